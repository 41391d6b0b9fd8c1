/*
 * Serves a job status page for GET and POST. Each request resolves the caller's session and
 * locale, loads a shared properties file, and posts the request parameters to a remote service
 * whose URL depends on the LCP. The XML reply is parsed into an OdjsJobStatusBean, which
 * JobStatusUi renders into HTML. Each stage runs only if every earlier stage succeeded, tracked by
 * one boolean flag; a failure logs to the application log and replaces the buffer with a localized
 * error page. At the end of doGet, printHtml writes the buffer, whether it holds the page or an
 * error.
 */
package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;
import com.lanladex.ta.aa.asset.AssetLocator;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.messaging.protocol.http.HTTPPoster;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.XmlSaxManager;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.util.logger.LogFactory;
import com.lanladex.ta.aa.webservices.odjs.beans.OdjsJobStatusBean;
import com.lanladex.ta.db.xmlbeans.StatusBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.ErrorHandler;

/**
 * The OdjsJobStatusPage is the servlet that builds the ODJS
 * job status page.
 *
 */
public class OdjsJobStatusPage extends HttpServlet
{
	/**
	 * RCS keyword header.
	 */
		public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsJobStatusPage.java_v   1.5   29 Aug 2003 14:29:16   usr02  $";
	/**
	 * RCS keyword revision number.
	 */
public static final String RCS_REVISION = "$Revision:   1.5  $";

// Local references
	public Logger logger = null;

// Properties file holding the MVS URLs and refresh delays
	private static final String PROPERTIES_FILE = "odjs.properties";
	/**
	 * Set from AssetLocator.getLCP() after the properties stream loads; static, so one value is
	 * shared by every instance and request. submitData compares it against "AD", "ST", "QA" and
	 * "PR" to pick the service URL.
	 */
	private static String LCP;

//Error Messages
	private static final int INVALID_USER = 1;
	/**
	 * These codes, together with INVALID_USER, select both a fixed log message in logError and a
	 * resource bundle key in processError, so the two switches must be kept in step.
	 */
	private static final int XML_EXCEPTION = 2;
	private static final int MVS_POST_ERROR = 3;
	private static final int ATTRIBUTE_NOT_SET = 4;
	private static final int PROPERTIES_NOT_LOADED = 5;
	private static final int NO_REPORTS_FOUND = 6;

	/**
	 * Null until loadProperties first succeeds; after that it is never reloaded, even if it came
	 * back empty.
	 */
	Properties _properties = null;

	/**
	 * Registers OdjsJobStatusBean as the handler class for the "hd:odjs_job_status_vw" element, so
	 * a parsed reply can be cast to that bean in doGet.
	 */
	public void init(ServletConfig cfg)
	{
		DocumentHandlers.setHandlerFor("hd:odjs_job_status_vw", OdjsJobStatusBean.class);
	}


	/**
	 * Returns true if the properties were already cached or loaded without an exception, and false
	 * after logging PROPERTIES_NOT_LOADED. If the asset stream is null, an empty Properties is
	 * cached and LCP is left unchanged.
	 */
	private boolean loadProperties()
	{
		boolean bOK_TO_CONTINUE = true;
		Properties         tempProperties = null;
		InputStream        _istream       = null; //stream we will return
		AssetLocator       _assetLocator  = null; //asset locator instance
		// Try to load properties only once. If already
		// loaded, don't bother to load again.
		if (_properties == null)
		{
			try
			{
				// Loads into a temporary object so that _properties is only assigned after the
				// read finishes; on an exception it stays null and the next request tries again.
				tempProperties = new Properties();

				_assetLocator = AssetLocator.getInstance();
				_istream = _assetLocator.returnAssetAsStream("properties",
					null,   //locator properties object
					null,   //LCP
					"en_US",   //language code
					"ta",   //system
					"aa",   //environment
					PROPERTIES_FILE,
					false);   //cascade dirs. default false

				if (_istream != null)
				{
					try
					{
						tempProperties.load(_istream);
					}
					finally
					{
						// Closing in finally releases the stream even when load throws; the
						// exception still reaches the outer catch.
						_istream.close();
					}

					// Remember the LCP to choose the MVS URL
					LCP = AssetLocator.getLCP();
				}
				_properties = tempProperties;
				}
			catch(Exception ex)
				{
					logError(PROPERTIES_NOT_LOADED, ex);
					bOK_TO_CONTINUE = false;
				}
		}
		return bOK_TO_CONTINUE;
	}

