/*
 * Runs a defect query against a database named in the inputs. It selects bug rows whose detecting
 * release cycle belongs to a release matching a name pattern, then narrows them by a status list
 * and by optional field filters. The single selector method checks its inputs and appends SQL
 * fragments in the same order it later binds their parameters. It then fills the {0} slots with
 * the quoted database name and hands the open result set to the query handler as a ResultsStream.
 * The annotations declare the inputs, the qualifier and the output names with their column
 * mapping.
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
import com.lanladex.ta.aa.dao.annotations.QualifierQueryParams;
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

public class ReadBugByReleaseAndReleaseCyclesInputList extends AnnotatedQuery {
	/**
	 * The text is left open on purpose: it ends inside the RELEASE_CYCLES subquery so an optional
	 * RCYC_NAME condition can still join it there, and the closing parenthesis comes from the
	 * status IN-clause prefix appended later. Every {0} receives the same quoted database name, in
	 * front of TD.BUG, TD.RELEASE_CYCLES and TD.RELEASES.
	 */
	public static final String SELECT_BUG_BY_REL_INPUT_LIST_SQL = "SELECT BG_PROJECT AS APPLICATION, "
			+ " BG_USER_TEMPLATE_01 AS APPLICATION_GROUP, "
			+ " BG_USER_TEMPLATE_03 AS APPLICATION_COMPONENT, "
			+ " BG_BUG_ID AS DEFECT_ID, "
			+ " BG_SEVERITY AS SEVERITY, "
			+ " BG_SUMMARY AS SUMMARY, "
			+ " BG_USER_TEMPLATE_08 AS DETECTED_BY_TEAM, "
			+ " BG_USER_TEMPLATE_07 AS ASSIGNED_TO_TEAM, "
			+ " BG_RESPONSIBLE AS ASSIGNED_TO, "
			+ " BG_USER_TEMPLATE_28 AS ASSIGNED_TO_NAME, "
			+ " BG_STATUS AS STATUS, " + " BG_SUBJECT AS SUBJECT" + " FROM "
			+ "{0}" + ".TD.BUG " + " WHERE BG_DETECTED_IN_RCYC IN  " 
			+ " (SELECT RCYC_ID FROM {0}.TD.RELEASE_CYCLES " + " WHERE RCYC_PARENT_ID IN  "
			+ " (SELECT REL_ID FROM {0}.TD.RELEASES " + " WHERE REL_NAME LIKE ? ) " ;
	
	
	/**
	 * Required inputs are the database name, the release name pattern and a status list.
	 * releaseCyclesName, bugUserTemplate06 and bugSeverity may be left out entirely. The three
	 * field filters may also be present but null, which changes the generated fragment and means
	 * no value is bound for it. Setting the orderByFlag qualifier to true sorts the rows by
	 * severity, then by bug id.
	 */
	@QuerySelector(name = "readBugByReleaseAndReleaseCyclesInputList", operation = QueryMethod.getResult)
	@InputQueryParams(value = {
			@QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
			@QueryParam(name = "releaseName", type = ParamType.STRING),
			@QueryParam(name = "releaseCyclesName", type = ParamType.STRING,optional = true),
			@QueryParam(name = "bugStatusList", type = ParamType.LIST),
			@QueryParam(name="bugUserTemplate27",type=ParamType.STRING, allowsNull=true),
			@QueryParam(name="bugUserTemplate06",type=ParamType.STRING, allowsNull=true, optional=true),
			@QueryParam(name="bugSeverity",type=ParamType.STRING, allowsNull=true, optional=true)

	})
	@QualifierQueryParams(value = {
			@QueryParam(name = "orderByFlag", type = ParamType.BOOLEAN,optional = true)
	})
	@ListQueryParams(value = { @ListDef(name = "bugStatusList", type = ParamType.STRING, target = ParamTarget.INPUT)})
	@OutputQueryParams(value = {
			@QueryParam(name = "application", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "applicationGroup", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "applicationComponent", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "defectId", type = ParamType.INT),
			@QueryParam(name = "severity", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "summary", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "detectedByTeam", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "assignedToTeam", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "assignedTo", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "assignedToName", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "status", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "subject", type = ParamType.INT,allowsNull = true) })
	@ColMap(value = {
			@Mapping(name = "application", column = "APPLICATION"),
			@Mapping(name = "applicationGroup", column = "APPLICATION_GROUP"),
			@Mapping(name = "applicationComponent", column = "APPLICATION_COMPONENT"),
			@Mapping(name = "defectId", column = "DEFECT_ID"),
			@Mapping(name = "severity", column = "SEVERITY"),
			@Mapping(name = "summary", column = "SUMMARY"),
			@Mapping(name = "detectedByTeam", column = "DETECTED_BY_TEAM"),
			@Mapping(name = "assignedToTeam", column = "ASSIGNED_TO_TEAM"),
			@Mapping(name = "assignedTo", column = "ASSIGNED_TO"),
			@Mapping(name = "assignedToName", column = "ASSIGNED_TO_NAME" ),
			@Mapping(name = "status", column = "STATUS"),
			@Mapping(name = "subject", column = "SUBJECT"), })
	@QueryDescription("This selector will read Bug information for the given inputs")
	@QuerySQL("SELECT_BUG_BY_REL_INPUT_LIST_SQL")
	public void readBugByReleaseAndReleaseCyclesInputList(
			DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<String> bugStatusList = null;
		// The query is built up step by step, and each appended ? must be matched by one setString
		// call below, in the same sequence.
		StringBuilder query = new StringBuilder(SELECT_BUG_BY_REL_INPUT_LIST_SQL);
		// Next JDBC parameter index, 1-based. It is incremented after each bind, so every optional
		// parameter that is present shifts the ones after it.
		int count = 1;
		try {
			this.outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			// The qualifiers come from the selector, not from the name/value inputs, so
			// orderByFlag is read from a separate stream.
			NVStream qualifiers = inputs.getSelector().getQualifiers();

			String qcrDatabaseName = properties.getString("qcrDatabaseName");
			checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);
			checkPropertyIsNull("releaseName",
					properties.getString("releaseName"));

			checkPropertyIsNull("bugStatusList",
					properties.getList("bugStatusList"));
			// The cast is unchecked and relies on the ListDef declaring STRING elements. Each
			// element is checked so that no null status reaches setString.
			bugStatusList = (List<String>) properties.getList("bugStatusList");
			for (String item : bugStatusList) {
				checkPropertyIsNull("bugStatus", item);
			}
			if (properties.containsName("releaseCyclesName")){
				checkPropertyIsNull("releaseCyclesName",properties.getString("releaseCyclesName"));
				// This condition is still inside the RELEASE_CYCLES subquery, so it filters cycles
				// by name within the matching releases.
				query.append(" AND RCYC_NAME LIKE ? ");
			}
			// The leading ) of the prefix closes the RELEASE_CYCLES subquery, so this must come
			// after the optional cycle condition. The loop below binds one value per list element,
			// so the clause must hold exactly that many placeholders.
			query.append(TechnologyInformationSystemsUtil
					.generateInClause(bugStatusList, " ) AND BG_STATUS ",
							"bugStatusList", false));
			// bugUserTemplate27 must be supplied but may be null. wasNull picks which form the
			// helper emits, and the same flag later decides whether a value is bound.
			query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND BG_USER_TEMPLATE_27 ", "bugUserTemplate27", properties.wasNull("bugUserTemplate27")));
			
			// The filter is added only when the input is present. An absent input skips the filter
			// entirely, whereas a present null still adds a fragment.
			if(properties.containsName("bugUserTemplate06")){
				query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND BG_USER_TEMPLATE_06 ", "bugUserTemplate06", properties.wasNull("bugUserTemplate06")));	
			}
			if(properties.containsName("bugSeverity")){
				query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND BG_SEVERITY ", "bugSeverity", properties.wasNull("bugSeverity")));
			}
			// Both tests are needed: containsName guards against reading a qualifier that was
			// never supplied.
			if (qualifiers.containsName("orderByFlag")
					&& qualifiers.getBoolean("orderByFlag")) {
				query.append(" ORDER BY BG_SEVERITY,BG_BUG_ID"+" ");
			}
			// MessageFormat fills every {0} with the quoted name. It also treats single quotes in
			// the pattern as quoting, so any literal quote in the SQL text would need doubling.
			ps = conn.prepareStatement(MessageFormat.format(query.toString(),
					quoteIdentifier(conn, qcrDatabaseName)));
			// Example: with a cycle name, statuses [New, Open], a non-null template27, and 06 and
			// severity absent, the indexes are 1 release, 2 cycle, 3 and 4 the statuses, and 5
			// template27.
			ps.setString(count++, properties.getString("releaseName"));
			if (properties.containsName("releaseCyclesName")){
				ps.setString(count++, properties.getString("releaseCyclesName"));
			}

			for (String item : bugStatusList) {
				ps.setString(count++, item);
			}
			
			// This mirrors the wasNull choice made when the fragment was built. Binding a value
			// for a null input would shift every later index.
			if(!properties.wasNull("bugUserTemplate27")){
				ps.setString(count++, properties.getString("bugUserTemplate27"));
			}
			// The value is bound only when the input is both present and non-null, the same
			// conditions under which its fragment received a placeholder.
			if(properties.containsName("bugUserTemplate06") && (!properties.wasNull("bugUserTemplate06"))){
				ps.setString(count++, properties.getString("bugUserTemplate06"));
			}
			if(properties.containsName("bugSeverity") && (!properties.wasNull("bugSeverity"))){
				ps.setString(count++, properties.getString("bugSeverity"));
			}
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The handler consumes the rows here, before finally closes the result set, the
			// statement and the stream.
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// JDBC failures, including any from quoteIdentifier, are rethrown as QueryException
			// with the SQLException kept as the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// This runs on both success and failure. Any of the three may still be null if an
			// earlier step threw.
			this.closeAll(rs, ps, resultsStream);
		}
	}

	/**
	 * Wraps the name in the driver's identifier quote and doubles any quote inside it; with " as
	 * the quote, the name a"b becomes "a""b". A null or blank quote string, which a driver reports
	 * when quoting is unsupported, returns the name unchanged.
	 */
	private static String quoteIdentifier(Connection conn, String name) throws SQLException {
		String quote = conn.getMetaData().getIdentifierQuoteString();
		if (quote == null || quote.trim().length() == 0) {
			return name;
		}
		// The quote is trimmed so the same string is used for both the wrapping and the doubling.
		quote = quote.trim();
		return quote + name.replace(quote, quote + quote) + quote;
	}
}
