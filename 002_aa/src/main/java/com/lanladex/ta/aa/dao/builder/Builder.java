package com.lanladex.ta.aa.dao.builder;

import com.lanladex.ta.aa.dao.BatchProvider;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.Entifier;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Notificant;
import com.lanladex.ta.aa.dao.Notifier;
import com.lanladex.ta.aa.dao.ObjectReader;
import com.lanladex.ta.aa.dao.Resultant;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsReader;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * 
 * Builder interface for construction of query objects, filling the input
 * parameters of the ? and retrieving them
 * 
 * Multiple overloaded methods exist for each type of function or call.
 * 
 */
public interface Builder
{

  /**
   * select statement
   * 
   * @param sql
   * @param noNullTypes
   * @return Builder
   * @throws QueryException
   */
  Builder select(String sql, boolean... noNullTypes)
    throws QueryException;

  /**
   * select statement
   * @param inputs
   * @param noNullTypes
   * @return Builder
   * @throws QueryException
   */
  Builder select(Inputs inputs, boolean... noNullTypes)
    throws QueryException;

  /**
   * insert statement
   * 
   * @param sql
   * @return Builder
   * @throws QueryException
   */
  Builder insert(String sql)
    throws QueryException;

  /**
   * insert statement
   * @param inptus
   * @return Builder
   * @throws QueryException
   */
  Builder insert(Inputs inptus)
    throws QueryException;

  /**
   * update statement
   * 
   * @param sql
   * @return Builder
   * @throws QueryException
   */
  Builder update(String sql)
    throws QueryException;

  /**
   * update
   * @param inputs
   * @return Builder
   * @throws QueryException
   */
  Builder update(Inputs inputs)
    throws QueryException;

  /**
   * Upsert statement
   * 
   * @param sql
   * @return Builder
   * @throws QueryException
   */
  Builder upsert(String sql)
    throws QueryException;

  /**
   * Upsert
   * @param inputs
   * @return Builder
   * @throws QueryException
   */
  Builder upsert(Inputs inputs)
    throws QueryException;

  /**
   * Delete statement
   * 
   * @param sql
   * @return Builder
   * @throws QueryException
   */
  Builder delete(String sql)
    throws QueryException;

  /**
   * Delete
   * @param inputs
   * @return Builder
   * @throws QueryException
   */
  Builder delete(Inputs inputs)
    throws QueryException;

  /**
   * sql query
   * 
   * @param sql
   * @param data
   * @return Builder
   * @throws QueryException
   */
  Builder setSQL(final String sql, Object... data)
    throws QueryException;

  /**
   * set callable statement
   * 
   * @param sql
   * @return Builder
   * @throws QueryException
   */
  Builder setCallable(final String sql)
    throws QueryException;

  /**
   * set in parameter
   * 
   * @param position
   * @param parameter
   * @param sqlType
   * @param scale
   * @return Builder
   * @throws QueryException
   */
  Builder inputTyped(final int position, final Object parameter, 
      final int sqlType, final int... scale)
    throws QueryException;

  /**
   * set out parameter
   * 
   * @param position
   * @param paramKey
   * @param sqlType
   * @param scale
   * @return Builder
   * @throws QueryException
   */
  Builder outputParam(final int position, final String paramKey, 
      final int sqlType,
      final int... scale)
    throws QueryException;

  /**
   * set out parameter and get results
   * 
   * @param position
   * @param paramKey
   * @param sqlType
   * @return Builder
   * @throws QueryException
   */
  Builder outputValue(final int position, final String paramKey, 
      final int sqlType)
    throws QueryException;

  /**
   * output values as index map keys convert position based values into key
   * names
   * 
   * @param position
   * @param indexMap
   * @return Builder
   * @throws QueryException
   */
  Builder outputValueMapByIndex(final int position, 
      final Map<String, Integer> indexMap)
    throws QueryException;

  /**
   * set out parameter and get results
   * 
   * @param position
   * @param paramKey
   * @param sqlType
   * @return Builder
   * @throws QueryException
   */
  Builder outputValue(final int position, final String paramKey, 
      final String sqlType)
    throws QueryException;

  /**
   * output values as key map keys convert position based values into key names
   * 
   * @param position
   * @param nameMap
   * @return
   * @throws QueryException
   */
  Builder outputValueMapByName(final int position, 
      final Map<String, String> nameMap)
    throws QueryException;

  /**
   * more results based on position index if -1 at the end, true will be result
   * set false will be update count
   * 
   * @param sequence
   * @return
   * @throws QueryException
   */
  Builder moreResults(final int sequence)
    throws QueryException;

  /**
   * input from a result set from a previous query
   * @param results result set to load
   * @param columns optional items designating the columns to include
   * @return Builder
   * @throws QueryException
   */
  Builder input(final Results results, String... columns)
    throws QueryException;

