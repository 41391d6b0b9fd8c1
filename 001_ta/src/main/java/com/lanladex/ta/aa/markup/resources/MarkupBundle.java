package com.lanladex.ta.aa.markup.resources;

import com.lanladex.ta.aa.markup.MarkupConstants;

import java.util.ListResourceBundle;

/**
 *@ (#) MarkupBundle.java
 * A ListResourceBundle that stores the information needed for localization.
 *
 * This class also contains accessor methods that can be used to retrieve 
 * the information stored in the ResourceBundle.
 * @MCD <model name="CallFusion">
 *        <project name="Markup">
 *				<subsystem name="Application Architecture">					
 *					<class name="MarkupBundle" superclass="ListResourceBundle">
 *						<interface>MarkupConstants</interface>
 *					</class>
 *				</subsystem>
 *		  </project>
 *       </model>
 */

public class MarkupBundle extends ListResourceBundle implements MarkupConstants
{
  /** The contents of the resource bundle */
  private static final Object[][] contents;

  /* Create the EN contents */
  static
  {
    // Each row is a key and its text. The locale bundles must use the same key strings, because
    // lookups go by key and any key missing from a locale bundle is taken from this base bundle.
    contents = new Object[][]
    {																													// Links
      { "BACK",										"Back" },										//	Back to Previous Page
			{ "FRAME_CONTENTS",									"Can't find contents to display for this frame." },					// Frame "contents"
			{ "RELOAD_CACHE",										"Try reloading the page to get rid of any cached content." },	//	Reload the page to get rid of cached content
			{ "BROWSER_CACHE_PROBLEM",							"There may be a caching problem with your browser." },			//	Cache problem with browser
			{ "BROWSER_PROPERTIES",								"Browser Properties" },										//	Start of browser properties (user-agent and all the rest)
			{ "ERROR_DETAILS",									"Error Details" },											// Start of information on an exception thrown by MarkupServlet
			{ "SERVER_ERROR_INFO",								"Server Error Information" },									// Start of information on what the browser was sent
			{ "CONTACT_HELP_DESK",								"An error occurred. Contact the help desk for further assistance." }	// Used if public stack traces are not allowed
    };
  }

  /**
   * 
   * The getContents method
   * The contents of the ResourceBundle are the links (or sentences) used for 
   * localization by Markup
   * <pre>
   * DB Access: none
   * </pre>
   * @return Object[][] A two dimensional array of links and their context
   */
  public Object[][] getContents()
  {
    // ListResourceBundle calls this to build its lookup table. It returns the shared static array
    // itself, so changing an element would alter the texts for every later lookup.
    return contents;
  }
}
