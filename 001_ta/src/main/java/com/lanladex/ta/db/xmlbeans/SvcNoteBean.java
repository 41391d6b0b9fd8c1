/*
 * Holds one service-note row read from XML attributes, each value in a field with its attribute
 * name in a matching constant. processNode fills the fields from a DOM element and setAttributes
 * from SAX attributes, in the same order and by the same rules, after ListEntryBean has handled
 * its part. Most getters throw AttributeNotSetException for an absent value, while the follow-up
 * and close dates come back as null. toString writes the set fields back as one self-closing
 * element, and ordering, equality and hashing all rest on the creation timestamp alone.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class SvcNoteBean extends com.lanladex.ta.db.xmlbeans.ListEntryBean implements Comparable
{
	public static final String TAG_NAME = "hd:svc_note";

	/**
	 * Maps both the plain note tag and its list-entry form to this class, so either element builds
	 * a SvcNoteBean.
	 */
	public static String[] TAG_HANDLERS = new String[] { TAG_NAME, SvcNoteBean.class.getName(), "hd:svc_note_list_entry", SvcNoteBean.class.getName() };
  
  Integer         _custOrdNbr = null;
  static final String ATTR_custOrdNbr = "cust_ord_nbr";
  Integer         _svcLineNbr = null;
  static final String ATTR_svcLineNbr = "svc_line_nbr";
  Integer         _svcNoteNbr = null;
  static final String ATTR_svcNoteNbr = "svc_note_nbr";
  String          _strNbr = null;
  static final String ATTR_strNbr = "str_nbr";
  Timestamp       _crtTs = null;
  static final String ATTR_crtTs = "crt_ts";
  String          _crtUserAudId = null;
  static final String ATTR_crtUserAudId = "crt_user_aud_id";
  String          _tklrBinCd = null;
  static final String ATTR_tklrBinCd = "tklr_bin_cd";
  /**
   * Scratch wrapper for the follow-up date; only its unwrapped Date is kept in _fllwUpDt, while
   * the close date keeps its NullOrDt wrapper in _clsDt.
   */
  com.lanladex.ta.db.xmlbeans.NullOrDt tempDt = null;
  Date            _fllwUpDt = null;
  static final String ATTR_fllwUpDt = "fllw_up_dt";
  com.lanladex.ta.db.xmlbeans.NullOrDt _clsDt = null;
  static final String ATTR_clsDt = "cls_dt";
  String          _clsUserAudId = null;
  static final String ATTR_clsUserAudId = "cls_user_aud_id";
  Date            _lastUpdTs = null;
  static final String ATTR_lastUpdTs = "last_upd_ts";
  String          _svcNoteTxt = null;
  static final String ATTR_svcNoteTxt = "svc_note_txt";


  public SvcNoteBean() 
  {
  }

  public SvcNoteBean(Node node) throws XmlMsgException
  {
    processNode(node);
  }
  
  public void processNode(Node node) throws XmlMsgException {
    // The base class is given the node first, so its own state is set before the note's attributes
    // are read.
    super.processNode(node);
    Element root;
    // A whole Document is reduced to its root element; any other node that is not an Element is
    // reported as XmlMsgException rather than a raw ClassCastException.
    if (node instanceof Document) {
      root = ((Document)node).getDocumentElement();
    }
    else {
      try
      {
        root = (Element) node;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException("expected node to be an Element");
      }
    }
    // Whatever these Utils calls return is stored as is; a null field later makes the matching
    // getter throw AttributeNotSetException.
    _custOrdNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_custOrdNbr, root);
    _svcLineNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_svcLineNbr, root);
    _svcNoteNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_svcNoteNbr, root);
    _strNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_strNbr, root);
    _crtTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getTimestampAttr(ATTR_crtTs, root);
    _crtUserAudId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_crtUserAudId, root);
    _tklrBinCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_tklrBinCd, root);
    // The follow-up date is only touched when the attribute exists, so an absent attribute leaves
    // _fllwUpDt at its earlier value, null on a fresh bean. When present, the text is wrapped in
    // NullOrDt and its value cast to Date.
    if (root.hasAttribute(ATTR_fllwUpDt)) {
    tempDt = new com.lanladex.ta.db.xmlbeans.NullOrDt(root.getAttribute(ATTR_fllwUpDt));
    _fllwUpDt = (Date)tempDt.getValue();
    }
    // Unlike the follow-up date, the close date is kept as the NullOrDt wrapper itself, again only
    // when the attribute is present.
    if (root.hasAttribute(ATTR_clsDt)) {
    _clsDt = new com.lanladex.ta.db.xmlbeans.NullOrDt(root.getAttribute(ATTR_clsDt));
    }
    _clsUserAudId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_clsUserAudId, root);
    _lastUpdTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getDateAttr(ATTR_lastUpdTs, root);
    _svcNoteTxt = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_svcNoteTxt, root);
  }

  /**
   * Reports the list-entry tag in every case, even for a bean built from a plain hd:svc_note
   * element.
   */
  public String getBeanTag()
  {
    return "hd:svc_note_list_entry";
  }
  
  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    super.setAttributes(tagName, atts);
    _custOrdNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
    _svcLineNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_svcLineNbr, atts);
    _svcNoteNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr(ATTR_svcNoteNbr, atts);
    _strNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_strNbr, atts);
    _crtTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getTimestampAttr(ATTR_crtTs, atts);
    _crtUserAudId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_crtUserAudId, atts);
    _tklrBinCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_tklrBinCd, atts);
    // SAX Attributes.getValue returns null for an absent attribute, which takes the place of
    // hasAttribute used in processNode.
    if (atts.getValue(ATTR_fllwUpDt) != null) {
    	tempDt = new com.lanladex.ta.db.xmlbeans.NullOrDt(atts.getValue(ATTR_fllwUpDt));
    	_fllwUpDt = (Date)tempDt.getValue();
    }
    if (atts.getValue(ATTR_clsDt) != null) {
    	_clsDt = new NullOrDt(atts.getValue(ATTR_clsDt));
    }
    _clsUserAudId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_clsUserAudId, atts);
    _lastUpdTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getDateAttr(ATTR_lastUpdTs, atts);
    _svcNoteTxt = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_svcNoteTxt, atts);
  }

  /**
   * Each of these getters turns a null field into AttributeNotSetException naming the attribute; a
   * missing cust_ord_nbr, for example, gives the message cust_ord_nbr not set.
   */
  public Integer getCustOrdNbr() throws AttributeNotSetException
  {
    if (_custOrdNbr == null)
      throw new AttributeNotSetException(ATTR_custOrdNbr + " not set");
    return _custOrdNbr;
  }

  public Integer getSvcLineNbr() throws AttributeNotSetException
  {
    if (_svcLineNbr == null)
      throw new AttributeNotSetException(ATTR_svcLineNbr + " not set");
    return _svcLineNbr;
  }

  public Integer getSvcNoteNbr() throws AttributeNotSetException
  {
    if (_svcNoteNbr == null)
      throw new AttributeNotSetException(ATTR_svcNoteNbr + " not set");
    return _svcNoteNbr;
  }

  public String getStrNbr() throws AttributeNotSetException
  {
    if (_strNbr == null)
      throw new AttributeNotSetException(ATTR_strNbr + " not set");
    return _strNbr;
  }

  public Timestamp getCrtTs() throws AttributeNotSetException
  {
    if (_crtTs == null)
      throw new AttributeNotSetException(ATTR_crtTs + " not set");
    return _crtTs;
  }

  public String getCrtUserAudId() throws AttributeNotSetException
  {
    if (_crtUserAudId == null)
      throw new AttributeNotSetException(ATTR_crtUserAudId + " not set");
    return _crtUserAudId;
  }

  public String getTklrBinCd() throws AttributeNotSetException
  {
    if (_tklrBinCd == null)
      throw new AttributeNotSetException(ATTR_tklrBinCd + " not set");
    return _tklrBinCd;
  }

  /**
   * Returns null when fllw_up_dt was absent instead of throwing, so callers must test for null
   * themselves.
   */
  public Date getFllwUpDt()
  {
    return _fllwUpDt;
  }

  /**
   * Hands back the NullOrDt wrapper, or null if cls_dt never appeared.
   */
  public com.lanladex.ta.db.xmlbeans.NullOrDt getClsDt()
  {
    return _clsDt;
  }
  
  public String getClsUserAudId() throws AttributeNotSetException
  {
    if (_clsUserAudId == null)
      throw new AttributeNotSetException(ATTR_clsUserAudId + " not set");
    return _clsUserAudId;
  }

  public Date getLastUpdTs() throws AttributeNotSetException
  {
    if (_lastUpdTs == null)
      throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
    return _lastUpdTs;
  }

  public String getSvcNoteTxt() throws AttributeNotSetException
  {
    if (_svcNoteTxt == null)
      throw new AttributeNotSetException(ATTR_svcNoteTxt + " not set");
    return _svcNoteTxt;
  }
  
  public String toString()
  {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME); 
    // isListEntry from the base class picks the tag: hd:svc_note becomes hd:svc_note_list_entry
    // when it is true.
    if (isListEntry())
    {
      buff.append("_list_entry");
    }
    buff.append(" ");
    // Only non-null fields are written, each as name='value' followed by a space, so a bean with
    // just cust_ord_nbr 5 and svc_line_nbr 2 yields cust_ord_nbr='5' svc_line_nbr='2' before the
    // closing.
    if (
            _custOrdNbr != null )
    {
      buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
    }
    if (
            _svcLineNbr != null )
    {
      buff.append(ATTR_svcLineNbr).append("='").append(_svcLineNbr.toString()).append("' ");
    }
    if (
            _svcNoteNbr != null )
    {
      buff.append(ATTR_svcNoteNbr).append("='").append(_svcNoteNbr.toString()).append("' ");
    }
    if (
            _strNbr != null )
    {
      buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
    }
    if (
            _crtTs != null )
    {
      buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
    }
    if (
            _crtUserAudId != null )
    {
      buff.append(ATTR_crtUserAudId).append("='").append(_crtUserAudId.toString()).append("' ");
    }
    if (
            _tklrBinCd != null )
    {
      buff.append(ATTR_tklrBinCd).append("='").append(_tklrBinCd.toString()).append("' ");
    }
    if (
            _fllwUpDt != null )
    {
      buff.append(ATTR_fllwUpDt).append("='").append(_fllwUpDt.toString()).append("' ");
    }
    if (
            _clsDt != null )
    {
      buff.append(ATTR_clsDt).append("='").append(_clsDt.toString()).append("' ");
    }
    if (
            _clsUserAudId != null )
    {
      buff.append(ATTR_clsUserAudId).append("='").append(_clsUserAudId.toString()).append("' ");
    }
    if (
            _lastUpdTs != null )
    {
      buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
    }
    if (
            _svcNoteTxt != null )
    {
      // The note text is the one value passed through Utils.escapeAttr before it is placed between
      // the single quotes.
      buff.append(ATTR_svcNoteTxt).append("='").append(Utils.escapeAttr(_svcNoteTxt)).append("' ");
    }
    buff.append(super.toString());
    buff.append("/>\n");    
    return buff.toString();
  }

/**
 * Orders notes by creation timestamp, earliest first when sorted: a note created at 10:00 against
 * one created at 10:05 gives a negative result. Both beans must have crt_ts set, and an argument
 * that is not a SvcNoteBean fails on the cast with ClassCastException.
 */
public int compareTo(Object bean) throws ClassCastException{
	 SvcNoteBean svcNoteBean = (SvcNoteBean)bean;
	 return  _crtTs.compareTo(svcNoteBean._crtTs);
}

/**
 * Two notes count as equal whenever their crt_ts values are equal, whatever their other fields
 * hold, so a hash set keeps only one of several notes created at the same instant. This bean's
 * crt_ts must be set.
 */
public boolean equals(Object bean){
	 if (!(bean instanceof SvcNoteBean))
	   return false;
	 SvcNoteBean noteBean = (SvcNoteBean)bean;
	 return  _crtTs.equals(noteBean._crtTs);
}

/**
 * Uses the same single field as equals, with 0 for an unset crt_ts, so notes that compare equal
 * share a hash code.
 */
public int hashCode(){
	 return _crtTs == null ? 0 : _crtTs.hashCode();
}


}
