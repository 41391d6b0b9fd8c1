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
 * This is a generated class for the <code>cust_ord_note_n_tklr_vw1_list</code>
 * tag handler.
 *
 */
public class CustOrdNoteNTklrVw1List extends XmlTagBeanBase implements XmlDocument
{

    /**
     * The tag name handled by this class
     *
     */
    public static final String TAG_NAME = "hd:cust_ord_note_n_tklr_vw1_list";

    /**
     * An array of tag names and associated bean handler classes handled by this class.
     *
     */
    public static String [] TAG_HANDLERS = {
            "hd:cust_ord_note_n_tklr_vw1_list", com.lanladex.ta.db.xmlbeans.CustOrdNoteNTklrVw1List.class.getName(),
            "hd:cust_ord_note_n_tklr_vw1", com.lanladex.ta.db.xmlbeans.CustOrdNoteNTklrVw1Bean.class.getName(),
            "hd:cust_ord_note_n_tklr_vw1_list_entry", com.lanladex.ta.db.xmlbeans.CustOrdNoteNTklrVw1Bean.class.getName(),
            "hd:stat", com.lanladex.ta.db.xmlbeans.StatusBean.class.getName(),
    };

    /**
     * Starts as an empty array so toString and checkStatus can loop before any parsing.
     * processNode and addChild only ever replace it with another array.
     */
    protected CustOrdNoteNTklrVw1Bean[] _children = new CustOrdNoteNTklrVw1Bean[0];
    /**
     * A default status gives toString and checkStatus a bean to call when no hd:stat has been
     * seen.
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
        // A Document is unwrapped to its document element. Other nodes that are not an Element are
        // rejected as XmlMsgException.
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

        // The qualified name is matched literally, at any depth below root, in document order.
        // Elements using the plain hd:cust_ord_note_n_tklr_vw1 tag are not collected.
        NodeList rows = root.getElementsByTagName("hd:cust_ord_note_n_tklr_vw1_list_entry");
        // This replaces the array, so entries from an earlier processNode or addChild are dropped.
        // With no matches the result is a zero-length array, not null.
        _children = new CustOrdNoteNTklrVw1Bean[rows.getLength()];
        for( int i=0; i<_children.length; i++ ) {
            final Node n = rows.item(i);
            _children[i] = new CustOrdNoteNTklrVw1Bean(n);
        }

        // Only the first hd:stat found anywhere below root is used. With none, a fresh empty
        // StatusBean replaces any earlier one.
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
        return "hd:cust_ord_note_n_tklr_vw1_list";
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
        // A status child replaces the current status instead of being listed. A null child matches
        // neither branch and fails with NullPointerException while the error message is built.
        if( child instanceof StatusBean ) {
            _status = (StatusBean) child;
        }
        else if( child instanceof CustOrdNoteNTklrVw1Bean ) {
            // Each entry is appended by copying into an array one longer. With 3 entries, a 4-slot
            // array is built and the new bean goes in slot 3, so every add costs a full copy.
            final int len = _children == null ? 0 : _children.length;
            final CustOrdNoteNTklrVw1Bean[] xc = new CustOrdNoteNTklrVw1Bean[len+1];
            if( len>0 )
                System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = ((CustOrdNoteNTklrVw1Bean)child);
            _children = xc;
        }
        else
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    /**
     * Return the children.
     *
     */
    public CustOrdNoteNTklrVw1Bean[] getCustOrdNoteNTklrVw1Beans()
    {
        // The internal array itself is returned, so changes to its slots are seen by this list.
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
        buff.append("<").append("hd:cust_ord_note_n_tklr_vw1_list").append(">\n");
        // Each entry is tab-indented and relies on its own toString to end the line. The status is
        // written after all entries.
        for( int i=0; i<_children.length; i++ ) {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append(_status.toString());
        buff.append("</").append("hd:cust_ord_note_n_tklr_vw1_list").append(">\n");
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
        // Entries are checked in order before the list's own status, and the first StatusException
        // stops the rest.
        for( int i=0;i<_children.length;i++ ) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}
