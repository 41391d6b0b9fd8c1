/*
 * Holds seven XML attribute values of one list entry, filled from a DOM node by processNode or
 * from SAX attributes by setAttributes, and turned back into a single self-closing tag by
 * toString. Both fill paths pass the input to the ListEntryBean base class before assigning all
 * seven fields, so each call fully replaces prior values. A bean from the default constructor has
 * every field null, and each getter throws AttributeNotSetException for a null field instead of
 * returning it.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NlsTaxBean extends ListEntryBean {
	
    public static final String TAG_NAME = "hd:nls_tax";
    /**
     * Both the plain tag and its "_list_entry" form map to this bean's class.
     */
    public static String[] TAG_HANDLERS = {
            TAG_NAME, NlsTaxBean.class.getName(),
            TAG_NAME + "_list_entry", NlsTaxBean.class.getName()
    };
    
    /**
     * Each field sits next to the attribute name it is read from and written under; null means the
     * value is not set.
     */
    Integer _taxCd = null;
    static final String ATTR_taxCd = "tax_cd";
    
    String _langCd = null;
    static final String ATTR_langCd = "lang_cd";
    
    String _lastUpdUserId = null;
    static final String ATTR_lastUpdUserId = "last_upd_user_id";
    
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    
    String _dsplTaxCd = null;
    static final String ATTR_dsplTaxCd = "dspl_tax_cd";
    
    String _sTaxDesc = null;
    static final String ATTR_sTaxDesc = "s_tax_desc";
    
    String _taxDesc = null;
    static final String ATTR_taxDesc = "tax_desc";
		


    public NlsTaxBean() {
        // Required default constructor
    }
    
    /**
     * Parsing runs in the constructor, so a node that is neither a Document nor an Element makes
     * construction throw XmlMsgException.
     */
    public NlsTaxBean(Node node) throws XmlMsgException {
        // Parse the supplied XML
        this.processNode(node);
    }
    
    /**
     * Parses node to populate the attributes of this bean.
     *
     * @param node The supplied XML
     */
     
    public void processNode(Node node) throws XmlMsgException {
        // The base class is handed the original node, not the root element resolved below.
        super.processNode(node);
        Element root;
        // A Document is reduced to its document element; any other node must already be an
        // Element, and a failed cast is rethrown as XmlMsgException.
        if (node instanceof org.w3c.dom.Document) {
            root = ((org.w3c.dom.Document)node).getDocumentElement();
        } else {
            try {
                root = (org.w3c.dom.Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        
        // All seven fields are reassigned on every call, so no value from an earlier parse is
        // kept.
        _taxCd = Utils.getIntegerAttr(ATTR_taxCd, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
        _dsplTaxCd = Utils.getStringAttr(ATTR_dsplTaxCd, root);
        _sTaxDesc = Utils.getStringAttr(ATTR_sTaxDesc, root);
        _taxDesc = Utils.getStringAttr(ATTR_taxDesc, root);
    }
    
    /**
     * The bean tag name.
     *
     * @return The bean tag name.
     */
    public String getBeanTag() {
        // Always the list-entry form, "hd:nls_tax_list_entry", while toString picks the form from
        // isListEntry().
        return TAG_NAME + "_list_entry";
    }
    
    /**
     * Initializes the supplied attributes.
     *
     * @param tagName Name of the tag being processed.
     * @param atts Attributes supplied for the bean.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    	super.setAttributes(tagName, atts);
        // Reads the same seven attributes as processNode, from SAX attributes instead of a DOM
        // element.
        _taxCd = Utils.getIntegerAttr(ATTR_taxCd, atts);
        _langCd = Utils.getStringAttr(ATTR_langCd, atts);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
        _dsplTaxCd = Utils.getStringAttr(ATTR_dsplTaxCd, atts);
        _sTaxDesc = Utils.getStringAttr(ATTR_sTaxDesc, atts);
        _taxDesc = Utils.getStringAttr(ATTR_taxDesc, atts);
    }
    
   

    /**
     * Null counts as not set in this and every other getter, so callers handle
     * AttributeNotSetException instead of checking for null.
     */
    public Integer getTaxCd() throws AttributeNotSetException {        
        if (_taxCd == null)
            throw new AttributeNotSetException( ATTR_taxCd + " not set");
        return _taxCd;
    }
    
    public String getLangCd() throws AttributeNotSetException {        
        if (_langCd == null)
            throw new AttributeNotSetException( ATTR_langCd + " not set");
        return _langCd;
    }
    
    public String getLastUpdUserId() throws AttributeNotSetException {        
        if (_lastUpdUserId == null)
            throw new AttributeNotSetException( ATTR_lastUpdUserId + " not set");
        return _lastUpdUserId;
    }
    
    public Timestamp getLastUpdTs() throws AttributeNotSetException {        
        if (_lastUpdTs == null)
            throw new AttributeNotSetException( ATTR_lastUpdTs + " not set");
        return _lastUpdTs;
    }
    
    public String getDsplTaxCd() throws AttributeNotSetException {        
        if (_dsplTaxCd == null)
            throw new AttributeNotSetException( ATTR_dsplTaxCd + " not set");
        return _dsplTaxCd;
    }
    
    public String getSTaxDesc() throws AttributeNotSetException {        
        if (_sTaxDesc == null)
            throw new AttributeNotSetException( ATTR_sTaxDesc + " not set");
        return _sTaxDesc;
    }
    
    public String getTaxDesc() throws AttributeNotSetException {        
        if (_taxDesc == null)
            throw new AttributeNotSetException( ATTR_taxDesc + " not set");
        return _taxDesc;
    }
    

    
    /**
     * For a list entry with tax code 7 and language EN, the output begins <hd:nls_tax_list_entry
     * tax_cd='7' lang_cd='EN' and continues with the remaining set attributes, the base class
     * output and "/>".
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        if (isListEntry())
            buff.append("_list_entry");
        buff.append(" ");
        
        // Each null field is skipped, so the tag lists only attributes that hold a value.
        if (_taxCd != null)
            buff.append(ATTR_taxCd).append("='").append(_taxCd.toString()).append("' ");
        if (_langCd != null)
            buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
        if (_lastUpdUserId != null)
            buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
        if (_lastUpdTs != null)
            buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        if (_dsplTaxCd != null)
            buff.append(ATTR_dsplTaxCd).append("='").append(_dsplTaxCd.toString()).append("' ");
        // Only the two description values pass through Utils.escapeAttr; codes, user id and
        // timestamp are written in their plain toString() form inside single quotes.
        if (_sTaxDesc != null)
            buff.append(ATTR_sTaxDesc).append("='").append(Utils.escapeAttr(_sTaxDesc)).append("' ");
        if (_taxDesc != null)
            buff.append(ATTR_taxDesc).append("='").append(Utils.escapeAttr(_taxDesc)).append("' ");
        // Base class output follows this bean's attributes and precedes the closing "/>".
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }

	
}
