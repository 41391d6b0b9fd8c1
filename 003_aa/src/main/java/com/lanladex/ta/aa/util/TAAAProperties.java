/*
 * Holds the property key names and default values that the resource manager reads and fills. The
 * manager builds its cache in layers: first the main file, then the local entries that an
 * .override gate allows, then every system property, replacing earlier values, and last computed
 * defaults for keys still missing. Through the manager's getProperty, a value wrapped in [[ and ]]
 * reads as unset and yields the caller's default.
 */
package com.lanladex.ta.aa.util;

/**
 * TAAAProperties.java
 * 
 * Defines a centralized location for property key references as well as any
 * default values.
 * 
 * @see java.util.Properties
 * @see TAAAResourceManager
 * 
 */
public interface TAAAProperties {
  final static String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/util/TAAAProperties.java_v   1.24   03 May 2002 11:16:20   dev01  $";
  final static String RCS_REVISION =
    "$Revision:   1.24  $";

  /**
   * Name of a system property whose value gives the main properties file; without it
   * DEFAULT_PROPERTY_FILE_NAME is used. The name is tried first as a file path, then as a resource
   * relative to the resource manager's class.
   */
  public final static String PROPERTY_FILE_NAME = "startup.properties";
  public final static String DEFAULT_PROPERTY_FILE_NAME = "taaa.properties";

  /**
   * Read only as a class-path resource, and the leading slash makes the lookup absolute rather
   * than relative to the package. If it is absent, a warning is logged and loading goes on.
   */
  public final static String LOCAL_PROPERTY_FILE_NAME = "/com/lanladex/taaa.properties.local";
  /**
   * Suffix for the local override gate. A local key k replaces the main value only if the main
   * properties hold k.override equal to true in any case, or if k contains com.lanladex. For
   * example, local ldap.host=S2 applies only with ldap.host.override=true, and a missing gate
   * entry rejects the key with a logged error.
   */
  public final static String LOCAL_OVERRIDE = ".override";

  // ---- Startup properties ----

  public final static String STORE_NUMBER = "store.number";
  public final static String WATCHDOG_STATE = "watchdog.state";
  public final static String WATCHDOG_LOG = "watchdog.log";
  /**
   * Only the value local means local mode, and a missing key counts as remote. inLocalMode
   * compares case-sensitively while isLocalMode ignores case, so LOCAL passes only the latter.
   */
  public final static String RUNTIME_MODE = "runtime.mode";
  public final static String HOST_SERVER = "host.server";
  public final static String SECURITY_AUDIT_LOG = "security.audit.log"; 
  // ---- General properties ----
  public final static String HOST_NLS = "host.NLS";
  /**
   * Copied into host.NLS only when that key is still missing after the files and system properties
   * are loaded.
   */
  public final static String DEFAULT_HOST_NLS = "en_US";

  public final static String SERVICE_RPCHOST = "service.rpchost";
  public final static String DEFAULT_SERVICE_RPCHOST = "ISP";
  public final static String DEFAULT_RPCSVR = "cphpsrv1";
  public final static String RPCSVR_TAXLOOKUP = "host.SVR_TAXLOOKUP";
  public final static String RPCSVR_ZIPCODE = "host.SVR_ZIPCODE";

  public final static String HELPDOC_BASE = "helpdoc.base";
  public final static String DEFAULT_HELPDOC_BASE = "http://isp";

  // ---- LDAP properties ----
  public final static String LDAP_HOST = "ldap.host";
  public final static String DEFAULT_LDAP_HOST = "ISP";
  public final static String LDAP_PORT = "ldap.port";
  /**
   * Passed to the manager's int getProperty, a default like this is returned when the key is
   * missing, wrapped in [[ ]], or not an integer, so ldap.port=abc yields 389.
   */
  public final static int DEFAULT_LDAP_PORT = 389;
  /**
   * A missing value is filled from host.server as ou=<host>, o=corp.example, c=US, so host S7
   * gives ou=S7, o=corp.example, c=US.
   */
  public final static String LDAP_BASE = "ldap.base";
  public final static String DEFAULT_LDAP_BASE = "o=corp.example, c=US";
  public final static String LDAP_CTX_FACTORY = "ldap.ctx.factory";
  public final static String DEFAULT_LDAP_CTX_FACTORY =
    "com.ibm.jndi.LDAPCtxFactory";

