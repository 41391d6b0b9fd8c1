package com.lanladex.ta.aa.dataservice;

import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.util.RTWatchDog;

/**
 * Title:        XActConnectRecord
 * Description:  This class holds the attributes for XAct connections
 *
 */
public class XActConnectRecord implements ConnectRecord
{
    /**
     * Version-control keyword strings, kept as constants and not used by the methods below.
     */
    public static final String RCS_HEADER   = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/dataservice/XActConnectRecord.java_v   1.4   31 Mar 1999 12:49:08   user02  $";
    public static final String RCS_REVISION = "$Revision:   1.4  $";

    private String mLogin = null;
    private String mPassword = null;
    /**
     * Not part of matches(), so records that differ only in this number still match.
     */
    private int mTransNbr;
    private String mTransId = null;
    private String mProgramId = null;
    private String mHostName = null;
    private String mAppId = null;
    /**
     * Held as any object and returned as given. It is not compared in matches().
     */
    private Object token = null;
    private int mPortNbr;


  /**
   * This method sets the login for the XAct connection.
   * 
   * @param aStr 
   */
  public void setLogin(String aStr)
  {
    mLogin = aStr;
  }

  /**
   * This method returns the login for the XAct connection.
   * 
   * @return login name
   */
  public String getLogin()
  {
    return mLogin;
  }

  /**
   * This method sets the password for the XAct connection.
   * 
   * @param aStr 
   */
  public void setPassword(String aStr)
  {
    mPassword = aStr;
  }

  /**
   * This method gets the password for the datastore connection.
   * 
   * @return password
   */
  public String getPassword()
  {
    return mPassword;
  }

  /**
   * This method sets the host name on the connect record.
   * 
   * @param aName 
   */
  public void setHostName(String aName)
  {
    mHostName = aName;
  }

  /**
   * This method returns the host name from the connect record.
   * 
   * @return host name
   */
  public String getHostName()
  {
    return mHostName;
  }

  /**
   * This method sets the port number on the connect record.
   * 
   * @param aNbr 
   */
  public void setPortNbr(int aNbr)
  {
    mPortNbr = aNbr;
  }

  /**
   * This method returns the port number from the connect record.
   * 
   * @return port number
   */
  public int getPortNbr()
  {
    return mPortNbr;
  }

  /**
   * This method sets the transaction number.
   * 
   * @param aNbr
   */
  public void setTransNbr(int aNbr)
  {
    mTransNbr = aNbr;
  }

  /**
   * This method gets the transaction number.
   * 
   * @return transaction number
   */
  public int getTransNbr()
  {
    return mTransNbr;
  }

  /**
   * This method sets the transaction identifier.
   * 
   * @param aId 
   */
  public void setTransId(String aId)
  {
    mTransId = aId;
  }

  /**
   * This method returns the transaction identifier.
   * 
   * @return transaction identifier
   */
  public String getTransId()
  {
    return mTransId;
  }

  /**
   * This method sets the program identifier.
   * 
   * @param aId 
   */
  public void setProgramId(String aId)
  {
    mProgramId = aId;
  }

  /**
   * This method gets the program identifier.
   * 
   * @return program identifier
   */
  public String getProgramId()
  {
    return mProgramId;
  }

  /**
   * Not supported for XAct connections.
   * 
   * @param aStr 
   */
  public void setDriver(String aStr)
  {
    // The unsupported methods only report the call through RTWatchDog. They change no state and
    // never throw.
    RTWatchDog.println("This method is not supported for XActConnectRecord: " + 
    "setDriver()");
  }

  /**
   * Not supported for XAct connections.
   *
   * @return null
   */
  public String getDriver()
  {
    RTWatchDog.println("This method is not supported for XActConnectRecord: " + 
    "getDriver()");
    return null;
  }

  /**
   * Not supported for XAct connections.
   *
   * @param aStr 
   */
  public void setURL(String aStr)
  {
    RTWatchDog.println("This method is not supported for XActConnectRecord: " + 
    "setURL()");
  }

  /**
   * Not supported for XAct connections.
   *
   * @return null
   */
  public String getURL()
  {
    RTWatchDog.println("This method is not supported for XActConnectRecord: " + 
    "getURL()");
    return null;
  }

  /**
   * This method sets the identifier of the application that is using the connect record.
   * 
   * @param aStr 
   */
  public void setApplId(String aStr)
  {
    mAppId = aStr;
  }

  /**
   * This method returns the identifier of the application that is using the connect record.
   * 
   * @return application identifier
   */
  public String getApplId()
  {
    return mAppId;
  }

  /**
   * Not supported for XAct connections.
   * 
   * @param aNbr 
   */
  public void setRPCVersionNbr(int aNbr)
  {
    RTWatchDog.println("This method is not supported for XActConnectRecord: " + 
    "setPortNbr(aNbr)");
  }

  /**
   * Not supported for XAct connections.
   * 
   * @return 0
   */
  public int getRPCVersionNbr()
  {
    RTWatchDog.println("This method is not supported for XActConnectRecord: " + 
    "getPortNbr()");
    // RPCConnection.getRPCVersionNbr passes this through, so it reports 0 for an XAct record.
    return 0;
  }

  public Object getToken(){
    return token;    
  }
  
  public void setToken(Object o){
    token = o;  
  }

  /**
   * Two records match if both are XAct records with equal host, port,
   * transaction id, program id and login.
   */
  public boolean matches(ConnectRecord aConnRec)
  {
    boolean match = true;
    
    // This overwrites the initial true. A record of another class makes every later comparison be
    // skipped.
    match = aConnRec instanceof XActConnectRecord;
    
    // The arguments are evaluated before check sees match, so the getters on aConnRec still run
    // after match is false. Only the comparisons are skipped.
    match = check(match, getHostName(), aConnRec.getHostName());
    
    // The port is compared only while everything so far has matched.
    if (match)
      match = getPortNbr() == aConnRec.getPortNbr();
    
    // The application id, transaction number and token are not compared, so records differing only
    // in those still match.
    match = check(match, getTransId(), aConnRec.getTransId());
    match = check(match, getProgramId(), aConnRec.getProgramId());
    match = check(match, getLogin(), aConnRec.getLogin());
    
    return match;
  }
  
  /**
   * Null-aware string equality that leaves an earlier false unchanged. Two nulls are equal, and a
   * null never equals a non-null.
   */
  private boolean check(boolean match, String str1, String str2)
  {
    if (match)
    {
      if (str1 == null && str2 == null)
        return true;
      else if (str1 == null && str2 != null || str1 != null && str2 == null)
        return false;
      
      // Both strings are non-null here, so equals cannot throw.
      return str1.equals(str2);
    }
    
    return match;
  }

  /**
   * Not supported for XAct connections.
   * @return false.
   */
  public boolean isPooling()
  {
    RTWatchDog.println("This method is not supported for XActConnectRecord: " + 
    "isPooled()");
    return false;
  }

  /**
   * Not supported for XAct connections.
   * @param pool.
   */
  public void setPooling(boolean pool)
  {
    RTWatchDog.println("This method is not supported for XActConnectRecord: " + 
    "setPooled()");
  }
}
