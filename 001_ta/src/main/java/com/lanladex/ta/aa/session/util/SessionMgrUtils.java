/*
 * Reads typed settings through TAAAResourceManager and falls back to the caller's default when a
 * property is absent or can't be used. For the numeric readers zero counts as unusable. The
 * millisecond readers scale the result by a time unit, and that includes the default.
 */
package com.lanladex.ta.aa.session.util;

import com.lanladex.ta.aa.util.TAAAResourceManager;

/**
 *  Helpers for reading typed values from the TAAA properties
 *
 */
public class SessionMgrUtils {
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/session/util/SessionMgrUtils.java_v   1.1   Apr 30 2002 10:41:34   usr01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    /**
     * Only the exact, case-sensitive texts true and false are honoured; anything else, such as
     * TRUE or yes, yields the default.
     */
    public static boolean getPropertyBooleanValue( String property, boolean defaultValue) {
        boolean iFlag;
        String sFlag = TAAAResourceManager.getProperty( property);
        if ( sFlag != null) {
            iFlag = sFlag.equals( "true"); 
            if (iFlag) {
                return true;
            } else if (sFlag.equals( "false")) {
                return false;
            }
        }
        return defaultValue;
    }

    /**
     * Unit codes for getPropertyMillisecsValue; MILLI and any unlisted code leave the value as
     * read.
     */
    public static final int MILLI = 0;
    public static final int SEC = 1;
    public static final int MIN = 2;
    public static final int HOUR = 3;

    /**
     * The trimmed text is parsed; unparseable text and an explicit 0 both give the default, so 0
     * can't be configured. " 30 " gives 30, and abc gives the default.
     */
    public static int getPropertyIntValue( String property, int defaultValue) {
        int value = 0;
        String sValue = TAAAResourceManager.getProperty( property);
        if ( sValue != null) {
            try {
                value = Integer.parseInt( sValue.trim());
            } catch ( NumberFormatException e) {
                value = 0;
            }
        }
        return (value==0 ? defaultValue : value);
    }

    /**
     * Same rules as the int reader, applied to a long.
     */
    public static long getPropertyLongValue( String property, long defaultValue) {
        long value = 0L;
        String sValue = TAAAResourceManager.getProperty( property);
        if ( sValue != null) {
            try {
                value = Long.parseLong( sValue.trim());
            } catch ( NumberFormatException e) {
                value = 0l;
            }
        }
        return (value==0l ? defaultValue : value);
    }

    /**
     * Same rules again: 0, 0.0 and unparseable text all give the default.
     */
    public static float getPropertyFloatValue( String property, float defaultValue) {
        float value = 0;
        String sValue = TAAAResourceManager.getProperty( property);
        if ( sValue != null) {
            try {
                value = Float.parseFloat( sValue.trim());
            } catch ( NumberFormatException e) {
                value = 0;
            }
        }
        return (value==0 ? defaultValue : value);
    }

    /**
     * The default goes through the scaling too: with the property absent, a default of 5 and SEC
     * give 5000, and a property of 2 with MIN gives 120000.
     */
    public static long getPropertyMillisecsValue( String property, int timeUnit, long defaultValue) {
        long value = getPropertyLongValue( property, defaultValue);

        switch ( timeUnit) {
        case SEC : value *= 1000L;       
                 break;
        case MIN : value *= 60000L;     
                 break;
        case HOUR : value *= 3600000L;    
                 break;
        default: ;
        }

        return value;
    }

    /**
     * Treats both the property and the default as seconds, so 30 gives 30000.
     */
    public static long getPropertyMillisecsValue( String property, long defaultValue) {
        long value = getPropertyLongValue( property, defaultValue);
        value *= 1000L;       
        return value;
    }

}
