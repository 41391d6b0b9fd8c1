/*
 * Holds one hd:mvndr_addr record as a set of optional attribute values and converts it between XML
 * and Java fields. Values come either from a DOM node through processNode, which the Node
 * constructor also runs, or from the attributes of one SAX start element through setAttributes.
 * Both paths first pass their input to the ListEntryBean superclass and then reassign the fields
 * from the same attribute names. A field left null means its attribute was not supplied: its
 * getter throws AttributeNotSetException and toString leaves it out. toString writes the non-null
 * fields back out as one self-closing element.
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
 * This class reads and writes only the attributes of its element; anything else about the element
 * is left to ListEntryBean, which gets the input before this class does.
 */
public class MvndrAddrBean extends ListEntryBean
{

    /**
     * Base element name. getBeanTag and toString build the list-entry form by appending
     * "_list_entry", which gives "hd:mvndr_addr_list_entry", the second tag in TAG_HANDLERS.
     */
    public static final String TAG_NAME = "hd:mvndr_addr";

    /**
     * Flat array of pairs: each even index holds a tag and the following odd index holds the class
     * that handles it. Both the plain tag and the list-entry tag map to this class, so code that
     * reads the pairs finds MvndrAddrBean for either name. Any added pair has to keep the array
     * length even.
     */
    public static String TAG_HANDLERS[] = {
        "hd:mvndr_addr", MvndrAddrBean.class.getName(),
        "hd:mvndr_addr_list_entry", MvndrAddrBean.class.getName(),
    };

    /**
     * Each value field is paired with the ATTR_ constant that names its XML attribute.
     * processNode, setAttributes, the getters and toString all use these constants, so renaming an
     * attribute only means changing its constant. Fields start null, and every getter treats null
     * as "not set".
     */
    Integer _mvndrNbr = null;
    static final String ATTR_mvndrNbr = "mvndr_nbr"; 
    Integer _merDeptNbr = null;
    static final String ATTR_merDeptNbr = "mer_dept_nbr"; 
    Integer _addrNbr = null;
    static final String ATTR_addrNbr = "addr_nbr"; 
    String _addrLine1Txt = null;
    static final String ATTR_addrLine1Txt = "addr_line1_txt"; 
    String _addrLine2Txt = null;
    static final String ATTR_addrLine2Txt = "addr_line2_txt"; 
    String _cityNm = null;
    static final String ATTR_cityNm = "city_nm"; 
    String _stCd = null;
    static final String ATTR_stCd = "st_cd"; 
    String _cntryCd = null;
    static final String ATTR_cntryCd = "cntry_cd"; 
    String _longZipCd = null;
    static final String ATTR_longZipCd = "long_zip_cd"; 
    String _cntctNm = null;
    static final String ATTR_cntctNm = "cntct_nm"; 
    String _cntctTtlDesc = null;
    static final String ATTR_cntctTtlDesc = "cntct_ttl_desc"; 
    String _phnNbr = null;
    static final String ATTR_phnNbr = "phn_nbr"; 
    String _phnExtNbr = null;
    static final String ATTR_phnExtNbr = "phn_ext_nbr"; 
    String _faxNbr = null;
    static final String ATTR_faxNbr = "fax_nbr"; 
    String _faxExtNbr = null;
    static final String ATTR_faxExtNbr = "fax_ext_nbr"; 
    String _fax1ReqdFlg = null;
    static final String ATTR_fax1ReqdFlg = "fax_1_reqd_flg"; 
    /**
     * Unlike the other fields, this one is assigned only when its attribute is present. A later
     * processNode or setAttributes call on input without fax_pause_secs therefore keeps the value
     * from the earlier call instead of replacing it. The attribute text is passed to the
     * NullOrIntg constructor unchanged.
     */
    NullOrIntg _faxPauseSecs = null;
    static final String ATTR_faxPauseSecs = "fax_pause_secs"; 
    String _altPhnNbr = null;
    static final String ATTR_altPhnNbr = "alt_phn_nbr"; 
    String _altPhnExtNbr = null;
    static final String ATTR_altPhnExtNbr = "alt_phn_ext_nbr"; 
    String _bprPhnNbr = null;
    static final String ATTR_bprPhnNbr = "bpr_phn_nbr"; 
    String _bprPinNbr = null;
    static final String ATTR_bprPinNbr = "bpr_pin_nbr"; 
    String _lastUpdUserId = null;
    static final String ATTR_lastUpdUserId = "last_upd_user_id"; 
    /**
     * Read through Utils.getDateAttr on input, but toString writes it back with Date.toString and
     * without escaping.
     */
    Date _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts"; 
    String _addrLine3Txt = null;
    static final String ATTR_addrLine3Txt = "addr_line3_txt"; 
    String _phnAreaCityCd = null;
    static final String ATTR_phnAreaCityCd = "phn_area_city_cd"; 
    String _phnLoclNbr = null;
    static final String ATTR_phnLoclNbr = "phn_locl_nbr"; 
    String _faxAreaCityCd = null;
    static final String ATTR_faxAreaCityCd = "fax_area_city_cd"; 
    String _faxLoclNbr = null;
    static final String ATTR_faxLoclNbr = "fax_locl_nbr"; 
    String _altPhnActyCd = null;
    static final String ATTR_altPhnActyCd = "alt_phn_acty_cd"; 
    String _altPhnLoclNbr = null;
    static final String ATTR_altPhnLoclNbr = "alt_phn_locl_nbr"; 
    String _bprPhnActyCd = null;
    static final String ATTR_bprPhnActyCd = "bpr_phn_acty_cd"; 
    String _bprPhnLoclNbr = null;
    static final String ATTR_bprPhnLoclNbr = "bpr_phn_locl_nbr"; 
    String _hostAfaxActyCd = null;
    static final String ATTR_hostAfaxActyCd = "host_afax_acty_cd"; 
    String _hostAfaxLoclNbr = null;
    static final String ATTR_hostAfaxLoclNbr = "host_afax_locl_nbr"; 
    String _hostAfaxExtNbr = null;
    static final String ATTR_hostAfaxExtNbr = "host_afax_ext_nbr"; 
    String _mblPhnActyCd = null;
    static final String ATTR_mblPhnActyCd = "mbl_phn_acty_cd"; 
    String _mblPhnLoclNbr = null;
    static final String ATTR_mblPhnLoclNbr = "mbl_phn_locl_nbr"; 
    String _afaxUseFlg = null;
    static final String ATTR_afaxUseFlg = "afax_use_flg"; 

