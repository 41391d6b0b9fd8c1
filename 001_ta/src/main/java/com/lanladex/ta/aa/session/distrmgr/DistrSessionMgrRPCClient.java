/*
 * Sends session-manager requests to a remote server over TCP RPC, using the host and port held by
 * a DistrSessionMgrAddress. Each public request method fills a lazily created argument object,
 * picks a lazily created result object, and hands both to callRPC. callRPC wraps the result in an
 * XDRResponse, which decodes an exception header before the payload, and then rethrows any
 * SessionMgrException the server sent. Argument and result objects are instance fields reused on
 * every call, so each method reads its answer from a shared object right after the call returns,
 * and two calls running at once on one instance would write to the same objects.
 */
package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.JRPC.ClientTCP;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.JRPC.XDRboolean;
import com.lanladex.ta.aa.JRPC.XDRvoid;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionMgrRPCConstants;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.DistrSessionData;
import com.lanladex.ta.aa.session.DistrSessionDataUpdate;
import com.lanladex.ta.aa.session.DistrSessionStatus;
import com.lanladex.ta.aa.session.J2EESessionData;
import com.lanladex.ta.aa.session.xdr.XDRDistrSessionData;
import com.lanladex.ta.aa.session.xdr.XDRDistrSessionDataUpdate;
import com.lanladex.ta.aa.session.xdr.XDRDistrSessionStatus;
import com.lanladex.ta.aa.session.xdr.XDRJ2EESessionData;
import com.lanladex.ta.aa.session.xdr.XDRSessionMgrException;

import java.io.IOException;
import java.util.Hashtable;

/** 
 * RPC client for the DistributedSessionMgr.
 */  
