/*
 * Wraps a JDBC ResultSet so that a query's rows can be walked one at a time and read by property
 * name rather than by column label. ResultsStream hands an InnerResultsStream, which owns the
 * ResultSet, to its parent as the main stream, and an InputsResults built from the same inputs and
 * column map as the delegate. InnerResultsStream turns each property name into a column label
 * through the output ColumnMap, and turns labels back into property names through the map's
 * reverse. next() moves the cursor and can stop early at a row limit. addDynamicProcessing stacks
 * a JavaBeanResultsStream around the current delegate, so each row can also pass through a
 * ResultsProcessor.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DynamicProcessing;
import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.ResultsProcessor;
import com.lanladex.ta.aa.dao.ScrollableResults;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.UpdateableResults;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class can be used as the bridge to stream the results of a database
 * query. It acts as a Wrapper around a JDBC ResultSet and provides the ability
 * to access the results in a very consistent and structured manner and also
 * extends the default implementation of a ResultSet (stream) with the ability
 * to process each row of the stream through a Java Bean (object model). This is
 * performed within the streaming pipe providing for the ability to process huge
 * amounts of query data - past the available RAM available to the JVM.
 */
public class ResultsStream extends DelegateResultsStream implements DynamicProcessing {

    /**
     * Builds a stream with no row limit: the inner stream keeps its default limit of -1, so next()
     * stops only when the ResultSet runs out of rows.
     */
    public ResultsStream(Inputs inputs, ResultSet rs, ColumnMap map) throws QueryException {
        super(new InnerResultsStream(inputs, rs, map), new InputsResults(inputs, map));
    }

    /**
     * Same as the three-argument constructor, but next() reports no more rows once limitRows rows
     * have been returned. A negative value means no limit, and 0 means next() never returns true.
     */
    public ResultsStream(Inputs inputs, ResultSet rs, ColumnMap map, long limitRows) throws QueryException {
        super(new InnerResultsStream(inputs, rs, map, limitRows), new InputsResults(inputs, map));
    }

    /**
     * A null processor is ignored. Otherwise the current delegate is kept as the second stream of
     * a new DelegateResultsStream, whose first stream is the bean stream. Each call therefore adds
     * one more layer around the earlier ones rather than replacing them.
     */
    @Override
    public void addDynamicProcessing(ResultsProcessor processor) throws QueryException {
        if (processor != null) {
            // The cast depends on the main stream being the InnerResultsStream passed to super by
            // the constructors. Its inputs and output column map are reused so the bean stream
            // resolves names the same way as the row source.
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            JavaBeanResultsStream jbrs
                    = new JavaBeanResultsStream(irs.getInputs(), processor,
                            new EmptyResults(irs.getOutputColumnMap()), irs.getOutputColumnMap());

            // The existing delegate is read before setDelegateStream replaces it, so the earlier
            // chain stays reachable through the new wrapper.
            Results oldDelegate = (Results) getDelegateStream();

            DelegateResultsStream delResults = new DelegateResultsStream(jbrs, oldDelegate);
            setDelegateStream(delResults);
        }
    }

    /**
     * Owns the ResultSet and is the layer that actually moves the cursor and reads column values.
     * Every getter follows the same steps: check that a ResultSet is present, map the property
     * name to a column label, read by label, and turn any SQLException into a
     * PropertyNotFoundException.
     */
    protected static class InnerResultsStream implements NVStream, Results, AutoCloseable {

        /**
         * The ResultSet this stream owns. close() and finalize() close it, and clearResults()
         * drops it without closing it.
         */
        protected ResultSet mRS;
        /**
         * Source of the selector, target, input column map and any extra NVStream. Each accessor
         * that reads it returns null or does nothing when it is null.
         */
        protected Inputs inputs;
        /**
         * Maps property names to result column labels. When it is null, names pass through
         * unchanged in both directions.
         */
        protected ColumnMap outputColumnMap;
        /**
         * Number of rows for which next() has returned true. It is never reset, including when
         * setResult swaps in another ResultSet.
         */
        protected long rowCount;
        /**
         * A negative value, the default -1, disables the limit, and any value of 0 or more caps
         * how many rows next() admits.
         */
        protected long limitRows = -1L;

