/*
 * Collects phone-number-type beans and one status bean for a list document. It fills them either
 * all at once from a DOM tree in processNode, or one child at a time as a parser calls addChild.
 * Both paths replace the same two fields, _children and _status, which the getters, toString and
 * checkStatus read. toString writes the children in array order and then the status, and
 * checkStatus checks each child before the status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

public class NCustPhnNbrTypList extends XmlTagBeanBase implements com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument {

    public static final String TAG_NAME = "hd:n_cust_phn_nbr_typ_list";
    /**
     * Flat name/class pairs: the list tag, both forms of the entry tag, and the status tag.
     */
    public static final String[] TAG_HANDLERS = { TAG_NAME, NCustPhnNbrTypList.class.getName(),
												   NCustPhnNbrTypBean.TAG_NAME, NCustPhnNbrTypBean.class.getName(),
												   NCustPhnNbrTypBean.TAG_NAME + "_list_entry", NCustPhnNbrTypBean.class.getName(),
												   "hd:stat", StatusBean.class.getName() };

    /** array of NCustPhnNbrTypBeans returned by this XmlDocument */
    protected NCustPhnNbrTypBean[] _children = new NCustPhnNbrTypBean[0];

    /**
     * Starts as an empty StatusBean so toString and checkStatus work even when no status element
     * arrives.
     */
    protected StatusBean _status = new StatusBean();

    public NCustPhnNbrTypList() {
    }

    public void processNode(org.w3c.dom.Node nd) throws XmlMsgException {

        org.w3c.dom.Element e;
        if(nd instanceof org.w3c.dom.Document) {
            e = ((org.w3c.dom.Document)nd).getDocumentElement();
        } else {
            try {
                e = (org.w3c.dom.Element)nd;
            } catch(ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // getElementsByTagName searches all descendants in document order, and only the
        // _list_entry form is matched, so plain hd:n_cust_phn_nbr_typ elements are not collected
        // on this path.
        org.w3c.dom.NodeList nl = e.getElementsByTagName(NCustPhnNbrTypBean.TAG_NAME + "_list_entry");
        // The array is replaced, not appended to, so any children from before are dropped.
        _children = new NCustPhnNbrTypBean[nl.getLength()];
        for(int i=0; i<_children.length; i++) {
			org.w3c.dom.Node nd2 = nl.item(i);
            _children[i] = new NCustPhnNbrTypBean(nd2);
		}

		// Only the first hd:stat element is used; with none, the status resets to a fresh empty
		// bean.
		nl = e.getElementsByTagName("hd:stat");
		if(nl.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(nl.item(0));
		}
    }

    /**
     * The list tag carries no attributes of its own, so this does nothing.
     */
    public void setAttributes(String name, org.xml.sax.Attributes atts) throws XmlMsgException {
    }

    public String getBeanTag() {
        return TAG_NAME;
    }

    /**
     * Each call grows the array by one and copies the old entries; adding 10 beans copies 0+1+…+9
     * = 45 references in total. A later StatusBean replaces an earlier one, and any other bean
     * type is rejected with its tag in the message.
     */
    public void addChild(XmlTagBean bean) throws XmlMsgException {
        if(bean instanceof StatusBean) {
            _status = (StatusBean)bean;
        } else if(bean instanceof NCustPhnNbrTypBean) {
            int n = (_children == null ? 0 : _children.length);
            NCustPhnNbrTypBean[] xc = new NCustPhnNbrTypBean[n+1];
 			if(n > 0) {
				System.arraycopy(_children, 0, xc, 0, n);
			}
			xc[n] = (NCustPhnNbrTypBean)bean;
			_children = xc;
        } else {
            throw new XmlMsgException("Unrecognized child " + bean.getBeanTag());
        }
    }

	/**
	 * Returns the live array, not a copy, so changes made through it show up in later toString and
	 * checkStatus calls.
	 */
	public NCustPhnNbrTypBean[] getNCustPhnNbrTypBeans() {
		return _children;
	}

	public StatusBean getStatusBean() {
		return _status;
	}

    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        for(int i=0; i<_children.length; i++) {
            buff.append("\t").append(_children[i].toString());
        }
		buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
    }

    /**
     * Children are checked first, so a StatusException from any child ends the loop before the
     * list's own status is examined.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        // checks any children that may also need checking
        for(int i=0; i<_children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }



}
