/*
 * Carries the fields of one appl_log row and is passed to log4j as the message object, which
 * ApplLogAppender picks out by type. The number is zero-padded to five digits at construction. The
 * other fields start with the defaults below and can be changed by setters before the event is
 * logged. Subclasses supply the program ID and subsystem code.
 */
package com.lanladex.ta.aa.log4j;

/**
 * <p>Base class for ApplLog messages. Subclasses supply the program ID and
 * subsystem code; the other fields have ACCESSOR and MUTATOR methods.</p>
 */
public abstract class ApplLogMessage {
	
    public final static String RCS_HEADER   = "$Header: $";
    public final static String RCS_REVISION = "$Revision: $";
    
    private String messageNumber;
    private String messageText;
    
	// Following are internal defaults
	
    private String tableName = "N/A";
    private int returnCode = 1;
    private char environmentID = 'O';
    private String jobID = "N/A";
    private String jobStepID = "N/A";
    /**
     * Null tells the appender to fill in its database login user.
     */
    private String userID = null;
    /**
     * Null module and function IDs make the appender use the caller's class and method.
     */
    private String moduleID;
    private String functionID;
    
	// public constants
    public static final char BATCH = 'B';
    /**
     * Values meant for setEnvironmentID; the default environmentID equals ONLINE.
     */
    public static final char ONLINE = 'O';
        
    public abstract String getProgramID();
    public abstract String getSubsystemCode();

    public ApplLogMessage(int number, String messageText) {
    	this.messageNumber = convertMsgNbr(number);
    	this.messageText = messageText;
    }
    
    public ApplLogMessage(int number) {
	    	this(number, "");
    }
    public ApplLogMessage(String text) {
	    	// Text-only messages get number 0, stored as "00000", which the appender treats as
	    	// having no message-table entry.
	    	this(0, text);
    }
    
    /**
     * Left-pads with zeros to five characters: 42 gives "00042", and 123456 stays "123456".
     */
    private String convertMsgNbr( int msgNbr ) {
    	StringBuffer buff = new StringBuffer();
    	
    	buff.append(msgNbr);
    	while ( buff.length()<5 ) {
    		buff.insert(0, '0');
    	}
    	
    	return buff.toString();
    }
    
    /** GETTERS **/    
    public String getMessageNumber() {
    	return messageNumber;
    }
    
    public String getMessageText() {
    	return messageText;
    }
    
    public char getEnvironmentID() {
        return environmentID;
    }
    
    public String getJobID() {
        return jobID;
    }
    
    public String getJobStepID() {
        return jobStepID;
    }
    
    public int getReturnCode() {
        return returnCode;
    }
    
    public String getTableName() {
        return tableName;
    }
    
    public String getUserID() {
        return userID;
    }
    
    public String getModuleID() {
    	return moduleID;
    }
        
    public String getFunctionID() {
    	return functionID;
    }
    
    /** SETTERS **/    
    public void setEnvironmentID( char environmentID ) {
        this.environmentID = environmentID;
    }
    
    public void setJobID( String jobID ) {
        this.jobID = jobID;
    }
    
    public void setJobStepID( String jobStepID ) {
        this.jobStepID = jobStepID;
    }
    
    public void setReturnCode( int returnCode ) {
        this.returnCode = returnCode;
    }
    
    public void setTableName( String tableName ) {
        this.tableName = tableName;
    }
    
    public void setUserID( String userID ) {
        this.userID = userID;
    }
    
    public void setModuleID ( String moduleID ) {
        this.moduleID = moduleID;
    }
    
    public void setFunctionID( String functionID ) {
        this.functionID = functionID;
    }
 
    /**
     * Example output: "<class name> (Error Code:00042) Error Message: <text>".
     */
    public String toString() {
    	StringBuffer buff = new StringBuffer();
    	
    	buff.append( this.getClass().getName() );
    	buff.append(" (Error Code:").append(messageNumber).append(")");
    	buff.append(" Error Message: ").append( messageText );
    	
    	return buff.toString();
    }
    
}
