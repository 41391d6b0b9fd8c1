/*
 * Fetches the national-language text for one batch status code in one language from N_BTH_STAT and
 * streams it to a QueryHandler. Both inputs are read from the NVStream first. The language code is
 * then length-checked by stringValidate and given to checkPropertyIsNull. Only after those checks
 * is the statement prepared and bound, with count supplying indexes 1 and 2 in placeholder order.
 * A SQLException is wrapped in QueryException, and closeAll receives the result set, statement and
 * stream in the finally block on every path.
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

public class ReadNlsBatchStatus extends AnnotatedQuery {

    /**
     * Each fragment ends in a space or begins with a tab, so joining "? " with "\tAND" keeps the
     * tokens apart. WITH UR is DB2 uncommitted-read isolation.
     */
    private static final String
	SQL_TEXT
	    = "SELECT A.LAST_UPD_SYSUSR_ID " 
	    + "\t,A.LAST_UPD_TS " 
	    + "\t,A.D_STAT_CD " 
	    + "\t,A.S_STAT_DESC " 
	    + "\t,A.STAT_DESC "
	    + "FROM N_BTH_STAT A "
	    + "WHERE A.BTH_STAT_CD = ?  " 
	    + "\tAND A.LANG_CD = ? "
	    + " "
	    + "ORDER BY BTH_STAT_CD, LANG_CD "
	    + "WITH UR "
	;

    @QuerySelector(
	    name = "readNlsBatchStatus",
	    operation = QueryMethod.getResult
    )
    @InputQueryParams
	({
	    @QueryParam(
		name = "batchStatusCode",
		type = ParamType.SHORT,
		allowsNull = false,
		optional = false
	    ),
	    @QueryParam(
		name = "languageCode",
		type = ParamType.STRING,
		allowsNull = false,
		optional = false
	    )
	})
    @OutputQueryParams
	({
	    @QueryParam(
		name = "batchStatusCode",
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
		name = "displayStatusCode",
		type = ParamType.STRING
	    ),
	    @QueryParam(
		name = "shortStatusDescription",
		type = ParamType.STRING
	    ),
	    @QueryParam(
		name = "statusDescription",
		type = ParamType.STRING
	    )
	})
    @ColMap
	({
	    @Mapping(name="batchStatusCode",column="BTH_STAT_CD"),
	    @Mapping(name="languageCode",column="LANG_CD"),
	    @Mapping(name="lastUpdateSystemUserId",column="LAST_UPD_SYSUSR_ID"),
	    @Mapping(name="lastUpdateTimestamp",column="LAST_UPD_TS"),
	    @Mapping(name="displayStatusCode",column="D_STAT_CD"),
	    @Mapping(name="shortStatusDescription",column="S_STAT_DESC"),
	    @Mapping(name="statusDescription",column="STAT_DESC")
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
	// count holds the next 1-based JDBC parameter index; each bind reads it and then advances it.
	int count = 1;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
	    // batchStatusCode is a Short, and setShort unboxes it below. A null value therefore raises
	    // NullPointerException at the bind, which the SQLException handler does not catch.
	    final Short batchStatusCode = properties.getShort("batchStatusCode");
	    final String languageCode = properties.getString("languageCode");
	    // The length check runs before the null check. A null value passes stringValidate
	    // untouched and then reaches checkPropertyIsNull. A 6-character code fails here, before
	    // any statement exists.
	    stringValidate("languageCode",5,languageCode);
	    checkPropertyIsNull("languageCode",languageCode);

            // The statement is prepared only after validation, so a rejected input leaves ps and
            // rs null when closeAll runs.
            ps = conn.prepareStatement(SQL_TEXT);

	    // count++ binds index 1 here and index 2 on the next line, matching BTH_STAT_CD then
	    // LANG_CD in the SQL.
	    ps.setShort(count++,batchStatusCode);
	    ps.setString(count++,languageCode);

            rs = ps.executeQuery();
            resultsStream = new com.lanladex.ta.aa.dao.stream.ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new com.lanladex.ta.aa.dao.exceptions.QueryException(sqle.getMessage(), sqle);
        } finally {
	    closeAll(rs, ps, resultsStream);
        }
    }

    /**
     * A non-null value longer than length characters raises ValidationException; the message
     * quotes the value and the limit, and businessName labels the field. With length 5, "abcde"
     * (5) passes and "abcdef" (6 > 5) throws. Null is accepted here and left to the caller's null
     * check.
     */
    private static void stringValidate(final String businessName, final int length, final String stringValue)
	throws com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException,
		com.lanladex.ta.aa.dao.exceptions.ValidationException {
	if (stringValue != null) {
	    if (stringValue.length() > length) {
		throw new com.lanladex.ta.aa.dao.exceptions.ValidationException(
			new StringBuilder("text \"").append(stringValue).append("\" longer than allowed length of ").append(length).toString(),
			businessName);
	    }
	}
    }
}
