/*
 * Gathers hd:instl entries and one status bean into a list document. It is filled in one pass from
 * a DOM tree by processNode or one child at a time through addChild during SAX handling. toString
 * writes the list back as XML, and checkStatus checks each entry and then the list's own status.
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

public class InstlList extends XmlTagBeanBase implements XmlDocument
{
    public final static String TAG_NAME = "hd:instl_list";
    
    /**
     * Tag-to-class pairs for SAX building. The entry tags are literal strings, not constants from
     * InstlBean, so a change to those tag names must be made here and in processNode too.
     */
    public static String[] TAG_HANDLERS =
    {
        TAG_NAME, InstlList.class.getName(),
	"hd:instl", InstlBean.class.getName(),
	"hd:instl_list_entry", InstlBean.class.getName(),
        "hd:stat", StatusBean.class.getName(),
    };
    
    protected InstlBean[] _children;
    protected StatusBean _status;
    
    
    /**
     * An empty array and a default status let toString and checkStatus run on a list that was
     * never filled.
     */
    public InstlList()
    {
	_children = new InstlBean[0];
	_status = new StatusBean();
    }
    
    /* implementation of XmlDocument interface */
    public void processNode(Node node) throws XmlMsgException {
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
        
        // getElementsByTagName matches descendants at any depth in document order, and only the
        // _list_entry form; plain hd:instl elements are not collected here.
        NodeList rows = root.getElementsByTagName("hd:instl_list_entry");
        _children = new InstlBean[rows.getLength()];
        
        for(int i=0; i < _children.length; i++) {
	    Node n = rows.item(i);
	    _children[i] = new InstlBean(n);
	}
	
        NodeList status = root.getElementsByTagName("hd:stat");
        // Only the first hd:stat descendant is used; when there is none, a default StatusBean
        // takes its place.
        if (status.getLength() == 0)
	    _status = new StatusBean();
        else
	    _status = new StatusBean(status.item(0));
    }
    
    public void setAttributes(String tagName, Attributes atts)
        throws XmlMsgException
    {}
    
    public String getBeanTag() {
        return TAG_NAME;
    }
    
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if (child instanceof StatusBean)
	    _status = (StatusBean) child;
        else if (child instanceof InstlBean) {
	    // Each added entry copies the whole array into one a slot longer, so n entries cost
	    // n(n-1)/2 element copies. A repeated StatusBean replaces the earlier one.
	    final int len = (_children == null ? 0 : _children.length);
	    InstlBean[] xc = new InstlBean[len + 1];
	    if (len > 0)
		System.arraycopy(_children, 0, xc, 0, len);
	    xc[len] = (InstlBean) child;
	    _children = xc;
	}
	else
	    throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
    
    public InstlBean[] getInstlBeans() {
        // Returns the internal array itself, so changes made through it affect this list.
        return _children;
    }
    
    public StatusBean getStatusBean() {
        return _status;
    }
    
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
	
        buff.append("<").append(TAG_NAME).append(">\n");
        for (int i = 0; i < _children.length; i++)
	    buff.append("\t").append(_children[i].toString());
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
	
        return buff.toString();
    }
    
    public void checkStatus(final String lang_cd) throws StatusException {
        // Entry statuses are checked in array order before the list's status, and the first
        // StatusException ends the check.
        for (int i = 0; i < _children.length; i++)
	    _children[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
    
}
