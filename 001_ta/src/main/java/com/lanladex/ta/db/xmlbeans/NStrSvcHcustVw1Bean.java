/*
 * Presents one row of the customer view as a single bean built from six component beans: one for
 * the customer record and five for the localized code tables it refers to. The constructors create
 * every component first, and processNode, setAttributes and checkStatus then hand the same
 * element, attributes or language code to each component in a fixed order. The getters only
 * delegate to the matching component, so a value is available only if that component read it.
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
 * Bean for the sql view of this name (n_str_svc_hcust_vw1)
 */
public class NStrSvcHcustVw1Bean extends ListEntryBean {
    public static final String TAG_NAME = "hd:n_str_svc_hcust_vw1";
    /**
     * Flat array of pairs: even positions hold a tag name, odd positions hold the class that
     * handles it. Both the bare view tag and its list-entry tag map to this class, and each
     * component table has both forms mapped to its own bean class.
     */
    public static String TAG_HANDLERS[] = {
            TAG_NAME, NStrSvcHcustVw1Bean.class.getName(),
        "hd:n_str_svc_hcust_vw1_list_entry", NStrSvcHcustVw1Bean.class.getName(),
        "hd:str_svc_hcust", StrSvcHcustBean.class.getName(),
        "hd:str_svc_hcust_list_entry", StrSvcHcustBean.class.getName(),
        "hd:nls_cust_typ", NlsCustTypBean.class.getName(),
        "hd:nls_cust_typ_list_entry", NlsCustTypBean.class.getName(),
        "hd:nls_cust_addr_typ", NlsCustAddrTypBean.class.getName(),
        "hd:nls_cust_addr_typ_list_entry", NlsCustAddrTypBean.class.getName(),
        "hd:n_cust_phn_nbr_typ", NCustPhnNbrTypBean.class.getName(),
        "hd:n_cust_phn_nbr_typ_list_entry", NCustPhnNbrTypBean.class.getName(),
        "hd:nls_cntct_meth_cd", NlsCntctMethCdBean.class.getName(),
        "hd:nls_cntct_meth_cd_list_entry", NlsCntctMethCdBean.class.getName(),
        "hd:nls_email_addr_typ", NlsEmailAddrTypBean.class.getName(),
        "hd:nls_email_addr_typ_list_entry", NlsEmailAddrTypBean.class.getName(),
    };

    // data members (the beans making up the view)
    StrSvcHcustBean _strSvcHcustBean;
    /**
     * Each component field is package-private and is set once in the no-argument constructor, so
     * processNode and the delegating getters can rely on it being present.
     */
    NlsCustTypBean _nlsCustTypBean;
    NlsCustAddrTypBean _nlsCustAddrTypBean;
    NCustPhnNbrTypBean _nCustPhnNbrTypBean;
    NlsCntctMethCdBean _nlsCntctMethCdBean;
    NlsEmailAddrTypBean _nlsEmailAddrTypBean;

	//============
	// Constructors
    public NStrSvcHcustVw1Bean() {
    	_strSvcHcustBean = new StrSvcHcustBean();
	_nlsCustTypBean = new NlsCustTypBean();
	_nlsCustAddrTypBean = new NlsCustAddrTypBean();
	_nCustPhnNbrTypBean = new NCustPhnNbrTypBean();
	_nlsCntctMethCdBean = new NlsCntctMethCdBean();
	_nlsEmailAddrTypBean = new NlsEmailAddrTypBean();
    }

    /**
     * Builds a bean straight from a DOM node, for example one list-entry element found by
     * NStrSvcHcustVw1List.processNode.
     */
    public NStrSvcHcustVw1Bean(Node node)
    	throws XmlMsgException {
	// Must run before processNode, because processNode calls into the component beans that this()
	// creates.
	this();
	processNode(node);
    }
	
