/*
 * Wraps an existing CallableStatement and forwards every JDBC call to it unchanged, except the
 * calls that carry their own SQL text. Those are the execute, executeQuery, executeUpdate and
 * addBatch overloads that take a String. They first pass the SQL and this wrapper to
 * BasicQueryManager.executeExplain, and only then call the wrapped statement. All parameter,
 * result, batch and lifecycle state lives in the wrapped statement held in cst, not here. Two
 * print streams sit beside it: out, which falls back to standard output, and sqlOut, which is
 * optional and used only for echoing SQL when set.
 */
package com.lanladex.ta.aa.dao.basic;

import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

// Delegates to a CallableStatement, running an explain for SQL passed directly to it.
public class ExplainingCallableStatement implements CallableStatement {

	/**
	 * The statement that every call is forwarded to; it owns all bound parameters, results,
	 * warnings and queued batch entries. The constructors store it without a null check, so a null
	 * here surfaces as a NullPointerException on the first forwarded call rather than at
	 * construction.
	 */
	protected CallableStatement cst;
	/**
	 * General output stream for this wrapper, kept non-null by setPrintStream, which substitutes
	 * System.out. It is protected, so subclasses and classes in this package can read it, and the
	 * explain helper receives the whole wrapper as an argument.
	 */
	protected PrintStream out;
	/**
	 * Optional stream that SQL text is echoed to; null means echoing is off. The one-argument
	 * constructor leaves it null.
	 */
	protected PrintStream sqlOut;

	/**
	 * Uses standard output for out and leaves sqlOut null, so outputSQLStream prints nothing until
	 * setSQLPrintStream is given a stream.
	 */
	public ExplainingCallableStatement(CallableStatement cst) {
		this(cst, System.out, null);
	}

	/**
	 * Stores the delegate first and then goes through the two setters instead of assigning the
	 * fields directly. As a result a null out is still replaced by System.out, while a null sqlOut
	 * is kept as given.
	 */
	public ExplainingCallableStatement(CallableStatement cst, PrintStream out,
			PrintStream sqlOut) {
		this.cst = cst;
		setPrintStream(out);
		setSQLPrintStream(sqlOut);
	}

	/**
	 * Passing null does not clear the stream but resets it to System.out. For example,
	 * setPrintStream(fileStream) followed by setPrintStream(null) leaves out equal to System.out,
	 * so code reading out never has to test it for null.
	 */
	public void setPrintStream(PrintStream out) {
		if (out == null) {
			out = System.out;
		}
		this.out = out;
	}

	/**
	 * Unlike setPrintStream, this has no fallback: null is stored as given and switches SQL
	 * echoing off. A stream set here is never closed by this class, including by close.
	 */
	public void setSQLPrintStream(PrintStream out) {
		sqlOut = out;
	}

	/**
	 * Writes the SQL followed by a line separator to sqlOut, or does nothing when sqlOut is null,
	 * so callers need no null check of their own. It is protected, which lets subclasses and
	 * classes in this package reuse the same on/off rule.
	 */
	protected void outputSQLStream(String sql) {
		if (sqlOut != null) {
			sqlOut.println(sql);
		}
	}

	/**
	 * The out-parameter getters from here on read straight from the wrapped statement after it has
	 * executed. Because they all use the same delegate, wasNull always reports on whichever getter
	 * ran last, whether it was called by index or by name.
	 */
	@Override
	public Array getArray(int parameterIndex) throws SQLException {
		return cst.getArray(parameterIndex);
	}

	@Override
	public Array getArray(String parameterName) throws SQLException {
		return cst.getArray(parameterName);
	}

