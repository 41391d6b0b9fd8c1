package com.lanladex.ta.aa.alm.util;

import java.util.Arrays;
import java.util.List;

/**
 * <h1>ALMConstants</h1>
 * Constants used for the interaction with ALM
 */

public class ALMConstants {
	
	/**
	 * The ALM base address, from the system property alm.host.url; by default the ALM stand-in on
	 * this machine.
	 */
	public static final String ALM_HOST_URL = System.getProperty("alm.host.url", "http://127.0.0.1:8092/qcbin");
	
	/**
	 * Fixed-size list from Arrays.asList. Adding or removing entries throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> RUN_FIELDS = Arrays.asList("test-instance", "test-config-id", "test-id", "cycle-id");

}