    /**
     * Leaves every field null, so each getter throws until processNode or setAttributes has run or
     * a setter has supplied a value.
     */
    public MvndrAddrBean() {
    }
    
    /**
     * Fills the bean during construction. Any XmlMsgException from processNode, including one for
     * a node that is neither a Document nor an Element, propagates out, and no bean is returned.
     */
    public MvndrAddrBean(Node node) throws XmlMsgException {
        processNode(node);
    }
    
    /**
     * Reads the DOM form of the record. The superclass gets the node first, then each field is
     * reassigned from the root element's attribute. The call therefore replaces earlier values
     * rather than merging with them, except for fax_pause_secs as noted on its field.
     */
    public void processNode(Node node)  throws XmlMsgException {

        // Runs before the root lookup, so the superclass sees the node exactly as passed, which
        // may be a whole Document rather than its element.
        super.processNode(node);
        
        Element root = null;
        
        //assume the node is either an Element or a Document
        if (node instanceof Document) {
            // For a Document the attributes are read from its document element; for example, a
            // parsed document whose top element is hd:mvndr_addr yields that element.
            root = ((Document) node).getDocumentElement();
        }
        else {
            // Any other Node subtype, such as a Text or Attr node, fails the cast and is reported
            // as XmlMsgException, so callers handle a single checked exception type.
            try {
                root = (Element) node;
            } catch(ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        
        // Whatever the Utils helper returns is stored as is. If it returns null, this call does
        // not fail; the matching getter throws AttributeNotSetException later instead.
        _mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, root);
        _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, root);
        _addrNbr = Utils.getIntegerAttr(ATTR_addrNbr, root);
        _addrLine1Txt = Utils.getStringAttr(ATTR_addrLine1Txt, root);
        _addrLine2Txt = Utils.getStringAttr(ATTR_addrLine2Txt, root);
        _cityNm = Utils.getStringAttr(ATTR_cityNm, root);
        _stCd = Utils.getStringAttr(ATTR_stCd, root);
        _cntryCd = Utils.getStringAttr(ATTR_cntryCd, root);
        _longZipCd = Utils.getStringAttr(ATTR_longZipCd, root);
        _cntctNm = Utils.getStringAttr(ATTR_cntctNm, root);
        _cntctTtlDesc = Utils.getStringAttr(ATTR_cntctTtlDesc, root);
        _phnNbr = Utils.getStringAttr(ATTR_phnNbr, root);
        _phnExtNbr = Utils.getStringAttr(ATTR_phnExtNbr, root);
        _faxNbr = Utils.getStringAttr(ATTR_faxNbr, root);
        _faxExtNbr = Utils.getStringAttr(ATTR_faxExtNbr, root);
        _fax1ReqdFlg = Utils.getStringAttr(ATTR_fax1ReqdFlg, root);
        // Tested with hasAttribute so that an absent attribute leaves the field untouched and
        // NullOrIntg is only built from text that exists. For example, fax_pause_secs='5' sets the
        // field to new NullOrIntg("5").
        if (root.hasAttribute(ATTR_faxPauseSecs)) {
            _faxPauseSecs = new NullOrIntg(root.getAttribute(ATTR_faxPauseSecs));
        }
        _altPhnNbr = Utils.getStringAttr(ATTR_altPhnNbr, root);
        _altPhnExtNbr = Utils.getStringAttr(ATTR_altPhnExtNbr, root);
        _bprPhnNbr = Utils.getStringAttr(ATTR_bprPhnNbr, root);
        _bprPinNbr = Utils.getStringAttr(ATTR_bprPinNbr, root);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
        _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
        _addrLine3Txt = Utils.getStringAttr(ATTR_addrLine3Txt, root);
        _phnAreaCityCd = Utils.getStringAttr(ATTR_phnAreaCityCd, root);
        _phnLoclNbr = Utils.getStringAttr(ATTR_phnLoclNbr, root);
        _faxAreaCityCd = Utils.getStringAttr(ATTR_faxAreaCityCd, root);
        _faxLoclNbr = Utils.getStringAttr(ATTR_faxLoclNbr, root);
        _altPhnActyCd = Utils.getStringAttr(ATTR_altPhnActyCd, root);
        _altPhnLoclNbr = Utils.getStringAttr(ATTR_altPhnLoclNbr, root);
        _bprPhnActyCd = Utils.getStringAttr(ATTR_bprPhnActyCd, root);
        _bprPhnLoclNbr = Utils.getStringAttr(ATTR_bprPhnLoclNbr, root);
        _hostAfaxActyCd = Utils.getStringAttr(ATTR_hostAfaxActyCd, root);
        _hostAfaxLoclNbr = Utils.getStringAttr(ATTR_hostAfaxLoclNbr, root);
        _hostAfaxExtNbr = Utils.getStringAttr(ATTR_hostAfaxExtNbr, root);
        _mblPhnActyCd = Utils.getStringAttr(ATTR_mblPhnActyCd, root);
        _mblPhnLoclNbr = Utils.getStringAttr(ATTR_mblPhnLoclNbr, root);
        _afaxUseFlg = Utils.getStringAttr(ATTR_afaxUseFlg, root);

    }

