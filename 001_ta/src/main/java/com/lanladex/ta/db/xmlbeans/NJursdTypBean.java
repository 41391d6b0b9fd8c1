/*
 * Holds one NJursdTypBean record as seven nullable attribute values: an Integer code, a Timestamp
 * and five strings. processNode fills them from a DOM element and setAttributes from SAX
 * attributes. Each of these first runs the matching ListEntryBean step and then assigns every
 * field. Getters throw AttributeNotSetException for any value still null, and toString renders the
 * set values as one self-closing XML element.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NJursdTypBean extends ListEntryBean {
  
  public static final String TAG_NAME = "hd:n_jursd_typ";
	/**
	 * Tag-name/class-name pairs; the plain tag and the list-entry tag both map to this class.
	 */
	public static String [] TAG_HANDLERS = 
	  { "hd:n_jursd_typ", com.lanladex.ta.db.xmlbeans.NJursdTypBean.class.getName(),
	    "hd:n_jursd_typ_list_entry", com.lanladex.ta.db.xmlbeans.NJursdTypBean.class.getName() 
	  };

  /**
   * A null value field means its attribute is not set. Each field is paired with the constant that
   * names its XML attribute.
   */
  Integer _jursdTypCd = null;
  static final String ATTR_jursdTypCd = "jursd_typ_cd";
  String _langCd = null;
  static final String ATTR_langCd = "lang_cd";
  String _lastUpdUserId = null;
  static final String ATTR_lastUpdUserId = "last_upd_user_id";
  Timestamp _lastUpdTs = null;
  static final String ATTR_lastUpdTs = "last_upd_ts";
  String _dJursdTypCd = null;
  static final String ATTR_dJursdTypCd = "d_jursd_typ_cd";
  String _sJursdTypDesc = null;
  static final String ATTR_sJursdTypDesc = "s_jursd_typ_desc";
  String _jursdTypDesc = null;
  static final String ATTR_jursdTypDesc = "jursd_typ_desc";
  
  public NJursdTypBean() {}
  
  /**
   * Builds directly from a node, so read failures surface as XmlMsgException from the constructor.
   */
  public NJursdTypBean(Node node) throws XmlMsgException {
    processNode(node);
  }
  
  public void processNode(Node node) throws XmlMsgException {
    // The ListEntryBean part is processed before this class reads its own attributes, the same
    // order setAttributes follows.
    super.processNode(node);
		Element root = null;
		if (node instanceof org.w3c.dom.Document)
			root = ((org.w3c.dom.Document)node).getDocumentElement();
		else try { 
			root = (Element)node; 
		} catch (java.lang.ClassCastException cce) { 
			throw new XmlMsgException("expected node to be an Element");
		}
	  
		 // Each call assigns all seven fields, so a second node fully replaces the first one's
		 // values. A null result leaves that field unset for its getter to report.
		 _jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd, root);			 
		 _langCd = Utils.getStringAttr(ATTR_langCd, root);			 
		 _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);			 
		 _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);			 
		 _dJursdTypCd = Utils.getStringAttr(ATTR_dJursdTypCd, root);			 
		 _sJursdTypDesc = Utils.getStringAttr(ATTR_sJursdTypDesc, root);			 
		 _jursdTypDesc = Utils.getStringAttr(ATTR_jursdTypDesc, root);
  }
  
  /**
   * Returns the list-entry tag regardless of how the bean was read; toString chooses between the
   * plain and list-entry names through isListEntry().
   */
  public String getBeanTag() { return "hd:n_jursd_typ_list_entry"; }
  
  public void setAttributes(String myTag, Attributes atts) throws XmlMsgException {
    super.setAttributes(myTag, atts);
      
	 // Reads the same attribute names as processNode, from SAX attributes, so both parse paths
	 // fill the same fields.
	 _jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd, atts);			 
	 _langCd = Utils.getStringAttr(ATTR_langCd, atts);			 
	 _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);			 
	 _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);			 
	 _dJursdTypCd = Utils.getStringAttr(ATTR_dJursdTypCd, atts);			 
	 _sJursdTypDesc = Utils.getStringAttr(ATTR_sJursdTypDesc, atts);			 
	 _jursdTypDesc = Utils.getStringAttr(ATTR_jursdTypDesc, atts);
  }

