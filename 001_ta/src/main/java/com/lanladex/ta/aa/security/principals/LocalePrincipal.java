package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a locale.
 */
public class LocalePrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param localeString Locale string associated with this <code>Principal</code>.
     */
    public LocalePrincipal(String localeString) {
        
        super(localeString);
    }
}
