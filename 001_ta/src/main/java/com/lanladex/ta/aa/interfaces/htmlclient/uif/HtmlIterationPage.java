package com.lanladex.ta.aa.interfaces.htmlclient.uif;

/** <B>Classification: Public</B><BR>
  * An interface for a sub application performing several similar iterations.
 * The setup method is applied only once to the feeds the sub application 
 * with the necessary data, the goNext and goAgain methods decide what page
 * is to show depending on the output and the boolean input, the currentPageStep,
 * recalls the data entered in the past.    
 * <P>
 * 
 * The goNext method sets the index to the following iteration, then goes to the 
 * next page. If no further iteration require that step it jumps to the one following 
 * the creator (sequencer) of this step.    
 * The goAgain method takes the current index and goes to the next page.
 * The method goBack allows the page flow to go back as far as 
 * there is user input asked the direction of the iteration. 
 */
					 
public interface HtmlIterationPage {
    /**
     * Unlike HtmlApplication, this interface does not extend Serializable. Its goNext, goAgain and
     * goBack return boolean, whereas the HtmlSequencer methods of the same names return step ids.
     */
    final public static String RCS_HEADER    = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/uif/HtmlIterationPage.java_v   1.0   Mar 03 2000 16:27:44   dev01  $";
    final public static String RCS_REVISION  = "$Revision:   1.0  $"; 


	/**
	 * Direction values accepted by isFinished are FORWARD, 0, and BACKWARD, 1. No constant is
	 * declared for any other int.
	 */
	static final public int FORWARD = 0;
	
	static final public int BACKWARD = 1;


	/**
	   Set up the first iteration and optionally
	   pass some data to the page
	*/
	public void setup(Object data);

	/**
		Go to the next page or forward to the following page depending 
		on the number of iterations
	 */
	public boolean goNext(HtmlPageCreator pageCreator);

	/**
		Recall the same page or forward the page depending on the number of iterations
		At the last Page go back to the index[0] page
	 */
	public boolean goAgain(HtmlPageCreator pageCreator);

	/**
		Go back either to the previous page or 
		to the same or go back the number of iterations current step
	 */
	public boolean goBack(HtmlPageCreator pageCreator);

	/**
	  * Return information about if the following iteration 
	  * on the same page is finished of the current step is
	  * finished. Parameter direction can be FORWARD (0) or
	  * BACKWARD (1)  
	  */
	public boolean isFinished(int direction);

}
