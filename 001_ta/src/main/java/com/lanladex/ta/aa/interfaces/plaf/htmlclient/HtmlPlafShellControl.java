/*
 * Extends a shell control with the HTML element type and the JavaScript event text used to render
 * it. It adds two key suffixes named in the same style as the base interface's.
 */
package com.lanladex.ta.aa.interfaces.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.PlafShellControl;

public
    interface
        HtmlPlafShellControl
            extends PlafShellControl
{
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/interfaces/plaf/htmlclient/HtmlPlafShellControl.java_v   1.0   Jul 13 2000 14:26:40   usr01  $";

    public static final String RCS_REVISION =
            "$Revision:   1.0  $";

    public static final String HTML_TYPE_EXTENSION =
            "_HTML_TYPE";

    public static final String HTML_JS_EVENTS_EXTENSION =
            "_HTML_JS_EVENTS";

    public String getHtmlType();

    public String getHtmlJavaScriptEvents();
}
