/*
 * Declares a logging sink with four severities. Each severity comes in two forms, with and without
 * a Throwable cause, and every call takes an Object source and an Object message. It also has an
 * assertion hook and an activity check.
 */
package com.lanladex.ta.aa.interfaces.logger;

public
  interface
    Logger

{
  public static final String RCS_HEADER =
    "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/interfaces/logger/Logger.java_v   1.0   18 Apr 2000 15:50:14   usr02  $";

  public static final String RCS_REVISION =
    "$Revision:   1.0  $";

  /**
   * Each level is its own single bit, so levels can be combined with bitwise OR.
   */
  public static final int LOG_FATAL = 0x01;
  public static final int LOG_WARNING = 0x02;
  public static final int LOG_INFO = 0x04;
  public static final int LOG_DEBUG = 0x08;

  /**
   * LOG_ALL is 0x0F, the union of all four level bits.
   */
  public static final int LOG_ALL = LOG_FATAL|LOG_WARNING|LOG_INFO|LOG_DEBUG;
  
  /**
   * Takes a condition along with the message; what happens when the condition is false is left to
   * implementations.
   */
  public
    void
      asserter(
                Object source,
                boolean assertion,
                Object message
      );

  public
    boolean
      isActive(
              );
  
  public
    void
      debug(
             Object source,
             Object message
             );

  public
    void
      debug(
             Object source,
             Object message,
             Throwable reason
             );

  public
    void
      info(
            Object source,
            Object message
            );

  public
    void
      info(
            Object source,
            Object message,
            Throwable reason
            );

  public
    void
      warning(
               Object source,
               Object message
               );

  public
    void
      warning(
               Object source,
               Object message,
               Throwable reason
               );

  public
    void
      fatal(
             Object source,
             Object message
             );

  public
    void
      fatal(
             Object source,
             Object message,
             Throwable reason
             );

}
