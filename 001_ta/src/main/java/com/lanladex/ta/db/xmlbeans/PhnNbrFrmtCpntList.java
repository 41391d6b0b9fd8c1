/*
 * Holds a list of PhnNbrFrmtCpntBean rows plus one StatusBean, filled either in one pass by
 * processNode from a DOM tree or one child at a time through addChild. processNode rebuilds the
 * row array from the "hd:phn_nbr_frmt_cpnt_list_entry" elements and takes the first "hd:stat" it
 * finds. toString writes the rows and status back as XML text, and checkStatus runs over the rows
 * first and the list's status last.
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

public class PhnNbrFrmtCpntList extends XmlTagBeanBase implements XmlDocument
{
	public static final String TAG_NAME="hd:phn_nbr_frmt_cpnt_list";
	/**
	 * Flat array of alternating tag name and class name; both row tags map to PhnNbrFrmtCpntBean.
	 */
	public static final String[] TAG_HANDLERS= {
	TAG_NAME,PhnNbrFrmtCpntList.class.getName(),
	"hd:phn_nbr_frmt_cpnt",PhnNbrFrmtCpntBean.class.getName(),
	"hd:phn_nbr_frmt_cpnt_list_entry",PhnNbrFrmtCpntBean.class.getName(),
	"hd:stat",StatusBean.class.getName()};

	/**
	 * Starts as an empty array rather than null, so toString and checkStatus can loop before any
	 * parse.
	 */
	protected PhnNbrFrmtCpntBean[] _children = new PhnNbrFrmtCpntBean[0];
	protected StatusBean _status = new StatusBean();

	public PhnNbrFrmtCpntList()
	{
	}
	
	public void processNode(Node node) throws XmlMsgException
	{
		Element root;
		// A Document is unwrapped to its root element; any other node must be an Element, and a
		// failed cast is rethrown as XmlMsgException.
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
		// getElementsByTagName searches every descendant in document order, and only the
		// "_list_entry" tag is matched here. The array is replaced, so rows from an earlier parse
		// are dropped.
		NodeList rows = root.getElementsByTagName("hd:phn_nbr_frmt_cpnt_list_entry");
		_children = new PhnNbrFrmtCpntBean[rows.getLength()];	
		for (int i = 0; i < _children.length; i++)
		{
			Node n = rows.item(i);
			_children[i] = new PhnNbrFrmtCpntBean(n);
		}

		
		// Takes the first "hd:stat" anywhere below root; when there is none, a fresh StatusBean
		// replaces the old one so no earlier status survives.
		NodeList status = root.getElementsByTagName("hd:stat");

		if (status.getLength() == 0)
			_status = new StatusBean();
		else
			_status = new StatusBean(status.item(0));
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException 
	{
	}


	public String getBeanTag()
	{
		return "hd:phn_nbr_frmt_cpnt_list";
	}


	public void addChild(XmlTagBean child) throws XmlMsgException
	{
		// A later StatusBean replaces an earlier one; a null child matches no branch and fails at
		// child.getBeanTag().
		if (child instanceof StatusBean)
			_status=(StatusBean)child;
		else
			if (child instanceof PhnNbrFrmtCpntBean)
			{
					// Grows by copying: with two rows, a three-slot array is made, both rows are
					// copied, and the new child goes in slot 2.
					int len = _children==null?0:_children.length;
					PhnNbrFrmtCpntBean[] xc = new PhnNbrFrmtCpntBean[len+1];
					if (len > 0)
						System.arraycopy(_children,0,xc,0,len);
					xc[len] = (PhnNbrFrmtCpntBean)child;
					_children = xc;
			}
			else
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
			
	}

	public PhnNbrFrmtCpntBean[] getPhnNbrFrmtCpntBeans()
	{
	  // Returns the live internal array, so callers see and can change the stored rows.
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
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
	
	/**
	 * An exception from any row stops the loop before the list's own status is checked.
	 */
	public void  checkStatus(String lang_cd) throws StatusException 
	{
		for (int i = 0; i < _children.length; i++)
			_children[i].checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
	}

}
