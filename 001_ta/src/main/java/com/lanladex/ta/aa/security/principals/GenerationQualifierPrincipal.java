package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a generation qualifier.
 */
public class GenerationQualifierPrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param generationQualifer Generation qualifier associated with this 
     * <code>Principal</code>.
     */
    public GenerationQualifierPrincipal(String generationQualifer) {
        
        super(generationQualifer);
    }
}
