/*
 * Helpers that turn a test-step description into package, class, method and parameters on a
 * TestStep, by pulling out the text of its first span element and splitting it on parentheses and
 * dots, plus null-tolerant empty checks and trimming.
 */
package com.lanladex.ta.aa.alm.util;

import com.lanladex.ta.aa.alm.to.TestStep;

import java.util.Arrays;
import java.util.List;

public class ALMUtil {

	/**
	 * Splits a description of the form package.Class.method(params) into the parts of the test step
	 */
	public static void populateTestStep(String description, TestStep testStep) {
		String formattedDesc = null;
		try {
			// With no span element this is an empty string, so no split applies and the package
			// name becomes empty.
			formattedDesc = getFormattedValue(description);
			int firstIndex = formattedDesc.indexOf("(");
			int lastIndex = formattedDesc.lastIndexOf(")");
			// For "a.b.C.run(x,y)" the parameters become [x, y] and "a.b.C.run" remains.
			if (firstIndex > -1 && lastIndex > -1) {
				String paramsString = formattedDesc.substring(firstIndex + 1, lastIndex);
				if (!isEmpty(paramsString)) {
					// Splits only on commas, without trimming, so "x, y" keeps the space before y.
					String[] params = paramsString.split(",");
					testStep.setParameters(Arrays.asList(params));
				}

				formattedDesc = formattedDesc.substring(0, firstIndex);
			}
			// Peeling from the last dot twice turns "a.b.C.run" into method run, class C and
			// package a.b.
			lastIndex = formattedDesc.lastIndexOf(".");
			if (lastIndex > -1) {
				String methodName = formattedDesc.substring(lastIndex + 1);
				testStep.setMethodName(methodName);
				formattedDesc = formattedDesc.substring(0, lastIndex);
			}
			lastIndex = formattedDesc.lastIndexOf(".");
			if (lastIndex > -1) {
				String className = formattedDesc.substring(lastIndex + 1);
				testStep.setClassName(className);
				formattedDesc = formattedDesc.substring(0, lastIndex);
			}

			testStep.setPackageName(formattedDesc);
		} catch (Exception e) {
			// Any exception is printed and swallowed, leaving the setters already called in
			// effect.
			e.printStackTrace();
		}
	}

	public static <T> boolean isEmpty(List<T> list) {
		if (list == null || list.isEmpty()) {
			return true;
		}
		return false;
	}

	public static boolean isEmpty(String str) {
		if (str == null || str.length() == 0) {
			return true;
		}
		return false;
	}

	public static String getDefaultValue(String str) {
		String defaultValue = "";
		if (str != null) {
			// A null input yields an empty string.
			defaultValue = str.trim();
		}
		return defaultValue;
	}
	
	/**
	 * Returns the text inside the first span element of the description, or an empty string
	 */
	public static String getFormattedValue(String description) {
		String returnValue = "";
		if (description != null) {
			int index = description.indexOf("<span");
			int lastIndex = description.indexOf("</span>");
			if (index > -1 && lastIndex > -1) {
				returnValue = description.substring(index, lastIndex);
				// Skipping past the first ">" drops the opening tag and its attributes.
				index = returnValue.indexOf(">");
				if (index > -1) {
					returnValue = returnValue.substring(index + 1);
				}

			}

		}
		return returnValue;
	}

}
