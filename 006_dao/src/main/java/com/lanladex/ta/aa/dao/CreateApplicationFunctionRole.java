/*
 * Inserts one APPL_FUNC_ROLE row that links a role code, a function id and an action type code,
 * stamped with the last-update user and the database timestamp. createResults reads all three
 * values as shorts from the inputs' NVStream, binds them and the updating user to a prepared
 * INSERT, and executes it. It then forwards the row count to the QueryHandler. Duplicate keys
 * surface as InsertException and other SQL failures as QueryException, with closeAll called on the
 * statement afterwards.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

// A specified association is inserted between the application role code, the
// application function identifier, and the application action type code.  An
// exception is thrown if the specified association already exists.
public class CreateApplicationFunctionRole extends AnnotatedQuery {

	/**
	 * Three short key columns, then the updating user, take the four placeholders; LAST_UPD_TS is
	 * filled by the database rather than bound.
	 */
	private static final String INSERT_APPL_FUNC_ROLE_SQL =
			"INSERT INTO APPL_FUNC_ROLE "
			+ "( "
			+ "APPL_ROLE_CD,   APPL_FUNC_ID,   APPL_ACTN_TYP_CD,   "
			+ "LAST_UPD_SYSUSR_ID,   LAST_UPD_TS "
			+ ") VALUES "
			+ "( "
			+ "?, "
			+ "?, "
			+ "?, "
			+ "?, "
			+ "CURRENT_TIMESTAMP "
			+ ")";

	/**
	 * The three SHORT parameters declared below are the NVStream keys read in createResults; none
	 * of them is marked allowsNull.
	 */
	@QuerySelector(
			name="createApplicationFunctionRole",
			operation=QueryMethod.insertObject)

	@InputQueryParams({
		@QueryParam(
				name="applicationRoleCode",
				type=ParamType.SHORT),
		@QueryParam(
				name="applicationFunctionId",
				type=ParamType.SHORT),
		@QueryParam(
				name="applicationActionTypeCode",
				type=ParamType.SHORT)
	})

	public void createResults(DAOConnection daoConn,
			QueryHandler  queryHandler,
			Connection    conn,
			Inputs        inputs,
			ColumnMap     outputColumnMap)
	throws QueryException {
		// Starts as null so the finally block can pass it to closeAll even when preparation fails.
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream                 properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(INSERT_APPL_FUNC_ROLE_SQL);

			// No checkPropertyIsNull call appears here, because every input in this query is a
			// short read through getShort.
			ps.setShort(1, properties.getShort("applicationRoleCode"));

			ps.setShort(2, properties.getShort("applicationFunctionId"));

			// Index 3 is the action type code; swapping it with index 2 would store a function id
			// in the action type column.
			ps.setShort(3, properties.getShort("applicationActionTypeCode"));
			
			// The last placeholder takes the updating user from getLastUpdateUserID.
			ps.setString(4, getLastUpdateUserID());


			// The affected-row count from executeUpdate is the only result this query produces.
			int insertedRowCount = ps.executeUpdate();

			// The row count is reported only on success; a failed insert reaches the catch block
			// and this call is skipped.
			queryHandler.insertComplete(
					null, 
					true, 
					insertedRowCount, 
					this,
					inputs);  

		} catch (SQLException sqle) {
			// -803: duplicate key
			if (sqle.getErrorCode() == -803) 
				throw new InsertException( 
						sqle.getMessage(), sqle );
			else
				throw new QueryException( sqle.getMessage(), sqle );
		} finally {
			// Called on every path with only the statement; the connection is left to the caller.
			closeAll( null, ps, null );
		}
	}
}
