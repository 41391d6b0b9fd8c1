package com.lanladex.ta.aa.batch.runner;

import java.sql.BatchUpdateException;
import java.sql.SQLException;

/**
 * A logging message for a batch job run, carrying:
 * 
 * <ul>
 * <li>the Job Identity contract from BatchJobIdentity</li>
 * <li>the CallTime</li>
 * <li>the Exit Code</li>
 * <li>the Result, passed or failed</li>
 * </ul>
 * Each of these items is included in the string produced by toString().
 */
public class BatchLoggingMessage
{

	/** The job identity */
	protected BatchJobIdentity jobIdentity;

	/** The worker Class */
	protected String workerClass;

	/** The call time of the job */
	protected long callTime;

	/**
	 * The completion of the job:
	 * <ul>
	 * <li>Exception: <tt>null</tt> if no error thrown</li>
	 * <li>int exitCode, the user set return code.</li>
	 * </ul>
	 */
	protected BatchJobCompletion completion;

	/** The close-to-instant the LoggingMessage was instantiated. */
	protected long createTime;

	/**
	 * Stamps the creation time with the current clock, then defers to the full constructor.
	 */
	public BatchLoggingMessage(
	    final BatchJobIdentity jobIdentity,
	    final String workerClass,
	    final long callTime,
	    final BatchJobCompletion completion
	) {
		this(
			System.currentTimeMillis(),
			jobIdentity,
			workerClass,
			callTime,
			completion
		);
	}

	/**
	 * loggingEventTime becomes createTime; callTime is stored separately and never derived from
	 * it.
	 */
	public BatchLoggingMessage(
	    final long loggingEventTime,
	    final BatchJobIdentity jobIdentity,
	    final String workerClass,
	    final long callTime,
	    final BatchJobCompletion completion
	) {
		super();

		setCreateTime(loggingEventTime);
		setJobIdentity(jobIdentity);
		setWorkerClass(workerClass);
		setCallTime(callTime);
		setCompletion(completion);
	}

	public BatchJobCompletion getCompletion()
	{
		return completion;
	}

	public void setCompletion(final BatchJobCompletion completion)
	{
		this.completion = completion;
	}

	/**
	 * @param workerClass the workerClass to set
	 */
	private void setWorkerClass(final String workerClass)
	{
		this.workerClass = workerClass;
	}

	/**
	 * @return the workerClass
	 */
	public String getWorkerClass()
	{
		return workerClass;
	}

	/**
	 * @param jobIdentity the jobIdentity to set
	 */
	private void setJobIdentity(final BatchJobIdentity jobIdentity)
	{
		this.jobIdentity = jobIdentity;
	}

	/**
	 * @return the jobIdentity
	 */
	public BatchJobIdentity getJobIdentity()
	{
		return jobIdentity;
	}

	/**
	 * Get the exit code of the completion object.
	 * @return the exit code, or -1 if there is no completion
	 */
	public int getExitCode()
	{
		int result;

		BatchJobCompletion completion;

		completion = getCompletion();
		if (completion != null) {
			result = completion.getExitCode();
		} else {
			result = -1;
		}
		return result;
	}

	public long getCallTime()
	{
		return callTime;
	}

	/**
	 * @param callTime the callTime to set
	 */
	public void setCallTime(final long callTime)
	{
		this.callTime = callTime;
	}

	/**
	 * @return <tt>true</tt> if no throwable was recorded
	 */
	public boolean isPassed()
	{
		// A missing completion counts as passed, since getThrowable returns null in that case.
		return getThrowable() == null;
	}

