/*
 * Stand-in for the zip code RPC server (program 0x20000AC6, version 5): answers FNCZIPDATA with
 * the city, county and state records it holds for a zip code (zipcodes.txt).
 */
package com.lanladex.ta.stubs.rpc;

import com.lanladex.ta.aa.JRPC.JRPCServer;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.services.lookup.XDRga_zip_rec_ob;
import com.lanladex.ta.aa.services.lookup.XDRgr_zip_rec_ib;
import com.lanladex.ta.aa.services.lookup.ZipClient;

import java.util.ArrayList;
import java.util.List;

public class ZipCodeServer extends JRPCServer
{
	private final List<String[]> rows;

	public ZipCodeServer() throws Exception
	{
		super(ZipClient.PGM, ZipClient.VSN, false);
		rows = RpcStandIn.readData("zipcodes.txt");
	}

	@Override
	public synchronized boolean DoCall(int proc, XDRStream xin, XDRStream out)
	{
		if (proc != ZipClient.FNCZIPDATA_NBR)
			return false;
		XDRgr_zip_rec_ib in = new XDRgr_zip_rec_ib();
		try
		{
			in.xdr_decode(xin);
		}
		catch (RPCError e)
		{
			return false;
		}
		List<XDRga_zip_rec_ob> found = new ArrayList<XDRga_zip_rec_ob>();
		for (String[] row : rows)
		{
			if (row[0].equals(in.zip_code.trim()))
			{
				XDRga_zip_rec_ob rec = new XDRga_zip_rec_ob();
				rec.city_nm = row[1];
				rec.cnty_nm = row[2];
				rec.st_cd = row[3];
				found.add(rec);
			}
		}
		out.xdr_encode_short((short) found.size());
		for (XDRga_zip_rec_ob rec : found)
		{
			out.xdr_encode_int(1); // array element present
			rec.xdr_encode(out);
		}
		return true;
	}

	/** Settings: zipcode.server.port (0 = any); needs the portmapper running. */
	public static void main(String[] args) throws Exception
	{
		System.out.println("zip code stand-in on port "
			+ RpcStandIn.start(new ZipCodeServer(), "zipcode.server.port"));
	}
}
