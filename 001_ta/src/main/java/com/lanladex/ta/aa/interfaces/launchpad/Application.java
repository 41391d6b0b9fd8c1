package com.lanladex.ta.aa.interfaces.launchpad;

import com.lanladex.ta.aa.exceptions.launchpad.ApplicationException;
import com.lanladex.ta.aa.interfaces.security.Security;

import java.util.Locale;

/**
 * start and stop throw the checked ApplicationException, while suspend, resume and showApp declare
 * no checked exception. The args passed to start may be null or empty.
 */
public interface Application extends HelpProvider {
	/**
	 * These constants hide RCS_HEADER and RCS_REVISION inherited from HelpProvider, so
	 * Application.RCS_HEADER is this file's string and the parent's must be named as
	 * HelpProvider.RCS_HEADER. A class implementing this along with an unrelated interface that
	 * declares the same names gets a compile error on any unqualified use.
	 */
	static final String RCS_HEADER   = "$Header:   //vcs.example/vcs/vcs/distarch/ta/aa/interfaces/launchpad/Application.java_v   1.8   May 24 2000 17:14:16   dev01  $";
	static final String RCS_REVISION = "$Revision:   1.8  $";

	/**
	 * Whether the application runs in training mode.
	 */
	public boolean getTrainingMode();


	/**
	 * Switch training mode on or off.
	 * @param trainingMode  true to run in training mode
	 */
	public void setTrainingMode(boolean trainingMode);


	/**
	 * This call is made before halting an Application.
	 */
	public void stop() throws ApplicationException;


	/**
	 * This call is made when an Application is launched.
	 *
	 * @param args Argument strings passed to the program. Note that this
	 *				string array may be null or empty.
	 */
	public void start(String[] args, Security securityToken) 
		throws ApplicationException;


	/**
	 * Add an entry to the listener list. The AppListener object added to the
	 * listener list will receive messages regarding this application.
	 *
	 * @param listener AppListener entry to add.
	 */
	public void addAppListener(AppListener listener);


	/**
	 * Remove an entry from the listener list.
	 *
	 * @param listener AppListerner object to remove.
	 */
	public void removeAppListener(AppListener listener);


	/**
	 * Suspend the application.  Safe to call multiple times.
	 */
	public void suspend();


	/**
	 * Resume the application.  Safe to call multiple times.
	 */
	public void resume();


	/**
	 * After a successful suspend() call this method should be called to gain
	 * access to the actual Application object.
	 *
	 * @return The application reference of this Application.
	 */
	public Application getAppInstance();


	/**
	 * Makes the visible GUI (if present) come to the front. Does nothing
	 * if there is no visible GUI.
	 */
	public void showApp();



	/**
	 * Get the current locale for this application.
	 *
	 * @see #setLocale(java.util.Locale)
	 * @return Locale value
	 */
	public Locale getLocale();



	/**
	 * Changes the locale for this application.
	 *
	 * <P>This method is usually called when the user selects a new locale in the
	 * application. The application is responsible for reinitializing all
	 * user interface components that use the locale.
	 * 
	 * @param locale Locale value
	 * @see #getLocale()
	 */
	public void setLocale (Locale locale);

} // end of interface Application
