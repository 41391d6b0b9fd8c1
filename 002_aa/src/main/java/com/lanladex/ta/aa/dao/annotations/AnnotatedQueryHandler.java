package com.lanladex.ta.aa.dao.annotations;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.Results;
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
 * An annotated QueryHandler object refers to a QueryHandler object with
 * added behavior:
 * <li> Binds methods of a QueryHandler to Query selector Ids.
 * <li> Handles select/insert/update/delete/upsert according to query method
 * and inputs
 */
public abstract class AnnotatedQueryHandler implements QueryHandler {

	protected static final Object[] noArgs = new Object[0];
	protected static final Class<?>[] noClasses = new Class<?>[0];

	/**
	 * Parameter list for getResult methods, which receive the Results being handled.
	 */
	protected static final Class<?>[] callReaderArgs =
		new Class<?>[] { Results.class, Query.class, Inputs.class };
	/**
	 * Parameter list for getObject methods.
	 */
	protected static final Class<?>[] callObjArgs =
		new Class<?>[] { Object.class, Query.class, Inputs.class };
	/**
	 * Parameter list for insert, update, delete and upsert completion methods.
	 */
	protected static final Class<?>[] callNotifierArgs =
		new Class<?>[] { Object.class, boolean.class, int.class, Query.class,
			Inputs.class };

	/**
	 * One map for all operations. The key pairs selector name with operation, so a selector can
	 * bind a different method per operation, and each execute overload supplies the parameter list
	 * for its operation.
	 */
	protected ConcurrentMap<SelectorCaller, MethodCaller<AnnotatedQueryHandler>> methods =
		new ConcurrentHashMap<SelectorCaller, MethodCaller<AnnotatedQueryHandler>>();
	protected AtomicBoolean initialized = new AtomicBoolean(false);

	protected boolean quiet;

	public boolean isQuiet() {
		return quiet;
	}

	public void setQuiet(boolean quiet) {
		this.quiet = quiet;
	}

	@Override
	public void handleResults(Results results, Query query, Inputs inputs)
		throws QueryException {
		// The static type Results selects the overload that looks for (Results, Query, Inputs).
		execute(QueryMethod.getResult, results, query, inputs);
	}

	@Override
	public void handleObject(Object target, Query query, Inputs inputs)
		throws QueryException {
		// The static type Object selects the Object overload of execute, even when the target is a
		// Results instance.
		execute(QueryMethod.getObject, target, query, inputs);
	}

	@Override
	public void updateComplete(Object target, boolean success, int count,
		Query query, Inputs inputs) throws QueryException {
		execute(QueryMethod.updateObject, target, success, count, query, inputs);
	}

	@Override
	public void insertComplete(Object target, boolean success, int count,
		Query query, Inputs inputs) throws QueryException {
		execute(QueryMethod.insertObject, target, success, count, query, inputs);
	}

	@Override
	public void deleteComplete(Object target, boolean success, int count,
		Query query, Inputs inputs) throws QueryException {
		execute(QueryMethod.deleteObject, target, success, count, query, inputs);
	}

	@Override
	public void upsertComplete(Object target, boolean success, int count,
		Query query, Inputs inputs) throws QueryException {
		execute(QueryMethod.upsertObject, target, success, count, query, inputs);
	}


