package com.lanladex.ta.aa.automation.framework.components;

import com.lanladex.ta.aa.automation.framework.reports.CustomReport;

import org.openqa.selenium.WebDriver;

/**
 * Holds one test method's driver and report.
 */
public class SeleniumClient {
	private WebDriver driver;
	private CustomReport report;

	/**
	 * @return the driver
	 */
	public WebDriver getDriver() {
		return driver;
	}

	/**
	 * @param driver
	 *            the driver to set
	 */
	public void setDriver(WebDriver driver) {
		this.driver = driver;
	}

	/**
	 * @return the report
	 */
	public CustomReport getReport() {
		return report;
	}

	/**
	 * @param report
	 *            the report to set
	 */
	public void setReport(CustomReport report) {
		this.report = report;
	}

	/**
	 * Does nothing when no driver was set, as when the test ends before initializeClient runs.
	 */
	public void releaseClient() {
		if (driver != null) {
			driver.quit();
		}
	}
}
