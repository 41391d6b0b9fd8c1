package com.lanladex.ta.aa.alm.to;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One field of an ALM entity: a name and its values.
 */
public class Field {

	@SerializedName("Name")
	private String name;

	@SerializedName("values")
	private List<Value> values;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Value> getValues() {
		return values;
	}

	public void setValues(List<Value> values) {
		this.values = values;
	}
}
