/*
 * Looks up the rows of MER_CLASS_USER_REL that match a department number, a class number and an
 * application user id, and hands them to the caller's QueryHandler as a ResultsStream. The
 * annotations on readResults declare the selector name, three required inputs, six output names
 * and their column mapping. readResults reads the inputs from the NVStream, checks the user id,
 * binds the three values in placeholder order, runs the statement and wraps the open ResultSet. A
 * JDBC failure becomes a QueryException, and the result set, statement and stream are passed to
 * closeAll whatever the outcome.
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
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadMerchandiseClassUserRelationship extends AnnotatedQuery {
  
  /**
   * There are three placeholders, bound in this order: department number, class number, user id.
   * Only the audit and role columns are in the select list. The WHERE clause fixes all three ORDER
   * BY columns, so every returned row has the same sort key. WITH UR asks for uncommitted-read
   * isolation, so rows from transactions not yet committed can be returned.
   */
  private static final String SQL_TEXT = 
    "SELECT A.LAST_UPD_SYSUSR_ID \t"
    +",A.LAST_UPD_TS \t"
    +",A.APPL_ROLE_CD "
    +"FROM MER_CLASS_USER_REL A "
    +"WHERE A.MER_DEPT_NBR = ?  \t"
    +"AND A.MER_CLASS_NBR = ?  \t"
    +"AND A.APPL_USER_ID = ? "
    +" ORDER BY MER_DEPT_NBR, MER_CLASS_NBR, APPL_USER_ID WITH UR ";
            
    /**
     * The input names here must match the keys read from the NVStream in readResults, and each
     * Mapping pairs an output name with a table column.
     */
    @QuerySelector(name="readMerchandiseClassUserRelationship", operation=QueryMethod.getResult)
    @InputQueryParams(
        {
              @QueryParam(name="merchandiseDepartmentNumber", type=ParamType.SHORT, allowsNull=false, optional=false)
            , @QueryParam(name="merchandiseClassNumber", type=ParamType.SHORT, allowsNull=false, optional=false)
            , @QueryParam(name="applicationUserId", type=ParamType.STRING, allowsNull=false, optional=false)
        }
    )
    @OutputQueryParams(
        {
              @QueryParam(name="merchandiseDepartmentNumber", type=ParamType.SHORT)
            , @QueryParam(name="merchandiseClassNumber", type=ParamType.SHORT)
            , @QueryParam(name="applicationUserId", type=ParamType.STRING)
            , @QueryParam(name="lastUpdateSystemUserId", type=ParamType.STRING)
            , @QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP)
            , @QueryParam(name="applicationRoleCode", type=ParamType.SHORT)
        }
    )
    @ColMap(
        {
              @Mapping(name="merchandiseDepartmentNumber", column="MER_DEPT_NBR")
            , @Mapping(name="merchandiseClassNumber", column="MER_CLASS_NBR")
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
        // JDBC parameter index; it starts at 1 and goes up after each bind, so the set calls must
        // follow the placeholder order in SQL_TEXT.
        int               count              = 1;

        try
        {
            super.outputDebugDetails(daoConn, inputs);
            
            final NVStream   properties       = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            
            // ps.setShort takes a primitive, so this Short is unboxed there; a null value would
            // raise a NullPointerException, which the SQLException handler does not catch.
            final Short      merchandiseDepartmentNumber = 
              properties.getShort("merchandiseDepartmentNumber");
            
            final Short      merchandiseClassNumber = 
              properties.getShort("merchandiseClassNumber");
            
            final String     applicationUserId     = 
              properties.getString("applicationUserId");
              // The length check runs first and lets null through, so a missing id is reported by
              // checkPropertyIsNull; a 151-character id fails here against the limit of 150.
              stringValidate("applicationUserId", 150, applicationUserId);
              checkPropertyIsNull("applicationUserId", applicationUserId);
            
            ps = 
                conn.prepareStatement(
                  SQL_TEXT
                );

            // Index 1 gets the department, 2 the class and 3 the user id, matching the three
            // question marks in order.
            ps.setShort(count++,merchandiseDepartmentNumber);
            ps.setShort(count++,merchandiseClassNumber);
            ps.setString(count++,applicationUserId);
           
            rs = 
                ps.executeQuery();

            // This method reads no rows itself; the stream, built over the still-open ResultSet
            // and the caller's column map, goes straight to handleResults.
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            queryHandler.handleResults(resultsStream, this, inputs);
                        
        }
        catch (final SQLException sqle)
        {
            // Only SQLException is converted here, and its message and cause are kept.
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally
        {
            // This runs after handleResults returns or after any exception, so the handler has to
            // finish with the stream inside that call. If the failure came earlier, rs, ps or
            // resultsStream can still be null.
            closeAll(rs,ps,resultsStream);
        }
    }

    static private void stringValidate(String businessName, 
                                  int maxLength, 
                                  String value
    )
        throws PropertyNotFoundException, ValidationException
    {
       // String.length counts UTF-16 chars; the message quotes the whole value, e.g. text "..."
       // longer than allowed length of 150.
       if( value != null 
        && value.length() > maxLength)
        throw new ValidationException(
            new StringBuilder("text \"").append(value).append("\" longer than allowed length of ").append(maxLength).toString(),
            businessName);
    }
}
