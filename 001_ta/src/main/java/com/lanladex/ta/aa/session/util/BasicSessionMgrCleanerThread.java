/*
 * Runs a background sweep over a shared Hashtable of sessions on a low-priority daemon thread,
 * which starts as soon as a subclass is constructed. Each pass asks the subclass's removeSession
 * whether each session should go and deletes those entries from the live table. It then sleeps out
 * the rest of the period, and it blocks on the table's monitor whenever the table is empty. Every
 * so many passes it has the logger reread its logging level.
 */
package com.lanladex.ta.aa.session.util;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class BasicSessionMgrCleanerThread implements Runnable {
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/session/util/BasicSessionMgrCleanerThread.java_v   1.3   Apr 30 2002 10:41:30   usr01  $";
    public static final String RCS_REVISION = "$Revision:   1.3  $";

    /**
     * Shared by every cleaner, so all their threads are created in the one session-manager thread
     * group.
     */
    private static SessionMgrThreadGroup threadGroup;

    static {
        threadGroup = SessionMgrThreadGroup.getThreadGroup();
    }

    private Hashtable      sessions;
    private long           sleepTime;
    protected BasicSessionMgrLogger logger;  
    private long           loggerRefreshRate; 
    private Thread         cleanerThread;

    /**
     * The thread is started here, before any subclass constructor body has run, so removeSession
     * must not rely on state set there; sleepTime is in milliseconds and loggerRefreshRate counts
     * passes.
     */
    protected BasicSessionMgrCleanerThread( String threadName, Hashtable sessions, long sleepTime, BasicSessionMgrLogger logger, long loggerRefreshRate) {
        this.sessions = sessions;
        this.sleepTime = sleepTime;
        this.logger = logger;
        this.loggerRefreshRate = loggerRefreshRate;

        cleanerThread = threadGroup.newThread( this, threadName);
        cleanerThread.setPriority(Thread.MIN_PRIORITY);
        cleanerThread.setDaemon(true);
        cleanerThread.start();
        logger.info( this, " sleep=" + sleepTime/1000 + " (sec)" + " logger refresh rate=" + loggerRefreshRate);
    }

  	/**
  	 * Called once per entry on each pass; returning true drops that entry from the live table.
  	 */
  	public abstract boolean removeSession( Object session);
  	
    public void run() {
        long counter4loggerRefresh = 0;
        while ( true) {
            long startTime = System.currentTimeMillis();
            // Enumerates a shallow copy so entries can be removed from the live table mid-pass;
            // sessions added meanwhile are seen on the next pass.
            Hashtable copy = (Hashtable) sessions.clone();
            logger.debug( this, "running, Hashtable size=" + copy.size() + "...");

            int count = 0;
            Enumeration sessionIds = copy.keys();
            while ( sessionIds.hasMoreElements()) {
                String id = (String) sessionIds.nextElement();
                Object session = copy.get(id);

                if ( removeSession( session)) {
                    count++;
                    sessions.remove( id);  
                    logger.info( this, "removed session: id=" + id); 
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            logger.debug( this, "after run, " + count + " sessions removed," + " elapsed=" + elapsed + "(ms)");

            //
            // If the Hashtable is empty, then wait( ) until it gets notified when an object is added.
            //
            synchronized ( sessions) {
                if ( sessions.size() == 0) {
                    // Resetting elapsed means a pass that had to wait still sleeps a full
                    // sleepTime before sweeping again.
                    elapsed = 0;

                    try {
                        logger.debug( this,  "waiting...");
                        sessions.wait();  
                        // Setting the counter to the rate makes the increment below exceed it, so
                        // the level is reread on this same pass.
                        counter4loggerRefresh = loggerRefreshRate;  // force logging level refresh immediately
                    } catch ( InterruptedException e) {
                    }
                }
            }

            // Keeps passes on a fixed period: with sleepTime 60000 and a 200 ms sweep it sleeps
            // 59800 ms, and a sweep longer than the period skips the sleep.
            long nap = sleepTime - elapsed;
            if ( nap > 0) {

                // An interrupt only cuts this sleep short; the loop never exits.
                try {
                    logger.debug( this, "sleeping " + nap + "(ms)...");
                    Thread.sleep( nap);
                } catch ( InterruptedException e) {
                }
            }

            // Counts passes, not time: with a rate of 10 the counter reaches 11 on the eleventh
            // pass and the level is reread.
            if ( ++counter4loggerRefresh > loggerRefreshRate) {
                logger.refreshLoggingLevel();
                counter4loggerRefresh = 0;
            }
        }
    }
  
}
