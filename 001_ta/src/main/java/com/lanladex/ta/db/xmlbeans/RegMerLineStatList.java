/*
 * Holds the event status of one merchandise line: attributes for the line number, SKU and
 * description, an ordered array of EvntLineStatBean entries, and a single StatusBean. processNode
 * fills everything from a DOM tree. The other path sets attributes with setAttributes and then
 * adds each parsed child with addChild. toString writes the container back as nested XML, and
 * checkStatus checks each entry before the overall status. The constructor installs an empty array
 * and a default StatusBean, so both methods can run before any input is read.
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

public class RegMerLineStatList extends XmlTagBeanBase implements XmlDocument  {

	public static final String TAG_NAME = "hd:reg_mer_evnt_line_stat_list";

	/**
	 * Tag/class pairs for the container, the entry under both of its tag names, and the status
	 * element.
	 */
	public static final String[] TAG_HANDLERS = { TAG_NAME,
			RegMerLineStatList.class.getName(), "hd:evnt_line_stat",
			EvntLineStatBean.class.getName(), "hd:evnt_line_stat_list_entry",
			EvntLineStatBean.class.getName(), "hd:stat",
			StatusBean.class.getName()

	};

	/**
	 * Despite the field name, it holds the mer_ord_line_nbr attribute.
	 */
	Integer _soMerLineNumber = null;
	static final String ATTR_soMerLineNumber = "mer_ord_line_nbr";

	Integer _skuNbr = null;
	static final String ATTR_skuNbr = "sku_nbr";

	String _merDesc = null;
	static final String ATTR_merDesc = "mer_desc";

	protected EvntLineStatBean[] _children;

	protected StatusBean _status;

	public RegMerLineStatList() {
		_children = new EvntLineStatBean[0];
		_status = new StatusBean();
	}

	public void processNode(Node node) throws XmlMsgException {
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}

		}

		// getElementsByTagName searches all descendants, not only direct children, and returns
		// them in document order. Only the list-entry tag is collected here, not
		// "hd:evnt_line_stat".
		NodeList rows = root.getElementsByTagName("hd:evnt_line_stat_list_entry");
		_children = new EvntLineStatBean[rows.getLength()];
		for(int i = 0; i < _children.length; i++){
			Node n = rows.item(i);
			_children[i] = new EvntLineStatBean(n);
		}

		// Only the first hd:stat descendant in document order is used. When there is none, a
		// default StatusBean replaces any earlier status.
		NodeList status = root.getElementsByTagName("hd:stat");
		if(status.getLength() == 0)
			_status = new StatusBean();
		else
			_status = new StatusBean(status.item(0));

		_soMerLineNumber = Utils.getIntegerAttr(
				ATTR_soMerLineNumber, root);
		_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, root);
		_merDesc = Utils.getStringAttr(ATTR_merDesc, root);
	}


	/**
	 * Sets only the three attributes; the children and status are left for addChild.
	 */
	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException {
		_soMerLineNumber = Utils.getIntegerAttr(
				ATTR_soMerLineNumber, atts);
		_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr, atts);
		_merDesc = Utils.getStringAttr(ATTR_merDesc, atts);
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	/**
	 * Each entry grows the array by one copy, so entries keep the order in which they were added.
	 * A StatusBean replaces the current status instead of being appended, and any other bean type
	 * is rejected.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException {
		if(child instanceof StatusBean)
			_status = (StatusBean)child;
		else if(child instanceof EvntLineStatBean){
			int len = (_children == null) ? 0 : _children.length;
			EvntLineStatBean[] xc = new EvntLineStatBean[len + 1];
			if(len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (EvntLineStatBean)child;
			_children = xc;
		}
		else
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	}
	
	public EvntLineStatBean[] getEvntLineStatBeans() {
		return _children;
	}

	public StatusBean getStatusBean()
	{
		return _status;
	}
	
	// mer_ord_line_nbr, zero-padded to two digits

	public String getRegMerLineNumber() throws AttributeNotSetException {
		if (_soMerLineNumber == null) {
			throw new AttributeNotSetException("mer_ord_line_nbr not set");
		}
		// For example, 7 gives "07", while 12 is returned as "12".
		int num = _soMerLineNumber.intValue();
		if (num < 10)
			return "0" + num;
		return _soMerLineNumber.toString();
	}

	// sku_nbr
	
	public Integer getSkuNumber() throws AttributeNotSetException {
		if (_skuNbr == null) {
			throw new AttributeNotSetException("sku_nbr not set");
		}
		return _skuNbr;
	}

	// mer_desc
	
	public String getMerDesc() throws AttributeNotSetException {
		if (_merDesc == null) {
			throw new AttributeNotSetException("mer_desc not set");
		}
		return _merDesc;
	}

	
	// toString

	public String toString() {
		// Writes the attributes, then each entry on its own line prefixed with a tab, then the
		// status output, then the closing tag.
		FastStringBuffer buff = new FastStringBuffer(1024);

		buff.append("<").append(TAG_NAME);
		if(_soMerLineNumber != null)
			buff.append(" ").append(ATTR_soMerLineNumber).append("='").append(_soMerLineNumber.toString()).append("'");
		if(_skuNbr != null)
			buff.append(" ").append(ATTR_skuNbr).append("='").append(_skuNbr.toString()).append("'");
		if(_merDesc != null)
			buff.append(" ").append(ATTR_merDesc).append("='").append(Utils.escapeAttr(_merDesc)).append("'");
		buff.append(">\n");
		for(int i = 0; i < _children.length; i++)
			buff.append("\t").append(_children[i].toString());
		buff.append(_status.toString());

		buff.append("</").append(TAG_NAME).append(">\n");

		return buff.toString();
	}

	public void checkStatus(String lang_cd) throws StatusException
	{
		// Entries are checked in array order before the overall status, so the first entry that
		// throws stops the check and the rest are not examined.
		for(int i = 0; i < _children.length; i++)
			_children[i].checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
	}

}
