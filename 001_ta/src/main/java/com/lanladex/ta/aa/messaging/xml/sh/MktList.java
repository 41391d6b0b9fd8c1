/*
 * Turns an hd:mkt_list DOM tree into MktBean entries and one StatusBean, and prints them back as
 * XML, following the same pattern as the department list. processNode fills both fields; before
 * that the list is empty and the status is a default StatusBean. checkStatus calls each entry and
 * then the status. MktBean keeps ListEntryBean's empty checkStatus, so only the status can raise
 * StatusException. main is a manual driver that fetches a sample document over HTTP and prints
 * what comes back.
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
 * Xml element hd:mkt_list
 *
 * Provides clean java objects from the xml document.
 */
public class MktList
    implements XmlDocument
{
    public static final String TAG_NAME = "hd:mkt_list";

    static {
	try {
	    DocumentHandlers.setHandlerFor(TAG_NAME,
					   MktList.class);
	} catch(Throwable t) {
	    t.printStackTrace();
	}
    }


    protected MktBean[] _beans = new MktBean[0];
    protected StatusBean _status = new StatusBean();

    public void processNode(Node doc_node)
	throws XmlMsgException
    {

	Element elem;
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
	// mkt
	// 
	NodeList beans_nodes =
	    elem.getElementsByTagName(MktBean.TAG_NAME+"_list_entry");
	// The tag is built as hd:mkt plus _list_entry, giving hd:mkt_list_entry; matches at any depth
	// become one bean each in document order, replacing any earlier array.
	_beans = new MktBean [ beans_nodes.getLength() ];
	for(int ii = 0; ii < _beans.length; ii ++) {
	    Node node = beans_nodes.item(ii);
	    _beans[ii] = new MktBean(node);
	}

	//////////////////////////////////////
	//
	// status section
	//
	NodeList status_nodes =
	    elem.getElementsByTagName("hd:stat");
	// Only the first hd:stat in document order is used; with none, a fresh default StatusBean
	// replaces any status from an earlier call.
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

    public MktBean[] getMktBeans() { return _beans; }
    public StatusBean getStatusBean() { return _status; }

    /**
     * Return a String representation of this element.  
     */ 
    public String toString() {
	FastStringBuffer buff = new FastStringBuffer(1024);
	buff.append("<").append(TAG_NAME).append(">\n");
	for(int ii = 0; ii < _beans.length; ii ++) {
	    // Each MktBean string ends in a newline, so entries appear one per line, each indented by
	    // one tab.
	    buff.append("\t").append(_beans[ii].toString());
	}
	buff.append("\t").append(_status.toString());
	buff.append("</").append(TAG_NAME).append(">\n");

	return buff.toString();
    }

    /**
     * Manual run. It dispatches to the MVSTest URL on the host named by mvstest.host and prints the class and text of the returned
     * document.
     */
    public static void main(String[] argv) {
	// Turns on DEBUG output for HTTPPoster before any request is made.
	TAAAResourceManager.setProperty(HTTPPoster.class.getName(),
					"DEBUG");
	try {
	    // The mvstest.host property, with a built-in default, is used twice: once for the servlet
	    // and once in the xmldoc query parameter, which names the sample document on the same
	    // host.
	    String url_str = 
		"http://" + TAAAResourceManager.getProperty("mvstest.host", "127.0.0.1:8090") + "/projects/servlet/com.lanladex.ta.aa.odjs.servlets.MVSTest?xmldoc=http://"
		+ TAAAResourceManager.getProperty("mvstest.host", "127.0.0.1:8090") + "/dtds/mktsample.xml";

	    URL url = new URL(url_str);
	    RequestDispatcher dispatcher =
		new RequestDispatcher(url);
	    XmlDocument doc = dispatcher.dispatch();

	    System.out.println("doc is "+doc.getClass().getName());
	    System.out.println("----\n"+doc.toString());

	} catch(Throwable ex) {
	    // For a parse failure wrapped in XmlMsgException, prints where it happened as
	    // publicId->systemId @ line:column before the stack trace.
	    if(ex instanceof XmlMsgException) {
		XmlMsgException me = (XmlMsgException)ex;
		Throwable throwable = me.getNestedThrowable();
		if(throwable instanceof SAXParseException) {
		    SAXParseException spe = (SAXParseException) throwable;
		    System.out.println(spe.getPublicId() + "->" + spe.getSystemId() +
				       " @ " + spe.getLineNumber() + ":" + spe.getColumnNumber());
		}
	    }
	    ex.printStackTrace();
	}
    }
}
