package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.exceptions.services.proxycache.StubCacheException;
import com.lanladex.ta.aa.exceptions.services.proxycache.StubCreationException;
import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrErrorMessages;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.services.proxycache.GrowingStubCache;
import com.lanladex.ta.aa.interfaces.services.proxycache.MeteredStubCacheWrapper;
import com.lanladex.ta.aa.interfaces.services.proxycache.StubCache;
import com.lanladex.ta.aa.interfaces.services.proxycache.StubFactory;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionManager;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.DistrSessionData;
import com.lanladex.ta.aa.session.DistrSessionDataUpdate;
import com.lanladex.ta.aa.session.DistrSessionStatus;
import com.lanladex.ta.aa.session.J2EESessionData;
import com.lanladex.ta.aa.session.localmgr.RemoteSessionManager;

import java.net.ConnectException;
import java.util.Hashtable;

public class DistrSessionManagerProxy implements DistrSessionManager, SessionMgrErrorMessages {

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/DistrSessionManagerProxy.java_v   1.8   Jun 20 2002 17:19:20   usr01  $";

	public static final String RCS_REVISION = "$Revision:   1.8  $";

	class ClientFactory implements StubFactory
	{		
		/**
		 * Every failure, including Errors, is wrapped in StubCreationException so the cache sees a
		 * single failure type.
		 */
		public Object createStub() throws StubCreationException 
		{
			try {	
				DistrSessionMgrRPCClient client = null;
				// The portmapper flag decides which client constructor is used; isServerAvailable
				// makes the same choice.
				if(address.usePortmapper()){
					client = new DistrSessionMgrRPCClient(address,true);
				}else{
					client = new DistrSessionMgrRPCClient(address);				
				}
				return client;
			}catch (Throwable e) {
				throw new StubCreationException("Originating Session Manager unreachable", e);
			}
		}
		public void discardStub(Object stub)
		{
			((DistrSessionMgrRPCClient) stub).close();
		}		
	}

	private DistrSessionMgrAddress address;
	private ClientFactory factory;	
	private StubCache cache;
	private GrowingStubCache realCache;

	/** 
	* DistrSessionManagerProxy constructor
	* @param address - DSM Address
	*/
	public DistrSessionManagerProxy(DistrSessionMgrAddress address,RemoteSessionManager manager)
	throws SessionMgrException
	{
		this(
			address,
			manager.getLogger(),
			manager.getProxyMaxRetries(), 
			manager.getProxyCacheStartSize(),
			manager.getProxyRequestsPerClient(),
			manager.getProxyRequestMaxWait(), 
			manager.getProxyRequestWaitRatio()
		);
	}
	

	public DistrSessionManagerProxy(DistrSessionMgrAddress address, Logger logger, 
	int maxRetries, int startSize, int requestsPerClient, long maxWait, float waitRatio)
	throws SessionMgrException
	{
		this.address = address;
		
		// The server is probed with a throwaway client before any cache is built. An unreachable
		// server therefore fails construction, and no pool is ever created.
		if (!isServerAvailable()) {
			throw new InvalidCredentialsException("Originating Session Manager unreachable");
		} 
		
		factory = new ClientFactory();
		realCache = new GrowingStubCache(
			startSize, requestsPerClient, maxRetries, maxWait, waitRatio, factory, logger
		);
		// realCache is kept apart from cache so the metered wrapper can be removed again, and so
		// setCacheSize always reaches the growing cache itself.
		cache = realCache;
	}
	
	/**
	* @return DistrSessionMgrAddress - address of this session manager
	*/
	public DistrSessionMgrAddress getAddress(){
		return address;
	}
	
	/**
	* Turns on metered stub functionality, which tells you how many times 
	* a request was made for a stub and how many stubs were checked out
	* at the same time.  The output can be printed by calling printStats
	*/
	public void enableMeteredStub(Logger log)
	{
		// Each call wraps realCache in a new wrapper, so enabling again starts from new counters.
		cache = new MeteredStubCacheWrapper(realCache, log);
	}
	/**
	* This method un-doe's enableMeteredStub by restoring the wrapped
	* GrowingStubCache and discarding the metered instance
	*/
	public void disableMeteredStub()
	{
		cache = realCache;
	}
	
	public void printStats()
	{
		// Without metering this does nothing; the same holds for resetCounters.
		if (cache instanceof MeteredStubCacheWrapper) {
			((MeteredStubCacheWrapper) cache).printStats();
		}
	}
	
