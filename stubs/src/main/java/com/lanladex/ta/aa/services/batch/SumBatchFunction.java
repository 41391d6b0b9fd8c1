/*
 * Example batch function of the batch service, named in the access list of ta.test.app in the
 * LDAP stand-in: adds up its integer arguments.
 */
package com.lanladex.ta.aa.services.batch;

import com.lanladex.ta.aa.interfaces.services.batch.BatchFunction;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/** Answers service=sum; each result is also queued (an invoke request answers nothing). */
public class SumBatchFunction implements BatchFunction {

	static final BlockingQueue<String> RESULTS = new ArrayBlockingQueue<String>(10);

	public String execute(String batchServiceName, String[] parameterTable) {
		long sum = 0;
		for (String p : parameterTable)
			sum += Long.parseLong(p.trim());
		String result = batchServiceName + "=" + sum;
		RESULTS.offer(result);
		return result;
	}
}
