/*
 * Serves assets over HTTP. GET and POST both run doPost, which reads the asset parameters from the
 * request and passes them, with the response, to the AssetLocator singleton; the locator hands the
 * write on to AssetCacher. When asset_type is asset_cmd, an admin command runs instead: reset
 * reloads the locator and MIME type configurations, and list renders the loaded configurations as
 * an HTML table. Failures from the fetch are unwrapped and rethrown as ServletException or
 * IOException, so the container reports them.
 */
package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.exceptions.WrapperException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AssetServlet extends HttpServlet {

    /**
     * These are request parameter names. AssetLocator.getIDUrl uses the same constants to build
     * the query string of its ./AssetServlet URL, so renaming one changes both the links produced
     * there and the parameters read here.
     */
    static public final String ASSET_TYPE = "asset_type";
    static public final String ASSET_VERSION = "asset_version";
    static public final String ASSET_LANGCD = "asset_langcd";
    static public final String ASSET_ID = "asset_id";
    static public final String ASSET_SUBTYPE = "asset_subtype";
    static public final String ASSET_SYS = "asset_sys";
    static public final String ASSET_SUBSYS = "asset_subsys";
    static public final String FORCE_FETCH = "refetch";

  public AssetServlet() {
    LogFactory.getLogger(getClass().getName()).debug(this, "ctor");
  }

  @Override
  public void init(ServletConfig config) throws ServletException {
    super.init(config);

  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {

    // Each parameter is logged with its first value only, because getParameter returns the first
    // of repeated values.
    final Logger logger = LogFactory.getLogger(getClass().getName());
    if (logger.isActive())
    {
      // dump the parms
      Enumeration parms = request.getParameterNames();
      while (parms.hasMoreElements())
      {
        String parm = (String)parms.nextElement();
        String val = request.getParameter(parm);
        logger.debug(this, "parm: " + parm + "=" + val);
      }
    }

    // gather data
    String asset_type = request.getParameter(AssetServlet.ASSET_TYPE); // exception if not set
    String asset_subtype = request.getParameter(AssetServlet.ASSET_SUBTYPE); // may be null
    String asset_sys = request.getParameter(AssetServlet.ASSET_SYS); // may be null
    String asset_subsys = request.getParameter(AssetServlet.ASSET_SUBSYS); // may be null
    // A missing or blank version becomes the empty string, so downstream code gets "" for version.
    // The other optional parameters stay null when they are absent.
    String asset_version = request.getParameter(AssetServlet.ASSET_VERSION);
    if (asset_version == null || asset_version.trim().length() == 0)
        asset_version = "";
    String asset_langcd = request.getParameter(AssetServlet.ASSET_LANGCD); // may be null
    String asset_id = request.getParameter(AssetServlet.ASSET_ID); // may be null
    String force_fetch = request.getParameter(AssetServlet.FORCE_FETCH);

    // check for commands...this piggy-backs with all the other components
    if ("asset_cmd".equalsIgnoreCase(asset_type))
    {
        if (asset_subtype.equalsIgnoreCase("reset"))
        {
            logger.debug(this, "reset requested by: " + asset_id);
            // Dropping the singleton and its configurations makes getInstance rebuild them, which
            // also reloads AssetCacher. MimeTypes is reloaded after that.
            AssetLocator.reloadConfigs();
            MimeTypes.reloadTypes();
            response.setContentType("text/html");
            response.getWriter().println("<html><body><center>Asset Locator Reset</center></body></html>");
            return;
        }
        else if (asset_subtype.equalsIgnoreCase("list"))
        {
            logger.debug(this, "list requested by: " + asset_id);
            // getInstance loads the configurations on first use, so a listing requested before any
            // fetch still shows them.
            AssetCfgBean[] a = AssetLocator.getInstance().getAssetList().getAssetCfgBeans();
            response.setContentType("text/html");
            PrintWriter pw = response.getWriter();
            pw.println("<html><body><center>Current Asset Locator Configuration</center><br>");
            pw.println("<center>LCP: " + AssetLocator.getLCP() + "</center><br>");
            pw.println("<table border='1' width='100%'>");
            for (int i = 0; i < a.length; i++)
            {
                if (i != 0)
                    pw.println("<tr><td colspan='2'><hr></td></tr>");

                String sys = "";
                String subsys = "";
                String type = "";
                String subtype = "";
                String lang_cd = "";
                String version = "";
                String baseURL = "";
                String cache_method = ""; 
                String cache_path = ""; 

                // Each attribute is read on its own, so an unset attribute leaves only its own
                // cell empty instead of aborting the whole listing.
                try { sys = a[i].getSys(); } catch(AttributeNotSetException asx) { /* okay */ }
                try { subsys = a[i].getSubSys(); } catch(AttributeNotSetException asx) { /* okay */ }
                try { type = a[i].getDataType(); } catch(AttributeNotSetException asx) { /* okay */ }
                try { subtype = a[i].getSubType(); } catch(AttributeNotSetException asx) { /* okay */ }
                try { lang_cd = a[i].getLangCd(); } catch(AttributeNotSetException asx) { /* okay */ }
                try { version = a[i].getVersion(); } catch(AttributeNotSetException asx) { /* okay */ }
                try { baseURL = a[i].getBaseURL(); } catch(AttributeNotSetException asx) { /* okay */ }
                try { cache_method = a[i].getCacheMethod(); } catch(AttributeNotSetException asx) { /* okay */ }
                try { cache_path = a[i].getCachePath(); } catch(AttributeNotSetException asx) { /* okay */ }

                pw.println("<tr><td colspan='2'>ID: " + a[i].getID() + "</td></tr>");
                pw.println("<tr><td colspan='2'>URL: " + baseURL + "</td></tr>");
                pw.println("<tr><td>Settings</td><td><pre>");

                pw.println("data_type    = " + type + "\n" +
                           "sub_type     = " + subtype + "\n" + 
                           "sys          = " + sys + "\n" +
                           "subsys       = " + subsys + "\n" +
                           "lang_cd      = " + lang_cd + "\n" +
                           "version      = " + version + "\n" +
                           "cache_method = " + cache_method + "\n" +
                           "cache_path   = " + cache_path);

                pw.println("</pre></td></tr>");
            }
            pw.println("</table></body></html>");
            return;
        }
    }

    // Refetch is true only for yes or true, in any case, after trimming. For example, " True "
    // gives true, while 1, on, or a missing parameter gives false.
    boolean ff = false;
    if (force_fetch == null || force_fetch.trim().length() == 0)
      ff = false;
    else
    {
      if (force_fetch.trim().toLowerCase().equalsIgnoreCase("yes"))
        ff = true;
      else if (force_fetch.trim().toLowerCase().equalsIgnoreCase("true"))
        ff = true;
      else
        ff = false;
    }

    if (logger.isActive()) logger.debug(this, "fetch requested for: " + asset_type + "," + asset_subtype + "," + asset_version + "," + asset_langcd + "," + asset_sys + "," + asset_subsys + "," + asset_id + "," + ff);

    try{
        // The response is passed down so the cacher writes the asset to it; nothing is written
        // here on success.
        AssetLocator.getInstance().returnAsset(asset_type, asset_subtype, asset_version, asset_langcd, asset_sys, asset_subsys, asset_id, response, ff);
      }
      catch (AssetException e)
      {
        logger.fatal(this, e);
        // If the AssetException is a WrapperException, this walks the nested chain to its
        // innermost throwable. It stops at the first link whose nested throwable is null, so a
        // ServletException or IOException at the root is rethrown as itself. For example, a
        // wrapper around a wrapper around an IOException rethrows that IOException.
        Throwable t = e;
        while (t instanceof WrapperException) 
        {
            if (((WrapperException)t).getNestedThrowable() != null)
                t = ((WrapperException)t).getNestedThrowable();
            else
                break;
        }
        if (t instanceof ServletException)
            throw (ServletException)t;
        if (t instanceof java.io.IOException)
            throw (java.io.IOException)t;
        // Any other root cause becomes a ServletException that carries only its message, not the
        // cause.
        throw new ServletException(t.getMessage());
      }
      catch (Throwable t)
      {
        // Other failures from the fetch, including runtime errors, are wrapped with their cause.
        // Exceptions thrown from the AssetException branch above are not caught here, because
        // sibling catch clauses do not cover each other.
        logger.fatal(this, t);
        throw new ServletException(t.getMessage(), t);
      }
  }

  /**
   * GET follows the same path, so commands and fetches work as plain links, such as those built by
   * getIDUrl.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    doPost(request,response);
  }
}
