/*
 * Supplies the default look-and-feel settings for the HTML client as one static key/value table.
 * The table holds command labels with their position and weight numbers, colors, image paths, page
 * text, and ready-made writer and bar objects that are created once when the class initializes.
 * Writers read these values by key. DevelopmentHtmlLoginWriter reads the taaaLogin labels, and
 * DevelopmentHtmlAppLauncherWriter falls back to taaaTitleBarOrgLogo for an app with no icon. With
 * taaaAppLaunchrMaxAppsNbr at 6, each launcher cell gets 100/6 = 16 percent width and a new row
 * opens every six icons; the value must be a nonzero Integer because the launcher divides by it.
 * ExpoPlafResourceBundle loads this class through ResourceBundle.getBundle as its parent and
 * overrides only the logo and organization name, so every other key resolves here.
 */
package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.plaf.htmlclient.BasicHtmlPlafButtonBar;
import com.lanladex.ta.aa.plaf.htmlclient.BasicHtmlPlafMessageBar;
import com.lanladex.ta.aa.plaf.htmlclient.BasicHtmlPlafTitleBar;

import java.util.Vector;

/**
 * Purpose: Default plaf resources for the html client.
 *
 * @see com.lanladex.ta.aa.plaf.resources.htmlclient.BasicPlafResourceBundle
 * @version $Revision: 1.2 $
 */

