/*
 * Inserts, deletes and updates rows of the PREF_APPL table. Each method is tagged with annotations
 * that give a query name and its declared inputs. Each method reads its inputs from the business
 * NVStream and checks string lengths against column limits. It then binds the values in
 * placeholder order on a PreparedStatement from the supplied Connection, runs it, and reports the
 * affected row count to the QueryHandler. Callers never pass the last-update user or timestamp:
 * the user comes from getLastUpdateUserID and the time from the database's CURRENT_TIMESTAMP.
 * SQLExceptions are rethrown as QueryException or InsertException, and the statement is closed in
 * finally.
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
 * General CRUDE POJO for database table PR3.PREF_APPL
 */
public class PreferenceApplication extends AnnotatedQuery {

	/*
	 * CREATE SQL
	 */
	private static final String CREATE_SQL_TEXT 
			= "INSERT INTO PREF_APPL \t( PREF_APPL_ID \t,LAST_UPD_SYSUSR_ID"
			+ " \t,LAST_UPD_TS \t,APPL_NM \t,ADDL_CMT_TXT ) VALUES ( "
			+ "?, ?, CURRENT_TIMESTAMP, ?, ? ) ";

	
	/**
	 * Create query inserts a row into database table PR3.PREF_APPL
	 *
	 * query-name="createPreferenceApplication"
	 * query-operation="insertObject"
	 * 
	 *
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param business
	 * @param outputColumnMap
	 * @throws QueryException
	 */
	@QuerySelector(
			name = "createPreferenceApplication",
			operation = QueryMethod.insertObject)
	@InputQueryParams({ @QueryParam( name = "preferenceApplicationId", type = ParamType.STRING, allowsNull = false, optional=false),
						@QueryParam( name = "applicationName", type = ParamType.STRING, allowsNull = true, optional=false),
						@QueryParam( name = "additionalCommentText", type = ParamType.STRING, allowsNull = true, optional=false)})
	@QuerySQL("CREATE_SQL_TEXT")
	public void createResults(final DAOConnection daoConn, final QueryHandler queryHandler, 
			final Connection conn, final Inputs business, final ColumnMap outputColumnMap) throws QueryException
	{
		PreparedStatement ps = null;
		// Placeholder index starts at 1 because JDBC parameters are 1-based; every bind uses
		// count++, so the bind sequence must follow the placeholder order in CREATE_SQL_TEXT.
		int count = 1;
		
		try {
			outputDebugDetails(daoConn, business);
			
			final NVStream properties = business.getNVStream();
			business.getSelector().getQualifiers();
			
			// Retrieve all of the column values from the business input
			
			String preferenceApplicationId = 
					 properties.getString("preferenceApplicationId");
			// The length check lets null through, so the null check right after it is what rejects
			// a missing id. An id of 16 characters fails here; one of exactly 15 passes.
			stringValidate("preferenceApplicationId", 15, preferenceApplicationId);
			checkPropertyIsNull("preferenceApplicationId", preferenceApplicationId);
			
			String applicationName = 
					 (String)properties.getObject("applicationName");
			// Name and comment may be null; only their lengths are checked, against 50 and 250.
			stringValidate("applicationName", 50,applicationName);
			
			String additionalCommentText = 
					 (String)properties.getObject("additionalCommentText");
			stringValidate("additionalCommentText", 250,additionalCommentText);
			

			ps = conn.prepareStatement(CREATE_SQL_TEXT); 
			
			// Binds the four placeholders in SQL order: id, last-update user, name, comment.
			// LAST_UPD_TS takes no bind because the SQL fills it with CURRENT_TIMESTAMP.
			ps.setString(count++, 
					preferenceApplicationId);
			ps.setString(count++, 
						getLastUpdateUserID());
			// The nullable columns go through setValueOrNull with Types.VARCHAR instead of a plain
			// setString.
			setValueOrNull(ps, count++, applicationName,
					Types.VARCHAR);
			setValueOrNull(ps, count++, additionalCommentText,
					Types.VARCHAR);

			final int rows = ps.executeUpdate();

			// The executeUpdate row count is passed to the handler along with this query and the
			// inputs.
			queryHandler.insertComplete(null, true, rows, this, business);
			
		} catch(final SQLException sqle) {
			// Error code -803 is singled out and rethrown as InsertException; any other
			// SQLException becomes a QueryException. Both keep the original exception as the
			// cause.
			if(sqle.getErrorCode() == -803)
				throw new InsertException(sqle.getMessage(), sqle);
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Runs on both success and failure, after the handler callback, so the statement is
			// handed to closeAll even when binding or execution throws.
			closeAll(null, ps, null);
		}
	}
	
