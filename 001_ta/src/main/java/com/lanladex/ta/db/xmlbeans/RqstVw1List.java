/*
 * Holds one parsed request list as an array of row beans plus one status bean. processNode fills
 * both at once from a DOM node, while addChild takes one child bean at a time. toString writes the
 * rows and then the status back out as nested tags. checkStatus walks every row and then the
 * list's own status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.util.logger.LogFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class RqstVw1List extends XmlTagBeanBase implements XmlDocument {

   public static final String TAG_NAME = "hd:rqst_vw1_list";


   /**
    * Flat array of pairs: each even index holds a tag name and the next odd index the class name
    * of the bean for that tag. Both the plain and the _list_entry row tags map to RqstVw1Bean.
    */
   public static  String[] TAG_HANDLERS = {
TAG_NAME, RqstVw1List.class.getName(),
   "hd:rqst_vw1",  RqstVw1Bean.class.getName(),
   "hd:rqst_vw1_list_entry",  RqstVw1Bean.class.getName(),
   "hd:stat",  StatusBean.class.getName()
    };


   // row entries
   protected RqstVw1Bean [] _children  = new RqstVw1Bean[0];

   /**
    * Starts as an empty StatusBean so toString and checkStatus can call it before any status is
    * set.
    */
   protected StatusBean       _status   = new StatusBean();

   // constructors

    /**
     * Default constructor, for building an empty bean type object.
     */
     public RqstVw1List () {
    	 super() ;
     }


    /**
     * Provided constructor for building a base Xml bean object from a node.  The node
     * parsed and relevant attributes are extracted, and initialized.
     */
     public RqstVw1List (Node node) throws XmlMsgException {
    	 // this() runs the base constructor first; processNode then replaces both the rows and the
    	 // status.
    	 this();
         processNode(node);
     } 

    /**
     * Process the node and initialize all the fields.
     */
     public void processNode (Node node) throws XmlMsgException {
         Logger logger = LogFactory.getLogger(RqstVw1List.class.getName());
    	 Element root;

         // A Document is unwrapped to its root element; any other node must be an Element, or the
         // cast below fails and is rethrown as XmlMsgException.
         if (node instanceof Document) {
             root = ((Document) node).getDocumentElement();
         }
         else {
             try {
                 root = (Element) node;
             }
             catch (ClassCastException cce) {
                 throw new XmlMsgException("expected node to be an Element");
             }
         }

       
         // getElementsByTagName searches every descendant in document order, not only direct
         // children, and only the _list_entry form is gathered; three such elements anywhere below
         // root give an array of three beans.
         NodeList rows =   root.getElementsByTagName("hd:rqst_vw1_list_entry");
         _children = new RqstVw1Bean[rows.getLength()];
         if  (logger.isActive()) logger.debug(RqstVw1List.class, "Found " + "hd:rqst_vw1" + " total rows found are " + String.valueOf(rows.getLength()));
         for (int i = 0; i < _children.length; i++) {
             Node n = rows.item(i);
             _children[i] = new RqstVw1Bean(n);
         }


         // Only the first hd:stat in document order is used, and it may be one nested inside a
         // row; with none, a fresh StatusBean keeps _status non-null.
         NodeList status =   root.getElementsByTagName("hd:stat");
         if (status.getLength() ==0) {
         	_status = new StatusBean();
         }
         else {
         	_status =   new StatusBean(status.item(0));
         }
          if  (logger.isActive()) logger.debug(RqstVw1List.class, "Process Node Done \n" + this.toString());


     }

     
     

     /**
      * set the attributes from the tag
      */
     public void setAttributes (String tagName, Attributes atts) throws XmlMsgException {
       
     }

     /**
      * returns the appropriate bean tag name
      */
     public String getBeanTag() {
         return "hd:rqst_vw1_list"; 
     }
      
     public void addChild(XmlTagBean child) throws XmlMsgException {

    	 if ( child instanceof StatusBean){
    		  _status =  (StatusBean) child ;
    	 } 
    	     
    	
    	 else  if ( child instanceof RqstVw1Bean){

    		  // Grows by copying into an array one slot longer: with two rows, both are copied
    		  // across and the new row lands at index 2, so every add costs a full copy.
    		  int len = _children == null ? 0 : _children.length;
    		  RqstVw1Bean[] xc = new RqstVw1Bean[len + 1];
    		  if (len > 0) {
    			  System.arraycopy(_children, 0, xc, 0, len);
    		  }
    		  xc[len] = (RqstVw1Bean) child;
    		  _children = xc;
    }
	 else { throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );}
    	
}

	/**
      * Accessor for the row entry beans.
     */
     public RqstVw1Bean [] getRqstVw1Beans() {
         // Returns the internal array itself, so changes made through it show up in this list and
         // in its toString.
         return _children;
     }


		
		
	public  StatusBean getStatusBean()   {
		return _status;
	}

     
     
     public String toString () {
         FastStringBuffer buff = new FastStringBuffer(1024);

              buff.append("<").append("hd:rqst_vw1_list").append(">\n");
              for (int i = 0; i < _children.length; i++) {
                  buff.append("\t").append(_children[i].toString());
              }

	 buff.append(_status.toString ());


         buff.append("</").append("hd:rqst_vw1_list").append(">\n");



         return buff.toString();
     }
     
     	public void checkStatus(String lang_cd)
	throws StatusException {
          // Rows are checked before the list status, and the first exception stops the walk, so
          // later rows go unchecked.
          for (int i = 0; i < _children.length; i++) {
              _children[i].checkStatus(lang_cd) ;
          }
		_status.checkStatus(lang_cd);
	}

}
