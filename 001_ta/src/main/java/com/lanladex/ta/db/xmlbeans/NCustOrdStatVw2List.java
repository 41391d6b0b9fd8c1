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

/** "hd:n_cust_ord_stat_vw2_list" tag handler */
public class NCustOrdStatVw2List extends XmlTagBeanBase implements XmlDocument{
   static public final String TAG_NAME = "hd:n_cust_ord_stat_vw2_list";
   /** XML tags and the classes to handle the subelements */
   static public final String[] TAG_HANDLERS = {
   TAG_NAME, NCustOrdStatVw2List.class.getName(),
   NCustOrdStatVw2Bean.TAG_NAME, NCustOrdStatVw2Bean.class.getName(),
   NCustOrdStatVw2Bean.TAG_NAME+"_list_entry", NCustOrdStatVw2Bean.class.getName(),
   "hd:stat", StatusBean.class.getName()
};

   /** n_cust_ord_stat_vw2_list_entry beans */
   protected NCustOrdStatVw2Bean[] _children = new NCustOrdStatVw2Bean[0];
    /**
    * Holds Status information
    */
   protected StatusBean _status = new StatusBean();

   /** Read  xml from node */
   public void processNode(Node node) throws XmlMsgException {
      Element root;
      if (node instanceof Document) {
         root = ((Document)node).getDocumentElement();
      }
      else {
         try {
            root = (Element)node;
         } catch(ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }
      }

      NodeList rows;
      // Searches all descendants in document order and matches only the "_list_entry" tag.
      // Plain-tag rows are added only through addChild on the parser path.
      rows = root.getElementsByTagName(NCustOrdStatVw2Bean.TAG_NAME+"_list_entry");
      // Replaces rather than extends the array. With no rows the result is an empty array, never
      // null.
      _children = new NCustOrdStatVw2Bean[rows.getLength()];
      for( int i=0; i < _children.length; i++ ) {
         Node n = rows.item(i);
         _children[i] = new NCustOrdStatVw2Bean(n);
      }

      // Only the first "hd:stat" is used. If there is none, a fresh StatusBean keeps _status
      // non-null.
      NodeList status = root.getElementsByTagName("hd:stat");
      if (status.getLength() == 0) {
         _status = new StatusBean();
      } else {
         _status = new StatusBean(status.item(0));
      }
   }

   /** Called by Xml parser methods */
   public void setAttributes(String name, Attributes atts) throws XmlMsgException {}

   /** Return XMl tag defined for class. */
   public String getBeanTag() {
      return TAG_NAME;
   }

    /**
    * Called by the Xml parser for subelements of this bean
    *
    * @param child     The Xml tag bean to add.
    */
   public void addChild(XmlTagBean child) throws XmlMsgException {
      // A later status replaces an earlier one, while processNode keeps the first.
      if( child instanceof StatusBean ) _status = (StatusBean) child;
      else if( child instanceof NCustOrdStatVw2Bean ) {
         // Copies all existing entries for each added child, so n children cost about n squared
         // over two copies. Null is treated as empty.
         int len = (_children==null)?0:_children.length;
         NCustOrdStatVw2Bean[] xc = new NCustOrdStatVw2Bean[len+1];
         if( len > 0 ) System.arraycopy(_children, 0, xc, 0, len);
         xc[len] = (NCustOrdStatVw2Bean)child;
         _children = xc;
      }
      else {
         // Any bean other than a status or an NCustOrdStatVw2Bean is rejected.
         throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
      }
   }

   /**
    * Get the list of NCustOrdStatVw2Bean entries
    */
   public NCustOrdStatVw2Bean[] getNCustOrdStatVw2Beans() {
      // Returns the field itself, so changes made by callers show up in this list.
      return _children;
   }

   /**
    * Get the StatusBean associated with the list.
    */
   public StatusBean getStatusBean() {
      return _status;
   }

   /** Return bean as an XML String */
   public String toString() {
      FastStringBuffer buff = new FastStringBuffer(1024);
      buff.append("<").append(TAG_NAME).append(">\n");
      // Each entry is tab-indented, and the status follows the entries inside the list tag.
      for (int i=0; i < _children.length; i++) {
         buff.append("\t").append(_children[i].toString());
      }
      buff.append(_status.toString());
      buff.append("</").append(TAG_NAME).append(">\n");
      return buff.toString();
   }

   /**
    * Check status for Warning or Error conditions.
    *
    * @param lang_cd The language code passed to each status check.
    * @exception StatusException A StatusException is thrown upon a fatal or warning condition.
    */
   public void checkStatus(String lang_cd) throws StatusException {
     // Rows are checked before the list status. The first StatusException stops the rest.
     for (int i = 0; i < _children.length; i++) {
       _children[i].checkStatus(lang_cd);
     }
     _status.checkStatus(lang_cd);
   }
}
