package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class TransactionConnectionHandler extends ConnectionHandlerAdapter {
	protected Map<DAOConnection, DAOConnection> daoConns;
	protected QueryHandler queryHandler;

    public TransactionConnectionHandler() {
        this.daoConns = new HashMap<DAOConnection, DAOConnection>(1);
    }

    public TransactionConnectionHandler(QueryHandler queryHandler, DAOConnection... daoConn) {
		this.daoConns = new HashMap<DAOConnection, DAOConnection>(1);
		setQueryHandler(queryHandler);
		addDAOConnection(daoConn);
	}

	public void setQueryHandler(QueryHandler queryHandler) {
		this.queryHandler = queryHandler;
	}
	
	public void addDAOConnection(DAOConnection... daoConn) {
		if (daoConn != null) {
			for (int i = 0; i < daoConn.length; i++) {
				if (daoConn[i] != null) {
					daoConns.put(daoConn[i], daoConn[i]);
				}
			}
		}
	}

	@Override
	public Map<DAOConnection, DAOConnection> getDAOConnections() throws QueryException {
		return Collections.unmodifiableMap(daoConns);
	}

	@Override
	public QueryHandler getQueryHandler() throws QueryException {
		return queryHandler;
	}

	public void execute() throws QueryException {
		start();
		boolean rollback = false;
		boolean startedTransaction = false;
		QueryException commitFailure = null;
		Set<Controls> controlSet = new HashSet<Controls>();
		try {
			//begin transaction
			if (daoConns != null) {
				for (DAOConnection conn: daoConns.keySet()) {
					Controls controls = conn.getControls();
					if (controls != null && !controlSet.contains(controls)) {
						controlSet.add(controls);
						startedTransaction |= controls.beginTransaction();
					}
				}
			}
			handleQuery(daoConns, getQueryHandler());
		} catch (Throwable qe) {
			if (startedTransaction) {
				for (Controls controls: controlSet) {
					if (controls != null) {
						try {
							controls.processRollback();
							rollback = true;
						} catch (QueryException qe2) {
							rollback = true;
						} catch (Throwable t) {
							rollback = true;
							throw t;
						}
					}
				}
			}
			if (qe instanceof QueryException) {
				throw (QueryException) qe;
			}
			if (qe instanceof Error) {
				throw (Error)qe;
			}
			if (qe instanceof RuntimeException) {
				throw (RuntimeException)qe;
			}
			throw new QueryException(qe.getMessage(), qe);
		} finally {
			try {
				//commit transaction
				if (startedTransaction) {
					for (Controls controls: controlSet) {
						if (controls != null) {
							if (!rollback) {
								try {
									controls.commit();
								}
								catch (QueryException qe1) {
									if (commitFailure == null) {
										commitFailure = qe1;
									}
								}
							}
							try {
								controls.endTransaction();
							}
							catch (QueryException qe1) {}
						}
					}
				}
			}
			finally {
				//close connection
				if (daoConns != null) {
					for (DAOConnection conn: daoConns.keySet()) {
						try {
							conn.close();
						}
						catch (QueryException qe1) {}
					}
				}
			}
			stop();
			if (commitFailure != null) {
				throw commitFailure;
			}
		}
	}
	
	//Abstract method to be implemented in a subclass.
	//By default, this will get called by the execute method of this class
	//after the transaction is started but before it is committed and before the
	//connection is closed.  This makes it so the subclass does not have to worry 
	//about the commit, rollback, or close.  However, the subclass implementation
	//can override the execute method if it wishes to override that behavior.
	public abstract void handleQuery(Map<DAOConnection,DAOConnection> connections, QueryHandler handler) throws QueryException; 
}
