package com.lanladex.ta.aa.session;

/**
 * DistrSessionStatus Data.
 *
 * Holds the status of a session in a distributed
 * application architecture environment.
 */
public class DistrSessionStatus {


        public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/DistrSessionStatus.java_v   1.0   Mar 19 2001 14:09:42   dev02  $";
        public static final String RCS_REVISION = "$Revision:   1.0  $";
        


	/**
	 * The status is a plain int; this class defines no valid range and checks none.
	 */
	private int status;


    public DistrSessionStatus(int status) {
        this.status = status;
    }


    public int getStatus() {
        return status;
    }
}
