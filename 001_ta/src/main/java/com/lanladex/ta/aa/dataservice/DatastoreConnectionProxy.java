package com.lanladex.ta.aa.dataservice;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;
import com.lanladex.ta.aa.exceptions.dataservice.ConnNotFoundException;
import com.lanladex.ta.aa.exceptions.dataservice.DataAccessApplLogException;
import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.exceptions.dataservice.NullConnectionException;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.interfaces.dataservice.DatastoreConnection;
import com.lanladex.ta.aa.interfaces.dataservice.PrepStatement;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLWarning;

/**
 * Proxy class for DatastoreConnection
 * <p>
 * DAFPoolable
 * this class will act as a proxy for a datastore connection
 * object .  If errors that prevent the use of the underlying connection
 * occur, this object can be disposed of, allowing the
 * underlying connection to remain open and valuable.
 * </p>
 *
 * @version $Revision:   1.15  $
 * @date $Date:   15 Oct 2002 15:38:38  $
 */
public class DatastoreConnectionProxy implements DatastoreConnection
{
	/**
	 * RCS information
	 */
	public static final String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/dataservice/DatastoreConnectionProxy.java_v   1.15   15 Oct 2002 15:38:38   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.15  $";

	/**
	 * Severity code passed to DataAccessApplLogException.
	 */
	public static final char ERROR = 'E';

	/** The encapsulated connection object */
	private DatastoreConnection mDelegate;

    /**
     * True after the last delegated call failed or after releaseDelegate. Each call clears it
     * first, and isConnectionValid reports false while it is set.
     */
    private boolean mErrorState = false;

	/**
	 * Constructor.
	 *
	 */
	public DatastoreConnectionProxy(DatastoreConnection aConn)
	{
		mErrorState = false;
		mDelegate = aConn;
	}

	/**
	 * Gets the underlying connection object.  If already
	 * disposed, ConnNotFoundException will be thrown
     * @return A DatastoreConnection
     * @throws com.lanladex.ta.aa.exceptions.dataservice.ConnNotFoundException
     *                            If the connection was previously disposed
     *
     */
	public DatastoreConnection getDelegate() throws ConnNotFoundException
	{
        // A missing delegate sets the error flag before throwing, even when the caller is
        // isConnectionValid.
        mErrorState = false;

		if (mDelegate == null)
        {
            mErrorState = true;
			throw new ConnNotFoundException();
        }

		return mDelegate;
	}

	/**
	 * set the underlying connection.
	 */
	public void setDelegate(DatastoreConnection aConn)
	{
		// Does not clear the error flag. After releaseDelegate, isConnectionValid stays false
		// until another delegated call resets it.
		mDelegate = aConn;
	}

	/**
	 * Release (dispose) of the underlying connection object
	 * and set flag indicating it is not valid
	 */
	public void releaseDelegate()
	{
		// Only drops this proxy's reference and does not close the connection. Every later
		// delegated call throws ConnNotFoundException from getDelegate.
		mDelegate = null;
		mErrorState = true;
	}

