/*
 * Collects the country/state entries and one status element of an hd:n_cntry_st_list document. It
 * is filled either in one pass by processNode or one child at a time by addChild. processNode
 * rebuilds the entry array from every _list_entry descendant and takes the first hd:stat; addChild
 * appends entries and replaces the status. toString rebuilds the list element, and checkStatus
 * walks the entries before the list's own status.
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

public class NCntryStList extends XmlTagBeanBase implements XmlDocument
{
    public static final String TAG_NAME = "hd:n_cntry_st_list";
    /**
     * Tag and class-name pairs: the plain and _list_entry entry tags both map to the entry bean,
     * and hd:stat maps to StatusBean.
     */
    public static final String[] TAG_HANDLERS = {
	TAG_NAME, NCntryStList.class.getName(),
	"hd:n_cntry_st", NCntryStBean.class.getName(),
	"hd:n_cntry_st_list_entry", NCntryStBean.class.getName(),
	"hd:stat", StatusBean.class.getName()
    };


     /**
      * Both start non-null, so toString and checkStatus also work on a list that was never filled.
      */
     protected NCntryStBean[] _children = new NCntryStBean[0];
     protected StatusBean _status = new StatusBean();

     public void processNode(Node node) throws XmlMsgException
    {
        Element root;

        if (node instanceof Document)
        {
            root = ((Document)node).getDocumentElement();
        }
        else
        {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // getElementsByTagName searches descendants at every depth, in document order, and matches
        // only the _list_entry spelling. The array is replaced here, not appended to.
        NodeList rows = root.getElementsByTagName(
            NCntryStBean.TAG_NAME + "_list_entry");
        _children = new NCntryStBean[rows.getLength()];
        for (int i = 0; i < _children.length; i++)
        {
            Node n = rows.item(i);
            _children[i] = new NCntryStBean(n);
        }

        NodeList status = root.getElementsByTagName("hd:stat");
        // With no hd:stat anywhere, a fresh empty StatusBean is used; with several, only the first
        // in document order is kept.
        if (status.getLength() == 0) {
            _status = new StatusBean();
        } else {
            _status = new StatusBean(status.item(0));
        }

    }

    /**
     * The list element has no attributes of its own to read.
     */
    public void setAttributes(String tagName, Attributes atts)
                                                throws XmlMsgException {}

    public String getBeanTag() {
        return TAG_NAME;
    }

    public void addChild(XmlTagBean child) throws XmlMsgException {
        if (child instanceof StatusBean) {
            _status = (StatusBean)child;
        } else if (child instanceof NCntryStBean) {
            // The array grows by exactly one per entry and the old contents are copied over each
            // time. The null check treats a null array as empty.
            int len = _children == null ? 0 : _children.length;
            NCntryStBean[] xc = new NCntryStBean[len + 1];
            if (len > 0) {
                System.arraycopy(_children, 0, xc, 0, len);
            }

            xc[len] = (NCntryStBean)child;
            _children = xc;
        } else {
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
        }
    }

    /**
     * Returns the internal array itself, so writes into it change this list.
     */
    public NCntryStBean[] getNCntryStBeans() {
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
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }

    /**
     * Entries are checked first, in array order, and the list status last. The first
     * StatusException stops the walk.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        for (int i = 0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}
