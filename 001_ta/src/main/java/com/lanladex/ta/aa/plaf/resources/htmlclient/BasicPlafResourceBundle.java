package com.lanladex.ta.aa.plaf.resources.htmlclient;

import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.Vector;

/**
 * Base class for PLAF resource bundles in html client.
 */
public abstract class BasicPlafResourceBundle
	extends ListResourceBundle {

	public static final String RCS_HEADER
		= "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/BasicPlafResourceBundle.java_v   1.0   Jul 26 2000 12:46:02   usr02  $";

	public static final String RCS_REVISION = "$Revision:   1.0  $";

	/*
	 * Adds the character sets of the nearest loadable parent bundle
	 * to the given vector.
	 */
	protected final void createCharsetVector(Vector charsets) {
		// For a class named a.B_fr_CA, tries a.B_fr and then a.B. The loop ends when no '_' is
		// left past position 0.
		String resource = getClass().getName();
		int    lastUnderbar = 0;
		while ((lastUnderbar = resource.lastIndexOf('_'))
			> 0) {
			// Grab parent class
			resource = resource.substring(0, lastUnderbar);

			// Capture parent elements
			Vector parentCharset = null;
			try {
				BasicPlafResourceBundle parentBundle
					= (BasicPlafResourceBundle)
						Class.forName(resource)
							.newInstance();
				parentCharset
					= (Vector) parentBundle.getObject(
						"taaaCharset");
			} catch (Throwable t) {
				// Any failure skips to the next shorter name. This covers a missing class, a wrong
				// type, a missing "taaaCharset" key or a value that is not a Vector.
				continue;
			}

			// Add all parent elements not already present
			for (Enumeration e = parentCharset.elements();
				e.hasMoreElements();) {
				String charset = (String) e.nextElement();
				// Keeps the given order and adds no duplicates. Only the nearest parent that loads
				// is merged.
				if (!charsets.contains(charset)) {
					charsets.addElement(charset);
				}
			}

			// Base class has been found, so quit
			break;
		}
	}
}
