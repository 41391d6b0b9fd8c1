/*
 * Wraps a JDBC Connection and forwards every call to it, adding two kinds of debugging output.
 * Each method that receives SQL to prepare (nativeSQL, prepareCall, prepareStatement) first hands
 * the SQL string and this wrapper to BasicQueryManager.executeExplain, then prepares on the
 * wrapped connection. The statement that comes back is wrapped in an explaining statement type
 * that is given the same out and sqlOut streams. The later JDBC methods (LOBs, client info,
 * schema, abort, network timeout, unwrap) print a "called Connection ..." line to out before
 * forwarding, while the older transaction and metadata methods forward silently.
 */
package com.lanladex.ta.aa.dao.basic;

import java.io.PrintStream;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Used for debugging SQL query performance by executing
 * explain plans on SQL query strings being prepared, this only
 * works if the given SQL is valid and should only be used to debug.
 */
public class ExplainingConnection implements Connection {

    /**
     * The internal Connection to wrap.
     */
    protected Connection conn;

    /**
     * The PrintStream to debug information and exceptions to.
     */
    protected PrintStream out;

    /**
     * A PrintStream for outputting each generated SQL statement.
     */
    protected PrintStream sqlOut;

    private static SqlExplainerDAO unused = new SqlExplainerDAO();

    /**
     * Constructs a new ExplainingConnection to wrap the given Connection
     * and output all debugging information and exceptions to STDOUT.
     */
    public ExplainingConnection( Connection conn ) {
        // Sends debugging output to System.out and passes null for sqlOut, so no SQL is echoed
        // until setSQLPrintStream is given a stream.
        this( conn, System.out, null );
    }

    /**
     * Constructs a new ExplainingConnection to wrap the given Connection.
     *
     * @param conn The internal Connection to wrap.
     * @param out The PrintStream to output debugging information and exceptions to.
     * @param sqlOut The PrintStream to output all generated SQL statements to, may be null to print nothing.
     */
    public ExplainingConnection( Connection conn, PrintStream out, PrintStream sqlOut ) {
        // The wrapped connection is stored as given without a check; every forwarding method
        // dereferences it, so a null conn surfaces as a NullPointerException on the first call
        // rather than here.
        this.conn = conn;
        // Going through the setters applies their rules: a null out is replaced by System.out, and
        // a null sqlOut is kept, which disables SQL echoing.
        setPrintStream(out);
        setSQLPrintStream(sqlOut);
    }

    /**
     * Sets the PrintStream to output debugging information and
     * stack traces to, if null System.out is set by default.
     *
     * @param out The PrintStream to output debugging information and exceptions to.
     */
    public void setPrintStream(final PrintStream out) {
        // Guarantees out is never null, which is why the logging methods below call out.println
        // without checking; for example setPrintStream(null) leaves out as System.out.
        this.out = out == null ? System.out : out;
    }

    /**
     * Sets the PrintStream to output all generated SQL statements to.
     * Passing null for this method will prevent any SQL from being
     * streamed out, before assigning one it must be set explicitly.
     *
     * @param out The PrintStream to output generated SQL statements to.
     */
    public void setSQLPrintStream( final PrintStream out ) {
        // Unlike out, null is stored as is here; outputSQLStream is where a null sqlOut is
        // checked.
        this.sqlOut = out;
    }

    /**
     * Sends the given String to the SQL PrintStream if not null.
     *
     * @param str The String to output.
     */
    protected void outputSQLStream( final String str ) {
        // Silently drops the string when no SQL stream is set, so callers need no null check of
        // their own.
        if ( sqlOut != null ) sqlOut.println(str);
    }

    /**
     * The transaction, metadata and warning methods from here on forward straight to the wrapped
     * connection with no logging and no explain.
     */
    @Override
    public void clearWarnings() throws SQLException { conn.clearWarnings(); }

    @Override
    public void close() throws SQLException { conn.close(); }

