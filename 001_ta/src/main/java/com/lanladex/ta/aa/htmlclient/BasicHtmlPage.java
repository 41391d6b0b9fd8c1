package com.lanladex.ta.aa.htmlclient;

import com.lanladex.ta.aa.interfaces.htmlclient.HtmlPageContent;

/**
  This class is an intermediate container of an {@link HtmlPageContent HtmlPageContent}.
  It stores the URL returned from the {@link HtmlApplicationSession HtmlApplicationSession}
  and the body URL used for the {@link RequestDispatcher RequestDispatcher} of the appliction.
  This allows HtmlPageContent objects to take a simplified form when passed by the
  application. Also, it serves as a "wrapper" that can be used for adding additional
  information. <p>
  For detailed information about the URLs, see {@link BasicHtmlPageServlet BasicHtmlPageServlet}.

 */
public class BasicHtmlPage {

  /**
  Revision control information.

   */
  public static final String RCS_HEADER =
"$Header:   V:/vcs/distarch/ta/aa/htmlclient/BasicHtmlPage.java_v   1.1   Jun 23 2000 13:57:34   usr02  $";

  /**
  Revision control, revision value.

   */
  public static final String RCS_REVISION =
"$Revision:   1.1  $ ";


  /**
  Used for storing the actual content of the page. */
  private HtmlPageContent pageContent;
  /**
  A URL used for storing the information of an {@link HtmlApplicationSession HtmlApplicationSession}.
  This URL is used as the action of the page's form. */
  private String shellControlURL;
  /**
  The body URL passed to a {@link ServletContext ServletContext}'s
  {@link ServletContext#getRequestDispatcher(String) getRequestDispatcher}.
  */
  private String bodyURL;

/**    
  Initializes the object. pageContent and shellControlURL cannot be null.
 */
BasicHtmlPage(HtmlPageContent pageContent, String shellControlURL, String bodyURL) {
  if(pageContent == null) throw new IllegalArgumentException("pageContent cannot be null");
  if(shellControlURL == null) throw new IllegalArgumentException("shellControlURL cannot be null");

  this.pageContent = pageContent;
  this.shellControlURL = shellControlURL;
  this.bodyURL = bodyURL;
}


/**
  Gets the HtmlPageContent value of this object.
  */
public HtmlPageContent getPageContent() {return pageContent;}

/**
  Gets the shell control URL of the request.
  */
public String getShellControlURL() {return shellControlURL;}

/**
  Gets the body URL of the request.
  */
public String getBodyURL() {return bodyURL;}


} // CLASS END
