/*
 * Holds a parsed hd:so_mer_list message: SoMerBean entries plus one StatusBean. Entries come
 * either all at once from processNode or one by one from addChild, which also replaces the status.
 * toString writes the list back as XML text, and checkStatus runs each entry's check before the
 * list's own.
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

public class SoMerList extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:so_mer_list";

	/**
	 * Tag name and handler class name pairs; hd:so_mer and hd:so_mer_list_entry both map to
	 * SoMerBean.
	 */
	public static final String[] TAG_HANDLERS = {
		TAG_NAME, SoMerList.class.getName(),
		"hd:so_mer",SoMerBean.class.getName(),
		"hd:so_mer_list_entry",SoMerBean.class.getName(),
		"hd:stat",StatusBean.class.getName()
			};

	/**
	 * Starts empty rather than null, so toString and checkStatus need no null test.
	 */
	protected SoMerBean[] _children = new SoMerBean[0];
	protected StatusBean _status = new StatusBean();

	public SoMerList() {}

	public void processNode(Node node) throws XmlMsgException {
		Element root;
		if ( node instanceof Document ) {
			root = ((Document)node).getDocumentElement();
		}
		else {
			try {
				root = (Element)node;
			}
			catch ( ClassCastException cce ) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Descendants named hd:so_mer_list_entry are collected at any depth, in document order,
		// into a new array that replaces the old one.
		NodeList rows = root.getElementsByTagName("hd:so_mer_list_entry");
		_children = new SoMerBean[rows.getLength()]; 
		for (int i = 0; i < _children.length; i++ ) {
			Node n = rows.item(i);
			_children[i] = new SoMerBean(n);
		}

		// The first hd:stat below the root is used; when there is none, a default StatusBean is
		// set.
		NodeList status = root.getElementsByTagName("hd:stat");
		if ( status.getLength() == 0 ) {
			_status = new StatusBean();
		}
		else {
			_status = new StatusBean(status.item(0));
		}
	}

	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException {
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	public void addChild(XmlTagBean child) throws XmlMsgException{
		if ( child instanceof StatusBean ) {
			_status = (StatusBean)child;
		}
		else if ( child instanceof SoMerBean ){
			// Each call allocates an array one longer and copies the old entries in: 0 entries
			// become 1, with the child at index 0.
			int len = _children == null ? 0 : _children.length;
			SoMerBean[] xc = new SoMerBean[len + 1];
			if ( len > 0 ) System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (SoMerBean)child;
			_children = xc;
		}
		else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}
	public SoMerBean[] getSoMerBeans() {
		return _children; 	
	}
	
	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString() {

		FastStringBuffer buff = new FastStringBuffer(1024);

		buff.append("<").append(TAG_NAME).append(">\n");

		for (int i = 0; i < _children.length; i++ ) {
			buff.append("\t").append(_children[i].toString());
		}
		
		buff.append(_status.toString());

		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	public void checkStatus(String lang_cd)
		throws StatusException {
		// Entry checks run before the list status check, and the first StatusException stops the
		// walk.
		for (int i = 0; i < _children.length; i++ ) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
