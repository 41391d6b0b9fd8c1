/*
 * Sets the result location text and resets CRT_TS to the current time on matching rows of the test
 * report header table. Rows are matched by domain, project, FMS project number and release, plus
 * either the given creator user id or a null creator. The SQL is completed, bound in placeholder
 * order and executed, and the affected row count is reported to the query handler.
 */
package com.lanladex.ta.aa.dao.custom;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * This selector is used to update quality center test report header information
 * 
 *
 */
public class UpdateQualityCenterTestReportHeaderByInputList extends AnnotatedQuery {
	/**
	 * The table name is fixed, so no MessageFormat step is needed. The creator filter is appended
	 * after the release id, so its placeholder, when it has one, is the last one.
	 */
	public static final String UPDATE_QC_TEST_RPT_HDR_SQL = "UPDATE QCREPORTING_DB.TD.QC_TEST_RPT_HDR" +
		" SET QC_TRSLT_LOC_TXT = ?, " +
        " CRT_TS = CURRENT_TIMESTAMP " +
		" WHERE QC_DMN_ID = ? " +
        " AND QC_PROJ_ID = ? " +
        " AND QC_FMS_PROJ_NBR = ? " +
        " AND QC_RLSE_ID = ? ";		

	@QuerySelector(name = "updateQualityCenterTestReportHeaderByInputList", operation = QueryMethod.updateObject)
	@InputQueryParams({
		// A null location text is written as SQL NULL, while the creator id, also nullable, only
		// chooses between a parameter comparison and an IS NULL test.
		@QueryParam(name = "qualityCenterTestResultLocationText", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "createSystemUserId", type = ParamType.STRING, allowsNull = true, whereInput=true),
		@QueryParam(name = "qualityCenterDomainId", type = ParamType.INT, whereInput=true),
		@QueryParam(name = "qualityCenterProjectId", type = ParamType.INT, whereInput=true),
		@QueryParam(name = "qualityCenterFmsProjectNumber", type = ParamType.SHORT, whereInput=true),
		@QueryParam(name = "qualityCenterReleaseId", type = ParamType.INT, whereInput=true)
		})

	@QueryDescription("This selector is used to update quality center test report header information")
	@QuerySQL("UPDATE_QC_TEST_RPT_HDR_SQL")
	public void updateQualityCenterTestReportHeaderByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
            Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuilder query = new StringBuilder(UPDATE_QC_TEST_RPT_HDR_SQL);
		// This is the 1-based parameter index, bound in the order of the SQL placeholders.
		int count = 1;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			// The same wasNull flag decides the appended clause here and the optional binding
			// below, so the placeholder count always matches the number of values bound.
			query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND CRT_SYSUSR_ID ", "createSystemUserId", properties.wasNull("createSystemUserId")));
			ps = conn.prepareStatement(query.toString());
			 // For example, the indices run as text 1, domain 2, project 3, FMS number 4, release
			 // 5, and creator 6 only when the creator is not null.
			 setValueOrNull(ps, count++, properties.getString("qualityCenterTestResultLocationText"), Types.CHAR);
			 ps.setInt(count++, properties.getInt("qualityCenterDomainId"));
			 ps.setInt(count++, properties.getInt("qualityCenterProjectId"));
			 ps.setShort(count++, properties.getShort("qualityCenterFmsProjectNumber"));
			 ps.setInt(count++, properties.getInt("qualityCenterReleaseId"));
			 if(!properties.wasNull("createSystemUserId")) {
				 ps.setString(count++, properties.getString("createSystemUserId"));
			 }
			 int rows = ps.executeUpdate();
			 // Zero rows is reported like any other count when no header matches.
			 queryHandler.updateComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, null);
		}
		
	}
}
