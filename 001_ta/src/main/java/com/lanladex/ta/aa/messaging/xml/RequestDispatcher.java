/*
 * Builds one HTTP POST to a URL from servlet request parameters, a hashtable or name-value pairs,
 * sends it, and parses the reply into an XmlDocument. Each constructor creates the poster and
 * loads its arguments; filterArguments may then adjust them before dispatch. dispatch throws when
 * the reply parsed to the default document class or to ErrorDocument, but it stores the document
 * first, so getDocument can still return it. Unlike RequestDispatchManager, this class keeps no
 * failure state between calls.
 */
package com.lanladex.ta.aa.messaging.xml;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.protocol.http.ArgumentFilter;
import com.lanladex.ta.aa.messaging.protocol.http.DispatchException;
import com.lanladex.ta.aa.messaging.protocol.http.HTTPPoster;
import com.lanladex.ta.aa.messaging.protocol.http.HTTPProtocolException;
import HTTPClient.NVPair;
import com.lanladex.ta.aa.messaging.xml.exceptions.ErrorDocumentException;
import com.lanladex.ta.aa.messaging.xml.exceptions.NoDocumentAvailableException;
import com.lanladex.ta.aa.messaging.xml.exceptions.NoDocumentHandlerFoundException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class RequestDispatcher
  {
    // definitions
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/RequestDispatcher.java_v   1.9   14 May 2003 15:15:46   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.9  $";

    private Logger _logger = LogFactory.getLogger(getClass().getName());
    /**
     * Holds the arguments gathered by the constructor and filterArguments; dispatch posts them.
     */
    HTTPPoster _thePoster;
    /**
     * Null until a dispatch has parsed a reply.
     */
    XmlDocument _theDocument;

    // ctor
    public RequestDispatcher(URL url) throws XmlMsgException, HTTPProtocolException
      {

        super();

        if (_logger.isActive()) _logger.debug(this,"CTOR: url="+url.toString());

        _thePoster = new HTTPPoster(url);
      }

    public RequestDispatcher(URL url, HttpServletRequest request) throws XmlMsgException, HTTPProtocolException
      {

        if (_logger.isActive()) _logger.debug(this,"CTOR: url="+url.toString());

        _thePoster = new HTTPPoster(url);
        _thePoster.addArgument(request);
      }

    public RequestDispatcher(URL url, Hashtable args) throws XmlMsgException, HTTPProtocolException
      {

        if (_logger.isActive()) _logger.debug(this,"CTOR: url="+url.toString());

        _thePoster = new HTTPPoster(url);
        // Each entry becomes an argument named by the key's toString and valued by the value's
        // toString.
        Enumeration keys = args.keys();
        while(keys.hasMoreElements())
          {
            Object k = keys.nextElement();
            if (_logger.isActive() && (k instanceof java.lang.String) == false) _logger.debug(this, "Adding non string key object "+k.getClass().getName()+" as "+k.toString());
            Object value = args.get(k);
            if (_logger.isActive() && (value instanceof java.lang.String) == false) _logger.debug(this, "Adding non string value object "+value.getClass().getName()+" as "+(value == null?"NULL":value.toString()));
            String key = k.toString();
            if ((value == null) && (_logger.isActive())) _logger.debug(this,key+" has a null value");
            _thePoster.addArgument(key,(value==null?null:value.toString()));
          }
      }

    public RequestDispatcher(URL url, NVPair[] args) throws XmlMsgException, HTTPProtocolException
      {

        if (_logger.isActive()) _logger.debug(this,"CTOR: url="+url.toString());

        _thePoster = new HTTPPoster(url);
        _thePoster.addArgument(args);
      }

    public RequestDispatcher(URL url, NVPair[] args, boolean buffering) throws XmlMsgException, HTTPProtocolException
      {

        if (_logger.isActive()) _logger.debug(this,"CTOR: url="+url.toString());

        // Only this constructor passes the buffering flag on to HTTPPoster.
        _thePoster = new HTTPPoster(url,buffering);
        _thePoster.addArgument(args);
      }

    // methods
    public void filterArguments(ArgumentFilter filter) throws XmlMsgException, HTTPProtocolException
      {
        // Must be called before dispatch to change the arguments that are posted.
        _thePoster.filterArguments(filter);
      }

    public XmlDocument getDocument() throws NoDocumentAvailableException
      {
        // Throws until a dispatch has parsed a reply. A dispatch that threw for a default or error
        // document has still set the document.
        if (_theDocument == null) throw new NoDocumentAvailableException();
        return(_theDocument);
      }
        
    public XmlDocument dispatch(boolean escapePostData) throws XmlMsgException, ErrorDocumentException, NoDocumentHandlerFoundException, DispatchException, HTTPProtocolException
      {
        InputStream is = _thePoster.doPost(escapePostData);
        XmlDocManager manager = new XmlDocManager(is);
        _theDocument = manager.processDocument(true);
        // XmlDefaultDocument is the fallback class that DocumentHandlers gives for a tag with no
        // entry. Its root tag is reported in the exception.
        if (_theDocument instanceof XmlDefaultDocument)
          {
            throw new NoDocumentHandlerFoundException(((XmlDefaultDocument)_theDocument).getRootTag());
          }
        // An error reply is raised as an exception. Its code and message stay reachable through
        // getDocument.
        if (_theDocument instanceof ErrorDocument) throw new ErrorDocumentException();

        return(_theDocument);
      }

    public XmlDocument dispatch() throws XmlMsgException, ErrorDocumentException, NoDocumentHandlerFoundException, DispatchException, HTTPProtocolException
      {
        // Escapes the post data by default.
        return(dispatch(true));
      }
        
  }