	/**
	 * Execute the update/select/insert method for a given annotated method
	 * 
	 * @param methodToCall
	 *            The method for which the annotated reader method is needed
	 * @param targetResults
	 *            The target Results object to populate
	 * @param inputs
	 *            The Inputs object from which to process the selector
	 * @throws QueryException
	 *             If anything fails
	 */
	protected void execute(QueryMethod methodToCall, Results targetResults,
		Query query, Inputs inputs) throws QueryException {
		try {
			// Bindings load on the first call of any operation, so scan failures surface here as a
			// QueryException.
			init();
			final Inputs callInputs = inputs;
			if (callInputs == null)
				throw new QueryException(
					"Unknown Reader Operation - No Inputs was specified");

			final Selector callSelector = callInputs.getSelector();
			if (callSelector == null)
				throw new QueryException(
					"Unknown Reader Operation - No Selector was specified");

			final String selectorName = callSelector.getSelectorName();
			final MethodCaller<AnnotatedQueryHandler> methodCaller =
				methods.get(new SelectorCaller(selectorName, methodToCall));

			if (methodCaller != null) {
				final String methodName = methodCaller.getMethodName();
				// The owner is the instance that declared the bound method, possibly a sub
				// handler; null falls back to this.
				AnnotatedQueryHandler theClass = methodCaller.getSubHandler();
				if (theClass == null) {
					theClass = this;
				}
				// A getResult binding declared with any other signature fails here with
				// NoSuchMethodException, wrapped below as a QueryException.
				final Method toCall =
					theClass.getClass().getMethod(methodName, callReaderArgs);
				final Object[] callValues =
					new Object[] { targetResults, query, inputs };
				toCall.invoke(theClass, callValues);
			} else if (!isQuiet()) {
				throw new MetadataException(
					"No Annotated method for Query selector: '" + selectorName
						+ "'");
			}

		} catch (QueryException qe) {
			throw qe;
		} catch (InvocationTargetException ite) {
			// QueryExceptions from the handler pass through unchanged; any other throwable, Errors
			// included, is wrapped with its message, which may be null.
			final Throwable th = ite.getTargetException();
			if (th instanceof QueryException) {
				throw (QueryException) th;
			}
			throw new QueryException(th.getMessage(), th);
		} catch (Exception e) {
			throw new QueryException(e.getMessage(), e);
		}
	}

	/**
	 * Execute the update/select/insert method for a given annotated method
	 * 
	 * @param methodToCall
	 *            The method for which the annotated reader method is needed
	 * @param targetObj
	 *            The target object to populate
	 * @param inputs
	 *            The Inputs object from which to process the selector
	 * @throws QueryException
	 *             If anything fails
	 */
	protected void execute(QueryMethod methodToCall, Object targetObj,
		Query query, Inputs inputs) throws QueryException {
		try {
			init();
			final Inputs callInputs = inputs;
			if (callInputs == null)
				throw new QueryException(
					"Unknown Object Reader Operation - No Inputs was specified");

			final Selector callSelector = callInputs.getSelector();
			if (callSelector == null)
				throw new QueryException(
					"Unknown Object Reader Operation - No Selector was specified");

			final String selectorName = callSelector.getSelectorName();
			final MethodCaller<AnnotatedQueryHandler> methodCaller =
				methods.get(new SelectorCaller(selectorName, methodToCall));

			if (methodCaller != null) {
				final String methodName = methodCaller.getMethodName();
				AnnotatedQueryHandler theClass = methodCaller.getSubHandler();
				if (theClass == null) {
					theClass = this;
				}
				final Method toCall =
					theClass.getClass().getMethod(methodName, callObjArgs);
				final Object[] callValues =
					new Object[] { targetObj, query, inputs };
				toCall.invoke(theClass, callValues);
			} else if (!isQuiet()) {
				// Here a missing binding raises a plain QueryException, not the MetadataException
				// used by the Results overload.
				throw new QueryException(
					"No Annotated method for Query selector: '" + selectorName
						+ "'");
			}

		} catch (QueryException qe) {
			throw qe;
		} catch (InvocationTargetException ite) {
			final Throwable th = ite.getTargetException();
			if (th instanceof QueryException) {
				throw (QueryException) th;
			}
			throw new QueryException(th.getMessage(), th);
		} catch (Exception e) {
			throw new QueryException(e.getMessage(), e);
		}
	}

