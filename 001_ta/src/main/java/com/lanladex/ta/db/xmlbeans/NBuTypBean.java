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
public class NBuTypBean extends ListEntryBean {

	public final static String TAG_NAME = "hd:n_bu_typ";
	/**
	 * Both the plain tag and the list-entry tag are handled by this class.
	 */
	public final static String[] TAG_HANDLERS = {
		TAG_NAME, NBuTypBean.class.getName(),
		"hd:n_bu_typ_list_entry", NBuTypBean.class.getName() 
	};

	Integer _buTypCd = null;
	final static String ATTR_buTypCd = "bu_typ_cd";

	String _langCd = null;
	final static String ATTR_langCd = "lang_cd";

	String _lastUpdSysusrId = null;
	final static String ATTR_lastUpdSysusrId = "last_upd_sysusr_id";

	Timestamp _lastUpdTs = null;
	final static String ATTR_lastUpdTs = "last_upd_ts";

	String _dBuTypCd = null;
	final static String ATTR_dBuTypCd = "d_bu_typ_cd";

	String _sBuTypDesc = null;
	final static String ATTR_sBuTypDesc = "s_bu_typ_desc";

	String _buTypDesc = null;
	final static String ATTR_buTypDesc = "bu_typ_desc";


	public NBuTypBean() {
	}

	/**
	 * Builds the bean from the attributes of the given node.
	 */
	public NBuTypBean(Node node) throws XmlMsgException {
		// Fills every field from the node's attributes straight away.
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// The base class gets the node before the type check below, so it sees the node exactly as
		// passed in.
		super.processNode(node);

		/*
		 * Get a handle to our root node
		 */
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				// A node that is neither a Document nor an Element fails this cast and is reported
				// as XmlMsgException.
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Every field is reassigned from the root element, so nothing from an earlier parse is
		// kept.
		_buTypCd = Utils.getIntegerAttr(ATTR_buTypCd, root);
		_langCd = Utils.getStringAttr(ATTR_langCd, root);
		_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
		_dBuTypCd = Utils.getStringAttr(ATTR_dBuTypCd, root);
		_sBuTypDesc = Utils.getStringAttr(ATTR_sBuTypDesc, root);
		_buTypDesc = Utils.getStringAttr(ATTR_buTypDesc, root);

	}

	public String getBeanTag() {
		// Always "hd:n_bu_typ_list_entry", the row tag that NBuTypList searches for, regardless of
		// isListEntry().
		return  TAG_NAME + "_list_entry";
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		// The SAX counterpart of processNode. After the base class, all seven fields are
		// overwritten from atts.
		super.setAttributes(tagName, atts);
		_buTypCd = Utils.getIntegerAttr(ATTR_buTypCd, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_lastUpdSysusrId = Utils.getStringAttr(ATTR_lastUpdSysusrId, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_dBuTypCd = Utils.getStringAttr(ATTR_dBuTypCd, atts);
		_sBuTypDesc = Utils.getStringAttr(ATTR_sBuTypDesc, atts);
		_buTypDesc = Utils.getStringAttr(ATTR_buTypDesc, atts);
	}

	/**
	 * @return Returns the _buTypCd.
	 * @throws AttributeNotSetException If bu_typ_cd was not set in this bean.
	 */
	public Integer getBuTypCd() throws AttributeNotSetException {
		// Null here means bu_typ_cd was never read, either because the attribute was missing or
		// because no parse has run yet.
		if (_buTypCd == null) {
			throw new AttributeNotSetException("bu_typ_cd not set");
		}
		return _buTypCd;
	}

	/**
	 * @return Returns the _langCd.
	 * @throws AttributeNotSetException If lang_cd was not set in this bean.
	 */
	public String getLangCd() throws AttributeNotSetException {
		if (_langCd == null) {
			throw new AttributeNotSetException("lang_cd not set");
		}
		return _langCd;
	}

	/**
	 * @return Returns the _lastUpdSysusrId.
	 * @throws AttributeNotSetException If last_upd_sysusr_id was not set in this bean.
	 */
	public String getLastUpdSysusrId() throws AttributeNotSetException {
		if (_lastUpdSysusrId == null) {
			throw new AttributeNotSetException("last_upd_sysusr_id not set");
		}
		return _lastUpdSysusrId;
	}

	/**
	 * @return Returns the _lastUpdTs.
	 * @throws AttributeNotSetException If last_upd_ts was not set in this bean.
	 */
	public Timestamp getLastUpdTs() throws AttributeNotSetException {
		if (_lastUpdTs == null) {
			throw new AttributeNotSetException("last_upd_ts not set");
		}
		return _lastUpdTs;
	}

	/**
	 * @return Returns the _dBuTypCd.
	 * @throws AttributeNotSetException If d_bu_typ_cd was not set in this bean.
	 */
	public String getDBuTypCd() throws AttributeNotSetException {
		if (_dBuTypCd == null) {
			throw new AttributeNotSetException("d_bu_typ_cd not set");
		}
		return _dBuTypCd;
	}

	/**
	 * @return Returns the _sBuTypDesc.
	 * @throws AttributeNotSetException If s_bu_typ_desc was not set in this bean.
	 */
	public String getSBuTypDesc() throws AttributeNotSetException {
		if (_sBuTypDesc == null) {
			throw new AttributeNotSetException("s_bu_typ_desc not set");
		}
		return _sBuTypDesc;
	}

	/**
	 * @return Returns the _buTypDesc.
	 * @throws AttributeNotSetException If bu_typ_desc was not set in this bean.
	 */
	public String getBuTypDesc() throws AttributeNotSetException {
		if (_buTypDesc == null) {
			throw new AttributeNotSetException("bu_typ_desc not set");
		}
		return _buTypDesc;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		// The tag suffix comes from isListEntry(), unlike getBeanTag. For example, a list entry
		// with only bu_typ_cd 3 set gives "<hd:n_bu_typ_list_entry bu_typ_cd='3' ", then the
		// base-class text, then "/>" and a newline.
		buff.append("<").append(TAG_NAME);
		if (isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");

		// Each set attribute is written as name='value' followed by a space. The descriptions are
		// escaped.
		if (_buTypCd != null) {
			buff.append(ATTR_buTypCd).append("='").append(_buTypCd.toString()).append("' ");
		}
		if (_langCd != null) {
			buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
		}
		if (_lastUpdSysusrId != null) {
			buff.append(ATTR_lastUpdSysusrId).append("='").append(_lastUpdSysusrId.toString()).append("' ");
		}
		if (_lastUpdTs != null) {
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		}
		if (_dBuTypCd != null) {
			buff.append(ATTR_dBuTypCd).append("='").append(_dBuTypCd.toString()).append("' ");
		}
		if (_sBuTypDesc != null) {
			buff.append(ATTR_sBuTypDesc).append("='").append(Utils.escapeAttr(_sBuTypDesc)).append("' ");
		}
		if (_buTypDesc != null) {
			buff.append(ATTR_buTypDesc).append("='").append(Utils.escapeAttr(_buTypDesc)).append("' ");
		}
		// Base-class output goes after this class's attributes, inside the same tag.
		buff.append(super.toString());

		buff.append("/>\n");
		return buff.toString();
	}
}
