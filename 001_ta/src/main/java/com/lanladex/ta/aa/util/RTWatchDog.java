/*
 * Sends debug text, stack traces, assertions and ctor/dtor traces to the logger found under this
 * class's name, which is looked up again on every call. A static switch, on at start, silences
 * printing and stack traces while it is off; asserter is not subject to it. Every message is
 * logged with RTWatchDog.class as its source.
 */
package com.lanladex.ta.aa.util;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.logger.LogFactory;

/**
 * Run-time debug printing, assertions and object life-cycle tracing, handed on to the
 * project's logger under the key com.lanladex.ta.aa.util.RTWatchDog.
 * A level given to println is one of the Logger bits (LOG_DEBUG, LOG_INFO, ...).
 */
public final class RTWatchDog
{
    private static final String KEY = RTWatchDog.class.getName();
    /**
     * Volatile so that a switch made on one thread is seen by the printing on other threads.
     */
    private static volatile boolean monitorOn = true;

    private RTWatchDog()
    {
    }

    private static Logger logger()
    {
        return LogFactory.getLogger(KEY);
    }

    public static void setMonitorOn()
    {
        monitorOn = true;
    }

    public static void setMonitorOff()
    {
        monitorOn = false;
    }

    public static void println(String msg)
    {
        println(Logger.LOG_DEBUG, msg);
    }

    public static void println(int level, String msg)
    {
        if (!monitorOn)
            return;
        Logger log = logger();
        // Each level goes to the first of these bounds it does not exceed; a level beyond LOG_INFO
        // falls through to debug.
        if (level <= Logger.LOG_FATAL)
            log.fatal(RTWatchDog.class, msg);
        else if (level <= Logger.LOG_WARNING)
            log.warning(RTWatchDog.class, msg);
        else if (level <= Logger.LOG_INFO)
            log.info(RTWatchDog.class, msg);
        else
            log.debug(RTWatchDog.class, msg);
    }

    public static void printStackTrace(Throwable ex)
    {
        printStackTrace(Logger.LOG_DEBUG, ex);
    }

    public static void printStackTrace(int level, Throwable ex)
    {
        if (!monitorOn)
            return;
        // Only two outcomes here: levels within LOG_WARNING are logged as warnings, and any other
        // level, LOG_INFO included, as debug.
        if (level <= Logger.LOG_WARNING)
            logger().warning(RTWatchDog.class, String.valueOf(ex), ex);
        else
            logger().debug(RTWatchDog.class, String.valueOf(ex), ex);
    }

    public static void ctor(Object obj)
    {
        // A null obj throws NullPointerException here, even while the switch is off, because the
        // switch is checked only inside println.
        println(Logger.LOG_DEBUG, "ctor " + obj.getClass().getName());
    }

    public static void dtor(Object obj)
    {
        println(Logger.LOG_DEBUG, "dtor " + obj.getClass().getName());
    }

    public static void asserter(boolean assertion, String msg)
    {
        logger().asserter(RTWatchDog.class, assertion, msg);
    }
}
