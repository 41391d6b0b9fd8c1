/*
 * Inserts, deletes and updates rows of the PREF_CTGRY_CD table, keyed by an integer code. Each
 * annotated method reads named inputs from the business NVStream, binds them on a
 * PreparedStatement in placeholder order, runs it and reports the row count to the QueryHandler.
 * Integer, short, string and boolean inputs use different setters, and the boolean flag column is
 * written as a "Y" or "N" string through toFlag. The last-update user is bound from
 * getLastUpdateUserID and the timestamp comes from CURRENT_TIMESTAMP in the SQL. SQL failures are
 * rethrown as QueryException or InsertException, and the statement is closed in finally.
 */
package com.lanladex.ta.aa.dao.crude.pr3;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;

/**
 * 
 * General CRUDE POJO for database table PR3.PREF_CTGRY_CD
 */
public class PreferenceCategoryCode extends AnnotatedQuery {

	/*
	 * CREATE SQL
	 */
	private static final String CREATE_SQL_TEXT 
			= "INSERT INTO PREF_CTGRY_CD \t( PREF_CTGRY_CD"
			+ " \t,LAST_UPD_SYSUSR_ID \t,LAST_UPD_TS \t,DSPL_SEQ_NBR \t,"
			+ "PREF_APPL_ID \t,DMN_SRC_EXST_FLG ) VALUES ( ?, ?, CURRENT_TIMESTAMP, ?, ?, ? ) ";

	/**
	 * Create query inserts a row into database table PR3.PREF_CTGRY_CD
	 * 
	 * 
	 * query-name="createPreferenceCategoryCode" query-operation="insertObject"
	 * 
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param business
	 * @param outputColumnMap
	 * @throws QueryException
	 */
	@QuerySelector(name = "createPreferenceCategoryCode", operation = QueryMethod.insertObject)
	@InputQueryParams({ @QueryParam(name = "preferenceCategoryCode", type = ParamType.INT, allowsNull = false, optional = false),
			@QueryParam(name = "displaySequenceNumber", type = ParamType.SHORT, allowsNull = true, optional = false),
			@QueryParam(name = "preferenceApplicationId", type = ParamType.STRING, allowsNull = true, optional = false),
			@QueryParam(name = "domainSourceExistFlag", type = ParamType.BOOLEAN, allowsNull = true, optional = false) })
	@QuerySQL("CREATE_SQL_TEXT")
	public void createResults(final DAOConnection daoConn,
			final QueryHandler queryHandler, final Connection conn,
			final Inputs business, final ColumnMap outputColumnMap)
			throws QueryException {
		PreparedStatement ps = null;
		// JDBC placeholders are 1-based; count++ advances one position per bind, following the
		// column list of CREATE_SQL_TEXT.
		int count = 1;

		try {
			outputDebugDetails(daoConn, business);

			final NVStream properties = business.getNVStream();
			business.getSelector().getQualifiers();

			// Retrieve all of the column values from the business input

			Integer preferenceCategoryCode = properties
					.getInt("preferenceCategoryCode");

			// Sequence number and application id are nullable. The casts assume the stream holds a
			// Short and a String under these names; any other type raises ClassCastException,
			// which the SQLException handler does not catch.
			Short displaySequenceNumber = (Short) properties
					.getObject("displaySequenceNumber");

			String preferenceApplicationId = (String) properties
					.getObject("preferenceApplicationId");
			// Only the application id has a length limit (15); the numeric and flag inputs get no
			// validation here.
			stringValidate("preferenceApplicationId", 15,
					preferenceApplicationId);

			Boolean domainSourceExistFlag = (Boolean) properties
					.getObject("domainSourceExistFlag");

			ps = conn.prepareStatement(CREATE_SQL_TEXT);

			// setInt unboxes the Integer code, so a null code throws NullPointerException before
			// the statement runs.
			ps.setInt(count++, preferenceCategoryCode);
			ps.setString(count++, getLastUpdateUserID());
			// The two nullable columns go through setValueOrNull with SMALLINT and CHAR types.
			setValueOrNull(ps, count++, displaySequenceNumber, Types.SMALLINT);
			setValueOrNull(ps, count++, preferenceApplicationId, Types.CHAR);
			// A null or false flag is stored as "N", so this column never receives NULL on insert.
			ps.setString(count++, toFlag(domainSourceExistFlag));

			final int rows = ps.executeUpdate();

			queryHandler.insertComplete(null, true, rows, this, business);

		} catch (final SQLException sqle) {
			// Error code -803 is singled out as InsertException; every other SQLException becomes
			// a QueryException, with the original kept as the cause.
			if (sqle.getErrorCode() == -803)
				throw new InsertException(sqle.getMessage(), sqle);
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Reached after the handler callback or after any exception, so the statement is
			// handed to closeAll on every path.
			closeAll(null, ps, null);
		}
	}

