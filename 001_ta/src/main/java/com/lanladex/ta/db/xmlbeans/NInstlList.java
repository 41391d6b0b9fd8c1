/*
 * Holds a list of NInstlBean entries and one StatusBean. They are filled either all at once from a
 * DOM node by processNode or one child at a time through addChild, and toString writes them back
 * out as tag text. Both fill paths replace or grow the same _children array and _status field, so
 * the getters and checkStatus see the result of whichever path ran last.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class NInstlList extends XmlTagBeanBase
	implements XmlDocument
{

	public static final String TAG_NAME = "hd:n_instl_list";

	/**
	 * Alternating tag-name and class-name pairs; both the bare entry tag and the list-entry tag
	 * resolve to NInstlBean.
	 */
	public static final String TAG_HANDLERS[] =
		{
			"hd:n_instl_list",
			com.lanladex.ta.db.xmlbeans.NInstlList.class.getName(),
			"hd:n_instl",
			com.lanladex.ta.db.xmlbeans.NInstlBean.class.getName(),
		    "hd:n_instl_list_entry",
		    	com.lanladex.ta.db.xmlbeans.NInstlBean.class.getName(),
			"hd:stat",
			com.lanladex.ta.db.xmlbeans.StatusBean.class.getName()
		};
	
	/**
	 * Starts with an empty array and a default status so toString, checkStatus and the getters
	 * have something to walk before any parsing.
	 */
	public NInstlList()
	{
		_children = new NInstlBean[0];
		_status = new StatusBean();
	}

	protected NInstlBean  _children[];
	protected StatusBean _status;

	public void processNode(final Node node)
		throws XmlMsgException
	{
		Element root;
		if(node instanceof Document)
		{
			root = ((Document)node).getDocumentElement();
		} else
		{
			try
			{
				// A Node that is neither a Document nor an Element fails this cast and is reported
				// as an XmlMsgException.
				root = (Element)node;
			}
			catch(ClassCastException cce)
			{
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// getElementsByTagName searches all descendants in document order, so nested entries are
		// collected too; only the list-entry tag is read here.
		NodeList rows = root.getElementsByTagName("hd:n_instl_list_entry");
		_children = new NInstlBean[rows.getLength()];
		for(int i=0; i < _children.length; i++)
		{
			Node n = rows.item(i);
			_children[i] = new NInstlBean(n);
		}
		// Only the first status element is used; with none, a default StatusBean replaces any
		// status set earlier.
		NodeList status = root.getElementsByTagName("hd:stat");
		if(status.getLength() == 0)
		{
			_status = new StatusBean();
		} else
		{
			_status = new StatusBean(status.item(0));
		}
	}

	public void setAttributes(String s, Attributes atts)
		throws XmlMsgException
	{
		
	}

	public String getBeanTag()
	{
		return "hd:n_instl_list";
	}

	public void addChild(XmlTagBean child)
		throws XmlMsgException
	{
		if(child instanceof StatusBean)
		{
			_status = (StatusBean)child;
		} else
			if(child instanceof NInstlBean)
			{
				// Grows the array by one per call and keeps arrival order, so after three entries
				// the array has length 3 with the third at index 2.
				int len = _children == null ? 0 : _children.length;
				NInstlBean xc[] = new NInstlBean[len + 1];
				if(len > 0)
				{
					System.arraycopy(_children, 0, xc, 0, len);
				}
				xc[len] = (NInstlBean)child;
				_children = xc;
			} else
			{
				throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
			}
	}

	public NInstlBean[] getNInstlBeans()
	{
		return _children;
	}

	public StatusBean getStatusBean()
	{
		return _status;
	}

	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append("hd:n_instl_list").append(">\n");
		for(int i = 0; i < _children.length; i++)
		{
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append("hd:n_instl_list").append(">\n");
		return buff.toString();
	}

	public void checkStatus(String lang_cd)
		throws StatusException
	{
		// Entries are checked before the list's own status, so the first StatusException from an
		// entry stops the remaining checks.
		for (int i = 0; i < _children.length; i++)
		{
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
