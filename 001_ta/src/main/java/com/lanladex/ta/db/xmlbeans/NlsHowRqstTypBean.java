/*
 * Holds one request-type row in one language. The row is read from an XML element's attributes and
 * written back out as a single XML tag. Values come either from a DOM node, through the Node
 * constructor and processNode, or from SAX attributes, through setAttributes. Both paths fill the
 * same six fields under the same attribute names. Each getter throws AttributeNotSetException
 * while its field is null, and toString rebuilds a self-closing tag from whichever fields are set.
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

public class NlsHowRqstTypBean extends ListEntryBean
{
   // String constants for handler XmlFactory
   public static final String TAG_NAME = "hd:nls_how_rqst_typ";
   /**
    * Alternates tag name and handler class name: each even index holds a tag, and the next index
    * holds the class for it. Both the plain tag and the _list_entry tag map to this class.
    */
   public static final String[] TAG_HANDLERS = new String[]
      {
         TAG_NAME, NlsHowRqstTypBean.class.getName(),
         "hd:nls_how_rqst_typ_list_entry", NlsHowRqstTypBean.class.getName()
      };

   // member variables
   Integer _howRqstTypCd = null;
   /**
    * Each ATTR_ constant is the key read by processNode and setAttributes and also the name
    * written by toString, so renaming one changes parsing and output together.
    */
   static final String ATTR_howRqstTypCd = "how_rqst_typ_cd";

   String _langCd = null;
   static final String ATTR_langCd = "lang_cd";

   String _dHowRqstTypCd = null;
   static final String ATTR_dHowRqstTypCd = "d_how_rqst_typ_cd";

   String _howRqstTypDesc = null;
   static final String ATTR_howRqstTypDesc = "how_rqst_typ_desc";

   String _lastUpdUserId = null;
   static final String ATTR_lastUpdUserId = "last_upd_user_id";

   Timestamp _lastUpdTs = null;
   static final String ATTR_lastUpdTs = "last_upd_ts";

   /**************************************************************************
    **
    *  Constructor
    **
    *************************************************************************/
   public NlsHowRqstTypBean()
   {
   }

   /**************************************************************************
    **
    *  Constructor
    **
    *************************************************************************/
   public NlsHowRqstTypBean(Node node) throws XmlMsgException
   {
      // The whole parse runs during construction, so a node of the wrong type makes the
      // constructor throw XmlMsgException.
      processNode(node);
   }

   /**************************************************************************
    **
    *  processNode - method that is used to process the node passed in during
    *  object creation.
    *
    * @param node
    *           - Node
    * @throws XmlMsgException
    *************************************************************************/
   public void processNode(Node node) throws XmlMsgException
   {
      // ListEntryBean.processNode sees the same node before any of the fields below are read.
      super.processNode(node);
      // Process the node
      Element root;
      // A Document is unwrapped to its root element, so a parsed message whose top tag is the row
      // itself can be passed in whole.
      if (node instanceof Document)
      {
         // use the top element
         root = ((Document) node).getDocumentElement();
      }
      else
      {
         // assume node is the top element
         try
         {
            // Any other node type, such as a text node, fails this cast and is reported as
            // XmlMsgException rather than ClassCastException.
            root = (Element) node;
         }
         catch (ClassCastException cce)
         {
            throw new XmlMsgException("expected node to be an Element");
         }
      }

      // get the attributes
      _howRqstTypCd = Utils.getIntegerAttr(ATTR_howRqstTypCd, root);
      // All six fields are reassigned on every call, so parsing a second node overwrites every
      // value taken from the first.
      _langCd = Utils.getStringAttr(ATTR_langCd, root);
      _dHowRqstTypCd = Utils.getStringAttr(ATTR_dHowRqstTypCd, root);
      _howRqstTypDesc = Utils.getStringAttr(ATTR_howRqstTypDesc, root);
      _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
      // The timestamp goes through getTimestampAttr and the code above through getIntegerAttr; the
      // other four stay strings.
      _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
   }

   // /////////////////////////////////////////////////////////////////////////////
   // Implementation of abstract classes
   // /////////////////////////////////////////////////////////////////////////////

   public String getBeanTag()
   {
      // Returns the _list_entry form even though TAG_NAME is the short form; toString picks
      // between the two through isListEntry.
      return "hd:nls_how_rqst_typ_list_entry";
   }

   /**
    * SAX counterpart of processNode: it fills the same six fields from a start tag's attributes
    * after the base class has handled them.
    */
   public void setAttributes(String tagName, Attributes atts)
         throws XmlMsgException
   {
      super.setAttributes(tagName, atts);
      // get the attributes
      _howRqstTypCd = Utils.getIntegerAttr(ATTR_howRqstTypCd, atts);
      _langCd = Utils.getStringAttr(ATTR_langCd, atts);
      _dHowRqstTypCd = Utils.getStringAttr(ATTR_dHowRqstTypCd, atts);
      _howRqstTypDesc = Utils.getStringAttr(ATTR_howRqstTypDesc, atts);
      _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
      _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
   }
   // Getter methods for all attributes
   public Integer getHowRqstTypCd() throws AttributeNotSetException
   {
      // A null field means the attribute was never filled, so the getter throws instead of
      // returning null. The other getters follow the same rule.
      if (_howRqstTypCd == null)
      {
         throw new AttributeNotSetException("how_rqst_typ_cd not set");
      }
      return _howRqstTypCd;
   }

   public String getLangCd() throws AttributeNotSetException
   {
      if (_langCd == null)
      {
         throw new AttributeNotSetException("lang_cd not set");
      }
      return _langCd;
   }

   public String getDHowRqstTypCd() throws AttributeNotSetException
   {
      if (_dHowRqstTypCd == null)
      {
         throw new AttributeNotSetException("d_how_rqst_typ_cd not set");
      }
      return _dHowRqstTypCd;
   }

   public String getHowRqstTypDesc() throws AttributeNotSetException
   {
      if (_howRqstTypDesc == null)
      {
         throw new AttributeNotSetException("how_rqst_typ_desc not set");
      }
      return _howRqstTypDesc;
   }

   public String getLastUpdUserId() throws AttributeNotSetException
   {
      if (_lastUpdUserId == null)
      {
         throw new AttributeNotSetException("last_upd_user_id not set");
      }
      return _lastUpdUserId;
   }

   public Timestamp getLastUpdTs() throws AttributeNotSetException
   {
      if (_lastUpdTs == null)
      {
         throw new AttributeNotSetException("last_upd_ts not set");
      }
      return _lastUpdTs;
   }


   /**************************************************************************
    **
    *  toString
    **
    *************************************************************************/
   public String toString()
   {
      // Example: with code 3 and lang_cd EN set, isListEntry true and nothing else set, the output
      // is <hd:nls_how_rqst_typ_list_entry how_rqst_typ_cd='3' lang_cd='EN' , then the base class
      // text, then />.
      FastStringBuffer buff = new FastStringBuffer();
      buff.append("<").append(TAG_NAME);
      if (isListEntry())
      {
         buff.append("_list_entry");
      }
      buff.append(" ");
      // add all the attributes
      if (_howRqstTypCd != null)
         buff.append(ATTR_howRqstTypCd).append("='").append(
               _howRqstTypCd.toString()).append("' ");
      if (_langCd != null)
         buff.append(ATTR_langCd).append("='").append(_langCd.toString())
               .append("' ");
      if (_dHowRqstTypCd != null)
         buff.append(ATTR_dHowRqstTypCd).append("='").append(
               _dHowRqstTypCd.toString()).append("' ");
      // Only the description goes through Utils.escapeAttr; every other value is appended as it
      // is, in single quotes and followed by a space.
      if (_howRqstTypDesc != null)
         buff.append(ATTR_howRqstTypDesc).append("='").append(
               Utils.escapeAttr(_howRqstTypDesc)).append("' ");
      if (_lastUpdUserId != null)
         buff.append(ATTR_lastUpdUserId).append("='").append(
               _lastUpdUserId.toString()).append("' ");
      if (_lastUpdTs != null)
         buff.append(ATTR_lastUpdTs).append("='").append(
               _lastUpdTs.toString()).append("' ");

      // The base class text comes after this bean's attributes and before the closing />, so it
      // ends up inside the same tag.
      buff.append(super.toString());
      buff.append("/>\n");

      return buff.toString();
   }
}
