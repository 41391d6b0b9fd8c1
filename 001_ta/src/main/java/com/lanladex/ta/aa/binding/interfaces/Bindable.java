package com.lanladex.ta.aa.binding.interfaces;

/**
 * Interface for any entity that can be bound to a control or other entity.
 */
public interface Bindable
{
    /**
     * Declares no methods; implementing it is what lets an object be passed to the bind methods.
     */
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/Bindable.java_v   1.2   09 Nov 1998 17:07:18   usr02  $";
    String RCS_REVISION="$Revision:   1.2  $";
}
