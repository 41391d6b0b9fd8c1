/*
 * Holds one department record taken from the attributes of an hd:dept or hd:dept_list_entry
 * element: four strings, a Date and a Timestamp. The fields are filled either from a DOM node
 * through processNode, which the Node constructor calls, or from SAX attributes through
 * setAttributes. On both paths the superclass handles the element first. Getters throw
 * AttributeNotSetException for any field that is still null. toString writes the non-null fields
 * back out as a self-closing element, followed by the superclass's own text.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * Automatically generated Java object
 */
public class DeptBean extends ListEntryBean
{
	/**
	 * Qualified name that includes the hd: prefix; getBeanTag builds on it by appending
	 * _list_entry.
	 */
	public static final String TAG_NAME = "hd:" + "dept";

    /**
     * Flat array of pairs: each even index holds a tag name and the next index holds the class
     * that handles it, so both the plain tag and the list-entry tag map to this class.
     */
    public static String[] TAG_HANDLERS = {
        "hd:" + "dept", DeptBean.class.getName(),
        "hd:" + "dept_list_entry", DeptBean.class.getName(),
    };


	/** dept_nbr */
    String _deptNbr = null;
    /**
     * The ATTR_ constants are the XML attribute names that both parsing methods read, and they
     * reappear as the keys that toString writes and in the getters' exception messages.
     */
    static final String ATTR_deptNbr = "dept_nbr";
	/** dept_nm */
    String _deptNm = null;
    static final String ATTR_deptNm = "dept_nm";
	/** shrt_dept_nm */
    String _shrtDeptNm = null;
    static final String ATTR_shrtDeptNm = "shrt_dept_nm";
	/** abbr_dept_nm */
    String _abbrDeptNm = null;
    static final String ATTR_abbrDeptNm = "abbr_dept_nm";
	/** eff_bgn_dt */
    Date _effBgnDt = null;
    static final String ATTR_effBgnDt = "eff_bgn_dt";
	/** last_upd_ts */
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";


    /** Creates a new unitialized instance of {@link DeptBean} */
    public DeptBean()
	{
    }

    /** Creates a new instance of {@link DeptBean} from the provided {@link Node} */
    public DeptBean( Node n0 ) throws XmlMsgException
    {
        // Delegates to processNode, so an XmlMsgException for a node that is neither an element
        // nor a document escapes the constructor and no object is returned.
        processNode( n0 );
    }

