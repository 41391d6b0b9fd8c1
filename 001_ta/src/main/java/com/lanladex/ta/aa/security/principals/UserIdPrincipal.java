package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a user id.
 */
public class UserIdPrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param userId User id associated with this <code>Principal</code>.
     */
    public UserIdPrincipal(String userId) {
        
        super(userId);
    }
}
