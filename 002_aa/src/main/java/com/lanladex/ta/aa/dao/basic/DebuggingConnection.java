/*
 * Wraps a java.sql.Connection so that each call is logged to a console stream before it is passed
 * to the wrapped connection, and the SQL text of prepared and callable statements is also written
 * to an optional second stream. Statements created here are wrapped in DebuggingStatement,
 * DebuggingPreparedStatement or DebuggingCallableStatement and handed the same two streams, so
 * logging carries on into statement calls. Every logging step sits in a try that catches
 * RuntimeException, so a failed print never stops the delegated call, while exceptions from the
 * wrapped connection reach the caller unchanged. Simple getters delegate without logging. The
 * streams can be swapped with the setters at any time, but each statement gets the streams that
 * were current when it was created.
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
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * A simple wrapper around a {@link java.sql.Connection} which can be used
 * for debugging purposes.
 *
 * Usage example:
 * PrintStream consoleOut = System.out;
 * PrintStream sqlOut = new PrintStream(
 *    new FileOutputStream("logs/." + System.currentTimeMillis() + ".sql");
 * 
 * Connection conn = new DebuggingConnection(ds.getConnection(),
 *    consoleOut, sqlOut);
 *
 * @see java.sql.Connection
 */
public class DebuggingConnection implements Connection
{
   /**
    * The delegate that every method forwards to; it is never null-checked, so a null here fails
    * with a NullPointerException at the first delegated call, which is outside the logging try.
    */
   protected Connection  conn;
   /**
    * Never null once construction finishes, because setPrintStream replaces null with System.out;
    * the logging blocks rely on that.
    */
   protected PrintStream out;
   /**
    * May be null, which turns the SQL echo off; outputSQLStream checks for this on every write.
    */
   protected PrintStream sqlOut;

   /**
    * Logs to the standard output and leaves the SQL echo off.
    */
   public DebuggingConnection(Connection conn)
   { this(conn, System.out, null); }

   /**
    * @param out Where to write messages in the console.
    * @param sqlOut Where to write all sql statements.
    */
   public DebuggingConnection(Connection conn, PrintStream out,
                              PrintStream sqlOut)
   {
      this.conn   = conn;
      // Goes through the setter rather than assigning directly, so a null console stream still
      // falls back to System.out.
      setPrintStream(out);
      setSQLPrintStream(sqlOut);
   }
   
   public void setPrintStream(PrintStream out)
   {
      // Falling back here, rather than checking at each print, lets every method call out.println
      // without a null test.
      if (out == null) out = System.out;
      this.out = out;
   }

   /**
    * Null is accepted and simply disables the SQL echo; no fallback applies to this stream.
    */
   public void setSQLPrintStream(PrintStream out)
   { this.sqlOut = out; }

   /**
    * Only the prepareStatement and prepareCall overloads call this, because only they receive SQL
    * text when the statement is made; createStatement has no SQL yet and nativeSQL logs to the
    * console only.
    */
   protected void outputSQLStream(String sql)
   {
      if (sqlOut != null)
         sqlOut.println(sql);
   }

/////
// Start Connection methods

