package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.ConnectionHandler;
import com.lanladex.ta.aa.dao.Contract;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.DAOLogger;
import com.lanladex.ta.aa.dao.DataSourceFactory;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsReader;
import com.lanladex.ta.aa.dao.SecurityDetails;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQueryHandler;
import com.lanladex.ta.aa.dao.annotations.MethodCaller;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.MetadataException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.EmptyResults;
import com.lanladex.ta.aa.dao.stream.JavaBeanStream;
import com.lanladex.ta.aa.dao.stream.MapStream;
import com.lanladex.ta.aa.dao.stream.PassThruColumnMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

/**
 * This implementation of a QueryManager provides operations that
 * use a JDBC connection, a set of JDBC statements, JDBC result sets,
 * and a MapStream as its default equivalents to a Connection, a Query,
 * Results, and Inputs.
 *
 */
public class BasicQueryManager extends QueryManager {

    /** The name of the default bootStrap connection. */
    protected final String BOOTSTRAP_NAME = "bootStrap";

    /** The suffix used in a properties lookup of a Query. */
    protected final String DOT_QUERY = ".query";

    /** The suffix used in a properties lookup of a DataSource. */
    protected final String DOT_DATASOURCE = ".datasource";

    /** The suffix used in a properties lookup of a Version. */
    protected final String DOT_VERSION = ".version";

    /** This defines the system property name for a required bootStrap Query for a Contract. */
    protected final String BOOTSTRAP_QUERY = BOOTSTRAP_NAME + DOT_QUERY;

    /** This defines the system property name for a required default bootStrap Query version. */
    protected final String BOOTSTRAP_QUERY_VERSION = BOOTSTRAP_NAME + DOT_VERSION;

    /** This defines the system property name for a required bootStrap DataSource. */
    protected final String BOOTSTRAP_DATASOURCE = BOOTSTRAP_NAME + DOT_DATASOURCE;

    /** The property prefix of a "mcc" setup line. */
    protected final String MCC_NAME = "mcc.";

    /** The property prefix of a "ReleaseSavepoint" setup line. */
    protected final String RSP_NAME = "releaseSavepoint.";

    /** This defines the name for the data source factory property lookup. */
    protected final String DATASOURCEFACTORY_NAME = "dataSourceFactory";

    /** This is the file name that contains any properties within the classpath. */
    protected final String PROPERTIES_FILE = "BasicQueryManager.properties";

    /** Maintains an index of Querys. */
    private Map<QueryContractDetails,Query> mQuerys;

    /** Maintains the default Query index for a default Query class name. */
    private MapWithDefaultValues<QueryContractDetails,String> mQDefNames = new MapWithDefaultValues(new HashMap());

    /** Maintains an index of Querys. */
    private Map<QueryContractDetails,String> mQueryIndex;

    /** Maintains the default name for a default data source name. */
    private MapWithDefaultValues<QueryContractDetails,String> mDSNames = new MapWithDefaultValues(new HashMap());

    /** Maintains a Map that identities data source names */
    private Map<QueryContractDetails,String> mDataSourceNames;

    /**
     * Maintains a Map that holds data sources names based on a selector.
     * If a selectorName is not present, then the data source name defined
     * for a contract is used.
     */
    private Map<QueryContractDetails, Map<String,String>> mDataSourceBySelectorNames;

    /**
     * Maintains a Map that holds isolation levels based on a selector.
     * If a selectorName is not present, then the default data source or
     * isolation setting that is defined for a contract is used.
     *
     */
    private Map<QueryContractDetails, Map<String,Controls.IsolationLevel>> mIsolationBySelectorNames;

    /** Maintains defaul transaction isolation levels. */
    private Map<QueryContractDetails,Controls.IsolationLevel> mIsolations;

    /** Maintains the defined roles for a security level. */
    private Map<QueryContractDetails, Map<QueryManager.Operation,List<String>>> mSecurity;

    /**
     * Maintains the defined roles for a businessUseID security level.
     * Integer is businessUseID
     * QueryManager.Operation is the operation to apply roles against.
     * List<String> containst the various roles.
     */
    private Map<QueryContractDetails,Map<Integer,Map<QueryManager.Operation,List<String>>>> mBusinessUseIDSecurity;

    /**
     * Maintains the defined roles for a selector security level.
     * String is selectorName
     * QueryManager.Operation is the operation to apply roles against.
     * List<String> contains the various roles.
     */
    private Map<QueryContractDetails, Map<String,Map<QueryManager.Operation,List<String>>>> mSelectorSecurity;

    /**
     * Maintains the defined roles for a businessUseID security level for a specific selector.
     * String is selectorName
     * Integer is businessUseID.
     * QueryManager.Operation is the operation to apply roles against.
     * List<String> contains the various roles.
     */
    private Map<QueryContractDetails, Map<String, Map<Integer,Map<QueryManager.Operation,List<String>>>>> mSelectorBusinessUseIDSecurity;

    /** List of Contract/Selectors that allow debugging to a printstream. */
    protected Map<QueryContractDetails,Boolean> debuggingList;

    /** Maintain a list of selector-based debugging entries. */
    protected Map<QueryContractDetails,Map<String,Boolean>> selectorDebuggingList;

    /** List of security user names that allow debugging to a printstream. */
    protected Map<QueryContractDetails,Map<String,Boolean>> debuggingListByUser;

    /** Maintain a list of security user names that allow selector-based debugging. */
    protected Map<QueryContractDetails,Map<String,Map<String,Boolean>>> selectorDebuggingListByUser;

    /** List of Contract/Selectors that allow explain plans to a printstream. */
    protected Map<QueryContractDetails,Boolean> explainingList;

    /** Maintain a list of selector-based explaining entries. */
    protected Map<QueryContractDetails,Map<String,Boolean>> selectorExplainingList;

    /**
     * Maintain a list of SQL that have been explained.
     * Only the hashcode of each SQL is kept.
     */
    protected Set<Integer> explainedSQL;

    /** This is the map that maintains all the monitoring details. */
    protected ConcurrentMap< QueryContractDetails, Map<String,Stats> > monitor;

    /** This defines the default maximum number of entries a monitor resource can have before it purges the oldest.*/
    protected final int D_MAX_MONITOR_ENTRIES = 750;

    /** This is the maximum number of entries a monitor resource can have before it purges the oldest. */
    protected int maxMonitorEntries = D_MAX_MONITOR_ENTRIES;

    /** The MCC mapping, Key is the driver name(s). The value is a map that maps the isolation values. */
    protected ConcurrentMap<String,Map<Controls.IsolationLevel,Controls.IsolationLevel>> mcc = new ConcurrentHashMap();

    /** The ReleaseSavepoint mapping, Key is the driver name(s). The Boolean is true if the method call should be ignored. */
    protected ConcurrentMap<String,Boolean> rsp = new ConcurrentHashMap();

    /**
     * Shared across all getDataSource calls and passed to the DataSourceFactory with each name
     * lookup.
     */
    private ConcurrentMap<String,DataSource> cache = new ConcurrentHashMap<String,DataSource>();

    /** The bootStrap DAOConnection. It only uses the default BasicQuery instance. */
    protected DAOConnection bootStrap;

    /** The time in milliseconds when the framework was initiated. */
    protected long startTime;

    /** The high level, framework debugging switch. */
    protected boolean debugging = false;

    /** The stream that will be used to print internal tracing details. */
    protected PrintStream debuggingOutput;

    /** The stream that will be used to print performed sql. */
    protected PrintStream sqlDebuggingOutput;

    /** Maintain the host name of the server. */
    protected String serverName;

    /**
     * This maps the selector names to query methods for a given contract.
     * Key is the contract and the value is a map of methods by selector name.
     */
    protected ConcurrentMap<QueryContractDetails,ConcurrentMap<String,QueryMethod>> selNameQueryMethodByContract;

    /** The data source factory that produces a DataSource object. */
    protected DataSourceFactory dsFactory;

    /**
     * Manages the details of a given query contract.
     */
    public BasicQueryManager() throws QueryException {
        startTime = System.currentTimeMillis();
        mQuerys = Collections.synchronizedMap( new HashMap() );
        // This synchronized view wraps mQDefNames, the object bootLoader fills through
        // putDefaultValue, so lookups here are answered by it. mDataSourceNames below wraps
        // mDSNames the same way.
        mQueryIndex = Collections.synchronizedMap( mQDefNames );
        mDataSourceNames = Collections.synchronizedMap( mDSNames );
        mDataSourceBySelectorNames = Collections.synchronizedMap( new HashMap<QueryContractDetails, Map<String,String>>() );
        mIsolationBySelectorNames = Collections.synchronizedMap( new HashMap<QueryContractDetails, Map<String,Controls.IsolationLevel>>() );
        mIsolations = Collections.synchronizedMap( new HashMap<QueryContractDetails,Controls.IsolationLevel>() );
        mSecurity = Collections.synchronizedMap( new HashMap<QueryContractDetails, Map<QueryManager.Operation,List<String>>>() );
        mSelectorSecurity = Collections.synchronizedMap( new HashMap<QueryContractDetails, Map<String,Map<QueryManager.Operation,List<String>>>>() );
        mSelectorBusinessUseIDSecurity = Collections.synchronizedMap( new HashMap<QueryContractDetails, Map<String, Map<Integer,Map<QueryManager.Operation,List<String>>>>>() );
        mBusinessUseIDSecurity = Collections.synchronizedMap( new HashMap<QueryContractDetails, Map<Integer,Map<QueryManager.Operation,List<String>>>>() );
        // When this map clears, the selector and user-level debugging maps are cleared with it, so
        // debugging at every level ends together. The override reaches maps that are assigned on
        // the lines after this one, so they must stay created before the manager is used.
        debuggingList = Collections.synchronizedMap( new TimeLimitedMap<QueryContractDetails,Boolean>( new HashMap(1) ) {
            @Override
            public void clear() {
                super.clear();
                // the debugger just got cleared, also clear out these collections.
                selectorDebuggingList.clear();
                debuggingListByUser.clear();
                selectorDebuggingListByUser.clear();
            }
        });
        selectorDebuggingList = Collections.synchronizedMap( new HashMap< QueryContractDetails, Map<String,Boolean> >(1) );
        debuggingListByUser = Collections.synchronizedMap( new HashMap<QueryContractDetails,Map<String,Boolean>>(1) );
        selectorDebuggingListByUser = Collections.synchronizedMap( new HashMap<QueryContractDetails,Map<String,Map<String,Boolean>>>(1) );
        explainingList = Collections.synchronizedMap( new TimeLimitedMap<QueryContractDetails,Boolean>( new HashMap(1) ) {
            @Override
            public void clear() {
                super.clear();
                // the explaining just got cleared, also clear out these collections.
                selectorExplainingList.clear();
            }
        });
        selectorExplainingList = Collections.synchronizedMap( new HashMap< QueryContractDetails, Map<String,Boolean> >(1) );
        explainedSQL = Collections.synchronizedSet( new HashSet() );
        monitor = new ConcurrentHashMap();
        selNameQueryMethodByContract = new ConcurrentHashMap();

        // Starts at version 1, and bootLoader replaces it only with a higher configured version.
        // It must exist before init(), since bootLoader reads it.
        bootStrap = new BasicDAOConnection( new BasicContract(BOOTSTRAP_NAME,0,1), this );

        try {
            // The host name is qualified with the store number only when that property starts with
            // "st". Any failure while building the name, including the host lookup, leaves
            // serverName as "Unknown" rather than failing construction.
            if ( (ExternalProperties.getExternalProperty("store.number") != null) &&
                ExternalProperties.getExternalProperty("store.number").startsWith("st") ) {
                serverName = InetAddress.getLocalHost().getHostName() + "." + ExternalProperties.getExternalProperty("store.number") + ".stores.example";
            } else {
                serverName = InetAddress.getLocalHost().getHostName();
            }
        } catch (Exception uhe) {
            serverName = "Unknown";
        }

        // init runs after every map above and bootStrap exist. Each loader throws on failure, so
        // the constructor either completes all three steps or throws.
        init();

    }

    /**
     * Allows a datasource factory instance to be associated to this
     * query manager instance.
     *
     * @param dsFactory The DataSourceFactory instance to associate.
     *          Cannot be null.
     * @throws IllegalArgumentException Thrown if the dsFactory is null.
     */
    public void setDataSourceFactory(DataSourceFactory dsFactory) throws IllegalArgumentException {
        if ( dsFactory == null ) {
            throw new IllegalArgumentException("The DataSourceFactory instance cannot be null");
        }
        this.dsFactory = dsFactory;
    }

    /**
     * Returns the DataSourceFactory associated with this query manager instance.
     *
     * @return The DataSourceFactory instance being used by this QueryManager instance.
     */
    public DataSourceFactory getDataSourceFactory() {
        return this.dsFactory;
    }

    /**
     * The mode used to switch on or off debugging to the printstream.
     *
     * @return true means debugging is active, false means its off.
     */
    protected boolean isDebugging() {
        // This flag only gates the framework's own trace lines to System.out. Per-contract
        // debugging is governed by the debugging maps and isDebuggingEnabled().
        return this.debugging;
    }

    /**
     * Allows the debugging mode to be set within the framework.
     *
     * @param debugging The mode to switch on or off debugging to the printstream.
     */
    protected void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    /**
     * This is usually the System.out stream used to write contract output to that
     * would otherwise go the connection's internal output. When null then this
     * output is disabled.
     */
    @Override
    public PrintStream getDebuggingOutput() {
        return debuggingOutput;
    }

    /**
     * This allows a new PrintStream output to send contract output to that
     * would otherwise go the connection's internal output.
     *
     * @param debuggingOutput The PrintStream to use. Set to null to disable this output stream.
     */
    @Override
    public void setDebuggingOutput(PrintStream debuggingOutput) {
        this.debuggingOutput = debuggingOutput;
    }

    /**
     * Allows the maximum number of monitoring entries to be represented. By
     * default, the maximum is 750. See D_MAX_MONITOR_ENTRIES.
     *
     * @param maxMonitorEntries The new maximum between 1 and Integer.MAX_VALUE.
     * The minimum should be large enough to capture all the different sql
     * statements a business would execute in a given day.
     */
    protected void setMaxMonitorEntries(int maxMonitorEntries) {
        // No range check is made here. The value only reaches contracts whose statistics map is
        // created after this call; maps created earlier keep the limit they were built with.
        this.maxMonitorEntries = maxMonitorEntries;
    }

    /**
     * Returns the maximum number of monitoring entries this resource can maintain.
     * The max will be between 1 and Integer.MAX_VALUE.
     *
     * @return The maximum number of monitoring entries.
     * @see #setMaxMonitorEntries(int)
     */
    public int getMaxMonitorEntries() {
        return this.maxMonitorEntries;
    }

    @Override
    public PrintStream getSQLPrintStream() {
        return this.sqlDebuggingOutput;
    }

    @Override
    public void setSQLPrintStream(PrintStream sqlOutput) {
        this.sqlDebuggingOutput = sqlOutput;
    }

    /**
     * Initialize the QueryManager.
     *
     * @throws QueryException If an error occurs.
     */
    protected void init() throws QueryException {
        dsFactoryLoad();
        bootLoader(bootStrap);
        mccLoader();
    }

