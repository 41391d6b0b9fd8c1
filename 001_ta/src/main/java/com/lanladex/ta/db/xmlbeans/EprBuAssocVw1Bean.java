/*
 * Holds one row of the association view as typed fields read from an XML element's attributes, and
 * writes the row back as a single empty XML element. Data arrives by one of two paths: processNode
 * for a DOM node, which the Node constructor also uses, or setAttributes for a SAX attribute list.
 * Both hand the input to the ListEntryBean superclass first and then overwrite every field, so the
 * most recent call decides the bean's contents. Getters expose the fields but throw
 * AttributeNotSetException while a field is null. toString rebuilds the element from the non-null
 * fields plus whatever the superclass contributes.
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
 * A single bean class serves both the plain element and its list-entry form; the inherited
 * isListEntry flag decides which name toString writes.
 */
public class EprBuAssocVw1Bean extends ListEntryBean
{
	public static final String TAG_NAME = "hd:epr_bu_assoc_vw1";
	/**
	 * Entries are laid out in pairs, an element name followed by the handling class name, so both
	 * spellings of the element map to this class. Adding a tag means adding both halves of a pair,
	 * or the pairing of every later entry shifts.
	 */
	public static String[] TAG_HANDLERS = {
	        "hd:epr_bu_assoc_vw1",                  EprBuAssocVw1Bean.class.getName(),
	        "hd:epr_bu_assoc_vw1_list_entry",       EprBuAssocVw1Bean.class.getName(),
	    };


    /**
     * Each field is paired with the XML attribute name that fills it, and null means "not set".
     * The same constant is used for reading, for writing in toString and, spelled out, in the
     * getter's exception message, so renaming an attribute must touch all three places.
     */
    String _prsnId = null;                                  static final String ATTR_prsnId = "prsn_id";
    String _frstNm = null;                                  static final String ATTR_frstNm = "frst_nm";
    String _midNm = null;                                   static final String ATTR_midNm = "mid_nm";
    String _lastNm = null;                                  static final String ATTR_lastNm = "last_nm";
    String _sfxNm = null;                                   static final String ATTR_sfxNm = "sfx_nm";
    String _ttlNm = null;                                   static final String ATTR_ttlNm = "ttl_nm";
    String _prefLangCd = null;                              static final String ATTR_prefLangCd = "pref_lang_cd";
    String _sysusrId = null;                                static final String ATTR_sysusrId = "sysusr_id";
    String _actvFlg = null;                                 static final String ATTR_actvFlg = "actv_flg";
    String _assgBuId = null;                                static final String ATTR_assgBuId = "assg_bu_id";
    String _emailAddrTxt = null;                            static final String ATTR_emailAddrTxt = "email_addr_txt";
    String _userId = null;                                  static final String ATTR_userId = "user_id";
    /**
     * Integer and Date fields are converted by the Utils helpers at parse time rather than on
     * access, so a malformed value surfaces when the XML is read, not when the getter is called.
     */
    Integer _deptNbr = null;                                static final String ATTR_deptNbr = "dept_nbr";
    String _abbrDeptNm = null;                              static final String ATTR_abbrDeptNm = "abbr_dept_nm";
    String _shrtDeptNm = null;                              static final String ATTR_shrtDeptNm = "shrt_dept_nm";
    String _deptNm = null;                                  static final String ATTR_deptNm = "dept_nm";
    Date _currHireDt = null;                                static final String ATTR_currHireDt = "curr_hire_dt";
    /**
     * Unlike the other fields, this one is wrapped in NullOrDt and is always assigned a new object
     * during parsing.
     */
    NullOrDt _lastWrkDt = null;                             static final String ATTR_lastWrkDt = "last_wrk_dt";
    Integer _jdsgntnCd = null;                              static final String ATTR_jdsgntnCd = "jdsgntn_cd";
    String _jobTtlCd = null;                                static final String ATTR_jobTtlCd = "job_ttl_cd";
    String _dsplTtlCd = null;                               static final String ATTR_dsplTtlCd = "dspl_ttl_cd";
    String _dsplJobTtlCd = null;                            static final String ATTR_dsplJobTtlCd = "dspl_job_ttl_cd";
    String _sJobTtlDesc = null;                             static final String ATTR_sJobTtlDesc = "s_job_ttl_desc";
    String _jobTtlDesc = null;                              static final String ATTR_jobTtlDesc = "job_ttl_desc";
    String _emplId = null;                                  static final String ATTR_emplId = "empl_id";
    String _prefNm = null;                                  static final String ATTR_prefNm = "pref_nm";

/**
 * Default constructor for class EprBuAssocVw1Bean
 *
 */
public EprBuAssocVw1Bean()
{
    super();
}

/**
 * Constructor for class EprBuAssocVw1Bean
 *
 * @param node
 */
public EprBuAssocVw1Bean(Node node) throws XmlMsgException
{
    // The Node constructor parses at once, so any XmlMsgException from processNode leaves the
    // caller with no bean.
    super();
    processNode(node);
}

