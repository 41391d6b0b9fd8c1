/*
 * Presents an array of RPCData rows as a forward-only java.sql.ResultSet. An index starts before
 * the first row, and next() moves it forward one row per call. Each data getter reads
 * mData[curr_row], asks getData for column colNbr, and converts the result with the matching
 * method on the returned value. The standard getters turn an SMUException into an SQLException,
 * while the getSMU* getters swallow it and return null. Callers must get true from next() before
 * reading, because no getter checks the index. The unsupported methods share two private helpers
 * that build the SMUException each of them catches at once.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Calendar;

/**
 * Read-only, forward-only view over an array of RPCData rows, exposed through java.sql.ResultSet.
 * Only next(), the numeric, char and String getters by column number, and the getSMU* getters
 * return row data. clearWarnings() and close() do nothing, getWarnings() returns null and
 * wasNull() throws SQLException. Every other method prints an SMUException and ends the JVM.
 */
public abstract class RPCRecordSet implements java.sql.ResultSet {
	/**
	 * Rows in cursor order. The constructor stores the caller's array reference as it is, so
	 * next() measures the row count from mData.length at the time of each call. A null array makes
	 * the first next() throw NullPointerException.
	 */
	RPCData [] mData;
	/**
	 * Position of the current row in mData. The value -1 means before the first row, so the first
	 * next() lands on index 0. Getters index mData with this value directly, so a getter called
	 * before next(), or after next() returned false, throws ArrayIndexOutOfBoundsException. That
	 * exception is not an SMUException, so it passes through every catch in this class.
	 */
	int curr_row = -1;
	
	/**
	 * Each new instance starts before the first row. No method moves the cursor back, so reading
	 * the same rows again means building another instance over the same array.
	 */
	public RPCRecordSet(RPCData [] aData) {
		mData = aData;
	}

 	/**
 	 * Always throws. funcNm only goes into the message; for example "findColumn()" gives "Smudge
 	 * does not support findColumn()". Every caller catches the exception itself, so the throws
 	 * clause never reaches code outside this class.
 	 */
 	private void throwFuncException(String funcNm) throws SMUException {
		throw new SMUException("Smudge does not support " + funcNm);
	}

 	/**
 	 * Always throws, with a message that sends the user to the column-number overload. Only the
 	 * name-based getDouble, getFloat, getInt, getLong, getShort and getString use it, because
 	 * their number-based twins are the ones that read data. The other name-based methods use
 	 * throwFuncException instead.
 	 */
 	private void throwColNmException(String funcNm) throws SMUException {
		throw new SMUException("Do not use column name for " + funcNm +
								" to get data.  Use column number.");
	}

 	/**
 	 * Nothing in this class records warnings, so there is nothing to clear, and this call returns
 	 * normally.
 	 */
 	public void clearWarnings() {
 	}

  	/**
  	 * Releases nothing and leaves curr_row alone, so nothing here checks for a closed state and
  	 * next() and the getters still work after close().
  	 */
  	public void close() {
  	}
  
    /**
     * Pattern shared by the unsupported methods below, except wasNull(): the thrown SMUException is caught right
     * away, printed to standard out, and the JVM exits with status 0. Callers therefore never get
     * an SQLException, and the process exit looks like a normal end. The return value after the
     * catch only exists because the method must return something.
     */
    public int findColumn(String colName) throws SQLException {
    	// Column names cannot be mapped to numbers here, so callers must know each column's
    	// position in the RPCData rows beforehand.
    	try {
			throwFuncException("findColumn()");
		} catch (SMUException de) {
			System.out.println(de);
			// System.exit does not return. If a SecurityManager forbids exiting, it throws
			// SecurityException instead, so in neither case does the -1 below reach the caller.
			System.exit(0);
		}
		
		return -1;	
    }

