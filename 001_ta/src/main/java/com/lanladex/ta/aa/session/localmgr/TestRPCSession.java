/*
 * Manual check of the remote session path: main obtains the remote manager and a proxy for an
 * address, creates a J2EE session through it, then asks whether that session is valid, printing
 * each step.
 */
package com.lanladex.ta.aa.session.localmgr;

import com.lanladex.ta.aa.session.DistrSessionStatus;
import com.lanladex.ta.aa.session.J2EESessionData;
import com.lanladex.ta.aa.session.distrmgr.DistrSessionManagerProxy;
import com.lanladex.ta.aa.session.distrmgr.DistrSessionMgrAddress;

public class TestRPCSession
{
	/**
	 * Same byte complement as Session's encoder, so the proxy receives the id in the form Session
	 * stores as encodedSessionId.
	 */
	private static byte[] encodeSessionId(String sessid)
	{
		byte[] bEncSessionId= sessid.getBytes();
		
		for (int z=0;z < bEncSessionId.length;z++)
		{
			bEncSessionId[z] = (byte)(255 - bEncSessionId[z]);
		}
		return bEncSessionId;
	}
	
	public static void main(String args[])
	{
		try
		{
			RemoteSessionManager 	rsm = RemoteSessionManager.getManager();
			System.out.println("Got Remote Session Manager");
			DistrSessionMgrAddress		address = new DistrSessionMgrAddress(true, 0);
			System.out.println("Got address: "+address.toString());
			DistrSessionManagerProxy 	proxy = rsm.getProxy(address);
			System.out.println("Got proxy...");
			J2EESessionData j2eeData = proxy.newJ2EESession("TA.AA.WEB-PRTL.001", "testString");
			System.out.println(j2eeData.getSessionVerifier());
			System.out.println("Created session..."+j2eeData.getSessionId());
			// Validity is queried with the encoded id, not the plain string.
			DistrSessionStatus status = proxy.isSessionValid(encodeSessionId(j2eeData.getSessionId()));
			System.out.println("Response: "+status.toString());
			

		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}
}
