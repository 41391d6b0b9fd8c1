package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a preferred first name.
 */
public class PreferredFirstNamePrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param preferredFirstName Preferred first name associated with this
     * <code>Principal</code>.
     */
    public PreferredFirstNamePrincipal(String preferredFirstName) {
        
        super(preferredFirstName);
    }
}
