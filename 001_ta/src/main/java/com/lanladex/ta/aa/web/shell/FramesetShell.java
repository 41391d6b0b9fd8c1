/*
 * A shell that lays out caller-supplied middle content in frames built by a FramesetShellBuilder.
 * setHost passes the host, and optionally a port, to the top and bottom frames, and to the middle
 * frame when it exists. The getters reach frame parts by casting the builder back.
 */
package com.lanladex.ta.aa.web.shell;

import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.html.FrameCallbackTag;

public class FramesetShell extends Shell {
	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/web/shell/FramesetShell.java_v   1.19   03 Aug 2001 15:14:42   USR01  $";
	public static final String RCS_REVISION = "$Revision:   1.19  $";

	public FramesetShell(String aTitle, Tag aMiddle) {
		this(aTitle, aMiddle, "FF9933");
	}
	
	public FramesetShell(String aTitle, Tag aMiddle, String aColor) {
		// Passing a FramesetShellBuilder here is what makes the cast in getFramesBuilder valid.
		super(aTitle, aMiddle, new ShellBuilder.FramesetShellBuilder(aColor));
	}
	
	public void setHost(String aHost) {
		ShellBuilder.FramesetShellBuilder builder = getFramesBuilder();
		builder.getTopFrame().setHost(aHost);
		FrameCallbackTag middle = builder.getMiddleFrame();
		// The middle frame may be null; the top and bottom frames are assumed to be present.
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
	
	private ShellBuilder.FramesetShellBuilder getFramesBuilder() {
		// This cast fails if getBuilder returns anything other than the FramesetShellBuilder
		// passed in by the constructors.
		return (ShellBuilder.FramesetShellBuilder) getBuilder();
	}
		
	public Tag getMiddleFrameBody() {
		return getFramesBuilder().getMiddleFrameBody();
	}
	
	public FrameCallbackTag getMiddleFrame() {
		return getFramesBuilder().getMiddleFrame();
	}
	
}
