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
 * Rowset Class for consolidated table data. 
 */
public class NRntlHcustDtlVw1List extends XmlTagBeanBase implements XmlDocument
{
    // start of TAG Handling code
    public static final String TAG_NAME = "hd:n_rntl_hcust_dtl_vw1_list";
    /**
     * Tag names and handler class names alternate in pairs. Rows may arrive under the plain or the
     * "_list_entry" tag, and "hd:stat" carries the call status.
     */
    public final static String[] TAG_HANDLERS = { TAG_NAME, NRntlHcustDtlVw1List.class.getName(),
                                                  NRntlHcustDtlVw1Bean.TAG_NAME, NRntlHcustDtlVw1Bean.class.getName(),
                                                  NRntlHcustDtlVw1Bean.TAG_NAME + "_list_entry",
                                                  NRntlHcustDtlVw1Bean.class.getName(),
                                                  "hd:stat", StatusBean.class.getName()
                                                  };

    /**
     * Method to handle processing of XML Documents.
     *
     * @param  node                          the DOM <code>Document</code> node to be processed
     * @throws XmlMsgException               thrown if there is a problem with the XML message
     */
    public void processNode(Node node) throws XmlMsgException
    {
        Element root = null;

        if (node instanceof Document) {
            Document doc = (Document) node;
            root = doc.getDocumentElement();
        } else {
            try {
                root = (Element) node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Only "_list_entry" elements become rows. The DOM search matches the qualified name, so
        // the prefix must be literally "hd:". It covers all descendants, in document order.
        NodeList children = root.getElementsByTagName(NRntlHcustDtlVw1Bean.TAG_NAME + "_list_entry");
        // The array is rebuilt, so any rows added earlier through addChild are dropped.
        _children = new NRntlHcustDtlVw1Bean[children.getLength()];
        for(int i = 0; i < _children.length; i++) {
            Node n = children.item(i);
            _children[i] = new NRntlHcustDtlVw1Bean(n);
        }
        
        // Only the first status element counts. With none, a default StatusBean is used.
        NodeList statNodes = root.getElementsByTagName("hd:stat");
        if (statNodes.getLength() == 0) {
            _status = new StatusBean();
        } else {
            _status = new StatusBean(statNodes.item(0));
        }
    }
    
    /**
     * The list element has no attributes of its own to keep.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        
    }

    public String getBeanTag()
    {
        return TAG_NAME;
    }

    public void addChild(XmlTagBean child) throws XmlMsgException
    {
        if(child instanceof StatusBean) {
            _status = (StatusBean) child;
        } else if (child instanceof NRntlHcustDtlVw1Bean) {
            // A null array counts as empty. The array grows by one per child, so adding a third
            // row allocates length 3 and copies the first 2.
            int len = _children == null ? 0 : _children.length;
            NRntlHcustDtlVw1Bean [] xc = new NRntlHcustDtlVw1Bean[len + 1];
            if(len > 0) {
                System.arraycopy(_children, 0, xc, 0, len);
            }
            xc[len] = (NRntlHcustDtlVw1Bean) child;
            _children = xc;
        } else {
            // Any child other than a row or a status bean is rejected.
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
        }
    }
    
    // start of protected objects
    protected NRntlHcustDtlVw1Bean[] _children = new NRntlHcustDtlVw1Bean[0];
    protected StatusBean _status = new StatusBean();

    // start of public access code
    /**
     * DB call function for n_rntl_hcust_dtl_vw1_list entries.
     *
     * @return the array of NRntlHcustDtlVw1Bean objects
     */
    public NRntlHcustDtlVw1Bean[] getNRntlHcustDtlVw1Beans()
    {
        // This returns the internal array itself, so changes to it show in this list.
        return _children;
    }

    /**
     * Returns the status bean for this db call
     * 
     * @return a <I>StatusBean</I> object for this db call
     */
    public StatusBean getStatusBean()
    {
        return _status;
    }

    /**
     * @see java.lang.Object#toString
     */
    public String toString()
    {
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
     * This will walk through all objects in the heirarchy and check to see if the
     * status code is OK.
     *
     * @throws StatusException this occurs with the status code is not "OK"
     */
    public void checkStatus(String lang_cd) throws StatusException
    {
        // Rows are checked first, in order, then the list status. The first failure throws, and
        // the rest are not checked.
        for (int i = 0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}
