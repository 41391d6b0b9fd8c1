/*
 * Represents one documentation-status code row with seven optional attributes: the code, a
 * language code, a last-update user and timestamp, and three descriptive strings. The values come
 * either from a DOM element through processNode or from a SAX attribute set through setAttributes.
 * Both read the same seven attribute names through Utils. Each getter throws
 * AttributeNotSetException when its field is null, and toString writes back only the fields that
 * are set, as one self-closing tag.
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

public class NDocnStatCdBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:n_docn_stat_cd";

	public static final String[] TAG_HANDLERS = {
  	"hd:n_docn_stat_cd", NDocnStatCdBean.class.getName(),
  	"hd:n_docn_stat_cd_list_entry", NDocnStatCdBean.class.getName(),
  };

	/**
	 * A null field means the attribute is not set. Each ATTR_ constant names the XML attribute its
	 * field is read from, but toString spells these names out literally, so renaming a constant
	 * means changing both places.
	 */
	Integer _docnStatCd = null; 
	static final String ATTR_docnStatCd="docn_stat_cd";
	String _langCd = null; 
	static final String ATTR_langCd="lang_cd";
	String _lastUpdUserId = null; 
	static final String ATTR_lastUpdUserId="last_upd_user_id";
	Timestamp _lastUpdTs = null; 
	static final String ATTR_lastUpdTs="last_upd_ts";
	String _dDocnStatCd = null; 
	static final String ATTR_dDocnStatCd="d_docn_stat_cd";
	String _sDocnStatDesc = null; 
	static final String ATTR_sDocnStatDesc="s_docn_stat_desc";
	String _docnStatDesc = null; 
	static final String ATTR_docnStatDesc="docn_stat_desc";
	

	/**
	 * Leaves all seven fields null, so every getter throws until a parse method fills them.
	 */
	public NDocnStatCdBean() {
  }

  /**
	* creates an object from a Node that must contains a TAG_NAME or TAG_NAME_list_entry tag
	*/
	public NDocnStatCdBean(Node node) throws XmlMsgException {
  	// Runs the full parse immediately; a node that is neither a Document nor an Element fails with
  	// XmlMsgException.
  	processNode(node);
  }

	public void processNode(Node node) throws XmlMsgException {
  	// Base-class processing runs before this bean's own attributes are read.
  	super.processNode(node);
		Element root = null;
		try {
  		// A Document is unwrapped to its root; any other node must be an Element, otherwise the
  		// cast failure becomes XmlMsgException.
  		if (node instanceof Document) {
    		root = ((Document) node).getDocumentElement();
  		} else {
    		root = (Element) node;
  		}
		} catch (ClassCastException cce) {
  		throw new XmlMsgException("expected node to be an Element");
		}
    // Every field is reassigned from whatever Utils returns for this element, so values from an
    // earlier parse are not kept.
    _docnStatCd = Utils.getIntegerAttr(ATTR_docnStatCd,root);
    _langCd = Utils.getStringAttr(ATTR_langCd,root);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,root);
    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,root);
    _dDocnStatCd = Utils.getStringAttr(ATTR_dDocnStatCd,root);
    _sDocnStatDesc = Utils.getStringAttr(ATTR_sDocnStatDesc,root);
    _docnStatDesc = Utils.getStringAttr(ATTR_docnStatDesc,root);
	}

	public String getBeanTag() {
  	return TAG_NAME + "_list_entry";
  }

	/**
	 * tagName is used only by the superclass; the seven fields are read from atts with the same
	 * names and conversions as processNode.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    super.setAttributes(tagName, atts);

    _docnStatCd = Utils.getIntegerAttr(ATTR_docnStatCd,atts);
    _langCd = Utils.getStringAttr(ATTR_langCd,atts);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,atts);
    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,atts);
    _dDocnStatCd = Utils.getStringAttr(ATTR_dDocnStatCd,atts);
    _sDocnStatDesc = Utils.getStringAttr(ATTR_sDocnStatDesc,atts);
    _docnStatDesc = Utils.getStringAttr(ATTR_docnStatDesc,atts);
	}

	/**
	 * Every getter follows this pattern: a null field throws AttributeNotSetException naming the
	 * attribute, and otherwise the stored value is returned.
	 */
	public java.lang.Integer getDocnStatCd() throws AttributeNotSetException {
		if (_docnStatCd == null) {
  		throw new AttributeNotSetException("docn_stat_cd not set" );
		}
		return _docnStatCd;
	}

	public java.lang.String getLangCd() throws AttributeNotSetException {
		if (_langCd == null) {
  		throw new AttributeNotSetException("lang_cd not set" );
		}
		return _langCd;
	}

	public java.lang.String getLastUpdUserId() throws AttributeNotSetException {
		if (_lastUpdUserId == null) {
  		throw new AttributeNotSetException("last_upd_user_id not set" );
		}
		return _lastUpdUserId;
	}

	public java.sql.Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null) {
  		throw new AttributeNotSetException("last_upd_ts not set" );
		}
		return _lastUpdTs;
	}

	public java.lang.String getDDocnStatCd() throws AttributeNotSetException {
		if (_dDocnStatCd == null) {
  		throw new AttributeNotSetException("d_docn_stat_cd not set" );
		}
		return _dDocnStatCd;
	}

	public java.lang.String getSDocnStatDesc() throws AttributeNotSetException {
		if (_sDocnStatDesc == null) {
  		throw new AttributeNotSetException("s_docn_stat_desc not set" );
		}
		return _sDocnStatDesc;
	}

	public java.lang.String getDocnStatDesc() throws AttributeNotSetException {
		if (_docnStatDesc == null) {
  		throw new AttributeNotSetException("docn_stat_desc not set" );
		}
		return _docnStatDesc;
	}

	

	/**
	 * The opening tag gets the "_list_entry" suffix only when isListEntry() is true, unlike
	 * getBeanTag, which always adds it. For a list entry with only code 3 and language "en" set,
	 * the output begins <hd:n_docn_stat_cd_list_entry docn_stat_cd='3' lang_cd='en' .
	 */
	public String toString() {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    if (isListEntry()) {
      buff.append("_list_entry");
    }
    buff.append(" ");
		if (_docnStatCd != null) {
			buff.append("docn_stat_cd").append("='").append(_docnStatCd.toString()).append("' ");
		}
		if (_langCd != null) {
			buff.append("lang_cd").append("='").append(_langCd.toString()).append("' ");
		}
		if (_lastUpdUserId != null) {
			buff.append("last_upd_user_id").append("='").append(_lastUpdUserId.toString()).append("' ");
		}
		if (_lastUpdTs != null) {
			buff.append("last_upd_ts").append("='").append(_lastUpdTs.toString()).append("' ");
		}
		if (_dDocnStatCd != null) {
			buff.append("d_docn_stat_cd").append("='").append(_dDocnStatCd.toString()).append("' ");
		}
		if (_sDocnStatDesc != null) {
			// Only the two description fields pass through Utils.escapeAttr; the other values are
			// appended using their plain toString.
			buff.append("s_docn_stat_desc").append("='").append(Utils.escapeAttr(_sDocnStatDesc)).append("' ");
		}
		if (_docnStatDesc != null) {
			buff.append("docn_stat_desc").append("='").append(Utils.escapeAttr(_docnStatDesc)).append("' ");
		}
    // The superclass's text is placed inside the tag, just before the "/>" that closes it.
    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
  }

}
