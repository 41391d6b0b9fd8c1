package com.lanladex.ta.aa.automation.framework.reports;

import com.lanladex.ta.aa.alm.util.JSONGenerator;
import com.lanladex.ta.aa.automation.framework.reports.bean.Summary;
import com.lanladex.ta.aa.automation.framework.reports.bean.TestCaseGeneric;
import com.lanladex.ta.aa.automation.framework.util.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 *         
 *         <p>
 *         This class generates the master report after the complete execution
 *         of the test scripts from the test script data files available in the
 *         data directory.
 *         </p>
 * 
 */
public class MasterReport extends TestReport {

	/** Report summary data file name **/
	private static String DATA_NAME = "summarydata.js";

	/** Report summary status bean **/
	private Summary summary;

	/** Test cases details from the {@link TestCaseGeneric} object **/
	private List<TestCaseGeneric> testCases = new ArrayList<>();

	/**
	 * Constructor initializing the application details from the configuration
	 * available in the {@link Config}
	 */
	MasterReport() {
		// Created only through MasterReportGenerator within this package.
		summary = new Summary();
		summary.setApplicationName(Config.getDefaultValue("report.app.name"));
		summary.setTriggeredBy(Config.getDefaultValue("BUILD_USER"));
	}

	/**
	 * Save the report in the path provided to the respective data file
	 * 
	 */
	public void save() {
		// Must run first: the duration depends on start and end times gathered from the data
		// files.
		generateReport();
		summary.calculateDuration();
		summary.setTestCases(testCases);
		saveFile();
	}

	/**
	 * Saving the master report file into the data path
	 */
	private void saveFile() {
		try {

			// validating and creating the folder structure for the data
			// directory
			File file = new File(DATA_PATH);
			if (!file.exists()) {
				file.mkdir();
			}
			file = new File(DATA_PATH + DATA_NAME);
			try (FileWriter fw = new FileWriter(file)) {
				fw.write(JSONGenerator.createGson(summary));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used to get the all the test script log file available in the log
	 * directory
	 */
	private void generateReport() {
		// Getting all the data file from the directory to process
		File dataDirectory = new File(DATA_PATH);
		if (dataDirectory.isDirectory()) {
			File[] files = dataDirectory.listFiles();
			if (files != null) {
				// Every non-directory file in the data directory but the summary itself is treated
				// as one test script result.
				for (final File fileEntry : files) {
					if (fileEntry.isDirectory() || fileEntry.getName().equals(DATA_NAME)) {
						continue;
					}
					processReport(fileEntry);
				}
			}
		}
	}

	/**
	 * Fetching the test script data and converting it to the bean form to
	 * process further
	 * 
	 * @param file
	 *            - file to be read
	 */
	private void processReport(File file) {
		// Reading the file into a string buffer
		StringBuilder sb = new StringBuilder();
		try (Scanner sc = new Scanner(file) ) {
			while (sc.hasNextLine()) {
				// Lines are joined without separators. JSON needs no newlines between tokens, so
				// parsing still works.
				sb.append(sc.nextLine());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} 
		// A read failure skips the file; empty text that parses to null is skipped below.
		String json = sb.toString();
		JSONGenerator<TestCaseGeneric> jsonGenerator = new JSONGenerator<TestCaseGeneric>();
		
		// Generating the class object from the JSON
		TestCaseGeneric testCaseGeneric = jsonGenerator.createObject(json, TestCaseGeneric.class);
		if (testCaseGeneric == null) {
			return;
		}
		testCases.add(testCaseGeneric);
		setPassFailCount(testCaseGeneric.getStatus());
		setStartAndEndTime(testCaseGeneric.getStartTimeMs(), testCaseGeneric.getEndTimeMs());
	}

	/**
	 * Set the pass and fail status of the test script
	 * 
	 * @param status
	 *            - test script execution status
	 */
	private void setPassFailCount(String status) {
		// Any status other than "pass" counts as a failure.
		if (status.equals(STATUS.PASS.value())) {
			summary.setPassCount(summary.getPassCount() + 1);
		} else {
			summary.setFailCount(summary.getFailCount() + 1);
		}
	}

	/**
	 * Used to get the start and end time of the test execution
	 * 
	 * @param startTime
	 *            - start time of the test script
	 * @param endTime
	 *            - end time of the test script
	 */
	private void setStartAndEndTime(long startTime, long endTime) {
		// Zero is treated as unset. The summary keeps the earliest start and latest end, e.g.
		// starts 1000 and 800 give 800.
		if (summary.getStartTimeMs() == 0
				|| (startTime != 0 && startTime < summary.getStartTimeMs())) {
			summary.setStartTimeMs(startTime);
		}
		if (summary.getEndTimeMs() == 0
				|| (endTime != 0 && endTime > summary.getEndTimeMs())) {
			summary.setEndTimeMs(endTime);
		}
	}
}
