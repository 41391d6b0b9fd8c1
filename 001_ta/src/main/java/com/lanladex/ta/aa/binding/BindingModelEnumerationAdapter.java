/*
 * Supplies an enumeration over a BindingModel's property values. The enumeration adapter that
 * AdapterFinder returns for this adapter's info lists the property names, and
 * BindingModelEnumeration fetches their values from the target.
 */
package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.BindingModel;

import java.util.Enumeration;

class
    BindingModelEnumerationAdapter extends AbstractEnumerationAdapter
{
    public static final String RCS_HEADER =
            "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/BindingModelEnumerationAdapter.java_v   1.0   10 Sep 1998 14:30:26   usr02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";



    /**
     * Returns an enumeration over the values of the model's properties.
     */
    @Override
    public Enumeration
    elements() throws Exception {
        Enumeration propEnum =
            AdapterFinder.getEnumerationAdapter(getInfo(), null).elements();
        // The target must implement BindingModel, or the cast throws ClassCastException.
        return new BindingModelEnumeration( (BindingModel)getTarget(), propEnum );
    }

}
