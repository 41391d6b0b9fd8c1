package com.lanladex.ta.aa.interfaces.services.proxycache;

import com.lanladex.ta.aa.exceptions.services.proxycache.NoStubAvailableException;
import com.lanladex.ta.aa.exceptions.services.proxycache.StubCacheException;
import com.lanladex.ta.aa.exceptions.services.proxycache.StubCreationException;

/**
 * Cached stub manager.
 *
 * @version $Revision:   1.0  $
 */
public interface StubCache
{
   /**
    * This method is called by the proxy client to retrieve an available
    * proxy stub instance. If a current, valid proxy instance is not in the
    * cache of proxy stubs, a new proxy instance is created and returned.
    *
    * @return the proxy instance.
    * @exception StubCacheException if any problem occurs getting the stub.
    * @exception NoStubAvailableException if no stubs are available for use.
    * @exception StubCreationException if thrown by the stub create method.
    */
   Object getStub() throws StubCacheException, NoStubAvailableException, StubCreationException;

   /**
    * Releases a stub back to the cache after use.
    *
    * @param stub the current stub to release.
    * @param freeZombie true to reuse the instance.
    */
   void releaseStub ( Object stub, boolean freeZombie );

   /**
    * Replaces a stub that failed with a new one.
    *
    * @param stub the current stub to replace.
    * @param exception the thrown exception.
    * @param graceCount the number of retries so far.
    * @return the replacement stub instance.
    * @exception StubCacheException if an error prevents substition
    * of the stub.
    * @exception StubCreationException if thrown by the stub create method.
    */
   Object replaceStub (
      Object stub,
      Throwable exception,
      int graceCount
   ) throws StubCacheException, StubCreationException;

   /**
    * Clears the PROXY stub cache, resetting it to empty. This method is
    * useful if a resource is unavailable temporarily. Multiple opens to the
    * resource are put in a wait state. After the resource becomes available
    * again, clear the cache so that the threads immediately retry.
    */
   void clearCache();

   //
   // Version Information
   //
   public static final String RCS_HEADER =
      "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/proxycache/StubCache.java_v   1.0   Oct 15 2001 15:20:56   usr01  $";
   /**
    * Interface fields are implicitly public static final and inherited by every implementation.
    * The caches here declare their own RCS_HEADER and RCS_REVISION, which hide these. In both
    * caches each successful getStub keeps a request counted until one matching releaseStub, so
    * callers must pair the two.
    */
   public static final String RCS_REVISION = "$Revision:   1.0  $";
}
