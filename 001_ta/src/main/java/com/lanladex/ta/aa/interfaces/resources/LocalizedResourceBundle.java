package com.lanladex.ta.aa.interfaces.resources;

import java.util.Locale;

/**
 * Interface implemented by Resources that need their parent Locale set.
 *
 * @version $Revision:   1.0  $
 */
public interface LocalizedResourceBundle {
	/**
	 * Implementing this alongside LocalizedResource makes an unqualified RCS_HEADER ambiguous;
	 * write LocalizedResourceBundle.RCS_HEADER instead.
	 */
	public static final String RCS_HEADER="$Header:   V:/vcs/distarch/ta/aa/interfaces/resources/LocalizedResourceBundle.java_v   1.0   Jan 17 2000 14:50:08   dev01  $"; 
	public static final String RCS_REVISION="$Revision:   1.0  $";
	
	// Allow the Resource to set the Parent Locale in the Resource
	public void setParentLocale(Locale locale);
}
