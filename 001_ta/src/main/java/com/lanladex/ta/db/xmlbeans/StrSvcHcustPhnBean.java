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

/**
 * This class is the JavaBean for storing and retrieving the following type of XML messages: <br>
 * &lt;hd:str_svc_hcust_phn <br>
 * str_svc_hcust_nbr="" <br>
 * phn_nbr_typ_cd="" <br>
 * phn_area_city_cd="" <br>
 * phn_locl_nbr="" <br>
 * phn_ext_nbr="" <br>
 * cntry_cd="" <br>
 * pref_phn_flg="" <br>
 * phn_pin_nbr="" <br>
 * last_upd_user_id="" <br>
 * last_upd_ts="" <br>
 * sel_flg="" <br>
 * /> <br>
 */
public class StrSvcHcustPhnBean
    extends ListEntryBean
{
  /** TAG_NAME declared as a static singleton so all can call it without instantiating anything. */
  public final static String TAG_NAME = "hd:str_svc_hcust_phn";
  /** This public static string array assists in the construction of the XmlParseHandler. */
  public static String[] TAG_HANDLERS =
  {
      "hd:str_svc_hcust_phn", StrSvcHcustPhnBean.class.getName(), "hd:str_svc_hcust_phn_list_entry",
      StrSvcHcustPhnBean.class.getName()
  };

  /** Integer _strSvcHcustNbr set to null as the default when this bean is created. */
  Integer _strSvcHcustNbr = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";
  /** Integer _phnNbrTypCd set to null as the default when this bean is created. */
  Integer _phnNbrTypCd = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_phnNbrTypCd = "phn_nbr_typ_cd";
  /** String _phnAreaCityCd set to null as the default when this bean is created. */
  String _phnAreaCityCd = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_phnAreaCityCd = "phn_area_city_cd";
  /** String _phnLoclNbr set to null as the default when this bean is created. */
  String _phnLoclNbr = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_phnLoclNbr = "phn_locl_nbr";
  /** String _phnExtNbr set to null as the default when this bean is created. */
  String _phnExtNbr = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_phnExtNbr = "phn_ext_nbr";
  /** String _cntryCd set to null as the default when this bean is created. */
  String _cntryCd = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_cntryCd = "cntry_cd";
  /** String _prefPhnFlg set to null as the default when this bean is created. */
  String _prefPhnFlg = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_prefPhnFlg = "pref_phn_flg";
  /** String _phnPinNbr set to null as the default when this bean is created. */
  String _phnPinNbr = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_phnPinNbr = "phn_pin_nbr";
  /** String _lastUpdUserId set to null as the default when this bean is created. */
  String _lastUpdUserId = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_lastUpdUserId = "last_upd_user_id";
  /** Date _lastUpdTs set to null as the default when this bean is created. */
  Date _lastUpdTs = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_lastUpdTs = "last_upd_ts";
  /** String _selFlg set to null as the default when this bean is created. */
  String _selFlg = null;
  /** String constant for easily converting the name of the attribute to an xml representation. */
  final static String ATTR_selFlg = "sel_flg";

  /** Default constructor for StrSvcHcustPhnBean. */
  public StrSvcHcustPhnBean()
  {
  }

  /**
   * Constructor for StrSvcHcustPhnBean taking an xml Node as it's only parameter and placing all of
   * the contents of that XML node into this instance.
   * @param node the xml Node containing the contents of this instance of StrSvcHcustPhnBean.
   * @throws XmlMsgException
   */
  public StrSvcHcustPhnBean(Node node)
      throws XmlMsgException
  {
    // Field initializers have already set every field to null when this runs, so the node is read
    // into a bean with no values set.
    processNode(node);
  }

  /* *
   * processNode method taking an xml Node as it's only parameter and places all of the
   * contents of that XML node into this instance. The Node can either be an Element or a Document.
   * @param node the xml Node containing the contents of this instance of StrSvcHcustPhnBean.
   * @throws XmlMsgException
   */
  public void processNode(Node node)
      throws XmlMsgException
  {
    // The base class reads its share of the node first, from the node as passed, before that node
    // is narrowed to an Element below.
    super.processNode(node);
    Element root;
    // A Document is unwrapped to its root element, so a whole parsed message and a single entry
    // element are read the same way. Any other non-Element node fails the cast and is reported as
    // XmlMsgException. A null node passes the cast, since casting null never throws.
    if (node instanceof Document)
    {
      root = ((Document)node).getDocumentElement();
    }
    else
    {
      try
      {
        root = ((Element)node);
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException(
            "expected node to be an Element");
      }
    }
    // Every field is assigned on each call, so reading a second node replaces all eleven values
    // rather than merging with them. The getters treat null as not set, so whether an absent
    // attribute counts as not set depends on what Utils returns for it. This list must stay in
    // step with setAttributes and toString.
    _strSvcHcustNbr = Utils.getIntegerAttr(StrSvcHcustPhnBean.ATTR_strSvcHcustNbr, root);
    _phnNbrTypCd = Utils.getIntegerAttr(StrSvcHcustPhnBean.ATTR_phnNbrTypCd, root);
    _phnAreaCityCd = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_phnAreaCityCd, root);
    _phnLoclNbr = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_phnLoclNbr, root);
    _phnExtNbr = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_phnExtNbr, root);
    _cntryCd = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_cntryCd, root);
    _prefPhnFlg = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_prefPhnFlg, root);
    _phnPinNbr = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_phnPinNbr, root);
    _lastUpdUserId = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_lastUpdUserId, root);
    // last_upd_ts is the only Date field. Its accepted text form is whatever Utils.getDateAttr
    // parses, while toString writes it back in java.util.Date's default text form.
    _lastUpdTs = Utils.getDateAttr(StrSvcHcustPhnBean.ATTR_lastUpdTs, root);
    _selFlg = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_selFlg, root);
  }

  /**
   * This method returns the bean tag name for this instance. Since this one instance represents a
   * sub-set of the table, we need a sensical tag name by which we can translate XML to the beans
   * found here in this DataHandler package.
   * @return the bean tag name for this instance
   */
  public String getBeanTag()
  {
    // This is always the list-entry tag, whatever isListEntry() reports. toString chooses its tag
    // from isListEntry() instead, so the two can differ. TAG_HANDLERS maps both the plain tag and
    // the list-entry tag to this class.
    return "hd:str_svc_hcust_phn_list_entry";
  }

  /**
   * setAttributes method taking a tag name and the associated Attributes for that tag as it's
   * parameters. This method will set all the attributes found in the associated Attributes to the
   * variable of the same name as that of the attribute in this bean.
   * @param tag_name This is the name of the XML tag containing the Attributes to be placed here in
   *          this bean.
   * @param attributes This represents the attributes of the XML tag to be placed here in this bean
   * @throws XmlMsgException
   */
  public void setAttributes(String tag_name, Attributes attributes)
      throws XmlMsgException
  {
    // This is the SAX counterpart of processNode. The base class takes the attributes first, then
    // the same eleven fields are reassigned from the same attribute names. A change to one
    // attribute list must be made in both methods.
    super.setAttributes(tag_name, attributes);
    _strSvcHcustNbr = Utils.getIntegerAttr(StrSvcHcustPhnBean.ATTR_strSvcHcustNbr, attributes);
    _phnNbrTypCd = Utils.getIntegerAttr(StrSvcHcustPhnBean.ATTR_phnNbrTypCd, attributes);
    _phnAreaCityCd = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_phnAreaCityCd, attributes);
    _phnLoclNbr = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_phnLoclNbr, attributes);
    _phnExtNbr = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_phnExtNbr, attributes);
    _cntryCd = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_cntryCd, attributes);
    _prefPhnFlg = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_prefPhnFlg, attributes);
    _phnPinNbr = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_phnPinNbr, attributes);
    _lastUpdUserId = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_lastUpdUserId, attributes);
    _lastUpdTs = Utils.getDateAttr(StrSvcHcustPhnBean.ATTR_lastUpdTs, attributes);
    _selFlg = Utils.getStringAttr(StrSvcHcustPhnBean.ATTR_selFlg, attributes);
  }

  /**
   * This method returns the variable _strSvcHcustNbr as defined above in this XmlTagBean
   * derivative.
   * @return The variable _strSvcHcustNbr
   * @throws AttributeNotSetException
   */
  public Integer getStrSvcHcustNbr()
      throws AttributeNotSetException
  {
    // Each getter throws AttributeNotSetException instead of returning null, so a caller reading
    // an optional value such as phn_ext_nbr must catch it. The message carries the XML attribute
    // name, not the Java field name.
    if (_strSvcHcustNbr == null)
      throw new AttributeNotSetException("str_svc_hcust_nbr not set");
    return _strSvcHcustNbr;
  }

  /**
   * This method returns the variable _phnNbrTypCd as defined above in this XmlTagBean
   * derivative.
   * @return The variable _phnNbrTypCd
   * @throws AttributeNotSetException
   */
  public Integer getPhnNbrTypCd()
      throws AttributeNotSetException
  {
    if (_phnNbrTypCd == null)
      throw new AttributeNotSetException("phn_nbr_typ_cd not set");
    return _phnNbrTypCd;
  }

  /**
   * This method returns the variable _phnAreaCityCd as defined above in this XmlTagBean
   * derivative.
   * @return The variable _phnAreaCityCd
   * @throws AttributeNotSetException
   */
  public String getPhnAreaCityCd()
      throws AttributeNotSetException
  {
    if (_phnAreaCityCd == null)
      throw new AttributeNotSetException("phn_area_city_cd not set");
    return _phnAreaCityCd;
  }

  /**
   * This method returns the variable _phnLoclNbr as defined above in this XmlTagBean
   * derivative.
   * @return The variable _phnLoclNbr
   * @throws AttributeNotSetException
   */
  public String getPhnLoclNbr()
      throws AttributeNotSetException
  {
    if (_phnLoclNbr == null)
      throw new AttributeNotSetException("phn_locl_nbr not set");
    return _phnLoclNbr;
  }

  /**
   * This method returns the variable _phnExtNbr as defined above in this XmlTagBean
   * derivative.
   * @return The variable _phnExtNbr
   * @throws AttributeNotSetException
   */
  public String getPhnExtNbr()
      throws AttributeNotSetException
  {
    if (_phnExtNbr == null)
      throw new AttributeNotSetException("phn_ext_nbr not set");
    return _phnExtNbr;
  }

  /**
   * This method returns the variable _cntryCd as defined above in this XmlTagBean
   * derivative.
   * @return The variable _cntryCd
   * @throws AttributeNotSetException
   */
  public String getCntryCd()
      throws AttributeNotSetException
  {
    if (_cntryCd == null)
      throw new AttributeNotSetException("cntry_cd not set");
    return _cntryCd;
  }

  /**
   * This method returns the variable _prefPhnFlg as defined above in this XmlTagBean
   * derivative.
   * @return The variable _prefPhnFlg
   * @throws AttributeNotSetException
   */
  public String getPrefPhnFlg()
      throws AttributeNotSetException
  {
    if (_prefPhnFlg == null)
      throw new AttributeNotSetException("pref_phn_flg not set");
    return _prefPhnFlg;
  }

  /**
   * This method returns the variable _phnPinNbr as defined above in this XmlTagBean
   * derivative.
   * @return The variable _phnPinNbr
   * @throws AttributeNotSetException
   */
  public String getPhnPinNbr()
      throws AttributeNotSetException
  {
    if (_phnPinNbr == null)
      throw new AttributeNotSetException("phn_pin_nbr not set");
    return _phnPinNbr;
  }

  /**
   * This method returns the variable _lastUpdUserId as defined above in this XmlTagBean
   * derivative.
   * @return The variable _lastUpdUserId
   * @throws AttributeNotSetException
   */
  public String getLastUpdUserId()
      throws AttributeNotSetException
  {
    if (_lastUpdUserId == null)
      throw new AttributeNotSetException("last_upd_user_id not set");
    return _lastUpdUserId;
  }

  /**
   * This method returns the variable _lastUpdTs as defined above in this XmlTagBean
   * derivative.
   * @return The variable _lastUpdTs
   * @throws AttributeNotSetException
   */
  public Date getLastUpdTs()
      throws AttributeNotSetException
  {
    if (_lastUpdTs == null)
      throw new AttributeNotSetException("last_upd_ts not set");
    return _lastUpdTs;
  }

    /**
     * This method returns the variable _selFlg as defined above in this XmlTagBean
     * derivative.
     * @return The variable _selFlg
     * @throws AttributeNotSetException
     */
    public String getSelFlg()
            throws AttributeNotSetException
    {
        if (_selFlg == null)
            throw new AttributeNotSetException("sel_flg not set");
        return _selFlg;
    }

  /**
   * This method returns the bean represented by this instance.
   * @return the string representation of the bean
   */
  public String toString()
  {
    FastStringBuffer buff = new FastStringBuffer();

    // The start tag is TAG_NAME, with _list_entry appended when isListEntry() is true. The
    // trailing space separates the name from the first attribute.
    buff.append("<").append(StrSvcHcustPhnBean.TAG_NAME);
    if (isListEntry())
      buff.append("_list_entry");
    buff.append(" ");

    // Null fields are left out entirely, and each written attribute ends with a space. With only
    // the first two set to 12 and 3, the text so far is <hd:str_svc_hcust_phn
    // str_svc_hcust_nbr='12' phn_nbr_typ_cd='3' followed by a space.
    if (_strSvcHcustNbr != null)
      buff.append(StrSvcHcustPhnBean.ATTR_strSvcHcustNbr).append("='").append(
          _strSvcHcustNbr.toString()).append("' ");
    if (_phnNbrTypCd != null)
      buff.append(StrSvcHcustPhnBean.ATTR_phnNbrTypCd).append("='")
          .append(_phnNbrTypCd.toString()).append("' ");
    if (_phnAreaCityCd != null)
      buff.append(StrSvcHcustPhnBean.ATTR_phnAreaCityCd).append("='").append(
          _phnAreaCityCd.toString()).append("' ");
    if (_phnLoclNbr != null)
      buff.append(StrSvcHcustPhnBean.ATTR_phnLoclNbr).append("='").append(
          _phnLoclNbr.toString()).append("' ");
    if (_phnExtNbr != null)
      buff.append(StrSvcHcustPhnBean.ATTR_phnExtNbr).append("='").append(
          _phnExtNbr.toString()).append("' ");
    if (_cntryCd != null)
      buff.append(StrSvcHcustPhnBean.ATTR_cntryCd).append("='")
          .append(_cntryCd.toString()).append("' ");
    if (_prefPhnFlg != null)
      buff.append(StrSvcHcustPhnBean.ATTR_prefPhnFlg).append("='").append(
          _prefPhnFlg.toString()).append("' ");
    if (_phnPinNbr != null)
      buff.append(StrSvcHcustPhnBean.ATTR_phnPinNbr).append("='").append(
          _phnPinNbr.toString()).append("' ");
    if (_lastUpdUserId != null)
      buff.append(StrSvcHcustPhnBean.ATTR_lastUpdUserId).append("='").append(
          _lastUpdUserId.toString()).append("' ");
    if (_lastUpdTs != null)
      buff.append(StrSvcHcustPhnBean.ATTR_lastUpdTs).append("='").append(
          _lastUpdTs.toString()).append("' ");
    if (_selFlg != null)
      buff.append(StrSvcHcustPhnBean.ATTR_selFlg).append("='").append(
            _selFlg.toString()).append("' ");

    // Whatever the base class returns lands inside the start tag, after this bean's attributes and
    // before the closing />.
    buff.append(super.toString());
    // The list classes add no newline of their own between entries, so this one keeps each entry
    // on its own line.
    buff.append("/>\n");
    return buff.toString();
  }
}
