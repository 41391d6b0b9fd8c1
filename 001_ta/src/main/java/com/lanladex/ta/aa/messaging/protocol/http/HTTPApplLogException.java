package com.lanladex.ta.aa.messaging.protocol.http;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;

/**
 * Application log exception for the HTTP messaging subsystem.
 *
 * <class name="HTTPApplLogException" type="concrete"
 * superclass="ApplLogException" />
 */

public class HTTPApplLogException extends ApplLogException {
	/**
	 * Values for the messageNumber argument. HTTPPoster passes INVALID_ADDRESS for a malformed or
	 * not-found URL, and COMMUNICATIONS_ERROR when the connection cannot be opened.
	 */
	static final int POST_EX = 0;
	static final int INVALID_ADDRESS = 3827;
	static final int COMMUNICATIONS_ERROR = 3877;

	/**
	 * <method name="HTTPApplLogException" return="none" type="constructor">
	 *
	 *        <arg id="eventTypeIndicator" type="char"/>
	 *
	 *        <arg id="messageNumber" type="int"/>
	 *
	 *        <arg id="messageDataValue" type="String"/>
	 *
	 *        </method>
	 */

	public HTTPApplLogException(char eventTypeIndicator, int messageNumber,
			String messageDataValue) {

		// Every constructor only passes its arguments to ApplLogException. HTTPPoster always
		// passes 'F' as the event type.
		super(eventTypeIndicator, messageNumber, messageDataValue);
	}

	/**
	 * <method name="HTTPApplLogException" return="none" type="constructor">
	 *
	 *        <arg id="eventTypeIndicator" type="char"/>
	 *
	 *        <arg id="messageNumber" type="int"/>
	 *
	 *        </method>
	 */

	public HTTPApplLogException(char eventTypeIndicator, int messageNumber) {
		super(eventTypeIndicator, messageNumber);
	}

	/**
	 * <method name="HTTPApplLogException" return="none" type="constructor">
	 *
	 *        <arg id="eventTypeIndicator" type="char"/>
	 *
	 *        <arg id="messageNumber" type="int"/>
	 *
	 *        <arg id="messageDataValue" type="String"/>
	 *
	 *        <arg id="nestedException" type="Throwable"/>
	 *
	 *        </method>
	 */

	public HTTPApplLogException(char eventTypeIndicator, int messageNumber,
			String messageDataValue, Throwable nestedException) {

		super(eventTypeIndicator, messageNumber, messageDataValue, nestedException);
	}

	/**
	 * <method name="HTTPApplLogException" return="none" type="constructor">
	 *
	 *        <arg id="eventTypeIndicator" type="char"/>
	 *
	 *        <arg id="messageNumber" type="int"/>
	 *
	 *        <arg id="nestedException" type="Throwable"/>
	 *
	 *        </method>
	 */

	public HTTPApplLogException(char eventTypeIndicator, int messageNumber,
			Throwable nestedException) {
		super(eventTypeIndicator, messageNumber, nestedException);
	}

	/**
	 * <method name="getProgramID" return="String" type="public">
	 *
	 * </method>
	 */

	public String getProgramID() {
		// The program and subsystem codes are fixed for every instance, whatever the message
		// number or event type.
		return "httpmsg";
	}

	/**
	 * <method name="getSubsystemCode" return="String" type="public">
	 *
	 * </method>
	 */

	public String getSubsystemCode() {
		return "aa";
	}
}
