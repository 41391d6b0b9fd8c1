/*
 * Gathers a department list document into an array of DeptBean entries and one StatusBean.
 * processNode builds the whole list from a DOM tree in a single pass. addChild lets a
 * bean-building parser append entries and set the status one at a time, and both paths fill the
 * same fields. checkStatus checks every entry before the list status, and toString nests each
 * entry, then the status, inside the list tags.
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

/**
 * Automatically generated Java object
 */
public class DeptList extends XmlTagBeanBase implements XmlDocument
{

	public static final String TAG_NAME = "hd:" + "dept_list";

    /**
     * Covers the list tag and every tag that can occur inside it, so each element of such a
     * document has a handling class.
     */
    public static String[] TAG_HANDLERS = {
        "hd:" + "dept_list", DeptList.class.getName(),
        "hd:" + "dept", DeptBean.class.getName(),
        "hd:" + "dept_list_entry", DeptBean.class.getName(),
        "hd:" + "stat", StatusBean.class.getName(),
    };

	/** list of DeptBean */
    protected DeptBean[] _children = new DeptBean[0];
	/** status */
    protected StatusBean _status = new StatusBean();

    /**
     * Initialize this object with the values in the provided {@link Node}
     *
     * @param rootNode  Root node of document
     */

    public void processNode( Node rootNode ) throws XmlMsgException
    {
        Element root;
        if ( rootNode instanceof Document )
        {
            root = ((Document)rootNode).getDocumentElement();
        }
        else
        {
            try
            {
                root = (Element) rootNode;
            }
            catch ( ClassCastException cce )
            {
                throw new XmlMsgException( "expected node to be an Element" );
            }
        }


        // get each child List Entry Node
        NodeList rows = root.getElementsByTagName(DeptBean.TAG_NAME+"_list_entry");
        // getElementsByTagName matches list-entry elements at any depth, in document order, and
        // skips plain hd:dept elements; the new array replaces any entries added earlier.
        _children = new DeptBean[rows.getLength()];
        for (int i = 0; i < _children.length; i++)
        {
        	Node n = rows.item(i);
            _children[i] = new DeptBean(n);
        }
        
        // get the Status Node
        NodeList status = root.getElementsByTagName("hd:stat");
        // With no stat element a fresh default StatusBean is used; with several, only the first in
        // document order is read.
        if ( status.getLength() == 0 )
        {
        	_status = new StatusBean();
        }
        else
        {
        	_status = new StatusBean(status.item(0));
        }

    }


	@Override
	public void setAttributes( String tag, Attributes a ) throws XmlMsgException {}

	@Override
	public String getBeanTag()
	{
		return TAG_NAME;
	}


	@Override
	public void addChild( XmlTagBean child ) throws XmlMsgException
	{
        // A status child replaces the current status, while a department child is appended after
        // the existing entries.
        if ( child instanceof StatusBean )
        {
            _status = (StatusBean)child;
        }
        else if ( child instanceof DeptBean )
        {
            int len = (_children == null) ? 0 : _children.length; 
            // Grows the array by one on each call and copies the old entries; for example, the
            // third entry copies two before it lands at index 2.
            DeptBean[] xc = new DeptBean[len + 1];
            if ( len > 0 ) System.arraycopy( _children, 0, xc, 0, len );
            xc[len] = (DeptBean)child;
            _children = xc;
        }
        else
        {
            throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );
        }
	}


	public void checkStatus( String lang_cd ) throws StatusException
	{
		// Entries are checked in order before the list status, and the first StatusException stops
		// the rest.
		for ( int i=0; i < _children.length; i++ )
		{
			_children[i].checkStatus( lang_cd );
		}
		_status.checkStatus( lang_cd );
	}

	/** @return list of DeptBean */
    public DeptBean[] getDeptBeans()
    {
        // Returns the internal array, not a copy.
        return _children;
    }

	/** @return StatusBean */
    public StatusBean getStatusBean()
    {
        return _status;
    }

    /** Creates a human-readable string representation of this object */
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer( 1024 );

        buff.append("<").append(TAG_NAME).append(">\n");

        for ( int i = 0; i < _children.length; i++ )
        {
            buff.append( "\t" );
            buff.append( _children[i].toString() );
        }

        buff.append( "\t" );
        // The status is written last, indented like the entries.
        buff.append( _status.toString() );

        buff.append("</").append(TAG_NAME).append(">\n");

        return buff.toString();
    }
}
