/*
 * Adds a required body to the shell content and exposes the body's URI and the body itself.
 * UifHtmlPageCreator.getPageContent builds it, and the application server later casts stored page
 * content back to this type to reset its shell message.
 */
package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.interfaces.htmlclient.HtmlPageContent;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
Contains page specific data.
@version	1.2	11/02/2000
*/


public class UifHtmlPageContent extends UifHtmlShellContent
	implements HtmlPageContent, Serializable {
	public static final String RCS_HEADER =
	"$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/UifHtmlPageContent.java_v   1.2   Nov 02 2000 18:17:00   dev01  $";
	public static final String RCS_REVISION =
	"$Revision:   1.2  $";

	private UifHtmlBodyContent body;

	public UifHtmlPageContent(	UifHtmlBodyContent body,
								HtmlPlaf lookAndFeel,
								String pageTitle,
								String[] pageSubTitles,
								String[] pageTitleInfoLines,
								String applicationIcon,
								Hashtable shellControls,
								String message,
								boolean isAlertMessage,
								Vector javaScriptList,
								Vector extraLocales) {

		super(lookAndFeel, pageTitle, pageSubTitles,
			pageTitleInfoLines, applicationIcon,
			shellControls, message, isAlertMessage,
			javaScriptList, extraLocales);

        // Checked after super because the super call must come first; a null body fails here
        // instead of later in getBodyURI.
        if (body == null) {
            throw new IllegalArgumentException("body cannot be null");
        }
		this.body = body;
	}

	/**
	Gets the URI of the HTML body content.
	*/
	public String getBodyURI() {
		return body.getURI();
	}

	/**
	Gets the HTML body content object of this page.
	*/
	public Object getBodyObject() {
		// Returns the UifHtmlBodyContent typed as Object, so callers cast it to reach getObject.
		return (Object) this.body;
	}
}
