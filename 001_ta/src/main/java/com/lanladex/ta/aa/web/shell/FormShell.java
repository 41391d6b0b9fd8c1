package com.lanladex.ta.aa.web.shell;

import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.html.HTMLConstants;
import com.lanladex.ta.aa.web.WebApp;

/**
 * A <code>Shell</code> whose middle content is wrapped in a POST form.
 *
 * All the methods work just as they did for <code>Shell</code> except
 * that content is added to the form tag, which is automatically
 * put around the middle content.
 */
 
public class FormShell extends Shell implements HTMLConstants {
	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/web/shell/FormShell.java_v   1.2   13 Jun 2001 10:33:42   USR01  $";
	public static final String RCS_REVISION = "$Revision:   1.2  $";

	// this token is reserved and cannot be used to name a button
	public final static String FORM_NAME = "FormShell_FORM_NAME";
	
	
	public FormShell(String aTitle) {
		this(aTitle, "FF9933");
	}
	
	public FormShell(String aTitle, String aColor) {
		// The middle content is a POST form named FORM_NAME. addContent and replaceContent write
		// into it, and buttons from addButton submit it by that name.
		super(aTitle, new Tag("FORM")
				.set("METHOD","POST").set("NAME", quote(FORM_NAME)), aColor);
	}
	
	FormShell(String aTitle, ShellBuilder aBuilder) {
		super(aTitle, new Tag("FORM")
				.set("METHOD","POST").set("NAME", quote(FORM_NAME)), aBuilder);
	}
	
		
	/**
	 * The form is the middle content itself.
	 */
	public Tag getFormTag() {
		return getMiddle();	
	}
	
	public void setSubmitTo(WebApp aApp) {
		setSubmitTo(aApp, getMiddle());
	}
	
	public void addContent(Object aContent) {
		getMiddle().add(aContent);	
	}
	
	public boolean replaceContent(Object aContent1,Object aContent2) {
		return getMiddle().replace(aContent1,aContent2);
	}
	
	/**
	 * Adds a button with given <code>aBtnName</code> as the name and <code>aBtnCaption</code> as the caption,
	 * submitting the form named FormShell.FORM_NAME.
	 * <code>aPosition</code> must be one of ButtonBarAction.LEFT, ButtonBarAction.CENTER or ButtonBarAction.RIGHT.
	 */
	public void addButton(String aBtnName, String aBtnCaption, int aPosition, float aWeight) {
		// Targets FORM_NAME, the same name the constructors give the form.
		addButton(aBtnName, aBtnCaption, FORM_NAME, aPosition, aWeight);
	}	
	

	
	
	/**
	 * Binds every action to FORM_NAME, so its button submits this shell's form.
	 */
	public abstract static class FormShellAction extends ButtonBarAction {
		public FormShellAction(String controlName, String controlCaption) {
			super(controlName, controlCaption, FORM_NAME);
		}
		public FormShellAction(String controlName, String controlCaption,
				int aLocation, float aOffset) {
			super(controlName, controlCaption, aLocation, aOffset, FORM_NAME);
		}
		
	
	}
}
