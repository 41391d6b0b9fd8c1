/*
 * Holds one customer digital-asset row that is parsed from, or written to, an XML element whose
 * attributes carry the column values. Values arrive by one of two paths: processNode reads them
 * from a DOM element, and setAttributes takes them from a SAX attribute list. Both paths fill the
 * same package-private fields after letting ListEntryBean handle its own part first. Each getter
 * throws AttributeNotSetException while its field is still null, so callers must catch it for
 * columns that may be absent. toString writes the non-null fields back out as a self-closing
 * element.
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

public class CustDassetBean extends ListEntryBean {

    public static final String TAG_NAME = "hd:cust_dasset";
    /**
     * Laid out as tag name, handler class name pairs; both the plain tag and the list-entry tag
     * resolve to this class, so either form builds a CustDassetBean.
     */
    public static String[] TAG_HANDLERS = {
        TAG_NAME, CustDassetBean.class.getName(),
        "hd:cust_dasset_list_entry", CustDassetBean.class.getName(),
    };

    public CustDassetBean() {
    }

    public CustDassetBean(Node node) throws XmlMsgException {
        processNode(node);
    }

    public void processNode(Node node) throws XmlMsgException {
        // The superclass parses its own part of the node first; the fields below are filled only
        // if that call returns without throwing.
        super.processNode(node);

        Element root;
        // A whole Document is unwrapped to its root element; any other node must itself be an
        // Element, and a failed cast is turned into XmlMsgException so callers only ever see the
        // messaging exception type.
        if (node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        } else {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Each Utils call reads one attribute by name and converts it to the field's type; what it
        // yields for a missing or malformed attribute is decided in Utils, and a null result
        // leaves the matching getter throwing.
        _custDassetId = Utils.getStringAttr(ATTR_custDassetId, root);
        _crtBuId = Utils.getStringAttr(ATTR_crtBuId, root);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
        _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
        _dgtFileFrmtCd = Utils.getIntegerAttr(ATTR_dgtFileFrmtCd, root);
        _rcvDgtMethCd = Utils.getIntegerAttr(ATTR_rcvDgtMethCd, root);
        _trnsmSrcId = Utils.getStringAttr(ATTR_trnsmSrcId, root);
        _trnsmRcvId = Utils.getStringAttr(ATTR_trnsmRcvId, root);
        // The page numbers are read directly rather than through Utils. When the attribute is
        // absent the field is not touched, so it stays null on a fresh bean but keeps any earlier
        // value if the bean is processed again. A present attribute, even an empty one, is wrapped
        // in NullOrIntg as raw text.
        if (root.hasAttribute(ATTR_bgnPgNbr)) {
            _bgnPgNbr = new NullOrIntg(root.getAttribute(ATTR_bgnPgNbr));
        }
        if (root.hasAttribute(ATTR_endPgNbr)) {
            _endPgNbr = new NullOrIntg(root.getAttribute(ATTR_endPgNbr));
        }
        _valdPgRngeTxt = Utils.getStringAttr(ATTR_valdPgRngeTxt, root);
        _dvcId = Utils.getStringAttr(ATTR_dvcId, root);
        _fileDirNm = Utils.getStringAttr(ATTR_fileDirNm, root);
        _fileNm = Utils.getStringAttr(ATTR_fileNm, root);
        _custDocnId = Utils.getStringAttr(ATTR_custDocnId, root);
        _imgUrlTxt = Utils.getStringAttr(ATTR_imgUrlTxt, root);
    }

    /**
     * Always reports the list-entry tag, whatever isListEntry says; toString, by contrast, picks
     * the tag form from isListEntry.
     */
    public String getBeanTag() {
        return "hd:cust_dasset_list_entry";
    }

    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        // SAX counterpart of processNode: the same fields are filled from the start tag's
        // attribute list instead of a DOM element, again after the superclass takes its share.
        super.setAttributes(tagName, atts);

        _custDassetId = Utils.getStringAttr(ATTR_custDassetId, atts);
        _crtBuId = Utils.getStringAttr(ATTR_crtBuId, atts);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
        _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
        _dgtFileFrmtCd = Utils.getIntegerAttr(ATTR_dgtFileFrmtCd, atts);
        _rcvDgtMethCd = Utils.getIntegerAttr(ATTR_rcvDgtMethCd, atts);
        _trnsmSrcId = Utils.getStringAttr(ATTR_trnsmSrcId, atts);
        _trnsmRcvId = Utils.getStringAttr(ATTR_trnsmRcvId, atts);
        // Attributes.getValue returns null for an absent attribute, so this mirrors the
        // hasAttribute test in processNode and likewise leaves the field unchanged when the
        // attribute is missing.
        if (atts.getValue(ATTR_bgnPgNbr) != null) {
            _bgnPgNbr = new NullOrIntg(atts.getValue(ATTR_bgnPgNbr));
        }
        if (atts.getValue(ATTR_endPgNbr) != null) {
            _endPgNbr = new NullOrIntg(atts.getValue(ATTR_endPgNbr));
        }
        _valdPgRngeTxt = Utils.getStringAttr(ATTR_valdPgRngeTxt, atts);
        _dvcId = Utils.getStringAttr(ATTR_dvcId, atts);
        _fileDirNm = Utils.getStringAttr(ATTR_fileDirNm, atts);
        _fileNm = Utils.getStringAttr(ATTR_fileNm, atts);
        _custDocnId = Utils.getStringAttr(ATTR_custDocnId, atts);
        _imgUrlTxt = Utils.getStringAttr(ATTR_imgUrlTxt, atts);
    }

    /**
     * Getters throw instead of returning null so that an unset column cannot be mistaken for a
     * value; every getter below follows the same pattern, with its own attribute name in the
     * message.
     */
    public String getCustDassetId() throws AttributeNotSetException {
        if (_custDassetId == null) {
            throw new AttributeNotSetException("cust_dasset_id not set");
        }
        return _custDassetId;
    }

    /**
     * Each field is null until set; its paired ATTR_ constant is the XML attribute name used both
     * when parsing and when writing in toString.
     */
    String _custDassetId = null;
    static final String ATTR_custDassetId = "cust_dasset_id"; // NOI18N

    public String getCrtBuId() throws AttributeNotSetException {
        if (_crtBuId == null) {
            throw new AttributeNotSetException("crt_bu_id not set");
        }
        return _crtBuId;
    }

    String _crtBuId = null;
    static final String ATTR_crtBuId = "crt_bu_id"; // NOI18N

    public Timestamp getCrtTs() throws AttributeNotSetException {
        if (_crtTs == null) {
            throw new AttributeNotSetException("crt_ts not set");
        }
        return _crtTs;
    }

    Timestamp _crtTs = null;
    static final String ATTR_crtTs = "crt_ts"; // NOI18N

    public String getLastUpdSysusrId() throws AttributeNotSetException {
        if (_lastUpdSysusrId == null) {
            throw new AttributeNotSetException("last_upd_sysusr_id not set");
        }
        return _lastUpdSysusrId;
    }

    String _lastUpdSysusrId = null;
    static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id"; // NOI18N

    public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if (_lastUpdTs == null) {
            throw new AttributeNotSetException("last_upd_ts not set");
        }
        return _lastUpdTs;
    }

    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts"; // NOI18N

    public Integer getDgtFileFrmtCd() throws AttributeNotSetException {
        if (_dgtFileFrmtCd == null) {
            throw new AttributeNotSetException("dgt_file_frmt_cd not set");
        }
        return _dgtFileFrmtCd;
    }

    Integer _dgtFileFrmtCd = null;
    static final String ATTR_dgtFileFrmtCd = "dgt_file_frmt_cd"; // NOI18N

    public Integer getRcvDgtMethCd() throws AttributeNotSetException {
        if (_rcvDgtMethCd == null) {
            throw new AttributeNotSetException("rcv_dgt_meth_cd not set");
        }
        return _rcvDgtMethCd;
    }

    Integer _rcvDgtMethCd = null;
    static final String ATTR_rcvDgtMethCd = "rcv_dgt_meth_cd"; // NOI18N

    public String getTrnsmSrcId() throws AttributeNotSetException {
        if (_trnsmSrcId == null) {
            throw new AttributeNotSetException("trnsm_src_id not set");
        }
        return _trnsmSrcId;
    }

    String _trnsmSrcId = null;
    static final String ATTR_trnsmSrcId = "trnsm_src_id"; // NOI18N

    public String getTrnsmRcvId() throws AttributeNotSetException {
        if (_trnsmRcvId == null) {
            throw new AttributeNotSetException("trnsm_rcv_id not set");
        }
        return _trnsmRcvId;
    }

    String _trnsmRcvId = null;
    static final String ATTR_trnsmRcvId = "trnsm_rcv_id"; // NOI18N

    /**
     * Throws only when the bgn_pg_nbr attribute never appeared; once it is present, its text is
     * held in NullOrIntg whatever that text was.
     */
    public NullOrIntg getBgnPgNbr() throws AttributeNotSetException {
        if (_bgnPgNbr == null) {
            throw new AttributeNotSetException("bgn_pg_nbr not set");
        }
        return _bgnPgNbr;
    }

    NullOrIntg _bgnPgNbr = null;
    static final String ATTR_bgnPgNbr = "bgn_pg_nbr"; // NOI18N

    public NullOrIntg getEndPgNbr() throws AttributeNotSetException {
        if (_endPgNbr == null) {
            throw new AttributeNotSetException("end_pg_nbr not set");
        }
        return _endPgNbr;
    }

    NullOrIntg _endPgNbr = null;
    static final String ATTR_endPgNbr = "end_pg_nbr"; // NOI18N

    public String getValdPgRngeTxt() throws AttributeNotSetException {
        if (_valdPgRngeTxt == null) {
            throw new AttributeNotSetException("vald_pg_rnge_txt not set");
        }
        return _valdPgRngeTxt;
    }

    String _valdPgRngeTxt = null;
    static final String ATTR_valdPgRngeTxt = "vald_pg_rnge_txt"; // NOI18N

    public String getDvcId() throws AttributeNotSetException {
        if (_dvcId == null) {
            throw new AttributeNotSetException("dvc_id not set");
        }
        return _dvcId;
    }

    String _dvcId = null;
    static final String ATTR_dvcId = "dvc_id"; // NOI18N

    public String getFileDirNm() throws AttributeNotSetException {
        if (_fileDirNm == null) {
            throw new AttributeNotSetException("file_dir_nm not set");
        }
        return _fileDirNm;
    }

    String _fileDirNm = null;
    static final String ATTR_fileDirNm = "file_dir_nm"; // NOI18N

    public String getFileNm() throws AttributeNotSetException {
        if (_fileNm == null) {
            throw new AttributeNotSetException("file_nm not set");
        }
        return _fileNm;
    }

    String _fileNm = null;
    static final String ATTR_fileNm = "file_nm"; // NOI18N

    public String getCustDocnId() throws AttributeNotSetException {
        if (_custDocnId == null) {
            throw new AttributeNotSetException("cust_docn_id not set");
        }
        return _custDocnId;
    }

    String _custDocnId = null;
    static final String ATTR_custDocnId = "cust_docn_id"; // NOI18N

    public String getImgUrlTxt() throws AttributeNotSetException {
        if (_imgUrlTxt == null) {
            throw new AttributeNotSetException("img_url_txt not set");
        }
        return _imgUrlTxt;
    }

    String _imgUrlTxt = null;
    static final String ATTR_imgUrlTxt = "img_url_txt"; // NOI18N

    /**
     * Builds the element text by hand: the opening tag, then one name='value' pair with a trailing
     * space for each non-null field in declaration order, then the superclass output, then the
     * self-closing end. For example, a list entry with only cust_dasset_id A1 set yields
     * <hd:cust_dasset_list_entry cust_dasset_id='A1' followed by whatever super.toString adds and
     * then />.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();

        buff.append("<").append(TAG_NAME); // NOI18N
        // TAG_NAME plus this suffix gives hd:cust_dasset_list_entry, the second tag registered in
        // TAG_HANDLERS.
        if (isListEntry()) {
            buff.append("_list_entry");
        }
        buff.append(" ");

        if (_custDassetId != null) {
            // String values go through Utils.escapeAttr because they sit inside single quotes;
            // timestamps, integers and page numbers below are written with their own toString and
            // are not escaped.
            buff.append(ATTR_custDassetId).append("='").append(Utils.escapeAttr(_custDassetId)).append("' ");
        }
        if (_crtBuId != null) {
            buff.append(ATTR_crtBuId).append("='").append(Utils.escapeAttr(_crtBuId)).append("' ");
        }
        if (_crtTs != null) {
            buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
        }
        if (_lastUpdSysusrId != null) {
            buff.append(ATTR_lastUpdSysusrId).append("='").append(Utils.escapeAttr(_lastUpdSysusrId)).append("' ");
        }
        if (_lastUpdTs != null) {
            buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        }
        if (_dgtFileFrmtCd != null) {
            buff.append(ATTR_dgtFileFrmtCd).append("='").append(_dgtFileFrmtCd.toString()).append("' ");
        }
        if (_rcvDgtMethCd != null) {
            buff.append(ATTR_rcvDgtMethCd).append("='").append(_rcvDgtMethCd.toString()).append("' ");
        }
        if (_trnsmSrcId != null) {
            buff.append(ATTR_trnsmSrcId).append("='").append(Utils.escapeAttr(_trnsmSrcId)).append("' ");
        }
        if (_trnsmRcvId != null) {
            buff.append(ATTR_trnsmRcvId).append("='").append(Utils.escapeAttr(_trnsmRcvId)).append("' ");
        }
        if (_bgnPgNbr != null) {
            buff.append(ATTR_bgnPgNbr).append("='").append(_bgnPgNbr.toString()).append("' ");
        }
        if (_endPgNbr != null) {
            buff.append(ATTR_endPgNbr).append("='").append(_endPgNbr.toString()).append("' ");
        }
        if (_valdPgRngeTxt != null) {
            buff.append(ATTR_valdPgRngeTxt).append("='").append(Utils.escapeAttr(_valdPgRngeTxt)).append("' ");
        }
        if (_dvcId != null) {
            buff.append(ATTR_dvcId).append("='").append(Utils.escapeAttr(_dvcId)).append("' ");
        }
        if (_fileDirNm != null) {
            buff.append(ATTR_fileDirNm).append("='").append(Utils.escapeAttr(_fileDirNm)).append("' ");
        }
        if (_fileNm != null) {
            buff.append(ATTR_fileNm).append("='").append(Utils.escapeAttr(_fileNm)).append("' ");
        }
        if (_custDocnId != null) {
            buff.append(ATTR_custDocnId).append("='").append(Utils.escapeAttr(_custDocnId)).append("' ");
        }
        if (_imgUrlTxt != null) {
            buff.append(ATTR_imgUrlTxt).append("='").append(Utils.escapeAttr(_imgUrlTxt)).append("' ");
        }
        // The superclass text is placed after this class's attributes and before the closing />,
        // so whatever it returns ends up inside the start tag.
        buff.append(super.toString());

        buff.append("/>\n");

        return buff.toString();
    }
}
