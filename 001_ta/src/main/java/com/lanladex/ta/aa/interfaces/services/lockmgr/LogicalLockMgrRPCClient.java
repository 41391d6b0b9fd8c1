package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.JRPC.ClientTCP;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.JRPC.XDRboolean;
import com.lanladex.ta.aa.JRPC.XDRint;
import com.lanladex.ta.aa.exceptions.services.lockmgr.LockBrokenException;
import com.lanladex.ta.aa.exceptions.services.lockmgr.LogicalLockManagerException;
import com.lanladex.ta.aa.exceptions.services.lockmgr.ResourceLockedException;

import java.io.IOException;
import java.net.InetAddress;

/**
 * <code>LogicalLockMgrRPCClient</code> provides the infrastructure for
 * LogicalLockMgr clients to call the server
 */
class LogicalLockMgrRPCClient
       extends ClientTCP
{
  /**
   * RCS file and revision info.
   */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/" +
    "lockmgr/LogicalLockMgrRPCClient.java_v   1.1   04 Apr 2003 15:25:12   dev01  $";
  public static final String RCS_REVISION = "$Revision:   1.1  $";


  /**
   * The program number.
   */
  public static final int PGM_NBR = 0x20002621;


  /**
   * The version number.
   */
  public static final int VSN_NBR = 1;


  /**
   * The NULL (ping) proc.
   */
  public static final int NULL_PROC = 0;


  /**
   * The trace proc.
   */
  public static final int TRACE = 1;


  /**
   * The lock proc.
   */
  public static final int LOCK = 2;


  /**
   * The lock extend proc.
   */
  public static final int EXTEND_LOCK = 3;


  /**
   * The unlock proc.
   */
  public static final int UNLOCK = 4;


  /**
   * The is_locked proc.
   */
  public static final int IS_LOCKED = 5;


  /**
   * The get_lock_owner proc.
   */
  public static final int GET_LOCK_OWNER = 6;


  /**
   * The get_timeout proc.
   */
  public static final int GET_TIMEOUT = 7;


  /**
   * The break_lock proc.
   */
  public static final int BREAK_LOCK = 8;


  /**
   * Used for trace()'ing to indicate debug-type tracing.
   */
  public static final int DEBUG_TRACING = 1;


  /**
   * Used for trace()'ing to indicate statistics-type tracing.
   */
  public static final int STATS_TRACING = 2;


  /**
   * Program number (base plus database offset) used for every call.
   */
  private int programNumber;


  /**
   * Our embedded XDR container, reused for every RPC.
   */
  private XDR xdr;


  /**
   * XDR boolean.
   */
  private XDRboolean xdrBoolean;


  /**
   * XDR integer.
   */
  private XDRint xdrInt;


  /**
   * Second XDR integer.
   */
  private XDRint xdrInt1;


  /**
   * XDR <code>LockOwnerInfo[]</code>.
   */
  private XDRLockOwnerArray xdrLockOwnerArray;


  /**
   * For vetting against close-while-in-use.
   *
   * @see		#isConnected()
   */
  private boolean connected;


  /**
   * Connect to the LogicalLockMgr server.
   *
   * @param		i_who internet address of the server.
   * @param		offset offset for database-specific RPC program number.
   * @exception	RPCError thrown by super's constructor.
   * @exception	IOException thrown by super's constructor.
   */
  LogicalLockMgrRPCClient(InetAddress i_who, int offset) throws
      RPCError,
      IOException
  {
    super(i_who, (PGM_NBR + offset), VSN_NBR);
    programNumber = PGM_NBR + offset;
    xdr = new XDR();
    xdrBoolean = new XDRboolean();
    xdrInt = new XDRint();
    xdrInt1 = new XDRint();
    xdrLockOwnerArray = new XDRLockOwnerArray();
    connected = true;
  }


  /**
   * Calls the server's NULL (ping) procedure; no response value is read.
   */  
  void rpcInfo() 
    throws LogicalLockManagerException, RPCError,
           IOException
  {
    xdr.argCount = 0;
    xdr.rtn = null;
    xdr.doappllog = false;
    callRPC(NULL_PROC);
  }


  /**
   * Remote-trace operation.
   *
   * @param      type local trace event or condition.
   * @param      value value associated with the trace event.
   * @exception  LogicalLockManagerException thrown as result of special cases.
   * @exception  RPCError thrown as result of RPC/networking problems.
   * @exception  IOException thrown as result of RPC/networking problems.
   */
  void trace(int type, int value) 
    throws LogicalLockManagerException, RPCError, IOException
  {
    xdrInt.value = type;
    xdrInt1.value = value;
    xdr.argCount = 2;
    xdr.args[0] = xdrInt;
    xdr.args[1] = xdrInt1;
    xdr.rtn = null;
    xdr.doappllog = false;
    callRPC(TRACE);
  }


  /**
   * Lock the given <code>Resource</code>.
   *
   * @param		pRsrc resource to lock.
   * @param		pOwner identity of the requesting <code>Process</code>
   * @return		<code>LockedResource</code> representing the given
   * <code>Resource</code>.
   * @exception	LogicalLockManagerException thrown by server.
   * @exception	ResourceLockedException if <code>pRsrc</code> is currently
   * locked by another owner.
   * @exception	RPCError thrown by RPC/network classes.
   * @exception	IOException thrown by RPC/network classes.
   */
  LockedResource
    lock(Resource pRsrc, AbstractLockOwner pOwner)
      throws LogicalLockManagerException, RPCError, IOException
  {
    xdr.argCount = 2;
    xdr.args[0] = pRsrc;
    xdr.args[1] = pOwner;
    LockedResource lockedResource = new LockedResource();
    xdr.rtn = lockedResource;

    callRPC(LOCK);

    if (lockedResource.getLockId().length() == 0)
    {
      throw new ResourceLockedException(lockedResource);
    }

    
    return lockedResource;
  }


  /**
   * Extend the given <code>LockedResource</code>.
   *
   * @param		pRl lock to extend.
   * @return		true lock was extended, false lock has since been broken.
   * @exception	LogicalLockManagerException thrown by server.
   * @exception RPCError thrown by RPC/network classes.
   * @exception IOException thrown by RPC/network classes.
   */
  boolean extendLock(LockedResource pRl)
    throws LogicalLockManagerException, RPCError, IOException
  {
    xdr.argCount = 1;
    xdr.args[0] = pRl;
    xdr.rtn = xdrBoolean;

    callRPC(EXTEND_LOCK);

    return xdrBoolean.value;
  }


  /**
   * Unlock the given <code>LockedResource</code>.
   *
   * @param		pRl lock to unlock.
   * @exception	LockBrokenException if the <code>LockedResource</code> has
   * since been broken.
   * @exception	LogicalLockManagerException thrown by server.
   * @exception RPCError thrown by RPC/network classes.
   * @exception IOException thrown by RPC/network classes.
   */
  void unlock(LockedResource pRl)
    throws LogicalLockManagerException, RPCError, IOException
  {
    xdr.argCount = 1;
    xdr.args[0] = pRl;
    xdr.rtn = xdrBoolean;

    callRPC(UNLOCK);

    if (!xdrBoolean.value)
    {
      throw new LockBrokenException(pRl);
    }
  }


  /**
   * Determine if the given <code>Resource</code> is currently locked.
   *
   * @param		pRsrc resource to check for a lock.
   * @return		true if the <code>Resource</code> is locked, false
   * otherwise.
   * @exception LogicalLockManagerException thrown by server.
   * @exception RPCError thrown by RPC/network classes.
   * @exception IOException thrown by RPC/network classes.
   */
  boolean isLocked(Resource pRsrc)
    throws LogicalLockManagerException, RPCError,
           IOException
  {
    xdr.argCount = 1;
    xdr.args[0] = pRsrc;
    xdr.rtn = xdrBoolean;

    callRPC(IS_LOCKED);

    return xdrBoolean.value;
  }


  /**
   * If the given <code>Resource</code> is locked, this method returns
   * information on its owners.
   *
   * @param		pRsrc resource to check for the lock owner.
   * @return		information on the owners of a valid lock on the
   * <code>Resource</code>.
   * @exception LogicalLockManagerException thrown by server.
   * @exception RPCError thrown by RPC/network classes.
   * @exception IOException thrown by RPC/network classes.
   */
  LockOwnerInfo[] getLockOwner(Resource pRsrc)
    throws LogicalLockManagerException, RPCError,
           IOException
  {
    xdr.argCount = 1;
    xdr.args[0] = pRsrc;
    xdr.rtn = xdrLockOwnerArray;

    callRPC(GET_LOCK_OWNER);

    return xdrLockOwnerArray.array;
  }


  /**
   * Get the (standard) lock grant time for this server.
   *
   * @return		lock grant time in seconds.
   * @exception LogicalLockManagerException thrown by server.
   * @exception RPCError thrown by RPC/network classes.
   * @exception IOException thrown by RPC/network classes.
   */
  long getLockGrantTimeInSeconds()
    throws LogicalLockManagerException, RPCError, IOException
  {
    xdr.argCount = 0;
    xdr.rtn = xdrInt;
    xdr.doappllog = false;

    callRPC(GET_TIMEOUT);

    return xdrInt.value;
  }


  /**
   * Breaks lock(s) on the given Resource
   *
   * @param		resource resource to break lock(s) for;
   * @param		requester information on who requests the break.
   * @return		count of number of locks broken for this resource.
   * @exception LogicalLockManagerException thrown by server.
   * @exception RPCError thrown by RPC/network classes.
   * @exception IOException thrown by RPC/network classes.
   */
  int breakLock(Resource resource, BreakLockRequester requester)
    throws LogicalLockManagerException, RPCError,
           IOException
  {
    xdr.argCount = 2;
    xdr.args[0] = resource;
    xdr.args[1] = requester;
    xdr.rtn = xdrInt;

    callRPC(BREAK_LOCK);

    return xdrInt.value;
  }


  /**
   * Call the server with <code>xdr</code> and throw an exception if one is
   * encoded in the response (all access to ClientTCP.Call() is
   * encapsulated here).
   * <p>
   * Arguments and the return container are established by the caller;
   * <code>xdr.rtn</code> may be null where no response value is read
   * (ie NULL_PROC).
   *
   * @param		pProc proc/method being called.
   * @exception LogicalLockManagerException thrown when an exception is
   * encoded in the response received from the server.
   * @exception RPCError thrown by Call().
   * @exception IOException thrown by Call().
   */
  private void callRPC(int pProc)
    throws LogicalLockManagerException, RPCError, IOException
  {
    Call(programNumber, VSN_NBR, pProc, xdr, xdr);
    xdr.applLog.throwIfExceptionEncountered();
  }


  /**
   * Marks this client as disconnected and closes the connection.
   */
  public void close()
  {
    connected = false;
    super.close();
  }


  /**
   * Method indicating if the client believes it to be connected to the
   * server.
   *
   * @return		true if connected, false otherwise.
   */
  boolean isConnected()
  {
    return connected;
  }


  /**
   * In the event this object is finalized, make sure the remote end is
   * closed.
   *
   * @exception Throwable to override.
   */
  protected void finalize()
    throws Throwable
  {
    super.finalize();
    close();
  }


/**
 * Provides the container object used to call the remote server.
 */
class XDR
      implements XDRType
{
  /**
   * The arguments passed to the server.
   */
  XDRType args[];


  /**
   * The number of arguments passed to the server.
   */
  int argCount;


  /**
   * The return value from the server.
   */
  XDRType rtn;


  /**
   * Used to receive exceptions.
   */
  LogicalLockManagerException applLog;


  /**
   * Indicates whether we're expecting to receive an encoded exception.
   */
  boolean doappllog;


  /**
   * Constructor.
   */
  XDR()
  {
    super();
    args = new XDRType[2];
    applLog = new LogicalLockManagerException();
    doappllog = true;
  }


  /**
   * XDR the message arguments.
   *
   * @param xdrs the stream.
   * @exception RPCError thrown by the called object.
   */
  public void xdr_encode(XDRStream xdrs)
    throws RPCError
  {
    int i;

    for (i = 0; i < argCount; i++)
    {
      args[i].xdr_encode(xdrs);
    }
  }


  /**
   * Decode the response; the exception flag resets to true after a call
   * that skipped it.
   *
   * @param xdrs the stream.
   * @exception RPCError thrown by the called object.
   */
  public void xdr_decode(XDRStream xdrs)
    throws RPCError
  {
    if (doappllog)
    {
      applLog.xdr_decode(xdrs);
    }
    else
    {
      doappllog = true;
    }

    if (rtn != null)
    {
      rtn.xdr_decode(xdrs);
    }
  }

}

}
