/*
 * Presents one installation-line view by combining five component beans: installation, unit of
 * issue, the n_instl descriptions, service type and service site. processNode and setAttributes
 * give the same root element or SAX attribute set to each component in turn, so every component
 * picks its own attributes from one shared source, and checkStatus fans out in the same order.
 * Each getter forwards to exactly one component. Where several components carry the same
 * attribute, the view fixes which one answers: order, line and timestamp values come from the
 * installation bean, lang_cd from the unit-of-issue bean, and the site number is available from
 * two beans under two names.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NInstlLineVw1Bean extends XmlTagBeanBase
    implements XmlDocument
{
	
	/**
	 * Returned by getBeanTag as-is, without a list-entry suffix.
	 */
	public static final String TAG_NAME = "hd:n_instl_line_vw1";
	/**
	 * Each component class appears twice, once under its plain tag and once under its list-entry
	 * tag, giving ten pairs in alternating name/class order.
	 */
	public static final String[] TAG_HANDLERS = {
                                "hd:instl", InstlBean.class.getName(),
                                "hd:instl_list_entry", InstlBean.class.getName(),
                                "hd:n_unt_of_iss", NUntOfIssBean.class.getName(),
                                "hd:n_unt_of_iss_list_entry", NUntOfIssBean.class.getName(),
                                NInstlBean.TAG_NAME, NInstlBean.class.getName(),
                                NInstlBean.TAG_NAME + "_list_entry", NInstlBean.class.getName(),
                                "hd:n_svc_typ", NSvcTypBean.class.getName(),
                                "hd:n_svc_typ_list_entry", NSvcTypBean.class.getName(),
                                "hd:svc_site", SvcSiteBean.class.getName(),
                                "hd:svc_site_list_entry", SvcSiteBean.class.getName()
                        };
	
	/**
	 * The five components already exist from their field initializers, so setAttributes can be
	 * called directly on a view built this way.
	 */
	public NInstlLineVw1Bean()
	{
		
	}
	
	/**
	 * Field initializers run before this body, so all five components are constructed when
	 * processNode dispatches to them.
	 */
	public NInstlLineVw1Bean(Node node) throws XmlMsgException
	{
	    processNode(node);
	}
	    
	public void processNode(Node node) throws XmlMsgException
	{
	    	Element root;
	    	// Same Document-or-Element resolution as in the component beans; the resolved root,
	    	// not the raw node, is what each component receives.
	    	if (node instanceof Document)
	    	{
	    		root = ((Document)node).getDocumentElement();
	    	}
	    	else
	    	{
	    		// A non-Element, non-Document node is rejected before any component is touched.
	    		try {
	    			root = ((Element)node);
	    		} catch (ClassCastException cce) {
	    			throw new XmlMsgException("expected node to be an Element");
	    		}
	    	}
		// All five components read from the same element, so an attribute such as cust_ord_nbr
		// ends up in both the installation bean and NInstlBean. If a component throws, those after
		// it keep their previous values.
		_instlBean.processNode(root);
		_nUntOfIssBean.processNode(root);
		_nInstlBean.processNode(root);
		_nSvcTypBean.processNode(root);
		_svcSiteBean.processNode(root);
		
	}
	
	public void setAttributes(String tagName, Attributes atts)
	    throws XmlMsgException
	{
		// The view's tagName is forwarded unchanged, so every component's superclass sees the same
		// tag rather than a component-specific one.
		_instlBean.setAttributes(tagName, atts);
		_nUntOfIssBean.setAttributes(tagName, atts);
		_nInstlBean.setAttributes(tagName, atts);
		_nSvcTypBean.setAttributes(tagName, atts);
		_svcSiteBean.setAttributes(tagName, atts);
	}
	    

    	public String getBeanTag() { return TAG_NAME; }
	    
	    
	/**
	 * Created eagerly, never reassigned and never exposed; all access goes through the forwarding
	 * getters below.
	 */
	InstlBean _instlBean = new InstlBean();
	NUntOfIssBean _nUntOfIssBean = new NUntOfIssBean();
	NInstlBean _nInstlBean = new NInstlBean();
	NSvcTypBean _nSvcTypBean = new NSvcTypBean();
	SvcSiteBean _svcSiteBean = new SvcSiteBean();
	
	/**
	 * Components are checked in declaration order, and the first StatusException stops the rest;
	 * for example, a failure in the installation bean means SvcSiteBean is never checked.
	 */
	public void checkStatus(String lang_cd)
		throws StatusException
	{
		_instlBean.checkStatus(lang_cd);
		_nUntOfIssBean.checkStatus(lang_cd);
		_nInstlBean.checkStatus(lang_cd);
		_nSvcTypBean.checkStatus(lang_cd);
		_svcSiteBean.checkStatus(lang_cd);
	}
	
	/**
	 * Answered by the installation bean. NInstlBean also parses cust_ord_nbr from the same
	 * attributes, but the view never asks it; the same holds for the line number, str_nbr and
	 * crt_ts below.
	 */
	public Integer getCustOrdNbr() throws AttributeNotSetException
	{
		return _instlBean.getCustOrdNbr();
	}
	public Integer getInstlLineNbr() throws AttributeNotSetException
	{
		return _instlBean.getInstlLineNbr();
	}
	public String getStrNbr() throws AttributeNotSetException
	{
		return _instlBean.getStrNbr();
	}
	public Timestamp getCrtTs() throws AttributeNotSetException
	{
		return _instlBean.getCrtTs();
	}
	public String getPoNbr() throws AttributeNotSetException
	{
		return _instlBean.getPoNbr();
	}
	public String getRewrkTypInd() throws AttributeNotSetException
	{
		return _instlBean.getRewrkTypInd();
	}
	public String getRewrkUserAudId() throws AttributeNotSetException
	{
		return _instlBean.getRewrkUserAudId();
	}
	public String getRewrkApprvAudId() throws AttributeNotSetException
	{
		return _instlBean.getRewrkApprvAudId();
	}
	/**
	 * Several installation fields come back as NullOrIntg, NullOrDec or NullOrDt wrappers rather
	 * than plain Integer or Float. They are passed through unchanged from the component.
	 */
	public NullOrIntg getRelCustOrdNbr() throws AttributeNotSetException
	{
		return _instlBean.getRelCustOrdNbr();
	}
	public NullOrIntg getRelInstlNbr() throws AttributeNotSetException
	{
		return _instlBean.getRelInstlNbr();
	}
	public String getIpgmTypInd() throws AttributeNotSetException
	{
		return _instlBean.getIpgmTypInd();
	}
	public String getMeasReqdFlg() throws AttributeNotSetException
	{
		return _instlBean.getMeasReqdFlg();
	}
	public Integer getSkuNbr() throws AttributeNotSetException
	{
		return _instlBean.getSkuNbr();
	}
	public NullOrIntg getMerDeptNbr() throws AttributeNotSetException
	{
		return _instlBean.getMerDeptNbr();
	}
	public Integer getMerClassNbr() throws AttributeNotSetException
	{
		return _instlBean.getMerClassNbr();
	}
	public Integer getMerSubClassNbr() throws AttributeNotSetException
	{
		return _instlBean.getMerSubClassNbr();
	}
	public Integer getUoiCd() throws AttributeNotSetException
	{
		return _instlBean.getUoiCd();
	}
	public Float getMinRetlAmt() throws AttributeNotSetException
	{
		return _instlBean.getMinRetlAmt();
	}
	public Float getOrdRetlAmt() throws AttributeNotSetException
	{
		return _instlBean.getOrdRetlAmt();
	}
	public NullOrDec getOrdCostAmt() throws AttributeNotSetException
	{
		return _instlBean.getOrdCostAmt();
	}
	public NullOrIntg getPrcListOptNbr() throws AttributeNotSetException
	{
		return _instlBean.getPrcListOptNbr();
	}
	public NullOrDec getMinCostAmt() throws AttributeNotSetException
	{
		return _instlBean.getMinCostAmt();
	}
	public Float getOrdQty() throws AttributeNotSetException
	{
		return _instlBean.getOrdQty();
	}
	public NullOrDec getAddlTripRetlAmt() throws AttributeNotSetException
	{
		return _instlBean.getAddlTripRetlAmt();
	}
	public String getMerTaxblFlg() throws AttributeNotSetException
	{
		return _instlBean.getMerTaxblFlg();
	}
	public String getLbrTaxblFlg() throws AttributeNotSetException
	{
		return _instlBean.getLbrTaxblFlg();
	}
	public NullOrDec getMeasOrdRetlAmt() throws AttributeNotSetException
	{
		return _instlBean.getMeasOrdRetlAmt();
	}
	public String getPrevPurchMerFlg() throws AttributeNotSetException
	{
		return _instlBean.getPrevPurchMerFlg();
	}
	public String getFrnInstlFlg() throws AttributeNotSetException
	{
		return _instlBean.getFrnInstlFlg();
	}
	public String getIdlvryAvailFlg() throws AttributeNotSetException
	{
		return _instlBean.getIdlvryAvailFlg();
	}
	public NullOrDec getIdlvryRetlAmt() throws AttributeNotSetException
	{
		return _instlBean.getIdlvryRetlAmt();
	}
	public NullOrDec getIdlvryCostAmt() throws AttributeNotSetException
	{
		return _instlBean.getIdlvryCostAmt();
	}
	public NullOrDec getTripCostMultFtr() throws AttributeNotSetException
	{
		return _instlBean.getTripCostMultFtr();
	}
	public NullOrDec getCstmCostMultFtr() throws AttributeNotSetException
	{
		return _instlBean.getCstmCostMultFtr();
	}
	public NullOrDec getInstlRetlAmt() throws AttributeNotSetException
	{
		return _instlBean.getInstlRetlAmt();
	}
	public NullOrDec getInstlCostAmt() throws AttributeNotSetException
	{
		return _instlBean.getInstlCostAmt();
	}
	public NullOrDec getInstlQty() throws AttributeNotSetException
	{
		return _instlBean.getInstlQty();
	}
	/**
	 * This getter returns the installation bean's NullOrIntg site number; SvcSiteBean's Integer
	 * site number is exposed separately as getSvcSite_SvcSiteNbr.
	 */
	public NullOrIntg getSvcSiteNbr() throws AttributeNotSetException
	{
		return _instlBean.getSvcSiteNbr();
	}
	public String getJobPrmtNbr() throws AttributeNotSetException
	{
		return _instlBean.getJobPrmtNbr();
	}
	public NullOrDec getMeasCrAmt() throws AttributeNotSetException
	{
		return _instlBean.getMeasCrAmt();
	}
	public NullOrIntg getMvndrNbr() throws AttributeNotSetException
	{
		return _instlBean.getMvndrNbr();
	}
	public NullOrDt getInstlrAssgDt() throws AttributeNotSetException
	{
		return _instlBean.getInstlrAssgDt();
	}
	public NullOrDt getEstInstlBgnDt() throws AttributeNotSetException
	{
		return _instlBean.getEstInstlBgnDt();
	}
	public NullOrDt getEstInstlEndDt() throws AttributeNotSetException
	{
		return _instlBean.getEstInstlEndDt();
	}
	public NullOrDt getCurrInstlBgnDt() throws AttributeNotSetException
	{
		return _instlBean.getCurrInstlBgnDt();
	}
	public NullOrDt getCurrInstlEndDt() throws AttributeNotSetException
	{
		return _instlBean.getCurrInstlEndDt();
	}
	public String getCmpltUserAudId() throws AttributeNotSetException
	{
		return _instlBean.getCmpltUserAudId();
	}
	public NullOrDt getCmpltVrfyDt() throws AttributeNotSetException
	{
		return _instlBean.getCmpltVrfyDt();
	}
	public NullOrIntg getKeyrecNbr() throws AttributeNotSetException
	{
		return _instlBean.getKeyrecNbr();
	}
	public NullOrDt getKeyrecDt() throws AttributeNotSetException
	{
		return _instlBean.getKeyrecDt();
	}
	/**
	 * Taken from the installation bean even though NInstlBean also reads prc_list_opt_desc, so
	 * only that bean's value is visible through the view.
	 */
	public String getPrcListOptDesc() throws AttributeNotSetException
	{
		return _instlBean.getPrcListOptDesc();
	}
	public String getSplInstrTxt() throws AttributeNotSetException
	{
		return _instlBean.getSplInstrTxt();
	}
	/**
	 * lang_cd comes from the unit-of-issue bean; the lang_cd that NInstlBean parses is not
	 * reachable through this view.
	 */
	public String getLangCd() throws AttributeNotSetException
	{
		return _nUntOfIssBean.getLangCd();
	}
	/**
	 * These last-update getters also come from the unit-of-issue bean, so they describe that
	 * component's data and not the installation's.
	 */
	public String getLastUpdUserId() throws AttributeNotSetException
	{
		return _nUntOfIssBean.getLastUpdUserId();
	}
	public Timestamp getLastUpdTs() throws AttributeNotSetException
	{
		return _nUntOfIssBean.getLastUpdTs();
	}
	public String getDUoiCd() throws AttributeNotSetException
	{
		return _nUntOfIssBean.getDUoiCd();
	}
	public String getSUoiDesc() throws AttributeNotSetException
	{
		return _nUntOfIssBean.getSUoiDesc();
	}
	public String getUoiDesc() throws AttributeNotSetException
	{
		return _nUntOfIssBean.getUoiDesc();
	}
	/**
	 * NInstlBean contributes only these two description fields to the view; its other parsed
	 * attributes are shadowed by other components.
	 */
	public String getShrtSkuDesc() throws AttributeNotSetException
	{
		return _nInstlBean.getShrtSkuDesc();
	}
	public String getSkuDesc() throws AttributeNotSetException
	{
		return _nInstlBean.getSkuDesc();
	}
	/**
	 * The service-type code and its descriptions all come from NSvcTypBean, which reads the same
	 * shared element as the other components.
	 */
	public String getSvcTypCd() throws AttributeNotSetException
	{
		return _nSvcTypBean.getSvcTypCd();
	}
	public String getDSvcTypCd() throws AttributeNotSetException
	{
		return _nSvcTypBean.getDSvcTypCd();
	}
	public String getSSvcTypDesc() throws AttributeNotSetException
	{
		return _nSvcTypBean.getSSvcTypDesc();
	}
	public String getSvcTypDesc() throws AttributeNotSetException
	{
		return _nSvcTypBean.getSvcTypDesc();
	}
	/**
	 * Named differently because getSvcSiteNbr already exists with another return type, and Java
	 * forbids two methods that differ only in return type.
	 */
	public Integer getSvcSite_SvcSiteNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getSvcSiteNbr();
	}
	/**
	 * From here to the end, every getter forwards to SvcSiteBean and throws its
	 * AttributeNotSetException when that bean lacks the value.
	 */
	public String getAddrLine1Txt() throws AttributeNotSetException
	{
		return _svcSiteBean.getAddrLine1Txt();
	}
	public String getAddrLine2Txt() throws AttributeNotSetException
	{
		return _svcSiteBean.getAddrLine2Txt();
	}
	public String getAddrLine3Txt() throws AttributeNotSetException
	{
		return _svcSiteBean.getAddrLine3Txt();
	}
	public String getAddrLine4Txt() throws AttributeNotSetException
	{
		return _svcSiteBean.getAddrLine4Txt();
	}
	public String getAddrLine5Txt() throws AttributeNotSetException
	{
		return _svcSiteBean.getAddrLine5Txt();
	}
	public String getStrtNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getStrtNbr();
	}
	public String getStrtPfxDirInd() throws AttributeNotSetException
	{
		return _svcSiteBean.getStrtPfxDirInd();
	}
	public String getStrtNm() throws AttributeNotSetException
	{
		return _svcSiteBean.getStrtNm();
	}
	public String getStrtSfxInd() throws AttributeNotSetException
	{
		return _svcSiteBean.getStrtSfxInd();
	}
	public String getStrtSfxDirInd() throws AttributeNotSetException
	{
		return _svcSiteBean.getStrtSfxDirInd();
	}
	public String getCityNm() throws AttributeNotSetException
	{
		return _svcSiteBean.getCityNm();
	}
	public String getStCd() throws AttributeNotSetException
	{
		return _svcSiteBean.getStCd();
	}
	public String getPstlCd() throws AttributeNotSetException
	{
		return _svcSiteBean.getPstlCd();
	}
	public String getCntyNm() throws AttributeNotSetException
	{
		return _svcSiteBean.getCntyNm();
	}
	public String getCntryCd() throws AttributeNotSetException
	{
		return _svcSiteBean.getCntryCd();
	}
	public String getPhnAreaCityCd() throws AttributeNotSetException
	{
		return _svcSiteBean.getPhnAreaCityCd();
	}
	public String getPhnLoclNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getPhnLoclNbr();
	}
	public String getPhnExtNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getPhnExtNbr();
	}
	public String getAltPhnActyCd() throws AttributeNotSetException
	{
		return _svcSiteBean.getAltPhnActyCd();
	}
	public String getAltPhnLoclNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getAltPhnLoclNbr();
	}
	public String getAltPhnExtNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getAltPhnExtNbr();
	}
	public String getBprPhnActyCd() throws AttributeNotSetException
	{
		return _svcSiteBean.getBprPhnActyCd();
	}
	public String getBprPhnLoclNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getBprPhnLoclNbr();
	}
	public String getBprPhnExtNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getBprPhnExtNbr();
	}
	public String getBprPhnPinNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getBprPhnPinNbr();
	}
	/**
	 * Float, not a NullOr wrapper, so a missing tax rate surfaces as an AttributeNotSetException
	 * rather than as a null-valued wrapper.
	 */
	public Float getSlsTaxRt() throws AttributeNotSetException
	{
		return _svcSiteBean.getSlsTaxRt();
	}
	public String getPstInclGstFlg() throws AttributeNotSetException
	{
		return _svcSiteBean.getPstInclGstFlg();
	}
	public String getCrsStrt1Nm() throws AttributeNotSetException
	{
		return _svcSiteBean.getCrsStrt1Nm();
	}
	public String getCrsStrt2Nm() throws AttributeNotSetException
	{
		return _svcSiteBean.getCrsStrt2Nm();
	}
	/**
	 * Coordinates use NullOrDec, unlike the Float distance fields that follow.
	 */
	public NullOrDec getSvcSiteLatNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getSvcSiteLatNbr();
	}
	public NullOrDec getSvcSiteLngNbr() throws AttributeNotSetException
	{
		return _svcSiteBean.getSvcSiteLngNbr();
	}
	public Float getExcdRadDstn() throws AttributeNotSetException
	{
		return _svcSiteBean.getExcdRadDstn();
	}
	public Integer getDstnUomCd() throws AttributeNotSetException
	{
		return _svcSiteBean.getDstnUomCd();
	}
	public String getBusNm() throws AttributeNotSetException
	{
		return _svcSiteBean.getBusNm();
	}
	/**
	 * The last forwarding getter; like all the others, it calls no other component as a fallback
	 * when its value is missing.
	 */
	public String getSvcSiteCntctNm() throws AttributeNotSetException
	{
		return _svcSiteBean.getSvcSiteCntctNm();
	}
	
}
