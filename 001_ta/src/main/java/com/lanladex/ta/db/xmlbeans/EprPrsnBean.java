/*
 * Carries one person row as optional attributes, each held in a field that stays null until it is
 * read in. processNode fills the fields from a DOM element and setAttributes fills them from SAX
 * attributes. Both call the superclass first and read the same attribute names. Each getter throws
 * AttributeNotSetException instead of returning null. toString writes only the non-null fields
 * back out as one self-closing element, followed by the superclass's text.
 */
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

public class EprPrsnBean extends ListEntryBean {
	public static final String TAG_NAME = "hd:epr_prsn";

	/**
	 * Two tag/class pairs: the bare hd:epr_prsn tag and its list-entry form are both handled by
	 * this class.
	 */
	public static final String[] TAG_HANDLERS = new String[] {
			TAG_NAME,
			EprPrsnBean.class.getName(),
			"hd:epr_prsn_list_entry",
			EprPrsnBean.class.getName(), };

	/**
	 * Each field has an attribute-name constant beside it. processNode, setAttributes and toString
	 * all use these constants, so changing one changes the parsed and the written name together.
	 */
	String _prsnId = null;

	final static String ATTR_prsnId = "prsn_id";

	String _lastUpdPgmId = null;

	final static String ATTR_lastUpdPgmId = "last_upd_pgm_id";

	String _lastUpdSysusrId = null;

	final static String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";

	Timestamp _lastUpdTs = null;

	final static String ATTR_lastUpdTs = "last_upd_ts";

	Integer _origSrsrcId = null;

	final static String ATTR_origSrsrcId = "orig_srsrc_id";

	Integer _ownrSrsrcId = null;

	final static String ATTR_ownrSrsrcId = "ownr_srsrc_id";

	/**
	 * Unlike the other fields, this one is assigned only when its attribute is present. A bean
	 * parsed a second time keeps the earlier birth date if the new input has none.
	 */
	NullOrDt _brthDt = null;

	final static String ATTR_brthDt = "brth_dt";

	String _frstNm = null;

	final static String ATTR_frstNm = "frst_nm";

	String _midNm = null;

	final static String ATTR_midNm = "mid_nm";

	String _lastNm = null;

	final static String ATTR_lastNm = "last_nm";

	String _sfxNm = null;

	final static String ATTR_sfxNm = "sfx_nm";

	String _ttlNm = null;

	final static String ATTR_ttlNm = "ttl_nm";

	String _prefLangCd = null;

	final static String ATTR_prefLangCd = "pref_lang_cd";

	String _marStatCd = null;

	final static String ATTR_marStatCd = "mar_stat_cd";

	String _sexTypCd = null;

	final static String ATTR_sexTypCd = "sex_typ_cd";

	String _raceCd = null;

	final static String ATTR_raceCd = "race_cd";

	String _prefNm = null;

	final static String ATTR_prefNm = "pref_nm";

	public EprPrsnBean() {
	}

	/**
	 * Parses at once, so any XmlMsgException from processNode comes out of the constructor.
	 */
	public EprPrsnBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	@Override
	public void processNode(Node node) throws XmlMsgException {
		// The superclass reads its own part of the node before the person fields are set.
		super.processNode(node);
		// A Document is unwrapped to its root element. Any other node that is not an Element ends
		// in XmlMsgException.
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// The strings, the timestamp and the two integers are converted by Utils helpers. Each
		// result is stored directly, replacing any earlier value.
		_prsnId = Utils.getStringAttr(ATTR_prsnId, root);

		_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, root);

