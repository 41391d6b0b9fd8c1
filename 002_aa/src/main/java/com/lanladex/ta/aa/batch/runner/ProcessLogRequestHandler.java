package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Implements the ExtensionHandler interface that handles the processLogList request to read process log rows.
 * 
 */
class ProcessLogRequestHandler implements ExtensionHandler {

	/** LOG4j Logging object */
    protected static final Logger logger = Logger.getLogger(ProcessLogRequestHandler.class);
    
	/**
	 * Default constructor.
	 */
	ProcessLogRequestHandler() {
		super();
	}
	
	
	/**
	 * Handle the processing of the request, generate a response.
	 * 
	 * @param request  HttpServletRequest instance
	 * @param response	HttpServletResponse instance
	 * @param contextRoot The current context root being processed in the calling BatchJobServlet
	 * @param servletName The current servlet name being processed in the calling BatchJobServlet
	 * @param portNumber	The Port Number for the submission status
	 * @param isSecurePort	The Secure flag for the submission status
	 * @return	boolean		Returns true if the request was handled and a response was sent back to the client
	 * @throws ServletException	Thrown if there is a problem sending the response
	 * @throws IOException	Thrown if there is a problem sending the response
	 * @throws QueryException Thrown if there is a general query failure.
	 * @throws RuntimeException	Thrown if there is one or more invalid request parameter values, and also thrown if
	 * the response document could not be built.
	 */
	@Override
	public boolean handleRequest(final HttpServletRequest request,
								 final HttpServletResponse response,
								 final String contextRoot, 
								 final String servletName,
								 final int portNumber,
								 final boolean isSecurePort)
	throws ServletException, IOException, QueryException, RuntimeException 
	{
		// Take out any processLogList request from the parameters, process, and return the entry details
		final String processLogList = request.getParameter("processLogList");
		
		// Get the possible exception id
		final String exceptionIdParam = request.getParameter("exceptionId");
		
		// Get the possible submission range start timestamp value
		final String submRangeStartTSParam = request.getParameter("submRangeStartTS");
		
		// Get the possible submission range end timestamp value
		final String submRangeEndTSParam = request.getParameter("submRangeEndTS");
		
		// Obtain possible exit code possibility
		final String exitCodeParam = request.getParameter("exitCode");
		
		// Obtain the batch job number
		final String jobNumber = request.getParameter("job");
		
		
		// Returns false when processLogList is absent so the caller can try another handler. Any
		// value, even an empty one, selects this handler.
		if (processLogList != null) {
			
			// Without an exceptionId the request is for the list of process log entries
			if (exceptionIdParam == null) {
				
				// Check the parameters; if there are errors trap them and complain about it
				Timestamp submissionStartTS = null;
				Timestamp submissionEndTS = null;
				Short exitCode = null;
				
				// A new formatter is built per request because SimpleDateFormat instances are not
				// thread-safe.
				final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
				
				// Each range bound is optional. A value that does not parse fails the whole
				// request with a RuntimeException rather than being ignored.
				if (submRangeStartTSParam != null) {
					try {
						final Date parsedDate = dateFormat.parse(submRangeStartTSParam);
						submissionStartTS = new java.sql.Timestamp(parsedDate.getTime());
					}
					catch (ParseException ex) {
						submissionStartTS = null;
						throw new RuntimeException("Invalid format for the Submission Range Start TS: " +
								submRangeStartTSParam + ". The proper format should be yyyy-MM-dd hh:mm:ss.SSS", ex);
					}
				}
				if (submRangeEndTSParam != null) {
					try {
						final Date parsedDate = dateFormat.parse(submRangeEndTSParam);
						submissionEndTS = new java.sql.Timestamp(parsedDate.getTime());
					}
					catch (ParseException ex) {
						submissionEndTS = null;
						throw new RuntimeException("Invalid format for the Submission Range End TS: " +
								submRangeEndTSParam + ". The proper format should be yyyy-MM-dd hh:mm:ss.SSS", ex);
					}
				}
				// This check runs only when both bounds are given. Equal start and end values
				// pass, because after() is strict.
				if (submissionStartTS != null && submissionEndTS != null && submissionStartTS.after(submissionEndTS)) {
					throw new RuntimeException("The Submission Start value must be before the Submission End value." +
							" Start Value: " + submissionStartTS.toString() + " - End Value: " + submissionEndTS.toString());
				}
				// The exit code must fit a short, -32768 to 32767. For example "300" is accepted
				// and "40000" is rejected.
				if (exitCodeParam != null) {
					try {
						exitCode = Short.parseShort(exitCodeParam);
					}
					catch (NumberFormatException nfe) {
						throw new RuntimeException("Invalid value for Exit Code: " + exitCodeParam, nfe);
					}
				}
				
				
				// Read the process log entries
				final String applicationName = BatchJobIdentity.buildName(contextRoot, servletName);
				// The lookup is scoped to this servlet's application name and this host. Absent
				// filters are passed on as null.
				final List<BatchJobProcessLogEntry> entries = BatchJobManager.readBatchProcessLog(applicationName,
								jobNumber, exitCode, submissionStartTS, submissionEndTS, BatchJobServlet.getHostname());
				
				
				// Write out the details
				final String xml = getProcessLogDetails(entries);
				if (xml == null) {
					throw new RuntimeException("missing xml");
				}
				else 
				{
					// Send the response to the client browser
					OutputStream out = null;
					try {
						out = response.getOutputStream();
						if (out != null) {
							// The content length is the UTF-8 byte count, not the character count.
							// For example "é" is one char but two bytes.
							final byte[] bytes = xml.getBytes("UTF-8");
							if (bytes != null) 
							{
								// Headers are set before the first write, because writing can
								// commit the response and later header changes would then be lost.
								BatchStatisticsFilter.discourageCache(response);
								response.setContentType("text/xml");
								response.setContentLength(bytes.length);
								out.write(bytes);
								out.flush();
							}
						}
					}
					finally {
						// Runs even if the write fails, so the stream is closed on every path.
						if (out != null) {
							out.close();
						}
					}
				}
			}
			else {
				// Exception has been requested, return the single exception for display.
				int exceptionId = 0;
				
				// In exception mode the range, exit code and job parameters are not used. A
				// non-numeric id is logged and the NumberFormatException is rethrown.
				try {
					exceptionId = Integer.parseInt(exceptionIdParam);
				}
				catch (NumberFormatException nfe) {
					logger.error(servletName + " Unable to parse exceptionId from the request: " + exceptionIdParam, nfe);
					throw nfe;
				}
				
				// Read the particular stack trace
				final String stackTrace = BatchJobManager.readBatchExceptLog(exceptionId);
				
				// Create the XML to send back
				final String xml = getProcessLogExceptionDetails(exceptionId, stackTrace);
				if (xml == null) {
					throw new RuntimeException("missing xml");
				}
				else 
				{
					OutputStream out = null;
					try {
						// Send back the response
						out = response.getOutputStream();
						if (out != null) {
							final byte[] bytes = xml.getBytes("UTF-8");
							if (bytes != null) 
							{
								BatchStatisticsFilter.discourageCache(response);
								response.setContentType("text/xml");
								response.setContentLength(bytes.length);
								out.write(bytes);
								out.flush();
							}
						}
					}
					finally {
						if (out != null) {
							out.close();
						}
					}
				}
			}
			
			// Returns true whenever processLogList was present, whichever branch ran.
			return true;
		}
		
		return false;
	}
	
