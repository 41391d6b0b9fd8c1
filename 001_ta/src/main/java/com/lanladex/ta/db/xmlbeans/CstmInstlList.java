/*
 * Holds a list of custom installation rows plus one status. It is filled either from a DOM tree
 * through processNode or one child at a time through addChild, with TAG_HANDLERS pairing each tag
 * name with its handler class. Both paths keep _children and _status non-null, which toString and
 * checkStatus depend on.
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
 * Represents the hd:cstm_instl_list Tag in the input XML.
 * @see XmlTagBeanBase
 */
public class CstmInstlList extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:cstm_instl_list";
	/**
	 * Flat pairs: even indexes hold tag names and odd indexes hold the class names that handle
	 * them.
	 */
	public static String[] TAG_HANDLERS = new String[] {
		TAG_NAME, CstmInstlList.class.getName(),
		CstmInstlBean.TAG_NAME, CstmInstlBean.class.getName(),
		"hd:cstm_instl_list_entry", CstmInstlBean.class.getName(),
		"hd:stat", StatusBean.class.getName(),
	};
	protected CstmInstlBean[] _children = new CstmInstlBean[]{ };
	protected StatusBean _status = new StatusBean();

	/**
	 * no parameter constructor
	 */
	public CstmInstlList() { }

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
		// getElementsByTagName searches all descendants in document order, so nested entries are
		// found too; only elements named hd:cstm_instl_list_entry become children.
		NodeList rows = root.getElementsByTagName("hd:cstm_instl_list_entry");
		_children = new CstmInstlBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new CstmInstlBean(n);
		}
		// Only the first hd:stat is used; with none, a fresh StatusBean keeps getStatusBean from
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
		// A later StatusBean replaces an earlier one, whereas processNode keeps the first.
		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		}
		else if (child instanceof CstmInstlBean) {
			// The array grows by one per child: with 3 children, a length-4 array receives the 3
			// copies and the new child at index 3.
			int len = _children == null ? 0 : _children.length;
			CstmInstlBean[] xc = new CstmInstlBean[len + 1];
			if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (CstmInstlBean)child;
			_children = xc;
		}
		else {
			throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
		}
	}

	/** @return the array of children - or CstmInstlBean instances. */
	public CstmInstlBean[] getCstmInstlBeans() {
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

	/**
	 * Children are checked in order before the list status, so the first StatusException thrown
	 * skips the rest.
	 */
	public void checkStatus(String lang_cd) throws StatusException{
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);	
	}

}
