package com.lanladex.ta.aa.batch.runner;

/**
 * The kinds of peer poll; each name is the request parameter PollRequestHandler reads.
 */
public enum BatchJobPollRequest
{
	HEARTBEAT("list"),
	CANCEL("cancel");

	private final String name;

	BatchJobPollRequest(String name){
		this.name = name;
	}

	public String getName(){
		return this.name;
	}

}
