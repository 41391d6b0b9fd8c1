package com.lanladex.ta.aa.interfaces.htmlclient.uif;

/** <B>Classification: Public</B><BR>
  * Keeps track of the current and previous steps for an application and provides
  * methods for moving from the current page to the next step and back
 * As a sequencer belongs to an application it can be obtained in its 
 * PageCreator.
 */
					 
public interface HtmlSequencer {
    final public static String RCS_HEADER    = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/uif/HtmlSequencer.java_v   1.0   Mar 03 2000 16:27:44   dev01  $";
    final public static String RCS_REVISION  = "$Revision:   1.0  $";


	/**
	 * INVALID_STEP is -1, so no real step may use -1 as its id. goNext returns it once the last
	 * step is passed, so callers should test for it before using the result.
	 */
	static final public int INVALID_STEP = -1;

    /**
	 * Build the sequence data.
	 *
	 * @param seqData step data for the given sequence id
	 */
	public void addStep(int sequenceId, Object[] seqData);

	/**
	 * Get the next page's step id.
	 *
	 * @return <code>int</code> with the step id.
	 */
	public int getNextPageStepId();

	/**
	 * Get the current page's step id.
	 *
	 * @return <code>int</code> with the step id
	 */
	public int getCurrentPageStepId();

	/**
	 * Get the previous page's step id.
	 *
	 * @return <code>int</code> with the step id
	 */
	public int getPreviousPageStepId();

	/**
	 * Go to the next step in the sequence.
	 * 
	 * @return <code>int</code> with the step id. Once at the last step of the
	 * sequence the return is INVALID_STEP.
	 */
	public int goNext(HtmlPageCreator pageCreator, Object data);

	/**
	 * Repeat the current step in the sequence. 
	 * 
	 * @return <code>int</code> with the step id.
	 */
	public int goAgain(HtmlPageCreator pageCreator);

	/**
	 * Go one step back in the sequence. 
	 * 
	 * @return <code>int</code> with the step id.
	 */
	public int goBack(HtmlPageCreator pageCreator);

}
