/*
 * Each instance owns a low-priority daemon thread that collects queued session updates and applies
 * them in batches. The thread waits up to maxWaitTime, or until addSession signals that the queue
 * is full. It then marks itself working, takes a snapshot of the queue, clears it and updates each
 * entry outside the lock. Afterwards it turns dormant, re-registers with the manager, and waits
 * without a time limit until a new session arrives. The working and dormant flags are changed only
 * under the queue's monitor and decide whether addSession accepts work.
 */
package com.lanladex.ta.aa.session.localmgr;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.session.util.SessionMgrThreadGroup;

import java.util.ArrayList;

class RemoteSessionUpdateThread
   implements Runnable
{
   //
   // Version control identifiers
   public static final String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/session/localmgr/RemoteSessionUpdateThread.java_v   1.1   Jun 20 2002 16:53:32   usr01  $";
   public static final String RCS_REVISION = "$Revision:   1.1  $";
   //
   private static SessionMgrThreadGroup threadGroup = new SessionMgrThreadGroup("RemoteSessionUpdate");
   //
   private volatile ArrayList sessions   = null;
   private volatile boolean   working    = false;
   private volatile boolean   dormant    = false;
   private RemoteSessionManager manager = null;
   private long  maxWaitTime = 0;
   private int  maxSessions = 0;
   private Logger log = null;
   //
   RemoteSessionUpdateThread(RemoteSessionManager manager, RemoteSessionManager.SessionToUpdate session)
   {
      this.manager = manager;
      this.maxWaitTime = manager.getUpdateThreadMaxWait();
      this.maxSessions = manager.getUpdateThreadMaxSessions();
      this.log  = manager.getLogger();
      this.working = false;
      this.dormant = false;
      //
      sessions = new ArrayList(maxSessions);
      sessions.add(session);
      // The thread is started last, so every field is already set when run reads it.
      Thread t = threadGroup.newThread(this);
      t.setPriority(Thread.MIN_PRIORITY);
      t.setDaemon(true);
      t.start();
   }
   //
   // Returns 0 if session was added and no more will fit,
   // < 0 if session cannot be added (thread is still updating)
   // > 0 if session was added and more will fit
   int addSession(RemoteSessionManager.SessionToUpdate session)
   {
      synchronized (sessions)
      {
         // While working, from the snapshot until the batch ends, new sessions are refused so the
         // manager tries another thread.
         if(working)
         {
            return -1;
         }
         sessions.add(session);
         // A dormant thread is woken by its first new session and goes back into its timed wait.
         if(dormant)
         {
            dormant = false;
            sessions.notify();
         }
         // With maxSessions 45 and 45 queued, left is 0, so the thread is marked working and
         // notified to end its timed wait early.
         int left = maxSessions - sessions.size();
         if(left <= 0)
         {
            working = true;
            sessions.notify();
            return 0;
         }
         return left;
      }
   }
   //
   public void run()
   {
      Object[] toUpdate =  null;
      while(true)
      {
         toUpdate = null;
         synchronized (sessions)
         {
            log.info(this, "WAITING TO UPATE, UP TO " + maxWaitTime + "ms");
            try
            {
               // The wait ends on timeout or on the notify from a full queue; an interrupt is only
               // logged and the batch still runs.
               sessions.wait(maxWaitTime);
            } catch (InterruptedException e)
            {
               log.warning(this, "Wait interrupted", e);
            }
            // Working is set before the snapshot so addSession refuses sessions until this batch
            // is done.
            working = true;
            toUpdate = sessions.toArray();
            sessions.clear();
         }
         //
         log.info(this, "WORKING, " + toUpdate.length + " SESSIONS TO UPDATE");
         int len = toUpdate.length;
         for (int i = 0; i < len; i++)
         {
            // A failure is logged and the loop moves on, so one session cannot stop the rest of
            // the batch.
            try
            {
               ((RemoteSessionManager.SessionToUpdate)toUpdate[i]).sessionUpdate();
            } catch (Throwable e)
            {
               log.warning(this, "Failed to update remote session", e);
            }
         }
         //
         synchronized (sessions)
         {
            working = false;
            dormant = true;
            log.info(this, "DORMANT");
         }
         // Called outside the queue lock, because addSessionToUpdate takes the manager's list lock
         // and then this queue lock; taking them in the other order here could deadlock.
         manager.addUpdateThreadWaiting(this);
         synchronized (sessions)
         {
            // If addSession already cleared dormant between the two locked blocks, the open-ended
            // wait is skipped and the thread goes straight to its next timed wait.
            if(dormant)
            {
               try
               {
                  sessions.wait();
               } catch (InterruptedException e)
               {
                  log.warning(this, "Wait interrupted", e);
               }
               dormant = false;
            }
         }
      }
   }
   //
   public boolean equals(Object obj)
   {
      // LinkedList.remove in addUpdateThreadWaiting finds a thread through this comparison.
      if(obj instanceof RemoteSessionUpdateThread)
      {
         if(obj.hashCode() == hashCode())
         {
            return true;
         }
      }
      return false;
   }
}
