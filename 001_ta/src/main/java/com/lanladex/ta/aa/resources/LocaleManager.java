package com.lanladex.ta.aa.resources;

import com.lanladex.ta.aa.interfaces.resources.LocaleChangeListener;
import com.lanladex.ta.aa.interfaces.resources.ResourceManager;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * A simple utility class used to look up the default Locale for
 * this system.  The host Locale information is read from the
 * properties provided by the <code>TAAAResourceManager</code>.
 */

public class LocaleManager
{
  public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/resources/LocaleManager.java_v   1.2   27 Sep 2000 11:42:16   dev02  $";
  public static final String RCS_REVISION = "$Revision:   1.2  $";

  /**
   * These are the property keys looked up through TAAAResourceManager.getProperty.
   */
  private final static String DFLT_HOST_LOCALE = "host.DFLT_HOST_LOCALE",
                              HOST_LOCALES = "host.HOST_LOCALES";
  /**
   * Both values are computed on first use and then kept for the life of the class, so later
   * property changes are not seen.
   */
  private static Locale hostDefaultLocale = null;
  private static Hashtable hostSupportedLocales = null;

  /**
   * Reads the &quot;host.DFLT_HOST_LOCALE&quot; property from the <code>TAAAResourceManager</code>
   * and builds a <code>Locale</code> object from that information.
   * @return A <code>Locale</code> object representing the default locale for the host system.
   * @see com.lanladex.ta.aa.util.TAAAResourceManager
   */
  public static Locale getHostDefaultLocale()
  {
    if (hostDefaultLocale == null) {
      String prop = TAAAResourceManager.getProperty(DFLT_HOST_LOCALE);
      String country,
             language;
      country = language = null;
      if (prop == null) {
        hostDefaultLocale = Locale.getDefault();
        // A toString shorter than 5 characters lacks the "ll_CC" form. For example, "en" has
        // length 2 and "_US" has length 3, while "en_US" has length 5.
        if (hostDefaultLocale.toString().length() < 5) {
          // incomplete Locale information
          country = hostDefaultLocale.getCountry();
          language = hostDefaultLocale.getLanguage();
          if (country == null || country.length() == 0)
            country = TAAAResourceManager.getProperty("locale.lastresort.country", "US");
          if (language == null || language.length() == 0)
            language = TAAAResourceManager.getProperty("locale.lastresort.language", "en");
          // A longer value is cut to two characters, so "USA" becomes "US".
          if (country.length() > 2)
            country = country.substring(0, 2);
          if (language.length() > 2)
            language = language.substring(0, 2);

          // The rebuilt locale carries no variant.
          hostDefaultLocale = new Locale(language.toLowerCase(), country.toUpperCase());
        }
      } else {
        hostDefaultLocale = parseLocale(prop);
        // An empty language, as from the property "_US", falls back to the JVM default without the
        // last-resort properties.
        if (hostDefaultLocale.getLanguage().length() == 0) {
          hostDefaultLocale = Locale.getDefault();
        }
      }
    }
    return hostDefaultLocale;
  }

  /**
   * Returns an <code>Enumeration</code> containing <code>Locale</code> objects representing the
   * supported locales specified by the value of the <b>&quot;host.HOST_LOCALES&quot;</b> property
   * from the <code>TAAAResourceManager</code>.  This <code>Enumeration</code> will always contain,
   * as a minimum, the default locale for the host system, as reported by the
   * <code>getHostDefaultLocale()</code> method.
   * @return An <code>Enumeration</code> containing <code>Locale</code> objects representing the
   *         supported locales specified by the value of the <b>&quot;host.HOST_LOCALES&quot;</b>
   *         property.
   */
  public static synchronized Enumeration getHostSupportedLocales()
  {
    if (hostSupportedLocales == null) {
      hostSupportedLocales = new Hashtable();
      String prop = TAAAResourceManager.getProperty(HOST_LOCALES);
      Locale locale;

      if (prop != null) {
        String localeString;
        int indx = 0;
        localeString = null;

        do {
          // The list is separated by ";". For example, "en_US;fr_CA;" yields "en_US", "fr_CA" and
          // an empty last piece.
          indx = prop.indexOf(";");
          if (indx >= 0) {
            localeString = prop.substring(0, indx);
            prop = prop.substring(indx+1);
          } else {
            localeString = prop;
          }
          locale = parseLocale(localeString);
          // Entries are keyed by toString, so duplicates collapse into one. Pieces with an empty
          // language, such as the trailing empty piece, are dropped.
          if (locale.getLanguage().length() != 0)
            hostSupportedLocales.put(locale.toString(), locale);
        } while (indx >= 0);
      }
      // make sure the host default locale is included.
      locale = getHostDefaultLocale();
      // The default locale overwrites any equal entry, so it appears once.
      hostSupportedLocales.put(locale.toString(), locale);
    }
    // Hashtable order is unspecified, so the default locale is not necessarily first.
    return hostSupportedLocales.elements();
  }

