/*
 * Holds one "hd:n_cust_ord_stat" record as seven attribute fields. The fields are filled either
 * from a DOM node through processNode or from SAX attributes through setAttributes. Both paths
 * hand the input to the superclass first and then read the same attribute names through Utils
 * helpers. Each getter throws AttributeNotSetException while its field is still null. toString
 * writes the record back as one self-closing element.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/** "hd:n_cust_ord_stat" tag handler */
public class NCustOrdStatBean extends ListEntryBean {

   /**
    * TAG_HANDLERS pairs each tag name with the class that handles it, so both the plain tag and
    * its "_list_entry" form map to this class.
    */
   static public final String TAG_NAME = "hd:n_cust_ord_stat";
   /** XML tags and the classes to handle the subelements */
   static public String[] TAG_HANDLERS = {
       TAG_NAME,NCustOrdStatBean.class.getName()
      ,TAG_NAME+"_list_entry",NCustOrdStatBean.class.getName()
   };

   /**
    * Every field starts null, and null is what the getters treat as "not set"; each ATTR_ constant
    * is the XML attribute name read into the field above it.
    */
   Integer  _custOrdStatCd  = null;
   static final String ATTR_custOrdStatCd = "cust_ord_stat_cd";
   String  _langCd  = null;
   static final String ATTR_langCd = "lang_cd";
   Timestamp  _lastUpdTs  = null;
   static final String ATTR_lastUpdTs = "last_upd_ts";
   String  _dCustOrdStatCd  = null;
   static final String ATTR_dCustOrdStatCd = "d_cust_ord_stat_cd";
   String  _sCordStatDesc  = null;
   static final String ATTR_sCordStatDesc = "s_cord_stat_desc";
   String  _custOrdStatDesc  = null;
   static final String ATTR_custOrdStatDesc = "cust_ord_stat_desc";
   String  _fllwUpActnTxt  = null;
   static final String ATTR_fllwUpActnTxt = "fllw_up_actn_txt";

   public  NCustOrdStatBean() {}

   /**
    * Parses straight away, so a malformed node makes construction fail with XmlMsgException.
    */
   public  NCustOrdStatBean(Node node) throws XmlMsgException {
      processNode(node);
   }

    /** Read XML from node */
   public void processNode(Node node) throws XmlMsgException {
      // The superclass gets the raw node, before the Document case below is reduced to its root
      // element.
      super.processNode(node);
      Element root;
      // A Document is reduced to its root element; any other node must be an Element, and a failed
      // cast becomes an XmlMsgException.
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
      // Every attribute is assigned on every call, so whatever the Utils helper returns for a
      // missing attribute replaces any earlier value.
      this._custOrdStatCd = Utils.getIntegerAttr(ATTR_custOrdStatCd, root);
      this._langCd = Utils.getStringAttr(ATTR_langCd, root);
      this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
      this._dCustOrdStatCd = Utils.getStringAttr(ATTR_dCustOrdStatCd, root);
      this._sCordStatDesc = Utils.getStringAttr(ATTR_sCordStatDesc, root);
      this._custOrdStatDesc = Utils.getStringAttr(ATTR_custOrdStatDesc, root);
      this._fllwUpActnTxt = Utils.getStringAttr(ATTR_fllwUpActnTxt, root);
   }

   /** Return XMl tag defined for class. */
   public String getBeanTag() {
      // Always reports the "_list_entry" form, even for a plain "hd:n_cust_ord_stat" element;
      // toString picks the suffix from isListEntry instead.
      return TAG_NAME+"_list_entry";
   }

   /** Read attributes from SAX element attributes */
   public void setAttributes(String name, Attributes atts) throws XmlMsgException {
      // SAX counterpart of processNode, reading the same seven names; an attribute added to one
      // path must be added to the other to keep them in step.
      super.setAttributes(name, atts);
      this._custOrdStatCd = Utils.getIntegerAttr(ATTR_custOrdStatCd, atts);
      this._langCd = Utils.getStringAttr(ATTR_langCd, atts);
      this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
      this._dCustOrdStatCd = Utils.getStringAttr(ATTR_dCustOrdStatCd, atts);
      this._sCordStatDesc = Utils.getStringAttr(ATTR_sCordStatDesc, atts);
      this._custOrdStatDesc = Utils.getStringAttr(ATTR_custOrdStatDesc, atts);
      this._fllwUpActnTxt = Utils.getStringAttr(ATTR_fllwUpActnTxt, atts);
   }

