package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.UpdateableResults;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.ResultSet;

/**
 * Adds row-changing operations to a scrollable stream. Each method finds the JDBC ResultSet
 * through the main stream on every call. Cast failures and driver SQLExceptions are rethrown as
 * QueryException, so callers do not handle SQLException themselves.
 */
public class UpdateableResultsStream extends ScrollableResultsStream implements UpdateableResults
{

/**
 * Creates a stream over the given result set.
 * @param inputs the Inputs object based on which the Query has to be performed.
 * @param rs ResultSet object resulting from the execution of the query.
 * @param map ColumnMap associated with the result set.
 */
    public UpdateableResultsStream(Inputs inputs, ResultSet rs, ColumnMap map) throws QueryException
    {
        // Unlike the four-argument form, no limitRows value is passed on here.
        super(inputs, rs, map);
    }

/**
 * Creates a stream over the given result set.
 * @param inputs the Inputs object based on which the Query has to be performed.
 * @param rs ResultSet object resulting from the execution of the query.
 * @param map ColumnMap associated with the result set.
 * @param limitRows the maximum number of rows to read overall.
 */
    public UpdateableResultsStream(Inputs inputs, ResultSet rs, ColumnMap map, long limitRows) throws QueryException
    {
        super(inputs, rs, map, limitRows);
    }

