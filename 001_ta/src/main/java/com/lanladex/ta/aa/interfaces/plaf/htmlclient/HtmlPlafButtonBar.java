/*
 * Adds two things to the HTML button bar: a setter that takes its buttons as a Hashtable, and
 * three alignment constants.
 */
package com.lanladex.ta.aa.interfaces.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.htmlclient.HtmlButtonBar;

import java.util.Hashtable;

public
    interface
        HtmlPlafButtonBar
            extends HtmlButtonBar

{
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/interfaces/plaf/htmlclient/HtmlPlafButtonBar.java_v   1.0   Jan 17 2000 14:48:42   usr01  $";

    public static final String RCS_REVISION =
            "$Revision:   1.0  $";

    /**
     * CENTER is 0x03, the bitwise OR of LEFT 0x01 and RIGHT 0x02.
     */
    public final static int LEFT   = 0x01;
    public final static int CENTER = 0x03;
    public final static int RIGHT  = 0x02;

    public
        void
            setButtonBar(
                    Hashtable helpButton
                    );

}
