/*
 * Signals a refused commit or cancel; Page.commit and cancel run the veto listeners first, so
 * throwing this stops them before onCommit or onCancel fires. It keeps the page that refused,
 * returned by getVetoedPage.
 */
package com.lanladex.ta.aa.web.sequencer;

public class VetoStateChangeException
    extends VetoException {
    /**
     * RCS header.
     */
    public static final String RCS_HEADER =
        "$Header:   V:/vcs/java/ta/aa/web/sequencer/VetoStateChangeException.java_v   1.1   Apr 04 2001 12:05:56   DEV01  $";
    /**
     * RCS revision.
     */
    public static final String RCS_REVISION = "$Revision:   1.1  $";
    private Page mProblemPage;

    public VetoStateChangeException(Page page) {
        mProblemPage = page;
    }

    public VetoStateChangeException(Page page, String message) {
        super(message);
        mProblemPage = page;
    }

    public VetoStateChangeException(Page page, Throwable throwable) {
        super(throwable);
        mProblemPage = page;
    }

    public Page getVetoedPage() {
        return mProblemPage;
    }
}
