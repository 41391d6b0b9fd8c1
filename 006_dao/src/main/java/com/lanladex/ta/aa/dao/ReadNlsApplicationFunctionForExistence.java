/*
 * Tells whether an N_APPL_FUNC row exists for a given function id and language code and gives that
 * answer to a QueryHandler. resultsExist is registered by its annotations as
 * readNlsApplicationFunctionForExistence with the getObject operation. It declares one BOOLEAN
 * output called existence. The method binds both inputs, runs the query and hands a single flag to
 * handleObject rather than a stream of rows.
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

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the Nls Application Function For Existence.
 * 
 */
public class ReadNlsApplicationFunctionForExistence extends AnnotatedQuery {

    /**
     * Returns the literal 'Y' for each match; only the presence of a first row matters, and the
     * value is never read.
     */
    private static final String EXISTENCE_N_APPL_FUNC_SQL = 
                  "SELECT 'Y' EXISTS"
                + " FROM N_APPL_FUNC"
                + " WHERE APPL_FUNC_ID = ?"
                + " AND LANG_CD = ?"
                + " WITH UR"
            ;

    /**
     * {@inheritDoc}
     */
    @QuerySelector(
        name      = "readNlsApplicationFunctionForExistence",
        operation = QueryMethod.getObject
    )
    @InputQueryParams(
        { @QueryParam(
            name = "applicationFunctionId",
            type = ParamType.SHORT
          ),
          @QueryParam(
            name = "languageCode",
            type = ParamType.STRING
          )
        }
    )
    @OutputTarget(
        @QueryParam(
            name = "existence",
            type = ParamType.BOOLEAN
        )
    )
    @UsesTarget
    public void resultsExist(
        final DAOConnection  daoConn,
        final QueryHandler   queryHandler,
        final Connection     conn,
        final Inputs         inputs,
        final ColumnMap      outputColumnMap
    ) throws QueryException {
        ResultSet      rs            = null;
        PreparedStatement ps         = null;
        try {
        	outputDebugDetails(daoConn,inputs);
        	
            final NVStream        properties = inputs.getNVStream();
            // count++ puts the id at index 1 and the language code at index 2, in placeholder
            // order.
            byte count = 1;
            ps = conn.prepareStatement(EXISTENCE_N_APPL_FUNC_SQL);
            ps.setShort(count++,properties.getShort("applicationFunctionId"));
            checkPropertyIsNull("languageCode",properties.getString("languageCode"));
            ps.setString(count++,properties.getString("languageCode"));
            boolean exists = false;
            rs = ps.executeQuery();
            // The answer comes from one call to next: true if any row matched, false if the result
            // was empty.
            if (rs.next()) {
                exists = true;
            }
            queryHandler.handleObject(exists, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // With no ResultsStream in this method, null fills that argument.
            closeAll(rs, ps, null);
        }
    }
}