    @Override
    public void commit() throws SQLException { conn.commit(); }

    @Override
    public Statement createStatement() throws SQLException {
        // No SQL is known when a plain Statement is created, so no explain runs here. The wrapper
        // gets the out and sqlOut values current at this moment, so a later setPrintStream or
        // setSQLPrintStream does not reach statements already created. A null from the driver is
        // passed back unwrapped.
        final Statement st = conn.createStatement();
        return st == null ? null : new ExplainingStatement(st, out, sqlOut);
    }

    @Override
    public Statement createStatement( int resultSetType, int resultSetConcurrency ) throws SQLException {
        // Same as the no-argument form; the result set type and concurrency are only forwarded.
        final Statement st = conn.createStatement(resultSetType, resultSetConcurrency);
        return st == null ? null : new ExplainingStatement(st, out, sqlOut);
    }

    @Override
    public Statement createStatement( int resultSetType, int resultSetConcurrency, int resultSetHoldability ) throws SQLException {
        // Same as the no-argument form, with holdability also forwarded unchanged.
        final Statement st = conn.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
        return st == null ? null : new ExplainingStatement(st, out, sqlOut);
    }

    @Override
    public boolean getAutoCommit() throws SQLException { return conn.getAutoCommit(); }

    @Override
    public String getCatalog() throws SQLException { return conn.getCatalog(); }

    @Override
    public int getHoldability() throws SQLException { return conn.getHoldability(); }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException { return conn.getMetaData(); }

    @Override
    public int getTransactionIsolation() throws SQLException { return conn.getTransactionIsolation(); }

    @Override
    public Map<String, Class<?>> getTypeMap() throws SQLException { return conn.getTypeMap(); }

    @Override
    public SQLWarning getWarnings() throws SQLException { return conn.getWarnings(); }

    @Override
    public boolean isClosed() throws SQLException { return conn.isClosed(); }

    @Override
    public boolean isReadOnly() throws SQLException { return conn.isReadOnly(); }

    @Override
    public String nativeSQL( String sql ) throws SQLException {
        // The explain runs before the driver translates the SQL; if executeExplain throws,
        // nativeSQL is never called and the exception propagates to the caller.
        BasicQueryManager.executeExplain(sql, this);
        return conn.nativeSQL(sql);
    }

    @Override
    public CallableStatement prepareCall( String sql ) throws SQLException {
        // Explain first, then prepare: the explain happens even if the driver later rejects the
        // SQL, and an exception from the explain stops the prepare. A non-null result is wrapped
        // as an ExplainingCallableStatement sharing this connection's streams.
        BasicQueryManager.executeExplain(sql, this);
        final CallableStatement st = conn.prepareCall(sql);
        return st == null ? null : new ExplainingCallableStatement(st, out, sqlOut);
    }

    @Override
    public CallableStatement prepareCall( String sql, int resultSetType, int resultSetConcurrency ) throws SQLException {
        // Identical explain-then-prepare order as the one-argument prepareCall; the extra result
        // set arguments go only to the driver.
        BasicQueryManager.executeExplain(sql, this);
        final CallableStatement st = conn.prepareCall(sql, resultSetType, resultSetConcurrency);
        return st == null ? null : new ExplainingCallableStatement(st, out, sqlOut);
    }

    @Override
    public CallableStatement prepareCall( String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability ) throws SQLException {
        // Same sequence, with holdability also forwarded only to the driver.
        BasicQueryManager.executeExplain(sql, this);
        final CallableStatement st = conn.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
        return st == null ? null : new ExplainingCallableStatement(st, out, sqlOut);
    }

    @Override
    public PreparedStatement prepareStatement( String sql ) throws SQLException {
        // Every prepareStatement overload follows this order: explain the SQL through
        // BasicQueryManager, prepare it on the wrapped connection, then wrap the result so that
        // its later executions are handled by ExplainingPreparedStatement.
        BasicQueryManager.executeExplain(sql, this);
        final PreparedStatement st = conn.prepareStatement(sql);
        return new ExplainingPreparedStatement(st, out, sqlOut);
    }

