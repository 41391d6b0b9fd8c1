package com.lanladex.ta.aa.exceptions.launchpad;

/**
 * The ApplicationException class is thrown by components
 *  throughout the Launchpad application. The class also
 *  extends java.lang.Exception.
 *  
 * <p>There are no detail/specific information to this exception.
 */

//////////////////////////////////////////////////////////////////////////////
 public class ApplicationException extends Exception {
//////////////////////////////////////////////////////////////////////////////

    public static final String
        RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/exceptions/launchpad/ApplicationException.java_v   1.2   Sep 23 1998 11:30:38   dev01  $",
        RCS_REVISION = "$Revision:   1.2  $";

    ///////////////////////////////////////////////////////////////////////////
    // constructors
    //
    ///////////////////////////////////////////////////////////////////////////

    public ApplicationException () {
        // No text is passed on, so getMessage returns null for exceptions made this way.
        super();
    } // end of ApplicationException () constructor

    /**
     * The text goes straight to Exception and is what getMessage returns. This class keeps no
     * other state.
     */
    public ApplicationException (String err_msg) {
        super ( err_msg );
    } // end of ApplicationException (String) constructor

} // end of ApplicationException class
