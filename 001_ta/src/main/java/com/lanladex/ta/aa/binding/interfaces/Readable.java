package com.lanladex.ta.aa.binding.interfaces;

/**
 * Interface for any bindable entity that can provide data.
 */
public interface Readable extends Bindable
{
    /**
     * This getValue may throw, unlike UniControlAdapter.getValue, which declares no exception.
     */
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/Readable.java_v   1.1   05 Nov 1998 11:23:02   usr01  $";
    String RCS_REVISION="$Revision:   1.1  $";

/**
 * Retrieves a reference to the data held by the control.
 * @return reference to the data held by the control.
 */
    public Object getValue()
        throws Exception;

}
