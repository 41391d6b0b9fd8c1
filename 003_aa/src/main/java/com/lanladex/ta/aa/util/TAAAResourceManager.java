package com.lanladex.ta.aa.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * TAAAResourceManager.java
 * 
 * Central store for the taaa properties, loaded from the startup properties
 * file, an optional local override file and the system properties.
 * 
 * @see TAAAProperties
 * 
 */
public class TAAAResourceManager {
  public final static String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/util/TAAAResourceManager.java_v   1.13   09 May 2002 09:44:56   dev01  $";
  public final static String RCS_REVISION =
    "$Revision:   1.13  $";

  /**
   * Local-file keys that contain this text anywhere are copied whenever a "<key>.override" entry
   * exists, whatever its value.
   */
  public final static String THD_CLASS = "com.lanladex.";

  /**
   * Every accessor reads this field directly. It is filled once by init in the static block.
   */
  private static Properties propertyCache = null;
  private static boolean initialized = false;
  private static Logger logger =
    Logger.getLogger(TAAAResourceManager.class);

  // ---- Static -----------------------------------------------------------
  static {
    // Failures are logged and swallowed so the class still loads. Accessors then see whatever init
    // had stored.
    try {
      init();
      if (logger.isDebugEnabled()) {
        logger.debug("init() called");
        logger.debug("START OF TAAA.PROPERTIES");
        // Passwords are left out of the dump, as of the status document
        logger.debug(getStatusDoc());
        logger.debug("END OF TAAA.PROPERTIES");
      }
    } catch (Throwable t) {
      logger.error(
        "Failed to load TAAAResourceManager: " + t.getMessage(),
        t);
    }
  }

  /**
   * Initialize properties that have potential null values to local input
   * server. This includes, starup properties, and general server properties.
   * 
   */
  private static void setupDefaults() {
    // This runs after the file, local and system properties are merged, so only keys still absent
    // get defaults.
    String localHost =
      propertyCache.getProperty(TAAAProperties.HOST_SERVER);
    if (localHost == null) {
      localHost = TAAAProperties.DEFAULT_LDAP_HOST;
      propertyCache.put(TAAAProperties.HOST_SERVER, localHost);
    }

    // General RPC properties
    if (propertyCache.getProperty(TAAAProperties.SERVICE_RPCHOST)
      == null) {
      propertyCache.put(
        TAAAProperties.SERVICE_RPCHOST,
        new String(localHost));
    }
    if (propertyCache.getProperty(TAAAProperties.HELPDOC_BASE)
      == null) {
      propertyCache.put(
        TAAAProperties.HELPDOC_BASE,
        new String("http://" + localHost));
    }

    // General LDAP properties
    if (propertyCache.getProperty(TAAAProperties.LDAP_BASE)
      == null) {
      propertyCache.put(
        TAAAProperties.LDAP_BASE,
        new String(
          "ou=" + localHost + ", o=corp.example, c=US"));
    }
    if (propertyCache.getProperty(TAAAProperties.TRAINING_LDAP_BASE)
      == null) {
      propertyCache.put(
        TAAAProperties.TRAINING_LDAP_BASE,
        new String(
          "ou=" + localHost + ", o=corp.example, c=US"));
    }

    // Appllog properties
    if (propertyCache.getProperty(TAAAProperties.TAAA_APPLLOG_URL)
      == null) {
      propertyCache.put(
        TAAAProperties.TAAA_APPLLOG_URL,
        new String(
          "jdbc:sequelink://"
            + localHost
            + ":4004/[Informix];Database=store"));
    }

    // Locale properties
    if (propertyCache.getProperty(TAAAProperties.HOST_NLS) == null) {
      propertyCache.put(
        TAAAProperties.HOST_NLS,
        TAAAProperties.DEFAULT_HOST_NLS);
    }

    String country =
      propertyCache.getProperty(
        TAAAProperties.LOCALE_LASTRESORT_COUNTRY);
    // A leading "|" counts as unset. "USA" becomes "US", but a two-letter value such as "us" is
    // kept as is, without case change.
    if (country == null
      || country.length() == 0
      || country.startsWith("|")) {
      propertyCache.put(
        TAAAProperties.LOCALE_LASTRESORT_COUNTRY,
        TAAAProperties.DEFAULT_LOCALE_LASTRESORT_COUNTRY);
    } else if (country.length() > 2) {
      propertyCache.put(
        TAAAProperties.LOCALE_LASTRESORT_COUNTRY,
        country.substring(0, 2).toUpperCase());
    }

    String language =
      propertyCache.getProperty(
        TAAAProperties.LOCALE_LASTRESORT_LANGUAGE);
    // "english" becomes "en". Values of two letters or fewer keep their case.
    if (language == null
      || language.length() == 0
      || language.startsWith("|")) {
      propertyCache.put(
        TAAAProperties.LOCALE_LASTRESORT_LANGUAGE,
        TAAAProperties.DEFAULT_LOCALE_LASTRESORT_LANGUAGE);
    } else if (language.length() > 2) {
      propertyCache.put(
        TAAAProperties.LOCALE_LASTRESORT_LANGUAGE,
        language.substring(0, 2).toLowerCase());
    }

  } // setupDefaults()

