/*
 * Records a before-image of a batch of readable-writable properties so their values can be
 * restored later. begin copies each eligible property's current value into two index-aligned
 * vectors, rollback writes those values back, and commit discards the snapshot. A transaction
 * starts committed, so each begin must be followed by commit or rollback before the next begin.
 */
package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.exceptions.InvalidStateException;
import com.lanladex.ta.aa.binding.interfaces.PropertyBatchTransaction;
import com.lanladex.ta.aa.binding.interfaces.ReadableWritable;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.util.Vector;

class BindablePropertyBatchTransaction implements PropertyBatchTransaction
{
    public static final String RCS_HEADER =
            "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/BindablePropertyBatchTransaction.java_v   1.3   09 Nov 1998 17:06:34   usr02  $";
    public static final String RCS_REVISION = "$Revision:   1.3  $";


    /**
     * True means no batch is open. begin only acts in this state.
     */
    private boolean          mbCommitted = true;
    /**
     * Entry i of mValuesList holds the value read from entry i of this list when begin ran.
     */
    private Vector           mPropertyList = new Vector();
    private Vector           mValuesList   = new Vector();



    public Object
    targetObject() throws Exception {

        return this;
    }


    @Override
    public String
    toString() {
        if ( mPropertyList == null ) {
            return super.toString();
        }

        String string = "";
        // A colon follows every property, so two properties print as "a:b:" and an empty batch
        // prints as "".
        for ( int i=0;  i < mPropertyList.size();  i++ )
            string += mPropertyList.elementAt(i).toString() + ":";
        return string;
    }


    public synchronized void
    begin(Vector aPropertyList) throws Exception {
        String msg = "Attempt to begin a transaction before completing the current one.";
        RTWatchDog.asserter(committed(), msg);
        // If the assertion returns while a batch is open, the call does nothing and the existing
        // snapshot is kept.
        if ( committed() )
        {
            uncommit();
            for (int i=0;  i < aPropertyList.size(); i++ )
            {
                Object item = aPropertyList.elementAt(i);
                if ( item instanceof ReadableWritable )
                {
                    // Bean properties that report they are not really readable and writable are
                    // left out, as are items that are not ReadableWritable.
                    if ( item instanceof BindableBeanProperty ) {
                        BindableBeanProperty bbp = (BindableBeanProperty) item;
                        if ( ! bbp.isReallyReadableWritable() )
                            continue;
                    }
                    ReadableWritable rw = (ReadableWritable)item;
                    Object obj          = rw.getValue();
                    mPropertyList.addElement(rw);
                    mValuesList.addElement(obj);
                }
            }
        }
    }



    private void
    uncommit() {
        mbCommitted = false;
    }



    public synchronized void
    rollback() throws Exception {
        String msg = "Attempt to rollback an already committed transaction.";
        RTWatchDog.asserter(!committed(), msg);
        if (!committed()) {
            try {
                for (int i =0; i < mPropertyList.size(); i++) {
                    ReadableWritable rw = (ReadableWritable) mPropertyList.elementAt(i);
                    Object oldValue = mValuesList.elementAt(i);
                    rw.setValue(oldValue);
                }
            }
            catch (Exception exc) {
                // A failed write stops the loop before commit, so the transaction stays open with
                // its snapshot intact. Properties already written keep their restored values.
                throw new InvalidStateException(exc, "Unable to rollback");
            }
            commit();
        }
    }



    public synchronized void
    commit() throws Exception {
        String msg = "Attempt to commit an already committed transaction.";
        RTWatchDog.asserter( ! committed(),  msg);
        // Once the check returns, the batch is closed and both vectors are emptied.
        mbCommitted = true;
        mPropertyList.removeAllElements();
        mValuesList.removeAllElements();
    }



    private boolean
    committed() {
        return mbCommitted;
    }

}
