/*
 * Wraps a user's main HtmlApplication with the shared user session and look and feel, and drives
 * it page by page. A chain of ApplicationInstance objects tracks the main application and any
 * nested sub-application it launched. firstPage and nextPage both refresh the user session from
 * the SessionData before asking an application for a page. applicationDestroyed stops the whole
 * chain.
 */
package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.interfaces.htmlclient.HtmlAppDestroyedListener;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlApplication;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlInProgSubApplication;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlPageCreator;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlSubApplication;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;
import com.lanladex.ta.aa.session.SessionData;

import java.io.Serializable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class UifHtmlApplication implements HtmlAppDestroyedListener, Serializable
{
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/UifHtmlApplication.java_v   1.5   Nov 02 2000 18:16:58   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.5  $";
	
	private UifHtmlUserSession userSession;
	private ApplicationInstance mainApplication;
	
	/**
	 * Each instance holds one application and at most one child instance, forming the chain that
	 * nextPage walks; a child shares its parent's look and feel.
	 */
	public class ApplicationInstance
	{
		private HtmlApplication application;
		private HtmlPlaf lookAndFeel;
		private ApplicationInstance subAppInstance = null;
		public ApplicationInstance(HtmlApplication app, HtmlPlaf lookAndFeel)
		{
			application = app;
			this.lookAndFeel = lookAndFeel;
		}
		
		HtmlApplication getApplication()	{return(application);}
		ApplicationInstance getSubAppInstance() {return(subAppInstance);}
		
		void launchSubApplication(HtmlSubApplication subApplication, HtmlPageCreator page)
			throws Exception
		{
			// The child is recorded before its first page is built, so it is already the
			// sub-application if firstPage throws.
			subAppInstance = new ApplicationInstance(subApplication, lookAndFeel);
			subApplication.firstPage(page,userSession);			
		}

		void launchSubApplication(HtmlInProgSubApplication subApplication, HtmlPageCreator page, Object o)
			throws Exception
		{
			subAppInstance = new ApplicationInstance(subApplication, lookAndFeel);
			subApplication.firstPage(page,userSession, o);			
		}
		
		HtmlPlaf getDefaultLookAndFeel() {return(lookAndFeel);}
		Locale getLocale() {return(lookAndFeel.getLocale());}
		void setLocale(Locale locale) {lookAndFeel.setLocale(locale);}
		/**
		 * Stops the deepest sub-application first, then this one.
		 */
		void destroy()
		{
			destroySubApp();
			application.stop();
		}
		
		void destroySubApp()
		{
			if(subAppInstance != null)
			{
				subAppInstance.destroy();
			}
			subAppInstance = null;
		}
	}
	
	public UifHtmlApplication(HtmlApplication application, UifHtmlUserSession userSession, HtmlPlaf lookAndFeel)
	{
		this.userSession = userSession;
		mainApplication = new ApplicationInstance(application, lookAndFeel);
	}
	
	HtmlPlaf getDefaultLookAndFeel() {return(mainApplication.getDefaultLookAndFeel());}
	
	public void applicationDestroyed()
	{
		mainApplication.destroy();
	}
	
	UifHtmlPageCreator firstPage(SessionData data)
		throws java.lang.Exception
	{
		userSession.resetSessionData(data.getUserProfile(), data.getSharedData());
		UifHtmlPageCreator page = new UifHtmlPageCreator(mainApplication);
		mainApplication.getApplication().firstPage(page,userSession);
		return(page);
	}
	
    UifHtmlPageCreator nextPage(HttpServletRequest request, SessionData data)
        throws java.lang.Exception
    {
		userSession.resetSessionData(data.getUserProfile(), data.getSharedData());
        UifHtmlPageRequest pageRequest = new UifHtmlPageRequest(request,userSession);
        return(nextPage(mainApplication,pageRequest,true));
    }

    /**
     * Recurses to the innermost sub-application first. If it produced a page and its isFinished
     * returns non-null, that result becomes the object of a fresh page for this level and the
     * sub-application is destroyed. Any page coming back from below is passed up with a null
     * request, so only the innermost level sees the request. Each outer level still gets its own
     * nextPage call on that page.
     */
    private UifHtmlPageCreator nextPage(ApplicationInstance app, UifHtmlPageRequest request, boolean isMainApp)
        throws java.lang.Exception
    {
		UifHtmlPageCreator page = null;
		ApplicationInstance subApp = app.getSubAppInstance();
		if(subApp != null)
		{
        	page = nextPage(subApp, request, false);
		}
		if(page != null)
		{
			page.resetSubApplicationObject();
			Object o = ((HtmlSubApplication)subApp.getApplication()).isFinished();
			if(o != null)
			{
				page = new UifHtmlPageCreator(app,o);
				app.destroySubApp();
			}
		}
		if(page == null)
		{
			page = new UifHtmlPageCreator(app);
		}
		else
		{
			request = null;
		}
		app.getApplication().nextPage(page,request);
		return(page);
	}
}
