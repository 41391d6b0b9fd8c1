/*
 * Maps a hd:so_mer_cc_rsn element, or its _list_entry form, to two typed fields and back.
 * processNode (DOM) or setAttributes (SAX) fills the fields after the base class has run. The
 * getters throw AttributeNotSetException for a field left null, and toString writes the set fields
 * as one self-closing element.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class SoMerCcRsnBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:so_mer_cc_rsn" ;
	public static String[] TAG_HANDLERS = { TAG_NAME, SoMerCcRsnBean.class.getName(), TAG_NAME+"_list_entry" , SoMerCcRsnBean.class.getName() };
	
	Integer _soMerCcRsnCd = null;
	static final String ATTR_soMerCcRsnCd = "so_mer_cc_rsn_cd";
	Date _crtDt = null;
	static final String ATTR_crtDt = "crt_dt";

	public SoMerCcRsnBean() { }
	/**
	 * Parses the node at once, so an XmlMsgException from processNode propagates out of the
	 * constructor.
	 */
	public SoMerCcRsnBean(Node n) throws XmlMsgException { processNode(n); }
	
	public void processNode(Node messageNode) throws XmlMsgException {
		super.processNode(messageNode);
	Element element;
		// A Document is reduced to its root element. Any other node has to be an Element, or an
		// XmlMsgException is thrown.
		if ( messageNode instanceof Document ) {
			element = ((Document)messageNode).getDocumentElement();
		} else {
			try {
				element = (Element)messageNode;
			} catch (ClassCastException cce) {
				 throw new XmlMsgException("expected node to be an Element");
			}
		}
			
		this._soMerCcRsnCd = Utils.getIntegerAttr(ATTR_soMerCcRsnCd, element);
		// crt_dt is read through getDateAttr, so the text it accepts is whatever that helper
		// parses.
		this._crtDt = Utils.getDateAttr(ATTR_crtDt, element);
				}

	/**
	 * Returns hd:so_mer_cc_rsn_list_entry whatever isListEntry says.
	 */
	public String getBeanTag() {
		return TAG_NAME+"_list_entry";
	}

	public void setAttributes(String qName, Attributes atts) throws XmlMsgException {
		super.setAttributes(qName, atts);
		this._soMerCcRsnCd = Utils.getIntegerAttr(ATTR_soMerCcRsnCd, atts);
		this._crtDt = Utils.getDateAttr(ATTR_crtDt, atts);
		
	}

public Integer getSoMerCcRsnCd() throws AttributeNotSetException
{
	if ( this._soMerCcRsnCd == null )
		throw new AttributeNotSetException("so_mer_cc_rsn_cd not set");
	return this._soMerCcRsnCd;
}
public Date getCrtDt() throws AttributeNotSetException
{
	if ( this._crtDt == null )
		throw new AttributeNotSetException("crt_dt not set");
	return this._crtDt;
}
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if ( super.isListEntry() )
			buff.append("_list_entry");
		buff.append(" ");
		// Only non-null fields are written. Neither value goes through Utils.escapeAttr, so both
		// come out as their own toString text.
		if ( this._soMerCcRsnCd != null )
			buff.append(ATTR_soMerCcRsnCd).append("='").append(this._soMerCcRsnCd.toString()).append("' ");
		if ( this._crtDt != null )
			buff.append(ATTR_crtDt).append("='").append(this._crtDt.toString()).append("' ");
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
