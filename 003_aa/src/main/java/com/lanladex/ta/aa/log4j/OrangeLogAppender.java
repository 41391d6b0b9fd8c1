package com.lanladex.ta.aa.log4j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Sends formatted log events to a Splunk forwarder over TCP.
 * 
 * Events are handed to a single background thread through a bounded queue.
 * If the queue is full the application thread writes the event directly to a
 * shared backup file; if the TCP write fails the background thread writes the
 * event to the same backup file. The backup file is rolled to a ".1" file once
 * it would reach its maximum size.
 * 
 * Counts of written, lost and rolled events are kept and periodically sent as
 * an informational statistics event.
 */
public final class OrangeLogAppender extends AppenderSkeleton {

	/** True if -Dlog4j.debug property was passed */
	private static final boolean IS_LOG4J_DEBUG_ENABLED = System.getProperty("log4j.debug") != null;

	/** Task Q for the internal Executor service */
	private static final BlockingQueue<Runnable> TASK_QUEUE = new LinkedBlockingQueue<Runnable>(
			OrangeLogConstants.EVENT_QUEUE_HARD_LIMIT);
	
	/** Single background thread that writes the queued events */
	private static volatile ExecutorService EVENT_WRITER_EXECUTOR_SERVICE = new ThreadPoolExecutor(
			0,
			1,
			OrangeLogConstants.BACKGROUND_WRITER_KEEP_ALIVE_IN_MILLIS,
			TimeUnit.MILLISECONDS,
			TASK_QUEUE);

	/** SHARED among all log messaging threads so access synchronized */
	private static Socket socket;

	/** SHARED among all log messaging threads so access synchronized */
	private static OutputStreamWriter socketOutputStreamWriter;

	/** Protects access to the socket and it's related connection */
	private static final ReentrantLock SOCKET_LOCK = new ReentrantLock();

	/** SHARED among all log messaging threads so access synchronized */
	private static File file;

	/** SHARED among all log messaging threads so access synchronized */
	private static OutputStreamWriter fileOutputStreamWriter;

	/** Protects access to the Files and their related connections */
	private static final ReentrantLock FILE_LOCK = new ReentrantLock();

	/**
	 * Time at which the statistics were last reported, used to check that
	 * statistics haven't been taken recently.
	 */
	private static final AtomicLong LAST_REPORTING_OF_LOST_EVENTS_TIME_IN_MILLIS = new AtomicLong(
			0L);

	/** Statistics to report when lost events happen */
	private static final AtomicLong LOST_EVENT_COUNT = new AtomicLong(0L);

	/** Statistics for good TCP events */
	private static final AtomicLong TCP_BACKGROUND_EVENTS_WRITTEN_COUNT = new AtomicLong(
			0L);

	/** Statistics for good events written to the backup shared file */
	private static final AtomicLong FILE_BACKGROUND_EVENTS_WRITTEN_COUNT = new AtomicLong(
			0L);

	/** Statistics for application events written directly to the backup shared file */
	private static final AtomicLong FILE_APPLICATION_EVENTS_WRITTEN_COUNT = new AtomicLong(
			0L);

	/** Statistics for tries of rolling the backup shared file */
	private static final AtomicLong FILE_BACKGROUND_ROLLING_ATTEMPT_COUNT = new AtomicLong(
			0L);

	/** Statistics for tries of rolling the backup shared file */
	private static final AtomicLong FILE_APPLICATION_ROLLING_ATTEMPT_COUNT = new AtomicLong(
			0L);
	
	/**
	 * All messages that are sent through this class are sent in UTF-8 encoding.
	 */
	private final static String ENCODING_STRING = "UTF-8";

	private static final String IN_THREAD = " in thread ";
	
	private static final String DUE_TO_EXCEPTION = " due to exception ";
	
	/**
	 * Gets the last time at which the statistics were reported.
	 * 
	 * @return the last statistics reporting time in milliseconds
	 */
	public long getLastTrashCollectionTimeInMillis() {
		// Returns 0 until the first statistics report.
		return LAST_REPORTING_OF_LOST_EVENTS_TIME_IN_MILLIS.get();
	}

	/**
	 * Returns the shared executor, replacing it with a new one if an earlier
	 * close() has shut it down.
	 */
	private static ExecutorService getEventWriterExecutorService() {
		ExecutorService executor = EVENT_WRITER_EXECUTOR_SERVICE;
		if (executor.isShutdown()) {
			synchronized (OrangeLogAppender.class) {
				executor = EVENT_WRITER_EXECUTOR_SERVICE;
				if (executor.isShutdown()) {
					executor = new ThreadPoolExecutor(
							0,
							1,
							OrangeLogConstants.BACKGROUND_WRITER_KEEP_ALIVE_IN_MILLIS,
							TimeUnit.MILLISECONDS,
							new LinkedBlockingQueue<Runnable>(OrangeLogConstants.EVENT_QUEUE_HARD_LIMIT));
					EVENT_WRITER_EXECUTOR_SERVICE = executor;
				}
			}
		}
		return executor;
	}

