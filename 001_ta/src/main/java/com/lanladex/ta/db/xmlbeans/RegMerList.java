/*
 * Holds a list of RegMerBean rows and one StatusBean. processNode fills both from a DOM node in
 * one pass, while addChild appends one bean at a time. toString writes the list back out as XML
 * text, and checkStatus checks each row and then the list's status. processNode replaces the whole
 * row array and the status, so calling it after addChild drops what was appended.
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

public class RegMerList extends XmlTagBeanBase implements XmlDocument {

	public final static String TAG_NAME = "hd:reg_mer_list";
	/**
	 * The array alternates tag name and handler class name: each even index holds a tag, and the
	 * odd index after it holds the class that builds that tag.
	 */
	public static final String[] TAG_HANDLERS = {
		// should be a REG_MER_LIST element
		TAG_NAME, RegMerList.class.getName(),
		// but it can contain REG_MER elements
		"hd:reg_mer", RegMerBean.class.getName(),
		// or REG_MER_LIST_ENTRY elements
		"hd:reg_mer_list_entry", RegMerBean.class.getName(),
		// also should have a STATUS child
		"hd:stat", StatusBean.class.getName() };
		
	/**
	 * Starts as an empty array rather than null, so toString and checkStatus can loop before
	 * anything is parsed.
	 */
	protected RegMerBean[] _children = new RegMerBean[0];
	protected StatusBean _status = new StatusBean();

	

	public void processNode(Node node) throws XmlMsgException {
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch(ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// getElementsByTagName matches elements at any depth below root, in document order.
		NodeList rows = root.getElementsByTagName( "hd:reg_mer_list_entry" );
		_children = new RegMerBean[rows.getLength()];
		for (int i=0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new RegMerBean(n);
		}
		NodeList status = root.getElementsByTagName("hd:stat");
		// Only the first hd:stat found at any depth is kept. With none, a fresh default StatusBean
		// replaces any earlier status.
		if (status.getLength() == 0)
			_status = new StatusBean();
		else
			_status = new StatusBean(status.item(0));
	}
	
	

	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException {
		// no attributes on the list tag itself
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	public void addChild(XmlTagBean child) throws XmlMsgException {
		if (child instanceof StatusBean)
			_status = (StatusBean)child;
		else if (child instanceof RegMerBean) {
			// Each call grows the array by one. With two rows, a three-slot array is made, the two
			// rows are copied, and the new bean goes to index 2.
			int len = (_children == null) ? 0 : _children.length;
			RegMerBean[] xc = new RegMerBean[len + 1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (RegMerBean)child;
			_children = xc;
		}
		else
			throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
	}

	public RegMerBean[] getRegMerBeans() {
		return _children;
	}
	
	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString() {

		FastStringBuffer buff = new FastStringBuffer(1024);
		int i;

		buff.append("<").append(TAG_NAME).append(">\n");

		for (i = 0; i < _children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");

		return (buff.toString());
	}

	public void checkStatus(String lang_cd) throws StatusException {

		
		// A StatusException from any row ends the call before the list's own status is checked.
		for (int i = 0; i < _children.length; i++)
			_children[i].checkStatus(lang_cd);
		
			_status.checkStatus(lang_cd);
	}
}
