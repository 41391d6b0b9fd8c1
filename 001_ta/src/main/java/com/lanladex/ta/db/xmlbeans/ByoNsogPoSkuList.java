/*
 * Collects ByoNsogPoSkuBean rows and one StatusBean for an hd:byo_nsog_po_sku_list element. The
 * object can be built whole from a DOM node through processNode, or one child at a time through
 * addChild. processNode replaces both the rows and the status, while addChild appends rows.
 * checkStatus and toString both visit the rows in stored order and then the status.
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

public class ByoNsogPoSkuList
    extends XmlTagBeanBase
    implements XmlDocument
{
    public static final String TAG_NAME = "hd:byo_nsog_po_sku_list";

    /**
     * Flat tag/class pairs. The list tag maps to this class, both the plain and the _list_entry
     * row tags map to ByoNsogPoSkuBean, and hd:stat maps to StatusBean.
     */
    public static String[] TAG_HANDLERS = { TAG_NAME, ByoNsogPoSkuList.class.getName(), "hd:byo_nsog_po_sku" , ByoNsogPoSkuBean.class.getName(), "hd:byo_nsog_po_sku_list_entry" , ByoNsogPoSkuBean.class.getName(),"hd:stat",StatusBean.class.getName() };

    /**
     * Starts as an empty array rather than null, so checkStatus and toString can loop before any
     * rows are added.
     */
    protected ByoNsogPoSkuBean[] _children = new ByoNsogPoSkuBean[0];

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
       
        // getElementsByTagName matches descendants at any depth, in document order, so rows keep
        // the order in which they appear. Only the _list_entry tag name is searched here.
        NodeList rows = root.getElementsByTagName( "hd:byo_nsog_po_sku_list_entry" );
        this._children = new ByoNsogPoSkuBean[rows.getLength()];
        for ( int i = 0; i < _children.length; i++ ) {
            Node n = rows.item( i );
            this._children[i] = new ByoNsogPoSkuBean( n );
        }
        // Only the first hd:stat is used. If there is none, a fresh default StatusBean replaces
        // any earlier one.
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
        if (child instanceof StatusBean) {
            this._status = (StatusBean) child;
            return;
        } else if (!(child instanceof ByoNsogPoSkuBean)) {
            throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );
        }
        // The array grows by one per call. With two rows, a three-slot array is made, slots 0 and
        // 1 are copied, and the new row goes in slot 2.
        int len = (_children == null) ? 0 : _children.length;
        ByoNsogPoSkuBean[] xc = new ByoNsogPoSkuBean[len + 1];
        if ( len > 0 ) {
            System.arraycopy( this._children, 0, xc, 0, len );
        }
        xc[len] = (ByoNsogPoSkuBean) child;
        this._children = xc;
    }
    
    public void checkStatus( String lang_cd )
        throws StatusException
    {
        // Rows are checked before the list status. The first exception ends the loop, so later
        // rows and the status are not checked.
        for ( int i = 0; i < _children.length; i++ ) {
            this._children[i].checkStatus( lang_cd );
        }
        this._status.checkStatus( lang_cd );
    }

    public ByoNsogPoSkuBean[] getByoNsogPoSkuBeans()
    {
        return this._children;
    }

    public StatusBean getStatusBean()
    {
        return this._status;
    }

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
