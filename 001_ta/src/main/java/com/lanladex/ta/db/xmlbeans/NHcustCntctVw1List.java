/*
 * Collects NHcustCntctVw1Bean rows plus one StatusBean. It is filled either by processNode from a
 * DOM tree or by addChild calls from a handler. TAG_HANDLERS maps the list tag, both row tags and
 * hd:stat. checkStatus and toString visit the rows before the status.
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

public class NHcustCntctVw1List extends XmlTagBeanBase implements XmlDocument {
   public static final String TAG_NAME = "hd:n_hcust_cntct_vw1_list";
   public static String[] TAG_HANDLERS = {
     TAG_NAME, NHcustCntctVw1List.class.getName(), 
     "hd:n_hcust_cntct_vw1", NHcustCntctVw1Bean.class.getName(),
     "hd:n_hcust_cntct_vw1_list_entry", NHcustCntctVw1Bean.class.getName(),
     "hd:stat", StatusBean.class.getName()
    };
   /**
    * Starts empty rather than null, and the status starts as a default bean, so toString and
    * checkStatus work on a fresh list.
    */
   protected NHcustCntctVw1Bean[] _children = new NHcustCntctVw1Bean[0];
   protected StatusBean _status = new StatusBean();

   public NHcustCntctVw1List () {
   }

   public void processNode (Node node) throws XmlMsgException {
      Element root = null;
      if (node instanceof Document)
          root = ((Document)node).getDocumentElement();
      else
         try {
            root = (Element)node;
         } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }

      // Matches list-entry elements at any depth; each one builds a bean that fans out to five
      // components. Plain row tags arrive only through addChild.
      NodeList rows = root.getElementsByTagName("hd:n_hcust_cntct_vw1_list_entry");
      // Replaces any rows added earlier.
      _children = new NHcustCntctVw1Bean[rows.getLength()];
      for ( int i=0; i<_children.length; i++ ) {
         Node n = rows.item(i);
         _children[i] = new NHcustCntctVw1Bean (n);
      }

      // Only the first hd:stat counts; without one, the status resets to a default bean.
      NodeList status = root.getElementsByTagName("hd:stat");
      if ( status.getLength() == 0 )
         _status = new StatusBean();
      else
         _status = new StatusBean(status.item(0));   
   }

   /**
    * The list element's attributes are ignored.
    */
   public void setAttributes (String tagName, Attributes atts) throws XmlMsgException {
   }

   public String getBeanTag() {
      return NHcustCntctVw1List.TAG_NAME;
   }

   /**
    * A later StatusBean replaces the earlier one. Each new row copies the array into a new one
    * longer by one element.
    */
   public void addChild (XmlTagBean child) throws XmlMsgException {
      if (child instanceof StatusBean)
         _status = (StatusBean) child;
      else if (child instanceof NHcustCntctVw1Bean) {
         int len = (_children == null) ? 0 : _children.length;
         NHcustCntctVw1Bean[] xc = new NHcustCntctVw1Bean[len + 1];
         if (len > 0)
            System.arraycopy(_children, 0, xc, 0, len);
         xc[len] = (NHcustCntctVw1Bean)child;
         _children = xc;
      } else
         throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
   }


   /**
    * Returns the internal array, not a copy.
    */
   public NHcustCntctVw1Bean[] getNHcustCntctVw1Beans() {
      return _children;
   }

   public StatusBean getStatusBean() {
      return _status;
   }

   public String toString() {
      FastStringBuffer buff = new FastStringBuffer(1024);
      buff.append("<").append(NHcustCntctVw1List.TAG_NAME).append(">\n");
      for ( int i=0; i<_children.length; i++ )
         buff.append("\t").append(_children[i].toString());
      // Unlike the rows, the status line gets no leading tab.
      buff.append(_status.toString());
      buff.append("</").append(NHcustCntctVw1List.TAG_NAME).append(">\n");
      return buff.toString();
   }

   /**
    * Rows are checked first, then the list status; the first exception stops the loop.
    */
   public void checkStatus (String lang_cd) throws StatusException {
      for ( int i=0; i<_children.length; i++ )
         _children[i].checkStatus(lang_cd);
      _status.checkStatus(lang_cd);
   }

}
