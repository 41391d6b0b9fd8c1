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
 * This is a generated class for the <code>cust_stat_list</code>
 * tag handler.
 *
 */
public class CustStatList extends XmlTagBeanBase implements XmlDocument
{

    /**
     * The tag name handled by this class
     *
     */
    public static final String TAG_NAME = "hd:cust_stat_list";

    /**
     * An array of tag names and associated bean handler classes handled by this class.
     *
     */
    public static String [] TAG_HANDLERS = {
            "hd:cust_stat_list", com.lanladex.ta.db.xmlbeans.CustStatList.class.getName(),
            "hd:cust_stat", com.lanladex.ta.db.xmlbeans.CustStatBean.class.getName(),
            "hd:cust_stat_list_entry", com.lanladex.ta.db.xmlbeans.CustStatBean.class.getName(),
            "hd:stat", com.lanladex.ta.db.xmlbeans.StatusBean.class.getName(),
    };

    /**
     * An empty array, not null, so loops work before parsing.
     */
    protected CustStatBean[] _children = new CustStatBean[0];
    /**
     * This status stands in until an hd:stat is parsed or added.
     */
    protected StatusBean _status = new StatusBean();

    /**
     * Processes the node and extracts data needed to represent the node.
     *
     * @param node a <code>Node</code> containing the xml child to extract
     * @exception XmlMsgException if an error occurs
     */
    public void processNode( final Node node )
        throws XmlMsgException
    {
        Element root;
        // Accepts a Document or an Element; any other node becomes XmlMsgException.
        if( node instanceof Document ) {
            root = ((Document) node).getDocumentElement();
        } else {
            try {
                root = (Element) node;
            }
            catch( ClassCastException cce ) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Matches the literal qualified name at any depth, in document order. Plain hd:cust_stat
        // elements are skipped.
        NodeList rows = root.getElementsByTagName("hd:cust_stat_list_entry");
        // Replaces the previous children. No matches give a zero-length array.
        _children = new CustStatBean[rows.getLength()];
        for( int i=0; i<_children.length; i++ ) {
            final Node n = rows.item(i);
            _children[i] = new CustStatBean(n);
        }

        // Only the first hd:stat directly under root is read. If there is none, the status is reset to a
        // new empty bean.
        Node status = Utils.directChild(root.getElementsByTagName("hd:stat"), root);
        if (status == null) {
            _status = new StatusBean();
        } else {
            _status = new StatusBean(status);
        }
    }

    /**
     * Sets the attributes needed for this class.
     *
     * @param tagName the tagname
     * @param atts the attributes
     *
     * @exception XmlMsgException if an error occurs
     */
    public void setAttributes( final String tagName, final Attributes atts )
        throws XmlMsgException
    {
         // There are no attributes
    }

    /**
     * Gets the xml tag handled by this class.
     *
     * @return a <code>String</code> that represents the xml tag handled by this class
     */
    public String getBeanTag()
    {
        return "hd:cust_stat_list";
    }

    /**
     * Adds a child entry to the list.
     *
     * @param child a <code>XmlTagBean</code> containing the child entry
     *
     * @exception XmlMsgException if an error occurs
     */
    public void addChild( final XmlTagBean child ) 
        throws XmlMsgException

    {
        // A status child overwrites the current status. A null child fails with
        // NullPointerException in the last branch.
        if( child instanceof StatusBean ) {
            _status = (StatusBean) child;
        }
        else if( child instanceof CustStatBean ) {
            // Appends by copying into a new array one slot longer, so order is kept and each add
            // costs a full copy.
            final int len = _children == null ? 0 : _children.length;
            final CustStatBean[] xc = new CustStatBean[len+1];
            if( len>0 )
                System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = ((CustStatBean)child);
            _children = xc;
        }
        else
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    /**
     * Return the children.
     *
     */
    public CustStatBean[] getCustStatBeans()
    {
        // The internal array is returned, not a copy.
        return _children;
    }

    public StatusBean  getStatusBean()
    {
        return _status;
    }

    /**
     * Returns a string respresentation of this object.
     *
     * @return a <code>String</code> containing the xml representation of
     * this object
     */
    public String toString()
    {
        final FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append("hd:cust_stat_list").append(">\n");
        // Entries are tab-prefixed and end their own lines, and the status comes last.
        for( int i=0; i<_children.length; i++ ) {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append(_status.toString());
        buff.append("</").append("hd:cust_stat_list").append(">\n");
        return buff.toString();
    }

    /**
     * Checks the <code>XmlTagBean</code> object against the
     * status bean and throws a <code>StatusException</code> if
     * the status bean contains an error message.
     *
     * @param lang_cd a <code>String</code> specifying the language code
     *                to use to get the error message.
     * @exception StatusException if the status contains a message
     */
    public void checkStatus( String lang_cd )
        throws StatusException
    {
        // Children are checked first, then the list status, and the first StatusException stops
        // the rest.
        for( int i=0;i<_children.length;i++ ) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}
