/*
 * Submits a job request for a business process to a back-end service and renders the reply. init
 * must run first: it registers BusPrcssSubBean for the hd:bus_prcss_sub tag, loads odjs.properties
 * and records the LCP code, and submitData reads both of the latter. Each request looks up the
 * user profile from the sessionID parameter, posts the request parameters with language and user
 * ID, and parses the XML reply into a BusPrcssSubBean. Status 0 with an empty job ID shows the
 * parameter form again, status 0 with a job ID shows the summary, and any other status shows the
 * error page. The chosen UI writes header, body and footer into one buffer that printHtml sends.
 */
package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.asset.AssetLocator;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.messaging.protocol.http.HTTPPoster;
import com.lanladex.ta.aa.messaging.protocol.http.HTTPProtocolException;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.XmlDocManager;
import com.lanladex.ta.aa.messaging.xml.XmlSaxManager;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.util.logger.LogFactory;
import com.lanladex.ta.aa.webservices.odjs.beans.BusPrcssSubBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.ErrorHandler;

/**
 * User interface for selecting the ODJS Criteria.
 * 
 */
public class OdjsCriteriaPage extends HttpServlet

{
	/**
	 * Revision string starts with <code>$Header</code>
	 * 
	 */
	public static final String RCS_HEADER =
		"$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsCriteriaPage.java_v   1.4   05 Sep 2002 15:54:56   jdoe01  $";

	/**
	 * Revision string starts with <code>$Revision</code>
	 * 
	 */
	public static final String RCS_REVISION =    "$Revision:   1.4  $";

	/**
	 * Logger
	 */
	public Logger logger =
		LogFactory.getLogger(this.getClass().getName());


	/**
	 * This constant appears only in the error message; the asset lookup passes the file name as
	 * its own literal.
	 */
	static final String PROPERTIES_FILE = "odjs.properties";
	/**
	 * The value is static, so it is shared by all instances. It is set in init only after the
	 * properties load, and submitData reads it to pick the root URL.
	 */
	private static String LCP;
	Properties _properties = new Properties();

	/**
	 * Creates the servlet.
	 */
	public OdjsCriteriaPage()
	{
	}
	/**
	 * @see init in javax.servlet.GenericServlet
	 * @see javax.servlet.GenericServlet
	 * 
	 */
	public void init(ServletConfig cfg)
	{
		try {
			
			// The handler is registered once here, before any request reply is parsed.
			DocumentHandlers.setHandlerFor("hd:bus_prcss_sub", BusPrcssSubBean.class);
			
			AssetLocator _assetLocater = null;
			InputStream _istream = null;
				_assetLocater = AssetLocator.getInstance();
				// The file is fetched as a "properties" asset for "en_US"; a null stream is turned
				// into an IOException below.
				_istream = _assetLocater.returnAssetAsStream("properties", null, null, "en_US","ta", "aa", "odjs.properties", false);
			if ( _istream != null ){
				try {
					_properties.load(_istream);
				} finally {
					// The stream is closed in finally, so it is released even when load throws.
					_istream.close();
				}
				LCP = AssetLocator.getLCP();
			}
			else {
				throw new IOException(PROPERTIES_FILE + " could not be loaded");
			}
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			ex.printStackTrace(System.err);
			// Every failure, including a missing file, is rethrown unchecked, so init does not
			// complete normally.
			throw new RuntimeException(ex);
		}
	}
		
