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
 * HcustCntctList.java
 */

public class HcustCntctList extends XmlTagBeanBase implements XmlDocument {

    // Tag names and tag name handlers for this bean
    public static final String TAG_NAME = "hd:hcust_cntct_list";
    /**
     * Flat pairs of tag name then handler class name. Plain and "_list_entry" contact tags both
     * build HcustCntctBean.
     */
    public static String[] TAG_HANDLERS = { 
        TAG_NAME, HcustCntctList.class.getName(), 
        "hd:hcust_cntct", HcustCntctBean.class.getName(),
        "hd:hcust_cntct_list_entry", HcustCntctBean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };
    
    
    // Children list
    protected HcustCntctBean[] _children = new HcustCntctBean[0];
    
    // One status bean
    protected StatusBean _status = new StatusBean();


    //----------------------------------------------------------------------
    // Implementation of XmlDocument interface
    
    /*
     * Interface method to process the Node on a request message
     * 
     * @param Node
     * @exception XmlMsgException
     */
    public void processNode(Node node) throws XmlMsgException {

        // This node must be the Document or Element
        Element root = null;
        // A Document is reduced to its root element. Any other node must be an Element, and a
        // failed cast is reported as XmlMsgException.
        if (node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        } else {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        
        // Pull out all children of <hd:hcust_cntct_list>
        NodeList rows = root.getElementsByTagName( "hd:hcust_cntct_list_entry" );
        
        // Add rows to children array
        _children = new HcustCntctBean[ rows.getLength() ];
        // Rows are matched at any depth in document order, and only by the "_list_entry" tag. Each
        // call replaces the children rather than adding to them.
        Node n;
        for (int i = 0; i < _children.length; i++) {
            n = rows.item(i);
            _children[i] = new HcustCntctBean(n);
        }
        
        // Pull out one status bean
        NodeList status = root.getElementsByTagName("hd:stat");
        // Only the first "hd:stat" at any depth is used. With none, the status is reset to a
        // default bean rather than kept from a previous call.
        if (status.getLength() == 0) {
            _status = new StatusBean();
        } else {
            _status = new StatusBean(status.item(0));
        }
    }

    /**
     * Implementation of XmlTagBeanBase abstract method - always unused here
     */
    public void setAttributes(String tagName, Attributes atts)
            throws XmlMsgException {
    }

    //-- end implementation of XmlDocument interface
    //----------------------------------------------------------------------

    /**
     * Implementation of XmlTagBeanBase abstract method
     */
    public String getBeanTag() {
        return TAG_NAME;
    }

    /**
     * Handles child elements of <hd:hcust_cntct_list> tag 
     * 
     * @param child
     * @throws XmlMsgException
     */
    public void addChild(XmlTagBean child) 
        throws XmlMsgException {
        
        // A status child replaces any earlier one, so the last one wins. Contact beans are
        // appended in arrival order.
        if (child instanceof StatusBean) {
            // Child <stat> tag
                _status = (StatusBean) child;
        } else if (child instanceof HcustCntctBean) {
            // Child <hcust_cntct> tag
            int len = (_children == null) ? 0 : _children.length;
            // The array grows by one per call. For example, with 3 children a length-4 array is
            // made, indices 0-2 are copied, and the new child goes to index 3.
            HcustCntctBean[] xc = new HcustCntctBean[len + 1];
            if (len > 0) {
                System.arraycopy(_children, 0, xc, 0, len);
            }
            xc[len] = (HcustCntctBean) child;
            _children = xc;
        } else {
            // Any other bean type is rejected. A null child reaches this line and fails on
            // getBeanTag.
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
        }
    }


    /**
     * Get all children beans 
     * 
     * @return HcustCntctBean[]
     */
    public HcustCntctBean[] getHcustCntctBeans() {
        // Returns the internal array itself, so changes made through it alter this list.
        return _children;
    }

    /**
     * Returns child bean for status
     * 
     * @return StatusBean
     */
    public StatusBean getStatusBean() {
        return _status;
    }
    
    //----------------------------------------------------------------------
    // Override of toString() method

    public String toString() {
        // 1024 is only the starting capacity.
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        
        // Render children
        for (int i = 0; i < _children.length; i++) {
            // Each row is indented by one tab, and each HcustCntctBean ends its own line with
            // "/>\n".
            buff.append("\t").append(
                    _children[i].toString());
        }
        
        // Render status
        buff.append(_status.toString());
        
        // end tag
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }
    //-- end override of toString() method
    //----------------------------------------------------------------------

    /**
     * Iterative call to each entry checking status
     */
    public void checkStatus(String lang_cd)
        throws StatusException {
        
        // Rows are checked first, in array order, then the status. The first StatusException ends
        // the walk.
        for (int i = 0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}//EOC
