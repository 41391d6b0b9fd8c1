/*
 * Holds one insurance record of the hd:hcust_vhcl_insr element type. It is filled either from a
 * DOM node through processNode or from SAX attributes through setAttributes, and toString writes
 * it back as XML text. Both fill paths let the parent class read its part first, then read the
 * same nine attributes into fields where null means not set. Getters turn a null field into
 * AttributeNotSetException, and toString writes only non-null fields, so an attribute missing on
 * input is also missing on output.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class HcustVhclInsrBean extends ListEntryBean
{
    public static final String TAG_NAME = "hd:hcust_vhcl_insr";
    
    /**
     * Pairs of tag name and handler class name: each even index is a tag and the next index its
     * class. Both the plain tag and its _list_entry form map to this class, so either element
     * produces a bean of this type.
     */
    public static String[] TAG_HANDLERS = 
    {
        TAG_NAME, HcustVhclInsrBean.class.getName(),
        TAG_NAME+"_list_entry", HcustVhclInsrBean.class.getName()
    };
    
    Integer _strSvcHcustNbr = null;
    static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";
    String _insrPlcyNbr = null;
    static final String ATTR_insrPlcyNbr = "insr_plcy_nbr";
    /**
     * This is the only field not read through a Utils helper. It is assigned only when the
     * attribute exists, so a missing attribute leaves whatever value the field already held.
     */
    NullOrDt _insrPlcyExpirDt = null;
    static final String ATTR_insrPlcyExpirDt = "insr_plcy_expir_dt";
    String _phnAreaCityCd = null;
    static final String ATTR_phnAreaCityCd = "phn_area_city_cd";
    String _phnLoclNbr = null;
    static final String ATTR_phnLoclNbr = "phn_locl_nbr";
    String _phnExtNbr = null;
    static final String ATTR_phnExtNbr = "phn_ext_nbr";
    String _lastUpdUserId = null;
    static final String ATTR_lastUpdUserId = "last_upd_user_id";
    Date _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    String _insrPrvdrNm = null;
    static final String ATTR_insrPrvdrNm = "insr_prvdr_nm";

    public HcustVhclInsrBean() {}
    
    /**
     * Parses at once, so a bad node fails here with XmlMsgException rather than yielding a
     * half-filled bean.
     */
    public HcustVhclInsrBean(Node node) throws XmlMsgException
    {
        processNode(node);
    }
    
    public void processNode(Node node) throws XmlMsgException
    {
        // The parent reads its own part before this class narrows the node, so even a node that is
        // neither Document nor Element reaches the parent first.
        super.processNode(node);
        Element root;
        // A whole Document is unwrapped to its root element, so callers may pass either a parsed
        // document or one element from it.
        if (node instanceof Document)
	    root = ((Document) node).getDocumentElement();
        else {
            try {
                root = (Element) node;
            }
            catch (ClassCastException cce) {
                // Any other node type, such as a text node, surfaces as XmlMsgException rather
                // than as a raw ClassCastException.
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        
        _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
        _insrPlcyNbr = Utils.getStringAttr(ATTR_insrPlcyNbr, root);
        // This is a presence check rather than a helper call because NullOrDt is built from the
        // raw attribute string; when the attribute is absent, the assignment is skipped.
        if (root.hasAttribute(ATTR_insrPlcyExpirDt))
            _insrPlcyExpirDt = new NullOrDt(root.getAttribute(ATTR_insrPlcyExpirDt));
        _phnAreaCityCd = Utils.getStringAttr(ATTR_phnAreaCityCd, root);
        _phnLoclNbr = Utils.getStringAttr(ATTR_phnLoclNbr, root);
        _phnExtNbr = Utils.getStringAttr(ATTR_phnExtNbr, root);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
        _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
        _insrPrvdrNm = Utils.getStringAttr(ATTR_insrPrvdrNm, root);
    }
    
    public String getBeanTag()
    {
        // Returns the list-entry tag whatever isListEntry reports, while toString chooses between
        // the two forms.
        return TAG_NAME + "_list_entry";
    }

    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
	super.setAttributes(tagName, atts);
        
        _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
        _insrPlcyNbr = Utils.getStringAttr(ATTR_insrPlcyNbr, atts);
        // Same presence rule as the DOM path: SAX Attributes.getValue gives null for a missing
        // attribute, so the field is left untouched.
        if (atts.getValue(ATTR_insrPlcyExpirDt) != null)
            _insrPlcyExpirDt = new NullOrDt(atts.getValue(ATTR_insrPlcyExpirDt));
        _phnAreaCityCd = Utils.getStringAttr(ATTR_phnAreaCityCd, atts);
        _phnLoclNbr = Utils.getStringAttr(ATTR_phnLoclNbr, atts);
        _phnExtNbr = Utils.getStringAttr(ATTR_phnExtNbr, atts);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
        _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
        _insrPrvdrNm = Utils.getStringAttr(ATTR_insrPrvdrNm, atts);
    }

    /**
     * Each getter throws AttributeNotSetException instead of returning null and names the
     * attribute in the message, so callers must catch it or know the attribute was present.
     */
    public Integer getStrSvcHcustNbr() throws AttributeNotSetException
    {
	if (_strSvcHcustNbr == null)
            throw new AttributeNotSetException(ATTR_strSvcHcustNbr + " not set");
        return _strSvcHcustNbr;
    }

    public String getInsrPlcyNbr() throws AttributeNotSetException
    {
	if (_insrPlcyNbr == null)
            throw new AttributeNotSetException(ATTR_insrPlcyNbr + " not set");
        return _insrPlcyNbr;
    }

    public NullOrDt getInsrPlcyExpirDt() throws AttributeNotSetException
    {
	if (_insrPlcyExpirDt == null)
            throw new AttributeNotSetException(ATTR_insrPlcyExpirDt + " not set");
        return _insrPlcyExpirDt;
    }

    public String getPhnAreaCityCd() throws AttributeNotSetException
    {
	if (_phnAreaCityCd == null)
            throw new AttributeNotSetException(ATTR_phnAreaCityCd + " not set");
        return _phnAreaCityCd;
    }

    public String getPhnLoclNbr() throws AttributeNotSetException
    {
	if (_phnLoclNbr == null)
            throw new AttributeNotSetException(ATTR_phnLoclNbr + " not set");
        return _phnLoclNbr;
    }

    public String getPhnExtNbr() throws AttributeNotSetException
    {
	if (_phnExtNbr == null)
            throw new AttributeNotSetException(ATTR_phnExtNbr + " not set");
        return _phnExtNbr;
    }

    public String getLastUpdUserId() throws AttributeNotSetException
    {
	if (_lastUpdUserId == null)
            throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
        return _lastUpdUserId;
    }

    public Date getLastUpdTs() throws AttributeNotSetException
    {
	if (_lastUpdTs == null)
            throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
        return _lastUpdTs;
    }

    public String getInsrPrvdrNm() throws AttributeNotSetException
    {
	if (_insrPrvdrNm == null)
            throw new AttributeNotSetException(ATTR_insrPrvdrNm + " not set");
        return _insrPrvdrNm;
    }

    public String toString()
    {
	FastStringBuffer buff = new FastStringBuffer();
	
	buff.append("<").append(TAG_NAME);
	// The element name gets the _list_entry suffix only when the parent reports this bean as a
	// list entry.
	if (isListEntry())
	    buff.append("_list_entry");
	buff.append(" ");
        
        // Each non-null field is written as name='value' followed by a space; for example, an
        // Integer of 42 becomes str_svc_hcust_nbr='42' .
        if (_strSvcHcustNbr != null)
            buff.append(ATTR_strSvcHcustNbr).append("='")
                .append(_strSvcHcustNbr.toString())
                .append("' ");
        // String values pass through Utils.escapeAttr because they sit inside single quotes; the
        // Integer, NullOrDt and Date values are written by their own toString without escaping.
        if (_insrPlcyNbr != null)
            buff.append(ATTR_insrPlcyNbr).append("='")
                .append(Utils.escapeAttr(_insrPlcyNbr))
                .append("' ");
        if (_insrPlcyExpirDt != null)
            buff.append(ATTR_insrPlcyExpirDt).append("='")
                .append(_insrPlcyExpirDt.toString())
                .append("' ");
        if (_phnAreaCityCd != null)
            buff.append(ATTR_phnAreaCityCd).append("='")
                .append(Utils.escapeAttr(_phnAreaCityCd))
                .append("' ");
        if (_phnLoclNbr != null)
            buff.append(ATTR_phnLoclNbr).append("='")
                .append(Utils.escapeAttr(_phnLoclNbr))
                .append("' ");
        if (_phnExtNbr != null)
            buff.append(ATTR_phnExtNbr).append("='")
                .append(Utils.escapeAttr(_phnExtNbr))
                .append("' ");
        if (_lastUpdUserId != null)
            buff.append(ATTR_lastUpdUserId).append("='")
                .append(Utils.escapeAttr(_lastUpdUserId))
                .append("' ");
        if (_lastUpdTs != null)
            buff.append(ATTR_lastUpdTs).append("='")
                .append(_lastUpdTs.toString())
                .append("' ");
        if (_insrPrvdrNm != null)
            buff.append(ATTR_insrPrvdrNm).append("='")
                .append(Utils.escapeAttr(_insrPrvdrNm))
                .append("' ");
	// Parent attributes come after this class's attributes and before the closing slash, so they
	// land inside the same tag.
	buff.append(super.toString());
        
	// The element is self-closing and ends with a newline, so a list prints one bean per line.
	buff.append("/>\n");
	return buff.toString();
    }
}
