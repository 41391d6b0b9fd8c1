/*
 * Shared string constants. The first group are the characters Tag uses to write markup, and EMPTY
 * is the name and output of Tag.Invisible. The names from BACK onward are plain strings;
 * ExceptionHandler.Default uses BACK, ERROR_DETAILS, SERVER_ERROR_INFO and BROWSER_PROPERTIES as
 * resource-bundle keys.
 */
package com.lanladex.ta.aa.markup;

public interface MarkupConstants {

    public static final String LEFT_BRACKET = "<";

    public static final String RIGHT_BRACKET = ">";

    public static final String FORWARD_SLASH = "/";

    public static final String CR = "\n";

    public static final String SPACE = " ";

    public static final String EMPTY = "";

    public static final String EQUALS = "=";

    public static final String QUOTE = "\"";

    public static final String BACK = "BACK";

    public static final String FRAME_CONTENTS = "FRAME_CONTENTS";

    public static final String RELOAD_CACHE = "RELOAD_CACHE";

    public static final String BROWSER_CACHE_PROBLEM = "BROWSER_CACHE_PROBLEM";

    public static final String CONTACT_HELP_DESK = "CONTACT_HELP_DESK";

    public static final String BROWSER_PROPERTIES = "BROWSER_PROPERTIES";

    public static final String ERROR_DETAILS = "ERROR_DETAILS";

    public static final String SERVER_ERROR_INFO = "SERVER_ERROR_INFO";

}