   /** cust_ord_stat_cd */
   public Integer getCustOrdStatCd() throws AttributeNotSetException {
      // A getter never returns null: a null field throws with a message that names the missing
      // attribute.
      if (_custOrdStatCd == null) throw new AttributeNotSetException(ATTR_custOrdStatCd+" not set");
      return _custOrdStatCd;
   }

   /** lang_cd */
   public String getLangCd() throws AttributeNotSetException {
      if (_langCd == null) throw new AttributeNotSetException(ATTR_langCd+" not set");
      return _langCd;
   }

   /** last_upd_ts */
   public Timestamp getLastUpdTs() throws AttributeNotSetException {
      if (_lastUpdTs == null) throw new AttributeNotSetException(ATTR_lastUpdTs+" not set");
      return _lastUpdTs;
   }

   /** d_cust_ord_stat_cd */
   public String getDCustOrdStatCd() throws AttributeNotSetException {
      if (_dCustOrdStatCd == null) throw new AttributeNotSetException(ATTR_dCustOrdStatCd+" not set");
      return _dCustOrdStatCd;
   }

   /** s_cord_stat_desc */
   public String getSCordStatDesc() throws AttributeNotSetException {
      if (_sCordStatDesc == null) throw new AttributeNotSetException(ATTR_sCordStatDesc+" not set");
      return _sCordStatDesc;
   }

   /** cust_ord_stat_desc */
   public String getCustOrdStatDesc() throws AttributeNotSetException {
      if (_custOrdStatDesc == null) throw new AttributeNotSetException(ATTR_custOrdStatDesc+" not set");
      return _custOrdStatDesc;
   }

   /** fllw_up_actn_txt */
   public String getFllwUpActnTxt() throws AttributeNotSetException {
      if (_fllwUpActnTxt == null) throw new AttributeNotSetException(ATTR_fllwUpActnTxt+" not set");
      return _fllwUpActnTxt;
   }

   public String toString() {
      FastStringBuffer buff = new FastStringBuffer();
      buff.append("<").append(TAG_NAME);
      // isListEntry comes from the superclass and decides whether the tag is written as
      // "hd:n_cust_ord_stat" or "hd:n_cust_ord_stat_list_entry".
      if( isListEntry() ) buff.append("_list_entry");
      buff.append(" ");
      if (_custOrdStatCd != null) {
         // The code, language and timestamp fields are written without escaping, and only the
         // three description texts below pass through Utils.escapeAttr. For example, code 5 with
         // lang_cd "EN" gives "<hd:n_cust_ord_stat cust_ord_stat_cd='5' lang_cd='EN' " before the
         // remaining fields.
         buff.append(ATTR_custOrdStatCd).append("='").append(_custOrdStatCd.toString()).append("' ");
      }
      if (_langCd != null) {
         buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
      }
      if (_lastUpdTs != null) {
         buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
      }
      if (_dCustOrdStatCd != null) {
         buff.append(ATTR_dCustOrdStatCd).append("='").append(_dCustOrdStatCd.toString()).append("' ");
      }
      if (_sCordStatDesc != null) {
         buff.append(ATTR_sCordStatDesc).append("='").append(Utils.escapeAttr(_sCordStatDesc)).append("' ");
      }
      if (_custOrdStatDesc != null) {
         buff.append(ATTR_custOrdStatDesc).append("='").append(Utils.escapeAttr(_custOrdStatDesc)).append("' ");
      }
      if (_fllwUpActnTxt != null) {
         buff.append(ATTR_fllwUpActnTxt).append("='").append(Utils.escapeAttr(_fllwUpActnTxt)).append("' ");
      }
      // The superclass output goes before "/>", so its content lands inside this same tag.
      buff.append(super.toString());
      buff.append("/>\n");
      return buff.toString();
   }

}
