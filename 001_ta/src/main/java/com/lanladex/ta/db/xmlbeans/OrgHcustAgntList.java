/*
 * Holds an ordered array of entry beans and one status bean parsed from a list element.
 * processNode scans a DOM tree and rebuilds both at once. A SAX-style builder instead feeds them
 * one at a time through addChild, routed by TAG_HANDLERS. toString writes the entries and the
 * status back between open and close tags, and checkStatus walks every entry and then the list's
 * own status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class OrgHcustAgntList extends XmlTagBeanBase
    implements XmlDocument
{
    public final static String TAG_NAME = "hd:org_hcust_agnt_list";

    /**
     * Maps the list tag, both entry spellings and the status tag to their bean classes, for a
     * builder that creates children and hands them to addChild.
     */
    public final static String[] TAG_HANDLERS = {
    	TAG_NAME,                        OrgHcustAgntList.class.getName(),
        OrgHcustAgntBean.TAG_NAME,       OrgHcustAgntBean.class.getName(),
        OrgHcustAgntBean.TAG_NAME+"_list_entry",    OrgHcustAgntBean.class.getName(),
        "hd:stat",                       StatusBean.class.getName(),
        };

    /**
     * Both fields start non-null, as an empty array and a default status, so toString and
     * checkStatus work before anything is parsed.
     */
    protected OrgHcustAgntBean[] _children = new OrgHcustAgntBean[0];
    protected StatusBean _status = new StatusBean();

    public OrgHcustAgntList() {
    }//end of default constructor

    public void processNode(Node node) throws XmlMsgException {
		Element root;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element)node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		
		// getElementsByTagName matches descendants at any depth, in document order. Only the
		// "_list_entry" spelling is collected here, and the whole array is replaced; for example,
		// three matching elements give a new array of length 3.
		NodeList rows = root.getElementsByTagName(OrgHcustAgntBean.TAG_NAME+"_list_entry");
		_children = new OrgHcustAgntBean[rows.getLength()];
        for (int i=0; i<_children.length; i++) {
        	Node n = rows.item(i);
        	_children[i] = new OrgHcustAgntBean(n);
        }
		// Uses the first hd:stat element found at any depth. When there is none, a fresh default
		// StatusBean replaces any earlier one.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}
		
    }//end of processNode

    /**
     * The list tag's own attributes are ignored.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    }

	public String getBeanTag() {
		return TAG_NAME;
	}

	/**
	 * A status child replaces the current status. An entry grows the array by one copy; with two
	 * entries, len is 2, a length-3 array gets indices 0 and 1 copied, and the child lands at
	 * index 2. Any other bean type throws.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException {

        if (child instanceof StatusBean) {
        	_status = (StatusBean) child;
        } else if (child instanceof OrgHcustAgntBean) {
            int len = (_children == null) ? 0 : _children.length;
            OrgHcustAgntBean[] xc = new OrgHcustAgntBean[len+1];
            if (len > 0) {
                System.arraycopy(_children, 0, xc, 0, len);
            }
            xc[len] = (OrgHcustAgntBean) child;
            _children = xc;
        } else {
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        }
	}

	/**
	 * Returns the internal array itself, so changes to its slots show up in this list.
	 */
	public OrgHcustAgntBean[] getOrgHcustAgntBeans() {
		return _children;
	}

	public StatusBean getStatusBean() {
		return _status;
	}


    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        for (int i=0; i < _children.length; i++) {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }

	/**
	 * Checks every entry first, in order, then the list's own status. The first StatusException
	 * stops the walk.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for (int i=0; i<_children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

}