  /**
   * input from an inputs
   * @param set inputs to load
   * @param keys designating the keys to include
   * @return Builder
   * @throws QueryException
   */
  Builder input(final Inputs set, String... keys)
    throws QueryException;

  /**
   * return input from a map
   * 
   * @param map
   * @param keys those designate the keys, only those included should be loaded
   * @return Builder
   * @throws QueryException
   */
  Builder input(final Map<String, Object> map, String... keys)
    throws QueryException;

  /**
   * input from a bean
   * 
   * @param bean
   * @param includeFields those designate the fields, only those included should be loaded
   * @return
   * @throws QueryException
   */
  Builder inputBean(final Object bean, final String... includeFields)
    throws QueryException;

  /**
   * return input
   * 
   * @param key
   * @param parameter
   * @param noNullType non-null type flag
   * @return Builder
   * @throws QueryException
   */
  Builder input(final String key, final Object parameter, 
      final boolean... noNullType)
    throws QueryException;

  /**
   * return input that allows null to be set
   * 
   * @param key
   * @param parameter
   * @return Builder
   * @throws QueryException
   */
  Builder inputAllowNull(final String key, final Object parameter)
    throws QueryException;

  /**
   * return input on condition boolean condition true will include it, false
   * will not.
   * 
   * @param condition
   * @param key
   * @param parameter
   * @param noNullType
   * @return Builder
   * @throws QueryException
   */
  Builder inputOnCondition(boolean condition, final String key, 
      final Object parameter, final boolean... noNullType)
    throws QueryException;

  /**
   * input if not null
   * 
   * @param key
   * @param parameter
   * @return Builder
   * @throws QueryException
   */
  Builder inputIfNotNull(final String key, Object parameter)
    throws QueryException;

  /**
   * input if not null converting into a string
   * @param key
   * @param parameter
   * @return Builder
   * @throws QueryException
   */
  Builder inputAsStringIfNotNull(final String key, final Object parameter)
    throws QueryException;

  /**
   * input if not null converting into a standardized uppercase version
   * @param key
   * @param parameter
   * @param noNullType
   * @return Builder
   * @throws QueryException
   */
  Builder inputAsUpperCase(final String key, final String parameter, final boolean... noNullType)
    throws QueryException;

  /**
   * input if not null converting into a standardized uppercase version
   * @param position
   * @param parameter
   * @param noNullType
   * @return Builder
   * @throws QueryException
   */
  Builder inputAsUpperCase(final int position, final String parameter, final boolean... noNullType)
    throws QueryException;

  /**
   * return input if not null converting into a standardized lower case version
   * @param key
   * @param parameter
   * @param noNullType
   * @return Builder
   * @throws QueryException
   */
  Builder inputAsLowerCase(final String key, final String parameter, final boolean... noNullType)
    throws QueryException;

  /**
   * return input if not null converting into a standardized lower case version
   * @param position
   * @param parameter
   * @param noNullType
   * @return Builder
   * @throws QueryException
   */
  Builder inputAsLowerCase(final int position, final String parameter, final boolean... noNullType)
    throws QueryException;

  /**
   * return input in order of indexes for the collection specified tolerating
   * size differences setting via iteration a series of indices the index order
   * provided will activate the iterator
   * 
   * @param parameters
   * @param position parameters marker position starting index
   * @param sqlType
   * @param noNullType non-null type flag
   * @param indexes that specify the order of the iterable list (or array)
   *            (applies to array parameter types only)
   * @return Builder
   * @throws QueryException
   */
  Builder inputFromCollection(final Collection<?> parameters, AtomicInteger position, 
      int sqlType, boolean noNullType, int... indexes)
    throws QueryException;

  /**
   * return input in order of indexes for the collection specified tolerating size differences setting via iteration a
   * series of indices and setting the remainder up to the index provided
   * 
   * @param parameters
   * @param positions parameters marker position starting index
   * @param sqlType
   * @param noNullType non-null type flag
   * @param fillIndex index up to which the remainder is set
   * @return Builder
   * @throws QueryException
   */
  Builder inputFromCollectionWithFill(final Collection<?> parameters, AtomicInteger positions, 
      int sqlType, boolean noNullType, int fillIndex)
    throws QueryException;

  /**
   * return input on condition
   * 
   * @param condition
   * @param position
   * @param parameter
   * @param noNullType non-null type flag
   * @return Builder
   * @throws QueryException
   */
  Builder inputOnCondition(boolean condition, final int position, 
      final Object parameter, final boolean... noNullType)
    throws QueryException;

  /**
   * return input allowing null
   * 
   * @param position
   * @param parameter
   * @return Builder
   * @throws QueryException
   */
  Builder inputAllowNull(final int position, final Object parameter)
    throws QueryException;

