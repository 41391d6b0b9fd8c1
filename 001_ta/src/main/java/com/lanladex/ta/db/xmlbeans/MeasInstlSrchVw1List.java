/*
 * Holds the result rows of a list message as an array of MeasInstlSrchVw1Bean plus one StatusBean.
 * The list is filled either all at once from a DOM tree through processNode or one child at a time
 * through addChild. processNode replaces both the array and the status on every call. toString
 * writes the list back out as tagged text, and checkStatus walks the entries and then the list
 * status.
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

public class MeasInstlSrchVw1List
        extends XmlTagBeanBase
        implements XmlDocument {

    public static final String TAG_NAME = "hd:meas_instl_srch_vw1_list";
    /**
     * Pairs of tag name and handling class name; the plain row tag and its list-entry form both
     * map to the same bean class.
     */
    public static String[] TAG_HANDLERS = {
            TAG_NAME, MeasInstlSrchVw1List.class.getName(),
            "hd:meas_instl_srch_vw1", MeasInstlSrchVw1Bean.class.getName(),
            "hd:meas_instl_srch_vw1_list_entry", MeasInstlSrchVw1Bean.class.getName(),
            "hd:stat", StatusBean.class.getName()
    };


    /**
     * Starts as an empty array rather than null, so toString and checkStatus work before anything
     * is parsed or added.
     */
    protected MeasInstlSrchVw1Bean[] _children = {};
    protected StatusBean _status = new StatusBean();


    public MeasInstlSrchVw1List() {
    }


    public void processNode(Node node) throws XmlMsgException {

        Element root;
        // A whole Document is read from its root element; any other node must be an Element, and a
        // failed cast becomes an XmlMsgException.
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
        NodeList rows = root.getElementsByTagName("hd:meas_instl_srch_vw1_list_entry");
        // getElementsByTagName matches descendants at any depth, in document order. Only the
        // list-entry tag is collected, so elements carrying just the plain row tag do not become
        // beans here.
        _children = new MeasInstlSrchVw1Bean[rows.getLength()];
        for (int i = 0; i < _children.length; i++) {
            Node n = rows.item(i);
            _children[i] = new MeasInstlSrchVw1Bean(n);
        }


        // status is optional; only the first one is used
        NodeList status = root.getElementsByTagName("hd:stat");
        // The descendant search also reaches hd:stat elements nested inside entries, so whichever
        // comes first is used; with none, a fresh StatusBean replaces any earlier status.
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
     * Each entry grows the array by one and copies the old contents, so three entries copy 0, 1
     * and then 2 references. A later StatusBean replaces the earlier one, and any other bean type
     * is rejected with its tag in the message.
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if (child instanceof StatusBean) {
            _status = (StatusBean) child;
        } else if (child instanceof MeasInstlSrchVw1Bean) {
            int len = _children == null ? 0 : _children.length;
            MeasInstlSrchVw1Bean[] xc = new MeasInstlSrchVw1Bean[len + 1];
            if (len > 0) {
                System.arraycopy(_children, 0, xc, 0, len);
            }
            xc[len] = (MeasInstlSrchVw1Bean) child;
            _children = xc;
        } else {
            throw new XmlMsgException(
                    new StringBuilder("Unrecognized child ").
                            append(child.getBeanTag()).toString());
        }

    }


    public MeasInstlSrchVw1Bean[] getMeasInstlSrchVw1Beans() {
        return _children;
    }


    /**
     * A null argument is ignored and the current array kept; otherwise the given array is stored
     * as is, so later changes to it show in this list.
     */
    public void setMeasInstlSrchVw1Beans(MeasInstlSrchVw1Bean[] newBeans) {
        if (newBeans != null) {
            _children = newBeans;
        }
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
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }


    /**
     * Entries are checked in array order before the list status, so an exception from any entry
     * ends the walk before the list status is seen.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        for (int i = 0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }

        _status.checkStatus(lang_cd);
    }

}
