package com.lanladex.ta.aa.xact;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * <p>Client message.</p>
 */

public class ClientMessage implements Runnable
{

	public boolean debug = false;

	private static final int BUFFER_LENGTH = 4096;
	private static final int USERNAME_LENGTH = 8;
	private static final int PASSWORD_LENGTH = 8;
	private static final int TRANS_CODE_LENGTH = 4;

	public static final int MESSAGE_LENGTH_OFFSET = 2;
	private static final int MESSAGE_LENGTH_LENGTH = 5;
	private static final int MESSAGE_HEADER_LENGTH = 7;	// (MESSAGE_LENGTH_OFFSET + MESSAGE_LENGTH_LENGTH)

	private static final String PAD_SPACES = "                                                  ";
	private static final String PAD_ZEROES = "00000000000000000000";

	private byte[] m_b_buffer;	// message buffer

	private int m_n_length;	// message length

	private byte[] m_b_receive_buffer;
	private int m_n_receive_length;
	private Thread m_thread_receiver;

	private final int DEFAULT_TIMEOUT = 30 * 1000;	// milliseconds
	private int m_n_timeout_ms;

	private Socket m_socket;	// socket connection to server
	private InputStream m_stream_in;	// input stream from server
	private OutputStream m_stream_out;	// output stream to server
	private boolean m_b_status;
	private boolean m_b_ascii = false;
	private boolean m_b_threadStop;


	public ClientMessage(	String s_username,
							String s_password,
							int n_trans_code)
	{

		m_b_ascii = false;

		// Binary layout: two prefix bytes, the five-digit length at offset 2, username at 7,
		// password at 15 and the four-digit trans code at 23, so the fixed fields end at 27.
		m_b_buffer = new byte[BUFFER_LENGTH + 2];
		m_b_buffer[0] = 0;										// message header
		// 4096 >>> 8 is 16, so the second prefix byte is 0x10.
		m_b_buffer[1] = (byte)(BUFFER_LENGTH >>> 8 & 0xff);

		m_n_length = MESSAGE_LENGTH_OFFSET;

		// Placeholder only; send() overwrites it with the real length once every field is added.
		add2buf(0, MESSAGE_LENGTH_LENGTH);							// message length
		add2buf(s_username, USERNAME_LENGTH);
		add2buf(s_password, PASSWORD_LENGTH);
		add2buf(n_trans_code, TRANS_CODE_LENGTH);

	}	// constructor


	public ClientMessage(	String s_username,
							String s_password,
							int n_trans_code,
							boolean b_ascii_flag)
	{

		m_b_ascii = b_ascii_flag;

		// ASCII messages have no prefix bytes, so the length field starts at offset 0 and the
		// buffer holds exactly BUFFER_LENGTH bytes.
		if (m_b_ascii) {
			m_b_buffer = new byte[BUFFER_LENGTH];
			m_n_length = 0;
		} else {
			m_b_buffer = new byte[BUFFER_LENGTH + 2];
			m_b_buffer[0] = 0;										// message header
			m_b_buffer[1] = (byte)(BUFFER_LENGTH >>> 8 & 0xff);
			m_n_length = MESSAGE_LENGTH_OFFSET;
		}

		add2buf(0, MESSAGE_LENGTH_LENGTH);							// message length
		add2buf(s_username, USERNAME_LENGTH);
		add2buf(s_password, PASSWORD_LENGTH);
		add2buf(n_trans_code, TRANS_CODE_LENGTH);

	}	// constructor


	public void add2buf(boolean b, int l){

		if (debug)
			System.out.println("add2buf(" + b + "," + l + ")");

			// The length is only reported, never enforced: exactly one byte, 'Y' or 'N', is always
			// written.
			if (l != 1)
			System.out.println("Danger Will Robinson!  Adding boolean to buffer with length != 1.");

			m_b_buffer[m_n_length++] = (byte)(b ? 'Y' : 'N');

	}	// add2buf


	/**
	*	add a field to the message
	*	@param s		the string to add
	*	@param l		its length
	*/

