/*
 * Defines the mask characters and bit flags shared by the masked text fields; the currency field
 * ORs FLOATING_CURRENCY into every property set it passes on.
 */
package com.lanladex.ta.aa.widgets.ui;

/**
 * Constants necessary for proper operation of Masked widgets.
 *
 */
public interface MaskedConstants {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/MaskedConstants.java_v   1.4   13 Feb 2001 12:50:24   usr02  $";
	public static final String RCS_REVISION = "$Revision:   1.4  $";

	public static final char NUMERIC	  =  '#';
	public static final char ZERO		  =  '0';
	public static final char ANY		  =  'X';
	public static final char UPPER		  =  'U';
	public static final char LOWER		  =  'L';
	public static final char ALPHANUM	  =  'A';
	public static final char UALPHANUM	  =  'N';
	public static final char LALPHANUM	  =  'n';

	public static final char FIELD_CHAR	  =  '_';

	// these flags can be OR-ed together to indicate additonal formatting
	public static final int RIGHT_JUSTIFY	= 0x0001;
	public static final int DECIMAL_ALLOWED = 0x0002;
	public static final int SIGNED_NUMBER	= 0x0004;
	public static final int SIGNED_SHOW_PLUS= 0x0008;
	public static final int FLOATING_CURRENCY = 0x0010;
	public static final	String GENERIC_CURRENCY_SYMBOL = "\u00A4";

	/**
	 * The date field passes only this bit of its constructor flag on, so
	 * AUTO_CORRECT_ON|SELECT_ALL_ON_ENTER (0x0021) becomes 0x0020.
	 */
	public static final int SELECT_ALL_ON_ENTER = 0x0020;
	public static final int GROUPING_ON = 0x0040;

	/**
	 * A second set, kept in the date field's own flags, so 0x0001 here does not clash with
	 * RIGHT_JUSTIFY.
	 */
	public static final int AUTO_CORRECT_ON = 0x0001;
	public static final int AUTO_CORRECT_OFF = 0x0002;
	public static final int AUTO_CORRECT_ON_EDIT = 0x0004;
	/**
	 * Makes the date field roll the month, day or year under the caret instead of one day.
	 */
	public static final int ROLL_BY_FIELD = 0x0008;
}
