/*
 * Wraps a String-keyed Map as a name/value stream. The put methods write straight into the map
 * under the name given. The typed getters all go through mappedGet, which first translates the
 * requested name through the optional input ColumnMap and then requires that key to be present.
 * Each getter returns the stored value only when it is an instance of the requested type; a stored
 * null comes back as null from object getters but raises PropertyNotFoundException from primitive
 * getters. properties() lists the keys, optionally filtered by what the ColumnMap can map, and
 * toString builds an indented dump from that list. Most operations throw QueryException while the
 * map field is null.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.basic.BasicSelector;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A name value stream supporting the stream type java.util.Map. This class
 * implements both the EntryNVStream and Inputs interfaces.<br>
 * <br>
 * A ColumnMap can be assigned to the stream, which is used to map the
 * property names onto the keys of the Map.
 * 
 */

public class MapStream implements EntryNVStream, Inputs {
	private static final long serialVersionUID = -8241065909557382636L;

	/**
	 * The single Map data object. This stream encapsulates the object.
	 **/
	protected Map<String, Object> aMap;

	/** The selector. **/
	protected Selector selector;

	/** The target. **/
	protected Object target;

	/** The column map. **/
	protected ColumnMap columnMap;

	/**
	 * Constructor instantiates an empty private Map.
	 */
	public MapStream() {
		// A LinkedHashMap keeps insertion order, so properties() and toString list keys in the
		// order they were put; the initial capacity of 2 suits small streams.
		this(new LinkedHashMap<String, Object>(2));
	}

	/**
	 * Constructor that accept a Map.
	 * 
	 * @param map
	 */
	public MapStream(Map<String, Object> map) {
		// The map is kept by reference, so writes through the stream show up in the caller's map
		// and the other way round. A null map is accepted here, and later calls then throw
		// QueryException or PropertyNotFoundException.
		this.aMap = map;
	}

	/**
	 * Constructor with a map and target.
	 * 
	 * @param map
	 * @param target
	 */
	public MapStream(Map<String, Object> map, Object target) {
		this(map);
		// The map must be assigned by the chained constructor before the target, since both are
		// independent fields set one after another.
		setTarget(target);
	}

	/**
	 * Constructor with a selector name.
	 * 
	 * @param selectorName
	 */
	public MapStream(String selectorName) {
		this();
		// The name is wrapped in a new BasicSelector, so getSelector returns that object rather
		// than the string.
		setSelectorName(selectorName);
	}

	/**
	 * Constructor with a selector name and a map.
	 * 
	 * @param selectorName
	 * @param map
	 */
	public MapStream(String selectorName, Map<String, Object> map) {
		this(map);
		setSelectorName(selectorName);
	}

	/**
	 * Constructor with a selector name, map and a target.
	 * 
	 * @param selectorName
	 * @param map
	 * @param target
	 */
	public MapStream(String selectorName, Map<String, Object> map,
			Object target) {
		// Constructors chain in order: the map first, then the selector name, then the target; the
		// widest constructor adds the input ColumnMap last.
		this(selectorName, map);
		setTarget(target);
	}

	/**
	 * Constructor with the selector name, map, target and input column map.
	 * 
	 * @param selectorName
	 * @param map
	 * @param target
	 * @param inputColumnMap
	 */
	public MapStream(String selectorName, Map<String, Object> map,
			Object target, ColumnMap inputColumnMap) {
		this(selectorName, map, target);
		setInputColumnMap(inputColumnMap);
	}

