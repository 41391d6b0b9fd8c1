package com.lanladex.ta.aa.log4j;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.apache.catalina.Container;
import org.apache.catalina.Loader;
import org.apache.catalina.Server;
import org.apache.catalina.Service;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.core.StandardEngine;
import org.apache.catalina.core.StandardHost;
import org.apache.catalina.core.StandardService;
import org.apache.log4j.Logger;

/**
 * This class is used to help with our log4j logging. It allows our appenders to attach the correct prefix to the logging to compartmentalize our logging.
 */
public final class OrangeLogHelper {
    /**
     * The main prefix used for THD Application logging.
     */
    public static final String ORANGE_LOG_PREFIX = "com.lanladex.ta.aa.log4j.OrangeLogAppender";

    /**
     * The required stack depth to ignore our library code in the stack.<br/>
     * Useful for tools that use {@link Thread#getStackTrace()} and provide current class/method/etc. The default is ignoring the first 2 stack calls (this class and the
     * wrapping calling class)
     */
    public static final int DEPTH_IN_THE_STACK = 2;
    /**
     * Logs under this class's own unprefixed name. Lookup failures are reported there, not under a
     * context-prefixed logger.
     */
    private static final Logger LOGGER = Logger.getLogger(OrangeLogHelper.class.getName());

    /**
     * Given a name of root component of Context Path, return likely logger prefix (without the trailing ".").<br/>
     * Example: getOrangeLogPrefix("__HEALTH_CHECK__") returns "com.lanladex.ta.aa.log4j.OrangeLogAppender.__HEALTH_CHECK__"
     * 
     * @param rootComponent
     *            Root component ("context root") of servlet container context path.
     * @return OrangeLog prefix for given context name but without the trailing "."
     */
    public static String getOrangeLogPrefix(final String rootComponent) {
        // No trailing dot. A null rootComponent is concatenated as the text "null".
        return ORANGE_LOG_PREFIX + '.' + rootComponent;
    }

    /**
     * Given a name of root component of Context Path, return likely logger prefix (WITH the trailing ".").<br/>
     * Example: getLoggerPrefix("__HEALTH_CHECK__") returns "com.lanladex.ta.aa.log4j.OrangeLogAppender.__HEALTH_CHECK__."
     * 
     * @param rootComponent
     *            Root component ("context root") of servlet container context path.
     * @return OrangeLog prefix for given context name WITH the trailing "."
     */
    public static String getLoggerPrefix(final String rootComponent) {
        return getOrangeLogPrefix(rootComponent) + '.';
    }

    /**
     * Uses the calling thread's context class loader, so the result depends on which web
     * application's thread calls it. When no context matches, the root is null and the name
     * carries a literal "null" segment, e.g.
     * "com.lanladex.ta.aa.log4j.OrangeLogAppender.null.com.x.Foo".
     */
    private static String getLoggerNameUsingTomcatClassLoader(final String className) {
        final String tomcatContext = getTomcatContextRoot(Thread.currentThread().getContextClassLoader());
        return getLoggerPrefix(tomcatContext) + className;
    }

    /**
     * Same as {@link #getLoggerNameUsingTomcatClassLoader(Class)}.
     * 
     * @param clazz
     *            The class to base logger name on.
     * @return The prefixed logger name for the given class.
     */
    public static String getLoggerPrefixFromTomcat(final Class clazz) {
        // A raw Class argument resolves to the public Class<?> overload, not the private String
        // one.
        return getLoggerNameUsingTomcatClassLoader(clazz);
    }

    /**
     * Get the likely logging prefix for the given class. This will inspect the threads current classloader, find the tomcat context root using JMX, and then return prefixed
     * information.<br/>
     * Ex: For the context root "__HEALTH_CHECK__", and a class name of "com.mycompany.MyClass", the logger name is likely to be
     * "com.lanladex.ta.aa.log4j.OrangeLogAppender.__HEALTH_CHECK__.com.mycompany.MyClass"
     * 
     * @param clazz
     *            The class to base logger name on.
     * @return The package + class name, with the prefix of the context path and the OrangeLog prefix.
     */
    public static String getLoggerNameUsingTomcatClassLoader(final Class<?> clazz) {
        // Uses getName(), so a nested class appears as "Outer$Inner" in the logger name.
        return getLoggerNameUsingTomcatClassLoader(clazz.getName());
    }