	public void resetCounters()
	{
		if (cache instanceof MeteredStubCacheWrapper) {
			((MeteredStubCacheWrapper) cache).resetCounters();
		}	
	}
	
	/**
	* Calls SessionManager (Server), and if a valid session id is sent, 
	* returns a valid session, else not.
	*/
	public DistrSessionStatus	isSessionValid(byte[] sessionId) 
	throws SessionMgrException
	{
		int retries = 0;
		DistrSessionMgrRPCClient client = getClient();
		while (true) {
			Throwable t = null;
			try {
				// The finally block runs on success too: t is still null, so replaceClient hands
				// the stub back to the cache and the computed result is then returned. The loop
				// ends only by that return or by replaceClient throwing, so how many attempts are
				// made depends on the cache's maxRetries.
				return client.isSessionValid(sessionId);
			} catch (Throwable e) {
				t = e;	
			}finally{
				// Post-increment, so the first failure reaches replaceStub with retries 0, the
				// second with 1, and so on.
				client = replaceClient(client,t,retries++);
			}
		}
	}
	/**
	* Calls SessionManager (Server), and if a valid session id is sent, 
	* returns  clone of userPrfrole, else not.
	* @return DistrSessionDataUpdate - the update object - 
	* containing user profile information.
	*/
	public DistrSessionDataUpdate getUserProfile(byte[] sessionId,long	
	lastAccessed) 
	throws SessionMgrException
	{
		int retries = 0;
		DistrSessionMgrRPCClient client = getClient();
		while (true) {
			Throwable t = null;
			try {
				return client.getUserProfile(sessionId, lastAccessed);
			} catch (Throwable e) {
				t = e;	
			}finally{
				client = replaceClient(client,t,retries++);
			}
		}
	}
	/**
	* Calls SessionManager (Server), and if a valid session id is sent, 
	* returns clone of updateprofile, else not.
	* @return DistrSessionDataUpdate - the update object - 
	* containing user profile information.
	*/
	public DistrSessionDataUpdate setUserProfile(byte[] sessionId, UserProfile userProfile) 
	throws SessionMgrException
	{
		int retries = 0;
		DistrSessionMgrRPCClient client = getClient();
		while (true) {
			Throwable t = null;
			try {
				return client.setUserProfile(sessionId, userProfile);
			} catch (Throwable e) {
				t = e;
	    		// Written once per failed attempt, so a retried call can print several lines.
	    		System.err.println(">>>Error setting user profile>>>" + e.getMessage());
			}finally{
				client = replaceClient(client,t,retries++);
			}
		}
	}
	/**
	* Calls SessionManager (Server), and if a valid session id is sent, returns 
	* clone of shareData hashtable, else not.
	*/
	public DistrSessionDataUpdate getSharedData(byte[] sessionId,long lastAccessed) 
	throws SessionMgrException
	{
		int retries = 0;
		DistrSessionMgrRPCClient client = getClient();
		while (true) {
			Throwable t = null;
			try {
				return client.getSharedData(sessionId, lastAccessed);
			} catch (Throwable e) {
				t = e;	
			}finally{
				client = replaceClient(client,t,retries++);
			}
		}
	}
	/**
	* Asks the SessionManager (Server) for a new distributed session and
	* returns the information needed to populate the local store.
	*/
	public DistrSessionData newDistributedSession(byte[] sessionId) 
	throws SessionMgrException
	{
			int retries = 0;
			DistrSessionMgrRPCClient client = getClient();
		while (true) {
			Throwable t = null;
			try {
				return client.newDistributedSession(sessionId);
			} catch (Throwable e) {
				t = e;	
			}finally{
				client = replaceClient(client,t,retries++);
			}
		}
	}
	/**
	* newJ2EESession - creates a new distributed sessionId
	* @param String, a portal specific session id (i.e. JESSIONID)
	* @param String, a portal specific session verifier, 
	*        either UID, or webSession.toString()
	* @return a J2EESessionData instance, with the error code set.
	*/
	public J2EESessionData newJ2EESession(String portalId, String sessionVerifier) 
	throws SessionMgrException
	{
		int retries = 0;
		DistrSessionMgrRPCClient client = getClient();
		while (true) {
			Throwable t = null;
			try {
				return client.newJ2EESession(portalId, sessionVerifier);
			} catch (Throwable e) {
				// The stack trace is printed for every failed attempt, not only the last one.
				e.printStackTrace(System.err);
				t = e;	
			}finally{
				client = replaceClient(client,t,retries++);
			}
		}
	}
	/**
	* sessionUpdate - return user profile and/or the shared information to the 
	* client application of the servlet engine.
	* Calls SessionManager (Server), and if a valid session id is sent, returns 
	* clone of userPrfrole, else not.
	* @return DistrSessionDataUpdate - the update object - containing user profile information.
	* @param sessionId
	* @param userProfileLastAccessed (current client user profile last modified date)
	* @param sharedDataLastAccessed (current client shared data last modified date)
	*/
	public DistrSessionDataUpdate sessionUpdate(byte[] sessionId,long userProfileLastAccessed,long sharedDataLastAccessed,boolean keepAlive) 
	throws SessionMgrException
	{
			int retries = 0;
			DistrSessionMgrRPCClient client = getClient();
		while (true) {
			Throwable t = null;
			try {
				return client.sessionUpdate(sessionId,userProfileLastAccessed,sharedDataLastAccessed,keepAlive);
			} catch (Throwable e) {
				t = e;	
			}finally{
				client = replaceClient(client,t,retries++);
			}
		}
	}
	/**
	* This method is used to update the shared information for a given session
	*/
	public DistrSessionDataUpdate updateSharedData(byte[] sessionId ,Hashtable newEntries) 
	throws SessionMgrException
	{
		int retries = 0;
		DistrSessionMgrRPCClient client = getClient();
		while (true) {
			Throwable t = null;
			try {
				return client.updateSharedData(sessionId, newEntries);
			} catch (Throwable e) {
				t = e;	
			}finally{
				client = replaceClient(client,t,retries++);
			}
		}
	}
	
