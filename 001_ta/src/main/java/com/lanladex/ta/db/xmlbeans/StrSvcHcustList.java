package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 *This represents a parent list bean.
 *<b> getters </b>
 * <li>getStrSvcHcustBeans()</li>
 * <li>getStatusBean()</li>
 * <b> children </b>
 * <li>StrSvcHcustBean</li>
 */
public class StrSvcHcustList extends XmlTagBeanBase implements XmlDocument
{
   /** handler interface tag list */
   public static final String[] TAG_HANDLERS =
   {
      "hd:str_svc_hcust_list", StrSvcHcustList.class.getName(),
      "hd:str_svc_hcust", StrSvcHcustBean.class.getName(),
      "hd:str_svc_hcust_list_entry", StrSvcHcustBean.class.getName()
   };
   /** parent tag name */
   public static final String TAG_NAME = "hd:str_svc_hcust_list";

   /**
    * This starts as an empty array, not null, so toString and checkStatus can loop before any
    * parse or add.
    */
   protected StrSvcHcustBean[] _children = new StrSvcHcustBean[0];
   protected StatusBean _status = new StatusBean();

   /**
    * Fill StrSvcHcustList Bean
    * @param node DOM Node
    * @throws XmlMsgException
    */
   public void processNode(Node node) throws XmlMsgException
   {
      Element root = null;
      if (node instanceof org.w3c.dom.Document)
         root = ((org.w3c.dom.Document)node).getDocumentElement();
      else
      {
         try
         {
            root = (Element)node;
         } catch (ClassCastException cce)
         {
            throw new XmlMsgException("expected node to be an Element");
         }
      }
      // Only "hd:str_svc_hcust_list_entry" elements, at any depth and in document order, become
      // children. Plain "hd:str_svc_hcust" elements are not collected on this path.
      NodeList rows = root.getElementsByTagName("hd:str_svc_hcust_list_entry");
      // This replaces any existing children, so a second processNode call does not append.
      _children = new StrSvcHcustBean[rows.getLength()];
      for (int i=0; i<_children.length; i++)
      {
         Node n = rows.item(i);
         _children[i] = new StrSvcHcustBean(n);
      }
      // Only the first hd:stat is used. With none, the status is reset to a fresh default.
      NodeList status = root.getElementsByTagName("hd:stat");
      if (status.getLength() == 0)
         _status = new StatusBean();
      else
         _status = new StatusBean(status.item(0));
   }

   /**
    * set the attributes on the bean
    * @param name - name of the tag
    * @param atts - attributes of the tag
    * @throws XmlMsgException - thrown if attribute is invalid (this bean has no attributes)
    */
   public void setAttributes(String name, Attributes atts) throws XmlMsgException
   {
   }

   /**
    * get tag name for this element
    * @return tag name
    */
   public String getBeanTag()
   {
      return StrSvcHcustList.TAG_NAME;
   }

   /**
    * Add Child bean to this list
    * @param child - child bean to add
    * @throws XmlMsgException
    */
   public void addChild(XmlTagBean child) throws XmlMsgException
   {
      // A StatusBean is accepted here even though this class's TAG_HANDLERS has no "hd:stat"
      // entry. A later one replaces the earlier one.
      if (child instanceof StatusBean)
         _status = (StatusBean) child;
      else if (child instanceof StrSvcHcustBean)
      {
         // The array grows by exactly one per call. For example, adding a third entry allocates
         // length 3 and copies 2.
         int len = _children == null ? 0 : _children.length;
         StrSvcHcustBean[] newChildren =
            new StrSvcHcustBean[len+1];
         if (len > 0)
            System.arraycopy(_children,0,newChildren,0,len);
         newChildren[len] = (StrSvcHcustBean)child;
         _children = newChildren;
      }
      else
         throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
   }

   /**
    * get array of child beans
    * @return array of child beans
    */
   public StrSvcHcustBean[] getStrSvcHcustBeans()
   {
      // This returns the internal array itself, so writes into it change this list.
      return _children;
   }

   /**
    * get the status bean
    * @return status bean
    */
   public StatusBean getStatusBean()
   {
      return _status;
   }

   /**
    * toString
    * @return String
    */
   public String toString()
   {
      FastStringBuffer buff = new FastStringBuffer(1024);
      buff.append("<").append(TAG_NAME).append(">\n");
      for (int i=0; i<_children.length; i++)
         buff.append("\t").append(_children[i].toString());
      // The status element is written after all entries, inside the list tag.
      buff.append(_status.toString());
      buff.append("</").append(TAG_NAME).append(">\n");
      return buff.toString();
   }
   /**
    * check the status of this object and all children
    * @param lang_cd language code
    * @throws StatusException if status is bad
    */
   public void checkStatus(String lang_cd) throws StatusException
   {
      // Entries are checked before the list status. The first bad status throws, and later ones
      // are not checked.
      for (int i=0; i<_children.length; i++)
         _children[i].checkStatus(lang_cd);
      _status.checkStatus(lang_cd);
   }
}
