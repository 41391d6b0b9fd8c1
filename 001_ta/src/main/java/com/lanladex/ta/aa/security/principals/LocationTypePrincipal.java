package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a location type.
 */
public class LocationTypePrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param locationType Location type associated with this <code>Principal</code>.
     */    
    public LocationTypePrincipal(String locationType) {
        
        super(locationType);
    }
}
