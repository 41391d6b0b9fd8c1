package com.lanladex.ta.aa.interfaces.session.distributed;

/**
 *  Interface used to hold Sun RPC numbers for the Sun RPC remote interface. These
 *  numbers are also in the file <AA>DistSessionMgrProtocol.x</AA>. The values from the
 *  <AA>.x</AA> file are:<P>
 *
 * <PRE>
 * // Procedures
 * #define IS_SESSION_VALID   1     // Is the client's session valid?
 * #define GET_USER_PROFILE   2     // Get the client's portal user profile
 * #define GET_SHARED_DATA    3     // Get the client's portal's shared data
 * #define NEW_DISTRIBUTED_SESSION 4 // Get a new (static) distributed session
 * #define SESSION_UPDATE     5     // The main work horse procedure
 * #define UPDATE_SHARED_DATA 6     // Shared data update call
 * #define NEW_J2EE_SESSION   7     // Sets up a file based session
 * #define SET_USER_PROFILE   8     // Updates a user profile object
 * </PRE>
 *  The parameter values and return values are constructed such that ADSM know
 *  what program number and version to respond to.
 */

public interface DistrSessionMgrRPCConstants
{
  /**
   * Procedure numbers 1 through 8 below match the .x listing in the class comment one for one.
   * NULL_PROC 0 has no entry in that listing. The values are inlined into callers at compile time,
   * so the .x file and every process built against these values change together.
   */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/session/distributed/DistrSessionMgrRPCConstants.java_v   1.3   Apr 30 2001 17:24:54   user03  $";
  /**
   * This text is kept apart from the $Revision text inside RCS_HEADER, and nothing in code keeps
   * the two in step.
   */
  public static final String RCS_REVISION = "$Revision:   1.3  $";

  /**
   *  Program number of server object.
   */
  public static final int PGM_NBR = 0x20002421;

  /**
   *  Version number of server object.
   */
  public static final int VSN_NBR = 1;

  /**
   *  Procedure numbers match those in the .x file - do not change
   *  the value of any procedure parameter unless that change is also
   *  reflected in the .x file.
   */
  public static final int NULL_PROC = 0;

  /**
   *  Is the client's session valid?
   */
  public static final int IS_SESSION_VALID = 1;

  /**
   *  Get the client's portal user profile
   */
  public static final int GET_USER_PROFILE = 2;

  /**
   *  Get the client's portal's shared data
   */
  public static final int GET_SHARED_DATA = 3;

  /**
   *  Get a new (static) distributed session
   */
  public static final int NEW_DISTRIBUTED_SESSION = 4;

  /**
   *  The main work horse procedure
   */
  public static final int SESSION_UPDATE = 5;

  /**
   *  Shared data update call
   */
  public static final int UPDATE_SHARED_DATA = 6;

  /**
   *  Sets up a file based session
   */
  public static final int NEW_J2EE_SESSION = 7;

  /**
   *  Updates a user profile object
   */
  public static final int SET_USER_PROFILE = 8;

}
