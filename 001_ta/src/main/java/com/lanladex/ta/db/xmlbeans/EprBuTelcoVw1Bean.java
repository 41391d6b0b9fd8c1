package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * XML Bean class
 */
public class EprBuTelcoVw1Bean extends ListEntryBean
{
   public static final String TAG_NAME = "hd:epr_bu_telco_vw1";
   /**
    * Each tag name is followed by the class that handles it. The plain tag and the "_list_entry"
    * tag both map to this class.
    */
   public static String[] TAG_HANDLERS = {
   	  "hd:epr_bu_telco_vw1",EprBuTelcoVw1Bean.class.getName(),
   	  "hd:epr_bu_telco_vw1_list_entry", EprBuTelcoVw1Bean.class.getName()
   };

   /**
    * A null field means the attribute was never set. The getters throw rather than return null,
    * and toString leaves the attribute out.
    */
   String _telcoId = null;
   static final String ATTR_telcoId = "telco_id";
   String _phnAreaCityCd = null;
   static final String ATTR_phnAreaCityCd = "phn_area_city_cd";
   String _phnLoclNbr = null;
   static final String ATTR_phnLoclNbr = "phn_locl_nbr";
   String _phnExtNbr = null;
   static final String ATTR_phnExtNbr = "phn_ext_nbr";
   String _phnPinNbr = null;
   static final String ATTR_phnPinNbr = "phn_pin_nbr";
   String _cntryCd = null;
   static final String ATTR_cntryCd = "cntry_cd";
   Integer _cmechRoleCd = null;
   static final String ATTR_cmechRoleCd = "cmech_role_cd";
   String _dCmechRoleCd = null;
   static final String ATTR_dCmechRoleCd = "d_cmech_role_cd";
   String _sCmechRoleDesc = null;
   static final String ATTR_sCmechRoleDesc = "s_cmech_role_desc";
   String _cmechRoleDesc = null;
   static final String ATTR_cmechRoleDesc = "cmech_role_desc";
   Integer _cntctMethCd = null;
   static final String ATTR_cntctMethCd = "cntct_meth_cd";
   String _dsplCntctMethCd = null;
   static final String ATTR_dsplCntctMethCd = "dspl_cntct_meth_cd";
   String _sCntctMethDesc = null;
   static final String ATTR_sCntctMethDesc = "s_cntct_meth_desc";
   String _cntctMethDesc = null;
   static final String ATTR_cntctMethDesc = "cntct_meth_desc";

   /**
    * All fields stay null until processNode or setAttributes fills them.
    */
   public EprBuTelcoVw1Bean() { }

   public EprBuTelcoVw1Bean(Node node) throws XmlMsgException {

      processNode(node);
   }

