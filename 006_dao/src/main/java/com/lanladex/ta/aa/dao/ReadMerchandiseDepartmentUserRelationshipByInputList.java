/*
 * Reads every row of MER_DEPT_USER_REL, sorted by department and user id, and passes them to the
 * QueryHandler as a ResultsStream. It declares no inputs. SQL_TEXT is formatted with an empty
 * whereClause, so only WHERE 1=1 filters the rows and every row is returned. The five output names
 * map to the five selected columns. A JDBC failure is wrapped in a QueryException, and the result
 * set, statement and stream are passed to closeAll afterwards.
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
import java.text.MessageFormat;

public class ReadMerchandiseDepartmentUserRelationshipByInputList extends AnnotatedQuery {
  
  /**
   * {0} is filled by MessageFormat right after WHERE 1=1, so an added condition must carry its own
   * leading AND. Any single quote added to this text must be doubled, or MessageFormat treats it
   * as an escape.
   */
  private static final String SQL_TEXT = 
    "SELECT A.MER_DEPT_NBR \t"
    +",A.APPL_USER_ID \t"
    +",A.LAST_UPD_SYSUSR_ID \t"
    +",A.LAST_UPD_TS \t"
    +",A.APPL_ROLE_CD "
    +"FROM MER_DEPT_USER_REL A "
    +"WHERE 1=1  \t"
    +"{0}"
    +" ORDER BY MER_DEPT_NBR, APPL_USER_ID WITH UR ";
            
    @QuerySelector(name="readMerchandiseDepartmentUserRelationshipByInputList", operation=QueryMethod.getResult)
    @InputQueryParams(
        {
            
        }
    )
    @OutputQueryParams(
        {
              @QueryParam(name="merchandiseDepartmentNumber", type=ParamType.SHORT)
            , @QueryParam(name="applicationUserId", type=ParamType.STRING)
            , @QueryParam(name="lastUpdateSystemUserId", type=ParamType.STRING)
            , @QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP)
            , @QueryParam(name="applicationRoleCode", type=ParamType.SHORT)
        }
    )
    @ColMap(
        {
              @Mapping(name="merchandiseDepartmentNumber", column="MER_DEPT_NBR")
            , @Mapping(name="applicationUserId", column="APPL_USER_ID")
            , @Mapping(name="lastUpdateSystemUserId", column="LAST_UPD_SYSUSR_ID")
            , @Mapping(name="lastUpdateTimestamp", column="LAST_UPD_TS")
            , @Mapping(name="applicationRoleCode", column="APPL_ROLE_CD")
        }
    )
    public void readResults(final DAOConnection daoConn,
                            final QueryHandler queryHandler, 
                            final Connection conn,
                            final Inputs inputs, 
                            final ColumnMap outputColumnMap) 
        throws QueryException 
    {
        ResultsStream    resultsStream       = null;
        ResultSet        rs                  = null;
        PreparedStatement ps                 = null;
        // Nothing assigns this again, so the formatted statement keeps only WHERE 1=1 and matches
        // the whole table.
        String           whereClause        = "";
        int               count              = 1;

        try
        {
            super.outputDebugDetails(daoConn, inputs);
            
            inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            
            // There are no placeholders, so the statement runs without any bind calls.
            ps = 
                conn.prepareStatement(
                  MessageFormat.format(SQL_TEXT, whereClause)
                );

            rs = 
                ps.executeQuery();

            // The ResultSet is not read here; it is wrapped together with the inputs and the
            // caller's column map.
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            // The handler has to consume the stream before returning, because closeAll receives it
            // in the finally block.
            queryHandler.handleResults(resultsStream, this, inputs);
                        
        }
        catch (final SQLException sqle)
        {
            // Only SQLException is converted, keeping its message and cause.
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally
        {
            // This runs on success and on failure; unassigned objects reach closeAll as null.
            closeAll(rs,ps,resultsStream);
        }
    }

}