	/*
	 * DELETE SQL
	 */
	private static final String DELETE_SQL_TEXT = "DELETE FROM PREF_CTGRY_CD"
			+ " WHERE PREF_CTGRY_CD = ?  ";

	/**
	 * Delete query removes a row from database table PR3.PREF_CTGRY_CD
	 * 
	 * query-name="deletePreferenceCategoryCode"
	 * query-operation="deleteObject"
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param business
	 * @param outputColumnMap
	 * @throws QueryException
	 */

	@QuerySelector(name = "deletePreferenceCategoryCode", operation = QueryMethod.deleteObject)
	@InputQueryParams(@QueryParam(name = "preferenceCategoryCode", type = ParamType.INT, allowsNull = false, optional = false))
	@QuerySQL("DELETE_SQL_TEXT")
	public void deleteResults(final DAOConnection daoConn,
			final QueryHandler queryHandler, final Connection conn,
			final Inputs business, final ColumnMap outputColumnMap)
			throws QueryException {
		PreparedStatement ps = null;
		int count = 1;

		try {
			outputDebugDetails(daoConn, business);

			final NVStream properties = business.getNVStream();
			business.getSelector().getQualifiers();

			// Retrieve all of the column values from the business input

			Integer preferenceCategoryCode = properties
					.getInt("preferenceCategoryCode");

			ps = conn.prepareStatement(DELETE_SQL_TEXT);

			// The code is the only placeholder; as in create, a null code fails when it is unboxed
			// here.
			ps.setInt(count++, preferenceCategoryCode);

			final int rows = ps.executeUpdate();

			// A delete that matches nothing is still reported to the handler, with 0 rows and no
			// exception.
			queryHandler.deleteComplete(null, true, rows, this, business);

		} catch (final SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}

	/*
	 * UPDATE SQL
	 */
	private static final String UPDATE_SQL_TEXT = "UPDATE PREF_CTGRY_CD SET {0} "
			+ " \t,LAST_UPD_SYSUSR_ID = ? \t,LAST_UPD_TS = CURRENT_TIMESTAMP"
			+ " WHERE PREF_CTGRY_CD = ? ";

	/**
	 * Update query modifies one or more columns of a row in database table
	 * PR3.PREF_CTGRY_CD
	 * 
	 * query-name="updatePreferenceCategoryCode"
	 * query-operation="updateObject"
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param business
	 * @param outputColumnMap
	 * @throws QueryException
	 */

	@QuerySelector(name = "updatePreferenceCategoryCode", operation = QueryMethod.updateObject)
	@InputQueryParams({ @QueryParam(name = "preferenceCategoryCode", type = ParamType.INT, allowsNull = false, optional = false),
			@QueryParam(name = "displaySequenceNumber", type = ParamType.SHORT, allowsNull = true, optional = true),
			@QueryParam(name = "preferenceApplicationId", type = ParamType.STRING, allowsNull = true, optional = true),
			@QueryParam(name = "domainSourceExistFlag", type = ParamType.BOOLEAN, allowsNull = false, optional = true) })
	@QuerySQL("UPDATE_SQL_TEXT")
	public void updateResults(final DAOConnection daoConn,
			final QueryHandler queryHandler, final Connection conn,
			final Inputs business, final ColumnMap outputColumnMap)
			throws QueryException {
		PreparedStatement ps = null;
		// Gathers one " ,COL = ? " fragment per optional column present; their order sets the bind
		// order below.
		String setStatements = "";
		boolean hasInput = false;
		int count = 1;
		Short displaySequenceNumber = null;
		String preferenceApplicationId = null;
		Boolean domainSourceExistFlag = null;

		try {
			outputDebugDetails(daoConn, business);

			final NVStream properties = business.getNVStream();
			business.getSelector().getQualifiers();

			// Retrieve all of the column values from the business input

			if (properties.containsName("displaySequenceNumber")) {
				// A present displaySequenceNumber, even a null one, adds DSPL_SEQ_NBR to the SET
				// list; the short value gets no range check.
				hasInput = true;
				displaySequenceNumber = (Short) properties
						.getObject("displaySequenceNumber");
				setStatements += " ,DSPL_SEQ_NBR = ? ";
			}
			if (properties.containsName("preferenceApplicationId")) {
				hasInput = true;
				preferenceApplicationId = (String) properties
						.getObject("preferenceApplicationId");
				stringValidate("preferenceApplicationId", 15,
						preferenceApplicationId);
				setStatements += " ,PREF_APPL_ID = ? ";
			}
			if (properties.containsName("domainSourceExistFlag")) {
				hasInput = true;
				// Unlike the other two optional columns, the flag is read with getBoolean and must
				// not be null, matching allowsNull = false in its declaration.
				domainSourceExistFlag = properties
						.getBoolean("domainSourceExistFlag");

				checkPropertyIsNull("domainSourceExistFlag",
						domainSourceExistFlag);
				setStatements += " ,DMN_SRC_EXST_FLG = ? ";
			}

			Integer preferenceCategoryCode = properties
					.getInt("preferenceCategoryCode");

			if (!hasInput)
				throw new QueryException("No update columns specified");

			// Drops the first fragment's " ,". With only the flag supplied, " ,DMN_SRC_EXST_FLG =
			// ? " becomes " DMN_SRC_EXST_FLG = ? ".
			setStatements = " " + setStatements.substring(2);

			ps = conn.prepareStatement(MessageFormat.format(UPDATE_SQL_TEXT,
					setStatements));

			// Binds in the same order the fragments were built: sequence number, application id,
			// then flag.
			if (properties.containsName("displaySequenceNumber")) {
				setValueOrNull(ps, count++, displaySequenceNumber,
						Types.SMALLINT);
			}
			if (properties.containsName("preferenceApplicationId")) {	
				setValueOrNull(ps, count++, preferenceApplicationId, Types.CHAR);
			}
			// The flag is tested by value rather than by name; it can only be non-null if its name
			// was present. toFlag turns it into "Y" or "N".
			if (domainSourceExistFlag != null)
				ps.setString(count++, toFlag(domainSourceExistFlag));

			// The last two indices hold the user and the code. With all three optional columns
			// set, these are parameters 4 and 5.
			ps.setString(count++, getLastUpdateUserID());
			ps.setInt(count++, preferenceCategoryCode);

			final int rows = ps.executeUpdate();

			// Zero rows means no row has this code; that is thrown as UpdateException, so the
			// handler is not told about it.
			if (rows == 0)
				throw new UpdateException("No Rows Found");

			queryHandler.updateComplete(null, true, rows, this, business);

		} catch (final SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}

	/**
	 * Maps null and false to "N" and only true to "Y"; for example, Boolean.TRUE gives "Y".
	 */
	private static String toFlag(Boolean bool) {
		if (bool == null || !bool.booleanValue())
			return "N";

		return "Y";
	}

	/**
	 * Rejects a non-null value longer than length, naming the field in the ValidationException. A
	 * 16-character application id fails against 15, while null passes.
	 */
	private static void stringValidate(String businessName, int length,
			String stringValue) throws ValidationException {

		if (stringValue != null && stringValue.length() > length) {
			String errorMsg = "text \"" + stringValue
					+ "\" longer than allowed length of " + length;
			throw new ValidationException(errorMsg, businessName);
		}

	}
}
