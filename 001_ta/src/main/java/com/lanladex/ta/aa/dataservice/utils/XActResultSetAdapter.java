/*
 * Presents a server reply message as a JDBC ResultSet, so code written against java.sql can read
 * it. The message contents come from ServerMessage, and this class adds the ResultSet surface on
 * top. next() reports whether the reply's response code is zero, and getInt(String) reads a named
 * integer through the inherited getInteger. Most other ResultSet methods declared here throw
 * SQLException carrying NOTIMPLMSG: the index-based getters, cursor movement and every update
 * method. clearWarnings does nothing. The class is abstract, so any ResultSet member it does not
 * declare, such as getString, must come from ServerMessage or a concrete subclass.
 */
package com.lanladex.ta.aa.dataservice.utils;

import com.lanladex.ta.aa.xact.ServerMessage;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * A subclass gets the message behaviour and the ResultSet type together. A caller holding it as a
 * ResultSet can only rely on next, getInt(String), clearWarnings and whatever the subclass or
 * ServerMessage supplies; other calls fail with a checked exception.
 */
public abstract class XActResultSetAdapter extends ServerMessage implements ResultSet
{

	/**
	 * Shared text for every SQLException thrown below. A caller can compare getMessage() against
	 * this constant to tell a refused operation from a real data failure.
	 */
	public final static String NOTIMPLMSG =
			"data service method not implemented";
	/**
	 * Compile-time constant fixed at false, so any test of it elsewhere is decided when the code
	 * is compiled, not at run time.
	 */
	public static final boolean DEBUG = false;


	/**
	 * Treats the reply as holding a row exactly when its response code is 0. No cursor is moved
	 * and no state is changed, so repeated calls keep returning the same answer until the response
	 * code itself changes.
	 */
	public boolean next()
	{
		// Starts false so any non-zero code, negative or positive, reports no row. For example, a
		// code of 0 returns true, while a code of 1 or -1 returns false.
		boolean moreRows = false;
		// The code is read fresh on each call instead of being cached, so next() follows any later
		// change to the message's response code.
		if (getResponseCode()==0)
			moreRows = true;
		return moreRows;
	}


