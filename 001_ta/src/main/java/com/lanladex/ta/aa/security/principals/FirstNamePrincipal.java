package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a first name.
 */
public class FirstNamePrincipal extends GenericPrincipal {

    /**
     * Constructor.
     * @param firstName First name associated with this <code>Principal</code>.
     */
    public FirstNamePrincipal(String firstName) {
        
        super(firstName);
    }
}
