/*
 * Adds cursor positioning, fetch tuning and cursor queries to a ResultsStream by reaching through
 * to the JDBC ResultSet held by its main stream. Every method takes the same steps: fetch
 * getMainStream(), cast it to ResultsStream.InnerResultsStream, reject a null stream or a null
 * ResultSet with a QueryException, then call the ResultSet method of the same name.
 * ClassCastException and SQLException are both rewrapped as QueryException with the original
 * message and cause, so callers only ever see QueryException. Nothing is cached: each call looks
 * up the main stream again, so every method acts on whatever stream the parent holds at that
 * moment. Cursor moves made here change the shared ResultSet itself, not a copy of its position.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.ScrollableResults;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Holds no state of its own; all data and the ResultSet come from the parent ResultsStream, and
 * this class only exposes the ScrollableResults operations over them.
 */
public class ScrollableResultsStream extends ResultsStream implements ScrollableResults {
  /**
   * A ScrollableResultsStream constructor.
   * 
   * @param in the Inputs instance used to derive inputs used during the selection process.
   * @param result the ResultSet instance used internally to acquire raw data
   * @param map an initial ColumnMap that can contain pre-specified aliases and types.
   */
  public ScrollableResultsStream(Inputs in, ResultSet result, ColumnMap map) throws QueryException {
    // Everything is handed to the parent unchanged, so the ResultSet, Inputs and ColumnMap are
    // owned and set up there.
    super(in, result, map);
  }

  /**
   * A ScrollableResultsStream constructor.
   * 
   * @param in the Inputs instance used to derive inputs used during the selection process.
   * @param result the ResultSet instance used internally to acquire raw data
   * @param map an initial ColumnMap that can contain pre-specified aliases and types.
   * @param limitRows the row limit passed to the underlying ResultsStream
   */
  public ScrollableResultsStream(Inputs in, ResultSet result, ColumnMap map, long limitRows)
      throws QueryException {
    // The row limit goes straight to the parent; the cursor methods below do not check it, so
    // absolute() or last() can reach rows the parent's limit would not.
    super(in, result, map, limitRows);
  }

  @Override
  public boolean isBeforeFirst() throws QueryException {
    try {
      // The cast fails with ClassCastException when the main stream is some other kind of stream;
      // that exception is caught below and turned into a QueryException.
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      // A null main stream is reported as a QueryException rather than left to fail later with a
      // NullPointerException.
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Under JDBC rules this returns false for an empty result, so it cannot alone tell "not yet
      // started" from "no rows".
      return rs.isBeforeFirst();
    } catch (ClassCastException cce) {
      // Keeping the cause lets callers see the real stream class that failed the cast, since the
      // message alone may not say.
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public boolean isAfterLast() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Like isBeforeFirst, this is false for an empty result in JDBC.
      return rs.isAfterLast();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public boolean isFirst() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // True only while the cursor is on row 1; before the first row it is false.
      return rs.isFirst();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public boolean isLast() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // JDBC allows a driver to fetch ahead one row to answer this, so it may cost more than the
      // other checks.
      return rs.isLast();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public void beforeFirst() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // JDBC drivers throw SQLException here for a forward-only ResultSet; that comes back as a
      // QueryException.
      rs.beforeFirst();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public void afterLast() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // After this the cursor is on no row, so reading a column fails until it is moved again.
      rs.afterLast();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public boolean first() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Returns false when the ResultSet has no rows, leaving no current row.
      return rs.first();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public boolean last() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // For a result of 5 rows this leaves the cursor on row 5 and getRow() then returns 5.
      return rs.last();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public int getRow() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Row numbers start at 1; JDBC returns 0 when the cursor is before the first row, after the
      // last, or the result is empty.
      return rs.getRow();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public boolean absolute(int row) throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Negative values count from the end: with 5 rows, absolute(-1) lands on row 5 and
      // absolute(-2) on row 4; absolute(0) moves before the first row and returns false.
      return rs.absolute(row);
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public boolean relative(int rows) throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Moves from the current row: from row 3, relative(2) lands on row 5 and relative(-1) on row
      // 2; relative(0) is legal and stays put.
      return rs.relative(rows);
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public boolean previous() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Returns false once the cursor moves before the first row; forward-only ResultSets reject
      // this with SQLException.
      return rs.previous();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public void setFetchDirection(int direction) throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Takes ResultSet.FETCH_FORWARD, FETCH_REVERSE or FETCH_UNKNOWN; it is a hint to the driver
      // and does not move the cursor.
      rs.setFetchDirection(direction);
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public int getFetchDirection() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Reports the hint set above, or the driver's default if none was set.
      return rs.getFetchDirection();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public void setFetchSize(int rows) throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // A size of 0 lets the driver choose; JDBC rejects a negative size with SQLException,
      // rewrapped here as QueryException.
      rs.setFetchSize(rows);
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public int getFetchSize() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Returns the current hint, which may be the driver's default rather than a value set
      // through this class.
      return rs.getFetchSize();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public int getType() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Returns ResultSet.TYPE_FORWARD_ONLY, TYPE_SCROLL_INSENSITIVE or TYPE_SCROLL_SENSITIVE;
      // only the scroll types accept previous(), absolute() and the other backward moves.
      return rs.getType();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }

  @Override
  public String getCursorName() throws QueryException {
    try {
      final ResultsStream.InnerResultsStream irs =
          (ResultsStream.InnerResultsStream) getMainStream();
      if (irs == null) {
        throw new QueryException("No underlying ResultsStream present");
      }
      final ResultSet rs = irs.getResult();
      if (rs == null) {
        throw new QueryException("No underlying ResultsSet present");
      }
      // Some drivers do not support named cursors and throw SQLException, which arrives here as a
      // QueryException.
      return rs.getCursorName();
    } catch (ClassCastException cce) {
      throw new QueryException(cce.getMessage(), cce);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    }
  }
}
