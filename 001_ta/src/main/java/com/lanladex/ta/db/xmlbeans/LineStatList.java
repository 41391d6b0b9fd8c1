/*
 * Gathers hd:line_stat entries and one status bean into a list document. It is filled in one pass
 * from a DOM tree by processNode or one child at a time through addChild during SAX handling.
 * Entries stay in the order they arrive, toString writes them back as XML, and checkStatus checks
 * each entry and then the list status.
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

public class LineStatList extends XmlTagBeanBase implements XmlDocument
{
    public static final String TAG_NAME = "hd:line_stat_list";
    
    /**
     * Tag-to-class pairs for SAX building, covering the list tag, both entry tag forms and
     * hd:stat.
     */
    public static String[] TAG_HANDLERS = 
    {
        TAG_NAME, LineStatList.class.getName(),
	LineStatBean.TAG_NAME, LineStatBean.class.getName(),
	LineStatBean.TAG_NAME + "_list_entry", LineStatBean.class.getName(),
	"hd:stat", StatusBean.class.getName(),
    };
    
    protected LineStatBean[] _children;
    protected StatusBean _status;
    
    
    /**
     * An empty array and a default status let toString and checkStatus work on an unfilled list.
     */
    public LineStatList()
    {
	_children = new LineStatBean[0];
	_status = new StatusBean();
    }
    
    /* implementation of XmlDocument interface */
    public void processNode(Node node) throws XmlMsgException
    {
	Element root;
        
	if (node instanceof Document)
	    root = ((Document) node).getDocumentElement();
	else {
	    try {
		root = (Element) node;
	    }
	    catch (ClassCastException cce) {
		throw new XmlMsgException("expected node to be an Element");
	    }
	}
        
	// Matches descendants at any depth in document order, only in the _list_entry form. No sorting
	// happens here; the beans keep document order.
	NodeList rows =
	    root.getElementsByTagName(LineStatBean.TAG_NAME + "_list_entry");
	
	_children = new LineStatBean[rows.getLength()];
        
	for(int i=0; i < _children.length; i++) {
	    Node n = rows.item(i);
	    _children[i] = new LineStatBean(n);
	}
	NodeList status = root.getElementsByTagName("hd:stat");
	// Only the first hd:stat descendant counts; without one, a default StatusBean is used.
	if (status.getLength() == 0)
	    _status = new StatusBean();
	else
	    _status = new StatusBean(status.item(0));
    }
    
    public void setAttributes(String tagName, Attributes atts)
        throws XmlMsgException
    {}
    
    public String getBeanTag()
    {
        return TAG_NAME;
    }
    
    public void addChild(XmlTagBean child) throws XmlMsgException
    {
	if (child instanceof StatusBean)
	    _status = (StatusBean) child;
	else if (child instanceof LineStatBean) {
	    // The array grows by one per entry with a full copy, so five entries cost 0+1+2+3+4 = 10
	    // element copies. A later StatusBean replaces an earlier one.
	    final int len = (_children == null ? 0 : _children.length);
	    LineStatBean[] xc = new LineStatBean[len + 1];
	    if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
	    xc[len] = (LineStatBean) child;
	    _children = xc;
	}
	else throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    public LineStatBean[] getLineStatBeans()
    {
        // Returns the internal array, so sorting it with Arrays.sort through
        // LineStatBean.compareTo reorders this list itself.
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
	    buff.append("\t").append(_children[i].toString());
	buff.append(_status.toString());
	buff.append("</").append(TAG_NAME).append(">\n");
	
	return buff.toString();
    }

    public void checkStatus(final String lang_cd) throws StatusException
    {
	// Entries are checked first in array order, then the list status; the first StatusException
	// stops the check.
	for (int i = 0; i < _children.length; i++)
	    _children[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
}
