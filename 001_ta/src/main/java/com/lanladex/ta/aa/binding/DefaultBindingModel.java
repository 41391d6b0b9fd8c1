package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.BindingModel;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class implements the See <code>BindingModel</code> interface
 * The DefaultBindingModel class simply adds convenience functionality
 * to the <code>CompoundPropertyReflector</code> class.
 *
 */
public class DefaultBindingModel implements BindingModel {
    public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/binding/DefaultBindingModel.java_v   1.0   10 Sep 1998 14:30:30   xyz03  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * mReflector does all property access on the target. mTransaction backs up and restores values
     * through the same reflector, so both must follow the same target.
     */
    private Object mTargetObject = null;
    private CompoundPropertyReflector mReflector;
    private PropertyBatchAccessTransaction mTransaction;

    /**
     * Construct a <code>DefaultBindingModel</code>, assign its target object
     */
    public DefaultBindingModel(Object aObject) {
        mTargetObject = aObject;
        mReflector = new CompoundPropertyReflector(mTargetObject);
        // The reflector must exist before the transaction that wraps it is built.
        mTransaction = new PropertyBatchAccessTransaction(mReflector);
    }

    /**
     * Construct a <code>DefaultBindingModel</code>, assign its target object
     * to this object.
     */
    public DefaultBindingModel() {
        // In this form the model targets itself, so a subclass's own bean properties are the ones
        // read and written.
        mTargetObject = this;
        mReflector = new CompoundPropertyReflector(mTargetObject);
        mTransaction = new PropertyBatchAccessTransaction(mReflector);
    }

    /**
     * Assign the target object for all property access
     */
    public void assignTargetObject(Object aObject) {
        // Call this only when no transaction is open. PropertyBatchAccessTransaction keeps its old
        // access object while a begin() is uncommitted.
        mTargetObject = aObject;

        mReflector.assignTargetObject(mTargetObject);
        mTransaction.assignTargetPBA(mReflector);
    }

    /**
     * Retrieve the target object
     */
    public Object targetObject() {
        return mTargetObject;
    }

    /**
     * Fetch values for targeted properties
     * @param aPropertyList a <code>Vector</code> of <code>String</code> names
     * of target properties with which to fetch values
     * @return a <code>Hashtable</code> of values, with the key of the
     * <code>Hashtable</code> being the name of the targeted property
     */
    public synchronized Hashtable fetchPropertyValues(Vector aPropertyList) throws Exception {
        return mReflector.fetchPropertyValues(aPropertyList);
    }

    /**
     * Update property values
     * @param aRequest a <code>Hashtable</code> of values, with the key
     * being the name of the property whose value is to be set
     */
    public synchronized void updatePropertyValues(Hashtable aRequest) throws Exception {
        mReflector.updatePropertyValues(aRequest);
    }

    /**
     * Update property values, with the option of passing in a <code>Vector</code> of
     * property names to be explicitly nullified to their initial condition
     * @param aPropertyValueMap a <code>Hashtable</code> with property names as keys
     * and new values as values
     * @param aNullPropertyList a <code>Vector</code> containing <code>String</code>
     * property names, of those properties to be nullified
     */
    public void updatePropertyValues(Hashtable aPropertyValueMap, Vector aNullPropertyList) throws Exception {
        // The listed null properties are set back to their initial state. This is the form a
        // rollback uses to restore a backup.
        mReflector.updatePropertyValues(aPropertyValueMap, aNullPropertyList);
    }

    /**
     * Return a list of property names for which read access
     * to their targeted properties is allowed
     *
     * @return a <code>Vector</code> of target object property names
     * that allow read access
     */
    public Vector readableProperties() {
        return mReflector.readableProperties();
    }

    /**
     * Return a list of property names for which write access
     * to their targeted properties is allowed
     * @return a <code>Vector</code> of target object property names that
     * allow write access
     */
    public Vector writableProperties() {
        return mReflector.writableProperties();
    }

    /**
     * Test if a property is writable
     * @param aPropertyName the name of the property to test
     * @return true if the property supports write access
     */
    public boolean writable(String aPropertyName) throws Exception {
        return mReflector.writable(aPropertyName);
    }

    /**
     * Test if a property is readable
     * @param aPropertyName the name of the property to test
     * @return true if the property supports read access
     */
    public boolean readable(String aPropertyName) throws Exception {
        return mReflector.readable(aPropertyName);
    }

    /**
     * Begin a new transaction. See <code>PropertyBatchAccess</code>
     * for details of properties and methods used in performing the batch
     * transaction.
     * @see com.lanladex.ta.aa.binding.interfaces.PropertyBatchTransaction
     */
    public void begin(Vector aPropertyList) throws Exception {
        // Backs up the current values of the writable listed properties. It also records readable
        // ones that came back absent, so that rollback can null them again.
        mTransaction.begin(aPropertyList);
    }

    /**
     * Perform a rollback to the state before the last call to <code>begin()</code>
     * @see com.lanladex.ta.aa.binding.interfaces.PropertyBatchTransaction
     */
    public void rollback() throws Exception {
        // A rollback also ends the transaction. Calling rollback or commit again without a new
        // begin only triggers the asserter.
        mTransaction.rollback();
    }

    /**
     * Commit all property changes that were made since the last call to <code>begin()</code>
     * @see com.lanladex.ta.aa.binding.interfaces.PropertyBatchTransaction
     */
    public void commit() throws Exception {
        mTransaction.commit();
    }
}
