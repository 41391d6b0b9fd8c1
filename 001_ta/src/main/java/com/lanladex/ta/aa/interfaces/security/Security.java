package com.lanladex.ta.aa.interfaces.security;

import com.lanladex.ta.aa.exceptions.security.AuthException;

/**
 *
 * This interface defines the authentication and authorization operations
 * of the <code>Security</code> object.
 *
 */

    public  interface Security {


        /**
         * Version-control keyword string. As an interface constant it is inherited by every
         * implementing class, unless that class declares its own RCS_HEADER, which then hides this
         * one.
         */
        public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/interfaces/security/Security.java_v   1.3   20 Oct 1998 15:38:16   dev01  $";
        /**
         * Revision keyword that goes with RCS_HEADER. It is also inherited by implementors and is
         * hidden by a field of the same name.
         */
        public static final String RCS_REVISION = "$Revision:   1.3  $";

        /**
         *  Permission name for executing a service.
         */

        public static final String EXECUTE_PERMISSION = "execute";

        /**
        * Returns the current value of an inactivity timer for this server.
        * This timer is used to determine when a server has been inactive
        * (i.e. no calls to functions on the server) for too long, and needs
        * to be timed out.
        * @returns an integer representing the maximum number of minutes
        * the server will allow between two consecutive calls to a function
        * before timing out the current user and forcing them to re-authenticate.
        */

        public int getTimeout();
        /**
         *  Gets the full name (i.e. first last) for the logged in user.
         *  @return first and last name for user.
         */

        public String getFullName();

        /**
         *  Gets the full name (i.e. first last) for the given user.
         *  @param userId string specifying the user to get full name for.
         *  @return first and last name for user.
         */

        public String getFullName(String userId);

        /**
         *  Gets the preferred first name for the logged in user.  This is the
         *  nickname that the person likes to be called by.
         *  @return preferred first name for user.
         */

        public String getPreferredName();

        /**
         *  Gets the preferred first name for the given user.  This is the
         *  nickname that the person likes to be called by.
         *  @param userId string specifying the user to get preferred name for.
         *  @return preferred first name for user.
         */

        public String getPreferredName(String userId);

        /**
         *  Gets the user's DN (distinguished name) for the logged in user.
         *  @return DN for user.
         */

        public String getUserDN();

        /**
         *  Gets the user's DN (distinguished name) for the given user.
         *  @param userId string specifying the user to get DN for.
         *  @return DN for user.
         */

        public String getUserDN(String userId);

        /**
         *  Gets the user's primary group for the given user.
         *  @param userId string specifying the user to get primary group for.
         *  @return primary group for user.
         */

        public String getPrimaryGroup(String userId);

        /**
         *  Gets the user's primary group for the given user in the given domain.
         *  @param userId string specifying the user to get primary group for.
         *  @param domain string specifying the domain to get primary group for.
         *  @return primary group for user.
         */

        public String getPrimaryGroup(String userId, String domain);

        /**
         *  Returns the userID for the logged in user.
         *  @return userID.
         */

        public String getUserID();

        /**
        * Sets an inactivity timer for this server.
    *
        * This timer is used to determine when a server has been inactive
        * (i.e. no calls to functions on the server) for too long, and needs
        * to be timed out.
        * @param iValue integer representing the maximum number of minutes
        * the server will allow between two consecutive calls to a function
        * before timing out the current user and forcing them to re-authenticate.
        */

        public void setTimeout(int iValue);

        /**
         *  Validate that the user is logged in.
         *
         *  @exception  <code>Throws AuthException</code> if validation if not
         *              valid.
         */

        public void validate() throws AuthException;

        /**
         *  Validate that the user with the given session id is logged in.
         *  @param  sessionId   string containing session id.
         *
         *  @exception  <code>Throws AuthException</code> if validation if not
         *              valid.
         */

        public void validate(String sessionId) throws AuthException;

        /**
         * Authenticates the current user.
         *
         * @exception   AuthException if authentication failed
         */

        public void authenticate() throws AuthException;

        /**
         * Authenticate the user assuming new credentials.
         *
         * @param   userId      the user's ID
         *
         * @param   password    the password, as typed in by the user
         *
         * @exception	<code>Throws AuthException</code> if authentication fails
         */

        public void authenticate(String userId, String password) throws AuthException;

        /**
         * Authorizes access to the current user.
         *
         * @param	userId		string specifying user id (i.e. unix id).
         *
         * @param	permission		string specifying permission checking for.
         *
         * @exception	<code>Throws AuthException</code> if authentication fails
         */

        public void authorize(String userId, String permission) throws AuthException;

        /**
         * Authenticates and authorizes access to the current user.
         *
         *  @param userId      the user's ID
         *
         *  @param   password    the password, as typed in by the user
         *
         * @exception	<code>Throws AuthException</code> if authentication fails
         */

        public void authenticateAndAuthorize(String userId, String password) throws AuthException;

        /**
         * Authenticates and authorizes access to the current user.
         *
         *  @param userId      the user's ID
         *
         *  @param   password    the password, as typed in by the user
         *
         *  @param   resource    the resource being accessed
         *
         *  @param   permission  the permission being checked
         *
         * @exception	<code>Throws AuthException</code> if authentication fails
         */

        public void authenticateAndAuthorize(String userId, String password, String resource, String permission) throws AuthException;

        /**
         * Validates (assuming existing credentials) and authorizes access to the current user.
         *
         *  @param sessionId   Session id of user to authorize.
         *
         *  @param   permission  the permission being checked
         *
         * @exception	<code>Throws AuthException</code> if authentication fails
         */

        public void validateAndAuthorize(String sessionId, String permission) throws AuthException;

        /**
         * Validates (assuming existing credentials) and authorizes access to the current user.
         *
         *  @param sessionId   session id of user to validate and authorize.
         *
         *  @param   resource    the resource being accessed
         *
         *  @param   permission  the permission being checked
         *
         * @exception	<code>Throws AuthException</code> if authentication fails
         */

        public void validateAndAuthorize(String sessionId, String resource, String permission) throws AuthException;

        /**
         * Changes a user's password.
         *
         * @param	userId			string specifying userid (i.e. unix id).
         *
         * @param	oldPassword		old password.
         *
         * @param	newPassword		new password.
         *
         * @exception	<code>Throws AuthException</code> if authentication fails
         */

        public void changePassword(String userId, String oldPassword, String newPassword) throws AuthException;

        /**
         *  Gets the job title for the logged in user.
         *  @return job title for user.
         */

        public String getTitle();

        /**
         *  Gets the job title for the given user.
         *  @param userId string specifying the user to get job title for.
         *  @return job title for user.
         */

        public String getTitle(String userId);

        /**
         * Sets the maximum number of retries allowed.
         *
         * @param	iValue	maximum number of attempts allowed.
         */
        public void setMaxRetries(int iValue);

        /**
         * Returns the currently set value for the maximum number of
         * retries allowed.
         */
        public int getMaxRetries();

        /**
         * Validate the user against the Corp LDAP.
         * @param userID      the user's ID (LDAP Unix ID)
         * @exception	<code>Throws AuthException</code> if validation fails
         */

        public void validateCorpUser(String userID) throws AuthException;

        /**
         * Authenticate the user against the Corp LDAP.
         *
         * @param userId      the user's ID (LDAP Unix ID)
         * @param  password  the password, as typed in by the user
         * @exception	<code>Throws AuthException</code> if authentication fails
         */

        public void authenticateCorpUser(String userId, String password) throws AuthException;

        /**
         * Authenticates and authorizes access to the current user.
         *
         * @param userId      the user's ID (LDAP Unix ID)
         * @param  password  the password, as typed in by the user
         * @param   resource    the resource being accessed
         * @param   permission  the permission being checked
         * @exception	<code>Throws AuthException</code> if authentication fails
         */

        public void authenticateAndAuthorizeCorpUser(String userId, String password, String resource, String permission) throws AuthException;

        /**
         * Validates and authorizes access to the current user.
         *
         * @param userId      the user's ID (LDAP Unix ID)
         * @param   resource    the resource being accessed
         * @param   permission  the permission being checked
         * @exception	<code>Throws AuthException</code> if authentication fails
         */

        public void validateAndAuthorizeCorpUser(String userId, String resource, String permission) throws AuthException;
}
