package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.basic.BasicQueryManager;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * QueryManager - The abstract class that all Query Managers extend.
 * A QueryManager is an implementation specific operator based on the underlying query language and query model.  The QueryManager
 * is the key class that manages operations contained within the contract split into one or more implementation specific queries.
 * The QueryManager instance will
 * <ul>
 * <li>processing any priority
 *  <li>validating any security requirements
 * <li>locate the appropriate handler
 * </ul>
 */
public abstract class QueryManager {


    /**
     * Get the instance of the QueryManager.
     * @param contract The contract that implements the interface
     * @return The instance of the QueryManager - For Simplicity, the instance is a singleton
     */
    public static synchronized QueryManager getInstance(Contract contract) throws QueryException {
        // The contract argument is not consulted. Every caller shares the one BasicQueryManager
        // created on the first call. Synchronization stops two racing threads from each creating
        // an instance.
        if (qm == null) {
            qm = new BasicQueryManager();
        }
        return qm;
    }
    /**
     * SecurityRoles for accessing the @class QueryManager
     */
    protected static ThreadLocal<SecurityDetails> usersSecurityDetails = new ThreadLocal<SecurityDetails> () {
        // A thread that never called a setter reads null here, so every reader must handle missing
        // security details. A value stays with its thread until it is replaced, so a pooled thread
        // keeps the previous request's details unless they are set again.
        protected synchronized SecurityDetails initialValue()
        { return null;}
    };
    /**
     * Provide the UserSecurityRoles to the QueryManager.  This is likely to be used if a thread handler is involved
     * and has a different thread involved.
     * @return SecurityDetails to the calling method
     */
    public static SecurityDetails getUserSecurityDetails() {
        // This reads only the calling thread's value. Details set on another thread are not
        // visible here.
        return usersSecurityDetails.get();
    }
    
    /**
     * Set the Security Roles for use by the @class QueryManager on the current thread.
     * @param details the Security Details to use - can be null
     * @throws RuntimeException invalid Calling Class
     */
    public static void setUserSecurityDetails(SecurityDetails details) throws IllegalArgumentException {
        if (checkSecurity()) {
            // Passing null clears the details for this thread only.
            usersSecurityDetails.set(details);
        } else {
            throw new RuntimeException("Operation: " + "setUserSecurityRoles" + " - is Not Allowed by Caller");
        }
    }    

    /**
     * DAO Logger to use within the DAO structure
     */
    protected static ThreadLocal<DAOLogger> daoLogger = new ThreadLocal<DAOLogger> ()  {
        // A null logger means isLogging reports false and log falls back to printing on the
        // console.
        protected synchronized DAOLogger initialValue()
        { return null;}
    };
    /**
     * Provide the DAO Logger to the QueryManager.  This is likely to be used if a thread handler is involved
     * and has a different thread involved.
     * @return DAOLogger to the calling method
     */
    public static DAOLogger getDAOLogger() {
        // A handler running on another thread sees its own value, not the one set by the thread
        // that started it.
        return daoLogger.get();
    }
    
    /**
     * Set the Application DAOLogger to use with the DAO structure on the current thread.
     * @param logger the application logger to use - can be null
     * @throws RuntimeException invalid Calling Class
     */
    public static void setDAOLogger(DAOLogger logger) throws RuntimeException {
        if (checkSecurity()) {
            daoLogger.set(logger);
        } else {
            throw new RuntimeException("Operation: " + "setDAOLogger" + " - is Not Allowed by Caller");
        }
    }
    
    /**
     * UserContext ClassLoader so that we can assist with the dynamic loading of the QueryHandlers
     */
    protected static ThreadLocal<ClassLoader> contextClassLoader = new ThreadLocal<ClassLoader> ()  {
        // Null is the default, so code loading handlers must handle a missing loader for threads
        // that never set one.
        protected synchronized ClassLoader initialValue()
        { return null;}
    };
    /**
     * Provide the ClassLoader to the QueryManager.  This is likely to be used if a thread handler is involved
     * and has a different thread involved.
     * @return ClassLoader to the calling method
     */
    public static ClassLoader getContextClassLoader() {
        return contextClassLoader.get();
    }
    
