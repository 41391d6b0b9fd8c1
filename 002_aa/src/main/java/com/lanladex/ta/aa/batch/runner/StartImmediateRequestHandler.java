package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.SecurityDetails;

import java.io.IOException;
import java.io.PrintWriter;
import java.security.Principal;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Implements the ExtensionHandler interface that handles the startNow request to run a worker immediately.
 * 
 */
public class StartImmediateRequestHandler implements ExtensionHandler {
	
	/** LOG4j Logging object */
    protected static final Logger logger = Logger.getLogger(StartImmediateRequestHandler.class);
    
    /** Reference to BatchJobServlet object that holds the servlet object executing */
	protected BatchJobServlet theServlet;

    
	/**
	 * Default constructor.
	 * @param theServlet	The BatchJobServlet object for this processing
	 */
	StartImmediateRequestHandler(final BatchJobServlet theServlet)
	throws IllegalArgumentException 
	{
		super();
		
		// The servlet is needed for the start checks, worker creation and the completion callback,
		// so it is required up front.
		if (theServlet == null) {
			throw new IllegalArgumentException("The Servlet instance cannot be null");
		}
		
		this.theServlet = theServlet;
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
	 * @throws IOException	Thrown if there is a problem sending the response
	 */
	@Override
	public boolean handleRequest(final HttpServletRequest request,
								 final HttpServletResponse response,
								 final String contextRoot, 
								 final String servletName,
								 final int portNumber,
								 final boolean isSecurePort)
	throws IOException
	{
		// Take out any startNow request from the parameters, process, and return the job identifier
		final String start = request.getParameter("startNow");

		// Check for a possible job name request, at start time that is and not after the fact
		String batchJobName = request.getParameter("batchJobName");
		
		
		if (start != null) {
			// Starts as a default completion so the response can report an exit code even when no
			// worker runs.
			BatchJobCompletion exitStatus = new BatchJobCompletion();
			
			// New tasks must be allowed to start and task dispatching must be turned on
			if ( theServlet.startNewTasks(request, Collections.<BatchJobCheckpointValue>emptyList()) && theServlet.dispatchTasks() ) {
			
				// process the instruction to run an immediate task
				final BatchJobWorker worker = theServlet.getWorker(request);
				if (worker != null) {
					
					// If no batch job name has been provided, use what the callback implementation has
					// provided for a name (if anything)
					if (batchJobName == null) {
						if (worker.getJobName() != null) {
							batchJobName = worker.getJobName();
						}
					}
					
					// Any exception from the run, including a rejected job name, is recorded in
					// exitStatus instead of propagating. The client still gets a plain-text
					// answer.
					try {
						// Run the worker now
						exitStatus = runNow(worker, contextRoot, servletName, portNumber, isSecurePort, batchJobName);
						if (logger.isDebugEnabled()) {
							logger.debug(servletName + " Ran worker, id: " + worker.getJobIdentity().getId());
						}
					}
					catch (final Exception iae) {
						exitStatus.setException(iae);
						logger.error(servletName + " Exception running job: " + iae.getMessage(), iae);
					}
					finally {
						// Add to a logging entry
						final BatchLoggingMessage msg = new BatchLoggingMessage(worker.getJobIdentity(),
									worker.getClass().getName(),
									worker.getExecuteTimeMillis(),
									worker.getCompletion());
						final DispatchingNode node = null;
						// Logging, statistics and batchJobFinished run even when the worker
						// failed. They use the worker's own completion, not exitStatus, and
						// receive no dispatching node.
						BatchLoggingFilter.log(msg, node);
						BatchStatisticsFilter.addtoStats(msg, node);
						
						if (logger.isDebugEnabled()) {
							logger.debug(servletName + " task completed, calling batchJobFinished");
						}
						
						// Complete the processing
						theServlet.batchJobFinished(worker, worker.getCompletion());
					}
				}
				else {
					exitStatus.setException(new Exception("The worker instance returned by the application was null"));
				}
			}
			else {
				exitStatus.setException(new Exception("The application has stopped new tasks from starting"));
			}

            // The body is the exit code line, then a stack trace if there was an exception, then a
            // blank line. The method returns true on failure as well.
            response.setContentType("text/plain");
            PrintWriter pw = null;
            try {
            	pw = response.getWriter();
            	pw.println(exitStatus.getExitCode());
            	final Exception ex = exitStatus.getException();
            	if (ex != null) {
            		ex.printStackTrace(pw);
            	}
            	pw.println();
            	pw.flush();           	
            }
            finally {
            	if (pw != null) {
            		pw.close();
            	}
            }
            
			return true;
		}
		return false;
	}

	
	/**
	 * Run the worker object immediately without submitting it to the job queue.
	 * @param worker			Callback object implementing the BatchJobWorker object
	 * @param contextRoot 		Application context root where this servlet is running
	 * @param servletName 		Servlet name associated with this batch servlet
	 * @param portNumber		The port number for the job
	 * @param isSecurePort		Flag indicating whether it is secure port or not
	 * @param batchJobName		A batch job name, having multiple words, describing the kicked off job
	 * @return BatchJobCompletion  Batch Job Completion object
	 * @throws Exception handler  Exception handler for the task that is passed in.
	 * @throws IllegalArgumentException  Thrown if the batch job name contains illegal characters
	 */
	protected BatchJobCompletion runNow(final BatchJobWorker worker,
			         					final String contextRoot, 
	        							final String servletName,
	        							final int portNumber,
	        							final boolean isSecurePort,
	        							final String batchJobName
	                                   ) throws Exception, IllegalArgumentException 
	{
        // The user stays null when security details, the principal or its name are missing. A
        // blank name is also treated as no user.
        String user = null;

		// Determine the current logged-in user (if security has been turned on)
		final SecurityDetails details = QueryManager.getUserSecurityDetails();
		if (details != null) {
			final Principal p = details.getPrincipal();
			if (p != null) {
				user = p.getName();
				if (user != null) {
					user = user.trim();
					if ("".equals(user)) {
						user = null;
					}
				}	
				if (user != null && logger.isDebugEnabled()) {
					logger.debug(servletName + " Assigned user '" + user + "' to new worker");
				}
			}
		}
		
		// Make an application instance with this data.
		final BatchJobIdentity id = new BatchJobIdentity(
				BatchJobManager.getNextJobNumber(),
				contextRoot, 
				servletName,
				portNumber,
				isSecurePort,
				user
				);
		
		// assign this ID back to the worker
		worker.setJobIdentity(id);
		
		// Set the job name, if provided
		if (batchJobName != null) {
			
			// The name is checked only after the identity has been created and set on the worker,
			// so a rejected name leaves that identity assigned.
			if (!StartRequestHandler.validateBatchJobName(batchJobName)) {
				throw new IllegalArgumentException("Invalid batch job name supplied, illegal character(s) detected");
			}
			
			worker.setJobName(batchJobName);
		}
		
        // Run the task and return the completion status
        return worker.call();
	}
}
