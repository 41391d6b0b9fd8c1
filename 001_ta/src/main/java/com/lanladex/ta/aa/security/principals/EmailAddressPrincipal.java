package com.lanladex.ta.aa.security.principals;

/**
 * This class represents an email address.
 */
public class EmailAddressPrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param emailAddress Email address associated with this <code>Principal</code>.
     */
    public EmailAddressPrincipal(String emailAddress) {
        
        super(emailAddress);
    }
}
