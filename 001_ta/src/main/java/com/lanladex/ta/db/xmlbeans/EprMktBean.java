/*
 * Carries one market record as six optional attributes. Each starts as null and is filled either
 * from a DOM element by processNode or from SAX attributes by setAttributes, and both first pass
 * the input to ListEntryBean. Getters throw AttributeNotSetException instead of returning null,
 * and toString writes the attributes that are set back out as a single self-closing tag.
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

public class EprMktBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:epr_mkt";
	public static final String[] TAG_HANDLERS = {
		TAG_NAME,			EprMktBean.class.getName(),
		TAG_NAME+"_list_entry",		EprMktBean.class.getName()
	};

	/**
	 * Every field stays null until parsed, and null is what the getters and toString treat as not
	 * set.
	 */
	String _mktBuId = null;
	static final String ATTR_mktBuId = "mkt_bu_id";

	String _mktNbr = null;
	static final String ATTR_mktNbr = "mkt_nbr";

	Integer _skuClrDelDays = null;
	static final String ATTR_skuClrDelDays = "sku_clr_del_days";

	String _sisMktBuId = null;
	static final String ATTR_sisMktBuId = "sis_mkt_bu_id";

	String _lastUpdSysusrId = null;
	static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";

	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	public EprMktBean() {
		super();
	}

	/**
	 * Builds and fills the bean in one step; a node that is neither a Document nor an Element
	 * fails with XmlMsgException from processNode.
	 */
	public EprMktBean(Node node) throws XmlMsgException {
		this();
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		super.processNode(node);
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		}
		else {
			try {root = (Element) node;}
			catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// Each read overwrites its field, so processing a second node replaces the values from the
		// first rather than merging with them.
		_mktBuId = Utils.getStringAttr( ATTR_mktBuId, root );
		_mktNbr = Utils.getStringAttr( ATTR_mktNbr, root );
		_skuClrDelDays = Utils.getIntegerAttr( ATTR_skuClrDelDays, root );
		_sisMktBuId = Utils.getStringAttr( ATTR_sisMktBuId, root );
		_lastUpdSysusrId = Utils.getStringAttr( ATTR_lastUpdSysusrId, root );
		_lastUpdTs = Utils.getTimestampAttr( ATTR_lastUpdTs, root );
	}

	/**
	 * Always reports the list-entry tag, even for a bean read from a bare hd:epr_mkt tag, whereas
	 * toString picks the form from isListEntry.
	 */
	public String getBeanTag() {return TAG_NAME+"_list_entry";}

	/**
	 * SAX counterpart of processNode, setting the same six fields from the start tag's attributes.
	 */
	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException
	{
		super.setAttributes(tagName, atts);
		_mktBuId = Utils.getStringAttr( ATTR_mktBuId, atts );
		_mktNbr = Utils.getStringAttr( ATTR_mktNbr, atts );
		_skuClrDelDays = Utils.getIntegerAttr( ATTR_skuClrDelDays, atts );
		_sisMktBuId = Utils.getStringAttr( ATTR_sisMktBuId, atts );
		_lastUpdSysusrId = Utils.getStringAttr( ATTR_lastUpdSysusrId, atts );
		_lastUpdTs = Utils.getTimestampAttr( ATTR_lastUpdTs, atts );
	}

	/**
	 * Each getter throws AttributeNotSetException naming its attribute, e.g. "mkt_bu_id not set",
	 * when the field is null.
	 */
	public String getMktBuId() throws AttributeNotSetException {
		if (_mktBuId == null) {
			throw new AttributeNotSetException(ATTR_mktBuId + " not set");
		}
		return _mktBuId;
	}

	public String getMktNbr() throws AttributeNotSetException {
		if (_mktNbr == null) {
			throw new AttributeNotSetException(ATTR_mktNbr + " not set");
		}
		return _mktNbr;
	}

	public Integer getSkuClrDelDays() throws AttributeNotSetException {
		if (_skuClrDelDays == null) {
			throw new AttributeNotSetException(ATTR_skuClrDelDays + " not set");
		}
		return _skuClrDelDays;
	}

	public String getSisMktBuId() throws AttributeNotSetException {
		if (_sisMktBuId == null) {
			throw new AttributeNotSetException(ATTR_sisMktBuId + " not set");
		}
		return _sisMktBuId;
	}

	public String getLastUpdSysusrId() throws AttributeNotSetException {
		if (_lastUpdSysusrId == null) {
			throw new AttributeNotSetException(ATTR_lastUpdSysusrId + " not set");
		}
		return _lastUpdSysusrId;
	}

	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null) {
			throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
		}
		return _lastUpdTs;
	}


	/**
	 * Writes only non-null attributes as name='value' pairs. For example, with mkt_nbr 12 and
	 * sku_clr_del_days 30 set on a list entry, the output starts "<hd:epr_mkt_list_entry
	 * mkt_nbr='12' sku_clr_del_days='30' ", then appends ListEntryBean's text and closes with
	 * "/>".
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry()) buff.append("_list_entry");
		buff.append(" ");
		if (_mktBuId != null) {
			buff.append(ATTR_mktBuId).append("='").append(_mktBuId.toString()).append("' ");
		}
		if (_mktNbr != null) {
			buff.append(ATTR_mktNbr).append("='").append(_mktNbr.toString()).append("' ");
		}
		if (_skuClrDelDays != null) {
			buff.append(ATTR_skuClrDelDays).append("='").append(_skuClrDelDays.toString()).append("' ");
		}
		if (_sisMktBuId != null) {
			buff.append(ATTR_sisMktBuId).append("='").append(_sisMktBuId.toString()).append("' ");
		}
		if (_lastUpdSysusrId != null) {
			buff.append(ATTR_lastUpdSysusrId).append("='").append(_lastUpdSysusrId.toString()).append("' ");
		}
		if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		}
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
