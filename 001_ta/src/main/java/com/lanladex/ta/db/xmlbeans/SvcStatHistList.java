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
 * Document holding zero or more SvcStatHistBean rows and an optional status. processNode rebuilds
 * it from a DOM tree, and addChild extends it one bean at a time.
 */
public class SvcStatHistList extends XmlTagBeanBase implements XmlDocument 
{ 
    //
    // Static data for Xml Bean
    //

    public static final String TAG_NAME = "hd:svc_stat_hist_list";
    /**
     * Tag and class pairs. The bare row tag and "hd:svc_stat_hist_list_entry" both resolve to
     * SvcStatHistBean.
     */
    public static final String[] TAG_HANDLERS = {
        TAG_NAME, SvcStatHistList.class.getName(),
        SvcStatHistBean.TAG_NAME, SvcStatHistBean.class.getName(),
        "hd:svc_stat_hist_list_entry", SvcStatHistBean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };

    
	//
	// Xml Fields 
	//
    protected SvcStatHistBean[] _children = new SvcStatHistBean[0];
	
    /** consumer field for optional status */
    protected StatusBean _status = new StatusBean();

    /**
     * 
     * This class has no attributes and therefore does not
     * keep track of what attributes were set.
     */
    public void processNode(Node node) throws XmlMsgException
    {    
        Element root;
        if (node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        }
        else {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
		    throw new XmlMsgException("expected node to be an Element");                         
            }
        }
        // Process the child list.
        NodeList rows = root.getElementsByTagName("hd:svc_stat_hist_list_entry");
        // Rows are found at any depth below the root, in document order. Previous children,
        // including any added by addChild, are discarded.
        _children = new SvcStatHistBean[rows.getLength()];
        for (int i = 0; i < _children.length; i++) {
            Node n = rows.item(i);
            _children[i] = new SvcStatHistBean(n);
        } // End for.
        // Process the status.
		NodeList status = root.getElementsByTagName("hd:stat");
		// The first hd:stat in document order is used, wherever it sits below the root. If there
		// is none, an empty StatusBean is used instead of null.
		if (status.getLength() == 0) {
			_status = new StatusBean();
		}
		else {
			_status = new StatusBean(status.item(0));
		} // End else.
		
    } // End processNode().
    
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        // do nothing, this bean has no attributes
    } // End setAttributes().
    
    
    public String getBeanTag()
    {
        return TAG_NAME;
    } // End getBeanTag().
    
    
    public void addChild(XmlTagBean child) throws XmlMsgException
    {
        if (child instanceof StatusBean) {
            _status = (StatusBean)child;
        }
        else if (child instanceof SvcStatHistBean) {
            // The array grows by exactly one slot and keeps insertion order. The null guard lets a
            // null array be rebuilt starting from empty.
            int len = (_children == null) ? 0 : _children.length;
            SvcStatHistBean[] xc = new SvcStatHistBean[len+1];
            if (len > 0) {
                System.arraycopy(_children,0,xc,0,len);
            }
            xc[len] = (SvcStatHistBean)child;
            _children = xc;
        } 
        else {
            // Anything other than a status or a history row is rejected, and the message names its
            // tag.
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        } // End else.
    }  // End addChild().
    
    
    /**
     * returns list of SvcStatHistBean objects currently used by this xml doc
     */
    public SvcStatHistBean[] getSvcStatHistBeans() 
    {
        return _children;
    } // End getSvcStatHistBeans().
    
    
    /**
     * returns status object currently used by this xml doc
     */
    public StatusBean getStatusBean()
    {
        return _status;
    } // End getStatusBean(). 
     
    /**
     * generate string rep of this xml page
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
	}  // end toString().
		
        
    /**
     * Checks the status of every child entry and then of this document,
     * raising an exception on failure.
     */
    public void checkStatus(String lang_cd) throws StatusException
    {
        // Child statuses are checked before the document's own, so the first failing row's
        // StatusException is the one thrown.
        for (int i = 0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    } // End checkStatus().

	
} // End SvcStatHistList.
