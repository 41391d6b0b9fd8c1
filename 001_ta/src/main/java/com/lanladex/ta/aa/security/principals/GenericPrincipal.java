package com.lanladex.ta.aa.security.principals;

import java.io.Serializable;
import java.security.Principal;

/**
 * This abstract class represents a generic principal.
 */
public abstract class GenericPrincipal implements Principal, Serializable {
    
    private String name;
    
    /**
     * Constructor.
     * @param name Name associated with this <code>Principal</code>.
     */
    public GenericPrincipal(String name) {
        
        this.name = name;
    }
    
    /**
     * Returns the name of this <code>Principal</code>.
     * @return <code>String</code> Returns the name this 
     * <code>Principal</code>.
     */
    public String getName() {
        
        return name;
    }
    
    /**
     * Compare this <code>Principal</code> for equality with the
     * given <code>Object</code>.
     * @param otherObject <code>Object</code> that this
     * <code>Principal</code> will compare.
     * @return <code>boolean</code> Returns true if the given <code>Object</code>
     * is equal to this <code>Principal</code>, otherwise returns false.
     */
    public boolean equals(Object otherObject) {
        
        if (otherObject instanceof GenericPrincipal == false) {

            return false;
        }
        
        if (otherObject.getClass().equals(this.getClass()) == false) {
        	
        	return false;
        }
        return ((GenericPrincipal)otherObject).name.equals(this.name);
    }
    
    /**
     * Returns a hash code for this <code>Principal</code>.
     * @return <code>int</code> Returns a hash code for this
     * <code>Principal</code>.
     */
    public int hashCode() {
        
        return (name == null) ? 0 : name.hashCode();
    }
    
    /**
     * Return a string representation of this <code>Principal</code>.
     * @return <code>String</code> Returns a string representation of
     * this <code>Principal</code>.
     */
    public String toString() {
        
        return this.getClass().getName() + " (" + name + ")";
    }
}
