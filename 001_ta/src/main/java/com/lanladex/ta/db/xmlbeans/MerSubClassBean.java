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

/**
 * Bean class for tag mer_sub_class_list_entry
 */
public class MerSubClassBean extends ListEntryBean {

    /**
     * Tag name <code>hd:mer_sub_class</code>
     */
    public static final String TAG_NAME = "hd:mer_sub_class";

    /**
     * Flat table of tag name and class name pairs, read two entries at a time. Both the plain tag
     * and the list entry tag map to this class, so either spelling in a message builds a
     * MerSubClassBean.
     */
    public static final String[] TAG_HANDLERS = {
            MerSubClassBean.TAG_NAME, MerSubClassBean.class.getName(),
            "hd:mer_sub_class_list_entry", MerSubClassBean.class.getName()
    };


    /**
     * attribute mer_dept_nbr [java type: <code>Integer<code>
     */
    Integer _merDeptNbr = null;
    static final String ATTR_merDeptNbr = "mer_dept_nbr";
    /**
     * attribute mer_class_nbr [java type: <code>Integer<code>
     */
    Integer _merClassNbr = null;
    static final String ATTR_merClassNbr = "mer_class_nbr";
    /**
     * attribute mer_sub_class_nbr [java type: <code>Integer<code>
     */
    Integer _merSubClassNbr = null;
    static final String ATTR_merSubClassNbr = "mer_sub_class_nbr";
    /**
     * attribute mer_sub_class_desc [java type: <code>String<code>
     */
    String _merSubClassDesc = null;
    static final String ATTR_merSubClassDesc = "mer_sub_class_desc";
    /**
     * attribute shrt_subclass_desc [java type: <code>String<code>
     */
    String _shrtSubclassDesc = null;
    static final String ATTR_shrtSubclassDesc = "shrt_subclass_desc";
    /**
     * attribute eff_bgn_dt [java type: <code>Date<code>
     */
    Date _effBgnDt = null;
    static final String ATTR_effBgnDt = "eff_bgn_dt";
    /**
     * attribute sis_mer_dept_nbr [java type: <code>NullOrIntg<code>
     */
    NullOrIntg _sisMerDeptNbr = null;
    static final String ATTR_sisMerDeptNbr = "sis_mer_dept_nbr";
    /**
     * attribute sis_mer_class_nbr [java type: <code>NullOrIntg<code>
     */
    NullOrIntg _sisMerClassNbr = null;
    static final String ATTR_sisMerClassNbr = "sis_mer_class_nbr";
    /**
     * attribute sis_sub_class_nbr [java type: <code>NullOrIntg<code>
     */
    NullOrIntg _sisSubClassNbr = null;
    static final String ATTR_sisSubClassNbr = "sis_sub_class_nbr";
    /**
     * attribute sea_idx_patt_cd [java type: <code>String<code>
     */
    String _seaIdxPattCd = null;
    static final String ATTR_seaIdxPattCd = "sea_idx_patt_cd";
    /**
     * attribute last_upd_ts [java type: <code>Timestamp<code>
     */
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    /**
     * attribute gen_sku_sc_flg [java type: <code>String<code>
     */
    String _genSkuScFlg = null;
    static final String ATTR_genSkuScFlg = "gen_sku_sc_flg";

    /**
     * Construct a new empty instance.
     */
    public MerSubClassBean() { }

    /**
     * Construct a new instance using <code>Node</code> for values.
     *
     * @param node Node containing XML
     * @throws XmlMsgException for any parsing errors from Node
     * @see #processNode(Node)
     */
    public MerSubClassBean(Node node) throws XmlMsgException {
        // All parsing goes through processNode, so a bean built from a node ends in the same state
        // as one filled later by processNode.
        processNode(node);
    }