    public InputStream getAsciiStream(int colNbr) throws SQLException {
    	try {
			throwFuncException("getAsciiStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * Both getAsciiStream overloads pass the same text, so the printed message does not show
     * whether the number form or the name form was called.
     */
    public InputStream getAsciiStream(String colNm) throws SQLException {
    	try {
			throwFuncException("getAsciiStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * Only the getSMU* getters and the char, numeric and String getters read data. Every
     * getBigDecimal overload ends the process.
     */
    public java.math.BigDecimal getBigDecimal(int colNbr) throws SQLException {
    	try {
			throwFuncException("getBigDecimal()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    public java.math.BigDecimal getBigDecimal(String colNm) 
    		throws SQLException {
    	try {
			throwFuncException("getBigDecimal()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * The scale argument is never read, because the process ends before it could matter.
     */
    public java.math.BigDecimal getBigDecimal(int colNbr, int scale) 
    		throws SQLException {
    	try {
			throwFuncException("getBigDecimal()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    public java.math.BigDecimal getBigDecimal(String colNm, int scale) 
    		throws SQLException {
    	try {
			throwFuncException("getBigDecimal()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

    /**
     * Neither getBinaryStream overload reads row data. Raw column values are reachable only
     * through the getSMU* getters near the end of the class.
     */
    public InputStream getBinaryStream(int colNbr) throws SQLException {
    	try {
			throwFuncException("getBinaryStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    public InputStream getBinaryStream(String colNm) throws SQLException {
    	try {
			throwFuncException("getBinaryStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * The true after the catch is never delivered, so boolean columns cannot be read through
     * either getBoolean overload.
     */
    public boolean getBoolean(String colNm) throws SQLException {
    	try {
			throwFuncException("getBoolean()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
    }

    public boolean getBoolean(int colNbr) throws SQLException {
    	try {
			throwFuncException("getBoolean()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
    }

    /**
     * getShort is the narrowest integer getter that reads data. Both getByte overloads end the
     * process.
     */
    public byte getByte(int colNbr) throws SQLException {
    	try {
			throwFuncException("getByte()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return 1;	
     }

    public byte getByte(String colNm) throws SQLException {
    	try {
			throwFuncException("getByte()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return 1;	
    }

    /**
     * Byte-array access ends the process in both overloads.
     */
    public byte[] getBytes(int colNbr) throws SQLException {
    	try {
			throwFuncException("getBytes()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    public byte[] getBytes(String colNm) throws SQLException {
    	try {
			throwFuncException("getBytes()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * Reads column colNbr of the current row. If the RPCData lookup or char conversion throws
     * SMUException, it is rethrown as SQLException.
     */
    public char getChar(int colNbr) throws SQLException {
    	// The 'c' only satisfies definite assignment. Either getData and getChar succeed and
    	// overwrite it, or the catch throws, so 'c' is never returned.
    	char val = 'c';
	
		// new SQLException(e.getMessage()) keeps only the text. The SMUException is not attached
		// as the cause, so its stack trace does not reach the caller.
		try {
			// colNbr goes to getData unchanged, so the numbering base is whatever getData expects.
			// The conversion to char is done entirely by the returned value's getChar.
			val = mData[curr_row].getData(colNbr).getChar();	
		} catch (SMUException e) { throw new SQLException(e.getMessage()); }	
		

		return val;	
    }

    /**
     * No cursor name exists, and asking for one ends the process.
     */
    public String getCursorName() throws SQLException {
    	try {
			throwFuncException("getCursorName()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * Every getDate, getTime and getTimestamp overload, with or without a Calendar, ends the
     * process. Values of those kinds can only come from the getSMU* getters.
     */
    public java.sql.Date getDate(int colNbr) throws SQLException {
    	try {
			throwFuncException("getDate()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    public java.sql.Date getDate(String colNm) throws SQLException {
    	try {
			throwFuncException("getDate()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * Same rule as getChar: a failed read throws SQLException.
     */
    public double getDouble(int colNbr) throws SQLException {
    	// The -1 is never returned. The assignment below either succeeds or the catch throws.
    	double val = -1;
		
		try {
			// An SMUException from getData or from getDouble becomes an SQLException with the same
			// message. Any range or format rule belongs to the value object's getDouble.
			val = mData[curr_row].getData(colNbr).getDouble();	
		} catch (SMUException e) { throw new SQLException(e.getMessage()); }
		

		return val;	
    }

    /**
     * The printed text comes from throwColNmException and tells the user to call getDouble(int).
     * The process still exits with status 0.
     */
    public double getDouble(String colNm) throws SQLException {
    	try {
			throwColNmException("getDouble()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return -1;	
    }

    /**
     * A failed read throws SQLException, as in the other numeric getters.
     */
    public float getFloat(int colNbr) throws SQLException {
    	// The start value 1 never escapes. Success overwrites it, and failure throws before the
    	// return.
    	float val = 1;
		
		try {
			// The float conversion, including any narrowing of a wider stored value, happens in
			// the value object's getFloat, not here.
			val = mData[curr_row].getData(colNbr).getFloat();	
		} catch (SMUException e) { throw new SQLException(e.getMessage()); }
		

		return val;	
    }

    public float getFloat(String colNm) throws SQLException {
    	try {
			throwColNmException("getFloat()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return 1;	
    }

    /**
     * A failed read throws SQLException.
     */
    public int getInt(int colNbr) throws SQLException {
    	// The start value 1 only satisfies definite assignment and is never returned.
    	int val = 1;
		
		try {
			// Whether a wider stored value is narrowed, rounded or rejected is decided by the
			// value object's getInt. A rejection arrives here as SMUException and leaves as
			// SQLException.
			val = mData[curr_row].getData(colNbr).getInt();	
		} catch (SMUException e) { throw new SQLException(e.getMessage()); }
		

		return val;
    }

    public int getInt(String colNm) throws SQLException {
    	try {
			throwColNmException("getInt()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return 1;	
    }

    /**
     * A failed read throws SQLException.
     */
    public long getLong(int colNbr) throws SQLException {
    	// The -1 is overwritten on success and skipped on failure, so it is never returned.
    	long val = -1;
		
		try {
			val = mData[curr_row].getData(colNbr).getLong();	
		} catch (SMUException e) { throw new SQLException(e.getMessage()); }
		

		return val;	
    }

    /**
     * The message from throwColNmException points the user to getLong(int) before the process
     * ends.
     */
    public long getLong(String colNm) throws SQLException {
    	try {
			throwColNmException("getLong()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return -1;	
    }

    /**
     * Without metadata, the column count and types cannot be discovered from this object. Callers
     * must already know the layout of the RPCData rows.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
    	try {
			throwFuncException("getMetaData()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * Generic object access ends the process in every getObject overload, so callers must pick a
     * typed getter by column number.
     */
    public Object getObject(int colNbr)  throws SQLException {
    	try {
			throwFuncException("getObject()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    public Object getObject(String colNm) throws SQLException {
    	try {
			throwFuncException("getObject()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * A failed read throws SQLException.
     */
    public short getShort(int colNbr)  throws SQLException {
    	// The -1 start value is never returned, for the same reason as in the other numeric
    	// getters.
    	short val = -1;
		
		try {
			val = mData[curr_row].getData(colNbr).getShort();	
		} catch (SMUException e) { throw new SQLException(e.getMessage()); }
		

		return val;	
    }

    public short getShort(String colNm) throws SQLException {
    	try {
			throwColNmException("getShort()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return -1;	
    }

    /**
     * A failed read throws SQLException. Since wasNull() is unsupported, null is the only sign of a
     * missing value from this getter.
     */
    public String getString(int colNbr) throws SQLException {
    	// The null start value is overwritten on success. A null returned from the value object's
    	// getString is passed through unchanged.
    	String val = null;
		
		try {
			// A failed string conversion becomes an SQLException carrying the SMUException
			// message, without its stack trace.
			val = mData[curr_row].getData(colNbr).getString();	
		} catch (SMUException e) { throw new SQLException(e.getMessage()); }
		

		return val;	
    }

    /**
     * The message points the user to getString(int). The name itself is never looked up.
     */
    public String getString(String colNm) throws SQLException {
    	try {
			throwColNmException("getString()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * Both getTime overloads without a Calendar end the process.
     */
    public java.sql.Time getTime(int colNbr) throws SQLException {
    	try {
			throwFuncException("getTime()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    public java.sql.Time getTime(String colNm) throws SQLException {
    	try {
			throwFuncException("getTime()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * Both getTimestamp overloads without a Calendar end the process.
     */
    public java.sql.Timestamp getTimestamp(int colNbr) throws SQLException {
    	try {
			throwFuncException("getTimestamp()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    public java.sql.Timestamp getTimestamp(String colNm) throws SQLException {
    	try {
			throwFuncException("getTimestamp()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * Both getUnicodeStream overloads end the process.
     */
    public InputStream getUnicodeStream(int colNbr) throws SQLException {
    	try {
			throwFuncException("getUnicodeStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    public InputStream getUnicodeStream(String colNm) throws SQLException {
    	try {
			throwFuncException("getUnicodeStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
    }

    /**
     * Nothing records warnings, so asking for them returns null.
     */
    public SQLWarning getWarnings() throws SQLException {
		return null;	
    }

    /**
     * Unsupported and throws SQLException, so callers cannot check for SQL NULL after a primitive
     * getter.
     */
    public boolean wasNull() throws SQLException {
    	// This is the one unsupported method whose SMUException becomes a catchable SQLException
    	// instead of ending the process. The true below is never reached.
    	try {
			throwFuncException("wasNull()");
		} catch (SMUException de) {
			throw new SQLException(de.getMessage());
		}
		
		return true;	
    }

    public boolean next() throws SQLException {
		// The index moves before the bounds check, so next() also steps past the end. With two
		// rows, the calls give 0 (true), 1 (true), then 2 (false), and later calls keep
		// incrementing and return false. With an empty array, the first call gives 0 and returns
		// false.
		curr_row++;

		// After a false result, curr_row is at least mData.length. Any row getter called then
		// throws ArrayIndexOutOfBoundsException rather than SQLException.
		if (curr_row < mData.length) {
			return true;
		}
		else {
			return false;
		}
    }

	/**
	 * The type map is never read. No path maps a column to a custom Java type.
	 */
	public Object getObject(int aCol, java.util.Map aMap) throws SQLException {
    	try {
			throwFuncException("getObject()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	public Object getObject(String aCol, java.util.Map aMap) throws SQLException {
    	try {
			throwFuncException("getObject()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	/**
	 * All rows are already in mData, so there is no fetching to size. Asking still ends the
	 * process.
	 */
	public int getFetchSize() throws SQLException {
    	try {
			throwFuncException("getFetchSize()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return 0;	
	}

	/**
	 * The only direction is forward through next(), yet asking for it ends the process.
	 */
	public int getFetchDirection() throws SQLException {
    	try {
			throwFuncException("getFetchDirection()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return 0;	
	}

	/**
	 * Code that checks the cursor type before scrolling ends the process here, instead of learning
	 * that only next() moves the cursor.
	 */
	public int getType() throws SQLException {
    	try {
			throwFuncException("getType()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return 0;	
	}

 	/**
 	 * The Calendar is ignored, and the call ends the process like the other getDate overloads.
 	 */
 	public java.sql.Date getDate(int aCol, Calendar aCal) throws SQLException {
    	try {
			throwFuncException("getDate()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	public java.sql.Date getDate(String aCol, Calendar aCal) throws SQLException{
    	try {
			throwFuncException("getDate()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}


  	/**
  	 * Character streams are not offered for either column form.
  	 */
  	public Reader getCharacterStream(int aCol) throws SQLException {
    	try {
			throwFuncException("getCharacterStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	public Reader getCharacterStream(String aCol) throws SQLException{
    	try {
			throwFuncException("getCharacterStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	/**
	 * Both getTime overloads that take a Calendar end the process.
	 */
	public java.sql.Time getTime(int aCol, Calendar aCal) throws SQLException {
    	try {
			throwFuncException("getTime()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

 	public java.sql.Time getTime(String aCol, Calendar aCal) throws SQLException{
    	try {
			throwFuncException("getTime()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}


	/**
	 * No Statement exists here, because the rows come straight from the array given to the
	 * constructor.
	 */
	public Statement getStatement() throws SQLException {
    	try {
			throwFuncException("getStatement()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

 	/**
 	 * curr_row holds the position (0 after the first successful next()), but this method does not
 	 * expose it and ends the process.
 	 */
 	public int getRow() throws SQLException {
    	try {
			throwFuncException("getRow()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return 0;	
	}

   
 	/**
 	 * Concurrency mode cannot be queried. The class offers no update path anyway, since every
 	 * update and row change method ends the process.
 	 */
 	public int getConcurrency() throws SQLException {
    	try {
			throwFuncException("getConcurrency()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return 0;	
	}

	/**
	 * The Calendar is ignored, and the call ends the process like the other getTimestamp
	 * overloads.
	 */
	public java.sql.Timestamp getTimestamp(int aCol,
		 	Calendar aCal) throws SQLException {
    	try {
			throwFuncException("getTimestamp()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	public java.sql.Timestamp getTimestamp(String aCol, 
			Calendar aCal) throws SQLException {
    	try {
			throwFuncException("getTimestamp()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

  	/**
  	 * Both getBlob overloads end the process. The getSMU* getters are the only other way to read a
  	 * column's value object.
  	 */
  	public Blob getBlob(int aCol) throws SQLException {
    	try {
			throwFuncException("getBlob()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	public Blob getBlob(String aCol) throws SQLException {
    	try {
			throwFuncException("getBlob()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}


  	/**
  	 * Both getClob overloads end the process.
  	 */
  	public Clob getClob(int aCol) throws SQLException {
    	try {
			throwFuncException("getClob()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	public Clob getClob(String aCol) throws SQLException {
    	try {
			throwFuncException("getClob()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	/**
	 * Both getArray overloads end the process.
	 */
	public Array getArray(int aCol) throws SQLException {
    	try {
			throwFuncException("getArray()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}


	public Array getArray(String aCol) throws SQLException {
    	try {
			throwFuncException("getArray()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

  	/**
  	 * Both getRef overloads end the process.
  	 */
  	public Ref getRef(int aCol) throws SQLException {
    	try {
			throwFuncException("getRef()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	public Ref getRef(String aCol) throws SQLException {
    	try {
			throwFuncException("getRef()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

 	/**
 	 * The row-status queries rowDeleted, rowInserted and rowUpdated all end the process, so the
 	 * true after each catch is never seen.
 	 */
 	public boolean rowDeleted() throws SQLException {
    	try {
			throwFuncException("rowDeleted()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}

 	public boolean rowInserted() throws SQLException {
    	try {
			throwFuncException("rowInserted()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}

 	public boolean rowUpdated() throws SQLException {
    	try {
			throwFuncException("rowUpdated()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}

  	/**
  	 * Position can only be deduced from next(): its first true result is the first row, and its
  	 * first false result means past the end.
  	 */
  	public boolean isFirst() throws SQLException {
    	try {
			throwFuncException("isFirst()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}


   	public boolean isLast() throws SQLException {
    	try {
			throwFuncException("isLast()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}

 	public boolean isAfterLast() throws SQLException {
    	try {
			throwFuncException("isAfterLast()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}

  	public boolean isBeforeFirst() throws SQLException {
    	try {
			throwFuncException("isBeforeFirst()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}


  	/**
  	 * The cursor never moves back. first, previous, last, relative, absolute, beforeFirst and
  	 * afterLast all end the process, and only next() changes curr_row.
  	 */
  	public boolean first() throws SQLException {
    	try {
			throwFuncException("first()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}

  	public boolean previous() throws SQLException {
    	try {
			throwFuncException("previous()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}

  	public boolean last() throws SQLException {
    	try {
			throwFuncException("last()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}

  	/**
  	 * The argument is ignored, because the process ends before any move.
  	 */
  	public boolean relative(int aCol) throws SQLException {
    	try {
			throwFuncException("relative()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}

 	public boolean absolute(int aCol) throws SQLException {
    	try {
			throwFuncException("absolute()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return true;	
	}

  	/**
  	 * No insert row exists, so moving to or from it ends the process.
  	 */
  	public void moveToInsertRow() throws SQLException {
    	try {
			throwFuncException("moveToInsertRow()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
	}

   	public void moveToCurrentRow() throws SQLException {
    	try {
			throwFuncException("moveToCurrentRow()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
	}

 	public void beforeFirst() throws SQLException {
    	try {
			throwFuncException("beforeFirst()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
	}

  	public void afterLast() throws SQLException {
    	try {
			throwFuncException("afterLast()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
	}

	/**
	 * No method of this class writes to mData. deleteRow, insertRow, updateRow, refreshRow,
	 * cancelRowUpdates and every update* method end the process.
	 */
	public void deleteRow() throws SQLException {
    	try {
			throwFuncException("deleteRow()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	public void updateRow() throws SQLException {
    	try {
			throwFuncException("updateRow()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

  	public void insertRow() throws SQLException {
    	try {
			throwFuncException("insertRow()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

  	public void refreshRow() throws SQLException {
    	try {
			throwFuncException("refreshRow()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

  	public void cancelRowUpdates() throws SQLException {
    	try {
			throwFuncException("cancelRowUpdates()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	/**
	 * Even this fetch-size hint ends the process, so generic JDBC code that tunes fetching before
	 * reading cannot be used with this class.
	 */
	public void setFetchSize(int aSize) throws SQLException {
    	try {
			throwFuncException("setFetchSize()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void setFetchDirection(int aDirection) throws SQLException {
    	try {
			throwFuncException("setFetchDirection()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	/**
 	 * Neither updateDouble overload changes a row, since mData is never written.
 	 */
 	public void updateDouble(int aCol, double aDouble) throws SQLException {
    	try {
			throwFuncException("updateDouble()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

  	public void updateDouble(String aCol, double aDouble) throws SQLException {
    	try {
			throwFuncException("updateDouble()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	public void updateByte(int aCol, byte aByte) throws SQLException {
    	try {
			throwFuncException("updateByte()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	public void updateByte(String aCol, byte aByte) throws SQLException {
    	try {
			throwFuncException("updateByte()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	public void updateShort(int anIndex, short aShort) throws SQLException {
    	try {
			throwFuncException("updateShort()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateShort(String aString, short aShort) throws SQLException {
    	try {
			throwFuncException("updateShort()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	/**
	 * The new value is ignored and the process ends.
	 */
	public void updateBigDecimal(int aCol, java.math.BigDecimal aBigDec)
		throws SQLException {
    	try {
			throwFuncException("updateBigDecimal()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateBigDecimal(String aCol, java.math.BigDecimal aBigDec)
		throws SQLException {
    	try {
			throwFuncException("updateBigDecimal()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	public void updateTimestamp(int aCol, java.sql.Timestamp aTime) 
		throws SQLException {
    	try {
			throwFuncException("updateTimestamp()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

  	public void updateTimestamp(String aCol, java.sql.Timestamp aTime) 
		throws SQLException {
    	try {
			throwFuncException("updateTimestamp()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

   	/**
   	 * Integer updates end the process in both overloads.
   	 */
   	public void updateInt(int aCol, int aNum) throws SQLException {
    	try {
			throwFuncException("updateInt()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

    public void updateInt(String aCol, int aNum) throws SQLException {
    	try {
			throwFuncException("updateInt()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

  	public void updateLong(int aCol, long aLong) throws SQLException {
    	try {
			throwFuncException("updateLong()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

   	public void updateLong(String aCol, long aLong) throws SQLException {
    	try {
			throwFuncException("updateLong()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	public void updateAsciiStream(int aCol, InputStream aStream, int len)
		throws SQLException {
    	try {
			throwFuncException("updateAsciiStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateAsciiStream(String aCol, InputStream aStream, int len)
		throws SQLException {
    	try {
			throwFuncException("updateAsciiStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	public void updateFloat(int aCol, float aFloat) throws SQLException {
    	try {
			throwFuncException("updateFloat()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

  	public void updateFloat(String aCol, float aFloat) throws SQLException {
    	try {
			throwFuncException("updateFloat()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	/**
	 * String updates end the process in both overloads.
	 */
	public void updateString(int aCol, String aString) throws SQLException {
    	try {
			throwFuncException("updateString()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	public void updateString(String aCol, String aString) throws SQLException {
    	try {
			throwFuncException("updateString()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateObject(int aCol, Object anObject) throws SQLException {
    	try {
			throwFuncException("updateObject()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	public void updateObject(String aCol, Object anObject) throws SQLException {
    	try {
			throwFuncException("updateObject()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateObject(int aCol, Object anObject, int aScale) 
		throws SQLException {
    	try {
			throwFuncException("updateObject()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

  	public void updateObject(String aCol, Object anObject, int aScale) 
		throws SQLException {
    	try {
			throwFuncException("updateObject()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

  	public void updateBinaryStream(int aCol, InputStream aStream, int len) 
		throws SQLException {
    	try {
			throwFuncException("updateBinaryStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateBinaryStream(String aCol, InputStream aStream, int len)
		throws SQLException {
    	try {
			throwFuncException("updateBinaryStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	/**
	 * Setting a column to null ends the process in both overloads.
	 */
	public void updateNull(int aCol) throws SQLException {
    	try {
			throwFuncException("updateNull()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateNull(String aCol) throws SQLException {
    	try {
			throwFuncException("updateNull()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateBoolean(int aCol, boolean aBool) throws SQLException {
    	try {
			throwFuncException("updateBoolean()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateBoolean(String aCol, boolean aBool) throws SQLException {
    	try {
			throwFuncException("updateBoolean()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateCharacterStream(int aCol, Reader aReader, int len) 
		throws SQLException {
    	try {
			throwFuncException("updateCharacterStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

   	public void updateCharacterStream(String aCol, Reader aReader, int len) 
		throws SQLException {
    	try {
			throwFuncException("updateCharacterStream()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateTime(int aCol, java.sql.Time aTime) throws SQLException {
    	try {
			throwFuncException("updateTime()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateTime(String aCol, java.sql.Time aTime) throws SQLException {
    	try {
			throwFuncException("updateTime()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

 	public void updateBytes(int aCol, byte[] bytes) throws SQLException {
    	try {
			throwFuncException("updateBytes()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateBytes(String aCol, byte[] bytes) throws SQLException {
    	try {
			throwFuncException("updateBytes()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	public void updateDate(int aCol, java.sql.Date aDate) throws SQLException {
    	try {
			throwFuncException("updateDate()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

  	public void updateDate(String aCol, java.sql.Date aDate) throws SQLException {
    	try {
			throwFuncException("updateDate()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	/**
	 * No URL conversion is offered for either column form.
	 */
	public URL getURL(int columnIndex) throws SQLException {
    	try {
			throwFuncException("getURL()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

		
	public URL getURL(String columnName) throws SQLException {
    	try {
			throwFuncException("getURL()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
		
		return null;	
	}

	/**
	 * Array, Blob, Clob and Ref updates all end the process in both column forms.
	 */
	public void updateArray(int columnIndex, Array x) throws SQLException {
    	try {
			throwFuncException("updateArray()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

		
	public void updateArray(String columnName, Array x) throws SQLException {
    	try {
			throwFuncException("updateArray()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}
		
		
	public void updateBlob(int columnIndex, Blob x) throws SQLException {
    	try {
			throwFuncException("updateBlob()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

		
	public void updateBlob(String columnName, Blob x) throws SQLException {
    	try {
			throwFuncException("updateBlob()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}
		
		
	public void updateClob(int columnIndex, Clob x) throws SQLException {
    	try {
			throwFuncException("updateClob()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}
		
	public void updateClob(String columnName, Clob x) throws SQLException {
    	try {
			throwFuncException("updateClob()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}
		
		
	public void updateRef(int columnIndex, Ref x) throws SQLException {
    	try {
			throwFuncException("updateRef()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}
		
		
	public void updateRef(String columnName, Ref x) throws SQLException {
    	try {
			throwFuncException("updateRef()");
		} catch (SMUException de) {
			System.out.println(de);
			System.exit(0);
		}
	}

	/**
	 * An SMUException from getData or getSMUDec is discarded and null is returned, so a failed
	 * conversion looks the same as a value object that returned null. The SQLException in the
	 * signature is never thrown by this body.
	 */
	public XDRSMUdec getSMUDec(int colNbr) throws SQLException {
  		XDRSMUdec val = null;
		
		try {
			val = mData[curr_row].getData(colNbr).getSMUDec();	
		} catch (SMUException e) {}

		return val;	
    }

	/**
	 * Same null-on-failure rule as getSMUDec. A bad row index still escapes as
	 * ArrayIndexOutOfBoundsException, because only SMUException is caught.
	 */
	public XDRSMUdtime getSMUDtime(int colNbr) throws SQLException {
  		XDRSMUdtime val = null;
		
		try {
			val = mData[curr_row].getData(colNbr).getSMUDtime();	
		} catch (SMUException e) {}

		return val;	
	}

   	/**
   	 * Any SMUException from the lookup or the conversion turns into a null return.
   	 */
   	public XDRSMUintrvl getSMUIntrvl(int colNbr) throws SQLException {
  		XDRSMUintrvl val = null;
		
		try {
			val = mData[curr_row].getData(colNbr).getSMUIntrvl();	
		} catch (SMUException e) {}

		return val;	
	}

	/**
	 * Any SMUException from the lookup or the conversion turns into a null return.
	 */
	public XDRSMUblob getSMUBlob(int colNbr) throws SQLException {
  		XDRSMUblob val = null;
		
		try {
			val = mData[curr_row].getData(colNbr).getSMUBlob();	
		} catch (SMUException e) {}

		return val;	
	}

	/**
	 * Follows the same rule as the other getSMU* getters. Callers must treat null as possibly a
	 * failed read.
	 */
	public XDRopaque getSMUOpaque(int colNbr) throws SQLException {
  		XDRopaque val = null;
		
		try {
			val = mData[curr_row].getData(colNbr).getSMUOpaque();	
		} catch (SMUException e) {}

		return val;	
	}
}
