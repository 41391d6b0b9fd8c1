package com.lanladex.ta.aa.automation.framework.loader;

import com.lanladex.ta.aa.automation.framework.bean.TestCase;
import com.lanladex.ta.aa.automation.framework.components.DriverManager;
import com.lanladex.ta.aa.automation.framework.util.AutomationUtil;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * This class is used to load the test data from resource excel file.
 * 
 * 
 */
public class TestDataLoader {


	/**
	 * Used to load the values from the specified test case sheet into an array
	 * of Beans
	 * 
	 * @param sheetName
	 *            - sheet to be loaded {@link String}
	 * @param bean
	 *            - Instance of the bean to be typecasted {@link Class}
	 * @return List of beans loaded with data {@link List}
	 */
	@SuppressWarnings("resource")
	private static <T> List<Object> load(String sheetName, Class<T> bean) {
		// The list is returned even when loading fails. A missing resource or sheet, or any
		// failure mid-loop, is printed and yields an empty or partly filled list.
		List<Object> dataList = new ArrayList<Object>();
		try {
			//Loading the test case excel sheet from the resource
			try (InputStream fileInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("Test_Data.xlsx");
					XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream);){

				final XSSFSheet worksheet = workbook.getSheet(sheetName);

				final int lastRownumber = worksheet.getLastRowNum();

				Row row = null;

				List<String> headerList = null;

				// A last row index of 0 means the sheet holds only a header row, so no beans are
				// produced.
				if (lastRownumber > 0) {
					for (int loopCount = 0; loopCount <= lastRownumber; loopCount++) {

						// Fetch the row from the data sheet
						row = worksheet.getRow(loopCount);

						// If the first row found
						if (loopCount == 0) {
							// Row 0 supplies the header names that every later row is matched
							// against.
							headerList = getHeaderList(row);
						} else {
							// Each row after the header becomes one bean, added in sheet order.
							dataList.add(setBean(bean, row, headerList));
						}
					}
				}

			} // Try with resource block for the workbook closures

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * Used to get the values from the POI row to sets to the bean
	 * 
	 * 
	 * @param bean
	 *            - type of the bean where the value to be set {@link Class}
	 * @param dataRow
	 *            - Row from where the value to be set {@link Row}
	 * @param headerList
	 *            - List of headers to be checked against the row
	 *            {@link List}
	 * @return instance of the bean {@link Object}
	 * @throws Exception
	 */
	private static <T> Object setBean(Class<T> bean, Row dataRow, List<String> headerList)
			throws Exception {

		Object classInstance = null;

		// Create the bean through its first public constructor
		Constructor<?> defaultConstructor = null;
		Method method = null;
		// The first public constructor is invoked with no arguments, so the bean's first public
		// constructor must take none.
		defaultConstructor = bean.getConstructors()[0];
		classInstance = defaultConstructor.newInstance();

		// Get all the fields from the bean
		List<Field> fields = getFields(classInstance);

		Field field = null;
		int columnCount = 0;

		// Setting the value to the bean based on the data coming from the excel
		// sheet
		for (String header : headerList) {
			field = getFieldName(fields, header);
			if (field != null) {
				// The setter must be public, named "set" plus the capitalised field name, and take
				// exactly the field's type. Otherwise getMethod throws and the exception ends
				// load().
				method = classInstance.getClass().getMethod(
						getSetterName(field.getName()), field.getType());
				method.invoke(classInstance,
						toObject(field.getType(), getData(dataRow, columnCount)));
			}
			columnCount++;
		}
		return classInstance;
	}

	/**
	 * Used to get the setter method name for the respective property
	 * 
	 * @param name
	 *            - name of the property
	 * @return setter method name {@link String}
	 */
	private static String getSetterName(String name) {
		// For example, field "userName" gives "setUserName".
		StringBuilder setterName = new StringBuilder("set");
		setterName.append(Character.toUpperCase(name.charAt(0))).append(
				name.substring(1));
		return setterName.toString();
	}

	/**
	 * Used to convert the data to the type of the field
	 * 
	 * @param clazz
	 *            - type to which the data to be casted to {@link Class} 
	 * @param value
	 *            - value to be casted {@link String}
	 * @return casted value to the type of the field {@link Object}
	 */
	private static Object toObject(Class<?> clazz, String value) {
		// Boxed and primitive types are handled alike. Any other field type receives the raw cell
		// text.
		if (Boolean.class == clazz || boolean.class == clazz) {
			// Only "true", ignoring case, gives true. Any other text, including a blank cell,
			// gives false.
			return Boolean.parseBoolean(value);
		}
		// The numeric parsers throw NumberFormatException on text they cannot parse, including a
		// blank cell, and that exception aborts load().
		if (Byte.class == clazz || byte.class == clazz) {
			return Byte.parseByte(value);
		}
		if (Short.class == clazz || short.class == clazz) {
			return Short.parseShort(value);
		}
		if (Integer.class == clazz || int.class == clazz) {
			return Integer.parseInt(value);
		}
		if (Long.class == clazz || long.class == clazz) {
			return Long.parseLong(value);
		}
		if (Float.class == clazz || float.class == clazz) {
			return Float.parseFloat(value);
		}
		if (Double.class == clazz || double.class == clazz) {
			return Double.parseDouble(value);
		}
		return value;
	}

	/**
	 * Fetching all the header from the data sheet tab to compare against the
	 * name for the respective field in the class
	 * 
	 * @param row
	 *            - Row to be fetched. Here the first row as the header will be
	 *            taken up uses {@link Row}
	 * @return list of headers coming from the row {@link List}
	 */
	private static List<String> getHeaderList(Row row) {
		List<String> headerList = new ArrayList<String>();

		int columns = row.getPhysicalNumberOfCells();

		String data = null;
		// The loop runs one index past the cell count, where a missing cell reads back as "".
		// Reading stops at the first header cell reported empty, so headers after a gap are never
		// loaded.
		for (int i = 0; i <= columns; i++) {
			data = getData(row, i);
			if (AutomationUtil.isEmpty(data)) {
				break;
			}
			headerList.add(data);
		}
		return headerList;
	}

	/**
	 * Used to get the data from the specified index of the row
	 * 
	 * @param row
	 *            - Row to be fetched from {@link Row}
	 * @param index
	 *            - index of the data in the row to be fetched {@link int}
	 * @return data
	 */
	private static String getData(Row row, int index) {
		String value = "";
		// A missing cell reads as "" rather than null.
		Cell cell = row.getCell(index);
		if (cell != null) {
			// Numeric cells (and formulas' results) come back as the sheet shows them, so 5 reads "5", not "5.0".
			value = new DataFormatter().formatCellValue(cell, row.getSheet().getWorkbook().getCreationHelper().createFormulaEvaluator());
		}
		return value;
	}

	/**
	 * Used to get all the fields from the Class respective to the bean
	 * 
	 * @param classInstances
	 *            - instance of the bean {@link Object}
	 * @return list of fields {@link List}
	 */
	private static List<Field> getFields(Object classInstances) {

		// Get all the fields from the bean
		List<Field> fields = new ArrayList<Field>();
		// Walks up to Object, subclass first. A field declared in the bean therefore wins a name
		// match over an inherited one.
		for (Class<?> c = classInstances.getClass(); c != null; c = c
				.getSuperclass()) {
			fields.addAll(Arrays.asList(c.getDeclaredFields()));
		}
		return fields;
	}

	/**
	 * Used to identify the field from the list of fields identified from the
	 * class using Reflection against the data alias used in the excel sheet
	 * 
	 * @param fields
	 *            - list of fields to be checked against {@link List}
	 * @param name
	 *            - name of the data to be identified {@link String}
	 * @return matching field {@link Field}
	 * @throws Exception
	 */
	private static <T> Field getFieldName(List<Field> fields, String name)
			throws Exception {
		Field field = null;
		for (Field fieldTemp : fields) {
			// A field carrying DataAlias matches only by its alias, never by its Java name.
			if (fieldTemp.isAnnotationPresent(DataAlias.class)) {
				if (name.equals(fieldTemp.getAnnotation(DataAlias.class).name())) {
					field = fieldTemp;
					break;
				} else {
					continue;
				}
			}
			// Fields without an alias match by exact, case-sensitive name. The first match wins,
			// and null means the header is skipped.
			if (name.equals(fieldTemp.getName())) {
				field = fieldTemp;
				break;
			}
		}
		return field;
	}


	/**
	 * Used to get the data which had to be sent as the data for test case.
	 * 
	 * @param classInstance
	 *            - instance of the calling class {@link Class}
	 * @return array of data objects accordingly sent based on the browsers
	 *         configured for the test case
	 */
	public static Object[] getData(Class<?> classInstance) {
		List<String> browsers = getBrowserList(classInstance);
		// Produces one entry per browser, for example ["x","y"] becomes {"x","y"}.
		Object[] dataCombination = new Object[browsers.size()];
		for (int i = 0; i < browsers.size(); i++) {
			dataCombination[i] = browsers.get(i);
		}
		return dataCombination;
	}

	/**
	 * Used to get the data to be sent as test case input based on the number of
	 * rows identified from the data sheet name for the test case annotations
	 * 
	 * @param classInstance
	 *            - instance of the calling class {@link Class}
	 * @param dataSheetName
	 *            - data sheet tab name {@link String}
	 * @param beanType
	 *            - type of the bean to be used <T> {@link Class}
	 * @return array of objects with all the possible combination with browsers
	 *         configured for the test case
	 */
	public static Object[][] getData(Class<?> classInstance,
			String dataSheetName, Class<?> beanType) {
		List<Object> dataBeanList = null;

		// With no sheet name or bean type, each browser still gets one row, paired with a null
		// bean.
		if (AutomationUtil.isEmpty(dataSheetName) || beanType == null) {
			dataBeanList = new ArrayList<Object>();
		} else {
			dataBeanList = load(dataSheetName, beanType);
		}
		List<String> browsers = getBrowserList(classInstance);
		// Every browser is paired with every bean: 2 browsers and 3 beans give 6 rows.
		int arrayLength = dataBeanList.size() * browsers.size();
		// Reached when there are no beans (or no browsers). The rows then follow the browser list.
		if (arrayLength <= 0) {
			if(browsers.size() > 0){
				arrayLength = browsers.size();
			}else {
				arrayLength = dataBeanList.size();
			}
		}
		Object[][] dataCombination = new Object[arrayLength][2];

		int subArrayCount = 0;
		// Holds when there are no beans or exactly one bean, so each row simply takes its own
		// browser.
		if (arrayLength == browsers.size()) {
			for (int i = 0; i < arrayLength; i++) {
				dataCombination[i][0] = browsers.get(i);
			}
		} else {
			int count = 1;
			// jumpCount equals the bean count. Each browser fills that many consecutive rows, e.g.
			// x,x,x,y,y,y.
			int jumpCount = arrayLength / browsers.size();
			for (int i = 0; i < arrayLength; i++) {
				dataCombination[i][0] = browsers.get(subArrayCount);
				if (jumpCount == count) {
					count = 1;
					subArrayCount++;
				} else {
					count++;
				}
			}
		}
		subArrayCount = 0;
		// Beans cycle in sheet order, so each browser block receives every bean once, e.g.
		// d0,d1,d2,d0,d1,d2.
		for (int i = 0; i < arrayLength; i++) {
			if (dataBeanList.size() > 0) {
				dataCombination[i][1] = dataBeanList.get(subArrayCount++);
				if (subArrayCount == dataBeanList.size()) {
					subArrayCount = 0;
				}
			} else {
				dataCombination[i][1] = null;
			}
		}
		return dataCombination;
	}

	/**
	 * Used to get the list of browsers configured for the test case
	 * 
	 * @param classInstance
	 *            - instance of the calling class {@link Class}
	 * @return list of browsers configured for the test case
	 *         {@link List}
	 */
	public static <T> List<String> getBrowserList(Class<T> classInstance) {
		TestCase testCase = TestCaseLoader.getInstance().getTestCase(classInstance.getName());
		List<String> browserList = new ArrayList<String>();
		// Falls back to the default browser when no test case or browser value is configured.
		if (testCase != null && !AutomationUtil.isEmpty(testCase.getBrowser())) {
			// Entries are split on commas without trimming, so spaces around names stay part of
			// the name.
			String[] browsers = testCase.getBrowser().split(",");
			browserList.addAll(Arrays.asList(browsers));
		} else {
			browserList.add(DriverManager.DEAFULT_BROWSER);
		}
		return browserList;
	}

}
