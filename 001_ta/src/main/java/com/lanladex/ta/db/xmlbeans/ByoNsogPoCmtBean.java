/*
 * Maps one XML element holding comment data to eleven typed fields and back again. It can be
 * filled in two ways: from a DOM node, through the Node constructor or processNode, or from SAX
 * attributes through setAttributes, which a parser framework calls with the tag name. Each path
 * first lets ListEntryBean read its own state and then overwrites every field from the matching
 * attribute name. Getters throw AttributeNotSetException for any field left null. toString writes
 * the same attribute names back out, so the element can be parsed again by either path.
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

public class ByoNsogPoCmtBean extends ListEntryBean
{
  /**
   * Base tag name; the element this bean reads and writes carries either this name or this name
   * plus "_list_entry".
   */
  public static final String TAG_NAME = "hd:byo_nsog_po_cmt";
  /**
   * Flat pairs of tag name and handling class name (even index is the tag, odd index the class),
   * so both the plain and the "_list_entry" tag are handled by this class.
   */
  public static final String[] TAG_HANDLERS = 
  { 
    TAG_NAME,
    ByoNsogPoCmtBean.class.getName(),
    TAG_NAME + "_list_entry",
    ByoNsogPoCmtBean.class.getName()
  };
  
  /**
   * Every field starts as null, and null means "not present"; getters and toString both key on
   * that null.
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
  
  Integer _poCmtSeqNbr = null;
  static final String ATTR_poCmtSeqNbr = "po_cmt_seq_nbr";
  
  String _poCmtTxt = null;
  static final String ATTR_poCmtTxt = "po_cmt_txt";
  
  String _lastUpdPgmId = null;
  static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";
  
  String _lastUpdUserId = null;
  static final String ATTR_lastUpdUserId = "last_upd_user_id";
  
  Timestamp _lastUpdTs = null;
  static final String ATTR_lastUpdTs = "last_upd_ts";
  
  
          
  public ByoNsogPoCmtBean()
  {
  }
  
  /**
   * Builds a bean straight from a DOM node; any failure in processNode reaches the caller as
   * XmlMsgException.
   */
  public ByoNsogPoCmtBean(Node node) throws XmlMsgException
  {
    processNode(node);
  }
  
  public void processNode(Node node) throws XmlMsgException
  {
    // Runs before the fields are read so the base class sets up its own state from the same node
    // first.
    super.processNode(node);

    Element root;
    // A whole Document is unwrapped to its root element; any other node type that is not an
    // Element, such as a text node, fails the cast and is reported as XmlMsgException.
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
    
    // Each field is reassigned on every call, so a second processNode on the same bean replaces
    // all eleven values and does not merge them.
    this._byoNbr = Utils.getIntegerAttr(ATTR_byoNbr, root);
    this._nsogNbr = Utils.getIntegerAttr(ATTR_nsogNbr, root);
    this._acctPoTypCd = Utils.getStringAttr(ATTR_acctPoTypCd, root);
    this._poCtrlNbr = Utils.getIntegerAttr(ATTR_poCtrlNbr, root);
    this._ordSeqNbr = Utils.getIntegerAttr(ATTR_ordSeqNbr, root);
    this._poVerNbr = Utils.getIntegerAttr(ATTR_poVerNbr, root);
    this._poCmtSeqNbr = Utils.getIntegerAttr(ATTR_poCmtSeqNbr, root);
    this._poCmtTxt = Utils.getStringAttr(ATTR_poCmtTxt, root);
    this._lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, root);
    this._lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
    this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
  }
  
  public String getBeanTag()
  {
    // Always returns the "_list_entry" form, whatever isListEntry() says; toString chooses its tag
    // from isListEntry() instead.
    return TAG_NAME + "_list_entry";
  }
  
  /**
   * SAX counterpart of processNode; it reads the same eleven attributes with the same helpers, so
   * an attribute added to one path must also be added here or the two paths will disagree.
   */
  public void setAttributes(String tagName, Attributes atts)
        throws XmlMsgException
  {
    // The base class reads its attributes first, as processNode does on the DOM path.
    super.setAttributes(tagName, atts);
    
    this._byoNbr = Utils.getIntegerAttr(ATTR_byoNbr, atts);
    this._nsogNbr = Utils.getIntegerAttr(ATTR_nsogNbr, atts);
    this._acctPoTypCd = Utils.getStringAttr(ATTR_acctPoTypCd, atts);
    this._poCtrlNbr = Utils.getIntegerAttr(ATTR_poCtrlNbr, atts);
    this._ordSeqNbr = Utils.getIntegerAttr(ATTR_ordSeqNbr, atts);
    this._poVerNbr = Utils.getIntegerAttr(ATTR_poVerNbr, atts);
    this._poCmtSeqNbr = Utils.getIntegerAttr(ATTR_poCmtSeqNbr, atts);
    this._poCmtTxt = Utils.getStringAttr(ATTR_poCmtTxt, atts);
    this._lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, atts);
    this._lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
    this._lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
  }

  
  /**
   * Unset fields raise an exception instead of returning null; for example, an element without
   * byo_nbr makes this throw with the message "byo_nbr not set".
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
  
  public Integer getPoCmtSeqNbr()
        throws AttributeNotSetException
  {
    if (this._poCmtSeqNbr == null)
      throw new AttributeNotSetException(ATTR_poCmtSeqNbr + " not set");
    else return this._poCmtSeqNbr;
  }
  
  public String getPoCmtTxt()
        throws AttributeNotSetException
  {
    if (this._poCmtTxt == null)
      throw new AttributeNotSetException(ATTR_poCmtTxt + " not set");
    else return this._poCmtTxt;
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
   * "<hd:byo_nsog_po_cmt_list_entry byo_nbr='5' po_cmt_txt='...' " then the base-class text and
   * "/>\n".
   */
  public String toString()
  {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    // The "_list_entry" suffix is decided by the base-class flag, so the same bean prints either
    // tag name.
    if (isListEntry())
      buff.append("_list_entry");
    buff.append(" ");
    
    // Null fields are left out entirely rather than written as empty values, which keeps them null
    // after a round trip.
    if (this._byoNbr != null)
      buff.append(ATTR_byoNbr).append("='").append(this._byoNbr.toString()).append("' ");
    
    if (this._nsogNbr != null)
      buff.append(ATTR_nsogNbr).append("='").append(this._nsogNbr.toString()).append("' ");
    
    // String fields go through Utils.escapeAttr because they are placed inside single quotes;
    // numeric and timestamp fields are appended as is.
    if (this._acctPoTypCd != null)
      buff.append(ATTR_acctPoTypCd).append("='").append(Utils.escapeAttr(this._acctPoTypCd)).append("' ");
    
    if (this._poCtrlNbr != null)
      buff.append(ATTR_poCtrlNbr).append("='").append(this._poCtrlNbr.toString()).append("' ");
    
    if (this._ordSeqNbr != null)
      buff.append(ATTR_ordSeqNbr).append("='").append(this._ordSeqNbr.toString()).append("' ");
    
    if (this._poVerNbr != null)
      buff.append(ATTR_poVerNbr).append("='").append(this._poVerNbr.toString()).append("' ");
    
    if (this._poCmtSeqNbr != null)
      buff.append(ATTR_poCmtSeqNbr).append("='").append(this._poCmtSeqNbr.toString()).append("' ");
    
    if (this._poCmtTxt != null)
      buff.append(ATTR_poCmtTxt).append("='").append(Utils.escapeAttr(this._poCmtTxt)).append("' ");
    
    if (this._lastUpdPgmId != null)
      buff.append(ATTR_lastUpdPgmId).append("='").append(Utils.escapeAttr(this._lastUpdPgmId)).append("' ");
    
    if (this._lastUpdUserId != null)
      buff.append(ATTR_lastUpdUserId).append("='").append(Utils.escapeAttr(this._lastUpdUserId)).append("' ");
    
    // Timestamp.toString gives the JDBC form "yyyy-mm-dd hh:mm:ss.fffffffff".
    if (this._lastUpdTs != null)
      buff.append(ATTR_lastUpdTs).append("='").append(this._lastUpdTs.toString()).append("' ");
    
    // The base-class text goes inside the tag, before "/>", so whatever it returns becomes part of
    // this element's attribute list.
    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
  }
  
  
}
