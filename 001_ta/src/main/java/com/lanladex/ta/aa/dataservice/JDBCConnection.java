/*
 * Wraps one JDBC connection for the data-service layer. In pooling mode the connection comes from
 * DriverManager in the constructor; otherwise it comes later from a JNDI DataSource through
 * getDataSourceConnection. The class offers plain SQL execution, a cache of prepared statements
 * keyed by SQL text, and transaction control. The constructor hands the new connection to
 * setConnection, which sets the cache cap; getPreparedStatement fills the cache through
 * createPreparedStatement and evicts the oldest entries through the ObjectPool, passing this
 * object as the clean-up handler so that cleanUp closes them. resetConnection, release and close
 * all rely on isConnectionValid, which also rejects the connection when any cached statement
 * reports an error state.
 */
package com.lanladex.ta.aa.dataservice;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;
import com.lanladex.ta.aa.exceptions.dataservice.DataAccessApplLogException;
import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.exceptions.dataservice.DuplicateRowException;
import com.lanladex.ta.aa.exceptions.dataservice.InvalidConnectionException;
import com.lanladex.ta.aa.exceptions.dataservice.NoRowsFoundException;
import com.lanladex.ta.aa.exceptions.dataservice.NullConnectionException;
import com.lanladex.ta.aa.exceptions.ldap.AccessNotAllowedException;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.interfaces.dataservice.DatastoreConnection;
import com.lanladex.ta.aa.interfaces.dataservice.PrepStatement;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.ldap.factory.TokenFactoryProxy;
import com.lanladex.ta.aa.util.OPCleanUp;
import com.lanladex.ta.aa.util.ObjectPool;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Enumeration;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * One instance owns one java.sql.Connection, at most one live plain Statement, and, in pooling
 * mode only, the pool of JDBCPrepStatement objects built on that connection.
 */
public class JDBCConnection implements DatastoreConnection, OPCleanUp
{
  public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/dataservice/JDBCConnection.java_v   1.28   29 Sep 2000 12:38:56   devuser  $";

  public static final String RCS_REVISION = "$Revision:   1.28  $";

  // constants

  public static final char ERROR = 'E';

  public static final char WARNING = 'W';

  public static final String TRANSMSG = "cannot set transaction mode to ";

  public static final String CONNRECMSG =
    "connect record is not set on datastore connection ";

  public static final String LOCKMODEMSG =
    "Could not SET LOCK MODE on connection to ";

  public static final String DATASOURCES =
    "Cound not get a DataSource connection, jndi name is ";

  /**
   * Vendor error codes come in DB2/IFX pairs, and execute compares SQLException.getErrorCode
   * against the member that matches isDB2. For example, a duplicate insert is recognised as -803
   * on DB2 and as -239 otherwise.
   */
  public static final int DB2_NOROWSFOUND = 100;

  public static final int IFX_NOROWSFOUND = 0;

  public static final int DB2_BADTABLENAME = -204;

  public static final int IFX_BADTABLENAME = -206;

  public static final int DB2_DUPLICATEROW = -803;

  public static final int IFX_DUPLICATEROW = -239;

  // private attributes

  private Connection mConn;

  /**
   * The single plain Statement that getStatement replaces on each executeSelect or execute;
   * release and close drop it.
   */
  private Statement mStat = null;

  /**
   * Cache of prepared statements keyed by their SQL text. It is created only in pooling mode, so
   * in DataSource mode it stays null, and resetConnection, isConnectionValid and close test for
   * that.
   */
  private ObjectPool mPrepStmts;

  private ConnectRecord mConnRec = null;

  /**
   * Upper bound on cached prepared statements. setConnection derives it from driver metadata, and
   * getPreparedStatement lowers it after a failed prepare.
   */
  private int mMaxStatements = 0;

  /**
   * Shared by all instances and incremented under the class lock, so each instance in the class
   * loader gets a distinct suffix: the first is JDBCConnection_0, the next JDBCConnection_1.
   */
  private static int idCounter = 0;

  /**
   * Returned by toString, so log calls that pass this object identify the instance.
   */
  private String connectionID;

  /**
   * Cached flag, true when auto-commit is off. It is written only after the driver accepts
   * setAutoCommit, and close resets it to false.
   */
  private boolean mTransactionMode;

  private String url;

  /**
   * Chosen from the URL in the constructor. It selects the default statement cap in setConnection
   * and the error-code set in execute.
   */
  private boolean isDB2 = false;