	public Throwable getThrowable()
	{
		Throwable result;

		BatchJobCompletion completion;

		completion = getCompletion();
		if (completion != null) {
			result = completion.getException();
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Get the create time, a timestamp value.
	 * @return long create time
	 */
	public long getCreateTime()
	{
		return createTime;
	}

	/**
	 * Set the the create time, a timestamp value.
	 * @param timeNow should be a System.currentTimeMillis() value
	 */
	public void setCreateTime(final long timeNow)
	{
		this.createTime = timeNow;
	}

	/**
	 * Present this message as a textual string.
	 * @return String representation of object
	 */
	@Override
	public String toString()
	{
		// Fields are space-separated in a fixed order: id, context root, servlet name, port,
		// HTTP/HTTPS, worker class, call time, exit code, Y/N, then exception details. A null or
		// blank text field prints "-" so each field keeps its position. For example, id " 42 ",
		// root "/app", null servlet, port -1, not secure, worker "com.x.W", call time 1500 and no
		// completion give "42 /app - - HTTP com.x.W 1500 -1 Y - ".
		StringBuilder buf = new StringBuilder();

		BatchJobIdentity contract;

		contract = getJobIdentity();

		String id;
		String contextRoot;
		String servletName;
		int portNumber;
		boolean portSecure;

		// The job identity must be set before this is called, because it is read here without a
		// null check.
		id = contract.getId();
		contextRoot = contract.getContextRoot();
		servletName = contract.getServletName();
		portNumber = contract.getPortNumber();
		portSecure = contract.isPortSecure();

		//
		// Job Id
		//
		if (id != null) {
			id = id.trim();

			if (!"".equals(id)) {
				buf.append(id);
			} else {
				buf.append('-');
			}
		} else {
			buf.append('-');
		}
		buf.append(' '); // one space

		//
		// Context root
		//
		if (contextRoot != null) {
			contextRoot = contextRoot.trim();

			if (!"".equals(contextRoot)) {
				buf.append(contextRoot);
			} else {
				buf.append('-');
			}
		} else {
			buf.append('-');
		}
		buf.append(' '); // one space

		//
		// Servlet Name
		//
		if (servletName != null) {
			servletName = servletName.trim();

			if (!"".equals(servletName)) {
				buf.append(servletName);
			} else {
				buf.append('-');
			}
		} else {
			buf.append('-');
		}
		buf.append(' '); // one space

		//
		// Port Number
		//
		if (portNumber >= 0) {
			buf.append(portNumber);
		} else {
			buf.append('-');
		}
		buf.append(' '); // one space

		//
		// Secure Port?
		//
		if (portSecure) {
			buf.append("HTTPS ");
		} else {
			buf.append("HTTP ");
		}

		//
		// Worker Class
		//
		String worker = getWorkerClass();
		if (worker != null) {
			worker = worker.trim();

			if (!"".equals(worker)) {
				buf.append(worker);
			} else {
				buf.append('-');
			}
		} else {
			buf.append('-');
		}
		buf.append(' '); // one space

		//
		// Call Time
		//
		String callTime = String.valueOf(getCallTime());
		if (callTime != null) {
			callTime = callTime.trim();

			if (!"".equals(callTime)) {
				buf.append(callTime);
			} else {
				buf.append('-');
			}
		} else {
			buf.append('-');
		}
		buf.append(' '); // one space

		//
		// Exit Code 
		//
		String executeTime = String.valueOf(getExitCode());
		if (executeTime != null) {
			executeTime = executeTime.trim();

			if (!"".equals(executeTime)) {
				buf.append(executeTime);
			} else {
				buf.append('-');
			}
		} else {
			buf.append('-');
		}
		buf.append(' '); // one space

		//
		// Pass or Fail
		//
		buf.append(isPassed() ? "Y " : "N ");

		//
		// Now representations of any SQLException information and the cause chain.
		//
		printSQLErrorCode(buf, getThrowable(), 0);

		return buf.toString();
	}

	/**
	 * Pulls all fields from an SQLException including all nested SQLExceptions
	 * from a given java.sql.SQLException and prints them into a StringBuilder.
	 * Can be called recursively
	 *
	 * @param buf StringBuilder to print to
	 * @param th Throwable or SQLException to process
	 * @param level depth of recursion
	 */
	protected static void printSQLErrorCode(
	    final StringBuilder buf,
	    final Throwable th,
	    final int level
	) {
		// Each throwable prints as "[level:class] message ". A blank message prints "[Empty
		// String]" and a null message prints "-". Cause links add 1 to the level and SQL
		// next-exception links add 100, so a top error is 0, its cause 1, an SQLException's next
		// exception 100, and that one's cause 101.
		if (th != null) {
			buf.append('[');
			buf.append(level);
			buf.append(':');
			buf.append(th.getClass().getName());
			buf.append("] ");
			String throwableMessage = th.getMessage();
			if (throwableMessage != null) {
				throwableMessage = throwableMessage.trim();
				if (!"".equals(throwableMessage)) {
					buf.append(throwableMessage);
				} else {
					buf.append("[Empty String]");
				}
			} else {
				buf.append('-');
			}
			buf.append(' '); // one space

			// BatchUpdateException is tested before SQLException because it is a subclass;
			// reversing the order would never list update counts.
			if (th instanceof BatchUpdateException) {
				BatchUpdateException bue = (BatchUpdateException) th;

				int errorCode = bue.getErrorCode();
				String sqlState = bue.getSQLState();
				buf.append("BacthUpdateException: SQLState(");
				buf.append(String.valueOf(sqlState));
				buf.append(") vendor code(");
				buf.append(errorCode);
				buf.append(") ");

				int[] updateCountsArray = bue.getUpdateCounts();
				if (updateCountsArray != null) {
					boolean first = true;
					int count = 0;
					for (int updateCounts : updateCountsArray) {
						// -3 is Statement.EXECUTE_FAILED and prints plainly; -2 is
						// Statement.SUCCESS_NO_INFO and prints in parentheses. count is the
						// zero-based statement index.
						if (updateCounts == -3) {
							if (first) {
								first = false;
								buf.append("Statement # ");
							} else {
								buf.append(", ");
							}
							buf.append(count);
						} else if (updateCounts == -2) {
							if (first) {
								first = false;
								buf.append("Statement # (");
							} else {
								buf.append(", (");
							}
							buf.append(count);
							buf.append(')');
						}
						// The scan stops after index 100 (101 entries) and appends the truncation
						// marker, which keeps the line bounded for large batches.
						if (++count > 100) {
							buf.append(", ...[truncated]");
							break;
						}
					}
					// " Failed " is written only when at least one statement index was listed.
					if (!first) {
						buf.append(" Failed ");
					}
				}

				printSQLErrorCode(
					buf, bue.getNextException(), level + 100
				);
			} else if (th instanceof SQLException) {
				SQLException se = (SQLException) th;

				int errorCode = se.getErrorCode();
				String sqlState = se.getSQLState();
				buf.append("SQLException: SQLState(");
				buf.append(String.valueOf(sqlState));
				buf.append(") vendor code(");
				buf.append(errorCode);
				buf.append(") ");

				printSQLErrorCode(
					buf, se.getNextException(), level + 100
				);
			}

			printSQLErrorCode(buf, th.getCause(), level + 1);
		} else if (level == 0) {
			// A null throwable prints "- " only at the top level, so the exception field is never
			// empty; deeper nulls end the chain silently.
			buf.append("- ");
		}
	}
}
