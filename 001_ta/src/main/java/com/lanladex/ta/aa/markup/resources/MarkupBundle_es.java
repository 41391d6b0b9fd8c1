package com.lanladex.ta.aa.markup.resources;

import com.lanladex.ta.aa.markup.MarkupConstants;

import java.util.ListResourceBundle;

/**
 *@ (#) MarkupBundle_es.java
 * A ListResourceBundle that stores the information needed for localization.
 *
 * This class also contains accessor methods that can be used to retrieve 
 * the information stored in the ResourceBundle.
 * @MCD <model name="CallFusion">
 *        <project name="Markup">
 *				<subsystem name="Application Architecture">					
 *					<class name="MarkupBundle_es" superclass="ListResourceBundle">
 *						<interface>MarkupConstants</interface>
 *					</class>
 *				</subsystem>
 *		  </project>
 *       </model>
 */

public class MarkupBundle_es extends ListResourceBundle implements MarkupConstants
{
  /** The contents of the resource bundle */
  private static final Object[][] contents;

  /* Create the ES contents */
  static
  {
    contents = new Object[][]
    {																													// Links
      { "BACK",										"Atr\u00E1s" },										//	Back to Previous Page
			{ "FRAME_CONTENTS",									"No se puede encontrar el contenido para visualizar en esta trama." },					// Frame "contents"
			{ "RELOAD_CACHE",										"Intente volver a cargar la p\u00E1gina para librarse del contenido en la memoria cach\u00E9." },	//	Reload the page to get rid of cached content
			{ "BROWSER_CACHE_PROBLEM",							"Es posible que exista un problema en la memoria cach\u00E9 del explorador." },			//	Cache problem with browser
			{ "BROWSER_PROPERTIES",								"Propiedades del explorador" },	//	Start of browser properties (user-agent and all the rest)
			{ "ERROR_DETAILS",									"Detalles del error" },	// Start of information on an exception thrown by MarkupServlet
			{ "SERVER_ERROR_INFO",								"Informaci\u00F3n del error de servidor" },									// Start of information on what the browser was sent
			{ "CONTACT_HELP_DESK",								"Se produjo un error.P\u00F3ngase en contacto con la mesa de ayuda para obtener m\u00E1s ayuda." }	// Used if public stack traces are not allowed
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
