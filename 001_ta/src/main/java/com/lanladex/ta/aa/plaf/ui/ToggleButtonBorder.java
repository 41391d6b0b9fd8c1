/*
 * Border for toggle-style buttons that paints a bezel from the button's selected state only; the
 * pressed state is not read. paintBorder reads the model and the default-button flag and hands
 * them, with the highlight and shadow colors inherited from ButtonBorder, to HDUtils.drawBezel.
 * Construction and finalization are logged to RTWatchDog.println using toString.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JButton;

public class ToggleButtonBorder
  extends ButtonBorder
{
public ToggleButtonBorder()
  { super(); RTWatchDog.println( toString() + ".ctor" ); } //---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
public void paintBorder( Component c, Graphics g, int x, int y, int w, int h ) 
{
  // The cast requires the border to be installed only on AbstractButton subclasses; any other
  // component throws ClassCastException here.
  AbstractButton b = (AbstractButton)c;
  boolean isDefault = false;
  boolean isSelected = false;
  
  isSelected = b.getModel().isSelected();
  // Only JButton has a default-button flag, so a JToggleButton or JCheckBox is always drawn as
  // non-default.
  if( c instanceof JButton )
    isDefault = ((JButton)c).isDefaultButton();
  HDUtils.drawBezel( g, x, y, w, h, isSelected, isDefault, getHighlight(), getShadow() );
}
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
public String toString()
{
  // Gives the class name and revision in brackets; this text is also the prefix of the ctor and
  // dtor lines sent to RTWatchDog.println.
  StringBuffer buff = new StringBuffer();
  buff.append( getClass().getName() ).append( '[' );
  buff.append( RCS_REVISION ).append( ',' );
  buff.append( ']' );
  return buff.toString();
}

//---------------------------------------------------------------------------------------
public void finalize() throws Throwable
{
  RTWatchDog.println( toString() + ".dtor" );
  super.finalize();
}
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
public static final String RCS_HEADER = 
  "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/ToggleButtonBorder.java_v   1.4   14 Nov 2000 11:32:38   dev01  $";
public static final String RCS_REVISION = 
  "$Revision:   1.4  $";
//---------------------------------------------------------------------------------------
}
