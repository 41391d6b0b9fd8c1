package com.lanladex.ta.aa.dataservice.utils;

import com.lanladex.ta.aa.dataservice.ConnectionManager_Impl;
import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectionManager;
import com.lanladex.ta.aa.interfaces.dataservice.DatastoreConnection;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;

/**
 * This class is part of the Data Services layer.  A ConnectionManagerProxy is
 * capable of obtaining and releasing Connections.
 *
 */
public class ConnectionManagerProxy
	implements ConnectionManager 	{

	public static final String RCS_HEADER =
		"$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/dataservice/utils/ConnectionManagerProxy.java_v   1.9   11 May 1999 14:38:40   dev01  $";

	public static final String RCS_REVISION =
		"$Revision:   1.9  $";

	/**
	 * Name of the object retrieved from the LDAP Directory.
	 */
	public static final String LDAP_LOOKUP_NAME = "ConnectionManager";

    /**
     * My Delegate
     */
    private ConnectionManager mDelegate = null;


    /**
     * Default constructor
     */
    public ConnectionManagerProxy()
    {
        // The delegate is looked up once, here, and kept for the life of the proxy. If the lookup
        // yields null, the proxy is still built. The failure only shows up on the first call, as a
        // DataServiceException from getRealInstance.
        mDelegate = ConnectionManager_Impl.getConnectionManager();
    }

	/**
	 * Evaluates the given credential and returns the ConnectRecord
	 * associated with the transaction specified by the given Id or nbr,
	 * and associated with the applicable Application and Program.
	 *
	 * @exception DataServiceException
	 * @param aCredential Object
	 * @param aTransNbr int
	 * @return ConnectRecord
	 */
	public ConnectRecord getConnectRecord(
		Object aCredential,
		int aTransNbr) throws DataServiceException {
		// Like every overload below, this forwards its arguments unchanged. No null, zero or range
		// checks happen here, so those cases behave however the delegate handles them.
		return getRealInstance().getConnectRecord(aCredential, aTransNbr);
	}

	/**
	 * Returns the ConnectRecord associated with the given Profile.  This
	 * ConnectRecord is used locate and connect to a given Datastore on a given
	 * port using a given Protocol.
	 * @param   aProfile - The ApplicationProfile to locate the connection
	 * @return ConnectRecord - The connection information necessary to connect
	 * @exception   DataServiceException
	 */
	public ConnectRecord getConnectRecord(
		ApplicationProfile aProfile)
		throws DataServiceException {
		return getRealInstance().getConnectRecord(aProfile);
	}

	/**
	 * Evaluates the given credential and returns the ConnectRecord
	 * associated with the transaction specified by the given Id or nbr,
	 * and associated with the applicable Application and Program and
	 * the given Port Nbr.
	 *
	 * @exception DataServiceException
	 * @param aCredential Object
	 * @param aTransNbr int
	 * @param aTransId   - Transaction Id
	 * @param aProgId   - Program Name
	 * @param aPortNbr int
	 * @return ConnectRecord
	 */
	public ConnectRecord getConnectRecord(
		Object aCredential,
		int aTransNbr,
		String aTransId,
		String aProgId,
		int aPortNbr)
		throws DataServiceException {
		return getRealInstance().getConnectRecord(aCredential, aTransNbr, aTransId, aProgId, aPortNbr);
	}


	/**
	 * Evaluates the given credential and returns the ConnectRecord
	 * associated with the given URL.
	 *
	 * @exception DataServiceException
	 * @param aCredential
	 * @param anURL
	 * @return ConnectRecord
	 */
	public ConnectRecord getConnectRecord(
		Object aCredential,
		String anURL)
		throws DataServiceException {
		return getRealInstance().getConnectRecord(aCredential, anURL);
	}


	/**
	 * Returns the ConnectRecord associated with the given Host Name and Port Nbr.
	 *
	 * @exception DataServiceException
	 * @param aHostName String
	 * @param aPortNbr int
	 * @return ConnectRecord
	 */
	public ConnectRecord getConnectRecord(
		String aHostName,
		int aPortNbr)
		throws DataServiceException {
		return getRealInstance().getConnectRecord(aHostName, aPortNbr);
	}

	/**
	 * Evaluates the given credential/transaction/application/program
	 * and returns the ConnectRecord associated with the given Host Name and Port Nbr.
	 *
	 * @exception DataServiceException
	 * @param aLogin String
	 * @param aPswd String
	 * @param aTransNbr int
	 * @param aTransId String
	 * @param aProgId String
	 * @param aHostName String
	 * @param aPortNbr int
	 * @return ConnectRecord
	 */
	public ConnectRecord getConnectRecord(
		String aLogin,
		String aPswd,
		int aTransNbr,
		String aTransId,
		String aProgId,
		String aHostName,
		int aPortNbr)
		throws DataServiceException {
		return getRealInstance().getConnectRecord(aLogin, aPswd, aTransNbr, aTransId, aProgId, aHostName, aPortNbr);
	}


	/**
	 * Returns the ConnectRecord associated with the given login, password,
	 * URL and application.
	 * @param   aLogin String
	 * @param   aPswd  String
	 * @param   aURL String
	 * @param   aApplId String
	 * @return ConnectRecord - The connection information necessary to connect
	 * @exception   DataServiceException
	 */
	public ConnectRecord getConnectRecord(
		String aLogin, String aPswd,
		String aURL, String aApplId)
		throws DataServiceException {
		return getRealInstance().getConnectRecord(aLogin, aPswd, aURL, aApplId);
	}


	/**
	 * Returns a live connection associated with the given connect record.
	 * @param   aConnRec - The ConnectRecord to obtain the connection
	 * @return DatastoreConnection - The live connection
	 * @exception   DataServiceException
	 */
	public DatastoreConnection getConnection(
		ConnectRecord aConnRec)
		throws DataServiceException {
		return getRealInstance().getConnection(aConnRec);
	}


	/**
	 * Returns a live connection associated with the given connect record.
	 * @param   aConnRec The connection information necessary to connect
	 * @param   sql   The SQL statement to associate with this connection
	 * @return DatastoreConnection - a live connection
	 * @exception   DataServiceException
	 */
	public DatastoreConnection getConnection(
		ConnectRecord aConnRec,
		String sql)
		throws DataServiceException {
		return getRealInstance().getConnection(aConnRec, sql);
	}


	/**
	 * Manages the connection on behalf of the given ConnectRecord to obtain
	 * resources necessary to support transactions until such time as those
	 * resources are no longer needed.
	 * @param   aConnRec - The ConnectRecord to obtain the connection
	 * @return DatastoreConnection - A connection to be used within transactions
	 * @exception   DataServiceException
	 */
	public DatastoreConnection beginTransaction(
		ConnectRecord aConnRec)
		throws DataServiceException {
		// The connection returned here is the one to hand back to endTransaction, which releases
		// what this call obtained.
		return getRealInstance().beginTransaction(aConnRec);
	}


	/**
	 * Closes and releases all resources obtained during a call to beginTransaction
	 * @param   aTrans - The DatastoreConnection to close
	 * @exception   DataServiceException
	 */
	public void endTransaction(
		DatastoreConnection aTrans)
		throws DataServiceException {
		// A null connection is passed on to the delegate here. releaseConnection differs: it drops
		// null before reaching the delegate, so it never fails for a null argument, even with no
		// delegate.
		getRealInstance().endTransaction(aTrans);
	}


	/**
	 * Manages the release of a connection
	 * @param   aConn - The DatastoreConnection to release
	 * @exception   DataServiceException
	 */
	public void releaseConnection(
		DatastoreConnection aConn)
		throws DataServiceException {
        // Don't do anything if the connection info is null
        if(aConn != null)
            getRealInstance().releaseConnection(aConn);
    }


	/**
	 * Releases and closes the given connection
	 * @param   aConn - The DatastoreConnection to close
	 * @exception   DataServiceException
	 */
	public void closeConnection(
		DatastoreConnection aConn)
		throws DataServiceException {
		// As with endTransaction, null is forwarded, and a missing delegate raises a
		// DataServiceException even for a null argument.
		getRealInstance().closeConnection(aConn);
	}

    /**
     * Handle for retrieving the real instance from the internal Adapter.
     *
     * @return  The real instance
     * @exception DataServiceException thrown if no real instance is found
     */
    protected final ConnectionManager getRealInstance()
        throws DataServiceException {
        // Every public method goes through this check. A missing delegate is therefore reported as
        // a DataServiceException with a fixed message, not as a NullPointerException at the call
        // site.
        if(mDelegate == null)
            throw new DataServiceException("Cannot look up Connection Manager");

        // The same delegate instance serves every call made through this proxy.
        return mDelegate;
    }
}
