/*
 * Holds the NUnfvrRactvyTypBean rows of one list element, plus one StatusBean. They are built
 * either in one pass from a DOM tree by processNode, or incrementally by addChild as TAG_HANDLERS
 * maps tags to classes. Both paths fill _children and _status, which toString renders as XML and
 * checkStatus checks, entries first.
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

public class NUnfvrRactvyTypList extends XmlTagBeanBase implements XmlDocument {
	public static final String TAG_NAME = "hd:n_unfvr_ractvy_typ_list";
	/**
	 * Flat pairs of a tag and its handler class; bare and _list_entry row tags both map to the row
	 * bean.
	 */
	public static final String[] TAG_HANDLERS = {
		"hd:n_unfvr_ractvy_typ_list",              	NUnfvrRactvyTypList.class.getName(),
		"hd:n_unfvr_ractvy_typ", 			NUnfvrRactvyTypBean.class.getName(),
		"hd:n_unfvr_ractvy_typ_list_entry",		NUnfvrRactvyTypBean.class.getName(),
		"hd:stat",              		                StatusBean.class.getName()
	};

	protected NUnfvrRactvyTypBean[] _children = new NUnfvrRactvyTypBean[0]; 
	protected StatusBean _status = new StatusBean();
	
	/**
	 * Rebuilds _children from every descendant tagged hd:n_unfvr_ractvy_typ_list_entry, in
	 * document order; bare hd:n_unfvr_ractvy_typ elements are not collected on this path. A
	 * Document is unwrapped to its root, and any other non-Element node becomes an
	 * XmlMsgException.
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
		NodeList rows = root.getElementsByTagName("hd:n_unfvr_ractvy_typ_list_entry");
		_children = new NUnfvrRactvyTypBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++ ){
			Node n = rows.item(i);
			_children[i] = new NUnfvrRactvyTypBean(n);
		}

		// Uses the first hd:stat below the root in document order; when there is none, a fresh
		// default StatusBean replaces the old one.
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
		return "hd:n_unfvr_ractvy_typ_list";
	}
	
	/**
	 * A row bean is appended by copying into an array one longer; with two stored rows, the third
	 * goes to index 2 of a new length-3 array. A StatusBean replaces the current status.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException {
		if (child instanceof StatusBean)
			_status = (StatusBean) child;
		else if (child instanceof NUnfvrRactvyTypBean) {
			int len = (_children == null) ? 0 : _children.length;
			NUnfvrRactvyTypBean[] xc = new NUnfvrRactvyTypBean[len+1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (NUnfvrRactvyTypBean) child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
		
	}
	
	/**
	 * Returns the internal array itself, not a copy.
	 */
	public NUnfvrRactvyTypBean[] getNUnfvrRactvyTypBeans() {
		return _children;
	}
	
	public StatusBean getStatusBean() {
		return _status;
	}
	
	/**
	 * Writes the opening tag, each row on a tab-indented line, then the status, then the closing
	 * tag; with no rows only the status sits between the tags.
	 */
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
	 * The first row that throws ends the loop before the list status is checked.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}

//vim:sw=4:ts=4
