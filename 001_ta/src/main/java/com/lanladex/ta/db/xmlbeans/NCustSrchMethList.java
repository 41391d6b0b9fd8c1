/*
 * Gathers customer-search-method beans and one status bean for a list document. It fills them
 * either in one pass over a DOM tree in processNode, or incrementally as a parser calls addChild.
 * Both paths replace _children and _status, the state that the getters, toString and checkStatus
 * read. Output lists the children in array order followed by the status, and checkStatus checks
 * each child before the status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

public class NCustSrchMethList extends XmlTagBeanBase implements com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument {

    public static final String TAG_NAME = "hd:n_cust_srch_meth_list";
    /**
     * Flat name/class pairs for the list tag, both entry-tag forms and the status tag.
     */
    public static final String[] TAG_HANDLERS = { TAG_NAME, NCustSrchMethList.class.getName(),
												   NCustSrchMethBean.TAG_NAME, NCustSrchMethBean.class.getName(),
												   NCustSrchMethBean.TAG_NAME + "_list_entry", NCustSrchMethBean.class.getName(),
												   "hd:stat", StatusBean.class.getName() };

    /** array of NCustSrchMethBeans returned by this XmlDocument */
    protected NCustSrchMethBean[] _children = new NCustSrchMethBean[0];

    /**
     * Begins as an empty StatusBean so toString and checkStatus need no null check.
     */
    protected StatusBean _status = new StatusBean();

    public NCustSrchMethList() {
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

        // Matches only the _list_entry form, in document order across all descendants; plain
        // hd:n_cust_srch_meth elements are not picked up here.
        org.w3c.dom.NodeList nl = e.getElementsByTagName(NCustSrchMethBean.TAG_NAME + "_list_entry");
        // The array is rebuilt from scratch, so any children from before are discarded.
        _children = new NCustSrchMethBean[nl.getLength()];
        for(int i=0; i<_children.length; i++) {
			org.w3c.dom.Node nd2 = nl.item(i);
            _children[i] = new NCustSrchMethBean(nd2);
		}

		// Only the first hd:stat is used; without one, the status resets to a new empty bean.
		nl = e.getElementsByTagName("hd:stat");
		if(nl.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(nl.item(0));
		}
    }

    /**
     * The list tag has no attributes of its own, so this is empty.
     */
    public void setAttributes(String name, org.xml.sax.Attributes atts) throws XmlMsgException {
    }

    public String getBeanTag() {
        return TAG_NAME;
    }

    /**
     * Appending copies the whole array each time: the fourth bean copies 3 references into a new
     * array of 4. A StatusBean replaces the current status, and any other bean type is rejected
     * with its tag in the message.
     */
    public void addChild(XmlTagBean bean) throws XmlMsgException {
        if(bean instanceof StatusBean) {
            _status = (StatusBean)bean;
        } else if(bean instanceof NCustSrchMethBean) {
            // A null array is treated as empty.
            int n = (_children == null ? 0 : _children.length);
            NCustSrchMethBean[] xc = new NCustSrchMethBean[n+1];
 			if(n > 0) {
				System.arraycopy(_children, 0, xc, 0, n);
			}
			xc[n] = (NCustSrchMethBean)bean;
			_children = xc;
        } else {
            throw new XmlMsgException("Unrecognized child " + bean.getBeanTag());
        }
    }

	/**
	 * Hands out the live array, not a copy, so caller changes affect toString and checkStatus.
	 */
	public NCustSrchMethBean[] getNCustSrchMethBeans() {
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
     * Children are checked before the list's status, so the first child to throw StatusException
     * stops the rest.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        // checks any children that may also need checking
        for(int i=0; i<_children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }



}
