/*
 * Wraps a prepared statement so that the SQL-text handling of ExplainingStatement also covers the
 * PreparedStatement API. Each PreparedStatement method here passes its arguments straight to the
 * wrapped statement and returns the driver's result unchanged, writing nothing to out or sqlOut
 * itself. The delegate and the two print streams come from the superclass, and this class keeps a
 * second, PreparedStatement-typed reference to the same object. Any SQLException from the driver
 * reaches the caller as thrown.
 */
package com.lanladex.ta.aa.dao.basic;

import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

// Delegates to a PreparedStatement. Its own SQL was explained when ExplainingConnection prepared
// it; the Statement methods that take SQL text explain that text (see ExplainingStatement).
public class ExplainingPreparedStatement extends ExplainingStatement implements PreparedStatement {

	/**
	 * The same delegate as st, typed for the PreparedStatement calls.
	 */
	protected PreparedStatement ps;

	/**
	 * The same statement goes to the superclass and into ps, so the inherited Statement calls and
	 * the parameter calls below act on one driver object and share its bound values, results and
	 * open state.
	 */
	public ExplainingPreparedStatement(PreparedStatement ps, PrintStream out, PrintStream sqlOut) {
		super(ps, out, sqlOut);
		this.ps = ps;
	}

	/**
	 * Adds the parameters bound so far to the delegate's batch as one entry. executeBatch is not
	 * overridden in this class, so the batch runs through the inherited method.
	 */
	@Override
	public void addBatch() throws SQLException {
		ps.addBatch();
	}

	/**
	 * Under JDBC a bound value stays in force across executions until it is replaced or cleared,
	 * so a reused statement keeps sending old values unless this is called or every index is set
	 * again.
	 */
	@Override
	public void clearParameters() throws SQLException {
		ps.clearParameters();
	}

	/**
	 * No explain output is produced per run, so a loop that rebinds parameters and executes many
	 * times adds nothing to out or sqlOut here.
	 */
	@Override
	public boolean execute() throws SQLException {
		return ps.execute();
	}

	/**
	 * The driver's own ResultSet is returned without a wrapper, so reading and closing it behave
	 * exactly as they would without this class.
	 */
	@Override
	public ResultSet executeQuery() throws SQLException {
		return ps.executeQuery();
	}

	/**
	 * The driver's row count is returned unchanged.
	 */
	@Override
	public int executeUpdate() throws SQLException {
		return ps.executeUpdate();
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		return ps.getMetaData();
	}

	/**
	 * Parameter count and types come from the driver's prepared statement, so they describe the
	 * SQL as the driver parsed it.
	 */
	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException {
		return ps.getParameterMetaData();
	}

	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {
		ps.setArray(parameterIndex, x);
	}

	/**
	 * The int and long length overloads each go to the matching delegate overload, so the driver
	 * sees the signature the caller chose. The form without a length leaves the driver to read the
	 * stream to its end.
	 */
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
		ps.setAsciiStream(parameterIndex, x, length);
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		ps.setAsciiStream(parameterIndex, x, length);
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		ps.setAsciiStream(parameterIndex, x);
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		ps.setBigDecimal(parameterIndex, x);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
		ps.setBinaryStream(parameterIndex, x, length);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		ps.setBinaryStream(parameterIndex, x, length);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		ps.setBinaryStream(parameterIndex, x);
	}

	/**
	 * The stream, reader and object forms of setBlob, setClob and setNClob each map to the same
	 * delegate overload, with no conversion between them.
	 */
	@Override
	public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {
		ps.setBlob(parameterIndex, x, length);
	}

	@Override
	public void setBlob(int parameterIndex, InputStream x) throws SQLException {
		ps.setBlob(parameterIndex, x);
	}

	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		ps.setBlob(parameterIndex, x);
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		ps.setBoolean(parameterIndex, x);
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {
		ps.setByte(parameterIndex, x);
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		ps.setBytes(parameterIndex, x);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader x, int length) throws SQLException {
		ps.setCharacterStream(parameterIndex, x, length);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
		ps.setCharacterStream(parameterIndex, x, length);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader x) throws SQLException {
		ps.setCharacterStream(parameterIndex, x);
	}

	@Override
	public void setClob(int parameterIndex, Reader x, long length) throws SQLException {
		ps.setClob(parameterIndex, x, length);
	}

	@Override
	public void setClob(int parameterIndex, Reader x) throws SQLException {
		ps.setClob(parameterIndex, x);
	}

	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException {
		ps.setClob(parameterIndex, x);
	}

	/**
	 * With a Calendar the driver builds the value in that calendar's time zone. The overloads
	 * without one use the JVM default zone.
	 */
	@Override
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
		ps.setDate(parameterIndex, x, cal);
	}

	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {
		ps.setDate(parameterIndex, x);
	}

	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {
		ps.setDouble(parameterIndex, x);
	}

	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {
		ps.setFloat(parameterIndex, x);
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		ps.setInt(parameterIndex, x);
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		ps.setLong(parameterIndex, x);
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
		ps.setNCharacterStream(parameterIndex, x, length);
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader x) throws SQLException {
		ps.setNCharacterStream(parameterIndex, x);
	}

	@Override
	public void setNClob(int parameterIndex, Reader x, long length) throws SQLException {
		ps.setNClob(parameterIndex, x, length);
	}

	@Override
	public void setNClob(int parameterIndex, Reader x) throws SQLException {
		ps.setNClob(parameterIndex, x);
	}

	@Override
	public void setNClob(int parameterIndex, NClob x) throws SQLException {
		ps.setNClob(parameterIndex, x);
	}

	@Override
	public void setNString(int parameterIndex, String x) throws SQLException {
		ps.setNString(parameterIndex, x);
	}

	/**
	 * The typeName form is the one JDBC provides for user-defined and REF parameters. Both setNull
	 * forms pass sqlType through without checking it.
	 */
	@Override
	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
		ps.setNull(parameterIndex, sqlType, typeName);
	}

	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		ps.setNull(parameterIndex, sqlType);
	}

	/**
	 * scaleOrLength is passed on untouched. The driver reads it as a scale for decimal targets and
	 * as a length for stream or reader values.
	 */
	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
		ps.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		ps.setObject(parameterIndex, x, targetSqlType);
	}

	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {
		ps.setObject(parameterIndex, x);
	}

	@Override
	public void setRef(int parameterIndex, Ref x) throws SQLException {
		ps.setRef(parameterIndex, x);
	}

	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		ps.setRowId(parameterIndex, x);
	}

	@Override
	public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException {
		ps.setSQLXML(parameterIndex, x);
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		ps.setShort(parameterIndex, x);
	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		ps.setString(parameterIndex, x);
	}

	@Override
	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
		ps.setTime(parameterIndex, x, cal);
	}

	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException {
		ps.setTime(parameterIndex, x);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
		ps.setTimestamp(parameterIndex, x, cal);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
		ps.setTimestamp(parameterIndex, x);
	}

	@Override
	public void setURL(int parameterIndex, URL x) throws SQLException {
		ps.setURL(parameterIndex, x);
	}

	/**
	 * Forwarded like the other setters, so the driver alone decides how this call is handled.
	 */
	@Override
	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
		ps.setUnicodeStream(parameterIndex, x, length);
	}
}
