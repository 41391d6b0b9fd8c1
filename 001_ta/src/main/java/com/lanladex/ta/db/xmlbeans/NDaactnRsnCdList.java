/*
 * Collects the action-reason entry beans of one message plus its status bean, built either in one
 * pass over a DOM tree by processNode or piece by piece by a SAX parser calling addChild.
 * checkStatus then checks every entry and the status, and toString writes the entries followed by
 * the status inside one list element.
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
public class NDaactnRsnCdList extends XmlTagBeanBase implements XmlDocument {

    /** tag name for this bean */
    public static final String TAG_NAME = "hd:n_daactn_rsn_cd_list";

    /** tag handlers for this bean */
    public static String[] TAG_HANDLERS = { TAG_NAME, NDaactnRsnCdList.class.getName(), "hd:n_daactn_rsn_cd",
            NDaactnRsnCdBean.class.getName(), "hd:n_daactn_rsn_cd_list_entry",
            NDaactnRsnCdBean.class.getName(), "hd:stat",
            StatusBean.class.getName() };

    public NDaactnRsnCdList() {
        super();
    }

    /**
     * Starts as an empty array rather than null, so checkStatus, toString and the getter work
     * before any entry is added.
     */
    protected NDaactnRsnCdBean[] _children = new NDaactnRsnCdBean[0];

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

        // getElementsByTagName returns matching descendants at any depth in document order, and
        // the array is sized to that count; only the _list_entry form is collected here, not the
        // plain entry tag.
        NodeList rows = root.getElementsByTagName(NDaactnRsnCdBean.TAG_NAME+"_list_entry");

        _children = new NDaactnRsnCdBean[rows.getLength()];

        for(int i=0; i<_children.length; i++) {
            org.w3c.dom.Node n = rows.item(i);
            _children[i]  = new NDaactnRsnCdBean(n);
        }

        NodeList status = root.getElementsByTagName("hd:stat");

        // Only the first hd:stat found is used; with none, a fresh StatusBean replaces any earlier
        // one.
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
     * Each entry grows the array by one with a full copy, so adding n entries copies about n
     * squared over two references in total; a later StatusBean replaces the earlier one, and any
     * other bean type is rejected.
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if(child instanceof StatusBean) {
            _status = (StatusBean)child;
        }
        else if (child instanceof NDaactnRsnCdBean) {
            int len = (_children == null ? 0 : _children.length);
            NDaactnRsnCdBean[] xc = new NDaactnRsnCdBean[len + 1];
            if (len > 0)
                System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = (NDaactnRsnCdBean)child;
            _children = xc;
        }
        else {
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        }
    }

    /**
     * Entries are checked in order before the status, so the first StatusException thrown stops
     * the remaining checks.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        for (int i=0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }

        _status.checkStatus(lang_cd);
    }

    public NDaactnRsnCdBean[] getNDaactnRsnCdBeans() {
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

        // The status element is written last, after all entries, with the same leading tab.
        buff.append("\t").append(_status.toString());

        buff.append("</").append(TAG_NAME).append(">\n");

        return buff.toString();
    }

}