	public void add2buf(String s, int l){

		if (debug)
			System.out.println("add2buf(" + s + "," + l + ")");

		// format to proper length

		String temp_buf = s.toUpperCase();
		// Pads with 50 spaces at a time until the text is at least l long. The copy takes the
		// first l bytes, so longer text is cut. A null s throws NullPointerException.
		while (temp_buf.length() < l)
			temp_buf += PAD_SPACES;
		byte[] data = temp_buf.getBytes();	// construct bytes from the string

		System.arraycopy(data, 0, m_b_buffer, m_n_length, l);		// add the field
		m_n_length += l;

	}	// add2buf


	/**
	*	add a field to the message
	*	@param s		the string to add
	*/

	public void add2buf(String s){

		if (debug)
			System.out.println("add2buf(" + s + ")");

		// Counts characters but copies bytes, so s must encode to one byte per character. No
		// padding or upper-casing is applied.
		int l = s.length();
		byte[] data = s.getBytes();	// construct bytes from the string

		System.arraycopy(data, 0, m_b_buffer, m_n_length, l);		// add the field
		m_n_length += l;

	}	// add2buf


	/**
	*	add a field to the message
	*	@param v		the int value to add
	*	@param l		the length of the field
	*/

	public void add2buf(int v, int l){

		if (debug)
			System.out.println("add2buf(" + v + "," + l + ")");

		// format to proper length

		String temp_buf = PAD_ZEROES + String.valueOf(v);
		byte[] data = temp_buf.getBytes();	// construct bytes from the string
		// Keeps the rightmost l characters: v=42, l=4 gives "0042"; v=12345, l=4 gives "2345".
		int j = temp_buf.length() - l;

		System.arraycopy(data, j, m_b_buffer, m_n_length, l);
		m_n_length += l;

	}	// add2buf


	/**
	*	add a field to the message - left-pads with zeros, right-pads with decimal pad zeros
	*	@param v		the float value to add
	*	@param l		the length of the field
	*	@param d		number of decimal places
	*/

	public void add2buf(float v, int l, int d){

		if (debug)
			System.out.println("add2buf(" + v + "," + l + "," + d + ")");

		// format to proper length

		String s_v = String.valueOf(v);
		if (s_v.indexOf('E') != -1)
			s_v = new BigDecimal(s_v).toPlainString();
		String temp_buf = PAD_ZEROES + s_v;
		if (temp_buf.indexOf('.') == -1)				// always add a decimal place
			temp_buf += "." + PAD_ZEROES;
		else
			temp_buf += PAD_ZEROES;
		// Example: v=3.5, l=6, d=2 becomes "...03.5" plus zeros, is cut to "...03.50", and the
		// last six characters "003.50" are written.
		int i = temp_buf.indexOf('.');					// right-pad zeros as necessary
		temp_buf = temp_buf.substring(0,i + d + 1);

		byte[] data = temp_buf.getBytes();	// construct bytes from the string

		int j = temp_buf.length() - l;
		System.arraycopy(data, j, m_b_buffer, m_n_length, l);
		m_n_length += l;

	}	// add2buf


	/**
	*	opens a connection to the server, sends the message
	*	and waits for the response.
	*
	*	@param	s_host_name		the hostname for the server
	*	@param	n_host_port		the port on the server that it's listening on
	*	@param 	s_preamble		the preamble, or null to send none
	*/

	public ServerMessage send( String s_host_name,
								int n_host_port,
								String s_preamble )
							throws Exception
	{
		return send(s_host_name, n_host_port, s_preamble, DEFAULT_TIMEOUT);
	}


	/**
	*	opens a connection to the server, sends the message
	*	and waits for the response.
	*
	*	@param	s_host_name		the hostname for the server
	*	@param	n_host_port		the port on the server that it's listening on
	*	@param	s_preamble		the preamble   -- if preamble is null,
	*								does not send the preamble.
	*	@param	n_timeout_ms	the number of milliseconds to wait before assuming
	*								the server is down.
	*/

