/*
 * Supplies the Spanish texts for the same message keys as the default bundle.
 * ResourceBundle.getBundle picks it for Spanish locales, and a key missing here would be looked up
 * in the default bundle.
 */
package com.lanladex.ta.aa.web.resources;

import java.util.ListResourceBundle;

public class WebArchBundle_es extends ListResourceBundle implements WebArchConstants
{

	/**
	 * Covers the same nine keys as the default bundle, so no Spanish lookup falls back to English.
	 */
	private static final Object[][] contents = {
										{NOT_LOGGED_IN, "usuario no registrado"},
										{HELP_DESK_INFO,"Información dela Mesa de Ayuda"},
										{NOT_YET_IMPLEMENTED,"Esta característica no está disponible todavía."}, 
										{NULL_APP_ASSERT,"No se encuentra la aplicación de Web solicitada."},
										{FOLLOWING_REASONS,"Esto se puede deber a una de las siguientes razones."},
									    {GO_BACK_AND_RELOAD, "Puede ir hacia atrás y volver a cargar la página."},
									    {INVALID_USER_EXC, "No se puede comprobar si el usuario se registró para iniciar esta sesión."},
									    {LOGIN_SESSION_EXPIRED, "Es posible que haya caducado el inicio de sesión."},
									    {LOGIN_AND_RESTART, "Intente iniciar la sesión nuevamente y reiniciar la aplicación."}
									  };
									  
	public Object[][] getContents()
	{
		return contents;
	}
}
