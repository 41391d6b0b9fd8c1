package com.lanladex.ta.aa.sequencer.bl;

/**
 * A <code>PageMap</code> can be installed on a {@link SlavePage} to
 * determine the next destination when the <code>SlavePage</code> is to
 * be left.
 *
 * @see SlavePage
 */
public interface PageMap
{
	/**
	 * getDestination may return null. SlavePage.followMaps then falls back to a parent SlavePage
	 * map or to the navigator's bookmark.
	 */
	String RCS_HEADER =	"$Header:   //cpntad04/vcs/vcs/distarch/ta/aa/sequencer/bl/PageMap.java_v   1.0   30 Sep 1998 14:13:38   cnl01  $";
	String RCS_REVISION =	"$Revision:   1.0  $";

	/**
	 * Method getDestination returns the destination
	 *
	 */
	public Page getDestination(Page aPage)
          throws VetoMoveException;
}
