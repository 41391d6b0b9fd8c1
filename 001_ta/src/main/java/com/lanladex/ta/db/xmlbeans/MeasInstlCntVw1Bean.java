/*
 * Models an hd:meas_instl_cnt_vw1 document: an optional mvndr_nbr attribute, an ordered array of
 * MeasInstlCntBean rows and one StatusBean. It is built either in one pass from a DOM node through
 * processNode, or step by step by a reader that calls setAttributes and then addChild for each
 * child bean. The no-argument constructor seeds an empty row array and a blank status, so toString
 * and checkStatus have objects to walk before either path runs. checkStatus walks the rows first
 * and then the document's own status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class MeasInstlCntVw1Bean extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:meas_instl_cnt_vw1";
	/**
	 * Alternating tag and class-name pairs: both row tag forms map to MeasInstlCntBean, and
	 * hd:stat maps to StatusBean.
	 */
	public static final String[] TAG_HANDLERS = {
		TAG_NAME,
		MeasInstlCntVw1Bean.class.getName(),
		"hd:meas_instl_cnt",
		MeasInstlCntBean.class.getName(),
		"hd:meas_instl_cnt_list_entry",
		MeasInstlCntBean.class.getName(),
		"hd:stat",
		StatusBean.class.getName()
	};

	public MeasInstlCntVw1Bean() {
		super();
		_children = new MeasInstlCntBean[0];
		_status = new StatusBean();
	}

	public MeasInstlCntVw1Bean(Node domNode) throws XmlMsgException {
		// Delegating to this() seeds the defaults that processNode then replaces.
		this();
		processNode(domNode);
	}

	public void processNode(Node domNode) throws XmlMsgException {
		Element root = null;
		if (domNode instanceof Document) {
			root = ((Document)domNode).getDocumentElement();
		} else {
			try {
				root = (Element)domNode;
			} catch(ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// handle the attributes first
		_mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, root);

		// see if it contains a child named hd:meas_instl_cnt
		NodeList rows = root.getElementsByTagName("hd:meas_instl_cnt");
		// Plain row tags win. The _list_entry form is searched only when no plain row exists below
		// the root, so a document mixing both keeps just the plain rows.
		if (rows.getLength() == 0)
			rows = root.getElementsByTagName("hd:meas_instl_cnt_list_entry");
		this._children = new MeasInstlCntBean[rows.getLength()];
		for (int i = 0; i < this._children.length; i++) {
			Node n = rows.item(i);
			this._children[i] = new MeasInstlCntBean(n);
		}

		/** STATUS
		 */
		NodeList status = root.getElementsByTagName("hd:stat");
		// With no hd:stat anywhere below the root, a blank StatusBean is kept so later calls never
		// meet null. Otherwise the first match in document order is used.
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}
	}

	/**
	 * Reads only mvndr_nbr; rows and status arrive later through addChild.
	 */
	public void setAttributes(String name, Attributes atts) throws XmlMsgException {
		_mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, atts);
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	public void addChild(XmlTagBean xtb) throws XmlMsgException {
		if (xtb instanceof StatusBean) {
			_status = (StatusBean)xtb;
		} else if (xtb instanceof MeasInstlCntBean) {
			MeasInstlCntBean[] xc = null;
			// Each row is appended by copying into an array one slot larger, so rows keep their
			// arrival order. For example, with 2 rows a third goes into a new 3-slot array at
			// index 2. A StatusBean instead replaces the old status outright.
			int len = (this._children == null) ? 0 : this._children.length;
			xc = new MeasInstlCntBean[len+1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (MeasInstlCntBean)xtb;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child " + xtb.getBeanTag());
		}
	}

	/** ATTRIBUTES
	 */

	Integer _mvndrNbr  = null;
	static final String ATTR_mvndrNbr  = "mvndr_nbr";

	public Integer getMvndrNbr() throws AttributeNotSetException {
		if (_mvndrNbr == null) throw new AttributeNotSetException("mvndr_nbr not set");
		return _mvndrNbr;
	}

	/** CHILDREN
	 */
	protected MeasInstlCntBean[] _children = null;

	public MeasInstlCntBean[] getMeasInstlCntBeans() {
		return _children;
	}

	/** STATUS
	 */
	protected StatusBean _status = null;
	public StatusBean getStatusBean() {
		return _status;
	}

	/** GENERAL
	 */
	public java.lang.String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		final String TAB = "\t";

		buff.append("<").append(TAG_NAME);
		if (_mvndrNbr != null)
			buff.append(" ").append(ATTR_mvndrNbr).append("='").append(_mvndrNbr.toString()).append("'");
		buff.append(">\n");
		// Rows are tab-indented and printed before the status; each row's toString supplies its
		// own trailing newline.
		for (int i = 0; i < _children.length; i++) {
			buff.append(TAB).append(_children[i].toString());
		}
		buff.append(this._status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	/**
	 * Rows are checked in order before the document status. The first failing row's
	 * StatusException ends the walk, so the document status is then not checked.
	 */
	public void checkStatus(String langCd) throws StatusException {
		// children need to be tested first
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(langCd);
		}
		_status.checkStatus(langCd);
	}
}
