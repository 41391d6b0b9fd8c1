/*
 * Static helpers that convert between Boolean and Y/N flags, build SQL WHERE fragments, and
 * right-pad strings to a fixed length. The fragment builders write only ? placeholders, so callers
 * must bind one value per placeholder, in list order.
 */
package com.lanladex.ta.aa.dao.util;

import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.util.List;

public class TechnologyInformationSystemsUtil {
	
	/**
	 * The inverse of toBoolean: null stays null, so toFlag(toBoolean("Y")) gives "Y" and any other
	 * non-null string comes back as "N".
	 */
	public static String toFlag(Boolean flagValue) {
		if (flagValue != null) {
			if (flagValue) {
				return "Y";
			} else {
				return "N";
			}
		}
		return null;
	}

	public static Boolean toBoolean(String rsValue) {
		Boolean flag = null;
		if (rsValue != null) {
			if (rsValue.equals("Y")) {
				flag = true;
			} else {
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * With include true and three items for column STS the result is " STS IN  ( ?, ?, ? ) ", and
	 * with one item it is " STS = ?".
	 */
	public static String generateInClause(List<?> inList, String columnName,
			String propertyName, boolean include) throws ValidationException{
		StringBuilder inClause = new StringBuilder();
		if (inList == null) {
			throw new ValidationException("Property " + propertyName
					+ " is null", propertyName);
		}

		// An empty list is rejected because it would produce an IN list with no values.
		if (inList.size() == 0) {
			throw new ValidationException("List size should not be zero",
					propertyName);
		}

		inClause.append(" ");
		inClause.append(columnName);
		if (include) {
			if (inList.size() == 1) {
				inClause.append(" = ");
			} else {
				inClause.append(" IN ");
			}
		} else {
			if (inList.size() == 1) {
				inClause.append(" != ");
			}else {
				inClause.append(" NOT IN ");
			}
		}
		if (inList.size() > 1) {
			inClause.append(" ( ");
		}
		

		for (int i = 0; i < inList.size(); i++) {
			if (i > 0) {
				inClause.append(", ?");
			} else {
				inClause.append("?");
			}
		}

		if (inList.size() > 1) {
			inClause.append(" ) ");
		}
		return inClause.toString();
	}

	/**
	 * Gives "col IS NULL ", which takes no bound value, or "col = ? ", which takes one.
	 */
	public static String generateIsNullOrParameter(String columnName,
			String propertyName, boolean isNull)
			throws ValidationException {

		StringBuilder isNullOrParameter = new StringBuilder();

		if (columnName == null || "".equals(columnName)) {
			throw new ValidationException(
					"Column name should not be NULL or empty", propertyName);
		}

		if (isNull) {
			isNullOrParameter.append(columnName);
			isNullOrParameter.append(" IS NULL ");
		} else {
			isNullOrParameter.append(columnName);
			isNullOrParameter.append(" = ? ");
		}

		return isNullOrParameter.toString();
	}
	
	/**
	 * With desiredLength 5, "AB" becomes "AB   " and null is returned unchanged. A 6-character
	 * input throws, naming inputName.
	 */
	public static String padStringToLength(String inputName, int desiredLength, String inputString)
			throws ValidationException {
		if (inputString == null) {
			return inputString;
		}
		if (inputString.length() > desiredLength) {
			throw new ValidationException("text \"" + inputString + "\" longer than allowed length of " + desiredLength, inputName);
		}
		String output = inputString;
		while (output.length() < desiredLength) {
			output += " ";
		}
		return output;
	}


}
