/*
 * Holds one n_meas row read from XML attributes, filled either from a DOM node through processNode
 * or from SAX attributes through setAttributes, and written back out by toString as one
 * self-closing element. Both parse paths first let the superclass handle the input, then assign
 * all seven value fields from the same attribute names, so the most recent call wins. Each getter
 * throws AttributeNotSetException while its field is null, which makes null the marker for a
 * missing value across the class.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NMeasBean extends ListEntryBean
{
	public static final String	TAG_NAME			= "hd:n_meas";
	
	/**
	 * Read as pairs of tag name then class name, so both the bare tag and its _list_entry form map
	 * to this class.
	 */
	public static String []		TAG_HANDLERS		= { TAG_NAME, NMeasBean.class.getName(),
			TAG_NAME + "_list_entry", NMeasBean.class.getName()
													};

	/**
	 * Every value field starts null and is assigned only by processNode or setAttributes; the
	 * getters treat null as not set.
	 */
	Integer		_custOrdNbr			= null;
	
	static final String	ATTR_custOrdNbr		= "cust_ord_nbr";
	
	Integer		_measLineNbr		= null;
	
	static final String	ATTR_measLineNbr	= "meas_line_nbr";
	
	String		_langCd				= null;
	
	static final String	ATTR_langCd			= "lang_cd";
	
	String		_strNbr				= null;
	
	static final String	ATTR_strNbr			= "str_nbr";
	
	Date		_lastUpdTs			= null;
	
	static final String	ATTR_lastUpdTs		= "last_upd_ts";
	
	String		_shrtSkuDesc		= null;
	
	static final String	ATTR_shrtSkuDesc	= "shrt_sku_desc";
	
	String		_skuDesc			= null;
	
	static final String	ATTR_skuDesc		= "sku_desc";
	
	public NMeasBean() // constructor
	{

	}
	
	/**
	 * Parses at once, so the new bean already carries the attributes of node; an XmlMsgException
	 * from processNode leaves the constructor.
	 */
	public NMeasBean( Node node ) throws XmlMsgException
	{
		processNode( node );
	}
	
	public void processNode( Node node ) throws XmlMsgException
	{
		// The superclass step runs first and sees the raw node, which may still be a whole
		// Document.
		super.processNode( node );
		Element rootElement;
		// A Document is unwrapped to its root element; any other node has to be an Element itself.
		if ( node instanceof Document )
		{
			rootElement = ((Document) node).getDocumentElement();
		}
		else
		{
			try
			{
				rootElement = (Element) node;
			}
			catch ( ClassCastException cce )
			{
				// A node such as a text or comment node fails the cast, and the ClassCastException
				// becomes XmlMsgException so callers handle a single exception type.
				throw new XmlMsgException( "expected node to be an Element" );
			}
		}
		// Each field is overwritten with whatever Utils returns for this element, so no value from
		// an earlier parse survives.
		_custOrdNbr = Utils.getIntegerAttr( ATTR_custOrdNbr, rootElement );
		_measLineNbr = Utils.getIntegerAttr( ATTR_measLineNbr, rootElement );
		_langCd = Utils.getStringAttr( ATTR_langCd, rootElement );
		_strNbr = Utils.getStringAttr( ATTR_strNbr, rootElement );
		_lastUpdTs = Utils.getDateAttr( ATTR_lastUpdTs, rootElement );
		_shrtSkuDesc = Utils.getStringAttr( ATTR_shrtSkuDesc, rootElement );
		_skuDesc = Utils.getStringAttr( ATTR_skuDesc, rootElement );

	}
	
	/**
	 * Always reports the _list_entry form; toString picks its suffix separately from isListEntry.
	 */
	public String getBeanTag()
	{
		return TAG_NAME + "_list_entry";
	}
	
	public void setAttributes( String tag_name, Attributes atts ) throws XmlMsgException
	{
		super.setAttributes( tag_name, atts );
		// Uses the same seven attribute names as processNode, only read from SAX Attributes, so
		// both paths set the same fields.
		_custOrdNbr = Utils.getIntegerAttr( ATTR_custOrdNbr, atts );
		_measLineNbr = Utils.getIntegerAttr( ATTR_measLineNbr, atts );
		_langCd = Utils.getStringAttr( ATTR_langCd, atts );
		_strNbr = Utils.getStringAttr( ATTR_strNbr, atts );
		_lastUpdTs = Utils.getDateAttr( ATTR_lastUpdTs, atts );
		_shrtSkuDesc = Utils.getStringAttr( ATTR_shrtSkuDesc, atts );
		_skuDesc = Utils.getStringAttr( ATTR_skuDesc, atts );
	}
	
	public Integer getCustOrdNbr() throws AttributeNotSetException
	{
		// Each getter follows one rule: a null field throws, and the message names the attribute,
		// for example "cust_ord_nbr not set".
		if ( _custOrdNbr == null )
			throw new AttributeNotSetException( ATTR_custOrdNbr + " not set" );
		else
			return _custOrdNbr;
	}
	
	public Integer getMeasLineNbr() throws AttributeNotSetException
	{
		if ( _measLineNbr == null )
			throw new AttributeNotSetException( ATTR_measLineNbr + " not set" );
		else
			return _measLineNbr;
	}
	
	public String getLangCd() throws AttributeNotSetException
	{
		if ( _langCd == null )
			throw new AttributeNotSetException( ATTR_langCd + " not set" );
		else
			return _langCd;
	}
	
	public String getStrNbr() throws AttributeNotSetException
	{
		if ( _strNbr == null )
			throw new AttributeNotSetException( ATTR_strNbr + " not set" );
		else
			return _strNbr;
	}
	
	public Date getLastUpdTs() throws AttributeNotSetException
	{
		if ( _lastUpdTs == null )
			throw new AttributeNotSetException( ATTR_lastUpdTs + " not set" );
		else
			return _lastUpdTs;
	}
	
	public String getShrtSkuDesc() throws AttributeNotSetException
	{
		if ( _shrtSkuDesc == null )
			throw new AttributeNotSetException( ATTR_shrtSkuDesc + " not set" );
		else
			return _shrtSkuDesc;
	}
	
	public String getSkuDesc() throws AttributeNotSetException
	{
		if ( _skuDesc == null )
			throw new AttributeNotSetException( ATTR_skuDesc + " not set" );
		else
			return _skuDesc;
	}
	
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer();
		// Writes only non-null fields, each as name='value' plus a space; with custOrdNbr 5 and
		// langCd "en" in a list entry the start is <hd:n_meas_list_entry cust_ord_nbr='5'
		// lang_cd='en' .
		buff.append( "<" ).append( TAG_NAME );
		if ( isListEntry() ) buff.append( "_list_entry" );
		buff.append( " " );
		if ( _custOrdNbr != null )
			buff.append( ATTR_custOrdNbr ).append( "='" ).append( _custOrdNbr.toString() ).append(
							"' " );
		if ( _measLineNbr != null )
			buff.append( ATTR_measLineNbr ).append( "='" ).append( _measLineNbr.toString() )
							.append( "' " );
		if ( _langCd != null )
			buff.append( ATTR_langCd ).append( "='" ).append( _langCd.toString() ).append( "' " );
		if ( _strNbr != null )
			buff.append( ATTR_strNbr ).append( "='" ).append( _strNbr.toString() ).append( "' " );
		// The date is written in Date.toString form, for example "Mon Jan 05 10:00:00 UTC 2009"
		// style text, not escaped.
		if ( _lastUpdTs != null )
			buff.append( ATTR_lastUpdTs ).append( "='" ).append( _lastUpdTs.toString() )
							.append( "' " );
		// Only the two descriptions go through Utils.escapeAttr; every other value is appended as
		// its toString.
		if ( _shrtSkuDesc != null )
			buff.append( ATTR_shrtSkuDesc ).append( "='" ).append( Utils.escapeAttr( _shrtSkuDesc ) )
							.append( "' " );
		if ( _skuDesc != null )
			buff.append( ATTR_skuDesc ).append( "='" ).append( Utils.escapeAttr( _skuDesc ) ).append( "' " );

		// Superclass output lands after this class's attributes and before the closing />.
		buff.append( super.toString() );
		buff.append( "/>\n" );
		return buff.toString();
	}
}