	/**
	 * Closes all resources for this appender.
	 * 
	 * @see org.apache.log4j.Appender#close()
	 */
	@Override
	public void close() {
		if (IS_LOG4J_DEBUG_ENABLED) {
			LogLog.debug("OrangeLog close" + IN_THREAD
					+ Thread.currentThread().getName());
		}
		boolean interrupted = false;
		// Read once: an append from an open instance may replace it once it is shut down.
		final ExecutorService executor = EVENT_WRITER_EXECUTOR_SERVICE;
		try {
			// Gracefully close the executor.
			executor.shutdown();
			// Queued events keep draining for up to SHUTDOWN_WAIT_TIME_IN_MILLIS; the result is
			// not checked, so the socket and file are closed afterwards whether or not the queue
			// emptied. The executor is static; a later append from an open instance starts a
			// new one.
			executor.awaitTermination(
					OrangeLogConstants.SHUTDOWN_WAIT_TIME_IN_MILLIS,
					TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// Stop the executor now and restore the interrupt flag afterwards.
			interrupted = true;
			// This interrupts the writer and drops the tasks still queued; those events reach
			// neither TCP nor the file and are not counted as lost.
			executor.shutdownNow();
		} finally {
			closeSocketAndSocketOutputStreamWriter();
			closeFileOutputStreamWriter();
			// AppenderSkeleton.doAppend checks this flag and refuses further events for this
			// instance.
			closed = true;
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * A layout is required to format the events.
	 * 
	 * @see org.apache.log4j.Appender#requiresLayout()
	 */
	@Override
	public boolean requiresLayout() {
		return true;
	}

	/**
	 * This method is called by the <code>AppenderSkeleton#doAppend</code>
	 * method.
	 * 
	 * <p>
	 * The formatted event is queued for the background writer, or written
	 * directly to the backup file if the queue is full.
	 * 
	 * @see org.apache.log4j.AppenderSkeleton#append(org.apache.log4j.spi.LoggingEvent)
	 */
	@Override
	public void append(final LoggingEvent event) {
		final Layout theLayout = getLayout();
		if (theLayout == null) {
			// Without a layout the event is dropped and does not appear in any statistics.
			LogLog.error("OrangeLog could not find a layout associated with this appender. Please configure log4j with a THDPatternLayout for the OrangeLog appender.");
			return;
		}

		// Read here because it depends on the calling thread's context class loader; the
		// background writer thread's loader need not be the same.
		String tomcatContextRoot = OrangeLogHelper.getTomcatContextRoot(
				Thread.currentThread().getContextClassLoader());
		
		// Construct a special event with the tomcatContextRoot and logger so that layout will select the proper format.
		final THDLoggingEvent thdEvent = new THDLoggingEvent(event.fqnOfCategoryClass, Logger.getLogger(event.getLoggerName()), System.currentTimeMillis(), event.getLevel(), event.getMessage(), event.getThrowableInformation() != null ? event.getThrowableInformation().getThrowable() : null, tomcatContextRoot);

		// The event is formatted here, on the application thread, before being queued. A layout
		// that ignores the throwable, as THDPatternLayout does, leaves its trace to the appender.
		String text = theLayout.format(thdEvent);
		String[] throwableLines = theLayout.ignoresThrowable() ? thdEvent.getThrowableStrRep() : null;
		for (int i = 0; throwableLines != null && i < throwableLines.length; i++) {
			text += throwableLines[i] + Layout.LINE_SEP;
		}
		final LogMessageRunnable runnable = new LogMessageRunnable(text, thdEvent.fqnOfCategoryClass);

		// Besides a full queue with the one writer thread busy, execute also rejects if close()
		// shuts down the shared static executor during this call; such an event takes the file
		// path below.
		try {
			// If the queue is full this call throws immediately.
			getEventWriterExecutorService().execute(runnable);
		} catch (RejectedExecutionException e) {
			if (IS_LOG4J_DEBUG_ENABLED) {
				LogLog.debug("OrangeLog Q is full, going to write directly to file "
						+ OrangeLogConstants.BACKUP_FILE_NAME
						+ IN_THREAD
						+ Thread.currentThread().getName());
			}

			try {
				// Queue is full, write the event directly to the backup file.
				writeLogMessageToSharedFile(runnable.getPreformattedLogMessageString(), OrangeLogConstants.BACKUP_FILE_MAX_SIZE, false);				

				// Counted only after the write and flush succeed.
				recordSuccessfulApplicationFileEvent();
			} catch (IOException e2) {
				// File exception doesn't have to be logged.
				recordLostEvent();
			}

		}

		/**
		 * Once the reporting interval has passed, use this event to also send
		 * an OrangeLog statistics event. This is done inline in append()
		 * rather than on a timer.
		 */
		if (weShouldCollectStatisticsAndIfSoMarkThemAsBeingCollected()) {
			if (IS_LOG4J_DEBUG_ENABLED) {
				LogLog.debug("OrangeLog statistics collection period has passed, collecting statistics.");
			}
			// Formatting this event zeroes every counter. If the event is then lost, those counts
			// are gone for good; only the loss itself is counted, in the next interval.
			final LogMessageRunnable lastWishesForLostEventRunnable = new LogMessageRunnable(theLayout
					.format(hijackEventInformationToMakeNewInformationalEvent(event, tomcatContextRoot)), event.fqnOfCategoryClass);
			
			try {
				// Queued behind the triggering event; if the queue is full it takes the file path
				// like any other event.
				getEventWriterExecutorService().execute(lastWishesForLostEventRunnable);
			} catch (RejectedExecutionException e) {
				try {
					writeLogMessageToSharedFile(lastWishesForLostEventRunnable.getPreformattedLogMessageString(), OrangeLogConstants.BACKUP_FILE_MAX_SIZE, false);

					recordSuccessfulApplicationFileEvent();
				} catch (IOException e2) {
					// File exception doesn't have to be logged.
					recordLostEvent();
					if (IS_LOG4J_DEBUG_ENABLED) {
						LogLog.debug("OrangeLog lost a lost event statistics event");
					}
				}
			}
		}

	}

	/**
	 * Checks whether the statistics reporting interval has passed and, if so,
	 * marks the statistics as being collected now.
	 * 
	 * @return true if this caller should collect the statistics
	 */
	public boolean weShouldCollectStatisticsAndIfSoMarkThemAsBeingCollected() {
		final Long now = System.currentTimeMillis();
		final Long lastReportingTime = LAST_REPORTING_OF_LOST_EVENTS_TIME_IN_MILLIS
				.get();
		final Long nextReportingTime = lastReportingTime
				+ OrangeLogConstants.STATISTICS_REPORTING_MINIMUM_INTERVAL_IN_MILLIS;
		if (now > nextReportingTime) {
			// Only one of several racing threads can win this swap for an interval; the rest see a
			// changed value and return false. Example: last report at 10000 with an interval of
			// 5000 means the first event after 15000 reports; one at exactly 15000 does not. The
			// initial 0 makes an early event after class load report.
			return LAST_REPORTING_OF_LOST_EVENTS_TIME_IN_MILLIS
							.compareAndSet(lastReportingTime, now);
		}
		return false;
	}	
	
	/**
	 * Called both from application threads, when the queue is full, and from the background
	 * writer, so the size check, roll, open and write run under FILE_LOCK as one step. The lock is
	 * reentrant, so the helpers taking it again is fine. background only picks which rolling
	 * counter is bumped.
	 */
	private void writeLogMessageToSharedFile(final String logMessageString, final long backupFileMaximumSize, final boolean background) throws IOException	{
		FILE_LOCK.lock();
		try {
			if (file == null) {
				file = new File(OrangeLogConstants.BACKUP_FILE_NAME);
			}

			// Rolling must come before the writer is opened, because rolling closes the writer and
			// the open below then starts the new file. The size used is the file's bytes plus the
			// message's char count; non-ASCII characters take more than one UTF-8 byte, so the
			// file can end slightly past the maximum.
			checkSizeAndRollTheSharedLogFile(logMessageString.length(), backupFileMaximumSize, background);
	
			getFileOutputStreamWriter();
			try {
				if (IS_LOG4J_DEBUG_ENABLED) {
					LogLog.debug("OrangeLog writing to file " + file.getName() + IN_THREAD
							+ Thread.currentThread().getName());
				}
				fileOutputStreamWriter.write(logMessageString);

				// Flushing after every event makes file.length() include this message at the next
				// size check; bytes left in the writer's buffer would not be seen by it.
				fileOutputStreamWriter.flush();					
			} catch (final IOException e) {
				LogLog.error("OrangeLog failed to write event to file "
						+ file.getName() + IN_THREAD
						+ Thread.currentThread().getName() + DUE_TO_EXCEPTION
						+ e);
				// Rethrown so the caller counts the event as lost.
				throw e;
			}
			
		} finally {
			FILE_LOCK.unlock();
		}
	}

	/**
	 * Roll the shared backup file if adding the current line would make it
	 * reach the file max size.
	 * 
	 * @param nextMessageLinePlusTerminatorLength
	 */
	private void checkSizeAndRollTheSharedLogFile(
			final int nextMessageLinePlusTerminatorLength, final long backupFileMaximumSize, boolean background) {

		// The ".1" name is built from this path, so the rolled file lands beside the backup file.
		final String fileName = file.getPath();

		final long nextTotalRawFileLength = file.length()
				+ nextMessageLinePlusTerminatorLength;

		// Example: maximum 1000, file at 990 bytes, message of 10 chars gives 1000, so the file is
		// rolled first and the message starts the new file. A message at least as long as the
		// maximum triggers a roll on every write.
		if (nextTotalRawFileLength >= backupFileMaximumSize) {
			LogLog.warn("OrangeLog about to attempt to roll file "
					+ file.getName() + IN_THREAD
					+ Thread.currentThread().getName());
			
			// Only one rolled generation is kept. The old ".1" goes first because File.renameTo
			// can fail when the target exists, depending on the platform.
			tryToDeleteOldFile(fileName + ".1");
			// The writer must be closed before the rename: an open handle can block the rename on
			// some platforms, and where it does not, later writes through it would land in the
			// renamed file.
			closeFileOutputStreamWriter();
			tryToRenameFile(fileName, fileName + ".1");

			recordAttemptedFileRollingEvent(background);

			// If the rename failed, the full-size file is still here, so the next write tries to
			// roll again; every try is counted and feeds the too-much-rolling flag.
			file = new File(OrangeLogConstants.BACKUP_FILE_NAME);
			LogLog.warn("OrangeLog finished attempt to roll file "
					+ file.getName() + IN_THREAD
					+ Thread.currentThread().getName());
		}
	}

	/**
	 * Attempts to delete an old file
	 * 
	 * @param fileName
	 */
	private void tryToDeleteOldFile(final String fileName) {
		try {
			if (IS_LOG4J_DEBUG_ENABLED) {
				LogLog.debug("OrangeLog about to check for existence of old file " 
						+ fileName + IN_THREAD
						+ Thread.currentThread().getName());
			}
			// This local shadows the static field; the current backup file itself is not touched
			// here.
			final File file = new File(fileName);
			if (file.exists()) {
				if (IS_LOG4J_DEBUG_ENABLED) {
					LogLog.debug("OrangeLog about to delete old file " + fileName
							+ IN_THREAD
							+ Thread.currentThread().getName());
				}
				if (!file.delete()) {
					LogLog.error("OrangeLog failed to delete file " + fileName
							+ IN_THREAD
							+ Thread.currentThread().getName());
				}
			} else {
				if (IS_LOG4J_DEBUG_ENABLED) {
					LogLog.debug("OrangeLog old file "
									+ fileName
									+ " was not found and therefore not deleted "
									+ IN_THREAD
									+ Thread.currentThread().getName());
				}
			}
		} catch (SecurityException e) {
			LogLog.error("OrangeLog failed to delete file " + fileName
					+ IN_THREAD
					+ Thread.currentThread().getName() + DUE_TO_EXCEPTION
					+ e.toString());
		}
	}

	/**
	 * Attempts to rename a file
	 * 
	 * @param oldFilePath
	 * @param newFilePath
	 */
	private void tryToRenameFile(final String oldFilePath,
			final String newFilePath) {
		try {
			if (IS_LOG4J_DEBUG_ENABLED) {
				LogLog.debug("OrangeLog about to rename existing file "
						+ oldFilePath + " to new name " + newFilePath
						+ IN_THREAD
						+ Thread.currentThread().getName());
			}
			// renameTo reports most failures by returning false rather than throwing.
			if (!new File(oldFilePath).renameTo(new File(newFilePath))) {
				LogLog.error("OrangeLog failed to move file " + oldFilePath
						+ " to file " + newFilePath
						+ " in thread  "
						+ Thread.currentThread().getName());
			}
		} catch (SecurityException e) {
			LogLog.error("OrangeLog failed to move file " + oldFilePath
					+ " to file " + newFilePath
					+ " in thread  "
					+ Thread.currentThread().getName() + DUE_TO_EXCEPTION
					+ e);
		}
	}

	private OutputStreamWriter getFileOutputStreamWriter() throws IOException {
		FILE_LOCK.lock();
		try {
			// Create the file if it does not exist yet.
			if (!file.exists()) {
				try {
					if (IS_LOG4J_DEBUG_ENABLED) {
						LogLog.debug("OrangeLog Creating file " + file.getName()
								+ IN_THREAD
								+ Thread.currentThread().getName());
					}
					// A false result is only logged; the FileOutputStream opened below creates a
					// missing file anyway.
					if (!file.createNewFile()) {
						LogLog.error("OrangeLog failed to create file "
								+ file.getName() + IN_THREAD
								+ Thread.currentThread().getName());
					}
				} catch (IOException e) {
					LogLog.error("OrangeLog failed to create file " + file.getName()
							+ IN_THREAD
							+ Thread.currentThread().getName()
							+ DUE_TO_EXCEPTION + e);
				}
			}
			// The writer stays open across writes until a roll or close() clears it.
			if (fileOutputStreamWriter == null) {
				try {
					// With a bare CharsetEncoder, whose error action is REPORT, text that cannot
					// be encoded, such as a lone surrogate, makes write throw an IOException
					// instead of being replaced. Append mode keeps earlier content across each
					// reopen.
					fileOutputStreamWriter = new OutputStreamWriter(
							new FileOutputStream(file, true), Charset.forName(
									ENCODING_STRING).newEncoder());
				} catch (IOException e) {
					LogLog.error("OrangeLog failed to create OutputStreamWriter for file "
							+ file.getName() + IN_THREAD
							+ Thread.currentThread().getName()
							+ DUE_TO_EXCEPTION + e);
					throw e;
				}
			}
			return fileOutputStreamWriter;
		} finally {
			FILE_LOCK.unlock();
		}
	}

	private void closeFileOutputStreamWriter() {
		FILE_LOCK.lock();
		try {
			if (fileOutputStreamWriter != null) {
				try {
					fileOutputStreamWriter.close();
				} catch (IOException e) {
					LogLog.error("OrangeLog failed to close file " + file.getName()
							+ IN_THREAD
							+ Thread.currentThread().getName()
							+ DUE_TO_EXCEPTION + e);
				} finally {
					// Cleared even when close fails, so the next write opens a fresh writer.
					fileOutputStreamWriter = null;
				}
			}

		} finally {
			FILE_LOCK.unlock();
		}
	}

	/**
	 * Gets the shared socket, creating an unconnected one if needed.
	 * 
	 * @return the shared socket
	 */
	protected Socket getSocket() {
		SOCKET_LOCK.lock();
		try {
			if (socket == null) {
				if (IS_LOG4J_DEBUG_ENABLED) {
					LogLog.debug("OrangeLog socket was not created, creating one"
							+ IN_THREAD
							+ Thread.currentThread().getName());
				}
				socket = new Socket();
			}

			return socket;

		} finally {
			SOCKET_LOCK.unlock();
		}

	}

	/**
	 * Gets the shared writer for the socket, creating it if needed.
	 * 
	 * @return the shared socket writer
	 * @throws IOException
	 */
	protected OutputStreamWriter getSocketOutputStreamWriter()
			throws IOException {
		SOCKET_LOCK.lock();
		try {
			if (socketOutputStreamWriter == null) {
				// Same encoder rule as the file writer: an unencodable event fails here, then
				// again on the file, and is counted as lost.
				socketOutputStreamWriter = new OutputStreamWriter(getSocket()
						.getOutputStream(), Charset.forName(ENCODING_STRING).newEncoder());
			}
			return socketOutputStreamWriter;
		} finally {
			SOCKET_LOCK.unlock();
		}
	}

	/**
	 * Checks whether the shared socket is not closed.
	 * 
	 * @return false if the socket is closed
	 */
	protected boolean isSocketProbablyReadyToUse() {
		// Only getting the socket will initialize it.
		if (getSocket().isClosed()) {
			if (IS_LOG4J_DEBUG_ENABLED) {
				LogLog.debug("OrangeLog socket is closed" + IN_THREAD
						+ Thread.currentThread().getName());
			}
			return false;
		}

		return true;
	}

	/**
	 * Closes the shared socket and its writer, then creates a new socket.
	 */
	protected void closeSocketAndCreateNewSocket() {
		if (IS_LOG4J_DEBUG_ENABLED) {
			LogLog.debug("OrangeLog destroying socket" + IN_THREAD
					+ Thread.currentThread().getName());
		}
		closeSocketAndSocketOutputStreamWriter();
		getSocket();
	}

	/**
	 * Closes the current socket and it's writer under the socket lock.
	 */
	protected void closeSocketAndSocketOutputStreamWriter() {
		SOCKET_LOCK.lock();
		try {
			if (socketOutputStreamWriter != null) {
				if (IS_LOG4J_DEBUG_ENABLED) {
					LogLog.debug("OrangeLog about to close socketOutputStreamWriter "
									+ IN_THREAD
									+ Thread.currentThread().getName());
				}
				try {
					socketOutputStreamWriter.close();
				} catch (IOException e) {
					LogLog.error("OrangeLog failed to close socketOutputStreamWriter"
							+ IN_THREAD
							+ Thread.currentThread().getName()
							+ DUE_TO_EXCEPTION + e);
				}
				socketOutputStreamWriter = null;
			}
			if (socket != null) {
				if (IS_LOG4J_DEBUG_ENABLED) {
					LogLog.debug("OrangeLog about to close socket" + IN_THREAD
							+ Thread.currentThread().getName());
				}
				try {
					socket.close();
				} catch (IOException e) {
					LogLog.error("OrangeLog failed to close socket "
							+ IN_THREAD
							+ Thread.currentThread().getName() + DUE_TO_EXCEPTION + e);
				}
				socket = null;
			}

		} finally {
			SOCKET_LOCK.unlock();
		}
	}

	/**
	 * Writes one preformatted event to the Splunk forwarder over TCP, falling
	 * back to the shared backup file and recording the outcome in the
	 * statistics.
	 */
	protected final class LogMessageRunnable implements Runnable {
		private final String preformattedLogMessageString;

		private final String originalLoggerName;

		protected LogMessageRunnable(final String preformattedLogMessageString, final String originalLoggerName) {
			this.preformattedLogMessageString = preformattedLogMessageString;
			this.originalLoggerName = originalLoggerName;
		}

		public String getPreformattedLogMessageString() {
			return preformattedLogMessageString;
		}
		
		public String getOriginalLoggerName() {
			return originalLoggerName;
		}

		/**
		 * Connects to Splunk if needed.
		 * 
		 * @throws IOException
		 */
		protected void connectIfNeeded() throws IOException {
			if (IS_LOG4J_DEBUG_ENABLED) {
				LogLog.debug("OrangeLog LogMessageRunnable connectIfNeeded start"
						+ IN_THREAD
						+ Thread.currentThread().getName());
			}
			// isClosed reflects only a local close; a connection dropped by the forwarder still
			// passes here and shows up only when a write fails.
			if (!isSocketProbablyReadyToUse()) {
				if (IS_LOG4J_DEBUG_ENABLED) {
					LogLog.debug("OrangeLog LogMessageRunnable socket doesn't look ready, closing and creating socket"
							+ IN_THREAD
							+ Thread.currentThread().getName());
				}
				closeSocketAndCreateNewSocket();
			}

			/**
			 * There should be a successful connection before any event is sent.
			 */
			if (!getSocket().isConnected()) {
				if (IS_LOG4J_DEBUG_ENABLED) {
					LogLog.debug("OrangeLog LogMessageRunnable socket doesn't look connected, connecting to host "
							+ OrangeLogConstants.SPLUNK_FORWARDER_HOSTNAME
							+ " on port "
							+ OrangeLogConstants.SPLUNK_FORWARDER_TCP_PORT
							+ " with connection timeout "
							+ OrangeLogConstants.TCP_CONNECTION_TIMEOUT
							+ "ms"
							+ IN_THREAD
							+ Thread.currentThread().getName());
				}
				// This blocks the single writer thread for up to TCP_CONNECTION_TIMEOUT ms;
				// meanwhile events pile up in the queue and, once it is full, application threads
				// write to the file themselves.
				getSocket().connect(
						new InetSocketAddress(
								OrangeLogConstants.SPLUNK_FORWARDER_HOSTNAME,
								OrangeLogConstants.SPLUNK_FORWARDER_TCP_PORT),
						OrangeLogConstants.TCP_CONNECTION_TIMEOUT);
			}
			if (IS_LOG4J_DEBUG_ENABLED) {
				LogLog.debug("OrangeLog LogMessageRunnable connectIfNeeded finish"
						+ IN_THREAD
						+ Thread.currentThread().getName());
			}
		}

		/**
		 * Connects to Splunk if needed, then attempts to write this string.
		 * 
		 * @throws IOException
		 */
		protected void tryToConnectIfNeededThenWriteThisString(
				final String logMessageString) throws IOException {
			if (IS_LOG4J_DEBUG_ENABLED) {
				LogLog.debug("OrangeLog LogMessageRunnable tryToConnectIfNeededThenWriteThisString start"
						+ IN_THREAD
				+ Thread.currentThread().getName());
			}
			try {
				connectIfNeeded();
				// The writer is created only after connecting, because an unconnected socket has
				// no output stream to give.
				getSocketOutputStreamWriter();
				socketOutputStreamWriter.write(logMessageString);
				socketOutputStreamWriter.flush();
			} catch (IOException e) {
				LogLog.warn("OrangeLog failed to connect (and/or write) to Splunk forwarder at host "
								+ OrangeLogConstants.SPLUNK_FORWARDER_HOSTNAME
								+ " on tcp port "
								+ OrangeLogConstants.SPLUNK_FORWARDER_TCP_PORT
								+ IN_THREAD
								+ Thread.currentThread().getName()
								+ DUE_TO_EXCEPTION
								+ e
								+ "  Unless this warning is repeated continuously it is probably NOT an issue because sending the event will be retried via the filesystem instead.");
				// The failed event is not retried over TCP; it is rethrown so run() writes it to
				// the backup file, and the fresh unconnected socket makes the next event
				// reconnect.
				closeSocketAndCreateNewSocket();
				throw e;
			}
		}

		/**
		 * Sends the event over TCP; on failure writes it to the backup file,
		 * and if that also fails counts it as lost.
		 */
		@Override
		public void run() {
			if (IS_LOG4J_DEBUG_ENABLED) {
				LogLog.debug("OrangeLog LogMessageRunnable run" + IN_THREAD
						+ Thread.currentThread().getName());
			}
			try {
				tryToConnectIfNeededThenWriteThisString(getPreformattedLogMessageString());
				// Counted once flush returns, which only means the bytes reached the local socket;
				// a forwarder that has gone away is often noticed only on a later write.
				recordSuccessfulTcpEvent();
				if (IS_LOG4J_DEBUG_ENABLED) {
					LogLog.debug("OrangeLog LogMessageRunnable finished tryToConnectIfNeededThenWriteThisString"
							+ IN_THREAD
							+ Thread.currentThread().getName());
				}
			} catch (IOException e) {
				if (IS_LOG4J_DEBUG_ENABLED) {
					LogLog.debug("OrangeLog LogMessageRunnable caught outer IOException: "
							+ e);
				}
				// Write the event to the backup file as best we can
				try {
					writeLogMessageToSharedFile(getPreformattedLogMessageString(), OrangeLogConstants.BACKUP_FILE_MAX_SIZE, true);

					// Keep a running count of the number of successful file events
					recordSuccessfulBackgroundFileEvent();
					
					if (IS_LOG4J_DEBUG_ENABLED) {
						LogLog.debug("OrangeLog LogMessageRunnable finished writeLogMessageToFile"
								+ IN_THREAD
								+ Thread.currentThread().getName());
					}
				} catch (final IOException e2) {
					// An event is lost only when both the TCP write and the file write failed.
					recordLostEvent();
					if (IS_LOG4J_DEBUG_ENABLED) {
						LogLog.debug("OrangeLog LogMessageRunnable finished recordLostEvent"
								+ IN_THREAD
								+ Thread.currentThread().getName());
					}
				}
			}
		}
	}
	
	/**
	 * Builds an informational OrangeLog statistics event from a proposed log
	 * entry and clears all statistics at the same time.
	 * 
	 * @param loggingEvent
	 *            event whose logger information is reused
	 * @param tomcatContextRoot
	 * 
	 * @return a new event with a message describing OrangeLog
	 *         Statistics
	 */
	public synchronized THDLoggingEvent hijackEventInformationToMakeNewInformationalEvent(
			LoggingEvent loggingEvent, String tomcatContextRoot) {

		if (IS_LOG4J_DEBUG_ENABLED) {
			LogLog.debug("OrangeLog creating statistics event in hijack method using app "
					+ tomcatContextRoot
					+ IN_THREAD
					+ Thread.currentThread().getName());
		}

		// The statistics event reuses the triggering event's logger and context root so the layout
		// formats it like that application's events; it is always INFO and stamped now. The lock
		// is this instance's, while the counters are static.
		return new THDLoggingEvent(loggingEvent.fqnOfCategoryClass,
				Logger.getLogger(loggingEvent.getLoggerName()),
				System.currentTimeMillis(), Level.INFO,
				clearAndLogOrangeLogStatistics(), null, tomcatContextRoot);
	}
	
	private void recordLostEvent() {
		LOST_EVENT_COUNT.incrementAndGet();
	}

	/**
	 * Gets count of messages that definitely failed and did not end up in
	 * splunk.
	 */
	public static long getLostEventCount() {
		// The counter is zeroed at every statistics report, so this is the count since the last
		// report.
		return LOST_EVENT_COUNT.get();
	}

	private void recordSuccessfulBackgroundFileEvent() {
		FILE_BACKGROUND_EVENTS_WRITTEN_COUNT.incrementAndGet();
	}

	private void recordSuccessfulApplicationFileEvent() {
		FILE_APPLICATION_EVENTS_WRITTEN_COUNT.incrementAndGet();
	}

	private void recordSuccessfulTcpEvent() {
		TCP_BACKGROUND_EVENTS_WRITTEN_COUNT.incrementAndGet();
	}

	private void recordAttemptedFileRollingEvent(boolean background) {
		if (background)	{
			recordAttemptedBackgroundFileRollingEvent();
		} else {
			recordAttemptedApplicationFileRollingEvent();
		}
	}

	private void recordAttemptedBackgroundFileRollingEvent() {
		FILE_BACKGROUND_ROLLING_ATTEMPT_COUNT.incrementAndGet();
	}

	private void recordAttemptedApplicationFileRollingEvent() {
		FILE_APPLICATION_ROLLING_ATTEMPT_COUNT.incrementAndGet();
	}

	/**
	 * Collects and resets the OrangeLog statistics.
	 * 
	 * Healthy means 0 failed events. If too many file roll attempts are being made
	 * consider throttling back log activity.
	 * 
	 * @return the map to placed in a new THDLoggingEvent
	 */
	public Map<String, String> clearAndLogOrangeLogStatistics() {
		if (IS_LOG4J_DEBUG_ENABLED) {
			LogLog.debug("OrangeLog logLostMessageStatistics, creating map"
					+ IN_THREAD
					+ Thread.currentThread().getName());
		}
		// Each counter below is read and zeroed atomically on its own, so every increment is
		// reported exactly once, but the six values are not one consistent snapshot.
		final Map<String, String> eventData = new HashMap<String, String>();
		eventData.put("status", "orangelog_statistics");

		// Add the statistics values to the splunk event
		final long lostEventCount = LOST_EVENT_COUNT.getAndSet(0);
		final long tcpBackgroundEventsWrittenCount = TCP_BACKGROUND_EVENTS_WRITTEN_COUNT.getAndSet(0);
		final long fileBackgroundEventsWrittenCount = FILE_BACKGROUND_EVENTS_WRITTEN_COUNT.getAndSet(0);
		final long fileApplicationEventsWrittenCount = FILE_APPLICATION_EVENTS_WRITTEN_COUNT.getAndSet(0);
		final long fileBackgroundRollingAttemptCount = FILE_BACKGROUND_ROLLING_ATTEMPT_COUNT.getAndSet(0);
		final long fileApplicationRollingAttemptCount = FILE_APPLICATION_ROLLING_ATTEMPT_COUNT.getAndSet(0);
		
		eventData.put("events_not_written", Long.toString(lostEventCount));
		eventData.put("events_ok_tcp_bg", Long.toString(tcpBackgroundEventsWrittenCount));
		eventData.put("events_ok_file_bg", Long.toString(fileBackgroundEventsWrittenCount));
		eventData.put("events_ok_file_app", Long.toString(fileApplicationEventsWrittenCount));
		eventData.put("file_rolls_tried_bg", Long.toString(fileBackgroundRollingAttemptCount));
		eventData.put("file_rolls_tried_app", Long.toString(fileApplicationRollingAttemptCount));
		
		if (IS_LOG4J_DEBUG_ENABLED) {
			LogLog.debug("OrangeLog inside clearAndLogOrangeLogStatistics" 
					+ lostEventCount 
					+ " lostEventCount");			
			LogLog.debug("OrangeLog inside clearAndLogOrangeLogStatistics" 
					+ tcpBackgroundEventsWrittenCount
					+ " successfulBackgroundTcpEventCount");
			LogLog.debug("OrangeLog inside clearAndLogOrangeLogStatistics" 
					+ fileBackgroundEventsWrittenCount
					+ " successfulBackgroundFileEventCount");
			LogLog.debug("OrangeLog inside clearAndLogOrangeLogStatistics" 
					+ fileApplicationEventsWrittenCount
					+ " successfulApplicationFileEventCount");
			LogLog.debug("OrangeLog inside clearAndLogOrangeLogStatistics" 
					+ fileBackgroundRollingAttemptCount
					+ " attemptedBackgroundFileRollingCount");
			LogLog.debug("OrangeLog inside clearAndLogOrangeLogStatistics" 
					+ fileApplicationRollingAttemptCount
					+ " attemptedApplicationFileRollingCount");
		}

		// More file roll attempts than the limit during the interval are flagged
		boolean guessTooMuchRolling = false;
		// Strictly greater, summed over both sources: with a limit of 3, four attempts set the
		// flag and three do not.
		if (fileBackgroundRollingAttemptCount + fileApplicationRollingAttemptCount > OrangeLogConstants.MAX_FILE_ROLLING_COUNT_DURING_INTERVAL_TO_GUESS_IS_OK) {
			guessTooMuchRolling = true;
		}

		eventData.put("guess_too_much_rolling", Boolean.toString(guessTooMuchRolling));
		eventData.put("STATISTICS_REPORTING_MINIMUM_INTERVAL_IN_MILLIS",
				Long.toString(OrangeLogConstants.STATISTICS_REPORTING_MINIMUM_INTERVAL_IN_MILLIS));
		eventData.put("MAX_FILE_ROLLING_COUNT_DURING_INTERVAL_TO_GUESS_IS_OK",
				Integer.toString(OrangeLogConstants.MAX_FILE_ROLLING_COUNT_DURING_INTERVAL_TO_GUESS_IS_OK));
		
		if (IS_LOG4J_DEBUG_ENABLED) {
			LogLog.debug("OrangeLog inside clearAndLogOrangeLogStatistics" 
					+ guessTooMuchRolling
					+ " splunkProbablyLostMessages");
		}
		
		return eventData;
	}	

}
