/*
 * Carries one row of six nullable attributes, where null means the attribute was not supplied. The
 * row is filled either from a DOM element through processNode or from SAX attributes through
 * setAttributes, and both read the same six attributes through Utils after the base class has
 * taken its share. Each getter throws AttributeNotSetException for an unset value instead of
 * returning null. toString writes the row back as one self-closing tag.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class MerClassBean
        extends ListEntryBean {

    public static final String TAG_NAME = "hd:mer_class";
    /**
     * Both the plain tag and its list-entry form are handled by this class.
     */
    public static final String[] TAG_HANDLERS = {
            TAG_NAME, MerClassBean.class.getName(),
            "hd:mer_class_list_entry", MerClassBean.class.getName()
    };


    /**
     * Each field is paired with the attribute name used for reading it and for writing it back in
     * toString.
     */
    Integer _merDeptNbr = null;
    static final String ATTR_merDeptNbr = "mer_dept_nbr";

    Integer _merClassNbr = null;
    static final String ATTR_merClassNbr = "mer_class_nbr";

    String _merClassDesc = null;
    static final String ATTR_merClassDesc = "mer_class_desc";

    String _shrtClassDesc = null;
    static final String ATTR_shrtClassDesc = "shrt_class_desc";

    Date _effBgnDt = null;
    static final String ATTR_effBgnDt = "eff_bgn_dt";

    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";


    public MerClassBean() {
    }


    /**
     * Parses at construction, so a node that is not a Document or Element fails here with
     * XmlMsgException.
     */
    public MerClassBean(Node node) throws XmlMsgException {
        processNode(node);
    }


    public void processNode(Node node) throws XmlMsgException {

        // The base class reads its part of the node first, before the root element is resolved.
        super.processNode(node);

        Element root;
        if (node instanceof Document) {
            root = ((Document) node).getDocumentElement();
        } else {
            try {
                root = (Element) node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }


        // Each attribute is reassigned on every call, so nothing from an earlier parse is kept.
        _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, root);

        _merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, root);

        _merClassDesc = Utils.getStringAttr(ATTR_merClassDesc, root);

        _shrtClassDesc = Utils.getStringAttr(ATTR_shrtClassDesc, root);

        _effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, root);

        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);

    }


    /**
     * Always returns the list-entry form, hd:mer_class_list_entry, whether or not isListEntry() is
     * true; toString instead picks the tag name from isListEntry().
     */
    public String getBeanTag() {
        return TAG_NAME + "_list_entry";
    }


    public void setAttributes(String tagName, Attributes atts)
            throws XmlMsgException {

        // Base-class attributes are taken from the same SAX attribute set before this class reads
        // its six fields.
        super.setAttributes(tagName, atts);

        _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, atts);

        _merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, atts);

        _merClassDesc = Utils.getStringAttr(ATTR_merClassDesc, atts);

        _shrtClassDesc = Utils.getStringAttr(ATTR_shrtClassDesc, atts);

        _effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, atts);

        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);

    }


    /**
     * The getters share one rule: an unset value throws instead of returning null, so callers must
     * handle AttributeNotSetException.
     */
    public Integer getMerDeptNbr() throws AttributeNotSetException {
        if (_merDeptNbr == null) {
            throw new AttributeNotSetException("mer_dept_nbr not set");
        }
        return _merDeptNbr;
    }


    public Integer getMerClassNbr() throws AttributeNotSetException {
        if (_merClassNbr == null) {
            throw new AttributeNotSetException("mer_class_nbr not set");
        }
        return _merClassNbr;
    }


    public String getMerClassDesc() throws AttributeNotSetException {
        if (_merClassDesc == null) {
            throw new AttributeNotSetException("mer_class_desc not set");
        }
        return _merClassDesc;
    }


    public String getShrtClassDesc() throws AttributeNotSetException {
        if (_shrtClassDesc == null) {
            throw new AttributeNotSetException("shrt_class_desc not set");
        }
        return _shrtClassDesc;
    }


    public Date getEffBgnDt() throws AttributeNotSetException {
        if (_effBgnDt == null) {
            throw new AttributeNotSetException("eff_bgn_dt not set");
        }
        return _effBgnDt;
    }


    public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if (_lastUpdTs == null) {
            throw new AttributeNotSetException("last_upd_ts not set");
        }
        return _lastUpdTs;
    }


    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // With isListEntry() true and only the department number 12 set, the output starts as
        // <hd:mer_class_list_entry mer_dept_nbr='12' and is followed by the base-class text and
        // />.
        if (isListEntry()) buff.append("_list_entry");
        buff.append(" ");
        if (_merDeptNbr != null) buff.append(ATTR_merDeptNbr).append("='").append(_merDeptNbr.toString()).append("' ");
        if (_merClassNbr != null) buff.append(ATTR_merClassNbr).append("='").append(_merClassNbr.toString()).append("' ");
        // Only the two description strings go through Utils.escapeAttr; the numbers and dates are
        // written through their own toString.
        if (_merClassDesc != null) buff.append(ATTR_merClassDesc).append("='").append(Utils.escapeAttr(_merClassDesc)).append("' ");
        if (_shrtClassDesc != null) buff.append(ATTR_shrtClassDesc).append("='").append(Utils.escapeAttr(_shrtClassDesc)).append("' ");
        if (_effBgnDt != null) buff.append(ATTR_effBgnDt).append("='").append(_effBgnDt.toString()).append("' ");
        if (_lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        // The base-class text is placed after this class's attributes and before the tag closes.
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }

}
