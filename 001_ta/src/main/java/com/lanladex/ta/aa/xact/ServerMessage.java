package com.lanladex.ta.aa.xact;

import java.util.Hashtable;

/**
* Response message received from the server, with access to its fields
* by offset/length or by registered field name.
*/
public class ServerMessage {

	public boolean debug = false;

	/**
	* Message buffer
	*/
	public byte[] m_b_buffer;

	/**
	* Message length
	*/
	public int m_n_length;

	/**
	* characters accepted by getString(true).
	*/

	private static final String VALID_ALPHAS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ-'&,. ";

	/**
	* Data structure for buffer
	*/
	public Hashtable m_tbl_members;

	/**
	* Message offset
	*/
	public int m_n_offset;

	/**
	* Instantiates a new message from a binary (non-ascii) buffer
	* @param b_message		message buffer
	* @param n_length		message length
	*/
	public ServerMessage( byte[] b_message, int n_length) {
		this(b_message, n_length, false);
	}

	/**
	 * In binary mode the two prefix bytes are dropped, so offsets count from the length field.
	 * Length is at 0, trans code at 5, response code at 9, text from 13. n_length must then be at
	 * least 2.
	 */
	public ServerMessage( byte[] b_message, int n_length, boolean b_ascii_flag) {

		if (b_ascii_flag) {
			m_n_length = n_length;
			m_b_buffer = new byte[n_length];
			System.arraycopy( b_message, 0, m_b_buffer, 0, n_length);
		} else {
			n_length -= ClientMessage.MESSAGE_LENGTH_OFFSET;// MESSAGE_LENGTH_OFFSET from ClientMessage
			m_n_length = n_length;
			m_b_buffer = new byte[n_length];
			System.arraycopy( b_message, ClientMessage.MESSAGE_LENGTH_OFFSET, m_b_buffer, 0, n_length);
		}

		m_n_offset = 5;

		// Named fields take offsets from m_n_offset in registration order, so the two below sit at
		// 5-8 and 9-12.
		m_tbl_members = new Hashtable(2);	// only have two fields

		addField("CA-INSTRUCTION-CD-R",		4);
		addField("CA-RESULT-CD-R",			4);

	}	// constructor


	/**
	 * Default constructor.
	 */

	public ServerMessage() {

	}


	/**
	* Returns the trans code
	* @return		integer trans code
	*/
	public int getTransCode(){
		return getInteger(5, 4);
	}


	/**
	* Returns the response code for the message
	* @return		integer response code
	*/

	public int getResponseCode(){
		return getInteger(9, 4);	// response code at offset 9
	}


	/**
	* Returns an integer field
	* @param offset			offset
	* @param length			length
	* @return				integer
	*/

	public int getInteger(int offset, int length){
		// Any text Integer.parseInt rejects, including padding spaces, gives 0.
		int result;
		try {
			result = Integer.parseInt(new String(m_b_buffer,
				offset, length));
		} catch (NumberFormatException e) {
			if (debug) System.err.println("getInteger(" + offset + "," +
										length + ") error " + e);
			result = 0;
		}
		return result;
	}


	/**
	* Returns a float field
	* @param offset			offset
	* @param length			length
	* @return				float
	*/

	public float getFloat(int offset, int length){
		// Unlike getFloat(String), a non-numeric field throws NumberFormatException here.
		return (new Float(new String( m_b_buffer,
			offset, length))).floatValue();
	}


	/**
	* Returns a string
	* @param offset			offset
	* @param length			length
	* @return				string at given offset/length
	*/

	public String getString(int offset, int length){
		return new String( m_b_buffer,
			offset, length);
	}


	/**
	* Returns the message from offset 13 on
	* @param alphaOnly		if true, stops at the first character not in VALID_ALPHAS
	* @return					the rest of the message from offset 13
	*/
	public String getString(boolean alphaOnly)
	{
		String bytStrng = new String(m_b_buffer);
		int len = bytStrng.length();

		// 13 is 5 + 4 + 4, past the length, trans code and response code.
		int start = 13;
		int i = start;

		char c;
		boolean gotChar = false;

		if (alphaOnly) {
			do {
				c = (char)m_b_buffer[i];
				// Only upper-case letters, space and - ' & , . are accepted; a lower-case letter
				// ends the scan.
				if (VALID_ALPHAS.indexOf(c) == -1)
					gotChar = true;
				else
					i++;
			} while (!gotChar && i < len);

			len = i - start;
		} else {
			len -= start;
		}

		return new String( m_b_buffer,
		start, len);

	}


	/**
	* Returns the whole message
	* @return					the whole message
	*/
	public String getString(){
		return new String( m_b_buffer );
	}


