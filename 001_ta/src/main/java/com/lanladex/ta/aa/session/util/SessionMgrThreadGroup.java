/*
 * Holds one process-wide thread group named SessionManager, created when the class loads. It
 * creates threads in a group, naming each one with a prefix plus a running number kept per prefix.
 * Groups built with the public constructor become children of that shared group and keep their own
 * counters.
 */
package com.lanladex.ta.aa.session.util;

import java.util.HashMap;

public class SessionMgrThreadGroup extends ThreadGroup {
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/session/util/SessionMgrThreadGroup.java_v   1.0   Apr 30 2002 10:41:32   usr01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    private static SessionMgrThreadGroup threadGroup;

    public static SessionMgrThreadGroup getThreadGroup() {
        return threadGroup;
    }

    static {
        threadGroup = new SessionMgrThreadGroup();
    }

    private SessionMgrThreadGroup() {
        super( "SessionManager");
    }

    /**
     * Relies on the static group already existing, since it is passed as the parent.
     */
    public SessionMgrThreadGroup( String name) {
        super( threadGroup, name);
    }

    public Thread newThread( Runnable target, String name) {
        return new Thread( this, target, getThreadName(name));
    }

    public Thread newThread(Runnable target) {
        return new Thread( this, target, getThreadName());
    }

    class Counter {
        private int counter = 0;

        int next() {
            counter++;
            return counter-1;
        }
    }
    
    private volatile HashMap threadCounterMap = new HashMap();

    /**
     * Numbers start at 0 for each prefix: the first two calls with cleaner give cleaner-0 and
     * cleaner-1, and the map lock makes lookup, creation and increment a single step.
     */
    private String getThreadName( String prefix) {
        synchronized ( threadCounterMap) {
            Counter counter = (Counter) threadCounterMap.get( prefix);
            if ( counter == null) {
                counter = new Counter();
                threadCounterMap.put( prefix, counter);
            }
            synchronized ( counter) {
                return prefix + "-" + counter.next();
            }
        }
    }

    /**
     * Uses the group's own name as prefix, so the shared group yields SessionManager-0,
     * SessionManager-1 and so on.
     */
    private String getThreadName() {
        return getThreadName( this.getName());
    }

}
