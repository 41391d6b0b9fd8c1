/*
 * Checks whether a vendor worklist row exists that matches a work order id, vendor code, last
 * update user and last update timestamp. Two optional inputs can narrow the match further. When
 * the manager user id or the status code is supplied, a condition for it is appended to the SQL,
 * and the form of that condition depends on whether the value is null. Values are bound in the
 * same order the conditions were appended. The boolean result, true if at least one row matches,
 * is handed to the query handler as a single object.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This selector will Read Project Management Office Vendor Worklist Details For Existence
 */
public class ReadProjectManagementOfficeVendorWorklistForExistence extends AnnotatedQuery {
	/** This SQL will select a single column from the PMO_VNDR_WRKLST table */
	public static final String EXISTENCE_PMO_VNDR_WRKLST_SQL = "SELECT 'Y' EXIST FROM PMO_VNDR_WRKLST WHERE PMO_WRK_ORD_ID = ?  AND PMO_VNDR_CD = ?  AND LAST_UPD_SYSUSR_ID = ?  AND LAST_UPD_TS = ? ";

	/**
	 * This selector will Read Project Management Office Vendor Worklist Details For Existence
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @param outputColumnMap
	 * @throws QueryException
	 */

	@QuerySelector(name = "readProjectManagementOfficeVendorWorklistForExistence", operation = QueryMethod.getObject)
	@InputQueryParams({
			// The last two inputs are both optional and nullable, so each one can be absent,
			// present as null, or present with a value, and each case builds different SQL.
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT),
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "vodrManagerSystemUserId", type = ParamType.STRING, allowsNull = true, optional = true),
			@QueryParam(name = "projectManagementOfficeVendorStatusCode", type = ParamType.SHORT, allowsNull = true, optional = true)
	})
	@OutputTarget(
			@QueryParam(name = "existence", type = ParamType.BOOLEAN)
	)
	@UsesTarget
	@QueryDescription("This selector will Read Project Management Office Vendor Worklist Details For Existence  ")
	@QuerySQL("EXISTENCE_PMO_VNDR_WRKLST_SQL")

	public void readProjectManagementOfficeVendorWorklistForExistence(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
	                                                                  Inputs inputs, ColumnMap outputColumnMap)
			throws QueryException {

		ResultSet rs = null;
		PreparedStatement ps = null;

		/**
		 * Variable query used as a collection utility, primarily for dynamic
		 * queries. A basic SQL Statement is set in a StringBuilder object.
		 */

		StringBuilder query = new StringBuilder(EXISTENCE_PMO_VNDR_WRKLST_SQL);

		// The count holds the next placeholder index. The statement ends up with four to six
		// placeholders, depending on the optional inputs.
		int count = 1;

		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			// Both required keys are checked before any SQL is built or run.
			checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
			checkPropertyIsNull("lastUpdateTimestamp", properties.getTimestamp("lastUpdateTimestamp"));

			// The condition is appended only when the key is present. The binding below adds a
			// value only when the key is present and not null, so the generated fragment must
			// carry a placeholder in exactly that case.
			if (properties.containsName("vodrManagerSystemUserId"))
				query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND VODR_MGR_SYSUSR_ID ", "vodrManagerSystemUserId", properties.wasNull("vodrManagerSystemUserId")));

			if (properties.containsName("projectManagementOfficeVendorStatusCode"))
				query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND PMO_VNDR_STAT_CD ", "projectManagementOfficeVendorStatusCode", properties.wasNull("projectManagementOfficeVendorStatusCode")));

			// The statement is prepared only after every append, so its placeholders are final.
			ps = conn.prepareStatement(query.toString());
			// The four fixed placeholders are bound in the order of the base SQL. For example,
			// with a non-null manager id and a null status code, the manager id goes to index 5
			// and nothing goes to index 6.
			ps.setInt(count++, properties.getInt("projectManagementOfficeWorkOrderId"));
			ps.setShort(count++, properties.getShort("projectManagementOfficeVendorCode"));
			ps.setString(count++, properties.getString("lastUpdateSystemUserId"));
			ps.setTimestamp(count++, properties.getTimestamp("lastUpdateTimestamp"));

			// These two bindings must stay in the same order as the two appends above, manager
			// before status, or the values land on the wrong placeholders.
			if (properties.containsName("vodrManagerSystemUserId") && !properties.wasNull("vodrManagerSystemUserId"))
				ps.setString(count++, properties.getString("vodrManagerSystemUserId"));

			if (properties.containsName("projectManagementOfficeVendorStatusCode") && !properties.wasNull("projectManagementOfficeVendorStatusCode"))
				ps.setShort(count++, properties.getShort("projectManagementOfficeVendorStatusCode"));

			boolean exists = false;
			rs = ps.executeQuery();
			// Only the first row is tested; any match at all makes the result true, and no rows
			// leaves it false.
			if (rs.next()) {
				exists = true;
			}

			// The handler receives the boolean as the single output named existence.
			queryHandler.handleObject(exists, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// No results stream is created here, so null is passed in its place.
			closeAll(rs, ps, null);
		}
	}
}