  /**
   * return input
   * 
   * @param position
   * @param parameter
   * @param noNullType non-null type flag
   * @return Builder
   * @throws QueryException
   */
  Builder input(final int position, final Object parameter, 
      final boolean... noNullType)
    throws QueryException;

  /**
   * qualifier to the sql to add to the query string if true
   * 
   * @param aKey
   * @param sql
   * @return Builder
   * @throws QueryException
   */
  Builder qualify(final String aKey, final Object sql)
    throws QueryException;

  /**
   * qualify on condition boolean condition true will include it, false will not
   * include it.
   * 
   * @param condition
   * @param key
   * @param sql
   * @return Builder
   * @throws QueryException
   */
  Builder qualifyOnCondition(boolean condition, final String key, 
      final Object sql)
    throws QueryException;

  /**
   * set jndi value to execute in an application server environment
   * 
   * @param jndiName
   * @return Builder
   * @throws QueryException
   */
  Builder useJNDI(final String jndiName)
    throws QueryException;

  /**
   * set query method
   * 
   * @param qm
   * @return Builder
   * @throws QueryException
   */
  Builder queryMethod(final QueryMethod qm)
    throws QueryException;

  /**
   * set isolation level
   * 
   * @param level
   * @return Builder
   * @throws QueryException
   */
  Builder isolation(final Controls.IsolationLevel level)
    throws QueryException;

  /**
   * Override result set holdability
   * @param override
   * @return Builder
   * @throws QueryException
   */
  Builder holdability(final int override)
    throws QueryException;
  
  /**
   * assign an override query contract under
   * @param contractName
   * @param contractVersion
   * @return Builder
   * @throws QueryException
   */
  Builder contract(final String contractName, final int contractVersion)
  throws QueryException;

  /**
   * set debug mode
   * 
   * @param logger
   * @return Builder
   * @throws QueryException
   */
  Builder debug(final Logger logger)
    throws QueryException;

  /**
   * set debug mode
   * 
   * @param value
   * @return Builder
   * @throws QueryException
   */
  Builder debug(final boolean... value)
    throws QueryException;

  /**
   * display as java source code
   * 
   * @param classId
   * @return Builder
   * @throws QueryException
   */
  Builder displayAs(final String classId)
    throws QueryException;

  /**
   * clear out inputs
   * 
   * @return Builder
   * @throws QueryException
   */
  Builder clearInputs()
    throws QueryException;

  /**
   * set scrollable on the result set or query
   * 
   * @param absolute
   * @return Builder
   * @throws QueryException
   */
  Builder scrollable(final boolean... absolute)
    throws QueryException;

  /**
   * set updateable on the result set or query
   * 
   * @param deleteInsert
   * @return Builder
   * @throws QueryException
   */
  Builder updateable(final boolean... deleteInsert)
    throws QueryException;

  /**
   * set timeout of the query in seconds
   * 
   * @param seconds
   * @return Builder
   * @throws QueryException
   */
  Builder timeout(final int seconds)
    throws QueryException;

  /**
   * set fetchsize in number of rows
   * 
   * @param rows
   * @return Builder
   * @throws QueryException
   */
  Builder fetchSize(final int rows)
    throws QueryException;

  /**
   * format pattern marker ${0} with value swapped into a match
   * 
   * @param group
   * @param positionValue object in list to be swapped in
   * @return Builder
   * @throws QueryException
   */
  Builder format(final int group, final Object positionValue)
    throws QueryException;

  /**
   * format cycling pattern marker ${0} with value swapped into a match
   * 
   * @param cycle
   * @param group
   * @param positionValue object in list to be swapped in
   * @return Builder
   * @throws QueryException
   */
  Builder formatOnCondition(final boolean cycle, final int group, 
      final Object... positionValue)
    throws QueryException;

  /**
   * in clause
   * 
   * @param marker
   * @param inSource
   * @return Builder
   * @throws QueryException
   */
  Builder inClause(final int marker, final Collection<?> inSource)
    throws QueryException;

  /**
   * set formatting cycles
   * 
   * @param cycles
   * @return Builder
   * @throws QueryException
   */
  Builder formatCycles(final int cycles)
    throws QueryException;


  /**
   * get one item as returned by a select
   * 
   * @param claas
   * @return single value of the class type specified
   * @throws QueryException
   */
  <T> T get(final Class<T> claas)
    throws QueryException;

  /**
   * query into a bean or value
   * 
   * @param bean
   * @param requiredFlag
   * 
   * @return Bean
   * @throws QueryException
   */
  <T> T into(final T bean, final boolean... requiredFlag)
    throws QueryException;

