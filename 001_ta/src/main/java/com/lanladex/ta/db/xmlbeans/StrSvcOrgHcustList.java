/*
 * Holds a list of hd:str_svc_org_hcust entry beans plus one status bean. The list is filled from a
 * DOM tree in one pass through processNode, or one child at a time through addChild. Both paths
 * write the same two fields, which the getters, toString and checkStatus then read. toString
 * writes the list back out as XML text with the status after the entries, and checkStatus checks
 * every entry before the list's own status.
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

public class StrSvcOrgHcustList extends XmlTagBeanBase implements XmlDocument
	{
	public static final String TAG_NAME = "hd:str_svc_org_hcust_list";
	/**
	 * Alternates tag names with bean class names, and both the plain and the _list_entry tag map
	 * to StrSvcOrgHcustBean.
	 */
	public static final String[] TAG_HANDLERS = {
		"hd:str_svc_org_hcust_list", StrSvcOrgHcustList.class.getName(),
		"hd:str_svc_org_hcust", StrSvcOrgHcustBean.class.getName(),
		"hd:str_svc_org_hcust_list_entry", StrSvcOrgHcustBean.class.getName(),
		"hd:stat", StatusBean.class.getName()
	};
	/**
	 * Starts as an empty array rather than null, so toString and checkStatus can loop over it
	 * before any entry is added.
	 */
	protected StrSvcOrgHcustBean[] _children = new StrSvcOrgHcustBean[0];
	protected StatusBean _status = new StatusBean();
	public StrSvcOrgHcustList()
		{
		}
	public void processNode(Node node) throws XmlMsgException
		{
		Element root;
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
		// getElementsByTagName matches descendants at any depth, in document order, and only under
		// the _list_entry name, so plain hd:str_svc_org_hcust elements are not picked up here. The
		// whole array is replaced, which drops earlier entries.
		NodeList rows = root.getElementsByTagName("hd:str_svc_org_hcust_list_entry");
		_children = new StrSvcOrgHcustBean[rows.getLength()];
		for (int i = 0; i < _children.length; ++i)
			{
			Node n = rows.item(i);
			_children[i] = new StrSvcOrgHcustBean(n);
			}
		NodeList status = root.getElementsByTagName("hd:stat");
		// Only the first hd:stat descendant is used. With none, a fresh StatusBean replaces any
		// earlier one.
		if (status.getLength() == 0)
			_status = new StatusBean();
		else
			_status = new StatusBean(status.item(0));
		}
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
		{
		}
	public String getBeanTag()
		{
		return TAG_NAME;
		}
	/**
	 * Each entry grows the array by one and copies the old entries into it, so after three entries
	 * the array has length 3 in arrival order. A later StatusBean replaces the earlier one.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException
		{
		if (child instanceof StatusBean)
			_status = (StatusBean)child;
		else if (child instanceof StrSvcOrgHcustBean)
			{
			int len = _children == null ? 0 : _children.length;
			StrSvcOrgHcustBean[] xc = new StrSvcOrgHcustBean[len + 1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (StrSvcOrgHcustBean)child;
			_children = xc;
			}
		else
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	public StrSvcOrgHcustBean[] getStrSvcOrgHcustBeans()
		{
		return _children;
		}
	public StatusBean getStatusBean()
		{
		return _status;
		}
	public String toString()
		{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < _children.length; ++i)
			buff.append("\t").append(_children[i].toString());
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
		}
	public void checkStatus(String lang_cd) throws StatusException
		{
		// Entries are checked in array order before the list status, so the first entry that
		// throws StatusException ends the checks.
		for (int i = 0; i < _children.length; ++i)
			_children[i].checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
		}
	}
