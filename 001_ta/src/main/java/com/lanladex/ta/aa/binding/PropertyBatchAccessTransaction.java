package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.exceptions.InvalidStateException;
import com.lanladex.ta.aa.binding.interfaces.PropertyBatchAccess;
import com.lanladex.ta.aa.binding.interfaces.PropertyBatchTransaction;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 The PropertyBatchAccessTransaction class implements access to a batch of
 properties in a target domain object through PropertyBatchAccess.
*/
public class PropertyBatchAccessTransaction implements PropertyBatchTransaction {
     public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/binding/PropertyBatchAccessTransaction.java_v   1.2   09 Nov 1998 17:06:38   xyz03  $";
     public static final String RCS_REVISION = "$Revision:   1.2  $";

    private Hashtable mTransactionPropertyBackup       = null;
    private PropertyBatchAccess mAccess = null;

    /**
     * true means no transaction is open. makeBackup sets it to false, and commit sets it back to
     * true; rollback does this by calling commit.
     */
    private boolean mbCommitted = true;

    private Vector mNullPropertiesVector = null;

     public PropertyBatchAccessTransaction() {
     }


     public PropertyBatchAccessTransaction(PropertyBatchAccess aAccess) {
        assignTargetPBA(aAccess);
     }

     /**
     * Change the target PropertyBatchAccess
     * for this PBT. Note that you cannot
     * change target PropertyBatchAccess on an
     * already running transaction
     */
     public void assignTargetPBA(PropertyBatchAccess aAccess) {
         // While a transaction is open, the asserter reports the call and the target stays
         // unchanged.
         String msg = "Attempt to change target object while a transaction is in process.";
         RTWatchDog.asserter(committed(), msg);

         if (committed()) {
            mAccess = aAccess;
         }
     }

     /**
     * Returns the target PropertyBatchAccess
     * for this PBT.
     */
     public PropertyBatchAccess targetPBA() { return mAccess; }

     public Object targetObject() throws Exception {
       return mAccess.targetObject();
     }


    /**
    * Begin a transaction, backing up the current values of the
    * listed properties so that they can be restored by rollback().
    */
    public synchronized void begin(java.util.Vector aPropertyList) throws Exception {
        // begin does not require the previous transaction to be closed. A second begin replaces
        // the earlier backup and null list.
        testPreConditions();

        Hashtable current = targetPBA().fetchPropertyValues(aPropertyList);
        makeBackup(current);
        recordNulls(current, aPropertyList);
    }




    /**
     * Records readable properties that were requested but absent from the fetch, so rollback can
     * set them back to null.
     */
    private void recordNulls(Hashtable aReturned, Vector aPropertyList) throws Exception {
         mNullPropertiesVector = new Vector();

         Enumeration requestEnum = aPropertyList.elements();
         while (requestEnum.hasMoreElements()) {
            String propertyName = (String)requestEnum.nextElement();
            if ((!aReturned.containsKey(propertyName)) && (targetPBA().readable(propertyName))) {
                if (propertyName.indexOf(".") == -1) {
                      mNullPropertiesVector.addElement(propertyName);
                  }
                  else {
                      // Example: for "a.b.c" the parent path is "a.b". The property is recorded
                      // only if "a.b" itself fetches as non-null.
                      String penultimateName = propertyName.substring(0, propertyName.lastIndexOf("."));
                      String ultimateName = propertyName.substring(propertyName.lastIndexOf(".") + 1);

                     Vector v = new Vector();
                     v.addElement(penultimateName);

                      // A nested property counts as null only if its parent object exists
                      Hashtable ht = targetPBA().fetchPropertyValues(v);
                      if (ht.get(penultimateName) != null) {
                        mNullPropertiesVector.addElement(propertyName);
                      }
               }
            }
         }
    }


    /**
    * Rollback to the initial state (the state before begin was called).
    */
    public synchronized void rollback() throws Exception {
           String msg = "Attempt to rollback an already committed transaction.";
           RTWatchDog.asserter(!committed(), msg);

          // Restores the backed-up values, sets the recorded properties back to null, then closes
          // the transaction through commit(), which drops the backup.
          if (!committed()) {
            try {
               targetPBA().updatePropertyValues(mTransactionPropertyBackup, mNullPropertiesVector);
            }
            catch (Exception exc) {
               // If the restore fails, commit() is not reached, so the transaction stays open with
               // its backup intact.
               throw new InvalidStateException(exc, "Unable to rollback");
            }

            commit();
          }
    }

    /**
    * Commit any changes that were made.
    */
    public synchronized void commit() throws Exception {
        RTWatchDog.asserter(!committed(), "Attempt to commit an already committed transaction.");

        // Nothing is written to the target here. Changes went to it directly, so committing only
        // closes the transaction and discards the backup.
        mbCommitted = true;
        mTransactionPropertyBackup = null;
        mNullPropertiesVector = null;
    }



    //********************** PRIVATE METHODS ****************************//

    private void testPreConditions() throws InterruptedException {
        if(targetPBA() == null) {
           throw new NullPointerException("Target of transaction has not been set.");
        }
     }


    /**
     * Make backup
     */
    private void makeBackup(Hashtable currentVals) throws Exception {
       Hashtable backupTrans = new Hashtable();

       // Only writable properties are kept in the backup
       Enumeration eKeys = currentVals.keys(); // Property name

       while( eKeys.hasMoreElements() ) {
          String propertyName = (String)eKeys.nextElement();
          Object propertyValue = currentVals.get(propertyName);

          // Only writable properties are kept, since only they can be written back during
          // rollback.
          if (targetPBA().writable(propertyName)) {
             backupTrans.put(propertyName, propertyValue);
          }
       }

       mTransactionPropertyBackup = backupTrans;
       // The flag is cleared only after the backup is built, so a failure while building it leaves
       // no transaction open.
       mbCommitted = false;
    }



    private boolean committed() { return mbCommitted; }
}
