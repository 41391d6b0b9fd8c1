/*
 * Inserts one ADATA_GRP_ASSG row built from three named inputs, stamped with the last-update user
 * and the database clock. createResults is the only entry point. It reads the values from the
 * inputs' NVStream, binds them in column order to a prepared INSERT, executes it and passes the
 * inserted row count to the QueryHandler. An SQLException becomes InsertException for the
 * duplicate-key code and QueryException for anything else, and closeAll is called on the statement
 * on every path.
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

// For a specified application user group identifier, a new data role value is
// inserted for a specified application data role identifier.  An exception is
// thrown if the specified data role value for the specified application data
// role identifier is already assigned to the specified application user group
// identifier.
public class CreateApplicationDataGroupAssignment extends AnnotatedQuery {

	/**
	 * The four placeholders fill APPL_USER_GRP_ID, APPL_DATA_ROLE_ID, ADATA_ROLE_VAL and
	 * LAST_UPD_SYSUSR_ID in that order. LAST_UPD_TS comes from the database's CURRENT_TIMESTAMP,
	 * so no Java time value is bound.
	 */
	private static final String INSERT_ADATA_GRP_ASSG_SQL =
			"INSERT INTO ADATA_GRP_ASSG "
			+ "( "
			+ "APPL_USER_GRP_ID,   APPL_DATA_ROLE_ID,   ADATA_ROLE_VAL,   "
			+ "LAST_UPD_SYSUSR_ID,   LAST_UPD_TS "
			+ ") VALUES "
			+ "( "
			+ "?, "
			+ "?, "
			+ "?, "
			+ "?, "
			+ "CURRENT_TIMESTAMP "
			+ ")";

	@QuerySelector(
			name="createApplicationDataGroupAssignment",
			operation=QueryMethod.insertObject)

	@InputQueryParams({
		@QueryParam(
				name="applicationUserGroupId",
				type=ParamType.SHORT),
		@QueryParam(
				name="applicationDataRoleId",
				type=ParamType.SHORT),
		@QueryParam(
				name="applicationDataRoleValue",
				type=ParamType.STRING)
	})

	public void createResults(DAOConnection daoConn,
			QueryHandler  queryHandler,
			Connection    conn,
			Inputs        inputs,
			ColumnMap     outputColumnMap)
	throws QueryException {
		// Declared outside the try so the finally block can reach it; it is still null there if
		// prepareStatement throws.
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream                 properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(INSERT_ADATA_GRP_ASSG_SQL);

			// Parameter indexes follow the INSERT column list, so the group id must stay at index
			// 1 and the role id at index 2.
			ps.setShort(1, properties.getShort("applicationUserGroupId"));

			ps.setShort(2, properties.getShort("applicationDataRoleId"));

			// Of the three inputs, only the string value goes through checkPropertyIsNull before
			// binding; the two shorts are read with getShort and bound directly.
			checkPropertyIsNull("applicationDataRoleValue", properties.getString("applicationDataRoleValue"));

			ps.setString(3, properties.getString("applicationDataRoleValue"));
			
			// The updating user comes from getLastUpdateUserID, not from the inputs, so callers
			// cannot set it.
			ps.setString(4, getLastUpdateUserID());


			int insertedRowCount = ps.executeUpdate();

			// Reached only when executeUpdate returns normally; the row count it produced is
			// forwarded unchanged together with this query and the inputs.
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
			// Only the statement is passed; the Connection received as a parameter is never handed
			// to closeAll.
			closeAll( null, ps, null );
		}
	}
}
