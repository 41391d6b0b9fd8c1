package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.SecurityDetails;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.IOException;
import java.io.PrintWriter;
import java.security.Principal;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Implements the ExtensionHandler interface that handles the start request to submit an asynchronous work request.
 * 
 */
public class StartRequestHandler implements ExtensionHandler {

	/** LOG4j Logging object */
    protected static final Logger logger = Logger.getLogger(StartRequestHandler.class);
    
    /** Reference to BatchJobServlet object that holds the servlet object executing */
	protected BatchJobServlet theServlet;

    
	/**
	 * Default constructor.
	 * @param theServlet	The BatchJobServlet object for this processing
	 */
	StartRequestHandler(final BatchJobServlet theServlet) {
		super();
		
		// The servlet is needed for the start checks and worker creation, so a null one is refused
		// at construction.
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
	 * @throws ServletException	Thrown if there is a problem sending the response
	 * @throws IOException	Thrown if there is a problem sending the response
	 * @throws QueryException Thrown if there is a general query failure.
	 * @throws RuntimeException	Thrown if there is one or more invalid request parameter values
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
		// Take out any submission request from the parameters, process, and return the job identifier
		final String start = request.getParameter("start");
		
		// Check for certain parameters; try to process priority early so we can validate it before
		// returning an ID number to the caller
		final String priority = request.getParameter("priority");

		// Check for a possible job name request, at start time that is and not after the fact
		String batchJobName = request.getParameter("batchJobName");
		
		// Process any parameters and checkpoints specified in this request.
		if (start != null) {
			
			// Determine if the processing should stop or to continue
			Exception ex = null;
			
			// Stays null unless add succeeds. The response uses it to decide between printing the
			// id and printing the error.
			BatchJobIdentity jobIdentity = null;
			// Checkpoints are read before the lane checks. A lane checkpoint built from laneName
			// and laneNumber joins this same list, which is passed to startNewTasks and add.
			final List<BatchJobCheckpointValue> ckpts = ParamRequestHandler.processCheckpointValue(request, servletName);
			
			// Check for each instance of our session specific dispatcher task,
			// for here is where the swim lane is indicated by the 'laneNumber' provided
			// and for the 'laneName' that is defined in additional elements.
			if (theServlet.getDispatcherTask() instanceof BatchJobServlet.SessionSpecificDispatcher) {
				
				// Under the session-specific dispatcher every start needs a lane: either a "jdbmc"
				// checkpoint or both laneName and laneNumber. Otherwise ex is set and nothing is
				// submitted.
				boolean found = false;
				
				if (ckpts.size() > 0) {
					// Check for the "jdbmc" checkpoint value for the lane number
					for (final BatchJobCheckpointValue entry : ckpts) {
						// An existing "jdbmc" checkpoint takes precedence, and laneName and
						// laneNumber are then ignored.
						if (entry != null && "jdbmc".equals(entry.getCheckpointAttributeValue())) {
							found = true;
							break;
						}
					}
					// Now see if there are any other parameters to pick out 
					if (!found) {
						// See if we find all the optional parameters specified
						try {
							found = processOptionalParameters(request, ckpts);
						}
						catch (final Exception optEx) {
							// Capture the optional exception
							ex = optEx;
						}
						// If we did not find anything, the error is for a missing checkpoint value
						if (!found && ex == null) {
							ex = new Exception("No 'jdbmc' checkpoint value was present for the swimlane definition");
						}
					}
				}
				else {
					// Find any optional parameters for use here
					try {
						found = processOptionalParameters(request, ckpts);
					}
					catch (final Exception optEx) {
						// Capture the optional exception
						ex = optEx;
					}
					// If we did not find anything, the error is for a missing checkpoint value
					if (!found && ex == null) {
						ex = new Exception("Missing checkpoint value for the swimlane definition");
					}
				}
			}

			// Any lane error skips startNewTasks and worker creation entirely.
			if (ex == null) {
				if ( theServlet.startNewTasks(request, ckpts) ) {
					// process the instruction to add a new task
					final BatchJobWorker worker = theServlet.getWorker(request);
					
					if (worker != null) {
						
						// If no batch job name has been provided, use what the callback implementation has
						// provided for a name (if anything)
						if (batchJobName == null) {
							if (worker.getJobName() != null) {
								batchJobName = worker.getJobName();
							}
						}
						
						try {
							Long pri = null;
							// A priority that does not parse is silently dropped. For example
							// "high" behaves as if no priority were sent.
							if (priority != null) {
								// Existence of this request parameter implies a desired priority
								// for this job submission.
								try {
									pri = Long.valueOf(priority);
									if (logger.isDebugEnabled()) {
										logger.debug(servletName + " Job priority sent on request is: " + pri);
									}
								}
								catch (final NumberFormatException nfe) {
									// Ignore specified priority
									pri = null;
								}
							}
							
							// See if there is a session parameter information to handle
							// for this job submission
							final List<BatchSessionParameter> sessionParams = ParamRequestHandler.processSessionParameter(request, servletName);
							
							// Add a new batch task, with or without priority information
							if (pri == null) {
							    // Here the trailing null is the user, so the priority varargs
							    // array is empty and no priority is set.
							    jobIdentity = add(
										worker,
										contextRoot, 
										servletName,
										portNumber,
										isSecurePort,
										sessionParams,
										ckpts,
										batchJobName,
										null
										);
							}
							else {
							    // pri is unboxed into the single priority element.
							    jobIdentity = add(
										worker,
										contextRoot, 
										servletName,
										portNumber,
										isSecurePort,
										sessionParams,
										ckpts,
										batchJobName,
										null,
										pri
										);
							}
							if (logger.isDebugEnabled()) {
								logger.debug(servletName + " Added worker to the job queue, id: " + jobIdentity.getId());
							}
						}
						catch (final Exception iae) {
							ex = iae;
							logger.error(servletName + " Exception adding job: " + ex.getMessage(), ex);
						}
					}
					else {
						ex = new Exception("The worker instance returned by the application was null");
					}
				}
				else {
					ex = new Exception("The application has stopped new tasks from starting");
				}
			}
			
            // The handler always answers in plain text and returns true. A client tells success
            // from failure by whether the first line is a job id or "Could not start the new
            // job:".
            response.setContentType("text/plain");
            PrintWriter pw = null;
            try {
            	pw = response.getWriter();
            	if (jobIdentity != null) {
            		pw.println(jobIdentity.getId());
            	}
            	else {
            		pw.println("Could not start the new job:");
                	if (ex != null) {
                		ex.printStackTrace(pw);
                		pw.println();
                	}
            	}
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
	 * Find optional parameters 'laneName' and 'laneNumber' in the request and assign these
	 * values to form a checkpoint value.
	 * @param request  HttpServletRequest instance
	 * @param ckpts	The checkpoint values collected thus far and where additional will be added as needed here
	 * @return boolean Returns true if the parameters were processed as expected, otherwise false.
	 * @throws Exception	Thrown if there is an invalid limitation value for the checkpoint found as part
	 * of the optional lane number parameter.
	 */
	protected static boolean processOptionalParameters(final HttpServletRequest request, 
			                                           final List<BatchJobCheckpointValue> ckpts)
	throws Exception {
		
		// Returns false for a null request or list.
		if (request != null && ckpts != null) {
			
			String swimLaneName = request.getParameter("laneName");
			final String swimLaneNumber = request.getParameter("laneNumber");
			
			// Both parameters are needed. One alone returns false, which callers report as a
			// missing checkpoint.
			if (swimLaneName != null && swimLaneNumber != null) {

				// Find a valid short integer for the lane number
				try {
					// The number is parsed before the name is checked, so a bad number is reported
					// even when the name is blank. The blank-name exception is not a
					// NumberFormatException and propagates as is.
					final short lane = Short.parseShort(swimLaneNumber);
					
					// Make sure we have a valid value for the lane name
					swimLaneName = swimLaneName.trim();
					if ("".equals(swimLaneName)) {
						throw new Exception("The laneName cannot be empty");
					}
					
					// Add to the checkpoint list
					final BatchJobCheckpointValue laneCheckpoint = new BatchJobCheckpointValue(swimLaneName, 
							lane, "jdbmc");
					// This adds to the caller's list, so the new checkpoint reaches startNewTasks
					// and add.
					ckpts.add(laneCheckpoint);
				}
				catch (final NumberFormatException nfe) {
					throw new Exception("The laneNumber does not evaluate to a short int", nfe);
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Scan the checkpoint values looking for a lane number; if found, construct a new DispatchingNode
	 * instance to be associated with an asynchronous Future.
	 * @param checkpoints List of checkpoint values already discovered
	 * @return DispatchingNode instance or null if one was not found.	
	 */
	public static DispatchingNode getDispatchingNode(final List<BatchJobCheckpointValue> checkpoints) {
		
		if (checkpoints != null) {
			for (final BatchJobCheckpointValue ckpt : checkpoints) {
				// The first "jdbmc" checkpoint with a non-null attribute name decides the node. A
				// nameless one is passed over, so a later one may still match.
				if (ckpt != null && "jdbmc".equals(ckpt.getCheckpointAttributeValue())) {
					
					// Construct a node with this information; entries without a lane name are skipped
					if (ckpt.getCheckpointAttributeName() != null) {
						return new DispatchingNode(ckpt.getSequenceNumber(), ckpt.getCheckpointAttributeName());
					}
				}
			}
		}
		
		return null;
	}
		
	/**
	 * Initiate the job that will be executed at some future time.
	 * @param worker Callback object implementing the BatchJobWorker object
	 * @param contextRoot Application context root
	 * @param servletName Servlet name associated with this batch servlet
	 * @param portNumber	The port Number for the job
	 * @param isSecurePort	Flag indicating whether it is the secure port or not
	 * @param sessionParams	List of parameters for this session
	 * @param checkpoints	List of checkpoint limit values
	 * @param batchJobName	A batch job name, having multiple words, describing the kicked off job
	 * @param user The name of the user who is responsible for this job
	 * @param priority     Optional session priority number
	 * @return BatchJobIdentity Batch Job Identity object
	 * @throws QueryException  Thrown if there is a general query failure.
	 * @throws IllegalArgumentException thrown if there is an invalid value specified for one of the parameters
	 */
	static BatchJobIdentity add(final BatchJobWorker worker, 
			                  final String contextRoot, 
			                  final String servletName,
		        			  final int portNumber,
		    				  final boolean isSecurePort,
		    				  final List<BatchSessionParameter> sessionParams,
		    				  final List<BatchJobCheckpointValue> checkpoints,
		    				  final String batchJobName,
		    				  final String user,
		    				  final long... priority
		                     ) throws QueryException, IllegalArgumentException 
	{
		// Make an application instance with this data.
		final BatchJobSubmissionContext submissionContext = 
			new BatchJobSubmissionContext(worker,
                    contextRoot, servletName,
                    portNumber,
                    isSecurePort);
		
		// Only the first priority is used. A call with none leaves the submission context's
		// priority untouched.
		if (priority != null && priority.length > 0) {
		    // Set the session priority value on the submission context
		    submissionContext.setPriority(priority[0]);
		}
		
		if (batchJobName != null) {
			
			// The name is validated before the user lookup and BatchJobManager.add, so a rejected
			// name creates no job.
			if (!validateBatchJobName(batchJobName)) {
				throw new IllegalArgumentException("Invalid batch job name supplied, illegal character(s) detected");                                                                  
			}

			submissionContext.setBatchJobName(batchJobName);
		}

		// Determine a user name associated with this job if none was provided
		String usr = user;
		// An explicit user takes precedence. Otherwise the logged-in principal's name is used,
		// trimmed, with a blank name treated as no user.
		if (usr == null) {
			
			// Determine the current logged-in user
			final SecurityDetails details = QueryManager.getUserSecurityDetails();
			if (details != null) {
				final Principal p = details.getPrincipal();
				if (p != null) {
					usr = p.getName();
					if (usr != null) {
						usr = usr.trim();
						if ("".equals(usr)) {
							usr = null;
						}
					}	
					if (usr != null && logger.isDebugEnabled()) {
						logger.debug(servletName + " Assigned user '" + usr + "' to new worker");
					}
				}
			}
		}
			
		final BatchJobIdentity jobIdentity = BatchJobManager.add(submissionContext,
				sessionParams,
				checkpoints,
				usr);
		
		// Check the results
		if (jobIdentity != null) {
			return jobIdentity;
		}
		else {
			// A null identity from the manager is reported as an IllegalArgumentException rather
			// than returned.
			throw new IllegalArgumentException("No Job was created");
		}
	}
	
	/**
	 * Batch job name validation routine; validate that the string has only the expected
	 * characters in an String object.
	 * @param batchJobName	A batch job name, having multiple words, describing the kicked off job
	 * @return true if the string is valid, false if not
	 */
	protected static boolean validateBatchJobName(final String batchJobName) {
		
		if (batchJobName != null) {
			// The allowed characters are space, letters, digits, ':' and ';' (the '0'..';' range),
			// comma, period, hyphen, underscore and parentheses. "Nightly Run (v2)" passes and
			// "a/b" fails at '/'. An empty name passes because the loop never runs.
			for (int i = 0; i < batchJobName.length(); i ++) {
				final char ch = batchJobName.charAt(i);
				if (ch != 0x20 &&	// space character
					!('a' <= ch && ch <= 'z') &&
					!('0' <= ch && ch <= ';') &&
					!('A' <= ch && ch <= 'Z') &&
					ch != ',' && ch != '.' && ch != '-' && ch != '_' &&
					ch != '(' && ch != ')') {
					return false;
				}
			}
			
			return true;
		}
		
		// A null name is rejected.
		return false;
	}

}
