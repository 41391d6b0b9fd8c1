package com.lanladex.ta.aa.batch.runner;

import javax.servlet.http.HttpServletRequest;

/**
 * Test batch servlet: its one worker adds the integers of the request parameter "addends"
 * (comma separated), after waiting "delayMillis"; the sum is the job's exit code.
 */
public class AdditionBatchServlet extends BatchJobServlet {

	private static final long serialVersionUID = 1L;

	@Override
	public BatchJobWorker getWorker(HttpServletRequest request) {
		String delay = request.getParameter("delayMillis");
		return new AdditionWorker(request.getParameter("addends"), delay == null ? 0L : Long.parseLong(delay));
	}

	public static class AdditionWorker extends BatchJobWorker {

		private static final long serialVersionUID = 1L;

		private final String addends;
		private final long delayMillis;

		public AdditionWorker(String addends, long delayMillis) {
			this.addends = addends;
			this.delayMillis = delayMillis;
			setJobName("addition");
		}

		@Override
		public int executeWork() throws Exception {
			Thread.sleep(delayMillis);
			int sum = 0;
			for (String addend : addends.split(",")) {
				sum += Integer.parseInt(addend.trim());
			}
			return sum;
		}
	}
}
