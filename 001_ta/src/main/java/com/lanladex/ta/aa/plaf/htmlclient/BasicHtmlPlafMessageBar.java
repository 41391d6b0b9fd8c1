/*
 * Renders a one-line message bar, choosing between a normal and an alert HTML writer from the
 * resource manager according to the flag set with the message.
 */
package com.lanladex.ta.aa.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafMessageBar;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafResourceManager;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;

import java.io.PrintWriter;

public class BasicHtmlPlafMessageBar extends BasicHtmlShellBarWriter
implements HtmlPlafMessageBar
{

public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/htmlclient/BasicHtmlPlafMessageBar.java_v   1.0   Jan 17 2000 14:56:08   usr01  $";
public static final String RCS_REVISION = "$Revision:   1.0  $";


/**
 * Starts as a single space, the same value a null message resets to, so the writer always gets a
 * non-null string.
 */
private String message = " ";

private boolean alertedMessage = false;


public
BasicHtmlPlafMessageBar()
{
    super();
}

public void
writeHtml
(PrintWriter out)
{
    HtmlWriter htmlWriter = null;

    // Only the alert flag picks the writer key; the text is passed on unchanged.
    if( !alertedMessage )
    {
        htmlWriter = 
            ((HtmlPlafResourceManager) resourceManager).getHtmlWriter(
            "taaaMessageBarWriter" );
    }
    else
    {
        htmlWriter = 
            ((HtmlPlafResourceManager) resourceManager).getHtmlWriter(
            "taaaMessageBarAlertWriter" );
    }

    htmlWriter.writeHtml(out, message);
}

public short
getDisplayPosition()
{
    return (Short)((HtmlPlafResourceManager) resourceManager).getObject( 
        "taaaMessageBarPosition");
}

public void
setMessage
(String Message,
 boolean alert)
{
    if( Message != null )
    {
        alertedMessage = alert;
        message = Message;
    }
    else
    {
        // A null message also clears the alert flag, so setMessage(null, true) shows a plain blank
        // bar.
        alertedMessage = false;
        message = " ";
    }
}

}
