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
 * List of the Archetype Bean for this filename
 */
public class NStrSvcHcustIdVw1List extends XmlTagBeanBase implements XmlDocument {
    public static final String TAG_NAME = "hd:n_str_svc_hcust_id_vw1_list";
    /**
     * Pairs of tag name then handler class name. Both the view tag and the list entry tag map to
     * the same bean class.
     */
    public static String TAG_HANDLERS[] = {
        TAG_NAME, NStrSvcHcustIdVw1List.class.getName(),
        "hd:n_str_svc_hcust_id_vw1", NStrSvcHcustIdVw1Bean.class.getName(),
        "hd:n_str_svc_hcust_id_vw1_list_entry", NStrSvcHcustIdVw1Bean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };

    protected NStrSvcHcustIdVw1Bean _children[];
    protected StatusBean            _status;

    //============
    // Constructors
    public NStrSvcHcustIdVw1List() {
        // Start empty rather than null, so toString and checkStatus can loop before any children
        // are read.
        _children = new NStrSvcHcustIdVw1Bean[0];
        _status   = new StatusBean();
    }

    /**
     * Read in all the children and create the
     * children and status beans 
     */
    public void processNode(Node node) throws XmlMsgException {
        Element root = null;

        // A Document is unwrapped to its root element. Any other non-Element node fails the cast
        // and is reported as XmlMsgException.
        if(node instanceof Document) {
            root = ((Document)node).getDocumentElement();

        } else try {
            root = (Element) node;
        } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be"+
                                      " an Element");
        }

        // read in the children
        NodeList rows = root.getElementsByTagName("hd:n_str_svc_hcust_id_vw1_list_entry");
        Node n;
        // getElementsByTagName searches all descendants in document order. Only list entry tags
        // are read here. The new array replaces any children added earlier through addChild.
        _children = new NStrSvcHcustIdVw1Bean[rows.getLength()];
        for(int i=0; i<_children.length; ++i) {
            n = rows.item(i);
            _children[i] = new NStrSvcHcustIdVw1Bean(n);
        }

        // now create the status object
        NodeList status = root.getElementsByTagName("hd:stat");
        // With no stat element, a default StatusBean is used. Otherwise only the first one in
        // document order counts, even if it sits inside an entry.
        if(status.getLength()==0) {
            _status = new StatusBean();
            return;
        }
        _status = new StatusBean(status.item(0));
    }

    /**
     * Called at unmarshaller time; the list has no attributes of its own
     * @param tagName The name of the element in the document
     * @param atts This element's Attributes -can be null
     */ 
    public void setAttributes(String tagName,Attributes atts)
        throws XmlMsgException {
    }

    //=========
    // Methods

    /** 
     * @return The tag associated with the instance bean
     */
    public String getBeanTag() { return TAG_NAME; }

    /**
     * The addChild  is used to get the Archetype object list. The
     * addChild handles adding it to the children array.
     * @exception XmlMsgException Thrown when the child is of an unrecognized type
     */ 
    public void addChild(XmlTagBean child) throws XmlMsgException {
        // A later StatusBean replaces an earlier one.
        if(child instanceof StatusBean) 
            _status = (StatusBean)child;
        else if (child instanceof NStrSvcHcustIdVw1Bean)  {
            // The array grows by one copy per add. With 3 children, a 4-slot array is made and 3
            // are copied. The null guard covers a subclass that cleared the field.
            int len = (_children!=null) ? _children.length : 0;
            NStrSvcHcustIdVw1Bean xc[] = new NStrSvcHcustIdVw1Bean[len+1];
            if(len>0)
                  System.arraycopy(_children,0,xc,0,len);
            xc[len] = (NStrSvcHcustIdVw1Bean)child;
            _children=xc;
        } else {
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        }
    }

    //===========
    // Accessors
    public NStrSvcHcustIdVw1Bean[] getNStrSvcHcustIdVw1Beans() { return _children; }
    /**
     * Returns the live status object, not a copy.
     */
    public StatusBean getStatusBean() { return _status; }
    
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
     * @param lang_cd The language code
     * @throws StatusException Thrown if a child or this status reports an error
     */
    public void checkStatus(String lang_cd) throws StatusException {
        // Children are checked in order. The first one that throws stops the loop, so this list's
        // own status is checked only if every child passes.
        for(int i=0; i<_children.length; ++i) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
 } //NStrSvcHcustIdVw1List
