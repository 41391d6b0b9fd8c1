package com.lanladex.ta.aa.interfaces.plaf.htmlclient;

import java.io.Serializable;
import java.util.Locale;

/**
 * <P>
 * HtmlPlaf is a model class which dictates what the elements of a "look and
 * feel" (PLAF) for a typical page are, and how these elements' content is
 * stored and accessed.
 * <P>
 * HtmlPlaf separates content from presentation in HTML for a multitude of
 * decoupled UI controls.
 *
 */
public
    interface
        HtmlPlaf
            extends Cloneable, Serializable

{

    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/interfaces/plaf/htmlclient/HtmlPlaf.java_v   1.0   Jan 17 2000 14:48:40   usr01  $";

    public static final String RCS_REVISION =
            "$Revision:   1.0  $";

    public
        HtmlPlafTitleBar
            getTitleBar();

    public
        HtmlPlafMessageBar
            getMessageBar();

    public
        HtmlPlafButtonBar
            getButtonBar();

    public
        String
            getBackgroundColor(

                    );


    public
        HtmlPlafResourceManager
            getHtmlResourceManager(
                  );

    public
        Locale
            getLocale();

    public
        void
            setLocale(
                     Locale locale
                     );

    /**
     * Cloneable alone does not make Object.clone public. This declaration lets callers clone
     * through the interface, but they must still catch CloneNotSupportedException.
     */
    public
        Object
            clone(
                  )

                    throws
                        CloneNotSupportedException;

}
