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
 * A service type row with two attributes, svc_typ_cd and crt_ts. Both fields stay null until
 * processNode or setAttributes reads them.
 */
public class SvcTypBean extends ListEntryBean
{
    public static final String TAG_NAME = "hd:svc_typ";
    public static final String[] TAG_HANDLERS = {
        TAG_NAME, SvcTypBean.class.getName(),
        "hd:svc_typ_list_entry", SvcTypBean.class.getName()
    };
    
    // Attributes for this bean.
    String _svcTypCd = null;
    static final String ATTR_svcTypCd = "svc_typ_cd";
    Timestamp _crtTs = null;
    static final String ATTR_crtTs = "crt_ts";
    
    public SvcTypBean() {
    }
    
    public SvcTypBean(Node n) throws XmlMsgException 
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
    		try {
    			// Casting a non-Element node throws ClassCastException, which is turned here into
    			// XmlMsgException.
    			root = (Element)node;
    		} catch (ClassCastException cce) {
    			throw new XmlMsgException("expected node to be an Element");				
    		}
    	}

    	// Read this bean's attributes from the element.
    	_svcTypCd = Utils.getStringAttr(ATTR_svcTypCd, root);
    	_crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
    }
 
    public String getBeanTag()
    {
		// Always "hd:svc_typ_list_entry", the tag SvcTypList searches for. This holds even when
		// toString writes the bare tag because isListEntry() is false.
		return TAG_NAME + "_list_entry";
    } // End getBeanTag().
  
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        // The superclass reads the list-entry attributes before this bean reads its own two.
        super.setAttributes(tagName, atts);
        _svcTypCd = Utils.getStringAttr(ATTR_svcTypCd, atts);
        _crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
    } // End  setAttributes().  
    
    /**
     * Gets svc_typ_cd.
     *
     * @return the value 
     * @throws AttributeNotSetException if the value was never set.
     */
    public String getSvcTypCd() throws AttributeNotSetException
    {
        // A missing attribute surfaces as AttributeNotSetException, never as a null return.
        if (_svcTypCd == null) {
            throw new AttributeNotSetException(ATTR_svcTypCd+" not set");
        }
        return _svcTypCd;
    } // End getSvcTypCd().
    
    /**
     * Gets crt_ts.
     *
     * @return the value 
     * @throws AttributeNotSetException if the value was never set.
     */
    public Timestamp getCrtTs() throws AttributeNotSetException
    {
        if (_crtTs == null) {
            throw new AttributeNotSetException(ATTR_crtTs+" not set");
        }
        return _crtTs;
    } // End getCrtTs().
    
    
    /**
     * generate string rep of this xml page
     */
    public String toString() 
    {
        // When crt_ts is unset and no list-entry fields follow, this writes, for example:
        // <hd:svc_typ_list_entry svc_typ_cd='X' />
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        if (isListEntry()) { 
            buff.append("_list_entry");
        }
        buff.append(" ");

        // Attributes that have been set.
        if (_svcTypCd != null) {
            buff.append(ATTR_svcTypCd).append("='").append(_svcTypCd.toString()).append("' ");
        }
        if (_crtTs != null) {
            buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
        }

        buff.append(super.toString()); // Add list entry fields, if any.
        
        buff.append("/>\n");
        return buff.toString();
    } // End toString().

}
