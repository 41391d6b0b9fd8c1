/*
 * Renders a button bar by passing a table of buttons to the HTML writer configured under a
 * resource key, at the display position the resource manager supplies.
 */
package com.lanladex.ta.aa.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafButtonBar;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafResourceManager;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;

import java.io.PrintWriter;
import java.util.Hashtable;

public class BasicHtmlPlafButtonBar extends BasicHtmlShellBarWriter
implements HtmlPlafButtonBar
{

public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/htmlclient/BasicHtmlPlafButtonBar.java_v   1.0   Jan 17 2000 14:56:06   usr01  $";
public static final String RCS_REVISION = "$Revision:   1.0  $";


private Hashtable buttonsTable = new Hashtable();


public
BasicHtmlPlafButtonBar()
{
    super();
}

public void
writeHtml
(PrintWriter out)
{
    HtmlWriter htmlWriter = 
        ((HtmlPlafResourceManager) resourceManager).getHtmlWriter(
        "taaaButtonBarWriter" );

    htmlWriter.writeHtml(out, buttonsTable);
}


public short
getDisplayPosition()
{
    // The base writer uses this as a bit mask: with 3 stored, a request for 1 gives 3 & 1 = 1 and
    // the bar is written; a null resource fails on unboxing.
    return (Short)((HtmlPlafResourceManager) resourceManager).getObject( 
        "taaaButtonBarPosition");
}

public void
setButtonBar
(Hashtable buttons)
{
    // Null resets to an empty table so the writer never receives null.
    if( buttons != null )
    {
        buttonsTable = buttons;
    }
    else
    {
        buttonsTable = new Hashtable();
    }

}       

}
