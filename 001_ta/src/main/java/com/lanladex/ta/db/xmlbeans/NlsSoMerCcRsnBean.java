/*
 * Holds one list entry's six XML attribute values, filled either from a DOM node by processNode or
 * from SAX attributes by setAttributes, and writes them back as one self-closing tag in toString.
 * Both fill paths pass the input to the ListEntryBean base class first and then assign every
 * field, so a second call replaces all earlier values. A bean built with the default constructor
 * has every field null, and each getter throws AttributeNotSetException for a null field rather
 * than returning it.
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

public class NlsSoMerCcRsnBean extends ListEntryBean {
	
    public static final String TAG_NAME = "hd:nls_so_mer_cc_rsn";
    /**
     * Pairs each tag name with the class that handles it; both the plain tag and its "_list_entry"
     * form map to this bean.
     */
    public static String[] TAG_HANDLERS = {
            TAG_NAME, NlsSoMerCcRsnBean.class.getName(),
            TAG_NAME + "_list_entry", NlsSoMerCcRsnBean.class.getName()
    };
    
    /**
     * Each field sits next to the XML attribute name it is read from and written under; null means
     * the value is not set.
     */
    Integer _soMerCcRsnCd = null;
    static final String ATTR_soMerCcRsnCd = "so_mer_cc_rsn_cd";
    
    String _langCd = null;
    static final String ATTR_langCd = "lang_cd";
    
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    
    String _dSoMerCcRsnCd = null;
    static final String ATTR_dSoMerCcRsnCd = "d_so_mer_cc_rsn_cd";
    
    String _sMerCcRsnDesc = null;
    static final String ATTR_sMerCcRsnDesc = "s_mer_cc_rsn_desc";
    
    String _soMerCcRsnDesc = null;
    static final String ATTR_soMerCcRsnDesc = "so_mer_cc_rsn_desc";
		


    public NlsSoMerCcRsnBean() {
        // Required default constructor
    }
    
    /**
     * Parsing happens during construction, so a node that is neither a Document nor an Element
     * makes the constructor throw XmlMsgException.
     */
    public NlsSoMerCcRsnBean(Node node) throws XmlMsgException {
        // Parse the supplied XML
        this.processNode(node);
    }
    
    /**
     * Parses node to populate the attributes of this bean.
     *
     * @param node The supplied XML
     */
     
    public void processNode(Node node) throws XmlMsgException {
        // The base class receives the original node, not the root element resolved below.
        super.processNode(node);
        Element root;
        // A Document is reduced to its document element; any other node must already be an
        // Element, and a failed cast is reported as XmlMsgException instead of ClassCastException.
        if (node instanceof org.w3c.dom.Document) {
            root = ((org.w3c.dom.Document)node).getDocumentElement();
        } else {
            try {
                root = (org.w3c.dom.Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        
        // All six fields are reassigned on every call, so nothing from an earlier parse survives.
        _soMerCcRsnCd = Utils.getIntegerAttr(ATTR_soMerCcRsnCd, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
        _dSoMerCcRsnCd = Utils.getStringAttr(ATTR_dSoMerCcRsnCd, root);
        _sMerCcRsnDesc = Utils.getStringAttr(ATTR_sMerCcRsnDesc, root);
        _soMerCcRsnDesc = Utils.getStringAttr(ATTR_soMerCcRsnDesc, root);
    }
    
    /**
     * The bean tag name.
     *
     * @return The bean tag name.
     */
    public String getBeanTag() {
        // Always the list-entry form, here "hd:nls_so_mer_cc_rsn_list_entry", whereas toString
        // chooses between the two forms using isListEntry().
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
        // Reads the same six attributes as processNode, from SAX attributes instead of a DOM
        // element.
        _soMerCcRsnCd = Utils.getIntegerAttr(ATTR_soMerCcRsnCd, atts);
        _langCd = Utils.getStringAttr(ATTR_langCd, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
        _dSoMerCcRsnCd = Utils.getStringAttr(ATTR_dSoMerCcRsnCd, atts);
        _sMerCcRsnDesc = Utils.getStringAttr(ATTR_sMerCcRsnDesc, atts);
        _soMerCcRsnDesc = Utils.getStringAttr(ATTR_soMerCcRsnDesc, atts);
    }
    
   

    /**
     * Every getter follows this pattern: null counts as not set, so callers handle
     * AttributeNotSetException instead of testing for null.
     */
    public Integer getSoMerCcRsnCd() throws AttributeNotSetException {        
        if (_soMerCcRsnCd == null)
            throw new AttributeNotSetException( ATTR_soMerCcRsnCd + " not set");
        return _soMerCcRsnCd;
    }
    
    public String getLangCd() throws AttributeNotSetException {        
        if (_langCd == null)
            throw new AttributeNotSetException( ATTR_langCd + " not set");
        return _langCd;
    }
    
    public Timestamp getLastUpdTs() throws AttributeNotSetException {        
        if (_lastUpdTs == null)
            throw new AttributeNotSetException( ATTR_lastUpdTs + " not set");
        return _lastUpdTs;
    }
    
    public String getDSoMerCcRsnCd() throws AttributeNotSetException {        
        if (_dSoMerCcRsnCd == null)
            throw new AttributeNotSetException( ATTR_dSoMerCcRsnCd + " not set");
        return _dSoMerCcRsnCd;
    }
    
    public String getSMerCcRsnDesc() throws AttributeNotSetException {        
        if (_sMerCcRsnDesc == null)
            throw new AttributeNotSetException( ATTR_sMerCcRsnDesc + " not set");
        return _sMerCcRsnDesc;
    }
    
    public String getSoMerCcRsnDesc() throws AttributeNotSetException {        
        if (_soMerCcRsnDesc == null)
            throw new AttributeNotSetException( ATTR_soMerCcRsnDesc + " not set");
        return _soMerCcRsnDesc;
    }
    

    
    /**
     * For a list entry with code 5 and language EN, the output begins
     * <hd:nls_so_mer_cc_rsn_list_entry so_mer_cc_rsn_cd='5' lang_cd='EN' and then carries the base
     * class output and "/>".
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        if (isListEntry())
            buff.append("_list_entry");
        buff.append(" ");
        
        // Null fields are left out of the tag entirely rather than written as empty attributes.
        if (_soMerCcRsnCd != null)
            buff.append(ATTR_soMerCcRsnCd).append("='").append(_soMerCcRsnCd.toString()).append("' ");
        if (_langCd != null)
            buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
        if (_lastUpdTs != null)
            buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        if (_dSoMerCcRsnCd != null)
            buff.append(ATTR_dSoMerCcRsnCd).append("='").append(_dSoMerCcRsnCd.toString()).append("' ");
        // Only the two description values pass through Utils.escapeAttr; the other values are
        // written in their plain toString() form inside single quotes.
        if (_sMerCcRsnDesc != null)
            buff.append(ATTR_sMerCcRsnDesc).append("='").append(Utils.escapeAttr(_sMerCcRsnDesc)).append("' ");
        if (_soMerCcRsnDesc != null)
            buff.append(ATTR_soMerCcRsnDesc).append("='").append(Utils.escapeAttr(_soMerCcRsnDesc)).append("' ");
        // Base class output goes after this bean's attributes and before the closing "/>".
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }

	
}
