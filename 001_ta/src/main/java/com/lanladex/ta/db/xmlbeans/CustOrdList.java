/*
 * Collects customer-order rows and one status bean under a single list tag. The list is built
 * either in one pass by processNode over a DOM tree or piece by piece through addChild as a SAX
 * parser delivers child beans. The children array and _status are the shared state: processNode
 * replaces both outright, while addChild appends rows or swaps the status. checkStatus and
 * toString walk the rows in order and then the status.
 */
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

public class CustOrdList extends XmlTagBeanBase implements XmlDocument {

public static final String TAG_NAME = "hd:cust_ord_list";
public static String[] TAG_HANDLERS =
   { TAG_NAME, CustOrdList.class.getName(), "hd:cust_ord", CustOrdBean.class.getName(), "hd:cust_ord_list_entry", CustOrdBean.class.getName(),
     "hd:stat", StatusBean.class.getName() };

/**
 * Starts as an empty array, not null, so toString and checkStatus can loop before anything is
 * added.
 */
protected CustOrdBean[] _children = {};
protected StatusBean _status = new StatusBean();

public CustOrdList() {
   super();
}

   public void processNode(Node n) throws XmlMsgException {
      Element e = null;
      if (n instanceof Document) {
         e = ((Document) n).getDocumentElement();
      } else {
         try {
            e = (Element) n;
         } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }
      }
      // Matches the literal qualified name at any depth, in document order, and only the
      // _list_entry form, not plain hd:cust_ord.
      NodeList rows = e.getElementsByTagName("hd:cust_ord_list_entry");
      _children = new CustOrdBean[rows.getLength()];
      for (int i = 0; i < _children.length; ++i) {
         Node n1 = rows.item(i);
         _children[i] = new CustOrdBean(n1);
      }
      NodeList status = e.getElementsByTagName("hd:stat");
      // With no hd:stat element a fresh StatusBean is used; otherwise only the first one in
      // document order counts.
      if (status.getLength() == 0) {
         _status = new StatusBean();
      } else {
         _status = new StatusBean(status.item(0));
      }
   }

   public void setAttributes(String tagName, Attributes attrs) throws XmlMsgException {
   }

   public String getBeanTag() {
      return TAG_NAME;
   }

   /**
    * Each append copies into an array one longer: with two rows, a new array of three gets indices
    * 0 and 1 copied and the bean placed at 2. A later StatusBean replaces the earlier one, and any
    * other bean type throws.
    */
   public void addChild(XmlTagBean bean) throws XmlMsgException {
      if (bean instanceof StatusBean) {
         _status = (StatusBean) bean;
         return;
      }
      if (bean instanceof CustOrdBean) {
         int len = _children == null ? 0 : _children.length;
         CustOrdBean[] xc = new CustOrdBean[len + 1];
         if (len > 0) {
            System.arraycopy(_children, 0, xc, 0, len);
         }
         xc[len] = (CustOrdBean) bean;
         _children = xc;
         return;
      }
      throw new XmlMsgException("Unrecognized child " + bean.getBeanTag());
   }

   /**
    * Returns the internal array itself, so a caller's changes to its slots show up in this list.
    */
   public CustOrdBean[] getCustOrdBeans() {
      return _children;
   }
   public StatusBean getStatusBean() {
      return _status;
   }
   public String toString() {
      FastStringBuffer buff = new FastStringBuffer(1024);
      buff.append("<").append(TAG_NAME).append(">\n");
      for (int i = 0; i < _children.length; ++i) {
         buff.append("\t").append(_children[i].toString());
      }
      buff.append(_status.toString());
      buff.append("</").append(TAG_NAME).append(">\n");
      return buff.toString();
   }
   /**
    * Rows are checked in order before the list status, and the first StatusException ends the
    * walk.
    */
   public void checkStatus(String lang_cd) throws StatusException {
      for (int i = 0; i < _children.length; ++i) {
         _children[i].checkStatus(lang_cd);
      }
      _status.checkStatus(lang_cd);
   }
}
