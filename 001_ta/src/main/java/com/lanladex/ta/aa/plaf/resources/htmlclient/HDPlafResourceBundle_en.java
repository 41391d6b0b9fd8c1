package com.lanladex.ta.aa.plaf.resources.htmlclient;

import java.util.Vector;

/**
 * Purpose: English PLAF client specific resource bundle
 *
 * @see com.lanladex.ta.aa.plaf.resources.htmlclient.BasicPlafResourceBundle
 * @version $Revision: 1.0 $
 */

public class HDPlafResourceBundle_en
  extends BasicPlafResourceBundle
{
  /**
   * RCS Header for file equivalency
   */

  public final static String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/HDPlafResourceBundle_en.java_v   1.0   Jul 26 2000 12:46:04   dev01  $";

  /**
   * RCS Revision for file equivalency
   */

  public final static String RCS_REVISION =
    "$Revision:   1.0  $";


  /**
   * @return a Object array containing all global application preferences
   */

  public Object[][] getContents()
  {
    // Error messages are keyed by their own English text, so callers look up a message with its
    // default wording. When this bundle is loaded through ResourceBundle.getBundle, keys not
    // listed here resolve from its parent.
    return ( contents );
  }

  /**
   * Supported charsets in our app, filled in by createCharsetVector.
   */
  private static Vector charsets = new Vector (); // -- create charset vector

  static
  {
    // This Vector is separate from the one in HDPlafResourceBundle. The taaaCharset key here
    // shadows the parent's, so English lookups see iso-8859-1 first instead of UTF8.
    charsets.addElement( "iso-8859-1" );

    // contents is still null while this block runs, so tmp must not depend on getContents yet.
    HDPlafResourceBundle_en tmp = new HDPlafResourceBundle_en ();
    tmp.createCharsetVector( charsets );
  }

  // generate local Object[] of application preferences

  static final Object[][] contents =
  {
    {  "taaaCharset", charsets },

      // Error messages

    { "Undefined Error",                 "Undefined or Undocumented error." },
    { "Session object not valid",        "Session object not valid. Session may have timed out" },
    { "Application stopped",             "Application stopped. Session may have timed out" },
    { "Failed to allocate page id",      "System error: Failed to allocate page id." },
    { "Failed to allocate session id",   "System error: Failed to allocate session id." },
    { "An error occurred during login",  "Login error. Check if ORB server is up." },
    { "Login user not supplied",         "Login user must be supplied." },
    { "Login password not supplied",     "Login password must be supplied." },
    { "Invalid login",                   "Login user or password invalid. Try again." },
    { "Concurrent sessions detected",    "Concurrent sessions detected. Logoff old session first." },
    { "Not authorized",                  "No session information found. Login before trying again." },
  };
}
