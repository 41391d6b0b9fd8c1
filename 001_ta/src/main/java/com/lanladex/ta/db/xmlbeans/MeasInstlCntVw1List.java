/*
 * Wraps a list of hd:meas_instl_cnt_vw1 documents under hd:meas_instl_cnt_vw1_list, with no
 * attributes of its own and one list-level StatusBean. It mirrors MeasInstlCntVw1Bean: processNode
 * builds every view from the DOM, and each view parses its own rows and status. addChild lets a
 * streaming reader append views one at a time instead. toString nests each view's text inside the
 * list tag, and checkStatus checks all views before the list status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class MeasInstlCntVw1List extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:meas_instl_cnt_vw1_list";

	public MeasInstlCntVw1List() {
		super();
		this._children = new MeasInstlCntVw1Bean[0];
		this._status = new StatusBean();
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

		// handle children (MeasInstlCntVw1Bean) ...
		NodeList rows = root.getElementsByTagName(MeasInstlCntVw1Bean.TAG_NAME + "_list_entry");
		// Only the _list_entry form of the view tag is collected here, with no fallback to the
		// plain tag as the rows in MeasInstlCntVw1Bean have. Matches come from all descendants in
		// document order.
		this._children = new MeasInstlCntVw1Bean[rows.getLength()];
		for (int i = 0; i < this._children.length; i++) {
			Node n = rows.item(i);
			this._children[i] = new MeasInstlCntVw1Bean(n);
		}

		/** STATUS
		 */
		NodeList status = root.getElementsByTagName("hd:stat");
		// Views nest their own hd:stat elements, so the search over all descendants is narrowed to
		// a child of the root.
		Node listStat = Utils.directChild(status, root);
		// A missing direct hd:stat child gives a blank status. Otherwise the first one in document
		// order is used; a view's own nested hd:stat is not the list's.
		if (listStat == null) {
			_status = new StatusBean();
		} else {
			this._status = new StatusBean(listStat);
		}
	}

	/**
	 * Alternating tag and class-name pairs, with the class names written as literals: both view
	 * tag forms map to MeasInstlCntVw1Bean.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME,
		"com.lanladex.ta.db.xmlbeans.MeasInstlCntVw1List",
		MeasInstlCntVw1Bean.TAG_NAME,
		"com.lanladex.ta.db.xmlbeans.MeasInstlCntVw1Bean",
		MeasInstlCntVw1Bean.TAG_NAME + "_list_entry",
		"com.lanladex.ta.db.xmlbeans.MeasInstlCntVw1Bean",
		"hd:stat",
		"com.lanladex.ta.db.xmlbeans.StatusBean"
	};

	/**
	 * The list tag carries no attributes, so incoming SAX attributes are ignored.
	 */
	public void setAttributes(String name, Attributes atts) throws XmlMsgException {
		/* no attributes */
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	public void addChild(XmlTagBean xtb) throws XmlMsgException {
		if (xtb instanceof StatusBean) {
			_status = (StatusBean)xtb;
		} else if (xtb instanceof MeasInstlCntVw1Bean) {
			MeasInstlCntVw1Bean[] xc = null;
			// Each call copies the views into an array one slot larger, which keeps the views in
			// arrival order. A StatusBean instead replaces the list status.
			int len = (this._children == null) ? 0 : this._children.length;
			xc = new MeasInstlCntVw1Bean[len+1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (MeasInstlCntVw1Bean)xtb;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child " + xtb.getBeanTag());
		}
	}

	/** CHILDREN
	 */
	protected MeasInstlCntVw1Bean[] _children = null;

	public MeasInstlCntVw1Bean[] getMeasInstlCntVw1Beans() {
		return this._children;
	}

	/** STATUS
	 */
	protected StatusBean _status = null;
	public StatusBean getStatusBean() {
		return this._status;
	}

	/** GENERAL
	 */
	public java.lang.String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		final String TAB = "\t";

		buff.append("<").append(TAG_NAME).append(">\n");
		// Each view's toString ends in a newline, so the views sit on their own tab-indented lines
		// ahead of the list status.
		for (int i = 0; i < this._children.length; i++) {
			buff.append(TAB).append(this._children[i].toString());
		}
		buff.append(this._status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	/**
	 * A failing view stops the check before the list's own status is examined.
	 */
	public void checkStatus(String langCd) throws StatusException {
		// children need to be tested first
		for (int i = 0; i < this._children.length; i++) {
			_children[i].checkStatus(langCd);
		}
		this._status.checkStatus(langCd);
	}
}
