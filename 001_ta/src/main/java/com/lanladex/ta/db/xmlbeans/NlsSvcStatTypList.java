/*
 * Holds a list document of zero or more NlsSvcStatTypBean entries and one StatusBean. A DOM tree
 * is turned into both at once by processNode, whereas addChild accepts beans one by one, appending
 * entries and swapping in a new status. toString wraps each entry tag followed by the status tag
 * in the list tag, and checkStatus runs every entry's check and then the list status check.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;


public class NlsSvcStatTypList extends XmlTagBeanBase implements XmlDocument {
    public static final String TAG_NAME = "hd:nls_svc_stat_typ_list";
    /**
     * Maps the list tag, both entry tag forms and "hd:stat" to their handling classes.
     */
    public final static String[] TAG_HANDLERS = {
            TAG_NAME, NlsSvcStatTypList.class.getName(),
            "hd:nls_svc_stat_typ", NlsSvcStatTypBean.class.getName(),
            "hd:nls_svc_stat_typ_list_entry", NlsSvcStatTypBean.class.getName(),
            "hd:stat", StatusBean.class.getName(),
    };
    
    /**
     * Begins as an empty array and a default status so output and status checks work on an
     * unfilled list.
     */
    protected NlsSvcStatTypBean[] _children = {};
    protected StatusBean _status = new StatusBean();
    
    /**
     * Parses the supplied dom into the list entries and the status bean.
     *
     * @param node The dom (document) to be processed.
     */
       public void processNode(Node node) throws XmlMsgException {
        Element root;
        if (node instanceof org.w3c.dom.Document) {
            root = ((org.w3c.dom.Document)node).getDocumentElement();
        } else {
            try {
                root = (org.w3c.dom.Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        
// handle children
        
        NodeList _children_Nodes = root.getElementsByTagName("hd:nls_svc_stat_typ_list_entry");
        // Matching covers all descendants in document order, but only the "_list_entry" form;
        // plain "hd:nls_svc_stat_typ" elements are not collected here.
        _children = new NlsSvcStatTypBean[_children_Nodes.getLength()];
        for (int i = 0; i < _children.length; i++) {
            Node n = _children_Nodes.item(i);
            // An entry that fails to parse aborts the whole call with XmlMsgException.
            _children[i] = new NlsSvcStatTypBean(n);
        }
        
// handle status
        NodeList _status_Nodes = root.getElementsByTagName("hd:stat");
        // No status element leaves a fresh default StatusBean in place of any previous one;
        // otherwise the first "hd:stat" in document order, at any depth, is used.
        if (_status_Nodes.getLength() == 0) {
            _status = new StatusBean();
        }
        else {
            _status = new StatusBean(_status_Nodes.item(0));
        }

	}
    

    /**
     * The list tag itself carries no attributes.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        // no attributes to process

    }
    
    public String getBeanTag() {
        return TAG_NAME;
    }
    
    public void addChild(XmlTagBean child)  throws XmlMsgException {
        // A status child replaces the current status rather than being kept alongside it.
        if (child instanceof StatusBean)
            _status = (StatusBean)child;
        else if (child instanceof NlsSvcStatTypBean) {
            // The array grows by one per call with the old entries copied over, e.g. 4 entries
            // become a 5-slot array with the new bean at index 4, keeping arrival order.
            int len = (_children == null) ? 0 : _children.length;
            NlsSvcStatTypBean[] xc = new NlsSvcStatTypBean[len+1];
            if (len > 0)
                System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = (NlsSvcStatTypBean)child;
            _children = xc;
        }
        else
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
    
    /**
     * Contains an array of NlsSvcStatTypBean each representing a row of data from the nls_svc_stat_typ table.
     *
     * @return An array of NlsSvcStatTypBean beans.
     * @see com.lanladex.ta.db.xmlbeans.NlsSvcStatTypBean
     */
    public NlsSvcStatTypBean[] getNlsSvcStatTypBeans() {
        // Returns the field itself, so changes a caller makes to the array are seen by this list.
        return _children;
    }
    
   
    /**
     * Status message bean.
     *
     * @return The status of this message.
     */
    public StatusBean getStatusBean() {
        return _status;
    }
    
    /**
     * Returns a string representation of this NlsSvcStatTypList object.
     *
     * @return A string representation of this NlsSvcStatTypList object.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        
        
        for (int i = 0; i < _children.length; i++)
            buff.append("\t").append(_children[i].toString());
        // Status is written after all entries, just before the closing list tag.
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }
    
    public void checkStatus(String lang_cd) throws StatusException {
        // Entries are checked first, in order; the first StatusException stops the rest, including
        // the list status.
        for (int i = 0; i < _children.length; i++)
            _children[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
}
