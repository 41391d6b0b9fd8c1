/*
 * Holds the address entries and the single status bean of a list document. processNode fills them
 * from a DOM tree, while a streaming parser supplies them through addChild one child at a time.
 * toString writes the whole list back as XML, and checkStatus checks every entry and then the list
 * status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class StrSvcHcustAddrList extends XmlTagBeanBase implements XmlDocument
{

	public static final String TAG_NAME="hd:str_svc_hcust_addr_list";
	/**
	 * Pairs each tag with its handling class: the list itself, both address tag forms and the
	 * status tag.
	 */
	public static final String[] TAG_HANDLERS = {
		TAG_NAME, StrSvcHcustAddrList.class.getName(),
		"hd:str_svc_hcust_addr",StrSvcHcustAddrBean.class.getName(),
		"hd:str_svc_hcust_addr_list_entry",StrSvcHcustAddrBean.class.getName(),
		"hd:stat",StatusBean.class.getName(),
	};


	/**
	 * Starts as an empty array rather than null, so toString and checkStatus work before any entry
	 * is added.
	 */
	protected StrSvcHcustAddrBean[] _children = new StrSvcHcustAddrBean[0];

	protected StatusBean _status = new com.lanladex.ta.db.xmlbeans.StatusBean();


	/** bean constructor */
	public StrSvcHcustAddrList() {}


	public void  processNode(Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
	{
		Element root;
		if(node instanceof Document)
			root = ((Document)node).getDocumentElement();
		else
		{
			try { root = (Element)node; }
			catch(ClassCastException cce) { throw new com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException("expected node to be an Element"); }
		}
		// Only "_list_entry" elements become beans, collected from all descendants in document
		// order; plain "hd:str_svc_hcust_addr" elements are not picked up here. Any earlier array
		// is replaced, not appended to.
		NodeList rows = root.getElementsByTagName("hd:str_svc_hcust_addr_list_entry");
		_children = new StrSvcHcustAddrBean[rows.getLength()];
		Node n;
		for(int i=0;i<_children.length;i++)
		{
			n = rows.item(i);
			_children[i] = new StrSvcHcustAddrBean(n);
		}

		// The first "hd:stat" anywhere below the root is used; when there is none, a fresh
		// StatusBean replaces any earlier one.
		NodeList status = root.getElementsByTagName("hd:stat");
		if(status.getLength()==0)
			_status = new com.lanladex.ta.db.xmlbeans.StatusBean();
		else
			_status = new com.lanladex.ta.db.xmlbeans.StatusBean(status.item(0));
	}


	public void setAttributes(String tagName, Attributes atts) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
	{
	}

	public String getBeanTag()
	{
		return TAG_NAME;
	}

	public void addChild(XmlTagBean child) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
	{
		if(child instanceof com.lanladex.ta.db.xmlbeans.StatusBean){
			_status = (com.lanladex.ta.db.xmlbeans.StatusBean)child;
			return;
		}
		if(!(child instanceof StrSvcHcustAddrBean))
			throw new com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException("Unrecognized child " + child.getBeanTag());
		// The array grows by one per child, copying the old entries each time, so n additions cost
		// O(n²) copies; arrival order is kept.
		int len = _children==null ? 0 : _children.length;
		StrSvcHcustAddrBean[] xc = new StrSvcHcustAddrBean[len+1];
		if(len>0)
			System.arraycopy(_children, 0, xc, 0, len);
		xc[len] = (StrSvcHcustAddrBean)child;
		_children = xc;
	}

	/**
	 * Returns the field itself, so a caller's changes to the array show up in this list.
	 */
	public StrSvcHcustAddrBean[] getStrSvcHcustAddrBeans()
	{
		return _children;
	}
	public StatusBean getStatusBean(){
		return _status;
	}

	public String toString()
	{
		com.lanladex.ta.aa.messaging.utils.FastStringBuffer buff = new com.lanladex.ta.aa.messaging.utils.FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");

		for(int i=0;i<_children.length;i++)
			buff.append("\t").append(_children[i].toString());
		buff.append(_status.toString());

		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	/**
	 * Entries are checked first, in order, and then the list status; the first StatusException
	 * stops the rest.
	 */
	public void checkStatus(String lang_cd) throws com.lanladex.ta.aa.messaging.xml.exceptions.StatusException
	{
		for(int i=0;i<_children.length;i++)
			_children[i].checkStatus(lang_cd);

		_status.checkStatus(lang_cd);
	}
}
