package com.lanladex.ta.aa.dao.builder;

import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.List;

/**
 * The Base starting DAO class for the query building utility.
 * 
 * @see BuilderImpl
 * @see Builder
 * @see Results
 *
 */
public class DAO {

    /**
     * Key for queries that return generated keys
     */
    public static final String SQL_RETURN_GENERATED_KEY = "returnGeneratedKey";

    /**
     * Key for issues executing a mutation query (Insert/Update)
     */
    public static final String SQL_MUTATION_EXCEPTION = "DAONoInsertorUpdateException";

    /**
     * The internal dao builder library name.
     */
    public static final String SQL_CUSTOM_LIB = "DAOBuilderLib.1";

    /**
     * The Default Private Constructor for the DAO Class
     */
    private DAO() {
    }

    // Platform Basic Static methods
    /**
     * Build a select query with the specified sql, de-normalize the results
     * using annotations and ResultSet metaData.
     *
     * @param select
     *            The Basic SQL Select that contains Annotations (property
     *            and/or column) for de-normalization
     * @return A Builder for setting the parameter inputs, and then the ability to perform Select exports
     */
    public static Builder select(String select) throws QueryException {
        // Every call starts from a new BuilderImpl, so DAO holds no state between calls.
        return new BuilderImpl().select(select);
    }

    /**
     * Build a select query with a query selector input stream
     *
     * @param select
     *            The Basic SQL Select that contains Annotations (property
     *            and/or column) for de-normalization
     * @return A Builder for setting the parameter inputs, and then the ability to perform Select exports
     */
    public static Builder select(Inputs select) throws QueryException {
        return new BuilderImpl().select(select);
    }

    /**
     * Build a selectForUpdate query with the specified sql, de-normalize the
     * results using annotations and ResultSet metaData.
     *
     * @param select
     *            The Basic SQL Select that contains Annotations (property
     *            and/or column) for de-normalization
     * @return A Builder for setting the parameter inputs, and then the ability to perform Select exports
     */
    public static Builder selectForUpdate(String select) throws QueryException {
        // Follows the same path as select(String), with the extra true argument selecting the
        // for-update form.
        return new BuilderImpl().select(select, true);
    }

    /**
     * Build a selectForUpdate query with a query selector input stream
     *
     * @param select
     *            The Basic SQL Select that contains Annotations (property
     *            and/or column) for de-normalization
     * @return A Builder for setting the parameter inputs, and then the ability to perform Select exports
     */
    public static Builder selectForUpdate(Inputs select) throws QueryException {
        return new BuilderImpl().select(select, true);
    }

    /**
     * Build a insert query with the specified sql, use annotations to tie object
     * fields into query parameters
     *
     * @param insert
     *            The Basic SQL Insert that contains Annotations (property
     *            and/or column) for parameterized input
     * @return A Builder for setting the parameter inputs, and then the ability to perform Mutation exports
     */
    public static Builder insert(String insert) throws QueryException {
        return new BuilderImpl().insert(insert);
    }

    /**
     * Build a insert query with a query selector input stream
     *
     * @param insert
     *            The Basic SQL Insert that contains Annotations (property
     *            and/or column) for parameterized input
     * @return A Builder for setting the parameter inputs, and then the ability to perform Mutation exports
     */
    public static Builder insert(Inputs insert) throws QueryException {
        return new BuilderImpl().insert(insert);
    }

    /**
     * Build an update query with the specified sql, use annotations to tie
     * object fields into query parameters
     *
     * @param update
     *            The Basic SQL Update that contains Annotations (property
     *            and/or column) for parameterized input
     * @return A Builder for setting the parameter inputs, and then the ability to perform Mutation exports
     */
    public static Builder update(String update) throws QueryException {
        return new BuilderImpl().update(update);
    }

    /**
     * Build an update query with a query selector input stream
     *
     * @param update
     *            The Basic SQL Update that contains Annotations (property
     *            and/or column) for parameterized input
     * @return A Builder for setting the parameter inputs, and then the ability to perform Mutation exports
     */
    public static Builder update(Inputs update) throws QueryException {
        return new BuilderImpl().update(update);
    }

    /**
     * Build an upsert query with the specified sql, use annotations to tie
     * object fields into query parameters
     *
     * @param upsert
     *            The Basic SQL Update that contains Annotations (property
     *            and/or column) for parameterized input
     * @return A Builder for setting the parameter inputs, and then the ability to perform Mutation exports
     */
    public static Builder upsert(String upsert) throws QueryException {
        return new BuilderImpl().upsert(upsert);
    }

