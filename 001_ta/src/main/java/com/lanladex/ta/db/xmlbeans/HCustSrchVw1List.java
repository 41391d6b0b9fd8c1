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
 * HCustSrchVw1List.java
 */

public class HCustSrchVw1List extends XmlTagBeanBase implements XmlDocument {

    // Tag names and tag name handlers for this bean
    public static final String TAG_NAME = "hd:hcust_srch_vw1_list";
    /**
     * Flat pairs of tag name then handler class name. Both the plain and the "_list_entry" row
     * tags map to the same bean class.
     */
    public static String[] TAG_HANDLERS = { 
        TAG_NAME, HCustSrchVw1List.class.getName(), 
        "hd:hcust_srch_vw1", HCustSrchVw1Bean.class.getName(),
        "hd:hcust_srch_vw1_list_entry", HCustSrchVw1Bean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };
    
    
    // Children list
    protected HCustSrchVw1Bean[] _children = new HCustSrchVw1Bean[0];
    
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
        
        // Pull out all children of <hd:hcust_srch_vw1_list>
        NodeList rows = root.getElementsByTagName( "hd:hcust_srch_vw1_list_entry" );
        
        // Add rows to children array
        _children = new HCustSrchVw1Bean[ rows.getLength() ];
        // getElementsByTagName matches at any depth in document order, and only the "_list_entry"
        // form, so plain "hd:hcust_srch_vw1" rows are not read here. Earlier children are
        // replaced, not added to.
        Node n;
        for (int i = 0; i < _children.length; i++) {
            n = rows.item(i);
            _children[i] = new HCustSrchVw1Bean(n);
        }
        
        // Pull out one status bean
        NodeList status = root.getElementsByTagName("hd:stat");
        // Only the first "hd:stat" found at any depth is used. With none, the status is reset to a
        // default bean, so no status from an earlier call survives.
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
     * Handles child elements of <hd:hcust_srch_vw1_list> tag 
     * 
     * @param child
     * @throws XmlMsgException
     */
    public void addChild(XmlTagBean child) 
        throws XmlMsgException {
        
        // This is the incremental path. A status child replaces any earlier one, so the last one
        // wins. Row beans are appended in arrival order.
        if (child instanceof StatusBean) {
            // Child <stat> tag
                _status = (StatusBean) child;
        } else if (child instanceof HCustSrchVw1Bean) {
            // Child <hcust_srch_vw1> tag
            int len = (_children == null) ? 0 : _children.length;
            // The array grows by exactly one per call. For example, with 2 children a length-3
            // array is made, indices 0-1 are copied, and the new child goes to index 2.
            HCustSrchVw1Bean[] xc = new HCustSrchVw1Bean[len + 1];
            if (len > 0) {
                System.arraycopy(_children, 0, xc, 0, len);
            }
            xc[len] = (HCustSrchVw1Bean) child;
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
     * @return HCustSrchVw1Bean[]
     */
    public HCustSrchVw1Bean[] getHCustSrchVw1Beans() {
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
            // Each row is indented by one tab. The status line is not indented.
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
        
        // Rows are checked in array order and the status last. The first StatusException stops the
        // walk, so later rows and the status are not checked.
        for (int i = 0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}//EOC
