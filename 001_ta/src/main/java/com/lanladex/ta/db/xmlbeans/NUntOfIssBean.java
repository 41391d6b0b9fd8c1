/*
 * Maps one UNT_OF_ISS row to and from XML attributes. processNode reads a DOM element and
 * setAttributes reads SAX attributes, each after the ListEntryBean superclass has handled the
 * input, and both assign the same seven fields. The getters turn a null field into
 * AttributeNotSetException. toString writes the non-null fields back as a self-closing element.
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
 * This bean is for Database table [UNT_OF_ISS]
 * 
 */
public class NUntOfIssBean extends ListEntryBean {	
	public static final String TAG_NAME = "hd:n_unt_of_iss";
	/**
	 * Pairs of a tag and its handler class; both the bare and the _list_entry tag produce this
	 * bean.
	 */
	public static String[] TAG_HANDLERS = {
		"hd:n_unt_of_iss",               	NUntOfIssBean.class.getName(),
		"hd:n_unt_of_iss_list_entry",		NUntOfIssBean.class.getName()
	};
	
	// Below are the attributes of UNT_OF_ISS
	Integer _uoiCd    = null; 	// Unit of Issue Codes
	/**
	 * Each field is paired with the ATTR_ constant naming its XML attribute. Fields stay null
	 * until processNode or setAttributes assigns them, and null is what the getters report as not
	 * set.
	 */
	static final String ATTR_uoiCd = "uoi_cd";	 
	
	String _langCd    = null; 	// Language Code Assigned
	static final String ATTR_langCd = "lang_cd";	            
	
	String _lastUpdUserId    = null; 	// Last Update User ID
	static final String ATTR_lastUpdUserId = "last_upd_user_id";	           
	
	Timestamp _lastUpdTs    = null; 	// Last Update Timestamp
	static final String ATTR_lastUpdTs = "last_upd_ts";	            
	
	String _dUoiCd    = null; 	// Unit of Issue Code Short Des	
	static final String ATTR_dUoiCd = "d_uoi_cd";	           
	
	String _sUoiDesc    = null; 	// Unit of Issue Short Description
	static final String ATTR_sUoiDesc = "s_uoi_desc";	     
	
	String _uoiDesc    = null; 	// Unit of Issue Code Description
	static final String ATTR_uoiDesc = "uoi_desc";	     		
	

	public NUntOfIssBean() {
		super();
	}
	
	/**
	 * Parses at once, so a node that is neither Element nor Document fails construction with
	 * XmlMsgException.
	 */
	public NUntOfIssBean(Node node) throws XmlMsgException {
		super();
		processNode(node);
	}

	/**
	 * super.processNode handles the node before the root Element is resolved. A Document yields
	 * its document element, and any other non-Element node becomes an XmlMsgException.
	 */
	public void processNode(Node node) throws XmlMsgException {
		super.processNode(node);
		Element root;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			// throws a special kind of Exception if node is not an Element 
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// All seven fields are reassigned on every call, so reprocessing replaces the earlier
		// values rather than merging with them.
		_uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, root);
		_langCd = Utils.getStringAttr(ATTR_langCd, root);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
		_dUoiCd = Utils.getStringAttr(ATTR_dUoiCd, root);
		_sUoiDesc = Utils.getStringAttr(ATTR_sUoiDesc, root);
		_uoiDesc = Utils.getStringAttr(ATTR_uoiDesc, root);
	}
	
	/**
	 * Always returns the _list_entry tag, while toString chooses between the two tags using
	 * isListEntry().
	 */
	public String getBeanTag() {
		return "hd:n_unt_of_iss_list_entry";
	}

	/**
	 * SAX counterpart of processNode, reading the same seven attributes. A new column must be
	 * added here, in processNode and in toString so the three stay aligned.
	 */
	public void setAttributes(String tagName, org.xml.sax.Attributes atts) throws XmlMsgException 
	{
		super.setAttributes(tagName, atts);
		_uoiCd = Utils.getIntegerAttr(ATTR_uoiCd, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_dUoiCd = Utils.getStringAttr(ATTR_dUoiCd, atts);
		_sUoiDesc = Utils.getStringAttr(ATTR_sUoiDesc, atts);
		_uoiDesc = Utils.getStringAttr(ATTR_uoiDesc, atts);
	}
	
	// -------- below here are accessors for the attributes of UNT_OF_ISS--------//
	public Integer getUoiCd() throws AttributeNotSetException {
		// Null means the attribute was never supplied, so it is reported by exception rather than
		// returned.
		if (_uoiCd == null)
			throw new AttributeNotSetException("uoi_cd not set");
		return _uoiCd;
	}
	
	public String getLangCd() throws AttributeNotSetException {
		if (_langCd == null)
			throw new AttributeNotSetException("lang_cd not set");
		return _langCd;
	}

	public String getLastUpdUserId() throws AttributeNotSetException {
		if (_lastUpdUserId == null)
			throw new AttributeNotSetException("last_upd_user_id not set");
		return _lastUpdUserId;
	}
	
	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null)
			throw new AttributeNotSetException("last_upd_ts not set");
		return _lastUpdTs;
	}
	
	public String getDUoiCd() throws AttributeNotSetException {
		if (_dUoiCd == null)
			throw new AttributeNotSetException("d_uoi_cd not set");
		return _dUoiCd;
	}
	
	public String getSUoiDesc() throws AttributeNotSetException {
		if (_sUoiDesc == null)
			throw new AttributeNotSetException("s_uoi_desc not set");
		return _sUoiDesc;
	}
	
	public String getUoiDesc() throws AttributeNotSetException {
		if (_uoiDesc == null)
			throw new AttributeNotSetException("uoi_desc not set");
		return _uoiDesc;
	}

	/**
	 * For a list entry with uoi_cd 3 and lang_cd EN, this yields <hd:n_unt_of_iss_list_entry
	 * uoi_cd='3' lang_cd='EN' followed by the superclass text and />. Null fields are left out.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry())
			buff.append("_list_entry");	
		buff.append(" ");

		if (_uoiCd != null)
			buff.append(ATTR_uoiCd).append("='").append(_uoiCd.toString()).append("' ");
		
		// Every String field goes through Utils.escapeAttr; the Integer code and the Timestamp are
		// appended without escaping.
		if (_langCd != null)
			buff.append(ATTR_langCd).append("='").append(Utils.escapeAttr(_langCd)).append("' ");
		
		if (_lastUpdUserId != null)
			buff.append(ATTR_lastUpdUserId).append("='").append(Utils.escapeAttr(_lastUpdUserId)).append("' ");
		
		// Timestamp.toString uses the JDBC form yyyy-mm-dd hh:mm:ss.fffffffff.
		if (_lastUpdTs != null)
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		
		if (_dUoiCd != null)
			buff.append(ATTR_dUoiCd).append("='").append(Utils.escapeAttr(_dUoiCd)).append("' ");
		
		if (_sUoiDesc != null)
			buff.append(ATTR_sUoiDesc).append("='").append(Utils.escapeAttr(_sUoiDesc)).append("' ");
		
		if (_uoiDesc != null)
			buff.append(ATTR_uoiDesc).append("='").append(Utils.escapeAttr(_uoiDesc)).append("' ");
		
		// The superclass text sits after this bean's attributes and before the closing />.
		buff.append(super.toString());

		buff.append("/>\n");

		return buff.toString();
	}


}
