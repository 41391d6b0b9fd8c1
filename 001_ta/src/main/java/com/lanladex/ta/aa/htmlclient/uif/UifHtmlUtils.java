package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;
import com.lanladex.ta.aa.htmlclient.BasicHtmlShellWriter;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafShellControl;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;
import com.lanladex.ta.aa.plaf.htmlclient.BasicHtmlPlafResourceManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class describes utility routines for HTML servlets that
 * use the UIF framework.
 */

public class UifHtmlUtils
{
    
    /*
     * RCS Header Information
     */
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/UifHtmlUtils.java_v   1.3   Jul 13 2000 14:25:32   usr01  $";
    public static final String RCS_REVISION = "$Revision:   1.3  $ ";
    
    /**
     * Return the system default look-and-feel.
     *
     * @return  the system default look-and-feel, or null if it cannot be
     *          obtained
     */

    public static HtmlPlaf getDefaultLookAndFeel()
    {
        try
        {
            // A CloneNotSupportedException is turned into null, so callers must check the result.
            return BasicHtmlPlafResourceManager.getDefaultHtmlPlaf();
        }
        catch (CloneNotSupportedException e)
        {
            // fall through and return null
        }

        return null;
    }

    /**
     * Return the servlet root as a string.  The first part is the context
     * path, then all but the trailing filename of the servlet path.  The
     * value is computed from the given request on every call.
     *
     * @param	req 	the servlet request
     *
     * @return	servletPath partial URL string
     * 
     */

    public static String getServletRoot(HttpServletRequest req)
    {
        // Example: context "/app" and servlet path "/uif/main" give "/app/uif/". A servlet
        // path without '/' yields just the context path.
        return req.getContextPath() +
        req.getServletPath().substring(0, req.getServletPath().lastIndexOf('/') + 1);
    }

    /**
     * Display an exception.  This writes the exception to the error log and
     * an entire exception screen to the client side.
     *
     * @param	res		the servlet response object.
     * @param	ex		the object for the exception
     * @param	plaf	the plaf to get all the strings from
     *
     * @exception	IOException	thrown if the write to the writer object fails
     */

    public static void showException(HttpServletResponse res, 
                                     HtmlClientException ex, 
                                     HtmlPlaf plaf) throws IOException
    {

        System.err.println("********************      BEGIN EXCEPTION ENCOUNTERED      *********************");
        System.err.println("********************    ON " + new Date() + "    *********************");
        ex.printStackTrace();
        System.err.println("********************       END EXCEPTION ENCOUNTERED       *********************");
        
        HtmlPlafShellControl ctrl = (HtmlPlafShellControl) plaf.getHtmlResourceManager().getShellControl("taaaCloseWindow");
        Hashtable ctrls = new Hashtable();
        // The control's own name is its key, so the exception page shows exactly one shell
        // control.
        ctrls.put(ctrl.getName(), ctrl);

        String title =plaf.getHtmlResourceManager().getString("taaaExceptionPageTitle");

        BasicHtmlShellWriter wrt = new BasicHtmlShellWriter(new UifHtmlShellContent(plaf, title, ctrls));
    
        // The status is set before initHtml and before any output, while the response can still be
        // changed.
        res.setStatus(ex.getHttpStatusCode());
        wrt.initHtml(res);

        // The writer is fetched only after initHtml, so any content type set there can still
        // affect its encoding.
        PrintWriter out = res.getWriter();

        wrt.startHtml(out);

        // The FORM wraps the top shell, the exception body and the bottom shell. Open and close
        // calls must stay mirrored in this order.
        out.println("<FORM>");

        wrt.writeTopHtml(out);

        HtmlWriter writer = plaf.getHtmlResourceManager().getHtmlWriter("taaaExceptionWriter");

        writer.writeHtml(out, ex);

        wrt.writeBottomHtml(out);

        out.println("</FORM>");

        wrt.endHtml(out);

        out.flush();

        // Closing the writer ends the response, so nothing can be added to this page afterwards.
        out.close();

    }


}
