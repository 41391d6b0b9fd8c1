/*
 * Holds an hd:parm_op_ind_list: an array of ParmOpIndBean entries plus one StatusBean. processNode
 * fills it from a DOM subtree by searching for entry and status elements at any depth. On the
 * handler path, addChild grows the array one entry at a time. checkStatus and toString then go
 * over the entries in array order before handling the status.
 */
package com.lanladex.ta.aa.webservices.odjs.beans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.db.xmlbeans.StatusBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBeanBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class ParmOpIndList extends XmlTagBeanBase implements XmlDocument
{
	public static final String TAG_NAME = "hd:parm_op_ind_list";

	/**
	 * Maps the list tag, both spellings of the entry tag and hd:stat to their bean classes, two
	 * array entries per pair.
	 */
	public static String[] TAG_HANDLERS = 
	{
		ParmOpIndList.TAG_NAME, ParmOpIndList.class.getName(),
		
		ParmOpIndBean.TAG_NAME, ParmOpIndBean.class.getName(),
		
		ParmOpIndBean.TAG_NAME + "_list_entry", ParmOpIndBean.class.getName(),
		
		"hd:stat", StatusBean.class.getName()
	};
    
	/**
	 * Starts as an empty array rather than null, so the loops in toString and checkStatus need no
	 * guard.
	 */
	protected ParmOpIndBean[] _childbeans = new ParmOpIndBean[0];
	protected StatusBean _status = new StatusBean();

	public ParmOpIndList()
	{}
    
	public ParmOpIndList(Node node) throws XmlMsgException
	{
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException
	{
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
				throw new XmlMsgException("ParmOpIndList expected node to be an Element");
			}
		}
        
		// Only the _list_entry spelling is collected, at any depth; plain hd:parm_op_ind elements
		// are ignored on this path. The array is sized to the match count and replaces any earlier
		// entries, so no matches yield a zero-length array.
		NodeList rows = root.getElementsByTagName( ParmOpIndBean.TAG_NAME + "_list_entry");
		
		_childbeans = new ParmOpIndBean[rows.getLength()];
        
		for (int i = 0; i < _childbeans.length; i++)
		{
			Node n = rows.item(i);
			_childbeans[i] = new ParmOpIndBean(n);
		}
        
		// The first hd:stat below root in document order is used; without one, the status is reset
		// to an empty bean.
		NodeList status = root.getElementsByTagName("hd:stat");
		
		if (status.getLength() == 0)
		{
			_status = new StatusBean();
		}
		else
		{
			_status = new StatusBean(status.item(0));
		}
	}
        
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {}
    
	public String getBeanTag()
	{
		return (TAG_NAME);
	}
    
	public void addChild(XmlTagBean child) throws XmlMsgException 
	{
		// A later StatusBean replaces the earlier one; any bean that is neither a status nor an
		// entry is rejected.
		if (child instanceof StatusBean) _status = (StatusBean)child;
		else 
			if (child instanceof ParmOpIndBean)
			{
				// adjust the beans array to be one larger
				int len = (_childbeans == null) ? 0 : _childbeans.length;
				// Each added entry is copied into a new array one longer, keeping arrival order:
				// with two entries, len is 2, the old ones go to indexes 0 and 1, and the new one
				// goes to index 2.
				ParmOpIndBean[] xc = new ParmOpIndBean[len+1];
        
				if (len > 0) System.arraycopy(_childbeans, 0, xc, 0, len);
        
				// add the new one
				xc[len] = (ParmOpIndBean)child;
				_childbeans = xc;
			}
			else throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	}
        
	/**
	 * Returns the array the list itself holds, not a copy, so changes made to its slots are seen
	 * by the list.
	 */
	public ParmOpIndBean[] getParmOpIndBean()
	{
		return _childbeans;
	}
    
	public StatusBean getStatusBean()
	{
		return _status;
	}
    
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		// Each entry is indented by a tab and ends its own line, while the status text is followed
		// directly by the closing tag.
		for (int i = 0; i < _childbeans.length; i++)
		{
			buff.append("\t").append(_childbeans[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return (buff.toString());
	}

	/**
	 * Entries are checked in array order before the list's own status; the first StatusException
	 * stops the rest.
	 */
	public void checkStatus(String lang_cd)
	throws StatusException
	{
		for (int i = 0; i < _childbeans.length; i++) _childbeans[i].checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
	}
}
