/*
 * Walks an object array one element at a time and serves it through both the Iterator and the
 * Enumeration interfaces. The Enumeration methods delegate to the Iterator ones, so both styles
 * share a single cursor. Once the last element is returned the array reference is dropped.
 */
package com.lanladex.ta.aa.dao.basic;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

@SuppressWarnings( "unchecked" )
public class ArrayIterator
    implements Iterator, Enumeration, Serializable
{
    /**
     * Becomes null after the final element is read, so getArray returns null once iteration has
     * finished.
     */
    protected Object[] array;
    /**
     * Index of the next element to return, starting at 0.
     */
    protected int mCount;

    public ArrayIterator( Object[] array )
        throws IllegalArgumentException
    {
        if (array != null)
        {
            setArray( array );
        } // if
        else
        {
            // A null argument gives an empty iterator rather than an exception, so hasNext is
            // false at once.
            setArray( new Object[ 0 ] );
        } // else
    } // ArrayIterator(Object[])

    public Object[] getArray()
    {
        return array;
    }

    protected void setArray( Object[] array )
        throws IllegalArgumentException
    {
        if (array == null )
        {
            throw new IllegalArgumentException("The array cannot be null");
        } // if
        this.array = array;
    } // setArray(Object[])

    public boolean hasNext()
    {
        // the array is released once the last element has been returned
        return array != null && mCount < array.length;
    } // hasNext()

    public boolean hasMoreElements()
    {
        return hasNext();
    } // hasMoreElements()

    public Object next()
    {
        if (hasNext())
        {
            // Example with two elements: the first call returns index 0 and leaves mCount at 1;
            // the second returns index 1, mCount becomes 2 and the array is released.
            Object result = array[ mCount++ ];
            if (!hasNext())
            {
                array = null;
            } // if
            return result;
        } // if
        else
        {
            throw new NoSuchElementException( ArrayIterator.class.getSimpleName() );
        } // else
    } // next()

    public Object nextElement()
    {
        return next();
    } // nextElement()

    /**
     * Elements can never be removed from the underlying array.
     */
    public void remove()
    {
        throw new UnsupportedOperationException();
    } // remove()

} // class ArrayIterator
