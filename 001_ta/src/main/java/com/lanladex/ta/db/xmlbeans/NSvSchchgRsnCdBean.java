/*
 * Holds one hd:n_sv_schchg_rsn_cd record as seven nullable fields. processNode fills them from a
 * DOM node, and the Node constructor runs it; setAttributes fills them from SAX attributes. Both
 * methods let the ListEntryBean base go first and then overwrite every field, so the last load
 * wins. toString writes the non-null fields back as one self-closing element, and each getter
 * throws AttributeNotSetException while its field is still null.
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

public class NSvSchchgRsnCdBean  extends ListEntryBean
{
    public static final String TAG_NAME = "hd:n_sv_schchg_rsn_cd";
    /**
     * Flat pairs of tag name and handling class name, with the tag at even indexes and the class
     * at odd ones; both the plain tag and the _list_entry tag map to this class.
     */
    public static String [] TAG_HANDLERS = {
        TAG_NAME, NSvSchchgRsnCdBean.class.getName(),
	TAG_NAME + "_list_entry", NSvSchchgRsnCdBean.class.getName() } ;

    /**
     * Each field starts null and pairs with the ATTR_ constant after it. That constant is the
     * attribute name read by both loaders, named in the getter's error text and written by
     * toString.
     */
    Integer _svSchChgRsnCd = null;
    static final String ATTR_svSchChgRsnCd = "sv_sch_chg_rsn_cd";
    String _langCd = null;
    static final String ATTR_langCd = "lang_cd";
    String _lastUpdSysusrId = null;
    static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    String _dSchChgRsnCd = null;
    static final String ATTR_dSchChgRsnCd = "d_sch_chg_rsn_cd";
    String _sSchChgRsnDesc = null;
    static final String ATTR_sSchChgRsnDesc = "s_sch_chg_rsn_desc";
    String _schChgRsnDesc = null;
    static final String ATTR_schChgRsnDesc = "sch_chg_rsn_desc";

    public NSvSchchgRsnCdBean(){}
    public NSvSchchgRsnCdBean(Node e) throws XmlMsgException
    {
        processNode(e);
    }

    public void processNode(Node n) throws XmlMsgException
    {
        // The base class handles the raw node before it is narrowed to an Element below.
        super.processNode(n);
        Element e = null;
        // A whole Document is reduced to its root element. Any other node must be an Element, and
        // a failed cast is rethrown as XmlMsgException, so callers deal with one exception type.
        if ( n instanceof Document )
        {
            e = ((Document)n).getDocumentElement();
        }
        else
        {
            try
            {
                e = (Element) n;
            }
            catch ( ClassCastException cce )
            {
		throw new XmlMsgException("expected node to be an Element");
            }
        }
	_svSchChgRsnCd = Utils.getIntegerAttr(ATTR_svSchChgRsnCd,e);
	_langCd = Utils.getStringAttr(ATTR_langCd,e);
	_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId,e);
	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,e);
	_dSchChgRsnCd = Utils.getStringAttr(ATTR_dSchChgRsnCd,e);
	_sSchChgRsnDesc = Utils.getStringAttr(ATTR_sSchChgRsnDesc,e);
	_schChgRsnDesc = Utils.getStringAttr(ATTR_schChgRsnDesc,e);
    }

    /**
     * Always the list-entry form, whereas toString chooses between the two tag forms by
     * isListEntry().
     */
    public String getBeanTag()
    {
	return TAG_NAME + "_list_entry";
    }

    public void setAttributes(String uri, Attributes att)
    throws XmlMsgException
    {
	// Every field is reassigned rather than merged, so values from an earlier processNode or
	// setAttributes call do not survive.
	super.setAttributes(uri, att);	
	_svSchChgRsnCd = Utils.getIntegerAttr(ATTR_svSchChgRsnCd,att);
	_langCd = Utils.getStringAttr(ATTR_langCd,att);
	_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId,att);
	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,att);
	_dSchChgRsnCd = Utils.getStringAttr(ATTR_dSchChgRsnCd,att);
	_sSchChgRsnDesc = Utils.getStringAttr(ATTR_sSchChgRsnDesc,att);
	_schChgRsnDesc = Utils.getStringAttr(ATTR_schChgRsnDesc,att);
    }

    /**
     * Each getter follows the same rule: a null field is reported as AttributeNotSetException with
     * the attribute name plus " not set", for example "sv_sch_chg_rsn_cd not set".
     */
    public Integer getSvSchChgRsnCd() throws AttributeNotSetException
    {
        if ( _svSchChgRsnCd == null )
          throw new AttributeNotSetException(ATTR_svSchChgRsnCd+" not set");
         return _svSchChgRsnCd;
      }

    public String getLangCd() throws AttributeNotSetException
    {
        if ( _langCd == null )
          throw new AttributeNotSetException(ATTR_langCd+" not set");
         return _langCd;
      }

    public String getLastUpdSysusrId() throws AttributeNotSetException
    {
        if ( _lastUpdSysusrId == null )
          throw new AttributeNotSetException(ATTR_lastUpdSysusrId+" not set");
         return _lastUpdSysusrId;
      }

    public Timestamp getLastUpdTs() throws AttributeNotSetException
    {
        if ( _lastUpdTs == null )
          throw new AttributeNotSetException(ATTR_lastUpdTs+" not set");
         return _lastUpdTs;
      }

    public String getDSchChgRsnCd() throws AttributeNotSetException
    {
        if ( _dSchChgRsnCd == null )
          throw new AttributeNotSetException(ATTR_dSchChgRsnCd+" not set");
         return _dSchChgRsnCd;
      }

    public String getSSchChgRsnDesc() throws AttributeNotSetException
    {
        if ( _sSchChgRsnDesc == null )
          throw new AttributeNotSetException(ATTR_sSchChgRsnDesc+" not set");
         return _sSchChgRsnDesc;
      }

    public String getSchChgRsnDesc() throws AttributeNotSetException
    {
        if ( _schChgRsnDesc == null )
          throw new AttributeNotSetException(ATTR_schChgRsnDesc+" not set");
         return _schChgRsnDesc;
      }

    public String toString()
    {
        // Null fields are skipped, and each present field is written as name='value' plus a space,
        // in declaration order. For example, a list entry with code 5 and lang_cd EN gives
        // <hd:n_sv_schchg_rsn_cd_list_entry sv_sch_chg_rsn_cd='5' lang_cd='EN' followed by the
        // base text and />.
        FastStringBuffer buff = new FastStringBuffer();
	buff.append("<").append(TAG_NAME);
	if ( isListEntry() )
	{
	    buff.append("_list_entry");
	}
        buff.append(" ");
	if ( _svSchChgRsnCd != null )
	{
	    buff.append(ATTR_svSchChgRsnCd).append("='").append(_svSchChgRsnCd.toString()).append("' ");
	}
	if ( _langCd != null )
	{
	    buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
	}
	if ( _lastUpdSysusrId != null )
	{
	    buff.append(ATTR_lastUpdSysusrId).append("='").append(_lastUpdSysusrId.toString()).append("' ");
	}
	if ( _lastUpdTs != null )
	{
	    buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
	}
	if ( _dSchChgRsnCd != null )
	{
	    buff.append(ATTR_dSchChgRsnCd).append("='").append(_dSchChgRsnCd.toString()).append("' ");
	}
	if ( _sSchChgRsnDesc != null )
	{
	    // Only the two description values pass through Utils.escapeAttr before being placed
	    // between the single quotes.
	    buff.append(ATTR_sSchChgRsnDesc).append("='").append(Utils.escapeAttr(_sSchChgRsnDesc)).append("' ");
	}
	if ( _schChgRsnDesc != null )
	{
	    buff.append(ATTR_schChgRsnDesc).append("='").append(Utils.escapeAttr(_schChgRsnDesc)).append("' ");
	}
	// Base class text goes after this class's attributes and before />, so it ends up inside the
	// same tag.
	buff.append(super.toString());
	buff.append("/>\n");
	return buff.toString();
      }

}
