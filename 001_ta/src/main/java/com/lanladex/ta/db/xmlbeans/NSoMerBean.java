/*
 * Holds one n_so_mer row as eight nullable fields. processNode fills them from a DOM element and
 * setAttributes fills them from SAX attributes; both pass the input to ListEntryBean first and
 * then read the same eight attribute names, so either path yields the same values. Each getter
 * throws AttributeNotSetException instead of returning null, so a bean must be filled before it is
 * read. toString writes the set fields back as one self-closing XML tag. TAG_HANDLERS lets a
 * parser map tags to this class.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.xml.sax.Attributes;

public class NSoMerBean extends ListEntryBean {
    public static final String TAG_NAME = "hd:n_so_mer";
    /**
     * Flat array read two at a time as tag name and class name; the bare tag and its _list_entry
     * form both resolve to this class.
     */
    public static String[] TAG_HANDLERS = { TAG_NAME, NSoMerBean.class.getName(),
        TAG_NAME+"_list_entry", NSoMerBean.class.getName() };

    /**
     * Every field stays null until a fill call assigns it; a null field is skipped by toString and
     * makes its getter throw.
     */
    Integer _custOrdNbr = null;
    static final String ATTR_custOrdNbr = "cust_ord_nbr";
    
    Integer _soLineNbr = null;
    static final String ATTR_soLineNbr = "so_line_nbr";
    
    Integer _soMerLineNbr = null;
    static final String ATTR_soMerLineNbr = "so_mer_line_nbr";
    
    String _langCd = null;
    static final String ATTR_langCd = "lang_cd";
    
    String _strNbr = null;
    static final String ATTR_strNbr = "str_nbr";
    
    Timestamp _crtTs = null;
    static final String ATTR_crtTs = "crt_ts";
    
    String _shrtSkuDesc = null;
    static final String ATTR_shrtSkuDesc = "shrt_sku_desc";
    
    String _skuDesc = null;
    static final String ATTR_skuDesc = "sku_desc";
    
    public NSoMerBean() {
    }

    /**
     * Builds and fills the bean in one step, so an XmlMsgException from processNode means no bean
     * is returned.
     */
    public NSoMerBean(org.w3c.dom.Node node) throws XmlMsgException {
        processNode(node);
    }

    public void processNode(org.w3c.dom.Node node) throws XmlMsgException {
        // The superclass gets the raw node before it is narrowed, so its handling runs even when
        // the cast below then fails.
        super.processNode(node);
        org.w3c.dom.Element root;
        if (node instanceof org.w3c.dom.Document) {
            root  = ((org.w3c.dom.Document)node).getDocumentElement();
        } else {
            // A node that is neither a Document nor an Element, such as a text node, fails this
            // cast and is reported as XmlMsgException.
            try {
                root  = (org.w3c.dom.Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // Each line overwrites its field with what Utils returns, so refilling a bean replaces all
        // eight values rather than merging with earlier ones.
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
        _soLineNbr = Utils.getIntegerAttr(ATTR_soLineNbr, root);
        _soMerLineNbr = Utils.getIntegerAttr(ATTR_soMerLineNbr, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, root);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
        _shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, root);
        _skuDesc = Utils.getStringAttr(ATTR_skuDesc, root);
    }
    
    /**
     * Always reports the list-entry form, while toString adds that suffix only when isListEntry()
     * is true.
     */
    public String getBeanTag() {
       return TAG_NAME+"_list_entry";
    }
    
    public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException {
        super.setAttributes(tagName, atts);
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
        _soLineNbr = Utils.getIntegerAttr(ATTR_soLineNbr, atts);
        _soMerLineNbr = Utils.getIntegerAttr(ATTR_soMerLineNbr, atts);
        _langCd = Utils.getStringAttr(ATTR_langCd, atts);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
        _shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, atts);
        _skuDesc = Utils.getStringAttr(ATTR_skuDesc, atts);
    }

    /**
     * Every getter follows this pattern: a null field counts as unset, and the message names the
     * XML attribute rather than the Java field.
     */
    public Integer getCustOrdNbr() throws AttributeNotSetException {
        if (_custOrdNbr == null) throw new AttributeNotSetException("cust_ord_nbr not set");
        return _custOrdNbr;
    }
    
    public Integer getSoLineNbr() throws AttributeNotSetException {
        if (_soLineNbr == null) throw new AttributeNotSetException("so_line_nbr not set");
        return _soLineNbr;
    }
    
    public Integer getSoMerLineNbr() throws AttributeNotSetException {
        if (_soMerLineNbr == null) throw new AttributeNotSetException("so_mer_line_nbr not set");
        return _soMerLineNbr;
    }
    
    public String getLangCd() throws AttributeNotSetException {
        if (_langCd == null) throw new AttributeNotSetException("lang_cd not set");
        return _langCd;
    }
    
    public String getStrNbr() throws AttributeNotSetException {
        if (_strNbr == null) throw new AttributeNotSetException("str_nbr not set");
        return _strNbr;
    }
    
    public Timestamp getCrtTs() throws AttributeNotSetException {
        if (_crtTs == null) throw new AttributeNotSetException("crt_ts not set");
        return _crtTs;
    }
    
    public String getShrtSkuDesc() throws AttributeNotSetException {
        if (_shrtSkuDesc == null) throw new AttributeNotSetException("shrt_sku_desc not set");
        return _shrtSkuDesc;
    }
    
    public String getSkuDesc() throws AttributeNotSetException {
        if (_skuDesc == null) throw new AttributeNotSetException("sku_desc not set");
        return _skuDesc;
    }
    
    /**
     * Attributes come out in field order, each as name='value' and a space; with cust_ord_nbr 42
     * and lang_cd en on a list entry the text starts <hd:n_so_mer_list_entry cust_ord_nbr='42'
     * lang_cd='en' and ends with the superclass text, /> and a newline.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        if (isListEntry()) buff.append("_list_entry");
        buff.append(" ");
        if (_custOrdNbr != null)
            buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
        if (_soLineNbr != null)
            buff.append(ATTR_soLineNbr).append("='").append(_soLineNbr.toString()).append("' ");
        if (_soMerLineNbr != null)
            buff.append(ATTR_soMerLineNbr).append("='").append(_soMerLineNbr.toString()).append("' ");
        if (_langCd != null)
            buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
        if (_strNbr != null)
            buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
        // Timestamp.toString gives the JDBC form yyyy-mm-dd hh:mm:ss.fffffffff.
        if (_crtTs != null)
            buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
        // Only the two free-text descriptions go through Utils.escapeAttr; every other value is
        // written as its own toString output.
        if (_shrtSkuDesc != null)
            buff.append(ATTR_shrtSkuDesc).append("='").append(Utils.escapeAttr(_shrtSkuDesc)).append("' ");
        if (_skuDesc != null)
            buff.append(ATTR_skuDesc).append("='").append(Utils.escapeAttr(_skuDesc)).append("' ");
        // Superclass text lands inside the open tag, after the last attribute's trailing space and
        // before the closing />.
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }
}
