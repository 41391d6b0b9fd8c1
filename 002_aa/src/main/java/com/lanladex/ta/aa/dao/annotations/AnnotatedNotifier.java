package com.lanladex.ta.aa.dao.annotations;

import com.lanladex.ta.aa.dao.DeleteNotifier;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.InsertNotifier;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpdateNotifier;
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
 * An annotated Notifier object refers to a Notifer object with added behavior:
 * <li> Binds methods of a Notifier to Query selector Ids.
 * <li> Handles insert/update/delete according to query method and inputs
 */
public class AnnotatedNotifier implements InsertNotifier, UpdateNotifier, UpsertNotifier, DeleteNotifier {

	protected final static Object[] noArgs = new Object[0];
	protected final static Class[] noClasses = new Class[0];

	protected static final Class[] callerArgs =
		new Class[] { Object.class, boolean.class, int.class, Query.class,
			Inputs.class };

	/**
	 * Keyed by selector name plus operation, so one selector can bind a different method for each
	 * of insert, update, delete and upsert. init fills it once; after that it is only read.
	 */
	protected ConcurrentMap<SelectorCaller, MethodCaller<AnnotatedNotifier>> methods =
		new ConcurrentHashMap<SelectorCaller, MethodCaller<AnnotatedNotifier>>();
	protected AtomicBoolean initialized = new AtomicBoolean(false);

	/**
	 * When true, a selector with no bound method is ignored instead of raising a
	 * MetadataException.
	 */
	protected boolean quiet;

	public AnnotatedNotifier() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanladex.ta.aa.dao.UpsertNotifier#notifyUpsert(java.lang.Object,
	 * boolean, int, com.lanladex.ta.aa.dao.Query,
	 * com.lanladex.ta.aa.dao.Inputs)
	 */
	public void notifyUpsert(Object target, boolean success, int count,
		Query query, Inputs inputs) throws QueryException {
		execute(QueryMethod.upsertObject, target, success, count, query, inputs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanladex.ta.aa.dao.DeleteNotifier#notifyDelete(java.lang.Object,
	 * boolean, int, com.lanladex.ta.aa.dao.Query,
	 * com.lanladex.ta.aa.dao.Inputs)
	 */
	public void notifyDelete(Object target, boolean success, int count,
		Query query, Inputs inputs) throws QueryException {
		execute(QueryMethod.deleteObject, target, success, count, query, inputs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanladex.ta.aa.dao.InsertNotifier#notifyInsert(java.lang.Object,
	 * boolean, int, com.lanladex.ta.aa.dao.Query,
	 * com.lanladex.ta.aa.dao.Inputs)
	 */
	public void notifyInsert(Object target, boolean success, int count,
		Query query, Inputs inputs) throws QueryException {
		execute(QueryMethod.insertObject, target, success, count, query, inputs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanladex.ta.aa.dao.UpdateNotifier#notifyUpdate(java.lang.Object,
	 * boolean, int, com.lanladex.ta.aa.dao.Query,
	 * com.lanladex.ta.aa.dao.Inputs)
	 */
	public void notifyUpdate(Object target, boolean success, int count,
		Query query, Inputs inputs) throws QueryException {
		execute(QueryMethod.updateObject, target, success, count, query, inputs);
	}

	/**
	 * @return the quiet
	 */
	public boolean isQuiet() {
		return quiet;
	}

	/**
	 * @param quiet
	 *            the quiet to set
	 */
	public void setQuiet(boolean quiet) {
		this.quiet = quiet;
	}

	/**
	 * Execute the update/select/insert method for a given annotated method
	 * 
	 * @param method
	 *            The method for which the annotated notifier method is needed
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
	protected void execute(QueryMethod method, Object target, boolean success,
		int count, Query query, Inputs inputs) throws QueryException {
		try {
			// Bindings load on the first notification. A bad @SubHandler method or a reflection
			// failure therefore surfaces here as a QueryException rather than at construction.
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
			// Lookup uses a new key object, so it relies on SelectorCaller comparing by value. The
			// operation comes from whichever notify method called in.
			final MethodCaller<AnnotatedNotifier> methodCaller =
				methods.get(new SelectorCaller(selectorName, method));

			if (methodCaller != null) {
				final String methodName = methodCaller.getMethodName();
				// The owner is the instance that declared the bound method, possibly a sub
				// handler; a null owner falls back to this instance.
				AnnotatedNotifier theClass = methodCaller.getSubHandler();
				if (theClass == null) {
					theClass = this;
				}
				// Resolved on the owner's runtime class. The bound method must be public and take
				// exactly callerArgs; otherwise NoSuchMethodException is thrown and wrapped below
				// as a QueryException.
				final Method toCall =
					theClass.getClass().getMethod(methodName, callerArgs);
				// success and count are boxed here, and invoke unboxes them for the boolean and
				// int parameters.
				final Object[] callValues =
					new Object[] { target, success, count, query, inputs };
				toCall.invoke(theClass, callValues);
			} else if (!isQuiet()) {
				throw new MetadataException(
					"No Annotated method for Query selector: '" + selectorName
						+ "'");
			}

		} catch (QueryException qe) {
			throw qe;
		} catch (InvocationTargetException ite) {
			// Unwraps the reflective wrapper so a QueryException thrown by the handler reaches the
			// caller unchanged. Anything else, Errors included, is wrapped with its own message,
			// which may be null.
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
						// Set only after a complete load. If loading fails the flag stays false
						// and the next call scans again, overwriting entries already put.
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
	 * Populates the internal methods list with metadata for a given instance
	 * of an AnnotatedNotifier. This method will also recursively populate the
	 * methods of sub AnnotatedNotifier instances.
	 * 
	 * @param notifierClass
	 *            The given AnnotatedNotifier instance.
	 * @throws QueryException
	 */
	protected void loadMethods(AnnotatedNotifier notifierClass)
		throws QueryException {
		if (notifierClass == null)
			throw new QueryException(
				"The notifierClass parameter cannot be null");

		// Sub handlers are collected and scanned after this class, so a sub handler binding for
		// the same selector and operation replaces one declared here.
		final List<AnnotatedNotifier> newSubs =
			new ArrayList<AnnotatedNotifier>(1);
		try {
			final Class cls = notifierClass.getClass();
			// getMethods returns public methods only, inherited ones included. Method annotations
			// are not inherited, so an overriding method must repeat @QuerySelector to stay bound.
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
						// A @SubHandler method is resolved again with no parameters. If it
						// declares any, getMethod throws and the whole init fails.
						final Method toCall =
							cls.getMethod(methodName, noClasses);
						if (toCall != null) {
							final Class returnType = toCall.getReturnType();
							// Methods whose declared return type is not an AnnotatedNotifier are
							// skipped without error.
							if (AnnotatedNotifier.class
								.isAssignableFrom(returnType)) {
								final AnnotatedNotifier handler =
									(AnnotatedNotifier) toCall.invoke(
										notifierClass, noArgs);
								if (handler != null) {
									newSubs.add(handler);
								}
							}
						}
					}
				}
				if (found) {
					// The binding records the scanned instance, so execute calls the method on
					// that sub handler and not on this one.
					methods.put(new SelectorCaller(selectorName, operation),
						new MethodCaller<AnnotatedNotifier>(methodName, sqls,
							notifierClass));
				}
			}
			if (newSubs != null) {
				for (AnnotatedNotifier subs : newSubs) {
					if (subs != null) {
						// Runs on this object, so nested bindings also land in this map.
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