	/**
	 * Accepts the two-argument form with an offset but never uses either argument; every call
	 * fails before the message is looked at.
	 */
	public BigDecimal getBigDecimal( int propertyIndex, int offset) throws java.sql.SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * Index-based reads like this one always throw. Data can only be read by name through
	 * getInt(String) or through members supplied outside this class.
	 */
	public boolean getBoolean(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public byte getByte(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public byte[] getBytes(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public char getChar( int propertyIndex ) throws java.sql.SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}


	/**
	 * The int and String forms of getDate both throw, as do the Calendar variants further down, so
	 * no date can be read through this class.
	 */
	public Date getDate(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public double getDouble(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public long getLong(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * getObject by index throws, so generic JDBC code that reads columns through getObject cannot
	 * use this adapter.
	 */
	public Object getObject(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public short getShort(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public int getInt(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

    /**
     * The one value read declared here. It returns what the inherited getInteger gives for the
     * name and adds no conversion or null handling of its own, so any exception or missing-name
     * behaviour comes entirely from getInteger.
     */
    public int getInt( String aName ) throws java.sql.SQLException
    {
        // super is used so the call goes to the inherited method even if a subclass overrides
        // getInteger.
        return super.getInteger( aName );
    }

	/**
	 * Time and timestamp reads by index fail the same way as the other index-based getters.
	 */
	public Time getTime(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public Timestamp getTimestamp(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public java.io.InputStream getUnicodeStream(int propertyIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * Left empty on purpose, unlike getWarnings below, so code that clears warnings before or
	 * after reading does not fail here.
	 */
	public void clearWarnings() throws SQLException {
		// no-op
	}

	/**
	 * close throws instead of returning, so any caller that closes the result set must be ready
	 * for SQLException. That includes try-with-resources, where the exception is raised as the
	 * block exits.
	 */
	public void close() throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * findColumn throws, so callers cannot turn a name into an index and must read by name through
	 * getInt(String).
	 */
	public int findColumn(String columnName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public java.io.InputStream getAsciiStream(String columnName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public java.io.InputStream getAsciiStream(int columnIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public java.io.InputStream getBinaryStream(String columnName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public java.io.InputStream getBinaryStream(int columnIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * The name-based BigDecimal read with an offset throws like its index-based twin above.
	 */
	public BigDecimal getBigDecimal(String columnName, int offset) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public byte getByte(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public byte[] getBytes(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public char getChar(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * No cursor name exists for a message-backed result, and the call throws instead of returning
	 * null.
	 */
	public String getCursorName() throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public Date getDate(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public double getDouble(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * Only the index form of getFloat is declared here; the String form, like getString and
	 * getBoolean(String), comes from ServerMessage or a subclass.
	 */
	public float getFloat(int columnIndex) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public long getLong(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * No ResultSetMetaData is produced, so column counts and names cannot be found through JDBC
	 * metadata.
	 */
	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public Object getObject(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public short getShort(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public Time getTime(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public Timestamp getTimestamp(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	public java.io.InputStream getUnicodeStream(String propertyName) throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * Throws, while clearWarnings above succeeds silently. Code that polls getWarnings has to
	 * catch SQLException.
	 */
	public java.sql.SQLWarning getWarnings() throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * wasNull throws, so callers cannot check whether the last getInt(String) result stood for a
	 * null value.
	 */
	public boolean wasNull() throws SQLException {
		throw new SQLException(NOTIMPLMSG);
	}

	// currently unimplemented interface definitions


	public BigDecimal getBigDecimal(int aCol) throws SQLException
	{
		// The one-argument BigDecimal forms throw, so no BigDecimal read is available here in
		// either form.
		throw new SQLException(NOTIMPLMSG);
	}

	public BigDecimal getBigDecimal(String aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * The Map type-mapping overloads throw before looking at the map, so a null or empty map makes
	 * no difference.
	 */
	public Object getObject(int aCol, Map aMap) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Object getObject(String aCol, Map aMap) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * Fetch size, fetch direction and result set type cannot be queried; each getter here throws.
	 */
	public int getFetchSize() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public int getFetchDirection() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public int getType() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Date getDate(int aCol, Calendar aCal) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Date getDate(String aCol, Calendar aCal) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public java.io.Reader getCharacterStream(int aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public java.io.Reader getCharacterStream(String aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Time getTime(int aCol, Calendar aCal) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Time getTime(String aCol, Calendar aCal) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * No Statement is returned, so code that walks from the result back to its Statement fails
	 * here.
	 */
	public Statement getStatement() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}


	/**
	 * Row position is not tracked; only the response-code test in next() says whether a row
	 * exists.
	 */
	public int getRow() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public int getConcurrency() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Timestamp getTimestamp(int aCol, Calendar aCal) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Timestamp getTimestamp(String aCol, Calendar aCal) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * LOB reads for Blob and Clob, in both forms, throw.
	 */
	public Blob getBlob(int aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Blob getBlob(String aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Clob getClob(int aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Clob getClob(String aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Array getArray(int aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Array getArray(String aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Ref getRef(int aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public Ref getRef(String aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * Row-change queries throw, consistent with every update method below also throwing.
	 */
	public boolean rowDeleted() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public boolean rowInserted() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public boolean rowUpdated() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * Position tests throw instead of returning false, so none of them can stand in for next().
	 */
	public boolean isFirst() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public boolean isLast() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public boolean isAfterLast() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public boolean isBeforeFirst() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * Scrolling calls throw. Forward reading through next() is the only navigation declared here,
	 * and even next() does not move.
	 */
	public boolean first() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public boolean previous() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public boolean last() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * The argument named aCol is a row count in the ResultSet contract, but it is ignored because
	 * the call always throws.
	 */
	public boolean relative(int aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public boolean absolute(int aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * The insert-row calls throw, so rows cannot be staged or inserted through this result set.
	 */
	public void moveToInsertRow() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void moveToCurrentRow() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void beforeFirst() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void afterLast() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * deleteRow, updateRow, insertRow, refreshRow and cancelRowUpdates all throw, so no write
	 * reaches the message through JDBC.
	 */
	public void deleteRow() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateRow() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void insertRow() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void refreshRow() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void cancelRowUpdates() throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * Fetch hints are refused with an exception instead of being quietly ignored.
	 */
	public void setFetchSize(int aSize) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void setFetchDirection(int aDirection) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * Each update method from here down throws before using its arguments, so null or out-of-range
	 * values are never checked.
	 */
	public void updateDouble(int aCol, double aDouble) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateDouble(String aCol, double aDouble) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateByte(int aCol, byte aByte) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateByte(String aCol, byte aByte) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * The update pairs take either an index or a name, and both forms behave the same way.
	 */
	public void updateShort( int anIndex, short aShort ) throws java.sql.SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateShort( String aString, short aShort ) throws java.sql.SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateBigDecimal(int aCol, BigDecimal aBigDec) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateBigDecimal(String aCol, BigDecimal aBigDec) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateTimestamp(int aCol, Timestamp aTime) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateTimestamp(String aCol, Timestamp aTime) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateInt(int aCol, int aNum) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateInt(String aCol, int aNum) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateLong(int aCol, long aLong) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateLong(String aCol, long aLong) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * The length argument of the stream updates is never read, and the stream is not consumed or
	 * closed here.
	 */
	public void updateAsciiStream(int aCol, java.io.InputStream aStream, int len) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateAsciiStream(String aCol, java.io.InputStream aStream, int len) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateFloat(int aCol, float aFloat) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateFloat(String aCol, float aFloat) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateString(int aCol, String aString) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateString(String aCol, String aString) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * The object update throws whatever the runtime type of anObject is.
	 */
	public void updateObject(int aCol, Object anObject) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateObject(String aCol, Object anObject) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * The scale argument is ignored along with the rest; this overload throws like the
	 * two-argument form.
	 */
	public void updateObject(int aCol, Object anObject, int aScale) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateObject(String aCol, Object anObject, int aScale) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateBinaryStream(int aCol, java.io.InputStream aStream, int len) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateBinaryStream(String aCol, java.io.InputStream aStream, int len) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * updateNull throws, so even clearing a value is refused.
	 */
	public void updateNull(int aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateNull(String aCol) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateBoolean(int aCol, boolean aBool) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateBoolean(String aCol, boolean aBool) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * The Reader passed in is left untouched; the caller still owns and must close it.
	 */
	public void updateCharacterStream(int aCol, java.io.Reader aReader, int len) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateCharacterStream(String aCol, java.io.Reader aReader, int len) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateTime(int aCol, Time aTime) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateTime(String aCol, Time aTime) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateBytes(int aCol, byte[] bytes) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateBytes(String aCol, byte[] bytes) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateDate(int aCol, Date aDate) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	public void updateDate(String aCol, Date aDate) throws SQLException
	{
		throw new SQLException(NOTIMPLMSG);
	}

	/**
	 * getURL throws for both the index and the name form.
	 */
	public URL getURL( int columnIndex)throws SQLException{
		throw new SQLException(NOTIMPLMSG);

	}

	public URL getURL( String columnName)throws SQLException{
		throw new SQLException(NOTIMPLMSG);

	}

	/**
	 * Array, Blob, Clob and Ref updates each throw in both forms, matching the refused reads for
	 * the same types above.
	 */
	public void updateArray( int columnIndex, Array x)throws SQLException{
		throw new SQLException(NOTIMPLMSG);

	}

	public void updateArray( String columnName, Array x)throws SQLException{
		throw new SQLException(NOTIMPLMSG);

	}

	public void updateBlob( int columnIndex, Blob x)throws SQLException{
		throw new SQLException(NOTIMPLMSG);

	}

	public void updateBlob( String columnName, Blob x)throws SQLException{
		throw new SQLException(NOTIMPLMSG);

	}

	public void updateClob( int columnIndex, Clob x)throws SQLException{
		throw new SQLException(NOTIMPLMSG);

	}

	public void updateClob( String columnName, Clob x)throws SQLException{
		throw new SQLException(NOTIMPLMSG);

	}

	/**
	 * Ref updates fail like every other update method in the class.
	 */
	public void updateRef( int columnIndex, Ref x)throws SQLException{
		throw new SQLException(NOTIMPLMSG);

	}

	public void updateRef( String columnName, Ref x)throws SQLException{
		throw new SQLException(NOTIMPLMSG);

	}

}
