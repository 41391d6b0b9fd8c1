package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.ConnectionHandler;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * `UniversalConnectionHandler` is a common abstract parent class for other
 * `UniversalQueryHandler` classes. It covers
 * **LINKING/NESTING/PARTICIPATING/COOPERATING** `ConnectionHandler` objects to
 * enable improved use of limited resources such as database resources.
 * 
 * See `ConnectionHandler`, `Controls`, `DAOConnection`, `QueryHandler`
 */
public abstract class UniversalConnectionHandler extends ConnectionHandlerAdapter {

	// hash maps demand hashCode() and equals() methods
	protected Map<DAOConnection, DAOConnection> daoConns = new LinkedHashMap<>(1);
	protected QueryHandler queryHandler;

	// the transactional boolean determines whether or not the object will create
	// a
	// "box" around the wrapped handler
	protected boolean transactional;

	// the participate boolean determines whether or not the object will
	// participate in the
	// script, this is useful for configuring a query that is not part of a batch,
	// perhaps, to precede a sequence of batches
	protected boolean participate = true;

	protected boolean debugging = false;

	/**
	 * Constructor
	 * 
	 * @param transactional - whether or not to begin a transaction
	 */
	public UniversalConnectionHandler(boolean transactional) {
		this(transactional, true, null, new DAOConnection[0]);
	}

	/**
	 * Constructor
	 * 
	 * @param transactional - whether or not to begin a transaction
	 * @param participate   - whether or not to link with other Connection
	 *                      Handlers on this thread
	 */
	public UniversalConnectionHandler(boolean transactional, boolean participate) {
		this(transactional, participate, null, new DAOConnection[0]);
	}

	/**
	 * Constructor
	 * 
	 * @param transactional - whether or not to begin a transaction
	 * @param queryHandler  - database querying callback
	 * @param daoConn       - some DAOConnection objects
	 */
	public UniversalConnectionHandler(boolean transactional, QueryHandler queryHandler, DAOConnection... daoConn) {
		this(transactional, true, queryHandler, daoConn);
	}

	/**
	 * Constructor
	 * 
	 * @param transactional - whether or not to begin a transaction
	 * @param participate   - whether or not to link with other Connection
	 *                      Handlers on this thread
	 * @param queryHandler  - database querying callback
	 * @param daoConn       - some DAOConnection objects
	 */
	public UniversalConnectionHandler(boolean transactional, boolean participate, QueryHandler queryHandler,
			DAOConnection... daoConn) {
		setTransactional(transactional);
		setParticipate(participate);
		setQueryHandler(queryHandler);
		addDAOConnection(daoConn);
	}

	/**
	 * Sets the participation for this object. A participating object is added
	 * to the thread's Connection Handler list and linked to the handlers before
	 * it. Default is participating.
	 * 
	 * @param participate boolean
	 */
	public void setParticipate(boolean participate) {
		this.participate = participate;
	}

	/**
	 * Returns the participation for this object.
	 * 
	 * @return boolean
	 */
	public boolean participates() {
		return participate;
	}

	/**
	 * Sets the transactional boolean.
	 * 
	 * @param transactional - whether or not to begin a transaction
	 */
	public void setTransactional(boolean transactional) {
		this.transactional = transactional;
	}

	/**
	 * Retrieves the transactional status.
	 * 
	 * @return boolean
	 */
	public boolean isTransactional() {
		return transactional;
	}

	/**
	 * Adds some DAOConnection to the event handler.
	 * 
	 * @param daoConn - some DAOConnection objects
	 */
	public void addDAOConnection(DAOConnection... daoConn) {
		// A null array and null elements are ignored. Equal connections collapse to one key, and
		// the first insertion order is kept.
		if (daoConn != null) {
			for (int i = 0; i < daoConn.length; i++)
				if (daoConn[i] != null)
					daoConns.put(daoConn[i], daoConn[i]);
		}
	}

	/**
	 * Retrieves the DAOConnection set from the event handler.
	 * 
	 * @returns Map<DAOConnection, DAOConnection>
	 * @throws QueryException
	 */
	@Override
	public Map<DAOConnection, DAOConnection> getDAOConnections()
			throws QueryException {
		// Read-only view, so connections added later still show through it.
		return Collections.unmodifiableMap(daoConns);
	}

	/**
	 * Sets the database querying callback.
	 * 
	 * @param queryHandler - database querying callback
	 */
	public void setQueryHandler(QueryHandler queryHandler) {
		this.queryHandler = queryHandler;
	}

	/**
	 * Retrieves the query handler.
	 * 
	 * @returns QueryHandler
	 * @throws QueryException
	 */
	@Override
	public QueryHandler getQueryHandler() throws QueryException {
		return queryHandler;
	}

