/*
 * Gathers a delivery list document into an array of DlvryBean entries and one StatusBean.
 * processNode fills both from a DOM tree at once. addChild lets a bean-building parser append
 * entries and set the status one at a time, and both paths fill the same fields. toString writes
 * the entries, then the status, between the list tags. checkStatus checks each entry before the
 * list status.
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
public class DlvryList extends XmlTagBeanBase implements XmlDocument
{

	public static final String TAG_NAME = "hd:" + "dlvry_list";

    /**
     * Maps the list tag and each tag that can occur inside it to a handling class, as alternating
     * name and class entries.
     */
    public static String[] TAG_HANDLERS = {
        "hd:" + "dlvry_list", DlvryList.class.getName(),
        "hd:" + "dlvry", DlvryBean.class.getName(),
        "hd:" + "dlvry_list_entry", DlvryBean.class.getName(),
        "hd:" + "stat", StatusBean.class.getName(),
    };

	/** list of DlvryBean */
    protected DlvryBean[] _children = new DlvryBean[0];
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
        NodeList rows = root.getElementsByTagName("hd:dlvry_list_entry");
        // Only hd:dlvry_list_entry elements are collected, at any depth and in document order; the
        // fresh array discards entries added earlier through addChild.
        _children = new DlvryBean[rows.getLength()];
        for (int i = 0; i < _children.length; i++)
        {
        	Node n = rows.item(i);
            _children[i] = new DlvryBean(n);
        }
        
        // get the Status Node
        NodeList status = root.getElementsByTagName("hd:stat");
        // If there is no stat element, a default StatusBean is used; if there are several, the
        // first one is read.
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
        // A status child overwrites the current status; a delivery child is appended; any other
        // bean type is rejected with its tag in the message.
        if ( child instanceof StatusBean )
        {
            _status = (StatusBean)child;
        }
        else if ( child instanceof DlvryBean )
        {
            int len = (_children == null) ? 0 : _children.length; 
            // Copies the old entries into an array one longer, so adding n entries one by one
            // copies 0+1+…+(n−1) elements in total.
            DlvryBean[] xc = new DlvryBean[len + 1];
            if ( len > 0 ) System.arraycopy( _children, 0, xc, 0, len );
            xc[len] = (DlvryBean)child;
            _children = xc;
        }
        else
        {
            throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );
        }
	}


	/** @return list of DlvryBean */
    public DlvryBean[] getDlvryBeans()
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
            // Each entry is tab-indented; the entry's own text ends the line.
            buff.append( "\t" ).append(  _children[i].toString() );
        }

		// append the status bean
		buff.append( _status.toString() );

        // The closing tag follows the status text, which is written without a tab.
        buff.append("</").append(TAG_NAME).append(">\n");

        return buff.toString();
    }

	/**
	 * Entries are checked in order before the list status, and the first StatusException stops the
	 * loop.
	 */
	public void checkStatus( String lang_cd ) throws StatusException
	{
		for ( int i=0; i < _children.length; i++ )
		{
			_children[i].checkStatus( lang_cd );
		}
		_status.checkStatus( lang_cd );
	}
}
