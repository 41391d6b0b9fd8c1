package com.lanladex.ta.aa.interfaces.services.proxycache;

import com.lanladex.ta.aa.exceptions.services.proxycache.NoStubAvailableException;
import com.lanladex.ta.aa.exceptions.services.proxycache.StubCacheException;
import com.lanladex.ta.aa.exceptions.services.proxycache.StubCreationException;
import com.lanladex.ta.aa.interfaces.logger.Logger;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Simple cache implementation which reuses released stubs and creates new
 * ones up to a maximum count. Callers wait for a released stub once the
 * maximum is reached. A failed stub may be replaced a number of times before
 * the exception is returned.
 *
 * @version $Revision:   1.4  $
 */
public final class BasicStubCache implements StubCache
{
   //========================================
   //
   // Private Member Variables
   //
   //========================================

   /**
    * Handle to the logging service.
    */
   private Logger logger;

   /**
    * Total number of stubs either in use or stored in the cache.
    */
   private volatile int stubCount;

   /**
    * Number of stubs both in use and being waited on.
    */
   private volatile int stubRequests;

   /**
    * Maximum number of retries.
    */
   private int maxNumberOfRetries;

   /**
    * The maximum number of stubs created.  Once this count is reached,
    * a new stub is not created until an existing one is released or until the
    * maximum time the caller may wait for a stub is exceeded.
    */
   private int maxStubCount;

   /**
    * The maximum time (in seconds) that the caller may wait for a stub.
    */
   private int maxWaitSecsForStub;

   /**
    * Vector for the hashed or cached clients.
    */
   private volatile Vector stubCache;

   /**
    * Factory implementation to create and discard a stub.
    */
   private StubFactory stubFactory;

   /**
    * Hash code of this factory.
    */
   private String hash;

   /**
    * Private implementation of a statics display.
    */
   private Stats stats;

   //========================================
   //
   // Public Member Methods
   //
   //========================================

   /**
    * Creates a new cache of proxy stubs.
    *
    * @param max the maximum number of stubs to create.
    * @param retries the maximum number of retries for a cached stub before
    * failover to a new stub.
    * @param wait the maximum number of seconds a caller may wait for a stub,
    * or 0 for infinite wait.
    * @param log the object which implements a logging service.
    * @param factory the stub creation factory.
    * @exception NullPointerException if log or factory is null.
    */
   public BasicStubCache(
      int max,
      int retries,
      int wait,
      StubFactory factory,
      Logger log
   )
   {
      //... Null reference?
      if ( log == null )
      {
         //... Oh my.  It's a null reference.
         throw new NullPointerException("logger");
      }

      //... Save the logger interface.
      this.logger = log;

      //... Initialize the member variables.
      this.stubCount       = 0;
      // stubRequests counts each getStub call from entry until its matching releaseStub, or until
      // getStub fails. Callers still waiting are included, and Stats reports them as waiting.
      this.stubRequests    = 0;
      // This is compared as graceCount < maxNumberOfRetries, so 0 means a failed stub is never
      // replaced.
      this.maxNumberOfRetries = retries;
      this.stubCache          = new Vector();

      //... Check the maximum stub count.
      this.maxStubCount = max;

      //... Get the maximum wait for stub time
      this.maxWaitSecsForStub = wait;

      //... Save the factory.
      if ( factory == null )
      {
         throw new NullPointerException("stubFactory");
      }
      this.stubFactory = factory;

      //
      // Okay.  Get the hash of this cache and dump the state of the
      // object to the log.
      //
      this.hash = "[@" + Integer.toString(hashCode(), 16) + "] ";
      // Stats reads the live counters each time it is printed, so one instance serves every log
      // line.
      this.stats = new Stats();
      this.logger.info(
         this,
         this.hash + "new(max=" + max + ", " +
         "retries=" + retries + ", " +
         "wait=" + wait + ", " + "" +
         factory + ")"
      );

      //... It's alive!
      return;
   }

   /**
    * Returns the size of the cache (number of stubs loaded).
    *
    * @return the size of the cache.
    */
   public int getCacheSize()
   {
      // This counts stubs in use as well as the idle ones held in the cache, so it is not the
      // number ready for reuse.
      return stubCount;
   }

