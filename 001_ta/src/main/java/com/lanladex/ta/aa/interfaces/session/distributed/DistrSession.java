package com.lanladex.ta.aa.interfaces.session.distributed;

import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.util.Hashtable;

/**
 *  Interface used to get distributed session data. The following data items
 *  are used to define a distributed user session:
 *  <UL>
 *    <LI>User Profile</LI>
 *    <LI>Portal Session Verifier</LI>
 *    <LI>Portal Shared Data</LI>
 *  </UL>
 */

public interface DistrSession
{
  /**
   * This is inlined into readers at compile time and inherited by implementers. A class
   * implementing this interface and DistrSessionManager, or another interface declaring
   * RCS_HEADER, cannot use the name unqualified. TimedDataObject reports no newer data by leaving
   * lastModified at 0 with a null dataObject. Java's default long value is also 0, so a
   * TimedDataObject that was never filled in looks the same as a reply saying nothing changed.
   */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/session/distributed/DistrSession.java_v   1.3   Mar 19 2001 14:08:06   user03  $";
  /**
   * Kept separately from the $Revision text inside RCS_HEADER; nothing in code keeps the two in
   * step.
   */
  public static final String RCS_REVISION = "$Revision:   1.3  $";

  /**
   *   Returns the session timeout.
   *
   * @return  The session timeout.
   */
  public long getSessionTimeout();

  /**
   * Returns the session unique ID.
   *
   * @return  The session's unique Id.
   */
  public String getSessionId();

  /**
   * Returns the session's verifier.
   *
   * @return  The session's verifier.
   */
  public String getSessionVerifier();

  /**
   *  Returns the session's User Profile data if that data is newer
   *  than the given time.
   *
   * @param timeStamp<CODE>long</CODE> containing the time stamp of the requested
   * session data.
   * @return  The session's User Profile if TimedDataObject.{@link TimedDataObject#lastModified lastModified} is not 0.
   */
  public DistrSession.TimedDataObject getUserProfile(long timeStamp);

  /**
   *  Sets the session's User Profile data.
   *
   * @param userProfile <CODE>User Profile</CODE> used to update the portal session's
   *                    user profile data.
   * @exception com.lanladex.ta.aa.exceptions.session.SessionMgrException Thrown
   * if session does not exist.
   */
  public void setUserProfile(UserProfile userProfile) throws SessionMgrException;

  /**
   *  Returns the session's shared data if that data is newer
   *  than the given time.
   *
   * @param timeStamp<CODE>long</CODE> containing the time stamp of the requested
   * session data.
   * @return  The session's shared data if TimedDataObject.{@link TimedDataObject#lastModified lastModified} is not 0.
   */
  public DistrSession.TimedDataObject getSharedData(long timeStamp);


  /**
   *  Sets the session's shared data.
   *
   * @param  newEntries  A <CODE>Hashtable</CODE> containing shared data to update.
   * @return             The old session's shared data values that were replaced by the new
   * entries; will be <B>null</B> if nothing in <CODE>newEntries</CODE> was modified (<I>i.e.</I>, no
   * name/value pair was added or existing pair replaced).
   */
  public DistrSession.TimedDataObject updateSharedData(Hashtable newEntries);

  /**
   *  This nested class is used to return both the time last updated and the
   *  data object.
   */
  public class TimedDataObject
  {
    /**
     *  If successful, the ADSM sets this member to the time the session
     * data item requested was last modifed.
     */
    public long lastModified;

    /**
     *  If successful, the ADSM sets this member to a <CODE>UserProfile</CODE>,
     * shared Hashtable,  or a <CODE>Hashtable</CODE> containing shared data to update. If
     * <I>lastModifed</I>
     * is zero, this data object is <B>null</B>.
     */
    public Object dataObject;
  }
}
