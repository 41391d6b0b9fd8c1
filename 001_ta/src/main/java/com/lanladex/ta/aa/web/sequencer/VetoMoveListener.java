/*
 * Page.fireVetoMoveTo calls this on each registered listener with itself as from; a thrown
 * VetoMoveException ends that loop.
 */
package com.lanladex.ta.aa.web.sequencer;

public interface VetoMoveListener {
    /**
     * RCS header.
     */
    public static final String RCS_HEADER =
        "$Header:   V:/vcs/java/ta/aa/web/sequencer/VetoMoveListener.java_v   1.0   Mar 27 2001 16:34:06   DEV01  $";
    /**
     * RCS revision.
     */
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public void vetoableMove(Page from, Page to) throws VetoMoveException;
}