   /**
    * Gets a stub from the cache.
    *
    * @return the stub.
    * @exception StubCacheException if any error occurs getting the stub,
    * including an InterruptedException while waiting.
    * @exception NoStubAvailableException if no stub became available in time.
    * @exception StubCreationException if the stub can not be loaded by
    * the factory.
    */
   @Override
   public synchronized Object getStub()
   throws StubCacheException, NoStubAvailableException, StubCreationException
   {
      //... Oh my.  Is the method marked as synchronized without any
      //... synchronized blocks?  Yes.
      stubRequests++;

      //... Make sure that we can release the stub request in all cases.
      try {
         //
         // Are there more requests than stubs allowed? If so, wait once for
         // a released stub.
         //
         if (stubRequests > maxStubCount) {
            // stubRequests was already incremented, so the first maxStubCount concurrent callers
            // never wait; with max 3, the fourth caller waits. The timeout is wait times 1000 ms,
            // so 30 gives 30000, and 0 waits until notified. There is only one wait. After a
            // notify or a timeout nothing is re-checked, and if the cache is still empty at the
            // maximum, NoStubAvailableException follows.
            logger.info(this, hash + "getStub(): " + "waiting " +
                        maxWaitSecsForStub + " secs, " + stats);

            //
            // If we wait longer than this time period, just
            // continue processing, no stub was obtained.
            //
            try {
               //
               // Wait to be notified to proceed (stub count is fully maxed).
               //
               wait(maxWaitSecsForStub * 1000);
            } catch (InterruptedException e) {
               // The interrupt leaves through the outer catch, which undoes the request count and
               // passes this exception on unchanged.
               throw new StubCacheException("Error waiting for stub", e);
            }
         }

         //
         // Okay, we can define how we will obtain a stub based on whether the
         // cache is empty or not. If it is, then a new one must be created
         // through the factory. If not then obtain the next available.
         //
         if (stubCache.isEmpty()) {
           //
           // Can the factory create another an additional stub?
           //
            if (stubCount < maxStubCount) {
               //
               // It can. Create a new one and sit back. If this fails then
               // another stub will not be obtained...that's it.
               //
               Object stub = replaceStub(null);

               //... Let the people know.
               logger.info(
                  this,
                  hash + "getStub(): new stub(" + stub + "), " + stats
               );

               //... Return the new stub.
               return stub;
            } else {
               //... Getting the client failed.  No more waiting since no releases
               //... have occurred.
               logger.warning(
                  this,
                  hash + "getStub(): no stub(s) available"
               );

               //... Oh my.
               throw new NoStubAvailableException(
                  "Maximum time waiting for cached stub expired (" +
                  maxWaitSecsForStub + " secs)"
               );
            }
         } else {
            //
            // Oh, joy!  There's a stub for us!  Grab it off the top of the
            // vector.
            //
            Object stub = stubCache.firstElement();
            // releaseStub adds at the end and this takes from the front, so reuse is first in,
            // first out. stubCount does not change because the stub was already counted.
            stubCache.removeElementAt(0);

            logger.info(
               this,
               hash + "getStub(): reusing stub(" + stub + "), " + stats
            );

            // The request stays counted until releaseStub, so each stub handed out needs one
            // matching releaseStub.
            return stub;
         }
      } catch (Throwable e) {
         //
         // Decrent the counter when an error occurs
         //
         stubRequests--;

         //
         // Oh, there's a slightly chance that another stub is waiting on a
         // stub now that the stub request has been removed.
         //
         if (!stubCache.isEmpty() || stubCount < maxStubCount) {
            notify();
         }

         // NoStubAvailableException and interrupts also land here. Anything that is a
         // StubCacheException is rethrown as is, and the rest is wrapped.
         if (e instanceof StubCacheException) {
           throw (StubCacheException)e;
         }

         //... Complain about everything else.
         throw new StubCacheException("Error retrieving/creating stub", e);
      }
   }

   /**
    * Release a stub back to the cache after use. If the stub is invalid,
    * however, it is dropped from the cache count.
    *
    * @param stub the stub to save.
    * @param good true to reuse the instance.
    */
   @Override
   public synchronized void releaseStub(Object stub, boolean good)
   {
      String type = null; // type of stub for logging

      //
      // Oh, there's a slightly chance that another stub is waiting on a
      // stub now that the stub request has been removed.
      //
      try
      {
          // The method holds the lock, so a thread woken here cannot run until this release
          // returns. Calling notify before the cache update is therefore harmless.
          notify();
          // A good stub keeps its place in stubCount. A bad one only lowers stubCount, which makes
          // room for getStub to create a replacement; it is not passed to the factory here.
          if ( good )
          {
              //
              // Put the stub instance back on the stub cache queue.
              //
              stubCache.addElement(stub);
              type  = "good";
          }
          else
          {
              //
              // Decrement the size of the current cache size.
              //
              stubCount--;
              type  = "bad";
          }
      }
      finally
      {
          //
          // Oh, always remember to decrement the request counter.
          //
          stubRequests--;

          //
          // Dump the stub status to the log.
          //
          logger.info(
                    this,
                    hash + "releaseStub(): " + type +
                    " stub, " + stats
            );
      }
   }

