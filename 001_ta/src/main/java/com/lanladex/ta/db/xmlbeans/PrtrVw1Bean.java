/*
 * Holds one printer row read from an XML element, with each column kept as a nullable field tied
 * to an attribute name. The fields are filled either from a DOM node through processNode or from
 * SAX start-tag attributes through setAttributes. Both paths let the base class read its own
 * attributes first. The getters reject a field that is still null by throwing
 * AttributeNotSetException, and toString writes the set fields back out as one self-closing tag.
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

public class PrtrVw1Bean extends ListEntryBean
{
	public static final String TAG_NAME = "hd:prtr_vw1";
	/**
	 * Flat pairs of tag name then handler class name; both the plain tag and the list-entry tag
	 * map to this class, so either element form builds the same bean.
	 */
	public static String[] TAG_HANDLERS = { "hd:prtr_vw1", PrtrVw1Bean.class.getName(), "hd:prtr_vw1_list_entry", PrtrVw1Bean.class.getName(), };

	/**
	 * Each field pairs with the ATTR_ constant below it; null means unset, which the getters
	 * reject and toString skips.
	 */
	String _prtrId = null;
	static final String ATTR_prtrId = "prtr_id";
	String _prtrDestCd = null;
	static final String ATTR_prtrDestCd = "prtr_dest_cd";
	String _prtrTypId = null;
	static final String ATTR_prtrTypId = "prtr_typ_id";
	Integer _locTypCd = null;
	static final String ATTR_locTypCd = "loc_typ_cd";
	Integer _rptMaxPrtMins = null;
	static final String ATTR_rptMaxPrtMins = "rpt_max_prt_mins";
	Integer _seqNbr = null;
	static final String ATTR_seqNbr = "seq_nbr";
	String _prt2upSpprtFlg = null;
	static final String ATTR_prt2upSpprtFlg = "prt_2up_spprt_flg";
	String _prtrLocDesc = null;
	static final String ATTR_prtrLocDesc = "prtr_loc_desc";
	String _shrtPrtrDesc = null;
	static final String ATTR_shrtPrtrDesc = "shrt_prtr_desc";
	String _lastUpdUserId = null;
	static final String ATTR_lastUpdUserId = "last_upd_user_id";
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	public PrtrVw1Bean()
	{
	}

	public PrtrVw1Bean(Node node) throws XmlMsgException
	{
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException
	{
		// Base-class attributes are read before this class's own, so an exception there leaves
		// every field here unchanged.
		super.processNode(node);
		Element root;

		// A whole Document is unwrapped to its root element; any other node must be an Element,
		// and a ClassCastException is turned into XmlMsgException so callers handle one exception
		// type.
		if (node instanceof Document)
			root = ((Document) node).getDocumentElement();
		else
		{
			try
			{
				root = (Element) (node);
			}
			catch (ClassCastException cce)
			{
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// Every field is reassigned on each call, so processing a second node replaces all earlier
		// values rather than merging with them.
		_prtrId = Utils.getStringAttr(ATTR_prtrId, root);
		_prtrDestCd = Utils.getStringAttr(ATTR_prtrDestCd, root);
		_prtrTypId = Utils.getStringAttr(ATTR_prtrTypId, root);
		_locTypCd = Utils.getIntegerAttr(ATTR_locTypCd, root);
		_rptMaxPrtMins = Utils.getIntegerAttr(ATTR_rptMaxPrtMins, root);
		_seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, root);
		_prt2upSpprtFlg = Utils.getStringAttr(ATTR_prt2upSpprtFlg, root);
		_prtrLocDesc = Utils.getStringAttr(ATTR_prtrLocDesc, root);
		_shrtPrtrDesc = Utils.getStringAttr(ATTR_shrtPrtrDesc, root);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
	}

	/**
	 * Always returns the list-entry tag, whether or not isListEntry() is true; toString instead
	 * picks the suffix from isListEntry().
	 */
	public String getBeanTag()
	{
		return "hd:prtr_vw1_list_entry";
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	{
		// Same attribute names and types as processNode, read from the start-tag Attributes
		// instead of a DOM element, again after the base class has read its own.
		super.setAttributes(tagName, atts);
		this._prtrId = Utils.getStringAttr(ATTR_prtrId, atts);
		this._prtrDestCd = Utils.getStringAttr(ATTR_prtrDestCd, atts);
		this._prtrTypId = Utils.getStringAttr(ATTR_prtrTypId, atts);
		this._locTypCd = Utils.getIntegerAttr(ATTR_locTypCd, atts);
		this._rptMaxPrtMins = Utils.getIntegerAttr(ATTR_rptMaxPrtMins, atts);
		this._seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, atts);
		this._prt2upSpprtFlg = Utils.getStringAttr(ATTR_prt2upSpprtFlg, atts);
		this._prtrLocDesc = Utils.getStringAttr(ATTR_prtrLocDesc, atts);
		this._shrtPrtrDesc = Utils.getStringAttr(ATTR_shrtPrtrDesc, atts);
		this._lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
		this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
	}

	/**
	 * Each getter returns its field only when it is non-null and otherwise throws
	 * AttributeNotSetException naming the attribute, so callers that treat absence as normal must
	 * catch it.
	 */
	public String getPrtrId() throws AttributeNotSetException
	{
		if (this._prtrId == null)
		{
			throw new AttributeNotSetException("prtr_id not set");
		}
		return this._prtrId;
	}

	public String getPrtrDestCd() throws AttributeNotSetException
	{
		if (this._prtrDestCd == null)
		{
			throw new AttributeNotSetException("prtr_dest_cd not set");
		}
		return this._prtrDestCd;
	}

	public String getPrtrTypId() throws AttributeNotSetException
	{
		if (this._prtrTypId == null)
		{
			throw new AttributeNotSetException("prtr_typ_id not set");
		}
		return this._prtrTypId;
	}

	public Integer getLocTypCd() throws AttributeNotSetException
	{
		if (this._locTypCd == null)
		{
			throw new AttributeNotSetException("loc_typ_cd not set");
		}
		return this._locTypCd;
	}

	public String getPrt2upSpprtFlg() throws AttributeNotSetException
	{
		if (this._prt2upSpprtFlg == null)
		{
			throw new AttributeNotSetException("prt_2up_spprt_flg not set");
		}
		return this._prt2upSpprtFlg;
	}

	public String getPrtrLocDesc() throws AttributeNotSetException
	{
		if (this._prtrLocDesc == null)
		{
			throw new AttributeNotSetException("prtr_loc_desc not set");
		}
		return this._prtrLocDesc;
	}

	public String getShrtPrtrDesc() throws AttributeNotSetException
	{
		if (this._shrtPrtrDesc == null)
		{
			throw new AttributeNotSetException("shrt_prtr_desc not set");
		}
		return this._shrtPrtrDesc;
	}

	public Timestamp getLastUpdTs() throws AttributeNotSetException
	{
		if (this._lastUpdTs == null)
		{
			throw new AttributeNotSetException("last_upd_ts not set");
		}
		return this._lastUpdTs;
	}

	public String getLastUpdUserId() throws AttributeNotSetException
	{
		if (this._lastUpdUserId == null)
		{
			throw new AttributeNotSetException("last_upd_user_id not set");
		}
		return this._lastUpdUserId;
	}

	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer();
		// Tag name is hd:prtr_vw1, with _list_entry appended when isListEntry() is true.
		buff.append("<").append(TAG_NAME);
		if (isListEntry())
			buff.append("_list_entry");
		buff.append(" ");
		// Only non-null fields are written, in declaration order, each followed by a space; e.g.
		// prtr_id P1 and seq_nbr 3 on a list entry give <hd:prtr_vw1_list_entry prtr_id='P1'
		// seq_nbr='3' then the base output and />.
		if (this._prtrId != null)
			buff.append(ATTR_prtrId).append("='").append(this._prtrId.toString()).append("' ");
		if (this._prtrDestCd != null)
			buff.append(ATTR_prtrDestCd).append("='").append(this._prtrDestCd.toString()).append("' ");
		if (this._prtrTypId != null)
			buff.append(ATTR_prtrTypId).append("='").append(this._prtrTypId.toString()).append("' ");
		if (this._locTypCd != null)
			buff.append(ATTR_locTypCd).append("='").append(this._locTypCd.toString()).append("' ");
		if (this._rptMaxPrtMins != null)
			buff.append(ATTR_rptMaxPrtMins).append("='").append(this._rptMaxPrtMins.toString()).append("' ");
		if (this._seqNbr != null)
			buff.append(ATTR_seqNbr).append("='").append(this._seqNbr.toString()).append("' ");
		if (this._prt2upSpprtFlg != null)
			buff.append(ATTR_prt2upSpprtFlg).append("='").append(this._prt2upSpprtFlg.toString()).append("' ");
		if (this._prtrLocDesc != null)
			buff.append(ATTR_prtrLocDesc).append("='").append(this._prtrLocDesc.toString()).append("' ");
		if (this._shrtPrtrDesc != null)
			buff.append(ATTR_shrtPrtrDesc).append("='").append(this._shrtPrtrDesc.toString()).append("' ");
		if (this._lastUpdUserId != null)
			buff.append(ATTR_lastUpdUserId).append("='").append(this._lastUpdUserId.toString()).append("' ");
		if (this._lastUpdTs != null)
			buff.append(ATTR_lastUpdTs).append("='").append(this._lastUpdTs.toString()).append("' ");
		// The base class's toString output goes inside the tag before the closing />, followed by
		// a newline.
		buff.append(super.toString()).append("/>\n");
		return buff.toString();
	}
}
