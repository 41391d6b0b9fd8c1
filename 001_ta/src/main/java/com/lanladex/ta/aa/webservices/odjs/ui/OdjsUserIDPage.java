package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Get user profile information from SessionManager
 */
public class OdjsUserIDPage extends HttpServlet
{
    /**
     * Top bar showing the user's name, the current date and the fixed label "Reporting".
     */
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsUserIDPage.java_v   1.1   30 Jul 2002 11:09:12   dev03  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    /**
     * Does nothing; no initialization is needed
     */
    public void init (ServletConfig cfg)
    {

    }

    
    /**
     * Returns the page with the user's name, today's date and the section title
     *
     * @return java.lang.String
     */

    private static String getFramePage( HttpServletRequest request )
    {
        FastStringBuffer mPage = new FastStringBuffer();
        // The logger is named after this class's package.
        Logger logger = LogFactory.getLogger(OdjsUserIDPage.class.getPackage().getName());

        UserProfile userProfile = null;
        SessionManager session = null;

        Locale locale = null;

        // Calendar.getInstance() uses the server's default time zone, so the date shown is the
        // server's date, not the browser's.
        Calendar today = Calendar.getInstance();

        // Full day name, full month name, two-digit day, four-digit year; day 4 prints as 04. No
        // Locale is given, so names follow the JVM default locale.
        DateFormat df = new SimpleDateFormat("EEEE, MMMM dd yyyy");

        try
        {
            // A missing sessionID is passed to getUserProfile as null.
            String sessionID = request.getParameter("sessionID");
            SessionManagerProxy sessionManagerProxy = new SessionManagerProxy();

            session = sessionManagerProxy;

            // get user information from Session/Profile:
            userProfile = session.getUserProfile( sessionID );

        }
        catch (Exception e)
        {
            // The failure is logged while the logger is active; its stack trace is always printed,
            // and the page is built without the user's name.
            if (logger.isActive( ))
            {
                logger.debug( OdjsUserIDPage.class, "error getting user's locale");
            }
            e.printStackTrace();
        }

        mPage.append( "<HTML>\n" );
        mPage.append( "<HEAD></HEAD>\n" );
        mPage.append( "<BODY bgcolor=\"#FF9933\">\n" );
        mPage.append( "<TABLE width='100%' valign =\"top\">\n" );
        mPage.append( "<TR>\n" );

        // First and last name are joined with a single space; the cell is empty when no profile was found.
        mPage.append( "<TD width=33% align=\"left\" valign=\"top\"><FONT color= \"white\"><b>" + (userProfile != null ? userProfile.getFirstName( ) + " " + userProfile.getLastName() : "") + "</b></FONT></TD>" );
        mPage.append( "<TD width=33% align=\"center\" valign=\"top\"><FONT color= \"white\"><b>" + df.format (today.getTime( ) ) + "</b></FONT></TD>\n" );
        mPage.append( "<TD width=33% align=\"right\" valign=\"top\"><FONT color= \"white\"><b>Reporting</b></FONT></TD>" );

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
            // The content type is set before getWriter so the writer takes its charset from it.
            response.setContentType("text/html");
            out = response.getWriter();
            out.println(getFramePage(request));
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            System.err.println("error writing title page");
        }
        finally
        {
            if ( out != null )
            {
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
            // POST and GET return the same page.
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
        // Adds nothing to the Object form of class name and hash code.
        StringBuffer buff = new StringBuffer();
        buff.append( super.toString() );
        return buff.toString();
    }

}
