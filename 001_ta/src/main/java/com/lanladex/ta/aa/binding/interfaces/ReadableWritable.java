package com.lanladex.ta.aa.binding.interfaces;

/**
 * Interface for any bindable entity that can both receive and provide data.
 */
public interface ReadableWritable extends Readable, Writable
{
    /**
     * Declares nothing itself, so both getValue and setValue may throw.
     */
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/ReadableWritable.java_v   1.1   05 Nov 1998 11:23:02   usr01  $";
    String RCS_REVISION="$Revision:   1.1  $";

}
