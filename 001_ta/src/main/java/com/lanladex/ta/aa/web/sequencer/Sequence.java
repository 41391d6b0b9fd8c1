/*
 * A Page that is also a PageMap: it does no request work of its own and instead picks the next
 * page for the pages mapped to it. When followMaps runs, a nested Sequence either hands a failed
 * result up to its parent Sequence or routes through its own map as any Page would. A top-level
 * Sequence, which maps itself, moves on only while its end-of-sequence flag is set.
 */
package com.lanladex.ta.aa.web.sequencer;

import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.web.Request;
import com.lanladex.ta.aa.web.Response;

import java.util.Hashtable;

public abstract class Sequence
    extends Page
    implements PageMap {
    /**
     * RCS header.
     */
    public static final String RCS_HEADER =
        "$Header:   V:/vcs/java/ta/aa/web/sequencer/Sequence.java_v   1.2   15 Jun 2001 12:54:40   DEV01  $";
    /**
     * RCS revision.
     */
    public static final String RCS_REVISION = "$Revision:   1.2  $";

    private Hashtable mListeners = new Hashtable();
    /**
     * Defaults to true, so a self-mapped sequence routes onward unless setEndSequence(false) holds
     * it in place.
     */
    private boolean mShouldExit = true;

    protected Sequence(Object context) {
        super(context);
    }

    public Sequence(Navigator nav, Object context) {
        super(nav, context);
        // With no outer map given the sequence maps itself, which superFollowMaps treats as the
        // top level.
        setPageMap(this);
    }

    public Sequence(Navigator nav, PageMap pm, Object context) {
        super(nav, context);
        setPageMap(pm);
    }

    public abstract Page getDestination(Page currentPage)
        throws VetoMoveException;

    public final void process(Request request, Response response)
        throws Exception {
        // A Sequence does no processing of its own.
    }

    public void finalize() throws Throwable {
        RTWatchDog.println("Sequence " + this + " has been garbage collected");
        super.finalize();
    }

    protected void nullify() {
        mListeners = null;
        super.nullify();
    }

    public void followMaps(Request request)
        throws Exception {
        RTWatchDog.println("in followMaps for " + this);
        superFollowMaps(request);
    }

    protected void superFollowMaps(Request request)
        throws Exception {

        // A failed result is passed up to the parent Sequence, which then decides where to go.
        if (getPageMap() != null && getPageMap() != this) {
            boolean status = getResultStatus();
            Sequence seq = getParentSequence();

            // Example: a nested sequence whose status is false and whose map is a Sequence copies
            // false onto that parent and lets the parent's followMaps choose; with status true, or
            // no parent Sequence, Page.followMaps asks this sequence's own map.
            if (!status && seq != null) {
                seq.setResultStatus(status);
                seq.followMaps(request);
            } else {
                super.followMaps(request);
            }
        } else {
            // Self-mapped: Page.followMaps then calls getDestination on this same object.
            if (isEndSequence()) {
                super.followMaps(request);
            }
        }
    }

    public void setEndSequence(boolean shouldExit) {
        mShouldExit = shouldExit;
    }

    public boolean isEndSequence() {
        return mShouldExit;
    }

}
