/*
 * Sets up the Expo look and feel by giving BasicHtmlPlaf a resource manager built from the
 * ExpoPlafResourceBundle class name and a locale, which defaults to the host default locale.
 */
package com.lanladex.ta.aa.plaf.htmlclient;

import com.lanladex.ta.aa.plaf.resources.htmlclient.ExpoPlafResourceBundle;
import com.lanladex.ta.aa.resources.LocaleManager;

import java.util.Locale;

public class ExpoHtmlPlaf extends BasicHtmlPlaf
{

public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/htmlclient/ExpoHtmlPlaf.java_v   1.2   Jul 26 2000 12:45:10   usr01  $";
public static final String RCS_REVISION = "$Revision:   1.2  $";

public
ExpoHtmlPlaf()
{
    this(LocaleManager.getHostDefaultLocale());
}

public
ExpoHtmlPlaf(Locale l)
{
    // Only the class name of the throwaway bundle instance is used, as the bundle base name.
    super(new BasicHtmlPlafResourceManager
        ( (new ExpoPlafResourceBundle()).getClass().getName(), l ));
}

}
