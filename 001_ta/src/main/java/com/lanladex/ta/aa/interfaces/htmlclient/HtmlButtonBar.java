package com.lanladex.ta.aa.interfaces.htmlclient;

import java.io.PrintWriter;

/** <B>Classification: Public</B><BR>
 * Representation of a button bar.
 */
public interface HtmlButtonBar
{
	/**
	 * The eight masks are distinct single bits from 0x0001 to 0x0080, so any set of positions
	 * combines with |. On shorts, | yields an int, so a call needs a cast: writeHtml(out,
	 * (short)(TOP_TOP_TOP | BOTTOM_BOTTOM_BOTTOM)) passes 0x0081. All eight together give 0x00FF,
	 * which still fits in a short.
	 */
	static final String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/HtmlButtonBar.java_v   1.2   Jan 17 2000 14:15:18   dev01  $";
	static final String RCS_REVISION = "$Revision:   1.2  $ ";

	
	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the button bar on the top of the top frame.
	 */
	static final short TOP_TOP_TOP           = 0x0001;

	
	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the button bar on the top of the bottom frame.
	 */
	static final short TOP_TOP_BOTTOM        = 0x0002;

	
	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the button bar on the bottom of the top frame.
	 */
	static final short TOP_BOTTOM_TOP        = 0x0004;
	

	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the button bar on the bottom of the bottom frame.
	 */
	static final short TOP_BOTTOM_BOTTOM     = 0x0008;

	
	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the button bar on the top of the top frame.
	 */
	static final short BOTTOM_TOP_TOP        = 0x0010;

	
	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the button bar on the top of the bottom frame.
	 */
	static final short BOTTOM_TOP_BOTTOM     = 0x0020;


	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the button bar on the bottom of the top frame.
	 */
	static final short BOTTOM_BOTTOM_TOP     = 0x0040;


	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the button bar on the bottom of the bottom frame.
	 */
	static final short BOTTOM_BOTTOM_BOTTOM  = 0x0080;
	

	/** <B>Classification: Public</B><BR>
	 * Show the button bar. 
	 */
	public void writeHtml( PrintWriter out, short modeBits );
}