    /** Initialize this object with the values in the provided {@link Node} */
    public void processNode( Node rootNode ) throws XmlMsgException
    {
    	// Receives the raw node, which may still be a Document, and runs before this class reads
    	// its own six attributes.
    	super.processNode( rootNode );

        Element root;
        // A whole parsed Document is unwrapped to its root element, so callers may pass either the
        // document or the element itself.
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
                // Turns the failed cast for other node kinds, such as text nodes, into the checked
                // XmlMsgException that callers already declare.
                throw new XmlMsgException( "expected node to be an Element" );
            }
        }

        // Every field is reassigned on each call, so processing a second node replaces all values
        // from the first instead of merging them.
        _deptNbr = Utils.getStringAttr( ATTR_deptNbr, root );
        _deptNm = Utils.getStringAttr( ATTR_deptNm, root );
        _shrtDeptNm = Utils.getStringAttr( ATTR_shrtDeptNm, root );
        _abbrDeptNm = Utils.getStringAttr( ATTR_abbrDeptNm, root );
        _effBgnDt = Utils.getDateAttr( ATTR_effBgnDt, root );
        _lastUpdTs = Utils.getTimestampAttr( ATTR_lastUpdTs, root );
    }

	@Override
	public void setAttributes( String tag, Attributes a ) throws XmlMsgException
	{
		// Reads the same six attribute names as processNode, so the SAX route and the DOM route
		// fill the same fields.
		super.setAttributes(tag,a);
        _deptNbr = Utils.getStringAttr( ATTR_deptNbr, a );
        _deptNm = Utils.getStringAttr( ATTR_deptNm, a );
        _shrtDeptNm = Utils.getStringAttr( ATTR_shrtDeptNm, a );
        _abbrDeptNm = Utils.getStringAttr( ATTR_abbrDeptNm, a );
        _effBgnDt = Utils.getDateAttr( ATTR_effBgnDt, a );
        _lastUpdTs = Utils.getTimestampAttr( ATTR_lastUpdTs, a );
	}

	@Override
	public String getBeanTag()
	{
		// Always returns the list-entry form, whichever tag the bean was read from; toString
		// instead picks its tag with isListEntry.
		return TAG_NAME +  "_list_entry" ;
	}

	/**  @return dept_nbr */
    public String getDeptNbr() throws AttributeNotSetException
    {
    	// A null field means the attribute was never set, and the getter throws instead of
    	// returning null; the other five getters follow the same rule.
    	if ( _deptNbr == null )
    	{
    		throw new AttributeNotSetException( ATTR_deptNbr + " not set" );
    	}
    	return _deptNbr;
    }

	/**  @return dept_nm */
    public String getDeptNm() throws AttributeNotSetException
    {
    	if ( _deptNm == null )
    	{
    		throw new AttributeNotSetException( ATTR_deptNm + " not set" );
    	}
    	return _deptNm;
    }

	/**  @return shrt_dept_nm */
    public String getShrtDeptNm() throws AttributeNotSetException
    {
    	if ( _shrtDeptNm == null )
    	{
    		throw new AttributeNotSetException( ATTR_shrtDeptNm + " not set" );
    	}
    	return _shrtDeptNm;
    }

	/**  @return abbr_dept_nm */
    public String getAbbrDeptNm() throws AttributeNotSetException
    {
    	if ( _abbrDeptNm == null )
    	{
    		throw new AttributeNotSetException( ATTR_abbrDeptNm + " not set" );
    	}
    	return _abbrDeptNm;
    }

	/**  @return eff_bgn_dt */
    public Date getEffBgnDt() throws AttributeNotSetException
    {
    	if ( _effBgnDt == null )
    	{
    		throw new AttributeNotSetException( ATTR_effBgnDt + " not set" );
    	}
    	// Returns the stored Date object itself, so changes the caller makes to it also show up in
    	// this bean.
    	return _effBgnDt;
    }

	/**  @return last_upd_ts */
    public Timestamp getLastUpdTs() throws AttributeNotSetException
    {
    	if ( _lastUpdTs == null )
    	{
    		throw new AttributeNotSetException( ATTR_lastUpdTs + " not set" );
    	}
    	return _lastUpdTs;
    }


    /** Creates a human-readable string representation of this object */
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // The suffix depends on isListEntry; for example, an entry bean opens as
        // <hd:dept_list_entry followed by a space.
        if ( isListEntry() ) buff.append("_list_entry");
        buff.append(" ");
        // Only non-null fields are written, and the names are escaped, e.g.
        // dept_nbr='21' dept_nm='Paint' .
        if ( _deptNbr != null ) buff.append( ATTR_deptNbr ).append("=").append("'").append( _deptNbr.toString() ).append("' ");
        if ( _deptNm != null ) buff.append( ATTR_deptNm ).append("=").append("'").append( Utils.escapeAttr(_deptNm) ).append("' ");
        if ( _shrtDeptNm != null ) buff.append( ATTR_shrtDeptNm ).append("=").append("'").append( Utils.escapeAttr(_shrtDeptNm) ).append("' ");
        if ( _abbrDeptNm != null ) buff.append( ATTR_abbrDeptNm ).append("=").append("'").append( Utils.escapeAttr(_abbrDeptNm) ).append("' ");
        // The date and the timestamp are written in their own toString form and are not escaped.
        if ( _effBgnDt != null ) buff.append( ATTR_effBgnDt ).append("=").append("'").append( _effBgnDt.toString() ).append("' ");
        if ( _lastUpdTs != null ) buff.append( ATTR_lastUpdTs ).append("=").append("'").append( _lastUpdTs.toString() ).append("' ");

    	// The superclass's text goes inside the same tag, after these attributes and before the
    	// closing />, and a newline ends the element.
    	buff.append( super.toString() );
    	buff.append( "/>\n" );
        return buff.toString();
    }

}
