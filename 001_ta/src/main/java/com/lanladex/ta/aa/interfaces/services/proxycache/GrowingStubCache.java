package com.lanladex.ta.aa.interfaces.services.proxycache;

import com.lanladex.ta.aa.exceptions.services.proxycache.NoStubAvailableException;
import com.lanladex.ta.aa.exceptions.services.proxycache.StubCacheException;
import com.lanladex.ta.aa.exceptions.services.proxycache.StubCreationException;
import com.lanladex.ta.aa.interfaces.logger.Logger;

import java.util.LinkedList;

/**
 * Growing stub cache implementation that, as load increases to exceed the
 * current number of stubs in the cache, the cache expands to increase the
 * number of stubs (one at a time).
 *
 * @version $Revision:   1.1  $
 */
public final class GrowingStubCache implements StubCache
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
    * Maximum number of retries.
    */
   private int maxNumberOfRetries;

   /**
    * The maximum time the caller may wait for a stub.
    */
   private long maxWaitForStub;

   /**
    * The fraction of the maximum stub wait period (maxWaitForStub) used for
    * each wait step. The wait grows with the number of waiting threads.
    */
   private float waitRatioForEarlyStubs;

   /**
    * The minimum number of stubs this cache will maintain.
    */
   private volatile int minStubCount;

   /**
    * The maximum number of active stub requests allocated pre stub
    * in use.
    */
   private int maxRequestsPerStub;

   /**
    * Factory implementation to create and discard a stub.
    */
   private StubFactory stubFactory;

   /**
    * Total number of stubs either in use or stored in the cache.
    */
   private volatile int stubCount;

   /**
    * Number of stubs both in use and being waited on.
    */
   private volatile int stubRequests;

   /**
    * Value of the stubsWaiting counter that last triggered the expansion of
    * the cache.
    */
   private volatile int lastGrowCacheCounter;

   /**
    * Number of stubs waiting to get a stub once at least one exists.
    */
   private volatile int stubsWaiting;

   /**
    * A list for the hashed or cached clients.
    */
   private volatile LinkedList stubCache;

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
    * Creates a new cache of stub instances.
    *
    * @param min the minimum number of stub instances to manage.
    * @param perStubLoad the number of active stubs in use for
    * every stub created.
    * @param retry the maximum number of retries for a cached stub before
    * failover to a new stub.
    * @param maxWait the maximum time a caller may wait for a stub.
    * @param stubWaitRatio the fraction of maxWait used for each wait step.
    * @param factory the stub creation factory.
    * @param log the object which implements a logging service.
    *
    * @exception NullPointerException if factory or log is null.
    */
   public GrowingStubCache(
      int min,
      int perStubLoad,
      int retry,
      long maxWait,
      float stubWaitRatio,
      StubFactory factory,
      Logger log
   )
   {
      //... Save the logger interface.
      if ( log == null )
      {
         throw new NullPointerException ("logger");
      }

      //... Initialize the member variables.
      this.stubCount              = 0;
      // stubsWaiting counts consecutive getStub calls that had to wait. Any call that does not
      // wait resets it and lastGrowCacheCounter to 0.
      this.stubRequests           = 0;
      this.stubsWaiting           = 0;
      this.lastGrowCacheCounter   = 0;
      // Released stubs are added at the tail and getStub removes from the head.
      // setMinimumCacheSize trims from the tail.
      this.stubCache              = new LinkedList();

      //... Check the current minimum stub count to maintain.
      this.minStubCount = min;

      //... And the ratio that determines how often to create and load a stub
      //... to be released to the free pool.
      this.maxRequestsPerStub = perStubLoad;

      //... Check the maximum number of retries.
      this.maxNumberOfRetries = retry;

      //... Save off the factory.
      if ( factory == null )
      {
         throw new NullPointerException("stubFactory");
      }

      //... Save the maximum wait time and ratio of stubs vs. waiting threads.
      this.maxWaitForStub = maxWait;
      // Each wait step is maxWait times this ratio, truncated to a long. For example, 10000 and
      // 0.25 give 2500, and 10 and 0.25 give 2.
      this.waitRatioForEarlyStubs = stubWaitRatio;

      //... Save the factory and log interface.
      this.stubFactory = factory;
      this.logger = log;

      //
      // Okay.  Get the hash of this cache and dump the state of the
      // object to the log.
      //
      this.hash = "[@" + Integer.toString(hashCode(), 16) + "] ";
      // Stats reads the live fields, including minStubCount, each time it is printed.
      this.stats = new Stats();
      logger.info(
         this,
         this.hash + "new(min=" + min + ", " +
         "retries=" + retry + ", " +
         "wait=" + maxWait + ", " + "" +
         factory + ")"
      );

      //... It's alive!
      return;
   }

   /**
    * Gets a stub from the cache.
    *
    * @return the stub.
    * @exception StubCacheException if any error occurs getting the stub,
    * including an InterruptedException while waiting.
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
         // Wait for a released stub only when more than one stub exists, the
         // minimum has been reached and there are more requests than stubs.
         //
         if ( (stubCount > 1) && (stubCount >= minStubCount) && (stubRequests > stubCount) )
         {
            //
            // Increment the total number of threads waiting on a stub.
            //
            ++stubsWaiting;

            //
            // Scale the wait time by the number of threads waiting, up to
            // the maximum wait.
            //
            long waitTime = (long) (this.maxWaitForStub * this.waitRatioForEarlyStubs);
            // Integer division makes the multiplier 1 for the first and second waiter, 2 for the
            // third and fourth, and so on. With a step of 2500, the fifth waiter gets 7500.
            long modifiedWaitTime = waitTime * ((stubsWaiting + 1)/2);
            // The cap keeps every wait at or below maxWait. With maxWait 10000 and a step of 2500,
            // the ninth waiter would get 12500 and is held to 10000.
            if ( modifiedWaitTime > this.maxWaitForStub) {
               modifiedWaitTime = this.maxWaitForStub;
            }
            // waitTime goes straight to Object.wait, which counts milliseconds. A value of 0, from
            // a zero maxWait or ratio, waits until notified.
            waitTime = modifiedWaitTime;

            //
            // Output the stub and its waiting characteristics.
            //
            logger.info(
               this,
               hash + "getStub(): " + "waiting " +
               waitTime + " secs, " + stats
            );

            //
            // Grow the cache when enough threads have waited since the last
            // growth and the requests exceed the per stub load.
            //
            if ((stubsWaiting >= (lastGrowCacheCounter + this.maxRequestsPerStub)) && (stubRequests > (stubCount * this.maxRequestsPerStub))) {
               //
               // Do a cache grow.
               //
               logger.info(
                     this,
                     hash + "getStub(): growing cache by 1, " + stats
                  );
               //
               // Save off the current number of waiting threads so we can keep
               // track of when to grow the cache by one in total.
               //
               lastGrowCacheCounter = stubsWaiting;

               //
               // Wake one waiting thread so it proceeds to take or create
               // a stub.
               //
               this.notify();
            }

            //
            // Wait to be notified to proceed, or until the wait time
            // expires; then continue and process the request.
            //
            try {
               // wait releases the lock. Whether woken or timed out, the thread does not re-check:
               // it takes a cached stub or creates one, so the stub count has no upper bound here.
               // The growth notify above wakes one earlier waiter. Growth needs stubsWaiting to
               // pass lastGrowCacheCounter by maxRequestsPerStub and requests above stubCount
               // times maxRequestsPerStub; with 3 stubs and a load of 2, that means more than 6
               // requests.
               this.wait(waitTime);
            } catch (InterruptedException e) {
              // This leaves through the outer catch, which lowers stubRequests and passes this
              // exception on unchanged.
              throw new StubCacheException("Error waiting for stub", e);
            }
         }
         else
         {
            //
            // Oh, it's okay.  We have stubs available.
            //
            stubsWaiting = 0;
            // The else branch also covers a stubCount of 0 or 1 and any count below minStubCount.
            // Those requests go straight to take or create a stub and end the waiting streak.
            lastGrowCacheCounter = 0;
         }

         //
         // Okay, we can define how we will obtain a stub based on whether the
         // cache is empty or not. If it is, then a new one must be created
         // through the factory. If not then obtain the next available.
         //
         if (stubCache.isEmpty()) {
            // An empty cache always yields a new stub here. A creation failure is handled by the
            // catch below, which lowers stubRequests.
            Object stub = replaceStub(null);

            //... Let the people know.
            logger.info(
               this,
               hash + "getStub(): new stub(" + stub + "), " + stats
            );

            //... Return the new stub.
            return stub;
         }

         //... Reuse the first cached stub.
         Object stub = stubCache.removeFirst();

         logger.info(
            this,
            hash + "getStub(): reusing stub(" + stub + "), " + stats
         );

         // The request stays counted until releaseStub, so each stub handed out needs one matching
         // releaseStub.
         return stub;

      } catch (Throwable e) {
         //
         // Decrement the counter when an error occurs
         //
         stubRequests--;

         //
         // Oh, there's a slightly chance that another stub is waiting on a
         // stub now that the stub request has been removed.
         //
         notify();

         if (e instanceof StubCacheException) {
           throw (StubCacheException)e;
         }

         //... Complain about everything else.
         throw new StubCacheException("Error retrieving/creating stub", e);
      }
   }

   /**
    * Release a stub back to the cache after use. A good stub that is not
    * kept in the cache is discarded.
    *
    * @param stub the stub to save.
    * @param good true to reuse the instance.
    */
   @Override
   public void releaseStub(Object stub, boolean good)
   {
      //
      // Decrement the active request and stub count. When the cache is
      // below the minimum or requests exceed the stubs, and it is a good
      // stub, then store it in the cache, otherwise discard it.
      //
      // The discard is done outside of the synchronized block because it
      // could potentially take a long time.
      //
      synchronized (this) {
         // stubCount is lowered first and raised again only when the stub is kept, so any stub not
         // kept, good or bad, leaves the count.
         try {
            //
            // Okay, decrement the stub used and requests counters. Also,
            // notify() must always be called, regardless of the other
            // conditions.
            //
            --stubRequests;
            // With the count already lowered, stubRequests > stubCount means callers still lack a
            // stub. For example, 4 stubs and 5 requests become 3 and 4, so the stub is kept.
            --stubCount;
            // The lock is held until the block ends, so the woken thread sees the cache after this
            // stub is added or dropped.
            notify();

            //
            // Only save the stub if the cache size is less than the minimum,
            // or the number of requests exceeds the number of stubs.
            //
            if ((this.minStubCount > stubCache.size()) || (stubRequests > stubCount)) {
               //
               // Only a good stub is kept.
               //
               if (good) {
                  //
                  // Put the stub instance back on the stub cache queue.
                  //
                  stubCache.add(stub);

                  //
                  // Count the stub again now that it is cached.
                  //
                  ++stubCount;

                  //
                  // Set the stub parameter to null so that it isn't discarded.
                  //
                  stub = null;
               }
            }
         } finally {
            //
            // Dump the stub status to the log.
            //
            logger.info(
               this,
               hash + "releaseStub(): " + good +
               " stub, " + stats
            );
         }
      }

      //
      // Discard a good stub that was not kept in the cache.
      //
      if ((good) && (stub != null)) {
         // stub was set to null when kept, and this test depends on that. A bad stub is never
         // passed to discardStub by this method.
         stubFactory.discardStub(stub);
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
         //... Pass a StubCacheException up the stream as it is.
         if ( exception instanceof StubCacheException )
         {
            // With retries set to 3, grace counts 0 to 2 get a fresh stub and 3 ends here. A retry
            // limit of 0 never replaces.
            throw (StubCacheException)exception;
         }

         //... Oh, throw an exception.  The retry count has been exceeded.
         throw new StubCacheException("Error calling stub", exception);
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
      //... Do it.
      Object[] stubArray;
      synchronized ( this )
      {
         //... Get all the old stubs.
         stubArray = stubCache.toArray();

         //... Clear the list.
         stubCache.clear();

         //... Decrement the current number of stubs in the cache. The
         //... big issue here is that stubs that are currently being used may
         //... come back, and when they do, they too will decrement the current
         //... number of stubs in the cache.
         stubCount -= stubArray.length;

         //... Write the statistics to the log.
         logger.info(
            this,
            hash + "clearCache() " + stats
         );
      }

      //... And discard the stubs outside of the synchronized block.
      int count = stubArray.length;
      // Discarding happens after the lock is released, so slow discardStub calls do not stall
      // getStub and releaseStub.
      for ( int loop = 0; loop < count; loop++)
      {
         stubFactory.discardStub(stubArray[loop]);
      }
   }

   /**
    * Sets the minimum number of configured, initialized stub instances to
    * maintain in the cache.
    *
    * @param min the minimum number of stub instances.
    */
   public void setMinimumCacheSize ( int min )
   {
      //... Allocate a buffer for discarded stubs.
      Object[] stubArray = null;

      //... Do it.
      synchronized ( this )
      {
         //
         // Nothing to do if the value is the same.
         //
         if (this.minStubCount == min) {
            //
            // Let people know.
            //
            logger.info(
               this,
               hash + "setMinimumCacheSize(=) " + stats
            );
            // For the same minimum there is no notify and no trimming.
            return;
         }

         //... Set the minimum.
         if ( min > this.minStubCount )
         {
            //
            // Save the new minimum cache size and wake this guy up.
            //
            this.minStubCount = min;
            // Raising the minimum creates no stubs. It wakes one waiting getStub, which then takes
            // or creates a stub without re-checking.
            notify();

            //
            // Let people know.
            //
            logger.info(
               this,
               hash + "setMinimumCacheSize(>) " + stats
            );
            return;
         } else {
            //
            // Save the new minimum cache size.
            //
            this.minStubCount = min;

            //
            // Only shrink when no request is waiting for a stub.
            //
            if (stubRequests + stubCache.size() - stubCount <= 0) {

               //
               // Define the number of stubs to discard and create the buffer to
               // hold them.
               //
               int count = stubCache.size() - min;
               // count is cached stubs minus the new minimum; 6 cached and min 2 gives 4. It is
               // zero or negative when the cache holds no more than the minimum.
               if (count > 0) {
                  stubArray = new Object[count];

                  //
                  // Now save them off for discard.
                  //
                  for ( int loop = 0; loop < count; loop++)
                  {
                      // Trimming from the tail drops the most recently released stubs and keeps
                      // the head, which getStub takes next.
                      stubArray[loop] = stubCache.removeLast();
                  }

                  //
                  // Reduce the number of stubs in existence.
                  //
                  stubCount -= count;
               } else {
                 // This is normalized only for the log line.
                 count = 0;
               }

               //
               // Let people know.
               //
               logger.info(
                  this,
                  hash + "setMinimumCacheSize(<) " + stats + " discards=" + count
               );
            } else {
              // Requests are still waiting (stubRequests above the stubs in use). The lower
              // minimum is kept but nothing is trimmed now; later releases see the new minimum.
              return;
            }
         }
      }

      //
      // Cleanup outside of the synchronized block.
      //
      if (stubArray != null) {
         // Walking backwards discards the stubs in the order they sat in the list, since the tail
         // was removed first.
         for ( int loop = stubArray.length; loop  > 0; loop--)
         {
             stubFactory.discardStub(stubArray[loop - 1]);
         }
      }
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
    * @exception StubCreationException a reason is provided as to why a stub creation
    * fails.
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

      //... Create a new stub, wrapping any other failure as a
      //... StubCreationException.
      Object newStub = null;
      // Any other failure, including runtime exceptions, becomes a StubCreationException, so
      // creation errors reach callers only as that type.
      try {
         newStub = stubFactory.createStub();
      } catch (StubCreationException e) {
         throw e;
      } catch (Throwable e) {
         throw new StubCreationException("Error creating stub", e);
      }

      //
      // Increment the current size of the cache if the replaceStub is
      // originating from the creation of a new stub as apposed to the
      // replacement of an existing one.
      //
      if (oldStub == null) {
          // Only a fresh creation adds to the count; a replacement takes the discarded stub's
          // place. A failed creation leaves the count unchanged.
          ++stubCount;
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
         // waiting 1.
         int avail = stubCache.size();
         int in_use = stubCount - avail;
         int _wait = stubRequests - in_use;

         return "in use=" + in_use + " " +
                "available=" + avail + " " +
                "waiting=" + _wait + " " +
                "min=" + minStubCount;
      }
   }

   //
   // Version Information
   //
   public static final String RCS_HEADER =
      "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/proxycache/GrowingStubCache.java_v   1.1   Jun 20 2002 17:00:42   usr01  $";
   /**
    * This hides StubCache.RCS_REVISION when referenced through this class.
    */
   public static final String RCS_REVISION = "$Revision:   1.1  $";
}