	/*
	 * DELETE SQL
	 */
	private static final String DELETE_SQL_TEXT = 
			"DELETE FROM PREF_APPL"
					+ " WHERE PREF_APPL_ID = ?  ";

	/**
	 * Delete query removes a row from database table PR3.PREF_APPL
	 *
	 * query-name="deletePreferenceApplication"
	 * query-operation="deleteObject"
	 *
	 * @param daoConn 
	 * @param queryHandler
	 * @param conn 
	 * @param business 
	 * @param outputColumnMap 
	 * @throws QueryException
	 */
	
	@QuerySelector(
			name = "deletePreferenceApplication",
			operation = QueryMethod.deleteObject)
    @InputQueryParams({ @QueryParam(
    						name = "preferenceApplicationId", 
    						type = ParamType.STRING, 
    						allowsNull=false,
    						optional=false)})
	@QuerySQL("DELETE_SQL_TEXT")
 	public void deleteResults(final DAOConnection daoConn, final QueryHandler queryHandler, 
 			final Connection conn, final Inputs business, final ColumnMap outputColumnMap) 
 					throws QueryException
 	{
		PreparedStatement ps = null;
		int count = 1;
		
		try {
			outputDebugDetails(daoConn, business);
			
			final NVStream properties = business.getNVStream();
			business.getSelector().getQualifiers();
			
			// Retrieve all of the column values from the business input
			
			String preferenceApplicationId = 
					 properties.getString("preferenceApplicationId");
			// The id is the only key of the DELETE, so it gets the same length-then-null check as
			// in create.
			stringValidate("preferenceApplicationId", 15, preferenceApplicationId);
			checkPropertyIsNull("preferenceApplicationId", preferenceApplicationId);
			
			
			ps = conn.prepareStatement(DELETE_SQL_TEXT); 
			
			ps.setString(count++, 
					preferenceApplicationId);

			// The row count can be 0 when no row has this id; it is passed to the handler
			// unchanged, and no exception is raised for 0.
			final int rows = ps.executeUpdate();

			queryHandler.deleteComplete(null, true, rows, this, business);
			
		} catch(final SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
 	}
	
	/*
	 * UPDATE SQL
	 */
	private static final String UPDATE_SQL_TEXT = 
			"UPDATE PREF_APPL SET {0} " 
            + " \t,LAST_UPD_SYSUSR_ID = ? \t,LAST_UPD_TS = CURRENT_TIMESTAMP" 
            + " WHERE PREF_APPL_ID = ? ";
	
	
	/**
	 * Update query modifies one or more columns of a row in database table
	 * PR3.PREF_APPL
	 *
	 * query-name="updatePreferenceApplication"
	 * query-operation="updateObject"
	 *
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param business
	 * @param outputColumnMap
	 * @throws QueryException
	 */

	@QuerySelector(
			name = "updatePreferenceApplication",
			operation = QueryMethod.updateObject)
	@InputQueryParams({ @QueryParam(
						    		name = "preferenceApplicationId",
									type = ParamType.STRING, 
									allowsNull = false, 
			    					optional = false),
						@QueryParam(
								    name = "applicationName",
			    					type = ParamType.STRING, 
									allowsNull = true, 
			    					optional = true),
						@QueryParam( 
						    		name = "additionalCommentText", 
			    					type = ParamType.STRING, 
									allowsNull = true, 
			    					optional = true )})
	@QuerySQL("UPDATE_SQL_TEXT")
	public void updateResults(final DAOConnection daoConn, final QueryHandler queryHandler, 
			final Connection conn, final Inputs business, final ColumnMap outputColumnMap) 
					throws QueryException
	{
		PreparedStatement ps = null;
		// Collects one " ,COL = ? " fragment per supplied optional column; the order of the
		// fragments fixes the later bind order.
		String setStatements = "";
		// Set when at least one optional column is present; a request carrying only the id is
		// refused below.
		boolean hasInput = false;
		int count = 1;
		String applicationName = null;
		String  additionalCommentText = null;
		
		try {
			outputDebugDetails(daoConn, business);
			
			final NVStream properties = business.getNVStream();
			business.getSelector().getQualifiers();
			
			// Retrieve all of the column values from the business input
			
			if(properties.containsName("applicationName"))
			{	
				// Presence of the name, not a non-null value, decides inclusion, so an explicit
				// null sets APPL_NM to NULL.
				hasInput = true;
				applicationName =
					(String)properties.getObject("applicationName");
				stringValidate("applicationName", 50,applicationName);
				setStatements += " ,APPL_NM = ? ";
			}
			if(properties.containsName("additionalCommentText"))
			{	
				hasInput = true;
				additionalCommentText =
					(String)properties.getObject("additionalCommentText");
				stringValidate("additionalCommentText", 250,additionalCommentText);
				setStatements += " ,ADDL_CMT_TXT = ? ";
			}
			
			String preferenceApplicationId = 
					properties.getString("preferenceApplicationId");
			// The id is read after the optional columns but is still validated before any SQL is
			// prepared.
			stringValidate("preferenceApplicationId", 15, preferenceApplicationId);
			checkPropertyIsNull("preferenceApplicationId", preferenceApplicationId);

			if (!hasInput)
				throw new QueryException("No update columns specified");

			// Strips the leading " ," of the first fragment; hasInput guarantees there is one.
			// With both columns, " ,APPL_NM = ?  ,ADDL_CMT_TXT = ? " becomes " APPL_NM = ?
			// ,ADDL_CMT_TXT = ? ".
			setStatements = " " + setStatements.substring(2);
		
			// MessageFormat puts the SET list into {0}; the fixed last-update columns follow it
			// with their own leading comma.
			ps = conn.prepareStatement(MessageFormat.format(
				UPDATE_SQL_TEXT, setStatements));

			// Presence is tested again in the same order used to build the fragments, so each
			// value lands on its own placeholder.
			if(properties.containsName("applicationName"))
			{	
				setValueOrNull(ps, count++, applicationName,
						Types.CHAR);
			}
			if(properties.containsName("additionalCommentText"))
			{	
				setValueOrNull(ps, count++, additionalCommentText,
						Types.CHAR);
			}
			
			// The last two placeholders are always the update user and then the WHERE id. With
			// only applicationName supplied, they are indices 2 and 3.
			ps.setString(count++, getLastUpdateUserID());
			ps.setString(count++, 
					preferenceApplicationId);

			final int rows = ps.executeUpdate();
			
			// Zero rows means no row had this id. That is raised as UpdateException before the
			// handler is called, so the handler only sees updates that changed a row.
			if(rows==0)
				throw new UpdateException("No Rows Found");
			
			queryHandler.updateComplete(null, true, rows, this, business);
			
		} catch(final SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}
	
	/**
	 * Throws ValidationException, naming the field, when a non-null value is longer than length;
	 * null and values exactly at the limit pass.
	 */
	private static void stringValidate(String businessName, int length, String stringValue)
			throws ValidationException {

		if (stringValue != null && stringValue.length() > length) {
			String errorMsg = "text \"" + stringValue
					+ "\" longer than allowed length of " + length;
			throw new ValidationException(errorMsg, businessName);
		}

	}
}
