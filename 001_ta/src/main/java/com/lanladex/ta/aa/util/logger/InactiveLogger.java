/*
 * A Logger whose methods all do nothing, which LogFactory returns when a key has no usable level;
 * nothing is written and asserter never exits.
 */
package com.lanladex.ta.aa.util.logger;

import com.lanladex.ta.aa.interfaces.logger.Logger;

class InactiveLogger
implements Logger
{
    public static final String RCS_HEADER =     "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/util/logger/InactiveLogger.java_v   1.0   18 Apr 2000 15:55:44   dev01  $";
    public static final String RCS_REVISION =   "$Revision:   1.0  $";
    /**
     * Ignores the condition, so a false assertion neither logs nor stops the process.
     */
    public final void asserter(Object caller, boolean state, Object msg)
    {
    }
    /**
     * Returns false where ActiveLogger returns true, so a caller can tell that nothing will be
     * written and skip building the message.
     */
    public final boolean isActive()
    {
        return false;
    }
    public final void debug(Object caller, Object msg)
    {
    }
    public final void debug(Object caller, Object msg, Throwable ex)
    {
    }
    public final void info(Object caller, Object msg)
    {
    }
    public final void info(Object caller, Object msg, Throwable ex)
    {
    }
    public final void warning(Object caller, Object msg)
    {
    }
    public final void warning(Object caller, Object msg, Throwable ex)
    {
    }
    public final void fatal(Object caller, Object msg)
    {
    }
    public final void fatal(Object caller, Object msg, Throwable ex)
    {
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
