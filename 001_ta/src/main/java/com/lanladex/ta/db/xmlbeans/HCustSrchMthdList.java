/*
 * Holds a list of search method entries plus a status bean. processNode rebuilds both from a DOM
 * node by searching all its descendants, while addChild appends one bean at a time. checkStatus
 * and toString go over the entries in array order and handle the status last.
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

public class HCustSrchMthdList extends XmlTagBeanBase implements XmlDocument
{
	public static final String TAG_NAME = "hd:hcust_srch_mthd_list";

	public static String[] TAG_HANDLERS = new String[]{
		TAG_NAME, HCustSrchMthdList.class.getName(),
		HCustSrchMthdBean.TAG_NAME, HCustSrchMthdBean.class.getName(),
		"hd:hcust_srch_mthd_list_entry", HCustSrchMthdBean.class.getName(),
		"hd:stat", StatusBean.class.getName()
	};

	protected HCustSrchMthdBean[] _children;
	protected StatusBean _status;

	/**
	 * Starts with an empty array rather than null, so the loops in toString and checkStatus run
	 * zero times before input arrives.
	 */
	public HCustSrchMthdList() {
		_children = new HCustSrchMthdBean[0];
		_status = new StatusBean();
	}

	public void processNode(Node node) throws XmlMsgException
	{
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// getElementsByTagName searches descendants at any depth in document order and only by the
		// list entry tag. Elements written with the plain hd:hcust_srch_mthd tag are therefore not
		// picked up here.
		NodeList rows = root.getElementsByTagName("hd:hcust_srch_mthd_list_entry");
		_children = new HCustSrchMthdBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new HCustSrchMthdBean(n);
		}

		NodeList status = root.getElementsByTagName("hd:stat");
		// Without a hd:stat descendant the old status is replaced by an empty one rather than
		// kept; with several, only the first in document order is used.
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}
	}

	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException
	{
	}

	public String getBeanTag()
	{
		return TAG_NAME;
	}

	public void addChild(XmlTagBean child) throws XmlMsgException
	{
		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		} else if (child instanceof HCustSrchMthdBean) {
			// Grows the array by one per call: with 2 entries a new array of 3 is made, the 2 are
			// copied and the child lands at index 2.
			int len = _children == null ? 0 : _children.length;

			HCustSrchMthdBean[] xc = new HCustSrchMthdBean[len + 1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}

			xc[len] = (HCustSrchMthdBean) child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child "
					+ child.getBeanTag());
		}
	}

	/**
	 * Returns the field array itself, not a copy.
	 */
	public HCustSrchMthdBean[] getHCustSrchMthdBeans() {
		return _children;
	}

	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		
		buff.append("<").append(TAG_NAME).append(">\n");
		
		// Each entry is prefixed with a tab, and each entry's own text already ends with a
		// newline.
		for (int i=0; i<_children.length; i++)
		{
			buff.append("\t").append(_children[i].toString());
		}
		
		buff.append(_status.toString());
		
		
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	public void checkStatus(String lang_cd) throws StatusException
	{
		for(int i=0; i<_children.length; i++)
		{
			_children[i].checkStatus(lang_cd);
		}
		
		_status.checkStatus(lang_cd);
	}
}
