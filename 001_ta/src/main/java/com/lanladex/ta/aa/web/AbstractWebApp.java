/*
 * Base class for web applications run by WebAppServlet. It holds each instance's identity (a
 * generated ID, the session ID and an instance ID), a visit counter and the servlet URI. From
 * these it builds the start URL, the return URL and the hidden form fields that bring a browser
 * back to this same instance. Subclasses supply process and stop, and exceptions go to a default
 * ExceptionHandler.
 */
package com.lanladex.ta.aa.web;

import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.html.ExceptionHandler;
import com.lanladex.ta.aa.markup.html.HTMLConstants;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractWebApp 
	implements WebApp, HTMLConstants
{
    public static final String RCS_HEADER =     "$Header:   V:/vcs/java/ta/aa/web/AbstractWebApp.java_v   1.13   16 Aug 2001 11:08:08   dev03  $";
    public static final String RCS_REVISION =   "$Revision:   1.13  $";
        
	private String myServletURI;
	private Servlet mServlet;
	private String mySessionId;
	private String myID;
	/**
	 * Starts at 1; isResubmit compares the submitted count with this value minus one.
	 */
	private long mVisits = 1;
	private ExceptionHandler mExcHandler = new ExceptionHandler.Default();
	private UserProfile mUserProfile;
    private String mInstanceID;
    private String mLOBColor;
	
    private static long theInitTime = System.currentTimeMillis();
    private static Random theRandom = new SecureRandom();
    /**
     * Shared by all instances; each constructor call takes the next value.
     */
    private static long theIDCounter = 0l;
    
    private static final String UNDERSCORE = "_";
	
	public AbstractWebApp()
	{
		// The ID is "counter_random_elapsed", e.g. "0_<random>_42" for the first app created 42 ms
		// after the class loaded; the counter keeps IDs distinct within this class and the middle
		// part comes from SecureRandom.
		myID = new StringBuilder().append(theIDCounter++).
                                append(UNDERSCORE).append(theRandom.nextLong()).
                                append(UNDERSCORE).append(System.currentTimeMillis() - theInitTime).toString();
	}
    
    public void kill()
    throws Exception
    {
        // Only a WebAppServlet keeps a table to remove this app from; with any other servlet, or
        // none set, nothing happens.
        if (mServlet instanceof WebAppServlet)
            ((WebAppServlet)mServlet).remove(this);
    }
	
	public void setServlet(Servlet aServlet)
	{
		mServlet = aServlet;	
	}
    
    public void setLOBColor(String aColor)
    {
        mLOBColor = aColor;
    }
    
    public String getLOBColor()
    {
        return mLOBColor;
    }
    
    public void setInstanceID(String aInstanceID)
    {
        mInstanceID = aInstanceID;
    }
    
    public String getInstanceID()
    {
        return mInstanceID;
    }

	/**
	 * e.g. "/app?sessionID=S1&WebApp_APP_CLASS=com.x.MyApp"; none of the values is URL-encoded.
	 */
	public String getStartURL()
	{
		return getServletURI() + "?" + SESSION_ID_KEY + "=" + getSessionID()
		+ "&" + APP_CLASS_KEY + "=" + getClass().getName();
	}

	public abstract void process(Request req, Response res)
		throws Exception;
        
	public void setServletURI(String aServletURI)
	{
		myServletURI = aServletURI;
	}
	
	public String getServletURI()
	{
		return myServletURI;
	}
    
	/**
	 * Carries the same four keys as RETURN_PARAMS, e.g.
	 * "/app?WebApp_APP_ID=0_r_42&sessionID=S1&WebApp_INSTANCE_ID_KEY=I1&WebApp_VISITS_KEY=3".
	 */
	public String getReturnURL()
	{
        return new StringBuilder().append(getServletURI()).
                append("?").append(APP_ID_KEY).append("=").append(getID()).
                append("&").append(SESSION_ID_KEY).append("=").append(getSessionID()).
                append("&").append(INSTANCE_ID_KEY).append("=").append(mInstanceID).
                append("&").append(VISITS_KEY).append("=").append(getVisits()).toString();
	}
	
	public void setSessionID(String sessionId)
	{
		mySessionId = sessionId;
	}
	
	public String getSessionID()
	{
		return mySessionId;
	}
	
	public String getID()
	{
		return myID;	
	}
	
	public long getVisits()
	{
		return mVisits;
	}
	
	public void incrementVisits()
	{
		++mVisits;
	}
	
	/**
	 * The same four values as getReturnURL, as hidden INPUT tags for forms that post back.
	 */
	public Tag[] getHiddenFieldsToReturn()
	{
		Tag[] hidden = new Tag[4];
		
		hidden[0] = new Tag("INPUT").set("TYPE", "HIDDEN").set("NAME", SESSION_ID_KEY)
			.set("VALUE", getSessionID());
		hidden[1] = new Tag("INPUT").set("TYPE", "HIDDEN").set("NAME", APP_ID_KEY)
			.set("VALUE", getID());
		hidden[2] = new Tag("INPUT").set("TYPE", "HIDDEN").set("NAME", VISITS_KEY)
			.set("VALUE", String.valueOf(getVisits()));
        
        hidden[3] = new Tag("INPUT").set("TYPE", "HIDDEN").set("NAME", INSTANCE_ID_KEY)
            .set("VALUE", mInstanceID);
		
		return hidden;
	}
	
	/**
	 * Returns false when no count was sent or when it equals getVisits() - 1: with the counter at
	 * 4, a submitted 3 is fresh and a submitted 2 is a resubmit; a non-numeric value makes
	 * Long.valueOf throw NumberFormatException.
	 */
	public boolean isResubmit(Request request)
	{
		String visitsString = request.getParameter(VISITS_KEY);
		if (visitsString == null) return false;
		long visits = Long.valueOf(visitsString).longValue();
		
		if (visits != getVisits() - 1)
			return true;
		else 
			return false;
	}
	
	/**
	 * Every exception goes to the ExceptionHandler.Default created with this object.
	 */
	public void handle(Throwable exc, HttpServletRequest request, 
    	HttpServletResponse response, Locale aLocale)
	{
		mExcHandler.handle(exc, request, response, aLocale);
	}
	
	public UserProfile getUserProfile()
	{
		return mUserProfile;
	}

	public void setUserProfile(UserProfile aUserProfile)
	{
		mUserProfile = aUserProfile;	
	}
}
