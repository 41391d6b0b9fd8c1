package com.lanladex.ta.aa.sequencer.bl;

import javax.swing.JComponent;

/**
 * HelpTopicMap is a utility class to Map Pages and JComponents to Help Topic strings
 */
public class HelpTopicMap {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/sequencer/bl/HelpTopicMap.java_v   1.2   Nov 14 2000 17:47:20   USR03  $";
	public static final String RCS_REVISION = "$Revision:   1.2  $";
	public static final boolean DEBUG = false;

	/**
	 * The class object is the client-property key, so it cannot clash with string keys that other
	 * code puts on the same component.
	 */
	private static final Object HELP_TOPIC_KEY = HelpTopicMap.class;

	/**
	 * Associate a JComponent with a Help Topic.
	 */
	public static void associate(JComponent aJComp, String aTopic) {
		// A null topic removes the property, as putClientProperty does with null values.
		aJComp.putClientProperty(HELP_TOPIC_KEY, aTopic);
	}

	/**
	 * Associate a Page with a Help Topic.
	 */
	public static void associate(Page aPage, String aTopic) {
		// Page topics are kept on the Page itself, not in a client property.
		aPage.setHelpTopic(aTopic);
	}

	/**
	 * Get the Help Topic String for this Page.
	 * @return may be null if no Help Topic String is associated with this Page.
	 */
	public static String getTopicFor(Page aPage) {
		return (aPage.getHelpTopic());
	}

	/**
	 * Get the Help Topic String for this JComponent.
	 * @return may be null if no Help Topic String is associated with this component.
	 */
	public static String getTopicFor(JComponent aJComp) {
		Object obj = aJComp.getClientProperty(HELP_TOPIC_KEY);
		if(obj == null)
			return null;
		return obj.toString();
	}

	/**
	 * Finalizer
	 */
	public void finalize() throws Throwable {
		super.finalize();
	}

}
