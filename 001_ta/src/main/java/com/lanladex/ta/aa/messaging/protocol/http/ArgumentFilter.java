package com.lanladex.ta.aa.messaging.protocol.http;

import HTTPClient.*;

/**
 * HTTPPoster.filterArguments keeps only the pairs for which this returns true, in their original
 * order.
 */
public interface ArgumentFilter {
	/**
	 * Filter NVPair arguments
	 * @param pair NVPair to be filtered
	 * @return true if the pair should be used and false otherwise.
	 * @MCD
	 * <pre>
	 * DB Access: none
	 * </pre>
	 */
	public boolean filterArgument(NVPair pair);
}
