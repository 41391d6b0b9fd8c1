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

/** Java bean class which represents the XML tag:  &lt;hd:hcust_unfvr_ractvy_list &gt; 
* 
*  <P> Bean class for document-level (root level) tag  <b>&lt;hd:hcust_unfvr_ractvy_list &gt;</b>
*   holding a set of child tags <b>&lt;hd:hcust_unfvr_ractvy_list_entry&gt;</b> of type HcustUnfvrRactvyBean
*   and a status tag <b>&lt;hd:stat&gt;</b>.<br>
* 
* @see       com.lanladex.ta.db.xmlbeans.HcustUnfvrRactvyBean
* @see       com.lanladex.ta.db.xmlbeans.StatusBean
* 
*/
public class HcustUnfvrRactvyList extends XmlTagBeanBase implements XmlDocument
{        
    public static final String TAG_NAME           = "hd:hcust_unfvr_ractvy_list";
    /**
     * Pairs of tag name and handler class name. The bean's own TAG_NAME and its list-entry tag
     * both resolve to HcustUnfvrRactvyBean.
     */
    public static String[] TAG_HANDLERS =
    {
       TAG_NAME,
       HcustUnfvrRactvyList.class.getName(),
       HcustUnfvrRactvyBean.TAG_NAME,
       HcustUnfvrRactvyBean.class.getName(),
       "hd:hcust_unfvr_ractvy_list_entry",
       HcustUnfvrRactvyBean.class.getName(),
       "hd:stat",
       StatusBean.class.getName(),
    };

    /**
     * Empty at construction, so the loops in toString and checkStatus need no null guard.
     */
    protected HcustUnfvrRactvyBean[] _children = new HcustUnfvrRactvyBean[0];

    /**
     * A default status is used until processNode or addChild sets one.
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
             // Non-Element nodes other than a Document are turned into XmlMsgException.
             root = (Element) node;
          } catch (ClassCastException cce) {
             throw new XmlMsgException("expected node to be an Element");
          }
       }

       // process children
       NodeList rows = root.getElementsByTagName("hd:hcust_unfvr_ractvy_list_entry");
       // Entries nested at any depth are found, not just direct children. The array is rebuilt,
       // dropping anything added earlier through addChild.
       _children = new HcustUnfvrRactvyBean[rows.getLength()];
       for(int i=0; i < _children.length; i++)
       { 
          Node n = rows.item(i);
          _children[i] = new HcustUnfvrRactvyBean(n);      
       }

    // process status
 
       NodeList status = root.getElementsByTagName("hd:stat");
       // A missing hd:stat gives a fresh default status. Only the first match counts if several
       // exist.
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
    * adds child (or status) to respective data member of this HcustUnfvrRactvyList object instanse.
    * 
    * @param child this could be HcustUnfvrRactvyBean or StatusBean
    */
    public void addChild(XmlTagBean child) 
        throws XmlMsgException
    {
       if (child instanceof StatusBean) 
       {
          _status = (StatusBean)child;

       } 
       else if (child instanceof HcustUnfvrRactvyBean) 
       {
          // Each call copies into an array one longer, so adding n children one by one costs n
          // array copies. With 2 held, a length-3 array is built.
          int len      = (null == _children ? 0 : _children.length );
          HcustUnfvrRactvyBean[] xc = new HcustUnfvrRactvyBean[len + 1];           // array of child beans
          if (len > 0) 
          {
             System.arraycopy(_children, 0, xc, 0, len);  // copy previous beans if exists
          }
          xc[len] = (HcustUnfvrRactvyBean)child;
          _children = xc;        // refresh ref

       } 
       else 
       {
          // Only a StatusBean or an HcustUnfvrRactvyBean is accepted.
          throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
       }
    }    // addChild

    /**
    * Gets all  HcustUnfvrRactvyBean which makes HcustUnfvrRactvyList
    * @return array of data HcustUnfvrRactvyBean
    */
    public HcustUnfvrRactvyBean[]  getHcustUnfvrRactvyBeans()
    {
        // The held array is returned directly, so callers share it with this list.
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
    * Prints all data from HcustUnfvrRactvyList object, which represents root XML tag <hd:hcust_unfvr_ractvy_list>.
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
           // Each entry line starts with a tab. The bean's toString ends with its own newline.
           buff.append("\t"). append(_children[i].toString());
        }

        // Status follows all entries, inside the closing tag.
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }   

   /** 
    * Checks status and throws exception if any of HcustUnfvrRactvyBean object status is not OK
    * @param lang_cd language code
    *@throws StatusException
    */
    public void checkStatus(String lang_cd) throws StatusException 
    {
       // Entries are checked in order before the list status, so the first failing entry's
       // exception is the one thrown.
       for (int i=0; i < _children.length; i++)
       {
          _children[i].checkStatus(lang_cd);
       }
       _status.checkStatus(lang_cd);      
    }
}
