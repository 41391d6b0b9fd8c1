package com.lanladex.ta.aa.messaging.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ErrorHandler wrapper that ignores the Xerces error raised when the
 * HD schema grammar cannot be found because of a schema namespace
 * version mismatch. All other events are passed to the wrapped handler.
 */

public class Allow2000XmlSchemasForHDSchemas implements ErrorHandler
  {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/Allow2000XmlSchemasForHDSchemas.java_v   1.2   14 May 2003 15:15:42   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.2  $";

    /**
     * Matched by exact string equality against the parser's message, so any change in wording,
     * spacing or namespace text stops the suppression.
     */
    private final static String SCHEMA_VERSION_ERROR = "General Schema Error: Grammar with uri: http://www.lanladex.com/HD , can not be found; schema namespace may be wrong:  Xerces supports schemas from the \"http://www.w3.org/2001/XMLSchema\" namespace or the instance document's namespace may not match the targetNamespace of the schema.";

    private ErrorHandler theErrorHandler;
    
    /**
     * Set on the first matching error and never cleared, so one instance covers one parse.
     */
    private boolean isWrongSchemaVersion;

    public Allow2000XmlSchemasForHDSchemas(ErrorHandler theErrorHandler)
      {
        this.theErrorHandler = theErrorHandler;
        isWrongSchemaVersion = false;
      }

    public void warning(SAXParseException exception) throws SAXException
      {
        theErrorHandler.warning(exception);
      }

    // Once the schema version error has been seen, it and all later
    // errors are suppressed.  Other errors are deferred to the wrapped
    // error handler.
    public void error(SAXParseException exception) throws SAXException
      {
        if (isWrongSchemaVersion) return;

        if (exception.getMessage().equals(SCHEMA_VERSION_ERROR))
          {
            isWrongSchemaVersion = true;
            return;
          }
        theErrorHandler.error(exception);
      }

    public void fatalError(SAXParseException ex) throws SAXException
      {
        theErrorHandler.fatalError(ex);
      }
  }
