/*
 * Holds one parsed view element with a customer's status, contact-method codes and contact time
 * windows, plus a list of phone entry beans and a status bean. It can be filled in two ways.
 * processNode reads the attributes and nested elements from a DOM node in one pass, while
 * setAttributes and addChild take the attributes and each child bean one call at a time. Getters
 * throw AttributeNotSetException for fields that are still null, and checkStatus delegates to the
 * held status bean. toString rebuilds an XML-like text of everything held.
 */
package com.lanladex.ta.db.xmlbeans;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class StrSvcHcustPhnVw1 extends XmlTagBeanBase implements com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument 
{

	/**
	 * Element name this bean stands for; getBeanTag returns it and toString uses it for both the
	 * opening and the closing tag.
	 */
	public static final String TAG_NAME = "hd:str_svc_hcust_phn_vw1";
	
    /**
     * Flat list of pairs, each a tag name followed by the name of the class that handles it; the
     * plain and the list-entry phone tags both name StrSvcHcustPhnBean.
     */
    public static final String [] TAG_HANDLERS = new String [] {"hd:str_svc_hcust_phn_vw1",   StrSvcHcustPhnVw1.class.getName(),
     "hd:str_svc_hcust_phn",   StrSvcHcustPhnBean.class.getName(),
     "hd:str_svc_hcust_phn_list_entry",   StrSvcHcustPhnBean.class.getName(),
     "hd:stat",   StatusBean.class.getName()};
	

	  /**
	   * Set in the constructor and later replaced only by non-null beans in this class, so
	   * checkStatus and toString can dereference it without a check.
	   */
	  StatusBean	_status 	= null;
	/**
	 * Each value field starts null and is paired with the attribute-name constant after it; a null
	 * field makes its getter throw and is left out of toString.
	 */
	Integer	_strSvcHcustNbr 	= null;	
	static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";	
	Integer	_custTypCd 	= null;	
	static final String ATTR_custTypCd = "cust_typ_cd";	
	Integer	_custStatCd 	= null;	
	static final String ATTR_custStatCd = "cust_stat_cd";	
	/**
	 * Unlike the four contact time windows, this date is assigned only when its attribute is
	 * present, so it can stay null, or keep an earlier value, after parsing.
	 */
	NullOrDt	_custStatEffDt 	= null;	
	static final String ATTR_custStatEffDt = "cust_stat_eff_dt";	
	Integer	_cntctMethCd 	= null;	
	static final String ATTR_cntctMethCd = "cntct_meth_cd";	
	Integer	_cntctAddrTypCd 	= null;	
	static final String ATTR_cntctAddrTypCd = "cntct_addr_typ_cd";	
	Integer	_cntctPhnTypCd 	= null;	
	static final String ATTR_cntctPhnTypCd = "cntct_phn_typ_cd";	
	Integer	_cntctEmailTypCd 	= null;	
	static final String ATTR_cntctEmailTypCd = "cntct_email_typ_cd";	
	NullOrDt	_cntctWkBgnTm 	= null;	
	static final String ATTR_cntctWkBgnTm = "cntct_wk_bgn_tm";	
	NullOrDt	_cntctWkEndTm 	= null;	
	static final String ATTR_cntctWkEndTm = "cntct_wk_end_tm";	
	NullOrDt	_cntctWkndBgnTm 	= null;	
	static final String ATTR_cntctWkndBgnTm = "cntct_wknd_bgn_tm";	
	NullOrDt	_cntctWkndEndTm 	= null;	
	static final String ATTR_cntctWkndEndTm = "cntct_wknd_end_tm";	
	String	_lastUpdUserId 	= null;	
	static final String ATTR_lastUpdUserId = "last_upd_user_id";	
	Date	_lastUpdTs 	= null;	
	static final String ATTR_lastUpdTs = "last_upd_ts";	
    /**
     * Starts as an empty array rather than null, so toString can loop over it before anything has
     * been parsed.
     */
    protected StrSvcHcustPhnBean[] _children = new StrSvcHcustPhnBean[0];


  /**
   * A fresh bean gets an empty status so that checkStatus and toString work before any parse.
   */
  public StrSvcHcustPhnVw1() {
    _status = new StatusBean();
  }

  public void processNode(Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
    Element root = null;

    // A whole Document is unwrapped to its root element; any other node must already be an
    // Element, and a failing cast becomes an XmlMsgException.
    if ( node instanceof Document ) {
      root = ((Document)node).getDocumentElement();
    }
    else
      try {
        root = (Element)node;
      }
      catch ( ClassCastException cce ) {
        throw new com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException("expected node to be an Element");
      }

    _strSvcHcustNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_strSvcHcustNbr, root );
    _custTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_custTypCd, root );
    _custStatCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_custStatCd, root );
    // hasAttribute guards this field because getAttribute returns an empty string for a missing
    // attribute, which would otherwise still produce a NullOrDt.
    if(root.hasAttribute(ATTR_custStatEffDt)) 
    {
    	_custStatEffDt = new NullOrDt(root.getAttribute(ATTR_custStatEffDt));
    }
    _cntctMethCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_cntctMethCd, root );
    _cntctAddrTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_cntctAddrTypCd, root );
    _cntctPhnTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_cntctPhnTypCd, root );
    _cntctEmailTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_cntctEmailTypCd, root );
    // No presence check here: a missing attribute gives an empty string from getAttribute, so
    // these four fields are always non-null after processNode and their getters do not throw.
    _cntctWkBgnTm = new NullOrDt(root.getAttribute(ATTR_cntctWkBgnTm));
    _cntctWkEndTm = new NullOrDt(root.getAttribute(ATTR_cntctWkEndTm));
    _cntctWkndBgnTm = new NullOrDt(root.getAttribute(ATTR_cntctWkndBgnTm));
    _cntctWkndEndTm = new NullOrDt(root.getAttribute(ATTR_cntctWkndEndTm));
    _lastUpdUserId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr( ATTR_lastUpdUserId, root );
    _lastUpdTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getDateAttr( ATTR_lastUpdTs, root );

    {
      // getElementsByTagName searches all descendants in document order, not only direct children,
      // and this call matches only the list-entry tag, not the plain phone tag.
      NodeList rows = root.getElementsByTagName("hd:str_svc_hcust_phn_list_entry");

      // The array is replaced, not appended to, so children added earlier through addChild are
      // dropped; three matching entries give an array of exactly three beans, and none gives an
      // empty array.
      _children = new StrSvcHcustPhnBean[rows.getLength()];
      for ( int i = 0; i < _children.length; i++ ) {
       Node n = rows.item(i);

        _children[i] = new StrSvcHcustPhnBean(n);
      }
    }
    {
      // Only the first status element is used; when there is none, a fresh StatusBean replaces the
      // current one so an earlier status is not carried over.
      NodeList rows = root.getElementsByTagName("hd:stat");
      if ( rows.getLength() == 0 )
        _status = new StatusBean();
      else
        _status = new com.lanladex.ta.db.xmlbeans.StatusBean(rows.item(0));
    }

 }


  /**
   * Counterpart of the attribute part of processNode for a SAX attribute set; it reads no nested
   * elements, since children are added separately through addChild.
   */
  public void setAttributes(String tagName, Attributes atts) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
    _strSvcHcustNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_strSvcHcustNbr, atts );
    _custTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_custTypCd, atts );
    _custStatCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_custStatCd, atts );
    // Attributes.getValue returns null for a missing attribute, so this date is set only when
    // present, matching the hasAttribute check in processNode.
    if(atts.getValue(ATTR_custStatEffDt) != null) _custStatEffDt = new NullOrDt(atts.getValue(ATTR_custStatEffDt));
    _cntctMethCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_cntctMethCd, atts );
    _cntctAddrTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_cntctAddrTypCd, atts );
    _cntctPhnTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_cntctPhnTypCd, atts );
    _cntctEmailTypCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_cntctEmailTypCd, atts );
    // These pass getValue's result straight to NullOrDt, null included when the attribute is
    // missing, so each of the four window fields is always replaced with a new object.
    _cntctWkBgnTm = new NullOrDt(atts.getValue(ATTR_cntctWkBgnTm));
    _cntctWkEndTm = new NullOrDt(atts.getValue(ATTR_cntctWkEndTm));
    _cntctWkndBgnTm = new NullOrDt(atts.getValue(ATTR_cntctWkndBgnTm));
    _cntctWkndEndTm = new NullOrDt(atts.getValue(ATTR_cntctWkndEndTm));
    _lastUpdUserId = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr( ATTR_lastUpdUserId, atts );
    _lastUpdTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getDateAttr( ATTR_lastUpdTs, atts );
   };


  public String getBeanTag() {
    return TAG_NAME;
  }

  /**
   * Routes a child by its type: a StatusBean replaces the current status, a phone bean is
   * appended, and anything else is rejected.
   */
  public void addChild(XmlTagBean child) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException 
  {
    if ( child instanceof StatusBean )
      _status = (StatusBean )child;
    else if ( child instanceof StrSvcHcustPhnBean ) {
      // Grows by copying into an array one longer on each call, which keeps the order of addChild
      // calls; with two children held, a third call copies both into a new array of three and puts
      // the new bean at index 2.
      int len = _children == null ? 0 : _children.length;
      StrSvcHcustPhnBean [] xc = new StrSvcHcustPhnBean[len+1];

      if ( len > 0 )
        System.arraycopy(_children, 0, xc, 0, len);    
	  xc[len] = (StrSvcHcustPhnBean )child;
      _children = xc;
    }
      else
        throw new com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException("Unrecognized child " + child.getBeanTag() );
  }



  /**
   * Delegates to the held status bean with the caller's language code; a StatusException it raises
   * propagates unchanged.
   */
  public void checkStatus(String lang_cd) throws com.lanladex.ta.aa.messaging.xml.exceptions.StatusException
  {  _status.checkStatus(lang_cd);  }


  public StatusBean getStatusBean() { return _status; }

  // public methods


	public Integer getStrSvcHcustNbr() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  // Each getter below follows this pattern: a field that is still null raises
	  // AttributeNotSetException naming its attribute, so callers never receive null from a
	  // getter.
	  if ( _strSvcHcustNbr == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("str_svc_hcust_nbr not set"); 
	  return _strSvcHcustNbr;
	}

	public Integer getCustTypCd() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _custTypCd == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cust_typ_cd not set"); 
	  return _custTypCd;
	}

	public Integer getCustStatCd() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _custStatCd == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cust_stat_cd not set"); 
	  return _custStatCd;
	}

	public NullOrDt getCustStatEffDt() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _custStatEffDt == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cust_stat_eff_dt not set"); 
	  return _custStatEffDt;
	}

	public Integer getCntctMethCd() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _cntctMethCd == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cntct_meth_cd not set"); 
	  return _cntctMethCd;
	}

	public Integer getCntctAddrTypCd() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _cntctAddrTypCd == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cntct_addr_typ_cd not set"); 
	  return _cntctAddrTypCd;
	}

	public Integer getCntctPhnTypCd() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _cntctPhnTypCd == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cntct_phn_typ_cd not set"); 
	  return _cntctPhnTypCd;
	}

	public Integer getCntctEmailTypCd() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _cntctEmailTypCd == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cntct_email_typ_cd not set"); 
	  return _cntctEmailTypCd;
	}

	public NullOrDt getCntctWkBgnTm() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _cntctWkBgnTm == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cntct_wk_bgn_tm not set"); 
	  return _cntctWkBgnTm;
	}

	public NullOrDt getCntctWkEndTm() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _cntctWkEndTm == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cntct_wk_end_tm not set"); 
	  return _cntctWkEndTm;
	}

	public NullOrDt getCntctWkndBgnTm() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _cntctWkndBgnTm == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cntct_wknd_bgn_tm not set"); 
	  return _cntctWkndBgnTm;
	}

	public NullOrDt getCntctWkndEndTm() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _cntctWkndEndTm == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("cntct_wknd_end_tm not set"); 
	  return _cntctWkndEndTm;
	}

	public String getLastUpdUserId() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _lastUpdUserId == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("last_upd_user_id not set"); 
	  return _lastUpdUserId;
	}

	public Date getLastUpdTs() 
		throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
	{
	  if ( _lastUpdTs == null )
		throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("last_upd_ts not set"); 
	  return _lastUpdTs;
	}

  /**
   * Returns the held array itself, not a copy, so changes to its elements are seen by this bean;
   * it is empty rather than null when there are no entries.
   */
  public StrSvcHcustPhnBean[] getStrSvcHcustPhnBeans() { return _children; }
 public String toString() 
 {
    com.lanladex.ta.aa.messaging.utils.FastStringBuffer buff = new com.lanladex.ta.aa.messaging.utils.FastStringBuffer();

    // Values are written between single quotes as the raw text of each field's toString.
    buff.append("<").append(TAG_NAME).append(" ");
	
	// Only non-null fields are written, each followed by a space, so the opening tag ends with a
	// trailing space before its closing bracket.
	if( _strSvcHcustNbr != null ) buff.append(ATTR_strSvcHcustNbr).append("='").append(_strSvcHcustNbr.toString()).append("' ");
	if( _custTypCd != null ) buff.append(ATTR_custTypCd).append("='").append(_custTypCd.toString()).append("' ");
	if( _custStatCd != null ) buff.append(ATTR_custStatCd).append("='").append(_custStatCd.toString()).append("' ");
	if( _custStatEffDt != null ) buff.append(ATTR_custStatEffDt).append("='").append(_custStatEffDt.toString()).append("' ");
	if( _cntctMethCd != null ) buff.append(ATTR_cntctMethCd).append("='").append(_cntctMethCd.toString()).append("' ");
	if( _cntctAddrTypCd != null ) buff.append(ATTR_cntctAddrTypCd).append("='").append(_cntctAddrTypCd.toString()).append("' ");
	if( _cntctPhnTypCd != null ) buff.append(ATTR_cntctPhnTypCd).append("='").append(_cntctPhnTypCd.toString()).append("' ");
	if( _cntctEmailTypCd != null ) buff.append(ATTR_cntctEmailTypCd).append("='").append(_cntctEmailTypCd.toString()).append("' ");
	if( _cntctWkBgnTm != null ) buff.append(ATTR_cntctWkBgnTm).append("='").append(_cntctWkBgnTm.toString()).append("' ");
	if( _cntctWkEndTm != null ) buff.append(ATTR_cntctWkEndTm).append("='").append(_cntctWkEndTm.toString()).append("' ");
	if( _cntctWkndBgnTm != null ) buff.append(ATTR_cntctWkndBgnTm).append("='").append(_cntctWkndBgnTm.toString()).append("' ");
	if( _cntctWkndEndTm != null ) buff.append(ATTR_cntctWkndEndTm).append("='").append(_cntctWkndEndTm.toString()).append("' ");
	if( _lastUpdUserId != null ) buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
	if( _lastUpdTs != null ) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
    buff.append(">\n");
    // Each phone bean's text is prefixed with a tab, and the status text comes after all children
    // and before the closing tag.
    for ( int i = 0; i < _children.length; i++ )
      buff.append("\t").append(_children[i].toString());
    buff.append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
  }
}