	//=========
   	// XmlDataBean
    public void processNode(Node node) 
	throws XmlMsgException {
	// The base class reads the node before this bean unwraps it.
	super.processNode(node);
    	Element root = null;
    	// A whole Document is reduced to its root element, so callers may pass either a parsed
    	// document or a single element.
    	if( node instanceof Document ) {
    	    root = ((Document)node).getDocumentElement();
    	} else {
    	    try {
    	    	// Any node that is neither a Document nor an Element, such as a text node, fails
    	    	// this cast and is reported as an XmlMsgException.
    	    	root = (Element)node;
    	    } catch( ClassCastException cce ) {
    	        throw new XmlMsgException("expected node to be an Element");
    	    }
    	}
    	// All six components read from the same root element, so each one picks out its own values
    	// from that single entry rather than from a child element of its own.
    	_strSvcHcustBean.processNode(root);
	_nlsCustTypBean.processNode(root);
	_nlsCustAddrTypBean.processNode(root);
	_nCustPhnNbrTypBean.processNode(root);
	_nlsCntctMethCdBean.processNode(root);
	_nlsEmailAddrTypBean.processNode(root);
    }
    
    /**
     * @return The list entry tag of this view
     */
    public String getBeanTag() { return "hd:n_str_svc_hcust_vw1_list_entry"; }
    
    /**
     * Sets all the attributes for this view
     */
    public void setAttributes(String tagName,Attributes atts)
    	throws XmlMsgException {
	// The same tag name and attribute set go to the base class and to every component, so one flat
	// attribute list fills all six beans during unmarshalling.
	super.setAttributes(tagName,atts);
	_strSvcHcustBean.setAttributes(tagName,atts);
	_nlsCustTypBean.setAttributes(tagName,atts);
	_nlsCustAddrTypBean.setAttributes(tagName,atts);
	_nCustPhnNbrTypBean.setAttributes(tagName,atts);
	_nlsCntctMethCdBean.setAttributes(tagName,atts);
	_nlsEmailAddrTypBean.setAttributes(tagName,atts);
    }
    
    /**
     * Throws a status exception if one of the view's beans has an error
     */
    public void checkStatus(String lang_cd)
    	throws StatusException {
	// Components are checked in field order and the first StatusException stops the check, so an
	// error in the customer record is reported before any error in a code table.
	_strSvcHcustBean.checkStatus(lang_cd);
	_nlsCustTypBean.checkStatus(lang_cd);
	_nlsCustAddrTypBean.checkStatus(lang_cd);
	_nCustPhnNbrTypBean.checkStatus(lang_cd);
	_nlsCntctMethCdBean.checkStatus(lang_cd);
	_nlsEmailAddrTypBean.checkStatus(lang_cd);
    }
    
    //================
    // StrSvcHcustBean 
    //================

    public Integer getStrSvcHcustNbr() throws AttributeNotSetException {
	    // Each getter below passes through to the customer-record component, and an
	    // AttributeNotSetException from that component reaches the caller unchanged.
	    return _strSvcHcustBean.getStrSvcHcustNbr();
    }
    public Integer getCustTypCd() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCustTypCd();
    }
    public Integer getCustStatCd() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCustStatCd();
    }
    public NullOrDt getCustStatEffDt() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCustStatEffDt();
    }
    public Integer getCntctMethCd() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCntctMethCd();
    }
    public Integer getCntctAddrTypCd() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCntctAddrTypCd();
    }
    public Integer getCntctPhnTypCd() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCntctPhnTypCd();
    }
    public Integer getCntctEmailTypCd() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCntctEmailTypCd();
    }
    public NullOrDt getCntctWkBgnTm() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCntctWkBgnTm();
    }
    public NullOrDt getCntctWkEndTm() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCntctWkEndTm();
    }
    public NullOrDt getCntctWkndBgnTm() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCntctWkndBgnTm();
    }
    public NullOrDt getCntctWkndEndTm() throws AttributeNotSetException {
	    return _strSvcHcustBean.getCntctWkndEndTm();
    }
    public String getLastUpdUserId() throws AttributeNotSetException {
	    return _strSvcHcustBean.getLastUpdUserId();
    }
    public Date getLastUpdTs() throws AttributeNotSetException {
	    return _strSvcHcustBean.getLastUpdTs();
    }

