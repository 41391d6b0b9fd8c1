/*
 * Holds one delivery line row as an XML list-entry bean: processNode fills it from a DOM element
 * or Document, setAttributes fills it from SAX attributes, and toString writes it back as one
 * self-closing element. Both fill paths map the same attribute names to the same fields. Getters
 * refuse to return unset values and throw AttributeNotSetException instead.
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

public class NDlvryBean extends ListEntryBean {

    /** Tag name for this bean */
    public static final String TAG_NAME = "hd:n_dlvry";

    /** tag handlers for this bean */
    public static String[] TAG_HANDLERS = { TAG_NAME, NDlvryBean.class.getName(), TAG_NAME + "_list_entry",
            NDlvryBean.class.getName() };

    /**
     * Each value field pairs with the ATTR_ constant after it naming its XML attribute; the two
     * order-related values are parsed as Integer, crt_ts as Timestamp, and the rest kept as
     * strings, with null meaning unset.
     */
    Integer _custOrdNbr = null;
    static final String ATTR_custOrdNbr = "cust_ord_nbr";
    Integer _dlvryLineNbr = null;
    static final String ATTR_dlvryLineNbr = "dlvry_line_nbr";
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

    public NDlvryBean() {
        super();
    }

    public NDlvryBean(Node node) throws XmlMsgException {
        super();
        processNode(node);
    }

    /**
     * Parent handling runs before this bean's attributes are read, and each field is reassigned
     * from the element whether or not the attribute is present.
     */
    public void processNode(Node node) throws XmlMsgException {
        super.processNode(node);

        // get Element from node
        Element root;

        // Accepting a Document lets the bean be built straight from a parsed message whose root is
        // the entry itself.
        if (node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        }
        else {
            try {
                  root = (Element)node;
            }
            catch(ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // set attributes
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
        // Fields are assigned one after another, so if a Utils call throws, the fields after it
        // keep their earlier values.
        _dlvryLineNbr = Utils.getIntegerAttr(ATTR_dlvryLineNbr, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, root);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
        _shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, root);
        _skuDesc = Utils.getStringAttr(ATTR_skuDesc, root);

    }

    /**
     * Returns the _list_entry tag regardless of how the bean was built.
     */
    public String getBeanTag() {
        return TAG_NAME + "_list_entry";
    }

    /**
     * Same field mapping as processNode, but from SAX attributes, after the parent has handled the
     * tag name and attributes.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        super.setAttributes(tagName, atts);

        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
        _dlvryLineNbr = Utils.getIntegerAttr(ATTR_dlvryLineNbr, atts);
        _langCd = Utils.getStringAttr(ATTR_langCd, atts);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
        _shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, atts);
        _skuDesc = Utils.getStringAttr(ATTR_skuDesc, atts);

    }

    /**
     * Throws AttributeNotSetException naming the attribute while the field is null; every getter
     * below follows this pattern.
     */
    public Integer getCustOrdNbr() throws AttributeNotSetException {
        if(_custOrdNbr == null)
            throw new AttributeNotSetException("cust_ord_nbr not set");
        else
            return _custOrdNbr;
    }

    public Integer getDlvryLineNbr() throws AttributeNotSetException {
        if(_dlvryLineNbr == null)
            throw new AttributeNotSetException("dlvry_line_nbr not set");
        else
            return _dlvryLineNbr;
    }

    public String getLangCd() throws AttributeNotSetException {
        if(_langCd == null)
            throw new AttributeNotSetException("lang_cd not set");
        else
            return _langCd;
    }

    public String getStrNbr() throws AttributeNotSetException {
        if(_strNbr == null)
            throw new AttributeNotSetException("str_nbr not set");
        else
            return _strNbr;
    }

    public Timestamp getCrtTs() throws AttributeNotSetException {
        if(_crtTs == null)
            throw new AttributeNotSetException("crt_ts not set");
        else
            return _crtTs;
    }

    public String getShrtSkuDesc() throws AttributeNotSetException {
        if(_shrtSkuDesc == null)
            throw new AttributeNotSetException("shrt_sku_desc not set");
        else
            return _shrtSkuDesc;
    }

    public String getSkuDesc() throws AttributeNotSetException {
        if(_skuDesc == null)
            throw new AttributeNotSetException("sku_desc not set");
        else
            return _skuDesc;
    }

    /**
     * Builds the element from set fields only; with cust_ord_nbr 12 and dlvry_line_nbr 3 set and
     * isListEntry true, it yields <hd:n_dlvry_list_entry cust_ord_nbr='12' dlvry_line_nbr='3'
     * followed by the parent's text and />.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();

        buff.append("<").append(TAG_NAME);

        if(isListEntry())
            buff.append("_list_entry");

        buff.append(" ");

        if(_custOrdNbr != null)
            buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");

        if(_dlvryLineNbr != null)
            buff.append(ATTR_dlvryLineNbr).append("='").append(_dlvryLineNbr.toString()).append("' ");

        if(_langCd != null)
            buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");

        if(_strNbr != null)
            buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");

        if(_crtTs != null)
            buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");

        // The two SKU descriptions go through Utils.escapeAttr; numbers, codes and the timestamp
        // are appended as their toString gives them.
        if(_shrtSkuDesc != null)
            buff.append(ATTR_shrtSkuDesc).append("='").append(Utils.escapeAttr(_shrtSkuDesc)).append("' ");

        if(_skuDesc != null)
            buff.append(ATTR_skuDesc).append("='").append(Utils.escapeAttr(_skuDesc)).append("' ");

        // The parent's text is added inside the tag, before />, so its output joins this element's
        // attributes.
        buff.append(super.toString());

        buff.append("/>\n");

        return buff.toString();
    }

}
