/*
 * Counts bugs per test type and severity for one release, then adds a single "TOTAL DEFECTS" row
 * that sums a second, separately filtered grouping of the same bug table, joined with UNION ALL.
 * The SQL is assembled piece by piece from the two constant fragments and the filters for each
 * input set. The `{0}` placeholders are then filled with the bracketed database name, and the
 * parameters are bound by one running index in exactly the order their placeholders were appended.
 * The rows reach the query handler through a ResultsStream built with the column map, and the
 * statement, result set and stream are closed afterwards.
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

/**
 * This query will read test type and severity information
 *
 */
public class ReadTestTypeInformationByInputList extends AnnotatedQuery {
	/**
	 * First branch of the UNION ALL: one row per test type with a count for each of the five
	 * severities plus an overall count. The doubled single quotes are MessageFormat escapes that
	 * become single quotes after formatting, and `{0}` becomes the database name. The string ends
	 * at WHERE, so the status IN clause appended next completes it.
	 */
	public static final String SELECT_BUG_TYP_INFO_SQL="SELECT " + 
			"TESTTYPE, " + 
			"SUM(CASE WHEN SEV = ''1-CRITICAL'' THEN 1 ELSE 0 END)  ''SEV1'', " + 
			"SUM(CASE WHEN SEV = ''2-HIGH'' THEN 1 ELSE 0 END) ''SEV2'', " + 
			" SUM(CASE WHEN SEV = ''3-MEDIUM'' THEN 1 ELSE 0 END) ''SEV3'', " + 
			" SUM(CASE WHEN SEV = ''4-MINOR'' THEN 1 ELSE 0 END) ''SEV4'', " + 
			" SUM(CASE WHEN SEV = ''5-COSMETIC'' THEN 1 ELSE 0 END) ''SEV5'', " + 
			" COUNT(*) AS TOTAL " + 
			"FROM( " + 
			"SELECT BG_USER_TEMPLATE_06 TESTTYPE,BG_SEVERITY SEV " + 
			"FROM {0}.TD.BUG " + 
			"WHERE ";
	/**
	 * Second branch: regroups the matching bugs by test type and sums those groups into one row
	 * labelled TOTAL DEFECTS. It ends after the FROM because the status clause for list 2 brings
	 * its own WHERE prefix. Under UNION ALL the output column names come from the first branch, so
	 * the mapping for SEV1..TOTAL applies to this row too.
	 */
	public static final String SELECT_BUG_TYP_INFO_SQL2=
			" UNION ALL " + 
			"SELECT " + 
			"''TOTAL DEFECTS'' AS ''TOTAL DEFECTS'', " + 
			"SUM(SEV1),  " + 
			"SUM(SEV2),  " + 
			"SUM(SEV3),  " + 
			"SUM(SEV4),  " + 
			"SUM(SEV5),  " + 
			"SUM(TOTAL) " + 
			"FROM( " + 
			"SELECT TESTTYPE, " + 
			" SUM(CASE WHEN SEV = ''1-CRITICAL'' THEN 1 ELSE 0 END)  ''SEV1'', " + 
			" SUM(CASE WHEN SEV = ''2-HIGH'' THEN 1 ELSE 0 END) ''SEV2'', " + 
			" SUM(CASE WHEN SEV = ''3-MEDIUM'' THEN 1 ELSE 0 END) ''SEV3'', " + 
			" SUM(CASE WHEN SEV = ''4-MINOR'' THEN 1 ELSE 0 END) ''SEV4'', " + 
			" SUM(CASE WHEN SEV = ''5-COSMETIC'' THEN 1 ELSE 0 END) ''SEV5'', " + 
			" COUNT(*) AS TOTAL " +
			"FROM( SELECT BG_USER_TEMPLATE_06 TESTTYPE,BG_SEVERITY SEV " +
			"FROM {0}.TD.BUG ";

