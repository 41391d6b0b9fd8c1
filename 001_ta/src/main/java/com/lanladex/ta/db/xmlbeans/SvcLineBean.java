/*
 * Holds one hd:svc_line row of thirteen attributes, read from a DOM element by processNode or from
 * SAX attributes by setAttributes. Twelve of them go through Utils helpers that convert to
 * Integer, String or Timestamp. fllw_up_dt is instead wrapped in a NullOrDt, and only when the
 * attribute is present. Each getter throws AttributeNotSetException when its field is null.
 * toString writes the non-null fields back as one self-closing XML tag, with dsply_txt passed
 * through Utils.escapeAttr.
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

public class SvcLineBean extends ListEntryBean
	{
	public static final String TAG_NAME = "hd:svc_line";
	/**
	 * Tag names alternate with class names, and both the plain and the _list_entry tag map to this
	 * class.
	 */
	public static String[] TAG_HANDLERS = {
		"hd:svc_line", SvcLineBean.class.getName(),
		"hd:svc_line_list_entry", SvcLineBean.class.getName()
    };
	/**
	 * Each field is followed by its attribute-name constant. Every field starts null, and the
	 * getters treat null as not set.
	 */
	Integer _custOrdNbr = null;
	static final String ATTR_custOrdNbr = "cust_ord_nbr";
	Integer _svcLineNbr = null;
	static final String ATTR_svcLineNbr = "svc_line_nbr";
	String _strNbr = null;
	static final String ATTR_strNbr = "str_nbr";
	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	String _svcTypCd = null;
	static final String ATTR_svcTypCd = "svc_typ_cd";
	Integer _svcStatCd = null;
	static final String ATTR_svcStatCd = "svc_stat_cd";
	Timestamp _statEffTs = null;
	static final String ATTR_statEffTs = "stat_eff_ts";
	String _statUserAudId = null;
	static final String ATTR_statUserAudId = "stat_user_aud_id";
	String _statSrcModId = null;
	static final String ATTR_statSrcModId = "stat_src_mod_id";
	/**
	 * Unlike the other fields, this one is not filled through a Utils helper. It holds a NullOrDt
	 * built from the raw attribute text.
	 */
	NullOrDt _fllwUpDt = null;
	static final String ATTR_fllwUpDt = "fllw_up_dt";
	Integer _cordSrcRefNbr = null;
	static final String ATTR_cordSrcRefNbr = "cord_src_ref_nbr";
	String _dsplyTxt = null;
	static final String ATTR_dsplyTxt = "dsply_txt";
	Integer _selFlg = null;
	static final String ATTR_selFlg = "sel_flg";
	
	public SvcLineBean()
		{}
	
	/**
	 * Reads every attribute from the node at construction. A node that is neither a Document nor
	 * an Element throws XmlMsgException.
	 */
	public SvcLineBean(Node node) throws XmlMsgException
		{
		processNode(node);
		}

	public void processNode(Node node) throws XmlMsgException
		{
		// The superclass handles the node first, and only then are this class's attributes read
		// from the same element.
		super.processNode(node);
		Element root;
		if (node instanceof Document)
			root = ((Document)node).getDocumentElement();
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
		// Each of these twelve reads overwrites its field every time processNode runs, whatever
		// the helper returns for a missing attribute.
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
		_svcLineNbr = Utils.getIntegerAttr(ATTR_svcLineNbr, root);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, root);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
		_svcTypCd = Utils.getStringAttr(ATTR_svcTypCd, root);
		_svcStatCd = Utils.getIntegerAttr(ATTR_svcStatCd, root);
		_statEffTs = Utils.getTimestampAttr(ATTR_statEffTs, root);
		_statUserAudId = Utils.getStringAttr(ATTR_statUserAudId, root);
		_statSrcModId = Utils.getStringAttr(ATTR_statSrcModId, root);
		_dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt, root);
		_selFlg = Utils.getIntegerAttr(ATTR_selFlg, root);

        // hasAttribute also returns true for a default value declared in a DTD. When the attribute
        // is absent the field is left as it was, which is null on a fresh bean but keeps an
        // earlier value if the bean is read again.
        if (root.hasAttribute(ATTR_fllwUpDt))
            _fllwUpDt = new NullOrDt(root.getAttribute(ATTR_fllwUpDt));
		_cordSrcRefNbr = Utils.getIntegerAttr(ATTR_cordSrcRefNbr, root);
		}
	public String getBeanTag()
		{
		// Always returns hd:svc_line_list_entry, while toString adds the _list_entry suffix only
		// when isListEntry is true.
		return TAG_NAME + "_list_entry";
		}
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
		{
		// The SAX path follows the same order as processNode: superclass first, then the twelve
		// helper reads, then fllw_up_dt, then cord_src_ref_nbr.
		super.setAttributes(tagName, atts);
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
		_svcLineNbr = Utils.getIntegerAttr(ATTR_svcLineNbr, atts);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
		_svcTypCd = Utils.getStringAttr(ATTR_svcTypCd, atts);
		_svcStatCd = Utils.getIntegerAttr(ATTR_svcStatCd, atts);
		_statEffTs = Utils.getTimestampAttr(ATTR_statEffTs, atts);
		_statUserAudId = Utils.getStringAttr(ATTR_statUserAudId, atts);
		_statSrcModId = Utils.getStringAttr(ATTR_statSrcModId, atts);
		_dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt, atts);
		_selFlg = Utils.getIntegerAttr(ATTR_selFlg, atts);

        // SAX getValue returns null for an attribute that is not present, so in that case
        // _fllwUpDt keeps its current value, as in processNode.
        if (atts.getValue(ATTR_fllwUpDt) != null)
            _fllwUpDt = new NullOrDt(atts.getValue(ATTR_fllwUpDt));
		_cordSrcRefNbr = Utils.getIntegerAttr(ATTR_cordSrcRefNbr, atts);
		}
	
	/**
	 * Every getter here follows one rule: it returns the stored value, or throws
	 * AttributeNotSetException whose message is the attribute name followed by " not set".
	 */
	public Integer getCustOrdNbr() throws AttributeNotSetException
		{
		if (_custOrdNbr == null)
			throw new AttributeNotSetException(ATTR_custOrdNbr + " not set");
		return _custOrdNbr;
		}
	public Integer getSvcLineNbr() throws AttributeNotSetException
		{
		if (_svcLineNbr == null)
			throw new AttributeNotSetException(ATTR_svcLineNbr + " not set");
		return _svcLineNbr;
		}
	public String getStrNbr() throws AttributeNotSetException
		{
		if (_strNbr == null)
			throw new AttributeNotSetException(ATTR_strNbr + " not set");
		return _strNbr;
		}
	public Timestamp getCrtTs() throws AttributeNotSetException
		{
		if (_crtTs == null)
			throw new AttributeNotSetException(ATTR_crtTs + " not set");
		return _crtTs;
		}
	public String getSvcTypCd() throws AttributeNotSetException
		{
		if (_svcTypCd == null)
			throw new AttributeNotSetException(ATTR_svcTypCd + " not set");
		return _svcTypCd;
		}
	public Integer getSvcStatCd() throws AttributeNotSetException
		{
		if (_svcStatCd == null)
			throw new AttributeNotSetException(ATTR_svcStatCd + " not set");
		return _svcStatCd;
		}
	public Timestamp getStatEffTs() throws AttributeNotSetException
		{
		if (_statEffTs == null)
			throw new AttributeNotSetException(ATTR_statEffTs + " not set");
		return _statEffTs;
		}
	public String getStatUserAudId() throws AttributeNotSetException
		{
		if (_statUserAudId == null)
			throw new AttributeNotSetException(ATTR_statUserAudId + " not set");
		return _statUserAudId;
		}
	public String getStatSrcModId() throws AttributeNotSetException
		{
		if (_statSrcModId == null)
			throw new AttributeNotSetException(ATTR_statSrcModId + " not set");
		return _statSrcModId;
		}
	/**
	 * Null only when fllw_up_dt was never present. A present attribute always yields a NullOrDt
	 * object, whatever text it held, so this getter does not throw for it.
	 */
	public NullOrDt getFllwUpDt() throws AttributeNotSetException
		{
		if (_fllwUpDt == null)
			throw new AttributeNotSetException(ATTR_fllwUpDt + " not set");
		return _fllwUpDt;
		}
	public Integer getCordSrcRefNbr() throws AttributeNotSetException
		{
		if (_cordSrcRefNbr == null)
			throw new AttributeNotSetException(ATTR_cordSrcRefNbr + " not set");
		return _cordSrcRefNbr;
		}
	public String getDsplyTxt() throws AttributeNotSetException
		{
		if (_dsplyTxt == null)
			throw new AttributeNotSetException(ATTR_dsplyTxt + " not set");
		return _dsplyTxt;
		}
	public Integer getSelFlg() throws AttributeNotSetException
		{
		if (_selFlg == null)
			throw new AttributeNotSetException(ATTR_selFlg + " not set");
		return _selFlg;
		}
	public String toString()
		{
		FastStringBuffer buff = new FastStringBuffer();
		// With svc_line_nbr 2 and str_nbr 15 set on a list entry, the text starts
		// <hd:svc_line_list_entry svc_line_nbr='2' str_nbr='15' and then carries on with any other
		// non-null fields.
		buff.append("<").append(TAG_NAME);
		if (isListEntry())
			buff.append("_list_entry");
		buff.append(" ");
		if (_custOrdNbr != null)
			buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
		if (_svcLineNbr != null)
			buff.append(ATTR_svcLineNbr).append("='").append(_svcLineNbr.toString()).append("' ");
		if (_strNbr != null)
			buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
		if (_crtTs != null)
			buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
		if (_svcTypCd != null)
			buff.append(ATTR_svcTypCd).append("='").append(_svcTypCd.toString()).append("' ");
		if (_svcStatCd != null)
			buff.append(ATTR_svcStatCd).append("='").append(_svcStatCd.toString()).append("' ");
		if (_statEffTs != null)
			buff.append(ATTR_statEffTs).append("='").append(_statEffTs.toString()).append("' ");
		if (_statUserAudId != null)
			buff.append(ATTR_statUserAudId).append("='").append(_statUserAudId.toString()).append("' ");
		if (_statSrcModId != null)
			buff.append(ATTR_statSrcModId).append("='").append(_statSrcModId.toString()).append("' ");
		if (_fllwUpDt != null)
			buff.append(ATTR_fllwUpDt).append("='").append(_fllwUpDt.toString()).append("' ");
		if (_cordSrcRefNbr != null)
			buff.append(ATTR_cordSrcRefNbr).append("='").append(_cordSrcRefNbr.toString()).append("' ");
		// dsply_txt is the only value passed through Utils.escapeAttr before it goes inside the
		// single quotes. Every other value is written with its own toString.
		if (_dsplyTxt != null)
			buff.append(ATTR_dsplyTxt).append("='").append(Utils.escapeAttr(_dsplyTxt)).append("' ");
		if (_selFlg != null)
			buff.append(ATTR_selFlg).append("='").append(_selFlg.toString()).append("' ");
		// The superclass text goes after this class's attributes and before the closing /> and
		// newline.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
		}
	}
