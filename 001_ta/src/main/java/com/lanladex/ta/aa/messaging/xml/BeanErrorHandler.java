/*
 * Extends the SAX ErrorHandler with two callbacks that receive an XmlMsgException raised while
 * setting an attribute or adding a child; either may rethrow it to stop processing.
 */
package com.lanladex.ta.aa.messaging.xml;

import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import org.xml.sax.ErrorHandler;

public interface BeanErrorHandler extends ErrorHandler
  {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/BeanErrorHandler.java_v   1.1   14 May 2003 15:15:44   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    public void attributeSetError(XmlMsgException ex) throws XmlMsgException;
    public void addChildError(XmlMsgException ex) throws XmlMsgException;
  }
