/*
 * Wraps the whole TestNG run: the master report is initialized when execution starts and generated
 * when it finishes.
 */
package com.lanladex.ta.aa.automation.framework.components;

import com.lanladex.ta.aa.automation.framework.reports.MasterReportGenerator;

import org.testng.IExecutionListener;

public class TestNGExecutionListener implements IExecutionListener {

	@Override
	public void onExecutionFinish() {
		MasterReportGenerator.generate();
	}

	@Override
	public void onExecutionStart() {
		MasterReportGenerator.initialize();
	}
}