/**
 * All seven getters work this way: a null field throws AttributeNotSetException naming the
 * attribute, so a caller cannot use a null return to detect absence.
 */
public java.lang.Integer getJursdTypCd() throws AttributeNotSetException {
  if (_jursdTypCd == null) {
    throw new AttributeNotSetException("jursd_typ_cd not set");
  }
  
  return _jursdTypCd;
}
public java.lang.String getLangCd() throws AttributeNotSetException {
  if (_langCd == null) {
    throw new AttributeNotSetException("lang_cd not set");
  }
  
  return _langCd;
}
public java.lang.String getLastUpdUserId() throws AttributeNotSetException {
  if (_lastUpdUserId == null) {
    throw new AttributeNotSetException("last_upd_user_id not set");
  }
  
  return _lastUpdUserId;
}
public java.sql.Timestamp getLastUpdTs() throws AttributeNotSetException {
  if (_lastUpdTs == null) {
    throw new AttributeNotSetException("last_upd_ts not set");
  }
  
  return _lastUpdTs;
}
public java.lang.String getDJursdTypCd() throws AttributeNotSetException {
  if (_dJursdTypCd == null) {
    throw new AttributeNotSetException("d_jursd_typ_cd not set");
  }
  
  return _dJursdTypCd;
}
public java.lang.String getSJursdTypDesc() throws AttributeNotSetException {
  if (_sJursdTypDesc == null) {
    throw new AttributeNotSetException("s_jursd_typ_desc not set");
  }
  
  return _sJursdTypDesc;
}
public java.lang.String getJursdTypDesc() throws AttributeNotSetException {
  if (_jursdTypDesc == null) {
    throw new AttributeNotSetException("jursd_typ_desc not set");
  }
  
  return _jursdTypDesc;
}

public String toString() {
  FastStringBuffer buff = new FastStringBuffer();
  buff.append("<").append(TAG_NAME);
  // With isListEntry() true and only jursdTypCd set to 4, the output is <hd:n_jursd_typ_list_entry
  // jursd_typ_cd='4' followed by the base part and />.
  if (isListEntry()) buff.append("_list_entry");
  buff.append(" ");
  			
			// Unset attributes are left out. Set ones follow field declaration order, each written
			// between single quotes (descriptions with XML escaping) and followed by a space.
			if (_jursdTypCd != null) {
			  buff.append(ATTR_jursdTypCd).append("='").append(_jursdTypCd.toString()).append("' "); 
			}
			if (_langCd != null) {
			  // Code and user-id strings are appended through toString, which on a String yields
			  // the string itself, without escaping.
			  buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' "); 
			}
			if (_lastUpdUserId != null) {
			  buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' "); 
			}
			if (_lastUpdTs != null) {
			  buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' "); 
			}
			if (_dJursdTypCd != null) {
			  buff.append(ATTR_dJursdTypCd).append("='").append(_dJursdTypCd.toString()).append("' "); 
			}
			if (_sJursdTypDesc != null) {
			  // Only the two descriptions pass through Utils.escapeAttr before going between the
			  // quotes.
			  buff.append(ATTR_sJursdTypDesc).append("='").append(Utils.escapeAttr(_sJursdTypDesc)).append("' "); 
			}
			if (_jursdTypDesc != null) {
			  buff.append(ATTR_jursdTypDesc).append("='").append(Utils.escapeAttr(_jursdTypDesc)).append("' "); 
			}
  			
  // The base class's rendering goes inside the start tag, after this class's attributes and before
  // />.
  buff.append(super.toString());
  // The trailing newline puts each entry on its own line when a list prefixes it with a tab.
  buff.append("/>\n");
  return buff.toString();
}

  
}
