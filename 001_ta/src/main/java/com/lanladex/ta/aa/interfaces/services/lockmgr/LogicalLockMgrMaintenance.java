package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.exceptions.services.lockmgr.LogicalLockManagerException;

import java.net.InetAddress;

/**
 * Provides maintenance operations (finding lock owners, breaking locks)
 * against a LogicalLockMgr server.
 */
public class LogicalLockMgrMaintenance
{
  /**
   * RCS file and revision info.
   */
  public static final String RCS_HEADER = 
    "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/" +
    "lockmgr/LogicalLockMgrMaintenance.java_v   1.0   04 Apr 2003 15:29:14   dev01  $";
  public static final String RCS_REVISION = "$Revision:   1.0  $";


  /**
   * The address of the server.
   */
  private InetAddress address;


  /**
   * The RPC offset for the database to use on the server.
   */
  private int offset;


  /**
   * Constructor.
   *
   * @param  address address of the server.
   * @param  rpcOffset RPC offset for the database, 0-15.
   * @exception  LogicalLockManagerException if the offset is out of range.
   */
  public LogicalLockMgrMaintenance(InetAddress address, int rpcOffset)
    throws LogicalLockManagerException
  {
    this.address = address;
    if (rpcOffset < 0 || rpcOffset > 15)
    {
      throw new LogicalLockManagerException
        ("invalid offset: " + rpcOffset + " (must be 0-15)");
    }
    this.offset = rpcOffset;
  }


  /**
   * Get the owners of locks for the given Resource, if any
   *
   * @param  rsrc resource to get the lock owners for.
   * @return a list of owners of a valid lock on the <code>Resource</code>.
   * @exception  LogicalLockManagerException if any error occurs.
   */
  public LockOwnerInfo[] getLockOwner(Resource rsrc)
    throws LogicalLockManagerException
  {
    if (rsrc == null)
    {
      throw new NullPointerException("resource");
    }

    LogicalLockMgrRPCClient rpcClient = null;
    try
    {
      rpcClient = new LogicalLockMgrRPCClient(address, offset);
      return rpcClient.getLockOwner(rsrc);
    }
    catch (LogicalLockManagerException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new LogicalLockManagerException("RPC/network failure", e);
    }
    finally
    {
      if (rpcClient != null)
      {
        rpcClient.close();
      }
    }
  }


  /**
   * Break the lock(s) on the given Resource.
   *
   * @param  resource resource to break lock(s) for.
   * @param  requester information on who requests the break.
   * @return count of locks broken.
   * @exception  LogicalLockManagerException if any error occurs.
   */
public int breakLock(Resource resource, BreakLockRequester requester)
    throws LogicalLockManagerException
  {
    if (resource == null)
    {
      throw new NullPointerException("resource");
    }
    if (requester == null)
    {
      throw new NullPointerException("requester");
    }

    LogicalLockMgrRPCClient rpcClient = null;
    try
    {
      rpcClient = new LogicalLockMgrRPCClient(address, offset);
      return rpcClient.breakLock(resource, requester);
    }
    catch (LogicalLockManagerException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new LogicalLockManagerException("RPC/network failure", e);
    }
    finally
    {
      if (rpcClient != null)
      {
        rpcClient.close();
      }
    }
  }



}
