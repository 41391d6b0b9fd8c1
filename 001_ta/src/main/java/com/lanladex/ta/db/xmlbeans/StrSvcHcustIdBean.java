package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 *This is a list entry bean
 *<b> getters </b>
 * <li>getStrSvcHcustNbr()</li>
 * <li>getLocTypCd()</li>
 * <li>getLocNbr()</li>
 * <li>getSeqNbr()</li>
 * <li>getJursdTypCd()</li>
 * <li>getJursdLvlCd()</li>
 * <li>getJursdCd()</li>
 * <li>getCustIdTypCd()</li>
 * <li>getCustIdNbr()</li>
 * <li>getCustIdExpirDt()</li>
 * <li>getLastUpdUserId()</li>
 * <li>getLastUpdTs()</li>
 */
public class StrSvcHcustIdBean extends ListEntryBean
{
   /** handler interface tag list */
   public static String[] TAG_HANDLERS =
   {
      "hd:str_svc_hcust_id", StrSvcHcustIdBean.class.getName(),
      "hd:str_svc_hcust_id_list_entry", StrSvcHcustIdBean.class.getName()
   };
   /** parent tag name */
   public static final String TAG_NAME = "hd:str_svc_hcust_id";

   /**
    * A null field means the attribute was never read. The getter then throws
    * AttributeNotSetException, and toString leaves the attribute out.
    */
   Integer _strSvcHcustNbr = null;
   /**
    * These names are used by both parse paths and by toString, so renaming one changes the
    * attribute read and written.
    */
   static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";

   String _locTypCd = null;
   static final String ATTR_locTypCd = "loc_typ_cd";

   String _locNbr = null;
   static final String ATTR_locNbr = "loc_nbr";

   Integer _seqNbr = null;
   static final String ATTR_seqNbr = "seq_nbr";

   Integer _jursdTypCd = null;
   static final String ATTR_jursdTypCd = "jursd_typ_cd";

   Integer _jursdLvlCd = null;
   static final String ATTR_jursdLvlCd = "jursd_lvl_cd";

   Integer _jursdCd = null;
   static final String ATTR_jursdCd = "jursd_cd";

   Integer _custIdTypCd = null;
   static final String ATTR_custIdTypCd = "cust_id_typ_cd";

   String _custIdNbr = null;
   static final String ATTR_custIdNbr = "cust_id_nbr";

   /**
    * Unlike the other fields, this is assigned only when the attribute exists. Parsing again
    * without it keeps the previous value.
    */
   NullOrDt _custIdExpirDt = null;
   static final String ATTR_custIdExpirDt = "cust_id_expir_dt";

   String _lastUpdUserId = null;
   static final String ATTR_lastUpdUserId = "last_upd_user_id";

   Date _lastUpdTs = null;
   static final String ATTR_lastUpdTs = "last_upd_ts";

   /**
    * Constructor for StrSvcHcustIdBean (empty)
    */
   public StrSvcHcustIdBean()
   {
   }

   /**
    * Constructor for StrSvcHcustIdBean
    * @param node DOM Node
    * @throws XmlMsgException
    */
   public StrSvcHcustIdBean(Node node) throws XmlMsgException
   {
      // Parses the node right away, so a bad node fails construction with XmlMsgException.
      processNode(node);
   }

