/*
 * Holds one row of five scalar attributes, filled either from a DOM element by processNode or from
 * SAX attributes by setAttributes. toString writes it back as one self-closing element. The row
 * has no child elements, so there is no addChild, child walk or status check here. Each getter
 * throws when its attribute was not read, and TAG_HANDLERS maps the row's two tag forms to this
 * class.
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

public class EprByoBean extends ListEntryBean {

  public EprByoBean() {
    super();
  }
  
  public EprByoBean( Node node ) throws XmlMsgException {
    // Calls super() directly, since this row has no child objects to create before processNode
    // runs.
    super();
    this.processNode( node );
  }
  
  public void processNode( Node node ) throws XmlMsgException {
    // Base class attributes are read first, then the five fields below from the same element;
    // child nodes are not looked at.
    super.processNode(node);
    Element root;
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
    _byoBuId = Utils.getStringAttr( ATTR_byoBuId, root );
    _byoNbr = Utils.getStringAttr( ATTR_byoNbr, root );
    _skuClrRetnDays = Utils.getIntegerAttr( ATTR_skuClrRetnDays, root );
    _lastUpdSysusrId = Utils.getStringAttr( ATTR_lastUpdSysusrId, root );
    _lastUpdTs = Utils.getTimestampAttr( ATTR_lastUpdTs, root );
  }

  /**
   * Always the list-entry tag; toString checks isListEntry instead to decide on the suffix.
   */
  public String getBeanTag() {
    return TAG_NAME + "_list_entry";
  }
  
  public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException {
    // Every field is reassigned from atts in the same order as processNode, replacing values from
    // an earlier parse.
    super.setAttributes(tagName, atts);
    _byoBuId = Utils.getStringAttr( ATTR_byoBuId, atts );
    _byoNbr = Utils.getStringAttr( ATTR_byoNbr, atts );
    _skuClrRetnDays = Utils.getIntegerAttr( ATTR_skuClrRetnDays, atts );
    _lastUpdSysusrId = Utils.getStringAttr( ATTR_lastUpdSysusrId, atts );
    _lastUpdTs = Utils.getTimestampAttr( ATTR_lastUpdTs, atts );
  }
  
  /**
   * Getters throw AttributeNotSetException rather than return null for an attribute that was not
   * read, so a missing value surfaces at the call site.
   */
  public String getByoBuId() throws AttributeNotSetException {
    if( _byoBuId == null ) throw new AttributeNotSetException( "byo_bu_id not set" );
    return _byoBuId;
  }

  public String getByoNbr() throws AttributeNotSetException {
    if( _byoNbr == null ) throw new AttributeNotSetException( "byo_nbr not set" );
    return _byoNbr;
  }

  public Integer getSkuClrRetnDays() throws AttributeNotSetException {
    if( _skuClrRetnDays == null ) throw new AttributeNotSetException( "sku_clr_retn_days not set" );
    return _skuClrRetnDays;
  }

  public String getLastUpdSysusrId() throws AttributeNotSetException {
    if( _lastUpdSysusrId == null ) throw new AttributeNotSetException( "last_upd_sysusr_id not set" );
    return _lastUpdSysusrId;
  }

  public Timestamp getLastUpdTs() throws AttributeNotSetException {
    if( _lastUpdTs == null ) throw new AttributeNotSetException( "last_upd_ts not set" );
    return _lastUpdTs;
  }

  /**
   * No field is passed through Utils.escapeAttr, so each value goes out exactly as its toString
   * gives it; the Timestamp prints in java.sql.Timestamp's own format. Example: byo_nbr 7 and
   * sku_clr_retn_days 30 give byo_nbr='7' sku_clr_retn_days='30' ahead of the base class text and
   * />.
   */
  public String toString() {
    FastStringBuffer buff = new FastStringBuffer();
    buff.append( "<" ).append( TAG_NAME );
    if( this.isListEntry() )
      buff.append( "_list_entry" );
    buff.append( " " );
    if( _byoBuId != null )
      buff.append( ATTR_byoBuId ).append( "='" ).append( _byoBuId.toString() ).append( "' " );
    if( _byoNbr != null )
      buff.append( ATTR_byoNbr ).append( "='" ).append( _byoNbr.toString() ).append( "' " );
    if( _skuClrRetnDays != null )
      buff.append( ATTR_skuClrRetnDays ).append( "='" ).append( _skuClrRetnDays.toString() ).append( "' " );
    if( _lastUpdSysusrId != null )
      buff.append( ATTR_lastUpdSysusrId ).append( "='" ).append( _lastUpdSysusrId.toString() ).append( "' " );
    if( _lastUpdTs != null )
      buff.append( ATTR_lastUpdTs ).append( "='" ).append( _lastUpdTs.toString() ).append( "' " );
    buff.append( super.toString() );
    buff.append( "/>" ).append( "\n" );
    return buff.toString();
  }

  /**
   * Each value field pairs with the ATTR_ constant after it; null means not read, which the
   * getters report and toString omits.
   */
  String              _byoBuId = null;
  static final String ATTR_byoBuId = "byo_bu_id";
  String              _byoNbr = null;
  static final String ATTR_byoNbr = "byo_nbr";
  Integer             _skuClrRetnDays = null;
  static final String ATTR_skuClrRetnDays = "sku_clr_retn_days";
  String              _lastUpdSysusrId = null;
  static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";
  Timestamp           _lastUpdTs = null;
  static final String ATTR_lastUpdTs = "last_upd_ts";
  public static final String TAG_NAME = "hd:epr_byo";
  /**
   * Only the plain and list-entry tags, both mapped to this class, since the row has no nested
   * elements.
   */
  public static final String TAG_HANDLERS[] = { 
        TAG_NAME, EprByoBean.class.getName(),
      "hd:epr_byo_list_entry", EprByoBean.class.getName()
  };
}
