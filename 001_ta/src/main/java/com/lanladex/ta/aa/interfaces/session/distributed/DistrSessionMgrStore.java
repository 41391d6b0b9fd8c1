package com.lanladex.ta.aa.interfaces.session.distributed;

import com.lanladex.ta.aa.exceptions.session.SessionMgrException;

/**
 *  Interface used to define a storage manager for Distributed Sessions. The engine
 *  that implements this interface provides three basic methods:
 *  <UL>
 *    <LI>Get or create a session
 *    <LI>Create a J2EE session
 *    <LI>Register a listener for destroyed sessions
 *  </UL>
 */

public interface DistrSessionMgrStore
{
  /**
   * Inherited by implementers and inlined at compile time. A class implementing this and another
   * interface declaring RCS_HEADER must qualify the name, or the reference will not compile.
   */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/session/distributed/DistrSessionMgrStore.java_v   1.3   Apr 06 2001 14:56:34   user03  $";
  /**
   * Separate from the revision text inside RCS_HEADER; updating one does not update the other.
   */
  public static final String RCS_REVISION = "$Revision:   1.3  $";

  /**
   *  Get's the session for the existing sessionId.
   *
   *  @param sessionId - the session sessionId to lookup in the store
   *  @exception SessionMgrException   if you can't get or create one
   *  @return the current or new <CODE>DistrSession</CODE>
   */
  public DistrSession getSession(byte[] sessionId, boolean checkOnly) throws SessionMgrException;

  /**
   *  This method takes the portal's sessionId and a <I>verifier</I> point to
   *  a J2EE session that has the same sessionId/<I>verifier</I> pair, or creates a new J2EE
   *  session. The J2EE session is either a <B>stateful</B> session
   *  (data from request to request is kept) or a <B>stateless</B>
   *  session (all data must be passed around by object reference to the J2EE
   *  call).
   *
   * @param verifier A <CODE>String</CODE> used to point to a SessionBean definition.
   * @param filePath A <CODE>String</CODE> containing the session's file path.
   * @return The current or new <CODE>DistrSession</CODE>.
   * @exception SessionMgrException   if you can't get or create one
   */
  public DistrSession newJ2EESession(String verifier, String filePath) throws SessionMgrException;

  /**
   *  Sets the distributed session destoyed listener method implementation.
   *
   * @param listener The destroyed listener.
   */
  public void setDestroyedListener(DistrSessionDestroyedListener listener);
}
