/*
 * Holds one contact record as five attributes on a hd:so_mvndr_cntct element: two Integers, two
 * Strings and a Date. The record can be filled either from a DOM node through processNode or from
 * SAX attributes through setAttributes. In both paths the parent class reads its own attributes
 * first. Each getter throws AttributeNotSetException when its attribute was never read. toString
 * writes the bean back as a single self-closing tag.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class SoMvndrCntctBean extends ListEntryBean {

    public static final String TAG_NAME = "hd:so_mvndr_cntct";
    /**
     * Pairs of tag name and class name. Both the plain tag and its "_list_entry" form map to this
     * class, so either element produces this bean.
     */
    public static String[] TAG_HANDLERS = new String[] { TAG_NAME, SoMvndrCntctBean.class.getName(),
                                                        TAG_NAME+"_list_entry",  SoMvndrCntctBean.class.getName() };

    /**
     * A null field means the attribute was not supplied. Each getter relies on that to tell
     * "missing" apart from a real value.
     */
    Integer   _custOrdNbr = null;
    static final String ATTR_custOrdNbr = "cust_ord_nbr";

    Integer   _soLineNbr = null;
    static final String ATTR_soLineNbr = "so_line_nbr";

    String    _strNbr = null;
    static final String ATTR_strNbr = "str_nbr";

    Date      _evntTs = null;
    static final String ATTR_evntTs = "evnt_ts";

    String    _cntctNm = null;
    static final String ATTR_cntctNm = "cntct_nm";

    public SoMvndrCntctBean() {
    }

    /**
     * Reads all attributes at construction. Any node that is neither a Document nor an Element
     * makes this constructor throw XmlMsgException.
     */
    public SoMvndrCntctBean(Node node) throws XmlMsgException {
        processNode(node);
    }

    @Override
    public void processNode(Node node) throws XmlMsgException {
        // The parent parses first so that its state, including the list-entry flag toString
        // checks, is set before this class reads its own attributes. A Document is reduced to its
        // root element, and any other non-Element node ends in XmlMsgException.
        super.processNode(node);
        org.w3c.dom.Element root;
        if (node instanceof org.w3c.dom.Document) {
            org.w3c.dom.Document doc = (org.w3c.dom.Document)node;
            root = doc.getDocumentElement();
        } else {
            try {
                root = (org.w3c.dom.Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr,root);
        _soLineNbr = Utils.getIntegerAttr(ATTR_soLineNbr,root);
        _strNbr = Utils.getStringAttr(ATTR_strNbr,root);
        _evntTs = Utils.getDateAttr(ATTR_evntTs,root);
        _cntctNm = Utils.getStringAttr(ATTR_cntctNm,root);
    }

    @Override
    public String getBeanTag() {
        // Always returns the list-entry form, whichever of the two registered tags the bean was
        // built from.
        return TAG_NAME+"_list_entry";
    }

    @Override
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        // Same five attributes as processNode, taken from a SAX attribute set instead of a DOM
        // element, so both parsing paths leave the fields in the same state.
        super.setAttributes(tagName,atts);
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr,atts);
        _soLineNbr = Utils.getIntegerAttr(ATTR_soLineNbr,atts);
        _strNbr = Utils.getStringAttr(ATTR_strNbr,atts);
        _evntTs = Utils.getDateAttr(ATTR_evntTs,atts);
        _cntctNm = Utils.getStringAttr(ATTR_cntctNm,atts);
    }

    public Integer getCustOrdNbr() throws AttributeNotSetException {
        // Each getter follows this pattern: null throws with the message "<attribute> not set"
        // rather than returning null.
        if (_custOrdNbr == null) {
            throw new AttributeNotSetException(ATTR_custOrdNbr+" not set");
        }
        return _custOrdNbr;
    }

    public Integer getSoLineNbr() throws AttributeNotSetException {
        if (_soLineNbr == null) {
            throw new AttributeNotSetException(ATTR_soLineNbr+" not set");
        }
        return _soLineNbr;
    }

    public String getStrNbr() throws AttributeNotSetException {
        if (_strNbr == null) {
            throw new AttributeNotSetException(ATTR_strNbr+" not set");
        }
        return _strNbr;
    }

    public Date getEvntTs() throws AttributeNotSetException {
        if (_evntTs == null) {
            throw new AttributeNotSetException(ATTR_evntTs+" not set");
        }
        return _evntTs;
    }

    public String getCntctNm() throws AttributeNotSetException {
        if (_cntctNm == null) {
            throw new AttributeNotSetException(ATTR_cntctNm+" not set");
        }
        return _cntctNm;
    }

    @Override
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        // Example: a list entry with cust_ord_nbr 12 and str_nbr "A7" yields
        // "<hd:so_mvndr_cntct_list_entry cust_ord_nbr='12' str_nbr='A7' " plus the parent's text
        // and "/>\n". Null attributes are left out.
        buff.append("<").append(TAG_NAME);
        if (isListEntry()) {
            buff.append("_list_entry");
        }
        buff.append(" ");
        if (_custOrdNbr != null) {
            buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
        }
        if (_soLineNbr != null) {
            buff.append(ATTR_soLineNbr).append("='").append(_soLineNbr.toString()).append("' ");
        }
        if (_strNbr != null) {
            buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
        }
        if (_evntTs != null) {
            buff.append(ATTR_evntTs).append("='").append(_evntTs.toString()).append("' ");
        }
        if (_cntctNm != null) {
            // Only the contact name goes through Utils.escapeAttr. The other values are appended
            // as they are.
            buff.append(ATTR_cntctNm).append("='").append(Utils.escapeAttr(_cntctNm)).append("' ");
        }
        // The parent's attribute text is placed after this class's attributes and before the
        // closing "/>".
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }

}
