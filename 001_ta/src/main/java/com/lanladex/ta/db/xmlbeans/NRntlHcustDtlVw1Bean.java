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
 * This will take resulting XML data rows and convert them into a java objects.
 */
public class NRntlHcustDtlVw1Bean extends ListEntryBean
{
    // start of tag handling code
    public static final String TAG_NAME = "hd:n_rntl_hcust_dtl_vw1";

    /**
     * Tag names and handler class names alternate in pairs. The plain and "_list_entry" forms of
     * this tag share one class, and the two child tables map to their own beans.
     */
    public static String[] TAG_HANDLERS = { TAG_NAME, NRntlHcustDtlVw1Bean.class.getName(),
                                     TAG_NAME + "_list_entry", NRntlHcustDtlVw1Bean.class.getName(),
                                     "hd:rntl_hcust_dtl", RntlHcustDtlBean.class.getName(),
                                     "hd:rntl_hcust_dtl_list_entry",
                                     RntlHcustDtlBean.class.getName(),
                                     "hd:nls_cust_stat", NlsCustStatBean.class.getName(),
                                     "hd:nls_cust_stat_list_entry",
                                     NlsCustStatBean.class.getName() };

    // start of accessable code
    /**
     * Null args contructor for object creation.
     */
    public NRntlHcustDtlVw1Bean() {}

    /**
     * Constructor to process a rowset result node.
     * 
     * @param node the rowset node to process.
     * @throws XmlMsgException this will occur if there is a problem
     */
    public NRntlHcustDtlVw1Bean(Node node) throws XmlMsgException
    {
        // The child beans declared below already exist here, because field initializers run before
        // a constructor body.
        processNode(node);
    }
    
    public void processNode(Node node) throws XmlMsgException
    {
        // The base class handles the node first. The two child beans then read the same element.
        super.processNode(node);

        Element root = null;

        // A Document is unwrapped to its root element. Any other node must itself be an Element.
        if (node instanceof Document) {
            Document doc = (Document) node;
            root = doc.getDocumentElement();
        } else {
            try {
                root = (Element) node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Both children read from one element, since a single view row carries the columns of both
        // tables.
        _rntlHcustDtlBean.processNode(root);
        _nlsCustStatBean.processNode(root);
    } // end method processNode

    /**
     * This always returns the "_list_entry" form, even when the bean was built from the plain tag.
     */
    public String getBeanTag()
    {
        return TAG_NAME + "_list_entry";
    }

    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        super.setAttributes(tagName, atts);
        // set the attributes on my children
        _rntlHcustDtlBean.setAttributes(tagName, atts);
        _nlsCustStatBean.setAttributes(tagName, atts);
    } // end method setAttributes

    /**
     * Method called to check the status of the children.
     *
     * @throws StatusException this will occur with there is a problem
     */
    public void checkStatus(String lang_cd) throws StatusException
    {
        // The children are checked in this order. If the detail row fails, the status-text row is
        // never checked.
        _rntlHcustDtlBean.checkStatus(lang_cd);
        _nlsCustStatBean.checkStatus(lang_cd);
    }

    /**
     * This bean keeps no column values of its own. Every getter below delegates to one of these
     * two and passes on its AttributeNotSetException.
     */
    RntlHcustDtlBean _rntlHcustDtlBean = new RntlHcustDtlBean();
    NlsCustStatBean _nlsCustStatBean = new NlsCustStatBean();

    // start of tag accessors
    /**
     * @return str_svc_hcust_nbr as Integer
     */
    public Integer getStrSvcHcustNbr() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getStrSvcHcustNbr();
    }

    public Integer getCustStatCd() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getCustStatCd();
    }

    public String getDfltDepstMethCd() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getDfltDepstMethCd();
    }

    public String getDmgWvrReqdFlg() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getDmgWvrReqdFlg();
    }

    public String getCustPoReqdFlg() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getCustPoReqdFlg();
    }

    public String getJobSiteReqdFlg() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getJobSiteReqdFlg();
    }

    /**
     * @return ltd_rntl_cnt as Integer
     */
    public Integer getLtdRntlCnt() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getLtdRntlCnt();
    }

    public java.math.BigDecimal getLtdRntlAmt() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getLtdRntlAmt();
    }

    public NullOrDt getCustLastRntlDt() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getCustLastRntlDt();
    }

    public NullOrDt getTaxExmptUpdDt() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getTaxExmptUpdDt();
    }

    public String getFedTaxId() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getFedTaxId();
    }

    /**
     * @return last_upd_user_id as String
     */
    public String getLastUpdUserId() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getLastUpdUserId();
    }

    /**
     * @return last_upd_ts as Date
     */
    public Date getLastUpdTs() throws AttributeNotSetException
    {
        return _rntlHcustDtlBean.getLastUpdTs();
    }

    /**
     * @return lang_cd as String
     */
    public String getLangCd() throws AttributeNotSetException
    {
        // The language code comes from the status-text row, not the detail row.
        return _nlsCustStatBean.getLangCd();
    }

    /** @return d_cust_stat_cd as String */
    public String getDCustStatCd() throws AttributeNotSetException
    {
        return _nlsCustStatBean.getDCustStatCd();
    }

    /** @return s_cust_stat_desc as String */
    public String getSCustStatDesc() throws AttributeNotSetException
    {
        return _nlsCustStatBean.getSCustStatDesc();
    }

    /** @return cust_stat_desc as String */
    public String getCustStatDesc() throws AttributeNotSetException
    {
        return _nlsCustStatBean.getCustStatDesc();
    }
}
