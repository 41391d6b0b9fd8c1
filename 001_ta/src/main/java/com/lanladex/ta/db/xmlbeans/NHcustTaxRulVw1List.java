/*
 * Gathers the rows of the customer tax rule view together with the reply's status. processNode
 * rebuilds both fields from a DOM tree, while addChild grows them one bean at a time. Mixing the
 * two paths keeps only what processNode found. toString and checkStatus visit the rows in array
 * order and the status last.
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

public class NHcustTaxRulVw1List
	extends XmlTagBeanBase
	implements XmlDocument
{
	public static final String TAG_NAME = "hd:n_hcust_tax_rul_vw1_list";

	/**
	 * Maps the list tag, both forms of the row tag and hd:stat to their handler classes as tag and
	 * class name pairs.
	 */
	public static final String[] TAG_HANDLERS = {
		TAG_NAME, NHcustTaxRulVw1List.class.getName(),
		NHcustTaxRulVw1Bean.TAG_NAME, NHcustTaxRulVw1Bean.class.getName(),
		NHcustTaxRulVw1Bean.TAG_NAME + "_list_entry", NHcustTaxRulVw1Bean.class.getName(),
		"hd:stat", StatusBean.class.getName(),
	};

	protected NHcustTaxRulVw1Bean[] _children = new NHcustTaxRulVw1Bean[0];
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
		
		// Rows at any nesting depth are found in document order, but only under the _list_entry
		// tag.
		NodeList rows = root.getElementsByTagName(NHcustTaxRulVw1Bean.TAG_NAME + "_list_entry");

		// Sized to the match count, so an element with no rows yields an empty array rather than
		// null.
		_children = new NHcustTaxRulVw1Bean[rows.getLength()];
		for (int i = 0; i < _children.length; i++)
		{
			Node n = rows.item(i);
			_children[i] = new NHcustTaxRulVw1Bean(n);
		}

		NodeList status = root.getElementsByTagName("hd:stat");

		// The first hd:stat in document order wins; when none exists an empty StatusBean keeps
		// _status non-null.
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
	 * Attributes on the list element itself are not stored.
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
		else if (child instanceof NHcustTaxRulVw1Bean)
		{
			// Grows by exactly one per call: with two rows stored, a new array of three is made,
			// the two are copied and the new row lands at index 2.
			int len     = (_children == null) ? 0 : _children.length;
			NHcustTaxRulVw1Bean[] xc = new NHcustTaxRulVw1Bean[len + 1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (NHcustTaxRulVw1Bean) child;
			_children = xc;
		}
		else
		{
			// Any bean other than a status or tax rule row is rejected, naming its tag.
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}

	public NHcustTaxRulVw1Bean[] getNHcustTaxRulVw1Beans()
	{
		// The internal array is handed out as is, not copied.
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
			// Each row's text is prefixed with a tab.
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	public void checkStatus(String lang_cd) throws StatusException
	{
		// Row checks run first, so a row that throws prevents the list status from being checked.
		for (int i = 0; i < _children.length; i++)
		{
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
