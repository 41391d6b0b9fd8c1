package com.lanladex.ta.aa.binding.adapters.enumeration;

import java.util.Enumeration;

/**
 * Implements a simple forward-only enumeration for
 * use with AbstractEnumerationAdapters based on
 * arrays.
 */
class ArrayEnumeration implements Enumeration
{
    /**
     * Index of the last element returned; -1 before the first call.
     */
    private int mnIndex = -1;
    private Object[] mTarget;

    ArrayEnumeration(Object[] aTarget)
    {
       mTarget = aTarget;
    }

    public boolean hasMoreElements()
    {
        if (mnIndex < (mTarget.length - 1))
        {
            return true;
        }
        return false;
    }

    public Object nextElement()
    {
        // Calling past the end throws ArrayIndexOutOfBoundsException.
        mnIndex++;
        return mTarget[mnIndex];
    }

}