    /**
     * @see XmlTagBean#processNode(Node)
     */
    public void processNode(Node node) throws XmlMsgException
    {
        // The superclass sees the raw node before it is converted to an Element, so the superclass
        // must accept a Document as well as an Element.
        super.processNode(node);
        Element root;
        // A whole Document is reduced to its root element, so the attributes are read from the
        // top-level element.
        if (node instanceof Document) root = ((Document)node).getDocumentElement();
        else
        {
            try
            {
                root = (Element)node;
            }
            catch (ClassCastException cce)
            {
                // A node that is neither a Document nor an Element, such as a text node, is
                // reported as an XmlMsgException rather than letting ClassCastException escape.
                throw new XmlMsgException("expected node to be an Element");
            }
        }

                
        // Every field is reassigned, not merged, so calling processNode again replaces earlier
        // values, including with whatever the helper returns for an attribute that is absent.
        _prsnId = Utils.getStringAttr(ATTR_prsnId, root);
        _frstNm = Utils.getStringAttr(ATTR_frstNm, root);
        _midNm = Utils.getStringAttr(ATTR_midNm, root);
        _lastNm = Utils.getStringAttr(ATTR_lastNm, root);
        _sfxNm = Utils.getStringAttr(ATTR_sfxNm, root);
        _ttlNm = Utils.getStringAttr(ATTR_ttlNm, root);
        _prefLangCd = Utils.getStringAttr(ATTR_prefLangCd, root);
        _sysusrId = Utils.getStringAttr(ATTR_sysusrId, root);
        _actvFlg = Utils.getStringAttr(ATTR_actvFlg, root);
        _assgBuId = Utils.getStringAttr(ATTR_assgBuId, root);
        _emailAddrTxt = Utils.getStringAttr(ATTR_emailAddrTxt, root);
        _userId = Utils.getStringAttr(ATTR_userId, root);
        _deptNbr = Utils.getIntegerAttr(ATTR_deptNbr, root);
        _abbrDeptNm = Utils.getStringAttr(ATTR_abbrDeptNm, root);
        _shrtDeptNm = Utils.getStringAttr(ATTR_shrtDeptNm, root);
        _deptNm = Utils.getStringAttr(ATTR_deptNm, root);
        _currHireDt = Utils.getDateAttr(ATTR_currHireDt, root);
        // The raw DOM value is passed straight to NullOrDt instead of through a Utils helper. DOM
        // getAttribute yields an empty string for a missing attribute, whereas the SAX path below
        // passes null, so NullOrDt receives different input for the same missing attribute
        // depending on the path.
        _lastWrkDt = new NullOrDt(root.getAttribute(ATTR_lastWrkDt));
        _jdsgntnCd = Utils.getIntegerAttr(ATTR_jdsgntnCd, root);
        _jobTtlCd = Utils.getStringAttr(ATTR_jobTtlCd, root);
        _dsplTtlCd = Utils.getStringAttr(ATTR_dsplTtlCd, root);
        _dsplJobTtlCd = Utils.getStringAttr(ATTR_dsplJobTtlCd, root);
        _sJobTtlDesc = Utils.getStringAttr(ATTR_sJobTtlDesc, root);
        _jobTtlDesc = Utils.getStringAttr(ATTR_jobTtlDesc, root);
        _emplId = Utils.getStringAttr(ATTR_emplId, root);
        _prefNm = Utils.getStringAttr(ATTR_prefNm, root);
    }


/**
 * @see XmlTagBean#getBeanTag()
 */
public String getBeanTag()
{
    // Always returns the list-entry name, for example "hd:epr_bu_assoc_vw1_list_entry", regardless
    // of isListEntry. toString, by contrast, drops the suffix when isListEntry is false.
    return TAG_NAME + "_list_entry";
}



