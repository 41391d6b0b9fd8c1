/*
 * Holds one job status code row as XML attribute values and moves them between XML and Java
 * fields. processNode reads them from a DOM element and is also used by the Node constructor;
 * setAttributes reads them from SAX attributes. On both paths the base class handles its part
 * first, then each field is read by its attribute name. Getters refuse unset values with
 * AttributeNotSetException, and toString writes the set values back as one self-closing element.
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

public class NJobStatCdBean extends ListEntryBean {

	public final static String TAG_NAME = "hd:n_job_stat_cd";
	/**
	 * Tag name and handler class name pairs; the plain and _list_entry tags both map to this
	 * class.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, NJobStatCdBean.class.getName(),
		"hd:n_job_stat_cd_list_entry", NJobStatCdBean.class.getName()
	};

	/**
	 * Each field sits next to the constant naming its XML attribute, and null marks a field with
	 * no value.
	 */
	String _jobStatCd = null;
	final static String ATTR_jobStatCd = "job_stat_cd";
	String _langCd = null;
	final static String ATTR_langCd = "lang_cd";
	String _lastUpdSysusrId = null;
	final static String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";
	Timestamp _lastUpdTs = null;
	final static String ATTR_lastUpdTs = "last_upd_ts";
	String _dJobStatCd = null;
	final static String ATTR_dJobStatCd = "d_job_stat_cd";
	String _sJobStatCd = null;
	final static String ATTR_sJobStatCd = "s_job_stat_cd";
	String _jobStatDesc = null;
	final static String ATTR_jobStatDesc = "job_stat_desc";
	
	public NJobStatCdBean ()
	{ }

	public NJobStatCdBean (Node node) 
		throws XmlMsgException 
	{
		// All fields are filled during construction, so a node that is not an Element fails here
		// with XmlMsgException.
		processNode(node);
	}


	public void processNode(Node node) 
		throws XmlMsgException 
	{
		// The base class processes the node before this class reads its own attributes.
		super.processNode(node);

		Element root;
		// A Document is unwrapped to its root element; any other node that is not an Element is
		// reported as XmlMsgException rather than ClassCastException.
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element)node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		_jobStatCd = Utils.getStringAttr(ATTR_jobStatCd,root);
		_langCd = Utils.getStringAttr(ATTR_langCd,root);
		_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId,root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,root);
		_dJobStatCd = Utils.getStringAttr(ATTR_dJobStatCd,root);
		_sJobStatCd = Utils.getStringAttr(ATTR_sJobStatCd,root);
		_jobStatDesc = Utils.getStringAttr(ATTR_jobStatDesc,root);
		
	}
	
	public String getBeanTag() {
		// Always returns the list entry tag, whatever isListEntry reports.
		return "hd:n_job_stat_cd_list_entry";
	}
	public void setAttributes(String tagName, Attributes atts) 
		throws XmlMsgException {
			
		super.setAttributes(tagName, atts);
		// Every field is reassigned from this attribute set, so values from an earlier call are
		// not kept.
		_jobStatCd = Utils.getStringAttr(ATTR_jobStatCd,atts);
		_langCd = Utils.getStringAttr(ATTR_langCd,atts);
		_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId,atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,atts);
		_dJobStatCd = Utils.getStringAttr(ATTR_dJobStatCd,atts);
		_sJobStatCd = Utils.getStringAttr(ATTR_sJobStatCd,atts);
		_jobStatDesc = Utils.getStringAttr(ATTR_jobStatDesc,atts);
		
	}

 
	public String getJobStatCd() 
		throws AttributeNotSetException {
			
		// Null is the only unset marker checked here, and every getter below follows the same
		// rule.
		if (_jobStatCd == null) 
			throw new AttributeNotSetException("job_stat_cd not set");

		return _jobStatCd;
	}
	public String getLangCd() 
		throws AttributeNotSetException {
			
		if (_langCd == null) 
			throw new AttributeNotSetException("lang_cd not set");

		return _langCd;
	}
	public String getLastUpdSysusrId() 
		throws AttributeNotSetException {
			
		if (_lastUpdSysusrId == null) 
			throw new AttributeNotSetException("last_upd_sysusr_id not set");

		return _lastUpdSysusrId;
	}
	public Timestamp getLastUpdTs() 
		throws AttributeNotSetException {
			
		if (_lastUpdTs == null) 
			throw new AttributeNotSetException("last_upd_ts not set");

		return _lastUpdTs;
	}
	public String getdJobStatCd() 
		throws AttributeNotSetException {
			
		if (_dJobStatCd == null) 
			throw new AttributeNotSetException("d_job_stat_cd not set");

		return _dJobStatCd;
	}
	public String getsJobStatCd() 
		throws AttributeNotSetException {
			
		if (_sJobStatCd == null) 
			throw new AttributeNotSetException("s_job_stat_cd not set");

		return _sJobStatCd;
	}
	public String getJobStatDesc() 
		throws AttributeNotSetException {
			
		if (_jobStatDesc == null) 
			throw new AttributeNotSetException("job_stat_desc not set");

		return _jobStatDesc;
	}
	
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		String tag = TAG_NAME;
		buff.append('<').append(tag);
		// The element name gets _list_entry appended only for list entries, giving
		// <hd:n_job_stat_cd_list_entry.
		if (isListEntry())
		buff.append("_list_entry");
		buff.append(' ');
		// Only non-null fields are written, in this fixed order, each as name='value' plus a
		// trailing space, with strings passed through Utils.escapeAttr; job_stat_cd A and lang_cd
		// E give job_stat_cd='A' lang_cd='E' ahead of the base class text.
		if (_jobStatCd != null)
			buff.append(ATTR_jobStatCd).append('=').append('\'').append(Utils.escapeAttr(_jobStatCd)).append('\'').append(' ');
		if (_langCd != null)
			buff.append(ATTR_langCd).append('=').append('\'').append(Utils.escapeAttr(_langCd)).append('\'').append(' ');
		if (_lastUpdSysusrId != null)
			buff.append(ATTR_lastUpdSysusrId).append('=').append('\'').append(Utils.escapeAttr(_lastUpdSysusrId)).append('\'').append(' ');
		// The timestamp is written in Timestamp.toString form, yyyy-mm-dd hh:mm:ss.fffffffff.
		if (_lastUpdTs != null)
			buff.append(ATTR_lastUpdTs).append('=').append('\'').append(_lastUpdTs.toString()).append('\'').append(' ');
		if (_dJobStatCd != null)
			buff.append(ATTR_dJobStatCd).append('=').append('\'').append(Utils.escapeAttr(_dJobStatCd)).append('\'').append(' ');
		if (_sJobStatCd != null)
			buff.append(ATTR_sJobStatCd).append('=').append('\'').append(Utils.escapeAttr(_sJobStatCd)).append('\'').append(' ');
		if (_jobStatDesc != null)
			buff.append(ATTR_jobStatDesc).append('=').append('\'').append(Utils.escapeAttr(_jobStatDesc)).append('\'').append(' ');
		buff.append(super.toString());
		// Ends as an empty element, so no child content is ever written.
		buff.append('/').append('>').append('\n');
		return buff.toString();
	}

}
