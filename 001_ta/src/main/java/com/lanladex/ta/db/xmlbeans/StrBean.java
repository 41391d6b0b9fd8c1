/*
 * Holds one store row read from an XML element and writes it back out as a single self-closing
 * element. Values arrive either from a DOM node through processNode or from SAX attributes through
 * setAttributes. Both paths read the same attribute names, and both let the base class take its
 * share first. Every getter throws AttributeNotSetException while its field is still null, so
 * callers must expect missing attributes. toString emits only the non-null fields, followed by the
 * base class's own text.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class StrBean extends ListEntryBean {
	public static final String TAG_NAME = "hd:str";
	/**
	 * Alternating pairs of tag name and handling class name. Both the plain tag and the list-entry
	 * tag map to this class, so either element form yields a StrBean.
	 */
	public static String[] TAG_HANDLERS = new String[] {TAG_NAME, StrBean.class.getName(), "hd:str_list_entry", StrBean.class.getName()};
	
	/**
	 * Every field starts null, which the getters treat as not set. The ATTR_ constant under each
	 * field is the attribute name used both when reading and when writing it.
	 */
	String 					_strNbr = null;
	static final String ATTR_strNbr = "str_nbr";
	String 					_strNm = null;
	static final String ATTR_strNm = "str_nm";
	String 					_mktNbr = null;
	static final String ATTR_mktNbr = "mkt_nbr";
	String 					_rgnNbr = null;
	static final String ATTR_rgnNbr = "rgn_nbr";
	String 					_shrtStrNm = null;
	static final String ATTR_shrtStrNm = "shrt_str_nm";
	String 					_abbrStrNm = null;
	static final String ATTR_abbrStrNm = "abbr_str_nm";
	String 					_strSzCd = null;
	static final String ATTR_strSzCd = "str_sz_cd";
	String 					_strTypInd = null;
	static final String ATTR_strTypInd = "str_typ_ind";
	String 					_lbrStrTypCd = null;
	static final String ATTR_lbrStrTypCd = "lbr_str_typ_cd";
	String 					_sisStrNbr = null;
	static final String ATTR_sisStrNbr = "sis_str_nbr";
    /**
     * Stays null unless the sis_str_ftr attribute is present; only then is it wrapped in
     * NullOrDec.
     */
    NullOrDec                  _sisStrFtr = null;
	static final String ATTR_sisStrFtr = "sis_str_ftr";
	/**
	 * Date, Timestamp, Boolean and Integer fields are converted by the typed Utils readers rather
	 * than kept as raw text.
	 */
	Date                  _strOpenDt = null;
	static final String ATTR_strOpenDt = "str_open_dt";
    NullOrDt                   _strClsDt = null;
	static final String ATTR_strClsDt = "str_cls_dt";
	Date                  _cmptrOnlnDt = null;
	static final String ATTR_cmptrOnlnDt = "cmptr_onln_dt";
	String 					_cmptrMfrCd = null;
	static final String ATTR_cmptrMfrCd = "cmptr_mfr_cd";
	String 					_cmptrMdlCd = null;
	static final String ATTR_cmptrMdlCd = "cmptr_mdl_cd";
	String 					_opergSysVerId = null;
	static final String ATTR_opergSysVerId = "operg_sys_ver_id";
	String 					_dbmsVerId = null;
	static final String ATTR_dbmsVerId = "dbms_ver_id";
    Boolean                _rdistrHrsFlg = null;
	static final String ATTR_rdistrHrsFlg = "rdistr_hrs_flg";
	Integer              _lbrTrndWks = null;
	static final String ATTR_lbrTrndWks = "lbr_trnd_wks";
	Integer              _ltFcstMths = null;
	static final String ATTR_ltFcstMths = "lt_fcst_mths";
	Integer              _opsWkOffsetDays = null;
	static final String ATTR_opsWkOffsetDays = "ops_wk_offset_days";
    Timestamp            _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";
    NullOrDt                  _open24HrsBgnDt = null;
	static final String ATTR_open24HrsBgnDt = "open_24_hrs_bgn_dt";
    NullOrDt                  _open24HrsEndDt = null;
	static final String ATTR_open24HrsEndDt = "open_24_hrs_end_dt";
	
	/**
	 * Used when the bean is built empty and then filled by setAttributes.
	 */
	public StrBean() { }
	
	/**
	 * Parses at once, so construction fails with XmlMsgException if the node is neither a Document
	 * nor an Element.
	 */
	public StrBean(Node node) throws XmlMsgException {
		processNode(node);
	}

    public void processNode(Node node) throws XmlMsgException {
		// The base class gets the original node before the root is resolved below.
		super.processNode(node);
		Element root = null;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root=(Element)node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// How an absent attribute is returned for these string reads is decided by
		// Utils.getStringAttr.
		this._strNbr = Utils.getStringAttr(ATTR_strNbr, root);
		this._strNm = Utils.getStringAttr(ATTR_strNm, root);
		this._mktNbr = Utils.getStringAttr(ATTR_mktNbr, root);
		this._rgnNbr = Utils.getStringAttr(ATTR_rgnNbr, root);
		this._shrtStrNm = Utils.getStringAttr(ATTR_shrtStrNm, root);
		this._abbrStrNm = Utils.getStringAttr(ATTR_abbrStrNm, root);
		this._strSzCd = Utils.getStringAttr(ATTR_strSzCd, root);
		this._strTypInd = Utils.getStringAttr(ATTR_strTypInd, root);
		this._lbrStrTypCd = Utils.getStringAttr(ATTR_lbrStrTypCd, root);
		this._sisStrNbr = Utils.getStringAttr(ATTR_sisStrNbr, root);
		// The wrapper is built only when hasAttribute is true. A reused bean parsed again from an
		// element without this attribute therefore keeps its earlier value.
		if (root.hasAttribute(ATTR_sisStrFtr)) {
			this._sisStrFtr = new NullOrDec(root.getAttribute(ATTR_sisStrFtr));	
		} // else leave at default

		// Date parsing, and what happens on bad text, is left to Utils.getDateAttr.
		this._strOpenDt = Utils.getDateAttr(ATTR_strOpenDt, root);
		if (root.hasAttribute(ATTR_strClsDt)) {
			this._strClsDt = new NullOrDt(root.getAttribute(ATTR_strClsDt));
		} // else leave at default
		this._cmptrOnlnDt = Utils.getDateAttr(ATTR_cmptrOnlnDt, root);
		this._cmptrMfrCd = Utils.getStringAttr(ATTR_cmptrMfrCd, root);
		this._cmptrMdlCd = Utils.getStringAttr(ATTR_cmptrMdlCd, root);
		this._opergSysVerId = Utils.getStringAttr(ATTR_opergSysVerId, root);
		this._dbmsVerId = Utils.getStringAttr(ATTR_dbmsVerId, root);
		// The Boolean and Integer readers in Utils turn the attribute text into objects, and null
		// keeps its meaning of not set.
		this._rdistrHrsFlg = Utils.getBooleanAttr(ATTR_rdistrHrsFlg, root);
		this._lbrTrndWks = Utils.getIntegerAttr(ATTR_lbrTrndWks, root);
		this._ltFcstMths = Utils.getIntegerAttr(ATTR_ltFcstMths, root);
		this._opsWkOffsetDays = Utils.getIntegerAttr(ATTR_opsWkOffsetDays, root);
		this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
		if (root.hasAttribute(ATTR_open24HrsBgnDt)) {
			this._open24HrsBgnDt = new NullOrDt(root.getAttribute(ATTR_open24HrsBgnDt));
		} // else leave at default
		if (root.hasAttribute(ATTR_open24HrsEndDt)) {
			this._open24HrsEndDt = new NullOrDt(root.getAttribute(ATTR_open24HrsEndDt));
		} // else leave at default
    }

    /**
     * SAX counterpart of processNode, reading the same attributes in the same order.
     * Attributes.getValue returns null for an absent name, so every plain String field is
     * overwritten with null when its attribute is missing.
     */
    public void setAttributes(String tagName, Attributes atts)
        throws XmlMsgException {
		super.setAttributes(tagName, atts);
		// For example, if atts carries only str_nbr='0042', then _strNbr becomes "0042", _strNm
		// becomes null, and getStrNm later throws.
		this._strNbr = atts.getValue(ATTR_strNbr);
		this._strNm = atts.getValue(ATTR_strNm);
		this._mktNbr = atts.getValue(ATTR_mktNbr);
		this._rgnNbr = atts.getValue(ATTR_rgnNbr);
		this._shrtStrNm = atts.getValue(ATTR_shrtStrNm);
		this._abbrStrNm = atts.getValue(ATTR_abbrStrNm);
		this._strSzCd = atts.getValue(ATTR_strSzCd);
		this._strTypInd = atts.getValue(ATTR_strTypInd);
		this._lbrStrTypCd = atts.getValue(ATTR_lbrStrTypCd);
		this._sisStrNbr = atts.getValue(ATTR_sisStrNbr);
		// The null check stops a NullOrDec from being built for an absent attribute, so the field
		// keeps whatever value it already had.
		if (atts.getValue(ATTR_sisStrFtr) != null) {
			this._sisStrFtr = new NullOrDec(atts.getValue(ATTR_sisStrFtr));	
		} // else leave at default

		// Typed values go through the Utils overloads that take SAX Attributes instead of a DOM
		// Element.
		this._strOpenDt = Utils.getDateAttr(ATTR_strOpenDt, atts);
		if (atts.getValue(ATTR_strClsDt) != null) {
			this._strClsDt = new NullOrDt(atts.getValue(ATTR_strClsDt));
		} // else leave at default
		this._cmptrOnlnDt = Utils.getDateAttr(ATTR_cmptrOnlnDt, atts);
		this._cmptrMfrCd = atts.getValue(ATTR_cmptrMfrCd);
		this._cmptrMdlCd = atts.getValue(ATTR_cmptrMdlCd);
		this._opergSysVerId = atts.getValue(ATTR_opergSysVerId);
		this._dbmsVerId = atts.getValue(ATTR_dbmsVerId);
		this._rdistrHrsFlg = Utils.getBooleanAttr(ATTR_rdistrHrsFlg, atts);
		this._lbrTrndWks = Utils.getIntegerAttr(ATTR_lbrTrndWks, atts);
		this._ltFcstMths = Utils.getIntegerAttr(ATTR_ltFcstMths, atts);
		this._opsWkOffsetDays = Utils.getIntegerAttr(ATTR_opsWkOffsetDays, atts);
		this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		if (atts.getValue(ATTR_open24HrsBgnDt) != null) {
			this._open24HrsBgnDt = new NullOrDt(atts.getValue(ATTR_open24HrsBgnDt));
		} // else leave at default
		if (atts.getValue(ATTR_open24HrsEndDt) != null) {
			this._open24HrsEndDt = new NullOrDt(atts.getValue(ATTR_open24HrsEndDt));
		} // else leave at default
    }

    /**
     * Always returns the list-entry tag, while toString picks between the two tag forms using
     * isListEntry.
     */
    public String getBeanTag() {
		return "hd:str_list_entry";
    }

	/**
	 * Every getter follows this pattern: a null field throws AttributeNotSetException naming the
	 * attribute, so a getter never returns null.
	 */
	public String getStrNbr() throws AttributeNotSetException {
		if (this._strNbr == null) throw new AttributeNotSetException("str_nbr not set");
		return this._strNbr;
	}

	public String getStrNm() throws AttributeNotSetException {
		if (this._strNm == null) throw new AttributeNotSetException("str_nm not set");
		return this._strNm;
	}

	public String getMktNbr() throws AttributeNotSetException {
		if (this._mktNbr == null) throw new AttributeNotSetException("mkt_nbr not set");
		return this._mktNbr;
	}

	public String getRgnNbr() throws AttributeNotSetException {
		if (this._rgnNbr == null) throw new AttributeNotSetException("rgn_nbr not set");
		return this._rgnNbr;
	}

	public String getShrtStrNm() throws AttributeNotSetException {
		if (this._shrtStrNm == null) throw new AttributeNotSetException("shrt_str_nm not set");
		return this._shrtStrNm;
	}

	public String getAbbrStrNm() throws AttributeNotSetException {
		if (this._abbrStrNm == null) throw new AttributeNotSetException("abbr_str_nm not set");
		return this._abbrStrNm;
	}

	public String getStrSzCd() throws AttributeNotSetException {
		if (this._strSzCd == null) throw new AttributeNotSetException("str_sz_cd not set");
		return this._strSzCd;
	}

	public String getStrTypInd() throws AttributeNotSetException {
		if (this._strTypInd == null) throw new AttributeNotSetException("str_typ_ind not set");
		return this._strTypInd;
	}

	public String getLbrStrTypeCd() throws AttributeNotSetException {
		if (this._lbrStrTypCd == null) throw new AttributeNotSetException("lbr_str_type_cd not set");
		return this._lbrStrTypCd;
	}

	public String getSisStrNbr() throws AttributeNotSetException {
		if (this._sisStrNbr == null) throw new AttributeNotSetException("sis_str_nbr not set");
		return this._sisStrNbr;
	}

	/**
	 * A returned value only shows that the attribute was present; the wrapper's contents are
	 * whatever NullOrDec parsed from it.
	 */
	public NullOrDec getSisStrFtr() throws AttributeNotSetException {
		if (this._sisStrFtr == null) throw new AttributeNotSetException("sis_str_ftr not set");
		return this._sisStrFtr;
	}

	public Date getStrOpenDt() throws AttributeNotSetException {
		if (this._strOpenDt == null) throw new AttributeNotSetException("str_open_dt not set");
		return this._strOpenDt;
	}

	public NullOrDt getStrClsDt() throws AttributeNotSetException {
		if (this._strClsDt == null) throw new AttributeNotSetException("str_cls_dt not set");
		return this._strClsDt;
	}

	public Date getCmptrOnlnDt() throws AttributeNotSetException {
		if (this._cmptrOnlnDt == null) throw new AttributeNotSetException("cmptr_onln_dt not set");
		return this._cmptrOnlnDt;
	}

	public String getCmptrMfrCd() throws AttributeNotSetException {
		if (this._cmptrMfrCd == null) throw new AttributeNotSetException("cmptr_mfr_cd not set");
		return this._cmptrMfrCd;
	}

	public String getCmptrMdlCd() throws AttributeNotSetException {
		if (this._cmptrMdlCd == null) throw new AttributeNotSetException("cmptr_mdl_cd not set");
		return this._cmptrMdlCd;
	}

	public String getOpergSysVerId() throws AttributeNotSetException {
		if (this._opergSysVerId == null) throw new AttributeNotSetException("operg_sys_ver_id not set");
		return this._opergSysVerId;
	}

	public String getDbmsVerId() throws AttributeNotSetException {
		if (this._dbmsVerId == null) throw new AttributeNotSetException("dbms_ver_id not set");
		return this._dbmsVerId;
	}

	/**
	 * Throws instead of defaulting to false when rdistr_hrs_flg was absent.
	 */
	public Boolean getRdistrHrsFlg() throws AttributeNotSetException {
		if (this._rdistrHrsFlg == null) throw new AttributeNotSetException("rdistr_hrs_flg not set");
		return this._rdistrHrsFlg;
	}

	public Integer getLbrTrndWks() throws AttributeNotSetException {
		if (this._lbrTrndWks == null) throw new AttributeNotSetException("lbr_trnd_wks not set");
		return this._lbrTrndWks;
	}

	public Integer getLtFcstMths() throws AttributeNotSetException {
		if (this._ltFcstMths == null) throw new AttributeNotSetException("lt_fcst_mths not set");
		return this._ltFcstMths;
	}

	public Integer getOpsWkOffsetDays() throws AttributeNotSetException {
		if (this._opsWkOffsetDays == null) throw new AttributeNotSetException("ops_wk_offset_days not set");
		return this._opsWkOffsetDays;
	}

	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (this._lastUpdTs == null) throw new AttributeNotSetException("last_upd_ts not set");
		return this._lastUpdTs;
	}

	public NullOrDt getopen24HrsBgnDt() throws AttributeNotSetException {
		if (this._open24HrsBgnDt == null) throw new AttributeNotSetException("open_24_hrs_bgn_dt not set");
		return this._open24HrsBgnDt;
	}

	public NullOrDt getopen24HrsEndDt() throws AttributeNotSetException {
		if (this._open24HrsEndDt == null) throw new AttributeNotSetException("open_24_hrs_end_dt not set");
		return this._open24HrsEndDt;
	}

    /**
     * Rebuilds the element as text, one attribute for each non-null field.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff
                .append("<")
                .append(TAG_NAME);
        // When isListEntry() is true, the suffix turns the tag into "hd:str_list_entry"; otherwise
        // it stays "hd:str".
        if (isListEntry()) {
			buff.append("_list_entry");
        }
        buff.append(" ");
		// Each attribute is written as name='value' followed by a space, and string values pass
		// through Utils.escapeAttr. For example, _strNbr "12" gives "str_nbr='12' ".
		if (this._strNbr!=null) buff.append(ATTR_strNbr).append("='").append(Utils.escapeAttr(this._strNbr)).append("' ");
		if (this._strNm!=null) buff.append(ATTR_strNm).append("='").append(Utils.escapeAttr(this._strNm)).append("' ");
		if (this._mktNbr!=null) buff.append(ATTR_mktNbr).append("='").append(Utils.escapeAttr(this._mktNbr)).append("' ");
		if (this._rgnNbr!=null) buff.append(ATTR_rgnNbr).append("='").append(Utils.escapeAttr(this._rgnNbr)).append("' ");
		if (this._shrtStrNm!=null) buff.append(ATTR_shrtStrNm).append("='").append(Utils.escapeAttr(this._shrtStrNm)).append("' ");
		if (this._abbrStrNm!=null) buff.append(ATTR_abbrStrNm).append("='").append(Utils.escapeAttr(this._abbrStrNm)).append("' ");
		if (this._strSzCd!=null) buff.append(ATTR_strSzCd).append("='").append(Utils.escapeAttr(this._strSzCd)).append("' ");
		if (this._strTypInd!=null) buff.append(ATTR_strTypInd).append("='").append(Utils.escapeAttr(this._strTypInd)).append("' ");
		if (this._lbrStrTypCd!=null) buff.append(ATTR_lbrStrTypCd).append("='").append(Utils.escapeAttr(this._lbrStrTypCd)).append("' ");
		if (this._sisStrNbr!=null) buff.append(ATTR_sisStrNbr).append("='").append(Utils.escapeAttr(this._sisStrNbr)).append("' ");
		// Non-string values use their own toString without escaping. A java.util.Date prints like
		// "Mon Jan 05 00:00:00 GMT 2015", and a Timestamp prints as yyyy-mm-dd hh:mm:ss.fffffffff.
		if (this._sisStrFtr!=null) buff.append(ATTR_sisStrFtr).append("='").append(this._sisStrFtr.toString()).append("' ");
		if (this._strOpenDt!=null) buff.append(ATTR_strOpenDt).append("='").append(this._strOpenDt.toString()).append("' ");
		if (this._strClsDt!=null) buff.append(ATTR_strClsDt).append("='").append(this._strClsDt.toString()).append("' ");
		if (this._cmptrOnlnDt!=null) buff.append(ATTR_cmptrOnlnDt).append("='").append(this._cmptrOnlnDt.toString()).append("' ");
		if (this._cmptrMfrCd!=null) buff.append(ATTR_cmptrMfrCd).append("='").append(Utils.escapeAttr(this._cmptrMfrCd)).append("' ");
		if (this._cmptrMdlCd!=null) buff.append(ATTR_cmptrMdlCd).append("='").append(Utils.escapeAttr(this._cmptrMdlCd)).append("' ");
		if (this._opergSysVerId!=null) buff.append(ATTR_opergSysVerId).append("='").append(Utils.escapeAttr(this._opergSysVerId)).append("' ");
		if (this._dbmsVerId!=null) buff.append(ATTR_dbmsVerId).append("='").append(Utils.escapeAttr(this._dbmsVerId)).append("' ");
		if (this._rdistrHrsFlg!=null) buff.append(ATTR_rdistrHrsFlg).append("='").append(this._rdistrHrsFlg.toString()).append("' ");
		if (this._lbrTrndWks!=null) buff.append(ATTR_lbrTrndWks).append("='").append(this._lbrTrndWks.toString()).append("' ");
		if (this._ltFcstMths!=null) buff.append(ATTR_ltFcstMths).append("='").append(this._ltFcstMths.toString()).append("' ");
		if (this._opsWkOffsetDays!=null) buff.append(ATTR_opsWkOffsetDays).append("='").append(this._opsWkOffsetDays.toString()).append("' ");
		if (this._lastUpdTs!=null) buff.append(ATTR_lastUpdTs).append("='").append(this._lastUpdTs.toString()).append("' ");
		if (this._open24HrsBgnDt!=null) buff.append(ATTR_open24HrsBgnDt).append("='").append(this._open24HrsBgnDt.toString()).append("' ");
		if (this._open24HrsEndDt!=null) buff.append(ATTR_open24HrsEndDt).append("='").append(this._open24HrsEndDt.toString()).append("' ");
        // The base class text comes after this bean's attributes and before the closing "/>" and
        // newline. That newline ends each line when StrList prints its children.
        buff.append(super.toString());
        buff.append("/>\n");
    	return buff.toString();
    }

}