        /**
         * Leaves limitRows at -1, so the row count is unbounded.
         */
        public InnerResultsStream(Inputs inputs, ResultSet rs, ColumnMap map) throws QueryException {
            setInputs(inputs);
            setResult(rs);
            setOutputColumnMap(map);
        }

        /**
         * The limit is set last and is kept as given; isLimitingRows treats every negative value
         * as unlimited.
         */
        public InnerResultsStream(Inputs inputs, ResultSet rs, ColumnMap map, long limitRows) throws QueryException {
            setInputs(inputs);
            setResult(rs);
            setOutputColumnMap(map);
            setLimitRows(limitRows);
        }

        protected long getLimitRows() {
            return limitRows;
        }

        protected void setLimitRows(long limitRows) {
            this.limitRows = limitRows;
        }

        /**
         * 0 counts as a limit, so a stream built with limitRows 0 yields no rows at all.
         */
        protected boolean isLimitingRows() {
            return (limitRows >= 0);
        }

        protected ResultSet getResult() {
            return mRS;
        }

        /**
         * Replaces the cursor without closing the previous ResultSet and without resetting
         * rowCount.
         */
        public void setResult(ResultSet rs) {
            mRS = rs;
        }

        /**
         * After this, next() returns false, properties() is empty, containsName throws
         * QueryException and each getter throws PropertyNotFoundException. The dropped ResultSet
         * is not closed here.
         */
        @Override
        public void clearResults() {
            mRS = null;
        }

        @Override
        public Inputs getInputs() throws QueryException {
            return inputs;
        }

        public void setInputs(Inputs inputs) {
            this.inputs = inputs;
        }

        /**
         * When the inputs supply their own NVStream, the result pairs this row stream with it in a
         * DelegateNVStream. Otherwise this stream is returned alone, including when inputs is
         * null.
         */
        @Override
        public NVStream getNVStream() throws QueryException {
            Inputs inputs = getInputs();
            NVStream strm = null;
            if (inputs != null) {
                strm = inputs.getNVStream();
            }

            if (strm == null) {
                return this;
            }

            return new DelegateNVStream(this, strm);
        }

        @Override
        public Selector getSelector() throws QueryException {
            Inputs inputs = getInputs();
            if (inputs != null) {
                return inputs.getSelector();
            }
            return null;
        }

        /**
         * Stores the option in the selector's qualifiers through putAllowNull, so a null value is
         * stored rather than rejected, and returns whatever putAllowNull returns. It returns null
         * when there is no selector or the selector has no qualifiers.
         */
        @Override
        public Object addQualifier(String optionName, Object value) throws QueryException {
            Selector selector = getSelector();
            if (selector != null) {
                EntryNVStream qualifiers = selector.getQualifiers();
                if (qualifiers != null) {
                    return qualifiers.putAllowNull(optionName, value);
                }
            }
            return null;
        }

        @Override
        public Object getTarget() throws QueryException {
            Inputs inputs = getInputs();
            if (inputs != null) {
                return inputs.getTarget();
            }
            return null;
        }

        @Override
        public ColumnMap getInputColumnMap() throws QueryException {
            Inputs inputs = getInputs();
            if (inputs != null) {
                return inputs.getInputColumnMap();
            }
            return null;
        }

        /**
         * Writes through to the inputs, so the change is seen by everything sharing that Inputs
         * object. With null inputs the map is silently discarded.
         */
        @Override
        public void setInputColumnMap(ColumnMap columnMap) throws QueryException {
            Inputs inputs = getInputs();
            if (inputs != null) {
                inputs.setInputColumnMap(columnMap);
            }
        }

        @Override
        public ColumnMap getOutputColumnMap() throws QueryException {
            return outputColumnMap;
        }

