package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.basic.ExternalProperties;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.net.InetAddress;
import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;

/**
 * Receives one Message per query method call. How each message is written out is left to the
 * implementation.
 */
public interface
DAOLogger {
	/**
	 * Holds the outcome of one query call. toString() renders it as a single space-separated log
	 * line, with "-" in any field that has no value.
	 */
	public static class
	Message {
		/**
		 * The contract that initiated the query.
		 */
		protected Contract contract;

		/**
		 * The selected information about what the query was asked for.
		 */
		protected Selector selector;

		/**
		 * The method used for the query.
		 */
		protected QueryMethod method;

		/**
		 * The name of the query  class that handled the query.
		 */
		protected String queryClass;

		/**
		 * The time (in milliseconds) that it took to execute the query
		 */
		protected long executeTime;

		/**
		 * The time (in milliseconds) that it took to call the query
		 */
		protected long callTime;

		/**
		 * A boolean value that identifies whether the call completed or not.
		 */
		protected boolean passed = true;

		/**
		 * A throwable that holds the reason for the failed call, if the call
		 * has failed.
		 */
		protected Throwable throwable;

		/**
		 * The time (in milliseconds after the epoch) of when the message was
		 * created.
		 */
		protected long createTime;

		/**
		 * The set count of updates or rows returned (or null if not set.)
		 */
		protected Long rowCount;


		/**
		 * The name of the machine that the server is running on.
		 */
		protected String serverName;

		/**
		 * Set to a boolean flag for when the query was completed using cached information.
		 */
		protected boolean cached;

		/**
		 * Creates a new Message with the pertinent information describing the
		 * results of some queryMethod call through the Query class.
		 *
		 * @param contract the Contract that describes the contract used to
		 * get the Selector for this query.
		 * @param selector the Selector that describes the query.
		 * @param method the QueryMethod describing what type of call
		 * was made [get, getResult, set, etc...]
		 * @param queryClass the Class that was queried (not the DAO class,
		 * but rather the class that is described by the Query object.
		 * @param callTime the amount of time (in milliseconds) that it took
		 * for the queryMethod call.
		 * @param executeTime the amount of time (in milliseconds) that it took
		 * for the query to execute.
		 * @param rowCount the number of updates provided.  It can be null if
		 * the QueryMethod did not define whether this was an update or a
		 * select
		 * @param passed the value to see if the method completed or threw an
		 * exception
		 * @param throwable the exception (throwable) so that it may be thrown
		 * from the query
		 */
		public
		Message(
			Contract contract,
			Selector selector,
			QueryMethod method,
			String queryClass,
			long callTime,
			long executeTime,
			Long rowCount,
			boolean passed,
			Throwable throwable
		) {
			// Delegates all shared fields first, then adds the row count. The other constructor
			// leaves rowCount null, which toString prints as "-".
			this(contract, selector, method, queryClass, callTime, executeTime, passed, throwable);

			//	Set the row count
			//
			this.setRowCount(rowCount);
		}

		/**
		 * Creates a new Message with the pertinent information describing the
		 * results of some queryMethod call through the Query class.
		 *
		 * @param contract the Contract that describes the contract used to
		 * get the Selector for this query.
		 * @param selector the Selector that describes the query.
		 * @param method the QueryMethod describing what type of call
		 * was made [get, getResult, set, etc...]
		 * @param queryClass the Class that was queried (not the DAO class,
		 * but rather the class that is described by the Query object.
		 * @param callTime the amount of time (in milliseconds) that it took
		 * for the queryMethod call.
		 * @param executeTime the amount of time (in milliseconds) that it took
		 * for the query to execute.
		 * @param passed the value to see if the method completed or threw an
		 * exception
		 * @param throwable the exception (throwable) so that it may be thrown
		 * from the query
		 */
		public
		Message(
			Contract contract,
			Selector selector,
			QueryMethod method,
			String queryClass,
			long callTime,
			long executeTime,
			boolean passed,
			Throwable throwable
		) {
			// The create time is taken when the message is built, which is after the call it
			// describes has finished.
			this.setCreateTime(System.currentTimeMillis());
			//
			this.setContract(contract);
			this.setSelector(selector);
			this.setQueryMethod(method);
			this.setQueryClass(queryClass);
			this.setCallTime(callTime);
			this.setExecuteTime(executeTime);
			this.setPassed(passed);
			this.setThrowable(throwable);
		}




		/**
		 * Gets the contract that produced the DAO for this query.
		 *
		 * @return the reference to the Contract.
		 */
		public Contract
		getContract() {	return(contract);			}

		public void
		setContract(Contract contract) { this.contract = contract;	}

		/**
		 * Gets the Selector object that produced the Results.
		 *
		 * @return the Selector object.
		 */
		public Selector
		getSelector() {	return(selector);		}

		public void
		setSelector(Selector selector) { this.selector = selector;	}


		/**
		 * Get the name of the queryMethod that was called for this query.
		 *
		 * @return the queryMethod
		 */
		public QueryMethod
		getQueryMethod() { return(this.method);			}

		public void
		setQueryMethod(QueryMethod method) { this.method = method;	}

		/**
		 * Gets the name of the Query class.
		 *
		 * @return the name of the Query class
		 */
		public String
		getQueryClass() { return(queryClass);	}

		public void
		setQueryClass(String queryClass) { this.queryClass = queryClass;	}

		/**
		 * Retrieves the amount of time it took for the Driver to return
		 * the results of the query.
		 *
		 * @return the time it took for the Driver to return the results of the query.
		 */
		public long
		getExecuteTime() { return(executeTime);	}

		/**
		 * Sets the amount of time it took for the Driver to return
		 * the results of the query.
		 *
		 * (Time given in milliseconds (1000/sec).
		 */
		public void
		setExecuteTime(long executeTime) { this.executeTime = executeTime; 	}

		/**
		 * Retrieves the amount of time it took to call the query.
		 *
		 * @return the time it took to call the query.
		 */
		public long
		getCallTime() { return(callTime);	}

		/**
		 * Sets the amount of time it took to call the query.
		 *
		 * (Time given in milliseconds (1000/sec).
		 */
		public void
		setCallTime(long callTime) { this.callTime = callTime; 	}

		/**
		 * Get the value of the field that specifies whether or not the query
		 * ran
		 *
		 * @return boolean denoting whether or not the query executed.
		 */
		public boolean
		isPassed() {					return(passed);			}

		/**
		 * Sets the value for whether the query passed or not.
		 *
		 * @param passed a boolean defining if the query executed successfully.
		 */
		public void
		setPassed(boolean passed) {	this.passed = passed;		}

		/**
		 * Returns the throwable reported when the query failed.
		 *
		 * @return returns the throwable reported when the query failed.  Null
		 * if there was no exception
		 */
		public Throwable
		getThrowable() {			return(this.throwable);		}

		/**
		 * Sets the throwable reported when the query failed.
		 */
		public void
		setThrowable(Throwable throwable) { this.throwable = throwable;	}

		/**
		 * Get the creation time of the message.
		 *
		 * @return the long for the creation time
		 */
		public long
		getCreateTime() {
			// Milliseconds since the epoch, as set by the constructor unless it is overwritten
			// later.
			return(this.createTime);
		}

		/**
		 * Identifies the current time that this DAOMessage was created.
		 */
		public void
		setCreateTime(long timeNow) {
			this.createTime = timeNow;
		}


		/**
		 * Get the value of the field that specifies rows changed, updates
		 * applied, etc...
		 *
		 * @return the Long (or null) denoting number of updates made
		 */
		public Long
		getRowCount() {			return(rowCount);		}

		/**
		 * Sets the value for the rows that were changed, inserted, or updated.
		 *
		 * @param rowCount the number of insertions, updates, or deletions
		 */
		public void
		setRowCount(Long rowCount) {	this.rowCount = rowCount;	}


		/**
		 * Get the name of the server that produced the query message.
		 *
		 * @return the String name of the server.
		 */
		public String
		getServerName() {		return(this.serverName);	}

		/**
		 * Optional. When it is null, toString() looks up a host name and keeps the result in this
		 * field.
		 */
		public void
		setServerName(String serverName) {
			this.serverName = serverName;
		}


		/**
		 * Get whether the query was completed using cached information.
		 *
		 * @return true if the query was cached.
		 */
		public boolean
		isCached() {
			return(this.cached);
		}

		/**
		 * When true, toString() adds " cached=Y" at the end of the line.
		 */
		public void
		setCached(boolean cached) {
			this.cached = cached;;
		}

		/**
		 * Converts the DAOMessage into a single-line log entry.
		 *
		 * @return String the converted DAOMessage
		 */
		@Override
		public String
		toString() {
			// The fields appear in a fixed order: contract, version, business ID, quoted selector
			// name, method letter, query class, call ms, execute ms, Y/N, row count, error data,
			// server name, and an optional cached flag. Whatever parses these lines relies on that
			// order.
			StringBuilder buf = new StringBuilder();

			//	Get the contract name
			//
			try {
				// A QueryException from the contract only blanks this one field. The finally block
				// still writes the separator, so later fields keep their positions.
				Contract contract = this.getContract();
				String contractName = null;
				if(contract != null) {
					contractName = contract.getContractName();
				}

				//	Trim and append (if either null or empty string, print -)
				//
				if(contractName != null) {
					// A contract name made only of whitespace is treated like a missing one and
					// printed as "-".
					contractName = contractName.trim();
					if(!"".equals(contractName)) {
						buf.append(contractName);
					}
					else {
						buf.append("-");
					}
				}
				else {
					buf.append("-");
				}
			}
			catch(QueryException qe) {
				buf.append("-");
			}
			finally {
				buf.append(" ");
			}

			//  Get the version ID
			//
			try {
				// Starts at -1, so a missing contract or a negative ID both print "-".
				int versionID = -1;
				if(this.contract != null) {
					versionID = this.contract.getVersionID();
				}
				if(versionID >= 0) {
					buf.append(versionID);
				}
				else {
					buf.append("-");
				}
			}
			catch(QueryException qe) {
				buf.append("-");
			}
			finally {
				buf.append(" ");
			}

			//	Get the business ID
			//
			try {
				// Both the BusinessUse object and the ID must be present. A negative ID is printed
				// as "-".
				int businessID = -1;
				if(this.contract != null) {
					BusinessUse use = this.contract.getBusinessUse();
					if(use != null) {
						businessID = use.getBusinessID();
					}
				}
				if(businessID >= 0) {
					buf.append(businessID);
				}
				else {
					buf.append("-");
				}
			}
			catch(QueryException qe) {
				buf.append("-");
			}
			finally {
				buf.append(" ");
			}

			//	Get the query name
			//
			try {
				// The display name is preferred. The plain selector name is used only when the
				// display name is null.
				String selectorName = null;
				Selector selector = this.getSelector();
				if(selector != null) {
					selectorName = selector.getSelectorDisplayName();
					if(selectorName == null) {
						selectorName = selector.getSelectorName();
					}
				}
				// A name that is blank after trimming prints as "-", not as an empty pair of
				// quotes.
				if(selectorName != null) {
					selectorName = selectorName.trim();
					if(!"".equals(selectorName)) {
						//	Begin escaping remaining quotes, so it forces the
						//	results to a single contiguous quoted
						//	properly-escaped string.
						//
						buf.append("\"");
						// Escapes embedded quotes so the name stays one quoted token, e.g. a"b
						// becomes "a\"b".
						buf.append(selectorName.replace("\"", "\\\""));
						buf.append("\"");
					}
					else {
						buf.append("-");
					}
				}
				else {
					buf.append("-");
				}
			}
			catch(QueryException qe) {
				buf.append("-");
			}
			finally {
				buf.append(" ");
			}

			//	Get the queryMethod
			//
			QueryMethod queryMethod = this.getQueryMethod();
			// Each method is written as one letter: O, R, I, U, D or S. A method not listed here
			// adds nothing, and only the separator follows.
			if(queryMethod == null) {
				buf.append("-");
			}
			else if(queryMethod == QueryMethod.getObject) {
				buf.append("O");
			}
			else if(queryMethod == QueryMethod.getResult) {
				buf.append("R");
			}
			else if(queryMethod == QueryMethod.insertObject) {
				buf.append("I");
			}
			else if(queryMethod == QueryMethod.updateObject) {
				buf.append("U");
			}
			else if(queryMethod == QueryMethod.deleteObject) {
				buf.append("D");
			}
			else if(queryMethod == QueryMethod.upsertObject) {
				buf.append("S");
			}

			buf.append(" ");

			//	Get the query class name
			//
			String queryClass = this.getQueryClass();
			// A blank class name after trimming prints as "-".
			if(queryClass != null) {
				queryClass = queryClass.trim();
				if(!"".equals(queryClass)) {
					buf.append(queryClass);
				}
				else {
					buf.append("-");
				}
			}
			else {
				buf.append("-");
			}

			buf.append(" ");

			//	Get the call run time
			//
			String callTime = String.valueOf(this.getCallTime());
			callTime = callTime.trim();
			if(!"".equals(callTime)) {
				buf.append(callTime);
			}
			else {
				buf.append("-");
			}

			buf.append(" ");

			//	Get the DB execute run time
			//
			String executeTime = String.valueOf(this.getExecuteTime());
			executeTime = executeTime.trim();
			if(!"".equals(executeTime)) {
				buf.append(executeTime);
			}
			else {
				buf.append("-");
			}

			buf.append(" ");

			//	Get the pass/fail status
			//
			buf.append(this.isPassed() ? "Y " : "N ");

			//	Get the row count
			//
			Long rc = this.getRowCount();
			// A null row count means none was set, and it prints as "-".
			if(rc != null) {
				buf.append(rc.toString());
			}
			else {
				buf.append("-");
			}

			buf.append(" ");

			//	Get the exception information ("-" if no exception)
			//
			printSQLErrorCode(buf, this.getThrowable(), 0);
			// Error output can end without a trailing space, because the Base64 text is trimmed.
			// This makes sure exactly one separator comes before the server name.
			int bufLength = buf.length();
			if((bufLength > 0) && (buf.charAt(bufLength - 1) != ' ')) {
				buf.append(" ");
			}

			//  Make sure to get a server name (if not already set)
			//
			if(this.serverName == null) {
				// Any failure in the property lookup or the host lookup leaves "-" as the server
				// name. This stops toString() from throwing.
				try {
					// When the "store.number" property starts with "st", it is appended to the
					// host name to build a qualified name.
					if(ExternalProperties.getExternalProperty("store.number").startsWith("st")) {
						this.serverName = InetAddress.getLocalHost().getHostName()+"."+ExternalProperties.getExternalProperty("store.number")+".retail.example";
					}
					else {
						this.serverName = InetAddress.getLocalHost().getHostName();
					}
				}
				catch(Exception uhe) {
					this.serverName = "-";
				}
			}
			// The name resolved above is kept in the field, so the host lookup runs at most once
			// per message.
			buf.append(this.serverName);

			//	Identify if this contract was cached.
			//
			if(this.isCached()) {
				buf.append(" cached=Y");
			}

			return(buf.toString());
		}

		/**
		 * Recursive method to successively print out the SQLException
		 * information for a single statement.  The information is written
		 * Base64-encoded, one block per throwable, the blocks separated by commas.
		 */
		protected static void
		printSQLErrorCode(StringBuilder buf, Throwable th, int level) {
			//	Parse out the Batched update Exception SQLstate and vendor code
			//	with the proper signifiers.
			//
			byte[] byteThrowable = null;
			// A null throwable adds nothing at deeper levels. Only level 0 writes the "- "
			// placeholder.
			if(th != null) {
				// A chained throwable's block follows its parent's: a comma (no Base64 character)
				// keeps the two apart.
				if(level > 0) {
					buf.append(",");
				}
				StringBuffer sb = new StringBuffer();

				//	Begin with the level that identifies whether this is initial
				//	exception or a chained "next exception" SQLException
				//
				sb.append("[");
				// The level records the chain position: +100 for each SQL next-exception and +1
				// for each cause. For example, the cause of the first next-exception is level 101.
				sb.append(level);
				sb.append(":");
				// The class name is written in brackets, e.g. "[0:java.sql.SQLException] ".
				sb.append(th.getClass().getName());
				sb.append("] ");

				//	Get the throwable message
				//
				String throwableMessage = th.getMessage();
				// A null message is written as "-", and a blank one as "[Empty String]", so the
				// two can be told apart.
				if(throwableMessage != null) {
					throwableMessage = throwableMessage.trim();
					if(!"".equals(throwableMessage)) {
						sb.append(throwableMessage);
					}
					else {
						sb.append("[Empty String]");
					}
				}
				else {
					sb.append("-");
				}

				sb.append(" ");

				//	Depending upon what Throwable class is retrieved, get the
				//	error code and SQLState properly.
				//
				if(th instanceof BatchUpdateException) {
					// Batch failures also list per-statement results, taken from
					// getUpdateCounts().
					BatchUpdateException bue = (BatchUpdateException)th;
					int errorCode = bue.getErrorCode();
					String sqlState = bue.getSQLState();

					sb.append("BacthUpdateException: SQLState(");
					sb.append(String.valueOf(sqlState));
					sb.append(") vendor code(");
					sb.append(errorCode);
					sb.append(") ");

					//  Get the number of updates
					//
					int[] updateCountsArray = bue.getUpdateCounts();
					// Indices with EXECUTE_FAILED are listed plain and SUCCESS_NO_INFO indices are
					// listed in parentheses. For counts {1, EXECUTE_FAILED, SUCCESS_NO_INFO} the
					// text is "Statement # 1, (2) Failed ".
					if(updateCountsArray != null) {
						boolean first = true;
						int count = 0;
						for(int updateCounts : updateCountsArray) {
							if(updateCounts == Statement.EXECUTE_FAILED) {
								if(first) {
									first = false;
									sb.append("Statement # ");
								}
								else {
									sb.append(", ");
								}
								sb.append(count);
							}
							else if(updateCounts == Statement.SUCCESS_NO_INFO) {
								if(first) {
									first = false;
									sb.append("Statement # (");
								}
								else {
									sb.append(", (");
								}
								sb.append(count);
								sb.append(")");
							}
							
							//
							//	Make sure that it places an ellipse if more
							//	than 100 update counts exist.
							//
							count++;
							// Looks at no more than array indices 0 through 100, so one large
							// batch cannot grow the log line without limit.
							if(count > 100) {
								sb.append(", ...[truncated]");
								break;
							}
						}
						//	If the "first" boolean was never set, no errors
						//	were observed.
						//
						if(!first) {
							// "Failed" is added only when at least one index was listed.
							sb.append(" Failed ");
						}
					}
					
					//	Encode the information in Base64 and remove all
					//	control characters, so it stays on a single line.
					//
					try {
						// getBytes() uses the platform default charset. Base64 turns the text into
						// one token that can hold no spaces or line breaks.
						byteThrowable = sb.toString().getBytes();
						byte[] encoded = encode(byteThrowable);
						String excString = new String(encoded).replaceAll("\\p{Cntrl}", "").trim();
						buf.append(excString);
					}
					catch(Exception e) {
						e.printStackTrace();
					}

					//  Recursively get the name of the one-down exception
					//
					printSQLErrorCode(buf, bue.getNextException(), level + 100);
				}
				else if(th instanceof SQLException) {
					// Plain SQLExceptions add the SQLState and vendor code, but no update counts.
					SQLException se = (SQLException)th;
					int errorCode = se.getErrorCode();
					String sqlState = se.getSQLState();

					sb.append("SQLException: SQLState(");
					sb.append(String.valueOf(sqlState));
					sb.append(") vendor code(");
					sb.append(errorCode);
					sb.append(") ");

					//	Encode the information in Base64 and remove all
					//	control characters, so it stays on a single line.
					//
					try {
						byteThrowable = sb.toString().getBytes();
						byte[] encoded = encode(byteThrowable);
						String excString = new String(encoded).replaceAll("\\p{Cntrl}", "").trim();
						buf.append(excString);
					}
					catch(Exception e) {
						e.printStackTrace();
					}

					//  Recursively get the name of the one-down exception
					//
					printSQLErrorCode(buf, se.getNextException(), level + 100);
				}

				//	Encode the information in Base64 and remove all
				//	control characters, so it stays on a single line.
				//
				// Every non-null throwable that is not a SQLException (those encoded theirs above)
				// has its bracketed header and message encoded here.
				if(!(th instanceof SQLException)) {
					try {
						byteThrowable = sb.toString().getBytes();
						byte[] encoded = encode(byteThrowable);
						String excString = new String(encoded).replaceAll("\\p{Cntrl}", "").trim();
						buf.append(excString);
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}

				//  Recursively find the causative exception, if it exists
				//
				printSQLErrorCode(buf, th.getCause(), level + 1);
			}
			else if(level == 0) {
				// The "- " marks "no exception" only at the top level. Deeper nulls just end the
				// recursion.
				buf.append("- ");
			}
		}

		/**
		 * Uses the basic java.util.Base64 encoder, which adds no line breaks.
		 */
		public static byte[] encode(byte[] b) throws Exception {
			return Base64.getEncoder().encode(b);
		}
	}

	/**
	 * Receives each completed query message. Failures are reported as QueryException.
	 */
	public abstract void
	logMessage(Message message) throws QueryException;

}
