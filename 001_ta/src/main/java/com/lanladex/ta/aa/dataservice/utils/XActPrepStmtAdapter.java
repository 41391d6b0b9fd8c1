package com.lanladex.ta.aa.dataservice.utils;

import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.exceptions.dataservice.NoRowsFoundException;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.interfaces.dataservice.PrepStatement;
import com.lanladex.ta.aa.xact.ClientMessage;
import com.lanladex.ta.aa.xact.ServerMessage;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 *   Encapsulates the methods of the PrepStatement interface, allowing
 *   subclasses to provide implementations of only those required.
 */

public abstract class XActPrepStmtAdapter implements PrepStatement {

    // method summary - override as needed
    //  - clearParameters() *not implemented
    //  - setAsciiStream()  *not implemented
    //  - setBigDecimal()   *not implemented
    //  - getBigDecimal() *not implemented
    //  - setBinaryStream() *not implemented
    //  - getBoolean() *not implemented
    //  - getByte() *not implemented
    //  - setByte() *not implemented
    //  - getBytes() *not implemented
    //  - setBytes() *not implemented
    //  - setChar() *not implemented
    //  - getChar() *not implemented
    //  - getDate() *not implemented
    //  - setDate() *not implemented
    //  - getDouble() *not implemented
    //  - setDouble() *not implemented
    //  - getFloat() *not implemented
    //  - getInt() *not implemented
    //  - getLong() *not implemented
    //  - setLong() *not implemented
    //  - setNull() *not implemented
    //  - getObject() *not implemented
    //  - setObject() *not implemented
    //  - getShort() *not implemented
    //  - setShort() *not implemented
    //  - getString() *not implemented
    //  - getTime() *not implemented
    //  - setTime() *not implemented
    //  - getTimestamp() *not implemented
    //  - setTimestamp() *not implemented
    //  - setUnicodeStream() *not implemented
    //  - cancel() *not implemented
    //  - close()  *not implemented
    //  - execute()   *not implemented
    //  - executeSelect()
    //  - setBoolean()
    //  - setFloat()
    //  - setInt()
    //  - setString()

    public static final String RCS_HEADER =
        "$Header:   V:/vcs/distarch/ta/aa/dataservice/utils/XActPrepStmtAdapter.java_v   1.3   20 Nov 2000 13:11:18   user01  $";

    public static final String RCS_REVISION =
        "$Revision:   1.3  $";

    /** for code reading convenience */
    public static final int FIRST_COL = 0;

    /** Common message to all non-implemented interface methods */
    public static final String NOTIMPLMSG = "not implemented";

    /** debug toggle */
	public static boolean DEBUG = true;

    /** connection settings for the X-Act server */
    ConnectRecord mConnRec = null;

    /** optional associated X-Act ClientMessage */
    ClientMessage mXClientMessage = null;

    /** optional associated X-Act ServerMessage */
    ServerMessage mXServerMessage = null;

    /** statement identifier */
    String mStmtId;


    //===================================================== Constructors
    /**
     *  Constructor.
     */
    public XActPrepStmtAdapter() throws DataServiceException {
    } // end constructor


    /**
     *  Constructor.
     */
    public XActPrepStmtAdapter( String aId, ConnectRecord aConnRec ) throws DataServiceException {
        // Neither argument is checked, so null is accepted here. It only fails later, when
        // getClientMessage or executeSelect reads the record. The no-arg constructor leaves both
        // fields null, so setConnectRecord must be called before use.
        setConnectRecord( aConnRec );
        setStatementId( aId );
    } // end constructor


    //===================================================== Implementation
    public String getStatementId() {
        return mStmtId;
    } // end method


    public void setStatementId( String anId ) {
        mStmtId = anId;
    } // end method


    public ConnectRecord getConnectRecord() {
        return mConnRec;
    } // end method


