/*
 * Gives the binding layer an Enumeration over the values of a Hashtable target, not its keys, by
 * delegating to Hashtable.elements. The target must be a Hashtable, or elements throws
 * ClassCastException.
 */
package com.lanladex.ta.aa.binding.adapters.enumeration;

import com.lanladex.ta.aa.binding.AbstractEnumerationAdapter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implementation of <code>AbstractEnumerationAdapter</code> for
 * <code>java.util.Hashtable</code>.
 */
public class java_util_Hashtable extends AbstractEnumerationAdapter
{
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/adapters/enumeration/java_util_Hashtable.java_v   1.0   10 Sep 1998 14:34:02   usr02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public java_util_Hashtable()
    {
        super();
    }

    /**
     * Retrieves a <code>java.util.Enumeration</code> of the elements
     * of the target hashtable.
     */
    @Override
    public Enumeration elements()
        throws Exception
    {
        // Values come in the table's hash order, not in insertion order.
        return ((Hashtable)getTarget()).elements();
    }

}
