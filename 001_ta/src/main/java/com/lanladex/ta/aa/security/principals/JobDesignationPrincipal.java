package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a job designation.
 */
public class JobDesignationPrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param jobDesignation Job designation associated with this <code>Principal</code>.
     */
    public JobDesignationPrincipal(String jobDesignation) {
        
        super(jobDesignation);
    }
}
