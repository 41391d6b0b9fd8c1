/*
 * Supplies the French texts for the same message keys as the default bundle.
 * ResourceBundle.getBundle picks it for French locales, and a key missing here would be looked up
 * in the default bundle.
 */
package com.lanladex.ta.aa.web.resources;

import java.util.ListResourceBundle;

public class WebArchBundle_fr extends ListResourceBundle implements WebArchConstants
{

	/**
	 * Covers the same nine keys as the default bundle, so no French lookup falls back to English.
	 */
	private static final Object[][] contents = {
										{NOT_LOGGED_IN, "utilisateur non entré dans le système"},
										{HELP_DESK_INFO,"Information du Service de dépannage"},
										{NOT_YET_IMPLEMENTED,"Cette fonction n'est pas encore offerte."}, 
										{NULL_APP_ASSERT,"Ne peut trouver l'application web demandée."},
										{FOLLOWING_REASONS,"Ceci peut être dû à l'une des raisons suivantes."},
									    {GO_BACK_AND_RELOAD, "Vous voudriez peut-être retourner à la page précédente et tenter de recharger la page."},
									    {INVALID_USER_EXC, "Incapable de vérifier si l'utilisateur est entré dans le système pour cette session."},
									    {LOGIN_SESSION_EXPIRED, "Votre session dans le système est probablement expirée."},
									    {LOGIN_AND_RESTART, "Essayez d'entrer dans le système de nouveau et de redémarrer l'application."}
									  };
									  
	/**
	 * ListResourceBundle reads this array when it builds its key table, so every row must keep a
	 * String key.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
