/*
 * Collects EprBuBean entries and one StatusBean for an hd:epr_bu_list message. They are filled in
 * one pass from a DOM node by processNode, or child by child through addChild as handler-built
 * beans arrive. checkStatus walks each entry before the list status, and toString renders the list
 * back as XML text with each entry and the status indented by a tab.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EprBuList extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:epr_bu_list";
	public static String[] TAG_HANDLERS = {
		TAG_NAME, EprBuList.class.getName(), 
		"hd:epr_bu", com.lanladex.ta.db.xmlbeans.EprBuBean.class.getName(),
		"hd:epr_bu_list_entry", com.lanladex.ta.db.xmlbeans.EprBuBean.class.getName(),
		"hd:stat", com.lanladex.ta.db.xmlbeans.StatusBean.class.getName()
		};

	protected EprBuBean[] _children = new EprBuBean[0];
	protected StatusBean _status = new StatusBean();

	public void processNode(Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException("expected node to be an Element");
			}
		}
		NodeList nl;
		// Descendants at any depth named hd:epr_bu_list_entry become entries in document order;
		// bare hd:epr_bu elements are not collected here.
		nl = root.getElementsByTagName("hd:epr_bu_list_entry");
		_children = new EprBuBean[nl.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = nl.item(i);
			_children[i] = new EprBuBean(n);
		}
		nl = root.getElementsByTagName("hd:stat");
		// With no hd:stat the status resets to a default StatusBean; otherwise the first match in
		// document order is used.
		if (nl.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(nl.item(0));
		}
	}

	public void setAttributes(String tagName, org.xml.sax.Attributes atts) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
	{
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	/**
	 * Each entry gets a new array one longer: with three entries held, a length-four array
	 * receives them plus the new bean at index 3. Anything that is neither StatusBean nor
	 * EprBuBean is rejected with XmlMsgException.
	 */
	public void addChild(XmlTagBean child) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		} else if (child instanceof EprBuBean) {
			int len = _children == null ? 0 : _children.length;
			EprBuBean[] xc = new EprBuBean[len + 1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (EprBuBean) child;
			_children = xc;
		} else {
			throw new com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException(
				"Unrecognized child " + child.getBeanTag());
		}
	}
	
	/**
	 * Stops at the first entry whose check throws, leaving later entries and the list status
	 * unchecked.
	 */
	public void checkStatus(String lang_cd) throws com.lanladex.ta.aa.messaging.xml.exceptions.StatusException {
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

	public EprBuBean[] getEprBuBeans() {
		return _children;
	}
	
	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString() {
		com.lanladex.ta.aa.messaging.utils.FastStringBuffer buff = new com.lanladex.ta.aa.messaging.utils.FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < _children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}
		buff.append("\t").append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
}
