/*
 * Presents one joined row by filling four inner beans from the same element; each inner bean picks
 * out only the attributes it knows. Parsing, SAX attribute handling and status checks go to the
 * four beans in one fixed order. Each getter returns one inner bean's value and passes on its
 * AttributeNotSetException when that value is unset. The custOrdNbr, merOrdLineNbr, strNbr and
 * crtTs getters read RegMerBean, even though NRegMerBean parses attributes with the same names.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/*
 * View bean that delegates to a RegMer, NRegMer, NUntOfIss and NSvcTyp bean,
 * all filled from the same element.
 */

public class NRegMerVw1Bean extends ListEntryBean
{

	public static final String TAG_NAME = "hd:n_reg_mer_vw1";

	/**
	 * Registers this class for its own two tags, and each inner bean class for its bare and
	 * _list_entry tags, so a handler lookup can resolve all five element types.
	 */
	public static String[] TAG_HANDLERS =
		{ TAG_NAME, NRegMerVw1Bean.class.getName(),
		  TAG_NAME + "_list_entry", NRegMerVw1Bean.class.getName(),
		  "hd:reg_mer", RegMerBean.class.getName(),
		  "hd:reg_mer_list_entry", RegMerBean.class.getName(),
		  "hd:n_reg_mer", NRegMerBean.class.getName(),
		  "hd:n_reg_mer_list_entry", NRegMerBean.class.getName(),
		  "hd:n_unt_of_iss", NUntOfIssBean.class.getName(),
		  "hd:n_unt_of_iss_list_entry", NUntOfIssBean.class.getName(),
		  "hd:n_svc_typ", NSvcTypBean.class.getName(),
		  "hd:n_svc_typ_list_entry", NSvcTypBean.class.getName()
		};

	public NRegMerVw1Bean()
	{
	}

	/**
	 * Field initializers run before this constructor body, so the four inner beans already exist
	 * when processNode uses them.
	 */
	public NRegMerVw1Bean( Node node ) throws XmlMsgException
	{
		processNode(node);
	}

