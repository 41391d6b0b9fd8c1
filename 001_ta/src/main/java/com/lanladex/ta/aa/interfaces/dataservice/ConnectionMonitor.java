package com.lanladex.ta.aa.interfaces.dataservice;

import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;

/**
 * (Interface) Gives access to connection statistics and allows connections to be added or closed.
 */
public interface ConnectionMonitor
{
  /** This string contains the RCS information for identifying the current revision. */
  static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/interfaces/dataservice/ConnectionMonitor.java_v   1.1   09 Nov 1998 17:08:20   dev01  $";

  /** This string contains the RCS information for identifying the current revision. */
  static final String RCS_REVISION = "$Revision:   1.1  $";

  /**
   * The returned int reports a count for the given record.
   */
  public int appendConnections(int count, ConnectRecord connection) throws DataServiceException;
  public void closeAllConnections(ConnectRecord connection) throws DataServiceException;
  public int getInUseConnCount(ConnectRecord connection) throws DataServiceException;
  public int getAvailConnCount(ConnectRecord connection) throws DataServiceException;
  /**
   * The no-argument forms take no record, unlike the overloads above that count for one record.
   */
  public int getInUseConnCount() throws DataServiceException;
  public int getAvailConnCount() throws DataServiceException;
  public int getMaxAvailCount() throws DataServiceException;

}
