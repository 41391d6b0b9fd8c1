package com.lanladex.ta.aa.sequencer.bl;

import com.lanladex.ta.aa.exceptions.security.AuthException;
import com.lanladex.ta.aa.interfaces.security.Security;

/**
 * LaxSecurity
 * Security that lets everything through: every check passes
 * and lookups return no data.
 */
public class LaxSecurity implements Security {

   public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/sequencer/bl/LaxSecurity.java_v   1.4   21 Oct 1998 15:52:38   usr02  $";
   public static final String RCS_REVISION = "$Revision:   1.4  $";

	/**
	 * Return a simulated Timeout
	 */
	public int getTimeout() {
		// Always 0; setTimeout does not change it.
		return 0;
	}

	/**
	 * Return a simulated FullName
	 */
	public String getFullName() { return null; }

	/**
	 * Return a simulated PreferredName
	 */
	public String getPreferredName(String userDN) { return null; }

	/**
	 * Return a simulated PreferredName
	 */
	public String getPreferredName() { return null; }

	/**
	 * Return a simulated UserDN
	 */
	public String getUserDN(String userID) { return null; }

	/**
	 * Return a simulated UserDN
	 */
	public String getUserDN() { return null; }

   /**
    * Every lookup returns null, so callers must handle a missing name, ID, group or title.
    */
   public String getFullName(String userID) {return null; }

   public String getUserID(){ return null;}

	/**
	 * Do Nothing
	 */
	public void setTimeout(int seconds) { }

   /**
	 * Do Nothing
	 */
	public void validate() throws AuthException { }

    /**
	 * Do Nothing
	 */
	public void validate(String userName) throws AuthException { }

	/**
	 * Do Nothing
	 */
	public void authenticate() throws AuthException { }

   /**
    * Returns without throwing for any user name and password, so every check counts as passed.
    */
   public void authenticate(String userName, String password) throws AuthException {}
   /**
	 * Do Nothing
	 */
	public void authorize(String subsysCode, String requestedRole) throws AuthException { }

	/**
	 * Do Nothing
	 */
	public void authenticateAndAuthorize(String subsysCode,String requestedRole) throws AuthException { }

   public void authenticateAndAuthorize(String userName, String password, String subsysCode, String requestedRole) throws AuthException{}

	/**
	 * Do Nothing
	 */
	public void validateAndAuthorize(String subsysCode,String requestedRole) throws AuthException { }

   public void validateAndAuthorize(String userName, String subsysCode, String requestedRole) throws AuthException { }

   /**
    * No password is stored or changed.
    */
   public void changePassword(String userName, String oldPassword, String newPassword) throws AuthException{}

   public String getPrimaryGroup(String subsysCode) { return null; }

   public String getPrimaryGroup(String userID, String subsysCode) { return null; }

   public String getTitle(){return null;};

   public String getTitle(String userID){return null;};

   public void setMaxRetries(int max){};

   /**
    * Always 3; setMaxRetries is ignored.
    */
   public int getMaxRetries(){return 3;};

	/**
	 * Do Nothing
	 */
	public void validateCorpUser(String appCode) throws AuthException { }

	/**
	 * Do Nothing
	 */
	public void authenticateCorpUser(String authFlag,String appCode) throws AuthException { }

	/**
	 * Do Nothing
	 */
	public void authenticateAndAuthorizeCorpUser
		(
		String userID,
		String domainAndPass,
		String subsysCode,
		String requestedRole
		) throws AuthException { }

	/**
	 * Do Nothing
	 */
	public void validateAndAuthorizeCorpUser(String appCode,String userID,String localUID) throws AuthException { }


}
