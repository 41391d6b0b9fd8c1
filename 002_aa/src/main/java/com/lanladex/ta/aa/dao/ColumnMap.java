package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.Serializable;
import java.util.Iterator;

/***
 * contains short column names to long ones
 */
public interface ColumnMap extends Serializable, Iterable<String> {
	/**
	 * map the short name to the long one
	 */
	String mapName(String name) throws PropertyNotFoundException;

	/***
	 * return all mappings (short, long)
	 */
	Iterator<String> mappings() throws QueryException;

	/***
	 * return a reverse mapped column map (ie: given longName, shortName is
	 * returned)
	 */
	public ColumnMap getReverse() throws QueryException;
}
