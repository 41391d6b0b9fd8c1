/*
 * Maps the attributes of one XML element onto typed fields and back again. processNode reads each
 * attribute from the element, or from a Document's root element, into strings, dates, numbers, a
 * flag and the NullOrDec/NullOrDt wrappers. Each getter returns its field or throws
 * AttributeNotSetException while the field is null. toString writes the non-null fields back out
 * as a self-closing element. The superclass takes part at every stage: its processNode runs first,
 * its isListEntry chooses the tag suffix, and its toString output goes just before the closing
 * "/>".
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StrBean extends ListEntryBean
{
    /**
     * StrBean registers itself under this element name and writes it out. StrList adds
     * "_list_entry" to it to find entries, and toString adds the same suffix when isListEntry() is
     * true.
     */
    public static final String TAG_NAME = "hd:str";

    //from attributes
    String _strNbr = null;
    /**
     * Each field below is paired with an ATTR_ constant that names the attribute it is read from
     * in processNode and written to in toString. A null field means no value was stored, and the
     * matching getter reports that by throwing.
     */
    static final String ATTR_strNbr = "str_nbr";

    String _strNm = null;
    static final String ATTR_strNm = "str_nm";

    String _mktNbr = null;
    static final String ATTR_mktNbr = "mkt_nbr";

    String _rgnNbr = null;
    static final String ATTR_rgnNbr = "rgn_nbr";

    String _shrtStrNm = null;
    static final String ATTR_shrtStrNm = "shrt_str_nm";

    String _abbrStrNm = null;
    static final String ATTR_abbrStrNm = "abbr_str_nm";

    String _strSzCd = null;
    static final String ATTR_strSzCd = "str_sz_cd";

    String _strTypInd = null;
    static final String ATTR_strTypInd = "str_typ_ind";

    String _lbrStrTypCd = null;
    static final String ATTR_lbrStrTypCd = "lbr_str_typ_cd";

    String _sisStrNbr = null;
    static final String ATTR_sisStrNbr = "sis_str_nbr";

    /**
     * This field and the three NullOrDt fields are assigned only when their attribute is present.
     * If processNode runs a second time on an element without the attribute, the earlier value
     * stays in place.
     */
    NullOrDec _sisStrFtr = null;
    static final String ATTR_sisStrFtr = "sis_str_ftr";

    Date _strOpenDt = null;
    static final String ATTR_strOpenDt = "str_open_dt";

    NullOrDt _strClsDt = null;
    static final String ATTR_strClsDt = "str_cls_dt";

    Date _cmptrOnlnDt = null;
    static final String ATTR_cmptrOnlnDt = "cmptr_onln_dt";

    String _cmptrMfrCd = null;
    static final String ATTR_cmptrMfrCd = "cmptr_mfr_cd";

    String _cmptrMdlCd = null;
    static final String ATTR_cmptrMdlCd = "cmptr_mdl_cd";

    String _opergSysVerId = null;
    static final String ATTR_opergSysVerId = "operg_sys_ver_id";

    String _dbmsVerId = null;
    static final String ATTR_dbmsVerId = "dbms_ver_id";

    Boolean _rdistrHrsFlg = null;
    static final String ATTR_rdistrHrsFlg = "rdistr_hrs_flg";

    Integer _lbrTrndWks = null;
    static final String ATTR_lbrTrndWks = "lbr_trnd_wks";

    Integer _ltFcstMths = null;
    static final String ATTR_ltFcstMths = "lt_fcst_mths";

    Integer _opsWkOffsetDays = null;
    static final String ATTR_opsWkOffsetDays = "ops_wk_offset_days";

    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";

	NullOrDt _open24HrsBgnDt = null;
    static final String ATTR_open24HrsBgnDt = "open_24_hrs_bgn_dt";

	NullOrDt _open24HrsEndDt = null;
    static final String ATTR_open24HrsEndDt = "open_24_hrs_end_dt";
    
    /**
     * Runs once when the class loads and registers StrBean under TAG_NAME with DocumentHandlers.
     * Any failure is printed and swallowed, so the class still loads even if registration failed.
     */
    static
    {
        try {
            DocumentHandlers.setHandlerFor(TAG_NAME,StrBean.class);
        } catch(Throwable iae) {iae.printStackTrace();}
    }

	/**
	 * Leaves every field null, so each getter throws until processNode has filled the fields.
	 */
	public StrBean() {}

    /**
     * Parses the node at once, so a node that fails parsing makes the constructor throw
     * XmlMsgException.
     */
    public StrBean(Node node) throws XmlMsgException
    {
        processNode(node);
    }

    /**
     * Unwraps the node to an element, then reads every attribute in the order the fields are
     * declared. A Document stands for its document element, and any other node must be an Element.
     */
    public void processNode(Node node) throws XmlMsgException
    {
        // The superclass receives the raw node, whether it is a Document or an Element, before the
        // unwrapping below.
        super.processNode(node);
        Element root;
        if(node instanceof Document)
            root = ((Document)node).getDocumentElement();
        else
        {
            // Any other kind of node, such as a text node, fails this cast and is reported as
            // XmlMsgException instead of ClassCastException.
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
	
	String t = null;
        
        // The string, date, Boolean, Integer and Timestamp fields go through Utils and are
        // reassigned on every call. Whatever Utils gives for an absent attribute replaces any
        // earlier value.
        _strNbr = Utils.getStringAttr(ATTR_strNbr, root);
        
        _strNm = Utils.getStringAttr(ATTR_strNm, root);
        
        _mktNbr = Utils.getStringAttr(ATTR_mktNbr, root);
        
        _rgnNbr = Utils.getStringAttr(ATTR_rgnNbr, root);
        
        _shrtStrNm = Utils.getStringAttr(ATTR_shrtStrNm, root);
        
        _abbrStrNm = Utils.getStringAttr(ATTR_abbrStrNm, root);
        
        _strSzCd = Utils.getStringAttr(ATTR_strSzCd, root);
        
        _strTypInd = Utils.getStringAttr(ATTR_strTypInd, root);
        
        _lbrStrTypCd = Utils.getStringAttr(ATTR_lbrStrTypCd, root);
        
        _sisStrNbr = Utils.getStringAttr(ATTR_sisStrNbr, root);
        
	// hasAttribute guards the wrapper, so NullOrDec is only built from the text of an attribute
	// that exists.
	if(root.hasAttribute(ATTR_sisStrFtr)) _sisStrFtr = new NullOrDec(root.getAttribute(ATTR_sisStrFtr));

	// The open date and the online date are plain Date values read through Utils. The close date
	// below goes through the NullOrDt wrapper instead, and only when its attribute is present.
	_strOpenDt = Utils.getDateAttr(ATTR_strOpenDt, root);

        if(root.hasAttribute(ATTR_strClsDt)) _strClsDt = new NullOrDt(root.getAttribute(ATTR_strClsDt));
        
	_cmptrOnlnDt = Utils.getDateAttr(ATTR_cmptrOnlnDt, root);
        
        _cmptrMfrCd = Utils.getStringAttr(ATTR_cmptrMfrCd, root);
        
        _cmptrMdlCd = Utils.getStringAttr(ATTR_cmptrMdlCd, root);
        
        _opergSysVerId = Utils.getStringAttr(ATTR_opergSysVerId, root);
        
        _dbmsVerId = Utils.getStringAttr(ATTR_dbmsVerId, root);
        
	_rdistrHrsFlg = Utils.getBooleanAttr(ATTR_rdistrHrsFlg, root);

	_lbrTrndWks = Utils.getIntegerAttr(ATTR_lbrTrndWks, root);

	_ltFcstMths = Utils.getIntegerAttr(ATTR_ltFcstMths, root);

	_opsWkOffsetDays = Utils.getIntegerAttr(ATTR_opsWkOffsetDays, root);

	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);

        // Both ends of the open-24-hours range use the same guarded NullOrDt pattern as the close
        // date.
        if(root.hasAttribute(ATTR_open24HrsBgnDt)) _open24HrsBgnDt = new NullOrDt(root.getAttribute(ATTR_open24HrsBgnDt));

        if(root.hasAttribute(ATTR_open24HrsEndDt)) _open24HrsEndDt = new NullOrDt(root.getAttribute(ATTR_open24HrsEndDt));
    }

    /**
     * Every getter follows this pattern and throws when the field is null. Callers can therefore
     * tell an absent attribute apart from a returned value and never receive null.
     */
    public String getStrNbr() throws AttributeNotSetException  {
        if (_strNbr==null)
            throw new AttributeNotSetException("str_nbr not set");
        return _strNbr;
    }
    public String getStrNm() throws AttributeNotSetException  {
        if (_strNm==null)
            throw new AttributeNotSetException("str_nm not set");
        return _strNm;
    }
    public String getMktNbr() throws AttributeNotSetException  {
        if (_mktNbr==null)
            throw new AttributeNotSetException("mkt_nbr not set");
        return _mktNbr;
    }
    public String getRgnNbr() throws AttributeNotSetException  {
        if (_rgnNbr==null)
            throw new AttributeNotSetException("rgn_nbr not set");
        return _rgnNbr;
    }
    public String getShrtStrNm() throws AttributeNotSetException  {
        if (_shrtStrNm==null)
            throw new AttributeNotSetException("shrt_str_nm not set");
        return _shrtStrNm;
    }
    public String getAbbrStrNm() throws AttributeNotSetException  {
        if (_abbrStrNm==null)
            throw new AttributeNotSetException("abbr_str_nm not set");
        return _abbrStrNm;
    }
    public String getStrSzCd() throws AttributeNotSetException  {
        if (_strSzCd==null)
            throw new AttributeNotSetException("str_sz_cd not set");
        return _strSzCd;
    }
    public String getStrTypInd() throws AttributeNotSetException  {
        if (_strTypInd==null)
            throw new AttributeNotSetException("str_typ_ind not set");
        return _strTypInd;
    }
    public String getLbrStrTypeCd() throws AttributeNotSetException  {
        if (_lbrStrTypCd==null)
            throw new AttributeNotSetException("lbr_str_type_cd not set");
        return _lbrStrTypCd;
    }
    public String getSisStrNbr() throws AttributeNotSetException  {
        if (_sisStrNbr==null)
            throw new AttributeNotSetException("sis_str_nbr not set");
        return _sisStrNbr;
    }
    /**
     * Throws only when the attribute was missing entirely. When the attribute was present, the
     * wrapper is returned whatever text it holds.
     */
    public NullOrDec getSisStrFtr() throws AttributeNotSetException  {
        if (_sisStrFtr==null)
            throw new AttributeNotSetException("sis_str_ftr not set");
        return _sisStrFtr;
    }
    public Date getStrOpenDt() throws AttributeNotSetException  {
        if (_strOpenDt==null)
            throw new AttributeNotSetException("str_open_dt not set");
        return _strOpenDt;
    }
    public NullOrDt getStrClsDt() throws AttributeNotSetException  {
        if (_strClsDt==null)
            throw new AttributeNotSetException("str_cls_dt not set");
        return _strClsDt;
    }
    public Date getCmptrOnlnDt() throws AttributeNotSetException  {
        if (_cmptrOnlnDt==null)
            throw new AttributeNotSetException("cmptr_onln_dt not set");
        return _cmptrOnlnDt;
    }
    public String getCmptrMfrCd() throws AttributeNotSetException  {
        if (_cmptrMfrCd==null)
            throw new AttributeNotSetException("cmptr_mfr_cd not set");
        return _cmptrMfrCd;
    }
    public String getCmptrMdlCd() throws AttributeNotSetException  {
        if (_cmptrMdlCd==null)
            throw new AttributeNotSetException("cmptr_mdl_cd not set");
        return _cmptrMdlCd;
    }
    public String getOpergSysVerId() throws AttributeNotSetException  {
        if (_opergSysVerId==null)
            throw new AttributeNotSetException("operg_sys_ver_id not set");
        return _opergSysVerId;
    }
    public String getDbmsVerId() throws AttributeNotSetException  {
        if (_dbmsVerId==null)
            throw new AttributeNotSetException("dbms_ver_id not set");
        return _dbmsVerId;
    }
    public Boolean getRdistrHrsFlg() throws AttributeNotSetException  {
        if (_rdistrHrsFlg==null)
            throw new AttributeNotSetException("rdistr_hrs_flg not set");
        return _rdistrHrsFlg;
    }
    public Integer getLbrTrndWks() throws AttributeNotSetException  {
        if (_lbrTrndWks==null)
            throw new AttributeNotSetException("lbr_trnd_wks not set");
        return _lbrTrndWks;
    }
    public Integer getLtFcstMths() throws AttributeNotSetException  {
        if (_ltFcstMths==null)
            throw new AttributeNotSetException("lt_fcst_mths not set");
        return _ltFcstMths;
    }
    public Integer getOpsWkOffsetDays() throws AttributeNotSetException  {
        if (_opsWkOffsetDays==null)
            throw new AttributeNotSetException("ops_wk_offset_days not set");
        return _opsWkOffsetDays;
    }
    public Timestamp getLastUpdTs() throws AttributeNotSetException  {
        if (_lastUpdTs==null)
            throw new AttributeNotSetException("last_upd_ts not set");
        return _lastUpdTs;
    }
    public NullOrDt getopen24HrsBgnDt() throws AttributeNotSetException  {
        if (_open24HrsBgnDt==null)
            throw new AttributeNotSetException("open_24_hrs_bgn_dt not set");
        return _open24HrsBgnDt;
    }
    public NullOrDt getopen24HrsEndDt() throws AttributeNotSetException  {
        if (_open24HrsEndDt==null)
            throw new AttributeNotSetException("open_24_hrs_end_dt not set");
        return _open24HrsEndDt;
    }

    /**
     * Builds a self-closing element with the non-null fields in declaration order. The list-entry
     * suffix, the superclass output and a trailing newline are also added.
     */
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer();
        buff.append("<").append(TAG_NAME);
            // For example, a list entry that has only str_nbr set to 100 starts as
            // "<hd:str_list_entry " and then gets "str_nbr='100' ".
            if(isListEntry())buff.append("_list_entry");
            buff.append(" ");
            // Each present field adds name='value' followed by a space. String fields go through
            // Utils.escapeAttr first. Dates, timestamps, numbers, the flag and the wrappers are
            // written with their own toString and are not escaped.
            if (_strNbr != null)
                buff.append(ATTR_strNbr).append("='").append(Utils.escapeAttr(_strNbr)).append("' ");
            if (_strNm != null)
                buff.append(ATTR_strNm).append("='").append(Utils.escapeAttr(_strNm)).append("' ");
            if (_mktNbr != null)
                buff.append(ATTR_mktNbr).append("='").append(Utils.escapeAttr(_mktNbr)).append("' ");
            if (_rgnNbr != null)
                buff.append(ATTR_rgnNbr).append("='").append(Utils.escapeAttr(_rgnNbr)).append("' ");
            if (_shrtStrNm != null)
                buff.append(ATTR_shrtStrNm).append("='").append(Utils.escapeAttr(_shrtStrNm)).append("' ");
            if (_abbrStrNm != null)
                buff.append(ATTR_abbrStrNm).append("='").append(Utils.escapeAttr(_abbrStrNm)).append("' ");
            if (_strSzCd != null)
                buff.append(ATTR_strSzCd).append("='").append(Utils.escapeAttr(_strSzCd)).append("' ");
            if (_strTypInd != null)
                buff.append(ATTR_strTypInd).append("='").append(Utils.escapeAttr(_strTypInd)).append("' ");
            if (_lbrStrTypCd != null)
                buff.append(ATTR_lbrStrTypCd).append("='").append(Utils.escapeAttr(_lbrStrTypCd)).append("' ");
            if (_sisStrNbr != null)
                buff.append(ATTR_sisStrNbr).append("='").append(Utils.escapeAttr(_sisStrNbr)).append("' ");
            if (_sisStrFtr != null)
                buff.append(ATTR_sisStrFtr).append("='").append(_sisStrFtr.toString()).append("' ");
            if (_strOpenDt != null)
                buff.append(ATTR_strOpenDt).append("='").append(_strOpenDt.toString()).append("' ");
            if (_strClsDt != null)
                buff.append(ATTR_strClsDt).append("='").append(_strClsDt.toString()).append("' ");
            if (_cmptrOnlnDt != null)
                buff.append(ATTR_cmptrOnlnDt).append("='").append(_cmptrOnlnDt.toString()).append("' ");
            if (_cmptrMfrCd != null)
                buff.append(ATTR_cmptrMfrCd).append("='").append(Utils.escapeAttr(_cmptrMfrCd)).append("' ");
            if (_cmptrMdlCd != null)
                buff.append(ATTR_cmptrMdlCd).append("='").append(Utils.escapeAttr(_cmptrMdlCd)).append("' ");
            if (_opergSysVerId != null)
                buff.append(ATTR_opergSysVerId).append("='").append(Utils.escapeAttr(_opergSysVerId)).append("' ");
            if (_dbmsVerId != null)
                buff.append(ATTR_dbmsVerId).append("='").append(Utils.escapeAttr(_dbmsVerId)).append("' ");
            if (_rdistrHrsFlg != null)
                buff.append(ATTR_rdistrHrsFlg).append("='").append(_rdistrHrsFlg.toString()).append("' ");
            if (_lbrTrndWks != null)
                buff.append(ATTR_lbrTrndWks).append("='").append(_lbrTrndWks.toString()).append("' ");
            if (_ltFcstMths != null)
                buff.append(ATTR_ltFcstMths).append("='").append(_ltFcstMths.toString()).append("' ");
            if (_opsWkOffsetDays != null)
                buff.append(ATTR_opsWkOffsetDays).append("='").append(_opsWkOffsetDays.toString()).append("' ");
            if (_lastUpdTs != null)
                buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
            if (_open24HrsBgnDt != null)
                buff.append(ATTR_open24HrsBgnDt).append("='").append(_open24HrsBgnDt.toString()).append("' ");
            if (_open24HrsEndDt != null)
                buff.append(ATTR_open24HrsEndDt).append("='").append(_open24HrsEndDt.toString()).append("' ");
        // The superclass text follows the last attribute's trailing space and comes directly
        // before "/>". The newline lets StrList put one entry on each line.
        buff.append(super.toString());
        buff.append("/>\n");

        return buff.toString();
    }    
}
