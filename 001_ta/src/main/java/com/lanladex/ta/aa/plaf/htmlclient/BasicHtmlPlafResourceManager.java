/*
 * Extends the generic plaf resource manager for HTML: shell controls get an HTML input type and
 * JavaScript event string from the bundle, HTML writers and charset lists are fetched by key, and
 * new managers keep both bundle names with another locale. It also holds one lazily created,
 * process-wide default plaf. The static getters hand out clones of that plaf, so callers can
 * change the locale without altering the shared instance.
 */
package com.lanladex.ta.aa.plaf.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.PlafShellControl;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafResourceManager;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;
import com.lanladex.ta.aa.interfaces.resources.ResourceManager;
import com.lanladex.ta.aa.plaf.BasicPlafResourceManager;
import com.lanladex.ta.aa.plaf.BasicPlafShellControl;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class BasicHtmlPlafResourceManager extends
BasicPlafResourceManager implements HtmlPlafResourceManager
{

public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/htmlclient/BasicHtmlPlafResourceManager.java_v   1.4   Aug 01 2000 14:31:10   usr01  $";
public static final String RCS_REVISION = "$Revision:   1.4  $";


public
BasicHtmlPlafResourceManager
(String basePlafResourceName,
 Locale l)
throws
MissingResourceException
{
    super(basePlafResourceName, l);
}

public
BasicHtmlPlafResourceManager
(String primaryPlafResourceName,
 String secondaryPlafResourceName,
 Locale l)
throws
MissingResourceException 
{
    super(primaryPlafResourceName, secondaryPlafResourceName, l);
}

public ResourceManager
newResourceManager
(Locale locale)
{
    // Reuses both bundle names so only the locale differs, which is what BasicHtmlPlaf.setLocale
    // relies on.
    return new BasicHtmlPlafResourceManager(primaryBundleName,
                                        alternateBundleName,
                                        locale);
}

/*****************************************************************
 * In addition to the plaf shell controls, this method
 * returns the html attributes of the shell controls as defined
 * in the resource bundle.
 ****************************************************************/
public PlafShellControl
getShellControl
(String nickname,
 ResourceManager rm)
{
    BasicHtmlPlafShellControl shellctrl  =
        (BasicHtmlPlafShellControl) super.getShellControl(nickname, rm );
    try {
        // Keys are the nickname plus a suffix, e.g. nickname "save" reads "save_HTML_TYPE"; when a
        // key is missing, the value already on the control is kept.
        shellctrl.setHtmlType(rm.getString( nickname + "_HTML_TYPE" ));
    }
    catch ( MissingResourceException mre ) {
        // Do nothing as the type just would have defaulted.
    }

    try {
        shellctrl.setHtmlJavaScriptEvents(rm.getString( nickname + "_HTML_JS_EVENTS" ));
    }
    catch ( MissingResourceException mre ) {
        // Do nothing as the events just would have defaulted.
    }

    return shellctrl;
}


protected BasicPlafShellControl
newShellControl(String contentKey)
{
    // Each new control starts as a submit type with no JavaScript events, so getShellControl only
    // overrides what the bundle defines.
    BasicHtmlPlafShellControl shellCtrl = new BasicHtmlPlafShellControl(contentKey);

    shellCtrl.setResourceManager(this);
    shellCtrl.setHtmlType("submit");
    shellCtrl.setHtmlJavaScriptEvents("");

    return shellCtrl;
}

public HtmlWriter
getHtmlWriter
(String nickname)
{
    return (HtmlWriter) getObject(nickname);
}

public Vector
getPreferredCharsets(Locale locale)
{
        ResourceBundle bundle = createResourceBundle(locale);
        // Builds a bundle for the requested locale, not this manager's own; a missing key throws
        // MissingResourceException. The clone lets callers edit the list without changing the
        // bundle's Vector.
        Vector charset = (Vector) bundle.getObject("taaaCharset");

        return (Vector)charset.clone();
}



/**
 * Created once on first use; the synchronized getter keeps concurrent first calls from building
 * two.
 */
private static HtmlPlaf defaultHtmlPlaf = null;

private static synchronized HtmlPlaf
getPrivateHtmlPlaf()
{
    if (defaultHtmlPlaf == null)    {

        // With no property the HD plaf is used; a class that cannot be loaded, instantiated or
        // cast also falls back to it after logging.
        String className = TAAAResourceManager.getProperty("htmlclient.default.plaf");

        try {
            if (className == null)  {
                defaultHtmlPlaf = new HDHtmlPlaf();
            }
            else    {
                defaultHtmlPlaf = (HtmlPlaf) Class.forName(className).newInstance();
            }
        }
        catch (Exception e)    {
            RTWatchDog.println("Failed to instantiate look and Feel :"+className);
            RTWatchDog.printStackTrace(e);

            defaultHtmlPlaf = new HDHtmlPlaf();
        }

        Locale locale = LocaleManager.getHostDefaultLocale();
        defaultHtmlPlaf.setLocale(locale);

        
    }

    return defaultHtmlPlaf;
}


/**
 * @returns a copy of the default <code>HtmlPlaf</code> configured for the default locale.
 */
public static HtmlPlaf
getDefaultHtmlPlaf()
throws CloneNotSupportedException
{
    return (HtmlPlaf) getPrivateHtmlPlaf().clone();
}

/**
 * @returns a copy of the default <code>HtmlPlaf</code> configured for the supplied locale
 */
public static HtmlPlaf
getDefaultHtmlPlaf(Locale locale)
throws CloneNotSupportedException
{
    // Cloning before setting the locale leaves the cached default on the host locale.
    HtmlPlaf aPlaf = (HtmlPlaf) getPrivateHtmlPlaf().clone();
    aPlaf.setLocale(locale);
    return aPlaf;
}

public static HtmlPlafResourceManager
getDefaultHtmlPlafResourceManager()
{
    // Returns the cached instance's own manager, not a copy, so it stays on the host default
    // locale.
    return getPrivateHtmlPlaf().getHtmlResourceManager();
}

public static HtmlPlafResourceManager
getDefaultHtmlPlafResourceManager(Locale locale)
throws CloneNotSupportedException
{
    return getDefaultHtmlPlaf(locale).getHtmlResourceManager();
}

}
