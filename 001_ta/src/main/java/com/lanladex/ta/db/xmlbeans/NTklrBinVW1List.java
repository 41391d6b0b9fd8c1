/*
 * Holds the NTklrBinVW1Bean rows of one list element, plus one StatusBean. They are filled either
 * in one pass from a DOM tree by processNode, or one element at a time through addChild as
 * TAG_HANDLERS maps incoming tags to classes. Both paths write the same _children array and
 * _status field. toString writes these back out as XML, and checkStatus walks them, children first
 * and status last.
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

public class NTklrBinVW1List extends XmlTagBeanBase implements XmlDocument {
	public static final String TAG_NAME = "hd:n_tklr_bin_vw1_list";
	/**
	 * Flat pairs of a tag name followed by its handler class name; both entry tag forms build the
	 * same bean class.
	 */
	public static final String[] TAG_HANDLERS = {
		"hd:n_tklr_bin_vw1_list",              	NTklrBinVW1List.class.getName(),
		"hd:n_tklr_bin_vw1_list_entry", 		NTklrBinVW1Bean.class.getName(),
		"hd:n_tklr_bin_vw1_list_entry_list_entry",	NTklrBinVW1Bean.class.getName(),
		"hd:stat",              		            StatusBean.class.getName()
	};

	protected NTklrBinVW1Bean[] _children = new NTklrBinVW1Bean[0]; 
	protected StatusBean _status = new StatusBean();
	
	/**
	 * Rebuilds _children from every descendant named hd:n_tklr_bin_vw1_list_entry_list_entry, in
	 * document order. A Document is unwrapped to its root element, and any other non-Element node
	 * becomes an XmlMsgException.
	 */
	public void processNode(Node node) throws XmlMsgException
	{
		Element root;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			// throws a special kind of Exception if node is not an Element 
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		NodeList rows = root.getElementsByTagName("hd:n_tklr_bin_vw1_list_entry_list_entry");
		_children = new NTklrBinVW1Bean[rows.getLength()];
		for (int i = 0; i < _children.length; i++ ){
			Node n = rows.item(i);
			_children[i] = new NTklrBinVW1Bean(n);
		}

		// Takes the first hd:stat anywhere below the root, even one nested inside an entry; with
		// none, a default StatusBean replaces any earlier status.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}
	}
	
	public void setAttributes(String tagName, org.xml.sax.Attributes atts) throws XmlMsgException 
	{
	}

	public String getBeanTag() {
		return "hd:n_tklr_bin_vw1_list";
	}
	
	/**
	 * Each bean grows the array by one with a full copy. For example, the third child makes a
	 * length-3 array, copies two entries and stores itself at index 2. A later StatusBean replaces
	 * an earlier one.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException {
		if (child instanceof StatusBean)
			_status = (StatusBean) child;
		else if (child instanceof NTklrBinVW1Bean) {
			int len = (_children == null) ? 0 : _children.length;
			NTklrBinVW1Bean[] xc = new NTklrBinVW1Bean[len+1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (NTklrBinVW1Bean) child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
		
	}
	
	/**
	 * Returns the live array, so a caller's changes show up in toString and checkStatus.
	 */
	public NTklrBinVW1Bean[] getNTklrBinVW1Beans() {
		return _children;
	}
	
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
	 * Stops at the first child that throws, leaving the list's own status unchecked.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}

//vim:sw=4:ts=4