	/**
	 * Opens its own connection instead of taking one from the cache. Any throwable counts as
	 * unavailable, and a client that was created is always closed.
	 */
	public boolean isServerAvailable() 
	{
		boolean result = false;
		DistrSessionMgrRPCClient client = null;
		try {
			if(address.usePortmapper()){
					client = new DistrSessionMgrRPCClient(address,true);
			}else{
					client = new DistrSessionMgrRPCClient(address);
			}
			result = client.rpcInfo();
		} catch (Throwable e) {
			result = false;		
		}finally{
			if (client != null) {
				client.close();
			}
		}
		return result;		
	}
	
	public void setCacheSize(int size)
	{
		realCache.setMinimumCacheSize(size);
	}	
	
	//code dedup for startup path
	private DistrSessionMgrRPCClient getClient()
	throws SessionMgrException
	{
		try {
			return (DistrSessionMgrRPCClient) cache.getStub();
		} catch (Throwable e) {					
			throw processException(e);			
		}
	}
		
	//code dedup for main retry loop 
	private DistrSessionMgrRPCClient replaceClient(
	DistrSessionMgrRPCClient client, Throwable caught, int retries)
	throws SessionMgrException
	{
		// Success and SessionMgrException both release the stub as usable. A SessionMgrException
		// is an answer from the server, so the connection itself is kept.
		if (caught == null) {	
			cache.releaseStub(client, true);
			return null; //we got our work done
		} else if (caught instanceof SessionMgrException) {
			cache.releaseStub(client, true);	
			throw (SessionMgrException) caught;
		}
		// Any other throwable counts as a transport failure, and the cache is asked for a fresh
		// stub to retry with.
		try {
			return (DistrSessionMgrRPCClient)
				cache.replaceStub(client, caught, retries);
		} catch (Throwable e) {
			// If no replacement can be had, the old stub is released as unusable before the error
			// is mapped and thrown.
			cache.releaseStub(client, false);
			throw processException(e);
		}
	}
	
	//code dedup for two catch blocks above
	private SessionMgrException processException(Throwable e)
	{
		if (e instanceof StubCacheException) {
			Throwable nested = ((StubCacheException) e).getNestedThrowable();
			// Only a refused connection turns into InvalidCredentialsException, the same type the
			// constructor throws when the server is unreachable. All other cache failures become a
			// plain SessionMgrException.
			if (nested != null
					&& nested instanceof ConnectException
					&& nested.getMessage().equals("Connection refused")) {
				return new InvalidCredentialsException("Originating Session Manager unreachable");
			} else if (e instanceof StubCreationException) {
				return new SessionMgrException("Originating Session Manager unreachable", e);
			} else {
				return new SessionMgrException("Distributed Session Manager failure", e);
			}
		} else{
			return new SessionMgrException(e);
		}
	}
}
