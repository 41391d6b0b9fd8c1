/*
 * Serves configured assets over HTTP, handling GET exactly like POST. Each request first logs its
 * parameters with the session id masked. It then looks up the user profile for the sessionID
 * parameter and answers 403 if that lookup throws. An asset_type of asset_cmd selects an
 * administrative command: reset calls AssetLocator.reloadConfigs and MimeTypes.reloadTypes, and
 * list prints the configuration as HTML. Other requests are handed to the AssetLocator singleton
 * with their selector parameters and a refetch flag, and failures are unwrapped to the underlying
 * servlet or I/O exception where possible.
 */
package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.exceptions.WrapperException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SecureAssetServlet extends HttpServlet {
	/**
	 * Request parameter names read by doPost; FORCE_FETCH is the refetch switch that is parsed
	 * into a boolean below.
	 */
	public static final String ASSET_TYPE     = "asset_type";
	public static final String ASSET_VERSION  = "asset_version";
	public static final String ASSET_LANGCD   = "asset_langcd";
	public static final String ASSET_ID       = "asset_id";
	public static final String ASSET_SUBTYPE  = "asset_subtype";
	public static final String ASSET_SYS      = "asset_sys";
	public static final String ASSET_SUBSYS   = "asset_subsys";
	public static final String FORCE_FETCH    = "refetch";

	public SecureAssetServlet() {
		Logger logger=LogFactory.getLogger(this.getClass().getName());
	    	logger.debug(this,"ctor");
	}

	@Override
	public void init(ServletConfig sc) throws ServletException {
		super.init(sc);
	}


	public void doPost(HttpServletRequest rq, HttpServletResponse rs) throws IOException, ServletException {
		Logger logger=LogFactory.getLogger(this.getClass().getName());
		if(logger.isActive()){
			for(Enumeration e = rq.getParameterNames();e.hasMoreElements(); ){
				String p = (String)e.nextElement();
				// keep the session id out of the log
				String v = "sessionID".equals(p) ? "****" : rq.getParameter(p);
				logger.debug(this,"parm: "+p+"="+v);
			}
		}
				/** secure test begin **/
		//check to make sure a user is logged in
		// this might be overkill, entitlement should catch it
    		UserProfile userProfile = null;
		String strSessionID = rq.getParameter("sessionID");

		try
		{
   			SessionManagerProxy sessionManagerProxy = new SessionManagerProxy();
   			SessionManager session = (SessionManager)sessionManagerProxy;
   			// An exception of any kind from this lookup ends the request with 403.
   			userProfile = session.getUserProfile( strSessionID );
		}catch (Exception e)
		{
			//if no user is logged in
			rq.setAttribute("ERR_MSG","err.session");
			// The ERR_MSG request attribute is set before sendError, and the return keeps the
			// asset from being served.
			rs.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		/** secure test ends **/

		String asset_type     = rq.getParameter(ASSET_TYPE);
		String asset_subtype  = rq.getParameter(ASSET_SUBTYPE);
		String asset_sys      = rq.getParameter(ASSET_SYS);
		String asset_subsys   = rq.getParameter(ASSET_SUBSYS);
		String asset_version  = rq.getParameter(ASSET_VERSION);
		// A missing or blank version becomes the empty string before it reaches the locator; the
		// other parameters are passed on as received, possibly null.
		if(asset_version==null || asset_version.trim().length()==0){
			asset_version="";
		}
		String asset_langcd   = rq.getParameter(ASSET_LANGCD);
		String asset_id       = rq.getParameter(ASSET_ID);
		String force_fetch    = rq.getParameter(FORCE_FETCH);

		// The literal is the receiver, so a missing asset_type simply skips the command branch,
		// and an asset_cmd with a subtype other than reset or list falls through to a normal
		// fetch.
		if("asset_cmd".equalsIgnoreCase(asset_type)){
			// This is an administrative commend so handle it here
			if(asset_subtype.equalsIgnoreCase("reset")){
				// Reset the configs
				logger.debug(this,"reset requested by: "+asset_id);

				// Reset it
				AssetLocator.reloadConfigs();
				
				// Reload mime types
				MimeTypes.reloadTypes();
				
				// try to return some results (positive feedback)
				rs.setContentType("text/html");
				PrintWriter pw = rs.getWriter();
				pw.println("<html><body><center>Asset Locator Reset</center></body></html>");




				// return, don't put the command through to the normal routines
				return;
			}else if(asset_subtype.equalsIgnoreCase("list")){
				// handle the listing and locating of resources
				logger.debug(this,"list requested by: "+asset_id);

				// One table block is written per configuration bean, with a rule row between
				// blocks.
				AssetCfgBean[] beans = AssetLocator.getInstance().getAssetList().getAssetCfgBeans();
				// try to return some results (positive feedback)
				rs.setContentType("text/html");
				PrintWriter pw = rs.getWriter();

				pw.println("<html><body><center>Current Asset Locator Configuration</center><br>");
				pw.println("<center>LCP: "+AssetLocator.getLCP()+"</center><br>");
				pw.println("<table border='1' width='100%'>");
				
				for(int i=0;i<beans.length;i++){
					if(i!=0)pw.println("<tr><td colspan='2'><hr></td></tr>");
					// Each attribute defaults to an empty string, so an AttributeNotSetException
					// leaves that value blank instead of aborting the listing.
					String sys="", subsys="", type="", subtype="", lang_cd="", version="", baseURL="", cache_method="", cache_path="";
					try{sys = beans[i].getSys();}catch(AttributeNotSetException ex){}
					try{subsys = beans[i].getSubSys();}catch(AttributeNotSetException ex){}
					try{type = beans[i].getDataType();}catch(AttributeNotSetException ex){}
					try{subtype = beans[i].getSubType();}catch(AttributeNotSetException ex){}
					try{lang_cd = beans[i].getLangCd();}catch(AttributeNotSetException ex){}
					try{version = beans[i].getVersion();}catch(AttributeNotSetException ex){}
					try{baseURL = beans[i].getBaseURL();}catch(AttributeNotSetException ex){}
					try{cache_method = beans[i].getCacheMethod();}catch(AttributeNotSetException ex){}
					try{cache_path = beans[i].getCachePath();}catch(AttributeNotSetException ex){}
					pw.println("<tr><td colspan='2'>ID: "+beans[i].getID()+"</td></tr>");
					pw.println("<tr><td colspan='2'>URL: "+baseURL+"</td></tr>");
					pw.println("<tr><td>Settings</td><td><pre>");
					pw.println("data_type    = "+type+"\n"+
									"sub_type     = "+subtype+"\n"+
									"sys          = "+sys+"\n"+
									"subsys       = "+subsys+"\n"+
									"lang_cd      = "+lang_cd+"\n"+
									"version      = "+version+"\n"+
									"cache_method = "+cache_method+"\n"+
									"cache_path   = "+cache_path
									);
					pw.println("</pre></td></tr>");
				}
				pw.println("</table></body></html>");


				
				// return, don't put the command through to the normal routines
				return;
			}
		}
		boolean ff=false;
		if(force_fetch!=null && force_fetch.trim().length() != 0){
			// Only yes or true, ignoring case and surrounding spaces, enable a refetch; for
			// example ' TRUE ' gives true while '1' or 'on' give false.
			if(force_fetch.trim().toLowerCase().equalsIgnoreCase("yes") ||
					force_fetch.trim().toLowerCase().equalsIgnoreCase("true")){
				ff = true;
			}
		}else{
			ff=false;
		}
		if(logger.isActive())logger.debug(this,"fetch requested for: "+asset_type+","+
					asset_subtype+","+asset_version+","+asset_langcd+","+asset_sys+","+
					asset_subsys+","+asset_id+","+ff);

		try{
			AssetLocator.getInstance().returnAsset(asset_type,
					asset_subtype,asset_version,asset_langcd,asset_sys,asset_subsys,
					asset_id, rs,ff);
		}catch(AssetException ex){
			logger.fatal(this,ex);
			Throwable nt=ex;
			// Follows nested throwables while the current one is a WrapperException with a cause,
			// so the innermost wrapped exception is the one examined.
			while(nt instanceof WrapperException &&
		          ((WrapperException)nt).getNestedThrowable()!=null){
				nt=((WrapperException)nt).getNestedThrowable();
	      }
	      // A servlet or I/O exception is rethrown as is; anything else becomes a ServletException
	      // that carries only its message.
	      if(nt instanceof ServletException) throw (ServletException) nt;
	      if(nt instanceof IOException) throw (IOException) nt;
	      throw new ServletException(nt.getMessage());
		}catch(Throwable ex){
			logger.fatal(this,ex);
			if(ex instanceof IOException) throw (IOException) ex;
			if(ex instanceof ServletException) throw (ServletException) ex;
			throw new ServletException(ex.getMessage(), ex);
		}
	}

	public void doGet(HttpServletRequest rq, HttpServletResponse rs) throws IOException, ServletException{
		doPost(rq,rs);
	}
}
