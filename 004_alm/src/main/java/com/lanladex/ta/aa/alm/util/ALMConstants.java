package com.lanladex.ta.aa.alm.util;

import java.util.Arrays;
import java.util.List;

/**
 * <h1>ALMConstants</h1>
 * Constants used for the interaction with ALM
 */

public class ALMConstants {
	
	public static final String ALM_HOST_URL = "https://alm-qc.example/qcbin";
	
	/**
	 * Fixed-size list from Arrays.asList. Adding or removing entries throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> RUN_FIELDS = Arrays.asList("test-instance", "test-config-id", "test-id", "cycle-id");

}