	public ServerMessage send(	String s_host_name,
								int n_host_port,
								String s_preamble,
								int n_timeout_ms)
							throws Exception
	{
		m_n_receive_length = 0;
		m_b_receive_buffer = new byte[BUFFER_LENGTH + 4];
		m_b_status = false;
		m_n_timeout_ms = n_timeout_ms;

		// open socket to host

		if (debug) System.out.println("opening connection...");

		try {
			m_socket = new Socket(s_host_name, n_host_port);
			if (m_socket == null)
				throw new Exception("Could not connect to host");

			// get streams

			m_stream_in = m_socket.getInputStream();
			m_stream_out = m_socket.getOutputStream();

		} catch (UnknownHostException e){
			// Any connection failure closes what was opened and is rethrown as a plain Exception
			// without the original cause.
			disconnect();
			throw new Exception("Unknown host");
		} catch (IOException e){
			disconnect();
			throw new Exception("IO Error");
		}

		// spawn a thread to listen for the response

		m_b_threadStop = false;
		m_thread_receiver = new Thread(this);
		m_thread_receiver.start();

		// send message, get response

		try {
		if (s_preamble != null) {
			// a null preamble means no preamble is sent;
			// the preamble is padded with zeros to 50 bytes.
			byte[] preamble = new byte[50];
			// Each char is cast to its low 8 bits. Text beyond 50 characters is dropped.
			int l = s_preamble.length();
			for (int i = 0; i < 50; i++)
				if (i < l)
					preamble[i] = (byte)s_preamble.charAt(i);
				else
					preamble[i] = 0;
			if (debug) {
				System.out.println("Transmitting preamble:");
				dumpBuf(preamble, 50);
			}
			m_stream_out.write(preamble, 0, 50);
		}

		String temp_buf;
		byte[] data;

		// Runs after the last add2buf so the count covers every field. Binary example: 27 bytes
		// buffered minus the 7-byte header writes "00020" at offset 2. ASCII subtracts only the
		// 5-digit field, so 25 bytes also write "00020", at offset 0.
		if (m_b_ascii) {
			temp_buf = PAD_ZEROES + String.valueOf(m_n_length - MESSAGE_LENGTH_LENGTH);	// update the length of the message
			data = temp_buf.getBytes();													// (does not include the length field)
			int j = temp_buf.length() - MESSAGE_LENGTH_LENGTH;
			System.arraycopy(data, j, m_b_buffer, 0, MESSAGE_LENGTH_LENGTH);
		} else {
			temp_buf = PAD_ZEROES + String.valueOf(m_n_length - MESSAGE_HEADER_LENGTH);	// update the length of the message
			data = temp_buf.getBytes();													// (does not include the header field)
			int j = temp_buf.length() - MESSAGE_LENGTH_LENGTH;
			System.arraycopy(data, j, m_b_buffer, MESSAGE_LENGTH_OFFSET, MESSAGE_LENGTH_LENGTH);
		}

		if (debug) {
			System.out.println("Transmitting message (" + m_n_length + " bytes) :");
			dumpBuf(m_b_buffer, m_n_length);
		}
		m_stream_out.write(m_b_buffer, 0, m_n_length);
		m_stream_out.flush();
		} catch (IOException e) {
			disconnect();
			throw e;
		}

		// set listener thread to wait for the response,
		// or time out

		pause();	// block until response received, or the timeout

		// pause() returns on notify or when the timeout runs out, whichever comes first. Success
		// is judged only by m_b_status, which the receiver sets. Closing the socket here also ends
		// a read still blocked in the receiver.
		disconnect();

		if (debug && m_n_receive_length != 0){
			int dump_length = m_n_receive_length;
			if (m_n_receive_length > MESSAGE_HEADER_LENGTH) {
				String s_message_length;
				if (m_b_ascii) {
					s_message_length = new String( m_b_receive_buffer, 0,
						MESSAGE_LENGTH_LENGTH);
					dump_length = safeStringToInt(s_message_length) + MESSAGE_LENGTH_LENGTH;
				} else {
					s_message_length = new String( m_b_receive_buffer, MESSAGE_LENGTH_OFFSET,
						MESSAGE_LENGTH_LENGTH);
					dump_length = safeStringToInt(s_message_length) + MESSAGE_HEADER_LENGTH;
				}
				// In binary mode a zero or unparsable length adds up to exactly the header size; a
				// fixed 256 bytes is dumped then.
				if (dump_length == MESSAGE_HEADER_LENGTH) {
					System.out.println("Could not determine message length!");
					dump_length = 256;
				}
			}
			System.out.println("Received message (" + dump_length + "/" + m_n_receive_length + " bytes) :");
			dumpBuf(m_b_receive_buffer, dump_length);
		}

		if (m_b_status == false)
			throw new Exception("did not get acknowledgement");

		// The reply is passed on with its binary prefix still in place; ServerMessage drops it.
		return new ServerMessage(m_b_receive_buffer, m_n_receive_length, m_b_ascii);

	}	// send