	/**
	 * Set the Map object which contains the name values.
	 * 
	 * @param map
	 * @return the old Map or null
	 */
	protected Map<String, Object> setMap(Map<String, Object> map) {
		// The previous map is returned so a subclass can swap in a new map and restore or drain
		// the old one; null is returned if no map was set.
		Map<String, Object> old = aMap;
		this.aMap = map;
		return old;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// BEGIN NVStream Methods
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * {@inheritDoc}
	 */
	public boolean containsName(String name) throws QueryException {
		// The key is checked as given, without the ColumnMap. If the ColumnMap maps "a" to "b" and
		// the map holds "b", containsName("a") is false while getObject("a") finds the value.
		if (name == null) {
			throw new IllegalArgumentException("Input name is null");
		}
		if (aMap != null) {
			return aMap.containsKey(name);
		}
		throw new QueryException("Missing map");
	}

	/**
	 * {@inheritDoc}
	 */
	public Object put(String name, Object value) throws QueryException,
			IllegalArgumentException {
		// put enforces non-null name and value, then hands off to putAllowNull, which checks
		// neither.
		if (name == null) {
			throw new IllegalArgumentException(
					"The property name cannot be null");
		}
		if (value == null) {
			throw new IllegalArgumentException(
					"Value cannot be null for property: " + name);
		}
		return putAllowNull(name,value);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object putAllowNull(String name, Object value) throws QueryException {
		// The previous value, or null, is returned as Map.put reports it. With the default
		// LinkedHashMap, a null name is stored as a null key.
		if (aMap != null) {
			return aMap.put(name, value);
		}
		throw new QueryException("Missing map");
	}

	/**
	 * {@inheritDoc}
	 */
	public Object putIfNotNull(String name, Object value) throws QueryException {
		if (name == null) {
			throw new IllegalArgumentException("Name cannot be null");
		}
		if (aMap != null) {
			// A null value leaves the map untouched and returns null, the same result as a fresh
			// insert, so callers cannot tell the two apart.
			if(value != null) {
				return aMap.put(name, value);
			}
			return null;
		}
		throw new QueryException("Missing map");
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object putAsStringIfNotNull(String name, Object value) throws QueryException {
		if (name == null) {
			throw new IllegalArgumentException("Name cannot be null");
		}
		if (aMap != null) {
			if(value != null) {
				// The value is stored as its toString form, so an Integer 5 becomes "5". getString
				// can read it back, but getInt then throws a type mismatch.
				return aMap.put(name, value.toString());
			}
			return null;
		}
		throw new QueryException("Missing map");

	}

	/**
	 * {@inheritDoc}
	 */
	public Object putOnCondition(boolean condition, String name, Object value, boolean...allowNullable) throws QueryException {
		// When the condition is false, nothing is checked or written and null is returned, even if
		// the map is null.
		if(condition) {
			// Only the first element of the optional flag array is read. Absent or false means put
			// with its null checks; true means putAllowNull.
			if(allowNullable != null && allowNullable.length > 0) {
				if(allowNullable[0])
					return putAllowNull(name, value);
				return put(name, value);				
			}
			return put(name, value);
		}
		return null;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	public Object remove(String name) throws QueryException {
		// Returns the removed value, or null both when the key was absent and when it held null.
		if (aMap != null) {
			return aMap.remove(name);
		}
		throw new QueryException("Missing map");
	}

	/**
	 * {@inheritDoc}
	 */
	public void clear() throws QueryException {
		if (aMap != null) {
			aMap.clear();
		} else {
			throw new QueryException("Missing map");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public NVStream getNVStream() throws QueryException {
		// The stream is its own NVStream, so callers that ask for one get this same object and
		// share its map.
		return this;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// END NVStream Methods
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// BEGIN Accessor Methods
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Set the selector name as a string.
	 * 
	 * @param selectorName
	 */
	public void setSelectorName(String selectorName) {
		// The current selector object is replaced entirely by a new one built from the name.
		setSelector(new BasicSelector(selectorName));
	}

	/**
	 * Set selector.
	 * 
	 * @param selector
	 */
	public void setSelector(Selector selector) {
		this.selector = selector;
	}

	/**
	 * {@inheritDoc}
	 */
	public Selector getSelector() throws QueryException {
		return selector;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getTarget() throws QueryException {
		return target;
	}

	/**
	 * Set the target which is held by the NVStream.
	 * 
	 * @param target
	 */
	public void setTarget(Object target) {
		this.target = target;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object addQualifier(String qualifierName, Object value)
			throws QueryException {
		// Qualifiers are written into the selector's own qualifier stream. When there is no
		// selector or it has no qualifier stream, the call does nothing and returns null.
		Selector selector = getSelector();
		if (selector != null) {
			EntryNVStream qualifiers = selector.getQualifiers();
			if (qualifiers != null) {
				return qualifiers.putAllowNull(qualifierName, value);
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public ColumnMap getInputColumnMap() {
		return this.columnMap;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setInputColumnMap(ColumnMap columnMap) {
		this.columnMap = columnMap;
	}

	/**
	 * Map the name through the input ColumnMap, if one is set.
	 * 
	 * @throws PropertyNotFoundException
	 *             if the ColumnMap has no mapping for the name.
	 */
	protected String getMappedName(String name) throws PropertyNotFoundException {
		// With no ColumnMap the name passes through unchanged. Otherwise the ColumnMap's answer is
		// used, and its PropertyNotFoundException propagates for names it cannot map.
		ColumnMap columnMap = getInputColumnMap();
		if (columnMap != null) {
			return columnMap.mapName(name);
		}
		return name;
	}

	/**
	 * Get the object from the map with using the ColumnMap.
	 * 
	 * @param name
	 * @return the mapped value, which may be null
	 * @throws PropertyNotFoundException
	 */
	protected Object mappedGet(String name) throws PropertyNotFoundException {
		// containsKey separates a key stored with null from a missing key. For {"x": null},
		// mappedGet("x") returns null while mappedGet("y") throws. The null checks give distinct
		// messages for a null name and a null map.
		if (name != null) {
			name = getMappedName(name);
			if (aMap != null) {
				if (aMap.containsKey(name)) {
					return aMap.get(name);
				}
				throw new PropertyNotFoundException(
						"Property was not found", name);
			}
			throw new PropertyNotFoundException("Property was not found in a null map", name);
		}
		throw new PropertyNotFoundException(
				"Missing Property name - null", null);
	}

	/**
	 * {@inheritDoc}
	 */
	
	public Iterator<String> iterator() {
		// iterator() declares no checked exceptions, so a QueryException from properties() is
		// rethrown unchecked with the original as its cause.
		try {
			return properties();
		} catch (QueryException qe) {
			throw new RuntimeException(qe.getMessage(), qe);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator<String> properties() throws QueryException {
		return properties(false);
	}

	/**
	 * Return an iterator over the list of properties in the stream. The unmapped parameter controls whether
	 * the ColumnMap is used to filter the properties.
	 * @param unmapped
	 *            If true, all property names are returned; otherwise only
	 *            those the ColumnMap can map
	 * @return the iterator.
	 * @throws QueryException
	 */
	public Iterator<String> properties(boolean unmapped) throws QueryException {
		// A LinkedHashSet copy keeps the map's key order, and the returned iterator walks this
		// snapshot, so removing through it does not touch the map.
		Set<String> props = new LinkedHashSet<String>();
		

		if (aMap != null) {
			// Locking on the map object matches the lock used by Collections.synchronizedMap
			// wrappers, which needs that lock held while iterating the keys.
			synchronized (aMap) {
				for (String propName : aMap.keySet()) {
					try {
						// Each stored key is passed to the ColumnMap only to test it. The mapped
						// result is discarded, and a key whose mapping throws is skipped rather
						// than failing the listing.
						if (!unmapped) {
							getMappedName(propName);
						}
						props.add(propName);
					} catch (PropertyNotFoundException pnfe) {
						// ignore
					}
				}
			}
		}
		return props.iterator();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// END Accessor Methods
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// START DATA TYPES FOR TE
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * {@inheritDoc}
	 */
	public Array getArray(String name) throws PropertyNotFoundException {
		// Every typed getter follows the same pattern: a missing key throws from mappedGet, a
		// stored null returns null, and a value of another type throws "Value type mismatch". No
		// conversion is attempted.
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Array) {
				return (Array) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(Array)", name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public List<?> getList(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof List) {
				// The raw cast returns the stored list itself, not a copy, so changes to it alter
				// the stream's value.
				return (List) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(List)", name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<?, ?> getMap(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Map) {
				return (Map) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(Map)",
						name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Set<?> getSet(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Set) {
				return (Set) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(Set)",
						name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public NVStream getNVStream(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof NVStream) {
				return (NVStream) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(NVStream)", name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public InputStream getAsciiStream(String name)
			throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			// Any InputStream is accepted, exactly as in getBinaryStream. The stored stream object
			// is handed back, so two reads share one stream position.
			if (value instanceof InputStream) {
				return (InputStream) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(InputStream)", name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public BigDecimal getBigDecimal(String name)
			throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof BigDecimal) {
				return (BigDecimal) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(BigDecimal)", name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public InputStream getBinaryStream(String name)
			throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof InputStream) {
				return (InputStream) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(InputStream)", name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Blob getBlob(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Blob) {
				return (Blob) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(Blob)",
						name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean getBoolean(String name) throws PropertyNotFoundException {
		// Primitive getters cannot return null, so a stored null throws "Value null" instead.
		// wasNull can check for null first.
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Boolean) {
				return (Boolean) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(boolean)", name);
			}
		} else {
			throw new PropertyNotFoundException("Value null(boolean)", name);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public byte getByte(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Byte) {
				// The wrapper type must match exactly. An Integer 1 read with getByte throws a
				// mismatch rather than being narrowed, and the same holds for the other numeric
				// getters.
				return (Byte) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(byte)",
						name);
			}
		} else {
			throw new PropertyNotFoundException("Value null(byte)", name);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public byte[] getBytes(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof byte[]) {
				// The array itself is returned, not a copy, so writes into it change the stored
				// value.
				return (byte[]) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(byte[])", name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public char getChar(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Character) {
				return (Character) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(char)",
						name);
			}
		} else {
			throw new PropertyNotFoundException("Value null(char)", name);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Reader getCharacterStream(String name)
			throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Reader) {
				return (Reader) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(Reader)", name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Clob getClob(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Clob) {
				return (Clob) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(Clob)",
						name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getDate(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			// Only java.sql.Date, or a subclass of it, passes this check. A plain java.util.Date
			// or a Timestamp stored under the name throws a mismatch.
			if (value instanceof Date) {
				return (Date) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(Date)",
						name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public double getDouble(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Double) {
				return (Double) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(double)", name);
			}
		} else {
			throw new PropertyNotFoundException("Value null(double)", name);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public float getFloat(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Float) {
				return (Float) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(float)", name);
			}
		} else {
			throw new PropertyNotFoundException("Value null(float)", name);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public int getInt(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			// A Long 5 or a String "5" both throw here; only an Integer is returned, unboxed.
			if (value instanceof Integer) {
				return (Integer) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(int)",
						name);
			}
		} else {
			throw new PropertyNotFoundException("Value null(int)", name);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public long getLong(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Long) {
				return (Long) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(long)",
						name);
			}
		} else {
			throw new PropertyNotFoundException("Value null(long)", name);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getObject(String name) throws PropertyNotFoundException {
		// No type check is made, so this is the only getter that returns any stored value; a
		// missing key still throws.
		return mappedGet(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public short getShort(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Short) {
				return (Short) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(short)", name);
			}
		} else {
			throw new PropertyNotFoundException("Value null(short)", name);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String getString(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			// Non-String values are not converted with toString. An Integer throws, unless it was
			// stored through putAsStringIfNotNull.
			if (value instanceof String) {
				return (String) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(String)", name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Time getTime(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Time) {
				return (Time) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(Time)",
						name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Timestamp getTimestamp(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof Timestamp) {
				return (Timestamp) value;
			} else {
				throw new PropertyNotFoundException(
						"Value type mismatch(Timestamp)", name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public URL getURL(String name) throws PropertyNotFoundException {
		Object value = mappedGet(name);
		if (value != null) {
			if (value instanceof URL) {
				return (URL) value;
			} else {
				throw new PropertyNotFoundException("Value type mismatch(URL)",
						name);
			}
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean wasNull(String name) throws PropertyNotFoundException {
		// The check is on the current stored value, not on the previous read. A missing key throws
		// instead of returning true.
		return mappedGet(name) == null;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// END DATA TYPES FOR TE
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// START SERIAL METHODS
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * {@inheritDoc}
	 */
	public void toString(StringBuilder buf, int level, boolean details)
			throws QueryException {
		printSpaces(buf, level);
		buf.append(getClass().getName());
		// A null selector is printed as "null" instead of being dereferenced.
		if(getSelector() != null) {
			buf.append(", selector: ");
			buf.append(getSelector().getSelectorName());
		} else {
			buf.append(", selector: null");
		}
		buf.append("\n");

		// Each property line is indented two spaces deeper than the header line.
		level += 2;

		// The listing uses properties(), so keys the ColumnMap cannot map are left out of the
		// dump.
		Iterator<String> itr = properties();
		while (itr.hasNext()) {
			String property = itr.next();
			printSpaces(buf, level);
			buf.append("property: " + property);
			if (details) {
				// Each value is read through getObject, which maps the stored key through the
				// ColumnMap again. The value printed is therefore the one under the mapped name,
				// and a mapped name that is absent raises PropertyNotFoundException mid-dump.
				Object value = getObject(property);
				buf.append(", value: " + String.valueOf(value));
			}
			buf.append("\n");
		}
	}

	/**
	 * Appends spaces to the StringBuilder based upon the indentation
	 * value.
	 *
	 * @param buf
	 *            The StringBuilder object to add spaces.
	 * @param count
	 *            The indentation value.
	 */
	private void printSpaces(StringBuilder buf, int count) {
		// Zero or a negative count appends nothing.
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				buf.append(" ");
			}
		}
	}
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// END SERIAL METHODS
	// ////////////////////////////////////////////////////////////////////////////////////////////////

}
