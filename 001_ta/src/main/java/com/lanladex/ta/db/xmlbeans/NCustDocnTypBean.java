/*
 * Holds the seven attribute values of one hd:n_cust_docn_typ element: an Integer code, a timestamp
 * and five strings. Values arrive either from a DOM node through processNode or from SAX
 * attributes through setAttributes. Both paths first hand the input to the superclass and then
 * replace every field. Getters return a value only when it is set and throw otherwise. toString
 * writes the set values back as one self-closing element whose tag spelling depends on
 * isListEntry.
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

public class NCustDocnTypBean extends ListEntryBean
{
    public static final String TAG_NAME = "hd:n_cust_docn_typ";
    /**
     * Read in pairs of tag name and class name; the bare tag and the _list_entry tag both name
     * this class.
     */
    public static String[] TAG_HANDLERS = {
        TAG_NAME, NCustDocnTypBean.class.getName(),
        TAG_NAME + "_list_entry", NCustDocnTypBean.class.getName()
    };

    /**
     * The only numeric field. It is read with getIntegerAttr and written with Integer.toString, so
     * a value of 42 is written as cust_docn_typ_cd='42'.
     */
    Integer _custDocnTypCd = null;

    static final String ATTR_custDocnTypCd = "cust_docn_typ_cd";

    /**
     * The remaining fields follow one pattern: null means not set, and the constant right after
     * each field is its XML attribute name for both reading and writing.
     */
    String _langCd = null;

    static final String ATTR_langCd = "lang_cd";

    String _lastUpdSysusrId = null;

    static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";

    Timestamp _lastUpdTs = null;

    static final String ATTR_lastUpdTs = "last_upd_ts";

    String _dCustDocnTypCd = null;

    static final String ATTR_dCustDocnTypCd = "d_cust_docn_typ_cd";

    String _sDocnTypDesc = null;

    static final String ATTR_sDocnTypDesc = "s_docn_typ_desc";

    String _custDocnTypDesc = null;

    static final String ATTR_custDocnTypDesc = "cust_docn_typ_desc";

    public NCustDocnTypBean() {}

    /**
     * Parses at construction; a failure is thrown out of the constructor.
     */
    public NCustDocnTypBean(Node node) throws XmlMsgException {
        processNode(node);
    }

    public void processNode(Node node) throws XmlMsgException
    {
        // The superclass receives the node before it is narrowed to an element.
        super.processNode(node);
        Element root;

        // A Document stands for its root element. Any other Node must be an Element, or the cast
        // failure is rethrown as XmlMsgException.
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

        // Only attributes of the root element are read; child elements are not examined here.
        _custDocnTypCd = Utils.getIntegerAttr(ATTR_custDocnTypCd, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
        _dCustDocnTypCd = Utils.getStringAttr(ATTR_dCustDocnTypCd, root);
        _sDocnTypDesc = Utils.getStringAttr(ATTR_sDocnTypDesc, root);
        _custDocnTypDesc = Utils.getStringAttr(ATTR_custDocnTypDesc, root);
    }

    /**
     * Fixed to the _list_entry tag, even when toString writes the plain tag.
     */
    public String getBeanTag() {
        return TAG_NAME + "_list_entry";
    }

    public void setAttributes(String tagName, Attributes atts)
                                                throws XmlMsgException
    {
        // Mirrors processNode field for field. Adding an attribute means changing both methods,
        // plus a getter and toString.
        super.setAttributes(tagName, atts);
        _custDocnTypCd = Utils.getIntegerAttr(ATTR_custDocnTypCd, atts);
        _langCd = Utils.getStringAttr(ATTR_langCd, atts);
        _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
        _dCustDocnTypCd = Utils.getStringAttr(ATTR_dCustDocnTypCd, atts);
        _sDocnTypDesc = Utils.getStringAttr(ATTR_sDocnTypDesc, atts);
        _custDocnTypDesc = Utils.getStringAttr(ATTR_custDocnTypDesc, atts);
    }

    /**
     * Getters never return null: an unset field raises AttributeNotSetException naming the XML
     * attribute.
     */
    public Integer getCustDocnTypCd() throws AttributeNotSetException {
        if (_custDocnTypCd == null) {
            throw new AttributeNotSetException("cust_docn_typ_cd not set");
        }
        return _custDocnTypCd;
    }

    public String getLangCd() throws AttributeNotSetException {
        if (_langCd == null) {
            throw new AttributeNotSetException("lang_cd not set");
        }
        return _langCd;
    }

    public String getLastUpdSysusrId() throws AttributeNotSetException {
        if (_lastUpdSysusrId == null) {
            throw new AttributeNotSetException("last_upd_sysusr_id not set");
        }
        return _lastUpdSysusrId;
    }

    public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if (_lastUpdTs == null) {
            throw new AttributeNotSetException("last_upd_ts not set");
        }
        return _lastUpdTs;
    }

    public String getDCustDocnTypCd() throws AttributeNotSetException {
        if (_dCustDocnTypCd == null) {
            throw new AttributeNotSetException("d_cust_docn_typ_cd not set");
        }
        return _dCustDocnTypCd;
    }

    public String getSDocnTypDesc() throws AttributeNotSetException {
        if (_sDocnTypDesc == null) {
            throw new AttributeNotSetException("s_docn_typ_desc not set");
        }
        return _sDocnTypDesc;
    }

    public String getCustDocnTypDesc() throws AttributeNotSetException {
        if (_custDocnTypDesc == null) {
            throw new AttributeNotSetException("cust_docn_typ_desc not set");
        }
        return _custDocnTypDesc;
    }

    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();

        // With isListEntry true the element opens as <hd:n_cust_docn_typ_list_entry, otherwise as
        // <hd:n_cust_docn_typ. The trailing space separates the tag from the first attribute.
        buff.append("<").append(TAG_NAME);
        if (isListEntry()) {
            buff.append("_list_entry");
        }
        buff.append(" ");
        // Unset fields are skipped. A bean with only the code 7 and lang_cd 'L1' set emits
        // cust_docn_typ_cd='7' lang_cd='L1' and then the superclass text.
        if (_custDocnTypCd != null) {
            buff.append(ATTR_custDocnTypCd).append("='").append(_custDocnTypCd.toString()).append("' ");
        }
        if (_langCd != null) {
            buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
        }
        if (_lastUpdSysusrId != null) {
            buff.append(ATTR_lastUpdSysusrId).append("='").append(_lastUpdSysusrId.toString()).append("' ");
        }
        if (_lastUpdTs != null) {
            buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        }
        if (_dCustDocnTypCd != null) {
            buff.append(ATTR_dCustDocnTypCd).append("='").append(_dCustDocnTypCd.toString()).append("' ");
        }
        if (_sDocnTypDesc != null) {
            // The two description fields pass through Utils.escapeAttr before quoting; the code,
            // id and timestamp fields are appended directly.
            buff.append(ATTR_sDocnTypDesc).append("='").append(Utils.escapeAttr(_sDocnTypDesc)).append("' ");
        }
        if (_custDocnTypDesc != null) {
            buff.append(ATTR_custDocnTypDesc).append("='").append(Utils.escapeAttr(_custDocnTypDesc)).append("' ");
        }
        // Superclass output goes inside the start tag, after this bean's attributes and before />.
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }
}