   /**
    * Fill StrSvcHcustIdBean
    * @param node DOM Node
    * @throws XmlMsgException
    */
   public void processNode(Node node) throws XmlMsgException
   {
      // The base class reads the node first. This class then fills its own fields.
      super.processNode(node);
      Element root = null;
      // A whole Document is accepted, and its root element is read. Any other node that is not an
      // Element is reported as XmlMsgException instead of ClassCastException.
      if (node instanceof org.w3c.dom.Document)
         root = ((org.w3c.dom.Document)node).getDocumentElement();
      else
      {
         try
         {
            root = (Element)node;
         } catch (ClassCastException cce)
         {
            throw new XmlMsgException("expected node to be an Element");
         }
      }
      _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr,root);
      _locTypCd = Utils.getStringAttr(ATTR_locTypCd,root);
      _locNbr = Utils.getStringAttr(ATTR_locNbr,root);
      _seqNbr = Utils.getIntegerAttr(ATTR_seqNbr,root);
      _jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd,root);
      _jursdLvlCd = Utils.getIntegerAttr(ATTR_jursdLvlCd,root);
      _jursdCd = Utils.getIntegerAttr(ATTR_jursdCd,root);
      _custIdTypCd = Utils.getIntegerAttr(ATTR_custIdTypCd,root);
      _custIdNbr = Utils.getStringAttr(ATTR_custIdNbr,root);
      // DOM getAttribute returns an empty string for a missing attribute. The hasAttribute check
      // tells "absent" (field untouched) from "present but empty" (a NullOrDt built from "").
      if (root.hasAttribute(ATTR_custIdExpirDt))
         _custIdExpirDt = new NullOrDt(root.getAttribute(ATTR_custIdExpirDt));
      _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,root);
      _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs,root);
   }

   /**
    * get tag name for this element
    * @return tag name
    */
   public String getBeanTag()
   {
      // This always returns the list-entry tag, even though TAG_HANDLERS also maps the plain
      // "hd:str_svc_hcust_id" tag here. toString picks the tag from isListEntry instead.
      return "hd:str_svc_hcust_id_list_entry";
   }

   /**
    * set the attributes on the bean
    * @param name - name of the tag
    * @param atts - attributes of the tag
    * @throws XmlMsgException - thrown if attribute is invalid
    */
   public void setAttributes(String name, Attributes atts) throws XmlMsgException
   {
      // This is the SAX counterpart of processNode. Both must read the same attributes with the
      // same types, or the two parse paths give different beans.
      super.setAttributes(name, atts);
      _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr,atts);
      _locTypCd = Utils.getStringAttr(ATTR_locTypCd,atts);
      _locNbr = Utils.getStringAttr(ATTR_locNbr,atts);
      _seqNbr = Utils.getIntegerAttr(ATTR_seqNbr,atts);
      _jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd,atts);
      _jursdLvlCd = Utils.getIntegerAttr(ATTR_jursdLvlCd,atts);
      _jursdCd = Utils.getIntegerAttr(ATTR_jursdCd,atts);
      _custIdTypCd = Utils.getIntegerAttr(ATTR_custIdTypCd,atts);
      _custIdNbr = Utils.getStringAttr(ATTR_custIdNbr,atts);
      // SAX getValue returns null for a missing attribute. So, as in processNode, the expiry date
      // is only replaced when the attribute is present.
      if (atts.getValue(ATTR_custIdExpirDt) != null)
         _custIdExpirDt = new NullOrDt(atts.getValue(ATTR_custIdExpirDt));
      _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,atts);
      _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs,atts);
   }

   /**
    * get value for strSvcHcustNbr
    * @return Integer - value
    * @throws AttributeNotSetException - thrown if strSvcHcustNbr not set
    */
   public Integer getStrSvcHcustNbr() throws AttributeNotSetException
   {
      // Every getter throws rather than returning null. Callers must catch
      // AttributeNotSetException for optional attributes.
      if (_strSvcHcustNbr == null)
         throw new AttributeNotSetException("str_svc_hcust_nbr not set");
      return _strSvcHcustNbr;
   }

   /**
    * get value for locTypCd
    * @return String - value
    * @throws AttributeNotSetException - thrown if locTypCd not set
    */
   public String getLocTypCd() throws AttributeNotSetException
   {
      if (_locTypCd == null)
         throw new AttributeNotSetException("loc_typ_cd not set");
      return _locTypCd;
   }

   /**
    * get value for locNbr
    * @return String - value
    * @throws AttributeNotSetException - thrown if locNbr not set
    */
   public String getLocNbr() throws AttributeNotSetException
   {
      if (_locNbr == null)
         throw new AttributeNotSetException("loc_nbr not set");
      return _locNbr;
   }

   /**
    * get value for seqNbr
    * @return Integer - value
    * @throws AttributeNotSetException - thrown if seqNbr not set
    */
   public Integer getSeqNbr() throws AttributeNotSetException
   {
      if (_seqNbr == null)
         throw new AttributeNotSetException("seq_nbr not set");
      return _seqNbr;
   }

   /**
    * get value for jursdTypCd
    * @return Integer - value
    * @throws AttributeNotSetException - thrown if jursdTypCd not set
    */
   public Integer getJursdTypCd() throws AttributeNotSetException
   {
      if (_jursdTypCd == null)
         throw new AttributeNotSetException("jursd_typ_cd not set");
      return _jursdTypCd;
   }

   /**
    * get value for jursdLvlCd
    * @return Integer - value
    * @throws AttributeNotSetException - thrown if jursdLvlCd not set
    */
   public Integer getJursdLvlCd() throws AttributeNotSetException
   {
      if (_jursdLvlCd == null)
         throw new AttributeNotSetException("jursd_lvl_cd not set");
      return _jursdLvlCd;
   }

   /**
    * get value for jursdCd
    * @return Integer - value
    * @throws AttributeNotSetException - thrown if jursdCd not set
    */
   public Integer getJursdCd() throws AttributeNotSetException
   {
      if (_jursdCd == null)
         throw new AttributeNotSetException("jursd_cd not set");
      return _jursdCd;
   }

   /**
    * get value for custIdTypCd
    * @return Integer - value
    * @throws AttributeNotSetException - thrown if custIdTypCd not set
    */
   public Integer getCustIdTypCd() throws AttributeNotSetException
   {
      if (_custIdTypCd == null)
         throw new AttributeNotSetException("cust_id_typ_cd not set");
      return _custIdTypCd;
   }

   /**
    * get value for custIdNbr
    * @return String - value
    * @throws AttributeNotSetException - thrown if custIdNbr not set
    */
   public String getCustIdNbr() throws AttributeNotSetException
   {
      if (_custIdNbr == null)
         throw new AttributeNotSetException("cust_id_nbr not set");
      return _custIdNbr;
   }

   /**
    * get value for custIdExpirDt
    * @return NullOrDt - value
    * @throws AttributeNotSetException - thrown if custIdExpirDt not set
    */
   public NullOrDt getCustIdExpirDt() throws AttributeNotSetException
   {
      if (_custIdExpirDt == null)
         throw new AttributeNotSetException("cust_id_expir_dt not set");
      return _custIdExpirDt;
   }

   /**
    * get value for lastUpdUserId
    * @return String - value
    * @throws AttributeNotSetException - thrown if lastUpdUserId not set
    */
   public String getLastUpdUserId() throws AttributeNotSetException
   {
      if (_lastUpdUserId == null)
         throw new AttributeNotSetException("last_upd_user_id not set");
      return _lastUpdUserId;
   }

   /**
    * get value for lastUpdTs
    * @return Date - value
    * @throws AttributeNotSetException - thrown if lastUpdTs not set
    */
   public Date getLastUpdTs() throws AttributeNotSetException
   {
      if (_lastUpdTs == null)
         throw new AttributeNotSetException("last_upd_ts not set");
      return _lastUpdTs;
   }

   /**
    * toString
    * @return String
    */
   public String toString()
   {
      // Only non-null fields are written, in declaration order. For example, with only seq_nbr=3
      // set on a list entry, the output is "<hd:str_svc_hcust_id_list_entry seq_nbr='3' " +
      // super.toString() + "/>\n".
      FastStringBuffer buff = new FastStringBuffer();
      buff.append("<").append(TAG_NAME);
      // The suffix follows isListEntry, so the same bean can print as either tag name.
      if (isListEntry()) buff.append("_list_entry");
      buff.append(" ");
      if (_strSvcHcustNbr != null)
      {
         buff.append(ATTR_strSvcHcustNbr).append("='");
         buff.append(_strSvcHcustNbr.toString());
         buff.append("' ");
      }
      if (_locTypCd != null)
      {
         buff.append(ATTR_locTypCd).append("='");
         buff.append(_locTypCd.toString());
         buff.append("' ");
      }
      if (_locNbr != null)
      {
         buff.append(ATTR_locNbr).append("='");
         buff.append(_locNbr.toString());
         buff.append("' ");
      }
      if (_seqNbr != null)
      {
         buff.append(ATTR_seqNbr).append("='");
         buff.append(_seqNbr.toString());
         buff.append("' ");
      }
      if (_jursdTypCd != null)
      {
         buff.append(ATTR_jursdTypCd).append("='");
         buff.append(_jursdTypCd.toString());
         buff.append("' ");
      }
      if (_jursdLvlCd != null)
      {
         buff.append(ATTR_jursdLvlCd).append("='");
         buff.append(_jursdLvlCd.toString());
         buff.append("' ");
      }
      if (_jursdCd != null)
      {
         buff.append(ATTR_jursdCd).append("='");
         buff.append(_jursdCd.toString());
         buff.append("' ");
      }
      if (_custIdTypCd != null)
      {
         buff.append(ATTR_custIdTypCd).append("='");
         buff.append(_custIdTypCd.toString());
         buff.append("' ");
      }
      if (_custIdNbr != null)
      {
         buff.append(ATTR_custIdNbr).append("='");
         buff.append(_custIdNbr.toString());
         buff.append("' ");
      }
      if (_custIdExpirDt != null)
      {
         buff.append(ATTR_custIdExpirDt).append("='");
         buff.append(_custIdExpirDt.toString());
         buff.append("' ");
      }
      if (_lastUpdUserId != null)
      {
         buff.append(ATTR_lastUpdUserId).append("='");
         buff.append(_lastUpdUserId.toString());
         buff.append("' ");
      }
      if (_lastUpdTs != null)
      {
         buff.append(ATTR_lastUpdTs).append("='");
         buff.append(_lastUpdTs.toString());
         buff.append("' ");
      }
      // Base-class output goes inside the open tag, after this bean's attributes and before the
      // self-closing "/>".
      buff.append(super.toString());
      buff.append("/>\n");
      return buff.toString();
   }
}
