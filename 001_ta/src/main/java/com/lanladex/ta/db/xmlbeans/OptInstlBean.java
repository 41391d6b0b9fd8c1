/*
 * Holds one hd:opt_instl row as typed fields read from element attributes, either from a DOM node
 * through processNode or from SAX attributes through setAttributes; both paths fill the same
 * fields in the same order after letting the base class read first. Plain fields are null when
 * unset and their getters then throw AttributeNotSetException. Two attributes are wrapped in
 * NullUnion types so that an absent attribute (field null) differs from one present but blank
 * (wrapper whose isNull is true). toString writes the fields back out as a self-closing element
 * with only the set attributes.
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

public class OptInstlBean extends ListEntryBean
{    
    public final static String TAG_NAME = "hd:opt_instl";
    /**
     * Pairs of tag name and handling class name; both the plain and the _list_entry tag map to
     * this class.
     */
    public static String TAG_HANDLERS[] = {TAG_NAME, OptInstlBean.class.getName(), OptInstlBean.TAG_NAME+"_list_entry", OptInstlBean.class.getName()};
    Integer _custOrdNbr = null;
    final static String ATTR_custOrdNbr = "cust_ord_nbr";
    Integer _instlLineNbr = null;
    final static String ATTR_instlLineNbr = "instl_line_nbr";
    String _strNbr = null;
    final static String ATTR_strNbr = "str_nbr";
    Integer _optInstlItemNbr = null;
    final static String ATTR_optInstlItemNbr = "opt_instl_item_nbr";
    Date _crtTs = null;
    final static String ATTR_crtTs = "crt_ts";
    Integer _uoiCd = null;
    final static String ATTR_uoiCd = "uoi_cd";
    Float _ordQty = null;
    final static String ATTR_ordQty = "ord_qty";
    Float _ordRetlAmt = null;
    final static String ATTR_ordRetlAmt = "ord_retl_amt";
    /**
     * Kept as NullOrDec rather than Float so a present but empty ord_cost_amt can be told apart
     * from a missing one.
     */
    NullOrDec _ordCostAmt = null;
    final static String ATTR_ordCostAmt = "ord_cost_amt";
    NullOrIntg _prcListOptNbr = null;
    final static String ATTR_prcListOptNbr = "prc_list_opt_nbr";
    String _prcListOptDesc = null;
    final static String ATTR_prcListOptDesc = "prc_list_opt_desc";
    String _instlDesc = null;
    final static String ATTR_instlDesc = "instl_desc";
    
    public OptInstlBean()
    {
        super();
    }
    
    public OptInstlBean(Node node) throws XmlMsgException
    {
        super();
        processNode(node);
    }
    
    public void processNode(Node node) throws XmlMsgException
    {
        // The base class reads its own part of the node before the fields here are filled.
        super.processNode(node);

        Element root;
        
        // A whole Document is unwrapped to its root element; any other node must be an Element.
        if(node instanceof Document)
        {
            root = ((Document)node).getDocumentElement();
        }
        else
        {
            try
            {
                root = (Element)node;
            }
            catch(ClassCastException cce)
            {
                // A non-Element node fails the cast, and that is reported as an XmlMsgException.
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        
        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
        _instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, root);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, root);
        _optInstlItemNbr = Utils.getIntegerAttr(ATTR_optInstlItemNbr, root);
        _crtTs = Utils.getDateAttr(ATTR_crtTs, root);
        _uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, root);
        _ordQty = Utils.getFloatAttr(ATTR_ordQty, root);
        _ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, root);
		// The wrapper is built only when the attribute exists, so ord_cost_amt="" gives a
		// NullOrDec with isNull true, "3.5" gives 3.5, and a missing attribute leaves the field as
		// it was (null on a new bean).
		if( root.hasAttribute(ATTR_ordCostAmt))
            _ordCostAmt = new NullOrDec(root.getAttribute(ATTR_ordCostAmt));
		if( root.hasAttribute(ATTR_prcListOptNbr))
            _prcListOptNbr = new NullOrIntg(root.getAttribute(ATTR_prcListOptNbr));
        _prcListOptDesc = Utils.getStringAttr(ATTR_prcListOptDesc, root);
        _instlDesc = Utils.getStringAttr(ATTR_instlDesc, root);
    }
    
    public String getBeanTag()
    {
        // Always returns the _list_entry form, whichever tag this bean was read from.
        return TAG_NAME + "_list_entry";
    }
    
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        super.setAttributes(tagName, atts);

        _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
        _instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, atts);
        _strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
        _optInstlItemNbr = Utils.getIntegerAttr(ATTR_optInstlItemNbr, atts);
        _crtTs = Utils.getDateAttr(ATTR_crtTs, atts);
        _uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, atts);
        _ordQty = Utils.getFloatAttr(ATTR_ordQty, atts);
        _ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, atts);
		// SAX Attributes.getValue returns null for an absent attribute, giving the same
		// present-or-absent rule as hasAttribute in processNode.
		if( atts.getValue(ATTR_ordCostAmt) != null)
            _ordCostAmt = new NullOrDec(atts.getValue(ATTR_ordCostAmt));
		if( atts.getValue(ATTR_prcListOptNbr) != null)
            _prcListOptNbr = new NullOrIntg(atts.getValue(ATTR_prcListOptNbr));
        _prcListOptDesc = Utils.getStringAttr(ATTR_prcListOptDesc, atts);
        _instlDesc = Utils.getStringAttr(ATTR_instlDesc, atts);
    }
    
    /**
     * Each getter throws AttributeNotSetException naming the attribute when its field is null; for
     * the two wrapped fields a present blank attribute returns a wrapper instead of throwing.
     */
    public Integer getCustOrdNbr() throws AttributeNotSetException
    {
    	if( _custOrdNbr == null ) throw new AttributeNotSetException(ATTR_custOrdNbr + " not set");
    	return _custOrdNbr;
    }
    
	public Integer getInstlLineNbr() throws AttributeNotSetException
    {
    	if( _instlLineNbr == null ) throw new AttributeNotSetException(ATTR_instlLineNbr + " not set");
    	return _instlLineNbr;
    }
    
	public String getStrNbr() throws AttributeNotSetException
    {
    	if( _strNbr == null ) throw new AttributeNotSetException(ATTR_strNbr + " not set");
    	return _strNbr;
    }
    
	public Integer getOptInstlItemNbr() throws AttributeNotSetException
    {
    	if( _optInstlItemNbr == null ) throw new AttributeNotSetException(ATTR_optInstlItemNbr + " not set");
    	return _optInstlItemNbr;
    }
    
	public Date getCrtTs() throws AttributeNotSetException
    {
    	if( _crtTs == null ) throw new AttributeNotSetException(ATTR_crtTs + " not set");
    	return _crtTs;
    }
    
	public Integer getUoiCd() throws AttributeNotSetException
    {
    	if( _uoiCd == null ) throw new AttributeNotSetException(ATTR_uoiCd + " not set");
    	return _uoiCd;
    }
    
	public Float getOrdQty() throws AttributeNotSetException
    {
    	if( _ordQty == null ) throw new AttributeNotSetException(ATTR_ordQty + " not set");
    	return _ordQty;
    }
    
	public Float getOrdRetlAmt() throws AttributeNotSetException
    {
    	if( _ordRetlAmt == null ) throw new AttributeNotSetException(ATTR_ordRetlAmt + " not set");
    	return _ordRetlAmt;
    }
    
	/**
	 * Callers must check isNull on the returned wrapper, since a blank ord_cost_amt passes this
	 * check.
	 */
	public NullOrDec getOrdCostAmt() throws AttributeNotSetException
    {
    	if( _ordCostAmt == null ) throw new AttributeNotSetException(ATTR_ordCostAmt + " not set");
    	return _ordCostAmt;
    }
    
	public NullOrIntg getPrcListOptNbr() throws AttributeNotSetException
    {
    	if( _prcListOptNbr == null ) throw new AttributeNotSetException(ATTR_prcListOptNbr + " not set");
    	return _prcListOptNbr;
    }
    
	public String getPrcListOptDesc() throws AttributeNotSetException
    {
    	if( _prcListOptDesc == null ) throw new AttributeNotSetException(ATTR_prcListOptDesc + " not set");
    	return _prcListOptDesc;
    }
    
	public String getInstlDesc() throws AttributeNotSetException
    {
    	if( _instlDesc == null ) throw new AttributeNotSetException(ATTR_instlDesc + " not set");
    	return _instlDesc;
    }
    
    /**
     * Builds the element with single-quoted attributes, skipping every field that is null.
     */
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        // The base class decides through isListEntry whether the tag gets the _list_entry suffix.
        if( isListEntry() )
		{
			buff.append("_list_entry");
		}
        buff.append(" ");

        if( _custOrdNbr != null )
        {
            buff.append(ATTR_custOrdNbr).append("='")
            	.append(_custOrdNbr.toString()).append("' ");
        }
        if( _instlLineNbr != null )
        {
            buff.append(ATTR_instlLineNbr).append("='")
            	.append(_instlLineNbr.toString()).append("' ");
        }
        if( _strNbr != null )
        {
            buff.append(ATTR_strNbr).append("='")
            	.append(_strNbr.toString()).append("' ");
        }
        if( _optInstlItemNbr != null )
        {
            buff.append(ATTR_optInstlItemNbr).append("='")
            	.append(_optInstlItemNbr.toString()).append("' ");
        }
        if( _crtTs != null )
        {
            // Written with Date.toString, not in the yyyy-MM-dd style of other date parsing.
            buff.append(ATTR_crtTs).append("='")
            	.append(_crtTs.toString()).append("' ");
        }
        if( _uoiCd != null )
        {
            buff.append(ATTR_uoiCd).append("='")
            	.append(_uoiCd.toString()).append("' ");
        }
        if( _ordQty != null )
        {
            buff.append(ATTR_ordQty).append("='")
            	.append(_ordQty.toString()).append("' ");
        }
        if( _ordRetlAmt != null )
        {
            buff.append(ATTR_ordRetlAmt).append("='")
            	.append(_ordRetlAmt.toString()).append("' ");
        }
        if( _ordCostAmt != null )
        {
            // A wrapper whose isNull is true prints as ord_cost_amt='NULL', while a missing one
            // leaves the attribute out.
            buff.append(ATTR_ordCostAmt).append("='")
            	.append(_ordCostAmt.toString()).append("' ");
        }
        if( _prcListOptNbr != null )
        {
            buff.append(ATTR_prcListOptNbr).append("='")
            	.append(_prcListOptNbr.toString()).append("' ");
        }
        if( _prcListOptDesc != null )
        {
            // Only the two description strings go through Utils.escapeAttr; the other values are
            // numbers or dates printed by toString.
            buff.append(ATTR_prcListOptDesc).append("='")
            	.append(Utils.escapeAttr(_prcListOptDesc)).append("' ");
        }
        if( _instlDesc != null )
        {
            buff.append(ATTR_instlDesc).append("='")
            	.append(Utils.escapeAttr(_instlDesc)).append("' ");
        }

        // The base class text goes inside the element before "/>"; with cust_ord_nbr 7 and a blank
        // ord_cost_amt on a non-list-entry bean the output is "<hd:opt_instl cust_ord_nbr='7'
        // ord_cost_amt='NULL' " then the base text, "/>" and a newline.
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }
}
