/*
 * Base for batch providers: subclasses supply rows through getRow, while this class keeps the
 * column count, an optional row limit and per-column SQL types for null values. Its nested
 * callback pulls rows from a provider starting at row zero and adds each one as a batch entry of a
 * PreparedStatement. It stops at the first null row or at the row limit, whichever comes first.
 */
package com.lanladex.ta.aa.dao.builder;

import com.lanladex.ta.aa.dao.BatchProvider;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * a base class to handle batch streaming
 *
 */
public abstract class BatchDataStream implements BatchProvider
{
  protected int columnSize;
  protected Map<Integer, Integer> nullTypes;
  /**
   * -1 means no limit; any other value comes from setRowLimit and is positive.
   */
  protected volatile long limitRows;

  /**
   * Constructor BatchDataStream
   *
   * @param columnCount
   * @param limitRows optional param max with one value
   */
  public BatchDataStream(int columnCount, long... limitRows)
  {
    // This is set before setRowLimit so that leaving out the varargs leaves the stream unlimited.
    this.limitRows = -1;
    setColumnSize(columnCount);
    setRowLimit(limitRows);
  }

  @Override
  public int getColumnSize()
  {
    return columnSize;
  }

  /**
   * Set the column size
   * @param columnCount
   * @throws IllegalArgumentException
   */
  protected void setColumnSize(int columnCount) throws IllegalArgumentException
  {
    if (columnCount <= 0)
    {
      throw new IllegalArgumentException(
        "column count must be greater than zero");
    }
    else
    {
      columnSize = columnCount;
    }

  }

  @Override
  public long getRowLimit()
  {
    return limitRows;
  }

  protected void setRowLimit(long... limitRows)
  {
    // Only the first value is used; a null or empty array keeps the current limit.
    if (limitRows != null && limitRows.length >= 1)
    {
      if (limitRows[0] <= 0)
      {
        throw new IllegalArgumentException("row limit must be greater than 0");
      }
      else
      {
        this.limitRows = limitRows[0];
      }
    }

  }

  /**
   * Set sql type for null values found at a particular column
   * @param column
   * @param sqlType
   */
  public void setSQLTypeForColumnNulls(int column, int sqlType)
  {
    if (nullTypes == null)
      nullTypes = new HashMap<Integer, Integer>();

    // Keys are zero-based column indexes; a second call for the same column replaces its type.
    nullTypes.put(column, sqlType);
  }

  @Override
  public Integer getSQLTypeForColumnNulls(int column)
  {
    Integer sqlType = null;

    if (nullTypes != null)
      sqlType = nullTypes.get(column);

    return sqlType;
  }

  /**
   * sets the rows of a batch provider as batch entries of a prepared statement
   */
  protected static class MyPropertySetterCallback
    implements BatchPropertySetterCallback
  {
    protected BatchProvider bp;
    protected boolean addedRows;

    /**
     * Constructor MyPropertySetterCallback
     *
     * @param bp
     */
    public MyPropertySetterCallback(BatchProvider bp)
    {
      if (bp == null)
      {
        throw new IllegalArgumentException("The BatchProvider cannot be null");
      }
      this.bp = bp;
    }

    @Override
    public boolean getAddedRows()
    {
      return addedRows;
    }

    @Override
    public void setProperties(PreparedStatement ps, Object... extraData)
      throws QueryException
    {
      addedRows = false;
      if (ps != null)
      {
        Collection<Object> row;
        int rowNumber = 0;
        try
        {
          long rowLimit = bp.getRowLimit();
          // When the limit is only set through setRowLimit this test always holds, since the field
          // is then either -1 or positive.
          if (rowLimit == -1 || rowLimit > 0)
          {
            row = bp.getRow(rowNumber++);
            while (row != null)
            {
              // Clears the previous row's values so that a column left unset cannot carry over
              // into this entry.
              ps.clearParameters();

              int column = 1;
              for (Object entry : row)
              {
                if (entry == null)
                {
                  Integer sqlType;
                  // Statement parameters start at 1 while null types are keyed from 0, hence
                  // column - 1.
                  sqlType = bp.getSQLTypeForColumnNulls(column - 1);
                  if (sqlType != null)
                  {
                    ps.setNull(column, sqlType);
                  }
                  else
                  {
                    // With no type registered for this column, the null is passed to the driver
                    // through setObject.
                    ps.setObject(column, entry);
                  }
                }
                else
                {
                  ps.setObject(column, entry);
                }

                column++;
              }

              ps.addBatch();

              addedRows = true;

              if (rowLimit >= 0)
              {
                // Example: with a limit of 2 and five available rows, rows 0 and 1 are added;
                // after the second row rowNumber is 2 and the loop ends.
                if (rowNumber >= rowLimit)
                {
                  row = null;
                }
                else
                {
                  row = bp.getRow(rowNumber++);
                }
              }
              else
              {
                row = bp.getRow(rowNumber++);
              }
            }
          }
        }
        catch (IndexOutOfBoundsException|SQLException se)
        {
          // Driver errors and out-of-range reads from the provider surface as a QueryException
          // with the original cause attached.
          throw new QueryException(se.getMessage(), se);
        }
      }
    }
  }

}