	/**
	 * Check if a prepared statement with the specified SQL statement
	 * has already been prepared.
	 *
	 * @param   aSQLStmt String name of SQL statement
	 * @return true if statement has already been created
	 * @throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException
	 */
	public boolean containsPreparedStatement(String aSQLStmt) throws DataServiceException
	{
        // Every delegating method follows the same pattern. It clears the flag, calls the
        // delegate, and sets the flag only on DataServiceException before rethrowing. Runtime
        // exceptions leave the flag false.
        mErrorState = false;

        try
        {
            return getDelegate().containsPreparedStatement(aSQLStmt);
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}

	/**
	 * Execute an SQL SELECT statement and return the ResultSet
     * @param aSQL SQL Statement
     * @throws DataServiceException
     * @return A ResultSet
	 *
	 */
	public ResultSet executeSelect(String aSQL) throws DataServiceException
	{
        ResultSet rs = null;

        mErrorState = false;

        try
        {
            rs = getDelegate().executeSelect(aSQL);
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
		return rs;

	}

	/**
	 * Execute an SQL query (e.g. UPDATE, INSERT, EXEC) but not
	 * a SELECT statement. To execute a SELECT statement, use
	 * executeSelect().
	 * @param aSQL SQL Statement
     * @return An int
     * @throws DataServiceException
	 *
	 */
	public int execute(String aSQL) throws DataServiceException
	{
        mErrorState = false;

        try
        {
            return getDelegate().execute(aSQL);
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}

	/**
	 * Compelte the current transaction.  This method is valid
	 * only if the connection's transaction mode is currently
	 * set to 'user transaction mode.'
	 *
	 * @throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException
	 */
	public void commitTransaction() throws DataServiceException
	{
        mErrorState = false;

        try
        {
            getDelegate().commitTransaction();
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}


	/**
	 * Roll back the current transaction.  This method is valid
	 * only if the connection's transaction mode is currently
	 * set to 'user transaction mode.'
	 *
	 * @throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException
	 */
	public void rollbackTransaction() throws DataServiceException
	{
        mErrorState = false;

        try
        {
		    getDelegate().rollbackTransaction();
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}

	/**
	 * Return a ConnectRecord object for use in a ConnectionPool
     * @return A ConnectRecord
     * @throws com.lanladex.ta.aa.appllog.bl.ApplLogException
	 *
	 */
	public ConnectRecord getConnectRecord() throws ApplLogException
	{
        mErrorState = false;

        ConnectRecord connRec = null;

        // Any failure, including a missing delegate, is wrapped as DataAccessApplLogException with
        // code 25032 to fit the declared ApplLogException.
        try
        {
		    connRec = getDelegate().getConnectRecord();
        }
        catch(Exception x)
        {
            mErrorState = true;
            throw new DataAccessApplLogException(ERROR, 25032, x);
        }

		return connRec;
	}

	/**
	 * Return a PrepStatement object identified by the parameter
	 *
	 * @param aSQLStmt String
	 * @return PrepStatement
	 * @throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException
	 */
	public PrepStatement getPreparedStatement(String aSQLStmt) throws DataServiceException
	{
        mErrorState = false;

        try
        {
            return getDelegate().getPreparedStatement(aSQLStmt);
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}

	/**
	 * Return a PrepStatement object identified by the parameter
	 *
	 * <b>Note:</b> The class associated with this method MUST
	 * be a derivation of DefaultPrepStatement.
	 *
	 * @param aClass the ephemeral Class that identifies a specific call.
	 * @return PrepStatement
	 * @throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException
	 */
	public PrepStatement getPreparedStatement(Class aClass) throws DataServiceException
	{
        mErrorState = false;

        try
        {
            return getDelegate().getPreparedStatement(aClass);
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}

	/**
	 * Initialize prepared statments from an external source based on the
	 * contenxt provided
	 * @param aSQLIndex
     * @throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException
	 *
	 */
	public void initPrepStatements(String[] aSQLIndex) throws DataServiceException
	{
        mErrorState = false;

        try
        {
            getDelegate().initPrepStatements(aSQLIndex);
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}

	public void setTransactionMode(boolean aTransMode) throws DataServiceException
	{
        mErrorState = false;

        try
        {
            getDelegate().setTransactionMode(aTransMode);
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}

	public boolean getTransactionMode() throws DataServiceException
	{
        mErrorState = false;

        try
        {
            return getDelegate().getTransactionMode();
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
 	}

	public void setLockMode(int nSeconds) throws DataServiceException
	{
        mErrorState = false;

        try
        {
		    getDelegate().setLockMode(nSeconds);
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}

	/**
	 * Only this method and isConnectionValid lock the proxy; the other delegating calls do not.
	 */
	public synchronized void resetConnection() throws DataServiceException
	{
        mErrorState = false;

        try
        {
            getDelegate().resetConnection();
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}

	public synchronized boolean isConnectionValid() throws DataServiceException
	{
        // A recorded failure short-circuits the check without asking the delegate.
        if (mErrorState)
        {
            return false;
        }

        try
        {
            return getDelegate().isConnectionValid();
        }
        catch(ConnNotFoundException ex)
        {
            // A released delegate reads as invalid instead of throwing. Other
            // DataServiceExceptions propagate and leave the flag unchanged.
            return false;
        }
	}

	public SQLWarning getWarnings() throws DataServiceException
	{
        mErrorState = false;

        try
        {
		    return getDelegate().getWarnings();
        }
        catch(DataServiceException dse)
        {
            mErrorState = true;
            throw dse;
        }
	}

    /**
     * Gets the connection associated with this DatastoreConnection.
     * @return the underlying java.sql.Connection
     * @throws NullConnectionException
     */
    public Connection getConnection() throws NullConnectionException
    {
        Connection conn;
        mErrorState = false;

        try
        {
            conn = getDelegate().getConnection();
        }
        catch( ConnNotFoundException ex )
        {
            mErrorState = true;
            // Translated so this method throws only NullConnectionException.
            throw new NullConnectionException(ex);
        }
        return conn;
    }
}
