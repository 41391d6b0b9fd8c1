package com.lanladex.ta.aa.alm.to;

/**
 * The status and actual result written to one run step.
 */
public class ALMUdate {

	private String status;

	private String actualResult;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getActualResult() {
		return actualResult;
	}

	public void setActualResult(String actualResult) {
		this.actualResult = actualResult;
	}
}
