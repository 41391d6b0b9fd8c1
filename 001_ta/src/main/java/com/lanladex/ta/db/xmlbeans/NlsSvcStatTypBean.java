/*
 * Holds three XML attribute values of one list entry, filled from a DOM node by processNode or
 * from SAX attributes by setAttributes, and writes them back as a self-closing tag in toString.
 * Each fill path passes the input to the ListEntryBean base class first, then overwrites all three
 * fields. Getters throw AttributeNotSetException whenever their field is null, which is the state
 * after the default constructor.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NlsSvcStatTypBean extends ListEntryBean {
	
    public static final String TAG_NAME = "hd:nls_svc_stat_typ";
    /**
     * Both the plain tag and its "_list_entry" form map to this bean's class.
     */
    public static String[] TAG_HANDLERS = {
            TAG_NAME, NlsSvcStatTypBean.class.getName(),
            TAG_NAME + "_list_entry", NlsSvcStatTypBean.class.getName()
    };
    
    /**
     * Each field sits next to the attribute name it is read from and written under; null means not
     * set.
     */
    Integer _nxtSvcStatCd = null;
    static final String ATTR_nxtSvcStatCd = "nxt_svc_stat_cd";
    
    String _sSvcStatDesc = null;
    static final String ATTR_sSvcStatDesc = "s_svc_stat_desc";
    
    static final String ATTR_nlsSvcStatTyp = "nls_svc_stat_typ";
    
    String _selFlg = null;
    static final String ATTR_selFlg = "sel_flg";
		


    public NlsSvcStatTypBean() {
        // Required default constructor
    }
    
    /**
     * Construction fails with XmlMsgException when the node is neither a Document nor an Element.
     */
    public NlsSvcStatTypBean(Node node) throws XmlMsgException {
        // Parse the supplied XML
        this.processNode(node);
    }
    
    /**
     * Parses node to populate the attributes of this bean.
     *
     * @param node The supplied XML
     */
     
    public void processNode(Node node) throws XmlMsgException {
        // The base class sees the original node, not the resolved root element.
        super.processNode(node);
        Element root;
        // A Document is reduced to its document element; any other node must be an Element, and a
        // failed cast becomes XmlMsgException.
        if (node instanceof org.w3c.dom.Document) {
            root = ((org.w3c.dom.Document)node).getDocumentElement();
        } else {
            try {
                root = (org.w3c.dom.Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        
        // Every field is reassigned on each call, replacing earlier values.
        _nxtSvcStatCd = Utils.getIntegerAttr(ATTR_nxtSvcStatCd, root);
        _sSvcStatDesc = Utils.getStringAttr(ATTR_sSvcStatDesc, root);
        _selFlg = Utils.getStringAttr(ATTR_selFlg, root);
    }
    
    /**
     * The bean tag name.
     *
     * @return The bean tag name.
     */
    public String getBeanTag() {
        // Always returns "hd:nls_svc_stat_typ_list_entry", independent of isListEntry(), which
        // only toString consults.
        return TAG_NAME + "_list_entry";
    }
    
    /**
     * Initializes the supplied attributes.
     *
     * @param tagName Name of the tag being processed.
     * @param atts Attributes supplied for the bean.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    	super.setAttributes(tagName, atts);
        // The same three attributes as processNode, taken from SAX attributes.
        _nxtSvcStatCd = Utils.getIntegerAttr(ATTR_nxtSvcStatCd, atts);
        _sSvcStatDesc = Utils.getStringAttr(ATTR_sSvcStatDesc, atts);
        _selFlg = Utils.getStringAttr(ATTR_selFlg, atts);
    }
    
   

    /**
     * Null means not set here and in the other getters, so callers catch AttributeNotSetException
     * rather than test for null.
     */
    public Integer getNxtSvcStatCd() throws AttributeNotSetException {        
        if (_nxtSvcStatCd == null)
            throw new AttributeNotSetException( ATTR_nxtSvcStatCd + " not set");
        return _nxtSvcStatCd;
    }
    
    public String getSSvcStatDesc() throws AttributeNotSetException {        
        if (_sSvcStatDesc == null)
            throw new AttributeNotSetException( ATTR_sSvcStatDesc + " not set");
        return _sSvcStatDesc;
    }
    
    public String getSelFlg() throws AttributeNotSetException {        
        if (_selFlg == null)
            throw new AttributeNotSetException( ATTR_selFlg + " not set");
        return _selFlg;
    }
    

    
    /**
     * With next code 3 and flag Y on a list entry, the output begins
     * <hd:nls_svc_stat_typ_list_entry nxt_svc_stat_cd='3' sel_flg='Y' followed by base class
     * output and "/>".
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        if (isListEntry())
            buff.append("_list_entry");
        buff.append(" ");
        
        if (_nxtSvcStatCd != null)
            buff.append(ATTR_nxtSvcStatCd).append("='").append(_nxtSvcStatCd.toString()).append("' ");
        // Only the description is passed through Utils.escapeAttr; the code and flag are written
        // in their plain form, and null fields are omitted.
        if (_sSvcStatDesc != null)
            buff.append(ATTR_sSvcStatDesc).append("='").append(Utils.escapeAttr(_sSvcStatDesc)).append("' ");
        if (_selFlg != null)
            buff.append(ATTR_selFlg).append("='").append(_selFlg.toString()).append("' ");
        // Base class output is placed after this bean's attributes and before "/>".
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }

	
}
