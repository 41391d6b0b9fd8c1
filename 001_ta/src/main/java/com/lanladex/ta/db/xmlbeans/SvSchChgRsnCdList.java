/*
 * Holds a list of hd:sv_sch_chg_rsn_cd entry beans together with one status bean. It is built
 * either in one pass from a DOM tree by processNode or incrementally by addChild, and both routes
 * set the same two fields. getSvSchChgRsnCdBeans and getStatusBean expose those fields. toString
 * writes them back as nested XML text, and checkStatus checks the entries first, then the list
 * status.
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

public class SvSchChgRsnCdList extends XmlTagBeanBase implements XmlDocument{

	public static final String TAG_NAME = "hd:sv_sch_chg_rsn_cd_list";
	/**
	 * Tag names alternate with bean class names. Both the plain and the _list_entry tag map to
	 * SvSchChgRsnCdBean, and hd:stat maps to StatusBean.
	 */
	public static String[] TAG_HANDLERS = {
		"hd:sv_sch_chg_rsn_cd_list", SvSchChgRsnCdList.class.getName(),
		"hd:sv_sch_chg_rsn_cd", SvSchChgRsnCdBean.class.getName(),
		"hd:sv_sch_chg_rsn_cd_list_entry", SvSchChgRsnCdBean.class.getName(),
		"hd:stat", StatusBean.class.getName()
	};
	/**
	 * An empty array, not null, so the loops in checkStatus and toString work before anything is
	 * added.
	 */
	protected SvSchChgRsnCdBean[] _children = new SvSchChgRsnCdBean[0];
	protected StatusBean _status = new StatusBean();
	
	public SvSchChgRsnCdList(){
		
	}

	@Override
	public void processNode(Node node) throws XmlMsgException {
		Element root;
		// A Document is unwrapped to its root element. Any other node must itself be an Element,
		// or XmlMsgException is thrown.
		if (node instanceof Document)
			root = ((Document)node).getDocumentElement();
		else
			{
			try
				{
				root = (Element) node;
				}
			catch (ClassCastException cce)
				{
				throw new XmlMsgException("expected node to be an Element");
				}
			}
		// Finds _list_entry elements at any depth, in document order, and rebuilds the array from
		// them alone. Entries added earlier through addChild are discarded.
		NodeList rows = root.getElementsByTagName("hd:sv_sch_chg_rsn_cd_list_entry");
		_children = new SvSchChgRsnCdBean[rows.getLength()];
		for (int i = 0; i < _children.length; ++i)
			{
			Node n = rows.item(i);
			_children[i] = new SvSchChgRsnCdBean(n);
			}
		// The first hd:stat found wins. When none exists, the status is reset to a new StatusBean
		// instead of keeping the old one.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength() == 0)
			_status = new StatusBean();
		else
			_status = new StatusBean(status.item(0));
		
	}

	@Override
	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException {
		
	}

	@Override
	public String getBeanTag() {
		return TAG_NAME;
	}
	
	/**
	 * Beans arrive one at a time. Each entry copies the existing array into one a slot longer and
	 * appends itself, and a StatusBean simply replaces the current status.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException
	{
	if (child instanceof StatusBean)
		_status = (StatusBean)child;
	else if (child instanceof SvSchChgRsnCdBean)
		{
		int len = _children == null ? 0 : _children.length;
		SvSchChgRsnCdBean[] xc = new SvSchChgRsnCdBean[len + 1];
		if (len > 0)
			System.arraycopy(_children, 0, xc, 0, len);
		xc[len] = (SvSchChgRsnCdBean)child;
		_children = xc;
		}
	else
		throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	}

	/**
	 * The first entry that throws StatusException stops the loop, so later entries and the list
	 * status go unchecked.
	 */
	public void checkStatus(String lang_cd) throws StatusException
		{
		for (int i = 0; i < _children.length; ++i)
			_children[i].checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
		}


	/**
	 * @return the children
	 */
	public SvSchChgRsnCdBean[] getSvSchChgRsnCdBeans() {
		// Returns the internal array itself, so changes a caller makes to its slots change this
		// list.
		return _children;
	}
	
	public StatusBean getStatusBean()
	{
		return _status;
	}
	
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		// Every entry and the status are each preceded by one tab, between the opening and closing
		// list tags.
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < _children.length; ++i)
			buff.append("\t").append(_children[i].toString());
		buff.append("\t").append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}


}
