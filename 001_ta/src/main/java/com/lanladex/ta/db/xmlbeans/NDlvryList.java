/*
 * Gathers the delivery entry beans and the status bean of one message, either by scanning a DOM
 * tree in processNode or by receiving beans one at a time through addChild from a SAX parser. The
 * list, the status, checkStatus and toString all read the same two fields, so whichever path
 * filled them decides what is checked and printed.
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

/**
 * This class holds a list of bean objects representing
 * the payload of the message. It is used by the parser
 * to create the bean objects.
 *
 */
public class NDlvryList extends XmlTagBeanBase implements XmlDocument {

    /** tag name for this bean */
    public static final String TAG_NAME = "hd:n_dlvry_list";

    /** tag handlers for this bean */
    public static final String[] TAG_HANDLERS = { TAG_NAME, NDlvryList.class.getName(), "hd:n_dlvry",
            NDlvryBean.class.getName(), "hd:n_dlvry_list_entry",
            NDlvryBean.class.getName(), "hd:stat",
            StatusBean.class.getName() };

    public NDlvryList() {
        super();
    }

    /**
     * Both start non-null, an empty array and a default status, so every method works on a list
     * that has received nothing.
     */
    protected NDlvryBean[] _children = new NDlvryBean[0];
    protected StatusBean _status = new StatusBean();

    public void processNode(Node node) throws XmlMsgException {
        // get Element from node
        Element root;

        if (node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        }
        else {
            try {
                  root = (Element)node;
            }
            catch(ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Collects _list_entry elements at any depth in document order and rebuilds the array to
        // exactly that count, dropping earlier children.
        NodeList rows = root.getElementsByTagName(NDlvryBean.TAG_NAME+"_list_entry");

        _children = new NDlvryBean[rows.getLength()];

        for(int i=0; i<_children.length; i++) {
            org.w3c.dom.Node n = rows.item(i);
            _children[i]  = new NDlvryBean(n);
        }

        NodeList status = root.getElementsByTagName("hd:stat");

        // The first hd:stat found wins; without one, a fresh StatusBean is used.
        if(status.getLength() == 0) {
            _status = new StatusBean();
        }
        else {
            _status = new StatusBean(status.item(0));
        }
   }

    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        //nothing to do here
    }

    public String getBeanTag() {
        return TAG_NAME;
    }

    /**
     * Each added entry costs a full copy of the array, three entries meaning copies of 0, 1 and 2
     * references; a StatusBean replaces the current status, and other bean types are rejected.
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if(child instanceof StatusBean) {
            _status = (StatusBean)child;
        }
        else if (child instanceof NDlvryBean) {
            int len = (_children == null ? 0 : _children.length);
            NDlvryBean[] xc = new NDlvryBean[len + 1];
            if (len > 0)
                System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = (NDlvryBean)child;
            _children = xc;
        }
        else {
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        }
    }

    public NDlvryBean[] getNDlvryBeans() {
        return _children;
    }

    public StatusBean getStatusBean() {
        return _status;
    }

    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);

        buff.append("<").append(TAG_NAME).append(">\n");

        for(int i=0; i<_children.length; i++) {
            buff.append("\t").append(_children[i].toString());
        }

        // Unlike the entries, the status element is appended without a leading tab.
        buff.append(_status.toString());

        buff.append("</").append(TAG_NAME).append(">\n");

        return buff.toString();
    }

    /**
     * Entries are checked before the status, and the first StatusException thrown ends the check.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        for (int i=0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }

        _status.checkStatus(lang_cd);
    }
}
