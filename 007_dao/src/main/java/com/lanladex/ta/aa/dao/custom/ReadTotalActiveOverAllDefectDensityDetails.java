/*
 * Builds and runs one report query that, per test type, counts test runs by status, counts all
 * defects and those whose status is in a given list, and derives a defect density percentage. Each
 * of these parts also gets an extra 'TOTAL TEST CASES' row that sums it. The selector method
 * checks the NVStream inputs and fills the SQL template with MessageFormat: optional cycle
 * filters, the bug status IN clause and the quoted database name. It then binds the positional
 * parameters in the order their placeholders appear in the filled text. The result set goes
 * through a ResultsStream, mapped by the ColMap annotation, to the QueryHandler, and everything
 * opened is closed in finally.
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
import java.text.MessageFormat;
import java.util.List;

public class ReadTotalActiveOverAllDefectDensityDetails extends AnnotatedQuery{

	/**
	 * MessageFormat reads this template, so every literal single quote is written doubled (''
	 * becomes ') and braces mark arguments. Subquery C counts runs per TS_USER_TEMPLATE_11 type. D
	 * counts all bugs and E counts bugs in the status list, both per BG_USER_TEMPLATE_06 type, and
	 * each adds a UNION ALL total row. COALESCE turns missing D or E counts into 0. Density is
	 * TOTAL_OVERALL*100/(PASSED+FAILED): for example 12 defects over 30 passed and 10 failed gives
	 * 1200/40 = 30. When PASSED+FAILED is 0 the density is 0.
	 */
	public static final String SELECT_TOTAL_ACTIVE_OVERALL_DEFECT_DENSITY_SQL = "SELECT C.TESTTYPE, C.PLANNED, C.PASSED, C.FAILED, C.IN_PROGRESS, C.NO_RUN, C.BLOCKED, C.DESCOPED, "
			+ "COALESCE(E.TOTAL_ACTIVE,0) AS TOTAL_ACTIVE, COALESCE(D.TOTAL_OVERALL,0) AS TOTAL_OVERALL, CASE WHEN (C.PASSED + C.FAILED) = 0 THEN 0 ELSE "
			+ "COALESCE(TOTAL_OVERALL*100/(C.PASSED + C.FAILED),0) END AS DEFECT_DENSITY FROM "
			+ "(SELECT TESTTYPE,COUNT (*) AS PLANNED, SUM(CASE WHEN  STAT = ''PASSED'' THEN 1 ELSE 0 END)  ''PASSED'', "
			+ "SUM(CASE WHEN STAT = ''FAILED'' THEN 1 ELSE 0 END) ''FAILED'', "
			+ "SUM(CASE WHEN (STAT = ''IN PROGRESS'' OR STAT = ''NOT COMPLETED'') THEN 1 ELSE 0 END) ''IN_PROGRESS'', "
			+ "SUM(CASE WHEN STAT = ''NO RUN'' THEN 1 ELSE 0 END) AS ''NO_RUN'', "
			+ "SUM(CASE WHEN STAT = ''BLOCKED'' THEN 1 ELSE 0 END) AS ''BLOCKED'', "
			+ "SUM(CASE WHEN (STAT = ''DESCOPED'' OR STAT = ''N/A'') THEN 1 ELSE 0 END) ''DESCOPED'' "
			+ "FROM (SELECT TEST.TS_USER_TEMPLATE_11 TESTTYPE, TESTCYCL.TC_STATUS STAT FROM "
			+ "{8}.TD.TESTCYCL , {8}.TD.TEST WHERE TESTCYCL.TC_TEST_ID = TEST.TS_TEST_ID AND"
			+ " TESTCYCL.TC_ASSIGN_RCYC IN ( SELECT RCYC_ID FROM {8}.TD.RELEASE_CYCLES WHERE RCYC_PARENT_ID IN "
			+ "( SELECT REL_ID FROM {8}.TD.RELEASES WHERE REL_NAME LIKE ? ) {0} ) ) AS A GROUP BY TESTTYPE "
			+ "UNION ALL  SELECT ''TOTAL TEST CASES'' AS ''TOTAL TEST CASES'' ,  SUM(PLANNED), SUM(PASSED), "
			+ "SUM(FAILED),  SUM(IN_PROGRESS), SUM(NO_RUN), SUM(BLOCKED), SUM(DESCOPED)  FROM (SELECT TESTTYPE, "
			+ "COUNT (*) AS PLANNED,  SUM(CASE WHEN STAT = ''PASSED'' THEN 1 ELSE 0 END) ''PASSED'',  "
			+ "SUM(CASE WHEN STAT = ''FAILED'' THEN 1 ELSE 0 END) ''FAILED'',  SUM(CASE WHEN (STAT = ''IN PROGRESS'' "
			+ "OR STAT = ''NOT COMPLETED'')  THEN 1 ELSE 0 END) ''IN_PROGRESS'',  "
			+ "SUM(CASE WHEN STAT = ''NO RUN'' THEN 1 ELSE 0 END) AS ''NO_RUN'',  "
			+ "SUM(CASE WHEN STAT = ''BLOCKED'' THEN 1 ELSE 0 END) AS ''BLOCKED'',  "
			+ "SUM(CASE WHEN (STAT = ''DESCOPED'' OR STAT = ''N/A'')  THEN 1 ELSE 0 END) ''DESCOPED''  "
			+ "FROM  (SELECT TEST.TS_USER_TEMPLATE_11 TESTTYPE,  TESTCYCL.TC_STATUS STAT  FROM {8}.TD.TESTCYCL , {8}.TD.TEST  WHERE TESTCYCL.TC_TEST_ID = TEST.TS_TEST_ID  "
			+ "AND TESTCYCL.TC_ASSIGN_RCYC IN (  SELECT RCYC_ID  FROM {8}.TD.RELEASE_CYCLES  WHERE RCYC_PARENT_ID IN "
			+ "(  SELECT REL_ID FROM {8}.TD.RELEASES  WHERE REL_NAME LIKE ? )  {1} )  ) AS A  "
			+ "GROUP BY TESTTYPE  ) AS B  ) AS C LEFT OUTER JOIN (SELECT TESTTYPE, SUM(TOTDEF) AS ''TOTAL_OVERALL'' "
			+ "FROM (SELECT BG_USER_TEMPLATE_06 TESTTYPE, COUNT(BG_BUG_ID) AS TOTDEF FROM {8}.TD.BUG WHERE BG_DETECTED_IN_RCYC IN "
			+ "( SELECT RCYC_ID FROM {8}.TD.RELEASE_CYCLES WHERE RCYC_PARENT_ID IN "
			+ "( SELECT REL_ID FROM {8}.TD.RELEASES WHERE REL_NAME LIKE ? ) {2} ) "
			+ " GROUP BY BG_USER_TEMPLATE_06  ) AS A  GROUP BY TESTTYPE  UNION ALL "
			+ "SELECT ''TOTAL TEST CASES'' AS ''TOTAL TEST CASES'' , SUM(TOTAL_OVERALL) FROM "
			+ "(SELECT TESTTYPE, SUM(TOTDEF) AS ''TOTAL_OVERALL'' FROM  (SELECT BG_USER_TEMPLATE_06 TESTTYPE, COUNT(BG_BUG_ID) AS TOTDEF FROM {8}.TD.BUG  "
			+ "WHERE BG_DETECTED_IN_RCYC IN ( SELECT RCYC_ID FROM {8}.TD.RELEASE_CYCLES WHERE RCYC_PARENT_ID IN "
			+ "( SELECT REL_ID FROM {8}.TD.RELEASES WHERE REL_NAME LIKE ? ) {3} )  GROUP BY BG_USER_TEMPLATE_06   ) AS A   "
			+ "GROUP BY TESTTYPE  ) AS B  ) AS D  ON C.TESTTYPE = D.TESTTYPE  LEFT OUTER JOIN (SELECT TESTTYPE, SUM(TOTACTDEF) AS ''TOTAL_ACTIVE'' "
			+ "FROM (SELECT BG_USER_TEMPLATE_06 TESTTYPE, COUNT(BG_BUG_ID) AS TOTACTDEF FROM {8}.TD.BUG  WHERE {4} AND BG_DETECTED_IN_RCYC IN "
			+ "( SELECT RCYC_ID FROM {8}.TD.RELEASE_CYCLES WHERE RCYC_PARENT_ID IN ( SELECT REL_ID FROM {8}.TD.RELEASES WHERE REL_NAME LIKE ? ) {5} )"
			+ "  GROUP BY BG_USER_TEMPLATE_06  ) AS A  GROUP BY TESTTYPE UNION ALL SELECT ''TOTAL TEST CASES'' AS ''TOTAL TEST CASES'' , "
			+ "SUM(TOTAL_ACTIVE) FROM "
			+ "(SELECT TESTTYPE, SUM(TOTACTDEF) AS ''TOTAL_ACTIVE'' FROM (SELECT BG_USER_TEMPLATE_06 TESTTYPE, COUNT(BG_BUG_ID) AS TOTACTDEF FROM {8}.TD.BUG  "
			+ "WHERE {6} AND BG_DETECTED_IN_RCYC IN ( SELECT RCYC_ID "
			+ "FROM {8}.TD.RELEASE_CYCLES WHERE RCYC_PARENT_ID IN ( SELECT REL_ID FROM {8}.TD.RELEASES WHERE REL_NAME LIKE ? ) {7} )  "
			+ "GROUP BY BG_USER_TEMPLATE_06  ) AS A  GROUP BY TESTTYPE  ) AS B  ) AS E  ON D.TESTTYPE = E.TESTTYPE ";
	
	
	

	
	/**
	 * Registers the method as a result-returning selector under this name; bugStatusList is
	 * declared as a list of string inputs.
	 */
	@QuerySelector(
			name = "readTotalActiveOverAllDefectDensityDetails",
			operation = QueryMethod.getResult
			)
	@InputQueryParams(
			{
				// The template has six independent release LIKE filters, one for each branch, so
				// six release names are required. Branches 1-2 scope run counts, 3-4 all bugs and
				// 5-6 status-filtered bugs. Each optional cycle name adds an RCYC_NAME filter only
				// to its own branch.
				@QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
				@QueryParam(name = "bugStatusList", type = ParamType.LIST),
				@QueryParam(name = "releaseName1", type = ParamType.STRING), 
				@QueryParam(name = "releaseName2", type = ParamType.STRING),
				@QueryParam(name = "releaseName3", type = ParamType.STRING),
				@QueryParam(name = "releaseName4", type = ParamType.STRING), 
				@QueryParam(name = "releaseName5", type = ParamType.STRING), 
				@QueryParam(name = "releaseName6", type = ParamType.STRING), 				
				@QueryParam(name = "releaseCyclesName1", type = ParamType.STRING, optional=true), 
				@QueryParam(name = "releaseCyclesName2", type = ParamType.STRING, optional=true),
				@QueryParam(name = "releaseCyclesName3", type = ParamType.STRING, optional=true),
				@QueryParam(name = "releaseCyclesName4", type = ParamType.STRING, optional=true),
				@QueryParam(name = "releaseCyclesName5", type = ParamType.STRING, optional=true), 
				@QueryParam(name = "releaseCyclesName6", type = ParamType.STRING, optional=true) 				
				
			}
			)
	@ListQueryParams(
			@ListDef(name="bugStatusList", type=ParamType.STRING, target=ParamTarget.INPUT)
			)
	@OutputQueryParams(
			{
				// There is one row per test type plus the total row. IN PROGRESS and NOT COMPLETED
				// runs count as inProgress, and DESCOPED and N/A runs count as descoped.
				@QueryParam(name = "testType", type = ParamType.STRING),
				@QueryParam(name = "planned", type = ParamType.INT),
				@QueryParam(name = "passed", type = ParamType.INT),
				@QueryParam(name = "failed", type = ParamType.INT),
				@QueryParam(name = "inProgress", type = ParamType.INT),
				@QueryParam(name = "noRun", type = ParamType.INT),
				@QueryParam(name = "blocked", type = ParamType.INT),
				@QueryParam(name = "descoped", type = ParamType.INT),
				@QueryParam(name = "totalActive", type = ParamType.INT),
				@QueryParam(name = "totalOverall", type = ParamType.INT),
				@QueryParam(name = "defectDensity", type = ParamType.INT)
				
			}
			)
	@ColMap(
			{
				// These column names must match the aliases in the SQL template; change both
				// together or the output fields stop being filled.
				@Mapping(name = "testType", column = "TESTTYPE"),
				@Mapping(name = "planned", column = "PLANNED"),
				@Mapping(name = "passed", column = "PASSED"),
				@Mapping(name = "failed", column = "FAILED"),
				@Mapping(name = "inProgress", column = "IN_PROGRESS"),
				@Mapping(name = "noRun", column = "NO_RUN"),
				@Mapping(name = "blocked", column = "BLOCKED"),
				@Mapping(name = "descoped", column = "DESCOPED"),
				@Mapping(name = "totalActive", column = "TOTAL_ACTIVE"),
				@Mapping(name = "totalOverall", column = "TOTAL_OVERALL"),
				@Mapping(name = "defectDensity", column = "DEFECT_DENSITY")
			}
			)
	@QueryDescription(
			"This selector will read test type total active overall defect density details for the given inputs"
			)
	@QuerySQL("SELECT_TOTAL_ACTIVE_OVERALL_DEFECT_DENSITY_SQL")
	public void readTotalActiveOverAllDefectDensityDetails(DAOConnection daoConn, QueryHandler queryHandler,
			Connection conn, Inputs inputs, ColumnMap outputColumnMap)
					throws QueryException {
		// These start as null so the finally block can close whatever was actually opened before a
		// failure.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// An empty string leaves its template slot blank, so a branch with no cycle name gets no
		// RCYC_NAME filter and no extra placeholder.
		String whereClause1="", whereClause2="", whereClause3="", whereClause4="", whereClause5="", whereClause6="", whereClause7="";
		List<String> bugStatusList = null;
		// JDBC parameter indexes start at 1. Each bound value advances count, so the final index
		// depends on how many cycle names and statuses were supplied.
		int count=1;
		
		try{
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			String qcrDatabaseName = properties.getString("qcrDatabaseName");
			// All required inputs are checked before any SQL is built or any statement is opened.
			checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);
			checkPropertyIsNull("releaseName1", properties.getString("releaseName1"));
			checkPropertyIsNull("releaseName2", properties.getString("releaseName2"));
			checkPropertyIsNull("releaseName3", properties.getString("releaseName3"));
			checkPropertyIsNull("releaseName4", properties.getString("releaseName4"));
			checkPropertyIsNull("releaseName5", properties.getString("releaseName5"));
			checkPropertyIsNull("releaseName6", properties.getString("releaseName6"));
			checkPropertyIsNull("bugStatusList", properties.getList("bugStatusList"));
			
			// The presence of the key decides whether the filter is added, and a present key is
			// still checked for null. The binding code later repeats this same containsName test.
			if(properties.containsName("releaseCyclesName1")) { 
				checkPropertyIsNull("releaseCyclesName1", properties.getString("releaseCyclesName1"));
				whereClause1 = " AND RCYC_NAME LIKE ? ";
			}
			if(properties.containsName("releaseCyclesName2")) { 
				checkPropertyIsNull("releaseCyclesName2", properties.getString("releaseCyclesName2"));
				whereClause2 = " AND RCYC_NAME LIKE ? ";
			}
			if(properties.containsName("releaseCyclesName3")) {
				checkPropertyIsNull("releaseCyclesName3", properties.getString("releaseCyclesName3"));
				whereClause3 = " AND RCYC_NAME LIKE ? ";
			}
			if(properties.containsName("releaseCyclesName4")) {
				checkPropertyIsNull("releaseCyclesName4", properties.getString("releaseCyclesName4"));
				whereClause4 = " AND RCYC_NAME LIKE ? ";
			}
			if(properties.containsName("releaseCyclesName5")) {
				checkPropertyIsNull("releaseCyclesName5", properties.getString("releaseCyclesName5"));
				whereClause5 = " AND RCYC_NAME LIKE ? ";
			}
			if(properties.containsName("releaseCyclesName6")) { 
				checkPropertyIsNull("releaseCyclesName6", properties.getString("releaseCyclesName6"));
				whereClause6 = " AND RCYC_NAME LIKE ? ";
			}
			
			// Each status is checked because each one is bound as its own parameter, and the list
			// is bound twice.
			bugStatusList = (List<String>) properties.getList("bugStatusList");
			for (String item : bugStatusList)
				checkPropertyIsNull("bugStatus", item);
			
			// The binding loops below set one string per list entry at each of the two places this
			// clause is used. The clause's placeholder count therefore has to match the list size.
			whereClause7 += TechnologyInformationSystemsUtil.generateInClause(bugStatusList, " BG_STATUS ", "bugStatusList", false);
			

			// {4} and {6} both take the bug status IN clause; {8} is the database name
			String sql = MessageFormat.format(SELECT_TOTAL_ACTIVE_OVERALL_DEFECT_DENSITY_SQL,
					whereClause1, whereClause2, whereClause3, whereClause4, whereClause7, whereClause5, whereClause7, whereClause6,
					quoteIdentifier(conn, qcrDatabaseName));
			// Only the cycle filters, the status clause and the quoted database name are formatted
			// into the text; release names, cycle names and statuses are bound as parameters.
			ps = conn.prepareStatement(sql);
			
			// Bindings follow the order of ? in the formatted SQL. For each status branch, the
			// statuses come before that branch's release, because {4} and {6} sit before its
			// release filter. With only cycle 1 given and two statuses: 1 release1, 2 cycle1, 3
			// release2, 4 release3, 5 release4, 6-7 statuses, 8 release5, 9-10 statuses, 11
			// release6.
			ps.setString(count++,properties.getString("releaseName1"));
			// Uses the same test as when the filter was inserted, so a cycle value is bound only
			// where its placeholder exists.
			if(properties.containsName("releaseCyclesName1")) { 
				ps.setString(count++,properties.getString("releaseCyclesName1"));
			}
			ps.setString(count++,properties.getString("releaseName2"));
			if(properties.containsName("releaseCyclesName2")) {
				ps.setString(count++,properties.getString("releaseCyclesName2"));
			}
			ps.setString(count++,properties.getString("releaseName3"));
			if(properties.containsName("releaseCyclesName3")) {
				ps.setString(count++,properties.getString("releaseCyclesName3"));
			}
			ps.setString(count++,properties.getString("releaseName4"));
			if(properties.containsName("releaseCyclesName4")) { 
				ps.setString(count++,properties.getString("releaseCyclesName4"));
			}
			// First copy of the statuses fills the IN clause at {4}, in the per-type active defect
			// branch.
			for(String item : bugStatusList) {
				ps.setString(count++,item);
			}
			ps.setString(count++,properties.getString("releaseName5"));
			if(properties.containsName("releaseCyclesName5")) {
				ps.setString(count++,properties.getString("releaseCyclesName5"));
			}
			
			// Second copy fills {6}, in the active defect total row.
			for(String item : bugStatusList) {
				ps.setString(count++,item);
			}			
			ps.setString(count++,properties.getString("releaseName6"));
			if(properties.containsName("releaseCyclesName6")) {
				ps.setString(count++,properties.getString("releaseCyclesName6"));
			}
			// The result set stays open while the stream wraps it with the column map.
			// handleResults consumes it before finally closes it.
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			// SQLExceptions from quoting, preparing, binding or executing are wrapped with their
			// message and cause.
			throw (new QueryException(sqle.getMessage(), sqle));
		} finally {
			// Runs on success and on failure, releasing the result set, statement and stream.
			closeAll(rs, ps, resultsStream);
		}
		
	}

	/**
	 * Wraps the database name in the driver's identifier quote so it can be inserted as the first
	 * part of the three-part table names at {8}.
	 */
	private static String quoteIdentifier(Connection conn, String name) throws SQLException {
		String quote = conn.getMetaData().getIdentifierQuoteString();
		// JDBC reports a single space when identifier quoting is unsupported, so a null or blank
		// value falls back to a double quote.
		if (quote == null || quote.trim().isEmpty()) {
			quote = "\"";
		}
		// Embedded quote characters are doubled so the name stays one identifier. For example,
		// with quote " the name ab"c becomes "ab""c".
		return quote + name.replace(quote, quote + quote) + quote;
	}

}
