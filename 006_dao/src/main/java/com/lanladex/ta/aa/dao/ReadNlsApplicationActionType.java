/*
 * Looks up the N_APPL_ACTN_TYP rows for one action type code and one language code and hands them
 * to a QueryHandler. The annotations on readResults register it under the selector
 * readNlsApplicationActionType with the getResult operation. They also declare two typed inputs
 * and seven typed outputs, and pair each output name with a table column. At run time readResults
 * reads the inputs from the NVStream and binds them to the prepared statement in placeholder
 * order. It then wraps the ResultSet with the ColumnMap in a ResultsStream and passes that to
 * handleResults before cleanup.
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
 * Reads the Nls Application Action Type.
 * 
 */
public class ReadNlsApplicationActionType extends AnnotatedQuery {

    /**
     * Two placeholders, bound in order: the action type code first, then the language code. WITH
     * UR asks for uncommitted-read isolation, so the read does not wait on other transactions'
     * locks and may see rows they have not yet committed.
     */
    private static final String SELECT_N_APPL_ACTN_TYP_SQL = 
    		  "SELECT LAST_UPD_SYSUSR_ID, "
	        + "       LAST_UPD_TS, "
	        + "       D_TYP_CD, "
	        + "       S_TYP_DESC, "
	        + "       TYP_DESC"
	        + " FROM N_APPL_ACTN_TYP"
	        + " WHERE APPL_ACTN_TYP_CD = ?"
	        + " AND LANG_CD = ?"
	        + " WITH UR"
            ;

    /**
     * {@inheritDoc}
     */
    @QuerySelector(
        name      = "readNlsApplicationActionType",
        operation = QueryMethod.getResult
    )
    @InputQueryParams(
        { @QueryParam(
            name = "applicationActionTypeCode",
            type = ParamType.SHORT
          ),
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
          )
          ,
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
          // Each of the seven output names declared above is paired here with a column name, in
          // the same order.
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
        // Declared before the try so the finally block can pass them to closeAll; any still null
        // means the step that creates it was never reached.
        ResultsStream  resultsStream = null;
        ResultSet      rs            = null;
        PreparedStatement ps         = null;
        try {
            outputDebugDetails(daoConn,inputs);

            final NVStream        properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            // JDBC parameter indexes start at 1, and count++ uses the current value before
            // incrementing. So the code goes to index 1 and the language code to index 2.
            byte count = 1;
            ps = conn.prepareStatement(SELECT_N_APPL_ACTN_TYP_SQL);
            ps.setShort(count++,properties.getShort("applicationActionTypeCode"));
            // Only the language code is passed to checkPropertyIsNull before it is bound.
            checkPropertyIsNull("languageCode",properties.getString("languageCode"));
            ps.setString(count++,properties.getString("languageCode"));
            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs,rs,outputColumnMap);
            // The stream is passed to closeAll as soon as handleResults returns, so the handler
            // has to finish reading the rows inside this call.
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // JDBC failures are rethrown as QueryException, keeping the original message and the
            // SQLException as cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
}
