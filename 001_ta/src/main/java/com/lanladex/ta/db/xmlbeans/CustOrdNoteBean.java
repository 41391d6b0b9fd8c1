/*
 * Holds one customer-order note read from XML. It is filled from a DOM node by processNode or from
 * SAX attributes by setAttributes, and both read the same eleven attributes in the same way. Most
 * getters throw AttributeNotSetException for an unset field, but the follow-up and close dates
 * return null instead. Notes order, compare equal and hash by creation timestamp alone, so sorting
 * puts them in ascending crt_ts order, and two notes created at the same instant count as equal
 * whatever else differs. toString writes the set fields back as one self-closing tag.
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

public class CustOrdNoteBean extends ListEntryBean
implements Comparable {
   public static final String TAG_NAME = "hd:cust_ord_note";
   /**
    * Both the plain note tag and its _list_entry form are handled by this class.
    */
   public static String[] TAG_HANDLERS = { TAG_NAME, CustOrdNoteBean.class.getName(), TAG_NAME + "_list_entry", CustOrdNoteBean.class.getName() };
   Integer _custOrdNbr = null;
   static final String ATTR_custOrdNbr = "cust_ord_nbr";
   Integer _custOrdNoteNbr = null;
   static final String ATTR_custOrdNoteNbr = "cust_ord_note_nbr";
   String _strNbr = null;
   static final String ATTR_strNbr = "str_nbr";
   Timestamp _crtTs = null;
   static final String ATTR_crtTs = "crt_ts";
   String _crtUserAudId = null;
   static final String ATTR_crtUserAudId = "crt_user_aud_id";
   String _tklrBinCd = null;
   static final String ATTR_tklrBinCd = "tklr_bin_cd";
   /**
    * Holds the wrapped follow-up date between parses. Because it is a field rather than a local, a
    * later parse that finds no fllw_up_dt reuses the earlier wrapper, and _fllwUpDt is derived
    * from it again.
    */
   NullOrDt tempDt=null;
   Date _fllwUpDt = null;
   static final String ATTR_fllwUpDt = "fllw_up_dt";
   /**
    * Kept as a NullOrDt wrapper, whereas the follow-up date is unwrapped to a plain Date.
    */
   NullOrDt _clsDt = null;
   static final String ATTR_clsDt = "cls_dt";
   String _clsUserAudId = null;
   static final String ATTR_clsUserAudId = "cls_user_aud_id";
   /**
    * Named as a timestamp but read with getDateAttr into a Date, unlike crt_ts.
    */
   Date _lastUpdTs = null;
   static final String ATTR_lastUpdTs = "last_upd_ts";
   String _ordNoteTxt = null;
   static final String ATTR_ordNoteTxt = "ord_note_txt";

   public CustOrdNoteBean() { super(); }
   public CustOrdNoteBean(Node n) throws XmlMsgException {
      super();
      processNode(n);
   }
   public void processNode(Node n) throws XmlMsgException {
      super.processNode(n);
      Element e = null;
      // A Document is unwrapped to its root element; any non-Element node ends in XmlMsgException.
      if (n instanceof Document) {
         e = ((Document) n).getDocumentElement();
      } else {
         try {
            e = (Element) n;
         } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }
      }
      _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, e);
      _custOrdNoteNbr = Utils.getIntegerAttr(ATTR_custOrdNoteNbr, e);
      _strNbr = Utils.getStringAttr(ATTR_strNbr, e);
      _crtTs = Utils.getTimestampAttr(ATTR_crtTs, e);
      _crtUserAudId = Utils.getStringAttr(ATTR_crtUserAudId, e);
      _tklrBinCd = Utils.getStringAttr(ATTR_tklrBinCd, e);
      // On a fresh bean with no fllw_up_dt, tempDt stays null and so does _fllwUpDt; otherwise the
      // wrapper's value is cast to Date.
      if (e.hasAttribute(ATTR_fllwUpDt))
         tempDt = new NullOrDt(e.getAttribute(ATTR_fllwUpDt));
      _fllwUpDt = tempDt == null ? null : (java.util.Date) tempDt.getValue();
      // cls_dt is wrapped only when present, so an absent attribute leaves _clsDt as it was.
      if (e.hasAttribute(ATTR_clsDt))
         _clsDt = new NullOrDt(e.getAttribute(ATTR_clsDt));
      _clsUserAudId = Utils.getStringAttr(ATTR_clsUserAudId, e);
      _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, e);
      _ordNoteTxt = Utils.getStringAttr(ATTR_ordNoteTxt, e);
   }
   public String getBeanTag() {
      return TAG_NAME + "_list_entry";
   }
   public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
      super.setAttributes(tagName, atts);
      _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
      _custOrdNoteNbr = Utils.getIntegerAttr(ATTR_custOrdNoteNbr, atts);
      _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
      _crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
      _crtUserAudId = Utils.getStringAttr(ATTR_crtUserAudId, atts);
      _tklrBinCd = Utils.getStringAttr(ATTR_tklrBinCd, atts);
      // Same presence rule as processNode, tested through atts.getValue returning null for an
      // absent attribute.
      if (atts.getValue(ATTR_fllwUpDt) != null)
         tempDt = new NullOrDt(atts.getValue(ATTR_fllwUpDt));
      _fllwUpDt = tempDt == null ? null : (java.util.Date) tempDt.getValue();
      if (atts.getValue(ATTR_clsDt) != null)
         _clsDt = new NullOrDt(atts.getValue(ATTR_clsDt));
      _clsUserAudId = Utils.getStringAttr(ATTR_clsUserAudId, atts);
      _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
      _ordNoteTxt = Utils.getStringAttr(ATTR_ordNoteTxt, atts);
   }
   public Integer getCustOrdNbr() throws AttributeNotSetException {
      if (_custOrdNbr == null) throw new AttributeNotSetException("cust_ord_nbr not set");
      return _custOrdNbr;
   }
   public Integer getCustOrdNoteNbr() throws AttributeNotSetException {
      if (_custOrdNoteNbr == null) throw new AttributeNotSetException("cust_ord_note_nbr not set");
      return _custOrdNoteNbr;
   }
   public String getStrNbr() throws AttributeNotSetException {
      if (_strNbr == null) throw new AttributeNotSetException("str_nbr not set");
      return _strNbr;
   }
   public Timestamp getCrtTs() throws AttributeNotSetException {
      if (_crtTs == null) throw new AttributeNotSetException("crt_ts not set");
      return _crtTs;
   }
   public String getCrtUserAudId() throws AttributeNotSetException {
      if (_crtUserAudId == null) throw new AttributeNotSetException("crt_user_aud_id not set");
      return _crtUserAudId;
   }
   public String getTklrBinCd() throws AttributeNotSetException {
      if (_tklrBinCd == null) throw new AttributeNotSetException("tklr_bin_cd not set");
      return _tklrBinCd;
   }
   /**
    * Returns null rather than throwing when no follow-up date was read; getClsDt behaves the same
    * way.
    */
   public java.util.Date getFllwUpDt() {
      return _fllwUpDt;
   }
   public NullOrDt getClsDt() {
      return _clsDt;
   }
   public String getClsUserAudId() throws AttributeNotSetException {
      if (_clsUserAudId == null) throw new AttributeNotSetException("cls_user_aud_id not set");
      return _clsUserAudId;
   }
   public java.util.Date getLastUpdTs() throws AttributeNotSetException {
      if (_lastUpdTs == null) throw new AttributeNotSetException("last_upd_ts not set");
      return _lastUpdTs;
   }
   public String getOrdNoteTxt() throws AttributeNotSetException {
      if (_ordNoteTxt == null) throw new AttributeNotSetException("ord_note_txt not set");
      return _ordNoteTxt;
   }
   public String toString() {
      // Id and free-text values pass through Utils.escapeAttr before going between the single
      // quotes. Numbers and dates use their own toString, so a date comes out in that format
      // rather than as the text that was parsed.
      FastStringBuffer buff = new FastStringBuffer();
      buff.append("<").append(TAG_NAME);
      if (isListEntry()) buff.append("_list_entry");
      buff.append(" ");
      if (_custOrdNbr != null) buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
      if (_custOrdNoteNbr != null) buff.append(ATTR_custOrdNoteNbr).append("='").append(_custOrdNoteNbr.toString()).append("' ");
      if (_strNbr != null) buff.append(ATTR_strNbr).append("='").append(Utils.escapeAttr(_strNbr.toString())).append("' ");
      if (_crtTs != null) buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
      if (_crtUserAudId != null) buff.append(ATTR_crtUserAudId).append("='").append(Utils.escapeAttr(_crtUserAudId.toString())).append("' ");
      if (_tklrBinCd != null) buff.append(ATTR_tklrBinCd).append("='").append(Utils.escapeAttr(_tklrBinCd.toString())).append("' ");
      if (_fllwUpDt != null) buff.append(ATTR_fllwUpDt).append("='").append(_fllwUpDt.toString()).append("' ");
      if (_clsDt != null) buff.append(ATTR_clsDt).append("='").append(Utils.escapeAttr(_clsDt.toString())).append("' ");
      if (_clsUserAudId != null) buff.append(ATTR_clsUserAudId).append("='").append(Utils.escapeAttr(_clsUserAudId.toString())).append("' ");
      if (_lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
      if (_ordNoteTxt != null) buff.append(ATTR_ordNoteTxt).append("='").append(Utils.escapeAttr(_ordNoteTxt.toString())).append("' ");
      buff.append(super.toString());
      buff.append("/>\n");
      return buff.toString();
   }
   /**
    * Orders by crt_ts only. A non-note argument throws ClassCastException, and an unset crt_ts on
    * this bean throws NullPointerException.
    */
   public int compareTo(Object obj) throws ClassCastException {
      CustOrdNoteBean theOtherBean = (CustOrdNoteBean) obj;
      return _crtTs.compareTo(theOtherBean._crtTs);
   }
   /**
    * Only crt_ts counts, and two unset values are equal, so notes with different numbers or text
    * but the same creation instant are equal, consistent with compareTo.
    */
   public boolean equals(Object obj) {
      if (!(obj instanceof CustOrdNoteBean)) return false;
      CustOrdNoteBean theOtherBean = (CustOrdNoteBean) obj;
      return _crtTs == null ? theOtherBean._crtTs == null : _crtTs.equals(theOtherBean._crtTs);
   }
   /**
    * Zero for an unset crt_ts, matching equals, which treats two unset values as equal.
    */
   public int hashCode() {
      return _crtTs == null ? 0 : _crtTs.hashCode();
   }
}
