package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Handles xml tags &lt;hd:byo_nsog_po_note_list&gt;
 */
public class ByoNsogPoNoteList
    extends XmlTagBeanBase
    implements XmlDocument
{
    public static final String TAG_NAME = "hd:byo_nsog_po_note_list";

    /**
     * Pairs of tag name then handler class name. Both the entry tag and the bare tag, taken from
     * the bean's constant, build the same class.
     */
    public static String[] TAG_HANDLERS =
    {
        TAG_NAME, ByoNsogPoNoteList.class.getName(),
        ByoNsogPoNoteBean.TAG_NAME, ByoNsogPoNoteBean.class.getName(),
            "hd:byo_nsog_po_note_list_entry", ByoNsogPoNoteBean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };


    /** all xml tags &lt;hd:byo_nsog_po_note_list&gt; are hd:byo_nsog_po_note */
    protected ByoNsogPoNoteBean[] _children = new ByoNsogPoNoteBean[0];

    /** all xml tags &lt;hd:byo_nsog_po_note_list&gt; have a status tag  */
    protected StatusBean _status = new StatusBean();


    /**
     * process the &lt;hd:byo_nsog_po_note_list&gt; document
     *
     * @param node W3C DOM node
     * @exception com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
     */
    public void processNode( Node node )
        throws XmlMsgException
    {
        //
        // get to the root Element
        //
        Element root;
        // Accepts a whole Document or an Element. A Document is reduced to its root element so
        // both paths read the same tree.
        if ( node instanceof Document )
        {
            root = ((Document)node).getDocumentElement();
        }
        else
        {
            // Any other node kind fails the cast and is reported as XmlMsgException rather than
            // ClassCastException.
            try { root = (Element)node; }
            catch( ClassCastException cce )
            { throw new XmlMsgException( "expected node to be an Element" ); }
        }

        //
        // process each hd_byo_nsog_po_note_list_entry
        //
        NodeList rows = root.getElementsByTagName(
            "hd:byo_nsog_po_note_list_entry" );
        // This replaces any entries added earlier; it never appends. The search covers all
        // descendants in document order and collects only the _list_entry tag. No matches give an
        // empty array, not null.
        _children = new ByoNsogPoNoteBean[rows.getLength()];
        for ( int i = 0; i < _children.length; i++ )
        {
            Node n = rows.item( i );
            _children[i] = new ByoNsogPoNoteBean( n );
        }

        //
        // process status tag
        //
        NodeList status =
            root.getElementsByTagName( "hd:stat" );
        // With no hd:stat directly under the root the default StatusBean is used. With several,
        // only the first direct child of the root in document order counts.
        Node top = Utils.directChild( status, root );
        if ( top == null )
        {
            _status = new StatusBean();
        }
        else
        {
            _status = new StatusBean( top );
        }
    }


    /**
     * @param tagName hd tag name
     * @param atts hd tag attributes
     * @exception com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
     */
    public void setAttributes( String tagName, Attributes atts )
        throws XmlMsgException { }


    /** @return &lt;hd:byo_nsog_po_note_list&gt; */
    public String getBeanTag() { return TAG_NAME; }


    /**
     * Add a child XmlTagBean
     *
     * @param child a child of &lt;hd:byo_nsog_po_note_list&gt;
     * @exception com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
     */
    public void addChild( XmlTagBean child )
        throws XmlMsgException
    {
        //
        // status bean
        //
        if ( child instanceof StatusBean )
        {
            // A later status tag replaces an earlier one.
            _status = (StatusBean)child;
        }

        //
        // hd_byo_nsog_po_note_list entries
        //
        else if ( child instanceof ByoNsogPoNoteBean )
        {
            // The array grows by exactly one per child, copying all earlier ones. For example, the
            // third child allocates an array of 3 and copies 2.
            int len = _children == null ? 0 : _children.length;
            ByoNsogPoNoteBean[] xc = new ByoNsogPoNoteBean[len+1];
            if ( len > 0 ) System.arraycopy( _children, 0, xc, 0, len );
            xc[len] = (ByoNsogPoNoteBean)child;
            _children = xc;
        }

        else { throw new XmlMsgException(
            "Unrecognized child " + child.getBeanTag() ); }
    }


    /**
     * Check the status of all status tags
     *
     * @param lang_cd cnv language code
     * @exception com.lanladex.ta.aa.messaging.xml.exceptions.StatusException
     */
    public void checkStatus( String lang_cd )
        throws StatusException
    {
        // check status of all hd_byo_nsog_po_note_list entries
        for ( int i = 0; i < _children.length; i++ )
            _children[i].checkStatus( lang_cd );

        // now check the top level status of &lt;hd_byo_nsog_po_note_list&gt;
        _status.checkStatus( lang_cd );
    }


    /** @return all &lt;hd:byo_nsog_po_note_list_entry&gt; tags */
    public ByoNsogPoNoteBean[] getByoNsogPoNoteBeans()
    {
        // The internal array itself is returned, so changes made by the caller show up in this
        // list.
        return _children;
    }


    /** @return the final &lt;stat&gt; tag */
    public StatusBean getStatusBean() { return _status; }


    /** @return &lt;hd:byo_nsog_po_note_list&gt; document as a xml String */
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer( 1024 );
        buff.append( "<" ).append( TAG_NAME ).append( ">\n" );
        // Each note entry ends with its own newline, so every entry lands on a tab-indented line
        // of its own.
        for ( int i = 0; i < _children.length; i++ )
            buff.append( "\t" ).append( _children[i].toString() );
        // The status tag is always written, after all entries, even if none was parsed or added.
        buff.append( "\t" ).append( _status.toString() );
        buff.append( "</" ).append( TAG_NAME ).append( ">\n" );
        return buff.toString();
    }

}
