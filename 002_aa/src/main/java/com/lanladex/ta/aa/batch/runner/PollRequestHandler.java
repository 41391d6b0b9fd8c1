package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

class PollRequestHandler implements ExtensionHandler {

	protected static final Logger logger = Logger.getLogger(PollRequestHandler.class); 

	protected BatchJobServlet theServlet;

	/**
	 * Constructs an instance of this class.
	 * 
	 * @param theServlet - The BatchJobServlet to use.
	 * 
	 * @throws IllegalArgumentException - If the specified servlet is null.
	 */
	PollRequestHandler(final BatchJobServlet theServlet) {
		if (theServlet == null) {
			throw new IllegalArgumentException("The Servlet instance cannot be null");
		}
		this.theServlet = theServlet;
	}

	/**
	 * Used by sub-classes to implement custom logic to handle an HTTP
	 * request.  Recognizes URL parameters poll, job, list, and cancel which
	 * allow the caller to poll or cancel a batch job.
	 * 
	 * @param request - The original HTTP request object.
	 * @param response - The HTTP response object dedicated to this request.
	 * @param contextRoot - The context root for this batch job.
	 * @param servletName - The servlet name for this batch job.
	 * @param portNumber - Either the secure or non-secure port for this batch job.
	 * @param isSecurePort - True if portNumber is secure (includes the SSL port)
	 * and false otherwise.
	 * 
	 * @return True if this request was handled by this handler or false
	 * otherwise.  If this method returns false then this request will be
	 * handled by the next handler in the chain.
	 * 
	 * @throws ServletException - If a servlet internal error occurs.
	 * @throws IOException - If an HTTP request or HTTP response occurs.
	 * @throws QueryException - If a database connection cannot be established
	 * or a database error occurs.
	 * @throws RuntimeException - If an unexpected error occurs.
	 */
	@Override
	public boolean handleRequest(HttpServletRequest request,
			                     HttpServletResponse response,
								 final String contextRoot,
								 final String servletName,
								 final int portNumber,
								 final boolean isSecurePort)
			                     throws ServletException,
			                            IOException,
			                            QueryException,
			                            RuntimeException
	{
		boolean handled = false;
		final String jobNumber = request.getParameter("job");
		final String list = request.getParameter("list");
		final String cancel = request.getParameter("cancel");
		final String poll = request.getParameter("poll");
		if ((poll != null) && 
				((cancel != null) ||
				 ((list != null) && (jobNumber != null)))) {
			BatchJobIdentity jobIdentity = null;
			boolean jobHeartBeat = false;
			response.setContentType("text/plain");
			PrintWriter pw = null;
			try {
				pw = response.getWriter();
				if (list != null) {
					// Heartbeat - asks this server whether it runs the
					// requested job. On success the job's last access time
					// is updated below.
		            jobIdentity = new BatchJobIdentity(jobNumber,
		            		contextRoot,
		            		servletName,
		            		portNumber,
		            		isSecurePort);
		            if (theServlet.localHeartbeat(jobIdentity)) {
						pw.println(BatchJobPollResponse.SUCCESS);
						jobHeartBeat = true;
					} else {
						pw.println(BatchJobPollResponse.FAILED);
					} 
				} else if (cancel != null) {
					// Cancel - passes the no-starters sent on the request to
					// the dispatcher, if there is one, and cancels the listed
					// jobs on this server.
					final NoStarters noStarters = readNoStartersFromRequest(request, servletName);
					final BatchJobServlet.Dispatcher dispatcher = theServlet.getDispatcherTask();
					if (dispatcher != null) {
						dispatcher.setNoStarters(noStarters);
					} else if (logger.isDebugEnabled()) {
						logger.debug(servletName + " cancel is missing the dispatcher, skipping");
					}
					boolean canceled = false;
					final Set<String> jobs = noStarters.getJobsList(contextRoot, servletName);
					if (jobs.size() > 0) {
						canceled = theServlet.localCancel(jobs);
					}
					if (canceled) {
						pw.println(BatchJobPollResponse.SUCCESS);
					} else {
						pw.println(BatchJobPollResponse.FAILED);
					}
				} else {
					pw.println(BatchJobPollResponse.FAILED);
				}
				pw.flush();
			} finally {
				if (pw != null) {
					pw.close();
				}
			}
			// A successful heartbeat updates the job's last access time.
			if (jobHeartBeat && (jobIdentity != null)) {
				final List<BatchJobIdentity> workEntries = new ArrayList<BatchJobIdentity>(1);
				workEntries.add(jobIdentity);
				final int updateCount = BatchJobManager.updateWorkerEntries(workEntries,
						                                                    System.currentTimeMillis());
				if (logger.isDebugEnabled()) {
					logger.debug(servletName
							   + " poll(Heartbeat) just updated last access time"
							   + " for: "
							   + updateCount
							   + " job: "
							   + jobNumber);
				}
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Extract and return a serialized NoStarters map from a request.
	 * 
	 * @param request - The current HTTP request to be processed.
	 * @param servletName - The servlet name for this batch job.
	 * 
	 * @return An instance of a NoStarters object parsed from the HTTP
	 * request.  If an error occurs, an empty NoStarters instance is
	 * returned instead.
	 */
	NoStarters readNoStartersFromRequest
        (final HttpServletRequest request,
         final String servletName)
    {
    	if (request != null) {
	    	ServletInputStream stream = null;
	        try {
	            final int len = request.getContentLength();
	            final byte[] bytes = new byte[Math.max(len, 0)];
	            if (len > 0) {
	            	int size = 0;
	                stream = request.getInputStream();
	                while (size < len) {
	                	final int count = stream.read(bytes, size, (len - size));
	                	if (count < 0) {
	                		break;
	                	}
	                	size += count;
	                }
	                return (NoStarters) BatchJobServlet.getBytesObject(bytes);
	            } else if (len < 0) {
	                stream = request.getInputStream();
	                final byte[] all = stream.readAllBytes();
	                if (all.length > 0) {
	                    return (NoStarters) BatchJobServlet.getBytesObject(all);
	                }
	            }
	        } catch (QueryException qe) {
	            logger.warn(qe.getMessage(), qe);
	        } catch (IOException ioe) {
	            logger.warn(ioe.getMessage(), ioe);
	        } catch (RuntimeException rte) {
	        	logger.warn(rte.getMessage(), rte);
	    	} finally {
	            if (stream != null) {
	            	try {
						stream.close();
					} catch (IOException ioe) {
						logger.warn(ioe.getMessage(), ioe);
					}
	            }
	        }
    	} else if (logger.isDebugEnabled()) {
    		logger.debug(servletName + " readNoStartersFromRequest skipped, null request");
    	}
        return new NoStarters();
    }
    
}