  /**
   * Initialize the properties store. Loads the properties from .taaa
   * properties file, with appropriate defaults.
   * 
   */
  private static void init() {
    // Prevents a second load if init is ever reached again.
    if (!initialized || propertyCache == null) {
      initialized = true;
      propertyCache = new Properties();

      String fileName =
        System.getProperty(
          TAAAProperties.PROPERTY_FILE_NAME,
          TAAAProperties.DEFAULT_PROPERTY_FILE_NAME);

      try {

        // Attempt using the raw file name first
        InputStream resStream = null;
        try {
          resStream = new FileInputStream(fileName);
          if (resStream != null && logger.isDebugEnabled()) {
            logger.debug("LOADING as file: " + fileName);
          }
        } catch (IOException e) {
          resStream = null;
        }

        // Attempt using the name within the class loader
        if (resStream == null) {
          // A name without a leading "/" resolves relative to this class's package on the class
          // path.
          resStream =
            com.lanladex.ta.aa.util.TAAAResourceManager.class.getResourceAsStream(
              fileName);
          if (resStream != null && logger.isDebugEnabled()) {
            logger.debug("LOADING as Resource: " + fileName);
          }
        }

        // A missing startup file is only logged. Keys then come from the local file, system
        // properties and defaults.
        if (resStream != null) {
          try {
            propertyCache.load(resStream);
          } finally {
            resStream.close();
          }
        } else {
          logger.error("Unable to locate " + fileName);
        }
      } catch (Exception e) {
        logger.error("Failed to load " + fileName + ": " + e);
      }

      // Load local properties if they exist
      Properties localProps = null;
      try {
        InputStream resStream =
          com
            .lanladex
            .ta
            .aa
            .util
            .TAAAResourceManager
            .class
            .getResourceAsStream(
            TAAAProperties.LOCAL_PROPERTY_FILE_NAME);
        if (resStream != null && logger.isDebugEnabled()) {
          logger.debug(
            "LOADING LOCAL as Resource: "
              + TAAAProperties.LOCAL_PROPERTY_FILE_NAME);
        }

        if (resStream == null) {
          logger.warn(
            "Unable to locate local prop file "
              + TAAAProperties.LOCAL_PROPERTY_FILE_NAME
              + " - not required. Process continuing.");
        } else {
          localProps = new Properties();
          try {
            localProps.load(resStream);
          } finally {
            resStream.close();
          }
        }
      } catch (Exception e) {
        logger.warn(
          "Unable to load local prop file "
            + TAAAProperties.LOCAL_PROPERTY_FILE_NAME
            + ": "
            + e.getMessage()
            + " - not required. Process continuing.");
      }

      // If any local properties were loaded, process them
      if (localProps != null) {
        Object property = null;
        String okOveride = null;
        Enumeration keys = localProps.propertyNames();
        while (keys.hasMoreElements()) {
          try {
            property = keys.nextElement();
            // A missing "<key>.override" entry ends up in the catch below
            okOveride =
              propertyCache.getProperty(
                ((String) property)
                  + TAAAProperties.LOCAL_OVERRIDE);
            // The null check on okOveride runs before the prefix test. A key with no override
            // entry therefore always fails, even if it contains THD_CLASS. Override entries come
            // from the startup file only, because system properties are merged later.
            if (okOveride.equalsIgnoreCase("true")
              || ((String) property).indexOf(
                THD_CLASS) != -1) { // com.lanladex
              propertyCache.put(
                ((String) property),
                localProps.getProperty(((String) property)));
            } else {
              logger.error(
                "Local override of taaa property not allowed for:"
                  + property.toString());
            }
          } catch (Throwable t) {
            logger.error(
              "Local override of taaa property not allowed for:"
                + property.toString()
                + " ,override not specified.");
          }
        }
      } // if localProps != null

      // System properties are merged after the local file, so they win over both files. Every JVM
      // property is copied into the cache.
      Properties sysProps = System.getProperties();
      Enumeration keys = sysProps.propertyNames();
      while (keys.hasMoreElements()) {
        Object property = null;
        try {
          property = keys.nextElement();
          // A non-String key makes the cast throw. The catch logs the failure and the loop
          // continues.
          propertyCache.put(
            ((String) property),
            sysProps.getProperty(((String) property)));
        } catch (Throwable t) {
          logger.error(
            "Failed adding property "
              + property
              + ": "
              + t.getMessage());
        }
      }

      // Defaults
      if (getProperty(TAAAProperties.TAAA_APPLLOG_USER) == null) {
        propertyCache.put(
          TAAAProperties.TAAA_APPLLOG_USER,
          "appuser01");
      }
      if (getProperty(TAAAProperties.TAAA_APPLLOG_PASSWORD)
        == null) {
        propertyCache.put(
          TAAAProperties.TAAA_APPLLOG_PASSWORD,
          "CHANGE_ME");
      }

      // This must stay last so that its defaults only fill gaps left by every other source.
      setupDefaults();
    }
  }

