package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * Represents the hd:cstm_instl Tag in the input XML - and provides access to all attributes 
 * of the tag.  Also provides access to it's columns with getXxx methods after parsing is complete.
 * @see ListEntryBean
 */
public class CstmInstlBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:cstm_instl";
	/**
	 * Entries come in pairs, a tag name then a handler class name. The bare tag and its list-entry
	 * form are both built as this class.
	 */
	public static String[] TAG_HANDLERS = new String[] {
		TAG_NAME, CstmInstlBean.class.getName(),
		"hd:cstm_instl_list_entry", CstmInstlBean.class.getName(),
	};
	
	/**
	 * Each field stays null until its attribute is read. A null field makes its getter throw
	 * AttributeNotSetException instead of returning null.
	 */
	Integer _custOrdNbr = null;
	static final String ATTR_custOrdNbr = "cust_ord_nbr";

	Integer _instlLineNbr = null;
	static final String ATTR_instlLineNbr = "instl_line_nbr";

	Integer _cstmItemNbr = null;
	static final String ATTR_cstmItemNbr = "cstm_item_nbr";

	String _strNbr = null;
	static final String ATTR_strNbr = "str_nbr";

	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";

	Integer _uoiCd = null;
	static final String ATTR_uoiCd = "uoi_cd";

	Float _ordQty = null;
	static final String ATTR_ordQty = "ord_qty";

	Float _ordRetlAmt = null;
	static final String ATTR_ordRetlAmt = "ord_retl_amt";

	NullOrDec _ordCostAmt = null;
	static final String ATTR_ordCostAmt = "ord_cost_amt";

	String _instlDesc = null;
	static final String ATTR_instlDesc = "instl_desc";

	String _addlInstlDesc = null;
	static final String ATTR_addlInstlDesc = "addl_instl_desc";

	/**
	 * No parameter constructor 
	 *
	 */
	public CstmInstlBean() { 
		super(); 
	}
	/**
	 * Parameterized constructor - constructs the bean from the 
	 * xml contained in the Node.
	 * 
	 * @param node - contains XML corresponding to this bean's TAG_NAME
	 * @throws XmlMsgException
	 */
	public CstmInstlBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	/**
	 * Fills the fields from an Element, or from the root element when given a whole Document. The
	 * base class reads its own part of the node first.
	 */
	public void processNode(Node node) throws XmlMsgException {
		super.processNode(node);
		Element root;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		}
		else {
			// A node that is neither a Document nor an Element is reported as an XmlMsgException.
			try {
				root = (Element) node;
			}
			catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
		_instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, root);
		_cstmItemNbr = Utils.getIntegerAttr(ATTR_cstmItemNbr, root);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, root);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
		_uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, root);
		_ordQty = Utils.getFloatAttr(ATTR_ordQty, root);
		_ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, root);
		// ord_cost_amt is assigned only when the attribute exists. Otherwise the field keeps the
		// value it already held, which is null on a fresh bean. The raw attribute text is passed
		// to NullOrDec without being parsed here.
		if (root.hasAttribute(ATTR_ordCostAmt)) {
			_ordCostAmt = new NullOrDec(root.getAttribute(ATTR_ordCostAmt));
		}
		_instlDesc = Utils.getStringAttr(ATTR_instlDesc, root);
		_addlInstlDesc = Utils.getStringAttr(ATTR_addlInstlDesc, root);
	}

	/**
	 * This is always the list-entry tag, even for a bean built from a bare hd:cstm_instl element.
	 */
	public String getBeanTag() {
		return "hd:cstm_instl_list_entry";
	}

	/**
	 * SAX counterpart of processNode. It reads the same attributes under the same rules, so a
	 * change to one belongs in the other too.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		super.setAttributes(tagName, atts);
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
		_instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, atts);
		_cstmItemNbr = Utils.getIntegerAttr(ATTR_cstmItemNbr, atts);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
		_uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, atts);
		_ordQty = Utils.getFloatAttr(ATTR_ordQty, atts);
		_ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, atts);
		// SAX getValue returns null for an absent attribute. That keeps the same present-only rule
		// for ord_cost_amt as the DOM path.
		if (atts.getValue(ATTR_ordCostAmt) != null) {
			_ordCostAmt = new NullOrDec(atts.getValue(ATTR_ordCostAmt));
		}
		_instlDesc = Utils.getStringAttr(ATTR_instlDesc, atts);
		_addlInstlDesc = Utils.getStringAttr(ATTR_addlInstlDesc, atts);
	}

	/** @return value of attr. cust_ord_nbr or throws an AttributeNotSetException
	 */
	public Integer getCustOrdNbr() throws AttributeNotSetException {
		if (_custOrdNbr == null) { throw new AttributeNotSetException("cust_ord_nbr not set"); }
		return _custOrdNbr;
	}
	/** @return value of attr. instl_line_nbr or throws an AttributeNotSetException
	 */
	public Integer getInstlLineNbr() throws AttributeNotSetException {
		if (_instlLineNbr == null) { throw new AttributeNotSetException("instl_line_nbr not set"); }
		return _instlLineNbr;
	}
	/** @return value of attr. cstm_item_nbr or throws an AttributeNotSetException
	 */
	public Integer getCstmItemNbr() throws AttributeNotSetException {
		if (_cstmItemNbr == null) { throw new AttributeNotSetException("cstm_item_nbr not set"); }
		return _cstmItemNbr;
	}
	/** @return value of attr. str_nbr or throws an AttributeNotSetException
	 */
	public String getStrNbr() throws AttributeNotSetException {
		if (_strNbr == null) { throw new AttributeNotSetException("str_nbr not set"); }
		return _strNbr;
	}
	/** @return value of attr. crt_ts or throws an AttributeNotSetException
	 */
	public Timestamp getCrtTs() throws AttributeNotSetException {
		if (_crtTs == null) { throw new AttributeNotSetException("crt_ts not set"); }
		return _crtTs;
	}
	/** @return value of attr. uoi_cd or throws an AttributeNotSetException
	 */
	public Integer getUoiCd() throws AttributeNotSetException {
		if (_uoiCd == null) { throw new AttributeNotSetException("uoi_cd not set"); }
		return _uoiCd;
	}
	/** @return value of attr. ord_qty or throws an AttributeNotSetException
	 */
	public Float getOrdQty() throws AttributeNotSetException {
		if (_ordQty == null) { throw new AttributeNotSetException("ord_qty not set"); }
		return _ordQty;
	}
	/** @return value of attr. ord_retl_amt or throws an AttributeNotSetException
	 */
	public Float getOrdRetlAmt() throws AttributeNotSetException {
		if (_ordRetlAmt == null) { throw new AttributeNotSetException("ord_retl_amt not set"); }
		return _ordRetlAmt;
	}
	/** @return value of attr. ord_cost_amt or throws an AttributeNotSetException
	 */
	public NullOrDec getOrdCostAmt() throws AttributeNotSetException {
		if (_ordCostAmt == null) { throw new AttributeNotSetException("ord_cost_amt not set"); }
		return _ordCostAmt;
	}
	/** @return value of attr. instl_desc or throws an AttributeNotSetException
	 */
	public String getInstlDesc() throws AttributeNotSetException {
		if (_instlDesc == null) { throw new AttributeNotSetException("instl_desc not set"); }
		return _instlDesc;
	}
	/** @return value of attr. addl_instl_desc or throws an AttributeNotSetException
	 */
	public String getAddlInstlDesc() throws AttributeNotSetException {
		if (_addlInstlDesc == null) { throw new AttributeNotSetException("addl_instl_desc not set"); }
		return _addlInstlDesc;
	}

	/**
	 * Writes an element holding only the attributes that are set, each followed by a space, e.g.
	 * <hd:cstm_instl_list_entry cust_ord_nbr='5' str_nbr='12' .../>. The _list_entry suffix
	 * follows isListEntry, not getBeanTag.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");
		if (_custOrdNbr != null) {
			buff.append(ATTR_custOrdNbr).append("='")
				.append(_custOrdNbr.toString()).append("' ");
		}
		if (_instlLineNbr != null) {
			buff.append(ATTR_instlLineNbr).append("='")
				.append(_instlLineNbr.toString()).append("' ");
		}
		if (_cstmItemNbr != null) {
			buff.append(ATTR_cstmItemNbr).append("='")
				.append(_cstmItemNbr.toString()).append("' ");
		}
		if (_strNbr != null) {
			buff.append(ATTR_strNbr).append("='")
				.append(_strNbr.toString()).append("' ");
		}
		if (_crtTs != null) {
			buff.append(ATTR_crtTs).append("='")
				.append(_crtTs.toString()).append("' ");
		}
		if (_uoiCd != null) {
			buff.append(ATTR_uoiCd).append("='")
				.append(_uoiCd.toString()).append("' ");
		}
		if (_ordQty != null) {
			buff.append(ATTR_ordQty).append("='")
				.append(_ordQty.toString()).append("' ");
		}
		if (_ordRetlAmt != null) {
			buff.append(ATTR_ordRetlAmt).append("='")
				.append(_ordRetlAmt.toString()).append("' ");
		}
		if (_ordCostAmt != null) {
			buff.append(ATTR_ordCostAmt).append("='")
				.append(_ordCostAmt.toString()).append("' ");
		}
		if (_instlDesc != null) {
			buff.append(ATTR_instlDesc).append("='")
				.append(Utils.escapeAttr(_instlDesc)).append("' ");
		}
		if (_addlInstlDesc != null) {
			buff.append(ATTR_addlInstlDesc).append("='")
				.append(Utils.escapeAttr(_addlInstlDesc)).append("' ");
		}
		// Base-class output goes before the closing slash, so it lands inside the same element.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}

}
