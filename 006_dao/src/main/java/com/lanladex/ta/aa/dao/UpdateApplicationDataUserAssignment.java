package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Updates a single row in the Application Data User Assignment (ADATA_USER_ASSG)
 *
 */
public class UpdateApplicationDataUserAssignment extends AnnotatedQuery {

	/**
	 * Same shape as the group assignment update, but keyed by a string user id instead of a group
	 * id. Parameter 1 is the updating user, and 2 to 4 follow the WHERE order.
	 */
	private static final String UPDATE_ADATA_USER_ASSG_SQL =
		// columns and table
		"UPDATE ADATA_USER_ASSG " +

		// values
		"SET LAST_UPD_SYSUSR_ID = ?, " + // pass in the last_upd_sysusr_id
		"    LAST_UPD_TS = CURRENT_TIMESTAMP " + // current timestamp

		// criteria
		"WHERE APPL_USER_ID = ? " +
		"AND APPL_DATA_ROLE_ID = ? " +
		"AND ADATA_ROLE_VAL = ?" ;

	/**
	 * Implement to process the input parameters & data to update
	 *
	 * @param daoConn the dao conn
	 * @param queryHandler the query handler
	 * @param conn the connection to the database
	 * @param inputs the inputs
	 * @param outputColumnMap the outputs
	 *
	 * @throws QueryException the query exception
	 */
	@QuerySelector(name = "updateApplicationDataUserAssignment", operation = QueryMethod.updateObject)
	@InputQueryParams(value = {	
		@QueryParam(name = "applicationUserId", type = ParamType.STRING) 
		, @QueryParam(name = "applicationDataRoleId", type = ParamType.SHORT)
		, @QueryParam(name = "applicationDataRoleValue", type = ParamType.STRING) 

		}
	)
	public void updateResults(DAOConnection daoConn
			, QueryHandler queryHandler
			, Connection conn
			, Inputs inputs
			, ColumnMap outputColumnMap
	) throws QueryException {

		PreparedStatement ps = null;

		try {

			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			// Create the statement
			ps = conn.prepareStatement(UPDATE_ADATA_USER_ASSG_SQL);

			// Last Update User ID
			ps.setString(1, getLastUpdateUserID());

			// The user id is a string and must not be null. It binds to index 2, matching
			// APPL_USER_ID.
			checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
			ps.setString(2,  properties.getString("applicationUserId"));


			// The data role id binds to index 3 as a short, without a null check.
			ps.setShort(3,  properties.getShort("applicationDataRoleId"));

			checkPropertyIsNull("applicationDataRoleValue", properties.getString("applicationDataRoleValue"));
			ps.setString(4,  properties.getString("applicationDataRoleValue"));


			// Execute the update
			int rows = ps.executeUpdate();
						
			// No matching user, role and value combination means nothing was updated, which is
			// reported as an UpdateException rather than a silent success.
			if (rows == 0) {
			   throw new UpdateException("No Rows Found");
		    }


			// Reached only when at least one row changed, and the count is passed on unchanged.
			queryHandler.updateComplete(null, true, rows, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// There is no result set or stream for an update, so only the statement needs closing.
			closeAll(null, ps, null);
		}

	}

}
