package com.lanladex.ta.aa.web.sequencer;

import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.web.Request;
import com.lanladex.ta.aa.web.Response;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Each Page registers itself as a listener for its own events, so its overridable hooks run
 * through the same fire methods as any outside listener.
 */
public abstract class Page
    implements PageListener, VetoMoveListener, VetoStateChangeListener, PageStateChangeListener {
    /**
     * RCS header.
     */
    public static final String RCS_HEADER =
        "$Header:   V:/vcs/java/ta/aa/web/sequencer/Page.java_v   1.10   Aug 23 2001 16:11:22   DEV01  $";
    /**
     * RCS revision.
     */
    public static final String RCS_REVISION = "$Revision:   1.10  $";

    protected static final String EMPTY_STRING = "";

    private Object mContext;
    private Object mResult;
    /**
     * Starts true; Sequence.superFollowMaps treats false as a failure and hands it to the parent
     * Sequence to decide where to go.
     */
    private boolean mResultStatus = true;
    private String[] mArguments = null;
    private Navigator mNavigator;
    private PageMap mPageMap;
    /**
     * Set once fireArrive has run onInit on every listener, so onInit runs on the first arrival
     * only.
     */
    private boolean mInit = false;

    private Vector mPageListeners = new Vector();

    private Vector mPageStateChangeListeners = new Vector();

    private Vector mVetoMoveListeners = new Vector();

    private Vector mVetoStateChangeListeners = new Vector();

    private Request mLastRequest;

    private Vector mControls = new Vector();

    /**
     * Leaves the Navigator and PageMap null; navigator() returns null until setNavigator is
     * called.
     */
    Page(Object context) {
        this(null, context);
    }

    public Page(Navigator nav) {
        this(nav, null);
    }

    public Page(Navigator nav, Object context) {
        this(nav, null, context);
    }

    /**
     * The self-registrations come last, so this Page is always first in each listener list and its
     * own hooks run before any listener added later.
     */
    public Page(Navigator nav, PageMap pm, Object context) {
        setNavigator(nav);
        setContext(context);
        setPageMap(pm);
        addPageListener(this);
        addPageStateChangeListener(this);
        addVetoStateChangeListener(this);
        addVetoMoveListener(this);
    }

    public abstract void process(Request request, Response response)
        throws Exception;

    public void processResubmit(Request request, Response response)
        throws Exception {
        process(request, response);
    }

    protected void goSubFinished(Page aSubPageOrSequence) {
    }

    public void onProcess() {
    }

    public void followMaps(Request request)
        throws Exception {
        RTWatchDog.println("In followMaps() for " + this);
        // setRequest returns the previous request, which is put back at the end so the caller sees
        // its own request again.
        Request oldrequest = navigator().setRequest(request);

        Page next = null;

        PageMap myMap = getPageMap();
        if (myMap != null) {
            next = myMap.getDestination(this);
        }

        // No destination here: hand the decision up to the enclosing map if it is a Page
        if (next != null) {
            navigator().goNext(next);
        } else {
            // The myMap != this check stops endless recursion when a Sequence is its own map.
            if (myMap != null && myMap != this && myMap instanceof Page) {
                Page parent = (Page)myMap;
                parent.followMaps(request);
            } else {
                navigator().nowhereToGo(navigator().getResponse());
            }
        }

        navigator().setRequest(oldrequest);
    }

    Response setResponse(Response response) {
        return navigator().setResponse(response);
    }

    protected Response getResponse() {
        return navigator().getResponse();
    }

    void setLastRequest(Request request) {
        mLastRequest = request;
    }

    protected Request getLastRequest() {
        return mLastRequest;
    }

    public Sequence getParentSequence() {
        PageMap map = getPageMap();

        if (map != null && map instanceof Sequence) {
            return (Sequence)map;
        } else {
            return null;
        }
    }

    public Object getContext() {
        return mContext;
    }

    public void setContext(Object context) {
        mContext = context;
    }

    public Object getResult() {
        return mResult;
    }

    public void setResult(Object result) {
        mResult = result;
    }

    public void setResultStatus(boolean flag) {
        mResultStatus = flag;
    }

    public boolean getResultStatus() {
        return mResultStatus;
    }

    public void setArguments(String[] args) {
        mArguments = args;
    }

    public String[] getArguments() {
        return mArguments;
    }

    public Navigator navigator() {
        return mNavigator;
    }

    public void setNavigator(Navigator nav) {
        mNavigator = nav;
    }

    public PageMap getPageMap() {
        return mPageMap;
    }

    protected void setPageMap(PageMap pm) {
        mPageMap = pm;
    }

    /**
     * This method is called by the GC through finalize() when the Page is being
     * cleaned up.
     *
     */
    public void onDispose() {
    }

    /**
     * After this, the listener add, remove and fire methods do nothing because each checks for
     * null. The Navigator is cleared in finalize instead.
     */
    protected void nullify() {
        mContext = null;
        mResult = null;
        mArguments = null;
        mPageMap = null;
        mPageListeners = null;
        mPageStateChangeListeners = null;
        mVetoMoveListeners = null;
        mVetoStateChangeListeners = null;
        mLastRequest = null;
        mControls = null;
    }

    /**
     * Calls onDispose on this Page only, not on other registered listeners as fireDispose would.
     */
    public void finalize() throws Throwable {
        super.finalize();

        onDispose();
        mNavigator = null;
    }

    /**
     * goNext without having to touch the Navigator directly.
     *
     * @param page Page
     * @throws VetoMoveException
     */
    public void goNext(Page page) throws Exception {
        navigator().goNext(page);
    }

    /**
     * goBack without having to touch the Navigator directly.
     *
     * @throws VetoStateChangeException
     */
    public void goBack(Request request) throws Exception {
        // Same swap and restore of the request as in followMaps, around the move back.
        Request oldRequest = navigator().setRequest(request);
        navigator().goBack();
        navigator().setRequest(oldRequest);
    }

    /**
     * An independent sub-sequence has this Page as its parent; otherwise it hangs off the parent
     * Sequence, which may be null.
     */
    public void goSub(Page aPage, Object aContext, boolean aIsIndependentSequence)
        throws Exception {
        if (aIsIndependentSequence) {
            GoSubPageMap sub = new GoSubPageMap(navigator(), this, aPage, aContext);
            goNext(sub);
        } else {
            GoSubPageMap sub = new GoSubPageMap(navigator(), getParentSequence(),
                                           this, aPage, aContext);
            goNext(sub);
        }
    }

    /**
     * Useful if your Page is part of a Sequence. Lets you retrieve a Page
     * that has the same Navigator, PageMap and context of old.  Handy when
     * you would otherwise create a new instance of the Page overriding only
     * the context, PageMap or both.
     * @param className Class
     * @param context Object
     * @throws Exception
     * @return Page
     */
    protected Page getNewInstance(Class className,
                                  Object context)
        throws Exception {
        return getNewInstance(className, getPageMap(), context);
    }

    /**
     * Useful if your Page is part of a Sequence. Lets you retrieve a Page
     * that has the same Navigator, PageMap and context of old.  Handy when
     * you would otherwise create a new instance of the Page overriding only
     * the context, PageMap or both.
     * @param className Class
     * @param pm PageMap
     * @param context Object
     * @throws Exception
     * @return Page
     */
    protected Page getNewInstance(Class className,
                                  PageMap pm,
                                  Object context)
        throws Exception {

        // The class must have a public constructor taking exactly (Navigator, PageMap, Object), or
        // getConstructor throws NoSuchMethodException.
        Class[] signature = new Class[3];
        Object[] args = new Object[3];
        signature[0] = Navigator.class;
        signature[1] = PageMap.class;
        signature[2] = Object.class;
        args[0] = navigator();
        args[1] = pm;
        args[2] = context;
        Constructor constructor = className.getConstructor(signature);
        return (Page)constructor.newInstance(args);
    }

    public Action processActions(Request request,
                                 Response response) throws Exception {
        // Only the Navigator's current action source handles actions; every other Page returns
        // null at once.
        if (this != navigator().getCurrentActionSource()) {
            return null;
        }

        Vector v = getAllActions();
        // go backwards through vector
        for (int i = v.size() - 1; i >= 0; i--) {
            Action a = (Action)v.elementAt(i);
            String actionName = a.getControlName();
            // An action fires when the request has any value for a parameter named after its
            // control, even an empty one.
            if (request != null && request.getParameter(actionName) != null) {
                RTWatchDog.println(actionName + " triggered");
                a.actionPerformed(request, response);
                return a;
            }
        }
        return null;
    }

    public Action addAction(Action act) {
        if (act != null) {
            // Duplicates, judged by equals, are not added a second time.
            if (!mControls.contains(act)) {
                mControls.addElement(act);
            }
        }
        return act;
    }

    public void removeAction(Action act) {
        if (act != null) {
            // addAction keeps entries unique, so at most one entry matches here.
            int i = mControls.lastIndexOf(act);
            if (i != -1) {
                mControls.removeElementAt(i);
            }
        }
    }

    public void removeAction(String actionName) {
        // Walks backwards so removing an element does not shift the entries not yet visited.
        for (int i = mControls.size() - 1; i >= 0; i--) {
            Action a = (Action)mControls.elementAt(i);
            if (a.getControlName().equals(actionName)) {
                removeAction(a);
            }
        }
    }

    /**
     * Returns a Vector of this Page's Action objects; note that they are
     * the *actual* Action objects, not copies.  Therefore any modifications
     * performed directly on them will be propagated.
     *
     * @return Vector of Action objects
     */
    public Vector getActions() {
        // This is the live Vector; adding to or removing from it changes this Page's actions.
        return mControls;
    }

    /**
     * Gets all Action objects associated with this Page.
     * If a Page is part of a Sequence, this bubbles up and returns
     * a vector of its Action objects plus the ones owned by its parent
     * Sequence.
     * @return Vector
     */
    public Vector getAllActions() {
        // Works on a clone so merging in the parent's actions leaves mControls unchanged. The
        // parent != this check stops a Sequence that is its own map from recursing forever.
        Vector mine = (Vector)mControls.clone();
        Sequence parent = getParentSequence();
        if (parent != null && parent != this) {
            Enumeration parentActs = parent.getAllActions().elements();
            while (parentActs.hasMoreElements()) {
                Object parentAct = parentActs.nextElement();
                if (!mine.contains(parentAct)) {
                    mine.addElement(parentAct);
                }
            }
            return mine;
        }
        return mine;
    }

    /**
     * Gets an Action by its name.  Returns null if there isn't one
     * with a matching name.
     * @param controlName String
     * @return Action
     */
    public Action getAction(String controlName) {
        // Searches from the end, so the most recently added match wins. A null name matches an
        // action whose control name is null.
        for (int i = mControls.size() - 1; i >= 0; i--) {
            Action a = (Action)mControls.elementAt(i);
            String s = a.getControlName();
            if (s != null) {
                if (s.equals(controlName)) {
                    return a;
                }
            } else {
                if (controlName == null) {
                    return a;
                }
            }
        }
        return null;
    }

    /**
     * This method is called only the first time a Page is navigated to.
     *
     * @throws Exception
     */
    public void onInit() throws Exception {
    }

    /**
     * This method is called as soon as the Page gains focus.
     *
     * @throws Exception
     */
    public boolean onArrive() throws Exception {
        // Returning true reports that a page move took place; false means it did not.
        return false;
    }

    /**
     * This method is called as soon as the Page loses focus.
     *
     * @throws Exception
     */
    public void onDepart() throws Exception {
    }

    /**
     * This method is called by the Navigator when the Page should have
     * its contents database persisted; called only if all previous Pages
     * said it was okay to do so.
     */
    public void onCommit() throws Exception {
    }

    /**
     * This method is called by the Navigator when the Page should no
     * longer have its contents database persisted; called only if all
     * previous Pages said it was okay to do so.  Implement the roll-
     * back behaviour here.
     */
    public void onCancel() throws Exception {
    }

    /**
     * This method is for internal use only and should be overriden in
     * all subclasses implementing PageMap.  It should get the current
     * Page and call vetoableCommit() on it.  It should implement simple
     * returning: if something has prevented the Page from following
     * through on the commit(), it should throw a VetoStateChangeException
     * explaining what said Page could retrieve in a getVetoedPage()
     * call.  That entire call stack up to the Navigator where it will
     * finally be caught and dispatched to the Page that will handle it.
     * @param page Page
     * @throws VetoStateChangeException
     */
    public void vetoableCommit(Page page) throws VetoStateChangeException {
    }

    /**
     * This method is for internal use only and should be overriden in
     * all subclasses implementing PageMap.  It should get the current
     * Page and call vetoableCancel() on it.  It should implement simple
     * returning: if something has prevented the Page from following
     * through on the cancel(), it should throw a VetoStateChangeException
     * explaining what said Page could retrieve in a getVetoedPage()
     * call.  That entire call stack up to the Navigator where it will
     * finally be caught and dispatched to the Page that will handle it.
     * @param page Page
     * @throws VetoStateChangeException
     */
    public void vetoableCancel(Page page) throws VetoStateChangeException {
    }

    /**
     * This method is for internal use only and should be overriden in
     * all subclasses implementing PageMap.  It should get the current
     * Page and the next destination and check whether or not departing
     * the former in favour of the latter is valid in the current
     * PageMap.  If it is, fine.  Otherwise a VetoMoveException should
     * be thrown that will be caught and dispatched to the Page that
     * will handle it by the Navigator.
     * @param from Page
     * @param to Page
     * @throws VetoMoveException
     */
    public void vetoableMove(Page from, Page to) throws VetoMoveException {
    }

    /**
     * This method should be called by the Page when it has determined that it
     * should have its onCommit() event fired to everybody in the Navigator.
     */
    public final void commit() throws Exception {
        // Every veto listener runs first; a VetoStateChangeException stops the call before any
        // onCommit runs.
        fireVetoCommit();
        fireCommit();
    }

    /**
     * This method should be called by the Page when it has determined that it
     * should have its onCancel() event fired to everybody in the Navigator.
     */
    public final void cancel() throws Exception {
        // Every veto listener runs first; a VetoStateChangeException stops the call before any
        // onCancel runs.
        fireVetoCancel();
        fireCancel();
    }

// Event Listener Support and Default Behaviour:

    public synchronized void addPageListener(PageListener aListener) {
        // Ignores duplicates, and does nothing once nullify has run.
        if (mPageListeners != null && !mPageListeners.contains(aListener)) {
            mPageListeners.addElement(aListener);
        }
    }

    public synchronized void removePageListener(PageListener aListener) {
        if (mPageListeners != null) {
            mPageListeners.removeElement(aListener);
        }
    }

    protected synchronized boolean fireArrive() throws Exception {
        if (mPageListeners != null) {
            // Iterates a copy, so listeners can add or remove listeners during dispatch.
            Vector list = (Vector) mPageListeners.clone();

            // If any onInit throws, mInit stays false, so the next arrival runs onInit on every
            // listener again.
            if (!mInit) {
                for (int i = 0; i < list.size(); i++) {
                    ((PageListener)list.elementAt(i)).onInit();
                }
                mInit = true;
            }

            boolean pageMovement = false;
            for (int i = 0; i < list.size(); i++) {
                boolean moved = ((PageListener)list.elementAt(i)).onArrive();
                // The result is true if any listener returned true; every listener is still
                // called.
                pageMovement = moved ? moved : pageMovement;
            }
            return pageMovement;
        } else {
            return false;
        }
    }

    protected synchronized void fireDepart() throws Exception {
        if (mPageListeners != null) {
            Vector list = (Vector) mPageListeners.clone();
            for (int i = 0; i < list.size(); i++) {
                ((PageListener)list.elementAt(i)).onDepart();
            }
        }
    }

    protected synchronized void fireDispose() {
        if (mPageListeners != null) {
            Vector list = (Vector) mPageListeners.clone();
            for (int i = 0; i < list.size(); i++) {
                ((PageListener)list.elementAt(i)).onDispose();
            }
        }
    }

    protected synchronized void fireProcess() throws Exception {
        if (mPageListeners != null) {
            Vector list = (Vector) mPageListeners.clone();
            for (int i = 0; i < list.size(); i++) {
                ((PageListener)list.elementAt(i)).onProcess();
            }
        }
    }

    public synchronized void addPageStateChangeListener(
        PageStateChangeListener aListener) {
        if (mPageStateChangeListeners != null &&
            !mPageStateChangeListeners.contains(aListener)) {
            mPageStateChangeListeners.addElement(aListener);
        }
    }

    public synchronized void removePageStateChangeListener(
        PageStateChangeListener aListener) {
        if (mPageStateChangeListeners != null) {
            mPageStateChangeListeners.removeElement(aListener);
        }
    }

    protected synchronized void fireCommit() throws Exception {
        if (mPageStateChangeListeners != null) {
            Vector list = (Vector) mPageStateChangeListeners.clone();
            for (int i = 0; i < list.size(); i++) {
                ((PageStateChangeListener)list.elementAt(i)).onCommit();
            }
        }
    }

    protected synchronized void fireCancel() throws Exception {
        if (mPageStateChangeListeners != null) {
            Vector list = (Vector) mPageStateChangeListeners.clone();
            for (int i = 0; i < list.size(); i++) {
                ((PageStateChangeListener)list.elementAt(i)).onCancel();
            }
        }
    }

    public synchronized void addVetoMoveListener(VetoMoveListener aListener) {
        if (mVetoMoveListeners != null && !mVetoMoveListeners.contains(aListener)) {
            mVetoMoveListeners.addElement(aListener);
        }
    }

    public synchronized void removeVetoMoveListener(VetoMoveListener aListener) {
        if (mVetoMoveListeners != null) {
            mVetoMoveListeners.removeElement(aListener);
        }
    }

    /**
     * Passes this Page as the from page; the first listener to throw stops the move and the rest
     * are not asked.
     */
    synchronized void fireVetoMoveTo(Page aPage) throws VetoMoveException {
        if (mVetoMoveListeners != null) {
            Vector list = (Vector) mVetoMoveListeners.clone();
            for (int i = 0; i < list.size(); i++) {
                ((VetoMoveListener)list.elementAt(i)).vetoableMove(this, aPage);
            }
        }
    }

    public synchronized void addVetoStateChangeListener(
        VetoStateChangeListener aListener) {
        if (mVetoStateChangeListeners != null &&
            !mVetoStateChangeListeners.contains(aListener)) {
            mVetoStateChangeListeners.addElement(aListener);
        }
    }

    public synchronized void removeVetoStateChangeListener(
        VetoStateChangeListener aListener) {
        if (mVetoStateChangeListeners != null) {
            mVetoStateChangeListeners.removeElement(aListener);
        }
    }

    protected synchronized void fireVetoCommit() throws VetoStateChangeException {
        if (mVetoStateChangeListeners != null) {
            Vector list = (Vector) mVetoStateChangeListeners.clone();
            for (int i = 0; i < list.size(); i++) {
                ((VetoStateChangeListener)list.elementAt(i)).vetoableCommit(this);
            }
        }
    }

    protected synchronized void fireVetoCancel() throws VetoStateChangeException {
        if (mVetoStateChangeListeners != null) {
            Vector list = (Vector) mVetoStateChangeListeners.clone();
            for (int i = 0; i < list.size(); i++) {
                ((VetoStateChangeListener)list.elementAt(i)).vetoableCancel(this);
            }
        }
    }
}
