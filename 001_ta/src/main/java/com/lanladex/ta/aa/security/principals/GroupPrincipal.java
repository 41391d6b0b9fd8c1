package com.lanladex.ta.aa.security.principals;

/**
 * This class represents a group.
 */
public class GroupPrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param groupName Group name associated with this <code>Principal</code>.
     */
    public GroupPrincipal(String groupName) {
        
        super(groupName);
    }
}
