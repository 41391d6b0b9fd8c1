package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.ConnectionHandler;
import com.lanladex.ta.aa.dao.Contract;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.Controls.IsolationLevel;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.DeleteNotifier;
import com.lanladex.ta.aa.dao.Entifier;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.InsertNotifier;
import com.lanladex.ta.aa.dao.Notificant;
import com.lanladex.ta.aa.dao.ObjectReader;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.Resultant;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsReader;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpdateNotifier;
import com.lanladex.ta.aa.dao.UpsertNotifier;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The BasicDAO uses Notifiers and Readers to capture counts and values from the queries.
 */
public class BasicDAO {

	/**
	 * Only the static entry points are used, and no instance is ever created.
	 */
	private BasicDAO() {
		// Nothing to do
	}

	/**
	 * Per-call overrides for a single DAO operation. A null field leaves the matching control as
	 * it is. Between controlSettings and deControlSettings the instance also holds restore state
	 * (the old JNDI name and the previous debug state). For that reason one instance should not
	 * serve two calls that overlap.
	 */
	public static class Settings {

		protected Boolean useTransaction;
		protected IsolationLevel isoLevel;
		protected String selectorName;
		protected String jndiName;
		protected String oldJndiName;
		protected Integer holdability;
		protected Boolean debug;
		/**
		 * Written only by controlSettings and read only by deControlSettings. Null means no
		 * previous state was recorded.
		 */
		private Boolean wasDebugging;
		protected Boolean forUpdate;
		protected Boolean scrollable;
		protected Integer timeout;
		protected Integer fetchSize;

		/**
		 * All fields are null, so every control keeps its default.
		 */
		public Settings() {
		}

		/**
		 * Constructor for settings.
		 * 
		 * @param holdability Recommended values are ResultSet.HOLD_CURSORS_OVER_COMMIT and ResultSet.CLOSE_CURSORS_AT_COMMIT
		 */
		public Settings(Integer holdability) {
			// Isolation level and selector name stay null, so no isolation change is applied.
			this(null, null, holdability);
		}

		/**
		 *  Constructor for settings.
		 * 
		 * @param isoLevel The anticipated IsolaionLevel of the query.
		 * @param selectorName The possible selectorName of the query.
		 */
		public Settings(IsolationLevel isoLevel, String selectorName) {
			// Holdability stays null, so cursor holdability is left unchanged.
			this(isoLevel, selectorName, null);
		}

		/**
		 * Constructor for settings.
		 * 
		 * @param isoLevel The anticipated IsolaionLevel of the query.
		 * @param selectorName The possible selectorName of the query.
		 * @param holdability Recommended values are ResultSet.HOLD_CURSORS_OVER_COMMIT and ResultSet.CLOSE_CURSORS_AT_COMMIT
		 */
		public Settings(IsolationLevel isoLevel, String selectorName, Integer holdability) {
			this(null, isoLevel, selectorName, holdability);
		}

		/**
		 * Constructor for settings.
		 * 
		 * @param useTransaction Setting whether the query uses a transaction.
		 * @param isoLevel The anticipated IsolaionLevel of the query.
		 * @param selectorName The possible selectorName of the query.
		 * @param holdability Recommended values are ResultSet.HOLD_CURSORS_OVER_COMMIT and ResultSet.CLOSE_CURSORS_AT_COMMIT
		 */
		public Settings(Boolean useTransaction, IsolationLevel isoLevel, String selectorName,
				Integer holdability) {
			// Debug stays null, so debugging is left untouched.
			this(useTransaction, isoLevel, selectorName, holdability, null);
		}

		/**
		 * Constructor for settings.
		 * 
		 * @param useTransaction Setting whether the query uses a transaction.
		 * @param isoLevel The anticipated IsolaionLevel of the query.
		 * @param selectorName The possible selectorName of the query.
		 * @param holdability Recommended values are ResultSet.HOLD_CURSORS_OVER_COMMIT and ResultSet.CLOSE_CURSORS_AT_COMMIT
		 * @param debug Setting whether debugging is on.
		 */
		public Settings(Boolean useTransaction, IsolationLevel isoLevel, String selectorName,
				Integer holdability, Boolean debug) {
			// The constructor goes through the setters, so a subclass overriding them sees these
			// calls during construction.
			setUseTransaction(useTransaction);
			setIsolationLevel(isoLevel);
			setSelectorName(selectorName);
			setHoldability(holdability);
			setDebug(debug);
		}

		public IsolationLevel getIsolationLevel() {
			return isoLevel;
		}

		public void setIsolationLevel(IsolationLevel isoLevel) {
			this.isoLevel = isoLevel;
		}

		public String getSelectorName() {
			return selectorName;
		}

		public void setSelectorName(String selectorName) {
			this.selectorName = selectorName;
		}

		public Integer getHoldability() {
			return holdability;
		}

		public void setHoldability(Integer holdability) {
			this.holdability = holdability;
		}

		/**
		 * Null means the operation's own default applies. Reads run without a transaction;
		 * inserts, updates, upserts and deletes run with one.
		 */
		public Boolean usesTransaction() {
			return useTransaction;
		}

