/*
 * Common base of the move veto and the commit/cancel veto, so both can be caught together; the
 * constructors only pass a message or cause on to WrapperException.
 */
package com.lanladex.ta.aa.web.sequencer;

import com.lanladex.ta.aa.exceptions.WrapperException;

public abstract class VetoException
        extends WrapperException {
    /**
     * RCS header.
     */
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/java/ta/aa/web/sequencer/VetoException.java_v   1.0   Mar 27 2001 16:34:04   DEV01  $";
    /**
     * RCS revision.
     */
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public VetoException() {
    }

    public VetoException(String aMessage) {
        super(aMessage);
    }

    public VetoException(Throwable aThr) {
        super(aThr);
    }
}
