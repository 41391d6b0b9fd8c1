/*
 * Looks up the national-language row of N_APPL_ROLE for one application role code and one language
 * code, and passes the result to a QueryHandler as a stream. The annotations on readResults
 * declare the selector name, the two inputs, the output names and the column each name maps to.
 * The method body binds the inputs, runs the SQL and wraps the ResultSet in a ResultsStream for
 * the handler. A SQLException is rethrown as QueryException, and the finally block hands the
 * result set, statement and stream to closeAll whether or not the query succeeded.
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

public class ReadNlsApplicationRole extends AnnotatedQuery {

    /**
     * The two ? placeholders are bound by position: role code first, language code second. Each
     * fragment ends in a space so the joined tokens stay apart. WITH UR asks DB2 for
     * uncommitted-read isolation, so rows written by uncommitted transactions can be returned.
     */
    private static final String
	SELECT_N_APPL_ROLE_SQL
	    = "SELECT LAST_UPD_SYSUSR_ID, "
	    + "       LAST_UPD_TS, "
	    + "       D_ROLE_CD, "
	    + "       S_ROLE_DESC, "
	    + "       ROLE_DESC "
	    + "FROM N_APPL_ROLE "
	    + "WHERE APPL_ROLE_CD = ? "
	    + "AND LANG_CD = ? "
	    + "WITH UR"
	;

    @QuerySelector(
	    name = "readNlsApplicationRole",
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
	    // Each output name is tied to a column label here, so the names in OutputQueryParams must
	    // match these entries one for one.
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

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            // The statement is prepared before any input is checked, so if the checks fail,
            // closeAll is handed a prepared statement with no result set.
            ps = conn.prepareStatement(SELECT_N_APPL_ROLE_SQL);
	    // JDBC parameter indexes start at 1, so index 1 here is the APPL_ROLE_CD placeholder and
	    // index 2 below is LANG_CD.
	    ps.setShort(1,properties.getShort("applicationRoleCode"));
	    // Only the language code goes through checkPropertyIsNull; the role code is bound straight
	    // from getShort.
	    checkPropertyIsNull("languageCode",properties.getString("languageCode"));
	    ps.setString(2,properties.getString("languageCode"));
            rs = ps.executeQuery();
            resultsStream = new com.lanladex.ta.aa.dao.stream.ResultsStream(inputs, rs, outputColumnMap);
            // The handler reads the stream inside this call, and the finally block passes the
            // stream to closeAll only after this call returns.
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new com.lanladex.ta.aa.dao.exceptions.QueryException(sqle.getMessage(), sqle);
        } finally {
	    closeAll(rs, ps, resultsStream);
        }
    }
}
