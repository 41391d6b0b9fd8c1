/*
 * Reads an error element: its code attribute becomes the error code and the value of its first
 * child becomes the message. checkStatus turns these two values into a StatusException.
 * processNode must run before checkStatus or the getters; otherwise both fields are null.
 * DocumentHandlers registers this class for the "hd:errordoc" tag.
 */
package com.lanladex.ta.aa.messaging.xml;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.util.logger.LogFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ErrorDocument implements XmlDocument
  {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/ErrorDocument.java_v   1.6   14 May 2003 15:15:46   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.6  $";

    static final String ATTR_CODE = "code";

    String _errorCode;
    String _errorMessage;
    Logger _logger;

    // ctor
    public ErrorDocument()
      {
        super();
        _logger = LogFactory.getLogger(getClass().getName());
        if (_logger.isActive()) _logger.debug(this,"CTOR");
      }
        
    // methods
    public void processNode(Node originalNode) throws XmlMsgException
      {
        Element node=null;
        if (_logger.isActive()) _logger.debug(this,"processing error document");
        // A Document is unwrapped to its root element. Any other node that is not an Element ends
        // processing with an XmlMsgException.
        if (originalNode instanceof Document)
          {
            Document docNode = (Document)originalNode;
            node = docNode.getDocumentElement();
          }
        else
          {
            try
              {
                node = (Element)originalNode;
              }
            catch (ClassCastException cce)
              {
                throw new XmlMsgException("expected node to be an Element");
              }
          }
        // DOM getAttribute returns an empty string, not null, when the code attribute is absent.
        _errorCode = node.getAttribute(ATTR_CODE);
        try
          {
            // If this fails, for example because an empty element has no first child, the failure
            // is logged and the exception's own message is stored instead. That message may itself
            // be null.
            _errorMessage = node.getFirstChild().getNodeValue();
          }
        catch (Throwable ex)
          {
            _logger.warning(this,ex);
            _errorMessage = ex.getMessage();
          }
        
      }
        
    public void checkStatus(String lang_cd) throws StatusException
      {
        // Always throws, whatever lang_cd is, and passes null for the last three arguments.
        throw new StatusException(_errorCode,
                                  _errorMessage,
                                  null,
                                  null,
                                  null);
      }

    // helpers
    public String getErrorCode()
      {
        return(_errorCode);
      }

    public String getErrorMessage()
      {
        return(_errorMessage);
      }
  }
