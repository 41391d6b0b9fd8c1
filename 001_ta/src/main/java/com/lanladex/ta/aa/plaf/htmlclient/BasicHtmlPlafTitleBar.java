/*
 * Collects a page title, subtitle lines, info lines and an icon into a four-slot array and renders
 * them by handing that array to the title bar writer from the resource manager. Each setter fills
 * one slot, and unset slots reach the writer as null.
 */
package com.lanladex.ta.aa.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafResourceManager;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafTitleBar;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;

import java.io.PrintWriter;

public class BasicHtmlPlafTitleBar extends BasicHtmlShellBarWriter
implements HtmlPlafTitleBar
{

public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/htmlclient/BasicHtmlPlafTitleBar.java_v   1.1   Nov 02 2000 18:44:06   usr01  $";
public static final String RCS_REVISION = "$Revision:   1.1  $";


/**
 * barObjects contents defined:
 *
 * barObjects[TITLE_POS]- (String) pagetitle
 * barObjects[SUBTITLES_POS]- (String[]) subtitle
 * barObjects[INFOLINES_POS]- (String[]) infolines
 * barObjects[APPICON_POS]- (String) application icon image associated with
 *                            the title
 */
private Object[] barObjects=new Object[4];

/**
 * These indexes are public so writers can read the slots; each must stay between 0 and 3 to fit
 * the array.
 */
public static final int TITLE_POS      = 0;
public static final int SUBTITLES_POS  = 1;
public static final int INFOLINES_POS  = 2;
public static final int APPICON_POS    = 3;

public
BasicHtmlPlafTitleBar()
{
    super();
}

public void
writeHtml
(PrintWriter out)
{
    HtmlWriter htmlWriter = 
        ((HtmlPlafResourceManager) resourceManager).getHtmlWriter(
        "taaaTitleBarWriter" );

    htmlWriter.writeHtml(out, barObjects);
}

public short
getDisplayPosition()
{
    return (Short)((HtmlPlafResourceManager) resourceManager).getObject( 
        "taaaTitleBarPosition");
}

public void
setPageTitle
(String pageTitle)
{
    // Replaces only its own slot; the other entries keep their earlier values across calls.
    barObjects[TITLE_POS]=pageTitle;
}

public void
setPageSubTitles
(String[] subTitle)
{
    // Stores the caller's array reference, so later changes to it show up in the next render.
    barObjects[SUBTITLES_POS]=subTitle;
}

public void
setPageTitleInfoLines
(String[] titleInfoLine)
{
    barObjects[INFOLINES_POS]=titleInfoLine;
}

public void
setApplicationIcon
(String applicationIcon)
{
    barObjects[APPICON_POS]=applicationIcon;
}

}
