package com.lanladex.ta.aa.dao.annotations;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.basic.QueryBase;
import com.lanladex.ta.aa.dao.exceptions.MetadataException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.EmptyResults;
import com.lanladex.ta.aa.dao.stream.HashColumnMap;
import com.lanladex.ta.aa.dao.stream.PassThruColumnMap;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @see Query
 * 
 */
public abstract class AnnotatedQuery extends QueryBase {

	/**
	 * A ColumnMap that does not change the column names. The column names as
	 * returned from the JDBC driver will be used unaltered
	 */
	protected static final ColumnMap PASS_THRU = new PassThruColumnMap();

	protected static final Object[] noArgs = new Object[0];

	protected static final Class<?>[] noClasses = new Class[0];

	/**
	 * Must match, in order, the parameter types of every annotated query method; execute looks the
	 * method up by this exact list.
	 */
	protected static final Class<?>[] callQueryArgs = { DAOConnection.class, QueryHandler.class, Connection.class,
			Inputs.class, ColumnMap.class };

	/**
	 * Every annotated query method, keyed by selector name and operation. cachedMethods and
	 * usesTargetMethods hold the subsets of these entries that were flagged.
	 */
	protected ConcurrentMap<SelectorCaller, MethodCaller<AnnotatedQuery>> methods = new ConcurrentHashMap<SelectorCaller, MethodCaller<AnnotatedQuery>>();

	protected ConcurrentMap<SelectorCaller, MethodCaller<AnnotatedQuery>> cachedMethods = new ConcurrentHashMap<SelectorCaller, MethodCaller<AnnotatedQuery>>();

	protected ConcurrentMap<SelectorCaller, MethodCaller<AnnotatedQuery>> usesTargetMethods = new ConcurrentHashMap<SelectorCaller, MethodCaller<AnnotatedQuery>>();

	/**
	 * The maps below are keyed by SQLSelector, while the method maps are keyed by SelectorCaller.
	 * Each group is filled by its own lazy load.
	 */
	protected ConcurrentMap<SQLSelector, IOMaps> annoIOMaps = new ConcurrentHashMap<SQLSelector, IOMaps>();

	protected ConcurrentMap<SQLSelector, List<Mapping>> annoColMaps = new ConcurrentHashMap<SQLSelector, List<Mapping>>();

	protected ConcurrentMap<SQLSelector, Map<String, List<Mapping>>> annoColMapsByDriver = new ConcurrentHashMap<SQLSelector, Map<String, List<Mapping>>>();

	protected ConcurrentMap<SQLSelector, ColumnMap> colMaps = new ConcurrentHashMap<SQLSelector, ColumnMap>();

	protected ConcurrentMap<SQLSelector, Map<String, ColumnMap>> colMapsByDriver = new ConcurrentHashMap<SQLSelector, Map<String, ColumnMap>>();

	/**
	 * Each flag guards one lazy load and is set only after that load completes.
	 */
	protected AtomicBoolean initialized = new AtomicBoolean(false);

	protected AtomicBoolean columnMapsInitialized = new AtomicBoolean(false);

