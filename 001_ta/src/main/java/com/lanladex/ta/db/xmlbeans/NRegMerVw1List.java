/*
 * Holds NRegMerVw1Bean rows and one StatusBean, filled either in one pass from a DOM tree by
 * processNode or incrementally through addChild during SAX parsing. processNode discards earlier
 * rows and status, while addChild appends one row or replaces the status. Output and status checks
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

/**
 *
 * Class <code>NRegMerVw1List</code> is an XML enabled class.
 * <p/>
 *
 */
public class NRegMerVw1List extends XmlTagBeanBase implements XmlDocument
{
	public static final String TAG_NAME = "hd:n_reg_mer_vw1_list";

	public static final String[] TAG_HANDLERS =
		{ TAG_NAME, NRegMerVw1List.class.getName(),
		  "hd:n_reg_mer_vw1", NRegMerVw1Bean.class.getName(),
		  TAG_NAME + "_entry", NRegMerVw1Bean.class.getName(),
		  "hd:stat", StatusBean.class.getName()
		};

	/**
	 * Starts as an empty array rather than null, so the loops in toString and checkStatus work
	 * before any parse.
	 */
	protected NRegMerVw1Bean [] _children = new NRegMerVw1Bean[0];
	protected StatusBean _status = new StatusBean();

	public void processNode( Node node ) throws XmlMsgException
	{
		Element root;
		if( node instanceof Document )
		{
			root = ((Document)node).getDocumentElement();
		} else
		{
			try
			{
				root = (Element)node;
			} catch ( ClassCastException cce )
			{
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		NodeList rows;
		// Matches hd:n_reg_mer_vw1_list_entry at any depth and in document order; each match
		// builds a view bean that fills its four inner beans from that element.
		rows = root.getElementsByTagName(TAG_NAME + "_entry");
		_children = new NRegMerVw1Bean[rows.getLength()];

		for (int i=0; i < _children.length; i++)
		{
			Node n = rows.item(i);
			_children[i] = new NRegMerVw1Bean(n);
		}

		NodeList status;
		// The first hd:stat in document order wins; if there is none, any earlier status is
		// replaced by a blank StatusBean.
		status = root.getElementsByTagName("hd:stat");
		if( status.getLength() == 0 )
		{
			_status = new StatusBean();
		}
		else
		{
			_status = new StatusBean(status.item(0));
		}
	}

	public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException
	{
		// nothing to do here, there are no attributes, only child nodes
	}

	public String getBeanTag()
	{
		return TAG_NAME;
	}

	public void addChild( XmlTagBean child ) throws XmlMsgException
	{

		if( child instanceof StatusBean )
		{
			_status = (StatusBean)child;
		} else if( child instanceof NRegMerVw1Bean )
		{

			NRegMerVw1Bean[] xc = null;
			// A null array counts as empty; each add copies the whole array into a new array one
			// slot longer.
			int len = (_children == null? 0 : _children.length);
			xc = new NRegMerVw1Bean[len + 1];
			if( len > 0 )
			{
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (NRegMerVw1Bean)child;

			_children = xc;

		} else
		{
			// Any other bean type is rejected, and the message names its bean tag.
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}

	/**
	 * Returns the live internal array, not a copy.
	 */
	public NRegMerVw1Bean[] getNRegMerVw1Beans()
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

		buff.append("<").append(TAG_NAME).append(">\n");
		for( int i = 0; i < _children.length; i++ )
		{
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	/**
	 * Each row checks its four inner beans before the list status is checked; the first
	 * StatusException stops the walk.
	 */
	public void checkStatus(String lang_cd) throws StatusException
	{
		for( int i = 0; i < _children.length; i++ )
		{
			_children[i].checkStatus(lang_cd);
		}

		_status.checkStatus(lang_cd);
	}
}
