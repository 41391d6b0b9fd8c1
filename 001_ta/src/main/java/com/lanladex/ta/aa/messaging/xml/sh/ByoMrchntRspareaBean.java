/*
 * Maps one hd:byo_mrchnt_rsparea element onto seven fields, six strings and a Timestamp, read
 * through Utils in processNode after the superclass has seen the node. The static block registers
 * the tag with DocumentHandlers when the class loads, the Node constructor builds and fills an
 * instance in one step, and ByoMrchntRspareaList uses it for each
 * "hd:byo_mrchnt_rsparea_list_entry" row. Getters throw AttributeNotSetException for any field
 * still null, and toString writes the set fields back as an XML-like tag.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ByoMrchntRspareaBean extends ListEntryBean {
	public static final String TAG_NAME = "hd:byo_mrchnt_rsparea";

	String _byoNbr = null;
	static final String ATTR_byoNbr = "byo_nbr";
	String _merDeptNbr = null;
	static final String ATTR_merDeptNbr = "mer_dept_nbr";
	String _mrchntRspareaId = null;
	static final String ATTR_mrchntRspareaId = "mrchnt_rsparea_id";
	String _mrchntRspareaNm = null;
	static final String ATTR_mrchntRspareaNm = "mrchnt_rsparea_nm";
	String _lastUpdPgmId = null;
	static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";
	String _lastUpdUserId = null;
	static final String ATTR_lastUpdUserId = "last_upd_user_id";
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	static {
		// Throwables are printed, not rethrown, so loading the class still succeeds when
		// registration fails.
		try {
			// register this class with DocumentHandlers
			DocumentHandlers.setHandlerFor(TAG_NAME, ByoMrchntRspareaBean.class);
		}
		catch (Throwable iae) {
			iae.printStackTrace();
		}
	}

	public ByoMrchntRspareaBean() {
		super();
	}

	public ByoMrchntRspareaBean(Node node) throws XmlMsgException {
		this();
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// Superclass processing comes before the Element check and receives the node unchanged.
		super.processNode(node);
		Element root = null;
		// A Document is reduced to its root element; any other non-Element node ends in
		// XmlMsgException instead of a ClassCastException.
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
	
		String t = null;
		// All seven fields are assigned on every call, so a reused bean keeps no value from an
		// earlier node.
		_byoNbr = Utils.getStringAttr(ATTR_byoNbr, root);
		_merDeptNbr = Utils.getStringAttr(ATTR_merDeptNbr, root);
		_mrchntRspareaId = Utils.getStringAttr(ATTR_mrchntRspareaId, root);
		_mrchntRspareaNm = Utils.getStringAttr(ATTR_mrchntRspareaNm, root);
		_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, root);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
	}

	public String getByoNbr() throws AttributeNotSetException {
		if (_byoNbr==null) throw new AttributeNotSetException("byo_nbr not set");
		return _byoNbr;
	}

	/**
	 * Returns the value read from the mer_dept_nbr attribute, held in _merDeptNbr.
	 */
	public String getDeptNbr() throws AttributeNotSetException {
		if (_merDeptNbr==null) throw new AttributeNotSetException("mer_dept_nbr not set");
		return _merDeptNbr;
	}

	public String getMrchntRspareaId() throws AttributeNotSetException {
		if (_mrchntRspareaId==null) throw new AttributeNotSetException("mrchnt_rsparea_id not set");
		return _mrchntRspareaId;
	}

	public String getMrchntRspareaNm() throws AttributeNotSetException {
		if (_mrchntRspareaNm==null) throw new AttributeNotSetException("mrchnt_rsparea_nm not set");
		return _mrchntRspareaNm;
	}

	public String getLastUpdPgmId() throws AttributeNotSetException {
		if (_lastUpdPgmId==null) throw new AttributeNotSetException("last_upd_pgm_id not set");
		return _lastUpdPgmId;
	}

	public String getLastUpdUserId() throws AttributeNotSetException {
		if (_lastUpdUserId==null) throw new AttributeNotSetException("last_upd_user_id not set");
		return _lastUpdUserId;
	}

	/**
	 * A null field means no value was read, so this throws instead of returning null.
	 */
	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs==null) throw new AttributeNotSetException("last_upd_ts not set");
		return _lastUpdTs;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// Rows read from a list print with the "_list_entry" suffix, matching the tag the list
		// class searches for.
		if (isListEntry()) buff.append("_list_entry");
		buff.append(" ");
		if (_byoNbr!=null) {
			buff.append(ATTR_byoNbr).append("='")
				.append(_byoNbr.toString()).append("' ");
		}
		if (_merDeptNbr!=null) {
			buff.append(ATTR_merDeptNbr).append("='")
				.append(_merDeptNbr.toString()).append("' ");
		}
		if (_mrchntRspareaId!=null) {
			buff.append(ATTR_mrchntRspareaId).append("='")
				.append(_mrchntRspareaId.toString()).append("' ");
		}
		// Of all fields only the name goes through Utils.escapeAttr; the others are written as
		// they are between single quotes.
		if (_mrchntRspareaNm!=null) {
			buff.append(ATTR_mrchntRspareaNm).append("='")
				.append(Utils.escapeAttr(_mrchntRspareaNm)).append("' ");
		}
		if (_lastUpdPgmId!=null) {
			buff.append(ATTR_lastUpdPgmId).append("='")
				.append(_lastUpdPgmId.toString()).append("' ");
		}
		if (_lastUpdUserId!=null) {
			buff.append(ATTR_lastUpdUserId).append("='")
				.append(_lastUpdUserId.toString()).append("' ");
		}
		if (_lastUpdTs!=null) {
			buff.append(ATTR_lastUpdTs).append("='")
				.append(_lastUpdTs.toString()).append("' ");
		}
		// Whatever the superclass prints lands inside the tag, just before "/>".
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