    /**
     * Initialize the BasicQueryManager with bootStrap instructions.
     *
     * @param bootStrap The DAOConnection to get the metadata with.
     * @throws QueryException If an error occurs.
     */
    protected void bootLoader(DAOConnection bootStrap) throws QueryException {
        // let's capture any bootstrap query entries for the default contract.
        boolean found = false;
        Properties props = null;

        String bootQueryName = ExternalProperties.getExternalProperty(BOOTSTRAP_QUERY);
        String bootDataSourceName = ExternalProperties.getExternalProperty(BOOTSTRAP_DATASOURCE);
        String bootVersion = ExternalProperties.getExternalProperty(BOOTSTRAP_QUERY_VERSION);
        int vInt = 1;

        // The -D route is taken only when both the query and datasource properties are present and
        // not blank after trimming. Otherwise the properties file is consulted.
        if ( (bootQueryName != null) && (bootDataSourceName != null) ) {
            // -D query and datasource were provided, let's check for errors.
            bootQueryName = bootQueryName.trim();
            bootDataSourceName = bootDataSourceName.trim();
            // A missing or non-numeric version falls back to 1, so bootStrap.version=abc registers
            // version 1.
            if (bootVersion == null) {
                vInt = 1;
            } else {
                try {
                    vInt = Integer.parseInt(bootVersion);
                } catch ( NumberFormatException nfe ) {
                    vInt = 1;
                }
            }
            if ( (!"".equals(bootQueryName)) && (!"".equals(bootDataSourceName)) ) {
                System.out.println( "Dash-D-Argument-Load for contract: " + bootStrap.getContract().getContractName() );
                QueryContractDetails qcd = new QueryContractDetails(BOOTSTRAP_NAME,vInt);
                mDSNames.putDefaultValue(qcd, bootDataSourceName);
                System.out.println( "  -D dataSourceName= " + bootDataSourceName );
                mQDefNames.putDefaultValue(qcd, bootQueryName);
                System.out.println( "  -D queryName= " + bootQueryName );
                if (bootVersion != null) {
                    Contract contract = this.bootStrap.getContract();
                    // The bootstrap connection is rebuilt only for a higher version. A configured
                    // version of 0 or 1 keeps the version 1 connection made in the constructor,
                    // although the defaults are still registered under the configured version.
                    if ( vInt > contract.getVersionID() ) {
                        // let's recreate the bootstrap connection with the updated
                        // version information if it is newer.
                        this.bootStrap = new BasicDAOConnection(new BasicContract(BOOTSTRAP_NAME,0,vInt), this);
                    }
                    System.out.println( "  -D version= " + bootVersion );
                }
                found = true;
            }
        }
        // Once the -D properties supply the bootstrap, the properties file is not read here, so
        // its other contract entries are not registered by this method.
        if (!found) {
            boolean found1 = false;
            boolean found2 = false;
            InputStream is = null;
            try {
                is = BasicQueryManager.class.getResourceAsStream(PROPERTIES_FILE);
                props = new Properties();
                props.load(is);
                is.close();
                is = null;
                Iterator<Map.Entry<Object,Object>> itr = props.entrySet().iterator();
                while( itr.hasNext() ) {
                    Map.Entry<Object,Object> entry = itr.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // The contract name is the key before ".query", and its ".datasource" and
                    // ".version" entries are looked up by that name. For example,
                    // orders.query=x.y.OrdersQuery with orders.datasource=jdbc/orders and
                    // orders.version=2 registers defaults for contract orders, version 2. A
                    // missing or non-numeric version counts as 1.
                    if ( key.endsWith(DOT_QUERY) ) {
                        int end = key.indexOf(DOT_QUERY);
                        key = key.substring(0, end);
                        String qryName = value;
                        String dsName = props.getProperty(key + DOT_DATASOURCE);
                        String verNum = props.getProperty(key + DOT_VERSION);
                        int verInt = 1;
                        if ( (qryName != null) && (dsName != null) ) {
                            qryName = qryName.trim();
                            dsName = dsName.trim();
                            if (verNum == null) {
                                verInt = 1;
                            } else {
                                try {
                                    verInt = Integer.parseInt(verNum);
                                } catch ( NumberFormatException nfe ) {
                                    verInt = 1;
                                }
                            }
                        }
                        if ( (!"".equals(qryName)) && (!"".equals(dsName)) ) {
                            System.out.println( "PropertiesFile-Load for contract: " +
                                key + " version: " + verInt );
                            QueryContractDetails qcd = new QueryContractDetails(key,verInt);
                            mDSNames.putDefaultValue(qcd, dsName);
                            if ( BOOTSTRAP_NAME.equals( key ) ) {
                                found1 = true;
                            }
                            System.out.println( "  dataSourceName= " + dsName );
                            mQDefNames.putDefaultValue(qcd, qryName);
                            if ( BOOTSTRAP_NAME.equals( key ) ) {
                                found2 = true;
                            }
                            System.out.println( "  queryName= " + qryName );
                            if ( BOOTSTRAP_NAME.equals( key ) ) {
                                Contract contract = this.bootStrap.getContract();
                                if ( verInt > contract.getVersionID() ) {
                                    // let's recreate the bootstrap connection with the updated
                                    // version information if it is newer.
                                    this.bootStrap = new BasicDAOConnection(new BasicContract(BOOTSTRAP_NAME,0,verInt), this);
                                }
                            }
                            System.out.println( "  version= " + verInt );
                        }
                    }
                }
                // Loading from the file succeeds only if its entries included the bootStrap
                // contract. Entries for other contracts are registered as defaults either way.
                if ( found1 && found2 ) {
                    found = true;
                }
            } catch ( IOException ioe ) {
                throw new MetadataException( ioe.getMessage(), ioe );
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // eat and ignore
                    }
                }
            }
        }
        // With neither source naming the bootStrap query and datasource, no contract metadata can
        // be read, so construction stops here.
        if (!found) {
            // we really have no bootstrap details, cannot continue.
            System.out.println( "No " + BOOTSTRAP_NAME + " Query was found" );
            throw new  MetadataException("No " + BOOTSTRAP_NAME + " Query could be found");
        }
    }

    /**
     * Initialize the DataSourceFactory.
     *
     */
    protected void dsFactoryLoad() throws QueryException {
        Properties props = null;

        String dataSourceFactoryName = ExternalProperties.getExternalProperty(DATASOURCEFACTORY_NAME);
        if ( dataSourceFactoryName != null ) {
            dataSourceFactoryName = dataSourceFactoryName.trim();
            // A blank name is treated the same as an absent one.
            if ( "".equals(dataSourceFactoryName) ) {
                dataSourceFactoryName = null;
            }
        }
        if ( dataSourceFactoryName == null ) {
            // let's check the properties files for an entry.
            InputStream is = null;
            try {
                is = BasicQueryManager.class.getResourceAsStream(PROPERTIES_FILE);
                props = new Properties();
                // without a properties file, the default factory below is used.
                if (is != null) {
                    props.load(is);
                    is.close();
                }
                is = null;
                Iterator<Map.Entry<Object,Object>> itr = props.entrySet().iterator();
                while( itr.hasNext() ) {
                    Map.Entry<Object,Object> entry = itr.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // Only an exact dataSourceFactory key is used. An empty value is skipped, and
                    // any other value is used as read, without trimming.
                    if ( key.equals(DATASOURCEFACTORY_NAME) ) {
                        if ( !"".equals(value) ) {
                            dataSourceFactoryName = value;
                            System.out.println("PropertiesFile-Load name found for a data source factory: " +
                                dataSourceFactoryName );
                            break;
                        }
                    }
                }
            } catch ( IOException ioe ) {
                throw new MetadataException( ioe.getMessage(), ioe );
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ioe) {
                        System.out.println("Error closing the properties stream, " + ioe.getMessage() );
                    }
                }
            }
        }
        // With no name from either source, JndiDataSourceFactory is used.
        if ( dataSourceFactoryName == null ) {
            // let's use a standard DataSourceFactory.
            dataSourceFactoryName = JndiDataSourceFactory.class.getName();
            System.out.println( "Default name being used for the data source factory: " +
                dataSourceFactoryName);
        }
        // dataSourceFactoryName will point to a class name implementation of a
        // DataSourceFactory.
        boolean dsFound = false;
        try {
            // Class.forName here resolves through this class's own loader, unlike getQuery, which
            // prefers getContextClassLoader(). The class needs an accessible no-argument
            // constructor, and every reflection failure aborts construction as a QueryException.
            Class cls = Class.forName(dataSourceFactoryName);
            if ( cls != null ) {
                Object instance = cls.newInstance();
                if ( !(instance instanceof DataSourceFactory) ) {
                    throw new QueryException( dataSourceFactoryName + " is not an instance of a DataSourceFactory");
                }
                System.out.println( "Data source factory loaded an instance of: " +
                    dataSourceFactoryName);
                setDataSourceFactory( (DataSourceFactory) instance );
                dsFound = true;
            }
        } catch ( ClassNotFoundException e ) {
            throw new QueryException(e.getMessage(), e);
        } catch ( InstantiationException e ) {
            throw new QueryException(e.getMessage(), e);
        } catch ( IllegalAccessException e ) {
            throw new QueryException(e.getMessage(), e);
        }
        if (!dsFound) {
            // no data source factory could be loaded, cannot continue.
            throw new  QueryException("Could not load a DataSourceFactory");
        }
    }

    /**
     * Initialize any Mapping and Connection Control (MCC) entries.
     *
     * @throws QueryException If an error occurs.
     */
    protected void mccLoader() throws QueryException {
        // let's find any "mcc" property entries.
        Properties props = null;
        InputStream is = null;
        try {
            is = BasicQueryManager.class.getResourceAsStream(PROPERTIES_FILE);
            if (is == null) {
                // no properties file is present, so there are no entries to load.
                return;
            }
            props = new Properties();
            props.load(is);
            is.close();
            is = null;
            Iterator<Map.Entry<Object,Object>> itr = props.entrySet().iterator();
            while( itr.hasNext() ) {
                Map.Entry<Object,Object> entry = itr.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if ( key.startsWith(MCC_NAME) ) {
                    try {
                        key = key.substring(MCC_NAME.length());
                    } catch ( IndexOutOfBoundsException ioobe ) {
                        key = "";
                    }
                    key = key.trim();
                    if ( ("".equals(key)) || (value == null) ) {
                        // missing something, skip this entry.
                        continue;
                    }
                    // Driver keys are lower-cased here, and driver names are lower-cased before
                    // matching, so matching ignores case. Two keys that differ only in case merge
                    // into one mapping.
                    key = key.toLowerCase();
                    value = value.trim();
                    // A value must hold exactly four comma-separated pairs of the form from:to,
                    // which gives eight tokens when split on both separators. For example,
                    // mcc.xyz=UR:CR,CR:CR,RR:RR,S:S maps READ_UNCOMMITTED to READ_COMMITTED and
                    // leaves the other three levels unchanged for drivers whose name contains xyz.
                    // A value like UR,CR,RR,S has four comma tokens but only four tokens in all,
                    // so it is skipped.
                    StringTokenizer tk = new StringTokenizer(value,",");
                    if ( tk.countTokens() != 4 ) {
                        // missing something, skip this entry.
                        continue;
                    }
                    tk = new StringTokenizer(value,",:");
                    if ( tk.countTokens() != 8 ) {
                        // missing something, skip this entry.
                        continue;
                    }
                    Map<Controls.IsolationLevel,Controls.IsolationLevel> mapping = mcc.get(key);
                    if (mapping == null) {
                        mapping = new HashMap(4);
                        mcc.put(key,mapping);
                    }
                    int count = 0;
                    boolean first = true;
                    Controls.IsolationLevel map1 = null;
                    Controls.IsolationLevel map2 = null;
                    while( (tk.hasMoreTokens()) && (count < 4) ) {
                        if ( first ) {
                            map1 = getIsolationLevelFromString( tk.nextToken() );
                            first = false;
                        } else {
                            map2 = getIsolationLevelFromString( tk.nextToken() );
                            first = true;
                            count++;
                            // we got a mapping pair, let's add it.
                            if ( (map1 != null) && (map2 != null) ) {
                                mapping.put(map1,map2);
                            }
                            map1 = null;
                            map2 = null;
                        }
                    }
                    // Fewer than four keys can remain after the loop. This happens when a code is
                    // unrecognised, for example " CR" with a space inside the value, since tokens
                    // are not trimmed, or when a from-level is repeated. In that case the whole
                    // driver entry is dropped rather than applied in part.
                    if ( mapping.size() < 4 ) {
                        // there weren't 4 entries, there must have been skipped
                        // values, let's remove this entry.
                        mcc.remove(key);
                    }
                } else if ( key.startsWith(RSP_NAME) ) {
                    try {
                        key = key.substring(RSP_NAME.length());
                    } catch ( IndexOutOfBoundsException ioobe ) {
                        key = "";
                    }
                    key = key.trim();
                    if ( ("".equals(key)) || (value == null) ) {
                        // missing something, skip this entry.
                        continue;
                    }
                    key = key.toLowerCase();
                    value = value.trim();
                    // Only the value ignore, in any case, creates an entry. Any other value leaves
                    // no entry, which getIgnoreReleaseSavepoints reads as false.
                    if ( "ignore".equalsIgnoreCase(value) ) {
                        rsp.put(key,Boolean.TRUE);
                    }
                }
            }
        } catch ( IOException ioe ) {
            throw new MetadataException( ioe.getMessage(), ioe );
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // eat and ignore
                }
            }
        }
    }

    /**
     * Given a string, this method parses it to try and
     * find its corresponding isolation level.
     *
     * @param isoLevel The isolation level string to parse. Must be
     * a short JDBC String representation of an isolation level.
     * @return The parsed isolation level, null if not found.
     */
    protected Controls.IsolationLevel getIsolationLevelFromString(String isoLevel) {
        Controls.IsolationLevel ret = null;

        // Codes match without regard to case. Null or any other text returns null, which mccLoader
        // treats as an invalid pair.
        if ( "UR".equalsIgnoreCase(isoLevel) ) {
            ret = Controls.IsolationLevel.READ_UNCOMMITTED;
        } else if ( "CR".equalsIgnoreCase(isoLevel) ) {
            ret = Controls.IsolationLevel.READ_COMMITTED;
        } else if ( "RR".equalsIgnoreCase(isoLevel) ) {
            ret = Controls.IsolationLevel.REPEATABLE_READ;
        } else if ( "S".equalsIgnoreCase(isoLevel) ) {
            ret = Controls.IsolationLevel.SERIALIZABLE;
        } else if ( "N".equalsIgnoreCase(isoLevel) ) {
            ret = Controls.IsolationLevel.NONE;
        }

        return ret;
    }

    /**
     * Retrieves the potentially modified isolation level for the specified connection.
     *
     * @param conn The Connection to inspect.
     * @param isoLevel The mapped, transaction isolation that the connection is currently using.
     * The valid isolations are any values of the Controls.IsolationLevel enum, excluding
     * the NONE level.
     * @return The mapped different isolation level to use. This may also not be a mapped value.
     * The valid isolations are any values of the Controls.IsolationLevel enum, excluding
     * the NONE level. Null is returned when no mapping is found.
     * @throws QueryException When an error occurs.
     */
    Controls.IsolationLevel mapIsolation(Connection conn, Controls.IsolationLevel isoLevel) throws QueryException {
        Controls.IsolationLevel ret = null;

        if ( (conn != null) && (isoLevel != null) && (mcc.size() > 0) ) {
            String driverName = AnnotatedQuery.getJDBCDriverName(conn);
            if ( driverName != null ) {
                driverName = driverName.trim();
                driverName = driverName.toLowerCase();
                for (Map.Entry<String,Map<Controls.IsolationLevel,Controls.IsolationLevel>> entry : mcc.entrySet() ) {
                    if ( entry != null ) {
                        String driver = entry.getKey();
                        // A key matches when it occurs anywhere in the lower-cased driver name, so
                        // the key xyz matches a driver named "XYZ JDBC Driver". The first matching
                        // key in iteration order decides. It decides even when its mapping has no
                        // entry for isoLevel, and then null is returned. ConcurrentHashMap defines
                        // no order, so with overlapping keys the chosen entry is not predictable.
                        if (  (driver != null)  &&  (driverName.indexOf(driver) != -1) ) {
                            // we found a matching driver and the map key was found within it.
                            Map<Controls.IsolationLevel,Controls.IsolationLevel> mappings = entry.getValue();
                            if (mappings != null) {
                                ret = mappings.get(isoLevel);
                                break;
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Retrieves the ignoreReleaseSavepoint mapping of the given driver.
     *
     * @param conn The Connection to inspect.
     * @return true if release savepoint calls should be ignored for the connection's
     * driver, false otherwise.
     * @throws QueryException When an error occurs.
     */
    boolean getIgnoreReleaseSavepoints(Connection conn) throws QueryException {
        boolean ret = false;

        // Uses the same substring matching as mapIsolation. No matching driver, or no entries at
        // all, gives false.
        if ( (conn != null) && (rsp.size() > 0) ) {
            String driverName = AnnotatedQuery.getJDBCDriverName(conn);
            if ( driverName != null ) {
                driverName = driverName.trim();
                driverName = driverName.toLowerCase();
                for (Map.Entry<String,Boolean> entry : rsp.entrySet() ) {
                    if ( entry != null ) {
                        String driver = entry.getKey();
                        if (  (driver != null)  &&  (driverName.indexOf(driver) != -1) ) {
                            // we found a matching driver and the map key was found within it.
                            Boolean rtn = entry.getValue();
                            ret = ( rtn == null ) ? false : rtn.booleanValue();
                            break;
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Returns the default DAOConnection implementation.
     *
     * @param contract The Contract identifying the DAOConnection.
     * @return The instance of the DAOConnection.
     * @throws QueryException Thrown when an error occurs.
     *
     */
    @Override
    public DAOConnection getDAOConnection(Contract contract) throws QueryException {
        return new BasicDAOConnection(contract, this);
    }

    /**
     * Return the DataSource corresponding to the dataSourceName.
     *
     * @param dataSourceName The name of the DataSource to return.
     * @return A DataSource.
     * @throws QueryException Thrown when an error occurs.
     */
    public DataSource getDataSource(String dataSourceName) throws QueryException {
        // The same cache map is handed to the factory on every call. After construction the
        // factory is set, since dsFactoryLoad either sets it or throws and setDataSourceFactory
        // refuses null.
        return getDataSourceFactory().getDataSource(dataSourceName, cache);
    }

    /**
     * Return the JDBC Connection for the given daoConn and inputs.
     *
     * @param daoConn The DAOConnection identifying the contract details.
     * @param inputs The inputs identifying the selector details.
     * @param jndiNames The name of the DataSource to return as an instance of the DataSource.
     * May have a value of null if not set.
     * @return A Connection.
     * @throws QueryException Thrown when an error occurs.
     */
    protected Connection getConnection(DAOConnection daoConn, Inputs inputs, String... jndiNames) throws QueryException {
        // A connection is chosen in this order: one already registered on the controls for this
        // contract, version and selector; then one registered under the resolved JNDI name; then
        // one compareDatasources returns for the looked-up DataSource; and only then a new one
        // from the DataSource. The JNDI name comes, in order, from an explicit single argument,
        // the controls, the reused connection, the selector's datasource, and finally the
        // contract's datasource.
        if (daoConn == null) {
            throw new IllegalArgumentException("daoConn cannot be null");
        }
        if (inputs == null) {
            throw new IllegalArgumentException("inputs cannot be null");
        }
        String contractName = daoConn.getContract().getContractName();
        if (contractName == null) {
            throw new IllegalArgumentException("contractName cannot be null");
        }
        int contractVersion = daoConn.getContract().getVersionID();
        String selectorName = inputs.getSelector().getSelectorName();
        if (selectorName == null) {
            throw new IllegalArgumentException("selectorName cannot be null");
        }
        int versionNumber = daoConn.getContract().getVersionID();
        QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
        try {
            Connection conn = null;
            Controls controls = daoConn.getControls();
            // let's check for a prior connection for the given operation.
            if (controls instanceof BasicControls) {
                // a Connection has to be obtainable from the Controls by first determining
                // this operation's connection key.
                conn =
                    ((BasicControls)controls).getConnection(contractName, contractVersion, selectorName);
                if ( (conn != null) && (isDebugging()) ) {
                    System.out.println("BQM.getConnection found an existing connection for the operation: " +
                        contractName + ", " + contractVersion + ", " + selectorName);
                }
            }

            // let's determine the lookup key into the Controls.
            String jndiName = null;
            // Only a single, non-blank name counts as an override. Passing two or more names, or a
            // blank one, is the same as passing none.
            if ( (jndiNames != null) && (jndiNames.length == 1) && (jndiNames[0] != null) &&
                (!jndiNames[0].trim().equals("")) ) {
                jndiName = jndiNames[0].trim(); // this was an override from the business tier.
            }
            // no overriden jndiName, but maybe one was set previously, let's obtain it.
            if (  (jndiName == null) && (controls instanceof BasicControls) ) {
                // a Connection's lookup key may have been set on the controls by a previous
                // operation using the same connection.
                jndiName = ((BasicControls)controls).getJNDIName();
            }
            // let's see if a previous jndiname was set for a Connection and if so, let's use it.
            if (  (conn != null) && (jndiName == null) ) {
                // a Connection's lookup key was obtained from a reusable Connection.
                jndiName = ((BasicControls)controls).getJndiNameFromConnection(conn);
                // A connection reused for this operation must have its JNDI name recorded on the
                // controls. That name is needed to register it again below, so its absence is an
                // error.
                if ( jndiName == null ) {
                    // The connection should have a registered jndiname associated with it.
                    throw new QueryException("Cannot lookup JNDI name for a reusable connection");
                }
            }
            // let's see if a jndi name is registered for the selector.
            if (jndiName == null) {
                Map<String,String> dsBySelector = mDataSourceBySelectorNames.get(qcd);
                if (dsBySelector != null) {
                    jndiName = dsBySelector.get(selectorName);
                    if ( (isDebugging()) && (jndiName != null) ) {
                        if ( isDebugging() ) {
                            System.out.println("BQM.getConnection is using the SELECTOR DS for contract=" + contractName +
                                ", selector(" + selectorName + ") Datasource= " + jndiName);
                        }
                    }
                }
            }
            // The contract datasource can itself be null when no metadata named one. The
            // connection branch below is then skipped, and only the operation is recorded.
            if (jndiName == null) {
                // no current DataSource could be determined, they should have one normally,
                // but for this operation, there isn't one registered so let's use the default
                // for the contract.
                jndiName = mDataSourceNames.get(qcd);
                if ( isDebugging() ) {
                    System.out.println("BQM.getConnection is using the CONTRACT DS for contract=" + contractName +
                        ", selector=" + selectorName + ", Datasource= " + jndiName);
                }
            }
            // now let's obtain a connection for a given connection name.
            if (conn == null) {
                // a connection was not obtained from a previous execution on this operation.
                if (jndiName != null) {
                    if (controls instanceof BasicControls) {
                        // Let's see if there is a previous connection for this jndiName.
                        if (((BasicControls)controls).hasConnection(jndiName) ) {
                            conn = ((BasicControls)controls).getConnection(jndiName);
                        }
                        if ( (conn != null) && (isDebugging()) ) {
                            System.out.println("BQM.getConnection found an existing connection for jndiName: " +
                                jndiName);
                        }
                    }
                    DataSource ds = null;
                    if (conn == null) {
                        // a connection was not obtained from previous generic executions.
                        ds = getDataSource(jndiName);
                        // Even after a fresh DataSource lookup, compareDatasources may hand back a
                        // connection the controls already hold. Only a null result leads on to
                        // opening a new connection.
                        if (controls instanceof BasicControls) {
                            // let's see if it is really a different DataSource, even if it happens to
                            // be a different object.
                            conn = ((BasicControls)controls).compareDatasources(ds);
                        }
                    } else {
                        ds = ((BasicControls)controls).getDataSource(jndiName);
                        if ( isDebugging() ) {
                            System.out.println("BQM.getConnection retrieved the existing datasouerce for " +
                                "jndiName: " + jndiName + " ds= " + ds);
                        }
                    }
                    // no previous connection was present for this connectionKey, let's check explicitly for that
                    // particular connection name.
                    if (  (conn == null) && (!controls.hasConnection(jndiName)) ){
                        // A new connection is opened only when nothing was reused and the controls
                        // hold no connection under this JNDI name. In this branch ds always comes
                        // from the getDataSource call above, because the other branch only runs
                        // with a connection already in hand.
                        if ( isDebugging() ) {
                            System.out.println("BQM.getConnection is determining the isolation level for " +
                                    jndiName);
                        }
                        // let's evaluate the isolation level to use for this connectionKey.
                        Controls.IsolationLevel defaultIsolationLevel = mIsolations.get(qcd);
                        // Isolation is recorded on the controls before the connection is opened,
                        // and a level of NONE counts as unset. A contract default is applied only
                        // when no contract-level isolation is already set. userSet records that a
                        // contract default existed but yielded to an existing setting; in that
                        // case a selector default is not applied either. Otherwise a selector
                        // default applies when its selector has no isolation set.
                        boolean userSet = false;
                        if ( (defaultIsolationLevel != null) && (defaultIsolationLevel != Controls.IsolationLevel.NONE) ){
                            // we have contract defined default isolation level,
                            // but we should check if there is an existing/user
                            // isolation level to see if that takes priority
                            Controls.IsolationLevel currentIsoLevel =
                                controls.getTransactionIsolation(contractName, contractVersion,
                                null);
                            if (currentIsoLevel == null) {
                                // let's apply the default isolation level.
                                controls.setTransactionIsolation(contractName, contractVersion,
                                    null, defaultIsolationLevel);
                            } else {
                                // the user defined isolation level will take priority.
                                userSet = true;
                            }
                        }
                        // now let's check for a per DAOConnection and Selector (DMO method) isolation level defined.
                        Map<String,Controls.IsolationLevel> isoMap = mIsolationBySelectorNames.get(qcd);
                        if (isoMap != null) {
                            defaultIsolationLevel = isoMap.get(selectorName);
                            if ( (defaultIsolationLevel != null) && (defaultIsolationLevel != Controls.IsolationLevel.NONE) ){
                                // we have forced a default isolation level to the given Contract + selectorName
                                // but we should ensure, we don't override the user defined isolation level.
                                Controls.IsolationLevel currentIsoLevel =
                                    controls.getTransactionIsolation(contractName, contractVersion,
                                    selectorName);
                                if (currentIsoLevel == null) {
                                    if (!userSet) {
                                        // let's force this level.
                                        controls.setTransactionIsolation(contractName, contractVersion,
                                            selectorName, defaultIsolationLevel);
                                    }
                                }
                            }
                        }
                        // Let's store a handle to the DataSource for reuse.
                        if (controls instanceof BasicControls) {
                            ((BasicControls)controls).setDataSource(jndiName, ds);
                        }
                        if ( isDebugging() ) {
                            System.out.println("BQM.getConnection obtained a NEW Connection for " + jndiName );
                        }
                        conn = ds.getConnection();
                        // the connection returned, let's see if we need to (re)attach some user related
                        // decorators for debugging or explain plan purposes.
                        if ( isDebuggingEnabled() ) {
                            // there is a possibility that a decorator is needed, let's check.
                            String userName = null;
                            // debugging is enabled, but if there is user-level debugging, let's see
                            // if there is a user involved in this call.
                            if ( isUserLevelDebuggingEnabled() ) {
                                // there is a possibility that we need an attached user, let's check.
                                SecurityDetails details = getUserSecurityDetails();
                                if (details != null) {
                                    Principal principal = details.getPrincipal();
                                    if ( principal != null ) {
                                        userName = principal.getName();
                                        if (userName != null) {
                                            userName = userName.trim();
                                            // A blank principal name counts as no user. Only the
                                            // contract and selector debugging levels are then
                                            // consulted.
                                            if ( "".equals(userName) ) {
                                                userName = null;
                                            }
                                        }
                                    }
                                }
                            }
                            // let's see if we should use the debugging connection.
                            if ( isDebugging(daoConn.getContract(), inputs.getSelector(), userName) ) {
                                conn = new DebuggingConnection(conn, getDebuggingOutput(), getSQLPrintStream() );
                            }
                        }
                        // and let's see if we should use the explaining connection.
                        if ( isExplaining(daoConn.getContract(), inputs.getSelector()) ) {
                            // The explaining wrapper is applied last, so when both apply it wraps
                            // the debugging connection. Both decorators are added only to newly
                            // opened connections; a reused connection keeps whatever it already
                            // had.
                            conn = new ExplainingConnection(conn, getDebuggingOutput(), getSQLPrintStream() );
                        }
                    }
                    // let's register the connection for this operation.
                    if ( isDebugging() ) {
                        System.out.println("BQM.getConnection is registering the Connection for the operation for " +
                            jndiName);
                    }
                    // Registering under both the JNDI name and the operation key lets later calls
                    // reuse this connection. That covers calls for the same contract, version and
                    // selector, and calls for the same JNDI name.
                    controls.setConnection(jndiName, conn, contractName, contractVersion,
                        selectorName);
                } else {
                    if ( isDebugging() ) {
                        System.out.println("BQM.getConnection did not find a jndiName registered for contract: " + contractName + " selector: " + selectorName );
                    }
                }
                // now register the jndi operation whether it resulted in a good connection or not
                // obtained. This information is used to reregister a given connection.
                if ( isDebugging() ) {
                    System.out.println("BQM.getConnection is adding an operation for " +
                        jndiName);
                }
                // The operation is recorded even when jndiName is still null. The comment above
                // notes this record is what lets a connection be registered again for the
                // operation later.
                controls.addOperation(contractName, contractVersion, selectorName, jndiName);
                // if no connection was obtained yet, let's do a final lookup with the controls
                // for this operation's connection.
                if ( (conn == null) && (controls instanceof BasicControls) ) {
                    // This last lookup may still find nothing, and then the caller receives a null
                    // connection.
                    conn = ((BasicControls)controls).getConnection(contractName, contractVersion,
                        selectorName);
                }
            } else {
                // since an existing jndiname could be obtained for an existing connection, let's make sure
                // that the reuse controls are in place.
                controls.setConnection(jndiName, conn, contractName, contractVersion,
                    selectorName);
            }
            return conn;
        } catch ( SQLException sqle ) {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Adds an operationID role to the operation security list.
     *
     * @param contractName The contract name.
     * @param versionNumber The contract as a version number.
     * @param operation The operation as an integer (Allows users to define additional operation
     * levels if needed).
     * @param role The role to include in the list for an operation.
     */
    protected void addToSecurity(String contractName, int versionNumber, int operation, String role) {
        QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
        if ( role != null ) {
            role = role.trim();
            if ( !"".equals(role.trim()) ) {
                // we have got a proper role, let's map the operation
                QueryManager.Operation op = null;
                // An operation number that matches no QueryManager.Operation value is ignored
                // without error, as is a null or blank role.
                for ( QueryManager.Operation ops: QueryManager.Operation.values() ) {
                    if ( ops.getIntValue() == operation ) {
                        // we found a matching operation to this id value.
                        op = ops;
                        break;
                    }
                }
                if (op != null) {
                    // we got a proper operation to map to a role.
                    boolean putRolesNeeded = false;
                    boolean putContraintNeeded = false;
                    Map<QueryManager.Operation,List<String>> securityConstraint = mSecurity.get(qcd);
                    List<String> theRoles = null;
                    if (securityConstraint == null) {
                        securityConstraint = new HashMap(1);
                        putContraintNeeded = true;
                        theRoles = new ArrayList(1);
                        putRolesNeeded = true;
                    } else {
                        theRoles = securityConstraint.get(op);
                        if (theRoles == null) {
                            theRoles = new ArrayList(1);
                            putRolesNeeded = true;
                        }
                    }
                    // we have to add the entry to the theRoles collection.
                    theRoles.add(role);
                    // Roles are appended without a duplicate check. A repeated role does not
                    // change the outcome of checkOp.
                    if ( putRolesNeeded ) {
                        securityConstraint.put(op, theRoles);
                    }
                    // New nested maps are attached to their parent only after they already hold
                    // the role.
                    if ( putContraintNeeded ) {
                        // the argument map wasn't in place yet, let's place it now
                        // that it has been initialized.
                        mSecurity.put(qcd, securityConstraint);
                    }
                }
            }
        }
    }

    /**
     * Adds a selectorName and operationID role to the operation security list, that trumps
     * a security level specified at the entire contract level, but is subservient to an entry at the
     * bus-use-id level.
     *
     * @param contractName The contract name.
     * @param versionNumber The contract as a version number.
     * @param selectorName The selector to map roles against. Usually the Java method name.
     * @param operation The operation as an integer (Allows users to define additional operation
     * levels if needed).
     * @param role The role to include in the list for an operation.
     */
    protected void addToSecurity(String contractName, int versionNumber, String selectorName, int operation, String role) {
        QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
        if ( role != null ) {
            role = role.trim();
            if ( !"".equals(role.trim()) ) {
                // we have got a proper role, let's map the operation
                QueryManager.Operation op = null;
                for ( QueryManager.Operation ops: QueryManager.Operation.values() ) {
                    if ( ops.getIntValue() == operation ) {
                        // we found a matching operation to this id value.
                        op = ops;
                        break;
                    }
                }
                if (op != null) {
                    // we got a proper operation to map to a role.
                    boolean putContraintNeeded = false;
                    boolean putSelectorNeeded = false;
                    boolean putRolesNeeded = false;
                    // Locking on the synchronized map uses the same monitor its own methods use.
                    // So the find-or-create of the nested levels cannot interleave with another
                    // adder working on this map.
                    synchronized(mSelectorSecurity) {
                        Map<String,Map<QueryManager.Operation,List<String>>> securityConstraint = mSelectorSecurity.get(qcd);
                        if (securityConstraint == null) {
                            securityConstraint = new HashMap(1);
                            putContraintNeeded = true;
                        }
                        Map<QueryManager.Operation,List<String>> selectorConstraint = securityConstraint.get(selectorName);
                        List<String> theRoles = null;
                        if (selectorConstraint == null) {
                            selectorConstraint = new HashMap(1);
                            putSelectorNeeded = true;
                            theRoles = new ArrayList(1);
                            putRolesNeeded = true;
                        } else {
                            theRoles = selectorConstraint.get(op);
                            if (theRoles == null) {
                                theRoles = new ArrayList(1);
                                putRolesNeeded = true;
                            }
                        }
                        // we have to add the entry to the theRoles collection.
                        theRoles.add(role);
                        if ( putRolesNeeded ) {
                            selectorConstraint.put(op, theRoles);
                        }
                        if ( putSelectorNeeded ) {
                            // the argument map wasn't in place yet, let's place it now
                            // that it has been initialized.
                            securityConstraint.put(selectorName, selectorConstraint);
                        }
                        if ( putContraintNeeded ) {
                            // the contract map wasn't in place yet, let's place it now
                            // that it has been initialized.
                            mSelectorSecurity.put(qcd, securityConstraint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a selectorName, businessUseID and operationID role to the operation security list,
     * that trumps a security level specified at the entire contract level.
     *
     * @param contractName The contract name.
     * @param versionNumber The contract as a version number.
     * @param selectorName The selector to map roles against. Usually the Java method name.
     * @param businessUseID The business use id to map roles against.
     * @param operation The operation as an integer (Allows users to define additional operation
     * levels if needed).
     * @param role The role to include in the list for an operation.
     */
    protected void addToSecurity(String contractName, int versionNumber, String selectorName,
        int businessUseID, int operation, String role) {
        QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
        if ( role != null ) {
            role = role.trim();
            if ( !"".equals(role.trim()) ) {
                // we have got a proper role, let's map the operation
                QueryManager.Operation op = null;
                for ( QueryManager.Operation ops: QueryManager.Operation.values() ) {
                    if ( ops.getIntValue() == operation ) {
                        // we found a matching operation to this id value.
                        op = ops;
                        break;
                    }
                }
                if (op != null) {
                    // we got a proper operation to map to a role.
                    boolean putConstraintNeeded = false;
                    boolean putSelectorNeeded = false;
                    boolean putBusinessUseNeeded = false;
                    boolean putRolesNeeded = false;
                    // Same locking as the selector variant. Each newly created level is attached
                    // to its parent only after its own contents are in place.
                    synchronized(mSelectorBusinessUseIDSecurity) {
                        Map< String, Map<Integer,Map<QueryManager.Operation,List<String>>>> securityConstraint =
                            mSelectorBusinessUseIDSecurity.get(qcd);
                        if (securityConstraint == null) {
                            securityConstraint = new HashMap(1);
                            putConstraintNeeded = true;
                        }
                        Map<Integer,Map<QueryManager.Operation,List<String>>> selectorConstraint =
                            securityConstraint.get(selectorName);
                        if (selectorConstraint == null) {
                            selectorConstraint = new HashMap(1);
                            putSelectorNeeded = true;
                        }
                        Map<QueryManager.Operation,List<String>> businessUseIDConstraint =
                            selectorConstraint.get(businessUseID);
                        List<String> theRoles = null;
                        if (businessUseIDConstraint == null) {
                            businessUseIDConstraint = new HashMap(1);
                            putBusinessUseNeeded = true;
                            theRoles = new ArrayList(1);
                            putRolesNeeded = true;
                        } else {
                            theRoles = businessUseIDConstraint.get(op);
                            if (theRoles == null) {
                                theRoles = new ArrayList(1);
                                putRolesNeeded = true;
                            }
                        }
                        // we have to add the entry to the theRoles collection.
                        theRoles.add(role);
                        if ( putRolesNeeded ) {
                            businessUseIDConstraint.put(op, theRoles);
                        }
                        if ( putBusinessUseNeeded ) {
                            // the businessID map wasn't in place yet, let's place it now
                            // that it has been initialized.
                            selectorConstraint.put(businessUseID, businessUseIDConstraint);
                        }
                        if ( putSelectorNeeded ) {
                            // the selectorName map wasn't in place yet, let's place it now
                            // that it has been initialized.
                            securityConstraint.put(selectorName, selectorConstraint);
                        }
                        if ( putConstraintNeeded ) {
                            // the contract map wasn't in place yet, let's place it now
                            // that it has been initialized.
                            mSelectorBusinessUseIDSecurity.put(qcd, securityConstraint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a businessUseID and operationID role to the operation security list,
     * that trumps a security level specified at the entire contract level.
     *
     * @param contractName The contract name.
     * @param versionNumber The contract as a version number.
     * @param businessUseID The business use id to map roles against.
     * @param operation The operation as an integer (Allows users to define additional operation
     * levels if needed).
     * @param role The role to include in the list for an operation.
     */
    protected void addToSecurity(String contractName, int versionNumber, int businessUseID,
        int operation, String role) {
        QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
        if ( role != null ) {
            role = role.trim();
            if ( !"".equals(role.trim()) ) {
                // we have got a proper role, let's map the operation
                QueryManager.Operation op = null;
                for ( QueryManager.Operation ops: QueryManager.Operation.values() ) {
                    if ( ops.getIntValue() == operation ) {
                        // we found a matching operation to this id value.
                        op = ops;
                        break;
                    }
                }
                if (op != null) {
                    // we got a proper operation to map to a role.
                    boolean putConstraintNeeded = false;
                    boolean putBusinessUseNeeded = false;
                    boolean putRolesNeeded = false;
                    // Same find-or-create pattern, under this map's own monitor.
                    synchronized(mBusinessUseIDSecurity) {
                        Map< Integer,Map<QueryManager.Operation,List<String>>> securityConstraint =
                            mBusinessUseIDSecurity.get(qcd);
                        if (securityConstraint == null) {
                            securityConstraint = new HashMap(1);
                            putConstraintNeeded = true;
                        }
                        Map<QueryManager.Operation,List<String>> businessUseIDConstraint =
                            securityConstraint.get(businessUseID);
                        List<String> theRoles = null;
                        if (businessUseIDConstraint == null) {
                            businessUseIDConstraint = new HashMap(1);
                            putBusinessUseNeeded = true;
                            theRoles = new ArrayList(1);
                            putRolesNeeded = true;
                        } else {
                            theRoles = businessUseIDConstraint.get(op);
                            if (theRoles == null) {
                                theRoles = new ArrayList(1);
                                putRolesNeeded = true;
                            }
                        }
                        // we have to add the entry to the theRoles collection.
                        theRoles.add(role);
                        if ( putRolesNeeded ) {
                            businessUseIDConstraint.put(op, theRoles);
                        }
                        if ( putBusinessUseNeeded ) {
                            // the businessID map wasn't in place yet, let's place it now
                            // that it has been initialized.
                            securityConstraint.put(businessUseID, businessUseIDConstraint);
                        }
                        if ( putConstraintNeeded ) {
                            // the contract map wasn't in place yet, let's place it now
                            // that it has been initialized.
                            mBusinessUseIDSecurity.put(qcd, securityConstraint);
                        }
                    }
                }
            }
        }
    }

    /**
     * This validates a specific operation using the validation details specified
     * within the DAOConnection and Selector identified in any Inputs.
     *
     * @param daoConn The DAOConnection whose contract identifies the details to validate.
     * @param inputs The inputs which has a selector details to validate.
     * @param operation The operation to validate. Cannot be null.
     * @throws SecurityException Thrown when an error occurs.
     */
    @Override
    public void validateSecurity(DAOConnection daoConn, Inputs inputs, QueryManager.Operation operation)
        throws com.lanladex.ta.aa.dao.exceptions.SecurityException {
        com.lanladex.ta.aa.dao.exceptions.SecurityException.Level securityLevel = null;
        String contractName = null;
        String selectorName = null;
        int businessUseID = -1;
        try {
            // Every failure in this method reaches the caller as a SecurityException carrying the
            // contract, selector and business use read so far. That includes a null operation and
            // any runtime failure while reading the contract, inputs or business use.
            if (operation == null) {
                 throw new QueryException("Operation cannot be null");
            }
            // A null DAOConnection, or a contract that is null, skips every check.
            if (daoConn != null) {
                Contract contract = daoConn.getContract();
                if ( contract != null ) {
                    contractName = contract.getContractName();
                    int versionNumber = contract.getVersionID();
                    selectorName = inputs.getSelector().getSelectorName();
                    businessUseID = contract.getBusinessUse().getBusinessID();
                    QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
                    // Levels are searched from most to least specific. The order is selector plus
                    // business use, then selector alone, then business use alone, then the whole
                    // contract. securityLevel records which level supplied the rules, so a
                    // violation reports that level.
                    Map<QueryManager.Operation,List<String>> rules = null;
                    // try most restrictive security first.
                    Map<String, Map<Integer,Map<QueryManager.Operation,List<String>>>> selBUSec =
                        mSelectorBusinessUseIDSecurity.get(qcd);
                    if (selBUSec != null) {
                        Map<Integer,Map<QueryManager.Operation,List<String>>> csForSel =
                            selBUSec.get(selectorName);
                        if (csForSel != null) {
                            rules = csForSel.get(businessUseID);
                        }
                    }
                    if (rules == null) {
                        // no businesUseID security set at the selectorName level.
                        // let's try next level down, the selectorName.
                        Map<String,Map<QueryManager.Operation,List<String>>> csForSel =
                            mSelectorSecurity.get(qcd);
                        if (csForSel != null) {
                            rules = csForSel.get(selectorName);
                        }
                        if (rules == null) {
                            // no security at the selectorName level, let's check the businessUseID level.
                            Map<Integer,Map<QueryManager.Operation,List<String>>> buSel =
                                mBusinessUseIDSecurity.get(qcd);
                            if (buSel != null) {
                                rules = buSel.get(businessUseID);
                            }
                            if (rules == null) {
                                // not found yet, let's check the contract-level security.
                                rules = mSecurity.get(qcd);
                                securityLevel = com.lanladex.ta.aa.dao.exceptions.SecurityException.Level.CONTRACT_LEVEL;
                            } else {
                                securityLevel = com.lanladex.ta.aa.dao.exceptions.SecurityException.Level.BUSINESS_LEVEL;
                            }
                        } else {
                            securityLevel = com.lanladex.ta.aa.dao.exceptions.SecurityException.Level.SELECTOR_LEVEL;
                        }
                    } else {
                        securityLevel = com.lanladex.ta.aa.dao.exceptions.SecurityException.Level.SELECTOR_BUSINESS_LEVEL;
                    }
                    // Only the first level that has a rules map is used. If that map has no entry
                    // for this operation, checkOp passes and the lower levels are never consulted.
                    // When no level has a map there is no constraint, and the call returns without
                    // reading the user's roles.
                    if (rules == null) {
                        // no defined security constraints for the current business use it at the given
                        // selector name for the contract.
                        return;
                    }
                    // let's get the user's id roles, the user details associated to this thread.
                    SecurityDetails details = getUserSecurityDetails();
                    // Without security details the user holds no roles, so only a Public entry can
                    // let the operation pass.
                    List<String> userRoles = null;
                    if (details != null) {
                        userRoles = details.getRoles();
                    }
                    // a list of roles identified, let's test it against the identified operation.
                    if (!checkOp(rules, operation, userRoles)) {
                        // the operation failed the role test.
                        com.lanladex.ta.aa.dao.exceptions.SecurityException se =
                            new com.lanladex.ta.aa.dao.exceptions.SecurityException("Security Constraint Violated",securityLevel);
                        se.setContractName(contractName);
                        se.setSelectorName(selectorName);
                        se.setBusinessUseID(businessUseID);
                        throw se;
                    }
                }
            }
        } catch ( QueryException qe ) {
            com.lanladex.ta.aa.dao.exceptions.SecurityException se =
                new com.lanladex.ta.aa.dao.exceptions.SecurityException( qe.getMessage(), securityLevel, qe );
            se.setContractName(contractName);
            se.setSelectorName(selectorName);
            se.setBusinessUseID(businessUseID);
            throw se;
        } catch (Exception e) {
            com.lanladex.ta.aa.dao.exceptions.SecurityException se =
                new com.lanladex.ta.aa.dao.exceptions.SecurityException( e.getMessage(), securityLevel, e );
            se.setContractName(contractName);
            se.setSelectorName(selectorName);
            se.setBusinessUseID(businessUseID);
            throw se;
        }
    }

    /**
     * Validates the rules against the specified operation using
     * the passed user roles. If the rules pass the list of user roles, then
     * the validation passes, otherwise it fails.
     *
     * @param rules A map of Security rules. Cannot be null.
     * @param op The operation match. Cannot be null.
     * @param userRoles The user roles associated to this thread. May be null.
     * @return true passed, false failed.
     */
    protected boolean checkOp(Map<QueryManager.Operation,List<String>> rules, QueryManager.Operation op, List<String> userRoles) {
        boolean passedCheck = false;
        List<String> theRoles = rules.get(op);
        if (theRoles != null) {
            // Required roles are tested in list order, and the first entry that decides ends the
            // loop. So Public or Disabled only wins if nothing earlier has already decided. With
            // [Disabled, Public] the check fails, and with [Public, Disabled] it passes. With
            // [clerk, Disabled], a user holding CLERK passes, because matching ignores case. An
            // empty role list for the operation fails, while a missing list passes.
            for (String requiredRoles : theRoles) {
                if ( "Public".equalsIgnoreCase(requiredRoles) ) {
                    // if one of the roles is public, then nothing else is
                    // required to signify that the operation is useable.
                    passedCheck = true;
                    break;
                } else if ("Disabled".equalsIgnoreCase(requiredRoles)) {
                    // this operation is disabled based on a Disabled role present.
                    passedCheck = false;
                    break;
                } else if (userRoles != null) {
                    // now let's see if there are any user end roles that match.
                    for ( String userRole : userRoles ) {
                        // this operation is enabled based on a User Role that matches.
                        if (requiredRoles.equalsIgnoreCase(userRole)) {
                            passedCheck = true;
                            break;
                        }
                    }
                    if ( passedCheck ) {
                        // we got a match, no need for any more testing.
                        break;
                    }
                }
            }
        } else {
            // No rules found for this operation at the specified level, so its okay.
            passedCheck = true;
        }

        return passedCheck;
    }

    /**
     * A quick check to assess if there is any debugging going on.
     *
     * @return true if there is debugging going on, false if there is not.
     * @throws QueryException When an error occurs.
     */
    @Override
    public boolean isDebuggingEnabled() throws QueryException {
        // let's check all the levels.
        int count = this.debuggingList.size() + this.selectorDebuggingList.size() +
            this.debuggingListByUser.size() + this.selectorDebuggingListByUser.size();

        // Only outer entries are counted, which is why the setters remove inner maps once they
        // become empty.
        return (count > 0);
    }

    /**
     * A quick check to assess if there is any explaining goin on.
     *
     * @return true if there is explaining going on, false if there is not.
     * @throws QueryException When an error occurs.
     */
    public boolean isExplainingEnabled() throws QueryException {
        // let's check all the levels.
        int count = this.explainingList.size() + this.selectorExplainingList.size();

        return (count > 0);
    }

    /**
     * A quick check to assess if there is any debugging at the user level goin on.
     *
     * @return true if there is user-level debugging going on, false if there is not.
     * @throws QueryException When an error occurs.
     */
    @Override
    public boolean isUserLevelDebuggingEnabled() throws QueryException {
        // we have to check the user specific levels to debugging.
        int count = this.debuggingListByUser.size() + this.selectorDebuggingListByUser.size();

        return (count > 0);
    }

    /**
     * Establish the debugging mode.
     *
     * @param contract The contract for which a mode is being set.
     * @param selector The optional selector to scope the debugging. A null
     * value indicates no specific selector is set.
     * @param mode true means turn debugging on, false means
     * turn debugging off. In both cases, this value wins regardless
     * of any prior settings.
     * @return The previous setting. True was on previously, false for off,
     * and null if unset.
     * @throws QueryException An exception occured.
     */
    @Override
    public Boolean setDebugging(Contract contract, Selector selector, boolean mode) throws QueryException {
        Boolean wasDebugging = null;
        if (contract != null) {
            String contractName = contract.getContractName();
            int versionNumber = contract.getVersionID();
            if (contractName != null) {
                QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
                if (selector == null) {
                    if (mode) {
                        // Only true is ever stored, because turning a mode off removes the entry.
                        // The returned previous value is therefore TRUE or null.
                        wasDebugging = this.debuggingList.put(qcd, mode);
                    } else {
                        wasDebugging = this.debuggingList.remove(qcd);
                    }
                } else {
                    if (selector.getSelectorName() != null) {
                        if (mode) {
                            Map<String,Boolean> selMap = selectorDebuggingList.get(qcd);
                            if (selMap == null) {
                                selMap = new HashMap();
                                selectorDebuggingList.put(qcd, selMap);
                            }
                            wasDebugging = selMap.put(selector.getSelectorName(),mode);
                        } else {
                            Map<String,Boolean> selMap = selectorDebuggingList.get(qcd);
                            if (selMap != null) {
                                wasDebugging = selMap.remove(selector.getSelectorName());
                                // Dropping the empty selector map matters because
                                // isDebuggingEnabled counts outer entries only. A leftover empty
                                // map would keep it reporting debugging for a contract that has
                                // none.
                                if (selMap.size() == 0) {
                                    selectorDebuggingList.remove(qcd);
                                }
                            }
                        }
                    }
                }
            }
        }

        return wasDebugging;
    }

    /**
     * Check the debugging mode for a specified contract and selector.
     *
     * @param contract The contract whose debugging mode is being requested. Cannot
     * be null.
     * @param selector The selector whose debugging mode is being requested. May be
     * a null value.
     * @return The mode being requested. True means debugging is enabled, false
     * otherwise.
     * @throws QueryException An exception occured.
     */
    @Override
    public boolean isDebugging(Contract contract, Selector selector) throws QueryException {
        // let's check the first level of detail first.
        boolean value = false;
        // When every debugging map is empty, this returns before any key is built. That keeps the
        // per-call cost low in the usual case with no debugging.
        if ( !isDebuggingEnabled() ) {
            return value;
        }
        if (contract != null) {
            String contractName = contract.getContractName();
            int versionNumber = contract.getVersionID();
            if (contractName != null) {
                QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
                if (selector == null) {
                    if (debuggingList != null) {
                        Boolean bValue = debuggingList.get(qcd);
                        if (bValue != null) {
                            value = bValue;
                        }
                    }
                } else {
                    if (selector.getSelectorName() != null) {
                        if (selectorDebuggingList != null) {
                            Map<String,Boolean> selMap = selectorDebuggingList.get(qcd);
                            if (selMap != null) {
                                Boolean bValue = selMap.get(selector.getSelectorName());
                                if (bValue != null) {
                                    value = bValue;
                                }
                            }
                        }
                        // A selector without its own entry falls back to the contract-level
                        // switch. A selector whose name is null is not debugged at all.
                        if ( (!value) && (debuggingList != null) ) {
                            Boolean bValue = debuggingList.get(qcd);
                            if (bValue != null) {
                                value = bValue;
                            }
                        }
                    }
                }
            }
        }

        return value;
    }

    /**
     * Establish the debugging mode at the user level.
     *
     * @param contract The contract for which a mode is being set.
     * @param selector The optional selector to scope the debugging. A null
     * value indicates no specific selector is set.
     * @param userName The optional user name to scope debugging to a specific user.
     * @param mode true means turn debugging on, false means
     * turn debugging off. In both cases, this value wins regardless
     * of any prior settings.
     * @return The previous setting. True was on previously, false for off,
     * and null if unset.
     * @throws QueryException An exception occured.
     */
    @Override
    public Boolean setDebugging(Contract contract, Selector selector, String userName, boolean mode) throws QueryException {
        Boolean wasDebugging = null;
        if (userName == null) {
            return setDebugging(contract, selector, mode);
        }
        if (contract != null) {
            String contractName = contract.getContractName();
            int versionNumber = contract.getVersionID();
            if (contractName != null) {
                QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
                if (selector == null) {
                    if (mode) {
                        Map<String,Boolean> userMap = this.debuggingListByUser.get(qcd);
                        if (userMap == null) {
                            userMap = new HashMap();
                            this.debuggingListByUser.put(qcd, userMap);
                        }
                        wasDebugging = userMap.put(userName, mode);
                    } else {
                        Map<String,Boolean> userMap = this.debuggingListByUser.get(qcd);
                        if (userMap != null) {
                            wasDebugging = userMap.remove(userName);
                            // The empty user map is removed so isDebuggingEnabled and
                            // isUserLevelDebuggingEnabled stop counting this contract.
                            if ( userMap.size() == 0 ) {
                                debuggingListByUser.remove(qcd);
                            }
                        }
                    }
                } else {
                    if (selector.getSelectorName() != null) {
                        if (mode) {
                            Map<String,Map<String,Boolean>> userMap =
                                this.selectorDebuggingListByUser.get(qcd);
                            if (userMap == null) {
                                userMap = new HashMap();
                                this.selectorDebuggingListByUser.put(qcd, userMap);
                            }
                            Map<String,Boolean> selMap = userMap.get(userName);
                            if (selMap == null) {
                                selMap = new HashMap();
                                userMap.put(userName, selMap);
                            }
                            wasDebugging = selMap.put(selector.getSelectorName(),mode);
                        } else {
                            Map<String,Map<String,Boolean>> userMap =
                                this.selectorDebuggingListByUser.get(qcd);
                            if (userMap != null) {
                                Map<String,Boolean> selMap = userMap.get(userName);
                                if (selMap != null) {
                                    wasDebugging = selMap.remove(selector.getSelectorName());
                                    if ( selMap.size() == 0 ) {
                                        userMap.remove(userName);
                                        if ( userMap.size() == 0 ) {
                                            this.selectorDebuggingListByUser.remove(qcd);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return wasDebugging;
    }

    /**
     * Check the debugging mode for a specified contract and selector at the user level.
     *
     * @param contract The contract whose debugging mode is being requested. Cannot
     * be null.
     * @param selector The selector whose debugging mode is being requested. May be
     * a null value.
     * @param userName The user whose debugging mode is being requested. May be a
     * null value.
     * @return The mode being requested. True means debugging is enabled, false
     * otherwise.
     * @throws QueryException An exception occured.
     */
    @Override
    public boolean isDebugging(Contract contract, Selector selector, String userName) throws QueryException {
        // The empty check comes before the null-user delegation, so both paths return early when
        // nothing is switched on.
        if ( !isDebuggingEnabled() ) {
            return false;
        }
        // let's check the first level of detail first.
        boolean value = false;
        if ( userName == null ) {
            return isDebugging(contract, selector);
        }
        if (contract != null) {
            String contractName = contract.getContractName();
            int versionNumber = contract.getVersionID();
            if (contractName != null) {
                QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
                if (selector == null) {
                    if (debuggingListByUser != null) {
                        Map<String,Boolean> userMap = debuggingListByUser.get(qcd);
                        if (userMap != null) {
                            Boolean bValue = userMap.get(userName);
                            if (bValue != null) {
                                value = bValue;
                            }
                        }
                    }
                } else {
                    if (selector.getSelectorName() != null) {
                        if (selectorDebuggingListByUser != null) {
                            Map<String,Map<String,Boolean>> userMap = selectorDebuggingListByUser.get(qcd);
                            if (userMap != null) {
                                Map<String,Boolean> selMap = userMap.get(userName);
                                if (selMap != null) {
                                    Boolean bValue = selMap.get(selector.getSelectorName());
                                    if (bValue != null) {
                                        value = bValue;
                                    }
                                }
                            }
                        }
                        if ( (!value) && (debuggingListByUser != null) ) {
                            Map<String,Boolean> userMap = debuggingListByUser.get(qcd);
                            if (userMap != null) {
                                Boolean bValue = userMap.get(userName);
                                if (bValue != null) {
                                    value = bValue;
                                }

                            }
                        }
                    }
                }
            }
        }
        // User-specific entries are checked first, then the same contract and selector without a
        // user. So debugging switched on for everyone also applies to a named user.
        if (!value) {
            // let's check up a level.
            value = isDebugging(contract, selector);
        }
        return value;
    }

    /**
     * Obtain the entire debugging list by contract and selector.
     *
     * @return The list of debugging contract details as a List<QueryManager.DebuggingDetails>.
     */
    @Override
    public List<QueryManager.DebuggingDetails> getDebuggingList() throws QueryException {
        try {
            List<QueryManager.DebuggingDetails> details = new ArrayList<QueryManager.DebuggingDetails>();
            // Entries are listed from most to least specific: user and selector, user only,
            // selector only, contract only. Only keys are reported, since the stored values are
            // always TRUE.
            for ( Map.Entry<QueryContractDetails, Map<String,Map<String,Boolean>>> contractList :
                selectorDebuggingListByUser.entrySet() ) {
                QueryContractDetails qcd = contractList.getKey();
                for (Map.Entry<String,Map<String,Boolean>> userList : contractList.getValue().entrySet() ) {
                    String userName = userList.getKey();
                    for ( Map.Entry<String,Boolean> selList : userList.getValue().entrySet() ) {
                        String selectorName = selList.getKey();
                        details.add( new QueryManager.DebuggingDetails(qcd.getContractName(),qcd.getVersion(),selectorName,userName) );
                    }
                }
            }
            for ( Map.Entry<QueryContractDetails, Map<String,Boolean>> contractList :
                debuggingListByUser.entrySet() ) {
                QueryContractDetails qcd = contractList.getKey();
                for (Map.Entry<String,Boolean> userList : contractList.getValue().entrySet() ) {
                    String userName = userList.getKey();
                    details.add( new QueryManager.DebuggingDetails(qcd.getContractName(),qcd.getVersion(),null,userName) );
                }
            }
            for ( Map.Entry<QueryContractDetails, Map<String,Boolean>> contractList :
                selectorDebuggingList.entrySet() ) {
                QueryContractDetails qcd = contractList.getKey();
                for ( Map.Entry<String,Boolean> selList : contractList.getValue().entrySet() ) {
                    String selectorName = selList.getKey();
                    details.add( new QueryManager.DebuggingDetails(qcd.getContractName(),qcd.getVersion(),selectorName,null) );
                }
            }
            for (Map.Entry<QueryContractDetails,Boolean> contractList :
                debuggingList.entrySet() ) {
                QueryContractDetails qcd = contractList.getKey();
                details.add( new QueryManager.DebuggingDetails(qcd.getContractName(),qcd.getVersion(),null,null) );
            }

            return details;
        } catch ( RuntimeException rte ) {
            // Runtime failures during iteration, such as a concurrent change to one of the maps,
            // are rethrown as QueryException.
            throw new QueryException(rte.getMessage(),rte);
        }
    }

    /**
     * Establish the explain plan mode.
     *
     * @param contract The contract for which an explain plan mode is being set.
     * @param selector The optional selector to scope the explain plan. A null
     * value indicates no specific selector is set.
     * @param mode true means turn explain plans on, false means
     * turn explain plans off. In both cases, this value wins regardless
     * of any prior settings.
     * @throws QueryException An exception occured.
     */
    @Override
    public void setExplaining(Contract contract, Selector selector, boolean mode) throws QueryException {
        if (contract != null) {
            String contractName = contract.getContractName();
            int versionNumber = contract.getVersionID();
            if (contractName != null) {
                QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
                if (selector == null) {
                    if (mode) {
                        // As with debugging, false removes the entry instead of storing it.
                        this.explainingList.put(qcd, mode);
                    } else {
                        this.explainingList.remove(qcd);
                    }
                } else {
                    if (selector.getSelectorName() != null) {
                        if (mode) {
                            Map<String,Boolean> selMap = selectorExplainingList.get(qcd);
                            if (selMap == null) {
                                selMap = new HashMap();
                                selectorExplainingList.put(qcd, selMap);
                            }
                            selMap.put(selector.getSelectorName(),mode);
                        } else {
                            Map<String,Boolean> selMap = selectorExplainingList.get(qcd);
                            if (selMap != null) {
                                selMap.remove(selector.getSelectorName());
                                // Removing the empty map keeps isExplainingEnabled from counting a
                                // contract that no longer explains any selector.
                                if (selMap.size() == 0) {
                                    selectorExplainingList.remove(qcd);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Check the explaining plan mode for a specified contract and selector.
     *
     * @param contract The contract whose explain plans mode is being requested. Cannot
     * be null.
     * @param selector The selector whose explain plans mode is being requested. May be
     * a null value.
     * @return The mode being requested. True means explain plans are enabled, false
     * otherwise.
     * @throws QueryException An exception occured.
     */
    @Override
    public boolean isExplaining(Contract contract, Selector selector) throws QueryException {
        // let's check the first level of detail first.
        boolean value = false;
        if ( !isExplainingEnabled() ) {
            return value;
        }
        if (contract != null) {
            String contractName = contract.getContractName();
            int versionNumber = contract.getVersionID();
            if (contractName != null) {
                QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
                if (selector == null) {
                    if (explainingList != null) {
                        Boolean bValue = explainingList.get(qcd);
                        if (bValue != null) {
                            value = bValue;
                        }
                    }
                } else {
                    if (selector.getSelectorName() != null) {
                        if (selectorExplainingList != null) {
                            Map<String,Boolean> selMap = selectorExplainingList.get(qcd);
                            if (selMap != null) {
                                Boolean bValue = selMap.get(selector.getSelectorName());
                                if (bValue != null) {
                                    value = bValue;
                                }
                            }
                        }
                        if ( (!value) && (explainingList != null) ) {
                            Boolean bValue = explainingList.get(qcd);
                            if (bValue != null) {
                                value = bValue;
                            }
                        }
                    }
                }
            }
        }

        return value;
    }

    /**
     * Obtain the entire explain plan list by contract and selector.
     *
     * @return The list of explain plan contract details as a List<QueryManager.DebuggingDetails>.
     */
    @Override
    public List<QueryManager.DebuggingDetails> getExplainingList() throws QueryException {
        try {
            List<QueryManager.DebuggingDetails> details = new ArrayList<QueryManager.DebuggingDetails>();
            for ( Map.Entry<QueryContractDetails, Map<String,Boolean>> contractList :
                selectorExplainingList.entrySet() ) {
                QueryContractDetails qcd = contractList.getKey();
                for ( Map.Entry<String,Boolean> selList : contractList.getValue().entrySet() ) {
                    String selectorName = selList.getKey();
                    details.add( new QueryManager.DebuggingDetails(qcd.getContractName(),qcd.getVersion(),selectorName,null) );
                }
            }
            for (Map.Entry<QueryContractDetails,Boolean> contractList :
                explainingList.entrySet() ) {
                QueryContractDetails qcd = contractList.getKey();
                details.add( new QueryManager.DebuggingDetails(qcd.getContractName(),qcd.getVersion(),null,null) );
            }

            return details;
        } catch ( RuntimeException rte ) {
            throw new QueryException(rte.getMessage(),rte);
        }
    }

    /**
     * This method is used to maintain a list of textual SQL statements that have
     * been explained throughout the life of the query manager.
     *
     * @return The modifiable Set of explained SQL statements that the query manager
     * identifies by only using the hashcode of any submitted SQL statement.
     */
    protected Set<Integer> getExplainedSql() {
        // The live set is returned, not a copy, and executeExplain adds to it.
        return this.explainedSQL;
    }

    /**
     * The log method takes a Message object containing information about a particular call
     * originating from the framework whether it be preceding a call to a query method, or
     * when a call to a query method fails, along with, where applicable, the results of calls
     * to contribute to performance tuning.
     *
     * @param message The message object containing all necessary details, some of which are:
     * Contract details (name, buid, version).
     * method name
     * various performance details
     * error details if any occured
     * @throws QueryException An exception occured.
     */
    @Override
    public void log(DAOLogger.Message message) throws QueryException {
        // The superclass logs first. The in-memory statistics are updated afterwards, and only for
        // a non-null message.
        super.log(message);
        if (message != null) {
            addtoStats(message);
        }
    }

    /**
     * <p>
     * The log method takes a Message object containing information about a particular call
     * originating from the framework whether it be preceding a call to a query method, or
     * when a call to a query method fails.
     * </p>
     * <p>
     * This method takes care of building the Message object and calling the actual framework method
     * to do the actual logging of the call. It is a convenience method.
     * </p>
     * <p>
     * The serverName argument allows the caller to specifiy which server information is being supplied
     * for. This is for middletier software, receiving messages from various client machines, to log a message
     * that originated from one of these clients.
     * </p>
     *
     * @param daoConn The connection associated to the Message, which will be one of the
     * objects used to obtain contract security details. May be null.
     * @param inputs The inputs associated to the Message, which will be one of the
     * objects used to obtain selector security details. May be null.
     * @param method The query method type to assign to the message.
     * @param success The success of the query method.
     * @param callTime The start time of the call.
     * @param elapsedTime The elapsed time that it took to execute the call.
     * @param throwable Any exception that was thrown.
     * @param serverName The server name to use in this operation.
     * @throws QueryException An exception occured.
     */
    public void log(DAOConnection daoConn, Inputs inputs, QueryMethod method, boolean success,
        long callTime, long elapsedTime, Throwable throwable, String serverName)
        throws QueryException {
        // A null connection or null inputs is replaced by a placeholder contract named "[No
        // Contract]" or a selector named "[No Selector]". The message and its statistics entry are
        // still produced.
        DAOLogger.Message message = new DAOLogger.Message(( (daoConn != null) ? daoConn.getContract() : new BasicContract("[No Contract]", 0) ),
            ( (inputs != null) ? inputs.getSelector() : new BasicSelector("[No Selector]") ), method,
            this.getClass().getName(), callTime, elapsedTime, success, throwable);
        message.setServerName(serverName);
        // let's now do the actual logging.
        log(message);
    }

    /**
     * <p>
     * The log method takes a Message object containing information about a particular call
     * originating from the framework whether it be preceding a call to a query method, or
     * when a call to a query method fails.
     * </p>
     * <p>
     * This method takes care of building the Message object and calling the actual framework method
     * to do the actual logging of the call. It is a convenience method.
     * </p>
     *
     * @param daoConn The connection associated to the Message, which will be one of the
     * objects used to obtain contract security details. May be null.
     * @param inputs The inputs associated to the Message, which will be one of the
     * objects used to obtain selector security details.
     * @param method The query method type to assign to the message.
     * @param callTime The start time of the call.
     * @param endTime The end time of the call.
     * @param rowCount The rowcount the caller keeps. Use null for an indeterminate value.
     * @param success The success of the query method.
     * @param throwable Any exception that was thrown.
     * @param cached Sets the indicator whether the execution was executed in the cache.
     * true means the operation was executed against the cache rather than
     * against a database.
     * @throws QueryException An exception occured.
     */
    public void log(DAOConnection daoConn, Inputs inputs, QueryMethod method,
        long callTime, long endTime, Long rowCount, boolean success, Throwable throwable,
        boolean cached) throws QueryException {
        DAOLogger.Message message = new DAOLogger.Message(((daoConn != null) ? daoConn.getContract() : new BasicContract("[No Contract]", 0)),
            ((inputs != null) ? inputs.getSelector() : new BasicSelector("[No Selector]")), method,
            this.getClass().getName(), callTime, endTime, rowCount, success, throwable);
        message.setCached(cached);
        // let's now do the actual logging.
        log(message);
    }

    /**
     * The core implementation of a message logger is provided as an in-memory
     * monitoring mechansim.
     *
     * @param message The message from which debugging details will be extracted.
     * @throws QueryException An exception occured.
     */
    protected void addtoStats(DAOLogger.Message message) throws QueryException {
        if ( message != null ) {
            Contract contract = message.getContract();
            if (contract != null) {
                String contractName = contract.getContractName();
                int versionNumber = contract.getVersionID();
                QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
                if (contractName != null) {
                    Selector selector = message.getSelector();
                    if (selector != null) {
                        // The display name, when present, is preferred over the selector name as
                        // the statistics key. Selectors that share a display name therefore share
                        // one entry.
                        String selectorName = selector.getSelectorDisplayName();
                        if (selectorName == null) {
                            selectorName = selector.getSelectorName();
                        }
                        if (selectorName != null) {
                            if (monitor != null) {
                                Map<String,Stats> selectorStats = monitor.get(qcd);
                                if (selectorStats == null) {
                                    // putIfAbsent returns the map another thread stored first, or
                                    // null when ours was stored, in which case it is read back.
                                    // The size limit is fixed when a contract's map is created,
                                    // using getMaxMonitorEntries() at that moment.
                                    selectorStats = monitor.putIfAbsent(qcd,
                                        Collections.synchronizedMap(new SizeLimitedMap(this.getMaxMonitorEntries())));
                                    if (selectorStats == null) {
                                        selectorStats = monitor.get(qcd);
                                    }
                                }
                                Stats stats = selectorStats.get(selectorName);
                                if (stats == null) {
                                    stats = new Stats();
                                    selectorStats.put(selectorName, stats);
                                }

                                stats.setLastCallTime( message.getCallTime() );
                                long execTime = message.getExecuteTime();
                                stats.setLastElapsedTime(execTime);

                                // A failed call also stamps lastErrorTime, and lastExecutionTime
                                // is stamped for every call.
                                if (message.isPassed()) {
                                    stats.incrementSucceededCount();
                                } else {
                                    stats.incrementFailedCount();
                                    stats.setLastErrorTime();
                                }
                                stats.setLastExecutionTime();

                                stats.setMinMillis(execTime);
                                stats.setMaxMillis(execTime);

                                // A cached call increments cachedCount in addition to one of the
                                // success or failure counts.
                                if (message.isCached()) {
                                    stats.incrementCacheCount();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Obtain the details of this particular QueryManager implementation.
     *
     * @return A string representation of this QueryManager's details.
     */
    @Override
    public String getMonitoringDetails() throws QueryException {
        StringBuilder buf = new StringBuilder();
        buf.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
        buf.append("<stats>\n");

        // The running time is measured in milliseconds from construction of this manager.
        long time = System.currentTimeMillis() - startTime;
        buf.append("  <runningFor name=\"BasicQueryManager\" milliseconds=\"").append(time).append("\" />\n");
        // let's run across the contract-level entries.
        if ( monitor != null ) {
            Iterator<Map.Entry<QueryContractDetails,Map<String,Stats>>> contractDetails =
                monitor.entrySet().iterator();
            while( contractDetails.hasNext() ) {
                Map.Entry<QueryContractDetails,Map<String,Stats>> byContract = contractDetails.next();
                buf.append("  <contract name=\"");
                buf.append( byContract.getKey().getContractName() );
                buf.append("\" version=\"");
                buf.append( byContract.getKey().getVersion() );
                buf.append("\">\n");
                Map<String,Stats> selectorsMap =
                    byContract.getValue();
                // Iterating a Collections.synchronizedMap requires holding its own monitor. This
                // blocks addtoStats for the contract while its XML is built.
                synchronized(selectorsMap) {
                    Iterator<Map.Entry<String,Stats>> byStats = selectorsMap.entrySet().iterator();
                    while ( byStats.hasNext() ) {
                        Map.Entry<String,Stats> statEntry = byStats.next();
                        // Selector names are escaped because they are written into an attribute
                        // value.
                        buf.append("    <selector name=\"").append( escapeSpecial( statEntry.getKey() ) ).append("\">\n");
                        Stats stats = statEntry.getValue();
                        buf.append( stats.toString() );
                        buf.append("    </selector>\n");
                    }
                }
                buf.append("  </contract>\n");
            }
        }

        buf.append("</stats>");
        return buf.toString();
    }

    /**
     * Returns a String that has been escaped for xhtml translation.
     *
     * @param key The String to allow for writing out to a well-formed xhtml stream.
     * @return The escaped string. Returns null if passed null.
     */
    protected String escapeSpecial(String key) {
        if (key == null) {
            return null;
        }
        // The ampersand has to be replaced first. If it ran later, it would escape the entities
        // added by the other steps: "a<b" would become "a&lt;b" and then "a&amp;lt;b". Replacing
        // "&" first turns "a&b<c" into "a&amp;b&lt;c" as intended.
        key = key.replace("&", "&amp;");
        key = key.replace("<", "&lt;");
        key = key.replace(">", "&gt;");
        key = key.replace("\"", "&quot;");
        key = key.replace("'", "&apos;");
        return key;
    }

    /**
     * This method polls the particular Query handler for a cache indicator
     * and if true is returned, then its obtained from the appropriate cache.
     * Else false is returned and its up to the caller to obtain the data from
     * a database.
     *
     * @param daoConn The connection describing the contract.
     * @param query The query being invoked that is being asked if it has a cached value.
     * @param inputs The Inputs container being passed to the query to obtain the details
     * to base the caching decision on.
     * @param queryMethod The type of query method that the caller is asking about
     * obtaining the results for.
     * @return true means we should look in the corresponding cache, false means
     * the caller should look to a database.
     * @throws QueryException If a problem occurs.
     */
    @Override
    public boolean isCached(DAOConnection daoConn, Query query, Inputs inputs, QueryMethod queryMethod) throws QueryException {
        // Only AnnotatedQuery implementations can report a cached result. Any other Query always
        // goes to the database.
        if ( query instanceof AnnotatedQuery) {
            return ((AnnotatedQuery)query).isCached(daoConn, query, inputs, queryMethod);
        }

        return false;
    }

    /**
     * @see QueryManager#getCachedObject(DAOConnection, Query, QueryHandler, Inputs).
     *
     * It is assumed that isCached(DAOConnection,Query,Inputs,QueryMethod) has been invoked
     * the result of which was true.
     *
     * @param daoConn The contract identifying connection.
     * @param query The Query method identified by the people who ask for the object.
     * @param queryHandler The handler which handles the result.
     * @param inputs The Inputs based to the query for determining what selector to get
     * the cached object for.
     * @throws QueryException If an error occurs.
     */
    @Override
    public void getCachedObject(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if ( query instanceof AnnotatedQuery) {
            ((AnnotatedQuery)query).getCachedObject(daoConn, query, queryHandler, inputs);
        } else {
            // nothing is really cached, so return nothing.
            if (queryHandler != null) {
                // With nothing cached, the handler is still called once, with a null object.
                queryHandler.handleObject(null, query, inputs);
            }
        }
    }

    /**
     * @see QueryManager#getCachedResult(DAOConnection, Query, QueryHandler, Inputs).
     *
     * It is assumed that isCached(DAOConnection,Query,Inputs,QueryMethod) has been invoked
     * the result of which was true.
     *
     * @param daoConn The contract identifying connection.
     * @param query The Query method identified by the people who ask for the object.
     * @param queryHandler The handler which handles the result.
     * @param inputs The Inputs based to the query for determining what selector to get
     * the cached object for.
     * @throws QueryException If an error occurs.
     */
    @Override
    public void getCachedResult(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if ( query instanceof AnnotatedQuery) {
            ((AnnotatedQuery)query).getCachedResult(daoConn, query, queryHandler, inputs);
        } else {
            // nothing is really cached, so return nothing.
            if (queryHandler != null) {
                // An empty result set stands in for the missing cached results.
                queryHandler.handleResults(new EmptyResults(inputs,new PassThruColumnMap()), query, inputs);
            }
        }
    }

    /**
     * This implementation takes the artifact and deletes it from a given cache identified by the
     * contract being processed.
     *
     * @param daoConn The contract identifying connection.
     * @param query The Query method identified by the people who ask for the object.
     * @param queryHandler The handler which handles the result.
     * @param inputs The Inputs based to the query for determining what selector to get
     * the cached object for.
     * @throws QueryException If an error occurs.
     */
    @Override
    public void cacheDelete(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if ( query instanceof AnnotatedQuery) {
            ((AnnotatedQuery)query).deleteCachedObject(daoConn, query, queryHandler, inputs);
        }
    }

    /**
     * This implementation takes the artifact and inserts it from a given cache identified by the
     * contract being processed.
     *
     * @param daoConn The contract identifying connection.
     * @param query The Query method identified by the people who ask for the object.
     * @param queryHandler The handler which handles the result.
     * @param inputs The Inputs based to the query for determining what selector to get
     * the cached object for.
     * @throws QueryException If an error occurs.
     */
    @Override
    public void cacheInsert(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if ( query instanceof AnnotatedQuery) {
            ((AnnotatedQuery)query).insertCachedObject(daoConn, query, queryHandler, inputs);
        }
    }

    /**
     * This implementation takes the artifact and updates it from a given cache identified by the
     * contract being processed.
     *
     * @param daoConn The contract identifying connection.
     * @param query The Query method identified by the people who ask for the object.
     * @param queryHandler The handler which handles the result.
     * @param inputs The Inputs based to the query for determining what selector to get
     * the cached object for.
     * @throws QueryException If an error occurs.
     */
    @Override
    public void cacheUpdate(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if ( query instanceof AnnotatedQuery) {
            ((AnnotatedQuery)query).updateCachedObject(daoConn, query, queryHandler, inputs);
        }
    }

    /**
     * This implementation takes the artifact and updates or inserts it from a given cache
     * identified by the contract being processed.
     *
     * @param daoConn The contract identifying connection.
     * @param query The Query method identified by the people who ask for the object.
     * @param queryHandler The handler which handles the result.
     * @param inputs The Inputs based to the query for determining what selector to get
     * the cached object for.
     * @throws QueryException If an error occurs.
     */
    @Override
    public void cacheUpsert(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if ( query instanceof AnnotatedQuery) {
            ((AnnotatedQuery)query).upsertCachedObject(daoConn, query, queryHandler, inputs);
        }
    }

    /**
     * Optional processing can occur just prior to a query actually being executed.
     *
     * @param query The query to process.
     * @param inputs The inputs to process.
     * @param operation The operation being invoked.
     */
    @Override
    public void processPriority(Query query, Inputs inputs, QueryManager.Operation operation) throws QueryException {
    }

    /**
     * These constants pick the security rules and priority handling for each execution method.
     * upsert is checked against its own rules, separate from insert and update.
     */
    protected final QueryManager.Operation select = QueryManager.Operation.SELECT;
    protected final QueryManager.Operation insert = QueryManager.Operation.INSERT;
    protected final QueryManager.Operation update = QueryManager.Operation.UPDATE;
    protected final QueryManager.Operation delete = QueryManager.Operation.DELETE;
    protected final QueryManager.Operation upsert = QueryManager.Operation.UPSERT;

    /**
     * Maintains the association of the contractName and an instance of a Connection.
     *
     * @param daoConn The connection for which this request is pertaining to.
     * @param contractName A unique Query name. Cannot be null.
     * @param versionNumber The version associated to the Query.
     * @param queryClassName The implementation class name of the Query. Cannot be null.
     * @param query The Query implementation. May be null.
     * @throws QueryException Thrown when there are not enough arguments or
     * bad arguments.
     */
    void putQuery(DAOConnection daoConn, String contractName, int versionNumber,
        String queryClassName, Query... query) throws QueryException {
        if (queryClassName == null) {
            throw new QueryException("Null query classname argument");
        }
        if (contractName == null) {
            throw new QueryException("Null contractName");
        }
        // Versions below 1 are rejected, so no Query can be stored under version 0.
        if ( versionNumber < 1) {
            throw new QueryException("Version number < 1");
        }
        QueryContractDetails qcd = new QueryContractDetails(contractName, versionNumber);
        // The class name is indexed even without an instance, and getQuery instantiates it on
        // first use. Supplying an instance replaces any stored one. It also discards the
        // selector-to-method cache for the contract, so that cache is rebuilt against the new
        // Query.
        mQueryIndex.put(qcd, queryClassName);
        if ( (query != null) && (query.length > 0) && (query[0] != null) ){
            mQuerys.put(qcd, query[0]);
            // a query was added, so any cached query methods by selector
            // for this contract need to be removed.
            selNameQueryMethodByContract.remove(qcd);
        }
    }

    /**
     * Looks up the Query using the DAOConnection's metadata.
     *
     * @param daoConn The connection to lookup the Query with. Cannot be null.
     * @return The loaded and assumed pre-configured Query instance.
     * @throws QueryException Thrown if there are argument problems or if
     * another problem occurs while trying to initialize the Querys.
     */
    @Override
    public Query getQuery(DAOConnection daoConn) throws QueryException {
        if (daoConn != null) {
            Contract contract = daoConn.getContract();
            return getQuery(contract);
        }
        throw new QueryException("Cannot find a Query for a null DAOConnection");
    }

    /**
     * Returns the QueryMethod for a given selectorName and Contract.
     *
     * @param contract The contract for which a QueryMethod is being requested.
     * @param selectorName The selector for which a QueryMethod is being requested.
     * @return The resolved QueryMethod reference. Null is returned when no method
     * could be resolved for the contract and selector.
     * @throws QueryException A problem occurred.
     */
    public QueryMethod getQueryMethod(Contract contract, String selectorName) throws QueryException {
        if (contract == null) {
            throw new IllegalArgumentException("The contract cannot be null");
        }
        if (selectorName == null) {
            throw new IllegalArgumentException("The selectorName cannot be null");
        }
        QueryContractDetails qcd = new QueryContractDetails(contract);
        ConcurrentMap<String,QueryMethod> selMap = selNameQueryMethodByContract.get(qcd);
        // When two threads create a map at once, putIfAbsent keeps the first one, and the map
        // created here is dropped in favour of it.
        if (selMap == null) {
            selMap = new ConcurrentHashMap();
            ConcurrentMap<String,QueryMethod> aMap = selNameQueryMethodByContract.
                putIfAbsent(qcd, selMap);
            if (aMap != null) {
                // it was already in the map, let's toss the one we just created
                // and use the one that was already in the map.
                selMap = aMap;
            }
        }
        // try to find the QueryMethod for the given contract and selectorName.
        QueryMethod method = selMap.get(selectorName);
        // Only Querys already instantiated in mQuerys are searched, so this returns null before
        // getQuery has loaded the contract. A null result is not cached, so each later call
        // searches again.
        if (method == null) {
            // the method wasn't cached for this selector yet.
            // let's find the QueryMethod associated to the selector.
            synchronized(mQuerys) {
            for ( Map.Entry<QueryContractDetails,Query> entry : mQuerys.entrySet() ) {
                QueryContractDetails qcdEntry = entry.getKey();
                if (  (qcdEntry.getVersion() == contract.getVersionID() ) &&
                    (qcdEntry.getContractName().equals(contract.getContractName())) ) {
                    // we found an appropriate Query for this particular contract, let's
                    // introspect the Query to find the queryMethod for the given selectorName.
                    Query query = entry.getValue();
                    // The search stops at the contract's Query even when it is not an
                    // AnnotatedQuery, and the result is then null.
                    if ( query instanceof AnnotatedQuery) {
                        AnnotatedQuery aQuery = (AnnotatedQuery) query;
                        method = aQuery.getQueryMethod(selectorName);
                        if (method != null) {
                            // a method was found, let's cache it by selectorName and
                            // the Query for which it was resolved from.
                            selMap.putIfAbsent(selectorName, method);
                        }
                    }
                    break;
                }
            }
            }
        }
        return method;
    }

    /**
     * Returns a Contract that has a selector that resolves the given Query method
     * to the called.
     *
     * @param method The method that must be resolved using the given selectorName and versionNumber.
     * @param selectorName The selector around which the given Query must resolve to the given method name.
     * @param version The contract version to use in obtaining the contract.
     * @param businessUse The businessUse on the contract to use for it to work.
     * @return The Contract that resolved the given query method via the given selectorName.
     * @throws QueryException A problem occurred.
     */
    public Contract getContractFor(QueryMethod method, String selectorName, int version,
        int businessUse) throws QueryException {
        Contract contract = null;

        synchronized(mQuerys) {
        for ( Map.Entry<QueryContractDetails,Query> entry : mQuerys.entrySet() ) {
            QueryContractDetails qcd = entry.getKey();
            // The first instantiated Query with this version that resolves the selector and method
            // wins. mQuerys is backed by a HashMap, so when several contracts match, which one is
            // returned is not defined. The result carries the given business use and is null when
            // nothing resolves.
            if (  (qcd.getVersion() != version) ) {
                continue; // not the right version, continue checking the entries.
            }
            Query query = entry.getValue();
            if ( query instanceof AnnotatedQuery) {
                AnnotatedQuery aq = (AnnotatedQuery) query;
                MethodCaller<AnnotatedQuery> mc = aq.findMethodCaller(selectorName, method);
                if (mc != null) {
                    // we found a query method based on the selectorName.
                    contract = new BasicContract(qcd.getContractName(), businessUse,
                        qcd.getVersion());
                    break;
                }
            }
        }
        }

        return contract;
    }

    /**
     * Looks up the Query using the passed Contract.
     *
     * @param contract The contract to lookup the Query with. Cannot be null.
     * @return The loaded and assumed pre-configured Query instance associated to the
     * contract.
     * @throws QueryException Thrown if there are argument problems or if
     * another problem occurs while trying to initialize the Querys.
     */
    @Override
    public Query getQuery(Contract contract) throws QueryException {
        if (contract != null) {
            QueryContractDetails contractDetails = new QueryContractDetails(contract);
            // Loading runs under this manager's lock, so each contract's Query is instantiated
            // once. Lookups of already loaded contracts also wait for this lock, and a metadata
            // read for one contract holds up every other first-time lookup. Java monitors are
            // reentrant, so a nested getQuery on this thread while queryLoader runs does not
            // block.
            synchronized(this) {
                Query query = mQuerys.get(contractDetails);
                if (query != null) {
                    return query;
                }
                // this query hasn't been loaded or initialized yet, so let's load it
                // and initialize it.
                String queryClassName = null;
                try {
                    queryClassName = mQueryIndex.get(contractDetails);
                    // An unknown contract triggers a metadata read through the bootstrap
                    // connection. That read fills mQueryIndex and the datasource, isolation and
                    // security maps for the contract.
                    if (queryClassName == null) {
                        // this contract wasn't found, this is a newly defined contract that needs
                        // to talk to the database about itself to be known.
                        queryLoader(bootStrap, contract);
                        queryClassName = mQueryIndex.get(contractDetails);
                    }
                    if (queryClassName == null) {
                        // okay, we really didn't find the contract in the database, it really isn't defined.
                        throw new MetadataException("No DAO Metadata Entry Found for Contract: " + contract.getContractName());
                    }
                    // With a context loader present, the class is resolved through it; otherwise
                    // Class.forName resolves it from this class.
                    ClassLoader loader = getContextClassLoader();
                    Class cls = null;
                    if (loader == null) {
                        cls = Class.forName(queryClassName);
                    } else {
                        cls = loader.loadClass(queryClassName);
                    }
                    query = newInstance(cls);
                    // a Query was newly initialized, let's store it in the index.
                    mQuerys.put(contractDetails, query);
                    // we got a new Query for the map, so let's remove any cached
                    // query methods of the contract's selectors.
                    selNameQueryMethodByContract.remove(contractDetails);
                    return query;
                } catch ( ClassNotFoundException e ) {
                    throw new MetadataException("Query Implementation Class " + queryClassName + " was Not Found for Contract: " +
                        contract.getContractName() + " version: " + contract.getVersionID(), e);
                }
            }
        }
        throw new QueryException("Cannot find a Query for a null Contract");
    }

    /**
     * Initializes the Query, which is a Java object derived from the Query class and can be carried out
     * in a stateless manner.
     *
     * @param c The java Class associated to a Query implementation.
     * @return The initialized Query Implementation.
     * @throws MetadataException Various Java issues are surfaced.
     */
    protected Query newInstance(Class c) throws QueryException {
        try {
            // Class.newInstance needs an accessible no-argument constructor. Each reflection
            // failure, and a class that is not a Query, becomes a MetadataException naming the
            // class.
            return (Query)c.newInstance();
        } catch (NoSuchMethodError e) {
            throw new MetadataException("No default constructor present in the Query: " + c.getName(), e);
        } catch (InstantiationException e) {
            throw new MetadataException("The class specified is not a class (interfaces and abstract classes are not allowed): " + c.getName(), e);
        } catch (IllegalAccessException e) {
            throw new MetadataException("Default constructor is not public in the Query: " + c.getName(), e);
        } catch (ClassCastException e) {
            throw new MetadataException("The class specified is not of type 'Query': " + c.getName(), e);
        }
    }

    /**
     * Reads the bootStrap metadata of a contract into this query manager.
     */
    protected class BootStrapReader extends AnnotatedQueryHandler {

        /**
         * This is the contract whose security rows are being read. The class-name and
         * selector-datasource rows carry their own contract names instead.
         */
        protected Contract contract;

        /**
         * Builds a new QueryHandler.
         *
         * @param contract The Contract identifying the Query implementation class.
         */
        public BootStrapReader(Contract contract) {
            setContract(contract);
        }

        /**
         * Returns the contract the is identifying this Query handler.
         *
         * @return A valid Contract reference.
         */
        protected Contract getContract() {
            return this.contract;
        }

        /**
         * Assocciates the given contract with this Query handler.
         *
         * @param contract A valid Contract reference.
         */
        protected void setContract(Contract contract) {
            this.contract = contract;
        }

        /**
         * Simply handles finding the query implementation class name, default data source name
         * and default isolation level for a contract.
         *
         * @param results The results from the query method execution.
         * @param query This must be associated to the query that was used
         * to obtain the results.
         * @param inputs These must be the same inputs that caused the
         * execution of the query.
         * @throws QueryException An exception occurred.
         */
        @QuerySelector(name="getQueryClassName",operation=QueryMethod.getResult)
        public void readQueryClassName(Results results, Query query, Inputs inputs) throws QueryException {
            // Rows with a null or blank class name are not registered. Each one is logged as a
            // failed bootstrap call, and reading continues with the next row.
            while ( results.next() ) {
                String contractName = results.getString("contractName");
                if (contractName != null) {
                    contractName = contractName.trim();
                }
                String dataSourceName = results.getString("datasource");
                if (dataSourceName != null) {
                    dataSourceName = dataSourceName.trim();
                }
                int versionNumber = results.getInt("versionID");
                String queryName = results.getString("className");
                if ( (queryName != null) && (!"".equals(queryName.trim())) ) {
                    queryName = queryName.trim();
                    System.out.println( "BootStrap-Load for contract: " + contractName );
                    System.out.println( "  queryName= " + queryName );
                    System.out.println( "  dataSourceName= " + dataSourceName );
                    System.out.println( "  versionNumber= " + versionNumber );
                    QueryContractDetails qcd = new QueryContractDetails(contractName,versionNumber);
                    // The datasource name is stored even when null, and getConnection then finds
                    // no contract datasource.
                    mDataSourceNames.put(qcd, dataSourceName);
                    // Only the class name is indexed here; the Query itself is created later by
                    // getQuery.
                    putQuery(bootStrap, contractName, versionNumber, queryName);
                    int isolation = results.getShort("isolation");
                    // wasNull separates a NULL isolation column from a real 0. A value that
                    // matches no level, or that matches NONE, leaves the contract without a
                    // default isolation.
                    if ( !results.wasNull("isolation") ) {
                        Controls.IsolationLevel isoLevel = null;
                        for ( Controls.IsolationLevel levels : Controls.IsolationLevel.values() ) {
                            if ( levels.getIntValue() == isolation ) {
                                isoLevel = levels;
                                break;
                            }
                        }
                        if ( (isoLevel != null) && (isoLevel != Controls.IsolationLevel.NONE) ) {
                            System.out.println( "  defaultIsolation= " + isoLevel.toString() );
                            mIsolations.put(qcd,isoLevel);
                        }
                    }
                } else {
                    // This entry records a data problem rather than a timed call, so both times
                    // are 0.
                    DAOLogger.Message message = new DAOLogger.Message(bootStrap.getContract(),
                        ( (inputs != null) ? inputs.getSelector() : new BasicSelector("[No Selector]") ), QueryMethod.getResult,
                        "[Missing ClassName]", 0,0,false,new QueryException("Missing Query ClassName value for contract " + contractName) );
                    BasicQueryManager.this.log(message);
                }
            }
        }

        /**
         * Simply handles obtaining the default data source and isolation level
         * for a selector.
         *
         * @param results The results from the query method execution.
         * @param query This must be associated to the query that was used
         * to obtain the results.
         * @param inputs These must be the same inputs that caused the
         * execution of the query.
         * @throws QueryException An exception occurred.
         */
        @QuerySelector(name="getSelectorDatasourceName",operation=QueryMethod.getResult)
        public void readSelectorDatasourceName(Results results, Query query, Inputs inputs) throws QueryException {
            while ( results.next() ) {
                String contractName = results.getString("contractName");
                if (contractName != null) {
                    contractName = contractName.trim();
                }
                String selectorName = results.getString("selectorName");
                if (selectorName != null) {
                    selectorName = selectorName.trim();
                }
                String dataSourceName = results.getString("datasource");
                if (dataSourceName != null) {
                    dataSourceName = dataSourceName.trim();
                }
                int versionNumber = results.getInt("versionID");
                QueryContractDetails qcd = new QueryContractDetails(contractName,versionNumber);

                // note that we must lock in case any other thread is trying to add to this self same
                // list at the same time.
                System.out.println( "  selector= " + selectorName + " using dataSourceName= " + dataSourceName );
                // Locking the synchronized map itself uses the same monitor its own methods use.
                // That makes the read, modify and put of a contract's selector map atomic with
                // respect to other calls on this map.
                synchronized(mDataSourceBySelectorNames) {
                    Map<String,String> selector = mDataSourceBySelectorNames.get(qcd);
                    if (selector == null) {
                        selector = new HashMap(1);
                    }
                    // A row whose datasource is null still stores the selector, with a null value.
                    // For that selector, getConnection then falls back to the contract datasource.
                    // Rows are keyed by the contract name and version read from the row, not by
                    // the handler's contract.
                    selector.put(selectorName, dataSourceName);
                    mDataSourceBySelectorNames.put(qcd, selector);
                }
                // Values that match no level, or that match NONE, add no selector isolation. The
                // datasource entry above is kept regardless.
                int isolation = results.getShort("isolation");
                Controls.IsolationLevel isoLevel = null;
                for ( Controls.IsolationLevel levels : Controls.IsolationLevel.values() ) {
                    if ( levels.getIntValue() == isolation ) {
                        isoLevel = levels;
                        break;
                    }
                }

                if ( (isoLevel != null) && (isoLevel != Controls.IsolationLevel.NONE) ) {
                    // found an isolation level for a given selector, lets log it.
                    System.out.println( "  selector= " + selectorName + " using defaultIsolation= " + isoLevel.toString() );
                    synchronized(mIsolationBySelectorNames) {
                        Map<String,Controls.IsolationLevel> isoMap = mIsolationBySelectorNames.get(qcd);
                        if (isoMap == null) {
                            isoMap = new HashMap(1);
                        }
                        isoMap.put(selectorName, isoLevel);
                        mIsolationBySelectorNames.put(qcd, isoMap);
                    }
                }
            }
        }

        /**
         * Reads through all the results and builds the contract-level security
         * associated to the contract associated to this handler.
         *
         * @param results The real-time results coming from the DAO.
         * @throws QueryException If anything goes wrong.
         */
        @QuerySelector(name="getContractSecurity",operation=QueryMethod.getResult)
        public void readContractSecurity(Results results, Query query, Inputs inputs) throws QueryException {
            Contract contract = getContract();
            if (contract != null) {
                String contractName = contract.getContractName();
                int versionNumber = contract.getVersionID();
                // Contract name and version come from the handler's contract, not from the rows.
                while (results.next()) {
                    int operation = results.getInt("operationID");
                    String role = results.getString("roleName");
                    System.out.println( "  using securityID= " + operation + " role: " + role );
                    addToSecurity(contractName, versionNumber, operation, role);
                }
            }
        }

        /**
         * Reads through all the results and builds the contract-level security
         * associated to the businessID level for the contract associated to this
         * handler.
         *
         * @param results The real-time results coming from the DAO.
         * @throws QueryException If anything goes wrong.
         */
        @QuerySelector(name="getContractBusinessUseSecurity",operation=QueryMethod.getResult)
        public void readContractBusinessUseSecurity(Results results, Query query, Inputs inputs) throws QueryException {
            Contract contract = getContract();
            if (contract != null) {
                String contractName = contract.getContractName();
                int versionNumber = contract.getVersionID();
                while (results.next()) {
                    int businessUse = results.getInt("businessUseID");
                    int operation = results.getInt("operationID");
                    String role = results.getString("roleName");
                    System.out.println( "  using securityID= " + operation + " role: " +
                        role + " for businessUseID: " + businessUse);
                    addToSecurity(contractName, versionNumber, businessUse, operation, role);
                }
            }
        }

        /**
         * Reads through all the results and builds the contract-level security
         * associated to each selector associated to the contract
         * associated to this handler.
         *
         * @param results The real-time results coming from the DAO.
         * @throws QueryException If anything goes wrong.
         */
        @QuerySelector(name="getSelectorSecurity",operation=QueryMethod.getResult)
        public void readSelectorSecurity(Results results, Query query, Inputs inputs) throws QueryException {
            Contract contract = getContract();
            if (contract != null) {
                String contractName = contract.getContractName();
                int versionNumber = contract.getVersionID();
                while (results.next()) {
                    String selectorName = results.getString("selectorName");
                    int operation = results.getInt("operationID");
                    String role = results.getString("roleName");
                    System.out.println( "  using securityID= " + operation + " role: " +
                        role + " for selector: " + selectorName);
                    addToSecurity(contractName, versionNumber, selectorName,
                        operation, role);
                }
            }
        }

        /**
         * Reads through all the results and builds the contract-level security
         * associated to each selector's businessID level for the contract associated to this
         * handler.
         *
         * @param results The real-time results coming from the DAO.
         * @throws QueryException If anything goes wrong.
         */
        @QuerySelector(name="getSelectorBusinessUseSecurity",operation=QueryMethod.getResult)
        public void readSelectorBusinessUseSecurity(Results results, Query query, Inputs inputs) throws QueryException {
            Contract contract = getContract();
            if (contract != null) {
                String contractName = contract.getContractName();
                while (results.next()) {
                    int businessUse = results.getInt("businessUseID");
                    String selectorName = results.getString("selectorName");
                    int operation = results.getInt("operationID");
                    String role = results.getString("roleName");
                    // Unlike the other security readers, this one takes the version from each row,
                    // so rows for other versions of the contract are filed under those versions.
                    int versionNumber = results.getInt("versionID");
                    System.out.println( "  using securityID= " + operation + " role: " +
                        role + " for selector: " + selectorName + " for businessUseID: " + businessUse);
                    addToSecurity(contractName, versionNumber, selectorName, businessUse,
                        operation, role);
                }
            }
        }

    }

    /**
     * Loads the Query implementation, but does not perform it.
     *
     * @param aDAOConn The DAOConnection which specifies the contract for
     * which to load the Query (query initialization version).
     * @param contract The same contract in the daoconnection, but provided for
     * matching later.
     * @throws QueryException If anything goes wrong.
     */
    protected void queryLoader(DAOConnection aDAOConn, Contract contract) throws QueryException {
        if (aDAOConn == null) {
            throw new QueryException("DAOConnection cannot be null");
        }
        if (contract == null) {
            throw new QueryException("Contract cannot be null");
        }

        // One BootStrapReader receives all six result sets. The selector name set on the shared
        // stream picks which annotated reader method handles each one.
        QueryHandler queryHandler = new BootStrapReader(contract);
        ConnectionHandler connHandler = new UniversalConnectionHandler(false,false,queryHandler,aDAOConn) {
            @Override
            public void handleQuery(Map<DAOConnection, DAOConnection> daoConnList, QueryHandler queryHandler) throws QueryException {
                // The stream is built from the contract being loaded, and only its selector name
                // changes between the reads.
                JavaBeanStream strm = new JavaBeanStream(contract);
                DAOConnection daoConn = daoConnList.get( aDAOConn.getContract() );
                Query query = daoConn.getQuery();
                // All six reads run even when this first one finds no class name. getQuery then
                // reports the contract as undefined, though any security rows read here stay
                // registered.
                strm.setSelectorName("getQueryClassName");
                query.getResult(daoConn, queryHandler, strm );

                // I will get any contract-level security definitions.
                strm.setSelectorName("getContractSecurity");
                query.getResult(daoConn, queryHandler, strm );

                // now, let's see if there are any businessID/contract-level entries.
                strm.setSelectorName("getContractBusinessUseSecurity");
                query.getResult(daoConn, queryHandler, strm );

                // I need any possible default data sources for the selectors.
                strm.setSelectorName("getSelectorDatasourceName");
                query.getResult(daoConn, queryHandler, strm );

                // now let's obtain the selector level security.
                strm.setSelectorName("getSelectorSecurity");
                query.getResult(daoConn, queryHandler, strm );

                // now let's obtain the businessUseID/contractname/selectorname security.
                strm.setSelectorName("getSelectorBusinessUseSecurity");
                query.getResult(daoConn, queryHandler, strm );
            }
        };
        connHandler.execute();
    }

    /**
     * Executes the getObject method within this JDBC implementation of the Query
     * Manager. Calling getObject(DAOConnection,QueryHandler,Inputs)
     * will obtain a Connection from the Controls, run
     * <code>getObject(Connection,QueryHandler,DAOConnection,Inputs)</code>
     * and then close the connection.
     *
     * @param daoConn The contract identifying connection whose Query is being invoked.
     * @param queryHandler The handler which will bind the returned results to
     * application level instances.
     * @param inputs The inputs which will be used to perform the underlying
     * database query.
     * @throws QueryException If an error occurs.
     * @see getObject(DAOConnection,QueryHandler,Inputs)
     */
    @Override
    public void getObject(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            Connection conn = null;
            try {
                // closeConnection is reached in every case, including when getConnection throws
                // and conn is still null.
                conn = getConnection(daoConn, inputs);
                getObject(conn, queryHandler, daoConn, inputs);
            } finally {
                closeConnection(conn);
            }
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * Executes the getObject method within this JDBC implementation of the Query
     * Manager with a given connection.
     *
     * @param conn The JDBC Connection to use.
     * @param queryHandler The handler which will bind the returned results to
     * application level instances.
     * @param daoConn The contract identifying connection whose Query is being invoked.
     * @param inputs The inputs which will be used to perform the underlying
     * database query.
     * @throws QueryException If an error occurs.
     * @see getObject(Connection,QueryHandler,DAOConnection,Inputs)
     */
    public void getObject(Connection conn, QueryHandler queryHandler, DAOConnection daoConn, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            // The Query must be a QueryBase; any other implementation fails here with
            // ClassCastException.
            QueryBase query = (QueryBase) getQuery(daoConn);
            getObject(query, conn, queryHandler, daoConn, inputs);
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * Executes the getObject method within this JDBC implementation of the Query
     * Manager with a given connection and explicit (typically annotated) Query.
     *
     * @param query The Query to work with.
     * @param conn The JDBC Connection to use.
     * @param queryHandler The handler which will bind the returned results to
     * application level instances.
     * @param daoConn The contract identifying connection whose Query is being invoked.
     * @param inputs The inputs which will be used to perform the underlying
     * database query.
     * @throws QueryException If an error occurs.
     * @see getObject(QueryBase,Connection,QueryHandler,DAOConnection,Inputs)
     */
    public void getObject(QueryBase query, Connection conn, QueryHandler queryHandler, DAOConnection daoConn, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            boolean cached = false;
            QueryException exception = null;
            QueryHandlerTimer timerWrapper = null;
            try {
                // The caller's handler is wrapped so that call time, elapsed time, row count and
                // an outcome flag are available for logging.
                timerWrapper = new QueryHandlerTimer(queryHandler);
                // Security is checked before the priority hook and before any database or cache
                // access. A denied call therefore does nothing except log.
                validateSecurity(daoConn, inputs, select);
                processPriority(query, inputs, select);
                // For reads the cache replaces the database call entirely. isCached is asked with
                // getObject as the method, and a cached call is flagged so the log records it.
                if ( !isCached(daoConn, query, inputs, QueryMethod.getObject) ) {
                    query.getObject(daoConn, timerWrapper, conn, inputs);
                } else {
                    // we have to indicate that this went to cache.
                    cached = true;
                    getCachedObject(daoConn, query, timerWrapper, inputs);
                }
            } catch ( QueryException qe ) {
                exception = qe;
            } finally {
                // Logging runs for success and failure alike. A failure while logging is dropped,
                // so the caller sees only the original QueryException, which is rethrown after
                // logging.
                try {
                    if ( timerWrapper != null ) {
                        // The handler's own outcome flag wins over whether an exception was
                        // caught. A handler that reports failure without throwing is logged as
                        // failed. Only when the flag is null does the absence of a QueryException
                        // count as success.
                        boolean worked = (timerWrapper.isSuccessful() == null) ? (exception == null) :
                            timerWrapper.isSuccessful().booleanValue();
                        log(daoConn, inputs, QueryMethod.getObject, timerWrapper.getCallTime(), timerWrapper.getElapsedTime(),
                            timerWrapper.getRowCount(), worked, exception, cached);
                    } else {
                        // timerWrapper is null only when constructing it threw. The call is then
                        // logged with zero times and no row count.
                        log(daoConn, inputs, QueryMethod.getObject, 0, 0, null, (exception == null), exception, cached);
                    }
                } catch ( QueryException e ) {
                    // log error be silently trapped and not make it to the caller.
                } finally {
                    if (exception != null) {
                        throw exception;
                    }
                }
            }
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * Executes the getResult method within this JDBC implementation of the Query
     * Manager. Calling getResult(DAOConnection,QueryHandler,Inputs)
     * will obtain a Connection from the Controls, run
     * <code>getResult(Connection,DAOConnection,QueryHandler,Inputs)</code>
     * and then close the connection.
     *
     * @param daoConn The contract identifying connection whose Query is being invoked.
     * @param queryHandler The handler which will bind the returned results to
     * application level instances.
     * @param inputs The inputs which will be used to perform the underlying
     * database query.
     * @throws QueryException If an error occurs.
     * @see getResult(Connection,QueryHandler,DAOConnection,Inputs)
     */
    @Override
    public void getResult(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            Connection conn = null;
            try {
                conn = getConnection(daoConn, inputs);
                getResult(conn, daoConn, queryHandler, inputs);
            } finally {
                closeConnection(conn);
            }
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * Executes the getResult method within this JDBC implementation of the Query
     * Manager with a given connection.
     *
     * @param conn The JDBC Connection to use.
     * @param daoConn The contract identifying connection whose Query is being invoked.
     * @param queryHandler The handler which will bind the returned results to
     * application level instances.
     * @param inputs The inputs which will be used to perform the underlying
     * database query.
     * @throws QueryException If an error occurs.
     * @see getResult(QueryBase,Connection,QueryHandler,DAOConnection,Inputs)
     */
    public void getResult(Connection conn, DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            QueryBase query = (QueryBase) getQuery(daoConn);
            getResult(query, conn, daoConn, queryHandler, inputs);
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * Executes the getResult method within this JDBC implementation of the Query
     * Manager with a given connection and explicit (typically annotated) Query.
     *
     * @param query The Query implementation to use.
     * @param conn The JDBC Connection to use.
     * @param daoConn The contract identifying connection whose Query is being invoked.
     * @param queryHandler The handler which will bind the returned results to
     * application level instances.
     * @param inputs The inputs which will be used to perform the underlying
     * database query.
     * @throws QueryException If an error occurs.
     * @see getResult(DAOConnection,QueryHandler,Inputs)
     */
    public void getResult(QueryBase query, Connection conn, DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            boolean cached = false;
            QueryException exception = null;
            QueryHandlerTimer timerWrapper = null;
            try {
                timerWrapper = new QueryHandlerTimer(queryHandler);
                validateSecurity(daoConn, inputs, select);
                processPriority(query, inputs, select);
                // Same rule as getObject: a cached read replaces the database call.
                if ( !isCached(daoConn, query, inputs, QueryMethod.getResult) ) {
                    query.getResult(daoConn, timerWrapper, conn, inputs);
                } else {
                    // we have to indicate that this went to cache.
                    cached = true;
                    getCachedResult(daoConn, query, timerWrapper, inputs);
                }
            } catch ( QueryException qe ) {
                exception = qe;
            } finally {
                try {
                    if ( timerWrapper != null ) {
                        boolean worked = (timerWrapper.isSuccessful() == null) ? (exception == null) :
                            timerWrapper.isSuccessful().booleanValue();
                        log(daoConn, inputs, QueryMethod.getResult, timerWrapper.getCallTime(), timerWrapper.getElapsedTime(),
                            timerWrapper.getRowCount(), worked, exception, cached);
                    } else {
                        log(daoConn, inputs, QueryMethod.getResult, 0, 0, null, (exception == null), exception, cached);
                    }
                } catch ( QueryException e ) {
                    // log error be silently trapped and not make it to the caller.
                } finally {
                    if (exception != null) {
                        throw exception;
                    }
                }
            }
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * This takes a potential collection, array, or map container and processes
     * it one object at a time through a raw object.
     *
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes results.
     * @param clx The collection to process through this Query implementation.
     * @throws QueryException If an error occurs.
     */
    public void deleteCollection(DAOConnection daoConn, QueryHandler queryHandler, Object clx) throws QueryException {
        if (clx != null) {
            Iterator e = null;
            // Nested containers are walked depth-first, so a List of arrays yields each array
            // element as its own operation. A Map contributes only its values, and an Iterator is
            // used up by this call. A Collection that is neither a List nor a Set, such as a
            // Queue, is handled as one single object.
            if ( clx instanceof Iterator ) {
                e = (Iterator)clx;
            } else if ( clx instanceof List ) {
                e = ((List)clx).iterator();
            } else if ( clx instanceof Map ) {
                e = ((Map)clx).values().iterator();
            } else if ( clx instanceof Set ) {
                e = ((Set)clx).iterator();
            } else if ( clx instanceof Object[] ) {
                e = new ArrayIterator( (Object[])clx );
            }
            if (e != null) {
                while ( e.hasNext() ) {
                    // Null elements are skipped, because the recursive call ignores null.
                    deleteCollection(daoConn, queryHandler, e.next());
                }
            } else {
                // Anything that is not a listed container becomes one operation, including a
                // String or a primitive array. Each such operation goes through
                // deleteObject(DAOConnection, ...) and so obtains and closes its own connection.
                MapStream inputs = new MapStream();
                inputs.setTarget(clx);
                deleteObject(daoConn, queryHandler, inputs);
            }
        }
    }

    /**
     * Invokes the pre-configured "delete" method name associated to the
     * Contract specified by the daoConn argument, passing the Inputs as an
     * argument, and handling the results with the passed QueryHandler.
     *
     * Calling deleteObject( DAOConnection, QueryHandler, Inputs)
     * will obtain a Connection from the Controls, run
     * <code>deleteObject(Connection,DAOConnection,QueryHandler,Inputs)</code>
     * and then close the connection.
     *
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     * @see deleteObject(Connection,DAOConnection,QueryHandler,Inputs)
     */
    @Override
    public void deleteObject(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            Connection conn = null;
            try {
                conn = getConnection(daoConn, inputs);
                deleteObject(conn, daoConn, queryHandler, inputs);
            } finally {
                closeConnection(conn);
            }
        } else {
            throw new QueryException("Query is Null");
        }
    }

    /**
     * Executes the deleteObject method within this JDBC implementation of the Query
     * Manager with a given connection.
     *
     * @param conn The JDBC Connection to use.
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     */
    public void deleteObject(Connection conn, DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            QueryBase query = (QueryBase) getQuery(daoConn);
            deleteObject(query, conn, daoConn, queryHandler, inputs);
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * Executes the deleteObject method within this JDBC implementation of the Query
     * Manager with a given connection and explicit (typically annotated) Query.
     *
     * @param query The Query implementation to use.
     * @param conn The JDBC Connection to use.
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     */
    public void deleteObject(QueryBase query, Connection conn, DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            boolean cached = false;
            QueryException exception = null;
            QueryHandlerTimer timerWrapper = null;
            try {
                timerWrapper = new QueryHandlerTimer(queryHandler);
                validateSecurity(daoConn, inputs, delete);
                processPriority(query, inputs, delete);
                // Writes always go to the database first. The cache is updated afterwards and only
                // when isCached says so, so a database failure leaves the cache untouched.
                query.deleteObject(daoConn, timerWrapper, conn, inputs);
                if ( isCached(daoConn, query, inputs, QueryMethod.deleteObject) ) {
                    // we have to indicate that this went to cache.
                    cached = true;
                    cacheDelete(daoConn, query, timerWrapper, inputs);
                }
            } catch ( QueryException qe ) {
                exception = qe;
            } finally {
                try {
                    if ( timerWrapper != null ) {
                        boolean worked = (timerWrapper.isSuccessful() == null) ? (exception == null) :
                            timerWrapper.isSuccessful().booleanValue();
                        log(daoConn, inputs, QueryMethod.deleteObject, timerWrapper.getCallTime(), timerWrapper.getElapsedTime(),
                            timerWrapper.getRowCount(), worked, exception, cached);
                    } else {
                        log(daoConn, inputs, QueryMethod.deleteObject, 0, 0, null, (exception == null), exception, cached);
                    }
                } catch ( QueryException e ) {
                    // log error be silently trapped and not make it to the caller.
                } finally {
                    if (exception != null) {
                        throw exception;
                    }
                }
            }
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * This takes a potential collection, array, or map container and processes
     * it one object at a time through a raw object.
     *
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which binds the input value.
     * @param clx The collection to process through this Query implementation.
     * @throws QueryException If an error occurs.
     */
    public void insertCollection(DAOConnection daoConn, QueryHandler queryHandler, Object clx) throws QueryException {
        if (clx != null) {
            Iterator e = null;
            // Same flattening rules as deleteCollection.
            if ( clx instanceof Iterator ) {
                e = (Iterator)clx;
            } else if ( clx instanceof List ) {
                e = ((List)clx).iterator();
            } else if ( clx instanceof Map ) {
                e = ((Map)clx).values().iterator();
            } else if ( clx instanceof Set ) {
                e = ((Set)clx).iterator();
            } else if ( clx instanceof Object[] ) {
                e = new ArrayIterator( (Object[])clx );
            }
            if (e != null) {
                while ( e.hasNext() ) {
                    insertCollection(daoConn, queryHandler, e.next());
                }
            } else {
                MapStream inputs = new MapStream();
                inputs.setTarget(clx);
                insertObject(daoConn, queryHandler, inputs);
            }
        }
    }

    /**
     * Invokes the pre-configured "insert" method name associated to the
     * Contract specified by the daoConn argument, passing the Inputs as an
     * argument, and handling the results with the passed QueryHandler.
     *
     * Calling insertObject( DAOConnection, QueryHandler, Inputs)
     * will obtain a Connection from the Controls, run
     * <code>insertObject(Connection,DAOConnection,QueryHandler,Inputs)</code>
     * and then close the connection.
     *
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     * @see insertObject(Connection,DAOConnection,QueryHandler,Inputs)
     */
    @Override
    public void insertObject(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            Connection conn = null;
            try {
                conn = getConnection(daoConn, inputs);
                insertObject(conn, daoConn, queryHandler, inputs);
            } finally {
                closeConnection(conn);
            }
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * Executes the insertObject method within this JDBC implementation of the Query
     * Manager with a given connection.
     *
     * @param conn The JDBC Connection to use.
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     */
    public void insertObject(Connection conn, DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            QueryBase query = (QueryBase) getQuery(daoConn);
            insertObject(query, conn, daoConn, queryHandler, inputs);
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * Executes the insertObject method within this JDBC implementation of the Query
     * Manager with a given connection and explicit (typically annotated) Query.
     *
     * @param query The Query implementation to use.
     * @param conn The JDBC Connection to use.
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     */
    public void insertObject(QueryBase query, Connection conn, DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            boolean cached = false;
            QueryException exception = null;
            QueryHandlerTimer timerWrapper = null;
            try {
                timerWrapper = new QueryHandlerTimer(queryHandler);
                validateSecurity(daoConn, inputs, insert);
                processPriority(query, inputs, insert);
                // Same order as deleteObject: the database first, then the cache only when
                // isCached says so.
                query.insertObject(daoConn, timerWrapper, conn, inputs);
                if ( isCached(daoConn, query, inputs, QueryMethod.insertObject) ) {
                    // we have to indicate that this went to cache.
                    cached = true;
                    cacheInsert(daoConn, query, timerWrapper, inputs);
                }
            } catch ( QueryException qe ) {
                exception = qe;
            } finally {
                try {
                    if ( timerWrapper != null ) {
                        boolean worked = (timerWrapper.isSuccessful() == null) ? (exception == null) :
                            timerWrapper.isSuccessful().booleanValue();
                        log(daoConn, inputs, QueryMethod.insertObject, timerWrapper.getCallTime(), timerWrapper.getElapsedTime(),
                            timerWrapper.getRowCount(), worked, exception, cached);
                    } else {
                        log(daoConn, inputs, QueryMethod.insertObject, 0, 0, null, (exception == null), exception, cached);
                    }
                } catch ( QueryException e ) {
                    // log error be silently trapped and not make it to the caller.
                } finally {
                    if (exception != null) {
                        throw exception;
                    }
                }
            }
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * This takes a potential collection, array, or map container and processes
     * it one object at a time through a raw object.
     *
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param clx The collection to process through this Query implementation.
     * @throws QueryException If an error occurs.
     */
    public void updateCollection(DAOConnection daoConn, QueryHandler queryHandler, Object clx) throws QueryException {
        if (clx != null) {
            Iterator e = null;
            // Same flattening rules as deleteCollection.
            if ( clx instanceof Iterator ) {
                e = (Iterator)clx;
            } else if ( clx instanceof List ) {
                e = ((List)clx).iterator();
            } else if ( clx instanceof Map ) {
                e = ((Map)clx).values().iterator();
            } else if ( clx instanceof Set ) {
                e = ((Set)clx).iterator();
            } else if ( clx instanceof Object[] ) {
                e = new ArrayIterator( (Object[])clx );
            }
            if (e != null) {
                while ( e.hasNext() ) {
                    updateCollection(daoConn, queryHandler, e.next());
                }
            } else {
                MapStream inputs = new MapStream();
                inputs.setTarget(clx);
                updateObject(daoConn, queryHandler, inputs);
            }
        }
    }

    /**
     * Invokes the pre-configured "update" method name associated to the
     * Contract specified by the daoConn argument, passing the Inputs as an
     * argument, and handling the results with the passed QueryHandler.
     *
     * Calling updateObject( DAOConnection, QueryHandler, Inputs)
     * will obtain a Connection from the Controls, run
     * <code>updateObject(Connection,DAOConnection,QueryHandler,Inputs)</code>
     * and then close the connection.
     *
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     * @see updateObject(Connection,DAOConnection,QueryHandler,Inputs).
     */
    @Override
    public void updateObject(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            Connection conn = null;
            try {
                conn = getConnection(daoConn, inputs);
                updateObject(conn, daoConn, queryHandler, inputs);
            } finally {
                closeConnection(conn);
            }
        } else {
            throw new QueryException("Query is Null");
        }
    }

    /**
     * Executes the updateObject method within this JDBC implementation of the Query
     * Manager with a given connection.
     *
     * @param conn The JDBC Connection to use.
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     */
    public void updateObject(Connection conn, DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            QueryBase query = (QueryBase) getQuery(daoConn);
            updateObject(query, conn, daoConn, queryHandler, inputs);
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * Executes the updateObject method within this JDBC implementation of the Query
     * Manager with a given connection and explicit (typically annotated) Query.
     *
     * @param query The Query implementation to use.
     * @param conn The JDBC Connection to use.
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     */
    public void updateObject(QueryBase query, Connection conn, DAOConnection daoConn,
        QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            boolean cached = false;
            QueryException exception = null;
            QueryHandlerTimer timerWrapper = null;
            try {
                timerWrapper = new QueryHandlerTimer(queryHandler);
                validateSecurity(daoConn, inputs, update);
                processPriority(query, inputs, update);
                // Same order as deleteObject: the database first, then the cache only when
                // isCached says so.
                query.updateObject(daoConn, timerWrapper, conn, inputs);
                if ( isCached(daoConn, query, inputs, QueryMethod.updateObject) ) {
                    // we have to indicate that this went to cache.
                    cached = true;
                    cacheUpdate(daoConn, query, timerWrapper, inputs);
                }
            } catch ( QueryException qe ) {
                exception = qe;
            } finally {
                try {
                    if ( timerWrapper != null ) {
                        boolean worked = (timerWrapper.isSuccessful() == null) ? (exception == null) :
                            timerWrapper.isSuccessful().booleanValue();
                        log(daoConn, inputs, QueryMethod.updateObject, timerWrapper.getCallTime(), timerWrapper.getElapsedTime(),
                            timerWrapper.getRowCount(), worked, exception, cached);
                    } else {
                        log(daoConn, inputs, QueryMethod.updateObject, 0, 0, null, (exception == null), exception, cached);
                    }
                } catch ( QueryException e ) {
                    // log error be silently trapped and not make it to the caller.
                } finally {
                    if (exception != null) {
                        throw exception;
                    }
                }
            }
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * This takes a potential collection, array, or map container and processes
     * it one object at a time through a raw object.
     *
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param clx The collection to process through this Query implementation.
     * @throws QueryException If an error occurs.
     */
    public void upsertCollection(DAOConnection daoConn, QueryHandler queryHandler, Object clx) throws QueryException {
        if (clx != null) {
            Iterator e = null;
            // Same flattening rules as deleteCollection.
            if ( clx instanceof Iterator ) {
                e = (Iterator)clx;
            } else if ( clx instanceof List ) {
                e = ((List)clx).iterator();
            } else if ( clx instanceof Map ) {
                e = ((Map)clx).values().iterator();
            } else if ( clx instanceof Set ) {
                e = ((Set)clx).iterator();
            } else if ( clx instanceof Object[] ) {
                e = new ArrayIterator( (Object[])clx );
            }
            if (e != null) {
                while ( e.hasNext() ) {
                    upsertCollection(daoConn, queryHandler, e.next());
                }
            } else {
                MapStream inputs = new MapStream();
                inputs.setTarget(clx);
                upsertObject(daoConn, queryHandler, inputs);
            }
        }
    }

    /**
     * Invokes the pre-configured "upsert" method name associated to the
     * Contract specified by the daoConn argument, passing the Inputs as an
     * argument, and handling the results with the passed QueryHandler.
     *
     * Calling upsertObject( DAOConnection, QueryHandler, Inputs)
     * will obtain a Connection from the Controls, run
     * <code>upsertObject(Connection,DAOConnection,QueryHandler,Inputs)</code>
     * and then close the connection.
     *
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     * @see upsertObject(Connection,DAOConnection,QueryHandler,Inputs)
     */
    @Override
    public void upsertObject(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            Connection conn = null;
            try {
                conn = getConnection(daoConn, inputs);
                upsertObject(conn, daoConn, queryHandler, inputs);
            } finally {
                closeConnection(conn);
            }
        } else {
            throw new QueryException("Query is Null");
        }
    }

    /**
     * Executes the upsertObject method within this JDBC implementation of the Query
     * Manager with a given connection.
     *
     * @param conn The JDBC Connection to use.
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     */
    public void upsertObject(Connection conn, DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            QueryBase query = (QueryBase) getQuery(daoConn);
            upsertObject(query, conn, daoConn, queryHandler, inputs);
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * Executes the upsertObject method within this JDBC implementation of the Query
     * Manager with a given connection and explicit (typically annotated) Query.
     *
     * @param query The Query implementation to use.
     * @param conn The JDBC Connection to use.
     * @param daoConn The contract identifying connection.
     * @param queryHandler The handler which processes the result.
     * @param inputs The arguments that allow the Query implementation to
     * match a selector and execute the operation.
     * @throws QueryException If an error occurs.
     */
    public void upsertObject(QueryBase query, Connection conn, DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
        if (daoConn != null) {
            boolean cached = false;
            QueryException exception = null;
            QueryHandlerTimer timerWrapper = null;
            try {
                timerWrapper = new QueryHandlerTimer(queryHandler);
                validateSecurity(daoConn, inputs, upsert);
                processPriority(query, inputs, upsert);
                // Same order as deleteObject: the database first, then the cache only when
                // isCached says so.
                query.upsertObject(daoConn, timerWrapper, conn, inputs);
                if ( isCached(daoConn, query, inputs, QueryMethod.upsertObject) ) {
                    // we have to indicate that this went to cache.
                    cached = true;
                    cacheUpsert(daoConn, query, timerWrapper, inputs);
                }
            } catch ( QueryException qe ) {
                exception = qe;
            } finally {
                try {
                    if ( timerWrapper != null ) {
                        boolean worked = (timerWrapper.isSuccessful() == null) ? (exception == null) :
                            timerWrapper.isSuccessful().booleanValue();
                        log(daoConn, inputs, QueryMethod.upsertObject, timerWrapper.getCallTime(), timerWrapper.getElapsedTime(),
                            timerWrapper.getRowCount(), worked, exception, cached);
                    } else {
                        log(daoConn, inputs, QueryMethod.upsertObject, 0, 0, null, (exception == null), exception, cached);
                    }
                } catch ( QueryException e ) {
                    // log error be silently trapped and not make it to the caller.
                } finally {
                    if (exception != null) {
                        throw exception;
                    }
                }
            }
        } else {
            throw new QueryException("DAOConnection is Null");
        }
    }

    /**
     * This simple class is used to encapsulate the statistics for a particular
     * contract and selector.
     *
     */
    protected static class Stats {
        /**
         * The counters are AtomicLongs, so concurrent updates to one entry do not lose increments.
         * The Date fields are plain references that are replaced whole.
         */
        protected AtomicLong totalCount;
        protected AtomicLong succeededCount;
        protected AtomicLong failedCount;
        protected AtomicLong cacheCount;
        protected AtomicLong lastCallTime;
        protected AtomicLong lastElapsedTime;
        protected AtomicLong minMillis;
        protected AtomicLong maxMillis;
        protected Date maxMillisTime;
        protected Date lastExecutionTime;
        protected Date lastErrorTime;
        protected int averageSize;

        /**
         * Keeps the most recent 100 samples for each average.
         */
        public Stats() {
            this(100);
        }

        public Stats(int averageSize) {
            totalCount = new AtomicLong();
            succeededCount = new AtomicLong();
            failedCount = new AtomicLong();
            cacheCount = new AtomicLong();
            lastCallTime = new AtomicLong();
            lastElapsedTime = new AtomicLong();
            // Starts at Long.MAX_VALUE, so the first sample always becomes the minimum.
            minMillis = new AtomicLong( Long.MAX_VALUE );
            maxMillis = new AtomicLong();
            this.averageSize = averageSize;
        }

        /**
         * Field initializers run before the constructor body. The trimming add reads averageSize
         * on each call rather than at creation, so the value set in the constructor is the one
         * that applies.
         */
        protected List<Long> average = Collections.synchronizedList(new LinkedList<Long>() {
                @Override
                public boolean add(Long element) {
                    super.add(element);
                    // Trimming from the front keeps the newest averageSize samples. With
                    // averageSize 100, the 101st sample drops the oldest.
                    while (size() > averageSize) {
                        removeFirst();
                    }
                    return true;
                }
        });

        protected List<Long> averageCT = Collections.synchronizedList(new LinkedList<Long>() {
                @Override
                public boolean add(Long element) {
                    super.add(element);
                    while (size() > averageSize) {
                        removeFirst();
                    }
                    return true;
                }
        });

        protected long getTotalCount() {
            return totalCount.get();
        }

        protected long getSucceededCount() {
            return this.succeededCount.get();
        }

        /**
         * totalCount moves with both the success and the failure counters, so it equals their sum.
         * Cached calls are not counted separately in it.
         */
        protected void incrementSucceededCount() {
            this.succeededCount.incrementAndGet();
            this.totalCount.incrementAndGet();
        }

        protected long getFailedCount() {
            return this.failedCount.get();
        }

        protected void incrementFailedCount() {
            this.failedCount.incrementAndGet();
            this.totalCount.incrementAndGet();
        }

        protected long getCacheCount() {
            return this.cacheCount.get();
        }

        protected void incrementCacheCount() {
            this.cacheCount.incrementAndGet();
        }

        protected long getLastElapsedTime() {
            return lastElapsedTime.get();
        }

        protected void setLastElapsedTime(long lastElapsedTime) {
            this.lastElapsedTime.set(lastElapsedTime);
            average.add( Long.valueOf(lastElapsedTime) );
        }

        protected float getAverageElapsedTime() {
            // Summing in BigInteger keeps the total exact even when the long samples would
            // overflow a long.
            BigInteger big = new BigInteger("0");
            int size = 0;
            synchronized(average) {
                for (Long time : average) {
                    big = big.add( new BigInteger( Long.toString(time.longValue()) ) );
                }
                size = average.size();
            }
            if (size > 0) {
                // The division is integral, so samples of 10 and 15 average to 12.0, not 12.5. An
                // empty sample list gives NaN instead of dividing by zero.
                big = big.divide( new BigInteger( Integer.toString(size) )  );
                return big.floatValue();
            }
            return Float.NaN;
        }

        protected long getLastCallTime() {
            return lastCallTime.get();
        }

        protected void setLastCallTime(long lastCallTime) {
            this.lastCallTime.set(lastCallTime);
            averageCT.add( Long.valueOf(lastCallTime) );
        }

        protected float getAverageCallTime() {
            BigInteger big = new BigInteger("0");
            int size = 0;
            synchronized(averageCT) {
                for (Long time : averageCT) {
                    big = big.add( new BigInteger( Long.toString(time.longValue()) ) );
                }
                size = averageCT.size();
            }
            if (size > 0) {
                big = big.divide( new BigInteger( Integer.toString(size) )  );
                return big.floatValue();
            }
            return Float.NaN;
        }

        protected Date getLastExecutionTime() {
            return this.lastExecutionTime;
        }

        protected void setLastExecutionTime() {
            this.lastExecutionTime = new Date();
        }

        protected Date getLastErrorTime() {
            return this.lastErrorTime;
        }

        protected void setLastErrorTime() {
            this.lastErrorTime = new Date();
        }

        protected long getMinMillis() {
            return this.minMillis.get();
        }

        protected void setMinMillis(long minMillis) {
            long currentMin = this.minMillis.get();
            if ( minMillis < currentMin ) {
                this.minMillis.compareAndSet(currentMin, minMillis);
            }
        }

        protected long getMaxMillis() {
            return this.maxMillis.get();
        }

        protected void setMaxMillis(long maxMillis) {
            long currentMax = this.maxMillis.get();
            if ( maxMillis > currentMax ) {
                // maxMillisTime is stamped only by the thread whose compareAndSet installs the new
                // maximum.
                if ( this.maxMillis.compareAndSet(currentMax, maxMillis) ) {
                    setMaxMillisTime();
                }
            }
        }

        protected Date getMaxMillisTime() {
            return this.maxMillisTime;
        }

        protected void setMaxMillisTime() {
            this.maxMillisTime = new Date();
        }

        @Override
        public String toString() {
            StringBuilder buf = new StringBuilder();
            buf.append("      <totalCount>").append(getTotalCount()).append("</totalCount>\n");
            buf.append("      <succeededCount>").append(getSucceededCount()).append("</succeededCount>\n");
            buf.append("      <failedCount>").append(getFailedCount()).append("</failedCount>\n");
            buf.append("      <cachedCount>").append(getCacheCount()).append("</cachedCount>\n");
            buf.append("      <lastCallTime>").append( getLastCallTime() ).append(" ms").append("</lastCallTime>\n");
            buf.append("      <averageCallTime>").append( getAverageCallTime() ).append(" ms").append("</averageCallTime>\n");
            buf.append("      <lastElapsedTime>").append( getLastElapsedTime() ).append(" ms").append("</lastElapsedTime>\n");
            buf.append("      <averageElapsedTime>").append( getAverageElapsedTime() ).append(" ms").append("</averageElapsedTime>\n");
            buf.append("      <minMillis>").append( getMinMillis() ).append("</minMillis>\n");
            buf.append("      <maxMillis>").append( getMaxMillis() ).append("</maxMillis>\n");
            buf.append("      <maxMillisTime>");
            Date d = getMaxMillisTime();
            if ( d != null ) {
                buf.append(d);
            } else {
                buf.append("-");
            }
            buf.append("</maxMillisTime>\n");
            buf.append("      <lastExecutionTime>");
            d = getLastExecutionTime();
            if ( d != null ) {
                buf.append(d);
            } else {
                buf.append("-");
            }
            buf.append("</lastExecutionTime>\n");
            buf.append("      <lastErrorTime>");
            d = getLastErrorTime();
            if ( d != null ) {
                buf.append(d);
            } else {
                buf.append("-");
            }
            buf.append("</lastErrorTime>\n");

            return buf.toString();
        }
    }

    /**
     * This class is used to index Querys and their
     * contracts since there can't be multiple Querys for
     * a given contract in this implementation.
     */
    protected static class QueryContractDetails {
        /**
         * This is the key type for every per-contract map in this class. The name is never null,
         * and any int version is accepted.
         */
        protected String contractName;
        protected int version;

        /**
         * Build a Contract details index object.
         *
         * @param contract The contract which provides the details to index a Query by.
         * @throws IllegalArgumentException Raised where a given name
         * or Contract is null.
         */
        public QueryContractDetails(Contract contract) throws QueryException {
            // A null contract is rejected with IllegalArgumentException, even though
            // QueryException is declared.
            if (contract == null) {
                throw new IllegalArgumentException("Contract cannot be null");
            }
            setContractName(contract.getContractName());
            setVersion(contract.getVersionID());
        }

        /**
         * Build a Contract details index object.
         *
         * @param contractName The contractName in which to manage the QueryDetails.
         * @param version The version number.
         * @throws IllegalArgumentException Raised where a given name is null.
         */
        public QueryContractDetails(String contractName, int version) throws IllegalArgumentException {
            setContractName(contractName);
            setVersion(version);
        }

        /**
         * Retrieve the name associated to this contract.
         *
         * @return The name of the contract.
         */
        public String getContractName() {
            return contractName;
        }

        /**
         * Sets the name for this contract.
         *
         * @param contractName the contractName to set
         */
        protected void setContractName(String contractName) throws IllegalArgumentException {
            if (contractName == null) {
                throw new IllegalArgumentException("ContractName cannot be null");
            }
            this.contractName = contractName;
        }

        /**
         * Retrieves the version associated to this contract.
         *
         * @return The version number.
         */
        public int getVersion() {
            return version;
        }

        /**
         * Sets the version associated to this contract.
         *
         * @param version the version to set
         */
        protected void setVersion(int version) {
            this.version = version;
        }

        /**
         * Hashes on the name alone, so all versions of one contract share a hash while equals
         * still tells them apart. For example, (orders, 1) and (orders, 2) hash alike but are
         * different keys. Any change to equals must keep equal keys hashing alike.
         */
        @Override
        public int hashCode() {
            return getContractName().hashCode();
        }

        @Override
        public boolean equals(Object other) {
            // Two keys are equal only when both the version and the name match.
            if ( other == this ) {
                return true;
            }
            if ( other instanceof QueryContractDetails ) {
                QueryContractDetails qcd = (QueryContractDetails) other;
                if (  (this.version == qcd.version)  &&
                    (contractName.equals(qcd.contractName)) ) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Export the internal QueryManager details in an XML
     * serialized and well-formed format.
     *
     * @return The details as an XML stringified representation.
     */
    public static String getFrameworkMetadataDetails() {
        StringBuilder buf = new StringBuilder();
        try {
            buf.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            buf.append("<metadata>\n");
            // Reads the shared instance from getInstance(null), so this static method reports on
            // that manager only.
            BasicQueryManager qm = (BasicQueryManager)getInstance(null);
            // Only contracts whose Query has been instantiated appear. Contracts known only
            // through mQueryIndex are left out.
            if ( (qm != null) && (qm.mQuerys != null) ) {
                for ( Map.Entry<BasicQueryManager.QueryContractDetails,Query> contracts : qm.mQuerys.entrySet() ) {
                    QueryContractDetails qcd = contracts.getKey();
                    Query q = contracts.getValue();
                    buf.append( "  <contract name=\"" + qcd.getContractName() + "\" version=\"" + qcd.getVersion() + "\">\n" );
                    buf.append( "    <className>" + q.getClass().getName() + "</className>\n" );
                    String datasource = qm.mDataSourceNames.get(qcd);
                    if (datasource != null) {
                        buf.append("    <datasource>" + datasource + "</datasource>\n");
                    }
                    Controls.IsolationLevel iso = qm.mIsolations.get(qcd);
                    if (iso != null) {
                        buf.append("    <isolation>" + iso.getName() + "</isolation>\n");
                    }
                    Map<String,String> selectorDatasourceMap = qm.mDataSourceBySelectorNames.get(qcd);
                    Map<String,Controls.IsolationLevel> selIsoMap = qm.mIsolationBySelectorNames.get(qcd);
                    if (selectorDatasourceMap != null) {
                        if (selectorDatasourceMap.size() > 0) {
                            buf.append("    <selectors>\n");
                            for ( Map.Entry<String,String> selectorDatasource : selectorDatasourceMap.entrySet() ) {
                                String selectorName = selectorDatasource.getKey();
                                String selectorDSName = selectorDatasource.getValue();
                                Controls.IsolationLevel selIso = null;
                                if (selIsoMap != null) {
                                    if ( selIsoMap.size() > 0) {
                                        selIso = selIsoMap.get(selectorName);
                                    }
                                }
                                if ( selIso == null) {
                                    buf.append("      <selector name=\"" + selectorName + "\" datasource=\"" + selectorDSName + "\" />\n");
                                } else {
                                    buf.append("      <selector name=\"" + selectorName + "\" datasource=\"" + selectorDSName +
                                        "\" isolation=\"" + selIso.getName() + "\" />\n");
                                }
                            }
                            // Selectors that have an isolation but no datasource are added after
                            // the others. They appear only when the contract has at least one
                            // selector datasource.
                            if (selIsoMap != null) {
                                for ( Map.Entry<String,Controls.IsolationLevel> entry : selIsoMap.entrySet() ) {
                                    String selectorName = entry.getKey();
                                    if ( !selectorDatasourceMap.containsKey(selectorName) ) {
                                        Controls.IsolationLevel selIso = entry.getValue();
                                        if ( selIso == null) {
                                            buf.append("      <selector name=\"" + selectorName + "\" />\n");
                                        } else {
                                            buf.append("      <selector name=\"" + selectorName + "\" isolation=\"" + selIso.getName() + "\" />\n");
                                        }
                                    }
                                }
                            }
                            buf.append("    </selectors>\n");
                        }
                    }
                    buf.append("  </contract>\n");
                }
            }
            buf.append("</metadata>\n");
        } catch ( RuntimeException | QueryException e) {
            // On failure the partial document is discarded and replaced by one holding the stack
            // trace in CDATA, so a single well-formed document is still returned.
            buf.setLength(0);
            buf.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
            buf.append("<metadata>\n");
            buf.append("  <error><![CDATA[\n");
            buf.append( getStackTraceAsString(e) );
            buf.append("  ]]></error>\n");
            buf.append("</metadata>\n");
        }

        return buf.toString();
    }

    /**
     * Generates a stringified stacktrace associated to a throwable.
     *
     * @param t The throwable to process.
     * @return The stringified stacktrace.
     */
    static String getStackTraceAsString(Throwable t) {
        // A null throwable gives a fixed message rather than an empty string.
        if (t != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = null;
            try {
                pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                pw.println();
            } finally {
                if (pw != null) {
                    pw.flush();
                    pw.close();
                }
            }

            return sw.toString();
        }

        return "No Stacktrace present";
    }

    /**
     * Executes an explain plan writing the explanation to the ExplainingCallableStatement's
     * out stream.
     *
     * @param sql The sql to use with the explain plan. Nothing is explained when null.
     * @param explainingCallableStatement The ExplainingCallableStatement to invoke the
     * explain plan against.
     */
    public static void executeExplain(String sql, ExplainingCallableStatement explainingCallableStatement) {
        try {
            // Uses the shared manager, so every caller shares one explained-SQL set.
            BasicQueryManager bqm = (BasicQueryManager) getInstance(null);
            if ( (sql != null) && (explainingCallableStatement != null) ) {
                bqm.executeExplain(sql, explainingCallableStatement.out,
                    explainingCallableStatement.getConnection() );
            }
        } catch (QueryException | SQLException e) {
            if (explainingCallableStatement.out != null) {
                e.printStackTrace(explainingCallableStatement.out);
            }
        }
    }

    /**
     * Executes an explain plan writing the explanation to the ExplainingConnection's
     * out stream.
     *
     * @param sql The sql to use with the explain plan. Nothing is explained when null.
     * @param explainingConnection The ExplainingConnection to invoke the
     * explain plan against.
     */
    public static void executeExplain(String sql, ExplainingConnection explainingConnection) {
        try {
            BasicQueryManager bqm = (BasicQueryManager) getInstance(null);
            if ( (sql != null) && (explainingConnection != null) ) {
                bqm.executeExplain(sql, explainingConnection.out,
                    explainingConnection.conn);
            }
        } catch (QueryException e) {
            if (explainingConnection.out != null) {
                e.printStackTrace(explainingConnection.out);
            }
        }
    }

    /**
     * Executes an explain plan writing the explanation to the ExplainingPreparedStatement's
     * out stream.
     *
     * @param sql The sql to use with the explain plan. Nothing is explained when null.
     * @param explainingPreparedStatement The ExplainingPreparedStatement to invoke the
     * explain plan against.
     */
    public static void executeExplain(String sql, ExplainingPreparedStatement explainingPreparedStatement) {
        try {
            BasicQueryManager bqm = (BasicQueryManager) getInstance(null);
            if ( (sql != null) && (explainingPreparedStatement != null) ) {
                bqm.executeExplain(sql, explainingPreparedStatement.out,
                    explainingPreparedStatement.getConnection() );
            }
        } catch (QueryException | SQLException e) {
            if (explainingPreparedStatement.out != null) {
                e.printStackTrace(explainingPreparedStatement.out);
            }
        }
    }

    /**
     * Executes an explain plan writing the explanation to the ExplainingStatement's
     * out stream.
     *
     * @param sql The sql to use with the explain plan. Nothing is explained when null.
     * @param explainingStatement The ExplainingStatement to invoke the
     * explain plan against.
     */
    public static void executeExplain(String sql, ExplainingStatement explainingStatement) {
        try {
            BasicQueryManager bqm = (BasicQueryManager) getInstance(null);
            if ( (sql != null) && (explainingStatement != null) ) {
                bqm.executeExplain(sql, explainingStatement.out,
                    explainingStatement.getConnection() );
            }
        } catch (QueryException | SQLException e) {
            if (explainingStatement.out != null) {
                e.printStackTrace(explainingStatement.out);
            }
        }
    }

    /**
     * Allows explain plan details to be written out to some printstream.
     * Each SQL statement is only explained once.
     *
     * @param sql The SQL to explain.
     * @param out The print stream to write the explanation to.
     * @param conn The connection to use to perform the explanation.
     */
    public void executeExplain(String sql, final PrintStream out, Connection conn) {
        try {
            // Each SQL text is explained at most once per manager, keyed by its hash code. Two
            // different statements with the same hash code are explained only once between them.
            // add is the last test, so nothing is recorded when sql, out or conn is null.
            if ( (sql != null) && (out != null) && (conn != null) && (getExplainedSql().add(sql.hashCode())) ) {
                MapStream inputs = new MapStream("explainSql");
                inputs.put("sqlToExplain", sql);
                inputs.put("connection", conn);
                // The explanation runs through the ExplainContract contract, version 1, with the
                // explainSql selector. Each row's explanation column is printed as one line.
                BasicDAO.getResult("ExplainContract", 1, inputs, new ResultsReader() {
                    @Override
                    public void readResults(Results results, Query query, Inputs inputs) throws QueryException {
                        while (results.next()) {
                            // print out each line of the explanation.
                            out.println(results.getString("explanation"));
                        }
                    }
                } );
            }
        } catch (RuntimeException | QueryException ex) {
            // RuntimeException and QueryException are printed to out rather than thrown, so
            // explaining does not throw them into the caller.
            if (out != null) {
                out.println( ex.getMessage() );
            }
        }
    }

}