   public void clearWarnings() throws SQLException
   {
      // Log first, then delegate outside the try: a RuntimeException from printing, such as one
      // thrown by an argument's toString, is printed to out itself, while a SQLException from the
      // driver still reaches the caller.
      try { out.println("called Connection clearWarnings()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.clearWarnings();
   }

   public void close() throws SQLException
   {
      // Unlike the other methods, close uses finally, so the wrapped connection is closed even if
      // printing throws an Error, which the catch does not handle.
      try { out.println("called Connection close()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      finally {
         conn.close();
      }
   }

   public void commit() throws SQLException
   {
      try { out.println("called Connection commit()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.commit();
   }

   public Statement createStatement() throws SQLException
   {
      try { out.println("called Connection createStatement()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      Statement st = conn.createStatement();
      // A null from the driver is passed back as null rather than wrapped; any other statement is
      // wrapped and shares both streams.
      return st == null ? null : new DebuggingStatement(st, out, sqlOut);
   }

   public Statement createStatement(int resultSetType, int resultSetConcurrency)
      throws SQLException
   {
      // The int constants are logged raw, so a forward-only, read-only request shows as
      // createStatement( 1003, 1007 ).
      try { out.println("called Connection createStatement( " + resultSetType
                        + ", " + resultSetConcurrency + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      Statement st = conn.createStatement(resultSetType, resultSetConcurrency);
      return st == null ? null : new DebuggingStatement(st, out, sqlOut);
   }

   public Statement createStatement(int resultSetType, int resultSetConcurrency,
                                    int resultSetHoldability)
      throws SQLException
   {
      try { out.println("called Connection createStatement( " + resultSetType
                        + ", " + resultSetConcurrency + ", "
                        + resultSetHoldability + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      Statement st = conn.createStatement(resultSetType, resultSetConcurrency,
                                          resultSetHoldability);
      return st == null ? null : new DebuggingStatement(st, out, sqlOut);
   }

   /**
    * Getters are forwarded without logging, so they leave no trace in either stream.
    */
   public boolean getAutoCommit() throws SQLException
   { return conn.getAutoCommit(); }

   public String getCatalog() throws SQLException
   { return conn.getCatalog(); }

   public int getHoldability() throws SQLException
   { return conn.getHoldability(); }

   /**
    * The metadata object is returned unwrapped, so calls made on it are not logged.
    */
   public DatabaseMetaData getMetaData() throws SQLException
   { return conn.getMetaData(); }

   public int getTransactionIsolation() throws SQLException
   { return conn.getTransactionIsolation(); }

   public Map<String,Class<?>> getTypeMap() throws SQLException
   { return conn.getTypeMap(); }

   public SQLWarning getWarnings() throws SQLException
   { return conn.getWarnings(); }

   public boolean isClosed() throws SQLException
   { return conn.isClosed(); }

   public boolean isReadOnly() throws SQLException
   { return conn.isReadOnly(); }

   public String nativeSQL(String sql) throws SQLException
   {
      // The SQL goes to the console message only, not to the SQL stream, because no statement is
      // created.
      try { out.println("called Connection nativeSQL( " + sql + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      return conn.nativeSQL(sql);
   }

   public CallableStatement prepareCall(String sql) throws SQLException
   {
      try { 
         // Console line and SQL echo share one try, so if the console print throws, the SQL echo
         // for this call is skipped.
         out.println("called Connection prepareCall( " + sql + " )"); 
         outputSQLStream(sql);
      }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      CallableStatement cst = conn.prepareCall(sql);
      // Wrapping the callable statement lets its parameter and execute calls log to the same
      // streams.
      return cst == null ? null : new DebuggingCallableStatement(cst, out, sqlOut);
   }

   public CallableStatement prepareCall(String sql, int resultSetType,
                                        int resultSetConcurrency)
      throws SQLException
   {
      try { 
         out.println("called Connection prepareCall( " + sql + ", "
                  + resultSetType + ", " + resultSetConcurrency + " )"); 
         outputSQLStream(sql);
      }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      CallableStatement cst = conn.prepareCall(sql, resultSetType,
                                               resultSetConcurrency);
      return cst == null ? null : new DebuggingCallableStatement(cst, out, sqlOut);
   }

   public CallableStatement prepareCall(String sql, int resultSetType,
                                        int resultSetConcurrency,
                                        int resultSetHoldability)
      throws SQLException
   {
      try { 
         out.println("called Connection prepareCall( " + sql + ", "
                  + resultSetType + ", " + resultSetConcurrency + ", " 
                  + resultSetHoldability + " )"); 
         outputSQLStream(sql);
      }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      CallableStatement cst = conn.prepareCall(sql, resultSetType,
                                               resultSetConcurrency,
                                               resultSetHoldability);
      return cst == null ? null : new DebuggingCallableStatement(cst, out, sqlOut);
   }

   public PreparedStatement prepareStatement(String sql) throws SQLException
   {
      try { 
         // The SQL appears twice: inside the console message and, when sqlOut is set, alone on its
         // own line in the SQL stream.
         out.println("called Connection prepareStatement( " + sql + " )"); 
         outputSQLStream(sql);
      }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      // The driver sees exactly the caller's SQL; logging never changes the string passed on.
      PreparedStatement ps = conn.prepareStatement(sql);      
      return ps == null ? null : new DebuggingPreparedStatement(ps, out, sqlOut);
   }

   public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
      throws SQLException
   {
      try { 
         out.println("called Connection prepareStatement( " + sql + ", "
                 + autoGeneratedKeys + " )"); 
         outputSQLStream(sql);
      }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      PreparedStatement ps = conn.prepareStatement(sql, autoGeneratedKeys);      
      return ps == null ? null : new DebuggingPreparedStatement(ps, out, sqlOut);
   }
   
   public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
      throws SQLException
   {
      try { 
         out.println("called Connection prepareStatement( " + sql + ", "
                 + Arrays.toString(columnIndexes) + " )"); 
         outputSQLStream(sql);
      }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      PreparedStatement ps = conn.prepareStatement(sql, columnIndexes);      
      return ps == null ? null : new DebuggingPreparedStatement(ps, out, sqlOut);
   }
   
   public PreparedStatement prepareStatement(String sql, String[] columnNames)
      throws SQLException
   {
      try { 
         out.println("called Connection prepareStatement( " + sql + ", "
                 + Arrays.toString(columnNames) + " )"); 
         outputSQLStream(sql);
      }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      PreparedStatement ps = conn.prepareStatement(sql, columnNames);      
      return ps == null ? null : new DebuggingPreparedStatement(ps, out, sqlOut);
   }
   
   public PreparedStatement prepareStatement(String sql, int resultSetType,
                                             int resultSetConcurrency)
      throws SQLException
   {
      try { 
         out.println("called Connection prepareStatement( " + sql + ", "
                  + resultSetType + ", " + resultSetConcurrency + " )"); 
         outputSQLStream(sql);
      }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      PreparedStatement ps = conn.prepareStatement(sql, resultSetType,
                                                   resultSetConcurrency);
      return ps == null ? null : new DebuggingPreparedStatement(ps, out, sqlOut);
   }

   public PreparedStatement prepareStatement(String sql, int resultSetType,
                                             int resultSetConcurrency,
                                             int resultSetHoldability)
      throws SQLException
   {
      try { 
         out.println("called Connection prepareStatement( " + sql + ", "
                  + resultSetType + ", " + resultSetConcurrency + ", " 
                  + resultSetHoldability + " )"); 
         // Only the SQL is echoed to the SQL stream; type, concurrency and holdability appear only
         // in the console line.
         outputSQLStream(sql);
      }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      PreparedStatement ps = conn.prepareStatement(sql, resultSetType,
                                                   resultSetConcurrency,
                                                   resultSetHoldability);
      return ps == null ? null : new DebuggingPreparedStatement(ps, out, sqlOut);
   }

   public void releaseSavepoint(Savepoint savepoint) throws SQLException
   {
      // The savepoint is shown through its own toString, whose form depends on the driver.
      try { out.println("called Connection releaseSavepoint( "
                        + savepoint + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.releaseSavepoint(savepoint);
   }

   public void rollback() throws SQLException
   {
      try { out.println("called Connection rollback()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      // Rollback is logged before the driver runs it, so the log line appears even when the
      // rollback then fails.
      conn.rollback();
   }

   public void rollback(Savepoint savepoint) throws SQLException
   {
      try { out.println("called Connection rollback( "
                        + savepoint + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.rollback(savepoint);
   }

   public void setAutoCommit(boolean autoCommit) throws SQLException
   {
      try { out.println("called Connection setAutoCommit( "
                        + autoCommit + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.setAutoCommit(autoCommit);
   }

   public void setCatalog(String catalog) throws SQLException
   {
      try { out.println("called Connection setCatalog( "
                        + catalog + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.setCatalog(catalog);
   }

   public void setHoldability(int holdability) throws SQLException
   {
      try { out.println("called Connection setHoldability( "
                        + holdability + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.setHoldability(holdability);
   }

   public void setReadOnly(boolean readOnly) throws SQLException
   {
      try { out.println("called Connection setReadOnly( "
                        + readOnly + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.setReadOnly(readOnly);
   }

   public Savepoint setSavepoint() throws SQLException
   {
      try { out.println("called Connection setSavePoint()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      // The savepoint comes straight from the driver unwrapped; callers pass that same object back
      // to rollback or releaseSavepoint.
      return conn.setSavepoint();
   }

   public Savepoint setSavepoint(String name) throws SQLException
   {
      try { out.println("called Connection setSavepoint( "
                        + name + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      return conn.setSavepoint(name);
   }

   public void setTransactionIsolation(int level) throws SQLException
   {
      try { out.println("called Connection setTransactionIsolation( "
                        + level + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.setTransactionIsolation(level);
   }

   public void setTypeMap(Map<String,Class<?>> map) throws SQLException
   {
      // The map is shown through Map.toString, listing each type name with its class.
      try { out.println("called Connection setTypeMap( "
                        + map + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.setTypeMap(map);
   }

   public <T> T unwrap(Class<T> iface) throws SQLException
   {
      try { out.println("called Connection <T> T unwrap(Class<T> iface)( "
                        + iface + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      // The answer comes entirely from the wrapped connection; this wrapper never reports itself
      // as the target.
      return conn.unwrap(iface);
   }

   public boolean isWrapperFor(Class<?> iface) throws SQLException
   {
      try { out.println("called Connection isWrapperFor(Class<?> iface)( "
                        + iface + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      // Like unwrap, the check is left wholly to the delegate.
      return conn.isWrapperFor(iface);
   }
   
   ///// JDBC 4.0 Additions
   public Clob createClob()
      throws SQLException
   {
      try { out.println("called Connection createClob()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      // LOB and XML objects are returned unwrapped, so later reads and writes on them are not
      // logged.
      return conn.createClob();
   }
   
   public Blob createBlob()
      throws SQLException
   {
      try { out.println("called Connection createBlob()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      return conn.createBlob();
   }
   
   public NClob createNClob()
      throws SQLException
   {
      try { out.println("called Connection createNClob()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      return conn.createNClob();
   }
   
   public SQLXML createSQLXML()
      throws SQLException
   {
      try { out.println("called Connection createSQLXML()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      return conn.createSQLXML();
   }
   
   public boolean isValid(int timeout)
      throws SQLException
   {
      // With a timeout of 5 the console line reads called Connection isValid( + 5 ), because the
      // literal keeps the plus sign.
      try { out.println("called Connection isValid( + "
                        + timeout + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      return conn.isValid(timeout);
   }
   
   /**
    * Declares only SQLClientInfoException, matching the interface, so the delegate's exception
    * passes through as is.
    */
   public void setClientInfo(String name, String value)
      throws SQLClientInfoException
   {
      try { out.println("called Connection setClientInfo( + "
                        + name + ", " + value + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.setClientInfo(name, value);
   }
   
   public void setClientInfo(Properties properties)
      throws SQLClientInfoException
   {
      // Properties print through their toString, so every key and value appears in the console
      // log.
      try { out.println("called Connection setClientInfo( + "
                        + properties + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.setClientInfo(properties);
   }
   
   public String getClientInfo(String name)
      throws SQLException
   {
      try { out.println("called Connection getClientInfo( + "
                        + name + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      // Both getClientInfo forms are logged, unlike the earlier plain getters.
      return conn.getClientInfo(name);
   }
   
   public Properties getClientInfo()
      throws SQLException
   {
      try { out.println("called Connection getClientInfo()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      return conn.getClientInfo();
   }
   
   public Array createArrayOf(String typeName, Object[] elements)
      throws SQLException
   {
      // Arrays.toString is shallow, so a nested array among the elements prints as a type and hash
      // code, not its contents.
      try { out.println("called Connection createArrayOf( "
                        + typeName + ", " + Arrays.toString(elements) + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      return conn.createArrayOf(typeName, elements);
   }
   
   public Struct createStruct(String typeName, Object[] attributes)
      throws SQLException
   {
      try { out.println("called Connection createStruct( "
                        + typeName + ", " + Arrays.toString(attributes) + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      // The struct is returned unwrapped, as with the other created objects.
      return conn.createStruct(typeName, attributes);
   }
   
   ///// JDBC 4.1 Additions
   public void setSchema(String schema)
      throws SQLException
   {
      try { out.println("called Connection setSchema( "
                        + schema + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      // The schema name is logged as given, with null printed as the word null.
      conn.setSchema(schema);
   }
   
   public String getSchema()
      throws SQLException
   {
      try { out.println("called Connection getSchema()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      return conn.getSchema();
   }
   
   ///// JDBC 4.1 Additions
   public void abort(Executor executor)
      throws SQLException
   {
      // Only the delegate is aborted; isClosed also asks the delegate, so the wrapper reports
      // whatever state the driver reports afterwards.
      try { out.println("called Connection abort( "
                        + executor + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.abort(executor);
   }
   
   public void setNetworkTimeout(Executor executor, int milliseconds)
      throws SQLException
   {
      // The timeout is logged in raw milliseconds, so 30000 shows as 30000, not as seconds.
      try { out.println("called Connection setNetworkTimeout( "
                        + executor + ", " + milliseconds + " )"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      conn.setNetworkTimeout(executor, milliseconds);
   }
   
   public int getNetworkTimeout()
      throws SQLException
   {
      try { out.println("called Connection getNetworkTimeout()"); }
      catch (RuntimeException rte) { rte.printStackTrace(out); }
      // Returns the driver's value unchanged; logging has no effect on the result.
      return conn.getNetworkTimeout();
   }
}