	public void processNode( Node node ) throws XmlMsgException
	{
		// The superclass reads its share first. Each inner bean then gets the same root element,
		// unwraps it again and reads only its own attribute names.
		super.processNode(node);

		Element root;
		if( node instanceof Document )
		{
			root = ((Document)node).getDocumentElement();
		} else
		{
			try
			{
				root = (Element)node;
			} catch ( ClassCastException cce )
			{
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		_regMerBean.processNode(root);
		_nRegMerBean.processNode(root);
		_nUntOfIssBean.processNode(root);
		_nSvcTypBean.processNode(root);

	}

	/**
	 * Always the _list_entry form, which matches the entry tag that NRegMerVw1List searches for.
	 */
	public String getBeanTag()
	{
		return TAG_NAME + "_list_entry";
	}

	public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException
	{
		// Passes the same tagName and atts to every inner bean, so a single SAX start element
		// fills all four.
		super.setAttributes(tagName, atts);
		_regMerBean.setAttributes(tagName, atts);
		_nRegMerBean.setAttributes(tagName, atts);
		_nUntOfIssBean.setAttributes(tagName, atts);
		_nSvcTypBean.setAttributes(tagName, atts);
	}

	/**
	 * Delegates to the four inner beans in parsing order; the first StatusException ends the
	 * checks.
	 */
	public void checkStatus(String lang_cd) throws StatusException
	{
		_regMerBean.checkStatus(lang_cd);
		_nRegMerBean.checkStatus(lang_cd);
		_nUntOfIssBean.checkStatus(lang_cd);
		_nSvcTypBean.checkStatus(lang_cd);
	}

	/**
	 * Created once when the view is constructed and refilled in place by each later parse or
	 * setAttributes call.
	 */
	RegMerBean _regMerBean = new RegMerBean();
	NRegMerBean _nRegMerBean = new NRegMerBean();
	NUntOfIssBean _nUntOfIssBean = new NUntOfIssBean();
	NSvcTypBean _nSvcTypBean = new NSvcTypBean();

	/**
	 * Reads from RegMerBean rather than NRegMerBean, although both parse cust_ord_nbr from the
	 * same element.
	 */
	public Integer getCustOrdNbr() throws AttributeNotSetException
	{
		return _regMerBean.getCustOrdNbr();
	}

	public Integer getMerOrdLineNbr() throws AttributeNotSetException
	{
		return _regMerBean.getMerOrdLineNbr();
	}

	public String getStrNbr() throws AttributeNotSetException
	{
		return _regMerBean.getStrNbr();
	}

	public Timestamp getCrtTs() throws AttributeNotSetException
	{
		return _regMerBean.getCrtTs();
	}

	public Integer getSkuNbr() throws AttributeNotSetException
	{
		return _regMerBean.getSkuNbr();
	}

	public String getMiscSkuFlg() throws AttributeNotSetException
	{
		return _regMerBean.getMiscSkuFlg();
	}

	public Integer getMerDeptNbr() throws AttributeNotSetException
	{
		return _regMerBean.getMerDeptNbr();
	}

	public Integer getMerClassNbr() throws AttributeNotSetException
	{
		return _regMerBean.getMerClassNbr();
	}

	public Integer getMerSubClassNbr() throws AttributeNotSetException
	{
		return _regMerBean.getMerSubClassNbr();
	}

	public Integer getUoiCd() throws AttributeNotSetException
	{
		return _regMerBean.getUoiCd();
	}

	public Float getOrdRetlAmt() throws AttributeNotSetException
	{
		return _regMerBean.getOrdRetlAmt();
	}

	public String getTaxblFlg() throws AttributeNotSetException
	{
		return _regMerBean.getTaxblFlg();
	}

	public Float getOrdCostAmt() throws AttributeNotSetException
	{
		return _regMerBean.getOrdCostAmt();
	}

	public Float getOrdQty() throws AttributeNotSetException
	{
		return _regMerBean.getOrdQty();
	}

	public NullOrDec getSellPkWt() throws AttributeNotSetException
	{
		return _regMerBean.getSellPkWt();
	}

	public NullOrIntg getWtUomCd() throws AttributeNotSetException
	{
		return _regMerBean.getWtUomCd();
	}

	public NullOrIntg getRelDlvryNbr() throws AttributeNotSetException
	{
		return _regMerBean.getRelDlvryNbr();
	}

	public NullOrIntg getRelInstlNbr() throws AttributeNotSetException
	{
		return _regMerBean.getRelInstlNbr();
	}

	public NullOrIntg getRelWillCallNbr() throws AttributeNotSetException
	{
		return _regMerBean.getRelWillCallNbr();
	}

	public String getMerStgAreaTxt() throws AttributeNotSetException
	{
		return _regMerBean.getMerStgAreaTxt();
	}

	public String getDlvryInstrFlg() throws AttributeNotSetException
	{
		return _regMerBean.getDlvryInstrFlg();
	}

	public String getCustSelFlg() throws AttributeNotSetException
	{
		return _regMerBean.getCustSelFlg();
	}

	public Integer getCordSrcRefNbr() throws AttributeNotSetException
	{
		return _regMerBean.getCordSrcRefNbr();
	}

	public Integer getHazmatClassCd() throws AttributeNotSetException
	{
		return _regMerBean.getHazmatClassCd();
	}

	public String getMerNoteTxt() throws AttributeNotSetException
	{
		return _regMerBean.getMerNoteTxt();
	}


	/**
	 * From here the getters turn to NRegMerBean, which supplies only the language code and the two
	 * descriptions.
	 */
	public String getLangCd() throws AttributeNotSetException
	{
		return _nRegMerBean.getLangCd();
	}

	public String getShrtSkuDesc() throws AttributeNotSetException
	{
		return _nRegMerBean.getShrtSkuDesc();
	}

	public String getSkuDesc() throws AttributeNotSetException
	{
		return _nRegMerBean.getSkuDesc();
	}

	/**
	 * The remaining getters read NUntOfIssBean and then NSvcTypBean; an unset attribute in either
	 * one surfaces as that bean's AttributeNotSetException.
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

}
