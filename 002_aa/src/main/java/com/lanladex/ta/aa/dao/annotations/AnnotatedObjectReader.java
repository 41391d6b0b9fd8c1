package com.lanladex.ta.aa.dao.annotations;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.ObjectReader;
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
 * An annotated ObjectReader object refers to an ObjectReader object with added
 * behavior:
 * <li> Binds methods of a ObjectReader to Query selector Ids.
 * <li> Handles select according to query method and inputs
 */
public abstract class AnnotatedObjectReader implements ObjectReader {

	protected static final Object[] noArgs = new Object[0];
	protected static final Class<?>[] noClasses = new Class<?>[0];
	protected static final Class<?>[] callReaderArgs =
		new Class<?>[] { Object.class, Query.class, Inputs.class };

	/**
	 * Keyed by selector name plus operation. readObject only looks up getObject bindings.
	 */
	protected ConcurrentMap<SelectorCaller, MethodCaller<AnnotatedObjectReader>> methods =
		new ConcurrentHashMap<SelectorCaller, MethodCaller<AnnotatedObjectReader>>();
	protected  AtomicBoolean initialized = new AtomicBoolean(false);

	/**
	 * When true, an unbound selector is ignored instead of raising a MetadataException.
	 */
	protected boolean quiet;

	public boolean isQuiet() {
		return quiet;
	}

	public void setQuiet(boolean quiet) {
		this.quiet = quiet;
	}

	@Override
	public void readObject(Object target, Query query, Inputs inputs)
		throws QueryException {
		execute(QueryMethod.getObject, target, query, inputs);
	}


	/**
	 * Execute the update/select/insert method for a given annotated method
	 * 
	 * @param methodToCall
	 *            The method for which the annotated reader method is needed
	 * @param targetObject
	 *            The target object to populate
	 * @param inputs
	 *            The Inputs object from which to process the selector
	 * @throws QueryException
	 *             If anything fails
	 */
	protected void execute(QueryMethod methodToCall, Object targetObject,
		Query query,Inputs inputs) throws QueryException {
		try {
			// Bindings load on the first read, so scan failures surface here as a QueryException.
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
			final MethodCaller<AnnotatedObjectReader> methodCaller =
				methods.get(new SelectorCaller(selectorName, methodToCall));

			if (methodCaller != null) {
				final String methodName = methodCaller.getMethodName();
				// The owner is the instance that declared the bound method, possibly a sub reader;
				// null falls back to this.
				AnnotatedObjectReader theClass = methodCaller.getSubHandler();
				if (theClass == null) {
					theClass = this;
				}
				// A missing or differently typed method raises NoSuchMethodException, which is
				// wrapped below.
				final Method toCall =
					theClass.getClass().getMethod(methodName, callReaderArgs);
				final Object[] callValues =
					new Object[] { targetObject, query,inputs };
				toCall.invoke(theClass, callValues);
			} else if (!isQuiet()) {
				throw new MetadataException(
					"No Annotated method for Query selector: '" + selectorName
						+ "'");
			}

		} catch (QueryException qe) {
			throw qe;
		} catch (InvocationTargetException ite) {
			// QueryExceptions from the handler pass through unchanged; any other throwable is
			// wrapped.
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
				if (!initialized.get()) {
					try {
						loadMethods(this);
						// Set only after a complete load. On failure the next call rescans,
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
	 * an AnnotatedObjectReader. This method will also recursively populate the
	 * methods of sub AnnotatedObjectReader instances.
	 * 
	 * @param readerClass
	 *            The given AnnotatedObjectReader instance.
	 * @throws QueryException
	 */
	protected void loadMethods(AnnotatedObjectReader readerClass)
		throws QueryException {
		if (readerClass == null)
			throw new QueryException("The readerClass parameter cannot be null");

		// Sub readers are scanned after this class, so their bindings replace same-key bindings
		// declared here.
		final List<AnnotatedObjectReader> newSubs =
			new ArrayList<AnnotatedObjectReader>(1);
		try {
			final Class<? extends AnnotatedObjectReader> cls =
				readerClass.getClass();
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
						// and init fails. Non-reader return types and null results are skipped.
						final Method toCall =
							cls.getMethod(methodName, noClasses);
						if (toCall != null) {
							final Class<?> returnType = toCall.getReturnType();
							if (AnnotatedObjectReader.class
								.isAssignableFrom(returnType)) {
								final AnnotatedObjectReader handler =
									(AnnotatedObjectReader) toCall.invoke(
										readerClass, noArgs);
								if (handler != null) {
									newSubs.add(handler);
								}
							}
						}
					}
				}
				if (found) {
					methods.put(new SelectorCaller(selectorName, operation),
						new MethodCaller<AnnotatedObjectReader>(methodName,
							sqls, readerClass));
				}
			}
			if (newSubs != null) {
				for (AnnotatedObjectReader subs : newSubs) {
					if (subs != null) {
						// Nested bindings go into this reader's map, each pointing at its
						// declaring instance.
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
