package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * Represents the hd:cstm_instl_vw1 Tag in the input XML - and provides access to all the attributes of
 * the tag.  - Also provides access to the indicative columns in this tag with getXxx methods after parsing is complete.
 * <p>
 * Combines the attributes of CSTM_INSTL and N_UNT_OF_ISS.
 * @see ListEntryBean
 */
public class CstmInstlVw1Bean extends ListEntryBean {

	public static final String TAG_NAME = "hd:cstm_instl_vw1";
	/**
	 * The two embedded tags are registered as well, so their elements are built as their own bean
	 * classes.
	 */
	public static String[] TAG_HANDLERS = new String[] {
		TAG_NAME, CstmInstlVw1Bean.class.getName(),
		"hd:cstm_instl_vw1_list_entry", CstmInstlVw1Bean.class.getName(),
		"hd:n_unt_of_iss", NUntOfIssBean.class.getName(),
		"hd:n_unt_of_iss_list_entry", NUntOfIssBean.class.getName(),
		CstmInstlBean.TAG_NAME, CstmInstlBean.class.getName(),
		"hd:cstm_instl_list_entry", CstmInstlBean.class.getName(),
	};
	/**
	 * Both are created up front, so getters on an unparsed bean reach an embedded bean rather than
	 * a null reference.
	 */
	NUntOfIssBean _nUntOfIssBean = new NUntOfIssBean();
	CstmInstlBean _cstmInstlBean = new CstmInstlBean();

	/**
	 * No parameter constructor
	 */
	public CstmInstlVw1Bean() { 
		super(); 
	}
	/**
	 * Parameterized constructor - constructs the bean from the 
	 * xml contained in the Node.
	 * 
	 * @param node - contains XML corresponding to this bean's TAG_NAME
	 * @throws XmlMsgException
	 */
	public CstmInstlVw1Bean(Node node) throws XmlMsgException {
		processNode(node);
	}

	/**
	 * The base class reads the node first. Then both embedded beans read their attributes from the
	 * same element, so one element supplies both sets of columns.
	 */
	public void processNode(Node node) throws XmlMsgException {
		super.processNode(node);
		Element root;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		}
		else {
			try {
				root = (Element) node;
			}
			catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		_nUntOfIssBean.processNode(root);
		_cstmInstlBean.processNode(root);
	}

	public String getBeanTag() {
		return "hd:cstm_instl_vw1_list_entry";
	}

	/**
	 * The same tag name and attributes go to the base class and to both embedded beans.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		super.setAttributes(tagName, atts);
		_nUntOfIssBean.setAttributes(tagName, atts);
		_cstmInstlBean.setAttributes(tagName, atts);
	}

	/**
	 * Checks the two embedded beans, the N_UNT_OF_ISS side first. An exception from the first
	 * stops the second check.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		_nUntOfIssBean.checkStatus(lang_cd);
		_cstmInstlBean.checkStatus(lang_cd);	
	}

	/** @return _nUntOfIssBean.getUoiCd() */
	public Integer getUoiCd() throws AttributeNotSetException {
		// uoi_cd is read into both embedded beans. This getter returns the copy held by the
		// N_UNT_OF_ISS side.
		return _nUntOfIssBean.getUoiCd();
	}
	/** @return _nUntOfIssBean.getLangCd() */
	public String getLangCd() throws AttributeNotSetException {
		return _nUntOfIssBean.getLangCd();
	}
	/** @return _nUntOfIssBean.getLastUpdUserId() */
	public String getLastUpdUserId() throws AttributeNotSetException {
		return _nUntOfIssBean.getLastUpdUserId();
	}
	/** @return _nUntOfIssBean.getLastUpdTs() */
	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		return _nUntOfIssBean.getLastUpdTs();
	}
	/** @return _nUntOfIssBean.getDUoiCd() */
	public String getDUoiCd() throws AttributeNotSetException {
		return _nUntOfIssBean.getDUoiCd();
	}
	/** @return _nUntOfIssBean.getSUoiDesc() */
	public String getSUoiDesc() throws AttributeNotSetException {
		return _nUntOfIssBean.getSUoiDesc();
	}
	/** @return _nUntOfIssBean.getUoiDesc() */
	public String getUoiDesc() throws AttributeNotSetException {
		return _nUntOfIssBean.getUoiDesc();
	}
	/** @return _cstmInstlBean.getCustOrdNbr() */
	public Integer getCustOrdNbr() throws AttributeNotSetException {
		return _cstmInstlBean.getCustOrdNbr();
	}
	/** @return _cstmInstlBean.getInstlLineNbr() */
	public Integer getInstlLineNbr() throws AttributeNotSetException {
		return _cstmInstlBean.getInstlLineNbr();
	}
	/** @return _cstmInstlBean.getCstmItemNbr() */
	public Integer getCstmItemNbr() throws AttributeNotSetException {
		return _cstmInstlBean.getCstmItemNbr();
	}
	/** @return _cstmInstlBean.getStrNbr() */
	public String getStrNbr() throws AttributeNotSetException {
		return _cstmInstlBean.getStrNbr();
	}
	/** @return _cstmInstlBean.getCrtTs() */
	public Date getCrtTs() throws AttributeNotSetException {
		// The Timestamp held by CstmInstlBean is returned through its Date supertype.
		return _cstmInstlBean.getCrtTs();
	}
	/** @return _cstmInstlBean.getOrdQty() */
	public Float getOrdQty() throws AttributeNotSetException {
		return _cstmInstlBean.getOrdQty();
	}
	/** @return _cstmInstlBean.getOrdRetlAmt() */
	public Float getOrdRetlAmt() throws AttributeNotSetException {
		return _cstmInstlBean.getOrdRetlAmt();
	}
	/** @return _cstmInstlBean.getOrdCostAmt() */
	public NullOrDec getOrdCostAmt() throws AttributeNotSetException {
		return _cstmInstlBean.getOrdCostAmt();
	}
	/** @return _cstmInstlBean.getInstlDesc() */
	public String getInstlDesc() throws AttributeNotSetException {
		return _cstmInstlBean.getInstlDesc();
	}
	/** @return _cstmInstlBean.getAddlInstlDesc() */
	public String getAddlInstlDesc() throws AttributeNotSetException {
		return _cstmInstlBean.getAddlInstlDesc();
	}

}
