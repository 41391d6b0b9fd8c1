package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An implementation of an ColumnMap that is implemented on top of a Map.  This map
 * should not be modified.  All backing maps should be referenced only by this
 * implementation and should be considered read-only.  If maps are passed to the
 * collection from an external object, then changes to the map will be reflected as well.
 */
public class HashColumnMap implements ColumnMap {

	/**
	 * The reversed map is built with the same constructor, so it keeps the same behaviour and is
	 * read-only in the same way.
	 */
	private static final long serialVersionUID = 3885140285912084756L;
	
	/**
	 * Static utility method which maps a name to another value.
	 * 
	 * @param name		The name to be mapped.
	 * @param colMap	The column map to provide the mapping between the name
	 * 					and the new name.
	 * 
	 * @return	The new name.
	 * @throws PropertyNotFoundException	If no appropriate target name is found.
	 */
	public static String getColumnName( String name, HashColumnMap colMap ) throws PropertyNotFoundException {
		// A null map yields null rather than an exception, so callers must handle both a null
		// result and PropertyNotFoundException.
		if ( colMap != null )
			return colMap.mapName(name);
		else
			return null;
	}
	
	/**
	 * Held by reference, not copied, so changes to the map passed in show through every view this
	 * object returns.
	 */
	protected Map<String, String> columnMap;
	
	/**
	 * The protected constructor for this object.  It will initially populate a
	 * LinkedHashMap so the the sequence in the collection.
	 * 
	 * @throws IllegalArgumentException
	 */
	protected HashColumnMap() throws IllegalArgumentException {
		// A LinkedHashMap keeps insertion order, so keySet(), iterator() and getReverse() follow
		// the order the mappings were added.
		this(new LinkedHashMap<String, String>());
	}
	
	/**
	 * The constructor for this object.
	 * 
	 * @param columnMap		The map to use as the backing map for this object.
	 * 
	 * @throws IllegalArgumentException	If the map is null.
	 */
	public HashColumnMap(Map<String, String> columnMap) throws IllegalArgumentException {
		setColumnMap(columnMap);
	}
	
	/**
	 * The constructor for this object which takes a List of Mappings.  An appropriate
	 * ColumnMap will be constructed based on these mappings of {@link Mapping#name()} to
	 * {@link Mapping#column()}.
	 * 
	 * @param mapping	The Mapping<code>List</code> to use to construct this ColumnMap.
	 * 
	 * @throws IllegalArgumentException	If the list is null.
	 */
	public HashColumnMap(List<Mapping> mapping) throws IllegalArgumentException {
		this();
		if ( mapping == null )
			throw new IllegalArgumentException("Mapping cannot be null");
		for (Mapping m : mapping) {
			// Entries with a null name or column are skipped. Both sides are trimmed, and a later
			// duplicate name overwrites the earlier one. Example: " sku " and "SKU_NBR " are
			// stored as "sku" -> "SKU_NBR".
			if ( m.name() != null && m.column() != null)
				columnMap.put(m.name().trim(), m.column().trim());
		}
	}
	
	/** {@inheritDoc}} */
	public Map<String, String> getMap() {
		// This is a read-only view of the live backing map, so it still reflects later changes to
		// that map.
		return Collections.unmodifiableMap(getColumnMap());
	}
	
	/**
	 * @return Returns the columnMap.
	 */
	protected Map<String, String> getColumnMap() {
		return columnMap;
	}

	/**
	 * @param columnMap The columnMap to set.
	 * 
	 * @throws IllegalArgumentException If the map is null.
	 */
	protected void setColumnMap(Map<String, String> columnMap) throws IllegalArgumentException {
		if ( columnMap == null )
			throw new IllegalArgumentException("Map cannot be null");
		this.columnMap = columnMap;
	}

	/** {@inheritDoc}} */
	public String mapName(String name) throws PropertyNotFoundException {
		String mappedName = getColumnMap().get(name);
		// A key mapped to null is treated the same as an absent key.
		if (mappedName == null) {
			throw new PropertyNotFoundException("Property Not Found in the column map: " + name, name);
		}
		return mappedName;
	}

	/**
	 * Creates a ColumnMap which reverses the name and value for mapping use purposes.
	 * 
	 * @return The reverse of this ColumnMap.
	 * 
	 * @throws QueryException	If thrown while creating the reverse mapping.
	 */
	public ColumnMap getReverse() throws QueryException {
		Map<String, String> newMap = new LinkedHashMap<String, String>();
		Iterator<Map.Entry<String, String>> itr = columnMap.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, String> entry = itr.next();
			String name = entry.getKey();
			String value = entry.getValue();
			// Two names that share one column collapse to a single reverse entry. The later name
			// wins and keeps the first entry's position. Example: {a->C, b->C} reverses to {C->b}.
			newMap.put(value, name);
		}
		return new HashColumnMap(newMap);
	}
	
	/** {@inheritDoc}} */
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(super.toString());
		buf.append(": ");
		Map<String, String> map = getColumnMap();
		// columnMap is protected and can be assigned without the setter's null check, so null is
		// still handled here.
		if ( map != null )
			buf.append(map.toString());
		else
			buf.append("(null)");
		return buf.toString();
	}

	/**
	 * @return An Iterator<String> over the Mappings
	 */
	public Iterator<String> iterator() {
		try {
			return mappings();
		} catch (QueryException qe) {
			// The exception is rethrown unchecked because iterator() does not declare
			// QueryException.
			throw new RuntimeException(qe.getMessage(), qe);
		}
	}
	
	/** {@inheritDoc}} */
	public Iterator<String> mappings() throws QueryException {
		return keySet().iterator();
	}
	
	/** {@inheritDoc}} */
	public Set<Map.Entry<String, String>> entrySet() {
		return Collections.unmodifiableSet(getColumnMap().entrySet());
	}

	/** {@inheritDoc}} */
	public Set<String> keySet() {
		return Collections.unmodifiableSet(getColumnMap().keySet());
	}
}
