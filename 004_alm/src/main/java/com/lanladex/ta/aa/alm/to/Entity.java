package com.lanladex.ta.aa.alm.to;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One ALM entity as the REST API writes it: a type and its fields.
 */
public class Entity {

	@SerializedName("Type")
	private String type;

	@SerializedName("Fields")
	private List<Field> fields;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Field> getFields() {
		return fields;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
	}
}
