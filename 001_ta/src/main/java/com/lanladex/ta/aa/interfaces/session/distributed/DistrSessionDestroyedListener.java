package com.lanladex.ta.aa.interfaces.session.distributed;

/**
 * Interface implemented by classes that need to know when a distributed
 * session is desotryed. The AA implements this interface to be notified
 * when a distributed session is destroyed in a process other than the current
 * one so that it can notify its own listeners.
 */
public interface DistrSessionDestroyedListener {
  /**
   * Inherited by implementers and inlined at compile time. A class that implements this and
   * another interface with RCS_HEADER must qualify the name.
   */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/session/distributed/DistrSessionDestroyedListener.java_v   1.1   Mar 23 2001 16:34:22   user03  $";
  /**
   * Separate from the matching text in RCS_HEADER; editing one does not update the other.
   */
  public static final String RCS_REVISION = "$Revision:   1.1  $";

  /**
   *  Called when the session with the given <I>verifier</I> is destroyed.
   *
   * @param sessionId A <CODE>byte[]</CODE> containing this session's unique Id.
   * @param verifier A <CODE>String</CODE> containing this session's verifier.
   */
  public void sessionDestroyed(byte[] sessionId, String verifier);

  /**
   *  Called when the session with the given <I>verifier</I> times out.
   *
   * @param sessionId A <CODE>byte[]</CODE> containing this session's unique Id.
   * @param verifier A <CODE>String</CODE> containing this session's verifier.
   */
  public void sessionTimedOut(byte[] sessionId, String verifier);
}
