/*
 * Holds one address record read from the attributes of an hd:epr_bu_addr_vw1 element or its
 * list-entry form: an id, an Integer role code, five address lines and five further strings.
 * processNode reads the fields from a DOM node, and the Node constructor calls it. setAttributes
 * reads the same names from SAX attributes, and on both paths the superclass goes first. Each
 * getter throws AttributeNotSetException while its field is null. toString writes the non-null
 * fields back out as one self-closing element, escaping the free-text values.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * Automatically generated Java object
 */
public class EprBuAddrVw1Bean extends ListEntryBean
{
    /**
     * Qualified tag name with its hd: prefix; getBeanTag adds _list_entry to it.
     */
    public static final String TAG_NAME = "hd:" + "epr_bu_addr_vw1";

    /**
     * Alternating tag name and class name pairs; both the plain tag and the list-entry tag are
     * handled by this class.
     */
    public static String[] TAG_HANDLERS = 
    {
        "hd:" + "epr_bu_addr_vw1", EprBuAddrVw1Bean.class.getName(),
        "hd:" + "epr_bu_addr_vw1_list_entry", EprBuAddrVw1Bean.class.getName(),
    };

	/** Addr Id */
    String _addrId = null;
    /**
     * Each ATTR_ constant is the XML attribute name that both parsing methods read and that
     * toString and the getter exception messages reuse.
     */
    static final String ATTR_addrId = "addr_id";
	/** Addr Role Cd */
    Integer _addrRoleCd = null;
    /**
     * Integer rather than int, so null can mark an attribute that was never set.
     */
    static final String ATTR_addrRoleCd = "addr_role_cd";
	/** Addr Line1 Txt */
    String _addrLine1Txt = null;
    static final String ATTR_addrLine1Txt = "addr_line1_txt";
	/** Addr Line2 Txt */
    String _addrLine2Txt = null;
    static final String ATTR_addrLine2Txt = "addr_line2_txt";
	/** Addr Line3 Txt */
    String _addrLine3Txt = null;
    static final String ATTR_addrLine3Txt = "addr_line3_txt";
	/** Addr Line4 Txt */
    String _addrLine4Txt = null;
    static final String ATTR_addrLine4Txt = "addr_line4_txt";
	/** Addr Line5 Txt */
    String _addrLine5Txt = null;
    static final String ATTR_addrLine5Txt = "addr_line5_txt";
	/** City nm */
    String _cityNm = null;
    static final String ATTR_cityNm = "city_nm";
	/** St Cd */
    String _stCd = null;
    static final String ATTR_stCd = "st_cd";
	/** Postal Cd */
    String _pstlCd = null;
    static final String ATTR_pstlCd = "pstl_cd";
	/** Cnty nm */
    String _cntyNm = null;
    static final String ATTR_cntyNm = "cnty_nm";
	/** Cntry Cd */
    String _cntryCd = null;
    static final String ATTR_cntryCd = "cntry_cd";


    /** Creates a new unitialized instance of {@link EprBuAddrVw1Bean} */
    public EprBuAddrVw1Bean()
    {
    }

    /** Creates a new instance of {@link EprBuAddrVw1Bean} from the provided {@link Node} */
    public EprBuAddrVw1Bean( Node n0 ) throws XmlMsgException
    {
        // Delegates to processNode, so a node that is neither a document nor an element makes the
        // constructor throw XmlMsgException.
        processNode( n0 );
    }

