/*
 * Holds one hd:sv_sch_chg_rsn_cd row of three attributes, sv_sch_chg_rsn_cd, crt_sysusr_id and
 * crt_ts, read as an Integer, a String and a Timestamp. The values come either from a DOM element
 * through processNode or from SAX attributes through setAttributes. Each reader gives the
 * superclass the same input first and then overwrites all three fields. Getters throw
 * AttributeNotSetException for any field still null, and toString writes the non-null fields back
 * as a self-closing XML tag.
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

public class SvSchChgRsnCdBean extends ListEntryBean
	{
	public static final String TAG_NAME = "hd:sv_sch_chg_rsn_cd";
	public static final String[] TAG_HANDLERS = {
		"hd:sv_sch_chg_rsn_cd", SvSchChgRsnCdBean.class.getName(),
		"hd:sv_sch_chg_rsn_cd_list_entry", SvSchChgRsnCdBean.class.getName()
		};
	/**
	 * Each field pairs with the attribute-name constant declared below it. Null means no value has
	 * been stored, and the getters report it that way.
	 */
	Integer _svSchChgRsnCd = null;
	static final String ATTR_svSchChgRsnCd = "sv_sch_chg_rsn_cd";
	String _crtSysusrId = null;
	static final String ATTR_crtSysusrId = "crt_sysusr_id";
	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	public SvSchChgRsnCdBean() {}
	/**
	 * Builds the bean straight from a DOM node. A node that is neither a Document nor an Element
	 * makes it throw XmlMsgException.
	 */
	public SvSchChgRsnCdBean(Node node) throws XmlMsgException
		{
		processNode(node);
		}
	public void processNode(Node node) throws XmlMsgException
		{
		// The superclass reads the node before this class looks at it, so a failure there stops
		// the three reads below.
		super.processNode(node);
		Element root;
		if (node instanceof Document)
			root = ((Document)node).getDocumentElement();
		else
			{
			try
				{
				root = (Element) node;
				}
			catch (ClassCastException cce)
				{
				throw new XmlMsgException("expected node to be an Element");
				}
			}
		_svSchChgRsnCd = Utils.getIntegerAttr(ATTR_svSchChgRsnCd, root);
		_crtSysusrId = Utils.getStringAttr(ATTR_crtSysusrId, root);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
		}
	public String getBeanTag()
		{
		// Always reports the list-entry tag, hd:sv_sch_chg_rsn_cd_list_entry, whatever isListEntry
		// returns. toString, by contrast, adds the suffix only when isListEntry is true.
		return TAG_NAME + "_list_entry";
		}
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
		{
		super.setAttributes(tagName, atts);
		_svSchChgRsnCd = Utils.getIntegerAttr(ATTR_svSchChgRsnCd, atts);
		_crtSysusrId = Utils.getStringAttr(ATTR_crtSysusrId, atts);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
		}
	/**
	 * All three getters share one rule: a null field throws AttributeNotSetException naming the
	 * attribute, instead of returning null.
	 */
	public Integer getSvSchChgRsnCd() throws AttributeNotSetException
		{
		if (_svSchChgRsnCd == null)
			throw new AttributeNotSetException(ATTR_svSchChgRsnCd + " not set");
		return _svSchChgRsnCd;
		}
	public String getCrtSysusrId() throws AttributeNotSetException
		{
		if (_crtSysusrId == null)
			throw new AttributeNotSetException(ATTR_crtSysusrId + " not set");
		return _crtSysusrId;
		}
	public Timestamp getCrtTs() throws AttributeNotSetException
		{
		if (_crtTs == null)
			throw new AttributeNotSetException(ATTR_crtTs + " not set");
		return _crtTs;
		}
	public String toString()
		{
		FastStringBuffer buff = new FastStringBuffer();
		// For a list entry with code 7 and nothing else set, the text begins
		// <hd:sv_sch_chg_rsn_cd_list_entry sv_sch_chg_rsn_cd='7' and ends with the superclass
		// text, then /> and a newline.
		buff.append("<").append(TAG_NAME);
		if (isListEntry())
			buff.append("_list_entry");
		buff.append(" ");
		if (_svSchChgRsnCd != null)
			buff.append(ATTR_svSchChgRsnCd).append("='").append(_svSchChgRsnCd.toString()).append("' ");
		if (_crtSysusrId != null)
			buff.append(ATTR_crtSysusrId).append("='").append(_crtSysusrId.toString()).append("' ");
		if (_crtTs != null)
			buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
		}

	}