  /**
   * Parses String <b>localeString</b> and creates and returns a <code>Locale</code> object
   * corresponding to the contents.  The String is formatted as
   * &quot;language_country_variant&quot;; anything from the first &quot;.&quot; on
   * (an encoding) is ignored.<br>
   * Examples:
   * <ul>
   * <li>en_US_WINDOWS- US/Windows english
   * <li>de_DE_WIN1252 - resolves to a Germany/Windows-1252 Locale
   * <li>es_ES         - simple language/country spanish locale
   * <li>fr            - simple language french locale
   * </ul>
   * @param localeString A String representing a locale.
   * @return             <code>Locale</code> object corresponding to the contents of
   *                     <b>localeString</b>.
   */
  public static Locale parseLocale(String localeString)
  {
    String lang = "";
    String co = "";
    String var = "";
    int indx = 0;

    // Check to see if there is an encoding in the properties and strip it off
    indx = localeString.indexOf (".");
    // For example, "de_DE.ISO8859-1" becomes "de_DE".
    if(indx >= 0)
    {
      localeString = localeString.substring(0, indx);
    }

    indx = localeString.indexOf("_");
    if (indx < 0) {
      // can't be var or ctry
      lang = localeString;
    } else {
      lang = localeString.substring(0, indx);
      localeString = localeString.substring(indx+1);
      // if another _ exists, then there must also be var
      indx = localeString.indexOf("_");
      if (indx < 0) {
        // can't have var
        co = localeString;
      } else {
        co = localeString.substring(0, indx);
        // Everything after the second "_" becomes the variant, so "en_US_A_B" gives the variant
        // "A_B".
        var = localeString.substring(indx+1);
      }
    }
    if (var.length() == 0)
      return new Locale(lang, co);
    else
      return new Locale(lang, co, var);
  }

  private Object source;
  private Locale locale;
  private Vector listenerList;
  LocaleChangeEvent currentEvent;
  ResourceManager plafResources;
  ResourceManager appResources;


  /**
   * Creates an instance of a LocaleManager.  A LocaleManager 'manages' a
   * <code>ResourceManager</code> for the PLAF and the one for the application
   * level.  This class also lets registered listeners know when the
   * locale changes, however it <b>does not</b> handle updating the ui for
   * a particular component.
   * @see com.lanladex.ta.aa.interfaces.resources.ResourceManager
   * @see com.lanladex.ta.aa.interfaces.resources.LocaleChangeListener
   * @param source The source component owning the LocaleManager
   * @param locale The Locale we're managing resources for.
   */

  public LocaleManager(Object source, Locale locale)
  {
    this.source = source;
    this.locale = locale;
    this.listenerList = new Vector();
    // Both managers are still null here, so the first event carries no resource managers.
    currentEvent = new LocaleChangeEvent(source, locale, plafResources, appResources);
  }

  /**
   * Adds a listener to be notified of locale changes.
   * @param listener The LocaleChangeListener.
   */

  public void addLocaleChangeListener(LocaleChangeListener listener)
  {
    synchronized(listenerList) {
      // A listener that is already registered is not added twice, but it still receives the
      // current event below.
      if(!listenerList.contains(listener)) {
	listenerList.addElement(listener);
      }
    }
    synchronized(this) {
      // This call runs under this object's lock, so it cannot interleave with a setter replacing
      // currentEvent. An exception thrown by the listener reaches the caller, unlike in
      // notifyListeners.
      listener.localeChanged(currentEvent);
    }
  }

  /**
   * Removes a listener of locale changes.
   * @param listener The LocaleChangeListener.
   */

  public void removeLocaleChangeListener(LocaleChangeListener listener)
  {
    listenerList.removeElement(listener);
  }

  public Locale getLocale() {
    return locale;
  }

  /**
   * Returns the &quot;current&quot; <code>ResourceManager</code> for
   * the PLAF for this component.
   * @return the current PLAF <code>ResourceManager</code>
   */

  public ResourceManager getPlafResourceManager( ) {
    return plafResources;
  }

  /**
   * Returns the &quot;current&quot; <code>ResourceManager</code> for
   * the application level for this component.
   * @return the current application level <code>ResourceManager</code>
   */

  public ResourceManager getApplicationResourceManager( ) {
    return appResources;
  }

  public synchronized void setLocale(Locale newLocale)
  {
    // A null newLocale throws NullPointerException. An equal locale changes nothing and notifies
    // no one.
    if (!newLocale.equals(locale))
    {
      locale = newLocale;
      if(plafResources != null) 
      {
        // The managers are replaced before the event is built, so listeners see the managers for
        // the new locale.
        plafResources = plafResources.newResourceManager(locale);
      }
      if(appResources != null) 
      {
        appResources = appResources.newResourceManager(locale);
      }
      currentEvent = new LocaleChangeEvent(source, locale, plafResources, appResources);
      // Listeners run while this object's lock is held.
      notifyListeners();
    }
  }

  /**
   * Listeners are not notified here. Only listeners added later see the new manager in their
   * event. A null argument throws NullPointerException.
   */
  public synchronized void setPlafResourceManager(ResourceManager aResourceManager) {
    plafResources = aResourceManager;
    if(!plafResources.getLocale().equals(locale))
    {
      plafResources = aResourceManager.newResourceManager(locale);
    }
    currentEvent = new LocaleChangeEvent(source, locale, plafResources, appResources);
  }

  public synchronized void setApplicationResourceManager(ResourceManager aResourceManager) {
    appResources = aResourceManager;
    if(!appResources.getLocale().equals(locale))
    {
      appResources = aResourceManager.newResourceManager(locale);
    }
    currentEvent = new LocaleChangeEvent(source, locale, plafResources, appResources);
  }

  private void notifyListeners() {

    // Iterating over a copy lets listeners add or remove themselves during notification. Each
    // failure is logged, so one failing listener does not stop the rest.
    Vector clonedList = (Vector)listenerList.clone();
    LocaleChangeListener listener = null;
    Enumeration listeners = clonedList.elements();

    while (listeners.hasMoreElements()) {
      listener = (LocaleChangeListener)listeners.nextElement();
      try {
        listener.localeChanged(currentEvent);
      } catch(Throwable e) {
        RTWatchDog.printStackTrace(e);
      }
    }
  }

}
