/*
 * Holds a list of country beans plus one status bean and writes them back out as XML text. The
 * list is filled either in one pass from a DOM node by processNode or one child at a time through
 * addChild. Both paths write the same two fields, so whichever ran last decides the content.
 * checkStatus checks the children in array order before the list's own status, so the first
 * failing check stops the rest.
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

public class NlsCntryList extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:nls_cntry_list";
	/**
	 * Flat array of alternating pairs, each a tag name followed by the class name that handles it;
	 * the plain and list-entry country tags both map to the same bean class.
	 */
	public static final String[] TAG_HANDLERS = {
		TAG_NAME, NlsCntryList.class.getName(),
		"hd:nls_cntry", NlsCntryBean.class.getName(),
		"hd:nls_cntry_list_entry", NlsCntryBean.class.getName(),
		"hd:stat", StatusBean.class.getName()
	};

	/**
	 * Starts as an empty array rather than null, so toString and checkStatus work on a list that
	 * was never filled.
	 */
	protected NlsCntryBean[] _children = new NlsCntryBean[0];
	protected StatusBean _status = new StatusBean();

	public void processNode(Node node) throws XmlMsgException {
		// A Document is unwrapped to its root element; any other node must be an Element, or the
		// failed cast is turned into an XmlMsgException.
		Element root = null;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		}
		else {
			try {
				root = (Element)node;
			}
			catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// getElementsByTagName matches descendants at any depth in document order, so only
		// list-entry elements are collected here; plain hd:nls_cntry elements are not picked up on
		// this path.
		NodeList rows = root.getElementsByTagName("hd:nls_cntry_list_entry");
		_children = new NlsCntryBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new NlsCntryBean(n);
		}

		NodeList status = root.getElementsByTagName("hd:stat");
		// With no hd:stat descendant the status is reset to an empty bean; with several, only the
		// first in document order is used.
		if (status.getLength() == 0) {
			_status = new StatusBean();
		}
		else {
			_status = new StatusBean(status.item(0));
		}
	}

	/**
	 * The list tag carries no attributes of its own, so there is nothing to read here.
	 */
	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException
	{}

	public String getBeanTag() {
		return TAG_NAME;
	}

	public void addChild(XmlTagBean child)
		throws XmlMsgException
	{
		if (child instanceof StatusBean) {
			_status = (StatusBean)child;
		}
		else if (child instanceof NlsCntryBean) {
			// Grows the array by exactly one slot per child and keeps arrival order: with two
			// children held, a new array of three is made, both are copied, and the new child goes
			// at index 2.
			int len = (_children == null) ? 0 : _children.length;
			NlsCntryBean[] xc = new NlsCntryBean[len + 1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (NlsCntryBean)child;
			_children = xc;
		}
		else {
			// Any child that is neither a status nor a country bean is rejected, naming its bean
			// tag.
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}

	public NlsCntryBean[] getNlsCntryBeans()
		{ return _children; }

	public StatusBean getStatusBean()
		{ return _status; }

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);

		buff.append("<").append(TAG_NAME).append(">\n");

		// Each child is indented with a tab, and the status element always follows the children.
		for (int i = 0; i < _children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	public void checkStatus(String lang_cd) throws StatusException {
		for (int i = 0; i < _children.length; i++)
			_children[i].checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
	}

}
