/*
 * Wraps a JDBC CallableStatement so that most calls are traced as one text line and then handed on
 * unchanged to the wrapped statement. Each traced method prints "called CallableStatement name(
 * args )" to the out stream inside a try that catches RuntimeException and prints its stack trace
 * to that same stream. It then delegates to cst whatever happened while printing, so a failing
 * argument toString never blocks the real call. Methods that take SQL text also echo the bare SQL
 * to the optional sqlOut stream. Typed out-parameter getters, metadata getters and
 * statement-setting getters forward without printing anything.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

/**
 * A wrapper class for {@code java.sql.CallableStatement} that writes API calls
 * to a PrintStream.
 * 
 */
public class DebuggingCallableStatement implements CallableStatement {

	/**
	 * The wrapped statement that receives every call. Its results and its SQLExceptions reach the
	 * caller unchanged, because no delegating call sits inside the try blocks. It is protected, so
	 * subclasses can reach the delegate directly.
	 */
	protected CallableStatement cst;
	/**
	 * Destination for the call trace and for stack traces from failed logging. The constructor and
	 * setPrintStream replace a null argument with System.out, so the logging lines can dereference
	 * this field without a null check.
	 */
	protected PrintStream out;
	/**
	 * Optional second destination that receives only raw SQL text from the string-taking execute
	 * methods. Null here turns that echo off; outputSQLStream checks for it on every call.
	 */
	protected PrintStream sqlOut;

	/**
	 * Convenience form: the trace goes to System.out and SQL echoing is off, because a null sqlOut
	 * is passed through to setSQLPrintStream.
	 */
	public DebuggingCallableStatement(CallableStatement cst) {
		this(cst, System.out, null);
	}

	/**
	 * Assigns through the two setters rather than directly, so the null-to-System.out fallback for
	 * out applies at construction as well. For example, passing (cst, null, null) gives out ==
	 * System.out and sqlOut == null.
	 */
	public DebuggingCallableStatement(CallableStatement cst, PrintStream out, PrintStream sqlOut) {
		this.cst = cst;
		setPrintStream(out);
		setSQLPrintStream(sqlOut);
	}

	/**
	 * Replaces a null argument with System.out before storing it. The catch blocks print stack
	 * traces to out, so a null here would turn every logging failure into a NullPointerException
	 * thrown out of the catch and past the delegation.
	 */
	public void setPrintStream(PrintStream out) {
		if (out == null) {
			out = System.out;
		}
		this.out = out;
	}

	/**
	 * Unlike setPrintStream, this has no fallback: passing null simply disables the SQL echo from
	 * then on, and a later non-null stream turns it back on.
	 */
	public void setSQLPrintStream(PrintStream out) {
		this.sqlOut = out;
	}

	/**
	 * Writes the SQL alone, without the "called CallableStatement" prefix, so sqlOut holds just
	 * the statements in call order. Only the execute, executeQuery and executeUpdate overloads
	 * that take a String call this. addBatch(String) does not, so batched SQL appears only on out.
	 */
	protected void outputSQLStream(String sql) {
		if (sqlOut != null) {
			sqlOut.println(sql);
		}
	}

	/**
	 * Typed getters from here on forward straight to cst without writing a trace line. Because
	 * they share one delegate with wasNull, the wasNull answer still refers to the last value read
	 * through here.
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
	 * The scale argument is passed as given; the wrapper does no rounding or conversion of its
	 * own.
	 */
	@Override
	public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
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

	/**
	 * The Date getters return the driver's object itself; the wrapper neither copies nor reformats
	 * it.
	 */
	@Override
	public Date getDate(int parameterIndex) throws SQLException {
		return cst.getDate(parameterIndex);
	}

	@Override
	public Date getDate(String parameterName) throws SQLException {
		return cst.getDate(parameterName);
	}

	/**
	 * The Calendar is forwarded untouched. Any time-zone adjustment it drives happens inside the
	 * wrapped statement.
	 */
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

	/**
	 * Returns whatever Java object the wrapped statement maps the out parameter to, with no
	 * logging on the way.
	 */
	@Override
	public Object getObject(int parameterIndex) throws SQLException {
		return cst.getObject(parameterIndex);
	}

	@Override
	public Object getObject(String parameterName) throws SQLException {
		return cst.getObject(parameterName);
	}

	/**
	 * The type map is handed to the delegate as is; the wrapper keeps no reference to it.
	 */
	@Override
	public Object getObject(int i, Map<String, Class<?>> map) throws SQLException {
		return cst.getObject(i, map);
	}

