/*
 * Collects CustDassetBean rows and one StatusBean under an hd:cust_dasset_list document. The list
 * is filled either from a DOM tree by processNode or one child at a time through addChild. The
 * static block registers the class with DocumentHandlers when it loads, and TAG_HANDLERS lists
 * which class handles each child tag. checkStatus passes a language code down to every row and
 * then to the list status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class CustDassetList implements XmlDocument {

    public static final String TAG_NAME = "hd:cust_dasset_list";
    public static String[] TAG_HANDLERS = {
        TAG_NAME, CustDassetList.class.getName(),
        "hd:cust_dasset", CustDassetBean.class.getName(),
        "hd:cust_dasset_list_entry", CustDassetBean.class.getName(),
        "hd:stat", StatusBean.class.getName(),
    };

    public CustDassetList() {

    }

    public CustDassetList(Node node) throws XmlMsgException {
        this();
        processNode(node);
    }


    public void processNode(Node node) throws XmlMsgException {
        Element root;
        if (node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        } else {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // getElementsByTagName searches all descendants in document order, and only list-entry
        // elements are gathered; the array is sized to the match count, so an empty list gives a
        // zero-length array, never null.
        NodeList rows = root.getElementsByTagName(CustDassetBean.TAG_NAME + "_list_entry");
        _beans = new CustDassetBean[rows.getLength()];
        for (int i = 0; i < _beans.length; i++) {
            Node n = rows.item(i);
            _beans[i] = new CustDassetBean(n);
        }

        // Only the first hd:stat in document order is used; with none, a default StatusBean keeps
        // _status non-null for toString and checkStatus.
        NodeList status = root.getElementsByTagName("hd:stat");
        if (status.getLength() == 0) {
            _status = new StatusBean();
        } else {
            _status = new StatusBean(status.item(0));
        }
    }

    public String getBeanTag() {
        return TAG_NAME;
    }

    /**
     * The list's own start tag carries no attributes that this class keeps.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    }

    public void addChild(XmlTagBean child) throws XmlMsgException {
        if (child instanceof StatusBean) {
            _status = (StatusBean)child;
        } else if (child instanceof CustDassetBean) {
            // Grows the array by exactly one per row: with two rows held, a three-slot array is
            // made, both rows are copied, and the new row goes at index 2. The null test covers
            // _beans being null, which the field initializer otherwise avoids.
            int len = (_beans == null) ? 0 : _beans.length;
            CustDassetBean[] xc = new CustDassetBean[len+1];
            if (len > 0) {
                System.arraycopy(_beans, 0, xc, 0, len);
            }
            xc[len] = (CustDassetBean)child;
            _beans = xc;
        } else {
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        }
    }

    public CustDassetBean[] getCustDassetBeans() { return _beans; }
    protected CustDassetBean[] _beans = new CustDassetBean[0];

    public StatusBean getStatusBean() { return _status; }
    protected StatusBean _status = new StatusBean();

    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        for (int i = 0; i < _beans.length; i++) {
            buff.append("\t").append(_beans[i].toString());
        }
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }

    // register this class as the handler for its document tag
    static {
        // Runs at class load; any Throwable is printed rather than rethrown, so a failed
        // registration does not stop the class from loading.
        try {
            DocumentHandlers.setHandlerFor(TAG_NAME, CustDassetList.class);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rows are checked first, in array order, then the list status; the first StatusException
     * thrown ends the check.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        for (int i = 0; i < _beans.length; i++) {
            _beans[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}
