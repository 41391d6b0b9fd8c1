package com.lanladex.ta.aa.messaging.xml;

import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Default processing document handler. The purpose of this handler is to
 * provide a handler for documents that do not have an associated handler.
 */

public class XmlDefaultDocument
    implements XmlDocument
{
    public final static String RCS_HEADER=
    "$Header:   V:/vcs/java/ta/aa/messaging/xml/XmlDefaultDocument.java_v   1.4   14 May 2003 15:15:50   dev01  $";
    public final static String RCS_REVISION=
    "$Revision:   1.4  $";

    String _roottag;
    Document _document;

    /**
     * @param node root node of document
     */
    public void processNode( Node node )
    throws XmlMsgException
    {
        // the proper node should only be a Document
        try {
            _document= (Document)node;
        }
        catch( ClassCastException cce ) {
            throw new XmlMsgException( "Expected node to be a Document" );
        }

        // set roottag
        _roottag= _document.getDocumentElement().getTagName();
    }

    /**
     * Checks the status methods.
     * @param lang_cd  language encoding to use
     */
    public void checkStatus( String lang_cd )
    throws StatusException
    {
    }

    /**
     * @return Document node
     */
    public Document getDocument()
    {
        return _document;
    }

    /**
     * @return root tag
     */
    public String getRootTag()
    {
        return _roottag;
    }
}
