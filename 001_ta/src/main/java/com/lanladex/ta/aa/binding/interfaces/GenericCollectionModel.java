/*
 * Lets a model take a whole data object in one setData call. javax_swing_JTable_Multi casts its
 * table model to this type to pass its list value.
 */
package com.lanladex.ta.aa.binding.interfaces;

public interface GenericCollectionModel {
     String RCS_HEADER="$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/GenericCollectionModel.java_v   1.1   09 Nov 1998 17:07:18   usr02  $";
     String RCS_REVISION="$Revision:   1.1  $";

    public void setData(Object data) throws Exception ;
}
