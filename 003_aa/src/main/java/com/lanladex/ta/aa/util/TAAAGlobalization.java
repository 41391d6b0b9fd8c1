/*
 * Interface holding only string constants: two version-control keyword stamps and sixteen names
 * that all begin with host., which classes can share without repeating the literals.
 */
package com.lanladex.ta.aa.util;

public interface TAAAGlobalization {

    /**
     * The $Header$ and $Revision$ values are keyword text kept as plain strings, and nothing here
     * reads or parses them.
     */
    public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/util/TAAAGlobalization.java_v   1.1   Jun 22 2000 18:30:32   user01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    /**
     * Each value is the constant's name with its HOST_ prefix written as host., so HOST_DBDATE is
     * host.DBDATE. New constants should follow the same pattern.
     */
    public static final String HOST_DFLT_HOST_LOCALE = "host.DFLT_HOST_LOCALE";
    public static final String HOST_HOST_LOCALES = "host.HOST_LOCALES";
    public static final String HOST_DFLT_LANG = "host.DFLT_LANG";
    public static final String HOST_NLS = "host.NLS";
    public static final String HOST_CNTRY_CD = "host.CNTRY_CD";
    public static final String HOST_NLS_Y = "host.NLS_Y";
    public static final String HOST_NLS_N = "host.NLS_N";
    public static final String HOST_NLS_E = "host.NLS_E";
    public static final String HOST_INT_Y = "host.INT_Y";
    public static final String HOST_INT_N = "host.INT_N";
    public static final String HOST_INT_E = "host.INT_E";
    public static final String HOST_NLS_FORM_CD = "host.NLS_FORM_CD";
    public static final String HOST_AA_STDDATE = "host.AA_STDDATE";
    public static final String HOST_AA_STDFMT = "host.AA_STDFMT";
    public static final String HOST_DBDATE = "host.DBDATE";
    public static final String HOST_DBFORMAT = "host.DBFORMAT";

}
