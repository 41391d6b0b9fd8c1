/*
 * Gathers department name rows and one status element under a single list element. The list is
 * built either in one pass from a DOM tree through processNode, or piece by piece through addChild
 * with each child bean already parsed; both fill the same children array and status. checkStatus
 * then checks every row before the list's own status, and toString writes the whole list back as
 * nested elements.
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

public class NlsDeptList extends XmlTagBeanBase
implements XmlDocument
{
	public static final String TAG_NAME = "hd:nls_dept_list";
	/**
	 * Maps the list tag, both row tag forms and the status tag to their bean classes.
	 */
	public static String[] TAG_HANDLERS = { TAG_NAME, NlsDeptList.class.getName(),
		NlsDeptBean.TAG_NAME, NlsDeptBean.class.getName(),
		NlsDeptBean.TAG_NAME+"_list_entry", NlsDeptBean.class.getName(),
		"hd:stat", StatusBean.class.getName() };
	protected NlsDeptBean[] _children = new NlsDeptBean[0];
	protected StatusBean _status = new StatusBean();

	public void processNode(Node node) throws XmlMsgException
	{
		Element root = null;
		if ( node instanceof Document ) {
		    root = ((Document)node).getDocumentElement();
		} else {
            try { root = (Element) node; }
            catch (ClassCastException cce) {
                throw new XmlMsgException ( "expected node to be an Element" );
            }
        }
		
		// Only elements named with the "_list_entry" suffix become rows; they are found at any
		// depth below root, in document order.
		NodeList rows = root.getElementsByTagName(NlsDeptBean.TAG_NAME+"_list_entry");
		// The previous children are discarded, not merged.
		_children = new NlsDeptBean[rows.getLength()];
		for ( int i = 0; i < _children.length; ++i )
		{
			Node n = rows.item(i);
				_children[i] = new NlsDeptBean(n);
		}
    	NodeList status = root.getElementsByTagName("hd:stat");
		// With no status element, a fresh empty StatusBean is used; with several, only the first
		// in document order is kept.
		if (status.getLength() ==  0) {
			_status = new StatusBean();
		} else {
		    _status= new StatusBean(status.item(0));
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
		if ( child instanceof StatusBean )
		{
			_status = (StatusBean)child;
		}
		else if ( child instanceof NlsDeptBean )
		{
	    	// Grows the array by one on each call by copying the old entries; for example, two
	    	// rows become a new array of three with the child at index 2. A later StatusBean
	    	// replaces an earlier one.
	    	int len = (_children==null) ? 0 : _children.length;
	    	NlsDeptBean[] xc = new NlsDeptBean[ len + 1 ];
	    	if ( len > 0 ) {
				System.arraycopy( _children, 0, xc, 0, len);
		    }
	    	xc[len] = (NlsDeptBean)child;
	    	_children = xc;
		}
		else
		{
		  	throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}

	public void checkStatus( String lang_cd )
	throws StatusException
	{
		// Rows are checked in order before the list status, and the first StatusException stops
		// the rest.
		for ( int i = 0; i < _children.length; i++ )
		{
			_children[i].checkStatus( lang_cd );
		}
		_status.checkStatus( lang_cd );
	}

	public NlsDeptBean[] getNlsDeptBeans()
	{
		// Returns the internal array itself, so writes into it change the list, while a later
		// addChild swaps in a new array that an earlier caller does not see.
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
		for (int i = 0; i < _children.length; i++) {
		    buff.append("\t").append(_children[i].toString());
        }
        // Each row already ends in a newline, so rows print one per line, tab-indented, followed
        // by the tab-indented status.
        buff.append("\t").append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n"); 
		return buff.toString();
	}
}
