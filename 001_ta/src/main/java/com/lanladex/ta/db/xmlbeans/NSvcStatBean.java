/*
 * Holds one hd:n_svc_stat record as six nullable fields: an Integer code, a timestamp and four
 * strings. processNode fills them from a DOM node, and the Node constructor runs it; setAttributes
 * fills them from SAX attributes. Each load lets the ListEntryBean base go first and then
 * overwrites every field. toString writes the non-null fields back as one self-closing element,
 * and every getter throws AttributeNotSetException while its field is null.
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

public class NSvcStatBean  extends ListEntryBean
{
    public static final String TAG_NAME = "hd:n_svc_stat";
    /**
     * Alternating tag name and class name; both the plain and the _list_entry tag map to this
     * class.
     */
    public static String [] TAG_HANDLERS = {
        TAG_NAME, NSvcStatBean.class.getName(),
	TAG_NAME + "_list_entry", NSvcStatBean.class.getName() } ;

    /**
     * Each field's ATTR_ constant is the attribute name it is read from, written to by toString
     * and named in its getter's error.
     */
    Integer _svcStatCd = null;
    static final String ATTR_svcStatCd = "svc_stat_cd";
    String _langCd = null;
    static final String ATTR_langCd = "lang_cd";
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    String _dSvcStatCd = null;
    static final String ATTR_dSvcStatCd = "d_svc_stat_cd";
    String _sSvcStatDesc = null;
    static final String ATTR_sSvcStatDesc = "s_svc_stat_desc";
    String _svcStatDesc = null;
    static final String ATTR_svcStatDesc = "svc_stat_desc";

    public NSvcStatBean(){}
    public NSvcStatBean(Node e) throws XmlMsgException
    {
        processNode(e);
    }

    public void processNode(Node n) throws XmlMsgException
    {
        // The base class sees the node before it is narrowed to an Element.
        super.processNode(n);
        Element e = null;
        // A Document is replaced by its root element. A node that is neither a Document nor an
        // Element fails the cast and is reported as XmlMsgException.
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
	// The code is read as an Integer; apart from the timestamp, the remaining fields are plain
	// strings.
	_svcStatCd = Utils.getIntegerAttr(ATTR_svcStatCd,e);
	_langCd = Utils.getStringAttr(ATTR_langCd,e);
	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,e);
	_dSvcStatCd = Utils.getStringAttr(ATTR_dSvcStatCd,e);
	_sSvcStatDesc = Utils.getStringAttr(ATTR_sSvcStatDesc,e);
	_svcStatDesc = Utils.getStringAttr(ATTR_svcStatDesc,e);
    }

    public String getBeanTag()
    {
	// Fixed to the list-entry form, whereas toString takes its tag from isListEntry().
	return TAG_NAME + "_list_entry";
    }

    public void setAttributes(String uri, Attributes att)
    throws XmlMsgException
    {
	super.setAttributes(uri, att);	
	// Reassigns all six fields, so nothing from an earlier load is kept.
	_svcStatCd = Utils.getIntegerAttr(ATTR_svcStatCd,att);
	_langCd = Utils.getStringAttr(ATTR_langCd,att);
	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,att);
	_dSvcStatCd = Utils.getStringAttr(ATTR_dSvcStatCd,att);
	_sSvcStatDesc = Utils.getStringAttr(ATTR_sSvcStatDesc,att);
	_svcStatDesc = Utils.getStringAttr(ATTR_svcStatDesc,att);
    }

    /**
     * A null field means the attribute was never loaded, giving the message "svc_stat_cd not set";
     * the other getters follow the same pattern.
     */
    public Integer getSvcStatCd() throws AttributeNotSetException
    {
        if ( _svcStatCd == null )
          throw new AttributeNotSetException(ATTR_svcStatCd+" not set");
         return _svcStatCd;
      }

    public String getLangCd() throws AttributeNotSetException
    {
        if ( _langCd == null )
          throw new AttributeNotSetException(ATTR_langCd+" not set");
         return _langCd;
      }

    public Timestamp getLastUpdTs() throws AttributeNotSetException
    {
        if ( _lastUpdTs == null )
          throw new AttributeNotSetException(ATTR_lastUpdTs+" not set");
         return _lastUpdTs;
      }

    public String getDSvcStatCd() throws AttributeNotSetException
    {
        if ( _dSvcStatCd == null )
          throw new AttributeNotSetException(ATTR_dSvcStatCd+" not set");
         return _dSvcStatCd;
      }

    public String getSSvcStatDesc() throws AttributeNotSetException
    {
        if ( _sSvcStatDesc == null )
          throw new AttributeNotSetException(ATTR_sSvcStatDesc+" not set");
         return _sSvcStatDesc;
      }

    public String getSvcStatDesc() throws AttributeNotSetException
    {
        if ( _svcStatDesc == null )
          throw new AttributeNotSetException(ATTR_svcStatDesc+" not set");
         return _svcStatDesc;
      }

    public String toString()
    {
        // Present fields are written in declaration order as name='value' plus a space. For
        // example, code 3 with lang_cd EN as a list entry gives <hd:n_svc_stat_list_entry
        // svc_stat_cd='3' lang_cd='EN' followed by the base text and />.
        FastStringBuffer buff = new FastStringBuffer();
	buff.append("<").append(TAG_NAME);
	if ( isListEntry() )
	{
	    buff.append("_list_entry");
	}
        buff.append(" ");
	if ( _svcStatCd != null )
	{
	    buff.append(ATTR_svcStatCd).append("='").append(_svcStatCd.toString()).append("' ");
	}
	if ( _langCd != null )
	{
	    buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
	}
	if ( _lastUpdTs != null )
	{
	    buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
	}
	if ( _dSvcStatCd != null )
	{
	    buff.append(ATTR_dSvcStatCd).append("='").append(_dSvcStatCd.toString()).append("' ");
	}
	if ( _sSvcStatDesc != null )
	{
	    // Only the two description values go through Utils.escapeAttr.
	    buff.append(ATTR_sSvcStatDesc).append("='").append(Utils.escapeAttr(_sSvcStatDesc)).append("' ");
	}
	if ( _svcStatDesc != null )
	{
	    buff.append(ATTR_svcStatDesc).append("='").append(Utils.escapeAttr(_svcStatDesc)).append("' ");
	}
	// Base class text is inserted inside the tag, just before />.
	buff.append(super.toString());
	buff.append("/>\n");
	return buff.toString();
      }

}
