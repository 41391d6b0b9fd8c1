/*
 * Deletes batch job records for a request that carries job and delete parameters, writing the
 * number of removed records as plain text. A job value of ALL, in any case, clears every job of
 * this application in repeated pages. Any other value removes the records of that single job
 * identity.
 */
package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

class DeleteRequestHandler implements ExtensionHandler
{
	protected static final Logger logger = Logger.getLogger(DeleteRequestHandler.class);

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
		String delete = request.getParameter("delete");

		if (jobNumber != null && delete != null)
		{
			response.setContentType("text/plain");
			PrintWriter pw = null;
			try
			{
				pw = response.getWriter();
				// Trimming first lets " all " match ALL and keeps spaces out of the single-job
				// identity.
				jobNumber = jobNumber.trim(); 

				int records = 0;
				if ("ALL".equalsIgnoreCase(jobNumber))
				{
					BatchStatus listStatus = null;

					boolean exec = false;

					String applicationName = BatchJobIdentity.buildName(contextRoot, servletName);

					//
					// Keep removing while a full batch of 500 entries comes back.
					//
					List<BatchJobEntry> entries;
					// Each pass fetches one page of entries for the application and removes them,
					// and a full page means more may remain. With a limit of 500 and 1,200
					// entries, the passes remove 500, 500 and 200, and the short last page ends
					// the loop.
					do
					{
						entries = BatchJobManager.getNamedJobIdentities(
							listStatus,
							applicationName,
							exec,
							16,
							4,
							2,
							1
						);
						records += BatchJobManager.removeAllEntriesForJobs(entries);
					} while (entries.size() == BatchJobManager.DEFAULT_MAX_RECORDS);

					pw.println("Deleted all job(s), total records removed: " + records);
				}
				else
				{
					BatchJobIdentity jobIdentity = new BatchJobIdentity(
						jobNumber, contextRoot, servletName, portNumber, isSecurePort
					);
					records = BatchJobManager.removeAllEntriesForJob(jobIdentity);
					pw.println("Deleted Job " + jobNumber + ", total records removed: " + records);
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
