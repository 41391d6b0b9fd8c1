/*
 * Groups three lists, RqstVw1List, PrtStatVw1List and PrtrVw1List, with one StatusBean of its own.
 * processNode builds each list from the first element with that list's tag under root, and takes
 * the status only from a "hd:stat" that is a direct child of root. addChild instead swaps in each
 * part by type. toString and checkStatus both visit the parts in the order PrtStatVw1List,
 * PrtrVw1List, RqstVw1List and then the status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.util.logger.LogFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class PrtRqstXgrpBean extends XmlTagBeanBase implements XmlDocument
{
	public static final String TAG_NAME="hd:prt_rqst_xgrp";

	protected RqstVw1List _rqstVw1List = new RqstVw1List();
	protected PrtStatVw1List _prtStatVw1List = new PrtStatVw1List();
	protected PrtrVw1List _prtrVw1List = new PrtrVw1List();
	protected StatusBean _status = new StatusBean();

	public PrtRqstXgrpBean()
	{
	}
	
	public void processNode(Node node) throws XmlMsgException
	{
		// The logger is looked up on every call.
		Logger logger = LogFactory.getLogger(PrtRqstXgrpBean.class.getName());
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

		// Only the first match is parsed; when the tag is absent the field keeps its current
		// value, which is the empty list on a new bean or the list from an earlier parse.
		NodeList rows = root.getElementsByTagName("hd:rqst_vw1_list");
		if(rows.getLength() > 0)
			_rqstVw1List = new RqstVw1List(rows.item(0));
			
		rows = root.getElementsByTagName("hd:prt_stat_vw1_list");
		if(rows.getLength() > 0)
			_prtStatVw1List = new PrtStatVw1List(rows.item(0));
		
		rows = root.getElementsByTagName("hd:prtr_vw1_list");
		if(rows.getLength() > 0)
			_prtrVw1List = new PrtrVw1List(rows.item(0));
		
		NodeList status = root.getElementsByTagName("hd:stat");

		// The search also returns the "hd:stat" elements inside the nested lists, so the parent
		// check picks the one that belongs to this group. If root has none of its own, _status is
		// left unchanged.
		for (int i = 0; i < status.getLength(); i++)
		{
			if (status.item(i).getParentNode() == root)
			{
				_status = new StatusBean(status.item(i));
				break;
			}
		}
			
		// The full toString text is built on every parse, whether or not debug output is enabled.
		logger.debug(PrtRqstXgrpBean.class,"Process Node Done \n" + this.toString());
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException 
	{
	}


	public String getBeanTag()
	{
		return "hd:prt_rqst_xgrp";
	}


	/**
	 * Each recognised type replaces the field it maps to, so a second child of the same type wins.
	 * A null child matches no branch and fails at child.getBeanTag().
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException
	{
		if (child instanceof StatusBean)
			_status=(StatusBean)child;
		else
			if (child instanceof RqstVw1List)
			{
				_rqstVw1List = (RqstVw1List)child;
			}
			else
			if (child instanceof PrtStatVw1List)
			{
				_prtStatVw1List = (PrtStatVw1List)child;
			}
			else
			if (child instanceof PrtrVw1List)
			{
				_prtrVw1List = (PrtrVw1List)child;
			}
			else
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
			
	}

	public PrtrVw1List getPrtrVw1List()
	{
	  return _prtrVw1List;
	}
	
	public PrtStatVw1List getPrtStatVw1List()
	{
	  return _prtStatVw1List;
	}
	
	public RqstVw1List getRqstVw1List()
	{
	  return _rqstVw1List;
	}
	
	public StatusBean getStatusBean()
	{
	  return _status;
	}

	/**
	 * Parts are written in a different order from the one processNode reads them in.
	 */
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		buff.append(_prtStatVw1List.toString());
		buff.append(_prtrVw1List.toString());
		buff.append(_rqstVw1List.toString());
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
	
	/**
	 * The first part to throw stops the checks, so the group's own status is checked only when all
	 * three lists pass.
	 */
	public void  checkStatus(String lang_cd) throws StatusException 
	{
		_prtStatVw1List.checkStatus(lang_cd);
		_prtrVw1List.checkStatus(lang_cd);
		_rqstVw1List.checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
	}

}
