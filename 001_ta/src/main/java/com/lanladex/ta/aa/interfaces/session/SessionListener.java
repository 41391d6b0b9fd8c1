package com.lanladex.ta.aa.interfaces.session;

import com.lanladex.ta.aa.session.SessionEvent;

/**
 *  This interface defines the method to be called when a portal or
 *  application session is changed. The user session events are
 *  <UL>
 *    <LI>Session created
 *    <LI>Session Discarded
 *    <LI>Session Timed Out
 *    <LI>Active Users list changed
 *  </UL>
 *  Listeners will request notifications when a user session event occurs -
 *  either by SessionManager directly for local sessions, or via the
 *  ADSM (Distributed Session Manager) Servlet for distributed, portal
 *  sessions.
 */

public interface SessionListener
{
  /**
   * Every implementing class inherits this constant. A class that also implements another
   * interface declaring RCS_HEADER, such as SessionManager, gets a compile error on an unqualified
   * RCS_HEADER reference, because the name is ambiguous; qualify it with the interface name.
   */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/session/SessionListener.java_v   1.2   Nov 21 2000 10:55:36   user02  $";
  /**
   * Like RCS_HEADER, this is inlined into readers at compile time and inherited by implementers,
   * so unqualified use is ambiguous next to another interface's RCS_REVISION.
   */
  public static final String RCS_REVISION = "$Revision:   1.2  $";

  /**
   *  Called when a user logs into an application
   *
   * @param  e  The user session event - all the information you need.
   */
  public void userLoggedIn(SessionEvent e);

  /**
   *  Called when a user logs out of an application
   *
   * @param  e  The user session event - all the information you need.
   */
  public void userLoggedOut(SessionEvent e);

  /**
   *  Called when a user session times out. This is only really useful
   *  for stateful applications. When a timeout occurs, the user can either
   *  be given a chance to reset the user session, or they loging can be
   *  automatically logged out of the applications
   *
   * @param  e  The user session event - all the information you need.
   */
  public void sessionTimedOut(SessionEvent e);

  /**
   *  Called when a user session is destroyed. This typically only happens when
   *  you are in a distributed application environment, and some service other
   *  than the one the user was communicating with decides to destroy a
   *  distributed session. The AA merely passes the notification to all its listeners
   *  for processing.
   *
   * @param  e  The user session event - all the information you need.
   */
  public void sessionDestroyed(SessionEvent e);

}
