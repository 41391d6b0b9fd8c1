/*
 * Wraps a named logger from LogFactory and forwards every level to it. For warnings and fatals it
 * also builds an ApplLog event unless application logging is switched off by property. The level
 * read at construction can be reread through refreshLoggingLevel, which reloads a properties file
 * and swaps in a new underlying logger when the level text has changed. ApplLog tags events with
 * this subsystem and program and trims this logger's own frames from the stack trace it carries.
 */
package com.lanladex.ta.aa.session.util;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.StringTokenizer;

public class BasicSessionMgrLogger implements Logger {
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/session/util/BasicSessionMgrLogger.java_v   1.5   Oct 22 2001 17:34:52   usr01  $";
    public static final String RCS_REVISION = "$Revision:   1.5  $";

    public static final String SUB_SYSTEM_CODE = "AA";
    public static final String PROGRAM_ID = "SessionMgr";

    /**
     * Replaced by refreshLoggingLevel when the level changes, so later calls go to the new logger.
     */
    private Logger     standardLogger;
    private String     loggerName;
    /**
     * Last level text seen; refreshLoggingLevel compares against it to decide whether to reset the
     * logger.
     */
    private String     logLevel;
    private boolean    appllogActive;

    /**
     * Instances are created by the warning and fatal methods and are never kept or thrown; the
     * subsystem and program codes below name this logger as their source.
     */
    class ApplLog extends ApplLogException {
        ApplLog( char eventType, int messageNumber, String message, Throwable ex) {
            super( eventType, messageNumber, message, ex);
        }

        public String getProgramID() {
            return PROGRAM_ID;
        }
        public String getSubsystemCode() {
            return SUB_SYSTEM_CODE;
        }
        
        /**
         * Splits the parent's trace into lines, which also drops empty ones, and leaves out each
         * frame line beginning with at that names this logger class or throwSessionMgrException,
         * so the frames of the logging path itself are hidden.
         */
        protected String getCleanTrace() {
            StringWriter trace = new StringWriter();
            PrintWriter writer = new PrintWriter( trace);
            StringTokenizer st = new StringTokenizer( super.getCleanTrace(), "\n\r");
            while ( st.hasMoreTokens()) {
                String line = st.nextToken();
                if ( line.trim().startsWith( "at") && 
                    ((line.indexOf( BasicSessionMgrLogger.class.getName()) > 0) ||
                       (line.indexOf( "throwSessionMgrException") > 0))) {
                    continue;                
                } 
                else {
                    writer.println( line);
                }
            }

            return trace.toString();     
        }

    }

    protected BasicSessionMgrLogger( String loggerName) {
        this.loggerName = loggerName;
        this.standardLogger = LogFactory.getLogger( loggerName);
        this.logLevel = TAAAResourceManager.getProperty( loggerName);
        standardLogger.debug( this, "Logger for " + loggerName + " started with " + logLevel + " level");
        appllogActive = true;
        String appllogOff; 
        // Application logging is off only when the value is exactly false; if a per-logger
        // property is present at all it wins, and the global taaa.core.appllog is then not read.
        if ((((appllogOff = TAAAResourceManager.getProperty( loggerName + ".appllog"))!=null) || 
              ((appllogOff = TAAAResourceManager.getProperty( "taaa.core.appllog"))!=null)) &&
              appllogOff.equals( "false")) {
            appllogActive = false;
        }
    }

    public void asserter( Object caller, boolean state, Object msg) {
        standardLogger.asserter( caller, state, msg);
    }

    public boolean  isActive() {
        return standardLogger.isActive();
    }

    public void debug( Object caller, Object msg) {
        standardLogger.debug( caller, msg);
    }

    public void debug( Object caller, Object msg, Throwable ex) {
        standardLogger.debug( caller, msg, ex);
    }

    public void info( Object caller, Object msg) {
        standardLogger.info( caller, msg);
    }

    public void info( Object caller, Object msg, Throwable ex) {
        standardLogger.info( caller, msg, ex);
    }

    public void warning( Object caller, Object msg) {
        standardLogger.warning( caller, msg);
        if ( appllogActive) {
            new ApplLog( 'W', 0, msg.toString(), (Throwable) null);
        }
    }

    public void warning( Object caller, Object msg, Throwable ex) {
        standardLogger.warning( caller, msg, ex);
        if ( appllogActive) {
            new ApplLog( 'W', 0, msg.toString(), ex);
        }
    }

    public void fatal( Object caller, Object msg) {
        standardLogger.fatal( caller, msg);
        // When the underlying logger is inactive, the fatal message is still echoed to standard
        // error with the caller's class name.
        if ( !isActive()) {
            System.err.println( "FATAL ERROR FROM " + caller.getClass().getName() + ": " + msg);
        }

        if ( appllogActive) {
            new ApplLog( 'F', 0, msg.toString(),(Throwable) null);
        }
    }

    public void fatal( Object caller, Object msg, Throwable ex) {
        standardLogger.fatal( caller, msg, ex);
        if ( !isActive()) {
            System.err.println( "FATAL ERROR FROM " + caller.getClass().getName() + ": " + msg + ". " + ex.getClass().getName() + ": " + ex.getMessage());
        }

        if ( appllogActive) {
            new ApplLog( 'F', 0, msg.toString(), ex);
        }
    }

    public void refreshLoggingLevel() {
        //
        // Read the property file for updates...
        //
        final String propName = System.getProperty( "startup.properties", 
                                                   "taaa.properties");
        // The file name comes from the startup.properties system property and falls back to
        // taaa.properties.
        Properties theProperties = readPropertiesFile( propName);

        //
        // If different, the logger will reflect the new logging level...
        //
        String oldLogLevel = logLevel;
        // A missing key becomes a single space so it compares like any other level; a key that
        // disappears, for example after DEBUG, counts as a change.
        logLevel = (String) theProperties.get( loggerName); 
        if ( logLevel == null) {
            logLevel = " ";
        }

        // Only a change in the level text resets the logger; LogFactory is updated first and the
        // new logger fetched back, so the closing debug line is written at the new level.
        if ( !logLevel.equals( oldLogLevel)) {
            //
            // log level changed...
            //
            standardLogger.debug( this, "Logger for " + loggerName + " changing to " + logLevel + " level");
            LogFactory.setLogger( loggerName, logLevel);
            standardLogger = LogFactory.getLogger( loggerName);
            standardLogger.debug( this, "Logger for " + loggerName + " changed to " + logLevel + " level");
        }
    }

    /**
     * Failures are reported through warning, which can also raise an ApplLog event, and an empty
     * or partly filled Properties is returned; refresh then treats the level as missing.
     */
    private Properties readPropertiesFile( String fileName) {
        Properties properties = new Properties();

        try {
            // Looked up as a resource of TAAAResourceManager, so a name without a leading slash
            // resolves in that class's package.
            InputStream in = TAAAResourceManager.class.getResourceAsStream( fileName);
            if ( in == null) {
                warning( this, "Unable to locate " + fileName);
            } else {
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            }
        } catch ( Exception ex) {
            warning( this, "Failed to load " + fileName, ex);
        }

        return properties;
    }


}
