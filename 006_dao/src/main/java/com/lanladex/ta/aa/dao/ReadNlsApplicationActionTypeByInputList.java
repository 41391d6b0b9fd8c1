/*
 * Lists the N_APPL_ACTN_TYP rows stored for one language, ordered by action type code, and hands
 * them to a QueryHandler as a ResultsStream. The annotations register readResults under
 * readNlsApplicationActionTypeByInputList with the getResult operation. They declare languageCode
 * as the only input and the same seven outputs as the single-row read, and map each output to its
 * column. readResults binds the language code to the one placeholder, runs the query and passes
 * the stream to handleResults, then cleans up in the finally block.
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
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the Nls Application Action Type By Input List.
 * 
 */
public class ReadNlsApplicationActionTypeByInputList extends AnnotatedQuery {

    /**
     * Only LANG_CD is filtered, so the result holds every action type row for that language, or no
     * rows at all. ORDER BY APPL_ACTN_TYP_CD fixes the order in which the handler sees them, and
     * WITH UR reads at uncommitted-read isolation.
     */
    private static final String SELECT_N_APPL_ACTN_TYP_SQL = 
    		  "SELECT APPL_ACTN_TYP_CD, "
    		+ "\tLAST_UPD_SYSUSR_ID, "
	        + "\tLAST_UPD_TS, "
	        + "\tD_TYP_CD, "
	        + "\tS_TYP_DESC, "
	        + "\tTYP_DESC"
	        + " FROM N_APPL_ACTN_TYP"
	        + " WHERE LANG_CD = ?"
	        + " ORDER BY APPL_ACTN_TYP_CD"
	        + " WITH UR"
            ;

    /**
     * {@inheritDoc}
     */
    @QuerySelector(
        name      = "readNlsApplicationActionTypeByInputList",
        operation = QueryMethod.getResult
    )
    @InputQueryParams({
          // A single declared input, matching the single placeholder in the query.
          @QueryParam(
            name = "languageCode",
            type = ParamType.STRING
          )
        }
    )
    @OutputQueryParams(
        { @QueryParam(
            name = "applicationActionTypeCode",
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
            name = "displayTypeCode",
            type = ParamType.STRING
          ),
          @QueryParam(
            name = "shortTypeDescription",
            type = ParamType.STRING
          ),
          @QueryParam(
            name = "typeDescription",
            type = ParamType.STRING
          )
        }
    )
    @ColMap(
        {
          // Maps each output name to its column; APPL_ACTN_TYP_CD here is also the first column of
          // the select list, so every row carries its own code.
          @Mapping(
            name   = "applicationActionTypeCode",
            column = "APPL_ACTN_TYP_CD"
          ),
          @Mapping(
            name   = "languageCode",
            column = "LANG_CD"
          ),
          @Mapping(
            name   = "lastUpdateSystemUserId",
            column = "LAST_UPD_SYSUSR_ID"
          ),
          @Mapping(
            name   = "lastUpdateTimestamp",
            column = "LAST_UPD_TS"
          ),
          @Mapping(
            name   = "displayTypeCode",
            column = "D_TYP_CD"
          ),
          @Mapping(
            name   = "shortTypeDescription",
            column = "S_TYP_DESC"
          ),
          @Mapping(
            name   = "typeDescription",
            column = "TYP_DESC"
          )
        }
    )
    public void readResults(
        final DAOConnection  daoConn,
        final QueryHandler   queryHandler,
        final Connection     conn,
        final Inputs         inputs,
        final ColumnMap      outputColumnMap
    ) throws QueryException {
        // Declared outside the try so the finally block can hand them to closeAll even when a step
        // inside fails.
        ResultsStream  resultsStream = null;
        ResultSet      rs            = null;
        PreparedStatement ps         = null;
        String            whereClause = "";
        // Index of the next placeholder to bind; with one placeholder it is only used as 1.
        int               count = 1;
        try {
        	outputDebugDetails(daoConn,inputs);
        	
            final NVStream        properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            ps = conn.prepareStatement(SELECT_N_APPL_ACTN_TYP_SQL);
            // The language code is passed to checkPropertyIsNull before it is bound to placeholder
            // 1.
            checkPropertyIsNull("languageCode",properties.getString("languageCode"));
            ps.setString(count++,properties.getString("languageCode"));
            rs = ps.executeQuery();
            // The ResultsStream pairs the open ResultSet with the output ColumnMap. It reaches
            // closeAll once handleResults returns, so the handler must read the rows within that
            // call.
            resultsStream = new ResultsStream(inputs,rs,outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // SQL failures surface as QueryException with the original message and cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
}
