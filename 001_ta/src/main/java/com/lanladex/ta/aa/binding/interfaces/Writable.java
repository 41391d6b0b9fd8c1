package com.lanladex.ta.aa.binding.interfaces;

/**
 * Interface for any bindable entity that can receive data.
 */
public interface Writable extends Bindable
{
    /**
     * setValue declares Exception, like UniControlAdapter.setValue, so one method can implement
     * both.
     */
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/Writable.java_v   1.1   05 Nov 1998 11:23:04   usr01  $";
    String RCS_REVISION="$Revision:   1.1  $";

/**
 * Sets the value of the control to the specified object.
 * @param value the <code>Object</code> which contains the
 *              new value.
 */
    public void setValue(Object value)
        throws Exception;

}
