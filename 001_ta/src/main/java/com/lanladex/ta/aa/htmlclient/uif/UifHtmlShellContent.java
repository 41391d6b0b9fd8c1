package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.interfaces.htmlclient.HtmlButtonBar;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlMessageBar;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlShellContent;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlTitleBar;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafButtonBar;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafMessageBar;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafTitleBar;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This class describes the shell content of an HTML UI.  Each top-level screen
 * in an HTML UI is surrounded by chrome, or a shell.  The shell consists of
 * several parts:  a title bar (@link HtmlTitleBar) that contains the title/
 * subtitle of the current screen, a message bar (@link HtmlMessageBar) that
 * contains an optional message presented when the screen is loaded, and a
 * button bar (@link HtmlButtonBar) that contains optional shell-level controls.
 * <P>
 * In order to construct the shell, a fully constructed @link HtmlPlaf
 * instance is essential.
 *
 * @see		HtmlShellContent
 * @see		HtmlPlaf
 * @see		HtmlTitleBar
 * @see		HtmlMessageBar
 * @see		HtmlButtonBar
 */
public class UifHtmlShellContent implements HtmlShellContent, Serializable {

	/**
	 *	RCS Header Information
	 */

	public static final String 		RCS_HEADER		= "$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/UifHtmlShellContent.java_v   1.5   Nov 02 2000 18:17:02   usr01  $";
	public static final String		RCS_REVISION	= "$Revision:   1.5  $";

	/*
	 * Instance Variables
	 */

	/**
	 * A reference to the current look-and-feel for the user session.  Access
	 * to this object is vital to presenting the shell.
	 *
	 * @see	HtmlPlaf
	 */
	protected					HtmlPlaf				lookAndFeel;

	/**
	 * A Vector of Locales for the current session.  The first Locale in the
	 * list is the current Locale and communications between the server and
	 * client will be in that locale; however the vector may contain multiple
	 * locales.  Together they determine the character set of the content type.
	 * 
	 */
	private						Vector					locales;
	
	/**
	 * Collection of shell-level buttons. If no shell-level buttons are required,
	 * this should be the empty hashtable. This is the list of controls to 
	 * place in the @link HtmlButtonBar instance that composes the shell.
	 *
	 * @see		HtmlPlafShellControl
	 * @see		HtmlButtonBar
	 */
	private						Hashtable				shellControls;

	/**
	 * A text string presented within the @link HtmlMessageBar that composes
	 * the shell.
	 */
	private						String					onArrivalMessage;

	/**
	 * A flag that indicates that the message to be displayed in the
	 * @link HtmlMessageBar that composes the shell should be formatted as an
	 * alert.
	 */
	private						boolean					onArrivalMessageAnAlertFlag;

	/**
	 * The page title for the current screen. This is the page title that is
	 * presented in the @link HtmlTitleBar instance that composes the shell.
	 */
	private						String					pageTitle;

	/**
	 * Optional page subtitle or description for the current screen. If no
	 * subtitles exist, then this object will be null.  This is the list of
	 * subtitle strings to present in the @link HtmlTitleBar instance that
	 * composes the shell.
	 */
	private						String[]				pageSubTitles;

	/**
	 * Optional info lines for the current screen, or null if none exist.
	 * They are passed to the @link HtmlTitleBar instance that composes the
	 * shell.
	 */
	private						String[]				pageTitleInfoLines;

	/**
	 * The relative location within the HTML UI  of an icon image that is
	 * associated with the current application. It is passed to the 
	 * @link HtmlTitleBar instance that composes the shell; it may be null.
	 */
	private						String					applicationIcon;

	/**
	 * The contentType of this screen. Used to specify the character set.
	 * For documentation, see getContentType().
	 */
	private						String					contentType = null;

    private Vector javaScriptList;

