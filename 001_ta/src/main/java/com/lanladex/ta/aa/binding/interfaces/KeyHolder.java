package com.lanladex.ta.aa.binding.interfaces;

/**
 * Interface for any entity which can hold a key identifier.
 */
public interface KeyHolder
{
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/KeyHolder.java_v   1.1   09 Nov 1998 17:07:18   usr02  $";
    String RCS_REVISION="$Revision:   1.1  $";

    /**
     * The key is untyped; no null or uniqueness rule is set here.
     */
    public Object getKey();

}
