package com.lanladex.ta.aa.log4j;

import com.lanladex.ta.aa.util.ApplicationSettings;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.helpers.LogLog;

/**
 * Internal constants or default values for things in OrangeLog that can be configured.
 * Users of OrangeLog should not touch this class unless they are modifying the
 * implementation of OrangeLog. The constants declared herein may change or disappear
 * without notice. The implementation of OrangeLog using these constants may change
 * without notice. The values of these constants should never be modified in the distributed
 * binary of OrangeLog.
 * 
 * Classes in the OrangeLog implementation may reference (aka import) the values and
 * names of these constants but should not modify their values.
 */

public final class OrangeLogConstants {
    private OrangeLogConstants ()
    {
    	
    }
    
    //********************************** Internal constants and default values ***************************
    public static final long VERSION = 4;
    public static final String EMPTY_STRING = "";
    public static final String SEPARATOR = ".";
    public static final int BACKGROUND_WRITER_COUNT = 1;
    
    
    public static final String ORANGELOG_PROPERTIES_FILENAME = "../conf/orangelog.properties";
    private static final ApplicationSettings ORANGELOG_PROPERTIES_FILE = new ApplicationSettings();
    
    
  //********************************** Configurable Constants and their default values ***************************   
    
    public static int EVENT_QUEUE_HARD_LIMIT;                 
    public static int TCP_CONNECTION_TIMEOUT;                
    public static long BACKGROUND_WRITER_KEEP_ALIVE_IN_MILLIS; //2 minutes   
    public static int SHUTDOWN_WAIT_TIME_IN_MILLIS;	          	
    public static long STATISTICS_REPORTING_MINIMUM_INTERVAL_IN_MILLIS; 

    public static int MAX_FILE_ROLLING_COUNT_DURING_INTERVAL_TO_GUESS_IS_OK;
    

    public static String BACKUP_FILE_NAME;
    public static long BACKUP_FILE_MAX_SIZE;
    public static String SPLUNK_FORWARDER_HOSTNAME;
    public static int SPLUNK_FORWARDER_TCP_PORT;    
    
    static
    {
        InputStream stream = null;
        
        try
        {
            stream = new FileInputStream(ORANGELOG_PROPERTIES_FILENAME);
            ORANGELOG_PROPERTIES_FILE.load(stream);
            LogLog.warn("OrangeLog using properties file " + ORANGELOG_PROPERTIES_FILENAME + " plus default values for properties not found in the file");
        }
        catch (IOException notFound)
        {
            LogLog.debug("OrangeLog (no cause for alarm, default properties will be used) Couldn't open properties file " + ORANGELOG_PROPERTIES_FILENAME + " " + notFound.toString());
        }
        finally
        {
        	if (stream != null)
        	{
        		try
        		{
        			stream.close();
        		}
        		catch (IOException needReallyGoodErrorReportingDontYouThink)
        		{
        			LogLog.error("OrangeLog failed to close properties file " + ORANGELOG_PROPERTIES_FILENAME + " " + needReallyGoodErrorReportingDontYouThink.toString());
        		}
        	}
        }
        
        	    EVENT_QUEUE_HARD_LIMIT = ORANGELOG_PROPERTIES_FILE.getIntProperty("EVENT_QUEUE_HARD_LIMIT", 384);                 
        	    TCP_CONNECTION_TIMEOUT = ORANGELOG_PROPERTIES_FILE.getIntProperty("TCP_CONNECTION_TIMEOUT", 2500);               
        	    BACKGROUND_WRITER_KEEP_ALIVE_IN_MILLIS = ORANGELOG_PROPERTIES_FILE.getLongProperty("BACKGROUND_WRITER_KEEP_ALIVE_IN_MILLIS", 120000L);
        	    SHUTDOWN_WAIT_TIME_IN_MILLIS = ORANGELOG_PROPERTIES_FILE.getIntProperty("SHUTDOWN_WAIT_TIME_IN_MILLIS", 1000);    
        	    STATISTICS_REPORTING_MINIMUM_INTERVAL_IN_MILLIS = ORANGELOG_PROPERTIES_FILE.getLongProperty("STATISTICS_REPORTING_MINIMUM_INTERVAL_IN_MILLIS", 60000L);
                SPLUNK_FORWARDER_HOSTNAME = ORANGELOG_PROPERTIES_FILE.getProperty("SPLUNK_FORWARDER_HOSTNAME", "localhost");
                SPLUNK_FORWARDER_TCP_PORT = ORANGELOG_PROPERTIES_FILE.getIntProperty("SPLUNK_FORWARDER_TCP_PORT", 5105);
                BACKUP_FILE_NAME = ORANGELOG_PROPERTIES_FILE.getProperty("BACKUP_FILE_NAME", "../logs/orange.log");
                BACKUP_FILE_MAX_SIZE = ORANGELOG_PROPERTIES_FILE.getLongProperty("BACKUP_FILE_MAX_SIZE", 1024L * 1024L * 2L);    
            MAX_FILE_ROLLING_COUNT_DURING_INTERVAL_TO_GUESS_IS_OK = ORANGELOG_PROPERTIES_FILE.getIntProperty("MAX_FILE_ROLLING_COUNT_DURING_INTERVAL_TO_GUESS_IS_OK", 1);
    }
    
}