    /**
     * Replacing the record after the ClientMessage exists changes the host, port and preamble used
     * by executeSelect. The existing message keeps the login, password and transaction number it
     * was built with.
     */
    public void setConnectRecord( ConnectRecord aConnRec )  {
        mConnRec = aConnRec;
    } // end method


    public ClientMessage getClientMessage() {
        /** instantiate first time thru */
        if ( mXClientMessage == null ) {
			// Built once on first use and then reused. Login, password and transaction number are
			// read from the connect record at that moment, so the record must be set before the
			// first setter call or executeSelect. With no record, getConnectRecord() returns null
			// and this throws NullPointerException.
			mXClientMessage = new ClientMessage(
                getConnectRecord().getLogin(),
                getConnectRecord().getPassword(),
                getConnectRecord().getTransNbr() );
        } // end if
        return mXClientMessage;
    } // end method


    /**
     * The methods that throw here fail with the checked DataServiceException rather than doing
     * nothing. A subclass that needs one must override it.
     */
    public void cancel() throws DataServiceException {
        throw new DataServiceException( NOTIMPLMSG );
    } // end method


    public void close() throws DataServiceException {
        throw new DataServiceException( NOTIMPLMSG );
    } // end method

    
    public int execute() throws DataServiceException {
        throw new DataServiceException( NOTIMPLMSG );
    } // end method

    
    /**
     *  Performs actual persistent store query.
     */
    public ResultSet executeSelect() throws DataServiceException {
        ResultSet rs  = null;

        // send encoded request to server request processor
        try {
            // The preamble is rebuilt from the current connect record on every call. The buffered
            // parameters come from the cached ClientMessage. The previous server message is
            // overwritten, even when send returns null.
            mXServerMessage =
                getClientMessage().send( mConnRec.getHostName(),
                                         mConnRec.getPortNbr(),
                                         ClientMessage.getPreamble( mConnRec.getTransId(),
                                                                           mConnRec.getProgramId(),
                                                                           mConnRec.getLogin(),
                                                                           mConnRec.getPassword() ) );
        } 
        catch (Exception x) {
            // Any exception from building the preamble or sending is wrapped with the same message
            // and kept as the cause. Callers only ever see DataServiceException from this step.
            throw new DataServiceException(x.getMessage(), x);
        } // end block

        // decode server message based on response code and return rowset
        if (mXServerMessage != null)
        {
            int respCode = mXServerMessage.getResponseCode();
            // Every nonzero response code is reported as NoRowsFoundException, whatever its value.
            // Callers cannot tell one nonzero code from another. Only a zero code reaches
            // buildResultSet.
            if ( respCode != 0 ) {
                throw new NoRowsFoundException();
            } // end if
            // use factory implementation to build a real jdbc rowset
            rs = buildResultSet( mXServerMessage );
        } // end if
        // If send returned null, this returns null without throwing. Callers must check for a null
        // ResultSet as well as catching NoRowsFoundException.
        return rs;
    } // end method


    /**
     *  Factory implementation of ResultSet to enable calling
     *  consumer to remain transparent to whatever may be built
     *  by  strategy used and hide the implementation.
     *
     * @param   aServerMessage X-Act ServerMessage
     *
     * @return  the built ResultSet
     */
    public abstract ResultSet buildResultSet( ServerMessage aServerMessage )
        throws DataServiceException;


    /**
     * aRow is never used by the setters in this class. Each call appends its value to the one
     * shared ClientMessage buffer, so parameters go out in call order, not index order. Setting
     * the same index twice appends the value twice.
     */
    public void setBoolean( int aRow, boolean aValue )
        throws DataServiceException {
        // The boolean is passed with a width argument of 1.
        getClientMessage().add2buf( aValue , 1 );
    } // end method


    public void setFloat( int aRow, float aValue )
            throws DataServiceException {
		// The float is passed with the same 9 that setInt uses, plus a second argument of 2.
		getClientMessage().add2buf( aValue , 9 , 2 );
    } // end method