  // ---- Public/Protected statics ------------------------------------------
  /**
   * Is the system running in local mode?
   *  
   */
  public static boolean inLocalMode() {
    // Matches "local" case-sensitively. isLocalMode below ignores case.
    return getProperty(TAAAProperties.RUNTIME_MODE, "remote")
      .equals("local")
      ? true
      : false;
  }

  /**
   * Retrieves the properties object
   * 
   * @return a properties object
   */
  public static Properties getProperties() {
    // This returns the live cache, so changes made through it are seen by every caller.
    return propertyCache;
  }

  /**
   * Retrieves the values for the property key in the taaa properties file.
   * According to the TA/JH naming convention, property keys must be lower case.
   * 
   * @param key the key for the desired property
   * @return the string representation of the value of the key
   */
  public static String getProperty(String key) {
    return getProperty(key, null);
  }

  /**
   * Retrieves the values for the property key in the taaa properties file. The
   * default value is supplied in case the key is not in the file. According to
   * the TA/JH naming convention, property keys must be lower case.
   * 
   * @param key the key for the desired property
   * @param defaultVal the default value if the key does not exist
   * @return the string representation of the value of the key
   */
  public static String getProperty(
    String key,
    String defaultVal) {
    // Properties.getProperty returns null for non-String values, so those also yield defaultVal.
    // "[[host]]" gives the default, but "[[host" is returned unchanged.
    String propval = propertyCache.getProperty(key);

    // A value wrapped in [[ ]] is treated as unset
    return propval != null
      && (!propval.startsWith("[[")
        || !propval.endsWith("]]"))
      ? propval
      : defaultVal;
  }