    /**
     * Always returns the list-entry tag, "hd:mvndr_addr" plus "_list_entry", whatever isListEntry
     * reports; only toString checks isListEntry.
     */
    public String getBeanTag() {
        return TAG_NAME + "_list_entry";
    }
    
    /**
     * SAX counterpart of processNode. The tag name and attribute list of one start element go to
     * the superclass first, then each field is reassigned from the same ATTR_ names. A DOM element
     * and a SAX start element with the same attributes therefore fill the fields alike.
     */
    @Override
    public void setAttributes(String tag, Attributes atts)
            throws XmlMsgException {
        super.setAttributes(tag, atts);
        
        // Reassignment is unconditional, as in processNode. An attribute missing from this start
        // element sets the field to whatever the Utils helper returns for it, which discards any
        // value from an earlier call.
        _mvndrNbr = Utils.getIntegerAttr(ATTR_mvndrNbr, atts);
        _merDeptNbr = Utils.getIntegerAttr(ATTR_merDeptNbr, atts);
        _addrNbr = Utils.getIntegerAttr(ATTR_addrNbr, atts);
        _addrLine1Txt = Utils.getStringAttr(ATTR_addrLine1Txt, atts);
        _addrLine2Txt = Utils.getStringAttr(ATTR_addrLine2Txt, atts);
        _cityNm = Utils.getStringAttr(ATTR_cityNm, atts);
        _stCd = Utils.getStringAttr(ATTR_stCd, atts);
        _cntryCd = Utils.getStringAttr(ATTR_cntryCd, atts);
        _longZipCd = Utils.getStringAttr(ATTR_longZipCd, atts);
        _cntctNm = Utils.getStringAttr(ATTR_cntctNm, atts);
        _cntctTtlDesc = Utils.getStringAttr(ATTR_cntctTtlDesc, atts);
        _phnNbr = Utils.getStringAttr(ATTR_phnNbr, atts);
        _phnExtNbr = Utils.getStringAttr(ATTR_phnExtNbr, atts);
        _faxNbr = Utils.getStringAttr(ATTR_faxNbr, atts);
        _faxExtNbr = Utils.getStringAttr(ATTR_faxExtNbr, atts);
        _fax1ReqdFlg = Utils.getStringAttr(ATTR_fax1ReqdFlg, atts);
        // For a name that is absent, SAX Attributes.getValue returns null. That serves here as the
        // presence test that hasAttribute performs in processNode, and an absent value leaves the
        // field unchanged.
        if (atts.getValue(ATTR_faxPauseSecs) != null) {
            _faxPauseSecs = new NullOrIntg(atts.getValue(ATTR_faxPauseSecs));
        }
        _altPhnNbr = Utils.getStringAttr(ATTR_altPhnNbr, atts);
        _altPhnExtNbr = Utils.getStringAttr(ATTR_altPhnExtNbr, atts);
        _bprPhnNbr = Utils.getStringAttr(ATTR_bprPhnNbr, atts);
        _bprPinNbr = Utils.getStringAttr(ATTR_bprPinNbr, atts);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
        _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
        _addrLine3Txt = Utils.getStringAttr(ATTR_addrLine3Txt, atts);
        _phnAreaCityCd = Utils.getStringAttr(ATTR_phnAreaCityCd, atts);
        _phnLoclNbr = Utils.getStringAttr(ATTR_phnLoclNbr, atts);
        _faxAreaCityCd = Utils.getStringAttr(ATTR_faxAreaCityCd, atts);
        _faxLoclNbr = Utils.getStringAttr(ATTR_faxLoclNbr, atts);
        _altPhnActyCd = Utils.getStringAttr(ATTR_altPhnActyCd, atts);
        _altPhnLoclNbr = Utils.getStringAttr(ATTR_altPhnLoclNbr, atts);
        _bprPhnActyCd = Utils.getStringAttr(ATTR_bprPhnActyCd, atts);
        _bprPhnLoclNbr = Utils.getStringAttr(ATTR_bprPhnLoclNbr, atts);
        _hostAfaxActyCd = Utils.getStringAttr(ATTR_hostAfaxActyCd, atts);
        _hostAfaxLoclNbr = Utils.getStringAttr(ATTR_hostAfaxLoclNbr, atts);
        _hostAfaxExtNbr = Utils.getStringAttr(ATTR_hostAfaxExtNbr, atts);
        _mblPhnActyCd = Utils.getStringAttr(ATTR_mblPhnActyCd, atts);
        _mblPhnLoclNbr = Utils.getStringAttr(ATTR_mblPhnLoclNbr, atts);
        _afaxUseFlg = Utils.getStringAttr(ATTR_afaxUseFlg, atts);

    }
    
