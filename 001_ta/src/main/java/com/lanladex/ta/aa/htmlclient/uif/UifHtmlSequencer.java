/*
 * Moves a page creator through an ordered list of steps, each an array of pages. Plain entries are
 * shown by setting the creator's body URI to their toString, while HtmlIterationPage entries stay
 * current until they report themselves finished in that direction. The sequencer's currentStep and
 * each Step's currentPage start at -1, before the first entry. goNext and goBack move and return
 * the step id reached, the PageStepId getters only look ahead, and INVALID_STEP means there is
 * nowhere to go.
 */
package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlIterationPage;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlPageCreator;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlSequencer;

import java.util.Vector;

/**
Sequencer for Uber Frameworks.
@version	1.1 5/15/2000
*/


public class UifHtmlSequencer implements HtmlSequencer {
    public static final String RCS_HEADER =
        "$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/UifHtmlSequencer.java_v   1.1   May 15 2000 18:39:08   dev01  $";
    public static final String RCS_REVISION =
        "$Revision:   1.1  $";

    private int currentStep = -1;
    private Vector steps = new Vector();


	/*
		Classes used by HtmlSequencer.
	*/
    class Step {
		private int id;
		/**
		 * Ranges from -1, before the first page, to pages.length, past the last.
		 */
		private int currentPage = -1;
		private Object[] pages;

		Step(int id, Object[] pages) {
			this.id = id;
			this.pages = pages;
		}

		int getId() {
		    return this.id;
		}

		/**
		 * Passes false so the look-ahead never advances an iteration page.
		 */
		boolean isFinished(boolean forward) {
			if (forward && nextPagePointer(false) > pages.length - 1) {
			    return true;
			} else if (!forward && previousPagePointer(false) < 0) {
				return true;
			}
			return false;
		}

		private int nextPagePointer(boolean doit) {
			if (currentPage < -1) {
				currentPage = -1;
			} else if (currentPage > pages.length - 1) {
			    return pages.length;
            }
			int nextPage = currentPage + 1;

			if (currentPage >= 0 &&
				pages[currentPage] instanceof HtmlIterationPage) {

				HtmlIterationPage iPage = (HtmlIterationPage)pages[currentPage];
				if (!iPage.isFinished(HtmlIterationPage.FORWARD)) {
					nextPage--;
				} else if (doit) {
					iPage.goNext(null);
				}
			}
			return nextPage;
		}

		private int previousPagePointer(boolean doit) {
			if (currentPage > pages.length) {
			    currentPage = pages.length;
			} else if (currentPage < 0) {
			    return -1;
    		}
			int previousPage = currentPage - 1;

			// The bound check keeps the index valid when backing up from pages.length, which
			// yields the last page.
			if (currentPage < pages.length &&
				pages[currentPage] instanceof HtmlIterationPage) {

				HtmlIterationPage iPage = (HtmlIterationPage)pages[currentPage];
				if (!iPage.isFinished(HtmlIterationPage.BACKWARD)) {
					previousPage++;
				} else if (doit) {
					iPage.goBack(null);
				}
            }
			return previousPage;
		}

		synchronized boolean goNext(HtmlPageCreator page, Object data) {
			int previousPage = currentPage;
			currentPage = nextPagePointer(true);
			// Leaves currentPage at pages.length, so a later goBack starts from the last page.
			if (currentPage > pages.length - 1) {
			    return false;
    		}
			if (pages[currentPage] instanceof HtmlIterationPage) {
				HtmlIterationPage iPage = (HtmlIterationPage)pages[currentPage];
				// setup(data) runs only on entering an iteration page, not on each repeat while it
				// stays current.
				if (currentPage != previousPage) {
					iPage.setup(data);
				}
				iPage.goNext(page);
			} else {
				setupPage(currentPage, page);
			}
			return true;
		}

		boolean goAgain(HtmlPageCreator page) {
			if (currentPage < 0 || currentPage > pages.length - 1) {
			    return false;
    		}
			if (pages[currentPage] instanceof HtmlIterationPage) {
				((HtmlIterationPage)pages[currentPage]).goAgain(page);
			} else {
				setupPage(currentPage, page);
			}
			return true;
		}

