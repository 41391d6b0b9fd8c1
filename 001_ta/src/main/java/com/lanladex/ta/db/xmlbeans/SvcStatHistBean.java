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

/**
 * One service status history row, read either from a DOM element through the Node constructor or
 * from SAX attributes through setAttributes. Every field stays null until its attribute is read.
 */
public class SvcStatHistBean extends ListEntryBean
{
    public static final String TAG_NAME = "hd:svc_stat_hist";
    public static String[] TAG_HANDLERS = {
        TAG_NAME, SvcStatHistBean.class.getName(),
        "hd:svc_stat_hist_list_entry", SvcStatHistBean.class.getName()
    };
    
    // Attributes for this bean.
    /** Customer order number */
    Integer _custOrdNbr = null;
    /**
     * Each ATTR_ constant is used for reading, for the not-set message and for toString output, so
     * renaming one changes all three.
     */
    static final String ATTR_custOrdNbr = "cust_ord_nbr";
    /** Service line number */
    Integer _svcLineNbr = null;
    static final String ATTR_svcLineNbr = "svc_line_nbr";
    Timestamp _statEffTs = null;
    static final String ATTR_statEffTs = "stat_eff_ts";
    String _strNbr = null;
    static final String ATTR_strNbr = "str_nbr";
    String _svcTypCd = null;
    static final String ATTR_svcTypCd = "svc_typ_cd";
    Integer _svcStatCd = null;
    static final String ATTR_svcStatCd = "svc_stat_cd";
    String _userAudId = null;
    static final String ATTR_userAudId = "user_aud_id";
    String _srcModId = null;
    static final String ATTR_srcModId = "src_mod_id";
    
    /**
     * Leaves every field null until processNode or setAttributes is called.
     */
    public SvcStatHistBean() {
    }
    
    public SvcStatHistBean(Node n) throws XmlMsgException 
    {
        processNode(n);
    }
        
    public void processNode(Node node) throws XmlMsgException 
    {
    	super.processNode(node); // process the attributes at the list entry level.
    	Element root = null;
    	if (node instanceof Document) {
    		root = ((Document)node).getDocumentElement();
    	} else {
    		// A node that is not an Element, such as a text node, fails the cast and is reported
    		// as XmlMsgException rather than ClassCastException.
    		try {
    			root = (Element)node;
    		} catch (ClassCastException cce) {
    			throw new XmlMsgException("expected node to be an Element");				
    		}
    	}

    	// Read this bean's attributes from the element.
    	_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
    	_svcLineNbr = Utils.getIntegerAttr(ATTR_svcLineNbr, root);
    	_statEffTs = Utils.getTimestampAttr(ATTR_statEffTs, root);
    	_strNbr = Utils.getStringAttr(ATTR_strNbr, root);
    	_svcTypCd = Utils.getStringAttr(ATTR_svcTypCd, root);
    	_svcStatCd = Utils.getIntegerAttr(ATTR_svcStatCd, root);
    	_userAudId = Utils.getStringAttr(ATTR_userAudId, root);
    	_srcModId = Utils.getStringAttr(ATTR_srcModId, root);
    }
 
