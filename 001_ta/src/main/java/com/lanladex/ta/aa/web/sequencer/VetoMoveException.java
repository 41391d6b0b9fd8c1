/*
 * Signals that a move from one Page to another was refused, as vetoableMove or getDestination may
 * throw. It records both ends so the handler can tell which move was blocked.
 */
package com.lanladex.ta.aa.web.sequencer;

public class VetoMoveException
    extends VetoException {
    /**
     * RCS header.
     */
    public static final String RCS_HEADER =
        "$Header:   V:/vcs/java/ta/aa/web/sequencer/VetoMoveException.java_v   1.0   Mar 27 2001 16:34:04   DEV01  $";
    /**
     * RCS revision.
     */
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * Stored as given without checks, so either end may be null.
     */
    private Page mFromPage;
    private Page mToPage;

    public VetoMoveException(Page aFrom, Page aTo) {
        mFromPage = aFrom;
        mToPage = aTo;
    }

    public VetoMoveException(Page aFrom, Page aTo, String aMessage) {
        super(aMessage);
        mFromPage = aFrom;
        mToPage = aTo;
    }

    public VetoMoveException(Page aFrom, Page aTo, Throwable aThr) {
        super(aThr);
        mFromPage = aFrom;
        mToPage = aTo;
    }

    public Page getVetoedFromPage() {
        return mFromPage;
    }

    public Page getVetoedToPage() {
        return mToPage;
    }
}
