package com.lanladex.ta.aa.automation.framework.reports;

import com.lanladex.ta.aa.automation.framework.util.Config;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 *         
 *         <p>
 *         This is the base class which is extended by the report
 *         implementations. It holds the common report paths and status codes.
 *         </p>
 * 
 */
public class TestReport {

	/**
	 * Enum to standardize the status code
	 */
	protected enum STATUS {
		/**
		 * These values are written into the JSON data files and compared when the master report is
		 * built.
		 */
		PASS("pass"), FAIL("fail");

		private String value;

		STATUS(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}
	};

	/** Path to save the screen shot of the test steps **/
	protected static String SCREEN_SHOT_PATH = Config.getDefaultValue("project.base.dir") + File.separator +
			Config.getDefaultValue("custom.report.path") + File.separator + "screenshot" + File.separator;

	/** Path to save the test script data which will be consumed later for report generation **/
	protected static String DATA_PATH = Config.getDefaultValue("project.base.dir") + File.separator 
		+ Config.getDefaultValue("custom.report.path") + File.separator + "data" +  File.separator;

	/**
	 * Get the date format for the report
	 * 
	 * @return date format
	 */
	public static SimpleDateFormat getDateFormat(){
		// A new instance per call, because SimpleDateFormat is not thread-safe. It gives a
		// two-digit year and a 12-hour clock with an AM/PM marker.
		return new SimpleDateFormat("MM-dd-yy h:mm a");
	}
}
