package com.lanladex.ta.aa.automation.framework.reports.bean;

/**
 * Start and end time of a report in milliseconds, and the time between them as h:mm:ss.
 */
public class ReportTime {

	private long startTimeMs;

	private long endTimeMs;

	private String duration;

	public long getStartTimeMs() {
		return startTimeMs;
	}

	public void setStartTimeMs(long startTimeMs) {
		this.startTimeMs = startTimeMs;
	}

	public long getEndTimeMs() {
		return endTimeMs;
	}

	public void setEndTimeMs(long endTimeMs) {
		this.endTimeMs = endTimeMs;
	}

	public void calculateDuration() {
		long seconds = (endTimeMs - startTimeMs) / 1000;
		duration = String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