public class HDPlafResourceBundle
  extends BasicPlafResourceBundle
{
  /**
   * RCS Header for file equivalency
   */

  public final static String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/HDPlafResourceBundle.java_v   1.2   Nov 20 2000 13:45:12   dev01  $";

  /**
   * RCS Revision for file equivalency
   */

  public final static String RCS_REVISION =
    "$Revision:   1.2  $";


  /**
   * @return a Object array containing all global application preferences
   */

  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, so any change a caller makes to its
    // rows is seen by every later lookup through this class.
    return ( contents );
  }

  /**
   * Supported charsets in our app, filled in by createCharsetVector.
   */
  private static Vector charsets = new Vector (); // -- create charset vector

  /**
   * Static initializers run in source order, so charsets already exists here while contents,
   * declared below, is not yet assigned. contents then stores this same Vector object, so whatever
   * createCharsetVector puts into it is what the taaaCharset key yields.
   */
  static
  {
    // Seeds the list with UTF8 before createCharsetVector is given the Vector; the _en and _pt
    // bundles seed iso-8859-1 instead.
    charsets.addElement( "UTF8" );

    // A temporary instance is needed only because createCharsetVector is an inherited instance
    // method; it is built while the class is still initializing, before the contents table has
    // been assigned.
    HDPlafResourceBundle tmp = new HDPlafResourceBundle ();
    tmp.createCharsetVector( charsets );
  }

  // generate local Object[] of application preferences

  static final Object[][] contents =
  {
    {  "taaaCharset", charsets },

    // These are prefered values for common commands.

    {  "taaaApplicationExit_TEXT",                "Exit" },
    {  "taaaApplicationExit_POSITION",            new Integer( 1 ) },
    {  "taaaApplicationExit_WEIGHT",              new Float( 1.0f ) },

    {  "taaaLogoff_TEXT",                           "Log off" },
    {  "taaaLogoff_POSITION",                       new Integer( 1 ) },
    {  "taaaLogoff_WEIGHT",                         new Float( 1.0f ) },

    {  "taaaCloseWindow_TEXT",                      "Close" },
    {  "taaaCloseWindow_POSITION",                  new Integer( 2 ) },
    {  "taaaCloseWindow_WEIGHT",                    new Float( 1.0f ) },
    {  "taaaCloseWindow_HTML_TYPE",                 "button" },
    {  "taaaCloseWindow_HTML_JS_EVENTS",            "onClick=\"window.close()\"" },

    // Application Exit page definition

    {  "taaaAppExitWriter",                         new BasicHtmlAppExitWriter() },
    {  "taaaAppExitPageTitle",                      "Application Exit" },
    {  "taaaAppExitDisplayText",                    "This application has exited." },
    {  "taaaAppExitCloseWinText",                   "Click here to close window" },

    // Exception page definition

    {  "taaaExceptionWriter",                       new BasicHtmlExceptionWriter() },
    {  "taaaExceptionPageTitle",                    "Exception encountered" },

    // Applies to all the pages

    {  "taaaBackgroundColor",                       "#FFFFFF" },

    // Applies to the title bar and it's segments

    {  "taaaTitleBarImpl",                          new BasicHtmlPlafTitleBar() },
    { "taaaTitleBarWriter",                        new BasicHtmlTitleBarWriter() },
    {  "taaaTitleBarPosition",                      new Short( (short) 1 ) },

    {  "taaaTitleBarOrgLogo",                       "/images/com/lanladex/ss/sh/HD/en_US/color/64/logo.jpg" },
    {  "taaaTitleBarOrgName",                       "Example Retail" },

    // Applies to the message bar and it's segments

    {  "taaaMessageBarImpl",                        new BasicHtmlPlafMessageBar() },
    {  "taaaMessageBarWriter",                      new BasicHtmlMessageBarWriter() },
    {  "taaaMessageBarAlertWriter",                 new BasicHtmlMessageBarAlertWriter() },
    {  "taaaMessageBarPosition",                    new Short( (short) 2 ) },

    {  "taaaMessageBarBgColor",                     "#FF0000" },

    // Applies to the button bar and it's segments

    {  "taaaButtonBarImpl",                         new BasicHtmlPlafButtonBar() },
    { "taaaButtonBarWriter",                       new BasicHtmlButtonBarWriter() },
    {  "taaaButtonBarPosition",                     new Short( (short) 1 ) },

    {  "taaaButtonWriter",                          new BasicHtmlButtonWriter() },

    // Applies to the login page

    {  "taaaDevLoginWriter",                        new DevelopmentHtmlLoginWriter() },
    {  "taaaLoginPageTitle",                        "Login Page" },
    {  "taaaLoginUsernameText",                     "Name:" },
    {  "taaaLoginPasswordText",                     "Password:" },
    {  "taaaLoginButtonText",                       "Log In" },


    {  "taaaLoginLegalDisclosureText",              new String[]
      {  "The information contained in this system is confidential and " +
         "proprietary to Example Retail U.S.A., Inc. and is available only for " +
         "approved business purposes. This system and any related " +
         "information is not to be used for any purpose that is unlawful " +
         "or prohibited by any policy instituted by Example Retail U.S.A.",

         "Access to this system is limited to those individuals with a " +
         "need to know the information contained herein.  NO INFORMATION " +
         "FROM THIS SYSTEM MAY BE COPIED OR PROVIDED TO ANY PARTY WITHOUT " +
         "PRIOR AUTHORIZATION FROM EXAMPLE RETAIL.",

         "Your use of this system constitutes your agreement and " +
         "acceptance of these terms."
      }},

    // Applies to the applications launchpad page

    {  "taaaDevAppLaunchrWriter",                      new DevelopmentHtmlAppLauncherWriter() },
    {  "taaaAppLaunchrPageTitle",                      "Launchpad Page" },
    {  "taaaAppLaunchrUsernameMessage",                "Click on Application icon to launch it." },
    {  "taaaAppLaunchrMaxAppsNbr",                     new Integer(6) },
    {  "taaaAppOldPageWarningMessage",                 "Invalid action. No actions are allowed on previuos pages." },

    // Applies to the development environment.

    // The development background image

    {  "taaaDevBackgroundImage",                  "/images/com/lanladex/ta/aa/htmlclient/developer_background.gif" },

    // Development title lines

    {  "taaaDevTitleInfoLines",                   new String[] { "FOR DEVELOPMENT USE ONLY" } },

  };
}
