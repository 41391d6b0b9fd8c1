/*
 * Collects will-call entries and one status into a list document, filled either in one pass from a
 * DOM tree by processNode or piece by piece through addChild. toString nests each entry and then
 * the status inside a hd:n_will_call_list element, and checkStatus walks them in the same order.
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

public class NWillCallList extends XmlTagBeanBase implements XmlDocument {
    public static final String TAG_NAME = "hd:n_will_call_list";
    /**
     * Tag name and handler class pairs for the list, both entry tag forms and the status tag.
     */
    public static final String[] TAG_HANDLERS = {
            "hd:n_will_call_list", NWillCallList.class.getName(),
            "hd:n_will_call", NWillCallBean.class.getName(),
            "hd:n_will_call_list_entry", NWillCallBean.class.getName(),
            "hd:stat", StatusBean.class.getName()};

    protected NWillCallBean[] _children;
    protected StatusBean _status;

    public NWillCallList() {
        _children = new NWillCallBean[0];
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
        NodeList rows = root.getElementsByTagName(NWillCallBean.TAG_NAME+"_list_entry");
        // getElementsByTagName searches all descendants in document order, not only direct
        // children. Only the _list_entry form is gathered, so three such elements give a
        // three-slot array filled in that order.
        _children = new NWillCallBean[rows.getLength()];

        for(int i = 0; i < _children.length; i++) {
            Node n = rows.item(i);
            _children[i] = new NWillCallBean(n);
        }

        // Now handle the status
        NodeList status = root.getElementsByTagName("hd:stat");
        // The first hd:stat found anywhere under the root wins; with none, a blank StatusBean
        // keeps _status non-null for toString and checkStatus.
        if(status.getLength() == 0) _status = new StatusBean();
        else _status = new StatusBean(status.item(0));
    }

    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException { }

    public String getBeanTag() {
        return TAG_NAME;
    }

    /**
     * Grows the array by one per call with a full copy: with two entries stored, a new array of
     * three is made and the child goes at index 2. A status child replaces the earlier one, and
     * any other bean type is rejected.
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if(child instanceof StatusBean) {
            _status = (StatusBean)child;
        } else if(child instanceof NWillCallBean) {
            int len = _children==null?0:_children.length;

            NWillCallBean[] xc = new NWillCallBean[len+1];
            if(len > 0) System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = (NWillCallBean)child;
            _children = xc;
        } else throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    /**
     * Returns the internal array itself, so changes made through it show up in this list.
     */
    public NWillCallBean[] getNWillCallBeans() {
        return _children;
    }

    public StatusBean getStatusBean() {
        return _status;
    }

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
