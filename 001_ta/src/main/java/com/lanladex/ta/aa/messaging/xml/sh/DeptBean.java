/*
 * Maps one hd:dept element onto six fields, four strings, a Date and a Timestamp, read through
 * Utils after the superclass has processed the node. The static block registers the tag with
 * DocumentHandlers when the class loads, and the Node constructor creates and fills an instance in
 * one call. Getters return a field only when it is set and throw AttributeNotSetException
 * otherwise; toString writes the set fields back as an XML-like tag.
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

public class DeptBean extends ListEntryBean {
	public static final String TAG_NAME = "hd:dept";

	String _deptNbr = null;
	static final String ATTR_deptNbr = "dept_nbr";
	String _deptNm = null;
	static final String ATTR_deptNm = "dept_nm";
	String _shrtDeptNm = null;
	static final String ATTR_shrtDeptNm = "shrt_dept_nm";
	String _abbrDeptNm = null;
	static final String ATTR_abbrDeptNm = "abbr_dept_nm";
	Date _effBgnDt = null;
	static final String ATTR_effBgnDt = "eff_bgn_dt";
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	static {
		// Printing and swallowing any Throwable lets the class load even when registration fails.
		try {
			// register this class with DocumentHandlers
			DocumentHandlers.setHandlerFor(TAG_NAME, DeptBean.class);
		}
		catch (Throwable iae) {
			iae.printStackTrace();
		}
	}

	public DeptBean() {
		super();
	}

	/**
	 * Errors from processNode propagate, so the constructor either returns a filled bean or
	 * throws.
	 */
	public DeptBean(Node node) throws XmlMsgException {
		this();
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// The superclass gets the raw node before it is narrowed to an Element.
		super.processNode(node);
		Element root = null;
		// For a Document the root element is used; other nodes are cast, and a failed cast becomes
		// XmlMsgException.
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
		// Each call overwrites all six fields, so values from an earlier node do not survive.
		_deptNbr = Utils.getStringAttr(ATTR_deptNbr, root);
		_deptNm = Utils.getStringAttr(ATTR_deptNm, root);
		_shrtDeptNm = Utils.getStringAttr(ATTR_shrtDeptNm, root);
		_abbrDeptNm = Utils.getStringAttr(ATTR_abbrDeptNm, root);
		_effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
	}

	public String getDeptNbr() throws AttributeNotSetException {
		if (_deptNbr==null) throw new AttributeNotSetException("dept_nbr not set");
		return _deptNbr;
	}

	public String getDeptNm() throws AttributeNotSetException {
		if (_deptNm==null) throw new AttributeNotSetException("dept_nm not set");
		return _deptNm;
	}

	public String getShrtDeptNm() throws AttributeNotSetException {
		if (_shrtDeptNm==null) throw new AttributeNotSetException("shrt_dept_nm not set");
		return _shrtDeptNm;
	}

	public String getAbbrDeptNm() throws AttributeNotSetException {
		if (_abbrDeptNm==null) throw new AttributeNotSetException("abbr_dept_nm not set");
		return _abbrDeptNm;
	}

	/**
	 * Throws for a null date rather than returning null, so an absent eff_bgn_dt has to be handled
	 * as an exception.
	 */
	public Date getEffBgnDt() throws AttributeNotSetException {
		if (_effBgnDt==null) throw new AttributeNotSetException("eff_bgn_dt not set");
		return _effBgnDt;
	}

	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs==null) throw new AttributeNotSetException("last_upd_ts not set");
		return _lastUpdTs;
	}

	/**
	 * Display form as an XML-like tag. Null fields are omitted and values go in single
	 * quotes, names escaped. List rows use the _list_entry suffix.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// When the bean is a list row, the suffix makes the printed tag read "hd:dept_list_entry".
		if (isListEntry()) buff.append("_list_entry");
		buff.append(" ");
		if (_deptNbr!=null) {
			buff.append(ATTR_deptNbr).append("='")
				.append(_deptNbr.toString()).append("' ");
		}
		if (_deptNm!=null) {
			buff.append(ATTR_deptNm).append("='")
				.append(Utils.escapeAttr(_deptNm)).append("' ");
		}
		if (_shrtDeptNm!=null) {
			buff.append(ATTR_shrtDeptNm).append("='")
				.append(Utils.escapeAttr(_shrtDeptNm)).append("' ");
		}
		if (_abbrDeptNm!=null) {
			buff.append(ATTR_abbrDeptNm).append("='")
				.append(Utils.escapeAttr(_abbrDeptNm)).append("' ");
		}
		if (_effBgnDt!=null) {
			buff.append(ATTR_effBgnDt).append("='")
				.append(_effBgnDt.toString()).append("' ");
		}
		if (_lastUpdTs!=null) {
			buff.append(ATTR_lastUpdTs).append("='")
				.append(_lastUpdTs.toString()).append("' ");
		}
		// The superclass's text is placed inside the tag, after this bean's attributes and before
		// "/>".
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
