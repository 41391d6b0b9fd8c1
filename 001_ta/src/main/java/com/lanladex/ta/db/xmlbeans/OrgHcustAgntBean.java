/*
 * Maps one XML element, in either its plain or "_list_entry" spelling, onto a bean of typed
 * fields, each paired with a constant that names its XML attribute. The fields can be filled from
 * a DOM node through processNode or from SAX attributes through setAttributes, and both paths fill
 * the same fields the same way. Getters hand back a field or throw AttributeNotSetException while
 * it is still null. toString writes the set fields back out as a self-closing element, with the
 * base class's own text placed just before the closing "/>".
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class OrgHcustAgntBean extends ListEntryBean {
	public final static String TAG_NAME = "hd:org_hcust_agnt";
	
	/**
	 * Flat array of tag/class-name pairs: entries 0 and 2 are tags, 1 and 3 the class that handles
	 * them, so both spellings of the tag are built as this bean.
	 */
	public static String[] TAG_HANDLERS = {
    	TAG_NAME,	              OrgHcustAgntBean.class.getName(),
        TAG_NAME+"_list_entry",  OrgHcustAgntBean.class.getName(),
		};
	
	/**
	 * Every field starts null, and null is read as "not set" throughout: the getter throws and
	 * toString leaves the attribute out. When adding a field, update processNode, setAttributes,
	 * the getter and toString together.
	 */
	Integer _strSvcHcustNbr = null;
	static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";
	String _locTypCd = null;
	static final String ATTR_locTypCd = "loc_typ_cd";
	String _locNbr = null;
	static final String ATTR_locNbr = "loc_nbr";
	Integer _seqNbr = null;
	static final String ATTR_seqNbr = "seq_nbr";
	Date _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	Integer _jursdTypCd = null;
	static final String ATTR_jursdTypCd = "jursd_typ_cd";
	Integer _jursdLvlCd = null;
	static final String ATTR_jursdLvlCd = "jursd_lvl_cd";
	Integer _jursdCd = null;
	static final String ATTR_jursdCd = "jursd_cd";
	/**
	 * These two fields hold NullOrIntg and NullOrDt wrappers built from the raw attribute text,
	 * rather than values parsed by Utils like the other fields.
	 */
	NullOrIntg _custIdTypCd = null;
	static final String ATTR_custIdTypCd = "cust_id_typ_cd";
	NullOrDt _custIdExpirDt = null;
	static final String ATTR_custIdExpirDt = "cust_id_expir_dt";
	String _custIdNbr = null;
	static final String ATTR_custIdNbr = "cust_id_nbr";
	String _frstNm = null;
	static final String ATTR_frstNm = "frst_nm";
	String _midNm = null;
	static final String ATTR_midNm = "mid_nm";
	String _lastNm = null;
	static final String ATTR_lastNm = "last_nm";
	String _sfxNm = null;
	static final String ATTR_sfxNm = "sfx_nm";
	String _ttlNm = null;
	static final String ATTR_ttlNm = "ttl_nm";
	String _actvFlg = null;
	static final String ATTR_actvFlg = "actv_flg";
	String _lastUpdUserId = null;
	static final String ATTR_lastUpdUserId = "last_upd_user_id";
	Date _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";
	
	public OrgHcustAgntBean() {
		super();
	}

	/**
	 * Fills the bean straight from a DOM node. The implicit no-argument super() still runs before
	 * processNode.
	 */
	public OrgHcustAgntBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	/**
	 * The base class reads the node first, before this bean resolves the element and reads its own
	 * attributes.
	 */
	public void processNode(Node node) throws XmlMsgException {
		super.processNode(node);
		
		Element root;
		// A Document is replaced by its document element. Any other node must be an Element; a
		// text or attribute node fails the cast and surfaces as XmlMsgException, not
		// ClassCastException.
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element)node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}		
				_strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
				_locTypCd = Utils.getStringAttr(ATTR_locTypCd, root);
				_locNbr = Utils.getStringAttr(ATTR_locNbr, root);
				_seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, root);
				_crtTs = Utils.getDateAttr(ATTR_crtTs, root);
				_jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd, root);
				_jursdLvlCd = Utils.getIntegerAttr(ATTR_jursdLvlCd, root);
				_jursdCd = Utils.getIntegerAttr(ATTR_jursdCd, root);
				// The wrappers are set only when the attribute is present. When it is absent, the
				// field keeps its prior value: null on a fresh bean, or whatever an earlier fill
				// left there.
				if (root.hasAttribute(ATTR_custIdTypCd)) {
					_custIdTypCd = new NullOrIntg(root.getAttribute(ATTR_custIdTypCd));
				}
				if (root.hasAttribute(ATTR_custIdExpirDt)) {
					_custIdExpirDt = new NullOrDt(root.getAttribute(ATTR_custIdExpirDt));
				}
				_custIdNbr = Utils.getStringAttr(ATTR_custIdNbr, root);
				_frstNm = Utils.getStringAttr(ATTR_frstNm, root);
				_midNm = Utils.getStringAttr(ATTR_midNm, root);
				_lastNm = Utils.getStringAttr(ATTR_lastNm, root);
				_sfxNm = Utils.getStringAttr(ATTR_sfxNm, root);
				_ttlNm = Utils.getStringAttr(ATTR_ttlNm, root);
				_actvFlg = Utils.getStringAttr(ATTR_actvFlg, root);
				_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
				_lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
	}//endof processNode

	/**
	 * Always returns the suffixed form, whatever isListEntry says, whereas toString picks the
	 * suffix per instance.
	 */
	public String getBeanTag() {
		return TAG_NAME+"_list_entry";
	}

	/**
	 * SAX counterpart of processNode. It must map each attribute the same way, so that a bean
	 * built by either path reads the same through its getters.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		super.setAttributes(tagName, atts);
		_strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
		_locTypCd = Utils.getStringAttr(ATTR_locTypCd, atts);
		_locNbr = Utils.getStringAttr(ATTR_locNbr, atts);
		_seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, atts);
		_crtTs = Utils.getDateAttr(ATTR_crtTs, atts);
		_jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd, atts);
		_jursdLvlCd = Utils.getIntegerAttr(ATTR_jursdLvlCd, atts);
		_jursdCd = Utils.getIntegerAttr(ATTR_jursdCd, atts);
		// SAX Attributes.getValue returns null for a missing attribute, so this keeps the same
		// present-only rule as the DOM path above.
		if (atts.getValue(ATTR_custIdTypCd) != null) {
			_custIdTypCd = new NullOrIntg(atts.getValue(ATTR_custIdTypCd));
		}
		if (atts.getValue(ATTR_custIdExpirDt) != null) {
			_custIdExpirDt = new NullOrDt(atts.getValue(ATTR_custIdExpirDt));
		}
		_custIdNbr = Utils.getStringAttr(ATTR_custIdNbr, atts);
		_frstNm = Utils.getStringAttr(ATTR_frstNm, atts);
		_midNm = Utils.getStringAttr(ATTR_midNm, atts);
		_lastNm = Utils.getStringAttr(ATTR_lastNm, atts);
		_sfxNm = Utils.getStringAttr(ATTR_sfxNm, atts);
		_ttlNm = Utils.getStringAttr(ATTR_ttlNm, atts);
		_actvFlg = Utils.getStringAttr(ATTR_actvFlg, atts);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
		_lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
	
	}

	/**
	 * Each getter follows this pattern and never returns null. An unset field throws with the
	 * attribute name, for example "str_svc_hcust_nbr not set".
	 */
	public Integer getStrSvcHcustNbr()
		throws AttributeNotSetException
	{
		if (_strSvcHcustNbr == null) {
			throw new AttributeNotSetException(ATTR_strSvcHcustNbr+" not set");
		}
		return _strSvcHcustNbr;
	}

	public String getLocTypCd()
		throws AttributeNotSetException
	{
		if (_locTypCd == null) {
			throw new AttributeNotSetException(ATTR_locTypCd+" not set");
		}
		return _locTypCd;
	}

	public String getLocNbr()
		throws AttributeNotSetException
	{
		if (_locNbr == null) {
			throw new AttributeNotSetException(ATTR_locNbr+" not set");
		}
		return _locNbr;
	}

	public Integer getSeqNbr()
		throws AttributeNotSetException
	{
		if (_seqNbr == null) {
			throw new AttributeNotSetException(ATTR_seqNbr+" not set");
		}
		return _seqNbr;
	}

	public Date getCrtTs()
		throws AttributeNotSetException
	{
		if (_crtTs == null) {
			throw new AttributeNotSetException(ATTR_crtTs+" not set");
		}
		return _crtTs;
	}

	public Integer getJursdTypCd()
		throws AttributeNotSetException
	{
		if (_jursdTypCd == null) {
			throw new AttributeNotSetException(ATTR_jursdTypCd+" not set");
		}
		return _jursdTypCd;
	}

	public Integer getJursdLvlCd()
		throws AttributeNotSetException
	{
		if (_jursdLvlCd == null) {
			throw new AttributeNotSetException(ATTR_jursdLvlCd+" not set");
		}
		return _jursdLvlCd;
	}

	public Integer getJursdCd()
		throws AttributeNotSetException
	{
		if (_jursdCd == null) {
			throw new AttributeNotSetException(ATTR_jursdCd+" not set");
		}
		return _jursdCd;
	}

	/**
	 * Returns the wrapper object itself; callers unwrap it through NullOrIntg.
	 */
	public NullOrIntg getCustIdTypCd()
		throws AttributeNotSetException
	{
		if (_custIdTypCd == null) {
			throw new AttributeNotSetException(ATTR_custIdTypCd+" not set");
		}
		return _custIdTypCd;
	}

	/**
	 * Like the getter above, this returns the NullOrDt wrapper rather than a Date.
	 */
	public NullOrDt getCustIdExpirDt()
		throws AttributeNotSetException
	{
		if (_custIdExpirDt == null) {
			throw new AttributeNotSetException(ATTR_custIdExpirDt+" not set");
		}
		return _custIdExpirDt;
	}

	public String getCustIdNbr()
		throws AttributeNotSetException
	{
		if (_custIdNbr == null) {
			throw new AttributeNotSetException(ATTR_custIdNbr+" not set");
		}
		return _custIdNbr;
	}

	public String getFrstNm()
		throws AttributeNotSetException
	{
		if (_frstNm == null) {
			throw new AttributeNotSetException(ATTR_frstNm+" not set");
		}
		return _frstNm;
	}

	public String getMidNm()
		throws AttributeNotSetException
	{
		if (_midNm == null) {
			throw new AttributeNotSetException(ATTR_midNm+" not set");
		}
		return _midNm;
	}

	public String getLastNm()
		throws AttributeNotSetException
	{
		if (_lastNm == null) {
			throw new AttributeNotSetException(ATTR_lastNm+" not set");
		}
		return _lastNm;
	}

	public String getSfxNm()
		throws AttributeNotSetException
	{
		if (_sfxNm == null) {
			throw new AttributeNotSetException(ATTR_sfxNm+" not set");
		}
		return _sfxNm;
	}

	public String getTtlNm()
		throws AttributeNotSetException
	{
		if (_ttlNm == null) {
			throw new AttributeNotSetException(ATTR_ttlNm+" not set");
		}
		return _ttlNm;
	}

	public String getActvFlg()
		throws AttributeNotSetException
	{
		if (_actvFlg == null) {
			throw new AttributeNotSetException(ATTR_actvFlg+" not set");
		}
		return _actvFlg;
	}

	public String getLastUpdUserId()
		throws AttributeNotSetException
	{
		if (_lastUpdUserId == null) {
			throw new AttributeNotSetException(ATTR_lastUpdUserId+" not set");
		}
		return _lastUpdUserId;
	}

	public Date getLastUpdTs()
		throws AttributeNotSetException
	{
		if (_lastUpdTs == null) {
			throw new AttributeNotSetException(ATTR_lastUpdTs+" not set");
		}
		return _lastUpdTs;
	}

	/**
	 * Builds one self-closing element. For a list entry with only seq_nbr set to 7, the result is
	 * "<hd:org_hcust_agnt_list_entry seq_nbr='7' ", then the base text, then "/>\n".
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		
		buff.append("<").append(TAG_NAME);
		if (isListEntry()){
			buff.append("_list_entry");
		}
		// Every attribute written after this ends in a space, so the next one, or the base text,
		// needs no separator.
		buff.append(" ");
		if (_strSvcHcustNbr != null) {
			buff.append(ATTR_strSvcHcustNbr).append("='")
			.append(_strSvcHcustNbr.toString()).append("' ");
		}
		if (_locTypCd != null) {
			buff.append(ATTR_locTypCd).append("='")
			.append(_locTypCd.toString()).append("' ");
		}
		if (_locNbr != null) {
			buff.append(ATTR_locNbr).append("='")
			.append(_locNbr.toString()).append("' ");
		}
		if (_seqNbr != null) {
			buff.append(ATTR_seqNbr).append("='")
			.append(_seqNbr.toString()).append("' ");
		}
		// Timestamps are written with java.util.Date.toString, so their text follows that method's
		// fixed format.
		if (_crtTs != null) {
			buff.append(ATTR_crtTs).append("='")
			.append(_crtTs.toString()).append("' ");
		}
		if (_jursdTypCd != null) {
			buff.append(ATTR_jursdTypCd).append("='")
			.append(_jursdTypCd.toString()).append("' ");
		}
		if (_jursdLvlCd != null) {
			buff.append(ATTR_jursdLvlCd).append("='")
			.append(_jursdLvlCd.toString()).append("' ");
		}
		if (_jursdCd != null) {
			buff.append(ATTR_jursdCd).append("='")
			.append(_jursdCd.toString()).append("' ");
		}
		if (_custIdTypCd != null) {
			buff.append(ATTR_custIdTypCd).append("='")
			.append(_custIdTypCd.toString()).append("' ");
		}
		if (_custIdExpirDt != null) {
			buff.append(ATTR_custIdExpirDt).append("='")
			.append(_custIdExpirDt.toString()).append("' ");
		}
		if (_custIdNbr != null) {
			buff.append(ATTR_custIdNbr).append("='")
			.append(_custIdNbr.toString()).append("' ");
		}
		// The five name fields pass through Utils.escapeAttr. Every other value is appended
		// through its own toString.
		if (_frstNm != null) {
			buff.append(ATTR_frstNm).append("='")
			.append(Utils.escapeAttr(_frstNm)).append("' ");
		}
		if (_midNm != null) {
			buff.append(ATTR_midNm).append("='")
			.append(Utils.escapeAttr(_midNm)).append("' ");
		}
		if (_lastNm != null) {
			buff.append(ATTR_lastNm).append("='")
			.append(Utils.escapeAttr(_lastNm)).append("' ");
		}
		if (_sfxNm != null) {
			buff.append(ATTR_sfxNm).append("='")
			.append(Utils.escapeAttr(_sfxNm)).append("' ");
		}
		if (_ttlNm != null) {
			buff.append(ATTR_ttlNm).append("='")
			.append(Utils.escapeAttr(_ttlNm)).append("' ");
		}
		if (_actvFlg != null) {
			buff.append(ATTR_actvFlg).append("='")
			.append(_actvFlg.toString()).append("' ");
		}
		if (_lastUpdUserId != null) {
			buff.append(ATTR_lastUpdUserId).append("='")
			.append(_lastUpdUserId.toString()).append("' ");
		}
		if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='")
			.append(_lastUpdTs.toString()).append("' ");
		}
		
		// The base class's output goes inside the tag, after the attributes and before "/>".
		buff.append(super.toString());
		buff.append("/>\n");
	
		return buff.toString();
	}
}
