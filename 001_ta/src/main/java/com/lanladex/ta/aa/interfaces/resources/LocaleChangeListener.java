package com.lanladex.ta.aa.interfaces.resources;

import com.lanladex.ta.aa.resources.LocaleChangeEvent;

/**
 * Interface implemented by an object whose State depends on the user's Locale.
 * Allows the object to listen for changes to the locale and react accordingly.
 * The object must register with the LocaleFactory for notification to occur.
 */

public interface LocaleChangeListener {

	/**
	 * Like the other resource interfaces, this declares RCS_HEADER, so a class implementing two of
	 * them must qualify it, as LocaleChangeListener.RCS_HEADER, or the reference is ambiguous.
	 */
	public static final String RCS_HEADER="$Header:   V:/vcs/distarch/ta/aa/interfaces/resources/LocaleChangeListener.java_v   1.0   May 24 2000 17:11:10   dev01  $"; 
	public static final String RCS_REVISION="$Revision:   1.0  $";

	/**
	 *	Method called by the LocaleFactory whenever the user Locale is changed.
	 *	Note that the Locale from the event object should be used since calling the
	 *	LocaleFactory, or another Object which asks the LocaleFactory, within this method
	 *	may still result in a request for the old Locale.
	 */
	public void localeChanged(LocaleChangeEvent lce);

}
