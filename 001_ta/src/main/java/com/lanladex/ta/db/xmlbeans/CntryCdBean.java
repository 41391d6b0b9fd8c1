/*
 * Holds one country-code row made of four string attributes. The values come either from a DOM
 * element through processNode or from SAX attributes through setAttributes, and both read the same
 * names. Getters throw AttributeNotSetException for a null field. toString writes the set fields
 * as one self-closing element, passing the three name fields through Utils.escapeAttr.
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

public class CntryCdBean
    extends ListEntryBean
{
    public static final String TAG_NAME  = "hd:cntry_cd";

    /**
     * Tag/class pairs that send both the plain and the _list_entry element names to this class.
     */
    public static String[] TAG_HANDLERS = { TAG_NAME, CntryCdBean.class.getName(), TAG_NAME +
    "_list_entry", CntryCdBean.class.getName() };

    /**
     * Each of the four fields is null until an attribute value is assigned. A null field makes its
     * getter throw and is skipped by toString.
     */
    String _cntryCd = null;

    static final String ATTR_cntryCd = "cntry_cd";

    String _sCntryNm = null;

    static final String ATTR_sCntryNm = "s_cntry_nm";

    String _abbrCntryNm = null;

    static final String ATTR_abbrCntryNm = "abbr_cntry_nm";

    String _cntryNm = null;

    static final String ATTR_cntryNm = "cntry_nm";

    public CntryCdBean()
    {
        
    }

    /**
     * Parses through processNode, so an unusable node fails construction with an XmlMsgException.
     */
    public CntryCdBean( Node node )
        throws XmlMsgException
    {
        processNode( node );
    }

    public void processNode( Node node )
        throws XmlMsgException
    {
        // The base class is given the original node first. After that, a Document is reduced to
        // its root element, and any other non-Element node becomes an XmlMsgException.
        super.processNode( node );
        Element root;
        if ( node instanceof Document ) {
            root = ( (Document) node ).getDocumentElement();
        } else {
            try {
                root = (Element) node;
            } catch ( ClassCastException cce ) {
                throw new XmlMsgException( "expected node to be an Element" );
            }
        } 
        // Every field is reassigned on each call, so values from an earlier parse do not survive.
        this._cntryCd = Utils.getStringAttr( ATTR_cntryCd, root );
        this._sCntryNm = Utils.getStringAttr( ATTR_sCntryNm, root );
        this._abbrCntryNm = Utils.getStringAttr( ATTR_abbrCntryNm, root );
        this._cntryNm = Utils.getStringAttr( ATTR_cntryNm, root );
        
    }

    /**
     * Always returns the _list_entry form. toString instead chooses between the two names based on
     * isListEntry.
     */
    public String getBeanTag()
    {
        return TAG_NAME + "_list_entry";
    }

    public void setAttributes( String tagName, Attributes atts )
        throws XmlMsgException
    {
        // Runs the base class first, then reads the same four attribute names from the SAX
        // attribute set.
        super.setAttributes( tagName , atts );
        this._cntryCd = Utils.getStringAttr( ATTR_cntryCd, atts );
        this._sCntryNm = Utils.getStringAttr( ATTR_sCntryNm, atts );
        this._abbrCntryNm = Utils.getStringAttr( ATTR_abbrCntryNm, atts );
        this._cntryNm = Utils.getStringAttr( ATTR_cntryNm, atts );
        
    }

    /**
     * Same rule for all four getters: a null field throws AttributeNotSetException naming the
     * attribute, such as "cntry_nm not set" from getCntryNm.
     */
    public String getCntryCd()
        throws AttributeNotSetException
    {
        if ( this._cntryCd == null ) {
            throw new AttributeNotSetException( "cntry_cd not set" );
        }
        return this._cntryCd;
    }
    
    public String getSCntryNm()
        throws AttributeNotSetException
    {
        if ( this._sCntryNm == null ) {
            throw new AttributeNotSetException( "s_cntry_nm not set" );
        }
        return this._sCntryNm;
    }
    
    public String getAbbrCntryNm()
        throws AttributeNotSetException
    {
        if ( this._abbrCntryNm == null ) {
            throw new AttributeNotSetException( "abbr_cntry_nm not set" );
        }
        return this._abbrCntryNm;
    }
    
    public String getCntryNm()
        throws AttributeNotSetException
    {
        if ( this._cntryNm == null ) {
            throw new AttributeNotSetException( "cntry_nm not set" );
        }
        return this._cntryNm;
    }
    
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer();

        buff.append( "<" ).append( TAG_NAME );
        // With isListEntry true, the element name becomes "hd:cntry_cd_list_entry". Otherwise it
        // stays "hd:cntry_cd".
        if( isListEntry() ) {
            buff.append( "_list_entry" );
        }
        buff.append( " " );
        // cntry_cd is written through toString as it is, while the three name fields below go
        // through Utils.escapeAttr. Each attribute is written as name='value' plus a trailing
        // space.
        if ( this._cntryCd != null ) {
            buff.append( ATTR_cntryCd ).append( "='" ).append( this._cntryCd.toString() ).append( "' " );
        } 
        if ( this._sCntryNm != null ) {
            buff.append( ATTR_sCntryNm ).append( "='" ).append( Utils.escapeAttr( this._sCntryNm ) ).append( "' " );
        } 
        if ( this._abbrCntryNm != null ) {
            buff.append( ATTR_abbrCntryNm ).append( "='" ).append( Utils.escapeAttr( this._abbrCntryNm ) ).append( "' " );
        } 
        if ( this._cntryNm != null ) {
            buff.append( ATTR_cntryNm ).append( "='" ).append( Utils.escapeAttr( this._cntryNm ) ).append( "' " );
        } 
        // The base class text sits between the attributes and the closing "/>", which is followed
        // by a newline.
        buff.append( super.toString() );
        buff.append( "/>\n" );

        return buff.toString();
    }

}
