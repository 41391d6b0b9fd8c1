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
 * Document wrapping a flat list of SvcNoteNTklrVw1Bean entries plus one optional status. It can be
 * filled from a DOM tree by processNode or one child at a time through addChild.
 */
public class SvcNoteNTklrVw1List extends XmlTagBeanBase implements XmlDocument 
{ 
    //
    // Static data for Xml Bean
    //

    public static final String TAG_NAME = "hd:svc_note_n_tklr_vw1_list";
    /**
     * Pairs of tag name and handler class name. Both the bare row tag and its list-entry form map
     * to the same bean class.
     */
    public static final String[] TAG_HANDLERS = {
        TAG_NAME, SvcNoteNTklrVw1List.class.getName(),
        "hd:svc_note_n_tklr_vw1", SvcNoteNTklrVw1Bean.class.getName(),
        "hd:svc_note_n_tklr_vw1_list_entry", SvcNoteNTklrVw1Bean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };

    
	//
	// Xml Fields 
	//
    protected SvcNoteNTklrVw1Bean[] _children = new SvcNoteNTklrVw1Bean[0];
	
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
        NodeList rows = root.getElementsByTagName("hd:svc_note_n_tklr_vw1_list_entry");
        // getElementsByTagName matches descendants at any depth, in document order. This replaces
        // any entries added earlier through addChild.
        _children = new SvcNoteNTklrVw1Bean[rows.getLength()];
        for (int i = 0; i < _children.length; i++) {
            Node n = rows.item(i);
            _children[i] = new SvcNoteNTklrVw1Bean(n);
        } // End for.
        // Process the status.
		NodeList status = root.getElementsByTagName("hd:stat");
		// With no hd:stat anywhere below the root, a fresh StatusBean is used, so this method
		// never leaves _status null.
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
        else if (child instanceof SvcNoteNTklrVw1Bean) {
            // The array grows by one slot per child and keeps arrival order. Adding 100 entries
            // copies 0+1+...+99 = 4,950 references in total.
            int len = (_children == null) ? 0 : _children.length;
            SvcNoteNTklrVw1Bean[] xc = new SvcNoteNTklrVw1Bean[len+1];
            if (len > 0) {
                System.arraycopy(_children,0,xc,0,len);
            }
            xc[len] = (SvcNoteNTklrVw1Bean)child;
            _children = xc;
        } 
        else {
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        } // End else.
    }  // End addChild().
    
    
    /**
     * returns list of SvcNoteNTklrVw1Bean objects currently used by this xml doc
     */
    public SvcNoteNTklrVw1Bean[] getSvcNoteNTklrVw1Beans() 
    {
        return _children;
    } // End getSvcNoteNTklrVw1Beans().
    
    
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
        // Children are checked first, so a failing entry raises its exception before the document
        // status is looked at.
        for (int i = 0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    } // End checkStatus().

	
} // End SvcNoteNTklrVw1List.
