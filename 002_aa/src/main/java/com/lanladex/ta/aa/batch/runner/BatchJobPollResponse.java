package com.lanladex.ta.aa.batch.runner;

/**
 * The one-line answer to a peer poll. The server prints the constant and the client matches the
 * line against getName(), so each name equals its constant.
 */
public enum BatchJobPollResponse
{
	SUCCESS("SUCCESS"),
	FAILED("FAILED");

	private final String name;

	BatchJobPollResponse(String name){
		this.name = name;
	}

	public String getName(){
		return this.name;
	}

}
