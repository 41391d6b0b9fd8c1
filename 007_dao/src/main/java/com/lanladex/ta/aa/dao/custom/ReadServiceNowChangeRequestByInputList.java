/*
 * Reads change request rows from SVC_NOW_CHG_RQST, optionally narrowed to a single change request
 * id. readResults checks the optional changeRequestId input with checkPropertyIsNull, and
 * stringValidate rejects it if it is longer than 40 characters. If present, the input adds a bound
 * equality predicate into the {0} slot of SQL_TEXT and is then bound to the statement. The results
 * go to the QueryHandler as a ResultsStream whose columns map to output names through ColMap.
 */
package com.lanladex.ta.aa.dao.custom;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

public class ReadServiceNowChangeRequestByInputList extends AnnotatedQuery {
	/**
	 * WHERE 1=1 lets {0} take zero or more predicates that each begin with AND; when no id is
	 * supplied, {0} formats to an empty string and every row is returned in CHG_RQST_ID order.
	 */
	public static final String SQL_TEXT = "SELECT A.CHG_RQST_ID "
            + "\t,A.LAST_UPD_SYSUSR_ID "
            + "\t,A.LAST_UPD_TS "
            + "\t,A.RQSTR_NM "
			+ "\t,A.CHG_RQST_CRT_DT "
            + "\t,A.PLND_START_DT "
            + "\t,A.PLND_END_DT "
            + "\t,A.CHG_ASSG_TO_NM "
            + "\t,A.APPRV_STAT_TXT "
            + "\t,A.CHG_RQST_STAT_CD "
            + "\t,A.CHG_RQST_SHRT_DESC "
            + "\t,A.CHG_AUTO_TYP_TXT "
            + "\t,A.FMS_PROJ_ID "
            + "FROM SVC_NOW_CHG_RQST A "
            + "WHERE 1=1  " 
            + "\t{0} "
            + "ORDER BY CHG_RQST_ID "
            + "WITH UR ";

	@QuerySelector(name="readServiceNowChangeRequestByInputList", operation=QueryMethod.getResult)
	@InputQueryParams({
		// optional = true lets callers omit the id entirely, which returns all rows; a supplied
		// value is passed to checkPropertyIsNull and checked against the length limit.
		@QueryParam(name="changeRequestId", type=ParamType.STRING, allowsNull=false, optional = true),   
	})
	@OutputQueryParams({
		@QueryParam(name="changeRequestId", type=ParamType.STRING, allowsNull=false),
		@QueryParam(name="lastUpdateSystemUserId", type=ParamType.STRING, allowsNull=false),
		@QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP, allowsNull=false),
		@QueryParam(name="requesterName", type=ParamType.STRING, allowsNull=false),
		@QueryParam(name="changeRequestCreateDate", type=ParamType.DATE, allowsNull=false),
		@QueryParam(name="plannedStartDate", type=ParamType.DATE, allowsNull=false),
		@QueryParam(name="plannedEndDate", type=ParamType.DATE, allowsNull=false),
		@QueryParam(name="changeAssigmentToName", type=ParamType.STRING, allowsNull=false),
		@QueryParam(name="approvalStatusText", type=ParamType.STRING, allowsNull=false),
		@QueryParam(name="changeRequestStatusCode", type=ParamType.SHORT, allowsNull=false),
		@QueryParam(name="changeRequestShortDescription", type=ParamType.STRING, allowsNull=false),
		@QueryParam(name="changeAutomatedTypeText", type=ParamType.STRING, allowsNull=false),
		@QueryParam(name="fin_mgt_sysProjectId", type=ParamType.STRING, allowsNull=false)
		
	})
	@ColMap({
		@Mapping(name="changeRequestId",column="CHG_RQST_ID"),
		@Mapping(name="lastUpdateSystemUserId",column="LAST_UPD_SYSUSR_ID"),
		@Mapping(name="lastUpdateTimestamp",column="LAST_UPD_TS"),
		@Mapping(name="requesterName",column="RQSTR_NM"),
		@Mapping(name="changeRequestCreateDate",column="CHG_RQST_CRT_DT"),
		@Mapping(name="plannedStartDate",column="PLND_START_DT"),
		@Mapping(name="plannedEndDate",column="PLND_END_DT"),
		@Mapping(name="changeAssigmentToName",column="CHG_ASSG_TO_NM"),
		@Mapping(name="approvalStatusText",column="APPRV_STAT_TXT"),
		@Mapping(name="changeRequestStatusCode",column="CHG_RQST_STAT_CD"),
		@Mapping(name="changeRequestShortDescription",column="CHG_RQST_SHRT_DESC"),
		@Mapping(name="changeAutomatedTypeText",column="CHG_AUTO_TYP_TXT"),
		@Mapping(name="fin_mgt_sysProjectId",column="FMS_PROJ_ID")
	
	})
	
	
	@QuerySQL("SQL_TEXT")
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException
	{
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		
		String whereClause = "";
		// Next JDBC parameter index; it advances after each bind so that every ? appended to
		// whereClause lines up with its setString call.
		int count = 1;
		String changeRequestId = null;


			try {
				outputDebugDetails(daoConn, inputs);
				
		        NVStream properties = inputs.getNVStream();
		        inputs.getSelector().getQualifiers();
		        
				// The placeholder is added only when the name is present, keeping the SQL and the
				// binds in step: a present id gives one ? and one bind, and an absent id gives
				// neither.
				if (properties.containsName("changeRequestId")) {
					changeRequestId = properties.getString("changeRequestId");
					checkPropertyIsNull("changeRequestId", changeRequestId);
					stringValidate("changeRequestId", 40, changeRequestId);
					whereClause += " AND A.CHG_RQST_ID = ? ";
				}
				
				// MessageFormat replaces {0} with whereClause, for example " AND A.CHG_RQST_ID = ?
				// " when an id was given, or nothing otherwise.
				ps = conn.prepareStatement(MessageFormat.format(SQL_TEXT, whereClause));
				
				// changeRequestId is assigned only inside the branch above, so this bind happens
				// exactly when the ? was appended; count goes from 1 to 2.
				if (changeRequestId != null) {
					ps.setString(count++,changeRequestId);
				}
				
				rs = ps.executeQuery();
				resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
				queryHandler.handleResults(resultsStream, this, inputs);
			}
			catch (SQLException sqle) {
				// SQL errors surface as QueryException carrying the original exception, while
				// finally still closes the result set, statement and stream.
				throw new QueryException(sqle.getMessage(), sqle);
			}
			finally {
				closeAll(rs, ps, resultsStream);
			}
		    }

 /**
  * Throws ValidationException tagged with the business field name when the text is longer than
  * length characters. For example, with length 40, a 41-character id fails and a 40-character id
  * passes. Null is let through here because the null check is made separately.
  */
 private static void stringValidate(String businessName, int length, String stringValue) throws ValidationException {
      if ((stringValue != null) && (stringValue.length() > length))
      {
          throw new ValidationException(
               "text \"" + stringValue + "\" longer than allowed length of " + length, businessName);
      }
  }
}
