/*
 * Collects what an application sets for one page (titles, icon, shell controls, script URIs, body
 * URI, named body objects, look and feel, extra locales and an arrival message) and turns it into
 * a UifHtmlPageContent when the server calls getPageContent. Locale changes and sub-application
 * launches are passed on to the owning ApplicationInstance. A sequencer from getSequencer fills in
 * the body URI for each step, so setPageBodyURI or a sequencer call must come before
 * getPageContent.
 */
package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlInProgSubApplication;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlPageCreator;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlSequencer;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlSubApplication;
import com.lanladex.ta.aa.interfaces.plaf.PlafShellControl;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;
import com.lanladex.ta.aa.interfaces.resources.ResourceManager;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
Represents and retains an application body page instance.
@version	1.3 11/02/2000
*/
public class UifHtmlPageCreator implements HtmlPageCreator, Serializable {
	public static final String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/UifHtmlPageCreator.java_v   1.3   Nov 02 2000 18:17:00   dev01  $";
	public static final String RCS_REVISION =
		"$Revision:   1.3  $";


	UifHtmlApplication.ApplicationInstance appInstance;
	private Hashtable shellControlsTable;
	private Vector javaScriptList;
	private String onArrivalMessage = null;
	private boolean onArrivalMessageAnAlertFlag = false;
	private String pageTitle;
	private String[] pageSubTitles;
	private String[] pageTitleInfoLines;
	private String applicationIcon;
	/**
	 * Built on the first getPageContent call and then reused, so a body URI set afterwards does
	 * not reach later page content, while changes to the shared objects table do.
	 */
	UifHtmlBodyContent body;
	private String bodyURI = null;
	private Hashtable bodyObjectsTable;
	private HtmlPlaf lookAndFeel;
	private Vector localeList;
	/**
	 * Set by the two-argument constructor, read by isSubApplicationFinished and cleared by
	 * resetSubApplicationObject.
	 */
	private Object subAppObject = null;

	public UifHtmlPageCreator(UifHtmlApplication.ApplicationInstance appInstance) {
		this.appInstance = appInstance;
		// Starts as the application's default; setPageLookAndFeel replaces it, which also changes
		// the resource manager that the setShellControl lookups use.
		lookAndFeel = appInstance.getDefaultLookAndFeel();
		localeList = new Vector();
		shellControlsTable = new Hashtable();
		javaScriptList = new Vector();
		bodyObjectsTable = new Hashtable();
	}

	public UifHtmlPageCreator(UifHtmlApplication.ApplicationInstance appInstance, Object object) {
		this(appInstance);
		subAppObject = object;
	}

	public void setOnArrivalMessage(String message) {
		onArrivalMessage = message;
		onArrivalMessageAnAlertFlag = false;
	}

	public void setOnArrivalMessageAlert(String message) {
		onArrivalMessage = message;
		// A null message also clears the alert flag, so no alert is raised without text.
		if (message == null) {
			onArrivalMessageAnAlertFlag = false;
		} else {
			onArrivalMessageAnAlertFlag = true;
		}
    }

	public void setSystemShellControl(String controlKey) {
		PlafShellControl control =
			lookAndFeel.getHtmlResourceManager().getShellControl(controlKey);
		setShellControl(control);
	}

	public void setShellControl(String controlKey, ResourceManager resourceManager) {
		PlafShellControl control =
			lookAndFeel.getHtmlResourceManager().getShellControl(controlKey, resourceManager);
		setShellControl(control);
	}

	public void setShellControl(String name,
			String htmlText,
			int horizontalPlacement,
			float widthPercentage) {

		PlafShellControl control =
			lookAndFeel.getHtmlResourceManager().getShellControl(name, htmlText,
				horizontalPlacement, widthPercentage);
		setShellControl(control);
	}

	protected void setShellControl(PlafShellControl control) {
		// Keyed by control name: a later control with the same name replaces the earlier one, and
		// Hashtable.put rejects a null name.
		shellControlsTable.put(control.getName(), control);
	}

