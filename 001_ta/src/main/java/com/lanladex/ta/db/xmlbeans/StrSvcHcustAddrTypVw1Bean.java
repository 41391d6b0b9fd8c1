/*
 * Joins one address row with its address-type, country and state lookup rows by keeping one bean
 * for each and filling all four from the same XML element or SAX attributes. processNode,
 * setAttributes and checkStatus pass through to the four beans in the same order. Each getter
 * forwards to the bean that holds that attribute. An attribute the owning bean never received
 * makes that bean's AttributeNotSetException reach the caller.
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

public class StrSvcHcustAddrTypVw1Bean extends ListEntryBean
{
	public static final String TAG_NAME="hd:str_svc_hcust_addr_typ_vw1";
	/**
	 * Pairs each tag with its handling class: the two forms of this view's tag, followed by the
	 * plain and list-entry tags of the component types.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME,StrSvcHcustAddrTypVw1Bean.class.getName(),
		"hd:str_svc_hcust_addr_typ_vw1_list_entry",StrSvcHcustAddrTypVw1Bean.class.getName(),
		"hd:str_svc_hcust_addr",StrSvcHcustAddrBean.class.getName(),
		"hd:str_svc_hcust_addr_list_entry",StrSvcHcustAddrBean.class.getName(),
		"hd:n_cust_phn_nbr_typ",NlsAddrTypBean.class.getName(),
		"hd:n_cust_phn_nbr_typ_list_entry",NlsAddrTypBean.class.getName(),
		"hd:nls_cntry",NlsCntryBean.class.getName(),
		"hd:nls_cntry_list_entry",NlsCntryBean.class.getName(),
		"hd:n_cntry_st",NCntryStBean.class.getName(),
		"hd:n_cntry_st_list_entry",NCntryStBean.class.getName()
	};

	/**
	 * Created up front, so the fill methods and getters can call into them without a null check.
	 */
	StrSvcHcustAddrBean _strSvcHcustAddrBean = new StrSvcHcustAddrBean();
	NlsAddrTypBean _nlsAddrTypBean = new NlsAddrTypBean();
	NlsCntryBean _nlsCntryBean = new NlsCntryBean();
	NCntryStBean _nCntryStBean = new NCntryStBean();


	/** Default bean constructor
	*/
	public StrSvcHcustAddrTypVw1Bean() {}

	/** bean constructor from a DOM node
	 * @param node to create the bean from
	*/
	public StrSvcHcustAddrTypVw1Bean(Node node) throws XmlMsgException
	{
		processNode(node);
	}

	/** process the DOM node
	 * @param node to process
	 */
	public void processNode(Node node) throws XmlMsgException
	{
		// The base class reads its list-entry state from the original node before that node is
		// resolved to an element.
		super.processNode(node);

		Element root;
		// A Document is resolved to its root element; a non-element node is rejected with
		// XmlMsgException before any component is touched.
		if(node instanceof Document)
			root = ((Document)node).getDocumentElement();
		else
		{
			try { root = (Element)node; }
			catch(ClassCastException cce) { throw new XmlMsgException("expected node to be an Element"); }
		}

		// All four components read from the same element, each picking out its own attributes.
		// Passing the resolved element means each component receives an Element even when the
		// caller gave a Document.
		_strSvcHcustAddrBean.processNode(root);
		_nlsAddrTypBean.processNode(root);
		_nlsCntryBean.processNode(root);
		_nCntryStBean.processNode(root);

	}

	/** bean tag of a list entry
	*/
	public String getBeanTag()
	{
		// The list-entry form of the view tag, "hd:str_svc_hcust_addr_typ_vw1_list_entry".
		return TAG_NAME + "_list_entry";
	}

	/** set the bean's attributes when converting to a bean is done in the parser
	*/
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	{
		super.setAttributes(tagName, atts);

		// The same tag name and SAX attributes go to every component, matching what processNode
		// does for a DOM element.
		_strSvcHcustAddrBean.setAttributes(tagName, atts);
		_nlsAddrTypBean.setAttributes(tagName, atts);
		_nlsCntryBean.setAttributes(tagName, atts);
		_nCntryStBean.setAttributes(tagName, atts);

	}

	/** status checker
	*/
	public void checkStatus(String lang_cd) throws StatusException
	{
		// The components are checked in order; a StatusException from one stops the remaining
		// checks.
		_strSvcHcustAddrBean.checkStatus(lang_cd);
		_nlsAddrTypBean.checkStatus(lang_cd);
		_nlsCntryBean.checkStatus(lang_cd);
		_nCntryStBean.checkStatus(lang_cd);

	}

	// Attribute Getters
	public Integer getStrSvcHcustNbr() throws AttributeNotSetException
	{
		// These getters answer from the address component; an unset value there surfaces as that
		// bean's AttributeNotSetException.
		return _strSvcHcustAddrBean.getStrSvcHcustNbr();
	}

	public Integer getCustAddrTypCd() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getCustAddrTypCd();
	}

	public String getAddrLine1Txt() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getAddrLine1Txt();
	}

	public String getAddrLine2Txt() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getAddrLine2Txt();
	}

	public String getAddrLine3Txt() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getAddrLine3Txt();
	}

	public String getAddrLine4Txt() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getAddrLine4Txt();
	}

	public String getAddrLine5Txt() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getAddrLine5Txt();
	}

	public String getCityNm() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getCityNm();
	}

	public String getCntyNm() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getCntyNm();
	}

	public String getStCd() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getStCd();
	}

	public String getPstlCd() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getPstlCd();
	}

	public String getCntryCd() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getCntryCd();
	}

	public String getPrimAddrTaxFlg() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getPrimAddrTaxFlg();
	}

	public String getLastUpdUserId() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getLastUpdUserId();
	}

	public Date getLastUpdTs() throws AttributeNotSetException
	{
		return _strSvcHcustAddrBean.getLastUpdTs();
	}

	/**
	 * These getters answer from the address-type component. Its getAddrTypCd returns a String and
	 * is separate from the Integer getCustAddrTypCd of the address component.
	 */
	public String getLangCd() throws AttributeNotSetException
	{
		return _nlsAddrTypBean.getLangCd();
	}

	public String getAddrTypCd() throws AttributeNotSetException
	{
		return _nlsAddrTypBean.getAddrTypCd();
	}

	public String getDsplAddrTypCd() throws AttributeNotSetException
	{
		return _nlsAddrTypBean.getDsplAddrTypCd();
	}

	public String getSAddrTypDesc() throws AttributeNotSetException
	{
		return _nlsAddrTypBean.getSAddrTypDesc();
	}

	public String getAddrTypDesc() throws AttributeNotSetException
	{
		return _nlsAddrTypBean.getAddrTypDesc();
	}

	/**
	 * Country names come from the country component.
	 */
	public String getAbbrCntryNm() throws AttributeNotSetException
	{
		return _nlsCntryBean.getAbbrCntryNm();
	}

	public String getSCntryNm() throws AttributeNotSetException
	{
		return _nlsCntryBean.getSCntryNm();
	}

	public String getCntryNm() throws AttributeNotSetException
	{
		return _nlsCntryBean.getCntryNm();
	}

	/**
	 * State names come from the state component.
	 */
	public String getAbbrStNm() throws AttributeNotSetException
	{
		return _nCntryStBean.getAbbrStNm();
	}

	public String getSStNm() throws AttributeNotSetException
	{
		return _nCntryStBean.getSStNm();
	}

	public String getStNm() throws AttributeNotSetException
	{
		return _nCntryStBean.getStNm();
	}

}
