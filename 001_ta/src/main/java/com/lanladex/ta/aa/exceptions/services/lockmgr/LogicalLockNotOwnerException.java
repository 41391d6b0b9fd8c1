/*
 * Lock-manager exception that adds an owner id string, read back through getOwnerID, to the usual
 * message and cause forms of its superclass.
 */
package com.lanladex.ta.aa.exceptions.services.lockmgr;

public class LogicalLockNotOwnerException extends LogicalLockManagerException {
   public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/services/lockmgr/LogicalLockNotOwnerException.java_v   1.1   02 Jun 1999 16:51:20   dev01  $";    
   public static final String RCS_REVISION = "$Revision:   1.1  $";
  private String ownerID;
  /**
   * This form relies on the superclass no-argument constructor, so the message is "XDR routine"
   * and getServerError returns null.
   */
  public LogicalLockNotOwnerException(String oid) {
    ownerID = oid;
  }
  public LogicalLockNotOwnerException(String oid, String message) {
    super(message);
    ownerID = oid;
  }
  /**
   * The cause must be non-null, as the superclass constructor reads its message.
   */
  public LogicalLockNotOwnerException(String oid, Throwable cause) {
    super(cause);
    ownerID = oid;
  }
  public LogicalLockNotOwnerException(String oid, String message,
                                      Throwable cause) {
    super(message,cause);
    ownerID = oid;
  }
  public String getOwnerID() { return ownerID; }
}
