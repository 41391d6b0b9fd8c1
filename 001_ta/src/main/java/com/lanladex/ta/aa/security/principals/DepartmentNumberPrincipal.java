package com.lanladex.ta.aa.security.principals;

/**
 * This class represents an department number.
 */
public class DepartmentNumberPrincipal extends GenericPrincipal {
    
    /**
     * Constructor.
     * @param departmentNumber Department number associated with this <code>Principal</code>.
     */
    public DepartmentNumberPrincipal(String departmentNumber) {
        
        super(departmentNumber);
    }
}
