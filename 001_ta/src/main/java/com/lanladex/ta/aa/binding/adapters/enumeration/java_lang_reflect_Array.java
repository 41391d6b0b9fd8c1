package com.lanladex.ta.aa.binding.adapters.enumeration;

import com.lanladex.ta.aa.binding.AbstractEnumerationAdapter;

import java.util.Enumeration;

/**
 * Implementation of <code>AbstractEnumerationAdapter</code> for
 * arrays of objects.
 */
public class java_lang_reflect_Array extends AbstractEnumerationAdapter
{
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/adapters/enumeration/java_lang_reflect_Array.java_v   1.0   10 Sep 1998 14:34:00   usr02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public java_lang_reflect_Array()
    {
        super();
    }

    /**
     * Retrieves an <code>Enumeration</code> of the elements
     * of the target array.  The enumeration is implemented specifically
     * for this class.
     */
    @Override
    public Enumeration elements()
        throws Exception
    {
        // Only arrays of references cast here; an int[] throws ClassCastException. The array is
        // not copied, so element changes show during iteration.
        return new ArrayEnumeration((Object[])getTarget());
    }

}
