/*
 * Extends the HTML message bar with one setter, which takes the message text and a flag marking it
 * as an error.
 */
package com.lanladex.ta.aa.interfaces.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.htmlclient.HtmlMessageBar;

public
    interface
        HtmlPlafMessageBar
            extends HtmlMessageBar

{
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/interfaces/plaf/htmlclient/HtmlPlafMessageBar.java_v   1.0   Jan 17 2000 14:48:42   usr01  $";

    public static final String RCS_REVISION =
            "$Revision:   1.0  $";

    public
        void
            setMessage(
                    String message,
                    boolean error
                    );

}