	/**
	* Returns the rest of the message
	* @param offset				start offset to reference string
	* @return					the rest of the message from the given offset
	*/
	public String getString(int offset){
		String rtrn_msg = new String( m_b_buffer );
		int l = rtrn_msg.length() - offset;
		return new String( m_b_buffer,
		offset, l);
	}


	/**
	* Returns an integer field by field name
	* @param s_name			field name
	* @return				integer
	*/

	public int getInteger(String s_name){
		MessageMember item = (MessageMember)m_tbl_members.get(s_name);
		int i;
		if (item == null) {
			System.err.println("could not find field " + s_name + " in class " + getClass().getName() + ".");
			return 0;
		}
		try {
			i = Integer.parseInt(new String(m_b_buffer,
									item.offset, item.length));
		} catch (NumberFormatException e) {
			if (debug) System.err.println("getInteger(\"" + s_name + "\") error " + e);
			i = 0;
		}
		if (debug) System.out.println("getInteger(\"" + s_name + "\") returns " + i);
		return i;
	}


	/**
	* Returns a float field by field name
	* @param s_name			field name
	* @return				float
	*/

	public float getFloat(String s_name){
		MessageMember item = (MessageMember)m_tbl_members.get(s_name);
		float f;
		if (item == null) {
			System.err.println("could not find field " + s_name + " in class " + getClass().getName() + ".");
			return (float)0.0;
		}
		try {
			f = (new Float(new String( m_b_buffer,
								item.offset, item.length))).floatValue();
		} catch (NumberFormatException e) {
			if (debug) System.err.println("getFloat(\"" + s_name + "\") error " + e);
			f = (float)0.0;
		}
		if (debug) System.out.println("getFloat(\"" + s_name + "\") returns " + f);
		return f;
	}


	/**
	* Returns a string field by field name, with trailing blanks removed
	* @param s_name			field name
	* @return				string
	*/

	public String getString(String s_name){
		MessageMember item = (MessageMember)m_tbl_members.get(s_name);
		int l;
		String s;
		if (item == null){
			System.err.println("getString(\"" + s_name + "\") could not find field " + s_name + " in class " + getClass().getName() + ".");
			return "";
		}
		l = item.length;
		try {
			// Only trailing spaces are stripped; an all-blank field gives an empty string.
			while (l > 0 && m_b_buffer[item.offset + l - 1] == ' ')
				l--;
			s = new String( m_b_buffer,
							item.offset, l);
		} catch (java.lang.ArrayIndexOutOfBoundsException e) {	// in case I made an oopsie
			// Offsets outside the buffer give an empty string instead of throwing.
			System.err.println("getString(\"" + s_name + "\") got ArrayIndexOutOfBoundsException " + e);
			System.err.println("starting index was " + item.offset + ", length was " + l + " buffer length is " + m_n_length);
			s = "";
		}
		if (debug) System.out.println("getString(\"" + s_name + "\") returns \"" + s + "\"");
		return s;
	}


	/**
	* Returns a boolean field
	* @param n_offset		offset (index)
	* @param n_len			length (must be equal to 1)
	* @return				boolean
	*/

	public final boolean getBoolean(int n_offset, int n_len){
		boolean b;
		if (n_len != 1) {
			System.err.println("getBoolean(" + n_offset + "," + n_len + ") in class " + getClass().getName() + " is not of length 1.");
			return false;
		}
		byte b_char = m_b_buffer[n_offset];
		// Only 'y' or 'Y' is true; 'N', a blank or any other byte is false.
		b = (b_char == 'y' || b_char == 'Y');
		if (debug) System.err.println("getBoolean(" + n_offset + "," + n_len + ") returns " + b);
		return b;
	}


	/**
	* Returns a boolean field by name
	* @param s_name			field name (expected length must be 1)
	* @return				boolean
	*/

	public boolean getBoolean(String s_name){
		MessageMember item = (MessageMember)m_tbl_members.get(s_name);
		boolean b;
		if (item == null){
			System.err.println("getBoolean(\"" + s_name + "\") could not find field " + s_name + " in class " + getClass().getName() + ".");
			return false;
		}
		if (item.length != 1) {
			System.err.println("getBoolean(\"" + s_name + "\") field " + s_name + " in class " + getClass().getName() + " is not of length 1.");
			return false;
		}
		byte b_char = m_b_buffer[item.offset];
		b = (b_char == 'y' || b_char == 'Y');
		if (debug) System.out.println("getBoolean(\"" + s_name + "\") returns " + b);
		return b;
	}


	/**
	* Adds a field description to the structure
	* @param s_name=	name
	* @param n_length=	length
	*/

	protected void addField(String s_name, int n_length){
		// Offsets follow call order, so reordering addField calls shifts every later field.
		m_tbl_members.put(s_name, new MessageMember(m_n_offset, n_length));
		m_n_offset += n_length;
	}

}	// class ServerMessage
