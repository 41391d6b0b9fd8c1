package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a location number.
 */
public class LocationNumberPrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param locationNumber Location number associated with this <code>Principal</code>.
     */
    public LocationNumberPrincipal(String locationNumber) {
        
        super(locationNumber);
    }
}
