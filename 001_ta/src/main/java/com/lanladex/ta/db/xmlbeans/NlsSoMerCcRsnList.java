/*
 * Holds a list document made of zero or more NlsSoMerCcRsnBean entries plus one StatusBean.
 * processNode rebuilds both from a DOM tree in one pass, while addChild takes beans one at a time,
 * appending entries and replacing the status. toString nests each entry tag and then the status
 * tag inside the list tag, and checkStatus asks every entry and then the list status to raise a
 * StatusException.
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


public class NlsSoMerCcRsnList extends XmlTagBeanBase implements XmlDocument {
    public static final String TAG_NAME = "hd:nls_so_mer_cc_rsn_list";
    /**
     * Maps the list tag, both forms of the entry tag and the status tag to the classes that handle
     * them.
     */
    public final static String[] TAG_HANDLERS = {
            TAG_NAME, NlsSoMerCcRsnList.class.getName(),
            "hd:nls_so_mer_cc_rsn", NlsSoMerCcRsnBean.class.getName(),
            "hd:nls_so_mer_cc_rsn_list_entry", NlsSoMerCcRsnBean.class.getName(),
            "hd:stat", StatusBean.class.getName(),
    };
    
    /**
     * Starts as an empty array with a default status, so toString and checkStatus work before
     * anything is parsed or added.
     */
    protected NlsSoMerCcRsnBean[] _children = {};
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
        
        NodeList _children_Nodes = root.getElementsByTagName("hd:nls_so_mer_cc_rsn_list_entry");
        // getElementsByTagName searches all descendants in document order and only the
        // "_list_entry" form is requested, so plain "hd:nls_so_mer_cc_rsn" elements do not become
        // children here.
        _children = new NlsSoMerCcRsnBean[_children_Nodes.getLength()];
        for (int i = 0; i < _children.length; i++) {
            Node n = _children_Nodes.item(i);
            // Each entry parses itself; one failing entry aborts the whole call with
            // XmlMsgException.
            _children[i] = new NlsSoMerCcRsnBean(n);
        }
        
// handle status
        NodeList _status_Nodes = root.getElementsByTagName("hd:stat");
        // With no status element a fresh default StatusBean replaces any earlier one; otherwise
        // only the first "hd:stat" in document order is used, wherever it sits below the root.
        if (_status_Nodes.getLength() == 0) {
            _status = new StatusBean();
        }
        else {
            _status = new StatusBean(_status_Nodes.item(0));
        }

	}
    

    /**
     * The list tag carries no attributes of its own, so nothing is read.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        // no attributes to process
        ;
    }
    
    public String getBeanTag() {
        return TAG_NAME;
    }
    
    public void addChild(XmlTagBean child)  throws XmlMsgException {
        // A status child replaces the current status instead of being added alongside it.
        if (child instanceof StatusBean)
            _status = (StatusBean)child;
        else if (child instanceof NlsSoMerCcRsnBean) {
            // The array grows by exactly one per call with the old entries copied over: with 2
            // entries, a 3-slot array is built and the new bean lands at index 2, keeping arrival
            // order.
            int len = (_children == null) ? 0 : _children.length;
            NlsSoMerCcRsnBean[] xc = new NlsSoMerCcRsnBean[len+1];
            if (len > 0)
                System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = (NlsSoMerCcRsnBean)child;
            _children = xc;
        }
        else
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
    
    /**
     * Contains an array of NlsSoMerCcRsnBean each representing a row of data from the nls_so_mer_cc_rsn table.
     *
     * @return An array of NlsSoMerCcRsnBean beans.
     * @see com.lanladex.ta.db.xmlbeans.NlsSoMerCcRsnBean
     */
    public NlsSoMerCcRsnBean[] getNlsSoMerCcRsnBeans() {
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
     * Returns a string representation of this NlsSoMerCcRsnList object.
     *
     * @return A string representation of this NlsSoMerCcRsnList object.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        
        
        for (int i = 0; i < _children.length; i++)
            buff.append("\t").append(_children[i].toString());
        // The status tag always comes after every entry, just before the closing list tag.
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }
    
    public void checkStatus(String lang_cd) throws StatusException {
        // Entries are checked in order before the list status; the first StatusException ends the
        // check.
        for (int i = 0; i < _children.length; i++)
            _children[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
}
