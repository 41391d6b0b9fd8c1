/*
 * Builds a list of CntryCdBean rows with a StatusBean for an hd:cntry_cd_list element. The list is
 * filled either all at once from a DOM node in processNode or incrementally through addChild.
 * checkStatus and toString then go through the rows in order and finish with the status.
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

public class CntryCdList
    extends XmlTagBeanBase
    implements XmlDocument
{
    public static final String TAG_NAME = "hd:cntry_cd_list";

    /**
     * Tag/class pairs. The list tag maps to this class, both row tag forms map to CntryCdBean, and
     * hd:stat maps to StatusBean.
     */
    public static String[] TAG_HANDLERS = { TAG_NAME, CntryCdList.class.getName(), CntryCdBean.TAG_NAME, CntryCdBean.class.getName(), "hd:cntry_cd_list_entry", CntryCdBean.class.getName(),"hd:stat",StatusBean.class.getName() };

    /**
     * Begins as an empty array so the loops work before any row is added.
     */
    protected CntryCdBean[] _children = new CntryCdBean[0];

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
                throw new XmlMsgException( "Expected node to be an element." );
            }
        }
       
        // Replaces any current rows with one CntryCdBean per matching descendant, in document
        // order.
        NodeList rows = root.getElementsByTagName( "hd:cntry_cd_list_entry" );
        this._children = new CntryCdBean[rows.getLength()];
        for ( int i = 0; i < _children.length; i++ ) {
            Node n = rows.item( i );
            this._children[i] = new CntryCdBean( n );
        }
        // Uses the first hd:stat found, or a new default StatusBean when there is none.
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
        // A StatusBean overwrites the status. Any type other than CntryCdBean is rejected with its
        // tag in the message.
        if (child instanceof StatusBean) {
            this._status = (StatusBean) child;
            return;
        } else if (!(child instanceof CntryCdBean)) {
            throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );
        }
        // The array is grown by one on each call. For example, three rows become a four-slot array
        // with the new row at index 3.
        int len = (_children == null) ? 0 : _children.length;
        CntryCdBean[] xc = new CntryCdBean[len + 1];
        if ( len > 0 ) {
            System.arraycopy( this._children, 0, xc, 0, len );
        }
        xc[len] = (CntryCdBean) child;
        this._children = xc;
    }
    
    public CntryCdBean[] getCntryCdBeans()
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
        // Unlike the rows, the status text is appended without a leading tab.
        buff.append( this._status.toString() );

        buff.append( "</" ).append( TAG_NAME ).append( ">\n" );
        return buff.toString();
    }

    /**
     * Rows are checked before the list status, and the first StatusException ends the checks.
     */
    public void checkStatus(String lang_cd) throws StatusException  {
        for ( int i = 0; i < _children.length; i++ )
            _children[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
}
