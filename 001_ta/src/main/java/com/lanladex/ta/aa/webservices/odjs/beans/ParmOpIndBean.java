/*
 * Represents one hd:parm_op_ind entry with three optional string attributes: parm_op_ind,
 * dsply_txt and sel_flg. The values arrive either from a DOM element through processNode or from
 * SAX Attributes through setAttributes. Both paths first let ListEntryBean handle its part and
 * then read the same three attribute names. Getters throw when a value is absent, and toString
 * writes the entry back as a self-closing element.
 */
package com.lanladex.ta.aa.webservices.odjs.beans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;
import com.lanladex.ta.db.xmlbeans.ListEntryBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class ParmOpIndBean extends ListEntryBean
{
	public static final String TAG_NAME = "hd:parm_op_ind";
	/**
	 * Both the plain tag and its _list_entry form map to this class, so either spelling builds the
	 * same bean.
	 */
	public static String[] TAG_HANDLERS =
	{
    	ParmOpIndBean.TAG_NAME, ParmOpIndBean.class.getName(),
    	ParmOpIndBean.TAG_NAME + "_list_entry",
			 ParmOpIndBean.class.getName()
    };

	String _parmOpInd = null;

	static final String ATTR_parmOpInd = "parm_op_ind";
	String _dsplyTxt = null;

	static final String ATTR_dsplyTxt = "dsply_txt";
	String _selFlg = null;

	static final String ATTR_selFlg = "sel_flg";

	public ParmOpIndBean()
	{}

	public ParmOpIndBean( Node node) throws XmlMsgException
	{
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException
	{
		// The base class receives the node before a Document is unwrapped to its root element.
		super.processNode(node);

		Element root = null;
		if (node instanceof Document) root = ((Document) node).getDocumentElement();
		else
		{
			try
			{
				root = (Element) node;
			}
			catch (ClassCastException cce)
			{
				throw new XmlMsgException("ParmOpIndBean expected node to be an Element");
			}
		}
		_parmOpInd = Utils.getStringAttr(ATTR_parmOpInd, root);
		_dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt, root);
		_selFlg = Utils.getStringAttr(ATTR_selFlg, root);
	}

	/**
	 * Always reports the _list_entry form, which is the only spelling ParmOpIndList's processNode
	 * searches for.
	 */
	public String getBeanTag()
	{
		return (TAG_NAME + "_list_entry");
	}
    
	public void setAttributes(String tagName, Attributes atts)
	throws XmlMsgException
	{
		super.setAttributes(tagName, atts);
		_parmOpInd = Utils.getStringAttr(ATTR_parmOpInd, atts);
		_dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt, atts);
		_selFlg = Utils.getStringAttr(ATTR_selFlg, atts);
	}

	public String getparmOpInd()
	throws AttributeNotSetException
	{
		// A null field is reported as AttributeNotSetException instead of being returned; the
		// other two getters follow the same rule.
		if (_parmOpInd == null) throw new AttributeNotSetException(ATTR_parmOpInd + " not set");
		return _parmOpInd;
	}

	public String getdsplyTxt()
	throws AttributeNotSetException
	{
		if (_dsplyTxt == null) throw new AttributeNotSetException(ATTR_dsplyTxt + " not set");
		return _dsplyTxt;
	}

	public String getselFlg()
	throws AttributeNotSetException
	{
		if (_selFlg == null) throw new AttributeNotSetException(ATTR_selFlg + " not set");
		return _selFlg;
	}

	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer();
		
		buff.append("<").append(TAG_NAME);
		
		// The suffix depends on isListEntry, so the printed tag can differ from getBeanTag; for
		// example, with only parm_op_ind set to "A" and isListEntry false, the text begins
		// "<hd:parm_op_ind parm_op_ind='A' " and ends with the base class text and "/>".
		if ( isListEntry() ) buff.append("_list_entry");
		
		buff.append(" ");
		
		if (_parmOpInd != null) buff.append(ATTR_parmOpInd).append("='").append(_parmOpInd.toString()).append("' ");
		if (_dsplyTxt != null) buff.append(ATTR_dsplyTxt).append("='").append(_dsplyTxt.toString()).append("' ");
		if (_selFlg != null) buff.append(ATTR_selFlg).append("='").append(_selFlg.toString()).append("' ");
		
      	buff.append(super.toString());
      	
		buff.append("/>\n");
		return buff.toString();
	}
}
