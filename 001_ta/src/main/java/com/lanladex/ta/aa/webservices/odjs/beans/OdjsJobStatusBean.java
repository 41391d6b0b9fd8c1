/*
 * Holds an hd:odjs_job_status_vw response made of a BpJobLogVw1List and a StatusBean. Both are
 * created empty up front, so checkStatus and toString have objects to call even when nothing was
 * parsed. The bean is filled either through addChild on the handler path after registerHandlers,
 * or by processNode. processNode searches the whole subtree for the list and status elements
 * instead of walking only the direct children.
 */
package com.lanladex.ta.aa.webservices.odjs.beans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.XmlSaxManager;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.db.xmlbeans.StatusBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBeanBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class OdjsJobStatusBean extends XmlTagBeanBase implements XmlDocument
{
    public static final String TAG_NAME = "hd:odjs_job_status_vw";
    
    public static void registerHandlers(XmlSaxManager mngr)
    throws XmlMsgException 
    {
        // register the job status handler
        String[] handlers = 
        {
            TAG_NAME, OdjsJobStatusBean.class.getName()
        };
        mngr.registerHandlers(handlers);
    
        //and register all the items it could contain
        mngr.registerHandlers(BpJobLogVw1List.TAG_HANDLERS);
        mngr.registerHandlers(StatusBean.TAG_HANDLERS);
    }
       
    protected BpJobLogVw1List _bpJobLogVw1List  = new BpJobLogVw1List();
   
    protected StatusBean _statusbean = new StatusBean();
    
    
    /* Default Constructor */
    public OdjsJobStatusBean()
    {}
    
    public void processNode(Node node)
    throws XmlMsgException
    {
        Element root = null;
        
        if (node instanceof Document) root = ((Document) node).getDocumentElement();
        else
        {
            try
            {
                root = (Element) node;
            }
            catch (ClassCastException cce)
            {
                throw new XmlMsgException("OdjsJobStatusBean expected node to be an Element");
            }
        }
    
        // getElementsByTagName matches descendants at any depth in document order. The list is
        // rebuilt only when exactly one match exists; with zero or several matches, the earlier
        // list is kept, which for a fresh bean is the empty initial one.
        NodeList rows = root.getElementsByTagName("hd:bp_job_log_vw1_list");
        
        if ( rows.getLength() == 1 )
        {
           _bpJobLogVw1List = new BpJobLogVw1List();
           _bpJobLogVw1List.processNode(rows.item(0));
        }
               
        // item(0) is the first hd:stat anywhere below root in document order, not necessarily a
        // direct child; with none, the status is reset to an empty bean.
        NodeList status = root.getElementsByTagName("hd:stat");       
        
        if (status.getLength() == 0)
        {
            _statusbean = new StatusBean();
        }
        else
        {
            _statusbean = new StatusBean(status.item(0));
        }
    }
    
    /**
     * No attributes are read from this tag.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {}
     
    public String getBeanTag()
    {
        return (TAG_NAME);
    }
    
    public void addChild(XmlTagBean child) throws XmlMsgException 
    {
		// A later child of either accepted type replaces the earlier one; any other bean type is
		// rejected.
		if (child instanceof StatusBean) _statusbean = (StatusBean)child;
        else if (child instanceof BpJobLogVw1List) _bpJobLogVw1List = (BpJobLogVw1List)child;  
		else throw new XmlMsgException("ODJS Unrecognized child " + child.getBeanTag());
    }

    /**
     * The job log list is checked first, so its StatusException is thrown before this bean's own
     * status is examined.
     */
    public void checkStatus(String lang_cd)
      throws StatusException
    {
       _bpJobLogVw1List.checkStatus(lang_cd);
       _statusbean.checkStatus(lang_cd);
    }
  
      
    public BpJobLogVw1List getBpJobLogVw1List()
    {
        return this._bpJobLogVw1List;
    }
     
    public StatusBean getStatusBean()
    {
        return this._statusbean;
    }
     
    public String toString() 
    {
        FastStringBuffer fsb = new FastStringBuffer(2048);
        // Both parts are always written, each followed by a newline, between the opening and
        // closing tags.
        fsb.append("<").append(TAG_NAME).append(">\n");
      
        fsb.append(_bpJobLogVw1List.toString()).append("\n");
        fsb.append(_statusbean.toString()).append("\n");
        fsb.append("</").append(TAG_NAME).append(">\n");
         
        return (fsb.toString());
    }    
}