   /**
    * Replaces a failed stub with a new one while the retry count is less
    * than maxNumberOfRetries; otherwise throws a StubCacheException.
    *
    * @param stub the current stub.
    * @param exception the thrown exception.
    * @param graceCount the number of retries so far.
    * @exception StubCacheException if an error prevents substition
    * of the stub.
    * @exception StubCreationException an error occurs creating a stub.
    */
   @Override
   public Object replaceStub( Object stub, Throwable exception, int graceCount )
   throws StubCacheException, StubCreationException
   {
      //... Null reference?
      if ( stub == null )
      {
         //... It's a null reference.  Complain.
         throw new NullPointerException("oldStub");
      }

      //... Is the stub invalid?  Should it be removed?
      if ( graceCount < maxNumberOfRetries )
      {
         //... Do not add the stub instance back on the stub cache queue.
         //... The stub is invalid.
         return this.replaceStub(stub);
      }
      else
      {
         //
         // Pass a StubCacheException up the stream as it is.
         //
         if (exception instanceof StubCacheException)
         {
            // With 3 retries, grace counts 0 to 2 get a fresh stub and 3 ends here. This method
            // takes no lock, and the private replaceStub leaves stubCount alone for a replacement.
            throw (StubCacheException)exception;
         }

         //
         // Oh, throw an exception.  The retry count has been exceeded.
         //
         throw new StubCacheException("Error creating stub", exception);
      }
   }

   /**
    * Clears the PROXY stub cache, resetting it to empty. This method is
    * useful if a resource is unavailable temporarily. Multiple opens to the
    * resource are put in a wait state. After the resource becomes available
    * again, clear the cache so that the threads immediately retry.
    */
   @Override
   public void clearCache()
   {
      // The copy is taken under the lock and the stubs are discarded after it, so slow discardStub
      // calls do not block getStub or releaseStub.
      Vector oldStubs;

      //... Do it.
      synchronized ( this )
      {
         //... Get all the old stubs.
         oldStubs = (Vector)stubCache.clone();

         //... Clear the vector and drop the cached stubs from the count.
         stubCache.removeAllElements();
         // Only idle stubs leave the count. Stubs in use stay counted and come back through
         // releaseStub, which puts good ones into the now empty cache.
         stubCount -= oldStubs.size();
      }

      // This is logged outside the lock, so the figures may already include later changes.
      logger.info(
         this,
         hash + "clearCache() " + stats
      );

      //... And discard the stubs outside of the synchronized block.
      Object stub;
      Enumeration list = oldStubs.elements();
      while ( list.hasMoreElements() )
      {
         //... Get the next stub.
         stub = list.nextElement();

         //... Discard it.
         stubFactory.discardStub(stub);
      }

      //... It's complete.
      return;
   }

   //========================================
   //
   // Object Implementation
   //
   //========================================

   @Override
   protected void finalize() throws Throwable
   {
      // This runs only if the collector finalizes this object; the log line marks when a cache
      // instance is reclaimed.
      super.finalize();
      logger.debug(
         this,
         hash + "finalize()"
      );
      return;
   }

   //========================================
   //
   // Private Member Methods
   //
   //========================================

   /**
    * Discards the old stub, if any, and creates a new stub.
    *
    * @param oldStub the stub to replace, or null for a new stub.
    * @exception StubCacheException if an error prevents substition
    * of the stub.
    * @exception StubCreationException an error occurs creating a stub.
    */
   private Object replaceStub(Object oldStub)
   throws StubCacheException, StubCreationException
   {
      //... Sanity check.
      if ( oldStub != null )
      {
         //... Delete the stub
         stubFactory.discardStub(oldStub);
      }

      //... Create a new stub.
      Object newStub = stubFactory.createStub();

      //
      // Increment the current size of the cache if the replaceStub is
      // originating from the creation of a new stub as apposed to the
      // replacement of an existing one.
      //
      if (oldStub == null) {
          // Only a fresh creation adds to the count; a replacement takes the discarded stub's
          // place. If createStub throws, the count is not raised.
          stubCount++;
      }

      //... Let the people know.
      if ( oldStub != null )
      {
         logger.debug(
            this,
            hash + "replaceStub(): new stub(" + newStub +
            ") old stub (" + oldStub + ")"
         );
      }

      //... Blow this popstand...
      return newStub;
   }

   /**
    * Private statistics.
    */
   private class Stats
   {
      public String toString()
      {
         // For example, stubCount 5 with 2 cached and 4 requests gives in use 3, available 2,
         // waiting 1. The waiting figure is requests not yet holding a stub.
         int avail = stubCache.size();
         int in_use = stubCount - avail;
         int wait = stubRequests - in_use;

         return "in use=" + in_use + " " +
                "available=" + avail + " " +
                "waiting=" + wait;
      }
   }

   //
   // Version Information
   //
   public static final String RCS_HEADER =
      "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/proxycache/BasicStubCache.java_v   1.4   Mar 14 2002 15:55:28   usr01  $";
   /**
    * This hides StubCache.RCS_REVISION when referenced through this class.
    */
   public static final String RCS_REVISION = "$Revision:   1.4  $";
}
