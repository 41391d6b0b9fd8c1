/*
 * Reads defect details for bugs detected in release cycles of releases that match a name pattern,
 * filtered by a status list and optionally by a cycle name pattern. The single selector checks its
 * inputs and appends SQL clauses in the order it binds their parameters. It then puts the quoted
 * database name into each {0} slot and hands the open results to the query handler. Rows are
 * always sorted by severity, then by bug id. Each row carries a serial number from ROW_NUMBER over
 * that same ordering.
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

public class ReadBugDefectDetailsByInputList extends AnnotatedQuery {
	/**
	 * The text ends inside the RELEASE_CYCLES subquery so a cycle-name condition can join it, and
	 * the IN-clause prefix supplies the closing parenthesis. SLNO uses the same ordering as the
	 * final ORDER BY, so the numbers run 1, 2, 3 down the returned rows.
	 */
	public static final String SELECT_BUG_BY_INPUT_LIST_SQL = "SELECT ROW_NUMBER() OVER (ORDER BY BG_SEVERITY,BG_BUG_ID) AS SLNO, "
			+ " BG_BUG_ID AS DEFECT_NUMBER, "
			+ " BG_SEVERITY AS SEVERITY, "
			+ " BG_SUMMARY AS DEFECT_DESCRIPTION, "
			+ " BG_STATUS AS STATUS, " 
			+ " BG_USER_TEMPLATE_30 AS BUSINESS_IMPACT"
			+ " FROM " + "{0}" + ".TD.BUG"
			+ " WHERE BG_DETECTED_IN_RCYC IN ( "
			+ " SELECT RCYC_ID FROM " + "{0}" + ".TD.RELEASE_CYCLES "
			+ " WHERE RCYC_PARENT_ID IN ( "
			+ " SELECT REL_ID FROM " + "{0}" + ".TD.RELEASES "
			+ " WHERE REL_NAME LIKE ? ) ";

	/**
	 * Required inputs are the database name, the release name pattern and a status list with no
	 * null elements. releaseCyclesName is optional but must be non-null when present. No
	 * qualifiers are read, so the ordering is fixed.
	 */
	@QuerySelector(name = "readBugDefectDetailsByInputList", operation = QueryMethod.getResult)
	@InputQueryParams(value = {
			@QueryParam(name = "qcrDatabaseName", type = ParamType.STRING),
			@QueryParam(name = "releaseName", type = ParamType.STRING),
			@QueryParam(name = "releaseCyclesName", type = ParamType.STRING,optional = true),
			@QueryParam(name = "bugStatusList", type = ParamType.LIST) })

	@ListQueryParams(value = { @ListDef(name = "bugStatusList", type = ParamType.STRING, target = ParamTarget.INPUT)})
	@OutputQueryParams(value = {
			@QueryParam(name = "serialNumber", type = ParamType.INT),
			@QueryParam(name = "defectNumber", type = ParamType.INT),
			@QueryParam(name = "severity", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "defectDescription", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "status", type = ParamType.STRING,allowsNull = true),
			@QueryParam(name = "businessImpact", type = ParamType.STRING,allowsNull = true) })
	@ColMap(value = {
			@Mapping(name = "serialNumber", column = "SLNO"),
			@Mapping(name = "defectNumber", column = "DEFECT_NUMBER"),
			@Mapping(name = "severity", column = "SEVERITY"),
			@Mapping(name = "defectDescription", column = "DEFECT_DESCRIPTION"),
			@Mapping(name = "status", column = "STATUS"),
			@Mapping(name = "businessImpact", column = "BUSINESS_IMPACT"), })
	@QueryDescription("This selector will read bug information for the given inputs")
	@QuerySQL("SELECT_BUG_BY_INPUT_LIST_SQL")
	public void readBugDefectDetailsByInputList(
			DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		List<String> bugStatusList = null;
		StringBuilder query = new StringBuilder(SELECT_BUG_BY_INPUT_LIST_SQL);
		// 1-based JDBC index. When a cycle name is given, its parameter shifts each status
		// parameter back by one.
		int count = 1;	
		try {
			this.outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			String qcrDatabaseName = properties.getString("qcrDatabaseName");
			checkPropertyIsNull("qcrDatabaseName", qcrDatabaseName);
			checkPropertyIsNull("releaseName",
					properties.getString("releaseName"));

			checkPropertyIsNull("bugStatusList",
					properties.getList("bugStatusList"));
			// The cast is unchecked and relies on the ListDef declaring STRING elements. Each
			// element is checked before any binding happens.
			bugStatusList = (List<String>) properties.getList("bugStatusList");
			for (String item : bugStatusList) {
				checkPropertyIsNull("bugStatus", item);
			}
			if (properties.containsName("releaseCyclesName")){
				checkPropertyIsNull("releaseCyclesName",properties.getString("releaseCyclesName"));
				// This condition is placed inside the RELEASE_CYCLES subquery, so it narrows the
				// cycles within the matching releases.
				query.append(" AND RCYC_NAME LIKE ? ");
			}
			// The leading ) of the prefix closes the cycle subquery, so this must follow the
			// optional cycle condition. The loop below binds one value per element, so the clause
			// needs exactly that many placeholders.
			query.append(TechnologyInformationSystemsUtil
					.generateInClause(bugStatusList, " ) AND BG_STATUS ",
							"bugStatusList", false));
			// This sort is unconditional and matches the SLNO window ordering, so the serial
			// numbers follow the row order.
			query.append(" ORDER BY BG_SEVERITY,BG_BUG_ID"+" ");
			// Every {0} receives the same quoted name. MessageFormat treats single quotes as
			// quoting, so any literal quote in the SQL text would need doubling.
			ps = conn.prepareStatement(MessageFormat.format(query.toString(),
					quoteIdentifier(conn, qcrDatabaseName)));
			// Example: with no cycle name and statuses [Open, Fixed], index 1 is the release, 2 is
			// Open and 3 is Fixed. With a cycle name, it takes index 2 and the statuses move to 3
			// and 4.
			ps.setString(count++, properties.getString("releaseName"));
			if (properties.containsName("releaseCyclesName")){
				ps.setString(count++, properties.getString("releaseCyclesName"));
			}

			for (String item : bugStatusList) {
				ps.setString(count++, item);
			}
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The rows are consumed here, while the result set is still open, before finally
			// closes it.
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			// SQL failures, including any from quoteIdentifier, become QueryException with the
			// cause kept.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// This runs on every exit. The three handles may still be null if the failure came
			// earlier.
			this.closeAll(rs, ps, resultsStream);
		}

	}

	/**
	 * Wraps the name in the driver's identifier quote and doubles any embedded quote, so a"b
	 * becomes "a""b" when the quote is ". A null or blank quote string returns the name as given.
	 */
	private static String quoteIdentifier(Connection conn, String name) throws SQLException {
		String quote = conn.getMetaData().getIdentifierQuoteString();
		if (quote == null || quote.trim().length() == 0) {
			return name;
		}
		quote = quote.trim();
		return quote + name.replace(quote, quote + quote) + quote;
	}
}
