/*
 * Holds eight attributes of an "hd:n_instl" XML element and writes them back out as XML. Values
 * are read either from a DOM node (processNode) or from SAX attributes (setAttributes), and in
 * both cases the superclass reads the same input first. Each getter throws
 * AttributeNotSetException while its field is null. toString renders the non-null fields as one
 * self-closing element and then appends the superclass's own output.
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

public class NInstlBean extends ListEntryBean 
{
    	
	    /**
	     * Plain tag name; the list-entry form is this string with "_list_entry" appended, as
	     * getBeanTag and toString build it.
	     */
	    public static final String TAG_NAME = "hd:n_instl";
	    /**
	     * Flat array of alternating tag-name / handler-class-name pairs; both the plain and the
	     * list-entry tag resolve to this class.
	     */
	    public static String[] TAG_HANDLERS = {
	                TAG_NAME , NInstlBean.class.getName(),
	                TAG_NAME + "_list_entry", NInstlBean.class.getName()
	            };
	    
	    /**
	     * Leaves every field null, so each getter throws until processNode or setAttributes fills
	     * it.
	     */
	    public NInstlBean()
	    {
	    		
	    }
	    
	    /**
	     * Parses straight from the node; any XmlMsgException from processNode reaches the caller
	     * and no half-built bean is returned.
	     */
	    public NInstlBean(Node node) throws XmlMsgException
	    {
	    		processNode(node);
	    }
	    
	    public void processNode(Node node) throws XmlMsgException
	    {
	    		// The superclass receives the raw node, not the resolved root, so it does its own
	    		// Document/Element handling.
	    		super.processNode(node);
	    		Element root;
	    		
	    		// A whole Document is unwrapped to its root element; anything else must already be
	    		// an Element.
	    		if (node instanceof Document)
	    			root = ((Document)node).getDocumentElement();
	    		else
	    		{
	    			// Turns a failed cast (for example a Text or Attr node) into the checked
	    			// XmlMsgException, so callers catch a single exception type.
	    			try {
	    				root = ((Element)node);
	    			} catch (ClassCastException cce) {
	    				throw new XmlMsgException("expected node to be an Element");
	    			}
	    		}
	    		// Every field is overwritten on each call, so a second processNode replaces
	    		// earlier values rather than merging with them; a null returned by Utils makes
	    		// that getter throw again.
	    		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
	    		_instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, root);
	    		_langCd = Utils.getStringAttr(ATTR_langCd, root);
	    		_strNbr = Utils.getStringAttr(ATTR_strNbr, root);
	    		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
	    		_shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, root);
	    		_skuDesc = Utils.getStringAttr(ATTR_skuDesc, root);
	    		_prcListOptDesc = Utils.getStringAttr(ATTR_prcListOptDesc, root);
	    		
	    }
	    
	/**
	 * Always the list-entry form; unlike toString, it does not consult isListEntry.
	 */
	public String getBeanTag() {
		return TAG_NAME + "_list_entry";
	}
	
	/**
	 * SAX counterpart of processNode that reads the same eight attribute names; tagName is used
	 * only by the superclass.
	 */
	public void setAttributes(String tagName, Attributes atts)
	throws XmlMsgException
	{
            // The superclass goes first, matching the order in processNode.
            super.setAttributes(tagName, atts);
		
	    	_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
	    	_instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, atts);
	    	_langCd = Utils.getStringAttr(ATTR_langCd, atts);
	    	_strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
	    	_crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
	    	_shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, atts);
	    	_skuDesc = Utils.getStringAttr(ATTR_skuDesc, atts);
	    	_prcListOptDesc = Utils.getStringAttr(ATTR_prcListOptDesc, atts);
	}
		
	/**
	 * Package-private, with null meaning "not set"; each field below follows the same field /
	 * attribute-name / throwing-getter pattern.
	 */
	Integer _custOrdNbr = null;
	static final String ATTR_custOrdNbr = "cust_ord_nbr";
	/**
	 * Throws instead of returning null, so callers must catch or know the attribute was present.
	 */
	public Integer getCustOrdNbr() throws AttributeNotSetException
	{
		if (_custOrdNbr == null)
		{
			throw new AttributeNotSetException("cust_ord_nbr not set");
		}
		return _custOrdNbr;
	}
		
	Integer _instlLineNbr = null;
	static final String ATTR_instlLineNbr = "instl_line_nbr";
	public Integer getInstlLineNbr() throws AttributeNotSetException
	{
		if (_instlLineNbr == null)
		{
			throw new AttributeNotSetException("instl_line_nbr not set");
		}
		return _instlLineNbr;
	}
		
	String _langCd = null;
	static final String ATTR_langCd = "lang_cd";
	public String getLangCd() throws AttributeNotSetException
	{
		if (_langCd == null)
		{
			throw new AttributeNotSetException("lang_cd not set");
		}
		return _langCd;
	}
		
	String _strNbr = null;
	static final String ATTR_strNbr = "str_nbr";
	public String getStrNbr() throws AttributeNotSetException
	{
		if (_strNbr == null)
		{
			throw new AttributeNotSetException("str_nbr not set");
		}
		return _strNbr;
	}
		
	/**
	 * Rendered by toString through Timestamp.toString, which gives the form yyyy-mm-dd hh:mm:ss
	 * with fractional seconds.
	 */
	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	public Timestamp getCrtTs() throws AttributeNotSetException
	{
		if (_crtTs == null)
		{
			throw new AttributeNotSetException("crt_ts not set");
		}
		return _crtTs;
	}
		
	String _shrtSkuDesc = null;
	static final String ATTR_shrtSkuDesc = "shrt_sku_desc";
	public String getShrtSkuDesc() throws AttributeNotSetException
	{
		if (_shrtSkuDesc == null)
		{
			throw new AttributeNotSetException("shrt_sku_desc not set");
		}
		return _shrtSkuDesc;
	}
		
	String _skuDesc = null;
	static final String ATTR_skuDesc = "sku_desc";
	public String getSkuDesc() throws AttributeNotSetException
	{
		if (_skuDesc == null)
		{
			throw new AttributeNotSetException("sku_desc not set");
		}
		return _skuDesc;
	}
		
	String _prcListOptDesc = null;
	static final String ATTR_prcListOptDesc = "prc_list_opt_desc";
	public String getPrcListOptDesc() throws AttributeNotSetException
	{
		if (_prcListOptDesc == null)
		{
			throw new AttributeNotSetException("prc_list_opt_desc not set");
		}
		return _prcListOptDesc;
	}
		
	/**
	 * Renders the bean as one self-closing element, e.g. "<hd:n_instl_list_entry cust_ord_nbr='5'
	 * lang_cd='en' />\n". Only non-null fields appear, in single quotes; the description values
	 * are XML-escaped.
	 */
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer();
		
		// The suffix is chosen from isListEntry, so a bean built from "hd:n_instl" and one built
		// from "hd:n_instl_list_entry" can render differently.
		buff.append("<").append(TAG_NAME);
		if (isListEntry())
		{
			buff.append("_list_entry");
		}
		buff.append(" ");
			
		// Integers, the timestamp, lang_cd and str_nbr are written as-is; only the three
		// description fields go through escapeAttr below.
		if (_custOrdNbr != null)
		{
       		buff.append(ATTR_custOrdNbr).append("='")
                                    	    .append(_custOrdNbr.toString()).append("' ");
		}
			
		if (_instlLineNbr != null)
		{
       		buff.append(ATTR_instlLineNbr).append("='")
                                    	    .append(_instlLineNbr.toString()).append("' ");
		}
			
		if (_langCd != null)
		{
       		buff.append(ATTR_langCd).append("='")
                                    	    .append(_langCd.toString()).append("' ");
		}
			
		if (_strNbr != null)
		{
       		buff.append(ATTR_strNbr).append("='")
                                    	    .append(_strNbr.toString()).append("' ");
		}
			
		if (_crtTs != null)
		{
       		buff.append(ATTR_crtTs).append("='")
                                    	    .append(_crtTs.toString()).append("' ");
		}
			
		if (_shrtSkuDesc != null)
		{
       		buff.append(ATTR_shrtSkuDesc).append("='")
                                    	    .append(Utils.escapeAttr(_shrtSkuDesc)).append("' ");
		}
			
		if (_skuDesc != null)
		{
       		buff.append(ATTR_skuDesc).append("='")
                                    	    .append(Utils.escapeAttr(_skuDesc)).append("' ");
		}
			
		if (_prcListOptDesc != null)
		{
       		buff.append(ATTR_prcListOptDesc).append("='")
                                    	    .append(Utils.escapeAttr(_prcListOptDesc)).append("' ");
		}

		// Superclass text goes after this class's attributes and before "/>", so it must itself be
		// attribute text or nothing.
		buff.append(super.toString());
		// The trailing newline puts one element per line when several entries are concatenated.
		buff.append("/>\n");
		return buff.toString();
	}

}
