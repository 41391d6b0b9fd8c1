package com.lanladex.ta.aa.interfaces.session;

import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.SessionData;

import java.util.Hashtable;

/**
 *  <AA>SessionManager</AA> is an interface that defines a set of
 *  user session-oriented functions: starting a session, getting information
 *  about a session, and destroying a session. An instance
 *  of the default local implementation of this interface can be retrieved
 *  from the class <AA>SessionManager_Impl</AA> via a call to
 *  <AA>SessionManager_Impl.getImpl()</AA>.
 * <P>
 *  The <AA>Session</AA> object allows one or more applications to
 *  share information about a user <AA>Session</AA>, and allows
 *  information to be shared between open instances of one application, or
 *  instances of multiple applications. There are three modes of
 *  operation:
 *  <UL>
 *    <LI>Portal Session
 *    <LI>Application Session
 *    <LI>Application Instance
 *  </UL>
 *
 * <H3>Portal Session</H3>
 *
 * Portal Sessions are <B>always</B> stateful.
 * Session data shared between the Portal and all applications that are
 * <I>bound</I> to the Portal. Portal data is thus accessable by all
 * applications in the Portal window's session (<I>i.e.</I>, one unique
 * client means a unique Session data model between Portal and
 * applications).
 * <BR>
 * Session Data consists of a regular Object that can be used to hold any
 * information that needs to be passed along to the applications (that is, it
 * does not matter what the contents of used Objects is - the
 * <AA>SessionManager</AA> does not check this).
 * <BR>
 * Portal Session Data is limited to three pre-defined items:
 * <UL>
 *   <LI>User Profile data
 *   <LI>Session Verifier
 *   <LI>Shared Data
 * </UL>
 * User profile data (<AA>UserProfile</AA> object)contains information about the user, such as
 * user name and/or id, user rights and priviledges, etc. All applications
 * can examine the information in the user profile data, and may also update
 * information in the user profile data. If the user profile data changes,
 * the <AA>SessionManager</AA> will notify all bound applications.
 * <BR>
 * The <I>Session Verifier</I> is an arbitrary String that can be used to
 * authenticate LaunchPoints and various other applications. AA provides no
 * support for remote LaunchPoints, so this data member is not constrained,
 * populated, or deleted in any way. It is provided merely as a convenience
 * for the various application that participate in the Portal model.
 * <BR>
 * Shared data is provided for use by all applications participating in a
 * Portal. The information contained in the shared data is an unstructured
 * Hashtable. Applications can set and get objects or parts of this Hashtable
 * via calls to <AA>SessionManager.getSharedData()</AA> and
 * <AA>SessionManager.updateSharedData()</AA>.
 *
 * <H3>Application Session</H3>
 *
 * Application session is similar to portal sessions, with some limitations.
 * Applications can have optional sessions. If an application requires user
 * profile data, it must be set in the portal, or a new user login window
 * must be presented to the user. Applications may update the user profile
 * data, but the information will not be picked up by the portal until
 * the portal checks the user profile data for modifications. If the
 * application does not require user profile data, the portal's copy of the
 * user profile data must be set to <B>null</B>. Shared data is not
 * supported by an application that participates in an optional session, but
 * other portal applications can pick up the application data via an object
 * reference.
 * <BR>
 * An application can also convert its own portal session to an application
 * session by setting the user profile data in the portal to null. Any other
 * applications bound to that portal will see the change, and may raise
 * a password login screen if needed.
 *
 * <H3>Application Instance</H3>
 *
 * An application can generate application component information which
 * is stored in the same information space as user profile information.
 * This scheme requires some knowledge on the part of the application
 * (<I>i.e.</I>, the use of a unique application data id so that no namespace
 * collisions occur). This data is used to establish and maintain data common to
 * one instance of the application. Application instance information can be
 * shared by instances of the same application. The data associated with an
 * application instance is persisten as long as the owning portal or application
 * session is open. If the portal session that owned an application session
 * is destroyed, the application instance session is destroyed also.
 * <BR>
 * <DL CLASS=NOTE>
 * <DT>IMPORTANT:</DT>
 * Portal and Application values defined in this scheme are independent of
 * any components they may be associated with. For example, an application
 * may consist of one or more widgets (each with its own instance id)
 * or several applications aggregated together. The unique id of the
 * application is defined by the application
 * provider and distributor - the unique instance id is defined by an instance
 * of that application at runtime. It is up to the installer of an
 * application to insure that only one instance of the application is on a
 * system (or configured to use the same application server). Unique
 * application ids can be used to check uniqueness and/or resolve conflicts.
 * <BR>
 * <DT>NOTE:</DT>
 * There is no support for the concept of sharing application information
 * between applications that participate in an optional Session. If
 * applications A and B are bound to portal P, and have information to
 * communicate to each other, or to other applications in the portal, they
 * should provide a mechanism for communication by reference between
 * each other.
 * </DL>
 *
 * <H3>Session Data Persistence</H3>
 *
 * <P>
 * Only local Session data is persistent. Session data is unique to a user
 * Session, and objects are generated at runtime, as a consequence of
 * the user login. No support is provided for the concept of resetting a
 * session to some "loaded" state, or saving a session state. A session
 * is destroyed when:
 * <UL>
 *   <LI>A user logs out
 *   <LI>The session times out
 *   <LI>An application terminates and removes <I>all</I> the
 *       application instances
 * </UL>
 */

