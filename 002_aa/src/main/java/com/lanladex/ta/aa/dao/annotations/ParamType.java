package com.lanladex.ta.aa.dao.annotations;

/**
 * This enumeration is used by the {@link QueryParam} annotations to define the
 * data type of the returned result. This is used to do a simple cast on the
 * result set element.
 * 
 * @see InputQueryParams
 * @see OutputQueryParams
 * @see DAOHandler#setDriverWaivers(java.util.Map)
 * 
 */
public enum ParamType {

	/**
	 * Annotations refer to these constants by name, so renaming one breaks every QueryParam that
	 * uses it.
	 */
	STRING,
	CHAR,
	BYTE,
	INT,
	SHORT,
	LONG,
	FLOAT,
	DOUBLE,
	BOOLEAN,
	OBJECT,
	DATE,
	TIMESTAMP,
	BIGDECIMAL,
	BYTEARRAY,
	TIME,
	BINARYSTREAM,
	ASCIISTREAM,
	URL,
	CLOB,
	BLOB,
	READER,
	ARRAY,
	LIST,
	MAP,
	SET,
	NVSTREAM
}
