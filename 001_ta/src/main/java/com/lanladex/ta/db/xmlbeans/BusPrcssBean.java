/*
 * Holds one business-process row as seven optional string attributes. The row is filled either
 * from a DOM node through processNode or from SAX attributes through setAttributes, each time
 * after the superclass has read its own part. Both paths reassign every field, so a reused bean
 * keeps nothing from its previous source. Getters throw AttributeNotSetException instead of
 * returning null. toString writes the bean back out as a self-closing element whose name depends
 * on isListEntry, with the superclass output placed last inside the start tag.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class BusPrcssBean extends ListEntryBean
{

   public static final String TAG_NAME = "hd:bus_prcss";
   /**
    * Flat array of pairs: each even index holds a tag name and the next odd index holds the class
    * that handles it, so both the plain and the list-entry tag map to this class.
    */
   public static String[] TAG_HANDLERS =
   {
       TAG_NAME, BusPrcssBean.class.getName(),
       "hd:bus_prcss_list_entry", BusPrcssBean.class.getName()
   };
   /**
    * Each value field sits next to the name of the attribute it is read from and written under; a
    * null value means the attribute is treated as not set.
    */
   String _busPrcssId = null;
   static final String ATTR_busPrcssId = "bus_prcss_id";
   String _busPrcssDesc = null;
   static final String ATTR_busPrcssDesc = "bus_prcss_desc";
   String _odJobOkFlg = null;
   static final String ATTR_odJobOkFlg = "od_job_ok_flg";
   String _canProtFlg = null;
   static final String ATTR_canProtFlg = "can_prot_flg";
   String _canAuthFlg = null;
   static final String ATTR_canAuthFlg = "can_auth_flg";
   String _valdPgmId = null;
   static final String ATTR_valdPgmId = "vald_pgm_id";
   String _busPrcssNm = null;
   static final String ATTR_busPrcssNm = "bus_prcss_nm";

   public BusPrcssBean()
   {
   }

   /**
    * Builds the bean straight from a parsed node, with the same rules and exceptions as
    * processNode.
    */
   public BusPrcssBean(Node node) throws XmlMsgException
   {
      processNode(node);
   }

   @Override
   public void processNode(Node node) throws XmlMsgException
   {
      // The superclass reads the node first; the fields below are assigned only after it returns
      // without an exception.
      super.processNode(node);
      Element root = null;
      // A whole Document is reduced to its root element, so a bean can be built from a standalone
      // document or from an element inside a larger one.
      if (node instanceof Document)
         root = ((Document)node).getDocumentElement();
      else
      {
         try
         {
            root = (Element)node;
         }
         catch (ClassCastException cce)
         {
            // Any other node kind, such as a text node, fails the cast and is reported as an
            // XmlMsgException rather than as a runtime exception.
            throw new XmlMsgException("expected node to be an Element");
         }
      }
      _busPrcssDesc = Utils.getStringAttr(ATTR_busPrcssDesc, root);
      _busPrcssId = Utils.getStringAttr(ATTR_busPrcssId, root);
      _odJobOkFlg = Utils.getStringAttr(ATTR_odJobOkFlg, root);
      _canProtFlg = Utils.getStringAttr(ATTR_canProtFlg, root);
      _canAuthFlg = Utils.getStringAttr(ATTR_canAuthFlg, root);
      _valdPgmId = Utils.getStringAttr(ATTR_valdPgmId, root);
      _busPrcssNm = Utils.getStringAttr(ATTR_busPrcssNm, root);
   }

   @Override
   public String getBeanTag()
   {
      // Always reports the list-entry tag, even when toString writes the plain tag because
      // isListEntry is false.
      return "hd:bus_prcss_list_entry";
   }

   @Override
   public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
   {
      // Same order as processNode: the superclass goes first, then every field is reassigned from
      // atts.
      super.setAttributes(tagName, atts);
      _busPrcssDesc = Utils.getStringAttr(ATTR_busPrcssDesc, atts);
      _busPrcssId = Utils.getStringAttr(ATTR_busPrcssId, atts);
      _odJobOkFlg = Utils.getStringAttr(ATTR_odJobOkFlg, atts);
      _canProtFlg = Utils.getStringAttr(ATTR_canProtFlg, atts);
      _canAuthFlg = Utils.getStringAttr(ATTR_canAuthFlg, atts);
      _valdPgmId = Utils.getStringAttr(ATTR_valdPgmId, atts);
      _busPrcssNm = Utils.getStringAttr(ATTR_busPrcssNm, atts);
   }

   /**
    * Each getter turns a null field into AttributeNotSetException, with a message that names the
    * XML attribute, for example 'bus_prcss_id not set'.
    */
   public String getBusPrcssId() throws AttributeNotSetException
   {
      if (_busPrcssId == null)
         throw new AttributeNotSetException(ATTR_busPrcssId + " not set");
      return _busPrcssId;
   }

   public String getBusPrcssDesc() throws AttributeNotSetException
   {
      if (_busPrcssDesc == null)
         throw new AttributeNotSetException(ATTR_busPrcssDesc + " not set");
      return _busPrcssDesc;
   }

   public String getOdJobOkFlg() throws AttributeNotSetException
   {
      if (_odJobOkFlg == null)
         throw new AttributeNotSetException(ATTR_odJobOkFlg + " not set");
      return _odJobOkFlg;
   }

   public String getCanProtFlg() throws AttributeNotSetException
   {
      if (_canProtFlg == null)
         throw new AttributeNotSetException(ATTR_canProtFlg + " not set");
      return _canProtFlg;
   }

   public String getCanAuthFlg() throws AttributeNotSetException
   {
      if (_canAuthFlg == null)
         throw new AttributeNotSetException(ATTR_canAuthFlg + " not set");
      return _canAuthFlg;
   }

   public String getValdPgmId() throws AttributeNotSetException
   {
      if (_valdPgmId == null)
         throw new AttributeNotSetException(ATTR_valdPgmId + " not set");
      return _valdPgmId;
   }

   public String getBusPrcssNm() throws AttributeNotSetException
   {
      if (_busPrcssNm == null)
         throw new AttributeNotSetException(ATTR_busPrcssNm + " not set");
      return _busPrcssNm;
   }

   @Override
   public String toString()
   {
      FastStringBuffer buff = new FastStringBuffer();
      // With isListEntry true the element opens as '<hd:bus_prcss_list_entry ', otherwise as
      // '<hd:bus_prcss '; each attribute that follows ends with its own trailing space.
      buff.append("<").append(TAG_NAME);
      if (isListEntry())
         buff.append("_list_entry");
      buff.append(" ");
      // Null fields are left out. Values are written between single quotes with markup characters
      // escaped.
      if (_busPrcssId != null)
         buff.append(ATTR_busPrcssId).append("='").append(Utils.escapeAttr(_busPrcssId)).append("' ");
      if (_busPrcssDesc != null)
         buff.append(ATTR_busPrcssDesc).append("='").append(Utils.escapeAttr(_busPrcssDesc)).append("' ");
      if (_odJobOkFlg != null)
         buff.append(ATTR_odJobOkFlg).append("='").append(Utils.escapeAttr(_odJobOkFlg)).append("' ");
      if (_canProtFlg != null)
         buff.append(ATTR_canProtFlg).append("='").append(Utils.escapeAttr(_canProtFlg)).append("' ");
      if (_canAuthFlg != null)
         buff.append(ATTR_canAuthFlg).append("='").append(Utils.escapeAttr(_canAuthFlg)).append("' ");
      if (_valdPgmId != null)
         buff.append(ATTR_valdPgmId).append("='").append(Utils.escapeAttr(_valdPgmId)).append("' ");
      if (_busPrcssNm != null)
         buff.append(ATTR_busPrcssNm).append("='").append(Utils.escapeAttr(_busPrcssNm)).append("' ");
      // The superclass output comes after this bean's attributes and before the closing '/>', so
      // whatever it writes lands inside the same start tag.
      buff.append(super.toString());
      buff.append("/>\n");
      return buff.toString();
   }
}
