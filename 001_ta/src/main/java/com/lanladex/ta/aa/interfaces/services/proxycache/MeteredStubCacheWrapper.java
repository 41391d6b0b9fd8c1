package com.lanladex.ta.aa.interfaces.services.proxycache;

import com.lanladex.ta.aa.exceptions.services.proxycache.StubCacheException;
import com.lanladex.ta.aa.interfaces.logger.Logger;

/**
 * This class wraps the public StubCache interface, adding elapsed time
 * reporting for each of the public methods.
 *
 * @version $Revision:   1.0  $
 */
public final class MeteredStubCacheWrapper implements StubCache
{
   //========================================
   //
   // Private Member Variables
   //
   //========================================

   /**
    * The interface that performs the work.
    */
   private StubCache cache;

   /**
    * Handle to the logging service.
    */
   private Logger log;

   //========================================
   //
   // Public Member Variables
   //
   //========================================

   /**
    * Flag to indicate that getStub() is called.
    */
   public static final int GET_STUB = 0;

   /**
    * Flag to indicate that replaceStub() is called.
    */
   public static final int REPLACE_STUB = 1;

   /**
    * Flag to indicate that releaseStub() is called.
    */
   public static final int RELEASE_STUB = 2;

   /**
    * Flag to indicate that clearCache() is called.
    */
   public static final int CLEAR_CACHE = 3;

   //========================================
   //
   // Private Member Variables
   //
   //========================================

   /**
    * The texual name to print for each function.
    */
   private String[] functions = 
   {
      "getStub()",
      "replaceStub()",
      "releaseStub()",
      "clearCache()"
   };

   /**
    * This array tracks the number of times that each function is called.
    */
   private volatile long[] count = new long[4];

   /**
    * This array tracks the total elapsed time that each function has been
    * called.
    */
   private volatile long[] time = new long[4];

   /**
    * This array contains the minimum elapsed time of each function.
    */
   private volatile long[] minimum = new long[4];

   /**
    * This array contains the maximum elapsed time of each function.
    */
   private volatile long[] maximum = new long[4];

   //========================================
   //
   // Public Member Methods
   //
   //========================================

   /**
    * Constructor.
    *
    * @param cache the main cache implementation.
    * @param log the logging service.
    * @exception NullPointerException if the StubCache reference is null.
    * @exception NullPointerException if the log service is null.
    */
   public MeteredStubCacheWrapper ( StubCache cache, Logger log )
   {
      //... Save the reference.
      if ( cache == null )
      {
         throw new NullPointerException( "cache" );
      }
      this.cache = cache;

      //... Save the log service.
      if ( log == null )
      {
         throw new NullPointerException( "log" );
      }
      this.log = log;

      //... Good to go.
      return;
   }

   /**
    * Retrieves a stub from the wrapped cache and reports the elapsed time.
    *
    * @return the proxy instance.
    * @exception StubCacheException if the wrapped cache fails to provide
    * a stub.
    */
   @Override
   public Object getStub()
   throws StubCacheException
   {
      // Start the timer.
      long start = System.currentTimeMillis();

      //... Perform the service.
      try
      {
         // This override declares only StubCacheException while the wrapped getStub declares three
         // exceptions. For this to compile, the other two must be subclasses of it or unchecked,
         // and they pass through unchanged.
         return cache.getStub();
      }
      finally
      { 
         //... Report the elapsed time.
         reportTime( GET_STUB, System.currentTimeMillis() - start  );
      }
   }

   /**
    * Releases a stub back to the cache after use.
    *
    * @param stub the current stub to release.
    * @param freeZombie true to reuse the instance.
    */
   public void releaseStub ( Object stub, boolean freeZombie )
   {
      // Start the timer.
      long start = System.currentTimeMillis();

      //... Perform the service.
      try
      {
         // The finally block times and counts the call even when the wrapped call throws. Elapsed
         // time is wall clock milliseconds from currentTimeMillis.
         cache.releaseStub( stub, freeZombie );
      }
      finally
      { 
         //... Report the elapsed time.
         reportTime( RELEASE_STUB, System.currentTimeMillis() - start  );
      }

      //... And return.
      return;
   }

