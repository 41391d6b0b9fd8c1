package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a last name.
 */
public class LastNamePrincipal extends GenericPrincipal {

    /**
     * Constructor.
     * @param lastName Last name associated with this <code>Principal</code>.
     */
    public LastNamePrincipal(String lastName) {
        
        super(lastName);
    }
}
