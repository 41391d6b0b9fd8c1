package com.lanladex.ta.aa.alm.to;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A collection of ALM entities as the REST API writes it: the entities and their total count.
 */
public class ResponseTO {

	private List<Entity> entities;

	@SerializedName("TotalResults")
	private int totalResults;

	public List<Entity> getEntities() {
		return entities;
	}

	public int getTotalResults() {
		return totalResults;
	}
}
