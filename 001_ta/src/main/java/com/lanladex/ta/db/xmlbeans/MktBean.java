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
 * Bean class for tag mkt_list_entry
 */
public class MktBean extends ListEntryBean {

    /**
     * Tag name <code>hd:mkt</code>
     */
    public static final String TAG_NAME = "hd:" + "mkt";

    /**
     * Flat table of tag name and class name pairs, read two entries at a time. The plain tag and
     * the list entry tag both build a MktBean.
     */
    public static String[] TAG_HANDLERS = {
            TAG_NAME, MktBean.class.getName(),
            "hd:mkt_list_entry", MktBean.class.getName()
    };

    /**
     * attribute mkt_nbr [java type: <code>String<code>]
     */
    String _mktNbr = null;
    static final String ATTR_mktNbr = "mkt_nbr";
    /**
     * attribute mkt_nm [java type: <code>String<code>]
     */
    String _mktNm = null;
    static final String ATTR_mktNm = "mkt_nm";
    /**
     * attribute byo_nbr [java type: <code>String<code>]
     */
    String _byoNbr = null;
    static final String ATTR_byoNbr = "byo_nbr";
    /**
     * attribute shrt_mkt_nm [java type: <code>String<code>]
     */
    String _shrtMktNm = null;
    static final String ATTR_shrtMktNm = "shrt_mkt_nm";
    /**
     * attribute abbr_mkt_nm [java type: <code>String<code>]
     */
    String _abbrMktNm = null;
    static final String ATTR_abbrMktNm = "abbr_mkt_nm";
    /**
     * attribute sku_clr_del_days [java type: <code>Integer<code>]
     */
    Integer _skuClrDelDays = null;
    static final String ATTR_skuClrDelDays = "sku_clr_del_days";
    /**
     * attribute eff_bgn_dt [java type: <code>Date<code>]
     */
    Date _effBgnDt = null;
    static final String ATTR_effBgnDt = "eff_bgn_dt";
    /**
     * attribute sis_mkt_nbr [java type: <code>String<code>]
     */
    String _sisMktNbr = null;
    static final String ATTR_sisMktNbr = "sis_mkt_nbr";
    /**
     * attribute eff_end_dt [java type: <code>Date<code>]
     */
    Date _effEndDt = null;
    static final String ATTR_effEndDt = "eff_end_dt";
    /**
     * attribute last_upd_ts [java type: <code>Timestamp<code>]
     */
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";

    /**
     * Construct a new empty instance.
     */
    public MktBean() { }

