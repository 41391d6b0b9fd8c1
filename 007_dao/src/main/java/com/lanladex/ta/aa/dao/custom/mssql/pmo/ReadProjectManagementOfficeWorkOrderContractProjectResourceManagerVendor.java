/*
 * Lists PMO work orders with their vendor, status, resource and project managers and one approver,
 * filtered by optional inputs. The SQL is built in stages: an optional TOP row limit, then the
 * fixed column list and joins, then the optional filters, then ordering. Values are bound in the
 * same order the placeholders were appended. A FlagProcessor attached to the ResultsStream reads
 * the previous-month adjustment flag from the same ResultSet. generateInClause builds the
 * placeholder clause for the status code list.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.ResultsProcessor;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ListDef;
import com.lanladex.ta.aa.dao.annotations.ListQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Holds the selector method, the IN-clause builder, the flag reader and a Boolean-to-flag helper.
 */
public class ReadProjectManagementOfficeWorkOrderContractProjectResourceManagerVendor extends AnnotatedQuery {

	/**
	 * Kept apart from the column list so that an optional " TOP n " can be inserted between SELECT
	 * and the columns.
	 */
	public static final String SELECT_PMO_WRK_ORD_SQL = "SELECT ";

	/**
	 * The approver join carries the first placeholder, D.SEQ_NBR = ?. Only the approver row with
	 * the given sequence number is joined, and work orders without one still appear with a null
	 * approver. Vendor and status are comma joins restricted in WHERE. Optional filters are
	 * appended after this text with AND.
	 */
	public static final String SELECT_PMO_WRK_ORD_SQL2 = "A.PMO_WRK_ORD_ID, " +
	"A.FMS_PROJ_NBR," +
	"A.RSRC_MGR_SYSUSR_ID," +
	"A.PMGR_SYSUSR_ID," +
	"D.AAPPRV_SYSUSR_ID, " +
	"C.STAT_DESC," +
	"B.PMO_VNDR_DESC, " +
	"C.PMO_WRKORD_STAT_CD," +
	" A.PREV_MTH_ADJ_FLG " +
	"FROM PMO_WRK_ORD A " +
		"\tLEFT OUTER JOIN PMO_WRKORD_AAPPRV D" +
		"\tON A.PMO_WRK_ORD_ID = D.PMO_WRK_ORD_ID AND D.SEQ_NBR = ?," +
		" N_PMO_VNDR B, " +
		"N_PMO_WRKORD_STAT C " +
		"WHERE C.PMO_WRKORD_STAT_CD=A.PMO_WRKORD_STAT_CD " +
		"AND B.PMO_VNDR_CD =A.PMO_VNDR_CD ";

