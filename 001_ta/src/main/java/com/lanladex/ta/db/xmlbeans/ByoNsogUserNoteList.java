/*
 * Gathers ByoNsogUserNoteBean rows and one StatusBean for an hd:byo_nsog_user_note_list element.
 * processNode rebuilds everything from a DOM node, whereas addChild adds one bean per call. The
 * shared _children and _status fields are what checkStatus, the getters and toString read
 * afterwards.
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

public class ByoNsogUserNoteList
    extends XmlTagBeanBase
    implements XmlDocument
{
    public static final String TAG_NAME = "hd:byo_nsog_user_note_list";

    /**
     * Tag/class pairs, reusing ByoNsogUserNoteBean.TAG_NAME for the plain row tag. Both row tag
     * forms map to the same bean class, and hd:stat maps to StatusBean.
     */
    public static String[] TAG_HANDLERS = { TAG_NAME, ByoNsogUserNoteList.class.getName(), ByoNsogUserNoteBean.TAG_NAME , ByoNsogUserNoteBean.class.getName(), "hd:byo_nsog_user_note_list_entry" , ByoNsogUserNoteBean.class.getName(),"hd:stat",StatusBean.class.getName() };

    /**
     * Empty rather than null, so the loops in checkStatus and toString work on a fresh list.
     */
    protected ByoNsogUserNoteBean[] _children = new ByoNsogUserNoteBean[0];

    protected StatusBean _status = new StatusBean();

    public void processNode( Node node )
        throws XmlMsgException
    {
        Element root;
        if ( node instanceof Document ) {
            root = ( (Document) node ).getDocumentElement();
        } else {
            try {
                root = (Element) node;
            } catch ( ClassCastException cce ) {
                throw new XmlMsgException( "expected node to be an Element" );
            }
        }
       
        // Any existing rows are discarded. The new array is sized from the matches, which include
        // nested descendants in document order.
        NodeList rows = root.getElementsByTagName( "hd:byo_nsog_user_note_list_entry" );
        this._children = new ByoNsogUserNoteBean[rows.getLength()];
        for ( int i = 0; i < _children.length; i++ ) {
            Node n = rows.item( i );
            this._children[i] = new ByoNsogUserNoteBean( n );
        }
        // Takes only the first hd:stat. If none exists, a default StatusBean is installed, so
        // getStatusBean never returns an earlier one.
        NodeList ls = root.getElementsByTagName("hd:stat");
        if (ls.getLength() == 0) {
            this._status = new StatusBean();
        } else {
            this._status = new StatusBean(ls.item(0));
        }

    }

    public void setAttributes( String tagName, Attributes atts )
        throws XmlMsgException
    {

    }

    public String getBeanTag()
    {
        return TAG_NAME;
    }

    public void addChild( XmlTagBean child )
        throws XmlMsgException
    {
        // A StatusBean replaces the current status instead of being added as a row. Anything that
        // is neither a StatusBean nor a ByoNsogUserNoteBean is rejected, and its tag is named in
        // the message.
        if (child instanceof StatusBean) {
            this._status = (StatusBean) child;
            return;
        } else if (!(child instanceof ByoNsogUserNoteBean)) {
            throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );
        }
        // Copy-and-extend: with one row present, a two-slot array is made, the old row is copied
        // to slot 0, and the new one goes to slot 1.
        int len = (_children == null) ? 0 : _children.length;
        ByoNsogUserNoteBean[] xc = new ByoNsogUserNoteBean[len + 1];
        if ( len > 0 ) {
            System.arraycopy( this._children, 0, xc, 0, len );
        }
        xc[len] = (ByoNsogUserNoteBean) child;
        this._children = xc;
    }
    
    public void checkStatus( String lang_cd )
        throws StatusException
    {
        // Children are checked first. The first StatusException stops the loop before the list's
        // own status is reached.
        for ( int i = 0; i < _children.length; i++ ) {
            this._children[i].checkStatus( lang_cd );
        }
        this._status.checkStatus( lang_cd );
    }

    public ByoNsogUserNoteBean[] getByoNsogUserNoteBeans()
    {
        return this._children;
    }

    public StatusBean getStatusBean()
    {
        return this._status;
    }

    /**
     * Writes the opening tag, then each row indented by a tab, then the tab-indented status, then
     * the closing tag.
     */
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer( 1024 );

        buff.append( "<" ).append( TAG_NAME ).append( ">\n" );

        for ( int i = 0; i < _children.length; i++ ) {
            buff.append( "\t" ).append( this._children[i].toString() );
        }
        buff.append( "\t" ).append( this._status.toString() );

        buff.append( "</" ).append( TAG_NAME ).append( ">\n" );
        return buff.toString();
    }
    
}
