/*
 * Check-box icon for touch use: a fixed square of DEFAULT_SIZE pixels whose colors come from
 * HDLookAndFeel at paint time. paintIcon fills the square, then draws a bezel when enabled
 * (darkened while pressed and armed) or a plain outline when disabled. If the box is selected, it
 * then calls drawCheck to draw an X. drawCheck sets no color, so it draws with whatever color
 * paintIcon left on the Graphics.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.plaf.UIResource;

public class TouchCheckBoxIcon
  implements Icon, 
             UIResource, 
             Serializable
{
//---------------------------------------------------------------------------------------
public static int DEFAULT_SIZE = 26;
//---------------------------------------------------------------------------------------
                          
public TouchCheckBoxIcon()
  { super(); RTWatchDog.println( toString() + ".ctor" ); }

//---------------------------------------------------------------------------------------
protected Color getHighlight()
  { return HDLookAndFeel.getControlHighlight(); }
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
protected Color getShadow()
  { return HDLookAndFeel.getControlShadow(); }
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
public void paintIcon( Component c, Graphics g, int x, int y )
{
  // Requires the icon to be painted only for a JCheckBox; other components throw
  // ClassCastException.
  JCheckBox cb = (JCheckBox)c;
  ButtonModel model = cb.getModel();
  int controlSize = DEFAULT_SIZE;

  // Draw button bezel
  g.setColor( HDLookAndFeel.getControl() );
  // Filled first so the bezel and the X are drawn over the control background rather than over
  // whatever lay behind the icon.
  g.fillRect( x, y, controlSize, controlSize );
  if( model.isEnabled() )
  {
    // Passes the size minus one (25 by default) as the bezel's width and height. The two flags are
    // true and false, where ToggleButtonBorder passes the selected and default-button states.
    HDUtils.drawBezel( g, x, y, controlSize - 1, controlSize - 1, true, false, getHighlight(), getShadow() );
    // Pressed and armed together hold while the pointer is down and still over the box. The 24 by
    // 24 shadow fill then shows the press; moving off the box clears armed and the fill is not
    // drawn.
    if( model.isPressed() && model.isArmed() )
    {
      g.setColor( getShadow() );
      g.fillRect( x, y, controlSize - 2, controlSize - 2 );
    }
    // Sets the color that drawCheck will use for the X on an enabled box.
    g.setColor( HDLookAndFeel.getControlInfo() );
  }
  else
  {
    // Draw disabled border
    g.setColor( getShadow() );
    // A disabled box gets only an outline in the shadow color. Because that color stays set, the X
    // of a selected disabled box is drawn in the shadow color too.
    g.drawRect( x, y, controlSize-1, controlSize-1 );
  }

  if( model.isSelected() )
  {
    drawCheck( c, g, x, y );
  }
}
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
protected void drawCheck( Component c, Graphics g, int x, int y ) 
{
  // With x = y = 0 and size 26: x1 = y1 = 2 and x2 = y2 = 22, so the X spans pixels 2 to 22,
  // inside the 24-pixel pressed fill that covers 0 to 23.
  int controlSize = DEFAULT_SIZE;
  
  int x1 = x + 2;
  int y1 = y + 2;
  int x2 = x + controlSize - 2 - 2;
  int y2 = y + controlSize - 2 - 2; 

  // Each diagonal is drawn three times: once on the line and once shifted one pixel to each side,
  // which makes the strokes about three pixels wide. This first group runs from top-left to
  // bottom-right.
  g.drawLine( x1, y1, x2, y2 );
  g.drawLine( x1, y1 + 1, x2 - 1, y2 );
  g.drawLine( x1 + 1, y1, x2, y2 - 1 );
  
  // Second diagonal, from bottom-left to top-right, thickened the same way with one-pixel offsets.
  g.drawLine( x1, y2, x2, y1 );
  g.drawLine( x1, y2 - 1, x2 - 1, y1 );
  g.drawLine( x1 + 1, y2, x2, y1 + 1 );
}
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
public int getIconWidth()
  { return DEFAULT_SIZE; }
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
public int getIconHeight()
  { return DEFAULT_SIZE; }
//---------------------------------------------------------------------------------------


//---------------------------------------------------------------------------------------
public String toString()
{
  // Gives the class name and revision in brackets, used as the prefix of the ctor and dtor log
  // lines.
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
  "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/TouchCheckBoxIcon.java_v   1.5   14 Nov 2000 11:32:26   dev01  $";
public static final String RCS_REVISION = 
  "$Revision:   1.5  $";
//---------------------------------------------------------------------------------------
}
