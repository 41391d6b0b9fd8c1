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

/**
 * A job output row with six attributes, read through either DOM or SAX and written back as one
 * empty element. A getter throws AttributeNotSetException while its field is null.
 */
@SuppressWarnings("serial")
public class BpJobLogOputBean extends ListEntryBean {

	public final static String TAG_NAME      = "hd:bp_job_log_oput";
	/**
	 * Tag names and class names in alternating pairs. Both the plain tag and its "_list_entry"
	 * form map to this class.
	 */
	public static String[] TAG_HANDLERS = { TAG_NAME, BpJobLogOputBean.class.getName(),
		    BpJobLogOputBean.TAG_NAME + "_list_entry", BpJobLogOputBean.class.getName() };

	String _bpJobId = null;
	static final String ATTR_bpJobId = "bp_job_id";

	String _fileFrmtCd = null;
	static final String ATTR_fileFrmtCd = "file_frmt_cd";

	String _lastUpdPgmId = null;
	static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";

	String _lastUpdSysusrId = null;
	static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";
	
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String _fileNm = null;
	static final String ATTR_fileNm = "file_nm";
	
    /**
     * Default Constructor
     */
    public BpJobLogOputBean() {
        super();
    }

    /**
     * 
     * <br>This constructor creates a new instance of BpJobLogOputBean from a node
     * @param <code>Node</code> node
     * @exception XmlMsgException
     */
	public BpJobLogOputBean(final Node node) throws XmlMsgException {
        // Runs the full processNode, so construction fails with XmlMsgException on a node that is
        // neither a Document nor an Element.
        super();
		processNode(node);
	}

    /**
     * This method processes a node
     * @param <code>Node</code> node
     * @exception XmlMsgException
     */
	public void processNode(final Node node) throws XmlMsgException {
		// The base class gets the raw node first, before it is reduced to an element.
		super.processNode(node);

		final Element root;
		// A Document is reduced to its root element. Any other non-Element node fails the cast and
		// is reported as XmlMsgException.
		if( node instanceof Document ) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch( ClassCastException cce ) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Every field is reassigned here, so a second node replaces all values read from the
		// first.
		_bpJobId = Utils.getStringAttr(ATTR_bpJobId, root);
		_fileFrmtCd = Utils.getStringAttr(ATTR_fileFrmtCd, root);
		_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, root);
		_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
		_fileNm = Utils.getStringAttr(ATTR_fileNm, root);

	}

	/**
	 * Always returns the "_list_entry" form, even when toString writes the plain tag.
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
		// Must read the same attributes as processNode, so that beans built by SAX and by DOM
		// match.
		super.setAttributes(tagname, atts);
		_bpJobId = Utils.getStringAttr(ATTR_bpJobId, atts);
		_fileFrmtCd = Utils.getStringAttr(ATTR_fileFrmtCd, atts);
		_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId, atts);
		_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_fileNm = Utils.getStringAttr(ATTR_fileNm, atts);
	}

    /**
     * This method returns bpJobId
     * @return <code>String</code> _bpJobId
     * @throws AttributeNotSetException
     */
	public String getBpJobId() throws AttributeNotSetException {
        if( _bpJobId == null )
            throw new AttributeNotSetException("bp_job_id not set");
        return _bpJobId;
	}

    /**
     * This method returns fileFrmtCd
     * @return <code>String</code> _fileFrmtCd
     * @throws AttributeNotSetException
     */
	public String getFileFrmtCd() throws AttributeNotSetException {
        if( _fileFrmtCd == null )
            throw new AttributeNotSetException("file_frmt_cd not set");
        return _fileFrmtCd;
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
     * This method returns lastUpdSysusrId
     * @return <code>String</code> _lastUpdSysusrId
     * @throws AttributeNotSetException
     */
	public String getLastUpdSysusrId() throws AttributeNotSetException {
        if( _lastUpdSysusrId == null )
            throw new AttributeNotSetException("last_upd_sysusr_id not set");
        return _lastUpdSysusrId;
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
     * This method returns fileNm
     * @return <code>String</code> _fileNm
     * @throws AttributeNotSetException
     */
	public String getFileNm() throws AttributeNotSetException {
        if( _fileNm == null )
            throw new AttributeNotSetException("file_nm not set");
        return _fileNm;
	}
	
    /** 
     * <br>This method returns all attributes of the bean as XML string
     * @return XML
     */
	public String toString() {
		// Writes a self-closing element with single-quoted attributes, each followed by a space,
		// and leaves out null fields. Example: bp_job_id J1 alone gives <hd:bp_job_log_oput
		// bp_job_id='J1' followed by the base output and "/>".
		final FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if( isListEntry() ) {
			buff.append("_list_entry");
		}
		buff.append(" ");
		if( _bpJobId != null ) {
		    buff.append(ATTR_bpJobId).append("='").append(escapeAttr(_bpJobId.toString())).append("' ");
		}
		if( _fileFrmtCd != null ) {
		    buff.append(ATTR_fileFrmtCd).append("='").append(escapeAttr(_fileFrmtCd.toString())).append("' ");
		  }
		if( _lastUpdPgmId != null ) {
		    buff.append(ATTR_lastUpdPgmId).append("='").append(escapeAttr(_lastUpdPgmId.toString())).append("' ");
		}
		if( _lastUpdSysusrId != null ) {
		    buff.append(ATTR_lastUpdSysusrId).append("='").append(escapeAttr(_lastUpdSysusrId.toString())).append("' ");
		}
		if( _lastUpdTs != null ) {
		    // The Timestamp is written unescaped, because its text holds no quote, ampersand or
		    // angle bracket.
		    buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		}
		if( _fileNm != null ) {
		    buff.append(ATTR_fileNm).append("='").append(escapeAttr(_fileNm.toString())).append("' ");
		}
		// Base class output goes inside the same tag, after these attributes.
		buff.append(super.toString());
		buff.append("/>\n");
		return(buff.toString());
	}

	/**
	 * Escapes the five XML special characters. Example: x<y"z becomes x&lt;y&quot;z. Null input
	 * throws, so callers check for null first.
	 */
	private static String escapeAttr(final String s) {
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
