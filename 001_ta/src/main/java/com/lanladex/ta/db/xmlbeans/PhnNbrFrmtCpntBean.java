/*
 * Maps one XML element with eight attributes onto a bean, accepting it under its plain or
 * "_list_entry" tag. Fields are filled either from a DOM node through processNode or from SAX
 * attributes through setAttributes, and both paths assign the same fields from the same attribute
 * names. Each getter returns its field or throws AttributeNotSetException while the field is null.
 * toString writes the set fields back as a self-closing element, with the base class's text placed
 * before "/>".
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class PhnNbrFrmtCpntBean extends ListEntryBean {
	public final static String TAG_NAME = "hd:phn_nbr_frmt_cpnt";
	
	/**
	 * Alternating tag and class-name entries: the plain tag and its "_list_entry" form are both
	 * handled by this class.
	 */
	public static String[] TAG_HANDLERS = {
    	TAG_NAME,	              PhnNbrFrmtCpntBean.class.getName(),
        TAG_NAME+"_list_entry",  PhnNbrFrmtCpntBean.class.getName(),
		};
	
	/**
	 * Each field stays null until read from XML; null makes its getter throw and keeps it out of
	 * toString. Every field is parsed through Utils, unlike beans that use NullOr wrappers.
	 */
	String _cntryCd = null;
	static final String ATTR_cntryCd = "cntry_cd";
	String _colNm = null;
	static final String ATTR_colNm = "col_nm";
	Integer _colPosnNbr = null;
	static final String ATTR_colPosnNbr = "col_posn_nbr";
	String _bgnDlmtrVal = null;
	static final String ATTR_bgnDlmtrVal = "bgn_dlmtr_val";
	Integer _bgnDlmtrLen = null;
	static final String ATTR_bgnDlmtrLen = "bgn_dlmtr_len";
	String _endDlmtrVal = null;
	static final String ATTR_endDlmtrVal = "end_dlmtr_val";
	Integer _endDlmtrLen = null;
	static final String ATTR_endDlmtrLen = "end_dlmtr_len";
	Integer _fldLen = null;
	static final String ATTR_fldLen = "fld_len";
	
	public PhnNbrFrmtCpntBean() {
		super();
	}

	/**
	 * Fills the bean from a DOM node right away; the implicit super() runs before processNode.
	 */
	public PhnNbrFrmtCpntBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	/**
	 * The base class processes the node before this bean reads its attributes, so inherited state
	 * is set first.
	 */
	public void processNode(Node node) throws XmlMsgException {
		super.processNode(node);
		
		Element root;
		// A Document gives its document element. A non-Element node fails the cast and is rethrown
		// as XmlMsgException.
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element)node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}		
				_cntryCd = Utils.getStringAttr(ATTR_cntryCd, root);
				_colNm = Utils.getStringAttr(ATTR_colNm, root);
				_colPosnNbr = Utils.getIntegerAttr(ATTR_colPosnNbr, root);
				_bgnDlmtrVal = Utils.getStringAttr(ATTR_bgnDlmtrVal, root);
				_bgnDlmtrLen = Utils.getIntegerAttr(ATTR_bgnDlmtrLen, root);
				_endDlmtrVal = Utils.getStringAttr(ATTR_endDlmtrVal, root);
				_endDlmtrLen = Utils.getIntegerAttr(ATTR_endDlmtrLen, root);
				_fldLen = Utils.getIntegerAttr(ATTR_fldLen, root);
	}//endof processNode

	/**
	 * Always the suffixed tag, even when this instance is written under the plain tag by toString.
	 */
	public String getBeanTag() {
		return TAG_NAME+"_list_entry";
	}

	/**
	 * SAX path: the base class takes its share of the attributes first, then each field is read
	 * here with the same Utils helpers as processNode, so both paths must stay in step.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		super.setAttributes(tagName, atts);
		_cntryCd = Utils.getStringAttr(ATTR_cntryCd, atts);
		_colNm = Utils.getStringAttr(ATTR_colNm, atts);
		_colPosnNbr = Utils.getIntegerAttr(ATTR_colPosnNbr, atts);
		_bgnDlmtrVal = Utils.getStringAttr(ATTR_bgnDlmtrVal, atts);
		_bgnDlmtrLen = Utils.getIntegerAttr(ATTR_bgnDlmtrLen, atts);
		_endDlmtrVal = Utils.getStringAttr(ATTR_endDlmtrVal, atts);
		_endDlmtrLen = Utils.getIntegerAttr(ATTR_endDlmtrLen, atts);
		_fldLen = Utils.getIntegerAttr(ATTR_fldLen, atts);
	
	}

	/**
	 * Each getter returns its field, or throws AttributeNotSetException naming the attribute, for
	 * example "cntry_cd not set"; none returns null.
	 */
	public String getCntryCd()
		throws AttributeNotSetException
	{
		if (_cntryCd == null) {
			throw new AttributeNotSetException(ATTR_cntryCd+" not set");
		}
		return _cntryCd;
	}

	public String getColNm()
		throws AttributeNotSetException
	{
		if (_colNm == null) {
			throw new AttributeNotSetException(ATTR_colNm+" not set");
		}
		return _colNm;
	}

	public Integer getColPosnNbr()
		throws AttributeNotSetException
	{
		if (_colPosnNbr == null) {
			throw new AttributeNotSetException(ATTR_colPosnNbr+" not set");
		}
		return _colPosnNbr;
	}

	public String getBgnDlmtrVal()
		throws AttributeNotSetException
	{
		if (_bgnDlmtrVal == null) {
			throw new AttributeNotSetException(ATTR_bgnDlmtrVal+" not set");
		}
		return _bgnDlmtrVal;
	}

	public Integer getBgnDlmtrLen()
		throws AttributeNotSetException
	{
		if (_bgnDlmtrLen == null) {
			throw new AttributeNotSetException(ATTR_bgnDlmtrLen+" not set");
		}
		return _bgnDlmtrLen;
	}

	public String getEndDlmtrVal()
		throws AttributeNotSetException
	{
		if (_endDlmtrVal == null) {
			throw new AttributeNotSetException(ATTR_endDlmtrVal+" not set");
		}
		return _endDlmtrVal;
	}

	public Integer getEndDlmtrLen()
		throws AttributeNotSetException
	{
		if (_endDlmtrLen == null) {
			throw new AttributeNotSetException(ATTR_endDlmtrLen+" not set");
		}
		return _endDlmtrLen;
	}

	public Integer getFldLen()
		throws AttributeNotSetException
	{
		if (_fldLen == null) {
			throw new AttributeNotSetException(ATTR_fldLen+" not set");
		}
		return _fldLen;
	}

	/**
	 * Builds a single self-closing element. For a list entry with only fld_len set to 10, the text
	 * is "<hd:phn_nbr_frmt_cpnt_list_entry fld_len='10' ", the base text, then "/>\n".
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		
		buff.append("<").append(TAG_NAME);
		// isListEntry decides the suffix per instance, unlike getBeanTag.
		if (isListEntry()){
			buff.append("_list_entry");
		}
		buff.append(" ");
		if (_cntryCd != null) {
			buff.append(ATTR_cntryCd).append("='")
			.append(_cntryCd.toString()).append("' ");
		}
		if (_colNm != null) {
			buff.append(ATTR_colNm).append("='")
			.append(_colNm.toString()).append("' ");
		}
		if (_colPosnNbr != null) {
			buff.append(ATTR_colPosnNbr).append("='")
			.append(_colPosnNbr.toString()).append("' ");
		}
		// Delimiter and other string values are appended through toString, with no call to
		// Utils.escapeAttr.
		if (_bgnDlmtrVal != null) {
			buff.append(ATTR_bgnDlmtrVal).append("='")
			.append(_bgnDlmtrVal.toString()).append("' ");
		}
		if (_bgnDlmtrLen != null) {
			buff.append(ATTR_bgnDlmtrLen).append("='")
			.append(_bgnDlmtrLen.toString()).append("' ");
		}
		if (_endDlmtrVal != null) {
			buff.append(ATTR_endDlmtrVal).append("='")
			.append(_endDlmtrVal.toString()).append("' ");
		}
		if (_endDlmtrLen != null) {
			buff.append(ATTR_endDlmtrLen).append("='")
			.append(_endDlmtrLen.toString()).append("' ");
		}
		if (_fldLen != null) {
			buff.append(ATTR_fldLen).append("='")
			.append(_fldLen.toString()).append("' ");
		}
		
		// The base class's output sits inside the element after every attribute's trailing space,
		// just before the self-closing "/>".
		buff.append(super.toString());
		buff.append("/>\n");
	
		return buff.toString();
	}
}
