/*
 * Holds the PrtStatVw1Bean rows of one list plus its StatusBean, and PrtRqstXgrpBean builds it
 * from its first "hd:prt_stat_vw1_list" element. processNode rebuilds the row array from every
 * "hd:prt_stat_vw1_list_entry" below the root and takes the first "hd:stat", while addChild
 * appends rows one at a time. toString prints each row on a tab-indented line, and checkStatus
 * runs over the rows first and the list status last.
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

public class PrtStatVw1List extends XmlTagBeanBase implements XmlDocument
{
	public static final String TAG_NAME="hd:prt_stat_vw1_list";
	/**
	 * Plain row tags and list-entry tags both map to PrtStatVw1Bean; "hd:stat" maps to StatusBean.
	 */
	public static String[] TAG_HANDLERS= {
	TAG_NAME,PrtStatVw1List.class.getName(),
	PrtStatVw1Bean.TAG_NAME,PrtStatVw1Bean.class.getName(),
	"hd:prt_stat_vw1_list_entry",PrtStatVw1Bean.class.getName(),
	"hd:stat",StatusBean.class.getName()};

	protected PrtStatVw1Bean[] _children = new PrtStatVw1Bean[0];
	protected StatusBean _status = new StatusBean();

	public PrtStatVw1List()
	{
	}
	
	/**
	 * Parses at once, so the list is complete when the constructor returns.
	 */
	public PrtStatVw1List(Node node) throws XmlMsgException
	{
		this();
		processNode(node);
	}
	
	public void processNode(Node node) throws XmlMsgException
	{
		Logger logger = LogFactory.getLogger(PrtStatVw1List.class.getName());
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
		// Only the list-entry tag is collected here, not plain "hd:prt_stat_vw1" elements, though
		// TAG_HANDLERS lists both.
		NodeList rows = root.getElementsByTagName("hd:prt_stat_vw1_list_entry");
		// Replacing the array drops any rows from an earlier parse or earlier addChild calls.
		_children = new PrtStatVw1Bean[rows.getLength()];
		
		logger.debug(PrtStatVw1List.class, "Found " + PrtStatVw1Bean.TAG_NAME + " total rows found are " + String.valueOf(rows.getLength()));

		for (int i = 0; i < _children.length; i++)
		{
			Node n = rows.item(i);
			_children[i] = new PrtStatVw1Bean(n);
		}

		
		// Takes the first "hd:stat" below root in document order, with no parent check; if none
		// exists, a fresh StatusBean replaces the old one.
		NodeList status = root.getElementsByTagName("hd:stat");

		if (status.getLength() == 0)
			_status = new StatusBean();
		else
			_status = new StatusBean(status.item(0));

		logger.debug(PrtStatVw1List.class,"Process Node Done \n" + this.toString());
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException 
	{
	}


	public String getBeanTag()
	{
		return TAG_NAME;
	}


	/**
	 * A later StatusBean replaces an earlier one; any type other than the two handled raises
	 * XmlMsgException naming the child's tag.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException
	{
		if (child instanceof StatusBean)
			_status=(StatusBean)child;
		else
			if (child instanceof PrtStatVw1Bean)
			{
			
				// Copies into an array one slot longer: with 3 rows, slots 0 to 2 are copied and
				// the new row goes in slot 3.
				int len = _children==null?0:_children.length;
				PrtStatVw1Bean[] xc = new PrtStatVw1Bean[len+1];
				if (len > 0)
					System.arraycopy(_children,0,xc,0,len);
				xc[len] = (PrtStatVw1Bean)child;
				_children = xc;
			}
			else
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
			
	}

	public PrtStatVw1Bean[] getPrtStatVw1Beans()
	{
	  // Returns the live internal array, not a copy.
	  return _children;
	}
  
	public StatusBean getStatusBean()
	{
	  return _status;
	}

	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < _children.length; i++)
		{
			// Each row's own text already ends in a newline, so only the leading tab is added.
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
	
	public void  checkStatus(String lang_cd) throws StatusException 
	{
		// Rows are checked in array order, and the first exception stops the loop before the
		// list's own status is checked.
		for (int i = 0; i < _children.length; i++)
			_children[i].checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
	}

}
