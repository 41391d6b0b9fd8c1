package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

/**
 * This class filters out data which is not acceptable as input data
 * for the field.  Filtering is strictly done on a per-character basis.
 */
abstract class MaskedTextFilter {
    /**
     * RCS Header tag
     */
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/widgets/ui/MaskedTextFilter.java_v   1.0   14 Sep 1998 14:32:34   dev02  $";
    /**
     * RCS Revision tag
     */
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * Checks whether a character is acceptable
     */
    abstract boolean isCharacterLegal(char c);

    /**
     * Returns the adjusted character value
     */
    abstract char getAdjustedChar(char c);



	/**
	 * Gets the object as a printable string
	 * @return the string value for this object
	 */
	public String toString() {
		// The result holds only the class name and revision tag, with a trailing comma before the
		// closing bracket.
		StringBuffer buff=new StringBuffer();
		buff.append(getClass().getName()).append('[');
		buff.append(RCS_REVISION).append(',');
		buff.append(']');
		return buff.toString();
    }


	/**
	 * Finalize the object for garbage collection
	 */
	@SuppressWarnings("nls")
	public void finalize()
		throws Throwable
	{
		// Logs a line through RTWatchDog when the object is collected, then defers to the
		// superclass.
		RTWatchDog.println(this.toString() + ".dtor"); //$NON-NLS-1$
		super.finalize();
    }
}
