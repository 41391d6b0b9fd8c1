/*
 * Carries one status-code row with four nullable attributes, where null stands for an attribute
 * that was not supplied. A DOM element fills it through processNode and a SAX start tag fills it
 * through setAttributes, and both hand the node or attributes to the base class first. Getters
 * throw AttributeNotSetException on unset values. toString renders the row as one self-closing tag
 * whose name depends on isListEntry().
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

public class MerStatCdBean
        extends ListEntryBean {

    public static final String TAG_NAME = "hd:mer_stat_cd";
    /**
     * The plain tag and the list-entry tag are both handled by this class.
     */
    public static final String[] TAG_HANDLERS = {
            TAG_NAME, MerStatCdBean.class.getName(),
            "hd:mer_stat_cd_list_entry", MerStatCdBean.class.getName()
    };


    /**
     * Each nullable field sits next to the attribute name used when reading it and when writing it
     * back.
     */
    Integer _merStatCd = null;
    static final String ATTR_merStatCd = "mer_stat_cd";

    String _merStatDesc = null;
    static final String ATTR_merStatDesc = "mer_stat_desc";

    String _dsplMerStatCd = null;
    static final String ATTR_dsplMerStatCd = "dspl_mer_stat_cd";

    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";


    public MerStatCdBean() {
    }


    /**
     * Parsing happens in the constructor, so a node that is not a Document or Element fails with
     * XmlMsgException right away.
     */
    public MerStatCdBean(Node node) throws XmlMsgException {
        processNode(node);
    }


    public void processNode(Node node) throws XmlMsgException {

        // The base class processes the node before this class resolves the root element and reads
        // its own attributes.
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


        // All four fields are overwritten on each call; none keeps a value from an earlier parse.
        _merStatCd = Utils.getIntegerAttr(ATTR_merStatCd, root);

        _merStatDesc = Utils.getStringAttr(ATTR_merStatDesc, root);

        _dsplMerStatCd = Utils.getStringAttr(ATTR_dsplMerStatCd, root);

        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);

    }


    /**
     * Returns hd:mer_stat_cd_list_entry in every case, even when isListEntry() is false.
     */
    public String getBeanTag() {
        return TAG_NAME + "_list_entry";
    }


    public void setAttributes(String tagName, Attributes atts)
            throws XmlMsgException {

        // The base class reads its attributes from the same set before the four fields here are
        // taken.
        super.setAttributes(tagName, atts);

        _merStatCd = Utils.getIntegerAttr(ATTR_merStatCd, atts);

        _merStatDesc = Utils.getStringAttr(ATTR_merStatDesc, atts);

        _dsplMerStatCd = Utils.getStringAttr(ATTR_dsplMerStatCd, atts);

        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);

    }


    /**
     * An unset code throws rather than returning null, so a missing attribute can be told apart
     * from a present one.
     */
    public Integer getMerStatCd() throws AttributeNotSetException {
        if (_merStatCd == null) {
            throw new AttributeNotSetException("mer_stat_cd not set");
        }
        return _merStatCd;
    }


    public String getMerStatDesc() throws AttributeNotSetException {
        if (_merStatDesc == null) {
            throw new AttributeNotSetException("mer_stat_desc not set");
        }
        return _merStatDesc;
    }


    public String getDsplMerStatCd() throws AttributeNotSetException {
        if (_dsplMerStatCd == null) {
            throw new AttributeNotSetException("dspl_mer_stat_cd not set");
        }
        return _dsplMerStatCd;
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
        // With isListEntry() false and only the code 4 set, the text begins <hd:mer_stat_cd
        // mer_stat_cd='4' and ends with the base-class text and />.
        if (isListEntry()) buff.append("_list_entry");
        buff.append(" ");
        if (_merStatCd != null) buff.append(ATTR_merStatCd).append("='").append(_merStatCd.toString()).append("' ");
        // Only the description passes through Utils.escapeAttr before it is written.
        if (_merStatDesc != null) buff.append(ATTR_merStatDesc).append("='").append(Utils.escapeAttr(_merStatDesc)).append("' ");
        if (_dsplMerStatCd != null) buff.append(ATTR_dsplMerStatCd).append("='").append(_dsplMerStatCd.toString()).append("' ");
        if (_lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        // The base-class attributes come after this class's attributes, just before the tag is
        // closed.
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }

}
