/*
 * Exception type for a refused LDAP directory access. Each of its four constructors passes an
 * optional message and an optional cause straight to WrapperException, and the class adds no state
 * or behaviour of its own.
 */
package com.lanladex.ta.aa.exceptions.ldap;

import com.lanladex.ta.aa.exceptions.WrapperException;

/**
 * The AccessNotAllowedException class is thrown when the
 * LDAP server denys access to the directory.  
 */


public class AccessNotAllowedException extends WrapperException {
    public static final String RCS_HEADER =
            "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/exceptions/ldap/AccessNotAllowedException.java_v   1.0   11 May 1999 14:39:30   dev02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * Passes no message or cause; it relies on the implicit call to WrapperException's no-argument
     * constructor.
     */
    public AccessNotAllowedException() {
    }

    public AccessNotAllowedException(String s) {
        super(s);
    }

    public AccessNotAllowedException(Throwable ex) {
        super(ex);
    }

    public AccessNotAllowedException(String s, Throwable ex) {
        super(s, ex);
    }

}
