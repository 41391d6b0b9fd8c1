package com.lanladex.ta.aa.interfaces.htmlclient.uif;

import java.util.Enumeration;

/**
 * The HtmlEnumeration interface is simply an extension of the regular
 * Enumerator, w/the addition of a reset method.
 */

public interface HtmlEnumeration extends Enumeration {
    /**
     * Enumeration here is the raw, pre-generics type, so nextElement returns Object and each
     * element must be cast.
     */
    static final String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/uif/HtmlEnumeration.java_v   1.0   May 16 2000 09:49:16   dev01  $";
    static final String RCS_REVISION = "$Revision:   1.0  $";

    /** Convenience method to reset enumeration before re-using. */
    public void reset();
}
