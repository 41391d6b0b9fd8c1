/*
 * Represents one status row in one language, taken from an XML element's attributes and able to
 * print itself back as a tag. A DOM node goes in through the Node constructor and processNode, and
 * a SAX start tag goes in through setAttributes. Both routes assign the same six fields from the
 * same attribute names. The getters turn a still-null field into AttributeNotSetException, and
 * toString writes only the fields that are set.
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

public class NlsHowStatBean extends ListEntryBean
{
// String constants for handler XmlFactory
public static final String TAG_NAME = "hd:nls_how_stat";
/**
 * Each tag name is followed by the class that handles it; both the plain and the _list_entry tag
 * lead to this class.
 */
public static final String[] TAG_HANDLERS = new String[]
   {
      TAG_NAME, NlsHowStatBean.class.getName(),
      "hd:nls_how_stat_list_entry", NlsHowStatBean.class.getName()
   };

// member variables
Integer _howStatCd = null;
/**
 * The ATTR_ names are shared by reading and writing, so processNode, setAttributes and toString
 * stay in step only while one constant serves all three.
 */
static final String ATTR_howStatCd = "how_stat_cd";

String _langCd = null;
static final String ATTR_langCd = "lang_cd";

String _dHowStatCd = null;
static final String ATTR_dHowStatCd = "d_how_stat_cd";

String _howStatDesc = null;
static final String ATTR_howStatDesc = "how_stat_desc";

String _lastUpdUserId = null;
static final String ATTR_lastUpdUserId = "last_upd_user_id";

Timestamp _lastUpdTs = null;
static final String ATTR_lastUpdTs = "last_upd_ts";

/**************************************************************************
 **
 *  Constructor
 **
 *************************************************************************/
public NlsHowStatBean()
{
}

/**************************************************************************
 **
 *  Constructor
 **
 *************************************************************************/
public NlsHowStatBean(Node node) throws XmlMsgException
{
   // Construction performs the parse, so an unusable node surfaces as XmlMsgException from the
   // constructor.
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
   // The same node is passed to ListEntryBean.processNode first; the six fields below are read
   // afterwards.
   super.processNode(node);
   // Process the node
   Element root;
   // A whole Document is accepted by switching to its root element, which must then be the status
   // row.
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
         // A node that is neither a Document nor an Element fails this cast, and the failure is
         // rethrown as XmlMsgException.
         root = (Element) node;
      }
      catch (ClassCastException cce)
      {
         throw new XmlMsgException("expected node to be an Element");
      }
   }

   // get the attributes
   _howStatCd = Utils.getIntegerAttr(ATTR_howStatCd, root);
   // Every field is overwritten here, so a bean parsed twice keeps no values from its first node.
   _langCd = Utils.getStringAttr(ATTR_langCd, root);
   _dHowStatCd = Utils.getStringAttr(ATTR_dHowStatCd, root);
   _howStatDesc = Utils.getStringAttr(ATTR_howStatDesc, root);
   _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
   _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
}

// /////////////////////////////////////////////////////////////////////////////
// Implementation of abstract classes
// /////////////////////////////////////////////////////////////////////////////

public String getBeanTag()
{
   return "hd:nls_how_stat_list_entry";
}

/**
 * Fills the fields from SAX attributes in the same order and with the same converters as
 * processNode.
 */
public void setAttributes(String tagName, Attributes atts)
      throws XmlMsgException
{
   super.setAttributes(tagName, atts);
   // get the attributes
   _howStatCd = Utils.getIntegerAttr(ATTR_howStatCd, atts);
   _langCd = Utils.getStringAttr(ATTR_langCd, atts);
   _dHowStatCd = Utils.getStringAttr(ATTR_dHowStatCd, atts);
   _howStatDesc = Utils.getStringAttr(ATTR_howStatDesc, atts);
   _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
   _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
}
// Getter methods for all attributes
public Integer getHowStatCd() throws AttributeNotSetException
{
   // The getters never return null: a field that was not filled makes them throw
   // AttributeNotSetException.
   if (_howStatCd == null)
   {
      throw new AttributeNotSetException("how_stat_cd not set");
   }
   return _howStatCd;
}

public String getLangCd() throws AttributeNotSetException
{
   if (_langCd == null)
   {
      throw new AttributeNotSetException("lang_cd not set");
   }
   return _langCd;
}

public String getDHowStatCd() throws AttributeNotSetException
{
   if (_dHowStatCd == null)
   {
      throw new AttributeNotSetException("d_how_stat_cd not set");
   }
   return _dHowStatCd;
}

public String getHowStatDesc() throws AttributeNotSetException
{
   if (_howStatDesc == null)
   {
      throw new AttributeNotSetException("how_stat_desc not set");
   }
   return _howStatDesc;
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
   // Example: with how_stat_cd 5 set and isListEntry false, the text is <hd:nls_how_stat
   // how_stat_cd='5' , then the base class text, then />.
   FastStringBuffer buff = new FastStringBuffer();
   buff.append("<").append(TAG_NAME);
   if (isListEntry())
   {
      buff.append("_list_entry");
   }
   buff.append(" ");
   // add all the attributes
   if (_howStatCd != null)
      buff.append(ATTR_howStatCd).append("='").append(
            _howStatCd.toString()).append("' ");
   if (_langCd != null)
      buff.append(ATTR_langCd).append("='").append(_langCd.toString())
            .append("' ");
   if (_dHowStatCd != null)
      buff.append(ATTR_dHowStatCd).append("='").append(
            _dHowStatCd.toString()).append("' ");
   // The description is the only value escaped through Utils.escapeAttr; the rest are written as
   // they are, between single quotes.
   if (_howStatDesc != null)
      buff.append(ATTR_howStatDesc).append("='").append(
            Utils.escapeAttr(_howStatDesc)).append("' ");
   if (_lastUpdUserId != null)
      buff.append(ATTR_lastUpdUserId).append("='").append(
            _lastUpdUserId.toString()).append("' ");
   if (_lastUpdTs != null)
      buff.append(ATTR_lastUpdTs).append("='").append(
            _lastUpdTs.toString()).append("' ");

   // Base class output sits after this bean's attributes and before />, so it becomes part of the
   // same tag.
   buff.append(super.toString());
   buff.append("/>\n");

   return buff.toString();
}
}
