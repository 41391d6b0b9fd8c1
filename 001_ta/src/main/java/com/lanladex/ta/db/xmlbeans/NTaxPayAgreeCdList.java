/*
 * Holds a list of NTaxPayAgreeCdBean rows plus one StatusBean. The list can be built all at once
 * from a DOM tree by processNode, or one child at a time through addChild as tags are parsed.
 * processNode replaces both the rows and the status, while addChild appends a row or swaps in a
 * status. toString renders the rows and then the status between list tags, and checkStatus checks
 * each row and then the status.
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

public class NTaxPayAgreeCdList extends XmlTagBeanBase
    implements XmlDocument
{
public static final String TAG_NAME = "hd:n_tax_pay_agree_cd_list";
/**
 * Pairs of tag name and the class that handles it.
 */
public static final String[] TAG_HANDLERS =
    {
        "hd:n_tax_pay_agree_cd_list", NTaxPayAgreeCdList.class.getName(),
        "hd:n_tax_pay_agree_cd", NTaxPayAgreeCdBean.class.getName(),
        "hd:n_tax_pay_agree_cd_list_entry", NTaxPayAgreeCdBean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };
/**
 * Starts as an empty array rather than null, so toString and checkStatus can loop over it before
 * anything is parsed.
 */
protected NTaxPayAgreeCdBean[] _children = new NTaxPayAgreeCdBean[0];
protected StatusBean _status = new StatusBean();
public NTaxPayAgreeCdList(){}
public void processNode(Node node) throws XmlMsgException
{
    Element root;
    
    // accept either a whole document or a single element
    if (node instanceof org.w3c.dom.Document)
    {
        root = ((Document)node).getDocumentElement();
    }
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

    // getElementsByTagName searches all descendants in document order, and only list-entry
    // elements become rows; plain hd:n_tax_pay_agree_cd elements are not collected here.
    NodeList rows = root.getElementsByTagName(NTaxPayAgreeCdBean.TAG_NAME+"_list_entry");
    _children = new NTaxPayAgreeCdBean[rows.getLength()];
    for (int i=0; i < _children.length; i++)
    {
        Node n = rows.item(i);
        _children[i] = new NTaxPayAgreeCdBean(n);
    }

    rows = root.getElementsByTagName("hd:stat");
    // With no hd:stat element, a fresh default status replaces the previous one; with several,
    // only the first in document order is used.
    if (rows.getLength() == 0)
    {
	_status = new StatusBean();
    }
    else
    {
	_status = new StatusBean(rows.item(0));
    }
}
/**
 * The list tag's own attributes are not read.
 */
public void setAttributes(String tagName, Attributes atts)
    throws XmlMsgException
{
    // noop
    
}

public String getBeanTag()
{
    return NTaxPayAgreeCdList.TAG_NAME;
}

public void addChild(XmlTagBean child) throws XmlMsgException
{
    if (child instanceof StatusBean)
    {
        _status = (StatusBean)child;
    }
    else if (child instanceof NTaxPayAgreeCdBean)
    {
        // Grows the array by one slot for each row and copies the old entries. With 2 rows, a
        // 3-slot array is made, indices 0 and 1 are copied, and the new row goes at index 2. A
        // null array counts as empty.
        int len = (_children == null ? 0:_children.length);
        NTaxPayAgreeCdBean[] xc = new NTaxPayAgreeCdBean[len+1];
        if (len > 0)
        {
            System.arraycopy(_children, 0, xc, 0, len);
        }
        xc[len] = (NTaxPayAgreeCdBean)child;
        _children = xc;
    }
    else
    {
        // Any other bean type is rejected, with its tag named in the message.
        throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
    }
}

/**
 * Returns the internal array itself, so a caller that changes its elements changes this list.
 */
public NTaxPayAgreeCdBean[] getNTaxPayAgreeCdBeans()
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
    for (int i=0; i < _children.length; i++)
    {
        buff.append("\t").append(_children[i].toString());
    }
    buff.append(_status.toString());
    buff.append("</").append(TAG_NAME).append(">\n");
    return buff.toString();
}

/**
 * Rows are checked in order before the list's own status; the first StatusException stops the loop
 * and propagates.
 */
public void checkStatus(String lang_cd) throws StatusException
{
    for (int i=0; i < _children.length; i++)
    {
        _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
}

}
