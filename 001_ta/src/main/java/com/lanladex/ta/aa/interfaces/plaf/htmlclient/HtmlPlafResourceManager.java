/*
 * Narrows PlafResourceManager to the HTML client. It adds keys for the charset, for page writers
 * and for the title, message and button bars. It also has lookups for HtmlWriter objects by
 * control name and for preferred charsets by Locale.
 */
package com.lanladex.ta.aa.interfaces.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.PlafResourceManager;

import java.util.Locale;
import java.util.Vector;

public
    interface
        HtmlPlafResourceManager
            extends PlafResourceManager

{
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/interfaces/plaf/htmlclient/HtmlPlafResourceManager.java_v   1.2   Nov 02 2000 18:43:24   usr01  $";

    public static final String RCS_REVISION =
            "$Revision:   1.2  $";

    // Attribute keys for values specific to the HTML Client
    public static final String PREFERRED_CHARSET = "taaaCharset";
    
    // Session & application exit page writers
    public static final String APP_EXIT_WRITER = "taaaAppExitWriter";

    public static final String EXCEPTION_WRITER = "taaaExceptionWriter";

    // Title Bar attributes
    public static final String TITLE_BAR_IMPL = "taaaTitleBarImpl";

    /**
     * Each of the three bars gets a key for its implementation, one for its writer and one for its
     * position; the message bar also gets an alert writer and a background color.
     */
    public static final String TITLE_BAR_WRITER = "taaaTitleBarWriter";

    public static final String TITLE_BAR_POSITION = "taaaTitleBarPosition";

    // Message Bar attributes
    public static final String MESSAGE_BAR_IMPL = "taaaMessageBarImpl";

    public static final String MESSAGE_BAR_WRITER = "taaaMessageBarWriter";

    /**
     * Kept apart from MESSAGE_BAR_WRITER, so alert output can have its own writer.
     */
    public static final String MESSAGE_BAR_ALERT_WRITER = "taaaMessageBarAlertWriter";

    public static final String MESSAGE_BAR_POSITION = "taaaMessageBarPosition";

    public static final String MESSAGE_BAR_BGCOLOR = "taaaMessageBarBgColor";

    // Button Bar attributes
    public static final String BUTTON_BAR_IMPL = "taaaButtonBarImpl";

    public static final String BUTTON_BAR_WRITER = "taaaButtonBarWriter";

    public static final String BUTTON_BAR_POSITION = "taaaButtonBarPosition";

    /**
     * A key for single buttons, set apart from BUTTON_BAR_WRITER, which covers the bar as a whole.
     */
    public static final String BUTTON_WRITER = "taaaButtonWriter";

    // Security login page writers
    public static final String DEVELOPER_LOGIN_WRITER = "taaaDevLoginWriter";

    // Application launcher page attributes
    public static final String DEVELOPER_APPLAUNCHR_WRITER = "taaaDevAppLaunchrWriter";

    // Code developer selectable attributes
    public static final String DEVELOPER_TITLE_INFO_LINES = "taaaDevTitleInfoLines";

    public static final String DEVELOPER_BACKGROUND_IMAGE = "taaaDevBackgroundImage";

    public static final String APP_OLDPAGE_WARNING_MESSAGE = "taaaAppOldPageWarningMessage";
    
    // Session & application methods to get stored objects
    public
        HtmlWriter
            getHtmlWriter(
                    String htmlControlName
                    );

    /**
     * Unlike the single PREFERRED_CHARSET key, this lookup depends on a Locale. It returns a raw
     * Vector whose element type the signature leaves open.
     */
    public
        Vector
            getPreferredCharsets(
            		Locale locale
            	);

}
