package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a job title.
 */
public class JobTitlePrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param jobTitle Job title associated with this <code>Principal</code>.
     */
    public JobTitlePrincipal(String jobTitle) {
        
        super(jobTitle);
    }
}
