package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a middle name.
 */
public class MiddleNamePrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param middleName Middle name associated with this <code>Principal</code>.
     */
    public MiddleNamePrincipal(String middleName) {
        
        super(middleName);
    }
}
