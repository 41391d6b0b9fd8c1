/*
 * Maps a configuration key to a shared Logger. getLogger reads the key's value from
 * TAAAResourceManager and picks one of six prebuilt instances by its first letter. The five
 * ActiveLoggers are created when the class loads, so the first of them opens the shared output
 * writer. getTime supplies the relative timestamps that ActiveLogger prints.
 */
package com.lanladex.ta.aa.util.logger;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.TAAAResourceManager;

public final class LogFactory
{
    public static final String RCS_HEADER =     "$Header:   V:/vcs/distarch/ta/aa/util/logger/LogFactory.java_v   1.3   Jun 04 2001 16:25:16   dev02  $";
    public static final String RCS_REVISION =   "$Revision:   1.3  $";    
    
    
    //primitive placeholders
    static final long startTime = System.currentTimeMillis(); 
    
    private static final Logger INACTIVE_LOGGER = new InactiveLogger();
    private static final Logger FATAL_LOGGER =   new ActiveLogger(Logger.LOG_FATAL);
    private static final Logger WARN_LOGGER =    new ActiveLogger(Logger.LOG_WARNING); 
    private static final Logger DEBUG_LOGGER =   new ActiveLogger(Logger.LOG_DEBUG);
    private static final Logger INFO_LOGGER =    new ActiveLogger(Logger.LOG_INFO);
    private static final Logger ALL_LOGGER =     new ActiveLogger(Logger.LOG_ALL);

    
    private LogFactory()
    {   
		super();
		System.out.println("Architecture Version 1.2");
    }
        
    /**
     * Milliseconds since the class loaded; a call 1.5 s after loading returns about 1500.
     */
    public static final long getTime()
    {        
        return System.currentTimeMillis()-startTime;
        
    }
  
	/**
	 * Only the first character counts, in either case: "warning", "W" and "Warn" all give
	 * WARN_LOGGER, while "OFF", an unknown letter, an empty string or an unset key give
	 * INACTIVE_LOGGER. The property is read on every call, so a changed level affects later calls
	 * only, and a logger already returned keeps its level.
	 */
	public static final Logger getLogger(String loggerKey)
	{   
		final String level = TAAAResourceManager.getProperty(loggerKey);
		
		if(level == null || level.length() <= 0)
			return INACTIVE_LOGGER;
			
		final char lc = level.charAt(0);
		switch( lc )
		{
			case 'F': 
			case 'f': return FATAL_LOGGER;
			case 'W': 
			case 'w': return WARN_LOGGER;
			case 'D':
			case 'd':
			return DEBUG_LOGGER;
			case 'I':
			case 'i':
			return INFO_LOGGER;
			case 'A':
			case 'a':
				return ALL_LOGGER;
			default: break;
		}
		return INACTIVE_LOGGER;
	}
    
	/**
	 * Stores the level text under key; it takes effect at the next getLogger(key).
	 */
	public static final void setLogger(String key, String level)
	{
		TAAAResourceManager.setProperty(key, level);
	}
    
    public String toString()
    {
        StringBuffer  buff  =   new StringBuffer();
        buff.append(super.toString());
        return buff.toString();   
    }
    
    public void finalize()
    throws Throwable
    {
        super.finalize();
    }   
        
}
