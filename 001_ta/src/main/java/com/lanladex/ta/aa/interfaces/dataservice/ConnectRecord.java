package com.lanladex.ta.aa.interfaces.dataservice;

/**
 * (Interface) Describes how to connect to a datastore.
 */
public interface ConnectRecord
{
  /**
   * Assign the driver name to use.
   * @param newDriver The name of the driver to use.
   */
  public void setDriver(String newDriver);

  /**
   * Retrieve the current driver name
   * @return The name of the driver to use.
   */
  public String getDriver();
  
  /**
   * Assign the uniform resource locator
   */
  public void setURL(String newURL);
  
  /**
   * Retrieve the current uniform resource locator
   */
  public String getURL();

  /**
   * Assign the login name to use to log onto a server
   * @param newLogin The network login name to use.
   */
  public void setLogin(String newLogin);

  /**
   * Retrieve the current login name
   * @return The network login name to use.
   */
  public String getLogin();

  /**
   * Assign the password to use.
   * @param newPassword The password to use.
   */
  public void setPassword(String newPassword);

  /**
   * Retrieve the current password
   * @return The password to use.
   */
  public String getPassword();

  /**
   * Assign the token to use.
   * @param newToken The token to use.
   */
  public void setToken(Object newToken);

  /**
   * Retrieve the current token
   * @return The token to use.
   */
  public Object getToken();

  /**
   * Assign the application identifier to use.
   * @param newApplId The application identifier to use.
   */
  public void setApplId(String newApplId);

  /**
   * Retrieve the current application identifier in use.
   * @return The application identifier in use.
   */
  public String getApplId();

  /**
   * Assign the host name.
   * @param newHostName The host name to use for the connection.
   */
  public void setHostName(String newHostName);

  /**
   * Retrieve the current host name.
   * @return The host name in use.
   */
  public String getHostName();

  /**
   * Assign the port number to use in the connection to this host.
   * @param newPortNbr The port number to use on the connection to this host.
   */
  public void setPortNbr(int newPortNbr);

  /**
   * Retrieve the port number in use.
   * @return The port number in use.
   */
  public int getPortNbr();

  /**
   * Identify the version number for the RPC to use.
   * @param newRPCVersionNbr The version of the RPC to use.
   */
  public void setRPCVersionNbr(int newRPCVersionNbr);

  /**
   * Retrieve the RPC version number.
   * @return The RPC version number to use.
   */
  public int getRPCVersionNbr();

  /**
   * Assign the application supplied transaction identifier to this interface.
   * @param newTransId The application supplied transaction identifier to this interface.
   */
  public void setTransId(String newTransId);

  /**
   * Retrieve the current application supplied transaction identifier.
   * @return The current application supplied transaction identifier.
   */
  public String getTransId();

  /**
   * Assign the application supplied transaction sequence number for this transaction.
   * @param newTransNbr The application supplied transaction sequence number for this 
   * transaction.
   */
  public void setTransNbr(int newTransNbr);

  /**
   * Retrieve the current application supplied transaction sequence number
   * @return The current application supplied transaction sequence number
   */
  public int getTransNbr();

  /**
   * Assign the ProgramId
   * @param newProgramId The ProgramId
   */
  public void setProgramId(String newProgramId);

  /**
   * Retrieve ProgramId
   */
  public String getProgramId();

  /**
   *  This provides the value equality comparison
   */
  public boolean matches(ConnectRecord cn);

  /**
   * Assign whether connections made from this record are pooled.
   */
  public void setPooling(boolean arg);
  /**
   * Retrieve the pooling flag set by setPooling.
   */
  public boolean isPooling();

}
