/*
 * Holds one user-note row as seven attribute fields. Both processNode, which reads a DOM element,
 * and setAttributes, which reads SAX attributes, fill the fields using the same attribute names.
 * Each call overwrites every field. Getters throw AttributeNotSetException instead of returning
 * null. toString writes the non-null fields back out as a single self-closing element.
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

public class ByoNsogUserNoteBean
    extends ListEntryBean
{
    public static final String TAG_NAME  = "hd:byo_nsog_user_note";

    /**
     * Maps both the plain tag and its _list_entry form to this class, so either element name is
     * handled by this bean.
     */
    public static final String[] TAG_HANDLERS = { TAG_NAME, ByoNsogUserNoteBean.class.getName(), TAG_NAME +
    "_list_entry", ByoNsogUserNoteBean.class.getName() };

     /**
      * In each of the seven fields, null means the attribute is unset: its getter throws and
      * toString leaves it out.
      */
     String _userId = null;

    static final String ATTR_userId = "user_id";

     Integer _userNoteNbr = null;

    static final String ATTR_userNoteNbr = "user_note_nbr";

     Integer _seqNbr = null;

    static final String ATTR_seqNbr = "seq_nbr";

     String _userNoteTxt = null;

    static final String ATTR_userNoteTxt = "user_note_txt";

     String _lastUpdPgmId = null;

    static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";

     String _lastUpdUserId = null;

    static final String ATTR_lastUpdUserId = "last_upd_user_id";

     Timestamp _lastUpdTs = null;

    static final String ATTR_lastUpdTs = "last_upd_ts";

    public ByoNsogUserNoteBean()
    {
        
    }

    /**
     * Delegates to processNode, so a bad node surfaces as an XmlMsgException thrown from this
     * constructor.
     */
    public ByoNsogUserNoteBean( Node node )
        throws XmlMsgException
    {
        processNode( node );
    }

    public void processNode( Node node )
        throws XmlMsgException
    {
        // The node is passed to the base class unchanged, possibly still a Document, before this
        // bean narrows it to an Element.
        super.processNode( node );
        Element root;
        // A Document is reduced to its root element. Any other node that is not an Element is
        // reported as an XmlMsgException rather than a ClassCastException.
        if ( node instanceof Document ) {
            root = ( (Document) node ).getDocumentElement();
        } else {
            try {
                root = (Element) node;
            } catch ( ClassCastException cce ) {
                throw new XmlMsgException( "expected node to be an Element" );
            }
        } 
        // Each field takes whatever Utils returns for its attribute name, so calling this again
        // overwrites every value, including with any null result.
        this._userId = Utils.getStringAttr( ATTR_userId, root );
        this._userNoteNbr = Utils.getIntegerAttr( ATTR_userNoteNbr, root );
        this._seqNbr = Utils.getIntegerAttr( ATTR_seqNbr, root );
        this._userNoteTxt = Utils.getStringAttr( ATTR_userNoteTxt, root );
        this._lastUpdPgmId = Utils.getStringAttr( ATTR_lastUpdPgmId, root );
        this._lastUpdUserId = Utils.getStringAttr( ATTR_lastUpdUserId, root );
        this._lastUpdTs = Utils.getTimestampAttr( ATTR_lastUpdTs, root );
        
    }

    /**
     * Always returns the _list_entry form, whatever isListEntry reports, whereas toString chooses
     * the name from isListEntry.
     */
    public String getBeanTag()
    {
        return TAG_NAME + "_list_entry";
    }

    public void setAttributes( String tagName, Attributes atts )
        throws XmlMsgException
    {
        // Follows the same order as processNode: the base class first, then the seven fields read
        // from the SAX attribute set.
        super.setAttributes( tagName , atts );
        this._userId = Utils.getStringAttr( ATTR_userId, atts );
        this._userNoteNbr = Utils.getIntegerAttr( ATTR_userNoteNbr, atts );
        this._seqNbr = Utils.getIntegerAttr( ATTR_seqNbr, atts );
        this._userNoteTxt = Utils.getStringAttr( ATTR_userNoteTxt, atts );
        this._lastUpdPgmId = Utils.getStringAttr( ATTR_lastUpdPgmId, atts );
        this._lastUpdUserId = Utils.getStringAttr( ATTR_lastUpdUserId, atts );
        this._lastUpdTs = Utils.getTimestampAttr( ATTR_lastUpdTs, atts );
        
    }

    /**
     * Every getter here follows one pattern: an unset field throws with the attribute name in the
     * message. For example, getSeqNbr on a row without seq_nbr throws "seq_nbr not set".
     */
    public String getUserId()
        throws AttributeNotSetException
    {
        if ( this._userId == null ) {
            throw new AttributeNotSetException( "user_id not set" );
        }
        return this._userId;
    }
    
    public Integer getUserNoteNbr()
        throws AttributeNotSetException
    {
        if ( this._userNoteNbr == null ) {
            throw new AttributeNotSetException( "user_note_nbr not set" );
        }
        return this._userNoteNbr;
    }
    
    public Integer getSeqNbr()
        throws AttributeNotSetException
    {
        if ( this._seqNbr == null ) {
            throw new AttributeNotSetException( "seq_nbr not set" );
        }
        return this._seqNbr;
    }
    
    public String getUserNoteTxt()
        throws AttributeNotSetException
    {
        if ( this._userNoteTxt == null ) {
            throw new AttributeNotSetException( "user_note_txt not set" );
        }
        return this._userNoteTxt;
    }
    
    public String getLastUpdPgmId()
        throws AttributeNotSetException
    {
        if ( this._lastUpdPgmId == null ) {
            throw new AttributeNotSetException( "last_upd_pgm_id not set" );
        }
        return this._lastUpdPgmId;
    }
    
    public String getLastUpdUserId()
        throws AttributeNotSetException
    {
        if ( this._lastUpdUserId == null ) {
            throw new AttributeNotSetException( "last_upd_user_id not set" );
        }
        return this._lastUpdUserId;
    }
    
    public Timestamp getLastUpdTs()
        throws AttributeNotSetException
    {
        if ( this._lastUpdTs == null ) {
            throw new AttributeNotSetException( "last_upd_ts not set" );
        }
        return this._lastUpdTs;
    }
    
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer();

        buff.append( "<" ).append( TAG_NAME );
        // The element name depends on isListEntry. True gives "<hd:byo_nsog_user_note_list_entry",
        // false gives "<hd:byo_nsog_user_note".
        if( isListEntry() ) {
            buff.append( "_list_entry" );
        }
        buff.append( " " );
        // Each set field is written as name='value' followed by a space, using the value's
        // toString. With only user_id u1 and seq_nbr 3 set, this adds user_id='u1' seq_nbr='3' .
        if ( this._userId != null ) {
            buff.append( ATTR_userId ).append( "='" ).append( this._userId.toString() ).append( "' " );
        } 
        if ( this._userNoteNbr != null ) {
            buff.append( ATTR_userNoteNbr ).append( "='" ).append( this._userNoteNbr.toString() ).append( "' " );
        } 
        if ( this._seqNbr != null ) {
            buff.append( ATTR_seqNbr ).append( "='" ).append( this._seqNbr.toString() ).append( "' " );
        } 
        if ( this._userNoteTxt != null ) {
            buff.append( ATTR_userNoteTxt ).append( "='" ).append( this._userNoteTxt.toString() ).append( "' " );
        } 
        if ( this._lastUpdPgmId != null ) {
            buff.append( ATTR_lastUpdPgmId ).append( "='" ).append( this._lastUpdPgmId.toString() ).append( "' " );
        } 
        if ( this._lastUpdUserId != null ) {
            buff.append( ATTR_lastUpdUserId ).append( "='" ).append( this._lastUpdUserId.toString() ).append( "' " );
        } 
        if ( this._lastUpdTs != null ) {
            buff.append( ATTR_lastUpdTs ).append( "='" ).append( this._lastUpdTs.toString() ).append( "' " );
        } 
        // The base class text comes after this bean's attributes and before the closing "/>", and
        // a newline ends the element.
        buff.append( super.toString() );
        buff.append( "/>\n" );

        return buff.toString();
    }
}
