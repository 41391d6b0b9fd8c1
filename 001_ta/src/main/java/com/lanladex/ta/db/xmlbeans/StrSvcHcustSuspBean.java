/*
 * Holds a customer number, a listener destination code and a creation timestamp, read either from
 * a DOM node or from a SAX attribute set. Both paths first let the list-entry base class handle
 * the input and then read the three attributes. Each getter throws AttributeNotSetException while
 * its field is null. toString writes a self-closing XML-like element that includes the base
 * class's own text.
 */
package com.lanladex.ta.db.xmlbeans;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class StrSvcHcustSuspBean extends ListEntryBean 
{
	public static final String TAG_NAME = "hd:str_svc_hcust_susp";
	
    /**
     * The plain tag and the list-entry tag are both handled by this same class.
     */
    public static String [] TAG_HANDLERS = new String [] {"hd:str_svc_hcust_susp",   StrSvcHcustSuspBean.class.getName(),
     "hd:str_svc_hcust_susp_list_entry",   StrSvcHcustSuspBean.class.getName()};
	
	Integer	_strSvcHcustNbr 	= null;	
	static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";	
	Integer	_lstnrDestCd 	= null;	
	static final String ATTR_lstnrDestCd = "lstnr_dest_cd";	
	Date	_crtTs 	= null;	
	static final String ATTR_crtTs = "crt_ts";	
  public StrSvcHcustSuspBean() 
  {
	    super();
  }

  /**
   * Runs the base constructor before parsing, so the base state exists when processNode calls into
   * the superclass.
   */
  public StrSvcHcustSuspBean(Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
  {
	    super();
    processNode(node);
  }

  public void processNode(Node node) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
    // Base class parsing runs first; the root is then resolved separately, and a node that is
    // neither a Document nor an Element raises XmlMsgException.
    super.processNode(node);
  	
    Element root = null;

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
    _lstnrDestCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_lstnrDestCd, root );
    _crtTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getDateAttr( ATTR_crtTs, root );

 }


  /**
   * Always reports the list-entry form of the tag, whereas toString adds the suffix only when
   * isListEntry() is true.
   */
  public String getBeanTag() {
    return StrSvcHcustSuspBean.TAG_NAME + "_list_entry";
  }

  public void setAttributes(String tagName, Attributes atts) throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException {
	// Base class attributes are applied before this bean's three fields, in the same order as
	// processNode.
	super.setAttributes(tagName, atts);
    _strSvcHcustNbr = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_strSvcHcustNbr, atts );
    _lstnrDestCd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getIntegerAttr( ATTR_lstnrDestCd, atts );
    _crtTs = com.lanladex.ta.aa.messaging.xml.utils.Utils.getDateAttr( ATTR_crtTs, atts );
   };

  public Integer getStrSvcHcustNbr() 
  throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
{
  // A field left null raises AttributeNotSetException naming its attribute; the other two getters
  // follow the same rule.
  if ( _strSvcHcustNbr == null )
	throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("str_svc_hcust_nbr not set"); 
  return _strSvcHcustNbr;
}
public Integer getLstnrDestCd() 
  throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
{
  if ( _lstnrDestCd == null )
	throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("lstnr_dest_cd not set"); 
  return _lstnrDestCd;
}
public Date getCrtTs() 
  throws com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException 
{
  if ( _crtTs == null )
	throw new com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException("crt_ts not set"); 
  return _crtTs;
}


 public String toString() 
 {
    com.lanladex.ta.aa.messaging.utils.FastStringBuffer buff = new com.lanladex.ta.aa.messaging.utils.FastStringBuffer();
    // A list entry with number 7 and no other fields starts as "<hd:str_svc_hcust_susp_list_entry
    // str_svc_hcust_nbr='7' ", and then the base class text and "/>" are added.
    buff.append("<").append(TAG_NAME);
    if ( isListEntry() ) 
    	buff.append("_list_entry");
    buff.append(" ");
    
	if( _strSvcHcustNbr != null ) 
	{
	buff.append(ATTR_strSvcHcustNbr).append("='").append(_strSvcHcustNbr.toString()).append("' ");
	}
	if( _lstnrDestCd != null ) 
	{
	buff.append(ATTR_lstnrDestCd).append("='").append(_lstnrDestCd.toString()).append("' ");
	}
	if( _crtTs != null ) 
	{
	buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
	}
	// The base class text goes after this bean's attributes inside the same tag, and the element
	// is closed with "/>" because nothing nested is written.
	buff.append(super.toString());
    buff.append("/>\n");;
    return buff.toString();
  }

}
