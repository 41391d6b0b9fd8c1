package com.lanladex.ta.aa.binding.interfaces;

import java.util.Vector;

/**
 *    PropertyBatchTransaction interface for business objects.
 *
 */

public interface PropertyBatchTransaction {
    /**
     * begin names the properties a transaction covers, and commit or rollback ends it. Several of
     * these are joined in a PropertyBatchTransactionGroup, which begins each with its own property
     * vector.
     */
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/PropertyBatchTransaction.java_v   1.0   10 Sep 1998 14:35:26   usr02  $";
    String RCS_REVISION="$Revision:   1.0  $";
/**
 * This method will begin a transaction constraining the properties in
 * the specified property batch.
 * <p>
 * @param list a vector containing the properties of this transaction
 * @exception Exception a general exception that wraps all other exceptions
 */
    void begin(Vector list) throws Exception;
/**
 * This method will rollback the current transaction.
 * <p>
 * @exception Exception a general exception that wraps all other exceptions
 */
    void rollback() throws Exception;
/**
 * This method will commit the current transaction.
 * <p>
 * @exception Exception a general exception that wraps all other exceptions
 */
    void commit() throws Exception;
/**
 * Retrieves a reference to the target object represented by this binding
 * model.
 * <p>
 * @return a reference to the target object.
 * @exception Exception a general exception that wraps all other exceptions
 */
    public Object targetObject()
        throws Exception;
}
