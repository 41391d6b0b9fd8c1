/*
 * Abstract base for NVStream implementations where every typed getter throws a
 * PropertyNotFoundException built by propertyNotFoundException. containsName answers false and
 * properties() yields an empty iterator, so a subclass overrides only the names and accessors it
 * actually supports. iterator() and toString are both built on properties(), so overriding
 * properties is enough to make iteration and the dump list a subclass's names. When details is
 * requested, toString reads each listed name through getObject, so a subclass that lists names
 * must also override getObject.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.NVStream;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The adapter class to use for subclasses for the {@link com.lanladex.ta.aa.dao.NVStream} implementations. This abstract class
 * implements all of the methods in the NVStream interface. The method
 * {@link #containsName(String)} returns false all the time and the method
 * {@link #properties()} return an empty iterator.
 */
public abstract class NVAdapter implements NVStream {
	/**
	 * {@inheritDoc}
	 */
	public boolean containsName(String name) throws QueryException {
		// Always false, which stays consistent with the empty default properties() until a
		// subclass overrides both.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator<String> properties() throws QueryException {
		// A fresh empty list is created on each call, so its iterator has no elements.
		return new ArrayList<String>(1).iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator<String> iterator() {
		// properties() may throw QueryException, but iterator() declares none, so the checked
		// exception is rethrown unchecked with its cause kept.
		try {
			return properties();
		} catch (QueryException qe) {
			throw new RuntimeException(qe.getMessage(), qe);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String getString(String name) throws PropertyNotFoundException {
		// Each getter default throws the same "not supported" exception, whatever the name, so a
		// subclass sees unsupported reads fail instead of returning defaults.
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public char getChar(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public byte getByte(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public int getInt(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public short getShort(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public long getLong(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public float getFloat(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public double getDouble(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean getBoolean(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getObject(String name) throws PropertyNotFoundException {
		// getObject also throws by default; toString calls it only when properties() yields names
		// and details is true.
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getDate(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Timestamp getTimestamp(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public BigDecimal getBigDecimal(String name)
			throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public byte[] getBytes(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Time getTime(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public InputStream getBinaryStream(String name)
			throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public InputStream getAsciiStream(String name)
			throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public URL getURL(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean wasNull(String name) throws PropertyNotFoundException {
		// Even wasNull throws rather than answering true, since no value exists to test.
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Clob getClob(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Blob getBlob(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Reader getCharacterStream(String name)
			throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Array getArray(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<?> getList(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<?, ?> getMap(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public Set<?> getSet(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * {@inheritDoc}
	 */
	public NVStream getNVStream(String name) throws PropertyNotFoundException {
		throw propertyNotFoundException(name);
	}

	/**
	 * Create a PropertyNotFoundException.
	 * 
	 * @param name
	 *            The property name.
	 * @return a PropertyNotFoundException.
	 */
	protected PropertyNotFoundException propertyNotFoundException(String name) {
		// String.valueOf turns a null name into "null", so the message reads "Property: null is
		// not supported" instead of failing.
		return new PropertyNotFoundException("Property: " + String.valueOf(name)
				+ " is not supported", name);
	}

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
		buf.append("\n");

		// Property lines are indented two spaces deeper than the class-name header line.
		level += 2;

		Iterator<String> itr = properties();
		while (itr.hasNext()) {
			String property = itr.next();
			printSpaces(buf, level);
			buf.append("property: " + property);
			if (details) {
				Object value = getObject(property);
				// The value is read with getObject, so with details on, every listed property must
				// be readable through that method or the dump stops with its exception.
				buf.append(" ,value: " + String.valueOf(value));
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
	protected void printSpaces(StringBuilder buf, int count) {
		// Zero or a negative count appends nothing; otherwise exactly count spaces are added.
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
