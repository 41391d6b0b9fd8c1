/*
 * Maps one XML element to eight attribute values, filling them from a DOM node through processNode
 * or from SAX attributes through setAttributes, and writing them back as a self-closing tag in
 * toString. The readers and toString share the ATTR_ constants, so each attribute name is defined
 * once for both parsing and output. Every field is null until a reader assigns it, and each getter
 * throws AttributeNotSetException while its field is null. In both readers the superclass sees the
 * input first, and toString adds the superclass text inside the tag.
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

public class NTklrBinBean extends ListEntryBean
{
/**
 * Plain tag name; getBeanTag, and toString when isListEntry() is true, add "_list_entry" to it to
 * form the list-entry tag.
 */
public static final String TAG_NAME = "hd:n_tklr_bin";
/**
 * Pairs of tag name and handling class; the plain and list-entry tags both map to this class.
 */
public static String[] TAG_HANDLERS =
    {
        "hd:n_tklr_bin", NTklrBinBean.class.getName(),
        "hd:n_tklr_bin_list_entry", NTklrBinBean.class.getName()
    };
/**
 * Each value field below stays null until a reader assigns it, and its ATTR_ constant names the
 * XML attribute used both to read and to write it.
 */
String _tklrBinCd = null;
static final String ATTR_tklrBinCd = "tklr_bin_cd";
String _langCd = null;
static final String ATTR_langCd = "lang_cd";
/**
 * Held as java.util.Date, read with getDateAttr and written with Date.toString's default format.
 */
Date _lastUpdTs = null;
static final String ATTR_lastUpdTs = "last_upd_ts";
String _dTklrBinCd = null;
static final String ATTR_dTklrBinCd = "d_tklr_bin_cd";
String _sTklrBinDesc = null;
static final String ATTR_sTklrBinDesc = "s_tklr_bin_desc";
String _tklrBinDesc = null;
static final String ATTR_tklrBinDesc = "tklr_bin_desc";
String _dsplyTxt = null;
static final String ATTR_dsplyTxt = "dsply_txt";
Integer _selFlg = null;
static final String ATTR_selFlg = "sel_flg";
public NTklrBinBean(){}
/**
 * Runs processNode, so a node that is neither a Document nor an Element raises XmlMsgException
 * here.
 */
public NTklrBinBean(Node node)
        throws XmlMsgException
{
    processNode(node);
    
}
public void processNode(Node node) throws XmlMsgException
{
    // The superclass receives the node as passed, before the Document is unwrapped to its root
    // element below.
    super.processNode(node);
    Element root;
    
    // accept either a whole document or a single element
    if (node instanceof org.w3c.dom.Document)
    {
        root = ((Document)node).getDocumentElement();
    }
    else
    {
    	// Any other node type fails the cast and is reported as XmlMsgException instead of
    	// ClassCastException.
    	try
    	{
            root = (Element)node;
        }
    	 catch (ClassCastException cce)
    	{
        	throw new XmlMsgException("expected node to be an Element");
    	}
    }

    // All eight fields are overwritten on every call, so reprocessing replaces the values rather
    // than merging them.
    _tklrBinCd = Utils.getStringAttr(ATTR_tklrBinCd, root);
    _langCd = Utils.getStringAttr(ATTR_langCd, root);
    _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
    _dTklrBinCd = Utils.getStringAttr(ATTR_dTklrBinCd, root);
    _sTklrBinDesc = Utils.getStringAttr(ATTR_sTklrBinDesc, root);
    _tklrBinDesc = Utils.getStringAttr(ATTR_tklrBinDesc, root);
    _dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt, root);
    _selFlg = Utils.getIntegerAttr(ATTR_selFlg, root);
}
/**
 * Returns "hd:n_tklr_bin_list_entry" regardless of isListEntry(), unlike toString, which checks
 * it.
 */
public String getBeanTag()
{
    return TAG_NAME+ "_list_entry";
}
/**
 * Reads this bean's attributes from the attributes of a parsed tag.
 */
