/*
 * Collects ByoMrchntRspareaBean entries plus one StatusBean from an hd:byo_mrchnt_rsparea_list
 * document. processNode rebuilds both from a DOM tree, and addChild appends them one at a time.
 * checkStatus runs the status checks, and toString writes the whole list back out as XML.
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

public class ByoMrchntRspareaList
     extends
         XmlTagBeanBase
         implements
         XmlDocument
     {
     public static final String TAG_NAME = "hd:byo_mrchnt_rsparea_list";
     
     /**
      * Maps the list tag to this class, both entry tag forms to ByoMrchntRspareaBean, and hd:stat
      * to StatusBean.
      */
     public static String[] TAG_HANDLERS = {
     TAG_NAME,ByoMrchntRspareaList.class.getName(),
 ByoMrchntRspareaBean.TAG_NAME,ByoMrchntRspareaBean.class.getName(),
 "hd:byo_mrchnt_rsparea_list_entry",ByoMrchntRspareaBean.class.getName(),
  "hd:stat",StatusBean.class.getName()
  };

    /**
     * Starts as an empty array rather than null, so checkStatus and toString can loop before
     * anything is loaded.
     */
    protected ByoMrchntRspareaBean[] _children=new ByoMrchntRspareaBean[0];
   protected StatusBean _status = new StatusBean();

    public ByoMrchntRspareaList() {
    }
   public void processNode(Node node)
       throws XmlMsgException  {
    Element root;
    if (node instanceof Document)
       root = ((Document)node).getDocumentElement();
    else {
       try {
           root = (Element)node;
       } catch (ClassCastException cce) {
           throw new XmlMsgException("expected node to be an Element");
       }
    }

/* process children */

    NodeList rows = root.getElementsByTagName("hd:byo_mrchnt_rsparea_list_entry");
    // getElementsByTagName matches by qualified name at any depth, in document order. Only the
    // _list_entry form is collected here, not plain hd:byo_mrchnt_rsparea, and the previous
    // children are discarded.
    _children = new ByoMrchntRspareaBean[rows.getLength()];
    for (int i=0;i<_children.length; i++) {
        Node n = rows.item(i);
        _children[i] = new ByoMrchntRspareaBean(n);
        }
    // Takes the first hd:stat at any depth; with none present, a fresh default StatusBean replaces
    // the old one.
    NodeList status = root.getElementsByTagName("hd:stat");
    if (status.getLength()==0) _status = new StatusBean();
    else _status = new StatusBean(status.item(0));

    }

    /**
     * Attributes on the list tag itself are ignored.
     */
    public void setAttributes(String tagName,Attributes atts) throws
XmlMsgException {
 }
    public String getBeanTag() { return TAG_NAME;};

    /**
     * A null child matches neither branch, and building the error message then throws
     * NullPointerException.
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if (child instanceof StatusBean)
           _status = (StatusBean)child;
       else if (child instanceof ByoMrchntRspareaBean) {
           int len = _children==null?0:_children.length;
            // The array grows by one on every call. For example, with two children, a three-slot
            // array is made, both are copied, and the new child goes to index 2.
            ByoMrchntRspareaBean[] xc =
              new ByoMrchntRspareaBean[len+1];
        if (len>0)
           System.arraycopy(_children,0,xc,0,len);
        xc[len] = (ByoMrchntRspareaBean)child;
        _children = xc;

       }
       else
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
    }
  /**
   * Entries are checked first and the list status last; the first StatusException stops the rest.
   */
  public void checkStatus(String lang_cd)
       throws
         StatusException  {
       for (int i=0; i<_children.length; i++)
             _children[i].checkStatus(lang_cd);
       _status.checkStatus(lang_cd);
       }
   /**
    * Returns the internal array itself, so changes made by a caller alter this list.
    */
   public ByoMrchntRspareaBean[] getByoMrchntRspareaBeans() {
        return _children;
        }
   public StatusBean getStatusBean() { return _status;}
	   
   /**
    * Each entry and the status line are tab-indented between the opening and closing list tags.
    */
   public String toString() {
      FastStringBuffer buff=new FastStringBuffer(1024);
      buff.append("<").append(TAG_NAME).append(">\n");
      for (int i=0; i<_children.length; i++)
	  buff.append("\t").append(_children[i].toString());
      buff.append("\t").append(_status.toString());
      buff.append("</").append(TAG_NAME).append(">\n");
      return buff.toString();
      }
   }
