/*
 * Holds one row of the customer tax rule view by handing a single XML element to six sub-beans.
 * One sub-bean takes the rule's own columns; the other five take the tax type, tax, jurisdiction
 * type, jurisdiction level and jurisdiction columns. Input arrives either as a DOM node through
 * processNode or as SAX attributes through setAttributes. In both cases the base class is served
 * first, then every sub-bean in one fixed order. The getters read back from the sub-bean that owns
 * each column, and checkStatus asks the sub-beans in the same order.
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
 * Represents a row in the N_HCUST_TAX_RUL_VW1 view. The row's attributes are spread over the
 * <code>hcust_tax_rul</code>, <code>nls_tax_typ</code>, <code>nls_tax</code>, <code>n_jursd_typ</code>,
 * <code>n_jursd_lvl</code> and <code>n_jursd</code> beans, which are filled from the same element.
 */
public class NHcustTaxRulVw1Bean
	extends ListEntryBean
{
	/**
	 * Row elements use this tag plus _list_entry, the value getBeanTag returns, giving
	 * hd:n_hcust_tax_rul_vw1_list_entry.
	 */
	public static final String TAG_NAME = "hd:n_hcust_tax_rul_vw1";

	/**
	 * Flat tag and class name pairs in 28 slots: each even index is a tag and the next odd index
	 * its handler class. Each of the fourteen pairs has a bare and a _list_entry form of its tag,
	 * and both map to the same class.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, NHcustTaxRulVw1Bean.class.getName(),
		TAG_NAME + "_list_entry", NHcustTaxRulVw1Bean.class.getName(),
		"hd:hcust_tax_rul", HcustTaxRulBean.class.getName(),
		"hd:hcust_tax_rul_list_entry", HcustTaxRulBean.class.getName(),
		"hd:nls_tax_typ", NlsTaxTypBean.class.getName(),
		"hd:nls_tax_typ_list_entry", NlsTaxTypBean.class.getName(),
		"hd:nls_tax", NlsTaxBean.class.getName(),
		"hd:nls_tax_list_entry", NlsTaxBean.class.getName(),
		"hd:n_jursd_typ", NJursdTypBean.class.getName(),
		"hd:n_jursd_typ_list_entry", NJursdTypBean.class.getName(),
		"hd:n_jursd_lvl", NJursdLvlBean.class.getName(),
		"hd:n_jursd_lvl_list_entry", NJursdLvlBean.class.getName(),
		"hd:n_jursd", NJursdBean.class.getName(),
		"hd:n_jursd_list_entry", NJursdBean.class.getName()
	};

	/**
	 * All six sub-beans exist from construction, so an instance made with the no-argument
	 * constructor can still take setAttributes calls and answer getters, though values stay unset
	 * until filled.
	 */
	HcustTaxRulBean _hcustTaxRulBean = new HcustTaxRulBean();
	NlsTaxTypBean _nlsTaxTypBean = new NlsTaxTypBean();
	NlsTaxBean _nlsTaxBean = new NlsTaxBean();
	NJursdTypBean _nJursdTypBean = new NJursdTypBean();
	NJursdLvlBean _nJursdLvlBean = new NJursdLvlBean();
	NJursdBean _nJursdBean = new NJursdBean();

	public NHcustTaxRulVw1Bean()
	{}

	/**
	 * Parses at once, so a node that is neither a Document nor an Element makes the constructor
	 * throw rather than return a row.
	 */
	public NHcustTaxRulVw1Bean(Node node)
		throws XmlMsgException
	{
		processNode(node);
	}

	@Override
	public void processNode(Node node)
		throws XmlMsgException
	{
		// The base class receives the node before it is unwrapped to an Element.
		super.processNode(node);
		Element root;
		// A Document is reduced to its root element; any other node has to be an Element, and a
		// wrong kind is reported as XmlMsgException.
		if (node instanceof Document)
		{
			root = ((Document) node).getDocumentElement();
		}
		else
		{
			try
			{
				root = (Element) node;
			}
			catch (ClassCastException cce)
			{
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Each sub-bean reads its own columns from the same element, in the order of the field
		// declarations.
		_hcustTaxRulBean.processNode(root);
		_nlsTaxTypBean.processNode(root);
		_nlsTaxBean.processNode(root);
		_nJursdTypBean.processNode(root);
		_nJursdLvlBean.processNode(root);
		_nJursdBean.processNode(root);
	}

	@Override
	public String getBeanTag()
	{
		return TAG_NAME + "_list_entry";
	}

	@Override
	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException
	{
		// Every attribute set is offered to all six sub-beans as well as the base class, whichever
		// tag it came from.
		super.setAttributes(tagName, atts);
		_hcustTaxRulBean.setAttributes(tagName, atts);
		_nlsTaxTypBean.setAttributes(tagName, atts);
		_nlsTaxBean.setAttributes(tagName, atts);
		_nJursdTypBean.setAttributes(tagName, atts);
		_nJursdLvlBean.setAttributes(tagName, atts);
		_nJursdBean.setAttributes(tagName, atts);
	}

	@Override
	public void checkStatus(String lang_cd)
		throws StatusException
	{
		// The first sub-bean to throw stops the checks; e.g. a failing rule bean means the five
		// other beans are never checked.
		_hcustTaxRulBean.checkStatus(lang_cd);
		_nlsTaxTypBean.checkStatus(lang_cd);
		_nlsTaxBean.checkStatus(lang_cd);
		_nJursdTypBean.checkStatus(lang_cd);
		_nJursdLvlBean.checkStatus(lang_cd);
		_nJursdBean.checkStatus(lang_cd);
	}

	// ----------------- easier-to-use getter methods for attributes
	// -----------------//

	// ----------------- nameSpaceAlias: hcust_tax_rul -----------------//

	/**
	 * Returns the <code>str_svc_hcust_nbr</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getStrSvcHcustNbr
	 */
	public Integer getStrSvcHcustNbr() throws AttributeNotSetException
	{
		// Each getter in this group delegates to the rule bean and passes its
		// AttributeNotSetException through when the value is not set.
		return _hcustTaxRulBean.getStrSvcHcustNbr();
	}

	/**
	 * Returns the <code>loc_typ_cd</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getLocTypCd
	 */
	public String getLocTypCd() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getLocTypCd();
	}

	/**
	 * Returns the <code>loc_nbr</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getLocNbr
	 */
	public String getLocNbr() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getLocNbr();
	}

	/**
	 * Returns the <code>seq_nbr</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getSeqNbr
	 */
	public Integer getSeqNbr() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getSeqNbr();
	}

	/**
	 * Returns the <code>jursd_typ_cd</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getJursdTypCd
	 */
	public Integer getJursdTypCd() throws AttributeNotSetException
	{
		// This and the other numeric codes come only from the rule bean; the related text getters
		// further down read their own sub-beans.
		return _hcustTaxRulBean.getJursdTypCd();
	}

	/**
	 * Returns the <code>jursd_lvl_cd</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getJursdLvlCd
	 */
	public Integer getJursdLvlCd() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getJursdLvlCd();
	}

	/**
	 * Returns the <code>jursd_cd</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getJursdCd
	 */
	public Integer getJursdCd() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getJursdCd();
	}

	/**
	 * Returns the <code>tax_paymt_auth_flg</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getTaxPaymtAuthFlg
	 */
	public String getTaxPaymtAuthFlg() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getTaxPaymtAuthFlg();
	}

	/**
	 * Returns the <code>tax_exmpt_actv_flg</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getTaxExmptActvFlg
	 */
	public String getTaxExmptActvFlg() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getTaxExmptActvFlg();
	}

	/**
	 * Returns the <code>tax_typ_cd</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getTaxTypCd
	 */
	public Integer getTaxTypCd() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getTaxTypCd();
	}

	/**
	 * Returns the <code>tax_cd</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getTaxCd
	 */
	public Integer getTaxCd() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getTaxCd();
	}

	/**
	 * Returns the <code>eff_bgn_dt</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getEffBgnDt
	 */
	public Date getEffBgnDt() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getEffBgnDt();
	}

	/**
	 * Returns the <code>eff_end_dt</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getEffEndDt
	 */
	public NullOrDt getEffEndDt() throws AttributeNotSetException
	{
		// Unlike getEffBgnDt, the end date is returned as NullOrDt, the type the rule bean
		// declares.
		return _hcustTaxRulBean.getEffEndDt();
	}

	/**
	 * Returns the <code>tax_exmpt_amt</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getTaxExmptAmt
	 */
	public Float getTaxExmptAmt() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getTaxExmptAmt();
	}

	/**
	 * Returns the <code>tax_exmpt_pct</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getTaxExmptPct
	 */
	public Float getTaxExmptPct() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getTaxExmptPct();
	}

	/**
	 * Returns the <code>last_upd_user_id</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getLastUpdUserId
	 */
	public String getLastUpdUserId() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getLastUpdUserId();
	}

	/**
	 * Returns the <code>last_upd_ts</code> value
	 * 
	 * @see com.lanladex.ta.db.xmlbeans.HcustTaxRulBean#getLastUpdTs
	 */
	public Date getLastUpdTs() throws AttributeNotSetException
	{
		return _hcustTaxRulBean.getLastUpdTs();
	}

	// ----------------- nameSpaceAlias: nls_tax_typ -----------------//

	@Override
	public String getLangCd() throws AttributeNotSetException
	{
		// The language code is taken from the tax type sub-bean, not from the rule bean or the
		// other four sub-beans.
		return _nlsTaxTypBean.getLangCd();
	}

	public String getDsplTaxTypCd() throws AttributeNotSetException
	{
		return _nlsTaxTypBean.getDsplTaxTypCd();
	}

	public String getSTaxTypDesc() throws AttributeNotSetException
	{
		return _nlsTaxTypBean.getSTaxTypDesc();
	}

	public String getTaxTypDesc() throws AttributeNotSetException
	{
		return _nlsTaxTypBean.getTaxTypDesc();
	}

	// ----------------- nameSpaceAlias: nls_tax -----------------//
	public String getDsplTaxCd() throws AttributeNotSetException
	{
		// Tax, jurisdiction type, level and jurisdiction text each come from a separate sub-bean,
		// all filled from the same element in processNode or setAttributes.
		return _nlsTaxBean.getDsplTaxCd();
	}

	public String getSTaxDesc() throws AttributeNotSetException
	{
		return _nlsTaxBean.getSTaxDesc();
	}

	public String getTaxDesc() throws AttributeNotSetException
	{
		return _nlsTaxBean.getTaxDesc();
	}

	// ----------------- nameSpaceAlias: n_jursd_typ -----------------//
	public String getDJursdTypCd() throws AttributeNotSetException
	{
		// Text getters in this and the next groups throw AttributeNotSetException from their
		// sub-bean when the value has not been set.
		return _nJursdTypBean.getDJursdTypCd();
	}

	public String getSJursdTypDesc() throws AttributeNotSetException
	{
		return _nJursdTypBean.getSJursdTypDesc();
	}

	public String getJursdTypDesc() throws AttributeNotSetException
	{
		return _nJursdTypBean.getJursdTypDesc();
	}

	// ----------------- nameSpaceAlias: n_jursd_lvl -----------------//
	public String getDJursdLvlCd() throws AttributeNotSetException
	{
		return _nJursdLvlBean.getDJursdLvlCd();
	}

	public String getSJursdLvlDesc() throws AttributeNotSetException
	{
		return _nJursdLvlBean.getSJursdLvlDesc();
	}

	public String getJursdLvlDesc() throws AttributeNotSetException
	{
		return _nJursdLvlBean.getJursdLvlDesc();
	}

	// ----------------- nameSpaceAlias: n_jursd -----------------//
	public String getDJursdCd() throws AttributeNotSetException
	{
		return _nJursdBean.getDJursdCd();
	}

	public String getSJursdDesc() throws AttributeNotSetException
	{
		return _nJursdBean.getSJursdDesc();
	}

	public String getJursdDesc() throws AttributeNotSetException
	{
		return _nJursdBean.getJursdDesc();
	}

}
