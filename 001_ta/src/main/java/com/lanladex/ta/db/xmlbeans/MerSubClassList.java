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
 * Bean class for tag mer_sub_class_list
 */
public class MerSubClassList extends XmlTagBeanBase implements XmlDocument {

    /**
     * Tag name <code>hd:mer_sub_class_list</code>
     */
    public static final String TAG_NAME = "hd:mer_sub_class_list";

    /**
     * Covers every tag that can appear in this message: the list itself, an entry under either tag
     * name, and the status element.
     */
    public static String[] TAG_HANDLERS = {
            TAG_NAME, MerSubClassList.class.getName(),
            MerSubClassBean.TAG_NAME, MerSubClassBean.class.getName(),
            "hd:mer_sub_class_list_entry", MerSubClassBean.class.getName(),
            "hd:stat", StatusBean.class.getName()
    };

    /**
     * Starts as an empty array, not null, so checkStatus, toString and getMerSubClassBeans work
     * before anything is parsed.
     */
    protected MerSubClassBean[] _children = new MerSubClassBean[0];
    /**
     * A default status stands in when the message carries no hd:stat element.
     */
    protected StatusBean _status = new StatusBean();


    /**
     * Implementation of node processing interface. Updates bean using <code>Node</code> for values.
     *
     * @param node Node containing XML
     * @throws XmlMsgException for any parsing errors from Node
     * @see #setAttributes(String, org.xml.sax.Attributes)
     */
    public void processNode(Node node) throws XmlMsgException {
        // Process Node
        Element root = null;
        if ( node instanceof Document ) {
            root = ((Document)node).getDocumentElement();
        }else {
            try {
                root = (Element)node;
            } catch ( ClassCastException cce ) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // This matches descendants at any depth by the exact prefixed name only. Entries written
        // as hd:mer_sub_class are not collected here, even though addChild accepts them.
        NodeList rows = root.getElementsByTagName("hd:mer_sub_class_list_entry");
        // The new array replaces any earlier children entirely.
        _children = new MerSubClassBean[rows.getLength()];
        for ( int i=0; i<_children.length; i++ ) {
            Node n = rows.item(i);
            _children[i] = new MerSubClassBean(n);
        }
        // Only the first hd:stat is used. With none present, the status is reset to a new default,
        // discarding one set earlier by addChild.
        NodeList status = root.getElementsByTagName("hd:stat");
        if ( status.getLength() == 0 ) {
            _status = new StatusBean();
        } else {
            _status = new StatusBean(status.item(0));
        }
    }
    /**
     * Streaming interface - not required here
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {}




    /**
     * return TAG_NAME
     *
     * @return String tag name
     * @see #TAG_NAME
     */
    public String getBeanTag() { return TAG_NAME; }


    /**
     * Adds the given child bean to this bean. This is used for XML processing.
     *
     * @param child Bean being added
     * @throws XmlMsgException if an unrecognized child is added
     * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean#addChild(com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean)
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if ( child instanceof StatusBean ) {
            _status = (StatusBean)child;
        }else if ( child instanceof MerSubClassBean ) {
            // The array grows by one on each call and copies the old entries. Adding a fourth
            // child copies three references, so n children cost about n squared over two copies.
            int len = ((_children == null)? 0 : _children.length);
            MerSubClassBean[] xc = new MerSubClassBean[len+1];
            if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = (MerSubClassBean)child;
            _children = xc;
        } else throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    /**
     * Analyze the status of the operation carried out by the agent producing the
     * message wrapped by this XML bean. Throws an <code>StatusException</code> if
     * the operation did not succeed.
     *
     * @param lang_cd Language identifier string
     * @throws StatusException if the operation was not successful
     */
    public void checkStatus(String lang_cd) throws StatusException {
        // Children are checked before the list's own status, and the first failure stops the loop.
        // Later entries and the list status then go unchecked.
        for ( int i=0; i<_children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }

    /**
     * Get the MerSubClass list as an array.
     * @return Array of MerSubClassBeans
     */
    public MerSubClassBean[] getMerSubClassBeans() {
        // Returns the internal array itself, so changes made through it show up in this bean.
        return _children;
    }

    /**
     * Get the status wrapper for this list.
     * @return this message's StatusBean
     */
    public StatusBean getStatusBean() {
        return _status;
    }

    /**
     * Produces an XML representation of this object.
     *
     * @return info in format suitable for VIEW Bean
     * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean#toString()
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);

        buff.append("<").append(MerSubClassList.TAG_NAME).append(">\n");
        for ( int i=0; i<_children.length; i++ ) {
            // Each entry is indented by a tab and supplies its own trailing newline.
            buff.append("\t").append(_children[i].toString());
        }
        buff.append("\t").append(_status.toString());
        buff.append("</").append(MerSubClassList.TAG_NAME).append(">\n");

        return buff.toString();
    }
}