    /**
     * Build an upsert query with a query selector input stream
     *
     * @param upsert
     *            The Basic SQL Update that contains Annotations (property
     *            and/or column) for parameterized input
     * @return A Builder for setting the parameter inputs, and then the ability to perform Mutation exports
     */
    public static Builder upsert(Inputs upsert) throws QueryException {
        return new BuilderImpl().upsert(upsert);
    }

    /**
     * Build an delete query with the specified sql, use annotations to tie
     * object fields into query parameters
     *
     * @param delete
     *            The Basic SQL Delete that contains Annotations (property
     *            and/or column) for parameterized input
     * @return A Builder for setting the parameter inputs, and then the ability to perform Mutation exports
     */
    public static Builder delete(String delete) throws QueryException {
        return new BuilderImpl().delete(delete);
    }

    /**
     * Build an delete query with a query selector input stream
     *
     * @param delete
     *            The Basic SQL Delete that contains Annotations (property
     *            and/or column) for parameterized input
     * @return A Builder for setting the parameter inputs, and then the ability to perform Mutation exports
     */
    public static Builder delete(Inputs delete) throws QueryException {
        return new BuilderImpl().delete(delete);
    }

    /**
     * Build an query with the specified SQL, perform no annotation proccessing.
     */
    public static Builder setSQL(String sql, Object... parameters) throws QueryException {
        // The parameters are handed on as given.
        return new BuilderImpl().setSQL(sql, parameters);
    }

    /**
     * Build a query that uses the specified JNDI DataSource.
     *
     * @param dataSource The JNDI resource locator of the DataSource
     * @return A Builder using the JNDI DataSource
     */
    public static Builder useJNDI(String dataSource) throws QueryException {
        return new BuilderImpl().useJNDI(dataSource);
    }

    /**
     * Builds an POJO instance from the results of a query's Results.
     * 
     * @param instanceClass
     *            The Class of the root instance to build up and return
     * @param ret
     *            The Result from a SQL query
     * @param queryObjects
     *            All query objects that are connected from the USING
     *            statement, or array of annotated objects
     * @return An instance of the instanceClass specified with all properties
     *         set.
     */
    public static <T> T build(Class<T> instanceClass, Results ret, Query sql, Inputs queryObjects) throws QueryException {
        // The query method is looked up first because buildInstance takes it as an input.
        QueryMethod qm = BuilderImpl.lookupQueryMethod(sql, queryObjects);
        return BuilderImpl.buildInstance(ret, instanceClass, sql, queryObjects, qm, null);
    }

    /**
     * Create a POJO instance from the specified POJO to create.
     */
    public static <T> T create(Object instancePOJO, Query sql, Inputs queryObjects, Class<T> newInstance) throws QueryException {
        AnnotatedQuery.IOMaps ioMaps = BuilderImpl.getQueryIOMaps(null, sql, queryObjects, QueryMethod.getObject, null);
        List<AnnotatedQuery.QueryParamSelector> outputsList = ioMaps.getOutputTarget();
        // Only the first output target's type is used. An empty output list makes get(0) throw
        // IndexOutOfBoundsException.
        return BuilderImpl.buildInstance(newInstance, instancePOJO, outputsList.get(0).getType());
    }

