/*
 * Static data-access layer for a distributed batch system. It runs named queries through the DAO
 * builder against job entries, work entries, checkpoints, session parameters, and process and
 * exception logs. A job row moves through WAIT, RUNNING and DONE: add creates it with a
 * host-and-clock job number, and secureWork claims it for a host by inserting a work entry.
 * completeWork and revertWork end or undo the run and drop the work entry, cancelWaitingJob closes
 * a job that is still waiting, and removeWorkerEntries recycles stale work entries under a retry
 * count. Status changes pass the expected old status along with the new one, and callers treat an
 * update count other than one as failure. Session parameter rows act as numbered slots that the
 * slot methods refresh, take over or insert within slot and concurrency limits, and multi-step
 * changes run inside UnitOfWork subclasses that often share one input map across several query
 * streams.
 */
package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Notificant;
import com.lanladex.ta.aa.dao.Notifier;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.Resultant;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsReader;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.basic.BasicNotifier;
import com.lanladex.ta.aa.dao.builder.Builder;
import com.lanladex.ta.aa.dao.builder.DAO;
import com.lanladex.ta.aa.dao.builder.UnitOfWork;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.JavaBeanStream;
import com.lanladex.ta.aa.dao.stream.MapStream;

import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Every member is static, so callers use the class directly and no instance state exists.
 */
public class BatchJobManager {
	protected final static Logger logger = Logger
			.getLogger(BatchJobManager.class);

	/**
	 * Lock object that guards the time counter and the lazy computation of hostIP in
	 * getNextJobNumber.
	 */
	protected static Object semaphore = new Object();
	/**
	 * Last millisecond value handed out as a job number suffix. It is seeded at class load and
	 * only ever raised, so the suffixes issued within one class loader strictly increase.
	 */
	protected static long time = System.currentTimeMillis();
	/**
	 * Upper-case hex form of the local address bytes, built on first use by getNextJobNumber and
	 * prefixed to every job number; it stays null until then.
	 */
	protected static String hostIP = null;

	/**
	 * Exit codes placed on a worker's BatchJobCompletion. Within this class only
	 * ERR_INVALID_WORKER_DETECTED, set in cancelWaitingJob, and ERR_MAX_RETRIES_EXCEEDED, set in
	 * removeWorkerEntries, are assigned.
	 */
	public final static int ERR_GENERAL_EXCEPTION = -1;
	public final static int ERR_INTERRUPTED_EXCEPTION = -2;
	public final static int ERR_EXECUTION_EXCEPTION = -3;
	public final static int ERR_CANCELLATION_EXCEPTION = -4;
	public final static int ERR_CANCELED_PRIOR = -5;
	public final static int ERR_INVALID_WORKER_DETECTED = -6;
	public final static int ERR_MAX_RETRIES_EXCEEDED = -7;

	/**
	 * Batch size shared by several methods: it caps the rows requested by getNamedJobIdentities
	 * and sets the commit interval in moveJobsToDone, removeAllEntriesForJob and
	 * removeProcessLogEntries.
	 */
	public final static int DEFAULT_MAX_RECORDS = 500;

	/**
	 * Throwable types that mean a stored worker could not be deserialized with the classes now
	 * loaded, when found anywhere in a causal chain. wasInvalidClass tests against this list.
	 */
	protected static final List<Class<? extends Throwable>> InvalidClassClasses = new ArrayList<Class<? extends Throwable>>(
			2);
	static {
		InvalidClassClasses.add(InvalidClassException.class);
		InvalidClassClasses.add(ClassNotFoundException.class);
	}
	/**
	 * Causal types that completeWork treats as a worker state that could not be serialized;
	 * wasNotSerializableException tests against this list.
	 */
	protected static final List<Class<? extends Throwable>> NotSerializableExceptionClasses = new ArrayList<Class<? extends Throwable>>(
			1);
	static {
		NotSerializableExceptionClasses.add(NotSerializableException.class);
	}

	public static String getHostIP() {
		return hostIP;
	}

	/**
	 * Package-private setter. A value set here before the first job number is built stops
	 * getNextJobNumber from computing its own prefix.
	 */
	static void setHostIP(String hostIP) {
		BatchJobManager.hostIP = hostIP;
	}