	/*
	 * Constructor
	 */
	/**
	 * Constructs a new HTML UI shell content instance.
	 *
	 * @param	plaf			the look-and-feel object for the current user
	 *									session
	 * @param	title			the current page's title
	 * @param	subTitles		current page's subtitle(s) - if any - or null
	 * @param	imageName		relative location of the current page's image -
	 *									if any - or null
	 * @param	controls		current page's shell-level control(s) - if any -
	 *									in a hashtable
	 * @param	message			current page's on-arrival message - if any -
	 *									or null
	 * @param	alertFlag		flag indicating that the message should be
	 *									presented as an alert - if any message
	 *									exists
	 *
	 * @exception	IllegalArgumentException	if plaf parameter is null or if
	 *									alertFlag is true and if the message
	 *									parameter is null
	 *
	 * @see		HtmlPlaf
	 */
	public UifHtmlShellContent(
	HtmlPlaf plaf, 				// NOT OPTIONAL
	String title ,	 				// OPTIONAL
	String[] subTitles, 		// OPTIONAL
	String[] pageTitleInfoLines, 		// OPTIONAL
	String imageName, 			// OPTIONAL
	Hashtable controls, 		// OPTIONAL
	String message, 			// OPTIONAL
	boolean alertFlag,
	Vector javaScript,
	Vector locales)				// OPTIONAL
	{
		super();

		// Every getter delegates to the look-and-feel, and the constructor itself calls
		// plaf.getLocale() further down, so a null plaf is rejected before any field is set.
		if (plaf == null)
		{
			throw new IllegalArgumentException("lookAndFeel cannot be null");
		}

		this.lookAndFeel = plaf;
		this.pageTitle = title;	 				// OPTIONAL
		this.pageSubTitles = subTitles; 		// OPTIONAL
		this.pageTitleInfoLines = pageTitleInfoLines; 		// OPTIONAL
		this.applicationIcon = imageName; 			// OPTIONAL

		// A null table is replaced by an empty one, so getButtonBar always passes a non-null
		// collection to the button bar.
		if (controls == null)
		{
			this.shellControls = new Hashtable();
		}
		else
		{
			this.shellControls = controls;
		}

		// An alert needs text to show. This check runs before the message is stored, so an alert
		// with no message never produces a half-built instance.
		if (alertFlag == true && message == null)
		{
			throw new IllegalArgumentException("isAlertMessage cannot be true if a message is not available");
		}

		// A missing message becomes the empty string. The alert flag is set only with real text,
		// so here it keeps its default of false.
		if (message == null)
		{
			this.onArrivalMessage 				= "";
		}
		else
		{
			this.onArrivalMessage 				= message;
			this.onArrivalMessageAnAlertFlag 	= alertFlag;
		}
		// locales is a Vector of Locales

		if (javaScript == null)
		{
			this.javaScriptList					= new Vector();
		}
		else
		{
			this.javaScriptList					= javaScript;
		}

		if (locales == null)
		{
			this.locales = new Vector();
		} else
		{
			// The caller's Vector is kept as is, so the insertion below also changes the caller's
			// list.
			this.locales = locales;
		}

		// The session locale always goes to index 0, ahead of any passed locales, and is never
		// deduplicated. For example, passing [fr] with a plaf locale of en gives [en, fr].
		// getLocale and getContentType both rely on this order.
		this.locales.insertElementAt(plaf.getLocale(), 0);

		// Validation runs after the insertion, so the plaf's own locale is checked as well. A null
		// element fails the instanceof test and throws.
		Enumeration els = this.locales.elements();

		while (els.hasMoreElements())
		{
			Object o = els.nextElement();

			if (!(o instanceof Locale))
			{
				throw new IllegalArgumentException ("non Locale object in Locales' Vector");
			}
		}
	}

	/**
	 * Constructs a new HTML UI shell content instance with no optional
	 * description subtitle(s), image, shell-level controls, or on-arrival
	 * messages.
	 *
	 * @param	plaf			the look-and-feel object for the current user
	 *									session
	 * @param	title			the current page's title
	 *
	 * @exception	IllegalArgumentException	if plaf parameter is null
	 *
	 * @see		HtmlPlaf
	 */
	public UifHtmlShellContent(HtmlPlaf plaf, String title)
	{
		this(plaf, title, null, null, null, null, null, false, null, null);
	}

	/**
	 * Constructs a new HTML UI shell content instance with no optional
	 * description subtitle(s), image, or shell-level controls.
	 *
	 * @param	plaf			the look-and-feel object for the current user
	 *									session
	 * @param	title			the current page's title
	 * @param	message			current page's on-arrival message - if any -
	 *									or null
	 * @param	alertFlag		flag indicating that the message should be
	 *									presented as an alert - if any message
	 *									exists
	 *
	 * 
	 * @see		HtmlPlaf
	 */
	public UifHtmlShellContent(HtmlPlaf plaf, String title, String message,
	boolean alertFlag)
	{
		// Delegates with null controls, which the main constructor turns into an empty table.
		this(plaf, title, null, message, alertFlag);
	}