	/**
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 * 
	 * @param req             javax.servlet.http.HttpServletRequest
	 * @param res             javax.servlet.http.HttpServletResponse
	 * @exception ServletException            
	 * @exception IOException            
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException
	{
	
		String urlStr = req.getScheme()+"://"+req.getHeader("host")+req.getRequestURI();
		String userID = null;
		String sysusrID = null;
		String sessionID = null;
		InputStream retStream = null;
		XmlTagBean doc = null;
		FastStringBuffer buffer = new FastStringBuffer(2048);
		ErrorHandler eh = null;
		// This default bean is replaced by the parsed reply; every path where parsing fails
		// returns before the bean is used.
		BusPrcssSubBean bean = new BusPrcssSubBean();
		UserProfile userProfile = null;
		SessionManager session = null;
		

		// A missing parameter leaves sessionID null, and it is passed to the session manager as it
		// is.
		sessionID = req.getParameter("sessionID");
		
		try {
				session = new SessionManagerProxy();
				userProfile = session.getUserProfile(sessionID);
		} catch (SessionMgrException ex) {
			ex.printStackTrace();
			// A session error answers 401 and any other lookup failure answers 500; both return
			// before anything else is written.
			res.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}
		
		try {
			// Any failure in posting, parsing or the cast below ends in a 500 response; eh is
			// null, so parseDocument receives no error handler.
			retStream =  submitData(req, userProfile);
			XmlSaxManager manager = new XmlSaxManager();
			try {
				BusPrcssSubBean.registerHandlers(manager);
				
			} catch (XmlMsgException ex) {
				// Purposely ignored
				ex.printStackTrace();
			}
			doc = manager.parseDocument(retStream, eh);
			
			// The cast assumes the reply's root is the registered bean type; anything else throws
			// ClassCastException, which is caught above.
			bean = (BusPrcssSubBean) doc;

		} 
		catch (Exception ex) {
			ex.printStackTrace();
			res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}
		//Checks the StatusCD when submitting a job request
		try {
			// For example, status "0" with job ID "" shows the parameter form, status "0" with a
			// job ID shows the summary, and status "4" shows the error page.
			int msgNbr = Integer.parseInt(bean.getStatusBean().getMsgNbr());
			//Writes the Summary/Confirmation page.
			switch (msgNbr) 
			{
				case 0:
					if(bean.getBusPrcssSubAttrBean().getbpJobId().length() == 0){
						JobParametersUi _jobParm = new JobParametersUi(bean, sessionID);
						buffer = _jobParm.writeHtmlHeader(buffer);
						buffer = _jobParm.writeHtmlBody(buffer);
						buffer = _jobParm.writeHtmlFooter(buffer);
					}
					else{
						JobSubmitSummaryUi _jobSubmSum = new JobSubmitSummaryUi(bean, sessionID);
						buffer = _jobSubmSum.writeHtmlHeader(buffer);
						buffer = _jobSubmSum.writeHtmlBody(buffer);
						buffer = _jobSubmSum.writeHtmlFooter(buffer);
					}
					break;
				
				default:
					JobSubmitErrorUi	_invalidParm = new JobSubmitErrorUi(bean, sessionID);
					buffer = _invalidParm.writeHtmlHeader(buffer);
					buffer = _invalidParm.writeHtmlBody(buffer);
					buffer = _invalidParm.writeHtmlFooter(buffer);
					break;
			}
	
			// The page is sent only after one of the three UIs has written all three parts into
			// the buffer.
			printHtml(buffer,res);
		}
		catch (AttributeNotSetException ex) {
				ex.printStackTrace();
				// If a bean attribute is missing while a page is built, the partial buffer is
				// dropped and 500 is sent instead.
				res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * Forwards post request to the doGet method.
	 * 
	 * @param req             javax.servlet.http.HttpServletRequest
	 * @param res             javax.servlet.http.HttpServletResponse
	 * @exception ServletException            
	 * @exception IOException            
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException
	{
		doGet(req, res);
	}
	/**
	 * 
	 * @param  outputBuffer FastStringBuffer
	 * @param  res HttpServletResponse
	 */
	public void printHtml(FastStringBuffer outputBuffer, HttpServletResponse res)
	{
		try {
						
			// Content type is set before getWriter; the whole page is written in one call and the
			// writer is then closed.
			res.setContentType("text/html");
			PrintWriter out = res.getWriter();			

			// Print HTML.
			out.println(outputBuffer.toString());
			out.flush();
			out.close();
		}
		catch (Exception e) {
		}
	}

