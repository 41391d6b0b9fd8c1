package com.lanladex.ta.aa.binding.interfaces;

/**
 * Methods that must be implemented for all <code>MultiControlAdapter</code>
 * classes.
 */
public interface MultiControlAdapter extends BindingAdapter
{
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/MultiControlAdapter.java_v   1.0   10 Sep 1998 14:35:26   usr02  $";
    String RCS_REVISION="$Revision:   1.0  $";

    /**
     * Takes a whole collection at once; javax_swing_JTable_Multi passes it to the table model
     * unchanged.
     */
    public void setList(Object list);
}