		public void setUseTransaction(Boolean useTransaction) {
			this.useTransaction = useTransaction;
		}
		
		public Boolean getDebug() {
			return debug;
		}

		public void setDebug(Boolean debug) {
			this.debug = debug;
		}

		public String getJndiName() {
			return jndiName;
		}

		public void setJndiName(String jndiName) {
			this.jndiName = jndiName;
		}

		public String getOldJndiName() {
			return oldJndiName;
		}

		/**
		 * Filled by controlSettings with the JNDI name in force before the override. Reset to null
		 * by deControlSettings.
		 */
		public void setOldJndiName(String jndiName) {
			this.oldJndiName = jndiName;
		}

		void setWasDebugging(Boolean wasDebugging) {
			this.wasDebugging = wasDebugging;
		}

		Boolean getWasDebugging() {
			return wasDebugging;
		}

		public Boolean getForUpdate() {
			return forUpdate;
		}

		public void setForUpdate(Boolean forUpdate) {
			this.forUpdate = forUpdate;
		}

		public Boolean getScrollable() {
			return scrollable;
		}

		public void setScrollable(Boolean scrollable) {
			this.scrollable = scrollable;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public void setTimeout(Integer timeout) {
			this.timeout = timeout;
		}

		public Integer getFetchSize() {
			return fetchSize;
		}

		public void setFetchSize(Integer fetchSize) {
			this.fetchSize = fetchSize;
		}

	}

	/**
	 * Applies the first Settings to the connection before the query runs and returns whether to
	 * use a transaction. The transaction argument is the fallback used when the Settings leave
	 * useTransaction null. A null array, an empty array or a null first element changes nothing
	 * and returns transaction as given. Any Settings after the first are ignored.
	 */
	protected static boolean controlSettings(boolean transaction, DAOConnection daoConn, Settings... settings)
			throws QueryException {
		boolean useTransaction = transaction;
		if (settings != null && settings.length > 0 && settings[0] != null) {
			Settings s = settings[0];
			Boolean uses = s.usesTransaction();
			IsolationLevel level = s.getIsolationLevel();
			String selectorName = s.getSelectorName();
			Integer hold = s.getHoldability();
			Boolean debug = s.getDebug();
			String jndiName = s.getJndiName(); 
			// The current name is saved on the Settings before the new one is set, so
			// deControlSettings can put it back. If the controls are not BasicControls, the JNDI
			// name is ignored and no old name is saved.
			if (jndiName != null) {
				Controls controls = daoConn.getControls();
				if (controls instanceof BasicControls) {
					BasicControls bc = (BasicControls) controls;
					s.setOldJndiName(bc.getJNDIName());
					bc.setJNDIName(jndiName);
				}
			}
			if (uses != null) {
				useTransaction = uses;
			}
			// Controls and contract are fetched only when holdability, isolation level or debug
			// needs them.
			if (hold != null || level != null || debug != null) {
				Controls controls = daoConn.getControls();
				Contract contract = daoConn.getContract();
				if (hold != null) {
					controls.setCursorHoldability(hold);
				}
				// Isolation is keyed by contract name, version and selector name, so it is skipped
				// when there is no contract. The selector name may be null here.
				if (level != null && contract != null) {
					controls.setTransactionIsolation(contract.getContractName(), contract.getVersionID(), selectorName, level);
				}
				if (debug != null) {
					// A null selector is passed on when no selector name is set.
					Selector selector = null;
					if (selectorName != null) {
						selector = new BasicSelector(selectorName);
					}
					// When debugging is already on for this contract and selector, nothing is
					// changed here and wasDebugging is recorded as true.
					boolean alreadyDebugging = daoConn.getQueryManager().isDebugging(contract, selector);
					s.setWasDebugging(alreadyDebugging ? Boolean.TRUE : null);
					if (! alreadyDebugging) {
						// The returned value is kept on the Settings so deControlSettings can
						// decide whether to switch debugging off.
						Boolean wasDebugging = daoConn.getQueryManager().setDebugging(contract, selector, debug);
						s.setWasDebugging(wasDebugging);
						// A previous state of null or false both count as off. For example, null
						// gives true, false gives true and true gives false.
						boolean enableDebug = (wasDebugging == null) ? true : ! wasDebugging; 
						// Only BasicControls carry a debug flag here. Other controls get only the
						// query manager setting.
						if (enableDebug && (controls instanceof BasicControls)) {
							((BasicControls) controls).setDebugging(debug);
							daoConn.getQueryManager().setDebugging(contract, selector, debug);
						}			
					}
				} 
			}
		}
		return useTransaction;
	}