    /** Initialize this object with the values in the provided {@link Node} */
    public void processNode( Node rootNode ) throws XmlMsgException
    {

    	// process super class items first
    	super.processNode( rootNode );

        // The superclass has already read the node, which may be a Document, before it is
        // unwrapped here.
        Element root;
        // A Document is reduced to its root element, so a whole parsed document or a single
        // element both work.
        if ( rootNode instanceof Document )
        {
            root = ((Document)rootNode).getDocumentElement();
        }
        else
        {
            try
            {
                root = (Element) rootNode;
            }
            catch ( ClassCastException cce )
            {
                // Other node kinds fail the cast and are reported as XmlMsgException instead of
                // ClassCastException.
                throw new XmlMsgException( "expected node to be an Element" );
            }
        }

        // All twelve fields are reassigned on each call, so a second call replaces the earlier
        // values instead of merging them.
        _addrId = Utils.getStringAttr( ATTR_addrId, root );
        // The role code is converted to Integer by Utils.getIntegerAttr; the other eleven fields
        // stay strings.
        _addrRoleCd = Utils.getIntegerAttr( ATTR_addrRoleCd, root );
        _addrLine1Txt = Utils.getStringAttr( ATTR_addrLine1Txt, root );
        _addrLine2Txt = Utils.getStringAttr( ATTR_addrLine2Txt, root );
        _addrLine3Txt = Utils.getStringAttr( ATTR_addrLine3Txt, root );
        _addrLine4Txt = Utils.getStringAttr( ATTR_addrLine4Txt, root );
        _addrLine5Txt = Utils.getStringAttr( ATTR_addrLine5Txt, root );
        _cityNm = Utils.getStringAttr( ATTR_cityNm, root );
        _stCd = Utils.getStringAttr( ATTR_stCd, root );
        _pstlCd = Utils.getStringAttr( ATTR_pstlCd, root );
        _cntyNm = Utils.getStringAttr( ATTR_cntyNm, root );
        _cntryCd = Utils.getStringAttr( ATTR_cntryCd, root );

    }

	@Override
	public String getBeanTag()
	{
		// Always returns the list-entry tag, whichever form was parsed; toString instead checks
		// isListEntry.
		return TAG_NAME +  "_list_entry" ;
	}

	@Override
	public void setAttributes( String tagName, Attributes a ) throws XmlMsgException
	{
		// The superclass reads its attributes first, then the same twelve names as processNode are
		// read from the SAX attributes.
		super.setAttributes(tagName,a);

        _addrId = Utils.getStringAttr( ATTR_addrId, a );
        _addrRoleCd = Utils.getIntegerAttr( ATTR_addrRoleCd, a );
        _addrLine1Txt = Utils.getStringAttr( ATTR_addrLine1Txt, a );
        _addrLine2Txt = Utils.getStringAttr( ATTR_addrLine2Txt, a );
        _addrLine3Txt = Utils.getStringAttr( ATTR_addrLine3Txt, a );
        _addrLine4Txt = Utils.getStringAttr( ATTR_addrLine4Txt, a );
        _addrLine5Txt = Utils.getStringAttr( ATTR_addrLine5Txt, a );
        _cityNm = Utils.getStringAttr( ATTR_cityNm, a );
        _stCd = Utils.getStringAttr( ATTR_stCd, a );
        _pstlCd = Utils.getStringAttr( ATTR_pstlCd, a );
        _cntyNm = Utils.getStringAttr( ATTR_cntyNm, a );
        _cntryCd = Utils.getStringAttr( ATTR_cntryCd, a );
	}

	public String getAddrId() throws AttributeNotSetException
	{
		// Throws instead of returning null, so callers must handle AttributeNotSetException when
		// the attribute was absent; the eleven getters below work the same way.
		if ( _addrId == null ) throw new AttributeNotSetException( ATTR_addrId + " not set" );
		return _addrId;
	}

	public Integer getAddrRoleCd() throws AttributeNotSetException
	{
		// Returns the Integer object, not an int, so an unboxing caller never sees null here.
		if ( _addrRoleCd == null ) throw new AttributeNotSetException( ATTR_addrRoleCd + " not set" );
		return _addrRoleCd;
	}

	public String getAddrLine1Txt() throws AttributeNotSetException
	{
		if ( _addrLine1Txt == null ) throw new AttributeNotSetException( ATTR_addrLine1Txt + " not set" );
		return _addrLine1Txt;
	}

	public String getAddrLine2Txt() throws AttributeNotSetException
	{
		if ( _addrLine2Txt == null ) throw new AttributeNotSetException( ATTR_addrLine2Txt + " not set" );
		return _addrLine2Txt;
	}

	public String getAddrLine3Txt() throws AttributeNotSetException
	{
		if ( _addrLine3Txt == null ) throw new AttributeNotSetException( ATTR_addrLine3Txt + " not set" );
		return _addrLine3Txt;
	}

	public String getAddrLine4Txt() throws AttributeNotSetException
	{
		if ( _addrLine4Txt == null ) throw new AttributeNotSetException( ATTR_addrLine4Txt + " not set" );
		return _addrLine4Txt;
	}

