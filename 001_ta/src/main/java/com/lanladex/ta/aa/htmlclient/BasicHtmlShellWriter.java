/*
 * Writes the HTML shell around a page body from an HtmlShellContent. The title, message and button
 * bars are read once in the constructor, and any bar that is null is skipped. Callers run
 * initHtml, startHtml, writeTopHtml, then the body, then writeBottomHtml and endHtml in that
 * order, as BasicHtmlPageServlet does. Each bar is called with a position constant so it can
 * decide what, if anything, to write in each slot.
 */
package com.lanladex.ta.aa.htmlclient;

import com.lanladex.ta.aa.interfaces.htmlclient.HtmlButtonBar;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlMessageBar;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlShellContent;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlTitleBar;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
Class that writes out the HTML shell around a page.
 */
public class BasicHtmlShellWriter {

  /**
  Revision information.

   */
  public static final String RCS_HEADER =
"$Header:   V:/vcs/distarch/ta/aa/htmlclient/BasicHtmlShellWriter.java_v   1.4   Jul 13 2000 14:25:14   usr02  $";

  /**
  Revision control information.

   */
  public static final String RCS_REVISION =
"$Revision:   1.4  $ ";



  /**
   * The bars are set only in the constructor, so any bar the content returns later is not used.
   */
  HtmlShellContent shellContent = null;
  HtmlTitleBar titleBar;
  HtmlMessageBar messageBar;
  HtmlButtonBar buttonBar;
  private boolean noCache = false;

/**    
  Constructs the BasicHtmlShellWriter.
 */
public BasicHtmlShellWriter(HtmlShellContent shellContent, boolean noCache) {
	// The one-argument constructor leaves noCache false, so caching headers are added only through
	// this constructor.
	this(shellContent);
	this.noCache = noCache;
}

/**
 * shellContent must not be null, because it is dereferenced immediately.
 */
public BasicHtmlShellWriter(HtmlShellContent shellContent) {
  this.shellContent = shellContent;
  this.titleBar = shellContent.getTitleBar();
  this.messageBar = shellContent.getMessageBar();
  this.buttonBar = shellContent.getButtonBar();
}




/**
  Sets up the response before printing HTML.
 */
public void initHtml(HttpServletResponse res) {
  res.setContentType(shellContent.getContentType());
  if(noCache) {
	// Expires and Last-Modified both get the current time, so the response is already stale when
	// it arrives.
	long now = System.currentTimeMillis();
	
	res.setDateHeader("Expires", now);
	res.setDateHeader("Last-Modified", now);

	res.setHeader("Cache-Control", "no-cache");
	
	res.addHeader("Cache-Control", "must-revalidate");
	
	res.addHeader("Cache-Control", "max-age=0");

	res.setHeader("Pragma", "no-cache");
	}  
}


/**
  Starts the HTML with the <HTML> tag, the head and the <BODY> tag.
 */
public void startHtml(PrintWriter out) {

  out.println("<HTML>");
  out.println(shellContent.getHtmlHEAD());
  out.println("<BODY " + shellContent.getHtmlBODYparms() + ">");
}


/**
  Writes HTML to the body tag inorder from top to bottem.
 */
public void writeTopHtml(PrintWriter out) {

  // Slots are nested from the outside in. The button bar wraps the message bar, and both wrap the
  // title, which gives the order button, message, button, title, button, message, button.
  if (buttonBar != null) buttonBar.writeHtml(out, HtmlButtonBar.TOP_TOP_TOP);
  if (messageBar != null) messageBar.writeHtml(out, HtmlMessageBar.TOP_TOP);
  if (buttonBar != null) buttonBar.writeHtml(out, HtmlButtonBar.TOP_TOP_BOTTOM);

  if (titleBar != null) titleBar.writeHtml(out, HtmlTitleBar.TOP);

  if (buttonBar != null) buttonBar.writeHtml(out, HtmlButtonBar.TOP_BOTTOM_TOP);

  if (messageBar != null) messageBar.writeHtml(out, HtmlMessageBar.TOP_BOTTOM);

  if (buttonBar != null) buttonBar.writeHtml(out, HtmlButtonBar.TOP_BOTTOM_BOTTOM);
}


/**
  Writes the HTML that follows the page body.
 */
public void writeBottomHtml(PrintWriter out) {


  // Mirrors writeTopHtml with the BOTTOM constants, keeping the same nesting below the body.
  if (buttonBar != null) buttonBar.writeHtml(out, HtmlButtonBar.BOTTOM_TOP_TOP);
  if (messageBar != null) messageBar.writeHtml(out, HtmlMessageBar.BOTTOM_TOP);
  if (buttonBar != null) buttonBar.writeHtml(out, HtmlButtonBar.BOTTOM_TOP_BOTTOM);

  if (titleBar != null) titleBar.writeHtml(out, HtmlTitleBar.BOTTOM);

  if (buttonBar != null) buttonBar.writeHtml(out, HtmlButtonBar.BOTTOM_BOTTOM_TOP);
  if (messageBar != null) messageBar.writeHtml(out, HtmlMessageBar.BOTTOM_BOTTOM);
  if (buttonBar != null) buttonBar.writeHtml(out, HtmlButtonBar.BOTTOM_BOTTOM_BOTTOM);
}

/**
  Ends the HTML tags.
 */
public void endHtml(PrintWriter out) {

  // Closes only the tags that startHtml opened, so the caller must close its FORM before calling
  // this.
  out.println("</BODY>");
  out.println("</HTML>");
}



} // CLASS END