		synchronized boolean goBack(HtmlPageCreator page) {
			currentPage = previousPagePointer(true);
			if (currentPage < 0) {
			    return false;
    		}
			if (pages[currentPage] instanceof HtmlIterationPage) {
				((HtmlIterationPage)pages[currentPage]).goBack(page);
			} else {
				setupPage(currentPage, page);
			}
			return true;
		}

		void setupPage(int pageSequence, HtmlPageCreator page) {
            page.setPageBodyURI(pages[pageSequence].toString());
		}
	}


	/*
		Public APIs, as required to implement HtmlSequencer interface.
	*/

    public void addStep(int stepNumber, Object[] pages) {
        // Steps are navigated in the order added, not by step number, and duplicate ids are not
        // checked.
        if (stepNumber == INVALID_STEP) {
            return;
        }
        steps.addElement(new Step(stepNumber, pages));
    }


    public int getNextPageStepId() {
        return nextPage(false, null, null);
    }

    public int getCurrentPageStepId() {
	    Step s = getCurrentStep();
	    if (s == null) {
	        return INVALID_STEP;
	    }
	    return s.getId();
	}

    public int getPreviousPageStepId() {
        return previousPage(false, null);
    }

    public int goNext(HtmlPageCreator page, Object data) {
        return nextPage(true, page, data);
    }

	public int goAgain(HtmlPageCreator page) {
	    Step s = getCurrentStep();
	    if (s == null) {
	        return INVALID_STEP;
	    }
		if (!s.goAgain(page)) {
		    return INVALID_STEP;
		}
		return s.getId();
	}

    public int goBack(HtmlPageCreator page) {
        return previousPage(true, page);
    }


	/*
	    Private methods implementing page navigation.  When goIt is set they
	    move through the steps and set up the pages; otherwise they only look
	    ahead and return the step id that would be reached.
	*/

    private int nextPage(boolean goIt, HtmlPageCreator page, Object data) {
		int testCurrentStep;

	    // Before the first step, navigation starts at step 0.
	    if (currentStep < 0) {
	        testCurrentStep = 0;
	    } else if (currentStep > steps.size() - 1) {
	        return INVALID_STEP;
	    } else {
			Step step = (Step)steps.elementAt(currentStep);
			// The current step is asked first and keeps control while it can still advance; only
			// then is the following step tried.
			if ((goIt && step.goNext(page, data))
				|| (!goIt && !step.isFinished(true))) {
				return step.getId();
			}
	        testCurrentStep = currentStep + 1;
	    }

	    if (testCurrentStep > steps.size() - 1) {
	        return INVALID_STEP;
	    }
		Step step = (Step)steps.elementAt(testCurrentStep);

		// A following step that cannot start, such as one with an empty pages array, ends
		// navigation here, and later steps are not reached. For one step with one page, the first
		// goNext returns its id and sets currentStep to 0; the second returns INVALID_STEP and
		// leaves currentStep at 0.
		if ((goIt && !step.goNext(page, data))
			|| (!goIt && step.isFinished(true))) {
			return INVALID_STEP;
		}

		if (goIt) {
			currentStep = testCurrentStep;
		}
		return step.getId();
    }


	private Step getCurrentStep() {
	    Step s = null;
        // Null before the first step or past the last.
        if (currentStep >= 0 && currentStep <= steps.size() - 1) {
			s = (Step)steps.elementAt(currentStep);
        }
        return s;
	}

    private int previousPage(boolean goIt, HtmlPageCreator page) {
		int previousStep;

	    if (currentStep > steps.size() - 1) {
	        previousStep = steps.size() - 1;
	    } else if (currentStep < 0) {
	        return INVALID_STEP;
	    } else {
			Step step = (Step)steps.elementAt(currentStep);
			// Backing out of the current step enters the previous one through goBack. Because that
			// step's currentPage was left at pages.length when it was passed, it resumes at its
			// last page.
			if ((goIt && step.goBack(page))
				|| (!goIt && !step.isFinished(false))) {
				return step.getId();
			}
			previousStep = currentStep - 1;
	    }
		if (previousStep < 0) {
		    return INVALID_STEP;
    	}

		Step step = (Step)steps.elementAt(previousStep);

		if ((goIt && !step.goBack(page))
			|| (!goIt && step.isFinished(false))) {
			return INVALID_STEP;
		}

		if (goIt) {
		    currentStep = previousStep;
		}
		return step.getId();
    }
}
