/*
 * Gathers store rows and one status bean from a list document. processNode builds all of this
 * state at once from a DOM tree, while addChild grows it one child at a time. checkStatus and
 * toString then walk the rows in order and finish with the status.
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

import java.util.ArrayList;
import java.util.List;

public class StrList extends XmlTagBeanBase implements XmlDocument {
	public static final String TAG_NAME = "hd:str_list";
	/**
	 * Covers the list tag itself, both store-row tags and the status tag.
	 */
	public static String[] TAG_HANDLERS=new String[] {TAG_NAME, StrList.class.getName(), StrBean.TAG_NAME, StrBean.class.getName(), "hd:str_list_entry", StrBean.class.getName(), "hd:stat", StatusBean.class.getName()};
	
	/**
	 * Starts as an empty array rather than null, so the loops in checkStatus and toString work
	 * before any child is added.
	 */
	protected StrBean[] _children=new StrBean[]{};
	/**
	 * A default StatusBean ensures checkStatus and toString never meet a null status.
	 */
	protected StatusBean _status = new StatusBean();

    public void processNode(Node node) throws XmlMsgException {
		Element root = null;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root=(Element)node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// Searches all descendants for hd:str and hd:str_list_entry, keeping document order.
		NodeList all = root.getElementsByTagName("*");
		List rows = new ArrayList();
		for (int i=0;i<all.getLength();i++) {
			Node n = all.item(i);
			String tag = n.getNodeName();
			// A matching tag nested at any depth is turned into a StrBean, not just a direct child
			// of the root.
			if (StrBean.TAG_NAME.equals(tag) || "hd:str_list_entry".equals(tag)) {
				rows.add(new StrBean(n));
			}
		}
		// Replaces any rows gathered earlier instead of adding to them.
		this._children=(StrBean[])rows.toArray(new StrBean[rows.size()]);
		
		// Only the first hd:stat anywhere below the root is used; when there is none, the status
		// resets to a fresh default.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength()==0) {
			this._status=new StatusBean();
		} else {
			this._status=new StatusBean(status.item(0));
		}
	}

	/**
	 * Left empty, so attributes on the list element itself are ignored.
	 */
	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException {
	}

    public String getBeanTag() {
	    return "hd:str_list";
	}

	/**
	 * A new StatusBean replaces the old one, so the last one added wins. Each StrBean copies the
	 * array into one that is one slot longer, so adding n rows copies about n²/2 elements in
	 * total.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException {
	   	if (child instanceof StatusBean) {
			this._status = (StatusBean)child;
		} else if (child instanceof StrBean) {
			int len = this._children == null ? 0 : this._children.length;
			StrBean[] xc = new StrBean[len + 1];
			if (len > 0) {
				System.arraycopy(this._children, 0, xc, 0, len);
			}
			xc[len] = (StrBean)child;
			this._children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
		}
	}

	/**
	 * Rows are checked first and the list status last. The first StatusException thrown stops the
	 * rest.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for (int i = 0; i < this._children.length; i++) {
			this._children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

    /**
     * Returns the internal array itself, not a copy.
     */
    public StrBean[] getStrBeans() {
    	return _children;
    }
    
    public StatusBean getStatusBean() {
    	return _status;
    }

    public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < this._children.length; i++) {
			// A tab indents each row, and each row's text already ends with a newline.
			buff.append("\t").append(this._children[i].toString());
		}
		buff.append("\t").append(this._status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

}
