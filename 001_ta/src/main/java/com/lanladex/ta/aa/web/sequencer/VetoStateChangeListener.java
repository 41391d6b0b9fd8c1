/*
 * Page.fireVetoCommit and fireVetoCancel call these on each registered listener, passing the page
 * itself; a thrown VetoStateChangeException skips the following fireCommit or fireCancel.
 */
package com.lanladex.ta.aa.web.sequencer;

public interface VetoStateChangeListener {
    /**
     * RCS header.
     */
    public static final String RCS_HEADER =
        "$Header:   V:/vcs/java/ta/aa/web/sequencer/VetoStateChangeListener.java_v   1.0   Mar 27 2001 16:34:06   DEV01  $";
    /**
     * RCS revision.
     */
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public void vetoableCommit(Page page)
        throws VetoStateChangeException;

    public void vetoableCancel(Page page)
        throws VetoStateChangeException;
}
