/*
 * Keeps one process-wide theme that holds the current font set and colour palette. Both start as
 * DefaultFonts and DefaultColors, and callers can replace either through the setters at any time.
 * getInstance creates the instance lazily on first call. Construction and finalization are
 * reported to RTWatchDog.
 */
package com.lanladex.ta.aa.plaf.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

//--------------------------------------------------------------------------
// HDMouseTheme
//--------------------------------------------------------------------------

public class HDMouseTheme extends HDTheme
{

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/plaf/ui/HDMouseTheme.java_v   1.3   14 Nov 2000 11:33:10   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.3  $";
   
	
	/**
	 * Stays null until the first getInstance call.
	 */
	private static HDMouseTheme theInstance = null;
	/**
	 * Field initializers run after the superclass constructor but before the constructor body, so
	 * both fields are set when RTWatchDog.ctor(this) runs.
	 */
	private HDFonts fonts = new DefaultFonts();
	private HDColors colours = new DefaultColors();

	//------------------------------------------------------------------------------
	// getInstance
	//------------------------------------------------------------------------------
	
	public static HDMouseTheme getInstance()
	{
		// Lazy creation with no locking. Every later call returns the same object.
		if (theInstance == null)
		{
			theInstance = new HDMouseTheme();
		}
		
		return theInstance;
		
	} //End Method getInstance()    


	//------------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------------
	
	protected HDMouseTheme()
	{  
		// Receives a fully initialized object, because fonts and colours were already assigned by
		// their field initializers.
		RTWatchDog.ctor(this);
		
	} //End Method Constructor()      
  
  
	//------------------------------------------------------------------------------
	// getName
	//------------------------------------------------------------------------------
	
	public String getName()
	{
		// Fixed name, not derived from the class, so a subclass reports "HDMouseTheme" unless it
		// overrides this.
		return "HDMouseTheme";
		
	} //End Method getName()      
	

	//------------------------------------------------------------------------------
	// getFonts
	//------------------------------------------------------------------------------
	
	public HDFonts getFonts()
	{
		return fonts;
		
	} //End Method getFonts()
	
	
	//------------------------------------------------------------------------------
	// setFonts
	//------------------------------------------------------------------------------
	
	public void setFonts(HDFonts fnts)
	{
		// Replaces the whole font set with the argument as given, including null.
		fonts = fnts;
	} //End Method setFonts()

	
	//------------------------------------------------------------------------------
	// setColors
	//------------------------------------------------------------------------------
	
	public void setColors(HDColors palette)
	{
		// Replaces the whole palette with the argument as given, including null. getColors then
		// returns exactly that value.
		colours = palette;
		
	} //End Method setColors()
	
		
	//------------------------------------------------------------------------------
	// getColors
	//------------------------------------------------------------------------------
	
	public HDColors getColors()
	{
		return colours;
		
	} //End Method getColors()
	
	
	//------------------------------------------------------------------------------
	// toString
	//------------------------------------------------------------------------------
    
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getName()).append('[');
		// Appends HDTheme's own description inside the brackets after the revision.
		buff.append(RCS_REVISION).append(',').append(super.toString());
		buff.append(']');
		return buff.toString();
		
	} //End Method toString()


	//------------------------------------------------------------------------------
	// finalize
	//------------------------------------------------------------------------------
    
	public void finalize() throws Throwable
	{
		RTWatchDog.dtor(this);
		super.finalize();
		
	} //End Method finalize()

} //End Class HDMouseTheme
