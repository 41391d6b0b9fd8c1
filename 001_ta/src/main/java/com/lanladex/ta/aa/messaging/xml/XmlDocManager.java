/*
 * Parses one XML input with Xerces into a DOM and hands the DOM to a document class chosen by the
 * root tag. A constructor wraps a file, URL, stream or reader in an InputSource; processDocument
 * then parses it and asks DocumentHandlers which XmlDocument class handles the root tag. It
 * creates an instance of that class and fills it through processNode. The manager also serves as
 * the default ErrorHandler, which rethrows errors and logs warnings. As EntityResolver it fetches
 * schemas with non-http, non-ftp system ids through AssetLocator, but only when _useLocator is
 * set. Stream and reader inputs are read by the first parse.
 */
package com.lanladex.ta.aa.messaging.xml;

import com.lanladex.ta.aa.asset.AssetException;
import com.lanladex.ta.aa.asset.AssetLocator;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.xml.exceptions.BadRequestException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

public class XmlDocManager
implements ErrorHandler, EntityResolver
{
    public final static String RCS_HEADER=
    "$Header:   V:/vcs/java/ta/aa/messaging/xml/XmlDocManager.java_v   1.17   14 May 2003 15:15:50   dev01  $";
    public final static String RCS_REVISION=
    "$Revision:   1.17  $";

    /**
     * These static settings are shared by every instance; the namespace and schema flags are
     * passed straight to the parser features in processDocument.
     */
    private static boolean setValidation= false;
    private static boolean setNameSpaces= true;
    private static boolean setSchemaSupport= false;
    /**
     * Asset type under which resolveEntity asks AssetLocator for schema files.
     */
    private static final String SCHEMA_TYPE= "schemas";
    /**
     * Resource property key; the value "true", in any letter case, turns validation off even when
     * the caller requests it.
     */
    private static final String VALIDATION_OVERRIDE=
        "XmlDocManager.VALIDATION_OVERRIDE";
    /**
     * Resource property key; the value "true", in any letter case, wraps the chosen error handler
     * in Allow2000XmlSchemasForHDSchemas before it is given to the parser.
     */
    private static final String HD_2000XMLSCHEMA_OVERRIDE=
        "XmlDocManager.HD_2000XMLSCHEMA_OVERRIDE";

    InputSource _input;
    /**
     * When true, processDocument installs this object as the entity resolver and also turns
     * validation off during the PR lifecycle.
     */
    boolean _useLocator= false;

    /**
     * Each one-argument constructor delegates with useLocator set to true.
     */
    public XmlDocManager( String filename )
        throws XmlMsgException
    {
        this( filename, true );
    }

    /**
     * Constructor XmlDocManager.
     * @param filename
     */
    public XmlDocManager( String filename, boolean useLocator )
        throws XmlMsgException
    {
        Logger logger= LogFactory.getLogger( getClass().getName() );

        if (logger.isActive())
            logger.debug( this, "CTOR: " +
                ((filename == null) ? "<<MISSING FILENAME>>" : filename) );

        try {
            //validate file exists
            File file= new File( filename );
            // The file is checked up front so a missing file is reported as a BadRequestException
            // with its name, not as a parse failure.
            if (! file.exists()) {
                logger.fatal( this, "file not found: " + filename );
                throw new BadRequestException(
                    "file " + filename + " not found" );
            }
            // The file is passed as a URL system id, so the parser opens it itself and can resolve
            // relative references against the file's location.
            _input= new InputSource( file.toURI().toURL().toString() );
        }
        catch( IOException ex ) {
            logger.fatal( this, ex );
            throw new XmlMsgException( ex );
        }

        _useLocator= useLocator;
    }

    public XmlDocManager( URL url )
        throws XmlMsgException
    {
        this( url, true );
    }

    /**
     * Constructor XmlDocManager.
     * @param url
     */
    public XmlDocManager( URL url, boolean useLocator )
        throws XmlMsgException
    {
        Logger logger= LogFactory.getLogger( getClass().getName() );

        if (logger.isActive())
            logger.debug( this, "CTOR: " +
                   ((url == null) ? "<<MISSING URL>>" : url.toString()) );

        try {
            // The URL is opened at construction, so an unreachable resource fails here. A missing
            // one becomes a BadRequestException and other I/O errors become XmlMsgException. Only
            // the stream is kept, so no base system id is recorded.
            _input= new InputSource( url.openStream() );
        }
        catch( FileNotFoundException ex ) {
            logger.fatal( this, "File not found: " + url.toString(), ex );
            throw new BadRequestException(
                    "Unable to find: " + url.toString(), ex );
        }
        catch( IOException ex ) {
            logger.fatal( this, ex );
            throw new XmlMsgException( ex );
        }

        _useLocator= useLocator;
    }

    public XmlDocManager( InputStream is )
        throws XmlMsgException
    {
        this( is, true );
    }

    /**
     * Constructor XmlDocManager.
     * @param is
     */
    public XmlDocManager( InputStream is, boolean useLocator )
        throws XmlMsgException
    {
        Logger logger= LogFactory.getLogger( getClass().getName() );

        if (logger.isActive())
            logger.debug( this, "CTOR: from InputStream" );

        //validate stream is present
        if (is == null)
            throw new XmlMsgException( "input stream is null" );

        _input= new InputSource( is );
        _useLocator= useLocator;
    }

    public XmlDocManager( Reader reader )
        throws XmlMsgException
    {
        this( reader, true );
    }

    /**
     * Constructor XmlDocManager.
     * @param reader
     */
    public XmlDocManager( Reader reader, boolean useLocator )
        throws XmlMsgException
    {
        Logger logger= LogFactory.getLogger( getClass().getName() );

        if (logger.isActive())
            logger.debug( this, "CTOR: from Reader" );

        //validate reader is present
        if (reader == null)
            throw new XmlMsgException( "reader is null" );

        _input= new InputSource( reader );
        _useLocator= useLocator;
    }

    public InputSource resolveEntity( String publicID, String systemID )
        throws org.xml.sax.SAXException, java.io.IOException
    {
        Logger logger= LogFactory.getLogger( getClass().getName() );

        if (logger.isActive()) {
            logger.debug( this, "Checking of full protocol URL" );
        }

        //check if schema is full protocol URL.  If so, just use it directly.
        //If not, search for it using AssetLocator
        if (systemID.toLowerCase().startsWith( "http:" ) ||
            systemID.toLowerCase().startsWith( "ftp:" ))
            return null;

        if (logger.isActive()) {
            logger.debug( this, "Resolving " + publicID + ":" + systemID );
        }

        try {
            AssetLocator amngr= AssetLocator.getInstance();
            InputStream is=
                amngr.returnAssetAsStream(
                    SCHEMA_TYPE, null, null, "en_US", null, null, systemID,
                    false );
            return new InputSource( is );
        }
        catch( AssetException ex ) {
            logger.warning( this, "Failed retrieving " + systemID +
                " from cacher", ex );
            return null;
        }
    }

    /** Processes the client Document
     */
    public XmlDocument processDocument( boolean validate )
        throws XmlMsgException
    {
        // Uses this object's error, fatalError and warning methods, so any error aborts the parse.
        return processDocument( validate, this );
    }

    /** Processes the client Document
     */
    public XmlDocument processDocument( boolean validate,
        ErrorHandler errorHandler )
        throws XmlMsgException
    {
        Logger logger= LogFactory.getLogger( getClass().getName() );
        Document doc= null;
        DOMParser parser= null;

        //overrides to force off validation
        if (_useLocator && AssetLocator.isPRLifeCycle()) {
            if (logger.isActive())
                logger.debug( this, "Resetting validate to 'false' for PR" );
            validate= false;
        }

        //check for a validation override
        if (validate) {
            String tmp= TAAAResourceManager.getProperty( VALIDATION_OVERRIDE );
            if (tmp!=null && tmp.equalsIgnoreCase( "true" )) {
                if (logger.isActive())
                    logger.debug( this, "Resetting validate to 'false' due to" +
                        " validation override" );
                validate= false;
            }
        }

        try {
            parser= new DOMParser();

            // External entities are switched off outside the inner try, so a failure to set these
            // two features aborts processing with an XmlMsgException.
            parser.setFeature(
                "http://xml.org/sax/features/external-general-entities",
                false );
            parser.setFeature(
                "http://xml.org/sax/features/external-parameter-entities",
                false );

            // A failure to set any of these features is only logged; the features after the
            // failing one are skipped and the parse continues with the parser's defaults for them.
            try {
                parser.setFeature(
                    "http://xml.org/sax/features/validation",
                    validate );

                parser.setFeature(
                    "http://xml.org/sax/features/namespaces",
                    setNameSpaces );

                // Set the feature for Schema Validation
                parser.setFeature(
                    "http://apache.org/xml/features/validation/schema",
                    setSchemaSupport );

                parser.setFeature(
                    "http://apache.org/xml/features/dom/include-ignorable-whitespace",
                    false );
            }
            catch( Exception ex ) {
                //Problem setting up features for the parser
                logger.warning( this, ex );
            }

            if (logger.isActive())
                logger.debug( this, "beginning parse" );

            //set error handler
            if (errorHandler != null) {
                //check for over-rides on how the handler is set
                String tmp=
                    TAAAResourceManager.getProperty( HD_2000XMLSCHEMA_OVERRIDE );

                if (tmp!=null && tmp.equalsIgnoreCase( "true" ))
                    parser.setErrorHandler(
                        new Allow2000XmlSchemasForHDSchemas( errorHandler ) );
                else
                    parser.setErrorHandler( errorHandler );
            }

            //set entity resolver
            if (_useLocator)
                parser.setEntityResolver( this );

            //parse
            parser.parse( _input );

            if (logger.isActive())
                logger.debug( this, "parse complete" );
        }
        catch( SAXParseException spe ) {
            logger.warning( this, spe );
            throw new XmlMsgException( spe.getMessage(), spe );
        }
        catch( SAXNotRecognizedException ex ) {
            logger.warning( this, ex );
            throw new XmlMsgException( ex.getMessage(), ex );
        }

        catch( SAXNotSupportedException ex ) {
            logger.warning( this, ex );
            throw new XmlMsgException( ex.getMessage(), ex );
        }
        catch( SAXException se ) {
            // A SAXException that wraps another exception is unwrapped, so the caller sees the
            // underlying cause and message instead of the wrapper.
            if (se.getException() != null) {
                logger.warning( this, se.getException() );
                throw new XmlMsgException(
                        se.getException().getMessage(), se.getException() );
            }
            else {
                logger.warning( this, se );
                throw new XmlMsgException( se.getMessage(), se );
            }
        }
        catch( Exception e ) {
            logger.warning( this, e );
            throw new XmlMsgException( e.getMessage(), e );
        }

        // Reached only after a successful parse, so the parser holds a complete document.
        doc= parser.getDocument();

        XmlDocument handler= null;

        //Get the class
        Class clazz= getDocType( doc );

        try {
            //forward document for processing
            if (logger.isActive())
                logger.debug( this, "begin handoff to handler" );

            // The handler class needs an accessible no-argument constructor. Any XmlMsgException
            // from processNode passes to the caller unchanged.
            handler= (XmlDocument)clazz.newInstance();
            handler.processNode( doc );

            if (logger.isActive())
                logger.debug( this, "end handoff to handler" );
            return handler;
        }
        catch( InstantiationException ex ) {
            throw new XmlMsgException( ex );
        }
        catch( IllegalAccessException ex ) {
            throw new XmlMsgException( ex );
        }
    }

    /**
     * @param doc
     * @return Class
     */
    Class getDocType( Document doc )
    {
        Logger logger= LogFactory.getLogger( getClass().getName() );

        //determine type of document
        Element root= doc.getDocumentElement();
        String roottag= root.getTagName();

        if (logger.isActive())
            logger.debug( this, "tag=" + roottag );

        //convert tag to class
        return DocumentHandlers.getHandlerFor( roottag );
    }

    /**
     * Default error handler.
     * @param ex throwable exception object
     */
    public void error( SAXParseException ex )
        throws SAXException
    {
        Logger logger= LogFactory.getLogger( getClass().getName() );
        logger.fatal( this, "ERROR at " + ex.getLineNumber() + "->" +
            ex.getColumnNumber() + ": " + ex.getMessage() );
        throw ex;
    }

    /**
     * Default fatal error handler.
     * @param ex throwable exception object
     */
    public void fatalError( SAXParseException ex )
    throws SAXException
    {
        Logger logger= LogFactory.getLogger( getClass().getName() );
        logger.fatal( this, "ERROR at " + ex.getLineNumber() + "->" +
            ex.getColumnNumber() + ": " + ex.getMessage() );
        throw ex;
    }

    /**
     * Default warning handler.
     * @param ex throwable exception object
     */
    public void warning( SAXParseException ex )
    throws SAXException
    {
        Logger logger= LogFactory.getLogger( getClass().getName() );
        logger.warning( this, "at " + ex.getLineNumber() + "->" +
            ex.getColumnNumber() + ": " + ex.getMessage(), ex );
    }
}
