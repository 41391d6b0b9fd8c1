/*
 * Reports whether N_BTH_STAT holds a row for a batch status code and language code, passing a
 * boolean to QueryHandler.handleObject. The language code is first limited to 5 characters by
 * stringValidate and then given to checkPropertyIsNull. After that, both values are bound in
 * placeholder order and the query runs. A SQLException becomes a QueryException, and closeAll
 * always receives the result set and statement, with null for the stream.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadNlsBatchStatusForExistence extends AnnotatedQuery {

    /**
     * The selected 'Y' is never read; a returned row alone means the code and language pair
     * exists. WITH UR lets uncommitted rows count as existing.
     */
    private static final String
	SQL_TEXT
	    = "SELECT 'Y' FROM N_BTH_STAT A WHERE A.BTH_STAT_CD = ?  " 
	    + "\tAND A.LANG_CD = ? "
	    + " "
	    + "WITH UR "
	;

    @QuerySelector(
	    name = "readNlsBatchStatusForExistence",
	    operation = QueryMethod.getObject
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
    @OutputTarget
	(
	    @QueryParam(
		name = "existence",
		type = ParamType.BOOLEAN
	    )
	)
    @UsesTarget
    public void resultsExist(
	    DAOConnection daoConn,
	    QueryHandler queryHandler,
	    Connection conn,
	    Inputs inputs,
	    ColumnMap outputColumnMap
    ) throws com.lanladex.ta.aa.dao.exceptions.QueryException {
        ResultSet rs = null;
        PreparedStatement ps = null;
	int count = 1;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
	    // setShort below unboxes this Short, so a null batch status code fails with
	    // NullPointerException rather than QueryException.
	    final Short batchStatusCode = properties.getShort("batchStatusCode");
	    final String languageCode = properties.getString("languageCode");
	    // Validation comes before preparing the statement, so an over-long code such as "abcdef"
	    // is rejected without touching the database.
	    stringValidate("languageCode",5,languageCode);
	    checkPropertyIsNull("languageCode",languageCode);

            ps = conn.prepareStatement(SQL_TEXT);

	    ps.setShort(count++,batchStatusCode);
	    ps.setString(count++,languageCode);

	    boolean exists = false;
            rs = ps.executeQuery();
            // Zero rows gives false and one or more gives true; only the first rs.next() is
            // checked.
            if (rs.next()) { exists = true; }

            queryHandler.handleObject(exists, this, inputs);
        } catch (SQLException sqle) {
            throw new com.lanladex.ta.aa.dao.exceptions.QueryException(sqle.getMessage(), sqle);
        } finally {
	    closeAll(rs, ps, null);
        }
    }

    /**
     * This follows the same rule as the batch status read: null passes, and a value longer than
     * length throws ValidationException naming businessName. With length 5, a 6-character code is
     * rejected.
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
