/*
 * Gives the binding layer an Enumeration over a Vector target by delegating to Vector.elements.
 * The target must be a Vector, or elements throws ClassCastException.
 */
package com.lanladex.ta.aa.binding.adapters.enumeration;

import com.lanladex.ta.aa.binding.AbstractEnumerationAdapter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of <code>AbstractEnumerationAdapter</code> for
 * <code>java.util.Vector</code>.
 */
public class java_util_Vector extends AbstractEnumerationAdapter
{
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/adapters/enumeration/java_util_Vector.java_v   1.0   10 Sep 1998 14:34:02   usr02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public java_util_Vector()
    {
        super();
    }

    /**
     * Retrieves a <code>java.util.Enumeration</code> of the elements
     * of the target vector.
     */
    @Override
    public Enumeration elements()
        throws Exception
    {
        // Elements come in index order starting at 0, read from the live vector rather than from a
        // copy.
        return ((Vector)getTarget()).elements();
    }

}
