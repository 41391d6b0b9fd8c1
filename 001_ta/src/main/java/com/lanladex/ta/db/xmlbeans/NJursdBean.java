/*
 * Holds one jurisdiction row, with three Integer codes, language, update user and time, and
 * descriptive texts, and moves it between XML and Java fields. processNode, also run by the Node
 * constructor, reads a DOM element; setAttributes reads SAX attributes. On both paths the base
 * class handles its part before the fields are read by attribute name. Getters throw
 * AttributeNotSetException for any value still null, and toString writes the set values back out
 * as one self-closing element.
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

public class NJursdBean extends ListEntryBean {

	public final static String TAG_NAME = "hd:n_jursd";
	/**
	 * Tag name and handler class name pairs; the plain and _list_entry tags both map to this
	 * class.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, NJursdBean.class.getName(),
		"hd:n_jursd_list_entry", NJursdBean.class.getName()
	};

	/**
	 * The three code fields hold Integer values read through getIntegerAttr; the other fields are
	 * strings except the timestamp.
	 */
	Integer _jursdTypCd = null;
	final static String ATTR_jursdTypCd = "jursd_typ_cd";
	Integer _jursdLvlCd = null;
	final static String ATTR_jursdLvlCd = "jursd_lvl_cd";
	Integer _jursdCd = null;
	final static String ATTR_jursdCd = "jursd_cd";
	String _langCd = null;
	final static String ATTR_langCd = "lang_cd";
	String _lastUpdUserId = null;
	final static String ATTR_lastUpdUserId = "last_upd_user_id";
	Timestamp _lastUpdTs = null;
	final static String ATTR_lastUpdTs = "last_upd_ts";
	String _dJursdCd = null;
	final static String ATTR_dJursdCd = "d_jursd_cd";
	String _sJursdDesc = null;
	final static String ATTR_sJursdDesc = "s_jursd_desc";
	String _jursdDesc = null;
	final static String ATTR_jursdDesc = "jursd_desc";
	
	public NJursdBean ()
	{ }

	public NJursdBean (Node node) 
		throws XmlMsgException 
	{
		// Reads every field at construction, so a node that is not an Element fails here with
		// XmlMsgException.
		processNode(node);
	}


	public void processNode(Node node) 
		throws XmlMsgException 
	{
		// The base class reads its part of the node first, then this class reads its own
		// attributes.
		super.processNode(node);

		Element root;
		// A Document is unwrapped to its root element; any other node that is not an Element
		// becomes XmlMsgException instead of ClassCastException.
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element)node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// Integer and timestamp conversion is left to Utils, so any parse failure comes from
		// there.
		_jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd,root);
		_jursdLvlCd = Utils.getIntegerAttr(ATTR_jursdLvlCd,root);
		_jursdCd = Utils.getIntegerAttr(ATTR_jursdCd,root);
		_langCd = Utils.getStringAttr(ATTR_langCd,root);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,root);
		_dJursdCd = Utils.getStringAttr(ATTR_dJursdCd,root);
		_sJursdDesc = Utils.getStringAttr(ATTR_sJursdDesc,root);
		_jursdDesc = Utils.getStringAttr(ATTR_jursdDesc,root);
		
	}
	
	public String getBeanTag() {
		// Always the list entry tag, whatever isListEntry reports.
		return "hd:n_jursd_list_entry";
	}
	public void setAttributes(String tagName, Attributes atts) 
		throws XmlMsgException {
			
		// The tag name is passed only to the base class, and each field below is reassigned from
		// this attribute set.
		super.setAttributes(tagName, atts);
		_jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd,atts);
		_jursdLvlCd = Utils.getIntegerAttr(ATTR_jursdLvlCd,atts);
		_jursdCd = Utils.getIntegerAttr(ATTR_jursdCd,atts);
		_langCd = Utils.getStringAttr(ATTR_langCd,atts);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,atts);
		_dJursdCd = Utils.getStringAttr(ATTR_dJursdCd,atts);
		_sJursdDesc = Utils.getStringAttr(ATTR_sJursdDesc,atts);
		_jursdDesc = Utils.getStringAttr(ATTR_jursdDesc,atts);
		
	}

 
	public Integer getJursdTypCd() 
		throws AttributeNotSetException {
			
		// Null is the only unset marker checked, so each getter either returns a value or throws.
		if (_jursdTypCd == null) 
			throw new AttributeNotSetException("jursd_typ_cd not set");

		return _jursdTypCd;
	}
	public Integer getJursdLvlCd() 
		throws AttributeNotSetException {
			
		if (_jursdLvlCd == null) 
			throw new AttributeNotSetException("jursd_lvl_cd not set");

		return _jursdLvlCd;
	}
	public Integer getJursdCd() 
		throws AttributeNotSetException {
			
		if (_jursdCd == null) 
			throw new AttributeNotSetException("jursd_cd not set");

		return _jursdCd;
	}
	public String getLangCd() 
		throws AttributeNotSetException {
			
		if (_langCd == null) 
			throw new AttributeNotSetException("lang_cd not set");

		return _langCd;
	}
	public String getLastUpdUserId() 
		throws AttributeNotSetException {
			
		if (_lastUpdUserId == null) 
			throw new AttributeNotSetException("last_upd_user_id not set");

		return _lastUpdUserId;
	}
	public Timestamp getLastUpdTs() 
		throws AttributeNotSetException {
			
		if (_lastUpdTs == null) 
			throw new AttributeNotSetException("last_upd_ts not set");

		return _lastUpdTs;
	}
	public String getDJursdCd() 
		throws AttributeNotSetException {
			
		if (_dJursdCd == null) 
			throw new AttributeNotSetException("d_jursd_cd not set");

		return _dJursdCd;
	}
	public String getSJursdDesc() 
		throws AttributeNotSetException {
			
		if (_sJursdDesc == null) 
			throw new AttributeNotSetException("s_jursd_desc not set");

		return _sJursdDesc;
	}
	public String getJursdDesc() 
		throws AttributeNotSetException {
			
		if (_jursdDesc == null) 
			throw new AttributeNotSetException("jursd_desc not set");

		return _jursdDesc;
	}
	
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		String tag = TAG_NAME;
		buff.append('<').append(tag);
		// The element name becomes hd:n_jursd_list_entry only when isListEntry is true.
		if (isListEntry())
		buff.append("_list_entry");
		buff.append(' ');
		// Only non-null fields are written, in this fixed order, each as name='value' plus a
		// trailing space; jursd_typ_cd 12 and jursd_lvl_cd 3 give jursd_typ_cd='12'
		// jursd_lvl_cd='3'.
		if (_jursdTypCd != null)
			buff.append(ATTR_jursdTypCd).append('=').append('\'').append(_jursdTypCd.toString()).append('\'').append(' ');
		if (_jursdLvlCd != null)
			buff.append(ATTR_jursdLvlCd).append('=').append('\'').append(_jursdLvlCd.toString()).append('\'').append(' ');
		if (_jursdCd != null)
			buff.append(ATTR_jursdCd).append('=').append('\'').append(_jursdCd.toString()).append('\'').append(' ');
		if (_langCd != null)
			buff.append(ATTR_langCd).append('=').append('\'').append(_langCd.toString()).append('\'').append(' ');
		if (_lastUpdUserId != null)
			buff.append(ATTR_lastUpdUserId).append('=').append('\'').append(_lastUpdUserId.toString()).append('\'').append(' ');
		// The timestamp appears in Timestamp.toString form, yyyy-mm-dd hh:mm:ss.fffffffff.
		if (_lastUpdTs != null)
			buff.append(ATTR_lastUpdTs).append('=').append('\'').append(_lastUpdTs.toString()).append('\'').append(' ');
		if (_dJursdCd != null)
			buff.append(ATTR_dJursdCd).append('=').append('\'').append(_dJursdCd.toString()).append('\'').append(' ');
		// The description texts pass through Utils.escapeAttr before being placed inside the
		// single quotes.
		if (_sJursdDesc != null)
			buff.append(ATTR_sJursdDesc).append('=').append('\'').append(Utils.escapeAttr(_sJursdDesc)).append('\'').append(' ');
		if (_jursdDesc != null)
			buff.append(ATTR_jursdDesc).append('=').append('\'').append(Utils.escapeAttr(_jursdDesc)).append('\'').append(' ');
		// The base class text comes after a trailing space and before the closing />.
		buff.append(super.toString());
		buff.append('/').append('>').append('\n');
		return buff.toString();
	}

}
