package com.lanladex.ta.aa.interfaces.session;

import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.SessionData;
import com.lanladex.ta.aa.session.localmgr.SessionManager_Impl;

import java.util.Hashtable;

/**
 *  This class provides a proxy mechanism for the <AA>SessionManager</AA>
 *  implementation. The implementation that this class proxies allows
 *  methods in the <AA>Session</AA> class to be invoked without the
 *  calling class having to fetch a pointer to the <AA>SessionManager</AA>
 *  instance (which is boring work).
 * <P>
 *  It is possible to replace the implementation as long as subclasses
 *  are given access to private data.
 */

public class SessionManagerProxy implements SessionManager
{
  /**
   * This hides SessionManager.RCS_HEADER, which the class inherits through implements. Inside this
   * class, and through this class's name, the unqualified name means this field.
   */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/session/SessionManagerProxy.java_v   1.11   Jun 14 2001 16:15:36   user03  $";
  /**
   * This hides SessionManager.RCS_REVISION in the same way. Which value a caller gets depends on
   * whether it names this class or the interface.
   */
  public static final String RCS_REVISION = "$Revision:   1.11  $";

  /**
   * Java runs this initializer in every constructor, right after super() returns and before the
   * rest of the constructor body. Each constructor must declare any checked exception that the
   * initializer can throw, so a new constructor needs the same throws clause as the existing one.
   * If getImpl() fails, no proxy is created.
   */
  private SessionManager theImpl = SessionManager_Impl.getImpl();

  /**
   *  Creates a new instance of the SessionManagerProxy.
   * @exception  SessionMgrException  Thrown on error.
   */
  public SessionManagerProxy() throws SessionMgrException
  {
    // Calls Object's constructor; theImpl is assigned right after this returns.
    super();
  }

  /**
   *  Calls the proxied object implementation.
   */
  public String newSession(String portalId, int sessionType, Object data) throws SessionMgrException
  {
    // Every delegating method calls getImpl() instead of reading theImpl directly, so an override
    // of getImpl() redirects all of them at once. The proxy adds no argument checks. Arguments
    // pass through unchanged, and any SessionMgrException from the implementation reaches the
    // caller as thrown. If getImpl() returned null, every delegating method would throw
    // NullPointerException.
    return getImpl().newSession(portalId, sessionType, data);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public String newSession(String portalId, int sessionType, String verifier, Object data) throws SessionMgrException
  {
    return getImpl().newSession(portalId, sessionType, verifier, data);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public boolean isSessionValid(String sessionId) throws SessionMgrException
  {
    return getImpl().isSessionValid(sessionId);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public boolean isSessionValid(String sessionId, boolean checkOnly) throws SessionMgrException
  {
    return getImpl().isSessionValid(sessionId, checkOnly);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public UserProfile getUserProfile(String sessionId) throws SessionMgrException
  {
    return getImpl().getUserProfile(sessionId);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public UserProfile getUserProfile(String sessionId, boolean checkOnly) throws SessionMgrException
  {
    return getImpl().getUserProfile(sessionId, checkOnly);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public Object getSharedData(String sessionId, String name) throws SessionMgrException
  {
    return getImpl().getSharedData(sessionId, name);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public Hashtable getSharedData(String sessionId) throws SessionMgrException
  {
    return getImpl().getSharedData(sessionId);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public Hashtable getSharedData(String sessionId, boolean checkOnly) throws SessionMgrException
  {
    return getImpl().getSharedData(sessionId, checkOnly);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public String newApplicationInstance(String sessionId, String applicationId, int sessionType, Object data) throws SessionMgrException
  {
    return getImpl().newApplicationInstance(sessionId, applicationId, sessionType, data);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public String newApplicationInstance(String sessionId, String applicationId, String applicationVersion, int sessionType, Object data) throws SessionMgrException
  {
    return getImpl().newApplicationInstance(sessionId, applicationId, applicationVersion, sessionType, data);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public void addSessionListener(String sessionId, String applicationId, String applicationInstance, String callbackClass, String[] configurationData) throws SessionMgrException
  {
    getImpl().addSessionListener(sessionId, applicationId, applicationInstance, callbackClass, configurationData);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public void removeSessionListener(String sessionId, String applicationId, String applicationInstance, String callbackClass, String[] configurationData) throws SessionMgrException
  {
    getImpl().removeSessionListener(sessionId, applicationId, applicationInstance, callbackClass, configurationData);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public SessionData getSessionData(String sessionId, String applicationId, String applicationInstance) throws SessionMgrException
  {
    // The three getSessionData overloads are told apart only by the type of the fourth argument
    // (none, boolean or String). A literal null as the fourth argument matches only the String
    // overload.
    return getImpl().getSessionData(sessionId, applicationId, applicationInstance);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public SessionData getSessionData(String sessionId, String applicationId, String applicationInstance, boolean checkState) throws SessionMgrException
  {
    return getImpl().getSessionData(sessionId, applicationId, applicationInstance, checkState);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public SessionData getSessionData(String sessionId, String applicationId, String applicationInstance, String serverName) throws SessionMgrException
  {
    return getImpl().getSessionData(sessionId, applicationId, applicationInstance, serverName);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public String updateApplicationData(String sessionId, String applicationId, String applicationInstance, Object contents) throws SessionMgrException
  {
    return getImpl().updateApplicationData(sessionId, applicationId, applicationInstance, contents);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public String updateApplicationData(String sessionId, String applicationId, String applicationInstance, Object contents, Object pageContents) throws SessionMgrException
  {
    return getImpl().updateApplicationData(sessionId, applicationId, applicationInstance, contents, pageContents);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public String updateApplicationData(String sessionId, String applicationId, String applicationInstance, Object contents, String pageId, Object pageContents) throws SessionMgrException
  {
    return getImpl().updateApplicationData(sessionId, applicationId, applicationInstance, contents, pageId, pageContents);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public Object getPageData(String sessionId, String applicationInstance, String pageId) throws SessionMgrException
  {
    return getImpl().getPageData(sessionId, applicationInstance, pageId);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public int updateSharedData(String sessionId, String applicationId, String applicationInstance, String name, Object value) throws SessionMgrException
  {
    // These two updateSharedData overloads differ only in their tail arguments, (String, Object)
    // versus Hashtable. The single-item form documents -1 as its error result, while the Hashtable
    // form returns a count.
    return getImpl().updateSharedData(sessionId, applicationId, applicationInstance, name, value);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public int updateSharedData(String sessionId, String applicationId, String applicationInstance, Hashtable newSharedData) throws SessionMgrException
  {
    return getImpl().updateSharedData(sessionId, applicationId, applicationInstance, newSharedData);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public void removeApplicationInstance(String sessionId, String applicationId, String applicationInstance) throws SessionMgrException
  {
    getImpl().removeApplicationInstance(sessionId, applicationId, applicationInstance);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public void setUserProfile(String userSessionId, String portalId, UserProfile data) throws SessionMgrException
  {
    getImpl().setUserProfile(userSessionId, portalId, data);
  }

  /**
   *  Calls the proxied object implementation.
   */
  public void destroySession(String sessionId, String portalId) throws SessionMgrException
  {
    getImpl().destroySession(sessionId, portalId);
  }

  /**
   *  Subclasses of this class should override this method
   *  to allow for other implementations.
   */
  SessionManager getImpl() throws SessionMgrException
  {
    // This method has no access modifier, so it is package-private. Only subclasses in this same
    // package can override it, and a subclass in any other package cannot change the
    // implementation through it.
    return theImpl;
  }

}
