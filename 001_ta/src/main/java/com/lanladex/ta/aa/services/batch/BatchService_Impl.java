/*
 * Starts the batch request listener once per JVM: each instance registers with RTWatchDog and
 * creates the shared static BatchServiceListener if none exists yet. main just builds one
 * instance.
 */
package com.lanladex.ta.aa.services.batch;

import com.lanladex.ta.aa.exceptions.services.batch.BatchException;
import com.lanladex.ta.aa.interfaces.services.batch.BatchService;
import com.lanladex.ta.aa.util.RTWatchDog;

/**
 * Batch service implementation; starts the shared batch request listener
 * the first time an instance is created.
 */
public class BatchService_Impl implements BatchService {
	public final static String RCS_HEADER = "$Header:   //vcs.example/vcs/vcs/distarch/ta/aa/services/batch/BatchService_Impl.java_v   1.0   02 Dec 1999 11:25:48   dev02  $";
	public final static String RCS_REVISION = "$Revision:   1.0  $";
	
	private static BatchServiceListener	_theListener;


public BatchService_Impl() {
	super();

	RTWatchDog.ctor(this);
	try {
		// A failed start leaves _theListener null, so the next instance created tries again.
		if (_theListener == null) {
			_theListener = new BatchServiceListener();
		}
	}
	catch (BatchException ex) {
		System.err.println("BatchService: failed to start listener: " + ex.getMessage());
	}
	catch (Throwable ex) {
		ex.printStackTrace();
	}
	RTWatchDog.println("BatchService_Impl complete");
}
public static void main(String[] args) {
	new BatchService_Impl();
}
public void finalize() throws Throwable {
	// Pairs with the RTWatchDog.ctor call in the constructor.
	RTWatchDog.dtor(this);
	super.finalize();
}
}
