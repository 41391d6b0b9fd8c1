package com.lanladex.ta.aa.resources;

import com.lanladex.ta.aa.interfaces.resources.ResourceManager;

import java.util.EventObject;
import java.util.Locale;

/**
 * An event that characterizes a change in the Current Locale throwing
 * out the PlafResourceManager and the ApplicationResourceManager 
 * at this point in time.
 * 
 * @see java.util.EventObject
 */

public class LocaleChangeEvent extends EventObject
{
  /**
   * RCS Header with version information.
   */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/resources/LocaleChangeEvent.java_v   1.1   May 25 2000 10:59:50   dev01  $";
  /**
   * Version information from RCS.
   */
  public static final String RCS_REVISION = "$Revision:   1.1  $";

  /**
   * Any of these may be null. LocaleManager builds events that carry null managers until they are
   * set.
   */
  private Locale locale;
  /**
   * These fields are package-private, so classes in this package can read them without the
   * getters.
   */
  ResourceManager plafResourceManager;
  ResourceManager applicationResourceManager;
  
  /**
   * Construct a new LocaleChangeEvent with a
   * reference to the source object.
   *
   * @param source  The source object.
   */
  public LocaleChangeEvent(Object source, Locale aLocale,
			    ResourceManager plafRM, ResourceManager applicationRM) 
  {
    // EventObject throws IllegalArgumentException when source is null.
    super(source);
    locale = aLocale;
    plafResourceManager = plafRM;
    applicationResourceManager = applicationRM;
  }

  /**
   * Return the new Locale corrosponding to this LocaleChange.
   * 
   * @return The new Locale.
   */
  public Locale getLocale() 
  {
    return locale;
  }

  /**
   * Return the new PlafResourceManager being used at
   * this point in time.
   * 
   * @return The new PlafResourceManager.
   */
  public ResourceManager getPlafResourceManager( ) 
  {
    return plafResourceManager;
  }

  /**
   * Return the new ApplicationResourceManager being used
   * at this point in time.
   * 
   * @return The new ApplicationResourceManager.
   */
  public ResourceManager getApplicationResourceManager( ) 
  {
    return applicationResourceManager;
  }
}
