/*
 * Maps one hd:hcust_loc_xref element onto five typed fields: two Integer numbers, two strings and
 * a creation timestamp. The fields are filled from a DOM node by processNode or from SAX
 * attributes by setAttributes, each path letting ListEntryBean handle the input first and then
 * reassigning every field. Getters throw when a field is null, and toString rebuilds the element
 * as a self-closing tag holding only the set attributes.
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
public class HcustLocXrefBean extends ListEntryBean
{

    public static final String TAG_NAME = "hd:hcust_loc_xref";
    /**
     * Both the bare tag and its "_list_entry" variant resolve to this class.
     */
    public static String[] TAG_HANDLERS = {
            TAG_NAME, HcustLocXrefBean.class.getName(),
            TAG_NAME + "_list_entry", HcustLocXrefBean.class.getName()
    };

    /**
     * Null in any of these fields means the matching attribute has not been filled.
     */
    Integer _strSvcHcustNbr = null;
    static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";
    String _locNbr = null;
    static final String ATTR_locNbr = "loc_nbr";
    String _locTypCd = null;
    static final String ATTR_locTypCd = "loc_typ_cd";
    Date _crtTs = null;
    static final String ATTR_crtTs = "crt_ts";
    Integer _strSvcLcustNbr = null;
    static final String ATTR_strSvcLcustNbr = "str_svc_lcust_nbr";

    /**
     * No-arg constructor to be used when an empty bean is required.  This would be appropriate when the
     * bean will be used to construct new instances of data for the bean.
     *
     */
    public HcustLocXrefBean()
    {
    }

    /**
     * Standard Constructor
     */
    public HcustLocXrefBean(Node node) throws XmlMsgException
    {
        // Construction parses the node at once; a node that is neither a Document nor an Element
        // makes the constructor throw.
        processNode(node);
    }

    @Override
    public void processNode(Node node) throws XmlMsgException
    {
        super.processNode(node);
        Element root;
        // Documents are unwrapped to their root element; a non-Element node becomes an
        // XmlMsgException instead of a ClassCastException.
        if (node instanceof Document)
          root = ((Document) node).getDocumentElement();
        else
        {
            try
            {
                root = (Element)node;
            }catch (ClassCastException cce){throw new XmlMsgException("expected node to be an Element");}
        }
        // Reads all five attributes by name from the element, overwriting whatever a previous fill
        // left.
        _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
        _locNbr = Utils.getStringAttr(ATTR_locNbr, root);
        _locTypCd = Utils.getStringAttr(ATTR_locTypCd, root);
        _crtTs = Utils.getDateAttr(ATTR_crtTs, root);
        _strSvcLcustNbr = Utils.getIntegerAttr(ATTR_strSvcLcustNbr, root);
    }

    public String getBeanTag()
    {
        // The list-entry tag is returned whatever isListEntry() reports.
        return TAG_NAME + "_list_entry";
    }

    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        super.setAttributes(tagName, atts);
        // SAX twin of the DOM reads above, taking the same five names from the start tag's
        // attribute set.
        _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
        _locNbr = Utils.getStringAttr(ATTR_locNbr, atts);
        _locTypCd = Utils.getStringAttr(ATTR_locTypCd, atts);
        _crtTs = Utils.getDateAttr(ATTR_crtTs, atts);
        _strSvcLcustNbr = Utils.getIntegerAttr(ATTR_strSvcLcustNbr, atts);
    }
    
    public Integer getStrSvcHcustNbr() throws AttributeNotSetException
    {
        // Rather than returning null, an unfilled field raises AttributeNotSetException carrying
        // the attribute name.
        if (_strSvcHcustNbr == null)
            throw new AttributeNotSetException(ATTR_strSvcHcustNbr+" not set");
        return(_strSvcHcustNbr);
    }

    public String getLocNbr() throws AttributeNotSetException
    {
        if (_locNbr == null)
            throw new AttributeNotSetException(ATTR_locNbr+" not set");
        return(_locNbr);
    }

    public String getLocTypCd() throws AttributeNotSetException
    {
        if (_locTypCd == null)
            throw new AttributeNotSetException(ATTR_locTypCd+" not set");
        return(_locTypCd);
    }

    public Date getCrtTs() throws AttributeNotSetException
    {
        if (_crtTs == null)
            throw new AttributeNotSetException(ATTR_crtTs+" not set");
        return(_crtTs);
    }

    public Integer getStrSvcLcustNbr() throws AttributeNotSetException
    {
        if (_strSvcLcustNbr == null)
            throw new AttributeNotSetException(ATTR_strSvcLcustNbr+" not set");
        return(_strSvcLcustNbr);
    }

    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // The "_list_entry" suffix is added only when the superclass flags this bean as a list
        // entry.
        if (isListEntry())
          buff.append("_list_entry");
        buff.append(" ");
        // Each attribute is written only when its field is non-null; with loc_nbr set to 12 and
        // loc_typ_cd unset, the output contains loc_nbr='12' and no loc_typ_cd at all.
        if (_strSvcHcustNbr != null)
            buff.append(ATTR_strSvcHcustNbr).append("='")
                 .append(_strSvcHcustNbr.toString()).append("' ");
        // Every value here, the two String fields included, is written through toString with no
        // call to Utils.escapeAttr.
        if (_locNbr != null)
            buff.append(ATTR_locNbr).append("='")
                 .append(_locNbr.toString()).append("' ");
        if (_locTypCd != null)
            buff.append(ATTR_locTypCd).append("='")
                 .append(_locTypCd.toString()).append("' ");
        if (_crtTs != null)
            buff.append(ATTR_crtTs).append("='")
                 .append(_crtTs.toString()).append("' ");
        if (_strSvcLcustNbr != null)
            buff.append(ATTR_strSvcLcustNbr).append("='")
                 .append(_strSvcLcustNbr.toString()).append("' ");
        // Whatever the superclass produces is placed after these attributes, inside the tag,
        // before "/>".
        buff.append(super.toString());
        buff.append("/>\n");
        return(buff.toString());
    }
}
