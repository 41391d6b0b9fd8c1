/*
 * Holds one parameter row read from an XML element, either from a DOM node through processNode or
 * from SAX attributes through setAttributes, and writes it back out as a self-closing element in
 * toString. Each column has a field and an attribute-name constant, and both readers fill the same
 * fields in the same order after the base ListEntryBean has read its part. The getters throw
 * AttributeNotSetException for any field that is still null instead of returning null.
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

public class ByoNsogParmBean extends ListEntryBean {
	public static final String TAG_NAME="hd:byo_nsog_parm";
	/**
	 * Pairs of tag name and handler class name; both the plain tag and its _list_entry form map to
	 * this class, so either spelling builds a ByoNsogParmBean.
	 */
	public static final String[] TAG_HANDLERS = {
				TAG_NAME,ByoNsogParmBean.class.getName(),
				TAG_NAME+"_list_entry",ByoNsogParmBean.class.getName()
	};

    // String data type: java.lang.String
    String _parmNm = null;
    static final String ATTR_parmNm="parm_nm";

    // Date data type: java.util.Date
    Date _crtDt = null;
    static final String ATTR_crtDt="crt_dt";

    // String data type: java.lang.String
    String _parmCharVal = null;
    static final String ATTR_parmCharVal="parm_char_val";

    // Nullable Decimal data type: NullOrDec
    NullOrDec _parmDecVal = null;
    static final String ATTR_parmDecVal="parm_dec_val";

    // Nullable Integer data type: NullOrIntg
    NullOrIntg _parmIntVal = null;
    static final String ATTR_parmIntVal="parm_int_val";

    // Nullable date data type: NullOrDt
    NullOrDt _parmDt = null;
    static final String ATTR_parmDt="parm_dt";

    /**
     * Time-of-day value, parsed and printed with the same NullOrDt type as parm_dt.
     */
    NullOrDt _parmTm = null;
    static final String ATTR_parmTm="parm_tm";

    // Nullable Timestamp data type: NullOrTs
    NullOrTs _parmTs = null;
    static final String ATTR_parmTs="parm_ts";


    public ByoNsogParmBean() {
        super();
    }

    /**
     * Builds a bean straight from a DOM node; if processNode throws XmlMsgException, for example
     * on a node that is neither a Document nor an Element, no bean is returned.
     */
    public ByoNsogParmBean(Node node) throws XmlMsgException {
        super();
        processNode(node);
    }

    @Override
    public void processNode(Node node) throws XmlMsgException {
        // Base-class fields are read before this class's own attributes, in the same order as
        // setAttributes.
        super.processNode(node);
        Element root;
        // A whole Document is unwrapped to its root element; any other non-Element node fails the
        // cast and is reported as XmlMsgException.
        if (node instanceof Document) {
            root = ((Document) node).getDocumentElement();
        } else {
            try { root = (Element) node; }
            catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // String data type: java.lang.String
    	_parmNm = Utils.getStringAttr(ATTR_parmNm,root);

        // Date data type: java.util.Date
    	_crtDt = Utils.getDateAttr(ATTR_crtDt,root);

        // String data type: java.lang.String
    	_parmCharVal = Utils.getStringAttr(ATTR_parmCharVal,root);

        // Nullable Decimal data type: NullOrDec
        if( root.hasAttribute(ATTR_parmDecVal))
            _parmDecVal = new NullOrDec( root.getAttribute(ATTR_parmDecVal) );

        // Nullable Integer data type: NullOrIntg
        if( root.hasAttribute(ATTR_parmIntVal))
            _parmIntVal = new NullOrIntg( root.getAttribute(ATTR_parmIntVal) );

        // Nullable date data type: NullOrDt
        if( root.hasAttribute(ATTR_parmDt))
            _parmDt = new NullOrDt( root.getAttribute(ATTR_parmDt) );

        // For every nullable field, a missing attribute leaves the field untouched rather than
        // nulling it. Calling processNode again on the same bean therefore keeps earlier values
        // for absent nullable attributes, while the string and date fields are always reassigned
        // from Utils.
        if( root.hasAttribute(ATTR_parmTm))
            _parmTm = new NullOrDt( root.getAttribute(ATTR_parmTm) );

        // Nullable Timestamp data type: NullOrTs
        if( root.hasAttribute(ATTR_parmTs))
            _parmTs = new NullOrTs( root.getAttribute(ATTR_parmTs) );

    }


    /**
     * Always reports the _list_entry form, even when isListEntry() is false and toString writes
     * the plain tag.
     */
    public String getBeanTag() {
        return TAG_NAME+"_list_entry";
    }

    /**
     * SAX counterpart of processNode, reading the same names from the start-tag Attributes.
     * getValue returns null for an absent name, so the nullable fields change only when their
     * attribute is present.
     */
    public void setAttributes(String tag, Attributes a) throws XmlMsgException {
        super.setAttributes(tag,a);

        // String data type: java.lang.String
    	_parmNm = Utils.getStringAttr(ATTR_parmNm,a);

        // Date data type: java.util.Date
    	_crtDt = Utils.getDateAttr(ATTR_crtDt,a);

        // String data type: java.lang.String
    	_parmCharVal = Utils.getStringAttr(ATTR_parmCharVal,a);

        // Nullable Decimal data type: NullOrDec
            if( a.getValue(ATTR_parmDecVal) != null)
                _parmDecVal = new NullOrDec( a.getValue(ATTR_parmDecVal) );

        // Nullable Integer data type: NullOrIntg
            if( a.getValue(ATTR_parmIntVal) != null)
                _parmIntVal = new NullOrIntg( a.getValue(ATTR_parmIntVal) );

        // Nullable date data type: NullOrDt
            if( a.getValue(ATTR_parmDt) != null)
                _parmDt = new NullOrDt( a.getValue(ATTR_parmDt) );

            if( a.getValue(ATTR_parmTm) != null)
                _parmTm = new NullOrDt( a.getValue(ATTR_parmTm) );

        // Nullable Timestamp data type: NullOrTs
            if( a.getValue(ATTR_parmTs) != null)
                _parmTs = new NullOrTs( a.getValue(ATTR_parmTs) );

    }

    /**
     * Each getter turns an unset field into AttributeNotSetException, so a caller that treats a
     * column as optional must catch it. For the nullable types, an object exists whenever the
     * attribute was present in the input.
     */
    public String getParmNm() throws AttributeNotSetException {
    	if(_parmNm==null)
    		throw new AttributeNotSetException("parm_nm not set");
        return _parmNm;
    }

    public Date getCrtDt() throws AttributeNotSetException {
    	if(_crtDt==null)
    		throw new AttributeNotSetException("crt_dt not set");
        return _crtDt;
    }

    public String getParmCharVal() throws AttributeNotSetException {
    	if(_parmCharVal==null)
    		throw new AttributeNotSetException("parm_char_val not set");
        return _parmCharVal;
    }

    public NullOrDec getParmDecVal() throws AttributeNotSetException {
    	if(_parmDecVal==null)
    		throw new AttributeNotSetException("parm_dec_val not set");
        return _parmDecVal;
    }

    public NullOrIntg getParmIntVal() throws AttributeNotSetException {
    	if(_parmIntVal==null)
    		throw new AttributeNotSetException("parm_int_val not set");
        return _parmIntVal;
    }

    public NullOrDt getParmDt() throws AttributeNotSetException {
    	if(_parmDt==null)
    		throw new AttributeNotSetException("parm_dt not set");
        return _parmDt;
    }

    public NullOrDt getParmTm() throws AttributeNotSetException {
    	if(_parmTm==null)
    		throw new AttributeNotSetException("parm_tm not set");
        return _parmTm;
    }

    public NullOrTs getParmTs() throws AttributeNotSetException {
    	if(_parmTs==null)
    		throw new AttributeNotSetException("parm_ts not set");
        return _parmTs;
    }

    /**
     * Writes attributes in column order with single quotes and skips null fields; only
     * parm_char_val goes through Utils.escapeAttr, and the rest use their own toString. For a list
     * entry with only parm_nm set to P, the result starts "<hd:byo_nsog_parm_list_entry
     * parm_nm='P' ", followed by the base-class text, "/>" and a newline.
     */
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
        if( isListEntry() ) buff.append("_list_entry");
        buff.append(" ");

        if(_parmNm!=null)
           buff.append(ATTR_parmNm).append("='").append(_parmNm.toString()).append("' ");
        if(_crtDt!=null)
           buff.append(ATTR_crtDt).append("='").append(_crtDt.toString()).append("' ");
        if(_parmCharVal!=null)
           buff.append(ATTR_parmCharVal).append("='").append(Utils.escapeAttr(_parmCharVal)).append("' ");
        if(_parmDecVal!=null)
           buff.append(ATTR_parmDecVal).append("='").append(_parmDecVal.toString()).append("' ");
        if(_parmIntVal!=null)
           buff.append(ATTR_parmIntVal).append("='").append(_parmIntVal.toString()).append("' ");
        if(_parmDt!=null)
           buff.append(ATTR_parmDt).append("='").append(_parmDt.toString()).append("' ");
        if(_parmTm!=null)
           buff.append(ATTR_parmTm).append("='").append(_parmTm.toString()).append("' ");
        if(_parmTs!=null)
           buff.append(ATTR_parmTs).append("='").append(_parmTs.toString()).append("' ");

        // The base class's text lands inside the open tag, after this class's attributes and
        // before the closing slash.
        buff.append(super.toString());

        buff.append("/>\n");
        return buff.toString();
    }

	
}