  /**
   * Pooling records produce a live connection now; non-pooling records leave mConn null until
   * getDataSourceConnection runs. Any failure while connecting is logged as fatal and rethrown as
   * DataAccessApplLogException, with the cause attached where one exists.
   */
  public JDBCConnection(ConnectRecord aConnRec) throws ApplLogException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());

    mConnRec = aConnRec;

    Connection conn = null;

    // The class lock keeps the post-increment atomic across threads building connections at the
    // same time, so two instances never share an ID.
    synchronized (JDBCConnection.class)
    {
      connectionID = new StringBuilder("JDBCConnection_").append(idCounter++)
        .toString();
    }

    if (logger.isActive())
    {
      logger.debug(this, new StringBuilder("ctor: ").append(connectionID)
        .toString());
    }
    if (aConnRec.isPooling())
    {
      try
      {
        // Loading the driver class by name lets the driver register itself with DriverManager
        // before getConnection is called; an unknown name ends up in the ClassNotFoundException
        // handler below.
        Class.forName(mConnRec.getDriver());
        // When a token is present, the user and password come from TokenFactoryProxy instead of
        // the record, and the login/password/URL presence checks in the other branch are skipped.
        if (mConnRec.getToken() != null)
        {
          TokenFactoryProxy tk_proxy = new TokenFactoryProxy();
          try
          {
            conn =
              DriverManager.getConnection(mConnRec.getURL(),
                tk_proxy.getDBUser(mConnRec.getToken()),
                tk_proxy.getDBPasswd(mConnRec.getToken()));
          }
          catch (AccessNotAllowedException ex)
          {
            logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
              .append(": ").append(ex).toString(), ex);
            throw new DataAccessApplLogException('E', 13097, ex);
          }
        }
        else
        {
          // Credentials are checked in the order login, password, URL, so a record missing both
          // login and URL reports only the missing userid.
          if (mConnRec.getLogin() == null)
          {
            logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
              .append(": Missing info: userid").toString());
            throw new DataAccessApplLogException('E', 13097,
              "Missing Info: userid");
          }
          if (mConnRec.getPassword() == null)
          {
            logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
              .append(": Missing info: password").toString());
            throw new DataAccessApplLogException('E', 13097,
              "Missing Info: password");
          }
          if (mConnRec.getURL() == null)
          {
            logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
              .append(": Missing info: URL").toString());
            throw new DataAccessApplLogException('E', 13097, "Missing Info: URL");
          }
          conn =
            DriverManager.getConnection(mConnRec.getURL(), mConnRec.getLogin(),
              mConnRec.getPassword());

          // The application ID is passed only when one is set and the driver's connection class
          // has exactly the name checked below. The call goes through reflection so no
          // compile-time dependency on that driver is needed.
          if (mConnRec.getApplId() != null && conn != null)
          {
            Class clz = conn.getClass();
                       
           if ("intersolv.jdbc.sequelink.SequeLinkConnection".equals(clz.getName()))
           {
                Class[] params = new Class[1];
                params[0] = String.class;
                
                try 
                {
                    Method method = clz.getMethod("setApplicationId", params);
                    if (method != null)
                    {
                        Object[] args = new Object[1];
                        args[0] = mConnRec.getApplId();
                        try
                        {
                            // Every reflection failure here is swallowed, so a driver without a
                            // usable setApplicationId still yields a working connection, just
                            // without the ID.
                            method.invoke(conn, args);
                        }
                        catch (IllegalAccessException e)
                        {
                        }
                        catch (IllegalArgumentException e)
                        {
                        }
                        catch (InvocationTargetException e)
                        {
                        }
                    }
                }
                catch (NoSuchMethodException e)
                {
                }
                catch (SecurityException e)
                {
                }

            }

          }
        }

      }
      catch (ClassNotFoundException c)
      {
        logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
          .append(": ").append(c).toString(), c);
        throw new DataAccessApplLogException('E', 13097, mConnRec.getDriver(),
          c);
      }
      catch (SQLException e)
      {
        logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
          .append(": ").append(e).toString(), e);
        throw new DataAccessApplLogException('E', 13097, mConnRec.getURL(), e);
      }

      url = mConnRec.getURL();
      // The match is case-sensitive, so a URL containing "db2" in lower case is treated as
      // non-DB2. isDB2 must be set before setConnection, because setConnection reads it to choose
      // the default statement cap.
      if (url.indexOf("DB2") != -1)
      {
        if (logger.isActive())
        {
          logger
            .debug(this, new StringBuilder(String.valueOf(connectionID))
              .append(": Setting connection as type DB2").toString());
        }
        isDB2 = true;
      }
      try
      {
        // A null connection from the driver surfaces here as NullConnectionException and is turned
        // into a DataAccessApplLogException, so the constructor never finishes without a
        // connection in pooling mode.
        setConnection(conn);
      }
      catch (NullConnectionException ex)
      {
        logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
          .append(": ").append(ex).toString(), ex);
        throw new DataAccessApplLogException('E', 25032);
      }
      // The pool is created only after setConnection succeeds, so a pooling instance that was
      // constructed always has both a connection and a cache.
      mPrepStmts = new ObjectPool();
    }
    else
    {
      // Nothing is opened in this branch; mConn, url and the statement cap stay at their defaults
      // until getDataSourceConnection is called.
      if (logger.isActive())
      {
        logger.debug(this, new StringBuilder(String.valueOf(connectionID))
          .append(": Connection is a DataSource connection").toString());
      }
    }
  }

  /**
   * Lazily binds the connection in DataSource mode. The first successful call stores the result in
   * mConn, and later calls return that same connection without a lookup, whatever jndiName they
   * pass.
   */
  public Connection getDataSourceConnection(String jndiName)
    throws DataServiceException
  {
    DataSource dataSource = null;
    if (mConn == null)
    {
      Logger logger = LogFactory.getLogger(getClass().getName());
      // Pooling instances already own a driver connection from the constructor, so a DataSource
      // lookup is refused for them; this branch can only be reached if mConn was cleared, for
      // example by close.
      if (mConnRec.isPooling())
      {
        DataServiceException e =
          new DataServiceException(
            "This is not a DataSource capable connection, pooling is enabled");
        logger.warning(this, new StringBuilder(String.valueOf(connectionID))
          .append(": ").append(e.getMessage()).toString(), e);
        throw e;
      }
      try
      {
        dataSource = null;
        InitialContext ic = new InitialContext();
        // A JNDI lookup failure and a DataSource.getConnection failure are both rethrown as
        // DataServiceException carrying the original message and cause.
        dataSource = (DataSource)(ic.lookup(jndiName));
        mConn = dataSource.getConnection();
      }
      catch (NamingException ne)
      {
        logger.warning(this, new StringBuilder(String.valueOf(connectionID))
          .append(":failed getting a DataSource Connection for ")
          .append(jndiName).toString(), ne);
        new DataAccessApplLogException('E', 25032,
          new StringBuilder(
            "Cound not get a DataSource connection, jndi name is ")
            .append(jndiName).toString(), ne);
        throw new DataServiceException(ne.getMessage(), ne);
      }
      catch (SQLException se)
      {
        logger.warning(this, new StringBuilder(String.valueOf(connectionID))
          .append(":failed getting a DataSource Connection for ")
          .append(jndiName).toString(), se);
        new DataAccessApplLogException('E', 25032,
          new StringBuilder(
            "Cound not get a DataSource connection, jndi name is ")
            .append(jndiName).toString(), se);
        throw new DataServiceException(se.getMessage(), se);
      }
    }
    return mConn;
  }

  public String toString()
  {
    return connectionID;
  }

  /**
   * Stores the connection and derives mMaxStatements. A null argument is logged and rejected
   * before any state changes. Any failure while reading the metadata, including non-SQL
   * throwables, leaves the count at 0.
   */
  protected synchronized void setConnection(Connection aConn)
    throws NullConnectionException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    if (aConn == null)
    {
      logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
        .append(": Connection is null").toString());
      new DataAccessApplLogException('E', 25032);
      throw new NullConnectionException();
    }
    mConn = aConn;
    try
    {
      // Under JDBC, getMaxStatements returns 0 when the limit is unknown or there is none, which
      // sends control to the property-based default below.
      mMaxStatements = aConn.getMetaData().getMaxStatements();
      if (logger.isActive()) logger.debug(this, new StringBuilder(
        String.valueOf(connectionID)).append(": Metadata indicates ").append(
        mMaxStatements).append(" maximum statements").toString());
    }
    catch (SQLException ex)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": failed to get max statements: ").append(ex.getMessage())
        .toString(), ex);
      mMaxStatements = 0;
    }
    catch (Throwable ex)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": failed to get max statements: ").append(ex.getMessage())
        .toString(), ex);
      mMaxStatements = 0;
    }
    // Keeps a tenth of the driver's limit in reserve. A reported 100 becomes 90 and 25 becomes 23,
    // while values under 10 are kept as they are because the integer division yields 0.
    mMaxStatements = mMaxStatements - mMaxStatements / 10;
    // Only a zero cap reaches this branch. The default comes from jdbc.max.statements.DB2
    // (fallback 50) or jdbc.max.statements.Informix (fallback 25), depending on isDB2.
    if (mMaxStatements == 0)
    {
      if (isDB2)
      {
        mMaxStatements =
          TAAAResourceManager.getProperty("jdbc.max.statements.DB2", 50);
      }
      else
      {
        mMaxStatements =
          TAAAResourceManager.getProperty("jdbc.max.statements.Informix", 25);
      }
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(
          ": unable to determine maximum allowed statements per connection for '")
        .append(url).append("'.  Defaulting to ").append(mMaxStatements)
        .append(" as maximum").toString());
    }
    if (logger.isActive()) logger.debug(this, new StringBuilder(String.valueOf(
      connectionID)).append(": max allowed statements per connection: ").append(
      mMaxStatements).toString());
  }

  /**
   * true means the caller manages transactions, so auto-commit is turned off. Because
   * getConnection runs first, a DataSource instance that has not yet been bound fails with
   * NullConnectionException, which is rethrown unchanged.
   */
  public synchronized void setTransactionMode(boolean aTransMode)
    throws DataServiceException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    boolean autoCommit = !aTransMode;
    if (logger.isActive()) logger.debug(this, new StringBuilder(String.valueOf(
      connectionID)).append(": setting transaction mode to ").append(aTransMode)
      .toString());
    try
    {
      getConnection().setAutoCommit(autoCommit);
      // Assigned only after setAutoCommit returns, so the cached flag never disagrees with the
      // driver after a failure.
      mTransactionMode = aTransMode;
    }
    catch (SQLException s)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": failed setting auto commit: ").append(s.getMessage())
        .toString(), s);
      new DataAccessApplLogException('E', 25032,
        new StringBuilder("cannot set transaction mode to ").append(autoCommit)
          .toString(), s);
      throw new DataServiceException(s.getMessage(), s);
    }
    catch (NullConnectionException n)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": failed setting auto commit: ").append(n.getMessage())
        .toString(), n);
      new DataAccessApplLogException('E', 13097, "Connection is null");
      throw n;
    }
  }

  /**
   * Reports the cached flag, not the driver's auto-commit state; changes made directly on the
   * java.sql.Connection are not reflected.
   */
  public boolean getTransactionMode() throws DataServiceException
  {
    return mTransactionMode;
  }

  /**
   * Issues the lock-wait statement on a short-lived Statement of its own, so the shared mStat and
   * any ResultSet it produced are left untouched.
   */
  public synchronized void setLockMode(int nSeconds)
    throws DataServiceException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    try
    {
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": setting lock mode to ").append(
        nSeconds).append(" seconds").toString());
      Statement stmt = getConnection().createStatement();
      try
      {
        // For nSeconds = 30 the text sent is "SET LOCK MODE TO WAIT 30;". The finally block closes
        // the statement whether or not the update succeeds.
        stmt.executeUpdate(new StringBuilder("SET LOCK MODE TO WAIT ").append(
          nSeconds).append(";").toString());
      }
      finally
      {
        stmt.close();
      }
    }
    catch (SQLException s)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": failed setting lock mode").toString(), s);
      new DataAccessApplLogException('E', 25032,
        new StringBuilder("Could not SET LOCK MODE on connection to ").append(
          nSeconds).toString(), s);
      throw new DataServiceException(s.getMessage(), s);
    }
    catch (NullConnectionException n)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": failed setting lock mode").toString(), n);
      new DataAccessApplLogException('E', 13097, "Connection is null");
      throw n;
    }
  }

  /**
   * Throws DataAccessApplLogException instead of returning null, so callers such as
   * createPreparedStatement can pass the result straight on.
   */
  public ConnectRecord getConnectRecord() throws ApplLogException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    if (mConnRec == null)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": connect record is null").toString());
      throw new DataAccessApplLogException('E', 25032,
        "connect record is not set on datastore connection ");
    }
    return mConnRec;
  }

  /**
   * Accepts only a JDBCConnectRecord. Anything else, null included, leaves mConnRec unchanged and
   * raises DataAccessApplLogException.
   */
  protected void setConnectRecord(ConnectRecord aConnRec)
    throws ApplLogException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    if (aConnRec != null && aConnRec instanceof JDBCConnectRecord)
    {
      mConnRec = aConnRec;
      return;
    }
    logger.warning(this, new StringBuilder(String.valueOf(connectionID))
      .append(": setting invalid connect record").toString());
    throw new DataAccessApplLogException('E', 25032,
      "connect record is not set on datastore connection ");
  }

  /**
   * Central null guard used by most operations. It throws NullConnectionException rather than
   * returning null, which in DataSource mode is what callers see until getDataSourceConnection has
   * run.
   */
  public synchronized Connection getConnection() throws NullConnectionException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    if (mConn == null)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": internal java.sql.Connection is null").toString());
      throw new NullConnectionException();
    }
    return mConn;
  }

  /**
   * Same as resetConnection, so it also fails with InvalidConnectionException when
   * isConnectionValid reports false.
   */
  public synchronized void clearParameters() throws DataServiceException
  {
    resetConnection();
  }

  /**
   * Any failure, including the connection guard inside getStatement, is wrapped in
   * DataServiceException. The returned ResultSet depends on the shared statement that the next
   * getStatement call closes.
   */
  public synchronized ResultSet executeSelect(String aSQLStmt)
    throws DataServiceException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    if (logger.isActive()) logger.debug(this, new StringBuilder(String.valueOf(
      connectionID)).append(": ").append(aSQLStmt).toString());
    ResultSet results = null;
    try
    {
      Statement stat = getStatement();
      results = stat.executeQuery(aSQLStmt);
    }
    catch (Exception s)
    {
      logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(s).toString(), s);
      throw new DataServiceException(s.getMessage(), s);
    }
    return results;
  }

  /**
   * Runs an update through the shared statement and maps outcomes to exceptions: a duplicate key
   * becomes DuplicateRowException, and zero affected rows becomes NoRowsFoundException. Only a
   * positive count is returned.
   */
  public synchronized int execute(String aStr) throws DataServiceException
  {
    int rowCount = 0;
    Logger logger = LogFactory.getLogger(getClass().getName());
    if (logger.isActive()) logger.debug(this, new StringBuilder(String.valueOf(
      connectionID)).append(": ").append(aStr).toString());
    try
    {
      Statement update = getStatement();
      rowCount = update.executeUpdate(aStr);
    }
    catch (ApplLogException a)
    {
      logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(a).toString(), a);
      // A failure from getStatement carries its cause as a nested exception. That cause, when
      // present, becomes the message and cause of the DataServiceException, so callers see the
      // driver's SQLException rather than the wrapper.
      Throwable th = a.getNestedException();
      if (th == null)
      {
        th = a;
      }
      throw new DataServiceException(th.getMessage(), th);
    }
    catch (SQLException s)
    {
      int ec = s.getErrorCode();
      // Each vendor is checked only against its own code, so -239 from a DB2 URL falls through to
      // the generic DataServiceException.
      if ((isDB2 && ec == DB2_DUPLICATEROW) || (!isDB2 && ec == IFX_DUPLICATEROW))
      {
        logger.warning(this, new StringBuilder(String.valueOf(connectionID))
          .append(": Duplicate row exception").toString());
        throw new DuplicateRowException(s);
      }
      // Only DB2 reports no-rows as an SQL error here; for other URLs, no rows shows up as a zero
      // row count and is handled after the try.
      if (isDB2 && ec == DB2_NOROWSFOUND)
      {
        logger.warning(this, new StringBuilder(String.valueOf(connectionID))
          .append(": No rows affected").toString());
        throw new NoRowsFoundException();
      }
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(s).toString());
      throw new DataServiceException(s.getMessage(), s);
    }
    // executeUpdate returns 0 both for an update that matched nothing and, under JDBC, for
    // statements such as CREATE TABLE that return nothing, so both cases end in
    // NoRowsFoundException.
    if (rowCount == 0)
    {
      if (logger.isActive()) logger.info(this, new StringBuilder(String
        .valueOf(connectionID)).append(": No rows affected").toString());
      throw new NoRowsFoundException();
    }
    if (logger.isActive()) logger.debug(this, new StringBuilder(String.valueOf(
      connectionID)).append(": Affected ").append(rowCount).append(" rows")
      .toString());
    return rowCount;
  }

  /**
   * Prepares the SQL on the live connection, wraps it with the connect record, and stores it in
   * the pool under the SQL text. A prepare failure propagates as SQLException so that
   * getPreparedStatement can evict and retry.
   */
  synchronized PrepStatement createPreparedStatement(String aSQLStmt)
    throws SQLException, ApplLogException
  {
    JDBCPrepStatement jPrep = null;
    Logger logger = LogFactory.getLogger(getClass().getName());
    try
    {
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": createPreparedStatement: creating [")
        .append(aSQLStmt).append("]").toString());
      PreparedStatement ps = getConnection().prepareStatement(aSQLStmt);
      jPrep = new JDBCPrepStatement(aSQLStmt, getConnectRecord(), ps);
      // The key is the exact SQL string, so texts that differ only in whitespace or case are
      // cached as separate statements.
      mPrepStmts.put(aSQLStmt, jPrep);
    }
    catch (NullConnectionException n)
    {
      logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(n).toString(), n);
      throw new DataAccessApplLogException('E', 13097, "Connection is null");
    }
    return jPrep;
  }

  public synchronized boolean containsPreparedStatement(String sql)
    throws DataServiceException
  {
    return mPrepStmts.contains(sql);
  }

  /**
   * Returns the cached statement for this SQL text or creates one, keeping the cache within
   * mMaxStatements. Every failure, including a second failed prepare, is wrapped in
   * DataServiceException.
   */
  public synchronized PrepStatement getPreparedStatement(String aSQLStmt)
    throws DataServiceException
  {
    PrepStatement ps = null;
    Logger logger = LogFactory.getLogger(getClass().getName());
    try
    {
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": searching for prepared statement [ ")
        .append(aSQLStmt).append("] ").toString());
      // A cache hit returns at once, without checking the cap or the statement's error state.
      ps = (PrepStatement)mPrepStmts.get(aSQLStmt);
      if (ps == null)
      {
        if (logger.isActive()) logger.debug(this, new StringBuilder(String
          .valueOf(connectionID)).append(": prepared statement not found for [ ")
          .append(aSQLStmt).append("] ").toString());
        // Eviction happens before the new statement is added. With a cap of 23 and 23 cached, the
        // five oldest are closed through cleanUp, leaving 18, and the new one makes 19.
        if (mPrepStmts.size() >= mMaxStatements)
        {
          if (logger.isActive()) logger.warning(this, new StringBuilder(String
            .valueOf(connectionID)).append(
            ": Exceeding max statements...closing 5 oldest").toString());
          mPrepStmts.removeOldest(5, this);
        }
        try
        {
          // A prepare can still fail if the driver's real limit is lower than mMaxStatements,
          // which is the case handled in the catch below.
          ps = createPreparedStatement(aSQLStmt);
        }
        catch (SQLException ex)
        {
          logger.warning(this, new StringBuilder(String.valueOf(connectionID))
            .append(": Failed to create, closing oldest 5 and retrying")
            .toString(), ex);
          // Evicts five more and retries once. If the retry also throws, the outer catch converts
          // it, and the cap is left unchanged.
          mPrepStmts.removeOldest(5, this);
          ps = createPreparedStatement(aSQLStmt); // just throw a failure if it
                                                  // fails again
          mMaxStatements = mPrepStmts.size();
          // After a successful retry, the cap is recomputed from the current pool size less a
          // tenth. For example, 30 statements cached gives a cap of 27, so later prepares evict
          // before the driver refuses again.
          mMaxStatements = mMaxStatements - mMaxStatements / 10;
          logger.info(this, new StringBuilder(String.valueOf(connectionID))
            .append(": resetting max prepared statements to ").append(
              mMaxStatements).toString());
        }
      }
    }
    catch (Exception e)
    {
      logger.fatal(this, new StringBuilder(String.valueOf(connectionID)).append(
        ": ").append(e).toString(), e);
      throw new DataServiceException(e.getMessage(), e);
    }
    return ps;
  }

  /**
   * Callback used by the ObjectPool when this object is passed to removeOldest. The key and age
   * are ignored, and every failure is logged instead of thrown so that one bad statement does not
   * stop an eviction batch.
   */
  public synchronized void cleanUp(String key, Object data, long age)
  {
    Logger logger = LogFactory.getLogger(getClass().getName());

    if (logger.isActive()) logger.debug(this, new StringBuilder(String
      .valueOf(connectionID)).append(": cleanUp called").toString());

    try
    {
      // The cast assumes every pooled value is a JDBCPrepStatement, which holds because only
      // createPreparedStatement puts values into mPrepStmts.
      JDBCPrepStatement ps = (JDBCPrepStatement)data;
      ps.clearParameters();
      ps.close();
    }
    catch (Throwable ex)
    {
      logger.warning(this, ex, ex);
    }
  }

  /**
   * Lookup by class is not offered for JDBC; every call logs a warning and throws
   * DataServiceException.
   */
  public synchronized PrepStatement getPreparedStatement(Class aClass)
    throws DataServiceException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    logger.warning(this, new StringBuilder(String.valueOf(connectionID)).append(
      ": Not implemented for JDBC prepared statements").toString());
    throw new DataServiceException(
      "Not implemented for JDBC Prepared Statements");
  }

  /**
   * Warms the cache for a list of SQL texts. Each one goes through getPreparedStatement, so the
   * cap and eviction still apply, and a list longer than mMaxStatements can evict entries prepared
   * earlier in the same call.
   */
  public synchronized void initPrepStatements(String[] aSQLIndex)
    throws DataServiceException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    if (logger.isActive()) logger.debug(this, new StringBuilder(String.valueOf(
      connectionID)).append(": Request to prepare ").append(aSQLIndex.length)
      .append(" statements").toString());
    for (int i = 0; i < aSQLIndex.length; i++)
    {
      // Texts already cached are skipped, so repeated calls with the same list prepare nothing
      // new.
      if (mPrepStmts.get(aSQLIndex[i]) == null)
      {
        if (logger.isActive()) logger.debug(this, new StringBuilder(String
          .valueOf(connectionID)).append(": Preparing: ").append(aSQLIndex[i])
          .toString());
        getPreparedStatement(aSQLIndex[i]);
      }
    }
  }

  //
  // Protected Methods
  //
  protected synchronized void setStatement(Statement aStat)
  {
    // Replaces the reference without closing the previous statement; release calls closeStatement
    // before passing null here.
    mStat = aStat;
  }

  // Closes the plain statement, if any; a failure is logged, not thrown.
  private void closeStatement(Logger logger)
  {
    if (mStat != null)
    {
      try
      {
        mStat.close();
      }
      catch (SQLException ex)
      {
        logger.warning(this, new StringBuilder(String.valueOf(connectionID))
          .append(": ").append(ex).toString(), ex);
      }
    }
  }

  protected synchronized Statement getStatement() throws ApplLogException
  {
    Connection conn = null;
    Logger logger = LogFactory.getLogger(getClass().getName());
    try
    {
      conn = getConnection();
    }
    catch (NullConnectionException ex)
    {
      logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(ex).toString(), ex);
      throw new DataAccessApplLogException('E', 13097, "Connection is null");
    }
    // Only one plain Statement is kept per connection. Closing the previous one also closes any
    // ResultSet it returned, so a ResultSet from executeSelect stays usable only until the next
    // executeSelect, execute or release on this connection.
    closeStatement(logger);
    try
    {
      mStat = conn.createStatement();
    }
    catch (SQLException e)
    {
      logger.fatal(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(e).toString(), e);
      throw new DataAccessApplLogException('E', 25032, e.getMessage(), e);
    }
    return mStat;
  }

  //
  // Access
  //

  public synchronized boolean isClosed() throws DataServiceException
  {
    boolean closed = false;
    Logger logger = LogFactory.getLogger(getClass().getName());
    try
    {
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": isClosed called").toString());
      // Any failure to ask the driver, and a missing connection, both count as closed, so this
      // method never throws for those cases.
      closed = getConnection().isClosed();
    }
    catch (NullConnectionException ex)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(ex).toString(), ex);
      closed = true;
    }
    catch (SQLException s)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(s).toString(), s);
      closed = true;
    }
    if (logger.isActive()) logger.debug(this, new StringBuilder(String.valueOf(
      connectionID)).append(": ").append(closed ? "is" : "is not").append(
      " closed").toString());
    return closed;
  }

  /**
   * Closes every pooled statement when the object is finalized. Any exception, including one from
   * a pool that was never created in DataSource mode, is ignored so that super.finalize still
   * runs.
   */
  public void finalize() throws Throwable
  {
    try
    {
      if (mPrepStmts.size() > 0) mPrepStmts
        .removeOldest(mPrepStmts.size(), this);
    }
    catch (Exception e)
    {
    }
    super.finalize();
  }

  //
  // All transaction management goes here...
  //
  public synchronized void commitTransaction() throws DataServiceException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    try
    {
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": commit called").toString());
      // Works only while auto-commit is off, which setTransactionMode(true) arranges; driver
      // errors surface as DataServiceException.
      getConnection().commit();
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": commit completed").toString());
    }
    catch (NullConnectionException ex)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(ex).toString(), ex);
      throw ex;
    }
    catch (SQLException s)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(s).toString(), s);
      throw new DataServiceException(s.getMessage(), s);
    }
  }

  public synchronized void rollbackTransaction() throws DataServiceException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    try
    {
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": rollback called").toString());
      // NullConnectionException is rethrown as is; every other exception from the rollback becomes
      // a DataServiceException.
      getConnection().rollback();
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": rollback completed").toString());
    }
    catch (NullConnectionException ex)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(ex).toString(), ex);
      throw ex;
    }
    catch (Exception s)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(s).toString(), s);
      throw new DataServiceException(s.getMessage(), s);
    }
  }

  /**
   * Closes and drops the plain statement, then clears parameters on
   * pooled statements. An invalid connection is logged, not thrown.
   */
  public synchronized void release()
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    if (logger.isActive()) logger.debug(this, new StringBuilder(String.valueOf(
      connectionID)).append(": release").toString());
    // The statement is closed before the reference is cleared; once cleared, closeStatement could
    // no longer reach it.
    closeStatement(logger);
    setStatement(null);
    try
    {
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": resetting connection").toString());
      // A reset failure, such as InvalidConnectionException from a dead connection, is only
      // logged, so release always returns normally.
      resetConnection();
    }
    catch (DataServiceException ex)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(ex).toString(), ex);
    }
  }

  //
  // All methods pertaining to the maintenance of the connection go here..
  //
  synchronized void close() throws DataServiceException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    try
    {
      synchronized (this)
      {
        if (logger.isActive()) logger.debug(this, new StringBuilder(String
          .valueOf(connectionID)).append(": close called").toString());
        // All pooled statements are closed through cleanUp and the pool is emptied first. As a
        // result, isConnectionValid below no longer sees their error states and judges only the
        // connection itself.
        if (mPrepStmts != null)
        {
          mPrepStmts.removeOldest(mPrepStmts.size(), this);
          mPrepStmts.clear();
        }
        // The plain statement reference is dropped without a close call here; a ResultSet from
        // executeSelect is not touched directly.
        mStat = null;
        mTransactionMode = false;
        boolean valid = false;
        try {
          // The connection is closed only if it still passes the validity probe; an invalid or
          // already closed one is simply abandoned.
          valid = isConnectionValid();
        } catch (InvalidConnectionException ex) {
          logger.warning(this, new StringBuilder(String.valueOf(connectionID))
            .append(": ").append(ex).toString(), ex);
          valid = false;
        }
        if (valid)
        {
          getConnection().close();
        }
        // mConn is cleared on every normal exit, so any later operation fails with
        // NullConnectionException. For a non-pooling instance, this also lets
        // getDataSourceConnection look it up again.
        mConn = null;
      }
    }
    catch (NullConnectionException ex)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(ex).toString(), ex);
      throw ex;
    }
    catch (Exception x)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(x).toString(), x);
      throw new DataServiceException(x.getMessage(), x);
    }
    catch (Throwable x)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(x).toString(), x);
      throw new DataServiceException(x.getMessage(), x);
    }
  }

  /**
   * Prepares the connection for reuse by clearing the bound parameters of every cached statement.
   * It first requires a valid connection, and for DataSource instances, which have no pool, it
   * does nothing more.
   */
  public synchronized void resetConnection() throws DataServiceException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    if (logger.isActive()) logger.debug(this, new StringBuilder(String.valueOf(
      connectionID)).append(": resetConnection called").toString());
    // Validity is checked first, so an invalid connection throws InvalidConnectionException before
    // any statement is touched.
    if (!isConnectionValid())
    {
      throw new InvalidConnectionException();
    }
    if (mPrepStmts == null)
    {
      return;
    }
    // Keys are enumerated, and each statement is fetched by key so that the matching entry can be
    // removed if clearing its parameters fails.
    Enumeration e = mPrepStmts.keys();
    while (e.hasMoreElements())
    {
      String key = (String)e.nextElement();
      JDBCPrepStatement ps = (JDBCPrepStatement)mPrepStmts.get(key);
      if (ps != null)
      {
        try
        {
          if (logger.isActive()) logger.debug(this, new StringBuilder(String
            .valueOf(connectionID)).append(": clearing prepared statement")
            .toString());
          ps.clearParameters();
        }
        catch (Exception ex)
        {
          logger.warning(this, new StringBuilder(String.valueOf(connectionID))
            .append(": ").append(ex).toString(), ex);
          // A statement whose parameters cannot be cleared is dropped from the pool and closed,
          // with close errors ignored, so the next getPreparedStatement for that SQL prepares it
          // anew.
          mPrepStmts.remove(key); // don't let this statement get reused
          try
          {
            ps.close();
          }
          catch (Throwable e1)
          {
          }
        }
      }
    }
  }

  /**
   * Returns false instead of throwing for every failure: no connection, a cached statement in
   * error, an error while asking isClosed, a closed connection, or a failed probe statement. It is
   * not synchronized and reads mConn once into a local.
   */
  public boolean isConnectionValid() throws DataServiceException
  {
    boolean closed = false;
    Logger logger = LogFactory.getLogger(getClass().getName());
    Connection conn = mConn;
    if (conn == null)
    {
      return false;
    }
    // A single cached statement in error state makes the whole connection count as invalid, so
    // resetConnection refuses it and close skips closing it.
    if (mPrepStmts != null)
    for (Enumeration e = mPrepStmts.elements(); e.hasMoreElements();)
    {
      JDBCPrepStatement ps = (JDBCPrepStatement)e.nextElement();
      if (ps.inErrorState())
      {
        return false;
      }
    }
    try
    {
      // isClosed alone may report false for a connection the server has already dropped, so an
      // open result is confirmed below by creating and closing a throwaway statement.
      closed = conn.isClosed();
    }
    catch (SQLException ex)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(ex).toString(), ex);
      return false;
    }
    if (!closed)
    {
      Statement statement = null;
      try
      {
        statement = conn.createStatement();
        statement.close();
      }
      catch (SQLException e)
      {
        logger.warning(this, new StringBuilder(String.valueOf(connectionID))
          .append(": ").append(e).toString(), e);
        return false;
      }
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": is valid").toString());
      return true;
    }
    if (logger.isActive()) logger.debug(this, new StringBuilder(String
      .valueOf(connectionID)).append(": is no longer valid").toString());
    return false;
  }

  /**
   * Returns the driver's warning chain as is, null when there are none. A missing connection is
   * rethrown unchanged, and any other throwable is wrapped in DataServiceException.
   */
  public SQLWarning getWarnings() throws DataServiceException
  {
    Logger logger = LogFactory.getLogger(getClass().getName());
    SQLWarning w;
    try
    {
      if (logger.isActive()) logger.debug(this, new StringBuilder(String
        .valueOf(connectionID)).append(": getWarnings called").toString());
      w = getConnection().getWarnings();
    }
    catch (NullConnectionException ex)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(ex).toString(), ex);
      throw ex;
    }
    catch (Exception x)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(x).toString(), x);
      throw new DataServiceException(x.getMessage(), x);
    }
    catch (Throwable x)
    {
      logger.warning(this, new StringBuilder(String.valueOf(connectionID))
        .append(": ").append(x).toString(), x);
      throw new DataServiceException(x.getMessage(), x);
    }
    if (logger.isActive()) logger.debug(this, new StringBuilder(String.valueOf(
      connectionID))
      .append(": warnings=[ ").append(w == null ? "none" : w.toString())
      .append("]").toString());
    return w;
  }
}
