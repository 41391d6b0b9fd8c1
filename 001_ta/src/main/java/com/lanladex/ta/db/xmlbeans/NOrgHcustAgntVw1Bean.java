/*
 * Presents one row of a joined view as a single list entry by composing five table beans and
 * filling each of them from the same XML input. processNode works from a DOM tree and
 * setAttributes from SAX attributes, and each hands the identical element or attribute set to
 * every sub-bean, so each sub-bean picks out the attributes it knows. The getters only forward to
 * the sub-bean that owns the column, so an AttributeNotSetException from that sub-bean reaches the
 * caller unchanged. checkStatus runs the sub-beans in a fixed order and stops at the first
 * StatusException.
 */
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
 * Bean for view: n_org_hcust_agnt_vw1
 */
public class NOrgHcustAgntVw1Bean extends ListEntryBean {

  public final static String TAG_NAME = "hd:n_org_hcust_agnt_vw1";

  /**
   * Flat array read in pairs: each even index holds a tag name and the next index holds the name
   * of the class that handles it. Both the plain and the _list_entry form are listed for this view
   * and for each of the five sub-bean tags.
   */
  public static String[] TAG_HANDLERS = { TAG_NAME, NOrgHcustAgntVw1Bean.class.getName(),
      "hd:n_org_hcust_agnt_vw1_list_entry", NOrgHcustAgntVw1Bean.class.getName(),
      "hd:org_hcust_agnt", OrgHcustAgntBean.class.getName(), "hd:org_hcust_agnt_list_entry", OrgHcustAgntBean.class.getName(),
      "hd:nls_cust_id_typ", NlsCustIdTypBean.class.getName(),
      "hd:nls_cust_id_typ_list_entry", NlsCustIdTypBean.class.getName(),
      "hd:n_jursd_typ", NJursdTypBean.class.getName(),
      "hd:n_jursd_typ_list_entry", NJursdTypBean.class.getName(),
      "hd:n_jursd_lvl", NJursdLvlBean.class.getName(),
      "hd:n_jursd_lvl_list_entry", NJursdLvlBean.class.getName(),
      "hd:n_jursd", NJursdBean.class.getName(),
      "hd:n_jursd_list_entry", NJursdBean.class.getName(),
    };

  /**
   * The sub-beans are created eagerly so processNode, setAttributes, checkStatus and every getter
   * can call them without null checks. A bean built with the no-arg constructor holds five empty
   * sub-beans until one of the fill methods runs.
   */
  OrgHcustAgntBean _orgHcustAgntBean = new OrgHcustAgntBean();
  NlsCustIdTypBean _nlsCustIdTypBean = new NlsCustIdTypBean();
  NJursdTypBean _nJursdTypBean = new NJursdTypBean();
  NJursdLvlBean _nJursdLvlBean = new NJursdLvlBean();
  NJursdBean _nJursdBean = new NJursdBean();

  public NOrgHcustAgntVw1Bean() {}

  /**
   * Fills the bean at once; an XmlMsgException from parsing escapes the constructor, so no
   * instance is returned in that case.
   */
  public NOrgHcustAgntVw1Bean(Node node)  throws XmlMsgException  {
    processNode(node);
  }

  public void processNode(Node node) throws XmlMsgException {
    super.processNode(node);
    Element root;
   // A whole Document is reduced to its root element, and any other node must itself be an
   // Element. A failed cast is turned into XmlMsgException so callers deal with one exception
   // type.
   if (node instanceof Document) {
     root = ((Document) node).getDocumentElement();
   } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }

