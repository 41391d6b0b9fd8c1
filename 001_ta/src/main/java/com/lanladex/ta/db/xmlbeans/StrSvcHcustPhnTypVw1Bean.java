package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * This class is the JavaBean for storing and retrieving the following type of XML messages: <br>
 * &lt;hd:str_svc_hcust_phn_typ_vw1 <br>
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
 * lang_cd="" <br>
 * d_phn_nbr_typ_cd="" <br>
 * s_phn_nbr_typ_desc="" <br>
 * phn_nbr_typ_desc="" <br>
 * abbr_cntry_nm="" <br>
 * s_cntry_nm="" <br>
 * cntry_nm="" <br>
 * /> <br>
 */
public class StrSvcHcustPhnTypVw1Bean
    extends ListEntryBean
{
  /** TAG_NAME declared as a static singleton so all can call it without instantiating anything. */
  public final static String TAG_NAME = "hd:str_svc_hcust_phn_typ_vw1";
  /** This public static string array assists in the construction of the XmlParseHandler. */
  public static String[] TAG_HANDLERS =
  {
      "hd:str_svc_hcust_phn_typ_vw1", StrSvcHcustPhnTypVw1Bean.class.getName(),
      "hd:str_svc_hcust_phn_typ_vw1_list_entry", StrSvcHcustPhnTypVw1Bean.class.getName(),
      "hd:str_svc_hcust_phn", StrSvcHcustPhnBean.class.getName(),
      "hd:str_svc_hcust_phn_list_entry", StrSvcHcustPhnBean.class.getName(), "hd:n_cust_phn_nbr_typ",
      NCustPhnNbrTypBean.class.getName(), "hd:n_cust_phn_nbr_typ_list_entry",
      NCustPhnNbrTypBean.class.getName(), "hd:nls_cntry",
      NlsCntryBean.class.getName(), "hd:nls_cntry_list_entry",
      NlsCntryBean.class.getName()
  };

  /**
   * One view row is held as three beans, each created here and reused on every read. All three get
   * the same element or attribute set, and each takes the attributes it knows.
   */
  StrSvcHcustPhnBean _strSvcHcustPhnBean = new StrSvcHcustPhnBean();
  NCustPhnNbrTypBean _nCustPhnNbrTypBean = new NCustPhnNbrTypBean();
  NlsCntryBean _nlsCntryBean = new NlsCntryBean();

  /** Default constructor for StrSvcHcustPhnTypVw1Bean. */
  public StrSvcHcustPhnTypVw1Bean()
  {
  }

  /**
   * Constructor for StrSvcHcustPhnTypVw1Bean taking an xml Node as it's only parameter and placing
   * all of the contents of that XML node into this instance.
   * @param node the xml Node containing the contents of this instance of StrSvcHcustPhnTypVw1Bean.
   * @throws XmlMsgException
   */
  public StrSvcHcustPhnTypVw1Bean(Node node)
      throws XmlMsgException
  {
    processNode(node);
  }

  /*
   *  (non-Javadoc)
   * @see com.lanladex.ta.db.xmlbeans.ListEntryBean#processNode(org.w3c.dom.Node)
   */
  public void processNode(Node node)
      throws XmlMsgException
  {
    // The base class handles the node first. The inner beans then get the root Element, never the
    // Document, and StrSvcHcustPhnBean.processNode calls its own base class again on that element.
    super.processNode(node);

    Element root;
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

    // Because these beans are reused, every read overwrites their values in place. Nothing from
    // the node is kept in this bean's own fields.
    _strSvcHcustPhnBean.processNode(root);
    _nCustPhnNbrTypBean.processNode(root);
    _nlsCntryBean.processNode(root);
  }

  /**
   * This method returns the bean tag name for this instance. Since this one instance represents a
   * sub-set of the table, we need a sensical tag name by which we can translate XML to the beans
   * found here in this DataHandler package.
   * @return the bean tag name for this instance
   */
  public String getBeanTag()
  {
    // This is always the list-entry tag, whatever isListEntry() reports.
    return "hd:str_svc_hcust_phn_typ_vw1_list_entry";
  }

  /**
   * setAttributes method taking a tag name and the associated Attributes for that tag as it's
   * parameters. This method will set all the attributes found in the associated Attributes to the
   * variable of the same name as that of the attribute in this bean.
   * @param tag_name This is the name of the XML tag containing the Attributes to be placed here in
   *          this bean.
   * @param atts This represents the attributes of the XML tag to be placed here in this bean
   * @throws XmlMsgException
   */
  public void setAttributes(String tag_name, Attributes atts)
      throws XmlMsgException
  {
    // The SAX path fans out the same way. Each inner bean receives this view's tag name unchanged,
    // not a tag of its own.
    super.setAttributes(tag_name, atts);

    _strSvcHcustPhnBean.setAttributes(tag_name, atts);
    _nCustPhnNbrTypBean.setAttributes(tag_name, atts);
    _nlsCntryBean.setAttributes(tag_name, atts);
  }

  /*
   * Checks the status of each of the joined beans.
   */
  public void checkStatus(String lang_cd)
      throws StatusException
  {
    // The beans are checked in a fixed order, and the first StatusException stops the rest.
    // super.checkStatus is not called, so only the three inner beans decide.
    _strSvcHcustPhnBean.checkStatus(lang_cd);
    _nCustPhnNbrTypBean.checkStatus(lang_cd);
    _nlsCntryBean.checkStatus(lang_cd);
  }

  /*
   * (non-Javadoc)
   * @see com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnBean#getStrSvcHcustNbr()
   */
  public Integer getStrSvcHcustNbr()
      throws AttributeNotSetException
  {
    // Phone fields come from the phone bean and keep its rule: an unset value throws
    // AttributeNotSetException naming the phone attribute. That bean's sel_flg has no getter on
    // this view.
    return _strSvcHcustPhnBean.getStrSvcHcustNbr();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnBean#getPhnNbrTypCd()
  */
  public Integer getPhnNbrTypCd()
      throws AttributeNotSetException
  {
    // This returns an Integer, while getDPhnNbrTypCd below returns a String.
    return _strSvcHcustPhnBean.getPhnNbrTypCd();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnBean#getPhnAreaCityCd()
  */
  public String getPhnAreaCityCd()
      throws AttributeNotSetException
  {
    return _strSvcHcustPhnBean.getPhnAreaCityCd();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnBean#getPhnLoclNbr()
  */
  public String getPhnLoclNbr()
      throws AttributeNotSetException
  {
    return _strSvcHcustPhnBean.getPhnLoclNbr();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnBean#getPhnExtNbr()
  */
  public String getPhnExtNbr()
      throws AttributeNotSetException
  {
    return _strSvcHcustPhnBean.getPhnExtNbr();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnBean#getLastUpdUserId()
  */
  public String getLastUpdUserId()
      throws AttributeNotSetException
  {
    return _strSvcHcustPhnBean.getLastUpdUserId();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnBean#getLastUpdTs()
  */
  public Date getLastUpdTs()
      throws AttributeNotSetException
  {
    return _strSvcHcustPhnBean.getLastUpdTs();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnBean#getCntryCd()
  */
  public String getCntryCd()
      throws AttributeNotSetException
  {
    // cntry_cd is read from the phone bean, not from the country bean.
    return _strSvcHcustPhnBean.getCntryCd();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnBean#getPrefPhnFlg()
  */
  public String getPrefPhnFlg()
      throws AttributeNotSetException
  {
    return _strSvcHcustPhnBean.getPrefPhnFlg();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnBean#getPhnPinNbr()
  */
  public String getPhnPinNbr()
      throws AttributeNotSetException
  {
    return _strSvcHcustPhnBean.getPhnPinNbr();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.NCustPhnNbrTypBean#getLangCd()
  */
  public String getLangCd()
      throws AttributeNotSetException
  {
    return _nCustPhnNbrTypBean.getLangCd();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.NCustPhnNbrTypBean#getDPhnNbrTypCd()
  */
  public String getDPhnNbrTypCd()
      throws AttributeNotSetException
  {
    return _nCustPhnNbrTypBean.getDPhnNbrTypCd();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.NCustPhnNbrTypBean#getSPhnNbrTypDesc()
  */
  public String getSPhnNbrTypDesc()
      throws AttributeNotSetException
  {
    return _nCustPhnNbrTypBean.getSPhnNbrTypDesc();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.NCustPhnNbrTypBean#getPhnNbrTypDesc()
  */
  public String getPhnNbrTypDesc()
      throws AttributeNotSetException
  {
    return _nCustPhnNbrTypBean.getPhnNbrTypDesc();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.NlsCntryBean#getAbbrCntryNm()
  */
  public String getAbbrCntryNm()
      throws AttributeNotSetException
  {
    return _nlsCntryBean.getAbbrCntryNm();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.NlsCntryBean#getSCntryNm()
  */
  public String getSCntryNm()
      throws AttributeNotSetException
  {
    return _nlsCntryBean.getSCntryNm();
  }

  /*
  * (non-Javadoc)
  * @see com.lanladex.ta.db.xmlbeans.NlsCntryBean#getCntryNm()
  */
  public String getCntryNm()
      throws AttributeNotSetException
  {
    return _nlsCntryBean.getCntryNm();
  }
}
