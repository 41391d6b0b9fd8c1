/*
 * Holds one n_ni_instl row read from XML attributes, filled from a DOM node by processNode or from
 * SAX attributes by setAttributes, and rendered by toString as a single self-closing element. Both
 * parse paths run the superclass step first and then assign all seven value fields from fixed
 * attribute names, so the last call wins. While a field is null its getter throws
 * AttributeNotSetException naming the attribute. The creation time is kept as a java.sql.Timestamp
 * read through getTimestampAttr.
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

public class NNiInstlBean extends ListEntryBean
{
	public static final String	TAG_NAME				= "hd:n_ni_instl";
	
	/**
	 * Pairs of tag name then class name; the bare tag and its _list_entry form both map to this
	 * class.
	 */
	public static String []		TAG_HANDLERS			= { TAG_NAME, NNiInstlBean.class.getName(),
			TAG_NAME + "_list_entry", NNiInstlBean.class.getName()     };

	/**
	 * All value fields start null and change only through the two parse methods; null is what the
	 * getters read as not set.
	 */
	Integer		_custOrdNbr		= null;
	
	static final String	ATTR_custOrdNbr	= "cust_ord_nbr";
	
	Integer		_instlLineNbr	= null;
	
	static final String	ATTR_instlLineNbr	= "instl_line_nbr";
	
	Integer		_niInstlItemNbr	= null;
	
	static final String	ATTR_niInstlItemNbr	= "ni_instl_item_nbr";
	
	String		_langCd			= null;
	
	static final String	ATTR_langCd		= "lang_cd";
	
	String		_strNbr			= null;
	
	static final String	ATTR_strNbr		= "str_nbr";
	
	Timestamp	_crtTs			= null;
	
	static final String	ATTR_crtTs		= "crt_ts";
	
	String		_instlDesc		= null;
	
	static final String	ATTR_instlDesc	= "instl_desc";
	
	public NNiInstlBean() // constructor
	{

	}
	
	/**
	 * Parses immediately, so a failure to read node surfaces as XmlMsgException from the
	 * constructor.
	 */
	public NNiInstlBean( Node node ) throws XmlMsgException
	{
		processNode( node );
	}
	
	public void processNode( Node node ) throws XmlMsgException
	{
		// The superclass step gets the unconverted node, possibly a Document.
		super.processNode( node );
		Element rootElement;
		// A Document stands for its root element; every other node must itself be an Element.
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
				// A failed cast from a non-Element node is reported as XmlMsgException instead of
				// escaping as ClassCastException.
				throw new XmlMsgException( "expected node to be an Element" );
			}
		}
		// Every field is reassigned from this element, so values from any earlier parse are
		// replaced, including by whatever Utils returns for an absent attribute.
		_custOrdNbr = Utils.getIntegerAttr( ATTR_custOrdNbr, rootElement );
		_instlLineNbr = Utils.getIntegerAttr( ATTR_instlLineNbr, rootElement );
		_niInstlItemNbr = Utils.getIntegerAttr( ATTR_niInstlItemNbr, rootElement );
		_langCd = Utils.getStringAttr( ATTR_langCd, rootElement );
		_strNbr = Utils.getStringAttr( ATTR_strNbr, rootElement );
		_crtTs = Utils.getTimestampAttr( ATTR_crtTs, rootElement );
		_instlDesc = Utils.getStringAttr( ATTR_instlDesc, rootElement );

	}
	
	/**
	 * Always the _list_entry tag, independent of isListEntry, which only toString consults.
	 */
	public String getBeanTag()
	{
		return TAG_NAME + "_list_entry";
	}
	
	public void setAttributes( String tag_name, Attributes atts ) throws XmlMsgException
	{
		super.setAttributes( tag_name, atts );
		// Same attribute names and same fields as processNode, read from SAX Attributes.
		_custOrdNbr = Utils.getIntegerAttr( ATTR_custOrdNbr, atts );
		_instlLineNbr = Utils.getIntegerAttr( ATTR_instlLineNbr, atts );
		_niInstlItemNbr = Utils.getIntegerAttr( ATTR_niInstlItemNbr, atts );
		_langCd = Utils.getStringAttr( ATTR_langCd, atts );
		_strNbr = Utils.getStringAttr( ATTR_strNbr, atts );
		_crtTs = Utils.getTimestampAttr( ATTR_crtTs, atts );
		_instlDesc = Utils.getStringAttr( ATTR_instlDesc, atts );
	}
	
	public Integer getCustOrdNbr() throws AttributeNotSetException
	{
		// Null means missing or never parsed; the exception text is the attribute name plus " not
		// set", for example "instl_line_nbr not set".
		if ( _custOrdNbr == null )
			throw new AttributeNotSetException( ATTR_custOrdNbr + " not set" );
		else
			return _custOrdNbr;
	}
	
	public Integer getInstlLineNbr() throws AttributeNotSetException
	{
		if ( _instlLineNbr == null )
			throw new AttributeNotSetException( ATTR_instlLineNbr + " not set" );
		else
			return _instlLineNbr;
	}
	
	public Integer getNiInstlItemNbr() throws AttributeNotSetException
	{
		if ( _niInstlItemNbr == null )
			throw new AttributeNotSetException( ATTR_niInstlItemNbr + " not set" );
		else
			return _niInstlItemNbr;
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
	
	public Timestamp getCrtTs() throws AttributeNotSetException
	{
		if ( _crtTs == null )
			throw new AttributeNotSetException( ATTR_crtTs + " not set" );
		else
			return _crtTs;
	}
	
	public String getInstlDesc() throws AttributeNotSetException
	{
		if ( _instlDesc == null )
			throw new AttributeNotSetException( ATTR_instlDesc + " not set" );
		else
			return _instlDesc;
	}
	
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer();
		// Only non-null fields appear, each as name='value' and a trailing space; with custOrdNbr
		// 7 and instlLineNbr 2 in a list entry the start is <hd:n_ni_instl_list_entry
		// cust_ord_nbr='7' instl_line_nbr='2' .
		buff.append( "<" ).append( TAG_NAME );
		if ( isListEntry() ) buff.append( "_list_entry" );
		buff.append( " " );

		if ( _custOrdNbr != null )
			buff.append( ATTR_custOrdNbr ).append( "='" ).append( _custOrdNbr.toString() ).append(
							"' " );
		if ( _instlLineNbr != null )
			buff.append( ATTR_instlLineNbr ).append( "='" ).append( _instlLineNbr.toString() )
							.append( "' " );
		if ( _niInstlItemNbr != null )
			buff.append( ATTR_niInstlItemNbr ).append( "='" ).append( _niInstlItemNbr.toString() )
							.append( "' " );
		if ( _langCd != null )
			buff.append( ATTR_langCd ).append( "='" ).append( _langCd.toString() ).append( "' " );
		if ( _strNbr != null )
			buff.append( ATTR_strNbr ).append( "='" ).append( _strNbr.toString() ).append( "' " );
		// The timestamp is written in Timestamp.toString form, yyyy-mm-dd hh:mm:ss.fffffffff,
		// without escaping.
		if ( _crtTs != null )
			buff.append( ATTR_crtTs ).append( "='" ).append( _crtTs.toString() ).append( "' " );
		// instl_desc is the one value passed through Utils.escapeAttr; the numbers, codes and
		// timestamp go in as their toString.
		if ( _instlDesc != null )
			buff.append( ATTR_instlDesc ).append( "='" ).append( Utils.escapeAttr(_instlDesc) ).append(
							"' " );

		// Superclass attributes follow this class's and precede the closing />.
		buff.append( super.toString() );
		buff.append( "/>\n" );
		return buff.toString();
	}
}