    @Override
    public PreparedStatement prepareStatement( String sql, int autoGeneratedKeys ) throws SQLException {
        BasicQueryManager.executeExplain(sql, this);
        final PreparedStatement st = conn.prepareStatement(sql, autoGeneratedKeys);
        return st == null ? null : new ExplainingPreparedStatement(st, out, sqlOut);
    }

    @Override
    public PreparedStatement prepareStatement( String sql, int[] columnIndexes ) throws SQLException {
        // Column indexes, like the other extra arguments, affect only the driver's prepare, not
        // the explained SQL.
        BasicQueryManager.executeExplain(sql, this);
        final PreparedStatement st = conn.prepareStatement(sql, columnIndexes);
        return st == null ? null : new ExplainingPreparedStatement(st, out, sqlOut);
    }

    @Override
    public PreparedStatement prepareStatement( String sql, String[] columnNames ) throws SQLException {
        BasicQueryManager.executeExplain(sql, this);
        final PreparedStatement st = conn.prepareStatement(sql, columnNames);
        return st == null ? null : new ExplainingPreparedStatement(st, out, sqlOut);
    }

    @Override
    public PreparedStatement prepareStatement( String sql, int resultSetType, int resultSetConcurrency ) throws SQLException {
        // Result set type and concurrency are forwarded unchanged; a null from the driver is
        // returned as null instead of being wrapped.
        BasicQueryManager.executeExplain(sql, this);
        final PreparedStatement st = conn.prepareStatement(sql, resultSetType, resultSetConcurrency);
        return st == null ? null : new ExplainingPreparedStatement(st, out, sqlOut);
    }

    @Override
    public PreparedStatement prepareStatement( String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability ) throws SQLException {
        BasicQueryManager.executeExplain(sql, this);
        final PreparedStatement st = conn.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
        return st == null ? null : new ExplainingPreparedStatement(st, out, sqlOut);
    }

    /**
     * Savepoint, rollback and connection setting methods forward directly, so these changes apply
     * to the wrapped connection and to every statement created from it.
     */
    @Override
    public void releaseSavepoint( Savepoint savepoint ) throws SQLException { conn.releaseSavepoint(savepoint); }

    @Override
    public void rollback() throws SQLException { conn.rollback(); }

    @Override
    public void rollback( Savepoint savepoint ) throws SQLException { conn.rollback(savepoint); }

    @Override
    public void setAutoCommit( boolean autoCommit ) throws SQLException { conn.setAutoCommit(autoCommit); }

    @Override
    public void setCatalog( String catalog ) throws SQLException { conn.setCatalog(catalog); }

    @Override
    public void setHoldability( int holdability ) throws SQLException { conn.setHoldability(holdability); }

    @Override
    public void setReadOnly( boolean readOnly ) throws SQLException { conn.setReadOnly(readOnly); }

    @Override
    public Savepoint setSavepoint() throws SQLException { return conn.setSavepoint(); }

    @Override
    public Savepoint setSavepoint( String name ) throws SQLException { return conn.setSavepoint(name); }

    @Override
    public void setTransactionIsolation( int level ) throws SQLException { conn.setTransactionIsolation(level); }

