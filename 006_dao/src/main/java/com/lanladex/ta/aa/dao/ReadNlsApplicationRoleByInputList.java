/*
 * Reads every N_APPL_ROLE row for one language code, ordered by application role code, and streams
 * them to a QueryHandler. The SQL has a single placeholder, filled from the languageCode property.
 * The result set is wrapped in a ResultsStream together with the output ColumnMap for the handler
 * to consume. A SQLException becomes a QueryException, and the result set, statement and stream
 * always reach closeAll in the finally block.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadNlsApplicationRoleByInputList extends AnnotatedQuery {

    /**
     * APPL_ROLE_CD is in the select list because it differs from row to row when only the language
     * is fixed. ORDER BY returns the rows in role-code order. A language with no rows yields an
     * empty result rather than an error. WITH UR is DB2 uncommitted-read isolation.
     */
    private static final String
	SELECT_N_APPL_ROLE_SQL
	    = "SELECT APPL_ROLE_CD, "
	    + "\tLAST_UPD_SYSUSR_ID, "
	    + "\tLAST_UPD_TS, "
	    + "\tD_ROLE_CD, "
	    + "\tS_ROLE_DESC, "
	    + "\tROLE_DESC "
	    + "FROM N_APPL_ROLE "
	    + "WHERE LANG_CD = ? "
	    + "ORDER BY APPL_ROLE_CD "
	    + "WITH UR"
	;

    @QuerySelector(
	    name = "readNlsApplicationRoleByInputList",
	    operation = QueryMethod.getResult
    )
    @InputQueryParams
	({
	    @QueryParam(
		name = "applicationRoleCode",
		type = ParamType.SHORT
	    ),
	    @QueryParam(
		name = "languageCode",
		type = ParamType.STRING
	    )
	})
    @OutputQueryParams
	({
	    @QueryParam(
		name = "applicationRoleCode",
		type = ParamType.SHORT
	    ),
	    @QueryParam(
		name = "languageCode",
		type = ParamType.STRING
	    ),
	    @QueryParam(
		name = "lastUpdateSystemUserId",
		type = ParamType.STRING
	    ),
	    @QueryParam(
		name = "lastUpdateTimestamp",
		type = ParamType.TIMESTAMP
	    ),
	    @QueryParam(
		name = "displayRoleCode",
		type = ParamType.STRING
	    ),
	    @QueryParam(
		name = "shortRoleDescription",
		type = ParamType.STRING
	    ),
	    @QueryParam(
		name = "roleDescription",
		type = ParamType.STRING
	    )
	})
    @ColMap
	({
	    @Mapping(name="applicationRoleCode",column="APPL_ROLE_CD"),
	    @Mapping(name="languageCode",column="LANG_CD"),
	    @Mapping(name="lastUpdateSystemUserId",column="LAST_UPD_SYSUSR_ID"),
	    @Mapping(name="lastUpdateTimestamp",column="LAST_UPD_TS"),
	    @Mapping(name="displayRoleCode",column="D_ROLE_CD"),
	    @Mapping(name="shortRoleDescription",column="S_ROLE_DESC"),
	    @Mapping(name="roleDescription",column="ROLE_DESC")
	})
    public void readResults(
	    DAOConnection daoConn,
	    QueryHandler queryHandler,
	    Connection conn,
	    Inputs inputs,
	    ColumnMap outputColumnMap
    ) throws com.lanladex.ta.aa.dao.exceptions.QueryException {
	com.lanladex.ta.aa.dao.stream.ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        // queryText is always the fixed SQL constant, and nothing is appended to it at run time.
        String queryText = "";
	// count holds the next JDBC parameter index and starts at 1, because JDBC indexes are 1-based.
	int count = 1;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            queryText = SELECT_N_APPL_ROLE_SQL;
            ps = conn.prepareStatement(queryText);
	    checkPropertyIsNull("languageCode",properties.getString("languageCode"));
	    // count++ binds index 1 and then leaves count at 2. The SQL has exactly one placeholder,
	    // so no other bind follows.
	    ps.setString(count++,properties.getString("languageCode"));
            rs = ps.executeQuery();
            resultsStream = new com.lanladex.ta.aa.dao.stream.ResultsStream(inputs, rs, outputColumnMap);
            // The handler must finish with the stream here, because the finally block passes the
            // stream on to closeAll once this returns.
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new com.lanladex.ta.aa.dao.exceptions.QueryException(sqle.getMessage(), sqle);
        } finally {
	    // This runs on success and after the QueryException is thrown alike, so the JDBC objects
	    // are handed on in both cases.
	    closeAll(rs, ps, resultsStream);
        }
    }
}
