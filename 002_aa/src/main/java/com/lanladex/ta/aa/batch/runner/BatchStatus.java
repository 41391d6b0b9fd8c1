/*
 * Lists the four states of a batch job, each paired with a fixed integer code and a display name.
 */
package com.lanladex.ta.aa.batch.runner;

public enum BatchStatus
{
	WAIT(0, "WAIT"),
	RUNNING(1, "RUNNING"),
	DONE(2, "DONE"),
	UNKNOWN(3, "UNKNOWN");

	private final int value;
	private final String name;

	BatchStatus(int value, String name){
		this.value = value;
		this.name = name;
	}

	public int getIntValue() {
		return this.value;
	}

	public String getName(){
		return this.name;
	}

}
