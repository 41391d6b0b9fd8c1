/*
 * Declares a named, executable prepared statement tied to a ConnectRecord, with parameter setters
 * whose signatures follow java.sql.PreparedStatement but throw DataServiceException.
 * DataAccessManager obtains one from DatastoreConnection.getPreparedStatement(sql), stores it in
 * the DataAccessContext under the SQL text, lets the DataAccessClient bind parameters in
 * bindPrepStatement, and then runs execute or executeSelect. Instances also serve as map keys in
 * the context, which is how DataAccessContext.getResultSet goes from SQL text to statement to
 * result set.
 */
package com.lanladex.ta.aa.interfaces.dataservice;

import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;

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
 * (Interface) This is a prepared statement.
 */
public interface PrepStatement {

	static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/dataservice/PrepStatement.java_v   1.7   20 Nov 2000 13:11:18   dev02  $";

	static final String RCS_REVISION = "$Revision:   1.7  $";

	public String getStatementId();

	public void setStatementId(String id);

	public ConnectRecord getConnectRecord();

	public void setConnectRecord(ConnectRecord rec);

	/**
	 * In doSelect the returned ResultSet is stored in the context keyed by this statement, passed
	 * to processResultSet, and closed by doSelect once that callback returns, so clients must
	 * finish reading it inside the callback.
	 */
	public ResultSet executeSelect() throws DataServiceException;

	/**
	 * doExecute hands this value to processReturnCode and then returns it to its own caller.
	 */
	public int execute() throws DataServiceException;

	/**
	 * The first argument of each setter selects the parameter to bind; clients call these from
	 * bindPrepStatement, before execute or executeSelect runs.
	 */
	public void setAsciiStream(int i, InputStream stream, int length) throws DataServiceException;

	public void setBinaryStream(int i, InputStream stream, int length) throws DataServiceException;

	public void setBigDecimal(int i, BigDecimal val) throws DataServiceException;

	public void setBoolean(int i, boolean val) throws DataServiceException;

	public void setByte(int i, byte val) throws DataServiceException;

	public void setBytes(int i, byte[] val) throws DataServiceException;

	public void setDate(int i, Date val) throws DataServiceException;

	public void setDouble(int i, double val) throws DataServiceException;

	public void setFloat(int i, float val) throws DataServiceException;

	public void setInt(int i, int val) throws DataServiceException;

	public void setLong(int i, long val) throws DataServiceException;

	/**
	 * Mirrors PreparedStatement.setNull, whose second argument is an SQL type code from
	 * java.sql.Types.
	 */
	public void setNull(int i, int val) throws DataServiceException;

	public void setObject(int i, Object val, int type, int scale) throws DataServiceException;

	public void setObject(int i, Object val, int type) throws DataServiceException;

	public void setObject(int i, Object val) throws DataServiceException;

	public void setShort(int i, short val) throws DataServiceException;

	public void setString(int i, String val) throws DataServiceException;

	public void setTime(int i, Time val) throws DataServiceException;

	public void setTimestamp(int i, Timestamp val) throws DataServiceException;

	public void setUnicodeStream(int i, InputStream stream, int length) throws DataServiceException;

	public void cancel() throws DataServiceException;

	public void close() throws DataServiceException;

	public ResultSetMetaData getMetaData() throws DataServiceException;

	public void addBatch() throws DataServiceException;

	public void setArray(int index, Array value) throws DataServiceException;

	public void setBlob(int index, Blob value) throws DataServiceException;

	public void setCharacterStream(int index, Reader reader, int length) throws DataServiceException;

	public void setClob(int index, Clob value) throws DataServiceException;

	public void setDate(int index, Date value, Calendar cal) throws DataServiceException;

	public void setNull(int index, int type, String typeName) throws DataServiceException;

	public void setRef(int index, Ref value) throws DataServiceException;

	public void setTime(int index, Time val, Calendar cal) throws DataServiceException;

	public void setTimestamp(int index, Timestamp val, Calendar cal) throws DataServiceException;

}
