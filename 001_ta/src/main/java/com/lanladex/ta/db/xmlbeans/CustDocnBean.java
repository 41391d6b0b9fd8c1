/*
 * Holds one XML element's attributes as typed fields, read from a DOM node by processNode or from
 * SAX attributes by setAttributes, and writes the set ones back out as a self-closing tag in
 * toString. Both read paths call the base class first and take each name from the ATTR_ constant
 * beside its field. A null field means not set: its getter throws AttributeNotSetException instead
 * of returning null. The two NullOrIntg fields are only assigned when their attribute exists.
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

public class CustDocnBean extends ListEntryBean
	{
	public static final String TAG_NAME = "hd:cust_docn";

	/**
	 * Tag and class name alternate; the plain tag and the list-entry tag both map to this class.
	 */
	public static String[] TAG_HANDLERS = new String[] {
	  TAG_NAME, com.lanladex.ta.db.xmlbeans.CustDocnBean.class.getName(),
	   TAG_NAME + "_list_entry", com.lanladex.ta.db.xmlbeans.CustDocnBean.class.getName() };


	/**
	 * Each field starts null; the constant after it is the attribute name used for reading and in
	 * toString.
	 */
	String _custDocnId = null;
	static final String ATTR_custDocnId = "cust_docn_id";
	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	String _lastUpdSysusrId = null;
	static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";
	NullOrIntg _custDocnTypCd = null;
	static final String ATTR_custDocnTypCd = "cust_docn_typ_cd";
	Integer _docnStatCd = null;
	static final String ATTR_docnStatCd = "docn_stat_cd";
	NullOrIntg _verNbr = null;
	static final String ATTR_verNbr = "ver_nbr";
	String _noteTxt = null;
	static final String ATTR_noteTxt = "note_txt";



	public CustDocnBean()
	  {
	  super();
	  }

	// This constructor reads from a dom node
	public CustDocnBean (Node node) throws XmlMsgException
	  {
	  // Delegates to processNode, so a failure there propagates out of the constructor.
	  processNode(node);
	  }

	 public void processNode(Node node) throws XmlMsgException
	  {
	  super.processNode(node);
	  Element root;
	  // A Document is read through its root element; any other non-Element node fails the cast and
	  // becomes an XmlMsgException.
	  if (node instanceof Document)
	    {
	    root = ((Document) node).getDocumentElement();
	    }
	  else
	    {
	    try
	      {
	      root = (Element) node;
	      }
	    catch(ClassCastException cce)
	      {
	      throw new XmlMsgException("expected node to be an Element");
	      }
	    }
	  _custDocnId = Utils.getStringAttr(ATTR_custDocnId, root);
	  _crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
	  _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, root);
	  _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
	  // Assigned only when the attribute is present, so on a reused bean an absent attribute
	  // leaves the old value; ver_nbr below works the same way.
	  if(root.hasAttribute(ATTR_custDocnTypCd)) _custDocnTypCd = new NullOrIntg(root.getAttribute(ATTR_custDocnTypCd));
	  _docnStatCd = Utils.getIntegerAttr(ATTR_docnStatCd, root);
	  if(root.hasAttribute(ATTR_verNbr)) _verNbr = new NullOrIntg(root.getAttribute(ATTR_verNbr));
	  _noteTxt = Utils.getStringAttr(ATTR_noteTxt, root);

	  }

	public String getBeanTag() { return TAG_NAME + "_list_entry"; }

	/**
	 * SAX counterpart of processNode; getValue returns null for a missing attribute, which plays
	 * the role of hasAttribute.
	 */
	public void setAttributes(String name, Attributes atts) throws XmlMsgException
	  {
	  super.setAttributes(name, atts);
	  _custDocnId = Utils.getStringAttr(ATTR_custDocnId, atts);
	  _crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
	  _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
	  _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
	  if(atts.getValue(ATTR_custDocnTypCd) != null) _custDocnTypCd = new NullOrIntg(atts.getValue(ATTR_custDocnTypCd));
	  _docnStatCd = Utils.getIntegerAttr(ATTR_docnStatCd, atts);
	  if(atts.getValue(ATTR_verNbr) != null) _verNbr = new NullOrIntg(atts.getValue(ATTR_verNbr));
	  _noteTxt = Utils.getStringAttr(ATTR_noteTxt, atts);

	  }

	/**
	 * Like every getter here, throws AttributeNotSetException such as "cust_docn_id not set" when
	 * the field is null.
	 */
	public String getCustDocnId() throws AttributeNotSetException
	  {
	  if(_custDocnId == null)
	    {
	    throw new AttributeNotSetException(ATTR_custDocnId + " not set");
	    }
	  return _custDocnId;
	  }
	public Timestamp getCrtTs() throws AttributeNotSetException
	  {
	  if(_crtTs == null)
	    {
	    throw new AttributeNotSetException(ATTR_crtTs + " not set");
	    }
	  return _crtTs;
	  }
	public String getLastUpdSysusrId() throws AttributeNotSetException
	  {
	  if(_lastUpdSysusrId == null)
	    {
	    throw new AttributeNotSetException(ATTR_lastUpdSysusrId + " not set");
	    }
	  return _lastUpdSysusrId;
	  }
	public Timestamp getLastUpdTs() throws AttributeNotSetException
	  {
	  if(_lastUpdTs == null)
	    {
	    throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
	    }
	  return _lastUpdTs;
	  }
	public NullOrIntg getCustDocnTypCd() throws AttributeNotSetException
	  {
	  if(_custDocnTypCd == null)
	    {
	    throw new AttributeNotSetException(ATTR_custDocnTypCd + " not set");
	    }
	  return _custDocnTypCd;
	  }
	public Integer getDocnStatCd() throws AttributeNotSetException
	  {
	  if(_docnStatCd == null)
	    {
	    throw new AttributeNotSetException(ATTR_docnStatCd + " not set");
	    }
	  return _docnStatCd;
	  }
	public NullOrIntg getVerNbr() throws AttributeNotSetException
	  {
	  if(_verNbr == null)
	    {
	    throw new AttributeNotSetException(ATTR_verNbr + " not set");
	    }
	  return _verNbr;
	  }
	public String getNoteTxt() throws AttributeNotSetException
	  {
	  if(_noteTxt == null)
	    {
	    throw new AttributeNotSetException(ATTR_noteTxt + " not set");
	    }
	  return _noteTxt;
	  }


	/**
	 * Example: a list-entry bean with only docn_stat_cd 3 gives <hd:cust_docn_list_entry
	 * docn_stat_cd='3' then the base class text and "/>\n".
	 */
	public String toString()
	  {
	  FastStringBuffer buff = new FastStringBuffer();
	  buff.append("<").append(TAG_NAME);
	  if(isListEntry()) buff.append("_list_entry");
	  buff.append(" ");
	  // Strings are escaped for single-quoted attributes; the timestamps, docn_stat_cd and the
	  // NullOrIntg values are written by their own toString without escaping.
	  if(_custDocnId != null) buff.append(ATTR_custDocnId).append("=").append("'").append(Utils.escapeAttr(_custDocnId.toString())).append("' ");
	  if(_crtTs != null) buff.append(ATTR_crtTs).append("=").append("'").append(_crtTs.toString()).append("' ");
	  if(_lastUpdSysusrId != null) buff.append(ATTR_lastUpdSysusrId).append("=").append("'").append(Utils.escapeAttr(_lastUpdSysusrId.toString())).append("' ");
	  if(_lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("=").append("'").append(_lastUpdTs.toString()).append("' ");
	  if(_custDocnTypCd != null) buff.append(ATTR_custDocnTypCd).append("=").append("'").append(_custDocnTypCd.toString()).append("' ");
	  if(_docnStatCd != null) buff.append(ATTR_docnStatCd).append("=").append("'").append(_docnStatCd.toString()).append("' ");
	  if(_verNbr != null) buff.append(ATTR_verNbr).append("=").append("'").append(_verNbr.toString()).append("' ");
	  if(_noteTxt != null) buff.append(ATTR_noteTxt).append("=").append("'").append(Utils.escapeAttr(_noteTxt.toString())).append("' ");

	  buff.append(super.toString());
	  buff.append("/>\n");
	  return buff.toString();
	  }

	}
