package com.lanladex.ta.aa.interfaces.launchpad;

/** Interface for an object that provides Help Services.
 *
 * @see Application
 */
public interface HelpProvider{
	/**
	 * A false return from handleHelp means the topic is unknown. A true return does not by itself
	 * say whether the topic was displayed.
	 */
	final public static String RCS_HEADER = "$Header:   //vcs.example/vcs/vcs/distarch/ta/aa/interfaces/launchpad/HelpProvider.java_v   1.1   05 Feb 1999 10:50:30   dev04  $";
	final public static String RCS_REVISION = "$Revision:   1.1  $";

	/** Returns true if the topic is known. Also, if it happens to display
	 * this topic.
	 *
	 */
	public boolean handleHelp(String topic);


}
