package com.lanladex.ta.aa.messaging.protocol.http;

/**
 * A less obtrsuive CaseInsenstiveString class.
 * Makes string equality checks case in-sensitive
 */

final class CIString {
	/** the String */
	private String string;
	/** hashcode */
	private int hash;

	/**
	 * Constructor for a CaseInsensitiveString
	 * @param str CaseInsensitive String
	 */
	public CIString(String str) {
		string = str;
		// The hash is computed once here. Strings that differ only in case get the same hash,
		// which keeps hashCode consistent with equals.
		hash = calcHashCode(str);
	}

	/**
	 * return the actual String
	 * @return String
	 */
	public final String getString() {
		return string;
	}
	
	/**
	 * Return the instance hashcode
	 */
	public int hashCode() {
		return hash;
	}

	/**
	 * calculate the case insensitive hash of this String, using a
	 * table of characters already converted to lower case
	 * @param str String
	 * @return int hash value
	 */
	private static final int calcHashCode(String str) {
		int hash = 0;
		char[] llc = lc;
		int len = str.length();
		for (int idx = 0; idx < len; idx++) {
			char ch = str.charAt(idx);
			// characters beyond the table are lowered directly
			hash = (31 * hash) + (ch < llc.length ? llc[ch] : Character.toLowerCase(ch));
		}
		return hash;
	}

	/**
	 * return whether this String equals the input String
	 * @param obj Object (String or Ci String
	 * @return boolean Whether Object equals the String
	 */
	public boolean equals(Object obj) {
		if (obj != null) {
			if (obj instanceof CIString) {
				return string.equalsIgnoreCase(((CIString)obj).string);
			}
			if (obj instanceof String) {
				// A plain String is accepted here as well, compared ignoring case.
				return string.equalsIgnoreCase((String)obj);
			}
		}
		return false;
	}

	/**
	 * Return the underlying String
	 */
	public String toString() {
		return string;
	}

	/** SOFT converted array of all the lowercase characters,
	 * converted by calling Character.toLowerCase
	 * @see Character
	 */
	private static final char[] lc = new char[256];
	static {
		// Fills the lower-case table once when the class loads. calcHashCode reads it on every
		// construction.
		for (char i = 0; i < 256; i++) {
			lc[i] = Character.toLowerCase(i);
		}
	}

}
