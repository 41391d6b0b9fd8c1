/*
 * Enumerates the values of a fixed list of property names. All values are fetched from a
 * BindingModel in one fetchPropertyValues call at construction, then handed out in name order.
 */
package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.BindingModel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class BindingModelEnumeration implements Enumeration
{
    public static final String RCS_HEADER =
            "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/BindingModelEnumeration.java_v   1.0   10 Sep 1998 14:30:26   usr02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";


    private Vector     mPropNameVec = new Vector();
    /**
     * Index of the last returned element, -1 before the first call. With three names,
     * hasMoreElements is true at -1, 0 and 1 and false at 2.
     */
    private int        mnIndex      = -1;
    private Hashtable  mValues;



    BindingModelEnumeration( BindingModel aTarget, Enumeration aNameEnum ) throws Exception {

        while (aNameEnum.hasMoreElements()) {
            mPropNameVec.addElement( aNameEnum.nextElement() );
        }
        mValues = aTarget.fetchPropertyValues( mPropNameVec );
    }



    public boolean
    hasMoreElements() {

        if (mnIndex < mPropNameVec.size() - 1) {
            return true; 
        }
        else {
            return false;
        }
    }



    /**
     * Returns the fetched value for the next property name.
     */
    public Object
    nextElement() {

        mnIndex++;
        // A name missing from the fetched table yields null. Calling past the end makes elementAt
        // throw ArrayIndexOutOfBoundsException.
        return mValues.get( mPropNameVec.elementAt( mnIndex ) );
    }



}
