/*
 * Holds one action-reason code row as an XML list-entry bean, filled either from a DOM node by
 * processNode or from SAX attributes by setAttributes, and written back as one self-closing
 * element by toString. Both fill paths read the same seven attribute names into the same fields,
 * so a bean built either way prints the same way. Each getter throws AttributeNotSetException
 * while its field is null, so callers must fill the bean first or catch that exception.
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

public class NDaactnRsnCdBean extends ListEntryBean {

    /** Tag name for this bean */
    public static final String TAG_NAME = "hd:n_daactn_rsn_cd";

    /** tag handlers for this bean */
    public static final String[] TAG_HANDLERS = { TAG_NAME, NDaactnRsnCdBean.class.getName(), TAG_NAME + "_list_entry",
            NDaactnRsnCdBean.class.getName() };

    /**
     * Each value field pairs with the ATTR_ constant after it, which holds the XML attribute name;
     * null means the value was not supplied or not yet read, and both the getters and toString
     * rely on that.
     */
    Integer _dassetActnRsnCd = null;
    static final String ATTR_dassetActnRsnCd = "dasset_actn_rsn_cd";
    String _langCd = null;
    static final String ATTR_langCd = "lang_cd";
    String _lastUpdSysusrId = null;
    static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    String _dActnRsnCd = null;
    static final String ATTR_dActnRsnCd = "d_actn_rsn_cd";
    String _sActnRsnDesc = null;
    static final String ATTR_sActnRsnDesc = "s_actn_rsn_desc";
    String _actnRsnDesc = null;
    static final String ATTR_actnRsnDesc = "actn_rsn_desc";

    public NDaactnRsnCdBean() {
        super();
    }

    public NDaactnRsnCdBean(Node node) throws XmlMsgException {
        super();
        processNode(node);
    }

    /**
     * Runs the parent's node handling first, then reads this bean's own attributes; each field is
     * overwritten with whatever Utils returns, so values from an earlier fill do not survive.
     */
    public void processNode(Node node) throws XmlMsgException {
        super.processNode(node);

        // get Element from node
        Element root;

        // A whole Document is reduced to its root element, so the bean can be built from a parsed
        // message as well as from a single entry node.
        if (node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        }
        else {
            // Any other node kind fails the cast and surfaces as an XmlMsgException instead of a
            // ClassCastException.
            try {
                  root = (Element)node;
            }
            catch(ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // set attributes
        _dassetActnRsnCd = Utils.getIntegerAttr(ATTR_dassetActnRsnCd, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
        _dActnRsnCd = Utils.getStringAttr(ATTR_dActnRsnCd, root);
        _sActnRsnDesc = Utils.getStringAttr(ATTR_sActnRsnDesc, root);
        _actnRsnDesc = Utils.getStringAttr(ATTR_actnRsnDesc, root);

    }

    /**
     * Always reports the _list_entry tag; toString picks its printed tag separately through
     * isListEntry.
     */
    public String getBeanTag() {
        return TAG_NAME + "_list_entry";
    }

    /**
     * SAX counterpart of processNode: the parent runs first and receives the tag name, then the
     * same attributes fill the same fields.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        super.setAttributes(tagName, atts);

        _dassetActnRsnCd = Utils.getIntegerAttr(ATTR_dassetActnRsnCd, atts);
        _langCd = Utils.getStringAttr(ATTR_langCd, atts);
        _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
        _dActnRsnCd = Utils.getStringAttr(ATTR_dActnRsnCd, atts);
        _sActnRsnDesc = Utils.getStringAttr(ATTR_sActnRsnDesc, atts);
        _actnRsnDesc = Utils.getStringAttr(ATTR_actnRsnDesc, atts);

    }

    /**
     * A null field is turned into AttributeNotSetException naming the attribute, as in every
     * getter here, so no getter returns null.
     */
    public Integer getDassetActnRsnCd() throws AttributeNotSetException {
        if(_dassetActnRsnCd == null)
            throw new AttributeNotSetException("dasset_actn_rsn_cd not set");
        else
            return _dassetActnRsnCd;
    }

    public String getLangCd() throws AttributeNotSetException {
        if(_langCd == null)
            throw new AttributeNotSetException("lang_cd not set");
        else
            return _langCd;
    }

    public String getLastUpdSysusrId() throws AttributeNotSetException {
        if(_lastUpdSysusrId == null)
            throw new AttributeNotSetException("last_upd_sysusr_id not set");
        else
            return _lastUpdSysusrId;
    }

    public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if(_lastUpdTs == null)
            throw new AttributeNotSetException("last_upd_ts not set");
        else
            return _lastUpdTs;
    }

    public String getDActnRsnCd() throws AttributeNotSetException {
        if(_dActnRsnCd == null)
            throw new AttributeNotSetException("d_actn_rsn_cd not set");
        else
            return _dActnRsnCd;
    }

    public String getSActnRsnDesc() throws AttributeNotSetException {
        if(_sActnRsnDesc == null)
            throw new AttributeNotSetException("s_actn_rsn_desc not set");
        else
            return _sActnRsnDesc;
    }

    public String getActnRsnDesc() throws AttributeNotSetException {
        if(_actnRsnDesc == null)
            throw new AttributeNotSetException("actn_rsn_desc not set");
        else
            return _actnRsnDesc;
    }

    /**
     * Writes only the attributes that are set, in field order; with dasset_actn_rsn_cd 5 and
     * lang_cd en set and isListEntry true, it gives <hd:n_daactn_rsn_cd_list_entry
     * dasset_actn_rsn_cd='5' lang_cd='en' followed by the parent's text and />.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();

        buff.append("<").append(TAG_NAME);

        if(isListEntry())
            buff.append("_list_entry");

        buff.append(" ");

        if(_dassetActnRsnCd != null)
            buff.append(ATTR_dassetActnRsnCd).append("='").append(_dassetActnRsnCd.toString()).append("' ");

        if(_langCd != null)
            buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");

        if(_lastUpdSysusrId != null)
            buff.append(ATTR_lastUpdSysusrId).append("='").append(_lastUpdSysusrId.toString()).append("' ");

        if(_lastUpdTs != null)
            buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");

        if(_dActnRsnCd != null)
            buff.append(ATTR_dActnRsnCd).append("='").append(_dActnRsnCd.toString()).append("' ");

        // Only the two description values pass through Utils.escapeAttr; the other values are
        // appended as their toString gives them.
        if(_sActnRsnDesc != null)
            buff.append(ATTR_sActnRsnDesc).append("='").append(Utils.escapeAttr(_sActnRsnDesc)).append("' ");

        if(_actnRsnDesc != null)
            buff.append(ATTR_actnRsnDesc).append("='").append(Utils.escapeAttr(_actnRsnDesc)).append("' ");

        // The parent's text lands inside the open tag, just before />, so whatever it writes
        // becomes part of this element.
        buff.append(super.toString());

        buff.append("/>\n");

        return buff.toString();
    }

}
