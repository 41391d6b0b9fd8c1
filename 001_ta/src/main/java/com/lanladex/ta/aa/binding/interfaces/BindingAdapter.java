package com.lanladex.ta.aa.binding.interfaces;

/**
 * Defines the interface all adapters must implement.
 */
public interface BindingAdapter
{
    /**
     * Base of the control and enumeration adapters. Each adapter casts its target to the control
     * or collection type it handles.
     */
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/BindingAdapter.java_v   1.0   10 Sep 1998 14:35:20   usr02  $";
    String RCS_REVISION="$Revision:   1.0  $";

/**
 * Retrieves a reference to the target.
 * <p>
 * @return a reference to the target.
 */
    Object getTarget();
/**
 * Sets the target for the data transfer.
 *
 * @param target a reference to the data which which
 * will facilitate the data transfer.
 */
    void setTarget(Object target);

}
