package com.lanladex.ta.aa.plaf.htmlclient;

import com.lanladex.ta.aa.resources.BasicResource;

import java.io.PrintWriter;

/**
 * Base for bars that write themselves only at the positions their plaf configures.
 */
public abstract class BasicHtmlShellBarWriter extends BasicResource {


public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/htmlclient/BasicHtmlShellBarWriter.java_v   1.0   Jan 17 2000 14:56:10   usr01  $";
public static final String RCS_REVISION = "$Revision:   1.0  $";


/**
 * Current position configured using the plaf position. Defaults to -1
 * until it is lazily initialized from the plaf position.
 *
 * The position for each bar is use to control if the bar should be
 * written or not.
 *
 *@see #writeHtml( PrintWriter, short )
 */
private short displayPosition = -1;


abstract public short
getDisplayPosition();

public void
writeHtml
(PrintWriter out,
 short position)
{
    //  Lazily initialize the current position.
    //
    if (displayPosition < 0)
    {
        displayPosition = getDisplayPosition();
    }

    // If the current position match the passed in position then
    // write the bar, else do nothing.
    //
    if ((displayPosition & position) == position) {
        writeHtml(out);
    }
}

abstract public void
writeHtml
(PrintWriter out);

}
