/*
 * Holds the eight attribute values of one hd:n_cntry_st element. Values come either from a DOM
 * node through processNode or from SAX attributes through setAttributes. Both paths pass the input
 * to the superclass first and then overwrite every field, so calling either a second time replaces
 * all eight values. Getters return a value only when its field is non-null and throw otherwise.
 * toString writes the set values back as a single self-closing element.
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

public class NCntryStBean extends ListEntryBean
{
    /**
     * Read two entries at a time as a tag name and a class name; both the plain tag and its
     * _list_entry form are paired with this class.
     */
    public static final String TAG_NAME = "hd:n_cntry_st";
    public static String[] TAG_HANDLERS = {
        TAG_NAME, NCntryStBean.class.getName(),
        TAG_NAME + "_list_entry", NCntryStBean.class.getName()
    };

    /**
     * Each data field stays null until a fill method sets it, and null is what the getters and
     * toString treat as not set. The constant after each field is the XML attribute name that
     * field is read from and written to.
     */
    String _cntryCd = null;

    static final String ATTR_cntryCd = "cntry_cd";

    String _stCd = null;

    static final String ATTR_stCd = "st_cd";

    String _langCd = null;

    static final String ATTR_langCd = "lang_cd";

    String _abbrStNm = null;

    static final String ATTR_abbrStNm = "abbr_st_nm";

    String _sStNm = null;

    static final String ATTR_sStNm = "s_st_nm";

    String _stNm = null;

    static final String ATTR_stNm = "st_nm";

    String _lastUpdUserId = null;

    static final String ATTR_lastUpdUserId = "last_upd_user_id";

    /**
     * The only non-string field: it is read with getTimestampAttr and written back through
     * Timestamp.toString.
     */
    Timestamp _lastUpdTs = null;

    static final String ATTR_lastUpdTs = "last_upd_ts";

    public NCntryStBean() {}

    /**
     * Parses at construction, so a bad node surfaces as an XmlMsgException thrown from the
     * constructor.
     */
    public NCntryStBean(Node node) throws XmlMsgException {
        processNode(node);
    }

    public void processNode(Node node) throws XmlMsgException
    {
        // The superclass receives the node exactly as given, before it is narrowed to an Element
        // below.
        super.processNode(node);
        Element root;

        // A whole Document is reduced to its root element. Any other node must itself be an
        // Element, and a failed cast is rethrown as XmlMsgException so callers deal with a single
        // exception type.
        if (node instanceof Document)
        {
            root = ((Document)node).getDocumentElement();
        }
        else
        {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Only attributes of the root element are read, not those of its children. Each assignment
        // replaces the earlier value, so a reused bean keeps nothing from the previous node.
        _cntryCd = Utils.getStringAttr(ATTR_cntryCd, root);
        _stCd = Utils.getStringAttr(ATTR_stCd, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _abbrStNm = Utils.getStringAttr(ATTR_abbrStNm, root);
        _sStNm = Utils.getStringAttr(ATTR_sStNm, root);
        _stNm = Utils.getStringAttr(ATTR_stNm, root);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
    }

    /**
     * Always reports the _list_entry spelling whatever isListEntry returns; only toString chooses
     * between the two tag spellings.
     */
    public String getBeanTag() {
        return TAG_NAME + "_list_entry";
    }

    public void setAttributes(String tagName, Attributes atts)
                                                throws XmlMsgException
    {
        // Reads the same attributes in the same order as processNode, but from SAX attributes. The
        // two lists have to stay matched for DOM and SAX parsing to fill the same fields.
        super.setAttributes(tagName, atts);
        _cntryCd = Utils.getStringAttr(ATTR_cntryCd, atts);
        _stCd = Utils.getStringAttr(ATTR_stCd, atts);
        _langCd = Utils.getStringAttr(ATTR_langCd, atts);
        _abbrStNm = Utils.getStringAttr(ATTR_abbrStNm, atts);
        _sStNm = Utils.getStringAttr(ATTR_sStNm, atts);
        _stNm = Utils.getStringAttr(ATTR_stNm, atts);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
    }

    /**
     * Each getter throws AttributeNotSetException rather than returning null, so a caller that
     * treats a value as optional must catch it. The message names the XML attribute, not the Java
     * field.
     */
    public String getCntryCd() throws AttributeNotSetException {
        if (_cntryCd == null) {
            throw new AttributeNotSetException("cntry_cd not set");
        }
        return _cntryCd;
    }

    public String getStCd() throws AttributeNotSetException {
        if (_stCd == null) {
            throw new AttributeNotSetException("st_cd not set");
        }
        return _stCd;
    }

    public String getLangCd() throws AttributeNotSetException {
        if (_langCd == null) {
            throw new AttributeNotSetException("lang_cd not set");
        }
        return _langCd;
    }

    public String getAbbrStNm() throws AttributeNotSetException {
        if (_abbrStNm == null) {
            throw new AttributeNotSetException("abbr_st_nm not set");
        }
        return _abbrStNm;
    }

    public String getSStNm() throws AttributeNotSetException {
        if (_sStNm == null) {
            throw new AttributeNotSetException("s_st_nm not set");
        }
        return _sStNm;
    }

    public String getStNm() throws AttributeNotSetException {
        if (_stNm == null) {
            throw new AttributeNotSetException("st_nm not set");
        }
        return _stNm;
    }

    public String getLastUpdUserId() throws AttributeNotSetException {
        if (_lastUpdUserId == null) {
            throw new AttributeNotSetException("last_upd_user_id not set");
        }
        return _lastUpdUserId;
    }

    public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if (_lastUpdTs == null) {
            throw new AttributeNotSetException("last_upd_ts not set");
        }
        return _lastUpdTs;
    }

    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();

        // Example: a list-entry bean with only cntry_cd 'A1' and st_cd 'B2' set builds
        // <hd:n_cntry_st_list_entry cntry_cd='A1' st_cd='B2' , followed by the superclass text,
        // then />, then a newline.
        buff.append("<").append(TAG_NAME);
        if (isListEntry()) {
            buff.append("_list_entry");
        }
        buff.append(" ");
            // A field that is not set adds no attribute at all, rather than an empty one.
            if (_cntryCd != null) {
        buff.append(ATTR_cntryCd).append("='").append(_cntryCd.toString()).append("' ");
        }
            if (_stCd != null) {
        buff.append(ATTR_stCd).append("='").append(_stCd.toString()).append("' ");
        }
            if (_langCd != null) {
        buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
        }
            if (_abbrStNm != null) {
        // The three name fields pass through Utils.escapeAttr before being wrapped in single
        // quotes; the other values are appended as they are.
        buff.append(ATTR_abbrStNm).append("='").append(Utils.escapeAttr(_abbrStNm)).append("' ");
        }
            if (_sStNm != null) {
        buff.append(ATTR_sStNm).append("='").append(Utils.escapeAttr(_sStNm)).append("' ");
        }
            if (_stNm != null) {
        buff.append(ATTR_stNm).append("='").append(Utils.escapeAttr(_stNm)).append("' ");
        }
            if (_lastUpdUserId != null) {
        buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
        }
            if (_lastUpdTs != null) {
        buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        }
        // The superclass text lands inside the start tag, after this bean's attributes and before
        // the closing />.
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }
}