	/**
	 * sequenceNumber is the only required input because it feeds the join placeholder.
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderContractProjectResourceManagerVendor", 
			operation = QueryMethod.getResult)
	@InputQueryParams({
		    // The status list is typed LIST here, and its elements are declared SHORT by the
		    // ListDef.
		    @QueryParam(name = "sequenceNumber", 									type = ParamType.SHORT),
		    @QueryParam(name = "loggedInUserId", 									type = ParamType.STRING,
		    																		optional = true),
		    @QueryParam(name = "projectManagementOfficeVendorCode", 				type = ParamType.SHORT,
		    																		optional = true),
		    @QueryParam(name = "projectManagementOfficeWorkOrderStatusCodeList", 	type = ParamType.LIST, 
		    																		optional = true),
		    @QueryParam(name = "rowsRequested", 									type = ParamType.INT, 
		    																		optional = true)})
		    
		    
	@ListQueryParams(
			@ListDef(name = "projectManagementOfficeWorkOrderStatusCodeList", 		type = ParamType.SHORT, 
																					target = ParamTarget.INPUT)
		)
		    
	@OutputQueryParams({
	    // The approver id allows null because its join is an outer join.
	    @QueryParam(name = "projectManagementOfficeWorkOrderId", 				type = ParamType.INT),
	    @QueryParam(name = "fmsProjectNumber", 									type = ParamType.INT),
	    @QueryParam(name = "resourceManagerSystemUserId", 						type = ParamType.STRING),
	    @QueryParam(name = "projectManagerSystemUserId", 						type = ParamType.STRING),
	    @QueryParam(name = "aapprvSystemUserId", 								type = ParamType.STRING, allowsNull = true),
	    @QueryParam(name = "statusDescription", 								type = ParamType.STRING),
	    @QueryParam(name = "projectMangementOfficeVendorDescription", 			type = ParamType.STRING),
	    @QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", 		type = ParamType.SHORT),
	    @QueryParam(name = "previousMonthAdjustFlag", 							type = ParamType.BOOLEAN) })
	    
    @ColMap({ 
    	// The flag output is mapped to a name that is not a column of the SQL. The flag itself is
    	// read from PREV_MTH_ADJ_FLG by the FlagProcessor added to the stream.
    	@Mapping(name = "projectManagementOfficeWorkOrderId", 	column = "PMO_WRK_ORD_ID"),
    	@Mapping(name = "fmsProjectNumber",						column = "FMS_PROJ_NBR"),
    	@Mapping(name = "resourceManagerSystemUserId",			column = "RSRC_MGR_SYSUSR_ID"),
    	@Mapping(name = "projectManagerSystemUserId",			column = "PMGR_SYSUSR_ID"),
    	@Mapping(name = "aapprvSystemUserId",					column = "AAPPRV_SYSUSR_ID"),
    	@Mapping(name = "statusDescription",					column = "STAT_DESC"),
    	@Mapping(name = "projectMangementOfficeVendorDescription",				column = "PMO_VNDR_DESC"),
    	@Mapping(name = "projectManagementOfficeWorkOrderStatusCode",			column = "PMO_WRKORD_STAT_CD"),
    	@Mapping(name = "previousMonthAdjustFlag",				column = "previousMonthAdjustFlag"),
    })
	@QueryDescription(" This selector reads Reads Project Management Office information for the given inputs")
	@QuerySQL("SELECT_PMO_WRK_ORD_SQL")
		
	public void readProjectManagementOfficeWorkOrderContractProjectResourceManagerVendor(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		StringBuilder query = new StringBuilder(SELECT_PMO_WRK_ORD_SQL);

		// Index 1 is taken by the sequence number in the join, so filter parameters start at 2.
		int count = 2;
		int rowsRequested = 0;
		List<Short> projectManagementOfficeWorkOrderStatusCodeList = null;

		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			boolean containsLoggedInUserId = properties
					.containsName("loggedInUserId");

			boolean containsProjectManagementOfficeVendorCode = properties
					.containsName("projectManagementOfficeVendorCode");

			boolean containsprojectManagementOfficeWorkOrderStatusCodeList = properties
					.containsName("projectManagementOfficeWorkOrderStatusCodeList");

			// A value below 1 is rejected before any SQL is built. For example, rowsRequested = 5
			// makes the text begin "SELECT  TOP 5 A.PMO_WRK_ORD_ID, ...".
			if (properties.containsName("rowsRequested")) {
				rowsRequested = properties.getInt("rowsRequested");
				if (rowsRequested < 1) {
					throw new ValidationException(
							"value must be greater than 0", "rowsRequested");
				}
				query.append(new StringBuilder(" TOP ").append(rowsRequested)
						.append(" ").toString());
			}

			query.append(SELECT_PMO_WRK_ORD_SQL2);
			
			// Adds three placeholders, one user id compared against the requester, the resource
			// manager and the project manager.
			if (containsLoggedInUserId) {
				query.append(" AND (A.RQSTR_SYSUSR_ID = ? or A.RSRC_MGR_SYSUSR_ID = ? or A.PMGR_SYSUSR_ID =  ? ) ");
			}

			if (containsProjectManagementOfficeVendorCode) {
				query.append(" AND A.PMO_VNDR_CD = ? ");
			}

			if (containsprojectManagementOfficeWorkOrderStatusCodeList) {
				checkPropertyIsNull(
						"projectManagementOfficeWorkOrderStatusCodeList",
						properties
								.getObject("projectManagementOfficeWorkOrderStatusCodeList"));
				// The list is passed to checkPropertyIsNull first, then cast to Short elements to
				// match the ListDef type used when binding.
				projectManagementOfficeWorkOrderStatusCodeList = (List<Short>) properties
						.getList("projectManagementOfficeWorkOrderStatusCodeList");
				// With true, a single code produces "= ?" and several produce "IN ( ?, ?, ... )".
				// The clause adds one placeholder per element.
				query.append(generateInClause(
						projectManagementOfficeWorkOrderStatusCodeList,
						" AND A.PMO_WRKORD_STAT_CD ",
						"projectManagementOfficeWorkOrderStatusCodeList", true));
			}
			// The ordering is appended after every filter so that it stays the final clause.
			query.append(" ORDER BY A.PMO_WRK_ORD_ID ");
			ps = conn.prepareStatement(query.toString());

			ps.setShort(1, properties.getShort("sequenceNumber"));

			// The binding order mirrors the append order: user ids, then vendor code, then the
			// status codes. With a user id, a vendor and two statuses, the indices are 2, 3, 4, 5,
			// 6 and 7.
			if (containsLoggedInUserId) {
				checkPropertyIsNull("loggedInUserId", properties
						.getString("loggedInUserId"));
				ps.setString(count++, properties.getString("loggedInUserId"));
				ps.setString(count++, properties.getString("loggedInUserId"));
				ps.setString(count++, properties.getString("loggedInUserId"));
			}

			if (containsProjectManagementOfficeVendorCode) {
				ps.setShort(count++, properties
						.getShort("projectManagementOfficeVendorCode"));
			}

			if (containsprojectManagementOfficeWorkOrderStatusCodeList) {
				// Each code is bound individually, once for each placeholder that generateInClause
				// emitted.
				for (Short item : projectManagementOfficeWorkOrderStatusCodeList) {
					ps.setShort(count++, item);
				}
			}

			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The processor holds the same ResultSet, so it reads the row the stream is currently
			// on.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}

	/**
	 * Returns a fragment beginning with a space and the given column text, followed by an operator
	 * and one "?" per list element. Values are not inlined; the caller binds them in list order.
	 */
	public static String generateInClause(List<?> inList, String columnName,
			String propertyName, boolean include) throws ValidationException {
		StringBuilder inClause = new StringBuilder();

		// A null list and an empty list both raise ValidationException naming the property. An
		// empty list would otherwise produce an operator with no operands.
		if (inList == null) {
			throw new ValidationException(new StringBuilder("Property ").append(
					propertyName).append(" is null").toString(), propertyName);
		}

		if (inList.size() == 0) {
			throw new ValidationException("List size should not be zero",
					propertyName);
		}

		inClause.append(" ");
		inClause.append(columnName);

		// include chooses the equality or membership form, and false chooses the negated one. A
		// single element avoids the parenthesised list. For example, two elements with false give
		// " col NOT IN  ( ?, ? ) ".
		if (include) {
			if (inList.size() == 1) {
				inClause.append(" = ");
			} else {
				inClause.append(" IN ");
			}
		} else {
			if (inList.size() == 1) {
				inClause.append(" != ");
			} else {
				inClause.append(" NOT IN ");
			}
		}

		if (inList.size() > 1) {
			inClause.append(" ( ");
		}

		for (int i = 0; i < inList.size(); i++) {
			if (i > 0) {
				inClause.append(", ?");
			} else {
				inClause.append("?");
			}
		}

		if (inList.size() > 1) {
			inClause.append(" ) ");
		}

		return inClause.toString();
	}

	
	/**
	 * Reads the current row of the ResultSet it was given, so it is only meaningful while the
	 * stream is positioned on a row.
	 */
	public static class FlagProcessor implements ResultsProcessor {
		private ResultSet rs;

		public FlagProcessor(ResultSet rs) {
			this.rs = rs;
		}

		/**
		 * Reports completion as soon as at least one row has been processed, and returns false
		 * only at zero rows.
		 */
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed)
				throws QueryException {
			if (rowsProcessed > 0) {
				return true;
			}
			return false;
		}

		/**
		 * The SQLException is wrapped in a QueryException that keeps its message and cause.
		 */
		public Boolean getPreviousMonthAdjustFlag() throws QueryException {
			
			try {
				String previousMonthAdjustFlag = rs.getString("PREV_MTH_ADJ_FLG");				
				return TechnologyInformationSystemsUtil.toBoolean(previousMonthAdjustFlag);
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
			

		}

		
		
	}
	
	/**
	 * The inverse direction, Boolean to flag text: true gives "Y", false gives "N", and null stays
	 * null.
	 */
	public static String toFlag(Boolean flagValue) {
		if (flagValue != null) {
			if (flagValue) {
				return "Y";
			} else {
				return "N";
			}
		}
		return null;
	}

}