// Getters for the code type beans of the view
//NlsCustTypBean

    public String getLangCd() throws AttributeNotSetException {
        // The language code comes only from the customer-type component.
        return _nlsCustTypBean.getLangCd();
    }
    public String getDCustTypCd() throws AttributeNotSetException {
        return _nlsCustTypBean.getDCustTypCd();
    }
    public String getSCustTypDesc() throws AttributeNotSetException {
        return _nlsCustTypBean.getSCustTypDesc();
    }
    public String getCustTypDesc() throws AttributeNotSetException {
        return _nlsCustTypBean.getCustTypDesc();
    }

//NlsCustAddrTypBean
    public Integer getCustAddrTypCd() throws AttributeNotSetException {
        // The address-type getters read the address-type component; getCustAddrTypCd is separate
        // from getCntctAddrTypCd above, which comes from the customer record.
        return _nlsCustAddrTypBean.getCustAddrTypCd();
    }

    public String getDCustAddrTypCd() throws AttributeNotSetException {
        return _nlsCustAddrTypBean.getDCustAddrTypCd();
    }
    public String getSCustAddrDesc() throws AttributeNotSetException {
        return _nlsCustAddrTypBean.getSCustAddrDesc();
    }
    public String getCustAddrTypDesc() throws AttributeNotSetException {
        return _nlsCustAddrTypBean.getCustAddrTypDesc();
    }
 //NCustPhnNbrTypBean
    public Integer getPhnNbrTypCd() throws AttributeNotSetException {
        return _nCustPhnNbrTypBean.getPhnNbrTypCd();
    }
    public String getDPhnNbrTypCd() throws AttributeNotSetException {
        return _nCustPhnNbrTypBean.getDPhnNbrTypCd();
    }
    public String getSPhnNbrTypDesc() throws AttributeNotSetException {
        return _nCustPhnNbrTypBean.getSPhnNbrTypDesc();
    }
    public String getPhnNbrTypDesc() throws AttributeNotSetException {
        return _nCustPhnNbrTypBean.getPhnNbrTypDesc();
    }

//NlsCntctMethCdBean

    public String getLastUpdSysusrId() throws AttributeNotSetException {
        // This last-update user id comes from the contact-method component, while getLastUpdUserId
        // comes from the customer record, so the two may differ.
        return _nlsCntctMethCdBean.getLastUpdSysusrId();
    }
    public String getDsplCntctMethCd() throws AttributeNotSetException {
        return _nlsCntctMethCdBean.getDsplCntctMethCd();
    }
    public String getSCntctMethDesc() throws AttributeNotSetException {
        return _nlsCntctMethCdBean.getSCntctMethDesc();
    }
    public String getCntctMethDesc() throws AttributeNotSetException {
        return _nlsCntctMethCdBean.getCntctMethDesc();
    }

//NlsEmailAddrTypBean

    public Integer getEmailAddrTypCd() throws AttributeNotSetException {
        // The email-type code here comes from the email-type component, whereas getCntctEmailTypCd
        // reads the customer record.
        return _nlsEmailAddrTypBean.getEmailAddrTypCd();
    }

    public String getDEmailAddrCd() throws AttributeNotSetException {
        return _nlsEmailAddrTypBean.getDEmailAddrCd();
    }

    public String getSEmailAddrDesc() throws AttributeNotSetException {
        return _nlsEmailAddrTypBean.getSEmailAddrDesc();
    }

     public String getEmailAddrDesc() throws AttributeNotSetException {
        return _nlsEmailAddrTypBean.getEmailAddrDesc();
    }


}
