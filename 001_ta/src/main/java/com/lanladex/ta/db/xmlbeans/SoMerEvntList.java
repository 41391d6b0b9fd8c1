/*
 * Holds a parsed hd:so_mer_evnt_list message: SoMerEvntBean entries plus one StatusBean.
 * processNode rebuilds both from a DOM node. addChild instead grows the entries one at a time and
 * replaces the status. toString writes the list as XML text, and checkStatus checks each entry and
 * then the list status.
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

public class SoMerEvntList extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:so_mer_evnt_list";

	/**
	 * Tag name and handler class name pairs; both entry tag forms map to SoMerEvntBean.
	 */
	public static final String[] TAG_HANDLERS = {
			TAG_NAME, SoMerEvntList.class.getName(),
			"hd:so_mer_evnt",SoMerEvntBean.class.getName(),
			"hd:so_mer_evnt_list_entry",SoMerEvntBean.class.getName(),
			"hd:stat",StatusBean.class.getName()
	};

	/**
	 * An empty array, not null, so the loops in toString and checkStatus work on a fresh list.
	 */
	protected SoMerEvntBean[] _children = new SoMerEvntBean[0];
	protected StatusBean _status = new StatusBean();

	public SoMerEvntList() {
		
	}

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

		// Only hd:so_mer_evnt_list_entry elements, at any depth and in document order, become
		// entries; each one is parsed by the SoMerEvntBean node constructor.
		NodeList rows = root.getElementsByTagName("hd:so_mer_evnt_list_entry");
		_children = new SoMerEvntBean[rows.getLength()]; 
		for (int i = 0; i < _children.length; i++ ) {
			Node n = rows.item(i);
			_children[i] = new SoMerEvntBean(n);
		}

		// Takes the first hd:stat below the root; with none, a default StatusBean replaces any
		// earlier status.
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
		else if ( child instanceof SoMerEvntBean ){
			// Copies into an array one slot longer on each call: 3 entries become 4, with the new
			// child at index 3.
			int len = _children == null ? 0 : _children.length;
			SoMerEvntBean[] xc = new SoMerEvntBean[len + 1];
			if ( len > 0 ) System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (SoMerEvntBean)child;
			_children = xc;
		}
		else {
			// Any child that is neither a status nor an event bean is rejected, with its own tag
			// in the message.
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}
	public SoMerEvntBean[] getSoMerEvntBeans() {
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
		// Entries are checked first, so a failing entry throws before the list status is looked
		// at.
		for (int i = 0; i < _children.length; i++ ) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
