/*
 * Holds a list of view rows, each combining unit-of-issue and custom installation attributes, plus
 * one status. It is filled either from a DOM tree through processNode or one child at a time
 * through addChild, with TAG_HANDLERS pairing each tag name with its handler class. Both paths
 * keep _children and _status non-null for toString and checkStatus.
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

/**
 * Represents the hd:cstm_instl_vw1_list Tag in the input XML.
 * @see XmlTagBeanBase
 */
public class CstmInstlVw1List extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:cstm_instl_vw1_list";
	public static String[] TAG_HANDLERS = new String[] {
		TAG_NAME, CstmInstlVw1List.class.getName(),
		CstmInstlVw1Bean.TAG_NAME, CstmInstlVw1Bean.class.getName(),
		"hd:cstm_instl_vw1_list_entry", CstmInstlVw1Bean.class.getName(),
		"hd:stat", StatusBean.class.getName(),
	};
	protected CstmInstlVw1Bean[] _children = new CstmInstlVw1Bean[]{ };
	protected StatusBean _status = new StatusBean();

	/**
	 * no parameter constructor
	 */
	public CstmInstlVw1List() { }

	public void processNode(Node node) throws XmlMsgException {
		Element root;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// Every descendant named hd:cstm_instl_vw1_list_entry, in document order, becomes a
		// CstmInstlVw1Bean that parses the same element into both of its inner beans.
		NodeList rows = root.getElementsByTagName("hd:cstm_instl_vw1_list_entry");
		_children = new CstmInstlVw1Bean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new CstmInstlVw1Bean(n);
		}
		// Only the first hd:stat counts; with none, a new StatusBean keeps getStatusBean from
		// returning null.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		// nothing to do here
	}

	public String getBeanTag() { return TAG_NAME; }

	public void addChild(XmlTagBean child) throws XmlMsgException {
		// A StatusBean added later overwrites the current one, while processNode keeps the first.
		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		}
		else if (child instanceof CstmInstlVw1Bean) {
			// Copying into a new array one slot longer keeps the children in arrival order: 2
			// children become a length-3 array with the newcomer at index 2.
			int len = _children == null ? 0 : _children.length;
			CstmInstlVw1Bean[] xc = new CstmInstlVw1Bean[len + 1];
			if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (CstmInstlVw1Bean)child;
			_children = xc;
		}
		else {
			throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
		}
	}

	/** @return the array of children - or CstmInstlVw1Bean instances. */
	public CstmInstlVw1Bean[] getCstmInstlVw1Beans() {
		// Returns the field itself rather than a copy.
		return _children;
	}
	/** @return the StatusBean retreved while parsing(processNode) - never null */
	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < _children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	public void checkStatus(String lang_cd) throws StatusException{
		// Each child checks its unit-of-issue bean, then its installation bean; the list status is
		// checked last.
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

}
