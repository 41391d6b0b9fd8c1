package com.lanladex.ta.aa.dao.annotations;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpsertNotifier;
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
 * This base class can be used to easily interpret the results of a query from a
 * database on an UPSERT Operation.
 * Use of this class simply requires extension of the class and implementation
 * of one or many
 * methods with annotations set on the methods to describe which SQL statement
 * they respond to.
 * 
 * 
 * @see UpsertNotifier
 * @see QuerySelector
 * @see SubHandler
 */
public abstract class AnnotatedUpsertNotifier implements UpsertNotifier {
    /**
     * An array of parameters with no arguments.
     */
    protected static final Object[] noArgs = {};
    /**
     * An array of parameter objects that indicate no Class types are being used.
     */
    protected static final Class<?>[] noClasses = {};
    /**
     * An array of parameters types indicating that an Object source, a boolean
     * success flag,
     * an integer affected value, a {@link Query} instance and an {@link Inputs}
     * instance will be presented to the upsert notifier method.
     */
    protected static final Class<?>[] callerArgs = { Object.class, boolean.class, int.class, Query.class,
            Inputs.class };
    /** The map that stores the mapping of Selectors to caller types */
    protected ConcurrentMap<SelectorCaller, MethodCaller<AnnotatedUpsertNotifier>> methods = new ConcurrentHashMap<SelectorCaller, MethodCaller<AnnotatedUpsertNotifier>>();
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
    public void notifyUpsert(Object target, boolean success, int count, Query query, Inputs inputs)
            throws QueryException {
        execute(QueryMethod.upsertObject, target, success, count, query, inputs);
    }

    /**
     * This method is used internally to the local class to handle the final
     * execution of custom methods from a sub-handler or from the local class.
     *
     * @param method
     *                the method classification to be used.
     * @param target
     *                the object that was upserted.
     * @param success
     *                whether the upsert succeeded.
     * @param count
     *                the number of rows affected by the upsert.
     * @param query
     *                the {@link Query} instance being executed.
     * @param inputs
     *                the {@link Inputs} instance that was used to execute the
     *                query.
     * @throws QueryException
     *                        if the notification fails.
     */
    protected void execute(QueryMethod method, Object target, boolean success, int count, Query query, Inputs inputs)
            throws QueryException {
        try {
            // Loading runs on the first call, so the lookup below always sees a filled map. A
            // failed load surfaces here as a QueryException.
            this.init();
            if (inputs == null) {
                throw new QueryException("Unknown Notifier Operation - No Inputs was specified");
            }
            Selector selector = inputs.getSelector();
            if (selector == null) {
                throw new QueryException("Unknown Notifier Operation - No Selector was specified");
            }
            String selectorName = selector.getSelectorName();
            // The key pairs the selector name with the operation, so a handler registered under
            // the same name for another operation is not picked. A null selector name makes the
            // key constructor throw, and that exception is wrapped below.
            MethodCaller<AnnotatedUpsertNotifier> methodCaller = methods.get(new SelectorCaller(selectorName, method));
            if (methodCaller != null) {
                String methodName = methodCaller.getMethodName();
                AnnotatedUpsertNotifier theClass = methodCaller.getSubHandler();
                // Entries built by loadMethods carry the instance that declared the method, which
                // may be a sub-handler. This instance is the fallback when none is stored.
                if (theClass == null) {
                    theClass = this;
                }
                // The handler must be public and declare exactly (Object, boolean, int, Query,
                // Inputs). Boolean, Integer or a narrower target type fail here with
                // NoSuchMethodException, reported as a QueryException.
                Method toCall = theClass.getClass().getMethod(methodName, callerArgs);
                // success and count are boxed here; reflection unboxes them for the primitive
                // parameters.
                Object[] callValues = { target, success, count, query, inputs };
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
     * Loads all the annotated methods for the given notifierClass. If the
     * notifierClass has methods that are defined to dynamically supply
     * sub-classes, the method is called and the classes are added to the loading
     * process.
     * 
     * @param notifierClass the implementor of this build to act as the main entry
     *                      point for the class.
     * @throws QueryException if the notifierClass is null or its methods cannot
     *                        be resolved.
     */
    protected void loadMethods(AnnotatedUpsertNotifier notifierClass) throws QueryException {
        if (notifierClass == null) {
            throw new QueryException("The notifierClass parameter cannot be null");
        }
        List<AnnotatedUpsertNotifier> newSubs = new ArrayList<AnnotatedUpsertNotifier>(1);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends AnnotatedUpsertNotifier> cls = (Class<? extends AnnotatedUpsertNotifier>) notifierClass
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
                            if (AnnotatedUpsertNotifier.class.isAssignableFrom(returnType)) {
                                AnnotatedUpsertNotifier subNotifier = (AnnotatedUpsertNotifier) toCall
                                        .invoke(notifierClass, noArgs);
                                if (subNotifier != null) {
                                    newSubs.add(subNotifier);
                                }
                            }
                        }
                    }
                }
                // On a duplicate selector and operation the later put wins. Sub-handlers are
                // loaded after this class's own methods, so their handlers replace the parent's.
                if (found) {
                    methods.put(new SelectorCaller(selectorName, operation),
                            new MethodCaller<AnnotatedUpsertNotifier>(methodName, sqls, notifierClass));
                }
            }
            if (newSubs != null) {
                for (AnnotatedUpsertNotifier subs : newSubs) {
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