	/**
	 * Method to create the response document based on the Batch Job Process Log entries.
	 * @param entries	The Batch Job Process Log entries
	 * @return String	The payload for the response back to the client
	 */
	protected static String getProcessLogDetails(final List<BatchJobProcessLogEntry> entries) {
		
		final StringBuilder buf = new StringBuilder();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		buf.append("<processLogEntries>\n");
		
		// A null or empty list still yields an empty processLogEntries root. Null entries are
		// skipped.
		if (entries != null) {
			for (final BatchJobProcessLogEntry processLogEntry : entries) {
				if (processLogEntry != null) {
					buf.append("  <processLogEntry");
					buf.append(" id=\"").append(processLogEntry.getBatchProcessLogId()).append("\"");
					if (processLogEntry.getBatchJobName() != null) {
						buf.append(" jobName=\"").append(ListRequestHandler.escapeXml(processLogEntry.getBatchJobName())).append("\"");					
					}
					buf.append(" submissionSystemUserId=\"").append(processLogEntry.getBatchSubmissionSystemUserId()).append("\"");
					// The submission timestamp is dereferenced without a check, so every entry
					// must carry one.
					buf.append(" submissionTimestamp=\"").append(processLogEntry.getBatchSubmissionTimestamp().toString()).append("\"");
					if (processLogEntry.getBatchRunStartTimestamp() != null) {
						buf.append(" startTimestamp=\"").append(processLogEntry.getBatchRunStartTimestamp().toString()).append("\"");
					}
					if (processLogEntry.getBatchRunEndTimestamp() != null) {
						buf.append(" endTimestamp=\"").append(processLogEntry.getBatchRunEndTimestamp().toString()).append("\"");
					}
					buf.append(" sessionId=\"").append(processLogEntry.getBatchSessionId()).append("\"");
					// The application name is split into contextRoot and servletName. If
					// getNameParts rejects it, the raw name is written as applicationName instead.
					try {
						final String[] parts = BatchJobIdentity.getNameParts(processLogEntry.getBatchApplicationName());
						buf.append(" contextRoot=\"").append(parts[0]).append("\"");
						buf.append(" servletName=\"").append(parts[1]).append("\"");
					}
					catch (IllegalArgumentException iae) {
						// Short circuit in the error case, use the application name
						buf.append(" applicationName=\"").append(processLogEntry.getBatchApplicationName()).append("\"");
					}
					
					
					if (processLogEntry.getBatchExitCode() != null) {
						buf.append(" exitCode=\"").append(processLogEntry.getBatchExitCode()).append("\"");
					}
					buf.append(" portNumber=\"").append(processLogEntry.getPortNumber()).append("\"");
					buf.append(" portSecure=\"").append(processLogEntry.getPortSecureFlag()).append("\"");
					buf.append(" retryCount=\"").append(processLogEntry.getBatchRetryCount()).append("\"");
					buf.append(" priority=\"").append(processLogEntry.getSessionPriorityNumber()).append("\"");
					buf.append(" executingOn=\"").append(processLogEntry.getGridHostName()).append("\"");
					
					// The element self-closes unless it has a parent or an exception. In that case
					// it gets child elements and an explicit end tag.
					if (processLogEntry.getParentBatchSessionId() != null || processLogEntry.getBatchJobException() != null) {
												
						buf.append(">\n");
						
						if (processLogEntry.getParentBatchSessionId() != null) {
							buf.append("    <parent");
							buf.append(" id=\"").append(processLogEntry.getParentBatchSessionId()).append("\"");
							try {
								final String[] parts = BatchJobIdentity.getNameParts(processLogEntry.getParentBatchApplicationName());
								buf.append(" contextRoot=\"").append(parts[0]).append("\"");
								buf.append(" servletName=\"").append(parts[1]).append("\"");
							}
							catch (IllegalArgumentException iae) {
								// Short circuit in the error case, use the application name
								buf.append(" applicationName=\"").append(processLogEntry.getParentBatchApplicationName()).append("\"");
							}
							
							buf.append(" />\n");
						}
						
						if (processLogEntry.getBatchJobException() != null) 
						{
							buf.append("    <exception>\n");
							// The stored exception text is escaped as element content.
							buf.append(ListRequestHandler.escapeXml(processLogEntry.getBatchJobException()));
							buf.append(" </exception>\n");
						}
						buf.append("  </processLogEntry>\n");
					}
					else {
						buf.append(" />\n");
					}
				}
			}
		}
		
		buf.append("</processLogEntries>\n");
		
		return buf.toString();
	}
	
	/**
	 * Method to create the response document for a single process log exception.
	 * @param exceptionId	The Batch Job Exception identifier
	 * @param stackTrace	The stack trace exception string
	 * @return String	The payload for the response back to the client
	 */
	protected static String getProcessLogExceptionDetails(final int exceptionId,
														  final String stackTrace) {
		
		final StringBuilder buf = new StringBuilder();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		buf.append("<processLogExceptionEntries>\n");
		
		// A null stack trace still produces a complete, empty processLogExceptionEntries document,
		// so the result is never null.
		if (stackTrace != null) {
			buf.append("  <processLogExceptionEntry");
			buf.append(" id=\"").append(exceptionId).append("\"");
			buf.append(" >\n");			
			buf.append(ListRequestHandler.escapeXml(stackTrace));
			buf.append("</processLogExceptionEntry>\n");
		}
		
		buf.append("</processLogExceptionEntries>\n");
		
		return buf.toString();
	}
	
}