		_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId,
				root);

		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);

		_origSrsrcId = Utils.getIntegerAttr(ATTR_origSrsrcId, root);

		_ownrSrsrcId = Utils.getIntegerAttr(ATTR_ownrSrsrcId, root);

		// hasAttribute is checked first, so a missing brth_dt leaves _brthDt untouched instead of
		// building a NullOrDt for it.
		if (root.hasAttribute(ATTR_brthDt)) {
			_brthDt = new NullOrDt(root.getAttribute(ATTR_brthDt));
		}

		_frstNm = Utils.getStringAttr(ATTR_frstNm, root);

		_midNm = Utils.getStringAttr(ATTR_midNm, root);

		_lastNm = Utils.getStringAttr(ATTR_lastNm, root);

		_sfxNm = Utils.getStringAttr(ATTR_sfxNm, root);

		_ttlNm = Utils.getStringAttr(ATTR_ttlNm, root);

		_prefLangCd = Utils.getStringAttr(ATTR_prefLangCd, root);

		_marStatCd = Utils.getStringAttr(ATTR_marStatCd, root);

		_sexTypCd = Utils.getStringAttr(ATTR_sexTypCd, root);

		_raceCd = Utils.getStringAttr(ATTR_raceCd, root);

		_prefNm = Utils.getStringAttr(ATTR_prefNm, root);

	}

	/**
	 * Always reports the list-entry tag, even for a bean read from a bare hd:epr_prsn element.
	 * toString chooses its tag separately, from isListEntry().
	 */
	@Override
	public String getBeanTag() {
		return "hd:epr_prsn_list_entry";
	}

	@Override
	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException {
		// Mirrors processNode field for field, but reads from SAX attributes instead of a DOM
		// element.
		super.setAttributes(tagName, atts);
		_prsnId = Utils.getStringAttr(ATTR_prsnId, atts);

		_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, atts);

		_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId,
				atts);

		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);

		_origSrsrcId = Utils.getIntegerAttr(ATTR_origSrsrcId, atts);

		_ownrSrsrcId = Utils.getIntegerAttr(ATTR_ownrSrsrcId, atts);

		// SAX getValue gives null for an absent attribute. So, as in processNode, an earlier
		// _brthDt survives when brth_dt is missing.
		if (atts.getValue(ATTR_brthDt) != null) {
			_brthDt = new NullOrDt(atts.getValue(ATTR_brthDt));
		}

		_frstNm = Utils.getStringAttr(ATTR_frstNm, atts);

		_midNm = Utils.getStringAttr(ATTR_midNm, atts);

		_lastNm = Utils.getStringAttr(ATTR_lastNm, atts);

		_sfxNm = Utils.getStringAttr(ATTR_sfxNm, atts);

		_ttlNm = Utils.getStringAttr(ATTR_ttlNm, atts);

		_prefLangCd = Utils.getStringAttr(ATTR_prefLangCd, atts);

		_marStatCd = Utils.getStringAttr(ATTR_marStatCd, atts);

		_sexTypCd = Utils.getStringAttr(ATTR_sexTypCd, atts);

		_raceCd = Utils.getStringAttr(ATTR_raceCd, atts);

		_prefNm = Utils.getStringAttr(ATTR_prefNm, atts);

	}

	/**
	 * Every getter below has this shape. A null field means the attribute was never read, and the
	 * caller gets AttributeNotSetException rather than null.
	 */
	public String getPrsnId() throws AttributeNotSetException {
		if (_prsnId == null) {
			throw new AttributeNotSetException("prsn_id not set");
		} else {
			return _prsnId;
		}

	}

	public String getLastUpdPgmId() throws AttributeNotSetException {
		if (_lastUpdPgmId == null) {
			throw new AttributeNotSetException("last_upd_pgm_id not set");
		} else {
			return _lastUpdPgmId;
		}

	}

	public String getLastUpdSysusrId() throws AttributeNotSetException {
		if (_lastUpdSysusrId == null) {
			throw new AttributeNotSetException("last_upd_sysusr_id not set");
		} else {
			return _lastUpdSysusrId;
		}

	}

	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null) {
			throw new AttributeNotSetException("last_upd_ts not set");
		} else {
			return _lastUpdTs;
		}

	}

	public Integer getOrigSrsrcId() throws AttributeNotSetException {
		if (_origSrsrcId == null) {
			throw new AttributeNotSetException("orig_srsrc_id not set");
		} else {
			return _origSrsrcId;
		}

	}

	public Integer getOwnrSrsrcId() throws AttributeNotSetException {
		if (_ownrSrsrcId == null) {
			throw new AttributeNotSetException("ownr_srsrc_id not set");
		} else {
			return _ownrSrsrcId;
		}

	}

	public NullOrDt getBrthDt() throws AttributeNotSetException {
		if (_brthDt == null) {
			throw new AttributeNotSetException("brth_dt not set");
		} else {
			return _brthDt;
		}

	}

	public String getFrstNm() throws AttributeNotSetException {
		if (_frstNm == null) {
			throw new AttributeNotSetException("frst_nm not set");
		} else {
			return _frstNm;
		}

	}

	public String getMidNm() throws AttributeNotSetException {
		if (_midNm == null) {
			throw new AttributeNotSetException("mid_nm not set");
		} else {
			return _midNm;
		}

	}

	public String getLastNm() throws AttributeNotSetException {
		if (_lastNm == null) {
			throw new AttributeNotSetException("last_nm not set");
		} else {
			return _lastNm;
		}

	}

	public String getSfxNm() throws AttributeNotSetException {
		if (_sfxNm == null) {
			throw new AttributeNotSetException("sfx_nm not set");
		} else {
			return _sfxNm;
		}

	}

	public String getTtlNm() throws AttributeNotSetException {
		if (_ttlNm == null) {
			throw new AttributeNotSetException("ttl_nm not set");
		} else {
			return _ttlNm;
		}

	}

	public String getPrefLangCd() throws AttributeNotSetException {
		if (_prefLangCd == null) {
			throw new AttributeNotSetException("pref_lang_cd not set");
		} else {
			return _prefLangCd;
		}

	}

	public String getMarStatCd() throws AttributeNotSetException {
		if (_marStatCd == null) {
			throw new AttributeNotSetException("mar_stat_cd not set");
		} else {
			return _marStatCd;
		}

	}

	public String getSexTypCd() throws AttributeNotSetException {
		if (_sexTypCd == null) {
			throw new AttributeNotSetException("sex_typ_cd not set");
		} else {
			return _sexTypCd;
		}

	}

	public String getRaceCd() throws AttributeNotSetException {
		if (_raceCd == null) {
			throw new AttributeNotSetException("race_cd not set");
		} else {
			return _raceCd;
		}

	}

	public String getPrefNm() throws AttributeNotSetException {
		if (_prefNm == null) {
			throw new AttributeNotSetException("pref_nm not set");
		} else {
			return _prefNm;
		}

	}

	@Override
	public String toString() {
		// Builds a self-closing element named hd:epr_prsn. The suffix _list_entry is added when
		// isListEntry() is true.
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		// Each present attribute is written as name='value' followed by a space. For example, with
		// only prsn_id set to 7 and isListEntry() false, the text begins <hd:epr_prsn prsn_id='7'
		// and the superclass text follows.
		buff.append(" ");

		if (_prsnId != null) {
			buff.append(ATTR_prsnId).append("='").append(_prsnId.toString())
					.append("' ");
		}

		if (_lastUpdPgmId != null) {
			buff.append(ATTR_lastUpdPgmId).append("='")
					.append(_lastUpdPgmId.toString()).append("' ");
		}

		if (_lastUpdSysusrId != null) {
			buff.append(ATTR_lastUpdSysusrId).append("='")
					.append(_lastUpdSysusrId.toString()).append("' ");
		}

		if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='")
					.append(_lastUpdTs.toString()).append("' ");
		}

		if (_origSrsrcId != null) {
			buff.append(ATTR_origSrsrcId).append("='")
					.append(_origSrsrcId.toString()).append("' ");
		}

		if (_ownrSrsrcId != null) {
			buff.append(ATTR_ownrSrsrcId).append("='")
					.append(_ownrSrsrcId.toString()).append("' ");
		}

		if (_brthDt != null) {
			buff.append(ATTR_brthDt).append("='").append(_brthDt.toString())
					.append("' ");
		}

		// The five name fields and pref_nm go through Utils.escapeAttr. The ids, timestamp,
		// integers, birth date and code fields are appended through toString as they are.
		if (_frstNm != null) {
			buff.append(ATTR_frstNm).append("='").append(Utils.escapeAttr(_frstNm))
					.append("' ");
		}

		if (_midNm != null) {
			buff.append(ATTR_midNm).append("='").append(Utils.escapeAttr(_midNm))
					.append("' ");
		}

		if (_lastNm != null) {
			buff.append(ATTR_lastNm).append("='").append(Utils.escapeAttr(_lastNm))
					.append("' ");
		}

		if (_sfxNm != null) {
			buff.append(ATTR_sfxNm).append("='").append(Utils.escapeAttr(_sfxNm))
					.append("' ");
		}

		if (_ttlNm != null) {
			buff.append(ATTR_ttlNm).append("='").append(Utils.escapeAttr(_ttlNm))
					.append("' ");
		}

		if (_prefLangCd != null) {
			buff.append(ATTR_prefLangCd).append("='")
					.append(_prefLangCd.toString()).append("' ");
		}

		if (_marStatCd != null) {
			buff.append(ATTR_marStatCd).append("='")
					.append(_marStatCd.toString()).append("' ");
		}

		if (_sexTypCd != null) {
			buff.append(ATTR_sexTypCd).append("='")
					.append(_sexTypCd.toString()).append("' ");
		}

		if (_raceCd != null) {
			buff.append(ATTR_raceCd).append("='").append(_raceCd.toString())
					.append("' ");
		}

		if (_prefNm != null) {
			buff.append(ATTR_prefNm).append("='").append(Utils.escapeAttr(_prefNm))
					.append("' ");
		}

		// The superclass output comes after every person attribute and just before the closing />.
		buff.append(super.toString());
		buff.append("/>\n");

		return buff.toString();
	}
}
