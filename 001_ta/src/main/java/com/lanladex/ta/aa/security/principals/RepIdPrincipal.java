package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a rep id principal.
 */
public class RepIdPrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param repId Rep id associated with this <code>Principal</code>.
     */    
    public RepIdPrincipal(String repId) {
        
        super(repId);
    }
}
