/*
 * Reads bug rows from the BUG table of a database named by the caller. It keeps bugs detected in
 * release cycles of releases whose name matches a LIKE pattern, optionally only cycles whose name
 * matches a second pattern, and only the listed status values. The selector validates the database
 * name and splices it into the SQL text with MessageFormat, then appends the optional cycle filter
 * and the status IN clause. It binds the parameters in the order the placeholders appear and
 * passes the rows to the QueryHandler as a ResultsStream using the annotation mappings. Resources
 * close in a finally block.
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
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

public class ReadBugByInputList extends AnnotatedQuery {

	/**
	 * {0} appears three times, and MessageFormat replaces each with the same database name. The
	 * text ends with one parenthesis still open, the outer IN over RELEASE_CYCLES, so anything
	 * appended lands inside that subquery until the status prefix closes it. BG_STATUS has no
	 * alias, so the result column keeps that name for the bugStatus mapping.
	 */
	public static final String SELECT_BUG_BY_INPUT_LIST_SQL = "SELECT A.BG_BUG_ID AS DEFECT_ID,  "
			+ "A.BG_DETECTION_DATE AS DETECTED_ON_DT,  " + "A.BG_USER_TEMPLATE_07 AS ASSIGNED_TEAM,  "
			+ "A.BG_RESPONSIBLE AS ASSIGNED_TO ,  " + "A.BG_USER_TEMPLATE_28 AS ASSIGNED_TO_NAME,  "
			+ "A.BG_SUMMARY AS SUMMARY,  " + "A.BG_STATUS " + "FROM {0}.TD.BUG A "
			+ "WHERE A.BG_DETECTED_IN_RCYC IN (  " + "SELECT B.RCYC_ID FROM {0}.TD.RELEASE_CYCLES B  "
			+ "WHERE B.RCYC_PARENT_ID IN (  " + "SELECT C.REL_ID FROM {0}.TD.RELEASES C  "
			+ "WHERE C.REL_NAME LIKE ? ) ";

	/**
	 * This selector will read bug information for the given inputs.
	 *
	 * @param daoConn            the dao conn
	 * @param queryHandler            the query handler
	 * @param conn            the conn
	 * @param inputs            the inputs
	 * @param outputColumnMap            the output column map
	 *
	 * @throws QueryException             the query exception
	 */
	@QuerySelector(name = "readBugByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({ @QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
			@QueryParam(name = "releaseName", type = ParamType.STRING),
			@QueryParam(name = "releaseCyclesName", type = ParamType.STRING, optional = true),
			@QueryParam(name = "bugStatusList", type = ParamType.LIST) })
	@ListQueryParams({ @ListDef(name = "bugStatusList", type = ParamType.STRING, target = ParamTarget.INPUT) })
	@OutputQueryParams({ @QueryParam(name = "defectId", type = ParamType.INT),
			@QueryParam(name = "detectedOnDate", type = ParamType.TIMESTAMP, allowsNull = true),
			@QueryParam(name = "assignedTeam", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "assignedTo", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "assignedToName", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "summary", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "bugStatus", type = ParamType.STRING, allowsNull = true) })
	@ColMap({ @Mapping(name = "defectId", column = "DEFECT_ID"),
			@Mapping(name = "detectedOnDate", column = "DETECTED_ON_DT"),
			@Mapping(name = "assignedTeam", column = "ASSIGNED_TEAM"),
			@Mapping(name = "assignedTo", column = "ASSIGNED_TO"),
			@Mapping(name = "assignedToName", column = "ASSIGNED_TO_NAME"),
			@Mapping(name = "summary", column = "SUMMARY"), @Mapping(name = "bugStatus", column = "BG_STATUS") })
	@QueryDescription("This selector will read bug information for the given inputs")
	@QuerySQL("SELECT_BUG_BY_INPUT_LIST_SQL")
	@SuppressWarnings("unchecked")
	public void readBugByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// Qualifiers
		String qcrDatabaseName;
		// Bind Params
		String releaseName;
		String releaseCyclesName = null;
		List<String> bugStatusList = null;

		StringBuilder query = new StringBuilder(SELECT_BUG_BY_INPUT_LIST_SQL);

		int count = 1;

		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			/*
			 * Set Qualifiers
			 */

			qcrDatabaseName = properties.getString("qcrDatabaseName");

			checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);

			// the database name is placed into the SQL text, so only plain identifiers are accepted
			if (!qcrDatabaseName.matches("[A-Za-z0-9_.]+")) {
				throw new ValidationException("invalid database name", "qcrDatabaseName");
			}

			/*
			 * Set Bind Variables
			 */

			// get the parameters and assign to variables
			releaseName = properties.getString("releaseName");
			// releaseName is used as a LIKE pattern exactly as given; no wildcards are added here.
			checkPropertyIsNull("releaseName", releaseName);

			// The list must be non-null, and then each element must be non-null. An empty list
			// passes both checks and binds no status values.
			checkPropertyIsNull("bugStatusList", properties.getList("bugStatusList"));

			bugStatusList = (List<String>) properties.getList("bugStatusList");

			for (String item : bugStatusList) {
				checkPropertyIsNull("bugStatusList", item);
			}

			if (properties.containsName("releaseCyclesName")) {
				releaseCyclesName = properties.getString("releaseCyclesName");

				checkPropertyIsNull("releaseCyclesName", releaseCyclesName);

				// This filter must be appended before the status clause, because at this point the
				// text is still inside the RELEASE_CYCLES subquery, where the alias B exists.
				query.append(" AND B.RCYC_NAME LIKE ? ");
			}

			// The prefix begins with " ) ", which closes the outer IN before the status filter on
			// A. The loop below binds one value per list element, so the generated clause is
			// expected to hold that many placeholders.
			query.append(TechnologyInformationSystemsUtil.generateInClause(bugStatusList, " ) AND A.BG_STATUS ",
					"bugStatusList", false));

			// MessageFormat runs over the whole built text, appended parts included, so a single
			// quote anywhere in it would be read as MessageFormat quoting and not passed to the
			// SQL.
			ps = conn.prepareStatement(MessageFormat.format(query.toString(), qcrDatabaseName));

			// Binds follow placeholder order. With a cycle name and two statuses, releaseName is
			// 1, releaseCyclesName is 2 and the statuses are 3 and 4; without a cycle name the
			// statuses start at 2.
			ps.setString(count++, releaseName);

			// Uses the same containsName test as above, so this bind happens exactly when its
			// placeholder was appended.
			if (properties.containsName("releaseCyclesName")) {
				ps.setString(count++, releaseCyclesName);
			}

			for (String item : bugStatusList) {
				ps.setString(count++, item);
			}

			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}
}
