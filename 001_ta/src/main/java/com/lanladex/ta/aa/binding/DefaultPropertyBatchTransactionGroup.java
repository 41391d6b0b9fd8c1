package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.exceptions.InvalidStateException;
import com.lanladex.ta.aa.binding.interfaces.DataTransferManager;
import com.lanladex.ta.aa.binding.interfaces.PropertyBatchTransaction;
import com.lanladex.ta.aa.binding.interfaces.PropertyBatchTransactionGroup;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.util.Enumeration;
import java.util.Vector;

/**
 The DefaultPropertyBatchTransactionGroup class implements access for a single
 PropertyBatchTransactionGroup
*/
class DefaultPropertyBatchTransactionGroup implements PropertyBatchTransactionGroup
{
     public static final String RCS_HEADER =
      "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/binding/DefaultPropertyBatchTransactionGroup.java_v   1.2   28 Oct 1998 10:28:56   abc01  $";

     public static final String RCS_REVISION =
       "$Revision:   1.2  $";



  /**
   * mMembersVector holds each joined transaction once. mPendingVector holds the members that have
   * not called commit yet, and the group commits when it is empty.
   */
  private Vector mMembersVector = new Vector();
  private Vector mPendingVector = new Vector();

  private DataTransferManager mTopLevelManager;

    /**
     Constructor method
    */
  DefaultPropertyBatchTransactionGroup(DataTransferManager aManager) {
     mTopLevelManager = aManager;
  }


    /**
     * Method called by PropertyBatchTransactions to
     * join with the rest of the PBTGroup in performing
     * a commit. A call to commit() will not commit
     * to the model until all joined members have
     * called commit().
     */
  public void join(PropertyBatchTransaction aElement) throws Exception {
      // Joining twice is ignored, so one transaction never counts as two pending members.
      if (!mMembersVector.contains(aElement)) {
         mMembersVector.addElement(aElement);
          mPendingVector.addElement(aElement);
      }
  }


    /**
     * Call indicating that a begin trans is in progress
     */
  public void beginTrans(PropertyBatchTransaction aElement, Vector aPropertyList) throws Exception {
      join(aElement);
      aElement.begin(aPropertyList);
  }


    /**
     * Call indicating that a rollback is being performed.
     * All changes made since the last beginTrans
     * are cancelled.
     */
  public void rollback() throws InvalidStateException {
     // The loop stops at the first member that fails. Later members are not rolled back, and
     // neither vector is cleared in that case.
     Enumeration members = mMembersVector.elements();
     while ( members.hasMoreElements() ) {
        PropertyBatchTransaction pbt = (PropertyBatchTransaction)members.nextElement();

        try {
            String msg = "Rolling " + pbt.targetObject() + " back to its original state";
            System.out.println("***********" + msg);
            pbt.rollback();
          }
          catch (Exception exc) {
            System.err.println("Unable to rollback " + pbt.toString());
             throw new InvalidStateException(exc, "Unable to rollback entire TransactionGroup");
          }
     }
     mMembersVector.removeAllElements();
     mPendingVector.removeAllElements();
  }


    /**
     * Call indicating that a commit is being performed.
     * Once no member is pending any more, all members
     * are committed.
     */
  public void commit(PropertyBatchTransaction aElement) throws InvalidStateException {
     // A transaction that never joined is reported through the asserter and otherwise ignored.
     boolean bIsPart = mMembersVector.contains(aElement);
     RTWatchDog.asserter(bIsPart, "TransactionGroup " + toString() + " does not contain member " + aElement.toString());

     if (!bIsPart) {
        return;
     }

       mPendingVector.removeElement(aElement);
       // Example: an outer and one nested engine joined gives 2 pending. The nested commit leaves
       // 1 and nothing is committed; the outer commit leaves 0 and both are committed.
       if (mPendingVector.size() == 0) {
          Enumeration members = mMembersVector.elements();
          while ( members.hasMoreElements() ) {
             PropertyBatchTransaction pbt = (PropertyBatchTransaction)members.nextElement();
             try {
                pbt.commit();
             }
             catch (Exception exc) {
                System.err.println("Unable to commit " + pbt.toString());
                throw new InvalidStateException(exc, "Unable to commit entire TransactionGroup");
             }
          }

          // mPendingVector is already empty here, so the group can be reused for the next update.
          mMembersVector.removeAllElements();
          // Controls are cleaned only after every member has committed.
          mTopLevelManager.markControlsClean();
       }
  }

}
