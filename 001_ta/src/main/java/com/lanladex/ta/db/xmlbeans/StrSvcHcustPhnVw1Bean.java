/*
 * Combines the phone-type view list inherited from its superclass with one individual-customer
 * bean and one organisation-customer bean, all filled from the same element. processNode and
 * setAttributes first let the superclass read the input, then pass the same root element or
 * attribute set to both embedded beans, the individual bean first. The customer-detail getters
 * forward to whichever embedded bean holds the value, so any AttributeNotSetException they throw
 * comes from that bean.
 */
package com.lanladex.ta.db.xmlbeans;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class StrSvcHcustPhnVw1Bean extends StrSvcHcustPhnTypVw1List 
{

	public static final String TAG_NAME = "hd:str_svc_hcust_phn_vw1";
	
    /**
     * Pairs of tag name and handler class name, covering this view, the inherited list, and both
     * the plain and the list-entry forms of the two customer tags.
     */
    public static String [] TAG_HANDLERS = new String [] {"hd:str_svc_hcust_phn_vw1",   StrSvcHcustPhnVw1Bean.class.getName(),
     "hd:str_svc_hcust_phn_typ_vw1_list",   StrSvcHcustPhnTypVw1List.class.getName(),
     "hd:str_svc_indv_hcust",   StrSvcIndvHcustBean.class.getName(),
     "hd:str_svc_indv_hcust_list_entry",   StrSvcIndvHcustBean.class.getName(),
     "hd:str_svc_org_hcust",   StrSvcOrgHcustBean.class.getName(),
     "hd:str_svc_org_hcust_list_entry",   StrSvcOrgHcustBean.class.getName()};
	
	/**
	 * Field initializers run before any constructor body, so both embedded beans already exist
	 * when the node constructor calls processNode.
	 */
	StrSvcIndvHcustBean _strSvcIndvHcustBean = new StrSvcIndvHcustBean();
	StrSvcOrgHcustBean _strSvcOrgHcustBean = new StrSvcOrgHcustBean();

  public StrSvcHcustPhnVw1Bean() 
  {
		super();
  }

  /**
   * The superclass no-argument constructor runs implicitly before this body parses the node.
   */
  public StrSvcHcustPhnVw1Bean(Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
  {
    processNode(node);
  }

  public void processNode(Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException 
  {
	// The superclass reads the node first; the root is then resolved again here in the same way,
	// with a Document unwrapped and any other node cast to Element.
	super.processNode(node);
  	
    Element root = null;

    if ( node instanceof Document ) {
      root = ((Document)node).getDocumentElement();
    }
    else
      try {
        root = (Element)node;
      }
      catch ( ClassCastException cce ) {
        throw new com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException("expected node to be an Element");
      }
    // Both embedded beans are handed the same root element, individual bean first.
    _strSvcIndvHcustBean.processNode(root);
    _strSvcOrgHcustBean.processNode(root);
  }


  public String getBeanTag() 
  {
    return StrSvcHcustPhnVw1Bean.TAG_NAME;
  }

  public void setAttributes(String tagName, Attributes atts) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException 
  {
	// Same order as processNode: superclass, then individual bean, then organisation bean, all
	// given the same tag name and attribute set.
	super.setAttributes(tagName, atts);
	_strSvcIndvHcustBean.setAttributes(tagName,atts);
	_strSvcOrgHcustBean.setAttributes(tagName,atts);
  };
  
  /**
   * Checks only the two embedded beans, individual first; if that one throws StatusException, the
   * organisation bean is not checked.
   */
  public void checkStatus(String lang_cd) throws com.lanladex.ta.aa.messaging.xml.exceptions.StatusException
  {
	_strSvcIndvHcustBean.checkStatus(lang_cd);
	_strSvcOrgHcustBean.checkStatus(lang_cd);
  }

  // strSvcIndvHcust
  	public Integer getStrSvcHcustNbr() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcIndvHcustBean.getStrSvcHcustNbr(); }

	public String getFrstNm() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcIndvHcustBean.getFrstNm(); }
  	
	public String getMidNm() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcIndvHcustBean.getMidNm(); }
  	
  	public String getLastNm() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcIndvHcustBean.getLastNm(); }
  	
  	public String getSfxNm() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcIndvHcustBean.getSfxNm(); }
  	
  	public String getTtlNm() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcIndvHcustBean.getTtlNm(); }
  	
  	public Date getBrthDt() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcIndvHcustBean.getBrthDt(); }
  	
  	/**
  	 * The last-update values, like the customer number above, are read from the individual bean
  	 * only.
  	 */
  	public String getLastUpdUserId() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcIndvHcustBean.getLastUpdUserId(); }
  	
  	public Date getLastUpdTs() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcIndvHcustBean.getLastUpdTs(); }

  //strSvcOrgHcust
    
	public String getSicCd() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcOrgHcustBean.getSicCd(); }
  	
  	/**
  	 * Organisation getters forward to the organisation bean, which decides whether to throw for an
  	 * unset value.
  	 */
  	public String getTaxExmptFlg() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcOrgHcustBean.getTaxExmptFlg(); }
  	
  	public NullOrDt getTaxExmptUpdDt() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcOrgHcustBean.getTaxExmptUpdDt(); }
  	
  	public String getFedTaxId() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcOrgHcustBean.getFedTaxId(); }
  	
  	public String getOrgCustNm() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException { return _strSvcOrgHcustBean.getOrgCustNm(); }

}
