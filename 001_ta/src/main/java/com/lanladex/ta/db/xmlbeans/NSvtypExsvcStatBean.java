/*
 * Carries seven optional attributes of an hd:n_svtyp_exsvc_stat element. Values arrive either from
 * a DOM node through processNode or from SAX Attributes through setAttributes; both let
 * ListEntryBean handle its part first, then read the same seven attributes with Utils. Each getter
 * throws AttributeNotSetException while its field is null, and toString writes only non-null
 * fields back as single-quoted XML attributes.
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

/**
 * An XML tag class that maps to &lt;hd:n_svtyp_exsvc_stat&gt;
 * <PRE>
 *  DESC = Contains n_svtyp_exsvc_stat information.	
 * </PRE>
 */
public class NSvtypExsvcStatBean extends ListEntryBean {

  // -- Class Constants --//

  public static final String TAG_NAME = "hd:n_svtyp_exsvc_stat";

  /**
   * Registers this bean for both the plain tag and its _list_entry form, as tag and class name
   * pairs.
   */
  public static final String[] TAG_HANDLERS = { 
	  TAG_NAME, NSvtypExsvcStatBean.class.getName(), 
	  TAG_NAME + "_list_entry", NSvtypExsvcStatBean.class.getName()
  };

  // -- Members --//

	String _svcTypCd = null;
	static final String ATTR_svcTypCd = "svc_typ_cd";

	/**
	 * Integer rather than int so that null can mean the attribute was never set.
	 */
	Integer _svcStatCd = null;
	static final String ATTR_svcStatCd = "svc_stat_cd";

	Integer _expdtSvcStatCd = null;
	static final String ATTR_expdtSvcStatCd = "expdt_svc_stat_cd";

	String _langCd = null;
	static final String ATTR_langCd = "lang_cd";

	String _lastUpdSysusrId = null;
	static final String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";

	/**
	 * Read with Utils.getTimestampAttr and printed by Timestamp.toString in the JDBC escape form
	 * yyyy-mm-dd hh:mm:ss.fffffffff.
	 */
	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String _fllwUpActnTxt = null;
	static final String ATTR_fllwUpActnTxt = "fllw_up_actn_txt";

  // -- Constructors --//

  public NSvtypExsvcStatBean() {
    super();
  }

  /**
   * Any XmlMsgException from processNode propagates out of the constructor, so no partly read bean
   * reaches the caller.
   */
  public NSvtypExsvcStatBean(Node node) throws XmlMsgException {
    // -- Process node.
    this();
    processNode(node);
  }

  // -- Methods --//