    /**
     * Implementation of node processing interface. Updates bean using <code>Node</code> for values.
     *
     * @param node Node containing XML
     * @throws XmlMsgException for any parsing errors from Node
     * @see #setAttributes(String, org.xml.sax.Attributes)
     */
    public void processNode(Node node) throws XmlMsgException {
        // The base class reads its own part of the node first. It gets the node before the node is
        // checked to be an Element.
        super.processNode(node);
        // Process Node
        Element root = null;
        // A whole Document is accepted by switching to its root element. Any other node that is
        // not an Element, such as a text node, is reported as an XmlMsgException instead of
        // letting the ClassCastException escape.
        if ( node instanceof Document ) {
            root = ((Document)node).getDocumentElement();
        }else {
            try {
                root = (Element)node;
            } catch ( ClassCastException cce ) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // These fields are reassigned on every call, whatever the node holds, so reprocessing a
        // bean replaces their earlier values.
        _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, root);
        _merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, root);
        _merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, root);
        _merSubClassDesc = Utils.getStringAttr(ATTR_merSubClassDesc, root);
        _shrtSubclassDesc = Utils.getStringAttr(ATTR_shrtSubclassDesc, root);
        _effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, root);
        // Process Attribute sisMerDeptNbr
        if ( root.hasAttribute(ATTR_sisMerDeptNbr) ) {
            _sisMerDeptNbr = new NullOrIntg(root.getAttribute(ATTR_sisMerDeptNbr));
        }
        // Process Attribute sisMerClassNbr
        if ( root.hasAttribute(ATTR_sisMerClassNbr) ) {
            _sisMerClassNbr = new NullOrIntg(root.getAttribute(ATTR_sisMerClassNbr));
        }
        // Process Attribute sisSubClassNbr
        if ( root.hasAttribute(ATTR_sisSubClassNbr) ) {
            _sisSubClassNbr = new NullOrIntg(root.getAttribute(ATTR_sisSubClassNbr));
        }
        _seaIdxPattCd = Utils.getStringAttr(ATTR_seaIdxPattCd, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
        _genSkuScFlg = Utils.getStringAttr(ATTR_genSkuScFlg, root);
    }


    /**
     * return the list entry tag name
     *
     * @return String tag name
     */
    public String getBeanTag() { return "hd:mer_sub_class_list_entry"; }

    /**
     * Streaming interface - updates bean using SAX attributes for values.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        // Same fields, order and presence rules as processNode, applied to SAX attributes after
        // the base class has seen them.
        super.setAttributes(tagName, atts);
        _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, atts);
        _merClassNbr = Utils.getIntegerAttr(ATTR_merClassNbr, atts);
        _merSubClassNbr = Utils.getIntegerAttr(ATTR_merSubClassNbr, atts);
        _merSubClassDesc = Utils.getStringAttr(ATTR_merSubClassDesc, atts);
        _shrtSubclassDesc = Utils.getStringAttr(ATTR_shrtSubclassDesc, atts);
        _effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, atts);
        // Process Attribute sisMerDeptNbr
        if ( atts.getValue(ATTR_sisMerDeptNbr) != null ) {
            _sisMerDeptNbr = new NullOrIntg(atts.getValue(ATTR_sisMerDeptNbr));
        }
        // Process Attribute sisMerClassNbr
        if ( atts.getValue(ATTR_sisMerClassNbr) != null ) {
            _sisMerClassNbr = new NullOrIntg(atts.getValue(ATTR_sisMerClassNbr));
        }
        // Process Attribute sisSubClassNbr
        if ( atts.getValue(ATTR_sisSubClassNbr) != null ) {
            _sisSubClassNbr = new NullOrIntg(atts.getValue(ATTR_sisSubClassNbr));
        }
        _seaIdxPattCd = Utils.getStringAttr(ATTR_seaIdxPattCd, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
        _genSkuScFlg = Utils.getStringAttr(ATTR_genSkuScFlg, atts);
    }

    /**
     * Get the MerDeptNbr value
     *
     * @return MerDeptNbr [java type: <code>Integer</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public Integer getMerDeptNbr() throws AttributeNotSetException {
        // A null field means the attribute was never filled. Every getter here throws
        // AttributeNotSetException instead of returning null, so callers cannot test for absence
        // by comparing with null.
        if ( _merDeptNbr == null ) throw new AttributeNotSetException(ATTR_merDeptNbr + " not set");
        return _merDeptNbr;
    }

    /**
     * Get the MerClassNbr value
     *
     * @return MerClassNbr [java type: <code>Integer</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public Integer getMerClassNbr() throws AttributeNotSetException {
        if ( _merClassNbr == null ) throw new AttributeNotSetException(ATTR_merClassNbr + " not set");
        return _merClassNbr;
    }

    /**
     * Get the MerSubClassNbr value
     *
     * @return MerSubClassNbr [java type: <code>Integer</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public Integer getMerSubClassNbr() throws AttributeNotSetException {
        if ( _merSubClassNbr == null ) throw new AttributeNotSetException(ATTR_merSubClassNbr + " not set");
        return _merSubClassNbr;
    }

    /**
     * Get the MerSubClassDesc value
     *
     * @return MerSubClassDesc [java type: <code>String</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public String getMerSubClassDesc() throws AttributeNotSetException {
        if ( _merSubClassDesc == null ) throw new AttributeNotSetException(ATTR_merSubClassDesc + " not set");
        return _merSubClassDesc;
    }

    /**
     * Get the ShrtSubclassDesc value
     *
     * @return ShrtSubclassDesc [java type: <code>String</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public String getShrtSubclassDesc() throws AttributeNotSetException {
        if ( _shrtSubclassDesc == null ) throw new AttributeNotSetException(ATTR_shrtSubclassDesc + " not set");
        return _shrtSubclassDesc;
    }

    /**
     * Get the EffBgnDt value
     *
     * @return EffBgnDt [java type: <code>Date</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public Date getEffBgnDt() throws AttributeNotSetException {
        if ( _effBgnDt == null ) throw new AttributeNotSetException(ATTR_effBgnDt + " not set");
        return _effBgnDt;
    }

    /**
     * Get the SisMerDeptNbr value
     *
     * @return SisMerDeptNbr [java type: <code>NullOrIntg</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public NullOrIntg getSisMerDeptNbr() throws AttributeNotSetException {
        // This throws only if sis_mer_dept_nbr was absent from every input this bean has
        // processed. A present attribute always leaves a non-null NullOrIntg here, whatever text
        // it held.
        if ( _sisMerDeptNbr == null ) throw new AttributeNotSetException(ATTR_sisMerDeptNbr + " not set");
        return _sisMerDeptNbr;
    }

    /**
     * Get the SisMerClassNbr value
     *
     * @return SisMerClassNbr [java type: <code>NullOrIntg</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public NullOrIntg getSisMerClassNbr() throws AttributeNotSetException {
        if ( _sisMerClassNbr == null ) throw new AttributeNotSetException(ATTR_sisMerClassNbr + " not set");
        return _sisMerClassNbr;
    }

    /**
     * Get the SisSubClassNbr value
     *
     * @return SisSubClassNbr [java type: <code>NullOrIntg</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public NullOrIntg getSisSubClassNbr() throws AttributeNotSetException {
        if ( _sisSubClassNbr == null ) throw new AttributeNotSetException(ATTR_sisSubClassNbr + " not set");
        return _sisSubClassNbr;
    }

    /**
     * Get the SeaIdxPattCd value
     *
     * @return SeaIdxPattCd [java type: <code>String</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public String getSeaIdxPattCd() throws AttributeNotSetException {
        if ( _seaIdxPattCd == null ) throw new AttributeNotSetException(ATTR_seaIdxPattCd + " not set");
        return _seaIdxPattCd;
    }

    /**
     * Get the LastUpdTs value
     *
     * @return LastUpdTs [java type: <code>Timestamp</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if ( _lastUpdTs == null ) throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
        return _lastUpdTs;
    }

    /**
     * Get the GenSkuScFlg value
     *
     * @return GenSkuScFlg [java type: <code>String</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public String getGenSkuScFlg() throws AttributeNotSetException {
        if ( _genSkuScFlg == null ) throw new AttributeNotSetException(ATTR_genSkuScFlg + " not set");
        return _genSkuScFlg;
    }

    /**
     * Produces an XML representation of this object.
     *
     * @return info in format suitable for VIEW Bean
     * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean#toString()
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();

        // When isListEntry is true the tag is written as hd:mer_sub_class_list_entry. That matches
        // the name getBeanTag returns and the name the list parser searches for.
        buff.append("<").append(MerSubClassBean.TAG_NAME);
        if ( isListEntry() ) buff.append("_list_entry");
        buff.append(" ");

        // Only set fields are written, always in this fixed order, each as name='value' followed
        // by a space. Each value is appended as its own toString text.
        if ( _merDeptNbr != null ) {
            buff.append(ATTR_merDeptNbr)
                    .append("='").append(_merDeptNbr.toString()).append("' ");
        }

        if ( _merClassNbr != null ) {
            buff.append(ATTR_merClassNbr)
                    .append("='").append(_merClassNbr.toString()).append("' ");
        }

        if ( _merSubClassNbr != null ) {
            buff.append(ATTR_merSubClassNbr)
                    .append("='").append(_merSubClassNbr.toString()).append("' ");
        }

        if ( _merSubClassDesc != null ) {
            buff.append(ATTR_merSubClassDesc)
                    .append("='").append(Utils.escapeAttr(_merSubClassDesc)).append("' ");
        }

        if ( _shrtSubclassDesc != null ) {
            buff.append(ATTR_shrtSubclassDesc)
                    .append("='").append(Utils.escapeAttr(_shrtSubclassDesc)).append("' ");
        }

        if ( _effBgnDt != null ) {
            buff.append(ATTR_effBgnDt)
                    .append("='").append(_effBgnDt.toString()).append("' ");
        }

        if ( _sisMerDeptNbr != null ) {
            buff.append(ATTR_sisMerDeptNbr)
                    .append("='").append(_sisMerDeptNbr.toString()).append("' ");
        }

        if ( _sisMerClassNbr != null ) {
            buff.append(ATTR_sisMerClassNbr)
                    .append("='").append(_sisMerClassNbr.toString()).append("' ");
        }

        if ( _sisSubClassNbr != null ) {
            buff.append(ATTR_sisSubClassNbr)
                    .append("='").append(_sisSubClassNbr.toString()).append("' ");
        }

        if ( _seaIdxPattCd != null ) {
            buff.append(ATTR_seaIdxPattCd)
                    .append("='").append(Utils.escapeAttr(_seaIdxPattCd)).append("' ");
        }

        if ( _lastUpdTs != null ) {
            buff.append(ATTR_lastUpdTs)
                    .append("='").append(_lastUpdTs.toString()).append("' ");
        }

        if ( _genSkuScFlg != null ) {
            buff.append(ATTR_genSkuScFlg)
                    .append("='").append(Utils.escapeAttr(_genSkuScFlg)).append("' ");
        }

        // The base class attributes follow this bean's own inside the same open tag, so
        // super.toString must add attributes only and must not close the tag.
        buff.append(super.toString());
        // Every entry ends in a newline, which MerSubClassList.toString relies on to put each
        // entry on its own line.
        buff.append("/>\n");

        return buff.toString();
    }
}
