package com.lanladex.ta.aa.sequencer.bl;

/**
 * @see Page#addPageListener
 */
public interface PageListener
{
	/**
	 * On a Page's first arrival onInit reaches every listener before onArrive. It is not repeated
	 * once every listener has received it without throwing.
	 */
	String RCS_HEADER =	"$Header:   //cpntad04/vcs/vcs/distarch/ta/aa/sequencer/bl/PageListener.java_v   1.0   31 Aug 1998 12:07:44   jem03  $";
	String RCS_REVISION =	"$Revision:   1.0  $";

	/**
	 * <code>onInit</code> is the event which fires when a Page is
	 * arrived at for the first time, before <code>onArrive</code>.
	 */
	public void onInit();

	/**
	 * <code>onArrive</code> is the event which fires when a Page has been
	 * {@link Navigator#goNext arrived at}.
	 */
	public void onArrive();

	/**
	 * <code>onDepart</code> is the event which fires when a Page is
	 * being left.
	 */
        public void onDepart();
}
