/*
 * Holds one XML element's attributes as typed fields, filled either from a DOM node by processNode
 * or from SAX start-tag attributes by setAttributes, and writes the set ones back out as a single
 * self-closing tag in toString. Both fill paths let the base class read its part first, then read
 * each attribute by the ATTR_ constant declared beside its field, so those constants are the
 * attribute names for both reading and writing. The getters treat a null field as not set and
 * throw AttributeNotSetException instead of returning null. CustDassetLogList builds one instance
 * per list-entry element it finds.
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

public class CustDassetLogBean extends ListEntryBean
	{
	/**
	 * Element name for a single record; the list form appends "_list_entry", giving
	 * "hd:cust_dasset_log_list_entry".
	 */
	public static final String TAG_NAME = "hd:cust_dasset_log";

	/**
	 * Alternates tag name and handling class name: indexes 0 and 2 hold tags, 1 and 3 hold this
	 * class's name, so the plain and the list-entry tag both map to this same class.
	 */
	public static final String[] TAG_HANDLERS = new String[] {
	  TAG_NAME, com.lanladex.ta.db.xmlbeans.CustDassetLogBean.class.getName(),
	   TAG_NAME + "_list_entry", com.lanladex.ta.db.xmlbeans.CustDassetLogBean.class.getName() };


	/**
	 * Each value field starts null and pairs with the ATTR_ constant after it, which is the XML
	 * attribute name used both when reading and in toString.
	 */
	String _custDassetId = null;
	static final String ATTR_custDassetId = "cust_dasset_id";
	String _crtSysusrId = null;
	static final String ATTR_crtSysusrId = "crt_sysusr_id";
	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	Integer _dassetActnCd = null;
	static final String ATTR_dassetActnCd = "dasset_actn_cd";
	/**
	 * The NullOrIntg fields are assigned only when their attribute is present, unlike the fields
	 * read through Utils.
	 */
	NullOrIntg _dassetActnRsnCd = null;
	static final String ATTR_dassetActnRsnCd = "dasset_actn_rsn_cd";
	String _sessId = null;
	static final String ATTR_sessId = "sess_id";
	String _dvcId = null;
	static final String ATTR_dvcId = "dvc_id";
	String _imgUrlTxt = null;
	static final String ATTR_imgUrlTxt = "img_url_txt";
	String _strNbr = null;
	static final String ATTR_strNbr = "str_nbr";
	NullOrIntg _custOrdNbr = null;
	static final String ATTR_custOrdNbr = "cust_ord_nbr";
	NullOrIntg _custOrdLineNbr = null;
	static final String ATTR_custOrdLineNbr = "cust_ord_line_nbr";
	String _trnsmSrcId = null;
	static final String ATTR_trnsmSrcId = "trnsm_src_id";
	String _relCustDassetId = null;
	static final String ATTR_relCustDassetId = "rel_cust_dasset_id";
	String _noteTxt = null;
	static final String ATTR_noteTxt = "note_txt";



	public CustDassetLogBean()
	  {
	  super();
	  }

	// This constructor reads from a dom node
	public CustDassetLogBean (Node node) throws XmlMsgException
	  {
	  // Delegates all parsing to processNode, so a node that fails there makes the constructor
	  // throw and no bean reaches the caller.
	  processNode(node);
	  }

	 /**
	  * The base class reads its part of the node first; the attributes of this element are read
	  * here afterwards.
	  */
	 public void processNode(Node node) throws XmlMsgException
	  {
	  super.processNode(node);
	  Element root;
	  // A whole Document is accepted by taking its root element; any other node must itself be an
	  // Element, and a non-Element node such as a text node fails the cast and becomes an
	  // XmlMsgException.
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
	  _custDassetId = Utils.getStringAttr(ATTR_custDassetId, root);
	  _crtSysusrId = Utils.getStringAttr(ATTR_crtSysusrId, root);
	  _crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
	  _dassetActnCd = Utils.getIntegerAttr(ATTR_dassetActnCd, root);
	  // hasAttribute is checked first, so an absent attribute leaves this field untouched: null on
	  // a new bean, but the earlier value if processNode runs again on the same bean. The two
	  // order-number fields below work the same way.
	  if(root.hasAttribute(ATTR_dassetActnRsnCd)) _dassetActnRsnCd = new NullOrIntg(root.getAttribute(ATTR_dassetActnRsnCd));
	  _sessId = Utils.getStringAttr(ATTR_sessId, root);
	  _dvcId = Utils.getStringAttr(ATTR_dvcId, root);
	  _imgUrlTxt = Utils.getStringAttr(ATTR_imgUrlTxt, root);
	  _strNbr = Utils.getStringAttr(ATTR_strNbr, root);
	  if(root.hasAttribute(ATTR_custOrdNbr)) _custOrdNbr = new NullOrIntg(root.getAttribute(ATTR_custOrdNbr));
	  if(root.hasAttribute(ATTR_custOrdLineNbr)) _custOrdLineNbr = new NullOrIntg(root.getAttribute(ATTR_custOrdLineNbr));
	  _trnsmSrcId = Utils.getStringAttr(ATTR_trnsmSrcId, root);
	  _relCustDassetId = Utils.getStringAttr(ATTR_relCustDassetId, root);
	  _noteTxt = Utils.getStringAttr(ATTR_noteTxt, root);

	  }

	/**
	 * Returns the list-entry form whatever isListEntry() reports; toString, by contrast, picks the
	 * suffix from isListEntry().
	 */
	public String getBeanTag() { return TAG_NAME + "_list_entry"; }

	/**
	 * SAX counterpart of processNode: reads the same attributes in the same order from the
	 * start-tag attributes, and passes name only to the base class.
	 */
	public void setAttributes(String name, Attributes atts) throws XmlMsgException
	  {
	  super.setAttributes(name, atts);
	  _custDassetId = Utils.getStringAttr(ATTR_custDassetId, atts);
	  _crtSysusrId = Utils.getStringAttr(ATTR_crtSysusrId, atts);
	  _crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
	  _dassetActnCd = Utils.getIntegerAttr(ATTR_dassetActnCd, atts);
	  // Attributes.getValue returns null for an absent attribute, so this test plays the role of
	  // hasAttribute in processNode.
	  if(atts.getValue(ATTR_dassetActnRsnCd) != null) _dassetActnRsnCd = new NullOrIntg(atts.getValue(ATTR_dassetActnRsnCd));
	  _sessId = Utils.getStringAttr(ATTR_sessId, atts);
	  _dvcId = Utils.getStringAttr(ATTR_dvcId, atts);
	  _imgUrlTxt = Utils.getStringAttr(ATTR_imgUrlTxt, atts);
	  _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
	  if(atts.getValue(ATTR_custOrdNbr) != null) _custOrdNbr = new NullOrIntg(atts.getValue(ATTR_custOrdNbr));
	  if(atts.getValue(ATTR_custOrdLineNbr) != null) _custOrdLineNbr = new NullOrIntg(atts.getValue(ATTR_custOrdLineNbr));
	  _trnsmSrcId = Utils.getStringAttr(ATTR_trnsmSrcId, atts);
	  _relCustDassetId = Utils.getStringAttr(ATTR_relCustDassetId, atts);
	  _noteTxt = Utils.getStringAttr(ATTR_noteTxt, atts);

	  }

	/**
	 * Every getter follows this pattern: a null field means the attribute was never read, and the
	 * getter throws AttributeNotSetException naming it, e.g. "cust_dasset_id not set".
	 */
	public String getCustDassetId() throws AttributeNotSetException
	  {
	  if(_custDassetId == null)
	    {
	    throw new AttributeNotSetException(ATTR_custDassetId + " not set");
	    }
	  return _custDassetId;
	  }
	public String getCrtSysusrId() throws AttributeNotSetException
	  {
	  if(_crtSysusrId == null)
	    {
	    throw new AttributeNotSetException(ATTR_crtSysusrId + " not set");
	    }
	  return _crtSysusrId;
	  }
	public Timestamp getCrtTs() throws AttributeNotSetException
	  {
	  if(_crtTs == null)
	    {
	    throw new AttributeNotSetException(ATTR_crtTs + " not set");
	    }
	  return _crtTs;
	  }
	public Integer getDassetActnCd() throws AttributeNotSetException
	  {
	  if(_dassetActnCd == null)
	    {
	    throw new AttributeNotSetException(ATTR_dassetActnCd + " not set");
	    }
	  return _dassetActnCd;
	  }
	public NullOrIntg getDassetActnRsnCd() throws AttributeNotSetException
	  {
	  if(_dassetActnRsnCd == null)
	    {
	    throw new AttributeNotSetException(ATTR_dassetActnRsnCd + " not set");
	    }
	  return _dassetActnRsnCd;
	  }
	public String getSessId() throws AttributeNotSetException
	  {
	  if(_sessId == null)
	    {
	    throw new AttributeNotSetException(ATTR_sessId + " not set");
	    }
	  return _sessId;
	  }
	public String getDvcId() throws AttributeNotSetException
	  {
	  if(_dvcId == null)
	    {
	    throw new AttributeNotSetException(ATTR_dvcId + " not set");
	    }
	  return _dvcId;
	  }
	public String getImgUrlTxt() throws AttributeNotSetException
	  {
	  if(_imgUrlTxt == null)
	    {
	    throw new AttributeNotSetException(ATTR_imgUrlTxt + " not set");
	    }
	  return _imgUrlTxt;
	  }
	public String getStrNbr() throws AttributeNotSetException
	  {
	  if(_strNbr == null)
	    {
	    throw new AttributeNotSetException(ATTR_strNbr + " not set");
	    }
	  return _strNbr;
	  }
	public NullOrIntg getCustOrdNbr() throws AttributeNotSetException
	  {
	  if(_custOrdNbr == null)
	    {
	    throw new AttributeNotSetException(ATTR_custOrdNbr + " not set");
	    }
	  return _custOrdNbr;
	  }
	public NullOrIntg getCustOrdLineNbr() throws AttributeNotSetException
	  {
	  if(_custOrdLineNbr == null)
	    {
	    throw new AttributeNotSetException(ATTR_custOrdLineNbr + " not set");
	    }
	  return _custOrdLineNbr;
	  }
	public String getTrnsmSrcId() throws AttributeNotSetException
	  {
	  if(_trnsmSrcId == null)
	    {
	    throw new AttributeNotSetException(ATTR_trnsmSrcId + " not set");
	    }
	  return _trnsmSrcId;
	  }
	public String getRelCustDassetId() throws AttributeNotSetException
	  {
	  if(_relCustDassetId == null)
	    {
	    throw new AttributeNotSetException(ATTR_relCustDassetId + " not set");
	    }
	  return _relCustDassetId;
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
	 * Writes one self-closing element holding only the fields that are set. Example: a non-list
	 * bean with only custDassetId "A1" gives <hd:cust_dasset_log cust_dasset_id='A1' followed by
	 * the base class text and "/>\n".
	 */
	public String toString()
	  {
	  FastStringBuffer buff = new FastStringBuffer();
	  buff.append("<").append(TAG_NAME);
	  if(isListEntry()) buff.append("_list_entry");
	  buff.append(" ");
	  // String values go through Utils.escapeAttr because they sit inside single quotes; each
	  // attribute ends with a space so the next attribute or the base class text follows it.
	  if(_custDassetId != null) buff.append(ATTR_custDassetId).append("=").append("'").append(Utils.escapeAttr(_custDassetId.toString())).append("' ");
	  if(_crtSysusrId != null) buff.append(ATTR_crtSysusrId).append("=").append("'").append(Utils.escapeAttr(_crtSysusrId.toString())).append("' ");
	  // Timestamp, Integer and NullOrIntg values are written with their own toString and no
	  // escaping; java.sql.Timestamp prints as yyyy-mm-dd hh:mm:ss.fffffffff.
	  if(_crtTs != null) buff.append(ATTR_crtTs).append("=").append("'").append(_crtTs.toString()).append("' ");
	  if(_dassetActnCd != null) buff.append(ATTR_dassetActnCd).append("=").append("'").append(_dassetActnCd.toString()).append("' ");
	  if(_dassetActnRsnCd != null) buff.append(ATTR_dassetActnRsnCd).append("=").append("'").append(_dassetActnRsnCd.toString()).append("' ");
	  if(_sessId != null) buff.append(ATTR_sessId).append("=").append("'").append(Utils.escapeAttr(_sessId.toString())).append("' ");
	  if(_dvcId != null) buff.append(ATTR_dvcId).append("=").append("'").append(Utils.escapeAttr(_dvcId.toString())).append("' ");
	  if(_imgUrlTxt != null) buff.append(ATTR_imgUrlTxt).append("=").append("'").append(Utils.escapeAttr(_imgUrlTxt.toString())).append("' ");
	  if(_strNbr != null) buff.append(ATTR_strNbr).append("=").append("'").append(Utils.escapeAttr(_strNbr.toString())).append("' ");
	  if(_custOrdNbr != null) buff.append(ATTR_custOrdNbr).append("=").append("'").append(_custOrdNbr.toString()).append("' ");
	  if(_custOrdLineNbr != null) buff.append(ATTR_custOrdLineNbr).append("=").append("'").append(_custOrdLineNbr.toString()).append("' ");
	  if(_trnsmSrcId != null) buff.append(ATTR_trnsmSrcId).append("=").append("'").append(Utils.escapeAttr(_trnsmSrcId.toString())).append("' ");
	  if(_relCustDassetId != null) buff.append(ATTR_relCustDassetId).append("=").append("'").append(Utils.escapeAttr(_relCustDassetId.toString())).append("' ");
	  if(_noteTxt != null) buff.append(ATTR_noteTxt).append("=").append("'").append(Utils.escapeAttr(_noteTxt.toString())).append("' ");

	  // The base class text goes last, still inside the tag, just before "/>".
	  buff.append(super.toString());
	  buff.append("/>\n");
	  return buff.toString();
	  }

	}
