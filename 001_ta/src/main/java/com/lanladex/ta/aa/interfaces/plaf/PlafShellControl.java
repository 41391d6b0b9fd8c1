/*
 * Describes one shell control by name, display text, int position and float weight. It also holds
 * suffix constants for the matching attribute names.
 */
package com.lanladex.ta.aa.interfaces.plaf;

public
    interface
        PlafShellControl
{
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/interfaces/plaf/PlafShellControl.java_v   1.1   Jul 13 2000 14:10:34   usr01  $";

    public static final String RCS_REVISION =
            "$Revision:   1.1  $";

    public static final String TEXT_EXTENSION =
            "_TEXT";

    public static final String POSITION_EXTENSION =
            "_POSITION";

    public static final String WEIGHT_EXTENSION =
            "_WEIGHT";

    public String getName();

    public String getText();

    public int getPosition();

    public float getWeight();
}
