/*
 * Collects status-code rows into an array of MerStatCdBean and keeps one StatusBean for the list.
 * A DOM tree is read in one pass by processNode, which replaces both; a streaming parser instead
 * calls addChild for each row or status it builds. checkStatus runs each row's check and then the
 * list's own, and toString renders the list with each row and the status on its own tab-indented
 * line.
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

public class MerStatCdList
        extends XmlTagBeanBase
        implements XmlDocument {

    public static final String TAG_NAME = "hd:mer_stat_cd_list";
    /**
     * Lists tag and class-name pairs; the plain and list-entry row tags share MerStatCdBean.
     */
    public static String[] TAG_HANDLERS = {
            TAG_NAME, MerStatCdList.class.getName(),
            "hd:mer_stat_cd", MerStatCdBean.class.getName(),
            "hd:mer_stat_cd_list_entry", MerStatCdBean.class.getName(),
            "hd:stat", StatusBean.class.getName()
    };


    /**
     * Empty rather than null from the start, so getters, checkStatus and toString work on an
     * unfilled list.
     */
    protected MerStatCdBean[] _children = {};
    protected StatusBean _status = new StatusBean();


    public MerStatCdList() {
    }


    public void processNode(Node node) throws XmlMsgException {

        Element root;
        // Document input is reduced to its root element; any non-Element node makes the cast fail,
        // and that failure is rethrown as XmlMsgException.
        if (node instanceof Document) {
            root = ((Document) node).getDocumentElement();
        } else {
            try {
                root = (Element) node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }


        // content can be "0" - many
        NodeList rows = root.getElementsByTagName("hd:mer_stat_cd_list_entry");
        // Rows are the list-entry elements at any depth in document order; one bean is built for
        // each, and any parse failure aborts the whole call.
        _children = new MerStatCdBean[rows.getLength()];
        for (int i = 0; i < _children.length; i++) {
            Node n = rows.item(i);
            _children[i] = new MerStatCdBean(n);
        }


        // status is optional; only the first one is used
        NodeList status = root.getElementsByTagName("hd:stat");
        // If there is no hd:stat element, the earlier status is discarded and an empty StatusBean
        // takes its place.
        if (status.getLength() == 0) {
            _status = new StatusBean();
        } else {
            _status = new StatusBean(status.item(0));
        }

    }


    public void setAttributes(String tagName, Attributes atts)
            throws XmlMsgException {
    }


    public String getBeanTag() {
        return TAG_NAME;
    }


    /**
     * A StatusBean replaces the current status; a row is appended by copying the array into one a
     * slot longer, and any other type is refused with its tag named in the message.
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if (child instanceof StatusBean) {
            _status = (StatusBean) child;
        } else if (child instanceof MerStatCdBean) {
            int len = _children == null ? 0 : _children.length;
            MerStatCdBean[] xc = new MerStatCdBean[len + 1];
            if (len > 0) {
                System.arraycopy(_children, 0, xc, 0, len);
            }
            xc[len] = (MerStatCdBean) child;
            _children = xc;
        } else {
            throw new XmlMsgException(
                    new StringBuilder("Unrecognized child ").
                            append(child.getBeanTag()).toString());
        }

    }


    /**
     * Rows are checked in order before the list status, so the first row to throw prevents the
     * remaining checks.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        for (int i = 0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }

        _status.checkStatus(lang_cd);
    }


    public MerStatCdBean[] getMerStatCdBeans() {
        // The internal array itself is returned, so changes made by the caller affect this list.
        return _children;
    }


    public StatusBean getStatusBean() {
        return _status;
    }


    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        for (int i = 0; i < _children.length; i++) {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append("\t").append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }

}