	/**
	 * The back-end request is built from the LCP-selected root URL with criteria_driver appended.
	 * It receives LANG_CD, SYSUSR_ID and every non-blank request parameter, and the reply stream
	 * is returned for doGet to parse.
	 */
	public InputStream submitData(HttpServletRequest req, UserProfile userProfile)
		throws Exception
	{

		String mvs_url = null;
		String lang_cd = null;
		
		// Only AD, ST, QA and PR select a property key; for any other code mvs_url stays null, and
		// the concatenation below then yields a URL starting with "null".
		if(LCP.equals("AD")){
			mvs_url = _properties.getProperty("AD_mvs_root_url");
		}
		else if (LCP.equals("ST")){
			mvs_url = _properties.getProperty("st_mvs_root_url");		
		}
		else if (LCP.equals("QA")){
			mvs_url = _properties.getProperty("qa_mvs_root_url");		
		}
		else if (LCP.equals("PR")){
			mvs_url = _properties.getProperty("pr_mvs_root_url");		
		}

		String criteria_driver = _properties.getProperty("criteria_driver");
		
		InputStream retStream = null;
		HTTPPoster poster = null;

		try {
			lang_cd = userProfile.getPreferredLanguage();
			if(lang_cd == null){
				// The JVM default locale string, such as "en_US", is used when the profile has no
				// preferred language.
				lang_cd = Locale.getDefault().toString();
			}
			
			// Root and driver are joined with no separator, so any slash between them has to be in
			// the property values.
			poster = new HTTPPoster(mvs_url+criteria_driver);

			String value = null;
			String key = null;
			//Adds the application arguments.
			poster.addArgument("LANG_CD", lang_cd);

			poster.addArgument("SYSUSR_ID", userProfile.getSysusrID());
            Enumeration params = req.getParameterNames();
            while(params.hasMoreElements()) {
				key = (String)params.nextElement();
				//the user ID is always taken from the session profile
				if (key.equalsIgnoreCase("SYSUSR_ID")) {
					continue;
				}
				//http post parameter can be present without a value,
				//so empty values are skipped
				value = null;
				// Each non-blank value of a multi-valued parameter is added as its own argument
				// under the same key; a key sent as "A" and "" adds only "A". A request parameter
				// named LANG_CD is not filtered, so it is added alongside the one set above.
				String[] valueArray = req.getParameterValues(key);
				if ( valueArray != null) {
					for (int i=0; i < valueArray.length; i++) {
				
						value = valueArray[i];
						if (value != null && value.trim().length() > 0) {
							// Only this key is renamed to upper case; every other key is forwarded
							// as the client sent it.
							if (key.equals("post_typ_flg")) {
								poster.addArgument("POST_TYP_FLG", value);
							} 
							else {
								poster.addArgument(key, value);
							}

						}	
					}	
				}
			}
			retStream = poster.doPost(true);
		}
		catch (HTTPProtocolException ex) {
			// Both handlers log at fatal level when the logger is active, print the trace and
			// rethrow the same exception, so doGet answers 500.
			if ( logger.isActive() )
				logger.fatal(this,ex);
			ex.printStackTrace();
			throw ex;
		}
		catch ( Exception ex ) {
			if( logger.isActive() )
				logger.fatal(this,ex);
			ex.printStackTrace();
			throw ex;
		}
		return retStream;
	}

	/**
	 * The stream is parsed with XmlDocManager instead of the SAX manager used in doGet. Any
	 * exception is printed and null is returned, so callers have to check for null.
	 */
	public XmlDocument buildXMLDoc(InputStream iStream)
	{
		if (logger.isActive())
			logger.debug(this, "buildXMLDoc()");

		XmlDocument retDoc = null;

		try {
			XmlDocManager manager = new XmlDocManager(iStream);
			
			retDoc = manager.processDocument(true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return retDoc;
	}


	/**
	 * 
	 * @return java.lang.String
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append(super.toString());
		return buff.toString();
	}

	/**
	 * 
	 * @exception Throwable
	 */
	public void finalize()
		throws Throwable
	{
		RTWatchDog
				.dtor(this);
		super.finalize();
	}
}
