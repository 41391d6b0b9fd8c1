package com.lanladex.ta.aa.resources;

import com.lanladex.ta.aa.interfaces.resources.CloneableResource;
import com.lanladex.ta.aa.interfaces.resources.LocalizedResource;
import com.lanladex.ta.aa.interfaces.resources.LocalizedResourceBundle;
import com.lanladex.ta.aa.interfaces.resources.ResourceManager;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Generic implementation of the ResourceManager interface.
 * This class provides implementations for all the ResourceManager
 * methods it can.  It is configured so that it can be used as-is
 * or derived for other implementations.
 */
public class BasicResourceManager
         implements ResourceManager
{
  /**
   * RCS Header with version information.
   */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/resources/" +
    "BasicResourceManager.java_v   1.5   May 24 2000 17:08:20   dev01  $";

  /**
   * Version information from RCS.
   */
  public static final String RCS_REVISION = "$Revision:   1.5  $";

  /**
   * The locale and bundle are fixed for the life of this manager. A different locale needs a new
   * manager from newResourceManager.
   */
  private Locale            locale;
  private ResourceBundle    bundle;
  /**
   * The bundle names are kept so newResourceManager can build the same lookup for another locale.
   */
  protected String          primaryBundleName;
  protected String          alternateBundleName;

  /**
   * Constructs a BasicResourceManager, gets a resource
   * bundle given a base name and a locale, but doesn't do any
   * localization of objects.
   * @param bundleName  Used to construct resource bundle names.
   * @param locale The Locale for the desired resources.
   * @exception java.util.MissingResourceException
   *               Thrown if the bundle can't be found.
   */
  public BasicResourceManager(String bundleName,
                              Locale locale)
    throws MissingResourceException
  {
    // A null alternate name means a missing primary bundle makes the constructor throw
    // MissingResourceException.
    this(bundleName, null, locale);
  }

  /**
   * Constructs a BasicResourceManager, gets a resource
   * bundle given a base name and a locale, but doesn't do any
   * localization of objects.
   * @param primaryBundleName  The primary resource bundle name, if this
   *                           resource bundle cannot be found use the alternate.
   * @param alternateBundleName  The name of the alternate resource bundle to use.
   * @param locale The Locale for the desired resources.
   * @exception java.util.MissingResourceException
   *               Thrown if the bundle can't be found.
   */
  public BasicResourceManager(String primaryBundleName,
                              String alternateBundleName,
                              Locale locale)
    throws MissingResourceException
  {
    this.locale = locale;
    this.primaryBundleName = primaryBundleName;
    this.alternateBundleName = alternateBundleName;
    // This must run after the name fields are set, because createResourceBundle reads them. The
    // bundle field is still null here, so the reuse shortcut is skipped and a lookup always
    // happens. A subclass override runs before the subclass's own field initializers.
    bundle = createResourceBundle(locale);
  }

  /**
   * Returns an internationalized string for the localized resource key.
   * @param key  The key associated with the resource.
   * @return     The String.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public String getString(String key) throws MissingResourceException
  {
    // The value is returned as stored, without localizeObject. ResourceBundle.getString throws
    // ClassCastException when the value is not a String.
    return bundle.getString(key);
  }

  /**
   * Returns an internationalized MessageFormat for the localized resource key.
   * @param key  The key associated with the resource.
   * @return     The MessageFormat.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public MessageFormat getMessageFormat(String key)
    throws MissingResourceException
  {
    // A new MessageFormat is built on every call, so a caller may change or apply it without
    // affecting other callers.
    MessageFormat format = new MessageFormat(getString(key));
    format.setLocale (getLocale());
    return format;
  }

  /**
   * Returns an internationalized array of String objects for the
   * localized resource key.
   * @param key  The key associated with the array of resources.
   * @return     An array of Strings.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public String[] getStringArray(String key)
    throws MissingResourceException
  {
    // Unlike getObjectArray, the elements are not passed through localizeObject. The stored value
    // must be a String[].
    return bundle.getStringArray (key);
  }

  /**
   * Returns an internationalized Object for the localized resource key.
   * @param key  The key associated with the object.
   * @return     An localized Object.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public Object getObject(String key)
    throws MissingResourceException
  {
    // Values that implement CloneableResource come back as copies. Values that implement
    // LocalizedResource come back with this manager set.
    return localizeObject(bundle.getObject (key));
  }

  /**
   * Returns a localized array of Object objects for the
   * localized resource key.
   * @param key  The key associated with the array of resources.
   * @return     An array of Object.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public Object[] getObjectArray(String key) throws MissingResourceException
  {
    // The stored value must be an Object[] or a subtype such as String[], otherwise a
    // ClassCastException is thrown.
    Object[] array = (Object[])bundle.getObject(key);
    // A fresh array is filled, so the stored array's slots are never replaced. An empty stored
    // array gives an empty result.
    Object[] newArray = new Object[array.length];

    for(int i = 0; i < array.length; i++)
      newArray[i] = localizeObject(array[i]);

    return newArray;
  }

  /**
   * Returns an byte object for the localized resource key.
   * @param key  The key associated with the byte.
   * @return     A byte.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public byte byteValue(String key)
    throws MissingResourceException
  {
    // The stored value must be a Number. Narrowing keeps only the low bits, so an Integer of 300
    // gives a byte of 44.
    Number number = (Number)bundle.getObject (key);
    return number.byteValue ();
  }

  /**
   * Returns an short object for the localized resource key.
   * @param key  The key associated with the short.
   * @return     A short.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public short shortValue(String key)
    throws MissingResourceException
  {
    // An Integer of 70000 narrows to a short of 4464.
    Number number = (Number)bundle.getObject (key);
    return number.shortValue ();
  }

  /**
   * Returns an int object for the localized resource key.
   * @param key  The key associated with the int.
   * @return     An int.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public int intValue(String key)
    throws MissingResourceException
  {
    // A Long or Double is narrowed or truncated here. For example, 2.9 gives 2.
    Number number = (Number)bundle.getObject (key);
    return number.intValue ();
  }

  /**
   * Returns an long object for the localized resource key.
   * @param key  The key associated with the long.
   * @return     A long.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public long longValue(String key)
    throws MissingResourceException
  {
    Number number = (Number)bundle.getObject (key);
    return number.longValue ();
  }

  /**
   * Returns an float object for the localized resource key.
   * @param key  The key associated with the float.
   * @return     A float.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public float floatValue(String key)
    throws MissingResourceException
  {
    Number number = (Number)bundle.getObject (key);
    return number.floatValue ();
  }

  /**
   * Returns an double object for the localized resource key.
   * @param key  The key associated with the double.
   * @return     A double.
   * @exception java.util.MissingResourceException
   *               Thrown if the key can't be resolved.
   */
  public double doubleValue(String key)
              throws MissingResourceException
  {
    Number number = (Number)bundle.getObject(key);
    return number.doubleValue();
  }

  /**
   * Returns the locale that this resource manager is managing.
   * @return The Locale.
   */
  public Locale getLocale()
  {
    return locale;
  }

  /**
   * This method will construct and return a new ResourceManager for
   * the specified locale.
   * @param aLocale  The Locale to use for the new ResourceManager.
   * @return      A new ResourceManager for the new locale
   */
  public ResourceManager newResourceManager(Locale aLocale)
  {
    // For an equal locale this same instance is returned, not a copy. A null current locale throws
    // NullPointerException.
    if(locale.equals(aLocale))
    {
      return this;
    }
    else
    {
      // This always builds a plain BasicResourceManager, whatever the runtime class of this one.
      // It can throw MissingResourceException for the new locale.
      return new BasicResourceManager(primaryBundleName, alternateBundleName, aLocale);
    }
  }


    /**
     * Gets the resource bundle being used by the implementing
     * resource manager.
     * @return The native resource bundle for this resource manager.
     */
    public ResourceBundle getResourceBundle()
    {
      return bundle;
    }


  /**
   * Performs some processing on an object we're going to return
   * in either getObject (String key) or getObjectArray (String key).
   * Calls methods that handle localization and cloning of objects.
   * This method protects the original resource stored in the bundle
   * from being modified by external callers and also makes sure
   * resources that need to know about the resource manager get their
   * ResourceManager set properly.
   * @param anObjectResource  The resource object.
   * @return a non-original version of the passed in resource
   */
  protected Object localizeObject(Object anObjectResource)
  {
    // We clone an resource that CloneableResource.
    // This should force a fresh copy of the original resource to be created.
    // that we can localize to any locale.
    Object returnObject = anObjectResource;

    // Only CloneableResource values are copied. Any other value is handed out as the instance
    // stored in the bundle.
    if(returnObject instanceof CloneableResource)
    {
      try
      {
        // If clone throws, returnObject stays the stored instance, and the setResourceManager call
        // below then applies to that shared object.
        returnObject = ((CloneableResource)returnObject).clone();
      }
      catch(CloneNotSupportedException e)
      {
        // IGNORE THE EXCEPTION NEED BETTER CLONING CONTRACT
      }
    }

    // We set the resource manager of any resource that is a LocalizedResource.
    // This also gets applied to the copy of any cloned resource.
    if(returnObject instanceof LocalizedResource)
    {
      ((LocalizedResource)returnObject).setResourceManager (this);
    }

    return returnObject;
  }

  /**
   * Creates a resource bundle for a locale.  This is done primarily
   * to allow overriding of the bundle name strategy.
   * @param  aLocale   The Locale.
   * @return The resource bundle.
   * @exception java.util.MissingResourceException
   *             Thrown if the bundle can't be located.
   */
  protected ResourceBundle createResourceBundle(Locale aLocale)
    throws MissingResourceException
  {
    // The field is null during construction, so the shortcut below only applies to later calls.
    ResourceBundle aResourceBundle = bundle;

    // Return resource bundle if we already have one and the new locale
    // is the same as our old locale.
    if(aResourceBundle != null)
    {
      // The existing bundle is reused only when the requested locale equals the current one.
      if(locale.equals(aLocale))
        return aResourceBundle;
    }

    try
    {
      // getBundle tries candidate locales and the default locale before throwing. The alternate
      // name is therefore used only when no bundle for the primary name can be found at all.
      aResourceBundle = ResourceBundle.getBundle(primaryBundleName, aLocale);
    }
    catch(MissingResourceException ex)
    {
      // An alternate bundle that is also missing throws its own MissingResourceException, and the
      // primary exception is lost.
      if(alternateBundleName == null)
      {
        // If there is no alternateBundleName re-throw the exception.
        throw ex;
      }
      // else attempt to use the alternateBundleName
      aResourceBundle = ResourceBundle.getBundle(alternateBundleName, aLocale);
    }

    // If we made the created bundle special, set its parent locale for LocalizedResources
    if(aResourceBundle instanceof LocalizedResourceBundle)
    {
      ((LocalizedResourceBundle)aResourceBundle).setParentLocale(aLocale);
    }

    // Everything seems fine so return the new resource bundle
    return aResourceBundle;
  }
}
