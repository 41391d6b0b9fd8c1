package com.lanladex.ta.aa.binding.interfaces;

import com.lanladex.ta.aa.binding.exceptions.InvalidStateException;

import java.util.Vector;

/**
 * Groups property batch transactions of AA business objects.
 *
 */
public interface PropertyBatchTransactionGroup {
    /**
     * Each member is begun separately with its own property vector. commit names a member, but
     * rollback takes none and acts on the group as a whole.
     */
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/PropertyBatchTransactionGroup.java_v   1.1   28 Oct 1998 10:29:10   usr01  $";
    /**
     * rollback and commit declare only InvalidStateException, so implementations must wrap other
     * checked failures in it. The cause stays readable through getTargetException.
     */
    String RCS_REVISION="$Revision:   1.1  $";
/**
 * Joins the PropertyBatchTransaction to this group object.
 * <p>
 * @param adapter reference to the adapter which is joining the transaction
 *        group
 * @exception Exception a general exception that wraps all other exceptions
 */
    void join(PropertyBatchTransaction adapter) 
        throws Exception;
/**
 * Begins the specified transaction for the specified properties.
 * <p>
 * @param adapter reference to the adapter which is joining the transaction
 *        group
 * @param properties a vector containing the properties for the new transaction
 * @exception Exception a general exception that wraps all other exceptions
 */
    void beginTrans(PropertyBatchTransaction adapter, Vector properties) 
        throws Exception;
/**
 * Rolls-back the current transaction for this business object group.
 * <p>
 * @exception InvalidStateException a business object exception indicating 
 *    the transaction is not able to be rolled-back
 */
    void rollback() 
        throws InvalidStateException;
/**
 * Commits the current transaction for this business object group.
 * <p>
 * @param adapter reference to the adapter which is joining the transaction
 *        group
 * @exception InvalidStateException a business object exception indicating 
 *    the transaction is not able to commit
 */
    void commit(PropertyBatchTransaction adapter) 
        throws InvalidStateException;

};
