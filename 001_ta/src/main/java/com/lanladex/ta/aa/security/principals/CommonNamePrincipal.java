package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a common name.
 */
public class CommonNamePrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param commonName Common name associated with this <code>Principal</code>.
     */
    public CommonNamePrincipal(String commonName) {
        
        super(commonName);
    }
}
