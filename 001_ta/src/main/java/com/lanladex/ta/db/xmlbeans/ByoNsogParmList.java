/*
 * Collects the parameter rows of one list response together with its status element, filled either
 * from a DOM tree by processNode or child by child through addChild. checkStatus walks every row
 * and then the list's own status, and toString writes the rows and status back inside the list
 * tag.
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

public class ByoNsogParmList extends XmlTagBeanBase implements XmlDocument {
    public static final String TAG_NAME = "hd:byo_nsog_parm_list";
    /**
     * Tag-to-class pairs for the list tag, both row tag forms and the hd:stat status element.
     */
    public static String[] TAG_HANDLERS = {
            TAG_NAME, ByoNsogParmList.class.getName() ,
            ByoNsogParmBean.TAG_NAME, ByoNsogParmBean.class.getName() ,
            ByoNsogParmBean.TAG_NAME+"_list_entry", ByoNsogParmBean.class.getName() ,
            "hd:stat", StatusBean.class.getName()
    };

    protected ByoNsogParmBean[] _children = new ByoNsogParmBean[0];
    protected StatusBean _status = new StatusBean();

    public void processNode(Node node) throws XmlMsgException {
        Element root;
        if (node instanceof Document) {
            root = ((Document) node).getDocumentElement();
        } else {
            try {
                root = (Element) node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // getElementsByTagName matches descendants at any depth in document order, and only the
        // _list_entry form is collected here. The array is replaced as a whole, so rows from
        // earlier calls are discarded.
        NodeList rows = root.getElementsByTagName(ByoNsogParmBean.TAG_NAME+"_list_entry");
        this._children = new ByoNsogParmBean[rows.getLength()];
        for (int i = 0; i < this._children.length; i++) {
            Node n = rows.item(i);
            this._children[i] = new ByoNsogParmBean(n);
        }

        // Only the first hd:stat is used; when there is none, a fresh StatusBean replaces any
        // earlier one.
        NodeList status = root.getElementsByTagName("hd:stat");
        if (status.getLength() == 0) {
            _status = new StatusBean();
        } else {
            _status = new StatusBean(status.item(0));
        }

    }

    /**
     * The list tag carries no attributes of its own, so nothing is read.
     */
    public void setAttributes(String tag, Attributes a) throws XmlMsgException {
    }

    public String getBeanTag() {
        return TAG_NAME;
    }

    public void addChild(XmlTagBean child) throws XmlMsgException {
        if (child instanceof StatusBean) {
            _status = (StatusBean) child;
        } else if (child instanceof ByoNsogParmBean) {
            // Grows the array by one slot per row and copies all earlier rows, so adding n rows
            // copies about n²/2 references. A later StatusBean simply replaces an earlier one.
            int len = (this._children == null) ? 0 : this._children.length;
            ByoNsogParmBean[] xc = new ByoNsogParmBean[len + 1];
            if (len > 0) {
                System.arraycopy(this._children, 0, xc, 0, len);
            }
            xc[len] = (ByoNsogParmBean) child;
            this._children = xc;
        } else {
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
        }
    }

    /**
     * Rows are checked before the list's own status, so the first row whose check throws stops the
     * walk.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        for (int i = 0; i < this._children.length; i++) {
            this._children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }

    /**
     * Returns the internal array itself, so changes to its slots show up in this list.
     */
    public ByoNsogParmBean[] getByoNsogParmBeans() {
        return this._children;
    }

    public StatusBean getStatusBean() {
        return _status;
    }

    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        for (int i = 0; i < this._children.length; i++) {
            buff.append("\t").append(this._children[i].toString());
        }
        // The status element is always written after all rows, even when none came from input.
        buff.append("\t").append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }
}