	public boolean isDebugging() {
		return debugging;
	}

	public void setDebugging(boolean debugging) {
		this.debugging = debugging;
	}

	/**
	 * Method to do the actual work to the generically stored objects.
	 * 
	 * @param connections
	 * @param queryHandler
	 * @throws QueryException
	 */
	@Override
	public abstract void handleQuery(Map<DAOConnection, DAOConnection> connections, QueryHandler queryHandler)
			throws QueryException;

	// per-thread list of the Connection Handlers currently executing
	protected static ThreadLocal<List<ConnectionHandler>> handlerList = new ThreadLocal<List<ConnectionHandler>>() {
		@Override
		protected synchronized List<ConnectionHandler> initialValue() {
			return new ArrayList<>();
		}
	};

	/**
	 * Get the cleared List from the ThreadLocal variable.
	 * 
	 * @return List<ConnectionHandler>
	 */
	protected List<ConnectionHandler> getInitializedHandlerList() {
		List<ConnectionHandler> list = handlerList.get();
		// Empties this thread's shared list, including entries from handlers still executing on
		// it.
		list.clear();
		return list;
	}

	/**
	 * Get the List from the ThreadLocal variable.
	 * 
	 * @return List<ConnectionHandler>
	 */
	protected List<ConnectionHandler> getHandlerList() {
		return handlerList.get();
	}

	/**
	 * Do the work.
	 * 
	 * @throws QueryException
	 */
	@Override
	public void execute() throws QueryException {

		if (isDebugging()) {
			System.out.println("in UCH execute() ---------------------------------------------------- " + this.hashCode());
		}

		start();

		boolean rollback = false;
		boolean startedTransaction = false;
		boolean incremented = false;

		List<ConnectionHandler> myHandlerList = getHandlerList();
		// Size before this handler is added, so it is the index this handler will occupy. The
		// finally block removes exactly that index, and a value of 0 marks the outermost handler
		// on this thread.
		int myPosition = myHandlerList.size();
		Set<Controls> controlSet = new HashSet<>();

		try {
			if (isDebugging() && daoConns != null) {

				for (DAOConnection daoConn : daoConns.keySet()) {
					if (daoConn != null) {
						Controls daoControls = daoConn.getControls();
						// Only BasicControls take the debugging flag; other Controls are left as
						// they are.
						if (daoControls instanceof BasicControls) {
							((BasicControls) daoControls).setDebugging(true);
						}
					}
				}
			}

			// we add this Connection Handler to the list
			if (participates())
				myHandlerList.add(this);

			// now we check to see if there is at least one in the list BEFORE we
			// were added and if so, link our connection(s) to an earlier one, and
			// count usage, and get/set a transaction handler otherwise,
			// fallback to single connection transaction logic
			if (myHandlerList.size() > 1 && participates()) {
				// use an earlier connection handler's Controls
				linkConnectionHandlers(myHandlerList);

				// now we manage the usage count on each connection
				for (DAOConnection daoConn : daoConns.keySet()) {
					if (daoConn != null) {
						// Usage is counted only when linked. The flag ensures the finally block
						// decrements only after an increment happened here.
						daoConn.incrementUsage();
						incremented = true;
					}
				}

				// ensure we have at least one transaction management point across
				// all this stuff
				startedTransaction = beginTransaction(myHandlerList, controlSet);

			} else {
				// singular Connection Handler, so we handle the set of
				// connection(s) here
				startedTransaction = beginTransaction(controlSet);
			}

			// Execute the intended behavior
			handleQuery(daoConns, getQueryHandler());

		} catch (Throwable e) {

			// Rollback
			if (startedTransaction) {
				for (Controls controls : controlSet) {
					if (controls != null) {
						try {
							try {
								controls.processRollback();
								// Set even when processRollback fails. This way the finally block
								// never commits after a failure.
								rollback = true;
							} catch (QueryException queryRollbackError) {
								rollback = true;
							}
						} catch (Throwable rollbackError) {
							rollback = true;
							throw rollbackError;
						}
					}
				}
			}

			// QueryException, Error and RuntimeException pass through unchanged. Any other checked
			// Throwable is wrapped in a QueryException.
			if (e instanceof QueryException)
				// if it is already a QueryException, just re-throw it
				throw (QueryException) e;

			else if (e instanceof Error)
				// if it is an Error, just re-throw it
				throw (Error) e;

			else if (e instanceof RuntimeException)
				// if it is a RuntimeException, just re-throw it
				throw (RuntimeException) e;

			else
				// wrap other Throwables as a QueryException
				throw new QueryException(e.getMessage(), e);

		} finally {
			// Nested finally blocks let each cleanup step run even if the one before it throws.
			// The order is commit or end, usage decrement, close, list removal, then stop().
			QueryException commitError = null;
			try {
				// Commit / Close
				if (startedTransaction) {
					for (Controls controls : controlSet) {
						if (controls != null) {
							// Commit only when no rollback ran. endTransaction is attempted either
							// way.
							if (!rollback) {
								try {
									controls.commit();
								} catch (QueryException queryCommitError) {
									if (commitError == null)
										commitError = queryCommitError;
								}
							}
							try {
								controls.endTransaction();
							} catch (QueryException queryCloseError) {

							}
						}
					}
				}
			} finally {
				try {
					// decrement our usage
					if (incremented && daoConns != null) {
						for (DAOConnection conn : daoConns.keySet()) {
							if (conn != null)
								conn.decrementUsage();
						}
					}
				} finally {
					try {
						// now we determine if we should close
						boolean shouldClose = true;
						// Only the outermost participating handler, or one that does not
						// participate, closes the connections. Nested participants leave them open
						// for the handlers that linked before them.
						if ((participates() && myPosition > 0))
							shouldClose = false;

						// and if we should, do so
						if (shouldClose && daoConns != null) {
							for (DAOConnection conn : daoConns.keySet()) {
								try {
									conn.close();
								} catch (QueryException closeError) {
									// swallow
								}
							}
						}
					} finally {
						// remove the Connection Handler from the list
						if (participates())
							myHandlerList.remove(myPosition);
					}
				}
			}
			stop();
			if (commitError != null)
				throw commitError;
		}

		if (isDebugging()) {
			System.out.println("leaving UCH execute() ---------------------------------------------------- " + this.hashCode());
		}
	}

