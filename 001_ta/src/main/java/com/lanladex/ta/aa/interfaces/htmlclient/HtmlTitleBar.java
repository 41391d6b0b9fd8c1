package com.lanladex.ta.aa.interfaces.htmlclient;

import java.io.PrintWriter;

/** <B>Classification: Public</B><BR>
 * Representation of a Title bar.
 */
public interface HtmlTitleBar
{
	/**
	 * TOP and BOTTOM are separate bits, so (short)(TOP | BOTTOM), value 0x0003, selects both
	 * frames. The cast is needed because | on shorts yields an int.
	 */
	static final String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/HtmlTitleBar.java_v   1.2   Jan 17 2000 14:15:24   dev01  $";
	static final String RCS_REVISION = "$Revision:   1.2  $ ";

	
	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the title bar on the top frame.
	 */
	static final short TOP        = 0x0001;
	

	/** <B>Classification: Public</B><BR>
	 * This bit value is used as an additive mask to display the title bar on the bottom frame.
	 */
	static final short BOTTOM     = 0x0002;
	
	
	/** <B>Classification: Public</B><BR>
	 * Show the title bar. 
	 */
	public void writeHtml( PrintWriter out, short modeBits );
}