    // Every sub-bean receives the same root element rather than a child node, so all five read
    // their values from that one element.
    _orgHcustAgntBean.processNode(root);
    _nlsCustIdTypBean.processNode(root);
    _nJursdTypBean.processNode(root);
    _nJursdLvlBean.processNode(root);
    _nJursdBean.processNode(root);
  }

  public String getBeanTag() {
    return "hd:n_org_hcust_agnt_vw1_list_entry";
  }

  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    // Same fan-out as processNode but for SAX parsing: the superclass sees the attributes first,
    // then each sub-bean in the same order.
    super.setAttributes(tagName, atts);
    _orgHcustAgntBean.setAttributes(tagName, atts);
    _nlsCustIdTypBean.setAttributes(tagName, atts);
    _nJursdTypBean.setAttributes(tagName, atts);
    _nJursdLvlBean.setAttributes(tagName, atts);
    _nJursdBean.setAttributes(tagName, atts);
  }

  /**
   * Checks the sub-beans in order; the first StatusException propagates, and the sub-beans after
   * it are not checked.
   */
  public void checkStatus(java.lang.String lang_cd) throws StatusException {
    _orgHcustAgntBean.checkStatus(lang_cd);
    _nlsCustIdTypBean.checkStatus(lang_cd);
    _nJursdTypBean.checkStatus(lang_cd);
    _nJursdLvlBean.checkStatus(lang_cd);
    _nJursdBean.checkStatus(lang_cd);
  }

  public java.lang.Integer getStrSvcHcustNbr() throws AttributeNotSetException{
    return _orgHcustAgntBean.getStrSvcHcustNbr();
  }

  public java.lang.String getLocTypCd() throws AttributeNotSetException{
    return _orgHcustAgntBean.getLocTypCd();
  }

  public java.lang.String getLocNbr() throws AttributeNotSetException{
    return _orgHcustAgntBean.getLocNbr();
  }

  public java.lang.Integer getSeqNbr() throws AttributeNotSetException{
    return _orgHcustAgntBean.getSeqNbr();
  }

  public java.util.Date getCrtTs() throws AttributeNotSetException{
    return _orgHcustAgntBean.getCrtTs();
  }

  /**
   * The numeric jurisdiction codes come from the org_hcust_agnt sub-bean. The D-prefixed codes and
   * the description getters further down come from the jurisdiction lookup sub-beans instead.
   */
  public java.lang.Integer getJursdTypCd() throws AttributeNotSetException{
    return _orgHcustAgntBean.getJursdTypCd();
  }

  public java.lang.Integer getJursdLvlCd() throws AttributeNotSetException{
    return _orgHcustAgntBean.getJursdLvlCd();
  }

  public java.lang.Integer getJursdCd() throws AttributeNotSetException{
    return _orgHcustAgntBean.getJursdCd();
  }

  /**
   * Returns the NullOrIntg wrapper exactly as the sub-bean holds it; getCustIdExpirDt below does
   * the same with NullOrDt.
   */
  public NullOrIntg getCustIdTypCd() throws AttributeNotSetException{
    return _orgHcustAgntBean.getCustIdTypCd();
  }

  public NullOrDt getCustIdExpirDt() throws AttributeNotSetException{
    return _orgHcustAgntBean.getCustIdExpirDt();
  }

  public java.lang.String getCustIdNbr() throws AttributeNotSetException{
    return _orgHcustAgntBean.getCustIdNbr();
  }

  public java.lang.String getFrstNm() throws AttributeNotSetException{
    return _orgHcustAgntBean.getFrstNm();
  }

  public java.lang.String getMidNm() throws AttributeNotSetException{
    return _orgHcustAgntBean.getMidNm();
  }

  public java.lang.String getLastNm() throws AttributeNotSetException{
    return _orgHcustAgntBean.getLastNm();
  }

  public java.lang.String getSfxNm() throws AttributeNotSetException{
    return _orgHcustAgntBean.getSfxNm();
  }

  public java.lang.String getTtlNm() throws AttributeNotSetException{
    return _orgHcustAgntBean.getTtlNm();
  }

  public java.lang.String getActvFlg() throws AttributeNotSetException{
    return _orgHcustAgntBean.getActvFlg();
  }

  public java.lang.String getLastUpdUserId() throws AttributeNotSetException{
    return _orgHcustAgntBean.getLastUpdUserId();
  }

  public java.util.Date getLastUpdTs() throws AttributeNotSetException{
    return _orgHcustAgntBean.getLastUpdTs();
  }


  /**
   * From here on the getters read the lookup sub-beans rather than _orgHcustAgntBean, so what they
   * return depends on which attributes those sub-beans found in the input.
   */
  public java.lang.String getFsclIdFlg() throws AttributeNotSetException{
    return _nlsCustIdTypBean.getFsclIdFlg();
  }

  public java.lang.String getSCustIdTypDesc() throws AttributeNotSetException{
    return _nlsCustIdTypBean.getSCustIdTypDesc();
  }


  /**
   * The language code is read from _nJursdTypBean alone; the other lookup beans are not asked for
   * it.
   */
  public java.lang.String getLangCd() throws AttributeNotSetException{
    return _nJursdTypBean.getLangCd();
  }

  public java.lang.String getDJursdTypCd() throws AttributeNotSetException{
    return _nJursdTypBean.getDJursdTypCd();
  }

  public java.lang.String getSJursdTypDesc() throws AttributeNotSetException{
    return _nJursdTypBean.getSJursdTypDesc();
  }

  public java.lang.String getJursdTypDesc() throws AttributeNotSetException{
    return _nJursdTypBean.getJursdTypDesc();
  }


  public java.lang.String getDJursdLvlCd() throws AttributeNotSetException{
    return _nJursdLvlBean.getDJursdLvlCd();
  }

  public java.lang.String getSJursdLvlDesc() throws AttributeNotSetException{
    return _nJursdLvlBean.getSJursdLvlDesc();
  }

  public java.lang.String getJursdLvlDesc() throws AttributeNotSetException{
    return _nJursdLvlBean.getJursdLvlDesc();
  }

  public java.lang.String getDJursdCd() throws AttributeNotSetException{
    return _nJursdBean.getDJursdCd();
  }

  public java.lang.String getSJursdDesc() throws AttributeNotSetException{
    return _nJursdBean.getSJursdDesc();
  }

  public java.lang.String getJursdDesc() throws AttributeNotSetException{
    return _nJursdBean.getJursdDesc();
  }
}
