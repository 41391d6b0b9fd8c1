/*
 * Holds one customer-order document row read from XML. It is filled either from a DOM node by
 * processNode or from SAX attributes by setAttributes, and both read the same seven attributes
 * through Utils into nullable fields. Each getter throws AttributeNotSetException while its field
 * is still null. toString writes the fields back as one self-closing tag, listing only the
 * attributes that are set and then whatever the superclass adds.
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

public class CustOrdCustDocnBean extends ListEntryBean {
   
   public static final String TAG_NAME = "hd:cust_ord_cust_docn";
   /**
    * Pairs of tag name and handler class name: both the plain tag and its _list_entry form map to
    * this class.
    */
   public static String [] TAG_HANDLERS = {
      TAG_NAME, CustOrdCustDocnBean.class.getName(), 
   	TAG_NAME + "_list_entry", CustOrdCustDocnBean.class.getName()
   };
   
/**
 * Each value field sits beside the constant naming its XML attribute; null means the attribute was
 * never read, which the getter then reports as AttributeNotSetException.
 */
Integer _custOrdNbr = null;
static final String ATTR_custOrdNbr = "cust_ord_nbr";
String _strNbr = null;
static final String ATTR_strNbr = "str_nbr";
String _custDocnId = null;
static final String ATTR_custDocnId = "cust_docn_id";
Integer _seqNbr = null;
static final String ATTR_seqNbr = "seq_nbr";
String _lastUpdSysusrId = null;
static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";
Timestamp _lastUpdTs = null;
static final String ATTR_lastUpdTs = "last_upd_ts";
/**
 * Assigned only when cust_ord_line_nbr is present: on a fresh bean an absent attribute leaves it
 * null, and on a bean parsed a second time it keeps the earlier value.
 */
NullOrIntg _custOrdLineNbr = null;
static final String ATTR_custOrdLineNbr = "cust_ord_line_nbr";

   public CustOrdCustDocnBean() {
      super();
   }
   
   public CustOrdCustDocnBean(Node n) throws XmlMsgException {
      super();
      processNode(n);
   }
   
   public void processNode(Node n) throws XmlMsgException {
      // The superclass parses n first, as given, before it is narrowed to an Element below.
      super.processNode(n);
      Element e = null;
      // A Document is unwrapped to its root element; any other node must be an Element, so a node
      // such as a text node fails the cast and surfaces as XmlMsgException.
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
   _strNbr = Utils.getStringAttr(ATTR_strNbr, e);
   _custDocnId = Utils.getStringAttr(ATTR_custDocnId, e);
   _seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, e);
   _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, e);
   _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, e);
   if(e.hasAttribute(ATTR_custOrdLineNbr)){
      _custOrdLineNbr = new NullOrIntg(e.getAttribute(ATTR_custOrdLineNbr));
   }
   }
   
   /**
    * Always reports the _list_entry form, while toString picks the suffix from isListEntry().
    */
   public String getBeanTag() {
      return TAG_NAME + "_list_entry";
   }
   /**
    * SAX counterpart of processNode: same attributes, and cust_ord_line_nbr is again wrapped only
    * when atts has a value for it.
    */
   public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
      super.setAttributes(tagName, atts);
      _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
      _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
      _custDocnId = Utils.getStringAttr(ATTR_custDocnId, atts);
      _seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, atts);
      _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
      _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
      if(atts.getValue(ATTR_custOrdLineNbr) != null){
         _custOrdLineNbr = new NullOrIntg(atts.getValue(ATTR_custOrdLineNbr));
      }
   }
   
   public Integer getCustOrdNbr() throws AttributeNotSetException {
      if (_custOrdNbr == null) throw new AttributeNotSetException("cust_ord_nbr not set");
      return _custOrdNbr;
   }
   public String getStrNbr() throws AttributeNotSetException {
      if (_strNbr == null) throw new AttributeNotSetException("str_nbr not set");
      return _strNbr;
   }
   public String getCustDocnId() throws AttributeNotSetException {
      if (_custDocnId == null) throw new AttributeNotSetException("cust_docn_id not set");
      return _custDocnId;
   }
   public Integer getSeqNbr() throws AttributeNotSetException {
      if (_seqNbr == null) throw new AttributeNotSetException("seq_nbr not set");
      return _seqNbr;
   }
   public String getLastUpdSysusrId() throws AttributeNotSetException {
      if (_lastUpdSysusrId == null) throw new AttributeNotSetException("last_upd_sysusr_id not set");
      return _lastUpdSysusrId;
   }
   public Timestamp getLastUpdTs() throws AttributeNotSetException {
      if (_lastUpdTs == null) throw new AttributeNotSetException("last_upd_ts not set");
      return _lastUpdTs;
   }
   /**
    * The exception only means the attribute never appeared; a present attribute comes back wrapped
    * in NullOrIntg.
    */
   public NullOrIntg getCustOrdLineNbr() throws AttributeNotSetException {
      if (_custOrdLineNbr == null) throw new AttributeNotSetException("cust_ord_line_nbr not set");
      return _custOrdLineNbr;
   }

   //-------end of get accessors----------------------------------------------------------------------//
 
   public String toString(){
      // For a list-entry bean with only cust_ord_nbr 12 and seq_nbr 3 set, this yields
      // <hd:cust_ord_cust_docn_list_entry cust_ord_nbr='12' seq_nbr='3' , then super.toString(),
      // then />.
      FastStringBuffer buff = new FastStringBuffer();
      buff.append("<").append(TAG_NAME);
      if(isListEntry()) buff.append("_list_entry");
      buff.append(" ");
      if(_custOrdNbr != null) buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
      if(_strNbr != null) buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
      if(_custDocnId != null) buff.append(ATTR_custDocnId).append("='").append(_custDocnId.toString()).append("' ");
      if(_seqNbr != null) buff.append(ATTR_seqNbr).append("='").append(_seqNbr.toString()).append("' ");
      if(_lastUpdSysusrId != null) buff.append(ATTR_lastUpdSysusrId).append("='").append(_lastUpdSysusrId.toString()).append("' ");
      if(_lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
      if(_custOrdLineNbr != null) buff.append(ATTR_custOrdLineNbr).append("='").append(_custOrdLineNbr.toString()).append("' ");
      buff.append(super.toString());
      buff.append("/>\n");
      return buff.toString();
   }
}
