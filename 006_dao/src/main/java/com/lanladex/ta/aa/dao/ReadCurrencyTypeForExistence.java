/*
 * Reports whether a currency type code exists in CURNC_TYP, handing the query handler a Boolean
 * rather than rows. The caller's currencyTypeCode is required and bound as the one parameter of a
 * DB2 select that reads with uncommitted read. Any row returned counts as existence.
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
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadCurrencyTypeForExistence extends AnnotatedQuery {

    private static final String EXISTENCE_CURNC_TYP_SQL =
        "SELECT 'Y' EXISTS "
            + "FROM CURNC_TYP A "
            + "WHERE A.CURNC_TYP_CD = ?"
            + "WITH UR";

    @UsesTarget
    @QuerySelector(name = "readCurrencyTypeForExistence", operation = QueryMethod.getObject)
    @InputQueryParams(@QueryParam(name = "currencyTypeCode", type = ParamType.STRING))
    @OutputTarget(@QueryParam(name = "existence", type = ParamType.BOOLEAN))
    public void readResultsForExistence(DAOConnection daoConn,
            QueryHandler queryHandler,
            java.sql.Connection conn,
            Inputs inputs,
            ColumnMap outputColumnMap) throws QueryException {

        ResultSet rs = null;
        PreparedStatement ps = null;
        ResultsStream resultsStream = null;
        boolean exists = false;

        try {
            this.outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();

            ps = conn.prepareStatement(EXISTENCE_CURNC_TYP_SQL);
            // The code is checked for null before binding, so a missing code fails with
            // QueryException instead of running a query whose equality test against NULL could
            // match no row.
            checkPropertyIsNull("currencyTypeCode", properties.getObject("currencyTypeCode"));
            ps.setString(1, properties.getString("currencyTypeCode"));

            rs = ps.executeQuery();
            // Only the first rs.next() is inspected: one matching row or several both give true,
            // and an empty result gives false rather than an error.
            if (rs.next()) {
                exists = true;
            }

            queryHandler.handleObject(exists, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } catch(Exception e) {
            throw new QueryException(e.getMessage(), e);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
}