	/**
	 * Constructs a new HTML UI shell content instance with no optional
	 * description subtitle(s), image, or on-arrival messages.
	 *
	 * @param	plaf			the look-and-feel object for the current user session
	 * @param	title			the current page's title
	 * @param	controls		current page's shell-level control(s) - if any -
	 *									in a hashtable
	 *
	 * @exception	IllegalArgumentException	if plaf parameter is null
	 *
	 * @see		HtmlPlaf
	 */
	public UifHtmlShellContent(HtmlPlaf plaf, String title, Hashtable controls)
	{
		// No message and a false alert flag, so only a null plaf can make this throw.
		this(plaf, title, controls, null, false);
	}

	/**
	 * Constructs a new HTML UI shell content instance with no optional
	 * description subtitle(s) or image.
	 *
	 * @param	plaf			the look-and-feel object for the current user
	 *									session
	 * @param	title			the current page's title
	 * @param	controls		current page's shell-level control(s) - if any -
	 *									in a hashtable
	 * @param	message			current page's on-arrival message - if any -
	 *									or null
	 * @param	alertFlag		flag indicating that the message should be
	 *									presented as an alert - if any message
	 *									exists
	 *
	 * @exception	IllegalArgumentException	if plaf parameter is null or if
	 *									alertFlag is true and if the message
	 *									parameter is null
	 *
	 * @see		HtmlPlaf
	 */
	public UifHtmlShellContent(HtmlPlaf plaf, String title, Hashtable controls,
	String message, boolean alertFlag)
	{
		this(plaf, title, null, null, null, controls, message, alertFlag, null, null);
	}

	/*
	 * Package Level Methods
	 */
	/**
	 * Resets the shell message - if any - in the @link HtmlMessageBar that 
	 * composes the shell.
	 * <P>
	 * If the isAlertMessage parameter is true, then the message is passed
	 * to the message bar as an alert; otherwise the message is considered
	 * informational.  If a null string is the parameter, then an empty
	 * message is used.
	 * 
	 * @param 	message  			message to add to the shell (OPTIONAL)
	 * @param 	isAlertMessage   	the message is an alert if true (informational
	 * 									otherwise. (OPTIONAL)
	 *
	 * @exception	IllegalArgumentException	if isAlertMessage is true
	 *									and if the message is null
	 */
	void resetShellMessage(String message, boolean isAlertMessage)
	{
		if (isAlertMessage == true && message == null)
		{
			throw new IllegalArgumentException("isAlertMessage cannot be true if " +	"a message is not available");
		}

		// A null message clears the text to the empty string.
		if (message == null)
		{
			onArrivalMessage	 				   		   = "";
			this.onArrivalMessageAnAlertFlag 		   = false;
		}
		else
		{
			this.onArrivalMessage 					   = message;
			this.onArrivalMessageAnAlertFlag 		   = isAlertMessage;
		}
	}

	/*
	 * Public Interface Methods
	 */
	/**
	 * The contentType is used to determine the character set the server will
	 * be using to communicate with in the text/html mime header of the screen.
	 * 
	 * The preferred charsets of the first Locale are reduced to those that
	 * are also preferred by every other Locale of this instance.  If none
	 * remain, the preferred charsets of the root Locale are used.  The first
	 * remaining charset forms the content type, which is cached after the
	 * first call.
	 *
	 * @return	contentType  		the content type value for the shell
	 * @see		HtmlPlaf
	 */
	public String getContentType()
	{
		// The content type is cached on first use; later calls return the same string without
		// asking the resource manager again.
		if (this.contentType != null)
		{
			return contentType;
		}

		Vector preferredCharsets = new Vector();

		if (this.locales != null)
		{
			Enumeration els = this.locales.elements();

			if (els.hasMoreElements())
			{
				preferredCharsets = this.lookAndFeel.getHtmlResourceManager()
					.getPreferredCharsets((Locale) els.nextElement());

				// The loop stops as soon as the intersection is empty, because no later locale can
				// add charsets back.
				while(preferredCharsets.size() > 0 && els.hasMoreElements())
				{
					Vector nextXcharset = this.lookAndFeel.getHtmlResourceManager()
						.getPreferredCharsets((Locale) els.nextElement());

					// The loop walks a clone because removing from the Vector it is enumerating
					// would skip elements.
					Enumeration currentElements = ((Vector) preferredCharsets.clone()).elements();

					while (currentElements.hasMoreElements())
					{
						String current = (String) currentElements.nextElement();

						// Charsets are kept in the first locale's order, so the first locale's
						// preference decides among shared charsets. For example, [ISO-8859-1,
						// UTF-8] and [Shift_JIS, UTF-8] leave [UTF-8].
						if (nextXcharset.indexOf(current) < 0)
						{
							preferredCharsets.removeElement(current);
						}
					}
				}
			}
		}

		if (preferredCharsets.size() < 1)
		{
			// new Locale("", "") is the root locale. If its list is also empty, firstElement below
			// throws NoSuchElementException.
			preferredCharsets = this.lookAndFeel.getHtmlResourceManager()
				.getPreferredCharsets(new Locale("", ""));
		}
		
		// Example: UTF-8 gives "text/html; charset=UTF-8".
		this.contentType = "text/html; charset="
			+ preferredCharsets.firstElement();

		return this.contentType;
	}
	

	
	/**
	 * Returns the look-and-feel specific instance of the title bar.
	 *
	 * @return	the title bar object for this shell
	 * @see		HtmlTitleBar
	 */
	public HtmlTitleBar getTitleBar()
	{
		// The shell's fields are pushed onto the bar on every call, so the returned bar reflects
		// this instance's title data.
		HtmlPlafTitleBar theTitleBar = this.lookAndFeel.getTitleBar();

		theTitleBar.setPageTitle(this.pageTitle);
		theTitleBar.setPageSubTitles(this.pageSubTitles);
		theTitleBar.setPageTitleInfoLines(this.pageTitleInfoLines);
		theTitleBar.setApplicationIcon(this.applicationIcon);

		return theTitleBar;
	}

