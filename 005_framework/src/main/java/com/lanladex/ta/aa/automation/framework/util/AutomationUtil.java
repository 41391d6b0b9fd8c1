/*
 * Static helpers for string checks, trimming, parsing with a zero fallback, and config-driven
 * choices. considerTestCase and updateALM read their flags through Config and act only when the
 * flag parses as true.
 */
package com.lanladex.ta.aa.automation.framework.util;

import com.lanladex.ta.aa.alm.services.ALMServices;
import com.lanladex.ta.aa.alm.to.ALMServicesTO;
import com.lanladex.ta.aa.automation.framework.loader.TestCaseLoader;

public class AutomationUtil {

	/**
	 * Null or unparsable input prints the stack trace and returns 0, so "abc" and "0" give the
	 * same result.
	 */
	public static int getDefaultIntValue(String value) {
		int result = 0;
		try {
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A string of only spaces counts as not empty here.
	 */
	public static boolean isEmpty(String value) {
		if (null == value || value.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Trims before measuring, so "  abcdef " with length 3 gives "abc", and null gives "".
	 */
	public static String maxString(String value, int length) {
		String result = "";
		if (value != null) {
			if (value.trim().length() > length) {
				result = value.trim().substring(0, length);
			} else {
				result = value.trim();
			}
		}
		return result;
	}

	/**
	 * Returns true unless run.test.by.suite is "true" in any case, in which case the loader
	 * decides using the class's fully qualified name.
	 */
	public static <T> boolean considerTestCase(Class<T> classInstance) {
		boolean considerTestCase = true;
		String runTestByInput = Config
				.getDefaultValue("run.test.by.suite");
		if (!AutomationUtil.isEmpty(runTestByInput)
				&& Boolean.parseBoolean(runTestByInput)) {
			considerTestCase = TestCaseLoader.getInstance().isTestCaseRunnable(
					classInstance.getName());
		}
		return considerTestCase;
	}

	/**
	 * Does nothing unless alm.update is true; any exception from building the login details or
	 * from the ALM call is printed and swallowed, so the caller never sees it.
	 */
	public static void updateALM(String testCaseId, String testSetId,
			boolean status) {
		String updateALM = Config.getDefaultValue("alm.update");
		if (!AutomationUtil.isEmpty(updateALM)
				&& Boolean.parseBoolean(updateALM)) {
			ALMServicesTO almServiceTO = new ALMServicesTO();
			try {
				almServiceTO.setUserId(Config
						.getDefaultValue("alm.user.name"));
				almServiceTO.setPassword(Config
						.getDefaultValue("alm.password"));
				almServiceTO.setDomainName(Config
						.getDefaultValue("alm.domain.name"));
				almServiceTO.setProjectName(Config
						.getDefaultValue("alm.project.name"));
				ALMServices.updateTestInstance(almServiceTO, testCaseId,
						testSetId, status ? "Passed" : "Failed");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Returns one row per browser, each with an empty second slot; the parameters are unused.
	public static <T> Object[][] loadData(Class<T> classInstance,
			String dataSheetName, Class<T> bean) {

		Object[][] data = new Object[3][];
		data[0] = new Object[] {"IE", null};
		data[1] = new Object[] {"Firefox", null};
		data[2] = new Object[] {"Chrome", null};
		return data;
	}
}