        @Override
        public void setOutputColumnMap(ColumnMap outputColumnMap) throws QueryException {
            this.outputColumnMap = outputColumnMap;
        }

        /**
         * Turns a caller's property name into the column label passed to the ResultSet getters.
         * For example, with no map "name" stays "name". A PropertyNotFoundException from the map
         * is rethrown as is, and any other QueryException is rewrapped with the property name
         * attached, so callers see only one exception type.
         */
        @Override
        public String mapOutputName(String inputName) throws PropertyNotFoundException {
            try {
                ColumnMap map = getOutputColumnMap();
                if (map == null) {
                    return inputName;
                }
                return map.mapName(inputName);
            } catch (PropertyNotFoundException pnfe) {
                throw pnfe;
            } catch (QueryException qe) {
                throw new PropertyNotFoundException(qe.getMessage(), inputName, qe);
            }
        }

        /**
         * QueryException is checked and cannot pass through this signature, so it is rethrown
         * wrapped in a RuntimeException that keeps the original as its cause.
         */
        @Override
        public Iterator<String> iterator() {
            try {
                return properties();
            } catch (QueryException qe) {
                throw new RuntimeException(qe.getMessage(), qe);
            }
        }

        /**
         * Walks the result metadata columns from 1 to the column count, as JDBC numbers them, and
         * reverse-maps each label back to a property name. Columns whose label has no reverse
         * mapping are left out, so the iterator can hold fewer names than there are columns. The
         * names are copied into a list first, so the iterator does not touch the ResultSet again.
         * With no ResultSet it returns an empty iterator.
         */
        @Override
        public Iterator<String> properties() throws QueryException {
            List<String> props = new ArrayList<>();
            ResultSet rs = getResult();
            if (rs != null) {
                try {
                    ResultSetMetaData rsmd = rs.getMetaData();
                    int size = rsmd.getColumnCount();
                    for (int i = 1; i <= size; i++) {
                        try {
                            props.add(mapOutputNameReversed(rsmd.getColumnLabel(i)));
                        } catch (PropertyNotFoundException pnfe) {
                            // null, continue looping through the columns
                        }
                    }
                } catch (SQLException se) {
                    // Only metadata access can raise SQLException here. It aborts the whole
                    // listing, unlike a missing mapping, which only skips one column.
                    throw new QueryException(se.getMessage(), se);
                }
            }
            return props.iterator();
        }

        /**
         * Compares the given property name against the reverse-mapped label of each column, with
         * the same skipping rule as properties(). Unlike properties(), a missing ResultSet is an
         * error here rather than an empty answer, and a null name is rejected before any lookup.
         */
        @Override
        public boolean containsName(String name) throws QueryException {
            if (name == null) {
                throw new IllegalArgumentException("Input name is null");
            }

            ResultSet rs = getResult();
            if (rs != null) {
                try {
                    ResultSetMetaData rsmd = rs.getMetaData();
                    int size = rsmd.getColumnCount();
                    for (int i = 1; i <= size; i++) {
                        try {
                            if (name.equals(mapOutputNameReversed(rsmd.getColumnLabel(i)))) {
                                return true;
                            }
                        } catch (PropertyNotFoundException pnfe) {
                            // null, continue looping through the columns
                        }
                    }
                    return false;
                } catch (SQLException se) {
                    throw new QueryException(se.getMessage(), se);
                }
            } else {
                throw new QueryException("Results set is not present");
            }
        }

        // This is used internally
        public String mapOutputNameReversed(String inputName) throws PropertyNotFoundException {
            try {
                ColumnMap columnMap = getOutputColumnMap();
                if (columnMap == null) {
                    return inputName;
                }
                columnMap = columnMap.getReverse();
                return columnMap.mapName(inputName);
            } catch (PropertyNotFoundException pnfe) {
                throw pnfe;
            } catch (QueryException qe) {
                throw new PropertyNotFoundException(qe.getMessage(), inputName, qe);
            }
        }

