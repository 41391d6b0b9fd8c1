package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * This ColumnMap object is 'nested' or contains, one or more ColumnMap objects.
 * When this map is agregated, add one or more ColumnMap objects to it and it
 * will follow the ordering of the maps. This map is also a dynamic ColumnMap, 
 * meaning any changes to the individual maps afterwards will be reflected in this
 * composite map.
 * 
 *
 */

public class NestedColumnMap implements ColumnMap {
	private static final long serialVersionUID = 3099571657297334272L;

	/** The list of column maps to use for mapping. **/
	protected LinkedList<ColumnMap> mapList;
	
	/**
	 * Maps are consulted in argument order, and null arguments are skipped. With no arguments,
	 * mapName throws for every name until maps are added.
	 */
	public NestedColumnMap(ColumnMap...maps) {
		this.mapList = new LinkedList<ColumnMap>();
		addColumnMap(maps);
	}

	/**
	 * Add an array of column maps to this map. Null entries are skipped.
	 * 
	 * @param maps
	 */
	public void addColumnMap(ColumnMap...maps) {
		if (maps != null) {
			for (int i = 0, size = maps.length; i < size; i++) {
				if (maps[i] != null) {
					// Appended maps go last, so each is consulted only after every earlier map
					// fails to map a name.
					mapList.add(maps[i]);
				}
			}
		}
	}

	/**
	 * Return the number of ColumnMap objects contained in this map.
	 * @return the size of the ColumnMap list.
	 */
	public int size() {
		return mapList.size();
	}

	/**
	 * Return the ColumnMap object at 'index' position in this map's 'list'. If 
	 * the column map[s] are dynamic, the maps will reflect changes made to the 
	 * containing maps.
	 * @param index The position of the column map to access.
	 * @return the ColumnMap object at the 'index' position or exception
	 * 					if out of bounds
	 * @throws IndexOutOfBoundsException
	 */
	public ColumnMap getColumnMap(int index) throws IndexOutOfBoundsException{
		return mapList.get(index);
	}
	
	/**
	 * Insert a ColumnMap object at the given position in this map's list of ColumnMap objects.
	 * @param index The position of the column map to insert.
	 * @param columnMap to insert.
	 * @throws IndexOutOfBoundsException
	 * @throws IllegalArgumentException if the column map is null.
	 */
	protected void insertColumnMap(int index, ColumnMap columnMap) throws IllegalArgumentException, IndexOutOfBoundsException{
		if(columnMap == null)
			throw new IllegalArgumentException("The column map cannot be null");
		// Inserting at index 0 makes this map the first one consulted and moves every later map
		// back one place.
		mapList.add(index, columnMap);
	}
	
	/**
	 * Remove the ColumnMap at the given 'index'.
	 * @param index of the ColumnMap to remove from this map's list.
	 * @return the removed ColumnMap
	 * @throws IndexOutOfBoundsException if the index is less than zero or not less than the number of ColumnMaps in the list.
	 */
	protected ColumnMap removeColumnMap(int index) throws IndexOutOfBoundsException {
		return mapList.remove(index);
	}
	
	/**
	 * Replace a ColumnMap object at the given position in this map's list of ColumnMap objects.
	 * @param index The position of the column map to set/replace.
	 * @param columnMap to set.
	 * @return the replaced ColumnMap
	 * @throws IndexOutOfBoundsException
	 * @throws IllegalArgumentException if the column map is null.
	 */
	protected ColumnMap setColumnMap(int index, ColumnMap columnMap) 
							throws IllegalArgumentException, IndexOutOfBoundsException{
		if(columnMap == null)
			throw new IllegalArgumentException("The column map cannot be null");
		return mapList.set(index, columnMap);
	}

	/**
	 * Get the list of column maps in this map.
	 * @return list of column maps
	 */
	public List<ColumnMap> getColumnMaps() {
		// This is a read-only view: it reflects later additions and removals here, but calls that
		// try to change it throw UnsupportedOperationException.
		return Collections.unmodifiableList(this.mapList);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// BEGIN ColumnMap Implementations
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * {@inheritDoc}
	 */
	public String mapName(String inputName) throws PropertyNotFoundException {
		// The first contained map that maps the name wins, and a PropertyNotFoundException from
		// one map only moves on to the next. If maps A and B both map "id", A's result is
		// returned.
		for (ColumnMap map : mapList) {
			try {
				if (map == null)
					continue;
				return map.mapName(inputName);
			} catch (PropertyNotFoundException pnfe) {
				// ignore
			}
		}
		// Reached when no contained map maps the name, including when the list is empty.
		throw new PropertyNotFoundException("Property Not Found in the column map: "+ inputName, inputName);
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator<String> iterator() {
		try {
			return mappings();
		} catch (QueryException qe) {
			throw new RuntimeException(qe.getMessage(), qe);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator<String> mappings() throws QueryException {
		// The HashSet merges names that several maps share and drops list order, so iteration
		// order is unspecified.
		Set<String> set = new HashSet<String>();
		for (ColumnMap map : mapList) {
			if (map != null) {
				Iterator<String> itr = map.mappings();
				// A null iterator from a contained map is treated as having no mappings.
				if(itr != null) {
					while (itr.hasNext()) {
						set.add(itr.next());
					}
				}
			}
		}
		return set.iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public ColumnMap getReverse() throws QueryException {
		// The reverse is built from each map's reverse at this moment, in the same order. Maps
		// added to this object afterwards are not in the returned map.
		NestedColumnMap newMap = new NestedColumnMap();
		for (ColumnMap map : mapList) {
			if(map != null)
				newMap.addColumnMap(map.getReverse());
		}
		return newMap;
	}
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// END ColumnMap Implementations
	// //////////////////////////////////////////////////////////////////////////////////////////////////

}
