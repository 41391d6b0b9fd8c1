/*
 * Collects the n_meas_svc_vw1 row beans of a list message together with its status bean.
 * processNode fills them by searching a DOM tree for entry and hd:stat elements, while addChild
 * takes already-built beans one at a time. toString wraps each child and the status in open and
 * close list tags, and checkStatus checks every child before the list status.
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

public class NMeasSvcVw1List extends XmlTagBeanBase implements XmlDocument
{
	public static final String		TAG_NAME			= "hd:n_meas_svc_vw1_list";
	
	public static final String []	TAG_HANDLERS		= { TAG_NAME, NMeasSvcVw1List.class.getName(),
			NMeasSvcVw1Bean.TAG_NAME, NMeasSvcVw1Bean.class.getName(),
			NMeasSvcVw1Bean.TAG_NAME + "_list_entry",
			NMeasSvcVw1Bean.class.getName(), "hd:stat", StatusBean.class.getName()     };

	/**
	 * Starts as an empty array rather than null, so toString and checkStatus work on a list with
	 * no rows.
	 */
	protected NMeasSvcVw1Bean []	_children			= new NMeasSvcVw1Bean[0];

	protected StatusBean			_status				= new StatusBean();

	public void processNode( Node node ) throws XmlMsgException
	{
		Element rootElement;
		if ( node instanceof Document )
		{
			rootElement = ((Document) node).getDocumentElement();
		}
		else
		{
			try
			{
				rootElement = (Element) node;
			}
			catch ( ClassCastException cce )
			{
				throw new XmlMsgException( "expected node to be an Element" );
			}
		}

		// getElementsByTagName finds descendants at any depth in document order and matches only
		// the _list_entry tag, so bare hd:n_meas_svc_vw1 elements are not collected.
		NodeList list = rootElement.getElementsByTagName( NMeasSvcVw1Bean.TAG_NAME
						+ "_list_entry" );
		this._children = new NMeasSvcVw1Bean[list.getLength()];
		for ( int i = 0; i < this._children.length; i++ )
		{
			Node n = list.item( i );
			NMeasSvcVw1Bean c = new NMeasSvcVw1Bean( n );
			this._children[i] = c;
		}

		NodeList nodelist = rootElement.getElementsByTagName( "hd:stat" );

		// Without an hd:stat element the status resets to an empty bean; with several, only the
		// first in document order is used.
		if ( nodelist.getLength() == 0 )
		{
			_status = new StatusBean();
		}
		else
		{
			_status = new StatusBean( nodelist.item( 0 ) );
		}
	}
	
	/**
	 * The list tag's own attributes are ignored; no field here is set from them.
	 */
	public void setAttributes( String tag_name, Attributes atts ) throws XmlMsgException
	{

	}
	
	public String getBeanTag()
	{
		return TAG_NAME;
	}
	
	public void addChild( XmlTagBean child ) throws XmlMsgException
	{
		if ( child instanceof StatusBean )
		{
			// A later StatusBean replaces an earlier one rather than adding to it.
			_status = (StatusBean) child;
		}
		else if ( child instanceof NMeasSvcVw1Bean )
		{
			// Grows the array by exactly one per call, treating null as empty: with two children a
			// third copies both into a new length-3 array and stores the new bean at index 2.
			int len = ( _children == null ? 0 : _children.length );
			NMeasSvcVw1Bean [] xc = new NMeasSvcVw1Bean[len + 1];
			if ( len > 0 )
				System.arraycopy( _children, 0, xc, 0, len );

			xc[len] = (NMeasSvcVw1Bean) child;
			_children = xc;

		}
		else
		{
			// Any child other than a status or row bean is rejected, naming its tag in the
			// message.
			throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );
		}

	}
	
	public NMeasSvcVw1Bean [] getNMeasSvcVw1Beans()
	{
		// Returns the field itself, not a copy.
		return _children;
	}
	
	public StatusBean getStatusBean()
	{
		return _status;
	}
	
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer( 1024 );
		buff.append( "<" ).append( TAG_NAME ).append( ">\n" );
		for ( int i = 0; i < _children.length; i++ )
		{
			buff.append( "\t" ).append( _children[i].toString() );
		}

		buff.append( _status.toString() );

		buff.append( "</" ).append( TAG_NAME ).append( ">\n" );
		return buff.toString();
	}
	
	public void checkStatus( String lang_cd ) throws StatusException
	{
		// Rows are checked in order before the list status; the first StatusException ends the
		// loop.
		for ( int i = 0; i < _children.length; i++ )
		{
			_children[i].checkStatus( lang_cd );
		}
		_status.checkStatus( lang_cd );

	}
}
