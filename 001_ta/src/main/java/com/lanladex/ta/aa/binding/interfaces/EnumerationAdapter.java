/*
 * Adds two things to the target of BindingAdapter: a free-form info object, and an elements method
 * that enumerates the target's contents. elements may throw any checked exception.
 */
package com.lanladex.ta.aa.binding.interfaces;

import java.util.Enumeration;

/**
 * Methods that must be implemented for all <code>EnumerationAdapter</code>
 * classes.
 */
public interface EnumerationAdapter extends BindingAdapter
{
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/EnumerationAdapter.java_v   1.0   10 Sep 1998 14:35:22   usr02  $";
    String RCS_REVISION="$Revision:   1.0  $";

    public Object getInfo();
    public void setInfo(Object param);
    
    public Enumeration elements()
        throws Exception;
}
