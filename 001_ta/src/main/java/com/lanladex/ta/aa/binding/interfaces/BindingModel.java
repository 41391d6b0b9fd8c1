package com.lanladex.ta.aa.binding.interfaces;

/**
 *    Interface for accessing attributes of AA model objects.
 */
public interface BindingModel extends PropertyBatchTransaction, PropertyBatchAccess
{
    /**
     * Declares nothing itself. Both parents declare targetObject with the same signature, so one
     * method serves both.
     */
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/BindingModel.java_v   1.1   09 Nov 1998 17:07:18   usr02  $";
    String RCS_REVISION="$Revision:   1.1  $";
}
