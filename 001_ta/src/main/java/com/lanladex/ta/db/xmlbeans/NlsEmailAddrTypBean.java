/*
 * Holds one email address type row for a language as seven typed fields, read from XML attributes
 * and written back as one self-closing element. processNode, which the node constructor calls,
 * reads them from a DOM element, and setAttributes reads the same names from SAX attributes. Each
 * of these calls overwrites every field. Getters throw AttributeNotSetException when a field is
 * null, and toString writes only the non-null fields under the same attribute names.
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

public class NlsEmailAddrTypBean extends ListEntryBean
{
	public static final String TAG_NAME = "hd:nls_email_addr_typ";
	/**
	 * Both the plain tag and its "_list_entry" form resolve to this class.
	 */
	public static String[] TAG_HANDLERS = {TAG_NAME, NlsEmailAddrTypBean.class.getName(), TAG_NAME + "_list_entry", NlsEmailAddrTypBean.class.getName()};

	Integer _emailAddrTypCd = null;
	/**
	 * Each attribute name constant is read in processNode and setAttributes and written in
	 * toString, so renaming one changes input and output together.
	 */
	static final String ATTR_emailAddrTypCd = "email_addr_typ_cd";

	String _langCd = null;
	static final String ATTR_langCd = "lang_cd";

	String _lastUpdUserId = null;
	static final String ATTR_lastUpdUserId = "last_upd_user_id";

	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String _dEmailAddrCd = null;
	static final String ATTR_dEmailAddrCd = "d_email_addr_cd";

	String _sEmailAddrDesc = null;
	static final String ATTR_sEmailAddrDesc = "s_email_addr_desc";

	String _emailAddrDesc = null;
	static final String ATTR_emailAddrDesc = "email_addr_desc";

	public NlsEmailAddrTypBean()
	{
	}

	/**
	 * Parses straight away; the no-argument constructor leaves all seven fields null.
	 */
	public NlsEmailAddrTypBean(Node node) throws XmlMsgException
	{
		processNode(node);
	}
	@Override
	public void processNode(Node node) throws XmlMsgException
	{
		// The superclass is given the original node, which may still be a Document.
		super.processNode(node);

		// if called from the ctor, node will be the root node and we want to pull out all the attribute values
		// since there are no child elements.  In addition to that, if Node is really a Document, then 
		// find the root node.
		Element root = null;
		// A Document gives its document element; any other node that is not an Element fails the
		// cast and is rethrown as XmlMsgException.
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException ("expected node to be an Element");
			}
		}

		// All seven fields are reassigned on each call, so no field keeps a value from an earlier
		// parse; integer and timestamp conversion is left to Utils.
		_emailAddrTypCd = Utils.getIntegerAttr(ATTR_emailAddrTypCd, root);
		_langCd = Utils.getStringAttr(ATTR_langCd, root);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
		_dEmailAddrCd = Utils.getStringAttr(ATTR_dEmailAddrCd, root);
		_sEmailAddrDesc = Utils.getStringAttr(ATTR_sEmailAddrDesc, root);
		_emailAddrDesc = Utils.getStringAttr(ATTR_emailAddrDesc, root);
	}
	/**
	 * Always names the list-entry form, while toString chooses the form from isListEntry.
	 */
	@Override
	public String getBeanTag() { return TAG_NAME + "_list_entry"; }
	
	@Override
	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException
	{
		super.setAttributes(tagName, atts);

		// Reads the same seven attributes as processNode, taken from SAX start-element attributes.
		_emailAddrTypCd = Utils.getIntegerAttr(ATTR_emailAddrTypCd, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_dEmailAddrCd = Utils.getStringAttr(ATTR_dEmailAddrCd, atts);
		_sEmailAddrDesc = Utils.getStringAttr(ATTR_sEmailAddrDesc, atts);
		_emailAddrDesc = Utils.getStringAttr(ATTR_emailAddrDesc, atts);
	}

	// accessors
	public Integer getEmailAddrTypCd() 
		throws AttributeNotSetException
		{
	// Null means the attribute was never assigned or was left null by parsing; either way the
	// getter throws rather than return null.
	if (_emailAddrTypCd == null) {
		throw new AttributeNotSetException("email_addr_typ_cd not set");
	}
	return _emailAddrTypCd;
}
	/**
	 * Overrides the superclass getter, so code holding this bean through its superclass type
	 * reaches this field.
	 */
	@Override
    public String getLangCd() 
		throws AttributeNotSetException
		{
	if (_langCd == null) {
		throw new AttributeNotSetException("lang_cd not set");
	}
	return _langCd;
}
	public String getLastUpdUserId() 
		throws AttributeNotSetException
		{
	if (_lastUpdUserId == null) {
		throw new AttributeNotSetException("last_upd_user_id not set");
	}
	return _lastUpdUserId;
}
	public Timestamp getLastUpdTs() 
		throws AttributeNotSetException
		{
	if (_lastUpdTs == null) {
		throw new AttributeNotSetException("last_upd_ts not set");
	}
	return _lastUpdTs;
}
	public String getDEmailAddrCd() 
		throws AttributeNotSetException
		{
	if (_dEmailAddrCd == null) {
		throw new AttributeNotSetException("d_email_addr_cd not set");
	}
	return _dEmailAddrCd;
}
	public String getSEmailAddrDesc() 
		throws AttributeNotSetException
		{
	if (_sEmailAddrDesc == null) {
		throw new AttributeNotSetException("s_email_addr_desc not set");
	}
	return _sEmailAddrDesc;
}
	public String getEmailAddrDesc() 
		throws AttributeNotSetException
		{
	if (_emailAddrDesc == null) {
		throw new AttributeNotSetException("email_addr_desc not set");
	}
	return _emailAddrDesc;
}

	@Override
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer();
		// Example: a list entry with type code 3 and lang_cd "fr", all else null, gives
		// "<hd:nls_email_addr_typ_list_entry email_addr_typ_cd='3' lang_cd='fr' ", then the
		// superclass text and "/>\n"; when isListEntry is false, the "_list_entry" suffix is
		// dropped.
		buff.append("<").append(TAG_NAME);
		if (isListEntry()) {
		    buff.append("_list_entry");
        }
        buff.append(" ");

        // Null fields are skipped; each written value sits in single quotes with a trailing space.
        if (_emailAddrTypCd != null)
        {
            buff.append(ATTR_emailAddrTypCd).append("=\'").append(_emailAddrTypCd.toString()).append("\' ");
        }
        if (_langCd != null)
        {
            buff.append(ATTR_langCd).append("=\'").append(_langCd.toString()).append("\' ");
        }
        if (_lastUpdUserId != null)
        {
            buff.append(ATTR_lastUpdUserId).append("=\'").append(_lastUpdUserId.toString()).append("\' ");
        }
        if (_lastUpdTs != null)
        {
            buff.append(ATTR_lastUpdTs).append("=\'").append(_lastUpdTs.toString()).append("\' ");
        }
        if (_dEmailAddrCd != null)
        {
            buff.append(ATTR_dEmailAddrCd).append("=\'").append(_dEmailAddrCd.toString()).append("\' ");
        }
        if (_sEmailAddrDesc != null)
        {
            // Only the two description attributes go through Utils.escapeAttr; the other values
            // are appended as their own toString.
            buff.append(ATTR_sEmailAddrDesc).append("=\'").append(Utils.escapeAttr(_sEmailAddrDesc)).append("\' ");
        }
        if (_emailAddrDesc != null)
        {
            buff.append(ATTR_emailAddrDesc).append("=\'").append(Utils.escapeAttr(_emailAddrDesc)).append("\' ");
        }

		// Superclass attributes follow this class's own, and then the element is closed.
		buff.append(super.toString());
		buff.append("/>\n");
        return buff.toString();
	}

}
