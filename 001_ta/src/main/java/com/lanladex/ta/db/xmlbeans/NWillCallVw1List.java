/*
 * Gathers the combined will-call view rows and one status into a list document, filled from a DOM
 * tree by processNode or entry by entry through addChild. Output and status checks run over the
 * entries in stored order and then over the status.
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

public class NWillCallVw1List extends XmlTagBeanBase implements XmlDocument {
    public static final String TAG_NAME = "hd:n_will_call_vw1_list";
    /**
     * Pairs the list tag, both view-entry tag forms and the status tag with their handler classes.
     */
    public static final String[] TAG_HANDLERS = {
            TAG_NAME, NWillCallVw1List.class.getName(),
            "hd:n_will_call_vw1", NWillCallVw1Bean.class.getName(),
            "hd:n_will_call_vw1_list_entry", NWillCallVw1Bean.class.getName(),
            "hd:stat", StatusBean.class.getName()};

    protected NWillCallVw1Bean[] _children;
    protected StatusBean _status;

    public NWillCallVw1List() {
        _children = new NWillCallVw1Bean[0];
        _status = new StatusBean();
    }

    public void processNode(Node node) throws XmlMsgException {
        Element root;
        if(node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        } else {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // First handle the list entries
        NodeList rows = root.getElementsByTagName(NWillCallVw1Bean.TAG_NAME+"_list_entry");
        // Matches hd:n_will_call_vw1_list_entry at any depth under the root, in document order.
        // Each match is parsed whole by NWillCallVw1Bean, which feeds it to its three components.
        _children = new NWillCallVw1Bean[rows.getLength()];

        for(int i = 0; i < _children.length; i++) {
            Node n = rows.item(i);
            _children[i] = new NWillCallVw1Bean(n);
        }

        // Now handle the status
        NodeList status = root.getElementsByTagName("hd:stat");
        // Takes the first hd:stat in document order anywhere under the root, or a blank
        // StatusBean, so _status stays non-null.
        if(status.getLength() == 0) _status = new StatusBean();
        else _status = new StatusBean(status.item(0));
    }

    /**
     * The list tag's own attributes are ignored.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException { }

    public String getBeanTag() {
        return TAG_NAME;
    }

    /**
     * Appends a view entry by copying into an array one longer, so n appends copy 0+1+...+(n-1)
     * elements in all. A status child replaces the stored one, and any other type throws.
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if(child instanceof StatusBean) {
            _status = (StatusBean)child;
        } else if(child instanceof NWillCallVw1Bean) {
            int len = _children==null?0:_children.length;

            NWillCallVw1Bean[] xc = new NWillCallVw1Bean[len+1];
            if(len > 0) System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = (NWillCallVw1Bean)child;
            _children = xc;
        } else throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    /**
     * The internal array is returned as is, not copied.
     */
    public NWillCallVw1Bean[] getNWillCallVw1Beans() {
        return _children;
    }

    public StatusBean getStatusBean() {
        return _status;
    }

    /**
     * Each entry is written after a tab; the status follows unindented, just before the closing
     * tag.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");

        for(int i = 0; i < _children.length; i++) {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");

        return buff.toString();
    }

    public void checkStatus(String lang_cd) throws StatusException {
        for(int i = 0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}
