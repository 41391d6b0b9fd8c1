/*
 * Implements a fluent query builder over the DAO layer. Chained calls record the query method,
 * selector, contract and run options, and input calls push Inputs layers onto a stack. A
 * terminator then runs the query through BasicDAO: get, list, map or results for reads, and
 * notifier, success, count, target or batchStream for mutations. getInputs collapses the stack
 * into one DelegateInputs chain. When custom SQL is set, a MapStream holding the formatted SQL and
 * statement options is pushed on top for the run and popped in a finally block. Rows become maps,
 * built-in values or beans through the static buildInstance overloads, which use per-class field
 * and setter mappings cached in a shared concurrent map.
 */
package com.lanladex.ta.aa.dao.builder;

import com.lanladex.ta.aa.dao.BatchProvider;
import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.Contract;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.DeleteNotifier;
import com.lanladex.ta.aa.dao.Entifier;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.InsertNotifier;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Notificant;
import com.lanladex.ta.aa.dao.Notifier;
import com.lanladex.ta.aa.dao.ObjectReader;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.Resultant;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsReader;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpdateNotifier;
import com.lanladex.ta.aa.dao.UpsertNotifier;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.MethodCaller;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.SelectorCaller;
import com.lanladex.ta.aa.dao.basic.BasicContract;
import com.lanladex.ta.aa.dao.basic.BasicDAO;
import com.lanladex.ta.aa.dao.basic.BasicNotifier;
import com.lanladex.ta.aa.dao.basic.BasicQueryManager;
import com.lanladex.ta.aa.dao.exceptions.MetadataException;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.DelegateInputs;
import com.lanladex.ta.aa.dao.stream.EmptyInputs;
import com.lanladex.ta.aa.dao.stream.JavaBeanStream;
import com.lanladex.ta.aa.dao.stream.MapStream;
import com.lanladex.ta.aa.dao.stream.PartialEntryColumnMap;
import com.lanladex.ta.aa.dao.stream.PassThruColumnMap;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

/**
 * Instance state builds up across chained calls, and a terminator does not reset it. Fields such
 * as method, contractName and version may be rewritten during a run, processInputs runs only once,
 * and input calls keep adding to the stack. A second terminator on the same instance therefore
 * sees what the first one left. The static caches and the session counter are shared by every
 * instance and are concurrent types; the per-instance fields have no locking.
 */
public class BuilderImpl implements Builder {

    /** Field mapping cache for objects **/
    private static final ConcurrentMap<Class<?>, ConcurrentMap<String, FieldMapping>> fieldMappings = new ConcurrentHashMap<Class<?>, ConcurrentMap<String, FieldMapping>>();

    /** Counter for longhand stored procs sessions **/
    protected static final AtomicBigInteger sessionCounter = new AtomicBigInteger();

    /** Cache the partial entry column maps **/
    static final ConcurrentMap<Class<?>, PartialEntryColumnMap> inputBeanMappings = new ConcurrentHashMap<Class<?>, PartialEntryColumnMap>();

    /** A simple pass through column map **/
    protected static final ColumnMap PTCM = new PassThruColumnMap();

    /** This contract name **/
    static final String DAO_BUILDER_LIB = "DAOBuilderLib";

    /** This contract version **/
    static final int DAO_BUILDER_LIB_VERSION = 1;

    /** This is the SQLRunner contract **/
    static final SqlRunnerDAO registeredDaoLib = new SqlRunnerDAO();

    /** The stack of objects pushed onto the builder **/
    protected List<Inputs> stack = new LinkedList<Inputs>();

    /** The contract name **/
    protected String contractName;

    /** The contract version **/
    protected int version = 1;

    /** The business use of the DAO **/
    protected int businessUse = 0;

    /** The selector name **/
    protected String selectorName;

    /** Display name for logging purposes **/
    protected String displayName;

    /** The query method type **/
    protected QueryMethod method;

    /** The SQL statement **/
    protected String sql;

    /** The JNDI name **/
    protected String jndiName;

    /** The isolation level **/
    protected Controls.IsolationLevel isoLevel;

    /** The holdability level **/
    protected Integer holdability;

    /** The debug mode **/
    protected Boolean debug;

    /** The forUpdate mode **/
    protected Boolean forUpdate;

    /** The scrollable mode **/
    protected Boolean scrollable;

    /** The timeout mode **/
    protected Integer timeout;
    
    /** The fetch size mode **/
    protected Integer fetchSize;
    
    /** Is this first time through setup **/
    protected boolean first = true;
    
    /** Custom SQL format inputs **/
    protected Map<Integer, Object> messageFormatters;
    
    /** Custom SQL for in clause inputs **/
    protected Map<Integer, Collection<?>> inClauses;
    
    /** Custom SQL format cycle control **/
    protected Integer formatCycles;
    
    /** Custom SQL is callable **/
    protected boolean callable;
    
    /** Input parameter types per index **/
    protected Map<Integer, CallableBuilderDetails> inputTyped;
    
    /** Output parameter indexes **/
    protected Map<Integer, CallableBuilderDetails> callableOutputParamsIndexes;

    /** Output value index based items **/
    protected Map<Integer, CallableBuilderDetails> callableOutputValuesIndexes;

    /** Output value column name based items **/
    protected Map<String, CallableBuilderDetails> callableOutputValuesNames;

    /** Output --> Input results index **/
    protected Integer whichResults;
    

    /**
     * Default CTor
     */
    protected BuilderImpl() {
        // The constructor is protected, so instances come from subclasses or from code in this
        // package. Every per-query field starts at its declared default: version 1, businessUse 0,
        // first true, and all optional settings null.
        super();
    }

    /**
     * Marks the builder as a read with getResult. When a forUpdate flag is passed, only its first
     * element is recorded. The selector text may also carry a contract name and version;
     * parseSelector splits these out, and processSelector applies them to this builder and to the
     * first stacked input.
     */
    public Builder select(String selectorName, boolean... forUpdate) throws QueryException {
        this.method = QueryMethod.getResult;
        if (forUpdate != null && forUpdate.length > 0) this.forUpdate = forUpdate[0];

        // parse the selector to Integer contract name, version, and selector name
        ContractSelectorDetails m = parseSelector(selectorName);

        // process the selector
        processSelector(m);

        // return this;
        return this;
    }

    /**
     * Pushes the stream before processing its selector, so processSelector can rename stack
     * element zero even when the stack was empty. The stream must return a non-null Selector,
     * otherwise reading its name throws a NullPointerException before any state beyond method and
     * forUpdate changes.
     */
    public Builder select(Inputs stream, boolean... forUpdate) throws QueryException {
        if (stream == null) throw new IllegalArgumentException("stream cannot be null");
        if (forUpdate != null && forUpdate.length > 0) this.forUpdate = forUpdate[0];
        this.method = QueryMethod.getResult;

        // put the stream on the stack
        stack.add(stream);

        // process the inputs stream
        String selectorName = stream.getSelector().getSelectorName();

        // parse the selector to Integer contract name, version, and selector name
        ContractSelectorDetails m = parseSelector(selectorName);

        // process the selector
        processSelector(m);

        // return this;
        return this;
    }

    /**
     * Splits the text on its first two dots. 'find' gives only a selector. 'Orders.3' gives
     * contract Orders and version 3. 'Orders.find' gives contract Orders and selector find.
     * 'Orders.2.find' gives contract, version 2 and selector find. 'Orders.find.2' falls into the
     * NumberFormatException path and gives selector find with version 2. Text after a third dot
     * stays in the last segment, so 'C.1.a.b' yields selector 'a.b'.
     */
    public static ContractSelectorDetails parseSelector(String inputSelectorName, boolean... selectorOnly)
        throws IllegalArgumentException, ValidationException {
        // Null is rejected up front; an empty string has no dot and becomes an empty selector
        // name.
        if (inputSelectorName == null) throw new IllegalArgumentException("selector name cannot be null");

        // make a new contract object
        ContractSelectorDetails contractSelector = new ContractSelectorDetails();

        // what type of parsing?
        boolean sel = selectorOnly.length > 0 ? selectorOnly[0] : false;

        // parse the selector name
        int index1 = inputSelectorName.indexOf(".");
        // With no dot the whole text is the selector, and contract name and version stay null, so
        // processSelector keeps whatever the builder already had.
        if (index1 == -1) {
            contractSelector.setSelectorName(inputSelectorName);
        } else {
            int index2 = inputSelectorName.indexOf(".", index1 + 1);
            // Two-part form: the second part is tried as a version number first and taken as the
            // selector name only when it does not parse, so 'Orders.7' never means a selector
            // named 7.
            if (index2 == -1) {
                if (!sel) contractSelector.setContractName(inputSelectorName.substring(0, index1));
                try {
                    contractSelector.setContractVersion(Integer.parseInt(inputSelectorName.substring(index1 + 1)));
                } catch (NumberFormatException nfe) {
                    contractSelector.setSelectorName(inputSelectorName.substring(index1 + 1));
                }
            } else {
                if (!sel) contractSelector.setContractName(inputSelectorName.substring(0, index1));
                try {
                    // Three-part form with selectorOnly true: only the last segment is recorded as
                    // the selector, and contract name and version are left null.
                    if (!sel) contractSelector.setContractVersion(Integer.parseInt(inputSelectorName.substring(
                        index1 + 1, index2)));
                    contractSelector.setSelectorName(inputSelectorName.substring(index2 + 1));
                } catch (NumberFormatException nfe) {
                    // Reached when the middle part is not a number: the middle part becomes the
                    // selector and the last part must then be the version, as in 'Orders.find.2'.
                    contractSelector.setSelectorName(inputSelectorName.substring(index1 + 1, index2));
                    if (!sel) {
                        try {
                            contractSelector.setContractVersion(Integer.parseInt(inputSelectorName.substring(index2 + 1)));
                        } catch (NumberFormatException badVersion) {
                            // Both the middle and last parts are non-numeric, as in
                            // 'Orders.find.latest', so no version can be derived and the text is
                            // rejected as a validation error.
                            throw new ValidationException(
                                "The Contract Number field cannot be parsed to an integer",
                                "Contract Number");
                        }
                    }
                }
            }
        }

        return contractSelector;
    }

    /**
     * Only non-null parts overwrite builder state, so a bare selector name keeps an earlier
     * contract name and version. The new selector name is also pushed into stack element zero,
     * through its Selector or, for a MapStream without one, through setSelectorName. Other stacked
     * inputs keep their own names.
     */
    protected void processSelector(ContractSelectorDetails contractSelector) throws QueryException {
        if (contractSelector == null) return;
        String val = contractSelector.getSelectorName();
        if (val != null) {
            this.selectorName = val;

            // get the first object, if any, and point it at the new selector name
            Inputs firstInput = stack.size() > 0 ? stack.get(0) : null;
            // Only the bottom entry, the first input pushed, is renamed; later layers pushed by
            // input calls carry whatever selector name they were given.
            if (firstInput != null) {
                Selector selector = firstInput.getSelector();
                if (selector != null) {
                    selector.setSelectorName(this.selectorName);
                } else if (firstInput instanceof MapStream) {
                    MapStream mapStream = (MapStream) firstInput;
                    mapStream.setSelectorName(this.selectorName);
                }
            }
        }
        // A parsed version replaces the current one only when present; 'Orders.2.find' sets
        // version 2 and contractName Orders, while 'find' leaves both as they were.
        Integer ver = contractSelector.getContractVersion();
        if (ver != null) this.version = ver;
        val = contractSelector.getContractName();
        if (val != null) this.contractName = val;
    }

    /**
     * Stores the trimmed SQL and clears callable, so calling setSQL after setCallable turns the
     * builder back into a plain statement. format and inClause values are applied to the text only
     * when a terminator builds the custom stream.
     */
    public Builder setSQL(String sql, Object... inputs) throws QueryException {
        if (sql == null) throw new QueryException("SQL cannot be null");
        // Trimming before the blank check means a string of spaces is rejected as blank rather
        // than sent to the database.
        sql = sql.trim();
        if (sql.length() == 0) throw new QueryException("SQL cannot be blank");
        this.sql = sql;
        this.callable = false;

        // Each argument becomes a positional input numbered from 1 with nulls allowed. This
        // matches the 1-based JDBC indices the property setter callbacks parse from the names:
        // setSQL("... a=? and b=?", x, y) stores '1' for x and '2' for y. An explicit null array
        // adds nothing.
        if (inputs != null) {
            int count = 1;
            for (Object entry : inputs) {
                input(count++, entry, true);
            }
        }

        return this;
    }

    /**
     * Records insertObject as the method. Nothing runs until a mutation terminator such as
     * notifier, success, count or target is called; the selector text may carry contract and
     * version as in select.
     */
    public Builder insert(String selectorName) throws QueryException {
        this.method = QueryMethod.insertObject;

        // parse the selector to Integer contract name, version, and selector name
        ContractSelectorDetails m = parseSelector(selectorName);

        // process the selector
        processSelector(m);

        // return this;
        return this;
    }

    /**
     * Same as insert(String), but the stream is pushed first, so its own selector name is the one
     * parsed and then written back to stack element zero.
     */
    public Builder insert(Inputs stream) throws QueryException {
        if (stream == null) throw new IllegalArgumentException("stream cannot be null");
        this.method = QueryMethod.insertObject;

        // put the stream on the stack
        stack.add(stream);

        // process the inputs stream
        String selectorName = stream.getSelector().getSelectorName();

        // parse the selector to Integer contract name, version, and selector name
        ContractSelectorDetails m = parseSelector(selectorName);

        // process the selector
        processSelector(m);

        // return this;
        return this;
    }

    /**
     * Records updateObject. As with the other mutation starters, the contract and version parsed
     * from the selector replace those on the builder only when present in the text.
     */
    public Builder update(String selectorName) throws QueryException {
        this.method = QueryMethod.updateObject;

        // parse the selector to Integer contract name, version, and selector name
        ContractSelectorDetails m = parseSelector(selectorName);

        // process the selector
        processSelector(m);

        // return this;
        return this;
    }

    /**
     * Stream form of update: the stream is pushed first, and its selector must be non-null, since
     * its name is read directly.
     */
    public Builder update(Inputs stream) throws QueryException {
        if (stream == null) throw new IllegalArgumentException("stream cannot be null");
        this.method = QueryMethod.updateObject;

        // put the stream on the stack
        stack.add(stream);

        // process the inputs stream
        String selectorName = stream.getSelector().getSelectorName();

        // parse the selector to Integer contract name, version, and selector name
        ContractSelectorDetails m = parseSelector(selectorName);

        // process the selector
        processSelector(m);

        // return this;
        return this;
    }

    /**
     * Records deleteObject; for named queries this method is what executeUpdate dispatches on.
     */
    public Builder delete(String selectorName) throws QueryException {
        this.method = QueryMethod.deleteObject;

        // parse the selector to Integer contract name, version, and selector name
        ContractSelectorDetails m = parseSelector(selectorName);

        // process the selector
        processSelector(m);

        // return this;
        return this;
    }

    /**
     * Stream form of delete; a null stream is rejected with IllegalArgumentException before any
     * state changes.
     */
    public Builder delete(Inputs stream) throws QueryException {
        if (stream == null) throw new IllegalArgumentException("stream cannot be null");
        this.method = QueryMethod.deleteObject;

        // put the stream on the stack
        stack.add(stream);

        // process the inputs stream
        String selectorName = stream.getSelector().getSelectorName();

        // parse the selector to Integer contract name, version, and selector name
        ContractSelectorDetails m = parseSelector(selectorName);

        // process the selector
        processSelector(m);

        // return this;
        return this;
    }

    /**
     * Records upsertObject, which executeUpdate and the typed executeUpdate both route to
     * BasicDAO.upsertObject.
     */
    public Builder upsert(String selectorName) throws QueryException {
        this.method = QueryMethod.upsertObject;

        // parse the selector to Integer contract name, version, and selector name
        ContractSelectorDetails m = parseSelector(selectorName);

        // process the selector
        processSelector(m);

        // return this;
        return this;
    }

    /**
     * Stream form of upsert, with the same push-then-parse order as the other stream starters.
     */
    public Builder upsert(Inputs stream) throws QueryException {
        if (stream == null) throw new IllegalArgumentException("stream cannot be null");
        this.method = QueryMethod.upsertObject;

        // put the stream on the stack
        stack.add(stream);

        // process the inputs stream
        String selectorName = stream.getSelector().getSelectorName();

        // parse the selector to Integer contract name, version, and selector name
        ContractSelectorDetails m = parseSelector(selectorName);

        // process the selector
        processSelector(m);

        // return this;
        return this;
    }

    /**
     * Reads with a limit of 1, so the reader stops after the first row whatever that row built.
     * Returns null when no row came back or the first row built null. QueryException and runtime
     * exceptions pass through unchanged; other checked exceptions are wrapped in a QueryException.
     */
    public <T> T get(Class<T> cls) throws QueryException {
        try {
            List<T> list = new ArrayList<T>(1);
            executeGet(cls, list, 1);
            if (list.size() > 0) {
                return list.get(0);
            }
            return null;
        } catch (QueryException | RuntimeException ex) {
            throw ex;
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        }
    }

    /**
     * Fills the caller's existing object from the first row. The reader throws if buildInstance
     * hands back a different object, so the caller's object is the one populated. With no row, the
     * instance is returned untouched unless the first flag asks for null.
     */
    public <T> T into(T instance, boolean... returnNullOnNoRowsFound) throws QueryException {
        if (instance != null) {
            try {
                List<T> list = new ArrayList<T>(1);
                executeInto((Class<T>) instance.getClass(), instance, list, 1);
                if (list.size() > 0) {
                    T instance2 = list.get(0);
                    // Compared by identity, so an equal but distinct object still counts as a
                    // mismatch and is reported as an error.
                    if (instance == instance2) return instance;
                    throw new QueryException("The input instance does not match the returned instance");
                }
                // The optional flag only matters when no row was found; an absent flag or false
                // keeps returning the unmodified instance.
                if (returnNullOnNoRowsFound.length > 0 && returnNullOnNoRowsFound[0]) return null;
                return instance;
            } catch (QueryException | RuntimeException ex) {
                throw ex;
            } catch (Exception e) {
                throw new QueryException(e.getMessage(), e);
            }
        } else {
            // A null instance still runs the query. get(Object.class) takes the Map path of
            // buildInstance, because Object passes checkClassType, and the resulting row map is
            // discarded, so null comes back.
            this.get(Object.class);
            return instance;
        }
    }

