package com.lanladex.ta.aa.dao.annotations;

import com.lanladex.ta.aa.dao.DeleteNotifier;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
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
 * AnnotatedDeleteNotifier provides the base class resource for all annotated delete notifiers used within the DAO framework.
 * Each public method annotated with @class QuerySelector is mapped by the selector name and operation of the annotation.  The signature to the call must be the following. The target object, the boolean indicating that the delete was executed without exceptions, the count, the query used, the inputs provided for the database
 * <ul>
 *  <li>method annotation: @class QuerySelector naming the selector.
 *  <li>method parameters: (Object, boolean, int, @class Query, @class Inputs)
 *  <li>return type: void
 * </ul>
 * Public no-argument methods annotated with @class SubHandler may return further notifiers whose methods are loaded as well.
 */
public abstract class AnnotatedDeleteNotifier implements DeleteNotifier {
    
    protected static final Object[] noArgs = {};
    protected static final Class<?>[] noClasses = {};
    /**
     * These are the exact parameter types looked up on each call. Because boolean and int are
     * primitive here, a method declared with Boolean or Integer is not found, and the call fails
     * with a QueryException.
     */
    protected static final Class<?>[] callerArgs = {Object.class, boolean.class, int.class, Query.class, Inputs.class};
    
    /**
     * Each selector name and operation pair maps to one method, so a later put for the same pair
     * replaces the earlier one.
     */
    protected ConcurrentMap<SelectorCaller, MethodCaller<AnnotatedDeleteNotifier>> methods = new ConcurrentHashMap<> ();
    protected AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * This is false by default, so a selector with no mapped method raises an exception unless it
     * is set.
     */
    protected boolean quiet;
    
    
    /**
     * Find out whether the notifier stays quiet when no annotated method is found for a selector
     * @return boolean
     */
    public boolean isQuiet() {
        return quiet;
    }
    /**
     * Set the quiet for this notifier
     * @param quiet boolean indicating whether the notifier should be quiet if not found
     */
    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }
    
    /* (non-Javadoc)
     * @see com.lanladex.ta.aa.dao.DeleteNotifier#notifyDelete(java.lang.Object, boolean, int, com.lanladex.ta.aa.dao.Query, com.lanladex.ta.aa.dao.Inputs)
     * @see #execute(com.lanladex.ta.aa.dao.annotations.QueryMethod, java.lang.Object, boolean, int, com.lanladex.ta.aa.dao.Query, com.lanladex.ta.aa.dao.Inputs)
     */
    @Override
    public void notifyDelete(Object target, boolean success, int count, Query query, Inputs inputs)
            throws QueryException {
        // Only methods whose QuerySelector operation is deleteObject are reached from here. A
        // method mapped under another operation is never called for a delete.
        execute(QueryMethod.deleteObject, target, success, count, query, inputs);
    }
    

    protected void execute(QueryMethod method, Object target, boolean success, int count, Query query, Inputs inputs) throws QueryException {
        try {
            
            // Loading runs before the inputs are checked, so a failure to load the annotations is
            // reported even for a call with null inputs.
            init();
            
            if (inputs == null) {
                throw new QueryException("Unknown Notifier Operation - No Inputs was specified");
            }
            
            Selector selector = inputs.getSelector();
            if (selector == null) {
                throw new QueryException("Unknown Notifier Operation - No Selector was specified");
            }
            
            String selectorName = selector.getSelectorName();
            
            MethodCaller<AnnotatedDeleteNotifier> methodCaller = methods.get(new SelectorCaller(selectorName, method));
            if (methodCaller != null) {
                
                String methodName = methodCaller.getMethodName();
                
                // This is the notifier, either this one or a sub handler, whose class declared the
                // mapped method.
                AnnotatedDeleteNotifier theClass = methodCaller.getSubHandler();
                if (theClass == null) {
                    theClass = this;
                }
                
                // The method is resolved by name on that object's runtime class on every call; the
                // lookup is not cached.
                java.lang.reflect.Method toCall = theClass.getClass().getMethod(methodName, callerArgs);
                
                Object[] callValues = { target, success, count, query, inputs};
                toCall.invoke(theClass, callValues);                

            } else {
                if (!isQuiet()) {
                    throw new MetadataException("No Annotated method for Query selector: '" + selectorName + "'");
                }
            }
            
        } catch (QueryException qe) {
            throw qe;
        } catch (InvocationTargetException ite) {
            // An exception thrown by the notifier method arrives wrapped. A QueryException is
            // rethrown as is, so callers see the original.
            Throwable th = ite.getTargetException();
            if (th instanceof QueryException) {
                throw (QueryException) th;
            } else {
                // Any other throwable is wrapped, and its message may be null.
                throw new QueryException(th.getMessage(), th);
            }
        } catch (Exception e) {
            throw new QueryException(e.getMessage(), e);
        }
    }

    protected void init() throws QueryException {
        
        // faster check without synchronization
        if (!initialized.get()) {
            // perform the update at most once
            synchronized (this) {
                // Re-checked under the lock, so only one thread loads and the others wait and then
                // skip.
                if (!initialized.get()) {
                    try {
                        loadMethods(this);
                        // The flag is set only after a successful load. On failure it stays false
                        // and the next call loads again, overwriting any entries already put.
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
    
    protected void loadMethods(final AnnotatedDeleteNotifier notifierClass) throws QueryException {
    
        /*
         * Collect the annotated methods of the class and of its sub handlers into the map
         */

        if (notifierClass == null) {
            throw new QueryException("The notifierClass parameter cannot be null");
        }

        List<AnnotatedDeleteNotifier> newSubs = new ArrayList<AnnotatedDeleteNotifier> (1);
        
        try {
            
            Class<? extends AnnotatedDeleteNotifier> cls =  notifierClass.getClass();
            // Only public methods, inherited ones included, are seen. Their order is not fixed, so
            // when two methods share a selector and operation, which one wins is not fixed either.
            java.lang.reflect.Method[] allMethods = cls.getMethods();
            
            for (java.lang.reflect.Method method : allMethods) {
                
                String methodName = method.getName();
                
                String selectorName = null;
                QueryMethod operation = null;
                String sqls[] = new String[]{};
                boolean found = false;
                
                for (Annotation annotation : method.getAnnotations()) {
                    
                    if (annotation instanceof QuerySelector) {
                        
                        QuerySelector qs = (QuerySelector) annotation;
                        selectorName = qs.name();
                        operation = qs.operation();
                        found = true;
                        
                    } else if (annotation instanceof SubHandler) { 
                        
                        // A SubHandler needs a public no-argument method of the same name. Without
                        // one, NoSuchMethodException aborts the whole load.
                        java.lang.reflect.Method toCall = cls.getMethod(methodName, noClasses);
                        if (toCall != null) {
                            Class<?> returnType = toCall.getReturnType();
                            // A method returning any other type is ignored as a sub handler.
                            if (AnnotatedDeleteNotifier.class.isAssignableFrom(returnType)) {
                                 // The sub handler is called once, at load time, and the instance
                                 // it returns then is the one kept.
                                 AnnotatedDeleteNotifier subNotifier = (AnnotatedDeleteNotifier) toCall.invoke(notifierClass, noArgs);
                                 if (subNotifier != null) {
                                     newSubs.add(subNotifier);
                                 }
                            }
                        }
                    }
                }
                        
                // A method carrying both annotations is mapped and is also used as a sub handler
                // source.
                if (found) {
                    
                    methods.put(new SelectorCaller(selectorName, operation), new MethodCaller<AnnotatedDeleteNotifier> (methodName, sqls, notifierClass));
                    
                }
            }
            
            if (newSubs != null) {
                // Sub handlers are loaded recursively, after this class's methods, into the same
                // map. A sub handler's mapping therefore replaces the parent's for the same
                // selector and operation.
                for (AnnotatedDeleteNotifier subs : newSubs) {
                    if (subs != null) {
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
