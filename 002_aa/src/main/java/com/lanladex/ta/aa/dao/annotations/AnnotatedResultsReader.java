package com.lanladex.ta.aa.dao.annotations;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsReader;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.exceptions.MetadataException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This base class can be used to easily interpret the query result from a
 * database.
 * Use of this class simply requires extension of the class and implementation
 * of one or many
 * methods with annotations set on the methods to describe which SQL statement
 * they respond to.
 * 
 * 
 * @see ResultsReader
 * @see QuerySelector
 * @see SubHandler
 */
public abstract class AnnotatedResultsReader implements ResultsReader {
    /**
     * An array of parameters with no arguments.
     */
    protected static final Object[] noArgs = {};
    /**
     * An array of parameter objects that indicate no Class types are being used.
     */
    protected static final Class<?>[] noClasses = {};
    /**
     * An array of parameter types indicating that a {@link Results} instance,
     * a {@link Query} instance and an {@link Inputs} instance will be presented
     * to the reader method.
     */
    protected static final Class<?>[] callReaderArgs = { Results.class, Query.class, Inputs.class };
    /** A map that tracks all the method names against the callers. */
    protected ConcurrentMap<SelectorCaller, MethodCaller<AnnotatedResultsReader>> methods = new ConcurrentHashMap<SelectorCaller, MethodCaller<AnnotatedResultsReader>>();
    /**
     * A boolean value that does a peaceful concurrent handoff of this instance to
     * the first thread that calls it.
     */
    protected AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * An indicator as to the dynamic behavior of the class. By default this flag
     * is false and will throw a {@link MetadataException} if a method annotation
     * cannot be found for the query selector.
     */
    protected boolean quiet;

    /**
     * Get's whether the class is in quiet mode or not.
     * 
     * @return True if in quiet mode.
     * @see #setQuiet(boolean)
     */
    public boolean isQuiet() {
        return quiet;
    }

    /**
     * Set's the state of the quiet mode, dependent on whether methods cannot be
     * found
     * to handle the query defined by the selector name.
     * 
     * @param quiet True if no exception should be thrown when no methods can be
     *              found.
     */
    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    @Override
    public void readResults(Results results, Query query, Inputs inputs) throws QueryException {
        execute(QueryMethod.getResult, results, query, inputs);
    }

    /**
     * This method is used internally to the local class to handle the final
     * execution of custom methods from a sub-handler or from the local class.
     *
     * @param method
     *                the method classification to be used (update or get result).
     * @param results
     *                the {@link Results} to be read.
     * @param query
     *                the {@link Query} instance being executed.
     * @param inputs
     *                the {@link Inputs} instance that was used to execute the
     *                query.
     * @throws QueryException
     *                        if the read process fails.
     */
    protected void execute(QueryMethod method, Results results, Query query, Inputs inputs) throws QueryException {
        try {
            // Loading runs on the first call, so the lookup below always sees a filled map. A
            // failed load surfaces here as a QueryException.
            this.init();
            if (inputs == null) {
                throw new QueryException("Unknown Reader Operation - No Inputs was specified");
            }
            Selector selector = inputs.getSelector();
            if (selector == null) {
                throw new QueryException("Unknown Reader Operation - No Selector was specified");
            }
            String selectorName = selector.getSelectorName();
            // The key pairs the selector name with the operation, so a handler registered under
            // the same name for another operation is not picked. A null selector name makes the
            // key constructor throw, and that exception is wrapped below.
            MethodCaller<AnnotatedResultsReader> methodCaller = methods.get(new SelectorCaller(selectorName, method));
            if (methodCaller != null) {
                String methodName = methodCaller.getMethodName();
                AnnotatedResultsReader theClass = methodCaller.getSubHandler();
                // Entries built by loadMethods carry the instance that declared the method, which
                // may be a sub-handler. This instance is the fallback when none is stored.
                if (theClass == null) {
                    theClass = this;
                }
                // The handler must be public and take exactly (Results, Query, Inputs). Any other
                // signature fails here with NoSuchMethodException, reported as a QueryException.
                Method toCall = theClass.getClass().getMethod(methodName, callReaderArgs);
                Object[] callValues = { results, query, inputs };
                toCall.invoke(theClass, callValues);
            } else {
                // In quiet mode an unmapped selector is a silent no-op.
                if (!isQuiet()) {
                    throw new MetadataException("No Annotated method for Query selector: '" + selectorName + "'");
                }
            }
        } catch (QueryException qe) {
            throw qe;
        } catch (InvocationTargetException ite) {
            // Unwrap the reflection wrapper so callers see the handler's own exception. A
            // QueryException passes through unchanged; anything else is wrapped with its message.
            Throwable th = ite.getTargetException();
            if (th instanceof QueryException) {
                throw (QueryException) th;
            } else {
                throw new QueryException(th.getMessage(), th);
            }
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        }
    }

