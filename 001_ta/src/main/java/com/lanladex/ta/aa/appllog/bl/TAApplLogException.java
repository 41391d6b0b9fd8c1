/*
 * Concrete ApplLogException whose program ID and subsystem code come from static fields, which
 * default to taaa and aa. Every instance logs pgm_id and sub_sys_cd from whatever those fields
 * hold when it is constructed. The setters and initialize change that shared static state for all
 * later instances. The log factories only construct an exception, which already writes the
 * database row, and return it.
 */
package com.lanladex.ta.aa.appllog.bl;

import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.sql.Connection;

/**
 * Simple implementation for application log exceptions.
 */
public class TAApplLogException extends ApplLogException {
	/**
	 * These two constants are used for the Revision Control System. They identify the file in RCS.
	 * They also allow for 'what' searches of executable modules.
	 */
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/appllog/bl/TAApplLogException.java_v   1.4   13 Nov 2000 16:04:12   usr02  $";
	public static final String RCS_REVISION = "$Revision:   1.4  $";

	/**
	 * Read once when the class is initialized, so later property changes are not seen here. Static
	 * methods are hidden rather than overridden, so createApplLog in ApplLogException still reads
	 * its URL, user and password through its own getters and not from these fields.
	 */
	private static String mURLString = TAAAResourceManager.getProperty("taaa.appllog.url");
	private static Connection mConnection;
	private static String mProgramIDString = "taaa";
	private static String mUserIDString = TAAAResourceManager.getProperty("taaa.appllog.user");
	private static String mPasswordString = TAAAResourceManager.getProperty("taaa.appllog.password");
	private static String mSubsystemCodeString = "aa";
	
	public TAApplLogException(char c_evntTypInd, int i_msgNbr, String s_msgDataVal) {
		super(c_evntTypInd, i_msgNbr, s_msgDataVal);
	}
	
	public TAApplLogException(char c_evntTypInd, int i_msgNbr) {
		super(c_evntTypInd, i_msgNbr);
	}
	
	public TAApplLogException(char c_evntTypInd, int i_msgNbr, String s_msgDataVal, Throwable nestedException) {
		super(c_evntTypInd, i_msgNbr, s_msgDataVal, nestedException);
	}
	
	public TAApplLogException(char c_evntTypInd, int i_msgNbr, Throwable nestedException) {
		super(c_evntTypInd, i_msgNbr, nestedException);
	}
	
	/**
	 * Returns the exception without throwing it; the log row is written during construction.
	 */
	public static ApplLogException log(char c_evntTypInd, int i_msgNbr, String s_msgDataVal) {
		return new TAApplLogException(c_evntTypInd, i_msgNbr, s_msgDataVal);
	}
	
	public static ApplLogException log(char c_evntTypInd, int i_msgNbr) {
		return new TAApplLogException(c_evntTypInd, i_msgNbr);
	}
	
	public Connection getConnection() {
		return mConnection;
	}

	public static String getURL() {
		return mURLString;
	}

	public static void setURL( String url ) {
		mURLString = url;
	}

	/**
	 * Called from the superclass constructor, which works because it reads only a static field.
	 */
	public String getProgramID() {
		return mProgramIDString;
	}

	public static void setProgramID( String programID ) {
		mProgramIDString = programID;
	}

	public static String getUserID() {
		return mUserIDString;
	}

	public static void setUserID( String userID ) {
		mUserIDString = userID;
	}

	public static String getPassword() {
		return mPasswordString;
	}

	public static void setPassword( String password ) {
		mPasswordString = password;
	}

	public String getSubsystemCode() {
		return mSubsystemCodeString;
	}

	public static void setSubsystemCode( String subsystemCode ) {
		mSubsystemCodeString = subsystemCode;
	}

	public static void initialize(String url, String userID, String password,
			String programID, String subsystem) {
		mURLString = url;
		mUserIDString = userID;
		mPasswordString = password;
		mProgramIDString = programID;
		mSubsystemCodeString = subsystem;
	}
}
