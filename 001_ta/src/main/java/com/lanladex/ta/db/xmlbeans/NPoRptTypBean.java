/*
 * Holds one row of a lookup table as seven optional typed fields. The fields are read from the
 * attributes of one XML element, which comes either from a DOM tree through processNode or from a
 * SAX callback through setAttributes. Each field is paired with a constant naming its attribute,
 * and that constant is used for reading, for the getter's error message and for writing in
 * toString. A getter throws AttributeNotSetException rather than return an unset field, and
 * toString writes back only the fields that are set.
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
 * Bean for table: n_po_rpt_typ
 */
public class NPoRptTypBean extends ListEntryBean {

  public final static String TAG_NAME = "hd:n_po_rpt_typ";

  /**
   * Pairs of tag name and handler class; the plain tag and its _list_entry form both map to this
   * class.
   */
  public static final String TAG_HANDLERS[] = {
      TAG_NAME, 	  NPoRptTypBean.class.getName(),
      "hd:n_po_rpt_typ_list_entry",  NPoRptTypBean.class.getName(),
    };

  /**
   * A null field means the attribute is unset. The getters and toString rely on that, so a field
   * given a default value would no longer be reported as missing.
   */
  Integer _poRptTypCd = null;
  static final String ATTR_poRptTypCd = "po_rpt_typ_cd" ;
  String _langCd = null;
  static final String ATTR_langCd = "lang_cd" ;
  String _lastUpdUserId = null;
  static final String ATTR_lastUpdUserId = "last_upd_user_id" ;
  Timestamp _lastUpdTs = null;
  static final String ATTR_lastUpdTs = "last_upd_ts" ;
  String _dPoRptTypCd = null;
  static final String ATTR_dPoRptTypCd = "d_po_rpt_typ_cd" ;
  String _sPoRptTypDesc = null;
  static final String ATTR_sPoRptTypDesc = "s_po_rpt_typ_desc" ;
  String _poRptTypDesc = null;
  static final String ATTR_poRptTypDesc = "po_rpt_typ_desc" ;




  public NPoRptTypBean() {}


  /**
   * Fills the bean at once; an XmlMsgException from parsing escapes the constructor.
   */
  public NPoRptTypBean( Node node) throws XmlMsgException {
    processNode(node);
  }


  public void processNode(Node node) throws XmlMsgException {
    super.processNode(node);
    Element root;
    // A Document is reduced to its root element; any other node that is not an Element becomes an
    // XmlMsgException.
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }

    // Each call reassigns all seven fields from the given element, so values from an earlier fill
    // are not kept.
    _poRptTypCd = Utils.getIntegerAttr(  ATTR_poRptTypCd, root);
    _langCd = Utils.getStringAttr(  ATTR_langCd, root);
    _lastUpdUserId = Utils.getStringAttr(  ATTR_lastUpdUserId, root);
    _lastUpdTs = Utils.getTimestampAttr(  ATTR_lastUpdTs, root);
    _dPoRptTypCd = Utils.getStringAttr(  ATTR_dPoRptTypCd, root);
    _sPoRptTypDesc = Utils.getStringAttr(  ATTR_sPoRptTypDesc, root);
    _poRptTypDesc = Utils.getStringAttr(  ATTR_poRptTypDesc, root);

  }


  /**
   * Always reports the list-entry tag, even for a bean read from a plain hd:n_po_rpt_typ element.
   */
  public String getBeanTag() {
    return     "hd:n_po_rpt_typ_list_entry";
  }


  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    super.setAttributes(tagName, atts);
    // Mirrors processNode field by field but reads from the SAX attribute set instead of the DOM
    // element. The two lists must be kept in step when a column is added.
    _poRptTypCd = Utils.getIntegerAttr(  ATTR_poRptTypCd, atts);
    _langCd = Utils.getStringAttr(  ATTR_langCd, atts);
    _lastUpdUserId = Utils.getStringAttr(  ATTR_lastUpdUserId, atts);
    _lastUpdTs = Utils.getTimestampAttr(  ATTR_lastUpdTs, atts);
    _dPoRptTypCd = Utils.getStringAttr(  ATTR_dPoRptTypCd, atts);
    _sPoRptTypDesc = Utils.getStringAttr(  ATTR_sPoRptTypDesc, atts);
    _poRptTypDesc = Utils.getStringAttr(  ATTR_poRptTypDesc, atts);
  }


	/**
	 * Pattern shared by all seven getters: a null field throws AttributeNotSetException with the
	 * attribute name followed by " not set" as its message, for example "po_rpt_typ_cd not set".
	 */
	public Integer getPoRptTypCd()
		throws AttributeNotSetException {
		if (_poRptTypCd== null) {
  		throw new AttributeNotSetException(ATTR_poRptTypCd+" not set");
		} 

    return  _poRptTypCd;
  }

  public String getLangCd()
		throws AttributeNotSetException {
		if (_langCd== null) {
  		throw new AttributeNotSetException(ATTR_langCd+" not set");
		} 

    return  _langCd;
  }

	public String getLastUpdUserId()
		throws AttributeNotSetException {
		if (_lastUpdUserId== null) {
  		throw new AttributeNotSetException(ATTR_lastUpdUserId+" not set");
		} 

    return  _lastUpdUserId;
  }

	public Timestamp getLastUpdTs()
		throws AttributeNotSetException {
		if (_lastUpdTs== null) {
  		throw new AttributeNotSetException(ATTR_lastUpdTs+" not set");
		} 

    return  _lastUpdTs;
  }

	public String getDPoRptTypCd()
		throws AttributeNotSetException {
		if (_dPoRptTypCd== null) {
  		throw new AttributeNotSetException(ATTR_dPoRptTypCd+" not set");
		} 

    return  _dPoRptTypCd;
  }

	public String getSPoRptTypDesc()
		throws AttributeNotSetException {
		if (_sPoRptTypDesc== null) {
  		throw new AttributeNotSetException(ATTR_sPoRptTypDesc+" not set");
		} 

    return  _sPoRptTypDesc;
  }

	public String getPoRptTypDesc()
		throws AttributeNotSetException {
		if (_poRptTypDesc== null) {
  		throw new AttributeNotSetException(ATTR_poRptTypDesc+" not set");
		} 

    return  _poRptTypDesc;
  }


  public String toString() {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    // The _list_entry suffix depends on isListEntry(), so the written tag can differ from the one
    // getBeanTag() reports.
    if (isListEntry()) {
      buff.append("_list_entry");
    }
    buff.append(" ");
  	// Each set field is written as name='value' followed by a space, and unset fields are left
  	// out. With only code 3 and language en set, the text so far is <hd:n_po_rpt_typ
  	// po_rpt_typ_cd='3' lang_cd='en' plus the suffix when it is a list entry.
  	if (_poRptTypCd != null) {
			buff.append(ATTR_poRptTypCd).append("='").append(_poRptTypCd.toString()).append("' ");
		}
  	if (_langCd != null) {
			buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
		}
  	if (_lastUpdUserId != null) {
			buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
		}
  	if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		}
  	if (_dPoRptTypCd != null) {
			buff.append(ATTR_dPoRptTypCd).append("='").append(_dPoRptTypCd.toString()).append("' ");
		}
  	if (_sPoRptTypDesc != null) {
			// Only the two description fields are passed through Utils.escapeAttr; the other
			// values are appended as they are.
			buff.append(ATTR_sPoRptTypDesc).append("='").append(Utils.escapeAttr(_sPoRptTypDesc)).append("' ");
		}
  	if (_poRptTypDesc != null) {
			buff.append(ATTR_poRptTypDesc).append("='").append(Utils.escapeAttr(_poRptTypDesc)).append("' ");
		}
    // The superclass text goes inside the tag, before the closing "/>".
    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
  }



}