    /**
     * Loads the method list for the current class into a map to make method
     * resolution trivial.
     * 
     * @throws QueryException if the class methods cannot be resolved.
     */
    protected void init() throws QueryException {
        // Double-checked: the unlocked read skips the lock once loaded, and the recheck inside
        // stops a second thread from loading again.
        if (!initialized.get()) {
            synchronized (this) {
                if (!initialized.get()) {
                    try {
                        loadMethods(this);
                        // The flag is set only after a full load, so a failed load is retried on
                        // the next call. Entries left from the failed attempt are replaced by put.
                        initialized.compareAndSet(false, true);
                    } catch (QueryException qe) {
                        throw qe;
                    } catch (Exception e) {
                        throw new QueryException(e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * Loads all the annotated methods for the given readerClass. If the readerClass
     * has methods that are defined to dynamically supply sub-classes, the method
     * is called and the classes are added to the loading process.
     * 
     * @param readerClass the implementor of this build to act as the main entry
     *                    point for the class.
     * @throws QueryException if the readerClass is null or its methods cannot be
     *                        resolved.
     */
    protected void loadMethods(AnnotatedResultsReader readerClass) throws QueryException {
        if (readerClass == null) {
            throw new QueryException("The readerClass parameter cannot be null");
        }
        List<AnnotatedResultsReader> newSubs = new ArrayList<AnnotatedResultsReader>(1);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends AnnotatedResultsReader> cls = (Class<? extends AnnotatedResultsReader>) readerClass
                    .getClass();
            // getMethods returns public methods, inherited ones included, so only public annotated
            // methods are registered. An override without its own annotation is not registered,
            // since method annotations are not inherited.
            Method[] allMethods = cls.getMethods();
            for (Method method : allMethods) {
                String methodName = method.getName();
                String selectorName = null;
                QueryMethod operation = null;
                String[] sqls = new String[0];
                boolean found = false;
                Annotation[] annotations = method.getAnnotations();
                for (Annotation annotation : annotations) {
                    if (annotation instanceof QuerySelector) {
                        final QuerySelector qs = (QuerySelector) annotation;
                        selectorName = qs.name();
                        operation = qs.operation();
                        found = true;
                    } else if (annotation instanceof SubHandler) {
                        // A sub-handler getter must be public and take no arguments, or the whole
                        // load fails. If its return type is not assignable to this class it is
                        // skipped. It is called once, during loading.
                        Method toCall = cls.getMethod(methodName, noClasses);
                        if (toCall != null) {
                            Class<?> returnType = toCall.getReturnType();
                            if (AnnotatedResultsReader.class.isAssignableFrom(returnType)) {
                                AnnotatedResultsReader subReader = (AnnotatedResultsReader) toCall.invoke(readerClass,
                                        noArgs);
                                if (subReader != null) {
                                    newSubs.add(subReader);
                                }
                            }
                        }
                    }
                }
                // On a duplicate selector and operation the later put wins. Sub-handlers are
                // loaded after this class's own methods, so their handlers replace the parent's.
                if (found) {
                    methods.put(new SelectorCaller(selectorName, operation),
                            new MethodCaller<AnnotatedResultsReader>(methodName, sqls, readerClass));
                }
            }
            if (newSubs != null) {
                for (AnnotatedResultsReader subs : newSubs) {
                    if (subs != null) {
                        // Sub-handler entries go into this instance's map, not the sub-handler's
                        // own map. There is no visited check, so every chain of sub-handlers must
                        // end.
                        loadMethods(subs);
                    }
                }
            }
        } catch (QueryException qe) {
            throw qe;
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        }
    }
}
