package com.lanladex.ta.aa.interfaces.htmlclient;

import java.io.PrintWriter;

/** <B>Classification: Public</B><BR>
 * Representation of a message bar.
 */
public interface HtmlMessageBar
{
	/**
	 * The four masks are single bits 0x0001 to 0x0008, and all four together give 0x000F. They
	 * share numeric values with the HtmlTitleBar and HtmlButtonBar masks, so the compiler cannot
	 * catch a mask taken from the wrong interface.
	 */
	static final String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/HtmlMessageBar.java_v   1.2   Jan 17 2000 14:15:20   dev01  $";
	static final String RCS_REVISION = "$Revision:   1.2  $ ";

	
	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the message bar on the top of the top frame.
	 */
	static final short TOP_TOP        = 0x0001;


	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the message bar on the top of the bottom frame.
	 */
	static final short TOP_BOTTOM     = 0x0002;


	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the message bar on the bottom of the top frame.
	 */
	static final short BOTTOM_TOP     = 0x0004;
	

	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the message bar on the bottom of the bottom frame.
	 */
	static final short BOTTOM_BOTTOM  = 0x0008;

	
	/** <B>Classification: Public</B><BR>
	 * Show the message bar. 
	 */
	public void writeHtml( PrintWriter out, short modeBits );
}
