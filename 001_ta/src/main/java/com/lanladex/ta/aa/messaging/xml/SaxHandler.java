/*
 * Builds a tree of XmlTagBean objects from SAX events. startElement looks up a bean class by the
 * element's qualified name, creates the bean, fills its attributes, hangs it under the current
 * bean and then makes it current. endElement climbs back to the parent, and character data and
 * processing instructions go to whichever bean is current. The root bean is kept in _document and
 * read back through getBean after the parse. Attribute and child failures go to the optional
 * BeanErrorHandler when one is set; otherwise they abort the parse with a SAXException.
 */
package com.lanladex.ta.aa.messaging.xml;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.util.logger.LogFactory;
import com.lanladex.ta.db.xmlbeans.DefaultXmlTagBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxHandler
    extends DefaultHandler
{
    public static final String RCS_HEADER=
        "$Header:   V:/vcs/java/ta/aa/messaging/xml/SaxHandler.java_v   1.3   14 May 2003 15:15:48   dev01  $";
    public static final String RCS_REVISION=
        "$Revision:   1.3  $";

    /**
     * Maps a qualified tag name to the bean Class to instantiate; any tag without an entry gets a
     * DefaultXmlTagBean.
     */
    HashMap _tagHandlers;
    /**
     * _current is the bean of the innermost open element and _document is the root bean of the
     * tree being built.
     */
    XmlTagBean _current, _document;
    /**
     * When null, attribute and child failures abort the parse instead of being handed to this
     * handler.
     */
    BeanErrorHandler _errorHandler;

    public SaxHandler( HashMap handlers )
    {
        // The map is copied, so entries the caller adds or removes after construction do not
        // change which classes this handler uses.
        _tagHandlers= new HashMap( handlers );
    }

    public void setErrorHandler( BeanErrorHandler beh )
    {
        _errorHandler= beh;
    }

    public XmlTagBean getBean()
    {
        return _document;
    }

    public void startDocument()
        throws SAXException
    {
        // Clearing both fields lets one handler parse several documents; otherwise _current would
        // still point into the previous tree and the new root would be attached beneath it.
        _document= null;
        _current= null;
    }

    /*
     * handle element
     */
    public void startElement( String uri, String local, String qname,
                              Attributes attrs )
        throws SAXException
    {
        Logger logger= LogFactory.getLogger(SaxHandler.class.getName() );

        if (logger.isActive() )
            logger.debug( this, "Looking for handler for tag " + qname );

        // The lookup uses the qualified name with its prefix, so a bean registered under
        // "hd:saxTest" is found only when the document writes that same prefix.
        Class clzz= (Class)_tagHandlers.get( qname );
        if (clzz == null)
            clzz= DefaultXmlTagBean.class;

        if (logger.isActive() )
            logger.debug( this, "Using " + clzz.getName() + " for tag " + qname );

        //instantiate handler
        XmlTagBean bean;
        try {
            // The class needs an accessible no-argument constructor; either failure becomes a
            // SAXException that stops the parse.
            bean= (XmlTagBean)clzz.newInstance();
        }
        catch (InstantiationException ie) {
            logger.fatal( this, "Failed creating object " + clzz.getName(), ie );
            throw new SAXException( "Failed creating object " + clzz.getName() );
        }
        catch (IllegalAccessException iae) {
            logger.fatal( this, "Failed creating object " + clzz.getName(), iae );
            throw new SAXException( "Failed creating object "+ clzz.getName() );
        }

        if (logger.isActive() )
            logger.debug( this, "Bean created...setting attributes" );

        try {
            bean.setAttributes( qname, attrs );
        }
        catch (XmlMsgException xe) {
            logger.fatal( this, "Failed setting attributes", xe );
            // If the error handler returns normally, parsing continues with this bean attached
            // even though its attributes were not fully set.
            if (_errorHandler == null)
                throw new SAXException( "Failed setting attributes: " + xe.getMessage() );
            else {
                try {
                    _errorHandler.attributeSetError( xe );
                }
                catch( XmlMsgException xe1 ) {
                    throw new SAXException( "Failed setting attributes: " + xe1.getMessage() );
                }
            }
        }

        //set the tag value
        if (bean instanceof DefaultXmlTagBean)
            ((DefaultXmlTagBean)bean).setBeanTag( qname );

        //is it root of document?
        if (_current == null) {
            if (logger.isActive() )
                logger.debug( this, "Setting document bean" );
            // The first element seen becomes both the root returned by getBean and the parent of
            // the elements that follow.
            _document= bean;
            _current= bean;
        }
        else {
            //add as child to _current
            if (logger.isActive() )
                logger.debug( this, "Adding as child to " + _current.getBeanTag() + " parent." );
            try {
                // setParent runs only after addChild succeeds, so the child link is made before
                // the parent link.
                _current.addChild( qname, bean );
                bean.setParent( _current );
            }
            catch (XmlMsgException xe) {
                logger.fatal( this, "Failed adding child", xe );
                if (_errorHandler == null)
                    throw new SAXException( "Failed adding child: " + xe.getMessage() );
                else {
                    try {
                        // The error handler can swallow the failure; the bean is still made
                        // current below, so its children and text are still processed.
                        _errorHandler.addChildError( xe );
                    }
                    catch( XmlMsgException xe1 ) {
                        throw new SAXException( "Failed adding child: " + xe1.getMessage() );
                    }
                }
            }

            //make bean _current
            _current= bean;
        }
    }

    /*
     * end element
     */
    public void endElement( String uri, String local, String qname )
        throws SAXException
    {
        Logger logger= LogFactory.getLogger(SaxHandler.class.getName() );

        if (logger.isActive() )
            logger.debug( this, "Ending element for tag " + qname );

        if (_current != null) {
            // Closing an element moves the cursor up one level, so the next sibling element is
            // attached to the same parent.
            _current= _current.getParent();

        }
        // When getParent yields null, the cursor falls back to the root bean instead of staying
        // null, so a later startElement is attached under the root rather than replacing
        // _document.
        if (_current == null)
            _current= _document;
    }

    /*
     * process character data
     */
    public void characters( char[] ch, int start, int length )
        throws SAXException
    {
        // SAX may split one text node across several calls; each non-blank chunk is forwarded
        // separately with its original offsets. For example, "  42 " is passed whole, with all
        // five characters.
        String s= new String (ch, start, length );

        //don't notify whitespace
        if (s.trim().length() == 0)
            return;

        Logger logger= LogFactory.getLogger(SaxHandler.class.getName() );

        if (logger.isActive() )
            logger.debug( this, "Character data" );

        // Character data that arrives while no element is open is dropped.
        if (_current != null) {
            try {
                _current.characters( ch, start, length );
            }
            catch (XmlMsgException xe) {
                logger.fatal( this, "XmlMsgException: ", xe );
                // Unlike the attribute and child paths, a failure here bypasses _errorHandler and
                // always aborts the parse.
                throw new SAXException( xe.getMessage() );
            }
        }
    }

    /*
     * process processing instructions
     */
    public void processingInstruction( String target, String data )
        throws SAXException
    {
        Logger logger= LogFactory.getLogger(SaxHandler.class.getName() );

        if (logger.isActive() )
            logger.debug( this, "PI data" );

        // Processing instructions in the prolog arrive before the root element, while _current is
        // still null, and are dropped.
        if (_current != null) {
            try {
                _current.processingInstruction( target, data );
            }
            catch (XmlMsgException xe) {
                logger.fatal( this, "XmlMsgException: ", xe );
                throw new SAXException( xe.getMessage() );
            }
        }
    }
}
