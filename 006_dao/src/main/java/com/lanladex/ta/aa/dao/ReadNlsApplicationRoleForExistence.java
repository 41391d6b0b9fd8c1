/*
 * Answers whether an N_APPL_ROLE row exists for a role code and language code, and gives a boolean
 * to QueryHandler.handleObject instead of streaming rows. The output is declared as a single
 * BOOLEAN target named existence, and no column map is used.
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

public class ReadNlsApplicationRoleForExistence extends AnnotatedQuery {

    /**
     * The constant 'Y', aliased EXISTS, carries no data. Only whether a row comes back matters.
     */
    private static final String
	EXISTENCE_N_APPL_ROLE_SQL
	    = "SELECT 'Y' EXISTS "
	    + "FROM N_APPL_ROLE "
	    + "WHERE APPL_ROLE_CD = ? "
	    + "AND LANG_CD = ? "
	    + "WITH UR"
	;

    @QuerySelector(
	    name = "readNlsApplicationRoleForExistence",
	    operation = QueryMethod.getObject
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

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            ps = conn.prepareStatement(EXISTENCE_N_APPL_ROLE_SQL);
	    ps.setShort(1,properties.getShort("applicationRoleCode"));
	    checkPropertyIsNull("languageCode",properties.getString("languageCode"));
	    ps.setString(2,properties.getString("languageCode"));

	    // exists stays false when the query returns no row.
	    boolean exists = false;
            rs = ps.executeQuery();
            // rs.next() is called only once. Several matching rows still give true, and no row
            // past the first is read.
            if (rs.next()) { exists = true; }

            // The boolean is autoboxed for handleObject, which receives it along with this query
            // and the inputs.
            queryHandler.handleObject(exists, this, inputs);
        } catch (SQLException sqle) {
            throw new com.lanladex.ta.aa.dao.exceptions.QueryException(sqle.getMessage(), sqle);
        } finally {
	    // No ResultsStream is built for an existence check, so null stands in for it.
	    closeAll(rs, ps, null);
        }
    }
}