   /**
    * @param node DOM node to process to extract data for this bean
    */
   public void processNode(Node node) throws XmlMsgException {

      // The base class reads its own state from the node first. toString and isListEntry depend on
      // that state.
      super.processNode(node);
      Element root = null;
      // A Document is unwrapped to its root element. Any other node must be an Element, or an
      // XmlMsgException is thrown.
      if(node instanceof Document)
         root = ((Document)node).getDocumentElement();
      else
      try
      {
         root = (Element)node;
      } catch(ClassCastException cce) {
         throw new XmlMsgException("expected node to be an Element");
      }

   	_telcoId = Utils.getStringAttr(ATTR_telcoId, root);
   	_phnAreaCityCd = Utils.getStringAttr(ATTR_phnAreaCityCd, root);
   	_phnLoclNbr = Utils.getStringAttr(ATTR_phnLoclNbr, root);
   	_phnExtNbr = Utils.getStringAttr(ATTR_phnExtNbr, root);
   	_phnPinNbr = Utils.getStringAttr(ATTR_phnPinNbr, root);
   	_cntryCd = Utils.getStringAttr(ATTR_cntryCd, root);
   	// cmech_role_cd and cntct_meth_cd are read as Integer. Every other attribute stays a String.
   	_cmechRoleCd = Utils.getIntegerAttr(ATTR_cmechRoleCd, root);
   	_dCmechRoleCd = Utils.getStringAttr(ATTR_dCmechRoleCd, root);
   	_sCmechRoleDesc = Utils.getStringAttr(ATTR_sCmechRoleDesc, root);
   	_cmechRoleDesc = Utils.getStringAttr(ATTR_cmechRoleDesc, root);
   	_cntctMethCd = Utils.getIntegerAttr(ATTR_cntctMethCd, root);
   	_dsplCntctMethCd = Utils.getStringAttr(ATTR_dsplCntctMethCd, root);
   	_sCntctMethDesc = Utils.getStringAttr(ATTR_sCntctMethDesc, root);
   	_cntctMethDesc = Utils.getStringAttr(ATTR_cntctMethDesc, root);
   
   }
   /**
    * @return get bean tag
    */
   public String getBeanTag() {
      // This always returns the "_list_entry" form ("hd:epr_bu_telco_vw1_list_entry"), whichever
      // tag the data came from.
      return TAG_NAME + "_list_entry";
   }
   /**
    * @param tagName XML tag used to identify attributes
    * @param atts attributes to process to extract data for this class
    */
   public void setAttributes(String tagName, Attributes atts)
      throws XmlMsgException
   {
      // This is the SAX counterpart of processNode and reads the same attributes. Every field is
      // reassigned, so values from an earlier call do not carry over.
      super.setAttributes(tagName, atts);
   	_telcoId = Utils.getStringAttr(ATTR_telcoId, atts);
   	_phnAreaCityCd = Utils.getStringAttr(ATTR_phnAreaCityCd, atts);
   	_phnLoclNbr = Utils.getStringAttr(ATTR_phnLoclNbr, atts);
   	_phnExtNbr = Utils.getStringAttr(ATTR_phnExtNbr, atts);
   	_phnPinNbr = Utils.getStringAttr(ATTR_phnPinNbr, atts);
   	_cntryCd = Utils.getStringAttr(ATTR_cntryCd, atts);
   	_cmechRoleCd = Utils.getIntegerAttr(ATTR_cmechRoleCd, atts);
   	_dCmechRoleCd = Utils.getStringAttr(ATTR_dCmechRoleCd, atts);
   	_sCmechRoleDesc = Utils.getStringAttr(ATTR_sCmechRoleDesc, atts);
   	_cmechRoleDesc = Utils.getStringAttr(ATTR_cmechRoleDesc, atts);
   	_cntctMethCd = Utils.getIntegerAttr(ATTR_cntctMethCd, atts);
   	_dsplCntctMethCd = Utils.getStringAttr(ATTR_dsplCntctMethCd, atts);
   	_sCntctMethDesc = Utils.getStringAttr(ATTR_sCntctMethDesc, atts);
   	_cntctMethDesc = Utils.getStringAttr(ATTR_cntctMethDesc, atts);
   
   }
   /**
    * @return telcoId
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getTelcoId()
      throws AttributeNotSetException
   {
      // An absent attribute raises AttributeNotSetException, never a null return. All the getters
      // below follow the same rule.
      if(_telcoId == null)
         throw new AttributeNotSetException("telco_id not set");
      return _telcoId;
   }
   /**
    * @return phnAreaCityCd
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getPhnAreaCityCd()
      throws AttributeNotSetException
   {
      if(_phnAreaCityCd == null)
         throw new AttributeNotSetException("phn_area_city_cd not set");
      return _phnAreaCityCd;
   }
   /**
    * @return phnLoclNbr
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getPhnLoclNbr()
      throws AttributeNotSetException
   {
      if(_phnLoclNbr == null)
         throw new AttributeNotSetException("phn_locl_nbr not set");
      return _phnLoclNbr;
   }
   /**
    * @return phnExtNbr
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getPhnExtNbr()
      throws AttributeNotSetException
   {
      if(_phnExtNbr == null)
         throw new AttributeNotSetException("phn_ext_nbr not set");
      return _phnExtNbr;
   }
   /**
    * @return phnPinNbr
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getPhnPinNbr()
      throws AttributeNotSetException
   {
      if(_phnPinNbr == null)
         throw new AttributeNotSetException("phn_pin_nbr not set");
      return _phnPinNbr;
   }
   /**
    * @return cntryCd
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getCntryCd()
      throws AttributeNotSetException
   {
      if(_cntryCd == null)
         throw new AttributeNotSetException("cntry_cd not set");
      return _cntryCd;
   }
   /**
    * @return cmechRoleCd
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public Integer getCmechRoleCd()
      throws AttributeNotSetException
   {
      // This returns the boxed Integer parsed when the bean was filled, not the raw attribute
      // text.
      if(_cmechRoleCd == null)
         throw new AttributeNotSetException("cmech_role_cd not set");
      return _cmechRoleCd;
   }
   /**
    * @return dCmechRoleCd
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getDCmechRoleCd()
      throws AttributeNotSetException
   {
      if(_dCmechRoleCd == null)
         throw new AttributeNotSetException("d_cmech_role_cd not set");
      return _dCmechRoleCd;
   }
   /**
    * @return sCmechRoleDesc
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getSCmechRoleDesc()
      throws AttributeNotSetException
   {
      if(_sCmechRoleDesc == null)
         throw new AttributeNotSetException("s_cmech_role_desc not set");
      return _sCmechRoleDesc;
   }
   /**
    * @return cmechRoleDesc
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getCmechRoleDesc()
      throws AttributeNotSetException
   {
      if(_cmechRoleDesc == null)
         throw new AttributeNotSetException("cmech_role_desc not set");
      return _cmechRoleDesc;
   }
   /**
    * @return cntctMethCd
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public Integer getCntctMethCd()
      throws AttributeNotSetException
   {
      if(_cntctMethCd == null)
         throw new AttributeNotSetException("cntct_meth_cd not set");
      return _cntctMethCd;
   }
   /**
    * @return dsplCntctMethCd
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getDsplCntctMethCd()
      throws AttributeNotSetException
   {
      if(_dsplCntctMethCd == null)
         throw new AttributeNotSetException("dspl_cntct_meth_cd not set");
      return _dsplCntctMethCd;
   }
   /**
    * @return sCntctMethDesc
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getSCntctMethDesc()
      throws AttributeNotSetException
   {
      if(_sCntctMethDesc == null)
         throw new AttributeNotSetException("s_cntct_meth_desc not set");
      return _sCntctMethDesc;
   }
   /**
    * @return cntctMethDesc
    * @throws AttributeNotSetException thrown if attribute has not been set with value
    */
   public String getCntctMethDesc()
      throws AttributeNotSetException
   {
      if(_cntctMethDesc == null)
         throw new AttributeNotSetException("cntct_meth_desc not set");
      return _cntctMethDesc;
   }

