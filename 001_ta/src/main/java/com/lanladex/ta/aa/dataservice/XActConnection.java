package com.lanladex.ta.aa.dataservice;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;
import com.lanladex.ta.aa.exceptions.dataservice.DataAccessApplLogException;
import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.exceptions.dataservice.NullConnectionException;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.interfaces.dataservice.DatastoreConnection;
import com.lanladex.ta.aa.interfaces.dataservice.PrepStatement;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLWarning;

/**
 * Title: XActConnection
 * Description: The XActConnection class is an implementation of the DatastoreConnection interface
 *              for XAct connections. SQL execution and transactions are not available on it.
 */
public class XActConnection implements DatastoreConnection
{
    /**
     * Version-control keyword strings, kept as constants and not used by the methods below.
     */
    public static final String RCS_HEADER   = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/dataservice/XActConnection.java_v   1.11   21 Apr 2000 10:13:02   user01  $";
    public static final String RCS_REVISION = "$Revision:   1.11  $";

    /**
     * Passed with message number 25032 to the exception that getConnectRecord raises when no
     * record is set.
     */
    public static final char ERROR = 'E';

    public static final String NOTIMPL = "Not implemented for XAct statements";

    public static final String CONNRECMSG = "connect record is not set on datastore connection ";

    public static final String NOEXEC = "execute() method is not available on XActConnections";

    public static final String NOEXECSELECT = "executeSelect() method is not available on XActConnections";

    public static final String HOSTNOTINIT = "XACT server host name is not initialized.";

    public static final String NOTRANS = "Database transactions are not available on an XActConnection.";

    protected ConnectRecord mConnRec;

    /**
     * Constructor, initializes the instance variable.
     * 
     * @param aConnRec
     *                  connect record
     */
    public XActConnection(ConnectRecord aConnRec) throws DataServiceException
    {
        // A null record is accepted here; the failure only comes on the first call that goes
        // through getConnectRecord.
        mConnRec = aConnRec;
    }

    /**
     * Returns the connect record; fails if none is set.
     * 
     * @return the connect record
     */
    public ConnectRecord getConnectRecord() throws ApplLogException
    {
        // getPreparedStatement(Class) goes through this check, so an unset record makes it fail.
        if (mConnRec == null)
            throw new DataAccessApplLogException(ERROR, 25032, CONNRECMSG);
        else
            return mConnRec;
    }

    /**
     * Receive a Connection Record.
     * 
     * @param aConnRec
     *                  connect record
     */
    public void setConnectRecord(ConnectRecord aConnRec)
    {
        mConnRec = aConnRec;
    }

    /**
     * This method is not available on XActConnections.
     * 
     * @param aSQL
     * @throws DataServiceException always
     */
    public ResultSet executeSelect(String aSQL) throws DataServiceException
    {
        // This is logged as a warning with NOTIMPL, while the exception carries NOEXECSELECT. The
        // other refusals log at fatal level.
        LogFactory.getLogger(this.getClass().getName()).warning(this, 
        NOTIMPL);
        throw new DataServiceException(NOEXECSELECT);
    }

    /**
     * This method is not available on XActConnections.
     * 
     * @param aSQL
     * @throws DataServiceException always
     */
    public int execute(String aSQL) throws DataServiceException
    {
        // Each refusal is logged before it throws, so every attempt leaves a log entry.
        LogFactory.getLogger(this.getClass().getName()).fatal(this, 
        NOEXEC);
        throw new DataServiceException(NOEXEC);
    }

    /**
     * Transactions are not available on XActConnections.
     */
    public void commitTransaction() throws DataServiceException
    {
        LogFactory.getLogger(this.getClass().getName()).fatal(this, 
        NOTRANS);
        throw new DataServiceException(NOTRANS);
    }

    /**
     * Transactions are not available on XActConnections.
     */
    public void rollbackTransaction() throws DataServiceException
    {
        LogFactory.getLogger(this.getClass().getName()).fatal(this, 
        NOTRANS);
        throw new DataServiceException(NOTRANS);
    }

