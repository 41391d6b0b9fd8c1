package com.lanladex.ta.aa.messaging;

public class Version {
	public static final String label = "2.1.10";
	public static final boolean isDevelMode = false;

	public static String getVersion() {
		return label;
	}

	public static String getProjectID() {
		return "Messaging Framework ver. " + label;
	}

	public static String getCopyright() {
		return "Copyright (c) 2002" + ", The Home Depot";
	}

	/** Prints out the project id, copyright and build information */
	public static void main(String[] args) {
		// The parts are joined with newlines, so three lines are printed.
		System.out.println(getProjectID() + "\n" + getCopyright() + "\n" +
		                   "Built: 03/14/2002 @ 04:35 PM" + " by builder01");
	}
}
