/*
 * Sets up the HD look and feel, the fallback default plaf, by giving BasicHtmlPlaf a resource
 * manager built from the HDPlafResourceBundle class name and a locale.
 */
package com.lanladex.ta.aa.plaf.htmlclient;

import com.lanladex.ta.aa.plaf.resources.htmlclient.HDPlafResourceBundle;
import com.lanladex.ta.aa.resources.LocaleManager;

import java.util.Locale;

public class HDHtmlPlaf extends BasicHtmlPlaf
{

public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/htmlclient/HDHtmlPlaf.java_v   1.2   Jul 26 2000 12:45:12   usr01  $";
public static final String RCS_REVISION = "$Revision:   1.2  $";

public
HDHtmlPlaf()
{
    this(LocaleManager.getHostDefaultLocale());
}

public
HDHtmlPlaf(Locale l)
{
    // Only the class name of the throwaway bundle instance is used, as the bundle base name.
    super(new BasicHtmlPlafResourceManager
        ( (new HDPlafResourceBundle()).getClass().getName(), l ));
}

}
