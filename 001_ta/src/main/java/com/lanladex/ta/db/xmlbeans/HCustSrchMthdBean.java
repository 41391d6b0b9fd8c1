/*
 * Represents one search method entry with a display text and a value. It reads them either from a
 * DOM element through processNode or from SAX attributes through setAttributes. Both paths call
 * the superclass first and then overwrite both fields, leaving null for an attribute that is
 * absent. The getters turn that null into AttributeNotSetException, and toString writes the entry
 * back as one self-closing tag.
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

public class HCustSrchMthdBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:hcust_srch_mthd";

	/**
	 * Both the plain tag and the list entry tag map to this class.
	 */
	public static String[] TAG_HANDLERS = new String[]{
		TAG_NAME, HCustSrchMthdBean.class.getName(),
		"hd:hcust_srch_mthd_list_entry", HCustSrchMthdBean.class.getName()
	};

	String _dsplyTxt;
	final static String ATTR_dsplyTxt = "dsply_txt";

	String _value;
	final static String ATTR_value = "value";

	public HCustSrchMthdBean() {
		_dsplyTxt = null;
		_value = null;
	}

	public HCustSrchMthdBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	/**
	 * Accepts either a Document, whose root element is used, or an Element; any other node type
	 * fails with XmlMsgException.
	 */
	public void processNode(Node node) throws XmlMsgException {
		super.processNode(node);
		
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

		_dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt, root);
		_value = Utils.getStringAttr(ATTR_value, root);
	}

	/**
	 * Always reports the list entry tag, even when the plain tag was parsed.
	 */
	public String getBeanTag() {
		return "hd:hcust_srch_mthd_list_entry";
	}
	
	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException
	{
		super.setAttributes(tagName, atts);
		
		_dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt, atts);
		_value = Utils.getStringAttr(ATTR_value, atts);
	}

	public String getDsplyTxt() throws AttributeNotSetException
	{
		if (_dsplyTxt == null)
		{
			throw new AttributeNotSetException(ATTR_dsplyTxt + " not set");
		}
		return _dsplyTxt;
	}

	public String getValue() throws AttributeNotSetException
	{
		if (_value == null)
		{
			throw new AttributeNotSetException(ATTR_value + " not set");
		}
		return _value;
	}

	

	/**
	 * Builds e.g. "<hd:hcust_srch_mthd_list_entry dsply_txt='A' value='1' " followed by the
	 * superclass text and "/>". The suffix is added only when isListEntry() is true, and unset
	 * attributes are left out.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();

		buff.append("<").append(TAG_NAME);
		
		if (isListEntry())
		{
			buff.append("_list_entry");
		}
		
		buff.append(" ");

		if (_dsplyTxt != null) {
			buff.append(ATTR_dsplyTxt)
					.append("='").append(Utils.escapeAttr(_dsplyTxt))
					.append("' ");
		}

		if (_value != null) {
			buff.append(ATTR_value)
					.append("='").append(_value.toString())
					.append("' ");
		}
		
		buff.append(super.toString());
		
		buff.append("/>\n");

		return buff.toString();
	}

	
}
