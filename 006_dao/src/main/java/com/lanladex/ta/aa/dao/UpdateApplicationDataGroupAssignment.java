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
 * Updates a single row in the Application Data Group Assignment (ADATA_GRP_ASSG)
 *
 */
public class UpdateApplicationDataGroupAssignment extends AnnotatedQuery {

	/**
	 * The three WHERE columns together pick the assignment row. LAST_UPD_TS comes from the
	 * database clock, not the caller. Parameter 1 is the updating user, and 2 to 4 follow the
	 * WHERE order.
	 */
	private static final String UPDATE_ADATA_GRP_ASSG_SQL =
		// columns and table
		"UPDATE ADATA_GRP_ASSG " +

		// values
		"SET LAST_UPD_SYSUSR_ID = ?, " + // pass in the last_upd_sysusr_id
		"    LAST_UPD_TS = CURRENT_TIMESTAMP " + // current timestamp

		// criteria
		"WHERE APPL_USER_GRP_ID = ? " +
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
	@QuerySelector(name = "updateApplicationDataGroupAssignment", operation = QueryMethod.updateObject)
	@InputQueryParams(value = { 	
		@QueryParam(name = "applicationUserGroupId", type = ParamType.SHORT)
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
			ps = conn.prepareStatement(UPDATE_ADATA_GRP_ASSG_SQL);

			// Last Update User ID
			ps.setString(1, getLastUpdateUserID());


			// Indexes 2 and 3 are the group id and the data role id, in the order of the WHERE
			// clause.
			ps.setShort(2,  properties.getShort("applicationUserGroupId"));

			ps.setShort(3,  properties.getShort("applicationDataRoleId"));

			// Only the role value is null-checked before binding.
			checkPropertyIsNull("applicationDataRoleValue", properties.getString("applicationDataRoleValue"));
			ps.setString(4,  properties.getString("applicationDataRoleValue"));


			// Execute the update
			int rows = ps.executeUpdate();
			
			// Zero rows means no assignment matched all three keys. Throwing here keeps the caller
			// from being told the update succeeded.
			if (rows == 0) {
				throw new UpdateException("No Rows Found");
			}

			// Reached only when at least one row changed, and rows is passed on as the count.
			queryHandler.updateComplete(null, true, rows, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// An update has no result set, so only the statement is closed.
			closeAll(null, ps, null);
		}

	}

}
