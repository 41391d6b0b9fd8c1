package com.lanladex.ta.aa.webservices.odjs.beans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;
import com.lanladex.ta.db.xmlbeans.ListEntryBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * XML message bean representation of one occurrence of
 * the bus_prcss_sub_attr API tag
 */
public class BusPrcssSubAttrBean extends ListEntryBean
{
  /**
   * Serves both parse paths. processNode reads a DOM element and setAttributes reads SAX
   * attributes, and both fill the same six fields.
   */
  public static final String TAG_NAME = "hd:bus_prcss_sub_attr";
  
  /**
   * Valid tags and thier tag handlers.
   */
  public static String[] TAG_HANDLERS = 
  {
    // table level knowledge for the bean
    TAG_NAME, BusPrcssSubAttrBean.class.getName()
  };

  /**
   * Default Constructor.  Builds uninitialized bean.
   */
  public BusPrcssSubAttrBean()
  {
    super();
  }
  
  /**
   * Instantiates the BusPrcssSubAttrBean instance by parsing xml doc/element.
   * @param node org.w3c.dom.Node the xml doc or element tag 
   * @exception XmlMsgException the bean is not formatted as expected
   */
  public BusPrcssSubAttrBean(Node node)
    throws XmlMsgException
  {
    // Parses at once. The six fields below are already initialized to null, and processNode then
    // assigns all of them.
    processNode(node);
  }


  /**
   * Instantiates the BusPrcssSubAttrBean instance by parsing xml doc/element.
   * @param doc org.w3c.dom.Node the xml doc or element tag 
   * @exception XmlMsgException an error occurred parsing
   */
  public @Override void processNode(Node doc)
    throws XmlMsgException
  {
    Element root;
    // A Document is unwrapped to its root element. Any other non-Element node becomes an
    // XmlMsgException.
    if ( doc instanceof Document )
    {
      root = ((Document)doc).getDocumentElement();
    }
    else
    {
      try
      {
        root = (Element)doc;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException( "expected node to be an Element" );
      }
    }
     // Every field is assigned on each parse, so no value from an earlier parse survives. A field
     // left null reads as not set in its getter.
     _busPrcssId = Utils.getStringAttr( ATTR_busPrcssId , root );
     _busPrcssDesc = Utils.getStringAttr( ATTR_busPrcssDesc , root );
     _prtrId = Utils.getStringAttr( ATTR_prtrId , root );
     _cpyNbr = Utils.getStringAttr( ATTR_cpyNbr , root );
     _bpJobId = Utils.getStringAttr( ATTR_bpJobId , root );
     _cmtTxt = Utils.getStringAttr( ATTR_cmtTxt , root );
  }
  
  /**
   * Initilizes the attributes upon the xml being parsed.
   * @param tagName the name of the tag 
   * @param atts    the attribute values for the tag
   * @exception XmlMsgException parsing error
   */
  public @Override void setAttributes( String tagName, Attributes atts )
    throws XmlMsgException 
  {
    // The superclass handles the attributes first, then this bean reads its own six.
    super.setAttributes( tagName, atts );
    _busPrcssId = Utils.getStringAttr( ATTR_busPrcssId , atts );
    _busPrcssDesc = Utils.getStringAttr( ATTR_busPrcssDesc , atts );
    _prtrId = Utils.getStringAttr( ATTR_prtrId , atts );
    _cpyNbr = Utils.getStringAttr( ATTR_cpyNbr , atts );
    _bpJobId = Utils.getStringAttr( ATTR_bpJobId , atts );
    _cmtTxt = Utils.getStringAttr( ATTR_cmtTxt , atts );
  }

  @Override
  public String getBeanTag()
  {
    // Reports the list-entry form, while TAG_HANDLERS registers only the plain tag.
    return (TAG_NAME + "_list_entry");
  }

  public String getbusPrcssId()
    throws AttributeNotSetException
  {
    // Null means the attribute was not present. The exception names it, for example "bus_prcss_id
    // not set".
    if( _busPrcssId == null )
      throw new AttributeNotSetException( ATTR_busPrcssId + " not set" );
    return _busPrcssId;
  }
   
  public String getbusPrcssDesc()
    throws AttributeNotSetException
  {
    if( _busPrcssDesc == null )
      throw new AttributeNotSetException( ATTR_busPrcssDesc + " not set" );
    return _busPrcssDesc;
  }
   
  public String getprtrId()
    throws AttributeNotSetException
  {
    if( _prtrId == null )
      throw new AttributeNotSetException( ATTR_prtrId + " not set" );
    return _prtrId;
  }
   
  public String getcpyNbr()
    throws AttributeNotSetException
  {
    if( _cpyNbr == null )
      throw new AttributeNotSetException( ATTR_cpyNbr + " not set" );
    return _cpyNbr;
  }
   
  public String getbpJobId()
    throws AttributeNotSetException
  {
    if( _bpJobId == null )
      throw new AttributeNotSetException( ATTR_bpJobId + " not set" );
    return _bpJobId;
  }
   
  public String getCmtTxt()
    throws AttributeNotSetException
  {
    // Unlike BpJobLogVw1Bean.getCmtTxt, an unset comment here throws instead of giving an empty
    // string.
    if( _cmtTxt == null )
      throw new AttributeNotSetException( ATTR_cmtTxt + " not set" );
    return _cmtTxt;
  }
   
  /*
   * Returns the string representation of the message.
   * @return String the object reconstructed as a string
   */
  @Override
  public String toString()
  {
    FastStringBuffer buff = new FastStringBuffer();
    // Only attributes that are set are written, each as name='value'. For example, with only
    // bp_job_id set to 42 the result is <hd:bus_prcss_sub_attr bp_job_id='42' />.
    buff.append( "<" ).append( TAG_NAME ).append(" ");
    if( _busPrcssId != null ) buff.append(ATTR_busPrcssId).append("='").append(_busPrcssId).append("' ");
    if( _busPrcssDesc != null ) buff.append(ATTR_busPrcssDesc).append("='").append(_busPrcssDesc).append("' ");
    if( _prtrId != null ) buff.append(ATTR_prtrId).append("='").append(_prtrId).append("' ");
    if( _cpyNbr != null ) buff.append(ATTR_cpyNbr).append("='").append(_cpyNbr).append("' ");
    if( _bpJobId != null ) buff.append(ATTR_bpJobId).append("='").append(_bpJobId).append("' ");
    if( _cmtTxt != null ) buff.append(ATTR_cmtTxt).append("='").append(_cmtTxt).append("' ");
    buff.append( "/>\n" );
    return buff.toString();
  }

  /**
   * Null is the not-set marker that every getter and toString test.
   */
  String _busPrcssId = null;
  final static String ATTR_busPrcssId = "bus_prcss_id";
  String _busPrcssDesc = null;
  final static String ATTR_busPrcssDesc = "bus_prcss_desc";
  String _prtrId = null;
  final static String ATTR_prtrId = "prtr_id";
  String _cpyNbr = null;
  final static String ATTR_cpyNbr = "cpy_nbr";
  String _bpJobId = null;
  final static String ATTR_bpJobId = "bp_job_id";
  String _cmtTxt = null;
  final static String ATTR_cmtTxt = "cmt_txt";
}