	@Override
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		return cst.getBigDecimal(parameterIndex);
	}

	@Override
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		return cst.getBigDecimal(parameterName);
	}

	/**
	 * This scale overload is deprecated in JDBC; it is forwarded as is, so rounding or truncation
	 * to the given scale follows the driver's rules.
	 */
	@Override
	public BigDecimal getBigDecimal(int parameterIndex, int scale)
			throws SQLException {
		return cst.getBigDecimal(parameterIndex, scale);
	}

	@Override
	public Blob getBlob(int parameterIndex) throws SQLException {
		return cst.getBlob(parameterIndex);
	}

	@Override
	public Blob getBlob(String parameterName) throws SQLException {
		return cst.getBlob(parameterName);
	}

	@Override
	public boolean getBoolean(int parameterIndex) throws SQLException {
		return cst.getBoolean(parameterIndex);
	}

	@Override
	public boolean getBoolean(String parameterName) throws SQLException {
		return cst.getBoolean(parameterName);
	}

	@Override
	public byte getByte(int parameterIndex) throws SQLException {
		return cst.getByte(parameterIndex);
	}

	@Override
	public byte getByte(String parameterName) throws SQLException {
		return cst.getByte(parameterName);
	}

	@Override
	public byte[] getBytes(int parameterIndex) throws SQLException {
		return cst.getBytes(parameterIndex);
	}

	@Override
	public byte[] getBytes(String parameterName) throws SQLException {
		return cst.getBytes(parameterName);
	}

	@Override
	public Clob getClob(int parameterIndex) throws SQLException {
		return cst.getClob(parameterIndex);
	}

	@Override
	public Clob getClob(String parameterName) throws SQLException {
		return cst.getClob(parameterName);
	}

	@Override
	public Date getDate(int parameterIndex) throws SQLException {
		return cst.getDate(parameterIndex);
	}

	@Override
	public Date getDate(String parameterName) throws SQLException {
		return cst.getDate(parameterName);
	}

	@Override
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
		return cst.getDate(parameterIndex, cal);
	}

	@Override
	public Date getDate(String parameterName, Calendar cal) throws SQLException {
		return cst.getDate(parameterName, cal);
	}

	@Override
	public double getDouble(int parameterIndex) throws SQLException {
		return cst.getDouble(parameterIndex);
	}

	@Override
	public double getDouble(String parameterName) throws SQLException {
		return cst.getDouble(parameterName);
	}

	@Override
	public float getFloat(int parameterIndex) throws SQLException {
		return cst.getFloat(parameterIndex);
	}

	@Override
	public float getFloat(String parameterName) throws SQLException {
		return cst.getFloat(parameterName);
	}

	@Override
	public int getInt(int parameterIndex) throws SQLException {
		return cst.getInt(parameterIndex);
	}

	@Override
	public int getInt(String parameterName) throws SQLException {
		return cst.getInt(parameterName);
	}

	@Override
	public long getLong(int parameterIndex) throws SQLException {
		return cst.getLong(parameterIndex);
	}

	@Override
	public long getLong(String parameterName) throws SQLException {
		return cst.getLong(parameterName);
	}

	@Override
	public Object getObject(int parameterIndex) throws SQLException {
		return cst.getObject(parameterIndex);
	}

	@Override
	public Object getObject(String parameterName) throws SQLException {
		return cst.getObject(parameterName);
	}

	/**
	 * The map supplies custom Java classes for SQL user-defined types. It is passed on untouched,
	 * so which entries apply and what happens with an empty map is decided by the driver.
	 */
	@Override
	public Object getObject(int parameterIndex, Map<String, Class<?>> map)
			throws SQLException {
		return cst.getObject(parameterIndex, map);
	}

	@Override
	public Object getObject(String parameterName, Map<String, Class<?>> map)
			throws SQLException {
		return cst.getObject(parameterName, map);
	}

	@Override
	public Ref getRef(int parameterIndex) throws SQLException {
		return cst.getRef(parameterIndex);
	}

	@Override
	public Ref getRef(String parameterName) throws SQLException {
		return cst.getRef(parameterName);
	}

	@Override
	public short getShort(int parameterIndex) throws SQLException {
		return cst.getShort(parameterIndex);
	}

	@Override
	public short getShort(String parameterName) throws SQLException {
		return cst.getShort(parameterName);
	}

	@Override
	public String getString(int parameterIndex) throws SQLException {
		return cst.getString(parameterIndex);
	}

	@Override
	public String getString(String parameterName) throws SQLException {
		return cst.getString(parameterName);
	}

	@Override
	public Time getTime(int parameterIndex) throws SQLException {
		return cst.getTime(parameterIndex);
	}

	@Override
	public Time getTime(String parameterName) throws SQLException {
		return cst.getTime(parameterName);
	}

	@Override
	public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
		return cst.getTime(parameterIndex, cal);
	}

	@Override
	public Time getTime(String parameterName, Calendar cal) throws SQLException {
		return cst.getTime(parameterName, cal);
	}

	@Override
	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		return cst.getTimestamp(parameterIndex);
	}

	@Override
	public Timestamp getTimestamp(String parameterName) throws SQLException {
		return cst.getTimestamp(parameterName);
	}

	@Override
	public Timestamp getTimestamp(int parameterIndex, Calendar cal)
			throws SQLException {
		return cst.getTimestamp(parameterIndex, cal);
	}

	@Override
	public Timestamp getTimestamp(String parameterName, Calendar cal)
			throws SQLException {
		return cst.getTimestamp(parameterName, cal);
	}

	@Override
	public URL getURL(int parameterIndex) throws SQLException {
		return cst.getURL(parameterIndex);
	}

	@Override
	public URL getURL(String parameterName) throws SQLException {
		return cst.getURL(parameterName);
	}

	/**
	 * Out parameters must be registered before the statement runs, and sqlType is a java.sql.Types
	 * constant. Because registration reaches the delegate, the getters above can read these
	 * parameters back through this wrapper after execute.
	 */
	@Override
	public void registerOutParameter(int parameterIndex, int sqlType)
			throws SQLException {
		cst.registerOutParameter(parameterIndex, sqlType);
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType)
			throws SQLException {
		cst.registerOutParameter(parameterName, sqlType);
	}

	@Override
	public void registerOutParameter(int parameterIndex, int sqlType, int scale)
			throws SQLException {
		cst.registerOutParameter(parameterIndex, sqlType, scale);
	}

	/**
	 * The typeName form is for user-defined and REF output types, where the SQL type code alone
	 * does not identify the type.
	 */
	@Override
	public void registerOutParameter(int paramIndex, int sqlType, String typeName)
			throws SQLException {
		cst.registerOutParameter(paramIndex, sqlType, typeName);
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType, int scale)
			throws SQLException {
		cst.registerOutParameter(parameterName, sqlType, scale);
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType,
			String typeName) throws SQLException {
		cst.registerOutParameter(parameterName, sqlType, typeName);
	}

	/**
	 * Named-parameter setters forward the value and keep no copy in the wrapper. Any later check
	 * of bound values therefore has to go to the wrapped statement.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x, int length)
			throws SQLException {
		cst.setAsciiStream(parameterName, x, length);
	}

	@Override
	public void setBigDecimal(String parameterName, BigDecimal x)
			throws SQLException {
		cst.setBigDecimal(parameterName, x);
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x, int length)
			throws SQLException {
		cst.setBinaryStream(parameterName, x, length);
	}

	@Override
	public void setBoolean(String parameterName, boolean x) throws SQLException {
		cst.setBoolean(parameterName, x);
	}

	@Override
	public void setByte(String parameterName, byte x) throws SQLException {
		cst.setByte(parameterName, x);
	}

	@Override
	public void setBytes(String parameterName, byte[] x) throws SQLException {
		cst.setBytes(parameterName, x);
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader, int length)
			throws SQLException {
		cst.setCharacterStream(parameterName, reader, length);
	}

	@Override
	public void setDate(String parameterName, Date x) throws SQLException {
		cst.setDate(parameterName, x);
	}

	@Override
	public void setDate(String parameterName, Date x, Calendar cal)
			throws SQLException {
		cst.setDate(parameterName, x, cal);
	}

	@Override
	public void setDouble(String parameterName, double x) throws SQLException {
		cst.setDouble(parameterName, x);
	}

	@Override
	public void setFloat(String parameterName, float x) throws SQLException {
		cst.setFloat(parameterName, x);
	}

	@Override
	public void setInt(String parameterName, int x) throws SQLException {
		cst.setInt(parameterName, x);
	}

	@Override
	public void setLong(String parameterName, long x) throws SQLException {
		cst.setLong(parameterName, x);
	}

	/**
	 * sqlType is a java.sql.Types code. Binding SQL NULL goes through setNull because primitive
	 * setters such as setInt cannot express null.
	 */
	@Override
	public void setNull(String parameterName, int sqlType) throws SQLException {
		cst.setNull(parameterName, sqlType);
	}

	@Override
	public void setNull(String parameterName, int sqlType, String typeName)
			throws SQLException {
		cst.setNull(parameterName, sqlType, typeName);
	}

	@Override
	public void setObject(String parameterName, Object x) throws SQLException {
		cst.setObject(parameterName, x);
	}

	@Override
	public void setObject(String parameterName, Object x, int targetSqlType)
			throws SQLException {
		cst.setObject(parameterName, x, targetSqlType);
	}

	@Override
	public void setObject(String parameterName, Object x, int targetSqlType,
			int scale) throws SQLException {
		cst.setObject(parameterName, x, targetSqlType, scale);
	}

	@Override
	public void setShort(String parameterName, short x) throws SQLException {
		cst.setShort(parameterName, x);
	}

	@Override
	public void setString(String parameterName, String x) throws SQLException {
		cst.setString(parameterName, x);
	}

	@Override
	public void setTime(String parameterName, Time x) throws SQLException {
		cst.setTime(parameterName, x);
	}

	@Override
	public void setTime(String parameterName, Time x, Calendar cal)
			throws SQLException {
		cst.setTime(parameterName, x, cal);
	}

	@Override
	public void setTimestamp(String parameterName, Timestamp x)
			throws SQLException {
		cst.setTimestamp(parameterName, x);
	}

	@Override
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal)
			throws SQLException {
		cst.setTimestamp(parameterName, x, cal);
	}

	@Override
	public void setURL(String parameterName, URL val) throws SQLException {
		cst.setURL(parameterName, val);
	}

	/**
	 * The answer comes from the delegate's last getter call. Calling it before any getter has run
	 * is handled by the driver, which can throw.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		return cst.wasNull();
	}

	/**
	 * Queues the current parameter set on the wrapped statement. No explain runs, because the
	 * prepared SQL text was fixed when the statement was created and this wrapper never receives
	 * it.
	 */
	@Override
	public void addBatch() throws SQLException {
		cst.addBatch();
	}

	@Override
	public void clearParameters() throws SQLException {
		cst.clearParameters();
	}

	/**
	 * The parameterless execute, executeQuery and executeUpdate run the prepared SQL without an
	 * explain; only overloads that receive SQL text trigger one.
	 */
	@Override
	public boolean execute() throws SQLException {
		return cst.execute();
	}

	@Override
	public ResultSet executeQuery() throws SQLException {
		return cst.executeQuery();
	}

	@Override
	public int executeUpdate() throws SQLException {
		return cst.executeUpdate();
	}

	/**
	 * Describes the columns of the result the prepared SQL would return, as reported by the
	 * delegate. It can be null when the driver cannot describe them before execution.
	 */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		return cst.getMetaData();
	}

	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException {
		return cst.getParameterMetaData();
	}

	/**
	 * Positional setters take 1-based indexes as JDBC requires. The index is passed on unchanged,
	 * so an index of 0 or beyond the parameter count fails inside the wrapped statement with its
	 * own SQLException.
	 */
	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {
		cst.setArray(parameterIndex, x);
	}

	/**
	 * This int-length form and the long-length overloads further down reach different delegate
	 * methods. The driver may read up to length bytes from the stream when the statement runs.
	 */
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		cst.setAsciiStream(parameterIndex, x, length);
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x)
			throws SQLException {
		cst.setBigDecimal(parameterIndex, x);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		cst.setBinaryStream(parameterIndex, x, length);
	}

	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		cst.setBlob(parameterIndex, x);
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		cst.setBoolean(parameterIndex, x);
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {
		cst.setByte(parameterIndex, x);
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		cst.setBytes(parameterIndex, x);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length)
			throws SQLException {
		cst.setCharacterStream(parameterIndex, reader, length);
	}

	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException {
		cst.setClob(parameterIndex, x);
	}

	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {
		cst.setDate(parameterIndex, x);
	}

	@Override
	public void setDate(int parameterIndex, Date x, Calendar cal)
			throws SQLException {
		cst.setDate(parameterIndex, x, cal);
	}

	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {
		cst.setDouble(parameterIndex, x);
	}

	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {
		cst.setFloat(parameterIndex, x);
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		cst.setInt(parameterIndex, x);
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		cst.setLong(parameterIndex, x);
	}

	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		cst.setNull(parameterIndex, sqlType);
	}

	@Override
	public void setNull(int parameterIndex, int sqlType, String typeName)
			throws SQLException {
		cst.setNull(parameterIndex, sqlType, typeName);
	}

	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {
		cst.setObject(parameterIndex, x);
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType)
			throws SQLException {
		cst.setObject(parameterIndex, x, targetSqlType);
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
			throws SQLException {
		cst.setObject(parameterIndex, x, targetSqlType, scale);
	}

	@Override
	public void setRef(int parameterIndex, Ref x) throws SQLException {
		cst.setRef(parameterIndex, x);
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		cst.setShort(parameterIndex, x);
	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		cst.setString(parameterIndex, x);
	}

	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException {
		cst.setTime(parameterIndex, x);
	}

	@Override
	public void setTime(int parameterIndex, Time x, Calendar cal)
			throws SQLException {
		cst.setTime(parameterIndex, x, cal);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
		cst.setTimestamp(parameterIndex, x);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException {
		cst.setTimestamp(parameterIndex, x, cal);
	}

	@Override
	public void setURL(int parameterIndex, URL x) throws SQLException {
		cst.setURL(parameterIndex, x);
	}

	/**
	 * setUnicodeStream is deprecated in JDBC. Many drivers reject it, and that rejection reaches
	 * the caller unchanged.
	 */
	@Override
	public void setUnicodeStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		cst.setUnicodeStream(parameterIndex, x, length);
	}

	/**
	 * Batched SQL text is explained when it is queued, not when executeBatch runs. Each string
	 * added here is therefore explained exactly once, even if the batch is later cleared without
	 * running.
	 */
	@Override
	public void addBatch(String sql) throws SQLException {
		// The explain runs first; if it throws, the next line is never reached and the SQL is not
		// added to the batch.
		BasicQueryManager.executeExplain(sql, this);
		cst.addBatch(sql);
	}

	@Override
	public void cancel() throws SQLException {
		cst.cancel();
	}

	@Override
	public void clearBatch() throws SQLException {
		cst.clearBatch();
	}

	@Override
	public void clearWarnings() throws SQLException {
		cst.clearWarnings();
	}

	/**
	 * Closes only the wrapped statement. Neither print stream is closed, which matters when out is
	 * System.out, and result sets obtained earlier are closed by the driver together with their
	 * statement.
	 */
	@Override
	public void close() throws SQLException {
		cst.close();
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		// Explain before execute: if the explain throws, the statement never runs and the caller
		// sees only the explain's exception.
		BasicQueryManager.executeExplain(sql, this);
		return cst.execute(sql);
	}

	@Override
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		BasicQueryManager.executeExplain(sql, this);
		return cst.execute(sql, autoGeneratedKeys);
	}

	@Override
	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		// The column indexes select which generated keys the delegate returns; the explain call
		// receives only the SQL.
		BasicQueryManager.executeExplain(sql, this);
		return cst.execute(sql, columnIndexes);
	}

	@Override
	public boolean execute(String sql, String[] columnNames) throws SQLException {
		BasicQueryManager.executeExplain(sql, this);
		return cst.execute(sql, columnNames);
	}

	/**
	 * Runs every queued entry without any further explain. Strings queued through addBatch(String)
	 * were already explained when added, while parameter sets queued through addBatch() are never
	 * explained.
	 */
	@Override
	public int[] executeBatch() throws SQLException {
		return cst.executeBatch();
	}

	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		// Same order as execute(String): explain first, then the query. The returned ResultSet
		// comes straight from the delegate and is not wrapped.
		BasicQueryManager.executeExplain(sql, this);
		return cst.executeQuery(sql);
	}

	@Override
	public int executeUpdate(String sql) throws SQLException {
		// The returned count is the delegate's row count, unchanged by the explain that ran before
		// it.
		BasicQueryManager.executeExplain(sql, this);
		return cst.executeUpdate(sql);
	}

	@Override
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		BasicQueryManager.executeExplain(sql, this);
		return cst.executeUpdate(sql, autoGeneratedKeys);
	}

	@Override
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		BasicQueryManager.executeExplain(sql, this);
		return cst.executeUpdate(sql, columnIndexes);
	}

	@Override
	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		BasicQueryManager.executeExplain(sql, this);
		return cst.executeUpdate(sql, columnNames);
	}

	/**
	 * Returns whatever connection the wrapped statement reports. Statements created from that
	 * connection are therefore not wrapped by this class.
	 */
	@Override
	public Connection getConnection() throws SQLException {
		return cst.getConnection();
	}

	@Override
	public int getFetchDirection() throws SQLException {
		return cst.getFetchDirection();
	}

	@Override
	public int getFetchSize() throws SQLException {
		return cst.getFetchSize();
	}

	/**
	 * The keys come from the last execution of the delegate, which includes runs started through
	 * this wrapper's String overloads.
	 */
	@Override
	public ResultSet getGeneratedKeys() throws SQLException {
		return cst.getGeneratedKeys();
	}

	@Override
	public int getMaxFieldSize() throws SQLException {
		return cst.getMaxFieldSize();
	}

	@Override
	public int getMaxRows() throws SQLException {
		return cst.getMaxRows();
	}

	@Override
	public boolean getMoreResults() throws SQLException {
		return cst.getMoreResults();
	}

	/**
	 * current is one of Statement.CLOSE_CURRENT_RESULT, KEEP_CURRENT_RESULT or CLOSE_ALL_RESULTS,
	 * and it controls what happens to result sets already open.
	 */
	@Override
	public boolean getMoreResults(int current) throws SQLException {
		return cst.getMoreResults(current);
	}

	@Override
	public int getQueryTimeout() throws SQLException {
		return cst.getQueryTimeout();
	}

	/**
	 * Returns the delegate's current result, or null when the current result is an update count or
	 * there are no more results.
	 */
	@Override
	public ResultSet getResultSet() throws SQLException {
		return cst.getResultSet();
	}

	@Override
	public int getResultSetConcurrency() throws SQLException {
		return cst.getResultSetConcurrency();
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		return cst.getResultSetHoldability();
	}

	@Override
	public int getResultSetType() throws SQLException {
		return cst.getResultSetType();
	}

	/**
	 * Returns -1 when the current result is a result set or there are no more results, following
	 * JDBC's rule for getUpdateCount.
	 */
	@Override
	public int getUpdateCount() throws SQLException {
		return cst.getUpdateCount();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return cst.getWarnings();
	}

	@Override
	public void setCursorName(String name) throws SQLException {
		cst.setCursorName(name);
	}

	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException {
		cst.setEscapeProcessing(enable);
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		cst.setFetchDirection(direction);
	}

	/**
	 * A fetch size is a hint to the driver. Zero lets the driver choose, and negative values are
	 * rejected by the delegate.
	 */
	@Override
	public void setFetchSize(int rows) throws SQLException {
		cst.setFetchSize(rows);
	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException {
		cst.setMaxFieldSize(max);
	}

	@Override
	public void setMaxRows(int max) throws SQLException {
		cst.setMaxRows(max);
	}

	/**
	 * Seconds, where zero means no limit. The value is stored on the wrapped statement and applies
	 * to the statements it executes.
	 */
	@Override
	public void setQueryTimeout(int seconds) throws SQLException {
		cst.setQueryTimeout(seconds);
	}

	/**
	 * Binds a RowId through the delegate; RowId support depends on the database behind it.
	 */
	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		cst.setRowId(parameterIndex, x);
	}

	@Override
	public void setNString(int parameterIndex, String value) throws SQLException {
		cst.setNString(parameterIndex, value);
	}

	/**
	 * The long-length overloads that follow are separate JDBC methods from the int-length ones, so
	 * each is forwarded to its matching delegate method rather than converted.
	 */
	@Override
	public void setNCharacterStream(int parameterIndex, Reader value, long length)
			throws SQLException {
		cst.setNCharacterStream(parameterIndex, value, length);
	}

	@Override
	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		cst.setNClob(parameterIndex, value);
	}

	@Override
	public void setClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		cst.setClob(parameterIndex, reader, length);
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream, long length)
			throws SQLException {
		cst.setBlob(parameterIndex, inputStream, length);
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		cst.setNClob(parameterIndex, reader, length);
	}

	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		cst.setSQLXML(parameterIndex, xmlObject);
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		cst.setAsciiStream(parameterIndex, x, length);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		cst.setBinaryStream(parameterIndex, x, length);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, long length)
			throws SQLException {
		cst.setCharacterStream(parameterIndex, reader, length);
	}

	/**
	 * These stream setters take no length, so the driver reads the stream to its end. The caller
	 * must keep the stream open until the statement runs.
	 */
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x)
			throws SQLException {
		cst.setAsciiStream(parameterIndex, x);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x)
			throws SQLException {
		cst.setBinaryStream(parameterIndex, x);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader)
			throws SQLException {
		cst.setCharacterStream(parameterIndex, reader);
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value)
			throws SQLException {
		cst.setNCharacterStream(parameterIndex, value);
	}

	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		cst.setClob(parameterIndex, reader);
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream)
			throws SQLException {
		cst.setBlob(parameterIndex, inputStream);
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		cst.setNClob(parameterIndex, reader);
	}

	/**
	 * Reports the delegate's state, so a statement closed directly on cst also reads as closed
	 * here.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		return cst.isClosed();
	}

	@Override
	public void setPoolable(boolean poolable) throws SQLException {
		cst.setPoolable(poolable);
	}

	@Override
	public boolean isPoolable() throws SQLException {
		return cst.isPoolable();
	}

	/**
	 * After this, the delegate closes itself once all its result sets are closed, and this wrapper
	 * then reports closed through isClosed.
	 */
	@Override
	public void closeOnCompletion() throws SQLException {
		cst.closeOnCompletion();
	}

	@Override
	public boolean isCloseOnCompletion() throws SQLException {
		return cst.isCloseOnCompletion();
	}

	/**
	 * Unwrapping is answered by the wrapped statement alone. This class adds no check of its own
	 * type, so asking for ExplainingCallableStatement goes to the driver like any other interface.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return cst.unwrap(iface);
	}

	/**
	 * As with unwrap, only the delegate is consulted, and the result is whatever the driver
	 * reports for iface.
	 */
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return cst.isWrapperFor(iface);
	}

	@Override
	public RowId getRowId(int parameterIndex) throws SQLException {
		return cst.getRowId(parameterIndex);
	}

	@Override
	public RowId getRowId(String parameterName) throws SQLException {
		return cst.getRowId(parameterName);
	}

	@Override
	public void setRowId(String parameterName, RowId x) throws SQLException {
		cst.setRowId(parameterName, x);
	}

	/**
	 * The national-character setters send the value as an NCHAR, NVARCHAR or NCLOB type; this
	 * wrapper does no conversion of its own.
	 */
	@Override
	public void setNString(String parameterName, String value) throws SQLException {
		cst.setNString(parameterName, value);
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader value, long length)
			throws SQLException {
		cst.setNCharacterStream(parameterName, value, length);
	}

	@Override
	public void setNClob(String parameterName, NClob value) throws SQLException {
		cst.setNClob(parameterName, value);
	}

	@Override
	public void setClob(String parameterName, Reader reader, long length)
			throws SQLException {
		cst.setClob(parameterName, reader, length);
	}

	@Override
	public void setBlob(String parameterName, InputStream inputStream, long length)
			throws SQLException {
		cst.setBlob(parameterName, inputStream, length);
	}

	@Override
	public void setNClob(String parameterName, Reader reader, long length)
			throws SQLException {
		cst.setNClob(parameterName, reader, length);
	}

	/**
	 * NClob, SQLXML and RowId values are returned as the driver's own objects. Freeing them is
	 * left to the caller and the driver.
	 */
	@Override
	public NClob getNClob(int parameterIndex) throws SQLException {
		return cst.getNClob(parameterIndex);
	}

	@Override
	public NClob getNClob(String parameterName) throws SQLException {
		return cst.getNClob(parameterName);
	}

	@Override
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		cst.setSQLXML(parameterName, xmlObject);
	}

	@Override
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		return cst.getSQLXML(parameterIndex);
	}

	@Override
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		return cst.getSQLXML(parameterName);
	}

	@Override
	public String getNString(int parameterIndex) throws SQLException {
		return cst.getNString(parameterIndex);
	}

	@Override
	public String getNString(String parameterName) throws SQLException {
		return cst.getNString(parameterName);
	}

	/**
	 * Returns a Reader from the delegate for the named or indexed out parameter. Reading it after
	 * the statement is closed depends on the driver.
	 */
	@Override
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		return cst.getNCharacterStream(parameterIndex);
	}

	@Override
	public Reader getNCharacterStream(String parameterName) throws SQLException {
		return cst.getNCharacterStream(parameterName);
	}

	@Override
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		return cst.getCharacterStream(parameterIndex);
	}

	@Override
	public Reader getCharacterStream(String parameterName) throws SQLException {
		return cst.getCharacterStream(parameterName);
	}

	/**
	 * Named-parameter LOB setters forward just like the positional ones; parameter names must
	 * match those the procedure declares.
	 */
	@Override
	public void setBlob(String parameterName, Blob x) throws SQLException {
		cst.setBlob(parameterName, x);
	}

	@Override
	public void setClob(String parameterName, Clob x) throws SQLException {
		cst.setClob(parameterName, x);
	}

	/**
	 * Long-length named stream setters, forwarded one-to-one; the length is the number of bytes or
	 * characters the driver may read from the stream.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x, long length)
			throws SQLException {
		cst.setAsciiStream(parameterName, x, length);
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x, long length)
			throws SQLException {
		cst.setBinaryStream(parameterName, x, length);
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader, long length)
			throws SQLException {
		cst.setCharacterStream(parameterName, reader, length);
	}

	/**
	 * Named setters without a length read the stream to its end, so the caller must keep the
	 * stream open until execution.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x)
			throws SQLException {
		cst.setAsciiStream(parameterName, x);
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x)
			throws SQLException {
		cst.setBinaryStream(parameterName, x);
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader)
			throws SQLException {
		cst.setCharacterStream(parameterName, reader);
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader value)
			throws SQLException {
		cst.setNCharacterStream(parameterName, value);
	}

	@Override
	public void setClob(String parameterName, Reader reader) throws SQLException {
		cst.setClob(parameterName, reader);
	}

	@Override
	public void setBlob(String parameterName, InputStream inputStream)
			throws SQLException {
		cst.setBlob(parameterName, inputStream);
	}

	@Override
	public void setNClob(String parameterName, Reader reader) throws SQLException {
		cst.setNClob(parameterName, reader);
	}

	/**
	 * The driver converts the out parameter to the requested class. An unsupported class raises an
	 * SQLException from the delegate, which reaches the caller unchanged.
	 */
	@Override
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		return cst.getObject(parameterIndex, type);
	}

	/**
	 * The named form of the same conversion; the parameter name must match one the procedure
	 * declares.
	 */
	@Override
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		return cst.getObject(parameterName, type);
	}
}
