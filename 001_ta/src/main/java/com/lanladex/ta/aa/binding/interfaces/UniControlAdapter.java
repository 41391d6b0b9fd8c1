package com.lanladex.ta.aa.binding.interfaces;

/**
 *    Adapter that transfers a single value to and from a control.
 *
 */

public interface UniControlAdapter extends BindingAdapter {
    String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/UniControlAdapter.java_v   1.0   10 Sep 1998 14:35:28   usr02  $";
    String RCS_REVISION="$Revision:   1.0  $";

    public void setValue(Object obj) throws Exception;
    public Object getValue();
    /**
     * Until this is called, edits in the control never set the dirty flag.
     */
    public void addChangeListeners();
    public boolean isDirty();
    public void setDirty(boolean dirty);
}
