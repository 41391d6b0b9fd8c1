/*
 * Holds the thirteen attributes of one hd:so_mer_evnt element. They are read either from a DOM
 * element in processNode or from SAX Attributes in setAttributes, and written back out by
 * toString. Both readers hand the input to the ListEntryBean superclass first, then fill each
 * field from its attribute. A field that is still null counts as not set, and its getter throws
 * AttributeNotSetException. getBeanTag always reports the _list_entry tag, while toString asks
 * isListEntry which form to emit.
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

public class SoMerEvntBean  extends ListEntryBean {

	public static final String TAG_NAME = "hd:so_mer_evnt";

	/**
	 * Tag name and class name pairs; the plain tag and the _list_entry tag both map to this class.
	 */
	public static String[] TAG_HANDLERS = {
			TAG_NAME,SoMerEvntBean.class.getName(),
			TAG_NAME+"_list_entry",SoMerEvntBean.class.getName()
	};


	/**
	 * Each field is paired with the attribute name constant below it; null means no value is held,
	 * which the getters report by throwing.
	 */
	Integer _custOrdNbr = null;
	final static String ATTR_custOrdNbr = "cust_ord_nbr";

	Integer _soLineNbr = null;
	final static String ATTR_soLineNbr = "so_line_nbr";

	Integer _soMerLineNbr = null;
	final static String ATTR_soMerLineNbr = "so_mer_line_nbr";

	String _strNbr = null;
	final static String ATTR_strNbr = "str_nbr";

	Timestamp _evntTs = null;
	final static String ATTR_evntTs = "evnt_ts";

	String _merTrkEvntCd = null;
	final static String ATTR_merTrkEvntCd = "mer_trk_evnt_cd";

	Float _merQty = null;
	final static String ATTR_merQty = "mer_qty";

	String _crtUserAudId = null;
	final static String ATTR_crtUserAudId = "crt_user_aud_id";

	Integer _keyrecNbr = null;
	final static String ATTR_keyrecNbr = "keyrec_nbr";

	/**
	 * The NullOrDt and NullOrIntg wrappers are built straight from the raw attribute text, and
	 * only when the attribute exists.
	 */
	NullOrDt _keyrecDt = null;
	final static String ATTR_keyrecDt = "keyrec_dt";

	String _srcModId = null;
	final static String ATTR_srcModId = "src_mod_id";

	NullOrIntg _mtrkEvntRsnCd = null;
	final static String ATTR_mtrkEvntRsnCd = "mtrk_evnt_rsn_cd";

	String _refCtrlNbr = null;
	final static String ATTR_refCtrlNbr = "ref_ctrl_nbr";


	/**
	 * The default constructor for the SoMerEvntBean
	 */
	public SoMerEvntBean(){
		super();
	};

	/**
	 * Builds a bean directly from a DOM node; any XmlMsgException raised by processNode escapes
	 * the constructor.
	 */
	public SoMerEvntBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// The superclass reads the node before this class takes its own attributes from the same
		// element.
		super.processNode(node);
		Element root;
                // A Document is unwrapped to its root element; any other node that is not an
                // Element is rejected with XmlMsgException.
                if ( node instanceof Document ) {
                        root = ((Document)node).getDocumentElement();
                }       
                else {
                        try {
                                root = (Element)node;
                        }       
                        catch ( ClassCastException cce ) {
                                throw new XmlMsgException("expected node to be an Element"); 
                        }       
                }
		
		// These Utils reads run on every call, so each of these fields is reassigned whenever
		// processNode runs.
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
		_soLineNbr = Utils.getIntegerAttr(ATTR_soLineNbr, root);
		_soMerLineNbr = Utils.getIntegerAttr(ATTR_soMerLineNbr, root);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, root);
		_evntTs = Utils.getTimestampAttr(ATTR_evntTs, root);
		_merTrkEvntCd = Utils.getStringAttr(ATTR_merTrkEvntCd, root);
		_merQty = Utils.getFloatAttr(ATTR_merQty, root);
		_crtUserAudId = Utils.getStringAttr(ATTR_crtUserAudId, root);
		_keyrecNbr = Utils.getIntegerAttr(ATTR_keyrecNbr, root);
		
		// Assigned only when the attribute is present, so a missing keyrec_dt leaves the field's
		// earlier value, which is null on a new bean.
		if (root.hasAttribute(ATTR_keyrecDt)) {
                        _keyrecDt = new NullOrDt(root.getAttribute(ATTR_keyrecDt));
                }
		
		_srcModId = Utils.getStringAttr(ATTR_srcModId, root);
		
		// Same rule as keyrec_dt: an absent mtrk_evnt_rsn_cd leaves the field untouched.
		if (root.hasAttribute(ATTR_mtrkEvntRsnCd)) {
                        _mtrkEvntRsnCd = new NullOrIntg(root.getAttribute(ATTR_mtrkEvntRsnCd));
                }
		
		_refCtrlNbr = Utils.getStringAttr(ATTR_refCtrlNbr, root);
		
	}
	
	/**
	 * Always returns the _list_entry tag, even for a bean that toString would print under the
	 * plain tag.
	 */
	public String getBeanTag(){
		return TAG_NAME +"_list_entry";
	}

	/**
	 * SAX counterpart of processNode: the same attributes in the same order, read from the start
	 * tag's Attributes after the superclass has seen them.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		super.setAttributes(tagName, atts);

		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
		_soLineNbr = Utils.getIntegerAttr(ATTR_soLineNbr, atts);
		_soMerLineNbr = Utils.getIntegerAttr(ATTR_soMerLineNbr, atts);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
		_evntTs = Utils.getTimestampAttr(ATTR_evntTs, atts);
		_merTrkEvntCd = Utils.getStringAttr(ATTR_merTrkEvntCd, atts);
		_merQty = Utils.getFloatAttr(ATTR_merQty, atts);
		_crtUserAudId = Utils.getStringAttr(ATTR_crtUserAudId, atts);
		_keyrecNbr = Utils.getIntegerAttr(ATTR_keyrecNbr, atts);
		
		// Attributes.getValue returns null for an absent attribute, so this test mirrors
		// hasAttribute in processNode.
		if (atts.getValue(ATTR_keyrecDt) != null) {
                        _keyrecDt = new NullOrDt(atts.getValue(ATTR_keyrecDt));
                }

		_srcModId = Utils.getStringAttr(ATTR_srcModId, atts);
		
		if (atts.getValue(ATTR_mtrkEvntRsnCd) != null) {
                        _mtrkEvntRsnCd = new NullOrIntg(atts.getValue(ATTR_mtrkEvntRsnCd));
                }
		
		_refCtrlNbr = Utils.getStringAttr(ATTR_refCtrlNbr, atts);
	}

	/**
	 * Each getter follows this pattern: return the field, or throw AttributeNotSetException with a
	 * message naming the attribute, such as "cust_ord_nbr not set".
	 */
	public Integer getCustOrdNbr() throws AttributeNotSetException {
		if ( _custOrdNbr == null ) throw new AttributeNotSetException(ATTR_custOrdNbr+" not set");
		return _custOrdNbr;
	}

        public Integer getSoLineNbr() throws AttributeNotSetException {
                if ( _soLineNbr == null ) throw new AttributeNotSetException(ATTR_soLineNbr+" not set");
                return _soLineNbr;
        }
	
	public Integer getSoMerLineNbr() throws AttributeNotSetException {
                if ( _soMerLineNbr == null ) throw new AttributeNotSetException(ATTR_soMerLineNbr+" not set");
                return _soMerLineNbr;
        }

	public String getStrNbr() throws AttributeNotSetException {
                if ( _strNbr == null ) throw new AttributeNotSetException(ATTR_strNbr+" not set");
                return _strNbr;
        }

	public Timestamp getEvntTs() throws AttributeNotSetException {
                if ( _evntTs == null ) throw new AttributeNotSetException(ATTR_evntTs+" not set");
                return _evntTs;
        }

	public String getMerTrkEvntCd() throws AttributeNotSetException {
                if ( _merTrkEvntCd == null ) throw new AttributeNotSetException(ATTR_merTrkEvntCd+" not set");
                return _merTrkEvntCd;
        }

	public Float getMerQty() throws AttributeNotSetException {
                if ( _merQty == null ) throw new AttributeNotSetException(ATTR_merQty+" not set");
                return _merQty;
        }

	public String getCrtUserAudId() throws AttributeNotSetException {
                if ( _crtUserAudId == null ) throw new AttributeNotSetException(ATTR_crtUserAudId+" not set");
                return _crtUserAudId;
        }

	public Integer getKeyrecNbr() throws AttributeNotSetException {
                if ( _keyrecNbr == null ) throw new AttributeNotSetException(ATTR_keyrecNbr+" not set");
                return _keyrecNbr;
        }

	/**
	 * Returns the wrapper itself; it exists whenever keyrec_dt was present, whatever text it held.
	 */
	public NullOrDt getKeyrecDt() throws AttributeNotSetException {
                if ( _keyrecDt == null ) throw new AttributeNotSetException(ATTR_keyrecDt+" not set");
                return _keyrecDt;
        }

	public String getSrcModId() throws AttributeNotSetException {
                if ( _srcModId == null ) throw new AttributeNotSetException(ATTR_srcModId+" not set");
                return _srcModId;
        }

	public NullOrIntg getMtrkEvntRsnCd() throws AttributeNotSetException {
                if ( _mtrkEvntRsnCd == null ) throw new AttributeNotSetException(ATTR_mtrkEvntRsnCd+" not set");
                return _mtrkEvntRsnCd;
        }

	public String getRefCtrlNbr() throws AttributeNotSetException {
                if ( _refCtrlNbr == null ) throw new AttributeNotSetException(ATTR_refCtrlNbr+" not set");
                return _refCtrlNbr;
        }
	/**
	 * Emits a self-closing element with only the non-null attributes, each as name='value'
	 * followed by a space. For example, a plain bean with cust_ord_nbr 5 and so_line_nbr 2 gives
	 * <hd:so_mer_evnt cust_ord_nbr='5' so_line_nbr='2' , then the superclass text, then />.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);

		// isListEntry, inherited from the superclass, chooses the _list_entry form of the tag.
		if ( isListEntry() ) buff.append("_list_entry");

		buff.append(" ");
		if (_custOrdNbr != null){
			buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
		}
		if (_soLineNbr != null){
                        buff.append(ATTR_soLineNbr).append("='").append(_soLineNbr.toString()).append("' ");
                }
		if (_soMerLineNbr != null){
                        buff.append(ATTR_soMerLineNbr).append("='").append(_soMerLineNbr.toString()).append("' ");
                }
		if (_strNbr != null){
                        buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
                }
		if (_evntTs != null){
                        buff.append(ATTR_evntTs).append("='").append(_evntTs.toString()).append("' ");
                }
		if (_merTrkEvntCd != null){
                        buff.append(ATTR_merTrkEvntCd).append("='").append(_merTrkEvntCd.toString()).append("' ");
                }
		if (_merQty != null){
                        buff.append(ATTR_merQty).append("='").append(_merQty.toString()).append("' ");
                }
		if (_crtUserAudId != null){
                        buff.append(ATTR_crtUserAudId).append("='").append(_crtUserAudId.toString()).append("' ");
                }
		if (_keyrecNbr != null){
                        buff.append(ATTR_keyrecNbr).append("='").append(_keyrecNbr.toString()).append("' ");
                }
		if (_keyrecDt != null){
                        buff.append(ATTR_keyrecDt).append("='").append(_keyrecDt.toString()).append("' ");
                }
		if (_srcModId != null){
                        buff.append(ATTR_srcModId).append("='").append(_srcModId.toString()).append("' ");
                }
		if (_mtrkEvntRsnCd != null){
                        buff.append(ATTR_mtrkEvntRsnCd).append("='").append(_mtrkEvntRsnCd.toString()).append("' ");
                }
		if (_refCtrlNbr != null){
                        buff.append(ATTR_refCtrlNbr).append("='").append(_refCtrlNbr.toString()).append("' ");
                }

		// The superclass output goes after this class's attributes, just before the closing />.
		buff.append(super.toString());

		buff.append("/>\n");
		return buff.toString();
	}

}