  /**
   * query into a bean or value
   * 
   * @param bean
   * @param classType
   * @param requiredFlag
   * 
   * @return Bean
   * @throws QueryException
   */
  <T> T intoNewIfNull(T bean, Class<T> classType, final boolean... requiredFlag)
    throws QueryException;
  
  
  /**
   * retrieve multiple items
   * 
   * @param claas
   * @return array of T objects
   * @throws QueryException
   */
  <T> T[] array(Class<T> claas)
    throws QueryException;

  /**
   * retrieve multiple items
   * 
   * @param claas
   * @return List
   * @throws QueryException
   */
  <T> List<T> list(Class<T> claas)
    throws QueryException;

  /**
   * query into a list
   * 
   * @param claas
   * @param list
   * @return List
   * @throws QueryException
   */
  <T> List<T> list(Class<T> claas, List<T> list)
    throws QueryException;

  /**
   * retrieve multiple items
   * 
   * @param claas
   * @return Set
   * @throws QueryException
   */
  <T> Set<T> set(Class<T> claas)
    throws QueryException;

  /**
   * retrieve multiple items
   * 
   * @param claas
   * @param set
   * @return Set
   * @throws QueryException
   */
  <T> Set<T> set(Class<T> claas, Set<T> set)
    throws QueryException;

  /**
   * retrieve multiple items
   * 
   * @param claas
   * @return Collection
   * @throws QueryException
   */
  <T> Collection<T> collection(Class<T> claas)
    throws QueryException;

  /**
   * retrieve multiple items
   * 
   * @param claas
   * @param collection
   * @return Collection
   * @throws QueryException
   */
  <T> Collection<T> collection(Class<T> claas, Collection<T> collection)
    throws QueryException;

  /**
   * query into a map
   * 
   * @return Map
   * @throws QueryException
   */
  Map<String, Object> map()
    throws QueryException;

  /**
   * query into a map
   * 
   * @param map
   * @return Map
   * @throws QueryException
   */
  Map<String, Object> map(final Map<String, Object> map)
    throws QueryException;

  /**
   * query into a list of maps
   * 
   * @return List of Maps
   * @throws QueryException
   */
  List<Map<String, Object>> mapsList()
    throws QueryException;

  /**
   * query into a list of maps
   * 
   * @param list
   * @return List of maps
   * @throws QueryException
   */
  List<Map<String, Object>> mapsList(final List<Map<String, Object>> list)
    throws QueryException;

  /**
   * return an iterable of type T per row in the result set
   * 
   * @param claas
   * @return Iterable
   * @throws QueryException
   */
  <T> Iterable<T> iterate(Class<T> claas)
    throws QueryException;

  /**
   * receive a functional query handler to read the results of the query by
   * result type
   * 
   * @param resultsReader
   * @throws QueryException
   */
  void results(ResultsReader resultsReader)
    throws QueryException;

  /**
   * receive a return object that can convert the results
   * 
   * @param resultant
   * @return converted result
   * @throws QueryException
   */
  <T> T results(Resultant<T> resultant)
    throws QueryException;

  /**
   * return singleton object based on a class type.
   * 
   * @param aType
   * @return object derived from the class object for which it was declared
   * @throws QueryException
   */
  <T> T object(final Class<T> aType)
    throws QueryException;

  /**
   * return singleton object based on an entifier.
   * 
   * @param entifier
   * @return object produced by the entifier
   * @throws QueryException
   */
  <T> T object(final Entifier<T> entifier)
    throws QueryException;

  /**
   * receive a singleton handler to read the results of the first row or out
   * values of parameters
   * 
   * @param objectReader
   * @throws QueryException
   */
  void object(ObjectReader objectReader)
    throws QueryException;

  /**
   * return the target object as a type
   * 
   * @param aType
   * @return target object
   * @throws QueryException
   */
  <T> T target(final Class<T> aType)
    throws QueryException;

  /**
   * success flag
   * 
   * @return boolean flag
   * @throws QueryException
   */
  boolean success()
    throws QueryException;

  /**
   * return count of affected rows
   * 
   * @return int value
   * @throws QueryException
   */
  int count()
    throws QueryException;

  /**
   * sets notifier for callback
   * 
   * @param notifierCallback
   * @return Notifier
   * @throws QueryException
   */
  Notifier notifier(final Notifier... notifierCallback)
    throws QueryException;

  /**
   * execute notification
   * 
   * @param notifier
   * @return
   * @throws QueryException
   */
  <T> T notify(final Notificant<T> notifier)
    throws QueryException;

  /**
   * Execute a batch statement on the data provided
   * 
   * @param data
   * @return array of batch results
   * @throws QueryException
   */
  int[] batch(final BatchData data)
    throws QueryException;

  /**
   * Execute a batch statement on the data provided
   * 
   * @param data
   * @return array of batch results
   * @throws QueryException
   */
  int[] batchStream(final BatchProvider data)
    throws QueryException;
}
