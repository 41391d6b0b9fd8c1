/*
 * Stand-in for the serial number RPC server cap600 (program 0x200015A1, version 1): hands out the
 * next number of a table's column from the counters it holds (serialnumbers.txt), return code 100
 * for a table and column it does not know.
 */
package com.lanladex.ta.stubs.rpc;

import com.lanladex.ta.aa.JRPC.JRPCServer;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.services.lookup.XDRserial_input;
import com.lanladex.ta.aa.services.lookup.XDRserial_output;
import com.lanladex.ta.aa.services.lookup.cap600J;

import java.util.HashMap;
import java.util.Map;

public class SerialNumberServer extends JRPCServer
{
	public static final int NOT_FOUND = 100;

	private final Map<String, Integer> last = new HashMap<String, Integer>();

	public SerialNumberServer() throws Exception
	{
		super(cap600J.PGM, cap600J.VSN, false);
		for (String[] row : RpcStandIn.readData("serialnumbers.txt"))
			last.put(row[0] + "." + row[1], Integer.valueOf(row[2]));
	}

	@Override
	public synchronized boolean DoCall(int proc, XDRStream xin, XDRStream out)
	{
		if (proc != cap600J.GET_NEXT_SERIAL_NB_NBR)
			return false;
		XDRserial_input in = new XDRserial_input();
		try
		{
			in.xdr_decode(xin);
		}
		catch (RPCError e)
		{
			return false;
		}
		String key = in.p_table_nm.trim() + "." + in.p_col_nm.trim();
		XDRserial_output result = new XDRserial_output();
		Integer prev = last.get(key);
		if (prev == null)
		{
			result.p_return_code = NOT_FOUND;
		}
		else
		{
			result.p_serial_nbr = prev.intValue() + 1;
			last.put(key, Integer.valueOf(result.p_serial_nbr));
		}
		result.xdr_encode(out);
		return true;
	}

	/** Settings: serial.server.port (0 = any); needs the portmapper running. */
	public static void main(String[] args) throws Exception
	{
		System.out.println("serial number stand-in on port "
			+ RpcStandIn.start(new SerialNumberServer(), "serial.server.port"));
	}
}
