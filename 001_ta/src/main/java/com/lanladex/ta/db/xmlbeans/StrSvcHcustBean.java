/*
 * Maps one row of customer contact settings between XML attributes and typed fields. processNode
 * reads the fields from a DOM element, setAttributes reads them from SAX attributes, and toString
 * writes them back as a single self-closing element. Both readers first let ListEntryBean handle
 * the input, then fill the fields declared here using the same ATTR_ names. A null field means the
 * attribute was not set, and each getter throws AttributeNotSetException in that case rather than
 * return null.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

public class StrSvcHcustBean extends ListEntryBean
{
  public static final String TAG_NAME = "hd:str_svc_hcust";

  /**
   * Tag name and handling class pairs; the plain tag and the list-entry tag both map to this
   * class.
   */
  public static String [] TAG_HANDLERS = 
  {
    TAG_NAME, StrSvcHcustBean.class.getName(),
    "hd:str_svc_hcust_list_entry", StrSvcHcustBean.class.getName()
  };

  /**
   * Leaves every field null, so each getter throws until processNode or setAttributes has run.
   */
  public StrSvcHcustBean()
  {
  }

  /**
   * Parses at once, so a node that is neither a Document nor an Element makes construction fail
   * with XmlMsgException.
   */
  public StrSvcHcustBean(org.w3c.dom.Node node) throws XmlMsgException
  {
    processNode(node);
  }

  public void processNode(org.w3c.dom.Node node) throws XmlMsgException
  {
    // ListEntryBean processes the same node first; if it throws, none of the fields here are
    // touched.
    super.processNode(node);

    org.w3c.dom.Element root;

    if (node instanceof Document)
    {
      root = ((org.w3c.dom.Document)node).getDocumentElement();
    }
    else
    {
      try 
      {
        root = (Element)node;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException("expected node to be an Element");
      }
    }


    // Integer, string and date fields are read through the shared Utils helpers, keyed by the
    // ATTR_ names that toString also writes.
    _strSvcHcustNbr = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_strSvcHcustNbr, root);
    _custTypCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_custTypCd, root);
    _custStatCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_custStatCd, root);
    // The status effective date is replaced only when the attribute exists. An absent attribute
    // leaves the previous value, which is null on a fresh bean and makes getCustStatEffDt throw.
    if (root.hasAttribute(ATTR_custStatEffDt) )
    {
      _custStatEffDt = new NullOrDt(root.getAttribute(ATTR_custStatEffDt));
    }
    _cntctMethCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_cntctMethCd, root);
    _cntctAddrTypCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_cntctAddrTypCd, root);
    _cntctPhnTypCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_cntctPhnTypCd, root);
    _cntctEmailTypCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_cntctEmailTypCd, root);
    // The four contact-time fields are built whether or not their attributes exist, so after a
    // successful processNode they are non-null and their getters do not throw.
    _cntctWkBgnTm = new NullOrDt(root.getAttribute(ATTR_cntctWkBgnTm));
    _cntctWkEndTm = new NullOrDt(root.getAttribute(ATTR_cntctWkEndTm));
    _cntctWkndBgnTm = new NullOrDt(root.getAttribute(ATTR_cntctWkndBgnTm));
    _cntctWkndEndTm = new NullOrDt(root.getAttribute(ATTR_cntctWkndEndTm));
    _lastUpdUserId = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getStringAttr(ATTR_lastUpdUserId, root);
    _lastUpdTs = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getDateAttr(ATTR_lastUpdTs, root);
  }

  /**
   * Always reports the list-entry tag, even when toString writes the plain tag because isListEntry
   * is false.
   */
  public String getBeanTag()
  {
    return TAG_NAME + "_list_entry";
  }

  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
  {
    // Same order as processNode: the parent reads its attributes first, then each field below is
    // overwritten from atts.
    super.setAttributes(tagName, atts);



    _strSvcHcustNbr = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_strSvcHcustNbr, atts);
    _custTypCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_custTypCd, atts);
    _custStatCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_custStatCd, atts);
    // SAX getValue yields null for a missing attribute, so, as in processNode, the effective date
    // keeps its previous value when the attribute is absent.
    if (atts.getValue(ATTR_custStatEffDt) != null)
    {
      _custStatEffDt = new NullOrDt(atts.getValue(ATTR_custStatEffDt));
    }
    _cntctMethCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_cntctMethCd, atts);
    _cntctAddrTypCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_cntctAddrTypCd, atts);
    _cntctPhnTypCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_cntctPhnTypCd, atts);
    _cntctEmailTypCd = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getIntegerAttr(ATTR_cntctEmailTypCd, atts);
    // These four are wrapped even when getValue returns null, so they end up non-null here too.
    _cntctWkBgnTm = new NullOrDt(atts.getValue(ATTR_cntctWkBgnTm));
    _cntctWkEndTm = new NullOrDt(atts.getValue(ATTR_cntctWkEndTm));
    _cntctWkndBgnTm = new NullOrDt(atts.getValue(ATTR_cntctWkndBgnTm));
    _cntctWkndEndTm = new NullOrDt(atts.getValue(ATTR_cntctWkndEndTm));
    _lastUpdUserId = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getStringAttr(ATTR_lastUpdUserId, atts);
    _lastUpdTs = com.lanladex.ta
				   .aa.messaging.xml.utils.Utils
				   .getDateAttr(ATTR_lastUpdTs, atts);
  }


  /**
   * Fields are package-private and start null; null is the not-set marker that both the getters
   * and toString test.
   */
  Integer _strSvcHcustNbr = null;
  final static String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";
  Integer _custTypCd = null;
  final static String ATTR_custTypCd = "cust_typ_cd";
  Integer _custStatCd = null;
  final static String ATTR_custStatCd = "cust_stat_cd";
  NullOrDt _custStatEffDt = null;
  final static String ATTR_custStatEffDt = "cust_stat_eff_dt";
  Integer _cntctMethCd = null;
  final static String ATTR_cntctMethCd = "cntct_meth_cd";
  Integer _cntctAddrTypCd = null;
  final static String ATTR_cntctAddrTypCd = "cntct_addr_typ_cd";
  Integer _cntctPhnTypCd = null;
  final static String ATTR_cntctPhnTypCd = "cntct_phn_typ_cd";
  Integer _cntctEmailTypCd = null;
  final static String ATTR_cntctEmailTypCd = "cntct_email_typ_cd";
  NullOrDt _cntctWkBgnTm = null;
  final static String ATTR_cntctWkBgnTm = "cntct_wk_bgn_tm";
  NullOrDt _cntctWkEndTm = null;
  final static String ATTR_cntctWkEndTm = "cntct_wk_end_tm";
  NullOrDt _cntctWkndBgnTm = null;
  final static String ATTR_cntctWkndBgnTm = "cntct_wknd_bgn_tm";
  NullOrDt _cntctWkndEndTm = null;
  final static String ATTR_cntctWkndEndTm = "cntct_wknd_end_tm";
  String _lastUpdUserId = null;
  final static String ATTR_lastUpdUserId = "last_upd_user_id";
  Date _lastUpdTs = null;
  final static String ATTR_lastUpdTs = "last_upd_ts";

  /**
   * Every getter follows this pattern: it throws AttributeNotSetException naming the XML attribute
   * when the field is null, and otherwise returns the stored object.
   */
  public Integer getStrSvcHcustNbr() throws AttributeNotSetException
  {
    if (_strSvcHcustNbr == null)
    {
      throw new AttributeNotSetException("str_svc_hcust_nbr not set");
    }
    return _strSvcHcustNbr;
  }

  public Integer getCustTypCd() throws AttributeNotSetException
  {
    if (_custTypCd == null)
    {
      throw new AttributeNotSetException("cust_typ_cd not set");
    }
    return _custTypCd;
  }

  public Integer getCustStatCd() throws AttributeNotSetException
  {
    if (_custStatCd == null)
    {
      throw new AttributeNotSetException("cust_stat_cd not set");
    }
    return _custStatCd;
  }

  public NullOrDt getCustStatEffDt() throws AttributeNotSetException
  {
    if (_custStatEffDt == null)
    {
      throw new AttributeNotSetException("cust_stat_eff_dt not set");
    }
    return _custStatEffDt;
  }

  public Integer getCntctMethCd() throws AttributeNotSetException
  {
    if (_cntctMethCd == null)
    {
      throw new AttributeNotSetException("cntct_meth_cd not set");
    }
    return _cntctMethCd;
  }

  public Integer getCntctAddrTypCd() throws AttributeNotSetException
  {
    if (_cntctAddrTypCd == null)
    {
      throw new AttributeNotSetException("cntct_addr_typ_cd not set");
    }
    return _cntctAddrTypCd;
  }

  public Integer getCntctPhnTypCd() throws AttributeNotSetException
  {
    if (_cntctPhnTypCd == null)
    {
      throw new AttributeNotSetException("cntct_phn_typ_cd not set");
    }
    return _cntctPhnTypCd;
  }

  public Integer getCntctEmailTypCd() throws AttributeNotSetException
  {
    if (_cntctEmailTypCd == null)
    {
      throw new AttributeNotSetException("cntct_email_typ_cd not set");
    }
    return _cntctEmailTypCd;
  }

  /**
   * Both parse paths set this field, so the exception here fires only on a bean made with the
   * no-arg constructor that was never parsed.
   */
  public NullOrDt getCntctWkBgnTm() throws AttributeNotSetException
  {
    if (_cntctWkBgnTm == null)
    {
      throw new AttributeNotSetException("cntct_wk_bgn_tm not set");
    }
    return _cntctWkBgnTm;
  }

  public NullOrDt getCntctWkEndTm() throws AttributeNotSetException
  {
    if (_cntctWkEndTm == null)
    {
      throw new AttributeNotSetException("cntct_wk_end_tm not set");
    }
    return _cntctWkEndTm;
  }

  public NullOrDt getCntctWkndBgnTm() throws AttributeNotSetException
  {
    if (_cntctWkndBgnTm == null)
    {
      throw new AttributeNotSetException("cntct_wknd_bgn_tm not set");
    }
    return _cntctWkndBgnTm;
  }

  public NullOrDt getCntctWkndEndTm() throws AttributeNotSetException
  {
    if (_cntctWkndEndTm == null)
    {
      throw new AttributeNotSetException("cntct_wknd_end_tm not set");
    }
    return _cntctWkndEndTm;
  }

  public String getLastUpdUserId() throws AttributeNotSetException
  {
    if (_lastUpdUserId == null)
    {
      throw new AttributeNotSetException("last_upd_user_id not set");
    }
    return _lastUpdUserId;
  }

  public Date getLastUpdTs() throws AttributeNotSetException
  {
    if (_lastUpdTs == null)
    {
      throw new AttributeNotSetException("last_upd_ts not set");
    }
    return _lastUpdTs;
  }


  /**
   * Writes the non-null fields as attributes in declaration order. For example, a list entry
   * holding only str_svc_hcust_nbr 5 and cust_typ_cd 2 gives the tag name with the _list_entry
   * suffix, then str_svc_hcust_nbr='5' and cust_typ_cd='2', each followed by a space.
   */
  public String toString()
  {
    final com.lanladex.ta
       .aa.messaging.utils.FastStringBuffer buff 
		   = new com.lanladex.ta
			   .aa.messaging.utils.FastStringBuffer();

    buff.append("<").append(TAG_NAME);
    if (isListEntry())
    {
      // add "_list_entry" to tag name
      buff.append("_list_entry");
    }
    // Like the tag name, every attribute pair ends with a space, so the next pair or the parent's
    // text always follows a separator.
    buff.append(" ");


    if (_strSvcHcustNbr != null)
    {
      buff.append(ATTR_strSvcHcustNbr)
          .append("='").append(_strSvcHcustNbr.toString()).append("' ");
    }
    if (_custTypCd != null)
    {
      buff.append(ATTR_custTypCd)
          .append("='").append(_custTypCd.toString()).append("' ");
    }
    if (_custStatCd != null)
    {
      buff.append(ATTR_custStatCd)
          .append("='").append(_custStatCd.toString()).append("' ");
    }
    if (_custStatEffDt != null)
    {
      buff.append(ATTR_custStatEffDt)
          .append("='").append(_custStatEffDt.toString()).append("' ");
    }
    if (_cntctMethCd != null)
    {
      buff.append(ATTR_cntctMethCd)
          .append("='").append(_cntctMethCd.toString()).append("' ");
    }
    if (_cntctAddrTypCd != null)
    {
      buff.append(ATTR_cntctAddrTypCd)
          .append("='").append(_cntctAddrTypCd.toString()).append("' ");
    }
    if (_cntctPhnTypCd != null)
    {
      buff.append(ATTR_cntctPhnTypCd)
          .append("='").append(_cntctPhnTypCd.toString()).append("' ");
    }
    if (_cntctEmailTypCd != null)
    {
      buff.append(ATTR_cntctEmailTypCd)
          .append("='").append(_cntctEmailTypCd.toString()).append("' ");
    }
    if (_cntctWkBgnTm != null)
    {
      buff.append(ATTR_cntctWkBgnTm)
          .append("='").append(_cntctWkBgnTm.toString()).append("' ");
    }
    if (_cntctWkEndTm != null)
    {
      buff.append(ATTR_cntctWkEndTm)
          .append("='").append(_cntctWkEndTm.toString()).append("' ");
    }
    if (_cntctWkndBgnTm != null)
    {
      buff.append(ATTR_cntctWkndBgnTm)
          .append("='").append(_cntctWkndBgnTm.toString()).append("' ");
    }
    if (_cntctWkndEndTm != null)
    {
      buff.append(ATTR_cntctWkndEndTm)
          .append("='").append(_cntctWkndEndTm.toString()).append("' ");
    }
    if (_lastUpdUserId != null)
    {
      buff.append(ATTR_lastUpdUserId)
          .append("='").append(_lastUpdUserId.toString()).append("' ");
    }
    // The timestamp is written with Date.toString, its default Java text form.
    if (_lastUpdTs != null)
    {
      buff.append(ATTR_lastUpdTs)
          .append("='").append(_lastUpdTs.toString()).append("' ");
    }
    // ListEntryBean's text is placed after these attributes and just before the self-closing end.
    buff.append(super.toString());
    buff.append("/>\n");

    return buff.toString();
  }
}
