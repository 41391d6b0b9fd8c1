/*
 * Adapts a grid of serializable values, held in an RPCPropertyArray, to the java.sql.ResultSet
 * interface so that code written against JDBC can read RPC results. Rows are filled through
 * setValueAt and then read forward with next(), which advances the shared mCurrentRow cursor. Each
 * index-based getter reads the cell at that row and the given column, then casts it to the
 * requested type. A DataServiceException from the array is rethrown as an SQLException that
 * carries over a nested SQLException. Name-based lookups, scrolling, metadata and update methods
 * return fixed values or do nothing, so next() plus column-index reads is the only path to the
 * stored data.
 */
package com.lanladex.ta.aa.dataservice.utils;

import com.lanladex.ta.aa.dataservice.RPCPropertyArray;
import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;

import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Being abstract, the class needs a concrete subclass before it can be used. All reading state
 * lives in the two package-private fields below, which other classes in this package can also
 * reach.
 */
public abstract class RPCResultSet
	implements java.sql.ResultSet
{

	public final static String NOTIMPLMSG= "not implemented";
	
	/**
	 * Holds every cell. It is created once in the constructor and written only through setValueAt.
	 */
	RPCPropertyArray mResults;
	/**
	 * Starts before the first row, so the first next() call lands on row 0. A getter called before
	 * any next() passes -1 as the row to getValueAt.
	 */
	int mCurrentRow= -1;
	
	/**
	 * Create a new result set with the given number of columns
	 */
	public RPCResultSet(int aCols)
		throws DataServiceException
	{
		// The column count is fixed here. The number of rows is whatever getRowCount() reports at
		// the moment next() checks it.
		mResults = new RPCPropertyArray(aCols);
	}

	/**
	 * Store a value in the given cell.
	 * 
	 * @param o the value to store
	 * @param row the row index
	 * @param column the column index
	 */
	public void setValueAt( Serializable o, int row, int column )
		throws DataServiceException
	{
		// Row comes before column here, the same order the getters use when they read with
		// mCurrentRow. Out-of-range handling is left to RPCPropertyArray, which reports failure
		// through DataServiceException.
		mResults.setValueAt( o, row, column ); 
	}
	
	/**
	 * Advances the cursor one row and reports whether it still points at a stored row. With three
	 * rows, successive calls move mCurrentRow to 0, 1 and 2 (true each time), then to 3 (false).
	 * The index keeps growing on later calls, so next() stays false after the end. No shown method
	 * moves it back.
	 */
	public boolean next()
	{
		// move the result set index to the next row
		mCurrentRow++;
		
		if (mCurrentRow < mResults.getRowCount())
			return true;
		else 
			return false;
	}

	/**
	 * Reads the cell as a BigDecimal and rounds it to offset decimal places, rounding halves up.
	 * With offset 2, 2.345 becomes 2.35 and 2.344 becomes 2.34; with offset 0, 7.5 becomes 8. A
	 * null cell comes back as null instead of being rounded.
	 */
	public BigDecimal getBigDecimal(int propertyIndex, int offset) throws SQLException {
		try {
			BigDecimal value = (BigDecimal)mResults.getValueAt(mCurrentRow, propertyIndex);
			return value == null ? null : value.setScale(offset, BigDecimal.ROUND_HALF_UP);
		} catch (DataServiceException d) {
			// The translation here is repeated in every index-based getter. The
			// DataServiceException message becomes the SQLException message. If the nested cause
			// is itself an SQLException, it is chained with setNextException, so JDBC callers can
			// reach it through getNextException. A nested cause of any other type is not attached.
			SQLException sqle = new SQLException(d.getMessage());
            Throwable nested = d.getNestedThrowable();
            if(nested != null && nested instanceof SQLException) {
                sqle.setNextException((SQLException)nested);
            }
			throw sqle;
		}
	}

	/**
	 * The same cell read without rescaling, so the stored scale is kept. A cell of another type
	 * fails the cast with ClassCastException, which passes through uncaught.
	 */
	public BigDecimal getBigDecimal(int propertyIndex) throws SQLException {
		try {
			return (BigDecimal)mResults.getValueAt(mCurrentRow, propertyIndex);
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
            Throwable nested = d.getNestedThrowable();
            if(nested != null && nested instanceof SQLException) {
                sqle.setNextException((SQLException)nested);
            }
            throw sqle;
		}
	}

	/**
	 * The cell is unboxed, so a null cell makes booleanValue() throw NullPointerException. That
	 * exception escapes because only DataServiceException is caught, and the same holds for the
	 * other primitive getters below.
	 */
	public boolean getBoolean(int propertyIndex) throws SQLException {
		try {
			Boolean value = (Boolean)mResults.getValueAt(mCurrentRow, propertyIndex);
			return value.booleanValue();
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * The cell must hold a Byte. An Integer with the same value still fails, because a cast to a
	 * wrapper type never converts between numeric types.
	 */
	public byte getByte(int propertyIndex) throws SQLException {
		try {
			Byte value = (Byte)mResults.getValueAt(mCurrentRow, propertyIndex);
			return value.byteValue();
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * The cell must hold a byte[]; a null cell comes back as null.
	 */
	public byte[] getBytes(int propertyIndex) throws SQLException {
		try {
			return (byte[])mResults.getValueAt(mCurrentRow, propertyIndex);
		} catch (DataServiceException d) {
			SQLException sqle  = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * Returns only the first character of the stored String, so "abc" yields 'a'. An empty string
	 * makes charAt(0) throw StringIndexOutOfBoundsException, and neither that nor a null cell
	 * becomes an SQLException.
	 */
	public char getChar(int propertyIndex) throws SQLException {
		try {
			String value = (String)mResults.getValueAt(mCurrentRow, propertyIndex);
			return value.charAt(0);
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * The cell must be a java.sql.Date. A plain java.util.Date fails the cast even though
	 * java.sql.Date extends it.
	 */
	public java.sql.Date getDate(int propertyIndex) throws SQLException {
		try {
			return (Date)mResults.getValueAt(mCurrentRow, propertyIndex);
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * A Double is required. A Float cell fails the cast instead of widening.
	 */
	public double getDouble(int propertyIndex) throws SQLException {
		try {
			Double value = (Double)mResults.getValueAt(mCurrentRow, propertyIndex);
			return value.doubleValue();
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * A Float is required; a Double cell is not narrowed.
	 */
	public float getFloat(int propertyIndex) throws SQLException {
		try {
			Float value = (Float)mResults.getValueAt(mCurrentRow, propertyIndex);
			return value.floatValue();
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * An Integer is required, so a Long or Short cell fails the cast instead of being converted.
	 */
	public int getInt(int propertyIndex) throws SQLException {
		try {
			Integer value = (Integer)mResults.getValueAt(mCurrentRow, propertyIndex);
			return value.intValue();
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * A Long is required; an Integer cell is not widened.
	 */
	public long getLong(int propertyIndex) throws SQLException {
		try {
			Long value = (Long)mResults.getValueAt(mCurrentRow, propertyIndex);
			return value.longValue();
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * The only index-based getter with no cast, so it accepts any stored type and can return null.
	 * Use it to test a cell for null before calling a primitive getter.
	 */
	public Object getObject(int propertyIndex) throws SQLException {
		try {
			return mResults.getValueAt(mCurrentRow, propertyIndex);
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * A Short is required; the same unboxing rules apply as for getInt.
	 */
	public short getShort(int propertyIndex) throws SQLException {
		try {
			Short value = (Short)mResults.getValueAt(mCurrentRow, propertyIndex);
			return value.shortValue();
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * A non-String cell fails the cast, because no toString() conversion is applied.
	 */
	public String getString(int propertyIndex) throws SQLException {
		try {
			return (String)mResults.getValueAt(mCurrentRow, propertyIndex);
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * Time and Timestamp are separate subclasses of java.util.Date, so a cell stored as one cannot
	 * be read as the other.
	 */
	public java.sql.Time getTime(int propertyIndex) throws SQLException {
		try {
			return (Time)mResults.getValueAt(mCurrentRow, propertyIndex);
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	public java.sql.Timestamp getTimestamp(int propertyIndex) throws SQLException {
		try {
			return (Timestamp)mResults.getValueAt(mCurrentRow, propertyIndex);
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	public InputStream getUnicodeStream(int propertyIndex) throws SQLException {
		try {
			// the stored value is returned as-is, assumed to be a stream
			return (InputStream)mResults.getValueAt(mCurrentRow, propertyIndex);
		} catch (DataServiceException d) {
			SQLException sqle = new SQLException(d.getMessage());
			Throwable nested = d.getNestedThrowable();
			if(nested != null && nested instanceof SQLException) {
				sqle.setNextException((SQLException)nested);
			}
            throw sqle;
		}
	}

	/**
	 * Neither clearWarnings nor close changes any state. After close, the rows and the cursor stay
	 * as they were, and reads keep working.
	 */
	public void clearWarnings() throws SQLException {
		// Just no-op
	}

	public void close() throws SQLException {
		// Just no-op
	}

	/**
	 * The columnName argument is never consulted, so every name resolves to the same index.
	 */
	public int findColumn(String columnName) throws SQLException {
		// For now - just return an arbitrary value
		return 0;
	}

	/**
	 * None of the name-based getters from here down touch mResults or mCurrentRow. Each returns a
	 * fixed value, whatever name is passed and whatever row the cursor is on.
	 */
	public InputStream getAsciiStream(String columnName) throws SQLException {
		return null;
	}

	public InputStream getAsciiStream(int propertyIndex) throws SQLException {
		return null;
	}

	public InputStream getBinaryStream(String columnName) throws SQLException {
		return null;
	}

	public InputStream getBinaryStream(int propertyIndex) throws SQLException {
		return null;
	}

	public BigDecimal getBigDecimal(String columnName, int offset) throws SQLException {
		return null;
	}

	public BigDecimal getBigDecimal(String columnName) throws SQLException {
		return null;
	}

	public boolean getBoolean(String propertyName) throws SQLException {
		return false;
	}

	/**
	 * Gives a fixed 1 for any name, while most other numeric name-based getters give 0.
	 */
	public byte getByte(String propertyName) throws SQLException {
		return 1;
	}

	public byte[] getBytes(String propertyName) throws SQLException {
		return null;
	}

	/**
	 * Throws an SQLException with no message instead of returning a value; getFloat(String) does
	 * the same.
	 */
	public char getChar(String propertyName) throws SQLException {
		throw new java.sql.SQLException();
	}

	public String getCursorName() throws SQLException {
		return null;
	}

	public java.sql.Date getDate(String propertyName) throws SQLException {
		return null;
	}

	public double getDouble(String propertyName) throws SQLException {
		return 0;
	}

	public float getFloat(String propertyName) throws SQLException {
		throw new java.sql.SQLException();
	}

	public int getInt(String propertyName) throws SQLException {
		return 0;
	}

	public long getLong(String propertyName) throws SQLException {
		return 0;
	}

	/**
	 * No metadata object is offered, so callers cannot learn the column count through this
	 * interface. That count was fixed at construction.
	 */
	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		return null;
	}

	public Object getObject(String propertyName) throws SQLException {
		return null;
	}

	public short getShort(String propertyName) throws SQLException {
		return 0;
	}

	public String getString(String propertyName) throws SQLException {
		return null;
	}

	public java.sql.Time getTime(String propertyName) throws SQLException {
		return null;
	}

	public java.sql.Timestamp getTimestamp(String propertyName) throws SQLException {
		return null;
	}

	public InputStream getUnicodeStream(String propertyName) throws SQLException {
		return null;
	}

	public SQLWarning getWarnings() throws SQLException {
		return null;
	}

	/**
	 * Answers true whatever the last read returned. To tell a stored null from a real value, read
	 * the cell with getObject and compare the result with null.
	 */
	public boolean wasNull() throws SQLException {
		return true;
	}

    /**
     * The type-map and Calendar variants return no data, even when given an integer column index,
     * because they never read mResults.
     */
    public Object getObject(int aCol, Map aMap) 
        throws SQLException
    {
        return null;
    }

    public Object getObject(String aCol, Map aMap) 
        throws SQLException
    {
        return null;
    }

    /**
     * Fetch size, fetch direction, type and concurrency all read as 0. The setters further down
     * store nothing, so these values never change.
     */
    public int getFetchSize()
        throws SQLException
    {
        return 0;
    }

    public int getFetchDirection()
        throws SQLException
    {
        return 0;
    }

    public int getType()
        throws SQLException
    {
        return 0;
    }

    public java.sql.Date getDate(int aCol, Calendar aCal)
        throws SQLException
    {
            return null;
    }

    public java.sql.Date getDate(String aCol, Calendar aCal)
        throws SQLException
    {
            return null;
    }

    public Reader getCharacterStream(int aCol)
        throws SQLException
    {
        return null;
    }

    public Reader getCharacterStream(String aCol)
        throws SQLException
    {
        return null;
    }

    public Time getTime(int aCol, Calendar aCal)
        throws SQLException
    {
        return null;
    }
    
    public Time getTime(String aCol, Calendar aCal)
        throws SQLException
    {
        return null;
    }

    public Statement getStatement()
        throws SQLException
    {
        return null;
    }

    /**
     * Stays 0 even after next() has moved mCurrentRow. The current position is only known from how
     * many next() calls have returned true.
     */
    public int getRow()
        throws SQLException
    {
        return 0;
    }

    public int getConcurrency()
        throws SQLException
    {
        return 0;
    }

    public Timestamp getTimestamp(int aCol, Calendar aCal)
        throws SQLException
    {
        return null;
    }
        
    public Timestamp getTimestamp(String aCol, Calendar aCal)
        throws SQLException
    {
        return null;
    }

    public Blob getBlob(int aCol)
        throws SQLException
    {
        return null;
    }

    public Blob getBlob(String aCol)
        throws SQLException
    {
        return null;
    }

    public Clob getClob(int aCol)
        throws SQLException
    {
        return null;
    }

    public Clob getClob(String aCol)
        throws SQLException
    {
        return null;
    }

    public Array getArray(int aCol)
        throws SQLException
    {
        return null;
    }

    public Array getArray(String aCol)
        throws SQLException
    {
        return null;
    }

    public Ref getRef(int aCol)
        throws SQLException
    {
        return null;
    }

    public Ref getRef(String aCol)
        throws SQLException
    {
        return null;
    }

    /**
     * All three row status checks answer true without looking at the stored rows.
     */
    public boolean rowDeleted()
        throws SQLException
    {
        return true;
    }

    public boolean rowInserted()
        throws SQLException
    {
        return true;
    }

    public boolean rowUpdated()
        throws SQLException
    {
        return true;
    }

    /**
     * The position checks answer true whatever mCurrentRow holds. At row 1 of 3, isFirst, isLast,
     * isBeforeFirst and isAfterLast are therefore all true together.
     */
    public boolean isFirst()
        throws SQLException
    {
        return true;
    }

    public boolean isLast()
        throws SQLException
    {
        return true;
    }

    public boolean isAfterLast()
        throws SQLException
    {
        return true;
    }

    public boolean isBeforeFirst()
        throws SQLException
    {
        return true;
    }

    /**
     * The scrolling methods report success but leave mCurrentRow unchanged. Since next() is the
     * only call that moves the cursor, the data can be read in a single forward pass only.
     */
    public boolean first()
        throws SQLException
    {
        return true;
    }

    public boolean previous()
        throws SQLException
    {
        return true;
    }

    public boolean last()
        throws SQLException
    {
        return true;
    }

    /**
     * The argument is ignored, and so is the one passed to absolute.
     */
    public boolean relative(int aCol)
        throws SQLException
    {
        return true;
    }

    public boolean absolute(int aCol)
        throws SQLException
    {
        return true;
    }

    /**
     * These moves do nothing, and neither do the row edits that follow; mCurrentRow and mResults
     * keep their state.
     */
    public void moveToInsertRow()
        throws SQLException
    {
    }

    public void moveToCurrentRow()
        throws SQLException
    {
    }

    public void beforeFirst()
        throws SQLException
    {
    }

    public void afterLast()
        throws SQLException
    {
    }

    public void deleteRow()
        throws SQLException
    {
    }

    public void updateRow()
        throws SQLException
    {
    }

    public void insertRow()
        throws SQLException
    {
    }

    public void refreshRow()
        throws SQLException
    {
    }

    public void cancelRowUpdates()
        throws SQLException
    {
    }

    /**
     * Fetch hints are discarded, so getFetchSize and getFetchDirection keep returning 0.
     */
    public void setFetchSize(int aSize)
        throws SQLException
    {
    }

    public void setFetchDirection(int aDirection)
        throws SQLException
    {
    }

    /**
     * The update methods accept values but write nothing into mResults. The only way to change a
     * cell is setValueAt, which takes an explicit row instead of using the cursor.
     */
    public void updateDouble(int aCol, double aDouble)
        throws SQLException
    {
    }

    public void updateDouble(String aCol, double aDouble)
        throws SQLException
    {
    }

    public void updateByte(int aCol, byte aByte)
        throws SQLException
    {
    }

    public void updateByte(String aCol, byte aByte)
        throws SQLException
    {
    }

    public void updateShort(int anIndex, short aShort)
        throws SQLException
    {
    }
    
    public void updateShort(String aString, short aShort)
        throws SQLException
    {
    }

    public void updateBigDecimal(int aCol, BigDecimal aBigDec)
        throws SQLException
    {
    }

    public void updateBigDecimal(String aCol, BigDecimal aBigDec)
        throws SQLException
    {
    }

    public void updateTimestamp(int aCol, Timestamp aTime)
        throws SQLException
    {
    }
        
    public void updateTimestamp(String aCol, Timestamp aTime)
        throws SQLException
    {
    }

    public void updateInt(int aCol, int aNum)
        throws SQLException
    {
    }
    
    public void updateInt(String aCol, int aNum)
        throws SQLException
    {
    }

    public void updateLong(int aCol, long aLong)
        throws SQLException
    {
    }
	
    public void updateLong(String aCol, long aLong)
        throws SQLException
    {
    }

    /**
     * The stream and length are never read or closed, so the caller keeps ownership of the stream.
     */
    public void updateAsciiStream(int aCol, InputStream aStream, int len)
        throws SQLException
    {
    }

    public void updateAsciiStream(String aCol, InputStream aStream, int len)
        throws SQLException
    {
    }

    public void updateFloat(int aCol, float aFloat)
        throws SQLException
    {
    }

    public void updateFloat(String aCol, float aFloat)
        throws SQLException
    {
    }

    public void updateString(int aCol, String aString)
        throws SQLException
    {
    }

    public void updateString(String aCol, String aString)
        throws SQLException
    {
    }

    public void updateObject(int aCol, Object anObject)
        throws SQLException
    {
    }

    public void updateObject(String aCol, Object anObject)
        throws SQLException
    {
    }

    /**
     * The scale argument of the three-argument variants is ignored along with the value.
     */
    public void updateObject(int aCol, Object anObject, int aScale)
        throws SQLException
    {
    }

    public void updateObject(String aCol, Object anObject, int aScale)
        throws SQLException
    {
    }

    public void updateBinaryStream(int aCol, InputStream aStream, int len)
        throws SQLException
    {
    }

    public void updateBinaryStream(String aCol, InputStream aStream, int len)
        throws SQLException
    {
    }

    /**
     * updateNull leaves the cell as it was, like the other update methods.
     */
    public void updateNull(int aCol)
        throws SQLException
    {
    }

    public void updateNull(String aCol)
        throws SQLException
    {
    }

    public void updateBoolean(int aCol, boolean aBool)
        throws SQLException
    {
    }

    public void updateBoolean(String aCol, boolean aBool)
        throws SQLException
    {
    }

    public void updateCharacterStream(int aCol, Reader aReader, int len)
        throws SQLException
    {
    }

    public void updateCharacterStream(String aCol, Reader aReader, int len)
        throws SQLException
    {
    }

    public void updateTime(int aCol, Time aTime)
        throws SQLException
    {
    }
    
    public void updateTime(String aCol, Time aTime)
        throws SQLException
    {
    }

    public void updateBytes(int aCol, byte[] bytes) 
        throws SQLException
    {
    }
    
    public void updateBytes(String aCol, byte[] bytes)
        throws SQLException
    {
    }

    public void updateDate(int aCol, java.sql.Date aDate)
        throws SQLException
    {
    }
    
    public void updateDate(String aCol, java.sql.Date aDate)
        throws SQLException
    {
    }

	/**
	 * URLs are never read from the cells, whether by index or by name.
	 */
	public URL getURL(int columnIndex) throws SQLException {
		return null;
	}

	public URL getURL(String columnName) throws SQLException {
		return null;
	}

	/**
	 * The Array, Blob, Clob and Ref updates likewise discard their arguments and leave mResults
	 * untouched.
	 */
	public void updateArray(int columnIndex, Array x) throws SQLException {
	}

	public void updateArray(String columnName, Array x) throws SQLException {
	}

	public void updateBlob(int columnIndex, Blob x) throws SQLException {
	}

	public void updateBlob(String columnName, Blob x) throws SQLException {
	}

	public void updateClob(int columnIndex, Clob x) throws SQLException {
	}

	public void updateClob(String columnName, Clob x) throws SQLException {
	}

	public void updateRef(int columnIndex, Ref x) throws SQLException {
	}

	public void updateRef(String columnName, Ref x) throws SQLException {
	}

}
