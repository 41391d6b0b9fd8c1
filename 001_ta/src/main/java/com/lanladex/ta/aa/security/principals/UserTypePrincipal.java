package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a user type.
 */
public class UserTypePrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param userType User type associated with this <code>Principal</code>.
     */
    public UserTypePrincipal(String userType) {
        
        super(userType);
    }
}
