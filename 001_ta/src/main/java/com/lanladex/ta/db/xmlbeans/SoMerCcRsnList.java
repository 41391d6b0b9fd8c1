/*
 * Holds a parsed hd:so_mer_cc_rsn_list message: an array of SoMerCcRsnBean entries plus one
 * StatusBean. The list is filled in one of two ways. processNode rebuilds both from a DOM node in
 * one pass. addChild appends entries one at a time and replaces the status. toString writes the
 * list back as XML text, and checkStatus walks the entries and then the list status.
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

public class SoMerCcRsnList extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:so_mer_cc_rsn_list";

	/**
	 * Alternating tag name and handler class name pairs, so index 2k is a tag and 2k+1 its class;
	 * the plain and _list_entry entry tags both map to SoMerCcRsnBean.
	 */
	public static final String[] TAG_HANDLERS = {
		TAG_NAME, SoMerCcRsnList.class.getName(),
		"hd:so_mer_cc_rsn",SoMerCcRsnBean.class.getName(),
		"hd:so_mer_cc_rsn_list_entry",SoMerCcRsnBean.class.getName(),
		"hd:stat",StatusBean.class.getName()
			};

	/**
	 * Starts as an empty array rather than null, so toString and checkStatus can loop before
	 * anything is added.
	 */
	protected SoMerCcRsnBean[] _children = new SoMerCcRsnBean[0];
	protected StatusBean _status = new StatusBean();

	public SoMerCcRsnList() {}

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

		// getElementsByTagName matches descendants at any depth, in document order, and only
		// _list_entry elements become entries; the old array is replaced, not extended.
		NodeList rows = root.getElementsByTagName("hd:so_mer_cc_rsn_list_entry");
		_children = new SoMerCcRsnBean[rows.getLength()]; 
		for (int i = 0; i < _children.length; i++ ) {
			Node n = rows.item(i);
			_children[i] = new SoMerCcRsnBean(n);
		}

		// The first hd:stat found below the root is used; with none, the status resets to a
		// default StatusBean instead of keeping an earlier one.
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
		else if ( child instanceof SoMerCcRsnBean ){
			// Grows the array by exactly one per call: with 2 entries, a length-3 array receives
			// the 2 copies and the new child at index 2.
			int len = _children == null ? 0 : _children.length;
			SoMerCcRsnBean[] xc = new SoMerCcRsnBean[len + 1];
			if ( len > 0 ) System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (SoMerCcRsnBean)child;
			_children = xc;
		}
		else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}
	public SoMerCcRsnBean[] getSoMerCcRsnBeans() {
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
		// Entries are checked before the list's own status, so the first failing entry's
		// StatusException is the one that escapes.
		for (int i = 0; i < _children.length; i++ ) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
