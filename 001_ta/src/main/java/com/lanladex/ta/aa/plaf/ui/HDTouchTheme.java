/*
 * Touch-screen variant of HDTheme, handed out as one shared instance through getInstance. It holds
 * a replaceable palette and font set, starting from DefaultColors and DefaultFonts, which
 * HDTheme's getters read on every call. When Swing installs the theme, addCustomEntriesToTable
 * layers larger sizes over the Metal and HDTheme entries: wider scroll bars, taller table rows,
 * more tab padding, taller button borders and a bigger check-box icon.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import javax.swing.UIDefaults;
import javax.swing.border.Border;

public class HDTouchTheme
  extends HDTheme
{

/**
 * Created on the first call; later calls return the same object, so setColors or setFonts on it
 * affect every caller of getInstance.
 */
public static HDTouchTheme getInstance()
{
  if( theInstance == null )
  {
    theInstance = new HDTouchTheme();
  }
  return theInstance;
}

/**
 * Protected, so code outside the package and its subclasses must go through getInstance. The
 * constructor registers the new instance with RTWatchDog.ctor.
 */
protected HDTouchTheme() 
  { super(); RTWatchDog.ctor(this); }

public String getName() 
  { return "HDTouchTheme"; }

//---------------------------------------------------------------------------------------
public HDFonts getFonts()
{
  return fonts;
}

public void setFonts( HDFonts fnts )
{
  fonts = fnts;
}

//---------------------------------------------------------------------------------------
public void setColors( HDColors palette )
{
  colours = palette;
}
  
//---------------------------------------------------------------------------------------
public HDColors getColors()
{
  return colours;
}
//---------------------------------------------------------------------------------------


//---------------------------------------------------------------------------------------
public void addCustomEntriesToTable( UIDefaults table )
{
  // Must run first, because the border entries below read the Button.border and
  // ToggleButton.border values that the superclasses put in the table and wrap them.
  super.addCustomEntriesToTable( table );
  
  // Each TouchBorder adds 8 pixels to the top and bottom insets of the border it wraps. If the
  // table holds no Border under those keys, the wrapper gets null and its getBorderInsets would
  // throw NullPointerException.
  Object[] defaults = 
  {
    "ScrollBar.width", new Integer( 36 ),
    "Table.rowHeight", new Integer( 27 ),
    "TabbedPane.tabPadX", new Integer( 16 ),
    "TabbedPane.tabPadY", new Integer( 16 ),
    "Button.border", new TouchBorder( (Border) table.get( "Button.border" ), 8 ),
    "ToggleButton.border", new TouchBorder( (Border) table.get( "ToggleButton.border" ), 8 ),
    "CheckBox.icon", new TouchCheckBoxIcon(),
  };
    
  table.putDefaults( defaults );
}
//---------------------------------------------------------------------------------------


//---------------------------------------------------------------------------------------
private HDFonts fonts = new DefaultFonts();
private HDColors colours = new DefaultColors();

private static HDTouchTheme theInstance = null;
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
public String toString()
{
  // Yields the class's full name followed by this class's revision string and HDTheme's text, as
  // name[revision,superText].
  StringBuffer buff = new StringBuffer();
  buff.append( getClass().getName() ).append( '[' );
  buff.append( RCS_REVISION ).append( ',' );
  buff.append( super.toString() );
  buff.append( ']' );
  return buff.toString();
}

//---------------------------------------------------------------------------------------
public void finalize() throws Throwable
{
  RTWatchDog.dtor(this);
  super.finalize();
}
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
public static final String RCS_HEADER = 
  "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDTouchTheme.java_v   1.7   14 Nov 2000 11:32:44   dev01  $";
public static final String RCS_REVISION = 
  "$Revision:   1.7  $";
//---------------------------------------------------------------------------------------
}