  // ---- EPIC properties ----
  public final static String LAUNCHPAD_EPIC_HOST = "launchpad.epic.host";
  public final static String DEFAULT_LAUNCHPAD_EPIC_HOST = "ISP";
  public final static String LAUNCHPAD_EPIC_PORT = "launchpad.epic.port";
  public final static int DEFAULT_LAUNCHPAD_EPIC_PORT = 6500;
  public final static String LAUNCHPAD_EPIC_KERNEL = "launchpad.epic.kernel";
  public final static String DEFAULT_LAUNCHPAD_EPIC_KERNEL = "isp";

  public final static String LAUNCHPAD_TRAINING_EPIC_HOST =
    "launchpad.training.epic.host";
  public final static String DEFAULT_LAUNCHPAD_TRAINING_EPIC_HOST = "ISP";
  public final static String LAUNCHPAD_TRAINING_EPIC_PORT =
    "launchpad.training.epic.port";
  public final static int DEFAULT_LAUNCHPAD_TRAINING_EPIC_PORT = 6700;
  public final static String LAUNCHPAD_TRAINING_EPIC_KERNEL =
    "launchpad.training.epic.kernel";
  public final static String DEFAULT_LAUNCHPAD_TRAINING_EPIC_KERNEL = "train";

  // ---- Corporate LDAP properties ----
  public final static String CORPORATE_LDAP_HOST = "corporate.ldap.host";
  public final static String DEFAULT_CORPORATE_LDAP_HOST =
    "ldap-corporate.corp.example";
  public final static String CORPORATE_LDAP_PORT = "corporate.ldap.port";
  public final static int DEFAULT_CORPORATE_LDAP_PORT = 389;
  public final static String CORPORATE_LDAP_BASE = "corporate.ldap.base";
  public final static String DEFAULT_CORPORATE_LDAP_BASE =
    "o=corp.example, c=US";

  // ---- Corporate EPIC properties ----
  public final static String CORPORATE_EPIC_HOST = "corporate.epic.host";
  public final static String CORPORATE_DEFAULT_EPIC_HOST =
    "ldap-corporate.corp.example";
  public final static String CORPORATE_EPIC_PORT = "corporate.epic.port";
  public final static int CORPORATE_DEFAULT_EPIC_PORT = 6500;
  public final static String CORPORATE_EPIC_KERNEL = "corporate.epic.kernel";
  public final static String CORPORATE_DEFAULT_EPIC_KERNEL = "isp";

  public final static String CORPORATE_AUTH_HOST = "corp.auth.host";
  public final static String CORPORATE_DEFAULT_AUTH_HOST =
    "auth-corporate.corp.example";

  public final static String AUTH_HOST = "local.auth.host";
  public final static String DEFAULT_AUTH_HOST = "isp";

  // ---- Training LDAP properties ----
  public final static String TRAINING_LDAP_HOST = "training.ldap.host";
  public final static String DEFAULT_TRAINING_LDAP_HOST = "ISP";
  public final static String TRAINING_LDAP_PORT = "training.ldap.port";
  public final static int DEFAULT_TRAINING_LDAP_PORT = 389;
  /**
   * Filled from host.server in the same ou=<host> form as ldap.base when unset.
   */
  public final static String TRAINING_LDAP_BASE = "training.ldap.base";
  public final static String DEFAULT_TRAINING_LDAP_BASE =
    "o=corp.example, c=US";

  // ---- Appllog properties ----
  public final static String TAAA_APPLLOG_URL = "taaa.appllog.url";
  public final static String TAAA_APPLLOG_JDBCDRIVER =
    "taaa.appllog.jdbcdriver";
  public final static String DEFAULT_TAAA_APPLLOG_JDBCDRIVER =
    "intersolv.jdbc.sequelink.SequeLinkDriver";
  /**
   * A missing user or password is filled with a fixed fallback after system properties are
   * applied. Both password keys in this group are removed from the status document that debug
   * logging and main print.
   */
  public final static String TAAA_APPLLOG_USER = "taaa.appllog.user";
  public final static String TAAA_APPLLOG_PASSWORD = "taaa.appllog.password";
  public final static String TAAA_APPLLOG_SECURE_USER =
    "taaa.appllog.secure.user";
  public final static String TAAA_APPLLOG_SECURE_PASSWORD =
    "taaa.appllog.secure.password";
  public final static String TAAA_CORE_APPLLOG = "taaa.core.appllog";