	/**
	 * runs and listens on the socket connection until the full message
	 * comes in. unPause()s when the message has been fully received,
	 * when offset grows to the right size.  this prevents us from, say,
	 * successfully reading 1500 bytes out of 1504 bytes and quitting
	 * out before all the bytes come off the wire.
	 *
	 */

	public void run()
	{
		boolean b_continue = true;
		int n_bytes_read = 0;
		byte[] buffer = new byte[BUFFER_LENGTH + MESSAGE_LENGTH_OFFSET];
		int message_length;

		while (b_continue) {	// continually read from the socket until no more coming

			if (m_b_threadStop)
				return;

			try {
				Thread.sleep(100);	// poll interval

				// The stop flag is checked after each blocking step so the receiver exits soon
				// after disconnect().
				if (m_b_threadStop)
					return;

				n_bytes_read = m_stream_in.read(buffer);
				if (m_b_threadStop)
					return;

				// At end of stream nothing is appended and the loop keeps polling every 100 ms
				// until disconnect() sets m_b_threadStop.
				if (n_bytes_read != -1){
					System.arraycopy(buffer, 0, m_b_receive_buffer, m_n_receive_length, n_bytes_read);
					m_n_receive_length += n_bytes_read;

					if (m_b_ascii) {
						// Completion needs the byte count to equal the length field plus the
						// header exactly. An unparsable length reads as 0, which cannot match once
						// this guard has passed, so such a reply ends only by timeout.
						if (m_n_receive_length > MESSAGE_HEADER_LENGTH) {
							message_length = safeStringToInt(new String( m_b_receive_buffer, 0,
								MESSAGE_LENGTH_LENGTH)) + MESSAGE_LENGTH_LENGTH;
							if (m_n_receive_length == message_length) {
								b_continue = false;
								m_b_status = true;
							}
						}
					} else {
						// Waits for more than 9 bytes before parsing the five length digits at
						// offset 2.
						if (m_n_receive_length > (MESSAGE_LENGTH_OFFSET  +
							MESSAGE_LENGTH_LENGTH + 2))			// account for 2-byte header
						{
							message_length = safeStringToInt(new String( m_b_receive_buffer, MESSAGE_LENGTH_OFFSET,
								MESSAGE_LENGTH_LENGTH)) + MESSAGE_HEADER_LENGTH;
							if (m_n_receive_length == message_length){
								b_continue = false;
								m_b_status = true;
							}
						}
					}
				}	// if not EOF

			} catch (IOException e){	// bad IO
				// Status stays false, so send() throws after the wait; the loop still ends and
				// notifies the waiting sender.
				System.err.println("got IO exception waiting on read: " + e);
				if (m_n_receive_length != 0)
					dumpBuf(m_b_receive_buffer, m_n_receive_length);
				b_continue = false;
				m_b_status = false;
			} catch (InterruptedException e){
				b_continue = false;
				m_b_status = false;
			}

		}	// while streaming

		unPause();
	}


	/**
	 * disconnects the client from the server.
	 * sets the socket, streams, and threads to null,
	 * closes socket connection.
	 * called automatically at the end of send().
	 */

	private void disconnect()
	{
		m_stream_in = null;
		m_stream_out = null;

		if (m_socket != null) {
			try {
				m_socket.close();
			} catch (IOException e){}
			m_socket = null;
		}

		if (m_thread_receiver != null) {
			// The receiver is not interrupted; it sees this flag at its next check.
			m_b_threadStop = true;
			m_thread_receiver = null;
		}

	}	// disconnect


	/**
	 * wait for either the response from the server
	 * or the timeout period to pass.  unPause()s
	 * automatically when the response has been received.
	 */

	private synchronized void pause(){
		try {
			// A timeout of 0 waits with no limit.
			wait(m_n_timeout_ms);
		} catch (InterruptedException e){}
	}


	/**
	 * called when the server's response has been received.
	 */

	private synchronized void unPause(){
		notify();
	}


	/**
	 * called when being garbage-collected
	 */

