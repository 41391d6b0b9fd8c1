/*
 * Maps one hd:hcust_email_addr element onto five typed fields, filled either from a DOM node by
 * processNode or from SAX start-tag attributes by setAttributes, and written back as a
 * self-closing XML tag by toString. Both fill paths first pass the input to the ListEntryBean
 * superclass and then reassign every field from its named attribute, so each fill replaces all
 * earlier values. Getters refuse to hand back a null field, which lets callers tell an unset
 * attribute from a real value.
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

/**
 *  XML element mapped to Bean
 */
public class HcustEmailAddrBean extends ListEntryBean
{

    public static final String TAG_NAME = "hd:hcust_email_addr";
    /**
     * Tag name and handling class name in pairs; the plain tag and its "_list_entry" form both map
     * to this class.
     */
    public static String[] TAG_HANDLERS = {
            TAG_NAME, HcustEmailAddrBean.class.getName(),
            TAG_NAME + "_list_entry", HcustEmailAddrBean.class.getName()
    };

    /**
     * Each field stays null until filled and sits beside the constant naming the XML attribute it
     * is read from and written to.
     */
    Integer _strSvcHcustNbr = null;
    static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";
    Integer _emailAddrTypCd = null;
    static final String ATTR_emailAddrTypCd = "email_addr_typ_cd";
    String _lastUpdUserId = null;
    static final String ATTR_lastUpdUserId = "last_upd_user_id";
    Date _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";
    String _emailAddrTxt = null;
    static final String ATTR_emailAddrTxt = "email_addr_txt";

    /**
     * No-arg constructor to be used when an empty bean is required.  This would be appropriate when the
     * bean will be used to construct new instances of data for the bean.
     *
     */
    public HcustEmailAddrBean()
    {
    }

    /**
     * Standard Constructor
     */
    public HcustEmailAddrBean(Node node) throws XmlMsgException
    {
        // Fills every field at construction, so any XmlMsgException from parsing escapes the
        // constructor.
        processNode(node);
    }

    @Override
    public void processNode(Node node) throws XmlMsgException
    {
        super.processNode(node);
        Element root;
        // A Document is reduced to its root element; any other node must be an Element, and a node
        // of another kind, such as a text node, has its ClassCastException turned into an
        // XmlMsgException.
        if (node instanceof Document)
          root = ((Document) node).getDocumentElement();
        else
        {
            try
            {
                root = (Element)node;
            }catch (ClassCastException cce){throw new XmlMsgException("expected node to be an Element");}
        }
        // Every field is reassigned here, so no value from an earlier fill survives a second call.
        _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
        _emailAddrTypCd = Utils.getIntegerAttr(ATTR_emailAddrTypCd, root);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
        _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
        _emailAddrTxt = Utils.getStringAttr(ATTR_emailAddrTxt, root);
    }

    public String getBeanTag()
    {
        // Always names the list-entry tag, even when toString writes the plain tag because
        // isListEntry() is false.
        return TAG_NAME + "_list_entry";
    }

    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        super.setAttributes(tagName, atts);
        // The same five attributes as processNode, read from the SAX attribute set instead of a
        // DOM element.
        _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
        _emailAddrTypCd = Utils.getIntegerAttr(ATTR_emailAddrTypCd, atts);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
        _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
        _emailAddrTxt = Utils.getStringAttr(ATTR_emailAddrTxt, atts);
    }
    
    public Integer getStrSvcHcustNbr() throws AttributeNotSetException
    {
        // A field still null after filling is reported as AttributeNotSetException naming its XML
        // attribute, never returned as null.
        if (_strSvcHcustNbr == null)
            throw new AttributeNotSetException(ATTR_strSvcHcustNbr+" not set");
        return(_strSvcHcustNbr);
    }

    public Integer getEmailAddrTypCd() throws AttributeNotSetException
    {
        if (_emailAddrTypCd == null)
            throw new AttributeNotSetException(ATTR_emailAddrTypCd+" not set");
        return(_emailAddrTypCd);
    }

    public String getLastUpdUserId() throws AttributeNotSetException
    {
        if (_lastUpdUserId == null)
            throw new AttributeNotSetException(ATTR_lastUpdUserId+" not set");
        return(_lastUpdUserId);
    }

    public Date getLastUpdTs() throws AttributeNotSetException
    {
        if (_lastUpdTs == null)
            throw new AttributeNotSetException(ATTR_lastUpdTs+" not set");
        return(_lastUpdTs);
    }

    public String getEmailAddrTxt() throws AttributeNotSetException
    {
        if (_emailAddrTxt == null)
            throw new AttributeNotSetException(ATTR_emailAddrTxt+" not set");
        return(_emailAddrTxt);
    }

    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        if (isListEntry())
          buff.append("_list_entry");
        buff.append(" ");
        // Null fields are left out, so only set attributes appear; with just str_svc_hcust_nbr set
        // to 5 and no list-entry flag, the text is <hd:hcust_email_addr str_svc_hcust_nbr='5' then
        // the superclass output and />.
        if (_strSvcHcustNbr != null)
            buff.append(ATTR_strSvcHcustNbr).append("='")
                 .append(_strSvcHcustNbr.toString()).append("' ");
        if (_emailAddrTypCd != null)
            buff.append(ATTR_emailAddrTypCd).append("='")
                 .append(_emailAddrTypCd.toString()).append("' ");
        // The two String fields pass through Utils.escapeAttr before going inside the
        // single-quoted value; the Integer and Date fields use toString.
        if (_lastUpdUserId != null)
            buff.append(ATTR_lastUpdUserId).append("='")
                 .append(Utils.escapeAttr(_lastUpdUserId)).append("' ");
        if (_lastUpdTs != null)
            buff.append(ATTR_lastUpdTs).append("='")
                 .append(_lastUpdTs.toString()).append("' ");
        if (_emailAddrTxt != null)
            buff.append(ATTR_emailAddrTxt).append("='")
                 .append(Utils.escapeAttr(_emailAddrTxt)).append("' ");
        // Superclass text lands after this bean's attributes and before the closing "/>".
        buff.append(super.toString());
        buff.append("/>\n");
        return(buff.toString());
    }
}
