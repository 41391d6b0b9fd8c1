/*
 * Builds an HTML page that holds a bar of buttons in a three-cell table (left, center, right). The
 * constructor builds the whole tag tree once: a script tag with the init code and an okSubmit
 * function, findFormScript, a submit script chosen by aInFrame, and a body whose POST form holds
 * the table. Later setters change parts of that tree in place. addButton and addSpace wrap each
 * item in a weighted tag and put it in the cell picked by the position constant; that cell
 * re-sorts its contents by weight on every insert. Each button's click runs okSubmit first and
 * submits only when it returns true.
 */
package com.lanladex.ta.aa.web.shell;

import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.html.HTMLConstants;
import com.lanladex.ta.aa.web.WebApp;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ButtonBar extends Tag implements HTMLConstants, ShellJavaScripts {
	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/web/shell/ButtonBar.java_v   1.10   03 Jul 2001 15:31:02   USR01  $";
	public static final String RCS_REVISION = "$Revision:   1.10  $";
	
	/**
	 * Required prefix for any replacement okSubmit, so that the button onClick handlers, which
	 * call okSubmit(name, form), still find a function with this signature.
	 */
	private final static String OK_SUBMIT = "function okSubmit(aButtonName, aFormName)";
	private final static String DEFAULT_OK_SUBMIT = "function okSubmit(aButtonName, aFormName) {\n\t return true;\n}\n";
	private final static String LINE_FEED = "\n";
	private final static String DEFAULT_INIT = "";
	
	private Tag mOKSubmitScript;
	private String mOKSubmit = DEFAULT_OK_SUBMIT;
	private String mInitJavaScript = DEFAULT_INIT;
	private Tag mButtonBar;
	private Tag mLeft;
	private Tag mCenter;
	private Tag mRight;
	private static final boolean DEBUG = false;
	
	/**
	 * One slot longer than WebApp.RETURN_PARAMS. The loop copies every entry, leaving i equal to
	 * the length, so the cross-frame requestor name fills the last slot.
	 */
	private static String[] theAutoParams = new String[WebApp.RETURN_PARAMS.length + 1];
	static {
		int i;
		for(i = 0; i < WebApp.RETURN_PARAMS.length; i++) {
			theAutoParams[i] = WebApp.RETURN_PARAMS[i];
		}
		theAutoParams[i] = "WebApp_CROSS_FRAME_REQUESTOR_NAME";
	}
	
	private final static Tag theButtonBarEnd = new Tag.Invisible();


	ButtonBar(String aBodyColor, String aCellColor, boolean aInFrame) {
		super("HTML");
		mOKSubmitScript = new Tag("SCRIPT", LINE_FEED)
			.set("LANGUAGE", "JavaScript");
		
		mOKSubmitScript.add(mInitJavaScript);
		mOKSubmitScript.add(LINE_FEED);
		mOKSubmitScript.add(mOKSubmit);
		mOKSubmitScript.add(LINE_FEED);
				
		add(mOKSubmitScript);
		
		// Must be set before constructButtonBar, which reads mCellColor for the table BGCOLOR and
		// the row BORDERCOLOR.
		mCellColor = aCellColor;
		add(findFormScript);
		if (aInFrame) {
			add(submitScriptFrames);		
		} else {
			add(submitScript);
		}
		mBody = new Tag("BODY");
		if (aBodyColor != null) {
			mBody.set("BGCOLOR", aBodyColor);
		}
		add(mBody);

		mButtonBar = constructButtonBar();
		Tag form = new Tag("FORM")
			.set("METHOD", "POST");
		mBody.add(form);
		form.add(mButtonBar);
	}
	
	
	
	/**
	 * The field is updated after the call, so the next call passes the string currently in the
	 * script as the one to replace.
	 */
	void setInitJavaScript(String someJavaScript) {
		mOKSubmitScript.replace(mInitJavaScript, someJavaScript);
		mInitJavaScript = someJavaScript;		
	}
	
	/**
	 * A null aFunction throws NullPointerException from startsWith, not IllegalArgumentException.
	 * The current mOKSubmit is kept as the string to replace on the next call.
	 */
	void setOKSubmitFunction(String aFunction) throws IllegalArgumentException {
		if (!aFunction.startsWith(OK_SUBMIT)) {
			throw new IllegalArgumentException("okSubmit function must start with the following: " +
				OK_SUBMIT + "<br>You tried to declare it like this: " + aFunction);
		}
		mOKSubmitScript.replace(mOKSubmit, aFunction);
		mOKSubmit = aFunction;
	}
	
	
		
	/**
	 * Only works after the constructor has run, because mTable and mRow are created in
	 * constructButtonBar.
	 */
	void setCellColor(String aColor) {
		mTable.set("BGCOLOR", aColor);
		mRow.set("BORDERCOLOR", aColor);
		mCellColor = aColor;
	}
	
	void setBodyColor(String aColor) {
		mBody.set("BGCOLOR", aColor);
	}




	private Tag constructButtonBar() {
		mTable = new Tag("TABLE")
			.set("BORDER", "0")
			.set("WIDTH", "100%")
			.set("BGCOLOR", mCellColor);
			
		mRow = new Tag("TR");
		mRow.set("BORDERCOLOR", mCellColor);
		mLeft = new SortedButtonsTag("TD")
			.set("ALIGN", "LEFT").set("WIDTH", "33%")
			.set("NOWRAP", "NOWRAP");
		
		
		
		mCenter = new SortedButtonsTag("TD")
			.set("ALIGN", "CENTER").set("WIDTH", "33%")
			.set("NOWRAP","NOWRAP");

		mRight = new SortedButtonsTag("TD")
			.set("ALIGN", "RIGHT").set("WIDTH", "33%")
			.set("NOWRAP","NOWRAP");
			
		mRow.add(mLeft).add(mCenter).add(mRight);
		mTable.add(mRow);
		return mTable;
	}

	/**
	 * The casts are needed because mLeft, mCenter and mRight are declared as Tag, and only
	 * SortedButtonsTag has the Weighted overload that sorts. Any position other than LEFT (-1),
	 * CENTER (-2) or RIGHT (-3) adds nothing.
	 */
	void addSpace(int aNumSpaces, int aPosition, float aWeight) {
		Weighted space = new Space(aNumSpaces, aWeight);
		if (aPosition == ButtonBarAction.LEFT)   {((SortedButtonsTag) mLeft).add(space);}
		if (aPosition == ButtonBarAction.CENTER) {((SortedButtonsTag) mCenter).add(space);}
		if (aPosition == ButtonBarAction.RIGHT)   {((SortedButtonsTag) mRight).add(space);}
	}
	
	/**
	 * A table cell that holds a single "&nbsp;" while it is empty. The first weighted item removes
	 * it, and clear puts it back.
	 */
	private static class SortedButtonsTag extends Tag {
		private final static String NETSCAPE_SUCKS = "&nbsp;";
		SortedButtonsTag(String aName) {
			super(aName);
			add(NETSCAPE_SUCKS);
		}
		
		public void add(Weighted aContent) {
			super.add(aContent);
			//netscape sucks
			remove(NETSCAPE_SUCKS);
			
			// Collections.sort is stable, so items with equal weight keep their insertion order.
			// For example, weights 0.5 then 0.1 render the 0.1 item first.
			List conts = getContents();
			Collections.sort(conts, theWeightedComparator);
		}
		
		public void clear() {
			super.clear();
			// netscape sucks
			add(NETSCAPE_SUCKS);
		}
	}
	
	
	private static class Weighted extends Tag {
		private float mWeight;
		Weighted(String aName, float aWeight) {
			super(aName);
			mWeight = aWeight;
		}
		float getWeight() {
			return mWeight;
		}
	}
	
	private static class WeightedButton extends Weighted {
		
		/**
		 * The onClick handler calls okSubmit with the button's name and the target form name.
		 * doTheSubmit runs only when okSubmit returns true, and the default version always does.
		 */
		WeightedButton(String aBtnName, String aBtnCaption, String aFormToSubmitName, float aWeight) {
			super("INPUT", aWeight);
			String name = quote(aBtnName);
			String caption = quote(aBtnCaption);
			set("TYPE", "BUTTON").set("NAME", name).set("VALUE", caption);
			set("onClick", quote("if (okSubmit(this.name,'" + aFormToSubmitName + "')) {" +
				"doTheSubmit(this.name,'" + aFormToSubmitName + "');}"));
		
		}
		
	}
	
	private static class Space extends Weighted {
		/**
		 * Produces aNumSpaces non-breaking spaces; zero or a negative count gives an empty FONT
		 * tag.
		 */
		Space(int aNumSpaces, float aWeight) {
			super("FONT", aWeight);
			for(int i = 0; i < aNumSpaces; i++) {
				add("&nbsp;");
			}
		}
	}
	

	void addButton(String aBtnName, String aBtnCaption, String aFormToSubmitName, int aPosition, float aWeight) {
		
		Weighted btn = new WeightedButton(aBtnName, aBtnCaption, aFormToSubmitName, aWeight);
		
		if (aPosition == ButtonBarAction.LEFT)   {((SortedButtonsTag) mLeft).add(btn);}
		if (aPosition == ButtonBarAction.CENTER) {((SortedButtonsTag) mCenter).add(btn);}
		if (aPosition == ButtonBarAction.RIGHT)   {((SortedButtonsTag) mRight).add(btn);}
	}

	private Tag mTable;
	private Tag mRow;
	private Tag mBody;
	private String mCellColor;
	
	/**
	 * clear is overridden in SortedButtonsTag, so each cell gets its placeholder back even though
	 * the fields are typed as Tag.
	 */
	void removeAllButtons() {
		mLeft.clear();
		mCenter.clear();
		mRight.clear();
	}
	
	
	private final static Comparator theWeightedComparator = new Comparator() {
		public int compare(Object o1, Object o2) {
			// Float.compare orders by weight, so lower weights come first.
			if (o1 instanceof Weighted && o2 instanceof Weighted) {
				Weighted b1 = (Weighted) o1;
				Weighted b2 = (Weighted) o2;
				return Float.compare(b1.getWeight(), b2.getWeight());
			}
			// this should never happen, but just in case
			return -1;
		}
		public boolean equals(Object aComp) {
			return super.equals(aComp);
		}
	};
	
}
