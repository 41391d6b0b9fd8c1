/*
 * Parses XML streams with a SAX reader loaded by class name, turning on namespace reporting and
 * DTD and schema validation and turning off external entity expansion. A map from tag name to
 * handler class, each an XmlTagBean subtype, is filled by the constructors or by registerHandlers.
 * The one-argument-pair parseDocument builds a SaxHandler from that map when it is called and
 * returns the bean it assembled, so handlers must be registered before parsing. Validation is
 * switched off in the PR lifecycle or by a property override. Only while validation stays on does
 * this object act as entity resolver, loading referenced schemas through AssetLocator.
 */
package com.lanladex.ta.aa.messaging.xml;

import com.lanladex.ta.aa.asset.AssetException;
import com.lanladex.ta.aa.asset.AssetLocator;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XmlSaxManager implements EntityResolver {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/XmlSaxManager.java_v   1.8   14 May 2003 15:15:52   user01  $";
    public static final String RCS_REVISION = "$Revision:   1.8  $";

    /**
     * Class name handed to XMLReaderFactory; if it cannot be loaded, parseDocument fails with
     * XmlMsgException "Failed creating parser".
     */
    protected static final String DEFAULT_PARSER = "org.apache.xerces.parsers.SAXParser";

    protected static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";
    protected static final String NAMESPACE_PREFIXES_FEATURE_ID = "http://xml.org/sax/features/namespace-prefixes";
    protected static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";
    /**
     * Xerces-specific feature; a reader that does not recognise it throws SAXException, which
     * parseDocument only logs as a warning.
     */
    protected static final String SCHEMA_VALIDATION_FEATURE_ID = "http://apache.org/xml/features/validation/schema";
    private static final String EXTERNAL_GENERAL_ENTITIES_FEATURE_ID = "http://xml.org/sax/features/external-general-entities";
    private static final String EXTERNAL_PARAMETER_ENTITIES_FEATURE_ID = "http://xml.org/sax/features/external-parameter-entities";

    /**
     * Property keys read through TAAAResourceManager; only a case-insensitive "true" has an
     * effect, while a missing or other value keeps the default behaviour.
     */
    private static final String VALIDATION_OVERRIDE = "XmlDocManager.VALIDATION_OVERRIDE";
    private static final String HD_2000XMLSCHEMA_OVERRIDE = "XmlDocManager.HD_2000XMLSCHEMA_OVERRIDE";
    /**
     * Asset type under which resolveEntity looks up a schema by its system ID.
     */
    private static final String SCHEMA_TYPE = "schemas";

    /**
     * Tag name to Class; both register methods check that each value is an XmlTagBean subtype, and
     * registering an existing key replaces its class.
     */
    private HashMap _tagHandlers = null;

    public XmlSaxManager() {
        Logger log = LogFactory.getLogger(XmlSaxManager.class.getName());
        _tagHandlers = new HashMap();
        if (log.isActive()) {
            log.debug(this, "default constructor called");
        }
    }

    /**
     * A null map makes registerHandlers hit a NullPointerException, which it rethrows as
     * XmlMsgException before the debug line is reached.
     */
    public XmlSaxManager(HashMap tagHandlers) throws XmlMsgException {
        Logger log = LogFactory.getLogger(XmlSaxManager.class.getName());
        _tagHandlers = new HashMap();
        registerHandlers(tagHandlers);
        if (log.isActive()) {
            log.debug(this, "constructed with " + tagHandlers.size() + " handler map");
        }
    }

    /**
     * The array holds alternating tag and class-name entries; see the String[] registerHandlers.
     */
    public XmlSaxManager(String[] tagHandlers) throws XmlMsgException {
        Logger log = LogFactory.getLogger(XmlSaxManager.class.getName());
        _tagHandlers = new HashMap();
        if (log.isActive()) {
            log.debug(this, "constructor with string array");
        }
        registerHandlers(tagHandlers);
    }

    /**
     * Adds every entry whose value is a non-null Class to the handler map; entries with null
     * values are skipped silently. Keys are stringified and the value is fetched by that string,
     * so a non-String key whose string form is not itself a key reads as null and is skipped.
     * Entries added before a failing one stay registered.
     */
    public void registerHandlers(HashMap tagHandlers) throws XmlMsgException {
        Logger log = LogFactory.getLogger(XmlSaxManager.class.getName());
        if (log.isActive()) {
            log.debug(this, "adding new handlers to map");
        }
        try {
            Class clzz;
            String nm;
            for (Iterator iter = tagHandlers.keySet().iterator(); iter.hasNext();) {
                nm = iter.next().toString();
                // A value that is not a Class throws ClassCastException here, which the catch
                // below rethrows as XmlMsgException.
                clzz = (Class)tagHandlers.get(nm);
                if (clzz != null) {
                    if (XmlTagBean.class.isAssignableFrom(clzz)) {
                        if (log.isActive()) {
                            log.debug(this, "adding handler for tag " + nm + ": " + clzz.getName());
                        }
                        _tagHandlers.put(nm, clzz);
                    } else {
                        log.fatal(this, "Class " + nm + " not of type " + XmlTagBean.class.getName());
                        throw new XmlMsgException("Class " + nm + " not of type " + XmlTagBean.class.getName());
                    }
                }
            }
        } catch (UnsupportedOperationException usoe) {
            log.fatal(this, usoe);
            throw new XmlMsgException(usoe);
        } catch (ClassCastException cce) {
            log.fatal(this, cce);
            throw new XmlMsgException(cce);
        } catch (IllegalArgumentException iae) {
            log.fatal(this, iae);
            throw new XmlMsgException(iae);
        } catch (NullPointerException npe) {
            log.fatal(this, npe);
            throw new XmlMsgException(npe);
        }
    }

    /**
     * Reads the array in pairs: for example {"order", "a.b.OrderBean"} loads a.b.OrderBean with
     * Class.forName and registers it under "order". With an odd length, the last key has no
     * partner, so indexing i + 1 throws and is reported as "Missing element in array". Pairs
     * processed before any failure remain registered.
     */
    public void registerHandlers(String[] tagHandlers) throws XmlMsgException {
        Logger log = LogFactory.getLogger(XmlSaxManager.class.getName());
        if (_tagHandlers == null) {
            _tagHandlers = new HashMap(tagHandlers.length / 2);
        }
        if (log.isActive()) {
            log.debug(this, "constructed with " + tagHandlers.length + " array elements");
        }
        String key = "";
        String cn = "";
        try {
            for (int i =  0; i < tagHandlers.length; i += 2) {
                cn = "";
                key = tagHandlers[i];
                cn = tagHandlers[i + 1];

                Class clazz = Class.forName(cn);

                if (log.isActive()) {
                    log.debug(this, "Adding handler " + clazz.getName() + " under key " + key);
                }
                // A class that loads but is not an XmlTagBean stops registration with an
                // XmlMsgException naming that class.
                if (XmlTagBean.class.isAssignableFrom(clazz)) {
                    _tagHandlers.put(key, clazz);
                } else {
                    log.fatal(this, "Class " + cn + " not of type " + XmlTagBean.class.getName());
                    throw new XmlMsgException("Class " + cn + " not of type " + XmlTagBean.class.getName());
                }
            }
        } catch (ArrayIndexOutOfBoundsException aiobe) {
            log.fatal(this, "Missing element in array");
            throw new XmlMsgException("Missing element in array", aiobe);
        } catch (ClassNotFoundException cnfe) {
            log.fatal(this, "Exception loading class " + cn, cnfe);
            throw new XmlMsgException(cnfe.getMessage(), cnfe);
        }
    }

    /**
     * A null return makes the SAX parser fall back to its own resolution of the system ID.
     */
    public InputSource resolveEntity(String publicID, String systemID) throws SAXException, IOException {
        Logger log = LogFactory.getLogger(this.getClass().getName());

        //First, check to make sure systemID is not a full protocol url
        if (log.isActive()) {
            log.debug(this, "Checking of full protocol URL");
        }
        // The check ignores case, so "HTTP:" and "FTP:" also bypass the asset lookup.
        if (systemID.toLowerCase().startsWith("http:") ||
            systemID.toLowerCase().startsWith("ftp:")) {
            return null;
        }

        if (log.isActive()) {
            log.debug(this, "Resolving " + publicID + ":" + systemID);
        }

        try {
            // Every other system ID is fetched as a schema asset under locale en_US. A lookup
            // failure is logged and answered with null, so the parser falls back as above.
            InputStream is = AssetLocator.getInstance().
                    returnAssetAsStream(SCHEMA_TYPE, null, null, "en_US",
                                        null, null, systemID, false);
            return new InputSource(is);
        } catch (AssetException ex) {
            log.warning(this, "Failed retrieving " + systemID + " from cacher", ex);
            return null;
        }
    }

    /**
     * When eh is a BeanErrorHandler it is also given to the SaxHandler, in addition to the reader.
     * The bean returned is whatever the SaxHandler built during the parse.
     */
    public XmlTagBean parseDocument(InputStream is, ErrorHandler eh) throws XmlMsgException {
        SaxHandler sh = new SaxHandler(_tagHandlers);
        if (eh instanceof BeanErrorHandler) {
            sh.setErrorHandler((BeanErrorHandler)eh);
        }
        parseDocument(is, eh, sh);
        return sh.getBean();
    }

    /**
     * Configures a fresh reader for every call, attaches the supplied content and error handlers,
     * and parses the whole stream. Any reader-creation or parse failure is logged and rethrown as
     * XmlMsgException.
     */
    public void parseDocument(InputStream is, ErrorHandler eh, ContentHandler ch) throws XmlMsgException {
        Logger log = LogFactory.getLogger(XmlSaxManager.class.getName());

        XMLReader parser = null;
        // Both flags start true and can only be turned off, first by the PR lifecycle and then by
        // the override property.
        boolean validation = true;
        boolean schemaValidation = true;

        //If we're running in the PR instance...
        if (AssetLocator.isPRLifeCycle()) {
            if (log.isActive()) {
                log.debug(this, "Resetting validate to 'false' for PR");
            }
            validation = false;
            schemaValidation = false;
        }

        //Check for validation override setting
        if (validation) {
            String o = TAAAResourceManager.getProperty(VALIDATION_OVERRIDE);
            if (o != null && o.equalsIgnoreCase("true")) {
                if (log.isActive()) {
                    log.debug(this, "Resetting validate to 'false' due to validation override");
                }
                validation = false;
                schemaValidation = false;
            }
        }


        // create parser
        if (log.isActive()) {
            log.debug(this, "Creating parser");
        }

        try {
            parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER);
        } catch(Exception e) {
            log.fatal(this, "Failed creating parser", e);
            throw new XmlMsgException("Failed creating parser", e);
        }
        try {
            // Each feature is set in its own try so that an unsupported one just logs a warning
            // and the reader keeps its default for it.
            parser.setFeature(NAMESPACES_FEATURE_ID, true);
        } catch (SAXException sex) {
            log.warning(this, "Failed setting feature " + NAMESPACES_FEATURE_ID);
        }
        try {
            parser.setFeature(NAMESPACE_PREFIXES_FEATURE_ID, true);
        } catch (SAXException sex) {
            log.warning(this, "Failed setting feature " + NAMESPACE_PREFIXES_FEATURE_ID);
        }
        try {
            parser.setFeature(VALIDATION_FEATURE_ID, validation);
        } catch (SAXException sex) {
            log.warning(this, "Failed setting feature " + VALIDATION_FEATURE_ID);
        }
        try {
            parser.setFeature(SCHEMA_VALIDATION_FEATURE_ID, schemaValidation);
        } catch (SAXException sex) {
            log.warning(this, "Failed setting feature " +
                        SCHEMA_VALIDATION_FEATURE_ID);
        }
        // keep external entities in incoming documents from being resolved
        try {
            parser.setFeature(EXTERNAL_GENERAL_ENTITIES_FEATURE_ID, false);
        } catch (SAXException sex) {
            log.warning(this, "Failed setting feature " + EXTERNAL_GENERAL_ENTITIES_FEATURE_ID);
        }
        try {
            parser.setFeature(EXTERNAL_PARAMETER_ENTITIES_FEATURE_ID, false);
        } catch (SAXException sex) {
            log.warning(this, "Failed setting feature " + EXTERNAL_PARAMETER_ENTITIES_FEATURE_ID);
        }

        parser.setContentHandler(ch);
        // With a null error handler the reader keeps its default error handling, and the HD
        // override property is not read.
        if (eh != null) {
            //Check for HD 2000 xml schema override
            String hddtd = TAAAResourceManager.getProperty(HD_2000XMLSCHEMA_OVERRIDE);
            if (hddtd != null && hddtd.equalsIgnoreCase("true")) {
                // When the HD override property is "true", the caller's handler is wrapped in
                // Allow2000XmlSchemasForHDSchemas instead of being set directly.
                parser.setErrorHandler(new Allow2000XmlSchemasForHDSchemas(eh));
            } else {
                parser.setErrorHandler(eh);
            }
        }
        // When validation is off, resolveEntity is not registered and is never called for this
        // parse.
        if (validation) {
            parser.setEntityResolver(this);
        }
        // parse the document


        if (log.isActive()) {
            log.debug(this, "Beginning parse");
        }
        try {
            // IllegalArgumentException is caught along with the SAX and I/O failures, so all three
            // reach the caller as XmlMsgException "Parsing failure".
            parser.parse(new InputSource(is));
        } catch (SAXException se) {
            log.fatal(this, "Parsing failure", se);
            throw new XmlMsgException("Parsing failure", se);
        } catch (IOException ioe) {
            log.fatal(this, "Parsing failure", ioe);
            throw new XmlMsgException("Parsing failure", ioe);
        } catch (IllegalArgumentException iae) {
            log.fatal(this, "Parsing failure", iae);
            throw new XmlMsgException("Parsing failure", iae);
        }
        if (log.isActive()) {
            log.debug(this, "Parse ending");
        }
    }
}
