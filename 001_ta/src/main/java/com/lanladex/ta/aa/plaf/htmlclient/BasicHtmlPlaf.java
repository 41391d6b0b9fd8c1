/*
 * Supplies an HTML look and feel in which the title, message and button bars and the background
 * color are fetched by fixed keys from one resource manager, so a different manager gives a
 * different appearance. Changing the locale swaps in a new manager, and clone copies only the
 * reference to it.
 */
package com.lanladex.ta.aa.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafButtonBar;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafMessageBar;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafResourceManager;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafTitleBar;

import java.util.Locale;

public class BasicHtmlPlaf implements HtmlPlaf
{

public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/htmlclient/BasicHtmlPlaf.java_v   1.0   Jan 17 2000 14:56:06   usr01  $";
public static final String RCS_REVISION = "$Revision:   1.0  $";


private HtmlPlafResourceManager resourceManager = null;


public BasicHtmlPlaf
(HtmlPlafResourceManager rM)
{
    resourceManager = rM;
}

public HtmlPlafTitleBar
getTitleBar()
{
    // Each call queries the manager again; the cast fails if the resource under this key is not a
    // title bar.
    return (HtmlPlafTitleBar) resourceManager.getObject(
        "taaaTitleBarImpl");
}

public HtmlPlafMessageBar
getMessageBar()
{
    return (HtmlPlafMessageBar) resourceManager.getObject(
        "taaaMessageBarImpl");
}

public HtmlPlafButtonBar
getButtonBar()
{
    return (HtmlPlafButtonBar) resourceManager.getObject(
        "taaaButtonBarImpl");
}

/**
 * Get the background color.
 *
 *@return String The background color value from the resource bundle.
 */
public String
getBackgroundColor()
{
    return resourceManager.getString(
        "taaaBackgroundColor");
}

public HtmlPlafResourceManager
getHtmlResourceManager()
{
    return resourceManager;
}

public Locale
getLocale()
{
    return resourceManager.getLocale();
}

public void
setLocale
(Locale locale)
{
    // Reassigns the field instead of altering the manager, so a clone made earlier keeps the old
    // locale while this copy moves to the new one.
    resourceManager = (HtmlPlafResourceManager) resourceManager.newResourceManager(locale);
}

public Object
clone()
throws CloneNotSupportedException
{
    // Shallow copy; the resource manager reference is shared.
    return super.clone();
}

}
