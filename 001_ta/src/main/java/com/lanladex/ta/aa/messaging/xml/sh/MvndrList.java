/*
 * Parses an hd:mvndr_list element into an array of MvndrBean entries plus one StatusBean, and can
 * write them back out as text. Loading the class registers it with DocumentHandlers for that tag.
 * processNode fills both fields, checkStatus checks every entry before the list-level status, and
 * toString renders whatever state the fields currently hold.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.messaging.protocol.http.HTTPPoster;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.RequestDispatcher;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;

/**
 * MvndrList extend XML DocumentHandler bridge
 */
public class MvndrList implements XmlDocument {
    public static final String TAG_NAME = "hd:mvndr_list";
    /**
     * Starts empty so that checkStatus and toString work before processNode runs; each processNode
     * call replaces the whole array.
     */
    protected MvndrBean[] _beans = new MvndrBean[0];
    protected StatusBean _status = new StatusBean();

    static {
	try {
	    // Any failure here is printed and swallowed, so a failed registration does not stop the
	    // class from loading.
	    DocumentHandlers.setHandlerFor(TAG_NAME, MvndrList.class);
	} catch(Throwable iae) {
	    iae.printStackTrace();
	}
    }

    public void processNode(Node node) throws XmlMsgException {
	Element root;
	// A Document is unwrapped to its root element. Any other node must be an Element, and a failed
	// cast becomes an XmlMsgException.
	if(node instanceof Document) {
	    root = ((Document)node).getDocumentElement();
	} else {
	    try {
		root = (Element)node;
	    } catch(ClassCastException cce) {
		throw new XmlMsgException("expected node to be an Element");
	    }
	}


	// getElementsByTagName searches all descendants in document order, so nested entries are
	// collected too. A list with no entries gives a zero-length array.
	NodeList rows = root.getElementsByTagName("hd:mvndr_list_entry");
	_beans = new MvndrBean[rows.getLength()];
	for(int i = 0; i < _beans.length; ++i) {
	    Node row = rows.item(i);
	    _beans[i] = new MvndrBean(row);
	}

	// Only the first hd:stat under the root, in document order, is used. When there is none, a
	// default StatusBean with msg_nbr 00000 stands in, and it counts as no error.
	NodeList status = root.getElementsByTagName(StatusBean.TAG_NAME);
	if( status.getLength() == 0 ) {
	    _status = new StatusBean();
	} else {
	    _status = new StatusBean(status.item(0));
	}
    }

    public void checkStatus(String lang_cd) throws StatusException {
	// The first entry whose status is an error throws, so later entries and the list status are
	// not checked.
	for(int i = 0; i < _beans.length; ++i) {
	    _beans[i].checkStatus(lang_cd);
	}
	_status.checkStatus(lang_cd);
    }

    public MvndrBean[] getMvndrBeans() { return _beans; }
    public StatusBean getStatusBean() {return _status;}

    public String toString() {
	FastStringBuffer buff = new FastStringBuffer(1024);
	buff.append("<").append(TAG_NAME).append(">\n");
	for(int i=0; i<_beans.length; i++) {
	    buff.append("\t").append(_beans[i].toString());
	}
	buff.append("\t").append(_status.toString());
	buff.append("</").append(TAG_NAME).append(">\n");
	return buff.toString();
    }

    /**
     * Debug harness: fetches a sample document through RequestDispatcher from the host configured
     * as mvstest.host and prints its handler class and text. When a SAX parse error is nested in
     * an XmlMsgException, its position is printed as well.
     */
    public static void main(String[] args) {
	TAAAResourceManager.setProperty(HTTPPoster.class.getName(), "DEBUG");
	try {
	    String host = TAAAResourceManager.getProperty("mvstest.host", "127.0.0.1:8090");
	    URL url = new URL("http://" + host + "/projects/servlet/com.lanladex.ta.aa.odjs.servlets.MVSTest?xmldoc=http://" + host + "/dtds/mvndrsample.xml");
	    RequestDispatcher dispatcher = new RequestDispatcher(url);
	    XmlDocument doc = dispatcher.dispatch();
	    System.out.println("doc is " + doc.getClass().getName());
	    System.out.println("----\n" + doc.toString());
	} catch(Throwable ex) {
	    if(ex instanceof XmlMsgException) {
		Throwable nested = ((XmlMsgException)ex).getNestedThrowable();
		if(nested instanceof SAXParseException) {
		    SAXParseException sax = (SAXParseException) nested;
		    System.out.println( sax.getPublicId() + "->" + sax.getSystemId() + " @ " + sax.getLineNumber() + ":" + sax.getColumnNumber() );
		}
	    }
	    ex.printStackTrace();
	}
    }
}