	/**
	 * Each numbered input set (1 and 2) filters one branch of the union. The release cycle names
	 * are optional and add an RCYC_NAME filter only when present, and the user template values may
	 * be null.
	 */
	@QuerySelector(name = "readTestTypeInformationByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({ @QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
		@QueryParam(name ="bugStatusList1", type = ParamType.LIST),
		@QueryParam(name ="bugStatusList2",type=ParamType.LIST),
		@QueryParam(name = "bugUserTemplate271", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "bugUserTemplate272", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name ="releaseName1", type = ParamType.STRING),
		@QueryParam(name ="releaseName2", type = ParamType.STRING),
		@QueryParam(name ="releaseCyclesName1", type = ParamType.STRING, optional=true),
		@QueryParam(name ="releaseCyclesName2", type = ParamType.STRING, optional=true)})

	@ListQueryParams({@ListDef(name = "bugStatusList1", type = ParamType.STRING, target = ParamTarget.INPUT),
		@ListDef(name = "bugStatusList2", type = ParamType.STRING, target = ParamTarget.INPUT)
	})
	@OutputQueryParams({ 
		// All seven outputs are read from the columns listed in ColMap, including the totals row.
		@QueryParam(name = "sumSev1", type = ParamType.INT),
		@QueryParam(name = "sumSev2", type = ParamType.INT),
		@QueryParam(name = "sumSev3", type = ParamType.INT),
		@QueryParam(name = "sumSev4", type = ParamType.INT),
		@QueryParam(name = "sumSev5", type = ParamType.INT),
		@QueryParam(name = "testType", type = ParamType.STRING),
		@QueryParam(name = "total", type = ParamType.INT),
	})

	@ColMap({@Mapping(name="sumSev1", column = "SEV1"),
		   @Mapping(name = "sumSev2", column = "SEV2"),
		   @Mapping(name = "sumSev3", column = "SEV3"),
		   @Mapping(name = "sumSev4", column = "SEV4"),
		   @Mapping(name = "sumSev5", column = "SEV5"),
		   @Mapping(name = "testType", column = "TESTTYPE"),
		   @Mapping(name = "total", column = "TOTAL")
		})

	@QueryDescription("This selector will read test type and severity information for the given inputs")
	@QuerySQL("SELECT_BUG_TYP_INFO_SQL")
	public void readTestTypeInformationByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
            Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		// The statement, result set and stream start null so the finally block can close whichever
		// of them was actually created.
		ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        List<String> bugStatusList1 = null;
        List<String> bugStatusList2 =null;
        // The 1-based JDBC parameter index is shared by both halves of the query and advances once
        // per bound value.
        int count = 1;
        StringBuilder query = new StringBuilder(SELECT_BUG_TYP_INFO_SQL);
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			String qcrDatabaseName = properties.getString("qcrDatabaseName");
			checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);
				
			checkPropertyIsNull("bugStatusList1", properties.getList("bugStatusList1"));
			checkPropertyIsNull("releaseName1", properties.getString("releaseName1"));
			checkPropertyIsNull("releaseName2", properties.getString("releaseName2"));
			
			bugStatusList1 = (List<String>) properties.getList("bugStatusList1");
			// The binding loop below sets one value per list element in iteration order, so this
			// clause must hold exactly that many placeholders in the same order.
			query.append(TechnologyInformationSystemsUtil.generateInClause(bugStatusList1," BG_STATUS ", "bugStatusList1", false));
			// Whether this filter takes a placeholder follows the same wasNull flag that later
			// decides whether a value is bound, so the two stay in step.
			query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND BG_USER_TEMPLATE_27  ", "bugUserTemplate271", properties.wasNull("bugUserTemplate271")));
			// The outer IN subquery is left open here so the optional cycle-name filter lands
			// inside the RELEASE_CYCLES query; it is closed after the optional part.
			query.append(" AND BG_DETECTED_IN_RCYC IN (SELECT RCYC_ID FROM {0}.TD.RELEASE_CYCLES WHERE RCYC_PARENT_ID IN ( SELECT REL_ID FROM {0}.TD.RELEASES WHERE REL_NAME LIKE ? )");

			if (properties.containsName("releaseCyclesName1")) {
				checkPropertyIsNull("releaseCyclesName1", properties.getString("releaseCyclesName1"));
				query.append(" AND RCYC_NAME LIKE ? ");
			}
			// These two appends close the cycle subquery and then the derived table A, grouping
			// the first branch by test type.
			query.append(" )");
			query.append(")AS A GROUP BY TESTTYPE ");
			// Second half: it uses the same structure, but takes its statuses, user template,
			// release and cycle name from the set 2 inputs.
			query.append(SELECT_BUG_TYP_INFO_SQL2);
			
			checkPropertyIsNull("bugStatusList2", properties.getList("bugStatusList2"));
			bugStatusList2 = (List<String>) properties.getList("bugStatusList2");
			query.append(TechnologyInformationSystemsUtil.generateInClause(bugStatusList2," WHERE BG_STATUS ", "bugStatusList2", false));
			query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND BG_USER_TEMPLATE_27  ", "bugUserTemplate272", properties.wasNull("bugUserTemplate272")));
			query.append(" AND BG_DETECTED_IN_RCYC IN (SELECT RCYC_ID FROM {0}.TD.RELEASE_CYCLES WHERE RCYC_PARENT_ID IN ( SELECT REL_ID FROM {0}.TD.RELEASES WHERE REL_NAME LIKE ? )");
			if (properties.containsName("releaseCyclesName2")) {
				checkPropertyIsNull("releaseCyclesName2", properties.getString("releaseCyclesName2"));
				query.append(" AND RCYC_NAME LIKE ? ");
			}
			// These three appends close the cycle subquery, the inner derived table A and the
			// outer FROM, aliased B, which the totals row sums over.
			query.append(")");
			query.append(")AS A GROUP BY TESTTYPE ");
			query.append(") AS B ");
			// Format the query with the delimited database name.
			ps = conn.prepareStatement(MessageFormat.format(query.toString(), quoteDatabaseName(qcrDatabaseName)));

			// Binding order for set 1 is statuses, then the template (if not null), then the
			// release, then the cycle (if present). For example, with two statuses, a non-null
			// template and a cycle name, the indices are 1–2, 3, 4 and 5, and set 2 starts at 6.
			for(String item : bugStatusList1){
				checkPropertyIsNull("bugStatus1", item);
				ps.setString(count++, item);
			}
			if(!properties.wasNull("bugUserTemplate271"))
				  ps.setString(count++
					, properties.getString("bugUserTemplate271"));
			ps.setString(count++, properties.getString("releaseName1"));
			if (properties.containsName("releaseCyclesName1")) {
				ps.setString(count++, properties.getString("releaseCyclesName1"));
			}

			// Set 2 binds its values in the same order, continuing from wherever set 1 left the
			// index.
			for(String item : bugStatusList2){
				checkPropertyIsNull("bugStatus2", item);
				ps.setString(count++, item);
			}
			if(!properties.wasNull("bugUserTemplate272"))
			  ps.setString(count++
					, properties.getString("bugUserTemplate272"));
			ps.setString(count++, properties.getString("releaseName2"));
			if (properties.containsName("releaseCyclesName2")) {
				ps.setString(count++, properties.getString("releaseCyclesName2"));
			}
			rs = ps.executeQuery();
			// The stream wraps the open result set, so the handler must finish reading it before
			// the finally block closes it.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);			
		} catch (SQLException sqle) {
			// JDBC failures are rethrown as QueryException, keeping the original as the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
		
	}

	/**
	 * Delimits the database name as a bracketed identifier, doubling any closing bracket.
	 */
	private static String quoteDatabaseName(String databaseName) {
		// For example, `my]db` becomes `[my]]db]`, so a closing bracket inside the name cannot end
		// the identifier early.
		return "[" + databaseName.replace("]", "]]") + "]";
	}
}
