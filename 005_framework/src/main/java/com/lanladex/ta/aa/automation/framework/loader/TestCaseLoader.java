/*
 * Reads the "Test Suite" sheet of Test_Suite.xlsx from the classpath once, on the first
 * synchronized getInstance call. The selected rows are kept in a map keyed by package.class, where
 * SeleniumTestNGTest looks up its TestCase.
 */
package com.lanladex.ta.aa.automation.framework.loader;

import com.lanladex.ta.aa.automation.framework.bean.TestCase;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Loads the runnable test cases from the Test Suite workbook
 */
public final class TestCaseLoader {
	private static TestCaseLoader constantSingleton = null;

	private TestCaseLoader() {
	}

	Map<String, TestCase> testCaseMap = new HashMap<>();

	/**
	 * Returns the singleton instance, loading the test cases on first use
	 * 
	 * @return the loader instance
	 */
	public static synchronized TestCaseLoader getInstance() {
		if (constantSingleton == null) {
			constantSingleton = new TestCaseLoader();
			constantSingleton.load();
		}
		return constantSingleton;
	}

	private void load() {
		try(InputStream fileInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("Test_Suite.xlsx");
			XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream);) {
			XSSFSheet worksheet = workbook.getSheet("Test Suite");
			int lastRownumber = worksheet.getLastRowNum();
			Row row = null;
			TestCase testCase = null;
			// Row 0 is a header and is skipped. Columns 1 to 9 feed the TestCase constructor in
			// order, and column 0 is not read.
			for (int i = 1; i <= lastRownumber; i++) {
				row = worksheet.getRow(i);
				testCase = new TestCase(getData(row, 1), getData(row, 2), getData(row, 3), getData(row, 4), getData(row, 5), getData(row, 6),
										getData(row, 7), getData(row, 8), getData(row, 9));
				// A row is kept only when its package column is not "N/A" (any case) and column 9
				// is "Y" ignoring case. A later row with the same package and class replaces an
				// earlier one.
				if(testCase.getPackageName()!=null && !"N/A".equalsIgnoreCase(testCase.getPackageName())){
					if("Y".equalsIgnoreCase(testCase.getConsiderTest())){
						testCaseMap.put(testCase.getUniqueIdentifier(), testCase);
					}
				}
			}
		} catch (Exception e) {
			// Any exception stops loading; rows already added stay in the map.
			e.printStackTrace();
		}
	}

	private String getData(Row row, int index) {
		String value = "";
		Cell cell = row.getCell(index);
		if (cell != null) {
			// Numeric cells are truncated to integer text, so 1234.0 becomes "1234". Absent cells
			// give an empty string, never null.
			if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
				value = String.valueOf(new Double(row.getCell(index).getNumericCellValue()).intValue());
			} else {
				value = row.getCell(index).getStringCellValue();
			}
		}
		return value;
	}

	public TestCase getTestCase(String identifier) {
		TestCase testCase = null;
		if(testCaseMap.containsKey(identifier)){
			testCase = testCaseMap.get(identifier);
		}
		return testCase;
	}
	
	public boolean isTestCaseRunnable(String testCaseName) {
		return testCaseMap.containsKey(testCaseName);
	}
	
}