    /**
     * @see XmlTagBean#setAttributes(String, Attributes)
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
        // Mirrors processNode for SAX parsing. The superclass handles its own part of the
        // attributes first, then every field here is overwritten from the same attribute list.
        super.setAttributes(tagName, atts);

                
        _prsnId = Utils.getStringAttr(ATTR_prsnId, atts);
        _frstNm = Utils.getStringAttr(ATTR_frstNm, atts);
        _midNm = Utils.getStringAttr(ATTR_midNm, atts);
        _lastNm = Utils.getStringAttr(ATTR_lastNm, atts);
        _sfxNm = Utils.getStringAttr(ATTR_sfxNm, atts);
        _ttlNm = Utils.getStringAttr(ATTR_ttlNm, atts);
        _prefLangCd = Utils.getStringAttr(ATTR_prefLangCd, atts);
        _sysusrId = Utils.getStringAttr(ATTR_sysusrId, atts);
        _actvFlg = Utils.getStringAttr(ATTR_actvFlg, atts);
        _assgBuId = Utils.getStringAttr(ATTR_assgBuId, atts);
        _emailAddrTxt = Utils.getStringAttr(ATTR_emailAddrTxt, atts);
        _userId = Utils.getStringAttr(ATTR_userId, atts);
        _deptNbr = Utils.getIntegerAttr(ATTR_deptNbr, atts);
        _abbrDeptNm = Utils.getStringAttr(ATTR_abbrDeptNm, atts);
        _shrtDeptNm = Utils.getStringAttr(ATTR_shrtDeptNm, atts);
        _deptNm = Utils.getStringAttr(ATTR_deptNm, atts);
        _currHireDt = Utils.getDateAttr(ATTR_currHireDt, atts);
        // SAX getValue returns null when the attribute is missing, and that null is handed to
        // NullOrDt, so this field is still a non-null object afterwards.
        _lastWrkDt = new NullOrDt(atts.getValue(ATTR_lastWrkDt));
        _jdsgntnCd = Utils.getIntegerAttr(ATTR_jdsgntnCd, atts);
        _jobTtlCd = Utils.getStringAttr(ATTR_jobTtlCd, atts);
        _dsplTtlCd = Utils.getStringAttr(ATTR_dsplTtlCd, atts);
        _dsplJobTtlCd = Utils.getStringAttr(ATTR_dsplJobTtlCd, atts);
        _sJobTtlDesc = Utils.getStringAttr(ATTR_sJobTtlDesc, atts);
        _jobTtlDesc = Utils.getStringAttr(ATTR_jobTtlDesc, atts);
        _emplId = Utils.getStringAttr(ATTR_emplId, atts);
        _prefNm = Utils.getStringAttr(ATTR_prefNm, atts);
    }


    /**
     * Each getter returns the field unchanged or throws when it is null. An absent attribute and a
     * bean that has never been parsed therefore look the same to callers; those that treat a field
     * as optional must catch AttributeNotSetException.
     */
    public String getPrsnId() throws AttributeNotSetException { if (_prsnId == null) throw new AttributeNotSetException("prsn_id not set"); else return _prsnId; }
    public String getFrstNm() throws AttributeNotSetException { if (_frstNm == null) throw new AttributeNotSetException("frst_nm not set"); else return _frstNm; }
    public String getMidNm() throws AttributeNotSetException { if (_midNm == null) throw new AttributeNotSetException("mid_nm not set"); else return _midNm; }
    public String getLastNm() throws AttributeNotSetException { if (_lastNm == null) throw new AttributeNotSetException("last_nm not set"); else return _lastNm; }
    public String getSfxNm() throws AttributeNotSetException { if (_sfxNm == null) throw new AttributeNotSetException("sfx_nm not set"); else return _sfxNm; }
    public String getTtlNm() throws AttributeNotSetException { if (_ttlNm == null) throw new AttributeNotSetException("ttl_nm not set"); else return _ttlNm; }
    public String getPrefLangCd() throws AttributeNotSetException { if (_prefLangCd == null) throw new AttributeNotSetException("pref_lang_cd not set"); else return _prefLangCd; }
    public String getSysusrId() throws AttributeNotSetException { if (_sysusrId == null) throw new AttributeNotSetException("sysusr_id not set"); else return _sysusrId; }
    public String getActvFlg() throws AttributeNotSetException { if (_actvFlg == null) throw new AttributeNotSetException("actv_flg not set"); else return _actvFlg; }
    public String getAssgBuId() throws AttributeNotSetException { if (_assgBuId == null) throw new AttributeNotSetException("assg_bu_id not set"); else return _assgBuId; }
    public String getEmailAddrTxt() throws AttributeNotSetException { if (_emailAddrTxt == null) throw new AttributeNotSetException("email_addr_txt not set"); else return _emailAddrTxt; }
    public String getUserId() throws AttributeNotSetException { if (_userId == null) throw new AttributeNotSetException("user_id not set"); else return _userId; }
    public Integer getDeptNbr() throws AttributeNotSetException { if (_deptNbr == null) throw new AttributeNotSetException("dept_nbr not set"); else return _deptNbr; }
    public String getAbbrDeptNm() throws AttributeNotSetException { if (_abbrDeptNm == null) throw new AttributeNotSetException("abbr_dept_nm not set"); else return _abbrDeptNm; }
    public String getShrtDeptNm() throws AttributeNotSetException { if (_shrtDeptNm == null) throw new AttributeNotSetException("shrt_dept_nm not set"); else return _shrtDeptNm; }
    public String getDeptNm() throws AttributeNotSetException { if (_deptNm == null) throw new AttributeNotSetException("dept_nm not set"); else return _deptNm; }
    public Date getCurrHireDt() throws AttributeNotSetException { if (_currHireDt == null) throw new AttributeNotSetException("curr_hire_dt not set"); else return _currHireDt; }
    /**
     * Because parsing always stores a new NullOrDt, this getter throws only on a bean that has not
     * been parsed yet; whether a date is really present has to be read from the NullOrDt itself.
     */
    public NullOrDt getLastWrkDt() throws AttributeNotSetException { if (_lastWrkDt == null) throw new AttributeNotSetException("last_wrk_dt not set"); else return _lastWrkDt; }
    public Integer getJdsgntnCd() throws AttributeNotSetException { if (_jdsgntnCd == null) throw new AttributeNotSetException("jdsgntn_cd not set"); else return _jdsgntnCd; }
    public String getJobTtlCd() throws AttributeNotSetException { if (_jobTtlCd == null) throw new AttributeNotSetException("job_ttl_cd not set"); else return _jobTtlCd; }
    public String getDsplTtlCd() throws AttributeNotSetException { if (_dsplTtlCd == null) throw new AttributeNotSetException("dspl_ttl_cd not set"); else return _dsplTtlCd; }
    public String getDsplJobTtlCd() throws AttributeNotSetException { if (_dsplJobTtlCd == null) throw new AttributeNotSetException("dspl_job_ttl_cd not set"); else return _dsplJobTtlCd; }
    public String getSJobTtlDesc() throws AttributeNotSetException { if (_sJobTtlDesc == null) throw new AttributeNotSetException("s_job_ttl_desc not set"); else return _sJobTtlDesc; }
    public String getJobTtlDesc() throws AttributeNotSetException { if (_jobTtlDesc == null) throw new AttributeNotSetException("job_ttl_desc not set"); else return _jobTtlDesc; }
    public String getEmplId() throws AttributeNotSetException { if (_emplId == null) throw new AttributeNotSetException("empl_id not set"); else return _emplId; }
    public String getPrefNm() throws AttributeNotSetException { if (_prefNm == null) throw new AttributeNotSetException("pref_nm not set"); else return _prefNm; }


/**
 * Returns the XML string this class represents.
 *
 * @return String XML.
 */
public String toString()
{
    FastStringBuffer buff = new FastStringBuffer();
    // The element name depends on isListEntry. For example, a list-entry bean with only prsn_id
    // "7" set produces "<hd:epr_bu_assoc_vw1_list_entry prsn_id='7' " followed by the superclass
    // text and "/>".
    buff.append("<").append(TAG_NAME);
    if (isListEntry()) buff.append("_list_entry");
    // The space after the name, and the space after each attribute, keep the attributes separated
    // whichever of them are null and skipped.
    buff.append(" ");

    // Attributes are written only when non-null and in declaration order, using single quotes, so
    // string values pass through Utils.escapeAttr before being embedded.
    if (_prsnId != null) buff.append(ATTR_prsnId).append("='").append(Utils.escapeAttr(_prsnId)).append("' ");
    if (_frstNm != null) buff.append(ATTR_frstNm).append("='").append(Utils.escapeAttr(_frstNm)).append("' ");
    if (_midNm != null) buff.append(ATTR_midNm).append("='").append(Utils.escapeAttr(_midNm)).append("' ");
    if (_lastNm != null) buff.append(ATTR_lastNm).append("='").append(Utils.escapeAttr(_lastNm)).append("' ");
    if (_sfxNm != null) buff.append(ATTR_sfxNm).append("='").append(Utils.escapeAttr(_sfxNm)).append("' ");
    if (_ttlNm != null) buff.append(ATTR_ttlNm).append("='").append(Utils.escapeAttr(_ttlNm)).append("' ");
    if (_prefLangCd != null) buff.append(ATTR_prefLangCd).append("='").append(Utils.escapeAttr(_prefLangCd)).append("' ");
    if (_sysusrId != null) buff.append(ATTR_sysusrId).append("='").append(Utils.escapeAttr(_sysusrId)).append("' ");
    if (_actvFlg != null) buff.append(ATTR_actvFlg).append("='").append(Utils.escapeAttr(_actvFlg)).append("' ");
    if (_assgBuId != null) buff.append(ATTR_assgBuId).append("='").append(Utils.escapeAttr(_assgBuId)).append("' ");
    if (_emailAddrTxt != null) buff.append(ATTR_emailAddrTxt).append("='").append(Utils.escapeAttr(_emailAddrTxt)).append("' ");
    if (_userId != null) buff.append(ATTR_userId).append("='").append(Utils.escapeAttr(_userId)).append("' ");
    // Numeric and date values are written with their own toString and without escaping, unlike the
    // string fields.
    if (_deptNbr != null) buff.append(ATTR_deptNbr).append("='").append(_deptNbr.toString()).append("' ");
    if (_abbrDeptNm != null) buff.append(ATTR_abbrDeptNm).append("='").append(Utils.escapeAttr(_abbrDeptNm)).append("' ");
    if (_shrtDeptNm != null) buff.append(ATTR_shrtDeptNm).append("='").append(Utils.escapeAttr(_shrtDeptNm)).append("' ");
    if (_deptNm != null) buff.append(ATTR_deptNm).append("='").append(Utils.escapeAttr(_deptNm)).append("' ");
    if (_currHireDt != null) buff.append(ATTR_currHireDt).append("='").append(_currHireDt.toString()).append("' ");
    if (_lastWrkDt != null) buff.append(ATTR_lastWrkDt).append("='").append(_lastWrkDt.toString()).append("' ");
    if (_jdsgntnCd != null) buff.append(ATTR_jdsgntnCd).append("='").append(_jdsgntnCd.toString()).append("' ");
    if (_jobTtlCd != null) buff.append(ATTR_jobTtlCd).append("='").append(Utils.escapeAttr(_jobTtlCd)).append("' ");
    if (_dsplTtlCd != null) buff.append(ATTR_dsplTtlCd).append("='").append(Utils.escapeAttr(_dsplTtlCd)).append("' ");
    if (_dsplJobTtlCd != null) buff.append(ATTR_dsplJobTtlCd).append("='").append(Utils.escapeAttr(_dsplJobTtlCd)).append("' ");
    if (_sJobTtlDesc != null) buff.append(ATTR_sJobTtlDesc).append("='").append(Utils.escapeAttr(_sJobTtlDesc)).append("' ");
    if (_jobTtlDesc != null) buff.append(ATTR_jobTtlDesc).append("='").append(Utils.escapeAttr(_jobTtlDesc)).append("' ");
    if (_emplId != null) buff.append(ATTR_emplId).append("='").append(Utils.escapeAttr(_emplId)).append("' ");
    if (_prefNm != null) buff.append(ATTR_prefNm).append("='").append(Utils.escapeAttr(_prefNm)).append("' ");

    // The superclass text goes after this class's attributes and inside the same tag, so it has to
    // be attribute text (or empty) for the result to remain a well-formed empty element.
    buff.append(super.toString());
    // The element is always self-closing and followed by a newline, so this bean never writes
    // child elements or text content.
    buff.append("/>\n");
    return buff.toString();

}

}