	/**
	 * Reverses what controlSettings applied for the same first Settings. It is called from
	 * finally, so it also runs after the query throws. Extra, null or empty Settings are handled
	 * the same way as in controlSettings.
	 */
	protected static void deControlSettings(DAOConnection daoConn, Settings... settings)
			throws QueryException {
		if (settings != null && settings.length > 0 && settings[0] != null) {
			Settings s = settings[0];
			String jndiName = s.getJndiName(); 
			if (jndiName != null) {
				Controls controls = daoConn.getControls();
				if (controls instanceof BasicControls) {
					BasicControls bc = (BasicControls) controls;
					// Restores the saved name and then clears it, so a later use of the same
					// Settings does not start with a leftover name.
					bc.setJNDIName(s.getOldJndiName());
					s.setOldJndiName(null);
				}
			}
			Boolean debug = s.getDebug();
			if (debug != null) {
				Boolean wasDebugging = s.getWasDebugging();
				// Debugging is switched off unless the recorded previous state was true. A null
				// record also leads here. Any non-null debug value reaches this point, including
				// false. Debugging is set to false rather than back to a saved value.
				boolean enableDebug = (wasDebugging == null) ? true : ! wasDebugging;
				if (enableDebug) {
					Controls controls = daoConn.getControls();
					if (controls instanceof BasicControls) {
						((BasicControls) controls).setDebugging(false);
					}
					String selectorName = s.getSelectorName();
					Selector selector = null;
					if (selectorName != null) {
						selector = new BasicSelector(selectorName);
					}
					// The selector is rebuilt from the name, matching the one controlSettings
					// used.
					daoConn.getQueryManager().setDebugging(daoConn.getContract(), selector, false);	
				}
			}
		}
	}

	/**
	 * Gets a single Object created by a Resultant. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the get process.
	 * @param resultant Used to create the Object.
	 * @return An Object that is returned from the Resultant.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static <T> T getResult(final Contract contract, final Inputs inputs, final Resultant<T> resultant, Settings... settings)
			throws QueryException, IllegalArgumentException {
		// A one-slot holder for the value produced inside the anonymous reader, which can only
		// reach effectively final locals. Only non-null results are added. If the reader is called
		// more than once, the first non-null value is the one returned.
		final List<T> value = new ArrayList<>(1);
		ResultsReader reader = new ResultsReader() {
			@Override
			public void readResults(Results results, Query query, Inputs inputs)
					throws QueryException {
				try {
					T object = resultant.read(results);
					if (object != null) {
						value.add(object);
					}
				} catch (QueryException | RuntimeException ex) {
					throw ex;
				} catch (Exception ex) {
					throw new QueryException(ex.getMessage(), ex);
				}
			}
		};
		getResult(contract, inputs, reader, settings);
		// Returns null when the Resultant never produced a non-null value, including when the
		// reader was never called.
		return value.size() > 0 ? value.get(0) : null;
	}

	/**
	 * Runs the query and handles any data that is returned by the query.
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the get process.
	 * @param reader Will be used read data from the query.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void getResult(Contract contract, final Inputs inputs, final ResultsReader reader) throws QueryException, IllegalArgumentException {
		// The cast passes a null Settings array. This is treated the same as passing no settings.
		getResult(contract, inputs, reader, (Settings[]) null);
	}

	/**
	 * Validates the contract, applies the Settings, runs the query through a connection handler
	 * and then undoes the Settings. Reads default to no transaction unless Settings.useTransaction
	 * says otherwise.
	 */
	public static void getResult(final Contract contract, final Inputs inputs, final ResultsReader reader, 
			Settings... settings)
			throws QueryException, IllegalArgumentException {
		// These checks run before any QueryManager lookup, so bad input fails without touching a
		// connection.
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		// The QueryManager lookup and connection are obtained outside the try. If either fails
		// there is nothing applied yet, and deControlSettings is not called.
		QueryManager queryManager = QueryManager.getInstance(contract);
		DAOConnection daoConn = queryManager.getDAOConnection(contract);
		try {
			// This call sits inside the try so a partly applied Settings is still undone by
			// finally. For example, the JNDI name may already be swapped when the isolation change
			// fails.
			boolean useTransaction = controlSettings(false, daoConn, settings);
			QueryHandler queryHandler = new BasicResultsReader(reader);
			// The handler calls back into handleQuery with its connection map. The query runs on
			// the connection found there for this contract, not directly on the outer daoConn.
			ConnectionHandler connHandler = new UniversalConnectionHandler(useTransaction, queryHandler, daoConn) {
				@Override
				public void handleQuery(
						Map<DAOConnection, DAOConnection> daoConnList,
						QueryHandler queryHandler) throws QueryException {
					// This local shadows the outer daoConn. The map entry is what the handler
					// prepared for this execution.
					DAOConnection daoConn = daoConnList.get(contract);
					Query query = daoConn.getQuery();
					query.getResult(daoConn, queryHandler, inputs);
				}
			};
			connHandler.execute();
		} finally {
			deControlSettings(daoConn, settings);
		}
	}

