/*
 * Keeps prepared-statement parameter values in an RPCPropertyArray with one parameter per row,
 * always at column FIRST_COL, addressed by the index the caller passes. Typed setters box
 * primitives into wrapper objects and store them, and typed getters cast the stored object back
 * and unbox it, so a value must be read with the getter that matches the setter used. The
 * statement id and ConnectRecord are plain fields the caller sets and reads back. Executing,
 * cancelling, closing, streams, LOBs, batches, metadata and the Calendar overloads are not
 * supported and throw DataServiceException.
 */
package com.lanladex.ta.aa.dataservice.utils;

import com.lanladex.ta.aa.dataservice.RPCPropertyArray;
import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.interfaces.dataservice.PrepStatement;

import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;

/**
 *
 * An adapter for PrepStatements that are data from DataServices through RPC
 *    calls.
 *    Prepared Statements require a different implementation from the
 *    remotely executed Statement.
 */
public class RPCPrepStmtAdapter implements PrepStatement
{

	public static final String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/dataservice/utils/RPCPrepStmtAdapter.java_v   1.6   20 Nov 2000 13:11:18   dev02  $";

	public static final String RCS_REVISION =
		"$Revision:   1.6  $";

     /**
      * The first column in a row of parameters
      */
     public final static int FIRST_COL = 0;
  /**
   * Message shared by most unsupported operations; the stream and JDBC 2.0 methods throw their own
   * messages, each naming the unsupported feature after the same text.
   */
  public static final String NOTIMPLMSG = "not implemented";
  public static boolean DEBUG = true;

  /**
   * Both fields start as null and stay null until their setters are called; the setters store
   * whatever they are given, including null, with no checks.
   */
  String mStmtId = null;
  ConnectRecord mConnRec = null;

  /**
   * Table locating the parameters by indexed coordinates
   */
  protected RPCPropertyArray mPlaceholders = new RPCPropertyArray(1);

  /**
   * The body is empty because mPlaceholders is already created by its field initializer; nothing
   * here actually throws, despite the declared exception.
   */
  public RPCPrepStmtAdapter() throws DataServiceException {

  
    }

  /**
    * returns the dataservice key for a particular statement
    */
  public String getStatementId(){
    return mStmtId;
  }

  public void setStatementId(String anId){
    mStmtId = anId;
  }

   /**
   * returns the dataservice ConnectRecord for a particular statement
   */
  public ConnectRecord getConnectRecord() {
    return mConnRec;
  }

  /**
   * Stores the caller's ConnectRecord reference as given; getConnectRecord returns that same
   * reference.
   */
  public void setConnectRecord(ConnectRecord aConnRec) {
    mConnRec = aConnRec;
  }
  /**
  * Not supported by this adapter.
  *
  * @exception DataServiceException always, since this isn't supported.
  */
  public void cancel() throws DataServiceException {
    // Because cancel and close both always throw, an adapter cannot be shut down through these
    // calls.
    throw new DataServiceException(NOTIMPLMSG);
  }

  /**
  * Not supported by this adapter.
  * @exception DataServiceException always, since this isn't supported.
  */
  public void close() throws DataServiceException {
    throw new DataServiceException(NOTIMPLMSG);
  }

    /**
     * Not supported by this adapter.
     *
     * @exception DataServiceException always, since this isn't supported.
     */
    public int execute()
        throws DataServiceException {
          // The adapter only carries parameter values, so execute and executeSelect always throw
          // instead of running anything.
          throw new DataServiceException(NOTIMPLMSG);
    }


    /**
     * Not supported by this adapter.
     * @exception DataServiceException always, since this isn't supported.
     */
    public ResultSet executeSelect()
        throws DataServiceException {
          throw new DataServiceException(NOTIMPLMSG);
    }

	/**
	 * Hook for building the current row; not supported by this adapter.
	 *
	 * @param obj new data to be added to our rows of data
	 * @exception DataServiceException always, since this isn't supported.
	 */
	public void buildInboundRecord(Object obj)
		throws DataServiceException
        {
          throw new DataServiceException(NOTIMPLMSG);
        }


	/**
	 * Like buildInboundRecord, always throws and never builds a ResultSet from obj.
	 */
	public ResultSet buildResultSet(Object obj)
		throws DataServiceException
              {
          throw new DataServiceException(NOTIMPLMSG);
        }


	/**
     * Not supported by this adapter.
	 *
     */
    protected void clearParameters() throws DataServiceException {
          // Because this always throws, placeholders cannot be cleared in bulk; a parameter
          // changes only when its row is set again.
          throw new DataServiceException(NOTIMPLMSG);
    }

  public void setAsciiStream(int parameterIndex, InputStream x, int length)
    throws DataServiceException {
         throw new DataServiceException("not implemented - AsciiStream");
  }

