/*
 * Collects NRegMerBean rows and one StatusBean, either all at once from a DOM tree by processNode
 * or piece by piece through addChild during SAX handling. processNode replaces both the row array
 * and the status, while addChild appends one row or swaps in a new status. toString and
 * checkStatus walk the rows in order and then the status.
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
 * Class <code>NRegMerList</code> is an XML enabled class.
 * <p/>
 *
 */
public class NRegMerList extends XmlTagBeanBase implements XmlDocument
{

	public static final String TAG_NAME = "hd:n_reg_mer_list";

	public static final String[] TAG_HANDLERS =
		{ TAG_NAME, NRegMerList.class.getName(),
		  "hd:n_reg_mer", NRegMerBean.class.getName(),
		  TAG_NAME + "_entry", NRegMerBean.class.getName(),
		  "hd:stat", StatusBean.class.getName()
		};

	/**
	 * Starts as an empty array rather than null, so toString and checkStatus can loop over it
	 * without a null test.
	 */
	protected NRegMerBean [] _children = new NRegMerBean[0];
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
		// Finds every hd:n_reg_mer_list_entry element below root, at any depth and in document
		// order; this is the tag NRegMerBean reports as its bean tag.
		rows = root.getElementsByTagName(TAG_NAME + "_entry");
		_children = new NRegMerBean[rows.getLength()];

		for (int i=0; i < _children.length; i++)
		{
			Node n = rows.item(i);
			_children[i] = new NRegMerBean(n);
		}



		NodeList status;
		// Only the first hd:stat in document order is used; if there is none, a fresh StatusBean
		// replaces any earlier one.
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
		} else if( child instanceof NRegMerBean )
		{

			// Each call copies the whole array into a new array one slot longer, so adding n rows
			// copies about n²/2 entries in total; a null array counts as empty.
			NRegMerBean[] xc = null;
			int len = (_children == null? 0 : _children.length);
			xc = new NRegMerBean[len + 1];
			if( len > 0 )
			{
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (NRegMerBean)child;

			_children = xc;

		} else
		{
			// Any other bean type is rejected, and the message names its bean tag.
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}

	/**
	 * Returns the internal array itself, so changes made by the caller show through.
	 */
	public NRegMerBean[] getNRegMerBeans()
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
	 * Rows are checked before the list status, and the first StatusException stops the walk.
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
