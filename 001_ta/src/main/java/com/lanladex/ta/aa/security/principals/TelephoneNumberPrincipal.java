package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a telephone number.
 */
public class TelephoneNumberPrincipal extends GenericPrincipal {

    /**
     * Constructor.
     * @param telephoneNumber Telephone number associated with this 
     * <code>Principal</code>.
     */
    public TelephoneNumberPrincipal(String telephoneNumber) {
        
        super(telephoneNumber);
    }
}