public void setAttributes(String tagName, Attributes atts)
    throws XmlMsgException
{
    super.setAttributes(tagName, atts);
    _tklrBinCd = Utils.getStringAttr(ATTR_tklrBinCd, atts);
    _langCd = Utils.getStringAttr(ATTR_langCd, atts);
    _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
    _dTklrBinCd = Utils.getStringAttr(ATTR_dTklrBinCd, atts);
    _sTklrBinDesc = Utils.getStringAttr(ATTR_sTklrBinDesc, atts);
    _tklrBinDesc = Utils.getStringAttr(ATTR_tklrBinDesc, atts);
    _dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt, atts);
    _selFlg = Utils.getIntegerAttr(ATTR_selFlg, atts);
}

public String getTklrBinCd() throws AttributeNotSetException
 { 
     // Each getter throws while its field is null, so a value can be read only after a reader has
     // set it.
     if(_tklrBinCd== null)
     throw new AttributeNotSetException("tklr_bin_cd not set");
     return _tklrBinCd;
 }
public String getLangCd() throws AttributeNotSetException
 { 
     if(_langCd== null)
     throw new AttributeNotSetException("lang_cd not set");
     return _langCd;
 }
public Date getLastUpdTs() throws AttributeNotSetException
 { 
     if(_lastUpdTs== null)
     throw new AttributeNotSetException("last_upd_ts not set");
     return _lastUpdTs;
 }
public String getDTklrBinCd() throws AttributeNotSetException
 { 
     if(_dTklrBinCd== null)
     throw new AttributeNotSetException("d_tklr_bin_cd not set");
     return _dTklrBinCd;
 }
public String getSTklrBinDesc() throws AttributeNotSetException
 { 
     if(_sTklrBinDesc== null)
     throw new AttributeNotSetException("s_tklr_bin_desc not set");
     return _sTklrBinDesc;
 }
public String getTklrBinDesc() throws AttributeNotSetException
 { 
     if(_tklrBinDesc== null)
     throw new AttributeNotSetException("tklr_bin_desc not set");
     return _tklrBinDesc;
 }
public String getDsplyTxt() throws AttributeNotSetException
 { 
     if(_dsplyTxt== null)
     throw new AttributeNotSetException("dsply_txt not set");
     return _dsplyTxt;
 }
public Integer getSelFlg() throws AttributeNotSetException
 { 
     if(_selFlg== null)
     throw new AttributeNotSetException("sel_flg not set");
     return _selFlg;
 }
/**
 * The default toString() implementation to print the matching xml.
 */
public String toString()
{
    // Writes each non-null field as name='value' plus a space and skips null ones, then the
    // superclass text and "/>". For example, with tklr_bin_cd "A", sel_flg 1, the rest null and a
    // list entry, the output is <hd:n_tklr_bin_list_entry tklr_bin_cd='A' sel_flg='1' followed by
    // the superclass text and />.
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    if(this.isListEntry())
        buff.append("_list_entry");
    buff.append(" ");
    // String values pass through Utils.escapeAttr; the Date and Integer fields are written with
    // their own toString.
    if(_tklrBinCd != null)
        buff.append(NTklrBinBean.ATTR_tklrBinCd).append("='").append(Utils.escapeAttr(_tklrBinCd)).append("' ");
    if(_langCd != null)
        buff.append(NTklrBinBean.ATTR_langCd).append("='").append(Utils.escapeAttr(_langCd)).append("' ");
    if(_lastUpdTs != null)
        buff.append(NTklrBinBean.ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
    if(_dTklrBinCd != null)
        buff.append(NTklrBinBean.ATTR_dTklrBinCd).append("='").append(Utils.escapeAttr(_dTklrBinCd)).append("' ");
    if(_sTklrBinDesc != null)
        buff.append(NTklrBinBean.ATTR_sTklrBinDesc).append("='").append(Utils.escapeAttr(_sTklrBinDesc)).append("' ");
    if(_tklrBinDesc != null)
        buff.append(NTklrBinBean.ATTR_tklrBinDesc).append("='").append(Utils.escapeAttr(_tklrBinDesc)).append("' ");
    if(_dsplyTxt != null)
        buff.append(NTklrBinBean.ATTR_dsplyTxt).append("='").append(Utils.escapeAttr(_dsplyTxt)).append("' ");
    if(_selFlg != null)
        buff.append(NTklrBinBean.ATTR_selFlg).append("='").append(_selFlg.toString()).append("' ");

    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
}

}
