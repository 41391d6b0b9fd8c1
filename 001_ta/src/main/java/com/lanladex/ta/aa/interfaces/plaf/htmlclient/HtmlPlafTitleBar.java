/*
 * Extends the HTML title bar with setters for the page title, subtitle and info line arrays, and
 * an application icon given as a String.
 */
package com.lanladex.ta.aa.interfaces.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.htmlclient.HtmlTitleBar;

public interface HtmlPlafTitleBar extends HtmlTitleBar
{
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/interfaces/plaf/htmlclient/HtmlPlafTitleBar.java_v   1.1   Nov 02 2000 18:43:24   usr01  $";

    public static final String RCS_REVISION =
            "$Revision:   1.1  $";

    public void setPageTitle(String title);

    public void setPageSubTitles(String[] subTitles);

    public void setPageTitleInfoLines(String[] infoLines);
    
    public void setApplicationIcon(String appIcon);
}
