/*
 * Prepares and finalizes the custom report folder: initialize rebuilds it from the boilerplate
 * copy, and generate lets a MasterReport fold the per-script data files into one summary. main
 * runs generate only when the first argument is exactly "generate"; any other argument, or none,
 * runs initialize.
 */
package com.lanladex.ta.aa.automation.framework.reports;

import com.lanladex.ta.aa.automation.framework.util.Config;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.commons.io.FileUtils;

/**
 *         
 *         <p>
 *         This class generates the master report as well as initializes the
 *         report section for custom report
 *         </p>
 * 
 */
public class MasterReportGenerator {
	
	public static void generate() {
			MasterReport report = new MasterReport();
			report.save();
	}

	public static void initialize() {
		try {
			String reportPath = Config.getDefaultValue("project.base.dir") + File.separator + 
								Config.getDefaultValue("custom.report.path") + File.separator;

			String reportBoilerPlatePath = Config.getDefaultValue("project.base.dir") + File.separator + 
					Config.getDefaultValue("report.boilerplate.path") + File.separator;


			File file = new File(reportPath);
			if (!file.exists()) {
				file.mkdir();
			} else {
				// Emptying an existing folder first keeps files from an earlier run out of this
				// one.
				FileUtils.cleanDirectory(file);
			}
			
			FileUtils.copyDirectory(new File(reportBoilerPlatePath), file);
			// Boilerplate contents of data and screenshot are removed, so generate later reads
			// only this run's script files.
			FileUtils.cleanDirectory(new File(reportPath + "data")); 
			FileUtils.cleanDirectory(new File(reportPath + "screenshot"));

		} catch (Exception e) {
			throw new IllegalStateException("Report directory could not be initialized", e);
		}
	}
	public static void main(String[] args) throws FileNotFoundException {
		if(args != null && args.length > 0 ){
			if("generate".equals(args[0])){
				generate();
			}else{
				initialize();
			}
		}else{
			initialize();
		}
	}

}
