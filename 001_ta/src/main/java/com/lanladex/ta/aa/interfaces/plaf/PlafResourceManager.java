/*
 * Extends ResourceManager with string keys for a look and feel. The keys cover the exit and
 * exception pages, fixed shell attributes, the login page and the application launcher page. It
 * also has three factory methods that return PlafShellControl objects for menu and toolbar
 * entries. Every key value starts with the prefix taaa.
 */
package com.lanladex.ta.aa.interfaces.plaf;

import com.lanladex.ta.aa.interfaces.resources.ResourceManager;

public interface PlafResourceManager extends ResourceManager
{
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/interfaces/plaf/PlafResourceManager.java_v   1.2   Jul 13 2000 14:10:32   usr01  $";

    public static final String RCS_REVISION =
            "$Revision:   1.2  $";

    // Session & application shell exit page controls
    public static final String APP_EXIT_CONTROL = "taaaApplicationExit";

    public static final String LOGOFF_CONTROL = "taaaLogoff";

    public static final String CLOSE_WINDOW_CONTROL = "taaaCloseWindow";

    public static final String APP_EXIT_PAGE_TITLE = "taaaAppExitPageTitle";

    public static final String APP_EXIT_DISPL_TEXT = "taaaAppExitDisplayText";

    public static final String APP_EXIT_CLOS_W_TEXT = "taaaAppExitCloseWinText";

    public static final String EXCEPTION_PAGE_TITLE = "taaaExceptionPageTitle";

    // Session & application fixed/static plaf attributes
    public static final String BACKGROUND_COLOR = "taaaBackgroundColor";

    public static final String TITLE_BAR_ORG_NAME = "taaaTitleBarOrgName";

    public static final String TITLE_BAR_ORG_LOGO = "taaaTitleBarOrgLogo";

    // Security login page attributes
    public static final String LOGIN_PAGE_TITLE = "taaaLoginPageTitle";

    public static final String LOGIN_USERNAME_TEXT = "taaaLoginUsernameText";

    public static final String LOGIN_PASSWORD_TEXT = "taaaLoginPasswordText";

    public static final String LOGIN_BUTTON_TEXT = "taaaLoginButtonText";

    public static final String LOGIN_LEGAL_DISCLOSURE_TEXT = "taaaLoginLegalDisclosureText";

    // Application launcher page attributes
    public static final String APPLAUNCHR_PAGE_TITLE = "taaaAppLaunchrPageTitle";

    /**
     * The value behind this key is a limit on how many applications the launcher shows; how it is
     * stored and parsed is left to the resource source.
     */
    public static final String APPLAUNCHR_MAX_APPS_NBR = "taaaAppLaunchrMaxAppsNbr";

    public static final String APPLAUNCHR_MESSAGE_TEXT = "taaaAppLaunchrUsernameMessage";

    // Menu & Toolbar Controls
    public PlafShellControl getShellControl(String name, String text, int position, float weight);

    /**
     * Looks up a control by its name alone.
     */
    public PlafShellControl getShellControl(String name);

    /**
     * Also takes a second ResourceManager besides the name.
     */
    public PlafShellControl getShellControl(String name, ResourceManager alternate);
}
