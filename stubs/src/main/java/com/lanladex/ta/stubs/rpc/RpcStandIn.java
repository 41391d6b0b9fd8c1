/*
 * Stand-in support for the RPC back-ends the repository lacks (zip code, tax, serial number,
 * logical lock manager): reads a stand-in's data file and starts a server on the repo's
 * JRPCServer, registered with the portmapper.
 */
package com.lanladex.ta.stubs.rpc;

import com.lanladex.ta.aa.JRPC.JRPCServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class RpcStandIn
{
	private RpcStandIn()
	{
	}

	/** Lines of a data file beside this class, split at '|'; blank and '#' lines left out. */
	public static List<String[]> readData(String resource) throws IOException
	{
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
			RpcStandIn.class.getResourceAsStream(resource), StandardCharsets.UTF_8)))
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				if (line.trim().length() > 0 && !line.startsWith("#"))
					rows.add(line.split("\\|", -1));
			}
		}
		return rows;
	}

	/**
	 * Listens on the port of the given setting (0 = any free port), registers the program with
	 * the portmapper on loopback and returns the port.
	 */
	public static int start(JRPCServer server, String portSetting) throws Exception
	{
		int port = server.StartTCP(Integer.getInteger(portSetting, 0));
		if (!server.RegisterServer(port, true))
			throw new IllegalStateException("portmapper refused the registration");
		return port;
	}
}