    public String getBeanTag()
    {
		// Always the list-entry form: "hd:svc_stat_hist" + "_list_entry" =
		// "hd:svc_stat_hist_list_entry", the tag SvcStatHistList looks rows up by. toString
		// instead chooses the tag by isListEntry().
		return TAG_NAME + "_list_entry";
    } // End getBeanTag().
  
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        // Reads the same fields with the same conversions as processNode, but from SAX attributes.
        // The superclass runs first to take the list-entry level attributes.
        super.setAttributes(tagName, atts);
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
        _svcLineNbr = Utils.getIntegerAttr(ATTR_svcLineNbr, atts);
        _statEffTs = Utils.getTimestampAttr(ATTR_statEffTs, atts);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
        _svcTypCd = Utils.getStringAttr(ATTR_svcTypCd, atts);
        _svcStatCd = Utils.getIntegerAttr(ATTR_svcStatCd, atts);
        _userAudId = Utils.getStringAttr(ATTR_userAudId, atts);
        _srcModId = Utils.getStringAttr(ATTR_srcModId, atts);
    } // End  setAttributes().  
    
    /**
     * Gets Customer order number.
     *
     * @return the value 
     * @throws AttributeNotSetException if the value was never set.
     */
    public Integer getCustOrdNbr() throws AttributeNotSetException
    {
        // null means the attribute was never read from a node or from SAX attributes, so callers
        // get this checked exception instead of a null return.
        if (_custOrdNbr == null) {
            throw new AttributeNotSetException(ATTR_custOrdNbr+" not set");
        }
        return _custOrdNbr;
    } // End getCustOrdNbr().
    
    /**
     * Gets Service line number.
     *
     * @return the value 
     * @throws AttributeNotSetException if the value was never set.
     */
    public Integer getSvcLineNbr() throws AttributeNotSetException
    {
        if (_svcLineNbr == null) {
            throw new AttributeNotSetException(ATTR_svcLineNbr+" not set");
        }
        return _svcLineNbr;
    } // End getSvcLineNbr().
    
    /**
     * Gets stat_eff_ts.
     *
     * @return the value 
     * @throws AttributeNotSetException if the value was never set.
     */
    public Timestamp getStatEffTs() throws AttributeNotSetException
    {
        if (_statEffTs == null) {
            throw new AttributeNotSetException(ATTR_statEffTs+" not set");
        }
        return _statEffTs;
    } // End getStatEffTs().
    
    /**
     * Gets str_nbr.
     *
     * @return the value 
     * @throws AttributeNotSetException if the value was never set.
     */
    public String getStrNbr() throws AttributeNotSetException
    {
        if (_strNbr == null) {
            throw new AttributeNotSetException(ATTR_strNbr+" not set");
        }
        return _strNbr;
    } // End getStrNbr().
    
    /**
     * Gets svc_typ_cd.
     *
     * @return the value 
     * @throws AttributeNotSetException if the value was never set.
     */
    public String getSvcTypCd() throws AttributeNotSetException
    {
        if (_svcTypCd == null) {
            throw new AttributeNotSetException(ATTR_svcTypCd+" not set");
        }
        return _svcTypCd;
    } // End getSvcTypCd().
    
    /**
     * Gets svc_stat_cd.
     *
     * @return the value 
     * @throws AttributeNotSetException if the value was never set.
     */
    public Integer getSvcStatCd() throws AttributeNotSetException
    {
        if (_svcStatCd == null) {
            throw new AttributeNotSetException(ATTR_svcStatCd+" not set");
        }
        return _svcStatCd;
    } // End getSvcStatCd().
    
    /**
     * Gets user_aud_id.
     *
     * @return the value 
     * @throws AttributeNotSetException if the value was never set.
     */
    public String getUserAudId() throws AttributeNotSetException
    {
        if (_userAudId == null) {
            throw new AttributeNotSetException(ATTR_userAudId+" not set");
        }
        return _userAudId;
    } // End getUserAudId().
    
    /**
     * Gets src_mod_id.
     *
     * @return the value 
     * @throws AttributeNotSetException if the value was never set.
     */
    public String getSrcModId() throws AttributeNotSetException
    {
        if (_srcModId == null) {
            throw new AttributeNotSetException(ATTR_srcModId+" not set");
        }
        return _srcModId;
    } // End getSrcModId().
    
    
    /**
     * generate string rep of this xml page
     */
    public String toString() 
    {
        // Only attributes that are set are written, each as name='value' followed by a space. For
        // example: <hd:svc_stat_hist_list_entry cust_ord_nbr='1200' svc_line_nbr='3' />
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        if (isListEntry()) { 
            buff.append("_list_entry");
        }
        buff.append(" ");

        // Attributes that have been set.
        if (_custOrdNbr != null) {
            buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
        }
        if (_svcLineNbr != null) {
            buff.append(ATTR_svcLineNbr).append("='").append(_svcLineNbr.toString()).append("' ");
        }
        if (_statEffTs != null) {
            // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form.
            buff.append(ATTR_statEffTs).append("='").append(_statEffTs.toString()).append("' ");
        }
        if (_strNbr != null) {
            buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
        }
        if (_svcTypCd != null) {
            buff.append(ATTR_svcTypCd).append("='").append(_svcTypCd.toString()).append("' ");
        }
        if (_svcStatCd != null) {
            buff.append(ATTR_svcStatCd).append("='").append(_svcStatCd.toString()).append("' ");
        }
        if (_userAudId != null) {
            buff.append(ATTR_userAudId).append("='").append(_userAudId.toString()).append("' ");
        }
        if (_srcModId != null) {
            buff.append(ATTR_srcModId).append("='").append(_srcModId.toString()).append("' ");
        }

        // Appended after this bean's attributes and before the closing "/>", so list-entry
        // attributes always come last in the tag.
        buff.append(super.toString()); // Add list entry fields, if any.
        
        buff.append("/>\n");
        return buff.toString();
    } // End toString().

}
