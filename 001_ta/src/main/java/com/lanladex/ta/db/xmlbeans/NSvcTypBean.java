/*
 * Holds one hd:n_svc_typ record as seven nullable fields: six strings, including the type code
 * itself, and a timestamp. processNode loads them from a DOM node, and the Node constructor runs
 * it; setAttributes loads them from SAX attributes. Each load calls the ListEntryBean base first
 * and then overwrites all seven fields, so the last load wins. toString emits the non-null fields
 * as one self-closing element, and every getter throws AttributeNotSetException while its field is
 * null.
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

public class NSvcTypBean  extends ListEntryBean
{
    public static final String TAG_NAME = "hd:n_svc_typ";
    /**
     * Pairs of tag name and class name; both the plain tag and the _list_entry tag resolve to this
     * class.
     */
    public static String [] TAG_HANDLERS = {
        TAG_NAME, NSvcTypBean.class.getName(),
	TAG_NAME + "_list_entry", NSvcTypBean.class.getName() } ;

    /**
     * The code is kept as a String and read with getStringAttr, not as an Integer. Each ATTR_
     * constant is the attribute name used for reading, writing and the getter's error text.
     */
    String _svcTypCd = null;
    static final String ATTR_svcTypCd = "svc_typ_cd";
    String _langCd = null;
    static final String ATTR_langCd = "lang_cd";
    String _lastUpdUserId = null;
    static final String ATTR_lastUpdUserId = "last_upd_user_id";
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    String _dSvcTypCd = null;
    static final String ATTR_dSvcTypCd = "d_svc_typ_cd";
    String _sSvcTypDesc = null;
    static final String ATTR_sSvcTypDesc = "s_svc_typ_desc";
    String _svcTypDesc = null;
    static final String ATTR_svcTypDesc = "svc_typ_desc";

    public NSvcTypBean(){}
    public NSvcTypBean(Node e) throws XmlMsgException
    {
        processNode(e);
    }

    public void processNode(Node n) throws XmlMsgException
    {
        // The base class processes the raw node before the Document-or-Element step.
        super.processNode(n);
        Element e = null;
        // A Document is narrowed to its root element. Any other node type fails the cast and
        // surfaces as XmlMsgException instead of ClassCastException.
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
	_svcTypCd = Utils.getStringAttr(ATTR_svcTypCd,e);
	_langCd = Utils.getStringAttr(ATTR_langCd,e);
	_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,e);
	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,e);
	_dSvcTypCd = Utils.getStringAttr(ATTR_dSvcTypCd,e);
	_sSvcTypDesc = Utils.getStringAttr(ATTR_sSvcTypDesc,e);
	_svcTypDesc = Utils.getStringAttr(ATTR_svcTypDesc,e);
    }

    public String getBeanTag()
    {
	// Always returns the list-entry tag, even when toString writes the plain tag because
	// isListEntry() is false.
	return TAG_NAME + "_list_entry";
    }

    public void setAttributes(String uri, Attributes att)
    throws XmlMsgException
    {
	// Overwrites every field, so an attribute missing from this set does not keep a value loaded
	// earlier.
	super.setAttributes(uri, att);	
	_svcTypCd = Utils.getStringAttr(ATTR_svcTypCd,att);
	_langCd = Utils.getStringAttr(ATTR_langCd,att);
	_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,att);
	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,att);
	_dSvcTypCd = Utils.getStringAttr(ATTR_dSvcTypCd,att);
	_sSvcTypDesc = Utils.getStringAttr(ATTR_sSvcTypDesc,att);
	_svcTypDesc = Utils.getStringAttr(ATTR_svcTypDesc,att);
    }

    /**
     * A null field means it was never loaded, giving "svc_typ_cd not set"; the other getters apply
     * the same check with their own attribute names.
     */
    public String getSvcTypCd() throws AttributeNotSetException
    {
        if ( _svcTypCd == null )
          throw new AttributeNotSetException(ATTR_svcTypCd+" not set");
         return _svcTypCd;
      }

    public String getLangCd() throws AttributeNotSetException
    {
        if ( _langCd == null )
          throw new AttributeNotSetException(ATTR_langCd+" not set");
         return _langCd;
      }

    public String getLastUpdUserId() throws AttributeNotSetException
    {
        if ( _lastUpdUserId == null )
          throw new AttributeNotSetException(ATTR_lastUpdUserId+" not set");
         return _lastUpdUserId;
      }

    public Timestamp getLastUpdTs() throws AttributeNotSetException
    {
        if ( _lastUpdTs == null )
          throw new AttributeNotSetException(ATTR_lastUpdTs+" not set");
         return _lastUpdTs;
      }

    public String getDSvcTypCd() throws AttributeNotSetException
    {
        if ( _dSvcTypCd == null )
          throw new AttributeNotSetException(ATTR_dSvcTypCd+" not set");
         return _dSvcTypCd;
      }

    public String getSSvcTypDesc() throws AttributeNotSetException
    {
        if ( _sSvcTypDesc == null )
          throw new AttributeNotSetException(ATTR_sSvcTypDesc+" not set");
         return _sSvcTypDesc;
      }

    public String getSvcTypDesc() throws AttributeNotSetException
    {
        if ( _svcTypDesc == null )
          throw new AttributeNotSetException(ATTR_svcTypDesc+" not set");
         return _svcTypDesc;
      }

    public String toString()
    {
        // Null fields are left out, and the rest follow declaration order as name='value' with a
        // trailing space. For example, code AB and lang_cd EN as a list entry yield
        // <hd:n_svc_typ_list_entry svc_typ_cd='AB' lang_cd='EN' then the base text and />.
        FastStringBuffer buff = new FastStringBuffer();
	buff.append("<").append(TAG_NAME);
	if ( isListEntry() )
	{
	    buff.append("_list_entry");
	}
        buff.append(" ");
	if ( _svcTypCd != null )
	{
	    buff.append(ATTR_svcTypCd).append("='").append(_svcTypCd.toString()).append("' ");
	}
	if ( _langCd != null )
	{
	    buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
	}
	if ( _lastUpdUserId != null )
	{
	    buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
	}
	if ( _lastUpdTs != null )
	{
	    buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
	}
	if ( _dSvcTypCd != null )
	{
	    buff.append(ATTR_dSvcTypCd).append("='").append(_dSvcTypCd.toString()).append("' ");
	}
	if ( _sSvcTypDesc != null )
	{
	    // The two description values are the only ones passed through Utils.escapeAttr.
	    buff.append(ATTR_sSvcTypDesc).append("='").append(Utils.escapeAttr(_sSvcTypDesc)).append("' ");
	}
	if ( _svcTypDesc != null )
	{
	    buff.append(ATTR_svcTypDesc).append("='").append(Utils.escapeAttr(_svcTypDesc)).append("' ");
	}
	// Base class output is placed inside the element, ahead of the closing />.
	buff.append(super.toString());
	buff.append("/>\n");
	return buff.toString();
      }

}
