/*
 * Keeps a process-wide map from a tag string to the XmlDocument class that handles it. Lookups
 * fall back to XmlDefaultDocument when a tag has no entry. The map starts with one entry,
 * "hd:errordoc" mapped to ErrorDocument, and can be changed at runtime through the set and remove
 * methods. Every access happens inside a lock on the map itself, so registration and lookup may be
 * called from different threads.
 */
package com.lanladex.ta.aa.messaging.xml;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.util.Hashtable;

public final class DocumentHandlers
  {
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/DocumentHandlers.java_v   1.5   14 May 2003 15:15:44   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.5  $";

    private static Hashtable _registeredHandlers;

    static
      {
        _registeredHandlers = new Hashtable();
        _registeredHandlers.put("hd:errordoc", com.lanladex.ta.aa.messaging.xml.ErrorDocument.class);
      }

    public static final Class getHandlerFor(String tag)
      {
        Class clzz;

        Logger logger = LogFactory.getLogger(DocumentHandlers.class.getName());
        if (logger.isActive()) logger.debug(DocumentHandlers.class,"Requesting handler for "+tag);

        synchronized (_registeredHandlers)
          {
            clzz = (Class)_registeredHandlers.get(tag);
            if (clzz == null)
              {
                if (logger.isActive()) logger.debug(DocumentHandlers.class,"Not found, using defaul");
                clzz = com.lanladex.ta.aa.messaging.xml.XmlDefaultDocument.class;
              }
          }
        return(clzz);
      }

    public static final Class setHandlerFor(String tag, Class clzz) throws IllegalArgumentException
      {
        Class rclzz;

        Logger logger = LogFactory.getLogger(DocumentHandlers.class.getName());
        if (logger.isActive()) logger.debug(DocumentHandlers.class,"Registering handler for "+tag+" as "+clzz.getName());

        // Rejects any class that is not XmlDocument or a subtype of it. Because of this check,
        // every class handed out by getHandlerFor can be used as an XmlDocument.
        if (!XmlDocument.class.isAssignableFrom(clzz))
          {
            logger.fatal(DocumentHandlers.class,"Handler is not valid object type ");
            throw new IllegalArgumentException(clzz.getName()+" not typeof XmlDocument");
          }

        synchronized (_registeredHandlers)
          {
            // Hashtable.put returns the class that was registered for the tag before, or null if
            // there was none. A null tag throws NullPointerException from the Hashtable.
            rclzz = (Class)_registeredHandlers.put(tag,clzz);
          }
        return(rclzz);
      }

    public static final Class removeHandlerFor(String tag)
      {
        Class rclzz;

        Logger logger = LogFactory.getLogger(DocumentHandlers.class.getName());
        if (logger.isActive()) logger.debug(DocumentHandlers.class,"Removing handler for "+tag);

        synchronized (_registeredHandlers)
          {
            // Returns the class that was removed, or null when the tag had no entry. Removing
            // "hd:errordoc" makes error documents resolve to the default class.
            rclzz = (Class)_registeredHandlers.remove(tag);
          }
        return(rclzz);
      }
  }