	/**
	 * Fix the set of Controls of this object's set of DAOConnection objects so
	 * that it is linked to the earliest other Connection Handler in the list
	 * that has a DAOConnection with Controls.
	 * 
	 * @param theHandlerList
	 * @throws QueryException
	 */
	protected void linkConnectionHandlers(List<ConnectionHandler> theHandlerList) throws QueryException {

		// find the first DAOConnection with Controls among the other handlers
		DAOConnection anyDAOConn = null;
		// The outer break is only reached on the next handler, after one was found. The scan
		// therefore settles on the earliest other handler that has a connection with non-null
		// Controls.
		for (ConnectionHandler connHdlrs : theHandlerList) {
			if (connHdlrs != null && connHdlrs != this) {
				if (anyDAOConn != null)
					break;
				for (DAOConnection daoConn : connHdlrs.getDAOConnections().keySet()) {
					anyDAOConn = daoConn;
					if (anyDAOConn != null && anyDAOConn.getControls() != null) {
						break;
					}
					// Clear the candidate so a connection without Controls is never chosen.
					anyDAOConn = null;
				}
			}
		}

		if (anyDAOConn != null) {
			// with a non-null one, we already have the correct Controls, so we
			// replace all of our connections Controls with that one
			Controls anyControls = anyDAOConn.getControls();
			Set<Controls> cleanupControls = new HashSet<>();

			if (daoConns != null) {

				BasicDAOConnection.UsageMeter anyMeter = null;
				if (anyDAOConn instanceof BasicDAOConnection) {
					anyMeter = ((BasicDAOConnection) anyDAOConn).getUsageMeter();
				}

				for (DAOConnection daoConn : daoConns.keySet()) {
					if (daoConn != null) {
						Controls currentControls = daoConn.getControls();
						if (currentControls != null && !currentControls.equals(anyControls)) {

							// set all the connections' Controls to the same (and
							// similar) settings
							currentControls.copyIsolations(anyControls);
							currentControls.copyHoldability(anyControls);

							// set all the connections' Controls to the same
							// name/jndi name
							if (anyControls instanceof BasicControls && currentControls instanceof BasicControls) {
								BasicControls abc = (BasicControls) anyControls;
								BasicControls cbc = (BasicControls) currentControls;
								cbc.setJNDIName(abc.getJNDIName());
							}
						}

						// set the usage meter to the other meter
						if (anyMeter != null && daoConn instanceof BasicDAOConnection) {

							BasicDAOConnection basicDaoConn = (BasicDAOConnection) daoConn;
							BasicDAOConnection.UsageMeter otherMeter = basicDaoConn.getUsageMeter();
							// Usage counts move from the discarded meter to the shared one. For
							// example, an own meter at 2 and a shared meter at 3 leave the shared
							// meter at 5 and the own meter at 0.
							if (otherMeter != null && !otherMeter.equals(anyMeter)) {
								basicDaoConn.setUsageMeter(anyMeter);
								int currentUsage = otherMeter.getUsage();
								if (currentUsage != 0) {
									anyMeter.incrementUsage(currentUsage);
									if (isDebugging()) {
										System.out.println("Adjusted the linked usage meter by: " + currentUsage);
									}
								}
								otherMeter.setUsage(0);
							}
						}

						// Every connection ends up on the shared Controls, even when it already
						// equalled them. The replaced ones are collected to be closed below.
						daoConn.setControls(anyControls);
						if (currentControls != null && !currentControls.equals(anyControls))
							cleanupControls.add(currentControls);
					}
				}
			}

			// close the previous now-discarded set of controls
			for (Controls ctrls : cleanupControls) {
				if (ctrls != null) {
					try {
						if (isDebugging()) {
							System.out.println("Closing discarded control ---------------------------------------");
						}
						ctrls.close();
					} catch (QueryException closeError) {
						// then we swallow it
					} finally {
						if (isDebugging()) {
							System.out.println("Clearing discarded control ---------------------------------------");
						}

						// Runs in finally so the discarded Controls are cleared even when close
						// throws.
						ctrls.clearConnections();
					}
				}
			}
		}
	}

