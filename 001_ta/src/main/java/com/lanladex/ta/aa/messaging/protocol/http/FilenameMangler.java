package com.lanladex.ta.aa.messaging.protocol.http;

/**
 * Callers must check the result for null, since bad parameters yield null rather than an
 * exception.
 */
public interface FilenameMangler {
	/**
	 * Builds a filename from a base filename and the part to change
	 * @param baseName The base filename
	 * @param mangledPart The part of the filename you want to change
	 * @return string that is generated, null if bad params are passed
	 * @MCD <pre>
	 * DB Access: none
	 * </pre>
	 */
	public String mangleFilename(String baseName, String mangledPart);
}
