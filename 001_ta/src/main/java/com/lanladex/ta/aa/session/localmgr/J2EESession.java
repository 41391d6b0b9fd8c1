package com.lanladex.ta.aa.session.localmgr;

import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.DistrSessionDataUpdate;
import com.lanladex.ta.aa.session.J2EESessionData;
import com.lanladex.ta.aa.session.distrmgr.DistrSessionMgrAddress;

/**
 * A remote session created through the distributed session manager for a portal.
 */
class J2EESession extends RemoteSession {
	public static final String RCS_HEADER  =
	   "$Header:   V:/vcs/distarch/ta/aa/session/localmgr/RemoteSession.java_v   1.12   Jun 20 2002 16:53:28   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.12  $";


    	/**
    	 * One manager is shared by all instances and fetched when the class loads.
    	 */
    	private static RemoteSessionManager rsm = 
	    RemoteSessionManager.getManager();
        private RemoteSessionManager.DistrMgrProxy proxy;

    	J2EESession(String portalId, 
		    String sessionVerifier,
		    DistrSessionMgrAddress remoteAddress, 
		    Logger logger,
		    SessionManager_Impl parent) 
	    throws SessionMgrException {
		    super(logger);
		// The session id and verifier stored below come from the distributed manager's reply, not
		// from the constructor arguments.
		proxy = rsm.getProxy(remoteAddress);
		J2EESessionData j2eeData = 
		    proxy.newJ2EESession(portalId, sessionVerifier);
		setSessionVerifier(j2eeData.getSessionVerifier());
		setSessionId(j2eeData.getSessionId());
		setProxy(parent.getRemoteAddress(j2eeData.getSessionId()));
		super.setDistrSessionData(j2eeData);
	 }
	/**
	 * Specify the user profile to use with the session. The profile is sent to the
	 * distributed session manager and the returned profile is stored locally.
	 * @param userProfile The information describing the user associated with this session.
	 * @exception InvalidCredentialsException The remote session is no longer valid.
	 */
	void setUserProfile(UserProfile userProfile) throws SessionMgrException {
            // When the reply is not a valid remote session, InvalidCredentialsException is thrown
            // and the local profile stays unchanged. Otherwise the profile and timestamp returned
            // by the remote side are stored, not the argument.
            DistrSessionDataUpdate du = 
		proxy.setUserProfile(getEncodedSessionId(), userProfile);
	    if(! isRemoteSessionValid(du))
		throw new InvalidCredentialsException();
	     setUserProfile(du.getUserProfile(),
			    du.getUserProfileLastUpdated());
	}
}