	/**
	 * Begins a transaction if one is not already begun.
	 * 
	 * @param theHandlerList - List<ConnectionHandler>
	 * @param controlSet     - Set<Controls>
	 * @return boolean - true indicates we created the transaction
	 * @throws QueryException
	 */
	protected boolean beginTransaction(List<ConnectionHandler> theHandlerList, Set<Controls> controlSet)
			throws QueryException {
		boolean started = false;

		// If the transaction flag is checked, and we have a Connection Handler
		// list
		if (isTransactional() && theHandlerList != null) {
			// if we have just one, then just use its connection(s)
			if (theHandlerList.size() <= 1) {
				return beginTransaction(controlSet);
			}

			// now we switch to transaction hopping logic...
			// we look to see if there is transaction begun anywhere in the list,
			// and if not, then we can start one
			// if there is, then we return false (to indicate we didn't do the
			// begin, thus we're just along for the ride)
			// ...so this will return as false if one has been started, otherwise we
			// start a transaction
			boolean otherTransactionStarted = false;
			// The last entry is this handler, added just before, so only earlier handlers are
			// checked. An earlier handler counts as transactional by its flag alone. Any
			// TransactionConnectionHandler or NestedTransactionConnectionHandler counts
			// unconditionally.
			for (int i = 0; i < theHandlerList.size() - 1; i++) {
				ConnectionHandler connHandler = theHandlerList.get(i);
				if (connHandler instanceof UniversalConnectionHandler) {
					otherTransactionStarted = ((UniversalConnectionHandler) connHandler).isTransactional();
					if (otherTransactionStarted) {
						if (isDebugging()) {
							System.out.println("Transactional: " + (otherTransactionStarted ? "yes" : "no"));
						}
						break;
					}
				}

				else if (connHandler instanceof TransactionConnectionHandler) {
					otherTransactionStarted = true;
					if (isDebugging()) {
						System.out.println("Transactional: " + (otherTransactionStarted ? "yes" : "no"));
					}
					break;
				}

				else if (connHandler instanceof NestedTransactionConnectionHandler) {
					otherTransactionStarted = true;
					if (isDebugging()) {
						System.out.println("Transactional: " + (otherTransactionStarted ? "yes" : "no"));
					}
					break;
				}
			}

			// When no earlier handler is transactional, this one begins the transaction. Otherwise
			// it returns false, so execute() neither commits nor ends the transaction owned
			// further out.
			if (!otherTransactionStarted) {
				// ... so we know that since we didn't find another one called, then
				// we need to start a transaction
				return beginTransaction(controlSet);

			}
			// in all other cases we know no transaction was started, because another
			// ConnectionHandler already started one
			started = false;
		}

		if (isDebugging()) {
			System.out.println("Transactional started (bT1): " + started);
		}

		return started;
	}

	/**
	 * Begins a transaction if one is not already begun.
	 * 
	 * @param controlSet - Set<Controls>
	 * @return boolean - true indicates we created the transaction
	 * @throws QueryException
	 */
	protected boolean beginTransaction(Set<Controls> controlSet) throws QueryException {

		boolean started = false;

		// If the transaction flag is checked...
		if (isTransactional() && daoConns != null) {
			// we start the new one
			for (DAOConnection conn : daoConns.keySet()) {
				Controls controls = conn.getControls();
				// The set lets a Controls shared by several linked connections begin only once.
				// The returned flag is true when any begin call made started a transaction.
				if (controls != null && !controlSet.contains(controls)) {
					controlSet.add(controls);
					started = controls.beginTransaction() || started;
				}
			}
		}

		if (isDebugging()) {
			System.out.println("Transactional started (bT2): " + started);
		}

		return started;
	}
}
