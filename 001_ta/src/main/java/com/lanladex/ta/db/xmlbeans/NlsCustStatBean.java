/*
 * Holds one localized customer-status row read from XML as seven optional attributes: a numeric
 * status code, a language code, the last-update user and time, and three text fields. Values
 * arrive either from a DOM node through processNode or from SAX attributes through setAttributes.
 * Both paths read the same attribute names into the same fields, and a later call overwrites what
 * an earlier one set. Each getter returns its field only once it is set and otherwise throws
 * AttributeNotSetException, while toString writes the set fields back out as one self-closing tag.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NlsCustStatBean extends ListEntryBean {
   public static final String TAG_NAME = "hd:nls_cust_stat";

   /**
    * Pairs of tag name, then handler class name; the plain tag and its "_list_entry" form both map
    * to this class, so either spelling produces this bean.
    */
   public static String[] TAG_HANDLERS = {
      TAG_NAME, NlsCustStatBean.class.getName(),
      NlsCustStatBean.TAG_NAME + "_list_entry", NlsCustStatBean.class.getName(),
   };

   // constructors
   public NlsCustStatBean() {}
   /**
    * Builds the bean straight from a DOM node; if processNode throws, the constructor throws too
    * and no bean is returned.
    */
   public NlsCustStatBean(Node theNode) throws XmlMsgException {
      this.processNode(theNode);
   }

   /**
    * Every field stays null until a value is read for the attribute name declared beside it, and
    * null is what the getters and toString treat as not set.
    */
   Integer _custStatCd = null;
   static final String ATTR_custStatCd = "cust_stat_cd";
   String _langCd = null;
   static final String ATTR_langCd = "lang_cd";
   String _lastUpdUserId = null;
   static final String ATTR_lastUpdUserId = "last_upd_user_id";
   Date _lastUpdTs = null;
   static final String ATTR_lastUpdTs = "last_upd_ts";
   String _dCustStatCd = null;
   static final String ATTR_dCustStatCd = "d_cust_stat_cd";
   String _sCustStatDesc = null;
   static final String ATTR_sCustStatDesc = "s_cust_stat_desc";
   String _custStatDesc = null;
   static final String ATTR_custStatDesc = "cust_stat_desc";

   // methods required from C base classes
   /**
    * Processes the Node
    */
   public void processNode(Node theNode) throws XmlMsgException {
      // The base class reads its own part of the node first; only then is the node narrowed to an
      // element for this bean's attributes.
      super.processNode(theNode);

      Element theElement;
      // A whole Document is accepted by taking its root element; any other non-Element node fails
      // the cast, and that is reported as XmlMsgException instead of ClassCastException.
      if (theNode instanceof Document) {
         theElement = ((Document)theNode).getDocumentElement();
      } else {
         try {
            theElement = (Element)theNode;
         } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }
      }

      // do our own list of attr
      this._custStatCd = Utils.getIntegerAttr(ATTR_custStatCd, theElement);
      this._langCd = Utils.getStringAttr(ATTR_langCd, theElement);
      this._lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, theElement);
      // The update time goes through the date reader, so it is held as java.util.Date, while the
      // type bean uses a Timestamp for the same attribute name.
      this._lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, theElement);
      this._dCustStatCd = Utils.getStringAttr(ATTR_dCustStatCd, theElement);
      this._sCustStatDesc = Utils.getStringAttr(ATTR_sCustStatDesc, theElement);
      this._custStatDesc = Utils.getStringAttr(ATTR_custStatDesc, theElement);
   }
   /**
    * Always names the list-entry tag, even for a bean whose toString writes the plain tag because
    * isListEntry() is false.
    */
   public String getBeanTag() {return TAG_NAME + "_list_entry";}
   /**
    * SAX-path counterpart of processNode: the base class takes the attributes first, then all
    * seven fields are assigned unconditionally from this set alone, so nothing from an earlier
    * call is kept.
    */
   public void setAttributes(String theName, Attributes theAttributes) throws XmlMsgException {
      super.setAttributes(theName, theAttributes);

      this._custStatCd = Utils.getIntegerAttr(ATTR_custStatCd, theAttributes);
      this._langCd = Utils.getStringAttr(ATTR_langCd, theAttributes);
      this._lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, theAttributes);
      this._lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, theAttributes);
      this._dCustStatCd = Utils.getStringAttr(ATTR_dCustStatCd, theAttributes);
      this._sCustStatDesc = Utils.getStringAttr(ATTR_sCustStatDesc, theAttributes);
      this._custStatDesc = Utils.getStringAttr(ATTR_custStatDesc, theAttributes);
   }

   // public methods
   public Integer getCustStatCd() throws AttributeNotSetException {
      // A null field means no value was read for the attribute, and the caller gets an exception
      // naming it, e.g. "cust_stat_cd not set".
      if (this._custStatCd == null) {
         throw new AttributeNotSetException(ATTR_custStatCd + " not set");
      }
      return this._custStatCd;
   }
   public String getLangCd() throws AttributeNotSetException {
      if (this._langCd == null) {
         throw new AttributeNotSetException(ATTR_langCd + " not set");
      }
      return this._langCd;
   }
   public String getLastUpdUserId() throws AttributeNotSetException {
      if (this._lastUpdUserId == null) {
         throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
      }
      return this._lastUpdUserId;
   }
   public Date getLastUpdTs() throws AttributeNotSetException {
      if (this._lastUpdTs == null) {
         throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
      }
      return this._lastUpdTs;
   }
   public String getDCustStatCd() throws AttributeNotSetException {
      if (this._dCustStatCd == null) {
         throw new AttributeNotSetException(ATTR_dCustStatCd + " not set");
      }
      return this._dCustStatCd;
   }
   public String getSCustStatDesc() throws AttributeNotSetException {
      if (this._sCustStatDesc == null) {
         throw new AttributeNotSetException(ATTR_sCustStatDesc + " not set");
      }
      return this._sCustStatDesc;
   }
   public String getCustStatDesc() throws AttributeNotSetException {
      if (this._custStatDesc == null) {
         throw new AttributeNotSetException(ATTR_custStatDesc + " not set");
      }
      return this._custStatDesc;
   }

   /**
    * Attributes are written in declaration order, each as name='value' plus a space, with null
    * ones left out; the base class's text comes last inside the tag. For a list entry with code 3
    * and language "en" and nothing else set, the result starts "<hd:nls_cust_stat_list_entry
    * cust_stat_cd='3' lang_cd='en' " and ends with the base text and "/>\n".
    */
   public String toString() {
      FastStringBuffer buff = new FastStringBuffer();
      buff.append("<").append(TAG_NAME);
      if (this.isListEntry()) {
         buff.append("_list_entry");
      }
      buff.append(" ");

      if (this._custStatCd != null) {
         buff.append(ATTR_custStatCd).append("='")
            .append(this._custStatCd.toString())
            .append("' ");
      }
      if (this._langCd != null) {
         buff.append(ATTR_langCd).append("='")
            .append(this._langCd.toString())
            .append("' ");
      }
      if (this._lastUpdUserId != null) {
         buff.append(ATTR_lastUpdUserId).append("='")
            .append(this._lastUpdUserId.toString())
            .append("' ");
      }
      if (this._lastUpdTs != null) {
         // Date.toString gives the default human-readable form in the local time zone, so the
         // written time is not in the form of an ISO timestamp.
         buff.append(ATTR_lastUpdTs).append("='")
            .append(this._lastUpdTs.toString())
            .append("' ");
      }
      if (this._dCustStatCd != null) {
         buff.append(ATTR_dCustStatCd).append("='")
            .append(this._dCustStatCd.toString())
            .append("' ");
      }
      if (this._sCustStatDesc != null) {
         buff.append(ATTR_sCustStatDesc).append("='")
            .append(this._sCustStatDesc.toString())
            .append("' ");
      }
      if (this._custStatDesc != null) {
         buff.append(ATTR_custStatDesc).append("='")
            .append(this._custStatDesc.toString())
            .append("' ");
      }
      buff.append(super.toString());

      buff.append("/>\n");

      return buff.toString();
   }
}
