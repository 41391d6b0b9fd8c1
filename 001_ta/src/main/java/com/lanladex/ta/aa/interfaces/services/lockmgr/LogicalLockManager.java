package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.exceptions.services.lockmgr.LockBrokenException;
import com.lanladex.ta.aa.exceptions.services.lockmgr.LogicalLockManagerException;
import com.lanladex.ta.aa.exceptions.services.lockmgr.ResourceLockedException;

/**
 * Provides an API for locking resources.
 */
public interface LogicalLockManager
{
  /**
   * RCS file and revision info.
   */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/" +
    "lockmgr/LogicalLockManager.java_v   1.3   Jan 04 2002 11:37:18   dev01  $";
  public static final String RCS_REVISION = "$Revision:   1.3  $";


  /**
   * Lock the given <code>Resource</code> for the specified time; lock will
   * <b>not</b> be extended.
   *
   * @param		rsrc resource to lock.
   * @param		owner identity of the requesting <code>Process</code>
   * @param		lgt lock grant time in seconds; method returns immediately
   * if resource is locked now by another owner, regardless of the specified
   * lock grant time.
   * @return		<code>LockedResource</code> representing the given
   * <code>Resource</code>.
   * @exception	ResourceLockedException if <code>Resource</code> is
   * currently locked by another owner.
   * @exception	LogicalLockManagerException if any error occurs.
   */
  public LockedResource lock(Resource rsrc, AbstractLockOwner owner, long lgt)
    throws ResourceLockedException, LogicalLockManagerException;


  /**
   * Lock the given <code>Resource</code> for a default time; lock will
   * be extended automatically until explicitly unlocked.
   *
   * @param		rsrc resource to lock.
   * @param		owner identity of the requesting <code>Process</code>
   * @return		<code>LockedResource</code> representing the given
   * <code>Resource</code>.
   * @exception	ResourceLockedException if <code>Resource</code> is
   * currently locked by another owner.
   * @exception	LogicalLockManagerException if any error occurs.
   */
  public LockedResource lock(Resource rsrc, AbstractLockOwner owner)
    throws ResourceLockedException, LogicalLockManagerException;


  /**
   * Determine if the given <code>LockedResource</code> is currently
   * valid.
   *
   * @param		lockedResource lock to determine validity.
   * @return		true if the lock is valid, false otherwise.
   * @exception	LogicalLockManagerException if any error occurs.
   */
  public boolean isLockValid(LockedResource lockedResource)
    throws LogicalLockManagerException;


  /**
   * Unlock the given <code>LockedResource</code>.
   *
   * @param		lockedResource lock to unlock.
   * @exception	LockBrokenException if the lock has already been broken,
   * presumably because it expired.
   * @exception	LogicalLockManagerException if any error occurs.
   */
  public void unlock(LockedResource lockedResource)
    throws LockBrokenException, LogicalLockManagerException;


  /**
   * Determine if the given <code>Resource</code> is currently locked.
   *
   * @param		rsrc resource to check for a lock.
   * @return		true if the resource is locked, false otherwise.
   * @exception	LogicalLockManagerException if any error occurs.
   */
  public boolean isLocked(Resource rsrc)
    throws LogicalLockManagerException;


  /**
   * If the given <code>Resource</code> is locked, this method returns
   * information on its owner(s).
   *
   * @param		rsrc resource to check.
   * @return		list of the owners of a valid lock on the given
   * <code>Resource</code>, or null if the resource is not locked.
   * @exception	LogicalLockManagerException if any error occurs.
   */
  public LockOwnerInfo[] getLockOwner(Resource rsrc)
    throws LogicalLockManagerException;


  /**
   * Get the standard lock grant time to be used.
   *
   * @return		lock grant time in seconds.
   * @exception	LogicalLockManagerException if any error occurs.
   */
  public long getLockGrantTimeInSeconds()
    throws LogicalLockManagerException;

}
