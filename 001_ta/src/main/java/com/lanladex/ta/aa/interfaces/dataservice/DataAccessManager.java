package com.lanladex.ta.aa.interfaces.dataservice;

import com.lanladex.ta.aa.dataservice.utils.ConnectionManagerProxy;
import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.sql.ResultSet;

/**
 * This class gives its client access to the connection and PrepStatement mechanics.
 */
public class DataAccessManager {

	public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/interfaces/dataservice/DataAccessManager.java_v   1.3   25 Aug 1999 10:02:26   dev01  $";

	public static final String RCS_REVISION = "$Revision:   1.3  $";

	private ConnectRecord mConnRecord;

	public DataAccessManager(ConnectRecord cn) {
		RTWatchDog.ctor(this);

		// Each call that has no stored transaction connection obtains a fresh connection for this
		// record.
		mConnRecord = cn;

	}

	/**
	 * This method checks a Datastore connection and make sure it is usable
	 * 
	 * @exception com.lanladex.ta.aa.exceptions.dataservice.DataServiceException
	 *            if connection is no longer valid.
	 */
	private final void checkConnection(DatastoreConnection conn) throws DataServiceException {
		// Called before each statement is prepared, so a stale connection fails before any binding
		// happens.
		if (!conn.isConnectionValid()) {
			String id = conn.toString();
			throw new DataServiceException("Connection " + id + " no longer valid");
		}
	}

	/**
	 * This method sets up for execution of a SQL statement and manages the
	 * retrival and execution of the data via the PrepStatement.
	 * 
	 * @exception com.lanladex.ta.aa.exceptions.dataservice.DataServiceException.
	 * @return int the return code from the sp.
	 */
	public int doExecute(String sql, DataAccessClient client, DataAccessContext ctx) throws DataServiceException {
		DatastoreConnection theConnection = null;
		ConnectionManager cm = null;
		PrepStatement ps = null;
		int ret = -1;

		// Push before any work and pop in finally. Entries put during this call, keyed by the SQL
		// or by the statement, are gone when it returns.
		ctx.push();

		try {

			if (ctx.getTransactionMode()) {
				theConnection = (DatastoreConnection) ctx.get(DataAccessContext.TRANSACTION_CONNECTION);
			} // fi

			// When a stored transaction connection is reused, cm stays null. The cleanup below
			// tests cm, so only the call that obtained the connection rolls back, commits or
			// releases it.
			if (theConnection == null) {
				cm = new ConnectionManagerProxy();

				theConnection = cm.getConnection(mConnRecord, sql);

				// if we are in transaction mode then make the transaction
				// "sticky"

				if (ctx.getTransactionMode()) {
					theConnection.setTransactionMode(true);
					ctx.put(DataAccessContext.TRANSACTION_CONNECTION, theConnection);
					// This marks the transaction as good. A failure sets it false, which makes the
					// finally block skip the commit.
					ctx.putBoolean(DataAccessContext.TRANSACTION_COMPLETE, true);
				} // fi
			} // fi

			checkConnection(theConnection);

			ps = theConnection.getPreparedStatement(sql);

			// Stored under the SQL text so the client can fetch it with getPrepStatement(sql).
			ctx.put(sql, ps);

			client.bindPrepStatement(sql, ps, ctx);

			ret = ps.execute();
			client.processReturnCode(sql, ret, ctx);

		} catch (Exception ex) {
			RTWatchDog.printStackTrace(ex);
			// Rollback happens only in transaction mode and only in the call that owns the
			// connection. A rollback failure goes to the client instead of replacing the original
			// exception.
			if (theConnection != null && cm != null) {
				if (ctx.getTransactionMode()) {
					RTWatchDog.println("Rolling back transaction");

					ctx.putBoolean(DataAccessContext.TRANSACTION_COMPLETE, false);
					try {
						theConnection.rollbackTransaction();
						client.rollbackStatus(true, null);
					} catch (DataServiceException ex2) {
						RTWatchDog.printStackTrace(ex2);
						client.rollbackStatus(false, ex2);
					} // yrt
				} // fi
			} // fi

			// Rethrown after rollback so the caller still sees the original failure. Any other
			// exception is wrapped.
			if (ex instanceof DataServiceException) {
				throw (DataServiceException) ex;
			} else {
				throw new DataServiceException(ex);
			} // fi

		} finally {
			// Commit comes before release. A commit failure is reported to client.commitStatus and
			// not thrown.
			if (theConnection != null && cm != null) {
				RTWatchDog.println("Releasing connection:" + theConnection);
				if (ctx.getTransactionMode()) {
					if (ctx.getBoolean(DataAccessContext.TRANSACTION_COMPLETE)) {
						try {
							theConnection.commitTransaction();
							client.commitStatus(true, null);
						} catch (DataServiceException ex) {
							RTWatchDog.printStackTrace(ex);
							client.commitStatus(false, ex);
						}
					} // fi
				} // fi
				cm.releaseConnection(theConnection);
			} // fi

			ctx.pop();
		}
		return ret;
	}

