/*
 * Reads worker name, department, business unit and job title code rows from EPR_SSC_ATC_WRKR. The
 * rows are filtered by a display status code that may be null and by a list of job title codes.
 * The method appends an optional status fragment and an IN clause to the base SELECT. It then
 * binds values in the order the fragments were appended: the status first when it is present, then
 * each list element. Rows are wrapped in a ResultsStream for the query handler, and the JDBC
 * resources go to closeAll in the finally block.
 */
package com.lanladex.ta.aa.dao.custom.pr1.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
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
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * The Class ReadEnterpriseStoreSupportCenterAtcWorkerByStatusCodeAndJobTitleCode.
 */
public class ReadEnterpriseStoreSupportCenterAtcWorkerByStatusCodeAndJobTitleCode extends AnnotatedQuery {
	
	/**
	 * The base text ends in WHERE 1 = 1 so that every appended fragment can start with AND. There
	 * is no ORDER BY, so row order is left to the database.
	 */
	public static final String SELECT_EPR_SSC_ATC_WRKR_SQL =
	    "SELECT LAST_NM, " +
	    "	FRST_NM, " +
	    "	DEPT_NBR, " +
	    "	ABBR_BU_NM, " +
	    "	JOB_TTL_CD " +
	    "FROM EPR_SSC_ATC_WRKR " +
	    "WHERE 1 = 1 " ;
	/*
	 * Read EPR_SSC_ATC_WRKR table
	 */
	
	@QuerySelector(
			name = "readEnterpriseStoreSupportCenterAtcWorkerByStatusCodeAndJobTitleCode",
			operation = QueryMethod.getResult)
	
    @InputQueryParams({
	    	// displayWorkerStatusCode may be null, and that changes which SQL fragment is
	    	// generated. jobTitleCodeList is a list whose element type, STRING, is declared in
	    	// ListQueryParams.
	    	@QueryParam(name = "displayWorkerStatusCode", type = ParamType.STRING, allowsNull = true),
	    	@QueryParam(name = "jobTitleCodeList", type = ParamType.LIST)
	    })
	
	@ListQueryParams(
			@ListDef(name = "jobTitleCodeList", type = ParamType.STRING, target = ParamTarget.INPUT)
			)
		    	
	@OutputQueryParams({
			@QueryParam(name = "lastName", type = ParamType.STRING),
	        @QueryParam(name = "firstName", type = ParamType.STRING),
	        @QueryParam(name = "departmentNumber", type = ParamType.SHORT, allowsNull = true),
	        @QueryParam(name = "abbreviatedBusinessUnitName", type = ParamType.STRING, allowsNull = true),
	        @QueryParam(name = "jobTitleCode", type = ParamType.STRING, allowsNull = true)
	    })

	@ColMap({
			@Mapping(name = "lastName", column = "LAST_NM"),
			@Mapping(name = "firstName", column = "FRST_NM"),
			@Mapping(name = "departmentNumber", column = "DEPT_NBR"),
			@Mapping(name = "abbreviatedBusinessUnitName", column = "ABBR_BU_NM"),
			@Mapping(name = "jobTitleCode", column = "JOB_TTL_CD")
		})
	
	@QueryDescription("This selector will read Enterprise Store Support Center Atc Worker information for the given inputs ")
	@QuerySQL("SELECT_EPR_SSC_ATC_WRKR_SQL")
	
	public void readEnterpriseStoreSupportCenterAtcWorkerByStatusCodeAndJobTitleCode(
			DAOConnection 	daoConn,
			QueryHandler 	queryHandler,
			Connection 		conn,
			Inputs 			inputs,
			ColumnMap 		outputColumnMap) throws QueryException 
	{
	  	
		ResultsStream 	rs = null;
		ResultSet 		rset = null;
		
		PreparedStatement ps = null;
	  	NVStream 		properties = null;
	  	
	  	List						jobTitleCodeList	= null;
	  	StringBuilder 				query = new StringBuilder(SELECT_EPR_SSC_ATC_WRKR_SQL);    
	  	int	parameterCount	= 1;
	  	
		try {
			
			outputDebugDetails(daoConn, inputs);
			
			properties = inputs.getNVStream();

			// The fragment is chosen with properties.wasNull, the same test that later decides
			// whether a status value is bound. This keeps the number of placeholders and the
			// number of bound values aligned.
			query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND D_WRKR_STAT_CD ",
					"displayWorkerStatusCode", properties.wasNull("displayWorkerStatusCode")));

			checkPropertyIsNull("jobTitleCodeList", properties.getList("jobTitleCodeList"));

			jobTitleCodeList = properties.getList("jobTitleCodeList");

			// The loop below binds one string per list element, in list order, after any status
			// value. The IN clause built here therefore has to carry that many placeholders.
			query.append(TechnologyInformationSystemsUtil.generateInClause(jobTitleCodeList, " AND JOB_TTL_CD ",
					"jobTitleCodeList", true));

			query.append(" WITH UR ");

			ps = conn.prepareStatement(query.toString());
			
			// Example: status "A" with list ["X", "Y"] binds 1="A", 2="X", 3="Y". With a null
			// status the list takes indexes 1 and 2.
			if (!properties.wasNull("displayWorkerStatusCode")) {
				ps.setString(parameterCount++, properties.getString("displayWorkerStatusCode"));
			}

			// The raw list is cast to List<String>, matching the STRING element type in ListDef.
			// Each element is passed to checkPropertyIsNull before it is bound.
			for (String jobTitleCode: (List<String>) jobTitleCodeList) {
				checkPropertyIsNull("jobTitleCode", jobTitleCode);
				ps.setString(parameterCount++, jobTitleCode);
			}
			rset = ps.executeQuery();

			rs = new ResultsStream(inputs, rset, outputColumnMap);
	
			queryHandler.handleResults(rs, this, inputs);
	        
	    }
	    catch (SQLException sqle) {
	        throw new QueryException(sqle.getMessage(), sqle);
	    }
	    finally {
	    	closeAll(rset, ps, rs);
	    }
	 }	
}
