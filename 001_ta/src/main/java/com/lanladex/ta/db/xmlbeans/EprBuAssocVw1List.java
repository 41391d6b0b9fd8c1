/*
 * Collects EprBuAssocVw1Bean entries and one StatusBean for an hd:epr_bu_assoc_vw1_list message.
 * They are filled either in one pass over a DOM node by processNode, or one child at a time
 * through addChild as a handler-driven parser builds beans from TAG_HANDLERS. toString renders
 * them back as nested XML text, and checkStatus walks every entry before the list's own status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EprBuAssocVw1List extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:epr_bu_assoc_vw1_list";
	/**
	 * Flat array read as tag-name, class-name pairs. Both the bare and the _list_entry entry tag
	 * resolve to EprBuAssocVw1Bean, and hd:stat resolves to StatusBean.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, EprBuAssocVw1List.class.getName(), 
		"hd:epr_bu_assoc_vw1", com.lanladex.ta.db.xmlbeans.EprBuAssocVw1Bean.class.getName(),
		"hd:epr_bu_assoc_vw1_list_entry", com.lanladex.ta.db.xmlbeans.EprBuAssocVw1Bean.class.getName(),
		"hd:stat", com.lanladex.ta.db.xmlbeans.StatusBean.class.getName()
		};

	protected EprBuAssocVw1Bean[] _children = new EprBuAssocVw1Bean[0];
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
		// getElementsByTagName matches descendants at any depth in document order. Only the
		// _list_entry name is searched, so bare hd:epr_bu_assoc_vw1 elements are not collected on
		// this path.
		nl = root.getElementsByTagName("hd:epr_bu_assoc_vw1_list_entry");
		_children = new EprBuAssocVw1Bean[nl.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = nl.item(i);
			_children[i] = new EprBuAssocVw1Bean(n);
		}
		nl = root.getElementsByTagName("hd:stat");
		// Without an hd:stat element the status is reset to a default StatusBean rather than kept;
		// when several exist, only the first in document order is used.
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
	 * Grows the array by exactly one per entry. With two entries held, a length-three array is
	 * built, both are copied and the new bean lands at index 2. A null array is treated as empty.
	 */
	public void addChild(XmlTagBean child) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		} else if (child instanceof EprBuAssocVw1Bean) {
			int len = _children == null ? 0 : _children.length;
			EprBuAssocVw1Bean[] xc = new EprBuAssocVw1Bean[len + 1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (EprBuAssocVw1Bean) child;
			_children = xc;
		} else {
			throw new com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException(
				"Unrecognized child " + child.getBeanTag());
		}
	}
	
	public EprBuAssocVw1Bean[] getEprBuAssocVw1Beans() {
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
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	/**
	 * Entries are checked in array order before the list status, so the first entry whose check
	 * throws StatusException ends the walk.
	 */
	public void checkStatus(String lang_cd) throws com.lanladex.ta.aa.messaging.xml.exceptions.StatusException {
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
