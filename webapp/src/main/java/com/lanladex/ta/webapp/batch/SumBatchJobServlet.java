package com.lanladex.ta.webapp.batch;

import javax.servlet.http.HttpServletRequest;

import com.lanladex.ta.aa.batch.runner.BatchJobServlet;
import com.lanladex.ta.aa.batch.runner.BatchJobWorker;

/**
 * Example batch servlet with one worker: a job that adds the comma-separated integers of the
 * request parameter "addends" and ends with their sum as its exit code, e.g.
 * <code>/sumBatch?start&amp;addends=2,3,4</code> and then <code>?job=ID</code> gives 9.
 * A parameter that is not an integer ends the job with exit code -1 and the exception.
 */
public class SumBatchJobServlet extends BatchJobServlet {

	private static final long serialVersionUID = 1L;

	@Override
	public BatchJobWorker getWorker(HttpServletRequest request) {
		return new SumWorker(request.getParameter("addends"));
	}

	/** The job: stored with the job entry (serialized), so it holds only its parameters. */
	public static class SumWorker extends BatchJobWorker {

		private static final long serialVersionUID = 1L;

		private final String addends;

		public SumWorker(String addends) {
			this.addends = addends;
			setJobName("sum");
		}

		@Override
		public int executeWork() throws Exception {
			int sum = 0;
			for (String addend : addends.split(",")) {
				sum += Integer.parseInt(addend.trim());
			}
			return sum;
		}
	}
}