public class DistrSessionMgrRPCClient
	extends ClientTCP
	implements DistrSessionMgrRPCConstants
{
	public static final String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/DistrSessionMgrRPCClient.java_v   1.6   Apr 30 2002 10:41:02   dev01  $";
	public static final String RCS_REVISION =
		"$Revision:   1.6  $";
	
	// RPC program number 536880161, version 1
	public DistrSessionMgrRPCClient(DistrSessionMgrAddress address)
		throws RPCError, IOException
	{
		// Passes the address's decoded port to the superclass;
		// DistrSessionMgrAddress.usePortmapper reports true when that port is 0.
		super(address.getInetAddress(), PGM_NBR, VSN_NBR, address.getPortNumber());
	}
	
	public DistrSessionMgrRPCClient(DistrSessionMgrAddress address, boolean usePortmapper)
		throws RPCError, IOException
	{
		// Calls the superclass constructor without a port number, so the port comes from whatever
		// that constructor does.
		super(address.getInetAddress(), PGM_NBR, VSN_NBR);
	}
	
	/**
	 * Calls NULL_PROC with a void argument and decodes a bare boolean; this call skips callRPC, so
	 * no exception header is expected in the reply.
	 */
	public boolean rpcInfo()
		throws RPCError, IOException
	{
		XDRboolean xdrRtrn = new XDRboolean();
		this.Call(PGM_NBR, VSN_NBR, NULL_PROC, new XDRvoid(), xdrRtrn);
		return xdrRtrn.value;
	}
	
	/**
	 * Argument holders are created on first use and kept; each request overwrites every field it
	 * sends before calling, so values from an earlier request never leak into the next one.
	 */
	XDRSessionIdArgument xdrSessionIdArgument;
	XDRJ2EESessionArguments xdrJ2EESessionArguments;
	XDRSessionUpdateArguments xdrSessionUpdateArguments;
	XDRGetTimedDataArguments xdrGetTimedDataArguments;
	XDRUpdateSharedArguments xdrUpdateSharedArguments;
	XDRUserProfileArguments xdrUserProfileArguments;
	
	//predeclared return types
	XDRResponse xdrResponse;
	/**
	 * Shared by getUserProfile, setUserProfile, getSharedData, sessionUpdate and updateSharedData;
	 * a returned value must be taken from it before the next request decodes into the same object.
	 */
	XDRDistrSessionDataUpdate xdrDistrSessionDataUpdate;
	XDRDistrSessionData xdrDistrSessionData;
	XDRJ2EESessionData xdrJ2EESessionData;
	XDRDistrSessionStatus xdrDistrSessionStatus;
	
	public DistrSessionStatus isSessionValid(byte[] sessionId)
		throws SessionMgrException, RPCError, IOException
	{
		if (xdrSessionIdArgument == null)
		{
			xdrSessionIdArgument = new XDRSessionIdArgument();	
		}
		xdrSessionIdArgument.sessionId = sessionId;
		
		if (xdrDistrSessionStatus == null)
		{
			xdrDistrSessionStatus = new XDRDistrSessionStatus();	
		}
		
		callRPC(IS_SESSION_VALID, xdrSessionIdArgument, xdrDistrSessionStatus);
		
		return xdrDistrSessionStatus.getDistrSessionStatus();
	}
	
	/**
	 * Uses the same argument object and argument fields as getSharedData; only the procedure
	 * number differs.
	 */
	public DistrSessionDataUpdate getUserProfile(byte[] sessionId, long lastAccessed)
		throws SessionMgrException, RPCError, IOException
	{
		if (xdrGetTimedDataArguments == null)
		{
			xdrGetTimedDataArguments = new XDRGetTimedDataArguments();
		}
		
		xdrGetTimedDataArguments.sessionId = sessionId;
		xdrGetTimedDataArguments.lastAccessed = lastAccessed;

		if (xdrDistrSessionDataUpdate == null)
		{
			xdrDistrSessionDataUpdate = new XDRDistrSessionDataUpdate();
		}
		
		callRPC(GET_USER_PROFILE, xdrGetTimedDataArguments, xdrDistrSessionDataUpdate);
		
		return xdrDistrSessionDataUpdate.getDistrSessionDataUpdate();
	}
	
	public DistrSessionDataUpdate setUserProfile(byte[] sessionId, UserProfile userProfile)
		throws SessionMgrException, RPCError, IOException
	{
		if (xdrUserProfileArguments == null)
		{
			xdrUserProfileArguments = new XDRUserProfileArguments();
		}
		
		xdrUserProfileArguments.sessionId = sessionId;
		// Set through a method rather than a field, unlike the other argument fields in this
		// class.
		xdrUserProfileArguments.setUserProfile(userProfile);

		if (xdrDistrSessionDataUpdate == null)
		{
			xdrDistrSessionDataUpdate = new XDRDistrSessionDataUpdate();
		}
		
		callRPC(SET_USER_PROFILE, xdrUserProfileArguments, xdrDistrSessionDataUpdate);
		
		return xdrDistrSessionDataUpdate.getDistrSessionDataUpdate();
	}
	
	public DistrSessionDataUpdate getSharedData(byte[] sessionId, long lastAccessed)
		throws SessionMgrException, RPCError, IOException
	{
		if (xdrGetTimedDataArguments == null)
		{
			xdrGetTimedDataArguments = new XDRGetTimedDataArguments();
		}
		
		xdrGetTimedDataArguments.sessionId = sessionId;
		xdrGetTimedDataArguments.lastAccessed = lastAccessed;

		if (xdrDistrSessionDataUpdate == null)
		{
			xdrDistrSessionDataUpdate = new XDRDistrSessionDataUpdate();
		}
		
		callRPC(GET_SHARED_DATA, xdrGetTimedDataArguments, xdrDistrSessionDataUpdate);
		
		return xdrDistrSessionDataUpdate.getDistrSessionDataUpdate();
	}
	
	public DistrSessionData newDistributedSession(byte[] sessionId)
		throws SessionMgrException, RPCError, IOException
	{
		if (xdrSessionIdArgument == null)
		{
			xdrSessionIdArgument = new XDRSessionIdArgument();	
		}
		xdrSessionIdArgument.sessionId = sessionId;

		if (xdrDistrSessionData == null)
		{
			xdrDistrSessionData = new XDRDistrSessionData();
		}
			
		callRPC(NEW_DISTRIBUTED_SESSION, xdrSessionIdArgument, xdrDistrSessionData);
		
		return xdrDistrSessionData.getDistrSessionData();
	}
	
	public J2EESessionData newJ2EESession(String portalId, String sessionVerifier)
		throws SessionMgrException, RPCError, IOException
	{
		if (xdrJ2EESessionArguments == null)
		{
			xdrJ2EESessionArguments = new XDRJ2EESessionArguments();
		}
		
		xdrJ2EESessionArguments.portalId = portalId;
		xdrJ2EESessionArguments.sessionVerifier = sessionVerifier;
		
		if (xdrJ2EESessionData == null)
		{
			xdrJ2EESessionData = new XDRJ2EESessionData();
		}
		
		callRPC(NEW_J2EE_SESSION, xdrJ2EESessionArguments, xdrJ2EESessionData);
		
		return xdrJ2EESessionData.getJ2EESessionData();
	}
	
	public DistrSessionDataUpdate sessionUpdate(
			byte[] sessionId, long userProfileLastAccessed, long sharedDataLastAccessed, boolean keepAlive)
			throws SessionMgrException, RPCError, IOException
	{
		if (xdrSessionUpdateArguments == null)
		{
			xdrSessionUpdateArguments = new XDRSessionUpdateArguments();
		}
		
		xdrSessionUpdateArguments.sessionId = sessionId;
		xdrSessionUpdateArguments.userProfileLastAccessed = userProfileLastAccessed;
		xdrSessionUpdateArguments.sharedDataLastAccessed = sharedDataLastAccessed;
		xdrSessionUpdateArguments.keepAlive = keepAlive;
		
		if (xdrDistrSessionDataUpdate == null)
		{
			xdrDistrSessionDataUpdate = new XDRDistrSessionDataUpdate();
		}
		
		callRPC (SESSION_UPDATE, xdrSessionUpdateArguments, xdrDistrSessionDataUpdate);
		
		return xdrDistrSessionDataUpdate.getDistrSessionDataUpdate();
	}
	
	public DistrSessionDataUpdate updateSharedData(
			byte[] sessionId, 
			Hashtable newEntries)
       		throws 
			SessionMgrException, 
			RPCError, 
			IOException
	{
		if (xdrUpdateSharedArguments == null)
		{
			xdrUpdateSharedArguments = new XDRUpdateSharedArguments();
		}
		
		xdrUpdateSharedArguments.sessionId = sessionId;
		// Only the reference is stored here; the table is encoded when Call runs, so changes made
		// to it before then are sent.
		xdrUpdateSharedArguments.sharedData = newEntries;
		
		if (xdrDistrSessionDataUpdate == null)
		{
			xdrDistrSessionDataUpdate = new XDRDistrSessionDataUpdate();
		}
		
		callRPC(UPDATE_SHARED_DATA, xdrUpdateSharedArguments, xdrDistrSessionDataUpdate);
		
		return xdrDistrSessionDataUpdate.getDistrSessionDataUpdate();
	}
	
	
	/**
	 * Order matters: the result object must be attached before Call, because
	 * XDRResponse.xdr_decode decodes into it. The server-side exception is thrown only after Call
	 * returns. RPCError and IOException from the transport pass straight through without being
	 * wrapped.
	 */
	private void callRPC(int procedure, XDRType xin, XDRType xout)
		throws SessionMgrException, RPCError, IOException
	{
		if (xdrResponse == null)
		{
			xdrResponse = new XDRResponse();
		}
		xdrResponse.setXDRResponseData(xout);
		
		this.Call(PGM_NBR, VSN_NBR, procedure, xin, xdrResponse);
		
		// Does nothing when the reply carried no exception, leaving the decoded result for the
		// caller to read.
		xdrResponse.throwSessionMgrException();
	}
	
	/**
	 * Will throw a SessionMgrException if the exception flag is set.
	 * If the exception is set, the data will not be valid.
	 */
	class XDRResponse
		implements XDRType
	{
		/**
		 * Result object for the current call, replaced by callRPC on every request.
		 */
		private XDRType xdr;
		/**
		 * Reassigned on every decode, so a successful reply clears an exception left by an earlier
		 * failed one.
		 */
		private SessionMgrException exception;
		
		/**
		 * Created once per XDRResponse and reused to read the exception header of each reply.
		 */
		XDRSessionMgrException xdrSessionMgrException = 
			new XDRSessionMgrException();
		
		void setXDRResponseData(XDRType xdr)
		{
			this.xdr = xdr;
		}
		
      /**
       * Left empty because XDRResponse is only passed as a result to Call and never sent as an
       * argument.
       */
      public void xdr_encode(XDRStream xdrs)
         throws RPCError
		{
		} 
    	
      public void xdr_decode(XDRStream xdrs)
         throws RPCError
		{
			// Reads the exception header first; the wire layout puts it before any payload.
			xdrSessionMgrException.xdr_decode(xdrs);
			if ((exception = 
				xdrSessionMgrException.getException()) == null)
			{
				// Reached only when no exception was decoded; on an error reply the result object
				// is not decoded and keeps its earlier contents, which is why callers must not
				// read it after a SessionMgrException.
				xdr.xdr_decode(xdrs);
			}
		}
		
		/**
		 * Will throw the encoded SessionMgrException, if any.
		 */
		public void throwSessionMgrException()
			throws SessionMgrException
		{
			if (exception != null)
			{
				// Rethrows the server's exception object as it was decoded from the reply.
				throw exception;
			}
		}
	}
	

	/**
	 * This ensures the connection is released.
	 */
	protected void finalize()
		throws Throwable
	{
		// The superclass finalizer runs first, and close follows, so a client that is
		// garbage-collected without being closed still has close called on it.
		super.finalize();
		// close the connection if this object is garbage collected without
		// being closed.
		this.close();
	}
}
