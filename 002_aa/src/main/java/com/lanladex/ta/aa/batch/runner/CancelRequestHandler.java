/*
 * Answers a request that carries both job and cancel parameters. It marks that job as not-to-start
 * on the servlet's dispatcher, cancels the matching jobs locally, moves every marked job to done
 * and alerts the remote dispatchers. handleRequest builds the job identity from the request and
 * the servlet location. cancelJob then does the work and writes a one-line plain-text result to
 * the response writer, which is closed in a finally block.
 */
package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

class CancelRequestHandler implements ExtensionHandler
{
	protected static final Logger logger = Logger.getLogger(CancelRequestHandler.class);

	protected BatchJobServlet theServlet;

	/**
	 * Requires a non-null servlet, since cancelJob reaches the dispatcher and the local and remote
	 * cancel calls through it.
	 */
	CancelRequestHandler(
		final BatchJobServlet theServlet
	) {
		super();

		if (theServlet == null)
		{
			throw new IllegalArgumentException(
				"The Servlet instance cannot be null"
			);
		}
		this.theServlet = theServlet;
	}

	/** 
	 * Handle the request if possible
	 */
	@Override
	public boolean handleRequest(
	    final HttpServletRequest request,
	    final HttpServletResponse response,
	    final String contextRoot,
	    final String servletName,
	    final int portNumber,
	    final boolean isSecurePort
	)
		throws ServletException, IOException, QueryException, RuntimeException
	{
		String jobNumber = request.getParameter("job");
		String cancel = request.getParameter("cancel");

		// Both parameters must be present. If either is absent, false is returned and the response
		// is left untouched.
		if (jobNumber != null && cancel != null)
		{
			response.setContentType("text/plain");
			PrintWriter pw = null;
			try
			{
				pw = response.getWriter();
				if (cancel != null)
				{
					BatchJobIdentity jobIdentity = new BatchJobIdentity(
						jobNumber, contextRoot, servletName, portNumber, isSecurePort
					);
					cancelJob(jobNumber, jobIdentity, contextRoot, servletName, pw);
				}
				pw.flush();
			}
			finally
			{
				if (pw != null)
				{
					pw.close();
				}
			}
			return true; // yes it is handled
		}
		return false; // not our responsibility
	}

	void cancelJob(
	    String jobNumber,
	    BatchJobIdentity jobIdentity,
	    final String contextRoot,
	    final String servletName,
	    final PrintWriter pw
	) throws QueryException {
		// With missing input, a skipped-attempt line is written when a writer exists, and the
		// method returns before the dispatcher is changed.
		if (jobNumber == null || jobIdentity == null || pw == null)
		{
			if (pw != null) {
				pw.println(
					"Bad or Missing parameters caused a skipped attempt to Canceled Job: "
					+ String.valueOf(jobNumber)
				);
			}
			return;
		}

		BatchJobServlet.Dispatcher dispatcher = theServlet.getDispatcherTask();

		NoStarters nonStarters = dispatcher.addNoStartJob(jobIdentity);
		dispatcher.setNoStarters(nonStarters);

		//
		// the jobs marked not to start for this contextRoot + servletName.
		// 

		Set<String> jobsList;

		jobsList = nonStarters.getJobsList(contextRoot, servletName);

		//
		// Cancel the jobs locally, then move them out of the way.
		//

		boolean canceled = theServlet.localCancel(jobsList);

		// Moves every marked job across all context roots and servlets, not just those of this
		// request, and does so after the local cancel has run.
		moveJobsToDone(nonStarters);

		//
		// Let the remote dispatchers cancel their share as well.
		//

		canceled |= theServlet.alertRemoteDispatchers(nonStarters);

		// The remote alert runs even when the local cancel already succeeded, because |= evaluates
		// both sides. Success is reported if either side reported a cancellation.
		if (canceled) {
			pw.println("Canceled succeeded, Job: " + jobNumber);
		} else {
			pw.println("Canceled failed for Job: " + jobNumber);
		}
	}

	/**
	 * Move the non-starting jobs to done, grouped by contextRoot + servletName.
	 */
	private void moveJobsToDone(NoStarters nonStarters) throws QueryException
	{
		if (nonStarters != null) {
			for (String contextRoot : nonStarters.getContextRoots()) {
				if (contextRoot != null) {
					for (String servletName : nonStarters.getServlets(contextRoot)) {
						if (servletName != null) {
							Set<String> jobsList = nonStarters.getJobsList(contextRoot, servletName);
							String applicationName = BatchJobIdentity.buildName(contextRoot, servletName);
							BatchJobManager.moveJobsToDone(jobsList, applicationName);
						}
					}
				}
			}
		}
	}

}
