/*
 * Maps one business-unit view row and its four nested lists to and from XML, and can be filled in
 * two ways. The DOM path is the Node constructor or processNode. It reads the scalar attributes
 * from the element, then hands each child element to the matching list or status object through
 * processElement. The SAX path is setAttributes for the scalar fields plus addChild, which swaps
 * in child objects built elsewhere. Getters throw when an attribute was never read, checkStatus
 * fans out to every child, and toString writes the scalar attributes back as one self-closing tag.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class EprBuVw1Bean extends ListEntryBean {

  /**
   * Creating empty child lists and a status here keeps every child field non-null. processElement
   * can then call processNode on them, and checkStatus and the list getters still work when the
   * XML has no such child element.
   */
  public EprBuVw1Bean() {
    super();
    _eprBuAddrVw1List = new EprBuAddrVw1List();
    _eprBuAssocVw1List = new EprBuAssocVw1List();
    _eprBuTelcoVw1List = new EprBuTelcoVw1List();
    _buDlyHrsVw1List = new BuDlyHrsVw1List();
    _status = new StatusBean();
  }
  
  public EprBuVw1Bean( Node node ) throws XmlMsgException {
    // Runs the no-argument constructor first so the child objects exist before processNode
    // dispatches into them.
    this();
    this.processNode( node );
  }
  
  public void processNode( Node node ) throws XmlMsgException {
    // The base class reads its own part of the element first; the fields below are then filled
    // from the same element.
    super.processNode(node);
    Element root;
    // A whole Document is accepted as well as an Element; its document element is taken as the
    // row.
    if( node instanceof Document )
      root = ((Document)node).getDocumentElement();
    else {
      try {
        root = (Element)node;
      }
      catch( ClassCastException cce ) {
        throw new XmlMsgException( "expected node to be an Element" );
      }
    }
    // Each scalar field is overwritten from its attribute, so calling processNode again replaces
    // values from an earlier parse rather than merging with them.
    _buId = Utils.getStringAttr( ATTR_buId, root );
    _buTypCd = Utils.getIntegerAttr( ATTR_buTypCd, root );
    _orgBuId = Utils.getStringAttr( ATTR_orgBuId, root );
    _lobCd = Utils.getIntegerAttr( ATTR_lobCd, root );
    _tmRgnId = Utils.getIntegerAttr( ATTR_tmRgnId, root );
    _baseCurncTypCd = Utils.getStringAttr( ATTR_baseCurncTypCd, root );
    _effBgnDt = Utils.getDateAttr( ATTR_effBgnDt, root );
    _effEndDt = Utils.getDateAttr( ATTR_effEndDt, root );
    _cmmnBuNm = Utils.getStringAttr( ATTR_cmmnBuNm, root );
    _langCd = Utils.getStringAttr( ATTR_langCd, root );
    _abbrBuNm = Utils.getStringAttr( ATTR_abbrBuNm, root );
    _sBuNm = Utils.getStringAttr( ATTR_sBuNm, root );
    _buNm = Utils.getStringAttr( ATTR_buNm, root );
    // Child elements are handled only after the attributes. The walk starts from the first child
    // node, which may be a text node; processElement skips such nodes.
    processElement( root.getFirstChild() );
  }

  /**
   * Always returns the list-entry tag, whatever isListEntry reports; toString adds the suffix only
   * when isListEntry is true.
   */
  public String getBeanTag() {
    return TAG_NAME + "_list_entry";
  }
  
  public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException {
    // Mirrors processNode for the SAX path: the base class takes its attributes first, then every
    // scalar field is reassigned from atts. Child lists are not touched here; they arrive through
    // addChild.
    super.setAttributes(tagName, atts);
    _buId = Utils.getStringAttr( ATTR_buId, atts );
    _buTypCd = Utils.getIntegerAttr( ATTR_buTypCd, atts );
    _orgBuId = Utils.getStringAttr( ATTR_orgBuId, atts );
    _lobCd = Utils.getIntegerAttr( ATTR_lobCd, atts );
    _tmRgnId = Utils.getIntegerAttr( ATTR_tmRgnId, atts );
    _baseCurncTypCd = Utils.getStringAttr( ATTR_baseCurncTypCd, atts );
    _effBgnDt = Utils.getDateAttr( ATTR_effBgnDt, atts );
    _effEndDt = Utils.getDateAttr( ATTR_effEndDt, atts );
    _cmmnBuNm = Utils.getStringAttr( ATTR_cmmnBuNm, atts );
    _langCd = Utils.getStringAttr( ATTR_langCd, atts );
    _abbrBuNm = Utils.getStringAttr( ATTR_abbrBuNm, atts );
    _sBuNm = Utils.getStringAttr( ATTR_sBuNm, atts );
    _buNm = Utils.getStringAttr( ATTR_buNm, atts );
  }
  
  public void addChild( XmlTagBean child ) throws XmlMsgException {
    // Replaces the whole list or status held in the matching field, dropping the constructor's
    // empty one or an earlier child of the same type. Any other bean type is rejected with its tag
    // in the message.
    if( child instanceof EprBuAddrVw1List )
      _eprBuAddrVw1List = (EprBuAddrVw1List)child;
    else if( child instanceof EprBuAssocVw1List )
      _eprBuAssocVw1List = (EprBuAssocVw1List)child;
    else if( child instanceof EprBuTelcoVw1List )
      _eprBuTelcoVw1List = (EprBuTelcoVw1List)child;
    else if( child instanceof BuDlyHrsVw1List )
      _buDlyHrsVw1List = (BuDlyHrsVw1List)child;
    else if( child instanceof StatusBean )
      _status = (StatusBean)child;
    else
      throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );
  }
  
  /**
   * Walks a sibling chain by recursion, one call per node, so call depth grows with the number of
   * sibling nodes, text nodes included. Example: children text, hd:stat, text,
   * hd:epr_bu_addr_vw1_list give four calls; the two text nodes are skipped and the two elements
   * are dispatched in document order.
   */
  public void processElement( Node nd ) throws XmlMsgException {
    // The end of the sibling chain, or an element with no children at all, stops the walk.
    if( nd == null ) return;
    if( nd.getNodeType() != Node.ELEMENT_NODE )
      this.processElement( nd.getNextSibling() );
    else {
      Element node;
      try {
        node = (Element)nd;
      }
      catch( java.lang.ClassCastException ex ) {
        throw new XmlMsgException( "expected node type of Element: "
            + nd.getNodeName() );
      }
      try {
        // Matching uses the qualified tag name without regard to case, so the hd: prefix must be
        // present. For example, HD:STAT matches, but the same local name under another prefix
        // falls through to the unknown-tag error.
        String name = node.getTagName();
        if( name.equalsIgnoreCase( "hd:epr_bu_addr_vw1_list" ) )
          _eprBuAddrVw1List.processNode(node);
        else if( name.equalsIgnoreCase( "hd:epr_bu_assoc_vw1_list" ) )
          _eprBuAssocVw1List.processNode(node);
        else if( name.equalsIgnoreCase( "hd:epr_bu_telco_vw1_list" ) )
          _eprBuTelcoVw1List.processNode(node);
        else if( name.equalsIgnoreCase( "hd:bu_dly_hrs_vw1_list" ) )
          _buDlyHrsVw1List.processNode(node);
        else if( name.equalsIgnoreCase( "hd:stat" ) )
          _status.processNode(node);
        else
          throw new XmlMsgException( "Unknown tag name: " + name );
        // The next sibling is processed only after the current element succeeds; an unknown tag or
        // a failure inside a child's processNode ends the walk with that exception.
        this.processElement( node.getNextSibling() );
      }
      catch( DOMException ex ) {
        // DOM errors are turned into XmlMsgException with the DOMException passed along, so
        // callers deal with one exception type.
        throw new XmlMsgException( "error processing element", ex );
      }
    }
  }
  
  /**
   * Checks children in a fixed order: address, association, telco and daily-hours lists, then this
   * row's own status. The first StatusException stops the remaining checks.
   */
  public void checkStatus( String lang_cd ) throws StatusException {
    _eprBuAddrVw1List.checkStatus(lang_cd);
    _eprBuAssocVw1List.checkStatus(lang_cd);
    _eprBuTelcoVw1List.checkStatus(lang_cd);
    _buDlyHrsVw1List.checkStatus(lang_cd);
    _status.checkStatus(lang_cd);
  }

  /**
   * Each scalar getter throws AttributeNotSetException instead of returning null when the
   * attribute was never read. Callers need no null test, but must handle the exception for
   * attributes that may be absent.
   */
  public String getBuId() throws AttributeNotSetException {
    if( _buId == null ) throw new AttributeNotSetException( "bu_id not set" );
    return _buId;
  }

  public Integer getBuTypCd() throws AttributeNotSetException {
    if( _buTypCd == null ) throw new AttributeNotSetException( "bu_typ_cd not set" );
    return _buTypCd;
  }

  public String getOrgBuId() throws AttributeNotSetException {
    if( _orgBuId == null ) throw new AttributeNotSetException( "org_bu_id not set" );
    return _orgBuId;
  }

  public Integer getLobCd() throws AttributeNotSetException {
    if( _lobCd == null ) throw new AttributeNotSetException( "lob_cd not set" );
    return _lobCd;
  }

  public Integer getTmRgnId() throws AttributeNotSetException {
    if( _tmRgnId == null ) throw new AttributeNotSetException( "tm_rgn_id not set" );
    return _tmRgnId;
  }

  public String getBaseCurncTypCd() throws AttributeNotSetException {
    if( _baseCurncTypCd == null ) throw new AttributeNotSetException( "base_curnc_typ_cd not set" );
    return _baseCurncTypCd;
  }

  public Date getEffBgnDt() throws AttributeNotSetException {
    if( _effBgnDt == null ) throw new AttributeNotSetException( "eff_bgn_dt not set" );
    return _effBgnDt;
  }

  public Date getEffEndDt() throws AttributeNotSetException {
    if( _effEndDt == null ) throw new AttributeNotSetException( "eff_end_dt not set" );
    return _effEndDt;
  }

  public String getCmmnBuNm() throws AttributeNotSetException {
    if( _cmmnBuNm == null ) throw new AttributeNotSetException( "cmmn_bu_nm not set" );
    return _cmmnBuNm;
  }

  public String getLangCd() throws AttributeNotSetException {
    if( _langCd == null ) throw new AttributeNotSetException( "lang_cd not set" );
    return _langCd;
  }

  public String getAbbrBuNm() throws AttributeNotSetException {
    if( _abbrBuNm == null ) throw new AttributeNotSetException( "abbr_bu_nm not set" );
    return _abbrBuNm;
  }

  public String getSBuNm() throws AttributeNotSetException {
    if( _sBuNm == null ) throw new AttributeNotSetException( "s_bu_nm not set" );
    return _sBuNm;
  }

  public String getBuNm() throws AttributeNotSetException {
    if( _buNm == null ) throw new AttributeNotSetException( "bu_nm not set" );
    return _buNm;
  }

  /**
   * The list getters never throw; with no matching child element they return the empty list
   * created in the constructor.
   */
  public EprBuAddrVw1List getEprBuAddrVw1List() {
    return _eprBuAddrVw1List;
  }

  public EprBuAssocVw1List getEprBuAssocVw1List() {
    return _eprBuAssocVw1List;
  }

  public EprBuTelcoVw1List getEprBuTelcoVw1List() {
    return _eprBuTelcoVw1List;
  }

  public BuDlyHrsVw1List getBuDlyHrsVw1List() {
    return _buDlyHrsVw1List;
  }

  /**
   * Writes the row as one self-closing element carrying only the attributes that are set; child
   * lists and status are not written. Example: _buId B1 and _lobCd 3 with the list-entry flag on
   * give <hd:epr_bu_vw1_list_entry bu_id='B1' lob_cd='3' followed by the base class text and />.
   */
  public String toString() {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append( "<" ).append( TAG_NAME );
    if( this.isListEntry() )
      buff.append( "_list_entry" );
    buff.append( " " );
    if( _buId != null )
      buff.append( ATTR_buId ).append( "='" ).append( _buId.toString() ).append( "' " );
    if( _buTypCd != null )
      buff.append( ATTR_buTypCd ).append( "='" ).append( _buTypCd.toString() ).append( "' " );
    if( _orgBuId != null )
      buff.append( ATTR_orgBuId ).append( "='" ).append( _orgBuId.toString() ).append( "' " );
    if( _lobCd != null )
      buff.append( ATTR_lobCd ).append( "='" ).append( _lobCd.toString() ).append( "' " );
    if( _tmRgnId != null )
      buff.append( ATTR_tmRgnId ).append( "='" ).append( _tmRgnId.toString() ).append( "' " );
    if( _baseCurncTypCd != null )
      buff.append( ATTR_baseCurncTypCd ).append( "='" ).append( _baseCurncTypCd.toString() ).append( "' " );
    if( _effBgnDt != null )
      buff.append( ATTR_effBgnDt ).append( "='" ).append( _effBgnDt.toString() ).append( "' " );
    if( _effEndDt != null )
      buff.append( ATTR_effEndDt ).append( "='" ).append( _effEndDt.toString() ).append( "' " );
    // Only the four name fields go through Utils.escapeAttr; codes, ids and dates are written as
    // their plain toString value.
    if( _cmmnBuNm != null )
      buff.append( ATTR_cmmnBuNm ).append( "='" ).append( Utils.escapeAttr(_cmmnBuNm) ).append( "' " );
    if( _langCd != null )
      buff.append( ATTR_langCd ).append( "='" ).append( _langCd.toString() ).append( "' " );
    if( _abbrBuNm != null )
      buff.append( ATTR_abbrBuNm ).append( "='" ).append( Utils.escapeAttr(_abbrBuNm) ).append( "' " );
    if( _sBuNm != null )
      buff.append( ATTR_sBuNm ).append( "='" ).append( Utils.escapeAttr(_sBuNm) ).append( "' " );
    if( _buNm != null )
      buff.append( ATTR_buNm ).append( "='" ).append( Utils.escapeAttr(_buNm) ).append( "' " );
    // The base class text goes after this row's attributes and before the closing />.
    buff.append( super.toString() );
    buff.append( "/>" ).append( "\n" );
    return buff.toString();
  }

  /**
   * Each value field pairs with an ATTR_ constant naming its XML attribute. Null means the
   * attribute was not read, which the getters report and toString omits.
   */
  String              _buId = null;
  static final String ATTR_buId = "bu_id";
  Integer             _buTypCd = null;
  static final String ATTR_buTypCd = "bu_typ_cd";
  String              _orgBuId = null;
  static final String ATTR_orgBuId = "org_bu_id";
  Integer             _lobCd = null;
  static final String ATTR_lobCd = "lob_cd";
  Integer             _tmRgnId = null;
  static final String ATTR_tmRgnId = "tm_rgn_id";
  String              _baseCurncTypCd = null;
  static final String ATTR_baseCurncTypCd = "base_curnc_typ_cd";
  Date                _effBgnDt = null;
  static final String ATTR_effBgnDt = "eff_bgn_dt";
  Date                _effEndDt = null;
  static final String ATTR_effEndDt = "eff_end_dt";
  String              _cmmnBuNm = null;
  static final String ATTR_cmmnBuNm = "cmmn_bu_nm";
  String              _langCd = null;
  static final String ATTR_langCd = "lang_cd";
  String              _abbrBuNm = null;
  static final String ATTR_abbrBuNm = "abbr_bu_nm";
  String              _sBuNm = null;
  static final String ATTR_sBuNm = "s_bu_nm";
  String              _buNm = null;
  static final String ATTR_buNm = "bu_nm";
  /**
   * Set non-null by the constructor, then either filled in place by processElement on hd:stat or
   * replaced by addChild.
   */
  protected StatusBean _status;
  EprBuAddrVw1List    _eprBuAddrVw1List = null;
  EprBuAssocVw1List   _eprBuAssocVw1List = null;
  EprBuTelcoVw1List   _eprBuTelcoVw1List = null;
  BuDlyHrsVw1List     _buDlyHrsVw1List = null;
  public static final String TAG_NAME = "hd:epr_bu_vw1";
  /**
   * Pairs of tag name and handling class, with the tag at an even index and the class name at the
   * next odd index. The plain tag and the _list_entry tag of each row type map to the same bean
   * class, and each list tag maps to its list class.
   */
  public static String TAG_HANDLERS[] = { 
        TAG_NAME, EprBuVw1Bean.class.getName(),
      "hd:epr_bu_vw1_list_entry", EprBuVw1Bean.class.getName(),
      "hd:stat", StatusBean.class.getName(),
      "hd:epr_bu_addr_vw1_list", EprBuAddrVw1List.class.getName(),
      "hd:epr_bu_addr_vw1", EprBuAddrVw1Bean.class.getName(),
      "hd:epr_bu_addr_vw1_list_entry", EprBuAddrVw1Bean.class.getName(),
      "hd:epr_bu_assoc_vw1_list", EprBuAssocVw1List.class.getName(),
      "hd:epr_bu_assoc_vw1", EprBuAssocVw1Bean.class.getName(),
      "hd:epr_bu_assoc_vw1_list_entry", EprBuAssocVw1Bean.class.getName(),
      "hd:epr_bu_telco_vw1_list", EprBuTelcoVw1List.class.getName(),
      "hd:epr_bu_telco_vw1", EprBuTelcoVw1Bean.class.getName(),
      "hd:epr_bu_telco_vw1_list_entry", EprBuTelcoVw1Bean.class.getName(),
      "hd:bu_dly_hrs_vw1_list", BuDlyHrsVw1List.class.getName(),
      "hd:bu_dly_hrs_vw1", BuDlyHrsVw1Bean.class.getName(),
      "hd:bu_dly_hrs_vw1_list_entry", BuDlyHrsVw1Bean.class.getName()
  };
}