    @Override
    public void setTypeMap( Map<String, Class<?>> typeMap ) throws SQLException { conn.setTypeMap(typeMap); }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Each logging line is guarded so that a RuntimeException raised while building or
        // printing the message is printed to out as a stack trace and the real call below still
        // runs.
        try { out.println("called Connection <T> T unwrap(Class<T> iface)( " + iface + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        // Unwrapping is answered entirely by the wrapped connection, so this wrapper is never
        // returned as the result.
        return conn.unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        try { out.println("called Connection isWrapperFor(Class<?> iface)( " + iface + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        // Likewise answered only by the wrapped connection; this wrapper's own type does not count
        // toward the result.
        return conn.isWrapperFor(iface);
    }

    @Override
    public Clob createClob() throws SQLException {
        // The LOB returned by the driver is passed back as is; only the call itself is logged.
        try { out.println("called Connection createClob()"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        return conn.createClob();
    }

    @Override
    public Blob createBlob() throws SQLException {
        try { out.println("called Connection createBlob()"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        return conn.createBlob();
    }

    @Override
    public NClob createNClob() throws SQLException {
        try { out.println("called Connection createNClob()"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        return conn.createNClob();
    }

    @Override
    public SQLXML createSQLXML() throws SQLException {
        try { out.println("called Connection createSQLXML()"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        return conn.createSQLXML();
    }

    @Override
    public boolean isValid( int timeout ) throws SQLException {
        try { out.println("called Connection isValid( + " + timeout + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        // The timeout is forwarded unchanged; under JDBC it is in seconds, and zero means no
        // timeout.
        return conn.isValid(timeout);
    }

    @Override
    public void setClientInfo( String name, String value ) throws SQLClientInfoException {
        // This method may only throw SQLClientInfoException, so the guarded logging catches
        // RuntimeException alone and nothing else can leave it except the driver's exception.
        try { out.println("called Connection setClientInfo( + " + name + ", " + value + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        conn.setClientInfo( name, value );
    }

    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        // The whole Properties object is printed through its toString, so every name and value in
        // it appears in the log.
        try { out.println("called Connection setClientInfo( + " + properties + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        conn.setClientInfo(properties);
    }

    @Override
    public String getClientInfo( String name) throws SQLException {
        // The name is logged before the lookup, so the log shows the request even when the driver
        // then throws.
        try { out.println("called Connection getClientInfo( + " + name + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        return conn.getClientInfo(name);
    }

    @Override
    public Properties getClientInfo() throws SQLException {
        try { out.println("called Connection getClientInfo()"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        return conn.getClientInfo();
    }

    @Override
    public Array createArrayOf( String typeName, Object[] elements ) throws SQLException {
        try { out.println("called Connection createArrayOf( " + typeName + ", " + elements + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        // The array elements are forwarded to the driver unchanged, and the returned Array is not
        // wrapped.
        return conn.createArrayOf( typeName, elements );
    }

    @Override
    public Struct createStruct( String typeName, Object[] attributes ) throws SQLException {
        try { out.println("called Connection createStruct( " + typeName + ", " + attributes + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        return conn.createStruct( typeName, attributes );
    }

    @Override
    public void setSchema( String schema ) throws SQLException {
        try { out.println("called Connection setSchema( " + schema + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        // Changing the schema here affects the wrapped connection and so also the statements
        // already wrapped from it.
        conn.setSchema(schema);
    }

    @Override
    public String getSchema() throws SQLException {
        try { out.println("called Connection getSchema()"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        return conn.getSchema();
    }

    @Override
    public void abort( Executor executor ) throws SQLException {
        try { out.println("called Connection abort( " + executor + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        // The executor is printed through its toString before the abort is forwarded; once the
        // driver aborts, later calls on this wrapper reach a closed connection.
        conn.abort(executor);
    }

    @Override
    public void setNetworkTimeout( Executor executor, int milliseconds ) throws SQLException {
        try { out.println("called Connection setNetworkTimeout( " + executor + ", " + milliseconds + " )"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        // Unlike isValid, this timeout is in milliseconds, and the driver receives both arguments
        // exactly as given.
        conn.setNetworkTimeout( executor, milliseconds );
    }

    @Override
    public int getNetworkTimeout() throws SQLException {
        try { out.println("called Connection getNetworkTimeout()"); }
        catch (RuntimeException ex) { ex.printStackTrace(out); }
        // Returns the wrapped connection's value; setNetworkTimeout on this wrapper is the only
        // way it is changed through this class.
        return conn.getNetworkTimeout();
    }
}
