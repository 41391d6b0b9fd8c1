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

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLWarning;
import java.util.Hashtable;

/**
* Title:        RPCConnection
* Description:  The RPCConnection class is an implementation of the DatastoreConnection interface
*               for RPC connections. SQL execution and transactions are not available on it.
*
*/
public class RPCConnection implements DatastoreConnection
{
    /**
     * Version-control keyword strings, kept as constants and not used by the methods below.
     */
    public static final String RCS_HEADER   = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/dataservice/RPCConnection.java_v   1.14   21 Apr 2000 10:13:00   user01  $";
    public static final String RCS_REVISION = "$Revision:   1.14  $";

    /**
     * Passed with message number 25032 to the exception that getConnectRecord raises when no
     * record is set.
     */
    public static final char ERROR = 'E';

    public static final String NOTIMPL = "Not implemented for RPC statements";

    public static final String CONNRECMSG = "connect record is not set on datastore connection ";

    public static final String NOEXEC = "execute() method is not available on RPCConnections";

    public static final String NOEXECSELECT = "executeSelect() method is not available on RPCConnections";

    public static final String HOSTNOTINIT = "SMUDGE server host name is not initialized.";

    public static final String NOTRANS = "Database transactions are not available on an RPC Connection.";

    protected String mHostName;

    protected int mPortNbr;

    protected Hashtable mPrepStmts;

    protected ConnectRecord mConnRec;

    /**
     * Constructor, initializes the instance variable.
     * 
     * @param aConnRec
     */
    public RPCConnection(ConnectRecord aConnRec) throws DataServiceException
    {
        // A null record is accepted here; the failure only comes on the first call that goes
        // through getConnectRecord.
        mConnRec = aConnRec;
        mPrepStmts = new Hashtable();

    }

    /**
     * Returns the connect record; fails if none is set.
     */
    public ConnectRecord getConnectRecord() throws ApplLogException
    {
        // getHostName, getRPCVersionNbr, getAddress and getPreparedStatement(Class) all go through
        // this check, so an unset record fails each of them.
        if (mConnRec == null)
            throw new DataAccessApplLogException(ERROR, 25032, CONNRECMSG);
        else
            return mConnRec;
    }

    /**
     * Receive a Connection Record.
     */
    public void setConnectRecord(ConnectRecord aConnRec)
    {
        mConnRec = aConnRec;
    }

    /**
     * Method to return the Internet address for the host used by this
     * datastore connection
     */
    public InetAddress getAddress() throws DataServiceException
    {
        try
        {
            // Every failure is wrapped in a DataServiceException with its cause kept. This
            // includes a missing record, a null host name and an unresolvable host.
            return InetAddress.getByName(getHostName());
        } catch (Exception e)
        {
            throw new DataServiceException(e.getMessage(), e);
        }
    }

    /**
     * returns the host name used by the SMUDGE server
     * 
     * @return The host name
     */
    public String getHostName() throws DataServiceException, ApplLogException
    {

        // Only a null host name is refused; any other string goes on to InetAddress.getByName in
        // getAddress.
        if (getConnectRecord().getHostName() != null)
            return getConnectRecord().getHostName();
        else
            throw new DataServiceException(HOSTNOTINIT);
    }

    /**
     * This is the RPC communication version, for communication with the
     * SMUDGE Server.
     * 
     * @return The RPC version number
     */
    public int getRPCVersionNbr() throws ApplLogException
    {
        // The value comes straight from the record. With an XActConnectRecord this is always 0.
        return getConnectRecord().getRPCVersionNbr();
    }

    /**
     * This method is not available on RPCConnections.
     * 
     * @throws DataServiceException always
     */
    public ResultSet executeSelect(String aSQL) throws DataServiceException
    {
        // These refusals throw without logging, while the XAct connection logs each one before
        // throwing.
        throw new DataServiceException(NOEXECSELECT);
    }

    /**
     * This method is not available on RPCConnections.
     * 
     * @throws DataServiceException always
     */
    public int execute(String aSQL) throws DataServiceException
    {
        throw new DataServiceException(NOEXEC);
    }

    /**
     * Transactions are not available on RPCConnections.
     */
    public void commitTransaction() throws DataServiceException
    {
        throw new DataServiceException(NOTRANS);
    }

    /**
     * Transactions are not available on RPCConnections.
     */
    public void rollbackTransaction() throws DataServiceException
    {
        throw new DataServiceException(NOTRANS);
    }

    /**
     * Method to use a class name to create a PrepStatement and associate it
     * with this connection.
     * 
     * @param aClass PrepStatement class.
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
            logger.debug(this, "rConn: Datastore connection Id = " 
                    + this.mConnRec);
        }

        try
        {
            // aClass needs an accessible no-argument constructor and must implement PrepStatement.
            // Failures, including the cast, are caught below.
            rPrep = (PrepStatement) aClass.newInstance();
            // Every statement from this connection gets the same id "RPC"; the id does not tell
            // one statement from another.
            rPrep.setStatementId("RPC");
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
                    .debug(this, "rConn: Before putting rPrep in rConn table = "
                            + rPrep);
        }

        // The statement is not stored anywhere. Each call returns a new instance, and the
        // String-keyed lookups never find it.
        return rPrep;
    }
    /**
     * Not implemented for RPC connections.
     *
     * @param sql
     * @return always false
     */
    public boolean containsPreparedStatement(String sql) throws DataServiceException {  
        // Always false, whatever the argument, because no statements are kept.
        return false;
    }

    /**
     * Method to return a prepared statement associated with this connection.
     * Returns null, not implemented for RPC connections.
     * 
     * @param aKey
     */
    public PrepStatement getPreparedStatement(String aKey)
    {
        LogFactory.getLogger(this.getClass().getName()).debug(this,
                "Not implemented for RPC Connections");
        // Always null; callers must handle a null statement.
        return null;
    }

    /**
     * Method to initialize prepared statements. Not implemented for RPC
     * connections.
     * 
     * @param aSQLIndex Not used.
     */
    public void initPrepStatements(String[] aSQLIndex)
            throws DataServiceException
    {
        LogFactory.getLogger(this.getClass().getName()).warning(this,
                NOTIMPL);
        // Logs a warning, then throws, so callers cannot use this method to set anything up.
        throw new DataServiceException(NOTIMPL);
    }

    /**
     * Not implemented for RPC connections.
     */
    public void setTransactionMode(boolean aTransMode)
            throws DataServiceException
    {
    }

    /**
     * Not implemented for RPC connections.
     */
    public boolean getTransactionMode() throws DataServiceException
    {
        // Always false, even after setTransactionMode(true), because the setter ignores its
        // argument.
        return false;
    }

    /**
     * Not implemented for RPC connections.
     */
    public void setLockMode(int nSeconds) throws DataServiceException
    {
    }

    /**
     * Not implemented for RPC connections.
     */
    public synchronized void resetConnection() throws DataServiceException
    {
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
     * Not implemented for RPC connections.
     * 
     * @throws DataServiceException always
     */
    public SQLWarning getWarnings() throws DataServiceException
    {
        LogFactory.getLogger(this.getClass().getName()).warning(this,
                NOTIMPL);
        throw new DataServiceException(NOTIMPL);
    }

    /**
     * Not implemented for RPC connections.
     * 
     * @throws NullConnectionException always
     */
    public Connection getConnection() throws NullConnectionException
    {
        // There is no JDBC Connection behind this class, so callers get the exception instead of a
        // null.
        throw new NullConnectionException(NOTIMPL);
    }
}