	/**
	 * This method call the COBOL service.  It will get the data and parse it into
	 * a OdjsJobStatusBean using SAX parsing.  It will then get some data off
	 * that bean to build the status page.
	 */

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		logger = LogFactory.getLogger(this.getClass().getName());
		boolean bOK_TO_CONTINUE = true;
		Locale userLocale = null;
		String sLocale = null;
		// The full request URL, query string included, is passed to writeHtmlHeader along with the
		// refresh rate.
		String myUrl = req.getScheme()+"://"+req.getHeader("host")+req.getRequestURI()+"?"+req.getQueryString();
		InputStream 	retStream = null;
		XmlTagBean doc = null;
		OdjsJobStatusBean bean = new OdjsJobStatusBean();
		FastStringBuffer buffer = new FastStringBuffer(2048);
		StatusBean sb = null;
		ErrorHandler eh = null;
		String _bgColor = null;
		String userID = null;
		String sysusrID = null;
		String sessionID = null;
		UserProfile userProfile = null;
		SessionManager         session   = null;
		int  _refresh_rate = 0;

		// Get the user's session
		sessionID = req.getParameter("sessionID");
		// A null profile and a SessionMgrException both end in INVALID_USER. userLocale is still
		// null here, so processError falls back to the host default locale.
		try
		{
			SessionManagerProxy sessionManagerProxy = new SessionManagerProxy();
			session = sessionManagerProxy;
			userProfile = session.getUserProfile(sessionID);
			if(userProfile == null)
			{
				bOK_TO_CONTINUE = false;
				logError(INVALID_USER, null);
				processError(buffer, INVALID_USER, userLocale);
			}
			if(bOK_TO_CONTINUE)
			{
				// Locale precedence: a non-blank "locale" request parameter, then the profile's
				// preferred language, then the host default.
				sLocale = req.getParameter("locale");
				if (sLocale != null && sLocale.trim().length() > 0)
				{
					userLocale = LocaleManager.parseLocale(sLocale.trim());
					if (logger.isActive()) logger.debug(this, "Locale from http request: "+sLocale);
				}
				else
				{
					sLocale = userProfile.getPreferredLanguage();
					if (sLocale != null && sLocale.trim().length() > 0)
					{
						userLocale = LocaleManager.parseLocale(sLocale.trim());
						if (logger.isActive()) logger.debug(this, "Locale from user profile: "+sLocale);
					}
					else
					{
						userLocale = LocaleManager.getHostDefaultLocale();
						if (logger.isActive()) logger.debug(this, "Locale from getHostDefaultLocale: "+sLocale);
					}
				}
				sysusrID = userProfile.getSysusrID();
				userID = userProfile.getUserID();
			}
		}
		catch (SessionMgrException ex)
		{
			ex.printStackTrace();
			bOK_TO_CONTINUE = false;
			logError(INVALID_USER, ex);
			processError(buffer, INVALID_USER, userLocale);
		}

		if(bOK_TO_CONTINUE)
		{
			bOK_TO_CONTINUE = loadProperties();
			if(!bOK_TO_CONTINUE)
			{
				processError(buffer, PROPERTIES_NOT_LOADED, userLocale);
			}
		}

		if(bOK_TO_CONTINUE)
		{
			// A BP_JOB_ID parameter selects short_delay; its absence selects long_delay. Both
			// values are read from the properties and parsed as integers.
			if ( req.getParameter("BP_JOB_ID") == null )
			{
				_refresh_rate = (Integer.valueOf(_properties.getProperty("long_delay"))).intValue();
			}
			else
			{
				_refresh_rate = (Integer.valueOf(_properties.getProperty("short_delay"))).intValue();
			}


			// Try to call COBOL &  parse XML
			try
			{
				// A parse failure is reported as XML_EXCEPTION; any other exception, including a
				// failed post, is reported as MVS_POST_ERROR.
				retStream = submitData(req, userProfile, userLocale);
				XmlSaxManager  manager  = new XmlSaxManager();
				OdjsJobStatusBean.registerHandlers(manager);
				doc = manager.parseDocument( retStream, eh );
				// The cast depends on the handler registered in init and registerHandlers mapping
				// the reply's root element to OdjsJobStatusBean.
				bean = (OdjsJobStatusBean)doc;
			}
			catch (XmlMsgException ex)
			{
				bOK_TO_CONTINUE = false;
				logError(XML_EXCEPTION, ex);
				processError(buffer, XML_EXCEPTION, userLocale);
			}
			catch (Exception ex)
			{
				bOK_TO_CONTINUE = false;
				logError(MVS_POST_ERROR, ex);
				processError(buffer, MVS_POST_ERROR, userLocale);
			}
		}

