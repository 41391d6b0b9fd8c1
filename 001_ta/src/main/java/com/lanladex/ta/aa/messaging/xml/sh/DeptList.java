/*
 * Turns an hd:dept_list DOM tree into an array of DeptBean entries plus one StatusBean, and writes
 * them back out as XML text. processNode fills both fields. Until it runs, the list is empty and
 * the status is a default StatusBean, so checkStatus and toString still work. checkStatus walks
 * the entries and then the status. toString emits the entries, then the status, inside the list
 * tag.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Xml element hd:dept_list
 */
public class DeptList
    implements XmlDocument
{
    public static final String TAG_NAME = "hd:dept_list";

    static {
	// Runs once when the class is initialised; a failed registration is only printed, so loading
	// the class still succeeds.
	try {
	    DocumentHandlers.setHandlerFor(TAG_NAME,
					   DeptList.class);
	} catch(Throwable t) {
	    t.printStackTrace();
	}
    }


    protected DeptBean[] _beans = new DeptBean[0];
    protected StatusBean _status = new StatusBean();

    public void processNode(Node doc_node)
	throws XmlMsgException
    {

	Element elem;
	// A whole Document is reduced to its root element; any other node must be an Element, and a
	// non-Element such as a text node becomes an XmlMsgException.
	if(doc_node instanceof Document) {
	    elem = ((Document)doc_node).getDocumentElement();
	} else {
	    try {
		elem = (Element)doc_node;
	    } catch(ClassCastException cce) {
		throw new XmlMsgException("expected node to be an Element");
	    }
	}

	////////////////////////////////////////
	//
	// dept
	// 
	NodeList beans_nodes =
	    elem.getElementsByTagName("hd:dept_list_entry");
	// getElementsByTagName matches descendants at any depth, so the new array holds one DeptBean
	// per hd:dept_list_entry in document order and replaces any earlier result.
	_beans = new DeptBean [ beans_nodes.getLength() ];
	for(int ii = 0; ii < _beans.length; ii ++) {
	    Node node = beans_nodes.item(ii);
	    _beans[ii] = new DeptBean(node);
	}

	//////////////////////////////////////
	//
	// status section
	//
	NodeList status_nodes =
	    elem.getElementsByTagName("hd:stat");
	if(status_nodes.getLength() == 0) {
	    _status = new StatusBean();
	} else {
	    Node status_node = status_nodes.item(0);
	    _status = new StatusBean(status_node);
	}
    }

    public void checkStatus(String p_lang_cd)
	throws StatusException
    {
	for(int ii = 0; ii < _beans.length; ii ++) {
	    _beans[ii].checkStatus(p_lang_cd);
	}
	_status.checkStatus(p_lang_cd);
    }

    public DeptBean[] getDeptBeans() { return _beans; }
    public StatusBean getStatusBean() { return _status; }

    /**
     * Return a String representation of this element.  
     */ 
    public String toString() {
	FastStringBuffer buff = new FastStringBuffer(1024);
	buff.append("<").append(TAG_NAME).append(">\n");
	for(int ii = 0; ii < _beans.length; ii ++) {
	    buff.append("\t").append(_beans[ii].toString());
	}
	buff.append("\t").append(_status.toString());
	buff.append("</").append(TAG_NAME).append(">\n");

	return buff.toString();
    }
}
