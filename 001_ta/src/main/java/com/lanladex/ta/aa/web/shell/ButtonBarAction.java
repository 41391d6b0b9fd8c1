package com.lanladex.ta.aa.web.shell;

import com.lanladex.ta.aa.web.Request;
import com.lanladex.ta.aa.web.Response;
import com.lanladex.ta.aa.web.sequencer.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Provides an action that returns a user control to display on the button bar.
 */
 
public abstract class ButtonBarAction implements Action {
	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/web/shell/ButtonBarAction.java_v   1.5   Jun 06 2001 17:16:58   USR01  $";
	public static final String RCS_REVISION = "$Revision:   1.5  $";

	

	//those are positions on button bar
	public final static int LEFT = -1;
	/**
	 * Positions are the negative values LEFT, CENTER and RIGHT; ButtonBar matches on these exact
	 * values, so they must stay distinct.
	 */
	public final static int CENTER = -2;
	public final static int RIGHT = -3;
	
	/**
	 * A spacer entry with a fixed name, caption and form name; actionPerformed does nothing and
	 * only the number of spaces matters.
	 */
	public static class EmptySpace extends ButtonBarAction {

		private int mNumSpaces;
		
		public EmptySpace(int numSpaces, int location, float offset) {
			super("EmptySpace", "Empty Space", location, offset, "EmptySpaceForm");
			mNumSpaces = numSpaces;
		}
		
		int getNumSpaces() {
			return mNumSpaces;
		}


		public void actionPerformed(Request request, Response response) {
		}
	}
	
		
		

	/**
	 * <code>ButtonBarAction</code> constructor.
	 *
	 * @param controlName The name to give the button control.
	 * @param controlCaption The caption to display on the button.
	 * @param formName The form that will contain the button.
	 */
	public ButtonBarAction(String controlName, String controlCaption, String formName) {
		// Return control on the left by default
		this(controlName, controlCaption, LEFT, .1f, formName);
	}
	
	
	/**
	 * The offset orders controls within one position, and lower offsets come first once sorted.
	 */
	public ButtonBarAction(String controlName,
						   String controlCaption,
						   int location,
						   float offset,
						   String formName) {

		mControlName = controlName;
		mControlCaption = controlCaption;
		mLocation = location;
		mOffset = offset;
		
		mFormName = formName;
	}

	public String getFormName() {
		return mFormName;
	}
	

	/**
	 * Sets the position on the browser shell where
	 * the action control will be located.
	 */
	public void setLocation(int location) {
		this.mLocation = location;
	}
	/**
	 * Returns the position on the browser shell the action
	 * control will be located.
	 */
	public int getLocation() {
		return mLocation;
	}

	/**
	 * Sets the offset used to order controls within their position.
	 */
	public void setOffset(float offset) {
		this.mOffset = offset;
	}

	public float getOffset() {
		return mOffset;
	}

	public String getControlName() {
		return mControlName;
	}

	public void setControlName(String aControlName) {
		mControlName = aControlName;
	}

	public String getControlCaption() {
		return mControlCaption;
	}

	public void setControlCaption(String aControlCaption) {
		mControlCaption = aControlCaption;
	}

	// -------------------------------------------------
	// private interface
	// -------------------------------------------------

	private String mControlName;
	private String mControlCaption;
	private int mLocation;
	private float  mOffset;
	private String mFormName;

	/**
	 * Sorts by ascending offset. It only ever sees ButtonBarAction instances because
	 * getButtonBarActions filters before sorting.
	 */
	private final static Comparator theButtonBarComparator = new Comparator() {
		public int compare(Object o1, Object o2) {
			ButtonBarAction b1 = (ButtonBarAction) o1;
			ButtonBarAction b2 = (ButtonBarAction) o2;
			return Float.compare(b1.getOffset(), b2.getOffset());
		}
		public boolean equals(Object aComp) {
			return super.equals(aComp);
		}
	};

	/**
	 * convenience method to just return everything in actions that is a 
	 * ButtonBarAction AND is located at aPosition, sorted by offset
	 */
	public static ButtonBarAction[] getButtonBarActions(Vector actions,
			int aPosition) {
		 // Elements that are not ButtonBarActions are skipped. An empty vector or no match at
		 // aPosition gives an empty array, never null.
		 List btns = new ArrayList();
		 Enumeration e = actions.elements();
		 while (e.hasMoreElements()) {
		 	Object obj = e.nextElement();
		 	if (obj instanceof ButtonBarAction) {
		 		ButtonBarAction act = (ButtonBarAction) obj;
		 		if (act.getLocation() != aPosition) continue;
		 		else btns.add(act);
		 	}
		 }
		 Collections.sort(btns, theButtonBarComparator);
		 ButtonBarAction[] btnActs = new ButtonBarAction[btns.size()];
		 btns.toArray(btnActs);
		 return btnActs;
	}



}		// ButtonBarAction