	/**
	 * Returns the look-and-feel specific instance of the message bar.
	 *
	 * @return	the message bar object for this shell
	 * @see		HtmlMessageBar
	 */
	public HtmlMessageBar getMessageBar()
	{
		HtmlPlafMessageBar theMessageBar = this.lookAndFeel.getMessageBar();

		// onArrivalMessage is never null here, because null messages were stored as "".
		theMessageBar.setMessage(this.onArrivalMessage, 
			this.onArrivalMessageAnAlertFlag);

		return theMessageBar;
	}

	/**
	 * Returns the look-and-feel specific instance of the button bar. This
	 * represents a button bar associated with the shell, and not with
	 * any specific screen.
	 *
	 * @return	the button bar object for this shell
	 * @see		HtmlButtonBar
	 */
	public HtmlButtonBar getButtonBar()
	{
		HtmlPlafButtonBar theButtonBar = this.lookAndFeel.getButtonBar();

		theButtonBar.setButtonBar(this.shellControls);

		return theButtonBar;
	}

	/**
	 * Returns a formatted HTML string representing the HEAD portion
	 * of the shell, including the title, the content type and the
	 * JavaScript includes.
	 *
	 * @return	HTML formated fragment representing the HEAD element of
	 *				this shell
	 */

	public String getHtmlHEAD()
	{
		StringBuffer html = new StringBuffer();

		html.append("<HEAD>");
		// With no title, the TITLE element is left out entirely rather than written empty.
		if (this.pageTitle != null)
		{
			html.append("<TITLE>" + this.pageTitle + "</TITLE>");
		}
		// This call computes and caches the charset on the first HEAD written.
		html.append("<META http-equiv=\"Content-Type\" content=\"" +
			getContentType() + "\">");

		// scan the vector and slap it on
		Enumeration e = this.javaScriptList.elements();

		while (e.hasMoreElements())
		{
			Object o = e.nextElement();

			// Entries that are not Strings are skipped without error. Each String is written
			// unchanged as the script's src value, in list order.
			if (o instanceof String)
			{
				html.append("<SCRIPT type=\"text/javascript\" src=\"" +
					o.toString() + "\">");
				html.append("</SCRIPT>");
			}
		}
		html.append("</HEAD>");

		return html.toString();
	}

	/**
	 * Returns a formatted HTML string representing suggested BODY tag
	 * parameters for the shell.
	 *
	 * @return	HTML formated fragment representing the BODY elements BGCOLOR
	 *				of this shell
	 */

	public String getHtmlBODYparms()
	{
		return "BGCOLOR=\"" +
			this.lookAndFeel.getBackgroundColor()
			+ "\"";
	}

	/**
	 * Returns the look-and-feel for the current session.
	 * @return	the look-and-feel object for this session
	 */
	public HtmlPlaf getLookAndFeel()
	{
		return lookAndFeel;
	}

	/** 
	 * Return the Locale of the current session.
	 * @return			the Locale for this session.
	 */

	public Locale getLocale()
	{
		// Index 0 always holds the plaf locale inserted by the constructor, so the list is never
		// empty here.
		return (Locale) this.locales.firstElement();
	}
}
