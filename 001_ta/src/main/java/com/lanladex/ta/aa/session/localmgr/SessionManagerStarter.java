/*
 * Starts the standalone session manager: the constructor fetches the shared SessionManager_Impl
 * and asks it to create the distributed session manager, and main only constructs one.
 */
package com.lanladex.ta.aa.session.localmgr;

/********************************************************************************
 * STANDALONE LOCAL SESSION MANAGER STARTER
 *
 ********************************************************************************/
public class SessionManagerStarter
implements SessionManagerStarterMBean
{
	public SessionManagerStarter()
	{
		SessionManager_Impl impl = null;
		
		try
		{
			impl = (SessionManager_Impl) SessionManager_Impl.getImpl();
			impl.createDistributedSessionManager(true);
		}
		catch(Exception x)
		{
			System.err.println("Fatal error starting standalone session manager");
			x.printStackTrace();

		}
	}
	
	public static void main(String args[])
	{
		new SessionManagerStarter();
	}
	
}