    /**
     * Set the ClassLoader for use by the @class QueryManager on the current thread.
     * @param loader the Class Loader to use - can be null
     * @throws RuntimeException invalid Calling Class
     */
    public static void setContextClassLoader(ClassLoader loader) throws RuntimeException {
        if (checkSecurity()) {
            contextClassLoader.set(loader);
        } else {
            throw new RuntimeException("Operation: " + "setContextClassLoader" + " - is Not Allowed by Caller");
        }
    }
    
    /**
     * Set all the thread values at one time
     * @param logger the application logger to use - can be null
     * @param details the Security Details to use - can be null
     * @param loader the Class Loader to use - can be null
     * @throws RuntimeException invalid Calling Class
     */
    public static void setAllFromValve(DAOLogger logger, SecurityDetails details, ClassLoader loader) throws RuntimeException {
        if (checkSecurity()) {
            // All three are replaced together. A null argument clears that value on this thread
            // rather than keeping the old one.
            daoLogger.set(logger);
            usersSecurityDetails.set(details);
            contextClassLoader.set(loader);
        } else {
            throw new RuntimeException("Operation: " + "setAllFromValve" + " - is Not Allowed by Caller");
        }
    }
    /**
     * List of classes that are meant to use the query manager thread setters
     */
    private static final String[] _authArray = {
            "com.lanladex.ta.aa.dao.catalina.THDDAOValve",
            "com.lanladex.ta.aa.batch.runner.BatchJobWorker",
    };
    // Only callers named in the authorised class list are allowed
    private static final boolean checkSecurity() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 1; i < stack.length; i++) {
            String caller = stack[i].getClassName();
            if (caller.equals(QueryManager.class.getName())) {
                continue;
            }
            for (String auth : _authArray) {
                if (auth.equals(caller)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    /**
     * A method to find the {@link QueryManager} for the caller and return the DAO connection
     * @param contract the execution contract
     * @return {@link DAOConnection} associated with this contract
     */    
    public static DAOConnection findDAOConnection(Contract contract) throws QueryException {
        // The lookup always goes through the shared instance, so the connection comes from the
        // same manager for every contract.
        QueryManager qm = getInstance(contract);
        if (qm != null) {
           return qm.getDAOConnection(contract);
        } else {
           return null;
        }
    }

    /**
     * A null connection is a no-op. An SQLException is wrapped with its message and cause kept, so
     * callers only have to handle QueryException.
     */
    protected void closeConnection(Connection conn) throws QueryException {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }
    
    /**
     * This is true exactly when the current thread has a logger set. The logger's own settings are
     * not checked.
     */
    public static boolean isLogging() throws QueryException {
        DAOLogger loggingManager = getDAOLogger();
        if (loggingManager != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With a logger, every message, null included, is passed on unchanged. Without one, only
     * messages carrying a throwable are printed, and a null message is ignored.
     */
    public void log(DAOLogger.Message message) throws QueryException {
        DAOLogger loggingManager = getDAOLogger();
        if (loggingManager != null) {
            loggingManager.logMessage(message);
        } else {
            // Without a logger only messages carrying a throwable are printed
            if (message != null) {
                Throwable th = message.getThrowable();
                if (th != null) {
                    System.out.println(message.toString());
                }
            }
        }
    }

    public abstract Query getQuery(DAOConnection connection) throws QueryException;
    public abstract Query getQuery(Contract contract) throws QueryException;

    public abstract boolean isCached(DAOConnection connection, Query query, Inputs inputs, QueryMethod queryMethod) throws QueryException;
    public abstract void getCachedObject(DAOConnection connection, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException;
    public abstract void getCachedResult(DAOConnection connection, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException;
    
    /**
     * Processing the priority - if it needs to be processed, then the appropriate action will be performed.
     * @param query
     * @param inputs
     * @param operationType
     * @throws QueryException
     */
    public abstract void processPriority(Query query, Inputs inputs, Operation operationType) throws QueryException;
    
    /**
     * Validate that the security roles contained within the contract are valid before running the sql
     * @param connection
     * @param inputs
     * @param operationType
     * @throws com.lanladex.ta.aa.dao.exceptions.SecurityException
     */
    public abstract void validateSecurity(DAOConnection connection, Inputs inputs, Operation operationType) throws com.lanladex.ta.aa.dao.exceptions.SecurityException;            

    public abstract boolean isDebuggingEnabled() throws QueryException;
    public abstract boolean isUserLevelDebuggingEnabled() throws QueryException;
    public abstract Boolean setDebugging(Contract contract, Selector selector, boolean enable) throws QueryException;
    public abstract boolean isDebugging(Contract contract, Selector selector) throws QueryException;
    public abstract Boolean setDebugging(Contract contract, Selector selector, String userName, boolean enable) throws QueryException;
    public abstract boolean isDebugging(Contract contract, Selector selector, String userName) throws QueryException;
    public abstract List<DebuggingDetails> getDebuggingList() throws QueryException;
    
    public abstract void setExplaining(Contract contract, Selector inputs, boolean enable) throws QueryException;
    public abstract boolean isExplaining(Contract contract, Selector inputs) throws QueryException;
    public abstract List<DebuggingDetails> getExplainingList() throws QueryException;
    
    // Monitoring the Query Execution
    public abstract String getMonitoringDetails() throws QueryException;

    public abstract DAOConnection getDAOConnection(Contract contract) throws QueryException;
    
    public abstract void getObject(DAOConnection connection, QueryHandler queryHandler, Inputs inputs) throws QueryException;
    public abstract void getResult(DAOConnection connection, QueryHandler queryHandler, Inputs inputs) throws QueryException;

    public abstract void deleteObject(DAOConnection connection, QueryHandler queryHandler, Inputs inputs) throws QueryException;
    public abstract void cacheDelete(DAOConnection connection, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException;

    public abstract void insertObject(DAOConnection connection, QueryHandler queryHandler, Inputs inputs) throws QueryException;
    public abstract void cacheInsert(DAOConnection connection, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException;
    public abstract void updateObject(DAOConnection connection, QueryHandler queryHandler, Inputs inputs) throws QueryException;
    public abstract void cacheUpdate(DAOConnection connection, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException;
    public abstract void upsertObject(DAOConnection connection, QueryHandler queryHandler, Inputs inputs) throws QueryException;
    public abstract void cacheUpsert(DAOConnection connection, Query query, QueryHandler queryHandler, Inputs inputs) throws QueryException;
    
    // Overriding of the standard debugging outputs
    public abstract PrintStream getDebuggingOutput();
    public abstract void setDebuggingOutput(PrintStream printStream);

    // This gives an SQL Print Out
    public abstract PrintStream getSQLPrintStream();
    public abstract void setSQLPrintStream(PrintStream printStream);
        
    // Define the operations
    public enum Operation {
        /**
         * Each value is a distinct power of two, so a set of operations fits in one int mask. For
         * example, INSERT|DELETE = 2|8 = 10, and testing mask & UPDATE (4) gives 0 for that mask.
         */
        SELECT(1, "SELECT"), INSERT(2, "INSERT"), UPDATE(4, "UPDATE"), DELETE(8,"DELETE"), UPSERT(16,"UPSERT");
        private final int value;
        private final String name;
        private Operation(int value, String name) {
            this.value = value;
            this.name = name;
        }
        public int getIntValue() { return value; }
        /**
         * This returns the same text as the constant's own name.
         */
        public String getName() { return name; }
    }

    /**
     * The setters are private, so the values are fixed once constructed. Null strings are stored
     * as given.
     */
    public static class DebuggingDetails {

        private String contractName;
        private int contractVersion;
        private String selectorName;
        private String userName;

        public DebuggingDetails(String contractName, int contractVersion, String selectorName, String userName) {
            setContractName(contractName);
            setContractVersion(contractVersion);
            setSelectorName(selectorName);
            setUserName(userName);
        }
        
        public String getContractName() {
            return contractName;
        }
        public int getContractVersion() {
            return contractVersion;
        }
        public String getSelectorName() {
            return selectorName;
        }
        public String getUserName() {
            return userName;
        }
        private void setContractName(String contractName) {
            this.contractName = contractName;            
        }
        private void setContractVersion(int contractVersion) {
            this.contractVersion = contractVersion;            
        }
        private void setSelectorName(String selectorName) {
            this.selectorName = selectorName;            
        }
        private void setUserName(String userName) {
            this.userName = userName;            
        }
    }
    
    /**
     * The shared instance is only ever written inside the synchronized getInstance.
     */
    private static QueryManager qm;
}
