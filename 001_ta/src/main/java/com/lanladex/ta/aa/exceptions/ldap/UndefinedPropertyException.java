package com.lanladex.ta.aa.exceptions.ldap;

import com.lanladex.ta.aa.exceptions.WrapperException;

/**
 * The UndefinedPropertyException class is thrown when a
 * source of properties does not contain a requested property.  
 */


public class UndefinedPropertyException extends WrapperException {
    public static final String RCS_HEADER =
            "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/exceptions/ldap/UndefinedPropertyException.java_v   1.0   05 May 1999 16:21:40   dev02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * The four constructors mirror WrapperException's. The class only gives a missing property its
     * own type, so callers can catch it apart from other failures.
     */
    public UndefinedPropertyException() {
    }

    public UndefinedPropertyException(String s) {
        super(s);
    }

    public UndefinedPropertyException(Throwable ex) {
        super(ex);
    }

    public UndefinedPropertyException(String s, Throwable ex) {
        super(s, ex);
    }

}