	/**
	 * Registers the context's worker as a new job and returns its identity. A null context is
	 * rejected before anything is touched. The worker is reset and, while its monitor is held,
	 * receives the identity and start time before createJobEntry writes the row, so the stored
	 * worker already carries its own job number.
	 */
	public static BatchJobIdentity add(
			final BatchJobSubmissionContext context, final String user)
			throws QueryException, IllegalArgumentException {
		if (logger.isDebugEnabled()) {
			logger.debug("in adding work");
		}

		if (context == null)
			throw new IllegalArgumentException("No Context specified");

		String jobNumber = null;
		BatchJobIdentity jobIdentity = null;
		final BatchJobWorker worker = context.getWorker();
		// Synchronizing on the worker keeps two concurrent add calls for the same worker from
		// interleaving the reset, the identity assignment and the insert.
		synchronized (worker) {
			worker.reset();
			if (logger.isDebugEnabled()) {
				logger.debug("Adding work");
			}

			boolean insertedJob;
			// Loops until the insert does not throw InsertException. Each pass takes a fresh job
			// number, so a key collision is retried with a later number. There is no retry limit,
			// and a false return from createJobEntry does not trigger a retry.
			do {
				insertedJob = true;
				try {
					jobNumber = getNextJobNumber();
					jobIdentity = new BatchJobIdentity(jobNumber,
							context.getContextRoot(), context.getServletName(),
							context.getPortNumber(), context.isPortSecure(),
							user);
					worker.setJobIdentity(jobIdentity);
					worker.setStartTime(System.currentTimeMillis());
					createJobEntry(jobIdentity, context);
				} catch (InsertException ie) {
					insertedJob = false;
				}
			} while (!insertedJob);
			if (logger.isDebugEnabled()) {
				logger.debug("Job number assigned is: " + jobNumber);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Done adding work");
		}
		return jobIdentity;
	}

	/**
	 * Builds a job number from the host prefix followed by a millisecond counter. Under the lock,
	 * the counter takes the clock value when the clock has moved past it and is bumped by one
	 * otherwise. With time at 1000, calls at clock 1000, 1000 and 1005 yield 1001, 1002 and 1005,
	 * so one JVM never repeats a suffix, even within a single millisecond.
	 */
	static String getNextJobNumber() {
		String jobNumber = null;
		long currentTime = System.currentTimeMillis();
		synchronized (semaphore) {
			if (currentTime > time) {
				time = currentTime;
			} else {
				time++;
			}
			jobNumber = Long.toString(time);
		}
		// The prefix is computed lazily. The null test sits outside the lock, so callers that
		// reach this point together on first use may each compute and store it.
		if (getHostIP() == null) {

			synchronized (semaphore) {
				byte b[] = null;

				try {
					// If the local host cannot be resolved, a fixed fallback byte array is used in
					// place of the address.
					b = InetAddress.getLocalHost().getAddress();
				} catch (UnknownHostException uhe) {
					b = new byte[] { 0, 127, 0, 0, 0, 0, 0, 1 };
				}

				StringBuilder buf = new StringBuilder(b.length);
				// Bytes are written last to first, two hex digits each. Adding 0x100 forces a
				// three-digit hex string and substring(1) drops the leading 1: byte 10 gives 266,
				// then "10a", then "0a"; byte -1 masks to 255, giving 511, "1ff" and finally "ff".
				for (int i = b.length - 1; i >= 0; i--) {
					buf.append(Integer.toString((b[i] & 0xFF) + 0x100, 16)
							.substring(1));
				}
				setHostIP(buf.toString().toUpperCase());
			}
		}

		// Prefix and counter are joined without a separator, so the length of a job number depends
		// on the address length and on the digit count of the millisecond value.
		jobNumber = getHostIP() + jobNumber;
		return jobNumber;
	}

	/**
	 * Creates the job and stores its initial checkpoints and session parameters in one unit of
	 * work. Checkpoints are written with insertNewValues true, so missing rows are inserted rather
	 * than reported. The first per-item exception found in either result map is thrown, so
	 * runQueries ends abnormally instead of returning the identity.
	 */
	public static BatchJobIdentity add(
			final BatchJobSubmissionContext submissionContext,
			final List<BatchSessionParameter> sessionParams,
			final List<BatchJobCheckpointValue> checkpoints, final String user)
			throws QueryException, IllegalArgumentException {

		return new UnitOfWork<BatchJobIdentity>() {
			@Override
			public BatchJobIdentity runQueries() throws Exception {

				BatchJobIdentity jobIdentity = add(submissionContext, user);

				if (checkpoints != null && checkpoints.size() > 0) {
					Map<BatchJobCheckpointValue, QueryException> errors = updateCheckpoints(
							jobIdentity, checkpoints, true, null, false);
					if (errors.size() > 0) {
						for (QueryException qe : errors.values()) {
							if (qe != null) {
								throw qe;
							}
						}
					}
				}

				// Session parameters are keyed only by the new job's application name, not by its
				// job id.
				if (sessionParams != null && sessionParams.size() > 0) {
					Map<BatchSessionParameter, QueryException> errors = updateSessionParameters(
							jobIdentity.getApplicationName(), sessionParams,
							true, null, false);
					if (errors.size() > 0) {
						for (QueryException qe : errors.values()) {
							if (qe != null) {
								throw qe;
							}
						}
					}
				}

				return jobIdentity;
			}

		}.getResult();
	}

	/**
	 * Loads the stored worker for one job. It throws QueryException when no row exists or the
	 * stored object is not a BatchJobWorker, whereas getJobWorkerAndRemove returns null in those
	 * cases.
	 */
	static BatchJobWorker getJobWorker(final BatchJobIdentity jobIdentity)
			throws QueryException {
		return DAO.select("TaAaDistributedBatch.2.readJobEntry")
				.input("id", jobIdentity.getId())
				.input("applicationName", jobIdentity.getApplicationName())
				.results(new Resultant<BatchJobWorker>() {

					@Override
					public BatchJobWorker read(Results results) throws Exception {
						if (results.next()) {
							Object worker = results.getObject("worker");
							if (worker instanceof BatchJobWorker) {
								return (BatchJobWorker) worker;
							}
						}
						throw new QueryException(
								"No job could be found: "
										+ jobIdentity);
					}
				});
	}

	/**
	 * Reads a job's worker and, unless the worker is self-exiting, deletes the job entry and all
	 * its checkpoints in the same repeatable-read unit of work. A self-exiting worker leaves the
	 * row in place and yields null with success. A missing row, a delete of zero rows, or any
	 * QueryException inside ends in ValidationException on field id.
	 */
	static BatchJobWorker getJobWorkerAndRemove(
			final BatchJobIdentity jobIdentity) throws QueryException,
			ValidationException {

		return new UnitOfWork<BatchJobWorker>() {
			@Override
			public BatchJobWorker runQueries() throws Exception {
				BatchJobWorker worker = null;
				BasicNotifier n = new BasicNotifier();
				try {
					Controls controls = getControls();
					controls.setTransactionIsolation(
							"TaAaDistributedBatch.2",
							Controls.IsolationLevel.REPEATABLE_READ);

					// Both streams are filled from the identity bean's properties, so the same id
					// and application name key both the read and the delete.
					Inputs inputs1 = new JavaBeanStream(
							"TaAaDistributedBatch.2.readJobEntry", jobIdentity);
					Inputs inputs2 = new JavaBeanStream(
							"TaAaDistributedBatch.2.deleteJobEntry",
							jobIdentity);

					worker = DAO.select(inputs1).results(
							new Resultant<BatchJobWorker>() {

								@Override
								public BatchJobWorker read(Results results)
										throws Exception {
									if (results.next()) {
										Object worker = results
												.getObject("worker");
										if (worker instanceof BatchJobWorker) {
											return (BatchJobWorker) worker;
										}
									}
									return null;
								}
							});
					if (worker != null) {
						if (!worker.isSelfExiting()) {
							DAO.delete(inputs2).notifier(n);
							// A delete that removed zero rows is turned into failure here, even
							// when the notifier reported success.
							if (n.getCount() == 0) {
								n.setSuccess(false);
							}
							// Checkpoints are cleared only after the job row delete, inside the
							// same unit of work.
							clearAllCheckpoints(jobIdentity);
						} else {
							n.setSuccess(true);
							worker = null;
						}
					} else {
						n.setSuccess(false);
					}
				} catch (QueryException qe) {
					// Query failures are logged only at debug level. They reach the caller as the
					// ValidationException below, not as QueryException.
					n.setSuccess(false);
					if (logger.isDebugEnabled()) {
						logger.debug(qe.getMessage(), qe);
					}
				}
				if (n.isSuccess()) {
					return worker;
				} else {
					throw new ValidationException(
							"Unable to complete operation", "id");
				}
			}

		}.getResult();
	}

	/**
	 * Returns every job with a readable worker, optionally filtered by status; a null status adds
	 * no status input. The LinkedHashMap keeps the query's row order. Rows missing an id or
	 * application name, or whose worker is not a BatchJobWorker, are dropped.
	 */
	static Map<BatchJobIdentity, BatchJobWorker> getAllJobWorkers(
			BatchStatus status) throws QueryException {
		return DAO.select("TaAaDistributedBatch.2.readJobEntryList")
				.inputAsStringIfNotNull("status", status)
				.results(
						new Resultant<Map<BatchJobIdentity, BatchJobWorker>>() {

							@Override
							public Map<BatchJobIdentity, BatchJobWorker> read(
									Results results) throws Exception {
								Map<BatchJobIdentity, BatchJobWorker> jobs = new LinkedHashMap<BatchJobIdentity, BatchJobWorker>();
								while (results.next()) {
									String jobID = results.getString("id");
									String applicationName = results
											.getString("applicationName");
									int portNumber = results
											.getInt("portNumber");
									boolean isPortSecure = results
											.getBoolean("portSecure");
									// lastUpdateProgramId becomes the identity's user.
									String user = results
											.getString("lastUpdateProgramId");
									Object worker = results.getObject("worker");
									if (jobID != null
											&& applicationName != null
											&& worker instanceof BatchJobWorker) {
										jobs.put(
												new BatchJobIdentity(jobID,
														applicationName,
														portNumber,
														isPortSecure, user),
												(BatchJobWorker) worker);
									}
								}

								return jobs;
							}
						});
	}

	/**
	 * Finds RUNNING jobs of one application that have no work entry and maps each to its worker.
	 * When a worker cannot be deserialized because of an invalid or missing class, an
	 * InvalidWorkerDetected takes its place so the job is still returned. Any other read error
	 * aborts the whole read.
	 */
	static Map<BatchJobIdentity, BatchJobWorker> getAllJobEntriesWithoutWorkEntries(
			final String applicationName) throws QueryException {
		return DAO
				.select("TaAaDistributedBatch.2.readJobEntriesWithoutWorkEntries")
				.input("applicationName", applicationName)
				.input("status", BatchStatus.RUNNING.toString())
				.results(
						new Resultant<Map<BatchJobIdentity, BatchJobWorker>>() {

							@Override
							public Map<BatchJobIdentity, BatchJobWorker> read(
									Results results) throws Exception {
								Map<BatchJobIdentity, BatchJobWorker> jobs = new LinkedHashMap<BatchJobIdentity, BatchJobWorker>();
								while (results.next()) {
									String jobID = results.getString("id");
									String applicationName = results
											.getString("applicationName");
									int portNumber = results
											.getInt("portNumber");
									boolean isPortSecure = results
											.getBoolean("portSecure");
									Object worker = null;
									try {
										worker = results.getObject("worker");
									} catch (QueryException qe) {
										if (wasInvalidClass(qe)) {
											worker = new InvalidWorkerDetected(
													jobID, applicationName,
													portNumber, isPortSecure,
													qe);
										} else {
											throw qe;
										}
									}
									if (jobID != null
											&& applicationName != null
											&& worker instanceof BatchJobWorker) {
										jobs.put(
												new BatchJobIdentity(jobID,
														applicationName,
														portNumber,
														isPortSecure),
												(BatchJobWorker) worker);
									}
								}
								return jobs;
							}
						});
	}

	/**
	 * Returns the identities of work entries whose job entry is gone, for one application. A null
	 * application name returns an immutable empty list without a query. The identities carry the
	 * given application name, not a value read from the row.
	 */
	static List<BatchJobIdentity> getAllWorkEntriesWithoutJobEntries(
			final String applicationName) throws QueryException {
		if (applicationName != null) {
			return DAO.select("TaAaDistributedBatch.2.readWorkEntriesWithoutJobEntries")
					.input("applicationName", applicationName)
					.results(
							new Resultant<List<BatchJobIdentity>>() {

								@Override
								public List<BatchJobIdentity> read(Results results)
										throws Exception {
									List<BatchJobIdentity> work = new ArrayList<BatchJobIdentity>();
									while (results.next()) {
										String jobID = results.getString("id");
										int portNumber = results
												.getInt("portNumber");
										boolean isPortSecure = results
												.getBoolean("portSecure");
										if (jobID != null) {
											work.add(new BatchJobIdentity(jobID,
													applicationName,
													portNumber, isPortSecure));
										}
									}
									return work;
								}
							});
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Deletes all checkpoints for each listed job id under one application in one unit of work,
	 * reusing a single delete builder with cleared inputs for each id. The result sums the row
	 * counts of successful calls. Failed deletes are only logged and do not stop the loop, and
	 * iterating a null list throws NullPointerException.
	 */
	static int removeAbandondedCheckPointEntries(final String applicationName,
			final List<String> jobIdsList) throws QueryException {
		return new UnitOfWork<Integer>() {
			@Override
			public Integer runQueries() throws Exception {
				BasicNotifier n = new BasicNotifier();
				Builder builder = DAO
						.delete("TaAaDistributedBatch.2.deleteAllBatchCheckpoints");
				int deleteCount = 0;

				for (String jobId : jobIdsList) {
					builder.clearInputs().input("id", jobId)
							.input("applicationName", applicationName)
							.notifier(n);
					if (n.isSuccess()) {
						deleteCount += n.getCount();
					} else {
						if (logger.isDebugEnabled()) {
							logger.debug("Failed attempted to delete all checkpoints for job: "
									+ jobId);
						}
					}
				}
				return deleteCount;
			}
		}.getResult();
	}

	/**
	 * Finds DONE jobs of one application whose parent job is gone or itself finished. For each
	 * DONE row that has both a parent id and a parent application name, the parent is looked up.
	 * The child is listed when no parent row exists or the parent's status is DONE or UNKNOWN.
	 * Rows without parent fields are never listed.
	 */
	static List<BatchJobIdentity> getAllChildEntriesWithNoParentEntries(
			final String applicationName) throws QueryException {
		return new UnitOfWork<List<BatchJobIdentity>>(false) {
			@Override
			public List<BatchJobIdentity> runQueries() throws Exception {
				Controls controls = getControls();
				controls.setTransactionIsolation("TaAaDistributedBatch.2",
						Controls.IsolationLevel.REPEATABLE_READ);
				MapStream inputs1 = new MapStream(
						"TaAaDistributedBatch.2.readJobEntryList");
				inputs1.put("applicationName", applicationName);
				inputs1.put("status", BatchStatus.DONE.toString());
				// The worker column is excluded from both reads, since only ids and statuses are
				// used.
				inputs1.addQualifier("includeWorker", false);

				return DAO.select(inputs1).results(
						new Resultant<List<BatchJobIdentity>>() {

							@Override
							public List<BatchJobIdentity> read(
									final Results results1) throws Exception {
								final List<BatchJobIdentity> jobs = new ArrayList<BatchJobIdentity>();
								MapStream inputs2 = new MapStream(
										"TaAaDistributedBatch.2.readJobEntry");
								inputs2.addQualifier("includeWorker", false);
								Builder builder = DAO.select(results1).input(
										inputs2,
										new String[] { "TaAaDistributedBatch.2.readJobEntry" });
								while (results1.next()) {
									String parentId = results1
											.getString("parentId");
									String parentApplicationName = results1
											.getString("parentApplicationName");
									if (parentId != null
											&& parentApplicationName != null) {

										// inputs2 is cleared and refilled for each child so the
										// reused builder reads the current child's parent.
										inputs2.clear();
										inputs2.put("id", parentId);
										inputs2.put("applicationName",
												parentApplicationName);

										// The reader runs while results1 is still positioned on
										// the child row, so the child's id, port and security flag
										// are taken from results1.
										builder.results(new ResultsReader() {

											@Override
											public void readResults(
													Results results2,
													Query query,
													Inputs inputs)
													throws QueryException {

												if (results2.next()) {
													BatchStatus status = getBatchStatus(results2
															.getString("status"));
													// UNKNOWN covers a parent status that matches no
													// BatchStatus name, so such parents also count as
													// finished.
													if (status == BatchStatus.UNKNOWN
															|| status == BatchStatus.DONE) {
														String jobID = results1
																.getString("id");
														int portNumber = results1
																.getInt("portNumber");
														boolean isPortSecure = results1
																.getBoolean("portSecure");
														if (jobID != null) {
															jobs.add(new BatchJobIdentity(
																	jobID,
																	applicationName,
																	portNumber,
																	isPortSecure));
														}
													}
												} else {
													String jobID = results1
															.getString("id");
													int portNumber = results1
															.getInt("portNumber");
													boolean isPortSecure = results1
															.getBoolean("portSecure");
													if (jobID != null) {
														jobs.add(new BatchJobIdentity(
																jobID,
																applicationName,
																portNumber,
																isPortSecure));
													}
												}
											}
										});
									}

								}
								return jobs;
							}
						});
			}

		}.getResult();
	}

	/**
	 * Deletes the work entry of one job and returns the number of rows removed; zero means no work
	 * entry matched that id and application name.
	 */
	static int deleteWorkEntry(BatchJobIdentity jobIdentity)
			throws QueryException {
		return DAO.delete("TaAaDistributedBatch.2.deleteWorkEntry")
				.input("id", jobIdentity.getId())
				.input("applicationName", jobIdentity.getApplicationName()).count();
	}


	/**
	 * Maps each job id to its status, optionally filtered by status, in query order.
	 * getBatchStatus falls back to UNKNOWN rather than returning null, so rows are in effect
	 * filtered on id alone.
	 */
	static Map<String, BatchStatus> getAllJobStatuses(BatchStatus status)
			throws QueryException {
		return DAO.select("TaAaDistributedBatch.2.readJobEntryList")
				.inputAsStringIfNotNull("status", status)
				.qualify("includeWorker", false)
				.results(new Resultant<Map<String, BatchStatus>>() {
					@Override
					public Map<String, BatchStatus> read(Results results)
							throws Exception {
						Map<String, BatchStatus> jobs = new LinkedHashMap<String, BatchStatus>();
						while (results.next()) {
							String jobID = results.getString("id");
							BatchStatus status = getBatchStatus(results
									.getString("status"));

							if (jobID != null && status != null) {
								jobs.put(jobID, status);
							}
						}

						return jobs;
					}
				});
	}

	/**
	 * Compares the text case-insensitively with each constant's getName(). A null or unmatched
	 * string yields UNKNOWN, so the result is never null.
	 */
	static BatchStatus getBatchStatus(String status) {
		BatchStatus batchStatus = null;

		for (BatchStatus stat : BatchStatus.values()) {
			if (stat.getName().equalsIgnoreCase(status)) {
				batchStatus = stat;
				break;
			}
		}

		if (batchStatus == null) {
			batchStatus = BatchStatus.UNKNOWN;
		}

		return batchStatus;
	}

	/**
	 * Reads one job entry, or returns null when there is no row or the row lacks an id or
	 * application name. maxRetries and batchJobName are always set; the option bit flags decide
	 * which other columns processEntryReadingOptions copies in.
	 */
	static BatchJobEntry getJobEntry(final BatchJobIdentity jobIdentity,
			final int... options) throws QueryException {
		Inputs inputs = new JavaBeanStream("TaAaDistributedBatch.2.readJobEntry",
				jobIdentity);

		// the worker is only read when an option has bit 8 set or is 31 (all)
		if (options != null) {
			// A call with no options passes an empty array, not null, so this loop finds nothing
			// and the worker is excluded; only an explicit null array leaves the qualifier off.
			// Option 9, which has bits 1 and 8 set, includes the worker.
			boolean found = false;
			for (int option : options) {
				if (((option & 8) != 0)
						|| option == 31) {
					found = true;
					break;
				}
			}
			if (!found) {
				inputs.addQualifier("includeWorker", false);
			}
		}
		
		return DAO.select(inputs).results(new Resultant<BatchJobEntry>() {

			@Override
			public BatchJobEntry read(Results results) throws Exception {
				BatchJobEntry entry = null;
				if (results.next()) {
					String jobID = results.getString("id");
					String applicationName = results
							.getString("applicationName");
					int portNumber = results.getInt("portNumber");
					boolean isPortSecure = results.getBoolean("portSecure");
					short maxRetries = results.getShort("maxRetries");
					String batchJobName = results.getString("batchJobName");
					if (jobID != null && applicationName != null) {
						entry = new BatchJobEntry(new BatchJobIdentity(jobID,
								applicationName, portNumber, isPortSecure));
						entry.setMaxRetries(maxRetries);
						entry.setBatchJobName(batchJobName);
						processEntryReadingOptions(results, portNumber,
								isPortSecure, entry, options);
					}
				}
				return entry;
			}
		});
	}

	/**
	 * Public lookup by raw job id, with the context root and servlet name combined into the
	 * application name by BatchJobIdentity.buildName. Returns null when no job row exists; a row
	 * whose status matches no constant gives UNKNOWN.
	 */
	public static BatchStatus getJobStatus(String jobID, String contextRoot,
			String servletName) throws QueryException, IllegalArgumentException {
		return DAO.select("TaAaDistributedBatch.2.readJobEntry")
				.input("id", jobID)
				.input("applicationName",
						BatchJobIdentity.buildName(contextRoot, servletName))
				.qualify("includeWorker", false)
				.results(new Resultant<BatchStatus>() {

					@Override
					public BatchStatus read(Results results) throws Exception {
						if (results.next()) {
							return getBatchStatus(results.getString("status"));
						}
						return null;
					}

				});
	}

	/**
	 * Same status lookup keyed by an identity's bean properties, with the same null and UNKNOWN
	 * results.
	 */
	static BatchStatus getJobStatus(BatchJobIdentity jobIdentity)
			throws QueryException {
		Inputs inputs = new JavaBeanStream("TaAaDistributedBatch.2.readJobEntry",
				jobIdentity);
		inputs.addQualifier("includeWorker", false);
		return DAO.select(inputs).results(new Resultant<BatchStatus>() {

			@Override
			public BatchStatus read(Results results) throws Exception {
				if (results.next()) {
					return getBatchStatus(results.getString("status"));
				}
				return null;
			}

		});
	}

	/**
	 * Lists the identities of all jobs, optionally filtered by status, with the worker excluded.
	 * Each identity carries lastUpdateProgramId as its user, and rows missing an id or application
	 * name are skipped.
	 */
	static List<BatchJobIdentity> getAllJobIdentities(BatchStatus status)
			throws QueryException {
		return DAO.select("TaAaDistributedBatch.2.readJobEntryList")
				.inputAsStringIfNotNull("status", status)
				.qualify("includeWorker", false)
				.results(
						new Resultant<List<BatchJobIdentity>>() {
							@Override
							public List<BatchJobIdentity> read(Results results)
									throws Exception {
								List<BatchJobIdentity> jobs = new ArrayList<BatchJobIdentity>();
								while (results.next()) {
									String jobID = results.getString("id");
									String applicationName = results
											.getString("applicationName");
									int portNumber = results
											.getInt("portNumber");
									boolean isPortSecure = results
											.getBoolean("portSecure");
									String user = results
											.getString("lastUpdateProgramId");
									if (jobID != null && applicationName != null) {
										jobs.add(new BatchJobIdentity(jobID,
												applicationName, portNumber,
												isPortSecure, user));
									}
								}

								return jobs;
							}
						});
	}

	/**
	 * Lists the child job entries of one parent, optionally filtered by status; a null parent is
	 * rejected before any query. maxRetries and user are always set, and other fields follow the
	 * option bits as in getJobEntry. removeAllEntriesForJob passes no options, so it reads
	 * children without their workers.
	 */
	static List<BatchJobEntry> getNamedJobsByParentId(BatchStatus status,
			BatchJobIdentity parent, final int... options)
			throws QueryException {
		if (parent == null) {
			throw new IllegalArgumentException(
					"Missing required parent identity");
		}
		MapStream inputs = new MapStream(
				"TaAaDistributedBatch.2.readJobEntryListByParent");
		inputs.put("parentId", parent.getId());
		inputs.put("parentApplicationName", parent.getApplicationName());
		inputs.putAsStringIfNotNull("status", status);

		if (options != null) {
			boolean found = false;
			for (int option : options) {
				if (((option & 8) != 0)
						|| option == 31) {
					found = true;
					break;
				}
			}
			if (!found) {
				inputs.addQualifier("includeWorker", false);
			}
		}

		return DAO.select(inputs).results(new Resultant<List<BatchJobEntry>>() {
			@Override
			public List<BatchJobEntry> read(Results results) throws Exception {
				List<BatchJobEntry> jobs = new ArrayList<BatchJobEntry>();
				while (results.next()) {
					String jobID = results.getString("id");
					String applicationName = results
							.getString("applicationName");
					int portNumber = results.getInt("portNumber");
					boolean isPortSecure = results.getBoolean("portSecure");
					short maxRetries = results.getShort("maxRetries");
					String user = results.getString("lastUpdateProgramId");
					if (jobID != null && applicationName != null) {
						BatchJobEntry entry = new BatchJobEntry(
								new BatchJobIdentity(jobID, applicationName,
										portNumber, isPortSecure));
						entry.setMaxRetries(maxRetries);
						entry.setUser(user);
						processEntryReadingOptions(results, portNumber,
								isPortSecure, entry, options);
						jobs.add(entry);
					}
				}
				return jobs;
			}
		});
	}

	// option bits: 1 creation time, 2 status, 4 priority, 8 worker, 16 parent; 31 reads all
	static void processEntryReadingOptions(Results results, int portNumber,
			boolean isPortSecure, BatchJobEntry entry, int... options)
			throws PropertyNotFoundException {
		// One option may combine several bits, and several options may name the same field.
		// beenSet records which of the five fields have been copied so each column is read at most
		// once. With options {3, 2}, the first copies creation time and status and the second adds
		// nothing. An empty or null array copies nothing.
		if (options != null) {
			boolean[] beenSet = new boolean[5];
			for (int option : options) {
				if (((option & 1) != 0 || option == 31)
						&& !beenSet[0]) {
					entry.setCreationTimestamp(results
							.getTimestamp("creationTimestamp"));
					beenSet[0] = true;
				}
				if (((option & 2) != 0 || option == 31)
						&& !beenSet[1]) {
					BatchStatus status = getBatchStatus(results
							.getString("status"));
					entry.setStatus(status);
					beenSet[1] = true;
				}
				if (((option & 4) != 0 || option == 31)
						&& !beenSet[2]) {
					entry.setPriority(results.getLong("priority"));
					beenSet[2] = true;
				}
				if (((option & 8) != 0 || option == 31)
						&& !beenSet[3]) {
					BatchJobWorker worker = (BatchJobWorker) results
							.getObject("worker");
					entry.setWorker(worker);
					beenSet[3] = true;
				}
				if (((option & 0x10) != 0 || option == 31)
						&& !beenSet[4]) {
					// The parent identity reuses the child's port number and security flag, since
					// the row holds only the parent's id and application name.
					String parentId = results.getString("parentId");
					String parentApplicationName = results
							.getString("parentApplicationName");
					if (parentId != null && parentApplicationName != null) {
						entry.setParentIdentity(new BatchJobIdentity(parentId,
								parentApplicationName, portNumber, isPortSecure));
					}
					beenSet[4] = true;
				}
			}
		}
	}

	/**
	 * Deletes job entries one at a time, together with their checkpoints, in one repeatable-read
	 * unit of work, and returns how many job rows were removed. The savepoint moves forward after
	 * each delete that removed exactly one row, so a later failure rolls back only to the last
	 * good job. A failure before any savepoint rolls back the whole transaction.
	 */
	static int removeJobEntries(final List<? extends BatchJobIdentity> jobEntries)
			throws QueryException {
		return new UnitOfWork<Integer>() {
			@Override
			public Integer runQueries() throws Exception {
				Controls controls = getControls();
				controls.setTransactionIsolation("TaAaDistributedBatch.2",
						Controls.IsolationLevel.REPEATABLE_READ);
				Builder builder = DAO
						.delete("TaAaDistributedBatch.2.deleteJobEntry");
				int loopCount = 0;
				int deleteCount = 0;
				Savepoint savepoint = null;
				BasicNotifier n = new BasicNotifier();
				for (BatchJobIdentity jobIdentity : jobEntries) {
					builder.clearInputs().input("id", jobIdentity.getId())
							.input("applicationName",
									jobIdentity.getApplicationName())
							.notifier(n);
					// Checkpoints are cleared right after the delete, whether or not it succeeded.
					// On failure, the rollback below undoes this clear along with the delete.
					BatchJobManager.clearAllCheckpoints(jobIdentity);
					if (n.isSuccess() && n.getCount() == 1) {
						deleteCount += n.getCount();
						// No savepoint is set after the last job. Example with three jobs: job 1
						// succeeds and savepoint S1 is set; job 2 fails and rolls back to S1; job
						// 3 succeeds without a new savepoint; the method returns 2.
						if (loopCount + 1 < jobEntries.size()) {
							if (savepoint != null) {
								controls.releaseSavepoint(savepoint);
							}
							savepoint = controls.setSavepoint("boundry");
						}
					} else {
						if (logger.isDebugEnabled()) {
							logger.debug("error deleting the job: "
									+ jobIdentity.getId());
						}
						if (savepoint != null) {
							controls.rollback(savepoint);
						} else {
							controls.rollback();
						}
					}
					loopCount++;
				}

				return deleteCount;
			}
		}.getResult();
	}

	/**
	 * Lists the job entries of one application, optionally by status. It reads uncommitted data
	 * and asks for at most DEFAULT_MAX_RECORDS (500) unordered rows. A null application name is
	 * rejected with ValidationException. When exec is true, the execution location is requested
	 * and each entry gets its host name.
	 */
	static List<BatchJobEntry> getNamedJobIdentities(BatchStatus status,
			String applicationName, boolean exec, int... options)
			throws QueryException {
		if (applicationName == null) {
			throw new ValidationException("Missing required value",
					"applicatioName");
		}
		Builder dao = DAO
				.select("TaAaDistributedBatch.2.readJobEntryList")
				.isolation(Controls.IsolationLevel.READ_UNCOMMITTED)
				.inputAsStringIfNotNull("status", status)
				.inputIfNotNull("applicationName", applicationName)
				.qualify("recordsRequested", DEFAULT_MAX_RECORDS)
				.qualify("unorderedResults", true)
				.qualifyOnCondition(exec, "retrieveExecuteLocation", exec);

		if (options != null) {
			boolean found = false;
			for (int option : options) {
				if (((option & 8) != 0)
						|| option == 31) {
					found = true;
					break;
				}
			}
			// The result of qualify is kept in dao, so the qualifier applies to the results call
			// below.
			if (!found) {
				dao = dao.qualify("includeWorker", false);
			}
		}

		return dao.results(new Resultant<List<BatchJobEntry>>() {
			@Override
			public List<BatchJobEntry> read(Results results) throws Exception {
				List<BatchJobEntry> jobs = new ArrayList<BatchJobEntry>();
				while (results.next()) {
					String jobID = results.getString("id");
					String applicationName = results
							.getString("applicationName");
					int portNumber = results.getInt("portNumber");
					boolean isPortSecure = results.getBoolean("portSecure");
					short maxRetries = results.getShort("maxRetries");
					String user = results.getString("lastUpdateProgramId");
					String batchJobName = results.getString("batchJobName");
					if (jobID != null && applicationName != null) {
						BatchJobEntry entry = new BatchJobEntry(
								new BatchJobIdentity(jobID, applicationName,
										portNumber, isPortSecure));
						entry.setMaxRetries(maxRetries);
						entry.setUser(user);
						entry.setBatchJobName(batchJobName);
						if (exec) {
							entry.setHostName(results.getString("hostName"));
						}
						processEntryReadingOptions(results, portNumber,
								isPortSecure, entry, options);
						jobs.add(entry);
					}
				}
				return jobs;
			}
		});
	}

	/**
	 * Lists the job entries of one application, optionally by status, passing creationTime as the
	 * creationTimestamp input. Here the user goes into the identity rather than onto the entry,
	 * and batchJobName is not read.
	 */
	static List<BatchJobEntry> getNamedAgedJobs(BatchStatus status,
			String applicationName, long creationTime, int... options)
			throws QueryException {
		if (applicationName == null) {
			throw new ValidationException("Missing required value",
					"applicatioName");
		}
		Builder dao = DAO
				.select("TaAaDistributedBatch.2.readJobEntryList")
				.inputAsStringIfNotNull("status", status)
				.inputIfNotNull("applicationName", applicationName)
				.input("creationTimestamp", new Timestamp(creationTime));

		if (options != null) {
			boolean found = false;
			for (int option : options) {
				if (((option & 8) != 0)
						|| option == 31) {
					found = true;
					break;
				}
			}
			if (!found) {
				dao = dao.qualify("includeWorker", false);
			}
		}

		return dao.results(new Resultant<List<BatchJobEntry>>() {
			@Override
			public List<BatchJobEntry> read(Results results) throws Exception {
				List<BatchJobEntry> jobs = new ArrayList<BatchJobEntry>();
				while (results.next()) {
					String jobID = results.getString("id");
					String applicationName = results
							.getString("applicationName");
					int portNumber = results.getInt("portNumber");
					boolean isPortSecure = results.getBoolean("portSecure");
					short maxRetries = results.getShort("maxRetries");
					String user = results.getString("lastUpdateProgramId");
					if (jobID != null && applicationName != null) {
						BatchJobEntry entry = new BatchJobEntry(
								new BatchJobIdentity(jobID, applicationName,
										portNumber, isPortSecure, user));
						entry.setMaxRetries(maxRetries);
						processEntryReadingOptions(results, portNumber,
								isPortSecure, entry, options);
						jobs.add(entry);
					}
				}
				return jobs;
			}
		});
	}

	/**
	 * Maps each job identity, including its user, to its status for all jobs, optionally filtered
	 * by status. Status strings that match no constant map to UNKNOWN.
	 */
	static Map<BatchJobIdentity, BatchStatus> getAllJobIdentitiesWithStatus(
			BatchStatus status) throws QueryException {
		return DAO
				.select("TaAaDistributedBatch.2.readJobEntryList")
				.inputAsStringIfNotNull("status", status)
				.qualify("includeWorker", false)
				.results(
						new Resultant<Map<BatchJobIdentity, BatchStatus>>() {
							@Override
							public Map<BatchJobIdentity, BatchStatus> read(
									Results results) throws Exception {
								Map<BatchJobIdentity, BatchStatus> jobs = new LinkedHashMap<BatchJobIdentity, BatchStatus>();
								while (results.next()) {
									String jobID = results.getString("id");
									String applicationName = results
											.getString("applicationName");
									String status = results.getString("status");
									int portNumber = results
											.getInt("portNumber");
									boolean isPortSecure = results
											.getBoolean("portSecure");
									String user = results
											.getString("lastUpdateProgramId");
									if (jobID != null && applicationName != null) {
										jobs.put(new BatchJobIdentity(jobID,
												applicationName, portNumber,
												isPortSecure, user),
												getBatchStatus(status));
									}
								}

								return jobs;
							}
						});
	}

	/**
	 * Lists an application's job entries against the current time: now goes in as
	 * creationTimestamp, and workers and execution location are excluded. Each entry gets parent,
	 * priority, status and creation time. A null status or a null built name adds no input for
	 * that column.
	 */
	static Set<BatchJobEntry> getAllRunnableJobEntries(BatchStatus status,
			String contextRoot, String servletName) throws QueryException {
		return DAO
				.select("TaAaDistributedBatch.2.readJobEntryList")
				.inputAsStringIfNotNull("status", status)
				.inputIfNotNull(
						"applicationName",
						BatchJobIdentity.buildName(contextRoot, servletName))
				.input("creationTimestamp",
						new Timestamp(System.currentTimeMillis()))
				.qualify("includeWorker", false)
				.qualify("retrieveExecuteLocation", false)
				.results(
						new Resultant<Set<BatchJobEntry>>() {

							@Override
							public Set<BatchJobEntry> read(Results results)
									throws Exception {
								Set<BatchJobEntry> jobs = new LinkedHashSet<BatchJobEntry>();
								// parent, priority, status, creation time
								int[] options = { 16, 4, 2, 1 };
								while (results.next()) {
									String jobID = results.getString("id");
									String applicationName = results
											.getString("applicationName");
									int portNumber = results
											.getInt("portNumber");
									boolean isPortSecure = results
											.getBoolean("portSecure");
									String user = results
											.getString("lastUpdateProgramId");
									short maxRetries = results
											.getShort("maxRetries");
									if (jobID != null && applicationName != null) {
										BatchJobIdentity jobIdentity = new BatchJobIdentity(
												jobID, applicationName,
												portNumber, isPortSecure, user);
										BatchJobEntry entry = new BatchJobEntry(
												jobIdentity);
										entry.setMaxRetries(maxRetries);
										
										processEntryReadingOptions(results,
												portNumber, isPortSecure,
												entry, options);
										jobs.add(entry);
									}
								}

								return jobs;
							}
						});
	}

	/**
	 * Variant limited to jobs whose checkpoint matches a dispatching node. The node name is passed
	 * as checkpointAttributeName together with its sequence number, at most max rows are
	 * requested, and each entry is tied to the node. A null node returns an immutable empty set
	 * without a query.
	 */
	static Set<SessionSpecificBatchJobEntry> getAllRunnableJobEntries(
			BatchStatus status, String contextRoot, String servletName,
			DispatchingNode node, int max) throws QueryException {
		if (node != null) {
			return DAO
					.select("TaAaDistributedBatch.2.readJobEntryListBySessionParameter")
					.inputAsStringIfNotNull("status", status)
					.inputIfNotNull(
							"applicationName",
							BatchJobIdentity
									.buildName(contextRoot, servletName))
					.input("creationTimestamp",
							new Timestamp(System.currentTimeMillis()))
					.input("checkpointAttributeName", node.getNodeName())
					.input("sequenceNumber", node.getSequenceNumber())
					.qualify("includeWorker", false)
					.qualify("recordsRequested", max)
					.qualify("retrieveExecuteLocation", false)
					.results(
							new Resultant<Set<SessionSpecificBatchJobEntry>>() {

								@Override
								public Set<SessionSpecificBatchJobEntry> read(
										Results results) throws Exception {
									Set<SessionSpecificBatchJobEntry> jobs = new LinkedHashSet<SessionSpecificBatchJobEntry>();
									// parent, priority, status, creation time
									int[] options = { 16, 4, 2, 1 };
									while (results.next()) {
										String jobID = results.getString("id");
										String applicationName = results
												.getString("applicationName");
										int portNumber = results
												.getInt("portNumber");
										boolean isPortSecure = results
												.getBoolean("portSecure");
										String user = results
												.getString("lastUpdateProgramId");
										short maxRetries = results
												.getShort("maxRetries");
										if (jobID != null
												&& applicationName != null) {
											BatchJobIdentity jobIdentity = new BatchJobIdentity(
													jobID, applicationName,
													portNumber, isPortSecure,
													user);
											SessionSpecificBatchJobEntry entry = new SessionSpecificBatchJobEntry(
													jobIdentity, node);
											entry.setMaxRetries(maxRetries);
											
											processEntryReadingOptions(results,
													portNumber, isPortSecure,
													entry, options);
											jobs.add(entry);
										}
									}

									return jobs;
								}
							});
		} else {
			return Collections.emptySet();
		}
	}

	/**
	 * Returns the host, port and security combinations that have work entries for the application,
	 * with the current time passed as creationTimestamp. Members equal under BatchMember.equals
	 * appear once in the HashSet.
	 */
	static Set<BatchMember> getActiveWorkers(String contextRoot,
			String servletName) throws QueryException {
		return DAO
				.select("TaAaDistributedBatch.2.readWorkEntryList")
				.input("applicationName",
						BatchJobIdentity.buildName(contextRoot, servletName))
				.input("creationTimestamp",
						new Timestamp(System.currentTimeMillis()))
				.results(
						new Resultant<Set<BatchMember>>() {

							@Override
							public Set<BatchMember> read(Results results)
									throws Exception {
								Set<BatchMember> work = new HashSet<BatchMember>();
								while (results.next()) {
									int portNumber = results
											.getInt("portNumber");
									boolean isPortSecure = results
											.getBoolean("portSecure");
									String hostName = results
											.getString("hostName");
									BatchMember member = new BatchMember(
											hostName, portNumber, isPortSecure);
									work.add(member);
								}
								return work;
							}
						});
	}

	/**
	 * Sets status DONE on each listed job id under one application, skipping null ids. The update
	 * builder is reused with only the id replaced. The transaction is committed whenever the
	 * success counter passes DEFAULT_MAX_RECORDS: the 501st success commits and resets the
	 * counter, so commits fall after every 501 successes. A null or empty set does nothing.
	 */
	static void moveJobsToDone(final Set<String> jobsList,
			final String applicationName) throws QueryException {
		if (jobsList != null && jobsList.size() > 0) {
			new UnitOfWork<Void>() {
				@Override
				public Void runQueries() throws Exception {
					Controls controls = getControls();
					Builder dao = DAO
							.update("TaAaDistributedBatch.2.updateJobStatus")
							.holdability(1)
							.input("applicationName", applicationName)
							.input("status", BatchStatus.DONE.toString());
					int count = 0;
					for (String jobNumber : jobsList) {
						if (jobNumber != null) {
							if (dao.input("id", jobNumber).success()) {
								if (++count > DEFAULT_MAX_RECORDS) {
									controls.commit();
									count = 0;
								}
							}
						}
					}
					return null;
				}
			};
		}
	}

	static List<BatchJobWorkEntry> getAllWorkerEntries(String contextRoot,
			String servletName,
			 Long olderThenCreationTime,
			 Long olderThenAccessTime,
			 String hostName) throws QueryException {

		// Each optional bound becomes a Timestamp only when given, and inputOnCondition adds it to
		// the query only in that case.
		boolean cond1 = olderThenCreationTime != null;
		Timestamp ts1 = null;
		if (cond1) {
			ts1 = new Timestamp(
					olderThenCreationTime);
		}
		
		boolean cond2 = olderThenAccessTime != null;
		Timestamp ts2 = null;
		if (cond2) {
			ts2 = new Timestamp(
					olderThenAccessTime);
		}
		
		return DAO
				.select("TaAaDistributedBatch.2.readWorkEntryList")
				.input("applicationName",
						BatchJobIdentity.buildName(contextRoot, servletName))
				.inputIfNotNull("hostName", hostName)
				.inputOnCondition(cond1,
						"creationTimestamp", ts1)
				.inputOnCondition(cond2,
						"lastAccessTimestamp", ts2)
				.results(
						new Resultant<List<BatchJobWorkEntry>>() {

							@Override
							public List<BatchJobWorkEntry> read(Results results)
									throws Exception {
								List<BatchJobWorkEntry> work = new ArrayList<BatchJobWorkEntry>();
								while (results.next()) {

									String jobID = results.getString("id");
									String applicationName = results
											.getString("applicationName");
									int portNumber = results
											.getInt("portNumber");
									boolean isPortSecure = results
											.getBoolean("portSecure");

									BatchJobIdentity jobIdentity = new BatchJobIdentity(
											jobID, applicationName, portNumber,
											isPortSecure);

									String hostName = results
											.getString("hostName");

									BatchMember member = new BatchMember(
											hostName, portNumber, isPortSecure);

									Timestamp creationTime = results
											.getTimestamp("creationTimestamp");
									Timestamp lastAccessTimestamp = results
											.getTimestamp("lastAccessTimestamp");

									BatchJobWorkEntry entry = new BatchJobWorkEntry(
											jobIdentity, member, creationTime,
											lastAccessTimestamp);

									work.add(entry);
								}
								return work;
							}
						});
	}

	/**
	 * Sets lastAccessTimestamp to newAccessTime on each listed work entry in one repeatable-read
	 * unit of work and returns how many rows were updated. The same notifier n receives every
	 * update's outcome, so if a QueryException escapes the unit of work, the method returns the
	 * last update's recorded count rather than the running total.
	 */
	static int updateWorkerEntries(final List<? extends BatchJobIdentity> workEntries,
			long newAccessTime) throws QueryException {

		BasicNotifier n = new BasicNotifier();
		try {

			return new UnitOfWork<Integer>() {
				@Override
				public Integer runQueries() throws Exception {
					Controls controls = getControls();
					controls.setTransactionIsolation("TaAaDistributedBatch.2",
							Controls.IsolationLevel.REPEATABLE_READ);
					Builder dao = DAO
							.update("TaAaDistributedBatch.2.updateWorkEntryAccessTimestamp");
					int loopCount = 0;
					int updateCount = 0;
					Savepoint savepoint = null;

					for (BatchJobIdentity jobIdentity : workEntries) {
						try {
							dao.clearInputs().input("id", jobIdentity.getId())
									.input("applicationName",
											jobIdentity.getApplicationName())
									.input("lastAccessTimestamp",
											new Timestamp(newAccessTime))
									.notifier(n);
							// Only an update of exactly one row counts. The savepoint then
							// advances, except after the last entry.
							if (n.isSuccess() && n.getCount() == 1) {
								updateCount += n.getCount();
								if (loopCount + 1 < workEntries.size()) {
									if (savepoint != null) {
										controls.releaseSavepoint(savepoint);
									}
									savepoint = controls
											.setSavepoint("boundry");
								}
							} else {
								if (logger.isDebugEnabled()) {
									logger.debug("error updating the rogue job 1: "
											+ jobIdentity.getId());
								}
								// A failed update rolls back to the last savepoint. Before the
								// first success there is no savepoint, so nothing is rolled back
								// and the loop continues.
								if (savepoint != null) {
									controls.rollback(savepoint);
								}
							}
						} catch (UpdateException ue) {
							if (logger.isDebugEnabled()) {
								logger.debug("error updating the rogue job 2: "
										+ jobIdentity.getId());
							}
							if (savepoint != null) {
								controls.rollback(savepoint);
							}
						}
						loopCount++;
					}
					return updateCount;
				}

			}.getResult();

		} catch (QueryException qe) {
			logger.warn(qe.getMessage(), qe);
		}

		return n.getCount();
	}
	/**
	 * Returns whether th contains an InvalidClassException or ClassNotFoundException among its
	 * causes, as determined by DAO.containsCausalityThrowable.
	 */
	public static boolean wasInvalidClass(Throwable th) {
		return DAO.containsCausalityThrowable(th, InvalidClassClasses);
	}

	/**
	 * Removes each listed job with all its descendants and sums the counts returned by
	 * removeAllEntriesForJob. A null or empty list returns 0 without opening a unit of work.
	 */
	static int removeAllEntriesForJobs(
			final List<? extends BatchJobIdentity> jobIdentityList) throws QueryException {
		if (jobIdentityList != null && jobIdentityList.size() > 0) {
			return new UnitOfWork<Integer>() {
				@Override
				public Integer runQueries() throws Exception {
					int count = 0;
					for (BatchJobIdentity jobIdentity : jobIdentityList) {
						count+=removeAllEntriesForJob(jobIdentity);
					}
					return count;
				}
			}.getResult();
		} else {
			return 0;
		}
	}
	/**
	 * Removes a job's work entry, job entry and checkpoints, then walks its descendants level by
	 * level and removes theirs the same way. The count adds up work rows and job rows removed. A
	 * null identity returns 0. A QueryException is logged and the notifier's count is returned,
	 * but that count is set only after the last level.
	 */
	static int removeAllEntriesForJob(
			final BatchJobIdentity jobIdentity) throws QueryException {
		if (jobIdentity != null) {
			BasicNotifier n = new BasicNotifier();
			try {

				return new UnitOfWork<Integer>() {
					@Override
					public Integer runQueries() throws Exception {
						Controls controls = getControls();
						controls.setCursorHoldability(1);
						controls.setTransactionIsolation("TaAaDistributedBatch.2",
								Controls.IsolationLevel.REPEATABLE_READ);
						// Direct children are read first. getNamedJobsByParentId without options
						// excludes their workers.
						List<BatchJobEntry> jobIds = getNamedJobsByParentId(null,
								jobIdentity);
						int count = BatchJobManager.deleteWorkEntry(jobIdentity);
						List<BatchJobIdentity> jobEntries = new ArrayList<BatchJobIdentity>(
								1);
						jobEntries.add(jobIdentity);
						count += BatchJobManager.removeJobEntries(jobEntries);
						if (jobIds != null) {
							List<BatchJobEntry> childIds = null;
							// Each pass handles one level: it gathers the next level's children,
							// deletes this level's work entries and then its job entries, and
							// moves down until a level has no children.
							while (true) {
								childIds = new ArrayList<BatchJobEntry>();
								int records = 0;
								for (BatchJobEntry childJob : jobIds) {
									if (childJob != null) {
										// Grandchildren are gathered before this level's job rows
										// are deleted, so the next pass has ids to work on.
										childIds.addAll(getNamedJobsByParentId(
												null, childJob));
										count += BatchJobManager.deleteWorkEntry(childJob);
										records++;
										// Commits after every 500th child handled in this level;
										// the commit after the loop covers the rest.
										if ((records % DEFAULT_MAX_RECORDS) == 0) {
											controls.commit();
										}
									}
								}
								controls.commit();
								// Levels larger than 500 are removed in inclusive slices [start,
								// finish] of up to 500 rows, with a commit after each. For 1200
								// children the slices are 0-499, 500-999 and 1000-1199: after the
								// second slice, finish becomes 1499 and is clipped to 1199, and
								// since 1199 is not above 1199 the loop then ends.
								if (jobIds.size() > DEFAULT_MAX_RECORDS) {
									List<BatchJobEntry> partialList = new ArrayList<BatchJobEntry>(
											DEFAULT_MAX_RECORDS);
									int start = 0;
									int finish = DEFAULT_MAX_RECORDS - 1;
									boolean done = false;
									do {
										partialList.clear();
										for (int i = start; i <= finish; i++) {
											partialList.add(jobIds.get(i));
										}
										count += BatchJobManager.removeJobEntries(partialList);
										controls.commit();
										if ((((jobIds.size()) - 1) > finish)) {
											start = finish + 1;
											finish = finish
													+ DEFAULT_MAX_RECORDS;
											if (finish > (jobIds.size()) - 1) {
												finish = (jobIds.size()) - 1;
												if (start > finish) start = finish;
											}
										} else {
											done = true;
										}
									} while (!done);
								} else {
									count += BatchJobManager.removeJobEntries(jobIds);
								}
								controls.commit();

								// The gathered grandchildren become the next level; an empty list
								// ends the walk.
								jobIds = childIds;
								if (childIds.size() <= 0) {
									break;
								}
							}
						}
						n.setCount(count);
						return n.getCount();
					}

				}.getResult();

			} catch (QueryException qe) {
				logger.warn(qe.getMessage(), qe);
				return n.getCount();
			}
		} else {
			return 0;
		}
	}

	/**
	 * Recycles stale work entries. For each listed job it reads status, retry count and worker,
	 * then sets the job back to WAIT with one more retry, or to DONE once retries exceed
	 * maximumRetries, and deletes the work entry. All of this runs in one repeatable-read unit of
	 * work, with a savepoint after each job whose update and delete each touched exactly one row.
	 * The count of such jobs is returned; on QueryException a warning is logged and the last
	 * recorded count is returned.
	 */
	static int removeWorkerEntries(
			final List<? extends BatchJobIdentity> workEntries,
			final Long olderThenAccessTime, final short maximumRetries)
			throws QueryException {

		BasicNotifier n = new BasicNotifier();
		try {

			return new UnitOfWork<Integer>() {
				@Override
				public Integer runQueries() throws Exception {
					// Holds status, retry count and worker for the current job, in that order; its
					// size shows how far the read got.
					final List<Object> job = new ArrayList<Object>(3);
					Controls controls = getControls();
					controls.setTransactionIsolation("TaAaDistributedBatch.2",
							Controls.IsolationLevel.REPEATABLE_READ);

					// The three streams share one map. Values put through inputs1 also feed the
					// update and the delete, and clearing inputs1 clears the inputs of all three.
					Map<String, Object> sharedMap = new HashMap<String, Object>();
					MapStream inputs1 = new MapStream(
							"TaAaDistributedBatch.2.readJobEntry", sharedMap);
					MapStream inputs2 = new MapStream(
							"TaAaDistributedBatch.2.updateJobEntry", sharedMap);
					MapStream inputs3 = new MapStream(
							"TaAaDistributedBatch.2.deleteWorkEntry", sharedMap);

					Builder sBuilder = DAO.select(inputs1);
					Builder uBuilder = DAO.update(inputs2);
					Builder dBuilder = DAO.delete(inputs3);

					// The reader appends status, retries and, when the stored object is a worker,
					// the worker itself; a missing row leaves the list empty.
					ResultsReader reader = new ResultsReader() {

						@Override
						public void readResults(Results results, Query query,
								Inputs inputs) throws QueryException {
							if (results.next()) {
								BatchStatus status = getBatchStatus(results
										.getString("status"));
								job.add(status);
								short maxRetries = results.getShort("maxRetries");
								job.add(maxRetries);
								Object worker = results.getObject("worker");
								if (worker instanceof BatchJobWorker) {
									job.add((BatchJobWorker) worker);
								}
							}
						}
					};

					int loopCount = 0;
					int updateCount = 0;
					Savepoint savepoint = null;

					for (BatchJobIdentity jobIdentity : workEntries) {
						// Clearing the shared map drops keys such as lastAccessTimestamp and
						// status left over from the previous job.
						inputs1.clear();
						inputs1.put("id", jobIdentity.getId());
						inputs1.put("applicationName",
								jobIdentity.getApplicationName());
						job.clear();
						try {
							sBuilder.results(reader);
						} catch (QueryException ice) {
							// A worker that cannot be deserialized is replaced by
							// InvalidWorkerDetected. If status and retries were already read (size
							// 2), it is appended; otherwise RUNNING and zero retries are used as
							// defaults so the job can still be reverted.
							if (!wasInvalidClass(ice)) {
								throw ice;
							} else {
								InvalidWorkerDetected iwd = new InvalidWorkerDetected(
										jobIdentity, ice);
								if (job.size() == 2) {
									job.add(iwd);
								} else {
									job.clear();
									job.add(BatchStatus.RUNNING);
									job.add((short) 0);
									job.add(iwd);
								}
							}
						}
						// A savepoint is set before the first job's writes, so even a failure on
						// the first job can roll back to it.
						if (savepoint == null) {
							savepoint = controls.setSavepoint("boundry");
						}
						// Only a job with all three values is updated. A missing row, or a stored
						// object that is not a worker, leaves fewer values and lands in the
						// failure branch.
						if (job.size() == 3) {
							BatchStatus status = (BatchStatus) job.get(0);
							// Retries are incremented before the test. With maximumRetries 3, a
							// stored 2 becomes 3 and the job returns to WAIT; a stored 3 becomes 4
							// and the job ends as DONE with exit code ERR_MAX_RETRIES_EXCEEDED
							// (-7).
							short maxRetries = (short) (((Short) job.get(1)) + 1);

							BatchJobWorker worker = (BatchJobWorker) job
									.get(2);
							worker.resetForRevert();
							inputs1.put("worker", worker);

							inputs1.put("oldStatus", status.toString());
							if (maxRetries > maximumRetries) {
								inputs1.put("status", BatchStatus.DONE.toString());
								BatchJobCompletion bjc = new BatchJobCompletion();
								bjc.setExitCode(ERR_MAX_RETRIES_EXCEEDED);
								bjc.setException(new QueryException(
										"Exceeded Maximum Retries for Job"));
								worker.setCompletion(bjc);
							} else {
								inputs1.put("status", BatchStatus.WAIT.toString());
							}
							inputs1.put("maxRetries", maxRetries);

							try {
								uBuilder.notifier(n);
								if (n.getCount() == 1) {
									// After the job row update, the access bound, when given, is
									// added to the shared map so it also reaches the work-entry
									// delete.
									if (olderThenAccessTime != null) {
										inputs1.put("lastAccessTimestamp",
												new Timestamp(
														olderThenAccessTime));
									}
									dBuilder.notifier(n);

									if (n.isSuccess() && n.getCount() == 1) {
										updateCount += n.getCount();
										if ((loopCount + 1) < workEntries
												.size()) {
											if (savepoint != null) {
												controls.releaseSavepoint(savepoint);
											}
											savepoint = controls
													.setSavepoint("boundry");
										}
									} else {
										if (logger.isDebugEnabled()) {
											logger.debug("error updating the rogue job 1: "
													+ jobIdentity.getId());
										}
										if (savepoint != null) {
											controls.rollback(savepoint);
										}
									}
								} else {
									if (logger.isDebugEnabled()) {
										logger.debug("error updating the rogue job 2: "
												+ jobIdentity.getId());
									}
									if (savepoint != null) {
										controls.rollback(savepoint);
									}
								}
							} catch (UpdateException ue) {
								if (logger.isDebugEnabled()) {
									logger.debug("error updating the rogue job 3: "
											+ jobIdentity.getId());
								}
								if (savepoint != null) {
									controls.rollback(savepoint);
								}
							}
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug("error updating the rogue job 4: "
										+ jobIdentity.getId());
							}
							if (savepoint != null) {
								controls.rollback(savepoint);
							}
						}

						loopCount++;
					}

					n.setCount(updateCount);
					return n.getCount();
				}

			}.getResult();

		} catch (QueryException qe) {
			logger.warn(qe.getMessage(), qe);
		}

		return n.getCount();
	}

	/**
	 * Returns the host, port and security flag recorded on a job's work entry, or null when the
	 * job has none.
	 */
	static BatchMember readWorkEntryMember(BatchJobIdentity jobIdentity)
			throws QueryException {
		return DAO
				.select("TaAaDistributedBatch.2.readWorkEntry")
				.inputBean(jobIdentity)
				.results(
						new Resultant<BatchMember>() {

							@Override
							public BatchMember read(Results results)
									throws Exception {
								BatchMember workMember = null;
								if (results.next()) {
									String hostName = results
											.getString("hostName");
									int portNumber = results
											.getInt("portNumber");
									boolean isPortSecure = results
											.getBoolean("portSecure");
									workMember = new BatchMember(hostName,
											portNumber, isPortSecure);
								}
								return workMember;
							}
						});
	}

	/**
	 * Inserts a job row in WAIT status with zero retries, the worker object, the context's start
	 * time as creation time, and its priority; batchJobName may be null. A parent link is stored
	 * only when the worker is not self-exiting and the context names a parent. Returns true only
	 * when exactly one row was inserted; null arguments return false without a query.
	 */
	static boolean createJobEntry(BatchJobIdentity jobIdentity,
			BatchJobSubmissionContext context) throws QueryException {
		if (jobIdentity != null && context != null) {
			BatchJobWorker worker = context.getWorker();
			MapStream inputs = new MapStream(
					"TaAaDistributedBatch.2.createJobEntry");
			inputs.put("id", jobIdentity.getId());
			inputs.put("applicationName", jobIdentity.getApplicationName());
			inputs.put("worker", worker);
			inputs.put("portNumber", jobIdentity.getPortNumber());
			inputs.put("portSecure", jobIdentity.isPortSecure());
			inputs.put("status", BatchStatus.WAIT.toString());
			inputs.put("creationTimestamp",
					new Timestamp(context.getStartTime()));
			inputs.put("priority", context.getPriority());
			inputs.putAllowNull("batchJobName", context.getBatchJobName());
			inputs.put("maxRetries", (short) 0);
			if (!worker.isSelfExiting()) {
				BatchJobIdentity parentJobIdentity = context
						.getParentJobIdentity();
				if (parentJobIdentity != null) {
					inputs.put("parentId", parentJobIdentity.getId());
					inputs.put("parentApplicationName",
							parentJobIdentity.getApplicationName());
				}
			}
			return DAO.insert(inputs).notify(
					new Notificant<Boolean>() {
						@Override
						public Boolean notify(Object target, boolean success,
								int count) {
							return count == 1;
						}

					});
		} else {
			return false;
		}
	}

	/**
	 * Sets a RUNNING job back to WAIT, storing the given worker, and then deletes its work entry.
	 * The update and delete share one map, so the delete uses the same id and application name.
	 * The result is false when the update did not touch exactly one row or the delete removed
	 * none; otherwise it is the update's success flag.
	 */
	static boolean revertWork(final BatchJobWorker worker)
			throws QueryException {
		return new UnitOfWork<Boolean>() {
			@Override
			public Boolean runQueries() throws Exception {
				Controls controls = getControls();
				controls.setTransactionIsolation("TaAaDistributedBatch.2",
						Controls.IsolationLevel.REPEATABLE_READ);
				final BatchJobIdentity jobIdentity = worker.getJobIdentity();

				Map<String, Object> sharedMap = new HashMap<String, Object>();
				MapStream inputs1 = new MapStream(
						"TaAaDistributedBatch.2.updateJobEntry", sharedMap);
				MapStream inputs2 = new MapStream(
						"TaAaDistributedBatch.2.deleteWorkEntry", sharedMap);

				inputs1.put("id", jobIdentity.getId());
				inputs1.put("applicationName",
						jobIdentity.getApplicationName());
				inputs1.put("worker", worker);
				inputs1.put("oldStatus", BatchStatus.RUNNING.toString());
				inputs1.put("status", BatchStatus.WAIT.toString());
				return DAO.update(inputs1).notify(
						new Notificant<Boolean>() {

							@Override
							public Boolean notify(Object target,
									boolean success, int count)
									throws Exception {
								if (count == 1) {
									int delCount = DAO.delete(inputs2).count();
									if (delCount == 0) {
										return false;
									} else {
										return success;
									}
								}
								return false;
							}

						});
			}

		}.getResult();
	}
	/**
	 * Marks a RUNNING job DONE with the worker's final state, then deletes its work entry and, for
	 * a self-exiting worker, its job row and checkpoints. A null worker returns false. Each step
	 * runs only if the previous one touched exactly one row, and any shortfall is logged and makes
	 * the result false.
	 */
	static boolean completeWork(final BatchJobWorker worker)
			throws QueryException {
		if (worker != null) {
			return new UnitOfWork<Boolean>() {
				@Override
				public Boolean runQueries() throws Exception {
					Controls controls = getControls();
					controls.setTransactionIsolation("TaAaDistributedBatch.2",
							Controls.IsolationLevel.REPEATABLE_READ);
					final BatchJobIdentity jobIdentity = worker.getJobIdentity();

					Map<String, Object> sharedMap = new HashMap<String, Object>();
					MapStream inputs1 = new MapStream(
							"TaAaDistributedBatch.2.updateJobEntry", sharedMap);
					MapStream inputs2 = new MapStream(
							"TaAaDistributedBatch.2.deleteWorkEntry", sharedMap);
					MapStream inputs3 = new MapStream(
							"TaAaDistributedBatch.2.deleteJobEntry", sharedMap);

					inputs1.put("id", jobIdentity.getId());
					inputs1.put("applicationName",
							jobIdentity.getApplicationName());
					inputs1.put("worker", worker);
					inputs1.put("oldStatus", BatchStatus.RUNNING.toString());
					inputs1.put("status", BatchStatus.DONE.toString());

					BasicNotifier answer = new BasicNotifier();
					try {
						DAO.update(inputs1).notifier(answer);
					} catch (UpdateException ue) {
						// An UpdateException is only logged and leaves the notifier's count
						// unchanged, so the count check below decides the outcome.
						logger.debug(ue.getMessage(), ue);
					} catch (QueryException qe) {
						// On a NotSerializableException in the chain, the completion's exception
						// is replaced by a plain Exception that holds its stack trace as text, and
						// the update is tried once more. With no completion, or no exception on
						// it, the original error is rethrown.
						if (!wasNotSerializableException(qe)) {
							throw qe;
						}
						BatchJobCompletion completion = worker.getCompletion();
						if (completion == null) {
							throw qe;
						}
						Exception ex = completion.getException();
						if (ex == null) {
							throw qe;
						}
						String exString = getStackTraceAsString(ex);
						completion.setException(new Exception(exString));

						try {
							DAO.update(inputs1).notifier(answer);
						} catch (UpdateException ue) {
							logger.debug(ue.getMessage(), ue);
						}
					}

					// One notifier is reused for each step, so each check reads the count of the
					// step just run.
					if (answer.getCount() == 1) {
						DAO.delete(inputs2).notifier(answer);
						if (answer.getCount() == 1) {
							// A worker that is not self-exiting keeps its job row, and the result
							// is the work-entry delete's success flag.
							if (worker.isSelfExiting()) {
								DAO.delete(inputs3).notifier(answer);
								if (answer.getCount() == 0) {
									logger.warn("in updateJobEntry - 0 JOB entries were DELETED for job: "
											+ jobIdentity.getId());
									answer.setSuccess(false);
								} else {
									answer.setSuccess(true);
								}
								clearAllCheckpoints(jobIdentity);
							}
						} else {
							logger.warn("in updateJobEntry - 0 WORK entries were DELETED for job: "
									+ jobIdentity.getId());
							answer.setSuccess(false);
						}
					} else {
						logger.warn("in updateJobEntry - 0 JOB entries were UPDATED for job: "
								+ jobIdentity.getId());
						answer.setSuccess(false);
					}
					return answer.isSuccess();
				}

			}.getResult();

		} else {
			return false;
		}
	}

	/**
	 * Renders the full stack trace, including causes, in the form printStackTrace writes it.
	 */
	static String getStackTraceAsString(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		return sw.toString();
	}

	/**
	 * Returns whether a NotSerializableException appears among th's causes, as determined by
	 * DAO.containsCausalityThrowable.
	 */
	public static boolean wasNotSerializableException(Throwable th) {
		return DAO
				.containsCausalityThrowable(th, NotSerializableExceptionClasses);
	}

	/**
	 * Moves one job from oldStatus to newStatus and returns the number of rows updated. Null
	 * arguments or equal statuses return 0 without a query, so 0 can also mean no change was
	 * attempted.
	 */
	static int changeJobStatus(BatchJobIdentity jobIdentity,
			BatchStatus oldStatus, BatchStatus newStatus) throws QueryException {
		if (jobIdentity == null || oldStatus == null || newStatus == null
				|| oldStatus == newStatus) {
			return 0;
		} else {
			return DAO.update("TaAaDistributedBatch.2.updateJobStatus")
					.input("id", jobIdentity.getId())
					.input("applicationName", jobIdentity.getApplicationName())
					.input("oldStatus", oldStatus.toString())
					.input("status", newStatus.toString()).count();
		}
	}

	/**
	 * Claims a waiting job for a host. The job moves from WAIT to RUNNING and, if exactly one row
	 * changed, a work entry with host, port, security flag and current time is inserted. A failed
	 * insert throws UpdateException so the unit of work does not finish normally. Any
	 * QueryException reaching the catch is logged and reported as false.
	 */
	static boolean secureWork(final BatchJobIdentity jobIdentity,
			final String hostName) throws QueryException {
		try {
			return new UnitOfWork<Boolean>() {
				@Override
				public Boolean runQueries() throws Exception {
					Controls controls = getControls();
					controls.setTransactionIsolation("TaAaDistributedBatch.2",
							Controls.IsolationLevel.REPEATABLE_READ);
					Map<String, Object> sharedMap = new HashMap<String, Object>();

					MapStream inputs1 = new MapStream(
							"TaAaDistributedBatch.2.updateJobStatus", sharedMap);
					MapStream inputs2 = new MapStream(
							"TaAaDistributedBatch.2.createWorkEntry", sharedMap);

					inputs1.put("id", jobIdentity.getId());
					inputs1.put("applicationName",
							jobIdentity.getApplicationName());
					inputs1.put("oldStatus", BatchStatus.WAIT.toString());
					inputs1.put("status", BatchStatus.RUNNING.toString());

					BasicNotifier answer = new BasicNotifier();
					DAO.update(inputs1).notifier(answer);

					if (answer.getCount() == 1) {
						// The update and the insert share one map, so it is cleared before being
						// refilled, keeping the status keys out of the work-entry insert.
						inputs1.clear();

						inputs1.put("id", jobIdentity.getId());
						inputs1.put("applicationName",
								jobIdentity.getApplicationName());
						inputs1.put("hostName", hostName);
						inputs1.put("portNumber", jobIdentity.getPortNumber());
						inputs1.put("portSecure", jobIdentity.isPortSecure());
						inputs1.put("creationTimestamp", new Timestamp(
								System.currentTimeMillis()));

						DAO.insert(inputs2).notifier(answer);

						if (answer.getCount() == 0) {
							throw new UpdateException(
									"createWorkEntry failed to write");
						}
					} else {
						answer.setSuccess(false);
					}
					return answer.isSuccess();
				}

			}.getResult();

		} catch (QueryException qe) {
			logger.warn(qe.getMessage(), qe);
		}
		return false;
	}

	/**
	 * Cancels a job that is still waiting: it is moved from WAIT to DONE, its worker is read and
	 * cancelled, and the cancelled worker is written back. The notifier lives outside the unit of
	 * work, so its success flag survives a QueryException, which is logged and yields false.
	 */
	static boolean cancelWaitingJob(final BatchJobIdentity jobIdentity)
			throws QueryException {

		final BasicNotifier answer = new BasicNotifier();
		try {

			return new UnitOfWork<Boolean>() {
				@Override
				public Boolean runQueries() throws Exception {
					Controls controls = getControls();

					controls.setTransactionIsolation("TaAaDistributedBatch.2",
							Controls.IsolationLevel.REPEATABLE_READ);

					Map<String, Object> sharedMap = new HashMap<String, Object>();

					MapStream inputs1 = new MapStream(
							"TaAaDistributedBatch.2.updateJobStatus", sharedMap);
					MapStream inputs2 = new MapStream(
							"TaAaDistributedBatch.2.readJobEntry", sharedMap);
					MapStream inputs3 = new MapStream(
							"TaAaDistributedBatch.2.updateJobEntry", sharedMap);

					inputs1.put("id", jobIdentity.getId());
					inputs1.put("applicationName",
							jobIdentity.getApplicationName());
					inputs1.put("oldStatus", BatchStatus.WAIT.toString());
					inputs1.put("status", BatchStatus.DONE.toString());

					// This status change acts as the claim; a count other than one means the job
					// was no longer in WAIT.
					DAO.update(inputs1).notifier(answer);

					if (answer.getCount() == 1) {
						BatchJobWorker worker = null;
						try {
							worker = DAO.select(inputs2).results(
									new Resultant<BatchJobWorker>() {
										@Override
										public BatchJobWorker read(
												Results results)
												throws Exception {
											BatchJobWorker job = null;
											if (results.next()) {
												Object worker = results
														.getObject("worker");
												if (worker instanceof BatchJobWorker) {
													job = (BatchJobWorker) worker;
												}
											}
											return job;
										}
									});
						} catch (QueryException ice) {
							// An unreadable worker is replaced by an InvalidWorkerDetected that is
							// marked done now, with exit code ERR_INVALID_WORKER_DETECTED (-6) and
							// the read error as its exception, so the cancelled job still stores a
							// worker.
							if (!wasInvalidClass(ice)) {
								throw ice;
							} else {
								InvalidWorkerDetected iwd = new InvalidWorkerDetected(
										jobIdentity, ice);
								iwd.resetForRevert();
								iwd.getCompletion().setExitCode(
										ERR_INVALID_WORKER_DETECTED);
								iwd.getCompletion().setException(ice);
								iwd.setDoneTime(System.currentTimeMillis());
								iwd.setDone(true);
								worker = iwd;
							}
						}

						if (worker != null) {
							if (worker.cancel()) {
								// The worker goes into the shared map for updateJobEntry.
								// oldStatus becomes DONE because the job was just moved there, and
								// status is still DONE from the first update.
								inputs1.put("worker", worker);
								inputs1.put("oldStatus",
										BatchStatus.DONE.toString());
								DAO.update(inputs3).notifier(answer);
								if (answer.getCount() == 0) {
									if (logger.isDebugEnabled()) {
										logger.debug("updating worker failed");
									}
									answer.setSuccess(false);
								}
							} else {
								if (logger.isDebugEnabled()) {
									logger.debug("could not cancel the worker");
								}
								answer.setSuccess(false);
							}
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug("could not read the worker");
							}
							answer.setSuccess(false);
						}
					} else {
						if (logger.isDebugEnabled()) {
							logger.debug("the worker is not waiting - anymore");
						}
						answer.setSuccess(false);
					}
					return answer.isSuccess();
				}

			}.getResult();

		} catch (QueryException qe) {
			answer.setSuccess(false);
			logger.warn(qe.getMessage(), qe);
		}

		return answer.isSuccess();
	}


	/**
	 * Lists all checkpoints of one job. A row that the BatchJobCheckpointValue constructor rejects
	 * with IllegalArgumentException is logged and skipped.
	 */
	public static List<BatchJobCheckpointValue> readAllCheckpoints(
			BatchJobIdentity jobIdentity)
			throws QueryException {
		return DAO.select("TaAaDistributedBatch.2.readAllBatchCheckpoints")
				.input("id", jobIdentity.getId())
				.input("applicationName", jobIdentity.getApplicationName())
				.results(
						new Resultant<List<BatchJobCheckpointValue>>() {

							@Override
							public List<BatchJobCheckpointValue> read(
									Results results) throws Exception {
								List<BatchJobCheckpointValue> allCheckpoints = new ArrayList<BatchJobCheckpointValue>();
								BatchJobCheckpointValue checkpoint = null;
								while (results.next()) {
									try {
										checkpoint = new BatchJobCheckpointValue(
												results.getString("checkpointAttributeName"),
												results.getShort("sequenceNumber"));
										checkpoint
												.setCheckpointTimestamp(results
														.getTimestamp("checkpointTimestamp"));
										checkpoint
												.setCheckpointAttributeValue(results
														.getString("checkpointAttributeValue"));

										allCheckpoints.add(checkpoint);
									} catch (IllegalArgumentException iae) {
										logger.error(
												iae.getMessage(), iae);
									}
								}
								return allCheckpoints;
							}
						});
	}

	/**
	 * Replaces a job's checkpoints: all existing ones are deleted, then each given checkpoint is
	 * inserted. The delete and insert streams share one map, so values put through inputs1 feed
	 * the insert builder. A null list only deletes.
	 */
	public static void addCheckPoints(BatchJobIdentity jobIdentity,
			final List<BatchJobCheckpointValue> checkpoints) throws QueryException {
		new UnitOfWork<Void>() {
			@Override
			public Void runQueries() throws Exception {
				Map<String, Object> sharedMap = new HashMap<String, Object>();
				MapStream inputs1 = new MapStream(
						"TaAaDistributedBatch.2.deleteAllBatchCheckpoints",
						sharedMap);
				MapStream inputs2 = new MapStream(
						"TaAaDistributedBatch.2.createBatchCheckpoint",
						sharedMap);

				Builder cBuilder = DAO.insert(inputs2);
				inputs1.put("id", jobIdentity.getId());
				inputs1.put("applicationName", jobIdentity.getApplicationName());

				DAO.delete(inputs1).success();

				if (checkpoints != null) {
					for (BatchJobCheckpointValue checkpoint : checkpoints) {
						inputs1.put("sequenceNumber",
								checkpoint.getSequenceNumber());
						inputs1.put("checkpointAttributeName",
								checkpoint.getCheckpointAttributeName());
						inputs1.putAllowNull("checkpointAttributeValue",
								checkpoint.getCheckpointAttributeValue());
						inputs1.putIfNotNull("checkpointTimestamp",
								checkpoint.getCheckpointTimestamp());

						cBuilder.success();
					}
				}

				return null;
			}
		};
	}

	/**
	 * Applies checkpoint changes for one job in one unit of work and returns, for each checkpoint
	 * that could not be stored, the exception that stopped it; an empty map means every update or
	 * insert went through. Deletions run before the updates when deleteFirst is true and after
	 * them otherwise.
	 */
	public static Map<BatchJobCheckpointValue, QueryException> updateCheckpoints(
			final BatchJobIdentity jobIdentity,
			final List<BatchJobCheckpointValue> updateCheckpoints,
			final boolean insertNewValues,
			final List<BatchJobCheckpointValue> deleteCheckpoints,
			final boolean deleteFirst) throws QueryException {
		return new UnitOfWork<Map<BatchJobCheckpointValue, QueryException>>() {
			@Override
			public Map<BatchJobCheckpointValue, QueryException> runQueries()
					throws Exception {
				Map<BatchJobCheckpointValue, QueryException> exceptions = new LinkedHashMap<BatchJobCheckpointValue, QueryException>();
				Map<String, Object> sharedMap = new HashMap<String, Object>();
				MapStream inputs1 = new MapStream(
						"TaAaDistributedBatch.2.deleteBatchCheckpoint",
						sharedMap);
				MapStream inputs2 = new MapStream(
						"TaAaDistributedBatch.2.createBatchCheckpoint",
						sharedMap);
				MapStream inputs3 = new MapStream(
						"TaAaDistributedBatch.2.updateBatchCheckpoint",
						sharedMap);

				inputs1.put("id", jobIdentity.getId());
				inputs1.put("applicationName", jobIdentity.getApplicationName());

				// All three streams share one map, so the keys put through inputs1 feed the
				// delete, the insert and the update alike.
				Builder ddao = DAO.delete(inputs1);

				if (deleteFirst && (deleteCheckpoints != null)) {
					for (BatchJobCheckpointValue checkpoint : deleteCheckpoints) {
						inputs1.put("sequenceNumber",
								checkpoint.getSequenceNumber());
						ddao.success();
					}
					// sequenceNumber from the last delete is removed from the shared map once the
					// deletions are done.
					inputs1.remove("sequenceNumber");
				}

				if (updateCheckpoints != null) {
					Builder idao = DAO.insert(inputs2);
					Builder udao = DAO.update(inputs3);

					for (BatchJobCheckpointValue checkpoint : updateCheckpoints) {
						try {
							inputs1.put("sequenceNumber",
									checkpoint.getSequenceNumber());
							inputs1.put("checkpointAttributeName",
									checkpoint.getCheckpointAttributeName());
							inputs1.putAllowNull("checkpointAttributeValue",
									checkpoint.getCheckpointAttributeValue());
							inputs1.putIfNotNull("checkpointTimestamp",
									checkpoint.getCheckpointTimestamp());
							// An update that throws UpdateException is retried as an insert when
							// insertNewValues is true. Otherwise, or if that insert throws
							// InsertException, the exception is recorded for this checkpoint and
							// the loop continues.
							udao.success();
						} catch (UpdateException ue) {
							if (insertNewValues) {
								try {
									idao.success();
								} catch (InsertException ie) {
									exceptions.put(checkpoint, ie);
								}
							} else {
								exceptions.put(checkpoint, ue);
							}
						}
					}
				}

				if (!deleteFirst && (deleteCheckpoints != null)) {
					inputs1.remove("sequenceNumber");

					for (BatchJobCheckpointValue checkpoint : deleteCheckpoints) {
						inputs1.put("sequenceNumber",
								checkpoint.getSequenceNumber());
						ddao.success();
					}
				}

				return exceptions;
			}

		}.getResult();
	}

	/**
	 * Deletes every checkpoint of a job. The row count is discarded, so a job with no checkpoints
	 * is not an error.
	 */
	public static void clearAllCheckpoints(BatchJobIdentity jobIdentity)
			throws QueryException {
		DAO.delete("TaAaDistributedBatch.2.deleteAllBatchCheckpoints")
				.input("id", jobIdentity.getId())
				.input("applicationName", jobIdentity.getApplicationName()).count();
	}
	
	/**
	 * Lists all session parameters of one application, with value, last updater and timestamp.
	 * Rows that the BatchSessionParameter constructor rejects are logged and skipped.
	 */
	public static List<BatchSessionParameter> readAllSessionParameters(
			String applicationName) throws QueryException {
		return DAO
				.select("TaAaDistributedBatch.2.readAllBatchSessionParameters")
				.input("applicationName", applicationName)
				.results(
						new Resultant<List<BatchSessionParameter>>() {

							@Override
							public List<BatchSessionParameter> read(
									Results results) throws Exception {
								List<BatchSessionParameter> allParameters = new ArrayList<BatchSessionParameter>();
								BatchSessionParameter parameter = null;
								while (results.next()) {
									try {
										parameter = new BatchSessionParameter(
												results.getString("attributeName"),
												results.getShort("sequenceNumber"));
										parameter
												.setAttributeValue(results
														.getString("attributeValue"));
										parameter
												.setLastUpdateSystemUserId(results
														.getString("lastUpdateSystemUserId"));
										parameter
												.setLastUpdateTimestamp(results
														.getTimestamp("lastUpdateTimestamp"));

										allParameters.add(parameter);
									} catch (IllegalArgumentException iae) {
										logger.error(
												iae.getMessage(), iae);
									}
								}
								return allParameters;
							}
						});
	}

	/**
	 * Inserts each given parameter under one application, reusing one insert builder.
	 * attributeValue may be null, and nothing is deleted first.
	 */
	public static void addSessionParameters(String applicationName,
			final List<BatchSessionParameter> parameters) throws QueryException {
		new UnitOfWork<Void>() {
			@Override
			public Void runQueries() throws Exception {
				if (parameters != null) {
					MapStream inputs = new MapStream(
							"TaAaDistributedBatch.2.createBatchSessionParameter");

					inputs.put("applicationName", applicationName);

					Builder idao = DAO.insert(inputs);

					for (BatchSessionParameter param : parameters) {
						inputs.put("sequenceNumber", param.getSequenceNumber());
						inputs.put("attributeName", param.getAttributeName());
						inputs.putAllowNull("attributeValue",
								param.getAttributeValue());

						idao.success();
					}
				}
				return null;
			}
		};
	}

	/**
	 * Applies the same update-or-insert scheme as updateCheckpoints to the session parameters of
	 * one application. Deletions run before or after the updates according to deleteFirst, and
	 * per-parameter failures are returned in a map.
	 */
	public static Map<BatchSessionParameter, QueryException> updateSessionParameters(
			final String applicationName,
			final List<BatchSessionParameter> updateParameters,
			final boolean insertNewValues,
			final List<BatchSessionParameter> deleteParameters,
			final boolean deleteFirst) throws QueryException {
		return new UnitOfWork<Map<BatchSessionParameter, QueryException>>() {
			@Override
			public Map<BatchSessionParameter, QueryException> runQueries()
					throws Exception {
				Map<BatchSessionParameter, QueryException> exceptions = new LinkedHashMap<BatchSessionParameter, QueryException>();
				Map<String, Object> sharedMap = new HashMap<String, Object>();
				MapStream inputs1 = new MapStream(
						"TaAaDistributedBatch.2.deleteBatchSessionParameter",
						sharedMap);
				MapStream inputs2 = new MapStream(
						"TaAaDistributedBatch.2.createBatchSessionParameter",
						sharedMap);
				MapStream inputs3 = new MapStream(
						"TaAaDistributedBatch.2.updateBatchSessionParameter",
						sharedMap);

				Builder ddao = DAO.delete(inputs1);
				Builder idao = DAO.insert(inputs2);
				Builder udao = DAO.update(inputs3);

				inputs1.put("applicationName", applicationName);

				if (deleteFirst && (deleteParameters != null)) {
					for (BatchSessionParameter param : deleteParameters) {
						inputs1.put("sequenceNumber",
								param.getSequenceNumber());
						ddao.success();
					}
					inputs1.remove("sequenceNumber");
				}

				if (updateParameters != null) {
					for (BatchSessionParameter param : updateParameters) {
						try {
							inputs1.put("sequenceNumber",
									param.getSequenceNumber());
							inputs1.put("attributeName",
									param.getAttributeName());
							inputs1.putAllowNull("attributeValue",
									param.getAttributeValue());
							udao.success();
						} catch (UpdateException ue) {
							if (insertNewValues) {
								try {
									idao.success();
								} catch (InsertException ie) {
									exceptions.put(param, ie);
								}
							} else {
								exceptions.put(param, ue);
							}
						}
					}
				}

				if (!deleteFirst && (deleteParameters != null)) {
					inputs1.remove("sequenceNumber");

					for (BatchSessionParameter checkpoint : deleteParameters) {
						inputs1.put("sequenceNumber",
								checkpoint.getSequenceNumber());
						ddao.success();
					}
				}

				return exceptions;
			}

		}.getResult();
	}

	public static void clearAllSessionParameters(String applicationName)
			throws QueryException {

		DAO.delete("TaAaDistributedBatch.2.deleteAllBatchSessionParameters")
				.input("applicationName", applicationName).success();
	}

	/**
	 * Refreshes the timestamps of slots this application already holds, where a slot is a session
	 * parameter named attrName whose value equals attrValue ignoring case. Rows are read with the
	 * current time as the maximum timestamp, and each match is updated and committed on its own.
	 * Counting stops once the total reaches maxSlots or maxConcurrency, and the method returns how
	 * many slots were refreshed.
	 */
	static int updateCurrentSlots(final String applicationName,
			final String attrName, final String attrValue, final int maxSlots,
			final int maxConcurrency) throws QueryException {
		if (logger.isDebugEnabled()) {
			logger.debug(applicationName + " in updateCurrentSlots - attrValue: "
					+ attrValue);
		}
		return new UnitOfWork<Integer>() {

			@Override
			public Integer runQueries() throws Exception {
				Controls controls = getControls();
				controls.setTransactionIsolation("TaAaDistributedBatch.2",
						Controls.IsolationLevel.REPEATABLE_READ);

				Timestamp ts = new Timestamp(System.currentTimeMillis());
				MapStream inputs1 = new MapStream(
						"TaAaDistributedBatch.2.readAllBatchSessionParameters");

				inputs1.put("applicationName", applicationName);
				inputs1.put("maximumTimestamp", ts);

				List<BatchSessionParameter> readAllBatchSessionParametersList = DAO
						.select(inputs1).results(
								new Resultant<List<BatchSessionParameter>>() {

									@Override
									public List<BatchSessionParameter> read(
											Results results) throws Exception {
										List<BatchSessionParameter> readAllBatchSessionParametersList = new ArrayList<BatchSessionParameter>();
										BatchSessionParameter readAllBatchSessionParametersDTO = null;
										while (results.next()) {
											readAllBatchSessionParametersDTO = new BatchSessionParameter(
													results.getString("attributeName"),
													results.getShort("sequenceNumber"));
											readAllBatchSessionParametersDTO
													.setLastUpdateSystemUserId(results
															.getString("lastUpdateSystemUserId"));
											readAllBatchSessionParametersDTO
													.setLastUpdateTimestamp(results
															.getTimestamp("lastUpdateTimestamp"));
											readAllBatchSessionParametersDTO
													.setAttributeValue(results
															.getString("attributeValue"));
											readAllBatchSessionParametersList
													.add(readAllBatchSessionParametersDTO);
										}
										return readAllBatchSessionParametersList;
									}

								});

				MapStream inputs2 = new MapStream(
						"TaAaDistributedBatch.2.updateBatchSessionParameterTimestamp");

				inputs2.put("applicationName", applicationName);
				inputs2.put("lastUpdateTimestamp", ts);

				BasicNotifier answer = new BasicNotifier();
				BasicNotifier sumAnswer = new BasicNotifier();
				Builder udao = DAO.update(inputs2);

				for (Iterator<BatchSessionParameter> iterator = readAllBatchSessionParametersList
						.iterator(); iterator.hasNext();) {
					BatchSessionParameter dto = iterator.next();
					// The loop stops at the first row read after either limit is reached. With
					// maxSlots 3, maxConcurrency 2 and three matching rows that each update one
					// row, the method returns 2 after the second update.
					if (sumAnswer.getCount() < maxConcurrency
							&& sumAnswer.getCount() < maxSlots) {

						if (attrName.equals(dto.getAttributeName())
								&& attrValue.equalsIgnoreCase(dto
										.getAttributeValue())) {
							try {
								if (logger.isDebugEnabled()) {
									logger.debug(applicationName
											+ " updateCurrentSlots - trying to update sequence number "
											+ dto.getSequenceNumber());
								}
								inputs2.put("sequenceNumber",
										dto.getSequenceNumber());
								// Each slot update is committed on its own rather than at the end
								// of the unit of work.
								udao.notifier(answer);
								controls.commit();
							} catch (UpdateException ue) {
								// After an UpdateException, rows the notifier recorded still count
								// and the loop continues. Any other Throwable is counted the same
								// way and then rethrown, unless the limit was reached, in which
								// case the total is returned instead.
								if (answer.getCount() > 0) {
									sumAnswer.setCount(sumAnswer.getCount()
											+ answer.getCount());
									if ((sumAnswer.getCount() >= maxSlots)
											|| (sumAnswer.getCount() >= maxConcurrency)) {
										if (logger.isDebugEnabled()) {
											logger.debug(applicationName
													+ " updateCurrentSlots - reached max, breaking out 0");
										}
										return sumAnswer.getCount();
									}
								}
								if (logger.isDebugEnabled()) {
									logger.debug(applicationName
											+ " updateCurrentSlots - update count: "
											+ answer.getCount());
								}
								if (logger.isDebugEnabled()) {
									logger.debug(applicationName
											+ " updateCurrentSlots - returned answer: "
											+ sumAnswer.getCount());
								}
								answer.setCount(0);
							} catch (Throwable e) {
								if (answer.getCount() > 0) {
									sumAnswer.setCount(sumAnswer.getCount()
											+ answer.getCount());
									if ((sumAnswer.getCount() >= maxSlots)
											|| (sumAnswer.getCount() >= maxConcurrency)) {
										if (logger.isDebugEnabled()) {
											logger.debug(applicationName
													+ " updateCurrentSlots - reached max, breaking out 0");
										}
										return sumAnswer.getCount();
									}
								}
								if (logger.isDebugEnabled()) {
									logger.debug(applicationName
											+ " updateCurrentSlots - update count: "
											+ answer.getCount());
								}
								if (logger.isDebugEnabled()) {
									logger.debug(applicationName
											+ " updateCurrentSlots - returned answer: "
											+ sumAnswer.getCount());
								}
								answer.setCount(0);
								throw e;
							}
							if (answer.getCount() > 0) {
								sumAnswer.setCount(sumAnswer.getCount()
										+ answer.getCount());
								if ((sumAnswer.getCount() >= maxSlots)
										|| (sumAnswer.getCount() >= maxConcurrency)) {
									if (logger.isDebugEnabled()) {
										logger.debug(applicationName
												+ " updateCurrentSlots - reached max, breaking out 0");
									}
									return sumAnswer.getCount();
								}
							}
							if (logger.isDebugEnabled()) {
								logger.debug(applicationName
										+ " updateCurrentSlots - update count: "
										+ answer.getCount());
							}
							if (logger.isDebugEnabled()) {
								logger.debug(applicationName
										+ " updateCurrentSlots - returned answer: "
										+ sumAnswer.getCount());
							}
							answer.setCount(0);

						}
					} else {
						break;
					}
				}
				return sumAnswer.getCount();
			}

		}.getResult();
	}

	/**
	 * Tries to claim new slots for attrValue and returns the total reached, starting from
	 * slotAdjustment as slots already held and capped by maxSlots and maxConcurrency. First it
	 * takes over rows named attrName that hold another value and fall within the olderThenTime
	 * bound. If the total is still short, it inserts rows at unused sequence numbers. A
	 * slotAdjustment already at either limit is returned unchanged.
	 */
	static int getNewSlots(final String applicationName,
			final String attrName, final String attrValue,
			final long olderThenTime, int slotAdjustment, final int maxSlots,
			final int maxConcurrency) throws QueryException {
		// The counts are held in BasicNotifier objects so the anonymous units of work can change
		// them through final locals.
		final BasicNotifier sumAnswer = new BasicNotifier();
		sumAnswer.setCount(slotAdjustment);
		final BasicNotifier answer = new BasicNotifier();
		if (logger.isDebugEnabled()) {
			logger.debug(applicationName + " getNewSlots - slotAdjustment: "
					+ slotAdjustment);
			logger.debug(applicationName + " getNewSlots - maxSlots: "
					+ maxSlots);
			logger.debug(applicationName + " getNewSlots - maxConcurrency: "
					+ maxConcurrency);
		}
		if (sumAnswer.getCount() < maxConcurrency
				&& sumAnswer.getCount() < maxSlots) {

			new UnitOfWork<Void>() {
				@Override
				public Void runQueries() throws Exception {
					Controls controls = getControls();
					controls.setCursorHoldability(1);
					controls.setTransactionIsolation("TaAaDistributedBatch.2",
							Controls.IsolationLevel.REPEATABLE_READ);

					Timestamp ts = new Timestamp(olderThenTime);
					Timestamp newTS = new Timestamp(System.currentTimeMillis());
					MapStream inputs1 = new MapStream(
							"TaAaDistributedBatch.2.readAllBatchSessionParameters");

					inputs1.put("applicationName", applicationName);
					// olderThenTime is passed as the maximum timestamp, so only rows within that
					// bound are read as takeover candidates.
					inputs1.put("maximumTimestamp", ts);

					List<BatchSessionParameter> readAllBatchSessionParametersList = DAO
							.select(
									inputs1)
							.results(
									new Resultant<List<BatchSessionParameter>>() {

										@Override
										public List<BatchSessionParameter> read(
												Results results)
												throws Exception {
											List<BatchSessionParameter> parametersList = new ArrayList<BatchSessionParameter>();
											BatchSessionParameter readAllBatchSessionParametersDTO = null;
											while (results.next()) {
												readAllBatchSessionParametersDTO = new BatchSessionParameter(
														results.getString("attributeName"),
														results.getShort("sequenceNumber"));
												readAllBatchSessionParametersDTO
														.setLastUpdateSystemUserId(results
																.getString("lastUpdateSystemUserId"));
												readAllBatchSessionParametersDTO
														.setLastUpdateTimestamp(results
																.getTimestamp("lastUpdateTimestamp"));
												readAllBatchSessionParametersDTO
														.setAttributeValue(results
																.getString("attributeValue"));
												parametersList
														.add(readAllBatchSessionParametersDTO);
											}
											return parametersList;
										}

									});

					MapStream inputs2 = new MapStream(
							"TaAaDistributedBatch.2.updateBatchSessionParameterValueOnMatch");

					// Besides the new value and timestamp, the update is given the row's name, old
					// value, last updater and last timestamp as they were read.
					inputs2.put("applicationName", applicationName);
					inputs2.put("newLastUpdateTimestamp", newTS);
					inputs2.put("newAttributeValue", attrValue);

					Builder ubspvomDao = DAO.update(inputs2);

					Iterator<BatchSessionParameter> iterator = readAllBatchSessionParametersList
							.iterator();

					while (true) {
						if (iterator.hasNext()) {
							BatchSessionParameter dto = iterator.next();
							if (sumAnswer.getCount() < maxConcurrency
									&& sumAnswer.getCount() < maxSlots) {
								if (attrName.equals(dto.getAttributeName())
										&& !attrValue
												.equalsIgnoreCase(dto
														.getAttributeValue())) {

									try {
										if (logger.isDebugEnabled()) {
											logger.debug(applicationName
													+ " getNewSlots - trying to update sequence number "
													+ dto.getSequenceNumber());
										}
										inputs2.put("sequenceNumber",
												dto.getSequenceNumber());
										inputs2.put("attributeName",
												dto.getAttributeName());
										inputs2.putAllowNull("attributeValue",
												dto.getAttributeValue());
										inputs2.put("lastUpdateSystemUserId",
												dto.getLastUpdateSystemUserId());
										inputs2.put("lastUpdateTimestamp",
												dto.getLastUpdateTimestamp());
										ubspvomDao.notifier(answer);
										// Each takeover is committed on its own.
										controls.commit();
									} catch (UpdateException ue) {

										if (logger.isDebugEnabled()) {
											logger.debug(applicationName
													+ " getNewSlots - update count: "
													+ answer.getCount());
										}
										if (answer.getCount() > 0) {
											sumAnswer.setCount(sumAnswer
													.getCount()
													+ answer.getCount());
											if (sumAnswer.getCount() >= maxSlots
													|| sumAnswer.getCount() >= maxConcurrency) {
												if (logger.isDebugEnabled()) {
													logger.debug(applicationName
															+ " getNewSlots - reached max, breaking out 1");
												}
												return null;
											}
										}
										answer.setCount(0);
									} catch (Throwable e) {
										if (logger.isDebugEnabled()) {
											logger.debug(applicationName
													+ " getNewSlots - update count: "
													+ answer.getCount());
										}
										if (answer.getCount() > 0) {
											sumAnswer.setCount(sumAnswer
													.getCount()
													+ answer.getCount());
											if (sumAnswer.getCount() >= maxSlots
													|| sumAnswer.getCount() >= maxConcurrency) {

												if (logger.isDebugEnabled()) {
													logger.debug(applicationName
															+ " getNewSlots - reached max, breaking out 1");
												}
												return null;
											}
										}
										answer.setCount(0);
										throw e;
									}
									if (logger.isDebugEnabled()) {
										logger.debug(applicationName
												+ " getNewSlots - update count: "
												+ answer.getCount());
									}
									if (answer.getCount() > 0) {
										sumAnswer.setCount(sumAnswer.getCount()
												+ answer.getCount());
										if ((sumAnswer.getCount() >= maxSlots)
												|| (sumAnswer.getCount() >= maxConcurrency)) {
											if (logger.isDebugEnabled()) {
												logger.debug(applicationName
														+ " getNewSlots - reached max, breaking out 1");
											}
											return null;
										}
									}
									answer.setCount(0);
								}
							} else {
								break;
							}
						} else {
							break;
						}
					}

					return null;
				}
			}.getResult();
			// If takeovers left the total below both limits, free sequence numbers are computed
			// from all of the application's rows.
			if (sumAnswer.getCount() < maxConcurrency
					&& sumAnswer.getCount() < maxSlots) {
				final List<Integer> sequence = new ArrayList<Integer>(
						maxConcurrency);
				// startCount tracks the highest sequence number seen so far; it is a notifier so
				// the reader below can change it.
				BasicNotifier startCount = new BasicNotifier();
				startCount.setCount(0);

				// This read has no timestamp bound, so every row of the application, fresh or
				// stale, marks its sequence number as used.
				MapStream inputs1 = new MapStream(
						"TaAaDistributedBatch.2.readAllBatchSessionParameters");
				inputs1.put("applicationName", applicationName);

				DAO.select(inputs1).results(new ResultsReader() {

					@Override
					public void readResults(Results results, Query query,
							Inputs inputs) throws QueryException {
						while (results.next()) {
							short sequenceNumber = results
									.getShort("sequenceNumber");
							// The walk expects rows in ascending sequence order. A number one
							// above the last seen just advances the count, and a jump records each
							// skipped number up to maxConcurrency. With rows 1, 2, 5 and
							// maxConcurrency 4, the gap before 5 adds 3 and 4.
							if (startCount.getCount() + 1 == sequenceNumber) {
								startCount.setCount(startCount.getCount() + 1);
							} else if (startCount.getCount() + 1 < sequenceNumber) {
								int value = startCount.getCount() + 1;
								while (value < sequenceNumber) {
									if (sequence.size() < maxConcurrency) {
										if (value > maxConcurrency) {
											break;
										} else {
											sequence.add(value);
										}
									} else if (sequence.size() >= maxConcurrency) {

										break;
									}
									value++;
								}
								startCount.setCount(sequenceNumber);
							}
							if (sequence.size() >= maxConcurrency) {

								break;
							}
						}
					}
				});
				// Numbers after the highest one seen are then added, still only up to
				// maxConcurrency. With no rows and maxConcurrency 3, this gives 1, 2, 3; with rows
				// 1, 2, 5 and maxConcurrency 4, nothing is added because 6 exceeds 4.
				if (sequence.size() < maxConcurrency) {
					startCount.setCount(startCount.getCount() + 1);
					while (true) {
						int value = startCount.getCount();
						if (value > maxConcurrency) {
							break;
						}
						sequence.add(value);
						startCount.setCount(startCount.getCount() + 1);
						if (sequence.size() >= maxConcurrency) {
							break;
						}
					}
				}
				if (logger.isDebugEnabled()) {
					logger.debug(applicationName
							+ " getNewSlots - attempting new sequence numbers: "
							+ sequence);
				}
				if (sequence.size() > 0) {
					// Inserts run in a separate unit of work. Name attrName and value attrValue
					// are fixed in the stream, and only sequenceNumber changes from row to row.
					new UnitOfWork<Void>() {

						@Override
						public Void runQueries() throws Exception {
							MapStream inputs2 = new MapStream(
									"TaAaDistributedBatch.2.createBatchSessionParameter");

							inputs2.put("applicationName", applicationName);
							inputs2.put("attributeName", attrName);
							inputs2.put("attributeValue", attrValue);

							Builder cbsp = DAO.insert(inputs2);

							for (int sequenceNumber : sequence) {

								// Numbers are stored as shorts, so values above Short.MAX_VALUE
								// are skipped, and no further inserts are tried once the total
								// reaches maxSlots.
								if (sequenceNumber <= Short.MAX_VALUE
										&& sumAnswer.getCount() < maxSlots) {
									try {
										inputs2.put("sequenceNumber",
												(short) sequenceNumber);
										if (logger.isDebugEnabled()) {
											logger.debug(applicationName
													+ " getNewSlots - trying to insert new sequence number "
													+ sequenceNumber);
										}
										cbsp.notifier(answer);
									} catch (InsertException ie) {

										// After an InsertException, rows the notifier recorded
										// still count and the next number is tried. Any other
										// Throwable is counted the same way and rethrown, unless a
										// limit was reached.
										if (logger.isDebugEnabled()) {
											logger.debug(applicationName
													+ " getNewSlots - insert count: "
													+ answer.getCount());
										}
										if (answer.getCount() > 0) {
											sumAnswer.setCount(sumAnswer
													.getCount()
													+ answer.getCount());
											if (sumAnswer.getCount() >= maxSlots
													|| sumAnswer.getCount() >= maxConcurrency) {
												if (logger.isDebugEnabled()) {
													logger.debug(applicationName
															+ " getNewSlots - reached max, breaking out 2");
												}
												return null;
											}
										}
										answer.setCount(0);
									} catch (Throwable e) {
										if (logger.isDebugEnabled()) {
											logger.debug(applicationName
													+ " getNewSlots - insert count: "
													+ answer.getCount());
										}
										if (answer.getCount() > 0) {
											sumAnswer.setCount(sumAnswer
													.getCount()
													+ answer.getCount());
											if (sumAnswer.getCount() >= maxSlots
													|| sumAnswer.getCount() >= maxConcurrency) {
												if (logger.isDebugEnabled()) {
													logger.debug(applicationName
															+ " getNewSlots - reached max, breaking out 2");
												}
												return null;
											}
										}
										answer.setCount(0);
										throw e;
									}
									if (logger.isDebugEnabled()) {
										logger.debug(applicationName
												+ " getNewSlots - insert count: "
												+ answer.getCount());
									}
									if (answer.getCount() > 0) {
										sumAnswer.setCount(sumAnswer.getCount()
												+ answer.getCount());
										if (sumAnswer.getCount() >= maxSlots
												|| sumAnswer.getCount() >= maxConcurrency) {
											if (logger.isDebugEnabled()) {
												logger.debug(applicationName
														+ " getNewSlots - reached max, breaking out 2");
											}
											return null;
										}
									}
									answer.setCount(0);
								}
							}

							return null;
						}
					};
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug(applicationName + " getNewSlots - returned answer: "
					+ sumAnswer.getCount());
		}
		return sumAnswer.getCount();
	}

	/*
	 * get unique values of batch session attributes for this application name It 
	 * assumes that the request is for a batch jobs which applicaton names follow 
	 * following patter <contextRoot+"/"+servletName>/<sessionValue> 
	 * or <contextRoot+"/"+servletName>/<sessionValue>/<checkPointAttributeName>
	 */
	static Set<String> getDistinctSessionValues(final String applicationName)
			throws QueryException {
		// Derives the distinct session values under an application. The name gets a trailing slash
		// and, if it contains no percent sign, a trailing % for the Like query. Each returned
		// application name keeps only what follows the last occurrence of the slash-terminated
		// prefix. For ctx/svc, the pattern is ctx/svc/%, and the row ctx/svc/A/N yields A/N. A
		// null name returns an immutable empty set.
		if (applicationName != null) {
			String appName = applicationName;
			if (!appName.endsWith("/")) {
				appName = appName + "/";
			}
			final String preName = appName;
			if (appName.indexOf('%') == -1) {
				appName = appName + '%';
			}
			if (logger.isDebugEnabled()) {
				logger.debug(applicationName
						+ " getDistinctSessionValues - input: " + applicationName);
				logger.debug(applicationName
						+ " getDistinctSessionValues - looking for: " + appName);
			}
			return DAO
					.select(
							"TaAaDistributedBatch.2.readDistinctBatchSessionValuesLike")
					.input("applicationName", appName)
					.results(new Resultant<Set<String>>() {
						@Override
						public Set<String> read(Results results) throws Exception {
							Set<String> sessionValues = new HashSet<String>();
							String sessionParameterName;
							while (results.next()) {
								sessionParameterName = results
										.getString("applicationName");
								if (sessionParameterName != null) {
									sessionParameterName = sessionParameterName
											.trim();
									int index = sessionParameterName
											.lastIndexOf(preName);
									if (index != -1) {
										try {
											sessionParameterName = sessionParameterName
													.substring(index
															+ preName.length());
											if (logger.isDebugEnabled()) {
												logger.debug(applicationName
														+ " getDistinctSessionValues - found parameter name: "
														+ sessionParameterName);
											}
										} catch (IndexOutOfBoundsException iobe) {
											sessionParameterName = null;
										}
									} else {
										sessionParameterName = null;
									}
								}
								// Names that do not contain the prefix, and empty remainders, are
								// dropped.
								if (sessionParameterName != null
										&& !"".equals(sessionParameterName)) {
									sessionValues.add(sessionParameterName);
								}

							}
							return sessionValues;
						}
					});
		} else {
			return Collections.emptySet();
		}
	}

	/**
	 * For each session value, refreshes the timestamps of this application's slots under
	 * applicationName/value that hold attrValue. Each refreshed slot is added to newNodes as a
	 * DispatchingNode of its sequence number and session value. Counting stops at maxSlots across
	 * all session values, and the total refreshed is returned.
	 */
	static int updateSessionValuesCurrentSlots(final String applicationName,
			final String attrName, final String attrValue, final int maxSlots,
			final Set<DispatchingNode> newNodes) throws QueryException {
		if (logger.isDebugEnabled()) {
			logger.debug(applicationName + " in updateCurrentSlots - attrValue: "
					+ attrValue);
		}
		return new UnitOfWork<Integer>() {

			@Override
			public Integer runQueries() throws Exception {
				BasicNotifier answer = new BasicNotifier();
				BasicNotifier sumAnswer = new BasicNotifier();
				Controls controls = getControls();
				controls.setCursorHoldability(1);
				controls.setTransactionIsolation("TaAaDistributedBatch.2",
						Controls.IsolationLevel.REPEATABLE_READ);
				Set<String> sessionValues = getDistinctSessionValues(applicationName);
				if (logger.isDebugEnabled()) {
					logger.debug(applicationName
							+ " updateCurrentSlots - sessionValues size is: "
							+ sessionValues.size());
				}

				Timestamp ts = new Timestamp(System.currentTimeMillis());
				MapStream inputs1 = new MapStream(
						"TaAaDistributedBatch.2.readAllBatchSessionParameters");

				inputs1.put("maximumTimestamp", ts);
				Builder rabspDAO = DAO.select(inputs1);

				MapStream inputs2 = new MapStream(
						"TaAaDistributedBatch.2.updateBatchSessionParameterTimestamp");

				inputs2.put("lastUpdateTimestamp", ts);

				List<BatchSessionParameter> readAllBatchSessionParametersList = new ArrayList<BatchSessionParameter>();

				Builder ubsptDao = DAO.update(inputs2);

				for (String sessionValue : sessionValues) {
					// The same read and update streams are reused for each session value, with
					// only the application name replaced.
					inputs1.put("applicationName", applicationName + "/"
							+ sessionValue);

					// The list is shared with the reader and cleared before each read so it holds
					// only this session value's rows.
					readAllBatchSessionParametersList.clear();
					rabspDAO.results(new ResultsReader() {

						@Override
						public void readResults(Results results, Query query,
								Inputs inputs) throws QueryException {
							BatchSessionParameter readAllBatchSessionParametersDTO = null;
							while (results.next()) {
								readAllBatchSessionParametersDTO = new BatchSessionParameter(
										results.getString("attributeName"),
										results.getShort("sequenceNumber"));
								readAllBatchSessionParametersDTO
										.setLastUpdateSystemUserId(results
												.getString("lastUpdateSystemUserId"));
								readAllBatchSessionParametersDTO
										.setLastUpdateTimestamp(results
												.getTimestamp("lastUpdateTimestamp"));
								readAllBatchSessionParametersDTO
										.setAttributeValue(results
												.getString("attributeValue"));
								readAllBatchSessionParametersList
										.add(readAllBatchSessionParametersDTO);
							}
						}
					});
					inputs2.put("applicationName", applicationName + "/"
							+ sessionValue);
					for (Iterator<BatchSessionParameter> iterator = readAllBatchSessionParametersList
							.iterator(); iterator.hasNext();) {
						BatchSessionParameter dto = iterator.next();

						if (sumAnswer.getCount() < maxSlots) {
							if (attrName.equals(dto.getAttributeName())
									&& attrValue.equalsIgnoreCase(dto
											.getAttributeValue())) {
								try {
									if (logger.isDebugEnabled()) {
										logger.debug(applicationName
												+ "/"
												+ sessionValue
												+ " updateCurrentSlots - trying to update sequence number "
												+ dto.getSequenceNumber());
									}
									inputs2.put("sequenceNumber",
											dto.getSequenceNumber());
									ubsptDao.notifier(answer);
									controls.commit();
								} catch (UpdateException ue) {

									if (answer.getCount() > 0) {
										DispatchingNode node = new DispatchingNode(
												dto.getSequenceNumber(),
												sessionValue);
										newNodes.add(node);
										sumAnswer.setCount(sumAnswer.getCount()
												+ answer.getCount());
										// break leaves only the row loop. Later session values are
										// still read, but their rows stop at the maxSlots check.
										if (sumAnswer.getCount() >= maxSlots) {
											if (logger.isDebugEnabled()) {
												logger.debug(applicationName
														+ "/"
														+ sessionValue
														+ " updateCurrentSlots - reached max, breaking out 0");
											}
											break;
										}
									}
									if (logger.isDebugEnabled()) {
										logger.debug(applicationName
												+ "/"
												+ sessionValue
												+ " updateCurrentSlots - update count: "
												+ answer.getCount());
									}
									answer.setCount(0);
								} catch (Throwable e) {
									if (answer.getCount() > 0) {
										DispatchingNode node = new DispatchingNode(
												dto.getSequenceNumber(),
												sessionValue);
										newNodes.add(node);
										sumAnswer.setCount(sumAnswer.getCount()
												+ answer.getCount());
										if (sumAnswer.getCount() >= maxSlots) {
											if (logger.isDebugEnabled()) {
												logger.debug(applicationName
														+ "/"
														+ sessionValue
														+ " updateCurrentSlots - reached max, breaking out 0");
											}
											break;
										}
									}
									if (logger.isDebugEnabled()) {
										logger.debug(applicationName
												+ "/"
												+ sessionValue
												+ " updateCurrentSlots - update count: "
												+ answer.getCount());
									}
									answer.setCount(0);
									throw e;
								}
								if (answer.getCount() > 0) {
									DispatchingNode node = new DispatchingNode(
											dto.getSequenceNumber(), sessionValue);
									newNodes.add(node);
									sumAnswer.setCount(sumAnswer.getCount()
											+ answer.getCount());
									if (sumAnswer.getCount() >= maxSlots) {
										if (logger.isDebugEnabled()) {
											logger.debug(applicationName
													+ "/"
													+ sessionValue
													+ " updateCurrentSlots - reached max, breaking out 0");
										}
										break;
									}
								}
								if (logger.isDebugEnabled()) {
									logger.debug(applicationName
											+ "/"
											+ sessionValue
											+ " updateCurrentSlots - update count: "
											+ answer.getCount());
								}
								answer.setCount(0);

							}
						} else {
							break;
						}
					}
				}
				if (logger.isDebugEnabled()) {
					logger.debug(applicationName
							+ " updateCurrentSlots - returned answer: "
							+ sumAnswer.getCount());
				}

				return sumAnswer.getCount();
			}
		}.getResult();
	}

	/**
	 * Session-value form of the takeover step of getNewSlots, with maxConcurrency equal to
	 * maxSlots. For each session value, it takes over rows named attrName that hold another value
	 * within the olderThenTime bound, commits each, and records a DispatchingNode per claimed
	 * slot. It stops once the total, which starts at slotAdjustment, reaches maxSlots. No new rows
	 * are inserted here.
	 */
	static int getSessionValuesNewSlots(final String applicationName,
			final String attrName, final String attrValue,
			final long olderThenTime, int slotAdjustment, final int maxSlots,
			final Set<DispatchingNode> newNodes) throws QueryException {
		BasicNotifier sumAnswer = new BasicNotifier();
		sumAnswer.setCount(slotAdjustment);
		final int maxConcurrency = maxSlots;
		if (logger.isDebugEnabled()) {
			logger.debug(applicationName + " getSessionValuesNewSlots - attrName: "
					+ attrName);
			logger.debug(applicationName + " getSessionValuesNewSlots - attrValue: "
					+ attrValue);
			logger.debug(applicationName
					+ " getSessionValuesNewSlots - olderThenTime: "
					+ olderThenTime);
			logger.debug(applicationName
					+ " getSessionValuesNewSlots - slotAdjustment: "
					+ slotAdjustment);
			logger.debug(applicationName + " getSessionValuesNewSlots - maxSlots: "
					+ maxSlots);
			logger.debug(applicationName
					+ " getSessionValuesNewSlots - maxConcurrency: "
					+ maxConcurrency);
		}
		if (sumAnswer.getCount() < maxConcurrency
				&& sumAnswer.getCount() < maxSlots) {

			Set<String> sessionValues = getDistinctSessionValues(applicationName);
			if (logger.isDebugEnabled()) {
				logger.debug(applicationName
						+ " getSessionValuesNewSlots - sessionValues size is: "
						+ sessionValues.size());
			}

			// One reader instance serves every session value, since it keeps no state between
			// reads.
			Resultant<List<BatchSessionParameter>> resultant1 = new Resultant<List<BatchSessionParameter>>() {

				@Override
				public List<BatchSessionParameter> read(Results results)
						throws Exception {
					List<BatchSessionParameter> parametersList = new ArrayList<BatchSessionParameter>();
					BatchSessionParameter readAllBatchSessionParametersDTO = null;
					while (results.next()) {
						readAllBatchSessionParametersDTO = new BatchSessionParameter(
								results.getString("attributeName"),
								results.getShort("sequenceNumber"));
						readAllBatchSessionParametersDTO
								.setLastUpdateSystemUserId(results
										.getString("lastUpdateSystemUserId"));
						readAllBatchSessionParametersDTO
								.setLastUpdateTimestamp(results
										.getTimestamp("lastUpdateTimestamp"));
						readAllBatchSessionParametersDTO
								.setAttributeValue(results
										.getString("attributeValue"));
						parametersList.add(readAllBatchSessionParametersDTO);
					}
					return parametersList;
				}
			};

			// These streams are created once and refilled for each session value; each key the
			// update uses is overwritten for every row.
			MapStream inputs1 = new MapStream(
					"TaAaDistributedBatch.2.readAllBatchSessionParameters");
			MapStream inputs2 = new MapStream(
					"TaAaDistributedBatch.2.updateBatchSessionParameterValueOnMatch");
			for (final String sessionValue : sessionValues) {
				final BasicNotifier answer = new BasicNotifier();
				new UnitOfWork<Void>() {

					@Override
					public Void runQueries() throws Exception {
						Controls controls = getControls();
						controls.setCursorHoldability(1);
						controls.setTransactionIsolation(
								"TaAaDistributedBatch.2",
								Controls.IsolationLevel.REPEATABLE_READ);

						Timestamp ts = new Timestamp(olderThenTime);
						Timestamp newTS = new Timestamp(
								System.currentTimeMillis());

						inputs1.put("applicationName", applicationName + "/"
								+ sessionValue);
						inputs1.put("maximumTimestamp", ts);

						List<BatchSessionParameter> readAllBatchSessionParametersList = DAO
								.select(
										inputs1)
								.results(resultant1);

						inputs2.put("applicationName", applicationName + "/"
								+ sessionValue);
						inputs2.put("newLastUpdateTimestamp", newTS);
						inputs2.put("newAttributeValue", attrValue);

						Builder ubspvomDao = DAO.update(inputs2);
						Iterator<BatchSessionParameter> iterator = readAllBatchSessionParametersList
								.iterator();
						while (true) {
							if (iterator.hasNext()) {
								BatchSessionParameter dto = iterator.next();
								if (sumAnswer.getCount() < maxConcurrency
										&& sumAnswer.getCount() < maxSlots) {
									if (attrName.equals(dto.getAttributeName())
											&& !attrValue
													.equalsIgnoreCase(dto
															.getAttributeValue())) {

										try {

											if (logger.isDebugEnabled()) {
												logger.debug(applicationName
														+ "/"
														+ sessionValue
														+ " getSessionValuesNewSlots - trying to update sequence number "
														+ dto.getSequenceNumber());
											}
											inputs2.put("sequenceNumber",
													dto.getSequenceNumber());
											inputs2.put("attributeName",
													dto.getAttributeName());
											inputs2.putAllowNull(
													"attributeValue",
													dto.getAttributeValue());
											inputs2.put("lastUpdateSystemUserId",
													dto.getLastUpdateSystemUserId());
											inputs2.put("lastUpdateTimestamp",
													dto.getLastUpdateTimestamp());
											ubspvomDao.notifier(answer);
											controls.commit();
										} catch (UpdateException ue) {

											if (logger.isDebugEnabled()) {
												logger.debug(applicationName
														+ "/"
														+ sessionValue
														+ " getSessionValuesNewSlots - update count: "
														+ answer.getCount());
											}
											if (answer.getCount() > 0) {
												DispatchingNode node = new DispatchingNode(
														dto.getSequenceNumber(),
														sessionValue);
												newNodes.add(node);
												sumAnswer
														.setCount(sumAnswer
																.getCount()
																+ answer.getCount());
												if (sumAnswer.getCount() >= maxSlots
														|| sumAnswer.getCount() >= maxConcurrency) {
													if (logger.isDebugEnabled()) {
														logger.debug(applicationName
																+ "/"
																+ sessionValue
																+ " getSessionValuesNewSlots - reached max, breaking out");
													}
													return null;
												}
											}
											answer.setCount(0);
										} catch (Throwable e) {
											if (logger.isDebugEnabled()) {
												logger.debug(applicationName
														+ "/"
														+ sessionValue
														+ " getSessionValuesNewSlots - update count: "
														+ answer.getCount());
											}
											if (answer.getCount() > 0) {
												DispatchingNode node = new DispatchingNode(
														dto.getSequenceNumber(),
														sessionValue);
												newNodes.add(node);
												sumAnswer
														.setCount(sumAnswer
																.getCount()
																+ answer.getCount());
												if (sumAnswer.getCount() >= maxSlots
														|| sumAnswer.getCount() >= maxConcurrency) {
													if (logger.isDebugEnabled()) {
														logger.debug(applicationName
																+ "/"
																+ sessionValue
																+ " getSessionValuesNewSlots - reached max, breaking out");
													}
													return null;
												}
											}
											answer.setCount(0);
											throw e;
										}
										if (logger.isDebugEnabled()) {
											logger.debug(applicationName + "/"
													+ sessionValue
													+ " getSessionValuesNewSlots - update count: "
													+ answer.getCount());
										}
										if (answer.getCount() > 0) {
											DispatchingNode node = new DispatchingNode(
													dto.getSequenceNumber(),
													sessionValue);
											newNodes.add(node);
											sumAnswer.setCount(sumAnswer
													.getCount()
													+ answer.getCount());
											if (sumAnswer.getCount() >= maxSlots
													|| sumAnswer.getCount() >= maxConcurrency) {
												if (logger.isDebugEnabled()) {
													logger.debug(applicationName
															+ "/"
															+ sessionValue
															+ " getSessionValuesNewSlots - reached max, breaking out");
												}
												return null;
											}
										}
										answer.setCount(0);
									}
								} else {
									break;
								}
							} else {
								break;
							}
						}

						return null;
					}
				};
				// A null return inside the unit of work ends only the current session value; this
				// check then ends the loop over values once the limit is reached.
				if (sumAnswer.getCount() >= maxConcurrency
						|| sumAnswer.getCount() >= maxSlots) {
					break;
				}
			}

		}
		if (logger.isDebugEnabled()) {
			logger.debug(applicationName + " getNewSlots - returned answer: "
					+ sumAnswer.getCount());
		}
		return sumAnswer.getCount();
	}

	/**
	 * Creates missing slot rows for jobs that carry attrValue as a checkpoint value. For each
	 * checkpoint name and sequence number read, it builds applicationName/attrValue/name and, if
	 * no session parameter exists there with that sequence number, inserts one named attrName with
	 * an empty value and a timestamp of 0 milliseconds, committing each insert. Returns the number
	 * of rows inserted; failed inserts are logged and skipped.
	 */
	static int findNewSlots(final String applicationName,
			final String attrName, final String attrValue)
			throws QueryException {
		if (logger.isDebugEnabled()) {
			logger.debug(applicationName
					+ " in findNewSlots - application name: " + applicationName);
		}
		return new UnitOfWork<Integer>() {

			@Override
			public Integer runQueries() throws Exception {
				Controls controls = getControls();
				controls.setCursorHoldability(1);
				MapStream inputs1 = new MapStream(
						"TaAaDistributedBatch.2.readAllBatchCheckpointAttributeNames");

				inputs1.put("applicationName", applicationName);
				inputs1.put("checkpointAttributeValue", attrValue);

				return DAO.select(inputs1).results(new Resultant<Integer>() {

					@Override
					public Integer read(Results results) throws Exception {
						MapStream inputs2 = new MapStream(
								"TaAaDistributedBatch.2.readBatchSessionParameter");

						Builder rBuilder = DAO.select(inputs2);
						// Reports 1 when the lookup returns a row and 0 otherwise; it is reused
						// for every checkpoint row.
						Resultant<Integer> resultant1 = new Resultant<Integer>() {

							@Override
							public Integer read(Results results)
									throws Exception {
								return results.next() ? 1 : 0;
							}
						};

						MapStream inputs3 = new MapStream(
								"TaAaDistributedBatch.2.createBatchSessionParameter");
						inputs3.put("lastUpdateTimestamp", new Timestamp(0));
						Builder cBuilder = DAO.insert(inputs3);
						StringBuilder buf = new StringBuilder();
						int sumAnswer = 0;
						while (results.next()) {
							try {
								buf.setLength(0);
								// For application ctx/svc, value V and checkpoint name N, the
								// session name built here is ctx/svc/V/N.
								buf.append(applicationName)
										.append('/')
										.append(attrValue)
										.append('/')
										.append(results
												.getString("checkpointAttributeName"));

								String sessionSpecificValue = buf
										.toString();
								short sequenceNumber = results
										.getShort("sequenceNumber");

								inputs2.put("applicationName",
										sessionSpecificValue);
								inputs2.put("sequenceNumber", sequenceNumber);

								int rowCount = rBuilder.results(resultant1);
								if (rowCount == 0) {
									inputs3.put("applicationName",
											sessionSpecificValue);
									inputs3.put("sequenceNumber",
											sequenceNumber);
									inputs3.put("attributeName", attrName);
									inputs3.putAllowNull("attributeValue",
											"");
									int answer = cBuilder.count();
									controls.commit();
									if (answer > 0) {
										sumAnswer += answer;
									}
								}
							} catch (InsertException ie) {
								logger.debug(ie.getMessage(), ie);
							}
						}

						if (logger.isDebugEnabled()) {
							logger.debug(applicationName
									+ " findNewSlots - done - nodes added: "
									+ sumAnswer);
						}

						return sumAnswer;
					}
				});
			}
		}.getResult();
	}

	/*
	 * BATCH_PROCESS_LOG methods
	 */
	static void createProcessLog(final BatchJobProcessLogEntry logEntry)
			throws QueryException {
		// Writes a process log row for a job and, when the entry carries exception text, a linked
		// exception row keyed by the generated batchLogId. A null entry does nothing.
		if (logEntry != null) {
			new UnitOfWork<Void>() {
				@Override
				public Void runQueries() throws Exception {

					MapStream inputs = new MapStream(
							"TaAaDistributedBatch.2.createBatchProcessLog");

					inputs.put("batchSubmissionSystemUserId",
							logEntry.getBatchSubmissionSystemUserId());
					inputs.put("creationTimestamp",
							logEntry.getBatchSubmissionTimestamp());
					inputs.putAllowNull("batchRunStartTimestamp",
							logEntry.getBatchRunStartTimestamp());
					inputs.putAllowNull("batchRunEndTimestamp",
							logEntry.getBatchRunEndTimestamp());
					inputs.put("id", logEntry.getBatchSessionId());
					inputs.put("applicationName",
							logEntry.getBatchApplicationName());
					inputs.putAllowNull("batchExitIndicator",
							logEntry.getBatchExitCode());
					inputs.put("maxRetries", logEntry.getBatchRetryCount());
					inputs.put("hostName", logEntry.getGridHostName());
					inputs.put("portSecure", logEntry.getPortSecureFlag());
					inputs.put("portNumber", logEntry.getPortNumber());
					inputs.putAllowNull("parentId",
							logEntry.getParentBatchSessionId());
					inputs.putAllowNull("parentApplicationName",
							logEntry.getParentBatchApplicationName());
					inputs.putAllowNull("batchJobName",
							logEntry.getBatchJobName());
					inputs.put("priority", logEntry.getSessionPriorityNumber());

					// returnGeneratedKey asks the insert to return the generated key, which is
					// read below from the target stream's primaryKeys map.
					inputs.addQualifier("returnGeneratedKey", true);

					Notifier answer = DAO.insert(inputs).notify(
							new Notificant<Notifier>() {
								@Override
								public Notifier notify(Object target,
										boolean success, int count)
										throws Exception {
									// The notificant packs method, count, target and success into
									// one notifier, so the generated key travels back along with
									// the outcome.
									BasicNotifier n = new BasicNotifier();
									n.setMethod(QueryMethod.insertObject);
									n.setCount(count);
									n.setTarget(target);
									n.setSuccess(count == 1);
									return n;
								}
							});
					if (answer.isSuccess()
							&& logEntry.getBatchJobException() != null) {
						MapStream resultMap = (MapStream) answer.getTarget();
						if (resultMap != null) {

							Map<String, Object> map = (Map<String, Object>) resultMap
									.getMap("primaryKeys");
							if (map != null) {

								Object obj = map.get("batchLogId");

								if (logger.isDebugEnabled()) {
									logger.debug("BatchJobManager.createProcessLog - batchLogID Returned as type:"
											+ obj.getClass().getName());
								}
								Integer processLogPrimaryKey = null;

								// The generated key may arrive as BigDecimal, which is narrowed
								// with intValue, or as Integer, which is used as is. Any other
								// type leaves the key null, and the exception text is not written.
								if (obj.getClass().getName()
										.equals("java.math.BigDecimal"))
									processLogPrimaryKey = ((BigDecimal) obj)
											.intValue();
								else if (obj
										.getClass()
										.getName()
										.equals("java.lang.Integer"))
									processLogPrimaryKey = ((Integer) obj);

								if (processLogPrimaryKey != null) {
									// Write the exception
									if (logger.isDebugEnabled()) {
										logger.debug("in createProcessLog - Value of generated primary key: "
												+ processLogPrimaryKey
														.intValue());
									}
									if (!createBatchExceptLog(
											processLogPrimaryKey,
											logEntry.getBatchJobException()))
										logger.error("in createProcessLog - error writing the exception to the database");
								}

							}
						}

					} else {
						// This branch runs whenever the insert failed or the entry has no
						// exception text.
						logger.warn("in createProcessLog - the BatchJobProcessLogEntry object was null");
					}
					return null;
				}
			};
		}
	}

	/**
	 * Inserts exception text linked to a process log id. Null text is allowed, and the result is
	 * the insert's success flag.
	 */
	static boolean createBatchExceptLog(int batchLogId, String stackTrace)
			throws QueryException {
		if (logger.isDebugEnabled()) {
			logger.debug("start createBatchExceptLog");
		}

		return DAO.insert("TaAaDistributedBatch.2.createBatchExceptLog")
				.input("batchLogId", batchLogId)
				.inputAllowNull("batchExceptText", stackTrace).success();
	}

	/**
	 * Lists process log entries that match whichever filters are non-null: application, session
	 * id, exit code, and a submission time range. hostName is not a filter; it is only passed to
	 * each entry's constructor. Rows sharing a batchLogId are merged into one entry whose
	 * exception text joins each row's text in row order.
	 */
	static List<BatchJobProcessLogEntry> readBatchProcessLog(
			final String applicationName, final String sessionId,
			final Short exitCode, final Timestamp submissionStartTS,
			final Timestamp submissionEndTS, final String hostName)
			throws QueryException {
		if (logger.isDebugEnabled()) {
			logger.debug("start readBatchProcessLog");
		}

		boolean cond1 = exitCode != null;
		return DAO
				.select(
						"TaAaDistributedBatch.2.readProcessLogDetailsByInputList")
				.inputIfNotNull("applicationName", applicationName)
				.inputIfNotNull("id", sessionId)
				.inputOnCondition(cond1,
						"batchExitIndicator",
						exitCode)
				.inputIfNotNull("beginCreationTimestamp",
						submissionStartTS)
				.inputIfNotNull("endCreationTimestamp", submissionEndTS)
				.results(
						new Resultant<List<BatchJobProcessLogEntry>>() {

							@Override
							public List<BatchJobProcessLogEntry> read(
									Results results) throws Exception {

								List<BatchJobProcessLogEntry> readBatchProcessLogList = new ArrayList<BatchJobProcessLogEntry>();
								BatchJobProcessLogEntry readBatchProcessLogDTO = null;
								while (results.next()) {
									// See if we should update an existing
									// record with exception, or create a new
									// one
									BatchJobProcessLogEntry existingRecord = null;
									for (BatchJobProcessLogEntry tmpEntry : readBatchProcessLogList) {
										// Each row is matched by batchLogId against the entries
										// built so far, so a log id split over several rows yields
										// one entry even when its rows are not adjacent.
										if (tmpEntry.getBatchProcessLogId() == results
												.getInt("batchLogId")) {
											existingRecord = tmpEntry;
											break;
										}
									}
									if (existingRecord == null) {

										readBatchProcessLogDTO = new BatchJobProcessLogEntry(
												hostName);
										readBatchProcessLogDTO
												.setBatchProcessLogId(results
														.getInt("batchLogId"));
										readBatchProcessLogDTO
												.setBatchSubmissionSystemUserId(results
														.getString("batchSubmissionSystemUserId"));
										readBatchProcessLogDTO
												.setBatchSubmissionTimestamp(results
														.getTimestamp("creationTimestamp"));
										readBatchProcessLogDTO
												.setBatchRunStartTimestamp(results
														.getTimestamp("batchRunStartTimestamp"));
										readBatchProcessLogDTO
												.setBatchRunEndTimestamp(results
														.getTimestamp("batchRunEndTimestamp"));
										readBatchProcessLogDTO
												.setBatchSessionId(results
														.getString("id"));
										readBatchProcessLogDTO
												.setBatchApplicationName(results
														.getString("applicationName"));
										readBatchProcessLogDTO
												.setBatchExitCode(results
														.getShort("batchExitIndicator"));
										// getShort cannot express SQL NULL, so the wasNull check
										// restores a null exit code.
										if (results.wasNull("batchExitIndicator")) {
											readBatchProcessLogDTO
													.setBatchExitCode(null);
										}
										readBatchProcessLogDTO
												.setBatchRetryCount(results
														.getShort("maxRetries"));
										readBatchProcessLogDTO
												.setGridHostName(results
														.getString("hostName"));
										readBatchProcessLogDTO
												.setPortSecureFlag(results
														.getBoolean("portSecure"));
										readBatchProcessLogDTO
												.setPortNumber(results
														.getInt("portNumber"));
										readBatchProcessLogDTO
												.setParentBatchSessionId(results
														.getString("parentId"));
										readBatchProcessLogDTO
												.setParentBatchApplicationName(results
														.getString("parentApplicationName"));
										readBatchProcessLogDTO
												.setBatchJobName(results
														.getString("batchJobName"));
										readBatchProcessLogDTO
												.setSessionPriorityNumber(results
														.getBigDecimal("priority"));

										readBatchProcessLogDTO
												.setBatchJobException(results
														.getString("batchExceptText"));

										readBatchProcessLogList
												.add(readBatchProcessLogDTO);
									} else {
										String exception = existingRecord
												.getBatchJobException();
										String nextPart = results
												.getString("batchExceptText");
										// Continuation rows with null or empty text leave the
										// accumulated text unchanged.
										if (nextPart != null
												&& nextPart.length() > 0) {

											existingRecord
													.setBatchJobException(exception
															+ nextPart);
										}
									}
								}

								if (logger.isDebugEnabled()) {
									logger.debug("finish readBatchProcessLog");
									logger.debug("returning "
											+ readBatchProcessLogList.size()
											+ " item(s)");
								}

								return readBatchProcessLogList;
							}
						});

	}

	
	/**
	 * Returns the exception text for a log id as the string form of whatever object the query
	 * returns, or null when there is none.
	 */
	static String readBatchExceptLog(int exceptionLogId) throws QueryException {
		if (logger.isDebugEnabled()) {
			logger.debug("start readBatchExceptLog");
			logger.debug("executing the query");
		}
		Object answer = DAO
				.select("TaAaDistributedBatch.2.readBatchExceptLog")
				.input("batchLogId", exceptionLogId).object(Object.class);
		return answer != null ? answer.toString() : null;
	}

	/**
	 * Deletes an application's process log rows up to the olderThan bound, each together with its
	 * exception rows, while reading them in one repeatable-read unit of work. Returns the number
	 * of process log rows removed.
	 */
	static int removeProcessLogEntries(final String applicationName,
			final Timestamp olderThan) throws QueryException {
		return new UnitOfWork<Integer>() {

			@Override
			public Integer runQueries() throws Exception {

				Controls controls = getControls();
				controls.setCursorHoldability(1);
				controls.setTransactionIsolation("TaAaDistributedBatch.2",
						Controls.IsolationLevel.REPEATABLE_READ);
				return DAO
						.select(
								"TaAaDistributedBatch.2.readProcessLogDetailsByInputList")
						.input("applicationName", applicationName)
						.input("endCreationTimestamp", olderThan).results(
								new Resultant<Integer>() {
									@Override
									public Integer read(Results results)
											throws Exception {
										// Both delete builders take their inputs from the result
										// set being read, so each call uses the keys of the
										// current row.
										Builder builder1 = DAO
												.delete("TaAaDistributedBatch.2.deleteAllExceptionLogEntries")
												.input(results);
										Builder builder2 = DAO
												.delete("TaAaDistributedBatch.2.deleteProcessLogEntry")
												.input(results);

										BasicNotifier answer = new BasicNotifier();
										int recCount = 0;
										int deleteCount = 0;
										while (results.next()) {
											// exception log entries are removed before their process log entry
											builder1.success();
											builder2.notifier(answer);

											if (answer.isSuccess()
													&& answer.getCount() == 1) {
												deleteCount += answer
														.getCount();
												recCount += answer.getCount();
												// Commits after every 500 deleted log rows, while
												// recCount keeps the total that is returned.
												if (deleteCount >= DEFAULT_MAX_RECORDS) {
													controls.commit();
													deleteCount = 0;
												}
											}
										}
										return recCount;
									}
								});
			}
		}.getResult();

	}
}
