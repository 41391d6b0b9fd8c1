/*
 * Reads an "hd:str_list" document into an array of StrBean entries plus one StatusBean, and writes
 * it back as XML. processNode builds a StrBean for every "hd:str_list_entry" element under the
 * root and takes the first "hd:stat" element as the status. checkStatus checks each entry before
 * the list status, and toString nests each entry's output between the list tags. main sends one
 * request through RequestDispatcher and prints the document it returns.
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

public class StrList implements com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument
{
    public static final String TAG_NAME="hd:str_list";

    /**
     * Starts as an empty array with a default status, so checkStatus and toString work before
     * processNode is ever called.
     */
    protected StrBean[] _beans = new StrBean[0];
    protected StatusBean _status = new StatusBean();

    static {
        try {DocumentHandlers.setHandlerFor(TAG_NAME,StrList.class);}
        catch(Throwable iae) {iae.printStackTrace();}
    }

    public StrList(){}

    public void processNode(Node node) throws XmlMsgException
    {
        Element root;
        if(node instanceof Document)
            root = ((Document)node).getDocumentElement();
        else
        {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // getElementsByTagName searches every descendant in document order, so entries at any
        // depth are collected. Elements named plain "hd:str" are not collected.
        NodeList rows = root.getElementsByTagName(StrBean.TAG_NAME + "_list_entry");
        // The array is replaced before the loop runs. If one StrBean throws, the exception
        // propagates and the slots after it stay null.
        _beans = new StrBean[rows.getLength()];
        for(int i=0;i<_beans.length;i++)
        {
            Node n = rows.item(i);
            _beans[i] = new StrBean(n);
        }

        NodeList status = root.getElementsByTagName("hd:stat");
	// Only the first hd:stat element is used. When there is none, the status is reset to a default
	// StatusBean rather than keeping an earlier one.
	if(status.getLength() == 0)
	    _status = new StatusBean();
	else
            _status = new StatusBean(status.item(0));
    }

    /**
     * Checks the entries in array order and then the list status. The first StatusException stops
     * the remaining checks.
     */
    public void checkStatus(String lang_cd) throws StatusException
    {
        for(int i=0; i<_beans.length; i++) _beans[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }

    /**
     * Returns the array held in _beans itself, not a copy.
     */
    public StrBean[] getStrBeans(){return _beans;}
    public StatusBean getStatusBean(){return _status;}

    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        // Puts each entry on its own tab-indented line. The status is always written, even when it
        // is the default one.
        for(int i=0; i<_beans.length; i++)
            buff.append("\t").append(_beans[i].toString());
        buff.append("\t").append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }
    
    public static void main(String[] args)
    {
        // Sets the property named after HTTPPoster to "DEBUG". The host falls back to a default
        // when mvstest.host is not set.
        TAAAResourceManager.setProperty(HTTPPoster.class.getName(),"DEBUG");
        try {
            String host = TAAAResourceManager.getProperty("mvstest.host", "127.0.0.1:8090");
            URL url = new URL("http://" + host + "/projects/servlet/com.lanladex.ta.aa.odjs.servlets.MVSTest?xmldoc=http://" + host + "/dtds/strsample.xml");

            RequestDispatcher dispatcher = new RequestDispatcher(url);
            XmlDocument doc = dispatcher.dispatch();
            System.out.println("doc is " + doc.getClass().getName());
            System.out.println("----\n" + doc.toString());
        } catch (Throwable ex) {
            // When the failure wraps a SAXParseException, prints its public and system ids and its
            // line and column before the stack trace.
            if(ex instanceof XmlMsgException)
            {
                Throwable n = ((XmlMsgException)ex).getNestedThrowable();
                if(n instanceof SAXParseException)
                {
                    SAXParseException sax = (SAXParseException)n;
                    System.out.println(sax.getPublicId() + "->" + sax.getSystemId() +" @ " + sax.getLineNumber() +":" + sax.getColumnNumber());
                }
            }
            ex.printStackTrace();}
    }
    
}
