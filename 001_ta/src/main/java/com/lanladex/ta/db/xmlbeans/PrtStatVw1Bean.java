/*
 * Represents one row with three optional string attributes, msg_nbr, url_txt and vald_pg_rnge_txt,
 * read either from a DOM element by processNode or from SAX Attributes by setAttributes. In both
 * cases the base class handles its part first. A null field means the attribute is absent, and its
 * getter then throws AttributeNotSetException rather than returning null. toString writes a
 * self-closing tag with only the attributes that are set.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class PrtStatVw1Bean extends ListEntryBean
{
	public static final String TAG_NAME="hd:prt_stat_vw1";
	/**
	 * Maps both the plain row tag and the list-entry tag to this class.
	 */
	public static String[] TAG_HANDLERS= {TAG_NAME,PrtStatVw1Bean.class.getName(),"hd:prt_stat_vw1_list_entry",PrtStatVw1Bean.class.getName()};



// attribute  msg_nbr
	String _msgNbr = null;
	/**
	 * Each attribute name doubles as the key for reading and as the name written by toString.
	 */
	static final String ATTR_msgNbr = "msg_nbr";
// attribute  url_txt
	String _urlTxt = null;
	static final String ATTR_urlTxt = "url_txt";
// attribute  vald_pg_rnge_txt
	String _valdPgRngeTxt = null;
	static final String ATTR_valdPgRngeTxt = "vald_pg_rnge_txt";

	public PrtStatVw1Bean()
	{
	}
	public PrtStatVw1Bean(Node node) throws XmlMsgException
	{
		// The node is parsed at once, so a badly formed node fails the constructor.
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException
	{
		// The base class reads the node before the Element check below.
		super.processNode(node);
		Element root;
		if (node instanceof Document)
			root=((Document)node).getDocumentElement();
		else
		{
			try
			{
				root = (Element)node;
			}
			catch (ClassCastException cce)
			{
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		_msgNbr = Utils.getStringAttr(ATTR_msgNbr, root);
		_urlTxt = Utils.getStringAttr(ATTR_urlTxt, root);
		_valdPgRngeTxt = Utils.getStringAttr(ATTR_valdPgRngeTxt, root);
	}

	public String getBeanTag()
	{
		// Always the list-entry form "hd:prt_stat_vw1_list_entry", even when toString writes the
		// plain tag because isListEntry() is false.
		return TAG_NAME + "_list_entry";
	}


	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException 
	{
		super.setAttributes(tagName, atts);
		// Every field is reassigned on each call, so values from an earlier parse do not carry
		// over.
		_msgNbr = Utils.getStringAttr(ATTR_msgNbr, atts);
		_urlTxt = Utils.getStringAttr(ATTR_urlTxt, atts);
		_valdPgRngeTxt = Utils.getStringAttr(ATTR_valdPgRngeTxt, atts);
	}


	public String  getMsgNbr() throws AttributeNotSetException 
	{
		// Absence is reported by exception, so callers must catch AttributeNotSetException instead
		// of testing for null.
		if (_msgNbr == null)
			throw new AttributeNotSetException(ATTR_msgNbr + " not set");
		else
			return _msgNbr;
	}
	/**
	 * msg_nbr is the only settable attribute; setting null makes its getter throw again.
	 */
	public void setMsgNbr(String nbr)
	{
		_msgNbr = nbr;
	}

	public String  getUrlTxt() throws AttributeNotSetException 
	{
		if (_urlTxt == null)
			throw new AttributeNotSetException(ATTR_urlTxt + " not set");
		else
			return _urlTxt;
	}

	public String  getValdPgRngeTxt() throws AttributeNotSetException 
	{
		if (_valdPgRngeTxt == null)
			throw new AttributeNotSetException(ATTR_valdPgRngeTxt + " not set");
		else
			return _valdPgRngeTxt;
	}


	public String toString()
	{
		FastStringBuffer buff  = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);

		if (isListEntry())
			buff.append("_list_entry");
  	// The space is always written, so each attribute can follow directly.
  	buff.append(" ");

		if (_msgNbr != null)
			buff.append(ATTR_msgNbr).append("='").append(_msgNbr.toString()).append("' ");
		
		if (_urlTxt != null)
			buff.append(ATTR_urlTxt).append("='").append(Utils.escapeAttr(_urlTxt)).append("' ");
		
		if (_valdPgRngeTxt != null)
			buff.append(ATTR_valdPgRngeTxt).append("='").append(Utils.escapeAttr(_valdPgRngeTxt)).append("' ");
		

		// The base class text goes inside the open tag. Example: a list entry with only msg_nbr
		// "12" gives "<hd:prt_stat_vw1_list_entry msg_nbr='12' " then the base text, then "/>" and
		// a newline.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
	}

}
