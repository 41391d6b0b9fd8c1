/*
 * Maps one XML element to seven attribute values, filling them from a DOM node through processNode
 * or from SAX attributes through setAttributes, and writing them back as a self-closing tag in
 * toString. The readers and toString share the same ATTR_ constants, so each attribute name is
 * defined once for both parsing and output. Every field starts as null and stays null until a
 * reader assigns it. Each getter then throws AttributeNotSetException rather than return null. In
 * both readers the superclass sees the input first, and toString adds the superclass text inside
 * the tag.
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

public class NTaxPayAgreeCdBean extends ListEntryBean
{
/**
 * Plain tag name; getBeanTag, and toString when isListEntry() is true, add "_list_entry" to it to
 * form the list-entry tag.
 */
public static final String TAG_NAME = "hd:n_tax_pay_agree_cd";
/**
 * Pairs of tag name and handling class; the plain tag and the list-entry tag both map to this
 * class, so either spelling of the element builds the same bean.
 */
public static String[] TAG_HANDLERS =
    {
        "hd:n_tax_pay_agree_cd", NTaxPayAgreeCdBean.class.getName(),
        "hd:n_tax_pay_agree_cd_list_entry", NTaxPayAgreeCdBean.class.getName()
    };
/**
 * Each value field below is null until processNode or setAttributes assigns it, and its ATTR_
 * constant is the XML attribute name used both to read it and to write it in toString.
 */
Integer _taxPayAgreeCd = null;
static final String ATTR_taxPayAgreeCd = "tax_pay_agree_cd";
String _langCd = null;
static final String ATTR_langCd = "lang_cd";
String _lastUpdUserId = null;
static final String ATTR_lastUpdUserId = "last_upd_user_id";
Timestamp _lastUpdTs = null;
static final String ATTR_lastUpdTs = "last_upd_ts";
String _dTaxPayAgreeCd = null;
static final String ATTR_dTaxPayAgreeCd = "d_tax_pay_agree_cd";
String _sTaxPayAgreeCd = null;
static final String ATTR_sTaxPayAgreeCd = "s_tax_pay_agree_cd";
String _taxPayAgreeDesc = null;
static final String ATTR_taxPayAgreeDesc = "tax_pay_agree_desc";
public NTaxPayAgreeCdBean(){}
/**
 * Builds the bean directly from a DOM node by running processNode, so a node that is neither a
 * Document nor an Element raises the same XmlMsgException.
 */
