/*
 * Declares what a control exposes: its AWT component, caption, anchor point and relative position,
 * plus adding, removing and listing its ActionListeners.
 */
package com.lanladex.ta.aa.sequencer.interfaces;

import java.awt.Component;
import java.awt.event.ActionListener;

public interface ControlInfo {

    static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/sequencer/interfaces/ControlInfo.java_v   1.0   08 Sep 1998 13:20:18   devuser1  $";
    static final String RCS_REVISION = "$Revision:   1.0  $";

    Component    getComponent();
    String       getCaption();
    int          getAnchorPoint();
    float        getRelativePosition();

    void         addActionListener(ActionListener aListener);    
    void         removeActionListener(ActionListener aListener);    
    ActionListener[]  getActionListeners();

}
