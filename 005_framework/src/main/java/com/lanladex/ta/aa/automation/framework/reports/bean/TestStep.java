package com.lanladex.ta.aa.automation.framework.reports.bean;

/**
 * One logged step of a test script's report; screenShot is the path of its picture relative to
 * the report folder.
 */
public class TestStep {

	private int stepNumber;

	private String action;

	private String result;

	private String status;

	private String time;

	private String screenShot;

	public void setStepNumber(int stepNumber) {
		this.stepNumber = stepNumber;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setScreenShot(String screenShot) {
		this.screenShot = screenShot;
	}
}
