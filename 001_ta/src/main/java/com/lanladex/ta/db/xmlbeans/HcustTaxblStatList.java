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

/** Java bean class which represents the XML tag:  &lt;hd:hcust_taxbl_stat_list &gt; 
* 
*  <P> Bean class for document-level (root level) tag  <b>&lt;hd:hcust_taxbl_stat_list &gt;</b>
*   holding a set of child tags <b>&lt;hd:hcust_taxbl_stat_list_entry&gt;</b> of type HcustTaxblStatBean
*   and a status tag <b>&lt;hd:stat&gt;</b>.<br>
* 
* @see       com.lanladex.ta.db.xmlbeans.HcustTaxblStatBean
* @see       com.lanladex.ta.db.xmlbeans.StatusBean
* 
*/
public class HcustTaxblStatList extends XmlTagBeanBase implements XmlDocument
{        
    public static final String TAG_NAME           = "hd:hcust_taxbl_stat_list";
    /**
     * Flat table read in pairs: a tag name, then the name of the class that handles it. The plain
     * tag and the list-entry tag both map to HcustTaxblStatBean.
     */
    public static String[] TAG_HANDLERS =
    {
       TAG_NAME,
       HcustTaxblStatList.class.getName(),
       "hd:hcust_taxbl_stat",
       HcustTaxblStatBean.class.getName(),
       "hd:hcust_taxbl_stat_list_entry",
       HcustTaxblStatBean.class.getName(),
       "hd:stat",
       StatusBean.class.getName(),
    };

    /**
     * Starts empty rather than null, so toString and checkStatus can loop before any child is
     * added.
     */
    protected HcustTaxblStatBean[] _children = new HcustTaxblStatBean[0];

    /**
     * A default status is used until processNode or addChild replaces it.
     */
    protected StatusBean _status = new StatusBean();
    /**
    *  Reads node, parses child and status tags and sets correseponsing variables.
    *  
    */
    public void processNode(Node node) throws XmlMsgException
    {
       Element root;
       if (node instanceof Document)
       {
          root = ((Document)node).getDocumentElement();
       } 
       else 
       {
          try {
             // Any node that is neither a Document nor an Element is reported as XmlMsgException,
             // not ClassCastException.
             root = (Element) node;
          } catch (ClassCastException cce) {
             throw new XmlMsgException("expected node to be an Element");
          }
       }

       // process children
       NodeList rows = root.getElementsByTagName("hd:hcust_taxbl_stat_list_entry");
       // The search covers all descendants, not only direct children, and replaces any children
       // already held. Only list-entry tags are read here, not plain hd:hcust_taxbl_stat tags.
       _children = new HcustTaxblStatBean[rows.getLength()];
       for(int i=0; i < _children.length; i++)
       { 
          Node n = rows.item(i);
          _children[i] = new HcustTaxblStatBean(n);      
       }

    // process status
 
       NodeList status = root.getElementsByTagName("hd:stat");
       // Without an hd:stat tag the status resets to a default. With several, only the first in
       // document order is used.
       if (status.getLength() == 0) {
          _status = new StatusBean();
       } else {
          _status = new StatusBean(status.item(0));
       }
    }    // processNode

    /** 
    * Does nothing; a document level tag needs no attributes.
    * 
    *  @param tagName XML tag name
    *  @param atts list of SAX Attributes specified in current XML tag
    *  @throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
    */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
    }

   /** 
    * returns
    *  
    *  @return tag name 
    */
    public String getBeanTag()
    {
        return TAG_NAME;
    }

   /** 
    * adds child (or status) to respective data member of this HcustTaxblStatList object instanse.
    * 
    * @param child this could be HcustTaxblStatBean or StatusBean
    */
    public void addChild(XmlTagBean child) 
        throws XmlMsgException
    {
       if (child instanceof StatusBean) 
       {
          _status = (StatusBean)child;

       } 
       else if (child instanceof HcustTaxblStatBean) 
       {
          // Grows by exactly one per call. With 3 children held, a new array of 4 is built and the
          // child goes at index 3.
          int len      = (null == _children ? 0 : _children.length );
          HcustTaxblStatBean[] xc = new HcustTaxblStatBean[len + 1];           // array of child beans
          if (len > 0) 
          {
             System.arraycopy(_children, 0, xc, 0, len);  // copy previous beans if exists
          }
          xc[len] = (HcustTaxblStatBean)child;
          // A new array replaces the old one, so arrays returned earlier by the getter do not see
          // the added child.
          _children = xc;        // refresh ref

       } 
       else 
       {
          throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
       }
    }    // addChild

    /**
    * Gets all  HcustTaxblStatBean which makes HcustTaxblStatList
    * @return array of data HcustTaxblStatBean
    */
    public HcustTaxblStatBean[]  getHcustTaxblStatBeans()
    {
        // Returns the held array itself, not a copy.
        return _children;
    }

    /**
    * Gets status bean for XML
    * @return StatusBean object
    */
    public StatusBean getStatusBean()
    {
        return _status;
    }

   /** 
    * Prints all data from HcustTaxblStatList object, which represents root XML tag <hd:hcust_taxbl_stat_list>.
    * All child tags, and the status tag are also wriiten.
    *  
    *  @return string of XML
    */
    public String toString()
    {    
        FastStringBuffer buff = new FastStringBuffer(1024); 
        buff.append("<").append(TAG_NAME).append(">\n");       

        for(int i=0; i < _children.length; i++) 
        {
           buff.append("\t"). append(_children[i].toString());
        }

        // Status is written after all children, just before the closing tag.
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }   

   /** 
    * Checks status and throws exception if any of HcustTaxblStatBean object status is not OK
    * @param lang_cd language code
    *@throws StatusException
    */
    public void checkStatus(String lang_cd) throws StatusException 
    {
       // Children are checked before the list status, so the first failing child's exception is
       // the one thrown.
       for (int i=0; i < _children.length; i++)
       {
          _children[i].checkStatus(lang_cd);
       }
       _status.checkStatus(lang_cd);      
    }
}
