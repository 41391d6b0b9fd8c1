/*
 * Looks up a state in table ST by its state code and streams the matching rows to a QueryHandler.
 * The annotations declare one string input and four outputs, each mapped to a column. readResults
 * checks and binds the code, runs the query and wraps the ResultSet in a ResultsStream for the
 * handler. A SQLException is rethrown as QueryException, and the finally block passes the result
 * set, statement and stream to closeAll on every path.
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

public class ReadState extends AnnotatedQuery {

    /**
     * The single ? is filled with the state code. WITH UR is DB2 uncommitted-read isolation, so
     * uncommitted rows can be returned.
     */
    private static final String
	SELECT_ST_SQL
	    = "SELECT ST_NM, "
	    + "       ST_NBR, "
	    + "       LAST_UPD_TS "
	    + "FROM ST "
	    + "WHERE ST_CD = ? "
	    + "WITH UR"
	;

    @QuerySelector(
	    name = "readState",
	    operation = QueryMethod.getResult)
    @InputQueryParams(@QueryParam(name = "stateCode", type = ParamType.STRING))
    @OutputQueryParams
	({
	    // stateNumber is declared SHORT and lastUpdateTimestamp TIMESTAMP, while the other two
	    // outputs are strings.
	    @QueryParam(name = "stateCode", type = ParamType.STRING),
	    @QueryParam(name = "stateName", type = ParamType.STRING),
	    @QueryParam(name = "stateNumber", type = ParamType.SHORT),
	    @QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP)
	})
    @ColMap
	({
	    @Mapping(name = "stateCode", column = "ST_CD"),
	    @Mapping(name = "stateName", column = "ST_NM"),
	    @Mapping(name = "stateNumber", column = "ST_NBR"),
	    @Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS")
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
	    ps = conn.prepareStatement(SELECT_ST_SQL);
	    // The code is read from the stream and checked before setString binds it at index 1, the
	    // only placeholder.
	    checkPropertyIsNull("stateCode",properties.getString("stateCode"));
	    ps.setString(1,properties.getString("stateCode"));
	    rs = ps.executeQuery();
	    resultsStream = new com.lanladex.ta.aa.dao.stream.ResultsStream(inputs, rs, outputColumnMap);
	    // The stream is consumed by the handler before the finally block hands it to closeAll.
	    queryHandler.handleResults(resultsStream, this, inputs);
	} catch (SQLException sqle) {
	    throw new com.lanladex.ta.aa.dao.exceptions.QueryException(sqle.getMessage(), sqle);
	} finally {
	    closeAll(rs, ps, resultsStream);
	}
    }
}
