/*
 * Maps one UNFVR_RACTVY_TYP row to and from XML attributes. processNode reads the attributes from
 * a DOM element and setAttributes reads them from SAX attributes; both assign the same six fields
 * after the ListEntryBean superclass has handled the input. The getters throw
 * AttributeNotSetException for any field still null. toString writes the non-null fields back as
 * one self-closing element.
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

 /**
 * This bean is for Database table [UNFVR_RACTVY_TYP]
 * 
 */
public class NUnfvrRactvyTypBean extends ListEntryBean {	
	public static final String TAG_NAME = "hd:n_unfvr_ractvy_typ";
	/**
	 * Pairs of a tag name and its handler class; the bare tag and the _list_entry tag both build
	 * this bean.
	 */
	public static String[] TAG_HANDLERS = {
		"hd:n_unfvr_ractvy_typ",               	NUnfvrRactvyTypBean.class.getName(),
		"hd:n_unfvr_ractvy_typ_list_entry",		NUnfvrRactvyTypBean.class.getName()
	};
	
	// Below are the attributes of UNFVR_RACTVY_TYP
	Integer _unfvrRactvyCd    = null; 	// Unfavorable Activity Code
	/**
	 * Each field pairs with an ATTR_ constant naming its XML attribute. Fields stay null until
	 * processNode or setAttributes assigns them, and the getters treat null as not set.
	 */
	static final String ATTR_unfvrRactvyCd = "unfvr_ractvy_cd";	 
	
	String _langCd    = null; 	        // Language Code
	static final String ATTR_langCd = "lang_cd";	            
	
	String _lastUpdUserId    = null; 	// last update user id
	static final String ATTR_lastUpdUserId = "last_upd_user_id";	           
	
	Timestamp _lastUpdTs    = null; 	// last update timestamp
	static final String ATTR_lastUpdTs = "last_upd_ts";	            
	
	String _dUnfvrRactvyCd    = null; 	// Unfavorable Activity Code short desc
	static final String ATTR_dUnfvrRactvyCd = "d_unfvr_ractvy_cd";	           
	
	String _unfvrRactvyDesc    = null; 	// Unfavorable Activity Code description
	static final String ATTR_unfvrRactvyDesc = "unfvr_ractvy_desc";	     		
	

	public NUnfvrRactvyTypBean() {
		super();
	}
	
	/**
	 * Parses at once, so a node that is not an Element or Document fails construction with
	 * XmlMsgException.
	 */
	public NUnfvrRactvyTypBean(Node node) throws XmlMsgException {
		super();
		processNode(node);
	}

	/**
	 * super.processNode sees the node first. A Document is then unwrapped to its root element, and
	 * any other non-Element node becomes an XmlMsgException.
	 */
	public void processNode(Node node) throws XmlMsgException {
		super.processNode(node);
		Element root;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			// throws a special kind of Exception if node is not an Element 
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// All six fields are reassigned here, so a second call replaces every value instead of
		// merging with the earlier ones.
		_unfvrRactvyCd = Utils.getIntegerAttr(ATTR_unfvrRactvyCd, root);
		_langCd = Utils.getStringAttr(ATTR_langCd, root);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
		_dUnfvrRactvyCd = Utils.getStringAttr(ATTR_dUnfvrRactvyCd, root);
		_unfvrRactvyDesc = Utils.getStringAttr(ATTR_unfvrRactvyDesc, root);
	}
	
	/**
	 * Always returns the _list_entry tag, while toString picks the tag from isListEntry().
	 */
	public String getBeanTag() {
		return "hd:n_unfvr_ractvy_typ_list_entry";
	}

	/**
	 * SAX counterpart of processNode, reading the same six attributes. A new column has to be
	 * added here, in processNode and in toString.
	 */
	public void setAttributes(String tagName, org.xml.sax.Attributes atts) throws XmlMsgException 
	{
		super.setAttributes(tagName, atts);
		_unfvrRactvyCd = Utils.getIntegerAttr(ATTR_unfvrRactvyCd, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_dUnfvrRactvyCd = Utils.getStringAttr(ATTR_dUnfvrRactvyCd, atts);
		_unfvrRactvyDesc = Utils.getStringAttr(ATTR_unfvrRactvyDesc, atts);
	}
	
	// -------- below here are accessors for the attributes of UNFVR_RACTVY_TYP--------//
	public Integer getUnfvrRactvyCd() throws AttributeNotSetException {
		// Each getter reports a null field as AttributeNotSetException instead of returning null,
		// so callers can tell an absent attribute from a present one.
		if (_unfvrRactvyCd == null)
			throw new AttributeNotSetException("unfvr_ractvy_cd not set");
		return _unfvrRactvyCd;
	}
	
	public String getLangCd() throws AttributeNotSetException {
		if (_langCd == null)
			throw new AttributeNotSetException("lang_cd not set");
		return _langCd;
	}

	public String getLastUpdUserId() throws AttributeNotSetException {
		if (_lastUpdUserId == null)
			throw new AttributeNotSetException("last_upd_user_id not set");
		return _lastUpdUserId;
	}
	
	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null)
			throw new AttributeNotSetException("last_upd_ts not set");
		return _lastUpdTs;
	}
	
	public String getDUnfvrRactvyCd() throws AttributeNotSetException {
		if (_dUnfvrRactvyCd == null)
			throw new AttributeNotSetException("d_unfvr_ractvy_cd not set");
		return _dUnfvrRactvyCd;
	}
	
	public String getUnfvrRactvyDesc() throws AttributeNotSetException {
		if (_unfvrRactvyDesc == null)
			throw new AttributeNotSetException("unfvr_ractvy_desc not set");
		return _unfvrRactvyDesc;
	}

	/**
	 * With isListEntry() true and only two fields set, this yields
	 * <hd:n_unfvr_ractvy_typ_list_entry unfvr_ractvy_cd='7' lang_cd='EN' followed by the
	 * superclass text and />. Without the list-entry flag it uses the bare tag, and null fields
	 * are left out.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry())
			buff.append("_list_entry");	
		buff.append(" ");

		if (_unfvrRactvyCd != null)
			buff.append(ATTR_unfvrRactvyCd).append("='").append(_unfvrRactvyCd.toString()).append("' ");
		
		if (_langCd != null)
			buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
		
		if (_lastUpdUserId != null)
			buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
		
		// Timestamp.toString gives the JDBC form yyyy-mm-dd hh:mm:ss.fffffffff.
		if (_lastUpdTs != null)
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		
		if (_dUnfvrRactvyCd != null)
			buff.append(ATTR_dUnfvrRactvyCd).append("='").append(_dUnfvrRactvyCd.toString()).append("' ");
		
		// Only the description passes through Utils.escapeAttr; the other values are appended as
		// they are.
		if (_unfvrRactvyDesc != null)
			buff.append(ATTR_unfvrRactvyDesc).append("='").append(Utils.escapeAttr(_unfvrRactvyDesc)).append("' ");
		
		// The superclass text lands after this bean's attributes and before the closing />.
		buff.append(super.toString());

		buff.append("/>\n");

		return buff.toString();
	}


}