public interface SessionManager
{
  /**
   * SessionManagerProxy implements this interface and declares its own RCS_HEADER, which hides
   * this one. SessionManager.RCS_HEADER and SessionManagerProxy.RCS_HEADER are separate values,
   * and the one read depends on the type named.
   */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/session/SessionManager.java_v   1.10   Jun 14 2001 16:15:26   user03  $";
  /**
   * Hidden in SessionManagerProxy by that class's own RCS_REVISION, in the same way as RCS_HEADER.
   * Being a compile-time constant, it is inlined into callers, so a change only shows up in
   * callers after they are recompiled.
   */
  public static final String RCS_REVISION = "$Revision:   1.10  $";

  /**
   * This is the sessionType argument for newSession and newApplicationInstance. The parameter is a
   * plain int, so nothing in these signatures stops another value from compiling; pass only this
   * constant or STATELESS_SESSION. The class comment requires portal sessions to be stateful.
   * Because 0 is Java's default int value, an int that holds a session type but was never assigned
   * reads as stateful. Both values are inlined into callers at compile time, so renumbering them
   * needs every caller rebuilt. They also overlap DistrSessionManager's status codes
   * (SESSION_ALIVE is 0 and SESSION_TIMEOUT is 1), so an int alone cannot tell a session type from
   * a status; keep the two sets of values in separate variables.
   */
  public static final int STATEFUL_SESSION = 0;
  /**
   * The only other accepted sessionType. Any value other than 0 or 1 falls outside what the method
   * comments allow. Like STATEFUL_SESSION, it is inlined into callers at compile time.
   */
  public static final int STATELESS_SESSION = 1;

  /**
   *  Creates a new session.
   *
   *  Creates a new session for the user. The IDs of the portal and or
   *  application (NULL if portal session) must be specified.
   *  If an application is aliased to a process (any) of the portal, it can
   *  be assumed that information was filled in during launch.
   *
   * @param  portalId  Identifies the portal session of the application (if any).
   *                   Passing <B>null</B> as the <I>portalId</I> represents "no
   *                   portal".
   * @param  sessionType Either STATEFUL_SESSION or STATELESS_SESSION.
   * @param  data A <CODE>java.lang.Object</CODE> that contains the user's profile data.
   * @return  A <CODE>java.lang.String</CODE> that contains the newly-generated session ID.
   * @exception  SessionMgrException  Thrown if session cannot be created. On exception,
   * result is undefined.
   */
  public String newSession(String portalId, int sessionType, Object data) throws SessionMgrException;