public NTaxPayAgreeCdBean(Node node)
        throws XmlMsgException
{
    processNode(node);
    
}
public void processNode(Node node) throws XmlMsgException
{
    // The superclass reads the node before the type check below, so it gets the node as passed,
    // not the unwrapped root element.
    super.processNode(node);
    Element root;
    
    // accept either a whole document or a single element
    if (node instanceof org.w3c.dom.Document)
    {
        root = ((Document)node).getDocumentElement();
    }
    else
    {
    	// Any other node type, such as a text node, fails the cast and is reported as
    	// XmlMsgException instead of ClassCastException.
    	try
    	{
            root = (Element)node;
        }
    	 catch (ClassCastException cce)
    	{
        	throw new XmlMsgException("expected node to be an Element");
    	}
    }

    // All seven fields are overwritten on every call, so reprocessing with a different node
    // replaces the values rather than merging them.
    _taxPayAgreeCd = Utils.getIntegerAttr(ATTR_taxPayAgreeCd, root);
    _langCd = Utils.getStringAttr(ATTR_langCd, root);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
    _dTaxPayAgreeCd = Utils.getStringAttr(ATTR_dTaxPayAgreeCd, root);
    _sTaxPayAgreeCd = Utils.getStringAttr(ATTR_sTaxPayAgreeCd, root);
    _taxPayAgreeDesc = Utils.getStringAttr(ATTR_taxPayAgreeDesc, root);
}
/**
 * Returns "hd:n_tax_pay_agree_cd_list_entry" whatever isListEntry() says, whereas toString chooses
 * the plain or list-entry form from it.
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
    _taxPayAgreeCd = Utils.getIntegerAttr(ATTR_taxPayAgreeCd, atts);
    _langCd = Utils.getStringAttr(ATTR_langCd, atts);
    _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
    _dTaxPayAgreeCd = Utils.getStringAttr(ATTR_dTaxPayAgreeCd, atts);
    _sTaxPayAgreeCd = Utils.getStringAttr(ATTR_sTaxPayAgreeCd, atts);
    _taxPayAgreeDesc = Utils.getStringAttr(ATTR_taxPayAgreeDesc, atts);
}

public Integer getTaxPayAgreeCd() throws AttributeNotSetException
 { 
     // Each getter throws while its field is null, so a value can be read only after a reader has
     // set it.
     if(_taxPayAgreeCd== null)
     throw new AttributeNotSetException("tax_pay_agree_cd not set");
     return _taxPayAgreeCd;
 }
public String getLangCd() throws AttributeNotSetException
 { 
     if(_langCd== null)
     throw new AttributeNotSetException("lang_cd not set");
     return _langCd;
 }
public String getLastUpdUserId() throws AttributeNotSetException
 { 
     if(_lastUpdUserId== null)
     throw new AttributeNotSetException("last_upd_user_id not set");
     return _lastUpdUserId;
 }
public Timestamp getLastUpdTs() throws AttributeNotSetException
 { 
     if(_lastUpdTs== null)
     throw new AttributeNotSetException("last_upd_ts not set");
     return _lastUpdTs;
 }
public String getDTaxPayAgreeCd() throws AttributeNotSetException
 { 
     if(_dTaxPayAgreeCd== null)
     throw new AttributeNotSetException("d_tax_pay_agree_cd not set");
     return _dTaxPayAgreeCd;
 }
public String getSTaxPayAgreeCd() throws AttributeNotSetException
 { 
     if(_sTaxPayAgreeCd== null)
     throw new AttributeNotSetException("s_tax_pay_agree_cd not set");
     return _sTaxPayAgreeCd;
 }
public String getTaxPayAgreeDesc() throws AttributeNotSetException
 { 
     if(_taxPayAgreeDesc== null)
     throw new AttributeNotSetException("tax_pay_agree_desc not set");
     return _taxPayAgreeDesc;
 }
/**
 * The default toString() implementation to print the matching xml.
 */
public String toString()
{
    // Writes each non-null field as name='value' plus a space and skips null ones, then the
    // superclass text, then "/>". For example, with tax_pay_agree_cd 3, lang_cd "E", the rest null
    // and not a list entry, the output is <hd:n_tax_pay_agree_cd tax_pay_agree_cd='3' lang_cd='E'
    // followed by the superclass text and />.
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    if(this.isListEntry())
        buff.append("_list_entry");
    buff.append(" ");
    if(_taxPayAgreeCd != null)
        buff.append(NTaxPayAgreeCdBean.ATTR_taxPayAgreeCd).append("='").append(_taxPayAgreeCd.toString()).append("' ");
    if(_langCd != null)
        buff.append(NTaxPayAgreeCdBean.ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
    if(_lastUpdUserId != null)
        buff.append(NTaxPayAgreeCdBean.ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
    if(_lastUpdTs != null)
        buff.append(NTaxPayAgreeCdBean.ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
    if(_dTaxPayAgreeCd != null)
        buff.append(NTaxPayAgreeCdBean.ATTR_dTaxPayAgreeCd).append("='").append(_dTaxPayAgreeCd.toString()).append("' ");
    if(_sTaxPayAgreeCd != null)
        buff.append(NTaxPayAgreeCdBean.ATTR_sTaxPayAgreeCd).append("='").append(_sTaxPayAgreeCd.toString()).append("' ");
    // Only the description goes through Utils.escapeAttr; the other values are written exactly as
    // their toString gives them.
    if(_taxPayAgreeDesc != null)
        buff.append(NTaxPayAgreeCdBean.ATTR_taxPayAgreeDesc).append("='").append(Utils.escapeAttr(_taxPayAgreeDesc)).append("' ");

    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
}

}