	protected AtomicBoolean IOMapsInitialized = new AtomicBoolean(false);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void getObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		execute(QueryMethod.getObject, daoConn, queryHandler, conn, inputs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void getResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		execute(QueryMethod.getResult, daoConn, queryHandler, conn, inputs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void insertObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		execute(QueryMethod.insertObject, daoConn, queryHandler, conn, inputs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void updateObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		execute(QueryMethod.updateObject, daoConn, queryHandler, conn, inputs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void deleteObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		execute(QueryMethod.deleteObject, daoConn, queryHandler, conn, inputs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void upsertObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs)
			throws QueryException {
		execute(QueryMethod.upsertObject, daoConn, queryHandler, conn, inputs);
	}

	/**
	 * Initializes the AnnotatedQuery. This involves loading of the annotated
	 * query methods
	 * 
	 * @throws QueryException
	 */
	protected void init() throws QueryException {
		// Double-checked: the unsynchronised read keeps the common path lock-free, and the second
		// read under the lock stops two threads that both saw false from loading twice.
		if (!initialized.get()) {
			// need synchronize here otherwise we will get multiple loads of the
			// metadata
			synchronized (this) {
				if (!initialized.get()) {
					try {
						loadMethods(this);
						// The flag is set only after loadMethods returns normally. A failed load
						// leaves it false so the next call retries, but entries put into the maps
						// before the failure stay there.
						initialized.compareAndSet(false, true);
					} catch (QueryException qe) {
						throw qe;
					} catch (Exception e) {
						throw new QueryException(e.getMessage(), e);
					}
				}
			}
		} // end if(!initialized.get())
	} // end init()

	/**
	 * Looks up which QueryMethod has a registered query method for the passed
	 * in selectorName.
	 * 
	 * @return The QueryMethod that has a definition for the selectorName or null
	 *         if none of the QueryMethods have the passed in selectorName
	 */
	public QueryMethod getQueryMethod(String selectorName) {
		try {
			init();
		} catch (QueryException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		MethodCaller<AnnotatedQuery> mc = null;
		// One key object is reused for every probe by changing its operation. QueryMethod.values()
		// order decides which method is returned when the name is registered for more than one
		// operation.
		SelectorCaller sc = new SelectorCaller(selectorName, QueryMethod.getResult);
		for (QueryMethod method : QueryMethod.values()) {
			sc.setOperation(method);
			mc = methods.get(sc);
			if (mc != null) {
				return method;
			}
		}
		return null;
	} // end getQueryMethod(String selectorName)

	/**
	 * Returns true if this query is cacheable and has already been cached,
	 * otherwise false
	 * <p>
	 * This method does NOT determine if the Query specified will be cached or
	 * not (And therefore only use the sub-queries cached results), it only
	 * determines if the specified Query has already been cached.
	 * <p>
	 * 
	 * @param daoConn
	 *            The DAOConnection to use
	 * @param query
	 *            The Query to determine eligibility of being cached
	 * @param inputs
	 *            The Inputs to pass any potential values in to the query
	 * @return Returns true if this query has been cached, otherwise false
	 * @throws QueryException
	 *             Thrown if there is any underlying Exception preventing the
	 *             proper evaluation of the query
	 */
	@Override
	public boolean isCached(DAOConnection daoConn, Query query, Inputs inputs, QueryMethod queryMethod)
			throws QueryException {
		init();
		if (inputs != null && queryMethod != null) {
			Selector selector = inputs.getSelector();
			if (selector != null) {
				String selectorName = selector.getSelectorName();
				if (selectorName != null) {
					MethodCaller<AnnotatedQuery> methodCaller = cachedMethods.get(new SelectorCaller(selectorName,
							queryMethod));
					if (methodCaller != null) {
						AnnotatedQuery theClass = methodCaller.getSubHandler();
						if (theClass == null) {
							theClass = this;
						}
						// Whether a value is actually cached is left to isValueCached, which
						// answers false unless a subclass overrides it.
						return theClass.isValueCached(daoConn, query, inputs, queryMethod);
					}
					return false;
				}
				return false;
			}
			return false;
		}
		return false;
	} // end isCached(daoConn, query, inputs, queryMethod)

	/**
	 * Hook for subclasses. The base answer is always false, so isCached is true only when an
	 * override says so.
	 */
	public boolean isValueCached(DAOConnection daoConn, Query query, Inputs inputs, QueryMethod queryMethod)
			throws QueryException {
		return false;
	}

	/**
	 * Calls back to the specified <code>queryHandler</code> with a
	 * <code>null</code> object instead of issuing any sql, if any cached value
	 * for this query is available. If available then this query has already
	 * been executed and those values are placed in the <code>inputs</code> for
	 * output. If no value is cached for the specified query, a call to
	 * {@link QueryHandler#handleObject(Object, Query, Inputs)} is issued with a
	 * null object is called back to the <code>queryHandler</code>.
	 * <p>
	 * This method uses methods marked with the @CacheEnabled and @QuerySelector
	 * annotations to lookup the cached value of the sub-queries.
	 * 
	 * @param daoConn
	 *            The DAOConnection to use
	 * @param query
	 *            The Query to call GetObject(s) on
	 * @param queryHandler
	 *            The QueryHandler to callback
	 * @param inputs
	 *            The Inputs to pass any potential values in to the query
	 * @throws QueryException
	 *             Thrown if there is any underlying Exception preventing the
	 *             proper evaluation of the query
	 */
	public void getCachedObject(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs)
			throws QueryException {
		init();
		if (inputs != null) {
			Selector selector = inputs.getSelector();
			if (selector != null) {
				String selectorName = selector.getSelectorName();
				if (selectorName != null) {
					MethodCaller<AnnotatedQuery> methodCaller = cachedMethods.get(new SelectorCaller(selectorName,
							QueryMethod.getObject));
					if (methodCaller != null) {
						// A method registered from a sub-handler is dispatched to that handler;
						// otherwise this instance handles it.
						AnnotatedQuery theClass = methodCaller.getSubHandler();
						if (theClass == null) {
							theClass = this;
						}
						theClass.handleCachedObject(daoConn, query, inputs, queryHandler);
					} else {
						// No cached method is registered for this selector, so the handler is
						// called back with a null object. queryHandler must be non-null on this
						// path; only handleCachedObject checks it.
						queryHandler.handleObject(null, query, inputs);
					}
					return;
				}
				throw new QueryException("Missing selector name");
			}
			throw new QueryException("Missing Selector");
		}
		throw new QueryException("Missing Inputs or QueryMethod");
	} // end getCachedObject(daoConn, query, queryHandler, inputs)

	/**
	 * Hook for subclasses. The base version reports no cached value by passing a null object.
	 */
	public void handleCachedObject(DAOConnection daoConn, Query query, Inputs inputs, QueryHandler queryHandler)
			throws QueryException {
		if (queryHandler != null) {
			queryHandler.handleObject(null, query, inputs);
		}
	}

	/**
	 * Calls back to the specified <code>queryHandler</code> with a
	 * {@link Results} instead of issuing any sql, if any cached value for this
	 * query is available. If available then this query has already been
	 * executed and those values can be extracted out of the {@link Results}.
	 * If no value is cached for the specified query, a call to
	 * {@link QueryHandler#handleResults(Results, Query, Inputs)} is issued with
	 * a {@link EmptyResults}.
	 * <p>
	 * This method uses methods marked with the @CacheEnabled and @QuerySelector
	 * annotations to lookup the cached value of the sub-queries.
	 * 
	 * @param daoConn
	 *            The DAOConnection to use
	 * @param query
	 *            The Query to call GetObject(s) on
	 * @param queryHandler
	 *            The QueryHandler to callback
	 * @param inputs
	 *            The Inputs to pass any potential values in to the query
	 * @throws QueryException
	 *             Thrown if there is any underlying Exception preventing the
	 *             proper evaluation of the query
	 */
	public void getCachedResult(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs)
			throws QueryException {
		init();
		if (inputs != null) {
			Selector selector = inputs.getSelector();
			if (selector != null) {
				String selectorName = selector.getSelectorName();
				if (selectorName != null) {
					MethodCaller<AnnotatedQuery> methodCaller = cachedMethods.get(new SelectorCaller(selectorName,
							QueryMethod.getResult));
					if (methodCaller != null) {
						AnnotatedQuery theClass = methodCaller.getSubHandler();
						if (theClass == null) {
							theClass = this;
						}
						theClass.handleCachedResults(daoConn, query, inputs, queryHandler);
					} else {
						// Without a cached method, the handler gets EmptyResults with pass-through
						// column names instead of running SQL.
						queryHandler.handleResults(new EmptyResults(inputs, new PassThruColumnMap()), query, inputs);
					}
					return;
				}
				throw new QueryException("Missing selector name");
			}
			throw new QueryException("Missing Selector");
		}
		throw new QueryException("Missing Inputs or QueryMethod");
	} // end getCachedResult(daoConn, query, queryHandler, inputs)

	/**
	 * Hook for subclasses. The base version reports no cached rows through EmptyResults.
	 */
	public void handleCachedResults(DAOConnection daoConn, Query query, Inputs inputs, QueryHandler queryHandler)
			throws QueryException {
		if (queryHandler != null) {
			queryHandler.handleResults(new EmptyResults(inputs, new PassThruColumnMap()), query, inputs);
		}
	}

	public void deleteCachedObject(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs)
			throws QueryException {
		init();
		if (inputs != null) {
			Selector selector = inputs.getSelector();
			if (selector != null) {
				String selectorName = selector.getSelectorName();
				if (selectorName != null) {
					MethodCaller<AnnotatedQuery> methodCaller = cachedMethods.get(new SelectorCaller(selectorName,
							QueryMethod.deleteObject));
					if (methodCaller != null) {
						AnnotatedQuery theClass = methodCaller.getSubHandler();
						if (theClass == null) {
							theClass = this;
						}
						// With no cached method registered for deleteObject, the call returns
						// quietly. The same holds for the update, upsert and insert variants.
						theClass.handleDeletedResults(daoConn, query, inputs, queryHandler);
					}
					return;
				}
				throw new QueryException("Missing selector name");
			}
			throw new QueryException("Missing Selector");
		}
		throw new QueryException("Missing Inputs or QueryMethod");
	} // end deleteCachedObject(daoConn, query, queryHandler, inputs)

	/**
	 * Hook for subclasses; the base version does nothing.
	 */
	public void handleDeletedResults(DAOConnection daoConn, Query query, Inputs inputs, QueryHandler queryHandler)
			throws QueryException {
		// do nothing
	}

	public void updateCachedObject(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs)
			throws QueryException {
		init();
		if (inputs != null) {
			Selector selector = inputs.getSelector();
			if (selector != null) {
				String selectorName = selector.getSelectorName();
				if (selectorName != null) {
					MethodCaller<AnnotatedQuery> methodCaller = cachedMethods.get(new SelectorCaller(selectorName,
							QueryMethod.updateObject));
					if (methodCaller != null) {
						AnnotatedQuery theClass = methodCaller.getSubHandler();
						if (theClass == null) {
							theClass = this;
						}
						theClass.handleUpdatedResults(daoConn, query, inputs, queryHandler);
					}
					return;
				}
				throw new QueryException("Missing selector name");
			}
			throw new QueryException("Missing Selector");
		}
		throw new QueryException("Missing Inputs or QueryMethod");
	} // end updateCachedObject(daoConn, query, queryHandler, inputs)

	public void handleUpdatedResults(DAOConnection daoConn, Query query, Inputs inputs, QueryHandler queryHandler)
			throws QueryException {
		// do nothing...
	}

	public void upsertCachedObject(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs)
			throws QueryException {
		init();
		if (inputs != null) {
			Selector selector = inputs.getSelector();
			if (selector != null) {
				String selectorName = selector.getSelectorName();
				if (selectorName != null) {
					MethodCaller<AnnotatedQuery> methodCaller = cachedMethods.get(new SelectorCaller(selectorName,
							QueryMethod.upsertObject));
					if (methodCaller != null) {
						AnnotatedQuery theClass = methodCaller.getSubHandler();
						if (theClass == null) {
							theClass = this;
						}
						theClass.handleUpsertResults(daoConn, query, inputs, queryHandler);
					}
					return;
				}
				throw new QueryException("Missing selector name");
			}
			throw new QueryException("Missing Selector");
		}
		throw new QueryException("Missing Inputs or QueryMethod");
	} // end upsertCachedObject(daoConn, query, queryHandler, inputs)

	public void handleUpsertResults(DAOConnection daoConn, Query query, Inputs inputs, QueryHandler queryHandler)
			throws QueryException {
		// do nothing
	}

	public void insertCachedObject(DAOConnection daoConn, Query query, QueryHandler queryHandler, Inputs inputs)
			throws QueryException {
		init();
		if (inputs != null) {
			Selector selector = inputs.getSelector();
			if (selector != null) {
				String selectorName = selector.getSelectorName();
				if (selectorName != null) {
					MethodCaller<AnnotatedQuery> methodCaller = cachedMethods.get(new SelectorCaller(selectorName,
							QueryMethod.insertObject));
					if (methodCaller != null) {
						AnnotatedQuery theClass = methodCaller.getSubHandler();
						if (theClass == null) {
							theClass = this;
						}
						theClass.handleInsertedResults(daoConn, query, inputs, queryHandler);
					}
					return;
				}
				throw new QueryException("Missing selector name");
			}
			throw new QueryException("Missing Selector");
		}
		throw new QueryException("Missing Inputs or QueryMethod");
	} // end insertCachedObject(daoConn, query, queryHandler, inputs)

	public void handleInsertedResults(DAOConnection daoConn, Query query, Inputs inputs, QueryHandler queryHandler)
			throws QueryException {
		// do nothing
	}

	/**
	 * Queries if the specified <code>queryMethod</code> is using the
	 * target (Query Parameters retrieved from the driver) for fullfilling the
	 * Query's requirements on related data or does it only use the specified
	 * target only and does not use the values from the driver. This method wlll
	 * return <code>true</code> only if the target is used within the method.
	 * 
	 * @param inputs
	 *            The Inputs to use
	 * @param queryMethod
	 *            The query method. <code>false</code> will be returned if
	 *            queryMethod is null
	 * @return Returns <code>true</code> if only the target only is used for the
	 *         request, or <code>false</code> if only the driver values are used
	 *         for the request
	 * @see UsesTarget
	 */
	public boolean usesTarget(Inputs inputs, QueryMethod queryMethod) throws QueryException {
		init();
		if (inputs != null && queryMethod != null) {
			Selector selector = inputs.getSelector();
			if (selector != null) {
				String selectorName = selector.getSelectorName();
				if (selectorName != null) {
					MethodCaller<AnnotatedQuery> methodCaller = usesTargetMethods.get(new SelectorCaller(selectorName,
							queryMethod));
					// True only when the registered method carried UsesTarget; unknown selectors
					// and missing inputs give false.
					return methodCaller != null;
				}
				return false;
			}
			return false;
		}
		return false;
	} // end usesTarget(inputs)

	/**
	 * Tries to load all of the MethodCallers for all methods in the specified
	 * <code>queryClass</code>
	 * 
	 * @param queryClass
	 *            The Class to build selector names off all of the methods that
	 *            are annotated with {@link QuerySelector} and the
	 *            {@link QuerySQL}
	 */
	@SuppressWarnings("unchecked")
	protected void loadMethods(AnnotatedQuery queryClass) throws QueryException {

		if (queryClass == null) {
			throw new QueryException("The queryClass parameter cannot be null");
		}

		List<AnnotatedQuery> newSubs = new ArrayList<AnnotatedQuery>(1);
		try {

			Class<? extends AnnotatedQuery> cls = queryClass.getClass();
			Method[] allMethods = cls.getMethods();
			for (Method method : allMethods) {
				String methodName = method.getName();

				String selectorName = null;
				QueryMethod operation = null;
				String[] sqls = new String[0];
				boolean cached = false;
				boolean usesTarget = false;
				boolean found = false;

				Annotation[] annotations = method.getAnnotations();
				for (Annotation annotation : annotations) {
					if (annotation instanceof QuerySelector) {
						QuerySelector qs = (QuerySelector) annotation;
						selectorName = qs.name();
						operation = qs.operation();
						found = true;
					} else if (annotation instanceof QuerySQL) {
						QuerySQL qs = (QuerySQL) annotation;
						sqls = qs.value();
					} else if (annotation instanceof SubHandler) {
						// A SubHandler method must be public and take no arguments. Otherwise
						// getMethod throws NoSuchMethodException, and it is reported as a
						// QueryException. A return type that is not an AnnotatedQuery, or a null
						// result, is ignored.
						Method toCall = cls.getMethod(methodName, noClasses);
						if (toCall != null) {
							Class<?> returnType = toCall.getReturnType();
							if (AnnotatedQuery.class.isAssignableFrom(returnType)) {
								AnnotatedQuery aq = (AnnotatedQuery) toCall.invoke(queryClass, noArgs);
								if (aq != null) {
									newSubs.add(aq);
								} // end if(aq != null)
							} // end if(AnnotatedQuery.class.isAssignableFrom(returnType))
						} // end if(toCall != null)
					} else if (annotation instanceof CacheEnabled) {
						cached = true;
					} else if (annotation instanceof UsesTarget) {
						usesTarget = true;
					}
				} // end for(Annotation annotation : annotations)

				if (found) {
					SelectorCaller selCaller = new SelectorCaller(selectorName, operation);
					MethodCaller<AnnotatedQuery> methodCaller = new MethodCaller<AnnotatedQuery>(methodName, sqls,
							queryClass);
					// When a selector and operation pair is seen again, the later method replaces
					// the earlier one. Class.getMethods returns methods in no fixed order, so
					// which duplicate wins is not fixed.
					MethodCaller<AnnotatedQuery> oldSelector = methods.put(selCaller, methodCaller);

					if (oldSelector != null) {
						try {
							System.out.println("Duplicate selector: " + selectorName + " for operation: " + operation
									+ " was found in queryClass: " + queryClass.getClass().getName());
							System.out.println("        old method: " + oldSelector.getMethodName()
									+ " was replaced by new method: " + methodName);
						} catch (RuntimeException e) {
							// ignore, just dont print the warnings
						}
						// The flags of the replaced method are dropped, so only the new method's
						// own CacheEnabled and UsesTarget annotations decide the cached and
						// uses-target entries.
						cachedMethods.remove(selCaller);
						usesTargetMethods.remove(selCaller);
					} // end if(oldSelector)

					if (cached) {
						cachedMethods.put(selCaller, methodCaller);
					}

					if (usesTarget) {
						usesTargetMethods.put(selCaller, methodCaller);
					}

				} // end if(found)

			} // end for(Methods m : allMethods)

			if (newSubs != null) {
				for (AnnotatedQuery subs : newSubs) {
					if (subs != null) {
						// Sub-handlers are scanned into this instance's maps, not their own, so
						// every lookup here sees their selectors too. There is no record of
						// visited handlers, so the chain of SubHandler methods must not lead back
						// to a handler already being loaded.
						loadMethods(subs);
					} // end if(subs != null)
				} // end for(AnnotatedQuery subs : newSubs)
			} // end if(newSubs != null)

		} catch (QueryException qe) {
			throw qe;
		} catch (Exception e) {
			throw new QueryException(e.getMessage(), e);
		}
	} // end loadMethods(queryClass)

	/**
	 * Builds column maps from the handlers found in methods. Like initIOMaps, this calls init
	 * first so that methods is loaded.
	 */
	protected void initColumnMaps() throws QueryException {
		// call init, so that loadMethods() will get called first for certain
		init();
		if (!columnMapsInitialized.get()) {
			// need synchronize here otherwise we will get multiple loads of the
			// metadata
			synchronized (this) {
				if (!columnMapsInitialized.get()) {
					try {

						// A HashSet collapses a handler that serves many selectors into one entry,
						// so each handler class is scanned once.
						Set<AnnotatedQuery> subs = new HashSet<AnnotatedQuery>(1);
						Iterator<MethodCaller<AnnotatedQuery>> itr = methods.values().iterator();
						while (itr.hasNext()) {
							MethodCaller<AnnotatedQuery> mc = itr.next();
							if (mc != null) {
								AnnotatedQuery aq = mc.getSubHandler();
								if (aq != null) {
									subs.add(aq);
								} // end if(aq != null)
							} // end if(mc != null)
						} // end while(itr.hasNext())

						Iterator<AnnotatedQuery> itr1 = subs.iterator();
						while (itr1.hasNext()) {
							AnnotatedQuery aq = itr1.next();
							if (aq != null) {
								loadColumnMaps(aq);
							} // end if(aq != null)
						} // end while(itr1.hasNext())

						columnMapsInitialized.compareAndSet(false, true);

					} catch (RuntimeException e) {
						throw new QueryException(e.getMessage(), e);
					}
				}
			}
		} // end if(!columnMapsInitialized.get())
	} // end initColumnMaps()

	protected void initIOMaps() throws QueryException {
		// call init, so that loadMethods() will get called first for certain
		init();
		if (!IOMapsInitialized.get()) {
			// need synchronize here otherwise we will get multiple loads of the
			// metadata
			synchronized (this) {
				if (!IOMapsInitialized.get()) {
					try {

						Set<AnnotatedQuery> subs = new HashSet<AnnotatedQuery>(1);
						Iterator<MethodCaller<AnnotatedQuery>> itr = methods.values().iterator();
						while (itr.hasNext()) {
							MethodCaller<AnnotatedQuery> mc = itr.next();
							if (mc != null) {
								AnnotatedQuery aq = mc.getSubHandler();
								if (aq != null) {
									subs.add(aq);
								} // end if(aq != null)
							} // end if(mc != null)
						} // end while(itr.hasNext())

						Iterator<AnnotatedQuery> itr1 = subs.iterator();
						while (itr1.hasNext()) {
							AnnotatedQuery aq = itr1.next();
							if (aq != null) {
								loadIOMaps(aq);
							} // end if(aq != null)
						} // end while(itr1.hasNext())

						IOMapsInitialized.compareAndSet(false, true);

					} catch (RuntimeException e) {
						throw new QueryException(e.getMessage(), e);
					}
				}
			}
		} // end if(!IOMapsInitialized.get())
	} // end initIOMaps()

	protected void loadColumnMaps(AnnotatedQuery queryClass) throws QueryException {

		if (queryClass == null) {
			throw new QueryException("The queryClass parameter cannot be null");
		}

		try {
			Class<? extends AnnotatedQuery> cls = queryClass.getClass();
			Method[] allMethods = cls.getMethods();
			if (allMethods != null) {
				for (Method method : allMethods) {
					String methodName = method.getName();
					String selectorName = null;
					QueryMethod operation = null;
					List<Mapping> mapping = null;
					Map<String, List<Mapping>> mappingList = null;

					Annotation[] annotations = method.getAnnotations();
					for (Annotation annotation : annotations) {
						if (annotation instanceof QuerySelector) {
							QuerySelector qs = (QuerySelector) annotation;
							selectorName = qs.name();
							operation = qs.operation();
						} else if (annotation instanceof ColMap) {
							ColMap cm = (ColMap) annotation;
							Mapping[] params = cm.value();
							mapping = new ArrayList<Mapping>();
							for (Mapping p : params) {
								mapping.add(p);
							} // end for(Mapping p : params)
						} else if (annotation instanceof DriverColMaps) {
							DriverColMaps dcm = (DriverColMaps) annotation;
							DriverColMapDef[] theMappings = dcm.value();
							if (theMappings != null) {
								List<Mapping> plainMapping = mapping;
								mappingList = new HashMap<String, List<Mapping>>();
								for (DriverColMapDef mapdef : theMappings) {
									if (mapdef != null) {
										String key = mapdef.driverName();
										// Driver names are upper-cased so the substring match in
										// getQueryColumnMap ignores case. Null names are skipped,
										// and a repeated name keeps the last list.
										if (key != null) {
											key = key.toUpperCase();
											ColMap cm = mapdef.map();
											if (cm != null) {
												Mapping[] params = cm.value();
												mapping = new ArrayList<Mapping>();
												for (Mapping p : params) {
													mapping.add(p);
												} // end for(Mapping p :
													// params)
												mappingList.put(key, mapping);
											}
										}
									}
								} // end for(DriverColMapDef mapdef : theMappings)
								// The driver branch reuses mapping as a scratch variable, so the
								// plain list saved before the loop is restored to keep the last
								// driver list from being recorded as the plain column map below.
								mapping = plainMapping;

							} // end if(theMappings != null)
						} // end else if(annotation instanceof
							// DriverColMaps)
					} // end for(Annotation annotation : annotations)

					// A method yields at most one entry. A plain ColMap list takes precedence over
					// driver lists whenever it is still set at this point.
					if (selectorName != null && mapping != null) {
						annoColMaps.put(new SQLSelector(selectorName, operation), mapping);
					} else if (selectorName != null && mappingList != null) {
						annoColMapsByDriver.put(new SQLSelector(selectorName, operation), mappingList);
					} // end if(selectorName != null && mappingList != null)

				} // end for(Methods m : allMethods)
			} // end if(allMethods != null)
		} catch (RuntimeException e) {
			throw new QueryException(e.getMessage(), e);
		}
	} // end loadColumnMaps(queryClass)

	protected void loadIOMaps(AnnotatedQuery queryClass) throws QueryException {

		if (queryClass == null) {
			throw new QueryException("The queryClass parameter cannot be null");
		}

		try {
			Class<? extends AnnotatedQuery> cls = queryClass.getClass();
			Method[] allMethods = cls.getMethods();
			if (allMethods != null) {
				for (Method method : allMethods) {

					String selectorName = null;
					QueryMethod operation = null;
					String queryDescription = null;
					List<QueryParamSelector> inputs = null;
					List<QueryParamSelector> outputs = null;
					List<QueryParamSelector> qualifiers = null;
					List<ListParamSelector> listDefs = null;
					List<MapParamSelector> mapDefs = null;
					List<QueryParamSelector> inputTarget = null;
					List<QueryParamSelector> outputTarget = null;
					boolean underConstruction = false;
					boolean cached = false;

					Annotation[] annotations = method.getAnnotations();
					for (Annotation annotation : annotations) {
						if (annotation instanceof QueryDescription) {
							QueryDescription qd = (QueryDescription) annotation;
							queryDescription = qd.value();
						} else if (annotation instanceof QuerySelector) {
							QuerySelector qs = (QuerySelector) annotation;
							selectorName = qs.name();
							operation = qs.operation();
						} else if (annotation instanceof InputQueryParams) {
							InputQueryParams iqp = (InputQueryParams) annotation;
							QueryParam[] params = iqp.value();
							if (params != null) {
								inputs = new ArrayList<QueryParamSelector>();
								for (QueryParam p : params) {
									inputs.add(new QueryParamSelector(p.name(), p.type(), p.position(), p
											.allowsNull(), p.optional(), p.whereInput()));
								} // end for(QueryParam p : params)
							} // end if(params != null)
						} else if (annotation instanceof OutputQueryParams) {
							OutputQueryParams oqp = (OutputQueryParams) annotation;
							QueryParam[] params = oqp.value();
							if (params != null) {
								outputs= new ArrayList<QueryParamSelector>();
								for (QueryParam p : params) {
									outputs.add(new QueryParamSelector(p.name(), p.type(), p.position(), p
											.allowsNull(), p.optional(), p.whereInput()));
								} // end for(QueryParam p : params)
							} // end if(params != null)
						} else if (annotation instanceof QualifierQueryParams) {
							QualifierQueryParams iqp = (QualifierQueryParams) annotation;
							QueryParam[] params = iqp.value();
							if (params != null) {
								qualifiers = new ArrayList<QueryParamSelector>();
								for (QueryParam p : params) {
									qualifiers.add(new QueryParamSelector(p.name(), p.type(), p.position(), p
											.allowsNull(), p.optional(), p.whereInput()));
								} // end for(QueryParam p : params)
							} // end if(params != null)
						} else if (annotation instanceof ListQueryParams) {
							ListQueryParams lqp = (ListQueryParams) annotation;
							ListDef[] defs = lqp.value();
							if (defs != null) {
								listDefs = new ArrayList<ListParamSelector>();
								for (ListDef ld : defs) {
									listDefs.add(new ListParamSelector(ld.name(), ld.type(), ld.target()));
								} // end for(ListDef ld : defs)
							} // end if(defs != null)
						} else if (annotation instanceof MapQueryParams) {
							MapQueryParams mqp = (MapQueryParams) annotation;
							MapDef[] defs = mqp.value();
							if (defs != null) {
								mapDefs = new ArrayList<MapParamSelector>();
								for (MapDef md : defs) {
									QueryParam[] params = md.value();
									if (params != null) {
										List<QueryParamSelector> properties = new ArrayList<QueryParamSelector>();
										for (QueryParam p : params) {
											properties.add(new QueryParamSelector(p.name(), p.type(), p.position(), p
													.allowsNull(), p.optional(), p.whereInput()));
										} // end for(QueryParam p : params)
										mapDefs.add(new MapParamSelector(md.name(), md.target(), properties));
									} // end if(params != null)
								} // end for(MapDef md : defs)
							} // end if(defs != null)
						} else if (annotation instanceof InputTarget){
							InputTarget it = (InputTarget)annotation;
							QueryParam[] params = it.value();
							if (params != null) {
								inputTarget = new ArrayList<QueryParamSelector>();
								for (QueryParam p : params) {
									inputTarget.add(new QueryParamSelector(p.name(), p.type(), p.position(), p
											.allowsNull(), p.optional(), p.whereInput()));
								} // end for(QueryParam p : params)
							} // end if(params != null)
						} else if (annotation instanceof OutputTarget){
							OutputTarget ot = (OutputTarget)annotation;
							QueryParam[] params = ot.value();
							if (params != null) {
								outputTarget = new ArrayList<QueryParamSelector>();
								for (QueryParam p : params) {
									outputTarget.add(new QueryParamSelector(p.name(), p.type(), p.position(), p
											.allowsNull(), p.optional(), p.whereInput()));
								} // end for(QueryParam p : params)
							} // end if(params != null)
						} else if (annotation instanceof UnderConstruction) {
							underConstruction = true;
						} else if (annotation instanceof CacheEnabled) {
							cached = true;
						}
					} // end for(Annotation annotation : annotations)

					// Methods without QuerySelector are skipped. A later method with the same
					// selector and operation overwrites the earlier IOMaps.
					if (selectorName != null) {
						annoIOMaps.put(new SQLSelector(selectorName, operation), new IOMaps(queryDescription, inputs,
								outputs, qualifiers, mapDefs, listDefs, inputTarget, outputTarget, underConstruction, cached));
					} // end if(selectorName != null)

				} // end for(Methods m : allMethods)
			} // end if(allMethods != null)

		} catch (RuntimeException e) {
			throw new QueryException(e.getMessage(), e);
		}
	} // end loadIOMaps(queryClass)

	/**
	 * Returns the <code>MethodCaller</code>s for all of the query selectors for
	 * the DAO
	 * 
	 * @return Returns the unmodifiable set of the <code>MethodCaller</code>
	 *         with their selector names
	 * @throws QueryException
	 */
	public Iterable<Map.Entry<SelectorCaller, MethodCaller<AnnotatedQuery>>> getQuerySelectors()
			throws QueryException {
		// init it now
		init();

		if (methods != null) {
			// The set is a read-only live view, so selectors added by later loads show through it.
			return Collections.unmodifiableSet(methods.entrySet());
		} // end if(methods != null)

		return null;
	} // end getQuerySelectors()

	/**
	 * Finds or returns the specified MethodCaller for the passed in
	 * <code>selectorName</code> and <code>method</code>.
	 * 
	 * @return The MethodCaller found, otherwise null
	 */
	public MethodCaller<AnnotatedQuery> findMethodCaller(String selectorName, QueryMethod method) {

		// Does not call init(), so before the first init this returns null for every selector.
		if (selectorName == null) {
			throw new IllegalArgumentException("Missing selector name");
		} // end if(selectorName == null)

		if (method == null) {
			throw new IllegalArgumentException("Missing querymethod");
		} // end if(method == null)

		return methods.get(new SelectorCaller(selectorName, method));
	} // end findMethodCaller(selectorName)

	/**
	 * Returns the IOMaps for the associated annotated query
	 * 
	 * @param selectorName
	 *            The Query's name
	 * @param method
	 *            The QueryMethod
	 * @return Returns the IOMaps for the query, otherwise null
	 */
	public IOMaps getQueryIOMaps(String selectorName, QueryMethod method) throws QueryException {

		// IO maps are loaded lazily on the first lookup that has both a name and a method.
		if ((selectorName != null) && (method != null)) {
			initIOMaps();
			return annoIOMaps.get(new SQLSelector(selectorName, method));
		}

		return null;
	} // end getQueryIOMaps(selectorName, method)

	/**
	 * Gets the ColumnMap for the passed in selector name and QueryMethod.
	 * <p>
	 * The ColumnMap built for a selector is cached and returned on later
	 * calls.
	 * 
	 * @param selectorName
	 *            The name of the query selector
	 * @param type
	 *            The QueryMethod for the selector
	 * @return The ColumnMap for the specified querySelector and QueryMethod,
	 *         otherwise null
	 */
	public ColumnMap getQueryColumnMap(String selectorName, QueryMethod type) throws QueryException {
		return getQueryColumnMap(selectorName, type, null);
	} // end getQueryColumnMap(String selectorName, QueryMethod type)

	/**
	 * Gets the ColumnMap for the passed in selector name, QueryMethod, and
	 * Connection.
	 * <p>
	 * If a <code>conn</code> is provided, this method will also try to find the
	 * JDBC Driver's specific Column map for the specified selector name and it
	 * will return them
	 * <p>
	 * NOTE: The ColumnMap built for a selector is cached and returned on later
	 * calls.
	 * 
	 * @param selectorName
	 *            The name of the query selector
	 * @param type
	 *            The QueryMethod for the selector
	 * @return The ColumnMap for the specified querySelector and QueryMethod,
	 *         otherwise null
	 */
	public ColumnMap getQueryColumnMap(String selectorName, QueryMethod type, Object conn) throws QueryException {
		return getQueryColumnMap(selectorName, type, conn, true);
	} // end getQueryColumnMap(String selectorName, QueryMethod type, Object conn)

	
	/**
	 * Gets the ColumnMap for the passed in selector name, QueryMethod, and
	 * Connection.
	 * <p>
	 * If a <code>conn</code> is provided, this method will also try to find the
	 * JDBC Driver's specific Column map for the specified selector name and it
	 * will return them
	 * <p>
	 * NOTE: The ColumnMap built for a selector is cached and returned on later
	 * calls.
	 * 
	 * @param selectorName
	 *            The name of the query selector
	 * @param type The QueryMethod for the selector
	 * @param checkCache
	 *            If the ColumnMap is to be retrieved from the cache
	 * @return The ColumnMap for the specified querySelector and QueryMethod,
	 *         otherwise null
	 */
	public ColumnMap getQueryColumnMap(String selectorName, QueryMethod type, Object conn, boolean checkCache) throws QueryException {
		// Stays null only when selectorName or type is null; otherwise at least PASS_THRU is
		// returned.
		ColumnMap columnMap = null;

		if (selectorName != null && type != null) {
			initColumnMaps();
			SQLSelector key = new SQLSelector(selectorName, type);
			String driverName = null;

			// With checkCache false, both caches are bypassed and the map is rebuilt, and the new
			// map replaces any cached entry for the key.
			if (checkCache) {

				columnMap = colMaps.get(key);

				// check the driver specific cache only if there are items in it
				if (colMapsByDriver.size() > 0) {
					driverName = getJDBCDriverName(conn);
					if (columnMap == null && driverName != null) {
						driverName = driverName.trim();
						if (!"".equals(driverName)) {
							driverName = driverName.toUpperCase();

							Map<String, ColumnMap> index = colMapsByDriver.get(key);
							if (index != null) {
								columnMap = index.get(driverName);
							} // end if(index != null)
						} // end if(!"".equals(driverName))
					} // end if(columnMap == null && driverName != null)
				} // end if(colMapsByDriver.size() > 0)

			} // end if(checkCache)

			// Most paths below store the result in colMaps. Driver-specific results, matched or
			// not, are cached in colMapsByDriver, and a call without a connection for a selector
			// with driver maps caches nothing. Later calls for a cached key skip this build.
			if (columnMap == null) {
				List<Mapping> mapping = annoColMaps.get(key);
				if (mapping != null) {
					// A plain ColMap wins over any driver-specific maps for the same selector.
					columnMap = new HashColumnMap(mapping);
					colMaps.put(key, columnMap);
				} else if (conn != null && annoColMapsByDriver.size() > 0) {
					
					// driverName is still null here only when the cache branch was skipped, that
					// is, checkCache was false or colMapsByDriver was empty. Otherwise the name
					// was already read and normalised above.
					if (driverName == null){
						driverName = getJDBCDriverName(conn);
						driverName = driverName.trim();
						if (!"".equals(driverName)) {
							driverName = driverName.toUpperCase();
						} // end if(!"".equals(driverName)
					}

					Map<String, List<Mapping>> keyMapping = annoColMapsByDriver.get(key);
					if (keyMapping != null) {
						for (Map.Entry<String, List<Mapping>> entry : keyMapping.entrySet()) {
							String theKey = entry.getKey();
							// The driver-specific match is a substring test on upper-cased text. A
							// DriverColMapDef key of "ABC" becomes "ABC", and a driver reported as
							// "Abc Thin Driver " becomes "ABC THIN DRIVER", where indexOf finds it
							// at 0. keyMapping is a HashMap, so when several keys match, the one
							// used depends on iteration order.
							if (driverName.indexOf(theKey) != -1) {
								mapping = entry.getValue();
								columnMap = new HashColumnMap(mapping);
								Map<String, ColumnMap> index = driverIndex(key);
								// The cache entry is keyed by the full upper-cased driver name,
								// not by the matching key. The cache branch above compares against
								// that same full name.
								index.put(driverName, columnMap);
								break;
							} // end if(driverName.indexOf(theKey) > -1)
						} // end for(Map.Entry<String, List<Mapping>> entry :

						// A driver list exists for this selector but none of its keys matched.
						// PASS_THRU is therefore cached under this driver name only, so a
						// connection whose driver does match still gets its own map.
						if (columnMap == null) {
							columnMap = PASS_THRU;
							driverIndex(key).put(driverName, columnMap);
						}

					} // end if(keyMapping != null)
					else {
						columnMap = PASS_THRU;
						colMaps.put(key, columnMap);
					}

				} else {
					columnMap = PASS_THRU;
					// Without a connection, a selector with driver maps is not cached, so a later
					// call with a connection can still find its driver-specific map.
					if (!annoColMapsByDriver.containsKey(key)) {
						colMaps.put(key, columnMap);
					}
				}
			} // end if(columnMap == null)
		} // end if(selectorName)

		return columnMap;
	} // end getQueryColumnMap(selectorName, type)

	private Map<String, ColumnMap> driverIndex(SQLSelector key) {
		Map<String, ColumnMap> index = colMapsByDriver.get(key);
		if (index == null) {
			Map<String, ColumnMap> newIndex = new ConcurrentHashMap<String, ColumnMap>();
			index = colMapsByDriver.putIfAbsent(key, newIndex);
			if (index == null) {
				index = newIndex;
			}
		}
		return index;
	}

	/**
	 * Returns the JDBC Driver name associated with tht specified Connection.
	 * <p>
	 * If <code>conn</code> is null, then null will be returned. If
	 * <code>conn</code> is an {@link String} or another object, then
	 * <code>String.valueOf(conn)</code> will be returned.
	 * <p>
	 * If the JDBC driver has an issue with returning the DriverName, a
	 * QueryException is thrown.
	 * 
	 * @param conn
	 *            The connection to determine the Driver Name for
	 * @return The Driver name associated with the connection
	 */
	public static String getJDBCDriverName(Object conn) throws QueryException{
		// Returns null only when conn is null.
		String driverName = null;
		try {

			if (conn != null) {
				if (conn instanceof Connection) {
					// A Connection is asked for its metadata driver name. Any other non-null
					// object, such as a String naming the driver, is turned into text with
					// String.valueOf. A null conn gives null.
					driverName = ((Connection) conn).getMetaData().getDriverName();
				} else {
					driverName = String.valueOf(conn);
				}
			}

			return driverName;
		} catch (SQLException sqle) {
			// A SQLException while reading metadata is converted to a QueryException, so column
			// map lookups with a Connection can fail for that reason.
			throw new QueryException(sqle.getMessage(), sqle);
		} // end try/catch(SQLException)
	} // end getJDBCDriverName(conn)

	/**
	 * This call will query the Inputs Selector for the selectorName and find
	 * the {@link MethodCaller} for that selectorName.
	 * <p>
	 * Next call will find the ColumnMap to use.
	 * 
	 * @see #getQueryColumnMap(String, QueryMethod)
	 */
	@SuppressWarnings("unchecked")
	protected void execute(QueryMethod method, DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs) throws QueryException {
		try {
			init();

			if (inputs != null) {

				Selector selector = inputs.getSelector();
				if (selector != null) {

					String selectorName = selector.getSelectorName();
					MethodCaller<AnnotatedQuery> methodCaller = methods.get(new SelectorCaller(selectorName, method));
					if (methodCaller != null) {

						String methodName = methodCaller.getMethodName();
						AnnotatedQuery theClass = methodCaller.getSubHandler();
						if (theClass == null) {
							theClass = this;
						} // end if(theClass == null)

						// The column map is resolved through this instance even when a sub-handler
						// runs the query, because sub-handler column maps are stored in this
						// instance's maps.
						ColumnMap map = getQueryColumnMap(selectorName, method, conn);
						// The target method is looked up by name with the exact parameter list in
						// callQueryArgs. It must be public and declare (DAOConnection,
						// QueryHandler, Connection, Inputs, ColumnMap) in that order.
						Method toCall = theClass.getClass().getMethod(methodName, callQueryArgs);
						Object[] callValues = { daoConn, queryHandler, conn, inputs, map };
						toCall.invoke(theClass, callValues);

					} else {
						throw new MetadataException("No Annotated method for Query selector: '" + selectorName + "'");
					} // end else
				} else {
					throw new QueryException("Unknown Query Operation - No Selector was specified");
				} // end else
			} else {
				throw new QueryException("Unknown Query Operation - No Input was specified");
			} // end else

		} catch (QueryException qe) {
			throw qe;
		} catch (InvocationTargetException ite) {
			// A QueryException thrown inside the annotated method is rethrown as is, so callers
			// see the original rather than a reflection wrapper. Any other cause is wrapped
			// together with the InvocationTargetException.
			Throwable target = ite.getTargetException();
			if (target instanceof QueryException) {
				throw (QueryException) target;
			} else {
				throw new QueryException(ite.getMessage(), ite);
			} // end if(target)
		} catch (Exception e) {
			throw new QueryException(e.getMessage(), e);
		} // end try/catch

	} // end execute(method, daoConn, queryHandler,conn, inputs)

	/**
	 * A Class to contain the SQL Selector
	 * <p>
	 * A Selector is a unique Key that binds an SQL statement in a known manner,
	 * so that the statement can be looked up by the passed in key.
	 * <p>
	 * In this implementation, <b>name</b> is the key for the SQL Statement
	 * 
	 * 
	 */
	public static class SQLSelector {
		/**
		 * sqlName is never null after construction, which hashCode and equals rely on.
		 */
		protected String sqlName;

		protected QueryMethod usage;

		public SQLSelector(String sqlName, QueryMethod usage) throws IllegalArgumentException {
			super();
			setSqlName(sqlName);
			setUsage(usage);
		} // end SQLSelector(sqlName, usage)

		/**
		 * @return the key - The unique selector name for the SQL Statement and
		 *         its usage
		 */
		public String getSqlName() {
			return sqlName;
		}

		/**
		 * @param sqlName
		 *            the sqlName to set
		 */
		protected void setSqlName(String sqlName) throws IllegalArgumentException {
			if (sqlName == null) {
				throw new IllegalArgumentException("sqlName cannot be null");
			} // end if(sqlName == null)
			this.sqlName = sqlName;
		}

		/**
		 * Sets the way this sqlName will be used. For example
		 * {@link QueryMethod#getResult} will be used for getResults().
		 * 
		 * @param usage
		 *            The way the sqlName will be used
		 */
		protected void setUsage(QueryMethod usage) {
			this.usage = usage;
		}

		/**
		 * @return Returns the way this sqlName will be used. For example
		 *         {@link QueryMethod#getResult} will be used for getResults().
		 */
		public QueryMethod getUsage() {
			return usage;
		}

		@Override
		public int hashCode() {
			// Only the name feeds the hash, so selectors that differ only in usage share a bucket.
			// This stays consistent with equals, which also compares usage.
			return getSqlName().hashCode();
		}

		@Override
		public boolean equals(Object other) {
			if (other == this) {
				return true;
			}
			if (other instanceof SQLSelector) {

				SQLSelector ss = (SQLSelector) other;
				// usage may be null, since setUsage does not check it, so usage is compared by
				// identity.
				if (getSqlName().equals(ss.getSqlName()) && getUsage() == ss.getUsage()) {
					return true;
				}
			}
			return false;
		}

	} // end class SQLSelector

	public static class QueryParamSelector {

		protected String name;

		protected ParamType type;

		protected int position;

		protected boolean allowsNull;

		protected boolean optional;

		protected boolean whereInput;

		/**
		 * name and type are required and throw IllegalArgumentException when null; position must
		 * be -1 or more.
		 */
		public QueryParamSelector(String name, ParamType type, int position, boolean allowsNull, boolean optional, boolean whereInput)
				throws IllegalArgumentException {
			super();
			setName(name);
			setType(type);
			setPosition(position);
			setAllowsNull(allowsNull);
			setOptional(optional);
			setWhereInput(whereInput);
		} // end QueryParamSelector(name, type, position, allowsNull, optional, whereInput)

		/**
		 * @return the Java Bean PropertyName (getXXXX, setXXXX)
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the Java Bean PropertyName (getXXXX, setXXXX)
		 */
		protected void setName(String name) throws IllegalArgumentException {
			if (name == null) {
				throw new IllegalArgumentException("Name cannot be null");
			}
			this.name = name;
		}

		/**
		 * @return the Query Parameter type (In, Out, InOut) for the associated
		 *         Java Bean property
		 */
		public ParamType getType() {
			return type;
		}

		/**
		 * Sets the Query Parameter type (In, Out, InOut) for the associated
		 * Java Bean property
		 */
		protected void setType(ParamType type) throws IllegalArgumentException {
			if (type == null) {
				throw new IllegalArgumentException("Type cannot be null");
			}
			this.type = type;
		}

		/**
		 * @return The position this parameter has in the query statement
		 */
		public int getPosition() {
			return position;
		}

		/**
		 * Sets the position this parameter has in the query statement
		 */
		protected void setPosition(int position) throws IllegalArgumentException {
			// -1 is accepted; only values below -1 throw.
			if (position < -1) {
				throw new IllegalArgumentException("Position cannot be negative");
			}
			this.position = position;
		}

		/**
		 * @return <code>true</code> if this parameter allows null values,
		 *         otherwise <code>false</code>
		 */
		public boolean isAllowsNull() {
			return allowsNull;
		}

		/**
		 * Sets the <code>true</code> if this parameter allows null values,
		 * otherwise disallows null values
		 */
		protected void setAllowsNull(boolean allowsNull) {
			this.allowsNull = allowsNull;
		}

		public boolean isOptional() {
			return optional;
		}

		public void setOptional(boolean optional) {
			this.optional = optional;
		}

		public boolean isWhereInput() {
			return whereInput;
		}

		public void setWhereInput(boolean whereInput) {
			this.whereInput = whereInput;
		}
	} // end class QueryParamSelector

	public static class ListParamSelector {

		protected String name;

		protected ParamType type;

		protected ParamTarget target;

		/**
		 * All three arguments are required; a null argument throws IllegalArgumentException.
		 */
		public ListParamSelector(String name, ParamType type, ParamTarget target) {
			super();
			setName(name);
			setType(type);
			setTarget(target);
		} // end ListParamSelector(name, type, target)

		/**
		 * @return the Java Bean PropertyName (getListXXXX, setListXXXX) for the
		 *         List
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the Java Bean PropertyName (getListXXXX, setListXXXX) for the
		 * List
		 */
		public void setName(String name) {
			if (name == null) {
				throw new IllegalArgumentException("The name cannot be null");
			} // end if(name == null)
			this.name = name;
		}

		/**
		 * @return The Type of ParamType
		 */
		public ParamType getType() {
			return type;
		}

		/**
		 * Sets The ParamType
		 * 
		 * @param type
		 *            cannot be null
		 */
		public void setType(ParamType type) {
			if (type == null) {
				throw new IllegalArgumentException("The ParamType cannot be null");
			} // end if(type == null)
			this.type = type;
		}

		/**
		 * @return The Target Added to the List
		 */
		public ParamTarget getTarget() {
			return target;
		}

		/**
		 * Sets the Target to be added to the list
		 * 
		 * @param target
		 */
		public void setTarget(ParamTarget target) {
			if (target == null) {
				throw new IllegalArgumentException("The target cannot be null");
			} // end if(target == null)
			this.target = target;
		}

	} // end class ListParamSelector

	public static class MapParamSelector {

		protected String mapPropertyName;

		protected ParamTarget target;

		protected List<QueryParamSelector> entries;

		/**
		 * All three arguments are required. The entries list is kept by reference.
		 */
		public MapParamSelector(String mapPropertyName, ParamTarget target, List<QueryParamSelector> entries)
				throws IllegalArgumentException {
			super();
			setMapPropertyName(mapPropertyName);
			setTarget(target);
			setEntries(entries);
		} // end MapParamSelector(mapName, target, entries)

		/**
		 * @return The Java Bean PropertyName (getMapXXXX, setMapXXXX) for the
		 *         Map
		 */
		public String getMapPropertyName() {
			return mapPropertyName;
		}

		/**
		 * Sets the Java Bean PropertyName (getMapXXXX, setMapXXXX) for the Map
		 */
		public void setMapPropertyName(String mapPropertyName) {
			if (mapPropertyName == null) {
				throw new IllegalArgumentException("The map's Name cannot be null");
			} // end if(mapPropertyName == null)
			this.mapPropertyName = mapPropertyName;
		}

		/**
		 * @return The Target Added to the Map
		 */
		public ParamTarget getTarget() {
			return target;
		}

		/**
		 * Sets the Target to be added to the map
		 * 
		 * @param target
		 */
		public void setTarget(ParamTarget target) {
			if (target == null) {
				throw new IllegalArgumentException("The Target cannot be null");
			} // end if(target == null)
			this.target = target;
		}

		/**
		 * @return The Map Entries
		 */
		public List<QueryParamSelector> getEntries() {
			// Read-only view over the list given to setEntries, which is not copied, so later
			// changes to that list show through.
			return Collections.unmodifiableList(entries);
		}

		/**
		 * Sets the entries for the Map Definition, vs the individual Map Key
		 * Value Pairs.
		 * <p>
		 * Refer to {@link MapQueryParams}
		 * 
		 * @param entries
		 */
		public void setEntries(List<QueryParamSelector> entries) {
			if (entries == null) {
				throw new IllegalArgumentException("The entries cannot be null");
			} // end if(entries == null)
			this.entries = entries;
		}

	} // end class MapParamSelector

	public static class IOMaps {

		protected boolean cached;

		protected boolean underConstuction;

		protected String description;

		protected List<QueryParamSelector> inputs;

		protected List<QueryParamSelector> outputs;

		protected List<QueryParamSelector> qualifiers;

		protected List<MapParamSelector> maps;

		protected List<ListParamSelector> lists;
		
		protected List<QueryParamSelector> inputTarget;
		
		protected List<QueryParamSelector> outputTarget;

		/**
		 * Null lists are turned into empty ones; description may stay null.
		 */
		public IOMaps(String description, List<QueryParamSelector> inputs, List<QueryParamSelector> outputs,
				List<QueryParamSelector> qualifiers, List<MapParamSelector> maps, List<ListParamSelector> lists,
				List<QueryParamSelector> inputTarget, List<QueryParamSelector> outputTarget, boolean underConstruction, boolean cached) throws IllegalArgumentException {
			super();
			setDescription(description);
			setInputs(inputs);
			setOutputs(outputs);
			setQualifiers(qualifiers);
			setMaps(maps);
			setLists(lists);
			setInputTarget(inputTarget);
			setOutputTarget(outputTarget);
			setUnderConstuction(underConstruction);
			setIsCached(cached);
		}

		/**
		 * @return the description
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * @param description
		 *            the description to set
		 */
		protected void setDescription(String description) {
			this.description = description;
		}

		/**
		 * @return An unmodifiable List of QueryParamSelectors for the Inputs
		 *         for the query
		 */
		public List<QueryParamSelector> getInputs() {
			// The lists are stored as passed in, not copied. The getters wrap them read-only, but
			// changes made through the original list still show.
			return Collections.unmodifiableList(inputs);
		}

		/**
		 * Sets the Inputs for the Query
		 * 
		 * @param inputs
		 *            Null will be substituted for an empty list
		 */
		protected void setInputs(List<QueryParamSelector> inputs) throws IllegalArgumentException {

			// do not allow null
			if (inputs == null) {
				// Null becomes an empty list, so the getters never return null and never throw on
				// a missing annotation.
				inputs = new ArrayList<QueryParamSelector>(0);
			} // end if(inputs == null)

			this.inputs = inputs;
		}

		/**
		 * @return An unmodifiable List of QueryParamSelectors for the Outputs
		 *         for the query
		 */
		public List<QueryParamSelector> getOutputs() {
			return Collections.unmodifiableList(outputs);
		}

		/**
		 * @return The writeable list of all of the Outputs for the Query
		 */
		public List<QueryParamSelector> getWritableOutputs() {
			// Returns the backing list itself, so changes made through it change this IOMaps.
			return outputs;
		}

		/**
		 * Sets the Outputs for the Query
		 * 
		 * @param outputs
		 *            Null will be substituted for an empty list
		 */
		protected void setOutputs(List<QueryParamSelector> outputs) throws IllegalArgumentException {

			// do not allow null
			if (outputs == null) {
				outputs = new ArrayList<QueryParamSelector>(0);
			} // end if(outputs == null)

			this.outputs = outputs;
		}

		/**
		 * @return An unmodifiable List of QueryParamSelectors for the
		 *         Qualifiers for the query
		 */
		public List<QueryParamSelector> getQualifiers() {
			return Collections.unmodifiableList(qualifiers);
		}

		/**
		 * Sets the Qualifiers for the Query
		 * 
		 * @param qualifiers
		 *            Null will be substituted for an empty list
		 */
		protected void setQualifiers(List<QueryParamSelector> qualifiers) throws IllegalArgumentException {

			// do not allow null
			if (qualifiers == null) {
				qualifiers = new ArrayList<QueryParamSelector>(0);
			} // end if(qualifiers == null)

			this.qualifiers = qualifiers;
		}

		/**
		 * @return An unmodifiable List of {@link MapParamSelector} for the
		 *         Maps for the query
		 */
		public List<MapParamSelector> getMaps() {
			return Collections.unmodifiableList(maps);
		}

		/**
		 * Sets the Maps for the Query
		 * 
		 * @param maps
		 *            Null will be substituted for an empty list
		 */
		public void setMaps(List<MapParamSelector> maps) {

			// do not allow null
			if (maps == null) {
				maps = new ArrayList<MapParamSelector>(0);
			} // end if(maps == null)

			this.maps = maps;
		}

		/**
		 * @return An unmodifiable List of {@link ListParamSelector} for the
		 *         Lists for the query
		 */
		public List<ListParamSelector> getLists() {
			return Collections.unmodifiableList(lists);
		}

		/**
		 * Sets the Lists for the Query
		 * 
		 * @param lists
		 *            Null will be substituted for an empty list
		 */
		public void setLists(List<ListParamSelector> lists) {
			// do not allow null
			if (lists == null) {
				lists = new ArrayList<ListParamSelector>(0);
			} // end if(lists == null)

			this.lists = lists;
		}

		/**
		 * @return Returns the inputTarget.
		 */
		public List<QueryParamSelector> getInputTarget() {
			// Unlike the other getters, the backing list is returned without a read-only wrapper.
			return inputTarget;
		}

		/**
		 * @param inputTarget The inputTarget to set.
		 */
		public void setInputTarget(List<QueryParamSelector> inputTarget) {
			// do not allow null
			if (inputTarget == null) {
				inputTarget = new ArrayList<QueryParamSelector>(0);
			} // end if(inputTarget == null)
			this.inputTarget = inputTarget;
		}

		/**
		 * @return Returns the outputTarget.
		 */
		public List<QueryParamSelector> getOutputTarget() {
			// The backing list is returned directly, so callers can change it.
			return outputTarget;
		}

		/**
		 * @param outputTarget The outputTarget to set.
		 */
		public void setOutputTarget(List<QueryParamSelector> outputTarget) {
			// do not allow null
			if (outputTarget == null) {
				outputTarget = new ArrayList<QueryParamSelector>(0);
			} // end if(outputTarget == null)
			this.outputTarget = outputTarget;
		}

		/**
		 * @return <code>true</code> if the query - Method is under construction,
		 *         otherwise false
		 */
		public boolean isUnderConstuction() {
			return underConstuction;
		}

		/**
		 * Sets the queries underConstruction property. If set to
		 * <code>true</code> it is "under Construction" otherwise not.
		 * 
		 * @param underConstuction
		 */
		protected void setUnderConstuction(boolean underConstuction) {
			this.underConstuction = underConstuction;
		}

		/**
		 * @return Returns <code>true</code> if query is cached, otherwise
		 *         <code>false</code>
		 */
		public boolean isCached() {
			return cached;
		}

		/**
		 * @param cached
		 *          Sets the isCache flag
		 */
		protected void setIsCached(boolean cached) {
			this.cached = cached;
		}

	} // end class IOMaps

} // end class AnnotatedQuery
