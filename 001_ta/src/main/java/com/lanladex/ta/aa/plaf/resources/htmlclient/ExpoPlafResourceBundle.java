package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.interfaces.resources.LocalizedResourceBundle;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Purpose: Provides alternate organization branding over the default
 *          plaf bundle.
 *
 * @see com.lanladex.ta.aa.interfaces.resources.LocalizedResourceBundle
 * @version $Revision: 1.1 $
 */

public class ExpoPlafResourceBundle
  extends BasicPlafResourceBundle
  implements LocalizedResourceBundle
{
  /**
   * RCS Header for file equivalency
   */

  public final static String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/ExpoPlafResourceBundle.java_v   1.1   Nov 20 2000 13:44:42   dev01  $";

  /**
   * RCS Revision for file equivalency
   */

  public final static String RCS_REVISION =
    "$Revision:   1.1  $";


  /**
   * Default constructor. Sets the parent bundle to the default
   * HDPlafResourceBundle.
   *
   * @throws MissingResourceException if the parent bundle is missing.
   * @see java.util.ResourceBundle
   */

  public ExpoPlafResourceBundle()
  {
    // Setup bundle parent.

    setParent(
       ResourceBundle.getBundle(
         new HDPlafResourceBundle().getClass().getName()
       )
     );
  }

  /**
   * Sets parent bundle based on Locale parameter value.
   *
   * @param locale the locale used to select the parent bundle
   * @throws MissingResourceException if reqired property bundle is missing
   * @see java.util.Locale
   * @see java.util.ResourceBundle
   */

  public void setParentLocale( Locale locale )
  {
    // Setup bundle parent.

    setParent(
       ResourceBundle.getBundle(
         new HDPlafResourceBundle().getClass().getName(),
         locale
       )
     );
  }


  /**
   * @return an Object array containing all global application preferences
   */

  public Object[][] getContents()
  {
    // Only the logo and organization name are overridden here. Every other key falls through to
    // the parent set in the constructor or in setParentLocale. For a Portuguese locale, that
    // parent is HDPlafResourceBundle_pt, with HDPlafResourceBundle behind it. The array is static
    // and not final, so a change to it is seen by every instance.
    return ( contents );
  }


  // generate local Object[] of application preferences

  static Object[][] contents =
  {
    {  "taaaTitleBarOrgLogo",               "/images/com/lanladex/ss/sh/EXPO/en_US/color/64/logo.jpg" },
    {  "taaaTitleBarOrgName",               "Sample Showroom" },
  };
}
