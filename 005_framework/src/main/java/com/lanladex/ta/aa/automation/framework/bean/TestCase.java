package com.lanladex.ta.aa.automation.framework.bean;

import com.lanladex.ta.aa.automation.framework.components.DriverManager;

/**
 * One row of the Test Suite workbook. Text getters return "N/A" in place of null, and the browser
 * getter falls back to DriverManager.DEAFULT_BROWSER.
 */
public class TestCase {
	
	private String testCaseId;
	private String testSetId;
	private String testScenario;
	private String testName;
	private String packageName;
	private String className;
	private String browser;
	private String browserVersion;
	private String considerTest;

	public TestCase() {
		
	}
	
	/**
	 * Arguments follow the workbook column order 1 to 9 that TestCaseLoader reads.
	 */
	public TestCase(String testCaseId, String testSetId, String testScenario,
			String testName, String packageName, String className,
			String browser, String browserVersion, String considerTest) {
		super();
		this.testCaseId = testCaseId;
		this.testSetId = testSetId;
		this.testScenario = testScenario;
		this.testName = testName;
		this.packageName = packageName;
		this.className = className;
		this.browser = browser;
		this.browserVersion = browserVersion;
		this.considerTest = considerTest;
	}
	
	/**
	 * @return the testCaseId
	 */
	public String getTestCaseId() {
		return testCaseId==null?"N/A":testCaseId;
	}
	/**
	 * @param testCaseId the testCaseId to set
	 */
	public void setTestCaseId(String testCaseId) {
		this.testCaseId = testCaseId;
	}
	/**
	 * @return the testSetId
	 */
	public String getTestSetId() {
		return testSetId==null?"N/A":testSetId;
	}
	/**
	 * @param testSetId the testSetId to set
	 */
	public void setTestSetId(String testSetId) {
		this.testSetId = testSetId;
	}
	/**
	 * @return the testScenario
	 */
	public String getTestScenario() {
		return testScenario==null?"N/A":testScenario;
	}
	/**
	 * @param testScenario the testScenario to set
	 */
	public void setTestScenario(String testScenario) {
		this.testScenario = testScenario;
	}
	/**
	 * @return the testName
	 */
	public String getTestName() {
		return testName==null?"N/A":testName;
	}
	/**
	 * @param testName the testName to set
	 */
	public void setTestName(String testName) {
		this.testName = testName;
	}
	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName==null?"N/A":packageName;
	}
	/**
	 * @param packageName the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	/**
	 * @return the className
	 */
	public String getClassName() {
		return className==null?"N/A":className;
	}
	/**
	 * @param className the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * @return the browser
	 */
	public String getBrowser() {
		return browser==null?DriverManager.DEAFULT_BROWSER:browser;
	}
	/**
	 * @param browser the browser to set
	 */
	public void setBrowser(String browser) {
		this.browser = browser;
	}
	/**
	 * @return the browserVersion
	 */
	public String getBrowserVersion() {
		return browserVersion==null?"N/A":browserVersion;
	}
	/**
	 * @param browserVersion the browserVersion to set
	 */
	public void setBrowserVersion(String browserVersion) {
		this.browserVersion = browserVersion;
	}
	
	/**
	 * A null flag reads as "Y", so a case with no flag set is included by default.
	 */
	public String getConsiderTest() {
		return considerTest==null?"Y":considerTest;
	}
	
	public void setConsiderTest(String considerTest) {
		this.considerTest = considerTest;
	}
	
	/**
	 * Built from the raw fields, not the getters, so a null part shows as "null" rather than
	 * "N/A". Package "a.b" and class "LoginTest" give "a.b.LoginTest", the fully qualified class
	 * name that SeleniumTestNGTest looks up.
	 */
	public String getUniqueIdentifier() {
		return packageName + "." + className;
	}
	
	/**
	 * Prints the raw fields, so unset values appear as "null" here even though the getters give
	 * defaults.
	 */
	public String toString() {
		return "TestCase [testCaseId=" + testCaseId + ", testSetId=" + testSetId
				+ ", testScenario=" + testScenario + ", testName=" + testName
				+ ", packageName=" + packageName + ", className=" + className
				+ ", browser=" + browser + ", browserVersion=" + browserVersion
				+ ", considerTest=" + considerTest + "]";
	}
	
	
	
	
}
