/*
 * Carries one hd:epr_bu record as typed fields, each read from the attribute of the same name.
 * Fields are filled from a DOM element through processNode or from SAX attributes through
 * setAttributes, and both let the ListEntryBean superclass read its part first. Each getter throws
 * AttributeNotSetException while its field is still null. toString writes the non-null fields back
 * as one self-closing XML element, with the superclass text placed before the closing.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EprBuBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:epr_bu";
	/**
	 * Tag-name, class-name pairs: the bare hd:epr_bu tag and its _list_entry form are both handled
	 * by this class.
	 */
	public static final String[] TAG_HANDLERS = {
		TAG_NAME, EprBuBean.class.getName(), 
		TAG_NAME + "_list_entry", EprBuBean.class.getName()
		};

	/**
	 * Leaves every field null, so each getter throws until setAttributes or processNode fills it.
	 */
	public EprBuBean() {
	}

	/**
	 * Parses the node at once and fails with XmlMsgException if it is neither a Document nor an
	 * Element.
	 */
	public EprBuBean(Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
		processNode(node);
	}

	/**
	 * Superclass parsing runs before this class reads its own attributes. The string, timestamp,
	 * integer and date fields are always reassigned from the Utils helpers, whose result on a
	 * missing attribute is their own rule. The three wrapper fields are touched only when their
	 * attribute exists.
	 */
	public void processNode(Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
		super.processNode(node);
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException("expected node to be an Element");
			}
		}
		_buId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_buId, root);
		_lastUpdPgmId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_lastUpdPgmId, root);
		_lastUpdSysusrId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_lastUpdSysusrId, root);
		_lastUpdTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getTimestampAttr(ATTR_lastUpdTs, root);
		_origSrsrcId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_origSrsrcId, root);
		_ownrSrsrcId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_ownrSrsrcId, root);
		_buTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_buTypCd, root);
		_orgBuId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_orgBuId, root);
		// hasAttribute guards the NullOrIntg and NullOrDt fields. When lob_cd, tm_rgn_id or
		// eff_end_dt is absent, the field keeps its prior value, which is null on a fresh bean, so
		// its getter still throws AttributeNotSetException.
		if (root.hasAttribute(ATTR_lobCd)) {
			_lobCd = new NullOrIntg(root.getAttribute(ATTR_lobCd));
		} 
		if (root.hasAttribute(ATTR_tmRgnId)) {
			_tmRgnId = new NullOrIntg(root.getAttribute(ATTR_tmRgnId));
		} 
		_baseCurncTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_baseCurncTypCd, root);
		_effBgnDt = com.lanladex.ta.aa.messaging.xml.utils.Utils.getDateAttr(ATTR_effBgnDt, root);
		if (root.hasAttribute(ATTR_effEndDt)) {
			_effEndDt = new NullOrDt(root.getAttribute(ATTR_effEndDt));
		} 
		_cmmnBuNm = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_cmmnBuNm, root);
		_abbrBuNm = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_abbrBuNm, root);
		_sBuNm = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_sBuNm, root);
		_buNm = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_buNm, root);
	}

	/**
	 * Always reports the _list_entry tag, whatever tag the bean was built from, while toString
	 * picks the suffix from isListEntry.
	 */
	public String getBeanTag() {
		return TAG_NAME + "_list_entry";
	}

	/**
	 * SAX counterpart of processNode, reading the same attributes in the same order; tagName is
	 * only passed on to the superclass.
	 */
	public void setAttributes(String tagName, org.xml.sax.Attributes atts) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
	{
		super.setAttributes(tagName, atts);

		_buId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_buId, atts);
		_lastUpdPgmId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_lastUpdPgmId, atts);
		_lastUpdSysusrId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
		_lastUpdTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_origSrsrcId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_origSrsrcId, atts);
		_ownrSrsrcId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_ownrSrsrcId, atts);
		_buTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_buTypCd, atts);
		_orgBuId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_orgBuId, atts);
		// Attributes.getValue returns null for an absent attribute, so this test plays the role
		// hasAttribute plays on the DOM path; an absent value leaves the field unchanged.
		if (atts.getValue(ATTR_lobCd) != null) {
			_lobCd = new NullOrIntg(atts.getValue(ATTR_lobCd));
		} 
		if (atts.getValue(ATTR_tmRgnId) != null) {
			_tmRgnId = new NullOrIntg(atts.getValue(ATTR_tmRgnId));
		} 
		_baseCurncTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_baseCurncTypCd, atts);
		_effBgnDt = com.lanladex.ta.aa.messaging.xml.utils.Utils.getDateAttr(ATTR_effBgnDt, atts);
		if (atts.getValue(ATTR_effEndDt) != null) {
			_effEndDt = new NullOrDt(atts.getValue(ATTR_effEndDt));
		} 
		_cmmnBuNm = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_cmmnBuNm, atts);
		_abbrBuNm = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_abbrBuNm, atts);
		_sBuNm = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_sBuNm, atts);
		_buNm = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_buNm, atts);
	}

	/**
	 * Every field below follows one pattern. Package-private storage starts null, and the
	 * attribute name is a constant shared by both parsers and toString. The getter turns null into
	 * AttributeNotSetException naming that attribute, for example "bu_id not set".
	 */
	String _buId = null;
	static final String ATTR_buId = "bu_id";
	public String getBuId() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_buId == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_buId + " not set");
		return _buId;
	}

	String _lastUpdPgmId = null;
	static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";
	public String getLastUpdPgmId() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_lastUpdPgmId == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_lastUpdPgmId + " not set");
		return _lastUpdPgmId;
	}

	String _lastUpdSysusrId = null;
	static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";
	public String getLastUpdSysusrId() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_lastUpdSysusrId == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_lastUpdSysusrId + " not set");
		return _lastUpdSysusrId;
	}

	java.sql.Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";
	/**
	 * Returns the stored Timestamp object itself, so a caller that changes it changes this bean's
	 * value as well.
	 */
	public java.sql.Timestamp getLastUpdTs() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_lastUpdTs == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_lastUpdTs + " not set");
		return _lastUpdTs;
	}

	Integer _origSrsrcId = null;
	static final String ATTR_origSrsrcId = "orig_srsrc_id";
	public Integer getOrigSrsrcId() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_origSrsrcId == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_origSrsrcId + " not set");
		return _origSrsrcId;
	}

	Integer _ownrSrsrcId = null;
	static final String ATTR_ownrSrsrcId = "ownr_srsrc_id";
	public Integer getOwnrSrsrcId() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_ownrSrsrcId == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_ownrSrsrcId + " not set");
		return _ownrSrsrcId;
	}

	Integer _buTypCd = null;
	static final String ATTR_buTypCd = "bu_typ_cd";
	public Integer getBuTypCd() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_buTypCd == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_buTypCd + " not set");
		return _buTypCd;
	}

	String _orgBuId = null;
	static final String ATTR_orgBuId = "org_bu_id";
	public String getOrgBuId() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_orgBuId == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_orgBuId + " not set");
		return _orgBuId;
	}

	/**
	 * A null field here means lob_cd was never seen. Once seen, the raw attribute string is handed
	 * to NullOrIntg, whose parsing of it is its own.
	 */
	NullOrIntg _lobCd = null;
	static final String ATTR_lobCd = "lob_cd";
	public NullOrIntg getLobCd() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_lobCd == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_lobCd + " not set");
		return _lobCd;
	}

	/**
	 * Same rule as lob_cd: stays null unless tm_rgn_id was present in some parse.
	 */
	NullOrIntg _tmRgnId = null;
	static final String ATTR_tmRgnId = "tm_rgn_id";
	public NullOrIntg getTmRgnId() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_tmRgnId == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_tmRgnId + " not set");
		return _tmRgnId;
	}

	String _baseCurncTypCd = null;
	static final String ATTR_baseCurncTypCd = "base_curnc_typ_cd";
	public String getBaseCurncTypCd() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_baseCurncTypCd == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_baseCurncTypCd + " not set");
		return _baseCurncTypCd;
	}

	java.util.Date _effBgnDt = null;
	static final String ATTR_effBgnDt = "eff_bgn_dt";
	public java.util.Date getEffBgnDt() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_effBgnDt == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_effBgnDt + " not set");
		return _effBgnDt;
	}

	/**
	 * Set only when eff_end_dt is present, from the raw string through NullOrDt; otherwise the
	 * getter throws.
	 */
	NullOrDt _effEndDt = null;
	static final String ATTR_effEndDt = "eff_end_dt";
	public NullOrDt getEffEndDt() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_effEndDt == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_effEndDt + " not set");
		return _effEndDt;
	}

	String _cmmnBuNm = null;
	static final String ATTR_cmmnBuNm = "cmmn_bu_nm";
	public String getCmmnBuNm() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_cmmnBuNm == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_cmmnBuNm + " not set");
		return _cmmnBuNm;
	}

	String _abbrBuNm = null;
	static final String ATTR_abbrBuNm = "abbr_bu_nm";
	public String getAbbrBuNm() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_abbrBuNm == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_abbrBuNm + " not set");
		return _abbrBuNm;
	}

	String _sBuNm = null;
	static final String ATTR_sBuNm = "s_bu_nm";
	public String getSBuNm() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_sBuNm == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_sBuNm + " not set");
		return _sBuNm;
	}

	String _buNm = null;
	static final String ATTR_buNm = "bu_nm";
	public String getBuNm() throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException {
		if (_buNm == null) throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException(ATTR_buNm + " not set");
		return _buNm;
	}

	/**
	 * Builds one self-closing element: the tag and a space, then name='value' plus a trailing
	 * space for each non-null field in declaration order, then the superclass text, then "/>". For
	 * example, a list entry with only bu_id A1 set, and no superclass text, gives
	 * <hd:epr_bu_list_entry bu_id='A1' /> followed by a newline.
	 */
	public String toString() {
		com.lanladex.ta.aa.messaging.utils.FastStringBuffer buff = new com.lanladex.ta.aa.messaging.utils.FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// isListEntry comes from ListEntryBean and decides between the bare tag and the
		// _list_entry form.
		if (isListEntry()) buff.append("_list_entry");
		buff.append(" ");
		if (_buId != null) {
			buff.append(ATTR_buId).append("='").append(_buId.toString()).append("' ");
		}
	
		if (_lastUpdPgmId != null) {
			buff.append(ATTR_lastUpdPgmId).append("='").append(_lastUpdPgmId.toString()).append("' ");
		}
	
		if (_lastUpdSysusrId != null) {
			buff.append(ATTR_lastUpdSysusrId).append("='").append(_lastUpdSysusrId.toString()).append("' ");
		}
	
		if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		}
	
		if (_origSrsrcId != null) {
			buff.append(ATTR_origSrsrcId).append("='").append(_origSrsrcId.toString()).append("' ");
		}
	
		if (_ownrSrsrcId != null) {
			buff.append(ATTR_ownrSrsrcId).append("='").append(_ownrSrsrcId.toString()).append("' ");
		}
	
		if (_buTypCd != null) {
			buff.append(ATTR_buTypCd).append("='").append(_buTypCd.toString()).append("' ");
		}
	
		if (_orgBuId != null) {
			buff.append(ATTR_orgBuId).append("='").append(_orgBuId.toString()).append("' ");
		}
	
		if (_lobCd != null) {
			buff.append(ATTR_lobCd).append("='").append(_lobCd.toString()).append("' ");
		}
	
		if (_tmRgnId != null) {
			buff.append(ATTR_tmRgnId).append("='").append(_tmRgnId.toString()).append("' ");
		}
	
		if (_baseCurncTypCd != null) {
			buff.append(ATTR_baseCurncTypCd).append("='").append(_baseCurncTypCd.toString()).append("' ");
		}
	
		if (_effBgnDt != null) {
			buff.append(ATTR_effBgnDt).append("='").append(_effBgnDt.toString()).append("' ");
		}
	
		if (_effEndDt != null) {
			buff.append(ATTR_effEndDt).append("='").append(_effEndDt.toString()).append("' ");
		}
	
		// Only the four name fields pass through Utils.escapeAttr before going inside the single
		// quotes; the fields above are written as their plain toString text.
		if (_cmmnBuNm != null) {
			buff.append(ATTR_cmmnBuNm).append("='").append(Utils.escapeAttr(_cmmnBuNm)).append("' ");
		}
	
		if (_abbrBuNm != null) {
			buff.append(ATTR_abbrBuNm).append("='").append(Utils.escapeAttr(_abbrBuNm)).append("' ");
		}
	
		if (_sBuNm != null) {
			buff.append(ATTR_sBuNm).append("='").append(Utils.escapeAttr(_sBuNm)).append("' ");
		}
	
		if (_buNm != null) {
			buff.append(ATTR_buNm).append("='").append(Utils.escapeAttr(_buNm)).append("' ");
		}
	
		// Whatever the superclass returns ends up inside this start tag, after this class's
		// attributes and before the closing "/>".
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