  public void setBigDecimal(int aRow, BigDecimal aValue)
    throws DataServiceException {
      // The row argument works as the parameter index: for example, setBigDecimal(2, v) stores v
      // at row 2, column FIRST_COL (0).
      mPlaceholders.setValueAt(aValue,aRow,FIRST_COL);
  }

  public BigDecimal getBigDecimal(int aRow)
    throws DataServiceException {
      // A value stored at this row by any other setter, such as setString, makes this cast throw
      // ClassCastException.
      return (BigDecimal)mPlaceholders.getValueAt(aRow,FIRST_COL);
  }


  public void setBinaryStream(int parameterIndex, InputStream x, int length)
    throws DataServiceException {
         throw new DataServiceException("not implemented - BinaryStream");
}

  public boolean getBoolean(int aRow)
    throws DataServiceException {
      // If the stored object is null, unboxing throws NullPointerException; if it is not a
      // Boolean, the cast throws ClassCastException. The other primitive getters below behave the
      // same way.
      return ((Boolean)mPlaceholders.getValueAt(aRow,FIRST_COL)).booleanValue();
      }
  public void setBoolean(int aRow, boolean aValue)
    throws DataServiceException {
      // The primitive is boxed because placeholders hold objects; getBoolean unboxes it again.
      mPlaceholders.setValueAt(new Boolean(aValue),aRow,FIRST_COL);
  }

  public byte getByte(int aRow)
    throws DataServiceException {
      return  ((Byte)mPlaceholders.getValueAt(aRow,FIRST_COL)).byteValue();
      }
  public void setByte(int aRow, byte aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(new Byte(aValue),aRow,FIRST_COL);
  }

  public byte[] getBytes(int aRow)
    throws DataServiceException {
      // Reads through getBytesAt rather than getValueAt with a cast, unlike the other getters.
      return mPlaceholders.getBytesAt(aRow,FIRST_COL);
      }

  public void setBytes(int aRow, byte[] aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(aValue,aRow,FIRST_COL);
  }

  public void setChar(int aRow, char aValue)
    throws DataServiceException {
      // A char is stored as a one-character String, so setChar(1, 'x') stores "x" at row 1.
      char[] str = {aValue};
      mPlaceholders.setValueAt(new String(str),aRow,FIRST_COL);
  }

  public char getChar(int aRow)
    throws DataServiceException {
      // Reads the first character of the stored String, so a row set with setString(1, "abc")
      // returns 'a', and an empty string throws StringIndexOutOfBoundsException.
      return ((String)mPlaceholders.getValueAt(aRow,FIRST_COL)).charAt(0);
      }

  public java.sql.Date getDate(int aRow)
    throws DataServiceException {
      return  (java.sql.Date)mPlaceholders.getValueAt(aRow,FIRST_COL);
      }
  public void setDate(int aRow, java.sql.Date aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(aValue,aRow,FIRST_COL);
  }

  public double getDouble(int aRow)
    throws DataServiceException {
      return  ((Double)mPlaceholders.getValueAt(aRow,FIRST_COL)).doubleValue();
      }
  public void setDouble(int aRow, double aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(new Double(aValue),aRow,FIRST_COL);
  }

  public float getFloat(int aRow)
    throws DataServiceException {
      return  ((Float)mPlaceholders.getValueAt(aRow,FIRST_COL)).floatValue();
      }
  public void setFloat(int aRow, float aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(new Float(aValue),aRow,FIRST_COL);
  }

  public int getInt(int aRow)
    throws DataServiceException {
      return  ((Integer)mPlaceholders.getValueAt(aRow,FIRST_COL)).intValue();
      }
  public void setInt(int aRow, int aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(new Integer(aValue),aRow,FIRST_COL);
  }

  public long getLong(int aRow)
    throws DataServiceException {
      return  ((Long)mPlaceholders.getValueAt(aRow,FIRST_COL)).longValue();
      }
  public void setLong(int aRow, long aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(new Long(aValue),aRow,FIRST_COL);
  }
  /**
   * Always throws, so the SQL type in x is never used.
   */
  public void setNull(int aRow, int x)
    throws DataServiceException {
          throw new DataServiceException(NOTIMPLMSG);
    }

  public Object getObject(int aRow)
    throws DataServiceException {
      return mPlaceholders.getValueAt(aRow,FIRST_COL);
      }