    /**
     * Every getter in this class follows the same rule: a null field means the attribute was never
     * supplied, and the call throws AttributeNotSetException. The message is the attribute name
     * plus " not set", for example "mvndr_nbr not set". Callers must catch it or know that the
     * attribute was present in the input.
     */
    public Integer getMvndrNbr() 
            throws AttributeNotSetException {
        if (_mvndrNbr == null)
            throw new AttributeNotSetException(ATTR_mvndrNbr + " not set");
        return _mvndrNbr;
    }
    public Integer getMerDeptNbr() 
            throws AttributeNotSetException {
        if (_merDeptNbr == null)
            throw new AttributeNotSetException(ATTR_merDeptNbr + " not set");
        return _merDeptNbr;
    }
    public Integer getAddrNbr() 
            throws AttributeNotSetException {
        if (_addrNbr == null)
            throw new AttributeNotSetException(ATTR_addrNbr + " not set");
        return _addrNbr;
    }
    public String getAddrLine1Txt() 
            throws AttributeNotSetException {
        if (_addrLine1Txt == null)
            throw new AttributeNotSetException(ATTR_addrLine1Txt + " not set");
        return _addrLine1Txt;
    }
    public String getAddrLine2Txt() 
            throws AttributeNotSetException {
        if (_addrLine2Txt == null)
            throw new AttributeNotSetException(ATTR_addrLine2Txt + " not set");
        return _addrLine2Txt;
    }
    public String getCityNm() 
            throws AttributeNotSetException {
        if (_cityNm == null)
            throw new AttributeNotSetException(ATTR_cityNm + " not set");
        return _cityNm;
    }
    public String getStCd() 
            throws AttributeNotSetException {
        if (_stCd == null)
            throw new AttributeNotSetException(ATTR_stCd + " not set");
        return _stCd;
    }
    public String getCntryCd() 
            throws AttributeNotSetException {
        if (_cntryCd == null)
            throw new AttributeNotSetException(ATTR_cntryCd + " not set");
        return _cntryCd;
    }
    /**
     * Only cntry_cd and the four phone and fax area and local fields have setters in this class. A
     * null argument is ignored, so a setter can supply or replace a value but never clear one back
     * to "not set".
     */
    public void setCntryCd(String cntryCd) {
        if (cntryCd != null) {
            _cntryCd = cntryCd;
        }
    }
    public String getLongZipCd() 
            throws AttributeNotSetException {
        if (_longZipCd == null)
            throw new AttributeNotSetException(ATTR_longZipCd + " not set");
        return _longZipCd;
    }
    public String getCntctNm() 
            throws AttributeNotSetException {
        if (_cntctNm == null)
            throw new AttributeNotSetException(ATTR_cntctNm + " not set");
        return _cntctNm;
    }
    public String getCntctTtlDesc() 
            throws AttributeNotSetException {
        if (_cntctTtlDesc == null)
            throw new AttributeNotSetException(ATTR_cntctTtlDesc + " not set");
        return _cntctTtlDesc;
    }
    public String getPhnNbr() 
            throws AttributeNotSetException {
        if (_phnNbr == null)
            throw new AttributeNotSetException(ATTR_phnNbr + " not set");
        return _phnNbr;
    }
    public String getPhnExtNbr() 
            throws AttributeNotSetException {
        if (_phnExtNbr == null)
            throw new AttributeNotSetException(ATTR_phnExtNbr + " not set");
        return _phnExtNbr;
    }
    public String getFaxNbr() 
            throws AttributeNotSetException {
        if (_faxNbr == null)
            throw new AttributeNotSetException(ATTR_faxNbr + " not set");
        return _faxNbr;
    }
    public String getFaxExtNbr() 
            throws AttributeNotSetException {
        if (_faxExtNbr == null)
            throw new AttributeNotSetException(ATTR_faxExtNbr + " not set");
        return _faxExtNbr;
    }
    public String getFax1ReqdFlg() 
            throws AttributeNotSetException {
        if (_fax1ReqdFlg == null)
            throw new AttributeNotSetException(ATTR_fax1ReqdFlg + " not set");
        return _fax1ReqdFlg;
    }
    /**
     * The check is on the wrapper reference alone. A present fax_pause_secs attribute always
     * yields a wrapper here, and what that wrapper holds is left to NullOrIntg.
     */
    public NullOrIntg getFaxPauseSecs() 
            throws AttributeNotSetException {
        if (_faxPauseSecs == null)
            throw new AttributeNotSetException(ATTR_faxPauseSecs + " not set");
        return _faxPauseSecs;
    }
    public String getAltPhnNbr() 
            throws AttributeNotSetException {
        if (_altPhnNbr == null)
            throw new AttributeNotSetException(ATTR_altPhnNbr + " not set");
        return _altPhnNbr;
    }
    public String getAltPhnExtNbr() 
            throws AttributeNotSetException {
        if (_altPhnExtNbr == null)
            throw new AttributeNotSetException(ATTR_altPhnExtNbr + " not set");
        return _altPhnExtNbr;
    }
    public String getBprPhnNbr() 
            throws AttributeNotSetException {
        if (_bprPhnNbr == null)
            throw new AttributeNotSetException(ATTR_bprPhnNbr + " not set");
        return _bprPhnNbr;
    }
    public String getBprPinNbr() 
            throws AttributeNotSetException {
        if (_bprPinNbr == null)
            throw new AttributeNotSetException(ATTR_bprPinNbr + " not set");
        return _bprPinNbr;
    }
    public String getLastUpdUserId() 
            throws AttributeNotSetException {
        if (_lastUpdUserId == null)
            throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
        return _lastUpdUserId;
    }
    /**
     * Returns the stored Date reference itself, so a caller that mutates it changes this bean's
     * value and what toString prints.
     */
    public Date getLastUpdTs() 
            throws AttributeNotSetException {
        if (_lastUpdTs == null)
            throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
        return _lastUpdTs;
    }
    public String getAddrLine3Txt() 
            throws AttributeNotSetException {
        if (_addrLine3Txt == null)
            throw new AttributeNotSetException(ATTR_addrLine3Txt + " not set");
        return _addrLine3Txt;
    }
    public String getPhnAreaCityCd() 
            throws AttributeNotSetException {
        if (_phnAreaCityCd == null)
            throw new AttributeNotSetException(ATTR_phnAreaCityCd + " not set");
        return _phnAreaCityCd;
    }
    /**
     * Setting phn_area_city_cd here does not touch phn_nbr; the two are stored, read and printed
     * independently of each other.
     */
    public void setPhnAreaCityCd(String phnAreaCityCd) {
        if (phnAreaCityCd != null) {
            _phnAreaCityCd = phnAreaCityCd;
        }
    }
    public String getPhnLoclNbr() 
            throws AttributeNotSetException {
        if (_phnLoclNbr == null)
            throw new AttributeNotSetException(ATTR_phnLoclNbr + " not set");
        return _phnLoclNbr;
    }
    public void setPhnLoclNbr(String phnLoclNbr) {
        if (phnLoclNbr != null) {
            _phnLoclNbr = phnLoclNbr;
        }
    }
    public String getFaxAreaCityCd() 
            throws AttributeNotSetException {
        if (_faxAreaCityCd == null)
            throw new AttributeNotSetException(ATTR_faxAreaCityCd + " not set");
        return _faxAreaCityCd;
    }
    public void setFaxAreaCityCd(String faxAreaCityCd) {
        if (faxAreaCityCd != null) {
            _faxAreaCityCd = faxAreaCityCd;
        }
    }
    public String getFaxLoclNbr() 
            throws AttributeNotSetException {
        if (_faxLoclNbr == null)
            throw new AttributeNotSetException(ATTR_faxLoclNbr + " not set");
        return _faxLoclNbr;
    }
    public void setFaxLoclNbr(String faxLoclNbr) {
        if (faxLoclNbr != null) {
            _faxLoclNbr = faxLoclNbr;
        }
    }
    /**
     * From here down to getAfaxUseFlg the fields have getters only, so their values come solely
     * from processNode or setAttributes.
     */
    public String getAltPhnActyCd() 
            throws AttributeNotSetException {
        if (_altPhnActyCd == null)
            throw new AttributeNotSetException(ATTR_altPhnActyCd + " not set");
        return _altPhnActyCd;
    }
    public String getAltPhnLoclNbr() 
            throws AttributeNotSetException {
        if (_altPhnLoclNbr == null)
            throw new AttributeNotSetException(ATTR_altPhnLoclNbr + " not set");
        return _altPhnLoclNbr;
    }
    public String getBprPhnActyCd() 
            throws AttributeNotSetException {
        if (_bprPhnActyCd == null)
            throw new AttributeNotSetException(ATTR_bprPhnActyCd + " not set");
        return _bprPhnActyCd;
    }
    public String getBprPhnLoclNbr() 
            throws AttributeNotSetException {
        if (_bprPhnLoclNbr == null)
            throw new AttributeNotSetException(ATTR_bprPhnLoclNbr + " not set");
        return _bprPhnLoclNbr;
    }
    public String getHostAfaxActyCd() 
            throws AttributeNotSetException {
        if (_hostAfaxActyCd == null)
            throw new AttributeNotSetException(ATTR_hostAfaxActyCd + " not set");
        return _hostAfaxActyCd;
    }
    public String getHostAfaxLoclNbr() 
            throws AttributeNotSetException {
        if (_hostAfaxLoclNbr == null)
            throw new AttributeNotSetException(ATTR_hostAfaxLoclNbr + " not set");
        return _hostAfaxLoclNbr;
    }
    public String getHostAfaxExtNbr() 
            throws AttributeNotSetException {
        if (_hostAfaxExtNbr == null)
            throw new AttributeNotSetException(ATTR_hostAfaxExtNbr + " not set");
        return _hostAfaxExtNbr;
    }
    public String getMblPhnActyCd() 
            throws AttributeNotSetException {
        if (_mblPhnActyCd == null)
            throw new AttributeNotSetException(ATTR_mblPhnActyCd + " not set");
        return _mblPhnActyCd;
    }
    public String getMblPhnLoclNbr() 
            throws AttributeNotSetException {
        if (_mblPhnLoclNbr == null)
            throw new AttributeNotSetException(ATTR_mblPhnLoclNbr + " not set");
        return _mblPhnLoclNbr;
    }
    public String getAfaxUseFlg() 
            throws AttributeNotSetException {
        if (_afaxUseFlg == null)
            throw new AttributeNotSetException(ATTR_afaxUseFlg + " not set");
        return _afaxUseFlg;
    }

