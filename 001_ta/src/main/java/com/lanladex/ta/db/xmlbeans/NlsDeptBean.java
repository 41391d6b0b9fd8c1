/*
 * Holds one department name row for a language as six typed fields, read from XML attributes and
 * written back as one self-closing element. Fields are filled in one of two ways: from a DOM node,
 * through the node constructor or processNode, or from SAX attributes, through setAttributes. Both
 * paths read the same attribute names, and each call overwrites all six fields. Getters throw
 * AttributeNotSetException instead of returning null, and toString writes only the non-null fields
 * under those same names.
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

public class NlsDeptBean extends ListEntryBean
{
	public static final String TAG_NAME = "hd:nls_dept";
	/**
	 * Pairs of tag name and handler class: both the plain tag and its "_list_entry" form map to
	 * this class.
	 */
	public static final String[] TAG_HANDLERS = {TAG_NAME, NlsDeptBean.class.getName(), TAG_NAME+"_list_entry", NlsDeptBean.class.getName()};

	Integer _deptNbr = null;
	/**
	 * Attribute names are shared by both parse paths and by toString, so changing one alters what
	 * is read and what is written alike.
	 */
	static final String ATTR_deptNbr = "dept_nbr";

	String _langCd = null;
	static final String ATTR_langCd = "lang_cd";

	Timestamp _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String _abbrDeptNm = null;
	static final String ATTR_abbrDeptNm = "abbr_dept_nm";

	String _shrtDeptNm = null;
	static final String ATTR_shrtDeptNm = "shrt_dept_nm";

	String _deptNm = null;
	static final String ATTR_deptNm = "dept_nm";

	public NlsDeptBean()
	{
	}

	public NlsDeptBean(Node node) throws XmlMsgException
	{
		// The node constructor parses at once; the no-argument constructor leaves every field null
		// until processNode or setAttributes runs.
		processNode(node);
	}
	@Override
	public void processNode(Node node) throws XmlMsgException
	{
		// The superclass sees the node as passed, before any Document is unwrapped to its root
		// element.
		super.processNode(node);

		// if called from the ctor, node will be the root node and we want to pull out all the attribute values
		// since there are no child elements.  In addition to that, if Node is really a Document, then 
		// find the root node.
		Element root = null;
		// A Document is replaced by its document element; any other node that is not an Element
		// fails the cast and is reported as XmlMsgException rather than ClassCastException.
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException ("expected node to be an Element");
			}
		}

		// Every field is reassigned on each call, so a second parse replaces values from an
		// earlier one rather than merging with them.
		_deptNbr = Utils.getIntegerAttr(ATTR_deptNbr, root);
		_langCd = Utils.getStringAttr(ATTR_langCd, root);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
		_abbrDeptNm = Utils.getStringAttr(ATTR_abbrDeptNm, root);
		_shrtDeptNm = Utils.getStringAttr(ATTR_shrtDeptNm, root);
		_deptNm = Utils.getStringAttr(ATTR_deptNm, root);
	}
	/**
	 * Always reports the list-entry tag, even when toString writes the plain tag because
	 * isListEntry is false.
	 */
	@Override
	public String getBeanTag() { return TAG_NAME + "_list_entry"; }
	
	@Override
	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException
	{
		super.setAttributes(tagName, atts);

		// SAX counterpart of processNode: the same attributes, and the same overwrite of every
		// field.
		_deptNbr = Utils.getIntegerAttr(ATTR_deptNbr, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
		_abbrDeptNm = Utils.getStringAttr(ATTR_abbrDeptNm, atts);
		_shrtDeptNm = Utils.getStringAttr(ATTR_shrtDeptNm, atts);
		_deptNm = Utils.getStringAttr(ATTR_deptNm, atts);
	}

	// accessors
    public Integer getDeptNbr() 
		throws AttributeNotSetException
		{
	// A null field, whether never parsed or left null by parsing, is reported as
	// AttributeNotSetException, so callers tell absent values from present ones without null
	// checks.
	if (_deptNbr == null) {
		throw new AttributeNotSetException("dept_nbr not set");
	}
	return _deptNbr;
}
	@Override
    public String getLangCd() 
		throws AttributeNotSetException
		{
	if (_langCd == null) {
		throw new AttributeNotSetException("lang_cd not set");
	}
	return _langCd;
}
    public Timestamp getLastUpdTs() 
		throws AttributeNotSetException
		{
	if (_lastUpdTs == null) {
		throw new AttributeNotSetException("last_upd_ts not set");
	}
	return _lastUpdTs;
}
    public String getAbbrDeptNm() 
		throws AttributeNotSetException
		{
	if (_abbrDeptNm == null) {
		throw new AttributeNotSetException("abbr_dept_nm not set");
	}
	return _abbrDeptNm;
}
    public String getShrtDeptNm() 
		throws AttributeNotSetException
		{
	if (_shrtDeptNm == null) {
		throw new AttributeNotSetException("shrt_dept_nm not set");
	}
	return _shrtDeptNm;
}
    public String getDeptNm() 
		throws AttributeNotSetException
		{
	if (_deptNm == null) {
		throw new AttributeNotSetException("dept_nm not set");
	}
	return _deptNm;
}

	@Override
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer();
		// Example: a list entry with dept_nbr 7 and lang_cd "en", all else null, gives
		// "<hd:nls_dept_list_entry dept_nbr='7' lang_cd='en' ", then the superclass text, then
		// "/>\n".
		buff.append("<").append(TAG_NAME);
		if (isListEntry()) {
		    buff.append("_list_entry");
        }
        buff.append(" ");

        // Null fields are left out entirely; each written value is wrapped in single quotes and
        // followed by a space.
        if (_deptNbr != null)
        {
            buff.append(ATTR_deptNbr).append("=\'").append(_deptNbr.toString()).append("\' ");
        }
        if (_langCd != null)
        {
            buff.append(ATTR_langCd).append("=\'").append(_langCd.toString()).append("\' ");
        }
        if (_lastUpdTs != null)
        {
            buff.append(ATTR_lastUpdTs).append("=\'").append(_lastUpdTs.toString()).append("\' ");
        }
        if (_abbrDeptNm != null)
        {
            // The three name attributes pass through Utils.escapeAttr; the number, language code
            // and timestamp are appended as their own toString.
            buff.append(ATTR_abbrDeptNm).append("=\'").append(Utils.escapeAttr(_abbrDeptNm)).append("\' ");
        }
        if (_shrtDeptNm != null)
        {
            buff.append(ATTR_shrtDeptNm).append("=\'").append(Utils.escapeAttr(_shrtDeptNm)).append("\' ");
        }
        if (_deptNm != null)
        {
            buff.append(ATTR_deptNm).append("=\'").append(Utils.escapeAttr(_deptNm)).append("\' ");
        }

		// Superclass attributes come after this class's own, just before the element is closed.
		buff.append(super.toString());
		buff.append("/>\n");
        return buff.toString();
	}

}
