package com.lanladex.ta.aa.interfaces.ldap;

import java.io.Serializable;

/**
 * The DBUrlBuilder interface is intended to provide definitions for objects
 * which may be passed to the <code>ApplicationProfile.setURLBuilder()</code>
 * method for the purposes of dynamically constructing JDBC URL values upon
 * request.
 *
 * @version $Revision:   1.1  $
 * @see <code>DBUrlBuilder.buildURL()</code>
 **/
public
  interface
    DBUrlBuilder

      extends
        Serializable
{
  /**
   * This interface extends Serializable, so implementations need serializable fields. A
   * non-serializable field makes Java serialization of the builder fail with
   * NotSerializableException.
   */
  public static final String RCS_HEADER =
    "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/interfaces/ldap/DBUrlBuilder.java_v   1.1   11 May 1999 14:26:18   usr02  $";

  public static final String RCS_REVISION =
    "$Revision:   1.1  $";

  /**
   * Implements the functionality necessary to produce a complete DB URL for
   * a particular implementor of this method.  The interpretation and use of
   * the parameters, as well as the final value of the DB URL, is entirely up
   * to the Object building it.
   *
   * @param   hostAddress The network address of the server hosting the DB
   * @param   port        The port on which the DB server is listening
   * @param   type        The type of DB being accessed
   * @param   name        The database name/identifier to access
   * @param   driver      The hint for an appropriate Object for C<->S data
   *
   * @return  The DB URL built from the given values.
  **/
  public
    String
      buildURL(
              String hostAddress,
              String port,
              String type,
              String name,
              String driver
              );
}
