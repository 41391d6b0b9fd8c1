/*
 * Declares the settings an application environment reads: an identity and key token, database
 * connection values whose getters declare UndefinedPropertyException, a builder registered per
 * database type, and free string properties.
 */
package com.lanladex.ta.aa.interfaces.ldap;

import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;

/**
 * The properties needed to configure an environment.
 *
 * @version $Revision:   1.3  $
 */
public
  interface
    ApplicationProfile
{
  static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/interfaces/ldap/ApplicationProfile.java_v   1.3   Jan 04 2002 15:20:02   usr01  $";

  static final String RCS_REVISION =
    "$Revision:   1.3  $";

  public Object getKeyToken();

  public String getAppId();

  public String getDBUrl()
    throws UndefinedPropertyException;

  public String getOSHost()
    throws UndefinedPropertyException;

  public String getDBServer()
    throws UndefinedPropertyException;

  public String getDBPort()
    throws UndefinedPropertyException;

  public String getDBType()
    throws UndefinedPropertyException;

  public String getDBName()
    throws UndefinedPropertyException;

  public String getDBDriver()
    throws UndefinedPropertyException;

  public int getDBLockMgrOffset()
    throws UndefinedPropertyException;

  /**
   * The builder's buildURL takes host, port, type, name and driver, the same values the getters
   * above supply, and returns the full URL.
   */
  public DBUrlBuilder setURLBuilder(String type, DBUrlBuilder builder);

  public boolean validBatchClass(String classname);

  public boolean isDBPooling()
    throws UndefinedPropertyException;

  /**
   * Unlike the typed getters, this takes a fallback value instead of declaring
   * UndefinedPropertyException.
   */
  public String getProperty(String key, String defaultValue);

  public String setProperty(String key, String value);

  // Training mode support
  public boolean inTraining();
}