    /**
     * Rebuilds the record as one self-closing XML element string. Fields are written in
     * declaration order, only when non-null, each as name='value' followed by a space. Text values
     * go through Utils.escapeAttr, while Integer, NullOrIntg and Date values use their own
     * toString unescaped. Example: a bean that is not a list entry, with only mvndr_nbr 12 and
     * addr_nbr 3 set, gives "<hd:mvndr_addr mvndr_nbr='12' addr_nbr='3' ", then the superclass
     * text, then "/>\n".
     */
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer();
        
        buff.append("<").append(TAG_NAME);
        
        // isListEntry comes from ListEntryBean; when it is true, the element name becomes
        // hd:mvndr_addr_list_entry, matching getBeanTag. The space appended next separates the
        // name from the first attribute and is written even when no attribute follows.
        if (isListEntry()) buff.append("_list_entry"); 
        buff.append(" ");
        
        if (_mvndrNbr != null) buff.append(ATTR_mvndrNbr).append("='").append(_mvndrNbr.toString()).append("' ");
        if (_merDeptNbr != null) buff.append(ATTR_merDeptNbr).append("='").append(_merDeptNbr.toString()).append("' ");
        if (_addrNbr != null) buff.append(ATTR_addrNbr).append("='").append(_addrNbr.toString()).append("' ");
        // Text values are wrapped in single quotes after passing through Utils.escapeAttr; the
        // three Integer fields above skip that step and print their digits directly.
        if (_addrLine1Txt != null) buff.append(ATTR_addrLine1Txt).append("='").append(Utils.escapeAttr(_addrLine1Txt)).append("' ");
        if (_addrLine2Txt != null) buff.append(ATTR_addrLine2Txt).append("='").append(Utils.escapeAttr(_addrLine2Txt)).append("' ");
        if (_cityNm != null) buff.append(ATTR_cityNm).append("='").append(Utils.escapeAttr(_cityNm)).append("' ");
        if (_stCd != null) buff.append(ATTR_stCd).append("='").append(Utils.escapeAttr(_stCd)).append("' ");
        if (_cntryCd != null) buff.append(ATTR_cntryCd).append("='").append(Utils.escapeAttr(_cntryCd)).append("' ");
        if (_longZipCd != null) buff.append(ATTR_longZipCd).append("='").append(Utils.escapeAttr(_longZipCd)).append("' ");
        if (_cntctNm != null) buff.append(ATTR_cntctNm).append("='").append(Utils.escapeAttr(_cntctNm)).append("' ");
        if (_cntctTtlDesc != null) buff.append(ATTR_cntctTtlDesc).append("='").append(Utils.escapeAttr(_cntctTtlDesc)).append("' ");
        if (_phnNbr != null) buff.append(ATTR_phnNbr).append("='").append(Utils.escapeAttr(_phnNbr)).append("' ");
        if (_phnExtNbr != null) buff.append(ATTR_phnExtNbr).append("='").append(Utils.escapeAttr(_phnExtNbr)).append("' ");
        if (_faxNbr != null) buff.append(ATTR_faxNbr).append("='").append(Utils.escapeAttr(_faxNbr)).append("' ");
        if (_faxExtNbr != null) buff.append(ATTR_faxExtNbr).append("='").append(Utils.escapeAttr(_faxExtNbr)).append("' ");
        if (_fax1ReqdFlg != null) buff.append(ATTR_fax1ReqdFlg).append("='").append(Utils.escapeAttr(_fax1ReqdFlg)).append("' ");
        // The wrapper's own toString supplies the text, with no escaping, unlike the String fields
        // around it.
        if (_faxPauseSecs != null) buff.append(ATTR_faxPauseSecs).append("='").append(_faxPauseSecs.toString()).append("' ");
        if (_altPhnNbr != null) buff.append(ATTR_altPhnNbr).append("='").append(Utils.escapeAttr(_altPhnNbr)).append("' ");
        if (_altPhnExtNbr != null) buff.append(ATTR_altPhnExtNbr).append("='").append(Utils.escapeAttr(_altPhnExtNbr)).append("' ");
        if (_bprPhnNbr != null) buff.append(ATTR_bprPhnNbr).append("='").append(Utils.escapeAttr(_bprPhnNbr)).append("' ");
        if (_bprPinNbr != null) buff.append(ATTR_bprPinNbr).append("='").append(Utils.escapeAttr(_bprPinNbr)).append("' ");
        if (_lastUpdUserId != null) buff.append(ATTR_lastUpdUserId).append("='").append(Utils.escapeAttr(_lastUpdUserId)).append("' ");
        // Printed with Date.toString rather than through a Utils formatter, so the text follows
        // Date's default form and the JVM's default time zone.
        if (_lastUpdTs != null) buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        if (_addrLine3Txt != null) buff.append(ATTR_addrLine3Txt).append("='").append(Utils.escapeAttr(_addrLine3Txt)).append("' ");
        if (_phnAreaCityCd != null) buff.append(ATTR_phnAreaCityCd).append("='").append(Utils.escapeAttr(_phnAreaCityCd)).append("' ");
        if (_phnLoclNbr != null) buff.append(ATTR_phnLoclNbr).append("='").append(Utils.escapeAttr(_phnLoclNbr)).append("' ");
        if (_faxAreaCityCd != null) buff.append(ATTR_faxAreaCityCd).append("='").append(Utils.escapeAttr(_faxAreaCityCd)).append("' ");
        if (_faxLoclNbr != null) buff.append(ATTR_faxLoclNbr).append("='").append(Utils.escapeAttr(_faxLoclNbr)).append("' ");
        if (_altPhnActyCd != null) buff.append(ATTR_altPhnActyCd).append("='").append(Utils.escapeAttr(_altPhnActyCd)).append("' ");
        if (_altPhnLoclNbr != null) buff.append(ATTR_altPhnLoclNbr).append("='").append(Utils.escapeAttr(_altPhnLoclNbr)).append("' ");
        if (_bprPhnActyCd != null) buff.append(ATTR_bprPhnActyCd).append("='").append(Utils.escapeAttr(_bprPhnActyCd)).append("' ");
        if (_bprPhnLoclNbr != null) buff.append(ATTR_bprPhnLoclNbr).append("='").append(Utils.escapeAttr(_bprPhnLoclNbr)).append("' ");
        if (_hostAfaxActyCd != null) buff.append(ATTR_hostAfaxActyCd).append("='").append(Utils.escapeAttr(_hostAfaxActyCd)).append("' ");
        if (_hostAfaxLoclNbr != null) buff.append(ATTR_hostAfaxLoclNbr).append("='").append(Utils.escapeAttr(_hostAfaxLoclNbr)).append("' ");
        if (_hostAfaxExtNbr != null) buff.append(ATTR_hostAfaxExtNbr).append("='").append(Utils.escapeAttr(_hostAfaxExtNbr)).append("' ");
        if (_mblPhnActyCd != null) buff.append(ATTR_mblPhnActyCd).append("='").append(Utils.escapeAttr(_mblPhnActyCd)).append("' ");
        if (_mblPhnLoclNbr != null) buff.append(ATTR_mblPhnLoclNbr).append("='").append(Utils.escapeAttr(_mblPhnLoclNbr)).append("' ");
        if (_afaxUseFlg != null) buff.append(ATTR_afaxUseFlg).append("='").append(Utils.escapeAttr(_afaxUseFlg)).append("' ");

        // The superclass output is placed after this class's attributes and before the closing
        // "/>". For the result to stay a single self-closing tag, that output has to be attribute
        // text or empty.
        buff.append(super.toString());
        
        // Every record ends with a newline, so several beans concatenated together print one
        // element per line.
        buff.append("/>\n");
        
        return buff.toString();
    }

}