    /**
     * Method to use a class name to create a PrepStatement and associate it
     * with this connection.
     * 
     * @param aClass
     *                  PrepStatement class.
     * @return PrepStatement the prepared statement.
     */
    public PrepStatement getPreparedStatement(Class aClass)
            throws DataServiceException
    {
        PrepStatement rPrep = null;
        // The logger is fetched on every call and is not kept on the instance.
        Logger logger = LogFactory.getLogger(this.getClass().getName());

        if (logger.isActive())
        {
            // mConnRec is printed as is and may still be null here; the null check only happens in
            // getConnectRecord below.
            logger.debug(this, "XConn: Datastore connection Id = " 
                    + this.mConnRec);
        }

        try
        {
            // aClass needs an accessible no-argument constructor and must implement PrepStatement.
            // Failures, including the cast, are caught below.
            rPrep = (PrepStatement) aClass.newInstance();
            // Every statement from this connection gets the same id "xact"; the id does not tell
            // one statement from another.
            rPrep.setStatementId("xact");
            // If the record is unset this throws after the instance was created, and the instance
            // is dropped.
            rPrep.setConnectRecord(getConnectRecord());
        } catch (Exception e)
        {
            // Logged at fatal level, then rethrown as a DataServiceException that keeps the cause.
            logger.fatal(this, e, e);
            throw new DataServiceException(e.getMessage(), e);
        }

        if (logger.isActive())
        {
            logger
                    .debug(this, "XConn: Before putting rPrep in rConn table = "
                            + rPrep);
        }

        // The statement is not stored anywhere. Each call returns a new instance, and the
        // String-keyed lookups never find it.
        return rPrep;
    }

    /**
     * Not implemented for XAct connections.
     * 
     * @param aKey
     *                  statement identifier
     * @return null
     */
    public PrepStatement getPreparedStatement(String aKey)
    {
        // Logged at fatal level but does not throw; callers must handle the null.
        LogFactory.getLogger(this.getClass().getName()).fatal(this, 
        NOTIMPL);
        return null;
    }

    /**
     * Not implemented for XAct connections.
     * @param sql
     *                  statement identifier
     * @return always false
     */
    public boolean containsPreparedStatement(String sql) throws DataServiceException
    {
        LogFactory.getLogger(this.getClass().getName()).fatal(this, 
        NOTIMPL);
        // Always false, whatever the argument, because no statements are kept.
        return false;
    }
    /**
     * Method to initialize prepared statements. Not implemented for XAct
     * connections.
     * 
     * @param aSQLIndex
     *                  SQL index.
     */
    public void initPrepStatements(String[] aSQLIndex)
            throws DataServiceException
    {
        LogFactory.getLogger(this.getClass().getName()).fatal(this, 
        NOTIMPL);
        // Unlike the settings methods below, this one throws, so callers cannot use it to set
        // anything up.
        throw new DataServiceException(NOTIMPL);
    }

    /**
     * Not implemented for XAct connections.
     * 
     * @param aTransMode transaction mode.
     */
    public void setTransactionMode(boolean aTransMode) 
                    throws DataServiceException
    {   
        //  informational
        LogFactory.getLogger(this.getClass().getName()).info(this, 
        NOTIMPL);
    }
  
    /**
     * Not implemented for XAct connections.
     * 
     * @return False, no transactions.
     * 
     */
    public boolean getTransactionMode() throws DataServiceException
    {
        // informational
        LogFactory.getLogger(this.getClass().getName()).info(this, 
        NOTIMPL);
        // Always false, even after setTransactionMode(true), because the setter only logs.
        return false;
    }

    /**
     * Not implemented for XAct connections.
     */
    public void setLockMode(int nSeconds) throws DataServiceException
    {
        // Informational
        LogFactory.getLogger(this.getClass().getName()).info(this, 
        NOTIMPL);
    }

    /**
     * Not implemented for XAct connections.
     */
    public synchronized void resetConnection() throws DataServiceException
    {
        // Informational
        LogFactory.getLogger(this.getClass().getName()).info(this, 
        NOTIMPL);
    }

    /**
     * Tests if the connection is valid.
     *
     * @return Will always return true.
      */
    public synchronized boolean isConnectionValid() throws DataServiceException
    {
        // No check is made against the host; this reports true even with no connect record set.
        return true;
    }
  
    /**
     * Not implemented for XAct connections.
     * 
     * @throws DataServiceException always
     */
    public SQLWarning getWarnings() throws DataServiceException
    {
        LogFactory.getLogger(this.getClass().getName()).fatal(this, 
        NOTIMPL);
        throw new DataServiceException(NOTIMPL);
    }

    /**
     * Not implemented for XAct connections.
     * 
     * @throws NullConnectionException always
     */
    public Connection getConnection() throws NullConnectionException
    {
        LogFactory.getLogger(this.getClass().getName()).fatal(this, 
        NOTIMPL);
        // There is no JDBC Connection behind this class, so callers get the exception instead of a
        // null.
        throw new NullConnectionException(NOTIMPL);
    }
}