	/**
	 * Execute the update/select/insert method for a given annotated method
	 * 
	 * @param methodToCall
	 *            The method for which the annotated reader method is needed
	 * @param target
	 *            The target object to populate
	 * @param success
	 *            The success result of the execution
	 * @param count
	 *            The number of records calculated for the operation
	 * @param query
	 *            The Query object to use in executing the given method
	 * @param inputs
	 *            The Inputs object from which the selector is chosen
	 * @throws QueryException
	 *             If anything fails
	 */
	protected void execute(QueryMethod methodToCall, Object target,
		boolean success, int count, Query query, Inputs inputs)
		throws QueryException {
		try {
			init();
			final Inputs callInputs = inputs;
			if (callInputs == null)
				throw new QueryException(
					"Unknown Notifier Operation - No Inputs was specified");

			final Selector callSelector = callInputs.getSelector();
			if (callSelector == null)
				throw new QueryException(
					"Unknown Notifier Operation - No Selector was specified");

			final String selectorName = callSelector.getSelectorName();
			final MethodCaller<AnnotatedQueryHandler> methodCaller =
				methods.get(new SelectorCaller(selectorName, methodToCall));

			if (methodCaller != null) {
				final String methodName = methodCaller.getMethodName();
				AnnotatedQueryHandler theClass = methodCaller.getSubHandler();
				if (theClass == null) {
					theClass = this;
				}
				// The bound method must be public and take exactly callNotifierArgs, with
				// primitive boolean and int.
				final Method toCall =
					theClass.getClass().getMethod(methodName, callNotifierArgs);
				// success and count are boxed here, and invoke unboxes them for the primitive
				// parameters.
				final Object[] callValues =
					new Object[] { target, success, count, query, inputs };
				toCall.invoke(theClass, callValues);
			} else if (!isQuiet()) {
				throw new QueryException(
					"No Annotated method for Query selector: '" + selectorName
						+ "'");
			}

		} catch (QueryException qe) {
			throw qe;
		} catch (InvocationTargetException ite) {
			final Throwable th = ite.getTargetException();
			if (th instanceof QueryException) {
				throw (QueryException) th;
			}
			throw new QueryException(th.getMessage(), th);
		} catch (Exception e) {
			throw new QueryException(e.getMessage(), e);
		}
	}

	/**
	 * Initializes the methods bindings to Query selector Ids.
	 * 
	 * @throws QueryException
	 */
	protected void init() throws QueryException {
		if (!initialized.get()) {
			synchronized (this) {
				// Checked again under the lock so only one thread scans; the others wait and then
				// see the flag set.
				if (!initialized.get()) {
					try {
						loadMethods(this);
						// Set only after a complete load. If loading fails the next call rescans,
						// overwriting entries already put.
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
	 * Populates the internal methods list with metadata for a given instance of
	 * an AnnotatedQueryHandler. This method will also recursively populate the
	 * methods of sub AnnotatedQueryHandler instances.
	 * 
	 * @param handlerClass
	 *            The given AnnotatedQueryHandler instance.
	 * @throws QueryException
	 */
	protected void loadMethods(AnnotatedQueryHandler handlerClass)
		throws QueryException {
		if (handlerClass == null)
			throw new QueryException(
				"The handlerClass parameter cannot be null");

		// Sub handlers are scanned after this class, so their bindings replace same-key bindings
		// declared here.
		final List<AnnotatedQueryHandler> newSubs =
			new ArrayList<AnnotatedQueryHandler>(1);
		try {
			final Class<? extends AnnotatedQueryHandler> cls =
				handlerClass.getClass();
			// Public methods only, inherited ones included. Method annotations are not inherited,
			// so an override must repeat @QuerySelector.
			final Method[] allMethods = cls.getMethods();
			for (Method method : allMethods) {
				String methodName = method.getName();
				String selectorName = null;
				QueryMethod operation = null;
				String[] sqls = new String[0];
				boolean found = false;
				final Annotation[] annotations = method.getAnnotations();
				for (Annotation annotation : annotations) {
					if (annotation instanceof QuerySelector) {
						QuerySelector qs = (QuerySelector) annotation;
						selectorName = qs.name();
						operation = qs.operation();
						found = true;
					} else if (annotation instanceof SubHandler) {
						// A @SubHandler method must take no parameters, otherwise getMethod throws
						// and init fails. Non-handler return types and null results are skipped.
						final Method toCall =
							cls.getMethod(methodName, noClasses);
						if (toCall != null) {
							final Class<?> returnType = toCall.getReturnType();
							if (AnnotatedQueryHandler.class
								.isAssignableFrom(returnType)) {
								final AnnotatedQueryHandler handler =
									(AnnotatedQueryHandler) toCall.invoke(
										handlerClass, noArgs);
								if (handler != null) {
									newSubs.add(handler);
								}
							}
						}
					}
				}
				if (found) {
					// The binding records the scanned instance, so execute calls the method on
					// that sub handler; all nested bindings land in this map.
					methods.put(new SelectorCaller(selectorName, operation),
						new MethodCaller<AnnotatedQueryHandler>(methodName,
							sqls, handlerClass));
				}
			}
			if (newSubs != null) {
				for (AnnotatedQueryHandler subs : newSubs) {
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
