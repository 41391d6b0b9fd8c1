package com.lanladex.ta.aa.interfaces.services.proxycache;

import com.lanladex.ta.aa.exceptions.services.proxycache.StubCreationException;

/**
 * Factory to create and discard a stub.
 *
 * @version $Revision:   1.0  $
 */
public interface StubFactory
{
   /**
    * This method is called by the PROXY clients to create a stubs.
    *
    * @return the created stub.
    * @exception StubCreationException if the factory can't create a stub.
    */
   Object createStub( )
   throws StubCreationException;

   /**
    * Deletes a stub instance.
    *
    * @param stub the stub to delete.
    */
   void discardStub ( Object stub );

    /**
     * Interface fields are implicitly public static final even without those modifiers, as on this
     * header string.
     */
    public static final String RCS_HEADER =
      "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/proxycache/StubFactory.java_v   1.0   Oct 15 2001 15:20:56   usr01  $";
   public static final String RCS_REVISION = "$Revision:   1.0  $";
}