	public String getAddrLine5Txt() throws AttributeNotSetException
	{
		if ( _addrLine5Txt == null ) throw new AttributeNotSetException( ATTR_addrLine5Txt + " not set" );
		return _addrLine5Txt;
	}

	public String getCityNm() throws AttributeNotSetException
	{
		if ( _cityNm == null ) throw new AttributeNotSetException( ATTR_cityNm + " not set" );
		return _cityNm;
	}

	public String getStCd() throws AttributeNotSetException
	{
		if ( _stCd == null ) throw new AttributeNotSetException( ATTR_stCd + " not set" );
		return _stCd;
	}

	public String getPstlCd() throws AttributeNotSetException
	{
		if ( _pstlCd == null ) throw new AttributeNotSetException( ATTR_pstlCd + " not set" );
		return _pstlCd;
	}

	public String getCntyNm() throws AttributeNotSetException
	{
		if ( _cntyNm == null ) throw new AttributeNotSetException( ATTR_cntyNm + " not set" );
		return _cntyNm;
	}

	public String getCntryCd() throws AttributeNotSetException
	{
		if ( _cntryCd == null ) throw new AttributeNotSetException( ATTR_cntryCd + " not set" );
		return _cntryCd;
	}

    /** Creates a human-readable string representation of this object */
    public String toString()
    {
        // Created with the default capacity, which grows as the attributes are appended.
        FastStringBuffer buff = new FastStringBuffer();

        buff.append("<").append(TAG_NAME);
        // Opens the tag as <hd:epr_bu_addr_vw1_list_entry when isListEntry is true, otherwise as
        // <hd:epr_bu_addr_vw1.
        if ( isListEntry() ) buff.append("_list_entry");
        buff.append(" ");
        // Only non-null fields are written, and the texts and names are escaped, e.g.
        // addr_id='A1' city_nm='Austin' .
        if ( _addrId != null ) buff.append( ATTR_addrId ).append("=").append("'").append( _addrId.toString() ).append("' ");
        // The role code is written as its decimal digits, so a value of 2 appears as
        // addr_role_cd='2' .
        if ( _addrRoleCd != null ) buff.append( ATTR_addrRoleCd ).append("=").append("'").append( _addrRoleCd.toString() ).append("' ");
        if ( _addrLine1Txt != null ) buff.append( ATTR_addrLine1Txt ).append("=").append("'").append( Utils.escapeAttr(_addrLine1Txt) ).append("' ");
        if ( _addrLine2Txt != null ) buff.append( ATTR_addrLine2Txt ).append("=").append("'").append( Utils.escapeAttr(_addrLine2Txt) ).append("' ");
        if ( _addrLine3Txt != null ) buff.append( ATTR_addrLine3Txt ).append("=").append("'").append( Utils.escapeAttr(_addrLine3Txt) ).append("' ");
        if ( _addrLine4Txt != null ) buff.append( ATTR_addrLine4Txt ).append("=").append("'").append( Utils.escapeAttr(_addrLine4Txt) ).append("' ");
        if ( _addrLine5Txt != null ) buff.append( ATTR_addrLine5Txt ).append("=").append("'").append( Utils.escapeAttr(_addrLine5Txt) ).append("' ");
        if ( _cityNm != null ) buff.append( ATTR_cityNm ).append("=").append("'").append( Utils.escapeAttr(_cityNm) ).append("' ");
        // The three code fields are written as they are, without escaping.
        if ( _stCd != null ) buff.append( ATTR_stCd ).append("=").append("'").append( _stCd.toString() ).append("' ");
        if ( _pstlCd != null ) buff.append( ATTR_pstlCd ).append("=").append("'").append( _pstlCd.toString() ).append("' ");
        if ( _cntyNm != null ) buff.append( ATTR_cntyNm ).append("=").append("'").append( Utils.escapeAttr(_cntyNm) ).append("' ");
        if ( _cntryCd != null ) buff.append( ATTR_cntryCd ).append("=").append("'").append( _cntryCd.toString() ).append("' ");

    	// The superclass's text is placed after this bean's attributes, inside the same tag.
    	buff.append( super.toString() );
    	// The element is self-closing and ends with a newline, which lets a list print one entry
    	// per line.
    	buff.append( "/>\n" );

        return buff.toString();
    }

}
