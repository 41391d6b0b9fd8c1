package com.lanladex.ta.aa.messaging.protocol.http;

import java.io.IOException;

/**
 * A mismatch is signalled only by IOException. A normal return means the hash matched.
 */
interface HashVerifier {
  /** This method takes a byte[] from a header and attempts to
   * match it.  If it fails then an IOException is thrown.
   * @param hash Byte array representing the header hash
   * @param length Length of the returned data in bytes
   * @throws IOException
   */
	public void verifyHash(byte[] hash, long length) throws IOException;
}