    /**
     * Construct a new instance using <code>Node</code> for values.
     *
     * @param node Node containing XML
     * @throws XmlMsgException for any parsing errors from Node
     * @see #processNode(Node)
     */
    public MktBean(Node node) throws XmlMsgException {
        // All parsing goes through processNode, so a bean built from a node matches one filled
        // later by processNode.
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
        // The base class reads its part of the node first, before the node is checked to be an
        // Element.
        super.processNode(node);
        // Process Node
        Element root = null;
        // A Document is replaced by its root element. Any other node that is not an Element
        // becomes an XmlMsgException.
        if ( node instanceof Document ) {
            root = ((Document)node).getDocumentElement();
        }else {
            try {
                root = (Element)node;
            } catch ( ClassCastException cce ) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // Every field here is reassigned on each call, with no presence check. Nothing carries
        // over from an earlier call when a bean is reprocessed.
        _mktNbr = Utils.getStringAttr(ATTR_mktNbr, root);
        _mktNm = Utils.getStringAttr(ATTR_mktNm, root);
        _byoNbr = Utils.getStringAttr(ATTR_byoNbr, root);
        _shrtMktNm = Utils.getStringAttr(ATTR_shrtMktNm, root);
        _abbrMktNm = Utils.getStringAttr(ATTR_abbrMktNm, root);
        // sku_clr_del_days is the only field parsed as a number. mkt_nbr, byo_nbr and sis_mkt_nbr
        // are kept as strings.
        _skuClrDelDays = Utils.getIntegerAttr(ATTR_skuClrDelDays, root);
        // Nothing here checks that eff_bgn_dt comes before eff_end_dt, and either may be set
        // without the other.
        _effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, root);
        _sisMktNbr = Utils.getStringAttr(ATTR_sisMktNbr, root);
        _effEndDt = Utils.getDateAttr(ATTR_effEndDt, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
    }

    /**
     * Streaming interface - updates bean using SAX attributes for values.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        super.setAttributes(tagName, atts);
        // Same fields and order as processNode, read from SAX attributes after the base class has
        // seen them.
        _mktNbr = Utils.getStringAttr(ATTR_mktNbr, atts);
        _mktNm = Utils.getStringAttr(ATTR_mktNm, atts);
        _byoNbr = Utils.getStringAttr(ATTR_byoNbr, atts);
        _shrtMktNm = Utils.getStringAttr(ATTR_shrtMktNm, atts);
        _abbrMktNm = Utils.getStringAttr(ATTR_abbrMktNm, atts);
        _skuClrDelDays = Utils.getIntegerAttr(ATTR_skuClrDelDays, atts);
        _effBgnDt = Utils.getDateAttr(ATTR_effBgnDt, atts);
        _sisMktNbr = Utils.getStringAttr(ATTR_sisMktNbr, atts);
        _effEndDt = Utils.getDateAttr(ATTR_effEndDt, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
    }

    /**
     * return the list entry tag name
     *
     * @return String tag name
     */
    public String getBeanTag() { return "hd:mkt_list_entry"; }

    /**
     * Get the MktNbr value
     *
     * @return MktNbr [java type: <code>String</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public String getMktNbr() throws AttributeNotSetException {
        // Each getter throws AttributeNotSetException when its field is null instead of returning
        // null.
        if ( _mktNbr == null ) throw new AttributeNotSetException(ATTR_mktNbr + " not set");
        return _mktNbr;
    }

    /**
     * Get the MktNm value
     *
     * @return MktNm [java type: <code>String</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public String getMktNm() throws AttributeNotSetException {
        if ( _mktNm == null ) throw new AttributeNotSetException(ATTR_mktNm + " not set");
        return _mktNm;
    }

    /**
     * Get the ByoNbr value
     *
     * @return ByoNbr [java type: <code>String</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public String getByoNbr() throws AttributeNotSetException {
        if ( _byoNbr == null ) throw new AttributeNotSetException(ATTR_byoNbr + " not set");
        return _byoNbr;
    }

    /**
     * Get the ShrtMktNm value
     *
     * @return ShrtMktNm [java type: <code>String</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public String getShrtMktNm() throws AttributeNotSetException {
        if ( _shrtMktNm == null ) throw new AttributeNotSetException(ATTR_shrtMktNm + " not set");
        return _shrtMktNm;
    }

    /**
     * Get the AbbrMktNm value
     *
     * @return AbbrMktNm [java type: <code>String</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public String getAbbrMktNm() throws AttributeNotSetException {
        if ( _abbrMktNm == null ) throw new AttributeNotSetException(ATTR_abbrMktNm + " not set");
        return _abbrMktNm;
    }

    /**
     * Get the SkuClrDelDays value
     *
     * @return SkuClrDelDays [java type: <code>Integer</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public Integer getSkuClrDelDays() throws AttributeNotSetException {
        if ( _skuClrDelDays == null ) throw new AttributeNotSetException(ATTR_skuClrDelDays + " not set");
        return _skuClrDelDays;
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
     * Get the SisMktNbr value
     *
     * @return SisMktNbr [java type: <code>String</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public String getSisMktNbr() throws AttributeNotSetException {
        if ( _sisMktNbr == null ) throw new AttributeNotSetException(ATTR_sisMktNbr + " not set");
        return _sisMktNbr;
    }

    /**
     * Get the EffEndDt value
     *
     * @return EffEndDt [java type: <code>Date</code>]
     * @throws AttributeNotSetException if object has not been filled
     */
    public Date getEffEndDt() throws AttributeNotSetException {
        if ( _effEndDt == null ) throw new AttributeNotSetException(ATTR_effEndDt + " not set");
        return _effEndDt;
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
     * Produces an XML representation of this object.
     *
     * @return info in format suitable for VIEW Bean
     * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean#toString()
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();

        // When isListEntry is true the tag is written as hd:mkt_list_entry, which TAG_HANDLERS
        // maps back to this class.
        buff.append("<").append(MktBean.TAG_NAME);
        if ( isListEntry() ) buff.append("_list_entry");
        buff.append(" ");

        // Only set fields are written, always in this fixed order, each as name='value' followed
        // by a space.
        if ( _mktNbr != null ) {
            buff.append(ATTR_mktNbr)
                    .append("='").append(_mktNbr.toString()).append("' ");
        }

        if ( _mktNm != null ) {
            buff.append(ATTR_mktNm)
                    .append("='").append(Utils.escapeAttr(_mktNm)).append("' ");
        }

        if ( _byoNbr != null ) {
            buff.append(ATTR_byoNbr)
                    .append("='").append(_byoNbr.toString()).append("' ");
        }

        if ( _shrtMktNm != null ) {
            buff.append(ATTR_shrtMktNm)
                    .append("='").append(Utils.escapeAttr(_shrtMktNm)).append("' ");
        }

        if ( _abbrMktNm != null ) {
            buff.append(ATTR_abbrMktNm)
                    .append("='").append(Utils.escapeAttr(_abbrMktNm)).append("' ");
        }

        if ( _skuClrDelDays != null ) {
            buff.append(ATTR_skuClrDelDays)
                    .append("='").append(_skuClrDelDays.toString()).append("' ");
        }

        // The dates and the timestamp are written using their own toString text.
        if ( _effBgnDt != null ) {
            buff.append(ATTR_effBgnDt)
                    .append("='").append(_effBgnDt.toString()).append("' ");
        }

        if ( _sisMktNbr != null ) {
            buff.append(ATTR_sisMktNbr)
                    .append("='").append(_sisMktNbr.toString()).append("' ");
        }

        if ( _effEndDt != null ) {
            buff.append(ATTR_effEndDt)
                    .append("='").append(_effEndDt.toString()).append("' ");
        }

        if ( _lastUpdTs != null ) {
            buff.append(ATTR_lastUpdTs)
                    .append("='").append(_lastUpdTs.toString()).append("' ");
        }

        // The base class attributes go last inside the same open tag, so super.toString must add
        // attributes only and must not close it.
        buff.append(super.toString());
        // A self-closing tag ending in a newline, so a list prints one entry per line.
        buff.append("/>\n");

        return buff.toString();
    }
}
