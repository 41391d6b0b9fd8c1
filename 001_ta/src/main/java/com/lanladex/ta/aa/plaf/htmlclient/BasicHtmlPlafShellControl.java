/*
 * Holds a shell control's HTML input type and JavaScript event string and renders the control by
 * passing itself to the button writer found in the resource manager.
 */
package com.lanladex.ta.aa.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafResourceManager;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafShellControl;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;
import com.lanladex.ta.aa.plaf.BasicPlafShellControl;

import java.io.PrintWriter;

public class BasicHtmlPlafShellControl extends BasicPlafShellControl
implements HtmlPlafShellControl
{

public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/htmlclient/BasicHtmlPlafShellControl.java_v   1.1   Jul 13 2000 14:25:36   usr01  $";
public static final String RCS_REVISION = "$Revision:   1.1  $";


/**
 * Both stay null until set; controls made by BasicHtmlPlafResourceManager.newShellControl get
 * "submit" and an empty string at once.
 */
private String type = null;
private String events = null;

public
BasicHtmlPlafShellControl(String nickname)
{
    super(nickname);
}

public String
getHtmlType()
{
    return type;
} 

public String
getHtmlJavaScriptEvents()
{
    return events;
} 

public void
setHtmlType(String t)
{
    type = t;
} 

public void
setHtmlJavaScriptEvents(String e)
{
    events = e;
} 


public void
writeHtml
(PrintWriter out)
{
    HtmlWriter htmlWriter = 
        ((HtmlPlafResourceManager) resourceManager).getHtmlWriter(
        "taaaButtonWriter" );

    // The writer receives the whole control, so it can read the type, the events and any inherited
    // state.
    htmlWriter.writeHtml(out, this);
}


}
