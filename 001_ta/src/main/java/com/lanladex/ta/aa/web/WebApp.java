/*
 * Contract for a web application instance run by a servlet. It covers identity and session
 * accessors, visit counting for spotting resubmits, the URLs and hidden fields that bring a
 * browser back to the same instance, and process for each request. It also handles exceptions,
 * since it extends ExceptionHandler.
 */
package com.lanladex.ta.aa.web;

import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.html.ExceptionHandler;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

import javax.servlet.Servlet;

public interface WebApp
    extends ExceptionHandler 
{
    public static final String RCS_HEADER =     "$Header:   V:/vcs/java/ta/aa/web/WebApp.java_v   1.10   16 Aug 2001 11:08:10   dev03  $";
    public static final String RCS_REVISION =   "$Revision:   1.10  $";
    
    public static final String APP_CLASS_KEY = "WebApp_APP_CLASS";
    public static final String APP_ID_KEY = "WebApp_APP_ID";
    /**
     * The same name Request reads when it adds its cross-frame parameter.
     */
    public static final String CROSS_FRAME_REQUESTOR_NAME = "WebApp_CROSS_FRAME_REQUESTOR_NAME";
    public static final String SESSION_ID_KEY = "sessionID";
    public static final String INSTANCE_ID_KEY = "WebApp_INSTANCE_ID_KEY";
    public static final String VISITS_KEY = "WebApp_VISITS_KEY";
	
    /**
     * The four parameters AbstractWebApp puts into getReturnURL and getHiddenFieldsToReturn.
     */
    public static final String[] RETURN_PARAMS =  new String[]
        {
            SESSION_ID_KEY,
            APP_ID_KEY,
            INSTANCE_ID_KEY,
            VISITS_KEY
        };
        
        
	public String getStartURL();
	
	public void process(Request request, Response response)
		throws Exception;
    
    // all stored information should be garbage collected
    // after being killed
    public void kill()
    throws Exception;
	
	/**
	 * AbstractWebApp does not implement this, so each concrete app supplies it.
	 */
	public void stop();
    
    public void setServletURI(String servletURI);
    
    public String getServletURI();
    
    public String getReturnURL();
    
    public String getSessionID();
    
    public void setSessionID(String sessionId);
    
    public String getID();
    
    public long getVisits();
    
    public void incrementVisits();
    
    public Tag[] getHiddenFieldsToReturn();
	
	/**
	 * AbstractWebApp returns true when the submitted visit count is not exactly one below the
	 * current count.
	 */
	public boolean isResubmit(Request request);
	
	public UserProfile getUserProfile();
	
	public void setUserProfile(UserProfile userProfile);
    
    public void setInstanceID(String instanceID);
    
    public String getInstanceID();
    
    public void setLOBColor(String color);
    
    public void setServlet(Servlet servlet);
    
    public String getLOBColor();
}
