/*
 * Holds the NUntOfIssBean rows of one list element, plus one StatusBean. They are filled either
 * all at once from a DOM tree by processNode, or one element at a time by addChild as TAG_HANDLERS
 * maps tags to classes. Both paths share _children and _status, which toString serialises and
 * checkStatus validates, rows first.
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

public class NUntOfIssList extends XmlTagBeanBase implements XmlDocument {
	public static final String TAG_NAME = "hd:n_unt_of_iss_list";
	/**
	 * Flat pairs of a tag and its handler class; the bare and the _list_entry row tags both create
	 * NUntOfIssBean.
	 */
	public static final String[] TAG_HANDLERS = {
		"hd:n_unt_of_iss_list",              	NUntOfIssList.class.getName(),
		"hd:n_unt_of_iss", 			NUntOfIssBean.class.getName(),
		"hd:n_unt_of_iss_list_entry",		NUntOfIssBean.class.getName(),
		"hd:stat",              		                StatusBean.class.getName()
	};

	protected NUntOfIssBean[] _children = new NUntOfIssBean[0]; 
	protected StatusBean _status = new StatusBean();
	
	/**
	 * Rebuilds _children from every hd:n_unt_of_iss_list_entry descendant in document order; bare
	 * hd:n_unt_of_iss elements are not picked up here. A Document is unwrapped to its root, and
	 * any other non-Element node becomes an XmlMsgException.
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
		NodeList rows = root.getElementsByTagName("hd:n_unt_of_iss_list_entry");
		_children = new NUntOfIssBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++ ){
			Node n = rows.item(i);
			_children[i] = new NUntOfIssBean(n);
		}

		// Only the first hd:stat in document order counts; with none, a default StatusBean is
		// installed.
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
		return "hd:n_unt_of_iss_list";
	}
	
	/**
	 * A row bean is appended by copying into a new array one element longer; for example, a fourth
	 * row lands at index 3. A StatusBean overwrites the current status.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException {
		if (child instanceof StatusBean)
			_status = (StatusBean) child;
		else if (child instanceof NUntOfIssBean) {
			int len = (_children == null) ? 0 : _children.length;
			NUntOfIssBean[] xc = new NUntOfIssBean[len+1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (NUntOfIssBean) child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
		
	}
	
	/**
	 * Hands out the internal array, so edits by the caller change this list.
	 */
	public NUntOfIssBean[] getNUntOfIssBeans() {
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
	 * An exception from any row ends the loop before the list's own status is checked.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}

//vim:sw=4:ts=4
