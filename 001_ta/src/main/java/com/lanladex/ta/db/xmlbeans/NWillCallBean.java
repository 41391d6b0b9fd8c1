/*
 * Holds one will-call row read from XML attributes and writes it back out as a single self-closing
 * element. Values arrive either from a DOM node through processNode or from SAX start-tag
 * attributes through setAttributes. Both fill the same seven fields under the same attribute
 * names, after first handing the input to ListEntryBean. Each getter throws
 * AttributeNotSetException while its field is null, and toString emits only the fields that are
 * set.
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

public class NWillCallBean extends ListEntryBean {
    public static final String TAG_NAME = "hd:n_will_call";

    /**
     * Alternating pairs of tag name and handler class name; both the plain tag and its _list_entry
     * form map to this class.
     */
    public static String[] TAG_HANDLERS = {
            "hd:n_will_call", NWillCallBean.class.getName(),
            "hd:n_will_call_list_entry", NWillCallBean.class.getName()
            };

    /**
     * Each value field is paired with the attribute name it is read from and written under; null
     * means the value has not been set.
     */
    Integer _custOrdNbr = null;
    static final String ATTR_custOrdNbr = "cust_ord_nbr";
    Integer _willCallLineNbr = null;
    static final String ATTR_willCallLineNbr = "will_call_line_nbr";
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


    public NWillCallBean() {}

    public NWillCallBean(Node node) throws XmlMsgException {
        processNode(node);
    }

    /**
     * Accepts a whole Document, using its root element, or an Element; any other node kind
     * surfaces as an XmlMsgException instead of a ClassCastException. The parent's handling runs
     * first, on the original node.
     */
    public void processNode(Node node) throws XmlMsgException {
        super.processNode(node);
        Element root;
        if(node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        } else {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Every field is reassigned here, so a second call replaces all seven values instead of
        // merging with the earlier ones.
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
        _willCallLineNbr = Utils.getIntegerAttr(ATTR_willCallLineNbr, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, root);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
        _shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, root);
        _skuDesc = Utils.getStringAttr(ATTR_skuDesc, root);
    }

    /**
     * Always reports the list-entry tag, whereas toString chooses between the plain and list-entry
     * tag from isListEntry().
     */
    public String getBeanTag() {
        return "hd:n_will_call_list_entry";
    }

    /**
     * SAX counterpart of processNode: reads the same seven attribute names after the parent has
     * seen the attributes, and likewise overwrites every field.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        super.setAttributes(tagName, atts);

        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
        _willCallLineNbr = Utils.getIntegerAttr(ATTR_willCallLineNbr, atts);
        _langCd = Utils.getStringAttr(ATTR_langCd, atts);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
        _shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, atts);
        _skuDesc = Utils.getStringAttr(ATTR_skuDesc, atts);
    }

    /**
     * Throws instead of returning null, so callers must handle AttributeNotSetException for any
     * attribute still unset; the other six getters follow the same rule.
     */
    public Integer getCustOrdNbr() throws AttributeNotSetException {
        if(_custOrdNbr==null) throw new AttributeNotSetException(
            "cust_ord_nbr not set");
        return _custOrdNbr;
    }

    public Integer getWillCallLineNbr() throws AttributeNotSetException {
        if(_willCallLineNbr==null) throw new AttributeNotSetException(
            "will_call_line_nbr not set");
        return _willCallLineNbr;
    }

    public String getLangCd() throws AttributeNotSetException {
        if(_langCd==null) throw new AttributeNotSetException(
            "lang_cd not set");
        return _langCd;
    }

    public String getStrNbr() throws AttributeNotSetException {
        if(_strNbr==null) throw new AttributeNotSetException(
            "str_nbr not set");
        return _strNbr;
    }

    public Timestamp getCrtTs() throws AttributeNotSetException {
        if(_crtTs==null) throw new AttributeNotSetException(
            "crt_ts not set");
        return _crtTs;
    }

    public String getShrtSkuDesc() throws AttributeNotSetException {
        if(_shrtSkuDesc==null) throw new AttributeNotSetException(
            "shrt_sku_desc not set");
        return _shrtSkuDesc;
    }

    public String getSkuDesc() throws AttributeNotSetException {
        if(_skuDesc==null) throw new AttributeNotSetException(
            "sku_desc not set");
        return _skuDesc;
    }

    /**
     * Writes name='value' pairs for set fields only, each followed by a space. String values go
     * through Utils.escapeAttr, while the integers and the timestamp are written unescaped. For a
     * list entry with cust_ord_nbr 42 and lang_cd "en", the output starts
     * <hd:n_will_call_list_entry cust_ord_nbr='42' lang_cd='en' , then takes the parent's text
     * inside the start tag, and ends with />.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        if(isListEntry()) buff.append("_list_entry");
        buff.append(" ");
        if(_custOrdNbr != null)
            buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
        if(_willCallLineNbr != null)
            buff.append(ATTR_willCallLineNbr).append("='").append(_willCallLineNbr.toString()).append("' ");
        if(_langCd != null)
            buff.append(ATTR_langCd).append("='").append(Utils.escapeAttr(_langCd)).append("' ");
        if(_strNbr != null)
            buff.append(ATTR_strNbr).append("='").append(Utils.escapeAttr(_strNbr)).append("' ");
        if(_crtTs != null)
            buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
        if(_shrtSkuDesc != null)
            buff.append(ATTR_shrtSkuDesc).append("='").append(Utils.escapeAttr(_shrtSkuDesc)).append("' ");
        if(_skuDesc != null)
            buff.append(ATTR_skuDesc).append("='").append(Utils.escapeAttr(_skuDesc)).append("' ");
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }
}
