/*
 * Holds one hd:meas_instl_cnt row with two attributes: mvndr_trans_cnt as an Integer and
 * trans_typ_id as a String, each null until read. The row is filled either from a DOM node through
 * processNode or from SAX attributes through setAttributes. Both let the ListEntryBean base read
 * its share before reading the two attributes. Getters throw AttributeNotSetException while a
 * value is still null, and toString writes the row back as a self-closing tag.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class MeasInstlCntBean extends ListEntryBean {
	public final static String TAG_NAME = "hd:meas_instl_cnt";
	/**
	 * Flat array of tag/class-name pairs, in which the plain tag and its _list_entry form both map
	 * to this class.
	 */
	public static String[] TAG_HANDLERS = {
			TAG_NAME, MeasInstlCntBean.class.getName(),
			TAG_NAME + "_list_entry", MeasInstlCntBean.class.getName()
	};

	public MeasInstlCntBean() {}

	public MeasInstlCntBean(Node domNode) throws XmlMsgException {
		processNode(domNode);
	}

	/**
	 * The base class reads the node first. A Document is unwrapped to its root element, and any
	 * other node that is not an Element is turned into an XmlMsgException.
	 */
	public void processNode(Node domNode) throws XmlMsgException {
		super.processNode(domNode);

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

		_mvndrTransCnt = Utils.getIntegerAttr(ATTR_mvndrTransCnt, root);
		_transTypId = Utils.getStringAttr(ATTR_transTypId, root);
	}

	/**
	 * Always reports the _list_entry form of the tag, whichever of the two tags the bean was read
	 * from.
	 */
	public String getBeanTag() {
		return TAG_NAME + "_list_entry";
	}

	public void setAttributes(String localName,
			Attributes atts) throws XmlMsgException {
		super.setAttributes(localName, atts);

		_mvndrTransCnt = Utils.getIntegerAttr(ATTR_mvndrTransCnt, atts);
		_transTypId = Utils.getStringAttr(ATTR_transTypId, atts);
	}

	Integer _mvndrTransCnt = null;
	static final String ATTR_mvndrTransCnt = "mvndr_trans_cnt";

	public Integer getMvndrTransCnt() throws AttributeNotSetException {
		if (_mvndrTransCnt == null)
			throw new AttributeNotSetException("mvndr_trans_cnt not set");
		return _mvndrTransCnt;
	}

	String _transTypId = null;
	static final String ATTR_transTypId = "trans_typ_id";

	public String getTransTypId() throws AttributeNotSetException {
		if (_transTypId == null)
			throw new AttributeNotSetException("trans_typ_id not set");
		return _transTypId;
	}

	@Override
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry())
			buff.append("_list_entry");
		buff.append(" ");

		// Each attribute is written only when set, so an empty bean prints just the tag, the base
		// class's text and the closing '/>'.
		if (_mvndrTransCnt != null)
			buff.append(ATTR_mvndrTransCnt).append("='").append(_mvndrTransCnt.toString())
					.append("' ");
		if (_transTypId != null)
			buff.append(ATTR_transTypId).append("='").append(_transTypId.toString()).append("' ");
		buff.append(super.toString());
		buff.append("/>\n");

		return buff.toString();
	}

};
