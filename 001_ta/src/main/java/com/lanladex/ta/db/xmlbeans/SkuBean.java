/*
 * Holds one SKU row as typed fields. processNode fills them from a DOM element and setAttributes
 * from SAX attributes; both read the same attribute names after letting ListEntryBean read its
 * share first. Every getter throws AttributeNotSetException while its field is null, so a missing
 * attribute surfaces as an exception rather than a null return. toString writes the set fields
 * back as attributes of one self-closing tag whose name depends on isListEntry. Four fields hold
 * NullOrIntg, NullOrDec or NullOrDt wrappers built from the raw attribute text, and each is set
 * only when its attribute is present.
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

public class SkuBean extends ListEntryBean {
	public static final String TAG_NAME = "hd:sku";

	/**
	 * Both the plain and the _list_entry tag map to this class, so one bean type serves either
	 * form.
	 */
	public static final String[] TAG_HANDLERS = { TAG_NAME, SkuBean.class.getName(),
			"hd:sku_list_entry", SkuBean.class.getName() };

	// attributes
	Integer _skuNbr = null;

	/**
	 * Each ATTR_ constant is the attribute name read in processNode and setAttributes and written
	 * in toString, so changing one changes the XML in all three places.
	 */
	static final String ATTR_skuNbr = "sku_nbr";

	Integer _merDeptNbr = null;

	static final String ATTR_merDeptNbr = "mer_dept_nbr";

	Integer _merClassNbr = null;

	static final String ATTR_merClassNbr = "mer_class_nbr";

	Integer _merSubClassNbr = null;

	static final String ATTR_merSubClassNbr = "mer_sub_class_nbr";

	/**
	 * String fields are read with getStringAttr and passed through Utils.escapeAttr when written
	 * back.
	 */
	String _skuDesc = null;

	static final String ATTR_skuDesc = "sku_desc";

	String _shrtSkuDesc = null;

	static final String ATTR_shrtSkuDesc = "shrt_sku_desc";

	String _skuTypCd = null;

	static final String ATTR_skuTypCd = "sku_typ_cd";

	Integer _skuStatCd = null;

	static final String ATTR_skuStatCd = "sku_stat_cd";

	/**
	 * Unlike the Integer fields, this wrapper is built from the attribute's raw text and is left
	 * untouched when the attribute is absent.
	 */
	NullOrIntg _lmbrCnt = null;

	static final String ATTR_lmbrCnt = "lmbr_cnt";

	/**
	 * Set only when lmbr_conv_ftr is present, holding that attribute's text wrapped in NullOrDec.
	 */
	NullOrDec _lmbrConvFtr = null;

	static final String ATTR_lmbrConvFtr = "lmbr_conv_ftr";

	String _uomCd = null;

	static final String ATTR_uomCd = "uom_cd";

	Date _crtDt = null;

	static final String ATTR_crtDt = "crt_dt";

	String _ipgmTypInd = null;

	static final String ATTR_ipgmTypInd = "ipgm_typ_ind";

	String _frnInstlFlg = null;

	static final String ATTR_frnInstlFlg = "frn_instl_flg";

	String _upsRcmndFlg = null;

	static final String ATTR_upsRcmndFlg = "ups_rcmnd_flg";

	/**
	 * Same wrapper rule as _lmbrCnt, using NullOrDt.
	 */
	NullOrDt _rqstDelDt = null;

	static final String ATTR_rqstDelDt = "rqst_del_dt";

	Timestamp _lastUpdTs = null;

	static final String ATTR_lastUpdTs = "last_upd_ts";

	String _lastUpdUserId = null;

	static final String ATTR_lastUpdUserId = "last_upd_user_id";

	Integer _captnByoIgrpNbr = null;

	static final String ATTR_captnByoIgrpNbr = "captn_byo_igrp_nbr";

	String _byoIgrpInd = null;

	static final String ATTR_byoIgrpInd = "byo_igrp_ind";

	String _pvtlblFlg = null;

	static final String ATTR_pvtlblFlg = "pvtlbl_flg";

	Integer _adAccrlCd = null;

	static final String ATTR_adAccrlCd = "ad_accrl_cd";

	String _pliabInsrRtCd = null;

	static final String ATTR_pliabInsrRtCd = "pliab_insr_rt_cd";

	String _hazmatCd = null;

	static final String ATTR_hazmatCd = "hazmat_cd";

	/**
	 * Same wrapper rule as _rqstDelDt.
	 */
	NullOrDt _idcShpBgnDt = null;

	static final String ATTR_idcShpBgnDt = "idc_shp_bgn_dt";

	String _impFrtGrpCd = null;

	static final String ATTR_impFrtGrpCd = "imp_frt_grp_cd";

	// constructors

	/**
	 * Default constructor, for building an empty bean type object.
	 */
	public SkuBean() {
		super();
	}

	/**
	 * Provided constructor for building a base Xml bean object from a node. The
	 * node parsed and relevant attributes are extracted, and initialized.
	 */
	public SkuBean(Node node) throws XmlMsgException {
		// Parses at once, so a node of the wrong kind fails construction with XmlMsgException.
		super();
		processNode(node);
	}

	/**
	 * Process the node and initialize all the fields.
	 */
	public void processNode(Node node) throws XmlMsgException {
		// The base class reads its own part of the node first; this class then reads the SKU
		// attributes from the same element.
		super.processNode(node);

		Element root;

		// A Document is unwrapped to its root element; any other node that is not an Element makes
		// the cast fail, which is reported as XmlMsgException.
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Each plain field is reassigned on every call to whatever the Utils helper returns for
		// the named attribute on root.
		_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, root);

		_merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, root);

		_merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, root);

		_merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, root);

		_skuDesc = Utils.getStringAttr(ATTR_skuDesc, root);

		_shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, root);

		_skuTypCd = Utils.getStringAttr(ATTR_skuTypCd, root);

		_skuStatCd = Utils.getIntegerAttr(ATTR_skuStatCd, root);

		// hasAttribute guards each wrapper field: with no lmbr_cnt attribute the field keeps its
		// earlier value, which on a fresh bean is null, so getLmbrCnt then throws.
		if (root.hasAttribute(ATTR_lmbrCnt))
			_lmbrCnt = new NullOrIntg(root.getAttribute(ATTR_lmbrCnt));

		if (root.hasAttribute(ATTR_lmbrConvFtr))
			_lmbrConvFtr = new NullOrDec(root.getAttribute(ATTR_lmbrConvFtr));

		_uomCd = Utils.getStringAttr(ATTR_uomCd, root);

		_crtDt = Utils.getDateAttr(ATTR_crtDt, root);

		_ipgmTypInd = Utils.getStringAttr(ATTR_ipgmTypInd, root);

		_frnInstlFlg = Utils.getStringAttr(ATTR_frnInstlFlg, root);

		_upsRcmndFlg = Utils.getStringAttr(ATTR_upsRcmndFlg, root);

		// Because of this guard, a bean parsed a second time from a node without rqst_del_dt still
		// holds the date from the earlier parse.
		if (root.hasAttribute(ATTR_rqstDelDt))
			_rqstDelDt = new NullOrDt(root.getAttribute(ATTR_rqstDelDt));

		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);

		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);

		_captnByoIgrpNbr = Utils.getIntegerAttr(ATTR_captnByoIgrpNbr, root);

		_byoIgrpInd = Utils.getStringAttr(ATTR_byoIgrpInd, root);

		_pvtlblFlg = Utils.getStringAttr(ATTR_pvtlblFlg, root);

		_adAccrlCd = Utils.getIntegerAttr(ATTR_adAccrlCd, root);

		_pliabInsrRtCd = Utils.getStringAttr(ATTR_pliabInsrRtCd, root);

		_hazmatCd = Utils.getStringAttr(ATTR_hazmatCd, root);

		if (root.hasAttribute(ATTR_idcShpBgnDt))
			_idcShpBgnDt = new NullOrDt(root.getAttribute(ATTR_idcShpBgnDt));

		// Last field read; a new attribute needs a field, an ATTR_ constant, a line here, a line
		// in setAttributes, a getter and a clause in toString.
		_impFrtGrpCd = Utils.getStringAttr(ATTR_impFrtGrpCd, root);

	}

	/**
	 * returns the appropriate bean tag name
	 */
	public String getBeanTag() {
		// Always returns the _list_entry name, whereas toString chooses between hd:sku and
		// hd:sku_list_entry using isListEntry.
		return "hd:sku_list_entry";
	}

	/**
	 * set the attributes from the tag
	 */
	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException {

		// Base attributes are read first, in the same order processNode uses.
		super.setAttributes(tagName, atts);

		_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, atts);

		_merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, atts);

		_merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, atts);

		_merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, atts);

		_skuDesc = Utils.getStringAttr(ATTR_skuDesc, atts);

		_shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, atts);

		_skuTypCd = Utils.getStringAttr(ATTR_skuTypCd, atts);

		_skuStatCd = Utils.getIntegerAttr(ATTR_skuStatCd, atts);

		// SAX getValue returns null for an absent attribute, so this mirrors the hasAttribute
		// check in processNode and likewise leaves the field unchanged when the attribute is
		// missing.
		if (atts.getValue(ATTR_lmbrCnt) != null)
			_lmbrCnt = new NullOrIntg((atts.getValue(ATTR_lmbrCnt)));

		if (atts.getValue(ATTR_lmbrConvFtr) != null)
			_lmbrConvFtr = new NullOrDec(atts.getValue(ATTR_lmbrConvFtr));

		_uomCd = Utils.getStringAttr(ATTR_uomCd, atts);

		_crtDt = Utils.getDateAttr(ATTR_crtDt, atts);

		_ipgmTypInd = Utils.getStringAttr(ATTR_ipgmTypInd, atts);

		_frnInstlFlg = Utils.getStringAttr(ATTR_frnInstlFlg, atts);

		_upsRcmndFlg = Utils.getStringAttr(ATTR_upsRcmndFlg, atts);

		if (atts.getValue(ATTR_rqstDelDt) != null)
			_rqstDelDt = new NullOrDt((atts.getValue(ATTR_rqstDelDt)));

		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);

		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);

		_captnByoIgrpNbr = Utils.getIntegerAttr(ATTR_captnByoIgrpNbr, atts);

		_byoIgrpInd = Utils.getStringAttr(ATTR_byoIgrpInd, atts);

		_pvtlblFlg = Utils.getStringAttr(ATTR_pvtlblFlg, atts);

		_adAccrlCd = Utils.getIntegerAttr(ATTR_adAccrlCd, atts);

		_pliabInsrRtCd = Utils.getStringAttr(ATTR_pliabInsrRtCd, atts);

		_hazmatCd = Utils.getStringAttr(ATTR_hazmatCd, atts);

		if (atts.getValue(ATTR_idcShpBgnDt) != null)
			_idcShpBgnDt = new NullOrDt((atts.getValue(ATTR_idcShpBgnDt)));

		_impFrtGrpCd = Utils.getStringAttr(ATTR_impFrtGrpCd, atts);

	}

	/**
	 * Accessor for the sku_nbr attribute
	 */
	public Integer getSkuNbr() throws AttributeNotSetException {
		// Every accessor follows this pattern: a null field means no parse has set the attribute,
		// and it is reported as AttributeNotSetException with a message such as sku_nbr not set.
		if (_skuNbr == null)
			throw new AttributeNotSetException(ATTR_skuNbr + " not set");
		return _skuNbr;
	}

	/**
	 * Accessor for the mer_dept_nbr attribute
	 */
	public Integer getMerDeptNbr() throws AttributeNotSetException {
		if (_merDeptNbr == null)
			throw new AttributeNotSetException(ATTR_merDeptNbr + " not set");
		return _merDeptNbr;
	}

	/**
	 * Accessor for the mer_class_nbr attribute
	 */
	public Integer getMerClassNbr() throws AttributeNotSetException {
		if (_merClassNbr == null)
			throw new AttributeNotSetException(ATTR_merClassNbr + " not set");
		return _merClassNbr;
	}

	/**
	 * Accessor for the mer_sub_class_nbr attribute
	 */
	public Integer getMerSubClassNbr() throws AttributeNotSetException {
		if (_merSubClassNbr == null)
			throw new AttributeNotSetException(ATTR_merSubClassNbr
					+ " not set");
		return _merSubClassNbr;
	}

	/**
	 * Accessor for the sku_desc attribute
	 */
	public String getSkuDesc() throws AttributeNotSetException {
		if (_skuDesc == null)
			throw new AttributeNotSetException(ATTR_skuDesc + " not set");
		return _skuDesc;
	}

	/**
	 * Accessor for the shrt_sku_desc attribute
	 */
	public String getShrtSkuDesc() throws AttributeNotSetException {
		if (_shrtSkuDesc == null)
			throw new AttributeNotSetException(ATTR_shrtSkuDesc + " not set");
		return _shrtSkuDesc;
	}

	/**
	 * Accessor for the sku_typ_cd attribute
	 */
	public String getSkuTypCd() throws AttributeNotSetException {
		if (_skuTypCd == null)
			throw new AttributeNotSetException(ATTR_skuTypCd + " not set");
		return _skuTypCd;
	}

	/**
	 * Accessor for the sku_stat_cd attribute
	 */
	public Integer getSkuStatCd() throws AttributeNotSetException {
		if (_skuStatCd == null)
			throw new AttributeNotSetException(ATTR_skuStatCd + " not set");
		return _skuStatCd;
	}

	/**
	 * Accessor for the lmbr_cnt attribute
	 */
	public NullOrIntg getLmbrCnt() throws AttributeNotSetException {
		// A present attribute always yields a non-null wrapper whatever its text, so this throws
		// only while no parse of this bean has seen lmbr_cnt.
		if (_lmbrCnt == null)
			throw new AttributeNotSetException(ATTR_lmbrCnt + " not set");
		return _lmbrCnt;
	}

	/**
	 * Accessor for the lmbr_conv_ftr attribute
	 */
	public NullOrDec getLmbrConvFtr() throws AttributeNotSetException {
		if (_lmbrConvFtr == null)
			throw new AttributeNotSetException(ATTR_lmbrConvFtr + " not set");
		return _lmbrConvFtr;
	}

	/**
	 * Accessor for the uom_cd attribute
	 */
	public String getUomCd() throws AttributeNotSetException {
		if (_uomCd == null)
			throw new AttributeNotSetException(ATTR_uomCd + " not set");
		return _uomCd;
	}

	/**
	 * Accessor for the crt_dt attribute
	 */
	public Date getCrtDt() throws AttributeNotSetException {
		if (_crtDt == null)
			throw new AttributeNotSetException(ATTR_crtDt + " not set");
		return _crtDt;
	}

	/**
	 * Accessor for the ipgm_typ_ind attribute
	 */
	public String getIpgmTypInd() throws AttributeNotSetException {
		if (_ipgmTypInd == null)
			throw new AttributeNotSetException(ATTR_ipgmTypInd + " not set");
		return _ipgmTypInd;
	}

	/**
	 * Accessor for the frn_instl_flg attribute
	 */
	public String getFrnInstlFlg() throws AttributeNotSetException {
		if (_frnInstlFlg == null)
			throw new AttributeNotSetException(ATTR_frnInstlFlg + " not set");
		return _frnInstlFlg;
	}

	/**
	 * Accessor for the ups_rcmnd_flg attribute
	 */
	public String getUpsRcmndFlg() throws AttributeNotSetException {
		if (_upsRcmndFlg == null)
			throw new AttributeNotSetException(ATTR_upsRcmndFlg + " not set");
		return _upsRcmndFlg;
	}

	/**
	 * Accessor for the rqst_del_dt attribute
	 */
	public NullOrDt getRqstDelDt() throws AttributeNotSetException {
		// Throws only while no parse of this bean has seen rqst_del_dt; once set, the wrapper
		// stays until another present value replaces it.
		if (_rqstDelDt == null)
			throw new AttributeNotSetException(ATTR_rqstDelDt + " not set");
		return _rqstDelDt;
	}

	/**
	 * Accessor for the last_upd_ts attribute
	 */
	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null)
			throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
		return _lastUpdTs;
	}

	/**
	 * Accessor for the last_upd_user_id attribute
	 */
	public String getLastUpdUserId() throws AttributeNotSetException {
		if (_lastUpdUserId == null)
			throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
		return _lastUpdUserId;
	}

	/**
	 * Accessor for the captn_byo_igrp_nbr attribute
	 */
	public Integer getCaptnByoIgrpNbr() throws AttributeNotSetException {
		if (_captnByoIgrpNbr == null)
			throw new AttributeNotSetException(ATTR_captnByoIgrpNbr
					+ " not set");
		return _captnByoIgrpNbr;
	}

	/**
	 * Accessor for the byo_igrp_ind attribute
	 */
	public String getByoIgrpInd() throws AttributeNotSetException {
		if (_byoIgrpInd == null)
			throw new AttributeNotSetException(ATTR_byoIgrpInd + " not set");
		return _byoIgrpInd;
	}

	/**
	 * Accessor for the pvtlbl_flg attribute
	 */
	public String getPvtlblFlg() throws AttributeNotSetException {
		if (_pvtlblFlg == null)
			throw new AttributeNotSetException(ATTR_pvtlblFlg + " not set");
		return _pvtlblFlg;
	}

	/**
	 * Accessor for the ad_accrl_cd attribute
	 */
	public Integer getAdAccrlCd() throws AttributeNotSetException {
		if (_adAccrlCd == null)
			throw new AttributeNotSetException(ATTR_adAccrlCd + " not set");
		return _adAccrlCd;
	}

	/**
	 * Accessor for the pliab_insr_rt_cd attribute
	 */
	public String getPliabInsrRtCd() throws AttributeNotSetException {
		if (_pliabInsrRtCd == null)
			throw new AttributeNotSetException(ATTR_pliabInsrRtCd + " not set");
		return _pliabInsrRtCd;
	}

	/**
	 * Accessor for the hazmat_cd attribute
	 */
	public String getHazmatCd() throws AttributeNotSetException {
		if (_hazmatCd == null)
			throw new AttributeNotSetException(ATTR_hazmatCd + " not set");
		return _hazmatCd;
	}

	/**
	 * Accessor for the idc_shp_bgn_dt attribute
	 */
	public NullOrDt getIdcShpBgnDt() throws AttributeNotSetException {
		if (_idcShpBgnDt == null)
			throw new AttributeNotSetException(ATTR_idcShpBgnDt + " not set");
		return _idcShpBgnDt;
	}

	/**
	 * Accessor for the imp_frt_grp_cd attribute
	 */
	public String getImpFrtGrpCd() throws AttributeNotSetException {
		if (_impFrtGrpCd == null)
			throw new AttributeNotSetException(ATTR_impFrtGrpCd + " not set");
		return _impFrtGrpCd;
	}

	/**
	 * Builds a single self-closing tag from the fields that are set, followed by the base class
	 * text.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		// With isListEntry true and only sku_nbr set to 42, the buffer reads <hd:sku_list_entry
		// sku_nbr='42' before the base text and the closing />.
		buff.append("<").append(TAG_NAME);
		if (this.isListEntry())
			buff.append("_list_entry");
		buff.append(" ");

		// Null fields are skipped entirely, so an unset attribute is left out of the output rather
		// than written empty; each written pair ends with a space.
		if (_skuNbr != null)
			buff.append(ATTR_skuNbr).append("='").append(_skuNbr.toString())
					.append("' ");

		if (_merDeptNbr != null)
			buff.append(ATTR_merDeptNbr).append("='").append(
					_merDeptNbr.toString()).append("' ");

		if (_merClassNbr != null)
			buff.append(ATTR_merClassNbr).append("='").append(
					_merClassNbr.toString()).append("' ");

		if (_merSubClassNbr != null)
			buff.append(ATTR_merSubClassNbr).append("='").append(
					_merSubClassNbr.toString()).append("' ");

		// Strings pass through Utils.escapeAttr before going between single quotes; number, date
		// and wrapper fields are written with their own toString and are not escaped.
		if (_skuDesc != null)
			buff.append(ATTR_skuDesc).append("='").append(Utils.escapeAttr(_skuDesc))
					.append("' ");

		if (_shrtSkuDesc != null)
			buff.append(ATTR_shrtSkuDesc).append("='").append(
					Utils.escapeAttr(_shrtSkuDesc)).append("' ");

		if (_skuTypCd != null)
			buff.append(ATTR_skuTypCd).append("='").append(
					Utils.escapeAttr(_skuTypCd)).append("' ");

		if (_skuStatCd != null)
			buff.append(ATTR_skuStatCd).append("='").append(
					_skuStatCd.toString()).append("' ");

		// The wrapper's own toString decides the text written for this attribute.
		if (_lmbrCnt != null)
			buff.append(ATTR_lmbrCnt).append("='").append(
					_lmbrCnt.toString()).append("' ");

		if (_lmbrConvFtr != null)
			buff.append(ATTR_lmbrConvFtr).append("='").append(
					_lmbrConvFtr.toString()).append("' ");

		if (_uomCd != null)
			buff.append(ATTR_uomCd).append("='").append(Utils.escapeAttr(_uomCd))
					.append("' ");

		// Written with Date.toString, a different text form from the one used for last_upd_ts
		// below.
		if (_crtDt != null)
			buff.append(ATTR_crtDt).append("='").append(_crtDt.toString())
					.append("' ");

		if (_ipgmTypInd != null)
			buff.append(ATTR_ipgmTypInd).append("='").append(
					Utils.escapeAttr(_ipgmTypInd)).append("' ");

		if (_frnInstlFlg != null)
			buff.append(ATTR_frnInstlFlg).append("='").append(
					Utils.escapeAttr(_frnInstlFlg)).append("' ");

		if (_upsRcmndFlg != null)
			buff.append(ATTR_upsRcmndFlg).append("='").append(
					Utils.escapeAttr(_upsRcmndFlg)).append("' ");

		if (_rqstDelDt != null)
			buff.append(ATTR_rqstDelDt).append("='").append(
					_rqstDelDt.toString()).append("' ");

		// Timestamp.toString writes the form yyyy-mm-dd hh:mm:ss.fffffffff.
		if (_lastUpdTs != null)
			buff.append(ATTR_lastUpdTs).append("='").append(
					_lastUpdTs.toString()).append("' ");

		if (_lastUpdUserId != null)
			buff.append(ATTR_lastUpdUserId).append("='").append(
					Utils.escapeAttr(_lastUpdUserId)).append("' ");

		if (_captnByoIgrpNbr != null)
			buff.append(ATTR_captnByoIgrpNbr).append("='").append(
					_captnByoIgrpNbr.toString()).append("' ");

		if (_byoIgrpInd != null)
			buff.append(ATTR_byoIgrpInd).append("='").append(
					Utils.escapeAttr(_byoIgrpInd)).append("' ");

		if (_pvtlblFlg != null)
			buff.append(ATTR_pvtlblFlg).append("='").append(
					Utils.escapeAttr(_pvtlblFlg)).append("' ");

		if (_adAccrlCd != null)
			buff.append(ATTR_adAccrlCd).append("='").append(
					_adAccrlCd.toString()).append("' ");

		if (_pliabInsrRtCd != null)
			buff.append(ATTR_pliabInsrRtCd).append("='").append(
					Utils.escapeAttr(_pliabInsrRtCd)).append("' ");

		if (_hazmatCd != null)
			buff.append(ATTR_hazmatCd).append("='").append(
					Utils.escapeAttr(_hazmatCd)).append("' ");

		if (_idcShpBgnDt != null)
			buff.append(ATTR_idcShpBgnDt).append("='").append(
					_idcShpBgnDt.toString()).append("' ");

		if (_impFrtGrpCd != null)
			buff.append(ATTR_impFrtGrpCd).append("='").append(
					Utils.escapeAttr(_impFrtGrpCd)).append("' ");

		// for list entries, ensure we include the ListEntryBean stuff
		buff.append(super.toString());

		// The base text is placed before /> so whatever ListEntryBean returns lands inside the
		// start tag; the result ends in a newline.
		buff.append("/>\n");
		return buff.toString();
	}
}
