package com.lanladex.ta.aa.security;

public interface SecurityConstants
{
    /**
     * User Id key constant. Used to obtain the user id in the shared state map.
     */
    public static final String USER_ID_KEY = "javax.security.auth.login.name";    
}
