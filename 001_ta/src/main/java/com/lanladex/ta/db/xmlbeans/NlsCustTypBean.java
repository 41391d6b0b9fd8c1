/*
 * Holds one localized customer-type row read from XML as seven optional attributes: a numeric type
 * code, a language code, the last-update user and time, and three text fields. A DOM node is read
 * through processNode and SAX attributes through setAttributes; both fill the same fields from the
 * same attribute names, and the later call wins. Getters throw AttributeNotSetException for any
 * field still null, and toString emits the set fields as one self-closing tag for the list to
 * embed.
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

public class NlsCustTypBean extends ListEntryBean {
   public static final String TAG_NAME = "hd:nls_cust_typ";

   /**
    * Pairs of tag name, then handler class name; the plain tag and the "_list_entry" tag both
    * resolve to this class.
    */
   public static String[] TAG_HANDLERS = {
      TAG_NAME, NlsCustTypBean.class.getName(),
      NlsCustTypBean.TAG_NAME + "_list_entry", NlsCustTypBean.class.getName(),
   };

   // constructors
   public NlsCustTypBean() {}
   /**
    * Parses on construction, so a node that cannot be read makes the constructor throw
    * XmlMsgException and no bean is returned.
    */
   public NlsCustTypBean(Node theNode) throws XmlMsgException {
      this.processNode(theNode);
   }

   /**
    * Each field is null until a value is read for the attribute name declared after it; null means
    * not set to the getters and to toString.
    */
   Integer _custTypCd = null;
   static final String ATTR_custTypCd = "cust_typ_cd";
   String _langCd = null;
   static final String ATTR_langCd = "lang_cd";
   String _lastUpdUserId = null;
   static final String ATTR_lastUpdUserId = "last_upd_user_id";
   Timestamp _lastUpdTs = null;
   static final String ATTR_lastUpdTs = "last_upd_ts";
   String _dCustTypCd = null;
   static final String ATTR_dCustTypCd = "d_cust_typ_cd";
   String _sCustTypDesc = null;
   static final String ATTR_sCustTypDesc = "s_cust_typ_desc";
   String _custTypDesc = null;
   static final String ATTR_custTypDesc = "cust_typ_desc";

   // methods required from C base classes
   /**
    * Processes the Node
    */
   public void processNode(Node theNode) throws XmlMsgException {
      // The base class reads its own part of the node before this bean narrows the node to an
      // element.
      super.processNode(theNode);

      Element theElement;
      // A Document is unwrapped to its root element; a node that is neither Document nor Element
      // fails the cast and is reported as XmlMsgException.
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
      this._custTypCd = Utils.getIntegerAttr(ATTR_custTypCd, theElement);
      this._langCd = Utils.getStringAttr(ATTR_langCd, theElement);
      this._lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, theElement);
      // The update time is read as java.sql.Timestamp, so toString writes it in the JDBC form
      // yyyy-mm-dd hh:mm:ss.fffffffff rather than the Date form the status bean uses.
      this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, theElement);
      this._dCustTypCd = Utils.getStringAttr(ATTR_dCustTypCd, theElement);
      this._sCustTypDesc = Utils.getStringAttr(ATTR_sCustTypDesc, theElement);
      this._custTypDesc = Utils.getStringAttr(ATTR_custTypDesc, theElement);
   }
   /**
    * Returns the list-entry tag whatever isListEntry() says, although toString chooses between the
    * two tag forms.
    */
   public String getBeanTag() {return TAG_NAME + "_list_entry";}
   /**
    * SAX-path counterpart of processNode: after the base class reads the attributes, all seven
    * fields are assigned from this set only, so values from any earlier call are replaced.
    */
   public void setAttributes(String theName, Attributes theAttributes) throws XmlMsgException {
      super.setAttributes(theName, theAttributes);

      this._custTypCd = Utils.getIntegerAttr(ATTR_custTypCd, theAttributes);
      this._langCd = Utils.getStringAttr(ATTR_langCd, theAttributes);
      this._lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, theAttributes);
      this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, theAttributes);
      this._dCustTypCd = Utils.getStringAttr(ATTR_dCustTypCd, theAttributes);
      this._sCustTypDesc = Utils.getStringAttr(ATTR_sCustTypDesc, theAttributes);
      this._custTypDesc = Utils.getStringAttr(ATTR_custTypDesc, theAttributes);
   }

   // public methods
   public Integer getCustTypCd() throws AttributeNotSetException {
      // Throws with the attribute name in the message, e.g. "cust_typ_cd not set", when no value
      // was read.
      if (this._custTypCd == null) {
         throw new AttributeNotSetException(ATTR_custTypCd + " not set");
      }
      return this._custTypCd;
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
   public Timestamp getLastUpdTs() throws AttributeNotSetException {
      if (this._lastUpdTs == null) {
         throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
      }
      return this._lastUpdTs;
   }
   public String getDCustTypCd() throws AttributeNotSetException {
      if (this._dCustTypCd == null) {
         throw new AttributeNotSetException(ATTR_dCustTypCd + " not set");
      }
      return this._dCustTypCd;
   }
   public String getSCustTypDesc() throws AttributeNotSetException {
      if (this._sCustTypDesc == null) {
         throw new AttributeNotSetException(ATTR_sCustTypDesc + " not set");
      }
      return this._sCustTypDesc;
   }
   public String getCustTypDesc() throws AttributeNotSetException {
      if (this._custTypDesc == null) {
         throw new AttributeNotSetException(ATTR_custTypDesc + " not set");
      }
      return this._custTypDesc;
   }

   /**
    * Writes set attributes in declaration order as name='value' followed by a space, then the base
    * class's text, then "/>\n". A plain (non-list) bean with only type code 7 set gives
    * "<hd:nls_cust_typ cust_typ_cd='7' " followed by the base text and the closing "/>\n".
    */
   public String toString() {
      FastStringBuffer buff = new FastStringBuffer();
      buff.append("<").append(TAG_NAME);
      if (this.isListEntry()) {
         buff.append("_list_entry");
      }
      buff.append(" ");

      if (this._custTypCd != null) {
         buff.append(ATTR_custTypCd).append("='")
            .append(this._custTypCd.toString())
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
         buff.append(ATTR_lastUpdTs).append("='")
            .append(this._lastUpdTs.toString())
            .append("' ");
      }
      if (this._dCustTypCd != null) {
         buff.append(ATTR_dCustTypCd).append("='")
            .append(this._dCustTypCd.toString())
            .append("' ");
      }
      if (this._sCustTypDesc != null) {
         buff.append(ATTR_sCustTypDesc).append("='")
            .append(this._sCustTypDesc.toString())
            .append("' ");
      }
      if (this._custTypDesc != null) {
         buff.append(ATTR_custTypDesc).append("='")
            .append(this._custTypDesc.toString())
            .append("' ");
      }
      buff.append(super.toString());

      buff.append("/>\n");

      return buff.toString();
   }
}
