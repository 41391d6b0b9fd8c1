/*
 * Collects printer rows and one status element from an XML list document. It is filled either in
 * one pass from a DOM node by processNode, which replaces all rows and the status, or one bean at
 * a time by addChild. checkStatus then checks each row's status before the list's own.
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

public class PrtrVw1List extends XmlTagBeanBase implements XmlDocument
{
	public static final String TAG_NAME = "hd:prtr_vw1_list";
	/**
	 * Tag and handler-class pairs: the list tag maps here, both row tag forms map to PrtrVw1Bean,
	 * and hd:stat maps to StatusBean.
	 */
	public static String[] TAG_HANDLERS = {TAG_NAME, PrtrVw1List.class.getName(), PrtrVw1Bean.TAG_NAME, PrtrVw1Bean.class.getName(),
			"hd:prtr_vw1_list_entry", PrtrVw1Bean.class.getName(),
			"hd:stat", StatusBean.class.getName()
	};

	/**
	 * Starts empty rather than null, so toString and checkStatus can loop with no null check.
	 */
	protected PrtrVw1Bean[] _children = new PrtrVw1Bean[0];
	protected StatusBean _status = new StatusBean();

	public PrtrVw1List()
	{
	}

	public PrtrVw1List(Node node) throws XmlMsgException
	{
		this();
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException
	{
		Logger logger = LogFactory.getLogger(PrtrVw1List.class.getName());
		Element root;
		if (node instanceof Document)
			root = ((Document) node).getDocumentElement();
		else
		{
			try
			{
				root = (Element) (node);
			}
			catch (ClassCastException cce)
			{
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Only hd:prtr_vw1_list_entry elements are matched, at any depth and in document order;
		// plain hd:prtr_vw1 elements are not picked up on this path.
		NodeList rows = root.getElementsByTagName("hd:prtr_vw1_list_entry");
		this._children = new PrtrVw1Bean[rows.getLength()];
		Node n;
		logger.debug(PrtrVw1List.class, "Found " + PrtrVw1Bean.TAG_NAME + " total rows found are " + String.valueOf(rows.getLength()));
		for (int i = 0; i < this._children.length; ++i)
		{
			n = rows.item(i);
			this._children[i] = new PrtrVw1Bean(n);
		}
		// Only the first hd:stat descendant is used; with none, a fresh StatusBean replaces any
		// earlier one.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength() == 0)
			this._status = new StatusBean();
		else
			this._status = new StatusBean(status.item(0));
		// The whole list is rendered to a string for this call even when debug output is off.
		logger.debug(PrtrVw1List.class, "Process Node Done \n" + this.toString());
	}

	/**
	 * Attributes on the list tag itself are ignored.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	{
	}

	public String getBeanTag()
	{
		return PrtrVw1List.TAG_NAME;
	}

	public void addChild(XmlTagBean child) throws XmlMsgException
	{
		if (child instanceof StatusBean)
			this._status = (StatusBean) child;
		else if (child instanceof PrtrVw1Bean)
		{
			// Each added row copies the array into one a slot longer; e.g. the third row copies
			// two entries, then stores itself at index 2.
			int len = (this._children == null) ? 0 : this._children.length;
			PrtrVw1Bean[] xc = new PrtrVw1Bean[len + 1];
			if (len > 0)
				System.arraycopy(this._children, 0, xc, 0, len);
			xc[len] = (PrtrVw1Bean) child;
			this._children = xc;
		}
		else
		{
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
		return;
	}

	public PrtrVw1Bean[] getPrtrVw1Beans()
	{
		// Returns the internal array itself, so writes to its slots change this list.
		return _children;
	}

	public StatusBean getStatusBean()
	{
		return this._status;
	}

	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < this._children.length; ++i)
			buff.append("\t").append(this._children[i].toString());
		buff.append(this._status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	public void checkStatus(String lang_cd) throws StatusException
	{
		// Rows are checked in order before the list status, and the first StatusException stops
		// the rest.
		for (int i = 0; i < this._children.length; ++i)
			this._children[i].checkStatus(lang_cd);
		this._status.checkStatus(lang_cd);
	}
}