    /**
     * For a null instance the row is built into a new object of cls. When no row is found, an
     * absent flag or true gives null, and only an explicit false flag creates an empty object
     * through the no-arg constructor. A non-null instance is passed to into together with the same
     * flag.
     */
    public <T> T intoNewIfNull(T instance, Class<T> cls, boolean... returnNullOnNoRowsFound)
        throws QueryException {
        if (instance == null) {
            T newInstance = this.get(cls);
            if (newInstance == null) {
                if (returnNullOnNoRowsFound.length > 0 && !returnNullOnNoRowsFound[0]) {
                    try {
                        // getDeclaredConstructor also finds non-public constructors, but
                        // newInstance then fails with IllegalAccessException, which is reported
                        // with the same message about a public no-arg constructor.
                        Constructor<T> ctor = cls.getDeclaredConstructor();
                        newInstance = ctor.newInstance();
                        return newInstance;
                    } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                        | InvocationTargetException ex) {
                        throw new QueryException(
                            "Cannot create an instance of the object specified, a public no-arg constructor is required",
                            ex);
                    }
                }
                return null;
            }
            return newInstance;
        }
        return this.into(instance, returnNullOnNoRowsFound);
    }

    /**
     * Reads rows as name-to-value maps: listWanted false stops after one row, true reads all.
     * Custom SQL forces the DAOBuilderLib contract and pushes a MapStream of statement settings on
     * top of the stack. Otherwise processInputs derives selector and contract from the first
     * stacked input. Only getResult runs here; any other method ends in a QueryException.
     */
    protected List<Map<String, Object>> executeGetMap(List<Map<String, Object>> aList, boolean listWanted)
        throws QueryException {
        // -1 means no row limit; 1 makes the reader break after the first row it counts.
        int max = listWanted ? -1 : 1;
        List<Map<String, Object>> list;
        // A caller-supplied list is appended to rather than cleared, so repeated calls with the
        // same list accumulate rows.
        if (aList == null) {
            if (max == -1) {
                list = new ArrayList<Map<String, Object>>();
            } else {
                list = new ArrayList<Map<String, Object>>(1);
            }
        } else {
            list = aList;
        }

        // get session, if needed
        final BigInteger session = this.callable ? sessionCounter.incrementAndGet() : null;

        // use custom SQL?
        MapStream customMS = null;
        // A callable statement takes the next number from the shared sessionCounter, and the same
        // number goes to every row build and to clearSession in the finally block; a plain
        // statement uses null throughout.
        try {
            if (this.sql != null) {
                // Custom SQL with no method defaults to a read. A mutation method recorded earlier
                // by insert, update, delete or upsert is rejected, because this is a read
                // terminator.
                if (this.method == null) {
                    this.method = QueryMethod.getResult;
                } else {
                    if (!(this.method.equals(QueryMethod.getResult) || this.method
                        .equals(QueryMethod.getObject)))
                        throw new QueryException(
                            "Cannot use a read terminator on a mutation QueryMethod: "
                                + method.toString());
                }
                // Custom SQL always runs under the DAOBuilderLib contract at version 1,
                // overwriting any contract set earlier on this builder; the fields keep these
                // values after the run.
                contractName = DAO_BUILDER_LIB;
                version = DAO_BUILDER_LIB_VERSION;

                // handle input stream
                Inputs values = this.getInputs();
                // The caller's inputs are captured before the settings stream is pushed, so the
                // property setter callback binds only the caller's values and never the settings
                // entries. The selector name picks the callable or plain statement handler.
                customMS = populateCustomMSForSelect(this.callable ? "customCallableSQL" : "customSelectSQL", values);
                // Pushed on top of the stack, so getInputs below layers the settings over the
                // caller's inputs, and removeInput can find it on top afterwards.
                this.input(customMS);
            } else {
                processInputs();
            }

            // now have method and contracts, lookup
            if (this.method == QueryMethod.getResult) {
                // getContractFor and getInputs are evaluated after the push, so the forced
                // contract name and the layered inputs are used. Each row gets its own new map, so
                // rows never share entries.
                BasicDAO.getResult(this.getContractFor(), this.getInputs(), new ResultsReader() {

                    public void readResults(Results results, Query query, Inputs inputs) throws QueryException {
                        int count = 0;
                        while (results.next()) {
                            count++;
                            Map<String, Object> m = buildMap(results, query, inputs, method, new HashMap<String, Object>(), session);
                            if (m != null) list.add(m);
                            
                            // The limit counts rows read, not maps added.
                            if (max != -1 && count >= max) break;
                        }
                    }
                }, this.getSettings());
            } else {
                throw new QueryException("Unknown query method type type");
            }
        } finally {
            // removeInput pops the settings stream only while it is still on top and throws
            // otherwise. The nested finally clears the callable session even when that pop fails.
            try {
                this.removeInput(customMS);
            } finally {
                clearSession(session);
            }
        }
        return list;
    }

    /**
     * Cleans up the server side session
     * 
     * @param session
     */
    protected void clearSession(BigInteger session) {
        // Finally blocks call this with a null session for non-callable statements, so
        // SqlRunnerDAO.clearCallableSession also receives null in that case.
        SqlRunnerDAO.clearCallableSession(session);
    }

    /**
     * Returns null when none of the tuning options was set, so BasicDAO receives null settings. As
     * soon as any one is set, a Settings object carries all of them, with unset ones as null, plus
     * the selector name. The selector name alone does not cause one to be created.
     */
    protected BasicDAO.Settings getSettings() {
        BasicDAO.Settings settings = null;
        if (this.isoLevel != null || this.holdability != null || this.debug != null || this.jndiName != null
            || this.forUpdate != null || this.scrollable != null || this.timeout != null || this.fetchSize != null) {
            settings = new BasicDAO.Settings();
            settings.setIsolationLevel(this.isoLevel);
            settings.setSelectorName(this.selectorName);
            settings.setHoldability(this.holdability);
            settings.setDebug(this.debug);
            settings.setJndiName(this.jndiName);
            settings.setForUpdate(this.forUpdate);
            settings.setScrollable(this.scrollable);
            settings.setTimeout(this.timeout);
            settings.setFetchSize(this.fetchSize);
        }
        return settings;
    }

    /**
     * Builds one row map. Each column name the results yield is passed through the input column
     * map, then matched case-insensitively against the query's declared outputs and, when the
     * query uses its target, against the target outputs. Columns with no declared type are
     * dropped. For the seven numeric and boolean types, a declared allowsNull makes a reported SQL
     * NULL become null.
     */
    protected Map<String, Object> buildMap(Results results, Query query, Inputs inputs, QueryMethod queryMethod,
        Map<String, Object> m, BigInteger session) throws QueryException {
    	// A null map argument gets a LinkedHashMap that keeps column order; executeGetMap passes a
    	// HashMap, so order is not kept on that path.
    	if (m == null) {
    		m = new LinkedHashMap<String, Object>(1);
    	}
    	
        // use the target?
        boolean usesTarget = query instanceof AnnotatedQuery ? ((AnnotatedQuery) query).usesTarget(
            results.getInputs(), queryMethod) : false;

        // get the maps
        AnnotatedQuery.IOMaps map = getQueryIOMaps(results, query, inputs, queryMethod, session);

        // simple...handle everything that is returned
        List<AnnotatedQuery.QueryParamSelector> outputs = map.getOutputs();
        // Target outputs are fetched only when the query says it uses its target for these inputs
        // and method; otherwise the list stays null and the target loop below is skipped.
        List<AnnotatedQuery.QueryParamSelector> targetOutputs = null;
        if (usesTarget) {
            targetOutputs = map.getOutputTarget();
        }

        // get the maps for inputs and outputs from the results class
        ColumnMap inputMappings = results.getInputColumnMap();
        // With no input column map, the pass-through map leaves every name unchanged.
        if (inputMappings == null) inputMappings = PTCM;

        for (String prop : results) {
        	// The mapped name is used for type matching, for reading the value and as the map key,
        	// so the map reports names after mapping.
        	prop = inputMappings.mapName(prop);
        	
            // null check support...
            boolean allowsNull = false;
            boolean wasNull = false;
            ParamType type = null;
            if (outputs != null) {
                for (AnnotatedQuery.QueryParamSelector entry : outputs) {
                    if (entry.getName().equalsIgnoreCase(prop)) {
                        allowsNull = entry.isAllowsNull();
                        type = entry.getType();
                        // Only these seven primitive-backed types get the wasNull check; strings,
                        // dates and objects keep whatever the read returned.
                        if (allowsNull && (type == ParamType.INT || type == ParamType.BYTE || type == ParamType.BOOLEAN || type == ParamType.DOUBLE || type == ParamType.LONG || type == ParamType.FLOAT || type == ParamType.SHORT))
                            wasNull = true;
                        break;
                    }
                }
            }

            // get the value
            Object value = null;

            // use the target
            boolean targetMatch = false;
            // Target outputs are consulted only when no plain output declared the column, so a
            // plain output wins when both declare it.
            if (type == null && usesTarget && targetOutputs != null) {
                for (AnnotatedQuery.QueryParamSelector entry : targetOutputs) {
                    if (entry.getName().equalsIgnoreCase(prop)) {
                        allowsNull = entry.isAllowsNull();
                        type = entry.getType();
                        if (allowsNull && (type == ParamType.INT || type == ParamType.BYTE || type == ParamType.BOOLEAN || type == ParamType.DOUBLE || type == ParamType.LONG || type == ParamType.FLOAT || type == ParamType.SHORT))
                            wasNull = true;
                        targetMatch = true;
                        break;
                    }
                }
            }

            // should be a non null type
            if (type == null) {
                // Columns that the query does not declare are left out of the map.
                continue;
            }

            // if the target matches the property, use it
            if (usesTarget && targetMatch) {
                // A column matched as a target output takes the results' target object itself
                // instead of reading the row.
                value = results.getTarget();
            } else {
	            try {
	                // get from the results
	                value = getValue(type, results, prop);
	
	                // handle null checks...
	                if (wasNull && results.wasNull(prop)) {
	                    value = null;
	                }
	            } catch (PropertyNotFoundException pnfe) {
	                // A declared column that the results cannot supply under its mapped name is
	                // left out rather than failing the row.
	                continue;
	            }
            }

            // add to map
            m.put(prop, value);
        }

        // The same map object that came in, or the one created above, is returned, so a caller's
        // map is filled in place.
        return m;
    }

    /**
     * Binds the captured inputs to a plain PreparedStatement. Each input name must be a decimal
     * integer and is used directly as the 1-based JDBC parameter index, so name '2' binds the
     * second '?'. A name such as 'id' raises a QueryException, and a null statement or null inputs
     * bind nothing.
     */
    protected static class CustomSQLPropertySetterCallback implements PropertySetterCallback {

        /** The inputs **/
        protected Inputs inputs;

        public CustomSQLPropertySetterCallback(Inputs inputs) {
            super();
            this.inputs = inputs;
        }

        public void setProperties(PreparedStatement ps, Object... extraData) throws QueryException {
            // Both checks must pass; otherwise the call returns silently, unlike the callable
            // variant, which throws in the same situations.
            if (this.inputs != null && ps != null) {
                try {
                    // Parameters are cleared first, so a reused statement never keeps a value
                    // bound by an earlier execution.
                    ps.clearParameters();

                    // iterate over the stream looking for parameters to set...param name is string int value
                    for (String entry : this.inputs.getNVStream()) {
                        try {
                            // Integer.parseInt accepts a leading sign, so a name such as '-1'
                            // parses here and then fails in setObject with an SQLException, which
                            // is wrapped below.
                            int location = Integer.parseInt(entry);
                            // setObject without a type leaves the SQL type to the driver's mapping
                            // of the Java value.
                            ps.setObject(location, this.inputs.getNVStream().getObject(entry));
                        } catch (NumberFormatException nfe) {
                            throw new QueryException(
                                "Input property name is not allowed, must be an integer positional value: " + entry);
                        }
                    }
                } catch (SQLException se) {
                    throw new QueryException(se.getMessage(), se);
                }
            }
        }

    }

    /**
     * Binds inputs to a CallableStatement using the stored-procedure details passed as
     * extraData[0]. That Map holds typed inputs and output-parameter indexes under the
     * DAOStoredProc* keys written by populateCustomMSForSelect and populateCustomMSForUpdate. A
     * missing statement, a non-callable statement or missing details all throw a QueryException.
     */
    protected static class CallableSQLPropertySetterCallback implements PropertySetterCallback {

        /** The inputs **/
        protected Inputs inputs;

        public CallableSQLPropertySetterCallback(Inputs inputs) {
            super();
            this.inputs = inputs;
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        public void setProperties(PreparedStatement ps, Object... extraData) throws QueryException {
            if (this.inputs != null && ps != null) {
                if (ps instanceof CallableStatement) {
                    // extraData must be non-empty with a Map first; a non-Map first element is
                    // treated the same as no details.
                    if (extraData != null && !(extraData.length <= 0) && extraData[0] instanceof Map) {
                        CallableStatement cs = ((CallableStatement) ps);
                        Map<?, ?> storedProcDetails = (Map<?, ?>) extraData[0];
                        Map<Integer, CallableBuilderDetails> inTyped = (Map<Integer, CallableBuilderDetails>) storedProcDetails.get("DAOStoredProcInputTypes");
                        // Absent entries become empty maps, so a callable statement with no typed
                        // inputs or no output parameters still binds normally.
                        if (inTyped == null) inTyped = Collections.emptyMap();
                        Map<Integer, CallableBuilderDetails> outParamIndexes = (Map<Integer, CallableBuilderDetails>) storedProcDetails.get("DAOStoredProcOutputPIndexes");
                        if (outParamIndexes == null) outParamIndexes = Collections.emptyMap();

                        // set the data into the prepared statement
                        try {
                            cs.clearParameters();

                            // handle setting data into the proc for inputs
                            // iterate over the stream looking for parameters to set...param name is string int value
                            for (String entry : this.inputs.getNVStream()) {
                                try {
                                    int location = Integer.parseInt(entry);
                                    // An index registered through inputTyped is bound with its SQL
                                    // type and, when present, its scale; any other input falls
                                    // back to untyped setObject.
                                    CallableBuilderDetails cbd = inTyped.get(location);
                                    if (cbd != null) {
                                        Integer scale = cbd.getScale();
                                        if (scale != null) {
                                            cs.setObject(location, this.inputs.getNVStream().getObject(entry),
                                                cbd.getTargetSqlType(), scale);
                                        } else {
                                            cs.setObject(location, this.inputs.getNVStream().getObject(entry),
                                                cbd.getTargetSqlType());
                                        }
                                    } else {
                                        cs.setObject(location, this.inputs.getNVStream().getObject(entry));
                                    }
                                } catch (NumberFormatException nfe) {
                                    throw new QueryException(
                                        "Input property name is not allowed, must be an integer positional value: "
                                            + entry);
                                }
                            }

                            // handle setting up the output parms
                            for (Map.Entry<Integer, CallableBuilderDetails> indexed : outParamIndexes.entrySet()) {
                                if (indexed != null) {
                                    int parameterIndex = indexed.getKey();
                                    CallableBuilderDetails cbd = indexed.getValue();
                                    if (cbd != null) {
                                        Integer scale = cbd.getScale();
                                        if (scale != null) {
                                            cs.registerOutParameter(parameterIndex, cbd.getTargetSqlType(), scale);
                                        } else {
                                            cs.registerOutParameter(parameterIndex, cbd.getTargetSqlType());
                                        }
                                    } else {
                                        // A map entry whose value is null cannot be registered,
                                        // because no SQL type is known for it.
                                        throw new QueryException("Missing CallableBuilderDetails for index: "
                                            + parameterIndex);
                                    }
                                }
                            }
                        } catch (SQLException se) {
                            // Driver failures while binding or registering are reported as
                            // QueryException, keeping the SQLException as the cause.
                            throw new QueryException(se.getMessage(), se);
                        }
                    } else {
                        throw new QueryException("setProperties is missing the details parameter");
                    }
                } else {
                    throw new QueryException("setProperties is not callable");
                }
            } else {
                throw new QueryException("setProperties is missing the prepared statement");
            }
        }

    }

    /**
     * Process SQL message formatting...
     * 
     * @throws QueryException
     */
    protected String processSQLMessageFormatting() throws QueryException {
    	
    	// can we format ?
        if (((this.messageFormatters != null && this.messageFormatters.size() > 0) || (this.inClauses != null && inClauses.size() > 0)) == false) {
            // With no formatter values and no in-clause lists, the stored SQL is returned
            // untouched, so its braces and quotes never pass through MessageFormat.
            return this.sql;
        }
        
        // build up map with message formatters and in clause SQL
        Map<Integer, Object> formatInputs = null;
        
        if (this.messageFormatters != null && this.messageFormatters.size() > 0) {
        	
        	// The formatter values are copied into a new map, so the in-clause text added below
        	// never lands in this.messageFormatters. An in-clause at the same index overwrites the
        	// formatter value in the copy.
        	formatInputs = new HashMap<Integer, Object>();
        	
            for (Map.Entry<Integer, Object> entry : this.messageFormatters.entrySet()) {
            	
                formatInputs.put(entry.getKey(), entry.getValue());
            }
        }
        
        
        if (this.inClauses != null && this.inClauses.size() > 0) {
        	
        	if (formatInputs == null)
        		formatInputs = new HashMap<Integer, Object>();
        	
            for (Map.Entry<Integer, Collection<?>> entry : this.inClauses.entrySet()) {
            	
            	// Each collection becomes comma-separated text. Strings and characters are wrapped
            	// in single quotes, with inner quotes doubled; other values use String.valueOf.
            	// The numbers 1 and 2 give 1, 2, and the strings a and O'Neil give 'a', 'O''Neil'.
            	// An empty collection gives empty text.
            	int index = entry.getKey();
            	Collection<?> items = entry.getValue();
            	StringBuilder buf = new StringBuilder();
            	boolean first = true;
            	
            	for (Object item : items) {
            		if (item == null) {
            			// A null element cannot be rendered into the list, so the whole format
            			// step fails and names the argument index.
            			throw new ValidationException("Input List contains a null entry", "Argument Index " + index);
            		
            		} else if (first) {
            			first = false;
            		
            		} else {
            			buf.append(", ");
            		}
            		
            		if (item instanceof String || item instanceof Character) {
            			buf.append("'");
            			buf.append(String.valueOf(item).replace("'", "''"));
            			buf.append("'");
            		
            		} else {
            			buf.append(String.valueOf(item));
            		}
            	}
            	
                // The rendered list is stored under its argument index, so {3} in the SQL receives
                // the list when inClause(3, ...) was called.
                formatInputs.put(index, buf.toString());
            }
        }


        // walk for the max index
        int max = 0;
        // The argument array is sized to the highest index plus one, so indices 0 and 3 give an
        // array of length 4. Positions with no value stay null, and MessageFormat prints a null
        // argument as the text null.
        for (Integer key : formatInputs.keySet()) {
            if (key > max) {
                max = key;
            }
        }

        // get the needed size for the input array
        Object vals[] = new Object[max + 1];

        // move data from map to array
        for (Map.Entry<Integer, Object> entry : formatInputs.entrySet()) {
            vals[entry.getKey()] = entry.getValue();
        }

        // format the SQL
        String previousSQL = this.sql;
        String finalSQL = null;
        boolean done = false;
        // With no cycle limit, formatting repeats while each pass changes the text and braces
        // remain, so a value that itself holds {n} is expanded on the next pass. With format(0,
        // "{1}") and format(1, "x"), 'a={0}' becomes 'a={1}' and then 'a=x'.
        if (this.formatCycles == null) {
            while (!done) {
                // MessageFormat applies its own pattern rules on every pass: a single quote starts
                // a quoted section and a brace must start a valid argument, so the SQL text and
                // inserted values are read as patterns.
                finalSQL = MessageFormat.format(previousSQL, vals);
                if (finalSQL.equals(previousSQL) || finalSQL.indexOf('{') < 0) {
                    done = true;
                } else {
                    previousSQL = finalSQL;
                }
            }
        } else {
            // A positive limit caps the number of passes; formatCycles(0) stores 1, so exactly one
            // pass runs. This loop stops early only on an unchanged pass, not when the braces run
            // out.
            for (int cycle = 0; cycle < this.formatCycles && !done; cycle++) {
                finalSQL = MessageFormat.format(previousSQL, vals);
                if (finalSQL.equals(previousSQL)) {
                    done = true;
                } else {
                    previousSQL = finalSQL;
                }
            }
        }

        // return
        return finalSQL;
    }

    /**
     * Packs the custom statement and its run options into a MapStream under fixed DAO* keys for
     * the DAOBuilderLib contract to read. These are the formatted SQL, JNDI name, a property
     * setter callback bound to the caller's inputs, and optional flags and numbers. putOnCondition
     * adds an entry only when its condition holds, so unset options are absent rather than false
     * or zero.
     */
    protected MapStream populateCustomMSForSelect(String streamSelectorName, Inputs values) throws QueryException {
        MapStream customMS = new MapStream(streamSelectorName);
        // The SQL is formatted here, on every terminator call, from the current format and
        // inClause values, so changing them between two runs of the same builder changes the
        // second statement.
        customMS.put("DAOCustomSql", processSQLMessageFormatting());
        customMS.put("DAOJNDIName", this.jndiName);
        // The callback type follows the callable flag: callable builders bind through
        // CallableStatement with typed inputs and OUT registrations, others through plain
        // positional setObject calls.
        customMS.put("DAOPropertySetterCallback",
            this.callable ? new CallableSQLPropertySetterCallback(values) : new CustomSQLPropertySetterCallback(
                values));
        // forUpdate and scrollable are written only when true, so an explicit false behaves like
        // not set.
        customMS.putOnCondition(this.forUpdate == null ? false : this.forUpdate, "DAOUpdatableFlag",
            this.forUpdate == null ? false : this.forUpdate);
        customMS.putOnCondition(this.scrollable == null ? false : this.scrollable, "DAOScrollableFlag",
            this.scrollable == null ? false : this.scrollable);
        customMS.putOnCondition(this.timeout != null, "DAOCustomSqlStmtTimeoutSecnds", this.timeout == null ? 0
            : this.timeout);
        customMS.putOnCondition(this.fetchSize != null, "DAOCustomSqlStmtFetchSize", this.fetchSize == null ? 0
            : this.fetchSize);
        // whichResults is written only when moreResults chose a non-negative index.
        customMS.putOnCondition(this.whichResults != null, "DAOCustomSqlStmtWhichResults", this.whichResults == null ? 0
            : this.whichResults);
        customMS.putIfNotNull("DAOCustomSqlDisplayName", this.displayName);
        // The stored-procedure entries are added only for a callable builder under the
        // customCallableSQL selector, which is the only name that callable reads pass in.
        if (this.callable && "customCallableSQL".equals(streamSelectorName)) {
            customMS.put("DAOStoredProcIsCallable", this.callable);
            customMS.putOnCondition(this.inputTyped != null, "DAOStoredProcInputTypes", this.inputTyped);
            customMS
                .putOnCondition(this.callableOutputParamsIndexes != null, "DAOStoredProcOutputPIndexes",
                    this.callableOutputParamsIndexes);
            customMS
            .putOnCondition(this.callableOutputValuesIndexes != null, "DAOStoredProcOutputVIndexes",
                this.callableOutputValuesIndexes);
            customMS
            .putOnCondition(this.callableOutputValuesNames  != null, "DAOStoredProcOutputVNames",
                this.callableOutputValuesNames);
        }

        // pull over qualifiers
        Selector selector = customMS.getSelector();
        if (selector != null) {
            NVStream qualifiers = selector.getQualifiers();
            if (qualifiers != null) {
                for (String entry : qualifiers) {
                    customMS.addQualifier(entry, qualifiers.getObject(entry));
                }
            }
        }

        return customMS;
    }

    /**
     * Mutation variant: it also records the query method and carries no updatable or scrollable
     * flags. A callable mutation passes only typed inputs and output-parameter indexes, not the
     * output-value maps used by reads.
     */
    protected MapStream populateCustomMSForUpdate(String streamSelectorName, Inputs values) throws QueryException {
        MapStream customMS = new MapStream(streamSelectorName);
        customMS.put("DAOCustomSql", processSQLMessageFormatting());
        customMS.put("DAOJNDIName", this.jndiName);
        customMS.put("DAOPropertySetterCallback",
            this.callable ? new CallableSQLPropertySetterCallback(values) : new CustomSQLPropertySetterCallback(
                values));
        // The method stored here is the one settled in executeUpdate, either given explicitly or
        // derived from the SQL text by getUpdateMethodType.
        customMS.put("DAOQueryMethod", this.method);
        customMS.putOnCondition(this.timeout != null, "DAOCustomSqlStmtTimeoutSecnds", this.timeout == null ? 0
            : this.timeout);
        customMS.putOnCondition(this.fetchSize != null, "DAOCustomSqlStmtFetchSize", this.fetchSize == null ? 0
            : this.fetchSize);
        customMS.putOnCondition(this.whichResults != null, "DAOCustomSqlStmtWhichResults", this.whichResults == null ? 0
            : this.whichResults);
        customMS.putIfNotNull("DAOCustomSqlDisplayName", this.displayName);
        if (this.callable && "customCallableExecuteSQL".equals(streamSelectorName)) {
            customMS.put("DAOStoredProcIsCallable", this.callable);
            customMS.putOnCondition(this.inputTyped != null, "DAOStoredProcInputTypes", this.inputTyped);
            customMS
                .putOnCondition(this.callableOutputParamsIndexes != null, "DAOStoredProcOutputPIndexes",
                    this.callableOutputParamsIndexes);
        }

        // pull over qualifiers
        Selector selector = customMS.getSelector();
        if (selector != null) {
            NVStream qualifiers = selector.getQualifiers();
            if (qualifiers != null) {
                for (String entry : qualifiers) {
                    customMS.addQualifier(entry, qualifiers.getObject(entry));
                }
            }
        }

        return customMS;
    }

    /**
     * Batch variant: the property setter slot holds the batch callback itself instead of a wrapper
     * over stacked inputs. Neither callable nor updatable settings are written, and the display
     * name comes through getDisplayName.
     */
    protected MapStream populateCustomMSForBatch(String streamSelectorName, BatchPropertySetterCallback batchData)
        throws QueryException {
        MapStream customMS = new MapStream(streamSelectorName);
        customMS.put("DAOCustomSql", processSQLMessageFormatting());
        customMS.put("DAOJNDIName", this.jndiName);
        customMS.put("DAOPropertySetterCallback", batchData);
        customMS.putOnCondition(this.timeout != null, "DAOCustomSqlStmtTimeoutSecnds", this.timeout == null ? 0
            : this.timeout);
        customMS.putOnCondition(this.fetchSize != null, "DAOCustomSqlStmtFetchSize", this.fetchSize == null ? 0
            : this.fetchSize);
        customMS.putIfNotNull("DAOCustomSqlDisplayName", this.getDisplayName());

        // pull over qualifiers
        Selector selector = customMS.getSelector();
        if (selector != null) {
            NVStream qualifiers = selector.getQualifiers();
            if (qualifiers != null) {
                for (String entry : qualifiers) {
                    customMS.addQualifier(entry, qualifiers.getObject(entry));
                }
            }
        }

        return customMS;
    }

    /**
     * Reads rows into the given instance; a null instance delegates to executeGet. For named
     * queries, the query manager is asked which method is registered for the selector, and its
     * answer overrides the builder's method. Only getResult can then fill an instance; any other
     * method throws.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected <T> void executeInto(Class<T> cls, T instance, Collection<T> list, int... limit)
        throws QueryException {
        // call get if object is null
        if (instance == null) {
            this.executeGet(cls, list, limit);
        } else {

            // flag for using custom SQL
            boolean usesCustomSQL = false;

            // get session, if needed
            final BigInteger session = this.callable ? sessionCounter.incrementAndGet() : null;

            // use custom SQL?
            MapStream customMS = null;
            // limit[0] caps the rows read; no limit argument means -1, which reads every row.
            try {
                // get max or default
                int max = limit != null && limit.length > 0 ? limit[0] : -1;

                if (this.sql != null) {
                    usesCustomSQL = true;
                    // check the type of method, must be a read
                    if (this.method == null) {
                        // default to a getResult
                        this.method = QueryMethod.getResult;
                    } else {
                        if (!(this.method.equals(QueryMethod.getResult) || this.method
                            .equals(QueryMethod.getObject)))
                            throw new QueryException(
                                "Cannot use a read terminator on a mutation QueryMethod: "
                                    + method.toString());
                    }
                    contractName = DAO_BUILDER_LIB;
                    version = DAO_BUILDER_LIB_VERSION;

                    // handle input stream
                    Inputs values = this.getInputs();
                    customMS = populateCustomMSForSelect(this.callable ? "customCallableSQL" : "customSelectSQL", values);
                    this.input(customMS);
                } else {
                    processInputs();
                }

                // now have method and contracts, lookup
                Contract contract = getContractFor();
                
                // The method lookup is skipped for custom SQL because the DAOBuilderLib contract
                // and the read method were already settled above.
                if (!usesCustomSQL) {
                    BasicQueryManager qm = (BasicQueryManager) BasicQueryManager.getInstance(contract);
                    QueryMethod m = qm.getQueryMethod(contract, selectorName);
                    if (m != null) {
                        this.method = m;
                    }
                }
                Inputs execInputs = this.getInputs();
                
                BasicDAO.Settings settings = this.getSettings();
                
                if (this.method == QueryMethod.getResult) {
                    BasicDAO.getResult(contract, execInputs, new ResultsReader() {

                        public void readResults(Results results, Query query, Inputs inputs) throws QueryException {
                            int count = 0;
                            while (results.next()) {
                                count++;
                                // Each row is written into the same instance, so with several rows
                                // later rows overwrite earlier values and the list holds the same
                                // object once per row.
                                T instance2 = buildInstance(results, cls, instance, query, inputs, method, session);
                                if (instance2 != null) {
                                    if (instance != instance2) throw new QueryException(
                                        "The input instance does not match the returned instance");
                                    list.add(instance2);
                                }
                                
                                // The row count rises even when a row builds null, so a limit of 1
                                // never reads past the first row.
                                if (max != -1 && count >= max) break;
                            }
                        }
                    }, settings);
                } else {
                    throw new QueryException("Unsupported QueryMethod type for into call");
                }
            } finally {
            	try {
            		this.removeInput(customMS);
            	
            	} finally {
            		clearSession(session);
            	}
            }
        }
    }

    /**
     * Main read path for typed results. It sets up custom SQL or the input-derived selector,
     * resolves the contract and lets the query manager override the method for named queries. It
     * then walks rows with getResult or receives one object with getObject, adds each non-null
     * build to the caller's collection, and leaves rows past the limit unread.
     */
    protected <T> void executeGet(Class<T> cls, Collection<T> list, int... limit)
        throws QueryException {
        // flag for using custom SQL
        boolean usesCustomSQL = false;
        
        // get session, if needed
        final BigInteger session = this.callable ? sessionCounter.incrementAndGet() : null;

        // use custom SQL?
        MapStream customMS = null;
        try {
            // get max or default
            int max = limit != null && limit.length > 0 ? limit[0] : -1;

            if (this.sql != null) {
                usesCustomSQL = true;
                // check the type of method, must be a read
                if (this.method == null) {
                    // default to a getResult
                    this.method = QueryMethod.getResult;
                } else {
                    if (!(this.method.equals(QueryMethod.getResult) || this.method.equals(QueryMethod.getObject)))
                        throw new QueryException("Cannot use a read terminator on a mutation QueryMethod: "
                            + method.toString());
                }
                contractName = DAO_BUILDER_LIB;
                version = DAO_BUILDER_LIB_VERSION;

                // handle input stream
                Inputs values = this.getInputs();
                customMS = populateCustomMSForSelect(this.callable ? "customCallableSQL" : "customSelectSQL", values);
                this.input(customMS);
            } else {
                processInputs();
            }

            // now have method and contracts, lookup
            Contract contract = getContractFor();
            
            // For named queries, the method registered with the query manager replaces whatever
            // select or queryMethod recorded; a null answer keeps the builder's own method.
            if (!usesCustomSQL) {
                BasicQueryManager qm = (BasicQueryManager) BasicQueryManager.getInstance(contract);
                QueryMethod m = qm.getQueryMethod(contract, this.selectorName);
                if (m != null) {
                    this.method = m;
                }
            }
            Inputs execInputs = this.getInputs();
            BasicDAO.Settings settings = this.getSettings();
            
            if (this.method == QueryMethod.getResult) {
                try {
                // When the getResult call fails with MetadataException, the same contract and
                // inputs are retried as getObject, and the single object is converted using the
                // type of the first target output.
                BasicDAO.getResult(contract, execInputs, new ResultsReader() {

                    public void readResults(Results results, Query query, Inputs inputs) throws QueryException {
                        int count = 0;
                        while (results.next()) {
                            count++;
                            // A row that builds null is skipped, but still counts toward the
                            // limit.
                            T instance = buildInstance(results, cls, query, inputs, method, session);
                            if (instance != null) {
                                list.add(instance);
                            }
                            
                            if (max != -1 && count >= max) break;
                        }
                    }
                }, settings);
                } catch (MetadataException mde) {
                	BasicDAO.getObject(contract, execInputs, new ObjectReader() {
						@Override
						public void readObject(Object target, Query query, Inputs inputs) throws QueryException {
							// No Results exists on the getObject path, so the IO maps are fetched
							// with null results. The declared target outputs must be non-empty, or
							// get(0) throws.
							AnnotatedQuery.IOMaps map = getQueryIOMaps(null, query, inputs, QueryMethod.getObject, session);
							List<AnnotatedQuery.QueryParamSelector> outputTargets = map.getOutputTarget();
							// The object is converted to cls by the value-conversion overload,
							// with the first target output's declared type guiding the conversion.
							T instance = buildInstance(cls, target, outputTargets.get(0).getType());
							if (instance != null) {
								list.add(instance);
							}
						}
                	}, settings);
                }
            } else if (this.method == QueryMethod.getObject) {
                BasicDAO.getObject(contract, execInputs, new ObjectReader() {

                    public void readObject(Object target, Query query, Inputs inputs) throws QueryException {
                        // Uses the builder's own method, getObject, when asking for the IO maps,
                        // whereas the fallback above passes getObject explicitly.
                        AnnotatedQuery.IOMaps map = getQueryIOMaps(null, query, inputs, method, session);
                        List<AnnotatedQuery.QueryParamSelector> outputTargets = map.getOutputTarget();
                        T instance = buildInstance(cls, target, outputTargets.get(0).getType());
                        if (instance != null) {
                            list.add(instance);
                        }
                    }
                }, settings);
            } else {
                throw new QueryException("Unknown type");
            }
        } finally {
        	// The nested finally clears the callable session even when popping the settings stream
        	// throws.
        	try {
        		this.removeInput(customMS);
        	
        	} finally {
        		clearSession(session);
        	}
        }
    }

    /**
     * Figures out the query method type based on the SQL inserted or updated
     * 
     * @param sql
     * @return
     */
    static QueryMethod getUpdateMethodType(String sql) throws QueryException, IllegalArgumentException {
        // Classifies a statement by its first keyword, lower-cased, from up to eight leading
        // characters. insert maps to insertObject, or to upsertObject when the whole statement
        // contains 'on duplicate key update'. update and set map to updateObject, delete to
        // deleteObject, and merge and upsert to upsertObject. The keyword must be followed by a
        // space, so a newline after it or a leading comment or parenthesis throws.
        if (sql == null) throw new IllegalArgumentException("SQL cannot be null");
        
        sql = sql.trim();
        
        if ("".equals(sql)) 
        	throw new IllegalArgumentException("SQL cannot be empty");
        
        // check for type
        QueryMethod m;
        String originalSQL = sql;
        int len = sql.length();
        // Eight characters cover the longest prefixes tested, 'insert ' and 'upsert ' at seven;
        // shorter statements are used whole.
        sql = sql.substring(0, (len < 8) ? len : 8).toLowerCase();
        if (sql.startsWith("insert ")) {
        	/* Check for MYSQL upsert feature */
        	if (originalSQL.toLowerCase().contains("on duplicate key update")) {
        		m = QueryMethod.upsertObject;
        		
        	} else {
        		m = QueryMethod.insertObject;
        	}
        	
        } else if (sql.startsWith("update ")) {
            m = QueryMethod.updateObject;
            
        } else if (sql.startsWith("delete ")) {
            m = QueryMethod.deleteObject;
            
        } else if (sql.startsWith("merge ") || sql.startsWith("upsert ")) {
        	m = QueryMethod.upsertObject;
        	
        } else if (sql.startsWith("set ")) {
        	m = QueryMethod.updateObject;
        	
        } else {
        	// Statements such as select, with or call cannot be classified; callers must set the
        	// method explicitly to run them through a mutation terminator.
        	throw new QueryException("Cannot determine sql statement type");
        }
        return m;
    }

    /**
     * Runs a mutation and reports the method, target, success flag and count to the given
     * notifier. For custom SQL the method comes from getUpdateMethodType unless set explicitly,
     * and a read method is rejected. Named queries use the method set by insert, update, delete or
     * upsert, and any other method throws.
     */
    protected <T> void executeUpdate(final Notifier notifier) throws QueryException {
        // use custom SQL?
        MapStream customMS = null;
        try {
	        if (this.sql != null) {
	            // check the type of method, must be a mutation
	            if (this.method == null) {
	                // determine from the SQL
	                this.method = getUpdateMethodType(sql);
	            } else {
	                if (this.method.equals(QueryMethod.getResult) || this.method.equals(QueryMethod.getObject))
	                    throw new QueryException("Cannot use a mutation terminator on a read QueryMethod: "
	                        + method.toString());
	            }
	            contractName = DAO_BUILDER_LIB;
	            version = DAO_BUILDER_LIB_VERSION;
	
	            // handle input stream
	            Inputs values = this.getInputs();
	            customMS = populateCustomMSForUpdate(this.callable ? "customCallableExecuteSQL" : "customExecuteSQL", values);
	            this.input(customMS);
	        } else {
	            processInputs();
	        }
	
	        // do the work
	        if (this.method == QueryMethod.deleteObject) {
	            // Each BasicDAO mutation gets an adapter that forwards to the single Notifier
	            // together with the matching QueryMethod, so one notifier type serves all four
	            // operations.
	            BasicDAO.deleteObject(getContractFor(), this.getInputs(), new DeleteNotifier() {
	                public void notifyDelete(Object target, boolean success, int count, Query query, Inputs inputs)
	                    throws QueryException {
	                    notifier.notify(QueryMethod.deleteObject, target, success, count);
	                }
	            }, this.getSettings());
	        } else if (this.method == QueryMethod.insertObject) {
	            BasicDAO.insertObject(getContractFor(), this.getInputs(), new InsertNotifier() {
	                public void notifyInsert(Object target, boolean success, int count, Query query, Inputs inputs)
	                    throws QueryException {
	                    notifier.notify(QueryMethod.insertObject, target, success, count);
	                }
	            }, this.getSettings());
	        } else if (this.method == QueryMethod.updateObject) {
	            BasicDAO.updateObject(getContractFor(), this.getInputs(), new UpdateNotifier() {
	                public void notifyUpdate(Object target, boolean success, int count, Query query, Inputs inputs)
	                    throws QueryException {
	                    notifier.notify(QueryMethod.updateObject, target, success, count);
	                }
	            }, this.getSettings());
	        } else if (this.method == QueryMethod.upsertObject) {
	            BasicDAO.upsertObject(getContractFor(), this.getInputs(), new UpsertNotifier() {
	                public void notifyUpsert(Object target, boolean success, int count, Query query, Inputs inputs)
	                    throws QueryException {
	                    notifier.notify(QueryMethod.upsertObject, target, success, count);
	                }
	            }, this.getSettings());
	        } else {
	            throw new QueryException("Unknown query method type for an update request");
	        }
        } finally {
        	// The settings stream is popped even when the mutation throws, returning the stack to
        	// what the caller pushed.
        	this.removeInput(customMS);
        }
    }

    /**
     * Runs an insert or upsert and builds the returned data into cls. A Results target is walked
     * row by row up to the limit; any other target is converted once as an OBJECT value. Only
     * insertObject and upsertObject are handled here, and any other method throws a
     * QueryException.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected <T> void executeUpdate(final Class<T> cls, final Collection<T> list, int... limit)
        throws QueryException {

        // use custom SQL?
        MapStream customMS = null;

        // get session, if needed
        final BigInteger session = this.callable ? sessionCounter.incrementAndGet() : null;

        try {
            // get max or default
            final int max = limit != null && limit.length > 0 ? limit[0] : -1;

            if (this.sql != null) {
                // check the type of method, must be a mutation
                if (this.method == null) {
                    // determine from the SQL
                    this.method = getUpdateMethodType(sql);
                } else {
                    if (this.method.equals(QueryMethod.getResult) || this.method.equals(QueryMethod.getObject))
                        throw new QueryException("Cannot use a mutation terminator on a read QueryMethod: "
                            + method.toString());
                }
                contractName = DAO_BUILDER_LIB;
                version = DAO_BUILDER_LIB_VERSION;

                // handle input stream
                Inputs values = this.getInputs();
                customMS = populateCustomMSForUpdate(this.callable ? "customCallableExecuteSQL" : "customExecuteSQL", values);
                this.input(customMS);
            } else {
                processInputs();
            }

            // do the work
            if (this.method == QueryMethod.insertObject) {
                BasicDAO.insertObject(getContractFor(), this.getInputs(), new InsertNotifier() {
                    public void notifyInsert(Object target, boolean success, int count, Query query, Inputs inputs)
                        throws QueryException {
                        T instance = null;
                        // Unlike executeGet, a row that builds null is still added to a non-null
                        // list; a null list just skips collecting.
                        if (target instanceof Results) {
                            Results results = (Results) target;
                            int cnt = 0;
                            while (results.next()) {
                                cnt++;
                                instance = buildInstance(results, cls, query, inputs, method, session);
                                if (list != null)
                                    list.add(instance);
                                
                                if (max != -1 && cnt >= max) break;
                            }
                        } else {
                            // A non-Results target is converted with ParamType.OBJECT, which
                            // mostly accepts an exact or assignable match or a Number converted to
                            // a numeric class.
                            instance = buildInstance(cls, target, ParamType.OBJECT);
                            if (list != null)
                                list.add(instance);
                        }
                    }
                }, this.getSettings());
            } else if (this.method == QueryMethod.upsertObject) {
                BasicDAO.upsertObject(getContractFor(), this.getInputs(), new UpsertNotifier() {
                    public void notifyUpsert(Object target, boolean success, int count, Query query, Inputs inputs)
                        throws QueryException {
                        T instance = null;
                        if (target instanceof Results) {
                            Results results = (Results) target;
                            int cnt = 0;
                            while (results.next()) {
                                cnt++;
                                instance = buildInstance(results, cls, query, inputs, method, session);
                                if (list != null)
                                    list.add(instance);
                                
                                if (max != -1 && cnt >= max) break;
                            }
                        } else {
                            instance = buildInstance(cls, target, ParamType.OBJECT);
                            if (list != null)
                                list.add(instance);
                        }
                    }
                }, this.getSettings());
            } else {
                throw new QueryException("Unknown/Unsupported QueryMethod type: " + this.method);
            }
        } finally {
        	try {
        		this.removeInput(customMS);
        	
        	} finally {
        		clearSession(session);
        	}
        }
    }

    /**
     * @return the inputs
     */
    protected Inputs getInputs() {
        // Collapses the stack into one Inputs. An empty stack yields EmptyInputs with the current
        // selector, one entry is returned as is, and several are chained so each later entry wraps
        // the chain below it. With stack [A, B, C] the result is DelegateInputs(C,
        // DelegateInputs(B, A)), so C, the most recently pushed, is the outer layer.
        Inputs inputs = null;
        if (this.stack.size() <= 0) {
            inputs = new EmptyInputs(this.selectorName);
        } else if (this.stack.size() == 1) {
            inputs = this.stack.get(0);
        } else {

            // process the stream, top of the stack is the last item visited
            for (int i = 1; i <= this.stack.size() - 1; i++) {
                // The first pair is built from entries 1 and 0; every later entry wraps the chain
                // built so far.
                if (inputs == null) {
                    inputs = new DelegateInputs(this.stack.get(i), this.stack.get(i - 1));
                } else {
                    inputs = new DelegateInputs(this.stack.get(i), inputs);
                }
            }
        }
        return inputs;
    }

    /**
     * Process the inputs to determine the appropriate query method type and contract
     * information.
     * 
     * @throws ValidationException
     */
    protected void processInputs() throws QueryException {
        // Runs only once per builder; later calls do nothing, even after clearInputs or new
        // pushes. It re-parses the selector of stack element zero and requires the parsed selector
        // name to equal the raw one. A plain 'find' passes and is applied again, while a layered
        // name such as 'Orders.1.find' on an input is rejected.
        if (this.first) {
            this.first = false;
            
            // if nothing, do nothing
            if (this.stack.size() <= 0) {
                return;
                
            } else if (this.stack.size() >= 1) {
                // pull off the lowest layer object
                Inputs inputs = this.stack.get(0);
                
                // determine the selector name
                Selector sel = inputs.getSelector();
                // A null Selector on the first input fails with a NullPointerException, and a null
                // name fails in parseSelector with IllegalArgumentException.
                String selName = sel.getSelectorName();
                ContractSelectorDetails cs = parseSelector(selName);
                
                // validate names?
                String csSelName = cs.getSelectorName();
                // With 'Orders.1' the parsed selector is null, so the comparison also fails and
                // the name is rejected.
                if (!selName.equals(csSelName)) {
                	throw new ValidationException("Names do not match ( " + selName + ", " + csSelName + " )", "Selector Name");
                }
                
                // override with parsed info
                processSelector(cs);
            }
        }
    }

    /**
     * An explicit contract name from contract(), a dotted selector or custom SQL builds a
     * BasicContract directly with the current business use and version. Otherwise the query
     * manager resolves the contract from method, selector, version and business use.
     */
    protected Contract getContractFor() throws QueryException {
        // have contract name?
        if (this.contractName != null) {
            return new BasicContract(this.contractName, this.businessUse, this.version);
        }

        // use query manager
        BasicQueryManager qm = (BasicQueryManager) BasicQueryManager.getInstance(null);
        return qm.getContractFor(this.method, this.selectorName, this.version, this.businessUse);
    }

    /**
     * Builds a fresh object for the row. The null checks are repeated so the error names the
     * argument, and the call then goes to the instance overload with a null instance.
     */
    protected static <T> T buildInstance(Results results, Class<T> cls, Query query, Inputs inputs,
        QueryMethod queryMethod, BigInteger session)
        throws QueryException {
        if (cls == null) throw new QueryException("The class type cannot be null");
        if (query == null) throw new QueryException("The query cannot be null");
        if (inputs == null) throw new QueryException("The inputs cannot be null");
        if (queryMethod == null) throw new QueryException("The queryMethod cannot be null");
        try {
            T instance = null;
            return buildInstance(results, cls, instance, query, inputs, queryMethod, session);
        } catch (QueryException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new QueryException(ex.getMessage(), ex);
        }
    }

    /**
     * Turns the current row into a T. For classes checkClassType does not know, a bean is created
     * with the no-arg constructor, or the given instance is reused, and each declared column is
     * written to a field or setter from the cached field map. For known types, a Map request
     * collects every declared output and target column; any other known type takes the first
     * declared output, or else the first target output, the row can supply.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected static <T> T buildInstance(Results results, Class<T> cls, T instance, Query query,
        Inputs inputs, QueryMethod queryMethod, BigInteger session)
        throws QueryException {
        if (cls == null) throw new QueryException("The class type cannot be null");
        if (query == null) throw new QueryException("The query cannot be null");
        if (inputs == null) throw new QueryException("The inputs cannot be null");
        if (queryMethod == null) throw new QueryException("The queryMethod cannot be null");
        try {
            T obj = instance;

            // get the maps
            AnnotatedQuery.IOMaps map = getQueryIOMaps(results, query, inputs, queryMethod, session);

            // use the target?
            boolean usesTarget = query instanceof AnnotatedQuery ? ((AnnotatedQuery) query).usesTarget(
                results.getInputs(), queryMethod) : false;

            // check class
            if (obj != null && !obj.getClass().equals(cls)) throw new QueryException(
                "Specified instance and the class type do not match");

            // build
            if (results != null) {
                try {
                    // get the maps for inputs and outputs from the results class
                    ColumnMap inputMappings = results.getInputColumnMap();
                    if (inputMappings == null) inputMappings = PTCM;

                    // ask about the class type
                    boolean knownType = checkClassType(cls);
                    // Unknown classes are treated as beans and filled property by property; known
                    // classes go to the conversion branch further down.
                    if (!knownType) {
                        // generate if needed
                        if (obj == null) {
                            // getDeclaredConstructor also finds private constructors, but
                            // newInstance then fails with IllegalAccessException, which the outer
                            // catch wraps into a QueryException.
                            Constructor<T> ctor = cls.getDeclaredConstructor();
                            obj = ctor.newInstance();
                        }

                        // simple...handle everything that is returned
                        List<AnnotatedQuery.QueryParamSelector> outputs = map.getOutputs();
                        // Declared inputs are a second source of types, tried when no output
                        // declares the column, so a column named like an input parameter can still
                        // be mapped.
                        List<AnnotatedQuery.QueryParamSelector> inputs2 = map.getInputs();
                        List<AnnotatedQuery.QueryParamSelector> targetOutputs = null;
                        if (usesTarget) {
                            targetOutputs = map.getOutputTarget();
                        }

                        // the field map depends only on the class and the columns, so it is looked up
                        // once per row
                        ConcurrentMap<String, FieldMapping> fieldMap = getFieldMap(cls, results, map);

                        // do for every result, list based
                        for (String prop : results) {
                            // null check support...
                            boolean allowsNull = false;
                            boolean wasNull = false;
                            ParamType type = null;
                            if (outputs != null) { 
                                for (AnnotatedQuery.QueryParamSelector entry : outputs) {
                                    if (entry.getName().equalsIgnoreCase(prop)) {
                                        allowsNull = entry.isAllowsNull();
                                        type = entry.getType();
                                        if (allowsNull && (type == ParamType.INT || type == ParamType.BYTE || type == ParamType.BOOLEAN || type == ParamType.DOUBLE || type == ParamType.LONG || type == ParamType.FLOAT || type == ParamType.SHORT))
                                            wasNull = true;
                                        break;
                                    }
                                }
                            }

                            // need to check input when using objects
                            if (type == null && inputs2 != null) {
                                for (AnnotatedQuery.QueryParamSelector entry : inputs2) {
                                    if (entry.getName().equalsIgnoreCase(prop)) {
                                        allowsNull = entry.isAllowsNull();
                                        type = entry.getType();
                                        if (allowsNull && (type == ParamType.INT || type == ParamType.BYTE || type == ParamType.BOOLEAN || type == ParamType.DOUBLE || type == ParamType.LONG || type == ParamType.FLOAT || type == ParamType.SHORT))
                                            wasNull = true;
                                        break;
                                    }
                                }
                            }

                            // if type is still null, try the target
                            if (type == null && usesTarget && targetOutputs != null) {
                                for (AnnotatedQuery.QueryParamSelector entry : targetOutputs) {
                                    if (entry.getName().equalsIgnoreCase(prop)) {
                                        allowsNull = entry.isAllowsNull();
                                        type = entry.getType();
                                        if (allowsNull && (type == ParamType.INT || type == ParamType.BYTE || type == ParamType.BOOLEAN || type == ParamType.DOUBLE || type == ParamType.LONG || type == ParamType.FLOAT || type == ParamType.SHORT))
                                            wasNull = true;
                                        break;
                                    }
                                }
                            }

                            // if still null, skip
                            if (type == null) {
                                // Columns with no declared type anywhere are not mapped onto the
                                // bean.
                                continue;
                            }

                            // first assume a field
                            FieldMapping fm = fieldMap.get(prop);
                            
                            // fall back to the output column map name
                            ColumnMap oMap = results.getOutputColumnMap();
                            // When the column name has no mapping, the output column map may
                            // rename it, and the renamed key is tried. A PropertyNotFoundException
                            // from the map just leaves fm null.
                            if (fm == null && prop != null && oMap != null) {
                            	String oldPropName = prop;
                            	try {
	                            	String newPropName = oMap.mapName(prop);
	                            	if (!oldPropName.equals(newPropName)) {
	                            		fm = fieldMap.get(newPropName);
	                            	}
                            	} catch (PropertyNotFoundException pnfe) {
                            		// IGNORE
                            	}
                            }
                            
                            // Columns with no field or setter mapping are ignored silently, so
                            // extra result columns never fail a bean build.
                            if (fm != null) {
                                // get the value
                                Object value = null;

                                // use the target, when no match, read out of db
                                boolean foundtarget = false;
                                // For a column declared as a target output, the value comes from
                                // the Results target. For an NVStream target every Map-valued
                                // entry is searched for an exactly matching key, and a later match
                                // overwrites an earlier one; any other target is used whole. A
                                // target value bypasses the null filter that applies to values
                                // read from the row.
                                if (usesTarget && targetOutputs != null) {
                                    for (AnnotatedQuery.QueryParamSelector entry : targetOutputs) {
                                        if (entry.getName().equalsIgnoreCase(prop)) foundtarget = true;
                                    }
                                    if (foundtarget) {
                                        Object target = results.getTarget();
                                        if (target instanceof NVStream) {
                                            NVStream keys = (NVStream) target;
                                            for (String entryName : keys) {
                                                Object keyValue = keys.getObject(entryName);
                                                if (keyValue instanceof Map) {
                                                    Map<String, ?> keyMap = (Map<String, ?>) keyValue;
                                                    for (Map.Entry<String, ?> mapEntry : keyMap.entrySet()) {
                                                        String key = mapEntry.getKey();
                                                        if (key.equals(prop)) {
                                                        	Object dbValue = mapEntry.getValue();
                                                            value = dbValue;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            value = target;
                                        }
                                    }
                                } 
                                // The name is mapped through the input column map first. If the
                                // results do not know the mapped name, the raw column name is
                                // tried, and if that also fails the column is skipped.
                                // buildInstance with Object.class returns the value unchanged,
                                // since Object is assignable from every class.
                                if (!foundtarget) {
                                	try {
                                		String mappedProp = inputMappings.mapName(prop);
                                    	Object dbValue = getValue(type, results, mappedProp);
                                		// Only the seven primitive-backed types are checked with
                                		// wasNull, so a NULL in such a column arrives here as null
                                		// rather than as the driver's value.
                                		if (wasNull && results.wasNull(mappedProp)) {
   	                                		dbValue = null;
                                		}
                                		value = buildInstance(Object.class, dbValue, type);
                                    } catch (PropertyNotFoundException pnfe) {
                                        try {
                                        	Object dbValue = getValue(type, results, prop);
                                    		if (wasNull && results.wasNull(prop)) {
       	                                		dbValue = null;
                                    		}
                                    		value = buildInstance(Object.class, dbValue, type);
                                        } catch (QueryException qe) {
                                            continue;
                                        }
                                    }

                                    // skip null values unless nulls are allowed
                                    if (!allowsNull && value == null) continue;
                                }
                                    // found the field mapping
	                                boolean setIt = false;

	                                // The field is tried first; setters are called only when there
	                                // is no field or assigning it failed.
	                                Field f = fm.getField();
	                                Class<? extends DataConverter> converter = fm.getConverter();
	                                if (f != null) {
	                                    try {
	                                        // A field converter is used only for a non-null value.
	                                        // compare returning true converts, false leaves the
	                                        // raw value with a console message, and null leaves it
	                                        // unchanged; the result is then assigned. Without a
	                                        // converter, or for a null value, the value is coerced
	                                        // to the field type with buildInstance.
	                                        if (value != null && converter != null) {
	                                            DataConverter converterInstance = fm.getConverterInstance();
	                                            if (converterInstance == null) {
	                                                throw new QueryException(
	                                                    "Could not retrieve a converter instance for the field for: "
	                                                        + prop);
	                                            }
	                                            Boolean compared = converterInstance.compare(value.getClass(),
	                                                f.getType());
	                                            if (compared != null) {
	                                                if (compared) {
	                                                    value = converterInstance.convert(value, value.getClass(),
	                                                        f.getType());
	                                                } else {
	                                                    System.out.println("Could not use the defined converter from "
	                                                        + value.getClass().getName()
	                                                        + " to the data type of "
	                                                        + f.getType().getName()
	                                                        + " to match the field for: " + prop);
	                                                }
	                                            }
	                                        } else {
	                                            // For a primitive field such as int, the class name
	                                            // 'int' selects the matching numeric branch, and the
	                                            // boxed result is unboxed by Field.set.
	                                            value = buildInstance(f.getType(), value, type);
	                                        }
	                                        // An IllegalAccessException or MetadataException
	                                        // removes the field from fieldMap, the map cached for
	                                        // this class once stored, so later rows and later
	                                        // builds for the class go straight to setters.
	                                        f.set(obj, value);
	                                        setIt = true;
	                                    } catch (MetadataException | IllegalAccessException e) {
	                                        setIt = false;
	                                        removeFieldMapEntry(fieldMap, prop, f);
	                                    }
	                                }
	                                // Each mapped setter is tried until one succeeds. Converters
	                                // come from the setter's own annotation first and the field's
	                                // second. The first converter whose compare returns true
	                                // converts, null accepts the value unchanged, and false prints
	                                // a message and tries the next. With no converter, the value
	                                // is coerced to the setter's first parameter type.
	                                if (!setIt) {
	                                    // not set, call the methods if avail
	                                    Set<Method> ms = fm.getMethods();
	                                    ConcurrentMap<Method, FieldMapping.MethodConverterDTO> mConverters = fm.getMethodConverters();
	                                    for (Method m : ms) {
	                                        try {
	                                            if (m != null && !m.isBridge()) {
	                                                Class<?>[] params = m.getParameterTypes();
	                                                if (params != null && params.length > 0) {
	                                                    Class pClass = params[0];
	                                                    FieldMapping.MethodConverterDTO dto = mConverters.get(m);
	                                                    if (value != null && (converter != null || dto != null)) {
	                                                        Set<DataConverter> converterInstances = new LinkedHashSet<DataConverter>();
	                                                        if (dto != null) {
	                                                            Class<?> dtoConverter = dto.getConverter();
	                                                            if (dtoConverter != null) {
	                                                                DataConverter methodConverter = fm.getConverterInstance(m);
	                                                                if (methodConverter == null) {
	                                                                    throw new QueryException(
	                                                                        "Could not retrieve a converter instance for the method: "
	                                                                            + m.getName());
	                                                                }
	                                                                converterInstances.add(methodConverter);
	                                                            }
	                                                        }
	                                                        if (converter != null) {
	                                                            DataConverter fieldConverter = fm.getConverterInstance();
	                                                            if (fieldConverter == null) {
	                                                                throw new QueryException(
	                                                                    "Could not retrieve a converter instance for the method: "
	                                                                        + m.getName());
	                                                            }
	                                                            converterInstances.add(fieldConverter);
	                                                        }
	                                                        boolean converted = false;
	                                                        for (DataConverter conv : converterInstances) {
	                                                            if (conv == null) {
	                                                                continue;
	                                                            }
	                                                            Boolean comparedToParam = conv.compare(
	                                                                value.getClass(), pClass);
	                                                            if (comparedToParam == null) {
	                                                                converted = true;
	                                                                break;
	                                                            } else if (comparedToParam) {
	                                                                value = conv.convert(value,
	                                                                    value.getClass(), pClass);
	                                                                converted = true;
	                                                                break;
	                                                            } else {
	                                                                System.out.println("Could not use the defined converter from "
	                                                                    + value.getClass().getName()
	                                                                    + " to the data type of "
	                                                                    + pClass.getName()
	                                                                    + " to match the method signature for: "
	                                                                    + m.getName());
	                                                            }
	                                                        }
	                                                        // Every available converter declined the value, so
	                                                        // the setter cannot be called with a matching type,
	                                                        // and the whole row fails.
	                                                        if (!converted) {
	                                                            throw new QueryException(
	                                                                "Could not find a converter from "
	                                                                    + value.getClass().getName()
	                                                                    + " to the data type of "
	                                                                    + pClass.getName()
	                                                                    + " to match the method signature for: "
	                                                                    + m.getName());
	                                                        }
	                                                    } else {
	                                                        if (value != null) {
	                                                            value = buildInstance(pClass, value, type);
	                                                        }
	                                                    }
	                                                    // The value is passed when its class equals or is
	                                                    // assignable to the parameter type, or when the
	                                                    // parameter is primitive and reflection's unboxing
	                                                    // can apply. Otherwise nothing is called and the
	                                                    // next setter is tried.
	                                                    if (value != null) {
	                                                        Class<?> valueClass = value.getClass();
	                                                        if (pClass.equals(valueClass)) {
	                                                            m.invoke(obj, value);
	                                                            setIt = true;
	                                                        } else if (pClass.isAssignableFrom(value.getClass())) {
	                                                            m.invoke(obj, pClass.cast(value));
	                                                            setIt = true;
	                                                        } else if (pClass.isPrimitive()) {
	                                                            m.invoke(obj, value);
	                                                            setIt = true;
	                                                        } else {
	                                                            // cannot cast
	                                                            System.out.println("Could not map property, removing method from field map");
	                                                        }
	                                                    } else {
	                                                        // A null goes only to a reference parameter. For a
	                                                        // primitive parameter the call is skipped with a
	                                                        // console message, yet setIt is still true, so no
	                                                        // other setter is tried for this column.
	                                                        if (!pClass.isPrimitive()) {
	                                                            m.invoke(obj, new Object[] { null });
	                                                            setIt = true;
	                                                        } else {
	                                                            System.out.println("Could not call method: "
	                                                                + m.getName()
	                                                                + ", could not cast a null value to a primitive for the defined argument: "
	                                                                + pClass.getName());
	                                                            setIt = true;
	                                                        }
	                                                    }
	                                                }
	                                                // setIt is cleared before the next setter; a bridge
	                                                // method is removed from the cached mapping instead
	                                                // of being called.
	                                                if (setIt) break;
	                                                setIt = false;
	                                            } else if (m != null && m.isBridge()) {
	                                                removeMethodMapEntry(fieldMap, prop, m);
	                                                setIt = false;
	                                            }
	                                        } catch (InvocationTargetException ite) {
	                                            // A ClassCastException or IllegalAccessException
	                                            // thrown by the setter, or raised while calling it,
	                                            // removes that setter from the mapping and moves on.
	                                            // Any other exception from the setter's body
	                                            // propagates and is wrapped as a QueryException.
	                                            Throwable cause = ite.getTargetException();
	                                            if (cause instanceof ClassCastException || cause instanceof IllegalAccessException) {
	                                                removeMethodMapEntry(fieldMap, prop, m);
	                                                setIt = false;
	                                            } else {
	                                                throw ite;
	                                            }
	                                        } catch (ClassCastException | IllegalAccessException iae) {
	                                            removeMethodMapEntry(fieldMap, prop, m);
	                                            setIt = false;
	                                        }
	                                    }
	                                }
                            }
                        }
                    } else {
                        // A built-in type is always created here from the row, so a
                        // caller-supplied instance cannot be filled and is rejected.
                        if (instance != null) {
                            throw new QueryException(
                                "Cannot load .into() a built-in Java class, must use the .get(Class) method instead");
                        }

                        // build a map if asked for a map, otherwise process the returns
                        if (cls.isAssignableFrom(Map.class)) {
                            // Because Object is assignable from Map, a request for Object.class
                            // also lands here and yields a LinkedHashMap of the row.
                            obj = buildInstance(cls, new LinkedHashMap<String, Object>(), ParamType.MAP);
                            Map<String, Object> aMap = (Map<String, Object>) obj;
                            // iterate over the results
                            for (AnnotatedQuery.QueryParamSelector entry : map.getOutputs()) {
                                // Keys are the names that were actually read: the mapped name when
                                // the results knew it, otherwise the raw declared name. Declared
                                // columns the results cannot supply are left out.
                                String prop = entry.getName();
                                // Here allowsNull triggers the wasNull check for every declared
                                // type, not just the primitive-backed ones used on the bean path.
                                boolean wasNull = entry.isAllowsNull();
                                ParamType datatype = entry.getType();

                                // get the value
                                Object value = null;
                                
                            	String mappedProp = inputMappings.mapName(prop);
                                try {
                                    value = getValue(datatype, results, mappedProp);
                                } catch (PropertyNotFoundException pnfe) {
                                    try {
                                        // invalid
                                        value = getValue(datatype, results, prop);
                                        mappedProp = prop;
                                    } catch (PropertyNotFoundException pnfe2) {
                                        continue;
                                    }
                                }
                                // handle null checks...
                                if (wasNull) {
                                    if (results.wasNull(mappedProp)) {
                                        value = null;
                                    }
                                }

                                // add the value
                                aMap.put(mappedProp, value);
                            }
                            // Target outputs are read after the plain outputs, so a name declared
                            // in both ends up holding the value read for the target.
                            for (AnnotatedQuery.QueryParamSelector entry : map.getOutputTarget()) {
                                String prop = entry.getName();
                                boolean wasNull = entry.isAllowsNull();
                                ParamType datatype = entry.getType();

                                // get the value
                                Object value = null;
                                
                                // get the value
                            	String mappedProp = inputMappings.mapName(prop);
                                try {
                                    value = getValue(datatype, results, mappedProp);
                                } catch (PropertyNotFoundException pnfe) {
                                    try {
                                        // invalid
                                        value = getValue(datatype, results, prop);
                                        mappedProp = prop;
                                    } catch (PropertyNotFoundException pnfe2) {
                                        continue;
                                    }
                                }

                                // handle null checks...
                                if (wasNull) {
                                    if (results.wasNull(mappedProp)) {
                                        value = null;
                                    }
                                }

                                // add the value
                                aMap.put(mappedProp, value);
                            }
                        } else {
                            // in this case, a built-in type is requested, only the first output is used
                            boolean found = false;
                            // Only the first declared output is tried. If the results cannot
                            // supply it under either name, the loop stops instead of trying the
                            // second output, and the search moves to the target outputs.
                            for (AnnotatedQuery.QueryParamSelector entry : map.getOutputs()) {
                                // get the prop name and process if it exists
                                String prop = entry.getName();
                                ParamType type = entry.getType();

                                // get the value
                                Object value = null;
                                
                                // get the value
                            	String mappedProp = inputMappings.mapName(prop);
                                try {
                                    value = getValue(type, results, mappedProp);
                                } catch (PropertyNotFoundException pnfe) {
                                    try {
                                        // invalid
                                        value = getValue(type, results, prop);
                                        mappedProp = prop;
                                    } catch (PropertyNotFoundException pnfe2) {
                                        break;
                                    }
                                }

                                // handle null checks...
                                boolean wasNull = entry.isAllowsNull();
                                if (wasNull) {
                                    if (results.wasNull(mappedProp)) {
                                        value = null;
                                    }
                                }

                                // convert the value to the requested type
                                found = true;
                                // The read value is converted to the requested class, guided by
                                // the declared type; a null value stays null and still counts as
                                // found.
                                obj = buildInstance(cls, value, type);

                                // found
                                break;
                            }

                            // look for a target
                            if (!found) {
                                // attempt to use the target and look for the first one
                                for (AnnotatedQuery.QueryParamSelector entry : map.getOutputTarget()) {
                                    // get the prop name and process if it exists
                                    String prop = entry.getName();
                                    ParamType type = entry.getType();

                                    // get the value
                                    Object value = null;
                                    
                                    // get the value
                                	String mappedProp = inputMappings.mapName(prop);
                                    try {
                                        value = getValue(type, results, mappedProp);
                                    } catch (PropertyNotFoundException pnfe) {
                                        try {
                                            // invalid
                                            value = getValue(type, results, prop);
                                            mappedProp = prop;
                                        } catch (PropertyNotFoundException pnfe2) {
                                            break;
                                        }
                                    }

                                    // handle null checks...
                                    boolean wasNull = entry.isAllowsNull();
                                    if (wasNull) {
                                        if (results.wasNull(mappedProp)) {
                                            value = null;
                                        }
                                    }

                                    // convert the value to the requested type
                                    found = true;
                                    obj = buildInstance(cls, value, type);

                                    // found
                                    break;
                                }
                            }

                            // found?
                            if (!found) {
                                // no
                                throw new QueryException("Cannot create an instance of the object type requested: "
                                    + cls.getName());
                            }
                        }
                    }
                } catch (NoSuchMethodException | ClassCastException ex) {
                    // A missing no-arg constructor, or a failed cast, is reported as a constructor
                    // problem with the original exception as cause.
                    throw new QueryException(
                        "Cannot create an instance of the object specified, a public no-arg constructor is required",
                        ex);
                }
            }
            return obj;
        } catch (QueryException ex) {
            // QueryExceptions pass through as they are, and any other exception from reflection or
            // the results is wrapped with its message.
            throw ex;
        } catch (Exception ex) {
            throw new QueryException(ex.getMessage(), ex);
        }
    }

    /**
     * Uses the typed getters for strings, timestamps and CLOBs. Every other type, the numeric ones
     * included, is read with getObject, so the Java class of the value depends on the Results
     * implementation. buildInstance later narrows it with Number conversions.
     */
    protected static Object getValue(ParamType type, Results results, String name)
        throws PropertyNotFoundException {
        // get the value
        if (type == ParamType.STRING) {
            return results.getString(name);
        }
        if (type == ParamType.TIMESTAMP) {
            return results.getTimestamp(name);
        }
        if (type == ParamType.CLOB) {
            return results.getClob(name);
        }
        return results.getObject(name);
    }

    /**
     * Converts one value to the requested class, guided by its declared ParamType. A null value
     * stays null, an exact or assignable match is returned as is, and the rest go to a branch
     * keyed by class name. A branch with no matching ParamType leaves the result null; a class
     * with no branch throws MetadataException. Every failure, including a parse failure in a
     * String constructor, surfaces as QueryException.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected static <T> T buildInstance(Class<T> cls, Object target, ParamType pType) throws QueryException {
        if (cls == null) throw new QueryException("The class type cannot be null");
        if (pType == null) throw new QueryException("The parameter type cannot be null");
        try {
            // check null
            if (target == null) return null;

            // already a match?
            Class<?> targetClass = target.getClass();
            // Assignability covers most pass-through cases, so the later branches only run when
            // the value has a different class from the one requested.
            if (targetClass.equals(cls)) return (T) target;

            // is super type?
            if (cls.isAssignableFrom(targetClass)) return (T) target;

            // process based on type...
            T instance = null;
            String clsName = cls.getName();
            if (clsName.equals("java.lang.Object")) {
                instance = (T) target;

                /** Unwrap clob or support string **/
            } else if (pType == ParamType.CLOB && clsName.equals("java.lang.String") && target instanceof Clob) {
                Clob clob = (Clob) target;
                long len = clob.length();
                if (len > Integer.MAX_VALUE) throw new MetadataException("Data conversion error, cannot convert a "
                    + targetClass.getName() + " to a " + clsName + " clob is too long");
                int iLen = (int) len;
                String sValue = clob.getSubString(1, iLen);
                instance = (T) sValue;

            } else if (clsName.equals("java.lang.String")) {
                // Any other value becomes its String.valueOf text, so the number 42 becomes "42".
                Constructor<T> ctor = cls.getDeclaredConstructor(String.class);
                instance = ctor.newInstance(String.valueOf(target));
            } else if (clsName.equals("java.lang.Character")) {
                Constructor<T> ctor = cls.getDeclaredConstructor(char.class);
                // Takes the first character of the text form. Empty text raises
                // StringIndexOutOfBoundsException here, whereas the primitive char branch yields
                // the NUL character.
                instance = ctor.newInstance(String.valueOf(target).charAt(0));
            } else if (clsName.equals("char")) {
                String sVal = String.valueOf(target);
                // The boxed Character is returned; Field.set and Method.invoke unbox it for a char
                // target.
                char ch = sVal.length() > 0 ? sVal.charAt(0) : '\0';
                instance = (T) Character.valueOf(ch);
            } else if (clsName.equals("[C")) {
                String sVal = String.valueOf(target);
                char[] charArray = sVal.toCharArray();
                instance = (T) charArray;
            } else if (clsName.equals("java.lang.Boolean") || clsName.equals("boolean")) {
                // BOOLEAN unboxes directly. STRING uses the Boolean(String) constructor, which
                // gives true only for 'true' in any case. OBJECT accepts only a Boolean. Any other
                // combination leaves the result null.
                if (pType == ParamType.BOOLEAN) {
                    Constructor<T> ctor = (Constructor<T>) Boolean.class.getDeclaredConstructor(boolean.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue());
                } else if (pType == ParamType.STRING) {
                    // this can bomb on conversion
                    Constructor<T> ctor = (Constructor<T>) Boolean.class.getDeclaredConstructor(String.class);
                    instance = ctor.newInstance(String.valueOf(target));
                } else if (pType == ParamType.OBJECT && target instanceof Boolean) {
                    Constructor<T> ctor = (Constructor<T>) Boolean.class.getDeclaredConstructor(boolean.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue());
                }
            } else if (clsName.equals("java.lang.Byte") || clsName.equals("byte")) {
                // BYTE and the other numeric types narrow any Number with byteValue, so 300
                // becomes 44 and 200 becomes -56; a Boolean maps to 1 or 0.
                if (pType == ParamType.BYTE) {
                    Constructor<T> ctor = (Constructor<T>) Byte.class.getDeclaredConstructor(byte.class);
                    instance = ctor.newInstance(((Number) target).byteValue());
                } else if (pType == ParamType.STRING) {
                    // this can bomb on conversion
                    Constructor<T> ctor = (Constructor<T>) Byte.class.getDeclaredConstructor(String.class);
                    // The Byte(String) constructor parses decimal text, so '12' works while '12.0'
                    // or '300' fails and is wrapped as QueryException.
                    instance = ctor.newInstance(String.valueOf(target));
                } else if (pType == ParamType.BIGDECIMAL || pType == ParamType.SHORT || pType == ParamType.INT
                    || pType == ParamType.LONG || pType == ParamType.DOUBLE || pType == ParamType.BYTE
                    || pType == ParamType.FLOAT || pType == ParamType.OBJECT) {
                    if (target instanceof Number) {
                        Constructor<T> ctor = (Constructor<T>) Byte.class.getDeclaredConstructor(byte.class);
                        instance = ctor.newInstance(((Number) target).byteValue());
                    }
                } else if (pType == ParamType.BOOLEAN && target instanceof Boolean) {
                    Constructor<T> ctor = (Constructor<T>) Byte.class.getDeclaredConstructor(byte.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue() ? (byte) 1 : (byte) 0);
                }
            } else if (clsName.equals("java.lang.Short") || clsName.equals("short")) {
                // Numeric values narrow with shortValue, so 70000 becomes 4464; text goes through
                // Short(String) and fails outside the short range.
                if (pType == ParamType.SHORT) {
                    Constructor<T> ctor = (Constructor<T>) Short.class.getDeclaredConstructor(short.class);
                    instance = ctor.newInstance(((Number) target).shortValue());
                } else if (pType == ParamType.STRING) {
                    // this can bomb on conversion
                    Constructor<T> ctor = (Constructor<T>) Short.class.getDeclaredConstructor(String.class);
                    instance = ctor.newInstance(String.valueOf(target));
                } else if (pType == ParamType.BIGDECIMAL || pType == ParamType.SHORT || pType == ParamType.INT
                    || pType == ParamType.LONG || pType == ParamType.DOUBLE || pType == ParamType.BYTE
                    || pType == ParamType.FLOAT || pType == ParamType.OBJECT) {
                    if (target instanceof Number) {
                        Constructor<T> ctor = (Constructor<T>) Short.class.getDeclaredConstructor(short.class);
                        instance = ctor.newInstance(((Number) target).shortValue());
                    }
                } else if (pType == ParamType.BOOLEAN && target instanceof Boolean) {
                    Constructor<T> ctor = (Constructor<T>) Short.class.getDeclaredConstructor(short.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue() ? (short) 1 : (short) 0);
                }
            } else if (clsName.equals("java.lang.Integer") || clsName.equals("int")) {
                // Numeric values narrow with intValue, so the long 3000000000 becomes -1294967296
                // and the double 2.9 becomes 2. Text such as '12' parses, while '1.5' fails.
                if (pType == ParamType.INT) {
                    Constructor<T> ctor = (Constructor<T>) Integer.class.getDeclaredConstructor(int.class);
                    instance = ctor.newInstance(((Number) target).intValue());
                } else if (pType == ParamType.STRING) {
                    // this can bomb on conversion
                    Constructor<T> ctor = (Constructor<T>) Integer.class.getDeclaredConstructor(String.class);
                    instance = ctor.newInstance(String.valueOf(target));
                } else if (pType == ParamType.BIGDECIMAL || pType == ParamType.SHORT || pType == ParamType.INT
                    || pType == ParamType.LONG || pType == ParamType.DOUBLE || pType == ParamType.BYTE
                    || pType == ParamType.FLOAT || pType == ParamType.OBJECT) {
                    if (target instanceof Number) {
                        Constructor<T> ctor = (Constructor<T>) Integer.class.getDeclaredConstructor(int.class);
                        instance = ctor.newInstance(((Number) target).intValue());
                    }
                } else if (pType == ParamType.BOOLEAN && target instanceof Boolean) {
                    Constructor<T> ctor = (Constructor<T>) Integer.class.getDeclaredConstructor(int.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue() ? 1 : 0);
                }
            } else if (clsName.equals("java.lang.Long") || clsName.equals("long")) {
                // Numeric values convert with longValue, so the double 2.9 becomes 2 and a
                // BigDecimal loses its fraction; a Boolean maps to 1 or 0.
                if (pType == ParamType.LONG) {
                    Constructor<T> ctor = (Constructor<T>) Long.class.getDeclaredConstructor(long.class);
                    instance = ctor.newInstance(((Number) target).longValue());
                } else if (pType == ParamType.STRING) {
                    // this can bomb on conversion
                    Constructor<T> ctor = (Constructor<T>) Long.class.getDeclaredConstructor(String.class);
                    instance = ctor.newInstance(String.valueOf(target));
                } else if (pType == ParamType.BIGDECIMAL || pType == ParamType.SHORT || pType == ParamType.INT
                    || pType == ParamType.LONG || pType == ParamType.DOUBLE || pType == ParamType.BYTE
                    || pType == ParamType.FLOAT || pType == ParamType.OBJECT) {
                    if (target instanceof Number) {
                        Constructor<T> ctor = (Constructor<T>) Long.class.getDeclaredConstructor(long.class);
                        instance = ctor.newInstance(((Number) target).longValue());
                    }
                } else if (pType == ParamType.BOOLEAN && target instanceof Boolean) {
                    Constructor<T> ctor = (Constructor<T>) Long.class.getDeclaredConstructor(long.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue() ? 1L : 0L);
                }
            } else if (clsName.equals("java.lang.Float") || clsName.equals("float")) {
                if (pType == ParamType.LONG) {
                    Constructor<T> ctor = (Constructor<T>) Float.class.getDeclaredConstructor(float.class);
                    instance = ctor.newInstance(((Number) target).floatValue());
                } else if (pType == ParamType.STRING) {
                    // this can bomb on conversion
                    Constructor<T> ctor = (Constructor<T>) Float.class.getDeclaredConstructor(String.class);
                    instance = ctor.newInstance(String.valueOf(target));
                } else if (pType == ParamType.BIGDECIMAL || pType == ParamType.SHORT || pType == ParamType.INT
                    || pType == ParamType.LONG || pType == ParamType.DOUBLE || pType == ParamType.BYTE
                    || pType == ParamType.FLOAT || pType == ParamType.OBJECT) {
                    if (target instanceof Number) {
                        Constructor<T> ctor = (Constructor<T>) Float.class.getDeclaredConstructor(float.class);
                        instance = ctor.newInstance(((Number) target).floatValue());
                    }
                } else if (pType == ParamType.BOOLEAN && target instanceof Boolean) {
                    Constructor<T> ctor = (Constructor<T>) Float.class.getDeclaredConstructor(float.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue() ? 1.0f : 0.0f);
                }
            } else if (clsName.equals("java.lang.Double") || clsName.equals("double")) {
                // Numeric values widen or convert with doubleValue. STRING text such as '1e3'
                // parses to 1000.0, and a Boolean maps to 1.0 or 0.0.
                if (pType == ParamType.DOUBLE) {
                    Constructor<T> ctor = (Constructor<T>) Double.class.getDeclaredConstructor(double.class);
                    instance = ctor.newInstance(((Number) target).doubleValue());
                } else if (pType == ParamType.STRING) {
                    // this can bomb on conversion
                    Constructor<T> ctor = (Constructor<T>) Double.class.getDeclaredConstructor(String.class);
                    instance = ctor.newInstance(String.valueOf(target));
                } else if (pType == ParamType.BIGDECIMAL || pType == ParamType.SHORT || pType == ParamType.INT
                    || pType == ParamType.LONG || pType == ParamType.DOUBLE || pType == ParamType.BYTE
                    || pType == ParamType.FLOAT || pType == ParamType.OBJECT) {
                    if (target instanceof Number) {
                        Constructor<T> ctor = (Constructor<T>) Double.class.getDeclaredConstructor(double.class);
                        instance = ctor.newInstance(((Number) target).doubleValue());
                    }
                } else if (pType == ParamType.BOOLEAN && target instanceof Boolean) {
                    Constructor<T> ctor = (Constructor<T>) Double.class.getDeclaredConstructor(double.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue() ? 1.0 : 0.0);
                }
            } else if (clsName.equals("java.math.BigDecimal") || clsName.equals("java.math.BigInteger")) {
                // Goes through the String constructor, so a Double 0.1 becomes BigDecimal 0.1 from
                // its shortest text rather than its exact binary value. BigInteger fails on any
                // text with a fraction or exponent, such as '12.0'.
                if (pType == ParamType.STRING || pType == ParamType.BIGDECIMAL || pType == ParamType.SHORT
                    || pType == ParamType.INT || pType == ParamType.LONG || pType == ParamType.DOUBLE
                    || pType == ParamType.BYTE || pType == ParamType.FLOAT || pType == ParamType.OBJECT) {
                    // this can bomb on conversion
                    Constructor<T> ctor = cls.getDeclaredConstructor(String.class);
                    instance = ctor.newInstance(String.valueOf(target));
                } else if (pType == ParamType.BOOLEAN && target instanceof Boolean) {
                    Constructor<T> ctor = cls.getDeclaredConstructor(String.class);
                    // A Boolean maps to BigDecimal or BigInteger 1 or 0 through the same String
                    // constructor.
                    instance = ctor.newInstance(((Boolean) target).booleanValue() ? "1" : "0");
                }
                /** List and Collections conversions **/
            } else if ((pType == ParamType.LIST || pType == ParamType.OBJECT) && cls.isAssignableFrom(List.class)) {
                Constructor<T> ctor = cls.getDeclaredConstructor();
                instance = ctor.newInstance();
                Collection<?> instanceList = (Collection<?>) instance;
                instanceList.addAll((Collection) target);
            } else if ((pType == ParamType.MAP || pType == ParamType.OBJECT) && cls.isAssignableFrom(Map.class)) {
                Constructor<T> ctor = cls.getDeclaredConstructor();
                instance = ctor.newInstance();
                Collection<?> instanceList = (Collection<?>) instance;
                instanceList.addAll((Collection) target);
            } else if ((pType == ParamType.SET || pType == ParamType.OBJECT) && cls.isAssignableFrom(Set.class)) {
                Constructor<T> ctor = cls.getDeclaredConstructor();
                instance = ctor.newInstance();
                Collection<?> instanceList = (Collection<?>) instance;
                instanceList.addAll((Collection) target);
            } else if ((pType == ParamType.LIST || pType == ParamType.SET  || pType == ParamType.MAP || pType == ParamType.OBJECT) && cls.isAssignableFrom(Collection.class)) {
                Constructor<T> ctor = cls.getDeclaredConstructor();
                instance = ctor.newInstance();
                Collection<?> instanceList = (Collection<?>) instance;
                instanceList.addAll((Collection) target);
                /** Date and Time conversions **/
                // sql Date
            } else if ((pType == ParamType.DATE || pType == ParamType.OBJECT) && clsName.equals("java.sql.Date")
                && target instanceof Date) {
                // A java.sql.Date passes through unchanged; this check comes before the broader
                // date conversions below.
                instance = (T) target;
            } else if ((pType == ParamType.DATE || pType == ParamType.TIME || pType == ParamType.TIMESTAMP)
                && clsName.equals("java.sql.Date")) {
                // For DATE, TIME or TIMESTAMP declarations, other date values are rebuilt from
                // their epoch milliseconds; java.sql.Date keeps that full millisecond value.
                if (target instanceof Date) {
                    instance = (T) target;
                } else if (target instanceof java.util.Date) {
                    java.util.Date dt = (java.util.Date) target;
                    instance = (T) new Date(dt.getTime());
                } else if (target instanceof Timestamp) {
                    Timestamp ts = (Timestamp) target;
                    instance = (T) new Date(ts.getTime());
                } else if (target instanceof Time) {
                    Time tm = (Time) target;
                    instance = (T) new Date(tm.getTime());
                }
                // standard java date
            } else if ((pType == ParamType.DATE || pType == ParamType.OBJECT) && clsName.equals("java.util.Date")
                && target instanceof java.util.Date) {
                // A java.util.Date, or any subclass declared DATE or OBJECT, passes through
                // unchanged, since the target already has the requested type.
                instance = (T) target;
            } else if ((pType == ParamType.DATE || pType == ParamType.TIME || pType == ParamType.TIMESTAMP)
                && clsName.equals("java.util.Date")) {
                // Date values are rebuilt from getTime, so a Timestamp keeps its milliseconds but
                // loses any finer nanoseconds.
                if (target instanceof Date) {
                    Date dt = (Date) target;
                    instance = (T) new java.util.Date(dt.getTime());
                } else if (target instanceof java.util.Date) {
                    instance = (T) target;
                } else if (target instanceof Timestamp) {
                    Timestamp ts = (Timestamp) target;
                    instance = (T) new java.util.Date(ts.getTime());
                } else if (target instanceof Time) {
                    Time tm = (Time) target;
                    instance = (T) new java.util.Date(tm.getTime());
                }
                // sql Time
            } else if ((pType == ParamType.TIME || pType == ParamType.OBJECT) && clsName.equals("java.sql.Time")
                && target instanceof Time) {
                instance = (T) target;
            } else if ((pType == ParamType.DATE || pType == ParamType.TIME || pType == ParamType.TIMESTAMP)
                && clsName.equals("java.sql.Time")) {
                // A Time passes through; other date values become a Time holding the same epoch
                // millisecond value.
                if (target instanceof Time) {
                    instance = (T) target;
                } else if (target instanceof Date) {
                    Date dt = (Date) target;
                    instance = (T) new Time(dt.getTime());
                } else if (target instanceof java.util.Date) {
                    java.util.Date dt = (java.util.Date) target;
                    instance = (T) new Time(dt.getTime());
                } else if (target instanceof Timestamp) {
                    Timestamp ts = (Timestamp) target;
                    instance = (T) new Time(ts.getTime());
                }
                // sql Timestamp
            } else if ((pType == ParamType.TIMESTAMP || pType == ParamType.OBJECT) && clsName.equals("java.sql.Timestamp")
                && target instanceof Timestamp) {
                instance = (T) target;
            } else if ((pType == ParamType.DATE || pType == ParamType.TIME || pType == ParamType.TIMESTAMP)
                && clsName.equals("java.sql.Timestamp")) {
                // A Timestamp passes through; other date values become a Timestamp with the same
                // milliseconds and no extra nanoseconds.
                if (target instanceof Timestamp) {
                    instance = (T) target;
                } else if (target instanceof Date) {
                    Date dt = (Date) target;
                    instance = (T) new Timestamp(dt.getTime());
                } else if (target instanceof java.util.Date) {
                    java.util.Date dt = (java.util.Date) target;
                    instance = (T) new Timestamp(dt.getTime());
                } else if (target instanceof Time) {
                    Time ts = (Time) target;
                    instance = (T) new Timestamp(ts.getTime());
                }
                // gregorian calendar
            } else if ((pType == ParamType.DATE || pType == ParamType.TIME || pType == ParamType.TIMESTAMP)
                && (clsName.equals("java.util.GregorianCalendar") || clsName.equals("java.util.Calendar"))) {
                // A Calendar target is returned as is; a date value becomes a new
                // GregorianCalendar in the default time zone, set to the same instant.
                if (target instanceof GregorianCalendar) {
                    instance = (T) target;
                }
                if (target instanceof Calendar) {
                    instance = (T) target;
                } else if (target instanceof Date) {
                    Date dt = (Date) target;
                    instance = (T) new GregorianCalendar();
                    GregorianCalendar cal = (GregorianCalendar) instance;
                    cal.setTimeInMillis(dt.getTime());
                } else if (target instanceof java.util.Date) {
                    java.util.Date dt = (java.util.Date) target;
                    instance = (T) new GregorianCalendar();
                    GregorianCalendar cal = (GregorianCalendar) instance;
                    cal.setTimeInMillis(dt.getTime());
                } else if (target instanceof Time) {
                    Time tm = (Time) target;
                    instance = (T) new GregorianCalendar();
                    GregorianCalendar cal = (GregorianCalendar) instance;
                    cal.setTimeInMillis(tm.getTime());
                }

                /** DAO library classes **/
            } else if ((pType == ParamType.NVSTREAM || pType == ParamType.OBJECT) && clsName.equals("com.lanladex.ta.aa.dao.NVStream") && target instanceof NVStream) {
                instance = (T) target;
            } else if ((pType == ParamType.MAP || pType == ParamType.OBJECT)
                && (clsName.equals("com.lanladex.ta.aa.dao.NVStream") || clsName.equals("com.lanladex.ta.aa.dao.stream.MapStream"))
                && target instanceof Map) {
                // A Map requested as NVStream or MapStream is wrapped in a new MapStream that has
                // no selector name.
                instance = (T) new MapStream((String) null, (Map<String, Object>) target);

                /** URL class **/
            } else if ((pType == ParamType.URL || pType == ParamType.OBJECT) && clsName.equals("java.net.URL") && target instanceof URL) {
                // URL, Blob and Clob branches accept only a value that already has the requested
                // class; no conversion from other representations is made.
                instance = (T) target;

                /** Lobs **/
            } else if ((pType == ParamType.BLOB || pType == ParamType.OBJECT) && clsName.equals("java.sql.Blob") && target instanceof Blob) {
                instance = (T) target;
            } else if ((pType == ParamType.CLOB || pType == ParamType.OBJECT) && clsName.equals("java.sql.Clob") && target instanceof Clob) {
                instance = (T) target;

            } else if ((pType == ParamType.BINARYSTREAM || pType == ParamType.ASCIISTREAM || pType == ParamType.OBJECT) && clsName.equals("java.io.Stream") && target instanceof InputStream) {
                instance = (T) target;
            } else if ((pType == ParamType.BINARYSTREAM || pType == ParamType.ASCIISTREAM || pType == ParamType.OBJECT) && clsName.equals("java.io.Reader") && target instanceof InputStream) {
                // An InputStream requested as a Reader is wrapped in an InputStreamReader, which
                // decodes with the platform default charset.
                Constructor<T> ctor = (Constructor<T>) InputStreamReader.class.getDeclaredConstructor(InputStream.class);
                instance = ctor.newInstance((InputStream) target);
            } else if (pType == ParamType.OBJECT && clsName.equals("java.io.Reader") && target instanceof Reader) {
                instance = (T) target;

                /** Concurrent Atomic Types **/
            } else if (clsName.equals("java.util.concurrent.atomic.AtomicInteger")) {
                // AtomicInteger values are always new objects holding the converted int; STRING
                // text goes through Integer.parseInt, so ' 7' with a space fails.
                if (pType == ParamType.INT) {
                    Constructor<T> ctor = (Constructor<T>) AtomicInteger.class.getDeclaredConstructor(int.class);
                    instance = ctor.newInstance(((Number) target).intValue());
                } else if (pType == ParamType.STRING) {
                    // this can bomb on conversion
                    Constructor<T> ctor = (Constructor<T>) AtomicInteger.class.getDeclaredConstructor(int.class);
                    instance = ctor.newInstance(Integer.parseInt(String.valueOf(target)));
                } else if (pType == ParamType.BIGDECIMAL || pType == ParamType.SHORT || pType == ParamType.INT
                    || pType == ParamType.LONG || pType == ParamType.DOUBLE || pType == ParamType.BYTE
                    || pType == ParamType.FLOAT || pType == ParamType.OBJECT) {
                    if (target instanceof Number) {
                        Constructor<T> ctor = (Constructor<T>) AtomicInteger.class.getDeclaredConstructor(int.class);
                        instance = ctor.newInstance(((Number) target).intValue());
                    }
                } else if (pType == ParamType.OBJECT && target instanceof AtomicInteger) {
                    instance = (T) target;
                } else if (pType == ParamType.OBJECT && target instanceof Boolean) {
                    Constructor<T> ctor = (Constructor<T>) AtomicInteger.class.getDeclaredConstructor(int.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue() ? 1 : 0);
                }
            } else if (clsName.equals("java.util.concurrent.atomic.AtomicLong")) {
                // AtomicLong follows the same pattern with long values; text goes through
                // Long.parseLong.
                if (pType == ParamType.LONG) {
                    Constructor<T> ctor = (Constructor<T>) AtomicLong.class.getDeclaredConstructor(long.class);
                    instance = ctor.newInstance(((Number) target).longValue());
                } else if (pType == ParamType.STRING) {
                    // this can bomb on conversion
                    Constructor<T> ctor = (Constructor<T>) AtomicLong.class.getDeclaredConstructor(long.class);
                    instance = ctor.newInstance(Long.parseLong(String.valueOf(target)));
                } else if (pType == ParamType.BIGDECIMAL || pType == ParamType.SHORT || pType == ParamType.INT
                    || pType == ParamType.LONG || pType == ParamType.DOUBLE || pType == ParamType.BYTE
                    || pType == ParamType.FLOAT || pType == ParamType.OBJECT) {
                    if (target instanceof Number) {
                        Constructor<T> ctor = (Constructor<T>) AtomicLong.class.getDeclaredConstructor(long.class);
                        instance = ctor.newInstance(((Number) target).longValue());
                    }
                } else if (pType == ParamType.OBJECT && target instanceof AtomicLong) {
                    instance = (T) target;
                } else if (pType == ParamType.OBJECT && target instanceof Boolean) {
                    Constructor<T> ctor = (Constructor<T>) AtomicInteger.class.getDeclaredConstructor(long.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue() ? 1L : 0L);
                }
            } else if (clsName.equals("java.util.concurrent.atomic.AtomicBoolean")) {
                // STRING uses Boolean.parseBoolean, so any text other than 'true' in any case
                // gives false rather than failing.
                if (pType == ParamType.BOOLEAN) {
                    Constructor<T> ctor = (Constructor<T>) AtomicBoolean.class.getDeclaredConstructor(boolean.class);
                    instance = ctor.newInstance(((Boolean) target).booleanValue());
                } else if (pType == ParamType.STRING) {
                    // this can bomb on conversion
                    Constructor<T> ctor = (Constructor<T>) AtomicBoolean.class.getDeclaredConstructor(boolean.class);
                    instance = ctor.newInstance(Boolean.parseBoolean(String.valueOf(target)));
                } else if (pType == ParamType.OBJECT && target instanceof AtomicBoolean) {
                    instance = (T) target;
                }
                /** Named Anys **/
            } else if (clsName.equals("[B") && pType == ParamType.BYTEARRAY) {
                // A byte array passes through only when the column was declared BYTEARRAY; any
                // other declaration leaves the result null.
                instance = (T) target;
            } else {
                // else dead-end...request conversion to desired type first
                throw new MetadataException("Data conversion error, cannot convert a " + targetClass.getName()
                    + " to a " + clsName);
            }
            return instance;
        } catch (Exception ex) {
            throw new QueryException(ex.getMessage(), ex);
        }
    }

    /**
     * Names the classes handled by the built-in conversion path, plus any class to which List,
     * Map, Set or Collection can be assigned, which includes Object and Iterable. Everything else
     * is treated as a bean and mapped field by field. A class listed here but lacking a conversion
     * branch fails at conversion instead of being mapped as a bean.
     */
    @SuppressWarnings("rawtypes")
    protected static <T> boolean checkClassType(Class<T> cls) throws QueryException {
        if (cls == null) throw new QueryException("The class type cannot be null");
        String clsName = cls.getName();
        boolean answer = false;
        if (clsName.equals("java.lang.String")) {
            answer = true;
        } else if (clsName.equals("java.lang.Character")) {
            answer = true;
        } else if (clsName.equals("char")) {
            answer = true;
        } else if (clsName.equals("[C")) {
            answer = true;
        } else if (clsName.equals("java.lang.Boolean") || clsName.equals("boolean")) {
            answer = true;
        } else if (clsName.equals("java.lang.Byte") || clsName.equals("byte")) {
            answer = true;
        } else if (clsName.equals("java.lang.Short") || clsName.equals("short")) {
            answer = true;
        } else if (clsName.equals("java.lang.Integer") || clsName.equals("int")) {
            answer = true;
        } else if (clsName.equals("java.lang.Long") || clsName.equals("long")) {
            answer = true;
        } else if (clsName.equals("java.lang.Float") || clsName.equals("float")) {
            answer = true;
        } else if (clsName.equals("java.lang.Double") || clsName.equals("double")) {
            answer = true;
        } else if (clsName.equals("java.math.BigDecimal") || clsName.equals("java.math.BigInteger")) {
            answer = true;
            /** List and Collections conversions **/
        } else if (cls.isAssignableFrom(List.class)) {
            // Object passes this test because every interface type is assignable to it, which is
            // why get(Object.class) returns a row map.
            answer = true;
        } else if (cls.isAssignableFrom(Map.class)) {
            answer = true;
        } else if (cls.isAssignableFrom(Set.class)) {
            answer = true;
        } else if (cls.isAssignableFrom(Collection.class)) {
            answer = true;
            /** Date and Time conversions **/
        } else if (clsName.equals("java.sql.Date")) {
            answer = true;
        } else if (clsName.equals("java.util.Date")) {
            answer = true;
        }  else if (clsName.equals("java.sql.Time")) {
            answer = true;
        }  else if (clsName.equals("java.sql.Timestamp")) {
            answer = true;
        }  else if (clsName.equals("java.sql.Timestamp")) {
            answer = true;
        } else if (clsName.equals("java.util.GregorianCalendar") || clsName.equals("java.util.Calendar")) {
            answer = true;
            /** DAO library classes **/
        } else if (clsName.equals("com.lanladex.ta.aa.dao.NVStream")) {
            answer = true;
        } else if (clsName.equals("com.lanladex.ta.aa.dao.stream.MapStream")) {
            answer = true;
            /** URL class **/
        } else if (clsName.equals("java.net.URL")) {
            answer = true;
            /** Lobs **/
        } else if (clsName.equals("java.sql.Blob")) {
            answer = true;
        } else if (clsName.equals("java.sql.Clob")) {
            answer = true;
        } else if (clsName.equals("java.io.Stream")) {
            answer = true;
        } else if (clsName.equals("java.io.Reader")) {
            answer = true;
        } else if (clsName.equals("java.io.Reader")) {
            answer = true;
            /** Concurrent Atomic Types **/
        } else if (clsName.equals("java.util.concurrent.atomic.AtomicInteger")) {
            answer = true;
        } else if (clsName.equals("java.util.concurrent.atomic.AtomicLong")) {
            answer = true;
        } else if (clsName.equals("java.util.concurrent.atomic.AtomicBoolean")) {
            answer = true;
            /** Named Anys **/
        } else if (clsName.equals("[B")) {
            answer = true;
        }
        return answer;
    }

    /**
     * Annotated queries supply a column map for each selector and method; any other query gets the
     * shared pass-through map.
     */
    protected ColumnMap getOutputColumnMap(Query query, String selectorName, QueryMethod method) throws QueryException {
        if (query instanceof AnnotatedQuery) {
            AnnotatedQuery anno = (AnnotatedQuery) query;
            return anno.getQueryColumnMap(selectorName, method);
        }
        return PTCM;
    }

    /**
     * Finds the declared inputs, outputs and target outputs for a query call. SqlRunnerDAO, which
     * serves the custom SQL contract, builds them from the results, inputs and session, which is
     * why the session is passed through. Other annotated queries look them up by the inputs'
     * selector name. A missing map, a non-annotated query, or missing inputs or selector raise
     * QueryException.
     */
    protected static AnnotatedQuery.IOMaps getQueryIOMaps(Results results, Query query, Inputs inputs,
        QueryMethod queryMethod, BigInteger session) throws QueryException {
        if (query instanceof AnnotatedQuery) {
            AnnotatedQuery.IOMaps map = null;
            if (query instanceof SqlRunnerDAO) {
                map = ((SqlRunnerDAO) query).getQueryIOMaps(results, inputs, queryMethod, session);
            } else {
                AnnotatedQuery anno = (AnnotatedQuery) query;
                // check to see if the inputs were null
                if (inputs == null) {
                    throw new QueryException("Missing 'inputs' value, null");
                }
                Selector selector = inputs.getSelector();
                if (selector == null) {
                    throw new QueryException("Missing input Selector, null");
                }
                String selectorName = selector.getSelectorName();
                map = anno.getQueryIOMaps(selectorName, queryMethod);
            }
            if (map == null) {
                throw new QueryException("Could not obtain the metadata for Query: " + query.getClass().getName());
            }
            return map;
        }
        throw new QueryException("Query classtype type is not supported, must be an AnnotatedQuery");
    }

    /**
     * Collects the declared fields of the class and of every superclass, private and static ones
     * included. Annotations, enums, primitives and arrays are skipped, and the walk stops at a
     * null superclass. The optional set is the accumulator passed down the recursion.
     */
    @SafeVarargs
    protected static <T> Set<Field> getAllFields(Class<T> cls, Set<Field>... fieldsClx) {
        Set<Field> fieldsCollection;
        if (fieldsClx != null && fieldsClx.length == 1 && fieldsClx[0] != null) {
            fieldsCollection = fieldsClx[0];
        } else {
            fieldsCollection = new HashSet<Field>();
        }
        if (cls != null && !cls.isAnnotation() && !cls.isEnum() && !cls.isPrimitive() && !cls.isArray()) {
            for (Field f : cls.getDeclaredFields()) {
                fieldsCollection.add(f);
            }
            getAllFields(cls.getSuperclass(), fieldsCollection);
        }
        return fieldsCollection;
    }

    /**
     * Same walk for declared methods of any visibility, dropping bridge methods. An overridden
     * method appears once for each class that declares it, as each is a distinct Method.
     */
    @SafeVarargs
    protected static <T> Set<Method> getAllMethods(Class<T> cls, Set<Method>... methodsClx) {
        Set<Method> methodsCollection;
        if (methodsClx != null && methodsClx.length == 1 && methodsClx[0] != null) {
            methodsCollection = methodsClx[0];
        } else {
            methodsCollection = new HashSet<Method>();
        }
        if (cls != null && !cls.isAnnotation() && !cls.isEnum() && !cls.isPrimitive() && !cls.isArray()) {
            for (Method m : cls.getDeclaredMethods()) {
                // ignore generified bridges
                if (!m.isBridge()) methodsCollection.add(m);
            }
            getAllMethods(cls.getSuperclass(), methodsCollection);
        }
        return methodsCollection;
    }

    /**
     * Builds, or reuses from the static cache, the map from property name to the field and setters
     * that can receive it. A fresh map takes four passes: fields matched by annotation or by a
     * column name, setters for those fields, every one-argument method under its aliases or bean
     * property name, and setters found for each column by its declared type. Because the cache is
     * per class, columns seen by one query shape the mapping used by later ones.
     */
    protected static <T> ConcurrentMap<String, FieldMapping> getFieldMap(Class<T> cls, NVStream propertyProvider,
        AnnotatedQuery.IOMaps map) throws QueryException {
        ConcurrentMap<String, FieldMapping> output = fieldMappings.get(cls);
        if (output == null) {
            // nothing
            output = new ConcurrentHashMap<String, FieldMapping>();

            // walk fields
            for (Field f : getAllFields(cls)) {
                // get the name
                String fieldName = f.getName();

                // look for annotations
                Set<String> aliases = null;
                Class<? extends DataConverter> converter = null;
                String converterConfig = null;
                boolean skipMapping = false;
                boolean found = false;
                for (Annotation anno : f.getAnnotations()) {
                    // DAOElement supplies alias names, DAOConverter a converter class and its
                    // config, and DAOOmitMapping excludes the member from mapping.
                    if (anno instanceof DAOElement) {
                        DAOElement de = (DAOElement) anno;
                        String aliasnames[] = de.value();
                        aliases = FieldMapping.getAliases(aliasnames);
                        found = true;
                    } else if (anno instanceof DAOConverter) {
                        DAOConverter con = (DAOConverter) anno;
                        converter = con.value();
                        converterConfig = con.config();
                        found = true;
                    } else if (anno instanceof DAOOmitMapping) {
                        skipMapping = true;
                        found = true;
                    }
                }
                // An omitted field is skipped even when it also carries aliases or a converter.
                if (found && skipMapping) continue;
                if (found) {
                    FieldMapping fm = new FieldMapping();
                    fm.setConverter(converter);
                    fm.setConverterConfig(converterConfig);
                    fm.setField(f);
                    // An annotated field is stored under each alias instead of its own name; with
                    // only a converter it keeps its field name.
                    if (aliases != null) {
                        for (String alias : aliases) {
                            addFieldMapping(output, alias, fm);
                        }
                    } else {
                        addFieldMapping(output, fieldName, fm);
                    }
                } else {
                    // use field name as-is
                    FieldMapping fm = new FieldMapping();
                    fm.setField(f);
                    // An unannotated field is added only when some column of the current results
                    // matches its name, ignoring case, and it is stored under the field's own
                    // spelling.
                    for (String name : propertyProvider) {
                        // try lookup
                        if (fieldName.equalsIgnoreCase(name)) {
                            addFieldMapping(output, fieldName, fm);
                        }
                    }
                }
            }

            // walk setter methods and convert to the map
            for (FieldMapping fm : output.values()) {
                // A setter is first sought for the field's exact type, then for its boxed or
                // primitive counterpart, so an int field also finds setFoo(Integer).
                try {
                    Field fn = fm.getField();
                    String fieldName = fn.getName();
                    Class<?> fieldType = fn.getType();
                    Class<?> fieldPrimitiveType = getFieldTypePrimitive(fieldType);
                    // search for base type (Integer), then try primitive type (int) 
                    Method m = findSetterMethod(fieldName, cls, new Class[]{fieldType});
                    if (m != null && !m.isBridge()) {
	                    Set<String> aliases = null;
	                    Class<? extends DataConverter> converter = null;
	                    String converterConfig = null;
	                    boolean skipMapping = false;
	                    boolean found = false;
	                    for (Annotation anno : m.getAnnotations()) {
	                        if (anno instanceof DAOElement) {
	                            DAOElement de = (DAOElement) anno;
	                            String aliasnames[] = de.value();
	                            aliases = FieldMapping.getAliases(aliasnames);
	                            found = true;
	                        } else if (anno instanceof DAOConverter) {
	                            DAOConverter con = (DAOConverter) anno;
	                            converter = con.value();
	                            converterConfig = con.config();
	                            found = true;
	                        } else if (anno instanceof DAOOmitMapping) {
	                            skipMapping = true;
	                            found = true;
	                        }
	                    }
	                    // An unannotated setter is merged into the field's own mapping, so
	                    // assignment can fall back from the field to it. An annotated one gets a
	                    // separate mapping under its aliases or the field name.
	                    if (!found || !skipMapping) {
		                    if (found) {
		                        FieldMapping newFM = new FieldMapping();
		                        newFM.addConverter(m, converter, converterConfig);
		                        newFM.addMethod(m);
		                        if (aliases != null) {
		                            for (String alias : aliases) {
		                                addFieldMapping(output, alias, newFM);
		                            }
		                        } else {
		                            addFieldMapping(output, fieldName, newFM);
		                        }
		                    } else {
		                        FieldMapping newFM = new FieldMapping();
		                        newFM.addMethod(m);
		                        addFieldMapping(fieldName, fm, newFM);
		                    }
	                    }
                    }
                    m = findSetterMethod(fieldName, cls, new Class[]{fieldPrimitiveType});
                    if (m != null && !m.isBridge()) {
	                    Set<String> aliases = null;
	                    Class<? extends DataConverter> converter = null;
	                    String converterConfig = null;
	                    boolean skipMapping = false;
	                    boolean found = false;
	                    for (Annotation anno : m.getAnnotations()) {
	                        if (anno instanceof DAOElement) {
	                            DAOElement de = (DAOElement) anno;
	                            String aliasnames[] = de.value();
	                            aliases = FieldMapping.getAliases(aliasnames);
	                            found = true;
	                        } else if (anno instanceof DAOConverter) {
	                            DAOConverter con = (DAOConverter) anno;
	                            converter = con.value();
	                            converterConfig = con.config();
	                            found = true;
	                        } else if (anno instanceof DAOOmitMapping) {
	                            skipMapping = true;
	                            found = true;
	                        }
	                    }
	                    if (found && skipMapping) continue;
	                    if (found) {
	                        FieldMapping newFM = new FieldMapping();
	                        newFM.addConverter(m, converter, converterConfig);
	                        newFM.addMethod(m);
	                        if (aliases != null) {
	                            for (String alias : aliases) {
	                                addFieldMapping(output, alias, newFM);
	                            }
	                        } else {
	                            addFieldMapping(output, fieldName, newFM);
	                        }
	                    } else {
	                        FieldMapping newFM = new FieldMapping();
	                        newFM.addMethod(m);
	                        addFieldMapping(fieldName, fm, newFM);
	                    }
	                }
                } catch (PropertyNotFoundException pnfe) {
                    // A PropertyNotFoundException from findSetterMethod skips the rest of this
                    // field's setter search and moves to the next mapping.
                    continue;
                }
            }

            // walk setters
            for (Method m : getAllMethods(cls)) {
                if (m != null && !m.isBridge()) {
                    Class<?>[] params = m.getParameterTypes();
                    // Only one-argument methods can receive a column value; getters and
                    // multi-argument methods are not considered.
                    if (params != null && params.length == 1) {
                        // look for annotations
                        Set<String> aliases = null;
                        Class<? extends DataConverter> converter = null;
                        String converterConfig = null;
                        boolean skipMapping = false;
                        boolean found = false;
                        for (Annotation anno : m.getAnnotations()) {
                            if (anno instanceof DAOElement) {
                                DAOElement de = (DAOElement) anno;
                                String aliasnames[] = de.value();
                                aliases = FieldMapping.getAliases(aliasnames);
                                found = true;
                            } else if (anno instanceof DAOConverter) {
                                DAOConverter con = (DAOConverter) anno;
                                converter = con.value();
                                converterConfig = con.config();
                                found = true;
                            } else if (anno instanceof DAOOmitMapping) {
                                skipMapping = true;
                                found = true;
                            }
                        }
                        if (found && skipMapping) continue;
                        FieldMapping fm = new FieldMapping();
                        fm.addConverter(m, converter, converterConfig);
                        fm.addMethod(m);

                        // An annotated method with aliases is stored under each alias whatever its
                        // name; other methods are keyed by their bean property name, and only when
                        // they start with 'set'.
                        if (found && aliases != null) {
                            for (String alias : aliases) {
                                addFieldMapping(output, alias, fm);
                            }
                        } else {
                            // have a setter, search for a match in a bean
                            String methodName = m.getName();
                            // setFoo gives foo, and setURL keeps URL because its second letter is
                            // upper case; setX gives x.
                            if (methodName.startsWith("set") && methodName.length() > 3) {
                                String propName;
                                if (methodName.length() > 4) {
                                    methodName.substring(3);
                                    String firstLetter = methodName.substring(3, 4).toLowerCase();
                                    String secondLetter = methodName.substring(4, 5);
                                    if (secondLetter.equals(secondLetter.toLowerCase())) {
                                        propName = firstLetter + methodName.substring(4);
                                    } else {
                                        propName = methodName.substring(3);
                                    }
                                } else {
                                    String fullName = methodName.substring(3);
                                    String firstLetter = methodName.substring(3, 4).toLowerCase();
                                    String restOfName;
                                    if (fullName.length() > 1) {
                                        restOfName = methodName.substring(4);
                                    } else {
                                        restOfName = "";
                                    }
                                    propName = firstLetter + restOfName;
                                }
                                addFieldMapping(output, propName, fm);
                            }
                        }
                    }
                }
            }

            // Look in output, input and target list
            for (String name : propertyProvider) {
                // walk 1: outputs
                ParamType pt = null;
                // For each column name the declared type is looked up, with exact case, in
                // outputs, then inputs, then target outputs. getParamTypeClass turns it into
                // candidate parameter types, so INT tries Integer, int and then Number; an
                // undeclared column tries Object only.
                for (AnnotatedQuery.QueryParamSelector qps : map.getOutputs()) {
                    if (qps.getName().equals(name)) {
                        pt = qps.getType();
                        break;
                    }
                }

                // walk 2: inputs
                if (pt == null) {
                    for (AnnotatedQuery.QueryParamSelector qps : map.getInputs()) {
                        if (qps.getName().equals(name)) {
                            pt = qps.getType();
                            break;
                        }
                    }
                }

                // walk 3: target
                if (pt == null) {
                    for (AnnotatedQuery.QueryParamSelector qps : map.getOutputTarget()) {
                        if (qps.getName().equals(name)) {
                            pt = qps.getType();
                            break;
                        }
                    }
                }

                // find the setter
                try {
                    // findSetterMethod upper-cases the first letter, so column custId looks for
                    // setCustId.
                    Method m = findSetterMethod(name, cls, getParamTypeClass(pt));
                    if (m != null && !m.isBridge()) {
	                    // look for annotations
	                    Set<String> aliases = null;
	                    Class<? extends DataConverter> converter = null;
	                    String converterConfig = null;
	                    boolean skipMapping = false;
	                    boolean found = false;
	                    for (Annotation anno : m.getAnnotations()) {
	                        if (anno instanceof DAOElement) {
	                            DAOElement de = (DAOElement) anno;
	                            String aliasnames[] = de.value();
	                            aliases = FieldMapping.getAliases(aliasnames);
	                            found = true;
	                        } else if (anno instanceof DAOConverter) {
	                            DAOConverter con = (DAOConverter) anno;
	                            converter = con.value();
	                            converterConfig = con.config();
	                            found = true;
	                        } else if (anno instanceof DAOOmitMapping) {
	                            skipMapping = true;
	                            found = true;
	                        }
	                    }
	                    if (found && skipMapping) continue;
	                    if (found) {
	                        FieldMapping fm = new FieldMapping();
	                        fm.addConverter(m, converter, converterConfig);
	                        fm.addMethod(m);
	                        if (aliases != null) {
	                            for (String alias : aliases) {
	                                addFieldMapping(output, alias, fm);
	                            }
	                        } else {
	                            addFieldMapping(output, name, fm);
	                        }
	                    } else {
	                        FieldMapping fm = new FieldMapping();
	                        fm.addMethod(m);
	                        addFieldMapping(output, name, fm);
	                    }
	                }
                } catch (PropertyNotFoundException pnfe) {
                    continue;
                }
            }

            // putIfAbsent lets a map built concurrently by another thread win. This call still
            // returns the map it built, which in that case is not the one cached.
            fieldMappings.putIfAbsent(cls, output);
        } else {
            // map plain fields for columns not seen when the cache was built
            for (Field f : getAllFields(cls)) {
                // On a cache hit, plain fields are added to the shared cached map when their name
                // matches a column of these results, ignoring case, when they are not yet keyed
                // and when they carry none of the mapping annotations.
                String fieldName = f.getName();
                if (output.containsKey(fieldName) || f.isAnnotationPresent(DAOElement.class)
                    || f.isAnnotationPresent(DAOConverter.class) || f.isAnnotationPresent(DAOOmitMapping.class)) continue;
                for (String name : propertyProvider) {
                    if (fieldName.equalsIgnoreCase(name)) {
                        FieldMapping fm = new FieldMapping();
                        fm.setField(f);
                        addFieldMapping(output, fieldName, fm);
                        break;
                    }
                }
            }
        }
        return output;
    }

    /**
     * Returns the boxed class for a primitive and the primitive for a wrapper, so int gives
     * Integer and Long gives long. Any other type, or null, gives null, and the setter search with
     * that null finds nothing.
     */
    private static Class<?> getFieldTypePrimitive(Class<?> fieldType) {
        Class<?> primitiveClass = null;
        if (fieldType != null ) {
            if (fieldType.isPrimitive()) {
                if (fieldType.equals(int.class)) return Integer.class; 
                if (fieldType.equals(boolean.class)) return Boolean.class; 
                if (fieldType.equals(short.class)) return Short.class; 
                if (fieldType.equals(long.class)) return Long.class; 
                if (fieldType.equals(float.class)) return Float.class; 
                if (fieldType.equals(double.class)) return Double.class; 
                if (fieldType.equals(byte.class)) return Byte.class; 
                if (fieldType.equals(char.class)) return Character.class; 
            } else {
                if (fieldType.equals(Integer.class)) return int.class; 
                if (fieldType.equals(Boolean.class)) return boolean.class; 
                if (fieldType.equals(Short.class)) return short.class; 
                if (fieldType.equals(Long.class)) return long.class; 
                if (fieldType.equals(Float.class)) return float.class; 
                if (fieldType.equals(Double.class)) return double.class; 
                if (fieldType.equals(Byte.class)) return byte.class; 
                if (fieldType.equals(Character.class)) return char.class; 
            }
        }
        return primitiveClass;
    }

    /**
     * Stores a mapping under its trimmed name. Blank or null names are ignored, and when the name
     * is already present the new mapping is merged into the existing entry instead of replacing
     * it.
     */
    private static void addFieldMapping(ConcurrentMap<String, FieldMapping> output, String name, FieldMapping fm) throws QueryException {
        if (output != null && fm != null && name != null) {
            name = name.trim();
            if (!"".equals(name)) {
                FieldMapping current = output.get(name);
                if (current == null) {
                    output.put(name, fm);
                } else {
                    addFieldMapping(name, current, fm);
                }
            }
        }
    }

    /**
     * Merges fm into current. A field or converter fills an empty slot, and the same one is
     * accepted again; a different one throws a QueryException naming the property. Setters and
     * per-method converters are always added.
     */
    private static void addFieldMapping(String name, FieldMapping current, FieldMapping fm) throws QueryException {
        if (current != null && fm != null) {
            // figure out the field
            Field currField = current.getField();
            Field newField = fm.getField();
            if (currField == null && newField != null) {
                current.setField(newField);
            } else if (currField != null && newField != null) {
                if (!currField.equals(newField)) {
                    throw new QueryException(
                        "Field name - @DAOElement annotations are conflicting for property: " + name);
                }
            }

            // figure out the converter
            Class<? extends DataConverter> currConverter = current.getConverter();
            Class<? extends DataConverter> newConverter = fm.getConverter();
            if (currConverter == null && newConverter != null) {
                current.setConverter(newConverter);
                // The converter config travels with the converter, so a converter filled in from
                // fm also brings its configuration.
                current.setConverterConfig(fm.getConverterConfig());
            } else if (currConverter != null && newConverter != null) {
                if (!currConverter.equals(newConverter)) {
                    throw new QueryException(
                        "Data converter - @DAOConverter annotations are conflicting for property: " + name);
                }
            }

            // figure out methods...add
            current.addMethods(fm.getMethods());

            // add converters
            current.addConverters(fm.getMethodConverters());
        }
    }

    /**
     * Removes from a field map
     * 
     * @param map
     * @param property
     * @param f
     */
    protected static void removeFieldMapEntry(ConcurrentMap<String, FieldMapping> map, String property, Field f)
        throws QueryException {
        // Clears the field from the mapping under this property only when it is the field that
        // failed. If the mapping is then left with neither field nor setters, it is removed with
        // the two-argument remove, so a mapping replaced meanwhile is kept.
        if (map != null) {
            FieldMapping fm = map.get(property);
            if (fm != null) {
                Field fmf = fm.getField();
                if (fmf != null) {
                    if (fmf.equals(f)) {
                        fm.setField(null);
                    } else {
                        // fm is still valid, nothing to do
                        return;
                    }
                }
                if (fm.getField() == null && fm.getMethods().size() == 0) {
                    map.remove(property, fm);
                }
            }
        }
    }

    /**
     * Removes from a field map
     * 
     * @param map
     * @param property
     * @param m
     */
    protected static void removeMethodMapEntry(ConcurrentMap<String, FieldMapping> map, String property, Method m)
        throws QueryException {
        // Removes one setter from the mapping and drops the whole entry once no field or setter
        // remains; later rows then skip this property.
        if (map != null) {
            FieldMapping fm = map.get(property);
            if (fm != null) {
                // just remove this method
                fm.removeMethod(m);

                // clean up mapping?
                if (fm.getField() == null && fm.getMethods().size() == 0) {
                    map.remove(property, fm);
                }
            }
        }
    }

    /**
     * Lists candidate setter parameter types in the order they are tried, most specific first.
     * LONG tries Long, long and Number, and DATE tries java.sql.Date, java.util.Date and
     * Timestamp. Any type not listed, null included, falls back to Object.
     */
    private static Class<?>[] getParamTypeClass(ParamType pt) {
        if (ParamType.BIGDECIMAL == pt) return new Class[] { BigDecimal.class, Number.class };
        if (ParamType.BOOLEAN == pt) return new Class[] { Boolean.class, boolean.class };
        if (ParamType.INT == pt) return new Class[] { Integer.class, int.class, Number.class };
        if (ParamType.FLOAT == pt) return new Class[] { Float.class, float.class, Number.class };
        if (ParamType.SHORT == pt) return new Class[] { Short.class, short.class, Number.class };
        if (ParamType.LONG == pt) return new Class[] { Long.class, long.class, Number.class };
        if (ParamType.DOUBLE == pt) return new Class[] { Double.class, double.class, Number.class };
        if (ParamType.BYTE == pt) return new Class[] { Byte.class, byte.class, Number.class };

        if (ParamType.DATE == pt) return new Class[] { Date.class, java.util.Date.class, Timestamp.class };
        if (ParamType.TIME == pt) return new Class[] { Time.class };
        if (ParamType.TIMESTAMP == pt) return new Class[] { Timestamp.class };

        if (ParamType.CHAR == pt) return new Class[] { Character.class, char.class, String.class };
        if (ParamType.STRING == pt) return new Class[] { String.class };
        if (ParamType.URL == pt) return new Class[] { URL.class };

        if (ParamType.READER == pt) return new Class[] { Reader.class };
        if (ParamType.BLOB == pt) return new Class[] { Blob.class };
        if (ParamType.CLOB == pt) return new Class[] { Clob.class };
        if (ParamType.BYTEARRAY == pt) return new Class[] { byte[].class, Byte[].class };

        if (ParamType.LIST == pt) return new Class[] { List.class, Collection.class };
        if (ParamType.SET == pt) return new Class[] { Set.class, Collection.class };
        if (ParamType.MAP == pt) return new Class[] { Map.class, Collection.class };

        if (ParamType.NVSTREAM == pt) return new Class[] { NVStream.class, Map.class, Collection.class };
        if (ParamType.OBJECT == pt) return new Class[] { Object.class };

        return new Class[] { Object.class };
    }

    @SuppressWarnings({ "unchecked" })
    protected static <T> Method findSetterMethod(String name, Class<T> bean, Class<?> cls[])
        throws PropertyNotFoundException {
        // Builds the setter name by upper-casing the property's first letter, so 'name' gives
        // setName and 'x' gives setX; names that already start with 'set' are used as they are.
        // Candidates go through Class.getMethod, which finds public methods, inherited ones
        // included. The first non-bridge match wins, and null means none matched.
        if (name != null) {
            name = name.trim();
            if (!name.equals("")) {
                if (bean != null) {
                    try {
                        String methodName = null;
                        if (name.startsWith("set")) {
                            methodName = name;
                        } else {
                            String firstLetter = name.substring(0, 1);
                            String restOfName = "";
                            if (name.length() > 1) { 
                                restOfName = name.substring(1);
                            }
                            methodName = "set" + firstLetter.toUpperCase() + restOfName;
                        }

                        Method method = null;
                        // A NoSuchMethodException for one candidate type just moves on to the
                        // next; only other failures become a PropertyNotFoundException.
                        for (Class<?> candidate : cls) {
                            try {
                                method = bean.getMethod(methodName, new Class[] { candidate });
                                if (method != null && !method.isBridge()) return method;
                                method = null;
                            } catch (NoSuchMethodException nsme) {
                                // ignore
                            }

                        }
                        return method;
                    } catch (Exception e) {
                        throw new PropertyNotFoundException(e.getMessage(), name, e);
                    }
                }
                // A null bean class, a blank name or a null name each throw a
                // PropertyNotFoundException carrying the name.
                throw new PropertyNotFoundException("JavaBean is null", name);
            }
            throw new PropertyNotFoundException("Empty property name", name);
        }
        throw new PropertyNotFoundException("Null property name", null);
    }

    /**
     * Collects all rows into a list and copies them into an array of the element class. int,
     * boolean, long, float, short, double and byte are swapped for their wrapper classes, because
     * a T[] cannot be a primitive array; array(int.class) returns an Integer[] typed as T[].
     */
    @Override
    public <T> T[] array(Class<T> cls) throws QueryException {
        // process inputs
        processInputs();

        // get the list
        List<T> list = list(cls, new ArrayList<T>());

        if (list == null) {
            list = Collections.<T> emptyList();
        }

        // get the array
        // fix for primitive types
        Class<?> anyClass = (Class<?>) cls;
        if (cls.isPrimitive()) {
            if (int.class.equals(cls)) {
                anyClass = Integer.class;
            } else if (boolean.class.equals(cls)) {
                anyClass = Boolean.class;
            } else if (long.class.equals(cls)) {
                anyClass = Long.class;
            } else if (float.class.equals(cls)) {
                anyClass = Float.class;
            } else if (short.class.equals(cls)) {
                anyClass = Short.class;
            } else if (double.class.equals(cls)) {
                anyClass = Double.class;
            } else if (byte.class.equals(cls)) {
                anyClass = Byte.class;
            }
        }

        // The array has exactly one slot per collected row, filled in row order.
        @SuppressWarnings("unchecked")
        T[] array = (T[]) Array.newInstance(anyClass, list.size());
        for (int i = 0; i < array.length; i++)
            array[i] = list.get(i);

        // return the array
        return array;
    }

    @Override
    public <T> List<T> list(Class<T> cls) throws QueryException {
        return list(cls, new ArrayList<T>());
    }

    /**
     * A null list or class returns at once without running the query. Otherwise every row is
     * appended to the caller's list, which is not cleared first.
     */
    @Override
    public <T> List<T> list(Class<T> cls, List<T> list) throws QueryException {
        if (list == null) return list;
        if (cls == null) return list;

        try {
            executeGet(cls, list);
            return list;
        } catch (QueryException | RuntimeException ex) {
            throw ex;
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        }
    }

    @Override
    public <T> Set<T> set(Class<T> cls) throws QueryException {
        return set(cls, new HashSet<T>());
    }

    /**
     * A null set or class returns without running the query. Rows that build equal objects
     * collapse into one entry of the set.
     */
    @Override
    public <T> Set<T> set(Class<T> cls, Set<T> set) throws QueryException {
        if (set == null) return set;
        if (cls == null) return set;

        try {
            executeGet(cls, set);
            return set;
        } catch (QueryException | RuntimeException ex) {
            throw ex;
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        }
    }

    @Override
    public <T> Collection<T> collection(Class<T> cls) throws QueryException {
        return collection(cls, new ArrayList<T>());
    }

    /**
     * No null checks here: a null class fails in buildInstance, and a null collection throws a
     * NullPointerException once a built row is added.
     */
    @Override
    public <T> Collection<T> collection(Class<T> cls, Collection<T> collection) throws QueryException {
        try {
            executeGet(cls, collection);
            return collection;
        } catch (QueryException | RuntimeException ex) {
            throw ex;
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        }
    }

    @Override
    public Map<String, Object> map() throws QueryException {
        // Only the first row is read; the result is null when the query returned no row.
        List<Map<String, Object>> aMap = this.executeGetMap(null, false);
        return aMap.size() > 0 ? aMap.get(0) : null;
    }

    @Override
    public Map<String, Object> map(Map<String, Object> map) throws QueryException {
    	// Copies the first row's entries into the caller's map, replacing keys that already exist.
    	// With no row the caller's map comes back unchanged, and a null argument behaves like
    	// map().
    	if (map != null) {
    		List<Map<String, Object>> aMap = this.executeGetMap(null, false);
    		Map<String, Object> valueMap = aMap.size() > 0 ? aMap.get(0) : null;
            if (valueMap != null) {
            	map.putAll(valueMap);
            }
            return map;
    	}
    	return this.map();
    }

    @Override
    public List<Map<String, Object>> mapsList() throws QueryException {
    	// Reads every row, each as its own map, into a new list.
    	return this.executeGetMap(null, true);
    }

    @Override
    public List<Map<String, Object>> mapsList(List<Map<String, Object>> map) throws QueryException {
    	// Appends every row's map to the caller's list; a null list gets a new one, which is what
    	// comes back.
    	return this.executeGetMap(map, true);
    }

    @Override
    public <T> Iterable<T> iterate(Class<T> cls) throws QueryException {
        // Reads every row eagerly into a list before returning, so iterating runs no further
        // queries.
        List<T> list = new ArrayList<T>();
        executeGet(cls, list);
        return list;
    }

    /**
     * Hands the raw results to the caller's reader without building objects. The custom SQL setup
     * matches the other read terminators, and only getResult is allowed.
     */
    @Override
    public void results(ResultsReader reader) throws QueryException {
        // use custom SQL?
        MapStream customMS = null;
        try {
            if (this.sql != null) {
                // check the type of method, must be a read
                if (this.method == null) {
                    // default to a getResult
                    this.method = QueryMethod.getResult;
                } else {
                    if (!(this.method.equals(QueryMethod.getResult) || this.method.equals(QueryMethod.getObject)))
                        throw new QueryException("Cannot use a read terminator on a mutation QueryMethod: "
                            + method.toString());
                }
                contractName = DAO_BUILDER_LIB;
                version = DAO_BUILDER_LIB_VERSION;

                // handle input stream
                Inputs values = this.getInputs();
                customMS = populateCustomMSForSelect(this.callable ? "customCallableSQL" : "customSelectSQL", values);
                this.input(customMS);
            } else {
                processInputs();
            }

            // do the work
            if (this.method == QueryMethod.getResult) {
                BasicDAO.getResult(getContractFor(), this.getInputs(), reader, this.getSettings());
            } else {
                throw new QueryException("Query method type does not match getResults");
            }
        } finally {
            this.removeInput(customMS);
        }
    }

    /**
     * Same as the reader form, but returns whatever the resultant computes from the results.
     */
    @Override
    public <T> T results(Resultant<T> resultant) throws QueryException {
        // use custom SQL?
        MapStream customMS = null;
        try {
            if (this.sql != null) {
                // check the type of method, must be a read
                if (this.method == null) {
                    // default to a getResult
                    this.method = QueryMethod.getResult;
                } else {
                    if (!(this.method.equals(QueryMethod.getResult) || this.method.equals(QueryMethod.getObject)))
                        throw new QueryException("Cannot use a read terminator on a mutation QueryMethod: "
                            + method.toString());
                }
                contractName = DAO_BUILDER_LIB;
                version = DAO_BUILDER_LIB_VERSION;

                // handle input stream
                Inputs values = this.getInputs();
                customMS = populateCustomMSForSelect(this.callable ? "customCallableSQL" : "customSelectSQL", values);
                this.input(customMS);
            } else {
                processInputs();
            }

            // do the work
            if (this.method == QueryMethod.getResult) {
                return BasicDAO.getResult(getContractFor(), this.getInputs(), resultant, this.getSettings());
            } else {
                throw new QueryException("Query method type does not match getResults");
            }
        } finally {
            this.removeInput(customMS);
        }
    }

    /**
     * Passes the reader to BasicDAO.getObject with the builder's contract and inputs. Builders
     * marked getResult are accepted as well as getObject ones, and any other method throws.
     */
    @Override
    public void object(ObjectReader reader) throws QueryException {
        processInputs();

        // do the work
        if (this.method == QueryMethod.getObject || this.method == QueryMethod.getResult) {
            BasicDAO.getObject(this.getContractFor(), this.getInputs(), reader, this.getSettings());
        } else {
            throw new QueryException("Query method type does not match getObject");
        }
    }

    /**
     * Same as the reader form, but returns the object the entifier produces from the target.
     */
    @Override
    public <T> T object(Entifier<T> entifier) throws QueryException {
        processInputs();

        // do the work
        if (this.method == QueryMethod.getObject || this.method == QueryMethod.getResult) {
            return BasicDAO.getObject(this.getContractFor(), this.getInputs(), entifier, this.getSettings());
        } else {
            throw new QueryException("Query method type does not match getObject");
        }
    }

    /**
     * Casts the returned object to cls and returns null for a null object. An object of another
     * class throws a QueryException instead of being converted.
     */
    @Override
    public <T> T object(final Class<T> cls) throws QueryException {
        processInputs();

        // do the work
        if (this.method == QueryMethod.getObject || this.method == QueryMethod.getResult) {
            return BasicDAO.getObject(this.getContractFor(), this.getInputs(), new Entifier<T>() {

                public T read(Object target) throws Exception {
                    if (target != null) {
                        if (cls.isAssignableFrom(target.getClass())) {
                            return cls.cast(target);
                        }
                        throw new QueryException("Target object: " + target.getClass().getName()
                            + " cannot be cast to a: " + cls.getName());
                    }
                    return null;
                }
            }, this.getSettings());
        } else {
            throw new QueryException("Query method type does not match getObject");
        }
    }

    /**
     * Pops the given stream only when it is still on top of the stack; anything else on top throws
     * an IllegalStateException. A null stream or an empty stack changes nothing and returns false.
     */
    protected boolean removeInput(MapStream stream) throws IllegalStateException {
        int index;
        if (stream != null) {
            int size = stack.size();
            if (size > 0) {
                index = size - 1;
                if (stream.equals(this.stack.get(index))) {
                    this.stack.remove(index);
                    return true;
                } else {
                    throw new IllegalStateException("Custom SQL input object to be removed was not found");
                }
            }
        }
        return false;
    }

    /**
     * Named and positional inputs go into the bottom MapStream of the stack. checkStream creates
     * that stream, carrying the current selector name, when the stack is empty.
     */
    protected MapStream getMapStream() {
        MapStream ms = null;
        Inputs stream = checkStream();
        if (stream instanceof MapStream) {
            ms = (MapStream) stream;
        } else {
            ms = new MapStream(this.selectorName);
        }
        return ms;
    }

    /**
     * Always works on stack element zero, the first input pushed, not the most recent one.
     */
    protected Inputs checkStream() {
        if (this.stack.size() == 0) {
            MapStream stream = new MapStream(this.selectorName);
            this.stack.add(stream);
            return stream;
        }
        return this.stack.get(0);
    }

    /**
     * Wraps the caller's map in a MapStream and pushes it. A selector argument is parsed and
     * applied as in select, and the stream then takes the builder's selector name. A null map is
     * ignored.
     */
    @Override
    public Builder input(Map<String, Object> map, String... selectorName) throws QueryException {
        if (map != null) {
            MapStream stream = new MapStream((String) null, map);
            stack.add(stream);
            if (selectorName != null && selectorName.length > 0) {
                // parse the selector to Integer contract name, version, and selector name
                ContractSelectorDetails m = parseSelector(selectorName[0]);

                // process the selector
                processSelector(m);
                stream.setSelectorName(this.selectorName);
            } else if (this.selectorName != null) {
                stream.setSelectorName(this.selectorName);
            }
        }
        return this;
    }

    /**
     * Pushes the stream and overwrites its own selector name with the builder's when one is known;
     * the stream's Selector must not be null.
     */
    @Override
    public Builder input(Inputs stream, String... selectorName) throws QueryException {
        if (stream != null) {
            stack.add(stream);
            if (selectorName != null && selectorName.length > 0) {
                // parse the selector to Integer contract name, version, and selector name
                ContractSelectorDetails m = parseSelector(selectorName[0]);

                // process the selector
                processSelector(m);
                stream.getSelector().setSelectorName(this.selectorName);
            } else if (this.selectorName != null) {
                stream.getSelector().setSelectorName(this.selectorName);
            }
        }
        return this;
    }

    /**
     * With allowNullable true the value is stored through putAllowNull, otherwise through put, and
     * what put does with null is up to MapStream.
     */
    @Override
    public Builder input(String name, Object value, boolean... allowNullable) throws QueryException {
        MapStream stream = getMapStream();
        if (allowNullable != null && allowNullable.length > 0 && allowNullable[0]) {
            stream.putAllowNull(name, value);
        } else {
            stream.put(name, value);
        }
        return this;
    }

    /**
     * The column number is stored as decimal text, which the property setter callbacks parse back
     * into the JDBC parameter index, so input(3, x) stores key '3'.
     */
    @Override
    public Builder input(int column, Object value, boolean... allowNullable) throws QueryException {
        MapStream stream = getMapStream();
        if (allowNullable != null && allowNullable.length > 0 && allowNullable[0]) {
            stream.putAllowNull(String.valueOf(column), value);
        } else {
            stream.put(String.valueOf(column), value);
        }
        return this;
    }

    /**
     * An optional columnCount caps how many elements are bound; with no count every element after
     * the offset is bound, and a negative count is rejected.
     */
    @Override
    public Builder inputFromCollection(Collection<?> clx, AtomicInteger startingColumn, int offset,
        boolean allowsNulls, int... columnCount) throws QueryException {
        
        // get max value
        int ccMax = -1;
        if (columnCount != null && columnCount.length > 0) {
        	if (columnCount[0] < 0) {
        		throw new ValidationException("The columnCount cannot be < 0", null);
        	}
        	ccMax = columnCount[0];
        }
        return inputFromCollectionImpl(clx, startingColumn, offset, allowsNulls, false, ccMax);
    }

    /**
     * A zero count binds nothing. Otherwise the collection must be non-empty, and the fill mode
     * repeats the last element until the count is reached.
     */
    @Override
    public Builder inputFromCollectionWithFill(Collection<?> clx, AtomicInteger startingColumn, int offset,
        boolean allowsNulls, int columnCount) throws QueryException {
    	if (columnCount < 0) {
    		throw new ValidationException("The columnCount cannot be < 0", null);
    	} else if (columnCount == 0) {
    		return this;
    	} else if (clx == null) {
    		throw new ValidationException("The collection cannot be null", null);
    	} else if (clx.size() == 0) {
    		throw new ValidationException("The collection cannot be empty", null);
    	}
        return inputFromCollectionImpl(clx, startingColumn, offset, allowsNulls, true, columnCount);
    }

    /**
     * 
     * @param clx
     * @param startingColumn
     * @param offset
     * @param allowsNulls
     * @param fillToCount
     * @param columnCount the max count of columns to set, -1 for no limit
     * @return
     * @throws QueryException
     */
    Builder inputFromCollectionImpl(Collection<?> clx, AtomicInteger startingColumn, int offset,
        boolean allowsNulls, boolean fillToCount, int columnCount) throws QueryException {
        // Binds collection elements to consecutive column numbers taken from startingColumn, which
        // the caller shares and which ends one past the last column used. The first offset
        // elements are skipped. For example, [a, b, c] with start 5, offset 1, count 4 and fill
        // binds b to 5, c to 6, then c again to 7 and 8, leaving startingColumn at 9.
        if (startingColumn == null) {
            throw new ValidationException("The startingColumn instance cannot be null", null);
        } else if (offset < 0) {
            throw new ValidationException("The offset cannot be < 0", null);
        }
        
        // valid terminal values?
        if (clx != null && clx.size() > 0) {
        	
        	// capture for testing
        	int startingColumnStart = startingColumn.get();
        	
        	// last value
        	Object lastValue = null;
        	
        	// validate column count, include element as needed
        	if (columnCount != -1 && columnCount <= 0) {
        		// A columnCount of zero binds nothing, even when the collection has elements.
        		return this;
        	}
        	
        	// iterate over
            int count = 0;
            for (Object value : clx) {
            	// lastValue tracks every element, skipped ones included. So when the offset skips
            	// all of them, fill still repeats the collection's last element: [a, b] with
            	// offset 5 and count 2 binds b twice.
            	lastValue = value;
                if (count++ < offset) {
                    continue;
                }
                input(startingColumn.getAndIncrement(), lastValue, allowsNulls);
                
                // can we exit?
            	if (columnCount != -1 && (count - offset) >= columnCount) {
            		// Stops once columnCount elements past the offset have been bound.
            		break;
            	}
            }

            // pad the data?
            if (fillToCount && columnCount != -1) {
            	
            	// get count of iterated terminals
            	int amountSet = startingColumn.get() - startingColumnStart;

            	// iterate forward while values need them
            	for (int i = amountSet; i < columnCount; i++) {
            		// Padding repeats the last element seen into the remaining columns, each taken
            		// from the shared counter.
            		input(startingColumn.getAndIncrement(), lastValue, allowsNulls);
            	}
            }
        }
        
        return this;
    }

    @Override
    public Builder inputOnCondition(boolean condition, String name, Object value, boolean... allowNullable) throws QueryException {
        // Lets chained calls add a named input only when the condition holds, without breaking the
        // chain.
        if (condition) {
            return input(name, value, allowNullable);
        }
        return this;
    }

    @Override
    public Builder inputOnCondition(boolean condition, int column, Object value, boolean... allowNullable) throws QueryException {
        // Positional form of inputOnCondition; a false condition leaves the stack untouched.
        if (condition) {
        	return input(column, value, allowNullable);
        }
        return this;
    }

    @Override
    public Builder qualifyOnCondition(boolean condition, String name, Object value)
        throws QueryException {
        // Adds the qualifier only when the condition holds.
        if (condition) {
            qualify(name, value);
        }
        return this;
    }

    @Override
    public Builder qualify(String name, Object value) throws QueryException {
        // Qualifiers go onto the bottom stack entry, which is created as a MapStream when the
        // stack is empty.
        Inputs stream = checkStream();
        stream.addQualifier(name, value);
        return this;
    }

    @Override
    public <T> T target(Class<T> cls) throws QueryException {
        // default to a update
        if (this.callable) {
            this.method = this.method == null ? QueryMethod.updateObject : this.method;
        }

        // do the work
        List<T> list = new ArrayList<T>(1);
        // Returns the first value built from the mutation's returned data, or null when nothing
        // was built.
        executeUpdate(cls, list);
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public boolean success() throws QueryException {
        // Runs the mutation with a BasicNotifier and reads its success flag. Each call to success
        // or count executes the statement again, so calling both runs it twice.
        BasicNotifier notifier = (BasicNotifier) this.notifier();
        return notifier.isSuccess();
    }

    @Override
    public int count() throws QueryException {
        // Runs the mutation and returns the count the BasicNotifier recorded.
        BasicNotifier notifier = (BasicNotifier) this.notifier();
        return notifier.getCount();
    }

    @Override
    public Notifier notifier(Notifier... notifier) throws QueryException {
        try {
            Notifier n;
            // The caller's notifier is used only when exactly one is passed; none or several fall
            // back to a new BasicNotifier.
            if (notifier != null && notifier.length == 1) {
                n = notifier[0];
            } else {
                n = new BasicNotifier();
            }
            executeUpdate(n);
            return n;
        } catch (QueryException | RuntimeException ex) {
            throw ex;
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        }
    }

    @Override
    public <T> T notify(Notificant<T> notificant) throws QueryException {
        // Runs the mutation and passes its target, success and count to the notificant, returning
        // its result. processInputs has already run here, so the call inside executeUpdate does
        // nothing.
        if (notificant == null) throw new IllegalArgumentException("Notificant cannot be null");

        processInputs();

        try {
            Notifier n = this.notifier();
            return notificant.notify(n.getTarget(), n.isSuccess(), n.getCount());
        } catch (QueryException | RuntimeException ex) {
            throw ex;
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        }
    }

    @Override
    public Builder inputAllowNull(String name, Object value) throws QueryException {
        // Stores the value through putAllowNull on the bottom MapStream, the same as input(name,
        // value, true).
        MapStream stream = getMapStream();
        stream.putAllowNull(name, value);
        return this;
    }

    @Override
    public Builder inputAllowNull(int column, Object value) throws QueryException {
        // Positional form, keyed by the column's decimal text.
        MapStream stream = getMapStream();
        stream.putAllowNull(String.valueOf(column), value);
        return this;
    }

    @Override
    public Builder inputIfNotNull(String name, Object value) throws QueryException {
        // Adds the value only when it is non-null, leaving any existing entry of that name
        // unchanged otherwise.
        MapStream stream = getMapStream();
        stream.putIfNotNull(name, value);
        return this;
    }

    @Override
    public Builder inputAsStringIfNotNull(String name, Object value) throws QueryException {
        // Stores the value in text form only when it is non-null; the conversion is done by
        // MapStream.
        MapStream stream = getMapStream();
        stream.putAsStringIfNotNull(name, value);
        return this;
    }

    @Override
    public Builder inputAsUpperCase(String name, String value, boolean... allowNullable) throws QueryException {
        // Uses the default locale's case rules, so in a Turkish locale 'i' becomes a dotted
        // capital I.
        return this.input(name, value != null ? value.toUpperCase() : value, allowNullable);
    }

    @Override
    public Builder inputAsUpperCase(int column, String value, boolean... allowNullable) throws QueryException {
        return this.input(column, value != null ? value.toUpperCase() : value, allowNullable);
    }

    @Override
    public Builder inputAsLowerCase(String name, String value, boolean... allowNullable) throws QueryException {
        // Uses the default locale's case rules; a null value is passed through as null.
        return this.input(name, value != null ? value.toLowerCase() : value, allowNullable);
    }

    @Override
    public Builder inputAsLowerCase(int column, String value, boolean... allowNullable) throws QueryException {
        return this.input(column, value != null ? value.toLowerCase() : value, allowNullable);
    }

    /**
     * Pushes a JavaBeanStream over the bean. DAOElement aliases on its fields become an input
     * column map, so the query can address a field by its alias.
     */
    @Override
    public Builder inputBean(Object bean, String... selectorName) throws QueryException {
        JavaBeanStream stream = new JavaBeanStream(bean);

        // see if there is a special column map available via annotations
        ColumnMap map = buildInputColumnMapFromAnnotations(bean);
        if (map != null) {
            stream.setInputColumnMap(map);
        }

        stack.add(stream);
        if (selectorName != null && selectorName.length > 0) {
            // parse the selector to Integer contract name, version, and selector name
            ContractSelectorDetails m = parseSelector(selectorName[0]);

            // process the selector
            processSelector(m);
            stream.setSelectorName(this.selectorName);
        } else if (this.selectorName != null) {
            stream.setSelectorName(this.selectorName);
        }
        return this;
    }

    /**
     * Caches one alias map per bean class. Only the class's own declared fields are scanned, so
     * aliases on inherited fields are not applied. A null bean gives null, and a class without
     * aliases still gets an empty cached map.
     */
    @SuppressWarnings({ "rawtypes" })
    protected ColumnMap buildInputColumnMapFromAnnotations(Object bean) {
        // iterate on the bean fields...if they have a DAOElement annotation, add them
        PartialEntryColumnMap map = null;
        if (bean != null) {
            Class<?> cls = bean.getClass();
            map = inputBeanMappings.get(cls);
            if (map == null) {
                map = new PartialEntryColumnMap();
                for (Field f : cls.getDeclaredFields()) {
                    String fieldName = f.getName();

                    // look for annotations
                    boolean found = false;
                    String aliasname[] = null;
                    boolean skipMapping = false;
                    for (Annotation anno : f.getAnnotations()) {
                        if (anno instanceof DAOElement) {
                            DAOElement de = (DAOElement) anno;
                            aliasname = de.value();
                            found = true;
                        } else if (anno instanceof DAOOmitMapping) {
                            skipMapping = true;
                            found = true;
                        }
                    }
                    // An omitted field contributes no alias even when it also carries DAOElement.
                    if (found && skipMapping) continue;
                    if (found && aliasname != null && aliasname.length > 0) {
                        for (String alias : aliasname) {
                            // Each alias maps to the field name, so several aliases can point at
                            // one field.
                            map.addMapping(alias, fieldName);
                        }
                    }
                }
                inputBeanMappings.putIfAbsent(cls, map);
            }
        }
        return map;
    }

    /**
     * Pushes a Results as an input layer. A null first selector argument counts as no argument
     * here, unlike the other input overloads.
     */
    @Override
    public Builder input(Results results, String... selectorName) throws QueryException {
        if (results != null) {
            stack.add(results);
            if (selectorName != null && selectorName.length > 0 && selectorName[0] != null) {
                // parse the selector to Integer contract name, version, and selector name
                ContractSelectorDetails m = parseSelector(selectorName[0]);

                // process the selector
                processSelector(m);
                results.getSelector().setSelectorName(this.selectorName);
            } else if (this.selectorName != null) {
                results.getSelector().setSelectorName(this.selectorName);
            }
        }
        return this;
    }

    /**
     * A null level is ignored and keeps the earlier setting; a non-null one makes getSettings
     * produce a Settings object.
     */
    @Override
    public Builder isolation(Controls.IsolationLevel isoLevel) throws QueryException {
        if (isoLevel != null) {
            this.isoLevel = isoLevel;
        }
        return this;
    }

    /**
     * Stored as given, without range checks; any call makes getSettings produce a Settings object.
     */
    @Override
    public Builder holdability(int holdability) throws QueryException {
        this.holdability = holdability;
        return this;
    }

    /**
     * Sets the contract name and version directly; a null name sends getContractFor back to the
     * query manager lookup.
     */
    @Override
    public Builder contract(String name, int version) throws QueryException {
        this.contractName = name;
        this.version = version;
        return this;
    }

    /**
     * A non-null JNDI name alone makes getSettings produce Settings; it is also copied into custom
     * SQL streams.
     */
    @Override
    public Builder useJNDI(String jndiName) throws QueryException {
        this.jndiName = jndiName;
        return this;
    }

    /**
     * A null method is ignored, so an earlier choice stands.
     */
    @Override
    public Builder queryMethod(QueryMethod qMethod) throws QueryException {
        if (qMethod != null) {
            this.method = qMethod;
        }
        return this;
    }

    /**
     * Debug mode follows the logger's debug level at the time of this call; a null logger changes
     * nothing.
     */
    @Override
    public Builder debug(Logger logger) throws QueryException {
        if (logger != null) {
            debug(logger.isDebugEnabled());
        }
        return this;
    }

    /**
     * No argument means debug on; otherwise the first value is used.
     */
    @Override
    public Builder debug(boolean... mode) throws QueryException {
        if (mode != null && mode.length > 0) {
            this.debug = mode[0];
        } else {
            this.debug = true;
        }
        return this;
    }

    /**
     * The display name is passed to custom SQL runs as DAOCustomSqlDisplayName when set.
     */
    @Override
    public Builder displayAs(String displayName) throws QueryException {
        this.displayName = displayName;
        return this;
    }

    protected String getDisplayName() {
    	return this.displayName;
    }


    /**
     * Empties the stack only; selector, contract, method, settings and the one-shot first flag
     * stay as they are.
     */
    @Override
    public Builder clearInputs() throws QueryException {
        this.stack.clear();
        return this;
    }

    /**
     * No argument means scrollable; the flag reaches custom reads only when true.
     */
    @Override
    public Builder scrollable(boolean... mode) throws QueryException {
        if (mode != null && mode.length > 0) {
            this.scrollable = mode[0];
        } else {
            this.scrollable = true;
        }
        return this;
    }

    /**
     * Sets the same forUpdate flag as the optional argument of select.
     */
    @Override
    public Builder updateable(boolean... mode) throws QueryException {
        if (mode != null && mode.length > 0) {
            this.forUpdate = mode[0];
        } else {
            this.forUpdate = true;
        }
        return this;
    }

	/**
	 * A negative value clears the timeout so no timeout entry is sent; zero is kept and sent as
	 * zero.
	 */
	@Override
	public Builder timeout(int seconds) throws QueryException {
		if (seconds >= 0) {
			this.timeout = seconds;
		} else {
			this.timeout = null;
		}
		return this;
	}

	
	/**
	 * A negative value clears the fetch size; zero is kept and sent.
	 */
	@Override
	public Builder fetchSize(int rows) throws QueryException {
		if (rows >= 0) {
			this.fetchSize = rows;
		} else {
			this.fetchSize = null;
		}
		return this;
	}

	/**
	 * Determines the method for an annotated query. A getResult handler for the selector wins,
	 * then a getObject handler, then the first registered selector with the same name, whose
	 * operation is returned. Non-annotated queries and unknown selectors throw a QueryException.
	 */
	protected static QueryMethod lookupQueryMethod(Query query, Inputs inputs) throws QueryException {
        if (query == null) throw new IllegalArgumentException("The query cannot be null");
        if (inputs == null) throw new IllegalArgumentException("The inputs cannot be null");
        Selector selector = inputs.getSelector();
        if (selector == null) throw new IllegalArgumentException("The input's Selector cannot be null");
        String selectorName = selector.getSelectorName();
        if (selectorName == null) throw new IllegalArgumentException("The input's selectorName cannot be null");

        if (query instanceof AnnotatedQuery) {
        	AnnotatedQuery anno = (AnnotatedQuery) query;
            MethodCaller<AnnotatedQuery> mc = anno.findMethodCaller(selectorName, QueryMethod.getResult);
            // see if there is a findResults or a findObject
            if (mc != null) return QueryMethod.getResult;
            mc = anno.findMethodCaller(selectorName, QueryMethod.getObject);
            if (mc != null) return QueryMethod.getObject;
            // walk
            for (Map.Entry<SelectorCaller, MethodCaller<AnnotatedQuery>> entry : anno.getQuerySelectors()) {
                SelectorCaller selCall = entry.getKey();
                if (selCall.getSelectorName().equals(selectorName)) {
                    return selCall.getOperation();
                }
            }
            throw new QueryException("Cannot find selectorName: " + selectorName + " as a method on the query: "
                + query.getClass().getName());
        }
        throw new QueryException("QueryMethod cannot be determined from a non-annotated query");
	}

    /**
     * Stores the value for the {argumentIndex} placeholder. A null value removes the entry and
     * drops the map once it is empty, so formatting is skipped when nothing is left.
     */
    @Override
    public Builder format(int argumentIndex, Object value) throws QueryException {
        if (argumentIndex < 0) {
            throw new ValidationException("The argumentIndex must be >= 0", null);
        }
        if (this.messageFormatters == null && value != null) {
            this.messageFormatters = new HashMap<Integer, Object>();
        }
        if (value != null) {
            this.messageFormatters.put(argumentIndex, value);
        } else if (this.messageFormatters != null) {
            this.messageFormatters.remove(argumentIndex);
            if (this.messageFormatters.size() == 0) {
                this.messageFormatters = null;
            }
        }
        return this;
    }

    /**
     * A negative value means unlimited passes, zero means one pass, and any positive value caps
     * the passes at that number.
     */
    @Override
    public Builder formatCycles(int cycles) throws QueryException {
        if (cycles < 0) {
            this.formatCycles = null;
        } else if (cycles == 0) {
            this.formatCycles = 1;
        } else {
            this.formatCycles = cycles;
        }
        return this;
    }

    /**
     * With one value, a false condition formats an empty string, so formatOnCondition(flag, 0, "
     * and a = ?") adds the clause only when flag is true. With two values the second is used when
     * false, and with none the entry is removed.
     */
    @Override
    public Builder formatOnCondition(boolean condition, int argumentIndex, Object... value) throws QueryException {
        // simple case...no entries or...nulls entered
        if (value == null || value.length == 0) {
            return this.format(argumentIndex, null);
        }
        Object value1, value2;
        if (value.length == 1) {
            value1 = value[0];
            value2 = "";
        } else {
            value1 = value[0];
            value2 = value[1];
        }
        return this.format(argumentIndex, condition ? value1 : value2);
    }

	/**
	 * Stores the collection rendered at {argumentIndex} as a quoted, comma-separated list; it
	 * overrides a format value at the same index. A null collection removes the entry.
	 */
	@Override
	public Builder inClause(int argumentIndex, Collection<?> value)
			throws QueryException {
        if (argumentIndex < 0) {
            throw new ValidationException("The argumentIndex must be >= 0", null);
        }
        if (this.inClauses == null && value != null) {
            this.inClauses = new HashMap<Integer, Collection<?>>();
        }
        if (value != null) {
            this.inClauses.put(argumentIndex, value);
        } else if (this.inClauses != null) {
            this.inClauses.remove(argumentIndex);
            if (this.inClauses.size() == 0) {
                this.inClauses = null;
            }
        }
        return this;
	}


	/**
	 * Terminator for batch SQL updates
	 */
    public int[] batch(BatchData batchData) throws QueryException {
        // Delegates to batchStream; BatchData is passed as the provider.
        return batchStream(batchData);
    }

	/**
	 * Runs a batch of custom SQL; named queries are refused. A provider that is already a
	 * BatchPropertySetterCallback is used directly, otherwise it is wrapped. The method comes from
	 * the SQL text unless set explicitly, and the notificant insists on an int[] target, which is
	 * returned.
	 */
	@Override
	public int[] batchStream(BatchProvider batchProvider) throws QueryException {
		if (batchProvider == null) {
			throw new QueryException("The BatchProvider cannot be null");
		}
        // use custom SQL?
        MapStream customMS = null;
        try {
	        if (this.sql != null) {
	            // check the type of method, must be a mutation
	            if (this.method == null) {
	                // determine from the SQL
	                this.method = getUpdateMethodType(sql);
	            } else {
	                if (this.method.equals(QueryMethod.getResult) || this.method.equals(QueryMethod.getObject))
	                    throw new QueryException("Cannot use a mutation terminator on a read QueryMethod: "
	                        + method.toString());
	            }
	            // Local names shadow the fields, so unlike the other terminators this one leaves
	            // the builder's contract name and version untouched.
	            final String contractName = DAO_BUILDER_LIB;
	            final int version = DAO_BUILDER_LIB_VERSION;
	
	            // handle input stream
	            BatchPropertySetterCallback psc = null;
	            if (batchProvider instanceof BatchPropertySetterCallback) {
	            	psc = (BatchPropertySetterCallback) batchProvider;
	            } else {
		            psc = new BatchDataStream.MyPropertySetterCallback(batchProvider); 
	            }
	            customMS = populateCustomMSForBatch("customBatchExecuteSQL", psc);
	            this.input(customMS);
	
	            // run the batch
	            Contract contract = new BasicContract(contractName, 0, version);
	            Inputs callInputs = this.getInputs();
	            Notificant<int[]> notifier = new Notificant<int[]>() {
	                public int[] notify(Object target, boolean success, int count) throws Exception {
	                    if (target instanceof int[]) {
	                        return (int[]) target;
	                    } else {
	                        throw new QueryException("Target is not a int array");
	                    }
	                }
	            };
	
	            final int[] answer;
	            final BasicDAO.Settings settings = this.getSettings();
	            if (this.method == QueryMethod.deleteObject) {
	                answer = BasicDAO.deleteObject(contract, callInputs, notifier, settings);
	            } else if (this.method == QueryMethod.insertObject) {
	                answer = BasicDAO.insertObject(contract, callInputs, notifier, settings);
	            } else if (this.method == QueryMethod.updateObject) {
	                answer = BasicDAO.updateObject(contract, callInputs, notifier, settings);
	            } else if (this.method == QueryMethod.upsertObject) {
	                answer = BasicDAO.upsertObject(contract, callInputs, notifier, settings);
	            } else {
	                throw new QueryException("Query Method is not supported: " + method);
	            }
	            return answer;
	        } else {
	        	throw new QueryException("Only custom SQL batch is supported");
	        }
        } finally {
        	// The settings stream is popped even when the batch fails; no callable session is used
        	// for batches.
        	this.removeInput(customMS);
        }
	}

	/**
	 * Sets the SQL through setSQL, which clears callable, and only then marks it callable, so a
	 * later setSQL turns it back into a plain statement.
	 */
	@Override
	public Builder setCallable(String sql) throws QueryException {
		Builder aBuilder = this.setSQL(sql);
		this.callable = true;

		return aBuilder;
	}

	/**
	 * Records the SQL type, and scale if given, for a parameter index, and binds the value with
	 * nulls allowed. The type is applied only for callable statements, by
	 * CallableSQLPropertySetterCallback.
	 */
	@Override
	public Builder inputTyped(int parameterIndex, Object value, int targetSqlType, int... scale)
			throws QueryException {
		if (parameterIndex < 0) {
			throw new ValidationException("The parameterIndex cannot be negative", null);
		}
		CallableBuilderDetails cbd = new CallableBuilderDetails(targetSqlType, scale);
		if (this.inputTyped == null) {
			this.inputTyped = new LinkedHashMap<Integer, CallableBuilderDetails>();
		}
		this.inputTyped.put(parameterIndex, cbd);
		return this.input(parameterIndex, value, true);
	}

	/**
	 * Registers an OUT parameter with its SQL type and the property name it fills; a second call
	 * for the same index replaces the first.
	 */
	@Override
	public Builder outputParam(int parameterIndex, String propertyName,
			int targetSqlType, int... scale) throws QueryException {
		if (parameterIndex < 0) {
			throw new ValidationException("The parameterIndex cannot be negative", null);
		}
		if (propertyName == null) {
			throw new ValidationException("The propertyName cannot be null for index", String.valueOf(parameterIndex));
		}
		CallableBuilderDetails cbd = new CallableBuilderDetails(propertyName, targetSqlType, scale);
		if (this.callableOutputParamsIndexes == null) {
			this.callableOutputParamsIndexes	= new LinkedHashMap<Integer, CallableBuilderDetails>();
		}
		this.callableOutputParamsIndexes.put(parameterIndex, cbd);
		return this;
	}

	/**
	 * Maps the column at procResultIndex of a returned result set to propertyName, keyed by
	 * procResultIndex, so a repeat index replaces the earlier entry. outputValue and moreResults
	 * exclude each other, and whichever is called second throws.
	 */
	@Override
	public Builder outputValue(int resultsIndex, String propertyName, int procResultIndex)
			throws QueryException {
		if (resultsIndex < 0) {
			throw new ValidationException("The resultsIndex cannot be negative", null);
		}
		if (procResultIndex < 0) {
			throw new ValidationException("The procResultIndex cannot be negative", null);
		}
		if (propertyName == null) {
			throw new ValidationException("The propertyName cannot be null for index", String.valueOf(procResultIndex));
		}
		CallableBuilderDetails cbd = new CallableBuilderDetails(resultsIndex, propertyName);
		if (this.callableOutputValuesIndexes == null) {
			this.callableOutputValuesIndexes	= new LinkedHashMap<Integer, CallableBuilderDetails>();
		}
		this.callableOutputValuesIndexes.put(procResultIndex, cbd);
		if (this.whichResults != null) {
			throw new QueryException("Calls to .outputValue(...) and calls to .moreResults(int) are not compatible.  You can only choose one approach.");
		}
		return this;
	}

	/**
	 * Entries with a null index are skipped; each remaining entry goes through outputValue with
	 * the same results index.
	 */
	@Override
	public Builder outputValueMapByIndex(int resultsIndex, Map<String, Integer> propsToProcResultIndex)
			throws QueryException {
		if (resultsIndex < 0) {
			throw new ValidationException("The resultsIndex cannot be negative", null);
		}
		if (propsToProcResultIndex != null) {
			for (Map.Entry<String, Integer> entry : propsToProcResultIndex.entrySet()) {
				String propertyName = entry.getKey();
				Integer procResultIndex = entry.getValue();
				if (procResultIndex != null) {
					this.outputValue(resultsIndex, propertyName, procResultIndex);
				}
			}
		}
		return this;
	}
	
	/**
	 * Keyed by the procedure's column name, so mapping the same column twice keeps only the later
	 * property.
	 */
	@Override
	public Builder outputValue(int resultsIndex, String propertyName, String procResultColumnName)
			throws QueryException {
		if (resultsIndex < 0) {
			throw new ValidationException("The resultsIndex cannot be negative", null);
		}
		if (propertyName == null) {
			throw new ValidationException("The propertyName cannot be null", null);
		}
		if (procResultColumnName == null) {
			throw new ValidationException("The procResultColumnName cannot be null", null);
		}
		CallableBuilderDetails cbd = new CallableBuilderDetails(resultsIndex, propertyName);
		if (this.callableOutputValuesNames == null) {
			this.callableOutputValuesNames	= new LinkedHashMap<String, CallableBuilderDetails>();
		}
		this.callableOutputValuesNames.put(procResultColumnName, cbd);
		if (this.whichResults != null) {
			throw new QueryException("Calls to .outputValue(...) and calls to .moreResults(int) are not compatible. You can only choose one approach.");
		}
		return this;
	}

	/**
	 * Each entry goes through outputValue, so a null column name in the map fails validation.
	 */
	@Override
	public Builder outputValueMapByName(int resultsIndex, Map<String, String> propsToProcResultColumnName)
			throws QueryException {
		if (resultsIndex < 0) {
			throw new ValidationException("The resultsIndex cannot be negative", null);
		}
		if (propsToProcResultColumnName != null) {
			for (Map.Entry<String, String> entry : propsToProcResultColumnName.entrySet()) {
				String propertyName = entry.getKey();
				String procResultColumnName = entry.getValue();
				this.outputValue(resultsIndex, propertyName, procResultColumnName);
			}
		}
		return this;
	}

	/**
	 * A negative index clears the choice, and either choice throws once any output values were
	 * registered.
	 */
	@Override
	public Builder moreResults(int resultsIndex) throws QueryException {
		this.whichResults = resultsIndex >= 0 ? resultsIndex : null;
		
		if (
				(this.callableOutputValuesNames != null && this.callableOutputValuesNames.size() > 0) ||
				(this.callableOutputValuesIndexes != null && this.callableOutputValuesIndexes.size() > 0)) {
			throw new QueryException("Calls to .moreResults(int) and calls to .outputValue(...) are not compatible. ");
		}
		return this;
	}


    /**
     * Holds the details for one stored-procedure parameter or result column. That is an SQL type
     * and optional scale for typed inputs and output parameters, or a result-set index and
     * property name for output values. Unset int fields stay 0, and an unset scale stays null,
     * which the binding code reads as no scale.
     */
    public static class CallableBuilderDetails {

    	/** Index at which to start gathering results **/
    	protected int resultsIndex;

    	/** Type of the result/parameter **/
    	protected int targetSqlType;

    	/** scaling needed... **/
    	protected Integer scale;
    	
    	/** property name **/
    	protected String propertyName;

    	/**
    	 * Only the first scale value is kept; empty varargs leave scale null.
    	 */
    	public CallableBuilderDetails(int targetSqlType, int... scale) {
    		this.setTargetSqlType(targetSqlType);
    		if (scale != null && scale.length > 0) {
    			this.setScale(scale[0]);
    		}
    	}

    	public CallableBuilderDetails(String propertyName, int targetSqlType, int... scale) {
    		this(targetSqlType, scale);
    		this.setPropertyName(propertyName);
    	}

    	/**
    	 * 
    	 * @param resultsIndex
    	 * @param propertyName
    	 */
    	public CallableBuilderDetails(int resultsIndex, String propertyName) {
    		this.setResultsIndex(resultsIndex);
    		this.setPropertyName(propertyName);
    	}


    	/**
    	 * @return the targetSqlType
    	 */
    	public int getTargetSqlType() {
    		return this.targetSqlType;
    	}

    	/**
    	 * @param targetSqlType the targetSqlType to set
    	 */
    	public void setTargetSqlType(int targetSqlType) {
    		this.targetSqlType = targetSqlType;
    	}

    	/**
    	 * @return the scale
    	 */
    	public Integer getScale() {
    		return this.scale;
    	}

    	/**
    	 * @param scale the scale to set
    	 */
    	public void setScale(Integer scale) {
    		this.scale = scale;
    	}

		public String getPropertyName() {
			return this.propertyName;
		}

		/**
		 * Trims the name and rejects null or blank names with IllegalArgumentException.
		 */
		public void setPropertyName(String propertyName) {
			if (propertyName == null) {
				throw new IllegalArgumentException("Property name cannot be null");
			}
			
			propertyName = propertyName.trim();
			if ("".equals(propertyName)) {
				throw new IllegalArgumentException("Property name cannot be empty");
			}
			this.propertyName = propertyName;
		}

		/**
		 * Negative indices are rejected, so a stored results index is always 0 or more.
		 */
		public void setResultsIndex(int index) {
			if (index < 0) {
				throw new IllegalArgumentException("The results index cannot be < 0");
			}
			this.resultsIndex = index;
		}

		public int getResultsIndex() {
			return resultsIndex;
		}
    }


    /**
     * Simple container for the results of parsing the contract/selector string
     * format.
     */
    public static class ContractSelectorDetails {

        /** The contract name **/
        protected String contractName;

        /** The contract version **/
        protected Integer contractVersion;

        /** The selector name **/
        protected String selectorName;

        /**
         * @return the contractName
         */
        public String getContractName() {
            return this.contractName;
        }

        /**
         * @param contractName
         *            the contractName to set
         */
        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        /**
         * @return the selectorName
         */
        public String getSelectorName() {
            return this.selectorName;
        }

        /**
         * @param selectorName
         *            the selectorName to set
         */
        public void setSelectorName(String selectorName) {
            this.selectorName = selectorName;
        }

        /**
         * @return the contractVersion
         */
        public Integer getContractVersion() {
            // Null when the selector text held no version, which leaves the builder's version
            // unchanged in processSelector.
            return this.contractVersion;
        }

        /**
         * @param contractVersion
         *            the contractVersion to set
         */
        public void setContractVersion(Integer contractVersion) {
            this.contractVersion = contractVersion;
        }
    }
}
