/*
 * Holds one row made of five string attributes, two dates, an integer day count and a timestamp.
 * The row is filled from a DOM node by processNode or from SAX attributes by setAttributes, in
 * each case after the superclass has handled its part. Both paths reassign every field, so nothing
 * from an earlier source survives. Typed values are converted by the matching Utils reader on the
 * way in and written back with their own toString on the way out. Getters throw
 * AttributeNotSetException for null fields instead of returning null.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class ByoBean extends ListEntryBean
{

   public static final String TAG_NAME = "hd:byo";
   /**
    * Flat array of tag/class pairs, so both the plain and the list-entry tag are handled by this
    * class.
    */
   public static String[] TAG_HANDLERS =
   {
       TAG_NAME, ByoBean.class.getName(),
       "hd:byo_list_entry", ByoBean.class.getName()
   };
   /**
    * Each field is paired with the attribute name it is read from and written under. A null value
    * means the attribute is not set, which the getters report as an exception.
    */
   String _byoNbr = null;
   static final String ATTR_byoNbr = "byo_nbr";
   String _byoNm = null;
   static final String ATTR_byoNm = "byo_nm";
   String _shrtByoNm = null;
   static final String ATTR_shrtByoNm = "shrt_byo_nm";
   String _abbrByoNm = null;
   static final String ATTR_abbrByoNm = "abbr_byo_nm";
   String _mgrpNbr = null;
   static final String ATTR_mgrpNbr = "mgrp_nbr";
   Date _effBgnDt = null;
   static final String ATTR_effBgnDt = "eff_bgn_dt";
   Date _effEndDt = null;
   static final String ATTR_effEndDt = "eff_end_dt";
   /**
    * Boxed Integer rather than int, so the day count can be null and be reported as not set
    * instead of defaulting to zero.
    */
   Integer _skuClrRetnDays = null;
   static final String ATTR_skuClrRetnDays = "sku_clr_retn_days";
   Timestamp _lastUpdTs = null;
   static final String ATTR_lastUpdTs = "last_upd_ts";

   public ByoBean()
   {
   }

   /**
    * Builds the bean straight from a parsed node, with the same rules and exceptions as
    * processNode.
    */
   public ByoBean(Node node) throws XmlMsgException
   {
      processNode(node);
   }

   @Override
   public void processNode(Node node) throws XmlMsgException
   {
      // The superclass reads the node first; no field below is touched if it throws.
      super.processNode(node);
      Element root = null;
      // A whole Document is reduced to its root element, so either a standalone document or an
      // element inside a larger one is accepted.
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
            // Other node kinds fail the cast and surface as XmlMsgException instead of
            // ClassCastException.
            throw new XmlMsgException("expected node to be an Element");
         }
      }
      _byoNbr = Utils.getStringAttr(ATTR_byoNbr, root);
      _byoNm = Utils.getStringAttr(ATTR_byoNm, root);
      _shrtByoNm = Utils.getStringAttr(ATTR_shrtByoNm, root);
      _abbrByoNm = Utils.getStringAttr(ATTR_abbrByoNm, root);
      _mgrpNbr = Utils.getStringAttr(ATTR_mgrpNbr, root);
      // If one of the typed readers throws, the fields assigned above it already hold new values
      // while those below keep their old ones.
      _effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, root);
      _effEndDt = Utils.getDateAttr(ATTR_effEndDt, root);
      _skuClrRetnDays = Utils.getIntegerAttr(ATTR_skuClrRetnDays, root);
      _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
   }

   @Override
   public String getBeanTag()
   {
      // Always reports the list-entry tag, even when toString writes the plain tag because
      // isListEntry is false.
      return "hd:byo_list_entry";
   }

   @Override
   public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
   {
      // Same order as processNode: the superclass goes first, then all nine fields are reassigned
      // from atts.
      super.setAttributes(tagName, atts);
      _byoNbr = Utils.getStringAttr(ATTR_byoNbr, atts);
      _byoNm = Utils.getStringAttr(ATTR_byoNm, atts);
      _shrtByoNm = Utils.getStringAttr(ATTR_shrtByoNm, atts);
      _abbrByoNm = Utils.getStringAttr(ATTR_abbrByoNm, atts);
      _mgrpNbr = Utils.getStringAttr(ATTR_mgrpNbr, atts);
      _effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, atts);
      _effEndDt = Utils.getDateAttr(ATTR_effEndDt, atts);
      _skuClrRetnDays = Utils.getIntegerAttr(ATTR_skuClrRetnDays, atts);
      _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
   }

   /**
    * Each getter turns a null field into AttributeNotSetException, with a message that names the
    * XML attribute, for example 'byo_nbr not set'.
    */
   public String getByoNbr() throws AttributeNotSetException
   {
      if (_byoNbr == null)
         throw new AttributeNotSetException(ATTR_byoNbr + " not set");
      return _byoNbr;
   }

   public String getByoNm() throws AttributeNotSetException
   {
      if (_byoNm == null)
         throw new AttributeNotSetException(ATTR_byoNm + " not set");
      return _byoNm;
   }

   public String getShrtByoNm() throws AttributeNotSetException
   {
      if (_shrtByoNm == null)
         throw new AttributeNotSetException(ATTR_shrtByoNm + " not set");
      return _shrtByoNm;
   }

   public String getAbbrByoNm() throws AttributeNotSetException
   {
      if (_abbrByoNm == null)
         throw new AttributeNotSetException(ATTR_abbrByoNm + " not set");
      return _abbrByoNm;
   }

   public String getMgrpNbr() throws AttributeNotSetException
   {
      if (_mgrpNbr == null)
         throw new AttributeNotSetException(ATTR_mgrpNbr + " not set");
      return _mgrpNbr;
   }

   public Date getEffBgnDt() throws AttributeNotSetException
   {
      if (_effBgnDt == null)
         throw new AttributeNotSetException(ATTR_effBgnDt + " not set");
      return _effBgnDt;
   }

   public Date getEffEndDt() throws AttributeNotSetException
   {
      if (_effEndDt == null)
         throw new AttributeNotSetException(ATTR_effEndDt + " not set");
      return _effEndDt;
   }

   public Integer getSkuClrRetnDays() throws AttributeNotSetException
   {
      if (_skuClrRetnDays == null)
         throw new AttributeNotSetException(ATTR_skuClrRetnDays + " not set");
      return _skuClrRetnDays;
   }

   public Timestamp getLastUpdTs() throws AttributeNotSetException
   {
      if (_lastUpdTs == null)
         throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
      return _lastUpdTs;
   }

   @Override
   public String toString()
   {
      FastStringBuffer buff = new FastStringBuffer();
      buff.append("<").append(TAG_NAME);
      // With isListEntry true the element opens as '<hd:byo_list_entry ', otherwise as '<hd:byo '.
      // Each attribute written after it carries its own trailing space.
      if (isListEntry())
         buff.append("_list_entry");
      buff.append(" ");
      // String fields are escaped before being placed between the single quotes; null fields are
      // left out entirely.
      if (_byoNbr != null)
         buff.append(ATTR_byoNbr).append("='").append(Utils.escapeAttr(_byoNbr)).append("' ");
      if (_byoNm != null)
         buff.append(ATTR_byoNm).append("='").append(Utils.escapeAttr(_byoNm)).append("' ");
      if (_shrtByoNm != null)
         buff.append(ATTR_shrtByoNm).append("='").append(Utils.escapeAttr(_shrtByoNm)).append("' ");
      if (_abbrByoNm != null)
         buff.append(ATTR_abbrByoNm).append("='").append(Utils.escapeAttr(_abbrByoNm)).append("' ");
      if (_mgrpNbr != null)
         buff.append(ATTR_mgrpNbr).append("='").append(Utils.escapeAttr(_mgrpNbr)).append("' ");
      // Unlike the string fields, the dates, the day count and the timestamp go through their own
      // toString and not through escapeAttr.
      if (_effBgnDt != null)
         buff.append(ATTR_effBgnDt).append("='").append(_effBgnDt.toString()).append("' ");
      if (_effEndDt != null)
         buff.append(ATTR_effEndDt).append("='").append(_effEndDt.toString()).append("' ");
      if (_skuClrRetnDays != null)
         buff.append(ATTR_skuClrRetnDays).append("='").append(_skuClrRetnDays.toString()).append("' ");
      if (_lastUpdTs != null)
         buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
      // The superclass output is placed after this bean's attributes and before '/>', so it ends
      // up inside the same start tag.
      buff.append(super.toString());
      buff.append("/>\n");
      return buff.toString();
   }
}