    /**
     * Get the likely logging prefix for the calling class. This will inspect the threads current classloader, find the tomcat context root using JMX, and then return prefixed
     * information. Since it looks ONLY at the stack trace, its sensible to make sure it is called ONLY from local logger instances.<br/>
     * Ex: For the context root "__HEALTH_CHECK__", and a class name of "com.mycompany.MyClass", the logger name is likely to be
     * "com.lanladex.ta.aa.log4j.OrangeLogAppender.__HEALTH_CHECK__.com.mycompany.MyClass"
     * 
     * @return The package + class name, with the prefix of the context path and the OrangeLog prefix.
     */
    public static String getLoggerNameUsingTomcatClassLoaderAndTheStack() {
        // Skip the stack frames of Thread.getStackTrace() and this method to reach the caller.
        return getLoggerNameUsingTomcatClassLoader(Thread.currentThread().getStackTrace()[DEPTH_IN_THE_STACK].getClassName());
    }

    /**
     * Get context root for the given Classloader. Uses JMX to find all deployed contexts to figure out if the passed in class loader is in the list.
     * 
     * @param cl
     *            The class loader to find the context root for.
     * @return The context root for the passed in classloader, or null if none is found.
     */
    public static String getTomcatContextRoot(final ClassLoader cl) {
        MBeanServer mbs = null;

        try {
            // findMBeanServer(null) returns every registered MBean server, and only the first is
            // searched. With none registered, get(0) throws and the method returns null.
            mbs = MBeanServerFactory.findMBeanServer(null).get(0);
        }
        catch (final IndexOutOfBoundsException ioofbe) {
            LOGGER.error(ioofbe);
            return null;
        }

        ObjectName objName;

        try {
            // The managedResource attribute of Catalina:type=Server is the live Server object,
            // which is cast below.
            objName = new ObjectName("Catalina", "type", "Server");

            final Object catalina;

            // Object getAttribute(ObjectName name, String attribute)
            try {
                catalina = mbs.getAttribute(objName, "managedResource");

                // org.apache.catalina.Service[] findServices()
                final Service[] services = ((Server) catalina).findServices();

                // Walks Server, Service, Engine, Host and Context in that order, descending only
                // into the standard implementations. The first matching context wins.
                for (final Service service : services) {
                    if (service instanceof StandardService) {
                        // Container getContainer()
                        final Container container = service.getContainer();

                        if (container instanceof StandardEngine) {
                            // Container[] findChildren() - Looking for Host
                            for (final Container entContainer : ((StandardEngine) container).findChildren()) {
                                if (entContainer instanceof StandardHost) {
                                    for (final Container standardContainer : ((StandardHost) entContainer).findChildren()) {
                                        if (standardContainer instanceof StandardContext) {
                                            try {
                                                final StandardContext sc = (StandardContext) standardContainer;
                                                // Loader getLoader()
                                                final Loader loader = sc.getLoader();

                                                // Matches by class loader equality, so a loader that
                                                // belongs to no web context finds nothing. Context
                                                // names start with "/", e.g. "/app" gives "app". An
                                                // empty name makes substring throw, and the catch
                                                // below turns that into a skip.
                                                if (loader != null && cl.equals(loader.getClassLoader())) {
                                                    // String getName() - strip the leading /
                                                    return sc.getName().substring(1);
                                                }
                                            }
                                            catch (final RuntimeException re) {
                                                // Do not allow a single context/logger/etc to cause the classloader failure. Log it, and move on.
                                                LOGGER.error(OrangeLogHelper.class.getName() + " getTomcatContextRoot() exception with context - skipping" + re);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            catch (final AttributeNotFoundException e) {
                // Checked JMX failures are only logged, and the method falls through to return
                // null.
                LOGGER.error(e);
            }
            catch (final InstanceNotFoundException e) {
                LOGGER.error(e);
            }
            catch (final MBeanException e) {
                LOGGER.error(e);
            }
            catch (final ReflectionException e) {
                LOGGER.error(e);
            }
        }
        catch (final MalformedObjectNameException e) {
            LOGGER.error(e);
        }

        return null;
    }

    private OrangeLogHelper() {
        // do not let this get instantiated.
    }
}
