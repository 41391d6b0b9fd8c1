/*
 * Answers one routing question: given the page that just finished, which Page comes next;
 * Page.followMaps treats a null answer as nothing here and asks the enclosing map.
 */
package com.lanladex.ta.aa.web.sequencer;

public interface PageMap {
    /**
     * RCS header.
     */
    public static final String RCS_HEADER =
        "$Header:   V:/vcs/java/ta/aa/web/sequencer/PageMap.java_v   1.0   Mar 27 2001 16:34:04   DEV01  $";
    /**
     * RCS revision.
     */
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public Page getDestination(Page currentPage) throws VetoMoveException;
}
