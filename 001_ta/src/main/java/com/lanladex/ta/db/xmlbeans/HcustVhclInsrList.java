/*
 * Gathers hd:hcust_vhcl_insr entries and one status bean into a list document. It is filled either
 * in one pass from a DOM tree by processNode or one child at a time through addChild during SAX
 * handling. toString writes the list back as XML, and checkStatus checks every entry's status
 * before the list's own.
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

public class HcustVhclInsrList extends XmlTagBeanBase implements XmlDocument
{
    public static final String TAG_NAME = "hd:hcust_vhcl_insr_list";
    
    /**
     * Tag-to-class pairs for SAX building: the list tag, both entry tag forms and hd:stat,
     * matching the child types addChild accepts.
     */
    public static String[] TAG_HANDLERS = 
    {
        TAG_NAME, HcustVhclInsrList.class.getName(),
	HcustVhclInsrBean.TAG_NAME, HcustVhclInsrBean.class.getName(),
	HcustVhclInsrBean.TAG_NAME + "_list_entry", HcustVhclInsrBean.class.getName(),
	"hd:stat", StatusBean.class.getName(),
    };
    
    protected HcustVhclInsrBean[] _children;
    protected StatusBean _status;
    
    
    /**
     * An empty array and a default status let toString and checkStatus run on a list that was
     * never filled.
     */
    public HcustVhclInsrList()
    {
	_children = new HcustVhclInsrBean[0];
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
        
	// getElementsByTagName searches all descendants in document order and matches only the
	// _list_entry form, so plain hd:hcust_vhcl_insr elements are skipped on this path.
	NodeList rows =
	    root.getElementsByTagName(HcustVhclInsrBean.TAG_NAME + "_list_entry");
	
	_children = new HcustVhclInsrBean[rows.getLength()];
        
	for(int i=0; i < _children.length; i++) {
	    Node n = rows.item(i);
	    _children[i] = new HcustVhclInsrBean(n);
	}
	NodeList status = root.getElementsByTagName("hd:stat");
	// Only the first hd:stat descendant is used; when there is none, a default StatusBean takes
	// its place.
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
	else if (child instanceof HcustVhclInsrBean) {
	    // Each entry grows the array by one and copies the old contents, so four entries cost
	    // 0+1+2+3 = 6 element copies. A later StatusBean replaces an earlier one.
	    final int len = (_children == null ? 0 : _children.length);
	    HcustVhclInsrBean[] xc = new HcustVhclInsrBean[len + 1];
	    if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
	    xc[len] = (HcustVhclInsrBean) child;
	    _children = xc;
	}
	else throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    public HcustVhclInsrBean[] getHcustVhclInsrBeans()
    {
        // Returns the internal array itself, so changes made through it affect this list.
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
	// Entries are checked in order before the list status, and the first StatusException stops the
	// rest.
	for (int i = 0; i < _children.length; i++)
	    _children[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
}
