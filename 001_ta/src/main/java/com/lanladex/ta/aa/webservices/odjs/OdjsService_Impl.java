package com.lanladex.ta.aa.webservices.odjs;

import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.messaging.protocol.http.HTTPPoster;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.XmlSaxManager;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.webservices.odjs.beans.BpJobLogVw1Bean;
import com.lanladex.ta.aa.webservices.odjs.beans.OdjsJobStatusBean;

import java.io.InputStream;
import java.util.HashMap;

/**
 *  Primary OdjsService implementation
 */
public class OdjsService_Impl
{
public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/OdjsService_Impl.java_v   1.1   Oct 08 2002 15:24:44   devuser  $";
public static final String RCS_REVISION = "$Revision:   1.1  $";

    static {
        // Registered once when the class loads, so the hd:odjs_job_status_vw root tag is mapped to
        // OdjsJobStatusBean before any status driver call.
        DocumentHandlers.setHandlerFor("hd:odjs_job_status_vw", OdjsJobStatusBean.class);        
    }
    
   
    /**
     * Gets the User Id, authenticates the user session and adds the locale.
     * @return boolean - true if valid user session, else false
     */
    private boolean addUserInfo(HashMap parameters, String sessionID)
        throws SessionMgrException
    {
        // Check session id, and get current session login id and verify
        UserProfile profile = new SessionManagerProxy().getUserProfile(sessionID);

        // No profile for this session id means the session is not accepted. The caller gets false
        // and no request is posted.
        if (profile == null)
            return false;

        // verify user exists and is defined as expected
        if (profile.getSysusrID() == null || profile.getSysusrID().length() == 0) {
            // A profile whose SYSUSR_ID is null or empty is treated the same as an unknown
            // session.
            return false;
        }

        // Add the session, user and locale request parameters
        {    
            addSessionID(parameters, sessionID);
            addSysusrID(parameters, profile.getSysusrID());
            
            String locale = profile.getPreferredLanguage();
            // A blank or whitespace-only preferred language falls back to the host default locale,
            // so LANG_CD is always set.
            if (locale != null && locale.trim().length() != 0) {
                addLocale(parameters, locale);
            } else {
                addLocale(parameters, 
                    LocaleManager.getHostDefaultLocale().toString());
            }
        }
        return true;
    }
    
    private void addSessionID(HashMap parameters, String sessionID)
    {
            parameters.put("SessionID", sessionID);
    }
     
    private void addSysusrID(HashMap parameters, String sysusrID)
    {
            parameters.put("SYSUSR_ID",sysusrID);
    }
    
    private void addLocale(HashMap parameters, String locale)
    {
        parameters.put( "LANG_CD", locale);
    }
    private void addJobID(HashMap parameters, String jobID)
    {
        parameters.put( "BP_JOB_ID", jobID);
    }
    
    /**
     * Returns the single BpJobLogVw1Bean bean(BpJobLogVw1Bean), or null.
     *
     * @param sessionID the user session id
     * @param jobID the job id to get the status of
     */
    public BpJobLogVw1Bean getJobStatus(
        String sessionID,
        String jobID)
        throws SessionMgrException, Exception
    {
        // ** ADD REQUEST PARAMETERS ** 
        HashMap parms = new HashMap();
        
		//authenticate user session and add user, locale and sessionId 
		if (!addUserInfo(parms, sessionID)) {
			// Null here means the session failed the checks, and the caller cannot tell it apart
			// from the no-single-row null below.
			return null;			
		}
        
        // add the jobID
		addJobID(parms, jobID); 
						 
        // ** CALL ODJS JOB STATUS DRIVER **
		BpJobLogVw1Bean[] beans = callStatusDriver(parms);
        // Only exactly one row counts as a result. Zero rows, several rows or a null array all
        // give null.
        if (beans != null && beans.length == 1) {
            return beans[0];
        }

        return null;
    }
    
	/**
	* Executes the ODJS job status driver with the parameter key/value HashMap
	* @return BpJobLogVw1Bean[] 
	*/
	private BpJobLogVw1Bean[] callStatusDriver(HashMap parameters)
        throws Exception
	{
		// Read from the singleton on each call; if the property is missing this stays null.
		String driverURL = null;
		{
			// *** CONTROLLED PROPERTIES LOAD ***
			driverURL = OdjsProperties.getInstance().getProperty(
                OdjsProperties.STATUS_DRVR_URL);
		}

		InputStream retStream = null;
		try {
			HTTPPoster poster = new HTTPPoster(driverURL);
			Object[]   keys = parameters.keySet().toArray();
			// Posts SessionID, SYSUSR_ID, LANG_CD and BP_JOB_ID. Only the add helpers fill the
			// map, so every key and value is a String and the casts hold.
			for (int j=0;j<keys.length;j++) 
				poster.addArgument( (String)keys[j], (String)parameters.get(keys[j]));

			retStream = poster.doPost(true);

			XmlSaxManager manager = new XmlSaxManager();
			OdjsJobStatusBean.registerHandlers(manager);
	        OdjsJobStatusBean bean = null;
			bean = (OdjsJobStatusBean) manager.parseDocument(retStream, null);
        	// A nonzero message number in the status tag turns the reply into an exception instead
        	// of a result. A non-numeric number fails in parseInt.
        	if (Integer.parseInt(bean.getStatusBean().getMsgNbr()) != 0) {
            	throw new Exception("XML status = " + bean.getStatusBean().getMsgNbr());
            }
        	return bean.getBpJobLogVw1List().getBpJobLogVw1Beans();

		 } catch (Exception ex) {
		 	// Every failure, including the status error above, is logged and rethrown unchanged.
		 	ex.printStackTrace(System.err);
        	throw ex;
		 }
	}
}//:eof