   /**
    * This renders the bean as one self-closing element, with attributes in declaration order and
    * null fields skipped. For example, with only telco_id "7" set and no list-entry flag, the
    * output is "<hd:epr_bu_telco_vw1 telco_id='7' ", then the base-class text, then "/>\n".
    */
   public String toString()
   {
      FastStringBuffer buff = new FastStringBuffer();
      buff.append("<").append(TAG_NAME);
      // The "_list_entry" suffix is added only when the base class marks this bean as a list
      // entry.
      if( isListEntry() )
            buff.append("_list_entry");
      // Every attribute ends with a space, so the attributes and the base-class text stay
      // separated.
      buff.append(" ");
      if(_telcoId != null)
      {
         buff.append(ATTR_telcoId).append("='").append(_telcoId.toString()).append("' ");
      }
      if(_phnAreaCityCd != null)
      {
         buff.append(ATTR_phnAreaCityCd).append("='").append(_phnAreaCityCd.toString()).append("' ");
      }
      if(_phnLoclNbr != null)
      {
         buff.append(ATTR_phnLoclNbr).append("='").append(_phnLoclNbr.toString()).append("' ");
      }
      if(_phnExtNbr != null)
      {
         buff.append(ATTR_phnExtNbr).append("='").append(_phnExtNbr.toString()).append("' ");
      }
      if(_phnPinNbr != null)
      {
         buff.append(ATTR_phnPinNbr).append("='").append(_phnPinNbr.toString()).append("' ");
      }
      if(_cntryCd != null)
      {
         buff.append(ATTR_cntryCd).append("='").append(_cntryCd.toString()).append("' ");
      }
      if(_cmechRoleCd != null)
      {
         buff.append(ATTR_cmechRoleCd).append("='").append(_cmechRoleCd.toString()).append("' ");
      }
      if(_dCmechRoleCd != null)
      {
         buff.append(ATTR_dCmechRoleCd).append("='").append(_dCmechRoleCd.toString()).append("' ");
      }
      if(_sCmechRoleDesc != null)
      {
         buff.append(ATTR_sCmechRoleDesc).append("='").append(Utils.escapeAttr(_sCmechRoleDesc)).append("' ");
      }
      if(_cmechRoleDesc != null)
      {
         buff.append(ATTR_cmechRoleDesc).append("='").append(Utils.escapeAttr(_cmechRoleDesc)).append("' ");
      }
      if(_cntctMethCd != null)
      {
         buff.append(ATTR_cntctMethCd).append("='").append(_cntctMethCd.toString()).append("' ");
      }
      if(_dsplCntctMethCd != null)
      {
         buff.append(ATTR_dsplCntctMethCd).append("='").append(_dsplCntctMethCd.toString()).append("' ");
      }
      if(_sCntctMethDesc != null)
      {
         buff.append(ATTR_sCntctMethDesc).append("='").append(Utils.escapeAttr(_sCntctMethDesc)).append("' ");
      }
      if(_cntctMethDesc != null)
      {
         buff.append(ATTR_cntctMethDesc).append("='").append(Utils.escapeAttr(_cntctMethDesc)).append("' ");
      }
      // The base-class output goes inside the opening tag, after this bean's attributes and before
      // the closing "/>".
      buff.append(super.toString());
      buff.append("/>\n");

      return buff.toString();
   }

}