	/**
	 * Runs the default version of the query and handles any data that is returned by the query.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the get process.
	 * @param reader Will be used read data from the query.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void getResult(String contractName, int businessUseID,
			Inputs inputs, ResultsReader reader)
					throws QueryException {
		getResult(contractName, businessUseID, inputs, reader, (Settings[]) null);
	}

	public static void getResult(String contractName, int businessUseID,
			Inputs inputs, ResultsReader reader,  Settings... settings)
					throws QueryException {
		// Version 1 is the version used by every name-based overload that takes no versionID.
		getResult(contractName, businessUseID, 1, inputs, reader, settings);
	}

	/**
	 * Runs the specified version of the query and handles any data that is returned by the query.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the get process.
	 * @param reader Will be used read data from the query.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void getResult(String contractName, int businessUseID,
			int versionID, Inputs inputs, ResultsReader reader)
					throws QueryException {
		getResult(contractName, businessUseID, versionID, inputs, reader, (Settings[]) null);
	}

	public static void getResult(String contractName, int businessUseID,
			int versionID, Inputs inputs, ResultsReader reader, Settings... settings)
					throws QueryException {
		if (contractName == null) {
			throw new IllegalArgumentException("Contract name cannot be null");
		}
		// A new BasicContract is built on each call from the name, business use ID and version.
		Contract contract = new BasicContract(contractName, businessUseID, versionID);
		getResult(contract, inputs, reader, settings);
	}

	/**
	 * Gets a single Object based on the inputs. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the get process.
	 * @return An Object resulted from running the query.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static Object getObject(Contract contract, Inputs inputs) throws QueryException, IllegalArgumentException {
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		// Routes through the name-based overload. Only the name, business ID and version of the
		// given contract are used, and a new BasicContract is built from them.
		return getObject(contract.getContractName(), contract.getBusinessUse().getBusinessID(), 
				contract.getVersionID(), inputs);
	}

	/**
	 * Runs the default version of the query and returns the Object returned by the query.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the get process.
	 * @return An Object resulted from running the query.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static Object getObject(String contractName, int businessUseID,
			Inputs inputs)
					throws QueryException {
		return getObject(contractName, businessUseID, 1, inputs);
	}

	/**
	 * Gets a single Object based on the inputs. 
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the get process.
	 * @return An Object resulted from running the query.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static Object getObject(String contractName, int businessUseID,
			int versionID, Inputs inputs)
					throws QueryException, IllegalArgumentException {
		if (contractName == null) {
			throw new IllegalArgumentException("Contract name cannot be null");
		}
		// After the query the reader holds the last object passed to it, or null if none was
		// passed.
		BasicDAOObjectReader reader = new BasicDAOObjectReader();
		getObject(contractName, businessUseID, versionID, inputs, reader);
		return reader.getObject();
	}

	// ObjectReader for basic Get call using the Object return value.
	static class BasicDAOObjectReader implements ObjectReader {
		Object returnValue = null;
		@Override
		public void readObject(Object target, Query query, Inputs input)
				throws QueryException {
			// Each call overwrites the previous value, so the last object wins.
			returnValue = target;
		}
		public Object getObject() {
			return returnValue;
		}
	}

	public static void getObject(Contract contract, final Inputs inputs, final ObjectReader reader) throws QueryException, IllegalArgumentException {
		getObject(contract, inputs, reader, (Settings[]) null);
	}

	/**
	 * Gets a single Object based on the inputs. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the get process.
	 * @param reader The object that will be used to read the result of the query.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void getObject(Contract contract, final Inputs inputs, final ObjectReader reader, 
			Settings... settings)
					throws QueryException, IllegalArgumentException {
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		QueryManager queryManager = QueryManager.getInstance(contract);
		DAOConnection daoConn = queryManager.getDAOConnection(contract);
		try {
			// Reads default to no transaction unless Settings.useTransaction says otherwise.
			boolean useTransaction = controlSettings(false, daoConn, settings);
			QueryHandler queryHandler = new BasicObjectReader(reader);
			ConnectionHandler connHandler = new UniversalConnectionHandler(useTransaction, queryHandler, daoConn) {
				@Override
				public void handleQuery(Map<DAOConnection, DAOConnection> daoConnList, QueryHandler queryHandler)
						throws QueryException {
					DAOConnection daoConn = daoConnList.get(contract);
					Query query = daoConn.getQuery();
					query.getObject(daoConn, queryHandler, inputs);
				}
			};
			connHandler.execute();
		} finally {
			deControlSettings(daoConn, settings);
		}
	}

	public static <T> T getObject(final Contract contract, final Inputs inputs, final Entifier<T> entifier, Settings... settings)
			throws QueryException, IllegalArgumentException {
		// Same one-slot holder as the Resultant form. The first non-null entity is returned, null
		// if there is none, and other checked exceptions are wrapped in QueryException.
		final List<T> value = new ArrayList<>(1);
		ObjectReader reader = new ObjectReader() {
			@Override
			public void readObject(Object target, Query query, Inputs inputs)
					throws QueryException {
				try {
					T object = entifier.read(target);
					if (object != null) {
						value.add(object);
					}
				} catch (QueryException | RuntimeException ex) {
					throw ex;
				} catch (Exception ex) {
					throw new QueryException(ex.getMessage(), ex);
				}
			}
		};
		getObject(contract, inputs, reader, settings);
		return value.size() > 0 ? value.get(0) : null;
	}

	/**
	 * Runs the default version of the query and handles an Object returned by the query.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the get process.
	 * @param reader Will be used read data from the query.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void getObject(String contractName, int businessUseID, final Inputs inputs, final ObjectReader reader)
			throws QueryException {
		getObject(contractName, businessUseID, inputs, reader, (Settings[]) null);
	}

	public static void getObject(String contractName, int businessUseID, final Inputs inputs, final ObjectReader reader, 
			Settings... settings)
					throws QueryException {
		getObject(contractName, businessUseID, 1, inputs, reader, settings);
	}

	/**
	 * Gets an Object based on the inputs. 
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the get process.
	 * @param reader The object that will be used to read the result of the query.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void getObject(String contractName, int businessUseID, int versionID, final Inputs inputs, 
			final ObjectReader reader)
					throws QueryException {
		getObject(contractName, businessUseID, versionID, inputs, reader, (Settings[]) null);
	}

	public static void getObject(String contractName, int businessUseID, int versionID, final Inputs inputs, 
			final ObjectReader reader, Settings... settings)
					throws QueryException {
		if (contractName == null) {
			throw new IllegalArgumentException("Contract name cannot be null");
		}
		Contract contract = new BasicContract(contractName, businessUseID, versionID);
		getObject(contract, inputs, reader, settings);
	}

	/**
	 * Inserts a single Object based on the inputs. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows inserted.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int insertObject(Contract contract, Inputs inputs) throws QueryException, IllegalArgumentException {
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		return insertObject(contract.getContractName(), contract.getBusinessUse().getBusinessID(), 
				contract.getVersionID(), inputs);
	}

	/**
	 * Runs the default version of the query and returns the count of the number of rows inserted.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows inserted.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int insertObject(String contractName, int businessUseID,
			Inputs inputs)
					throws QueryException {
		return insertObject(contractName, businessUseID, 1, inputs);
	}

	/**
	 * Inserts an Object based on the inputs.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows inserted.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int insertObject(String contractName, int businessUseID,
			int versionID, Inputs inputs)
					throws QueryException {
		// The returned count stays 0 if notifyInsert is never called.
		BasicDAOInsertNotifier notifier = new BasicDAOInsertNotifier();
		insertObject(contractName, businessUseID, versionID, inputs, notifier);
		return notifier.getCount();
	}

	// InsertNotifier for basic Insert call using the return count value.
	static class BasicDAOInsertNotifier implements InsertNotifier {
		/**
		 * Starts at 0. Each notification overwrites it, so the last reported count is the one
		 * returned.
		 */
		int count;
		@Override
		public void notifyInsert(Object target, boolean success, int count,
				Query query, Inputs input)
						throws QueryException {
			this.count = count;
		}
		public int getCount() {
			return count;
		}
	}