        /**
         * Closes the ResultSet but keeps the reference, so later calls still reach the closed
         * ResultSet and fail there through its own SQLException.
         */
        @Override
        public void close() throws QueryException {
            ResultSet rs = getResult();
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException se) {
                    throw new QueryException(se.getMessage(), se);
                }
            }
        }

        /**
         * Closes the owned ResultSet when the wrapper is collected, after the superclass finalizer
         * has run. Any exception from close propagates out of the finalizer.
         */
        @Override
        protected void finalize() throws Throwable { // MUST define, since we are the owner of the ResultSet (if specified)
            super.finalize();
            close();
        }

        /**
         * Advances the cursor and counts the row only if it is admitted. For example, with
         * limitRows 2 the first two calls return true and leave rowCount at 2. On the third call
         * rs.next() may still return true, but 2 + 1 > 2 turns it into false and rowCount stays 2.
         * With a negative limit every row the ResultSet returns is counted.
         */
        @Override
        public boolean next() throws QueryException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    return false;
                }
                // The ResultSet is always advanced before the limit is checked, so a row over the
                // limit has already been moved onto in the ResultSet even though false is
                // reported.
                boolean next = rs.next();
                if (next) {
                    if (isLimitingRows()) {
                        if ((rowCount + 1) > getLimitRows()) {
                            next = false;
                        } else {
                            rowCount++;
                        }
                    } else {
                        rowCount++;
                    }
                }
                return next;
            } catch (SQLException se) {
                throw new QueryException(se.getMessage(), se);
            }
        }

        /**
         * Counts only the rows admitted by next(), not every row the ResultSet moved over.
         */
        @Override
        public long getRowsProcessed() throws QueryException {
            return rowCount;
        }

        // Common access methods - Used for most data types
        @Override
        public String getString(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getString(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public char getChar(String name) throws PropertyNotFoundException {
            // TODO: Implement
            throw new PropertyNotFoundException("Not Implemented", name);
        }

        @Override
        public byte getByte(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getByte(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        /**
         * Like the other primitive getters, this returns the JDBC default (0 here) for an SQL
         * NULL. Use wasNull(name) to tell a null apart from a real zero.
         */
        @Override
        public int getInt(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getInt(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public short getShort(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getShort(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public long getLong(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getLong(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public float getFloat(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getFloat(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public double getDouble(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getDouble(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        /**
         * An SQL NULL reads as false, following ResultSet.getBoolean.
         */
        @Override
        public boolean getBoolean(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getBoolean(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        /**
         * Used as the base for getList, getMap, getSet, getNVStream, wasNull's sibling reads and
         * toString's detail output. Its result is whatever object the JDBC driver gives for the
         * column.
         */
        @Override
        public Object getObject(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getObject(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        /**
         * Reads through getObject, so mapping and missing-ResultSet handling are the same. A null
         * column yields null, a List is returned as is, and any other type raises
         * PropertyNotFoundException instead of being converted.
         */
        @Override
        public List<?> getList(String name) throws PropertyNotFoundException {
            Object value = getObject(name);
            if (value != null) {
                if (value instanceof List) {
                    return (List) value;
                }
                throw new PropertyNotFoundException("The requested field cannot be expressed as a "
                        + List.class.getName(), name);
            }
            return null;
        }

        /**
         * Same rules as getList, with Map as the only accepted type.
         */
        @Override
        public Map<?, ?> getMap(String name) throws PropertyNotFoundException {
            Object value = getObject(name);
            if (value != null) {
                if (value instanceof Map) {
                    return (Map) value;
                }
                throw new PropertyNotFoundException("The requested field cannot be expressed as a "
                        + Map.class.getName(), name);
            }
            return null;
        }

        /**
         * Same rules as getList, with Set as the only accepted type.
         */
        @Override
        public Set<?> getSet(String name) throws PropertyNotFoundException {
            Object value = getObject(name);
            if (value != null) {
                if (value instanceof Set) {
                    return (Set) value;
                }
                throw new PropertyNotFoundException("The requested field cannot be expressed as a "
                        + Set.class.getName(), name);
            }
            return null;
        }

        /**
         * Same rules as getList, with NVStream as the accepted type. It is distinct from the
         * no-argument getNVStream(), which describes the stream itself rather than a column.
         */
        @Override
        public NVStream getNVStream(String name) throws PropertyNotFoundException {
            Object value = getObject(name);
            if (value != null) {
                if (value instanceof NVStream) {
                    return (NVStream) value;
                }
                throw new PropertyNotFoundException("The requested field cannot be expressed as an "
                        + NVStream.class.getName(), name);
            }
            return null;
        }

        @Override
        public Date getDate(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getDate(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public Timestamp getTimestamp(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getTimestamp(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public Array getArray(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getArray(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public BigDecimal getBigDecimal(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getBigDecimal(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public Blob getBlob(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getBlob(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public byte[] getBytes(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getBytes(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public Reader getCharacterStream(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getCharacterStream(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public Clob getClob(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getClob(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public InputStream getBinaryStream(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getBinaryStream(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public InputStream getAsciiStream(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getAsciiStream(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public URL getURL(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getURL(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        @Override
        public Time getTime(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                return rs.getTime(name);
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        /**
         * JDBC wasNull reports on the last column read, not on a named column, so the named column
         * is read first with getObject and its value is discarded. Only after that read does
         * rs.wasNull() refer to this column.
         */
        @Override
        public boolean wasNull(String name) throws PropertyNotFoundException {
            try {
                ResultSet rs = getResult();
                if (rs == null) {
                    throw new PropertyNotFoundException("No underlying ResultsSet present", name);
                }
                name = mapOutputName(name);
                rs.getObject(name);
                return rs.wasNull();
            } catch (SQLException se) {
                throw new PropertyNotFoundException(se.getMessage(), name, se);
            }
        }

        /**
         * Writes the class name at the given indent, then one line per property two spaces further
         * in. With details set, each line also shows the column value for the current row, read
         * through getObject. The names come from properties(), already reverse-mapped, so
         * getObject maps them forward again to reach the same columns.
         */
        @Override
        public void toString(StringBuilder buf, int level, boolean details) throws QueryException {
            printSpaces(buf, level); // Simulate Indenting
            buf.append(this.getClass().getName());
            buf.append("\n");
            level += 2;
            Iterator<String> itr = properties();
            while (itr.hasNext()) {
                String property = itr.next();
                printSpaces(buf, level);
                buf.append("property: " + property);
                if (details) {
                    Object value = getObject(property);
                    // String.valueOf prints an SQL NULL as the text "null" instead of failing.
                    buf.append(" ,value: " + String.valueOf(value));
                }
                buf.append("\n");
            }
        }

        /**
         * A count of zero or less appends nothing, so a negative level causes no error.
         */
        protected void printSpaces(StringBuilder buf, int count) {
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    buf.append(" ");
                }
            }
        }

        /**
         * Tests the runtime class rather than the ResultSet, so only a subclass that also
         * implements ScrollableResults reports true.
         */
        @Override
        public boolean isScrollable() throws QueryException {
            return (this instanceof ScrollableResults);
        }

        /**
         * Returns this same object cast to ScrollableResults, not a copy, or null when the runtime
         * class does not implement it.
         */
        @Override
        public ScrollableResults getScrollable() throws QueryException {
            if (this instanceof ScrollableResults) {
                return (ScrollableResults) this;
            }
            return null;
        }

        /**
         * Like isScrollable, this depends on whether the runtime class implements
         * UpdateableResults, not on whether the ResultSet itself can be updated.
         */
        @Override
        public boolean isUpdateable() throws QueryException {
            return (this instanceof UpdateableResults);
        }

        /**
         * Returns this object cast to UpdateableResults, or null when the runtime class does not
         * implement it, so callers must check for null or call isUpdateable first.
         */
        @Override
        public UpdateableResults getUpdateable() throws QueryException {
            if (this instanceof UpdateableResults) {
                return (UpdateableResults) this;
            }
            return null;
        }
    }
}
