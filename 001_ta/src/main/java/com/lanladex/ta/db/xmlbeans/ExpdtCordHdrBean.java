/*
 * Maps one hd:expdt_cord_hdr element, or its _list_entry form, onto nine nullable fields. The
 * fields are filled either from a DOM node through processNode or from SAX attributes through
 * setAttributes, and both paths let the ListEntryBean part read first. The getters throw
 * AttributeNotSetException for any field still null, except the name getter, which falls back
 * across three names. toString writes the set fields back out as one self-closing element.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class ExpdtCordHdrBean extends ListEntryBean {
	public static final String TAG_NAME = "hd:"+ "expdt_cord_hdr";
	/**
	 * Flat array of alternating tag name and class name, so both the plain tag and the _list_entry
	 * tag resolve to this class.
	 */
	public static final String[] TAG_HANDLERS = { TAG_NAME,ExpdtCordHdrBean.class.getName(),TAG_NAME+"_list_entry",ExpdtCordHdrBean.class.getName() };	

	
	/*
	 * field strNbr
*/
	String _strNbr = null;
	/**
	 * Each ATTR_ name is used both when reading and in toString, so renaming one changes the
	 * parsed and the written XML together.
	 */
	static final String ATTR_strNbr = "str_nbr";

	/*
	 * field abbrBuNm
*/
	String _abbr_bu_nm = null;
	static final String ATTR_abbr_bu_nm = "abbr_bu_nm";

	/*
	 * field sBuNm
*/
	String _s_bu_nm = null;
	static final String ATTR_s_bu_nm = "s_bu_nm";

	/*
	 * field buNm
*/
	String _bu_nm = null;
	static final String ATTR_bu_nm = "bu_nm";

	/*
	 * field custOrdNbr
*/
	Integer _custOrdNbr = null;
	static final String ATTR_custOrdNbr = "cust_ord_nbr";

	/*
	 * field custRefTxt
*/
	String _custRefTxt = null;
	static final String ATTR_custRefTxt = "cust_ref_txt";

	/*
	 * field ordRetlAmt
*/
	Float _ordRetlAmt = null;
	static final String ATTR_ordRetlAmt = "ord_retl_amt";

	/*
	 * field custOrdStatDesc
*/
	String _custOrdStatDesc = null;
	static final String ATTR_custOrdStatDesc = "cust_ord_stat_desc";

	/*
	 * field fllwUpActnTxt
*/
	String _fllwUpActnTxt = null;
	static final String ATTR_fllwUpActnTxt = "fllw_up_actn_txt";

   
    /**
     * Leaves every field null, so each getter that checks for null throws until the bean is
     * filled.
     */
    public ExpdtCordHdrBean(){
    }

	/*
	 * Builds the bean from a DOM node
	 */
	public ExpdtCordHdrBean(Node node) throws XmlMsgException {
		processNode(node);
	}
    	
    /**
     * super.processNode gets the raw node before any Document unwrapping happens here.
     */
    public void processNode(Node node) throws XmlMsgException {
    	// Processes the node that is passed in, and sets the instance data accordingly
    	super.processNode(node);
    	Element root = null;
    	// A Document is reduced to its root element; any other node must be an Element, or the
    	// failed cast is rethrown as XmlMsgException.
    	if(node instanceof Document) {
    		Document doc = (Document) node;
    		root = doc.getDocumentElement();
    	} else {
    		try {
    			root = (Element) node;
    		} catch(ClassCastException cce) {
    			throw new XmlMsgException("expected node to be an Element");
    		}
    	}
		// Every field is reassigned on each call, so processing a second node replaces the earlier
		// values instead of merging with them.
		_strNbr = Utils.getStringAttr(ATTR_strNbr, root);
		_abbr_bu_nm = Utils.getStringAttr(ATTR_abbr_bu_nm, root);
		_s_bu_nm = Utils.getStringAttr(ATTR_s_bu_nm, root);
		_bu_nm = Utils.getStringAttr(ATTR_bu_nm, root);
		// The order number is read as an Integer and the retail amount as a Float; the rest stay
		// strings.
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
		_custRefTxt = Utils.getStringAttr(ATTR_custRefTxt, root);
		_ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt, root);
		_custOrdStatDesc = Utils.getStringAttr(ATTR_custOrdStatDesc, root);
		_fllwUpActnTxt = Utils.getStringAttr(ATTR_fllwUpActnTxt, root);
    }


	/* (non-Javadoc)
	 * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean#setAttributes(java.lang.String, org.xml.sax.Attributes)
	 */
	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException {
		super.setAttributes(tagName,atts);
		// Reads the same nine attributes as processNode, so a new field must be added to both
		// paths and to toString.
		_strNbr = Utils.getStringAttr(ATTR_strNbr,atts);
		_abbr_bu_nm = Utils.getStringAttr(ATTR_abbr_bu_nm,atts);
		_s_bu_nm = Utils.getStringAttr(ATTR_s_bu_nm,atts);
		_bu_nm = Utils.getStringAttr(ATTR_bu_nm,atts);
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr,atts);
		_custRefTxt = Utils.getStringAttr(ATTR_custRefTxt,atts);
		_ordRetlAmt = Utils.getFloatAttr(ATTR_ordRetlAmt,atts);
		_custOrdStatDesc = Utils.getStringAttr(ATTR_custOrdStatDesc,atts);
		_fllwUpActnTxt = Utils.getStringAttr(ATTR_fllwUpActnTxt,atts);
		
	}

	public String getBeanTag(){
		// Always returns the list-entry tag, whatever isListEntry says, while toString picks the
		// tag from isListEntry.
		return (TAG_NAME + "_list_entry");
	}
	
	    /*
     * get methods..
     */

	public String getStrNbr() throws AttributeNotSetException { 
		// A null field means the attribute was never set; only in that case does the getter throw.
		if(_strNbr == null){
			throw new AttributeNotSetException("str_nbr not set");
		}
		return _strNbr;
	}
	

	/**
	 * Returns the first name that is set, in the order bu_nm, s_bu_nm, abbr_bu_nm. It never
	 * throws, despite the declaration. With no name set it returns the literal text "&nbsp;".
	 */
	public String getStrNm() throws AttributeNotSetException{
		if(_bu_nm != null){
			return _bu_nm;
		}
		else if(_s_bu_nm != null){
			return _s_bu_nm;
		}
		else if(_abbr_bu_nm != null){
			return _abbr_bu_nm;
		}
		else{
			return "&nbsp;";
		}
	}
	
	public Integer getCustOrdNbr() throws AttributeNotSetException { 
		if(_custOrdNbr == null){
			throw new AttributeNotSetException("cust_ord_nbr not set");
		}
		return _custOrdNbr;
	}
	

	public String getCustRefTxt() throws AttributeNotSetException { 
		if(_custRefTxt == null){
			throw new AttributeNotSetException("cust_ref_txt not set");
		}
		// An empty value comes back as two spaces, so cust_ref_txt='' yields "  " and callers
		// never get "". The status and follow-up getters do the same, while getStrNbr returns ""
		// unchanged.
		return ((_custRefTxt.equals("")) ? "  " : _custRefTxt);
	}
	

	public Float getOrdRetlAmt() throws AttributeNotSetException { 
		if(_ordRetlAmt == null){
			throw new AttributeNotSetException("ord_retl_amt not set");
		}
		return _ordRetlAmt;
	}
	

	public String getCustOrdStatDesc() throws AttributeNotSetException { 
		if(_custOrdStatDesc == null){
			throw new AttributeNotSetException("cust_ord_stat_desc not set");
		}
		return ((_custOrdStatDesc.equals("")) ? "  " : _custOrdStatDesc);
	}
	

	public String getFllwUpActnTxt() throws AttributeNotSetException { 
		if(_fllwUpActnTxt == null){
			throw new AttributeNotSetException("fllw_up_actn_txt not set");
		}
		return ((_fllwUpActnTxt.equals("")) ? "  " : _fllwUpActnTxt);
	}
	


	/**
	 * Writes each non-null field as name='value'. Strings go through Utils.escapeAttr and numbers
	 * use toString, so custOrdNbr 5 and ordRetlAmt 2.5 give cust_ord_nbr='5' ord_retl_amt='2.5'.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// The _list_entry suffix is added only when the base class marks this bean as a list
		// entry.
		if(isListEntry()){
			buff.append("_list_entry");
		}
		buff.append(" ");
		if(_strNbr != null)
			buff.append(ATTR_strNbr).append("='").append(Utils.escapeAttr(_strNbr)).append("' ");
		if(_abbr_bu_nm != null)
			buff.append(ATTR_abbr_bu_nm).append("='").append(Utils.escapeAttr(_abbr_bu_nm)).append("' ");
		if(_s_bu_nm != null)
			buff.append(ATTR_s_bu_nm).append("='").append(Utils.escapeAttr(_s_bu_nm)).append("' ");
		if(_bu_nm != null)
			buff.append(ATTR_bu_nm).append("='").append(Utils.escapeAttr(_bu_nm)).append("' ");
		if(_custOrdNbr != null)
			buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
		if(_custRefTxt != null)
			buff.append(ATTR_custRefTxt).append("='").append(Utils.escapeAttr(_custRefTxt)).append("' ");
		if(_ordRetlAmt != null)
			buff.append(ATTR_ordRetlAmt).append("='").append(_ordRetlAmt.toString()).append("' ");
		if(_custOrdStatDesc != null)
			buff.append(ATTR_custOrdStatDesc).append("='").append(Utils.escapeAttr(_custOrdStatDesc)).append("' ");
		if(_fllwUpActnTxt != null)
			buff.append(ATTR_fllwUpActnTxt).append("='").append(Utils.escapeAttr(_fllwUpActnTxt)).append("' ");
		// The base class text comes after this bean's own attributes and before the closing "/>",
		// so it lands inside the same element.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}
}
