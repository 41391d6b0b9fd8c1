package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.NClob;
import java.sql.Savepoint;

/**
 *	The interface for the container object that controls a Query.  Provides
 *	exposure to the internal implementation of Query, as well as the
 *	transaction and connection management for the Query.
 *
 *	The interface for providing control to the DAO class.  It provides a
 *	place in which to manage the transactions and connections that are
 *	required for managing all of the external data connections that are to
 *	be used by the DAO.
 *
 */
public interface
Controls extends AutoCloseable {
	/**
	 * Identifies that the control is a database controller.
	 */
	public static enum Type { DATABASE };
	
	/**
	 * Defines the different transaction isolation levels that are available to the DAO.
	 *
	 */
	public static enum IsolationLevel {
		/**
		 * Each constant carries the matching java.sql.Connection isolation value, so the int can
		 * be passed straight to a JDBC Connection. Changing these values breaks the round trip
		 * through getLevel(int).
		 */
		NONE(Connection.TRANSACTION_NONE, "NONE"),
		READ_UNCOMMITTED(Connection.TRANSACTION_READ_UNCOMMITTED, "READ_UNCOMMITTED"),
		READ_COMMITTED (Connection.TRANSACTION_READ_COMMITTED, "READ_COMMITTED"),
		REPEATABLE_READ(Connection.TRANSACTION_REPEATABLE_READ, "REPEATABLE_READ"),
		SERIALIZABLE(Connection.TRANSACTION_SERIALIZABLE, "SERIALIZABLE");
	
		/**
		 * The JDBC isolation constant for this level. Both getLevel lookups match on it.
		 */
		private final int value;
		/**
		 * Kept equal to the constant's own identifier, so getName() gives the same text as name(),
		 * e.g. "READ_COMMITTED".
		 */
		private final String name;

		IsolationLevel(int value, String name) {
			this.value = value;
			this.name = name;
		}
	
		/**
		 * Returns the value as JDBC expects it, e.g. READ_COMMITTED gives
		 * Connection.TRANSACTION_READ_COMMITTED.
		 */
		public int
		getIntValue() {
			return(value);
		}
	
		public String
		getName() {
			return(name);
		}

		/**
		 * Maps a JDBC isolation int back to a level. Any int that matches no constant gives NONE,
		 * so an unknown driver value looks the same as TRANSACTION_NONE.
		 */
		public static IsolationLevel
		getLevel(int level) {
			// NONE is the fallback whenever the scan finds no match.
			IsolationLevel il = NONE;
			for(IsolationLevel lev : IsolationLevel.values()) {
				if(lev.getIntValue() == level) {
					il = lev;
					break;
				}
			}
			return(il);
		}

		/**
		 * Normalises a level by matching on its int value. A null argument gives NONE instead of
		 * throwing.
		 */
		public static IsolationLevel
		getLevel(IsolationLevel level) {
			IsolationLevel il = NONE;
			// Without this guard, level.getIntValue() would throw a NullPointerException for a
			// null argument.
			if(level != null) {
				for(IsolationLevel lev : IsolationLevel.values()) {
					if(lev.getIntValue() == level.getIntValue()) {
						il = lev;
						break;
					}
				}
			}
			return(il);
		}
	};

	/**
	 * Specifies that default holdability of the connection is used.
	 */
	 public static final int HOLDABILITY_DEFAULT = 0;

	/**
	 * Specifies the attribute that ResultSet cursor may remain open when a 
	 * transaction is committed.
	 */
	 public static final int HOLD_CURSORS_OVER_COMMIT = 1;

	/**
	 * Specifies the attribute that ResultSet cursor should be closed when a 
	 * transaction is committed.
	 */
	 public static final int CLOSE_CURSORS_AT_COMMIT = 2;



	/**
	 * Returns the name of the control (declared within the DAO by name).
	 *
	 */
	public abstract String
	getControlName() throws QueryException;

	/**
	 * Returns the type of the control (declared in the DAO by type).
	 */
	public abstract Controls.Type
	getControlType() throws QueryException;

	/**
	 * Defines a new operation within the Control object as specified by the
	 * metadata.
	 *
	 * @param methodName The name of the method
	 * @param operationType The type of the operation (identify at @Query level of granularity)
	 * @param operationName The name of the operation (can be method name, or specific 'name' field, depending on operationType)
	 * @param operation The actual marked text of the operation.
	 * @throws QueryException if any of the information is malformed
	 */
	public abstract void
	addOperation(String methodName, int operationType, String operationName, String operation) throws QueryException;

	/**
	 * Set the Connection on the Controls object for the currently requesting
	 * thread with the name of the connection value
	 *
	 * @param jndiName the JNDI name that is used to internalize the connection.
	 * @param connection the Connection to the data source.
	 *        If the value is null, the connection is set to none and will have to be opened.
	 * @param schemaName the schema name for the datasource that will be used.
	 * @param holdability The holdability of the data source
	 * @param driverClassName the driver class name for the data source
	 *
	 * @throws QueryException inherits all of the exceptions for the
	 * getConnectionNoThrow.
	 */
	public abstract void
	setConnection(String jndiName, Connection connection, String schemaName, int holdability, String driverClassName) throws QueryException;

	/**
	 * Gets the Boolean value of whether this Query has the indicated connection name.
	 * This does not return a value as to whether the indicated connection is set from a
	 * dynamic connection creator call
	 * @return the value of the hasConnection.
	 */
	public abstract boolean
	hasConnection(String jndiName) throws QueryException;

	/**
	 * Tells this Query and the DBConnection to clear any cached connection information
	 */
	public abstract void
	clearConnections() throws QueryException;

	/**
	 * Retrieves the Query object associated with this Controls object.
	 *
	 * @return the Query object for this Controls object.
	 *
	 * @throws QueryException inherits all of the exceptions for the
	 * getConnectionNoThrow.
	 */
	public abstract Query
	getQuery(DAOConnection conn) throws QueryException ;

	/**
	 * Closes any connections that have previously been opened in this
	 * Controls object.
	 */
	@Override
	public abstract void
	close() throws QueryException;

	/**
	 * Returns whther the connection within this controls object is closed.
	 */
	public abstract boolean
	isClosed()	throws QueryException;



	//
	//	Transaction Manager
	//

	/**
	 * Sets the transaction isolation level (if different from the
	 * previous value) and returns the level that was overridden.
	 *
	 * @param jndiName the JNDI name used to index the connection in the cache.
	 * @param holdability the holdability of this connection.  Note that at the time that this is called, the connection information may be null.
	 * @param schema the schema for this transaction setting
	 * @param isolationLevel the new value for the transaction isolation level.
	 *
	 * @return The old value for the transaction isolation level.
	 */
	public abstract Controls.IsolationLevel
	setTransactionIsolation(String jndiName, int holdability, String schema, Controls.IsolationLevel isolationLevel) throws QueryException;

	/**
	 * Sets the transaction isolation level (if different from the
	 * previous value) and returns the level that was overridden.
	 *
	 * @param jndiName the JNDI name used to index the connection in the cache.
	 * @param isolationLevel the new value for the transaction isolation level.
	 *
	 * @return The old value for the transaction isolation level.
	 */
	public abstract Controls.IsolationLevel setTransactionIsolation(String jndiName, Controls.IsolationLevel isolationLevel) throws QueryException;

	/**
	 * Gets the transaction isolation level for this dataSource.
	 *
	 * @return the transaction isolation level for this Query.
	 *
	 * @throws QueryException inherits all of the exceptions for the
	 * getConnectionNoThrow.
	 */
	public abstract Controls.IsolationLevel getTransactionIsolation(String jndiName,int holdability,String schemaName) throws QueryException;

	/**
	 * Gets the transaction isolation level for this dataSource.
	 *
	 * @return the transaction isolation level for this Query.
	 *
	 * @throws QueryException inherits all of the exceptions for the
	 * getConnectionNoThrow.
	 */
	public abstract Controls.IsolationLevel getTransactionIsolation(String jndiName) throws QueryException;


	/**
	 * Copies off the transaction isolations from one Controls object to another.
	 */
	public abstract void
	copyIsolations(Controls from) throws QueryException;

	/**
	 * Copies off the cursor holdabilities from one Controls object to another.
	 */
	public abstract void
	copyHoldability(Controls from) throws QueryException;

	/**
	 * Sets the current cursor holdability, to make sure that it is set properly.
	 */
	public abstract void
	setCursorHoldability(int cursorHoldability) throws QueryException;

	/**
	 * Gets the current cursor holdability, to make sure that it is set properly.
	 */
	public abstract int
	getCursorHoldability() throws QueryException;



	/**
	 * Begins the transaction and opens the connection for this Query if specified;
	 * returns whether the operation is a Transaction
	 *
	 * @return the Boolean denoting the transaction state.
	 *
	 * @throws QueryException inherits all of the exceptions for the
	 * getConnectionNoThrow.
	 */
	public abstract boolean
	beginTransaction() throws QueryException;

	/**
	 * Indicates what the current state of the connection.
	 *
	 * @return Returns true if the current connection has begun a transaction.
	 */
	public abstract boolean
	isTransaction() throws QueryException;

	/**
	 * Ends the transaction and closes the connection for the Query
	 *
	 * @throws QueryException inherits all of the exceptions for the
	 * getConnectionNoThrow.
	 */
	public abstract void
	endTransaction() throws QueryException;

	/**
	 * Commit the transaction.
	 *
	 * @throws QueryException if any JDBC exception is thrown while trying
	 * to commit.
	 * @see java.sql.Connection#commit()
	 */
	public abstract void
	commit() throws QueryException;

	/**
	 * Rollback the transaction.
	 *
	 * @throws QueryException if any JDBC exception is thrown while trying
	 * to rollback.
	 * @see java.sql.Connection#rollback()
	 */
	public abstract void
	rollback() throws QueryException;

	/**
	 * Create a savepoint for rollbacks later in the chain.
	 *
	 * @throws QueryException if any JDBC exception is thrown while trying
	 * to set the savepoint.
	 * @see java.sql.Connection#setSavepoint()
	 */
	public abstract Savepoint
	setSavepoint() throws QueryException;

	/**
	 * Create a savepoint for rollbacks later in the chain.
	 *
	 * @param name The name of the savepoint
	 * @throws QueryException if any JDBC exception is thrown while trying
	 * to set the savepoint.
	 * @see java.sql.Connection#setSavepoint(String)
	 */
	public abstract Savepoint
	setSavepoint(String name) throws QueryException;

	/**
	 * Rollback a specific DataSource to a specific savepoint
	 *
	 * @param savepoint The savepoint to roll back to
	 * @throws QueryException if any JDBC exception is thrown while trying
	 * to roll back to the savepoint.
	 * @see java.sql.Connection#rollback(Savepoint)
	 */
	public abstract void
	rollback(Savepoint savepoint) throws QueryException;

	/**
	 * Release a specific savepoint from the object
	 *
	 * @param savepoint The savepoint to release
	 * @throws QueryException if any JDBC exception is thrown while trying
	 * to release the savepoint.
	 * @see java.sql.Connection#releaseSavepoint(Savepoint)
	 */
	public abstract void
	releaseSavepoint(Savepoint savepoint) throws QueryException;

	/**
	 * Set whether savepoint is to be used on exception rollbacks.
	 *
	 * @param useSavepoints if true, use savepoints on an exception.
	 */
	public abstract void
	setUseSavepointOnExceptionRollback(boolean useSavepoints) throws QueryException;

	/**
	 * Get whether savepoint is to be used on exception rollbacks.
	 */
	public abstract boolean
	getUseSavepointOnExceptionRollback() throws QueryException;

	/**
	 * Process the rollback, based on whether or not the connection is in a
	 * transaction.
	 *
	 * @throws QueryException if any JDBC exception is thrown while trying
	 * to rollback.
	 * @see java.sql.Connection#rollback()
	 */
	public abstract void
	processRollback() throws QueryException;

	//
	// Structure for BLOB manipulation
	//
	/**
	 * Retrieves an empty BLOB object to be used for subsequent 
	 * DML statements (insert (create BLOB), Update and Delete).
	 *
	 * @return an empty BLOB object.
	 */
	public abstract Blob createBlob() throws QueryException;

	/**
	 * Retrieves an BLOB object filed with the value to be used for subsequent DML statements (insert, update and delete). 
	 *
	 * @param value	the content of the BLOB
	 * @return			new BLOB object.
	 */
	public abstract Blob createBlob(String value) throws QueryException;

	/**
	 * Retrieves an empty CLOB object to be used for subsequent DML statements (insert (create CLOB), Update and Delete). 
	 *
	 * @return an empty CLOB object
	 */
	public abstract Clob createClob() throws QueryException;

	/**
	 * Retrieves an CLOB object filed with the value to be used for subsequent DML statements (insert, update and delete).  
	 *
	 * @param value	the content of the CLOB
	 * @return			new CLOB object
	 */
	public abstract Clob createClob(String value) throws QueryException;

	/**
	 * Retrieves an empty NCLOB object to be used for subsequent DML statements (insert (create NCLOB), Update and Delete). 
	 *
	 * @return		empty NCLOB object
	 */
	public abstract NClob createNClob() throws QueryException;

	/**
	 * Retrieves an NCLOB object filed with the value to be used for subsequent DML statements (insert, update and delete).  
	 *
	 * @param value	the content of the NCLOB
	 * @return		new NCLOB object
	 */
	public abstract NClob createNClob(String value) throws QueryException;

}
