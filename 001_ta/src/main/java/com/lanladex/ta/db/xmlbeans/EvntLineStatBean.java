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

/**
 * One event-line status row. Attributes stay null until read from a DOM element or SAX attributes,
 * and each getter throws AttributeNotSetException while its value is null.
 */
public class EvntLineStatBean extends ListEntryBean implements Comparable
{
	public static final String TAG_NAME = "hd:evnt_line_stat";
	public static String[] TAG_HANDLERS =  { TAG_NAME  , EvntLineStatBean.class.getName()
	                                       , "hd:evnt_line_stat_list_entry", EvntLineStatBean.class.getName()
	                                       }; 
	                                       

	/**
	 * Field names differ from the XML names: the timestamp is read from evnt_ts and the quantity
	 * from mer_qty.
	 */
	Timestamp _crtTs=null;
	static final String ATTR_crtTs = "evnt_ts";
	
	Float _ordQty=null;
	static final String ATTR_ordQty = "mer_qty";
	
	String _crtUserAudId = null;
	static final String ATTR_crtUserAudId = "crt_user_aud_id";
	
	String  _sMtrkEvntDesc= null; 
	static final String ATTR_sMtrkEvntDesc = "s_mtrk_evnt_desc";

	public EvntLineStatBean()
	{
	}

	/**
	 * Create a Bean from a Dom Node.
	 * @param node a Node that should be an Element <evnt_line_stat>
	 * @throws XmlMsgException
	 */
	public EvntLineStatBean( Node node ) throws XmlMsgException
	{
	   processNode( node );
	}

	public void processNode(Node node) throws XmlMsgException
	{
		super.processNode( node );

		Element root;
		if( node instanceof Document )
		   root = ((Document)node).getDocumentElement();
		else try {
		   root = (Element) node;
		}
		catch( ClassCastException cce ) {
		   throw new XmlMsgException( "expected node to be an Element" );
		}
		// These attribute names must match the ones toString writes, so that output can be read
		// back into a bean.
		_crtTs = Utils.getTimestampAttr( ATTR_crtTs, root );
		_ordQty = Utils.getFloatAttr( ATTR_ordQty, root );
		_crtUserAudId = Utils.getStringAttr(ATTR_crtUserAudId , root);
		_sMtrkEvntDesc = Utils.getStringAttr( ATTR_sMtrkEvntDesc, root);
	}


   /**
    * getBeanTag
    * tell utility method processTag that it needs to call setAttributes() to create this object.
    * This methodology is an alternative to creating an instance of a java Class to represent an XML tag.
    * @return string TAG_NAME so that this beanTag is matched with the TAG_NAME specified for this Class in TAG_HANDLERS
    * @see processTag
    */
   public String getBeanTag()
   {
   	// Always reports the list-entry tag, even for a bean built from the plain hd:evnt_line_stat
   	// element.
   	return EvntLineStatBean.TAG_NAME + "_list_entry";
   }

	/**
	* implementation of setAttributes to set EvntLineStatBean specific attributes
	* @param atts an XML attribute list
	* @throws XmlMsgException
	*/
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	{
		super.setAttributes( tagName, atts );
		_crtTs = Utils.getTimestampAttr( ATTR_crtTs, atts );
		_ordQty = Utils.getFloatAttr( ATTR_ordQty, atts );
		_crtUserAudId = Utils.getStringAttr( ATTR_crtUserAudId, atts );
		_sMtrkEvntDesc = Utils.getStringAttr( ATTR_sMtrkEvntDesc, atts );
	}
	   public Timestamp getCrtTs() throws AttributeNotSetException
	   {
	      if( _crtTs == null )
	         throw new AttributeNotSetException( ATTR_crtTs + " not set" );
	      return _crtTs;
	   }
	   public Float getOrderQty() throws AttributeNotSetException
	   {
	      if( _ordQty == null )
	         throw new AttributeNotSetException( ATTR_ordQty + " not set" );
	      return _ordQty;
	   }
	   public String getCrtUserAudId() throws AttributeNotSetException
	   {
	      if( _crtUserAudId == null )
	         throw new AttributeNotSetException( ATTR_crtUserAudId + " not set" );
	      return _crtUserAudId;
	   }
	   public String getMtrkEvntDesc() throws AttributeNotSetException
	   {
	      if( _sMtrkEvntDesc == null )
	         throw new AttributeNotSetException( ATTR_sMtrkEvntDesc + " not set" );
	      return _sMtrkEvntDesc;
 	   }

	/**
	 * Use an Evnt Line Stat Bean and a java StringBuffer to output an XML attribute for
	 * an evnt_line_stat_list_entry xml doc.
	 * @return an evnt_line_stat attibute string
	 */
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append( EvntLineStatBean.TAG_NAME );
		// The _list_entry suffix follows isListEntry, so the same bean can be written under either
		// tag name.
		if( isListEntry() )
		   buff.append( "_list_entry" );
		buff.append( " " );
		// Null attributes are left out entirely rather than written as empty values.
		if( _crtTs != null )
		   buff.append( ATTR_crtTs ).append( "='" ).append( _crtTs.toString() ).append( "' " );
		if( _ordQty != null )
			   buff.append( ATTR_ordQty ).append( "='" ).append( _ordQty.toString() ).append( "' " );
		if( _crtUserAudId != null )
			   buff.append( ATTR_crtUserAudId ).append( "='" ).append( Utils.escapeAttr( _crtUserAudId ) ).append( "' " );
		if( _sMtrkEvntDesc != null )
			   buff.append( ATTR_sMtrkEvntDesc ).append( "='" ).append( Utils.escapeAttr( _sMtrkEvntDesc ) ).append( "' " );
		buff.append( super.toString() );
		buff.append("/>\n");
		return buff.toString();
	}
	
	/**
	 * Order beans by their event timestamp.
	 */
	public int compareTo(Object obj) {
		// Sorting needs every bean to be an EvntLineStatBean with evnt_ts set. A different class
		// fails the cast and a null timestamp throws NullPointerException. Earlier timestamps sort
		// first.
		EvntLineStatBean other = (EvntLineStatBean) obj;
		
       return this._crtTs.compareTo(other._crtTs);
     }
}
