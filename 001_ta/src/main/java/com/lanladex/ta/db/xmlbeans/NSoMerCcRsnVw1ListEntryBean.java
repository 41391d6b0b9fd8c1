/*
 * Holds one row of the n_so_mer_cc_rsn_vw1 view: an integer code, a language code, two
 * java.util.Date values and three strings, all nullable. processNode fills it from a DOM element
 * and setAttributes from SAX attributes, each after handing the input to ListEntryBean. Getters
 * refuse unset values with AttributeNotSetException, and toString writes the set values back as
 * one self-closing tag. NSoMerCcRsnVw1List builds these beans on its DOM path and receives them
 * through addChild otherwise.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.xml.sax.Attributes;

public class NSoMerCcRsnVw1ListEntryBean extends ListEntryBean {

    public static final String TAG_NAME = "hd:n_so_mer_cc_rsn_vw1";
    /**
     * Pairs of tag name and handler class; the bare tag and the _list_entry tag both map here.
     */
    public static String[] TAG_HANDLERS = { TAG_NAME, NSoMerCcRsnVw1ListEntryBean.class.getName(),
        TAG_NAME+"_list_entry", NSoMerCcRsnVw1ListEntryBean.class.getName() };

    /**
     * All seven fields start null; a null field is left out of toString and makes its getter
     * throw.
     */
    Integer _soMerCcRsnCd = null;
    static final String ATTR_soMerCcRsnCd = "so_mer_cc_rsn_cd";
    
    String _langCd = null;
    static final String ATTR_langCd = "lang_cd";
    
    /**
     * Kept as java.util.Date, so toString writes it in the fixed English pattern of Date.toString,
     * with the day name first and the year last.
     */
    Date _lastUpdtTs = null;
    static final String ATTR_lastUpdtTs = "last_updt_ts";
    
    String _dSoMerCcRsnCd = null;
    static final String ATTR_dSoMerCcRsnCd = "d_so_mer_cc_rsn_cd";
    
    String _sMerCcRsnDesc = null;
    static final String ATTR_sMerCcRsnDesc = "s_mer_cc_rsn_desc";
    
    String _soMerCcRsnDesc = null;
    static final String ATTR_soMerCcRsnDesc = "so_mer_cc_rsn_desc";
    
    Date _crtDt = null;
    static final String ATTR_crtDt = "crt_dt";
    
    public NSoMerCcRsnVw1ListEntryBean() {
    }

    /**
     * Builds and fills in one step; a failure in processNode leaves no bean.
     */
    public NSoMerCcRsnVw1ListEntryBean(org.w3c.dom.Node node) throws XmlMsgException {
        processNode(node);
    }

    public void processNode(org.w3c.dom.Node node) throws XmlMsgException {
        // Runs before the cast below, so the superclass handles the node even when it is then
        // rejected.
        super.processNode(node);
        org.w3c.dom.Element root;
        if (node instanceof org.w3c.dom.Document) {
            root  = ((org.w3c.dom.Document)node).getDocumentElement();
        } else {
            try {
                // Text, comment and other non-Element nodes fail this cast and are reported as
                // XmlMsgException.
                root  = (org.w3c.dom.Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // Seven attributes are read here. These lines and setAttributes must name the same ones, or
        // the DOM and SAX paths will disagree.
        _soMerCcRsnCd = Utils.getIntegerAttr(ATTR_soMerCcRsnCd, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _lastUpdtTs = Utils.getDateAttr(ATTR_lastUpdtTs, root);
        _dSoMerCcRsnCd = Utils.getStringAttr(ATTR_dSoMerCcRsnCd, root);
        _sMerCcRsnDesc = Utils.getStringAttr(ATTR_sMerCcRsnDesc, root);
        _soMerCcRsnDesc = Utils.getStringAttr(ATTR_soMerCcRsnDesc, root);
        _crtDt = Utils.getDateAttr(ATTR_crtDt, root);
    }
    
    /**
     * Always the list-entry tag, regardless of isListEntry(); toString checks that flag instead.
     */
    public String getBeanTag() {
       return TAG_NAME+"_list_entry";
    }
    
    public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException {
        // Same superclass-first order as processNode; each field is overwritten, so a reused bean
        // keeps no value from an earlier fill.
        super.setAttributes(tagName, atts);
        _soMerCcRsnCd = Utils.getIntegerAttr(ATTR_soMerCcRsnCd, atts);
        _langCd = Utils.getStringAttr(ATTR_langCd, atts);
        _lastUpdtTs = Utils.getDateAttr(ATTR_lastUpdtTs, atts);
        _dSoMerCcRsnCd = Utils.getStringAttr(ATTR_dSoMerCcRsnCd, atts);
        _sMerCcRsnDesc = Utils.getStringAttr(ATTR_sMerCcRsnDesc, atts);
        _soMerCcRsnDesc = Utils.getStringAttr(ATTR_soMerCcRsnDesc, atts);
        _crtDt = Utils.getDateAttr(ATTR_crtDt, atts);
    }

    /**
     * The message uses the XML attribute name, so it matches the source document rather than the
     * getter.
     */
    public Integer getSoMerCcRsnCd() throws AttributeNotSetException {
        if (_soMerCcRsnCd == null) throw new AttributeNotSetException("so_mer_cc_rsn_cd not set");
        return _soMerCcRsnCd;
    }
    
    public String getLangCd() throws AttributeNotSetException {
        if (_langCd == null) throw new AttributeNotSetException("lang_cd not set");
        return _langCd;
    }
    
    public Date getLastUpdtTs() throws AttributeNotSetException {
        if (_lastUpdtTs == null) throw new AttributeNotSetException("last_updt_ts not set");
        return _lastUpdtTs;
    }
    
    public String getDSoMerCcRsnCd() throws AttributeNotSetException {
        if (_dSoMerCcRsnCd == null) throw new AttributeNotSetException("d_so_mer_cc_rsn_cd not set");
        return _dSoMerCcRsnCd;
    }
    
    public String getSMerCcRsnDesc() throws AttributeNotSetException {
        if (_sMerCcRsnDesc == null) throw new AttributeNotSetException("s_mer_cc_rsn_desc not set");
        return _sMerCcRsnDesc;
    }
    
    public String getSoMerCcRsnDesc() throws AttributeNotSetException {
        if (_soMerCcRsnDesc == null) throw new AttributeNotSetException("so_mer_cc_rsn_desc not set");
        return _soMerCcRsnDesc;
    }
    
    public Date getCrtDt() throws AttributeNotSetException {
        if (_crtDt == null) throw new AttributeNotSetException("crt_dt not set");
        return _crtDt;
    }
    
    /**
     * Fields are written in declaration order as name='value' plus a space; code 7 with lang_cd fr
     * on a list entry gives <hd:n_so_mer_cc_rsn_vw1_list_entry so_mer_cc_rsn_cd='7' lang_cd='fr'
     * then the superclass text and />.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        if (isListEntry()) buff.append("_list_entry");
        buff.append(" ");
        if (_soMerCcRsnCd != null)
            buff.append(ATTR_soMerCcRsnCd).append("='").append(_soMerCcRsnCd.toString()).append("' ");
        if (_langCd != null)
            buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
        if (_lastUpdtTs != null)
            buff.append(ATTR_lastUpdtTs).append("='").append(_lastUpdtTs.toString()).append("' ");
        if (_dSoMerCcRsnCd != null)
            buff.append(ATTR_dSoMerCcRsnCd).append("='").append(_dSoMerCcRsnCd.toString()).append("' ");
        if (_sMerCcRsnDesc != null)
            buff.append(ATTR_sMerCcRsnDesc).append("='").append(_sMerCcRsnDesc.toString()).append("' ");
        if (_soMerCcRsnDesc != null)
            buff.append(ATTR_soMerCcRsnDesc).append("='").append(_soMerCcRsnDesc.toString()).append("' ");
        if (_crtDt != null)
            buff.append(ATTR_crtDt).append("='").append(_crtDt.toString()).append("' ");
        // Superclass text goes inside the open tag, ahead of the closing />.
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }
}