  public void setObject(int aRow, Object aValue)
    throws DataServiceException {
      // The cast fails with ClassCastException for a value that is not Serializable, and in that
      // case nothing is stored.
      mPlaceholders.setValueAt((Serializable)aValue,aRow,FIRST_COL);
  }
  /**
   * The SQL type and scale are ignored; this stores exactly what the two-argument setObject
   * stores.
   */
  public void setObject(int aRow, Object aValue, int aSQLType, int aScale)
    throws DataServiceException {
      mPlaceholders.setValueAt((Serializable)aValue,aRow,FIRST_COL);
  }
  /**
   * The SQL type is ignored, as in the other setObject overloads.
   */
  public void setObject(int aRow, Object aValue, int aSQLType)
    throws DataServiceException {
      mPlaceholders.setValueAt((Serializable)aValue,aRow,FIRST_COL);
  }

  public short getShort(int aRow)
    throws DataServiceException {
      return  ((Short)mPlaceholders.getValueAt(aRow,FIRST_COL)).shortValue();
      }
  public void setShort(int aRow, short aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(new Short(aValue),aRow,FIRST_COL);
  }

  public String getString(int aRow)
    throws DataServiceException {
      return  (String)mPlaceholders.getValueAt(aRow,FIRST_COL);
      }
  public void setString(int aRow, String aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(aValue,aRow,FIRST_COL);
  }

  // Reads the placeholder and copies its time into the caller's aValue.
  public void getTime(int aRow, java.sql.Time aValue)
    throws DataServiceException {
      // aValue must not be null, or setTime throws NullPointerException; the caller receives the
      // result in its own object, not in the stored Time instance.
      aValue.setTime(((java.sql.Time)mPlaceholders.getValueAt(aRow,FIRST_COL)).getTime());
      }
  public void setTime(int aRow, java.sql.Time aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(aValue,aRow,FIRST_COL);
  }

  public Timestamp getTimestamp(int aRow)
    throws DataServiceException {
      return  (Timestamp)mPlaceholders.getValueAt(aRow,FIRST_COL);
      }

  /**
   * Stores the reference at the row's FIRST_COL slot, and getTimestamp casts it back without
   * conversion.
   */
  public void setTimestamp(int aRow, Timestamp aValue)
    throws DataServiceException {
      mPlaceholders.setValueAt(aValue,aRow,FIRST_COL);
  }

  /**
   * Not supported by this adapter.
   *
   * @exception DataServiceException always, since this isn't supported.
   */
  public void setUnicodeStream(int aRow, InputStream aValue, int aLength)
    throws DataServiceException {
         // Unicode streams, like ASCII and binary streams, are rejected before anything is stored.
         throw new DataServiceException("not implemented - UnicodeStream");
  }

  ////////////////////////////////////////////////////////////////////
  // New JDBC 2.0 methods
  //
  ////////////////////////////////////////////////////////////////////

  public ResultSetMetaData getMetaData() throws DataServiceException {
        // Every JDBC 2.0 method below always throws, with a message naming the method.
        throw new DataServiceException("not implemented - getMetaData");
  }

  public void addBatch() throws DataServiceException {
        throw new DataServiceException("not implemented - addBatch");
  }

  public void setArray(int i, Array x) throws DataServiceException {
        throw new DataServiceException("not implemented - setArray");
  }

  public void setBlob(int i, Blob x) throws DataServiceException {
        throw new DataServiceException("not implemented - setBlob");
  }

  public void setCharacterStream(int parameterIndex, Reader reader, int length)
        throws DataServiceException {
        throw new DataServiceException("not implemented - setCharacterStream");
  }

   public void setClob(int i, Clob x) throws DataServiceException {
        throw new DataServiceException("not implemented - setClob");
  }

   /**
    * Only the two-argument setDate stores a value; passing a Calendar always throws, so the
    * Calendar is never applied.
    */
   public void setDate(int parameterIndex, java.sql.Date x, java.util.Calendar cal)
      throws DataServiceException {
        throw new DataServiceException("not implemented - setDate");
   }


   /**
    * The three-argument setNull also throws, so neither setNull overload can mark a parameter as
    * SQL NULL.
    */
   public void setNull(int paramIndex, int sqlType, String typeName)
      throws DataServiceException {
        throw new DataServiceException("not implemented - setNull");
   }

   public void setRef(int i, Ref x) throws DataServiceException {
        throw new DataServiceException("not implemented - setRef");
   }

   /**
    * As with setDate, only the form without a Calendar is supported; this one throws.
    */
   public void setTime(int parameterIndex, java.sql.Time x, java.util.Calendar cal)
      throws DataServiceException {
        throw new DataServiceException("not implemented - setTime");
   }

   /**
    * Timestamps must be set through the two-argument setTimestamp; this overload always throws.
    */
   public void setTimestamp(int parameterIndex, java.sql.Timestamp x, java.util.Calendar cal)
      throws DataServiceException {
        throw new DataServiceException("not implemented - setTimestamp");
   }

}