    public void setInt( int aRow, int aValue )
           throws DataServiceException {
        getClientMessage().add2buf( aValue , 9 );
    } // end method


    public void setString( int aRow, String aValue )
           throws DataServiceException {
        System.out.println("String length = " + aValue.length() );
		// The string's own length is the width argument, so an empty string is appended with width
		// 0. A null aValue throws NullPointerException on the length call above, before anything
		// is appended.
		getClientMessage().add2buf( aValue , aValue.length() );
    } // end method


    /**
     * This is protected, so callers outside the package and subclasses cannot reach it through
     * this class. In its base form it throws, so nothing here empties the ClientMessage buffer
     * between statements.
     */
    protected void clearParameters() throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setAsciiStream(int parameterIndex, InputStream x, int length)
            throws DataServiceException {
    	// This message adds the method name, unlike most of the bare NOTIMPLMSG messages above, so
    	// this failure can be told apart from the others in a log.
    	throw new DataServiceException( NOTIMPLMSG + " - AsciiStream");
    } // end method


    public void setBigDecimal( int aRow, BigDecimal aValue )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public BigDecimal getBigDecimal(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setBinaryStream(int parameterIndex, InputStream x, int length)
            throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public boolean getBoolean(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public byte getByte(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setByte( int aRow, byte aValue )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public byte[] getBytes(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setBytes(int aRow, byte[] aValue)
            throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setChar( int aRow, char aValue )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public char getChar(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public Date getDate(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setDate( int aRow, Date aValue )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public double getDouble(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setDouble( int aRow, double aValue )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public float getFloat(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method



    public int getInt(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public long getLong(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setLong( int aRow, long aValue )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setNull(int aRow, int x) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public Object getObject(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setObject( int aRow, Object aValue )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setObject(int aRow, Object aValue, int aSQLType, int aScale)
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setObject(int aRow, Object aValue, int aSQLType)
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public short getShort(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setShort( int aRow, short aValue )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public String getString( int aRow )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    /**
     * This getter takes a Time argument and returns nothing, unlike the other getters here. It
     * throws like them.
     */
    public void getTime(int aRow, Time aValue) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setTime(int aRow, Time aValue) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public Timestamp getTimestamp(int aRow) throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setTimestamp( int aRow, Timestamp aValue )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG);
    } // end method


    public void setUnicodeStream( int aRow, InputStream aValue, int aLength )
           throws DataServiceException {
			throw new DataServiceException(NOTIMPLMSG + " - UnicodeStream" );
    } // end method

	/**
	 * This and the methods below add their method name to NOTIMPLMSG, so the unsupported call can
	 * be identified from the exception text alone.
	 */
	public ResultSetMetaData getMetaData() throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - getMetaData");
	}

	public void addBatch() throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - addBatch");
	}

	public void setArray(int parameterIndex, Array x)
	                throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - setArray");
	}

	public void setBlob(int parameterIndex, Blob x)
	                throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - setBlob");
	}

	public void setCharacterStream(int parameterIndex, Reader reader, int length)
	                throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - setCharacterStream");
	}

	public void setClob(int parameterIndex, Clob x)
	                throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - setClob");
	}

	/**
	 * This overload and the other Calendar overloads below throw even when a subclass overrides
	 * the two-argument form. Each overload must be overridden on its own.
	 */
	public void setDate(int parameterIndex, Date x, Calendar cal)
	                throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - setDate");
	}

	/**
	 * This is separate from setNull(int, int) above. Overriding one leaves the other throwing.
	 */
	public void setNull(int paramIndex, int sqlType, String typeName)
	                throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - setNull");
	}

	public void setRef(int parameterIndex, Ref x)
	                throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - setRef");
	}

	public void setTime(int parameterIndex, Time x, Calendar cal)
	                throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - setTime");
	}

	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
	                throws DataServiceException {
		throw new DataServiceException(NOTIMPLMSG + " - setTimestamp");
	}

} // end class
