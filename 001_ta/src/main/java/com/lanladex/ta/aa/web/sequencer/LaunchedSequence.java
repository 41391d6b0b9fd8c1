package com.lanladex.ta.aa.web.sequencer;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LaunchedSequence extends Sequence
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/web/sequencer/LaunchedSequence.java_v   1.3   17 Aug 2001 15:31:10   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.3  $";
	
	protected Class mClassName;
	
	// constructors
	
	/**
	 Creates a sequence that launches a page of the given class.
	 */
	
	public LaunchedSequence( Class className )
	{
		super( null);
		mClassName = className;
	}

	/**
	 Creates a sequence that launches a page of the given class.
	 */
	
	public LaunchedSequence( Navigator nav, Class className )
	{
		this( nav, className, null);
	}
	
	/**
	 Creates a sequence that launches a page of the given class.
	 */
	
	public LaunchedSequence( Navigator nav, Class className, Object context )
	{
		super (nav, context);
		mClassName = className;
	}
	
	/**
	 * Forward: create a page of mClassName, give it this sequence's arguments, move to it and
	 * return true. Backward: pass straight through to the previous page. Otherwise return false.
	 */
	public boolean onArrive() throws Exception
	{
		if( navigator().getDirection() == Navigator.FORWARD )
		{
			if (mClassName != null) {
				Page p = getPage (mClassName) ;
				p.setArguments (getArguments()) ;
				goNext( p ) ;
				return true ;
			}
		}
		else if( navigator().getDirection() == Navigator.BACKWARD )
		{
			goBack(navigator().getRequest());
			return true ;
		}
		return false ;
	}

	protected void nullify()
	{
	    mClassName = null;
	    super.nullify();
	}
	
	public Page getDestination( Page who ) throws VetoMoveException
	{
		return null;
	}

	/**
		Get the page for this Class.
	*/
	
	protected Page getPage( Class c ) throws Exception
	{
		Page p = null;
		try
		{
			try
			{
				Class[]	signature = new Class[1];
				Object[]	args = new Object[1];
				
				// First try the simple signature
				signature[0] = Navigator.class;

				args[0] = navigator() ;

				Constructor constructor = c.getConstructor( signature );
				p = (Page)constructor.newInstance( args );
			}
			catch( NoSuchMethodException nsme )
			{
				Class[]	signature = new Class[3];
				Object[]	args = new Object[3];
				
				// Then try the full signature
				signature[0] = Navigator.class;
				signature[1] = PageMap.class;
				signature[2] = Object.class;

				args[0] = navigator() ;
				args[1] = this;
				args[2] = null;
		
				Constructor constructor = c.getConstructor( signature );
				p = (Page)constructor.newInstance( args );
			}
		}
		catch (InvocationTargetException ite) {
			// Exceptions thrown inside the constructor are logged and rethrown unwrapped. Errors
			// stay wrapped.
			Throwable t = ite.getTargetException() ;
            RTWatchDog.printStackTrace(t);
			if (t instanceof Exception) throw (Exception)t ;
			throw ite ;
		}
		return p;
	}
	
}