  /**
   *  Creates a new session.
   *
   *  Creates a new session for the user. The IDs of the portal and or
   *  application (NULL if portal session) must be specified.
   *  If an application is aliased to a process (any) of the portal, it can
   *  be assumed that information was filled in during launch.
   *
   * @param  portalId  Identifies the portal session of the application (if any).
   *                   Passing <B>null</B> as the <I>portalId</I> represents "no
   *                   portal".
   * @param  sessionType Either STATEFUL_SESSION or STATELESS_SESSION.
   * @param  verifier  A <CODE>java.lang.String</CODE> that contains the portal's verifier.
   * @param  data      A <CODE>java.lang.Object</CODE> that contains the user's profile data.
   * @return  A <CODE>java.lang.String</CODE> that contains the newly-generated
   *                   session ID.
   *
   * @exception  SessionMgrException  Thrown if session cannot be created. On exception,
   *                   result is undefined.
   */
  public String newSession(String portalId, int sessionType, String verifier, Object data) throws SessionMgrException;

  /**
   *  Returns TRUE if the user session is recognized as valid.
   *
   *  The <I>ALLOW_ZERO_USER_PROFILE</I> is a command line argument to the AA. It
   *  can be used to test applications, or by loose-caboose supervisor applications
   *  that need access to user sessions, but do not need login and profile data.
   * <P>
   *  If <I>ALLOW_ZERO_USER_PROFILE</I> is state when the AA starts, this method will
   *  return <B>true</B> if the session's user profile data is <CODE>null</CODE>.
   *
   *
   * @param sessionId   The id of the user session.
   * @return            <B>true</B> if the session is valid.
   * @exception SessionMgrException Thrown on error.
   */
  public boolean isSessionValid(String sessionId) throws SessionMgrException;

  /**
   *  Returns TRUE if the user session is recognized as valid.
   *
   *  The <I>ALLOW_ZERO_USER_PROFILE</I> is a command line argument to the AA. It
   *  can be used to test applications, or by loose-caboose supervisor applications
   *  that need access to user sessions, but do not need login and profile data.
   * <P>
   *  If <I>ALLOW_ZERO_USER_PROFILE</I> is state when the AA starts, this method will
   *  return <B>true</B> if the session's user profile data is <CODE>null</CODE>.
   *  <P>
   *  This signature provides a method to check if a session is invalid, but do
   *  <B>not</B> update the last access time-out data.
   *
   *
   * @param sessionId   The id of the user session.
   * @param checkOnly   If <B>true</B>, the session time out is not updated.
   * @return            <B>true</B> if the session is valid.
   * @exception SessionMgrException Thrown on error.
   */
  public boolean isSessionValid(String sessionId, boolean checkOnly) throws SessionMgrException;

  /**
   *  Returns the user profile of the given session.
   *
   * @param  sessionId  The name of the user session.
   * @return  A <CODE>com.lanladex.ta.aa.services.usermgr.UserProfile</CODE> that contains the user's profile.
   * @exception  SessionMgrException  Thrown if session does not exist or if user
   *                   profile does not exist.
   */
  public UserProfile getUserProfile(String sessionId) throws SessionMgrException;

  /**
   *  Returns the user profile of the given session.
   *
   * @param  sessionId  The name of the user session.
   * @param  checkOnly  If <B>true</B>, the session's last access time is not updated.
   * Passing <B>true</B> is a way to see if the session is valid.
   * @return  A <CODE>com.lanladex.ta.aa.services.usermgr.UserProfile</CODE> that contains the user's profile.
   * @exception  SessionMgrException  Thrown if session does not exist or if user
   *                   profile does not exist.
   */
  public UserProfile getUserProfile(String sessionId, boolean checkOnly) throws SessionMgrException;

  /**
   *  Returns the values of a single shared data item for the given session.
   *
   * @param  sessionId  The id of the user session.
   * @param  name       The name of the shared data based on its <CODE>java.lang.String</CODE>
   *                   value.
   * @return            The value of the shared data based on its <CODE>java.lang.Object</CODE>
   *                   value. Passing a <B>null</B><CODE>name</CODE> value returns
   *                   <B>null</B>.
   * @exception  SessionMgrException  Thrown if session does not exist or if the
   *                   shared data value does not exist.
   */
  public Object getSharedData(String sessionId, String name) throws SessionMgrException;

