package com.lanladex.ta.aa.dataservice;

import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.exceptions.dataservice.DuplicateRowException;
import com.lanladex.ta.aa.exceptions.dataservice.NoRowsFoundException;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.interfaces.dataservice.PrepStatement;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Wraps one PreparedStatement. Each operation logs when the logger is active, logs any
 * SQLException as a warning, rethrows it as DataServiceException, and records the outcome in
 * mErrorState.
 */
public class JDBCPrepStatement implements PrepStatement {

	/**
	 * Every method delegates to this statement. If it is null, the first call fails with
	 * NullPointerException, which is not wrapped in DataServiceException.
	 */
	PreparedStatement mPrepStat = null;
	String mStmtSQL = null;
	private static long idCounter = 0;
	String mStmtId = null;
	ConnectRecord mConnRec = null;
	/**
	 * Describes only the most recent call. Each method clears it on entry and sets it only when
	 * that call rethrows a wrapped SQLException.
	 */
	boolean mErrorState;

	// rcs
	public static final String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/dataservice/JDBCPrepStatement.java_v   1.9   20 Nov 2000 13:11:16   xyz01  $";
	public static final String RCS_REVISION = "$Revision:   1.9  $";

	/**
	 * Class Constructor
	 */
	public JDBCPrepStatement(
		String aStmtId,
		ConnectRecord aConnRec,
		PreparedStatement aPrepStat) {
		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		//setup internal variables
		mStmtSQL = aStmtId;
		mConnRec = aConnRec;
		mPrepStat = aPrepStat;
		// idCounter is static and never reset, so labels count up across all instances of the
		// class. The first instance gets "JDBCPrepStatement_0" and the next "JDBCPrepStatement_1".
		mStmtId = "JDBCPrepStatement_" + idCounter++;
		//log constructor
		if (logger.isActive()) {
			// The isActive check avoids building the message string when logging is off.
			logger.debug(
				this,
				"ctor: " + mStmtId + " = [ " + mStmtSQL + "]");
		}
		// A new wrapper starts with no recorded error.
		mErrorState = false;
	}
	/**
	 * Cancel statement
	 */
	public void cancel() throws DataServiceException {
		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": canceling");
			}
			//cancel
			mPrepStat.cancel();
		} catch (SQLException s) {
			mErrorState = true;
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * Close statement
	 */
	public void close() throws DataServiceException {
		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": closing");
			}
			//close
			mPrepStat.close();
		} catch (SQLException s) {
			mErrorState = true;
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * get the statement id
	 *
	 * @return The statement Id
	 */
	public String getStatementId() {
		// Returns the value passed to the constructor as aStmtId and held in mStmtSQL, not the
		// generated mStmtId used in log lines.
		return mStmtSQL;
	}
	/**
	 * set the statement id
	 *
	 * @param anId The new StatementId value
	 */
	public void setStatementId(String anId) {
		// Replaces only mStmtSQL. The log label mStmtId keeps the value assigned in the
		// constructor.
		mStmtSQL = anId;
	}
	/**
	 * get the ConnectRecord
	 *
	 * @return The ConnectRecord
	 */
	public ConnectRecord getConnectRecord() {
		return mConnRec;
	}
	/**
	 * set the ConnectRecord
	 *
	 * @param aConnRec The new ConnectRecord value
	 */
	public void setConnectRecord(ConnectRecord aConnRec) {
		mConnRec = aConnRec;
	}
	/**
	 * Execute a select statement and return a ResultSet
	 *
	 * @return The resulting ResultSet
	 */
	public ResultSet executeSelect() throws DataServiceException {
		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;
		ResultSet results = null;
		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": executeSelect");
			}
			//execute
			results = mPrepStat.executeQuery();

		} catch (SQLException s) {
			mErrorState = true;
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			throw new DataServiceException(s.getMessage(), s);
		}

		//return result
		return results;
	}
	/**
	 * Execute an update and return number of rows updated
	 *
	 * @return The number of rows affected
	 */
	public int execute() throws DataServiceException {
		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;
		// rows is only read after executeUpdate returns, so its initial 0 never reaches the
		// zero-row check.
		int rows = 0;
		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": execute");
			}
			//execute
			rows = mPrepStat.executeUpdate();
			if (logger.isActive()) {
				logger.debug(
					this,
					mStmtId + ": affected " + rows + " rows");
			}

		} catch (SQLException s) {
			// The warning is logged before the error code is checked, so duplicate rows are logged
			// as warnings too.
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			//is this a duplicate row
			if (s.getErrorCode() == JDBCConnection.IFX_DUPLICATEROW) {
				// The whole SQLException is wrapped, so callers can still read its error code.
				throw new DuplicateRowException(s);
			} else {
				mErrorState = true;
				throw new DataServiceException(s.getMessage(), s);
			}
		}

		// A statement that succeeds but touches no rows becomes NoRowsFoundException, so callers
		// never get 0 back. mErrorState stays false in this case, and any statement whose update
		// count is always 0 will throw here.
		if (rows == 0) {
			// we didn't insert/update/delete anything

			throw new NoRowsFoundException();
		}

		//return result
		return rows;
	}

	/**
	 * clear the parameters and drain any pending result sets
	 */
	public void clearParameters() throws DataServiceException {
		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//clear parameters
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": clearParameters");
			}
			// Parameters are cleared before draining, so a failure here exits before any ResultSet
			// is closed.
			mPrepStat.clearParameters();

		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

		// Failures while draining are swallowed. They neither throw nor set mErrorState, so
		// clearParameters succeeds once the parameters themselves are cleared.
		try {
			//close any resultsets from previous executes
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": clearing resultsets");
			}
			// Per JDBC, getMoreResults closes the current ResultSet and moves to the next result.
			// The loop ends at the first result that is an update count or when none remain, so
			// results after an update count are not drained.
			while (mPrepStat.getMoreResults()) {
				if (logger.isActive()) {
					logger.debug(
						this,
						mStmtId + ": additional ResultSets being closed");
				}
			}
		} catch (SQLException e) {
		}
	}

	/**
	 * set a parameter to an ascii stream
	 *
	 * @param atPosition
	 * @param toValue
	 * @param length
	 */
	public void setAsciiStream(
		int atPosition,
		java.io.InputStream toValue,
		int length)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setAsciiStream");
			}
			//set stream
			mPrepStat.setAsciiStream(atPosition, toValue, length);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a binary stream
	 *
	 * @param atPosition
	 * @param toValue
	 * @param length
	 */
	public void setBinaryStream(
		int atPosition,
		java.io.InputStream toValue,
		int length)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setBinaryStream");
			}
			//set stream
			mPrepStat.setBinaryStream(atPosition, toValue, length);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a BigDecimal
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setBigDecimal(int atPosition, java.math.BigDecimal toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setBigDecimal");
			}
			//set value
			mPrepStat.setBigDecimal(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a boolean
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setBoolean(int atPosition, boolean toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setBoolean");
			}
			//set value
			mPrepStat.setBoolean(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a byte
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setByte(int atPosition, byte toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setByte");
			}
			//set value
			mPrepStat.setByte(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a byte[]
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setBytes(int atPosition, byte[] toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setBytes");
			}
			//set value
			mPrepStat.setBytes(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a Date
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setDate(int atPosition, java.sql.Date toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setDate");
			}
			//set value
			mPrepStat.setDate(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a double
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setDouble(int atPosition, double toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setDouble");
			}
			//set value
			mPrepStat.setDouble(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a float
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setFloat(int atPosition, float toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setFloat");
			}
			//set value
			mPrepStat.setFloat(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a int
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setInt(int atPosition, int toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setInt");
			}
			//set value
			mPrepStat.setInt(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a long
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setLong(int atPosition, long toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setLong");
			}
			//set value
			mPrepStat.setLong(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to null
	 *
	 * @param atPosition
	 * @param type
	 */
	public void setNull(int atPosition, int type)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setNull");
			}
			//set value
			mPrepStat.setNull(atPosition, type);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a Object
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setObject(int atPosition, Object toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setObject");
			}
			//set value
			mPrepStat.setObject(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a Object
	 *
	 * @param atPosition
	 * @param x
	 * @param targetSQLType
	 */
	public void setObject(int atPosition, Object x, int targetSQLType)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setObject " + targetSQLType);
			}
			//set value
			mPrepStat.setObject(atPosition, x, targetSQLType);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a Object
	 *
	 * @param atPosition
	 * @param toValue
	 * @param targetSQLType
	 * @param scale
	 */
	public void setObject(int atPosition, Object toValue, int targetSQLType, int scale)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setObject " + targetSQLType + " " + scale);
			}
			//set value
			mPrepStat.setObject(atPosition, toValue, targetSQLType, scale);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a short
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setShort(int atPosition, short toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setShort");
			}
			//set value
			mPrepStat.setShort(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a String
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setString(int atPosition, String toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setString");
			}
			//set value
			mPrepStat.setString(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a java.sql.Time
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setTime(int atPosition, java.sql.Time toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setTime");
			}
			//set value
			mPrepStat.setTime(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a java.sql.Timestamp
	 *
	 * @param atPosition
	 * @param toValue
	 */
	public void setTimestamp(int atPosition, java.sql.Timestamp toValue)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setTimestamp");
			}
			//set value
			mPrepStat.setTimestamp(atPosition, toValue);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * set a parameter to a unicode stream
	 *
	 * @param atPosition
	 * @param toValue
	 * @param length
	 */
	public void setUnicodeStream(
		int atPosition,
		java.io.InputStream toValue,
		int length)
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setUnicodeStream");
			}
			//set stream
			mPrepStat.setUnicodeStream(atPosition, toValue, length);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}

	}
	/**
	 * get ResultSet metaData
	 *
	 * @return resultsetmetaData
	 */
	public java.sql.ResultSetMetaData getMetaData()
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": getMetaData");
			}
			//get metadata
			return mPrepStat.getMetaData();
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * add to batch
	 */
	public void addBatch()
		throws com.lanladex.ta.aa.exceptions.dataservice.DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": addBatch");
			}
			//add to batch
			mPrepStat.addBatch();
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * set a parameter to an Array
	 *
	 * @param parameterIndex
	 * @param x
	 */
	public void setArray(int parameterIndex, Array x)
		throws DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setArray");
			}
			//set value
			mPrepStat.setArray(parameterIndex, x);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * set a parameter to a Blob
	 *
	 * @param parameterIndex
	 * @param x
	 */
	public void setBlob(int parameterIndex, Blob x) throws DataServiceException {
		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setBlob");
			}
			//set value
			mPrepStat.setBlob(parameterIndex, x);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * set a parameter to a CharacterStream
	 *
	 * @param parameterIndex
	 * @param reader
	 * @param length
	 */
	public void setCharacterStream(
		int parameterIndex,
		java.io.Reader reader,
		int length)
		throws DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setCharacterStream");
			}
			//set stream
			mPrepStat.setCharacterStream(parameterIndex, reader, length);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * set a parameter to a Clob
	 *
	 * @param parameterIndex
	 * @param x
	 */
	public void setClob(int parameterIndex, Clob x) throws DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setClob");
			}
			//set value
			mPrepStat.setClob(parameterIndex, x);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * set a parameter to a date
	 *
	 * @param parameterIndex
	 * @param x
	 * @param cal
	 */
	public void setDate(int parameterIndex, Date x, Calendar cal)
		throws DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setDate");
			}
			//set value
			mPrepStat.setDate(parameterIndex, x, cal);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * set a parameter to null
	 *
	 * @param paramIndex
	 * @param sqlType
	 * @param typeName
	 */
	public void setNull(int paramIndex, int sqlType, String typeName)
		throws DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setNull");
			}
			//set value
			mPrepStat.setNull(paramIndex, sqlType, typeName);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * set a parameter to a Ref
	 *
	 * @param parameterIndex
	 * @param x
	 */
	public void setRef(int parameterIndex, Ref x) throws DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setRef");
			}
			//set value
			mPrepStat.setRef(parameterIndex, x);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * set a parameter to a time
	 *
	 * @param parameterIndex
	 * @param x
	 * @param cal
	 */
	public void setTime(int parameterIndex, Time x, Calendar cal)
		throws DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setTime");
			}
			//set value
			mPrepStat.setTime(parameterIndex, x, cal);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}
	/**
	 * set a parameter to a timestamp
	 *
	 * @param parameterIndex
	 * @param x
	 * @param cal
	 */
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
		throws DataServiceException {

		//instantiate logger
		Logger logger = LogFactory.getLogger(getClass().getName());
		mErrorState = false;

		try {
			//log call
			if (logger.isActive()) {
				logger.debug(this, mStmtId + ": setTimestamp");
			}
			//set value
			mPrepStat.setTimestamp(parameterIndex, x, cal);
		} catch (SQLException s) {
			logger.warning(
				this,
				mStmtId + ": " + s.getMessage(),
				s);
			mErrorState = true;
			throw new DataServiceException(s.getMessage(), s);
		}
	}

	/**
	 * @return true if the last operation failed
	 */
	boolean inErrorState()
	{
		// True only if the last call on this object failed with a wrapped SQLException. Duplicate
		// rows, zero-row updates and drain failures all report false.
		return mErrorState;
	}

}
