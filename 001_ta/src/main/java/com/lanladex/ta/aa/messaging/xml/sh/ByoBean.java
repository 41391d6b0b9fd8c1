/*
 * Maps one hd:byo element onto typed fields. The static block ties the tag to this class in
 * DocumentHandlers, processNode narrows the node to an Element and reads each attribute through
 * Utils into a String, Date, Integer or Timestamp field, and the getters hand those fields back. A
 * field left null makes its getter throw AttributeNotSetException instead of returning null.
 * toString rebuilds the set fields as an XML-like tag, and ByoList creates one instance per list
 * row through the Node constructor.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ByoBean extends ListEntryBean {
	/**
	 * Element name this bean stands for; ByoList appends "_list_entry" to it, giving
	 * "hd:byo_list_entry", to find its rows, and toString writes it back out.
	 */
	public static final String TAG_NAME = "hd:byo";

	String _byoNbr = null;
	static final String ATTR_byoNbr = "byo_nbr";
	String _byoNm = null;
	static final String ATTR_byoNm = "byo_nm";
	String _shrtByoNm = null;
	static final String ATTR_shrtByoNm = "shrt_byo_nm";
	String _abbrByoNm = null;
	static final String ATTR_abbrByoNm = "abbr_byo_nm";
	String _mgrpNbr = null;
	static final String ATTR_mgrpNbr = "mgrp_nbr";
	Date _effBgnDt = null;
	static final String ATTR_effBgnDt = "eff_bgn_dt";
	Date _effEndDt = null;
	static final String ATTR_effEndDt = "eff_end_dt";
	Integer _skuClrRetnDays = null;
	static final String ATTR_skuClrRetnDays = "sku_clr_retn_days";
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	static {
		// Runs once when the class is loaded; every Throwable is caught and printed, so a failed
		// registration does not stop the class from loading.
		try {
			// register this class with DocumentHandlers
			DocumentHandlers.setHandlerFor(TAG_NAME, ByoBean.class);
		}
		catch (Throwable iae) {
			iae.printStackTrace();
		}
	}

	public ByoBean() {
		super();
	}

	/**
	 * Builds and fills a bean in one step; an XmlMsgException from processNode reaches the caller,
	 * so no half-filled bean is returned.
	 */
	public ByoBean(Node node) throws XmlMsgException {
		this();
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// The superclass handles the node first, before it is narrowed to an Element, so it sees
		// the same Document or Element that was passed in.
		super.processNode(node);
		Element root = null;
		// A whole Document is accepted by taking its root element; any other node must be an
		// Element, and a failed cast is turned into XmlMsgException so callers deal with a single
		// exception type.
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		}
		else {
			try {
				root = (Element)node;
			}
			catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
	
		// Every field is assigned on each call, so running processNode again on another node keeps
		// no value from the earlier one.
		_byoNbr = Utils.getStringAttr(ATTR_byoNbr, root);
		_byoNm = Utils.getStringAttr(ATTR_byoNm, root);
		_shrtByoNm = Utils.getStringAttr(ATTR_shrtByoNm, root);
		_abbrByoNm = Utils.getStringAttr(ATTR_abbrByoNm, root);
		_mgrpNbr = Utils.getStringAttr(ATTR_mgrpNbr, root);
		_effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, root);
		_effEndDt = Utils.getDateAttr(ATTR_effEndDt, root);
		_skuClrRetnDays = Utils.getIntegerAttr(ATTR_skuClrRetnDays, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
	}

	/**
	 * Like the other getters, reports a missing value by throwing rather than returning null, so
	 * callers must catch AttributeNotSetException for optional attributes.
	 */
	public String getByoNbr() throws AttributeNotSetException {
		if (_byoNbr==null) throw new AttributeNotSetException("byo_nbr not set");
		return _byoNbr;
	}

	public String getByoNm() throws AttributeNotSetException {
		if (_byoNm==null) throw new AttributeNotSetException("byo_nm not set");
		return _byoNm;
	}

	public String getShrtByoNm() throws AttributeNotSetException {
		if (_shrtByoNm==null) throw new AttributeNotSetException("shrt_byo_nm not set");
		return _shrtByoNm;
	}

	public String getAbbrByoNm() throws AttributeNotSetException {
		if (_abbrByoNm==null) throw new AttributeNotSetException("abbr_byo_nm not set");
		return _abbrByoNm;
	}

	public String getMgrpNbr() throws AttributeNotSetException {
		if (_mgrpNbr==null) throw new AttributeNotSetException("mgrp_nbr not set");
		return _mgrpNbr;
	}

	public Date getEffBgnDt() throws AttributeNotSetException {
		if (_effBgnDt==null) throw new AttributeNotSetException("eff_bgn_dt not set");
		return _effBgnDt;
	}

	public Date getEffEndDt() throws AttributeNotSetException {
		if (_effEndDt==null) throw new AttributeNotSetException("eff_end_dt not set");
		return _effEndDt;
	}

	public Integer getSkuClrRetnDays() throws AttributeNotSetException {
		if (_skuClrRetnDays==null) throw new AttributeNotSetException("sku_clr_retn_days not set");
		return _skuClrRetnDays;
	}

	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs==null) throw new AttributeNotSetException("last_upd_ts not set");
		return _lastUpdTs;
	}

	/**
	 * Builds an XML-like fragment for display. Null fields are left out, and values go,
	 * names escaped, between single quotes. List rows get the _list_entry suffix on the tag.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// Entries read as list rows print with the "_list_entry" suffix, matching the tag ByoList
		// searches for.
		if (isListEntry()) buff.append("_list_entry");
		buff.append(" ");
		if (_byoNbr!=null) {
			buff.append(ATTR_byoNbr).append("='")
				.append(_byoNbr.toString()).append("' ");
		}
		if (_byoNm!=null) {
			buff.append(ATTR_byoNm).append("='")
				.append(Utils.escapeAttr(_byoNm)).append("' ");
		}
		if (_shrtByoNm!=null) {
			buff.append(ATTR_shrtByoNm).append("='")
				.append(Utils.escapeAttr(_shrtByoNm)).append("' ");
		}
		if (_abbrByoNm!=null) {
			buff.append(ATTR_abbrByoNm).append("='")
				.append(Utils.escapeAttr(_abbrByoNm)).append("' ");
		}
		if (_mgrpNbr!=null) {
			buff.append(ATTR_mgrpNbr).append("='")
				.append(_mgrpNbr.toString()).append("' ");
		}
		if (_effBgnDt!=null) {
			buff.append(ATTR_effBgnDt).append("='")
				.append(_effBgnDt.toString()).append("' ");
		}
		if (_effEndDt!=null) {
			buff.append(ATTR_effEndDt).append("='")
				.append(_effEndDt.toString()).append("' ");
		}
		if (_skuClrRetnDays!=null) {
			buff.append(ATTR_skuClrRetnDays).append("='")
				.append(_skuClrRetnDays.toString()).append("' ");
		}
		if (_lastUpdTs!=null) {
			buff.append(ATTR_lastUpdTs).append("='")
				.append(_lastUpdTs.toString()).append("' ");
		}
		// The superclass text goes inside the tag, after this bean's attributes and before the
		// closing "/>".
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