  /**
   *  Returns the shared data of the given session.
   *
   * @param  sessionId  The id of the user session.
   * @return  An instance of java.lang.Hashtable created from the shared data of
   *                   the user session.
   * @exception  SessionMgrException  Thrown if session does not exist or if shared
   *                   data does not exist.
   */
  public Hashtable getSharedData(String sessionId) throws SessionMgrException;

  /**
   *  Returns the shared data of the given session. This method will keep
   *  otherwise unused distributed session data alive if <I>checkOnly</I>
   *  is <B>true</B>.
   *
   * @param  sessionId  The id of the user session.
   * @param  checkOnly  If true, the session's last access time is not updated.
   *                    Passing <B>true</B> is a way to see if the session is valid.
   * @return  An instance of java.lang.Hashtable created from the shared data of
   *                   the user session.
   * @exception  SessionMgrException  Thrown if session does not exist or if shared
   *                   data does not exist.
   */
  public Hashtable getSharedData(String sessionId, boolean checkOnly) throws SessionMgrException;

  /**
   *  Creates a new application instance for an existing session. Each new instance
   *  has a unique instance id (merely a new session id).<p>
   *
   *  Each application instance has its own unique id, assigned at the time the
   *  application instnace is created. The <I>applicationId</I> is provided by the
   *  application as well. Thus, the key information needed to set/get application
   *  instance data in the AA's session manager is:
   *  <OL>
   *     <LI>userSessionId</LI>
   *     <LI>applicationId</LI>
   *     <LI>newApplicationInstanceId</LI>
   *  </OL><p>
   *
   *  Only <B>one</B> application instance should belong to the given user session. If
   *  there is a possibility that this may not be the case, then <I>applicationId</I>
   *  <B>must</B> not be <B>null</B>.
   *
   * @param sessionId The name of the <I>Portal</I> session.
   * @param applicationId The application id used to create the new instance;
   * may be <B>null</B>.
   * @param sessionType Either STATEFUL_SESSION or STATELESS_SESSION.
   * @param data An instance of <I>Object</I> that represenrs the applications
   * data model.
   * @return  A <CODE>java.lang.String</CODE> containing the new application instance id.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public String newApplicationInstance(String sessionId, String applicationId, int sessionType, Object data) throws SessionMgrException;

  /**
   *  Creates a new application instance for an existing session.
   *
   * @param sessionId The name of the <I>Portal</I> session.
   * @param applicationId The application id used to create the new instance; may be <B>null</B>.
   * @param applicationVersion The application version number; may not be <B>null</B>.
   * @param sessionType Either STATEFUL_SESSION or STATELESS_SESSION.
   * @param data An instance of <I>Object</I> that represents the application's data model.
   * @return  A <CODE>java.lang.String</CODE> containing the new application instance id.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public String newApplicationInstance(String sessionId, String applicationId, String applicationVersion, int sessionType, Object data) throws SessionMgrException;

  /**
   *  Adds a session listener to an application component. The component can be
   *  a Portal component.
   *
   * @param sessionId The name of the user session.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> if a portal component.
   * @param callbackClass A <CODE>java.lang.String</CODE> containing the name of the class
   * to use for callbacks. This must be a fully qualified, case sensitive name.
   * The class must implement <CODE>com.lanladex.ta.aa.interfaces.session.SessionListener</CODE>.
   * @param configurationData An array of <CODE>java.lang.String</CODE>s containing any
   * data used to configure the class that implements the session listener. May be <B>null</B>.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public void addSessionListener(String sessionId, String applicationId, String applicationInstance, String callbackClass, String[] configurationData) throws SessionMgrException;

  /**
   *  Removes a session listener to an application component. The component can be
   *  a Portal component.
   *
   * @param sessionId The name of the user session.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> if a portal component.
   * @param callbackClass A <CODE>java.lang.String</CODE> containing the name of the class
   * to use for callbacks. This must be a fully qualified, case sensitive name.
   * The class must implement <CODE>com.lanladex.ta.aa.interfaces.session.SessionListener</CODE>.
   * @param configurationData An array of <CODE>java.lang.String</CODE>s containing any
   * data used to configure the class that implements the session listener. May be <B>null</B>.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public void removeSessionListener(String sessionId, String applicationId, String applicationInstance, String callbackClass, String[] configurationData) throws SessionMgrException;

  /**
   *  Returns the session's data model used by all components.<P>
   *
   * For example, to get the current user's session data:<BR><CODE><PRE>
   *
   *      sessionData = Session.getSessionData(getUserSessionId,
   *                                           getPortalId
   *                                           null)            // null indicates portal session data
   *
   *      userProfile = (UserProfile)sessionData.dataObject
   *
   * </PRE></CODE><P>
   *
   * @param sessionId The name of a user session.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> if a portal component.
   * @return  A <AA>SessionData</AA> object created from the session's data model.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public SessionData getSessionData(String sessionId, String applicationId, String applicationInstance) throws SessionMgrException;

  /**
   *  Returns the session's data model used by all components. A flag is provided
   *  to prevent the data from being removed from the current repository if no
   *  object references the data. This flag should be set <B>true</B> if you want to
   *  look at the data, but do not intend to modify the data.
   *
   * @param sessionId The name of a user session.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> if a portal component.
   * @param checkState If <B>true</B>, the session data is not kept alive if there are
   * no other references to it currently held in the session manager.
   * @return  A <AA>SessionData</AA> object created from the session's data model.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public SessionData getSessionData(String sessionId, String applicationId, String applicationInstance, boolean checkState) throws SessionMgrException;

  /**
   *  Returns the session's data model used by all components. If the given
   *  <I>Server</I> is not non-<B>null</B> and not an empty String, the
   *  AA checks the local repository first to see if data avaialable in the local
   *  repository. If the  data is user profile data, the user profile Access timeout
   *  is checked with the remote user session manager. If the <I>Server</I> is
   *  <B>null</B> or an empty String, the following actions are taken:
   *  <OL>
   *      <LI>The local repository is checked.</LI>
   *      <LI>The <I>ADSM</I> running in the application context of the
   *          service the request asks for is contacted.</LI>
   *      <LI>If the <I>ADSM</I> has the user session data available, it
   *          returns a date tag and the data available in the ADSM's
   *          local repository.</LI>
   *      <LI>Local data is compared to the data on the ADSM</LI>
   *      <LI>If the data is the same, the date tag is compared. If the
   *          date tag on the ADSM is greater, the local repository data
   *          is overwritten with the new data.</LI>
   *  </OL>
   * <P>
   * If the portal server can not be or should not be contacted (if we know the
   * host name or host address), calling this method with a non-NULL server name
   * will speed up data transfer.
   *
   * @param sessionId The name of a user session.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> if a portal component.
   * @param serverName The location of the AA (typically the host IP address or
   *                   server name, but could be an application address if given).
   *                   If <B>null</B>, this method will resolve to a call to
   *                   <I>getSessionData()</I> without a server name.
   * @return  A <AA>SessionData</AA> object created from the session's data model.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public SessionData getSessionData(String sessionId, String applicationId, String applicationInstance, String serverName) throws SessionMgrException;

  /**
   *  Updates the data associated with a user session or user session application.
   *
   * @param sessionId The name of a user session.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> if a portal component.
   * @param contents An Object whose contents are the data associated
   * with the given session and application instance.
   * @return  A <CODE>java.lang.String</CODE> containing the new application instance id.
   * If a new application data object is generated, the returned string will be
   * different.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public String updateApplicationData(String sessionId, String applicationId, String applicationInstance, Object contents) throws SessionMgrException;

  /**
   *  Updates the data associated with a user session or user session application,
   *  together with its page data.
   *
   * @param sessionId The name of a user session.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> if a portal component.
   * @param contents An Object whose contents are the data associated
   * with the given session and application instance.
   * @param pageContents An Object whose contents are the data associated
   * with a <I>Page</I> of an instance of an application.
   * @return  A <CODE>java.lang.String</CODE> containing the new application instance id.
   * If a new application data object is generated, the returned string will be
   * different.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public String updateApplicationData(String sessionId, String applicationId, String applicationInstance, Object contents, Object pageContents) throws SessionMgrException;

  /**
   *  Updates the data associated with a user session or user session application,
   *  together with the data of the given page.
   *
   * @param sessionId The name of a user session.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> if a portal component.
   * @param contents An Object whose contents are the data associated
   * with the given session and application instance.
   * @param pageId  A unique Id used to identify the page data that belongs to
   * an instance of an application.
   * @param pageContents An Object whose contents are the data associated
   * with a <I>Page</I> (or instance of an application including URL of the application).
   * @return  A <CODE>java.lang.String</CODE> containing the new application instance id.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public String updateApplicationData(String sessionId, String applicationId, String applicationInstance, Object contents, String pageId, Object pageContents) throws SessionMgrException;

  /**
   *   Returns the data associated with a given <I>Page</I>.
   *
   * @param sessionId The name of a user session.
   * @param applicationInstance An application instance id.
   * @param pageId  a unique id used to identify the page data that belongs to
   * an instance of an application.
   * @return  The page data.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public Object getPageData(String sessionId, String applicationInstance, String pageId) throws SessionMgrException;

  /**
   *  Updates a user session's shared data.
   * @param sessionId The name of a user session; may be <B>null</B> if a portal component.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> if a portal component.
   * @param name The name of the shared data item to update.
   * @param value The new value of the shared data item to update.
   * @return <B>-1</B> on error.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public int updateSharedData(String sessionId, String applicationId, String applicationInstance, String name, Object value) throws SessionMgrException;

  /**
   *  Updates a user session's shared data.
   *
   * @param sessionId The name of a user session.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> if a portal component.
   * @param newSharedData A <CODE>java.util.Hashtable</CODE> containing shared data to update.
   * @return The number of updated shared data items.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public int updateSharedData(String sessionId, String applicationId, String applicationInstance, Hashtable newSharedData) throws SessionMgrException;

  /**
   *  Marks a user session removed from the list of active applications.
   *
   *  If the applicationInstance is not a valid instance of the
   *  application, an exception is thrown. This method also puts the given
   *  application, specified with a unique instance id and optional
   *  portal id, into a state such that it may not be activated again until
   *  it is no longer running in another user session.
   *
   * @param sessionId The name of a user session.
   * @param applicationId An application id, or <B>null</B> if a portal component.
   * @param applicationInstance An application instance id, or <B>null</B> to remove the entire application.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public void removeApplicationInstance(String sessionId, String applicationId, String applicationInstance) throws SessionMgrException;

  /**
   *  Sets the user profile for an existing user and portal session. This call is
   *  made to allow applications that are not part of an already established portal
   *  to register a user profile in the AA in order to avoid the need to prompt the
   *  user for a password during the same user session.
   *
   * @param userSessionId The id of the application's user session
   * @param portalId The id of the portal the application participates in, or <CODE>null</CODE>
   *                 if the application is not part of an already registered portal
   * @param data The user's <CODE>com.lanladex.ta.aa.services.usermgr.UserProfile</CODE>
   *             data
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public void setUserProfile(String userSessionId, String portalId, UserProfile data) throws SessionMgrException;

  /**
   *  Destroys the user session.
   *
   * @param sessionId The name of a user session; may be <B>null</B> if a portal component.
   * @param portalId The name of the user session's portal; may be <B>null</B>.
   * @exception  SessionMgrException  Thrown if session does not exist.
   */
  public void destroySession(String sessionId, String portalId) throws SessionMgrException;
}
