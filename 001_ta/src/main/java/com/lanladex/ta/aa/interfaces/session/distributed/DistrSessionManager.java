package com.lanladex.ta.aa.interfaces.session.distributed;

import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.DistrSessionData;
import com.lanladex.ta.aa.session.DistrSessionDataUpdate;
import com.lanladex.ta.aa.session.DistrSessionStatus;
import com.lanladex.ta.aa.session.J2EESessionData;

import java.util.Hashtable;

/**
 *  Interface used to define an RPC interface between distributed AA processes.<BR>
 */
public interface DistrSessionManager
{
  /**
   * This is a compile-time constant, inlined into every class that reads it. As with the other
   * interfaces here, a class implementing more than one of them must qualify RCS_HEADER.
   */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/session/distributed/DistrSessionManager.java_v   1.3   Apr 30 2002 10:40:50   user03  $";
  /**
   * Written separately from the revision text inside RCS_HEADER; the two change only together by
   * hand.
   */
  public static final String RCS_REVISION = "$Revision:   1.3  $";

  /**
   * These status codes describe the session states that isSessionValid reports in
   * DistrSessionStatus. They are plain ints and are inlined into each process compiled against
   * them, so changing any value needs every such process rebuilt. SESSION_UNKNOWN is the only
   * negative value, so the check "status < 0" picks it out alone.
   */
  public static final int SESSION_UNKNOWN = -1;
  /**
   * This is 0, which is Java's default int value, so a status int that was never assigned reads as
   * alive.
   */
  public static final int SESSION_ALIVE = 0;
  public static final int SESSION_TIMEOUT = 1;
  /**
   * Note that SESSION_TIMEOUT (1) and this code (2) overlap SessionManager's sessionType values (0
   * and 1), so an int alone does not say which set it comes from.
   */
  public static final int SESSION_DESTROY = 2;
  /**
   * Unlike the codes above, this one reports a failed update, not a session state.
   */
  public static final int UPDATE_FAILED = 3;

  /**
   *  Checks the session's timeout value and signals if the session has timed out.
   *  The task associated with a time out is setting state data to something like
   *  <I>RESET</I> or <I>FORCE LOGIN</I> so that the client previously associated
   *  with the session can take proper action.
   *
   * @param sessionId <CODE>byte[]</CODE> containing this session's unique Id.
   * @return A <CODE>DistrSessionStatus</CODE> describing the session's state
   *              (<I>SESSION_UNKNOWN</I>, <I>SESSION_ALIVE</I>, <I>SESSION_TIMEOUT</I>, ...).
   */
  public DistrSessionStatus isSessionValid(byte[] sessionId) throws SessionMgrException;

  /**
   *  Returns the session's User Profile data if that data is newer
   *  than the given time.
   *
   * @param sessionId <CODE>byte[]</CODE> containing this session's unique Id.
   * @param timeStamp<CODE>long</CODE> containing the time stamp of the requested
   * session data.
   * @return  The session's User Profile if TimedDataObject.{@link com.lanladex.ta.aa.interfaces.session.distributed.DistrSession.TimedDataObject#lastModified lastModified} is not 0.
   */
  public DistrSessionDataUpdate getUserProfile(byte[] sessionId, long timeStamp) throws SessionMgrException;

  /**
   *  Sets the session's User Profile data. Only portal sessions can have
   *  User Profile data.
   *
   * @param sessionId <CODE>byte[]</CODE> containing this session's unique Id.
   * @param userProfile <CODE>User Profile</CODE> used to update the portal session's
   *                    user profile data.
   * @exception com.lanladex.ta.aa.exceptions.session.SessionMgrException Thrown
   * if session does not exist, or if the session is an application session.
   */
  public DistrSessionDataUpdate setUserProfile(byte[] sessionId, UserProfile userProfile) throws SessionMgrException;

  /**
   *  Returns the session's shared data if that data is newer
   *  than the given time. Only portal sessions can have shared data.
   *
   * @param sessionId <CODE>byte[]</CODE> containing this session's unique Id.
   * @param timeStamp<CODE>long</CODE> containing the time stamp of the requested
   * session data.
   * @return  The session's shared data if TimedDataObject.{@link com.lanladex.ta.aa.interfaces.session.distributed.DistrSession.TimedDataObject#lastModified lastModified} is not 0.
   */
  public DistrSessionDataUpdate getSharedData(byte[] sessionId, long timeStamp) throws SessionMgrException;

  /**
   *
   *  Creates a new distributed application session.
   *
   * @return  A <CODE>DistrSessionData</CODE> instance.
   * @exception  com.lanladex.ta.aa.exceptions.session.SessionMgrException  Thrown if unable to create a new distributed session.
   */
  public DistrSessionData newDistributedSession(byte[] portalId) throws SessionMgrException;

  /**
   *  Creates a new J2EE session.
   *
   * @param verifier A <CODE>String</CODE> containing the session's verifier.
   * @param filePath A <CODE>String</CODE> containing the session's file path.
   * @return  A <CODE>J2EESessionData</CODE> instance.
   * @exception  com.lanladex.ta.aa.exceptions.session.SessionMgrException  Thrown if unable to create a new J2EE session.
   */
  public J2EESessionData newJ2EESession(String verifier, String filePath) throws SessionMgrException;

  /**
   *  Returns the session's User Profile data if that data is newer
   *  than the given time.
   *
   * @param sessionId <CODE>byte[]</CODE> containing this session's unique Id.
   * @param accessTimeout<CODE>long</CODE> containing the time stamp of the requested
   * session data.
   * @param userAccess<CODE>long</CODE> containing the session's <I>User Profile access
   * time out</I>. This value allows the clients to share  session timeout data
   * and have the same information by time zone.
   * @param proxyDistrServer <CODE>boolean</CODE> indicating if the call should take
   * place on the proxy server's thread.
   * @return  The session's User Profile if TimedDataObject.{@link com.lanladex.ta.aa.interfaces.session.distributed.DistrSession.TimedDataObject#lastModified lastModified} is not 0.
   */
  public DistrSessionDataUpdate sessionUpdate(byte[] sessionId, long accessTimeout, long userAccess, boolean proxyDistrServer) throws SessionMgrException;

  /**
   *  Sets the session's shared data.
   *
   * @param  sessionId <CODE>byte[]</CODE> containing this session's unique Id.
   * @param  newEntries  A <CODE>Hashtable</CODE> containing shared data to update.
   * @return  A <CODE>DistrSessionDataUpdate</CODE> instance.
   */
  public DistrSessionDataUpdate updateSharedData(byte[] sessionId, Hashtable newEntries) throws SessionMgrException;
}