	/*
	    Get and set the Java Locale for an application.
	*/

	public Locale getLocale() {
		return appInstance.getLocale();
	}

	public void setLocale(Locale locale) {
		appInstance.setLocale(locale);
	}

	public void setAdditionalLocalesOnThisPage(Locale locale) {
		// Appends, so the same locale added twice is listed twice.
		localeList.addElement(locale);
	}

	/*  Returns the Look and Feel for this page.  Default value is the
		look and feel of this application instance.
	*/
	public HtmlPlaf getLookAndFeel() {
		return lookAndFeel;
	}

	public void setPageLookAndFeel(HtmlPlaf lookAndFeel) {
		this.lookAndFeel = lookAndFeel;
	}

	/*
		Page Title Header
	*/

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public void setPageSubTitle(String pageSubTitle) {
		// A single subtitle is wrapped in a one-element array; the array overload stores the
		// caller's array itself.
		this.pageSubTitles = new String[1];
		this.pageSubTitles[0] = pageSubTitle;
	}

	public void setPageSubTitle(String[] pageSubTitle) {
		this.pageSubTitles = pageSubTitle;
	}

	public void setPageTitleInfoLine(String pageTitleInfoLines) {
		this.pageTitleInfoLines = new String[1];
		this.pageTitleInfoLines[0] = pageTitleInfoLines;
	}

	public void setPageTitleInfoLine(String[] pageTitleInfoLines) {
		this.pageTitleInfoLines = pageTitleInfoLines;
	}

	/*
		Sets the application icon displayed on the page.
	*/
	public void setApplicationIcon(String applicationIcon) {
		this.applicationIcon = applicationIcon;
	}

	/*
		Page Body
	*/

	public void setPageBodyURI(String URI) {
		bodyURI = URI;
	}

	public void setPageJavaScript(String URI) {
		// Script URIs are kept in call order.
		javaScriptList.addElement(URI);
	}

	public void setPageBodyObject(String name, Object object) {
		// A Hashtable cannot hold null values, so passing null is the way to remove a named
		// object.
		if (object == null) {
			bodyObjectsTable.remove(name);
		} else {
			bodyObjectsTable.put(name, object);
		}
	}

	public void launchSubApplication(HtmlSubApplication subAppReference) throws Exception {
		appInstance.launchSubApplication(subAppReference, this);
	}

	public void launchSubApplication(HtmlInProgSubApplication subAppReference, Object object) throws Exception {
		appInstance.launchSubApplication(subAppReference, this, object);
	}

	public Object isSubApplicationFinished() {
		return subAppObject;
	}

	/*
		Methods used internally by the Uber Framework
		These methods are not part of a "formal" API
	*/

	/*  UifHtmlPageContent represents the client side page content for
		the Uber Infrastructure.
	*/

	UifHtmlPageContent getPageContent() {
		// Builds the body only once; if no body URI has been set, the UifHtmlBodyContent
		// constructor throws IllegalArgumentException.
		if (this.body == null) {
			getBodyContent();
	    }
		return new UifHtmlPageContent(this.body,
					lookAndFeel,
					pageTitle,
					pageSubTitles,
					pageTitleInfoLines,
					applicationIcon,
					shellControlsTable,
					onArrivalMessage,
					onArrivalMessageAnAlertFlag,
					javaScriptList,
					localeList);
	}

	UifHtmlBodyContent getBodyContent() {
		// Rebuilds on each call and replaces the cached body with one holding the current body
		// URI.
		body = new UifHtmlBodyContent(bodyURI, bodyObjectsTable);
		return body;
	}


	/*	 Clears the object returned by a sub-application.
	*/
	void resetSubApplicationObject() {
		subAppObject = null;
	}


	/*  Return a Sequencer to control the flow of the Logical Pages.
	 */
	public HtmlSequencer getSequencer() {
		// Returns a new sequencer on each call, so the caller must keep the one it fills with
		// steps in order to keep its navigation position.
		return new UifHtmlSequencer();
	}
}
