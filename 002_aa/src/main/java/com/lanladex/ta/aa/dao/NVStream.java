package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *	A <code>NVStream</code> is a container for NV-pairs.
 *	<p>
 *	Please note that <code>NVStream</code> is <code>Serializable</code>,
 *	so it is possible for applications to use Java(tm) serialization
 *	rather than using <a href="http://www.json.org/">JSON</a> or
 *	<a href="http://www.xml.org/">XML</a> depending on a particular
 *	application's needs.
 *
 */

public interface NVStream extends Serializable, Iterable<String> {

	/**
	 *	Determine if a the fully-qualified property name is in the container.
	 *
	 *	@param property The fully qualified property name
	 *
	 *	@return <code>true</code> if the property exists, <code>false</code> otherwise
	 *
	 *	@throws QueryException if there is an internal error
	 */
	public abstract boolean
	containsName(String property) throws QueryException;

	/**
	 *	Returns an Iterator over the set of property names in this set.
	 *
	 *	@return an Iterator for iterating through the contents of this container
	 */
	public abstract Iterator<String>
	properties() throws QueryException;

	/**
	 *	Returns a representation of the name-value <code>NVStream</code>.
	 *	The indent count defines the depth of the hierarchy.
	 *	<p>
	 *	The details boolean defines whether to print out extended information.
	 *
	 *	@param buf the buffer in which the result is stored
	 *	@param inIndent the current indent depth (zero-based)
	 *	@param details the boolean that governs the use of detailed information
	 *	to be placed in the representation
	 *
	 *	@throws QueryException if there is an internal error
	 */
	public abstract void
	toString(
		StringBuilder buf,
		int inIndent,
		boolean details
	) throws QueryException;



	/**
	 *	wasNull
	 */
	public abstract boolean
	wasNull(String property) throws PropertyNotFoundException;

	/**
	 *	get String
	 */
	public abstract String
	getString(String property) throws PropertyNotFoundException;

	/**
	 *	get char
	 */
	public abstract char
	getChar(String property) throws PropertyNotFoundException;

	/**
	 *	get byte
	 */
	public abstract byte
	getByte(String property) throws PropertyNotFoundException;

	/**
	 *	get integer
	 */
	public abstract int
	getInt(String property) throws PropertyNotFoundException;

	/**
	 *	get short
	 */
	public abstract short
	getShort(String property) throws PropertyNotFoundException;

	/**
	 *	get long
	 */
	public abstract long
	getLong(String property) throws PropertyNotFoundException;

	/**
	 *	get float
	 */
	public abstract float
	getFloat(String property) throws PropertyNotFoundException;

	/**
	 *	get double
	 */
	public abstract double
	getDouble(String property) throws PropertyNotFoundException;

	/**
	 *	get boolean
	 */
	public abstract boolean
	getBoolean(String property) throws PropertyNotFoundException;

	/**
	 *	Get Object - value
	 */
	public abstract Object
	getObject(String property) throws PropertyNotFoundException;

	/**
	 *	get Date
	 */
	public abstract Date
	getDate(String property) throws PropertyNotFoundException;

	/**
	 *	get Timestamp
	 */
	public abstract Timestamp
	getTimestamp(String property) throws PropertyNotFoundException;

	/**
	 *	get BigDecimal
	 */
	public abstract BigDecimal
	getBigDecimal(String property) throws PropertyNotFoundException;

	/**
	 *	get bytes
	 */
	public abstract byte[]
	getBytes(String property) throws PropertyNotFoundException;

	/**
	 *	get time
	 */
	public abstract Time
	getTime(String property) throws PropertyNotFoundException;


	/**
	 *	getBinaryStream
	 */
	public abstract InputStream
	getBinaryStream(String property) throws PropertyNotFoundException;

	/**
	 *	getAsciiStream
	 */
	public abstract InputStream
	getAsciiStream(String property) throws PropertyNotFoundException;

	/**
	 *	getURL
	 */
	public abstract URL
	getURL(String property) throws PropertyNotFoundException;

	/**
	 *	getClob
	 */
	public abstract Clob
	getClob(String property) throws PropertyNotFoundException;

	/**
	 *	getBlob
	 */
	public abstract Blob
	getBlob(String property) throws PropertyNotFoundException;

	/**
	 *	getCharacterStream
	 */
	public abstract Reader
	getCharacterStream(String property) throws PropertyNotFoundException;

	/**
	 *	getArray
	 */
	public abstract Array
	getArray(String property) throws PropertyNotFoundException;

	/**
	 * 	getList
	 */
	public abstract List<?>
	getList(String property) throws PropertyNotFoundException;

	/**
	 * 	getMap
	 */
	public abstract Map<?, ?>
	getMap(String property) throws PropertyNotFoundException;

	/**
	 * 	getSet
	 */
	public abstract Set<?>
	getSet(String property) throws PropertyNotFoundException;


	/**
	 *	Returns the property as a nested <code>NVStream</code>.
	 *
	 *	@param property The name of the property
	 *
	 *	@return The relationship-type property
	 *
	 *	@throws PropertyNotFoundException if the property could not be found
	 */
	public abstract NVStream
	getNVStream(String property) throws PropertyNotFoundException;


	/**
	 *	A debugging class, but one that useful enough to be put in.
	 */
	public static class
	Debug {

		/**
		 *	Prints out a stream (using toString).
		 */
		public static String
		printStream(NVStream stream) throws QueryException {
			// Same output as printStream(stream, false), without extended detail.
			return(printStream(stream, false));
		}

		/**
		 *	Prints out a stream including details
		 */
		public static String
		printStream(
			NVStream stream,
			boolean printDetails
		) throws QueryException {
			// A null stream gives a fixed marker string instead of throwing, so callers can log
			// any reference they hold.
			if(stream != null) {
				StringBuilder buf =  new StringBuilder();
				// Output starts at indent 0. Nested streams are expected to indent more deeply
				// inside toString(buf, indent, details).
				stream.toString(buf, 0, printDetails);
				return(buf.toString());
			}
			else {
				// Ends with a newline, matching the line-based layout of the non-null output.
				return("(null) NVStream\n");
			}
		}
	}
}