	@Override
	public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
		return cst.getObject(parameterName, map);
	}

	@Override
	public Ref getRef(int i) throws SQLException {
		return cst.getRef(i);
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

	/**
	 * Untraced like the other typed getters, so values read back from out parameters never appear
	 * in the trace, only values that were bound.
	 */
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
	public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
		return cst.getTimestamp(parameterIndex, cal);
	}

	@Override
	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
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
	 * First of the traced methods, all built the same way. For registerOutParameter(2, 4) the
	 * trace line is "called CallableStatement registerOutParameter( 2, 4 )". The sqlType is
	 * printed as its raw int, not as a constant name.
	 */
	@Override
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
		// The try covers only building and printing the message, so that a RuntimeException raised
		// while formatting an argument cannot stop the real call.
		try {
			out.println("called CallableStatement registerOutParameter( " + parameterIndex + ", " + sqlType + " )");
		} catch (RuntimeException rte) {
			// The exception is reported to the same stream and then swallowed. Nothing is
			// rethrown, so the caller never learns that logging failed.
			rte.printStackTrace(out);
		}
		// Sits after the try so it runs in both the normal and the failed-logging case.
		// SQLExceptions from the driver propagate without any extra trace line.
		cst.registerOutParameter(parameterIndex, sqlType);
	}

	/**
	 * Named variant; the parameter name is concatenated as is, so a null name prints as "null".
	 */
	@Override
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
		try {
			out.println("called CallableStatement registerOutParameter( " + parameterName + ", " + sqlType + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.registerOutParameter(parameterName, sqlType);
	}

	/**
	 * The scale is printed as a third argument; with (1, 3, 2) the line ends "( 1, 3, 2 )".
	 */
	@Override
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
		try {
			out.println("called CallableStatement registerOutParameter( " + parameterIndex + ", " + sqlType + ", "
					+ scale + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.registerOutParameter(parameterIndex, sqlType, scale);
	}

	/**
	 * A null typeName prints as "null" through string concatenation instead of failing.
	 */
	@Override
	public void registerOutParameter(int paramIndex, int sqlType, String typeName) throws SQLException {
		try {
			out.println("called CallableStatement registerOutParameter( " + paramIndex + ", " + sqlType + ", "
					+ typeName + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.registerOutParameter(paramIndex, sqlType, typeName);
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
		try {
			out.println("called CallableStatement registerOutParameter( " + parameterName + ", " + sqlType + ", "
					+ scale + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.registerOutParameter(parameterName, sqlType, scale);
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
		try {
			out.println("called CallableStatement registerOutParameter( " + parameterName + ", " + sqlType + ", "
					+ typeName + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		// The name-based typeName form follows the same order: trace first, then delegate.
		cst.registerOutParameter(parameterName, sqlType, typeName);
	}

	/**
	 * Only the stream's string form is printed, typically its class and identity, not its content.
	 * No bytes are read here, so the driver still receives the stream unconsumed.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
		try {
			out.println("called CallableStatement setAsciiStream( " + parameterName + ", " + x + ", " + length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setAsciiStream(parameterName, x, length);
	}

	@Override
	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
		try {
			// BigDecimal is printed through its toString, so a value such as 1E+3 appears in
			// scientific form in the trace.
			out.println("called CallableStatement setBigDecimal( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBigDecimal(parameterName, x);
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
		try {
			out.println("called CallableStatement setBinaryStream( " + parameterName + ", " + x + ", " + length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBinaryStream(parameterName, x, length);
	}

	/**
	 * Primitive arguments such as this boolean are concatenated directly and cannot throw, so the
	 * catch only matters for object arguments.
	 */
	@Override
	public void setBoolean(String parameterName, boolean x) throws SQLException {
		try {
			out.println("called CallableStatement setBoolean( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBoolean(parameterName, x);
	}

	@Override
	public void setByte(String parameterName, byte x) throws SQLException {
		try {
			out.println("called CallableStatement setByte( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setByte(parameterName, x);
	}

	/**
	 * Byte arrays are rendered with Arrays.toString, so {1, 2} prints as "[1, 2]" and a null array
	 * as "null", instead of the array's identity string.
	 */
	@Override
	public void setBytes(String parameterName, byte[] x) throws SQLException {
		try {
			out.println("called CallableStatement setBytes( " + parameterName + ", " + Arrays.toString(x) + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBytes(parameterName, x);
	}

	/**
	 * As with the byte streams, the Reader is only converted to text with toString. The length is
	 * logged as given and not checked against the data.
	 */
	@Override
	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
		try {
			out.println("called CallableStatement setCharacterStream( " + parameterName + ", " + reader + ", "
					+ length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setCharacterStream(parameterName, reader, length);
	}

	@Override
	public void setDate(String parameterName, Date x) throws SQLException {
		try {
			out.println("called CallableStatement setDate( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setDate(parameterName, x);
	}

	/**
	 * The Calendar's toString is long and contains all its fields, so this line can be much wider
	 * than the others.
	 */
	@Override
	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
		try {
			out.println("called CallableStatement setDate( " + parameterName + ", " + x + ", " + cal + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setDate(parameterName, x, cal);
	}

	@Override
	public void setDouble(String parameterName, double x) throws SQLException {
		try {
			// Doubles use Java's default string form, so 0.1 prints as "0.1" and NaN prints as
			// "NaN".
			out.println("called CallableStatement setDouble( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setDouble(parameterName, x);
	}

	@Override
	public void setFloat(String parameterName, float x) throws SQLException {
		try {
			out.println("called CallableStatement setFloat( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setFloat(parameterName, x);
	}

	@Override
	public void setInt(String parameterName, int x) throws SQLException {
		try {
			out.println("called CallableStatement setInt( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setInt(parameterName, x);
	}

	@Override
	public void setLong(String parameterName, long x) throws SQLException {
		try {
			out.println("called CallableStatement setLong( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setLong(parameterName, x);
	}

	/**
	 * The SQL type code is logged as a bare int, the same value the driver receives.
	 */
	@Override
	public void setNull(String parameterName, int sqlType) throws SQLException {
		try {
			out.println("called CallableStatement setNull( " + parameterName + ", " + sqlType + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNull(parameterName, sqlType);
	}

	@Override
	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
		try {
			out.println("called CallableStatement setNull( " + parameterName + ", " + sqlType + ", " + typeName
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNull(parameterName, sqlType, typeName);
	}

	/**
	 * The object's own toString builds the message. If that throws a RuntimeException, the catch
	 * below prints the stack trace and the value is still passed to the driver.
	 */
	@Override
	public void setObject(String parameterName, Object x) throws SQLException {
		try {
			out.println("called CallableStatement setObject( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setObject(parameterName, x);
	}

	/**
	 * The target type is an int code, printed next to the value, for example "( p, 5, 12 )".
	 */
	@Override
	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
		try {
			out.println("called CallableStatement setObject( " + parameterName + ", " + x + ", " + targetSqlType
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setObject(parameterName, x, targetSqlType);
	}

	@Override
	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
		try {
			out.println("called CallableStatement setObject( " + parameterName + ", " + x + ", " + targetSqlType + ", "
					+ scale + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setObject(parameterName, x, targetSqlType, scale);
	}

	@Override
	public void setShort(String parameterName, short x) throws SQLException {
		try {
			out.println("called CallableStatement setShort( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setShort(parameterName, x);
	}

	/**
	 * The bound string is written verbatim, so every value passed here ends up in the trace
	 * stream.
	 */
	@Override
	public void setString(String parameterName, String x) throws SQLException {
		try {
			out.println("called CallableStatement setString( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setString(parameterName, x);
	}

	@Override
	public void setTime(String parameterName, Time x) throws SQLException {
		try {
			out.println("called CallableStatement setTime( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setTime(parameterName, x);
	}

	@Override
	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
		try {
			out.println("called CallableStatement setTime( " + parameterName + ", " + x + ", " + cal + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setTime(parameterName, x, cal);
	}

	/**
	 * Timestamps print through their own toString, including fractional seconds.
	 */
	@Override
	public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
		try {
			out.println("called CallableStatement setTimestamp( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setTimestamp(parameterName, x);
	}

	@Override
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
		try {
			out.println("called CallableStatement setTimestamp( " + parameterName + ", " + x + ", " + cal + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setTimestamp(parameterName, x, cal);
	}

	/**
	 * The URL's text form goes into the log; it is not opened or resolved here.
	 */
	@Override
	public void setURL(String parameterName, URL val) throws SQLException {
		try {
			out.println("called CallableStatement setURL( " + parameterName + ", " + val + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setURL(parameterName, val);
	}

	/**
	 * Unlike the typed getters, this one is traced. So the trace shows a wasNull call without the
	 * get that preceded it.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		try {
			out.println("called CallableStatement wasNull()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.wasNull();
	}

	/**
	 * Records the current parameter set into the batch. The log shows only the call, not the
	 * values collected so far; those appear in the earlier setter lines.
	 */
	@Override
	public void addBatch() throws SQLException {
		try {
			out.println("called CallableStatement addBatch()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.addBatch();
	}

	/**
	 * After this call, earlier setter lines in the trace no longer describe what the statement
	 * holds.
	 */
	@Override
	public void clearParameters() throws SQLException {
		try {
			out.println("called CallableStatement clearParameters()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.clearParameters();
	}

	/**
	 * The no-argument execute forms do not echo to sqlOut, because the SQL was fixed when the
	 * statement was prepared and never reaches this wrapper.
	 */
	@Override
	public boolean execute() throws SQLException {
		try {
			out.println("called CallableStatement execute()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.execute();
	}

	/**
	 * The returned ResultSet is the driver's own and is not wrapped, so calls made on it are not
	 * traced.
	 */
	@Override
	public ResultSet executeQuery() throws SQLException {
		try {
			out.println("called CallableStatement executeQuery()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.executeQuery();
	}

	/**
	 * The update count is returned as is and is not written to the trace.
	 */
	@Override
	public int executeUpdate() throws SQLException {
		try {
			out.println("called CallableStatement executeUpdate()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.executeUpdate();
	}

	/**
	 * Metadata getters forward without logging.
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
	 * Index-based setters from here mirror the name-based ones above. The first argument is the
	 * 1-based index as passed by the caller.
	 */
	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {
		try {
			out.println("called CallableStatement setArray( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setArray(parameterIndex, x);
	}

	/**
	 * The int length is logged as given; the long-length overload further down follows the same
	 * pattern.
	 */
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
		try {
			out.println("called CallableStatement setAsciiStream( " + parameterIndex + ", " + x + ", " + length
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setAsciiStream(parameterIndex, x, length);
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		try {
			out.println("called CallableStatement setBigDecimal( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBigDecimal(parameterIndex, x);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
		try {
			out.println("called CallableStatement setBinaryStream( " + parameterIndex + ", " + x + ", " + length
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBinaryStream(parameterIndex, x, length);
	}

	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		try {
			out.println("called CallableStatement setBlob( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBlob(parameterIndex, x);
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		try {
			out.println("called CallableStatement setBoolean( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBoolean(parameterIndex, x);
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {
		try {
			out.println("called CallableStatement setByte( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setByte(parameterIndex, x);
	}

	/**
	 * Same Arrays.toString rendering as the named setBytes, so large arrays produce very long
	 * trace lines.
	 */
	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		try {
			out.println("called CallableStatement setBytes( " + parameterIndex + ", " + Arrays.toString(x) + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBytes(parameterIndex, x);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
		try {
			out.println("called CallableStatement setCharacterStream( " + parameterIndex + ", " + reader + ", "
					+ length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setCharacterStream(parameterIndex, reader, length);
	}

	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException {
		try {
			out.println("called CallableStatement setClob( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setClob(parameterIndex, x);
	}

	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {
		try {
			out.println("called CallableStatement setDate( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setDate(parameterIndex, x);
	}

	@Override
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
		try {
			out.println("called CallableStatement setDate( " + parameterIndex + ", " + x + ", " + cal + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setDate(parameterIndex, x, cal);
	}

	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {
		try {
			out.println("called CallableStatement setDouble( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setDouble(parameterIndex, x);
	}

	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {
		try {
			out.println("called CallableStatement setFloat( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setFloat(parameterIndex, x);
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		try {
			out.println("called CallableStatement setInt( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setInt(parameterIndex, x);
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		try {
			out.println("called CallableStatement setLong( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setLong(parameterIndex, x);
	}

	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		try {
			out.println("called CallableStatement setNull( " + parameterIndex + ", " + sqlType + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNull(parameterIndex, sqlType);
	}

	@Override
	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
		try {
			out.println("called CallableStatement setNull( " + parameterIndex + ", " + sqlType + ", " + typeName
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNull(parameterIndex, sqlType, typeName);
	}

	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {
		try {
			out.println("called CallableStatement setObject( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setObject(parameterIndex, x);
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		try {
			out.println("called CallableStatement setObject( " + parameterIndex + ", " + x + ", " + targetSqlType
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setObject(parameterIndex, x, targetSqlType);
	}

	/**
	 * The fourth argument is printed as given; the wrapper does not distinguish scale from length,
	 * the driver does.
	 */
	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
		try {
			out.println("called CallableStatement setObject( " + parameterIndex + ", " + x + ", " + targetSqlType
					+ ", " + scaleOrLength + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
	}

	/**
	 * The Ref is printed through its toString and otherwise passed through unchanged.
	 */
	@Override
	public void setRef(int i, Ref x) throws SQLException {
		try {
			out.println("called CallableStatement setRef( " + i + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setRef(i, x);
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		try {
			out.println("called CallableStatement setShort( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setShort(parameterIndex, x);
	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		try {
			out.println("called CallableStatement setString( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setString(parameterIndex, x);
	}

	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException {
		try {
			out.println("called CallableStatement setTime( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setTime(parameterIndex, x);
	}

	@Override
	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
		try {
			out.println("called CallableStatement setTime( " + parameterIndex + ", " + x + ", " + cal + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setTime(parameterIndex, x, cal);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
		try {
			out.println("called CallableStatement setTimestamp( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setTimestamp(parameterIndex, x);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
		try {
			out.println("called CallableStatement setTimestamp( " + parameterIndex + ", " + x + ", " + cal + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setTimestamp(parameterIndex, x, cal);
	}

	@Override
	public void setURL(int parameterIndex, URL x) throws SQLException {
		try {
			out.println("called CallableStatement setURL( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setURL(parameterIndex, x);
	}

	/**
	 * Traced and delegated like every other stream setter; the wrapper adds no handling of its
	 * own.
	 */
	@Override
	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
		try {
			out.println("called CallableStatement setUnicodeStream( " + parameterIndex + ", " + x + ", " + length
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setUnicodeStream(parameterIndex, x, length);
	}

	/**
	 * Batched SQL is printed only on out. Because outputSQLStream is not called here, sqlOut
	 * misses statements added this way.
	 */
	@Override
	public void addBatch(String sql) throws SQLException {
		try {
			out.println("called CallableStatement addBatch( " + sql + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.addBatch(sql);
	}

	/**
	 * The trace line is printed first, so it appears even when the driver rejects the cancel.
	 */
	@Override
	public void cancel() throws SQLException {
		try {
			out.println("called CallableStatement cancel()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.cancel();
	}

	@Override
	public void clearBatch() throws SQLException {
		try {
			out.println("called CallableStatement clearBatch()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.clearBatch();
	}

	@Override
	public void clearWarnings() throws SQLException {
		try {
			out.println("called CallableStatement clearWarnings()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.clearWarnings();
	}

	/**
	 * The line is printed before the delegate closes. The wrapper keeps no closed flag, so later
	 * calls still go to cst and its own closed-state rules apply.
	 */
	@Override
	public void close() throws SQLException {
		try {
			out.println("called CallableStatement close()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.close();
	}

	/**
	 * Writes two lines: "called CallableStatement execute( SELECT 1 )" to out, then "SELECT 1" to
	 * sqlOut if it is set. If both fields name the same stream, both lines appear there in that
	 * order.
	 */
	@Override
	public boolean execute(String sql) throws SQLException {
		try {
			out.println("called CallableStatement execute( " + sql + " )");
			// Inside the same try, so a RuntimeException from the SQL echo is caught and reported
			// like a formatting failure; execution still proceeds.
			outputSQLStream(sql);
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.execute(sql);
	}

	@Override
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		try {
			out.println("called CallableStatement execute( " + sql + ", " + autoGeneratedKeys + " )");
			outputSQLStream(sql);
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.execute(sql, autoGeneratedKeys);
	}

	@Override
	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		try {
			// Column indexes go through Arrays.toString, so {1, 3} appears as "[1, 3]". Only the
			// SQL, not the array, goes to sqlOut.
			out.println("called CallableStatement execute( " + sql + ", " + Arrays.toString(columnIndexes) + " )");
			outputSQLStream(sql);
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.execute(sql, columnIndexes);
	}

	@Override
	public boolean execute(String sql, String[] columnNames) throws SQLException {
		try {
			// Column names are printed as "[id, name]" style text; a null array prints "null".
			out.println("called CallableStatement execute( " + sql + ", " + Arrays.toString(columnNames) + " )");
			outputSQLStream(sql);
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.execute(sql, columnNames);
	}

	/**
	 * The returned update counts are not logged, only the fact that the batch ran.
	 */
	@Override
	public int[] executeBatch() throws SQLException {
		try {
			out.println("called CallableStatement executeBatch()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.executeBatch();
	}

	/**
	 * SQL goes to both streams before execution. The ResultSet returned is not wrapped, so its
	 * calls are not traced.
	 */
	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		try {
			out.println("called CallableStatement executeQuery( " + sql + " )");
			outputSQLStream(sql);
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.executeQuery(sql);
	}

	@Override
	public int executeUpdate(String sql) throws SQLException {
		try {
			// Same two-stream echo as execute(String); the int result is returned without logging.
			out.println("called CallableStatement executeUpdate( " + sql + " )");
			outputSQLStream(sql);
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.executeUpdate(sql);
	}

	@Override
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		try {
			// The keys flag appears only on out; sqlOut receives the SQL alone.
			out.println("called CallableStatement executeUpdate( " + sql + ", " + autoGeneratedKeys + " )");
			outputSQLStream(sql);
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.executeUpdate(sql, autoGeneratedKeys);
	}

	@Override
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		try {
			out.println("called CallableStatement executeUpdate( " + sql + ", " + Arrays.toString(columnIndexes)
					+ " )");
			outputSQLStream(sql);
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		// Returns the driver's count directly; the logging above does not affect it.
		return cst.executeUpdate(sql, columnIndexes);
	}

	@Override
	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		try {
			out.println("called CallableStatement executeUpdate( " + sql + ", " + Arrays.toString(columnNames) + " )");
			outputSQLStream(sql);
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.executeUpdate(sql, columnNames);
	}

	/**
	 * Returns the wrapped statement's connection, not a tracing wrapper. Statements created from
	 * it are not traced unless wrapped again.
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
	 * Traced, unlike the neighbouring getters. The ResultSet itself is still returned unwrapped.
	 */
	@Override
	public ResultSet getGeneratedKeys() throws SQLException {
		try {
			out.println("called CallableStatement getGeneratedKeys()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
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

	/**
	 * Moving between results is not traced, so a trace can show one execute followed by reads of
	 * several results with no line in between.
	 */
	@Override
	public boolean getMoreResults() throws SQLException {
		return cst.getMoreResults();
	}

	@Override
	public boolean getMoreResults(int current) throws SQLException {
		return cst.getMoreResults(current);
	}

	@Override
	public int getQueryTimeout() throws SQLException {
		return cst.getQueryTimeout();
	}

	/**
	 * Untraced and returned as is.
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
	 * Update counts read back here are not logged either.
	 */
	@Override
	public int getUpdateCount() throws SQLException {
		return cst.getUpdateCount();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return cst.getWarnings();
	}

	/**
	 * The cursor name is logged as given, including null.
	 */
	@Override
	public void setCursorName(String name) throws SQLException {
		try {
			out.println("called CallableStatement setCursorName( " + name + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setCursorName(name);
	}

	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException {
		try {
			out.println("called CallableStatement setEscapeProcessing( " + enable + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setEscapeProcessing(enable);
	}

	/**
	 * The direction is printed as its raw int code.
	 */
	@Override
	public void setFetchDirection(int direction) throws SQLException {
		try {
			out.println("called CallableStatement setFetchDirection( " + direction + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setFetchDirection(direction);
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		try {
			out.println("called CallableStatement setFetchSize( " + rows + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setFetchSize(rows);
	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException {
		try {
			out.println("called CallableStatement setMaxFieldSize( " + max + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setMaxFieldSize(max);
	}

	@Override
	public void setMaxRows(int max) throws SQLException {
		try {
			out.println("called CallableStatement setMaxRows( " + max + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setMaxRows(max);
	}

	/**
	 * The timeout is logged in seconds, exactly as passed, before the driver validates it.
	 */
	@Override
	public void setQueryTimeout(int seconds) throws SQLException {
		try {
			out.println("called CallableStatement setQueryTimeout( " + seconds + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setQueryTimeout(seconds);
	}

	/**
	 * Setters added by later JDBC versions keep the same pattern: trace line, catch and print,
	 * then delegate.
	 */
	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		try {
			out.println("called CallableStatement setRowId( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setRowId(parameterIndex, x);
	}

	@Override
	public void setNString(int parameterIndex, String value) throws SQLException {
		try {
			out.println("called CallableStatement setNString( " + parameterIndex + ", " + value + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNString(parameterIndex, value);
	}

	/**
	 * The length here is a long, printed in full.
	 */
	@Override
	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
		try {
			out.println("called CallableStatement setNCharacterStream( " + parameterIndex + ", " + value + ", "
					+ length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNCharacterStream(parameterIndex, value, length);
	}

	@Override
	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		try {
			out.println("called CallableStatement setNClob( " + parameterIndex + ", " + value + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNClob(parameterIndex, value);
	}

	/**
	 * The Reader variant of setClob prints the reader's string form and the length, never the
	 * character data.
	 */
	@Override
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		try {
			out.println("called CallableStatement setClob( " + parameterIndex + ", " + reader + ", " + length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setClob(parameterIndex, reader, length);
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		try {
			out.println("called CallableStatement setBlob( " + parameterIndex + ", " + inputStream + ", " + length
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBlob(parameterIndex, inputStream, length);
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		try {
			out.println("called CallableStatement setNClob( " + parameterIndex + ", " + reader + ", " + length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNClob(parameterIndex, reader, length);
	}

	/**
	 * The SQLXML object's toString is used; its XML content is not read for the trace.
	 */
	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		try {
			out.println("called CallableStatement setSQLXML( " + parameterIndex + ", " + xmlObject + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setSQLXML(parameterIndex, xmlObject);
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		try {
			out.println("called CallableStatement setAsciiStream( " + parameterIndex + ", " + x + ", " + length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setAsciiStream(parameterIndex, x, length);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		try {
			out.println("called CallableStatement setBinaryStream( " + parameterIndex + ", " + x + ", " + length
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBinaryStream(parameterIndex, x, length);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		try {
			out.println("called CallableStatement setCharacterStream( " + parameterIndex + ", " + reader + ", "
					+ length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setCharacterStream(parameterIndex, reader, length);
	}

	/**
	 * The overloads without a length print only two arguments, for example "( 3, stream )".
	 */
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		try {
			out.println("called CallableStatement setAsciiStream( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setAsciiStream(parameterIndex, x);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		try {
			out.println("called CallableStatement setBinaryStream( " + parameterIndex + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBinaryStream(parameterIndex, x);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		try {
			out.println("called CallableStatement setCharacterStream( " + parameterIndex + ", " + reader + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setCharacterStream(parameterIndex, reader);
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		try {
			out.println("called CallableStatement setNCharacterStream( " + parameterIndex + ", " + value + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNCharacterStream(parameterIndex, value);
	}

	/**
	 * Same pattern for the length-free Clob form; the reader is left unread by the wrapper.
	 */
	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		try {
			out.println("called CallableStatement setClob( " + parameterIndex + ", " + reader + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setClob(parameterIndex, reader);
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		try {
			out.println("called CallableStatement setBlob( " + parameterIndex + ", " + inputStream + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBlob(parameterIndex, inputStream);
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		try {
			out.println("called CallableStatement setNClob( " + parameterIndex + ", " + reader + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNClob(parameterIndex, reader);
	}

	/**
	 * Traced each time, so code that polls isClosed adds one line per check.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		try {
			out.println("called CallableStatement isClosed()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.isClosed();
	}

	/**
	 * Only records and forwards the hint; the wrapper itself is not pooled or tracked.
	 */
	@Override
	public void setPoolable(boolean poolable) throws SQLException {
		try {
			out.println("called CallableStatement setPoolable( " + poolable + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setPoolable(poolable);
	}

	@Override
	public boolean isPoolable() throws SQLException {
		try {
			out.println("called CallableStatement isPoolable()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.isPoolable();
	}

	/**
	 * Traced and forwarded. Any automatic close that follows happens inside cst and produces no
	 * trace line.
	 */
	@Override
	public void closeOnCompletion() throws SQLException {
		try {
			out.println("called CallableStatement closeOnCompletion()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.closeOnCompletion();
	}

	@Override
	public boolean isCloseOnCompletion() throws SQLException {
		try {
			out.println("called CallableStatement isCloseOnCompletion()");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.isCloseOnCompletion();
	}

	/**
	 * The message embeds the method signature before the argument list. The answer comes from cst,
	 * so it reflects the wrapped object, not this wrapper class.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		try {
			out.println("called CallableStatement <T> T unwrap(Class<T> iface)( " + iface + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.unwrap(iface);
	}

	/**
	 * Also answered by cst alone, so the result does not consider the interfaces of this wrapper
	 * class.
	 */
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		try {
			out.println("called CallableStatement isWrapperFor(Class<?> iface)( " + iface + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.isWrapperFor(iface);
	}

	/**
	 * RowId getters are traced, unlike the typed getters near the top of the class.
	 */
	@Override
	public RowId getRowId(int parameterIndex) throws SQLException {
		try {
			out.println("called CallableStatement getRowId( " + parameterIndex + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getRowId(parameterIndex);
	}

	@Override
	public RowId getRowId(String parameterName) throws SQLException {
		try {
			out.println("called CallableStatement getRowId( " + parameterName + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getRowId(parameterName);
	}

	/**
	 * Named form of setRowId; the RowId is printed through its toString.
	 */
	@Override
	public void setRowId(String parameterName, RowId x) throws SQLException {
		try {
			out.println("called CallableStatement setRowId( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setRowId(parameterName, x);
	}

	/**
	 * The national-character string is logged verbatim, like setString.
	 */
	@Override
	public void setNString(String parameterName, String value) throws SQLException {
		try {
			out.println("called CallableStatement setNString( " + parameterName + ", " + value + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNString(parameterName, value);
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
		try {
			out.println("called CallableStatement setNCharacterStream( " + parameterName + ", " + value + ", " + length
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNCharacterStream(parameterName, value, length);
	}

	@Override
	public void setNClob(String parameterName, NClob value) throws SQLException {
		try {
			out.println("called CallableStatement setNClob( " + parameterName + ", " + value + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNClob(parameterName, value);
	}

	@Override
	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		try {
			out.println("called CallableStatement setClob( " + parameterName + ", " + reader + ", " + length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setClob(parameterName, reader, length);
	}

	@Override
	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		try {
			out.println("called CallableStatement setBlob( " + parameterName + ", " + inputStream + ", " + length
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBlob(parameterName, inputStream, length);
	}

	@Override
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		try {
			out.println("called CallableStatement setNClob( " + parameterName + ", " + reader + ", " + length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNClob(parameterName, reader, length);
	}

	/**
	 * NClob getters print only the index or name; the returned value is not logged.
	 */
	@Override
	public NClob getNClob(int parameterIndex) throws SQLException {
		try {
			out.println("called CallableStatement getNClob( " + parameterIndex + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getNClob(parameterIndex);
	}

	@Override
	public NClob getNClob(String parameterName) throws SQLException {
		try {
			out.println("called CallableStatement getNClob( " + parameterName + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getNClob(parameterName);
	}

	@Override
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		try {
			out.println("called CallableStatement setSQLXML( " + parameterName + ", " + xmlObject + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setSQLXML(parameterName, xmlObject);
	}

	/**
	 * The returned SQLXML is passed back unread.
	 */
	@Override
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		try {
			out.println("called CallableStatement getSQLXML( " + parameterIndex + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getSQLXML(parameterIndex);
	}

	@Override
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		try {
			out.println("called CallableStatement getSQLXML( " + parameterName + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getSQLXML(parameterName);
	}

	/**
	 * Traced on the way in only; the string returned by the driver is not printed.
	 */
	@Override
	public String getNString(int parameterIndex) throws SQLException {
		try {
			out.println("called CallableStatement getNString( " + parameterIndex + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getNString(parameterIndex);
	}

	@Override
	public String getNString(String parameterName) throws SQLException {
		try {
			out.println("called CallableStatement getNString( " + parameterName + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getNString(parameterName);
	}

	@Override
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		try {
			out.println("called CallableStatement getNCharacterStream( " + parameterIndex + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getNCharacterStream(parameterIndex);
	}

	@Override
	public Reader getNCharacterStream(String parameterName) throws SQLException {
		try {
			out.println("called CallableStatement getNCharacterStream( " + parameterName + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getNCharacterStream(parameterName);
	}

	/**
	 * Character-stream getters log the request; the Reader returned is not wrapped.
	 */
	@Override
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		try {
			out.println("called CallableStatement getCharacterStream( " + parameterIndex + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getCharacterStream(parameterIndex);
	}

	@Override
	public Reader getCharacterStream(String parameterName) throws SQLException {
		try {
			out.println("called CallableStatement getCharacterStream( " + parameterName + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getCharacterStream(parameterName);
	}

	/**
	 * Named Blob setter; the Blob's string form is logged, not its bytes.
	 */
	@Override
	public void setBlob(String parameterName, Blob x) throws SQLException {
		try {
			out.println("called CallableStatement setBlob( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBlob(parameterName, x);
	}

	@Override
	public void setClob(String parameterName, Clob x) throws SQLException {
		try {
			out.println("called CallableStatement setClob( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setClob(parameterName, x);
	}

	/**
	 * Long-length ASCII stream; only the stream object and the length appear in the trace.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
		try {
			out.println("called CallableStatement setAsciiStream( " + parameterName + ", " + x + ", " + length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setAsciiStream(parameterName, x, length);
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
		try {
			out.println("called CallableStatement setBinaryStream( " + parameterName + ", " + x + ", " + length
					+ " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBinaryStream(parameterName, x, length);
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		try {
			out.println("called CallableStatement setCharacterStream( " + parameterName + ", " + reader + ", "
					+ length + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setCharacterStream(parameterName, reader, length);
	}

	/**
	 * Named overloads without a length print two arguments, matching the indexed ones above.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		try {
			out.println("called CallableStatement setAsciiStream( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setAsciiStream(parameterName, x);
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
		try {
			out.println("called CallableStatement setBinaryStream( " + parameterName + ", " + x + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBinaryStream(parameterName, x);
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		try {
			out.println("called CallableStatement setCharacterStream( " + parameterName + ", " + reader + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setCharacterStream(parameterName, reader);
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
		try {
			out.println("called CallableStatement setNCharacterStream( " + parameterName + ", " + value + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNCharacterStream(parameterName, value);
	}

	/**
	 * The Reader is passed to the driver unread by the wrapper.
	 */
	@Override
	public void setClob(String parameterName, Reader reader) throws SQLException {
		try {
			out.println("called CallableStatement setClob( " + parameterName + ", " + reader + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setClob(parameterName, reader);
	}

	@Override
	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		try {
			out.println("called CallableStatement setBlob( " + parameterName + ", " + inputStream + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setBlob(parameterName, inputStream);
	}

	@Override
	public void setNClob(String parameterName, Reader reader) throws SQLException {
		try {
			out.println("called CallableStatement setNClob( " + parameterName + ", " + reader + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		cst.setNClob(parameterName, reader);
	}

	/**
	 * The message repeats the signature text, so a call with (1, String.class) prints "...
	 * getObject(int parameterIndex, Class<T> type)( 1, class java.lang.String )".
	 */
	@Override
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		try {
			out.println("called CallableStatement <T> T getObject(int parameterIndex, Class<T> type)( "
					+ parameterIndex + ", " + type + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getObject(parameterIndex, type);
	}

	/**
	 * Named form with the same message layout; the typed result comes straight from cst.
	 */
	@Override
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		try {
			out.println("called CallableStatement <T> T getObject(String parameterName, Class<T> type)( "
					+ parameterName + ", " + type + " )");
		} catch (RuntimeException rte) {
			rte.printStackTrace(out);
		}
		return cst.getObject(parameterName, type);
	}

}