	/**
	 * This method sets up for execution of a SQL statement and manages the
	 * retrival and execution of the data via the PreparedStatement.
	 * 
	 * @exception com.lanladex.ta.aa.exceptions.dataservice.DataServiceException.
	 */
	public void doSelect(String sql, DataAccessClient client, DataAccessContext ctx) throws DataServiceException {
		DatastoreConnection theConnection = null;
		ConnectionManager cm = null;
		ResultSet rs = null;
		PrepStatement ps = null;

		ctx.push();

		try {
			if (ctx.getTransactionMode()) {
				theConnection = (DatastoreConnection) ctx.get(DataAccessContext.TRANSACTION_CONNECTION);
			} // fi

			if (theConnection == null) {
				// Same ownership rule as doExecute: a null cm means the connection belongs to an
				// earlier call.
				cm = new ConnectionManagerProxy();

				theConnection = cm.getConnection(mConnRecord, sql);

				// if we are in transaction mode then make the transaction
				// "sticky"

				if (ctx.getTransactionMode()) {
					theConnection.setTransactionMode(true);
					ctx.put(DataAccessContext.TRANSACTION_CONNECTION, theConnection);
					ctx.putBoolean(DataAccessContext.TRANSACTION_COMPLETE, true);
				} // fi
			} // fi

			checkConnection(theConnection);

			ps = theConnection.getPreparedStatement(sql);

			ctx.put(sql, ps);

			client.bindPrepStatement(sql, ps, ctx);

			rs = ps.executeSelect();

			// Keyed by the PrepStatement object so that getResultSet(sql) can find it during
			// processResultSet.
			ctx.put(ps, rs);

			// The result set is closed in finally, so the client must finish reading it within
			// this callback.
			client.processResultSet(sql, rs, ctx);

		} catch (Exception ex) {
			RTWatchDog.printStackTrace(ex);
			if (theConnection != null && cm != null) {
				if (ctx.getTransactionMode()) {
					RTWatchDog.println("Rolling back transaction");

					ctx.putBoolean(DataAccessContext.TRANSACTION_COMPLETE, false);
					try {
						theConnection.rollbackTransaction();
						client.rollbackStatus(true, null);
					} catch (DataServiceException ex2) {
						RTWatchDog.printStackTrace(ex2);
						client.rollbackStatus(false, ex2);
					}
				} // fi
			} // fi

			if (ex instanceof DataServiceException) {
				throw (DataServiceException) ex;
			} else {
				throw new DataServiceException(ex);
			} // fi

		} finally {
			// Close failures are swallowed so that the commit and release below still run.
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
					// failures while closing the result set are ignored
				}
			} // fi
			if (theConnection != null && cm != null) {
				RTWatchDog.println("Releasing connection:" + theConnection);
				if (ctx.getTransactionMode()) {
					if (ctx.getBoolean(DataAccessContext.TRANSACTION_COMPLETE)) {
						try {
							theConnection.commitTransaction();
							client.commitStatus(true, null);
						} catch (DataServiceException ex) {
							RTWatchDog.printStackTrace(ex);
							client.commitStatus(false, ex);
						}
					} // fi
				} // fi
				cm.releaseConnection(theConnection);
			} // fi

			ctx.pop();
		} // yrt
	}

	public String toString() {
		return super.toString();
	}

	public void finalize() throws Throwable {
		RTWatchDog.dtor(this);
		super.finalize();
	}
}
