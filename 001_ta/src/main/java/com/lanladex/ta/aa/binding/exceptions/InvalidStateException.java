/*
 * A checked InvocationTargetException subtype, declared by the rollback and commit methods of
 * PropertyBatchTransactionGroup. It wraps an underlying Throwable, which callers read through
 * getTargetException or getCause.
 */
package com.lanladex.ta.aa.binding.exceptions;

import java.lang.reflect.InvocationTargetException;

/**
 * The transaction is in an invalid state for this operation.
 */
public class InvalidStateException extends InvocationTargetException
{
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/exceptions/InvalidStateException.java_v   1.0   10 Sep 1998 14:34:40   usr02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * Protected, so only subclasses can create one without a wrapped target.
     */
    protected InvalidStateException()
    {
        super();
    }

    public InvalidStateException(java.lang.Throwable target)
    {
        super(target);
    }

    public InvalidStateException(java.lang.Throwable target, java.lang.String s)
    {
        super(target, s);
    }

}
