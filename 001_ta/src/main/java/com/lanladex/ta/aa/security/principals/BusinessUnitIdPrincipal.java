package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a business unit id principal.
 */
public class BusinessUnitIdPrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param businessUnitId Business unit id associated with this 
     * <code>Principal</code>.
     */    
    public BusinessUnitIdPrincipal(String businessUnitId) {
        
        super(businessUnitId);
    }
}
