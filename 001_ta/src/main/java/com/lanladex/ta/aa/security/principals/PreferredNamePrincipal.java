package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a preferred name.
 */
public class PreferredNamePrincipal extends GenericPrincipal {

    /**
     * Constructor.
     * @param preferredName Preferred name associated with this 
     * <code>Principal</code>.
     */
    public PreferredNamePrincipal(String preferredName) {
        
        super(preferredName);
    }
}
