/*
 * Collects the rows of the e-mail address view and the reply's status. They are filled either in
 * one pass from a DOM tree through processNode, or bean by bean through addChild. Both paths write
 * the same two fields, so processNode discards anything added earlier. toString and checkStatus
 * walk the rows in array order and then the status.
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

public class NHcustEmailAddrVw1List
	extends XmlTagBeanBase
	implements XmlDocument
{
	public static final String TAG_NAME = "hd:n_hcust_email_addr_vw1_list";

	/**
	 * Tag and class pairs; the bare row tag and its _list_entry form both map to the row bean, and
	 * hd:stat to the status bean.
	 */
	public static final String[] TAG_HANDLERS = {
		TAG_NAME, NHcustEmailAddrVw1List.class.getName(),
		NHcustEmailAddrVw1Bean.TAG_NAME, NHcustEmailAddrVw1Bean.class.getName(),
		NHcustEmailAddrVw1Bean.TAG_NAME + "_list_entry", NHcustEmailAddrVw1Bean.class.getName(),
		"hd:stat", StatusBean.class.getName(),
	};

	protected NHcustEmailAddrVw1Bean[] _children = new NHcustEmailAddrVw1Bean[0];
	protected StatusBean _status = new StatusBean();

	public void processNode(Node node) throws XmlMsgException
	{
		Element root;
		if (node instanceof Document)
		{
			root = ((Document) node).getDocumentElement();
		}
		else
		{
			try
			{
			   root = (Element) node;
			}
			catch(ClassCastException cce)
			{
			   throw new XmlMsgException("expected node to be an Element");
			}
		}
		
		// getElementsByTagName matches descendants at any depth in document order; elements under
		// the bare row tag without the suffix are not collected here.
		NodeList rows = root.getElementsByTagName(NHcustEmailAddrVw1Bean.TAG_NAME + "_list_entry");

		_children = new NHcustEmailAddrVw1Bean[rows.getLength()];
		for (int i = 0; i < _children.length; i++)
		{
			Node n = rows.item(i);
			_children[i] = new NHcustEmailAddrVw1Bean(n);
		}

		NodeList status = root.getElementsByTagName("hd:stat");

		// With no status element a fresh empty StatusBean is used, so _status is never null after
		// this method.
		if (status.getLength() == 0)
		{
			_status = new StatusBean();
		}
		else
		{
			_status = new StatusBean(status.item(0));
		}

	}

	/**
	 * Attributes of the list element itself are ignored.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	{
	}

	public String getBeanTag()
	{
		return TAG_NAME;
	}

	@Override
	public void addChild(XmlTagBean child) throws XmlMsgException
	{
		if (child instanceof StatusBean)
		{
		   _status = (StatusBean) child;
		}
		else if (child instanceof NHcustEmailAddrVw1Bean)
		{
			// A null array counts as empty; each add copies into an array one longer, e.g. the
			// third row copies two entries, so n adds make n(n-1)/2 copies in total.
			int len     = (_children == null) ? 0 : _children.length;
			NHcustEmailAddrVw1Bean[] xc = new NHcustEmailAddrVw1Bean[len + 1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (NHcustEmailAddrVw1Bean) child;
			_children = xc;
		}
		else
		{
			// Any bean that is neither status nor row is rejected, naming its tag.
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}

	public NHcustEmailAddrVw1Bean[] getNHcustEmailAddrVw1Beans()
	{
		// Returns the internal array itself, so writes to its slots change this list.
		return _children;
	}

	public StatusBean getStatusBean()
	{
		return _status;
	}

	@Override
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

	public void checkStatus(String lang_cd) throws StatusException
	{
		// Rows are checked before the list's own status, and the first exception stops the rest.
		for (int i = 0; i < _children.length; i++)
		{
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
