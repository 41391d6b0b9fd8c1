/*
 * Holds a list of NTklrBinBean rows plus one StatusBean. It is built all at once from a DOM tree
 * by processNode, or one child at a time through addChild during tag parsing. processNode replaces
 * both the rows and the status, while addChild appends a row or swaps in a status. toString
 * renders the rows and status between list tags, and checkStatus checks each row and then the
 * status.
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

public class NTklrBinList extends XmlTagBeanBase
    implements XmlDocument
{
public static final String TAG_NAME = "hd:n_tklr_bin_list";
/**
 * Pairs of tag name and the class that handles it.
 */
public static final String[] TAG_HANDLERS =
    {
        "hd:n_tklr_bin_list", NTklrBinList.class.getName(),
        "hd:n_tklr_bin", NTklrBinBean.class.getName(),
        "hd:n_tklr_bin_list_entry", NTklrBinBean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };
/**
 * Starts empty rather than null, so toString and checkStatus can loop before anything is parsed.
 */
protected NTklrBinBean[] _children = new NTklrBinBean[0];
protected StatusBean _status = new StatusBean();
public NTklrBinList(){}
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
    // elements become rows; plain hd:n_tklr_bin elements are not collected.
    NodeList rows = root.getElementsByTagName(NTklrBinBean.TAG_NAME+"_list_entry");
    _children = new NTklrBinBean[rows.getLength()];
    for (int i=0; i < _children.length; i++)
    {
        Node n = rows.item(i);
        _children[i] = new NTklrBinBean(n);
    }

    rows = root.getElementsByTagName("hd:stat");
    // With no hd:stat element, a fresh default status replaces the old one; with several, only the
    // first found is used.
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
    return NTklrBinList.TAG_NAME;
}

public void addChild(XmlTagBean child) throws XmlMsgException
{
    if (child instanceof StatusBean)
    {
        _status = (StatusBean)child;
    }
    else if (child instanceof NTklrBinBean)
    {
        // Grows the array by one slot per row, copying the old entries: with 4 rows, a 5-slot
        // array is made and the new row goes at index 4. A null array counts as empty.
        int len = (_children == null ? 0:_children.length);
        NTklrBinBean[] xc = new NTklrBinBean[len+1];
        if (len > 0)
        {
            System.arraycopy(_children, 0, xc, 0, len);
        }
        xc[len] = (NTklrBinBean)child;
        _children = xc;
    }
    else
    {
        // Any other bean type is rejected, with its tag named in the message.
        throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
    }
}

/**
 * Returns the internal array itself, so changes to its elements affect this list.
 */
public NTklrBinBean[] getNTklrBinBeans()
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
 * Rows are checked in order before the list status; the first StatusException ends the loop and
 * propagates.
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
