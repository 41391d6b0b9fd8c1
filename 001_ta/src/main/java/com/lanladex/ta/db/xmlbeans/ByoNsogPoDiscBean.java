/*
 * Maps one XML element holding discount data to eleven typed fields, including a Float percentage,
 * and writes it back out. It is filled either from a DOM node through the Node constructor or
 * processNode, or from SAX attributes through setAttributes. In both cases ListEntryBean first
 * reads its own state, and then each field is overwritten from the attribute of the matching name.
 * Getters throw AttributeNotSetException for a field that is still null. toString writes the
 * present fields back as attributes of one self-closing element.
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

public class ByoNsogPoDiscBean extends ListEntryBean
{
  /**
   * Base tag name; the element carries either this name or this name plus "_list_entry".
   */
  public static final String TAG_NAME = "hd:byo_nsog_po_disc";
  /**
   * Flat pairs of tag name and handling class name, so both the plain and the "_list_entry" tag
   * are handled by this class.
   */
  public static final String[] TAG_HANDLERS = 
  { 
    TAG_NAME,
    ByoNsogPoDiscBean.class.getName(), 
    TAG_NAME + "_list_entry",
    ByoNsogPoDiscBean.class.getName()
  };
  
  /**
   * Every field starts as null, and null means the attribute was absent; getters and toString test
   * for that null.
   */
  Integer _byoNbr = null;
  static final String ATTR_byoNbr = "byo_nbr";
  
  Integer _nsogNbr = null;
  static final String ATTR_nsogNbr = "nsog_nbr";
  
  String _acctPoTypCd = null;
  static final String ATTR_acctPoTypCd = "acct_po_typ_cd";
  
  Integer _poCtrlNbr = null;
  static final String ATTR_poCtrlNbr = "po_ctrl_nbr";
  
  Integer _ordSeqNbr = null;
  static final String ATTR_ordSeqNbr = "ord_seq_nbr";
  
  Integer _poVerNbr = null;
  static final String ATTR_poVerNbr = "po_ver_nbr";
  
  String _discTypCd = null;
  static final String ATTR_discTypCd = "disc_typ_cd";
  
  Float _actDiscPct = null;
  static final String ATTR_actDiscPct = "act_disc_pct";
  
  String _lastUpdPgmId = null;
  static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";
  
  String _lastUpdUserId = null;
  static final String ATTR_lastUpdUserId = "last_upd_user_id";
  
  Timestamp _lastUpdTs = null;
  static final String ATTR_lastUpdTs = "last_upd_ts";
  
  
          
  public ByoNsogPoDiscBean()
  {
  }
  
  /**
   * Builds a bean directly from a DOM node; any failure in processNode reaches the caller as
   * XmlMsgException.
   */
  public ByoNsogPoDiscBean(Node node) throws XmlMsgException
  {
    processNode(node);
  }
  
  public void processNode(Node node) throws XmlMsgException
  {
    // Lets the base class read its state from the node before this class reads its fields.
    super.processNode(node);

    Element root;
    // A Document is unwrapped to its root element; a node of another type that is not an Element
    // fails the cast and is reported as XmlMsgException.
    if (node instanceof Document)
      root = ((Document)node).getDocumentElement();
    else try
    {
      root = (Element)node;
    }
    catch (ClassCastException cce)
    {
      throw new XmlMsgException("expected node to be an Element");
    }
    
    // Each call reassigns all eleven fields, so reprocessing a bean replaces its values rather
    // than merging them.
    this._byoNbr = Utils.getIntegerAttr(ATTR_byoNbr, root);
    this._nsogNbr = Utils.getIntegerAttr(ATTR_nsogNbr, root);
    this._acctPoTypCd = Utils.getStringAttr(ATTR_acctPoTypCd, root);
    this._poCtrlNbr = Utils.getIntegerAttr(ATTR_poCtrlNbr, root);
    this._ordSeqNbr = Utils.getIntegerAttr(ATTR_ordSeqNbr, root);
    this._poVerNbr = Utils.getIntegerAttr(ATTR_poVerNbr, root);
    this._discTypCd = Utils.getStringAttr(ATTR_discTypCd, root);
    // The percentage is read as a Float, unlike the other numeric fields, which are read as
    // Integer.
    this._actDiscPct = Utils.getFloatAttr(ATTR_actDiscPct, root);
    this._lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, root);
    this._lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
    this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
  }
  
  public String getBeanTag()
  {
    // Always the "_list_entry" form; toString decides its tag from isListEntry() instead.
    return TAG_NAME + "_list_entry";
  }
  
  /**
   * SAX counterpart of processNode that reads the same attributes with the same helpers; both
   * paths must list the same attributes or beans built in different ways will differ.
   */
  public void setAttributes(String tagName, Attributes atts)
        throws XmlMsgException
  {
    super.setAttributes(tagName, atts);
    
    this._byoNbr = Utils.getIntegerAttr(ATTR_byoNbr, atts);
    this._nsogNbr = Utils.getIntegerAttr(ATTR_nsogNbr, atts);
    this._acctPoTypCd = Utils.getStringAttr(ATTR_acctPoTypCd, atts);
    this._poCtrlNbr = Utils.getIntegerAttr(ATTR_poCtrlNbr, atts);
    this._ordSeqNbr = Utils.getIntegerAttr(ATTR_ordSeqNbr, atts);
    this._poVerNbr = Utils.getIntegerAttr(ATTR_poVerNbr, atts);
    this._discTypCd = Utils.getStringAttr(ATTR_discTypCd, atts);
    this._actDiscPct = Utils.getFloatAttr(ATTR_actDiscPct, atts);
    this._lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, atts);
    this._lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
    this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
  }

  
  /**
   * A missing value raises an exception instead of returning null; for example, a missing byo_nbr
   * gives the message "byo_nbr not set".
   */
  public Integer getByoNbr()
        throws AttributeNotSetException
  {
    if (this._byoNbr == null)
      throw new AttributeNotSetException(ATTR_byoNbr + " not set");
    else return this._byoNbr;
  }
  
  public Integer getNsogNbr()
        throws AttributeNotSetException
  {
    if (this._nsogNbr == null)
      throw new AttributeNotSetException(ATTR_nsogNbr + " not set");
    else return this._nsogNbr;
  }
  
  public String getAcctPoTypCd()
        throws AttributeNotSetException
  {
    if (this._acctPoTypCd == null)
      throw new AttributeNotSetException(ATTR_acctPoTypCd + " not set");
    else return this._acctPoTypCd;
  }
  
  public Integer getPoCtrlNbr()
        throws AttributeNotSetException
  {
    if (this._poCtrlNbr == null)
      throw new AttributeNotSetException(ATTR_poCtrlNbr + " not set");
    else return this._poCtrlNbr;
  }
  
  public Integer getOrdSeqNbr()
        throws AttributeNotSetException
  {
    if (this._ordSeqNbr == null)
      throw new AttributeNotSetException(ATTR_ordSeqNbr + " not set");
    else return this._ordSeqNbr;
  }
  
  public Integer getPoVerNbr()
        throws AttributeNotSetException
  {
    if (this._poVerNbr == null)
      throw new AttributeNotSetException(ATTR_poVerNbr + " not set");
    else return this._poVerNbr;
  }
  
  public String getDiscTypCd()
        throws AttributeNotSetException
  {
    if (this._discTypCd == null)
      throw new AttributeNotSetException(ATTR_discTypCd + " not set");
    else return this._discTypCd;
  }
  
  /**
   * The Float is returned boxed, as it was stored, so callers unbox it themselves.
   */
  public Float getActDiscPct()
        throws AttributeNotSetException
  {
    if (this._actDiscPct == null)
      throw new AttributeNotSetException(ATTR_actDiscPct + " not set");
    else return this._actDiscPct;
  }
  
  public String getLastUpdPgmId()
        throws AttributeNotSetException
  {
    if (this._lastUpdPgmId == null)
      throw new AttributeNotSetException(ATTR_lastUpdPgmId + " not set");
    else return this._lastUpdPgmId;
  }
  
  public String getLastUpdUserId()
        throws AttributeNotSetException
  {
    if (this._lastUpdUserId == null)
      throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
    else return this._lastUpdUserId;
  }
  
  public Timestamp getLastUpdTs()
        throws AttributeNotSetException
  {
    if (this._lastUpdTs == null)
      throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
    else return this._lastUpdTs;
  }
  
  
  /**
   * Writes one self-closing element with one attribute per non-null field, for example
   * "<hd:byo_nsog_po_disc disc_typ_cd='...' act_disc_pct='12.5' " then the base-class text and
   * "/>\n".
   */
  public String toString()
  {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    // Whether the "_list_entry" suffix is added depends on the base-class flag, not on getBeanTag.
    if (isListEntry())
      buff.append("_list_entry");
    buff.append(" ");
    
    // Null fields are left out, so they stay unset when the output is parsed again.
    if (this._byoNbr != null)
      buff.append(ATTR_byoNbr).append("='").append(this._byoNbr.toString()).append("' ");
    
    if (this._nsogNbr != null)
      buff.append(ATTR_nsogNbr).append("='").append(this._nsogNbr.toString()).append("' ");
    
    // In this class every non-null value, string or number, is appended through its own toString()
    // as is.
    if (this._acctPoTypCd != null)
      buff.append(ATTR_acctPoTypCd).append("='").append(this._acctPoTypCd.toString()).append("' ");
    
    if (this._poCtrlNbr != null)
      buff.append(ATTR_poCtrlNbr).append("='").append(this._poCtrlNbr.toString()).append("' ");
    
    if (this._ordSeqNbr != null)
      buff.append(ATTR_ordSeqNbr).append("='").append(this._ordSeqNbr.toString()).append("' ");
    
    if (this._poVerNbr != null)
      buff.append(ATTR_poVerNbr).append("='").append(this._poVerNbr.toString()).append("' ");
    
    if (this._discTypCd != null)
      buff.append(ATTR_discTypCd).append("='").append(this._discTypCd.toString()).append("' ");
    
    // Float.toString writes the stored value, for example 12.5 becomes "12.5".
    if (this._actDiscPct != null)
      buff.append(ATTR_actDiscPct).append("='").append(this._actDiscPct.toString()).append("' ");
    
    if (this._lastUpdPgmId != null)
      buff.append(ATTR_lastUpdPgmId).append("='").append(this._lastUpdPgmId.toString()).append("' ");
    
    if (this._lastUpdUserId != null)
      buff.append(ATTR_lastUpdUserId).append("='").append(this._lastUpdUserId.toString()).append("' ");
    
    if (this._lastUpdTs != null)
      buff.append(ATTR_lastUpdTs).append("='").append(this._lastUpdTs.toString()).append("' ");
    
    // The base-class text is placed before "/>", so it becomes part of this element's attributes.
    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
  }
  
  
}
