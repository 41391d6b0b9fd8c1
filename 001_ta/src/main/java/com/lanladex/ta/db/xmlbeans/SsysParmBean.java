/*
 * Holds one subsystem parameter row on a hd:ssys_parm element. The row has a subsystem code, a
 * parameter name and a sequence number, plus value columns of character, decimal, integer, date,
 * time and timestamp type. Fields are filled from a DOM node through processNode or from SAX
 * attributes through setAttributes. In both paths the parent class reads its attributes first, and
 * then each attribute is read with the Utils helper for its Java type. Getters throw
 * AttributeNotSetException for any attribute left null. toString emits the bean as one
 * self-closing tag with only the non-null attributes.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class SsysParmBean extends ListEntryBean {

    public static final String TAG_NAME = "hd:ssys_parm";
    /**
     * Registers the class for two tags, the plain name and its "_list_entry" variant, so a parser
     * resolving either tag builds this bean.
     */
    public static String[] TAG_HANDLERS = new String[] { TAG_NAME, SsysParmBean.class.getName(),
                                                        TAG_NAME+"_list_entry",  SsysParmBean.class.getName() };

    /**
     * Each field stays null unless its attribute is read, and the getters and toString both treat
     * null as "not present".
     */
    String    _subSysCd = null;
    static final String ATTR_subSysCd = "sub_sys_cd";

    String    _ssysParmNm = null;
    static final String ATTR_ssysParmNm = "ssys_parm_nm";

    Integer   _seqNbr = null;
    static final String ATTR_seqNbr = "seq_nbr";

    String    _ssysParmCharVal = null;
    static final String ATTR_ssysParmCharVal = "ssys_parm_char_val";

    /**
     * The decimal value is kept as a Float, so toString prints it in Float.toString form. For
     * example, 2.5 becomes "2.5".
     */
    Float     _ssysParmDecVal = null;
    static final String ATTR_ssysParmDecVal = "ssys_parm_dec_val";

    Integer   _ssysParmIntVal = null;
    static final String ATTR_ssysParmIntVal = "ssys_parm_int_val";

    /**
     * The date, time and timestamp values are all java.util.Date and are all read through
     * Utils.getDateAttr. They differ only by the attribute name.
     */
    Date      _ssysParmDtVal = null;
    static final String ATTR_ssysParmDtVal = "ssys_parm_dt_val";

    Date      _ssysParmTmVal = null;
    static final String ATTR_ssysParmTmVal = "ssys_parm_tm_val";

    Date      _ssysParmTsVal = null;
    static final String ATTR_ssysParmTsVal = "ssys_parm_ts_val";

    public SsysParmBean() {
    }

    /**
     * Parses the node immediately. The same Document-or-Element rule as processNode applies, with
     * XmlMsgException for any other node type.
     */
    public SsysParmBean(Node node) throws XmlMsgException {
        processNode(node);
    }

    @Override
    public void processNode(Node node) throws XmlMsgException {
        // The superclass must process the node before this class does, because toString later
        // relies on isListEntry, which the parent controls.
        super.processNode(node);
        org.w3c.dom.Element root;
        // A whole Document is accepted by taking its document element. Any other node must be an
        // Element, otherwise the ClassCastException is turned into an XmlMsgException.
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
        // Attributes are read in the same order as in setAttributes and toString, and each uses
        // the Utils reader for its field's type.
        _subSysCd = Utils.getStringAttr(ATTR_subSysCd,root);
        _ssysParmNm = Utils.getStringAttr(ATTR_ssysParmNm,root);
        _seqNbr = Utils.getIntegerAttr(ATTR_seqNbr,root);
        _ssysParmCharVal = Utils.getStringAttr(ATTR_ssysParmCharVal,root);
        _ssysParmDecVal = Utils.getFloatAttr(ATTR_ssysParmDecVal,root);
        _ssysParmIntVal = Utils.getIntegerAttr(ATTR_ssysParmIntVal,root);
        _ssysParmDtVal = Utils.getDateAttr(ATTR_ssysParmDtVal,root);
        _ssysParmTmVal = Utils.getDateAttr(ATTR_ssysParmTmVal,root);
        _ssysParmTsVal = Utils.getDateAttr(ATTR_ssysParmTsVal,root);
    }

    @Override
    public String getBeanTag() {
        // Always reports the list-entry tag, even for a bean built from a plain hd:ssys_parm
        // element.
        return TAG_NAME+"_list_entry";
    }

    @Override
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        // SAX counterpart of processNode. The parent's attributes are set first, then the same
        // nine attributes are read with the same typed readers.
        super.setAttributes(tagName,atts);
        _subSysCd = Utils.getStringAttr(ATTR_subSysCd,atts);
        _ssysParmNm = Utils.getStringAttr(ATTR_ssysParmNm,atts);
        _seqNbr = Utils.getIntegerAttr(ATTR_seqNbr,atts);
        _ssysParmCharVal = Utils.getStringAttr(ATTR_ssysParmCharVal,atts);
        _ssysParmDecVal = Utils.getFloatAttr(ATTR_ssysParmDecVal,atts);
        _ssysParmIntVal = Utils.getIntegerAttr(ATTR_ssysParmIntVal,atts);
        _ssysParmDtVal = Utils.getDateAttr(ATTR_ssysParmDtVal,atts);
        _ssysParmTmVal = Utils.getDateAttr(ATTR_ssysParmTmVal,atts);
        _ssysParmTsVal = Utils.getDateAttr(ATTR_ssysParmTsVal,atts);
    }

    public String getSubSysCd() throws AttributeNotSetException {
        // Each getter follows this pattern: a null field throws AttributeNotSetException naming
        // the attribute, and callers must catch it instead of checking for null.
        if (_subSysCd == null) {
            throw new AttributeNotSetException(ATTR_subSysCd+" not set");
        }
        return _subSysCd;
    }

    public String getSsysParmNm() throws AttributeNotSetException {
        if (_ssysParmNm == null) {
            throw new AttributeNotSetException(ATTR_ssysParmNm+" not set");
        }
        return _ssysParmNm;
    }

    public Integer getSeqNbr() throws AttributeNotSetException {
        if (_seqNbr == null) {
            throw new AttributeNotSetException(ATTR_seqNbr+" not set");
        }
        return _seqNbr;
    }

    public String getSsysParmCharVal() throws AttributeNotSetException {
        if (_ssysParmCharVal == null) {
            throw new AttributeNotSetException(ATTR_ssysParmCharVal+" not set");
        }
        return _ssysParmCharVal;
    }

    public Float getSsysParmDecVal() throws AttributeNotSetException {
        if (_ssysParmDecVal == null) {
            throw new AttributeNotSetException(ATTR_ssysParmDecVal+" not set");
        }
        return _ssysParmDecVal;
    }

    public Integer getSsysParmIntVal() throws AttributeNotSetException {
        if (_ssysParmIntVal == null) {
            throw new AttributeNotSetException(ATTR_ssysParmIntVal+" not set");
        }
        return _ssysParmIntVal;
    }

    public Date getSsysParmDtVal() throws AttributeNotSetException {
        if (_ssysParmDtVal == null) {
            throw new AttributeNotSetException(ATTR_ssysParmDtVal+" not set");
        }
        return _ssysParmDtVal;
    }

    public Date getSsysParmTmVal() throws AttributeNotSetException {
        if (_ssysParmTmVal == null) {
            throw new AttributeNotSetException(ATTR_ssysParmTmVal+" not set");
        }
        return _ssysParmTmVal;
    }

    public Date getSsysParmTsVal() throws AttributeNotSetException {
        if (_ssysParmTsVal == null) {
            throw new AttributeNotSetException(ATTR_ssysParmTsVal+" not set");
        }
        return _ssysParmTsVal;
    }

    @Override
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // The list-entry suffix comes from the parent's flag, not from getBeanTag. Example: for a
        // list entry with only sub_sys_cd "AB" and seq_nbr 3, the output is
        // "<hd:ssys_parm_list_entry sub_sys_cd='AB' seq_nbr='3' " followed by the parent's text
        // and "/>\n".
        if (isListEntry()) {
            buff.append("_list_entry");
        }
        buff.append(" ");
        if (_subSysCd != null) {
            buff.append(ATTR_subSysCd).append("='").append(_subSysCd.toString()).append("' ");
        }
        if (_ssysParmNm != null) {
            buff.append(ATTR_ssysParmNm).append("='").append(_ssysParmNm.toString()).append("' ");
        }
        if (_seqNbr != null) {
            buff.append(ATTR_seqNbr).append("='").append(_seqNbr.toString()).append("' ");
        }
        if (_ssysParmCharVal != null) {
            // Of all the attributes, only the character value goes through Utils.escapeAttr before
            // being written inside single quotes.
            buff.append(ATTR_ssysParmCharVal).append("='").append(Utils.escapeAttr(_ssysParmCharVal)).append("' ");
        }
        if (_ssysParmDecVal != null) {
            buff.append(ATTR_ssysParmDecVal).append("='").append(_ssysParmDecVal.toString()).append("' ");
        }
        if (_ssysParmIntVal != null) {
            buff.append(ATTR_ssysParmIntVal).append("='").append(_ssysParmIntVal.toString()).append("' ");
        }
        if (_ssysParmDtVal != null) {
            // The date, time and timestamp values are written with Date.toString.
            buff.append(ATTR_ssysParmDtVal).append("='").append(_ssysParmDtVal.toString()).append("' ");
        }
        if (_ssysParmTmVal != null) {
            buff.append(ATTR_ssysParmTmVal).append("='").append(_ssysParmTmVal.toString()).append("' ");
        }
        if (_ssysParmTsVal != null) {
            buff.append(ATTR_ssysParmTsVal).append("='").append(_ssysParmTsVal.toString()).append("' ");
        }
        // The parent's attribute text is added last, just before the self-closing "/>" and
        // newline.
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }

}
