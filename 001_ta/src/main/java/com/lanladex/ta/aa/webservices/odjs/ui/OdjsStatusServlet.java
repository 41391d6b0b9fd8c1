/*
 * Serves the outer page of the job status screen: an HTML frameset whose four rows load the user
 * header, the title, the job status list and the navigation bar. GET and POST both go to
 * displayPage, which writes the markup built by getFrameSet. The request's sessionID is the only
 * input. It is HTML-escaped and copied into the header and status frame URLs so that those
 * servlets receive the session.
 */
package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet file for the On Demand Job Submission Apps
 */

public class OdjsStatusServlet extends HttpServlet
{
	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsStatusServlet.java_v   1.1   30 Jul 2002 11:09:10   dev03  $";	  
	public static final String RCS_REVISION = "$Revision:   1.1  $";
	
	/**
	 * doGet calls displayPage
	 */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException 
	{
        displayPage( request, response );
    }

	/**
	 * doPost calls displayPage
	 */
    public void doPost (HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
        displayPage( request, response );
    }

	/**
	 * Escapes characters that are special in HTML attribute values
	 */
	private static String escapeHtml( String value )
	{
		// String.valueOf turns a missing parameter into the text "null", which then appears in the
		// frame URLs. A value such as a"b becomes a&quot;b, so it cannot end the quoted SRC
		// attribute.
		String text = String.valueOf( value );
		// "&" is replaced first; done later, it would re-escape the entities made by the other
		// replacements. "<" becomes "&lt;", not "&amp;lt;".
		return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
		           .replace( "\"", "&quot;" ).replace( "'", "&#39;" );
	}

	/**
	 * Builds the frameset page
	 * @param request
	 */
	private static String getFrameSet ( HttpServletRequest request )
	{
		FastStringBuffer mPage = new FastStringBuffer();
		
		mPage.append( "<HTML>\n" );
		
        mPage.append( "<HEAD>\n" );

	       mPage.append( "<SCRIPT>\n" );
	       mPage.append( "function closeMe()\n" );
	       mPage.append( "{\n" );
	       mPage.append( "window.close();\n" );
	       mPage.append( "}\n" );
	       mPage.append( "</SCRIPT>\n" );


		   mPage.append( "</HEAD>\n" );
        
		// Row heights are in pixels: 30 for the user header, 36 for the title, the remainder for
		// the status list and 30 for navigation. The FRAME elements below fill these rows in
		// order, so their order must match.
		mPage.append( "<FRAMESET ROWS=\"30,36,*,30\" frameborder=\"0\" border=\"0\">\n" );
        mPage.append( "<FRAME " +
                      "SRC=\"OdjsUserIDPage?sessionID=" +
                           escapeHtml( request.getParameter("sessionID" ) ) + "\" " +
                           "NAME=\"id_fr\" MARGINHEIGHT=1" +
                           " MARGINWIDTH=1 SCROLLING=\"no\" BORDER=\"0\" FRAMEBORDER=\"0\" >" +
                           "</FRAME>\n" );

        mPage.append( "<FRAME SRC=\"OdjsTitlePage\" NAME=\"title_fr\" MARGINHEIGHT=1 MARGINWIDTH=1 SCROLLING=\"no\" BORDER=\"0\" FRAMEBORDER=\"0\" ></FRAME>\n" );
        mPage.append( "<FRAME SRC=\"OdjsJobStatusPage?sessionID=" +
        					escapeHtml( request.getParameter("sessionID") ) + "\" NAME=\"app_fr\" MARGINHEIGHT=1" +
						 	" MARGINWIDTH=1 FRAMEBORDER=\"0\" BORDER=\"0\"></FRAME>\n" );

        mPage.append( "<FRAME SRC=\"OdjsJobStatusNavPage\" NAME=\"nav_fr\" MARGINHEIGHT=1 MARGINWIDTH=1></FRAME>\n" );
        mPage.append( "</FRAMESET>\n" );

		// Shown only by browsers that cannot render the frameset.
		mPage.append( "<noframes>\nThis site requires frames.  Please return to this site with a browser that supports frames\n</noframes>" );

		mPage.append( "</HTML>\n" );
	    
		return mPage.toString();
	}

	/**
	 * @param request The HTML request
	 * @param response The HTML respone
	 */
	public void displayPage( HttpServletRequest request, HttpServletResponse response )
	{
		PrintWriter out = null;

		try
		{
			// The content type is set before getWriter so that the writer is created for an HTML
			// response.
			response.setContentType("text/html");
			out = response.getWriter();
			out.println(getFrameSet(request));
		}
		catch ( Exception e )
		{
		    // Failures are only logged. Whatever was written before the error stays in the
		    // response.
		    e.printStackTrace();
            System.err.println("error writing ODJS page");
		}
		finally
		{
			if ( out != null )
			{
				// The flush sends the page, then println adds a trailing blank line to the
				// response.
				out.flush();
				out.println();
			}

		}

	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append( super.toString() );
		return buff.toString();
	}

}
