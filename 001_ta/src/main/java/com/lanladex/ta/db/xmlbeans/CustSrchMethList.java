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
 * This is a generated class for the <code>cust_srch_meth_list</code>
 * tag handler.
 *
 */
public class CustSrchMethList extends XmlTagBeanBase implements XmlDocument
{

    /**
     * The tag name handled by this class
     *
     */
    public static final String TAG_NAME = "hd:cust_srch_meth_list";

    /**
     * An array of tag names and associated bean handler classes handled by this class.
     *
     */
    public static String [] TAG_HANDLERS = {
            "hd:cust_srch_meth_list", com.lanladex.ta.db.xmlbeans.CustSrchMethList.class.getName(),
            "hd:cust_srch_meth", com.lanladex.ta.db.xmlbeans.CustSrchMethBean.class.getName(),
            "hd:cust_srch_meth_list_entry", com.lanladex.ta.db.xmlbeans.CustSrchMethBean.class.getName(),
            "hd:stat", com.lanladex.ta.db.xmlbeans.StatusBean.class.getName(),
    };

    /**
     * Starts empty rather than null so toString and checkStatus can loop before any parse.
     */
    protected CustSrchMethBean[] _children = new CustSrchMethBean[0];
    /**
     * This status is used until an hd:stat is parsed or added.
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
        // Only a Document or an Element is accepted; anything else is reported as XmlMsgException.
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

        // Searches every depth below root by literal qualified name, in document order. Plain
        // hd:cust_srch_meth elements are not picked up.
        NodeList rows = root.getElementsByTagName("hd:cust_srch_meth_list_entry");
        // Earlier children are discarded. No matches leave a zero-length array.
        _children = new CustSrchMethBean[rows.getLength()];
        for( int i=0; i<_children.length; i++ ) {
            final Node n = rows.item(i);
            _children[i] = new CustSrchMethBean(n);
        }

        // If more than one hd:stat exists below root, only the first counts. If none exists, any
        // earlier status is reset to a new empty one.
        NodeList status = root.getElementsByTagName("hd:stat");
        if (status.getLength() == 0) {
            _status = new StatusBean();
        } else {
            _status = new StatusBean(status.item(0));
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
        return "hd:cust_srch_meth_list";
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
        // A status child replaces the current status. A null child fails with NullPointerException
        // in the last branch.
        if( child instanceof StatusBean ) {
            _status = (StatusBean) child;
        }
        else if( child instanceof CustSrchMethBean ) {
            // Grows by exactly one slot per call, copying the old entries first, so insertion
            // order is kept.
            final int len = _children == null ? 0 : _children.length;
            final CustSrchMethBean[] xc = new CustSrchMethBean[len+1];
            if( len>0 )
                System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = ((CustSrchMethBean)child);
            _children = xc;
        }
        else
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    /**
     * Return the children.
     *
     */
    public CustSrchMethBean[] getCustSrchMethBeans()
    {
        // The live internal array is returned, not a copy.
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
        buff.append("<").append("hd:cust_srch_meth_list").append(">\n");
        // Each entry is tab-prefixed and ends its own line, and the status follows the entries.
        for( int i=0; i<_children.length; i++ ) {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append(_status.toString());
        buff.append("</").append("hd:cust_srch_meth_list").append(">\n");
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
        // Entries are checked before the list status, and the first StatusException ends the
        // check.
        for( int i=0;i<_children.length;i++ ) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}
