/*
 * A form shell whose page is built by a frameset builder, so the page is split into top, middle
 * and bottom frames while the middle content still sits in a POST form. Both constructors pass a
 * FramesetShellBuilder to FormShell, which lets getFramesBuilder cast the stored builder back. The
 * setHost overloads pass the host, and optionally the port, to every frame, skipping the middle
 * one when the builder has none. FormAction ties button actions to the form name through
 * FormShellAction.
 */
package com.lanladex.ta.aa.web.shell;

import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.html.FrameCallbackTag;
import com.lanladex.ta.aa.markup.html.HTMLConstants;

public class FormFramesetShell extends FormShell implements HTMLConstants {
	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/web/shell/FormFramesetShell.java_v   1.11   03 Aug 2001 15:14:40   USR01  $";
	public static final String RCS_REVISION = "$Revision:   1.11  $";

	// this token is reserved and cannot be used to name a button
	public final static String FORM_NAME = "FormShell_FORM_NAME";
	
	
	public FormFramesetShell(String aTitle) {
		this(aTitle, "FF9933");
	}
	
	public FormFramesetShell(String aTitle, String aColor) {
		super(aTitle, new ShellBuilder.FramesetShellBuilder(aColor));
	}
	
	public void setHost(String aHost) {
		// The top and bottom frames are called without a null check; the middle frame is checked
		// and may be absent.
		ShellBuilder.FramesetShellBuilder builder = getFramesBuilder();
		builder.getTopFrame().setHost(aHost);
		FrameCallbackTag middle = builder.getMiddleFrame();
		if (middle != null) middle.setHost(aHost);
		builder.getBottomFrame().setHost(aHost);
	}
	
	public void setHost(String aHost, int aPort) {
		ShellBuilder.FramesetShellBuilder builder = getFramesBuilder();
		builder.getTopFrame().setHost(aHost, aPort);
		FrameCallbackTag middle = builder.getMiddleFrame();
		if (middle != null) middle.setHost(aHost, aPort);
		builder.getBottomFrame().setHost(aHost, aPort);
	}
	
	/**
	 * This cast holds as long as getBuilder returns the FramesetShellBuilder passed in by the
	 * constructors.
	 */
	private ShellBuilder.FramesetShellBuilder getFramesBuilder() {
		return (ShellBuilder.FramesetShellBuilder) getBuilder();
	}
		
	public Tag getMiddleFrameBody() {
		return getFramesBuilder().getMiddleFrameBody();
	}
	
	public FrameCallbackTag getMiddleFrame() {
		return getFramesBuilder().getMiddleFrame();
	}
	
	public abstract static class FormAction extends FormShellAction {
		public FormAction(String controlName, String controlCaption) {
			super(controlName, controlCaption);
		}
		public FormAction(String controlName, String controlCaption,
				int aLocation, float aOffset) {
			super(controlName, controlCaption, aLocation, aOffset);
		}
		
	
	}
}