    /**
     * Returns the concurrency of this UpdateableResults object's underlying
     * ResultSet.
     * @return  the concurrency type, either
     *           ResultSet.CONCUR_READ_ONLY
     *           or
     *           ResultSet.CONCUR_UPDATABLE
     * @exception QueryException Database access error.
     */
    public int getConcurrency() throws QueryException
    {
        try
        {
            // The cast assumes the main stream is an InnerResultsStream. Any other stream type
            // raises the ClassCastException caught below and is rethrown as QueryException.
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            // Check this before calling the row-changing methods. On a CONCUR_READ_ONLY result set
            // they fail with SQLException, which callers see as QueryException.
            return rs.getConcurrency();
        }
        catch (ClassCastException cce)
        {
            // The cast failure is kept as the cause, so a stream type mismatch still shows in the
            // stack trace.
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            // The driver's message is reused and the SQLException is kept as the cause. Its
            // SQLState and vendor code can only be reached through getCause().
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Retrieves whether the row has been updated.  A row is considered updated
     * if it was one of the rows returned from the underlying ResultsStream and 
     * has had a field value updated.
     * @return  <code>true</code> if the row has been updated;
     *          <code>false</code> otherwise
     * @exception QueryException Database access error.
     */
    public boolean rowUpdated() throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            return rs.rowUpdated();
        }
        catch (ClassCastException cce)
        {
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Retrieves whether the current row has had an insertion.
     * The result set must be positioned on the insert row
     * (after calling <code>resultSet.moveToInsertRow()</code>).
     * @return  <code>true</code> if the row has been inserted;
     *          <code>false</code> otherwise
     * @exception QueryException Database access error.
     */
    public boolean rowInserted() throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            return rs.rowInserted();
        }
        catch (ClassCastException cce)
        {
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Retrieves whether a row has been deleted.  A deleted row may leave
     * a visible "hole" in a result set.  This method can be used to
     * detect holes in a result set.  The value returned depends on whether
     * or not this UpdateableResults object can detect deletions.
     * @return  <code>true</code> if a row was deleted and deletions are detected;
     *          <code>false</code> otherwise
     * @exception QueryException Database access error.
     */
    public boolean rowDeleted() throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            return rs.rowDeleted();
        }
        catch (ClassCastException cce)
        {
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Inserts the contents of the insert row into this
     * UpdateableResults object and into the database.
     * The cursor must be on the insert row when this method is called.
     * @exception QueryException Database access error
     */
    public void insertRow() throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            // Set the column values first, for example with updateObject(Inputs) after
            // moveToInsertRow. Then call moveToCurrentRow to return to the remembered row.
            rs.insertRow();
        }
        catch (ClassCastException cce)
        {
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Updates the underlying database with the new contents of the
     * current row of this UpdateableResults object.
     * This method cannot be called when the cursor is on the insert row.
     *
     * @exception QueryException if the cursor is on the insert row or if a database access error occurs
     */
    public void updateRow() throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            // updateObject(Inputs) only changes the row buffer. This call is what writes those
            // changes to the database.
            rs.updateRow();
        }
        catch (ClassCastException cce)
        {
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Deletes the current row from this UpdateableResults object
     * and from the underlying database.  This method cannot be called when
     * the cursor is on the insert row; <code>deleteRow</code> will throw a
     * <code>QueryException</code> when the cursor is on the insert row.
     * @exception QueryException if the cursor is on the insert row or if a
     * database access error occurs
     */
    public void deleteRow() throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            rs.deleteRow();
        }
        catch (ClassCastException cce)
        {
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Refreshes the current row with its most recent values in
     * the database.  If the row was updated or deleted by another transaction,
     * the data for the row will be changed to reflect its most recent values.
     * If the row was deleted by another transaction, then the row should
     * also be removed from this <code>UpdateableResults</code> object.
     * This method cannot be called when the cursor is on the insert row.
     * @exception QueryException if the cursor is on the insert row or if a
     * database access error occurs
     */
    public void refreshRow() throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            // Column changes made since the last updateRow are discarded when the row is
            // refreshed.
            rs.refreshRow();
        }
        catch (ClassCastException cce)
        {
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Sets the columns of the current row of this UpdateableResults object
     * to the values held by <code>inputs</code>, each property mapped to its
     * column through the output ColumnMap.
     * @param inputs the <code>Inputs</code> object to use for the update.
     * @exception QueryException if a database access error occurs
     */
    public void updateObject(Inputs inputs) throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            // Property names are translated through the output ColumnMap, so inputs must hold the
            // property names of that map, not raw column names.
            ColumnMap map = getOutputColumnMap();
            NVStream strm = inputs.getNVStream();
            // Only properties present in inputs are written. Columns with no matching property
            // keep their current values in the row buffer, and an inputs object with no properties
            // changes nothing.
            java.util.Iterator<String> itr = strm.properties();
            while (itr.hasNext())
            {
                String propertyName = itr.next();
                // This mapped name is the column label passed to every update call below.
                String columnName = map.mapName(propertyName);
                Object value = inputs.getNVStream().getObject(propertyName);
                // Null goes to updateNull, since no typed setter applies to it. Each recognised
                // wrapper or JDBC type goes to its typed setter. java.sql.Date, Time and Timestamp
                // are separate subclasses of java.util.Date, so their order in the chain does not
                // matter. Anything else, such as java.util.Date or BigInteger, falls through to
                // updateObject and the driver's own conversion.
                if (value == null)
                    rs.updateNull(columnName);
                else if (value instanceof Integer)
                    rs.updateInt(columnName, ((Integer) value).intValue());
                else if (value instanceof String)
                    rs.updateString(columnName, (String) value);
                else if (value instanceof java.math.BigDecimal)
                    rs.updateBigDecimal(columnName, (java.math.BigDecimal) value);
                else if (value instanceof Short)
                    rs.updateShort(columnName, ((Short) value).shortValue());
                else if (value instanceof java.sql.Timestamp)
                    rs.updateTimestamp(columnName, (java.sql.Timestamp) value);
                else if (value instanceof Long)
                    rs.updateLong(columnName, ((Long) value).longValue());
                else if (value instanceof java.sql.Date)
                    rs.updateDate(columnName, (java.sql.Date) value);
                else if (value instanceof java.sql.Time)
                    rs.updateTime(columnName, (java.sql.Time) value);
                else if (value instanceof Double)
                    rs.updateDouble(columnName, ((Double) value).doubleValue());
                else if (value instanceof Float)
                    rs.updateFloat(columnName, ((Float) value).floatValue());
                else if (value instanceof java.sql.Array)
                    rs.updateArray(columnName, (java.sql.Array) value);
                else if (value instanceof java.sql.Blob)
                    rs.updateBlob(columnName, (java.sql.Blob) value);
                else if (value instanceof Boolean)
                    rs.updateBoolean(columnName, ((Boolean) value).booleanValue());
                else if (value instanceof Byte)
                    rs.updateByte(columnName, ((Byte) value).byteValue());
                else if (value instanceof byte[])
                    rs.updateBytes(columnName, (byte[]) value);
                else if (value instanceof java.sql.Clob)
                    rs.updateClob(columnName, (java.sql.Clob) value);
                else if (value instanceof java.sql.Ref)
                    rs.updateRef(columnName, (java.sql.Ref) value);
                else
                    rs.updateObject(columnName, value);
            }
        }
        catch (ClassCastException cce)
        {
            // The typed branches cast only after an instanceof test, so this comes from the main
            // stream cast.
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            // The loop stops at the first column the driver rejects. Columns set before it stay in
            // the row buffer until cancelRowUpdates, updateRow or a cursor move.
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Reverse the effect of any row updates done on this instance
     * since the last update.
     * @exception QueryException if a database access error occurs
     */
    public void cancelRowUpdates() throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            // This only has an effect before updateRow. Once updateRow has written the row, there
            // is nothing left to cancel.
            rs.cancelRowUpdates();
        }
        catch (ClassCastException cce)
        {
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * moves the cursor to the insert row, which is associated with
     * this UpdateableResults object's insert row buffer.
     * The current cursor position is remembered while the cursor
     * is positioned on the insert row.
     *
     * @exception QueryException if a database access error occurs
     * @see #moveToCurrentRow
     */
    public void moveToInsertRow() throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            // While the cursor is on the insert row, updateObject(Inputs) fills the new row and
            // insertRow writes it. updateRow, deleteRow and refreshRow are rejected there.
            rs.moveToInsertRow();
        }
        catch (ClassCastException cce)
        {
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

    /**
     * Moves the cursor to the remembered cursor position, usually the
     * current row.  This method has no effect if the cursor is not on
     * the insert row.
     * @exception QueryException if a database access error occurs
     * @see #moveToInsertRow
     */
    public void moveToCurrentRow() throws QueryException
    {
        try
        {
            InnerResultsStream irs = (InnerResultsStream) getMainStream();
            if (irs == null)
                throw new QueryException("No underlying ResultsStream present");
            ResultSet rs = irs.getResult();
            if (rs == null)
                throw new QueryException("No underlying ResultsSet present");
            rs.moveToCurrentRow();
        }
        catch (ClassCastException cce)
        {
            throw new QueryException(cce.getMessage(), cce);
        }
        catch (java.sql.SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
    }

}