   /**
    * Replaces a stub through the wrapped cache and reports the elapsed time.
    *
    * @param stub the current stub to replace.
    * @param exception the thrown exception.
    * @param graceCount the number of retries so far.
    * @exception StubCacheException if an error prevents substition of
    * the stub.
    */
   @Override
   public Object replaceStub(
      Object stub,
      Throwable exception,
      int graceCount
   ) throws StubCacheException
   {
      // call the method and save the return value.
      // Start the timer.
      long start = System.currentTimeMillis();

      //... Perform the service.
      try
      {
         // As in getStub, StubCreationException must be a StubCacheException or unchecked for this
         // narrower throws clause to compile.
         return cache.replaceStub(
            stub, exception, graceCount
         );
      }
      finally
      { 
         //... Report the elapsed time.
         reportTime( REPLACE_STUB, System.currentTimeMillis() - start  );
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
      // Start the timer.
      long start = System.currentTimeMillis();

      //... Perform the service.
      try
      {
         cache.clearCache();
      }
      finally
      { 
         //... Report the elapsed time.
         reportTime( CLEAR_CACHE, System.currentTimeMillis() - start  );
      }

      //... And return.
      return;
   }

   /**
    * Resets all of the elapsed time counters to zero.
    */
   public synchronized void resetCounters()
   {
      // The loop is bounded by functions.length, so the four arrays must stay as long as the name
      // table. It is synchronized with reportTime so a reset cannot interleave with an update.
      for ( int loop = 0; loop < functions.length; loop++)
      {
         //... Reset counters to zero.
         count[loop]   = 0;
         time[loop]    = 0;
         // These zeros are overwritten by the first call after a reset, since reportTime sets both
         // bounds when count is 1.
         minimum[loop] = 0;
         maximum[loop] = 0;
      }
      return;
   }

   /**
    * Offsets the current elapsed time to the appropriate counter.
    *
    * @param type the type of function.
    * @param elapsed the elapsed time in milliseconds.
    */
   private synchronized void reportTime ( int type, long elapsed )
   {
      //... Increment the count.
      count[type]++;

      //... Add the time.
      time[type] = time[type] + elapsed;

      //... First call?
      if ( count[type] == 1 )
      {
         //... Establish a baseline.
         minimum[type] = elapsed;
         // minimum starts at 0, so without this baseline it would never rise above 0.
         maximum[type] = elapsed;
      }
      else
      {
         //... Check the minimum.
         if ( minimum[type] > elapsed )
         {
            minimum[type] = elapsed;
         }

         //... Check the maximum.
         if ( elapsed > maximum[type] )
         {
            maximum[type] = elapsed;
         }
      }

      // functions[type] relies on GET_STUB to CLEAR_CACHE being 0 to 3, in the same order as the
      // names.
      log.info(
         this,
         functions[type]
         + ": ELAPSED=" + elapsed
      );

      //... And return.
      return;
   }

   /**
    * Prints out the current statistics to the log.
    */
   public synchronized void printStats()
   {
      //... For each function.
      for ( int loop = 0; loop < functions.length; loop++)
      {
         //
         // Has this method never been called?
         //
         if ( count[loop] == 0 )
         {
            // The average divides by count, so the zero case is printed separately.
            log.info(
               this,
               functions[loop]
               + ": COUNT=0"
            );
         }
         else
         {
            // AVERAGE is integer division in milliseconds: a total of 10 over 3 calls prints 3.
            log.info(
               this,
               functions[loop]
               + ": COUNT=" + count[loop]
               + " TOTAL=" + time[loop]
               + " MINIMUM=" + minimum[loop]
               + " MAXIMUM=" + maximum[loop]
               + " AVERAGE=" + (time[loop]/count[loop])
            );
         }
      }

      //... And return.
      return;
   }

   //
   // Version Information
   //
   public static final String RCS_HEADER =
      "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/proxycache/MeteredStubCacheWrapper.java_v   1.0   Apr 30 2002 10:06:58   usr01  $";
   /**
    * This hides StubCache.RCS_REVISION when referenced through this class.
    */
   public static final String RCS_REVISION = "$Revision:   1.0  $";
}
