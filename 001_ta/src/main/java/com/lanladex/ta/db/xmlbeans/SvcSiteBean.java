/*
 * Holds one service site record read from XML as 39 optional attributes, and writes it back out as
 * a single empty XML element. The record is filled from a DOM node, through the Node constructor
 * or processNode, or from a SAX start tag, through setAttributes. Both paths read the same
 * attribute names in the same order, after passing the input to ListEntryBean first. Each
 * attribute lands in a nullable field whose getter throws AttributeNotSetException while it is
 * null. toString rebuilds the element from the non-null fields and appends what the parent class
 * contributes.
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

/**
 * processNode, setAttributes and toString here each call the ListEntryBean version, so the parent
 * reads and writes its own part of the same element alongside this class.
 */
public class SvcSiteBean
    extends ListEntryBean
{
  /**
   * Element name used to build the tag in toString and the handler table; the hd: prefix is part
   * of the literal text, and processNode never checks an element's name against it.
   */
  public static final String TAG_NAME = "hd:svc_site";

  /**
   * Flat array of alternating tag name and class name, two pairs in all, mapping both the plain
   * element and its _list_entry form to this class.
   */
  public static String[] TAG_HANDLERS=  { TAG_NAME, SvcSiteBean.class.getName(),
                                          TAG_NAME + "_list_entry", SvcSiteBean.class.getName() };

  
  /**
   * Each field below pairs with an ATTR_ constant naming its XML attribute; the field's Java type
   * decides which Utils reader fills it and whether toString escapes it. Fields start null, which
   * every getter treats as not set.
   */
  Integer _custOrdNbr = null;
  static final String ATTR_custOrdNbr = "cust_ord_nbr";

  Integer _svcSiteNbr = null;
  static final String ATTR_svcSiteNbr = "svc_site_nbr";

  String _strNbr = null;
  static final String ATTR_strNbr = "str_nbr";

  /**
   * Written back with Timestamp.toString, so output uses the JDBC timestamp escape format whatever
   * text it was read from.
   */
  Timestamp _crtTs = null;
  static final String ATTR_crtTs = "crt_ts";

  String _addrLine1Txt = null;
  static final String ATTR_addrLine1Txt = "addr_line1_txt";

  String _addrLine2Txt = null;
  static final String ATTR_addrLine2Txt = "addr_line2_txt";

  String _addrLine3Txt = null;
  static final String ATTR_addrLine3Txt = "addr_line3_txt";

  String _addrLine4Txt = null;
  static final String ATTR_addrLine4Txt = "addr_line4_txt";

  String _addrLine5Txt = null;
  static final String ATTR_addrLine5Txt = "addr_line5_txt";

  String _strtNbr = null;
  static final String ATTR_strtNbr = "strt_nbr";

  String _strtPfxDirInd = null;
  static final String ATTR_strtPfxDirInd = "strt_pfx_dir_ind";

  String _strtNm = null;
  static final String ATTR_strtNm = "strt_nm";

  String _strtSfxInd = null;
  static final String ATTR_strtSfxInd = "strt_sfx_ind";

  String _strtSfxDirInd = null;
  static final String ATTR_strtSfxDirInd = "strt_sfx_dir_ind";

  String _cityNm = null;
  static final String ATTR_cityNm = "city_nm";

  String _stCd = null;
  static final String ATTR_stCd = "st_cd";

  String _pstlCd = null;
  static final String ATTR_pstlCd = "pstl_cd";

  String _cntyNm = null;
  static final String ATTR_cntyNm = "cnty_nm";

  String _cntryCd = null;
  static final String ATTR_cntryCd = "cntry_cd";

  String _phnAreaCityCd = null;
  static final String ATTR_phnAreaCityCd = "phn_area_city_cd";

  String _phnLoclNbr = null;
  static final String ATTR_phnLoclNbr = "phn_locl_nbr";

  String _phnExtNbr = null;
  static final String ATTR_phnExtNbr = "phn_ext_nbr";

  String _altPhnActyCd = null;
  static final String ATTR_altPhnActyCd = "alt_phn_acty_cd";

  String _altPhnLoclNbr = null;
  static final String ATTR_altPhnLoclNbr = "alt_phn_locl_nbr";

  String _altPhnExtNbr = null;
  static final String ATTR_altPhnExtNbr = "alt_phn_ext_nbr";

  String _bprPhnActyCd = null;
  static final String ATTR_bprPhnActyCd = "bpr_phn_acty_cd";

  String _bprPhnLoclNbr = null;
  static final String ATTR_bprPhnLoclNbr = "bpr_phn_locl_nbr";

  String _bprPhnExtNbr = null;
  static final String ATTR_bprPhnExtNbr = "bpr_phn_ext_nbr";

  String _bprPhnPinNbr = null;
  static final String ATTR_bprPhnPinNbr = "bpr_phn_pin_nbr";

  /**
   * Float values are written back through Float.toString, so the output text is whatever that
   * method produces for the stored float.
   */
  Float _slsTaxRt = null;
  static final String ATTR_slsTaxRt = "sls_tax_rt";

  /**
   * Kept as a String, not a Boolean, so any text is accepted, stored and written back escaped.
   */
  String _pstInclGstFlg = null;
  static final String ATTR_pstInclGstFlg = "pst_incl_gst_flg";

  String _crsStrt1Nm = null;
  static final String ATTR_crsStrt1Nm = "crs_strt1_nm";

  String _crsStrt2Nm = null;
  static final String ATTR_crsStrt2Nm = "crs_strt2_nm";

  /**
   * NullOrDec fields, unlike the others, are built directly from the raw attribute string rather
   * than through Utils, and only when the attribute is present.
   */
  NullOrDec _svcSiteLatNbr = null;
  static final String ATTR_svcSiteLatNbr = "svc_site_lat_nbr";

  NullOrDec _svcSiteLngNbr = null;
  static final String ATTR_svcSiteLngNbr = "svc_site_lng_nbr";

  Float _excdRadDstn = null;
  static final String ATTR_excdRadDstn = "excd_rad_dstn";

  /**
   * Read with getIntegerAttr, like the order and site numbers at the top of the list.
   */
  Integer _dstnUomCd = null;
  static final String ATTR_dstnUomCd = "dstn_uom_cd";

  String _busNm = null;
  static final String ATTR_busNm = "bus_nm";

  String _svcSiteCntctNm = null;
  static final String ATTR_svcSiteCntctNm = "svc_site_cntct_nm";
  
 /*
 * No argument constructor for the service site
 * XML message.
 */
 public SvcSiteBean()
 {
 }

 /**
 * Constructor taking a node specifying a fragment of an XML document
 * from which to initialize this bean.  The node is expected to be the
 * <hd:svc_site> element if the document is built from a service site XML message.
 *
 * @param node the node from which to obtain information for this bean
 * @throws XmlMsgException when unable to get information from the node
 */
  public
    SvcSiteBean(Node node)
    throws XmlMsgException
  {
    // All reading happens in processNode, so an XmlMsgException from it propagates out of the
    // constructor. A subclass override of processNode would run here before the subclass's own
    // field initializers.
    processNode(node);
  }

  /**
   * Reads every attribute from the element and overwrites the matching field; a Document is
   * unwrapped to its root element first, and any other node must be an Element. Child nodes are
   * ignored. Because super.processNode runs first, a failure there leaves this bean's fields
   * untouched.
   */
  public
    void processNode(Node node)
      throws XmlMsgException
  {
    super.processNode(node);
    // retrieve attributes
    Element eNode;
    // A Document node carries no attributes itself, so its root element is read instead.
    if (node instanceof Document)
    {
      // get root element of document
      eNode = ((Document)node).getDocumentElement();
    }
    else
    {
      // A node that is neither a Document nor an Element, such as a Text node, fails the cast and
      // is reported as XmlMsgException rather than a ClassCastException.
      try
      {
        eNode = (Element)node;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException("expected node to be an Element");
      }
    }
    
    // 1. cust_ord_nbr optional
    _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, eNode);
    // 2. svc_site_nbr optional
    _svcSiteNbr = Utils.getIntegerAttr(ATTR_svcSiteNbr, eNode);
    // 3. str_nbr optional
    _strNbr = Utils.getStringAttr(ATTR_strNbr, eNode);
    // 4. crt_ts optional
    _crtTs = Utils.getTimestampAttr(ATTR_crtTs, eNode);
    // 5. addr_line1_txt optional
    _addrLine1Txt = Utils.getStringAttr(ATTR_addrLine1Txt, eNode);
    // 6. addr_line2_txt optional
    _addrLine2Txt = Utils.getStringAttr(ATTR_addrLine2Txt, eNode);
    // 7. addr_line3_txt optional
    _addrLine3Txt = Utils.getStringAttr(ATTR_addrLine3Txt, eNode);
    // 8. addr_line4_txt optional
    _addrLine4Txt = Utils.getStringAttr(ATTR_addrLine4Txt, eNode);
    // 9. addr_line5_txt optional
    _addrLine5Txt = Utils.getStringAttr(ATTR_addrLine5Txt, eNode);
    // 10. strt_nbr optional
    _strtNbr = Utils.getStringAttr(ATTR_strtNbr, eNode);
    // 11. strt_pfx_dir_ind optional
    _strtPfxDirInd = Utils.getStringAttr(ATTR_strtPfxDirInd, eNode);
    // 12. strt_nm optional
    _strtNm = Utils.getStringAttr(ATTR_strtNm, eNode);
    // 13. strt_sfx_ind optional
    _strtSfxInd = Utils.getStringAttr(ATTR_strtSfxInd, eNode);
    // 14. strt_sfx_dir_ind optional
    _strtSfxDirInd = Utils.getStringAttr(ATTR_strtSfxDirInd, eNode);
    // 15. city_nm optional
    _cityNm = Utils.getStringAttr(ATTR_cityNm, eNode);
    // 16. st_cd optional
    _stCd = Utils.getStringAttr(ATTR_stCd, eNode);
    // 17. pstl_cd optional
    _pstlCd = Utils.getStringAttr(ATTR_pstlCd, eNode);
    // 18. cnty_nm optional
    _cntyNm = Utils.getStringAttr(ATTR_cntyNm, eNode);
    // 19. cntry_cd optional
    _cntryCd = Utils.getStringAttr(ATTR_cntryCd, eNode);
    // 20. phn_area_city_cd optional
    _phnAreaCityCd = Utils.getStringAttr(ATTR_phnAreaCityCd, eNode);
    // 21. phn_locl_nbr optional
    _phnLoclNbr = Utils.getStringAttr(ATTR_phnLoclNbr, eNode);
    // 22. phn_ext_nbr optional
    _phnExtNbr = Utils.getStringAttr(ATTR_phnExtNbr, eNode);
    // 23. alt_phn_acty_cd optional
    _altPhnActyCd = Utils.getStringAttr(ATTR_altPhnActyCd, eNode);
    // 24. alt_phn_locl_nbr optional
    _altPhnLoclNbr = Utils.getStringAttr(ATTR_altPhnLoclNbr, eNode);
    // 25. alt_phn_ext_nbr optional
    _altPhnExtNbr = Utils.getStringAttr(ATTR_altPhnExtNbr, eNode);
    // 26. bpr_phn_acty_cd optional
    _bprPhnActyCd = Utils.getStringAttr(ATTR_bprPhnActyCd, eNode);
    // 27. bpr_phn_locl_nbr optional
    _bprPhnLoclNbr = Utils.getStringAttr(ATTR_bprPhnLoclNbr, eNode);
    // 28. bpr_phn_ext_nbr optional
    _bprPhnExtNbr = Utils.getStringAttr(ATTR_bprPhnExtNbr, eNode);
    // 29. bpr_phn_pin_nbr optional
    _bprPhnPinNbr = Utils.getStringAttr(ATTR_bprPhnPinNbr, eNode);
    // 30. sls_tax_rt optional
    _slsTaxRt = Utils.getFloatAttr(ATTR_slsTaxRt, eNode);
    // 31. pst_incl_gst_flg optional
    _pstInclGstFlg = Utils.getStringAttr(ATTR_pstInclGstFlg, eNode);
    // 32. crs_strt1_nm optional
    _crsStrt1Nm = Utils.getStringAttr(ATTR_crsStrt1Nm, eNode);
    // 33. crs_strt2_nm optional
    _crsStrt2Nm = Utils.getStringAttr(ATTR_crsStrt2Nm, eNode);
    // 34. svc_site_lat_nbr optional
    if (eNode.hasAttribute(ATTR_svcSiteLatNbr)) {
      // Presence is tested with hasAttribute, so an attribute written with an empty value is still
      // passed to the NullOrDec constructor. When the attribute is absent the field is not
      // assigned and keeps any value it held before this call.
      _svcSiteLatNbr = new NullOrDec(eNode.getAttribute(ATTR_svcSiteLatNbr));
    }
    // 35. svc_site_lng_nbr optional
    if (eNode.hasAttribute(ATTR_svcSiteLngNbr)) {
      // Same presence test and carry-over rule as the latitude above.
      _svcSiteLngNbr = new NullOrDec(eNode.getAttribute(ATTR_svcSiteLngNbr));
    }
    // 36. excd_rad_dstn optional
    _excdRadDstn = Utils.getFloatAttr(ATTR_excdRadDstn, eNode);
    // 37. dstn_uom_cd optional
    _dstnUomCd = Utils.getIntegerAttr(ATTR_dstnUomCd, eNode);
    // 38. bus_nm optional
    _busNm = Utils.getStringAttr(ATTR_busNm, eNode);
    // 39. svc_site_cntct_nm optional
    _svcSiteCntctNm = Utils.getStringAttr(ATTR_svcSiteCntctNm, eNode);
    // don't care about other children
  }

  /**
   * Always returns the _list_entry form, whatever isListEntry reports; toString is where the plain
   * or list-entry name is chosen.
   */
  public String getBeanTag()
  {
    return TAG_NAME + "_list_entry";
  }

  /**
   * SAX counterpart of processNode: reads the same 39 attributes in the same order from a start
   * tag's Attributes, after the parent has taken its share. tagName goes only to the parent; the
   * attributes read here are the same under either tag name.
   */
  public void setAttributes(String tagName, Attributes attrs)
  throws XmlMsgException
  {
    super.setAttributes(tagName, attrs);
    // 1. cust_ord_nbr optional
    _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, attrs);
    // 2. svc_site_nbr optional
    _svcSiteNbr = Utils.getIntegerAttr(ATTR_svcSiteNbr, attrs);
    // 3. str_nbr optional
    _strNbr = Utils.getStringAttr(ATTR_strNbr, attrs);
    // 4. crt_ts optional
    _crtTs = Utils.getTimestampAttr(ATTR_crtTs, attrs);
    // 5. addr_line1_txt optional
    _addrLine1Txt = Utils.getStringAttr(ATTR_addrLine1Txt, attrs);
    // 6. addr_line2_txt optional
    _addrLine2Txt = Utils.getStringAttr(ATTR_addrLine2Txt, attrs);
    // 7. addr_line3_txt optional
    _addrLine3Txt = Utils.getStringAttr(ATTR_addrLine3Txt, attrs);
    // 8. addr_line4_txt optional
    _addrLine4Txt = Utils.getStringAttr(ATTR_addrLine4Txt, attrs);
    // 9. addr_line5_txt optional
    _addrLine5Txt = Utils.getStringAttr(ATTR_addrLine5Txt, attrs);
    // 10. strt_nbr optional
    _strtNbr = Utils.getStringAttr(ATTR_strtNbr, attrs);
    // 11. strt_pfx_dir_ind optional
    _strtPfxDirInd = Utils.getStringAttr(ATTR_strtPfxDirInd, attrs);
    // 12. strt_nm optional
    _strtNm = Utils.getStringAttr(ATTR_strtNm, attrs);
    // 13. strt_sfx_ind optional
    _strtSfxInd = Utils.getStringAttr(ATTR_strtSfxInd, attrs);
    // 14. strt_sfx_dir_ind optional
    _strtSfxDirInd = Utils.getStringAttr(ATTR_strtSfxDirInd, attrs);
    // 15. city_nm optional
    _cityNm = Utils.getStringAttr(ATTR_cityNm, attrs);
    // 16. st_cd optional
    _stCd = Utils.getStringAttr(ATTR_stCd, attrs);
    // 17. pstl_cd optional
    _pstlCd = Utils.getStringAttr(ATTR_pstlCd, attrs);
    // 18. cnty_nm optional
    _cntyNm = Utils.getStringAttr(ATTR_cntyNm, attrs);
    // 19. cntry_cd optional
    _cntryCd = Utils.getStringAttr(ATTR_cntryCd, attrs);
    // 20. phn_area_city_cd optional
    _phnAreaCityCd = Utils.getStringAttr(ATTR_phnAreaCityCd, attrs);
    // 21. phn_locl_nbr optional
    _phnLoclNbr = Utils.getStringAttr(ATTR_phnLoclNbr, attrs);
    // 22. phn_ext_nbr optional
    _phnExtNbr = Utils.getStringAttr(ATTR_phnExtNbr, attrs);
    // 23. alt_phn_acty_cd optional
    _altPhnActyCd = Utils.getStringAttr(ATTR_altPhnActyCd, attrs);
    // 24. alt_phn_locl_nbr optional
    _altPhnLoclNbr = Utils.getStringAttr(ATTR_altPhnLoclNbr, attrs);
    // 25. alt_phn_ext_nbr optional
    _altPhnExtNbr = Utils.getStringAttr(ATTR_altPhnExtNbr, attrs);
    // 26. bpr_phn_acty_cd optional
    _bprPhnActyCd = Utils.getStringAttr(ATTR_bprPhnActyCd, attrs);
    // 27. bpr_phn_locl_nbr optional
    _bprPhnLoclNbr = Utils.getStringAttr(ATTR_bprPhnLoclNbr, attrs);
    // 28. bpr_phn_ext_nbr optional
    _bprPhnExtNbr = Utils.getStringAttr(ATTR_bprPhnExtNbr, attrs);
    // 29. bpr_phn_pin_nbr optional
    _bprPhnPinNbr = Utils.getStringAttr(ATTR_bprPhnPinNbr, attrs);
    // 30. sls_tax_rt optional
    _slsTaxRt = Utils.getFloatAttr(ATTR_slsTaxRt, attrs);
    // 31. pst_incl_gst_flg optional
    _pstInclGstFlg = Utils.getStringAttr(ATTR_pstInclGstFlg, attrs);
    // 32. crs_strt1_nm optional
    _crsStrt1Nm = Utils.getStringAttr(ATTR_crsStrt1Nm, attrs);
    // 33. crs_strt2_nm optional
    _crsStrt2Nm = Utils.getStringAttr(ATTR_crsStrt2Nm, attrs);
    // 34. svc_site_lat_nbr optional
    if (attrs.getValue(ATTR_svcSiteLatNbr) != null) {
      // SAX getValue returns null for an absent attribute, which plays the part hasAttribute plays
      // in processNode; the value is fetched twice, once to test it and once to build the
      // NullOrDec.
      _svcSiteLatNbr = new NullOrDec(attrs.getValue(ATTR_svcSiteLatNbr));
    }
    // 35. svc_site_lng_nbr optional
    if (attrs.getValue(ATTR_svcSiteLngNbr) != null) {
      // An absent longitude leaves the field as it was, matching the DOM path.
      _svcSiteLngNbr = new NullOrDec(attrs.getValue(ATTR_svcSiteLngNbr));
    }
    // 36. excd_rad_dstn optional
    _excdRadDstn = Utils.getFloatAttr(ATTR_excdRadDstn, attrs);
    // 37. dstn_uom_cd optional
    _dstnUomCd = Utils.getIntegerAttr(ATTR_dstnUomCd, attrs);
    // 38. bus_nm optional
    _busNm = Utils.getStringAttr(ATTR_busNm, attrs);
    // 39. svc_site_cntct_nm optional
    _svcSiteCntctNm = Utils.getStringAttr(ATTR_svcSiteCntctNm, attrs);
  }

  /**
   * Each getter follows this shape: a null field, meaning the attribute was absent or never read,
   * is reported as AttributeNotSetException carrying the XML attribute name instead of returning
   * null. For example, a bean read from an element with svc_site_nbr='12' and no cust_ord_nbr
   * throws here but returns 12 from getSvcSiteNbr.
   */
  public Integer getCustOrdNbr() throws AttributeNotSetException {
      if (_custOrdNbr == null) {
          throw new AttributeNotSetException("cust_ord_nbr not set");
      }
      return _custOrdNbr;
  }

  public Integer getSvcSiteNbr() throws AttributeNotSetException {
      if (_svcSiteNbr == null) {
          throw new AttributeNotSetException("svc_site_nbr not set");
      }
      return _svcSiteNbr;
  }

  public String getStrNbr() throws AttributeNotSetException {
      if (_strNbr == null) {
          throw new AttributeNotSetException("str_nbr not set");
      }
      return _strNbr;
  }

  /**
   * Returns the stored Timestamp object itself; Timestamp is mutable, so a caller that changes it
   * also changes what toString writes.
   */
  public Timestamp getCrtTs() throws AttributeNotSetException {
      if (_crtTs == null) {
          throw new AttributeNotSetException("crt_ts not set");
      }
      return _crtTs;
  }

  /**
   * Address lines one to five are independent: any subset may be set, and each getter checks only
   * its own field.
   */
  public String getAddrLine1Txt() throws AttributeNotSetException {
      if (_addrLine1Txt == null) {
          throw new AttributeNotSetException("addr_line1_txt not set");
      }
      return _addrLine1Txt;
  }

  public String getAddrLine2Txt() throws AttributeNotSetException {
      if (_addrLine2Txt == null) {
          throw new AttributeNotSetException("addr_line2_txt not set");
      }
      return _addrLine2Txt;
  }

  public String getAddrLine3Txt() throws AttributeNotSetException {
      if (_addrLine3Txt == null) {
          throw new AttributeNotSetException("addr_line3_txt not set");
      }
      return _addrLine3Txt;
  }

  public String getAddrLine4Txt() throws AttributeNotSetException {
      if (_addrLine4Txt == null) {
          throw new AttributeNotSetException("addr_line4_txt not set");
      }
      return _addrLine4Txt;
  }

  public String getAddrLine5Txt() throws AttributeNotSetException {
      if (_addrLine5Txt == null) {
          throw new AttributeNotSetException("addr_line5_txt not set");
      }
      return _addrLine5Txt;
  }

  /**
   * The street number, prefix direction, name, suffix and suffix direction are held as separate
   * strings next to the free-form address lines; nothing here keeps the two forms in agreement.
   */
  public String getStrtNbr() throws AttributeNotSetException {
      if (_strtNbr == null) {
          throw new AttributeNotSetException("strt_nbr not set");
      }
      return _strtNbr;
  }

  public String getStrtPfxDirInd() throws AttributeNotSetException {
      if (_strtPfxDirInd == null) {
          throw new AttributeNotSetException("strt_pfx_dir_ind not set");
      }
      return _strtPfxDirInd;
  }

  public String getStrtNm() throws AttributeNotSetException {
      if (_strtNm == null) {
          throw new AttributeNotSetException("strt_nm not set");
      }
      return _strtNm;
  }

  public String getStrtSfxInd() throws AttributeNotSetException {
      if (_strtSfxInd == null) {
          throw new AttributeNotSetException("strt_sfx_ind not set");
      }
      return _strtSfxInd;
  }

  public String getStrtSfxDirInd() throws AttributeNotSetException {
      if (_strtSfxDirInd == null) {
          throw new AttributeNotSetException("strt_sfx_dir_ind not set");
      }
      return _strtSfxDirInd;
  }

  public String getCityNm() throws AttributeNotSetException {
      if (_cityNm == null) {
          throw new AttributeNotSetException("city_nm not set");
      }
      return _cityNm;
  }

  public String getStCd() throws AttributeNotSetException {
      if (_stCd == null) {
          throw new AttributeNotSetException("st_cd not set");
      }
      return _stCd;
  }

  public String getPstlCd() throws AttributeNotSetException {
      if (_pstlCd == null) {
          throw new AttributeNotSetException("pstl_cd not set");
      }
      return _pstlCd;
  }

  public String getCntyNm() throws AttributeNotSetException {
      if (_cntyNm == null) {
          throw new AttributeNotSetException("cnty_nm not set");
      }
      return _cntyNm;
  }

  public String getCntryCd() throws AttributeNotSetException {
      if (_cntryCd == null) {
          throw new AttributeNotSetException("cntry_cd not set");
      }
      return _cntryCd;
  }

  /**
   * The main, alternate and bpr phone groups are each split into separate string parts, and each
   * part is checked on its own, so a caller may get a local number while the extension getter
   * throws.
   */
  public String getPhnAreaCityCd() throws AttributeNotSetException {
      if (_phnAreaCityCd == null) {
          throw new AttributeNotSetException("phn_area_city_cd not set");
      }
      return _phnAreaCityCd;
  }

  public String getPhnLoclNbr() throws AttributeNotSetException {
      if (_phnLoclNbr == null) {
          throw new AttributeNotSetException("phn_locl_nbr not set");
      }
      return _phnLoclNbr;
  }

  public String getPhnExtNbr() throws AttributeNotSetException {
      if (_phnExtNbr == null) {
          throw new AttributeNotSetException("phn_ext_nbr not set");
      }
      return _phnExtNbr;
  }

  public String getAltPhnActyCd() throws AttributeNotSetException {
      if (_altPhnActyCd == null) {
          throw new AttributeNotSetException("alt_phn_acty_cd not set");
      }
      return _altPhnActyCd;
  }

  public String getAltPhnLoclNbr() throws AttributeNotSetException {
      if (_altPhnLoclNbr == null) {
          throw new AttributeNotSetException("alt_phn_locl_nbr not set");
      }
      return _altPhnLoclNbr;
  }

  public String getAltPhnExtNbr() throws AttributeNotSetException {
      if (_altPhnExtNbr == null) {
          throw new AttributeNotSetException("alt_phn_ext_nbr not set");
      }
      return _altPhnExtNbr;
  }

  public String getBprPhnActyCd() throws AttributeNotSetException {
      if (_bprPhnActyCd == null) {
          throw new AttributeNotSetException("bpr_phn_acty_cd not set");
      }
      return _bprPhnActyCd;
  }

  public String getBprPhnLoclNbr() throws AttributeNotSetException {
      if (_bprPhnLoclNbr == null) {
          throw new AttributeNotSetException("bpr_phn_locl_nbr not set");
      }
      return _bprPhnLoclNbr;
  }

  public String getBprPhnExtNbr() throws AttributeNotSetException {
      if (_bprPhnExtNbr == null) {
          throw new AttributeNotSetException("bpr_phn_ext_nbr not set");
      }
      return _bprPhnExtNbr;
  }

  public String getBprPhnPinNbr() throws AttributeNotSetException {
      if (_bprPhnPinNbr == null) {
          throw new AttributeNotSetException("bpr_phn_pin_nbr not set");
      }
      return _bprPhnPinNbr;
  }

  /**
   * Returns the stored Float; no range check is applied in this class.
   */
  public Float getSlsTaxRt() throws AttributeNotSetException {
      if (_slsTaxRt == null) {
          throw new AttributeNotSetException("sls_tax_rt not set");
      }
      return _slsTaxRt;
  }

  /**
   * The flag is kept as raw text; this class does not interpret its value.
   */
  public String getPstInclGstFlg() throws AttributeNotSetException {
      if (_pstInclGstFlg == null) {
          throw new AttributeNotSetException("pst_incl_gst_flg not set");
      }
      return _pstInclGstFlg;
  }

  public String getCrsStrt1Nm() throws AttributeNotSetException {
      if (_crsStrt1Nm == null) {
          throw new AttributeNotSetException("crs_strt1_nm not set");
      }
      return _crsStrt1Nm;
  }

  public String getCrsStrt2Nm() throws AttributeNotSetException {
      if (_crsStrt2Nm == null) {
          throw new AttributeNotSetException("crs_strt2_nm not set");
      }
      return _crsStrt2Nm;
  }

  /**
   * Returns the NullOrDec holder itself, not a plain number.
   */
  public NullOrDec getSvcSiteLatNbr() throws AttributeNotSetException {
      if (_svcSiteLatNbr == null) {
          throw new AttributeNotSetException("svc_site_lat_nbr not set");
      }
      return _svcSiteLatNbr;
  }

  public NullOrDec getSvcSiteLngNbr() throws AttributeNotSetException {
      if (_svcSiteLngNbr == null) {
          throw new AttributeNotSetException("svc_site_lng_nbr not set");
      }
      return _svcSiteLngNbr;
  }

  /**
   * A Float like the tax rate, so the same Float.toString formatting applies when it is written
   * out.
   */
  public Float getExcdRadDstn() throws AttributeNotSetException {
      if (_excdRadDstn == null) {
          throw new AttributeNotSetException("excd_rad_dstn not set");
      }
      return _excdRadDstn;
  }

  public Integer getDstnUomCd() throws AttributeNotSetException {
      if (_dstnUomCd == null) {
          throw new AttributeNotSetException("dstn_uom_cd not set");
      }
      return _dstnUomCd;
  }

  public String getBusNm() throws AttributeNotSetException {
      if (_busNm == null) {
          throw new AttributeNotSetException("bus_nm not set");
      }
      return _busNm;
  }

  /**
   * Last of the 39 fields; a new attribute needs a field, an ATTR_ constant, a line in both
   * processNode and setAttributes, a getter and a block in toString, kept in the same order so the
   * two readers and the writer stay aligned.
   */
  public String getSvcSiteCntctNm() throws AttributeNotSetException {
      if (_svcSiteCntctNm == null) {
          throw new AttributeNotSetException("svc_site_cntct_nm not set");
      }
      return _svcSiteCntctNm;
  }

  
  /**
   * Builds the element text as one self-closing tag with single-quoted attributes, writing only
   * the fields that are non-null, so an attribute absent on input is also absent on output.
   */
  public
    String toString()
  {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    // isListEntry, from the parent, picks between hd:svc_site and hd:svc_site_list_entry.
    if (isListEntry())
    {
      buff.append("_list_entry");
    }
    // This space is written even when no attribute follows, so an empty bean whose parent adds
    // nothing gives <hd:svc_site /> and a newline.
    buff.append(" ");
    // Attributes are written in field declaration order, each value placed between single quotes,
    // with XML special characters in string values written as entity references.
    if (_custOrdNbr != null) {
        // Integer text is written without escaping, since it holds only digits and a minus sign.
        // With _custOrdNbr 5 and _svcSiteNbr 12 this and the next block write cust_ord_nbr='5'
        // svc_site_nbr='12', each followed by a space.
        buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
    }
    if (_svcSiteNbr != null) {
        buff.append(ATTR_svcSiteNbr).append("='").append(_svcSiteNbr.toString()).append("' ");
    }
    if (_strNbr != null) {
        // String values pass through Utils.escapeAttr because they sit between single quotes; an
        // unescaped apostrophe in a value would end the attribute early.
        buff.append(ATTR_strNbr).append("='").append(Utils.escapeAttr(_strNbr)).append("' ");
    }
    if (_crtTs != null) {
        // Timestamp text holds only digits, dashes, colons, a space and a dot, so it is written
        // without escaping.
        buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
    }
    if (_addrLine1Txt != null) {
        buff.append(ATTR_addrLine1Txt).append("='").append(Utils.escapeAttr(_addrLine1Txt)).append("' ");
    }
    if (_addrLine2Txt != null) {
        buff.append(ATTR_addrLine2Txt).append("='").append(Utils.escapeAttr(_addrLine2Txt)).append("' ");
    }
    if (_addrLine3Txt != null) {
        buff.append(ATTR_addrLine3Txt).append("='").append(Utils.escapeAttr(_addrLine3Txt)).append("' ");
    }
    if (_addrLine4Txt != null) {
        buff.append(ATTR_addrLine4Txt).append("='").append(Utils.escapeAttr(_addrLine4Txt)).append("' ");
    }
    if (_addrLine5Txt != null) {
        buff.append(ATTR_addrLine5Txt).append("='").append(Utils.escapeAttr(_addrLine5Txt)).append("' ");
    }
    if (_strtNbr != null) {
        buff.append(ATTR_strtNbr).append("='").append(Utils.escapeAttr(_strtNbr)).append("' ");
    }
    if (_strtPfxDirInd != null) {
        buff.append(ATTR_strtPfxDirInd).append("='").append(Utils.escapeAttr(_strtPfxDirInd)).append("' ");
    }
    if (_strtNm != null) {
        buff.append(ATTR_strtNm).append("='").append(Utils.escapeAttr(_strtNm)).append("' ");
    }
    if (_strtSfxInd != null) {
        buff.append(ATTR_strtSfxInd).append("='").append(Utils.escapeAttr(_strtSfxInd)).append("' ");
    }
    if (_strtSfxDirInd != null) {
        buff.append(ATTR_strtSfxDirInd).append("='").append(Utils.escapeAttr(_strtSfxDirInd)).append("' ");
    }
    if (_cityNm != null) {
        buff.append(ATTR_cityNm).append("='").append(Utils.escapeAttr(_cityNm)).append("' ");
    }
    if (_stCd != null) {
        buff.append(ATTR_stCd).append("='").append(Utils.escapeAttr(_stCd)).append("' ");
    }
    if (_pstlCd != null) {
        buff.append(ATTR_pstlCd).append("='").append(Utils.escapeAttr(_pstlCd)).append("' ");
    }
    if (_cntyNm != null) {
        buff.append(ATTR_cntyNm).append("='").append(Utils.escapeAttr(_cntyNm)).append("' ");
    }
    if (_cntryCd != null) {
        buff.append(ATTR_cntryCd).append("='").append(Utils.escapeAttr(_cntryCd)).append("' ");
    }
    if (_phnAreaCityCd != null) {
        buff.append(ATTR_phnAreaCityCd).append("='").append(Utils.escapeAttr(_phnAreaCityCd)).append("' ");
    }
    if (_phnLoclNbr != null) {
        buff.append(ATTR_phnLoclNbr).append("='").append(Utils.escapeAttr(_phnLoclNbr)).append("' ");
    }
    if (_phnExtNbr != null) {
        buff.append(ATTR_phnExtNbr).append("='").append(Utils.escapeAttr(_phnExtNbr)).append("' ");
    }
    if (_altPhnActyCd != null) {
        buff.append(ATTR_altPhnActyCd).append("='").append(Utils.escapeAttr(_altPhnActyCd)).append("' ");
    }
    if (_altPhnLoclNbr != null) {
        buff.append(ATTR_altPhnLoclNbr).append("='").append(Utils.escapeAttr(_altPhnLoclNbr)).append("' ");
    }
    if (_altPhnExtNbr != null) {
        buff.append(ATTR_altPhnExtNbr).append("='").append(Utils.escapeAttr(_altPhnExtNbr)).append("' ");
    }
    if (_bprPhnActyCd != null) {
        buff.append(ATTR_bprPhnActyCd).append("='").append(Utils.escapeAttr(_bprPhnActyCd)).append("' ");
    }
    if (_bprPhnLoclNbr != null) {
        buff.append(ATTR_bprPhnLoclNbr).append("='").append(Utils.escapeAttr(_bprPhnLoclNbr)).append("' ");
    }
    if (_bprPhnExtNbr != null) {
        buff.append(ATTR_bprPhnExtNbr).append("='").append(Utils.escapeAttr(_bprPhnExtNbr)).append("' ");
    }
    if (_bprPhnPinNbr != null) {
        buff.append(ATTR_bprPhnPinNbr).append("='").append(Utils.escapeAttr(_bprPhnPinNbr)).append("' ");
    }
    if (_slsTaxRt != null) {
        // A rate of 8.25f is written as 8.25; Float.toString switches to exponent notation, such
        // as 1.0E7, at ten million and above.
        buff.append(ATTR_slsTaxRt).append("='").append(_slsTaxRt.toString()).append("' ");
    }
    if (_pstInclGstFlg != null) {
        buff.append(ATTR_pstInclGstFlg).append("='").append(Utils.escapeAttr(_pstInclGstFlg)).append("' ");
    }
    if (_crsStrt1Nm != null) {
        buff.append(ATTR_crsStrt1Nm).append("='").append(Utils.escapeAttr(_crsStrt1Nm)).append("' ");
    }
    if (_crsStrt2Nm != null) {
        buff.append(ATTR_crsStrt2Nm).append("='").append(Utils.escapeAttr(_crsStrt2Nm)).append("' ");
    }
    if (_svcSiteLatNbr != null) {
        // NullOrDec supplies its own text through toString, and that text is not escaped here.
        buff.append(ATTR_svcSiteLatNbr).append("='").append(_svcSiteLatNbr.toString()).append("' ");
    }
    if (_svcSiteLngNbr != null) {
        buff.append(ATTR_svcSiteLngNbr).append("='").append(_svcSiteLngNbr.toString()).append("' ");
    }
    if (_excdRadDstn != null) {
        buff.append(ATTR_excdRadDstn).append("='").append(_excdRadDstn.toString()).append("' ");
    }
    if (_dstnUomCd != null) {
        buff.append(ATTR_dstnUomCd).append("='").append(_dstnUomCd.toString()).append("' ");
    }
    if (_busNm != null) {
        buff.append(ATTR_busNm).append("='").append(Utils.escapeAttr(_busNm)).append("' ");
    }
    if (_svcSiteCntctNm != null) {
        buff.append(ATTR_svcSiteCntctNm).append("='").append(Utils.escapeAttr(_svcSiteCntctNm)).append("' ");
    }
    // Parent output comes after this class's attributes and just before the tag is closed,
    // inserted as returned.
    buff.append(super.toString());
    // Closes the tag and adds a newline, so strings from several beans can be joined one element
    // per line.
    buff.append("/>\n");
    return buff.toString();
  }
}