	@Override
	public void finalize(){
		// if still connected, disconnect
		if (m_socket != null)
			disconnect();
	}


	/**
	 * dumps a buffer in hex.
	 */

	static void dumpBuf(byte[] buf, int l) {

		// Rounds up: l=20 gives two lines of 16.
		int lines = l / 16;
		lines += l % 16 == 0 ? 0 : 1;

		System.out.println("       00 01 02 03 04 05 06 07  08 09 0a 0b 0c 0d 0e 0f");
		System.out.println("       -- -- -- -- -- -- -- --  -- -- -- -- -- -- -- --    ----------------");

		for (int i = 0; i < lines; i++) {

			int k = i * 16;

			// dump hex byte numbers

			printHexInt16(k);
			System.out.print(" | ");

			// dump hex data

			int j = 0;
			while (j < 16) {
				if (k < l){
					byte b = buf[k];
					printHexByte(b);
				} else
					System.out.print("  ");
				// An extra space after the eighth byte splits each line into two groups of eight.
				System.out.print(j == 7 ? "  " : " ");
				j++;
				k++;
			}


			// dump printable characters

			k = i * 16;
			System.out.print("   ");
			j = 0;
			while (j < 16 && k < l) {
				byte b = buf[k];
				if (b >= 32 && b <= 126)
					System.out.write(b);
				else
					System.out.write('.');
				j++;
				k++;
			}

			// next line please

			System.out.println();
		}

		System.out.println();
	}

	// writes a byte as two lowercase hex digits

	static void printHexByte(byte b){
		// Masking as an int first keeps negative bytes correct: b = -1 gives 0xF0 >>> 4 = 15,
		// printed as 'f'.
		byte nibble = (byte)((b & 0xF0) >>> 4);
		System.out.write(nibble < 10 ? nibble + '0' : (char)(nibble - 10) + 'a');
		nibble = (byte)(b & 0xF);
		System.out.write(nibble < 10 ? nibble + '0' : (char)(nibble - 10) + 'a');
	}

	// writes the low 16 bits of an int as four lowercase hex digits

	static void printHexInt16(int i){
		// Offsets above 0xFFFF wrap to four digits.
		i &= 0xFFFF;
		byte nibble = (byte)((i & 0xF000) >>> 12);
		System.out.write(nibble < 10 ? nibble + '0' : (char)(nibble - 10) + 'a');
		nibble = (byte)((i & 0xF00) >>> 8);
		System.out.write(nibble < 10 ? nibble + '0' : (char)(nibble - 10) + 'a');
		nibble = (byte)((i & 0xF0) >>> 4);
		System.out.write(nibble < 10 ? nibble + '0' : (char)(nibble - 10) + 'a');
		nibble = (byte)(i & 0xF);
		System.out.write(nibble < 10 ? nibble + '0' : (char)(nibble - 10) + 'a');
	}

	static public int safeStringToInt(String s) {
		int i;
		try {
			// Unparsable or null text gives 0. parseInt does not skip spaces, so " 42" also gives
			// 0.
			i = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			i = 0;
		}
		return i;
	}

	static public float safeStringToFloat(String s) {
		float f;
		try {
			f = Float.valueOf(s).floatValue();
		} catch (NumberFormatException e) {
			f = (float)0.0;
		}
		return f;
	}

	/**
	* Constructs and returns a string for the transaction preamble.
	*
	* tran_id is padded or cut to 4 characters.
	* program_id is padded or cut to 8 characters.
	* user_name is padded or cut to 8 characters.
	* pswd is padded or cut to 8 characters.
	*/
	static public String getPreamble(String tran_id, String program_id, String user_name, String pswd) {
		// Each field is padded, then cut: tran_id "AB" becomes "AB  ". The five-character prefix
		// plus the fields makes 33 characters, which are space-padded to the 50 that send()
		// writes. A null argument becomes the text null.
		tran_id += "    ";
		tran_id = tran_id.substring(0,4);
		program_id += "        ";
		program_id = program_id.substring(0,8);
		user_name += "        ";
		user_name = user_name.substring(0,8);
		pswd += "        ";
		pswd = pswd.substring(0,8);
		String preamble = "AR86," + tran_id + program_id + user_name + pswd + PAD_SPACES;
		return preamble.substring(0,50);
	}

}	// class ClientMessage
