package com.lanladex.ta.aa.dao.stream;

import java.util.LinkedHashMap;
import java.util.Map;

/*******************************************************************************
 * Class: EntryColumnMap
 *
 * This subclass of HashColumnMap adds methods to edit single mappings.
 ******************************************************************************/
public class EntryColumnMap extends HashColumnMap {

	// Basic constants ********************************************************

	/**
	 * Serialization version identifier.
	 */
	private static final long serialVersionUID = -5150930672267866891L;

	// Constructors **********************************************************

	/**
	 * Instantiates an EntryColumnMap that contains an empty LinkedHashMap.
	 */
	public EntryColumnMap() {
		// LinkedHashMap keeps mappings in the order they were added.
		this(new LinkedHashMap<String,String>());
	}

	/**
	 * Instantiates an EntryColumnMap based on the given map.
	 *
	 * @param	theMap	Map showing the property to column name mapping.
	 */
	public EntryColumnMap(Map<String, String> theMap) {
		super(theMap);
	}

	// Mapping methods ********************************************************

	/**
	 * Adds a single column mapping to the map.  Returns the old mapping,
	 * if any.
	 *
	 * @param	propertyName	The name of the property to add a mapping for.
	 * @param	columnName		The name of the column of the mapping.
	 * @return	The old mapping, or null if none.
	 */
	public String addMapping(String propertyName, String columnName) {
		// With no underlying map this does nothing and returns null, which looks the same as "no
		// previous mapping".
		if (columnMap != null) {
			return columnMap.put(propertyName, columnName);
		} else {
			return null;
		}
	}

	/**
	 * Removes a single mapping from the map.  Returns the mapped column
	 * name.
	 *
	 * @param	propertyName	The name of the property to remove.
	 * @return	The old mapping, or null if not found.
	 */
	public String removeMapping(String propertyName) {
		// A null return means either that no mapping existed or that there is no underlying map.
		if (columnMap != null) {
			return columnMap.remove(propertyName);
		} else {
			return null;
		}
	}

	/**
	 * Clears all mappings from the map.
	 */
	public void clearAllMappings() {
		// With no underlying map this does nothing.
		if (columnMap != null) {
			columnMap.clear();
		}
	}

}
