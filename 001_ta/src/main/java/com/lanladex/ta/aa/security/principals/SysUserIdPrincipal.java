package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a system user id principal.
 */
public class SysUserIdPrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param sysUserId System user id associated with this 
     * <code>Principal</code>.
     */    
    public SysUserIdPrincipal(String sysUserId) {
        
        super(sysUserId);
    }
}
