/*
 * Decorator border that keeps another border's painting but makes it taller by adding a fixed pad
 * to its top and bottom insets. BorderUIResource forwards painting and opacity to the wrapped
 * border, and getBorderInsets here starts from the wrapped border's insets.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;

public class TouchBorder
  extends BorderUIResource
{
public TouchBorder( Border delegate, int pad )
{
  super( delegate );
  // Kept in a field of its own because the insets override below needs the wrapped border
  // directly.
  this.delegate = delegate;
  this.pad = pad;
  RTWatchDog.println( toString() + ".ctor" );
}

/**
 * Left and right are unchanged. For a delegate returning insets of 3 on each side and a pad of 8,
 * the result is top 11, left 3, bottom 11, right 3. The Insets object the delegate returns is
 * modified in place and then returned.
 */
public Insets getBorderInsets( Component c )
{
  Insets insets = delegate.getBorderInsets( c );
  insets.top += pad;
  insets.bottom += pad;
  return insets;
}

public String toString()
{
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
private Border delegate;
private int pad;

//---------------------------------------------------------------------------------------
public static final String RCS_HEADER = 
  "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/TouchBorder.java_v   1.4   14 Nov 2000 11:32:36   dev01  $";
public static final String RCS_REVISION = 
  "$Revision:   1.4  $";
//---------------------------------------------------------------------------------------
}
