/*
 * Reports the outcome of one top-level batch job for a request that carries job but no cancel
 * parameter. handleRequest looks the job up in the job store. For a finished job it prints the
 * exit code, any stack trace and a blank line, taking the worker as it does so; unfinished jobs
 * get a status line instead. If the lookup fails with an invalid-class error, the entry is removed
 * and -6 is reported. If no entry exists, the result is read from this host's process log instead.
 */
package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

class EndRequestHandler implements ExtensionHandler
{
	protected static final Logger logger = Logger.getLogger(EndRequestHandler.class);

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

		// Requiring cancel to be absent keeps this handler from answering requests meant for the
		// cancel handler, which needs both parameters.
		if (jobNumber != null && cancel == null)
		{
			response.setContentType("text/plain");
			PrintWriter pw = null;
			try
			{
				pw = response.getWriter();

				BatchJobIdentity jobIdentity = new BatchJobIdentity(
					jobNumber, contextRoot, servletName, portNumber, isSecurePort
				);

				Exception ice = null;
				BatchJobEntry job = null;
				try
				{
					job = BatchJobManager.getJobEntry(
						jobIdentity,
						2,
						16,
						8
					);
				}
				catch (QueryException qe2)
				{
					// Only the invalid-class failure is absorbed and remembered for cleanup below.
					// Any other query failure propagates to the caller.
					if (BatchJobManager.wasInvalidClass(qe2))
					{
						job = null;
						ice = qe2;
					}
					else
					{
						throw qe2;
					}
				}

				if (job != null)
				{
					BatchStatus status = job.getStatus();
					BatchJobIdentity parentIdentity = job.getParentIdentity();
					// Child jobs are refused, so only a job without a parent identity hands back a
					// result.
					if (parentIdentity == null)
					{
						if (status == BatchStatus.DONE)
						{
							try
							{
								// A null worker produces only the self-exiting line. Otherwise the
								// output is the exit code, then the stack trace if there is one,
								// then a blank line.
								BatchJobWorker worker = BatchJobManager.getJobWorkerAndRemove(jobIdentity);
								if (worker != null)
								{
									if (logger.isDebugEnabled())
									{
										logger.debug(servletName + " Job done: " + jobNumber);
									}
									BatchJobCompletion exitStatus = worker.getCompletion();
									pw.println(exitStatus.getExitCode());
									Exception ex = exitStatus.getException();
									if (ex != null)
									{
										ex.printStackTrace(pw);
									}
									pw.println();
								}
								else
								{
									pw.println("The Job is self-exiting: " + jobNumber);
								}
							}
							catch (ValidationException  ve)
							{
								pw.println(ve.getMessage() + " Job: " + jobNumber);
							}
						}
						else if (status == BatchStatus.WAIT)
						{
							pw.println("Waiting for execution to begin: " + jobNumber);
						}
						else if (status == BatchStatus.RUNNING)
						{
							pw.println("Running: " + jobNumber);
						}
						else
						{
							pw.println("Job status is unknown: " + jobNumber);
						}
					}
					else
					{
						pw.println("Job is a child of another job and is not available for completion: " + jobNumber);
					}
				}
				else if (ice != null)
				{
					// clean out the invalid class right now. 
					try
					{
						List<BatchJobIdentity> removeList = new ArrayList<>(1);
						removeList.add(jobIdentity);
						int cnt = BatchJobManager.removeJobEntries(removeList);
						// Success requires exactly one removed entry. Zero or several removed
						// entries lead to the problem message instead of the -6 result.
						if (cnt == 1)
						{
							if (logger.isDebugEnabled())
							{
								logger.debug(servletName + " Invalid Job was removed: " + jobNumber);
							}
							pw.println(-6);
							Exception ex = ice;
							if (ex != null)
							{
								ex.printStackTrace(pw);
							}
							pw.println();
						}
						else
						{
							pw.println("Problem removing Invalid Job : " + jobNumber);
						}
					}
					catch (ValidationException  ve)
					{
						pw.println(ve.getMessage() + " Job: " + jobNumber);
					}
				}
				else
				{
					// With no live entry, the process log is searched by application name, job
					// number and this host, with the three null filters left open.
					List<BatchJobProcessLogEntry> 
					entries = BatchJobManager.readBatchProcessLog(
						BatchJobIdentity.buildName(contextRoot, servletName),
						jobNumber,
						null,
						null,
						null,
						BatchJobServlet.getHostname()
					);
					// Only a single match is trusted; none or several both lead to No Job Found.
					// The logged exception is printed as text, not as a stack trace.
					if (entries.size() == 1)
					{
						if (logger.isDebugEnabled())
						{
							logger.debug(servletName + " Pulling job details from Process Log: " + jobNumber);
						}
						BatchJobProcessLogEntry entry = entries.get(0);
						if (entry.getParentBatchSessionId() == null)
						{
							pw.println(entry.getBatchExitCode());
							if (entry.getBatchJobException() != null)
							{
								pw.println(entry.getBatchJobException());
							}
							pw.println();
						}
						else
						{
							pw.println("Job is a child of another job and is not available for completion: " + jobNumber);
						}
					}
					else
					{
						pw.println("No Job Found " + jobNumber);
					}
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
}
