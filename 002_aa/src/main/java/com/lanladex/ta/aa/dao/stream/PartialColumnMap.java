/*
 * Builds a NestedColumnMap from the given delegate paired with a new PassThruColumnMap.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;

public class PartialColumnMap extends NestedColumnMap {

	private static final long serialVersionUID = 7777017881591895236L;

	public PartialColumnMap(ColumnMap delegate)
			throws IllegalArgumentException {
		super(delegate, new PassThruColumnMap());
	}
}
