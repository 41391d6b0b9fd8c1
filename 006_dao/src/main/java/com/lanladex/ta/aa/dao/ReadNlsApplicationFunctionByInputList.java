/*
 * Lists every N_APPL_FUNC row for one language in function id order and passes them to a
 * QueryHandler as a ResultsStream. Its annotations register readResults as
 * readNlsApplicationFunctionByInputList with the getResult operation, take languageCode as the
 * only input and declare the same seven outputs as the single-row function read. readResults reads
 * the language code once, binds it to the single placeholder, runs the query and hands the stream
 * to handleResults. Cleanup follows in finally.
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
 * Reads the Nls Application Function By Input List.
 * 
 */
public class ReadNlsApplicationFunctionByInputList extends AnnotatedQuery {

    /**
     * Filtering on LANG_CD alone returns all functions stored for that language, possibly none.
     * ORDER BY APPL_FUNC_ID gives the handler the rows in ascending id order, and WITH UR selects
     * at uncommitted-read isolation.
     */
    private static final String SELECT_N_APPL_FUNC_SQL = 
    		  "SELECT APPL_FUNC_ID, "
    		+ "\tLAST_UPD_SYSUSR_ID, "
	        + "\tLAST_UPD_TS, "
	        + "\tD_FUNC_CD, "
	        + "\tS_FUNC_DESC, "
	        + "\tFUNC_DESC"
	        + " FROM N_APPL_FUNC"
	        + " WHERE LANG_CD = ?"
	        + " ORDER BY APPL_FUNC_ID"
	        + " WITH UR"
            ;

    /**
     * {@inheritDoc}
     */
    @QuerySelector(
        name      = "readNlsApplicationFunctionByInputList",
        operation = QueryMethod.getResult
    )
    @InputQueryParams({
          // The only input, bound to the query's single placeholder.
          @QueryParam(
            name = "languageCode",
            type = ParamType.STRING
          )
        }
    )
    @OutputQueryParams(
        { @QueryParam(
            name = "applicationFunctionId",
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
            name = "displayFunctionCode",
            type = ParamType.STRING
          ),
          @QueryParam(
            name = "shortFunctionDescription",
            type = ParamType.STRING
          ),
          @QueryParam(
            name = "functionDescription",
            type = ParamType.STRING
          )
        }
    )
    @ColMap(
        {
          // Each output name is linked to its column; APPL_FUNC_ID is selected first, so each row
          // identifies its own function.
          @Mapping(
            name   = "applicationFunctionId",
            column = "APPL_FUNC_ID"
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
            name   = "displayFunctionCode",
            column = "D_FUNC_CD"
          ),
          @Mapping(
            name   = "shortFunctionDescription",
            column = "S_FUNC_DESC"
          ),
          @Mapping(
            name   = "functionDescription",
            column = "FUNC_DESC"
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
        // Declared ahead of the try so the finally block can pass them to closeAll after success
        // or failure.
        ResultsStream  resultsStream = null;
        ResultSet      rs            = null;
        PreparedStatement ps         = null;
        String            whereClause = "";
        // Next placeholder index; with one placeholder only index 1 is used.
        int               count = 1;
        try {
        	outputDebugDetails(daoConn,inputs);
        	
            final NVStream        properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            // Read once into a local, so the value that is checked is the same value that gets
            // bound.
            final String languageCode = properties.getString("languageCode");
            ps = conn.prepareStatement(SELECT_N_APPL_FUNC_SQL);
            // checkPropertyIsNull sees the language code before it is bound at index 1.
            checkPropertyIsNull("languageCode",languageCode);
            ps.setString(count++,languageCode);
            rs = ps.executeQuery();
            // Couples the open ResultSet with the output ColumnMap. It is handed to closeAll once
            // handleResults returns, so the rows must be read within that call.
            resultsStream = new ResultsStream(inputs,rs,outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // Rethrows JDBC errors as QueryException, keeping message and cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
}