		// If everything OK
		if(bOK_TO_CONTINUE)
		{
			// Get data off the bean and call JobStatusUi to print the page
			try
			{
				// Message number 0 means success and renders the page by writing header, body and
				// footer in that order into the same buffer. Any other number shows
				// NO_REPORTS_FOUND; for example, a reply with msgNbr "4" yields that error page.
				int msgNbr = Integer.parseInt(bean.getStatusBean().getMsgNbr());
				if (logger.isActive())
				{
					logger.debug(this, "COBOL service returned: "+msgNbr);
				}
				switch(msgNbr)
				{
					case 0:
						JobStatusUi _jobStat = new JobStatusUi(bean, sessionID, userProfile, userLocale);
						buffer = _jobStat.writeHtmlHeader(buffer, _refresh_rate, myUrl);
						buffer = _jobStat.writeHtmlBody(buffer);
						buffer = _jobStat.writeHtmlFooter(buffer);
						break;
					default:
					{
						processError(buffer, NO_REPORTS_FOUND, userLocale);
					}
				}
			}
			catch(AttributeNotSetException ex)
			{
				// Because processError empties the buffer first, any partly written page is
				// discarded and only the error page is sent.
				logError(ATTRIBUTE_NOT_SET, ex);
				processError(buffer, ATTRIBUTE_NOT_SET, userLocale);
			}
		}
		printHtml(buffer, res);
	}

	/**
	 * Builds an error page in the caller's buffer. The title and message come from
	 * OdjsResourceBundle for the given locale, or for the host default when the locale is null.
	 */
	private void processError(FastStringBuffer buffer, int nErrorNumber, Locale userLocale)
	{
		String sErrorText = null;
		String sPageTitle = null;

		ResourceBundle    _bundle       = null;
		if (userLocale == null)
		{
			userLocale = LocaleManager.getHostDefaultLocale();
		}
		_bundle   = ResourceBundle.getBundle("com.lanladex.ta.aa.webservices.odjs.ui.OdjsResourceBundle", userLocale);
		sPageTitle = (String) _bundle.getObject("JobStatusUi.errormsg.PageTitle");
		// Clears earlier content so the error page is the only output.
		buffer.setLength(0);
		switch(nErrorNumber)
		{
			case INVALID_USER:
				sErrorText = (String) _bundle.getObject("JobStatusUi.errormsg.InvalidUser");
				break;
			case XML_EXCEPTION:
				sErrorText = (String) _bundle.getObject("JobStatusUi.errormsg.XmlMsgException");
				break;
			case MVS_POST_ERROR:
				sErrorText = (String) _bundle.getObject("JobStatusUi.errormsg.MVSpostError");
				break;
			case ATTRIBUTE_NOT_SET:
				sErrorText = (String) _bundle.getObject("JobStatusUi.errormsg.AttributeNotSet");
				break;
			case PROPERTIES_NOT_LOADED:
				sErrorText = (String) _bundle.getObject("OdjsJobStatusPage.NoPropertiesError");
				break;
			case NO_REPORTS_FOUND:
				sErrorText = (String) _bundle.getObject("JobStatusUi.errormsg.NoReportsFound");
				break;
		}
			buffer.append("<html>\n");
			buffer.append("<head>\n");
			buffer.append("<title>"+sPageTitle+"</title>\n");
			buffer.append("</head>\n");
			buffer.append("<body>\n");
			buffer.append("<font size = '5' face = 'arial, Helvetica, sans-serif'>"+sErrorText+" </font>\n");
			buffer.append("</body>\n");
			buffer.append("</html>\n");
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		doGet(req, res);
	}

		/**
		 * Send the HTML back to the caller
	 * @param outputBuffer the HTML FastStringBuffer
	 * @param res the HttpServletResponse who called us
	 */

	public void printHtml(FastStringBuffer outputBuffer, HttpServletResponse res) throws IOException
	{
		// The writer is closed after the flush, so nothing more can be written to this response.
		res.setContentType("text/html");
		PrintWriter out = res.getWriter();
		out.println(outputBuffer.toString());
		out.flush();
		out.close();
	}

	/**
	 * This method submits the data to the MVS server.
	 * @param req the HttpServletRequest who called us
	 * @param userProfile the user's profile
	 * @param locale Users Locale
	 * @return InputStream the XML returned from COBOL
	 * @exception Exception a top level exception
	 */
	public InputStream submitData(HttpServletRequest req, UserProfile userProfile, Locale locale) throws Exception
	{
		// Pick the MVS URL for this LCP
		String mvs_url = null;
		// Only these four LCP values map to a URL property; the keys differ in case, such as
		// "AD_mvs_root_url" versus "st_mvs_root_url".
		if(LCP.equals("AD"))
		{
			mvs_url = _properties.getProperty("AD_mvs_root_url");
		}
		else if(LCP.equals("ST"))
		{
			mvs_url = _properties.getProperty("st_mvs_root_url");
		}
		else if(LCP.equals("QA"))
		{
			mvs_url = _properties.getProperty("qa_mvs_root_url");
		}
		else if(LCP.equals("PR"))
		{
			mvs_url = _properties.getProperty("pr_mvs_root_url");
		}

		String status_driver = _properties.getProperty("job_status_driver");
		if (logger.isActive()) logger.debug(this, "MVS URL: "+mvs_url+status_driver);
		InputStream 	retStream = null;
		HTTPPoster poster = null;
		try
		{
			poster = new HTTPPoster(mvs_url+status_driver);
			String value = null;
			String key = null;
			// Parameters other than those submitted by the client
			poster.addArgument("LANG_CD", locale.toString());
			poster.addArgument("SYSUSR_ID", userProfile.getSysusrID());
			// All other request parameters submitted by the client
			Enumeration params = req.getParameterNames();
			while (params.hasMoreElements())
			{
				key = (String)params.nextElement();
				if ("SYSUSR_ID".equalsIgnoreCase(key) || "LANG_CD".equalsIgnoreCase(key))
				{
					continue;
				}
				value = null;
				String[] valueArray = req.getParameterValues(key);
				if (valueArray != null)
				{
					// Each non-blank value of a multi-valued parameter is added as a separate
					// argument, and blank or whitespace-only values are dropped. For example, a=1,
					// a=" ", a=2 produces two arguments: a=1 and a=2.
					for (int i = 0; i < valueArray.length; i++)
					{
						value = valueArray[i];
						if (value != null && value.trim().length() > 0)
						{
							poster.addArgument(key.toString(), value);
							if(logger.isActive()) logger.debug(this, "Added arg: "+ key + " " +value);
						}
					}
				}
			}
			if(logger.isActive()) logger.debug(this, "Calling HTTPPoster.doPost()");
			retStream = poster.doPost(true);
		}
		catch (Exception ex)
		{
			// The exception is logged here and rethrown so that doGet reports it as
			// MVS_POST_ERROR.
			if(logger.isActive()) logger.fatal(this, ex);
			throw (ex);
		}
		return retStream;
	}


	/**
	 * Log an error in the Application Log
	 * @param nMessageNumber Message number to log
	 * @param ex          Exception object that is being reported (null for non-exceptions)
	 */
	private void logError(int nMessageNumber, Throwable ex)
	{
		// The type and environment indicators are fixed, and the timestamp is taken when the error
		// is logged. These are passed with constant codes to ApplLogException.createApplLog, along
		// with the exception, which may be null.
		char typInd = 'M';
		char envInd = 'O';
		String sMessage = null;
		Timestamp ts = new Timestamp((new Date()).getTime());
		switch(nMessageNumber)
		{
			case INVALID_USER:
				sMessage = "User not logged on. Possible time out.";
				break;
			case XML_EXCEPTION:
				sMessage = "Parsing error or mal-formed XML";
				break;
			case MVS_POST_ERROR:
				sMessage = "Error posting to MVS";
				break;
			case ATTRIBUTE_NOT_SET:
				sMessage = "Attributes were not set.";
				break;
			case PROPERTIES_NOT_LOADED:
				sMessage = "Properties were not loaded.";
				break;
		}

		if(logger.isActive()) logger.debug(this, "Logging to appl_log: "+sMessage+"AT: "+ts);
    	    ApplLogException.createApplLog(typInd, 0, sMessage,
    	    							   	 "11000", "N/A", "OdjsJobStatusPage",
    	    							   	 "ODJS", envInd, "aa", "N/A", "N/A", "N/A", ex, ts);

	}
		/**
		 * Returns a textual representation of the object
		 * @return The textual representation of the object.
		 */
		public String toString()
		{
			// Returns exactly what the superclass toString returns.
			StringBuffer	buff	= new StringBuffer();
			buff.append(super.toString());
			return(buff.toString());
		}
}
