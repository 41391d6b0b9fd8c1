/*
 * Gathers email address type rows and a status under one list element. The list is filled either
 * from a DOM tree in processNode or one parsed child at a time in addChild. Both paths write the
 * same children array and status, which checkStatus and toString then read, rows first and status
 * last.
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

public class NlsEmailAddrTypList extends XmlTagBeanBase
implements XmlDocument
{
	public static final String TAG_NAME = "hd:nls_email_addr_typ_list";
	/**
	 * Maps the list tag, both row tag forms and the status tag to the classes that handle them.
	 */
	public static final String[] TAG_HANDLERS = { TAG_NAME, NlsEmailAddrTypList.class.getName(),
		NlsEmailAddrTypBean.TAG_NAME, NlsEmailAddrTypBean.class.getName(),
		NlsEmailAddrTypBean.TAG_NAME+"_list_entry", NlsEmailAddrTypBean.class.getName(),
		"hd:stat", StatusBean.class.getName() };
	protected NlsEmailAddrTypBean[] _children = new NlsEmailAddrTypBean[0];
	protected StatusBean _status = new StatusBean();

	public void processNode(Node node)
    throws XmlMsgException
	{
        Element root = null;
		if ( node instanceof Document ) {
            root = ((Document)node).getDocumentElement();
        } else {
            try { root = (Element)node; }
            catch (ClassCastException cce) {
                throw new XmlMsgException ( "expected node to be an Element" );
            }
        }
		
		// Rows are the "_list_entry" elements found at any depth below root, in document order;
		// elements with the plain row tag are not collected here.
		NodeList rows = root.getElementsByTagName(NlsEmailAddrTypBean.TAG_NAME+"_list_entry");
		// A fresh array replaces any rows from an earlier call or from addChild.
		_children = new NlsEmailAddrTypBean[rows.getLength()];
		for ( int i = 0; i < _children.length; ++i )
		{
			Node n = rows.item(i);
			_children[i] = new NlsEmailAddrTypBean(n);
		}
		NodeList status = root.getElementsByTagName("hd:stat");
		// A missing status yields an empty StatusBean; of several, only the first in document
		// order is parsed.
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}
	}

	/**
	 * The list element's own attributes are ignored.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	{}

	public String getBeanTag()
	{
		return TAG_NAME;
	}

	@Override
	public void addChild(XmlTagBean child)
    throws XmlMsgException
	{
		if ( child instanceof StatusBean ) {
			_status = (StatusBean)child;
		} else if ( child instanceof NlsEmailAddrTypBean ) {
			// Each added row copies the current array into one a slot longer, so adding n rows one
			// by one copies about n²/2 entries in all; a StatusBean instead replaces the current
			// status.
			int len = (_children==null) ? 0 : _children.length;
			NlsEmailAddrTypBean[] xc = new NlsEmailAddrTypBean[ len + 1 ];
			if ( len > 0 )
				System.arraycopy( _children, 0, xc, 0, len);
			xc[len] = (NlsEmailAddrTypBean)child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}

	public NlsEmailAddrTypBean[] getNlsEmailAddrTypBeans()
	{
		// Returns the live array; after a later addChild, it is no longer the array the list uses.
		return _children;
	}
	public StatusBean getStatusBean()
	{
		return _status;
	}

	@Override
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < _children.length; ++i) {
            buff.append("\t").append(_children[i].toString());
        }
		// Unlike the rows, the status is written without a leading tab, right before the closing
		// tag.
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
	public void checkStatus( String lang_cd ) 
    throws StatusException
	{
		// Every row is checked in order before the list status, and the first StatusException ends
		// the check.
		for ( int i = 0; i < _children.length; i++ )
		{
			_children[i].checkStatus( lang_cd );
		}
		_status.checkStatus( lang_cd );
	}
}