	public static void insertObject(Contract contract, Inputs inputs, final InsertNotifier notifier) throws QueryException, IllegalArgumentException {
		insertObject(contract, inputs, notifier, (Settings[]) null);
	}

	/**
	 * Inserts a single Object based on the inputs. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void insertObject(Contract contract, Inputs inputs, final InsertNotifier notifier, 
			Settings... settings)
					throws QueryException, IllegalArgumentException {
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		QueryManager queryManager = QueryManager.getInstance(contract);
		DAOConnection daoConn = queryManager.getDAOConnection(contract);
		try {
			// Writes default to running in a transaction. Setting Settings.useTransaction to false
			// turns this off.
			boolean useTransaction = controlSettings(true, daoConn, settings);
			QueryHandler queryHandler = new BasicInsertNotifier(notifier);
			ConnectionHandler connHandler = new UniversalConnectionHandler(useTransaction, queryHandler, daoConn) {
				@Override
				public void handleQuery(Map<DAOConnection, DAOConnection> daoConnList, QueryHandler queryHandler)
						throws QueryException {
					DAOConnection daoConn = daoConnList.get(contract);
					Query query = daoConn.getQuery();
					query.insertObject(daoConn, queryHandler, inputs);
				}
			};
			connHandler.execute();
		} finally {
			deControlSettings(daoConn, settings);
		}
	}

	/**
	 * Runs the default version of the query and handles the count of the number of rows inserted.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void insertObject(String contractName, int businessUseID,
			Inputs inputs, final InsertNotifier notifier)
					throws QueryException {
		insertObject(contractName, businessUseID, inputs, notifier, (Settings[]) null);
	}

	public static void insertObject(String contractName, int businessUseID,
			Inputs inputs, final InsertNotifier notifier, Settings... settings)
					throws QueryException {
		insertObject(contractName, businessUseID, 1, inputs, notifier, settings);
	}


	/**
	 * Runs the specified version of the query and handles the count of the number of rows inserted.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void insertObject(String contractName, int businessUseID,
			int versionID, Inputs inputs, final InsertNotifier notifier)
					throws QueryException {
		insertObject(contractName, businessUseID, versionID, inputs, notifier, (Settings[]) null);
	}

	public static void insertObject(String contractName, int businessUseID,
			int versionID, Inputs inputs, final InsertNotifier notifier, Settings... settings)
					throws QueryException {
		if (contractName == null) {
			throw new IllegalArgumentException("Contract name cannot be null");
		}
		Contract contract = new BasicContract(contractName, businessUseID, versionID);
		insertObject(contract, inputs, notifier, settings);

	}

	public static <T> T insertObject(Contract contract, Inputs inputs, final Notificant<T> notificant, Settings... settings) throws QueryException,
	IllegalArgumentException {
		// Returns the first non-null value from the Notificant, or null if there is none. Checked
		// exceptions other than QueryException are wrapped.
		final List<T> value = new ArrayList<>(1);
		InsertNotifier notifier = new InsertNotifier() {
			@Override
			public void notifyInsert(Object target, boolean success, int count, Query query, Inputs inputs)
					throws QueryException {
				try {
					T object = notificant.notify(target, success, count);
					if (object != null) {
						value.add(object);
					}
				} catch (QueryException | RuntimeException ex) {
					throw ex;
				} catch (Exception ex) {
					throw new QueryException(ex.getMessage(), ex);
				}
			}
		};
		insertObject(contract, inputs, notifier, settings);
		return value.size() > 0 ? value.get(0) : null;
	}

	/**
	 * Updates a single Object based on the inputs. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows Updated.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int updateObject(Contract contract, Inputs inputs) throws QueryException, IllegalArgumentException {
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		return updateObject(contract.getContractName(), contract.getBusinessUse().getBusinessID(), 
				contract.getVersionID(), inputs);
	}

	/**
	 * Runs the default version of the query and returns the count of the number of rows updated.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows Updated.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int updateObject(String contractName, int businessUseID,
			Inputs inputs)
					throws QueryException {
		return updateObject(contractName, businessUseID, 1, inputs);
	}

	/**
	 * Updates an Object based on the inputs.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows Updated.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int updateObject(String contractName, int businessUseID,
			int versionID, Inputs inputs)
					throws QueryException {
		// The returned count stays 0 if notifyUpdate is never called.
		BasicDAOUpdateNotifier notifier = new BasicDAOUpdateNotifier();
		updateObject(contractName, businessUseID, versionID, inputs, notifier);
		return notifier.getCount();
	}

	// UpdateNotifier for basic Update call using the return count value.
	static class BasicDAOUpdateNotifier implements UpdateNotifier {
		/**
		 * Starts at 0. The last reported count wins.
		 */
		int count;
		@Override
		public void notifyUpdate(Object target, boolean success, int count,
				Query query, Inputs input)
						throws QueryException {
			this.count = count;
		}
		public int getCount() {
			return count;
		}
	}

	public static void updateObject(Contract contract, Inputs inputs, final UpdateNotifier notifier) throws QueryException, IllegalArgumentException {
		updateObject(contract, inputs, notifier, (Settings[]) null);
	}

	/**
	 * Updates a single Object based on the inputs. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void updateObject(Contract contract, Inputs inputs, 
			final UpdateNotifier notifier, Settings... settings)
					throws QueryException, IllegalArgumentException {
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		QueryManager queryManager = QueryManager.getInstance(contract);
		DAOConnection daoConn = queryManager.getDAOConnection(contract);
		try {
			// Updates default to running in a transaction unless the Settings turn it off.
			boolean useTransaction = controlSettings(true, daoConn, settings);
			QueryHandler queryHandler = new BasicUpdateNotifier(notifier);
			ConnectionHandler connHandler = new UniversalConnectionHandler(useTransaction, queryHandler, daoConn) {
				@Override
				public void handleQuery(Map<DAOConnection, DAOConnection> daoConnList, QueryHandler queryHandler)
						throws QueryException {
					DAOConnection daoConn = daoConnList.get(contract);
					Query query = daoConn.getQuery();
					query.updateObject(daoConn, queryHandler, inputs);
				}
			};
			connHandler.execute();
		} finally {
			deControlSettings(daoConn, settings);
		}
	}

	/**
	 * Runs the default version of the query and handles the count of the number of rows updated.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void updateObject(String contractName, int businessUseID,
			Inputs inputs, final UpdateNotifier notifier)
					throws QueryException {
		updateObject(contractName, businessUseID, inputs, notifier, (Settings[]) null);
	}

	public static void updateObject(String contractName, int businessUseID,
			Inputs inputs, final UpdateNotifier notifier, Settings... settings)
					throws QueryException {
		updateObject(contractName, businessUseID, 1, inputs, notifier, settings);
	}


	/**
	 * Runs the specified version of the query and handles the count of the number of rows updated.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void updateObject(String contractName, int businessUseID,
			int versionID, Inputs inputs, final UpdateNotifier notifier)
					throws QueryException {
		updateObject(contractName, businessUseID, versionID, inputs, notifier, (Settings[]) null);
	}

	public static void updateObject(String contractName, int businessUseID,
			int versionID, Inputs inputs, final UpdateNotifier notifier, Settings... settings)
					throws QueryException {
		if (contractName == null) {
			throw new IllegalArgumentException("Contract name cannot be null");
		}
		Contract contract = new BasicContract(contractName, businessUseID, versionID);
		updateObject(contract, inputs, notifier, settings);

	}

	public static <T> T updateObject(Contract contract, Inputs inputs, final Notificant<T> notificant, Settings... settings) throws QueryException,
	IllegalArgumentException {
		// Returns the first non-null value from the Notificant, or null. Exceptions are handled as
		// in the insert form.
		final List<T> value = new ArrayList<>(1);
		UpdateNotifier notifier = new UpdateNotifier() {
			@Override
			public void notifyUpdate(Object target, boolean success, int count, Query query, Inputs inputs)
					throws QueryException {
				try {
					T object = notificant.notify(target, success, count);
					if (object != null) {
						value.add(object);
					}
				} catch (QueryException | RuntimeException ex) {
					throw ex;
				} catch (Exception ex) {
					throw new QueryException(ex.getMessage(), ex);
				}
			}
		};
		updateObject(contract, inputs, notifier, settings);
		return value.size() > 0 ? value.get(0) : null;
	}

	/**
	 * Upserts a single Object based on the inputs. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows Upserted.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int upsertObject(Contract contract, Inputs inputs) throws QueryException, IllegalArgumentException {
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		return upsertObject(contract.getContractName(), contract.getBusinessUse().getBusinessID(), 
				contract.getVersionID(), inputs);
	}

	/**
	 * Runs the default version of the query and returns the count of the number of rows upserted.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows Upserted.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int upsertObject(String contractName, int businessUseID,
			Inputs inputs)
					throws QueryException {
		return upsertObject(contractName, businessUseID, 1, inputs);
	}

	/**
	 * Upserts an Object based on the inputs.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows Upserted.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int upsertObject(String contractName, int businessUseID,
			int versionID, Inputs inputs)
					throws QueryException {
		// The returned count stays 0 if notifyUpsert is never called.
		BasicDAOUpsertNotifier notifier = new BasicDAOUpsertNotifier();
		upsertObject(contractName, businessUseID, versionID, inputs, notifier);
		return notifier.getCount();
	}

	// UpsertNotifier for basic Upsert call using the return count value.
	static class BasicDAOUpsertNotifier implements UpsertNotifier {
		/**
		 * Starts at 0. The last reported count wins.
		 */
		int count;
		@Override
		public void notifyUpsert(Object target, boolean success, int count,
				Query query, Inputs input)
						throws QueryException {
			this.count = count;
		}
		public int getCount() {
			return count;
		}
	}

	/**
	 * Upserts a single Object based on the inputs. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void upsertObject(Contract contract, Inputs inputs, 
			final UpsertNotifier notifier, Settings... settings)
					throws QueryException, IllegalArgumentException {
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		QueryManager queryManager = QueryManager.getInstance(contract);
		DAOConnection daoConn = queryManager.getDAOConnection(contract);
		try {
			// Upserts default to running in a transaction unless the Settings turn it off.
			boolean useTransaction = controlSettings(true, daoConn, settings);
			QueryHandler queryHandler = new BasicUpsertNotifier(notifier);
			ConnectionHandler connHandler = new UniversalConnectionHandler(useTransaction, queryHandler, daoConn) {
				@Override
				public void handleQuery(Map<DAOConnection, DAOConnection> daoConnList, QueryHandler queryHandler)
						throws QueryException {
					DAOConnection daoConn = daoConnList.get(contract);
					Query query = daoConn.getQuery();
					query.upsertObject(daoConn, queryHandler, inputs);
				}
			};
			connHandler.execute();
		} finally {
			deControlSettings(daoConn, settings);
		}
	}

	/**
	 * Runs the default version of the query and handles the count of the number of rows upserted.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void upsertObject(String contractName, int businessUseID,
			Inputs inputs, final UpsertNotifier notifier, Settings... settings)
					throws QueryException {
		// Version 1 is used when no versionID is given.
		upsertObject(contractName, businessUseID, 1, inputs, notifier, settings);
	}


	/**
	 * Runs the specified version of the query and handles the count of the number of rows upserted.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void upsertObject(String contractName, int businessUseID,
			int versionID, Inputs inputs, final UpsertNotifier notifier, 
			Settings... settings)
					throws QueryException {
		if (contractName == null) {
			throw new IllegalArgumentException("Contract name cannot be null");
		}
		Contract contract = new BasicContract(contractName, businessUseID, versionID);
		upsertObject(contract, inputs, notifier, settings);
	}

	public static <T> T upsertObject(Contract contract, Inputs inputs, final Notificant<T> notificant, Settings... settings) throws QueryException,
	IllegalArgumentException {
		// Returns the first non-null value from the Notificant, or null. Exceptions are handled as
		// in the insert form.
		final List<T> value = new ArrayList<>(1);
		UpsertNotifier notifier = new UpsertNotifier() {
			@Override
			public void notifyUpsert(Object target, boolean success, int count, Query query, Inputs inputs)
					throws QueryException {
				try {
					T object = notificant.notify(target, success, count);
					if (object != null) {
						value.add(object);
					}
				} catch (QueryException | RuntimeException ex) {
					throw ex;
				} catch (Exception ex) {
					throw new QueryException(ex.getMessage(), ex);
				}
			}
		};
		upsertObject(contract, inputs, notifier, settings);
		return value.size() > 0 ? value.get(0) : null;
	}


	/**
	 * Deletes a single Object based on the inputs. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows Deleted.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int deleteObject(Contract contract, Inputs inputs) throws QueryException, IllegalArgumentException {
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		return deleteObject(contract.getContractName(), contract.getBusinessUse().getBusinessID(), 
				contract.getVersionID(), inputs);
	}

	/**
	 * Runs the default version of the query and returns the count of the number of rows deleted.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows Deleted.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int deleteObject(String contractName, int businessUseID,
			Inputs inputs)
					throws QueryException {
		return deleteObject(contractName, businessUseID, 1, inputs);
	}

	/**
	 * Deletes an Object based on the inputs.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the query.
	 * @return A count of the number of rows Deleted.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static int deleteObject(String contractName, int businessUseID,
			int versionID, Inputs inputs)
					throws QueryException {
		// The returned count stays 0 if notifyDelete is never called.
		BasicDAODeleteNotifier notifier = new BasicDAODeleteNotifier();
		deleteObject(contractName, businessUseID, versionID, inputs, notifier);
		return notifier.getCount();
	}

	// DeleteNotifier for basic Delete call using the return count value.
	static class BasicDAODeleteNotifier implements DeleteNotifier {
		/**
		 * Starts at 0. The last reported count wins.
		 */
		int count;
		@Override
		public void notifyDelete(Object target, boolean success, int count,
				Query query, Inputs input)
						throws QueryException {
			this.count = count;
		}
		public int getCount() {
			return count;
		}
	}

	/**
	 * Deletes a single Object based on the inputs. 
	 * 
	 * @param contract Contractual information about the query we want to run.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void deleteObject(Contract contract, Inputs inputs, final DeleteNotifier notifier) throws QueryException, IllegalArgumentException {
		deleteObject(contract, inputs, notifier, (Settings[]) null);
	}

	public static void deleteObject(Contract contract, Inputs inputs, final DeleteNotifier notifier, 
			Settings... settings)
					throws QueryException, IllegalArgumentException {
		if (contract == null) {
			throw new IllegalArgumentException("Contract cannot be null");
		}
		if (contract.getBusinessUse() == null) {
			throw new IllegalArgumentException("Contract's BusinessUse cannot be null");
		}
		QueryManager queryManager = QueryManager.getInstance(contract);
		DAOConnection daoConn = queryManager.getDAOConnection(contract);
		try {
			// Deletes default to running in a transaction unless the Settings turn it off.
			boolean useTransaction = controlSettings(true, daoConn, settings);
			QueryHandler queryHandler = new BasicDeleteNotifier(notifier);
			ConnectionHandler connHandler = new UniversalConnectionHandler(useTransaction, queryHandler, daoConn) {
				@Override
				public void handleQuery(Map<DAOConnection, DAOConnection> daoConnList, QueryHandler queryHandler)
						throws QueryException {
					DAOConnection daoConn = daoConnList.get(contract);
					Query query = daoConn.getQuery();
					query.deleteObject(daoConn, queryHandler, inputs);
				}
			};
			connHandler.execute();
		} finally {
			deControlSettings(daoConn, settings);
		}
	}

	/**
	 * Runs the default version of the query and handles the count of the number of rows deleted.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void deleteObject(String contractName, int businessUseID,
			Inputs inputs, final DeleteNotifier notifier)
					throws QueryException {
		deleteObject(contractName, businessUseID, inputs, notifier, (Settings[]) null);
	}

	public static void deleteObject(String contractName, int businessUseID,
			Inputs inputs, final DeleteNotifier notifier, Settings... settings)
					throws QueryException {
		deleteObject(contractName, businessUseID, 1, inputs, notifier, settings);
	}


	/**
	 * Runs the specified version of the query and handles the count of the number of rows deleted.
	 * 
	 * @param contractName Name of the query, also used to determine the Sql name to run.
	 * @param businessUseID The line of business for this Contract.
	 * @param versionID Will determine which version of the query we want to run.
	 * @param inputs Inputs into the query.
	 * @param notifier The object that will be notified of the number of affected records.
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public static void deleteObject(String contractName, int businessUseID,
			int versionID, Inputs inputs, final DeleteNotifier notifier)
					throws QueryException {
		deleteObject(contractName, businessUseID, versionID, inputs, notifier, (Settings[]) null);
	}

	public static void deleteObject(String contractName, int businessUseID,
			int versionID, Inputs inputs, final DeleteNotifier notifier, Settings... settings)
					throws QueryException {
		if (contractName == null) {
			throw new IllegalArgumentException("Contract name cannot be null");
		}
		Contract contract = new BasicContract(contractName, businessUseID, versionID);
		deleteObject(contract, inputs, notifier, settings);
	}

	public static <T> T deleteObject(Contract contract, Inputs inputs, final Notificant<T> notificant, Settings... settings) throws QueryException,
	IllegalArgumentException {
		// Returns the first non-null value from the Notificant, or null. Exceptions are handled as
		// in the insert form.
		final List<T> value = new ArrayList<>(1);
		DeleteNotifier notifier = new DeleteNotifier() {
			@Override
			public void notifyDelete(Object target, boolean success, int count, Query query, Inputs inputs)
					throws QueryException {
				try {
					T object = notificant.notify(target, success, count);
					if (object != null) {
						value.add(object);
					}
				} catch (QueryException | RuntimeException ex) {
					throw ex;
				} catch (Exception ex) {
					throw new QueryException(ex.getMessage(), ex);
				}
			}
		};
		deleteObject(contract, inputs, notifier, settings);
		return value.size() > 0 ? value.get(0) : null;
	}

}
