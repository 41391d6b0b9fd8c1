/*
 * Holds one job log row as XML attributes. It is filled either from a DOM element through
 * processNode or from SAX start-tag attributes through setAttributes, and written back as one
 * self-closing element by toString. Both fill paths call the parent class first, then read
 * fourteen attributes with the shared Utils helpers. compl_ts is handled apart: it becomes a
 * NullOrTs built from the raw text, and only when that attribute is present. Each getter throws
 * AttributeNotSetException while its field is null, so the bean must be filled before it is read.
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

@SuppressWarnings("serial")
public class BpJobLogBean extends ListEntryBean {

	public final static String TAG_NAME      = "hd:bp_job_log";
	/**
	 * Pairs each tag name with the class that handles it, in name-then-class order; both the plain
	 * tag and its _list_entry form map to this class.
	 */
	public static String[] TAG_HANDLERS = { TAG_NAME, BpJobLogBean.class.getName(),
		    BpJobLogBean.TAG_NAME + "_list_entry", BpJobLogBean.class.getName() };

	/**
	 * Every field starts null, and null means the attribute was not given: the getter throws for
	 * it and toString leaves it out.
	 */
	String _bpJobId = null;
	static final String ATTR_bpJobId = "bp_job_id";

	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";

	String _lastUpdPgmId = null;
	static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";

	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String _prtyId = null;
	static final String ATTR_prtyId = "prty_id";

	String _busPrcssId = null;
	static final String ATTR_busPrcssId = "bus_prcss_id";
	
    String _langCd = null;
    static final String ATTR_langCd = "lang_cd";

	String _jobNm = null;
	static final String ATTR_jobNm = "job_nm";

	String _jobClassInd = null;
	static final String ATTR_jobClassInd = "job_class_ind";

	Timestamp _submTs = null;
	static final String ATTR_submTs = "subm_ts";

	String _jobNbr = null;
	static final String ATTR_jobNbr = "job_nbr";

	/**
	 * Integer rather than int, so a missing job_stat_cd stays null and can be told apart from
	 * zero.
	 */
	Integer _jobStatCd = null;
	static final String ATTR_jobStatCd = "job_stat_cd";

	/**
	 * Unlike the other fields, this one is replaced only when compl_ts is present. A second
	 * processNode or setAttributes call whose input omits the attribute keeps the earlier value.
	 */
	NullOrTs _complTs = null;
	static final String ATTR_complTs = "compl_ts";

	String _subSysusrId = null;
	static final String ATTR_subSysusrId = "sub_sysusr_id";
	
	String _cmtTxt = null;
	static final String ATTR_cmtTxt = "cmt_txt";

    /**
     * Default Constructor
     */
    public BpJobLogBean() {
        super();
    }

    /**
     * 
     * <br>This constructor creates a new instance of BpJobLogBean from a node
     * @param <code>Node</code> node
     * @exception XmlMsgException
     */
	public BpJobLogBean(final Node node) throws XmlMsgException {
        super();
		// All fields are read here, so a bean built from a node needs no further setup; a node
		// that cannot be read makes the constructor throw XmlMsgException.
		processNode(node);
	}

    /**
     * This method processes a node
     * @param <code>Node</code> node
     * @exception XmlMsgException
     */
	public void processNode(final Node node) throws XmlMsgException {
		// The parent class reads its own part from the same node before this class reads its
		// fields; the node is passed on as given, Document or Element.
		super.processNode(node);

		final Element root;
		// A whole Document is accepted by reading its root element, so both a parsed message and a
		// single element inside one can be passed.
		if( node instanceof Document ) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				// Any other node type, such as a text node, fails the cast, and the
				// ClassCastException is turned into the XmlMsgException this method declares.
				root = (Element) node;
			} catch( ClassCastException cce ) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Each field is overwritten with the helper's result for its attribute, so a later call
		// replaces what an earlier call left.
		_bpJobId = Utils.getStringAttr(ATTR_bpJobId, root);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
		_submTs = Utils.getTimestampAttr(ATTR_submTs, root);
		_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
		_prtyId = Utils.getStringAttr(ATTR_prtyId, root);
		_busPrcssId = Utils.getStringAttr(ATTR_busPrcssId, root);
		_langCd = Utils.getStringAttr(ATTR_langCd, root);
		_jobNm = Utils.getStringAttr(ATTR_jobNm, root);
		_jobClassInd = Utils.getStringAttr(ATTR_jobClassInd, root);
		_subSysusrId = Utils.getStringAttr(ATTR_subSysusrId, root);
		_jobNbr = Utils.getStringAttr(ATTR_jobNbr, root);
		_jobStatCd = Utils.getIntegerAttr(ATTR_jobStatCd, root);
		_cmtTxt= Utils.getStringAttr(ATTR_cmtTxt, root);
		
		// hasAttribute separates a missing compl_ts from one given with empty text; an empty value
		// is still passed to NullOrTs.
		if( root.hasAttribute(ATTR_complTs) ) {
			_complTs = new NullOrTs(root.getAttribute(ATTR_complTs));
		}
	}

	/**
	 * Always reports the _list_entry tag, even when toString writes the plain tag because
	 * isListEntry is false.
	 */
	public String getBeanTag() {
		return TAG_NAME + "_list_entry";
	}

    /**
     * <br>This method returns the attribute name/key, value associated with it from sax start tag attributes 
     * @param <code>String</code> tagname
     * @param <code>Attributes</code> atts
     * @exception XmlMsgException
     */	
	public void setAttributes(String tagname, Attributes atts) throws XmlMsgException {
		// The SAX path follows processNode: the parent goes first, then the same attributes are
		// read with the same helpers.
		super.setAttributes(tagname, atts);
		_bpJobId = Utils.getStringAttr(ATTR_bpJobId, atts);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
		_submTs = Utils.getTimestampAttr(ATTR_submTs, atts);
		_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_prtyId = Utils.getStringAttr(ATTR_prtyId, atts);
		_busPrcssId = Utils.getStringAttr(ATTR_busPrcssId, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_jobNm = Utils.getStringAttr(ATTR_jobNm, atts);
		_jobClassInd = Utils.getStringAttr(ATTR_jobClassInd, atts);
		_subSysusrId = Utils.getStringAttr(ATTR_subSysusrId, atts);
		_jobNbr = Utils.getStringAttr(ATTR_jobNbr, atts);
		_jobStatCd = Utils.getIntegerAttr(ATTR_jobStatCd, atts);
		_cmtTxt = Utils.getStringAttr(ATTR_cmtTxt, atts);
		
		// getValue returns null for an absent attribute, so _complTs is built only from a value
		// actually present in the start tag.
		if( atts.getValue(ATTR_complTs) != null ) {
			_complTs = new NullOrTs(atts.getValue(ATTR_complTs));
		}
	}

    /**
     * This method returns bpJobId
     * @return <code>String</code> _bpJobId
     * @throws AttributeNotSetException
     */
	public String getBpJobId() throws AttributeNotSetException {
        // Every getter below follows this pattern. The exception message names the XML attribute,
        // not the Java field; for example, a bean read from an element carrying only crt_ts
        // returns a value from getCrtTs but throws "bp_job_id not set" here.
        if( _bpJobId == null )
            throw new AttributeNotSetException("bp_job_id not set");
        return _bpJobId;
	}

    /**
     * This method returns Timestamp
     * @return <code>Timestamp</code> _crtTs
     * @throws AttributeNotSetException
     */
	public Timestamp getCrtTs() throws AttributeNotSetException {
        if( _crtTs == null )
            throw new AttributeNotSetException("crt_ts not set");
        return _crtTs;
	}
	
	/**
     * This method returns lastUpdPgmId
     * @return <code>String</code> _lastUpdPgmId
     * @throws AttributeNotSetException
     */
	public String getLastUpdPgmId() throws AttributeNotSetException {
        if( _lastUpdPgmId == null )
            throw new AttributeNotSetException("last_upd_pgm_id not set");
        return _lastUpdPgmId;
	}
	
    /**
     * This method returns Timestamp
     * @return <code>Timestamp</code> _lastUpdTs
     * @throws AttributeNotSetException
     */
	public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if( _lastUpdTs == null )
            throw new AttributeNotSetException("last_upd_ts not set");
        return _lastUpdTs;
	}
	
	/**
     * This method returns prty Id
     * @return <code>String</code> _prtyId
     * @throws AttributeNotSetException
     */
	public String getPrtyId() throws AttributeNotSetException {
        if( _prtyId == null )
            throw new AttributeNotSetException("prty_id not set");
        return _prtyId;
	}
	
	/**
     * This method returns bus PrcssId
     * @return <code>String</code> _busPrcssId
     * @throws AttributeNotSetException
     */
	public String getBusPrcssId() throws AttributeNotSetException {
        if( _busPrcssId == null )
            throw new AttributeNotSetException("bus_prcss_id not set");
        return _busPrcssId;
	}
	
    /**
     * This method returns LangCd
     * @return <code>String</code> langCd
     * @throws AttributeNotSetException
     */
    public String getLangCd() throws AttributeNotSetException {
        if( _langCd == null )
            throw new AttributeNotSetException("lang_cd not set");
        return _langCd;
    }
        
	/**
     * This method returns jobNm
     * @return <code>String</code> _jobNm
     * @throws AttributeNotSetException
     */
	public String getJobNm() throws AttributeNotSetException {
        if( _jobNm == null )
            throw new AttributeNotSetException("job_nm not set");
        return _jobNm;
	}
	
	/**
     * This method returns jobClassInd
     * @return <code>String</code> _jobClassInd
     * @throws AttributeNotSetException
     */
	public String getJobClassInd() throws AttributeNotSetException {
        if( _jobClassInd == null )
            throw new AttributeNotSetException("job_class_ind not set");
        return _jobClassInd;
	}
	
    /**
     * This method returns Timestamp
     * @return <code>Timestamp</code> _submTs
     * @throws AttributeNotSetException
     */
	public Timestamp getSubmTs() throws AttributeNotSetException {
        if( _submTs == null )
            throw new AttributeNotSetException("subm_ts not set");
        return _submTs;
	}
	
	
	/**
     * This method returns jobNbr
     * @return <code>String</code> _jobNbr
     * @throws AttributeNotSetException
     */
	public String getJobNbr() throws AttributeNotSetException {
        if( _jobNbr == null )
            throw new AttributeNotSetException("job_nbr not set");
        return _jobNbr;
	}
	
	/**
     * This method returns jobStatCd
     * @return <code>Integer</code> _jobStatCd
     * @throws AttributeNotSetException
     */
	public Integer getJobStatCd() throws AttributeNotSetException {
        if( _jobStatCd == null )
            throw new AttributeNotSetException("job_stat_cd not set");
        return _jobStatCd;
	}
	
    /**
     * This method returns complTs
     * @return <code>NullOrTs</code> _complTs
     * @throws AttributeNotSetException
     */
	public NullOrTs getComplTs() throws AttributeNotSetException {
        // This getter throws only when compl_ts was absent from the input; for a present attribute
        // it returns whatever NullOrTs holds, as is.
        if( _complTs == null )
            throw new AttributeNotSetException("compl_ts not set");
        return _complTs;
	}

	/**
     * This method returns subSysusrId
     * @return <code>String</code> _subSysusrId
     * @throws AttributeNotSetException
     */
	public String getSubSysusrId() throws AttributeNotSetException {
        if( _subSysusrId == null )
            throw new AttributeNotSetException("sub_sysusr_id not set");
        return _subSysusrId;
	}
	
	/**
     * This method returns cmtTxt
     * @return <code>String</code> _cmtTxt
     * @throws AttributeNotSetException
     */
	public String getCmtTxt() throws AttributeNotSetException {
        if( _cmtTxt == null )
            throw new AttributeNotSetException("cmt_txt not set");
        return _cmtTxt;
	}
	
    /** 
     * <br>This method returns all attributes of the bean as XML string
     * @return XML
     */
	public String toString() {
		final FastStringBuffer buff = new FastStringBuffer();
		// The tag depends on isListEntry, so the same bean writes hd:bp_job_log_list_entry inside
		// a list and hd:bp_job_log on its own.
		buff.append("<").append(TAG_NAME);
		if( isListEntry() ) {
			buff.append("_list_entry");
		}
		// Each attribute is followed by a space, so the parent's text appended later starts after
		// a separator. Example: a list entry with only bp_job_id 7 gives <hd:bp_job_log_list_entry
		// bp_job_id='7' , then the parent's text, then />.
		buff.append(" ");
		if( _bpJobId != null ) {
		    buff.append(ATTR_bpJobId).append("='").append(escapeAttr(_bpJobId.toString())).append("' ");
		}
		if( _crtTs != null ) {
		    // Timestamps and the status code are appended without escaping, because their toString
		    // text holds only digits, dashes, colons, dots and spaces.
		    buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
		  }
		if( _lastUpdPgmId != null ) {
		    buff.append(ATTR_lastUpdPgmId).append("='").append(escapeAttr(_lastUpdPgmId.toString())).append("' ");
		}
		if( _lastUpdTs != null ) {
		    buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		}
		if( _prtyId != null ) {
		    buff.append(ATTR_prtyId).append("='").append(escapeAttr(_prtyId.toString())).append("' ");
		}
		if( _busPrcssId != null ) {
		    buff.append(ATTR_busPrcssId).append("='").append(escapeAttr(_busPrcssId.toString())).append("' ");
		}
		if( _langCd != null ) {
		    buff.append(ATTR_langCd).append("='").append(escapeAttr(_langCd.toString())).append("' ");
		}
		if( _jobNm != null ) {
		    buff.append(ATTR_jobNm).append("='").append(escapeAttr(_jobNm.toString())).append("' ");
		}
		if( _jobClassInd != null ) {
		    buff.append(ATTR_jobClassInd).append("='").append(escapeAttr(_jobClassInd.toString())).append("' ");
		}
		if( _submTs != null ) {
		    buff.append(ATTR_submTs).append("='").append(_submTs.toString()).append("' ");
		}
		if( _jobNbr != null ) {
		    buff.append(ATTR_jobNbr).append("='").append(escapeAttr(_jobNbr.toString())).append("' ");
		}
		if( _jobStatCd!= null ) {
		    buff.append(ATTR_jobStatCd).append("='").append(_jobStatCd.toString()).append("' ");
		}
		if( _complTs != null ) {
		    // The NullOrTs text goes through escapeAttr like the strings, because this class does
		    // not fix what its toString returns.
		    buff.append(ATTR_complTs).append("='").append(escapeAttr(_complTs.toString())).append("' ");
		}
		if( _subSysusrId != null ) {
		    buff.append(ATTR_subSysusrId).append("='").append(escapeAttr(_subSysusrId.toString())).append("' ");
		}
		if( _cmtTxt!= null ) {
		    buff.append(ATTR_cmtTxt).append("='").append(escapeAttr(_cmtTxt)).append("' ");
		}
		// The parent's attributes come after this class's and before the closing />, so they land
		// inside the same element.
		buff.append(super.toString());
		// The trailing newline lets a list print one entry per line after its own tab indent.
		buff.append("/>\n");
		return(buff.toString());
	}

	/**
	 * Escapes the five XML special characters, so a value cannot end the single-quoted attribute
	 * early. Example: a'b&c becomes a&apos;b&amp;c. A null argument throws NullPointerException,
	 * so every caller checks for null first.
	 */
	private static String escapeAttr(final String s) {
		// The builder starts at the input length, which is exactly enough when nothing needs
		// escaping; each multi-character entity makes it grow.
		final StringBuilder sb = new StringBuilder(s.length());
		for( int i = 0; i < s.length(); i++ ) {
			final char c = s.charAt(i);
			switch( c ) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '\'': sb.append("&apos;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
