/*
 * Holds one NJursdLvlBean record as eight nullable attribute values: two Integer codes, a
 * Timestamp and five strings. Values arrive either from a DOM element through processNode or from
 * SAX attributes through setAttributes. Both paths run the ListEntryBean step first and then
 * assign every field, replacing earlier values. Getters hand out a value only once it is set and
 * otherwise throw AttributeNotSetException. toString writes the set values back as one
 * self-closing XML element.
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

public class NJursdLvlBean extends ListEntryBean {
  
  public static final String TAG_NAME = "hd:n_jursd_lvl";
	/**
	 * Tag-name/class-name pairs; both the plain tag and the list-entry tag map to this class.
	 */
	public static String [] TAG_HANDLERS = 
	  { "hd:n_jursd_lvl", com.lanladex.ta.db.xmlbeans.NJursdLvlBean.class.getName(),
	    "hd:n_jursd_lvl_list_entry", com.lanladex.ta.db.xmlbeans.NJursdLvlBean.class.getName() 
	  };

  /**
   * Each value field starts null, meaning not set, and sits next to the constant naming the XML
   * attribute it is read from and written to.
   */
  Integer _jursdTypCd = null;
  static final String ATTR_jursdTypCd = "jursd_typ_cd";
  Integer _jursdLvlCd = null;
  static final String ATTR_jursdLvlCd = "jursd_lvl_cd";
  String _langCd = null;
  static final String ATTR_langCd = "lang_cd";
  String _lastUpdUserId = null;
  static final String ATTR_lastUpdUserId = "last_upd_user_id";
  Timestamp _lastUpdTs = null;
  static final String ATTR_lastUpdTs = "last_upd_ts";
  String _dJursdLvlCd = null;
  static final String ATTR_dJursdLvlCd = "d_jursd_lvl_cd";
  String _sJursdLvlDesc = null;
  static final String ATTR_sJursdLvlDesc = "s_jursd_lvl_desc";
  String _jursdLvlDesc = null;
  static final String ATTR_jursdLvlDesc = "jursd_lvl_desc";
  
  public NJursdLvlBean() {}
  
  /**
   * Builds the bean straight from a node, so any XmlMsgException raised while reading it leaves
   * the constructor.
   */
  public NJursdLvlBean(Node node) throws XmlMsgException {
    processNode(node);
  }
  
  public void processNode(Node node) throws XmlMsgException {
    // The ListEntryBean step runs before the element's own attributes are read, in the same order
    // setAttributes uses.
    super.processNode(node);
		Element root = null;
		if (node instanceof org.w3c.dom.Document)
			root = ((org.w3c.dom.Document)node).getDocumentElement();
		else try { 
			root = (Element)node; 
		} catch (java.lang.ClassCastException cce) { 
			throw new XmlMsgException("expected node to be an Element");
		}
	  
		 // All eight fields are assigned on every call, so processing a second node replaces every
		 // value. A field that the helper returns as null stays unset, and its getter will throw.
		 _jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd, root);			 
		 _jursdLvlCd = Utils.getIntegerAttr(ATTR_jursdLvlCd, root);			 
		 _langCd = Utils.getStringAttr(ATTR_langCd, root);			 
		 _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);			 
		 _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);			 
		 _dJursdLvlCd = Utils.getStringAttr(ATTR_dJursdLvlCd, root);			 
		 _sJursdLvlDesc = Utils.getStringAttr(ATTR_sJursdLvlDesc, root);			 
		 _jursdLvlDesc = Utils.getStringAttr(ATTR_jursdLvlDesc, root);
  }
  
  /**
   * Always returns the list-entry tag, even for a bean read from a plain hd:n_jursd_lvl element;
   * toString picks its tag from isListEntry() instead.
   */
  public String getBeanTag() { return "hd:n_jursd_lvl_list_entry"; }
  
  public void setAttributes(String myTag, Attributes atts) throws XmlMsgException {
    super.setAttributes(myTag, atts);
      
	 // The same attribute names as in processNode, read here from SAX attributes, so either parse
	 // path fills the same fields.
	 _jursdTypCd = Utils.getIntegerAttr(ATTR_jursdTypCd, atts);			 
	 _jursdLvlCd = Utils.getIntegerAttr(ATTR_jursdLvlCd, atts);			 
	 _langCd = Utils.getStringAttr(ATTR_langCd, atts);			 
	 _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);			 
	 _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);			 
	 _dJursdLvlCd = Utils.getStringAttr(ATTR_dJursdLvlCd, atts);			 
	 _sJursdLvlDesc = Utils.getStringAttr(ATTR_sJursdLvlDesc, atts);			 
	 _jursdLvlDesc = Utils.getStringAttr(ATTR_jursdLvlDesc, atts);
  }

