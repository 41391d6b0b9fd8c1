/*
 * Collects customer id type beans and one status bean for an hd:cust_id_typ_list document.
 * processNode fills it in one pass from a DOM tree, while addChild adds one child bean per call.
 * toString and checkStatus visit the children in order and finish with the status. The fields
 * start as an empty array and an empty StatusBean, so both methods work before any input.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Customer id type list
 */
public class CustIdTypList extends XmlTagBeanBase implements XmlDocument {
	public static final String TAG_NAME = "hd:cust_id_typ_list";
	/**
	 * Registers this list, both forms of the entry tag and the status tag with their handling
	 * classes.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, CustIdTypList.class.getName(),
		CustIdTypBean.TAG_NAME, CustIdTypBean.class.getName(),
		CustIdTypBean.TAG_NAME+"_list_entry", CustIdTypBean.class.getName(),
		"hd:stat", StatusBean.class.getName(),
	};

	/**document children */
	protected CustIdTypBean[] _children = {};
	protected StatusBean _status = new StatusBean();

	public CustIdTypList() {
		super();
	}

	public void processNode(Node node) throws XmlMsgException {
		Element root;
		if (node instanceof org.w3c.dom.Document) {
			root = ((org.w3c.dom.Document)node).getDocumentElement();
		}
		else {
			try {
				root = (org.w3c.dom.Element)node;
			}
			catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// getElementsByTagName searches all descendants in document order, not just direct
		// children; plain hd:cust_id_typ elements are not picked up here, although addChild
		// accepts them.
		NodeList rows = root.getElementsByTagName(CustIdTypBean.TAG_NAME+"_list_entry");
		_children = new  CustIdTypBean[rows.getLength()];
		for (int i=0; i<_children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new CustIdTypBean(n);
		}
		// Without a status element, a fresh empty StatusBean replaces any earlier one, so a
		// repeated call keeps no stale status.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength()==0) {
			_status = new StatusBean();
		}
		else {
			_status = new StatusBean(status.item(0));
		}
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		/*nothing to do*/
	}
	public String getBeanTag() {
		return TAG_NAME;
	}

	/**add a new list element to document elements */
	public void addChild(XmlTagBean child) throws XmlMsgException {
		if (child instanceof StatusBean) {
			// A later status bean replaces an earlier one.
			_status = (StatusBean) child;
		}
		else if (child instanceof CustIdTypBean) {
			// Grows the array by exactly one per call and copies the old entries, so the order of
			// addition is kept.
			int len = (_children==null? 0 : _children.length);
			CustIdTypBean[] xc = new CustIdTypBean[len+1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (CustIdTypBean) child;
			_children = xc;
		}
		else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}

	/**get the list of element objects */
	public CustIdTypBean[] getCustIdTypBeans() {
		// Returns the internal array itself, so changes the caller makes to it show up in this
		// list.
		return _children;
	}

	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");

		for (int i=0; i<_children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}


	public void checkStatus(String lang_cd) throws StatusException {
		// Children are checked before the list status; the first StatusException thrown stops the
		// remaining checks.
		for (int i=0; i<_children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

}