    /**
     * Given an exception and list of exception classes, find a causal exception
     * for the passed in throwable.
     * @param e
     *            - The Throwable to query.
     * @param exsClsf
     *            - The list of exception classes to find a match within.
     * @return <true> - If the throwable contains one or more of the exceptions.
     *         <false> - If the throwable contains no exceptions.
     */
    public static <E extends Throwable> boolean containsCausalityThrowable(Throwable e, List<Class<? extends E>> exsClsf) {
        // Searches the throwable graph depth-first and stops at the first match. The order is: the
        // throwable itself, then the InvocationTargetException target, then the SQLException
        // next-exception chain, then getCause2 for a QueryException, then getCause, and last the
        // suppressed exceptions. A null throwable or a null class list gives false.
        Throwable t = e;
        if (t != null) {
            if (exsClsf == null) {
                return false;
            } else {
                for (Class<? extends E> cls : exsClsf) {
                    // isAssignableFrom makes a listed class match its subclasses too. For example,
                    // listing SQLException also matches an SQLSyntaxErrorException. Null entries
                    // in the list are skipped.
                    if (cls != null && cls.isAssignableFrom(t.getClass())) {
                        return true;
                    }
                }
            }
            // Inner Exception checking
            if (t instanceof InvocationTargetException) {
                InvocationTargetException ite = (InvocationTargetException) t;
                @SuppressWarnings("unchecked")
                E teFirst = (E) ite.getTargetException();
                if (teFirst != null) {
                    if (containsCausalityThrowable(teFirst, exsClsf)) {
                        return true;
                    }
                }
            }

            if (t instanceof SQLException) {
                SQLException se = (SQLException) t;
                @SuppressWarnings("unchecked")
                E teFirst = (E) se.getNextException();
                if (teFirst != null) {
                    if (containsCausalityThrowable(teFirst, exsClsf)) {
                        return true;
                    }
                }
            }

            if (t instanceof QueryException) {
                QueryException qe = (QueryException) t;
                @SuppressWarnings("unchecked")
                E teFirst = (E) qe.getCause2();
                if (teFirst != null) {
                    if (containsCausalityThrowable(teFirst, exsClsf)) {
                        return true;
                    }
                }
            }

            // No null check is needed, because a null cause makes the recursive call return false.
            Throwable te = t.getCause();
            if (containsCausalityThrowable(te, exsClsf)) {
                return true;
            }

            // Suppressed exceptions, such as those added while closing resources, are searched
            // only after every cause branch.
            Throwable[] tsa = t.getSuppressed();
            if ((tsa != null) && (tsa.length > 0)) {
                for (Throwable ts : tsa) {
                    if (ts != null) {
                        if (containsCausalityThrowable(ts, exsClsf)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Given an exception and list of exception classes, find a causal exception
     * for the passed in throwable.
     * @param e
     *            - The Throwable to query.
     * @param exsClsf
     *            - The list of exception classes to find a match within.
     * @return The throwable that was located within the tree.
     */
    public static <E extends Throwable>E getCausalityThrowable(Throwable e, List<Class<? extends E>> exsClsf) {
        // Uses the same traversal order as containsCausalityThrowable but returns the first
        // matching throwable found. Returns null for a null throwable, a null class list or no
        // match.
        Throwable t = e;
        if (t != null) {
            if (exsClsf == null) {
                return null;
            } else {
                for (Class<? extends E> cls : exsClsf) {
                    if (cls != null && cls.isAssignableFrom(t.getClass())) {
                        @SuppressWarnings("unchecked")
                        E te = (E) t;
                        return te;
                    }
                }
            }

            // Inner Exception checking
            if (t instanceof InvocationTargetException) {
                InvocationTargetException ite = (InvocationTargetException) t;
                @SuppressWarnings("unchecked")
                E teFirst = (E) ite.getTargetException();
                if (teFirst != null) {
                    E teResult = getCausalityThrowable(teFirst, exsClsf);
                    if (teResult != null) {
                        return teResult;
                    }
                }
            }

            if (t instanceof SQLException) {
                SQLException se = (SQLException) t;
                @SuppressWarnings("unchecked")
                E teFirst = (E) se.getNextException();
                if (teFirst != null) {
                    E teResult = getCausalityThrowable(teFirst, exsClsf);
                    if (teResult != null) {
                        return teResult;
                    }
                }
            }

            if (t instanceof QueryException) {
                QueryException qe = (QueryException) t;
                @SuppressWarnings("unchecked")
                E teFirst = (E) qe.getCause2();
                if (teFirst != null) {
                    E teResult = getCausalityThrowable(teFirst, exsClsf);
                    if (teResult != null) {
                        return teResult;
                    }
                }
            }

            // The recursive call returns null for a null cause, so teResult is only non-null on a
            // real match.
            Throwable te = t.getCause();
            E teResult = getCausalityThrowable(te, exsClsf);
            if (teResult != null) {
                return teResult;
            }

            Throwable[] tsa = t.getSuppressed();
            if ((tsa != null) && (tsa.length > 0)) {
                for (Throwable ts : tsa) {
                    if (ts != null) {
                        teResult = getCausalityThrowable(ts, exsClsf);
                        if (teResult != null) {
                            return teResult;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * This utility method is used to help generate SQL "IN" Clauses and it is capable of generating the SQL "NOT IN" clause as a negate.
     *
     * @param inList  A List of items to generate the IN clause from. Must not be null or empty.
     * @param sqlColumnName The Column name
     * @param propertyName The Property Name to put in Exceptions for un-interpretable data issues.
     * @param negateArg Set to true, the "NOT" will be included in the IN Clause
     * @return A string containing a proper SQL "IN" CLAUSE. The in-clause string can be added directly to a java.sql.Prepared statement.
     * @throws ValidationException Throws if the inList is null, empty or contains a null entry, or the column name is missing or empty
     */
    public static String generateSQLInClause(List<?> inList, String sqlColumnName, String propertyName, boolean... negateArg) throws ValidationException {
        // The column name is checked and trimmed before the list is examined. A bad column name is
        // therefore reported even when the list is also null or empty.
        if (sqlColumnName == null) {
            throw new ValidationException("No column name specified", propertyName);
        }
        sqlColumnName = sqlColumnName.trim();
        if ("".equals(sqlColumnName)) {
            throw new ValidationException("Column name is empty", propertyName);
        }
        // Only the first negate flag is read, and a missing flag means false.
        boolean negate = negateArg != null && negateArg.length > 0 ? negateArg[0] : false;
        final StringBuilder buf = new StringBuilder();
        int size = 0;
        if (inList != null) {
            size = inList.size();
            if (size == 0) {
                throw new ValidationException("Input List is empty for column name", propertyName);
            }
            // A single item becomes an equality test instead of IN. For example, [5] on column ID
            // gives "ID = 5", or "ID != 5" when negated, with no trailing space.
            if (size == 1) {
                buf.append(sqlColumnName);
                if (negate) {
                    buf.append(" != ");
                } else {
                    buf.append(" = ");
                }
                final Object item = inList.get(0);
                if (item == null) {
                    throw new ValidationException("Input List contains a null entry", propertyName);
                }
                // Strings and Characters are written as quoted literals. Every other type is
                // written unquoted in its String.valueOf form.
                if (item instanceof String || item instanceof Character) {
                    buf.append("'");
                    // quotes inside a literal are doubled
                    buf.append(String.valueOf(item).replace("'", "''"));
                    buf.append("'");
                } else {
                    buf.append(String.valueOf(item));
                }
            } else {
                buf.append(sqlColumnName);
                if (negate) {
                    buf.append(" NOT");
                }
                // For example, [1, "a"] on column ID gives "ID IN ( 1, 'a' ) ", or "ID NOT IN ( 1,
                // 'a' ) " when negated. The result ends with a space.
                buf.append(" IN ( ");
                boolean first = true;
                // A null entry anywhere throws and discards the partly built clause.
                for (Object item : inList) {
                    if (item == null) {
                        throw new ValidationException("Input List contains a null entry", propertyName);
                    }
                    if (first) {
                        first = false;
                    } else {
                        buf.append(", ");
                    }
                    if (item instanceof String || item instanceof Character) {
                        buf.append("'");
                        // For example, O'Brien is written as 'O''Brien'.
                        buf.append(String.valueOf(item).replace("'", "''"));
                        buf.append("'");
                    } else {
                        buf.append(String.valueOf(item));
                    }
                }
                buf.append(" ) ");
            }
            return buf.toString();
        } else {
            // A null list is reported only after the column name has passed its checks.
            throw new ValidationException("Input List is null for column name", propertyName);
        }
    }

    /**
     * This utility method is used to help generate SQL "IS NULL" Clauses and
     * it is capable of generating the SQL "IS NOT NULL" clause as a negate.
     *
     * @param sqlColumnName
     *            The Column name
     * @param propertyName The Property Name to put in Exceptions for un-interpretable data issues.
     * @param negateArg
     *            Set to true, the "NOT" will be included in the IS NULL Clause
     * @return A string containing the SQL "IS NULL" or "IS NOT NULL" clause.
     * @throws ValidationException If the column name is missing or empty
     */
    public static String generateSQLIsNullClause(String sqlColumnName, String propertyName, boolean... negateArg) throws ValidationException {
        if (sqlColumnName == null) {
            throw new ValidationException("No column name specified", propertyName);
        }
        sqlColumnName = sqlColumnName.trim();
        if ("".equals(sqlColumnName)) {
            throw new ValidationException("Column name is empty", propertyName);
        }
        // Only the first negate flag is read, and a missing flag means false.
        boolean negate = negateArg != null && negateArg.length > 0 ? negateArg[0] : false;
        return sqlColumnName + (negate ? " IS NOT NULL " : " IS NULL ");
    }

    /**
     * This utility method is used to trim data to specific sized strings for passing
     * into mutation statements.
     *
     * @param input
     *            The input string to truncate
     * @param maxLength The Maximum size to trim to.
     * @return The truncated string to the specified length.
     */
    public static String truncateString(String input, int maxLength) {
        // A null input is returned as null, and maxLength <= 0 gives "". For example, "abcdef"
        // with 4 gives "abcd". Lengths count UTF-16 code units, so a cut can fall between the
        // halves of a surrogate pair.
        if (input != null) {
            if (maxLength <= 0) {
                return "";
            }
            if (input.length() > maxLength) {
                return input.substring(0, maxLength);
            }
        }
        return input;
    }
}
