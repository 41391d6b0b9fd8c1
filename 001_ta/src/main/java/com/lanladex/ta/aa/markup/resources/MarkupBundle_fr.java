package com.lanladex.ta.aa.markup.resources;

import com.lanladex.ta.aa.markup.MarkupConstants;

import java.util.ListResourceBundle;

/**
 *@ (#) MarkupBundle_fr.java
 * A ListResourceBundle that stores the information needed for localization.
 *
 * This class also contains accessor methods that can be used to retrieve 
 * the information stored in the ResourceBundle.
 * @MCD <model name="CallFusion">
 *        <project name="Markup">
 *				<subsystem name="Application Architecture">					
 *					<class name="MarkupBundle_fr" superclass="ListResourceBundle">
 *						<interface>MarkupConstants</interface>
 *					</class>
 *				</subsystem>
 *		  </project>
 *       </model>
 */

public class MarkupBundle_fr extends ListResourceBundle implements MarkupConstants
{
  /** The contents of the resource bundle */
  private static final Object[][] contents;

  /* Create the FR contents */
  static
  {
    contents = new Object[][]
    {																													// Links
      { "BACK",												"Pr\u00E9c\u00E9dent" },										//	Back to Previous Page
			{ "FRAME_CONTENTS",									"Ne peut trouver de contenu \u00E0 afficher pour ce cadre." },					// Frame "contents"
			{ "RELOAD_CACHE",										"Essayez de recharger la page pour vous d\u00E9barrasser de tout contenu en \t\tant\u00E9m\u00E9moire." },	//	Reload the page to get rid of cached content
			{ "BROWSER_CACHE_PROBLEM",							"Il peut y avoir un probl\u00E8me d'ant\u00E9m\u00E9moire avec votre navigateur." },			//	Cache problem with browser
			{ "BROWSER_PROPERTIES",								"Propri\u00E9t\u00E9s du navigateur" },	//	Start of browser properties (user-agent and all the rest)
			{ "ERROR_DETAILS",									"D\u00E9tails sur erreur" },	// Start of information on an exception thrown by MarkupServlet
			{ "SERVER_ERROR_INFO",								"Information sur erreur de serveur" },									// Start of information on what the browser was sent
			{ "CONTACT_HELP_DESK",								"Une erreur s'est produite.Communiquez avec le service de d\u00E9pannage pour obtenir plus d'aide." }	// Used if public stack traces are not allowed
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
    // Returns the shared static array, not a copy. ListResourceBundle reads it once to build its
    // lookup table for this locale.
    return contents;
  }
}