	/**
	 * Reads the XML contained within the node and sets the values of this bean.
	 * 
	 * @param node the entire xml Node that includes this Bean
	 * @throws XmlMsgException if a problem is encountered
	 */
	public void processNode(Node node) throws XmlMsgException {
	    // The superclass processes the node before the Element check below runs.
	    super.processNode(node);

	    // -- Assume document was previously checked
	    // -- to be well formed Xml by the parser.
	    Element root;
	    // A Document contributes its root element; a node that is neither a Document nor an
	    // Element ends in XmlMsgException.
	    if (node instanceof Document)
	      root = ((Document) node).getDocumentElement();
	    else {
	      try {
	        root = (Element) node;
	      } catch (ClassCastException cce) {
	        throw new XmlMsgException("expected node to be an Element");
	      }
	    }

	    // -- Get the Attributes from this Node
	    _svcTypCd = Utils.getStringAttr(ATTR_svcTypCd, root);
	    // Each of the seven fields is reassigned on every call, in the same order as in
	    // setAttributes.
	    _svcStatCd = Utils.getIntegerAttr(ATTR_svcStatCd, root);
	    _expdtSvcStatCd = Utils.getIntegerAttr(ATTR_expdtSvcStatCd, root);
	    _langCd = Utils.getStringAttr(ATTR_langCd, root);
	    _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, root);
	    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
	    _fllwUpActnTxt = Utils.getStringAttr(ATTR_fllwUpActnTxt, root);
	  }
	
	/**
	 * Always reports the list-entry tag, whatever isListEntry says; toString is what chooses
	 * between the two tag forms.
	 */
	public String getBeanTag() {
		return TAG_NAME + "_list_entry";
	}
	
	/**
	 * Sets the attributes of this Xml tag Bean.
	 * 
	 * @param tagName the tag name of this Bean
	 * @param atts the Attributes to set
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
	    // Mirrors processNode for the SAX path: superclass first, then the same seven lookups
	    // against the Attributes object.
	    super.setAttributes(tagName, atts);
	
	    // -- Get the Attributes from the Attributes object
	    _svcTypCd = Utils.getStringAttr(ATTR_svcTypCd, atts);
	    _svcStatCd = Utils.getIntegerAttr(ATTR_svcStatCd, atts);
	    _expdtSvcStatCd = Utils.getIntegerAttr(ATTR_expdtSvcStatCd, atts);
	    _langCd = Utils.getStringAttr(ATTR_langCd, atts);
	    _lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
	    _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
	    _fllwUpActnTxt = Utils.getStringAttr(ATTR_fllwUpActnTxt, atts);
	}
	
	/**
	 * Null means unset, and the exception message names the XML attribute, for example "svc_typ_cd
	 * not set".
	 */
	public String getSvcTypCd() throws AttributeNotSetException {
		if (_svcTypCd == null)
			throw new AttributeNotSetException(ATTR_svcTypCd + " not set");
		else
			return _svcTypCd;
	}

	public Integer getSvcStatCd() throws AttributeNotSetException {
		if (_svcStatCd == null)
			throw new AttributeNotSetException(ATTR_svcStatCd + " not set");
		else
			return _svcStatCd;
	}

	public Integer getExpdtSvcStatCd() throws AttributeNotSetException {
		if (_expdtSvcStatCd == null)
			throw new AttributeNotSetException(ATTR_expdtSvcStatCd + " not set");
		else
			return _expdtSvcStatCd;
	}

	public String getLangCd() throws AttributeNotSetException {
		if (_langCd == null)
			throw new AttributeNotSetException(ATTR_langCd + " not set");
		else
			return _langCd;
	}
	
	public String getLastUpdSysusrId() throws AttributeNotSetException {
		if (_lastUpdSysusrId == null)
			throw new AttributeNotSetException(ATTR_lastUpdSysusrId + " not set");
		else
			return _lastUpdSysusrId;
	}

	/**
	 * The returned Timestamp is the stored instance itself, so changes the caller makes to it
	 * reach this bean.
	 */
	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null)
			throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
		else
			return _lastUpdTs;
	}

	public String getFllwUpActnTxt() throws AttributeNotSetException {
		if (_fllwUpActnTxt == null)
			throw new AttributeNotSetException(ATTR_fllwUpActnTxt + " not set");
		else
			return _fllwUpActnTxt;
	}
	
	/**
	 * @return an XML String of the data in this Bean.
	 */
	public String toString() {
	    FastStringBuffer buff = new FastStringBuffer();
	    buff.append("<").append(TAG_NAME);
	    // With svc_typ_cd A and svc_stat_cd 3 on a list entry, the output starts
	    // <hd:n_svtyp_exsvc_stat_list_entry svc_typ_cd='A' svc_stat_cd='3' and ends with />.
	    if (isListEntry())
	      buff.append("_list_entry");
	    buff.append(" ");
	
	    // Attributes
	    if (_svcTypCd != null)
	      buff.append(ATTR_svcTypCd).append("='").append(_svcTypCd.toString()).append("' ");
	    if (_svcStatCd != null)
	      buff.append(ATTR_svcStatCd).append("='").append(_svcStatCd.toString()).append("' ");
	    if (_expdtSvcStatCd != null)
	      buff.append(ATTR_expdtSvcStatCd).append("='").append(_expdtSvcStatCd.toString()).append("' ");
	    if (_langCd != null)
	      buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
	    if (_lastUpdSysusrId != null)
	      buff.append(ATTR_lastUpdSysusrId).append("='").append(_lastUpdSysusrId.toString()).append("' ");
	    if (_lastUpdTs != null)
	      buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
	    // The follow-up text is the one value passed through Utils.escapeAttr before being quoted.
	    if (_fllwUpActnTxt != null)
	      buff.append(ATTR_fllwUpActnTxt).append("='").append(Utils.escapeAttr(_fllwUpActnTxt)).append("' ");

	    // The superclass text goes after this bean's attributes and before the self-closing />.
	    buff.append(super.toString());
	    buff.append("/>\n");
	    return buff.toString();
	}
}
