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
 * List of the view objects 
 */
public class NStrSvcHcustVw1List extends  XmlTagBeanBase implements XmlDocument {
    public static final String TAG_NAME = "hd:n_str_svc_hcust_vw1_list";
    /**
     * The final keyword fixes only the array reference; its entries can still be reassigned.
     */
    public static final String TAG_HANDLERS[] = {
        TAG_NAME, NStrSvcHcustVw1List.class.getName(),
        "hd:n_str_svc_hcust_vw1", NStrSvcHcustVw1Bean.class.getName(),
        "hd:n_str_svc_hcust_vw1_list_entry", NStrSvcHcustVw1Bean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };

    protected NStrSvcHcustVw1Bean _children[];
    protected StatusBean _status;

    //============
    // Constructors
    public NStrSvcHcustVw1List() {
        // Start empty, not null, so toString and checkStatus work before processNode.
        _children = new NStrSvcHcustVw1Bean[0];
        _status   = new StatusBean();
    }

    /**
     * Read in all the children and create the
     * children and status beans 
     */
    public void processNode(Node node) throws XmlMsgException {
        Element root = null;

        if(node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        } else try {
            // A node that is neither a Document nor an Element fails this cast and is reported as
            // XmlMsgException.
            root = (Element) node;
        } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be"+
                                      " an Element");
        }

        // read in the children
        NodeList rows = root.getElementsByTagName("hd:n_str_svc_hcust_vw1_list_entry");
        Node n;
        // Only list entry tags are read, found anywhere below the root. This replaces children
        // added through addChild.
        _children = new NStrSvcHcustVw1Bean[rows.getLength()];
        for(int i=0; i<_children.length; ++i) {
            n = rows.item(i);
            _children[i] = new NStrSvcHcustVw1Bean(n);
        }

        // now create the status object
        NodeList status = root.getElementsByTagName("hd:stat");
        // With no stat element, a default StatusBean is used. Otherwise the first one in document
        // order wins.
        if(status.getLength()==0) {
            _status = new StatusBean();
            return;
        }
        _status = new StatusBean(status.item(0));
    }

    //=========
   	// XmlDataBean
    
    /**
     * The list has no attributes of its own
     */
    public void setAttributes(String tagName,Attributes atts) 
        throws XmlMsgException {
    }

    //=========
    // Methods
    public String getBeanTag() { return TAG_NAME; }

    /**
     * The addChild  is used to get the objects 
     * @exception XmlMsgException Thrown when the child is of an unrecognized type
     */ 
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if(child instanceof StatusBean) {
            _status = (StatusBean)child;
        } else if (child instanceof NStrSvcHcustVw1Bean)  {
            // Each add copies the whole array into one that is a slot longer. With 2 children, 2
            // are copied into 3 slots.
            int len = (_children!=null) ? _children.length : 0;
            NStrSvcHcustVw1Bean xc[] = new NStrSvcHcustVw1Bean[len+1];
            if(len>0)
                  System.arraycopy(_children,0,xc,0,len);
            xc[len] = (NStrSvcHcustVw1Bean)child;
            _children=xc;
        } else {
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        }
    }

    //===========
    // Accessors
    public NStrSvcHcustVw1Bean[] getNStrSvcHcustVw1Beans() {
    	// Returns the internal array, so changes made by a caller show in this list.
    	return _children;
    }
    public StatusBean getStatusBean() {
    	return _status;
    }
    
    /**
     * Used to print out a string of the object
     * @return The object as a string 
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        for(int i=0; i<_children.length; ++i) {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append(_status.toString());

        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }

    /**
     * Check the status bits - need to check children and this statusBean
     */
    public void checkStatus(String lang_cd) throws StatusException {
        // The first failing child stops the check, so the list's own status is checked last.
        for(int i=0; i<_children.length; ++i) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
} //NStrSvcHcustVw1List
