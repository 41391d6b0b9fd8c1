/*
 * Wraps a JDBC PreparedStatement so that most calls print a trace line to a print stream before
 * they are passed to the wrapped statement, which lets you follow the order of parameter bindings
 * and executions. Most mutating or executing methods print "called PreparedStatement name( args )"
 * to out, then call the wrapped statement with the same arguments and return its result unchanged.
 * Methods that receive SQL text also copy the raw SQL to a second stream, which is optional. Plain
 * getters pass through without printing. All methods share the three fields: ps must be set before
 * any call, out is kept non-null, and sqlOut may be null to turn the SQL copy off.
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
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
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

/**
 * Wrapper around a PreparedStatement that prints what
 * executes are run to help debug problems.
 *
 */

public class DebuggingPreparedStatement
	implements PreparedStatement
{
    /**
     * Receives every call made on the wrapper. It must be non-null, because every delegating
     * method uses it without a check and would otherwise throw NullPointerException.
     */
    protected PreparedStatement ps;
    /**
     * Destination for the "called ..." trace lines and for stack traces from failed logging.
     * setPrintStream keeps it non-null, so the logging blocks call println without guarding.
     */
    protected PrintStream out;
    /**
     * Optional destination for raw SQL text only. Null means the SQL copy is off, and
     * outputSQLStream tests for that on each call.
     */
    protected PrintStream sqlOut;
		
    /**
     * Create a new debugging prepared statement that prints
     * any statements to System.out
     */
    public DebuggingPreparedStatement (PreparedStatement statement) {
	// Passing null as the third argument leaves the SQL copy disabled from the start.
	this ( statement, System.out, null );
    }

    /**
     * Create a new debugging prepared statement that prints
     * any statements to the specified print stream.
     */
    public DebuggingPreparedStatement (PreparedStatement ps, PrintStream out, PrintStream sqlOut) {
	// Stored as given, with no null check. The wrapper holds no other resource, so its close()
	// only logs and closes this statement.
	this.ps = ps;

	// Goes through the setter instead of a direct assignment so a null out is replaced by
	// System.out here as well. This keeps the field non-null from construction on.
	setPrintStream ( out );
	// Null is accepted and stored. The SQL copy then stays off until a non-null stream is set.
	setSQLPrintStream ( sqlOut );
    }

    /**
     * Set the print stream where debugging/informational
     * statements will be output. If null then System.out
     * will be used.
     */
    public void setPrintStream (PrintStream out) {
	// After this substitution out can never be null. For example, setPrintStream(null) sends later
	// trace lines to standard output instead of failing on the next call.
	if ( out == null )
	    out = System.out;
	
	this.out = out;
    }

    /**
     * Set the print stream where SQL statements will
     * be written to for debugging purposes. By default
     * this is disabled, but can be enabled by passing a
     * non null stream.
     */
    public void setSQLPrintStream (PrintStream sqlOut) {
	// Can be called at any time between statement calls. The next method that takes SQL text picks
	// up the new stream because outputSQLStream reads the field fresh each time.
	this.sqlOut = sqlOut;
    }

    protected void outputSQLStream (String sql) {
	// The null test runs on every call, so switching sqlOut on or off takes effect right away.
	// When enabled, it writes exactly the SQL text as one println per call, with no prefix.
	if ( sqlOut != null )
	    sqlOut.println ( sql );
    }

    public void addBatch()
	throws SQLException
    {
	// This is the logging pattern used by the methods below. The trace line is built and printed
	// inside a catch for RuntimeException, so a failure while logging (for example from an
	// argument's toString) is printed as a stack trace on out and the real call still runs.
	try {
	    out.println ( "called PreparedStatement addBatch()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	// The wrapped statement is called after the trace line, so the line appears even when the
	// driver then throws SQLException. That exception reaches the caller unchanged.
	ps.addBatch();
    }

    public void clearParameters()
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement clearParameters()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.clearParameters();

    }

    /**
     * The parameterless execute has no SQL text at hand, so only the trace line is written and
     * sqlOut gets nothing. The same holds for the parameterless executeQuery and executeUpdate.
     */
    public boolean execute()
	throws SQLException
    {
	try {
	    out.println ("called PreparedStatement execute()");
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	// Returns exactly what the wrapped statement returns: true when the first result is a
	// ResultSet, and false for an update count or no result.
	return ps.execute();

    }

    public ResultSet executeQuery()
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement executeQuery()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	// The ResultSet comes straight from the wrapped statement, so later row reads through it
	// produce no trace lines.
	return ps.executeQuery();
    }

    public int executeUpdate()
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement executeUpdate()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	// Returns the wrapped statement's update count as is. The wrapper neither counts nor caches
	// anything.
	return ps.executeUpdate();
    }

    public ResultSetMetaData getMetaData()
	throws SQLException
    {
	// The metadata getters pass straight through without a trace line, so they never appear in the
	// log.
	return ps.getMetaData();
    }

    public ParameterMetaData getParameterMetaData()
	throws SQLException
    {
	return ps.getParameterMetaData();
    }

    public void setArray (int parameterIndex, Array array)
	throws SQLException
    {
	try {
	    // The Array is turned into text with string concatenation, which uses its toString. A null
	    // array prints as "null" and is still forwarded.
	    out.println ( "called PreparedStatement setArray( " + parameterIndex + ", " + array + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setArray ( parameterIndex, array );
    }

    public void setAsciiStream (int parameterIndex, InputStream stream, int length)
	throws SQLException
    {
	try {
	    // The stream object is only converted to text for the log and is never read. Logging
	    // therefore consumes none of its bytes before the driver reads them.
	    out.println ( "called PreparedStatement setAsciiStream( " + parameterIndex + ", " + stream + ", " + length + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setAsciiStream ( parameterIndex, stream, length );
    }

    public void setBigDecimal (int parameterIndex, BigDecimal decimal)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setBigDecimal( " + parameterIndex + ", " + decimal + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	// BigDecimal prints through its toString, so new BigDecimal("12.50") appears as 12.50 and the
	// scale stays visible in the trace.
	ps.setBigDecimal ( parameterIndex, decimal );
    }

    public void setBinaryStream (int parameterIndex, InputStream stream, int length)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setBinaryStream( " + parameterIndex + ", " + stream + ", " + length + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setBinaryStream ( parameterIndex, stream, length );
    }

    public void setBlob (int parameterIndex, Blob blob)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setBlob( " + parameterIndex + ", " + blob + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setBlob ( parameterIndex, blob );
    }

    public void setBoolean (int parameterIndex, boolean value)
	throws SQLException
    {
	try {
	    // For example, setBoolean(3, true) prints "called PreparedStatement setBoolean( 3, true )"
	    // and then binds parameter 3.
	    out.println ( "called PreparedStatement setBoolean( " + parameterIndex + ", " + value + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setBoolean ( parameterIndex, value );
    }

    public void setByte (int parameterIndex, byte value)
	throws SQLException
    {
	try {
	    // Bytes print as signed decimals, so a byte holding -1 appears as -1 rather than an
	    // unsigned value.
	    out.println ( "called PreparedStatement setByte( " + parameterIndex + ", " + value + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setByte ( parameterIndex, value );
    }

    public void setBytes (int parameterIndex, byte[] bytes)
	throws SQLException
    {
	try {
	    // Arrays.toString shows the contents instead of the array's identity: {1, 2} prints as
	    // "[1, 2]" and a null array as "null". Large arrays make equally long trace lines.
	    out.println ( "called PreparedStatement setBytes( " + parameterIndex + ", " + Arrays.toString( bytes ) + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setBytes ( parameterIndex, bytes );
    }

    public void setCharacterStream (int parameterIndex, Reader reader, int length)
	throws SQLException
    {
	try {
	    // The length is logged as passed in. The wrapper does not compare it with what the reader
	    // actually holds.
	    out.println ( "called PreparedStatement setCharacterStream( " + parameterIndex + ", " + reader + ", " + length + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setCharacterStream ( parameterIndex, reader, length );
    }

    public void setClob (int parameterIndex, Clob clob)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setClob( " + parameterIndex + ", " + clob + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setClob ( parameterIndex, clob );
    }

    public void setDate (int parameterIndex, Date date)
	throws SQLException
    {
	try {
	    // java.sql.Date prints through its own toString, which gives the date in year-month-day
	    // form with no time part.
	    out.println ( "called PreparedStatement setDate( " + parameterIndex + ", " + date + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setDate ( parameterIndex, date );
    }

    public void setDate (int parameterIndex, Date date, Calendar calendar)
	throws SQLException
    {
	try {
	    // The Calendar is logged through its own toString, which can make this line long. The
	    // Calendar itself is passed unchanged to the driver.
	    out.println ( "called PreparedStatement setDate( " + parameterIndex + ", " + date + ", " + calendar + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setDate ( parameterIndex, date, calendar );
    }

    public void setDouble (int parameterIndex, double value)
	throws SQLException
    {
	try {
	    // The double is concatenated with Java's default formatting, so 0.1 prints as 0.1 and 1e10
	    // as 1.0E10.
	    out.println ( "called PreparedStatement setDouble( " + parameterIndex + ", " + value + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setDouble ( parameterIndex, value );
    }

    public void setFloat (int parameterIndex, float value)
	throws SQLException
    {
	try {
	    // The float follows the same formatting rules, so 1.5f prints as 1.5.
	    out.println ( "called PreparedStatement setFloat( " + parameterIndex + ", " + value + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setFloat ( parameterIndex, value );
    }

    public void setInt (int parameterIndex, int value)
	throws SQLException
    {
	try {
	    // For example, setInt(2, 42) logs "called PreparedStatement setInt( 2, 42 )" before the
	    // wrapped statement binds 42 to parameter 2.
	    out.println ( "called PreparedStatement setInt( " + parameterIndex + ", " + value + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setInt ( parameterIndex, value );
    }

    public void setLong (int parameterIndex, long value)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setLong( " + parameterIndex + ", " + value + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setLong ( parameterIndex, value );
    }

    public void setNull (int parameterIndex, int sqlType)
	throws SQLException
    {
	try {
	    // sqlType is logged as its raw int code, not as a type name.
	    out.println ( "called PreparedStatement setNull( " + parameterIndex + ", " + sqlType + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setNull ( parameterIndex, sqlType );
    }

    public void setNull (int parameterIndex, int sqlType, String typeName)
	throws SQLException
    {
	try {
	    // typeName is logged and forwarded exactly as given, including when it is null.
	    out.println ( "called PreparedStatement setNull( " + parameterIndex + ", " + sqlType + ", " + typeName + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setNull ( parameterIndex, sqlType, typeName );
    }

    public void setObject (int parameterIndex, Object x)
	throws SQLException
    {
	try {
	    // Concatenation uses String.valueOf rules, so a null x prints as "null". The wrapped
	    // statement decides how to bind it.
	    out.println ( "called PreparedStatement setObject( " + parameterIndex + ", " + x + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setObject ( parameterIndex, x );
    }

    public void setObject (int parameterIndex, Object x, int targetSqlType)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setObject( " + parameterIndex + ", " + x + ", " + targetSqlType +  " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setObject ( parameterIndex, x, targetSqlType );
    }

    public void setObject (int parameterIndex, Object x, int targetSqlType, int scaleOrLength)
	throws SQLException
    {
	try {
	    // scaleOrLength is printed as the last number. The wrapped statement alone interprets it.
	    out.println ( "called PreparedStatement setObject( " + parameterIndex + ", " + x + ", " + targetSqlType + ", " + scaleOrLength + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setObject ( parameterIndex, x, targetSqlType, scaleOrLength );
    }

    public void setRef (int parameterIndex, Ref ref)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setRef( " + parameterIndex + ", " + ref + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setRef ( parameterIndex, ref );
    }

    public void setShort (int parameterIndex, short value)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setShort( " + parameterIndex + ", " + value + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setShort ( parameterIndex, value );
    }

    public void setString (int parameterIndex, String value)
	throws SQLException
    {
	try {
	    // The value is printed verbatim, so a string containing line breaks spreads one call's
	    // trace over several output lines.
	    out.println ( "called PreparedStatement setString( " + parameterIndex + ", " + value + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setString ( parameterIndex, value );
    }

    public void setTime (int parameterIndex, Time time)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setTime( " + parameterIndex + ", " + time + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setTime ( parameterIndex, time );
    }

    public void setTime (int parameterIndex, Time time, Calendar calendar)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setTime( " + parameterIndex + ", " + time + ", " + calendar + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setTime ( parameterIndex, time, calendar );
    }

    public void setTimestamp (int parameterIndex, Timestamp timestamp)
	throws SQLException
    {
	try {
	    // Timestamp's toString includes the fractional seconds, so the traced value shows the full
	    // precision that is bound.
	    out.println ( "called PreparedStatement setTimestamp( " + parameterIndex + ", " + timestamp + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setTimestamp ( parameterIndex, timestamp );
    }

    public void setTimestamp (int parameterIndex, Timestamp timestamp, Calendar calendar)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setTimestamp( " + parameterIndex + ", " + timestamp + ", " + calendar + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setTimestamp ( parameterIndex, timestamp, calendar );
    }

    public void setURL (int parameterIndex, URL url)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setURL( " + parameterIndex + ", " + url + " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setURL ( parameterIndex, url );
    }

    public void setUnicodeStream (int parameterIndex, InputStream stream, int length)
	throws SQLException
    {
	try {
	    // Same log-then-forward order as the other stream setters. The stream is not read for the
	    // log.
	    out.println ( "called PreparedStatement setUnicodeStream( " + parameterIndex + ", " + stream + ", " + length +  " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setUnicodeStream ( parameterIndex, stream, length );
    }
	
    public void addBatch (String sql)
	throws SQLException
    {
	try {
	    // Besides the trace line, the raw SQL goes to sqlOut when it is set. Both writes sit in
	    // one try block, so if the first println throws, the SQL copy for this call is skipped.
	    out.println ( "called PreparedStatement addBatch( " + sql + " )" );
	    outputSQLStream(sql);
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	// The SQL string is added to the wrapped statement's batch. Any SQLException the driver raises
	// for this form passes through after both log lines are written.
	ps.addBatch ( sql );
    }

    public void cancel()
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement cancel()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	// Logged first, so the trace shows the cancel request even when the driver rejects it.
	ps.cancel();
    }

    public void clearBatch()
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement clearBatch()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.clearBatch();
    }

    public void clearWarnings()
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement clearWarnings()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.clearWarnings();
    }

    public void close()
	throws SQLException
    {
	try {
	    // Logged before closing, so the trace records the close even if closing fails.
	    out.println ( "called PreparedStatement close()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.close();
    }

    public boolean execute (String sql)
	throws SQLException
    {
	try {
	    // For example, with sqlOut set, execute("SELECT 1") prints "called PreparedStatement
	    // execute( SELECT 1 )" to out and just "SELECT 1" to sqlOut.
	    out.println ( "called PreparedStatement execute( " + sql + " )" );
	    outputSQLStream(sql);
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.execute ( sql );
    }

    public boolean execute (String sql, int autoGeneratedKeys)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement execute( " + sql + ", " + autoGeneratedKeys + " )" );
	    outputSQLStream(sql);
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.execute ( sql, autoGeneratedKeys );
    }

    public boolean execute (String sql, int[] columnIndexes)
	throws SQLException
    {
	try {
	    // Column indexes print as a bracketed list, so {1, 3} becomes "[1, 3]". Only the SQL text
	    // goes to sqlOut.
	    out.println ( "called PreparedStatement execute( " + sql + ", " + Arrays.toString( columnIndexes ) + " )" );
	    outputSQLStream(sql);
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.execute ( sql, columnIndexes );
    }

    public boolean execute (String sql, String[] columnNames)
	throws SQLException
    {
	try {
	    // Column names print through Arrays.toString as well, so a null array shows as "null" and
	    // is still forwarded.
	    out.println ( "called PreparedStatement execute( " + sql + ", " + Arrays.toString( columnNames ) + " )" );
	    outputSQLStream(sql);
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.execute ( sql, columnNames );
    }

    public int[] executeBatch()
	throws SQLException
    {
	try {
	    // The batch contents are not listed here. Only the earlier addBatch calls show in the
	    // trace.
	    out.println ( "called PreparedStatement executBatch()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	// The array of update counts, one per batched command, is returned exactly as the wrapped
	// statement produced it.
	return ps.executeBatch();
    }

    public ResultSet executeQuery (String sql)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement executeQuery( " + sql + " )" );
	    outputSQLStream(sql);
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.executeQuery ( sql );
    }

    public int executeUpdate (String sql)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement executeUpdate( " + sql + " )" );
	    // Same double write as the other SQL-taking methods: a trace line to out, then the bare
	    // SQL to sqlOut when it is set.
	    outputSQLStream(sql);
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.executeUpdate ( sql );
    }

    public int executeUpdate (String sql, int autoGeneratedKeys)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement executeUpdate( " + sql + ", " + autoGeneratedKeys + " )" );
	    outputSQLStream(sql);
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.executeUpdate ( sql, autoGeneratedKeys );
    }

    public int executeUpdate (String sql, int[] columnIndexes)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement executeUpdate( " + sql + ", " + Arrays.toString( columnIndexes ) + " )" );
	    outputSQLStream(sql);
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.executeUpdate ( sql, columnIndexes );
    }

    public int executeUpdate (String sql, String[] columnNames)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement executeUpdate( " + sql + ", " + Arrays.toString( columnNames ) + " )" );
	    outputSQLStream(sql);
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.executeUpdate ( sql, columnNames );
    }

    public Connection getConnection()
	throws SQLException
    {
	// Returns the wrapped statement's own Connection. Nothing from this class is placed around it.
	return ps.getConnection();
    }

    public int getFetchDirection()
	throws SQLException
    {
	return ps.getFetchDirection();
    }

    public int getFetchSize()
	throws SQLException
    {
	return ps.getFetchSize();
    }

    public ResultSet getGeneratedKeys()
	throws SQLException
    {
	return ps.getGeneratedKeys();
    }

    public int getMaxFieldSize()
	throws SQLException
    {
	return ps.getMaxFieldSize();
    }

    public int getMaxRows()
	throws SQLException
    {
	return ps.getMaxRows();
    }

    /**
     * Moving to the next result is not logged, so a trace of multi-result processing shows only
     * the execute call.
     */
    public boolean getMoreResults()
	throws SQLException
    {
	return ps.getMoreResults();
    }

    public boolean getMoreResults(int current)
	throws SQLException
    {
	return ps.getMoreResults( current );
    }

    public int getQueryTimeout() 
    throws SQLException {
        return ps.getQueryTimeout();
    }

    public ResultSet getResultSet()
	throws SQLException
    {
	return ps.getResultSet();
    }

    public int getResultSetConcurrency()
	throws SQLException
    {
	return ps.getResultSetConcurrency();
    }

    public int getResultSetHoldability()
	throws SQLException
    {
	return ps.getResultSetHoldability();
    }

    public int getResultSetType()
	throws SQLException
    {
	return ps.getResultSetType();
    }

    public int getUpdateCount()
	throws SQLException
    {
	return ps.getUpdateCount();
    }

    public SQLWarning getWarnings()
	throws SQLException
    {
	return ps.getWarnings();
    }

    public void setCursorName(String name)
	throws SQLException
    {
	try {
	    // The cursor name is logged as given, including null, before it is forwarded.
	    out.println ( "called PreparedStatement setCursorName( " + name +  " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setCursorName( name );
    }

    public void setEscapeProcessing(boolean enable)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setEscapeProcessing( " + enable +  " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setEscapeProcessing( enable );
    }

    public void setFetchDirection(int direction)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setFetchDirection( " + direction +  " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setFetchDirection( direction );
    }


    public void setFetchSize(int rows)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setFetchSize( " + rows +  " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setFetchSize( rows );
    }

    public void setMaxFieldSize(int max)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setMaxFieldSize( " + max +  " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setMaxFieldSize( max );
    }


    public void setMaxRows(int max)
	throws SQLException
    {
	try {
	    out.println ( "called PreparedStatement setMaxRows( " + max +  " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setMaxRows( max );
    }

    public void setQueryTimeout(int seconds) 
    throws SQLException {
	try {
	    out.println ( "called PreparedStatement setQueryTimeout( " + seconds +  " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setQueryTimeout( seconds );
    }

    public boolean isClosed() throws SQLException {
	try {
	    // Unlike the plain getters, isClosed, isPoolable, isCloseOnCompletion, unwrap and
	    // isWrapperFor each print a trace line before delegating.
	    out.println ( "called PreparedStatement isClosed()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.isClosed();
    }

    public void setPoolable(boolean poolable) throws SQLException {
	try {
	    out.println ( "called PreparedStatement setPoolable( " + poolable +  " )" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	ps.setPoolable( poolable );
    }


    public boolean isPoolable() throws SQLException {

	try {
	    out.println ( "called PreparedStatement isPoolable()" );
	} catch ( RuntimeException e ) {
	    e.printStackTrace( out );
	}

	return ps.isPoolable();
    }


    // JDBC 4.1

    /**
     * Sets the statement to close when the number of active <code>ResultSet</code>
     * objects dependent on this statement that are still open reaches zero.
     *
     * @throws SQLException
     */
    public void closeOnCompletion() throws SQLException {
        try {
            out.println ( "called PreparedStatement closeOnCompletion()" );
        } catch ( RuntimeException e ) {
            e.printStackTrace( out );
        }

        // Only the request is traced. The automatic close later happens inside the wrapped
        // statement itself, which holds no reference to this wrapper, so no "close()" trace line
        // is printed for it.
        ps.closeOnCompletion();
    }

    /**
     * Returns a value indicating whether the statement will be closed when
     * the number of active <code>ResultSet</code> objects dependent on this statement
     * reaches zero.
     *
     * @throws SQLException
     */
    public boolean isCloseOnCompletion() throws SQLException {
        try {
            out.println ( "called PreparedStatement isCloseOnCompletion()" );
        } catch ( RuntimeException e ) {
            e.printStackTrace( out );
        }

        return ps.isCloseOnCompletion();
    }

	// jdbc 4

	public <T> T unwrap(Class<T> iface) throws SQLException {
		try {
			// The message repeats the method signature before the argument. iface prints through
			// Class.toString, for example "interface java.sql.PreparedStatement".
			out.println ( "called PreparedStatement <T> T unwrap(Class<T> iface)( " + iface +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		// Unwrapping is answered entirely by the wrapped statement. The wrapper does not compare
		// iface with its own class.
		return ps.unwrap( iface );
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		try {
			out.println ( "called PreparedStatement isWrapperFor(Class<?> iface)( " + iface +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		// Whether iface is supported is likewise decided by the wrapped statement alone.
		return ps.isWrapperFor( iface );
	}

	public void setRowId(int parameterIndex, RowId rowId) throws SQLException {
		try {
			out.println ( "called PreparedStatement setRowId( " + parameterIndex + ", " + rowId +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		// The RowId is logged through its toString. Its value reaches the driver untouched.
		ps.setRowId( parameterIndex, rowId );
	}


	public void setNString(int parameterIndex, String value) throws SQLException {
		try {
			out.println ( "called PreparedStatement setNString( " + parameterIndex + ", " + value +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		ps.setNString( parameterIndex, value );
	}


	public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		try {
			// This overload takes a long length. Apart from that it follows the same
			// log-then-forward order as the int-length stream setters.
			out.println ( "called PreparedStatement setNCharacterStream( " + parameterIndex + ", " + reader + ", " + length +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		ps.setNCharacterStream( parameterIndex, reader, length );
	}


	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		try {
			out.println ( "called PreparedStatement setNClob( " + parameterIndex + ", " + value +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		ps.setNClob( parameterIndex, value );
	}


	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		try {
			out.println ( "called PreparedStatement setClob( " + parameterIndex + ", " + reader + ", " + length +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		// The reader is only named in the log, never read, so all its characters remain for the
		// driver.
		ps.setClob( parameterIndex, reader, length );
	}


	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		try {
			out.println ( "called PreparedStatement setBlob( " + parameterIndex + ", " + inputStream + ", " + length +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		// The InputStream is shown through its toString only. No bytes are taken from it before
		// binding.
		ps.setBlob( parameterIndex, inputStream, length );
	}


	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		try {
			out.println ( "called PreparedStatement setNClob( " + parameterIndex + ", " + reader + ", " + length +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		ps.setNClob( parameterIndex, reader, length );
	}


	public void setSQLXML(int parameterIndex, SQLXML object) throws SQLException {
		try {
			out.println ( "called PreparedStatement setSQLXML( " + parameterIndex + ", " + object +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		// The SQLXML object is logged through its toString and forwarded as the same reference.
		ps.setSQLXML( parameterIndex, object );
	}


	public void setAsciiStream(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		try {
			out.println ( "called PreparedStatement setAsciiStream( " + parameterIndex + ", " + inputStream + ", " + length +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		ps.setAsciiStream( parameterIndex, inputStream, length );
	}

	public void setBinaryStream(int parameterIndex, InputStream is, long length) throws SQLException {
		try {
			out.println ( "called PreparedStatement setBinaryStream( " + parameterIndex + ", " + is + ", " + length +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		ps.setBinaryStream( parameterIndex, is, length );
	}


	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		try {
			out.println ( "called PreparedStatement setCharacterStream( " + parameterIndex + ", " + reader + ", " + length +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		ps.setCharacterStream( parameterIndex, reader, length );
	}



	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		try {
			out.println ( "called PreparedStatement setAsciiStream( " + parameterIndex + ", " + x +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		// Overloads without a length leave it to the driver to read the source to its end. Their
		// log lines therefore have no length field.
		ps.setAsciiStream( parameterIndex, x );
	}


	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		try {
			out.println ( "called PreparedStatement setBinaryStream( " + parameterIndex + ", " + x +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		ps.setBinaryStream( parameterIndex, x );
	}


	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		try {
			out.println ( "called PreparedStatement setCharacterStream( " + parameterIndex + ", " + reader +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		// The reader is forwarded without a length. The trace shows only the parameter index and
		// the reader object.
		ps.setCharacterStream( parameterIndex, reader );
	}


	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		try {
			out.println ( "called PreparedStatement setNCharacterStream( " + parameterIndex + ", " + value +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		ps.setNCharacterStream( parameterIndex, value );
	}


	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		try {
			out.println ( "called PreparedStatement setClob( " + parameterIndex + ", " + reader +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		ps.setClob( parameterIndex, reader );
	}


	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		try {
			out.println ( "called PreparedStatement setBlob( " + parameterIndex + ", " + inputStream +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		// The stream goes to the driver unread, exactly as in the length-taking setBlob overload.
		ps.setBlob( parameterIndex, inputStream );
	}


	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		try {
			out.println ( "called PreparedStatement setNClob( " + parameterIndex + ", " + reader +  " )" );
		} catch ( RuntimeException e ) {
			e.printStackTrace( out );
		}

		// This is the last of the stream setters. It follows the same order as the rest: trace
		// line first, then the delegated call, whose SQLException propagates unchanged.
		ps.setNClob( parameterIndex, reader );
	}
}
