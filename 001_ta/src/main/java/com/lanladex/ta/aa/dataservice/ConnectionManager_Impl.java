/*
 * Keeps one shared manager per class loader that builds connect records of three kinds (JDBC, RPC,
 * XAct) and hands out datastore connections wrapped in DatastoreConnectionProxy. Connections for
 * pooling records live in two structures: an available pool keyed by the delegate itself, and an
 * in-use table mapping each delegate to the proxy given out. getConnection reuses a matching
 * available connection after checking it, or creates a new one by record type. releaseConnection
 * and endTransaction send proxies back through cmReleaseConnection, which resets JDBC delegates
 * and returns valid ones to the available pool. A nested monitor renders the pool counts and
 * contents as an HTML status page.
 */
package com.lanladex.ta.aa.dataservice;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;
import com.lanladex.ta.aa.exceptions.dataservice.ConnNotFoundException;
import com.lanladex.ta.aa.exceptions.dataservice.DataAccessApplLogException;
import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.exceptions.dataservice.InvalidConnectionException;
import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectionManager;
import com.lanladex.ta.aa.interfaces.dataservice.DatastoreConnection;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.services.monitor.Monitorable;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The constructor is package-private, so code outside the package reaches the instance through
 * getConnectionManager.
 */
public class ConnectionManager_Impl
implements
ConnectionManager {
	/**
	 * Besides being a constant, this string object is the monitor that getManager locks on while
	 * creating the shared instance.
	 */
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/dataservice/ConnectionManager_Impl.java_v   1.35   10 Jul 2002 11:02:06   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.35  $";

	/**
	 * Passed as the first argument of every DataAccessApplLogException raised in
	 * cmReleaseConnection.
	 */
	public static final char ERROR = 'E';
	/**
	 * Message used when cmReleaseConnection receives a null connection.
	 */
	public static final String BADCONNMSG = "null or invalid type of datastore connection";
	public static final String NOAVAILMSG = "available connection cache is not initialized";
	public static final String NOINUSEMSG = "in-use connection cache is not initialized";

	/**
	 * Holds 10 until the constructor reads daf.max.avail; it is the capacity given to the
	 * available pool and the value getMaxAvailCount reports.
	 */
	int mMaxAvailConnNbr = 10;

	/**
	 * Set once by getManager on first use and returned on every later call.
	 */
	static ConnectionManager mSelf;

	/**
	 * Maps a pooled JDBC delegate to the proxy that was handed out for it; only getConnection adds
	 * entries, and only for pooling records.
	 */
	Hashtable mInUseConnectionPool;
	/**
	 * Holds idle delegates; cmReleaseConnection puts each one with itself as both key and value.
	 */
	DAFPool mAvailConnectionPool;

	/**
	 * Created on first call to getConnectionMonitor and reused afterwards.
	 */
	private Monitorable _theMonitor;
	/**
	 * Shown in the monitor's status page header; set to "Unknown" when the local host cannot be
	 * resolved.
	 */
	private String _hostName;

	/**
	 * Resolves the host name, reads the pool size and creates both pools; both pools exist before
	 * any other method can use the instance.
	 */
	ConnectionManager_Impl() {
		Logger _logger = LogFactory.getLogger(this.getClass().getName());
		if (_logger.isActive())
			_logger.debug(this, "ctor");

		try {
			_hostName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException ex) {
			_logger.warning(this, "Failed to get hostname: ", ex);
			_hostName = "Unknown";
		}

		// The second argument is the fallback handed to the resource manager alongside the
		// property name.
		mMaxAvailConnNbr = TAAAResourceManager.getProperty("daf.max.avail", 10);

		mInUseConnectionPool = new Hashtable();
		mAvailConnectionPool = new DAFPool(mMaxAvailConnNbr);
	}

	/**
	 * Public entry point; every caller shares the single instance created by getManager.
	 */
	public static ConnectionManager getConnectionManager() {
		return ConnectionManager_Impl.getManager();
	}

	/**
	 * The null test and the creation share one lock, so two threads calling at the same time
	 * cannot both construct a manager.
	 */
	protected static final ConnectionManager getManager() {
		synchronized (ConnectionManager_Impl.RCS_HEADER) {
			if (ConnectionManager_Impl.mSelf == null)
				ConnectionManager_Impl.mSelf = new ConnectionManager_Impl();
		}
		return ConnectionManager_Impl.mSelf;
	}

	/**
	 * Returns whatever the table held for the key, or null when it was absent, which
	 * closeAllConnections uses to decide whether to close.
	 */
	private synchronized DatastoreConnection removeFromInUse(
		DatastoreConnection key)
	throws ApplLogException {
		return (DatastoreConnection) mInUseConnectionPool.remove(key);
	}

	/**
	 * Returns the result of the pool's own remove; closeAllConnections closes only when this is
	 * not null.
	 */
	private synchronized DatastoreConnection removeFromAvail(
		DatastoreConnection key)
	throws ApplLogException {
		return (DatastoreConnection) mAvailConnectionPool.remove(key);
	}

	/**
	 * Only JDBC connections are closed; other types are simply dropped. Close failures are
	 * swallowed so a dead connection cannot abort the lookup loop that is discarding it.
	 */
	private void discardConnection(DatastoreConnection aConn) {
		if (aConn instanceof JDBCConnection) {
			try {
				((JDBCConnection) aConn).close();
			} catch (Exception xx) {
			}
		}
	}

	/**
	 * Removing from the available pool first keeps a key in at most one pool; a failure of that
	 * removal is ignored so the put still happens.
	 */
	private synchronized void addToInUse(DatastoreConnection key, DatastoreConnection data)
	throws ApplLogException {
		try {
			removeFromAvail(key);
		} catch (ApplLogException e) {
		}
		mInUseConnectionPool.put(key, data);
	}

	/**
	 * Mirror of addToInUse: the key leaves the in-use table before entering the available pool.
	 */
	private synchronized void addToAvail(DatastoreConnection key, DatastoreConnection data)
	throws ApplLogException {
		try {
			removeFromInUse(key);
		} catch (ApplLogException e) {
		}
		mAvailConnectionPool.put(key, data);
	}

	/**
	 * Enumerates a copy, so callers may remove entries from the real table while still walking
	 * these keys.
	 */
	private synchronized Enumeration getInUseKeys()
	throws ApplLogException {
		return this.getInUseConnectionsClone().keys();
	}

	/**
	 * Same as getInUseKeys but for the available pool; getConnection and closeAllConnections
	 * remove from the real pool while walking this copy.
	 */
	private synchronized Enumeration getAvailKeys()
	throws ApplLogException {
		return this.getAvailConnectionsClone().keys();
	}

	/**
	 * The copy is taken under the manager lock, so it never reflects a half-finished add or
	 * remove.
	 */
	synchronized Hashtable getInUseConnectionsClone() {
		return (Hashtable) mInUseConnectionPool.clone();
	}

	synchronized DAFPool getAvailConnectionsClone() {
		return (DAFPool) mAvailConnectionPool.clone();
	}

	/**
	 * Linear scan that stops at the first key whose connect record matches; returns null for an
	 * empty enumeration or no match.
	 */
	DatastoreConnection searchPool(ConnectRecord aConnRec, Enumeration poolKeys)
	throws ApplLogException {
		DatastoreConnection dConn = null;
		DatastoreConnection tmpConn = null;

		while ((dConn == null) && poolKeys.hasMoreElements()) {
			tmpConn = (DatastoreConnection) poolKeys.nextElement();
			if (tmpConn.getConnectRecord().matches(aConnRec))
				dConn = tmpConn;
		}
		return dConn;
	}

	/**
	 * Walks the whole enumeration and counts matches, giving 0 when nothing matches or the pool is
	 * empty.
	 */
	int getPoolCount(ConnectRecord aConnRec, Enumeration aKeyList)
	throws ApplLogException {
		int ctr = 0;
		DatastoreConnection tmpConn = null;
		while (aKeyList.hasMoreElements()) {
			tmpConn = (DatastoreConnection) aKeyList.nextElement();
			if (tmpConn.getConnectRecord().matches(aConnRec))
				ctr++;
		}
		return ctr;
	}

	/**
	 * Copies URL, application id, key token and pooling flag from the profile; login and password
	 * are not set here. A missing profile property surfaces as a DataServiceException.
	 */
	public ConnectRecord getConnectRecord(ApplicationProfile ap)
	throws DataServiceException {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		try {
			JDBCConnectRecord connRec = null;
			connRec = new JDBCConnectRecord();
			connRec.setURL(ap.getDBUrl());
			connRec.setApplId(ap.getAppId());
			connRec.setToken(ap.getKeyToken());
			connRec.setPooling(ap.isDBPooling());

            if (ap.getKeyToken() == null && logger.isActive()) {
                logger.debug(this, "KeyToken is null");
            }
            if (logger.isActive()) {
                logger.debug(this, "ConnectionManager_Impl#getConnectRecord"
                        + "(ApplicationProfile ap [URL=" + ap.getDBUrl()
                        + ") [JDBCConnectRecord]");
            }
            
            return connRec;
        } catch (UndefinedPropertyException ex) {
            throw new DataServiceException("Missing profile data: ", ex);
        }
    }

	/**
	 * The application id is a fixed placeholder because an RPC record built this way carries no
	 * profile.
	 */
	public ConnectRecord getConnectRecord(String aHostName, int aNbr) {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		RPCConnectRecord connRec = null;
		connRec = new RPCConnectRecord();
		connRec.setHostName(aHostName);
		connRec.setApplId("<RPC-UNDEFINED>");
		connRec.setRPCVersionNbr(aNbr);

        if (logger.isActive()) {
            logger.debug(this, "ConnectionManager_Impl#getConnectRecord" + "("
                    + aHostName + "," + aNbr + ") [RPCConnectRecord]");
        }

		return connRec;
	}

	/**
	 * The debug line writes a placeholder in place of the password so credentials never reach the
	 * log.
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
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		XActConnectRecord connRec = null;
		connRec = new XActConnectRecord();
		connRec.setLogin(aLogin);
		connRec.setPassword(aPswd);
		connRec.setTransNbr(aTransNbr);
		connRec.setProgramId(aProgId);
		connRec.setTransId(aTransId);
		connRec.setHostName(aHostName);
		connRec.setPortNbr(aPortNbr);
		connRec.setApplId("<XAct-UNDEFINED>");

        if (logger.isActive()) {
            logger.debug(this, "ConnectionManager_Impl#getConnectRecord" + "("
                    + aLogin + "," + "<PASSWORD>" + "," + aTransNbr + "," +
                    aTransId + "," + aProgId + "," + aHostName + "," + aPortNbr +
            		") [XActConnectRecord]");
        }

		return connRec;
	}

	/**
	 * A null application id only triggers a warning, and only when logging is active; the null is
	 * still stored in the record.
	 */
	public ConnectRecord getConnectRecord(
		String aLogin,
		String aPswd,
		String anURL,
		String anApplId) {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		JDBCConnectRecord connRec = null;
		connRec = new JDBCConnectRecord();
		connRec.setURL(anURL);
		connRec.setLogin(aLogin);
		connRec.setPassword(aPswd);
		if (anApplId == null && logger.isActive())
                logger.warning(this, "Supplied APPID is NULL");
		connRec.setApplId(anApplId);

        if (logger.isActive()) {
            logger.debug(this, "ConnectionManager_Impl#getConnectRecord" + "("
                    + aLogin + "," + "<PASSWORD>" + "," + anURL + "," + anApplId +
            		") [JDBCConnectRecord]");
        }

		return connRec;
	}

	/**
	 * The placeholder is set only when the record reports no application id after the token has
	 * been stored.
	 */
	public ConnectRecord getConnectRecord(Object o, int aNbr) {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		RPCConnectRecord connRec = null;
		connRec = new RPCConnectRecord();
		connRec.setRPCVersionNbr(aNbr);
		connRec.setToken(o);
		if (connRec.getApplId() == null)
			connRec.setApplId("<RPC-UNDEFINED>");
            if (logger.isActive()) {
                logger.debug(this, "ConnectionManager_Impl#getConnectRecord"
                        + "(" + aNbr + ") [RPCConnectRecord]");
            }

        return connRec;
    }

	/**
	 * Like the token-based RPC builder, the placeholder is applied only if setting the token left
	 * the application id empty.
	 */
	public ConnectRecord getConnectRecord(
		Object o,
		int aTransNbr,
		String aTransId,
		String aProgId,
		int aPortNbr)
		throws DataServiceException {
		XActConnectRecord connRec = null;
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		connRec = new XActConnectRecord();
		connRec.setToken(o);
		connRec.setTransNbr(aTransNbr);
		connRec.setProgramId(aProgId);
		connRec.setTransId(aTransId);
		connRec.setPortNbr(aPortNbr);
		if (connRec.getApplId() == null)
			connRec.setApplId("<RPC-UNDEFINED>");

            if (logger.isActive()) {
                logger.debug(this, "ConnectionManager_Impl#getConnectRecord"
                        + "(" + aTransNbr + "," + aTransId + "," + aProgId +
                        "," + aPortNbr + ") [XActConnectRecord]");
            }

		return connRec;
	}

	/**
	 * No application id fallback is applied here; the record keeps whatever the token supplies.
	 */
	public ConnectRecord getConnectRecord(Object o, String anURL) {

		Logger logger = LogFactory.getLogger(this.getClass().getName());
		JDBCConnectRecord connRec = null;
		connRec = new JDBCConnectRecord();
		connRec.setURL(anURL);
		connRec.setToken(o);
            if (logger.isActive()) {
                logger.debug(this, "ConnectionManager_Impl#getConnectRecord"
                        + "(" + anURL + ") [JDBCConnectRecord]");
            }

		return connRec;
	}

	/**
	 * Returns a new proxy around a reused or newly created delegate. Reuse is attempted only for
	 * pooling records; every failure is rethrown as DataServiceException carrying the nested
	 * cause's message.
	 */
	public DatastoreConnection getConnection(ConnectRecord aConnRec)
	throws DataServiceException {

		DatastoreConnection tmpConn = null;
		DatastoreConnection proxy = null;
		Logger logger = LogFactory.getLogger(this.getClass().getName());

		if (logger.isActive())
			logger.debug(this, "ConnectionManager#getConnection " + aConnRec);

		try {
			if (aConnRec.isPooling()) {
				boolean done = false;
				// Each pass removes one matching connection from the available pool and checks it
				// outside the lock. Example: the pool holds stale A and live B for this record;
				// pass one takes A, finds it invalid, closes it and repeats; pass two takes B, it
				// is valid and the loop ends.
				while (!done) {
					
					// take a matching available connection under the lock;
					// its validity is checked outside the lock
					synchronized (this) {
						tmpConn = searchPool(aConnRec, this.getAvailKeys());
						if (tmpConn != null)
							removeFromAvail(tmpConn);
					} // sync
					
					if (tmpConn != null) {
						if (logger.isActive())
							logger
							.debug(
								this,
								"ConnectionManager_Impl#getConnection: found "
									+ tmpConn);

						// check connection 
						boolean valid = true;
						// An InvalidConnectionException counts the same as a false result from the
						// check.
						try {
							valid = tmpConn.isConnectionValid();
						} catch (InvalidConnectionException ex) {
							if (logger.isActive())
								logger
								.warning(
									this,
									"ConnectionManager_Impl#getConnection: is invalid "
										+ tmpConn);
							valid = false;
						}
						
						if (!valid) {
							discardConnection(tmpConn);
							tmpConn = null; // force while loop
							continue;
						} else { // valid connection
							done = true;							
						}

					} else {
						done = true;
					} // else
				} // while
			} else {
				if (logger.isActive())
                    logger.debug(this, "ConnectionManager_Impl#getConnection: is pooled ");
            }
        } catch (ApplLogException t) {
            Throwable th = t.getNestedException();
            if (th == null)
                th = t;
logger.fatal(this, "Failed getting connection", t);
            throw new DataServiceException(th.getMessage(), th);
		}

		// Reached for non-pooling records and when the pool had no valid match; the record's class
		// picks the connection type, and any other record type leaves tmpConn null.
		if (tmpConn == null) {
			if (logger.isActive())
                logger.debug(this, "ConnectionManager_Impl#getConnection: no available connection");
            // Only JDBC construction declares ApplLogException, so only this branch needs the
            // unwrap-and-rethrow handler.
            if (aConnRec instanceof JDBCConnectRecord) {
                try {
                    tmpConn = new JDBCConnection(aConnRec);
if (logger.isActive())
						logger
						.debug(
							this,
							"ConnectionManager_Impl#getConnection: created new JDBCConnection "
								+ tmpConn);
				} catch (ApplLogException exc) {
					logger.fatal(this, "Failed getting connection", exc);

					// retrieve nested exception here
					Throwable th = exc.getNestedException();
					if (th == null)
						th = exc;
					throw new DataServiceException(th.getMessage(), th);
				}
			} // JDBCConnectRecord
			else if (aConnRec instanceof RPCConnectRecord) {
				tmpConn = new RPCConnection(aConnRec);
if (logger.isActive())
						logger
						.debug(
							this,
							"ConnectionManager_Imp#getConnection: created new RPCConnection");
			} else if (aConnRec instanceof XActConnectRecord) {
				tmpConn = new XActConnection(aConnRec);
if (logger.isActive())
						logger
						.debug(
							this,
							"ConnectionManager_Imp#getConnection: created new XActConnection");
			}

		} // no available connection

		// Happens only when the record is none of the three known types.
		if (tmpConn == null) {
logger.fatal(this, "Unable to establish datastore connection");
			throw new DataServiceException(
				"Unable to establish datastore connection");
		} else {
			if (logger.isActive())
				logger
				.debug(
					this,
					"ConnectionManager_Impl#getConnection: using connection: "
						+ tmpConn);
		}

		// Every caller gets a fresh proxy. Only pooled JDBC delegates are recorded as in use; RPC
		// and XAct delegates are never tracked in either pool.
		try {
			proxy =
				new DatastoreConnectionProxy(tmpConn);
			if (aConnRec.isPooling()) {
				if (tmpConn instanceof JDBCConnection) {
					removeFromAvail(tmpConn);
					addToInUse(tmpConn, proxy);
				}
			}
		} catch (Exception x) {
			logger.fatal(this, "Failed getting connection", x);

			// Prefers the nested cause so the caller sees the underlying error message rather than
			// the wrapper's.
			if (x instanceof ApplLogException) {
				Throwable th = ((ApplLogException) x).getNestedException();
				if (th == null)
					th = x;
				throw new DataServiceException(th.getMessage(), th);
			} else {
				throw new DataServiceException(x.getMessage(), x);
			}
		}

		return proxy;
	}

	/**
	 * For pooling records, prefers an available connection that already holds a prepared statement
	 * for sql; otherwise falls back to getConnection and prepares sql on the returned proxy.
	 */
	public DatastoreConnection getConnection(ConnectRecord aConnRec, String sql)
	throws DataServiceException {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		if (logger.isActive())
                logger.debug(this, "ConnectionManager:getConnection by sql");

            
            DatastoreConnection proxy = null;

		if (aConnRec.isPooling()) {
			DatastoreConnection conn = null;
			DatastoreConnection tmpConn = null;
			boolean isPrepared = false;

			try {
                synchronized (this) {
                    Enumeration keys = getAvailKeys();
                    // Scanning stops as soon as a valid prepared match is found; a matching
                    // connection without the statement resets tmpConn and the scan moves to the
                    // next key.
                    while ((!isPrepared) && keys.hasMoreElements()) {
                        conn = (DatastoreConnection) keys.nextElement();
                        if (conn.getConnectRecord().matches(aConnRec)) {
                            tmpConn = conn;
                            if (conn.containsPreparedStatement(sql)) {
                                removeFromAvail(tmpConn);
                               
                                // check connection 
                                try {
                                    // Unlike the plain lookup, this validity check runs while the
                                    // manager lock is held. An invalid connection is already out
                                    // of the available pool and is closed; continue moves on to
                                    // the next key.
                                    boolean valid = tmpConn.isConnectionValid();

                                    if (valid) {
                                        isPrepared = true;
                                    } else {
                                        // exclude the invalid connection
                                        // from further query
                                        discardConnection(tmpConn);
                                        tmpConn = null;
                                        continue;
                                    }
                                } catch (InvalidConnectionException ex) {
                                    // exclude the invalid connection
                                    // from further query
                                    discardConnection(tmpConn);
                                    tmpConn = null;
                                    continue;
                                }
                                
                            } else {
                                tmpConn = null;
                            }
                        }
                    } // while
                } // sync

                // Covers both an empty or unmatched pool and a scan where every prepared match
                // proved invalid.
                if ((tmpConn == null) || (!isPrepared)) {
                    proxy = getConnection(aConnRec);
                    proxy.getPreparedStatement(sql);
                } else {
                    // Mirrors the end of getConnection: the reused delegate is wrapped in a new
                    // proxy and, if JDBC, recorded as in use.
                    proxy = new DatastoreConnectionProxy(tmpConn);
if (logger.isActive())
					logger
					.debug(
						this,
						"ConnectionManager_Impl#getConnection: using connection "
							+ tmpConn);

					if (tmpConn instanceof JDBCConnection) {
						removeFromAvail(tmpConn);
						addToInUse(tmpConn, proxy);
					}
				}
			} catch (ApplLogException x) {
// Rethrows with the nested cause when there is one, as the other public methods do.
logger.fatal(this, "Error finding connection", x);

				// retrieve nested exception here
				Throwable th = x.getNestedException();
				if (th == null)
					th = x;
				throw new DataServiceException(th.getMessage(), th);
			}
                       	} else {
				if (logger.isActive())
					logger.debug(
						this,
						"ConnectionManager:getConnection by sql - isPooled");
				// Non-pooling records always get a new connection from getConnection and have sql
				// prepared on it.
				proxy = getConnection(aConnRec);
				proxy.getPreparedStatement(sql);
			}
		
                return proxy;
	}

	/**
	 * Gets a connection and switches a JDBC delegate into transaction mode.
	 * @return ConnectionProxy
	 * @param aConnRec ConnectRecord
	 */
	public DatastoreConnection beginTransaction(ConnectRecord aConnRec)
	throws DataServiceException {
		// The transaction flag set below is cleared again in cmReleaseConnection before a pooled
		// JDBC delegate returns to the available pool.
		DatastoreConnection dConn = getConnection(aConnRec);
		// Non-proxy results and non-JDBC delegates are returned unchanged, without any mode
		// switch.
		if (dConn instanceof DatastoreConnectionProxy) {
			DatastoreConnectionProxy proxy =
				(DatastoreConnectionProxy) dConn;
			DatastoreConnection delegate = proxy.getDelegate();
			if (delegate instanceof JDBCConnection) {
				((JDBCConnection) delegate).setTransactionMode(true);
			}
		}
		return dConn;
	}

	/**
	 * Releases the connection used by a transaction.
	 * @param aTrans ConnectionProxy
	 */
	public void endTransaction(DatastoreConnection aTrans)
	throws DataServiceException {
		// Shares cmReleaseConnection with releaseConnection, so ending a transaction and releasing
		// a connection follow the same path.
		try {
			cmReleaseConnection(aTrans);
		} catch (ApplLogException x) {
			Logger logger = LogFactory.getLogger(this.getClass().getName());
			logger.fatal(this, "Error finding connection", x);
			// retrieve nested exception here
			Throwable th = x.getNestedException();
			if (th == null)
				th = x;
			throw new DataServiceException(th.getMessage(), th);
		}
	}

	/**
	 * Public wrapper that turns the internal ApplLogException into a DataServiceException carrying
	 * the root cause.
	 */
	public void releaseConnection(DatastoreConnection aConn)
    throws DataServiceException {
        Logger logger = LogFactory.getLogger(this.getClass().getName());
        try {
            cmReleaseConnection(aConn);
        } catch (ApplLogException t) {
            logger.fatal(this, t, t);
            //retrieve the nested exception if available
            Throwable th = t.getNestedException();
            if (th == null)
                th = t;
            throw new DataServiceException(th.getMessage(), th);
        }
    }

	/**
	 * Returns a pooled connection to the available queue, or closes an
	 * unpooled one.
	 * @param aConn com.lanladex.ta.aa.interfaces.dataservice.DatastoreConnection
	 */
	protected void cmReleaseConnection(DatastoreConnection aConn)
	throws ApplLogException {
		ConnectRecord connRec;
		DatastoreConnection tmpConn = null;
		Logger logger = LogFactory.getLogger(this.getClass().getName());

		// A null argument is rejected before any pool is touched.
		if (aConn == null) {
			if (logger.isActive())
                logger.fatal(this, BADCONNMSG);
            throw new DataAccessApplLogException(ERROR, 25032, BADCONNMSG);
		} else {
			connRec = aConn.getConnectRecord();
		}

		// A record with no connect record is handled as pooled, so the argument must be a proxy
		// here.
		if ((connRec == null) || connRec.isPooling()) {
			DatastoreConnectionProxy proxy =
				(DatastoreConnectionProxy) aConn;

			try {
				boolean valid = true;
				
				try {
					valid = proxy.isConnectionValid();
				} catch (InvalidConnectionException ex) {
					valid = false;
				}

				// For an invalid proxy, a ConnNotFoundException from getDelegate means there is no
				// delegate left to release, so the method ends quietly.
				if (!valid) {
					try {
						proxy.getDelegate();
					} catch (ConnNotFoundException ex) {
if (logger.isActive())
							logger.debug(this,
								"connection invalid: " + proxy);
						return; // no further processing required
					}
				}

				tmpConn = proxy.getDelegate();
if (logger.isActive())
						logger
						.debug(this, "releasing connection " + tmpConn);

					// remove from the in-use pool before it goes back
					// to the available pool
					removeFromInUse(tmpConn);

					try {
	                    // reset the connection instead of closing it
if (logger.isActive())
							logger.debug(this,
								"Resetting connection for "
									+ tmpConn.toString());
					// The delegate is reset rather than closed so it can be reused; if the reset
					// fails it is closed instead.
					tmpConn.resetConnection();
				} catch (DataServiceException ex) {
if (logger.isActive())
							logger.info(this,
								"Error reseting connection", ex);
						((JDBCConnection) tmpConn).close();
					}
					proxy.releaseDelegate();
				} catch (Exception x) {
if (logger.isActive())
						logger.fatal(
							this,
							x,
							x);

					// Unwraps a DataServiceException to its nested throwable, keeping the original
					// when there is none.
					Throwable th = x;
					if (x instanceof DataServiceException) {
						th =
							((DataServiceException) x).getNestedThrowable();
						if (th == null)
							th = x;
					}

					throw new DataAccessApplLogException(
						ERROR,
						25032,
						th.getMessage(),
						th);
				}

			// Only JDBC delegates go back to the available pool; they are checked again after the
			// reset, and invalid ones are closed instead.
			if ((tmpConn != null) && (tmpConn instanceof JDBCConnection)) {
				try {
					boolean valid = true;
					
					try {
						valid = tmpConn.isConnectionValid();
					} catch (InvalidConnectionException ex) {
						valid = false;
					}
					
					if (valid) {
						try {
if (logger.isActive())
								logger.debug(this,
									"Resetting transaction mode for " +
									tmpConn.toString());
							// Clears the mode set by beginTransaction so the next borrower gets a
							// plain connection; a failure here is only logged and the delegate is
							// still pooled.
							tmpConn.setTransactionMode(false);
						} catch (Exception ex) {
if (logger.isActive())
								logger.debug(this, ex, ex);
						}

if (logger.isActive())
								logger.debug(this,
									"Adding " + tmpConn.toString() +
									" to available queue");

							// Key and value are the same delegate; getConnection later wraps it in
							// a new proxy.
							addToAvail(tmpConn, tmpConn);
					} else {
						try {
if (logger.isActive())
								logger.debug(this,
									"Invalid, closing " + tmpConn.toString());
							((JDBCConnection) tmpConn).close();
						} catch (Exception xx) {
						}
					}
				} catch (Exception x) {
if (logger.isActive())
						logger.fatal(this, x, x);

					Throwable th = x;
					if (x instanceof DataServiceException) {
						th =
							((DataServiceException) x).getNestedThrowable();
						if (th == null)
							th = x;
					}

					throw new DataAccessApplLogException(
						ERROR,
						25029,
						th.getMessage(),
						th);
				}
			}
		} else { // not pooled
			// Records that do not pool are closed outright through closeConnection, never kept.
			try {
				closeConnection(aConn);
			} catch (Exception x) {
if (logger.isActive())
					logger.fatal(
						this,
						x,
						x);

				Throwable th = x;
				if (x instanceof DataServiceException) {
					th = ((DataServiceException) x).getNestedThrowable();
					if (th == null)
						th = x;
				}

				throw new DataAccessApplLogException(
					ERROR,
					25029,
					th.getMessage(),
					th);
			}
		}

	}// cmReleaseConnection()

	/**
	 * Removes the proxied connection from the pools and closes it.
	 * @param aConn com.lanladex.ta.aa.interfaces.dataservice.DatastoreConnection
	 * @exception com.lanladex.ta.aa.exceptions.dataservice.DataServiceException if the connection is null or cannot be closed
	 */
	public void closeConnection(DatastoreConnection aConn)
	throws DataServiceException {

		// Anything that is not a proxy gets the same error as null, because the delegate can only
		// be reached through the proxy.
		if ((aConn == null) || !(aConn instanceof DatastoreConnectionProxy)) {
			throw new DataServiceException("Null connection object");
		}

		DatastoreConnectionProxy proxy = (DatastoreConnectionProxy) aConn;
		DatastoreConnection tmpConn = proxy.getDelegate();

		try {
			ConnectRecord connRec = aConn.getConnectRecord();

			// Removal from both pools happens under one lock, so the delegate cannot be picked up
			// by another thread between the two removals.
			if ((connRec == null) || connRec.isPooling()) {
				synchronized (this) {
					// always attempt removal
					removeFromInUse(tmpConn);
					removeFromAvail(tmpConn);
				}
			}

			// JDBC delegates are closed and RPC delegates are left alone silently; any other type
			// is only logged.
			if (tmpConn instanceof JDBCConnection) {
				((JDBCConnection) tmpConn).close();
			} else if (!(tmpConn instanceof RPCConnection)) {
				Logger logger =
					LogFactory.getLogger(this.getClass().getName());
					if (logger.isActive())
						logger.debug(this,
							"cannot close this type of DatastoreObject "
								+ tmpConn.toString());
			}

			proxy.releaseDelegate();
		} catch (Exception e) {
			Logger logger = LogFactory.getLogger(this.getClass().getName());
			logger.fatal(this, e, e);
			if (e instanceof ApplLogException) {
				Throwable th = ((ApplLogException) e).getNestedException();
				if (th == null)
					th = e;
				throw new DataServiceException(th.getMessage(), th);
			} else {
				throw new DataServiceException(e.getMessage(), e);
			}
		}
	}

	/**
	 * Holds the manager lock throughout. Each pass searches a fresh copy for the next match and
	 * removes it. Example: available A and B match; pass one removes and closes A, pass two finds
	 * B, pass three finds nothing and the in-use phase starts.
	 */
	public synchronized void closeAllConnections(ConnectRecord aConnRec)
	throws ApplLogException,
	DataServiceException {
		DatastoreConnection dConn = null;
		Logger _logger = LogFactory.getLogger(this.getClass().getName());

		dConn = searchPool(aConnRec, this.getAvailKeys());
		while (dConn != null) {
			try {
				if (dConn instanceof JDBCConnection) {
					// Closes only when the removal actually returned an entry; failures are logged
					// and the loop goes on.
					if (removeFromAvail(dConn) != null) {
						((JDBCConnection) dConn).close();
					}
				} else {
					removeFromAvail(dConn);
				}
			} catch (Exception e) {
				_logger.warning(this, e, e);
			}
			dConn = searchPool(aConnRec, this.getAvailKeys());
		}

		// Same drain for the in-use table, so proxies already handed out lose their delegates'
		// pool entries too.
		dConn = searchPool(aConnRec, this.getInUseKeys());
		while (dConn != null) {
			try {
				if (dConn instanceof JDBCConnection) {
					if (removeFromInUse(dConn) != null) {
						((JDBCConnection) dConn).close();
					}
				} else {
					removeFromInUse(dConn);
				}
			} catch (Exception e) {
				_logger.warning(this, e, e);
			}
			dConn = searchPool(aConnRec, this.getInUseKeys());
		}
	}

	/**
	 * Counts only in-use entries whose record matches aConnRec; the count is taken over a copy of
	 * the table.
	 */
	public int getInUseConnCount(ConnectRecord aConnRec)
	throws DataServiceException {
		int cnt = 0;
		try {
			cnt = getPoolCount(aConnRec, this.getInUseKeys());
		} catch (ApplLogException t) {
			Logger _logger =
				LogFactory.getLogger(this.getClass().getName());
			_logger.fatal(this, t, t);
			throw new DataServiceException(t.getMessage(), t);
		}
		return cnt;
	}

	/**
	 * Counts matching entries in a copy of the available pool.
	 */
	public int getAvailConnCount(ConnectRecord aConnRec)
	throws DataServiceException {
		int cnt = 0;
		try {
			cnt = getPoolCount(aConnRec, getAvailKeys());
		} catch (ApplLogException t) {
			Logger _logger =
				LogFactory.getLogger(this.getClass().getName());
			_logger.fatal(this, t, t);
			// retrieve nested exception here
			Throwable th = t.getNestedException();
			if (th == null)
				th = t;
			throw new DataServiceException(th.getMessage(), th);
		}
		return cnt;
	}

	/**
	 * Total in-use entries for every record, taken from a locked copy.
	 */
	public int getInUseConnCount() throws DataServiceException {
		return getInUseConnectionsClone().size();
	}

	/**
	 * Total idle entries for every record, read directly from the pool.
	 */
	public int getAvailConnCount() throws DataServiceException {
		return mAvailConnectionPool.size();
	}

	public int getMaxAvailCount() {
		return mMaxAvailConnNbr;
	}

	/**
	 * Static route from the shared manager to its single monitor object.
	 */
	public static Monitorable getMonitorObject() {
		return ((ConnectionManager_Impl) getConnectionManager())
		.getConnectionMonitor();
	}

	/**
	 * Synchronized so concurrent first calls create just one monitor.
	 */
	private synchronized Monitorable getConnectionMonitor() {
		if (_theMonitor == null) {
			_theMonitor = new ConnectionManagerMonitor();
		}
		return _theMonitor;
	}

	/**
	 * Connection Manager's monitoring object.
	 */
	class ConnectionManagerMonitor implements Monitorable {

		/**
		 * Builds an HTML status page; a name ending in LONG adds the queue listings.
		 * @return StringBuffer
		 */
		public synchronized StringBuffer getStatusDocument(String name) {
			// Each count falls back to -1 when it cannot be read, so the page still renders.
			StringBuffer buff = new StringBuffer(1024);
			String date =
				DateFormat
				.getDateTimeInstance(
					DateFormat.LONG,
					DateFormat.LONG)
					.format(Calendar.getInstance().getTime());

			buff.append(
				"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">");
			buff.append("<html><head>");
			buff.append("<title>").append(name).append(" ").append(
				date).append(
				"</title>");
			buff.append("</head>");
			buff.append("<body><center><h1>").append(name).append(
				"</h1>");
			buff.append("<h2>Host: ").append(_hostName).append("</h2>");
			buff.append(date);
			buff.append("</center>");
			buff.append("<hr></hr>");

			int availCount, inUseCount;
			try {
				availCount = getAvailConnCount();
			} catch (DataServiceException ex1) {
				availCount = -1;
			}
			try {
				inUseCount = getInUseConnCount();
			} catch (DataServiceException ex2) {
				inUseCount = -1;
			}
			buff.append("Connections in available queue: ").append(
				availCount).append(
				"<br>");
			buff.append("Connections in in-use queue: ").append(
				inUseCount).append(
				"<br>");

			// The suffix test ignores case; for example a name of "connLong" adds the queue
			// tables.
			if (name.toUpperCase().endsWith("LONG"))
				getLongStatus(buff);
			buff.append("</body></html>");
			return buff;
		}

		/**
		 * Renders one table row per connection in each pool; a record that fails to read produces
		 * a single row holding the error message.
		 */
		void getLongStatus(StringBuffer buff) {
			buff.append("<hr></hr>");
			buff.append("<center>");
			buff.append(
				"<table border=\"1\" cellspacing=\"2\">");
			buff.append(
				"<tr><td colspan=\"4\" bgcolor=\"#c0c0c0\" align=\"center\">Available Queue</td></tr>");
			buff.append(
				"<tr bgcolor=\"#e0e0e0\"><td>Connection ID</td><td>APPID</td><td>DBUser</td><td>URL</td></tr>");
			Hashtable inuseClone;
			DAFPool availClone;

			// Both copies are taken under the manager lock, so the two tables come from one
			// consistent moment; the rows are then built without holding the lock.
			synchronized (ConnectionManager_Impl.this) {
				inuseClone =
					(Hashtable) mInUseConnectionPool.clone();
				availClone = (DAFPool) mAvailConnectionPool.clone();
			}

			Enumeration e = availClone.keys();
			while (e.hasMoreElements()) {
				DatastoreConnection dc =
					(DatastoreConnection) e.nextElement();
				try {
					ConnectRecord cr = dc.getConnectRecord();
					buff.append("<tr><td>").append(dc.toString()).append(
						"</td>");
					buff.append("<td>").append(cr.getApplId()).append(
						"</td>");
					buff.append("<td>").append(cr.getLogin()).append(
						"</td>");
					buff.append("<td>").append(cr.getURL()).append(
						"</td>");
					buff.append("</tr>");
				} catch (com.lanladex.ta.aa.appllog.bl.ApplLogException
					ex) {
					buff.append("<tr><td colspan=\"4\">").append(
						ex.getMessage()).append(
						"</td></tr>");
				}
			}

			buff.append(
				"<tr><td colspan=\"4\" bgcolor=\"#c0c0c0\" align=\"center\">InUse Queue</td></tr>");
			buff.append(
				"<tr bgcolor=\"#e0e0e0\"><td>Connection ID</td><td>APPID</td><td>DBUser</td><td>URL</td></tr>");
			e = inuseClone.keys();
			while (e.hasMoreElements()) {
				DatastoreConnection dc =
					(DatastoreConnection) e.nextElement();
				try {
					ConnectRecord cr = dc.getConnectRecord();
					buff.append("<tr><td>").append(dc.toString()).append(
						"</td>");
					buff.append("<td>").append(cr.getApplId()).append(
						"</td>");
					buff.append("<td>").append(cr.getLogin()).append(
						"</td>");
					buff.append("<td>").append(cr.getURL()).append(
						"</td>");
					buff.append("</tr>");
				} catch (com.lanladex.ta.aa.appllog.bl.ApplLogException
					ex) {
					buff.append("<tr><td colspan=\"4\">").append(
						ex.getMessage()).append(
						"</td></tr>");
				}
			}

			buff.append("</table>");
			buff.append("</center>");
		}
	} //ConnectionManagerMonitor
}
