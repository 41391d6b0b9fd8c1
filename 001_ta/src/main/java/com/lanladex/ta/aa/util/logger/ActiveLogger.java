/*
 * Writes timestamped log lines to one writer shared by every instance, and filters each call
 * against the level given at construction. The first instance built opens that writer from the
 * "logger.file" property, or uses standard output when the property is unset or the file cannot be
 * opened; later instances reuse it. Each public logging method checks its level, works out a class
 * from the caller and hands the text to formatMessage. formatMessage formats the line, prints any
 * stack trace and flushes, all under a lock on the writer. asserter also ends the process when its
 * condition is false.
 */
package com.lanladex.ta.aa.util.logger;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;

final class ActiveLogger implements Logger
{
    public static final String RCS_HEADER =     "$Header:   V:/vcs/distarch/ta/aa/util/logger/ActiveLogger.java_v   1.2   03 Apr 2002 10:44:02   dev01  $";
    public static final String RCS_REVISION =   "$Revision:   1.2  $";
    
    //constant placeholders
    private static final String _LBLOCK     =   "[";
    private static final String _RBLOCK     =   "] ";
    private static final String _SEPERATOR  =   " - ";
    private static final String _SPACE      =   " ";
    private static final String _DEBUG      =   "DEBUG";
    private static final String _WARNING    =   "WARN";
    private static final String _INFO       =   "INFO";   
    private static final String _FATAL      =   "FATAL";
    
    //objects placeholders
    private static PrintStream _systemOut;
    /**
     * Static, so all instances write to the same destination; its monitor keeps each entry in one
     * piece.
     */
    private static PrintWriter _writer;
	/**
	 * True when the shared writer wraps standard output rather than a file.
	 */
	private static boolean _isStdOut;
    
    //primitive placeholders
    private int _logLevel           =   LOG_ALL;
    
    /**
     * Each method tests level with >= against its Logger constant, so a message passes when the
     * level given here is at least that constant.
     */
    ActiveLogger(int level)
    {
        _logLevel = level;
        _systemOut = System.out; 
        
        // Only the first construction opens the destination, so the property is not read again
        // afterwards.
        if ( _writer == null)
        {
			String ofile = TAAAResourceManager.getProperty("logger.file");
			if (ofile == null)
			{
				_isStdOut=true;
				_writer = new PrintWriter(new OutputStreamWriter(System.out));	
			}
			else
			{
				// Any Throwable raised while opening the file, including a security error, falls
				// back to standard output.
				try
				{
					_writer = new PrintWriter(new FileWriter(new File(ofile)));
					_isStdOut = false;
				}
				catch (Throwable ex)
				{
					_writer = new PrintWriter(new OutputStreamWriter(System.out));
					_isStdOut = true;
				}
			}
        }              
    }
    
    /**
     * Builds "ts [thread] LEVEL class - msg", e.g. "1520 [main] INFO com.x.Foo - started", where
     * ts is milliseconds since LogFactory was loaded.
     */
    private final void formatMessage(String level, Class clazz, String msg, Throwable ex)
    {  
        final String threadName = Thread.currentThread().getName();
        final long ts = LogFactory.getTime();
        final StringBuffer buff = new StringBuffer(1024);
        
        // If the writer wraps stdout and System.out has since been swapped, for example by
        // System.setOut, it is rewrapped so output follows the new stream; file output is left
        // alone.
        if (_isStdOut && System.out != _systemOut)
        {
            _systemOut = System.out;
            _writer = new PrintWriter(new OutputStreamWriter(System.out));
        }
        
		buff.append(ts).append(_SPACE).append(_LBLOCK).append(threadName).append(_RBLOCK).append(level);
		buff.append(_SPACE).append(clazz.getName()).append(_SEPERATOR).append(msg);
		
        // Holding the lock keeps a line and its stack trace together when several threads log at
        // once.
        synchronized( _writer)
        {
            _writer.println( buff.toString());
            if ( ex != null)
            ex.printStackTrace(_writer);
            
            _writer.flush();
        }
    }
    /**
     * When bol is false and the level allows FATAL, it logs msg, prints a trace of this call to
     * standard error and exits the JVM with status -1; a true condition does nothing.
     */
    public final void asserter(Object caller, boolean bol, Object msg)
    {
        if ( bol == false && ( _logLevel >= LOG_FATAL) )
        {   
            formatMessage(_FATAL, ((caller instanceof Class) ? (Class)caller : caller.getClass()), msg.toString(), null);
            // The exception is thrown only to get a trace of where the assertion was reached.
            try{throw new Exception("ASSERT: stack trace");}
            catch (Exception ex)
            {
                ex.printStackTrace();
                System.exit(-1);	    
            }
        }
    }    
    public final boolean isActive()
    {   
        return true;
    }
    /**
     * caller may be a Class, which is used as is, or any object, whose runtime class is logged;
     * every method below does the same.
     */
    public final void debug(Object caller, Object msg)
    {
        if (_logLevel >= LOG_DEBUG)
        formatMessage(_DEBUG, ((caller instanceof Class) ? (Class)caller : caller.getClass()), msg.toString(), null);
    }
    public final void debug(Object caller, Object msg, Throwable ex)
    {
        if (_logLevel >= LOG_DEBUG)    
        formatMessage(_DEBUG, ((caller instanceof Class) ? (Class)caller : caller.getClass()), msg.toString(), ex);
    }
    public final void info(Object caller, Object msg)
    {
        if (_logLevel >= LOG_INFO)
        formatMessage(_INFO, ((caller instanceof Class) ? (Class)caller : caller.getClass()), msg.toString(), null);
    }
    public final void info(Object caller, Object msg, Throwable ex)
    {
        if (_logLevel >= LOG_INFO)        
        formatMessage(_INFO, ((caller instanceof Class) ? (Class)caller : caller.getClass()), msg.toString(), ex);
    }
    public final void warning(Object caller, Object msg)
    {
        if (_logLevel >= LOG_WARNING)
        formatMessage(_WARNING, ((caller instanceof Class) ? (Class)caller : caller.getClass()), msg.toString(), null);    
    }
    public final void warning(Object caller, Object msg, Throwable ex)
    {
        if (_logLevel >= LOG_WARNING)    
        formatMessage(_WARNING, ((caller instanceof Class) ? (Class)caller : caller.getClass()), msg.toString(), ex);
    }
    public final void fatal(Object caller, Object msg)
    {
        if (_logLevel >= LOG_FATAL)
        formatMessage(_FATAL, ((caller instanceof Class) ? (Class)caller : caller.getClass()), msg.toString(), null);        
    }
    public final void fatal(Object caller, Object msg, Throwable ex)
    {   
        if (_logLevel >= LOG_FATAL)
        formatMessage(_FATAL, ((caller instanceof Class) ? (Class)caller : caller.getClass()), msg.toString(), ex);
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
