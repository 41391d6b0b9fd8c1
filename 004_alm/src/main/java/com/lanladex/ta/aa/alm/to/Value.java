package com.lanladex.ta.aa.alm.to;

/**
 * One value of an ALM entity field.
 */
public class Value {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
