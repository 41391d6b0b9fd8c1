/*
 * Writes the fixed title frame that OdjsStatusServlet places in the second row of its frameset.
 * GET and POST both call displayPage, which sets the HTML content type and prints the markup from
 * getFramePage. The request is passed along but never read, so every caller gets the same page.
 */
package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;

import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Title bar page for On Demand Job Submission Apps
 */

public class OdjsTitlePage extends HttpServlet
{
	public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsTitlePage.java_v   1.1   30 Jul 2002 11:09:10   dev03  $";	  
	public static final String RCS_REVISION = "$Revision:   1.1  $";

	/**
	 * Builds the title page
	 * @param request
	 */
	private static String getFramePage( HttpServletRequest request )
	{
		FastStringBuffer mPage = new FastStringBuffer();

		mPage.append( "<HTML>\n" );
        mPage.append( "<HEAD></HEAD>\n" );
		mPage.append( "<BODY bgcolor=\"#FFFFFF\">\n" );
		mPage.append( "<TABLE width='100%' valign =\"top\">\n" );
		mPage.append( "<TR>\n" );
		mPage.append( "<TD align=\"center\">\n" );
        // The title is a literal rather than a bundle lookup, so it reads the same under every
        // locale, unlike the OdjsStart.Label.Title entries in the bundles.
        mPage.append( "<FONT size=\"4\"><b>On Demand Job Submission</b></FONT>\n" );
        mPage.append( "</TD>\n" );
        mPage.append( "</TR>\n" );
        mPage.append( "</TABLE>\n" );
		mPage.append( "</BODY>\n" );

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
			response.setContentType("text/html");
			out = response.getWriter();
			out.println(getFramePage(request));
		}
		catch ( Exception e )
		{
		    // Errors are logged to standard error and are not reported to the client.
		    e.printStackTrace();
            System.err.println("error writing title page");
		}
		finally
		{
			if ( out != null )
			{
				// The finally block flushes even after a failure, then prints one extra newline.
				out.flush();
				out.println();
			}
		}
	}


    /**
     * doPost method
     *
     * @param servletRequest javax.servlet.http.HttpServletRequest
     * @param servletResponse javax.servlet.http.HttpServletResponse
     */
    public void doPost(HttpServletRequest servletRequest, HttpServletResponse servletResponse)
	{
        // Declares no checked exceptions because displayPage catches every Exception it meets.
        displayPage( servletRequest, servletResponse );
    }

	/**
	 * doGet method
	 *
	 * @param servletRequest javax.servlet.http.HttpServletRequest
	 * @param servletResponse javax.servlet.http.HttpServletResponse
	 */
	public void doGet(HttpServletRequest servletRequest, HttpServletResponse servletResponse) 
	{
        displayPage( servletRequest, servletResponse );
    }

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Returns the same result as Object.toString.
		StringBuffer buff = new StringBuffer();
		buff.append( super.toString() );
		return buff.toString();
	}

}