  /**
   * Returns the internal representation of a property if it is a type other
   * than String.
   * 
   * @param key the key for which a value is desired
   * @return the internal representation of the property, or null if the
   * key is not in the properties
   */
  public static Object getObjectProperty(String key) {
    return propertyCache.get(key);
  }

  /**
   * Returns the internal representation of a property if it is a type other
   * than String.
   * 
   * @param key the key for which a value is desired
   * @param defaultVal the default value if the key is not defined
   * @return the internal representation of the property, or the default if the
   * key is not in the properties
   */
  public static Object getObjectProperty(
    String key,
    Object defaultVal) {
    Object propval = getObjectProperty(key);

    return propval == null ? defaultVal : propval;
  }

  /**
   * Retrieves the values for the property key in the taaa properties file. The
   * default value is supplied in case the key is not in the file. This call is
   * identical to the getProperty, except that the return value is an integer
   * type.
   * 
   * @param key the key for the desired property
   * @param defaultVal the default value if the key does not exist
   * @return the string representation of the value of the key, or if the key is
   * not defined in the properties, or it is not convertible to a integer, the
   * default value
   */
  public static int getProperty(String key, int defaultVal) {
    // Routed through the string getter, so [[ ]] values fall back too. "12 " with a trailing space
    // fails to parse and returns defaultVal.
    String strval = getProperty(key);
    int propval = defaultVal;

    if (strval != null) {
      try {
        propval = Integer.parseInt(strval);
      } catch (NumberFormatException e) {
        propval = defaultVal;
      }
    }

    return propval;
  }

  /**
   * Tests whether the system is running in local mode
   * 
   */
  static boolean isLocalMode() {
    return getProperty(
      TAAAProperties.RUNTIME_MODE,
      "remote").equalsIgnoreCase(
      "local")
      ? true
      : false;
  }

  /**
   * Adds the property to the cache and logs it at the DEBUG level.
   * 
   * @param key the key
   * @param value the value of the key
   */
  public static void setProperty(String key, String value) {
    // The cache is a Hashtable, so a null key or value throws NullPointerException.
    propertyCache.put(key, value);

    if (logger.isDebugEnabled()) {
      logger.debug("SET " + key + "=" + value);
    }
  }

  /**
   * Adds the property to the cache and logs it at the DEBUG level.
   * 
   * @param key the key
   * @param value the value of the key
   */
  public static void setProperty(String key, int value) {
    propertyCache.put(key, Integer.toString(value));

    if (logger.isDebugEnabled()) {
      logger.debug("SET " + key + "=" + value);
    }
  }

  /**
   * Stores another type than String in the properties map, with the supplied
   * key.
   * 
   * @param key the key identifying the object
   * @param value the value of the object
   */
  public static void setObjectProperty(String key, Object value) {
    // Values that are not Strings are invisible to getProperty(String) and can only be read back
    // with getObjectProperty.
    propertyCache.put(key, value);

    if (logger.isDebugEnabled()) {
      logger.debug("SET " + key + "=" + value);
    }
  }

  /**
   * Returns the status document, the string form of the cached properties but the passwords.
   * 
   * @return the status document
   */
  public static String getStatusDoc() {
    // Works on a copy so that removing the passwords leaves the cache intact.
    Properties shown = new Properties();
    shown.putAll(propertyCache);
    shown.remove(TAAAProperties.TAAA_APPLLOG_PASSWORD);
    shown.remove(TAAAProperties.TAAA_APPLLOG_SECURE_PASSWORD);
    return shown.toString();
  }

  // == Main ------------------------------------------------------------
  public static void main(String[] args) {
    System.out.println(
      "test taaa.properties\n" + getStatusDoc());
  }

} // TAAAResourceManager