  public final static String TAAA_APPLLOG_QUEUE = "taaa.appllog.queue";
  public final static String DEFAULT_TAAA_APPLLOG_QUEUE = "true";
  public final static String TAAA_APPLLOG_QUEUE_COUNT = "taaa.appllog.queue.count";
  public final static int DEFAULT_TAAA_APPLLOG_QUEUE_COUNT = 384;

  // ---- Novera properties ----
  public final static String NOVERA_MONITOR_INTERVAL = 
    "novera.monitor.interval";
  public final static int DEFAULT_NOVERA_MONITOR_INTERVAL = 150000;
  public final static String NOVERA_MONITOR_LOG = "novera.monitor.log";
  public final static String DEFAULT_NOVERA_MONITOR_LOG = 
    "/tmp/novera.status";

  public final static String BATCH_SERVICE_PORT = "batch.service.port";
  public final static int DEFAULT_BATCH_SERVICE_PORT = 6601;

  public final static String NOVERA_MONITOR_PORT = "novera.monitor.port";
  public final static int DEFAULT_NOVERA_MONITOR_PORT = 6600;
  
  // ---- Printer service properties ----
  public final static String PRINTER_LIBRARY_WINDOWS =
    "printer.library.windows";

  // ---- Database properties ----
  public final static String JDBC_MAX_STATEMENTS_DB2 =
    "jdbc.max.statements.DB2";
  public final static int DEFAULT_JDBC_MAX_STATEMENTS_DB2 = 50;

  public final static String JDBC_MAX_STATEMENTS_INFORMIX =
    "jdbc.max.statements.Informix";
  public final static int DEFAULT_JDBC_MAX_STATEMENTS_INFORMIX = 25;

  // ---- HTML properties ----
  public final static String HTMLCLIENT_DEFAULT_PLAF =
    "htmlclient.default.plaf";
  public final static String HTMLCLIENT_SESSION_TIMEOUT =
    "htmlclient.session.timeout";

  // ---- Locale properties ----
  public final static String LOCALE_LASTRESORT_COUNTRY =
    "locale.lastresort.country";
  /**
   * Used when locale.lastresort.country is missing, empty or starts with |. A longer value is cut
   * to its first two letters in upper case, so usa becomes US, while a two-letter value is kept as
   * given.
   */
  public final static String DEFAULT_LOCALE_LASTRESORT_COUNTRY = "US";
  /**
   * Handled like the country key but lower-cased, so ENG becomes en, and an empty or |-prefixed
   * value becomes DEFAULT_LOCALE_LASTRESORT_LANGUAGE.
   */
  public final static String LOCALE_LASTRESORT_LANGUAGE =
    "locale.lastresort.language";
  public final static String DEFAULT_LOCALE_LASTRESORT_LANGUAGE = "en";

  public final static String AD_UPDATE_FLAG = "active.dir.update.flag";
  public final static String DEFAULT_AD_UPDATE_FLAG = "false";
  public final static String ACTIVE_DIR_HOST = "active.dir.host";
  public final static String DEFAULT_AD_HOST = "amer-gc.amer.corp.example";
  public final static String ACTIVE_DIR_PORT = "active.dir.port";
  /**
   * 636 is the standard port for LDAP over SSL, matching the SSL socket factory providers below.
   */
  public final static int DEFAULT_AD_PORT = 636;
  public final static String ACTIVE_DIR_BASE = "active.dir.base";
  public final static String DEFAULT_AD_BASE = "dc=amer,dc=corp,dc=example";
  public final static String AD_CTX_FACTORY = "ad.ctx.factory";
  public final static String DEFAULT_AD_CTX_FACTORY =
    "com.sun.jndi.ldap.LdapCtxFactory";
  /**
   * These key names follow the JSSE security property names for the default SSL socket and server
   * socket factory implementations.
   */
  public final static String AD_SSL_SOCK_FACTORY_PROV = 
    "ssl.SocketFactory.provider";
  public final static String DEFAULT_AD_SSL_SOCK_FACTORY_PROV = 
    "com.ibm.jsse2.SSLSocketFactoryImpl";
  public final static String AD_SSL_SRVR_SOCK_FACTORY_PROV = 
    "ssl.ServerSocketFactory.provider";
  public final static String DEFAULT_AD_SSL_SRVR_SOCK_FACTORY_PROV = 
    "com.ibm.jsse2.SSLServerSocketFactoryImpl";
}
