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
 * Document for a list of SvcTypBean rows plus an optional status. It is built from a DOM tree by
 * processNode or incrementally through addChild.
 */
public class SvcTypList extends XmlTagBeanBase implements XmlDocument 
{ 
    //
    // Static data for Xml Bean
    //

    public static final String TAG_NAME = "hd:svc_typ_list";
    /**
     * Pairs of tag and handler class. Both the bare and the list-entry row tags map to SvcTypBean.
     */
    public static String[] TAG_HANDLERS = {
        TAG_NAME, SvcTypList.class.getName(),
        SvcTypBean.TAG_NAME, SvcTypBean.class.getName(),
        "hd:svc_typ_list_entry", SvcTypBean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };

    
	//
	// Xml Fields 
	//
    protected SvcTypBean[] _children = new SvcTypBean[0];
	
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
        NodeList rows = root.getElementsByTagName("hd:svc_typ_list_entry");
        // The array is sized from every matching descendant, in document order. Anything added
        // earlier by addChild is replaced.
        _children = new SvcTypBean[rows.getLength()];
        for (int i = 0; i < _children.length; i++) {
            Node n = rows.item(i);
            _children[i] = new SvcTypBean(n);
        } // End for.
        // Process the status.
		NodeList status = root.getElementsByTagName("hd:stat");
		// An absent status yields a new empty StatusBean, so this path never leaves _status null
		// for getStatusBean or toString.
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
        else if (child instanceof SvcTypBean) {
            // One extra slot is added per child, in arrival order. Five children copy 0+1+2+3+4 =
            // 10 references in total.
            int len = (_children == null) ? 0 : _children.length;
            SvcTypBean[] xc = new SvcTypBean[len+1];
            if (len > 0) {
                System.arraycopy(_children,0,xc,0,len);
            }
            xc[len] = (SvcTypBean)child;
            _children = xc;
        } 
        else {
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        } // End else.
    }  // End addChild().
    
    
    /**
     * returns list of SvcTypBean objects currently used by this xml doc
     */
    public SvcTypBean[] getSvcTypBeans() 
    {
        return _children;
    } // End getSvcTypBeans().
    
    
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
        
		// The status is tab-indented the same way as each row.
		buff.append("\t").append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();

    }  // end toString().
    
    /**
     * Checks the status of every child entry and then of this document,
     * raising an exception on failure.
     */
    public void checkStatus(String lang_cd) throws StatusException
    {
        // Rows are checked before the document status, so a failing row decides which
        // StatusException is thrown.
        for (int i = 0; i < _children.length; i++) {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    } // End checkStatus().

} // End SvcTypList.