/**
 * All eight getters follow this pattern: a null field throws AttributeNotSetException naming its
 * attribute, so a caller that treats a value as optional must catch the exception rather than test
 * for null.
 */
public java.lang.Integer getJursdTypCd() throws AttributeNotSetException {
  if (_jursdTypCd == null) {
    throw new AttributeNotSetException("jursd_typ_cd not set");
  }
  
  return _jursdTypCd;
}
public java.lang.Integer getJursdLvlCd() throws AttributeNotSetException {
  if (_jursdLvlCd == null) {
    throw new AttributeNotSetException("jursd_lvl_cd not set");
  }
  
  return _jursdLvlCd;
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
public java.lang.String getDJursdLvlCd() throws AttributeNotSetException {
  if (_dJursdLvlCd == null) {
    throw new AttributeNotSetException("d_jursd_lvl_cd not set");
  }
  
  return _dJursdLvlCd;
}
public java.lang.String getSJursdLvlDesc() throws AttributeNotSetException {
  if (_sJursdLvlDesc == null) {
    throw new AttributeNotSetException("s_jursd_lvl_desc not set");
  }
  
  return _sJursdLvlDesc;
}
public java.lang.String getJursdLvlDesc() throws AttributeNotSetException {
  if (_jursdLvlDesc == null) {
    throw new AttributeNotSetException("jursd_lvl_desc not set");
  }
  
  return _jursdLvlDesc;
}

public String toString() {
  FastStringBuffer buff = new FastStringBuffer();
  buff.append("<").append(TAG_NAME);
  // With isListEntry() true and only the two codes set to 3 and 7, the output begins
  // <hd:n_jursd_lvl_list_entry jursd_typ_cd='3' jursd_lvl_cd='7' and is followed by the base part
  // and then />.
  if (isListEntry()) buff.append("_list_entry");
  buff.append(" ");
  			
			// Unset attributes are left out. Set ones follow field declaration order, each written
			// between single quotes (strings XML-escaped) and followed by a space.
			if (_jursdTypCd != null) {
			  // Numbers go in through Integer.toString and need no escaping.
			  buff.append(ATTR_jursdTypCd).append("='").append(_jursdTypCd.toString()).append("' "); 
			}
			if (_jursdLvlCd != null) {
			  buff.append(ATTR_jursdLvlCd).append("='").append(_jursdLvlCd.toString()).append("' "); 
			}
			if (_langCd != null) {
			  buff.append(ATTR_langCd).append("='").append(Utils.escapeAttr(_langCd)).append("' "); 
			}
			if (_lastUpdUserId != null) {
			  buff.append(ATTR_lastUpdUserId).append("='").append(Utils.escapeAttr(_lastUpdUserId)).append("' "); 
			}
			if (_lastUpdTs != null) {
			  // java.sql.Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form, which is
			  // written without escaping.
			  buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' "); 
			}
			if (_dJursdLvlCd != null) {
			  buff.append(ATTR_dJursdLvlCd).append("='").append(Utils.escapeAttr(_dJursdLvlCd)).append("' "); 
			}
			if (_sJursdLvlDesc != null) {
			  buff.append(ATTR_sJursdLvlDesc).append("='").append(Utils.escapeAttr(_sJursdLvlDesc)).append("' "); 
			}
			if (_jursdLvlDesc != null) {
			  buff.append(ATTR_jursdLvlDesc).append("='").append(Utils.escapeAttr(_jursdLvlDesc)).append("' "); 
			}
  			
  // Whatever the base class renders goes after this class's attributes and before the closing />,
  // so it ends up inside the start tag.
  buff.append(super.toString());
  // The element closes itself and ends with a newline, so in a list each tab-prefixed entry starts
  // on its own line.
  buff.append("/>\n");
  return buff.toString();
}

  
}
