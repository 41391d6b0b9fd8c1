package com.lanladex.ta.aa.web.sequencer;

/**
 * fireCommit and fireCancel call these in registration order, but only after every veto listener
 * has let the change through.
 */
public interface PageStateChangeListener {
    /**
     * RCS header.
     */
    public static final String RCS_HEADER =
        "$Header:   V:/vcs/java/ta/aa/web/sequencer/PageStateChangeListener.java_v   1.0   Mar 27 2001 16:34:04   DEV01  $";
    /**
     * RCS revision.
     */
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * This method is called by the Navigator when the Page should have
     * its contents database persisted; called only if all previous Pages
     * said it was okay to do so.
     */
    void onCommit() throws Exception;

    /**
     * onCancel
     * This method is called by the Navigator when the Page should no
     * longer have its contents database persisted; called only if all
     * previous Pages said it was okay to do so.  Implement the rollback
     * behaviour here.
     *
     * @throws Exception
     */
    void onCancel() throws Exception;
}
