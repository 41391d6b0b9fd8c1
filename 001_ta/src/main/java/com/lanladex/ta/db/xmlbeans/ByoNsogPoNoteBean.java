/*
 * Holds the twelve attribute values of one PO note element, which may arrive either as a DOM node
 * through processNode or as SAX attributes through setAttributes. Both paths first hand the input
 * to the base class, then overwrite every field from the attribute names held in the ATTR_
 * constants. Each getter returns its field or throws AttributeNotSetException when it is null.
 * toString turns the bean back into a self-closing tag and writes only the non-null fields. The
 * list classes create these beans, one per list-entry element, and print them inside their own
 * tags.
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

/**
 * Handles xml tags &lt;hd:byo_nsog_po_note&gt; and &lt;hd:byo_nsog_po_note_list_entry&gt;
 */
public class ByoNsogPoNoteBean
    extends ListEntryBean
{
    /**
     * This is the base tag only; toString adds "_list_entry" when isListEntry() is true, so this
     * one constant yields both element names the bean handles.
     */
    public final static String TAG_NAME = "hd:byo_nsog_po_note";

    /**
     * Entries are read in pairs of tag name and handler class name, and both the plain tag and the
     * list-entry tag map to this class.
     */
    public final static String[] TAG_HANDLERS =
    {
        TAG_NAME, ByoNsogPoNoteBean.class.getName(),
        "hd:byo_nsog_po_note_list_entry", ByoNsogPoNoteBean.class.getName()
    };


    /**
     * Each field is paired with an ATTR_ constant naming its XML attribute; null marks the value
     * as not set, which makes the matching getter throw and makes toString leave the attribute
     * out.
     */
    Integer _byoNbr = null;
    static final String ATTR_byoNbr = "byo_nbr";

    Integer _nsogNbr = null;
    static final String ATTR_nsogNbr = "nsog_nbr";

    String _acctPoTypCd = null;
    static final String ATTR_acctPoTypCd = "acct_po_typ_cd";

    Integer _poCtrlNbr = null;
    static final String ATTR_poCtrlNbr = "po_ctrl_nbr";

    Integer _ordSeqNbr = null;
    static final String ATTR_ordSeqNbr = "ord_seq_nbr";

    Integer _poVerNbr = null;
    static final String ATTR_poVerNbr = "po_ver_nbr";

    String _nsogNoteLvlInd = null;
    static final String ATTR_nsogNoteLvlInd = "nsog_note_lvl_ind";

    Integer _noteSeqNbr = null;
    static final String ATTR_noteSeqNbr = "note_seq_nbr";

    String _noteTxt = null;
    static final String ATTR_noteTxt = "note_txt";

    String _lastUpdPgmId = null;
    static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";

    String _lastUpdUserId = null;
    static final String ATTR_lastUpdUserId = "last_upd_user_id";

    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";


    /** default constructor */
    public ByoNsogPoNoteBean() { }


    /** construct from a W3C DOM node */
    public ByoNsogPoNoteBean( Node node )
        throws XmlMsgException { processNode( node ); }


    /** process the &lt;hd:byo_nsog_po_note&gt; document */
    public void processNode( Node node )
        throws XmlMsgException
    {
        // base class implementation
        super.processNode( node );

        //
        // get to the root Element
        //
        Element root;
        // A whole Document is reduced to its root element, so callers may pass either a parsed
        // document or a single element taken from a larger tree.
        if ( node instanceof Document )
        {
            root = ((Document)node).getDocumentElement();
        }
        else
        {
            // Any other node type, such as a text or attribute node, fails the cast and is
            // reported as an XmlMsgException, not a ClassCastException.
            try { root = (Element)node; }
            catch( ClassCastException cce )
            { throw new XmlMsgException( "expected node to be an Element" ); }
        }

        //
        // process bean attributes
        //
        _byoNbr = Utils.getIntegerAttr( ATTR_byoNbr, root );
        // Every field is assigned on each call, so processing a second node replaces all earlier
        // values rather than merging with them.
        _nsogNbr = Utils.getIntegerAttr( ATTR_nsogNbr, root );
        _acctPoTypCd = Utils.getStringAttr( ATTR_acctPoTypCd, root );
        _poCtrlNbr = Utils.getIntegerAttr( ATTR_poCtrlNbr, root );
        _ordSeqNbr = Utils.getIntegerAttr( ATTR_ordSeqNbr, root );
        _poVerNbr = Utils.getIntegerAttr( ATTR_poVerNbr, root );
        _nsogNoteLvlInd = Utils.getStringAttr( ATTR_nsogNoteLvlInd, root );
        _noteSeqNbr = Utils.getIntegerAttr( ATTR_noteSeqNbr, root );
        _noteTxt = Utils.getStringAttr( ATTR_noteTxt, root );
        _lastUpdPgmId = Utils.getStringAttr( ATTR_lastUpdPgmId, root );
        _lastUpdUserId = Utils.getStringAttr( ATTR_lastUpdUserId, root );
        // The timestamp is converted by Utils.getTimestampAttr; the text format it accepts is
        // decided there, not in this class.
        _lastUpdTs = Utils.getTimestampAttr( ATTR_lastUpdTs, root );
    }


    /** @return &lt;hd:byo_nsog_po_note_list_entry&gt; */
    public String getBeanTag() { return "hd:byo_nsog_po_note_list_entry"; }


    /**
     * process the &lt;hd:byo_nsog_po_note&gt; document attributes
     *
     * @param tagName hd tag name
     * @param atts hd tag attributes
     * @exception com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
     */
    public void setAttributes( String tagName, Attributes atts )
        throws XmlMsgException
    {
        // base class implementation
        super.setAttributes( tagName, atts );

        // bean attributes
        _byoNbr = Utils.getIntegerAttr( ATTR_byoNbr, atts );
        // This mirrors processNode field for field, using the same ATTR_ names. An attribute added
        // to one method must also be added to the other, to a getter and to toString, or the two
        // parse paths and the output will disagree.
        _nsogNbr = Utils.getIntegerAttr( ATTR_nsogNbr, atts );
        _acctPoTypCd = Utils.getStringAttr( ATTR_acctPoTypCd, atts );
        _poCtrlNbr = Utils.getIntegerAttr( ATTR_poCtrlNbr, atts );
        _ordSeqNbr = Utils.getIntegerAttr( ATTR_ordSeqNbr, atts );
        _poVerNbr = Utils.getIntegerAttr( ATTR_poVerNbr, atts );
        _nsogNoteLvlInd = Utils.getStringAttr( ATTR_nsogNoteLvlInd, atts );
        _noteSeqNbr = Utils.getIntegerAttr( ATTR_noteSeqNbr, atts );
        _noteTxt = Utils.getStringAttr( ATTR_noteTxt, atts );
        _lastUpdPgmId = Utils.getStringAttr( ATTR_lastUpdPgmId, atts );
        _lastUpdUserId = Utils.getStringAttr( ATTR_lastUpdUserId, atts );
        _lastUpdTs = Utils.getTimestampAttr( ATTR_lastUpdTs, atts );
    }


    /** @return byo_nbr attribute, if set */
    public Integer getByoNbr()
        throws AttributeNotSetException
    {
        // Callers have to handle the checked AttributeNotSetException for any attribute that may
        // be absent; no getter returns null.
        if ( _byoNbr == null )
            throw new AttributeNotSetException( "byo_nbr not set" );
        return _byoNbr;
    }


    /** @return nsog_nbr attribute, if set */
    public Integer getNsogNbr()
        throws AttributeNotSetException
    {
        if ( _nsogNbr == null )
            throw new AttributeNotSetException( "nsog_nbr not set" );
        return _nsogNbr;
    }


    /** @return acct_po_typ_cd attribute, if set */
    public String getAcctPoTypCd()
        throws AttributeNotSetException
    {
        if ( _acctPoTypCd == null )
            throw new AttributeNotSetException( "acct_po_typ_cd not set" );
        return _acctPoTypCd;
    }


    /** @return po_ctrl_nbr attribute, if set */
    public Integer getPoCtrlNbr()
        throws AttributeNotSetException
    {
        if ( _poCtrlNbr == null )
            throw new AttributeNotSetException( "po_ctrl_nbr not set" );
        return _poCtrlNbr;
    }


    /** @return ord_seq_nbr attribute, if set */
    public Integer getOrdSeqNbr()
        throws AttributeNotSetException
    {
        if ( _ordSeqNbr == null )
            throw new AttributeNotSetException( "ord_seq_nbr not set" );
        return _ordSeqNbr;
    }


    /** @return po_ver_nbr attribute, if set */
    public Integer getPoVerNbr()
        throws AttributeNotSetException
    {
        if ( _poVerNbr == null )
            throw new AttributeNotSetException( "po_ver_nbr not set" );
        return _poVerNbr;
    }


    /** @return nsog_note_lvl_ind attribute, if set */
    public String getNsogNoteLvlInd()
        throws AttributeNotSetException
    {
        if ( _nsogNoteLvlInd == null )
            throw new AttributeNotSetException( "nsog_note_lvl_ind not set" );
        return _nsogNoteLvlInd;
    }


    /** @return note_seq_nbr attribute, if set */
    public Integer getNoteSeqNbr()
        throws AttributeNotSetException
    {
        if ( _noteSeqNbr == null )
            throw new AttributeNotSetException( "note_seq_nbr not set" );
        return _noteSeqNbr;
    }


    /** @return note_txt attribute, if set */
    public String getNoteTxt()
        throws AttributeNotSetException
    {
        // The value returned here is the unescaped text; escaping happens only when toString
        // writes it out.
        if ( _noteTxt == null )
            throw new AttributeNotSetException( "note_txt not set" );
        return _noteTxt;
    }


    /** @return last_upd_pgm_id attribute, if set */
    public String getLastUpdPgmId()
        throws AttributeNotSetException
    {
        if ( _lastUpdPgmId == null )
            throw new AttributeNotSetException( "last_upd_pgm_id not set" );
        return _lastUpdPgmId;
    }


    /** @return last_upd_user_id attribute, if set */
    public String getLastUpdUserId()
        throws AttributeNotSetException
    {
        if ( _lastUpdUserId == null )
            throw new AttributeNotSetException( "last_upd_user_id not set" );
        return _lastUpdUserId;
    }


    /** @return last_upd_ts attribute, if set */
    public Timestamp getLastUpdTs()
        throws AttributeNotSetException
    {
        if ( _lastUpdTs == null )
            throw new AttributeNotSetException( "last_upd_ts not set" );
        return _lastUpdTs;
    }


    /** @return &lt;hd:byo_nsog_po_note&gt; as a xml String */
    public String toString()
    {
        // Opens the tag name here; the attributes follow, each written as name='value' with a
        // trailing space.
        FastStringBuffer buff = new FastStringBuffer();
        buff.append( "<" ).append( TAG_NAME );
        // For example, a list entry starts as "<hd:byo_nsog_po_note_list_entry " and a plain bean
        // as "<hd:byo_nsog_po_note ".
        if ( isListEntry() ) buff.append( "_list_entry" );
        buff.append( " " );

        // With _byoNbr set to 7 this writes "byo_nbr='7' "; a null field writes nothing at all,
        // not an empty attribute.
        if ( _byoNbr != null )
            buff.append( ATTR_byoNbr ).append( "='" ).
            append( _byoNbr.toString() ).append( "' " );

        if ( _nsogNbr != null )
            buff.append( ATTR_nsogNbr ).append( "='" ).
            append( _nsogNbr.toString() ).append( "' " );

        if ( _acctPoTypCd != null )
            buff.append( ATTR_acctPoTypCd ).append( "='" ).
            append( _acctPoTypCd.toString() ).append( "' " );

        if ( _poCtrlNbr != null )
            buff.append( ATTR_poCtrlNbr ).append( "='" ).
            append( _poCtrlNbr.toString() ).append( "' " );

        if ( _ordSeqNbr != null )
            buff.append( ATTR_ordSeqNbr ).append( "='" ).
            append( _ordSeqNbr.toString() ).append( "' " );

        if ( _poVerNbr != null )
            buff.append( ATTR_poVerNbr ).append( "='" ).
            append( _poVerNbr.toString() ).append( "' " );

        if ( _nsogNoteLvlInd != null )
            buff.append( ATTR_nsogNoteLvlInd ).append( "='" ).
            append( _nsogNoteLvlInd.toString() ).append( "' " );

        if ( _noteSeqNbr != null )
            buff.append( ATTR_noteSeqNbr ).append( "='" ).
            append( _noteSeqNbr.toString() ).append( "' " );

        // note_txt is the one value passed through Utils.escapeAttr before it goes between the
        // single quotes; every other value is written as its plain toString().
        if ( _noteTxt != null )
            buff.append( ATTR_noteTxt ).append( "='" ).
            append( Utils.escapeAttr( _noteTxt ) ).append( "' " );

        if ( _lastUpdPgmId != null )
            buff.append( ATTR_lastUpdPgmId ).append( "='" ).
            append( _lastUpdPgmId.toString() ).append( "' " );

        if ( _lastUpdUserId != null )
            buff.append( ATTR_lastUpdUserId ).append( "='" ).
            append( _lastUpdUserId.toString() ).append( "' " );

        // Timestamp.toString uses the JDBC escape form yyyy-mm-dd hh:mm:ss.fffffffff, so that is
        // the text written for last_upd_ts.
        if ( _lastUpdTs != null )
            buff.append( ATTR_lastUpdTs ).append( "='" ).
            append( _lastUpdTs.toString() ).append( "' " );

        // Whatever the base class writes comes after this class's own attributes and before the
        // closing "/>", so it ends up inside the same tag.
        buff.append( super.toString() );
        // The tag closes itself and ends with a newline; ByoNsogPoNoteList.toString puts a tab
        // before each entry, which gives one indented line per note.
        buff.append( "/>\n" );
        return buff.toString();
    }

}
